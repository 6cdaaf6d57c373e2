/*
 * Full-screen image preview for one theme resource, with a footer whose buttons download, pause,
 * resume, cancel, buy, try, apply, restore or delete the previewed item. onCreate reads the
 * ThemeItem and flags from the launching intent, builds the pager and footer, and initBtnState
 * chooses the footer state from the download flags, price, payment state and right. Button clicks
 * dispatch on the footer's current state code to the download, purchase and apply helpers.
 * Payment, authorization, network, dialog and EventBus callbacks update the shared fields
 * (newRight, hasPayed, isExchange, detailUpdateEnd) and then call initBtnState again. Payment
 * calls are keyed by paymentManagerId, and onDestroy undoes the registrations made in onCreate.
 */
package com.evmerel.theme;

import com.evmerel.theme.utils.ThemeDialogManager.DialogResult;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.apply.ResApplyManager;
import com.evmerel.theme.tryuse.TryUseUtils;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.download.Downloads;
import com.evmerel.theme.download.utils.DownloadDBUtils;
import com.evmerel.theme.eventbus.AccountChangedEventMessage;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.eventbus.ResDownLoadEventMessage;
import com.evmerel.theme.eventbus.ResTryuseEventMessage;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.rich.payment.entry.CreateOrderEntry;
import com.evmerel.theme.rich.payment.utils.DialogUtils;
import com.evmerel.theme.payment.utils.KeyUtils;
import com.evmerel.theme.rich.payment.utils.PaymentOptions;
import com.evmerel.theme.service.DomesticService;
import com.evmerel.theme.service.VcardService;
import com.evmerel.theme.services.commercialize.AccountService;
import com.evmerel.theme.task.GetIconCheckAssociationVerificationTask;
import com.evmerel.theme.task.GetPaymentQuitTask;
import com.evmerel.theme.task.GetRunningTask;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ConnectivityMonitor;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.DialogButtonListener;
import com.evmerel.theme.utils.DialogResultCallback;
import com.evmerel.theme.utils.FooterStateController;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.NetworkChangeListener2;
import com.evmerel.theme.utils.PadPreviewUtils;
import com.evmerel.theme.utils.PreviewFinishHelper;
import com.evmerel.theme.utils.ResDelOrApplyReceiverManager;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ResPathConstants;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ThumbCacheUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.widget.EasyDragViewPager;
import com.evmerel.theme.widget.FooterNewView;
import com.evmerel.theme.widget.RelativeFootItemView;
import com.evmerel.theme.widget.SaleCountdownLayout;

import app.builder.DeleteVOBuilder;
import app.builder.DownloadTaskWrapper;
import app.builder.DownloadVOBuilder;
import app.builder.ThemeNotificationBuilder;
import app.account.BusinessAbilityHelper;
import app.delete.EditDeleteCallback;
import app.format.ColorUtils;
import app.format.TextHelper;
import app.wallpaper.video.LiveWallpaperHelper;
import com.evmerel.theme.LogHelper;
import app.service.RouteNavigator;
import listener.PaymentCallback;
import point.report.ReportManager;
import app.dispatch2.ResPreviewImageAdapter;
import app.price.MathUtils;
import app.resources.ResourceProvider;
import app.download2.CommonResDeleteMgr;
import app.download2.ResNotificationSender;
import app.resmgr.ResMgrFactoryProvider;
import app.resupdate.ResAutoUpdateUtils;
import app.exposure.ThreadRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered under a router path so other modules can open it by path. The implemented interfaces
 * let the network monitor, footer buttons, delete manager, payment manager, dialog manager, sale
 * countdown and pager all report back into this single activity, which holds all state for one
 * previewed item.
 */
@Route(path = "/BizCommon/ResFullPreview")
public class ResFullPreview extends FragmentActivity implements NetworkChangeListener2, DialogButtonListener,
        EditDeleteCallback, PaymentCallback, DialogResultCallback, SaleCountdownLayout.SaleCountdownEndCallback,
        EasyDragViewPager.PageSelectCallback {
    public EasyDragViewPager viewPager = null;
    public TextView indicatorText = null;
    public ResPreviewImageAdapter previewAdapter = null;
    /**
     * Points back to this activity; it is set in onCreate and passed wherever helpers, reporters
     * and the payment manager need a Context or Activity.
     */
    public ResFullPreview previewActivity;

    public Intent intent = null;
    /**
     * The item being previewed, taken from the "themeItem" intent extra. Most methods dereference
     * it without a null check, so they assume onCreate found a valid ThemeItem.
     */
    public ThemeItem themeItem = null;
    /**
     * Resource type code from the "resType" extra, default 1. It decides whether the footer is
     * shown, which current-use id is compared, and how apply, restore and delete behave.
     */
    public int resType = 1;
    public int listType = 1;
    public int position = 0;
    public boolean isScreenshot = false;
    /**
     * Preview image URLs from the intent; they are replaced by the item's preview list when a
     * type-12 change event arrives while the item is not downloaded.
     */
    public ArrayList imageUrlList = null;
    /**
     * -1 means no DIY display mode; any other value makes setupViews hide the footer.
     */
    public int diyShowType = -1;

    public FooterNewView footerView = null;
    public FooterStateController footerController = null;
    public String redeemCode = "";
    public String packageId = "";
    public String resId = "";
    /**
     * oldRight keeps the right the item had at launch. newRight is the right currently acted on:
     * startDownloadRes3 and change events overwrite it, and cancelDownloadRes resets it to
     * oldRight. ThemeUtils.isTryuseRes(newRight) chooses between the try-use and the owned footer
     * variants throughout.
     */
    public String oldRight = "";
    public String newRight = "";
    public String openId;
    /**
     * Copied from the item and refreshed on change type 12; until it is true, several footer
     * branches show a loading state instead of their final buttons.
     */
    public boolean detailUpdateEnd = false;
    /**
     * Set from the item, by onPaySuccess, by change types 11, 12 and 13, and when a paid download
     * without a try-use right is cancelled. It routes owned items to authorization rather than to
     * purchase views.
     */
    public boolean hasPayed = false;
    public int clickSource = 0; // 1:Left 2:Center 3:Right

    public final DataGatherUtils.DataGatherInfo dataGatherInfo = new DataGatherUtils.DataGatherInfo();
    public final ResListUtils.ResListInfo resListInfo = new ResListUtils.ResListInfo();
    public GetPaymentQuitTask paymentQuitTask = null;

    public ThemeDialogManager dialogManager = null;
    public ConnectivityMonitor receiverManager = null;
    public ResApplyManager resApplyManager = null;
    public AccountService accountService = null;
    /**
     * orderId and payOrderNo both receive the order number in onPayOrderSuccess; they feed
     * startCheckPayment after a no-permission result and the quit URI built in onPayFailed.
     */
    public String orderId = "";
    public String payOrderNo = "";
    /**
     * Remembers which flow sent the user to the login screen so that onResume can continue it;
     * onResume resets it to INIT whenever it finds another value.
     */
    public AccountLoadState accountLoadState = AccountLoadState.INIT;
    public PreviewFinishHelper accountReceiver = null;
    public VcardService vcardService = null;
    public boolean isExchange = false;
    public boolean hasAutoAuthorized = false; // listType 为 1 时只自动发起一次授权
    public boolean noPermissionHandled = false; // 避免重复处理没有权限的情况
    public boolean isFontMaking = false;

    /**
     * Created in the constructor, so it exists before onCreate. Change and try-use events post
     * messages 101 and 102 to it, and onDestroy removes all pending messages.
     */
    public final FullPreviewHandler handler;
    /**
     * Set to this activity's hashCode in onCreate and used as the key for every
     * BusinessAbilityHelper payment call, including the released check at the top of most payment
     * callbacks.
     */
    public int paymentManagerId = -1;
    public GetIconCheckAssociationVerificationTask iconCheckTask; // 检测复购、兑换类型图标是否可重新购买
    public boolean authorizeStarted = false; // 避免重复发起授权
    public boolean isCpd = false;
    public boolean isResumed = false;
    /**
     * Per-category bundle of download, notification and delete managers. Each use checks both the
     * factory and the sub-manager for null, so a missing manager makes that action do nothing.
     */
    public ResourceProvider resMgrFactory = null;

    public ResFullPreview() {
        handler = new FullPreviewHandler(this);
    }

    /**
     * On foldable devices, display-DPI changes are disabled for this activity right after the base
     * context is attached.
     */
    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);

        if (CommonUtils2.getInstance().isFold()) {
            DensityUtil.disabledDisplayDpiChange(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters. The window and layout are set up first, then services and the dialog
        // manager, then the intent extras. setupViews needs previewAdapter built from those
        // extras, and EventBus registration comes last so no event is delivered before the views
        // and footer controller exist.
        super.onCreate(savedInstanceState);
        ThemeUtils.setWindowToP3Mode(getWindow());
        ThemeUtils.requestOrientation(this);
        setContentView(R.layout.res_fullpreview_layout);
        Window w = getWindow();
        if (w != null) {
            w.setNavigationBarColor(ColorUtils.getColor(this, R.color.theme_navigation_half_transparent_bg_color));
        }

        Window windows = getWindow();
        if (windows != null) {
            View decorView = windows.getDecorView();
            if (decorView != null) {
                // Lays the content out behind the status and navigation bars and hides both in
                // sticky immersive mode, so the preview images use the whole screen;
                // onWindowFocusChanged applies the same flags again.
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        }

        previewActivity = this;
        intent = this.getIntent();
        // The hash code becomes the payment manager key built just below and checked by every
        // payment callback.
        paymentManagerId = this.hashCode();
        if (intent == null) {
            this.finish();
        } else {
            if (receiverManager == null) {
                receiverManager = new ConnectivityMonitor(this);
            }

            // The payment manager is built before any payment call can happen; its fourth argument
            // is true only when the user instruction dialog is not needed.
            BusinessAbilityHelper.constructPaymentManager(paymentManagerId, this, false,
                    !ThemeDialogManager.needShowUserInstructionDialog(), dataGatherInfo);
            accountService = RouteNavigator.getService(AccountService.class);
            if (accountReceiver == null) {
                accountReceiver = new PreviewFinishHelper(this);
            }
            if (accountService != null) {
                // Saved so that onResume can detect an account switch by comparing it with the
                // current openid.
                openId = accountService.getAccountInfo("openid");
            }

            if (vcardService == null) {
                vcardService = RouteNavigator.getService(VcardService.class);
                if (vcardService != null) {
                    // The vcard receivers registered here are unregistered and destroyed in
                    // onDestroy.
                    vcardService.vcardStateReceiverManager(previewActivity, this);
                    vcardService.registerReceiver(this);
                }
            }
            if (dialogManager == null) {
                dialogManager = new ThemeDialogManager(this, this);
            }

            Object themeItemObj = ThemeUtils.getThemeSerializableExtra(intent, "themeItem");
            androidx.profileinstaller.c_2.v(new StringBuilder("mRedeemCode ====== ").append(redeemCode)
                    .append(" mIsExchange ======"), isExchange, "ResFullPreview");
            // A missing or wrongly typed themeItem extra finishes the activity, because everything
            // that follows needs a ThemeItem.
            if (null == themeItemObj || !(themeItemObj instanceof ThemeItem)) {
                this.finish();
            } else {
                themeItem = (ThemeItem) themeItemObj;
                resType = intent.getIntExtra("resType", 1);
                listType = intent.getIntExtra("listType", 1);
                position = intent.getIntExtra("pos", 0);
                isCpd = intent.getBooleanExtra("is_cpd", false);
                isScreenshot = intent.getBooleanExtra("screenshot", false);
                diyShowType = intent.getIntExtra("diyShowType", -1);

                imageUrlList = intent.getStringArrayListExtra("imageUrlList");
                previewAdapter = new ResPreviewImageAdapter(this.getSupportFragmentManager(), this, themeItem, resType,
                        listType, imageUrlList, false, diyShowType, 2);

                packageId = themeItem.getPackageId();
                resId = themeItem.getResId();
                hasPayed = themeItem.getHasPayed();
                detailUpdateEnd = themeItem.getDetailUpdateEnd();
                isExchange = themeItem.getIsExchange();
                redeemCode = themeItem.getRedeemCode();
                oldRight = themeItem.getRight();
                // newRight starts equal to oldRight; the two diverge once a download starts under
                // a different right.
                newRight = oldRight;
                isFontMaking = themeItem.isAiFont();
                // The manager bundle is chosen by the item's category, not by resType.
                resMgrFactory = ResMgrFactoryProvider.getInstance().getResMgrFactory(themeItem.getCategory());
            }
        }

        // For screenshot previews the window gets FLAG_SECURE, which keeps its contents out of
        // screenshots and off non-secure displays.
        if (isScreenshot) {
            Window mWindow = getWindow();
            if (mWindow != null) {
                WindowManager.LayoutParams lp = mWindow.getAttributes();
                mWindow.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
        }

        setupViews();

        // 这些资源类型隐藏底部界面及大图指示器
        if (resType == 1
                || resType == 4
                || resType == 5
                || resType == 7
                || resType == 12
                || resType == 105
                || resType == 18) {
            footerView.setVisibility(View.GONE);
            indicatorText.setVisibility(View.GONE);
        } else {
            // initBtnState runs only for the type codes not listed above, so footer buttons are
            // configured only for types whose footer can be visible.
            this.initBtnState();
        }

        EventBus.getDefault().register(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus returns after dialogs and system overlays, which can bring the bars back; applying
        // the flags again keeps the preview full screen.
        if (hasFocus) {
            Window windows = getWindow();
            if (windows != null) {
                View decorView = windows.getDecorView();
                if (decorView != null) {
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                }
            }
        }
    }

    /**
     * Needs previewAdapter, position and themeItem from onCreate. The indicator stays INVISIBLE
     * unless the adapter has more than one page; with position 0 and three pages it reads "1/3",
     * and onPageSelected updates it on later swipes.
     */
    public void setupViews() {
        viewPager = findViewById(R.id.preview_viewpaper);
        viewPager.setAdapter(previewAdapter);
        viewPager.setCurrentItem(position);
        findViewById(R.id.preview_back).setOnClickListener(new FullPreviewCloseListener(this));
        indicatorText = findViewById(R.id.preview_indicator_textview);
        viewPager.setIndicatorCallback(this);
        viewPager.setReportData(themeItem, true);

        indicatorText.setVisibility(View.INVISIBLE);
        if (null != previewAdapter && previewAdapter.getCount() > 1) {
            indicatorText.setVisibility(View.VISIBLE);
            indicatorText.setText(String.valueOf((position + 1) + "/" + String.valueOf(previewAdapter.getCount())));
        }

        ((RelativeLayout) findViewById(R.id.foot_root_layout)).setBackgroundResource(android.R.color.transparent);
        // The footer root and its background are cleared so the footer sits over the preview image
        // with no backdrop of its own.
        View footerBg = findViewById(R.id.footer_bg);
        if (footerBg != null) {
            footerBg.setBackground(null);
        }

        footerView = findViewById(R.id.full_footer_view);
        // All footer state changes in this class go through this controller, which is given this
        // activity as its listener.
        footerController = new FooterStateController(footerView, null, this);

        // Built-in resources and DIY display modes hide the footer independently of the type check
        // in onCreate.
        if (themeItem != null && themeItem.getIsInnerRes()) {
            footerView.setVisibility(View.GONE);
        }

        if (diyShowType != -1) {
            footerView.setVisibility(View.GONE);
        }
    }

    /**
     * Static, so the count is shared by all instances and outlives any single activity;
     * onPayOrderPriceError uses it.
     */
    public static int payOrderErrorCount = 0;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Tablets only: landscape swaps in the landscape preview URLs and portrait swaps in the
        // normal list. When either list is null, the adapter is also told explicitly to redraw.
        if (CommonUtils2.getInstance().isPad()
                && previewAdapter != null && themeItem != null) {
            if (PadPreviewUtils.isScreenLandscape(this)) {
                previewAdapter.updateData(themeItem.getPreviewLandUrl());
            } else {
                previewAdapter.updateData(themeItem.getPreviewUrlList());
            }
            if (themeItem.getPreviewLandUrl() == null || themeItem.getPreviewUrlList() == null) {
                previewAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Resets the downloading flags, then picks the first footer that matches. The checks run in
     * order: detail still loading, AI-font making, negative price or already paid, positive price
     * and not exchange, zero price, otherwise exchange. For example, price "0" with hasPayed false
     * gives the free-limit view, but with hasPayed true the plain undownload view wins; price "5"
     * with isExchange true falls through to the exchange default view.
     */
    public final void updateUndownloadedView(String price) {
        themeItem.setFlagDownloading(false);
        themeItem.setDownloadingProgress(0);
        if (!detailUpdateEnd) {
            footerController.setLoadingView();
        } else if (isFontMaking) {
            footerController.setMakeFontUndownloadView();
        } else if (MathUtils.isFloatLessThanZero(price) || hasPayed) {
            footerController.setUndownloadView();
        } else if (MathUtils.isFloatBiggerThanZero(price) && !isExchange) {
            footerController.setChargeUndownloadView(themeItem);
        } else if (MathUtils.isFloatEqualsZero(price)) {
            footerController.setChargeFreeLimitView(themeItem);
        } else {
            footerController.setExchangeTryDefualtView(themeItem);
        }
    }

    /**
     * Reads the state from the download database rather than from the item. DB state 1 shows a
     * downloading footer and sets the item's download state to 0; DB state 0 shows a paused footer
     * and sets it to 1; any other value treats the item as not downloading. For AI-font items only
     * states 1 and 0 change the footer, and the item's download state is left as it was.
     */
    public final void refreshDownloadingState(int downloadingProgress, String price) {
        int downloadingState = DownloadDBUtils.getCurDownloadingState(resType, packageId);
        if (isFontMaking) {
            if (downloadingState == 1) {
                footerController.setMakeFontDownloadingView(downloadingProgress);
            } else if (downloadingState == 0) {
                footerController.setFontDownloadingPauseView(themeItem);
            }
            return;
        }
        if (downloadingState == 1) {
            themeItem.setDownloadState(0);
            if (ThemeUtils.isTryuseRes(newRight)) {
                if (isExchange) {
                    footerController.setExchangeDownloadingView(themeItem);
                } else {
                    footerController.setChargeDownloadingView(themeItem);
                }
            } else {
                footerController.setDownloadingView(downloadingProgress);
            }
        } else if (downloadingState == 0) {
            themeItem.setDownloadState(1);
            if (ThemeUtils.isTryuseRes(newRight)) {
                if (isExchange) {
                    footerController.setExchangeParseView(themeItem);
                } else {
                    footerController.setChargeDownloadingPauseView(themeItem);
                }
            } else {
                footerController.setDownloadingPauseView(themeItem);
            }
        } else {
            updateUndownloadedView(price);
        }
    }

    /**
     * Central footer refresh, called after most payment, network and dialog results. Built-in
     * items get the inner view and return before the background styling below. Otherwise the tree
     * splits on downloaded, downloading or neither. The downloaded branch splits further on
     * pending update, try-use right, exchange and paid state, and several leaves start
     * authorization, whose result returns through the authorize callbacks and calls this method
     * again.
     */
    public void initBtnState() {
        if (themeItem.getIsInnerRes()) {
            footerController.setInnerView();
            return;
        }
        String price = themeItem.getPrice();
        String prePrice = themeItem.getPrePrice();
        int downloadingProgress = themeItem.getDownloadingProgress();
        LogHelper.appendAndLog(new StringBuilder("initBtnState ").append(themeItem.getFlagDownload()).append(", ")
                        .append(themeItem.getFlagDownloading()).append(", progress:").append(downloadingProgress)
                        .append(", mHasPayed:").append(hasPayed).append(", price:").append(price)
                        .append(", prePrice:").append(prePrice).append(", newRight:").append(newRight)
                        .append(", oldRight:").append(oldRight).append(", mIsExchange:").append(isExchange)
                        .append(", mRedeemCode:"), redeemCode, "ResFullPreview");
        if (themeItem.getFlagDownload()) {
            // Downloaded and also downloading with an update means an update download is in
            // progress, so it is shown like any running download.
            if (themeItem.getHasUpdate() && themeItem.getFlagDownloading()) {
                refreshDownloadingState(downloadingProgress, price);
            } else {
                if (isFontMaking) {
                    footerController.setMakeFontDownloadedView(3);
                } else {
                    // Try-using is set only when this package is the one in use, is not paid for,
                    // and is priced above zero; onResume reads this flag to restore the try-using
                    // footer.
                    String curResId = ThemeUtils.getCurrentUseId(resType, true, true);
                    boolean isThemeTryUsing = TextUtils.equals(themeItem.getPackageId(), curResId);
                    if (isThemeTryUsing && !hasPayed && MathUtils.isFloatBiggerThanZero(themeItem.getPrice())) {
                        themeItem.setIsTryUsing(true);
                    } else {
                        themeItem.setIsTryUsing(false);
                    }

                    if (themeItem.getHasUpdate()) {
                        // Without a network the final update buttons are shown instead of a
                        // loading state, since no detail data can arrive.
                        boolean isNoNetwork = NetworkUtilities.isNetworkDisConnect();
                        if (ThemeUtils.isTryuseRes(newRight)) {
                            if (detailUpdateEnd || isNoNetwork) {
                                if (isExchange) {
                                    // Paid exchange items show loading and go straight to
                                    // authorization; the footer is replaced when the authorize
                                    // callback runs.
                                    if (hasPayed) {
                                        footerController.setLoadingView();
                                        BusinessAbilityHelper.startAuthorize(paymentManagerId, packageId, themeItem, "own", hasPayed);
                                    } else {
                                        footerController.setExchangeChargeUpdateView(themeItem);
                                    }
                                } else {
                                    if (hasPayed) {
                                        // Paid charge items without a network can only offer the
                                        // update button; with a network they are authorized again
                                        // first.
                                        if (isNoNetwork) {
                                            footerController.setUpdateView();
                                        } else {
                                            footerController.setLoadingView();
                                            BusinessAbilityHelper.startAuthorize(paymentManagerId, packageId, themeItem, "own", hasPayed);
                                        }
                                    } else {
                                        footerController.setChargeUpdateView(themeItem);
                                    }
                                }
                            } else {
                                // Detail data is still pending while a network is available: the
                                // loading variants stay until change type 12 refreshes
                                // detailUpdateEnd.
                                if (isExchange) {
                                    footerController.setExchangeChargeUpdateLoadingView(themeItem);
                                } else {
                                    if (hasPayed) {
                                        footerController.setUpdateLoadingView();
                                    } else {
                                        footerController.setChargeUpdateLoadingView(themeItem);
                                    }
                                }
                            }
                        } else {
                            if (detailUpdateEnd || isNoNetwork) {
                                footerController.setUpdateView();
                            } else {
                                footerController.setUpdateLoadingView();
                            }
                        }
                    } else {
                        if (ThemeUtils.isTryuseRes(newRight)) {
                            if (isExchange) {
                                if (hasPayed) {
                                    footerController.setLoadingView();
                                    BusinessAbilityHelper.startAuthorize(paymentManagerId, packageId, themeItem, "own", hasPayed);
                                } else {
                                    if (isThemeTryUsing) {
                                        footerController.setExchangeDownloadedTryUsingView(themeItem);
                                    } else {
                                        footerController.setExchangeDownloadedView(themeItem);
                                    }
                                }
                            } else {
                                if (hasPayed) {
                                    footerController.setLoadingView();
                                    BusinessAbilityHelper.startAuthorize(paymentManagerId, packageId, themeItem, "own", hasPayed);
                                } else {
                                    if (listType == 1 && !hasAutoAuthorized) { // 只自动发起一次授权
                                        // The flag is set before authorization starts, so later
                                        // refreshes in list type 1 do not start it again;
                                        // onGetAuthorizeNoPermission reads the same flag to show
                                        // the unpaid footer once.
                                        hasAutoAuthorized = true;
                                        footerController.setLoadingView();
                                        BusinessAbilityHelper.startAuthorize(paymentManagerId, packageId, themeItem, "own", hasPayed);
                                    } else {
                                        if (isThemeTryUsing) {
                                            footerController.setChargeTryUsingView(themeItem);
                                        } else {
                                            footerController.setChargeTryuseDownloadedView(themeItem);
                                        }
                                    }
                                }
                            }
                        } else {
                            // Prices below zero skip all payment checks and show the downloaded
                            // view directly.
                            if (!MathUtils.isFloatBiggerOrEqualsZero(themeItem.getPrice())) {
                                footerController.setDownloadedView(3);
                            } else if (themeItem.getVerifyFlag() != 0 && TextUtils.equals(themeItem.getOpenId(), accountService != null ? accountService.getAccountInfo("openid") : null)) {
                                footerController.setDownloadedView(3);
                            } else {
                                if (hasPayed) {
                                    // Paid but logged out shows the owned-downloaded view; paid
                                    // and logged in authorizes again first.
                                    if (TextUtils.isEmpty(accountService != null ? accountService.getAccountInfo("openid") : null)) {
                                        footerController.setChargeOwnDownloadedView(themeItem);
                                    } else {
                                        footerController.setLoadingView();
                                        BusinessAbilityHelper.startAuthorize(paymentManagerId, packageId, themeItem, "own", hasPayed);
                                    }
                                } else {
                                    if (isExchange) {
                                        // Unpaid exchange items keep a loading footer until the
                                        // detail update has ended.
                                        if (detailUpdateEnd) {
                                            footerController.setExchangeOwnDownloadedView(themeItem);
                                        } else {
                                            footerController.setLoadingView();
                                        }
                                    } else {
                                        if (listType == 1 && !hasAutoAuthorized) { // 只自动发起一次授权
                                            hasAutoAuthorized = true;
                                            footerController.setLoadingView();
                                            BusinessAbilityHelper.startAuthorize(paymentManagerId, packageId, themeItem, "own", hasPayed);
                                        } else {
                                            if (TextUtils.isEmpty(accountService != null ? accountService.getAccountInfo("openid") : null)) {
                                                footerController.setChargeOwnDownloadedView(themeItem);
                                            } else {
                                                // authorizeStarted limits this path to one
                                                // authorization per activity. Nothing in this class
                                                // sets it back to false, so later refreshes that
                                                // reach here leave the footer as it is.
                                                if (!authorizeStarted) {
                                                    BusinessAbilityHelper.startAuthorize(paymentManagerId, packageId, themeItem, "own", hasPayed);
                                                    authorizeStarted = true;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else if (themeItem.getFlagDownloading()) {
            refreshDownloadingState(downloadingProgress, price);
        } else {
            updateUndownloadedView(price);
        }

        // Runs after each footer update so the buttons present now get the preview background; the
        // left button is skipped when its id is left_layout.
        View left = (RelativeFootItemView) footerController.getLeftButton();
        View center = (RelativeFootItemView) footerController.getCenterButton();
        View right = (RelativeFootItemView) footerController.getRightButton();

        if (right != null) {
            if (ThemeUtils.isMonsterUI()) {
                right.setBackgroundResource(R.drawable.res_preview_center_footer_bg_monster);
            } else {
                right.setBackgroundResource(R.drawable.res_preview_center_footer_bg);
            }
        }

        if (center != null) {
            if (ThemeUtils.isMonsterUI()) {
                center.setBackgroundResource(R.drawable.res_preview_center_footer_bg_monster);
            } else {
                center.setBackgroundResource(R.drawable.res_preview_center_footer_bg);
            }
        }

        if (left != null && left.getId() != R.id.left_layout) {
            if (ThemeUtils.isMonsterUI()) {
                left.setBackgroundResource(R.drawable.res_preview_center_footer_bg_monster);
            } else {
                left.setBackgroundResource(R.drawable.res_preview_center_footer_bg);
            }
        }
    }

    @Override
    public void onCheckBoughtSuccess() {
        if (BusinessAbilityHelper.isPaymentManagerReleased(paymentManagerId) || isFinishing()) {
            return;
        }
        if (MathUtils.isFloatBiggerOrEqualsZero(themeItem.getPrice())) {
            BusinessAbilityHelper.setThemeHasPayed(previewActivity, resId, resType);
        }
        if (NetworkUtilities.isWifiConnected()) {
            startDownloadRes3("own", themeItem.getHasUpdate());
        } else {
            this.initBtnState();
        }
    }

    @Override
    public void onCheckBoughtFailed(boolean isProcessing) {
        if (BusinessAbilityHelper.isPaymentManagerReleased(paymentManagerId) || isFinishing()) {
            return;
        }
        LogHelper.logWithBoolean("checkBoughtFailed rebuy:", isProcessing, "ResFullPreview");
        if (isProcessing) {
            this.initBtnState();
            BusinessAbilityHelper.showConfirmOrderDialog(paymentManagerId, previewActivity, themeItem, true, null, 0);
        } else {
            // 查询是否需要自动抵扣
            BusinessAbilityHelper.startCheckPointDeductInfo(paymentManagerId, previewActivity, themeItem);
        }
    }

    @Override
    public void onCheckPointDeductInfo(HashMap<String, Integer> pointDeductInfo) {
        this.initBtnState();
        BusinessAbilityHelper.showConfirmOrderDialog(paymentManagerId, previewActivity, themeItem, false, pointDeductInfo, 0);
    }

    @Override
    public void onCheckPaymentFailed() {
        updateUndownloadedView(themeItem.getPrice());
    }

    @Override
    public void onCheckPaymentSuccess() {
        if (BusinessAbilityHelper.isPaymentManagerReleased(paymentManagerId) || isFinishing()) {
            return;
        }
        BusinessAbilityHelper.startAuthorize(paymentManagerId, packageId, themeItem, "own", hasPayed);
    }

    @Override
    public void onCheckBoughtError() {
        if (BusinessAbilityHelper.isPaymentManagerReleased(paymentManagerId) || isFinishing()) {
            return;
        }
        this.initBtnState();
    }

    @Override
    public void onPayOrderSuccess(String orderNo, String payType, String userId, CreateOrderEntry jsonOrder) {
        if (BusinessAbilityHelper.isPaymentManagerReleased(paymentManagerId) || isFinishing()) {
            return;
        }
        orderId = orderNo;
        payOrderNo = orderNo;
        if (MathUtils.isFloatBiggerThanZero(themeItem.getPrice())) {
            BusinessAbilityHelper.startPlayPluginPayment(paymentManagerId, previewActivity, jsonOrder, themeItem);
        } else {
            startDownloadRes3("own", themeItem.getHasUpdate());
        }
        VivoDataReporter.getInstance().reportTryUseResBuyIfneed(themeItem.getResId(), themeItem.getPackageId(),
                themeItem.getCategory(), payOrderNo);
    }

    @Override
    public void onPayOrderFailed() {
        if (BusinessAbilityHelper.isPaymentManagerReleased(paymentManagerId) || isFinishing()) {
            return;
        }
        if (MathUtils.isFloatBiggerThanZero(themeItem.getPrice())) {
            ToastUtils.showPayOrderFailedToast();
        }
        this.initBtnState();
    }

    @Override
    public void onPayOrderPriceError() {
        if (BusinessAbilityHelper.isPaymentManagerReleased(paymentManagerId) || isFinishing()) {
            return;
        }
        if (payOrderErrorCount < 3) {
            payOrderErrorCount++;
        } else {
            payOrderErrorCount = 0;
            BusinessAbilityHelper.dismissPayDialog(paymentManagerId);
            ToastUtils.showPayOrderFailedToast();
        }
    }

    @Override
    public void onGetAuthorizeSuccess(String buyType, int errorCode, String error, PaymentOptions paymentOut) {
        if (BusinessAbilityHelper.isPaymentManagerReleased(paymentManagerId) || isFinishing()) {
            return;
        }
        LogHelper.appendAndLog(TextHelper.builderOf("onGetAuthorizeSuccess buyType:", buyType, ", ")
                        .append(this.themeItem.getFlagDownload()).append(", ")
                        .append(this.themeItem.getFlagDownloading()).append(", mNewRight:"),
                newRight, "ResFullPreview");
        // The item remembers which account was authorized; initBtnState compares it with the
        // current openid to skip authorizing again.
        this.themeItem.setOpenId(accountService != null ? accountService.getAccountInfo("openid") : null);
        if (!this.themeItem.getFlagDownload() || this.themeItem.getFlagDownloading()) {
            BusinessAbilityHelper.updateDb(paymentManagerId, previewActivity, this.resType, packageId, this.themeItem.getPrice(), buyType, 1);
            final int downloadState = DownloadDBUtils.getCurDownloadingState(this.resType, packageId);
            if (this.themeItem.isBookingDownload() && !NetworkUtilities.isWifiConnected()) {
                ThemeLog.d("ResFullPreview", "in booking status, wait for wifi.");
            } else if (downloadState == 0) {
                resumeDownloadRes(false);
            } else if (downloadState != 1) {
                ThemeLog.v("ResFullPreview", "startDownloadRes again");
                if (resMgrFactory != null && resMgrFactory.getResDownloadMgr() != null) {
                    resMgrFactory.getResDownloadMgr().startDownloadRes(this, this.themeItem,
                            new DownloadVOBuilder().setUpdate(this.themeItem.getHasUpdate()).setDownloadRight(newRight).build());
                }
            }
        } else {
            String path = this.themeItem.getPath();
            int resTypes = this.resType;
            String pkgId = this.themeItem.getPackageId();
            // ZipKeyAddTask gets the item's path, type and package and runs through ThreadRunner,
            // off the main thread.
            ThreadRunner.getInstance().runThread(new ZipKeyAddTask(path, resTypes, pkgId));
            this.themeItem.setRight(newRight);
            this.themeItem.setVerifFlag(1);
            this.initBtnState();
            BusinessAbilityHelper.updateDb(paymentManagerId, previewActivity, this.resType, packageId, this.themeItem.getPrice(), buyType, 1);
            ReflectionUnit.reflectStatusBarManager("DISABLE_NONE");

            BusinessAbilityHelper.notifyResBought(previewActivity, resType, packageId);
        }

    }

    @Override
    public void onGetAuthorizeFailed(int errorCode) {
        if (BusinessAbilityHelper.isPaymentManagerReleased(paymentManagerId) || isFinishing()) {
            return;
        }
        if (!TextUtils.isEmpty(accountService != null ? accountService.getAccountInfo("openid") : null)
                && this.themeItem.getFlagDownloading()) {
            cancelDownloadRes();
        } else {
            this.initBtnState();
        }
    }

    @Override
    public void onGetAuthorizeNoPermission(PaymentOptions paymentOptions) {
        if (BusinessAbilityHelper.isPaymentManagerReleased(paymentManagerId) || isFinishing()) {
            return;
        }
        // 自动授权后没有权限时刷新界面
        if (listType == 1 && hasAutoAuthorized && !noPermissionHandled) {
            noPermissionHandled = true; // 避免重复处理
            initBtnState();
        } else {
            // Later no-permission results check the payment using the order numbers stored by
            // onPayOrderSuccess.
            BusinessAbilityHelper.startCheckPayment(paymentManagerId, payOrderNo, orderId);
        }
    }

    @Override
    public void onPaySuccess() {
        if (BusinessAbilityHelper.isPaymentManagerReleased(paymentManagerId) || isFinishing()) {
            return;
        }
        this.hasPayed = true;
        DownloadTaskWrapper downloadTask = new ThemeNotificationBuilder().setResChangeEvent(11, themeItem).build();
        if (resMgrFactory != null && resMgrFactory.getResNotificationMgr() != null) {
            ((ResNotificationSender) resMgrFactory.getResNotificationMgr()).sendNotification(downloadTask);
        }
        if (NetworkUtilities.isWifiConnected()) {
            startDownloadRes3("own", this.themeItem.getHasUpdate());
        } else {
            this.initBtnState();
        }
        if (this.themeItem.getFlagDownload()) {
            DataGatherUtils.reportNoTryUseDownloadedBuyInfo(previewActivity, resType,
                    dataGatherInfo.cfrom, dataGatherInfo.setId, this.packageId);
            DataGatherUtils.reportPaySuccessInfo(previewActivity, this.resType, listType == 1, this.packageId);
        } else {
            DataGatherUtils.reportNoTryUseBuyInfo(previewActivity, resType,
                    dataGatherInfo.cfrom, dataGatherInfo.setId, this.packageId);
        }

        VivoDataReporter.getInstance().reportPaySuccessEvent(this.themeItem,
                this.payOrderNo, dataGatherInfo.cfrom, this.position, this.isCpd);
    }

    @Override
    public void onPayFailed(String errorMsg) {
        // Any earlier quit task is cancelled before a new one is posted, so only one quit request
        // is pending, built from the item and the stored orderId.
        if (paymentQuitTask != null && !paymentQuitTask.isCancelled()) {
            paymentQuitTask.cancel(true);
        }
        final String[] paymentQuitUri = {ThemeUriUtils.getInstance().getPaymentQuitUri(themeItem, orderId)};
        paymentQuitTask = new GetPaymentQuitTask();
        ThreadManager.getInstance().postTask(paymentQuitTask, paymentQuitUri);
    }

    @Override
    public void onMobileConnectedToast(String resId) {
        LogHelper.logWithString("onMobileConnectedToast resId:", resId, "ResFullPreview");
        // Only the preview whose item has the given resId shows the toast.
        if (this.themeItem != null && TextUtils.equals(resId, this.themeItem.getResId())) {
            ToastUtils.showMobileConnectedToast();
        }
    }

    @Override
    public void onSkVerifyFail() {
        if (BusinessAbilityHelper.isPaymentManagerReleased(paymentManagerId) || isFinishing()) {
            return;
        }

        // The stored account info is reset and the user is sent to log in again before the footer
        // is refreshed.
        BusinessAbilityHelper.resetAccountInfo();
        BusinessAbilityHelper.toVivoAccount(this);
        this.initBtnState();
    }

    @Override
    public void onTollCountryVerifyFail() {
        if (BusinessAbilityHelper.isPaymentManagerReleased(paymentManagerId) || isFinishing()) {
            return;
        }

        this.initBtnState();
        ToastUtils.showToast(previewActivity, R.string.res_is_not_support_to_buy);
    }

    @Override
    public void deleteEnd() {
        if (this.themeItem != null) {
            ThemeLog.i("ResFullPreview", "26_ResChangedEventMessage, ResId : " + this.themeItem.getResId());
        }
        DownloadTaskWrapper downloadTask = new ThemeNotificationBuilder().setResChangeEvent(1, themeItem).build();
        if (resMgrFactory != null && resMgrFactory.getResNotificationMgr() != null) {
            ((ResNotificationSender) resMgrFactory.getResNotificationMgr()).sendNotification(downloadTask);
        }

        ResDelOrApplyReceiverManager.notifyResDel(previewActivity, this.themeItem);

        // The try-use flag follows the item's right, so a try-use item is compared with the
        // try-use current id.
        String usingId = ThemeUtils.getCurrentUseId(this.resType, true, ThemeUtils.isTryuseRes(this.themeItem.getRight()));
        ThemeLog.v("ResFullPreview", TextHelper.builderOf("deleteEnd usingId:", usingId, ", id:")
                .append(this.themeItem.getPackageId()).append(",right:").append(this.themeItem.getRight()).toString());
        intent.putExtra("delete", true);
        intent.putExtra("usingId", usingId);
        intent.putExtra("themeItem", themeItem);
        if (resMgrFactory != null && resMgrFactory.getResFuncMgr() != null) {
            ((CommonResDeleteMgr) resMgrFactory.getResFuncMgr()).deleteRes(this, null, new DeleteVOBuilder().setIntentData(intent).build());
        }
        setResultIntent();
        if (resListInfo.subListType == 15) {
            // 通知 DIY 资源变化
            BusinessAbilityHelper.notifyDiyResourceChanged(previewActivity);
        }
        if (this.resType != 4 || !TextUtils.equals(usingId, this.themeItem.getPackageId())) {
            ThemeLog.i("ResFullPreview", "-------finish-----------2");
            this.finish();
        }
    }

    public final void setResultIntent() {
        // The launch intent itself is reused as the result, so extras put on it earlier, for
        // example by deleteEnd, reach the caller together with the exchange status.
        if (intent != null) {
            intent.putExtra("delete", false);
            intent.putExtra("exchangeStatus", isExchange);
            intent.removeFlags(1);
            intent.removeFlags(2);
            setResult(Activity.RESULT_OK, intent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResTryuseEvent(ResTryuseEventMessage event) {
        if (TextUtils.equals(event.pkgId, themeItem.getPackageId()) && event.resType == themeItem.getCategory()) {
            this.setResultIntent();
            handler.sendEmptyMessage(101);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleResChangedEvent(ResChangedEventMessage event) {
        ThemeLog.d("ResFullPreview", "onHandleResChangedEvent.");
        // The event is applied only when adjustItemWithResChangedEvent accepts it for this item.
        // Each change type then copies fields from the updated item into the cached fields, and
        // message 101 is posted at the end.
        if (ResChangedEventMessage.adjustItemWithResChangedEvent(themeItem, event)) {
            if (event.getChangedType() == 8) {
                this.handleResDownloaded(themeItem.getFlagDownload());

                // For category 2, a downloaded item that has no inner id yet takes it from the
                // event's item.
                if (themeItem.getFlagDownload() && 2 == themeItem.getCategory() && themeItem.getInnerId() <= 0) {
                    themeItem.setInnerId(event.getItem().getInnerId());
                }

                // While resumed, when the downloaded item is the last try-use download, message
                // 102 replaces the usual 101 refresh.
                if (isResumed && themeItem.getFlagDownload()) {
                    if (themeItem.getResId().equals(Downloads.sLastDownloadTryResId)) {
                        handler.sendEmptyMessage(102);
                        return;
                    }
                }
            } else if (event.getChangedType() == 2) {
                newRight = themeItem.getRight();
            } else if (event.getChangedType() == 11) {
                newRight = themeItem.getRight();
                hasPayed = themeItem.getHasPayed();
            } else if (event.getChangedType() == 13) {
                newRight = themeItem.getRight();
                hasPayed = themeItem.getHasPayed();
                isExchange = themeItem.getIsExchange();
            } else if (event.getChangedType() == 12) {
                detailUpdateEnd = themeItem.getDetailUpdateEnd();
                hasPayed = themeItem.getHasPayed();
                newRight = themeItem.getRight();
                imageUrlList = themeItem.getPreviewUrlList();
                // Preview images are swapped only while the item is not downloaded.
                if (!themeItem.getFlagDownload()) {
                    previewAdapter.updateData(imageUrlList);
                }
            }
            handler.sendEmptyMessage(101);
        }
    }

    public final void resumeDownloadRes(boolean needUpdateDb) {
        // needUpdateDb is true when the click is replayed after a dialog, with isFirst false: the
        // last try-use id is recorded and the booking choice is written to the download database.
        // Booking downloads show the paused footer and go to the download manager without a
        // network check. Otherwise no network only shows a toast; with a network the downloading
        // footer is shown, charged types may be authorized again, and the download resumes.
        ThemeLog.i("ResFullPreview", "startResumeDownloadRes  " + themeItem.isBookingDownload() + " needSync = " + needUpdateDb);

        // The item's right follows newRight before the download manager sees the item.
        themeItem.setRight(newRight);
        //恢复点击暂停按钮后的预约下载状态
        if (needUpdateDb) {
            if (ThemeUtils.isTryuseRes(newRight)) {
                Downloads.sLastDownloadTryResId = themeItem.getResId();
            }
            DownloadDBUtils.refreshBookingState(previewActivity, themeItem.getCategory(), themeItem.getPackageId(), themeItem.isBookingDownload());
        }

        if (themeItem.isBookingDownload()) {
            if (ThemeUtils.isTryuseRes(newRight)) {
                if (isExchange) {
                    footerController.setExchangeParseView(themeItem);
                } else {
                    footerController.setChargeDownloadingPauseView(themeItem);
                }
            } else {
                if (isFontMaking) {
                    footerController.setFontDownloadingPauseView(themeItem);
                } else {
                    footerController.setDownloadingPauseView(themeItem);
                }
            }
            if (resMgrFactory != null && resMgrFactory.getResDownloadMgr() != null) {
                resMgrFactory.getResDownloadMgr().resumeDownload(previewActivity, themeItem, null);
            }
        } else if (NetworkUtilities.isNetworkDisConnect()) {
            ToastUtils.showNetworkErrorToast();
        } else {
            if (ThemeUtils.isTryuseRes(newRight)) {
                if (isExchange) {
                    footerController.setExchangeDownloadingView(themeItem);
                } else {
                    footerController.setChargeDownloadingView(themeItem);
                }
            } else {
                if (isFontMaking) {
                    footerController.setMakeFontDownloadingView(themeItem.getDownloadingProgress());
                } else {
                    footerController.setDownloadingView(themeItem.getDownloadingProgress());
                }
            }

            if (ThemeUtils.isResCharge(resType) && !NetworkUtilities.isNetworkDisConnect()) {
                // Authorization is repeated only when the key utility says it is needed and the
                // item is not an AI font.
                if (account2.KeyUtils.needReAuthorized(previewActivity, packageId, resType) && !isFontMaking) {
                    BusinessAbilityHelper.startAuthorize(paymentManagerId, packageId, themeItem, newRight, hasPayed);
                }
            }
            // 恢复下载
            if (resMgrFactory != null && resMgrFactory.getResDownloadMgr() != null) {
                resMgrFactory.getResDownloadMgr().resumeDownload(previewActivity, themeItem, null);
            }
        }
    }

    public final void pauseDownloadRes() {
        // Reports the click, shows the paused footer matching the right, exchange and font mode,
        // then asks the download manager to pause. Pause and resume pick from the same variants,
        // so a pause followed by a resume returns to the matching downloading view.
        ThemeLog.i("ResFullPreview", "startPauseDownloadRes");

        VivoDataReporter.getInstance().reportPreviewPauseBtnClick(resType, resId);

        if (ThemeUtils.isTryuseRes(newRight)) {
            if (isExchange) {
                footerController.setExchangeParseView(themeItem);
            } else {
                footerController.setChargeDownloadingPauseView(themeItem);
            }
        } else {
            if (isFontMaking) {
                footerController.setFontDownloadingPauseView(themeItem);
            } else {
                footerController.setDownloadingPauseView(themeItem);
            }
        }
        // 暂停下载
        if (resMgrFactory != null && resMgrFactory.getResDownloadMgr() != null) {
            resMgrFactory.getResDownloadMgr().pauseDownload(previewActivity, themeItem, null);
        }
    }

    @Override
    public void onNetworkChange(int info, int type) {
        ThemeLog.v("ResFullPreview", "onNetworkChange " + info + ", " + type);
        // If this change arrives while the mobile-network dialog is open and the dialog manager
        // dismisses it, the click continues as if the user had chosen to continue.
        if (info == 1 && type != 0) {
            if (dialogManager != null && dialogManager.dismissNetworkDialog()) {
                this.onDialogResult(ThemeDialogManager.DialogResult.MOBILE_CONTINUE);
            }
            return;
        }

        if (type == 2) {
            return;
        }

        if (themeItem == null) {
            return;
        }

        // A running download is shown as paused and its download state is set to 1, the same value
        // refreshDownloadingState uses for a paused DB state. Exchange items get the charge pause
        // view on this path.
        if (themeItem.getFlagDownloading()) {
            ThemeLog.d("ResFullPreview", "onNetworkChange, curTheme downloading");
            themeItem.setDownloadState(1);
            // 设置“暂停”状态
            if (ThemeUtils.isTryuseRes(newRight)) {
                footerController.setChargeDownloadingPauseView(themeItem);
            } else {
                if (isFontMaking) {
                    footerController.setFontDownloadingPauseView(themeItem);
                } else {
                    footerController.setDownloadingPauseView(themeItem);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResDownLoadEvent(ResDownLoadEventMessage event) {
        // Only results for this package and category are reported, as complete or failed.
        if (!TextUtils.equals(event.pkgId, themeItem.getPackageId())
                || event.resType != themeItem.getCategory()) {
            return;
        }

        if (event.success) {
            VivoDataReporter.getInstance().reportPreviewDownLoadResult(themeItem, position, "complete");
        } else {
            VivoDataReporter.getInstance().reportPreviewDownLoadResult(themeItem, position, "failed");
        }
    }

    @Override
    public void onDestroy() {
        // The pager loses its adapter before the adapter releases its resources. After
        // super.onDestroy, the registrations made earlier are undone: EventBus, pending handler
        // messages, network, account and vcard receivers, footer and dialog callbacks, the apply
        // and delete managers, payment callbacks for paymentManagerId, and both background tasks.
        if (viewPager != null) {
            viewPager.setAdapter(null);
        }
        if (previewAdapter != null) {
            previewAdapter.releaseRes();
            previewAdapter = null;
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (receiverManager != null) {
            receiverManager.unRegisterReceiver(this);
            receiverManager = null;
        }
        if (footerController != null) {
            footerController.resetCallback();
        }
        if (resApplyManager != null) {
            resApplyManager.releaseRes();
        }
        if (resMgrFactory != null && resMgrFactory.getResFuncMgr() != null) {
            ((CommonResDeleteMgr) resMgrFactory.getResFuncMgr()).destroy();
        }
        if (dialogManager != null) {
            dialogManager.resetCallback();
        }
        BusinessAbilityHelper.releaseCallback(paymentManagerId);
        if (accountReceiver != null) {
            accountReceiver.unRegisterReceiver();
        }
        if (vcardService != null) {
            vcardService.unRegisterReceiver(this);
            vcardService.destroyVcardStateReceiverManager(this);
        }

        if (paymentQuitTask != null && !paymentQuitTask.isCancelled()) {
            paymentQuitTask.cancel(true);
        }

        ThemeUtils.fixInputMethodManagerLeak(previewActivity);

        if (iconCheckTask != null) {
            iconCheckTask.resetCallbacks();
            if (!iconCheckTask.isCancelled()) {
                iconCheckTask.cancel(true);
            }
        }
    }

    public void handleLeftBtnClick(boolean isFirst) {
        // isFirst is true for a real tap and false when onDialogResult replays the click after a
        // dialog. clickSource and the footer click flag are recorded first so the replay returns
        // to this button. The action depends only on footerView's current state code: one group
        // deletes, one cancels the download, 1 and 44 start a free download, 27 and 40 start a
        // try-use purchase, 37 buys and 23 applies.
        ThemeLog.v("ResFullPreview", "handleLeftButtonClick start." + footerView.getBtnState() + ", " + newRight + ",fromUser=" + isFirst);
        clickSource = 1;
        footerView.setClickBtnFlag(1);
        switch (footerView.getBtnState()) {
            case 3:
            case 6:
            case 24:
            case 25:
            case 30:
            case 31:
            case 34:
            case 35:
            case 43:
            case 45:
            case 46:
            case 47:
            case 48:
            case 49:
                // Deleting is skipped while finishing; the delete manager calls deleteEnd on this
                // activity, which it gets as the callback.
                if (this.isFinishing())
                    return;
                if (resMgrFactory != null && resMgrFactory.getResFuncMgr() != null) {
                    ((CommonResDeleteMgr) resMgrFactory.getResFuncMgr()).deleteRes(this, themeItem, new DeleteVOBuilder().setCallback(this).build());
                }
                ThemeLog.d("ResFullPreview", "startDeleteRes, packagename : " + themeItem.getPackageName());
                if (footerView.getLeftButton() != null) {
                    String mLeftBtnText = ((RelativeFootItemView) footerView.getLeftButton()).getText();
                    // The delete click is reported only when the left button's text is the delete
                    // string.
                    if (getString(R.string.delete).equals(mLeftBtnText)) {
                        VivoDataReporter.getInstance().reportPreviewDeleteBtnClick(resType, resId);
                    }
                }
                break;
            case 2:
            case 20:
            case 28:
            case 29:
            case 41:
            case 42:
                VivoDataReporter.getInstance().reportPreviewCancelBtnClick(resType, resId);
                cancelDownloadRes();
                break;
            case 1:
            case 44:
                // Only a real tap clears booking mode; a replay keeps the booking choice made in
                // the dialog.
                if (isFirst) {
                    themeItem.setBookingDownload(false);
                }
                // If the mobile dialog is shown, the download waits for onDialogResult to replay
                // this click.
                if (checkMobileNetworkAllowed(isFirst)) {
                    startDownloadRes3("free", false);
                }
                VivoDataReporter.getInstance().reportPreviewDownLoadClick(themeItem.getResId(),
                        themeItem.getCategory(), position);
                break;
            case 27:
            case 40: {
                startPurchase(true, isFirst);

                //试用参数上报
                String keyword = dataGatherInfo != null ? dataGatherInfo.keyword : "";
                // The try-use report carries the text from getButtonText(2).
                String buttonText = footerView.getButtonText(2);
                VivoDataReporter.getInstance().reportPreviewTryBtnClick(resType, resId, keyword, themeItem, 0, buttonText);
                break;
            }
            case 37: {
                String buttonText = "";
                if (footerController != null && footerController.getLeftButton() instanceof RelativeFootItemView) {
                    buttonText = ((RelativeFootItemView) footerController.getLeftButton()).getText();
                }
                VivoDataReporter.getInstance().reportPreviewBuyNowBtnClick(resType, themeItem, 0, isCpd, buttonText);
                startPurchase(false, isFirst);
                break;
            }
            case 23:
                applyTheme(false);
                break;
        }
    }

    public final void handleCenterButtonClick(boolean isFirst) {
        // AI-font items use their own small state table and return early. Other items use the
        // codes below: 30 and 43 try now, 28 and 41 pause, 29 and 42 resume, 48 and 49 restore
        // what was applied before try-use, 34 and 45 purchase or update, and 24 downloads an
        // update with the current right.
        ThemeLog.v("ResFullPreview", "handleCenterButtonClick start." + footerView.getBtnState() + ", " + newRight + ",fromUser=" + isFirst);
        clickSource = 2;
        if (isFontMaking) {
            switch (footerView.getBtnState()) {
                case 1:
                    if (isFirst) {
                        themeItem.setBookingDownload(false);
                    }
                    if (checkMobileNetworkAllowed(isFirst)) {
                        startDownloadRes3("free", false);
                    }
                    break;
                case 2:
                    if (isFirst) {
                        themeItem.setBookingDownload(false);
                    }
                    pauseDownloadRes();
                    break;
                case 20:
                    if (isFirst) {
                        themeItem.setBookingDownload(false);
                    }
                    boolean ifContinueDown = checkMobileNetworkAllowed(isFirst);
                    if (ifContinueDown) { // 继续下载
                        VivoDataReporter.getInstance().reportPreviewContinueBtnClick(resType, resId);
                        // With !isFirst, a replayed click writes the booking state to the
                        // database.
                        resumeDownloadRes(!isFirst);
                    }
                    break;
                case 3:
                    applyTheme(false);
                    break;
            }
            return;
        }

        switch (footerView.getBtnState()) {
            case 30:
            case 43:
                // Reports the try-now click and cancels any pending try-use timer, then applies in
                // try-use mode, which sets the apply state and posts a try-use event on success.
                ReportManager.getInstance().reportTaskCompleted("1004", themeItem.getResId(), String.valueOf(themeItem.getCategory()));
                VivoDataReporter.getInstance().reportPreviewTryNowBtnClick(resType, themeItem, isCpd, 1);
                TryUseUtils.cancelTryUseIfNeededTimer(previewActivity);
                applyTheme(true);
                break;
            case 28:
            case 41:
                if (isFirst) {
                    themeItem.setBookingDownload(false);
                }
                this.pauseDownloadRes();
                break;
            case 29:
            case 42:
                if (isFirst) {
                    themeItem.setBookingDownload(false);
                }
                if (checkMobileNetworkAllowed(isFirst)) {
                    VivoDataReporter.getInstance().reportPreviewContinueBtnClick(resType, resId);
                    resumeDownloadRes(!isFirst);
                }
                break;

            case 48:
            case 49: {
                // 恢复试用前应用的资源
                int applyType = resType;
                String preApplyId;
                // For type 1, a stored previous id under type 10 is preferred, and when one is
                // found the restore applies as type 10. Other types pass an empty id, so the
                // lookup below falls back to the type's own stored id when that lookup returns
                // null.
                if (applyType == 1) {
                    preApplyId = TryUseUtils.getPreApplyId(this, 10, packageId);
                    if (!TextUtils.isEmpty(preApplyId)) {
                        applyType = 10;
                    } else {
                        preApplyId = TryUseUtils.getPreApplyId(this, resType, packageId);
                    }
                } else {
                    preApplyId = "";
                }
                ThemeUtils.forceStopPkg(this, GetRunningTask.VIVOUNION_PKG_NAME);
                if (resApplyManager == null) {
                    resApplyManager = new ResApplyManager(previewActivity, true);
                }
                // Payment callbacks for this activity are released before the restore, so any
                // later payment result is ignored by the released checks.
                BusinessAbilityHelper.releaseCallback(paymentManagerId);
                ThemeItem restoreItem = ThemeUtils.getThemeItem(this, preApplyId, applyType);
                if (restoreItem == null) {
                    restoreItem = ThemeUtils.getThemeItem(this, TryUseUtils.getPreApplyId(this, resType, packageId), resType);
                }
                // A restore target that is itself a try-use item is replaced by the type's default
                // item.
                if (restoreItem != null && "try".equals(restoreItem.getRight())) {
                    restoreItem = TryUseUtils.getDefThemeItem(this, resType);
                }
                if (restoreItem != null) {
                    ResApplyManager.Result result = ResApplyManager.Result.FAILED;
                    if (4 == resType) {
                        result = resApplyManager.startRestoreFont(themeItem, restoreItem);
                    } else {
                        // A type-10 restore of a try DIY item applies the default type-1 theme
                        // instead and removes the try DIY file; a failure while deleting is only
                        // logged.
                        if (applyType == 10 && BusinessAbilityHelper.hasTryDiyItem(restoreItem)) {
                            restoreItem = TryUseUtils.getDefThemeItem(this, 1);
                            try {
                                File file = new File(ResPathConstants.TRY_DIY_RES_PATH);
                                if (file.exists()) {
                                    ApplyThemeUtils.chmodFile(file);
                                    ApplyThemeUtils.rmFile(file);
                                }
                            } catch (Exception e) {
                                TextHelper.logError(e, new StringBuilder("error:"), "ResFullPreview");
                            }
                        }
                        if (restoreItem != null) {
                            result = resApplyManager.startApply(restoreItem, 0);
                        }
                    }
                    // Other previews learn that try-use ended only when the restore succeeded.
                    if (ThemeUtils.isTryuseRes(themeItem.getRight()) && result == ResApplyManager.Result.SUCCESS) {
                        EventBus.getDefault().post(new ResTryuseEventMessage(packageId, resType));
                    }
                    ReflectionUnit.reflectStatusBarManager("DISABLE_NONE");
                } else {
                    // With nothing to restore, the preview closes.
                    finish();
                }
                break;
            }

            case 34:
            case 45:
                if (NetworkUtilities.isNetworkDisConnect()) {
                    ToastUtils.showNetworkErrorToast();
                } else {
                    startPurchase(ThemeUtils.isTryuseRes(newRight), isFirst);
                }
                // On connection type 2 the auto-update prompt is shown once; the asked flag keeps
                // it from appearing again.
                if (NetworkUtilities.getConnectionType() == 2
                        && !ResAutoUpdateUtils.haveAskEnableAutoUpdate()
                        && !ResAutoUpdateUtils.isAutoUpdateEnabled()) {
                    dialogManager.showEnableAutoUpdateDialog();
                    ResAutoUpdateUtils.setEnableAutoUpdateAsked(true);
                }

                VivoDataReporter.getInstance().reportPreviewUpdateBtnClick(resType, resId);
                break;

            case 24:
                // Downloads an update under the right currently held.
                if (checkMobileNetworkAllowed(isFirst)) {
                    startDownloadRes3(newRight, true);
                }
                VivoDataReporter.getInstance().reportPreviewUpdateBtnClick(resType, resId);
                break;

        }

    }

    public final void handleRightButtonClick(boolean isFirst) {
        // Right-button state table: 2 pauses and 20 resumes, 3, 6, 24 and 25 apply, the listed buy
        // states start a purchase, and the last group runs an icon repurchase check. In the buy
        // group the click is reported only on a real tap, so a replay from onDialogResult is not
        // counted twice.
        clickSource = 3;
        switch (footerView.getBtnState()) {
            case 2:
                if (isFirst) {
                    themeItem.setBookingDownload(false);
                }
                pauseDownloadRes();
                break;
            case 20:
                if (isFirst) {
                    themeItem.setBookingDownload(false);
                }
                if (checkMobileNetworkAllowed(isFirst)) {
                    VivoDataReporter.getInstance().reportPreviewContinueBtnClick(resType, resId);
                    resumeDownloadRes(!isFirst);
                }
                break;

            case 3:
            case 6:
            case 24:
            case 25:
                this.applyTheme(false);
                break;

            case 27:
            case 28:
            case 29:
            case 30:
            case 31:
            case 34:
            case 35:
            case 48: {
                if (isFirst) {
                    String buttonText = "";
                    if (footerController != null && footerController.getRightButton() instanceof RelativeFootItemView) {
                        buttonText = ((RelativeFootItemView) footerController.getRightButton()).getText();
                    }
                    VivoDataReporter.getInstance().reportPreviewBuyNowBtnClick(resType, themeItem, 0, isCpd, buttonText);
                }
                startPurchase(false, isFirst);
                break;
            }

            case 40:
            case 41:
            case 42:
            case 43:
            case 45:
            case 46:
            case 47:
            case 49: {
                // The check runs only when the stored switch is on, the item is category 18, and
                // the repeat-purchase helper returns true. An earlier task loses its callbacks
                // before it is replaced, so only the newest task reports back.
                boolean checkRedeem = MmkvUtils.getBooleanValue("iconsOrderRelationBoughCheckRedeem", false);
                if (themeItem != null && checkRedeem &&
                        ThemeUtils.isIconsRepeatPurchasesExceedTimeSevenDays(themeItem) && themeItem.getCategory() == 18) {
                    if (iconCheckTask != null) {
                        iconCheckTask.resetCallbacks();
                        iconCheckTask = null;
                    }
                    iconCheckTask = new GetIconCheckAssociationVerificationTask("redeem", themeItem);
                    iconCheckTask.setCallback(new IconCheckCallback(this));
                    ThreadManager.getInstance().postTask(iconCheckTask, new String[]{""});
                }
                break;
            }
        }
    }

    @Override
    public void leftBtnClick() {
        // Footer taps enter here with isFirst true; onDialogResult calls the handlers directly
        // with false.
        handleLeftBtnClick(true);
    }

    @Override
    public void editBtnClick() {

    }

    @Override
    public void centerBtnClick() {
        handleCenterButtonClick(true);
    }

    @Override
    public void rightBtnClick() {
        handleRightButtonClick(true);
    }

    public final void applyTheme(boolean isTryUse) {
        // A shown classic-desktop prompt stops the apply. Type 1 checks the two global
        // wallpaper-change settings, and if either is off it warns with a dialog before applying.
        // Other types apply directly.
        if (dialogManager.promptUseClassicDesktopToApplyThemeDialog(previewActivity, resType)) {
            return;
        }
        if (1 == resType) {
            // Both global settings default to 1 when they are absent.
            int isLauncherWallpaperOpen = GlobalSettingsUtils.getInt(ThemeApp.getInstance(), "change_launcher_wallpaper_enable", 1);
            int isLockScreenWallpaperOpen = GlobalSettingsUtils.getInt(ThemeApp.getInstance(), "change_lockscreen_wallpaper_enable", 1);
            if (isLauncherWallpaperOpen == 1 && isLockScreenWallpaperOpen == 1) {
                startApplyRes(isTryUse);
            } else {
                // The warning is shown at most twice across launches: a stored count of 0 shows it
                // and stores 1, 1 shows it and stores 2, and 2 or more applies without asking. The
                // message depends on which of the two settings is 0.
                if (SharedPrefUtils.getIntSPValue("theme_apply_dailog_show_num", 0) < 2) {
                    int showApplyThemeDialogNum = SharedPrefUtils.getIntSPValue("theme_apply_dailog_show_num", 0);
                    String msg = "";
                    String title = previewActivity.getString(R.string.continue_to_apply_theme_title);
                    if (isLauncherWallpaperOpen == 0 && isLockScreenWallpaperOpen == 1) {
                        msg = previewActivity.getString(R.string.change_desktop_wallpaper_msg);
                    } else if (isLauncherWallpaperOpen == 1 && isLockScreenWallpaperOpen == 0) {
                        msg = previewActivity.getString(R.string.change_lockscreen_wallpaper_msg);
                    } else if (isLauncherWallpaperOpen == 0 && isLockScreenWallpaperOpen == 0) {
                        msg = previewActivity.getString(R.string.change_desktop_lockscreen_wallpaper_msg);
                    }
                    String leftText = previewActivity.getString(R.string.continue_use);
                    String rightText = previewActivity.getString(R.string.cancel);
                    ThemeSwitchDialogClickListener onApplyClickListener = new ThemeSwitchDialogClickListener(this, isLauncherWallpaperOpen, isLockScreenWallpaperOpen, isTryUse);
                    FullPreviewDialogClickListener onCancelClickListener = new FullPreviewDialogClickListener(this, isTryUse);
                    DialogUtils.showDialogWithText(previewActivity, title, msg, leftText, rightText, onApplyClickListener, onCancelClickListener);
                    SharedPrefUtils.putIntSPValue("theme_apply_dailog_show_num", showApplyThemeDialogNum + 1);
                } else {
                    startApplyRes(isTryUse);
                }
            }

        } else {
            startApplyRes(isTryUse);
        }
        // This is posted after the branch above, whichever path it took; startApplyRes posts the
        // same event separately after a successful try-use apply.
        if (isTryUse) {
            EventBus.getDefault().post(new ResTryuseEventMessage(packageId, resType, true));
        }
    }

    // 进行资源应用
    public final void startApplyRes(boolean isTryUse) {
        // The manager is created lazily; if the restore path already created one with its other
        // flag, that instance is reused here.
        if (resApplyManager == null) {
            resApplyManager = new ResApplyManager(this, false);
        }

        // 如果需要更新安装解锁素材服务则弹出提示框
        if (ApplyThemeUtils.isNeedInstallUnlockService(themeItem)) {
            // Apply stops here; if the user continues, INSTALLZK_CONTINUE in onDialogResult opens
            // the install screen.
            dialogManager.showInstallUnlockServiceDialog();
            return;
        }

        if (isTryUse) {
            // A try-use apply sets apply state 1 and reports before applying. The result intent is
            // set before startApply runs.
            resApplyManager.setApplyState(1);
            DataGatherUtils.reportTryUseApplyInfo(previewActivity, resType, dataGatherInfo.cfrom, dataGatherInfo.setId, this.packageId);
        }

        ReflectionUnit.reflectStatusBarManager("DISABLE_NONE");
        ThemeLog.d("ResFullPreview", "startApplyRes, packagename : " + themeItem.getPackageName() + ", " + themeItem.getOffestY());

        this.setResultIntent();
        ResApplyManager.Result applyState = resApplyManager.startApply(themeItem);
        if (isTryUse && applyState == ResApplyManager.Result.SUCCESS) {
            EventBus.getDefault().post(new ResTryuseEventMessage(packageId, resType, true));
        }

        // The apply click is reported only when the center button reads the apply string.
        if (footerView.getCenterButton() != null) {
            String mCentorBtnText = ((RelativeFootItemView) footerView.getCenterButton()).getText();
            if (getString(R.string.apply).equals(mCentorBtnText)) {
                VivoDataReporter.getInstance().reportPreviewApplyBtnClick(this.resType, resId, themeItem);
            }
        }
    }

    public final void cancelDownloadRes() {
        // Reports the cancel and asks the manager to cancel. A paid item whose right is not
        // try-use is marked as paid, and if it was downloaded under a try-use right its key task
        // runs. The footer is refreshed while newRight still holds the right being cancelled, and
        // only then is newRight reset to oldRight.
        ThemeLog.i("ResFullPreview", "startCancelDownloadRes mOldRight = " + oldRight);
        VivoDataReporter.getInstance().reportPreviewDownLoadResult(themeItem, position, "cancel");
        VivoDataReporter.getInstance().reportDownloadResultStatus(themeItem.getCategory(), "cancel", themeItem.getResId(), themeItem.getHasUpdate(), themeItem.getName());
        // 取消下载
        if (resMgrFactory != null && resMgrFactory.getResDownloadMgr() != null) {
            resMgrFactory.getResDownloadMgr().cancelDownload(previewActivity, themeItem, new DownloadVOBuilder().setUpdate(themeItem.getHasUpdate()).build());
        }
        if (MathUtils.isFloatBiggerThanZero(themeItem.getPrice()) && !ThemeUtils.isTryuseRes(newRight)) {
            this.hasPayed = true;
            if (themeItem.getFlagDownload() && ThemeUtils.isTryuseRes(oldRight)) {
                String path = themeItem.getPath();
                int type = this.resType;
                String pkgId = themeItem.getPackageId();
                ThreadRunner.getInstance().runThread(new ZipKeyAddTask(path, type, pkgId));
            }
        }
        this.initBtnState();
        newRight = oldRight;
    }

    // 进行资源下载
    public final void startDownloadRes3(String curRight, boolean update) {
        // The classic-desktop prompt check comes first, and a shown prompt cancels the download.
        // Then newRight and the item's right take curRight, even if the network check below
        // returns early, and try-use downloads record the last try-use id that
        // onHandleResChangedEvent compares against.
        if (dialogManager.promptUseClassicDesktopToApplyThemeDialog(previewActivity, resType)) {
            return;
        }
        ThemeLog.i("ResFullPreview", "startDownloadRes  buyType = " + curRight + " update = " + update + "getFlagDownloading()=" + themeItem.getFlagDownloading() + " getDownload()=" + themeItem.getFlagDownload());
        newRight = curRight;
        themeItem.setRight(curRight);
        if (ThemeUtils.isTryuseRes(curRight)) {
            Downloads.sLastDownloadTryResId = themeItem.getResId();
        }
        if (NetworkUtilities.isNetworkDisConnect() && !themeItem.isBookingDownload()) {
            ToastUtils.showNetworkErrorToast();
            return;
        }
        // A new download starts only for an update or a not-downloaded item that is not already
        // downloading; the progress is reset and the footer set before the manager is called.
        // Otherwise, whether the item is still downloading or already downloaded, only
        // authorization with curRight is requested.
        if ((update || !themeItem.getFlagDownload()) && !themeItem.getFlagDownloading()) {
            themeItem.setFlagDownloading(true);
            themeItem.setDownloadingProgress(0);
            // Booking downloads are queued: the paused footer is shown and the manager is called
            // with setBooking(true), and no authorization starts.
            if (themeItem.isBookingDownload()) {
                if (ThemeUtils.isTryuseRes(curRight)) {
                    if (isExchange) {
                        footerController.setExchangeParseView(themeItem);
                    } else {
                        footerController.setChargeDownloadingPauseView(themeItem);
                    }
                } else {
                    if (isFontMaking) {
                        footerController.setFontDownloadingPauseView(themeItem);
                    } else {
                        footerController.setDownloadingPauseView(themeItem);
                    }
                }

                if (resMgrFactory != null && resMgrFactory.getResDownloadMgr() != null) {
                    resMgrFactory.getResDownloadMgr().startDownloadRes(this, themeItem, new DownloadVOBuilder().setUpdate(update).setDownloadRight(newRight).setBooking(true).build());
                }
            } else {
                if (ThemeUtils.isTryuseRes(curRight)) {
                    if (isExchange) {
                        footerController.setExchangeDownloadingView(themeItem);
                    } else {
                        if (isFontMaking) {
                            footerController.setMakeFontDownloadingView(themeItem.getDownloadingProgress());
                        } else {
                            footerController.setDownloadingView(themeItem.getDownloadingProgress());
                        }
                    }

                } else {
                    footerController.setDownloadingView(themeItem.getDownloadingProgress());
                }
                if (resMgrFactory != null && resMgrFactory.getResDownloadMgr() != null) {
                    resMgrFactory.getResDownloadMgr().startDownloadRes(this, themeItem, new DownloadVOBuilder().setUpdate(update).setDownloadRight(newRight).build());
                }

                // With a network, charged types also start authorization alongside the download,
                // unless the item is an AI font.
                if (ThemeUtils.isResCharge(resType) && !NetworkUtilities.isNetworkDisConnect()) {
                    if (!isFontMaking) {
                        BusinessAbilityHelper.startAuthorize(paymentManagerId, packageId, themeItem, curRight, hasPayed, true);
                    }
                }
            }

            if (update) {
                ArrayList<String> resList = new ArrayList<String>();
                resList.add(themeItem.getResId());
                VivoDataReporter.getInstance().reportResUpdate("1", resList);
            }
            themeItem.setDownloadTime(System.currentTimeMillis());
            // 提示自动更新
            if (update && !ResAutoUpdateUtils.haveAskEnableAutoUpdate()
                    && !ResAutoUpdateUtils.isAutoUpdateEnabled()
                    && 2 == NetworkUtilities.getConnectionType()) {
                dialogManager.showEnableAutoUpdateDialog();
                ResAutoUpdateUtils.setEnableAutoUpdateAsked(true);
            }
        } else if (themeItem.getFlagDownloading()) {
            BusinessAbilityHelper.startAuthorize(paymentManagerId, packageId, themeItem, curRight, hasPayed, true);
        } else {
            BusinessAbilityHelper.startAuthorize(paymentManagerId, packageId, themeItem, curRight, hasPayed, true);
        }
        // The upgrade report and thumbnail caching run on every path that got past the prompt and
        // network checks.
        if (update) {
            DataGatherUtils.reportResUpgrade(previewActivity, resType, 956);
        }
        ThumbCacheUtils.cacheOnlineThumb(resType, themeItem);
    }

    public final boolean checkMobileNetworkAllowed(boolean isFirstClick) {
        // Returns true on Wi-Fi. Off Wi-Fi it returns false when the dialog manager shows the
        // mobile dialog, and the user's choice then comes back through onDialogResult; if no
        // dialog is shown, the action goes ahead.
        if (!NetworkUtilities.isWifiConnected()) {
            if (dialogManager.showMobileDialog(ThemeDialogManager.DIALOG_TYPE_DOWNLOAD_RES, themeItem, isFirstClick, themeItem.getCategory())) {
                return false;
            }
        }
        return true;
    }

    /*
     * 检测已添加下载记录，并更新themeitem的属性
     */
    public void handleResDownloaded(boolean hasSaveToDB) {
        // Called for change type 8 with the item's downloaded flag; nothing changes when it is
        // false. Category 2 reads the package name from the database, resType 7 in other
        // categories reads the Y offset, and categories 1 and 5 read the unlock cid and lock id.
        String packageId = themeItem.getPackageId();
        if (hasSaveToDB) {
            if (2 == themeItem.getCategory()) {
                String packageName = LiveWallpaperHelper.getPackageNameFromDb(this, packageId);
                themeItem.setPackageName(packageName);
            } else if (5 != themeItem.getCategory() && 1 != themeItem.getCategory()) {
                if (resType == 7) {
                    int offestY = ResDbUtils.queryOffsetY(this, packageId);
                    themeItem.setOffestY(offestY);
                }
            } else {
                String unlockCid = ResDbUtils.queryLockCId(this, themeItem.getCategory(), themeItem.getPackageId());
                if (!TextUtils.isEmpty(unlockCid)) {
                    LogHelper.concatAndLog("update unlock cid with ", unlockCid, "ResFullPreview");
                    themeItem.setCId(unlockCid);
                }
                String lockId = ResDbUtils.queryLockId(this, themeItem.getCategory(), themeItem.getPackageId());
                // The lock id is used only if it is all digits and the item has no lock id yet:
                // "12" parses to 12 and is stored, while "-1" fails the digit check and is
                // skipped.
                if (!TextUtils.isEmpty(lockId)
                        && TextUtils.isDigitsOnly(lockId)) {
                    int unlockId = Integer.valueOf(lockId).intValue();
                    if (unlockId > -1 && TextUtils.isEmpty(themeItem.getLockId())) {
                        com.vivo.wallet.pay.plugin.model.PluginUtils.logInt("update unlock id with ", unlockId, "ResFullPreview");
                        themeItem.setLockId(lockId);
                    }
                }
            }
            themeItem.setRight(newRight);  // 更新下载后资源的 right
        }
    }

    /*
     * 获取购买状态
     */
    public final void startPurchase(boolean tryuse, boolean isSelected) {
        // isSelected marks a real tap, which clears booking mode. Logged-in users either start a
        // try-use download after the mobile check, or show the authorizing footer and check
        // whether the item is bought. Logged-out users are sent to log in, and onResume restarts
        // this method afterwards.
        ThemeLog.i("ResFullPreview", "startPurchase   tryuse = " + tryuse + " forceShowDlg = " + isSelected);
        if (isSelected) {
            themeItem.setBookingDownload(false);
        }
        if (accountService != null && accountService.isLogin()) {
            if (tryuse) {
                if (checkMobileNetworkAllowed(isSelected)) {
                    DataGatherUtils.reportTryUseDownloadInfo(previewActivity, resType, dataGatherInfo, this.themeItem.getPackageId());
                    startDownloadRes3("try", this.themeItem.getHasUpdate());
                }

            } else {
                if (!NetworkUtilities.isNetworkDisConnect()) {
                    footerController.setAuthorizeView();
                    BusinessAbilityHelper.startCheckBought(paymentManagerId, resId, this.resType);
                } else {
                    ToastUtils.showNetworkErrorToast();
                }
            }
        } else {
            if (!NetworkUtilities.isNetworkDisConnect()) {
                if (tryuse) {
                    // The pending flow is saved so that onResume can restart it after login.
                    this.accountLoadState = AccountLoadState.TRYUSE_LOAD;
                } else {
                    this.accountLoadState = AccountLoadState.PURCHASE_LOAD;
                }
                if (accountService != null) {
                    accountService.toVivoAccount(this);
                }
            } else {
                ToastUtils.showNetworkErrorToast();
            }
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Closing the preview uses fade animations.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onPageSelected(int maxPage, int position) {
        // position is zero-based, so the second of four pages reads "2/4".
        indicatorText.setText(String.valueOf((position + 1) + "/" + String.valueOf(maxPage)));

    }

    @Override
    public final void onPause() {
        // FLAG_FULLSCREEN is first set through the attributes and then cleared, so the window
        // leaves this screen with the flag off. isResumed false keeps the type-8 change handler
        // from posting message 102.
        super.onPause();
        // 恢复状态栏
        Window windows = getWindow();
        if (windows != null) {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
            windows.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        isResumed = false;
    }

    @Override
    public final void onResume() {
        // When the item was try-using, the footer shows the try-using view if the package is still
        // in use, or the try-use downloaded view once something else has replaced it.
        super.onResume();
        isResumed = true;
        if (themeItem != null && themeItem.getIsTryUsing()) {
            String curResId = ThemeUtils.getCurrentUseId(resType, true, true);
            if (TextUtils.equals(themeItem.getPackageId(), curResId)) {
                if (themeItem.getIsExchange()) {
                    footerController.setExchangeDownloadedTryUsingView(themeItem);
                } else {
                    footerController.setChargeTryUsingView(themeItem);
                }
            } else {
                footerController.setChargeTryuseDownloadedView(themeItem);
            }
        }

        // An account switch while the activity was away is found by comparing with the saved
        // openId, and it is announced once.
        if (accountService != null && !TextUtils.equals(openId, accountService.getAccountInfo("openid"))) {
            openId = accountService.getAccountInfo("openid");
            EventBus.getDefault().post(new AccountChangedEventMessage());
        }
        // Continues a flow started by startPurchase while logged out. If the user comes back
        // logged in (or no account service exists), the login is reported and, unless the flow was
        // COLLECT_LOAD, startPurchase runs again with isSelected true. For example, PURCHASE_LOAD
        // restarts a purchase. The state returns to INIT either way, so coming back still logged
        // out drops the flow.
        if (accountLoadState != AccountLoadState.INIT) {
            if (accountService == null || !TextUtils.isEmpty(accountService.getAccountInfo("openid"))) {
                DataGatherUtils.reportAccountLogin(previewActivity);

                if (accountLoadState != AccountLoadState.COLLECT_LOAD) {
                    startPurchase(accountLoadState == AccountLoadState.TRYUSE_LOAD, true);
                }
            }
            accountLoadState = AccountLoadState.INIT;
        }

        // On foldables the adapter redraws and the orientation is requested again, since the
        // screen may have changed while paused.
        if (CommonUtils2.getInstance().isFold()) {
            if (previewAdapter != null) {
                previewAdapter.notifyDataSetChanged();
            }
            ThemeUtils.requestOrientation(this);
        }
    }

    @Override
    public void onDialogResult(ThemeDialogManager.DialogResult result) {
        if (isFinishing()) {
            return;
        }
        if (result == ThemeDialogManager.DialogResult.MOBILE_CONTINUE) {
            themeItem.setBookingDownload(false);
            this.initBtnState();
            if (clickSource == 1) {
                this.handleLeftBtnClick(false);
            } else if (clickSource == 2) {
                this.handleCenterButtonClick(false);
            } else if (clickSource == 3) {
                this.handleRightButtonClick(false);
            }
        } else if (result == ThemeDialogManager.DialogResult.INSTALLZK_CONTINUE) {
            DomesticService domesticService = RouteNavigator.getService(DomesticService.class);
            if (domesticService != null) {
                domesticService.gotoInstallUnlockService(previewActivity);
            }
        } else if (result == ThemeDialogManager.DialogResult.USERINSTRUCTION_CONTINUE) {
            // 不处理
        } else if (result == ThemeDialogManager.DialogResult.CANCEL_FINISH) {
            this.finish();
        } else if (result == ThemeDialogManager.DialogResult.DOWNLOAD_BOOKING) {
            themeItem.setBookingDownload(true);
            this.initBtnState();
            if (clickSource == 1) {
                this.handleLeftBtnClick(false);
            } else if (clickSource == 2) {
                this.handleCenterButtonClick(false);
            } else if (clickSource == 3) {
                this.handleRightButtonClick(false);
            }
        }
    }

    @Override
    public void countdownEnd() {
        if (isFinishing()) {
            return;
        }
        this.initBtnState();
    }

    /**
     * Which flow sent the user to log in: try-use and purchase restart startPurchase in onResume,
     * while COLLECT_LOAD only reports the login.
     */
    public enum AccountLoadState {
        INIT, TRYUSE_LOAD, PURCHASE_LOAD, COLLECT_LOAD
    }
}
