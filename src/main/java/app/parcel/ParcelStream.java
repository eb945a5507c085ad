/*
 * Reads and writes a tagged-field format over an Android Parcel, where every field is an int byte
 * size, an int field id, then the field body. Writing calls beginField once per field, and that
 * call back-patches the previous field's size through closeField, so the last field needs its own
 * explicit closeField. Reading calls seekField to step from header to header between startPosition
 * and endPosition, which leaves the parcel at the found field's body; the read methods then decode
 * values from there. generateField makes a nested stream over the same parcel and the same method
 * and class maps.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import collection.LookupMap;

import java.lang.reflect.Method;

public final class ParcelStream
extends ParcelBase
{
	/**
	 * Maps each field id being written to the parcel offset of its header, so closeField can go
	 * back there and patch the size.
	 */
	public final SparseIntArray positions = new SparseIntArray();

	/**
	 * Start of the region seekField walks, and also the initial read cursor.
	 */
	public final int startPosition;

	/**
	 * Exclusive end of that region: the walk stops once position reaches it.
	 */
	public final int endPosition;

	public final String prefix;

	public final Parcel parcel;

	/**
	 * Read cursor, the offset of the next header seekField will read, advanced by each header's
	 * size.
	 */
	public int position;

	/**
	 * Field currently being written, or -1 before the first beginField; closeField does nothing
	 * while it is negative.
	 */
	public int currentField = -1;

	/**
	 * Id from the last header seekField read, or -1 until one has been read.
	 */
	public int nextFieldId = -1;

	public ParcelStream(
		Parcel parcel,
		int startPosition,
		int endPosition,
		String prefix,
		LookupMap<String, Method> writeMap,
		LookupMap<String, Method> readMap,
		LookupMap<String, Class> rawClassesMap)
	{
		super(writeMap, readMap, rawClassesMap);
		this.parcel = parcel;
		this.startPosition = startPosition;
		this.endPosition = endPosition;
		this.position = startPosition;
		this.prefix = prefix;
	}

	public ParcelStream(Parcel parcel)
	{
		this(
			parcel,
			parcel.dataPosition(),
			parcel.dataSize(),
			"",
			new LookupMap<String, Method>(),
			new LookupMap<String, Method>(),
			new LookupMap<String, Class>());
	}

	/**
	 * The child starts at the parcel's current offset. It reuses this stream's end if no header
	 * has been read yet, and otherwise ends at this.position, the end of the field seekField last
	 * stepped into. The maps are passed by reference, so both streams share them.
	 */
	@Override
	public final ParcelStream generateField()
	{
		return new ParcelStream(
			this.parcel,
			parcel.dataPosition(),
			this.position == this.startPosition
				? this.endPosition
				: this.position,
			this.prefix + "  ",
			this.writeMap,
			this.readMap,
			this.classesMap);
	}

	// Walks the field headers until the given field id is reached or passed.
	@Override
	public final boolean seekField(int fieldId)
	{
		while (true) {
			// At the region's end the last header read can still match, because position was
			// already moved past that field when its header was read.
			if (this.position >= this.endPosition) {
				return this.nextFieldId == fieldId;
			}
			if (this.nextFieldId == fieldId) {
				return true;
			}
			// Ids are compared as decimal strings, so the walk gives up once a header sorts after
			// the target; target 10 with next id 2 returns false because "2" sorts after "10".
			if (String.valueOf(this.nextFieldId).compareTo(String.valueOf(fieldId)) > 0) {
				return false;
			}
			// Size covers header and body, so adding it moves position to the next header while
			// the parcel stays at this field's body, ready for the read methods.
			parcel.setDataPosition(this.position);
			int size = parcel.readInt();
			this.nextFieldId = parcel.readInt();
			this.position += size;
		}
	}

	@Override
	public final void beginField(int fieldId)
	{
		// Closing the previous field first keeps each header's size right when fields are written
		// back to back.
		closeField();
		this.currentField = fieldId;
		this.positions.put(fieldId, parcel.dataPosition());
		// Placeholder size, overwritten by closeField once the body length is known.
		writeInt(0);
		writeInt(fieldId);
	}

	public final void closeField()
	{
		int fieldId = this.currentField;
		if (fieldId >= 0) {
			int start = this.positions.get(fieldId);
			int stop = parcel.dataPosition();
			parcel.setDataPosition(start);
			// The size spans the 8-byte header plus the body: a header at 100 followed by a
			// 12-byte body gives stop 120 and writes 20, then the write position returns to stop.
			writeInt(stop - start);
			parcel.setDataPosition(stop);
		}
	}

	@Override
	public final boolean readBoolean()
	{
		// Any nonzero int reads back as true; writeBoolean only writes 1 or 0.
		return parcel.readInt() != 0;
	}

	@Override
	public final byte[] readByteArray()
	{
		int size = parcel.readInt();
		// A negative length is the null marker that writeByteArray writes.
		if (size >= 0) {
			byte[] value = new byte[size];
			parcel.readByteArray(value);
			return value;
		}
		return null;
	}

	@Override
	public final CharSequence readCharSequence()
	{
		return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
	}

	@Override
	public final int readInt()
	{
		return parcel.readInt();
	}

	@Override
	public final <T extends Parcelable> T readParcelable()
	{
		// Classes are resolved through this class's own loader.
		return parcel.readParcelable(ParcelStream.class.getClassLoader());
	}

	@Override
	public final String readString()
	{
		return parcel.readString();
	}

	@Override
	public final void writeBoolean(boolean value)
	{
		parcel.writeInt(value ? 1 : 0);
	}

	@Override
	public final void writeByteArray(byte[] value)
	{
		if (value != null) {
			// The leading length lets readByteArray allocate the array before Parcel.readByteArray
			// fills it; -1 stands for null.
			parcel.writeInt(value.length);
			parcel.writeByteArray(value);
		} else {
			parcel.writeInt(-1);
		}
	}

	@Override
	public final void writeCharSequence(CharSequence value)
	{
		TextUtils.writeToParcel(value, parcel, 0);
	}

	@Override
	public final void writeInt(int value)
	{
		parcel.writeInt(value);
	}

	@Override
	public final void writeParcelable(Parcelable value)
	{
		parcel.writeParcelable(value, 0);
	}

	@Override
	public final void writeString(String value)
	{
		parcel.writeString(value);
	}
}
