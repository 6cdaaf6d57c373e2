package purchase;

/**
 * Marks a page that takes the result of a purchase with gold coins.
 */
public interface GoldPurchaseCallback {
}
