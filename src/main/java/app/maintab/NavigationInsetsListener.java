/*
 * Sets the snackbar stub's bottom margin to the bottom tab layout height when window insets show a
 * navigation bar. It then always hands the insets on to the default ViewCompat handling. The tab
 * height comes from CommonUiService, so nothing changes when that service is missing or reports
 * zero.
 */
package app.maintab;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.evmerel.theme.maintab.view.MainTabFragment;
import com.evmerel.theme.service.CommonUiService;
import com.torviria.core.utils.VViewUtils;
import app.fold.FoldUtils;
import app.service.RouteNavigator;

/**
 * 全面屏手势底部gap调整
 */
public final class NavigationInsetsListener implements OnApplyWindowInsetsListener {
    public final MainTabFragment fragment;

    public NavigationInsetsListener(MainTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat windowInsets) {
        MainTabFragment f = fragment;
        // Acts only when the host activity is the "/BizCommonUI/Theme" route target and is not
        // finishing.
        if (RouteNavigator.isInstance(f.getActivity(), "/BizCommonUI/Theme") && !f.getActivity().isFinishing()) {
            boolean isHorizontal = FoldUtils.isScreenLandscape(f.hostActivity);
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars());
            int rightInset = insets.right;
            CommonUiService commonUiService = RouteNavigator.getService(CommonUiService.class);
            if (commonUiService == null) {
                return ViewCompat.onApplyWindowInsets(v, windowInsets);
            }
            int tabLayoutHeight = commonUiService.getTabLayoutMeasureHeight(f.getActivity());
            if (tabLayoutHeight > 0) {
                // A bottom inset triggers the margin in any orientation; a right inset triggers it
                // only in landscape.
                if ((isHorizontal && rightInset > 0) || insets.bottom > 0) {
                    VViewUtils.setMarginBottom(f.snackLayoutStub, tabLayoutHeight);
                }
            }
        }
        // Every path returns the default dispatch result for the unchanged insets.
        return ViewCompat.onApplyWindowInsets(v, windowInsets);
    }
}
