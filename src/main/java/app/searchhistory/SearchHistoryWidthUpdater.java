/*
 * Recomputes the maximum tag width for the search-history list and pushes it into the adapter. The
 * width is the RecyclerView width minus both start/end margins and a font-level adjustment. It is
 * stored both on the view (T) and in the adapter before all items are rebound. The update is
 * skipped unless U is false and G0 is true, but the SwitchRunnable with code 29 is posted to H0 in
 * either case.
 */
package app.searchhistory;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.resmap.bridge.ContextBridge;
import com.torviria.widget.searchhistory.R;
import com.torviria.widget.searchhistory.VSearchHistoryView;
import app.dispatch.SwitchRunnable;
import com.evmerel.theme.widget.searchhistory.SearchHistoryAnimUtils;
import dimen.DimenUtils;

/**
 * 搜索历史标签宽度更新任务
 * 根据级别和RecyclerView的实际宽度重新计算并设置搜索历史标签的最大宽度
 * 该任务会：
 * 1. 根据级别应用相应的宽度调整策略
 * 2. 从资源文件中读取预定义的宽度配置值
 * 3. 计算最终宽度（RecyclerView宽度 - 左右边距 - 调整值）
 * 4. 更新SearchHistoryAdapter的宽度配置
 * 5. 向视图的Handler投递后续任务
 */
public final class SearchHistoryWidthUpdater implements Runnable {
    public final boolean forceRefresh;
    public final VSearchHistoryView searchHistoryView;  // 搜索历史视图实例
    public final boolean secondFlag;  // 始终为false

    /**
     * 构造器
     */
    public SearchHistoryWidthUpdater(final VSearchHistoryView view, final boolean forceRefresh) {
        searchHistoryView = view;
        this.forceRefresh = forceRefresh;
        secondFlag = false;
    }

    @Override
    public final void run() {
        // 仅在视图状态允许时更新宽度
        if (!searchHistoryView.U && searchHistoryView.G0) {
            // This ContextBridge supplies the font level, the language check and every dimension
            // read below.
            final ContextBridge context = searchHistoryView.r;
            // Only levels 4 to 7 change the adjustment; any other level keeps 0. Levels 6 and 7
            // apply their dimension whatever the language or region.
            final int romLevel = SearchHistoryAnimUtils.getFontLevel(context);
            int widthAdjustment = 0;

            // 根据级别应用不同的宽度调整策略
            if (romLevel == 4) {
                // 级别4的宽度配置
                if (VResUtils.isLanguageBurmese(context) && VReflectionUtils.isOverSeas()) {
                    widthAdjustment = DimenUtils.getDimen(
                            R.dimen.torviria_vsearchhistory_tag_font_level_width_add_burmese_rom15_0,
                            context);
                } else {
                    widthAdjustment = 0;
                }
                // When overseas and getSymbolIconState is true, this value replaces whatever the
                // Burmese check chose, whether the language is Burmese or not.
                if (searchHistoryView.getSymbolIconState() && VReflectionUtils.isOverSeas()) {
                    widthAdjustment = DimenUtils.getDimen(
                            R.dimen.torviria_vsearchhistory_tag_four_level_width_add_burmese_rom15_0,
                            context);
                }
            } else if (romLevel == 5) {
                // 级别5的宽度配置
                if (VReflectionUtils.isOverSeas()) {
                    // Level 5 adds width only overseas; within that case, a true
                    // getSymbolIconState again overrides the language-based choice.
                    if (VResUtils.isLanguageBurmese(context)) {
                        widthAdjustment = DimenUtils.getDimen(
                                R.dimen.torviria_vsearchhistory_tag_font_level_width_add_burmese_rom15_0,
                                context);
                    } else {
                        widthAdjustment = DimenUtils.getDimen(
                                R.dimen.torviria_vsearchhistory_tag_5_font_level_width_add_rom15_0,
                                context);
                    }
                    if (searchHistoryView.getSymbolIconState()) {
                        widthAdjustment = DimenUtils.getDimen(
                                R.dimen.torviria_vsearchhistory_tag_five_level_width_add_burmese_rom15_0,
                                context);
                    }
                } else {
                    widthAdjustment = 0;
                }
            } else if (romLevel == 6) {
                // 级别6的宽度配置
                widthAdjustment = DimenUtils.getDimen(
                        R.dimen.torviria_vsearchhistory_tag_6_font_level_width_add_rom15_0,
                        context);
            } else if (romLevel == 7) {
                // 级别7的宽度配置
                widthAdjustment = DimenUtils.getDimen(
                        R.dimen.torviria_vsearchhistory_tag_7_font_level_width_add_rom15_0,
                        context);
            }

            // 获取搜索历史标签左右边距
            final int margin = DimenUtils.getDimen(
                    R.dimen.torviria_vsearchhistory_tag_margin_start_end_rom16_0,
                    context);

            // 获取RecyclerView的实际宽度，未布局时使用默认宽度
            final int recyclerViewWidth = searchHistoryView.E.getWidth();
            // Before layout the RecyclerView width is 0, so the fixed R0 is used instead. Example:
            // width 1080, margin 32 and adjustment 40 give T = 1080 - 64 - 40 = 976.
            final int calculatedWidth = (recyclerViewWidth <= 0) ? 
                    VSearchHistoryView.R0 : recyclerViewWidth;

            // 计算标签的最大宽度：总可用宽度 - 两边的边距 - 宽度调整值
            searchHistoryView.T = (calculatedWidth - margin * 2) - widthAdjustment;

            // 记录调试信息
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("VSearchHistoryView",
                        "mTagLayoutManagerWidth" + searchHistoryView.F.getWidth() +
                        "mRecyclerViewWidth" + searchHistoryView.E.getWidth() +
                        "mRecyclerViewMeasuredWidth" + searchHistoryView.E.getMeasuredWidth());
            }

            // 更新适配器的宽度配置
            final SearchHistoryAdapter adapter = searchHistoryView.G;
            // maxItemWidth and baseItemWidth both get the new width and needRelayout is cleared.
            // notifyDataSetChanged then rebinds every item so the tags are laid out against that
            // width.
            adapter.maxItemWidth = searchHistoryView.T;
            adapter.needRelayout = false;
            adapter.baseItemWidth = adapter.maxItemWidth;
            adapter.notifyDataSetChanged();
        }

        // 投递后续任务
        searchHistoryView.H0.post(
                new SwitchRunnable(29, this));
    }
}
