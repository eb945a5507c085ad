package com.google.android.gms.internal.ads;

/**
 * Stand-in for an R8-renamed Mobile Ads SDK ad-manager listener (not served): only the members
 * app.background.TaskRunnable touches.
 */
public interface yh0 {
    void d0(xg0 error);
}
