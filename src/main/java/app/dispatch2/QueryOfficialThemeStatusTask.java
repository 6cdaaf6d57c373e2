/*
 * Runnable that asks the preview's applyController to query the official theme status for the
 * item's resId, through its generic callCommonMethod entry. A BookingStatusCallback receives the
 * answer.
 */
package app.dispatch2;

import android.os.RemoteException;

import com.evmerel.theme.preview.ResLitePreviewBase;
import com.evmerel.theme.utils.ThemeLog;

/**
 * 查询官方主题状态后台任务
 */
public final class QueryOfficialThemeStatusTask implements Runnable {
    public final ResLitePreviewBase preview;

    public QueryOfficialThemeStatusTask(ResLitePreviewBase resLitePreviewBase) {
        this.preview = resLitePreviewBase;
    }

    @Override
    public void run() {
        ResLitePreviewBase base = preview;
        try {
            base.applyController.callCommonMethod("queryOfficialThemeStatus", base.themeItem.getResId(), new BookingStatusCallback(base));
        } catch (RemoteException e) {
            ThemeLog.e("ResLitePreviewBase ", e.getMessage());
        }
    }
}
