/*
 * Holds one substance's id and name, fixed at construction, for both lists and history.
 */
package app.search.adapters;

/**
 * One substance (DCI): its id and name, from table DC or the HSBDCI history.
 */
public final class DciItem {
    public final String id;
    public final String name;

    public DciItem(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
