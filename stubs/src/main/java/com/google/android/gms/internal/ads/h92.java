package com.google.android.gms.internal.ads;

/**
 * Stand-in for an R8-renamed Mobile Ads SDK internal (not served): only the members
 * reflection.ReflectiveCall touches.
 */
public class h92 {
    public void b(t8_2 value) {
    }
}
