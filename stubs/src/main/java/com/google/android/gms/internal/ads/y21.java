package com.google.android.gms.internal.ads;

/**
 * Stand-in for an R8-renamed Mobile Ads SDK internal (not served): used by
 * reflection.ReflectiveCall only as a type.
 */
public interface y21 {
}
