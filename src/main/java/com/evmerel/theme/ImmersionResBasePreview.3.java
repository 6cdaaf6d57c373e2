package com.evmerel.theme;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.individualize.flip.dialog.FlipApplyThemeConfirmDialog;
import com.evmerel.individualize.service.LiveWallpaperService;
import com.evmerel.individualize.service.StaticWallpaperService;
import com.evmerel.individualize.service.WallpaperOperateService;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.apply.tryuse.TryUseUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.ThemeResUtils;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.app.VivoContextListDialog;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.rich.payment.utils.ContinueCallback;
import com.evmerel.theme.rich.payment.utils.DialogUtils;
import com.evmerel.theme.rich.payment.utils.PaymentOptions;
import com.evmerel.theme.service.NovolandService;
import com.evmerel.theme.service.ShareService;
import com.evmerel.theme.service.VipPurchaseCallback;
import com.evmerel.theme.services.commercialize.AccountService;
import com.evmerel.theme.splash.SpanClickListener;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.utils.ButtonTimeListener;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.DisassembleApplyUtils2;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.MessageHandler2;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ResListHelper;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeXmlParser;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.SymbolsUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;
import com.evmerel.theme.widget.MarqueeTextView;
import com.evmerel.theme.widget.PreviewLabAdapter;
import com.evmerel.theme.widget.ResourceDetailsPopUpWindow;
import com.evmerel.theme.widget.VLorvoVioWindowUtilsView;
import com.evmerel.theme.widget.WallpaperApplyPermissionDialog;
import com.evmerel.theme.widget.custompercentview.DetailsPageBottomButtonView;
import com.evmerel.theme.widget.custompercentview.TrialFunctionView;
import com.evmerel.theme.widget.progressbar.StoriesProgressView;
import app.account.BusinessAbilityHelper;
import fontsymbols.SymbolsConfig;
import app.grid.ResponsiveHost;
import wallpaper2.MiscHelpers;
import wallpaper2.WallpaperHelper;
import gb.GoldCallback;
import gb.ResPreviewEventListener;
import app.wallpaper.video.LiveWallpaperHelper;
import logging.LogHelper;
import listener.CashRedeemListener;
import listener.GoldPaymentCallback;
import payment.PaymentCallback;
import app.resources.ResourceProvider;
import app.service.RouteNavigator;
import app.delete.EditDeleteCallback;
import app.wallpaper3.WallpaperApplyCallback;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ImmersionResBasePreview extends androidx.fragment.app.Fragment 
    implements ResPreviewEventListener, StoriesProgressView.StoriesListener, View.OnClickListener, PreviewLabAdapter.Listener,
    ResourceDetailsPopUpWindow.ResourceDetailsShouHide, MessageHandler2, DetailsPageBottomButtonView.ButtonClickNotificationEvent, PaymentCallback, VipPurchaseCallback,
    EditDeleteCallback, GoldPaymentCallback, CashRedeemListener, LoadLocalDataTask.Callbacks, ContinueCallback, SpanClickListener,
    GoldCallback, ButtonTimeListener, ResponsiveHost 
{
    public MarqueeTextView mTryButtonText;

    public ShareService mShareService;
    public RelativeLayout mShareViewLayout;

    public com.torviria.widget.sheet.v sheetDialog;
    public ImmersionCountdownTimer autoHideTimer;

    public TextView titleView;

    public LinearLayout bottomLayout;

    public LinearLayout mDescLayout;

    public ThemeItem themeItem;

    public WallpaperApplyCallback applyCallback;
    public StaticWallpaperService wallpaperService; // 壁纸设置服务

    public TrialFunctionView trialFunctionView2;

    public ThemeItem currentThemeItem = null;

    public String packageId = "";
    public String resId = "";

    public int resType = 1;  // 资源类型

    public DataGatherUtils.DataGatherInfo mDataGatherInfo = new DataGatherUtils.DataGatherInfo();

    public ResListUtils.ResListInfo resListInfo = new ResListUtils.ResListInfo(); // 记录列表数据的结构体

    public String lastPreviewKey = "";

    public boolean isVipUser = false;
    public int downloadState = 0;
    public boolean isPreviewHidden = false;
    public boolean hasPayed = false;
    public int listType = 1;
    public boolean isActivatable = false;
    public int sourceType = -1;
    public String mCurrentRight = "";
    public String newRight = "";
    public Long delayMillis = 2000L;
    public ThemeDialogManager dialogHelper = null;
    public int selectedIndex = -1;
    public boolean fromSetting = false;
    public boolean hasDetailsLoaded = false;

    public ArrayList applyTypes;
    public boolean isDataReady;
    public VLorvoVioWindowUtilsView mTips;
    public int callbackId;
    public AccountService mAccountServices;
    public boolean isApplying;
    public boolean isApplyFinished;

    public ResourceProvider resManager;
    public ImmersionTryUseCallback previewHelper;

    /**
     * Paints one colour top to bottom at 0.8 alpha down to three quarters of the height, then
     * ramps to full alpha. For example, with height 400, rows 0 to 300 stay at 0.8 and rows 300 to
     * 400 blend to 1.0. Width or height of 0 makes createBitmap throw.
     */
    public static Bitmap createGradientBitmap(int width, int height, int color) {
        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        int maskcolor = color;
        int[] colors = new int[]{ ThemeIconUtils.getColorWithAlpha(0.8f, maskcolor), ThemeIconUtils.getColorWithAlpha(0.8f, maskcolor),ThemeIconUtils.getColorWithAlpha(0.8f, maskcolor), ThemeIconUtils.getColorWithAlpha(1f, maskcolor)};
        float[] position = {0.0f, 0.5f, 0.75f, 1.0f};

        LinearGradient mLinearGradient = new LinearGradient(0, 0, 0, height, colors, position, Shader.TileMode.CLAMP);
        Paint p = new Paint();
        p.setShader(mLinearGradient);
        Canvas canvas = new Canvas(image);
        canvas.drawRect(0, 0, width, height, p);
        return image;
    }

    /**
     * Returns null unless font symbols are supported and enabled and the fragment has a context,
     * so callers must handle null. Weight and alpha go through context.getColor, so both must be
     * colour resource ids. The size is fixed at 24sp.
     */
    public final Drawable getFontSymbolDrawable(int symbols, int weight, int alpha) {
        Context context = this.getContext();
        boolean fontSymbolsEnable = SymbolsConfig.isSymbolsSupported();

        if (fontSymbolsEnable && context != null && SymbolsConfig.getInstance().isEnabled()){
            return SymbolsUtils.getInstance().getDynamicFontSymbolDrawable(symbols, 500, DensityUtil.sp2pxInt(24.0f), 0, context,
                    context.getColor(weight), context.getColor(alpha), 4);
        } else {
            return null;
        }
    }

    /**
     * Shows the trial bubble at most once per category, and not while sheetDialog is open or
     * trialFunctionView2 is hidden. The first-time flag is cleared only when the category maps to
     * a name other than -1.
     */
    public final void showTrialGuideLayout(ThemeItem item) {
        if (item == null) {
            return;
        }
        try {
            if (sheetDialog != null && sheetDialog.isShowing()) {
                return;
            }
            int category = item.getCategory();
            if (SharedPrefUtils.getTryGuidedBubblesIsFirst(String.valueOf(category))
                && trialFunctionView2.getVisibility() == View.VISIBLE) {
                int resNameByCategory = ResListHelper.getResNameByCategory(category);
                mTips = new VLorvoVioWindowUtilsView(getActivity());
                if (resNameByCategory != -1) {
                    mTips.setHelpTips(getString(R.string.try_current, getString(resNameByCategory)));
                    SharedPrefUtils.saveTryGuidedBubblesIsFirst(String.valueOf(category), false);
                }
                mTips.setArrowGravity(Gravity.TOP | Gravity.RIGHT);
                mTips.setIndentPadding(12);
                mTips.showPointToAdaptive(mDescLayout, 0, 0);
            }
        } catch (Exception e) {
            ThemeLog.e("ImmersionResBasePreview", "showTrialGuideLayout() error: ", e);
        }
    }

    public final void onApplyClick() {
        doApply((Boolean) true);
    }

    /**
     * Caches the resolved item in currentThemeItem. An inner resource is fetched through
     * NovolandService and rebuilt from its description.xml. The file name is appended directly to
     * getFilePath, so that path must already end with a separator. A non-inner item is used as it
     * is.
     */
    public final ThemeItem getThemeItemWithRelatedRes(){
        if (currentThemeItem != null && TextUtils.equals(currentThemeItem.getResId(), currentThemeItem.getResId())) {
            return currentThemeItem;
        }
        if (themeItem == null) {
            return null;
        }
        ThemeLog.d("ImmersionResBasePreview", "getThemeItemWithRelatedRes start");
        ThemeItem curItem = null;
        if (themeItem.getIsInnerRes()) {
            NovolandService service = ARouter.getInstance().navigation(NovolandService.class);
            ThemeItem innerItem = null;
            if (service != null) {
                innerItem = service.getResInfoByResId(getActivity(), themeItem.getResId());
            }
            if (innerItem != null){
                ResItem resItem = ThemeXmlParser.parse(innerItem.getFilePath() + "description.xml");
                if (resItem != null) {
                    resItem.setFilePath(innerItem.getFilePath());
                    curItem = ThemeResUtils.resItemToThemeItem(resItem);
                }else{
                    ThemeLog.i("ImmersionResBasePreview", "getThemeItemWithRelatedRes, resItem is null!");
                }
            }
        }else{
            curItem = themeItem;
        }

        // A null result is stored too, so a later call finds no cached item and runs the lookup
        // again.
        currentThemeItem = curItem;
        ThemeLog.i("ImmersionResBasePreview", "getThemeItemWithRelatedRes finished");
        return currentThemeItem;
    }

    /**
     * Each check below that shows a dialog or starts an install returns. Only when none of them
     * fires does the apply itself start.
     */
    public final void doApply(Boolean isNeedCheck){
        if (dialogHelper.promptUseClassicDesktopToApplyThemeDialog(getActivity(), resType)) {
            return;
        }

        ThemeItem curItem = getThemeItemWithRelatedRes();

        ThemeItem innerItem = null;
        if (themeItem != null && themeItem.getIsInnerRes()) {
            NovolandService service = ARouter.getInstance().navigation(NovolandService.class);
            if (service != null) {
                innerItem = service.getResInfoByResId(getActivity(), themeItem.getResId());
            }
        }
        ThemeItem item1;

        item1 = null;
        // 取关联资源中第一个 category 为 2 的资源
        if (curItem != null) {
            List<ThemeItem> relatedItems = curItem.getRelatedResItems();
            if (relatedItems != null && relatedItems.size() > 0) {
                Iterator<ThemeItem> iterator = relatedItems.iterator();
                while (iterator.hasNext()){
                    ThemeItem relateItem = iterator.next();
                    if (relateItem.getCategory() == 2) {
                        item1 = relateItem;
                        // This writes the default flag onto the item inside curItem's related
                        // list, which is the same object cached in currentThemeItem.
                        if (innerItem != null) {
                            item1.setDefault(innerItem.isDefault());
                        }
                        break;
                    }
                }
            }
        }

        // If the related item uses the online live package and that package is not installed,
        // installation starts and this apply stops here, with the result going to previewHelper.
        // Without the service, the flow falls through to the normal apply.
        if (item1 != null && item1.getPackageName() != null && ThemeConstants.ONLINE_LIVE_PKG_NAME.equals(item1.getPackageName()) && !LiveWallpaperHelper.isLiveWallpaperInstalled(getActivity(), item1.getPackageName())) {
            previewHelper = new ImmersionTryUseCallback(this);
            LiveWallpaperService wallpaperService = RouteNavigator.getService(LiveWallpaperService.class);
            if (wallpaperService != null) {
                wallpaperService.installLiveWallpaperApk(getActivity(), themeItem, previewHelper, true, false);
                return;
            }
        }

        // A non-null dialog means permission is still needed, and the apply stops after showing
        // it.
        WallpaperApplyPermissionDialog permissionCheck = ThemeUtils.getApplyPermissionDialog(themeItem, getActivity(), new ImmersionTryUseCallback(this));
        if (permissionCheck != null) {
            permissionCheck.show();
            return;
        }
        ThemeLog.d("ImmersionResBasePreview", "doApply startApplyRes" + resType);
        ThemeLog.d("ImmersionResBasePreview", "mHasPayed:" + hasPayed + ",themeItem.getRight:" + themeItem.getRight());
        // Once paid, a "try" right is replaced by newRight so this apply is no longer a trial.
        if (hasPayed && TextUtils.equals("try", themeItem.getRight())) {
            themeItem.setRight(newRight);
        }
        if (themeItem != null && themeItem.isAiFont()){
            VivoDataReporter.getInstance().reportAIFontApplyClick(listType);
        }
        // For resType 105 the integrity dialog appears only when isNeedCheck is true, and
        // onApplyClick always passes true. The flip confirm dialog requires a flip device, no "do
        // not remind" choice, and the outside-apply setting at its default of 1.
        if (resType == 105) {
            if (themeItem != null && !themeItem.isOfficialIntegrity() && isNeedCheck && !themeItem.getIsInnerRes() && !OsVersionUtils.isSystemRom15Version()) {
                VivoDataReporter.getInstance().incompleteBouncedExpose(resType, resId);
                dialogHelper.showResUseCannotBdDeleted(getActivity(), resType, resId);
            }else if (CommonUtils2.getInstance().isFlip()
                    && !SharedPrefUtils.getBooleanSpValue("flip_apply_not_remind_again", false)
                    && GlobalSettingsUtils.getInt(ThemeApp.getInstance(), "theme_apply_outside_enabled", 1) == 1) { //折叠屏展示双态确认弹窗
                FlipApplyThemeConfirmDialog dialog = new FlipApplyThemeConfirmDialog(getActivity());
                dialog.callback = new FlipDialogCallback(this, item1);
                dialog.showDialog();
            }else {
                checkWallpaperApply(item1);
            }
        } else {
            // The first flag is true only for a VIP user on an item that is both VIP-free and
            // intended for VIP use.
            startApplyRes(themeItem != null && themeItem.isIntendedForVipUse() && isVipUser && themeItem.isVipFreeUse(), true, false);
        }
    }

    /**
     * Returns how long one preview page stays up, in milliseconds, with a floor of 2000. The
     * duration for a position is read from the widget playback list. For example "1500" gives 2000
     * and "3500" gives 3500. A missing index, an empty entry or an exactly "2000" entry gives
     * 2000. A non-numeric entry or a negative position throws inside the try, is logged, and also
     * gives 2000.
     */
    public final Long getPlaybackDuration(int position){
        if(themeItem == null) {
            return 2000L;
        }
        try {
            if (null != themeItem.getWidgetPreviewPlaybackDuration()) {
                ArrayList<String> widgetPlaybackDurationList = themeItem.getWidgetPreviewPlaybackDuration();
                if (!(widgetPlaybackDurationList.size() >= (position + 1) && !TextUtils.isEmpty(widgetPlaybackDurationList.get(position)))) {
                    return 2000L;
                } else if (Long.valueOf(widgetPlaybackDurationList.get(position)) < 2000L) {
                    return 2000L;
                } else if (Long.valueOf(widgetPlaybackDurationList.get(position)) > 2000L) {
                    return Long.valueOf(widgetPlaybackDurationList.get(position));
                }
            }
        }catch (Exception e) {
            LogHelper.appendErrorAndLog(e, new StringBuilder("getWidgetPreviewPlaybackDuration : "), "ImmersionResBasePreview");
        }
        return 2000L;
    }

    public final void startApplyRes(boolean isNeedCheck, boolean showLog, boolean toast) {
        doStartApplyRes(isNeedCheck, showLog, toast, false, false);
    }

    public void onVisibilityChanged() {

    }

    /**
     * Dispatches by category: 9 static wallpaper, 14 an apply menu, 2 applyLiveWallpaperRes, 16
     * applyCategory16Res and 17 a download only. After that, resType 4 from gallery or camera gets
     * a select dialog unless force is set. Everything else goes to the disassemble and try-use
     * checks.
     */
    public final void doStartApplyRes(boolean isNeedCheck, boolean showLog, boolean toast, boolean force, boolean effect) {
        if (isFromGalleryOrCamera() && resType == 4 && toast) {
            return;
        }
        // When toast is set, nothing is started until the previous apply has finished.
        if (toast && !isApplyFinished) {
            return;
        }
        if (themeItem.getCategory() == 9) {
            if (themeItem == null || getActivity() == null) {
                ThemeLog.i("ImmersionResBasePreview", "themeItem || activity is null: ");
                ToastUtils.showToast(ThemeApp.getInstance(), ThemeApp.getInstance().getResources().getString(R.string.toast_apply_fail));
                return;
            }
            if (themeItem != null && mDataGatherInfo != null && VivoDataReporter.getInstance() != null) {
                HashMap<String, String> paramMap = VivoDataReporter.getInstance().getWallpaperPreviewParams(themeItem, sourceType, mDataGatherInfo);
                VivoDataReporter.getInstance().reportWallpaperPreview(paramMap, "019|003|01|064", 2);
            }

            String json = RouteNavigator.getService(WallpaperOperateService.class).getThemeWallpaperInfoFromThemeItem(themeItem);
            ThemeWallpaperInfoInUse themeWallpaperInfoInUse = GsonUtil.json2Bean(json, ThemeWallpaperInfoInUse.class);
            themeWallpaperInfoInUse.applyScene = 3;
            if (CommonUtils2.getInstance().isPad() && !themeItem.isOfficial() && !themeItem.getIsInnerRes()) {
                String wallpaperPath = "";
                if (!TextUtils.isEmpty(themeItem.getPath())) {
                    wallpaperPath = themeItem.getPath();
                } else {
                    wallpaperPath = themeItem.getPreview();
                }
                if(!TextUtils.isEmpty(wallpaperPath) && wallpaperPath.endsWith(".itz")) {
                    // Index 1 of the paths returned for the item's path is taken, so that array
                    // needs at least two entries. The same path is used for both landscape desktop
                    // and landscape lock.
                    String orientationThemePath = WallpaperHelper.getItzWallpaperPaths(themeItem.getPath())[1];
                    themeWallpaperInfoInUse.wallpaperPath.wallpaperDesktopLandPath = orientationThemePath;
                    themeWallpaperInfoInUse.wallpaperPath.wallpaperLockLandPath = orientationThemePath;
                    MiscHelpers.logDebugConcat("startApplyStaticWallpaper() wallpaperPathSecond=", orientationThemePath, "ImmersionResBasePreview");
                }
            }
            wallpaperService = RouteNavigator.getService(StaticWallpaperService.class);
            if (wallpaperService == null) {
                ThemeLog.i("ImmersionResBasePreview", "not support wallpaper apply service");
            } else {
                // On pads the image is never cropped. For inner resources the name is picked by
                // sourceType and needCrop keeps its parsed value. Everything else is cropped.
                if (CommonUtils2.getInstance().isPad()) {
                    themeWallpaperInfoInUse.needCrop = false;
                } else if (themeWallpaperInfoInUse.isInnerRes) {
                    themeWallpaperInfoInUse.wallpaperName = wallpaperService.getInnerWallpaperNameByPos(sourceType);
                } else {
                    themeWallpaperInfoInUse.needCrop = true;
                }
                applyCallback = new ApplyResultCallback(this, themeWallpaperInfoInUse);
                if (wallpaperService != null) {
                    // Orientation 3 is set only when both landscape paths were filled in above,
                    // which happens only on pads for .itz files.
                    if (CommonUtils2.getInstance().isPad() && !TextUtils.isEmpty(themeWallpaperInfoInUse.wallpaperPath.wallpaperDesktopLandPath) && !TextUtils.isEmpty(themeWallpaperInfoInUse.wallpaperPath.wallpaperLockLandPath)) {
                        themeWallpaperInfoInUse.orientation = 3;
                    }
                    wallpaperService.startApplyStaticWallpaper(getActivity(), themeWallpaperInfoInUse, true, applyCallback);
                }
            }
        } else if (themeItem.getCategory() == 14) {
            if (themeItem != null && getActivity() != null) {
                // Items of resType 14 missing a package or service name are completed by
                // adjustOnlineLiveItem before the menu opens.
                if (resType == 14 &&
                        (TextUtils.isEmpty(themeItem.getPackageName()) || TextUtils.isEmpty(themeItem.getServiceName()))) {
                    WallpaperHelper.adjustOnlineLiveItem(themeItem);
                }
                // Entries are added in display order, so reordering them changes what each clicked
                // position means to RingToneDialogItemListener.
                ArrayList<String> data = new ArrayList<>();
                data.add(this.getString(R.string.tab_video_ring_tone));
                data.add(this.getString(R.string.live_wallpaper));
                data.add(this.getString(R.string.cancel));
                VivoContextListDialog vivoContextListDialog = new VivoContextListDialog(getActivity(), data);
                vivoContextListDialog.setTitle(getString(R.string.apply));
                vivoContextListDialog.setOnItemClickListener(new RingToneDialogItemListener(this));
                try {
                    vivoContextListDialog.show();
                } catch (Exception e) {
                    ThemeLog.e("ImmersionResBasePreview", "showApplySolbeDorMenu: error = ", e);
                }
            } else {
                ThemeLog.i("ImmersionResBasePreview", "themeItem || activity is null: ");
            }
        } else if (themeItem.getCategory() == 2) {
            applyLiveWallpaperRes();
        } else if (themeItem.getCategory() == 16) {
            applyCategory16Res();
        } else if (themeItem.getCategory() == 17) {
            // Nothing happens when the provider or its download manager is null.
            if (resManager != null && resManager.getResDownloadMgr() != null) {
                resManager.getResDownloadMgr().startDownloadRes(getContext(), themeItem, null);
            }
        } else if (!force && resType == 4 && isFromGalleryOrCamera()) {
            showApplySelectDialog(isNeedCheck, showLog, toast);
        } else {
            // Without applyTypes, no disassemble map is set for this apply.
            if (applyTypes != null) {
                DisassembleApplyUtils2.setDisassembleApplyItemMap(isNeedCheck, effect, applyTypes, themeItem, hasPayed, isNeedPayForTryUse(), false);
            }
            if (resType == 18 && ApplyThemeUtils.isDiyTheme()) {
                themeItem.setUsingIconsAfterUsingDiy(true);
            }
            if (themeItem.getCategory() == 12) {
                VivoDataReporter.getInstance().reportSyriBexPreviewButtonClick(themeItem, 8);
            }
            // The VIP free-use path runs only when showLog is true. The authorization's auto-apply
            // follows toast.
            if (showLog && TryUseUtils.isSupportVipFreeResType(resType) && themeItem.isVipFreeUse() && themeItem.isIntendedForVipUse()) {
                if (!NetworkUtilities.isNetworkDisConnect()) {
                    if (mAccountServices != null && !mAccountServices.isLogin()) {
                        mAccountServices.toVivoAccount(getActivity());
                    } else {
                        ThemeLog.d("ImmersionResBasePreview", "vip free use, startApplyRes: need startAuthorize again");
                        PaymentOptions paymentOptions = new PaymentOptions();
                        paymentOptions.setCheckPurpose(1);
                        paymentOptions.setAutoApply(toast);
                        BusinessAbilityHelper.startAuthorize(callbackId, packageId, themeItem, "try", hasPayed, true, paymentOptions);
                    }
                } else {
                    ToastUtils.showToast(getActivity(), getString(R.string.new_empty_network_not_connected_text));
                }
            } else if ((resType != 1 && resType != 3) || TryUseUtils.getSpecialTryUseSPtimes() != 1) {
                // The apply proceeds at once when no payment is needed for trial or when toast is
                // set. Otherwise it needs a network connection and a logged-in account before
                // authorization.
                if (!isNeedPayForTryUse() || toast) {
                    reallyStartApplyRes(isNeedCheck, showLog, toast);
                } else if (!NetworkUtilities.isNetworkDisConnect()) {
                    if (mAccountServices != null && !mAccountServices.isLogin()) {
                        mAccountServices.toVivoAccount(getActivity());
                    } else {
                        ThemeLog.d("ImmersionResBasePreview", "startApplyRes: need startAuthorize again");
                        // In the shown code this is the only place that sets the flag, and it is
                        // set before authorization starts.
                        isApplying = true;
                        BusinessAbilityHelper.startAuthorize(callbackId, packageId, themeItem, "try", hasPayed, true);
                    }
                } else {
                    ToastUtils.showToast(getActivity(), getString(R.string.benefit_try_connect_network_toast));
                }
            } else {
                PreviewDialogConfirmListener confirmListener = new PreviewDialogConfirmListener(this, isNeedCheck, showLog, toast);
                DismissDialogListener2 dismissDialogListener = new DismissDialogListener2();
                String msg = getString(R.string.benefit_try_give_up_toast);
                DialogUtils.showGiveUpSpecialTryDialog(getContext(), msg, confirmListener, dismissDialogListener);
            }
        }
    }

    /**
     * Starts the trial countdown from the stored end time. A stored time of 0 or less shows
     * nothing. A time already passed shows the ended text. For example, an end 90000 ms ahead
     * starts a 90-second timer.
     */
    public final void initCountTimer() {

        if (themeItem == null) {
            return;
        }
        long targetTime = TryUseUtils.getTryUseTime(themeItem.getCategory());
        long currTime = System.currentTimeMillis();
        long diff = targetTime - currTime;
        ThemeLog.d("ImmersionResBasePreview", "initCountTimer,   targetTime = " + targetTime + " , diff = " + diff);
        if (diff <= 0) {
            if (targetTime > 0) {
                if (mTryButtonText != null) {
                    mTryButtonText.setText(R.string.tryuse_end);
                }
            }
            // 不满足试用时间
            return;
        }

        // Any running timer is cancelled first so only one countdown ticks.
        if (autoHideTimer != null) {
            autoHideTimer.cancel();
            autoHideTimer = null;
        }
        autoHideTimer = new ImmersionCountdownTimer(this, diff);
        autoHideTimer.start();
    }

}
