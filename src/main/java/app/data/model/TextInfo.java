/*
 * A public-field record of a title, URL, package name and version name, each null until assigned.
 */
package app.data.model;

public class TextInfo {
    public String title;
    public String url;
    public String packageName;
    public String versionName;
}
