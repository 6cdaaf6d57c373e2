/*
 * Extends the page-load callbacks with close, reload and load-progress events for the cashier
 * page.
 */
package pay.webbridge;

public interface CashierPageListener extends PageLoadListener {
    void closePage();

    void reload();

    void onProgressChanged(int newProgress);
}
