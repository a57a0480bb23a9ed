/*
 * Plain holder pairing a File with a name string; both fields start null.
 */
package app.model;

import java.io.File;

public class CachedFile {
    public File file;
    public String name;
}
