/*
 * Runs the make-font flow for one page. showMakeFontDlalog opens the naming dialog with a
 * MakeFontDialogCallback, and each name from the dialog is checked by a task posted to
 * ThreadManager. A valid name leads to startMakeFont, and the upload's outcome comes back through
 * FontUploadResultHandler to callback. After release, context and callback are null, so no dialog
 * opens and results are no longer forwarded.
 */
package app.font.handwriting;

import android.content.Context;

import com.evmerel.theme.DataGather.DataGatherManager;
import com.evmerel.theme.makefont.R;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ToastUtils;
import app.makefont.MakeFontDialogUtils;
import handwriting.HandWritingInfo;

public final class MakeFontManager {

    /**
     * Set while an upload is in flight or after one has succeeded; FontUploadResultHandler reads
     * it and clears it on failure.
     */
    public UploadHandwritingTask uploadTask = null;
    public Context context;
    public UploadResultListener callback;

    public MakeFontManager(Context context, HandWritingInfo font, UploadResultListener callback) {
        this.callback = callback;
        this.context = context;
    }

    public void release() {
        context = null;
        callback = null;
    }

    public void showMakeFontDlalog(HandWritingInfo font, NameValidCallback callback) {
        // Without a network only a toast is shown; a null font or a released manager shows nothing
        // and reports nothing.
        if (NetworkUtilities.isNetworkDisConnect()) {
            ToastUtils.showNetworkErrorToast();
        } else if (font != null && context != null) {
            String title = context.getString(R.string.make_font_sure_title);
            String message = context.getString(R.string.make_font_sure_message);
            String positive = context.getString(R.string.make_font_update_pos);
            String nagetive = context.getString(R.string.cancel);
            MakeFontDialogCallback owner = new MakeFontDialogCallback(this, font, callback);
            MakeFontDialogUtils.getInstance().showMakeFontDialog(context, title, message, positive, nagetive, font, owner);
            DataGatherManager.getInstance().reportAIFontScreenMakeFontDlgExpose();
            DataGatherManager.getInstance().reportAIFontScreenMakeFontBtnClick();
        }
    }

    /**
     * Each call posts its own task, and earlier checks are not cancelled, so several results can
     * arrive for one dialog.
     */
    public void startCheckNameTask(String font, final NameCheckCallback callback) {
        CheckFontNameTask checkTask = new CheckFontNameTask(font, callback);
        ThreadManager.getInstance().postTask(checkTask, null);
    }

    public void startMakeFont(HandWritingInfo font, String name) {
        // only one upload runs per manager at a time; a failed upload clears it
        // (FontUploadResultHandler), so the user's make after a failure runs.
        if (uploadTask != null) {
            return;
        }
        uploadTask = new UploadHandwritingTask(font, name, new FontUploadResultHandler(font, this));
        ThreadManager.getInstance().postTask(uploadTask, null);
    }
}
