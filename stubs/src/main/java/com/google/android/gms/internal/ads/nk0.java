package com.google.android.gms.internal.ads;

/**
 * Stand-in for an R8-renamed Mobile Ads SDK error (not served): only the members
 * app.background.TaskRunnable touches.
 */
public class nk0 extends Exception {
    public nk0(String message) {
        super(message);
    }
}
