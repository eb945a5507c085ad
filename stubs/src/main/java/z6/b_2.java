package z6;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Stand-in for an R8-renamed Firebase holder (Firebase is not served): only the member
 * app.handlers.DrugListAdapter touches.
 */
public class b_2 {
    public final AtomicReference<w6.a_2> a = new AtomicReference<>();
}
