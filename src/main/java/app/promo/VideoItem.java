package app.promo;

/**
 * Plain data for one list entry; every field is a string that starts null.
 */
public class VideoItem {
    public String id;
    public String title;
    public String image;
    public String zipUrl;
    public String format;
}
