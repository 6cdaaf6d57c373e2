/*
 * Handles a share menu pick by comparing the given title with two string resources. The
 * download-picture entry runs getSharePicData in the web page, closes the share dialog, opens an
 * exporting progress dialog that cannot be cancelled, and slides the share view back; it does
 * nothing when no web view was given. The copy-link entry puts the layout's share link on the
 * clipboard as plain text, shows a success toast and slides the panel back. A title that matches
 * neither resource is ignored.
 */
package app.share.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.external.ability.R;
import com.evmerel.theme.os.app.VDialogToolUtils;
import com.evmerel.theme.share.ShareViewLayout;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.widget.MyWebView;
import androidx.profileinstaller.c_2;

public final class ShareMenuClickListener implements ShareMenuListener{

    public final ShareViewLayout shareLayout;
    public final MyWebView webView;

    public ShareMenuClickListener(ShareViewLayout layout, MyWebView web) {
        this.shareLayout = layout;
        this.webView = web;
    }

    public void onClick(String webTitle) {
        ShareViewLayout layout = this.shareLayout;
        // The match is on localized text, so callers must pass a title read from the same
        // resources, as WeChatShareHandler does.
        if (webTitle.equals(layout.getResources().getString(R.string.h5_share_download_pic))) {
            int defaultFlag = ShareViewLayout.defaultFlag;
            layout.getClass();
            if (this.webView != null) {
                // A javascript: URL runs the named function inside the page, and loadUrl returns
                // without waiting for its result.
                this.webView.loadUrl("javascript:getSharePicData()");
                layout.dismissDialog();
                // The dialog cannot be cancelled, so it stays until code dismisses it. In this
                // package the decode and save paths call dismissDialog.
                layout.dialogTool = VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, layout.getContext(), -9)
                        .setTitle(R.string.exporting)
                        .setVigourProgressLayout().setCancelable(false)
                        .create();
                Window window = layout.dialogTool.getDialog().getWindow();
                if (window != null) {
                    if (ThemeUtils.needChangeDialogStyle()) {
                        // The custom window animation is applied only when ThemeUtils reports that
                        // the dialog style needs changing.
                        window.setWindowAnimations(com.evmerel.theme.R.style.dialog_apply_animation);
                    }
                }
                window.setGravity(Gravity.CENTER);
                // A failure in show is caught and logged, so the slide-back below still runs.
                try {
                    layout.dialogTool.show();
                } catch (Exception e) {
                    c_2.o(e, new StringBuilder("error on "), "ShareViewLayout");
                }
                layout.runShareAnimator(-layout.shareView.getHeight(), 0, false);
            }

        } else {
            if (webTitle.equals(layout.getResources().getString(R.string.h5_share_copy_link))) {
                String url = layout.shareLink;
                layout.getClass();
                try {
                    // "clipboard" is the system service name for the clipboard. The "Label" text
                    // is only a description attached to the clip.
                    ClipboardManager manager = (ClipboardManager)ThemeApp.getInstance().getSystemService("clipboard");
                    ClipData data = ClipData.newPlainText("Label", url);
                    manager.setPrimaryClip(data);
                    Context context = ThemeApp.getInstance();
                    String tips = layout.getResources().getString(R.string.h5_share_copy_link_success);
                    ToastUtils.showToast(context, tips);
                    // This call sits inside the try, so the panel stays open if the copy throws.
                    layout.runShareAnimator(-layout.shareView.getHeight(), 0, false);
                } catch (Exception e) {
                    c_2.o(e, new StringBuilder("copy: error"), "ShareViewLayout");
                }
            }
        }
    }
}
