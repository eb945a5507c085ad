/*
 * Concatenates three strings in order, treating nulls as empty, so ("a", null, "c") gives "ac".
 */
package text;

/**
 * Joins three strings; a null part counts as empty.
 */
public final class StringJoiner2 {

    public static String join(String a, String b, String c) {
        return (a == null ? "" : a) + (b == null ? "" : b) + (c == null ? "" : c);
    }
}
