/*
 * Routes an Rx result to a DataLoadCallback: mode 0 treats the value as a list and reports
 * success, and any other mode treats it as a Throwable and reports an error.
 */
package com.evmerel.theme.entrance.util;

import java.util.List;

import app.rx.ResultConsumer;

import video.player.DataLoadCallback;

public final class ResultCallbackConsumer implements ResultConsumer {

    public final int mode;
    public final DataLoadCallback callback;

    public ResultCallbackConsumer(DataLoadCallback callback, int mode) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public final void accept(Object obj) {
        int mode = this.mode;
        DataLoadCallback callback = this.callback;
        // The cast follows the mode, so a mode-0 consumer must only receive lists and any other
        // consumer only Throwables, or the cast fails.
        switch (mode) {
            case 0:
                SettingEntranceUtil.doNotifyListSuccess(callback, (List) obj);
                return;
            default:
                SettingEntranceUtil.doNotifyListError(callback, (Throwable) obj);
                return;
        }
    }
}
