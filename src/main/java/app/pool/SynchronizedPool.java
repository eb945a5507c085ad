/*
 * Subclass of u61 whose a and b overrides forward to the superclass inside one per-instance lock,
 * so concurrent callers on the same pool run them one at a time; maxPoolSize passes unchanged to
 * the superclass constructor.
 */
package app.pool;

import com.google.android.gms.internal.ads.u61;

public final class SynchronizedPool<T> extends u61 {
    public final Object lock = new Object();

    public SynchronizedPool(int maxPoolSize) {
        super(maxPoolSize);
    }

    @Override // com.google.android.gms.internal.ads.u61
    public final T a() {
        T instance;
        synchronized (lock) {
            instance = (T) super.a();
        }
        return instance;
    }

    @Override // com.google.android.gms.internal.ads.u61
    public final boolean b(T element) {
        boolean released;
        synchronized (lock) {
            released = super.b(element);
        }
        return released;
    }
}
