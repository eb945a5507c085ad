/*
 * Holds one row of the CTP screens, either a class or a drug. Every field starts as an empty
 * string, and each constructor fills only its own group. A few fields are copied into alias fields
 * with other names at construction time.
 */
package app.druglist;

/**
 * A row of the CTP screens: either a CTP class (code, name, drug count, sub-class count) or a drug
 * of a class (DrugDatabase.loadCtpDrugs). Adapters compare the fields with equals, so the unused
 * half is left empty, never null.
 */
public final class CtpDrugItem {
    // CTP class row; label, count and hierarchy are the names some callers use for name,
    // drugCount and childCount.
    public String code = "", name = "", label = "", drugCount = "", count = "", childCount = "", hierarchy = "";

    // Drug row; natureCode is the name some callers use for generiqueCode (T_ASAFAR.NT).
    public String drugId = "", dmpCode = "", typeCode = "", suppCode = "", drugName = "", galenic = "",
            presentation = "", price = "", compo = "", dose = "", qsp = "", labo = "", generiqueCode = "",
            natureCode = "", rembCode = "", pkCode = "", cgCode = "", cmCode = "";

    /**
     * Leaves all fields as empty strings, for callers that fill fields one by one.
     */
    public CtpDrugItem() {
    }

    /**
     * A class with no count of sub-classes given is stored with childCount "0".
     */
    public CtpDrugItem(String code, String name, String drugCount) {
        this(code, name, drugCount, "0");
    }

    public CtpDrugItem(String code, String name, String drugCount, String childCount) {
        this.code = code;
        // Each alias is a separate field given the same value, so changing one later leaves its
        // alias unchanged.
        this.name = this.label = name;
        this.drugCount = this.count = drugCount;
        this.childCount = this.hierarchy = childCount;
    }

    /** Arguments in the order of the T_ASAFAR columns ID, SC, TM, SU, NS, GA, PR, XP, CO, DG, QS, LB, NT, RB, PK, CG, CM. */
    public CtpDrugItem(String drugId, String dmpCode, String typeCode, String suppCode, String drugName,
                       String galenic, String presentation, String price, String compo, String dose, String qsp,
                       String labo, String generiqueCode, String rembCode, String pkCode, String cgCode,
                       String cmCode) {
        this.drugId = drugId;
        this.dmpCode = dmpCode;
        this.typeCode = typeCode;
        this.suppCode = suppCode;
        this.drugName = drugName;
        this.galenic = galenic;
        this.presentation = presentation;
        this.price = price;
        this.compo = compo;
        this.dose = dose;
        this.qsp = qsp;
        this.labo = labo;
        // natureCode takes the same value as generiqueCode at construction; afterwards the two
        // fields are updated separately.
        this.generiqueCode = this.natureCode = generiqueCode;
        this.rembCode = rembCode;
        this.pkCode = pkCode;
        this.cgCode = cgCode;
        this.cmCode = cmCode;
    }
}
