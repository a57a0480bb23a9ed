// Stand-in for the androidx versionedparcelable base reader/writer that c.x.b_2 extends (it has
// no public served form): keeps the three lookup maps and declares the block operations.
package c.x;

import androidx.collection.ArrayMap;

import java.lang.reflect.Method;

public abstract class a {
    public final ArrayMap<String, Method> a_4;
    public final ArrayMap<String, Method> b;
    public final ArrayMap<String, Class> c;

    public a(ArrayMap<String, Method> a_4, ArrayMap<String, Method> b, ArrayMap<String, Class> c) {
        this.a_4 = a_4;
        this.b = b;
        this.c = c;
    }

    // Closes the open block.
    public abstract void a();

    // Makes a child reader.
    public abstract a b();

    // Finds the block with the given tag.
    public abstract boolean h(int tag);

    // Opens a block with the given tag.
    public abstract void l(int tag);
}
