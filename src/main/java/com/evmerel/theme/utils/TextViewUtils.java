/*
 * Fits button text to its space, measures the drawn width of a text view, and reports how much of
 * a view is visible on screen. Auto-adjust reads the view's current text size in sp, chooses a
 * minimum size from button dimension resources, and passes both to VTextUtils to shrink the text.
 * The button sync helpers post size-equalizer runnables instead of resizing at once. Width
 * measurement may call hidden methods by reflection, cached in two shared static fields, and falls
 * back to Paint.measureText. The visibility checks divide the globally visible rect by the view's
 * own size.
 */
package com.evmerel.theme.utils;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evmerel.theme.base.R;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VTextUtils;

import java.lang.reflect.Method;

/**
 * 视图相关工具类
 */
public abstract class TextViewUtils {
    private static final String TAG = "ViewUtils";
    /**
     * Resolved lazily; on API 33 it is resolved only when the TextView flag returns true.
     */
    public static Method measureTextMethod = null;
    /**
     * Used only on API 33 and kept once resolved.
     */
    public static Method solvedFlagMethod = null;

    /**
     * 刷新文字自适应显示，当显示完全时，字体大小将不变。
     * 这行代码需要在{@link TextView#setText}之后调用。通过改变字体来控制文字显示范围。
     * 此方法不会自动监听字体改变，需要自己调用setText后重新改变适配。
     * @param textView 传入的textView进行适配
     */
    public static void refreshAutoAdjustText(@Nullable TextView textView) {
        // Defaults to maxRow 3 and the single-row minimum size.
        refreshAutoAdjustText(textView, 3, false);
    }

    public static void syncButtonWidthHeight(View cancelButton, View confirmButton) {
        if(cancelButton != null && confirmButton != null) {
            // Posting runs the equalizer later, from the cancel button's message queue, rather
            // than during this call.
            cancelButton.post(new ViewSizeEqualizer(cancelButton, confirmButton));
        } else {
            ThemeLog.w(TAG, "button is null.");
        }

    }

    /**
     * 刷新文字自适应显示，当显示完全时，字体大小将不变。
     * 这行代码需要在{@link TextView#setText}之后调用。通过改变字体来控制文字显示范围。
     * 此方法不会自动监听字体改变，需要自己调用setText后重新改变适配。
     *
     * @param textView 传入的textView进行适配
     * @param is2RowMode   是否使用2行样式的最小字号
     */
    public static void refreshAutoAdjustText(@Nullable TextView textView, int maxRow, boolean is2RowMode) {
        if (textView == null) {
            return;
        }
        Context mContext = textView.getContext();
        if (mContext == null) {
            ThemeLog.w(TAG, "context is null.");
            return;
        }
        // Sizes are compared in sp with exact float equality, so only a size equal to one of the
        // button size resources selects the m/l/xl minimum.
        float textSize = VPixelUtils.px2sp(mContext, textView.getTextSize());
        float mTextSizeDefault = VPixelUtils.px2sp(mContext,
                mContext.getResources().getDimension(R.dimen.torviria_button_m_text_size));
        float mTextSizeM = VPixelUtils.px2sp(mContext,
                mContext.getResources().getDimension(R.dimen.torviria_button_l_xl_text_size));
        float mTextSizeL = VPixelUtils.px2sp(mContext,
                mContext.getResources().getDimension(R.dimen.torviria_button_l_xl_text_size));
        // Four possible minimums: a matching button size gets the m/l/xl minimum and any other
        // size gets the small-button minimum, each with a two-row variant when is2RowMode is set.
        float minTextSize = textSize == mTextSizeDefault || textSize == mTextSizeM || textSize == mTextSizeL
                ? is2RowMode ? VPixelUtils.px2sp(mContext,
                mContext.getResources().getDimension(com.torviria.widget.button.R.dimen.torviria_button_m_l_xl_row_min_text_size_rom15_0))
                : VPixelUtils.px2sp(mContext,
                        mContext.getResources().getDimension(com.torviria.widget.button.R.dimen.torviria_button_m_l_xl_min_text_size_rom15_0))
                : is2RowMode ? VPixelUtils.px2sp(mContext,
                        mContext.getResources().getDimension(com.torviria.widget.button.R.dimen.torviria_button_s_row_min_text_size_rom15_0))
                        : VPixelUtils.px2sp(mContext,
                        mContext.getResources().getDimension(com.torviria.widget.button.R.dimen.torviria_button_s_min_text_size_rom15_0));
        // The current size is the upper bound and minTextSize the lower bound for the shrink.
        VTextUtils.adjustMultiLineTextSize(textView, minTextSize, textSize, 1, false);
    }

    public static void syncButtonWidthHeight(View neutralButton, View cancelButton, View confirmButton) {
        if(neutralButton != null && cancelButton != null && confirmButton != null) {
            // Posted on the neutral button's queue; if any of the three buttons is null, nothing
            // is posted.
            neutralButton.post(new ViewSizeEqualizer2(neutralButton, cancelButton, confirmButton));
        } else {
            ThemeLog.w(TAG, "button is null.");
        }

    }

    public synchronized static float getVisibilityPercents(View view) {
        if (view == null) {
            ThemeLog.e(TAG, "can not cal a null view expose percent");
            return 0;
        }
        try {
            Rect localRect = new Rect();
            boolean localVisibleRect = view.getGlobalVisibleRect(localRect);
            int visibleHeight = view.getHeight();
            // Visible rect height over full height: a 400 px view with 100 px on screen gives
            // 0.25; a zero height makes the float division give Infinity or NaN rather than throw.
            float localPercets = Math.abs(localRect.bottom - localRect.top) * 1.0f / visibleHeight;
            if (DeviceUtils2.DEBUG()) {
                ThemeLog.d(TAG, "rect.bottom === " + localRect.bottom + "rect.top === " + localRect.top
                        + " localVisibleRect = " + localVisibleRect + " percents = " + localPercets + ", height = " + visibleHeight);
            }
            // A view with no visible rect returns 0 whatever ratio was computed.
            if (localVisibleRect) {
                return localPercets;
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "cal card expose fail", e);
        }
        return 0;
    }

    public static float measureTextWidthIm(TextView share_text) {
        // -1 means no measurement: a null view, an invalid context, or an overseas build.
        if (share_text == null || !ContextUtils2.isContextValid(share_text.getContext())) {
            return -1;
        }
        if (DeviceTypeUtils.isOverseas()) {
            return -1;
        }
        Paint paint = share_text.getPaint();
        String shareText = share_text.getText().toString();
        float textWidth = -1;
        // 系统14版本，使用内部方法
        if (OsVersionUtils.isSystemRom14Version()) {
            try {
                if (Build.VERSION.SDK_INT == 33) {
                    if (solvedFlagMethod == null) {
                        solvedFlagMethod = TextView.class.getDeclaredMethod("isSolvedMeasureTextUseFLayoutNE");
                        solvedFlagMethod.setAccessible(true);
                    }
                    Boolean solvedFlag = (Boolean) solvedFlagMethod.invoke(share_text);
                    // If the flag is false and nothing is cached, measureTextMethod stays null;
                    // the invoke below then throws and the catch uses measureText.
                    if (solvedFlag && measureTextMethod == null) {
                        measureTextMethod = Paint.class.getDeclaredMethod("measureTextUseFLayout",
                                String.class);
                        measureTextMethod.setAccessible(true);
                    }
                } else {
                    if (measureTextMethod == null) {
                        measureTextMethod = Paint.class.getDeclaredMethod("measureTextUseFLayout",
                                String.class);
                        measureTextMethod.setAccessible(true);
                    }
                }
                Object result = measureTextMethod.invoke(paint, shareText);
                // The reflected result is read as a float through its string form.
                textWidth = Float.parseFloat(result.toString());
            } catch (Exception e) {
                // Any reflection failure falls back to the standard Paint measurement.
                textWidth = paint.measureText(shareText);
                androidx.compose.material.ripple.n_2.w("measureTextWidthIm err : ", e, TAG);
            }
        } else {
            textWidth = paint.measureText(shareText);
        }

        Drawable[] compoundDrawables = share_text.getCompoundDrawables();
        int drawablePadding = share_text.getCompoundDrawablePadding();

        // Index 0 is the left drawable and index 2 the right; each adds its intrinsic width plus
        // the shared padding, e.g. text 120 + left icon 24 + padding 8 = 152.
        Drawable leftDrawables = compoundDrawables[0];
        if (leftDrawables != null) {
            int drawableWidth = leftDrawables.getIntrinsicWidth();
            textWidth = textWidth + drawableWidth + drawablePadding;
        }

        Drawable rightDrawables = compoundDrawables[2];
        if (rightDrawables != null) {
            int drawableWidth = rightDrawables.getIntrinsicWidth();
            textWidth = textWidth + drawableWidth + drawablePadding;
        }
        return textWidth;
    }

    /**
     * 判断view水平方向是否可见超过一半
     */
    public static boolean viewHorizontalOverHalf(View view) {
        // Same ratio as getVisibilityPercents but over width; a null view or a failure leaves 0
        // and returns false.
        float percents = 0;
        if (view == null) {
            ThemeLog.e(TAG, "can not cal a null view expose percent");
        } else {
            try {
                Rect localRect = new Rect();
                boolean localVisibleRect = view.getGlobalVisibleRect(localRect);
                int visibleWidth = view.getWidth();
                float localPercents = Math.abs(localRect.right - localRect.left) * 1.0f / visibleWidth;
                if (DeviceUtils2.DEBUG()) {
                    ThemeLog.d(TAG, "rect.bottom === " + localRect.right + "rect.top === " + localRect.left
                            + " localVisibleRect = " + localVisibleRect + " percents = " + localPercents);
                }
                if (localVisibleRect) {
                    percents = localPercents;
                }
            } catch (Exception e) {
                ThemeLog.e(TAG, "cal card expose fail", e);
            }
        }
        // The test is strict, so a view exactly half visible returns false.
        return percents > 0.5;
    }

    /**
     * 判断View垂直方向是否可见超过一半
     */
    public static boolean viewVisibleOverHalf(View view){
        // Strictly above 0.5: a 200 px view showing 100 px returns false.
        float localPercets = getVisibilityPercents(view);
        if(localPercets>0.5){
            return true;
        }else {
            return false;
        }
    }
}
