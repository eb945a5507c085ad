/*
 * Holds one drug row as seventeen immutable strings, assigned exactly in constructor-argument
 * order. Nothing is checked here, so the non-null values the adapter needs must come from whoever
 * builds the row. A swapped argument goes under the wrong name without any error.
 */
package app.search.adapter;

/**
 * One drug row of an ATC drug list (DrugDatabase.loadAtcDrugs), read by MedicsAdapter and its
 * click listeners. Every field must be non-null: the adapter compares them with equals.
 */
public final class Medic {
    /**
     * The field order matches the constructor and the column list below; for example, NS goes to
     * name and XP to price.
     */
    public final String id, name, typeCode, commCode, suppFlag, galenic, presentation, composition, dose, qsp,
            price, labo, natureCode, rembCode, pkFlag, cgFlag, cmFlag;

    /** Arguments in the order of the T_ASAFAR columns ID, NS, TM, SC, SU, GA, PR, CO, DG, QS, XP, LB, NT, RB, PK, CG, CM. */
    public Medic(String id, String name, String typeCode, String commCode, String suppFlag, String galenic,
                 String presentation, String composition, String dose, String qsp, String price, String labo,
                 String natureCode, String rembCode, String pkFlag, String cgFlag, String cmFlag) {
        this.id = id;
        this.name = name;
        this.typeCode = typeCode;
        this.commCode = commCode;
        this.suppFlag = suppFlag;
        this.galenic = galenic;
        this.presentation = presentation;
        this.composition = composition;
        this.dose = dose;
        this.qsp = qsp;
        this.price = price;
        this.labo = labo;
        this.natureCode = natureCode;
        this.rembCode = rembCode;
        this.pkFlag = pkFlag;
        this.cgFlag = cgFlag;
        this.cmFlag = cmFlag;
    }
}
