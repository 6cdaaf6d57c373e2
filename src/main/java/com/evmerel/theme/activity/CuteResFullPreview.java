/*
 * Shows a resource item full screen, in a paged preview with a footer of download, update, apply
 * and delete buttons, and drives those actions. onCreate reads the item and list details from the
 * launching intent, setupViews builds the pager, title bar and footer, and initBtnState chooses
 * the footer state from the item's download, update and edit flags. Button clicks branch on the
 * footer's current button state and call the download manager, delete manager or doApply, which
 * ends in either the wallpaper apply path or the regular apply path. Resource-change events,
 * network changes and dialog results all update fields on the shared ThemeItem and then rebuild
 * the buttons. pendingAction records the last tapped button so that a mobile-data dialog can
 * replay that tap.
 */
package com.evmerel.theme.activity;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.utils.ThemeDialogManager.DialogResult;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import aod.AodSupportUtils;
import app.resupdate.ResAutoUpdateUtils;
import app.account.BusinessAbilityHelper;
import app.delete.EditDeleteCallback;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.individualize.service.LiveWallpaperService;
import com.evmerel.individualize.service.WallpaperOperateService;
import com.evmerel.theme.DataGather.DataGatherManager;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.utils.DataReportUtils;
import com.evmerel.theme.DeductDialogConfirmListener;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyParams;
import com.evmerel.theme.apply.ApplyThemeHelper;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.apply.ResApplyManager;
import com.evmerel.theme.tryuse.TryUseUtils;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.ThemeResUtils;
import com.evmerel.theme.cuteui.R;
import com.evmerel.theme.download.Downloads;
import com.evmerel.theme.download.utils.DownloadDBUtils;
import com.evmerel.theme.eventbus.CancelDownloadEventMessage;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.eventbus.ResDownLoadEventMessage;
import com.evmerel.theme.fragment.CuteResFullImagePreviewFragment;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.common.VTitleBarView;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.os.utils.ThemeAppIconManager;
import com.evmerel.theme.ixtavo.IxtaVoInterface;
import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.service.DomesticService;
import com.evmerel.theme.service.NovolandService;
import com.evmerel.theme.utils.ThemeColorUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.CuteResLayoutUtils;
import com.evmerel.theme.utils.DefaultThemeXmlParser;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.DialogButtonListener;
import com.evmerel.theme.utils.DialogResultCallback;
import com.evmerel.theme.utils.FooterStateController;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.NetworkChangeListener2;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ResDelOrApplyReceiverManager;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeUtilsHelperImpl;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ThumbCacheUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;
import com.evmerel.theme.widget.EasyDragViewPager;
import com.evmerel.theme.widget.FooterNewView;
import com.evmerel.theme.widget.RelativeFootItemView;
import com.evmerel.theme.widget.SaleCountdownLayout;
import com.evmerel.theme.widget.WallpaperApplyPermissionDialog;
import com.google.gson.Gson;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.toolbar.VToolbar;
import com.vivo.nightpearl.utils.PrefsUtils;
import app.wallpaper.video.LiveWallpaperHelper;
import app.resmgr.ResMgrFactoryProvider;
import app.customcall.ResDeleteMgr;
import app.download2.CommonResDeleteMgr;
import app.resources.ResourceProvider;
import app.builder.DeleteVO;
import app.builder.DeleteVOBuilder;
import app.builder.DownloadTaskWrapper;
import app.builder.DownloadVOBuilder;
import app.builder.ThemeNotificationBuilder;
import app.service.RouteNavigator;
import app.wallpaper.viewmodel.ThemeItemViewModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * ARouter route path that other modules navigate by; it has to stay in step with the callers that
 * build this path.
 */
@Route(path = "/BizCuteUI/CuteResFullPreview")
public class CuteResFullPreview extends FragmentActivity implements NetworkChangeListener2, DialogButtonListener, EditDeleteCallback,
        DialogResultCallback, SaleCountdownLayout.SaleCountdownEndCallback, View.OnClickListener, EasyDragViewPager.PageSelectCallback {
    /**
     * Constant zero, exposed as public.
     */
    public static final int DEFAULT_INT = 0;
    public ViewPager2 pager;
    /**
     * Created in setupViews only when both the pager and the item exist; onDestroy releases it and
     * sets it back to null.
     */
    public CuteResFullPreviewPagerAdapter previewAdapter = null;
    /**
     * Launching intent, kept because deleteEnd writes the delete result extras into this same
     * object before handing it to the delete manager.
     */
    public Intent intent = null;
    public ThemeItem themeItem = null;
    /**
     * Resource type from the "resType" extra, defaulting to 1. It selects the apply path (105 goes
     * to wallpaper apply, 1 gets the wallpaper-switch dialog) and the download-state lookup.
     */
    public int resType = 1;
    public int listType = 1;
    public int pos = 0;
    public boolean screenshot = false;
    /**
     * Preview image URLs; first read from the intent, then replaced by the item's URL list when a
     * detail-update event arrives.
     */
    public ArrayList imageUrlList = null;
    public boolean fromSetting = false;
    /**
     * Value of the "edit_list_from" extra, -1 when it is absent. A value of 5 counts as an
     * edit-capable entry for inner resources in initBtnState.
     */
    public int editListFrom = -1;
    public FooterNewView footerView = null;
    public FooterStateController footerStateHelper = null;
    public String redeemCode = "";


    public String packageId = "";
    public String resId = "";
    /**
     * Right held by the item when the screen opened. Cancelling a download restores newRight to
     * this value.
     */
    public String oldRight = "";
    /**
     * Right currently in effect. Change events and download starts update it, and
     * handleResDownloaded writes it back onto the item.
     */
    public String newRight = "";
    /**
     * Whether the item's details have finished loading. An undownloaded item shows a loading
     * footer until this is true.
     */
    public boolean detailUpdateEnd = false;
    public RelativeFootItemView leftButton;
    public RelativeFootItemView centerButton;
    /**
     * Button most recently tapped: 1 left, 2 center, 3 right. onDialogResult uses it to replay
     * that tap after a mobile-data or booking choice.
     */
    public int pendingAction = 0;
    public RelativeFootItemView rightButton;
    public VTitleBarView titleBar;
    /**
     * Reporting context whose cfrom and setId fields go into try-use reports in applyRes.
     */
    public final DataGatherUtils.DataGatherInfo dataGatherInfo = new DataGatherUtils.DataGatherInfo();
    /**
     * List context from the intent; subListType, page_type and its edit-origin checks steer button
     * layout and reporting.
     */
    public ResListUtils.ResListInfo listInfo = new ResListUtils.ResListInfo();
    public ThemeDialogManager dialogManager = null;
    public ResApplyManager applyManager = null;
    public boolean aiFont = false;
    public boolean isCpd = false;
    public boolean resumed = false;
    public final Gson gson = new Gson();
    /**
     * Remote apply interface. It is fetched lazily on the worker thread in postApplyWallpaper and
     * reused once it is set.
     */
    public IxtaVoInterface applyController;
    /**
     * Per-category factory for the delete, download and notification managers; every use checks it
     * and its sub-managers for null.
     */
    public ResourceProvider resManager = null;
    public CuteResFullPreview activity;
    /**
     * Wallpaper description passed into ApplyParams. applyWallpaperTheme rewrites its type,
     * subType, applyType and related fields on each call.
     */
    public ThemeWallpaperInfoInUse wallpaperInfoInUse = new ThemeWallpaperInfoInUse();

    /**
     * Material style passed as the second argument to every reflective setMaterial call.
     */
    public final int materialStyle = 3;
    /**
     * Kept in a field while the live wallpaper package is being installed, so the install service
     * reports back to a callback this activity still holds.
     */
    public ResFullPreviewActionCallback liveInstallCallback = null;

    /**
     * Handler bound to this activity. Resource-change events send messages 101 and 102 to it, and
     * onDestroy clears its queue.
     */
    public final ResFullPreviewHandler handler = new ResFullPreviewHandler(this);


    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        DensityUtil.disabledDisplayDpiChange(this);
    }

    @Override
    public void leftBtnClick() {
        handleLeftBtnClick(true);
    }


    @Override
    public void centerBtnClick() {
        handleCenterButtonClick(true);
    }

    @Override
    public void rightBtnClick() {
        handleRightButtonClick(true);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeUtils.setWindowToP3Mode(getWindow());
        ThemeUtils.requestOrientation(this);
        setContentView(R.layout.cute_res_full_preview_layout);
        Window navigationWindow = getWindow();
        // The window is the same object on both lookups. The navigation bar gets a
        // half-transparent color first, then the decor view is switched to immersive mode.
        if (navigationWindow != null) {
            navigationWindow.setNavigationBarColor(ContextCompat.getColor(this, R.color.theme_navigation_half_transparent_bg_color));
        }
        Window decorWindow = getWindow();
        if (decorWindow != null) {
            View decorView = decorWindow.getDecorView();
            if (decorView != null) {
                // immersive full screen with hidden status and navigation bars
                decorView.setSystemUiVisibility(7942);
            }
        }

        activity = this;
        intent = getIntent();
        if (intent == null) {
            finish();
        } else {
            if (dialogManager == null) {
                dialogManager = new ThemeDialogManager(this, this);
            }
            Object itemObj = ThemeUtils.getThemeSerializableExtra(intent, "themeItem");
            ThemeLog.d("CuteResFullPreview", "mRedeemCode ====== " + redeemCode);
            if (itemObj == null || !(itemObj instanceof ThemeItem)) {
                finish();
            } else {
                themeItem = (ThemeItem) itemObj;

                // Video theme resources, and official items of category 2, use the 100 color mode.
                // Everything else stays in the P3 mode that was set at the top.
                boolean videoTheme = ResListUtils.isVideoThemeRes(themeItem.getCategory(), themeItem.getPreviews());

                if (themeItem != null && (videoTheme || (themeItem.getCategory() == 2 && themeItem.isOfficial()))) {
                    ThemeUtils.setWindowTo100Mode(getWindow());
                } else {
                    ThemeUtils.setWindowToP3Mode(getWindow());
                }

                resType = intent.getIntExtra("resType", 1);
                listType = intent.getIntExtra("listType", 1);
                fromSetting = intent.getBooleanExtra("fromSetting", false);
                editListFrom = intent.getIntExtra("edit_list_from", -1);

                pos = intent.getIntExtra("pos", 0);
                isCpd = intent.getBooleanExtra("is_cpd", false);
                screenshot = intent.getBooleanExtra("screenshot", false);
                imageUrlList = intent.getStringArrayListExtra("imageUrlList");
                // Package id, resource id, detail flag, redeem code and right are copied out of
                // the item. The handlers compare and report against these copies, not the live
                // item.
                packageId = themeItem.getPackageId();
                resId = themeItem.getResId();
                detailUpdateEnd = themeItem.getDetailUpdateEnd();
                redeemCode = themeItem.getRedeemCode();
                newRight = themeItem.getRight();
                // Snapshot of the starting right, which a download cancel restores.
                oldRight = newRight;
                aiFont = themeItem.isAiFont();
                Object resListInfoObj = ThemeUtils.getThemeSerializableExtra(intent, "resListInfo");
                // The list info extra is optional. When it is absent, the default empty
                // ResListInfo stays, and page_type is left as it was.
                if (resListInfoObj instanceof ResListUtils.ResListInfo) {
                    listInfo = (ResListUtils.ResListInfo) resListInfoObj;
                    listInfo.page_type = 2;
                    ThemeLog.d("CuteResFullPreview", "mListInfo=" + listInfo);
                }
                resManager = ResMgrFactoryProvider.getInstance().getResMgrFactory(themeItem.getCategory());
                // Publishes the item to the shared app-level view model, so other components
                // scoped to that provider can observe the item being previewed.
                ThemeItemViewModel themeItemViewModel = (ThemeItemViewModel) ThemeApp.getInstance().getAppViewModelProvider(this).get(ThemeItemViewModel.class);
                themeItemViewModel.getThemeItem().setValue(themeItem);
            }
        }
        // FLAG_SECURE blocks screenshots and non-secure displays from capturing this window when
        // the intent asks for it.
        if (screenshot) {
            Window window = getWindow();
            if (null != window) {
                window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
        }
        setupViews();
        EventBus.getDefault().register(this);

    }


    @Override
    public final void onResume() {
        // resumed is read by the download-completed branch of onHandleResChangedEvent, which sends
        // message 102 only while the screen is in the foreground.
        super.onResume();
        resumed = true;
        // Foldables can change screen shape while the activity is paused, so the orientation
        // request is repeated on resume.
        if (CommonUtils2.getInstance().isFold()) {
            ThemeUtils.requestOrientation(this);
        }
    }

    @Override
    public void onPageSelected(int pos, int positionOffsetPixels) {

    }


    /**
     * Returns true when any preview URL contains the substring "video"; a null or empty list gives
     * false. setupViews uses it to decide whether to add the close menu item.
     */
    public final boolean hasVideoPreview() {
        if (themeItem != null && themeItem.getPreviewList() != null &&
                !themeItem.getPreviewList().isEmpty()) {
            for (String url : themeItem.getPreviewList()) {
                if (url.contains("video")) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void editBtnClick() {

    }

    @Override
    public void deleteEnd() {
        if (themeItem != null) {
            ThemeLog.i("CuteResFullPreview", "26_ResChangedEventMessage, ResId : " + themeItem.getResId());
        }
        ResDelOrApplyReceiverManager.notifyResDel(activity, themeItem);
        // The in-use id is looked up for the item's resource type, and the lookup differs
        // depending on whether the item's right is a try-use right.
        boolean useFlag = ThemeUtils.isTryuseRes(themeItem.getRight());
        String currentUseId = ThemeUtils.getCurrentUseId(resType, true, useFlag);
        ThemeLog.v("CuteResFullPreview", "deleteEnd usingId:" + currentUseId + ", id:" + themeItem.getPackageId() + ",right:" + themeItem.getRight());
        intent.putExtra("delete", true);
        intent.putExtra("usingId", currentUseId);
        intent.putExtra("themeItem", themeItem);
        if (resManager != null && resManager.getResFuncMgr() != null) {
            ResDeleteMgr resDeleteMgr = resManager.getResFuncMgr();
            DeleteVO deleteVO = new DeleteVOBuilder().setIntentData(intent).build();
            ((CommonResDeleteMgr) resDeleteMgr).deleteRes(this, null, deleteVO);
        }
        // Lists of subListType 15 also get a DIY resource change notice.
        if (listInfo.subListType == 15) {
            BusinessAbilityHelper.notifyDiyResourceChanged(activity);
        }
        if (themeItem != null) {
            // Sends a resource change event of kind 1 for this item through the category's
            // notification manager.
            DownloadTaskWrapper notification = new ThemeNotificationBuilder()
                    .setResChangeEvent(1, themeItem)
                    .build();
            if (resManager != null && resManager.getResNotificationMgr() != null) {
                resManager.getResNotificationMgr().sendNotification(notification);
            }
        }
        setResult(RESULT_CANCELED);
        finish();
    }


    @Override
    public final void onPause() {
        super.onPause();
        Window window = getWindow();
        if (null != window) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(lp);
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        resumed = false;
    }


    public void setupViews() {

        pager = findViewById(R.id.full_res_view_paper2);

        if (pager != null && themeItem != null) {
            // Swipes are disabled, only one page is kept on each side, and the pager does not save
            // its state. Pages therefore change only under program control and are rebuilt rather
            // than restored.
            pager.setPageTransformer(new NoOpPageTransformer());
            pager.setUserInputEnabled(false);
            pager.setOffscreenPageLimit(1);
            pager.setSaveEnabled(false);
            previewAdapter = new CuteResFullPreviewPagerAdapter(this, this);
            pager.setAdapter(previewAdapter);
        }
        titleBar = findViewById(R.id.full_preview_title_bar);
        // The close menu item, with id 101, is added only for items with a video preview. Its
        // click goes to action callback kind 2.
        if (hasVideoPreview()) {
            titleBar.showInCenter(false)
                    .addMenuItem(3913, 101)
                    .setMenuCustomIconSize(activity.getResources().getDimensionPixelOffset(R.dimen.margin_32), 101)
                    .setVToolbarCustomThemeResId(VToolbar.VTOOLBAR_THEME_WHITE_NO_NIGHT)
                    .setFitSystemHeightByWindowInsets(false)
                    .setVToolbarFitSystemBarHeight(true)
                    .setMenuItemContentDescription(101, getString(R.string.close))
                    .setMenuItemClickListener(new ResFullPreviewActionCallback(this, 2)::onMenuItemClick);
        }


        View footerBg = findViewById(R.id.footer_bg);
        if (footerBg != null) {
            footerBg.setBackground(null);
        }
        // The footer controller is created once. getButtonCornerRadius reads its footView, so the
        // radius is only requested after the controller exists.
        if (footerStateHelper == null) {
            footerView = findViewById(R.id.full_footer_view);
            footerView.initType(resType);
            footerView.updateDividingLine(false);
            footerView.setFullScreen(true);
            footerStateHelper = new FooterStateController(footerView, null, this);
            footerView.setProgressBgRadius(getButtonCornerRadius());
            // The bottom margin is the full-screen button margin less 10dp of margin resource.
            VViewUtils.setMarginBottom(footerView, CuteResLayoutUtils.getFullScreenButtonBottomMargin(this) - getResources().getDimensionPixelSize(R.dimen.margin_10));
        }

        // The footer is shown only on overseas builds, and hidden there for category 112. The
        // buttons are still initialized when the footer is hidden.
        if (DeviceTypeUtils.isOverseas()) {
            footerView.setVisibility(View.VISIBLE);
            if (themeItem != null && themeItem.getCategory() == 112) {
                footerView.setVisibility(View.GONE);
            }
        } else {
            footerView.setVisibility(View.GONE);
        }
        initBtnState();


    }


    public final int getButtonCornerRadius() {
        // Returns the corner radius for footer buttons, after passing the base radius through the
        // icon manager's fillet style.
        int radius;

        // A pill shape of half the button height is used unless the icon radius level is 1 or the
        // build is overseas on an older ROM. For example, a 48px button gets 24px; the other case
        // uses 8dp.
        if ((ThemeAppIconManager.getInstance().getIconRadiusLevel() != 1) && (OsVersionUtils.isSystemRom15Version() || !DeviceTypeUtils.isOverseas())) {
            radius = footerStateHelper.footView.getButtonHeight() / 2;
        } else {
            radius = DensityUtil.dp2px(8f);
        }

        return ThemeAppIconManager.getInstance().getFilletByStyle(activity,
                radius, true, 102, 2);
    }


    public void initBtnState() {
        // Chooses the footer layout from the item's state. Inner resources come first, then
        // undownloaded items, then downloaded ones. Each layout is followed by a styling call for
        // the buttons it shows.
        if (themeItem == null) {
            ThemeLog.e("CuteResFullPreview", "initBtnState , mThemeItem is null");
            return;
        }
        String themePrice = themeItem.getPrice();
        String discountPrice = themeItem.getPrePrice();
        int progress = themeItem.getDownloadingProgress();
        ThemeLog.v("CuteResFullPreview", "initBtnState " + themeItem.getFlagDownload() + ", " + themeItem.getFlagDownloading()
                + ", progress:" + progress + ", price:" + themePrice + ", prePrice:" + discountPrice
                + ", newRight:" + newRight + ", oldRight:" + oldRight + ", mRedeemCode:" + redeemCode);
        leftButton = (RelativeFootItemView) footerView.getLeftButton();
        centerButton = (RelativeFootItemView) footerView.getCenterButton();
        rightButton = (RelativeFootItemView) footerView.getRightButton();
        // Inner resources get the edit layout only when theme editing is supported and the screen
        // came from settings, from edit-list origin 5, or from a system local list. Otherwise they
        // get the plain inner view.
        if (themeItem.getIsInnerRes()) {
            if (footerStateHelper != null) {
                if (!ThemeUtils.supportEditTheme() || !(fromSetting || (editListFrom == 5)
                        || ThemeUtils.isFromSystemLocal(listInfo))) {
                    footerStateHelper.setInnerView();
                    styleActionButton(centerButton);
                } else {
                    footerStateHelper.setInnerNewEditTheme();
                }
                View leftBtn = footerStateHelper.getLeftButton();
                View rightBtn = footerStateHelper.getRightButton();
                // Night-mode styling is turned off for both footer buttons, so they keep their day
                // colors over the full-screen preview.
                ThemeUtils.setNightMode(leftBtn, 0);
                ThemeUtils.setNightMode(rightBtn, 0);
                if (themeItem != null && themeItem.getIsInnerRes() && leftBtn != null) {
                    styleEditButtons(leftBtn, rightBtn);
                }
            }
            return;
        }
        // Not downloaded, or list type 15: a download in progress shows progress, a pending update
        // shows the update buttons, and anything else shows the loading or undownloaded footer.
        if (!themeItem.getFlagDownload() && listType != 15) {
            if (themeItem.getFlagDownloading()) {
                initDownloadingBtnState(progress);
            } else if (themeItem.getHasUpdate()) {
                initUpdateBtnState();
            } else {
                initLoadingBtnState();
            }
        } else if (themeItem.getHasUpdate() && themeItem.getFlagDownloading()) {
            initDownloadingBtnState(progress);
        } else if (footerStateHelper != null) {
            // Downloaded items use three layouts: the three-button edit layout for old official
            // themes opened from settings or a local list, the two-button edit layout for online
            // edit themes, and otherwise the plain downloaded layout.
            if (ThemeUtils.isOldOfficalTheme(themeItem) && ThemeUtils.supportEditTheme() &&
                    (fromSetting || ThemeUtils.isFromSystemLocal(listInfo))) {
                footerStateHelper.setDownloadedNewEditThemeThree(3);
                styleEditButtons(centerButton, rightButton);
            } else if (ThemeUtils.isEditThemeOnline(themeItem) && ThemeUtils.supportEditTheme()) {
                footerStateHelper.setDownloadedNewEditThemeTwo(3);
                styleActionButton(centerButton);
            } else {
                footerStateHelper.setDownloadedView(3);
                styleActionButton(centerButton);
                // An item that is in use gets a white delete label. In night mode the label uses
                // the use_white color and the icon from getDeleteIcon.
                if (leftButton != null && themeItem != null && themeItem.getUsage()) {
                    if (ThemeUtils.isNightMode()) {
                        leftButton.setTextColor(ThemeApp.getInstance().getResources().getColor(R.color.use_white));
                        leftButton.setImageResource(getDeleteIcon());
                    } else {
                        leftButton.setTextColor(ThemeApp.getInstance().getResources().getColor(R.color.white));
                        leftButton.setImageResource(R.drawable.res_preview_delete_white_15);
                    }
                }
            }
        }
    }

    public int getDeleteIcon() {
        // Returns the delete icon for the ROM version; ROMs before 15 use the older drawable.
        int imageResource = R.drawable.res_preview_delete_black;
        if (!OsVersionUtils.isSystemRom15Version()) {
            imageResource = R.drawable.res_preview_delete_black_old;
        }
        return imageResource;
    }

    public final void initLoadingBtnState() {
        // Clears any stale download flag and progress first. The loading footer is shown while
        // details are still loading, and the undownloaded footer once they have finished.
        themeItem.setFlagDownloading(false);
        themeItem.setDownloadingProgress(0);

        if (!detailUpdateEnd) {
            if (footerStateHelper != null) {
                footerStateHelper.setLoadingView();
            }
        } else {
            footerStateHelper.setUndownloadView();
            styleActionButton(centerButton);
        }
    }

    public final void initDownloadingBtnState(int progress) {
        // Resolves whether a download is running (1) or paused (0) and sets the footer to match.
        // Any other state value falls back to the update or loading footer.
        int downloadState;
        // For resType 105 the item's own state is inverted. An item state of 0 gives 1, which
        // shows running progress and stores 0 back; an item state of 1 gives 0, which shows the
        // paused view and stores 1.
        if (resType == 105) {
            // An overseas booked download without Wi-Fi is forced to item state 1, so it shows as
            // paused and waits.
            if (DeviceTypeUtils.isOverseas() && themeItem.isBookingDownload() && !NetworkUtilities.isWifiConnected()) {
                ThemeLog.d("CuteResFullPreview", "initDownloadingBtnState,booking,downloadState=0");
                themeItem.setDownloadState(1);
            }
            if (themeItem.getDownloadState() == 0) {
                downloadState = 1;
            } else {
                downloadState = 0;
            }
        } else {
            // Other resource types read the current downloading state from the download database
            // by type and package id.
            downloadState = DownloadDBUtils.getCurDownloadingState(resType, packageId);
        }
        ThemeLog.d("CuteResFullPreview", "initDownloadingBtnState,downloadState=" + downloadState);
        if (downloadState == 1) {
            styleProgressButton(centerButton);
            themeItem.setDownloadState(0);
            footerStateHelper.setDownloadingView(progress);
        } else if (downloadState == 0) {
            styleProgressButton(centerButton);
            themeItem.setDownloadState(1);
            footerStateHelper.setDownloadingPauseView(themeItem);
        } else {
            if (themeItem.getHasUpdate()) {
                initUpdateBtnState();
            } else {
                initLoadingBtnState();
            }
        }
    }

    public final void initUpdateBtnState() {
        // Online edit themes, when editing is supported, use the update layout variant 67. All
        // other items use the default update layout.
        if (ThemeUtils.supportEditTheme() && ThemeUtils.isEditThemeOnline(themeItem)) {
            footerStateHelper.setUpdateView(67);
        } else {
            footerStateHelper.setUpdateView();
        }
        styleEditButtons(centerButton, rightButton);
    }


    public final void styleProgressButton(RelativeFootItemView button) {
        // Styles the progress button. Overseas builds clear the button background and recolor the
        // footer progress, using a blur when blur is enabled on ROM 16. Domestic builds use the
        // rounded live-wallpaper drawable with white text.
        if (DeviceTypeUtils.isOverseas()) {
            if (activity == null || button == null || button.getVisibility() == View.GONE) {
                return;
            }

            int whiteColor = Color.WHITE;
            if (DeviceTypeUtils.isOverseas() && footerView != null) {
                button.setBackground(null);
                if (CommonUtils2.getInstance().isEnableButtonBlur(this) && OsVersionUtils.isSystemRom16Version()) {
                    footerView.setProgressColor(whiteColor);
                    footerView.setProgressBgColor(Color.TRANSPARENT);
                    applyMaterialBlur(button);
                } else {
                    footerView.setProgressColor(whiteColor);
                    // Without blur, the progress background is white at 15 percent alpha under a
                    // white progress bar.
                    footerView.setProgressBgColor(ThemeColorUtils.newInstance().getColorWithAlpha(0.15f, whiteColor));
                }
            }
        } else {
            if (button == null || button.getVisibility() == View.GONE) {
                return;
            }
            int radius = getButtonCornerRadius();
            // The drawable from resources is cast to GradientDrawable so its corner radius can be
            // set to the computed fillet.
            GradientDrawable wrap24bg = (GradientDrawable) activity.getResources().getDrawable(R.drawable.live_wallpaper_foot_bg2);
            wrap24bg.setCornerRadius(radius);
            button.setBackground(wrap24bg);
            button.setTextColor(activity.getColor(R.color.white));
        }
    }

    public final void doApply() {
        // Routes the apply action. If the classic-desktop prompt takes over, it stops here.
        // Otherwise it finds the first related item of category 2 as the wallpaper, installs the
        // live wallpaper package first when needed, then shows the permission dialog or applies.
        if (dialogManager.promptUseClassicDesktopToApplyThemeDialog(activity, resType)) {
            return;
        }
        // On foldables an inner resource is re-read from its installed description.xml. Its
        // related items then come from that parsed copy, not from the intent's item.
        if (CommonUtils2.getInstance().isFold()) {
            ThemeItem wallpaperThemeItem = null;
            ThemeItem innerResItem;
            ThemeItem sourceItem;
            if (themeItem.getIsInnerRes()) {
                NovolandService novolandService = ARouter.getInstance().navigation(NovolandService.class);
                if (novolandService != null) {
                    innerResItem = novolandService.getResInfoByResId(activity, themeItem.getResId());
                } else {
                    innerResItem = null;
                }
                if (innerResItem != null) {
                    // The file name is appended directly to getFilePath, so the path has to end
                    // with a separator for the parse to find the file.
                    ResItem resItem = DefaultThemeXmlParser.parse(innerResItem.getFilePath() + "description.xml");
                    if (resItem != null) {
                        resItem.setFilePath(innerResItem.getFilePath());
                        sourceItem = ThemeResUtils.resItemToThemeItem(resItem);
                    } else {
                        ThemeLog.e("CuteResFullPreview", "getResInfoByResId resItem null!");
                        sourceItem = null;
                    }
                } else {
                    sourceItem = null;
                }
            } else {
                sourceItem = themeItem;
                innerResItem = null;
            }
            if (sourceItem != null) {
                List<ThemeItem> themeItems = sourceItem.getRelatedResItems();
                if (themeItems != null && !themeItems.isEmpty()) {
                    for (ThemeItem item : themeItems) {
                        if (item.getCategory() == 2) {
                            // For inner resources, the wallpaper item takes its default flag from
                            // the installed copy.
                            if (innerResItem != null) {
                                item.setDefault(innerResItem.isDefault());
                            }
                            wallpaperThemeItem = item;
                            break;
                        }
                    }
                }
            }
            // When the wallpaper belongs to the online live package and that package is not
            // installed, the install starts and the apply continues through the stored callback.
            // Without the service, the flow falls through to the permission step.
            if (wallpaperThemeItem != null && wallpaperThemeItem.getPackageName() != null && ThemeConstants.ONLINE_LIVE_PKG_NAME.equals(wallpaperThemeItem.getPackageName())
                    && !LiveWallpaperHelper.isLiveWallpaperInstalled(activity, wallpaperThemeItem.getPackageName())) {
                liveInstallCallback = new ResFullPreviewActionCallback(this, 3);
                LiveWallpaperService service = RouteNavigator.getService(LiveWallpaperService.class);
                if (service != null) {
                    service.installLiveWallpaperApk(activity, themeItem, liveInstallCallback, true, false);
                    return;
                }
            }

            // A non-null dialog means a permission has to be granted first, and its callback
            // continues the apply. With no dialog, resType 105 applies as a wallpaper and every
            // other type goes through the try-use check.
            WallpaperApplyPermissionDialog dialog = ThemeUtils.getApplyPermissionDialog(themeItem, activity, new ResFullPreviewActionCallback(this, 4));
            if (dialog != null) {
                dialog.show();
            } else {
                ThemeLog.d("CuteResFullPreview", "doApply startApplyRes" + resType);
                if (resType == 105) {
                    applyWallpaperTheme(wallpaperThemeItem);
                } else {
                    checkSpecialTryUseAndApply(false, true, false);
                }
            }
        } else {
            // The non-fold path scans the intent's own item directly and uses callback kinds 0 and
            // 1 instead of 3 and 4.
            ThemeItem wallpaperThemeItem = null;
            List<ThemeItem> themesItems = themeItem.getRelatedResItems();
            if (themesItems != null && !themesItems.isEmpty()) {
                for (ThemeItem item : themesItems) {
                    if (item.getCategory() == 2) {
                        wallpaperThemeItem = item;
                        break;
                    }
                }
            }
            if (wallpaperThemeItem != null && wallpaperThemeItem.getPackageName() != null && ThemeConstants.ONLINE_LIVE_PKG_NAME.equals(wallpaperThemeItem.getPackageName())
                    && !LiveWallpaperHelper.isLiveWallpaperInstalled(activity, wallpaperThemeItem.getPackageName())) {
                liveInstallCallback = new ResFullPreviewActionCallback(this, 0);
                LiveWallpaperService service = RouteNavigator.getService(LiveWallpaperService.class);
                if (service != null) {
                    service.installLiveWallpaperApk(activity, themeItem, liveInstallCallback, true, false);
                    return;
                }
            }

            WallpaperApplyPermissionDialog dialog = ThemeUtils.getApplyPermissionDialog(themeItem, activity, new ResFullPreviewActionCallback(this, 1));
            if (dialog != null) {
                dialog.show();
            } else {
                ThemeLog.d("CuteResFullPreview", "doApply startApplyRes" + resType);
                if (resType == 105) {
                    applyWallpaperTheme(wallpaperThemeItem);
                } else {
                    checkSpecialTryUseAndApply(false, true, false);
                }

            }

        }

    }


    /**
     * Builds the wallpaper apply parameters from three things: whether home and lock changes are
     * enabled, the new wallpaper's capabilities, and what is in use on the two desktops. It then
     * either shows a tips dialog (types 1 to 3) or posts the apply.
     */
    public final void applyWallpaperTheme(ThemeItem wallpaperLockThemeItem) {
        boolean isHomeChangeEnable = ApplyThemeHelper.isHomeWallpaperChangeEnable(activity);
        boolean isLockChangeEnable = ApplyThemeHelper.isLockScreenWallpaperChangeEnable(activity);
        // Category 105 ignores the global switches and always targets both home and lock.
        if (themeItem.getCategory() == 105) {
            isHomeChangeEnable = true;
            isLockChangeEnable = true;
        }
        boolean isAodSwitchOpen = PrefsUtils.isAODSwitchOpen(0);
        ThemeLog.d("CuteResFullPreview", "isHomeChangeEnable: " + isHomeChangeEnable + " isLockChangeEnable: " + isLockChangeEnable + " isAodSwitchOpen: " + isAodSwitchOpen);
        WallpaperOperateService wallpaperOperateService = RouteNavigator.getService(WallpaperOperateService.class);
        String livePackName = null;
        String serviceName = null;
        String liveResId = null;
        ThemeWallpaperInfo wallpaperInfo = null;
        boolean isApplyingPenetrateWallpaper = false;//当前应用的动态壁纸是否可以穿透
        boolean isSupportPenetrateWallpaperAod = false;//当前应用的动态壁纸，是否支持点灭屏过渡状态
        boolean isCanNotLauncherOnly = false;//当前应用的动态壁纸，不可以穿透，则不支持仅桌面
        if (wallpaperLockThemeItem != null) {
            livePackName = wallpaperLockThemeItem.getPackageName();
            serviceName = wallpaperLockThemeItem.getServiceName();
            liveResId = wallpaperLockThemeItem.getResId();
            ThemeLog.d("CuteResFullPreview", "livePackName: " + livePackName + " serviceName: " + serviceName + " liveResId: " + liveResId);
            if (wallpaperOperateService != null) {
                String wallpaperInfoString = wallpaperOperateService.getThemeWallpaperInfoFromThemeItem(wallpaperLockThemeItem);
                wallpaperInfo = GsonUtil.json2Bean(wallpaperInfoString, ThemeWallpaperInfo.class);
                ThemeLog.d("CuteResFullPreview", "is applying wallpaperInfo: " + wallpaperInfoString);
                if (wallpaperInfo != null) {
                    // Bit 0x10 of supportApplyType marks a penetrating wallpaper. For example, 24
                    // (0x18) has that bit set, and 8 does not.
                    isApplyingPenetrateWallpaper = 0x10 == (0x10 & wallpaperInfo.supportApplyType);
                    isSupportPenetrateWallpaperAod = isApplyingPenetrateWallpaper && AodSupportUtils.isPenetrateAodSupported();
                    isCanNotLauncherOnly = wallpaperInfo.isBindWallpaper();
                    ThemeLog.d("CuteResFullPreview", "is applying wallpaperInfo isApplyingPenetrateWallpaper: " + isApplyingPenetrateWallpaper + " isSupportPenetrateWallpaperAod: " + isSupportPenetrateWallpaperAod + " isCanNotLauncherOnly: " + isCanNotLauncherOnly);
                }
            }
        }
        //记录当前使用的桌面信息
        String cutOutScreenName = "";
        boolean isCoverLauncherOnly = false;//当前使用的动态壁纸，绑定了折叠屏的内屏或者外屏
        boolean isCoverPenetrateWallpaper = false;//当前使用的动态壁纸，可以穿透
        // Desktops 101 and 103 are read as the main and secondary desktop. The screen-name text is
        // filled only when both parse, and names the desktop whose wallpaper is bound, or both.
        ThemeWallpaperInfo wallpaperInfoInUseMainDesktop = GsonUtil.json2Bean(wallpaperOperateService.getWallpaperInfoInUse(101), ThemeWallpaperInfo.class);
        ThemeWallpaperInfo wallpaperInfoInUseSecondaryDesktop = GsonUtil.json2Bean(wallpaperOperateService.getWallpaperInfoInUse(103), ThemeWallpaperInfo.class);//当前使用的动态壁纸
        if (wallpaperInfoInUseMainDesktop != null && wallpaperInfoInUseSecondaryDesktop != null) {
            int mainDesktopWallpaperApplyType = wallpaperInfoInUseMainDesktop.supportApplyType;
            int secondaryDesktopWallpaperApplyType = wallpaperInfoInUseSecondaryDesktop.supportApplyType;
            ThemeLog.d("CuteResFullPreview", "in used wallpaperInfoInUseMainDesktop: " + wallpaperInfoInUseMainDesktop + " wallpaperInfoInUseSecondaryDesktop: " + wallpaperInfoInUseSecondaryDesktop);
            if (wallpaperInfoInUseMainDesktop.isBindWallpaper() && wallpaperInfoInUseSecondaryDesktop.isBindWallpaper()) {
                cutOutScreenName = activity.getString(R.string.fold_outer_and_inner_screen);
            } else if (wallpaperInfoInUseMainDesktop.isBindWallpaper()) {
                cutOutScreenName = activity.getString(R.string.inner_screen);
            } else if (wallpaperInfoInUseSecondaryDesktop.isBindWallpaper()) {
                cutOutScreenName = activity.getString(R.string.out_screen);
            }
            // This check compares the whole value with 24, not just the 0x10 bit.
            isCoverPenetrateWallpaper = (24 == mainDesktopWallpaperApplyType || 24 == secondaryDesktopWallpaperApplyType);
            isCoverLauncherOnly = wallpaperInfoInUseMainDesktop.isBindWallpaper() || wallpaperInfoInUseSecondaryDesktop.isBindWallpaper();
            ThemeLog.d("CuteResFullPreview", "in used wallpaperInfo isCoverPenetrateWallpaper: " + isCoverPenetrateWallpaper + " isCoverNotLauncherOnly: " + isCoverLauncherOnly);
        }

        int showDialogType = -1;
        // When the field is a ThemeWallpaperInfo and the new info parsed, the field is replaced by
        // a JSON round-trip copy of the new info with type 2. Otherwise the existing field is
        // tagged type 9, subType 6, custom property 1, with bit 0x10 added on ROM 16.
        if (wallpaperInfoInUse instanceof ThemeWallpaperInfo && wallpaperInfo != null) {
            this.wallpaperInfoInUse = GsonUtil.json2Bean(GsonUtil.bean2Json(wallpaperInfo), ThemeWallpaperInfoInUse.class);
            this.wallpaperInfoInUse.type = 2;
        } else {
            this.wallpaperInfoInUse.type = 9;
            this.wallpaperInfoInUse.subType = 6;
            this.wallpaperInfoInUse.wallpaperCustomProperty = 1;
            if (OsVersionUtils.isSystemRom16Version()) {
                this.wallpaperInfoInUse.wallpaperCustomProperty |= 0x10;
            }
        }
        // Type 1 is shown for a penetrating wallpaper with AOD support when home, lock and AOD are
        // neither all on nor all off. For example, home on, lock off, AOD on gives type 1.
        if (isSupportPenetrateWallpaperAod && (!isHomeChangeEnable || !isLockChangeEnable || !isAodSwitchOpen)
                && (isHomeChangeEnable || isLockChangeEnable || isAodSwitchOpen)) {
            showDialogType = 1;
        } else if (((isApplyingPenetrateWallpaper && !isSupportPenetrateWallpaperAod) || (isCanNotLauncherOnly && !isApplyingPenetrateWallpaper && !isCoverPenetrateWallpaper))
                && (!isHomeChangeEnable || !isLockChangeEnable) && (isHomeChangeEnable || isLockChangeEnable)) {
            showDialogType = 2;
        } else if ((!isCoverPenetrateWallpaper && !isCoverLauncherOnly) || (isHomeChangeEnable && isLockChangeEnable)
                || (!isHomeChangeEnable && !isLockChangeEnable)) {
            showDialogType = -1;
        } else {
            showDialogType = 3;
        }
        if (showDialogType != -1) {
            // For type 3 the tip depends on home: home enabled gives the can-not-lock-only text,
            // otherwise the can-not-launcher-only text, each filled with the screen name.
            String tipText = showDialogType == 1 ? activity.getString(R.string.show_support_transition_animation_tips) :
                    (showDialogType == 2 ? activity.getString(R.string.show_lock_and_launcher_tips) :
                            (isHomeChangeEnable ? activity.getString(R.string.fold_wallpaper_can_not_lock_only_tips, cutOutScreenName) : activity.getString(R.string.fold_wallpaper_can_not_launcher_only_tips, cutOutScreenName)));
            String tipTopText = showDialogType == 1 ? activity.getString(R.string.off_screen_open_tips) : "";
            String positiveText = showDialogType == 1 ? activity.getString(R.string.apply_to_all) : activity.getString(R.string.theme_apply_exchange);
            ThemeLog.d("CuteResFullPreview", "showDialogType: " + showDialogType);
            ApplyTypeDialogListener itemClickListener = new ApplyTypeDialogListener(this, showDialogType, isAodSwitchOpen, isHomeChangeEnable, isLockChangeEnable);
            app.wallpaper.WallpaperSettingUtil.showTipsWallpaperDialog(activity, itemClickListener, tipText, tipTopText, positiveText);
        } else {
            // Apply type 4 is both screens with AOD transition, 3 both screens, 1 home only, and 2
            // lock only, which also forces type 9. Neither gives -1.
            if (isHomeChangeEnable && isLockChangeEnable) {
                if (isSupportPenetrateWallpaperAod) {
                    this.wallpaperInfoInUse.applyType = 4;
                } else {
                    this.wallpaperInfoInUse.applyType = 3;
                }
            } else if (isHomeChangeEnable) {
                this.wallpaperInfoInUse.applyType = 1;
            } else if (isLockChangeEnable) {
                this.wallpaperInfoInUse.type = 9;
                this.wallpaperInfoInUse.applyType = 2;
            } else {
                this.wallpaperInfoInUse.applyType = -1;
            }
            // Type 9 entries are marked official, with subType 10 for the default wallpaper and 6
            // otherwise.
            if (this.wallpaperInfoInUse.type == 9) {
                if (this.wallpaperInfoInUse.isDefaultWallpaper) {
                    this.wallpaperInfoInUse.subType = 10;
                    this.wallpaperInfoInUse.isOfficial = true;
                } else {
                    this.wallpaperInfoInUse.subType = 6;
                    this.wallpaperInfoInUse.isOfficial = true;
                }
            }
            ThemeLog.nof("CuteResFullPreview", "isSupportPenetrateWallpaperAod :" + isSupportPenetrateWallpaperAod + "themeWallpaperInfoInUse : " + this.wallpaperInfoInUse);
            ApplyParams applyParams = new ApplyParams(isHomeChangeEnable, isLockChangeEnable, this.wallpaperInfoInUse);
            applyParams.setSetAod(isAodSwitchOpen);
            postApplyWallpaper(applyParams);
        }
    }

    public final void postApplyWallpaper(ApplyParams applyParams) {
        // As the theme preview does: the apply goes through the platform controller on a worker
        // thread, connecting first when there is none; a failure releases the progress dialog.
        ThreadManager.getInstance().postRunnableToWorkThread(() -> {
            try {
                // Reports the apply start before the apply manager is created, then posts task
                // kind 0 to the main thread.
                VivoDataReporter.reportResourceApplyStatus(themeItem.getResId(), "startup", themeItem.getCategory());
                String params = applyParams.toString();
                applyManager = new ResApplyManager(activity, false, false, true, fromSetting);
                ThemeApp.getInstance().getHandler().post(new ResFullPreviewApplyTask(this, 0));
                // The item is sent as ResItem JSON together with the string form of the apply
                // params, and both are handed on to the connect callback when no controller is
                // bound yet.
                String resJson = gson.toJson(ThemeResUtils.themeItemToResItem(themeItem));
                if (applyController == null) {
                    applyController = com.evmerel.theme.IxtaVoServiceManager.getInstance().getIxtaVoInterface();
                }
                if (applyController == null) {
                    com.evmerel.theme.IxtaVoServiceManager.getInstance().connectNovolandService(
                            new com.evmerel.theme.ApplyResultCallback2(resJson, params, 1, this));
                } else {
                    doRealApply2(resJson, params);
                }
            } catch (Exception e) {
                ThemeLog.e("CuteResFullPreview", "applyOfficial error: " + e.getMessage());
                ThemeApp.getInstance().getHandler().post(new ResFullPreviewApplyTask(this, 3));
            }
        });
    }

    public final void startApplyTheme(boolean isTryUse, boolean refreshResident, boolean needCheckRight) {
        // With refreshResident set, the lock engine version is refreshed from the locally stored
        // copy of the item when it has a package id.
        if (refreshResident) {
            ThemeItem localItem;
            if (!TextUtils.isEmpty(themeItem.getPackageId())) {
                localItem = ThemeUtils.getThemeItem(activity, themeItem.getPackageId(), themeItem.getCategory());
            } else {
                localItem = null;
            }
            if (localItem != null) {
                themeItem.setLockEngineVer(localItem.getLockEngineVer());
            }
        }
        // 经典桌面提示
        if (dialogManager.promptUseClassicDesktopToApplyThemeDialog(activity, resType)) {
            return;
        }

        // For resType 1, a theme apply with either global wallpaper switch off may prompt first.
        // The prompt is shown only while the stored show count is below 2. For example, counts 0
        // and 1 show it and store 1 and 2, and count 2 applies directly.
        if (resType == 1) {
            int homeChangeEnable = GlobalSettingsUtils.getInt(ThemeApp.getInstance(), "change_launcher_wallpaper_enable", 1);
            int lockChangeEnable = GlobalSettingsUtils.getInt(ThemeApp.getInstance(), "change_lockscreen_wallpaper_enable", 1);
            if (homeChangeEnable == 1 && lockChangeEnable == 1) {
                applyRes(isTryUse, needCheckRight);
            } else if (SharedPrefUtils.getIntSPValue("theme_apply_dailog_show_num", 0) < 2) {
                int showNum = SharedPrefUtils.getIntSPValue("theme_apply_dailog_show_num", 0);
                String title = activity.getString(com.evmerel.theme.R.string.continue_to_apply_theme_title);
                // The message names the switch that is off: home only, lock only, or both. Values
                // other than 0 or 1 leave it empty.
                String message = homeChangeEnable == 0 && lockChangeEnable == 1 ? activity.getString(com.evmerel.theme.R.string.change_desktop_wallpaper_msg) : (
                        (homeChangeEnable == 1 && lockChangeEnable == 0) ? activity.getString(com.evmerel.theme.R.string.change_lockscreen_wallpaper_msg) : ((homeChangeEnable == 0 && lockChangeEnable == 0) ? activity.getString(com.evmerel.theme.R.string.change_desktop_lockscreen_wallpaper_msg) : ""));
                String posButton = activity.getString(com.evmerel.theme.R.string.continue_use);
                String negButton = activity.getString(com.evmerel.theme.R.string.cancel);
                // Continuing turns on the wallpaper switches that were off and applies; cancelling
                // applies with the switches as they are.
                android.content.DialogInterface.OnClickListener positiveClicked = (dialog, which) -> {
                    if (homeChangeEnable == 0) {
                        GlobalSettingsUtils.putInt(ThemeApp.getInstance(), "change_launcher_wallpaper_enable", 1);
                    }
                    if (lockChangeEnable == 0) {
                        GlobalSettingsUtils.putInt(ThemeApp.getInstance(), "change_lockscreen_wallpaper_enable", 1);
                    }
                    VivoDataReporter.getInstance().reportMessageSwitchClicked(true,
                            ThemeUtils.getSettingSwitchClicked(homeChangeEnable, lockChangeEnable), 2);
                    dialog.dismiss();
                    applyRes(isTryUse, false);
                };
                // The negative listener is built with the try-use flag, so cancelling still
                // reaches the apply with that flag.
                ResFullPreviewContinueListener negativeClicked = new ResFullPreviewContinueListener(this, isTryUse);
                com.evmerel.theme.rich.payment.utils.DialogUtils.showDialogWithText(activity, title, message, posButton,
                        negButton, positiveClicked, negativeClicked);
                // The count goes up as soon as the dialog is shown, whichever button is pressed.
                SharedPrefUtils.putIntSPValue("theme_apply_dailog_show_num", showNum + 1);
            } else {
                applyRes(isTryUse, needCheckRight);
            }
            return;
        }

        applyRes(isTryUse, needCheckRight);
    }

    public final void checkSpecialTryUseAndApply(boolean isTryUse, boolean refreshResident, boolean needCheckRight) {
        // When exactly one special try-use remains and this is a theme, the user must confirm
        // giving it up first. Otherwise the apply goes ahead as a regular apply that refreshes the
        // local item and skips the right check.
        if (TryUseUtils.getSpecialTryUseSPtimes() == 1 && resType == 1) {
            ResFullPreviewFixedApplyListener confirmClicked = new ResFullPreviewFixedApplyListener(this);
            DismissOnClickListener cancelClicked = new DismissOnClickListener();
            com.evmerel.theme.rich.payment.utils.DialogUtils.showGiveUpSpecialTryDialog(this, ((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getBenefitTryGiveUpStr(), confirmClicked, cancelClicked);
        } else {
            startApplyTheme(false, true, false);
        }
    }

    public final void doRealApply2(String versionCode, String rScope) {
        // The first argument carries the resource JSON and the second the apply params, as
        // postApplyWallpaper passes them. Without a controller, task kind 2 releases the progress
        // state, and a remote failure posts task kind 3.
        try {
            ThemeLog.d("CuteResFullPreview", "doRealApply() mController: " + (applyController != null ? "not null" : "null"));
            if (applyController != null) {
                String applyFailedTips = ThemeApp.getInstance().getString(R.string.application_of_failure);
                applyController.doApply(versionCode, rScope, new ApplyResponseCallback(this, applyFailedTips));
            } else {
                ThemeLog.d("CuteResFullPreview", "doRealApplyOfficial() mController doApply is null, releaseProgressDialog");
                ThemeApp.getInstance().getHandler().post(new ResFullPreviewApplyTask(this, 2));
            }
        } catch (RemoteException e) {
            ThemeLog.e("CuteResFullPreview", "applyOfficial error\uff1b " + e.getMessage());
            ThemeApp.getInstance().getHandler().post(new ResFullPreviewApplyTask(this, 3));
        }
    }

    public final void applyRes(boolean isTryUse, boolean needCheckRight) {
        // The apply manager is reused when postApplyWallpaper has already made one. Its
        // return-callback flag is set unless the screen came from settings on an Android version
        // before Q.
        if (applyManager == null) {
            boolean returnCallback = !fromSetting || ThemeUtils.isAndroidQorLater();
            applyManager = new ResApplyManager(this, false, false, returnCallback, fromSetting);
        }

        // Resources that need the unlock service stop here with the install prompt. Its result
        // arrives as INSTALLZK_CONTINUE in onDialogResult.
        if (ApplyThemeUtils.isNeedInstallUnlockService(themeItem)) {
            dialogManager.showInstallUnlockServiceDialog();
            return;
        }

        applyManager.setEndTryUse(false);
        // A try-use apply switches the manager to apply state 1 and reports the try-use with the
        // list source and set id.
        if (isTryUse) {
            applyManager.setApplyState(1);
            DataGatherUtils.reportTryUseApplyInfo(activity, resType, dataGatherInfo.cfrom, dataGatherInfo.setId, packageId);
        }

        ReflectionUnit.reflectStatusBarManager("DISABLE_NONE");
        ThemeLog.d("CuteResFullPreview", "startApplyRes, packagename : " + themeItem.getPackageName()
                + ", " + themeItem.getOffestY() + "version=" + themeItem.getVersion() + " isTryUse = " + isTryUse + " " + themeItem.getRight());
        // Mode 0 skips the right check and mode 1 performs it.
        applyManager.startApply(themeItem, !needCheckRight ? 0 : 1);
        // The click is reported only when the center button's label is the apply string.
        if (footerView.getCenterButton() != null && ThemeApp.getInstance().getResources().getString(R.string.apply).
                equals(((RelativeFootItemView) footerView.getCenterButton()).getText())) {
            DataGatherManager.getInstance().reportPreviewApplyBtnClick(resType, resId, themeItem);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleResChangedEvent(ResChangedEventMessage message) {
        ThemeLog.d("CuteResFullPreview", "onHandleResChangedEvent.");
        if (ResChangedEventMessage.adjustItemWithResChangedEvent(themeItem, message)) {
            if (message.getChangedType() == 8) {
                handleResDownloaded(themeItem.getFlagDownload());

                // A downloaded category 2 item without a positive inner id takes the id carried by
                // the event.
                if (themeItem.getFlagDownload() && (2 == themeItem.getCategory())
                        && themeItem.getInnerId() <= 0) {
                    themeItem.setInnerId(message.getItem().getInnerId());
                }

                // A try-use download that finishes while the screen is visible sends message 102
                // and skips the usual refresh message 101.
                if (resumed && themeItem.getFlagDownload() && themeItem.getResId().equals(Downloads.sLastDownloadTryResId)) {
                    handler.sendEmptyMessage(102);
                    return;
                }
            } else if (message.getChangedType() == 2) {
                newRight = themeItem.getRight();
            } else if (message.getChangedType() == 11) {
                newRight = themeItem.getRight();
            } else if (message.getChangedType() == 13) {
                newRight = themeItem.getRight();
            } else if (message.getChangedType() == 12) {
                detailUpdateEnd = themeItem.getDetailUpdateEnd();
                newRight = themeItem.getRight();
                imageUrlList = themeItem.getPreviewUrlList();

                // New preview URLs go to the visible image fragment only while the item is not
                // downloaded.
                Fragment fragment = previewAdapter.findFragment(themeItem);
                if (fragment instanceof CuteResFullImagePreviewFragment && !themeItem.getFlagDownload()) {
                    ((CuteResFullImagePreviewFragment) fragment).updateImageData(imageUrlList);
                }
            }
            handler.sendEmptyMessage(101);
        }
    }

    public void handleLeftBtnClick(boolean needCheckRight) {
        // Dispatches the left button by the footer's button state. The tap is recorded as pending
        // action 1 so a dialog can replay it.
        ThemeLog.v("CuteResFullPreview", "handleLeftButtonClick start." + footerView.getBtnState()
                + ", " + newRight + ",fromUser=" + needCheckRight);
        int btnState = footerView.getBtnState();
        ThemeLog.v("CuteResFullPreview", "handleLeftButtonClick start." + btnState
                + ", " + newRight + ",fromUser=" + needCheckRight);
        pendingAction = 1;
        footerView.setClickBtnFlag(1);
        switch (btnState) {
            case 2:
            // States 2 and 20 cancel the download, rebuild the buttons and restore the right held
            // when the screen opened.
            case 20:
                VivoDataReporter.getInstance().reportPreviewCancelBtnClick(resType, resId);
                DataGatherManager.getInstance().reportCancelDownloadClick(themeItem);

                ThemeLog.i("CuteResFullPreview", "startCancelDownloadRes mOldRight = " + oldRight);
                EventBus.getDefault().post(new CancelDownloadEventMessage());
                VivoDataReporter.getInstance().reportPreviewDownLoadResult(themeItem, pos, "cancel");
                VivoDataReporter.getInstance().reportDownloadResultStatus(themeItem.getCategory(), "cancel", themeItem.getResId(), themeItem.getHasUpdate(), themeItem.getName());
                if (resManager != null && resManager.getResDownloadMgr() != null) {
                    resManager.getResDownloadMgr().cancelDownload(activity, themeItem, new DownloadVOBuilder().setUpdate(themeItem.getHasUpdate()).build());
                }
                initBtnState();

                newRight = oldRight;
                break;

            case 1:
                // A user tap clears booking. A replay after the booking dialog keeps the flag that
                // onDialogResult just set.
                if (needCheckRight) {
                    themeItem.setBookingDownload(false);
                }
                // Starts a free, non-update download only when Wi-Fi is up or no mobile-data
                // dialog was shown.
                if (shouldProceedOnMobile(needCheckRight)) {
                    startDownloadRes4("free", false);
                }
                VivoDataReporter.getInstance().reportPreviewDownLoadClick(themeItem.getResId(), themeItem.getCategory(), pos);
                break;

            case 23:
                DataGatherManager.getInstance().reportCuteResPreviewApplyButClick(themeItem, "", listInfo);
                doApply();
                break;

            case 64:
                ThemeDialogManager.checkShouldShowEditThemeOverLimitDialog(this, new DeductDialogConfirmListener(2, this));
                break;

            case 3:
            case 24:
            case 25:
            case 65:
            case 66:
            case 67:
                if (isFinishing()) {
                    return;
                }
                // A wallpaper that is in use cannot be deleted and only shows a toast.
                if (themeItem.getUsage() && resType == 105) {
                    ToastUtils.showToast(ThemeApp.getInstance(), getString(R.string.use_cannot_be_deleted));
                    return;
                }
                // The delete runs with this activity as callback, so deleteEnd finishes the screen
                // once the delete completes.
                if (resManager != null && resManager.getResFuncMgr() != null) {
                    ResDeleteMgr resDeleteMgr = resManager.getResFuncMgr();
                    DeleteVO deleteVO = new DeleteVOBuilder().setCallback(CuteResFullPreview.this).build();
                    ((CommonResDeleteMgr) resDeleteMgr).deleteRes(this, themeItem, deleteVO);
                }
                ThemeLog.d("CuteResFullPreview", "startDeleteRes, packagename : " + themeItem.getPackageName());
                if (footerView.getLeftButton() != null && getString(com.evmerel.theme.R.string.delete).equals(((RelativeFootItemView) footerView.getLeftButton()).getText())) {
                    DataGatherManager.getInstance().reportCuteResPreviewDeleteButClick(themeItem, listInfo);
                }
                break;
            default:
                break;
        }
    }


    public final void handleCenterButtonClick(boolean needCheckRight) {
        // Handles the center button. State 66 shows the edit-limit dialog, and states 24, 50 and
        // 67 start an update download with the current right once online content is allowed.
        ThemeLog.v("CuteResFullPreview", "handleCenterButtonClick start." + footerView.getBtnState()
                + ", " + newRight + ",fromUser=" + needCheckRight);
        pendingAction = 2;
        switch (footerView.getBtnState()) {
            case 66:
                ThemeDialogManager.checkShouldShowEditThemeOverLimitDialog(this, new DeductDialogConfirmListener(2, this));
                break;

            case 24:
            case 50:
            case 67:
                if (!SharedPrefUtils.getOnlineSwitchState()) {
                    dialogManager.showOnlineContentDialog();
                    return;
                }
                if (shouldProceedOnMobile(needCheckRight)) {
                    startDownloadRes4(newRight, true);
                }
                VivoDataReporter.getInstance().reportPreviewUpdateBtnClick(resType, resId);
                break;
            default:
                break;
        }

    }

    public final void handleRightButtonClick(boolean needCheckRight) {
        // Handles the right button. State 2 pauses, state 20 resumes, and the apply states route
        // through doApply. An incomplete official resType 105 item is blocked with a dialog first.
        pendingAction = 3;
        int buttonClicked = footerView.getBtnState();
        switch (buttonClicked) {
            case 2:
                if (needCheckRight) {
                    themeItem.setBookingDownload(false);
                }
                ThemeLog.i("CuteResFullPreview", "startPauseDownloadRes");
                VivoDataReporter.getInstance().reportPreviewPauseBtnClick(resType, resId);

                // The paused footer is shown before the pause request, so the button changes at
                // once without waiting for the download manager.
                footerStateHelper.setDownloadingPauseView(themeItem);
                styleProgressButton(centerButton);
                if (resManager != null && resManager.getResDownloadMgr() != null) {
                    resManager.getResDownloadMgr().pauseDownload(activity, themeItem, null);
                }
                if (resType == 105) {
                    VivoDataReporter.getInstance().reportDownloadResultStatus(resType, "cancel", resId, themeItem.getHasUpdate(), themeItem.getName());
                }
                break;

            case 20:
                if (needCheckRight) {
                    themeItem.setBookingDownload(false);
                }
                if (shouldProceedOnMobile(needCheckRight)) {
                    VivoDataReporter.getInstance().reportPreviewContinueBtnClick(resType, resId);
                    // A replayed tap (needCheckRight false) writes the booking flag back to the
                    // download database before resuming, and records a try-use download id.
                    boolean isResumeDownload = !needCheckRight;
                    ThemeLog.i("CuteResFullPreview", "startResumeDownloadRes  " + themeItem.isBookingDownload() + " needSync = " + isResumeDownload);
                    if (!ThemeUtils.requestPermission(this)) {
                        return;
                    }
                    if (isResumeDownload) {
                        if (ThemeUtils.isTryuseRes(newRight)) {
                            Downloads.sLastDownloadTryResId = themeItem.getResId();
                        }
                        DownloadDBUtils.refreshBookingState(activity, themeItem.getCategory(), themeItem.getPackageId(), themeItem.isBookingDownload());
                    }
                    // Booked resumes show the paused view and let the manager wait. Immediate
                    // resumes need a network and show live progress.
                    if (themeItem.isBookingDownload()) {
                        footerStateHelper.setDownloadingPauseView(themeItem);
                        styleProgressButton(centerButton);
                        if (resManager != null && resManager.getResDownloadMgr() != null) {
                            resManager.getResDownloadMgr().resumeDownload(activity, themeItem, null);
                        }
                    } else {
                        if (NetworkUtilities.isNetworkDisConnect()) {
                            ToastUtils.showNetworkErrorToast();
                            return;
                        }

                        footerStateHelper.setDownloadingView(themeItem.getDownloadingProgress());
                        styleProgressButton(centerButton);
                        if (resManager != null && resManager.getResDownloadMgr() != null) {
                            resManager.getResDownloadMgr().resumeDownload(activity, themeItem, null);
                        }
                    }
                }
                break;

            case 3:
            case 24:
            case 66:
            case 6:
            case 11:
            case 25:
                if (resType == 105 && !themeItem.isOfficialIntegrity()) {
                    DataGatherManager.getInstance().incompleteBouncedExpose(resType, resId);
                    dialogManager.showResUseCannotBdDeleted(activity, resType, resId);
                    return;
                }
                DataGatherManager.getInstance().reportCuteResPreviewApplyButClick(themeItem, "", listInfo);
                doApply();
                break;
            case 64:
                DataGatherManager.getInstance().reportCuteResPreviewApplyButClick(themeItem, "", listInfo);
                doApply();
                break;
            case 65:
            case 67:
                ThemeDialogManager.checkShouldShowEditThemeOverLimitDialog(this, new DeductDialogConfirmListener(2, this));
                break;

            default:
                break;
        }
    }

    @Override
    public void onNetworkChange(int networkInfoType, int networkInfoState) {
        ThemeLog.v("CuteResFullPreview", "onNetworkChange " + networkInfoType + ", " + networkInfoState);
        if (networkInfoType == 1 && networkInfoState != 0) {
            if (dialogManager != null && dialogManager.dismissNetworkDialog()) {
                onDialogResult(ThemeDialogManager.DialogResult.MOBILE_CONTINUE);
            }
        } else if (networkInfoState != 2) {
            if (themeItem == null) {
                return;
            }
            if (themeItem.getFlagDownloading()) {
                ThemeLog.d("CuteResFullPreview", "onNetworkChange, curTheme downloading");
                themeItem.setDownloadState(1);
                // Try-use rights get the charge pause layout, and AI fonts get the font pause
                // layout. Everything else gets the plain pause layout.
                if (ThemeUtils.isTryuseRes(newRight)) {
                    footerStateHelper.setChargeDownloadingPauseView(themeItem);
                    styleEditButtons(centerButton, rightButton);
                } else {
                    if (aiFont) {
                        footerStateHelper.setFontDownloadingPauseView(themeItem);
                    } else {
                        footerStateHelper.setDownloadingPauseView(themeItem);
                    }
                    styleProgressButton(centerButton);
                }
            }
        }
    }

    @Override
    public void onMobileConnectedToast(String mRightDeclareBtnResId) {
        ThemeLog.v("CuteResFullPreview", "onMobileConnectedToast resId:" + mRightDeclareBtnResId);
        // The toast appears only when the reported resource id matches this item.
        if (themeItem != null && TextUtils.equals(mRightDeclareBtnResId, themeItem.getResId())) {
            ToastUtils.showMobileConnectedToast();
        }
    }

    public final boolean shouldProceedOnMobile(boolean needCheckRight) {
        // Wi-Fi always proceeds. Otherwise the action is held whenever showMobileDialog reports
        // true, and the user's choice comes back through onDialogResult.
        boolean wifiConnected = NetworkUtilities.isWifiConnected();
        if (wifiConnected) {
            return true;
        } else {
            return !dialogManager.showMobileDialog(ThemeDialogManager.DIALOG_TYPE_DOWNLOAD_RES, themeItem,
                            needCheckRight, themeItem.getCategory());
        }
    }

    public final void startDownloadRes4(String rights, boolean isUpdate) {
        // Starts a download or update with the given right. Without storage permission nothing
        // happens.
        if (!ThemeUtils.requestPermission(this)) {
            return;
        }
        if (themeItem.getCategory() == 105) {
            String thumbnail = themeItem.getThumbnail();
            ArrayList<String> pictures = themeItem.getPreviewList();
            // Wallpapers without a thumbnail take the first preview image as their thumbnail
            // before the download starts.
            if (TextUtils.isEmpty(thumbnail) && pictures != null && !pictures.isEmpty()) {
                thumbnail = pictures.get(0);
                themeItem.setThumbnail(thumbnail);
            }
        }
        DataGatherManager.getInstance().reportCuteResPreviewDownloadButClick(themeItem, listInfo);
        final List<String> dataStartIfNeeded;
        // 经典桌面提示
        if (dialogManager.promptUseClassicDesktopToApplyThemeDialog(activity, resType)) {
            return;
        }
        // The right is recorded on the field and the item before the network check, so it stays
        // set even when the method returns at the network toast.
        newRight = rights;
        themeItem.setRight(rights);
        if (ThemeUtils.isTryuseRes(rights)) {
            Downloads.sLastDownloadTryResId = themeItem.getResId();
        }
        if ((NetworkUtilities.isNetworkDisConnect()) && !themeItem.isBookingDownload()) {
            ToastUtils.showNetworkErrorToast();
            return;
        }

        // This reads as (not an update and already downloaded) or already downloading. Those cases
        // go to authorization under this activity's hash code, which onDestroy releases. Only the
        // other cases start a new download.
        if (!isUpdate && themeItem.getFlagDownload() || themeItem.getFlagDownloading()) {
            BusinessAbilityHelper.startAuthorize(hashCode(), packageId, themeItem, rights, false, true);
        } else {
            themeItem.setFlagDownloading(true);
            themeItem.setDownloadingProgress(0);

            // Booked downloads show the paused view and pass the booking flag. Other downloads
            // show live progress from zero.
            if (themeItem.isBookingDownload()) {
                footerStateHelper.setDownloadingPauseView(themeItem);
                styleProgressButton(rightButton);
                if (resManager != null && resManager.getResDownloadMgr() != null) {
                    resManager.getResDownloadMgr().startDownloadRes(activity, themeItem,
                            new DownloadVOBuilder().setUpdate(isUpdate).setDownloadRight(newRight).setBooking(true).build());
                }
                if (themeItem.getCategory() == 105) {
                    VivoDataReporter.getInstance().reportPreviewDownLoadClick(themeItem.getResId(), themeItem.getCategory(),
                            pos);
                }
            } else {
                footerStateHelper.setDownloadingView(themeItem.getDownloadingProgress());
                styleProgressButton(centerButton);
                if (resManager != null && resManager.getResDownloadMgr() != null) {
                    resManager.getResDownloadMgr().startDownloadRes(activity, themeItem,
                            new DownloadVOBuilder().setUpdate(isUpdate).setDownloadRight(newRight).build());
                }
                if (themeItem.getCategory() == 105) {
                    VivoDataReporter.getInstance().reportPreviewDownLoadClick(themeItem.getResId(), themeItem.getCategory(),
                            pos);
                }
            }
            if (isUpdate) {
                dataStartIfNeeded = new ArrayList<>();
                dataStartIfNeeded.add(themeItem.getResId());
                VivoDataReporter.getInstance().reportResUpdate("1", dataStartIfNeeded);
            }
            themeItem.setDownloadTime(System.currentTimeMillis());
            // 检查是否要显示自动更新提示
            if (isUpdate) {
                // The auto-update prompt is asked once. It appears only when auto-update is off
                // and has never been asked, and the connection type is 2.
                if (!ResAutoUpdateUtils.haveAskEnableAutoUpdate() && !ResAutoUpdateUtils.isAutoUpdateEnabled()
                        && 2 == NetworkUtilities.getConnectionType()) {
                    dialogManager.showEnableAutoUpdateDialog();
                    ResAutoUpdateUtils.setEnableAutoUpdateAsked(true);
                }
            }
        }
        if (isUpdate) {
            DataGatherUtils.reportResUpgrade(activity, resType, 956);
        }
        // cache simple thumbnails
        ThumbCacheUtils.cacheOnlineThumb(resType, themeItem);
    }

    public void handleResDownloaded(boolean reqDownload) {
        // After a download, the item is filled in from local databases by category. Category 2
        // gets its live package name, categories 1 and 5 their lock cid and id, and other
        // categories an offset only when resType is 7.
        String pkgId = themeItem.getPackageId();
        if (reqDownload) {
            if (2 == themeItem.getCategory()) {
                themeItem.setPackageName(LiveWallpaperHelper.getPackageNameFromDb(this, pkgId));
            } else if (5 != themeItem.getCategory() && 1 != themeItem.getCategory()) {
                if (resType == 7) {
                    themeItem.setOffestY(ResDbUtils.queryOffsetY(this, pkgId));
                }
            } else {
                String cidFromDb = ResDbUtils.queryLockCId(this, themeItem.getCategory(), themeItem.getPackageId());
                if (!TextUtils.isEmpty(cidFromDb)) {
                    ThemeLog.d("CuteResFullPreview", "update unlock cid with " + cidFromDb);
                    themeItem.setCId(cidFromDb);
                }

                String idStr = ResDbUtils.queryLockId(this, themeItem.getCategory(), themeItem.getPackageId());
                // The id must be all digits. For example, "12" is parsed and stored only when the
                // item has no lock id yet, and "" or "a1" is skipped.
                if (!TextUtils.isEmpty(idStr) && TextUtils.isDigitsOnly(idStr)) {
                    int id = Integer.valueOf(idStr);
                    if (id > -1 && TextUtils.isEmpty(themeItem.getLockId())) {
                        ThemeLog.d("CuteResFullPreview", "update unlock id with " + id);
                        themeItem.setLockId(idStr);
                    }
                }
            }
            // The right in effect is written back to the downloaded item.
            themeItem.setRight(newRight);
        }
    }

    @Override
    public void onDialogResult(ThemeDialogManager.DialogResult result) {
        if (isFinishing()) {
            return;
        }
        if (result == ThemeDialogManager.DialogResult.MOBILE_CONTINUE) {
            themeItem.setBookingDownload(false);
            initBtnState();
            if (pendingAction == 1) {
                handleLeftBtnClick(false);
            } else if (pendingAction == 2) {
                handleCenterButtonClick(false);
            } else if (pendingAction == 3) {
                handleRightButtonClick(false);
            }
        } else if (result == ThemeDialogManager.DialogResult.INSTALLZK_CONTINUE) {
            DomesticService service = RouteNavigator.getService(DomesticService.class);
            if (null != service) {
                service.gotoInstallUnlockService(activity);
            }
        } else if (result == ThemeDialogManager.DialogResult.CANCEL_FINISH) {
            finish();
        } else if (ThemeDialogManager.DialogResult.DOWNLOAD_BOOKING == result) {
            themeItem.setBookingDownload(true);
            initBtnState();
            if (pendingAction == 1) {
                handleLeftBtnClick(false);
            } else if (pendingAction == 2) {
                handleCenterButtonClick(false);
            } else if (pendingAction == 3) {
                handleRightButtonClick(false);
            }
        }
    }

    @Override
    public void countdownEnd() {
        if (isFinishing()) {
            return;
        }
        // A sale countdown ending can change the price, so the buttons are rebuilt unless the
        // screen is closing.
        initBtnState();
    }


    public final void styleActionButton(View button) {
        // Styles a primary button. With blur on ROM 16, setMaterial is invoked reflectively with
        // material 203 and the fillet radius; otherwise a solid white rounded background is used.
        // Labels turn black in both cases.
        if (button == null || button.getVisibility() == View.GONE) {
            return;
        }
        if (CommonUtils2.getInstance().isEnableButtonBlur(this) && OsVersionUtils.isSystemRom16Version()) {
            // The background is cleared before the reflective calls, so a reflection failure
            // leaves the button without a background and only logs.
            button.setBackground(null);
            try {
                ReflectionUnit.invokeMethod(button, "setMaterial", new Class[]{int.class, int.class},
                        new Object[]{203, materialStyle});
                int radius = getButtonCornerRadius();
                ReflectionUnit.invokeMethod(button, "setMaterialCornerRadius", new Class[]{float.class}, new Object[]{radius});
                ReflectionUnit.invokeMethod(button, "enableMaterialClipWhenBlend", new Class[]{boolean.class}, new Object[]{Boolean.TRUE});
            } catch (Exception e) {
                ThemeLog.e("CuteResFullPreview", "setMaterial error: ", e);
            }
        } else {
            int filletRadius = getButtonCornerRadius();
            GradientDrawable bgNormal = new GradientDrawable();

            bgNormal.setColor(Color.WHITE);
            bgNormal.setCornerRadius(filletRadius);
            button.setBackground(bgNormal);
        }
        if (button instanceof RelativeFootItemView) {
            RelativeFootItemView rbutton = (RelativeFootItemView) button;
            rbutton.setTextColor(activity.getColor(R.color.black_no_night));
        }
    }

    public final void styleEditButtons(View btnLeft, View btnRight) {
        // Both buttons must be visible and theme editing supported. The left button gets a blurred
        // or 20 percent white background with white text, and the right one is styled as the
        // primary action.
        if (btnLeft == null || btnRight == null || btnLeft.getVisibility() == View.GONE || btnRight.getVisibility() == View.GONE) {
            return;
        }
        if (!ThemeUtils.supportEditTheme()) {
            return;
        }
        if (btnLeft.getVisibility() != View.GONE) {
            if (CommonUtils2.getInstance().isEnableButtonBlur(this) && OsVersionUtils.isSystemRom16Version()) {
                btnLeft.setBackground(null);
                applyMaterialBlur(btnLeft);
            } else {
                int filletRadius = getButtonCornerRadius();
                int bgColor = ThemeColorUtils.newInstance().getColorWithAlpha(0.2f, Color.WHITE);
                GradientDrawable bgTheme = new GradientDrawable();
                bgTheme.setColor(bgColor);
                bgTheme.setCornerRadius(filletRadius);
                btnLeft.setBackground(bgTheme);
            }
            if (btnLeft instanceof RelativeFootItemView) {
                RelativeFootItemView rbutton = (RelativeFootItemView) btnLeft;
                rbutton.setTextColor(activity.getColor(R.color.white));
            }
        }
        styleActionButton(btnRight);
    }

    public final void applyMaterialBlur(View view) {
        // Applies material 4 with the fillet radius and clip-when-blend through reflection. A
        // failure is only logged.
        try {
            ReflectionUnit.invokeMethod(view, "setMaterial", new Class[]{int.class, int.class},
                    new Object[]{4, materialStyle});
            int radius = getButtonCornerRadius();
            ReflectionUnit.invokeMethod(view, "setMaterialCornerRadius", new Class[]{float.class}, new Object[]{radius});
            ReflectionUnit.invokeMethod(view, "enableMaterialClipWhenBlend", new Class[]{boolean.class}, new Object[]{Boolean.TRUE});
        } catch (Exception e) {
            ThemeLog.e("CuteResFullPreview", "setMaterial error: ", e);
        }

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Unregistering first stops event delivery. Clearing the handler then drops any queued 101
        // or 102 message before the views and managers are released.
        EventBus.getDefault().unregister(this);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (pager != null) {
            pager.setPageTransformer(null);
        }

        if (previewAdapter != null) {
            previewAdapter.release();
            previewAdapter = null;
        }

        if (titleBar != null) {
            titleBar.clearMenu();
            titleBar.setMenuItemClickListener(null);
            titleBar = null;
        }
        if (footerStateHelper != null) {
            footerStateHelper.resetCallback();
        }
        if (applyManager != null) {
            applyManager.releaseRes();
        }
        if (resManager != null && resManager.getResFuncMgr() != null) {
            ((CommonResDeleteMgr) resManager.getResFuncMgr()).destroy();
        }
        if (dialogManager != null) {
            dialogManager.resetCallback();
        }
        // Releases the authorization callback registered under this same hash code in
        // startDownloadRes4.
        BusinessAbilityHelper.releaseCallback(hashCode());

        ThemeUtils.fixInputMethodManagerLeak(activity);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResDownLoadEvent(ResDownLoadEventMessage reportMsg) {
        // Reports a completed or failed download only for events whose package id and type match
        // this item.
        if (TextUtils.equals(reportMsg.pkgId, themeItem.getPackageId()) && reportMsg.resType == themeItem.getCategory()) {
            if (reportMsg.success) {
                VivoDataReporter.getInstance().reportPreviewDownLoadResult(themeItem, pos, "complete");
            } else {
                VivoDataReporter.getInstance().reportPreviewDownLoadResult(themeItem, pos, "failed");
            }
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(android.R.anim.fade_in, R.anim.cute_vigour_activity_open_exit);
    }

    @Override
    public void onClick(View view) {
        finish();
        overridePendingTransition(android.R.anim.fade_in, R.anim.cute_vigour_activity_open_exit);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Foldables repeat the orientation request after a configuration change, as they do on
        // resume.
        if (CommonUtils2.getInstance().isFold()) {
            ThemeUtils.requestOrientation(this);
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The immersive flags are set again each time the window regains focus, for example after
        // a dialog closes, so the bars stay hidden.
        if (hasFocus) {
            Window window = getWindow();
            if (window != null) {
                View decorView = window.getDecorView();
                if (decorView != null) {
                    // immersive full screen with hidden status and navigation bars
                    decorView.setSystemUiVisibility(7942);
                }
            }
        }
    }
}
