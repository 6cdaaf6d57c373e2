/*
 * Lazily created singleton that builds and shows the rename dialog for a handwriting font. It
 * keeps the shown dialog and its error line so that later calls can report errors or close it.
 * showMakeFontDialog inflates the layout and wires a clear icon, a name filter with an 8-character
 * cap, a length watcher, and confirm and close buttons that report to the given RenameCallback.
 * showError and cancelDialog act on the state left by the last show call, so before any show they
 * do nothing.
 */
package app.makefont;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.makefont.R;
import com.evmerel.theme.os.app.VDialogToolUtils;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.utils.FontUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.torviria.widget.button.VButton;
import com.torviria.widget.edittext.VEditText;
import com.vivo.vivowidget.AnimRoundRectButton;
import handwriting.HandWritingInfo;

public final class MakeFontDialogUtils {

    /**
     * Declared volatile so the double-checked locking in getInstance publishes a fully built
     * instance to other threads.
     */
    public static volatile MakeFontDialogUtils instance;

    /**
     * Dialog from the most recent show call. cancelDialog dismisses it and sets it back to null.
     */
    public VDialogToolUtils dialog;
    /**
     * Error line of the most recent dialog. showError writes into it.
     */
    public TextView tipsView;

    /**
     * Double-checked locking: the unlocked check skips synchronization once the instance exists,
     * and the second check under the lock stops two threads from each creating an instance.
     */
    public static MakeFontDialogUtils getInstance() {
        if (instance == null) {
            synchronized (MakeFontDialogUtils.class) {
                if (instance == null) {
                    MakeFontDialogUtils dialogUtility = new MakeFontDialogUtils();
                    dialogUtility.dialog = null;
                    instance = dialogUtility;
                }
            }
        }
        return instance;
    }

    /** 取消弹窗 */
    public void cancelDialog(){
        if (dialog != null) {
            dialog.dismiss();
            // Nulling the field makes a repeated cancel do nothing.
            dialog = null;
            tipsView.setVisibility(View.GONE);
        }
    }

    /**
     * 弹窗报错信息
     */
    public void showError(int error) {
        // A zero resource id, or no dialog shown yet, leaves nothing to display, so the call is
        // ignored. Otherwise the id is loaded as a string resource.
        if (tipsView == null || error == 0) {
            return;
        }
        tipsView.setText(error);
        tipsView.setVisibility(View.VISIBLE);
    }

    /**
     * 展示重命名字体弹窗
     * @param titleText 弹窗标题
     */
    public void showMakeFontDialog(Context context, String titleText, String contentText, String btn1Text, String btn2Text, HandWritingInfo handWritingInfo, RenameCallback renameCallback) {
        // A null font returns before any dialog is built, leaving dialog and tipsView unchanged.
        if (handWritingInfo == null) {
            return;
        }
        try {
            VDialogToolUtils tempDialog = VDialogToolUtils.newInstance();
            View editView = View.inflate(context, R.layout.rename_font_pack_layout, null);

            // The built dialog is stored in the dialog field for cancelDialog, while the close
            // button gets tempDialog itself.
            dialog = tempDialog.buildVigourDialogBuilder(true, context, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setView(editView).create().show();

            VButton btnConfirm = editView.findViewById(R.id.rename_button_agree);
            TextView title = editView.findViewById(R.id.tv_popup_title);
            title.setTypeface(FontUtils.getHanYiTypeface(75, 0, true, true));
            title.setText(titleText);


            TextView content = editView.findViewById(R.id.tv_popup_content);
            if (!TextUtils.isEmpty(contentText)) {
                content.setVisibility(View.VISIBLE);
                content.setText(contentText);
            } else {
                content.setVisibility(View.GONE);
            }

            TextView tips = editView.findViewById(R.id.tv_foot_lang);
            VEditText etNewName = editView.findViewById(R.id.ed_font_pack);
            ThemeUtils.setNightMode(etNewName, 0);
            // getTextCursorDrawable exists only from Android Q (API 29), so the cursor tint is
            // applied only there.
            if (ThemeUtils.isAndroidQorLater()) {
                // Android Q 及以上系统
                // 设置VEditText控件的光标的颜色
                Drawable cusorDrawable = etNewName.getTextCursorDrawable();
                if (cusorDrawable != null) {
                    cusorDrawable.setTint(ThemeIconUtils.getOS4SysColor(2, 1, ThemeApp.getInstance().getColor(R.color.theme_color)));
                    etNewName.setTextCursorDrawable(cusorDrawable);
                }
            }


            NameInputFilter filter = new NameInputFilter();
            ImageView imageView = editView.findViewById(R.id.image_delete_ed);
            imageView.setOnClickListener(new ClearTextClickListener(etNewName));

            // NameInputFilter runs before the length filter. Together they cap the name at 8
            // characters, the same 8 shown in the counter text.
            etNewName.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(8)});
            tipsView = editView.findViewById(R.id.rename_failed_tips);
            // The watcher is added before the prefill below so that setText triggers it, enabling
            // confirm and showing the clear icon for a non-empty name.
            etNewName.addTextChangedListener(new NameLengthWatcher(etNewName, tips, btnConfirm, imageView));
            String name = handWritingInfo.getName();
            if (!TextUtils.isEmpty(name)) {
                etNewName.setText(name);
                etNewName.selectAll();
                // setText passes the name through the filters, so a 10-character name is cut to 8
                // and the counter reads 8/8.
                tips.setText(etNewName.getText().length() + "/" + 8);
            }

            btnConfirm.setText(btn1Text);
            // Confirm does not dismiss the dialog. It only hands the text to renameCallback,
            // leaving closing or showError to the caller.
            btnConfirm.setOnClickListener(new SubmitClickListener(etNewName, renameCallback));

            AnimRoundRectButton btnClose = editView.findViewById(R.id.rename_button_close);
            btnClose.setTypeface(FontUtils.getHanYiTypeface(70, 0, true, true));
            btnClose.setShowLineBg(false);
            btnClose.setText(btn2Text);
            // The close button receives the tool object that built the dialog and dismisses
            // through it after notifying onCanceled.
            btnClose.setOnClickListener(new CancelClickListener(renameCallback, tempDialog));

        } catch (Exception e) {
            // Any failure while building or wiring the dialog is logged and swallowed. If it
            // happens after show, a partly set up dialog stays on screen.
            ThemeLog.e("MakeFontDlgUtils", "showMakeFontDialog err : ", e);
        }
    }


}
