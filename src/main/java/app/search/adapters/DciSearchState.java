/*
 * Serves two roles. The static substance and title carry the chosen DCI between screens, while
 * each instance is one immutable drug row. The eighteen-argument constructor stores its values in
 * argument order, and the empty constructor sets every instance field to an empty string.
 */
package app.search.adapters;

/**
 * One drug containing the chosen substance (SearchByDCIshowMedics), and the selection handed to
 * that screen: substance is the DCI id matched in CO.DCI1..DCI25, title its name for the action bar.
 * sa is "1" for a single-substance drug and "2" for a combination.
 */
public final class DciSearchState {
    /**
     * Being static, each value stays until the next pick overwrites it. Both start as null, unlike
     * the instance fields.
     */
    public static String substance;
    public static String title;

    public final String id, sa, name, drugType, dmpCode, suppFlag, galenic, presentation, composition,
            dose, qsp, price, labo, nature, remb, pk, cg, cm;

    public DciSearchState() {
        this("", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "");
    }

    public DciSearchState(String id, String sa, String ns, String tm, String sc, String su, String ga,
                          String pr, String co, String dg, String qs, String xp, String lb, String nt,
                          String rb, String pk, String cg, String cm) {
        this.id = id;
        this.sa = sa;
        this.name = ns;
        this.drugType = tm;
        this.dmpCode = sc;
        this.suppFlag = su;
        this.galenic = ga;
        this.presentation = pr;
        this.composition = co;
        this.dose = dg;
        this.qsp = qs;
        this.price = xp;
        this.labo = lb;
        this.nature = nt;
        this.remb = rb;
        this.pk = pk;
        this.cg = cg;
        this.cm = cm;
    }
}
