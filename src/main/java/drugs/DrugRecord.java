/*
 * Immutable holder for one drug row: its name, galenic form, composition, dose and dose unit, each
 * set once in the constructor.
 */
package drugs;

/**
 * A drug that contains the substance of a GPD/MYA page: NS, GA, CO, DG, QS of the drug table.
 */
public final class DrugRecord {
    public final String name;
    public final String galenic;
    public final String composition;
    public final String dose;
    public final String doseUnit;

    public DrugRecord(String name, String galenic, String composition, String dose, String doseUnit) {
        this.name = name;
        this.galenic = galenic;
        this.composition = composition;
        this.dose = dose;
        this.doseUnit = doseUnit;
    }
}
