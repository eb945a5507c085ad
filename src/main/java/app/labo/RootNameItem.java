/*
 * Pairs a root name with its laboratory id, both fixed at construction.
 */
package app.labo;

/**
 * One root (trade) name among a laboratory's drugs, with the laboratory's id.
 */
public final class RootNameItem {
    public final String rootName;
    public final String laboCode;

    public RootNameItem(String rootName, String laboCode) {
        this.rootName = rootName;
        this.laboCode = laboCode;
    }
}
