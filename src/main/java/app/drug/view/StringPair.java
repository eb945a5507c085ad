/*
 * Mutable holder pairing a key string with a value string.
 */
package app.drug.view;

public final class StringPair {
    public String key;
    public String value;

    public StringPair(){}

    public StringPair(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
