package com.google.android.gms.internal.ads;

import model.ErrorInfo;

/**
 * Stand-in for an R8-renamed Mobile Ads SDK internal (not served): only the members
 * app.background.TaskRunnable touches.
 */
public class t81 {
    public ErrorSink d;

    /** Receives the error. */
    public interface ErrorSink {
        void a(ErrorInfo error);
    }
}
