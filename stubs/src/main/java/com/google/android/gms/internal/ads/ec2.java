package com.google.android.gms.internal.ads;

/**
 * Stand-in for an R8-renamed Mobile Ads SDK internal (not served): only the members
 * app.background.TaskRunnable touches.
 */
public class ec2 {
    public final Object a = new Object();
    public boolean l;
    public long k;
    public Exception m;

    public void a() {
    }
}
