package app.render4;

/**
 * Marks what a cutout surface tells when its replay animation ends (see ViewWrapper).
 */
public interface ReplayListener {
}
