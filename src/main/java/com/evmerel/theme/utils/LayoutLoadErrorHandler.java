/*
 * Reports a failed layout load by notifying the optional list callback's `onLoadFail` and logging
 * the error.
 */
package com.evmerel.theme.utils;

import app.rx.ResultConsumer;

 public final class LayoutLoadErrorHandler implements ResultConsumer {
        public final ListLoadCallback loadCallback;

        public void accept(Throwable exception) {
            // A null callback is allowed; the failure is then only logged.
            if (this.loadCallback != null) {
                this.loadCallback.onLoadFail();
            }
            ThemeLog.httpe("NetworkUtils", "get layout error", exception);
        }

        @Override
        public void accept(Object obj) {
            // Casts the raw argument, so a value that is not a Throwable throws
            // `ClassCastException`.
            accept((Throwable) obj);
        }

        public LayoutLoadErrorHandler(ListLoadCallback loadCallback) {
            this.loadCallback = loadCallback;
        }
    }
