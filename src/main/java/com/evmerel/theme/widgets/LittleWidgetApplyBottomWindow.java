/*
 * Builds a bottom-sheet panel that pages through a theme item's widget previews and offers to add
 * the widget to the desktop or, when enabled, to a smart desktop. The constructor inflates and
 * wires every view at once, so show or showInFold only wraps the prepared contentView in a
 * BottomSheetDialog and reports an exposure. A tap on an add item reaches onClickBtn through
 * handleApplyClick, is reported, and goes to the WidgetMsgCallBack set by setCallback, whose
 * answer decides whether the widget path and message are produced. onDestroy dismisses the dialog
 * and drops the page listener, callback, context and smart desktop item.
 */
package com.evmerel.theme.widgets;

import com.evmerel.theme.utils.CommonUtils2;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import ui.grid.GridRuleBuilder;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.VivoPagerSnapHelper;
import androidx.viewpager2.widget.ViewPager2;

import com.evmerel.theme.DataGather.DataGatherManager;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.os.utils.ThemeAppIconManager;
import com.evmerel.theme.utils.ThemeColorUtils;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.utils.DeviceInfo2;
import com.evmerel.theme.utils.InstallPathUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.widget.AnimFootItemView;
import com.evmerel.theme.widget.WidgetDetailsPageTransformer;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.button.VButton;
import com.torviria.widget.pageindicator.VPageIndicator;
import com.torviria.widget.sheet.BottomSheetDialog;
import com.vivo.springkit.nestedScroll.NestedScrollLayout3;

import grid.GridManager;
import app.fold.FoldScreenUtils;

import java.util.UUID;

public final class LittleWidgetApplyBottomWindow {

    private static final String TAG = "LittleWidgetApplyBottomWindow";

    public String resPath;
    public Context context;
    public WidgetMsgCallBack callback;
    public final ThemeColorUtils colorUtils = ThemeColorUtils.newInstance();
    /**
     * Holds the default key until initView or updateButtonFillet replaces it with the item's final
     * color key, which then picks every button color.
     */
    public String colorKey = ThemeColorUtils.DEFAULT_COLOR_KEY;

    public final ThemeItem themeItem;
    /**
     * A new random id is made on each show or showInFold call and sent with the exposure report
     * and with each later click report, so clicks can be matched to the panel display they came
     * from.
     */
    public String exposureId;

    public View contentView;
    public ViewPager2 viewPager;
    public PreviewPageChangeListener pageChangeCallback;
    public VPageIndicator pageIndicator;

    public VButton addToDesktopButton;
    public VButton addToSmartDesktopButton;
    public AnimFootItemView addToDesktopItem;
    public AnimFootItemView addToSmartDesktopItem;

    public final int position;

    /**
     * Stays null until show or showInFold builds it; isShowing and onDestroy treat null as not
     * showing.
     */
    public BottomSheetDialog dialog;
    /**
     * Appended to the install path and passed to the callback on an add; with the empty default
     * the path ends in "/widget/".
     */
    public String widgetId = "";
    public LittleWidgetApplyBottomWindow(Context mContext, ThemeItem itemData, ResListUtils.ResListInfo resListInfo, int position) {
        context = mContext;
        this.themeItem = itemData;
        this.position = position;
        // Views exist from construction on, so adjustFoldLayout and updateButtonFillet can be
        // called before the dialog is shown.
        initView();
    }

    /**
     * 被点击了
     */
    private void onClickBtn(final String clickType) {
        ThemeLog.d(TAG, "clickType=" + clickType);

        // Rapid repeated taps are dropped here, before any report, preference write or callback
        // runs.
        if (DeviceInfo2.isFastClick()) {
            ThemeLog.d(TAG, "onClickSmartDesktopBtn: repeat click");
            return;
        }

        // 点击上报
        String clickTypeString = "0";
        // Maps the click type to a report code: "desktop" gives "1", "smart_desktop" gives "2",
        // and any other value, null included, keeps "0".
        if ("desktop".equals(clickType)) {
            clickTypeString = "1";
        } else if ("smart_desktop".equals(clickType)) {
            clickTypeString = "2";
        }

        DataGatherManager.getInstance().reportWidgetApplyWindowButtonClick(themeItem, clickTypeString, widgetId, exposureId);

        // 资源应用触发上报 : 点击添加时上报
        DataGatherManager.reportResourceApplyStatus(themeItem.getResId(), "startup", themeItem.getCategory());

        // Only for a category 16 item that is a VIP free-use item is its background hue written
        // under this key before the add goes on.
        if (themeItem.getCategory() == 16 && themeItem.isVipFreeUse()) {
            MmkvUtils.putStringValue("key_widget_backgroundue", themeItem.getBackgroundHue());
        }

        // This check comes after both reports, so an add blocked by the single-style launcher is
        // still counted as a click and a startup; the user sees only a toast.
        if (CommonUtils2.getInstance().isInLauncherSingleStyle()) {
            ThemeLog.d(TAG, "is In Launcher Single Style , add to " + clickType + " fun is forbidden");
            Toast.makeText(context, R.string.forbidden_add_kit_in_single_launch, Toast.LENGTH_SHORT).show();
            return;
        }

        // A missing callback counts as a refusal; otherwise the callback's return value alone
        // decides whether a path is built and the message is sent.
        boolean isOK = callback != null && callback.onclickApplyWidgetButton(clickType);
        ThemeLog.d(TAG, " mCallback.onclickApplyWidgetButton(clickType) is " + isOK);

        if (isOK && callback != null) {
            String resId = themeItem.getResId();
            // Example: resId "abc" and widgetId "w1" give the category 16 install directory
            // followed by "abc/widget/w1", which is also kept in resPath.
            final String widgetPath = InstallPathUtils.getDataInstallPath(16) + resId + "/widget/" + widgetId;
            ThemeLog.d(TAG, "generateFilePath :  widgetDestFilePath=" + widgetPath);
            resPath = widgetPath;
            ThemeLog.d(TAG, "resPath=" + resPath + "  , widgetId=" + widgetId);
            callback.onWidgetMsgGenerated(clickType, resPath, widgetId);
        }
    }

    /**
     * 预览图是否为空
     */
    public final boolean isPreviewEmpty() {
        // A null item, a null list and an empty list all count as empty, and then initView skips
        // the pager setup and both show methods refuse to open.
        if (null == themeItem || null == themeItem.getPreviewUrlList() || themeItem.getPreviewUrlList().isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * 适配折叠屏
     */
    public final void adjustFoldLayout() {
        // Non-foldable devices keep the sizes from the layout file.
        if (!CommonUtils2.getInstance().isFold()) {
            return;
        }
        // Needs viewPager already looked up, which is why initView calls this only after the
        // findViewById calls.
        ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
        layoutParams.height = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.widget_application_panel_height);
        viewPager.setLayoutParams(layoutParams);
        // Button widths change only on the inner screen with a ROM 15 system; the ROM 16 check is
        // nested inside that case.
        if (FoldScreenUtils.isInnerScreen()) {
            if (OsVersionUtils.isSystemRom15Version()) {
                if (OsVersionUtils.isSystemRom16Version()) {
                    // On ROM 16 both buttons are bound to the same grid rule, built with 3, a
                    // 310dp medium span and the "indent" adapter.
                    GridRuleBuilder desktopGridRule = new GridRuleBuilder(3);
                    desktopGridRule.setMediumSpan(DensityUtil.dp2px(310.0F));
                    desktopGridRule.setAdapter("indent");
                    GridManager.getInstance().bindGrid(addToDesktopButton, desktopGridRule.build());
                    GridRuleBuilder smartDesktopGridRule = new GridRuleBuilder(3);
                    smartDesktopGridRule.setMediumSpan(DensityUtil.dp2px(310.0F));
                    smartDesktopGridRule.setAdapter("indent");
                    GridManager.getInstance().bindGrid(addToSmartDesktopButton, smartDesktopGridRule.build());
                } else {
                    // Below ROM 16 both buttons get one fixed width, whose dimension depends on
                    // whether the new fold UI is on.
                    int widgetApplyPanelButtonWidth;
                    if (FoldScreenUtils.newUiEnabled) {
                        widgetApplyPanelButtonWidth = R.dimen.os_third_fouth_fold_single_button_width;
                    } else {
                        widgetApplyPanelButtonWidth = R.dimen.os_first_second_fold_single_button_width;
                    }

                    VViewUtils.setWidth(addToDesktopButton, context.getResources().getDimensionPixelSize(widgetApplyPanelButtonWidth));
                    VViewUtils.setWidth(addToSmartDesktopButton, context.getResources().getDimensionPixelSize(widgetApplyPanelButtonWidth));
                }
            }
        }
    }

    /**
     * 设置底部导航样式
     */
    public final void applyDecorViewStyle(BottomSheetDialog dialog) {
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        // In night mode the flags are written back unchanged; in light mode the light navigation
        // bar flag is added so the bar draws dark icons.
        if (VThemeIconUtils.isNightMode(context)) {
            int originSystemUiVisibility = dialog.getWindow().getDecorView().getSystemUiVisibility();
            dialog.getWindow().getDecorView().setSystemUiVisibility(originSystemUiVisibility);
        } else {
            int originSystemUiVisibility = dialog.getWindow().getDecorView().getSystemUiVisibility();
            int newSystemUiVisibility = originSystemUiVisibility | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            dialog.getWindow().getDecorView().setSystemUiVisibility(newSystemUiVisibility);
        }
    }

    public void initView() {
        try {
            // Only the inner screen of a foldable gets the inner layout; the outer screen and
            // other devices share the default layout.
            if (CommonUtils2.getInstance().isFold()) {
                if (FoldScreenUtils.isInnerScreen()) {
                    contentView = LayoutInflater.from(context).inflate(R.layout.little_widget_apply_bottom_window_layout_inner, null);
                } else {
                    contentView = LayoutInflater.from(context).inflate(R.layout.little_widget_apply_bottom_window_layout, null);
                }
            } else {
                contentView = LayoutInflater.from(context).inflate(R.layout.little_widget_apply_bottom_window_layout, null);
            }

            viewPager = contentView.findViewById(R.id.vp2_little_widget_apply_bottom_view);
            pageIndicator = contentView.findViewById(R.id.indicator_little_widget_apply_bottom_view);
            addToDesktopItem = contentView.findViewById(R.id.add_to_desktop_little_widget_apply_bottom_view);
            addToDesktopButton = contentView.findViewById(R.id.add_to_desktop_text_little_widget_apply_bottom_view);
            addToSmartDesktopItem = contentView.findViewById(R.id.add_to_smart_desktop_little_widget_apply_bottom_view);
            addToSmartDesktopButton = contentView.findViewById(R.id.add_to_smart_desktop_text_little_widget_apply_bottom_view);

            // Runs after all views are bound, since it resizes the pager and both buttons.
            adjustFoldLayout();
            ThemeUtils.setNightMode(addToSmartDesktopButton, 0);

            // With no previews the pager gets no adapter or listener and neither add item gets a
            // click listener.
            if (!isPreviewEmpty()){
                pageChangeCallback = new PreviewPageChangeListener(this);
                viewPager.registerOnPageChangeCallback(pageChangeCallback);
                // One page is kept on each side so neighboring previews stay laid out for the page
                // transformer.
                viewPager.setOffscreenPageLimit(1);
                viewPager.setPageTransformer(new WidgetDetailsPageTransformer(true));
                WidgetPageAdapter adapter = new WidgetPageAdapter(themeItem.getPreviewUrlList(), themeItem, context);
                viewPager.setAdapter(adapter);
                NestedScrollLayout3 nestedScrollLayout3 = contentView.findViewById(R.id.widget_apply_panel_nestedlayout);
                nestedScrollLayout3.setIsDisplacement(false);
                viewPager.setMotionEventSplittingEnabled(false);

                // 让NestedScrollLayout3感知VivoPagerSnapHelper的存在
                View recyclerView = viewPager.getChildAt(0);
                if (recyclerView instanceof RecyclerView) {
                    VivoPagerSnapHelper vivoPagerSnapHelper = new VivoPagerSnapHelper();
                    vivoPagerSnapHelper.attachToRecyclerView((RecyclerView) recyclerView);
                    nestedScrollLayout3.setVivoPagerSnapHelper(vivoPagerSnapHelper);
                }

                // The start page is position capped at the last preview: position 5 with three
                // previews opens page 2, and the indicator selects the same page.
                viewPager.setCurrentItem(Math.min(themeItem.getPreviewUrlList().size() - 1, position), false);
                pageIndicator.setCount(themeItem.getPreviewUrlList().size());
                pageIndicator.setFollowSystemColor(false);
                pageIndicator.setSelection(Math.min(themeItem.getPreviewUrlList().size() - 1, position));

                colorKey = CommonUtils2.getInstance().getFinallyColorKey(themeItem);
                addToDesktopItem.setAllowAnim(true);
                addToDesktopButton.setFillColor(colorUtils.getHSBColourC(colorKey));

                addToDesktopItem.setOnClickListener(new DesktopClickListener(this));
                // The smart desktop item is shown, colored and given a click listener only when
                // all three checks pass; otherwise it keeps the layout's visibility and has no
                // listener.
                if (CommonUtils2.getInstance().isNegativeScreenThemeWidget()
                        && CommonUtils2.getInstance().isNegativeOneScreenOneClickToAddWidget()
                        && CommonUtils2.getInstance().isNegativeScreenWidget()) {
                    addToSmartDesktopItem.setVisibility(View.VISIBLE);
                    addToSmartDesktopItem.setAllowAnim(true);
                    addToSmartDesktopButton.setTextColor(colorUtils.getHSBColourD(colorKey));
                    addToSmartDesktopButton.setFillColor(colorUtils.getHSBColourA(colorKey));

                    addToSmartDesktopItem.setOnClickListener(new SmartDesktopClickListener(this));
                }
            }
        } catch (Exception e) {
            // Any failure while inflating or wiring is logged and swallowed, which can leave later
            // fields null; show and showInFold check contentView for that reason.
            ThemeLog.d(TAG, "initView err :", e);
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void onDestroy() {
        // Dismisses first, then releases listeners; context is null afterwards, so the window is
        // not meant to be shown again.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        if (viewPager != null && pageChangeCallback != null) {
            viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
        }

        if (null != callback) {
            callback = null;
        }

        if (null != context) {
            context = null;
        }

        if (addToSmartDesktopItem != null) {
            addToSmartDesktopItem.release();
            addToSmartDesktopItem = null;
        }
    }

    public void setCallback(WidgetMsgCallBack widgetMsgCallBack) {
        this.callback = widgetMsgCallBack;
    }

    public void show() {
        if (isPreviewEmpty()) {
            ThemeLog.d(TAG, "data is empty");
            return;
        } else if (contentView == null) {
            ThemeLog.d(TAG, "mContentView is null");
            return;
        }

        // No dialog is built for an activity that is finishing.
        if (ThemeUtils.judgeActivityIsFinishing(context)){
            return;
        }
        // A new dialog is built on every call, replacing the reference to any earlier one.
        dialog = new BottomSheetDialog(context);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setTitle(ThemeApp.getInstance().getResources().getString(R.string.select_components), Gravity.START);
        dialog.setContentView(contentView, layoutParams);
        dialog.build();

        dialog.setBlurEnable(false);
        dialog.setEdgeToEdgeEnabled(true);

        // Uses FirstDialogShowListener, whereas showInFold uses SecondDialogShowListener.
        dialog.setOnShowListener(new FirstDialogShowListener(this));

        dialog.show();
        // The id is made after show is called, so each display gets its own id even though
        // contentView is reused.
        exposureId = UUID.randomUUID().toString();
        DataGatherManager.getInstance().reportWidgetApplyWindowExposure(themeItem, exposureId);
    }

    /**
     * 折叠屏展示UI
     */
    public void showInFold() {
        if (isPreviewEmpty()) {
            ThemeLog.d(TAG, "data is empty");
            return;
        } else if (contentView == null) {
            ThemeLog.d(TAG, "mContentView is null");
            return;
        }
        // Unlike show, an existing dialog is reused, so a repeated call only shows it again, yet
        // it still makes and reports a new exposure id.
        if (dialog == null) {
            dialog = new BottomSheetDialog(context);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.setTitle(ThemeApp.getInstance().getResources().getString(R.string.select_components), Gravity.START);
            dialog.setContentView(contentView, layoutParams);
            dialog.build();

            dialog.setBlurEnable(false);
            dialog.setEdgeToEdgeEnabled(true);

            dialog.setOnShowListener(new SecondDialogShowListener(this));
        }
        dialog.show();
        exposureId = UUID.randomUUID().toString();
        DataGatherManager.getInstance().reportWidgetApplyWindowExposure(themeItem, exposureId);
    }

    public void updateButtonFillet() {
        if (themeItem != null) {
            colorKey = CommonUtils2.getInstance().getFinallyColorKey(themeItem);
            // The corner radius comes from passing the margin_23 pixel size and 4 to the icon
            // manager.
            int btnRadius = (int) ThemeAppIconManager.getInstance().getRadius(ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_23), 4);

            if (addToDesktopItem != null) {
                addToDesktopItem.setAllowAnim(true);
                if (addToDesktopButton != null) {
                    // The desktop button gets a gradient with argument 2, the smart desktop button
                    // further down with argument 0.
                    colorUtils.getOneColorGradientColor(addToDesktopButton, colorKey, 2, 1f, btnRadius);
                }
            }

            // Same three checks that initView uses to reveal the smart desktop item.
            if (CommonUtils2.getInstance().isNegativeScreenThemeWidget()
                    && CommonUtils2.getInstance().isNegativeOneScreenOneClickToAddWidget()
                    && CommonUtils2.getInstance().isNegativeScreenWidget()) {
                if (addToSmartDesktopItem != null) {
                    addToSmartDesktopItem.setVisibility(View.VISIBLE);
                    addToSmartDesktopItem.setAllowAnim(true);
                    addToSmartDesktopButton.setTextColor(colorUtils.getHSBColourD(colorKey));
                    if (addToSmartDesktopButton != null) {
                        colorUtils.getOneColorGradientColor(addToSmartDesktopButton, colorKey, 0, 1f, btnRadius);
                    }
                }
            }
        }
    }

    // 添加按钮点击入口
    public static void handleApplyClick(LittleWidgetApplyBottomWindow littleWidgetApplyBottomWindow, String clickType) {
        // Static entry point that forwards to the private onClickBtn.
        littleWidgetApplyBottomWindow.onClickBtn(clickType);
    }
}
