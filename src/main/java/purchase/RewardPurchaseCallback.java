package purchase;

/**
 * Marks a page that takes the result of a purchase with reward points.
 */
public interface RewardPurchaseCallback {
}
