// Stand-in for the download library's request priority (the library is not served here).
package d.b.b;

public enum i_2 {
    LOW,
    MEDIUM,
    HIGH
}
