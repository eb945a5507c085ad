package app.holder;

import java.util.concurrent.atomic.AtomicReference;

import app.component.Component;

/**
 * Stand-in for a Firebase holder (Firebase is not served): only the member
 * app.handlers.JsonResponseListener2 touches.
 */
public class ValueHolder {
    public final AtomicReference<Component> current = new AtomicReference<>();
}
