package gold;

/**
 * Marks a preview page that hosts a resource bought with gold coins.
 */
public interface GoldResPreviewHost {
}
