package com.google.android.gms.internal.ads;

/**
 * Stand-in for an R8-renamed Mobile Ads SDK ad-manager listener (not served): used by
 * app.background.TaskRunnable only as a type.
 */
public interface yg0 extends yh0 {
}
