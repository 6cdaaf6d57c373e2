/*
 * Builds and keeps the four-item bottom toolbar (apply, edit, delete, rename) that sits in the
 * activity layout under control_menu_window. The two constructors style it differently. The first
 * sets the bottom margin from a NavBarManager, caps the width and uses dark icons. The second sets
 * a custom bottom padding before Android R and uses white icons on a coloured background. Every
 * icon comes from setDiySymbolsIcon, which prefers a font-symbol drawable and falls back to a
 * resource drawable. notifyDataSetChanged later replaces the items at positions 0 to 3, and every
 * method does nothing if the view was not found.
 */
package com.evmerel.theme.diy.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.diy.R;
import com.evmerel.theme.utils.ContextUtils2;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.NavBarManager;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.SymbolsUtils;
import com.evmerel.theme.widget.BottomToolbarUnifiedControlView;
import com.torviria.core.utils.VNavigationBarUtils;
import com.torviria.core.utils.VViewUtils;
import com.vivo.wallet.pay.plugin.model.PluginUtils;

import talralin.ToolbarMenuItem;
import fontsymbol.FontSymbolSupport;

public class DiyBottomToolbarManager {
    private static final String TAG = "DiyBottomToolbarManager";
    private static final int MAX_MENU_WIDTH = 360;
    /**
     * Stays null when the activity is null or invalid, or when the layout has no
     * control_menu_window; every public method checks it before use.
     */
    private BottomToolbarUnifiedControlView mMenuWindow;

    public DiyBottomToolbarManager(Activity activity, NavBarManager manager, int actionMode,
                                   BottomToolbarUnifiedControlView.OnItemClickListener clickListener) {
        if (activity == null) {
            return;
        }
        mMenuWindow = activity.findViewById(R.id.control_menu_window);
        ViewGroup.LayoutParams layoutParams;
        if (mMenuWindow != null) {
            // The bottom margin becomes the navigation bar height only when the bar is on, its
            // height is positive and the params are RelativeLayout params. If the bar is off or
            // there is no manager, a fixed 20dp margin is used instead.
            if (manager != null && manager.getNavBarOn()) {
                layoutParams = mMenuWindow.getLayoutParams();
                if (layoutParams instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) layoutParams;
                    if (manager.getNavbarHeight() > 0) {
                        lp.bottomMargin = manager.getNavbarHeight();
                    }
                    // The params are set again so that the changed margin is applied to the view.
                    mMenuWindow.setLayoutParams(lp);
                }
            } else {
                VViewUtils.setMarginBottom(mMenuWindow, DensityUtil.dp2px(20));
            }
            //手机最大宽度实现
            layoutParams = mMenuWindow.getLayoutParams();
            int phoneWidth = DensityUtil.getScreenWidth(activity);
            int menuMaxWidth = DensityUtil.dp2px(MAX_MENU_WIDTH);
            // The width is capped only when the screen is at least 360dp wide. For example, a
            // 1080px screen at density 3 is exactly 360dp, so the width becomes 1080px. On
            // narrower screens the width from the layout is kept.
            if (phoneWidth >= menuMaxWidth) {
                layoutParams.width = menuMaxWidth;
            }
            mMenuWindow.setLayoutParams(layoutParams);
            // The toolbar is hidden when actionMode is 22 and shown for any other value.
            mMenuWindow.setVisibility(actionMode == 22 ? View.GONE : View.VISIBLE);
            Resources resources = activity.getResources();

            // Item ids 0 to 3 are passed as the last ToolbarMenuItem argument in the same order
            // that notifyDataSetChanged uses for its positions, so each position and id stay
            // matched. Only this variant calls setClipParentView and uses talra-lin type 0.
            mMenuWindow.addMenu(
                            new ToolbarMenuItem(setDiySymbolsIcon(1073301, 400, 16, R.drawable.ic_apply_diy, activity, R.color.local_black_icon),
                                    resources.getString(R.string.apply), 0))
                    .addMenu(
                            new ToolbarMenuItem(setDiySymbolsIcon(1073216, 400, 16, R.drawable.ic_edit_diy, activity, R.color.local_black_icon),
                                    resources.getString(R.string.edit), 1))
                    .addMenu(
                            new ToolbarMenuItem(setDiySymbolsIcon(1073244, 400, 16, R.drawable.ic_delete_diy, activity, R.color.local_black_icon),
                                    resources.getString(R.string.delete), 2))
                    .addMenu(
                            new ToolbarMenuItem(setDiySymbolsIcon(1073757, 400, 16, R.drawable.ic_rename_diy, activity, R.color.local_black_icon),
                                    resources.getString(R.string.rename), 3))
                    .whetherEnableAnimation(activity, true)
                    .setMode(3)
                    .setTalraLinType(0)
                    .setMaxFontLevel(4)
                    .cornerRadius(resources.getDimensionPixelSize(R.dimen.margin_17))
                    .setItemClickListener()
                    .setClipParentView()
                    .onCallBack(clickListener)
                    .init();
        }
    }

    public DiyBottomToolbarManager(Activity activity, int actionMode, BottomToolbarUnifiedControlView.OnItemClickListener clickListener) {
        // This variant checks validity through ContextUtils2 rather than a plain null check. It
        // skips the margin and width logic and uses the 500 typeface, 17dp size and white icon
        // colour.
        if (!ContextUtils2.isContextValid(activity)) {
            return;
        }
        mMenuWindow = activity.findViewById(R.id.control_menu_window);
        if (mMenuWindow != null) {
            // The bottom padding is set before the menu is built and made visible.
            setExMenuWindowPaddingBottom();
            mMenuWindow.setVisibility(actionMode == 22 ? View.GONE : View.VISIBLE);
            Resources resources = activity.getResources();
            // tintMenuTitle(-1, -1, -1) and talra-lin type 1 below differ from the first
            // constructor, together with this background colour.
            mMenuWindow.setToolbarBackgroundColor(resources.getColor(R.color.diy_operate_layout_bg_color));
            mMenuWindow.addMenu(
                            new ToolbarMenuItem(setDiySymbolsIcon(1073301, 500, 17, R.drawable.ic_apply_diy, activity, R.color.symbol_white_icon_color),
                                                resources.getString(R.string.apply), 0))
                    .addMenu(
                            new ToolbarMenuItem(setDiySymbolsIcon(1073216, 500, 17, R.drawable.ic_edit_diy, activity, R.color.symbol_white_icon_color),
                                                resources.getString(R.string.edit), 1))
                    .addMenu(
                            new ToolbarMenuItem(setDiySymbolsIcon(1073244, 500, 17, R.drawable.ic_delete_diy, activity, R.color.symbol_white_icon_color),
                                                resources.getString(R.string.delete), 2))
                    .addMenu(
                            new ToolbarMenuItem(setDiySymbolsIcon(1073757,500, 17, R.drawable.ic_rename_diy, activity, R.color.symbol_white_icon_color),
                                    resources.getString(R.string.rename), 3))
                    .whetherEnableAnimation(activity, true)
                    .tintMenuTitle(-1, -1, -1)
                    .setMode(3)
                    .setTalraLinType(1)
                    .setMaxFontLevel(4)
                    .cornerRadius(resources.getDimensionPixelSize(R.dimen.margin_17))
                    .setItemClickListener()
                    .onCallBack(clickListener)
                    .init();
        }
    }

    public void initAnimation(DiyAnimatorManager animatorManager) {
        // Nothing happens unless both the animator and the toolbar view exist.
        if (animatorManager != null && mMenuWindow != null) {
            animatorManager.initOperateAnimator(mMenuWindow);
        }
    }

    public void notifyDataSetChanged(Activity activity) {
        // The items are rebuilt with the first constructor's dark style (typeface 400, 16dp,
        // local_black_icon), whichever constructor created the toolbar.
        if (mMenuWindow != null && activity != null) {
            Resources resources = activity.getResources();
            mMenuWindow.updateItemMenu(0,
                            new ToolbarMenuItem(setDiySymbolsIcon(1073301, 400, 16, R.drawable.ic_apply_diy, activity, R.color.local_black_icon),
                                                resources.getString(R.string.apply), 0))
                    .updateItemMenu(1,
                            new ToolbarMenuItem(setDiySymbolsIcon(1073216, 400, 16, R.drawable.ic_edit_diy, activity, R.color.local_black_icon),
                                    resources.getString(R.string.edit), 1))
                    .updateItemMenu(2,
                            new ToolbarMenuItem(setDiySymbolsIcon(1073244, 400, 16, R.drawable.ic_delete_diy, activity, R.color.local_black_icon),
                                    resources.getString(R.string.delete), 2))
                    .updateItemMenu(3,
                            new ToolbarMenuItem(setDiySymbolsIcon(1073757,400, 16, R.drawable.ic_rename_diy, activity, R.color.local_black_icon),
                                    resources.getString(R.string.rename), 3));
        }
    }

    public void setExMenuWindowPaddingBottom() {
        // Returns at once on Android R and later, leaving the view's own system-bar handling in
        // place.
        if (OsVersionUtils.isAndroidRorLater()) {
            return;
        }
        if (mMenuWindow != null) {
            int paddingBottom = VNavigationBarUtils.getNavigationBarHeightV2(mMenuWindow.getContext());
            PluginUtils.logInt("setExMenuWindowPaddingBottom height is ", paddingBottom, "DiyBottomToolbarManager");
            // Fitting to the system bar is turned off first, so the navigation bar height read
            // above becomes the only bottom padding.
            mMenuWindow.setFitSystemBarHeight(false);
            mMenuWindow.setCustomBottomPadding(paddingBottom);
        }
    }

    /**
     * fontSize is given in dp and turned into pixels. The colour is resolved through the
     * application instance, not the activity. The resource drawable defaultRes is returned when
     * font symbols are unsupported or the symbol lookup gives null.
     */
    private Drawable setDiySymbolsIcon(int unicode, int typeface, int fontSize, int defaultRes, Activity activity, int colorId) {
        Drawable drawable = null;
        Resources resources = activity.getResources();
        if (FontSymbolSupport.isSupported()) {
            drawable = SymbolsUtils.getInstance().getFontSymbolDrawable(unicode, typeface, DensityUtil.dp2px(fontSize), defaultRes, activity, ThemeApp.getInstance().getColor(colorId));
        }
        return drawable == null ? resources.getDrawable(defaultRes) : drawable;
    }
}
