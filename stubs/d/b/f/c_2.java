// Stand-in for the download library's completion and failure listener (the library is not served
// here).
package d.b.f;

public interface c_2 {
    // Called on the main looper once the file is complete.
    void a();

    // Called on the main looper when the download fails.
    void b();
}
