/*
 * Handles a choice in the screen-writing fragment's popup menu by matching the chosen row's title
 * against localized strings. The rename row opens a name dialog, and every text change starts a
 * name check. When online, the delete row opens a confirmation that, on confirm, plays a sound,
 * deletes the handwriting file, reports the choice and closes the activity. A row with any other
 * title only closes the popup.
 */
package app.makefont.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.makefont.R;
import com.evmerel.theme.makefont.RenameCallback;
import com.evmerel.theme.makefont.ScreenWritingFragment;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ToastUtils;
import account2.DialogUtils;
import app.makefont.MakeFontDialogUtils;

public class ScreenWritingItemClickListener implements AdapterView.OnItemClickListener {
    public final ScreenWritingFragment fragment;

    public ScreenWritingItemClickListener(ScreenWritingFragment vScreenWritingFragment) {
        this.fragment = vScreenWritingFragment;
    }

    @Override
    // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> adapterView, View itemView, int position, long id) {
        // The popup is dismissed first, so it closes even when the position is out of range or the
        // title matches nothing.
        this.fragment.popupWindow.dismiss();
        // Keeps get() in range; for example, with 2 rows, positions 0 and 1 pass and position 2 is
        // skipped.
        if (this.fragment.dataList != null && this.fragment.dataList.size() - 1 >= position) {
            String title = this.fragment.dataList.get(position).title;
            // Rows are recognised by display text, so their titles must come from these same
            // string resources.
            if (TextUtils.equals(title, ThemeApp.getInstance().getString(R.string.rename_make_font_button))) {
                // The rename label is also used as the dialog's tip text.
                String tips = ThemeApp.getInstance().getString(R.string.rename_make_font_button);
                String sure = ThemeApp.getInstance().getString(R.string.wallpaper_ok);
                String cancel = ThemeApp.getInstance().getString(R.string.rebuy_begin_dialog_btn2);
                MakeFontDialogUtils.getInstance().showMakeFontDialog(this.fragment.getActivity(),
                        tips, null, sure, cancel, this.fragment.curHandWriting, new MakeFontDialogUtils.NameInputCallback() {
                            @Override
                            public void onTextChanged(String s) {
                                // Each text change starts a name check. Nothing runs while
                                // makeFontDialog is null.
                                if (fragment.makeFontDialog != null) {
                                    fragment.makeFontDialog.startCheckNameTask(s, new RenameCallback(fragment, s));
                                }
                            }

                            @Override
                            public void onCanceled() {

                            }
                        });
            } else if (TextUtils.equals(title, ThemeApp.getInstance().getString(R.string.delete_make_font_button))) {
                // When offline, deletion stops here with a toast, before any dialog is shown or
                // any report is sent.
                if (NetworkUtilities.isNetworkDisConnect()) {
                    ToastUtils.showNetworkErrorToast();
                    return;
                }
                String dialogTitle = ThemeApp.getInstance().getString(R.string.del_single_msg_new, this.fragment.context.getString(R.string.tab_font));


                String deleteType = "0";
                // Statuses 10, 11 and 12 map to report types "0", "1" and "2"; any other status
                // keeps "0".
                switch (this.fragment.curHandWriting.getStatus()) {
                    case 10:
                        deleteType = "0";
                        break;
                    case 11:
                        deleteType = "1";
                        break;
                    case 12:
                        deleteType = "2";
                        break;
                }
                // Copied into a variable that is never reassigned so the anonymous listener can
                // capture it, because deleteType is reassigned in the switch.
                String deleteTypeCopy = deleteType;
                DialogUtils.showDelDialog(this.fragment.getActivity(), dialogTitle, new DialogUtils.DeleteDialogListener() {
                    @Override
                    // DialogUtils.DeleteDialogListener
                    public void onDelete() {
                        // curHandWriting is read again when the user confirms, and nothing is
                        // deleted if it has become null.
                        if (fragment.curHandWriting != null) {
                            ResListUtils.startPlayDeleteMedia(ThemeApp.getInstance().getApplicationContext());
                            fragment.curHandWriting.deleteFile();
                            VivoDataReporter.getInstance().reportAIFontScreenDeleteFontDlgClick(true, deleteTypeCopy);
                            fragment.closeActivity();
                        }
                    }

                    @Override
                    // DialogUtils.DeleteDialogListener
                    public void onCanceled() {
                        VivoDataReporter.getInstance().reportAIFontScreenDeleteFontDlgClick(false, deleteTypeCopy);
                    }
                });
                // Exposure is reported as soon as the dialog is requested, with the same type that
                // the confirm and cancel reports use.
                VivoDataReporter.getInstance().reportAIFontScreenDeleteFontDlgExpose(deleteType);
            }

        }
    }
}
