/*
 * Exposes operation data as an untyped Object and lets callers drop whatever copy is cached.
 */
package app.account;

/**
 * 提供 运营数据。
 */
public interface OperationDataProvider {

    Object getOperationCompData();

    void clearCachedData();
}
