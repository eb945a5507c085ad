package com.google.android.gms.internal.ads;

/**
 * Stand-in for an R8-renamed Mobile Ads SDK internal (not served): only the members
 * app.background.TaskRunnable touches.
 */
public class rf0 {
    public boolean s;

    public void J(nk0 error) {
    }
}
