package com.google.android.gms.internal.ads;

/**
 * Stand-in for an R8-renamed Mobile Ads SDK error code (not served): only the members
 * app.background.TaskRunnable touches.
 */
public class xg0 {
    public static final xg0 p = new xg0();
}
