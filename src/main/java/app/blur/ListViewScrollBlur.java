/*
 * Turns the positions of a ListView's children, measured against a header view and a bottom view,
 * into blur percentages from 0 to 1 and hands them to a ScrollBlurCallback. updateBlur runs
 * updateScrollBlur, which measures gaps directly against the 12dp span. onScrolled runs
 * updateTopBlur and onScrollChanged runs updateBottomBlur, and both of these use the 6dp span. The
 * public fields carry state between calls: updateTopBlur stores scrollOffset and topDistance,
 * which getScrollMode and updateBottomBlur later read, and updateBottomGap stores bottomDistance
 * and bottomPercent. When isLegacyRom is set, every reported value is 0 or 1.
 */
package app.blur;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import app.format.TextHelper;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VRomVersionUtils;

/**
 * ListView 滚动监听模糊实现类
 * 负责处理ListView相关视图的模糊效果计算，适用于使用ListView作为滚动容器的场景
 * 实现ScrollBlurStrategy接口，专注于处理顶部和底部视图的模糊效果
 */
public final class ListViewScrollBlur implements ScrollBlurStrategy {

    // 最大间距：12dp
    public final float maxTopSpacing = VPixelUtils.dp2Px(12);
    // 临界间距：6dp（该范围内模糊百分比随间距变化）
    public final float criticalSpacing = VPixelUtils.dp2Px(6);
    // 是否为OS5以下的ROM版本
    public final boolean isLegacyRom = VRomVersionUtils.isRomLessThanOS5_0(VRomVersionUtils.getCurrentRomVersion());
    // 距离置顶位置的距离
    public float topDistance = 0;
    // 距离置底位置的距离
    public float bottomDistance = 0;
    // 滚动偏移量
    public int scrollOffset = 0;
    // 顶部模糊百分比
    public float topPercent = 0;
    // 底部模糊百分比
    public float bottomPercent = 1.0f;
    
    /**
     * 更新ListView滚动容器的模糊效果
     * @param scrollView 滚动容器视图
     * @param headerBlurView 顶部视图
     * @param bottomView 底部视图
     * @param callback 模糊计算回调函数
     */
    @Override
    public void updateBlur(View scrollView,
                          View headerBlurView,
                          View bottomView,
                          ScrollBlurCallback callback) {
        // The cast throws ClassCastException if this strategy is paired with any container other
        // than a ListView; onScrollChanged and onScrolled cast the same way.
        ListView listView = (ListView) scrollView;
        updateScrollBlur(listView, headerBlurView, bottomView, callback);
    }

    @Override
    public void onScrollChanged(View scrollView, int scrollX, int scrollY, View headerBlurView, View bottomView, float totalHeight, ScrollBlurCallback callback) {
        ListView listView = (ListView) scrollView;
        // scrollX and scrollY are not read; only totalHeight, together with the stored top and
        // bottom distances, drives the calculation.
        updateBottomBlur(listView, bottomView, totalHeight, callback);
    }

    @Override
    public int getScrollMode() {
        // Returns the row-height-based offset last computed by updateTopBlur, or 0 if
        // updateTopBlur has not yet found a first child.
        return scrollOffset;
    }

    @Override
    public void onScrolled(View scrollView, int topViewCurrentTopDistance, int dy, View headerBlurView, View bottomView, ScrollBlurCallback callback) {
        ListView listView = (ListView) scrollView;
        // topViewCurrentTopDistance is the header's reference position; updateTopBlur subtracts
        // its estimated scroll offset from it to get topDistance.
        updateTopBlur(listView, topViewCurrentTopDistance, headerBlurView, bottomView, callback);
    }

    /**
     * 计算底部区域的滑动状态和模糊百分比
     * @param totalHeight 用于计算模糊的滚动偏移值
     */
    public void updateBottomBlur(ListView listView, View bottomView, float totalHeight, ScrollBlurCallback callback) {
        // Without a callback nothing is computed or stored, not even a refreshed bottomDistance.
        if (callback == null) {
            return;
        }
        ListAdapter listAdapter = listView.getAdapter();
        // A missing or empty adapter resets both stored percentages to 0 and reports the top and
        // bottom fully clear. Because this returns early, updateBottomGap, which reads the adapter
        // count directly, is never reached here with a null adapter.
        if (null == listAdapter || listAdapter.getCount() == 0) {
            topPercent = 0;
            bottomPercent = 0;
            callback.onScrollTopCalculated(0);
            callback.onScrollBottomCalculated(bottomPercent);
            return;
        }
        if (null != bottomView) {
            // Passing true keeps the stored bottomDistance while the last row touches or overlaps
            // the bottom view, so only a real gap above the bottom view refreshes it.
            updateBottomGap(listView, bottomView, true);
        }
        // topDistance is whatever the latest updateTopBlur run stored. If totalHeight is above 0,
        // the bottom gap minus totalHeight sets the bottom percentage: gap 20, totalHeight 8 and
        // criticalSpacing 18 give (18 - 12) / 18 = 0.33. A bottomPercent already at 1 is reported
        // unchanged. The result goes only to the callback and is not written back to the fields.
        ScrollBlurUtils.calculateSpacingBlur(false, topDistance, bottomDistance, totalHeight, criticalSpacing,  topPercent,  bottomPercent, callback);
}


    /**
     * 计算顶部区域的滑动状态和模糊百分比
     */
    public void updateTopBlur(ListView listView, int topViewCurrentTopDistance, View headerBlurView, View bottomView, ScrollBlurCallback callback) {
        // The header branch estimates how far the list has scrolled and compares that with the
        // header's position; with no header it goes straight to the bottom view.
        if (null != headerBlurView) {
            // 获取列表中第一个可见项的位置
            int firstVisiblePosition = listView.getFirstVisiblePosition();
            // 获取顶部第一个视图
            View firstVisibleItemView = listView.getChildAt(0);
            // Both lookups return the same child at index 0. Its top, which is negative once the
            // row is partly scrolled off, feeds the offset below.
            View childAt = listView.getChildAt(0);
            // 获取第一个可见视图的顶部位置
            int top = childAt != null ? childAt.getTop() : 0;
            // 获取列表的顶部内边距
            int paddingTop = listView.getPaddingTop();
            // The offset assumes every row is as tall as the first visible one. For example,
            // height 100, position 3, padding 10 and top -40 give 300 + 10 + 40 = 350 px.
            if (null != firstVisibleItemView) {
                // 计算滚动偏移量：当前可见项位置 * 每项高度 + 顶部内边距 - 第一个可见视图的顶部位置
                scrollOffset = firstVisibleItemView.getHeight() * firstVisiblePosition + paddingTop - top;
            } else {
                // 当列表数据为空或未渲染时，不处理模糊效果
                VLogUtils.d("VListViewScrollBlur", "firstVisibleItemView == null or size = 0");
                if ( null != callback) {
                    topPercent = 0;
                    callback.onScrollTopCalculated(isLegacyRom ?
                            (Math.min(topPercent, 1.0f) < 1.0f ? 0.0f : 1.0f) :
                            Math.min(topPercent, 1.0f));
                }
                // Returning here skips the bottom-view update below, even when a bottom view was
                // passed in.
                return;
            }
            // A larger scroll offset shrinks topDistance, and once it falls below 0 the header is
            // reported fully blurred.
            topDistance = topViewCurrentTopDistance - scrollOffset;
            if (VLogUtils.sIsDebugOn) {
                TextHelper.logInt(new StringBuilder("topDistance = ").append(topDistance).append(", marginTop = ").append(topViewCurrentTopDistance).append(", scrollOffset = "), scrollOffset, "VListViewScrollBlur");
            }
            // 根据滑动的尺寸设置不同的模糊百分比（越来越模糊）
            if (0 <= topDistance && topDistance <= criticalSpacing) {
                // Blur grows linearly as the gap closes and is rounded to two decimals. With
                // criticalSpacing 18 px, a topDistance of 6 gives (18 - 6) / 18 = 0.67, 0 gives 1,
                // and 18 gives 0.
                topPercent = (float) (Math.round((criticalSpacing - topDistance) / criticalSpacing * 100.0) / 100.0);// 保留两位小数
                if (VLogUtils.sIsDebugOn) {
                    TextHelper.logFloat(new StringBuilder("Slide to the top, the spacing is between 0 and 6dp, topPercent:"), topPercent, "VListViewScrollBlur");
                }
            }else if (topDistance < 0) {
                topPercent = 1.0f;
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d("VListViewScrollBlur", "the top of the ListView has overlapped with the title bar, topPercent: 1");
                }
            }else {
                topPercent = 0;
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d("VListViewScrollBlur", "the distance between ListView and topView exceeds 6dp, topPercent: 0");
                }
            }
            if (null != callback) {
                // The clamp and the legacy snap also overwrite the stored topPercent, but only
                // when a callback is present; without one the field keeps the raw value.
                topPercent = Math.min(topPercent, 1.0f);
                if (isLegacyRom) {
                    topPercent = topPercent < 1.0f ? 0.0f : 1.0f;
                }
                callback.onScrollTopCalculated(topPercent);
            }
        }
        if (null != bottomView) {
            // Passing false always recomputes bottomDistance from the current layout before
            // bottomPercent is read.
            updateBottomGap(listView, bottomView, false);
            if (null != callback) {
                // bottomPercent has just been set by updateBottomGap; on a legacy ROM a value such
                // as 0.67 is reported as 0.
                bottomPercent = Math.min(bottomPercent, 1.0f);
                if (isLegacyRom) {
                    bottomPercent = bottomPercent < 1.0f ? 0.0f : 1.0f;
                }
                callback.onScrollBottomCalculated(bottomPercent);
            }
        }
    }


    /**
     * 更新ListView视图的滚动模糊效果
     * 计算ListView内容在顶部和底部的滚动状态，并通过回调返回对应的模糊百分比
     * @param listView         需要处理滚动模糊的ListView
     * @param topView          顶部模糊视图
     * @param bottomView       底部模糊视图
     * @param callback         滚动模糊回调接口，用于传递计算出的模糊百分比
     */
    public void updateScrollBlur(ListView listView,
                                 View topView,
                                 View bottomView,
                                 ScrollBlurCallback callback) {
        // 处理顶部区域的模糊效果
        if (null != topView) {
            // 获取列表中第一个可见项的位置
            int firstVisiblePosition = listView.getFirstVisiblePosition();

            // 获取顶部第一个视图
            View firstVisibleItemView = listView.getChildAt(0);
            // 获取topView的底部位置
            int top = topView.getBottom();

            // 处理顶部视图位置异常的情况
            if (top <= 0) {
                // A header bottom at or below 0 px, or a list with no rendered child, produces
                // only a log line: there is no top report and topPercent is left unchanged.
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d("VListViewScrollBlur", "bottom <= 0");
                }
            }else if (null == listView.getChildAt(0)) {  // 检查列表数据是否为空或未渲染
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d("VListViewScrollBlur", "firstVisibleItemView == null");
                }
            }else {
                // A missing or empty adapter gives 0. Otherwise, any first visible position past 0
                // means the first row has scrolled away, which gives full blur.
                if (null != listView.getAdapter() && listView.getAdapter().getCount() != 0) {
                    // 当ListView不在第一项或第一项为空时，认为没有滚动到顶部
                    if (firstVisiblePosition > 0 || firstVisibleItemView == null) {
                        topPercent = 1;
                    }else {
                        // 计算第一个列表item与顶部的间距
                        float topDistance = firstVisibleItemView.getTop() - top;
                        // 根据间距计算模糊百分比
                        if (topDistance == 0) {// 处于初始化位置，不模糊
                            // The local topDistance here is the first row's top minus the header's
                            // bottom; it shadows the field, which this method never updates. A
                            // zero gap means no blur.
                            topPercent = 0;
                            if (VLogUtils.sIsDebugOn) {
                                VLogUtils.d("VListViewScrollBlur", "ListView is in the initialization position and is not blurred.");
                            }
                        }else if (topDistance <= maxTopSpacing) { // 处于0-12dp，开始模糊叠加
                            // Negative gaps and positive gaps up to 12dp both take this branch
                            // through the absolute value. With maxTopSpacing 36 px, a gap of -18
                            // gives 0.5, while -54 gives 1.5, which the clamp before reporting
                            // cuts to 1.
                            topPercent = Math.abs(topDistance) / maxTopSpacing;
                            topPercent = (float) (Math.round(topPercent * 100.0) / 100.0);// 保留两位小数
                            if (VLogUtils.sIsDebugOn) {
                                TextHelper.logFloat(new StringBuilder("ListView has 0-12dp spacing from top, blur percentage:"), topPercent, "VListViewScrollBlur");
                            }
                        }else { // 超出12dp，完全模糊
                            topPercent = 1;
                            if (VLogUtils.sIsDebugOn) {
                                VLogUtils.d("VListViewScrollBlur", "ListView overlaps with the top, blur percentage: 1");
                            }
                        }
                    }

                }else { // ListView为空时，不模糊
                    topPercent = 0;
                }
                if ( null != callback) {
                    topPercent = Math.min(topPercent, 1.0f);
                    if (isLegacyRom) {
                        topPercent = topPercent < 1.0f ? 0.0f : 1.0f;
                    }
                    callback.onScrollTopCalculated(topPercent);
                }
            }
        }

        // 处理底部区域的模糊效果
        if (null != bottomView) {
            // 获取列表中最后一个可见项的位置
            int lastVisiblePosition = listView.getLastVisiblePosition();
            // 获取底部最后一个视图
            View lastVisibleItemView = listView.getChildAt(lastVisiblePosition - listView.getFirstVisiblePosition());
            // 获取底部视图的顶部位置
            int top = bottomView.getTop();
            // 检查适配器是否为空
            if (null == listView.getAdapter()) {
                // With no adapter, neither bottomPercent nor the callback is touched.
                VLogUtils.d("VListViewScrollBlur", "getOldBottomPercent: listView.getAdapter() == null");
            } else {
                // Only reaching the adapter's last position counts as the bottom; before that, the
                // bottom view is reported fully blurred.
                boolean isBottom = false;
                // 判断是否滚动到底部：最后一个可见项是否为最后一个项目
                if (lastVisiblePosition >= listView.getAdapter().getCount() - 1) {
                    isBottom = true;
                }

                // 处理底部到达且底部视图有效的情况
                if (isBottom && top > 0 && lastVisibleItemView != null) {
                    // 检查最后一个子视图的底部位置
                    View unTcVisibleItemView = listView.getChildAt(listView.getChildCount() - 1);
                    // Here the gap is the last child's bottom minus the bottom view's top, the
                    // opposite sign from updateBottomGap. A positive value means the row reaches
                    // below the bottom view's top.
                    int unTcBottom = unTcVisibleItemView.getBottom();
                    // 计算底部间距
                    float bottomDistance = unTcBottom - top;
                    // 计算底部模糊百分比
                    if (bottomDistance == 0) { // 距离底部距离为 0 时
                        bottomPercent = 0;
                        if (VLogUtils.sIsDebugOn) {
                            TextHelper.logFloat(new StringBuilder("ListView has slid to the bottom, and the bottom navigation bar is not blurred:"), bottomPercent, "VListViewScrollBlur");
                        }
                    }else if (bottomDistance <= maxTopSpacing) { // 距离底部距离不超过最大距离12dp 时
                        // As at the top, negative gaps also land here through the absolute value.
                        // With maxTopSpacing 36, -18 gives 0.5, and -54 gives 1.5, which is
                        // clamped to 1 before reporting.
                        bottomPercent = Math.abs(bottomDistance) / maxTopSpacing;
                        bottomPercent = (float) (Math.round(bottomPercent * 100.0) / 100.0);// 保留两位小数
                        if (VLogUtils.sIsDebugOn) {
                            TextHelper.logFloat(new StringBuilder("The distance between ListView and the bottom navigation bar is 0-12dp, blur percentage:"), bottomPercent, "VListViewScrollBlur");
                        }
                    }else { // 距离底部距离 大于最大距离12dp 时
                        bottomPercent = 1f;
                        if (VLogUtils.sIsDebugOn) {
                            TextHelper.logFloat(new StringBuilder("ListView overlaps with the bottom navigation bar, blur percentage:"), bottomPercent, "VListViewScrollBlur");
                        }
                    }
                } else {
                    // Not being at the last position, a bottom-view top at or below 0, or a
                    // missing last visible child each give full blur.
                    bottomPercent = 1f;
                }
                // 调用回调方法，传递计算出的模糊百分比
                if ( null != callback) {
                    // The same clamp and legacy snap as for the top; both also overwrite the
                    // stored bottomPercent.
                    bottomPercent = Math.min(bottomPercent, 1.0f);
                    if (isLegacyRom) {
                        bottomPercent = bottomPercent < 1.0f ? 0.0f : 1.0f;
                    }
                    callback.onScrollBottomCalculated(bottomPercent);
                }
            }
        }
    }

    
    /**
     * 更新底部间隙并计算模糊百分比
     *
     * @param listView   列表视图
     * @param bottomView 底部容器视图
     * @param shouldUpdateBottomDistance 为true时仅在最后一项底部高于底部视图顶部时更新底部距离
     */
    public void updateBottomGap(ListView listView, View bottomView, boolean shouldUpdateBottomDistance) {
        // 获取最后一个可见视图的位置
        int lastVisiblePosition = listView.getLastVisiblePosition();
        // 获取最后一个可见视图
        View lastVisibleItemView = listView.getChildAt(lastVisiblePosition - listView.getFirstVisiblePosition());
        // 获取底部视图的顶部位置
        int currentBottomViewTopDistance = bottomView.getTop();
        
        // 获取 ListView 的适配器
        ListAdapter adapter = listView.getAdapter();
        // 检查是否已滑动到底部：最后一个可见项是否为适配器中的末项
        boolean isBottom = lastVisiblePosition >= adapter.getCount() - 1;
        // The gap is measured only once the last adapter position is visible, the bottom view's
        // top is above 0 and the last visible child exists. getCount above is read with no adapter
        // null check, so an adapter must already be set.
        if (isBottom && currentBottomViewTopDistance > 0 && lastVisibleItemView != null) {
            // 检查最后一个子视图的底部位置
            View lastChildView = listView.getChildAt(listView.getChildCount() - 1);
            int lastChildViewBottom = lastChildView.getBottom();

            // With true, a last row whose bottom touches or passes the bottom view's top leaves
            // the previous bottomDistance in place, so the percentage below comes from that older
            // gap.
            if (shouldUpdateBottomDistance) {
                if (lastChildViewBottom < currentBottomViewTopDistance) {
                    bottomDistance = currentBottomViewTopDistance - lastChildViewBottom;
                }
            } else {
                // A positive distance is the empty space between the last row and the bottom view;
                // a negative one is how far the row runs below the bottom view's top.
                bottomDistance = currentBottomViewTopDistance - lastChildViewBottom;
            }

            if (0 <= bottomDistance && bottomDistance <= criticalSpacing) {
                // With criticalSpacing 18 px, a 6 px gap gives 12 / 18 = 0.67 after rounding to
                // two decimals, and a zero gap gives 1.
                double bottomPercentage = (criticalSpacing - bottomDistance) / criticalSpacing;
                bottomPercent = (float) (Math.round(bottomPercentage * 100) / 100.0);
            } else if (bottomDistance < 0) {
                bottomPercent = 1.0f;
            } else {
                // Gaps wider than criticalSpacing leave the bottom clear.
                bottomPercent = 0;
            }
            if (VLogUtils.sIsDebugOn) {
                TextHelper.logFloat(new StringBuilder("listView bottomPercent："), bottomPercent, "VListViewScrollBlur");
            }
        } else {
            // Until the list reaches its last item the bottom is fully blurred, and bottomDistance
            // keeps its previous value.
            bottomPercent = 1.0f;
        }
    }
}
