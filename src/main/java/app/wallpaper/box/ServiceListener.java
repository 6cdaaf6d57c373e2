package app.wallpaper.box;

/**
 * Listens to a box service client's connection; ComAidlServiceClient keeps one.
 */
public interface ServiceListener {
}
