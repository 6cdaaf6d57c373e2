package purchase;

/**
 * Marks a page that takes the result of a purchase.
 */
public interface PurchaseCallback {
}
