package f7;

/**
 * Stand-in for an R8-renamed Firebase component-runtime type (Firebase is not served): only the
 * callback interface app.handlers.DrugListAdapter implements.
 */
public class a_2 {

    public interface a_3 {
        void c(b_2 result);
    }
}
