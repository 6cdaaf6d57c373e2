/*
 * Builds the confirmation dialog for applying a flip theme. The constructor inflates the layout
 * and creates the dialog through VDialogToolUtils. It then fills in the message, a close prompt
 * with a tappable link, and a "not remind again" checkbox. Button taps go to
 * ApplyDialogClickListener, which reads callback and notRemindCheckBox from this object at click
 * time, so callback has to be set before the user taps. show displays the dialog after
 * construction.
 */
package com.evmerel.individualize.flip.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;


import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.os.app.VDialogToolUtils;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.utils.ThemeUtilsHelperImpl;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.TypefaceUtils;
import com.torviria.widget.selection.VCheckBox;
import router.ServiceLocator;

public final class FlipApplyThemeConfirmDialog {
    public final TextView closePromptText;
    public final TextView contentText;
    public final VDialogToolUtils dialogTool;
    public final View contentView;
    /**
     * The constructor leaves this null, and it is read only when a button is tapped or the dialog
     * is cancelled. While it is null, button taps skip the notification and only dismiss.
     */
    public ApplyThemeCallback callback;
    public final VCheckBox notRemindCheckBox;

    public FlipApplyThemeConfirmDialog(Context context) {
        contentView =
                LayoutInflater.from(context).inflate(R.layout.dialog_flip_apply_theme_confirm, null);
        dialogTool = VDialogToolUtils.newInstance();
        // Slide-down and touches outside do not cancel it; Back does, and tells the callback as
        // Cancel does. Button type 1 is apply and 0 is cancel.
        dialogTool.buildVigourDialogBuilder(true, context, -2)
                .setTitle(((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getChangeFlipOuterScreenStrId())
                .setView(contentView)
                .setPositiveButton(R.string.apply, new ApplyDialogClickListener(this, 1))
                .setNegativeButton(R.string.cancel, new ApplyDialogClickListener(this, 0))
                .setOnCancelListener(d -> { if (callback != null) callback.onCancel(); })
                .create().setCancelOnSlideDown(false).setCanceledOnTouchOutside(false);
        contentText = contentView.findViewById(R.id.tv_content);
        closePromptText = contentView.findViewById(R.id.tv_close_prompt);
        // The checkbox is styled right below, so the layout has to contain cb_not_remind_again.
        notRemindCheckBox = contentView.findViewById(R.id.cb_not_remind_again);
        notRemindCheckBox.setCheckBackgroundColor(ThemeApp.getInstance().getResources().getColor(R.color.theme_base_color));
        ThemeUtils.setNightMode(notRemindCheckBox, 0);
        TypefaceUtils.setTypeface(contentText, 55);
        TypefaceUtils.setTypeface(closePromptText, 55);
        if (context != null) {
            String goOff = context.getString(((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getGoOffStrId());
            String closePrompt =
                    String.format(context.getString(((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getFlipResClosePathStrId()));
            // If the link text is not found, indexOf returns -1 and the span starts at 0. For
            // example, link text of 6 characters found at index 10 spans 10 to 16, and spans 0 to
            // 6 when it is missing.
            int startPosition = Math.max(closePrompt.indexOf(goOff), 0);
            int endPosition = startPosition + goOff.length();
            SpannableStringBuilder builder = new SpannableStringBuilder(closePrompt);
            // The click span and the color span cover the same range, so the color span gives the
            // link its color.
            builder.setSpan(new GoOffClickSpan(), startPosition, endPosition, 0);
            int mainColor = ThemeIconUtils.getOS4SysColor(2, 1,
                    context.getColor(R.color.theme_color));
            builder.setSpan(new ClosePromptColorSpan(mainColor),
                    startPosition, endPosition, 0);
            closePromptText.setText(builder);
            contentText.setText(((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getFlipResApplyStrId());
            // LinkMovementMethod passes taps to the ClickableSpan, and the transparent highlight
            // hides the press highlight over the link.
            contentText.setMovementMethod(LinkMovementMethod.getInstance());
            closePromptText.setMovementMethod(LinkMovementMethod.getInstance());
            contentText.setHighlightColor(Color.TRANSPARENT);
            closePromptText.setHighlightColor(Color.TRANSPARENT);
        }
        notRemindCheckBox.setOnCheckedChangeListener(new ApplyCheckChangeListener());
    }

    public final void show() {
        // The positive button color is set on the dialog that show returns.
        dialogTool.show().setPositiveButtonColor(ThemeApp.getInstance().getColor(R.color.theme_color));
    }

    // Opens the theme settings page (pageType 101), where the flip outer-screen theme is turned off.
    private static final class GoOffClickSpan extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            Bundle args = new Bundle();
            args.putInt("pageType", 101);
            ServiceLocator.jump("/MineModule/ThemeSettings", args);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
    }

    // Colors the "go off" link text in the close prompt.
    private static final class ClosePromptColorSpan extends ForegroundColorSpan {
        ClosePromptColorSpan(int color) {
            super(color);
        }
    }
}
