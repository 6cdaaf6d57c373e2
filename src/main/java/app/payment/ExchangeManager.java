package app.payment;

/**
 * The screen that owns an exchange presenter; the mine service keeps one per business type.
 */
public interface ExchangeManager {
}
