/*
 * Immutable row read by GpdAdapter. Level picks heading or substance styling and the alert icon,
 * id "0" blocks the click, and all five values go to the click listener.
 */
package gpd;

/**
 * One substance row of a GPD tab: ID, SUBST, NIV and the VOA/VOB values of GPD_SUBST.
 */
public final class GpdEntry {
    public final String id;
    public final String substance;
    public final String level;
    public final String voa;
    public final String vob;

    public GpdEntry(String id, String substance, String level, String voa, String vob) {
        this.id = id;
        this.substance = substance;
        this.level = level;
        this.voa = voa;
        this.vob = vob;
    }
}
