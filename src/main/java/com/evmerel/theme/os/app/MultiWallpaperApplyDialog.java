/*
 * Shows a full-width dialog anchored at the bottom whose body is a WallpaperApplyDialogView filled
 * with grouped apply options. The constructor picks a system dialog theme, optionally wraps the
 * context for dynamic color, stores the groups and runs initVivoContextListDialog. That method
 * configures the window, builds the view, pads it above the taskbar, navigation bar or gesture
 * bar, and hands it the data. The view is thus ready right after construction and reachable
 * through getContentView.
 */
package com.evmerel.theme.os.app;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.diy.utils.NavBarManager;
import com.evmerel.theme.os.utils.VivoThemeUtil;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.widget.WallpaperApplyDialogView;

import adapter.AdapterEmptyViewUtils;

import d6.MaterialYouContextHelper;

import java.util.ArrayList;

import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.MaterialYouUtils;

/**
 * 描述:壁纸应用界面
 */
public class MultiWallpaperApplyDialog extends Dialog {
    private static final String TAG = "MultiWallpaperApplyDialog";
    private Context mContext;
    private Context mThemeWrapper;

    ArrayList<ArrayList<WallpaperApplyDialogView.ApplyType>> content = new ArrayList<>();
    private WallpaperApplyDialogView view;
    private ArrayList<Integer> mDisableItems = new ArrayList();

    public MultiWallpaperApplyDialog(Context context, ArrayList<ArrayList<WallpaperApplyDialogView.ApplyType>> content) {
        // The theme comes from a static method because nothing else can run before the super call.
        super(context, obtainDialogSlideTheme());
        mContext = context;
        // The wrapper is made only when dynamic color is enabled and the context is not a
        // VivoBaseActivity; otherwise mThemeWrapper stays null and mContext is used.
        if (MaterialYouUtils.isMaterialYouEnable(context) && !(context instanceof VivoBaseActivity)) {
            mThemeWrapper = MaterialYouContextHelper.wrapContext(context);
        }
        // Must be assigned before initVivoContextListDialog, which ends by passing content to the
        // view.
        this.content = content;
        initVivoContextListDialog();
    }

    private static int obtainDialogSlideTheme() {
        return VivoThemeUtil.getSystemThemeStyle(VivoThemeUtil.ThemeType.CONTEXT_MENU_DIALOG);
    }

    private boolean shouldAdapterDynamicColor() {
        return MaterialYouUtils.isMaterialYouEnable(mContext);
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    public WallpaperApplyDialogView getContentView() {
        return view;
    }

    public void initVivoContextListDialog() {
        Window dialogWin = getWindow();
        // Window features must be requested before setContentView, so this call has to come first.
        dialogWin.requestFeature(Window.FEATURE_NO_TITLE);

        Context theme= mThemeWrapper == null ? mContext : mThemeWrapper;
        view = new WallpaperApplyDialogView(theme);
        // When isSystemRom40Version is true the window keeps its default animation.
        if (!OsVersionUtils.isSystemRom40Version()) {
            dialogWin.setWindowAnimations(android.R.style.Animation_InputMethod);
        }
        // The window fills the screen while the view wraps its height, and bottom gravity keeps
        // the card at the lower edge.
        dialogWin.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // This flag lets setNavigationBarColor take effect; LAYOUT_HIDE_NAVIGATION lets content
        // extend under the navigation bar, which is why bottom padding is computed below.
        dialogWin.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // 0x80000000 为系统隐藏的导航栏半透明标志
        dialogWin.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | 0x80000000);

        dialogWin.setNavigationBarColor(ContextCompat.getColor(ThemeApp.getInstance(),R.color.dialog_bg_color_dark_mode));
        dialogWin.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ViewGroup contentLayout = view.getContentLayout();
        AdapterEmptyViewUtils.adapterDialogParams(contentLayout);
        contentLayout.setBackground(theme.getResources()
                .getDrawable(R.drawable.bg_dialog_card_shadow_point_gray_top_advanced,theme.getTheme()));

        NavBarManager navBarManager = new NavBarManager(theme);
        // Bottom space is chosen in order: taskbar, then visible navigation bar, then gesture bar,
        // each falling back to a dimension resource when it reports 0.
        boolean launcherTaskbarState = NavBarManager.getLauncherTaskbarState();
        boolean navBarOn = navBarManager.getNavBarOn();
        int offBottom = 0;
        if (launcherTaskbarState) {
            // Root insets are null while the view is not attached to a window, as during
            // construction, and then taskbar_height is used.
            WindowInsetsCompat windowInsetsCompat = ViewCompat.getRootWindowInsets(view);
            if (windowInsetsCompat != null) {
                Insets insets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.navigationBars());
                offBottom = insets.bottom;
            }
            if (offBottom == 0) {
                offBottom = mContext.getResources().getDimensionPixelOffset(R.dimen.taskbar_height);
            }
        } else if (navBarOn) {
            offBottom = navBarManager.getNavbarHeight();
            if (offBottom == 0) {
                offBottom = mContext.getResources().getDimensionPixelOffset(R.dimen.dialog_navbar_off_bottom);
            }
        } else {
            offBottom = ThemeUtils.getNaviGestureBarHeight(theme);
            if (offBottom == 0) {
                offBottom = mContext.getResources().getDimensionPixelOffset(R.dimen.dialog_navbar_off_bottom);
            }
        }
        // The window margin is always added; for instance a 48 px navigation bar plus a 16 px
        // margin gives 64 px.
        offBottom += mContext.getResources().getDimensionPixelOffset(R.dimen.dialog_window_margin_bottom);
        // Only the bottom padding is replaced; the other three sides keep their current values.
        view.getContentLayout().setPadding(
                contentLayout.getPaddingLeft(),
                contentLayout.getPaddingTop(),
                contentLayout.getPaddingRight(),
                offBottom);
        view.setData(content);
        // Closing calls dismiss rather than cancel, so a cancel listener is not triggered.
        view.setOnCloseClickListener(v -> dismiss());
    }


}
