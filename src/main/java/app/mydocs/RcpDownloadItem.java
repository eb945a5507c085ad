/*
 * Holds one saved-document row as immutable strings. Chained assignment gives each column value to
 * every alias that callers read. htmlRcp is always empty, and updateFlag, taken from UPTODATE, has
 * no alias.
 */
package app.mydocs;

/**
 * One saved document (row of RCP_DOWNLOAD, DrugDatabase.loadRcpDownloads). Callers read the same
 * values under several names: valueOne..valueEight are ID, RXID, ORI, NM, CO, DO, FO, PR; b is
 * RXID and i is LMD (MyDocs' update check).
 */
public final class RcpDownloadItem {
    public final String drugId, rxId, groupState, drugName, composition, dose, dosageForm, presentation,
            lastModified, updateFlag;
    public final String valueOne, valueTwo, valueThree, valueFour, valueFive, valueSix, valueSeven, valueEight;
    public final String b, i;
    /** The document itself is not loaded with the list (BrariDorOffline reads HT by id). */
    public final String htmlRcp = "";

    /**
     * Arguments follow the column order ID, RXID, ORI, NM, CO, DO, FO, PR, LMD, UPTODATE. For
     * example, the fourth argument, NM, ends up in both drugName and valueFour.
     */
    public RcpDownloadItem(String ID, String RXID, String ORI, String NM, String CO, String DO, String FO,
                           String PR, String LMD, String UPTODATE) {
        this.drugId = this.valueOne = ID;
        this.rxId = this.valueTwo = this.b = RXID;
        this.groupState = this.valueThree = ORI;
        this.drugName = this.valueFour = NM;
        this.composition = this.valueFive = CO;
        this.dose = this.valueSix = DO;
        this.dosageForm = this.valueSeven = FO;
        this.presentation = this.valueEight = PR;
        this.lastModified = this.i = LMD;
        this.updateFlag = UPTODATE;
    }
}
