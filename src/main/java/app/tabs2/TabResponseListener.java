package app.tabs2;

/**
 * Told how a tab list request ended: loaded (with whether a cache was used) or failed.
 */
public interface TabResponseListener {
    void onResponseSuccess(boolean hasCache);

    void onLoadFail();
}
