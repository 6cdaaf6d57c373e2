/*
 * Sets the snackbar stub's bottom margin to the measured bottom tab layout height. It returns
 * without change when the activity is null or finishing, or when CommonUiService is unavailable.
 */
package app.maintab;

import com.evmerel.theme.maintab.view.MainTabFragment;
import com.evmerel.theme.service.CommonUiService;
import com.torviria.core.utils.VViewUtils;
import app.service.RouteNavigator;

/**
 * 按底部Tab高度刷新snackbar底部边距
 */
public final class TabLayoutMarginRunnable implements Runnable {
    public final MainTabFragment fragment;

    public TabLayoutMarginRunnable(MainTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        MainTabFragment f = fragment;
        if (f.getActivity() == null || f.getActivity().isFinishing()) {
            return;
        }
        CommonUiService commonUiService = RouteNavigator.getService(CommonUiService.class);
        if (commonUiService == null) {
            return;
        }
        int value = commonUiService.getTabLayoutMeasureHeight(f.getActivity());
        // A zero or negative height leaves the existing margin in place.
        if (value > 0) {
            VViewUtils.setMarginBottom(f.snackLayoutStub, value);
        }
    }
}
