/*
 * Adapts a ListLoadCallback to ResultConsumer. The untyped accept casts its argument to Boolean,
 * which throws for other types, and forwards it to onLoadSuccess. A null callback makes each call
 * a no-op.
 */
package com.evmerel.theme.utils;

import app.rx.ResultConsumer;

public final class LoadSuccessConsumer2 implements ResultConsumer {
    public final ListLoadCallback callback;

    @Override // functions.ResultConsumer
    public void accept(Object obj) {
        accept((Boolean) obj);
    }

    public void accept(Boolean value) {
        ListLoadCallback listLoadCallback = this.callback;
        if (listLoadCallback != null) {
            listLoadCallback.onLoadSuccess(value);
        }
    }

    public LoadSuccessConsumer2(ListLoadCallback listLoadCallback) {
        this.callback = listLoadCallback;
    }
}
