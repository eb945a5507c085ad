/*
 * Holds one immutable MYA_THERA row, with each constructor argument stored in the field at the
 * same position.
 */
package app.mya;

/**
 * One row of MYA_THERA: ID, SUBST, NIV and VOA.
 */
public final class TheraItem {
    public final String substId;
    public final String substName;
    public final String level;
    public final String valueFilter;

    public TheraItem(String substId, String substName, String level, String valueFilter) {
        this.substId = substId;
        this.substName = substName;
        this.level = level;
        this.valueFilter = valueFilter;
    }
}
