package gb;

/**
 * Marks a preview page that takes part in paying with gold coins.
 */
public interface GoldCallback {
}
