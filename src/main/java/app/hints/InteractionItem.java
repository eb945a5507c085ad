/*
 * Holds one row of the interaction screens in one of two shapes. The four-argument constructor
 * fills only the substance fields and the long one fills only the pair fields. The fields of the
 * other shape keep their empty-string defaults. searchText is static, so every instance shares one
 * value.
 */
package app.hints;

/**
 * An interaction substance (search, selection and list rows) or one interaction between two
 * selected substances (the displayer rows). Every field is non-null: the adapter compares them
 * with equals().
 */
public final class InteractionItem {

    /** The text typed in Interaction_subst's search field, kept for the accent-free query. */
    public static String searchText = "";

    // substance row: name is the substance id that the server takes as its key
    public String name = "", substName = "", substClass = "", isClass = "";

    // interaction row
    public String idOsa = "", idOsb = "", idCa = "", idCb = "";
    /**
     * Each side of the pair carries its substance name, a suffix and the names of its classes.
     */
    public String substAName = "", substASuffix = "", classANames = "";
    public String substBName = "", substBSuffix = "", classBNames = "";
    public String risk = "", category = "", remark1 = "", remark2 = "";
    public String nivCi = "", nivAd = "", nivPe = "", nivApec = "";

    public InteractionItem(String id, String subst, String classes, String group) {
        this.name = id;
        this.substName = subst;
        // Only classes is replaced by an empty string when it is null. Every other argument is
        // stored as given, so the non-null rule depends on the callers.
        this.substClass = classes == null ? "" : classes;
        this.isClass = group;
    }

    /**
     * Arguments come in a fixed order: substance A's block, then substance B's, then risk,
     * category, two remarks and four levels. A swapped argument is stored under the wrong field
     * without any error.
     */
    public InteractionItem(String idOsa, String osa, String osag, String idCa, String ca,
                           String idSa, String sa, String sag,
                           String idOsb, String osb, String osbg, String idCb, String cb,
                           String idSb, String sb, String sbg,
                           String nrq, String cat, String ra, String rb,
                           String nvci, String nvad, String nvpe, String nvapec) {
        this.idOsa = idOsa;
        this.substAName = osa;
        this.substASuffix = osag;
        this.idCa = idCa;
        this.classANames = ca;
        this.idOsb = idOsb;
        this.substBName = osb;
        this.substBSuffix = osbg;
        this.idCb = idCb;
        this.classBNames = cb;
        this.risk = nrq;
        this.category = cat;
        this.remark1 = ra;
        this.remark2 = rb;
        this.nivCi = nvci;
        this.nivAd = nvad;
        this.nivPe = nvpe;
        this.nivApec = nvapec;
    }
}
