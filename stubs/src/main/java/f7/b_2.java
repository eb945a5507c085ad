package f7;

/**
 * Stand-in for an R8-renamed Firebase component-runtime provider (Firebase is not served): only
 * the member app.handlers.DrugListAdapter touches.
 */
public interface b_2 {
    Object get();
}
