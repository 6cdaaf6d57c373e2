package com.evmerel.theme.preview.nonimmersive;
import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.grid.ResponsiveHost;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.DataGather.PreviewRecommendExposeHelper;
import com.evmerel.theme.R;
import com.evmerel.theme.IxtaVoServiceManager;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.SystemColorOrFilletEventMessage;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.app.VDialogToolUtils;
import com.evmerel.theme.os.utils.ThemeAppIconManager;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.recyclerview.ResRecyclerViewAdapter;
import com.evmerel.theme.ixtavo.IxtaVoInterface;
import com.evmerel.theme.rich.AccountLoadState;
import com.evmerel.theme.rich.payment.utils.ContinueCallback;
import com.evmerel.theme.rich.payment.utils.IncidentCallback;
import com.evmerel.theme.service.BizCommonService;
import com.evmerel.theme.service.VipPurchaseCallback;
import com.evmerel.theme.services.commercialize.AccountService;
import com.evmerel.theme.splash.SpanClickListener;
import com.evmerel.theme.task.GetResHasPayTask;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.RetryClickListener;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.MessageHandler2;
import com.evmerel.theme.utils.WeakReferenceHandler;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.ResListHelper;
import com.evmerel.theme.utils.NetworkChangeListener2;
import com.evmerel.theme.utils.DialogButtonListener;
import com.evmerel.theme.utils.TextViewUtils;
import com.evmerel.theme.utils.ExchangeCallback;
import com.evmerel.theme.utils.AndroidFeatureAdapterUtils;
import com.evmerel.theme.utils.ClassicDesktopHelper;
import com.evmerel.theme.utils.BottomBarHelper;
import com.evmerel.theme.widget.ExchangeUpBottomWindow;
import com.evmerel.theme.widget.FooterNewView;
import com.evmerel.theme.widget.FreePickUpBottomWindow;
import com.evmerel.theme.widget.RelativeFootItemView;
import com.evmerel.theme.widget.ResPreviewAuthorLayout;
import com.evmerel.theme.widget.ResPreviewBasicInfoLayout;
import com.evmerel.theme.widget.ResPreviewRecommendLayout;
import com.evmerel.theme.widget.ResRecyclerViewScrollListener;
import com.evmerel.theme.widget.SaleCountdownLayout;
import com.evmerel.theme.widget.SmartWindowView;
import com.evmerel.theme.widget.WidgetApplyCallbackEvent;
import com.evmerel.theme.widget.custompercentview.DetailsPageBottomButtonView;
import com.torviria.widget.recyclerview.VRecyclerView;

import snackbar.SnackBarActionCallback;

import gb.GoldCallback;
import gb.ResPreviewEventListener;
import app.preview.callbacks.VipMemberStatusConsumer;
import app.preview.callbacks.ServiceBindWaiter;
import app.preview.callbacks.PayInfoCallback;
import app.preview.callbacks.LoadSuccessReceiver;
import app.preview.callbacks.PreviewPayHelper;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import app.fold.FoldScreenUtils;

import image.ImageClickListener;

import app.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import refresh.loadmore.LoadMoreListener;

import app.account.BusinessAbilityHelper;

import app.cpd.CountdownTaskManager;
import app.cpd.CpdExperimentManager;

import app.builder.ThemeNotificationBuilder;

import app.service.RouteNavigator;

import app.delete.EditDeleteCallback;

import listener.CashRedeemListener;
import listener.GoldCoinPaymentCallback;

import app.config6.PlatformWrapper;

@Route(path = "/BaseRich/main/ResBasePreview")
public class ResBasePreview extends Fragment implements
        NetworkChangeListener2, DialogButtonListener, EditDeleteCallback, GoldCoinPaymentCallback,
        SaleCountdownLayout.SaleCountdownEndCallback, ResPreviewEventListener,
        ExchangeCallback, FooterNewView.FootViewTipChangeListener, SnackBarActionCallback,
        LoadLocalDataTask.PreViewCallbacks, CashRedeemListener, ContinueCallback, VipPurchaseCallback, SpanClickListener, MessageHandler2, ImageClickListener, ResRecyclerViewScrollListener.ScrollCallback,
        LoadMoreListener, RetryClickListener, IncidentCallback, DetailsPageBottomButtonView.ButtonClickNotificationEvent, View.OnClickListener, FreePickUpBottomWindow.GoldCoinExchangeCallback, ExchangeUpBottomWindow.CallBack, GoldCallback,
        ResponsiveHost {

    public IxtaVoInterface mController;
    public Bundle savedInstanceState;
    public WeakReferenceHandler messageHandler;
    public FreePickUpBottomWindow freePickUpWindow;
    public GetResHasPayTask resHasPayTask;
    public SmartWindowView smartWindowView;
    public String openId;
    public VDialogToolUtils desktopShortcutDialog;
    public TextView installTextView;
    public String applyWidgetId;
    public PreviewPayHelper payHelper;
    public String smartWindowTaskId;
    public Context context = null;
    public FragmentActivity activity = null;
    public ResPreviewBasicInfoLayout basicInfoLayout = null;
    public RelativeLayout bottomContainer = null;
    public ResPreviewRecommendLayout recommendLayout = null;
    public ResPreviewAuthorLayout authorLayout = null;
    public VRecyclerView recyclerView = null;
    public ResRecyclerViewAdapter recyclerAdapter = null;
    public int resType = 1;
    public int mode = 1;
    public String resUri = "";
    public String resId = "";
    public String fromPackage = "";
    public ThemeItem themeItem = null;
    public int listPosition = -1;
    public boolean hasPayed = false;
    public boolean priceError = false;
    public ResListUtils.ResListInfo resListInfo = new ResListUtils.ResListInfo();
    public boolean resumed = false;
    public boolean exposureDone = false;
    public ClassicDesktopHelper classicDesktopHelper = null;
    public BottomBarHelper bottomBar = null;
    public AccountService accountService = null;
    public AccountLoadState accountLoadState = AccountLoadState.INIT;
    public final ArrayList listToSync = new ArrayList<>();
    public boolean mIsFirstShow;
    public PreviewRecommendExposeHelper dataGatherer;
    public boolean isBookingTryUse;
    public boolean hideFreeDialogFlag;
    public long clickApplyWidgetTime;
    public boolean apkReceiverRegistered;
    public final LoadSuccessReceiver apkReceiver;
    public int authorizeType;
    public boolean isDownloadTracked;
    public int scrollY;
    public boolean isFirstLoad2;
    public boolean isOpenAppClicked;

    @Override
    public void onResume() {
        super.onResume();
        boolean instance = RouteNavigator.isInstance(context, "/BizCommon/ResPreview");
        BizCommonService service2 = RouteNavigator.getService(BizCommonService.class);
        // Every condition must hold. Without a login, network, or in member-storage status, no
        // delayed check is scheduled.
        if (instance && service2 != null && service2.getWidgetUseStat((Activity)context) == 400 && BusinessAbilityHelper.isLogin() && !NetworkUtilities.isNetworkDisConnect() && ThemeConstants.showVipLoginDialogMode == 2 && !ThemeUtils.isMemberStorageStatus()) {
            // check the member status one second later on the main thread
            jo.l_2.just("").delay(1L, TimeUnit.SECONDS, po.e_2.b).observeOn(ko.c_2.a()).doOnNext(new VipMemberStatusConsumer(this, service2)).subscribe();
        }
        resumed = true;
        if (authorLayout != null) {
            authorLayout.onResume();
        }
        ThemeUtils.adaptStatusBar(activity);
        isDownloadTracked = true;
        ThemeLog.d("ResBasePreview", "wolf-cpd handleLoginResult: " + accountLoadState);
        // Three cases for an item being tried: it has an update, it is the resource in use, or it
        // is downloaded but not in use. Only the last two change the try-using flag.
        if (themeItem != null && themeItem.getIsTryUsing()) {
            String currentUseId = ThemeUtils.getCurrentUseId(resType, true, true);
            String packageId = themeItem.getPackageId();
            if (themeItem.getHasUpdate()) {
                if (isVipCharge()) {
                    bottomBar.setChargeVipUpdateView(themeItem);
                    // 0 and 8 are the values of View.VISIBLE and View.GONE. The VIP tip follows
                    // isVipCharge in every branch.
                    updateVipTip(0);
                } else {
                    bottomBar.setChargeUpdateView(themeItem);
                    updateVipTip(8);
                }
            } else if (TextUtils.equals(packageId, currentUseId)) {
                if (themeItem.getIsExchange()) {
                    bottomBar.setExchangeDownloadedTryUsingView(themeItem);
                } else {
                    if (isVipCharge()) {
                        updateVipTip(0);
                        bottomBar.setChargeVipTryUsingView(themeItem);
                    } else {
                        updateVipTip(8);
                        bottomBar.setChargeTryUsingView(themeItem);
                    }
                    // Only the non-exchange branch marks the item as try-using.
                    themeItem.setIsTryUsing(Boolean.TRUE);
                }
            } else if (isVipCharge()) {
                updateVipTip(0);
                bottomBar.setChargeVipTryuseDownloadedView(themeItem);
                themeItem.setIsTryUsing(Boolean.FALSE);
            } else {
                updateVipTip(8);
                bottomBar.setChargeTryuseDownloadedView(themeItem);
                themeItem.setIsTryUsing(Boolean.FALSE);
            }
        }
        // An openid change since the last resume reloads online info. This runs before the
        // accountLoadState handling below, so both can trigger loadOnlineInfo in one resume.
        if (accountService != null && !TextUtils.equals(openId, accountService.getAccountInfo("openid"))) {
            openId = accountService.getAccountInfo("openid");
            isFirstLoad2 = true;
            loadOnlineInfo();
        }
        // A non-INIT state records a pending account action. An empty openid means login did not
        // finish, so the state is dropped and the info layout is enabled again.
        if (accountLoadState != AccountLoadState.INIT) {
            if (accountService != null && TextUtils.isEmpty(accountService.getAccountInfo("openid"))) {
                accountLoadState = AccountLoadState.INIT;
                ResPreviewBasicInfoLayout resPreviewBasicInfoLayout = basicInfoLayout;
                if (resPreviewBasicInfoLayout != null) {
                    resPreviewBasicInfoLayout.setEnabled(true);
                }
            } else {
                resHasPayTask = new GetResHasPayTask(themeItem, hasPayed);
                resHasPayTask.setCallback(new PayInfoCallback(this));
                DataGatherUtils.reportAccountLogin(context);
                if (accountLoadState == AccountLoadState.COLLECT_LOAD && accountService != null && accountService.isLogin()) {
                    loadOnlineInfo();
                } else if (accountLoadState != AccountLoadState.CPD_RECEIVE) {
                    if (accountLoadState == AccountLoadState.LOAD_CASH) {
                        refreshGoldBalance();
                    } else {
                        // The first flag is true only for TRYUSE_LOAD. The pending action is
                        // always treated as a fresh check.
                        checkAccountAndDownload(accountLoadState == AccountLoadState.TRYUSE_LOAD, true);
                    }
                }
                // Every state except CPD_RECEIVE returns to INIT here, so its action runs once.
                // CPD_RECEIVE is kept and only gets the pay task and the login report.
                if (accountLoadState != AccountLoadState.CPD_RECEIVE) {
                    accountLoadState = AccountLoadState.INIT;
                }
            }
        } else if (basicInfoLayout != null) {
            basicInfoLayout.setEnabled(true);
        }
        if (themeItem != null && themeItem.getListType() == 15) {
            initBtnState();
        }
        if (hasPayed) {
            showH5ToastAndSetResult();
        }
        if (isOpenAppClicked && installTextView != null && !installTextView.isSelected()) {
            installTextView.setText(getString(R.string.to_see));
        }
        // Exposure is reported on every resume, not once per fragment.
        if (themeItem != null && resListInfo != null) {
            exposureDone = true;
            VivoDataReporter.getInstance().reportResPreviewExposure(themeItem, resListInfo.pfrom);
        }
        // This runs on every resume while logged in, unless a try-use booking is pending.
        if (!isBookingTryUse && BusinessAbilityHelper.isLogin()) {
            onDownloadButtonClick();
        }
        if (basicInfoLayout != null) {
            basicInfoLayout.onResume();
        }
        if (freePickUpWindow != null) {
            freePickUpWindow.requestCoins();
            if (CpdExperimentManager.getInstance().isCPDNeedExperienceApp()) {
                freePickUpWindow.refreshExperienceInfo(true);
            }
            freePickUpWindow.refreshCpdLayout();
        }
        // The free-dialog hide flag only applies when PlatformWrapper.available is false.
        if (hideFreeDialogFlag && freePickUpWindow != null && !PlatformWrapper.available) {
            freePickUpWindow.setHideFreeDialog(true);
            freePickUpWindow.hidePurchaseLayout();
        }

    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        ThemeLog.d("ResBasePreview", "onSaveInstanceState: ");
        super.onSaveInstanceState(bundle);
        if (recyclerView != null) {
            bundle.putInt("scrollY", recyclerView.getScrollY());
        }
        if (themeItem != null) {
            bundle.putBoolean("has_Update", themeItem.getHasUpdate());
        }
        if (themeItem != null && themeItem.getPreviewUrlList() != null && themeItem.getPreviewUrlList().size() > 0) {
            bundle.putString("savedInstanceStatePreviewUrlList", GsonUtil.bean2Json(themeItem.getPreviewUrlList()));
        }
        // The key is written only while the dialog is showing, so an absent key means it was not
        // shown.
        if (desktopShortcutDialog != null && desktopShortcutDialog.getDialog() != null && desktopShortcutDialog.getDialog().isShowing()) {
            boolean isShowing = desktopShortcutDialog.getDialog().isShowing();
            bundle.putBoolean("desktopShortcutPopShowing", isShowing);
        }
        // Smart window state is saved only while its countdown task is still running.
        if (smartWindowView != null && !TextUtils.isEmpty(smartWindowTaskId) && CountdownTaskManager.getInstance().isTaskRunning(smartWindowTaskId)) {
            bundle.putString("savedSmartWindowViewState", smartWindowTaskId);
            bundle.putBoolean("savedSmartWindowViewShow", smartWindowView.getVisibility() == View.VISIBLE);
        }
        // These two are always written. applyWidgetId may be null.
        bundle.putLong("mClickApplyWidgetTime", clickApplyWidgetTime);
        bundle.putString("mCurApplyWidgetId", applyWidgetId);
        // The size check runs last so it sees everything written above, including what
        // super.onSaveInstanceState stored. When it is too large the whole bundle is emptied, so a
        // restore must accept every key missing.
        if (ThemeUtils.isBundleTooLarge(bundle)) {
            bundle.clear();
            ThemeLog.d("ResBasePreview", "onSaveInstanceState Bundle clear");
        }
    }

    @Override
    public void onScrollChange(int i) {
    }

    @Override
    public void onScrollDistanceChanged(int i) {
        // Foldable devices skip all scroll handling here, so scrollY is not updated on them.
        if (FoldScreenUtils.foldAble) {
            return;
        }
        scrollY = i;
        (basicInfoLayout.findViewById(R.id.collecting_bubbles_text)).setVisibility(View.GONE);
        // canScrollVertically(1) is false at the bottom edge. Removing before the delayed send
        // means repeated events there yield one message 102, 500 ms after the last one.
        if (!recyclerView.canScrollVertically(1) && messageHandler != null) {
            messageHandler.removeMessages(102);
            messageHandler.sendEmptyMessageDelayed(102, 500);
        }
        // The snackbar shows only when the bottom container is not visible, the coupon balance is
        // positive and the item is unpaid.
        if (isVisibleLocal(bottomContainer, false) || themeItem.getCouponBalance() <= 0 || hasPayed) {
            updateSnackBar(false);
        } else {
            updateSnackBar(true);
        }
        int height = recyclerView.getHeight();
        View firstChild = recyclerView.getChildAt(0);
        int totalHeight = firstChild != null ? firstChild.getHeight() : 0;
        // Fires payHelper.scrollBottom at most once per fragment, when the visible bottom reaches
        // the first child's height. Example: height 2000 and offset 1200 give 3200, which passes a
        // 3000 child. With no child the total is 0, so the first event fires it.
        if (!mIsFirstShow && height + i >= totalHeight && payHelper != null) {
            mIsFirstShow = true;
            payHelper.scrollBottom();
        }
    }

    @Override
    public void onScrollIdle(boolean switchedToList) {
        ThemeLog.d("ResBasePreview", "onScrollIdle.");
        if (recommendLayout != null) {
            recommendLayout.reportRecommendData();
        }
        if (dataGatherer != null) {
            // listToSync is set as the data source before each report, so the report sees the
            // current list.
            dataGatherer.setDataSource(listToSync);
            dataGatherer.reportRecommendData(recyclerView, recyclerAdapter);
        }
    }

    @Override
    public void onScrolling() {
    }

    @Override
    public void onSkVerifyFail() {
        // Ignored when the payment manager for this fragment's authorizeType is released, or the
        // activity is finishing. Otherwise the account is reset, login is opened and buttons are
        // refreshed.
        if (BusinessAbilityHelper.isPaymentManagerReleased(authorizeType) || activity.isFinishing()) {
            return;
        }
        priceError = false;
        BusinessAbilityHelper.resetAccountInfo();
        BusinessAbilityHelper.toVivoAccount(activity);
        initBtnState();
    }

    @Override
    public void onSpanClick(View widget) {
        // The agreement dialog is hidden before the instructions dialog opens, so only one is
        // visible.
        classicDesktopHelper.hideUserAgreementDialog();
        classicDesktopHelper.showUserInstructionsNewDialog();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (recommendLayout != null && ResListHelper.isViewExpose(recyclerView, recommendLayout.getRecommendListView())) {
            ArrayList<ThemeItem> recommendList = recommendLayout.getRecommendList();
            if (recommendList != null) {
                // Type 12 reports by res id through the input-skin call, and the others pass the
                // whole item.
                boolean z5 = resType == 12;
                int colsOfRow = ResListHelper.getColsOfRow(resType);
                // At most one row is reported, 0-based. Example: 5 items with 3 columns report
                // indexes 0 to 2.
                int size = recommendList.size() > colsOfRow ? colsOfRow : recommendList.size();
                ThemeItem recommendItem;
                for (int i = 0; i < size; i++) {
                    recommendItem = recommendList.get(i);
                    if (z5) {
                        VivoDataReporter.getInstance().reportSyriBexRecommendItemExpose(resId, recommendItem.getResId(), i);
                    } else {
                        VivoDataReporter.getInstance().reportPreviewRecommendExpose(resType, resId, recommendItem, i);
                    }
                }
            }
        }
        // Reported only when the last visible position is past 0, capped at one row like the list
        // above.
        if (dataGatherer != null && dataGatherer.getLastVisiblePosition(recyclerAdapter) > 0 && listToSync != null) {
            boolean z7 = resType == 12;
            int colsOfRow = ResListHelper.getColsOfRow(resType);
            for (int i = 0; i < Math.min(listToSync.size(), colsOfRow); i++) {
                ThemeItem syncItem = (ThemeItem)listToSync.get(i);
                if (z7) {
                    VivoDataReporter.getInstance().reportSyriBexRecommendItemExpose(resId, syncItem.getResId(), i);
                } else {
                    VivoDataReporter.getInstance().reportPreviewRecommendExpose(resType, resId, syncItem, i);
                }
            }
        }
        if (authorLayout != null) {
            // Author text counts as exposed when over half is visible. The author list below needs
            // full exposure.
            if (TextViewUtils.viewVisibleOverHalf(authorLayout.getAuthorTextView())) {
                VivoDataReporter.getInstance().reportPreviewAuthorExpose(resType, resId, themeItem.getAuthor(), themeItem.getName());
            }
            if (ResListHelper.isFullViewExpose(recyclerView,authorLayout.getAuthorListView())) {
                int colsOfRow = ResListHelper.getColsOfRow(resType);
                ArrayList<ThemeItem> authorList = authorLayout.getAuthorList();
                if (authorList != null) {
                    int size = authorList.size() > colsOfRow ? colsOfRow : authorList.size();
                    ThemeItem authorItem;
                    for (int i = 0; i < size; i++) {
                        authorItem = authorList.get(i);
                        // Author positions are 1-based, unlike the 0-based recommend indexes.
                        VivoDataReporter.getInstance().reportPreviewAuthorItemClickAndExpose(false, i + 1, authorItem.getCategory(), authorItem.getResId(), themeItem.getAuthor());
                    }
                }
            }
        }
    }

    @Override
    public void onTollCountryVerifyFail() {
        // Same guard as onSkVerifyFail, but read through getActivity().
        if (BusinessAbilityHelper.isPaymentManagerReleased(authorizeType) || this.getActivity().isFinishing()) {
            return;
        }
        initBtnState();
        ToastUtils.showToast(context, R.string.res_is_not_support_to_buy);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateFragmentColorsOrFillet(SystemColorOrFilletEventMessage systemColorOrFilletEventMessage) {
        if (systemColorOrFilletEventMessage.isFilletChanged()) {
            if (bottomBar != null) {
                updateFootButtonsColor();
            }
        }
        // Button restyling applies only on foldable devices. Fillet changes elsewhere just update
        // the footer button colors.
        if (FoldScreenUtils.foldAble) {
            View leftView = bottomBar.getLeftButton();
            View rightView = bottomBar.getRightButton();
            ThemeUtils.setNightMode(leftView,0);
            ThemeUtils.setNightMode(rightView,0);
            // Only a visible left button of an inner resource gets the tinted rounded background
            // and white text.
            if (themeItem != null && themeItem.getIsInnerRes() && leftView != null && leftView.getVisibility() == View.VISIBLE && FoldScreenUtils.foldAble) {
                GradientDrawable gradientDrawable = (GradientDrawable)context.getResources().getDrawable(R.drawable.res_preview_center_footer_bg_inner);
                gradientDrawable.setCornerRadius(ThemeAppIconManager.getInstance().getRadius(context.getResources().getDimensionPixelOffset(R.dimen.margin_23), 2));
                // In system black-and-white night mode the plain theme color is used instead of
                // the OS system color.
                int colorSelf = ThemeIconUtils.isSysBlackAndWhiteColorInNightMode() ? context.getColor(R.color.theme_color) : ThemeIconUtils.getOS4SysColor(2,1, context.getColor(R.color.theme_color));
                gradientDrawable.setColor(colorSelf);
                leftView.setBackground(gradientDrawable);
                if (leftView instanceof RelativeFootItemView) {
                    int textColor = context.getColor(R.color.white);
                    ((RelativeFootItemView)leftView).setTextColor(textColor);
                }
                styleFooterButtons(leftView, rightView);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        ARouter.getInstance().inject(this);
        if (getArguments() != null) {
            resType = getArguments().getInt("resType", 1);
        }
        // hashCode identifies this fragment instance in the BusinessAbilityHelper payment checks.
        authorizeType = hashCode();
        // Type 105 needs the platform controller before initOnCreate can run.
        if (resType == 105) {
            mController = IxtaVoServiceManager.getInstance().getIxtaVoInterface();
            if (mController != null) {
                initOnCreate(bundle);
            } else {
                mController = IxtaVoServiceManager.getInstance().connectNovolandService();
                // On this path initOnCreate is not called here, so the bundle is kept in a field
                // for later.
                savedInstanceState = bundle;
                ThemeLog.i("ResBasePreview", "NovolandService now is null,wait ThemeApp init bind NovolandService");
                ThreadManager.getInstance().postRunnable(new ServiceBindWaiter(this));
            }
        } else {
            initOnCreate(bundle);
        }
        // The flag keeps the receiver from being registered twice for type 16.
        if (resType == 16 && !apkReceiverRegistered && getActivity() != null) {
            apkReceiverRegistered = true;
            ThemeLog.d("ResBasePreview", "  =======mApkReceiver register");
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.vivo.effectengine.widget.action.loadsuccess");
            AndroidFeatureAdapterUtils.registerReceiverWithWrapper(getActivity(), apkReceiver, intentFilter);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWidgetApplyCallbackEvent(WidgetApplyCallbackEvent widgetApplyCallbackEvent) {
        if (themeItem != null && widgetApplyCallbackEvent != null) {
            String resId = themeItem.getResId();
            String resId2 = widgetApplyCallbackEvent.getResId();
            // Events for other resources are ignored. Only a matching res id sends the change
            // notification.
            if (TextUtils.equals(resId, resId2)) {
                sendThemeNotification(new ThemeNotificationBuilder().setResChangeEvent(14, themeItem).build());
            }
        }
    }
}
