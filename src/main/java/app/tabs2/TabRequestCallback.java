/*
 * Adapts the loader's LoadCallback to the tab response handler. A success result is cast to
 * Boolean and forwarded as hasCache to onResponseSuccess, and a failure goes to onLoadFail. A null
 * listener drops both, and any other listener must be a TabResponseHandler because both calls cast
 * to it.
 */
package app.tabs2;

import net.zalvabex.LoadCallback;

public final class TabRequestCallback implements LoadCallback {

    public final TabResponseListener listener;

    public TabRequestCallback(TabResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onLoadSuccess(Object result) {
        onLoadSuccess((Boolean) result);
    }

    public void onLoadSuccess(Boolean hasCache) {
        if (listener != null) {
            ((TabResponseHandler) listener).onResponseSuccess(hasCache);
        }
    }

    @Override
    public void onLoadFail() {
        if (listener != null) {
            ((TabResponseHandler) listener).onLoadFail();
        }
    }
}
