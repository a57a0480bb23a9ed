package c.x;

import android.os.Parcel;
import android.util.SparseIntArray;

import androidx.collection.ArrayMap;

import java.lang.reflect.Method;

public class b_2 extends a {
    public final SparseIntArray d_4 = new SparseIntArray();
    public final Parcel e;
    public final int f;
    public final int g;
    public final String h;

    public int i = -1;
    public int j = 0;
    public int k = -1;

    public b_2(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new ArrayMap<String, Method>(), new ArrayMap<String, Method>(), new ArrayMap<String, Class>());
    }

    public b_2(Parcel parcel,  int startPosition, int endPosition, String indent, ArrayMap<String, Method> firstMethodMap, ArrayMap<String, Method> secondMethodMap, ArrayMap<String, Class> classMap) {
        super(firstMethodMap, secondMethodMap, classMap);
        this.e = parcel;
        this.f = startPosition;
        this.g = endPosition;
        this.j = startPosition;
        this.h = indent;
    }


    // Writes the length of the current block into its header
    @Override
	public void a() {
        // Does nothing until l has opened a block; i holds the tag of the block still open, and
        // its header offset is looked up from d_4.
        if (i >= 0) {
            int offset = d_4.get(i);
            int pos = e.dataPosition();
            e.setDataPosition(offset);
            // The length counts from the start of the header, so a block with four payload bytes
            // records 12 (two header ints plus payload).
            e.writeInt(pos - offset);
            // Restores the write position so later writes append after the payload, not over the
            // header.
            e.setDataPosition(pos);
        }
    }

    @Override
	public a b() {
        // A child reader starts at the current position; if this reader has not advanced (j == f)
        // it inherits the parent's end g, otherwise it ends at j.
        return new b_2(e, e.dataPosition(),
                (j == f) ? g : j,
                h + "  ", a_4, b, c);
    }

    // Skips forward through the blocks until the one with the given tag is found
    @Override
	public boolean h(int tag) {
        while (true) {
             // At or past the end, report only whether the last header read matched; no further
             // header is read.
             if (j >= g) {
                return k == tag;
            }
            if (k == tag) {
                return ! false;
            }
            // Tags are compared as decimal strings, so 10 sorts before 9 and the scan stops early
            // for a tag of 9 once 10 has been passed.
            if (String.valueOf(k).compareTo(String.valueOf(tag)) > 0) {
                return false;
            }
            e.setDataPosition(j);
            int size = e.readInt();
            k = e.readInt();
            // j always points at the next header, because each recorded size spans its header as
            // well as its payload.
            j += size;
        }
    }

    @Override
	public void l(int tag) {
        // Closes the previous block first, so only one block is open at a time.
        a();
        i = tag;
        d_4.put(tag, e.dataPosition());
        // Placeholder length, filled in by a once the payload has been written.
        e.writeInt(0);
        e.writeInt(tag);
    }
}
