/*
 * Sets up the button-style look of segmented tabs. createItemStyle builds a
 * VTabItemButtonStyleImpl for one tab, centres the tab view horizontally and hands the style to
 * the tab. applyItemMargins puts 1dp gaps between neighbouring tab views, swapping start and end
 * when the display is RTL. Each createItemStyle call also reloads the two static corner sizes from
 * resources, so they hold whatever the latest context resolved.
 */
package app.tabs.anim;

import android.view.Gravity;
import android.widget.LinearLayout;

import com.torviria.core.utils.VDisplayUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.resmap.bridge.ContextBridge;
import com.torviria.widget.tabs.R;
import com.torviria.widget.tabs.VTabItemButtonStyleImpl;
import com.torviria.widget.tabs.VTabLayout;
import com.torviria.widget.tabs.internal.VTabLayoutInternal;

/**
 * Tab 按钮样式创建器
 */
public abstract class TabItemStyles {

    /**
     * Both corner sizes are static and are overwritten by every createItemStyle call.
     */
    public static int startCornerSize;
    public static int middleCornerSize;

    /**
     * 创建 Tab 的按钮样式实现
     *
     * @param context 上下文
     * @param item    Tab
     * @return 按钮样式实现
     */
    public static VTabItemButtonStyleImpl createItemStyle(ContextBridge context, VTabLayoutInternal.Tab item) {
        final VTabItemButtonStyleImpl buttonStyle = new VTabItemButtonStyleImpl(context, null);
        item.tabView.setGravity(Gravity.CENTER_HORIZONTAL);
        item.i(buttonStyle);
        startCornerSize = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtablayout_button_item_start_end_corner_size);
        middleCornerSize = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtablayout_button_item_middle_corner_size);
        return buttonStyle;
    }

    /**
     * 应用 Tab 项间距（1dp）
     */
    public static void applyItemMargins(VTabLayout tabLayout) {
        int tabCount = tabLayout.getTabCount();
        boolean isRtl = VDisplayUtils.isRtl();
        // A tab gets a 1dp margin only on the sides facing another tab, so the outer edges stay
        // flush. In LTR with three tabs, the first gets end 1dp, the middle gets both and the last
        // gets start 1dp, which leaves 2dp between neighbours.
        for (int i = 0; i < tabCount; i++) {
            VTabLayoutInternal.Tab tab = tabLayout.getTabAt(i);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tab.tabView.getLayoutParams();
            // A single tab has no neighbour, so both margins are cleared and the params are
            // applied at once.
            if (tabCount == 1) {
                params.setMarginStart(0);
                params.setMarginEnd(0);
                tab.tabView.setLayoutParams(params);
            } else {
                if (i == 0) {
                    // When VDisplayUtils reports RTL, the start and end values of the first and
                    // last tabs are swapped; middle tabs get 1dp on both sides either way.
                    params.setMarginStart(isRtl ? VPixelUtils.dp2Px(1f) : 0);
                    params.setMarginEnd(isRtl ? 0 : VPixelUtils.dp2Px(1f));
                } else if (i == tabCount - 1) {
                    params.setMarginStart(isRtl ? 0 : VPixelUtils.dp2Px(1f));
                    params.setMarginEnd(isRtl ? VPixelUtils.dp2Px(1f) : 0);
                } else {
                    params.setMarginStart(VPixelUtils.dp2Px(1f));
                    params.setMarginEnd(VPixelUtils.dp2Px(1f));
                }
            }
        }
    }
}
