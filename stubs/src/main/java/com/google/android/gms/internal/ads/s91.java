package com.google.android.gms.internal.ads;

/**
 * Stand-in for an R8-renamed Mobile Ads SDK internal (not served): only the members
 * app.background.TaskRunnable touches.
 */
public class s91 {
    public Holder t;

    /** Holds e. */
    public static class Holder {
        public Callback e;
    }

    /** The success call. */
    public interface Callback {
        void l();
    }
}
