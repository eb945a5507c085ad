/*
 * Immutable drug row shared by the name search, equivalent and history lists. The full constructor
 * takes the 18 values in field order, and the short one fills a history entry from id, name, dci,
 * dosage and presentation.
 */
package sbname.adapter;

/**
 * One drug row: a search result or equivalent (all 18 fields) or a name-history entry (5 fields,
 * the others left empty because the adapters compare them with equals).
 */
public final class DrugEntry {
    public final String id, name, dmp, type, supp, atcShort, dci, dosage, qsp, form, presentation, ppv,
            labo, nature, remb, pk, cg, cm;

    public DrugEntry(String id, String name, String dmp, String type, String supp, String atcShort,
                     String dci, String dosage, String qsp, String form, String presentation, String ppv,
                     String labo, String nature, String remb, String pk, String cg, String cm) {
        this.id = id;
        this.name = name;
        this.dmp = dmp;
        this.type = type;
        this.supp = supp;
        this.atcShort = atcShort;
        this.dci = dci;
        this.dosage = dosage;
        this.qsp = qsp;
        this.form = form;
        this.presentation = presentation;
        this.ppv = ppv;
        this.labo = labo;
        this.nature = nature;
        this.remb = remb;
        this.pk = pk;
        this.cg = cg;
        this.cm = cm;
    }

    public DrugEntry(String id, String name, String dci, String dosage, String presentation) {
        // The 13 other fields get "" instead of null, so equals checks on them return false rather
        // than throwing. For example, dmp, ppv and remb are all "" here.
        this(id, name, "", "", "", "", dci, dosage, "", "", presentation, "", "", "", "", "", "", "");
    }
}
