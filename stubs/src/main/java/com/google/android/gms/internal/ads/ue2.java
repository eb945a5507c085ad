package com.google.android.gms.internal.ads;

/**
 * Stand-in for an R8-renamed Mobile Ads SDK internal (not served): only the members
 * app.background.TaskRunnable touches.
 */
public class ue2 {
    public Object A;
    public Object f;

    public void n(boolean value) {
    }
}
