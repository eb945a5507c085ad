/*
 * Holds one laboratory as six immutable strings. code receives the id argument, and the contact
 * values land, in order, in fields named for other things.
 */
package app.labo;

/**
 * One laboratory of table LB. The field names follow what the screens hand on through
 * LaboSearchValues: category is the address, region the phone, city the fax and detail the
 * managing director (PD).
 */
public final class LabRecord {
    public final String code, name, category, region, city, detail;

    public LabRecord(String id, String name, String address, String phone, String fax, String pd) {
        this.code = id;
        this.name = name;
        this.category = address;
        this.region = phone;
        this.city = fax;
        this.detail = pd;
    }
}
