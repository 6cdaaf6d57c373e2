/*
 * Runs one action chosen at construction: refresh actions call the fragment's onRefreshHook, and
 * the padding action sets the list layout's bottom padding to the bottom tab layout height
 * obtained from the common UI service. Values 0, 1 and any unknown value all refresh; only 2
 * changes padding.
 */
package app.listener2;

import app.service.RouteNavigator;
import com.evmerel.theme.service.CommonUiService;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.waterfallpage.view.ThemeFragmentOnlineBase;
import com.torviria.core.utils.VViewUtils;

/**
 * 刷新或底部 padding 更新任务
 * <p>
 * 根据动作类型刷新页面，或按底部 TabLayout 高度设置列表内容底部的 padding
 */
public final class TabLayoutPaddingRunnable implements Runnable {
    // 刷新
    private static final int ACTION_REFRESH = 0;
    // 刷新
    private static final int ACTION_REFRESH_AGAIN = 1;
    // 列表底部 padding 更新
    private static final int ACTION_UPDATE_BOTTOM_PADDING = 2;

    public final ThemeFragmentOnlineBase fragment;
    /**
     * Selects the branch taken in run; the constants above are the values it is compared against.
     */
    public final int actionType;

    public TabLayoutPaddingRunnable(ThemeFragmentOnlineBase fragment, int actionType) {
        this.fragment = fragment;
        this.actionType = actionType;
    }


    @Override
    public void run() {
        switch (actionType) {
            case ACTION_REFRESH:
                fragment.onRefreshHook();
                break;
            case ACTION_REFRESH_AGAIN:
                fragment.onRefreshHook();
                break;
            case ACTION_UPDATE_BOTTOM_PADDING:
                // 获取资源类型
                ResListUtils.ResListInfo res = fragment.resListInfo;
                // 资源类型不为 6 且没有 Feed 时才添加底部 padding
                if (res.resType != 6 &&
                        !ThemeUtils.isHasFeed(res)) {
                    // The service is looked up each time the task runs; if none is returned, the
                    // padding is left untouched.
                    CommonUiService service = RouteNavigator.getService(CommonUiService.class);
                    if (service != null) {
                        // 获取底部 TabLayout 的高度
                        int bottomHeight = service.getTabLayoutHeight(fragment.getActivity());
                        // A zero height leaves any existing bottom padding in place rather than
                        // setting it to 0.
                        if (bottomHeight != 0) {
                            // 设置列表底部的 padding 为 TabLayout 的高度
                            VViewUtils.setPaddingBottom(fragment.listLayout, bottomHeight);
                        }
                    }
                }
                break;
            default:
                fragment.onRefreshHook();
                break;
        }
    }
}
