package appstore.callback;

/**
 * Receives the app store's answer to a query: the data type asked for and its JSON value.
 */
public interface DataCallback {
    void onDataResponse(int dataType, String data);
}
