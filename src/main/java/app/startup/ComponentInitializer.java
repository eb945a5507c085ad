/*
 * Creates startup components listed in a metadata Bundle, each once, with its declared
 * dependencies created first. getInstance returns one shared instance. discoverComponents gathers
 * Initializer classes from the bundle and passes each to initialize, which instantiates it
 * reflectively, recursively initializes the classes its dependencies lists, calls create with the
 * application context and caches the result. One in-progress set, shared across the whole
 * discovery pass, detects dependency cycles.
 */
package app.startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import com.quatazo.asafargp.R;

import app.tracing.Tracing;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class ComponentInitializer {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed
     * instance; only the first caller's context is ever used.
     */
    public static volatile ComponentInitializer sInstance;
    public static final Object sLock = new Object();
    public final Context mAppContext;
    /**
     * mDiscovered collects Initializer classes found in the bundle; mInitialized maps each created
     * class to what its create returned and serves later requests for it.
     */
    public final HashSet mDiscovered;
    public final HashMap mInitialized;

    public ComponentInitializer(Context applicationContext) {
        // Keeps the application context rather than the caller's, so the singleton does not hold
        // on to an Activity.
        this.mAppContext = applicationContext.getApplicationContext();
        this.mDiscovered = new HashSet();
        this.mInitialized = new HashMap();
    }

    public static ComponentInitializer getInstance(Context context) {
        if (sInstance == null) {
            synchronized (sLock) {
                if (sInstance == null) {
                    sInstance = new ComponentInitializer(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * A null bundle does nothing. Keys whose value equals the androidx_startup resource string are
     * loaded as class names; non-Initializer classes are skipped, and a class that cannot be
     * loaded aborts discovery as an InitializationException.
     */
    public void discoverComponents(Bundle bundle) {
        String string = this.mAppContext.getString(R.string.androidx_startup);
        if (bundle != null) {
            try {
                HashSet hashSet = new HashSet();
                for (String str : bundle.keySet()) {
                    if (string.equals(bundle.getString(str, null))) {
                        Class<?> cls = Class.forName(str);
                        if (Initializer.class.isAssignableFrom(cls)) {
                            this.mDiscovered.add(cls);
                        }
                    }
                }
                Iterator it = this.mDiscovered.iterator();
                while (it.hasNext()) {
                    initialize((Class) it.next(), hashSet);
                }
            } catch (ClassNotFoundException e) {
                throw new InitializationException(e);
            }
        }
    }

    /**
     * hashSet holds the classes under construction on the current chain. With A depending on B and
     * B on A, initialize(A) adds A and initialize(B) adds B, then the nested initialize(A) finds A
     * and throws IllegalStateException, which reaches the caller wrapped in
     * InitializationException.
     */
    public Object initialize(Class componentClass, HashSet hashSet) {
        boolean tracing = Tracing.isEnabled();
        try {
            if (tracing) {
                Trace.beginSection(componentClass.getSimpleName());
            }
            Object obj;
            if (!hashSet.contains(componentClass)) {
                try {
                    if (!this.mInitialized.containsKey(componentClass)) {
                        hashSet.add(componentClass);
                        // Needs a no-argument constructor; failures here, in dependencies or in
                        // create all become InitializationException.
                        Initializer initializer = (Initializer) componentClass.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                        List dependencies = initializer.dependencies();
                        if (!dependencies.isEmpty()) {
                            for (Class dependency : (List<Class>) dependencies) {
                                if (!this.mInitialized.containsKey(dependency)) {
                                    initialize(dependency, hashSet);
                                }
                            }
                        }

                        obj = initializer.create(this.mAppContext);
                        // The class leaves the in-progress set only after create succeeds, and the
                        // cached result is what later calls for the same class return.
                        hashSet.remove(componentClass);
                        this.mInitialized.put(componentClass, obj);
                    } else {
                        return this.mInitialized.get(componentClass);
                    }
                } catch (Throwable error) {
                    throw new InitializationException(error);
                }
            } else {
                String message = String.format("Cannot initialize %s. Cycle detected.", componentClass.getName());
                throw new IllegalStateException(message);
            }
            return obj;
        } finally {
            Trace.endSection();
        }
    }
}
