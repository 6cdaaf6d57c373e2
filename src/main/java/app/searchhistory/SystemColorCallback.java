package app.searchhistory;

import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.searchhistory.VSearchHistoryView;

/**
 * 系统颜色回调
 * 处理系统主题颜色的变化通知：
 * 1. 日模式和夜模式分别以不同的参数将颜色数组交给搜索历史视图
 * 2. 需要默认颜色时交给搜索历史视图设置
 */
public final class SystemColorCallback implements VThemeIconUtils.ISystemColorRom14 {
    public final VSearchHistoryView searchHistoryView;  // 搜索历史视图实例

    /**
     * 构造器
     */
    public SystemColorCallback(final VSearchHistoryView view) {
        searchHistoryView = view;
    }

    /**
     * The array goes to applySystemColor as received, with no copy or null check here. Only the second argument
     * differs between day and night.
     */
    @Override
    public final void setSystemColorByDayModeRom14(final int[] colors) {
        // 日模式：参数为0.0
        searchHistoryView.applySystemColor(colors, 0.0f);
    }

    @Override
    public final void setSystemColorNightModeRom14(final int[] colors) {
        // 夜模式：参数为0.88
        searchHistoryView.applySystemColor(colors, 0.88f);
    }

    @Override
    public final void setViewDefaultColor() {
        // 设置默认颜色
        VSearchHistoryView.applyElderColor(searchHistoryView);
    }
}
