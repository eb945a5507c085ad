/*
 * Stores three maps and declares abstract hooks only; the library's VersionedParcel also has
 * concrete reads that seek a field id, else return a default.
 */
package app.parcel;

import android.os.Parcelable;

import java.lang.reflect.Method;

import collection.LookupMap;

/**
 * Stand-in for androidx.versionedparcelable.VersionedParcel under the renamed name that
 * app.parcel.ParcelStream extends (the library's own API is package-private, so not reachable):
 * only the members ParcelStream touches.
 */
public abstract class ParcelBase {

    public final LookupMap<String, Method> writeMap;
    public final LookupMap<String, Method> readMap;
    public final LookupMap<String, Class> classesMap;

    public ParcelBase(LookupMap<String, Method> writeMap, LookupMap<String, Method> readMap,
            LookupMap<String, Class> classesMap) {
        this.writeMap = writeMap;
        this.readMap = readMap;
        this.classesMap = classesMap;
    }

    public abstract ParcelBase generateField();

    public abstract boolean seekField(int fieldId);

    public abstract void beginField(int fieldId);

    public abstract boolean readBoolean();

    public abstract byte[] readByteArray();

    public abstract CharSequence readCharSequence();

    public abstract int readInt();

    public abstract <T extends Parcelable> T readParcelable();

    public abstract String readString();

    public abstract void writeBoolean(boolean value);

    public abstract void writeByteArray(byte[] value);

    public abstract void writeCharSequence(CharSequence value);

    public abstract void writeInt(int value);

    public abstract void writeParcelable(Parcelable value);

    public abstract void writeString(String value);
}
