/*
 * Handles a choice in the screen-writing popup menu. It closes the popup, looks up the chosen item
 * and compares its title with localized strings. The rename entry opens a name dialog, and the
 * delete entry opens a delete confirmation.
 */
package app.font.handwriting;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.makefont.R;
import com.evmerel.theme.makefont.ScreenWritingFragment;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.rich.payment.utils.DialogUtils;
import com.evmerel.theme.utils.ToastUtils;

import app.makefont.MakeFontDialogUtils;
import app.popup.ItemInfo;

public final class ScreenWritingItemClickListener implements AdapterView.OnItemClickListener {
    public final ScreenWritingFragment fragment;
    public ScreenWritingItemClickListener(ScreenWritingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The popup closes first, so it disappears even when the position check returns early.
        fragment.popupView.dismiss();
        // This returns when position is at least the list size. For example, with size 2 and
        // position 2, the check 1 < 2 is true and the method returns.
        if (null == fragment.pendingList || fragment.pendingList.size() - 1 < position) {
            return;
        }

        ItemInfo itemInfo = (ItemInfo) fragment.pendingList.get(position);
        String title = itemInfo.title;
        // Matching is done on displayed text, so a menu title must exactly equal the resource
        // string to be handled.
        if (TextUtils.equals(title, ThemeApp.getInstance().getString(R.string.rename_make_font_button))) {
            String title2 = ThemeApp.getInstance().getString(R.string.rename_make_font_button);
            String sure = ThemeApp.getInstance().getString(R.string.sure);
            String cancel = ThemeApp.getInstance().getString(R.string.cancel);
            // NameTextWatcher receives this listener, which gives it access to the fragment.
            MakeFontDialogUtils.getInstance().showMakeFontDialog(fragment.getActivity(), title2, null, sure, cancel, fragment.curHandWriting,
                    new NameTextWatcher(this));
        } else if (TextUtils.equals(title, ThemeApp.getInstance().getString(R.string.delete))) {
            // Deleting needs a network connection. When offline, only a toast is shown, and no
            // dialog is opened or reported.
            if (NetworkUtilities.isNetworkDisConnect()) {
                ToastUtils.showNetworkErrorToast();
                return;
            }

            String delTitle = ThemeApp.getInstance().getString(R.string.del_single_msg_new, fragment.context.getString(R.string.tab_font));

            // status 11 reports "1", status 12 reports "2", any other "0"
            String reportStatus = "0";
            // Status 10 and the default case give the same "0" value.
            switch (fragment.curHandWriting.getStatus()) {
                case 10:
                    reportStatus = "0";
                    break;
                case 11:
                    reportStatus = "1";
                    break;
                case 12:
                    reportStatus = "2";
                    break;
                default:
                    break;
            }
            // The same status value goes to the dialog callback and to the expose report, so the
            // later click report matches the exposure.
            DialogUtils.showDelDialog(fragment.getActivity(), delTitle, new DeleteFontDialogCallback(this, reportStatus));
            VivoDataReporter.getInstance().reportAIFontScreenDeleteFontDlgExpose(reportStatus);
        }
    }

}
