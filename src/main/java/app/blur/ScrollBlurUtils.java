/*
 * Static helpers that turn a scroll offset and stored distances into top or bottom blur
 * percentages, rounded to two decimals and passed to a ScrollBlurCallback. calculateScrollBlur
 * compares the offset with a total height and a current percentage. calculateSpacingBlur adjusts
 * the gaps to a header and a bottom view by the offset. In both, an offset of 0 or less selects
 * the top calculation and a positive offset selects the bottom one. When isLegacyRom is set, each
 * reported value below 1 becomes 0.
 */
package app.blur;

import com.evmerel.theme.LogHelper;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VRomVersionUtils;

/**
 * 滑动模糊工具类，提供各种滚动场景下的模糊百分比计算功能
 * 负责根据控件与工具栏的距离计算模糊强度，并通过回调返回结果
 */
public abstract class ScrollBlurUtils {
    public static final boolean isLegacyRom = VRomVersionUtils.isRomLessThanOS5_0(VRomVersionUtils.getCurrentRomVersion());

    /**
     * 核心滑动模糊计算方法，基于滚动偏移量和距离阈值计算模糊强度
     * @param scrollY 当前垂直滚动偏移量
     * @param totalHeight 底部距离
     * @param criticalValue 触发完全模糊或清晰效果的临界距离值
     * @param currentBlurPercentage 当前的模糊百分比，1表示完全模糊，0表示完全清晰
     * @param callback 模糊结果回调接口，用于返回计算结果
     */
    public static void calculateScrollBlur(float scrollY, int totalHeight, float criticalValue, float currentBlurPercentage, ScrollBlurCallback callback) {
        if (scrollY <= 0) { // 向上显示范围模糊
            // A current percentage above 1 skips the top report entirely.
            if (currentBlurPercentage <= 1.0f) {
                float scrollYOffset = Math.abs(scrollY); // 获得向上置顶的真实偏差值
                // The offset is rewritten as the current percentage times criticalValue plus the
                // overscroll, then capped. For example, criticalValue 18, current 0.5 and scrollY
                // -3 give 9 + 3 = 12, so 12 / 18 = 0.67.
                scrollY = currentBlurPercentage * criticalValue + scrollYOffset;   // 叠加当前模糊百分比对应的偏移量
                currentBlurPercentage = Math.min(Math.abs(scrollY), criticalValue);  // 限制在临界值范围内
                currentBlurPercentage = (float) (Math.round((currentBlurPercentage / criticalValue) * 100.0) / 100.0);  // 保留两位小数
                if (VLogUtils.sIsDebugOn) {
                    LogHelper.logFloatDebug("顶部view模糊百分比：", currentBlurPercentage, "BaseScrollBlur");
                }
                if (null != callback) {
                    callback.onScrollTopCalculated(isLegacyRom ? 
                        (currentBlurPercentage < 1.0f ? 0.0f : 1.0f) : 
                        currentBlurPercentage);
                }
            }
            // scrollY now holds the rewritten sum. With a non-negative current percentage, the
            // bottom is cleared only if the incoming offset and the current percentage were both
            // 0, or if the block above was skipped with a zero offset.
            if (totalHeight > 0 && scrollY == 0 && null != callback) { // 偏移量为0时底部不模糊
                callback.onScrollBottomCalculated(0.0f);
            }
        } else { // 触底
            // For a positive offset, a totalHeight of 0 or less reports nothing.
            if (totalHeight <= 0) {
                return;
            }
            // scrollBottomY is the room left before scrollY passes totalHeight plus criticalValue,
            // and scrollYOffset equals scrollY minus totalHeight. For example, totalHeight 1000,
            // criticalValue 18 and scrollY 1009 give 9 and 9, so 0.5.
            float scrollBottomY = totalHeight - scrollY + criticalValue;
            float scrollYOffset = criticalValue - scrollBottomY;  // 获得向下置底的偏差值
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("BaseScrollBlur", "bottomDistance =" +totalHeight + ", scrollY=" + scrollY + ", bottomScrollY =  " + scrollBottomY + ", mCriticalValue = " + criticalValue);
            }
            float tempBlurPercentage = 0;
            if (totalHeight > 0 && (0 <= scrollBottomY && scrollBottomY <= criticalValue)) {
                tempBlurPercentage = scrollYOffset/criticalValue;
                tempBlurPercentage = (float) (Math.round(tempBlurPercentage * 100.0) / 100.0);  // 保留两位小数
                if (VLogUtils.sIsDebugOn) {
                    LogHelper.logFloatDebug("底部view模糊百分比：", tempBlurPercentage, "BaseScrollBlur");
                }
            }else if (scrollBottomY < 0) {
                // Scrolling past totalHeight plus criticalValue means full blur, while an offset
                // still below totalHeight keeps the initial 0.
                tempBlurPercentage = 1.0f;
            }
            if ( null != callback) {
                callback.onScrollBottomCalculated(isLegacyRom ? 
                    (tempBlurPercentage < 1.0f ? 0.0f : 1.0f) : 
                    tempBlurPercentage);
            }
        }
    }

    /**
     * 基于控件间距的模糊计算方法，通过测量控件与目标视图的间距来控制模糊强度
     * @param isListView 为true时不叠加滚动偏移量，直接使用传入的间距计算
     * @param topViewCurrentTopDistance 当前页面中ListView顶部到topView的距离，负值表示ListView已超出topView
     * @param bottomViewCurrentBottomDistance 当前页面中bottomView到ListView底部的距离
     * @param scrollY 当前滚动偏移值，小于等于0时计算顶部，大于0时计算底部
     * @param criticalSpacing 触发完全模糊或清晰效果的临界间距
     * @param mOldTopPercentage 当前的顶部模糊百分比，1表示完全模糊，0表示完全清晰
     * @param mOldBottomPercentage 当前的底部模糊百分比，1表示完全模糊，0表示完全清晰
     * @param callback 模糊结果回调接口，用于返回计算结果
     */
    public static void calculateSpacingBlur(boolean isListView, Float topViewCurrentTopDistance, Float bottomViewCurrentBottomDistance, float scrollY, float criticalSpacing,  float mOldTopPercentage, float mOldBottomPercentage, ScrollBlurCallback callback) {
        // Both distance parameters are boxed Floats that get unboxed, so passing null throws
        // NullPointerException.
        if (scrollY <= 0) { // 向上滑动，逐渐显示模糊
            // An old top percentage above 1 skips the top report.
            if (mOldTopPercentage <= 1) {
                float topDistance = topViewCurrentTopDistance - Math.abs(scrollY);  // 再次获得真实的顶部距离
                if (isListView) {
                    topDistance = topViewCurrentTopDistance + scrollY; // 正负间距相加
                }
                float topPercent;
                // A stored gap of 12 with scrollY -6 leaves 6, which with criticalSpacing 18 gives
                // (18 - 6) / 18 = 0.67.
                if (0 <= topDistance && topDistance <= criticalSpacing) { // 在临界间距内，ListView没有滑过顶部
                    double topPercentage = (criticalSpacing - topDistance) / criticalSpacing;
                    topPercent = (float) (Math.round(topPercentage * 100) / 100.0);
                    if (VLogUtils.sIsDebugOn) {
                        VLogUtils.d("BaseScrollBlur", "Slide to the top, the spacing is between 0 and 6dp, blur percentage:" + topPercentage);
                    }
                }else if (topDistance < 0) { // 平移过了顶部
                    topPercent = 1.0f;
                }else { // 超出临界间距，不模糊
                    topPercent = 0.0f;
                }
                if (null != callback) {
                    callback.onScrollTopCalculated(isLegacyRom ? 
                        (topPercent < 1.0f ? 0.0f : 1.0f) : 
                        topPercent);
                }
            }
        } else { // 向下显示，逐渐显示模糊
            // The old bottom percentage is the fallback: if it is already 1 or more it is reported
            // as it is, and a distance beyond criticalSpacing also leaves it unchanged instead of
            // clearing it.
            float bottomPercent = mOldBottomPercentage;
            if (!(mOldBottomPercentage >= 1)) {
                // Unless isListView is set, the offset is subtracted from the stored gap. For
                // example, gap 20, scrollY 8 and criticalSpacing 18 give 12, so (18 - 12) / 18 =
                // 0.33.
                float bottomScrollY = bottomViewCurrentBottomDistance - scrollY;
                if (isListView) {
                    bottomScrollY = bottomViewCurrentBottomDistance;
                }
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d("BaseScrollBlur", "bottomScrollY=" + bottomScrollY + ", scrollY=" + scrollY);
                }
                if (0 <= bottomScrollY && bottomScrollY <= criticalSpacing) {
                    bottomPercent = (float) (Math.round(((criticalSpacing - bottomScrollY) / criticalSpacing) * 100.0) / 100.0);
                } else if (bottomScrollY < 0) {// 平移过了bottomView上方，完全模糊
                    bottomPercent = 1.0f;
                }
            }
            if (null != callback) {
                callback.onScrollBottomCalculated(isLegacyRom ? 
                    (bottomPercent < 1.0f ? 0.0f : 1.0f) : 
                    bottomPercent);
            }
        }
    }
}
