/*
 * Drives the make-font flow for one screen. showMakeFontDlalog opens the confirm dialog, and its
 * listener chain runs startCheckNameTask and, once the name is valid, startMakeFont. The upload
 * result comes back through the UploadCallback given at construction. release drops the context
 * and callback, so dialog and upload callbacks after that are ignored.
 */
package com.evmerel.theme.makefont;

import android.content.Context;
import android.text.TextUtils;

import app.assets.LogHelper;
import app.makefont.MakeFontDialogUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ToastUtils;
import handwriting.HandWritingInfo;

/**
 * 制作字体管理器
 */
public class MakeFontController {
    public Context context;
    public MakeFontUploadTask commitTask = null;
    public UploadCallback uploadCallback;

    /**
     * The info argument is not stored; each dialog call receives its own HandWritingInfo.
     */
    public MakeFontController(Context context, HandWritingInfo info, UploadCallback callback) {
        this.uploadCallback = callback;
        this.context = context;
    }

    /**
     * After release, showMakeFontDlalog returns early and upload results no longer reach the
     * caller.
     */
    public void release() {
        context = null;
        uploadCallback = null;
    }

    /**
     * 显示制作对话框
     */
    public void showMakeFontDlalog(HandWritingInfo info, NameValidCallback callback) {
        // The network check runs first, so the error toast shows even when info or context is
        // null.
        if (NetworkUtilities.isNetworkDisConnect()) {
            ToastUtils.showNetworkErrorToast();
            return;
        }
        if (info == null || context == null) {
            return;
        }
        String title = context.getString(R.string.make_font_sure_title);
        String contentText = context.getString(R.string.make_font_sure_message);
        String leftBtnText = context.getString(R.string.make_font_update_pos);
        String rightBtnText = context.getString(R.string.rebuy_begin_dialog_btn2);
        // The dialog listener carries this controller, the info and the name callback, which is
        // how a submitted name comes back to startCheckNameTask.
        MakeFontDialogUtils.getInstance().showMakeFontDialog(context, title, contentText, leftBtnText, rightBtnText, info, new MakeFontDialogListener(this, info, callback));
        VivoDataReporter.getInstance().reportAIFontScreenMakeFontDlgExpose();
        VivoDataReporter.getInstance().reportAIFontScreenMakeFontBtnClick();
    }

    /**
     * The name check runs on the ThreadManager pool; its result goes to the given callback.
     */
    public void startCheckNameTask(String newName, CheckFontNameTask.CheckFontNameCallback callback) {
        CheckFontNameTask checkTask = new CheckFontNameTask(newName, callback);
        ThreadManager.getInstance().postTask(checkTask, null);
    }

    /**
     * 开始制作字体
     */
    public void startMakeFont(final HandWritingInfo info, final String newName) {
        // commitTask is never cleared in this class, so each controller instance starts at most
        // one upload.
        if (commitTask != null) {
            return;
        }
        commitTask = new MakeFontUploadTask(info, newName, false, new MakeFontUploadTask.UploadCallback() {
            @Override
            public void requestSendComplete(String requestId) {
                LogHelper.logDebugPair("requestSendComplete:taskId=", requestId, "ResUploadManager");
                if (uploadCallback != null) {
                    // A send that completes with an empty request id is reported as a failure with
                    // an empty error code.
                    if (!TextUtils.isEmpty(requestId)) {
                        uploadCallback.uploadSucess(requestId);
                    } else {
                        uploadCallback.uploadFailed("");
                    }
                }
            }

            @Override
            public void requestSendFailed(String errCode) {
                // Error code 30051 and 30052 each get their own toast; any other code gets the
                // generic failure toast.
                if (info != null) {
                    ThemeApp context = ThemeApp.getInstance();
                    if (TextUtils.equals(errCode, "30051")) {
                        ToastUtils.showToast(context, R.string.make_font_commit_duplicate_name_toast);
                    } else if ("30052".equals(errCode)) {
                        ToastUtils.showToast(context, R.string.handwriting_making_toase);
                    } else {
                        ToastUtils.showToast(context, R.string.make_font_commit_failed_toast);
                    }
                    // The info is marked failed before the owner's callback runs, so the callback
                    // sees the failed state.
                    info.makeFontFailed();
                }
                if (uploadCallback != null) {
                    uploadCallback.uploadFailed(errCode);
                }
            }

        });
        ThreadManager.getInstance().postTask(commitTask, null);
    }

    // 提供名称检测是否完成的回调
    public interface NameValidCallback {
        void onNameValid();
    }

    // 上传任务回调
    public interface UploadCallback {
        void uploadSucess(String taskId);

        void uploadFailed(String requestId);
    }
}
