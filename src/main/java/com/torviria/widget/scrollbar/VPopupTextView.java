/*
 * Displays the single-line label of the fast-scroll popup and styles it by a style number fixed at
 * construction. Style 1 hooks text colouring into the system colour callback. Style 2 builds a
 * rounded background whose radius comes from the theme fillet and whose colour comes from
 * updateBackgroundColor. The styling is re-applied on every visibility change and whenever the
 * thumb drawable resource is set.
 */
package com.torviria.widget.scrollbar;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VRoundedCornerDrawable;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VThemeIconUtils;

import app.scrollbar.PopupColorUpdater;
import app.scrollbar.PopupTextColorUpdater;

public class VPopupTextView extends TextView {
    public int backgroundColor;
    public VRoundedCornerDrawable roundedDrawable;
    public final int popupStyle;
    public final Context popupContext;
    public int fastThumbDrawableResId;


    public VPopupTextView(Context context, int style) {
        super(context);
        setEllipsize(TextUtils.TruncateAt.MIDDLE);
        setIncludeFontPadding(false);
        setSingleLine(true);
        // Unit 0 is pixels, which matches the pixel size read from the dimension resource.
        setTextSize(0, context.getResources().getDimensionPixelSize(R.dimen.vfastscroll_popupview_text_size_rom13_5));
        VTextWeightUtils.setTextWeight70(this);
        VReflectionUtils.setNightMode(this, 0);
        popupContext = context;
        popupStyle = style;
    }

    // Theme color for the popup background, falling back to the thumb drawable color
    public static void updateBackgroundColor(VPopupTextView view) {
        int resId = view.fastThumbDrawableResId;
        Context context = view.popupContext;
        // A positive resource id supplies the fallback colour when the theme key is missing.
        // Otherwise the default thumb colour resource is used.
        if (resId > 0) {
            view.backgroundColor = VThemeIconUtils.getThemeColor(context, "torviria.scrollbar.popupview.background_color",
                    context.getResources().getColor(view.fastThumbDrawableResId));
        } else {
            view.backgroundColor = VThemeIconUtils.getThemeColor(context, "torviria.scrollbar.popupview.background_color",
                    context.getResources().getColor(R.color.torviria_vscrollbar_fastThumbDrawable_color_rom13_5));
        }
    }

    public final void applyBackground() {
        PopupColorUpdater colorUpdater = new PopupColorUpdater(this);
        Context context = popupContext;
        VThemeIconUtils.setSystemColorOS4(context, true, colorUpdater);
        int filletByStyle = VThemeIconUtils.getFilletByStyle(context, 100, true);
        // The colour is set only when the drawable is first built. A reused drawable gets only the
        // new radius here.
        if (roundedDrawable != null) {
            roundedDrawable.setRadius(filletByStyle);
        } else {
            roundedDrawable = new VRoundedCornerDrawable(filletByStyle, backgroundColor);
        }
        setBackground(roundedDrawable);
    }

    public final void applyColorForStyle() {
        int style = popupStyle;
        // Style 1 changes the text colour, style 2 the background, and any other value leaves the
        // view as it is.
        if (style != 1) {
            if (style == 2) {
                applyBackground();
            }
        } else {
            PopupTextColorUpdater textColorUpdater = new PopupTextColorUpdater(this);
            VThemeIconUtils.setSystemColorOS4(popupContext, true, textColorUpdater);
        }
    }

    public void setFastThumbDrawableResId(int resId) {
        fastThumbDrawableResId = resId;
        // The background is rebuilt at once, even when popupStyle is not 2.
        applyBackground();
    }

    @Override
    public final void onVisibilityChanged(View view, int i2) {
        super.onVisibilityChanged(view, i2);
        // Colours are re-applied on every visibility change, so theme changes take effect each
        // time the popup appears.
        applyColorForStyle();
    }
}
