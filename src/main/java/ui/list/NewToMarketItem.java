/*
 * Immutable holder for one row of the new-to-market list, keeping every column as a String with no
 * parsing or checks. All eight parameters share one type, so a caller that swaps two still
 * compiles, and arguments must follow the constructor's order.
 */
package ui.list;

/**
 * One row of the new-to-market list (T_ASAFAR row flagged NW = '1').
 */
public final class NewToMarketItem {
    public final String id;
    public final String name;
    public final String dci;
    public final String dose;
    public final String qsp;
    public final String form;
    public final String presentation;
    public final String price;

    /** Columns in NewToMarket's order: ID, NS, CO, DG, QS, GA, PR, XP. */
    public NewToMarketItem(String id, String name, String dci, String dose, String qsp, String form, String presentation, String price) {
        this.id = id;
        this.name = name;
        this.dci = dci;
        this.dose = dose;
        this.qsp = qsp;
        this.form = form;
        this.presentation = presentation;
        this.price = price;
    }
}
