/*
 * Image view whose measured height is its given width times a screen height-to-width ratio, fixed
 * once in the constructor by device type. Fold devices invert the fold screen aspect for the inner
 * or outer screen and raise it to at least 19:9. Pads divide real height by real width of the
 * focus screen. Other devices use real height over screen width.
 */
package com.evmerel.theme.list.view;

import com.evmerel.theme.utils.CommonUtils2;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.utils.FocusScreenUtils;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.widget.ImageView2;

import app.fold.FoldScreenUtils;

/**
 * 图片内容根据屏幕比例自适应的ImageView
 */
public final class AdaptiveScreenView extends ImageView2 {
    /**
     * Replaced by every constructor branch; read only in onMeasure.
     */
    public float screenAspectRatio = 16 / 9.0f;

    public AdaptiveScreenView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdaptiveScreenView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (CommonUtils2.getInstance().isFold()) {
            if (FoldScreenUtils.isInnerScreen()) {
                // The aspect is inverted, so 0.45 gives about 2.22.
                screenAspectRatio = 1 / ScreenUtils.getFoldScreenAspect(ThemeApp.getInstance(), false);
            } else {
                screenAspectRatio = 1 / ScreenUtils.getFoldScreenAspect(ThemeApp.getInstance(), true);
            }

            // 折叠屏的宽高比不小于19:9
            if (screenAspectRatio < (19.0f / 9.0f)) {
                // A computed 2.0 is raised to about 2.11.
                screenAspectRatio = (19.0f / 9.0f);
            }
        } else if (CommonUtils2.getInstance().isPad()) {
            screenAspectRatio = (float) ScreenUtils.realScreenHeightInPad(context,FocusScreenUtils.getFocusScreenId(ThemeApp.getInstance()))
                    / ScreenUtils.realScreenWidthInPad(context,FocusScreenUtils.getFocusScreenId(ThemeApp.getInstance()));
        } else {
            screenAspectRatio = (float) ScreenUtils.realScreenHeight(ThemeApp.getInstance())
                    / ScreenUtils.screenWidth(ThemeApp.getInstance());
        }
        setAllowAnim(true);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 自适应图片宽度，根据屏幕宽高比，自适应图片高度
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        // Width 1080 at ratio 2.0 gives 2160; the cast truncates, and heightMeasureSpec is
        // ignored, so the parent cannot limit height.
        int height = (int) (screenAspectRatio * width);

        setMeasuredDimension(width, height);
    }
}
