package download;

/**
 * The fields of a download's extras string (uid, edition, name, ..., resId), and the string itself.
 */
public class DownloadExtras {
    public String uid;
    public String edition;
    public String name;
    public String resId;
    public String extra;

    @Override
    public String toString() {
        return "DownloadExtras{uid=" + uid + ", edition=" + edition + ", name=" + name + ", resId=" + resId + "}";
    }
}
