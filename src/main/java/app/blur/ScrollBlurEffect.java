/*
 * Computes how strongly the views overlaid on a WebView's top and bottom edges should blur, as
 * values from 0 to 1, from the current scroll position, and reports them through
 * ScrollBlurCallback. The top value grows with the distance scrolled from the start, and the
 * bottom value grows with the distance still left before the content's end. Each value ramps
 * linearly over BLUR_RANGE_DP and then stays at 1. A side is computed only when its behind view is
 * non-null and reported only when a callback is given. On an old ROM the reported values are
 * snapped to 0 or 1.
 */
package app.blur;

import android.view.View;
import android.webkit.WebView;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VRomVersionUtils;

public final class ScrollBlurEffect implements ScrollBlurStrategy {
    private static final String TAG = "VWebViewScrollBlur";

    /**
     * Length of the blur ramp, compared directly with pixel scroll offsets; computed once per
     * instance.
     */
    public final float BLUR_RANGE_DP = VPixelUtils.dp2Px(6);

    public final boolean IS_OLD_ROM = VRomVersionUtils.isRomLessThanOS5_0(VRomVersionUtils.getCurrentRomVersion());

    /**
     * Last computed strengths; each keeps its value across calls and changes only when its behind
     * view is non-null, even if no callback is passed.
     */
    public float blurTop = 0f;
    public float blurBottom = 1f;

    @Override
    public void updateBlur(View target, View behindPaddingTop, View behindPaddingBottom, ScrollBlurCallback callback) {
        // Throws ClassCastException when target is not a WebView.
        applyBlur((WebView) target, behindPaddingTop, behindPaddingBottom, callback);
    }


    public void applyBlur(WebView target, View behindPaddingTop, View behindPaddingBottom, ScrollBlurCallback callback) {
        int scrollY = target.getScrollY();
        int height = target.getHeight();
        int paddingTop = target.getPaddingTop();
        int paddingBottom = target.getPaddingBottom();
        // Padding is removed from the unscaled content height before the zoom scale is applied and
        // the result floored; content 1000 with padding 20 and 20 at scale 1.5 gives 1440.
        float contentHeightWithoutPadding = target.getContentHeight() - paddingTop - paddingBottom;
        int contentHeightWithoutPaddingAndScale = (int) Math.floor((target.getScale() * contentHeightWithoutPadding));

        boolean isOldRom = IS_OLD_ROM;
        float blurPercent;
        // 顶部：滑动距离在0到BLUR_RANGE_DP之间时，模糊强度按比例从0递增到1
        if (behindPaddingTop != null) {
            if (scrollY == 0) {
                blurTop = 0;
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d(TAG, "ScrollView 处于初始化位置，不做模糊处理");
                }
            } else if (Math.abs(scrollY) <= BLUR_RANGE_DP) {
                // 计算并仅保留两位小数
                blurPercent = (float) (Math.round((Math.abs(scrollY) / BLUR_RANGE_DP) * 100.0) / 100.0);
                // With an 18 px ramp, scrollY 7 gives 7 / 18 = 0.3889, stored as 0.39.
                blurTop = blurPercent;
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d(TAG, "此时 ScrollView 顶部滑动介于0-16dp，模糊百分比：" + blurPercent);
                }
            } else {
                blurPercent = 1f;
                blurTop = blurPercent;
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d(TAG, "此时 ScrollView 顶部滑动超过16dp，顶部模糊百分比为：" + blurPercent);
                }
            }
            if (callback != null) {
                blurTop = Math.min(blurTop, 1f);
                // 旧版本ROM只区分不模糊和完全模糊
                if (isOldRom) {
                    // For example 0.39 becomes 0, and only a full 1 survives.
                    blurTop = (blurTop < 1f) ? 0f : 1f;
                }
                callback.onScrollTopCalculated(blurTop);
            }
        }
        // 底部：距内容底部的剩余距离在0到BLUR_RANGE_DP之间时按比例计算模糊强度，否则完全模糊
        if (behindPaddingBottom != null) {
            // Distance between the viewport bottom and the scaled content end; 2000 - (1190 + 800)
            // = 10 gives 0.56 with an 18 px ramp. A negative value, as when the content is shorter
            // than the view, takes the full-blur branch.
            int finalPosition = contentHeightWithoutPaddingAndScale - (scrollY + height);
            if (finalPosition >= 0 && finalPosition <= BLUR_RANGE_DP) {
                blurPercent = (float) (Math.round((Math.abs(finalPosition) / BLUR_RANGE_DP) * 100.0) / 100.0);
                blurBottom = blurPercent;
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d(TAG, "此时 ScrollView 底部与底部导航栏重合部分介于0-16dp，模糊百分比：" + blurPercent);
                }
            } else {
                blurPercent = 1f;
                blurBottom = blurPercent;
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d(TAG, "此时 ScrollView 底部与底部导航栏重合部分大于16dp，完全模糊，模糊百分比：" + blurPercent);
                }
            }
            if (callback != null) {
                blurBottom = Math.min(blurBottom, 1f);
                if (isOldRom) {
                    blurBottom = (blurBottom < 1f) ? 0f : 1f;
                }
                callback.onScrollBottomCalculated(blurBottom);
            }
        }
    }
}
