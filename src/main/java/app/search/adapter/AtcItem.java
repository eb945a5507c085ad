/*
 * Holds one ATC row and assigns each value to several alias fields, so a reader sees the same
 * string under any of its names. The four-argument constructor hands off to the six-argument one
 * with empty DrugBank and DCI ids.
 */
package app.search.adapter;

/**
 * One row of an ATC list (levels 1 to 5), shown by AtcRecyclerAdapter and read by its click
 * listeners. The same value is held under the several names the listeners read; no field is null.
 */
public final class AtcItem {
    public String code = "", name = "", nbr = "", number = "", ddd = "", child = "", drugBank = "",
            drugId = "", dci = "", atcCode = "", dciDrugNumber = "", dciName = "", atcDrugCount = "",
            drugTitle = "";

    public AtcItem() {
    }

    /** Levels 1 to 4: ddd and child hold the count of sub-codes. */
    public AtcItem(String code, String name, String nbrMedic, String nbrSubord) {
        // For example, code "A01" with 12 drugs and 3 sub-codes gives nbr "12" and ddd = child =
        // drugTitle = "3", with drugBank and dci left empty.
        this(code, "", "", name, nbrMedic, nbrSubord);
    }

    /** Level 5: ddd and child hold the DDD text, drugBank the DrugBank id, dci the DCI id. */
    public AtcItem(String code, String drugBank, String dciId, String name, String medicCount, String ddd) {
        this.code = this.atcCode = code;
        this.drugBank = this.drugId = drugBank;
        this.dci = this.dciDrugNumber = dciId;
        this.name = this.dciName = name;
        this.nbr = this.number = this.atcDrugCount = medicCount;
        this.ddd = this.child = this.drugTitle = ddd;
    }
}
