package app.payment;

/**
 * Gets the result of a T-coin balance query.
 */
public interface TcoinQueryCallback {
    void queryTicon(String balance, boolean success);
}
