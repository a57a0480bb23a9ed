package c.x;

import android.os.Parcel;
import android.util.SparseIntArray;

import androidx.collection.ArrayMap;

import java.lang.reflect.Method;

/**
 * A Parcel split into tagged blocks, each an int length, an int tag and then the payload.
 */
public class VersionedParcelParcel extends VersionedParcel {
    /**
     * Maps each tag to its header's offset, so closeField can go back and fill in the length.
     */
    public final SparseIntArray positionLookup = new SparseIntArray();
    public final Parcel parcel;
    public final int start;
    public final int end;
    public final String prefix;

    /**
     * currentField -1 means no block is open; fieldId -1 means no header has been read yet.
     */
    public int currentField = -1;
    public int nextRead = 0;
    public int fieldId = -1;

    /**
     * Covers the parcel from its current position up to its data size.
     */
    public VersionedParcelParcel(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new ArrayMap<String, Method>(), new ArrayMap<String, Method>(), new ArrayMap<String, Class>());
    }

    public VersionedParcelParcel(Parcel parcel,  int startPosition, int endPosition, String prefix, ArrayMap<String, Method> readCache, ArrayMap<String, Method> writeCache, ArrayMap<String, Class> parcelizerCache) {
        super(readCache, writeCache, parcelizerCache);
        this.parcel = parcel;
        this.start = startPosition;
        this.end = endPosition;
        // Reading begins at the first header in range.
        this.nextRead = startPosition;
        this.prefix = prefix;
    }


    // Writes the length of the current block into its header
    @Override
	public void closeField() {
        // Does nothing until setOutputField has opened a block; currentField holds the tag of the
        // block still open, and its header offset is looked up from positionLookup.
        if (currentField >= 0) {
            int offset = positionLookup.get(currentField);
            int pos = parcel.dataPosition();
            parcel.setDataPosition(offset);
            // The length counts from the start of the header, so a block with four payload bytes
            // records 12 (two header ints plus payload).
            parcel.writeInt(pos - offset);
            // Restores the write position so later writes append after the payload, not over the
            // header.
            parcel.setDataPosition(pos);
        }
    }

    @Override
	public VersionedParcel createSubParcel() {
        // A child reader starts at the current position; if this reader has not advanced
        // (nextRead == start) it inherits the parent's end, otherwise it ends at nextRead.
        return new VersionedParcelParcel(parcel, parcel.dataPosition(),
                (nextRead == start) ? end : nextRead,
                prefix + "  ", readCache, writeCache, parcelizerCache);
    }

    // Skips forward through the blocks until the one with the given tag is found
    @Override
	public boolean readField(int tag) {
        while (true) {
             // At or past the end, report only whether the last header read matched; no further
             // header is read.
             if (nextRead >= end) {
                return fieldId == tag;
            }
            if (fieldId == tag) {
                return true;
            }
            // Tags are compared as decimal strings, so 10 sorts before 9 and the scan stops early
            // for a tag of 9 once 10 has been passed.
            if (String.valueOf(fieldId).compareTo(String.valueOf(tag)) > 0) {
                return false;
            }
            parcel.setDataPosition(nextRead);
            int size = parcel.readInt();
            // Leaves the parcel at this block's payload, so a caller whose tag matches reads the
            // payload next.
            fieldId = parcel.readInt();
            // nextRead always points at the next header, because each recorded size spans its
            // header as well as its payload.
            nextRead += size;
        }
    }

    @Override
	public void setOutputField(int tag) {
        // Closes the previous block first, so only one block is open at a time.
        closeField();
        // Remembered so the next setOutputField or closeField knows which header to patch.
        currentField = tag;
        positionLookup.put(tag, parcel.dataPosition());
        // Placeholder length, filled in by closeField once the payload has been written.
        parcel.writeInt(0);
        parcel.writeInt(tag);
    }
}
