/*
 * Shares the current laboratory selection between screens through static fields that all start
 * empty. The instance getters only read those statics, so any instance returns the last values
 * written, whichever screen wrote them.
 */
package app.labo;

/**
 * The laboratory chosen in SearchByLabo (code, name and contact details) and the root name chosen
 * in SearchByLaboShowRootNames, handed on to the next screen before it starts.
 */
public final class LaboSearchValues {
    public static String code = "", name = "", category = "", region = "", city = "", detail = "";
    public static String rootName = "", laboCode = "";

    public String getSearchLabel() {
        return name;
    }

    public String getSearchCode() {
        return code;
    }

    public String getSearchPdg() {
        return detail;
    }

    public String getSearchAdress() {
        return category;
    }

    public String getSearchPhone() {
        return region;
    }

    public String getSearchFax() {
        return city;
    }
}
