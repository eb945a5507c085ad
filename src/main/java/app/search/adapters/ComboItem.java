/*
 * Holds one combination's display label and filter code, both fixed at construction.
 */
package app.search.adapters;

/**
 * One combination of substances from T_DCI_FILTER_LIST: its label and filter code.
 */
public final class ComboItem {
    public final String name;
    public final String code;

    public ComboItem(String name, String code) {
        this.name = name;
        this.code = code;
    }
}
