package com.google.android.gms.internal.ads;

/**
 * Stand-in for an R8-renamed Mobile Ads SDK internal (not served): only the members
 * reflection.ReflectiveCall touches.
 */
public class qa1 {
    public Holder b;

    /** Holds q. */
    public static class Holder {
        public Object q;
    }
}
