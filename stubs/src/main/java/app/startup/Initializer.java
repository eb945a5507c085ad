package app.startup;

import android.content.Context;

import java.util.List;

/**
 * Stand-in for androidx.startup.Initializer under the renamed name that ComponentInitializer uses
 * (not served under this name): the members it calls.
 */
public interface Initializer<T> {

    T create(Context context);

    List<Class<? extends Initializer<?>>> dependencies();
}
