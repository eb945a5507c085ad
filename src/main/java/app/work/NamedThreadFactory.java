/*
 * Creates threads named with a prefix chosen once at construction plus a counter that all its
 * threads share. The first thread is "WM.task-1" or "androidx.work-1", and the next one ends in 2.
 */
package app.work;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory
        implements ThreadFactory {

    public final boolean useWmPrefix;
    public final AtomicInteger threadCount;

    public NamedThreadFactory( boolean useWmPrefix ) {
        this.useWmPrefix = useWmPrefix;
        this.threadCount = new AtomicInteger ( 0 );
    }

    @Override
    public final Thread newThread( Runnable r ) {
        String prefix = ( useWmPrefix ) ? "WM.task-" : "androidx.work-";
        return new Thread ( r, prefix + threadCount.incrementAndGet () );
    }

}
