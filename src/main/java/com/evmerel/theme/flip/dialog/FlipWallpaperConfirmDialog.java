/*
 * Shows a confirmation dialog with a not-remind-again checkbox, whose state is saved under
 * FLIP_MULTIPLE_WALLPAPER_NOT_REMIND_AGAIN. The constructor inflates the layout, creates the
 * dialog and sets up the views in one pass, so show can follow construction directly. The positive
 * button calls the confirm listener and then stores the checkbox state; the negative button only
 * dismisses. An accessibility delegate gives screen readers spoken state and action labels for the
 * checkbox. Static handlers repeat the button steps for callers that forward view events.
 */
package com.evmerel.theme.flip.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.os.app.VDialogToolUtils;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.utils.AccessibilityUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.TypefaceUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.StringResUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.torviria.widget.selection.VCheckBox;

public class FlipWallpaperConfirmDialog {

    private final static String TAG = "FlipWallpaperConfirmDialog";

    /**
     * Public, so other code can read the same preference key this dialog writes.
     */
    public static final String FLIP_MULTIPLE_WALLPAPER_NOT_REMIND_AGAIN = "flip_multiple_wallpaper_not_remind_again";

    private Context mContext;
    private View mRootView;
    private VDialogToolUtils mDialogToolUtils;
    private VCheckBox mCbNotRemindAgain;
    private OnConfirmListener mOnConfirmListener;

    public FlipWallpaperConfirmDialog(Context context) {
        mContext = context;
        initView();
    }

    private void initView() {

        // 初始化弹窗布局
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_flip_wallpaper_confirm, null);

        // 添加dialog
        mDialogToolUtils = VDialogToolUtils.newInstance();
        mDialogToolUtils.buildVigourDialogBuilder(true, mContext, -1)
                // dialog的标题
                .setTitle(R.string.flip_tip_dialog_title)
                // 设置布局view
                .setView(mRootView)
                // 设置按钮
                .setPositiveButton(R.string.flip_tip_dialog_btn_cancel,(dialog,which) -> {
                    // The confirm listener runs before the preference is written, so if it reads
                    // the key it sees the value saved last time.
                    if (mOnConfirmListener != null) {
                        mOnConfirmListener.confirm();
                    }
                    boolean isChecked = false;
                    if (mCbNotRemindAgain != null) {
                        isChecked = mCbNotRemindAgain.isChecked();
                    }
                    ThemeLog.i(TAG, "isChecked: " + isChecked);
                    //保存是否有不在提醒勾选
                    SharedPrefUtils.putBooleanSPValue(FLIP_MULTIPLE_WALLPAPER_NOT_REMIND_AGAIN, isChecked);
                }).setNegativeButton(R.string.flip_tip_dialog_btn_confirm, (dialog,which) -> {
                    // The negative button leaves the saved preference untouched.
                    mDialogToolUtils.dismiss();
                }).create();

        // tvContent and tvNotRemindAgain are only styled here, so they stay local. The checkbox is
        // kept in a field because the button handlers and the accessibility delegate read it
        // later.
        TextView tvContent = mRootView.findViewById(R.id.tv_content);
        mCbNotRemindAgain = mRootView.findViewById(R.id.cb_not_remind_again);
        TextView tvNotRemindAgain = mRootView.findViewById(R.id.tv_not_remind_again);

        TypefaceUtils.setTypeface(tvContent, 55);
        TypefaceUtils.setTypeface(tvNotRemindAgain, 60);
        ThemeUtils.setNightMode(mCbNotRemindAgain, 0);

        mCbNotRemindAgain.setOnCheckedChangeListener((buttonView, isChecked) -> {
            ThemeLog.i(TAG, "onCheckedChanged isChecked: " + isChecked);
        });

        // Node info is rebuilt from the live checked state each time it is requested, so the
        // spoken state follows the checkbox.
        ViewCompat.setAccessibilityDelegate(mCbNotRemindAgain, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                // When checked, the checkbox is reported as a plain, non-clickable View with the
                // click action removed and the selected state, so no click action is offered on
                // it.
                if (mCbNotRemindAgain.isChecked()) {
                    info.setClassName(View.class.getName());
                    info.setClickable(false);
                    info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK);
                    info.setStateDescription(StringResUtils.getString(R.string.speech_text_selected));
                    // Both states use the same content description: the not-remind-again label,
                    // the separator, then the checkbox word.
                    info.setContentDescription(AccessibilityUtils2.stringAppend(StringResUtils.getString(R.string.flip_theme_apply_dialog_not_remind_again),
                            AccessibilityUtils2.separator, StringResUtils.getString(R.string.speech_text_checkbox)));
                } else {
                    // When unchecked, it is reported as a clickable Button with the not-selected
                    // state and a click action labelled with the select string.
                    info.setClassName(Button.class.getName());
                    info.setClickable(true);
                    info.setStateDescription(StringResUtils.getString(R.string.speech_text_no_selected));
                    info.setContentDescription(AccessibilityUtils2.stringAppend(StringResUtils.getString(R.string.flip_theme_apply_dialog_not_remind_again),
                            AccessibilityUtils2.separator, StringResUtils.getString(R.string.speech_text_checkbox)));
                    // A single space overrides the role description, in place of the Button role
                    // set above.
                    info.getExtras().putCharSequence("AccessibilityNodeInfo.roleDescription", " ");
                    info.addAction(new AccessibilityNodeInfoCompat.AccessibilityActionCompat(AccessibilityNodeInfoCompat.ACTION_CLICK
                            , StringResUtils.getString(R.string.speech_text_select)));
                }
            }
        });
    }

    public void setOnConfirmListenerr(OnConfirmListener listener) {
        mOnConfirmListener = listener;
    }

    public void show() {
        // A single colour, derived by getOS4SysColor from the dialog text colour, is applied to
        // both buttons after the dialog is shown.
        int sysColor = ThemeIconUtils.getOS4SysColor(2, 1,
                ThemeApp.getInstance().getColor(R.color.flip_wallpaper_dialog_text_color));
        mDialogToolUtils.show()
                .setPositiveButtonColor(sysColor)
                .setNegativeButtonColor(sysColor);
    }

    // Click and checkbox handlers for the dialog's views, as ClickDispatcher and
    // CheckedChangeDispatcher forward them: the same steps as the dialog's own buttons.
    static void onConfirmClick(FlipWallpaperConfirmDialog dialog, View view) {
        // The dialog is passed in because these handlers are static; being members of the class,
        // they can still read its private fields.
        if (dialog.mOnConfirmListener != null) {
            dialog.mOnConfirmListener.confirm();
        }
        // A null checkbox counts as unchecked, so false is saved.
        boolean isChecked = dialog.mCbNotRemindAgain != null && dialog.mCbNotRemindAgain.isChecked();
        ThemeLog.i(TAG, "isChecked: " + isChecked);
        SharedPrefUtils.putBooleanSPValue(FLIP_MULTIPLE_WALLPAPER_NOT_REMIND_AGAIN, isChecked);
    }

    static void onCancelClick(FlipWallpaperConfirmDialog dialog, View view) {
        // This handler only dismisses; nothing is saved.
        dialog.mDialogToolUtils.dismiss();
    }

    static void onNotRemindCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // This handler only logs; the state is saved by the confirm path.
        ThemeLog.i(TAG, "onCheckedChanged isChecked: " + isChecked);
    }

    /**
     * confirm is the only callback, so a dismissal by the negative button is not reported to the
     * listener.
     */
    public interface OnConfirmListener {
        void confirm();
    }
}
