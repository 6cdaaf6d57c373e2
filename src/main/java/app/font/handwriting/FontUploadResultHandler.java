/*
 * Receives the outcome of a handwriting upload started by MakeFontManager, shows a toast for a
 * failed send and forwards the outcome to the manager's callback. It clears the manager's
 * uploadTask on failures, so the manager accepts a new upload.
 */
package app.font.handwriting;

import android.text.TextUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.makefont.R;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ToastUtils;
import handwriting.HandWritingInfo;

public final class FontUploadResultHandler implements UploadResultListener2 {

    public final MakeFontManager manager;
    public final HandWritingInfo font;

    public FontUploadResultHandler(HandWritingInfo font, MakeFontManager manager) {
        this.manager = manager;
        this.font = font;
    }

    @Override
    public void requestSendComplete(String taskId) {
        ThemeLog.debug("ResUploadManager", "requestSendComplete:taskId=" + taskId);
        // With no callback, for example after release, nothing is forwarded and uploadTask stays
        // set even for an empty id. A non-empty id counts as success and leaves uploadTask set, so
        // that manager starts no further upload.
        if (manager.callback != null) {
            if (!TextUtils.isEmpty(taskId)) {
                manager.callback.uploadSucess(taskId);
            } else {
                // A null or empty task id is treated as a failure and is reported with an empty
                // code.
                manager.uploadTask = null;
                manager.callback.uploadFailed("");
            }
        }
    }

    @Override
    public void requestSendFailed(String code) {
        // the page turns its make button back on, so a later make starts a new upload
        manager.uploadTask = null;
        HandWritingInfo curFont = font;
        // The toast and the font's failed state need a font; the callback below still receives the
        // code when the font is null.
        if(curFont != null) {
            ThemeApp context = ThemeApp.getInstance();
            if (TextUtils.equals(code, "30051")) {
                ToastUtils.showToast(context, R.string.make_font_commit_duplicate_name_toast);
            } else if ("30052".equals(code)) {
                ToastUtils.showToast(context, R.string.handwriting_making_toase);
            } else {
                ToastUtils.showToast(context, R.string.make_font_commit_failed_toast);
            }
            curFont.makeFontFailed();
        }
        if (manager.callback != null) {
            manager.callback.uploadFailed(code);
        }

    }
}
