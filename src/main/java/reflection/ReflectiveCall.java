/*
 * Holds three untyped slots whose meaning depends on which constructor filled them. With the
 * (Object, Object, Object) constructor they are a required return type, a method name and
 * parameter types. findMethod resolves a matching public method on a target's class, and invoke
 * and invokeQuietly call it. The other methods cast the same slots to callback types from the ads
 * library, so each works only on an instance built with matching values; otherwise it throws
 * ClassCastException.
 */
package reflection;

import android.os.RemoteException;

import callback.ObjectCallback;
import client.EventClient;
import event.ClientEvent;

import com.google.android.gms.internal.ads.a20;
import com.google.android.gms.internal.ads.bv;
import com.google.android.gms.internal.ads.h92;
import com.google.android.gms.internal.ads.ht;
import com.google.android.gms.internal.ads.ja1;
import com.google.android.gms.internal.ads.la1;
import com.google.android.gms.internal.ads.mu;
import com.google.android.gms.internal.ads.qa1;
import com.google.android.gms.internal.ads.t8_2;
import com.google.android.gms.internal.ads.y21;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public final class ReflectiveCall implements ObjectCallback, EventClient.Listener, y21 {
    public final Object holder;
    public final Object name;
    public final Object extra;

    public ReflectiveCall(Object _holder, Object _name, Object _extra) {
        this.holder = _holder;
        this.name = _name;
        this.extra = _extra;
    }

    /**
     * Returns null when name is null, when getMethod finds no method with exactly these parameter
     * types, or when holder is a Class that the method's return type cannot be assigned to. A null
     * holder accepts any return type; for example, holder String.class accepts a method returning
     * String but rejects one returning Object.
     */
    public final Method findMethod(Class klass) {
        String name = (String) this.name;
        Method result = null;
        if (name != null) {
            Class[] extra = (Class[]) this.extra;
            Method method;
            try {
                method = klass.getMethod(name, extra);
            } catch (NoSuchMethodException ex) {
                method = null;
            }
            if (method != null) {
                int mod = method.getModifiers();
                boolean isPublic = (mod & Modifier.PUBLIC) != 0;
                if (!isPublic) {
                    method = null;
                }
            }

            if (method != null) {
                Class<?> returnType = (Class<?>) this.holder;
                if (returnType != null) {
                    if (!returnType.isAssignableFrom(method.getReturnType())) {
                        result = null;
                    } else {
                        result = method;
                    }
                } else {
                    result = method;
                }
            } else {
                result = null;
            }
        }
        return result;
    }

    /**
     * A missing method or an IllegalAccessException makes this a silent no-op. An exception thrown
     * inside the called method is rethrown unwrapped if it is a RuntimeException; anything else,
     * checked exceptions and Errors alike, is wrapped as the cause of an AssertionError.
     */
    public final void invokeQuietly(Object target, Object... args) {
        try {
            Method method = this.findMethod(target.getClass());
            if (method != null) {
                try {
                    method.invoke(target, args);
                } catch (IllegalAccessException illegalAccessException) {}
            }
            return;
        } catch (InvocationTargetException invocationTargetException) {
            Throwable t = invocationTargetException.getTargetException();
            if (!(t instanceof RuntimeException)) {
                AssertionError assertionError = new AssertionError("Unexpected exception");
                assertionError.initCause(t);
                throw assertionError;
            }
            throw (RuntimeException) t;
        }
    }

    /**
     * Here the slots hold listener objects rather than reflection data, so findMethod must not be
     * used on this instance.
     */
    public ReflectiveCall(bv source, mu adapterListener, ht config) {
        super();
        this.extra = source;
        this.holder = adapterListener;
        this.name = config;
    }

    public ReflectiveCall(qa1 owner, ja1 info, String adapterClassName) {
        super();
        this.holder = owner;
        this.name = info;
        // A null adapter class name is replaced by a fixed default class name.
        this.extra = adapterClassName == null ? "com.google.ads.mediation.admob.AdMobAdapter" : adapterClassName;
    }

    /**
     * Unlike invokeQuietly, a missing method is an AssertionError naming the method and target. An
     * exception from the called method reaches the caller still wrapped in
     * InvocationTargetException.
     */
    public final Object invoke(Object target, Object... args) throws InvocationTargetException {
        Method method = this.findMethod(target.getClass());
        if (method == null) {
            throw new AssertionError("Method " + (String) this.name + " not supported for object " + target);
        } else {
            try {
                return method.invoke(target, args);
            } catch (IllegalAccessException illegalAccessException) {
                AssertionError assertionError = new AssertionError("Unexpectedly could not call: " + method);
                assertionError.initCause(illegalAccessException);
                throw assertionError;
            }
        }
    }

    @Override
    public final void attachTo(Object target) {
        ((h92) target).b((t8_2) this.name);
    }

    @Override
    public final void forwardEvent(ClientEvent event) {
        // A RemoteException from the call is passed to a20.e with an empty message and not
        // rethrown, so forwarding continues silently.
        try {
            ((mu) holder).t(event.getPayload());
            return;
        } catch (RemoteException remoteException) {
            a20.e("", remoteException);
            return;
        }
    }

    /**
     * Only valid for the qa1 constructor; holder is cast to qa1.
     */
    public final la1 getInfo() {
        return (la1) ((qa1) this.holder).b.q;
    }
}
