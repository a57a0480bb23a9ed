// Stand-in for the androidx versionedparcelable base reader/writer that c.x.VersionedParcelParcel
// extends (the served one asks for every typed read and write, which the project doesn't hold):
// keeps the three lookup maps and declares the block operations.
package c.x;

import androidx.collection.ArrayMap;

import java.lang.reflect.Method;

public abstract class VersionedParcel {
    public final ArrayMap<String, Method> readCache;
    public final ArrayMap<String, Method> writeCache;
    public final ArrayMap<String, Class> parcelizerCache;

    public VersionedParcel(ArrayMap<String, Method> readCache, ArrayMap<String, Method> writeCache, ArrayMap<String, Class> parcelizerCache) {
        this.readCache = readCache;
        this.writeCache = writeCache;
        this.parcelizerCache = parcelizerCache;
    }

    // Closes the open block.
    public abstract void closeField();

    // Makes a child reader.
    public abstract VersionedParcel createSubParcel();

    // Finds the block with the given tag.
    public abstract boolean readField(int tag);

    // Opens a block with the given tag.
    public abstract void setOutputField(int tag);
}
