/*
 * Shows a confirmation dialog with apply and cancel buttons, a prompt text and a not-remind-again
 * checkbox. The constructor inflates the layout, creates the dialog and wires the views in one
 * pass, so show can be called right after construction. Apply notifies the listener, stores the
 * checkbox state under the flip_apply_not_remind_again preference and then dismisses. Cancel
 * notifies the listener and dismisses. Inside the close-path prompt, a keyword is made tappable
 * and opens the theme settings page.
 */
package com.evmerel.theme.flip.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.os.app.VDialogToolUtils;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.utils.TypefaceUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.torviria.widget.selection.VCheckBox;

import router.ServiceLocator;

public class FlipApplyThemeConfirmDialog {

    private static final String TAG = "FlipApplyThemeConfirmDialog";

    private Context mContext;
    private View mView;
    //弹窗dialog
    private VDialogToolUtils mDialogToolUtils;
    private TextView tvContent;
    private TextView tvClosePrompt;
    private VCheckBox mCbNotRemindAgain;
    /**
     * Optional; both button handlers check it for null, so the dialog works without a listener.
     */
    private OnFlipApplyThemeListener mOnFlipApplyThemeListener;

    public FlipApplyThemeConfirmDialog(Context context) {
        mContext = context;
        ininView();
    }

    public void ininView() {

        // 初始化弹窗布局
        mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_flip_apply_theme_confirm, null);

        // 添加dialog
        mDialogToolUtils = VDialogToolUtils.newInstance();
        mDialogToolUtils.buildVigourDialogBuilder(true, mContext, -2)
                // dialog的标题
                .setTitle(R.string.change_external_screen_style)
                // 设置布局view
                .setView(mView)
                // 设置按钮
                .setPositiveButton(R.string.apply, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        //应用
                        if (mOnFlipApplyThemeListener != null) {
                            // The listener runs before the preference is written, so if its
                            // callback reads the preference it sees the value saved last time.
                            mOnFlipApplyThemeListener.onFlipApplyTheme();
                        }
                        boolean isChecked = false;
                        if (mCbNotRemindAgain != null) {
                            isChecked = mCbNotRemindAgain.isChecked();
                        }
                        ThemeLog.i(TAG, "isChecked: " + isChecked);
                        //保存是否有不在提醒勾选
                        SharedPrefUtils.putBooleanSPValue("flip_apply_not_remind_again", isChecked);

                        if (mDialogToolUtils != null) {
                            mDialogToolUtils.dismiss();
                        }
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        //取消
                        if (mOnFlipApplyThemeListener != null) {
                            // Cancel does not touch the not-remind-again preference, so any
                            // earlier saved choice stays as it was.
                            mOnFlipApplyThemeListener.onCancel();
                        }
                        mDialogToolUtils.dismiss();
                    }
                }).create();

        // The views come from mView, the layout already handed to the builder, so looking them up
        // after create still reaches the views the dialog shows.
        tvContent = mView.findViewById(R.id.tv_content);
        tvClosePrompt = mView.findViewById(R.id.tv_close_prompt);
        mCbNotRemindAgain = mView.findViewById(R.id.cb_not_remind_again);
        mCbNotRemindAgain.setCheckBackgroundColor(ThemeApp.getInstance().getResources().
                getColor(R.color.theme_base_color));
        ThemeUtils.setNightMode(mCbNotRemindAgain, 0);

        TypefaceUtils.setTypeface(tvContent, 55);
        TypefaceUtils.setTypeface(tvClosePrompt, 55);
        // setContent needs tvContent and tvClosePrompt, so it has to run after the lookups above.
        setContent();

        // This listener only logs; the checkbox state is read and saved only when apply is
        // pressed.
        mCbNotRemindAgain.setOnCheckedChangeListener((buttonView, isChecked) -> {
            ThemeLog.i(TAG, "onCheckedChanged isChecked: " + isChecked);
        });
    }

    // The "not remind again" checkbox handler, as CheckedChangeDispatcher forwards it.
    static void onNotRemindCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ThemeLog.i(TAG, "onCheckedChanged isChecked: " + isChecked);
    }

    private void setContent() {
        if (mContext == null) {
            return;
        }
        String clickKeyword = mContext.getString(R.string.go_off);
        String closePathStr = String.format(mContext.getString(R.string.flip_application_resources_close_path));
        // If the keyword is not found in the prompt, the span falls back to the first
        // keyword-length characters. For example, a 4-character keyword found at index 20 gives
        // the range 20 to 24, while a missing one gives 0 to 4.
        int startIndex = closePathStr.indexOf(clickKeyword);
        //没找到这里直接设为0
        if (startIndex < 0) {
            startIndex = 0;
        }
        int endIndex = startIndex + clickKeyword.length();
        SpannableStringBuilder spanner = new SpannableStringBuilder(closePathStr);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Tapping the keyword routes to /MineModule/ThemeSettings with pageType 101 in the
                // arguments.
                Bundle args = new Bundle();
                args.putInt("pageType", 101);
                ServiceLocator.jump("/MineModule/ThemeSettings", args);
            }
        };

        spanner.setSpan(clickableSpan, startIndex, endIndex, 0);
        int sysColor = ThemeIconUtils.getOS4SysColor(2, 1, mContext.getColor(R.color.theme_color));
        // This UnderlineSpan only recolours the keyword with the system colour and turns the
        // underline off, so the keyword shows as coloured text with no underline.
        spanner.setSpan(new UnderlineSpan(){
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(sysColor);
                ds.setUnderlineText(false);
            }
        }, startIndex, endIndex, 0);
        tvClosePrompt.setText(spanner);

        tvContent.setText(R.string.flip_application_resources_data);
        //设置点击可跳转效果
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        // LinkMovementMethod is what delivers taps to the ClickableSpan; without it the keyword
        // would not react.
        tvClosePrompt.setMovementMethod(LinkMovementMethod.getInstance());
        // A highlight colour of 0 is fully transparent, so no highlight box appears while the link
        // is pressed.
        tvContent.setHighlightColor(0);
        tvClosePrompt.setHighlightColor(0);
    }

    public void setOnFlipApplyThemeListener(OnFlipApplyThemeListener onFlipApplyThemeListener) {
        mOnFlipApplyThemeListener = onFlipApplyThemeListener;
    }

    public void show() {
        // The positive button is recoloured on the shown dialog that show returns, using the theme
        // colour.
        mDialogToolUtils.show().setPositiveButtonColor(ThemeApp.getInstance().getColor(R.color.theme_color));
    }

    /**
     * onFlipApplyTheme is called from the apply button and onCancel from the cancel button.
     */
    public interface OnFlipApplyThemeListener {
        void onFlipApplyTheme();
        void onCancel();
    }

}
