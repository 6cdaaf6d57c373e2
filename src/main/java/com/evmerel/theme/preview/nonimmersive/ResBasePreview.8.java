package com.evmerel.theme.preview.nonimmersive;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.Fragment;
import androidx.profileinstaller.c_2;

import app.grid.ResponsiveHost;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.tryuse.TryUseUtils;
import com.evmerel.theme.common.DisassembleApplyItem;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.ThemeResUtils;
import com.evmerel.theme.eventbus.ResTryuseEventMessage;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.operation.AdvertiseMent.DefaultUpCache;
import com.evmerel.theme.operation.AdvertiseMent.UpLoader;
import com.evmerel.theme.recyclerview.FullyGridLayoutManager;
import com.evmerel.theme.recyclerview.ResRecyclerViewAdapter;
import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.rich.payment.utils.ContinueCallback;
import com.evmerel.theme.rich.payment.utils.IncidentCallback;
import com.evmerel.theme.rich.payment.utils.DialogUtils;
import com.evmerel.theme.service.NovolandService;
import com.evmerel.theme.service.VipPurchaseCallback;
import com.evmerel.theme.splash.SpanClickListener;
import com.evmerel.theme.task.GetVipMemberLogin;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.RetryClickListener;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.MessageHandler2;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.WeakReferenceHandler;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ResListHelper;
import com.evmerel.theme.utils.RecyclerListLayoutKt;
import com.evmerel.theme.utils.NetworkChangeListener2;
import com.evmerel.theme.utils.DisassembleApplyManager;
import com.evmerel.theme.utils.DialogButtonListener;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.FooterStateController;
import com.evmerel.theme.utils.StorageCacheManager;
import com.evmerel.theme.utils.ThemeXmlParser;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ExchangeCallback;
import com.evmerel.theme.widget.ExchangeUpBottomWindow;
import com.evmerel.theme.widget.FooterNewView;
import com.evmerel.theme.widget.FreePickUpBottomWindow;
import com.evmerel.theme.widget.PreviewHeaderLayout;
import com.evmerel.theme.widget.ResPreviewBasicInfoLayout;
import com.evmerel.theme.widget.ResRecyclerViewScrollListener;
import com.evmerel.theme.widget.SaleCountdownLayout;
import com.evmerel.theme.widget.SmartWindowView;
import com.evmerel.theme.widget.custompercentview.DetailsPageBottomButtonView;
import com.evmerel.theme.widgets.LittleWidgetApplyBottomWindow;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.dialog.x0_2;
import com.torviria.widget.recyclerview.VRecyclerView;

import snackbar.SnackBarActionCallback;

import gb.GoldCallback;
import gb.ResPreviewEventListener;

import app.dispatch2.ResPreviewImageAdapter;
import app.eventbus.EventBusHelper;
import app.fold.FoldStateTracker;
import app.preview.callbacks.EffectEngineInstallTimeoutTask;
import app.preview.callbacks.EmptyDialogClickListener;
import app.preview.callbacks.NetworkRetryDialogListener;
import app.preview.callbacks.WidgetAddCallback;
import app.preview.callbacks.DialogConfirmListener;
import app.preview.callbacks.WallpaperSwitchDialogListener;
import app.preview.callbacks.PreviewActionRunnable;
import callbacks.PreviewHelper;
import app.delete.EditDeleteCallback;
import image.ImageClickListener;
import refresh.loadmore.LoadMoreListener;
import listener.CashRedeemListener;
import listener.GoldPaymentCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Non-immersive resource preview registered under this route path. It passes itself as the
 * listener for its many callbacks.
 */
@Route(path = "/BaseRich/main/ResBasePreview")
public class ResBasePreview extends Fragment implements NetworkChangeListener2, DialogButtonListener, EditDeleteCallback,
        GoldPaymentCallback, SaleCountdownLayout.SaleCountdownEndCallback, ResPreviewEventListener, ExchangeCallback,
        FooterNewView.FootViewTipChangeListener, SnackBarActionCallback, LoadLocalDataTask.PreViewCallbacks,
        CashRedeemListener, ContinueCallback, VipPurchaseCallback, SpanClickListener,
        MessageHandler2, ImageClickListener, ResRecyclerViewScrollListener.ScrollCallback,
        LoadMoreListener, RetryClickListener, IncidentCallback, DetailsPageBottomButtonView.ButtonClickNotificationEvent,
        View.OnClickListener, FreePickUpBottomWindow.GoldCoinExchangeCallback, ExchangeUpBottomWindow.CallBack, GoldCallback, ResponsiveHost {
    public Context context = null;
    public FragmentActivity activity = null;
    public View rootView;
    public RelativeLayout mRootLayout = null;
    public ResPreviewBasicInfoLayout basicInfoLayout = null;

    public RelativeLayout halfDetailContainer;

    public DetailsPageBottomButtonView bottomButtonView;

    public FooterNewView footerView = null;

    public PreviewHeaderLayout headerLayout = null;
    public VRecyclerView recyclerView = null;
    public ResRecyclerViewAdapter recyclerAdapter = null;
    public ResRecyclerViewScrollListener scrollListener = null;

    public TextView newPriceLabel;
    public TextView discountLabel;
    public RelativeLayout oldPriceLayout;
    public View vipFreeView;
    public View vipPriceView;
    public TextView priceMatchLabel;
    public TextView limitDiscountLabel;
    public View vipDiscountView;
    //折上七折标签
    public TextView sevenFoldLabel;

    public SaleCountdownLayout saleCountdownLayout = null;

    public ResPreviewImageAdapter mPaymentHelper = null;

    public PreviewHelper previewHelper;

    public Bundle arguments = null;
    public int resType = 1;        // 资源类型

    public int listPosition = -1;

    public boolean backPressHandled = false;
    public String fromPackage = "";

    public boolean isFirstLoad = false;

    public String authorizeId = "";
    public String resId = "";
    public String packageId = "";

    public ThemeItem themeItem = null;

    public boolean isBaiduSkinList;

    public String openId;

    public boolean hasPayed = false;

    public int exposePosition = 0;
    public ResListUtils.ResListInfo resListInfo = new ResListUtils.ResListInfo();

    // 会员登录任务
    public GetVipMemberLogin vipLoginTask = null;

    public LoadLocalDataTask loadLocalDataTask = null;

    public String mCpdKey = "";

    public final String cpdAppInfoPrefix;

    public boolean isRequestApi11; //是否请求过Api 1.1

    public boolean isVipUser; //是否为会员

    public boolean isTrialExpired; //是否过期

    public FoldStateTracker configChangeChecker;

    public WeakReferenceHandler messageHandler;

    public x0_2 alertDialog;
    public final EffectEngineInstallTimeoutTask configHelper;
    public UpLoader upLoader;
    public boolean isDownloadStarted;
    public int loadStep;
    public boolean isPaused;
    public int scrollY;
    public SmartWindowView smartWindowView;

    public LittleWidgetApplyBottomWindow innerPickWindow;

    public ThemeDialogManager classicDesktopHelper = null;

    public FooterStateController bottomBar = null;
    public boolean isTabShown;
    public long lastActionTime;
    public boolean isFirstLoad2;
    public ArrayList applyTypes;

    public boolean tryUseFlag;

    public boolean detailsHidden;

    /**
     * Decides whether the retained-resource switch tip is needed. It is always false for members.
     */
    public final boolean needShowRetainResSwitchTip() {
        boolean isNeedShow = false;
        if (!isVipUser) {
            if (resType == 105) {
                if (TryUseUtils.isCurVipRetain(context, 1)) {
                    isNeedShow = true;
                } else {
                    ThemeItem baseRes = themeItem;
                    if (baseRes != null) {
                        if (baseRes.getIsInnerRes()) {
                            // For an inner resource, the in-memory item is replaced by one rebuilt
                            // from the description.xml in its folder. If the service is missing,
                            // the lookup fails or parsing fails, baseRes stays null and no related
                            // items are checked.
                            NovolandService novolandService = ARouter.getInstance().navigation(NovolandService.class);
                            baseRes = null;
                            ThemeItem resItem = null;
                            if (novolandService != null) {
                                resItem = novolandService.getResInfoByResId(context, themeItem.getResId());
                            }
                            if (resItem != null) {
                                // The file path is joined to the file name with no separator, so
                                // it must already end with one.
                                ResItem tempRes = ThemeXmlParser.parse(resItem.getFilePath() + "description.xml");
                                if (tempRes != null) {
                                    tempRes.setFilePath(resItem.getFilePath());
                                    baseRes = ThemeResUtils.resItemToThemeItem(tempRes);
                                } else {
                                    ThemeLog.e("ResBasePreview", "query, resItem is null, local!");
                                }
                            }
                        }

                        if (baseRes != null) {
                            List<ThemeItem> relatedList = baseRes.getRelatedResItems();
                            if (relatedList != null && relatedList.size() > 0) {
                                // The first related item of category 7 or 4 whose own type is
                                // retained ends the search. Other categories are ignored.
                                for (ThemeItem relatedItem : relatedList) {
                                    if (relatedItem.getCategory() == 7) {
                                        if (TryUseUtils.isCurVipRetain(context, 7)) {
                                            isNeedShow = true;
                                            break;
                                        }
                                    } else if (relatedItem.getCategory() == 4) {
                                        if (TryUseUtils.isCurVipRetain(context, 4)) {
                                            isNeedShow = true;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                Map<Integer, DisassembleApplyItem> supportMap = DisassembleApplyManager.getDisassembleApplyItemMap();
                // An empty applyTypes means every disassemble type is checked. applyTypes must not
                // be null, since it is also read by the log line.
                ArrayList disassembleApplyList = applyTypes.isEmpty() ? DisassembleApplyManager.getAllDisassembleApplyTypes() : applyTypes;
                ThemeLog.i("ResBasePreview", "needShowRetainResSwitchTipDialog: ApplyTypes data is " + applyTypes.toString());
                // If the apply list is empty or there is no support map, the check falls back to
                // the resource type itself.
                if ((resType == 1 || resType == 18)
                        && !disassembleApplyList.isEmpty() && supportMap != null) {
                    for (int i = 0; i < disassembleApplyList.size(); i++) {
                        // Types with no entry in the support map are skipped.
                        DisassembleApplyItem disassembleApplyItem = supportMap.get(disassembleApplyList.get(i));
                        if (disassembleApplyItem != null && disassembleApplyItem.isVipRetain) {
                            isNeedShow = true;
                            break;
                        }
                    }
                } else {
                    isNeedShow = TryUseUtils.isCurVipRetain(context, resType);
                }
            }
        }

        return isNeedShow;
    }

    /**
     * 检测网络链接
     * 返回值：true 可以继续后续操作
     *        false 中断后续操作
     */
    public final boolean checkNetworkConnected() {
        // Returns true only when connected. When offline it always returns false. Lite builds give
        // no prompt. Otherwise, the online content dialog is shown if the online switch is off,
        // and a toast if it is on.
        if (!NetworkUtilities.isNetworkDisConnect()) {
            return true;
        } else {
            if (!CommonUtils2.getInstance().isLite()) {
                if (!SharedPrefUtils.getOnlineSwitchState()) {
                    classicDesktopHelper.showOnlineContentDialog();
                } else {
                    ToastUtils.showToast(getActivity(), getString(R.string.new_empty_network_not_connected_text));
                }
            }
            return false;
        }
    }

    public final void initOnCreate(Bundle savedInstanceState) {
        ThemeLog.v("ResBasePreview", "onCreate start.");
        if(savedInstanceState != null){
            scrollY = savedInstanceState.getInt("scrollY");
        }
        queryVipStatus();
        //如果可用空间小于最小使用空间
        if (!StorageCacheManager.getInstance().isEnoughSpace()) {
            // With too little space, no views are set up. Event bus registration, the uploader and
            // the fold tracker below still run.
            if (classicDesktopHelper != null && !classicDesktopHelper.showManageSpaceDialog(activity)) {
                classicDesktopHelper.showClearSpaceDialog();
            }
        } else {
            // 解析初始化数据
            boolean isValid = initData(savedInstanceState);
            // Labelled so that a simple preview can leave early. In that case the basic info
            // layout, the footer, the delayed action and the price labels are never set up.
            initViews:
            if (isValid) {
                // For example, a prefix "p_" and resId "42" give the key "p_42".
                mCpdKey = cpdAppInfoPrefix + resId;
                ThemeLog.d("ResBasePreview", "COCO-initDelayedLoadingView " + (themeItem != null ? themeItem.getName() : "") + " at " + System.currentTimeMillis());
                recyclerView = rootView.findViewById(R.id.resource_scrollview);
                // Foldables use a fixed side margin as padding instead of the rasterized list
                // configuration.
                if (CommonUtils2.getInstance().isFold()) {
                    int padding = ThemeApp.getInstance().getResources().getDimensionPixelSize(com.evmerel.theme.richui.R.dimen.common_list_page_side_margin);
                    VViewUtils.setPaddingLeftRight(recyclerView, padding, padding);
                } else {
                    RecyclerListLayoutKt.rasterizedBasicConfiguration(recyclerView, false, false);
                }
                // Types 4 and 12 use 2 columns, all others use 3.
                int gridSize = (resType == 4
                        || resType == 12) ? 2 : 3;
                FullyGridLayoutManager gridLayoutManager = new FullyGridLayoutManager(context, gridSize);
                RecyclerListLayoutKt.rasterizationCustomBasicsConfiguration(gridLayoutManager, recyclerView);
                // Children are recycled into the shared pool when the list is detached from its
                // window.
                gridLayoutManager.setRecycleChildrenOnDetach(true);
                recyclerView.setLayoutManager(gridLayoutManager);
                RecyclerListLayoutKt.listChangesInTheNumberOfGrids(recyclerView);

                scrollListener = new ResRecyclerViewScrollListener();
                // Only -1 leaves the listener at its own starting offset. Without saved state the
                // field's current value is used.
                if (scrollY != -1) {
                    scrollListener.setScrollY(scrollY);
                }
                scrollListener.setScrollCallback(this);
                recyclerAdapter = new ResRecyclerViewAdapter(recyclerView, resType, 2, true);
                recyclerAdapter.setOnClickCallback(this);
                recyclerAdapter.setSpecialListType(2);
                recyclerAdapter.setPreviewRecommend(true);
                recyclerAdapter.setLayoutManager(gridLayoutManager);
                // The header is created once and reused on later calls.
                if (headerLayout == null) {
                    headerLayout = new PreviewHeaderLayout(context);
                }
                recyclerAdapter.addHeaderView(headerLayout);
                RecyclerListLayoutKt.customRecyclerViewGridRule(recyclerView);
                recyclerView.setAdapter(recyclerAdapter);
                halfDetailContainer = rootView.findViewById(R.id.res_preview_layout);
                if (themeItem != null) {
                    // A simple preview only sets up views and button state.
                    if (isSimplePreview()) {
                        setupViews();
                        initBtnState();
                        break initViews;
                    }
                    basicInfoLayout = headerLayout.findViewById(R.id.preview_basicinfo_layout);
                    if (CommonUtils2.getInstance().isPad()) {
                        basicInfoLayout.setGridIndent(true);
                    }
                    // The footer and its controller are created only once. The tip listener is
                    // only attached during the double-one promotion.
                    if (needFooterView() && bottomBar == null) {
                        footerView = rootView.findViewById(R.id.footer_view);
                        footerView.initType(resType);
                        footerView.setUsage(themeItem.getUsage());
                        if (ResListHelper.isDoubleOnePromotion()) {
                            footerView.setFootViewTipChangeListener(this);
                        }
                        bottomBar = new FooterStateController(footerView, saleCountdownLayout, this);
                    }
                }

                setupViews();
                // Runs preview action 0 after 50 ms. It is skipped for the Baidu skin list or when
                // there is no handler.
                if (!isBaiduSkinList && messageHandler != null) {
                    messageHandler.postDelayed(new PreviewActionRunnable(this, 0), 50);
                }

                ThemeLog.i("ResBasePreview", "initPriceLabelView: ");
                // The price views stay null if there is no header.
                if (headerLayout != null) {
                    vipFreeView = headerLayout.findViewById(com.evmerel.theme.richui.R.id.ll_vip_tip);
                    vipPriceView = headerLayout.findViewById(com.evmerel.theme.richui.R.id.ll_vip_see);
                    vipDiscountView = headerLayout.findViewById(com.evmerel.theme.richui.R.id.ll_vip_seven_fold);
                    sevenFoldLabel = headerLayout.findViewById(com.evmerel.theme.richui.R.id.tv_seven_fold_label);
                    limitDiscountLabel = headerLayout.findViewById(com.evmerel.theme.richui.R.id.tv_limit_discount);
                    priceMatchLabel = headerLayout.findViewById(com.evmerel.theme.richui.R.id.tv_price_match);
                    newPriceLabel = headerLayout.findViewById(com.evmerel.theme.richui.R.id.tv_preview_new_price);
                    discountLabel = headerLayout.findViewById(com.evmerel.theme.richui.R.id.tv_discount);
                    oldPriceLayout = headerLayout.findViewById(com.evmerel.theme.richui.R.id.rl_preview_old_price_layout);
                }
            }
        }
        // Guarded so that repeated calls register this listener only once.
        if (!EventBusHelper.getInstance().isRegistered(this)) {
            EventBusHelper.getInstance().register(this);
        }
        upLoader = UpLoader.getInstance();
        // The cache is set before the uploader starts.
        upLoader.setCache(new DefaultUpCache(new File(UpLoader.DEFAULT_CACHE_PATH)));
        upLoader.start(context);
        configChangeChecker = new FoldStateTracker(context);
    }

    public final void releaseEffectEngineInstallDialog() {
        try {
            // The pending timeout task is removed before the dialog is dismissed, so it does not
            // fire afterwards. Errors are logged, not thrown.
            messageHandler.removeCallbacks(configHelper);
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
            alertDialog = null;
        } catch (Exception e) {
            ThemeLog.e("ResBasePreview", "releaseEffectEngineInstallDialog err:", e);
        }
    }

    /**
     * Starts applying the current item. With needCheckEngine, the lock engine version is checked
     * first. forceApply is passed through to applyRes.
     */
    public final void reallyStartApplyRes(boolean isTryUse, boolean needCheckEngine, boolean forceApply) {
        if (needCheckEngine) {
            // Kept so the try-use choice is still known when the apply is re-run after the engine
            // dialogs.
            tryUseFlag = isTryUse;
            ThemeItem forceItem = null;
            // A locally installed copy found by package id overrides the item's lock engine
            // version. Without a package id, or with no copy, the item's own value is used.
            if (!TextUtils.isEmpty(themeItem.getPackageId())) {
                forceItem = ThemeUtils.getThemeItem(context, themeItem.getPackageId(),  themeItem.getCategory());
            }
            if (forceItem != null) {
                themeItem.setLockEngineVer(forceItem.getLockEngineVer());
            }
            int resLockEngineSupportVer = themeItem.getLockEngineVer();
            boolean isSupprotFuntouchUIEngine = false;
            File funtouchEngineFile = new File(ThemeConstants.FUNTOUCH_UIENGINE_PATH);
            if (!funtouchEngineFile.exists()) {
                ThemeLog.d("ResBasePreview", "FuntouchUIEngine.apk not exsit.");
            } else {
                if (ApplyThemeUtils.isAppInstalled(ThemeConstants.FUNTOUCH_UIENGINE_PKGNAME)) {
                    ThemeLog.d("ResBasePreview", ThemeConstants.FUNTOUCH_UIENGINE_PKGNAME + " is installed.");
                    isSupprotFuntouchUIEngine = true;
                } else {
                    ThemeLog.d("ResBasePreview", "FuntouchUIEngine.apk exsit but not installed.");
                }
            }
            ThemeLog.d("ResBasePreview", c_2.m("isSupprotFuntouchUIEngine:", isSupprotFuntouchUIEngine, ", resLockEngineSupportVer:",
                    resLockEngineSupportVer, ", grayvalue: ").append(themeItem.getGrayValue()).toString());

            // The engine check is skipped, and applying goes on, when the engine file is missing,
            // the package is not installed, or the device is overseas.
            if (!isSupprotFuntouchUIEngine || DeviceTypeUtils.isOverseas()) {
                ThemeLog.d("ResBasePreview", "reallyStartApplyRes not support engine");
            } else {
                // The package that lock_engine_version is read from depends on whether the ROM is
                // version 15.
                String pkgName = OsVersionUtils.isSystemRom15Version() ? ThemeConstants.EFFECT_ENGINE_PKG_NAME : ThemeConstants.LOCK_ENGINE_PAGE_NAME;
                int lockEngineVer = ThemeUtils.getMetaDataInt(ThemeApp.getInstance(), pkgName, "lock_engine_version");
                com.vivo.wallet.pay.plugin.model.a.t("lockEngineVer: ", lockEngineVer, "ResBasePreview");

                // If the installed engine is older than the resource requires, applying stops here
                // in every sub-case. Offline shows a toast, ROM 15 shows the install tips dialog,
                // and other ROMs show the update dialog sized with the default engine size.
                if (lockEngineVer < resLockEngineSupportVer) {
                    if (NetworkUtilities.isNetworkDisConnect()) {
                        ToastUtils.showNetworkErrorToast();
                    } else {
                        if (OsVersionUtils.isSystemRom15Version()) {
                            showEffectEngineInstallTipsDialog(true);
                        } else {
                            String dootel_msg = getActivity().getString(com.evmerel.theme.richui.R.string.clock_updating_size);
                            String dsize = String.format(dootel_msg, ThemeConstants.FUNTOUCH_ENGINE_DEFAULT_SIZE);

                            DialogUtils.showClockUpdateDialog(getContext(), dsize, new EmptyDialogClickListener(), new NetworkRetryDialogListener(this));
                        }
                    }
                    return;
                }
            }
        }

        // If the classic desktop prompt is shown, it takes over this request and nothing is
        // applied here.
        if (classicDesktopHelper.promptUseClassicDesktopToApplyThemeDialog(context, resType)) {
            return;
        }
        if (resType == 1) {
            // Both switch settings default to 1 when absent. The dialog only appears when at least
            // one of them is not 1.
            int mLauncherWpStatus = GlobalSettingsUtils.getInt(ThemeApp.getInstance(), "change_launcher_wallpaper_enable", 1);
            int mLockWpStatus = GlobalSettingsUtils.getInt(ThemeApp.getInstance(), "change_lockscreen_wallpaper_enable", 1);
            if (!(mLauncherWpStatus == 1 && mLockWpStatus == 1)) {
                int showCount = SharedPrefUtils.getIntSPValue("theme_apply_dailog_show_num", 0);
                // The confirm dialog is shown at most twice in total. With stored counts 0 and 1
                // it shows and stores 1 and then 2. From 2 on, the resource is applied directly.
                if (showCount < 2) {
                    showCount++;
                    String mDialogTitle = context.getString(R.string.continue_to_apply_theme_title);
                    String mSummary = "";
                    // A setting value other than 0 or 1 matches none of these branches, so the
                    // summary stays empty.
                    if (mLauncherWpStatus == 0 && mLockWpStatus == 1) { // only desktop
                        mSummary = context.getString(R.string.change_desktop_wallpaper_msg);
                    } else if (mLauncherWpStatus == 1 && mLockWpStatus == 0) { // only lockscreen
                        mSummary = context.getString(R.string.change_lockscreen_wallpaper_msg);
                    } else if (mLauncherWpStatus == 0 && mLockWpStatus == 0) { // both desktop and lockscreen
                        mSummary = context.getString(R.string.change_desktop_lockscreen_wallpaper_msg);
                    }
                    String mPositiveLabel = context.getString(R.string.continue_use);
                    String mNegativeLabel = context.getString(R.string.cancel);

                    WallpaperSwitchDialogListener wallpaperSwitchDialogListener = new WallpaperSwitchDialogListener(this, mLauncherWpStatus, mLockWpStatus, isTryUse);

                    DialogConfirmListener dialogConfirmListener = new DialogConfirmListener(this, isTryUse);

                    DialogUtils.showDialogWithText(context, mDialogTitle, mSummary, mPositiveLabel, mNegativeLabel, wallpaperSwitchDialogListener, dialogConfirmListener);
                    // The count is stored as soon as the dialog is shown, whichever button is
                    // pressed later.
                    SharedPrefUtils.putIntSPValue("theme_apply_dailog_show_num", showCount);
                } else {
                    applyRes(isTryUse, forceApply);
                }
            } else {
                applyRes(isTryUse, forceApply);
            }
        } else if (resType == 16) {
            // A widget resource opens the bottom window instead of applying. It needs a live
            // activity.
            if (getActivity() == null || getActivity().isFinishing()) {
                ThemeLog.e("ResBasePreview", "getActivity == null  Or getActivity is finishing");
                return;
            }
            // The window is built once and reused. It is only shown if it is not already showing.
            if (innerPickWindow == null) {
                innerPickWindow = new LittleWidgetApplyBottomWindow(getActivity(), themeItem, resListInfo,0);
                innerPickWindow.setCallback(new WidgetAddCallback(this));
            }
            if (innerPickWindow != null && !innerPickWindow.isShowing()) {
                innerPickWindow.showInFold();
            }
            return;
        } else {
            applyRes(isTryUse, forceApply);
        }
        // This event is also posted when type 1 only opened the confirm dialog, and when the
        // classic desktop check did not consume the call. Type 16 returns earlier and never posts
        // it.
        if (isTryUse) {
            EventBusHelper.getInstance().post(new ResTryuseEventMessage(authorizeId, resType, true));
        }
    }

    public final void refreshFootViewVipTip() {
        if (bottomButtonView != null) {
            bottomButtonView.setFootViewVipTipType();
        }
        // Runs even when there is no bottom button view.
        updateVipFreeUse(0);
    }

    public final void onResumeRefresh(boolean needLoadItem, boolean needRefresh) {
        // A refresh request after API 1.1 was already requested returns here, so nothing below
        // runs: no VIP query, no state reset and no reload.
        if (needRefresh && isRequestApi11) {
            return;
        }
        if (mRootLayout != null && mRootLayout.getVisibility() == View.VISIBLE) {
            onPreviewStateChanged(false, false);
        }
        queryVipStatus();
        isDownloadStarted = false;
        loadStep = 0;
        // isPaused is set only when the page is visible and an item load was asked for.
        if (getUserVisibleHint() && needLoadItem) isPaused = true;
        if (isFirstLoad2) hasPayed = false;
        c_2.v(new StringBuilder("cur account is isVipUser ? ").append(isVipUser)
                .append(" , isVipUserOut ? ").append(isTrialExpired).append(" , isRequestApi11 ? ").append(isRequestApi11)
                .append(" , mIsFirstEntryWithoutLogin ? "), isTabShown, "ResBasePreview");
        // The loading view is skipped only when the tab is shown, API 1.1 was already requested,
        // and the user is not an unexpired member. Any other combination shows it again.
        // loadOnlineInfo and the exposure report run in every case.
        if (!isTabShown || !isRequestApi11 || isVipUser && !isTrialExpired) {
            initLoadingView();
        }
        loadOnlineInfo();
        reportResPreviewExposure();
    }
}
