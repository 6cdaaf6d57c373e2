/*
 * Provides a transparent, padded text button that plays a press animation and can cap how large
 * its font scales. init runs from the two- and three-argument constructors (the one-argument
 * constructor delegates to the two-argument one) and registers the view with a ThemeButtonHelper.
 * dispatchTouchEvent then drives that helper's down and up animations. Both setTextSize overloads
 * reapply the font limit after every size change, but only once setFontLevelLimit has stored a
 * positive level. The isFromLocal and isFromSetting flags are only stored and returned here.
 */
package com.evmerel.theme.widget.button;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.evmerel.theme.R;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.widget.ThemeButtonHelper;
import com.torviria.core.utils.VFontSizeLimitUtils;

public class BbkTitleButton extends AppCompatButton {
    private boolean isFromSetting;
    private boolean isFromLocal;
    private ThemeButtonHelper mButtonHelper;
    /**
     * Zero or below means no limit. The field starts at -1, and while the superclass constructor
     * runs it still reads 0, so a setTextSize call made there never applies a limit.
     */
    private int fontLevelLimit = -1;
    public BbkTitleButton(Context context) {
        this(context,null);
    }

    @Override
    public void setTextSize(float textSize) {
        super.setTextSize(textSize);
        if (fontLevelLimit > 0) {
            VFontSizeLimitUtils.resetFontsizeIfneeded(mContext, this, fontLevelLimit);
        }
    }

    public BbkTitleButton(Context context, AttributeSet attrs) {
        super(context,attrs);
        init();
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        if (fontLevelLimit > 0) {
            VFontSizeLimitUtils.resetFontsizeIfneeded(mContext, this, fontLevelLimit);
        }
    }

    public BbkTitleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
        init();
    }

    private void init() {
        mButtonHelper = new ThemeButtonHelper();
        mButtonHelper.addAnimView(this);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        setBackgroundColor(Color.TRANSPARENT);
        setTextColor(getResources().getColor(R.color.theme_footer_view_text_color));
        setPadding(DensityUtil.dp2px(16.0f), DensityUtil.dp2px(12.0f),
                DensityUtil.dp2px(16.0f), DensityUtil.dp2px(12.0f));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (isEnabled() && mButtonHelper != null) {
                    mButtonHelper.animateDown();
                }
                break;
            // CANCEL is handled like UP so the press animation is reversed even when a parent
            // takes over the gesture.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isEnabled() && mButtonHelper != null) {
                    mButtonHelper.animateUp();
                }
                break;
            default:
                break;
        }
        // The event is always passed on, so the animation never consumes touches or blocks clicks.
        return super.dispatchTouchEvent(event);
    }

    public boolean isFromLocal() {
        return isFromLocal;
    }

    public boolean isFromSetting() {
        return isFromSetting;
    }

    public void setFontLevelLimit(int fontLevelLimit) {
        this.fontLevelLimit = fontLevelLimit;
    }

    public void setFromLocal(boolean fromLocal) {
        isFromLocal = fromLocal;
    }

    public void setFromSetting(boolean isFromSetting) {
        this.isFromSetting = isFromSetting;
    }
}
