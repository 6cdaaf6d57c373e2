/*
 * A dialog radio button that, when a global theme is applied, looks up a themed text color by name
 * and applies it again after text-appearance changes and uiMode changes. A dialogTextColorResId of
 * 0 means there is no override, and the style's own color stays.
 */
package com.torviria.widget.dialog;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;

import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.widget.selection.VRadioButton;

public class VDialogCustomRadioButton extends VRadioButton {
    public int currentUiMode = 0;
    public int dialogTextColorResId = 0;
    public VDialogCustomRadioButton(Context context) {
        super(context, (AttributeSet) null);
    }

    public VDialogCustomRadioButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VDialogCustomRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The starting uiMode, compared in onConfigurationChanged so that work is done only on a
        // real mode change.
        currentUiMode = context.getResources().getConfiguration().uiMode;
        if(ColorClickListener.isGlobalThemeApplied(context)){
            dialogTextColorResId = VGlobalThemeUtils.getGlobalIdentifier(context,"dialog_text_color","color","vivo");
            if( dialogTextColorResId != 0){
                setTextColor(context.getResources().getColor(dialogTextColorResId));
            }
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The inherited follow-system-color setting is reapplied first and the themed text color
        // second, so the override wins over any color the first call sets.
        if(ColorClickListener.updateOnUiModeChange && currentUiMode != newConfig.uiMode){
            currentUiMode = newConfig.uiMode;
            setFollowSystemColor(mFollowSystemColor);
            if(dialogTextColorResId != 0){
                setTextColor(getResources().getColor(dialogTextColorResId));
            }
        }
    }

    @Override
    public final void setTextAppearance(Context context, int resid) {
        // The super call can reset the text color from the style, so the override is set again
        // afterwards.
        super.setTextAppearance(context, resid);
        if(dialogTextColorResId != 0){
            setTextColor(context.getResources().getColor(dialogTextColorResId));
        }
    }

    /**
     * Only stores the id; it takes effect on the next setTextAppearance or uiMode change, not
     * right away.
     */
    public void setTextColorResId(int id) {
        dialogTextColorResId = id;
    }
}
