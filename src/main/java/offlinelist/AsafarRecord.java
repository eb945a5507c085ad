/*
 * Immutable value holder for one drug row of the offline search results. AtcMedicsScreen maps its
 * code fields (type, dmp, nature, remb, pk, cg, cm) to labels and icons and shows the text fields
 * as given. All fields are final and set once, so a record never changes after the search builds
 * it.
 */
package offlinelist;

/**
 * One T_ASAFAR row found by the offline search (OfflineLite, DrugDatabase.searchByName and the
 * lab and price searches). Fields keep the column values; adapters compare them with equals, so
 * none may be null.
 */
public final class AsafarRecord {
    /**
     * Code fields hold short digit strings such as "1". ppv holds the price text, where exactly "0
     * dh" is shown as no known price.
     */
    public final String type, dmp, remb, nature, pk, cg, cm, name, form, ppv, qsp, presentation, labo, dci,
            dosage, atcShort;

    /** Arguments in the order of the T_ASAFAR columns TM, SC, RB, NT, PK, CG, CM, NS, GA, XP, QS, PR, LB, CO, DG, AT. */
    public AsafarRecord(String type, String dmp, String remb, String nature, String pk, String cg, String cm,
                        String name, String form, String ppv, String qsp, String presentation, String labo,
                        String dci, String dosage, String atcShort) {
        this.type = type;
        this.dmp = dmp;
        this.remb = remb;
        this.nature = nature;
        this.pk = pk;
        this.cg = cg;
        this.cm = cm;
        this.name = name;
        this.form = form;
        this.ppv = ppv;
        this.qsp = qsp;
        this.presentation = presentation;
        this.labo = labo;
        this.dci = dci;
        this.dosage = dosage;
        this.atcShort = atcShort;
    }
}
