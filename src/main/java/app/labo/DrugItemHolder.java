/*
 * Carries one drug row of a laboratory's list as eighteen immutable strings, which the long
 * constructor fills in argument order. The two getters do not read the instance. They return the
 * static rootName and laboCode of LaboSearchValues, so they give the current selection only once
 * the earlier screen has set it.
 */
package app.labo;

/**
 * One drug of a laboratory's root name (SearchByLaboShowDrugs). Made with no arguments, it only
 * gives the screen its filter: the chosen root name and laboratory id.
 */
public final class DrugItemHolder {
    public final String id, name, dmpCode, typeCode, supplied, atcShort, dci, dose, qsp, form,
            presentation, ppv, labo, nature, remb, pk, cg, cm;

    public DrugItemHolder() {
        // Every field becomes an empty string, so the filter-only instance never holds null.
        this("", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "");
    }

    public DrugItemHolder(String id, String name, String dmpCode, String typeCode, String supplied,
                          String atcShort, String dci, String dose, String qsp, String form,
                          String presentation, String ppv, String labo, String nature, String remb,
                          String pk, String cg, String cm) {
        this.id = id;
        this.name = name;
        this.dmpCode = dmpCode;
        this.typeCode = typeCode;
        this.supplied = supplied;
        this.atcShort = atcShort;
        this.dci = dci;
        this.dose = dose;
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

    public String getSearchNs() {
        return LaboSearchValues.rootName;
    }

    public String getSearchLi() {
        return LaboSearchValues.laboCode;
    }
}
