/*
 * Immutable holder for three strings, assigned once in the constructor; nothing is checked, so
 * null or empty values pass through unchanged.
 */
package app.selnonia;

// One active principle of a drug's composition: the substance code (dci_id), its name and its dose.
public final class EquivalentEntry {
    public final String code;
    public final String name;
    public final String dose;

    public EquivalentEntry(String code, String name, String dose) {

        this.code = code;
        this.name = name;
        this.dose = dose;

    }

}
