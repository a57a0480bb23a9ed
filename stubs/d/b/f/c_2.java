// Stand-in for the download library's completion listener (the library is not served here).
package d.b.f;

public interface c_2 {
    // Called on the main looper once the file is complete.
    void a();
}
