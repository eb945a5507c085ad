package collection;

/**
 * Stand-in for androidx.collection.ArrayMap under the renamed name that app.parcel.ParcelStream
 * uses (not served under this name): an ArrayMap with no members of its own.
 */
public class LookupMap<K, V> extends androidx.collection.ArrayMap<K, V> {
}
