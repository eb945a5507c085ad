package com.google.android.gms.internal.ads;

/**
 * Stand-in for an R8-renamed Mobile Ads SDK internal (not served): only the members
 * app.background.TaskRunnable touches.
 */
public class kb1 {
    public static void a(Object view, boolean value) {
    }
}
