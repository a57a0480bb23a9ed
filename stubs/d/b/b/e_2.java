// Stand-in for the download library's download request and its builder (the library is not
// served here).
package d.b.b;

import app.core.ValueReceiver;

public class e_2 {
    public final String url;
    public final String dirPath;
    public final String fileName;
    public final i_2 priority;
    public final String tag;

    // Progress listener: (bytes so far, total bytes), on the main looper.
    public ValueReceiver F;
    // Completion and failure listener, on the main looper.
    public d.b.f.c_2 H;

    public e_2(e_3 builder) {
        this.url = builder.url;
        this.dirPath = builder.dirPath;
        this.fileName = builder.fileName;
        this.priority = builder.a;
        this.tag = builder.c;
    }

    public static class e_3 {
        public final String url;
        public final String dirPath;
        public final String fileName;
        // Priority of the download thread.
        public i_2 a = i_2.MEDIUM;
        // Tag, used in the download thread's name.
        public String c;

        public e_3(String url, String dirPath, String fileName) {
            this.url = url;
            this.dirPath = dirPath;
            this.fileName = fileName;
        }
    }
}
