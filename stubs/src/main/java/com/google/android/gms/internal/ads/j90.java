package com.google.android.gms.internal.ads;

/**
 * Stand-in for an R8-renamed Mobile Ads SDK web view holder (not served): only the members
 * app.background.TaskRunnable touches.
 */
public class j90 {
    public Object p;
}
