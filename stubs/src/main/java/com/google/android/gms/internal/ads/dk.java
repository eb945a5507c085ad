package com.google.android.gms.internal.ads;

/**
 * Stand-in for an R8-renamed Mobile Ads SDK CSI event (not served): only the members
 * app.background.TaskRunnable touches.
 */
public class dk {
    public String p;
}
