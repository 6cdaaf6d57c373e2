/*
 * Drives one online resource's immersive preview page: it loads the details (through an outer
 * query for token-only items), falls back to cached or local data or an empty error page, and
 * redraws prices, labels and buttons from the result. Purchase, authorization, gold-coin exchange,
 * redeem-code and free-pickup flows run through the payment helper keyed by callbackId and through
 * bottom sheets. Their success callbacks update the shared paid and right state (hasPayed,
 * newRight, mCurrentRight and the item's right), then redraw the bottom button and send a change
 * notification. A free CPD app is claimed from a pool held by the host activity, shown in the ad
 * module and tracked through package broadcasts and app-open events; its exposure waits until the
 * page is visible. Widget files are copied into the install directory once an add result reports
 * success, and onDestroy cancels tasks, unregisters the package receiver, dismisses sheets and
 * releases the payment callback.
 */
package com.evmerel.theme;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.individualize.service.WallpaperOperateService;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.apply.ApplyService;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.apply.ResApplyManager;
import com.evmerel.theme.tryuse.TryUseUtils;
import com.evmerel.theme.bean.OptimalVipPriceBean;
import com.evmerel.theme.common.BusinessConstants;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.download.utils.DownloadDBUtils;
import com.evmerel.theme.eventbus.EffectEngineDowloadEventMessage;
import com.evmerel.theme.eventbus.SystemColorOrFilletEventMessage;
import com.evmerel.theme.eventbus.UpdateTryUseButtonEventMessage;
import com.evmerel.theme.eventbus.WidgetApplyResultMsg;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.operation.AdvertiseMent.AdObject;
import com.evmerel.theme.operation.DownloadResTask;
import com.evmerel.theme.os.app.VDialogToolUtils;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.rich.cpd.bean.AppDetailBriefBean;
import com.evmerel.theme.rich.cpd.bean.CpdAdBean;
import com.evmerel.theme.rich.cpd.bean.CpdAppInfo;
import com.evmerel.theme.rich.cpd.bean.CpdAppDetailBean;
import com.evmerel.theme.rich.payment.entry.CreateOrderEntry;
import com.evmerel.theme.rich.payment.utils.PaymentOptions;
import com.evmerel.theme.rich.payment.utils.DialogUtils;
import com.evmerel.theme.service.BaseRichUiService;
import com.evmerel.theme.service.CPDDataReportManagerService;
import com.evmerel.theme.service.PurchaseService;
import com.evmerel.theme.services.commercialize.AccountService;
import com.evmerel.theme.task.GetFreeFetchAppListTask;
import com.evmerel.theme.task.GetMemberExcitationQualificationTask;
import com.evmerel.theme.task.GetMembershipPriceTask;
import com.evmerel.theme.task.GetOperateDataTask;
import com.evmerel.theme.task.GetPaymentQuitTask;
import com.evmerel.theme.task.GetResAuthorTask;
import com.evmerel.theme.task.GetResourceOuterQueryListTask;
import com.evmerel.theme.task.GetVipMemberInformationQuery;
import com.evmerel.theme.task.GetVipMemberLogin;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.AndroidFeatureAdapterUtils;
import com.evmerel.theme.utils.ThemeColorUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ContextUtils2;
import com.evmerel.theme.utils.CoreDataPackageUtils;
import com.evmerel.theme.utils.CountdownTimerSingleton;
import com.evmerel.theme.utils.DeeplinkUtils;
import com.evmerel.theme.utils.ThemeXmlParser;
import com.evmerel.theme.utils.DisassembleApplyUtils;
import com.evmerel.theme.utils.DisassembleApplyUtils;
import com.evmerel.theme.utils.DownloadUtils;
import com.evmerel.theme.utils.ExchangeCallback;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.InstallPathUtils;
import com.evmerel.theme.utils.NavBarManager;
import com.evmerel.theme.utils.NewEquipmentMemberListener;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.PriceFormatUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.SmartWindowUtils;
import com.evmerel.theme.utils.ZipUtils;
import com.evmerel.theme.utils.TextViewUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeExchanger;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemePathUtils;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ThumbCacheUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.DeeplinkUtils;
import com.evmerel.theme.utils.VipDialogManager;
import com.evmerel.theme.utils.VivoIoUtils;
import com.evmerel.theme.utils.WindowStyleUtils;
import com.evmerel.theme.widget.ExchangeUpBottomWindow;
import com.evmerel.theme.widget.FreePickUpBottomWindow;
import com.evmerel.theme.widget.ResListEmptyLayout;
import com.evmerel.theme.widget.ResourceDetailsPopUpWindow;
import com.evmerel.theme.widget.SmartWindowView;
import com.evmerel.theme.widget.ThemeViewHelper;
import com.evmerel.theme.widget.WidgetApplyCallbackEvent;
import com.evmerel.theme.widget.custompercentview.DetailsPageBottomButtonView;
import com.evmerel.theme.widgets.LittleWidgetApplyBottomWindow;
import com.evmerel.theme.widgets.TimeCount;
import com.evmerel.theme.widgets.WidgetUtils;
import com.evmerel.theme.widgets.WidgetWorkHelper;
import com.torviria.core.utils.VStringUtils;
import com.torviria.widget.button.VButton;

import app.account.BusinessAbilityHelper;
import app.price.MathUtils;
import cpd.AppOpenEvent;
import app.cpd.CpdExperimentManager;
import app.cpd.TaskResult;
import app.cpd.CpdUtils;
import com.evmerel.theme.ixtavo.manager.ResDownloadManager;
import ffpm.FFPMHelper;
import io.reactivex.BackpressureStrategy;
import app.config6.PlatformWrapper;
import app.layout.LoadFailInfo;
import app.builder.DownloadVOBuilder;
import app.builder.ThemeNotificationBuilder;
import app.builder.ResListVO;
import app.builder.ResListVOBuilder;
import router.ServiceLocator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vivo.util.VLog;

/**
 * Routed by the annotation path and registered as the callback for the free pickup window, the
 * new-equipment member dialog, the exchange window, the membership price task and the redeem-code
 * exchanger, so their results all arrive on this fragment's methods below.
 */
@Route(path = "/BaseRich/main/ImmersionResPreviewOnline")
public class ImmersionResPreviewOnline extends ImmersionResBasePreview implements FreePickUpBottomWindow.GoldCoinExchangeCallback, NewEquipmentMemberListener, ExchangeUpBottomWindow.CallBack, GetMembershipPriceTask.Callback, ExchangeCallback {

    private static final String TAG = "ImmersionResPreviewOnline";

    /**
     * Static, so the count of consecutive pay-order price errors is shared by every instance of
     * this page; onPayOrderPriceError raises it on each retry and sets it back to 0 on the fourth
     * error.
     */
    public static int priceErrorNum;
    /**
     * The gold exchange dialog last shown by onGetGoldSuccess, kept so a repeated balance result
     * does not open a second dialog while this one is still showing.
     */
    public Dialog goldExchangeDialog;
    /**
     * Free pickup content view; onClickGetEventsFree creates it once and reuses it for every new
     * sheet, and goldHideDetails destroys and drops it only when detailsPopUpWindow exists.
     */
    public FreePickUpBottomWindow freePickUpWindow;
    /**
     * Bottom sheet that hosts freePickUpWindow. It is dismissed and rebuilt on each free pickup
     * click, dismissed in onDestroy, and its container also receives the smart window view in
     * upDataAppHasOpen.
     */
    public com.torviria.widget.sheet.BottomSheetDialog freePickSheet;
    /**
     * Created on the first smart-window open in upDataAppHasOpen and reused afterwards once
     * detached from its old parent; back hides it before closing the free pickup sheet itself.
     */
    public SmartWindowView smartWindowView;
    /**
     * When true, every onResume reports an author exposure for the current item.
     */
    public boolean reportAuthorExpose;
    /** Views of the empty or load-failed page, looked up when that page is shown. */
    public ImageView emptyIcon;
    public TextView emptyText;
    public VButton emptyRetry;
    public VButton emptySetNetwork;
    /** Set when the detail request failed; reportCpdRequest then sends nothing. */
    public boolean loadFailed = false;
    /** The cp order number of the last successful pay order. */
    public String cpOrderNumber;
    /** Whether the page is in preview mode, which ends once the basic info module is hidden. */
    public boolean isPreviewMode = false;
    /**
     * The free CPD app-list request in flight. getFreeCpdAppList and onDestroy exit it and clear
     * its callback before anything replaces it.
     */
    public GetFreeFetchAppListTask freeFetchTask;
    /**
     * Operation-data request for paid items, cancelled and detached by cancelOperateDataTask
     * before each restart and in onDestroy.
     */
    public GetOperateDataTask operateDataTask;
    /**
     * The ad this page claimed from the activity's pool in onBecomeVisible; click handling, the
     * exposure report and buildCpdClickJson read their cp, cpdps and monitor data from it.
     */
    public CpdAdBean cpdAdBean;
    /**
     * Guards packageReceiver so it is registered at most once and unregistered only if it was
     * registered.
     */
    public boolean packageReceiverRegistered;
    /**
     * Context captured in onCreateView before the base view is built, used for resources, colours,
     * package checks, deeplinks and the smart window.
     */
    public Context hostContext;
    /**
     * Counts how often prepareApply showed the retain dialog. Once it is 2 or more,
     * applyAfterWallpaperCheck adds the missing 109 or 110 type itself instead of showing another
     * dialog; onClickCustomMashUp sets it back to 0.
     */
    public int applyDialogShowCount;
    public String reportTag;
    /**
     * Guards apkReceiver in registerWidgetBroadcast and unregisterWidgetBroadcast so register and
     * unregister stay paired.
     */
    public boolean apkReceiverRegistered;
    /**
     * Apply window for the little widget, rebuilt on every applyLittleWidget call; onResume
     * refreshes its button corners and onDestroy destroys it.
     */
    public LittleWidgetApplyBottomWindow widgetDialog;
    /**
     * Exchange content view, created lazily by showExchangeWindow; windowHideCallBack detaches and
     * drops it only when detailsPopUpWindow exists, otherwise it is reused.
     */
    public ExchangeUpBottomWindow exchangeWindow;
    /**
     * Sheet that hosts exchangeWindow; showExchangeWindow creates it once and afterwards only
     * dismisses and refills it. Back closes it first while it is showing.
     */
    public com.torviria.widget.sheet.BottomSheetDialog exchangeSheet;
    /**
     * Candidate ads for the free CPD module; onBecomeVisible walks it in order and claims the
     * first whose app id is not yet in the activity's pool.
     */
    public ArrayList cpdAdList;
    /**
     * Purchase content view returned by the purchase service, detached from any earlier parent
     * before it becomes the content of a new bottom sheet.
     */
    public RelativeLayout purchaseWindowView;
    /**
     * Set by updateDetailViews when compatibility is 0 and by showLoadFail for error 7 while the
     * content is not removed; it turns buying and free pickup into a toast.
     */
    public boolean isUndercarriage = false;//是否已下架
    /**
     * Login task started by the new-equipment confirmation; its results go to VipLoginCallbacks.
     */
    public GetVipMemberLogin vipLoginTask = null;
    public GetVipMemberInformationQuery vipInfoTask = null;
    /**
     * Set by the first partial updateDetailViews; onNetworkChange and onResume act on the details
     * only after that.
     */
    public boolean detailsIsLoaded = false; // 资源详情接口已经加载
    /**
     * Takes the cp order number in onPayOrderSuccess; the payment-quit request and the payment
     * check send it back with the order.
     */
    public String payOrderNo = "";//支付订单
    /**
     * Set by onGetAuthorizeNoPermission when its extra asks for it. onDestroy then clears the
     * cached paid status and resets this flag only when the clear succeeds.
     */
    public boolean needClearPayedState = false;//清除已支付状态
    /**
     * Quit report for a failed payment; onPayFailed cancels an unfinished one before posting the
     * next.
     */
    public GetPaymentQuitTask paymentQuitTask = null;
    /**
     * Limits the listType 1 authorization retry in performLoadOnlineInfo to once for the life of
     * the page.
     */
    public boolean hasRetryAuthor = false;//onGetAuthorizeFailed,is retry getAuthor
    /**
     * Second limit in performLoadOnlineInfo: a priced item not yet verified for this account gets
     * one more authorization through this flag before the page only updates its preview.
     */
    public boolean hasGetAuthor = false;//是否进行过鉴权校验
    /**
     * Set when browsing history was not saved because the page was not visible or the save was
     * deferred; onResume saves it then.
     */
    public boolean pendingStartHistory = false;
    /**
     * Set when an operation-data request starts so showPreviewContent and onResume do not start a
     * second one; onPause clears it while hiding the ad module, so the next visible resume
     * requests again.
     */
    public boolean operateDataIsLoaded = false;
    /**
     * Package of the promoted app, matched against package broadcast data; it keeps the
     * placeholder "-1" until onBecomeVisible fills the module.
     */
    public String cpdPackageName = "-1";
    /** Package add and remove broadcasts switch the promoted CPD app's button between open and install. */
    public final android.content.BroadcastReceiver packageReceiver = new android.content.BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts without data, or whose data text lacks a colon or the promoted package
            // name, are ignored. The name test is a substring match on the whole URI text.
            android.net.Uri data = intent != null ? intent.getData() : null;
            if (data == null || !data.toString().contains(":") || !data.toString().contains(cpdPackageName)) {
                return;
            }
            // ACTION_PACKAGE_REPLACED is registered too but matches neither branch, so a replace
            // leaves the button as it is.
            if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
                updateInstallTextView(true);
            } else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
                updateInstallTextView(false);
            }
        }
    };
    /**
     * Set by a click on the install button while the app is not installed; onResume then relabels
     * a still unselected button with the to-see text.
     */
    public boolean needRefreshCpd = false;
    /**
     * Set when the free pickup details show; goldHideDetails reports the time since then as the
     * stay duration.
     */
    public long detailsStartTime = 0L;
    /**
     * When true, onResume sends reportCpdRequest.
     */
    public boolean needFreeFenlaVio = false;
    /**
     * True until a free CPD exposure with app details has been reported; onBecomeVisible sets it
     * again when the page is not visible, so onResume reports later.
     */
    public boolean needCpdExpose = true;
    /**
     * Report parameters for the free CPD request, seeded with page and zero counts in
     * onCreateView, filled by onBecomeVisible and reportCpdRequest and cleared in onDestroy.
     */
    public final HashMap freeCpdParams = new HashMap<>(7);
    /**
     * Computed in prepareApply and passed as the first argument of doStartApplyRes.
     */
    public boolean needSmVipMode = false;
    /**
     * While true, opening the free pickup window shows its loading dialog first; a finished CPD
     * task in upDataBtnState sets it false before the exchange window opens.
     */
    public boolean scrollState = true;
    /**
     * Random 32-character id made by updateDetailViews for items priced -1; it tags the CPD
     * request event and the app-list task.
     */
    public String requestId = "";
    /**
     * Effect-engine APK download started by startEffectEngineUpdate; download events are acted on
     * only while it exists and is not cancelled.
     */
    public DownloadResTask effectEngineTask = null;
    /**
     * Dialog builder helper for the effect-engine install tip, kept from the last
     * showEffectEngineInstallTipsDialog.
     */
    public VDialogToolUtils vDialogTool = null;
    /**
     * The effect-engine dialog; releaseEffectEngineDialog dismisses it when showing and clears the
     * field.
     */
    public com.torviria.widget.dialog.VDialog effectEngineDialog = null;
    /**
     * dismissAddedSuccessDialog removes this task from the handler before dismissing the dialog,
     * so the pending task does not run against a dismissed dialog.
     */
    public final ImmersionOnlineRefreshTask dismissRunnable = new ImmersionOnlineRefreshTask(this);
    /**
     * Timeout task for the effect-engine dialog; releaseEffectEngineDialog removes it from the
     * handler first.
     */
    public final EffectEngineTimeoutTask effectTimeoutTask = new EffectEngineTimeoutTask(this);
    /**
     * onAddWidgetResult handles results only while this is non-zero and resType is 16.
     */
    public long widgetAddTime = 0L;
    /**
     * Cleared by onAddWidgetResult on any handled result.
     */
    public boolean isWidgetAdding = false;
    /**
     * Name of the widget being added; its files are copied once the launcher reports the add.
     */
    public String widgetId;
    /**
     * Set once the purchase pop-up passes its gates in showPurchasePopUpWindow.
     */
    public boolean purchaseWindowShown = false;
    /**
     * When true, dismissAddedSuccessDialog posts the added-successfully toast 300 ms after closing
     * the dialog; an add result of 0 clears it first.
     */
    public boolean showAddedToast = false;
    /**
     * Membership price request, replaced by requestMembershipPrice and cancelled in onDestroy
     * after its callbacks are reset.
     */
    public GetMembershipPriceTask membershipPriceTask = null;
    /**
     * Receives the load-success action registered in registerWidgetBroadcast.
     */
    public final WidgetLoadSuccessReceiver apkReceiver = new WidgetLoadSuccessReceiver(this);
    /**
     * Set when exchange window type 1 starts a cash-redeem order. It lets cashRedeemSuccess start
     * the download even when canUseNetwork is false, and is cleared when that download starts.
     */
    public boolean waitingCashRedeem = false;
    /**
     * App id key this page claimed in the activity's CPD pool; onStop hands it back through
     * removeFreeCpdPool.
     */
    public String freeCpdKey = "";
    /**
     * Created by redeemCodeResources on first use; exchangeFail and exchangeSuccess show their
     * dialogs only once it exists.
     */
    public ThemeExchanger exchangeDialogHelper = null;
    /**
     * Counts onBecomeVisible calls deferred because the pool held more than 3 entries; only the
     * first three post message 210 again.
     */
    public int fillCpdRetryCount = 0;

    /**
     * Resets and cancels the previous price task, then starts another one only when logged in and
     * online, so at most one task can call back. Offline or logged out, the field keeps the
     * cancelled task. Results arrive through updateMembershipPrice and updateMembershipError.
     */
    public static void requestMembershipPrice(ImmersionResPreviewOnline online) {
        GetMembershipPriceTask task = online.membershipPriceTask;
        if (task != null) {
            task.resetCallbacks();
            if (!online.membershipPriceTask.isCancelled()) {
                online.membershipPriceTask.cancel(true);
            }
        }
        if (BusinessAbilityHelper.isLogin() && !NetworkUtilities.isNetworkDisConnect()) {
            online.membershipPriceTask = new GetMembershipPriceTask(online);
            ThreadManager.getInstance().postTask(online.membershipPriceTask, new String[]{""});
        }
    }

    /**
     * Click on the promoted app's module or button. The install button's selected state, set by
     * updateInstallTextView from package broadcasts, chooses between opening the app and going to
     * its store page, and the click JSON gets status 1 or 0 to match. Afterwards the current ad's
     * DSP monitor URLs are reported with type 3, its click monitors fired, and the click and
     * attribution reported.
     */
    public static void handleCpdAppClick(ImmersionResPreviewOnline online, String appId, String appPackage, String thirdStParam,
            CpdAdBean cpdAd, int clickZone, boolean isInstallClick) {
        View installButton = online.advertisingInstall;
        if (installButton != null) {
            boolean status = installButton.isSelected();
            String adxStParam = null;
            JSONObject cpdOperationParam;
            if (status) {//唤醒
                // When opening, click zone 1 is reported as 2 and any other zone unchanged, e.g.
                // zone 1 gives 2, zone 3 gives 3.
                cpdOperationParam = online.buildCpdClickJson(cpdAd, clickZone == 1 ? 2 : clickZone, 1);
                if (ContextUtils2.isContextValid(online)) {
                    toOpenApp(online.getContext(), appPackage);
                }
            } else {//安装
                // needRefreshCpd is set only for a click that came from the install button itself,
                // so onResume can relabel it after returning from the store.
                if (online.advertisingInstall != null && isInstallClick) {
                    online.needRefreshCpd = true;
                }
                cpdOperationParam = online.buildCpdClickJson(cpdAd, clickZone, 0);
                if (ContextUtils2.isContextValid(online)) {
                    ThemeUtils.jumpToAppStoreDetail(online.getContext(), appId, appPackage, thirdStParam,
                            cpdOperationParam == null ? null : cpdOperationParam.toString(), isInstallClick, cpdAd.cpdAppInfo);
                }
            }
            // Monitors come from the page's cpdAdBean field, not from the cpdAd argument.
            CpdAdBean currentAd = online.cpdAdBean;
            if (currentAd != null) {
                CpdAppInfo cpdAppInfo = currentAd.getCpdAppInfo();
                if (cpdAppInfo != null && cpdAppInfo.getTransData() != null) {
                    try {
                        Map<String, Object> tmpMap = cpdAppInfo.getTransData();
                        // Trans data must hold adxStParam as a String and adxMonitorUrls as a
                        // JSONArray. A different type or a bad array element throws inside the
                        // try; the catch logs it and the click-monitor and click reports below
                        // still run.
                        adxStParam = (String) tmpMap.get("adxStParam");
                        JSONArray tmpArray = (JSONArray) tmpMap.get("adxMonitorUrls");
                        if (tmpArray != null && tmpArray.length() > 0) {
                            ArrayList<AdObject.MonitorUrl> urlList = new ArrayList<>();
                            for (int i = 0; i < tmpArray.length(); i++) {
                                urlList.add(new AdObject.MonitorUrl(tmpArray.getJSONObject(i)));
                            }
                            if (ContextUtils2.isContextValid(online)) {
                                AdObject.reportDSPMonitorEvent(online.getContext(), 3, urlList);
                            }
                        }
                    } catch (Exception e) {
                        ThemeLog.e(TAG, "error on :", e);
                    }
                }
                // Click monitors fire only for a non-empty list; otherwise only a log line is
                // written.
                if (cpdAppInfo != null && cpdAppInfo.getClickMonitors() != null
                        && cpdAppInfo.getClickMonitors().size() > 0) {
                    AdObject.reportFreeCPDMonitorurlEvent(cpdAppInfo.getClickMonitors());
                } else {
                    ThemeLog.i(TAG, "MonitorUrls is empty");
                }
            }
            // Reported on both branches; cpdOperationParam is null when the ad has no brief bean.
            com.evmerel.theme.DataGather.DataGatherManager.getInstance().reportFreeCpdClick(cpdOperationParam, adxStParam, online.themeItem.getSearchId());
            CPDDataReportManagerService cpdService = ServiceLocator.getService(CPDDataReportManagerService.class);
            if (cpdService != null) {
                cpdService.reportCpdAttributionUrlStr(BusinessConstants.FREE_CPD_TYPE);
            }
        }
    }

    /**
     * Extracts, with zip4j, every entry whose name starts with widget/etc/ into installFilePath. A
     * failing entry is logged and the loop goes on; a failure opening the archive is logged too,
     * so nothing is thrown to the caller. E.g. widget/etc/a.json is extracted, widget/w1 and key
     * are not.
     */
    public static void copyEtcFiles(String srcFile, String installFilePath) {
        try {
            ThemeLog.d(TAG, "srcFile : " + srcFile + " , installFilePath : " + installFilePath);
            net.lingala.zip4j.ZipFile zipFile = new net.lingala.zip4j.ZipFile(srcFile);
            for (net.lingala.zip4j.model.FileHeader fileHeader : zipFile.getFileHeaders()) {
                try {
                    if (fileHeader.getFileName().startsWith("widget/etc/")) {
                        ThemeFileUtils.extractSingleZipFile(zipFile, fileHeader, installFilePath);
                    }
                } catch (Exception e) {
                    ThemeLog.d(TAG, "for iterator  err: ", e);
                }
            }
        } catch (Exception e) {
            ThemeLog.d(TAG, "copyEtcFiles err: ", e);
        }
    }

    /**
     * Copies in 1 KB chunks until read returns 0 or -1, flushing after each chunk. It closes
     * neither stream; copyWidgetFiles closes both in its finally block.
     */
    public static void copyStream(InputStream in, FileOutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        while (true) {
            int read = in.read(buffer);
            if (read <= 0) {
                return;
            }
            out.write(buffer, 0, read);
            out.flush();
        }
    }

    /**
     * Detaches a reused content view from its previous parent so it can be set into a new bottom
     * sheet. A null view or a parent that is not a ViewGroup is only logged, and a removal error
     * is caught.
     */
    public static void removeViewParent(RelativeLayout layout) {
        ThemeLog.i(TAG, "removeViewParent");
        if (layout == null) {
            ThemeLog.w(TAG, "removeViewParent: view is null.");
            return;
        }
        ViewParent parent = layout.getParent();
        if (!(parent instanceof ViewGroup)) {
            ThemeLog.w(TAG, "removeViewParent: parent = " + parent);
            return;
        }
        try {
            ((ViewGroup) parent).removeView(layout);
        } catch (Exception e) {
            ThemeLog.e(TAG, "removeViewParent error ", e);
        }
    }

    /**
     * Starts the package's launch intent, or, when the package has none, an empty intent limited
     * to that package. Start failures such as no matching activity are logged, not thrown; a null
     * context or empty name does nothing.
     */
    public static void toOpenApp(Context context, String packageName) {
        if (context != null && !TextUtils.isEmpty(packageName)) {
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (launchIntent == null) {
                launchIntent = new Intent();
                launchIntent.setPackage(packageName);
            }
            try {
                context.startActivity(launchIntent);
            } catch (Exception e) {
                ThemeLog.e(TAG, "toOpenApp", e);
            }
        }
    }

    /**
     * -1 matches no error page, and show false takes the early path in showEmptyView, which hides
     * the empty layout and animates the content back in.
     */
    public final void hideEmptyView() {
        showEmptyView(-1, false);
    }

    @Override
    public final void onPreviewLoaded() {
        ThemeLog.v(TAG, "startLoadPreViewInfo");
        if (resType == 17) {
            ThemeItem item = themeItem;
            if (item != null && TextUtils.isEmpty(item.getPackageId()) && TextUtils.isEmpty(themeItem.getResId())
                    && !TextUtils.isEmpty(themeItem.getBaiduSkinToken())) {
                io.reactivex.Flowable.create(new GetResourceOuterQueryListTask(themeItem.getBaiduSkinToken()), BackpressureStrategy.BUFFER)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new PreviewInfoSubscriber(this));
                return;
            }
        }
        performLoadOnlineInfo();
    }

    @Override
    public final void enterPreviewMode() {
        View view = emptyLayout;
        if (view != null && view.getVisibility() == View.VISIBLE) {
            ToastUtils.showToast(ThemeApp.getInstance(), getString(R.string.new_empty_network_not_connected_text));
            return;
        }
        super.enterPreviewMode();
    }

    @Override
    public final void unregisterWidgetBroadcast() {
        if (apkReceiverRegistered && getActivity() != null) {
            apkReceiverRegistered = false;
            getActivity().unregisterReceiver(apkReceiver);
        }
    }

    @Override
    public final void tryApply(boolean hasPayed) {
        ThemeLog.d(TAG, "mHasPayed:" + this.hasPayed + ",price:" + themeItem.getPrice() + ",mNewRight:" + newRight
                + ",mThemeItem.getRight:" + themeItem.getRight() + ",packageId:" + themeItem.getPackageId());
        if (!this.hasPayed && MathUtils.isFloatBiggerOrEqualsZero(themeItem.getPrice())) {
            updatePriceState(hasPayed);
        } else if (this.hasPayed && MathUtils.isFloatBiggerOrEqualsZero(themeItem.getPrice())
                && (!"own".equals(newRight) || !"own".equals(themeItem.getRight()))) {
            updatePriceState(hasPayed);
        }
    }

    @Override
    public final void registerWidgetBroadcast() {
        super.registerWidgetBroadcast();
        if (!apkReceiverRegistered && getActivity() != null) {
            apkReceiverRegistered = true;
            ThemeLog.d(TAG, "  =======mApkReceiver register");
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.vivo.effectengine.widget.action.loadsuccess");
            AndroidFeatureAdapterUtils.registerReceiverWithWrapper(getActivity(), apkReceiver, filter);
        }
    }

    /**
     * realDisassembleApply turns applyTypes into the last argument of doStartApplyRes; the list is
     * cleared afterwards so the next apply starts from an empty selection.
     */
    public final void applyWithDisassembleTypes() {
        doStartApplyRes(needSmVipMode, true, false, false, DisassembleApplyUtils.realDisassembleApply(themeItem, applyTypes));
        ArrayList types = applyTypes;
        if (types != null) {
            types.clear();
        }
    }

    /**
     * The special try-use ends only when exactly one special try is recorded, it was for this
     * resource id and the category is 1; the count becomes -1 and the flag false. Called after
     * payment and after a successful CPD task.
     */
    public final void cleartSpecialTryUseDataIfNeeded() {
        ThemeLog.d(TAG, "cleartSpecialTryUseData: mNewRight=" + newRight);
        if (TryUseUtils.getSpecialTryUseSPtimes() == 1
                && TextUtils.equals(TryUseUtils.getSpecialTryUseResId(), themeItem.getResId()) && themeItem.getCategory() == 1) {
            TryUseUtils.setSpecialTryUseSPtimes(-1);
            TryUseUtils.hasSpecialTryout = false;
        }
        //金币资源需要通知更新widget
        if (themeItem.getCategory() == 16) {
            ThemeLog.i(TAG, "Gold coin exchange refresh widget - ");
            WidgetUtils.getInstance().updateWidget();
        }
    }

    @Override
    public void cashRedeemSuccess() {
        super.cashRedeemSuccess();
        ThemeLog.v(TAG, "cashRedeemSuccess ");
        hasPayed = true;
        isExchange = false;
        themeItem.setHasPayed(true);
        themeItem.setIsExchange(isExchange);
        themeItem.setRight("own");
        DetailsPageBottomButtonView view = bottomButtonView;
        if (view != null) {
            view.initData(themeItem, false);
        }
        if (themeItem != null) {
            ThemeLog.d(TAG, "cashRedeemSuccess save resType:" + themeItem.getCategory());
            ThemeUtils.savePaidRes(themeItem, themeItem.getCategory());
        }
        sendNotification(new ThemeNotificationBuilder().setResChangeEvent(11, themeItem).build());
        if ((canUseNetwork() || waitingCashRedeem) && themeItem != null) {
            ThemeLog.v(TAG, "startDownloadRes");
            waitingCashRedeem = false;
            startDownloadAfterCheck(themeItem, themeItem.getHasUpdate(), "own");
            if (exchangeWindow != null) {
                exchangeWindow.hidePurchaseLayout();
            }
            if (freePickUpWindow != null) {
                freePickUpWindow.hidePurchaseLayout();
            }
        }
        UpdateTryUseButtonEventMessage message = new UpdateTryUseButtonEventMessage(themeItem);
        org.greenrobot.eventbus.EventBus.getDefault().post(message);
    }

    @Override
    public void colorChangeNotice(SystemColorOrFilletEventMessage message) {
        super.colorChangeNotice(message);
        if (message.isColorChanged()) {
            if (purchaseService != null) {
                purchaseService.updateColorChangeRefresh();
            }
            View view = advertisingInstall;
            if (view != null && view.getVisibility() == View.VISIBLE && themeItem != null && hostContext != null) {
                String colorKeyStr = CommonUtils2.getInstance().getFinallyColorKey(themeItem);
                // The default colour key on a non-fold device goes through getOS4SysColor with the
                // key's HSB colour; any other key, or a fold device, uses the HSB colour as it is.
                int color = TextUtils.equals(colorKeyStr, ThemeColorUtils.DEFAULT_COLOR_KEY)
                        && !CommonUtils2.getInstance().isFold()
                        ? ThemeIconUtils.getOS4SysColor(2, 1, ThemeColorUtils.newInstance().getHSBColourC(colorKeyStr))
                        : ThemeColorUtils.newInstance().getHSBColourC(colorKeyStr);
                ThemeIconUtils.setViewRoundCornerFilledBackground(advertisingInstall,
                        hostContext.getResources().getDimensionPixelOffset(R.dimen.margin_20), 4, color);
            }
        }
        if (message.isFilletChanged()) {
            if (freePickUpWindow != null) {
                freePickUpWindow.updateFreeFillet();
            }
            if (purchaseService != null) {
                purchaseService.updateFitRoundedCorners();
            }
        }
    }

    /**
     * Installs one widget from its archive at filePath under the install root for 16, in resId/:
     * makes the root, resId and widget directories and sets their permissions, then copies
     * widget/<widgetId>, key and description.xml only where the target file is missing, and the
     * etc files when widget/etc is absent. Existing files are left as they are. Returns SUCCESS
     * after a final permission pass over the resId directory.
     */
    public ResApplyManager.Result copyWidgetFiles(int widgetUseStat, String filePath, String resId, String widgetId) {
        // Empty arguments are reported with marker 1, the use stat and the raw values, and FAILED
        // is returned before anything on disk is touched.
        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(resId) || TextUtils.isEmpty(widgetId)) {
            ThemeLog.d(TAG, "apply widget:filename or widgetId or resId is null");
            ArrayList<String> list = new ArrayList<>();
            list.add(String.valueOf(1));
            list.add(String.valueOf(widgetUseStat));
            list.add(widgetId);
            list.add(filePath);
            list.add(resId);
            FFPMHelper.getInstance().reportFFPMData("10003_60", 3, 1, list);
            return ResApplyManager.Result.FAILED;
        }
        ZipFile zipFile = null;
        InputStream widgetIn = null;
        FileOutputStream widgetOut = null;
        InputStream keyIn = null;
        FileOutputStream keyOut = null;
        InputStream descIn = null;
        FileOutputStream descOut = null;
        // Declared outside the try so the catch can report the ownership of whichever directories
        // were already computed; they stay empty when the failure comes earlier.
        String installRoot = "";
        String resDir = "";
        String widgetDir = "";
        try {
            File srcFile = new File(filePath);
            ThemeLog.d(TAG, "filename = " + filePath + " srcFile=" + srcFile + " widgetId=" + widgetId);
            if (!srcFile.exists()) {
                ThemeLog.d(TAG, "itz file not exists");
                return ResApplyManager.Result.FAILED;
            }
            zipFile = new ZipFile(srcFile);
            installRoot = InstallPathUtils.getDataInstallPath(16);
            resDir = installRoot + resId + "/";
            widgetDir = resDir + "widget/";
            File rootDirFile = new File(installRoot);
            // A new directory gets its permissions only if mkdir worked; an existing one gets them
            // again on every call. The root uses chmodDir, the other two chmod.
            if (!rootDirFile.exists()) {
                rootDirFile.mkdir();
                if (rootDirFile.exists()) {
                    ThemeUtils.chmodDir(rootDirFile);
                }
            } else {
                ThemeUtils.chmodDir(rootDirFile);
            }
            File resDirFile = new File(resDir);
            if (!resDirFile.exists()) {
                resDirFile.mkdir();
                if (resDirFile.exists()) {
                    ThemeUtils.chmod(resDirFile);
                }
            } else {
                ThemeUtils.chmod(resDirFile);
            }
            File widgetDirFile = new File(widgetDir);
            if (!widgetDirFile.exists()) {
                widgetDirFile.mkdir();
                if (widgetDirFile.exists()) {
                    ThemeUtils.chmod(widgetDirFile);
                }
            } else {
                ThemeUtils.chmod(widgetDirFile);
            }
            // E.g. resId r1 and widgetId w1 copy archive entry widget/w1 to <root>r1/widget/w1; a
            // missing entry returns FAILED with key and description not yet copied.
            File widgetDestFile = new File(widgetDir, widgetId);
            if (widgetDestFile.exists()) {
                ThemeLog.d(TAG, "apply widget:widgetDestFile exists");
            } else {
                ZipEntry widgetEntry = zipFile.getEntry("widget/" + widgetId);
                if (widgetEntry == null) {
                    ThemeLog.d(TAG, "apply widget:widgetEntry is null");
                    return ResApplyManager.Result.FAILED;
                }
                widgetIn = zipFile.getInputStream(widgetEntry);
                widgetOut = new FileOutputStream(widgetDestFile);
                copyStream(widgetIn, widgetOut);
                ThemeLog.d(TAG, "apply widget:copy widget file");
            }
            ThemeLog.d(TAG, "copyWidgetFiles : apply Widget File Path = " + widgetDestFile.getAbsolutePath());
            // key and description.xml sit in the resId directory, one level above the widget
            // directory, and come from the archive root.
            File keyFile = new File(resDir, "key");
            if (keyFile.exists()) {
                ThemeLog.d(TAG, "apply widget keyFile exists");
            } else {
                ZipEntry keyEntry = zipFile.getEntry("key");
                if (keyEntry == null) {
                    ThemeLog.d(TAG, "apply widget keyEntry is null1");
                    return ResApplyManager.Result.FAILED;
                }
                keyIn = zipFile.getInputStream(keyEntry);
                keyOut = new FileOutputStream(keyFile);
                copyStream(keyIn, keyOut);
                ThemeLog.d(TAG, "apply widget:copy keyFile");
            }
            File descriptionFile = new File(resDir, "description.xml");
            if (descriptionFile.exists()) {
                ThemeLog.d(TAG, "apply widget:descriptionFile exists");
            } else {
                ZipEntry descriptionEntry = zipFile.getEntry("description.xml");
                if (descriptionEntry == null) {
                    ThemeLog.d(TAG, "apply widget descriptionEntry is null1");
                    return ResApplyManager.Result.FAILED;
                }
                descIn = zipFile.getInputStream(descriptionEntry);
                descOut = new FileOutputStream(descriptionFile);
                copyStream(descIn, descOut);
                ThemeLog.d(TAG, "apply widget:copy descFile");
            }
            // The etc files are extracted only when widget/etc is absent; copyEtcFiles gets resDir
            // as its destination and swallows its own errors, so this step cannot fail the call.
            if (new File(widgetDir, "etc").exists()) {
                ThemeLog.d(TAG, "apply widget:etc exists");
            } else {
                copyEtcFiles(srcFile.getPath(), resDir);
            }
            ApplyThemeUtils.chmodFile(resDirFile);
            return ResApplyManager.Result.SUCCESS;
        } catch (Exception e) {
            ThemeLog.e(TAG, "apply widget:" + e.getMessage());
            ArrayList<String> list = new ArrayList<>();
            list.add(String.valueOf(2));
            list.add(VLog.getStackTraceString(e));
            list.add(ThemeFileUtils.getFileOwnerInfoFromPath(ThemeApp.getInstance(), installRoot).toString());
            list.add(ThemeFileUtils.getFileOwnerInfoFromPath(ThemeApp.getInstance(), resDir).toString());
            list.add(ThemeFileUtils.getFileOwnerInfoFromPath(ThemeApp.getInstance(), widgetDir).toString());
            list.add(resId);
            FFPMHelper.getInstance().reportFFPMData("10003_60", 3, 1, list);
            return ResApplyManager.Result.FAILED;
        } finally {
            VivoIoUtils.closeSilently(widgetIn);
            VivoIoUtils.closeSilently(widgetOut);
            VivoIoUtils.closeSilently(keyIn);
            VivoIoUtils.closeSilently(keyOut);
            VivoIoUtils.closeSilently(descIn);
            VivoIoUtils.closeSilently(descOut);
            VivoIoUtils.closeSilently(zipFile);
        }
    }

    @Override
    public final void finishLocalDataLoad() {
        if (SharedPrefUtils.isBasicServiceType()) {
            ThemeItem item = themeItem;
            if (item != null && !item.getIsInnerRes() && !themeItem.getFlagDownload()) {
                dialogHelper.requestUserAgreementDialog(splashHelper);
            }
            return;
        }
        super.finishLocalDataLoad();
    }

    @Override
    public void exchangeFail(String replyCode) {
        FFPMHelper.getInstance().reportFFPMData("10003_21", 2, 1, 1, replyCode);
        DataGatherUtils.reportExchangeFail(replyCode);
        if (exchangeDialogHelper != null && !getActivity().isFinishing()) {
            exchangeDialogHelper.showExchangeFailDialog(getContext(), replyCode);
            if (exchangeDialogHelper.isResetExchangeStatus(replyCode)) {
                isExchange = false;
            }
        }
    }

    @Override
    public void exchangeOnClick(int windowType) {
        ThemeLog.d(TAG, "exchangeOnClick: windowType = " + windowType);
        if (windowType == 1 && !BusinessAbilityHelper.isPaymentManagerReleased(callbackId)) {
            waitingCashRedeem = true;
            if (ContextUtils2.isContextValid(this)) {
                BusinessAbilityHelper.startCashRedeemOrder(callbackId, getContext(), themeItem, this);
            }
        } else if (windowType == 2 && themeItem != null) {
            ThemeLog.v(TAG, "exchangeOnClick : startDownloadRes");
            waitingCashRedeem = false;
            startDownloadAfterCheck(themeItem, themeItem.getHasUpdate(), "own");
            if (exchangeWindow != null) {
                exchangeWindow.hidePurchaseLayout();
            }
            if (freePickUpWindow != null) {
                freePickUpWindow.hidePurchaseLayout();
            }
        }
        View view = container.findViewById(R.id.respreview_vip_open_lable_layout);
        if (view != null && view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void exchangeSuccess() {
        if (exchangeDialogHelper != null && !getActivity().isFinishing()) {
            exchangeDialogHelper.showExchangeSuccessDialog(getContext(), themeItem);
            hasPayed = true;
            isExchange = false;
            themeItem.setHasPayed(true);
            themeItem.setIsExchange(isExchange);
            sendNotification(new ThemeNotificationBuilder().setResChangeEvent(13, themeItem).build());
            VivoDataReporter.getInstance().reportExchange("045|002|139|064", getArguments() != null ? getArguments().getString("frompkg") : null, redeemCode, -1, -1);
            if (themeItem.getIsTryUsing()) {
                if (ContextUtils2.isContextValid(this)) {
                    TryUseUtils.cancelTryUseTimer(getContext(), resType);
                }
                BusinessAbilityHelper.canelNotification(themeItem.getCategory());
            }
            if (themeItem != null) {
                ThemeLog.d(TAG, "exchangeSuccess-- mThemeItem.getCategory():" + themeItem.getCategory());
                ThemeUtils.savePaidRes(themeItem, themeItem.getCategory());
            }
            if (canUseNetwork()) {
                startDownloadAfterCheck(themeItem, themeItem.getHasUpdate(), "own");
            }
            if (themeItem != null && bottomButtonView != null) {
                bottomButtonView.initData(themeItem, false);
            }
            showPreviewContent(themeItem);
        }
    }

    /**
     * Nothing is sent after a load failure. Otherwise themetype and resid are added to the shared
     * params, which already carry the page and fill values from onCreateView and onBecomeVisible.
     */
    public final void reportCpdRequest() {
        if (loadFailed) {
            return;
        }
        needFreeFenlaVio = false;
        HashMap params = freeCpdParams;
        params.put("themetype", "" + themeItem.getCategory());
        params.put("resid", themeItem.getResId());
        VivoDataReporter.getInstance().reportCPDRequest(params);
    }

    /**
     * Only a showing dialog is handled: the pending dismiss task is removed, the dialog closed and
     * the field cleared, then the success toast follows 300 ms later if showAddedToast is set.
     */
    public final void dismissAddedSuccessDialog() {
        Dialog dialog = loadingDialog;
        if (dialog != null && dialog.isShowing()) {
            handler.removeCallbacks(dismissRunnable);
            loadingDialog.dismiss();
            if (loadingDialog != null) {
                loadingDialog = null;
            }
            if (showAddedToast) {
                ThemeLog.d(TAG, "show Added Success Toast");
                handler.postDelayed(() -> ToastUtils.showToast(ThemeApp.getInstance(), ThemeApp.getInstance().getString(R.string.added_successfully_new)), 300L);
            }
        }
    }

    /**
     * The previous task is exited and its callback cleared first so a stale list cannot reach
     * FreeCallBack; the new task carries requestId from updateDetailViews plus the current type
     * and item.
     */
    public void getFreeCpdAppList() {
        GetFreeFetchAppListTask task = freeFetchTask;
        if (task != null) {
            CpdUtils.exitAsyncTask(task);
            freeFetchTask.setCallback(null);
        }
        freeFetchTask = new GetFreeFetchAppListTask(new FreeCallBack(this), resType, themeItem);
        freeFetchTask.setThemeReqId(requestId);
        ThreadManager.getInstance().postTask(freeFetchTask, new String[]{""});
    }

    @Override
    public void goldHideDetails(boolean showTrialGuide) {
        isCollectLoaded = false;
        ThemeItem item = themeItem;
        if (item != null && showTrialGuide) {
            showTrialGuideLayout(item);
        }
        if (exchangeWindow == null && getActivity() instanceof ImmersionResPreviewActivity) {
            ((ImmersionResPreviewActivity) getActivity()).setScrollable(true);
        }
        if (themeItem != null && resListInfo != null && freePickUpWindow != null) {
            ArrayList<Integer> clickModules = freePickUpWindow.getFreeOfChargeClickModule();
            // Two or more clicks report 3, none reports 4, exactly one reports that click's own
            // module. E.g. [2] gives 2, [1, 2] gives 3, [] gives 4.
            int clickModule = clickModules.size() >= 2 ? 3
                    : clickModules.size() == 0 ? 4
                    : clickModules.size() == 1 ? clickModules.get(0).intValue() : 0;
            VivoDataReporter.getInstance().reportExitHalfDetailExposure(themeItem, resListInfo, clickModule,
                    freePickUpWindow.getReqId(), freePickUpWindow.getCpdReqId(),
                    System.currentTimeMillis() - detailsStartTime);
            // The free pick window is destroyed and dropped only when detailsPopUpWindow exists.
            // Otherwise it is kept for reuse.
            if (detailsPopUpWindow != null) {
                if (freePickUpWindow != null) {
                    freePickUpWindow.onDestroy();
                }
                freePickUpWindow = null;
            }
            if (exchangeWindow == null) {
                WindowStyleUtils.getInstance().refreshSystemUI(getActivity(), false);
            }
        }
    }

    @Override
    public void goldOnClick() {
        super.goldOnClick();
        ThemeLog.i(TAG, " : goldOnClick");
        ThemeLog.v(TAG, "startGoldExchange ");
        AccountService service = accountService;
        if (service != null && service.isLogin()) {
            if (!NetworkUtilities.isNetworkDisConnect()) {
                if (!BusinessAbilityHelper.isPaymentManagerReleased(callbackId) && ContextUtils2.isContextValid(this)) {
                    BusinessAbilityHelper.getGoldBalance(callbackId, getContext());
                }
            } else {
                ToastUtils.showLongNetworkErrorToast();
            }
        } else if (!NetworkUtilities.isNetworkDisConnect() && getActivity() != null) {
            if (accountService != null) {
                accountService.toVivoAccount(getActivity());
            } else {
                ToastUtils.showLongNetworkErrorToast();
            }
        } else {
            ToastUtils.showLongNetworkErrorToast();
        }
        VivoDataReporter.getInstance().reportResPreviewBuyDialogClick("1", "3",
                purchaseService != null ? purchaseService.getButtonInclude() : "", themeItem);
    }

    @Override
    public void goldShouDetails() {
        isCollectLoaded = true;
        detailsStartTime = System.currentTimeMillis();
        WindowStyleUtils.getInstance().refreshSystemUI(getActivity(), true);
    }

    /**
     * Exits any running detail task, builds the details and preview-size URIs, decides whether
     * authorization must run or the preview only updates, then requests detail data with preview
     * type 102 and this fragment as the listener.
     */
    public final void performLoadOnlineInfo() {
        if (resQueryMgr != null) {
            resQueryMgr.callCustomMethod("exitPreviewDetailTask");
        } else {
            ThemeLog.d(TAG, "exitPreviewDetailTask mResQueryManager is null");
        }
        if (themeItem != null && (!TextUtils.isEmpty(resId) || !TextUtils.isEmpty(packageId))) {
            // A resId without the custom flag, or failing that a packageId, gives the details URI;
            // otherwise eventTag keeps its earlier value.
            if (!TextUtils.isEmpty(resId) && !resId.contains(ThemeConstants.SYRIBEX_CUSTOME_FLAG)) {
                eventTag = ThemeUriUtils.getInstance().getDetailsUri(themeItem, dataGatherInfo, resListInfo, isVipUser, true);
            } else if (!TextUtils.isEmpty(packageId)) {
                eventTag = ThemeUriUtils.getInstance().getDetailsUri(themeItem, dataGatherInfo, resListInfo, isVipUser, true);
            }
        }
        ThemeLog.d(TAG, "mPreviewUrl is " + eventTag);
        // The preview-size URI is built only for resType 1, 4, 18 and 20.
        if (themeItem != null && (resType == 1 || resType == 4 || resType == 18 || resType == 20)) {
            lastPreviewKey = ThemeUriUtils.getInstance().getPreviewImgSizeUri(themeItem);
        }
        // Authorization is considered only for items downloaded or downloading and not category
        // 17. For try-use rights it runs when paid, or once for listType 1; any other case just
        // sends the preview update.
        if (themeItem != null && (themeItem.getFlagDownload() || themeItem.getFlagDownloading()) && themeItem.getCategory() != 17) {
            if (ThemeUtils.isTryuseRes(newRight)) {
                if (hasPayed) {
                    BusinessAbilityHelper.startAuthorize(callbackId, packageId, themeItem, "own", hasPayed);
                } else if (listType == 1 && !hasRetryAuthor) {
                    hasRetryAuthor = true;
                    BusinessAbilityHelper.startAuthorize(callbackId, packageId, themeItem, "own", hasPayed);
                } else {
                    sendPreviewUpdateMessage();
                }
            } else if (accountService != null && MathUtils.isFloatBiggerOrEqualsZero(themeItem.getPrice())
                    && (themeItem.getVerifyFlag() == 0
                    || !TextUtils.equals(themeItem.getOpenId(), accountService.getAccountInfo("openid")))) {
                if (hasPayed) {
                    BusinessAbilityHelper.startAuthorize(callbackId, packageId, themeItem, "own", hasPayed);
                } else if (listType == 1 && !hasRetryAuthor) {
                    hasRetryAuthor = true;
                    BusinessAbilityHelper.startAuthorize(callbackId, packageId, themeItem, "own", hasPayed);
                } else if (!hasGetAuthor) {
                    BusinessAbilityHelper.startAuthorize(callbackId, packageId, themeItem, "own", hasPayed);
                    hasGetAuthor = true;
                } else {
                    sendPreviewUpdateMessage();
                }
            } else {
                sendPreviewUpdateMessage();
            }
        } else {
            sendPreviewUpdateMessage();
        }
        ResListVO resListVO = new ResListVOBuilder()
                .setThemeItem(themeItem)
                .setDataGatherInfo(dataGatherInfo)
                .setResListInfo(resListInfo)
                .setHasPayed(hasPayed)
                .setPreviewUrl(eventTag)
                .setPreviewSizeUrl(lastPreviewKey)
                .setPreviewType(102)
                .build();
        if (resQueryMgr != null) {
            resQueryMgr.requestDetailData(resListVO, this);
        } else {
            ThemeLog.d(TAG, "doPerformLoadOnlineInfo mResQueryManager is null");
        }
    }

    @Override
    public void hasCacheAndDisconnected(ThemeItem cachedItem, boolean hasPayed) {
        ThemeLog.v(TAG, "hasCacheAndDisconnected");
        if (!isFragmentActive()) {
            ThemeLog.w(TAG, "hasCacheAndDisconnected: fragment not active, skip UI update");
            return;
        }
        super.hasCacheAndDisconnected(cachedItem, hasPayed);
        resId = cachedItem.getResId();
        themeItem.setResId(cachedItem.getResId());
        themeItem.setName(cachedItem.getName());
        themeItem.setPrice(cachedItem.getPrice());
        themeItem.setPrePrice(cachedItem.getPrePrice());
        themeItem.setDownloadUrl(cachedItem.getDownloadUrl());
        themeItem.setAuthor(cachedItem.getAuthor());
        themeItem.setSize(cachedItem.getSize());
        themeItem.setPreviewUrl(cachedItem.getPreviewUrlList());
        themeItem.setNewPreviewImgs(cachedItem.getNewPreviewImgs());
        themeItem.setDescription(cachedItem.getDescription());
        tryApply(hasPayed);
        if (themeItem.getCategory() == 14 || themeItem.getCategory() == 2) {
            loadLocalRes();
        }
        setAdapterThemeItem(themeItem);
        initStoriesProgress();
        if (!TextUtils.isEmpty(cachedItem.getColorInterval())) {
            themeItem.setColorInterval(cachedItem.getColorInterval());
        }
        showPreviewContent(themeItem);
        handleTryUse();
    }

    @Override
    public final void showPreviewContent(ThemeItem availableItem) {
        ThemeLog.v(TAG, "setInitDataSuccess");
        super.showPreviewContent(availableItem);
        // False only when offline and the item is downloaded; offline and not downloaded gives
        // true.
        boolean isOpenRes = !(NetworkUtilities.isNetworkNotConnected() && availableItem.getFlagDownload());
        // Buying is offered unless the user may already use it (VIP free use for a VIP user, or
        // paid), the price is above zero, and the category is not 2, 9, 12, 14 or 17. E.g. price
        // 3, unpaid, non-VIP, category 1 gives true.
        boolean isPay = !(themeItem.isVipFreeUse() && isVipUser || hasPayed)
                && MathUtils.isFloatBiggerThanZero(availableItem.getPrice()) && availableItem.getCategory() != 2
                && availableItem.getCategory() != 9 && availableItem.getCategory() != 14
                && availableItem.getCategory() != 12 && availableItem.getCategory() != 17;

        // Label choice for a priced item: VIP free use for a VIP user, VIP free use for a non-VIP,
        // a VIP discount, or a plain discount label for a non-VIP on an ordinary item.
        if (themeItem == null || MathUtils.isFloatBiggerThanZero(themeItem.getPrice())) {
            boolean vipFreeUse = themeItem.isVipFreeUse()
                    || (extraBundle != null && extraBundle.getBoolean("vipFreeUse"));
            // VIP free use for a VIP who is not exchanging hides the rating, discount and see-VIP
            // views and shows the free label instead.
            if (vipFreeUse && !isExchange && isVipUser) {
                ratingLayout.setBackgroundResource(R.drawable.tv_free_orange_fold);
                ratingLayout.setVisibility(View.GONE);
                discountView.setVisibility(View.GONE);
                seeVipText.setVisibility(View.GONE);
                discountView.setText(ThemeApp.getInstance().getResources().getString(R.string.vip_free_no_translate));
                setTextMargin(getResources().getDimensionPixelSize(R.dimen.margin_4));
                discountView.setMaxWidth(Integer.MAX_VALUE);
                if (freeLabelText != null) {
                    freeLabelText.setVisibility(View.VISIBLE);
                    freeLabelText.setText(ThemeApp.getInstance().getString(R.string.vip_free_no_translate));
                }
            } else if (!isVipUser && availableItem.isVipFreeUse()) {
                ratingLayout.setBackgroundResource(R.drawable.ic_vip_label_icon);
                ratingLayout.setVisibility(View.VISIBLE);
                discountView.setVisibility(View.VISIBLE);
                seeVipText.setVisibility(View.VISIBLE);
                setTextMargin(0);
                discountView.setMaxWidth(getResources().getDimensionPixelSize(R.dimen.margin_40));
            } else if (themeItem != null && isVipUser && !themeItem.isVipFreeUse()) {
                String discountValue = themeItem.getVipDisCount();
                if (discountValue == null) {
                    ratingLayout.setVisibility(View.GONE);
                    discountView.setVisibility(View.GONE);
                } else {
                    ratingLayout.setBackgroundResource(R.drawable.tv_free_orange_fold);
                    ratingLayout.setVisibility(View.VISIBLE);
                    discountView.setVisibility(View.VISIBLE);
                    seeVipText.setVisibility(View.GONE);
                    discountView.setText(String.format(ThemeApp.getInstance().getString(R.string.vip_seven_fold), discountValue));
                    setTextMargin(getResources().getDimensionPixelSize(R.dimen.margin_4));
                    discountView.setMaxWidth(Integer.MAX_VALUE);
                    updateDiscountLabel(themeItem);
                }
            } else if (themeItem != null && !isVipUser && !availableItem.isVipFreeUse()) {
                updateDiscountLabel(themeItem);
            }
        }

        initActionButtons(isOpenRes, isOpenRes, isOpenRes, isPay, availableItem);

        updateDetailsModule(availableItem, true, !CommonUtils2.getInstance().isLite());

        // The price row is shown for every item except official category 2 items.
        if (availableItem.getCategory() != 2 || !availableItem.isOfficial()) {
            buttonLayout.setVisibility(View.VISIBLE);
            priceText.setText(formatTitle(ImmersionResBasePreview.getPriceStrings(availableItem.getPrice())));
            try {
                // Price -1 keeps the price text; 0 shows the limited-time free label and, if the
                // pre-price is above zero, the crossed pre-price; a price below the pre-price
                // shows both; an equal or higher price shows both texts as they are. E.g. price 5
                // and pre-price 8 take the third branch.
                if (MathUtils.numAEqualsNumB(availableItem.getPrice(), "-1")) {
                    priceText.setVisibility(View.VISIBLE);
                } else if (MathUtils.isFloatEqualsZero(availableItem.getPrice())) {
                    priceText.setVisibility(View.GONE);
                    discountPriceText.setVisibility(View.GONE);
                    if (freeLabelText != null) {
                        freeLabelText.setVisibility(View.VISIBLE);
                        String freeLabelContent = ThemeApp.getInstance().getString(R.string.time_limit)
                                + ThemeApp.getInstance().getString(R.string.default_prize);
                        freeLabelText.setText(freeLabelContent);
                    }
                    if (MathUtils.isFloatBiggerThanZero(availableItem.getPrePrice())) {
                        discountPriceText.setText(ThemeApp.getInstance().getResources().getString(R.string.placeholder,
                                ImmersionResBasePreview.getPriceStrings(availableItem.getPrePrice())[0]));
                        if (!TextUtils.isEmpty(discountPriceText.getText())) {
                            bottomBannerLayout.setVisibility(View.VISIBLE);
                            dateTextView.post(new PreviewLayoutWidthRunnable(this));
                        }
                    }
                } else if (!MathUtils.numAEqualsNumB(availableItem.getPrePrice(), availableItem.getPrice())
                        && !MathUtils.numABiggerThanNumB(availableItem.getPrice(), availableItem.getPrePrice())) {
                    if (MathUtils.numABiggerThanNumB(availableItem.getPrePrice(), availableItem.getPrice())) {
                        boolean vipFreeUse = themeItem != null && (themeItem.isVipFreeUse()
                                || (extraBundle != null && extraBundle.getBoolean("vipFreeUse")));
                        // In the discounted case: VIP free use for a VIP hides both prices; a VIP
                        // on a VIP-supported category shows both; everyone else also gets the
                        // after-discount label and the divider.
                        if (vipFreeUse && !isExchange && isVipUser) {
                            discountPriceText.setVisibility(View.GONE);
                            priceText.setVisibility(View.GONE);
                        } else if (themeItem != null && isVipUser && !themeItem.isVipFreeUse()
                                && CommonUtils2.getInstance().resTypeSupportVip(themeItem.getCategory())) {
                            discountPriceText.setVisibility(View.VISIBLE);
                            priceText.setVisibility(View.VISIBLE);
                        } else {
                            discountPriceText.setVisibility(View.VISIBLE);
                            priceText.setVisibility(View.VISIBLE);
                            dateTextView.setText(R.string.price_after_discount);
                            dividerView.setVisibility(View.VISIBLE);
                        }
                        discountPriceText.setText(ThemeApp.getInstance().getResources().getString(R.string.placeholder,
                                ImmersionResBasePreview.getPriceStrings(availableItem.getPrePrice())[0]));
                        if (!TextUtils.isEmpty(discountPriceText.getText())) {
                            bottomBannerLayout.setVisibility(View.VISIBLE);
                            dateTextView.post(new PreviewLayoutTask(this));
                        }
                    }
                } else {
                    discountPriceText.setVisibility(View.VISIBLE);
                    priceText.setVisibility(View.VISIBLE);
                }
                // The spoken text joins the price, the visible pre-price and, when the rating
                // label shows, its discount and see-VIP texts.
                StringBuilder stringBuilder = new StringBuilder();
                if (priceText.getText() != null) {
                    stringBuilder.append(priceText.getText().toString());
                }
                if (discountPriceText.getText() != null && discountPriceText.getVisibility() == View.VISIBLE) {
                    stringBuilder.append(discountPriceText.getText().toString());
                }
                if (discountView.getText() != null && ratingLayout.getVisibility() == View.VISIBLE) {
                    stringBuilder.append(discountView.getText().toString());
                }
                if (seeVipText.getText() != null && ratingLayout.getVisibility() == View.VISIBLE) {
                    stringBuilder.append(seeVipText.getText().toString());
                }
                //跳转会员中心文本相关 TalkBack
                if (ratingLayout.getVisibility() == View.VISIBLE) {
                    StringBuilder doubleTapDesc = stringBuilder.append(ThemeApp.getInstance().getResources()
                            .getString(R.string.speech_text_button));
                    AccessibilityUtils2.setDoubleTapDesc(buttonLayout, doubleTapDesc.toString());
                } else {
                    buttonLayout.setFocusable(true);
                    buttonLayout.setFocusableInTouchMode(true);
                    buttonLayout.setClickable(true);
                    AccessibilityUtils2.setPlainTextDesc(buttonLayout, stringBuilder.toString());
                }
                AccessibilityUtils2.ignoreChildAccessibility(buttonLayout, ratingLayout);
            } catch (Exception e) {
                ThemeLog.e("ImmersionResBasePreview", "setInitDataSuccess THEME DESKTOP : ", e);
            }
        }
        updateResourceButton(availableItem);
        // Operation data is requested once per load, for a paid price while the page is visible.
        if (!operateDataIsLoaded && isPaidPrice() && isPageVisible) {
            startOperateDataTask();
        }
        // The manager is looked up again after release only for the log line.
        if (!BusinessAbilityHelper.isPaymentManagerReleased(callbackId)) {
            BusinessAbilityHelper.releaseCallback(callbackId);
            boolean paymentManagerReleased = BusinessAbilityHelper.isPaymentManagerReleased(callbackId);
            ThemeLog.e(TAG, "this RES NAME  = " + availableItem.getName() + " , paymenManager has  release ? " + paymentManagerReleased);
        }
        BusinessAbilityHelper.constructPaymentManager(callbackId, this, false, !ThemeDialogManager.needShowUserInstructionDialog(), dataGatherInfo);
        setUpResourceTrial();
    }

    /**
     * Cancels the running request and clears its callbacks so a late result is dropped.
     */
    public final void cancelOperateDataTask() {
        ThemeLog.v(TAG, "exitOperateDataTask");
        if (operateDataTask != null) {
            if (!operateDataTask.isCancelled()) {
                operateDataTask.cancel(true);
            }
            operateDataTask.setCallbacks(null);
        }
    }

    /**
     * The flag is set before starting so showPreviewContent, onResume and updateDetailViews do not
     * start a second request.
     */
    public final void startOperateDataTask() {
        operateDataIsLoaded = true;
        cancelOperateDataTask();
        operateDataTask = new GetOperateDataTask(themeItem, isVipUser);
        operateDataTask.setCallbacks(new OperateDataCallback(this));
        ThreadManager.getInstance().postTask(operateDataTask, new String[]{""});
    }

    /**
     * Returns null when the ad or its brief bean is missing. cp and cpdps come from the page's
     * cpdAdBean field; package, app id and trans data from the argument. request_id and
     * request_time are added only as a pair. A JSONException is logged and the partly filled
     * object still returned.
     */
    public final JSONObject buildCpdClickJson(CpdAdBean cpdAd, int clickZone, int status) {
        if (cpdAd == null) {
            return null;
        }
        AppDetailBriefBean appDetailBriefBean = cpdAd.getAppDetailBriefVO();
        if (appDetailBriefBean == null) {
            return null;
        }
        CpdAppInfo cpdAppInfo = cpdAd.getCpdAppInfo();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("event_id", "085|003|01|064");
            if (cpdAdBean != null) {
                jsonObject.put("cp", cpdAdBean.getCp());
                jsonObject.put("cpdps", cpdAdBean.getCpdps());
            }
            if (themeItem != null) {
                jsonObject.put("resid", themeItem.getResId());
                jsonObject.put("themetype", themeItem.getCategory());
                String reqId = themeItem.getRequestId();
                String requestTime = themeItem.getRequestTime();
                if (!TextUtils.isEmpty(reqId) && !TextUtils.isEmpty(requestTime)) {
                    jsonObject.put("request_id", reqId);
                    jsonObject.put("request_time", requestTime);
                }
                jsonObject.put("page_from", String.valueOf(themeItem.getPageFrom()));
            }
            jsonObject.put("click_zone", clickZone);
            jsonObject.put("status", status);
            jsonObject.put("theme_place_type", "iThemeRecommend");
            jsonObject.put("app_package", appDetailBriefBean.getPackageName());
            jsonObject.put("app_id", appDetailBriefBean.getAppId());
            jsonObject.put("v_level", 0);
            if (cpdAppInfo != null && cpdAppInfo.getTransData() != null) {
                jsonObject.put("adx_st_param", cpdAppInfo.getTransData().get("adxStParam"));
            }
        } catch (JSONException e) {
            ThemeLog.e(TAG, "getThirdStParam: error = " + e.getMessage());
        }
        return jsonObject;
    }

    @Override
    public final void applyLittleWidget() {
        super.applyLittleWidget();
        if (getActivity() != null && !getActivity().isFinishing()) {
            widgetDialog = new LittleWidgetApplyBottomWindow(getActivity(), themeItem, resListInfo, currentPosition);
            widgetDialog.setCallback(new ImmersionWidgetCallback(this));
            if (!widgetDialog.isShowing()) {
                widgetDialog.show();
            }
            return;
        }
        ThemeLog.e(TAG, "getActivity == null  Or getActivity is finishing");
    }

    /**
     * Attached, with a context and a view, and not being removed; the disconnected and detail
     * callbacks skip all UI work otherwise.
     */
    public final boolean isFragmentActive() {
        return isAdded() && getContext() != null && getView() != null && !isRemoving();
    }

    /**
     * Points the item's video URL at local media. Category 2 uses the live wallpaper core path, or
     * for apk and apk_res packages the cached APK video, first taking the first frame from
     * preview/preview_livewallpaper_custom_moreinfo_0.jpg when none is set; other categories use
     * the video ring MP4 path.
     */
    public final void loadLocalRes() {
        ThemeLog.d(TAG, "loadLocalRes.");
        if (themeItem != null) {
            String thumbPath;
            if (themeItem.getCategory() == 2) {
                thumbPath = ThemePathUtils.getInternalLiveWallpaperCorePath(themeItem);
                if (TextUtils.equals(themeItem.getLWPackageType(), "apk_res")
                        || TextUtils.equals(themeItem.getLWPackageType(), "apk")) {
                    if (TextUtils.isEmpty(themeItem.getFirstFrame())) {
                        File localPreviewDir = new File(thumbPath, "preview");
                        if (localPreviewDir.exists()) {
                            File previewFile = new File(localPreviewDir, "preview_livewallpaper_custom_moreinfo_0.jpg");
                            if (previewFile.exists()) {
                                themeItem.setFirstFrame(previewFile.getAbsolutePath());
                            }
                        }
                        ThemeLog.d(TAG, "loadVideoLocalRes: ");
                    }
                    thumbPath = ThumbCacheUtils.getInstance().getLiveWallpaperApkVideo(themeItem, false);
                }
            } else {
                thumbPath = ThemePathUtils.getVideoRingMp4Path(themeItem);
            }
            File uxFile = new File(thumbPath);
            ThemeLog.d(TAG, "loadLocalRes path = " + thumbPath + " uxFile.exists() = " + uxFile.exists()
                    + " mThemeItem.getVideoUrl() = " + themeItem.getVideoUrl());
            // A missing category 14 file is rebuilt by unzipping the core archive, and a
            // background file operation runs on the zip path.
            if (!uxFile.exists() && themeItem.getCategory() == 14) {
                ThemeFileUtils.mkThemeDirs(uxFile);
                String zipPath = ThemePathUtils.getVideoRingMp4Path(themeItem);
                String zipFileName = DownloadUtils.getZipVideoCoreName(themeItem);
                DownloadUtils.upZipVideoTypeCoreFile(zipPath, themeItem.getPath(), zipFileName);
                ThreadManager.getInstance().postRunnable(new FileOperationRunnable(zipPath, 0));
            }
            // Only a file that exists becomes the video URL.
            if (uxFile.exists()) {
                ThemeLog.i(TAG, "uxFile exists");
                if (themeItem.getVideoUrl() == null
                        || !TextUtils.equals(themeItem.getVideoUrl(), thumbPath)) {
                    themeItem.setVideoUrl(thumbPath);
                }
            }
            // Video resources get the video URL prepended to the preview list only when not
            // already present, so repeated loads do not add it twice.
            ArrayList<String> previewList = themeItem.getPreviewUrlList();
            if (ResListUtils.isVideoRes(themeItem.getCategory())
                    && !previewList.contains(themeItem.getVideoUrl())) {
                previewList.add(0, themeItem.getVideoUrl());
            }
            themeItem.setPreviewUrl(previewList);
        }
    }

    /**
     * True for a price above both -1 and 0, so strictly positive, and not category 17. E.g. "0"
     * gives false, "-1" false, "1.5" true.
     */
    public final boolean isPaidPrice() {
        return themeItem != null && MathUtils.numABiggerThanNumB(themeItem.getPrice(), "-1")
                && MathUtils.numABiggerThanNumB(themeItem.getPrice(), "0") && themeItem.getCategory() != 17;
    }

    @Override
    public void noCacheAndDisconnected(boolean hasPayed) {
        ThemeLog.v(TAG, "noCacheAndDisconnected hasPayed = " + hasPayed);
        if (!isFragmentActive()) {
            ThemeLog.w(TAG, "noCacheAndDisconnected: fragment not active, skip");
            return;
        }
        super.noCacheAndDisconnected(hasPayed);
        updatePriceState(hasPayed);
        if (themeItem == null) {
            return;
        }
        if (themeItem.getFlagDownload()) {
            if (themeItem.getCategory() == 14 || themeItem.getCategory() == 2) {
                loadLocalRes();
            }
            setAdapterThemeItem(themeItem);
            initStoriesProgress();
            showPreviewContent(themeItem);
        } else {
            showEmptyView(NetworkUtilities.isNetworkDisConnect() ? 16 : 7, true);
        }
        handleTryUse();
    }

    /**
     * Unpaid with a positive price gives try; anything else gives own. E.g. unpaid at price 0
     * gives own, unpaid at 3 gives try, paid at 3 gives own.
     */
    public final void updatePriceState(boolean isCheckBought) {
        hasPayed = isCheckBought;
        themeItem.setHasPayed(isCheckBought);
        if (!hasPayed && MathUtils.isFloatBiggerThanZero(themeItem.getPrice())) {
            newRight = "try";
            mCurrentRight = "try";
        } else {
            newRight = "own";
            mCurrentRight = "own";
        }
        themeItem.setRight(newRight);
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddWidgetResult(WidgetApplyResultMsg msg) {
        if (resType == 16 && widgetAddTime != 0L) {
            int applyResult = msg.getApplyResult();
            ThemeLog.d(TAG, "onAddWidgetResult : " + msg);
            isWidgetAdding = false;
            if (applyResult == 0) {
                showAddedToast = false;
                dismissAddedSuccessDialog();
            } else if (applyResult == 1) {
                String uuid = msg.getUuid();
                int containerWidgetId = msg.getContainerWidgetId();
                String applyScene = msg.getApplyScene();
                if (themeItem != null) {
                    ThemeLog.d(TAG, "startCopyWidgetFilesAndNotify : uuid =" + uuid + " , containerWidgetId = "
                            + containerWidgetId + " ,useStat = 200 , applyScene = " + applyScene);
                    io.reactivex.Observable.create(new WidgetCopyObservable(this)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(new app.preview.callbacks.WidgetApplyCallback(themeItem, uuid, containerWidgetId, applyScene));
                }
            }
            return;
        }
        ThemeLog.d(TAG, "Don't deal WidgetApplyResultMsg ");
    }

    @Override
    public final boolean onBackPressed() {
        // Back closes the innermost layer first: the exchange sheet, then the free pick sheet (or
        // the smart window over it), each while it shows (the page keeps a closed sheet's window),
        // then the purchase sheet, then preview mode.
        if (exchangeWindow != null && exchangeSheet != null && exchangeSheet.isShowing()) {
            exchangeWindow.hidePurchaseLayout();
            ThemeLog.i(TAG, "==onBackPressed==mExchangeUpBottomWindow");
            return false;
        }
        if (freePickUpWindow != null && freePickSheet != null && freePickSheet.isShowing()) {
            View view = smartWindowView;
            if (view != null && view.getVisibility() == View.VISIBLE) {
                smartWindowView.setVisibility(View.GONE);
                ThemeLog.i(TAG, "==onBackPressed==mSmartWindowView");
            } else {
                showTrialGuideLayout(themeItem);
                freePickUpWindow.setHideFreeDialog(true);
                freePickUpWindow.hidePurchaseLayout();
                ThemeLog.i(TAG, "==onBackPressed==mFreePickUpBottomWindow");
            }
            return false;
        }
        if (purchaseService != null) {
            showTrialGuideLayout(themeItem);
            purchaseService.hidePurchaseLayout();
            purchaseService.onDestroy();
            purchaseService = null;
            ThemeLog.i(TAG, "==onBackPressed==showTrialGuideLayout");
            return false;
        }
        // Leaving preview mode restores the info module, the top menu, the menu state and (as the
        // picture tap does) the system bars, and consumes the back press.
        if (isPreviewHidden && (contentLayout.getVisibility() == View.GONE || contentLayout.getVisibility() == View.INVISIBLE)) {
            contentLayout.setVisibility(View.VISIBLE);
            isPreviewHidden = false;
            if (hiddenOverlayView != null) {
                hiddenOverlayView.setVisibility(View.GONE);
            }
            if (topTextView != null) {
                topTextView.setVisibility(View.VISIBLE);
            }
            setPreMenu();
            if (!isInteractionWallpaper()) {
                showSystemUI();
            }
            ThemeLog.i(TAG, "==onBackPressed==mBasicInformationModule");
            return true;
        }
        // Reached only when no sheet is open and preview mode is off.
        return super.onBackPressed();
    }

    @Override
    public void onCheckBoughtError() {
        ThemeLog.i(TAG, " onCheckBoughtError ");
        super.onCheckBoughtError();
        if (!BusinessAbilityHelper.isPaymentManagerReleased(callbackId) && (getActivity() == null || !getActivity().isFinishing())) {
            if (themeItem != null && bottomButtonView != null) {
                bottomButtonView.initData(themeItem, false);
            }
        }
    }

    @Override
    public void onCheckBoughtFailed(boolean rebuy) {
        super.onCheckBoughtFailed(rebuy);
        ThemeLog.i(TAG, " onCheckBoughtFailed ");
        if (!BusinessAbilityHelper.isPaymentManagerReleased(callbackId) && (getActivity() == null || !getActivity().isFinishing())) {
            ThemeLog.v(TAG, "checkBoughtFailed rebuy:" + rebuy);
            if (getActivity() != null && themeItem != null && !BusinessAbilityHelper.isPaymentManagerReleased(callbackId)) {
                ThemeLog.i(TAG, "checkBoughtFailed:  IsInBuyDialogBuy == " + themeItem.getIsInBuyDialogBuy() + ",IntegralMap == "
                        + themeItem.getIntegralMap() + ",PointPrice == " + themeItem.getPointPrice() + ",DeductPoint == "
                        + themeItem.getDeductPoint() + ",PaymentType == " + themeItem.getPaymentType());
                if (rebuy) {
                    BusinessAbilityHelper.showConfirmOrderDialog(callbackId, getActivity(), themeItem, true,
                            themeItem.getIsInBuyDialogBuy() ? themeItem.getIntegralMap() : null, 1);
                } else if (themeItem.getIsInBuyDialogBuy()) {
                    BusinessAbilityHelper.startLoadPayOrder(callbackId, themeItem);
                } else {
                    BusinessAbilityHelper.startCheckPointDeductInfo(callbackId, getActivity(), themeItem);
                }
            }
        }
    }

    @Override
    public void onCheckBoughtSuccess() {
        ThemeLog.i(TAG, " onCheckBoughtSuccess ");
        super.onCheckBoughtSuccess();
        if (!BusinessAbilityHelper.isPaymentManagerReleased(callbackId) && (getActivity() == null || !getActivity().isFinishing())) {
            if (MathUtils.isFloatBiggerOrEqualsZero(themeItem.getPrice()) && getActivity() != null) {
                BusinessAbilityHelper.setThemeHasPayed(getActivity(), resId, resType);
            }
            // The download starts only when checkMobileAllowedForUse agrees for right "own".
            if (checkMobileAllowedForUse("own", false)) {
                startDownloadAfterCheck(themeItem, themeItem.getHasUpdate(), "own");
            }
        }
    }

    @Override
    public void onCheckPaymentFailed() {
        ThemeLog.v(TAG, " onCheckPaymentFailed ");
        super.onCheckPaymentFailed();
    }

    @Override
    public void onCheckPaymentSuccess() {
        ThemeLog.v(TAG, " onCheckPaymentSuccess  ");
        super.onCheckPaymentSuccess();
        if (!BusinessAbilityHelper.isPaymentManagerReleased(callbackId) && (getActivity() == null || !getActivity().isFinishing())) {
            BusinessAbilityHelper.startAuthorize(callbackId, packageId, themeItem, "own", hasPayed);
        }
    }

    @Override
    public void onCheckPointDeductInfo(HashMap<String, Integer> deductInfo) {
        super.onCheckPointDeductInfo(deductInfo);
        ThemeLog.i(TAG, " onCheckPointDeductInfo ");
        if (getActivity() != null && !BusinessAbilityHelper.isPaymentManagerReleased(callbackId)) {
            BusinessAbilityHelper.showConfirmOrderDialog(callbackId, getActivity(), themeItem, false, deductInfo, 1);
        }
    }

    @Override
    public void onClickBuyEventNow(boolean fromTry) {
        ThemeLog.v(TAG, "onClickBuyEventNow");
        // 未成年模式下的拦截
        BaseRichUiService service = ServiceLocator.getService(BaseRichUiService.class);
        if (service != null && service.handleMinorsMode(hostContext)) {
            return;
        }
        super.onClickBuyEventNow(fromTry);
        // A basic service type, and an off online switch, each stop here with 102 stored in
        // applyMode (the purchase pop-up opens once the user agrees), as the base's gates do.
        if (SharedPrefUtils.isBasicServiceType()) {
            dialogHelper.requestUserAgreementDialog(splashHelper);
            applyMode = 102;
            return;
        }
        if (!SharedPrefUtils.getOnlineSwitchState()) {
            if (dialogHelper != null) {
                dialogHelper.showOnlineContentDialog();
                applyMode = 102;
                return;
            }
        }
        if (isAdaptDialogNeedShow()) {
            if (ContextUtils2.isContextValid(this)) {
                DialogUtils.showConfirmDialog(getContext(), R.string.charge_confirm_msg,
                        R.string.rebuy_begin_dialog_btn1, this, 34, true);
            }
            return;
        }
        showPurchasePopUpWindow(fromTry, true);
    }

    @Override
    public void onClickCustomMashUp(boolean fromTry) {
        super.onClickCustomMashUp(fromTry);
        ResListUtils.ResListInfo info = resListInfo;
        VivoDataReporter.getInstance().reportResPreviewFooterButClick("10", resType, downloadState, resId, fromTry, themeItem,
                info != null ? info.listId : 0, info);
        if (isAdaptDialogNeedShow()) {
            if (ContextUtils2.isContextValid(this)) {
                DialogUtils.showConfirmDialog(getContext(), R.string.apply_confirm_msg,
                        R.string.continue_use, (purpose, autoApply) -> openCustomMashUpDialog(), -1, true);
            }
        } else {
            openCustomMashUpDialog();
        }
        applyDialogShowCount = 0;
    }

    @Override
    public void onClickGetEventsFree(boolean fromTry) {
        ThemeLog.v(TAG, "onClickGetEventsFree");
        if (CommonUtils2.isFastClick()) {
            ThemeLog.d(TAG, "onClickGetEventsFree: repeat click");
            return;
        }
        if (themeItem.getCompatibility() != 0 && !isUndercarriage) {
            super.onClickGetEventsFree(fromTry);
            if (!SharedPrefUtils.getOnlineSwitchState()) {
                if (dialogHelper != null) {
                    dialogHelper.showOnlineContentDialog();
                    applyMode = 102;
                    return;
                }
            }
            VivoDataReporter.getInstance().reportResPreviewFooterButClick("6", resType, downloadState, resId, fromTry, themeItem,
                    resListInfo.listId, resListInfo);
            if (!checkNetworkConnected()) {
                return;
            }
            if (BusinessAbilityHelper.isLogin()) {
                updateVipStatus();
                // The window is created once and reused; it is detached from its old parent and
                // the old sheet dismissed before a new sheet takes it.
                if (freePickUpWindow == null) {
                    freePickUpWindow = new FreePickUpBottomWindow(getActivity(), themeItem, this, listType);
                    freePickUpWindow.initView();
                }
                removeViewParent(freePickUpWindow);
                if (getActivity() instanceof ImmersionResPreviewActivity) {
                    ((ImmersionResPreviewActivity) getActivity()).setScrollable(false);
                }
                if (freePickSheet != null && freePickSheet.isShowing()) {
                    freePickSheet.dismiss();
                }
                freePickSheet = null;
                boolean resourceDetailFreeGetOptimize = JsonParserUtils.isResourceDetailFreeGetOptimize();
                if (ContextUtils2.isContextValid(getActivity()) && ContextUtils2.isContextValid(this)) {
                    freePickSheet = new com.torviria.widget.sheet.BottomSheetDialog(getActivity());
                    freePickSheet.setEdgeToEdgeEnabled(true);
                    // Without the optimize flag the sheet has a title and can be cancelled; with
                    // it, the sheet gets its own background colour and no edge padding, and the
                    // title container is hidden after build.
                    if (!resourceDetailFreeGetOptimize) {
                        freePickSheet.setTitle(ThemeApp.getInstance().getResources().getString(R.string.free_pick_up));
                        freePickSheet.setCancelable(true);
                    } else {
                        freePickSheet.setNeedPaddingWhenEdgeToEdge(false);
                        freePickSheet.setFollowSystemColor(false);
                        freePickSheet.setBackgroundColor(ContextCompat.getColor(hostContext, com.evmerel.theme.richui.R.color.sheet_bg_color));
                    }
                    freePickSheet.setBlurEnable(false);
                    freePickSheet.setOnShowListener(new OnlineDialogShowListener(this, resourceDetailFreeGetOptimize));
                }
                if (freePickSheet != null) {
                    freePickSheet.setContentView(freePickUpWindow);
                    freePickSheet.build();
                    if (resourceDetailFreeGetOptimize) {
                        View sheetContainer = freePickSheet.getContainer();
                        if (sheetContainer != null) {
                            View titleContainer = sheetContainer.findViewById(R.id.sheet_dialog_title_container);
                            if (titleContainer != null) {
                                titleContainer.setVisibility(View.GONE);
                            }
                        }
                    }
                    freePickUpWindow.setFreePickUpBottomSheetDialog(freePickSheet);
                    freePickUpWindow.setResourceDetailsShouHide(this);
                    // The loading dialog shows only while scrollState is true; the data follows in
                    // setData.
                    if (scrollState) {
                        freePickUpWindow.showLoadDialog();
                    }
                    freePickUpWindow.setData(themeItem);
                }
            } else if (ContextUtils2.isContextValid(this)) {
                BusinessAbilityHelper.toVivoAccount((Activity) getContext());
            }
            return;
        }
        ThemeLog.i(TAG, "onClickGetEventsFree: not show free dialog");
        ToastUtils.showToast(getContext(), ThemeApp.getInstance().getResources().getString(R.string.res_not_free_get));
    }

    @Override
    public void onClickRedeem() {
        super.onClickRedeem();
        if (isAdaptDialogNeedShow()) {
            if (ContextUtils2.isContextValid(this)) {
                DialogUtils.showConfirmDialog(getContext(), R.string.apply_confirm_msg,
                        R.string.continue_use, this, 43, true);
            }
            return;
        }
        if (!checkNetworkConnected()) {
            return;
        }
        redeemCodeResources();
        VivoDataReporter.getInstance().reportResPreviewFooterButClick("4", resType, downloadState, resId, false, themeItem,
                resListInfo.listId, resListInfo);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        View view = emptyLayout;
        if (view != null) {
            view.setPadding(0, 0, 0, getNavigationBarHeight());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        hostContext = getContext();
        HashMap params = freeCpdParams;
        params.put("page", "iTheme_detail_rec");
        params.put("request_list", String.valueOf(0));
        params.put("fill_pos_num", String.valueOf(0));
        SmartWindowUtils.queryFreeFormAppInfoList();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (widgetDialog != null) {
            widgetDialog.onDestroy();
        }
        if (authorTask != null) {
            if (!authorTask.isCancelled()) {
                authorTask.cancel(true);
            }
            authorTask.setCallbacks(null);
            authorTask = null;
        }
        cancelOperateDataTask();
        if (membershipPriceTask != null) {
            membershipPriceTask.resetCallbacks();
            if (!membershipPriceTask.isCancelled()) {
                membershipPriceTask.cancel(true);
            }
        }
        if (purchaseService != null) {
            purchaseService.onDestroy();
            purchaseService = null;
        }
        // The flag is reset only when the clear succeeds.
        if (needClearPayedState && BusinessAbilityHelper.clearResPayedStatus(getContext(), resId, resType)) {
            needClearPayedState = false;
        }
        if (freeFetchTask != null) {
            CpdUtils.exitAsyncTask(freeFetchTask);
            freeFetchTask.setCallback(null);
        }
        if (resQueryMgr != null) {
            resQueryMgr.callCustomMethod("exitPreviewDetailTask");
        } else {
            ThemeLog.d(TAG, "exitPreviewDetailTask mResQueryManager is null");
        }
        if (freePickUpWindow != null) {
            freePickUpWindow.onDestroy();
        }
        if (exchangeWindow != null) {
            exchangeWindow.setCallBack(null);
            exchangeWindow.onDestroy();
        }
        try {
            if (freePickSheet != null) {
                if (freePickSheet.isShowing()) {
                    freePickSheet.dismiss();
                }
                freePickSheet = null;
            }
            if (bottomSheet != null) {
                if (bottomSheet.isShowing()) {
                    bottomSheet.dismiss();
                }
                bottomSheet = null;
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "mFreePickUpBottomSheetDialog err : ", e);
        }
        HashMap params = freeCpdParams;
        if (params != null) {
            params.clear();
        }
        if (packageReceiverRegistered && getActivity() != null) {
            packageReceiverRegistered = false;
            getActivity().unregisterReceiver(packageReceiver);
        }
        if (VipDialogManager.getInstance() != null) {
            VipDialogManager.getInstance().clearDialog();
        }
        if (smartWindowView != null) {
            smartWindowView.onDestroy();
        }
        if (exchangeDialogHelper != null) {
            exchangeDialogHelper.releaseRes();
        }
        BusinessAbilityHelper.releaseCallback(callbackId);
    }

    @Override
    public void onGetAuthorizeFailed(int type) {
        ThemeLog.d(TAG, " onGetAuthorizeFailed type : " + type);
        super.onGetAuthorizeFailed(type);
        if (!BusinessAbilityHelper.isPaymentManagerReleased(callbackId) && (getActivity() == null || !getActivity().isFinishing())) {
            if (type == 3 || type == 4 && getActivity() != null) {
                ThemeLog.d(TAG, "onGetAuthorizeFailed in vip free use,because of hijack");
                ToastUtils.showToast(getActivity(), ThemeApp.getInstance().getString(R.string.toast_tip_recheck_vip_status));
            }
            if (type == 1 || type == 2) {
                ThemeLog.d(TAG, "onGetAuthorizeFailed in special try ");
                themeItem.setPrivilegeType(-1);
                TryUseUtils.specialTryUseMinuteTime = TryUseUtils.tryUseMinuteTime;
            }
            if (!BusinessAbilityHelper.isLogin() && !BusinessAbilityHelper.isPaymentManagerReleased(callbackId) && themeItem != null) {
                BusinessAbilityHelper.updateDb(callbackId, getActivity(), resType, packageId, themeItem.getPrice(), newRight, 1);
            }
            if (accountService != null && !TextUtils.isEmpty(accountService.getAccountInfo("openid")) && themeItem.getFlagDownloading()) {
                continueDownload(false);
            } else {
                sendPreviewUpdateMessage();
            }
        }
    }

    @Override
    public void onGetAuthorizeNoPermission(PaymentOptions extra) {
        ThemeLog.v(TAG, " onGetAuthorizeNoPermission extra : " + extra);
        super.onGetAuthorizeNoPermission(extra);
        if (!BusinessAbilityHelper.isPaymentManagerReleased(callbackId) && (getActivity() == null || !getActivity().isFinishing())) {
            if (extra != null && extra.isNeedPendingClearCachePayedState()) {
                needClearPayedState = true;
            }
            sendPreviewUpdateMessage();
            BusinessAbilityHelper.startCheckPayment(callbackId, cpOrderNumber, payOrderNo);
        }
    }

    @Override
    public void onGetAuthorizeSuccess(String buyType, int authResType, String pkgId, PaymentOptions extra) {
        ThemeLog.v(TAG, " onGetAuthorizeSuccess buyType : " + buyType + "resType : " + authResType + "pkgId :" + pkgId
                + "extra :" + extra);
        super.onGetAuthorizeSuccess(buyType, authResType, pkgId, extra);
        if (!BusinessAbilityHelper.isPaymentManagerReleased(callbackId) && (getActivity() == null || !getActivity().isFinishing())) {
            // checkPurpose 1 and a recheck both end in reallyStartApplyRes, without changing the
            // right or any download.
            if (extra != null && extra.getCheckPurpose() == 1) {
                reallyStartApplyRes(true, true, extra.isAutoApply());
                return;
            }
            if (isApplying) {
                reallyStartApplyRes(true, true, false);
                return;
            }
            ThemeLog.d(TAG, "onGetAuthorizeSuccess buyType:" + buyType + ", " + themeItem.getFlagDownload() + ", "
                    + themeItem.getFlagDownloading() + ", mNewRight:" + newRight);
            newRight = buyType;
            mCurrentRight = buyType;
            setUpResourceTrial();
            if (accountService != null) {
                themeItem.setOpenId(accountService.getAccountInfo("openid"));
            }
            if (themeItem.getFlagDownload() && !themeItem.getFlagDownloading() && getActivity() != null) {
                String path = themeItem.getPath();
                String itemPackageId = themeItem.getPackageId();
                ThemeLog.v(TAG, " startAddKeyInThread path:" + path + "resType :" + resType + "pkgId :" + itemPackageId);
                ThreadManager.getInstance().runThread(new ImmersionAddKeyRunnable(this, path, resType, itemPackageId));
                themeItem.setRight(newRight);
                themeItem.setVerifFlag(1);
                sendPreviewUpdateMessage();
                if (!BusinessAbilityHelper.isPaymentManagerReleased(callbackId)) {
                    BusinessAbilityHelper.updateDb(callbackId, getActivity(), resType, packageId, themeItem.getPrice(), buyType, 1);
                }
                ReflectionUnit.reflectStatusBarManager("DISABLE_NONE");
                BusinessAbilityHelper.notifyResBought(getActivity(), resType, packageId);
            } else {
                if (!BusinessAbilityHelper.isPaymentManagerReleased(callbackId)) {
                    BusinessAbilityHelper.updateDb(callbackId, getActivity(), resType, packageId, themeItem.getPrice(), buyType, 1);
                }
                // Booking downloads without a usable network wait. Otherwise state 0 continues the
                // download, state 1 is left alone, and any other state starts it again with the
                // new right.
                int curDownloadingState = DownloadDBUtils.getCurDownloadingState(resType, packageId);
                if (themeItem.isBookingDownload() && !canUseNetwork()) {
                    ThemeLog.d(TAG, "in booking status, wait for wifi.");
                    themeItem.setRight(newRight);
                    sendPreviewUpdateMessage();
                } else {
                    sendPreviewUpdateMessage();
                    if (curDownloadingState == 0) {
                        continueDownload(false);
                    } else if (curDownloadingState != 1) {
                        ThemeLog.v(TAG, "startDownloadRes again");
                        if (ContextUtils2.isContextValid(this) && resManager != null) {
                            resManager.getResDownloadMgr()
                                    .startDownloadRes(getContext(), themeItem,
                                            new DownloadVOBuilder().setUpdate(themeItem.getHasUpdate()).setDownloadRight(newRight).build());
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onGetGoldFail() {
        ThemeLog.v(TAG, "onGetGoldFail");
        super.onGetGoldFail();
        ((com.evmerel.theme.utils.ThemeUtilsHelperImpl) com.evmerel.theme.utils.ThemeUtilsHelperImpl.getInstance()).showGoldErrorToast();
    }

    @Override
    public void onGetGoldSuccess(int goldBalance) {
        ThemeLog.v(TAG, "onGetGoldSuccess");
        super.onGetGoldSuccess(goldBalance);
        if (goldBalance >= themeItem.getCashPrice()) {
            if ((goldExchangeDialog == null || !goldExchangeDialog.isShowing()) && ContextUtils2.isContextValid(this)) {
                goldExchangeDialog = DialogUtils.showGoldExchangeDialog(getContext(), String.valueOf(goldBalance), themeItem,
                        new PaymentDialogListener(this));
            }
        } else if (ContextUtils2.isContextValid(this)) {
            DialogUtils.showGoldShortageDialog(getContext(), themeItem);
        }
    }

    @Override
    public void onGoldCoinsExchangedImmediately(String goldBalance, ThemeItem item) {
        if (JsonParserUtils.isResourceDetailFreeGetOptimize()) {
            int os4SysColor = ThemeIconUtils.getOS4SysColor(2, 1, ThemeApp.getInstance().getColor(R.color.theme_color));
            String positiveText = themeItem.getFlagDownload()
                    ? ThemeApp.getInstance().getResources().getString(R.string.ree_pick_gold_dialog_exchange_btn)
                    : ThemeApp.getInstance().getResources().getString(R.string.ree_pick_gold_dialog_exchange_down_btn);
            VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, getActivity(), -2)
                    .setTitle(ThemeApp.getInstance().getResources()
                            .getString(R.string.ree_pick_gold_dialog_title, String.valueOf(item.getCashPrice())))
                    .setPositiveButton(positiveText, new CashRedeemClickListener(this))
                    .setNegativeButton(ThemeApp.getInstance().getResources()
                            .getString(R.string.ree_pick_gold_dialog_cancel_btn), new NoOpDialogClickListener()).create()
                    .setCanceledOnTouchOutside(false).show().setPositiveButtonColor(os4SysColor);
        } else {
            showExchangeWindow(1, goldBalance, "", themeItem);
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleEffectEngineDownloadEvent(EffectEngineDowloadEventMessage msg) {
        ThemeLog.d(TAG, "EffectEngineDowloadEventMessage, msg.downloadState:" + msg.downloadState);
        if (effectEngineTask != null && !effectEngineTask.isCancelled()) {
            int downloadState = msg.downloadState;
            if (downloadState == 1) {
                ThemeLog.d(TAG, "EffectEngineDowload downloading , progress : " + msg.mProgress);
            } else if (downloadState == 2) {
                ThemeLog.d(TAG, "EffectEngineDowload downloaded");
                WidgetWorkHelper.installWidgetEffectEngineApk(getActivity(), installCallback);
            } else if (downloadState == 3) {
                ThemeLog.d(TAG, "EffectEngineDowload failed");
                releaseEffectEngineDialog();
            }
            return;
        }
        ThemeLog.d(TAG, "mDownloadEffectEngineTask is null or cancelled");
        releaseEffectEngineDialog();
    }

    @Override
    public final void onNetworkChange(int networkState, int currState) {
        super.onNetworkChange(networkState, currState);
        ResourceDetailsPopUpWindow window = detailsPopUpWindow;
        if (window != null && themeItem != null && networkState == 0 && currState != 0 && detailsIsLoaded) {
            window.hideNoNetWorkLayout();
            detailsPopUpWindow.setData(themeItem);
        }
        if (networkState == 0 && currState != 0 && detailsIsLoaded) {
            setAdapterThemeItem(themeItem);
        }
    }

    @Override
    public void onNewEquipmentMemberConfirmationOkClick() {
        vipLoginTask = new GetVipMemberLogin();
        vipLoginTask.setCallbacks(new VipLoginCallbacks(this));
        ToastUtils.showToast(ThemeApp.getInstance(), R.string.vip_logging_in);
        ThreadManager.getInstance().postTask(vipLoginTask, new String[]{""});
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isCollectLoaded) {
            if (freePickUpWindow != null) {
                freePickUpWindow.hidePurchaseLayout();
                if (exchangeWindow != null) {
                    exchangeWindow.hidePurchaseLayout();
                }
            }
        }
        View view = advertisingModuleLayout;
        if (view != null && operateDataIsLoaded) {
            view.setVisibility(View.GONE);
            operateDataIsLoaded = false;
        }
        if (smartWindowView != null) {
            smartWindowView.onPause(false);
        }
    }

    @Override
    public void onPayFailed(String transNo) {
        ThemeLog.v(TAG, " onPayFailed transNo : " + transNo);
        ThemeLog.v(TAG, " existGetPaymentQuitTask ");
        if (paymentQuitTask != null && !paymentQuitTask.isCancelled()) {
            paymentQuitTask.cancel(true);
        }
        String[] params = {ThemeUriUtils.getInstance().getPaymentQuitUri(themeItem, payOrderNo)};
        paymentQuitTask = new GetPaymentQuitTask();
        ThreadManager.getInstance().postTask(paymentQuitTask, params);
    }

    @Override
    public void onPayOrderFailed() {
        ThemeLog.v(TAG, " onPayOrderFailed ");
        super.onPayOrderFailed();
        if (!BusinessAbilityHelper.isPaymentManagerReleased(callbackId) && (getActivity() == null || !getActivity().isFinishing())) {
            if (MathUtils.isFloatBiggerThanZero(themeItem.getPrice())) {
                ToastUtils.showPayOrderFailedToast();
            }
            sendPreviewUpdateMessage();
        }
    }

    @Override
    public void onPayOrderPriceError() {
        ThemeLog.v(TAG, " onPayOrderPriceError ");
        super.onPayOrderPriceError();
        if (!BusinessAbilityHelper.isPaymentManagerReleased(callbackId) && (getActivity() == null || !getActivity().isFinishing())) {
            ThemeLog.i(TAG, ": PRICEERROR_NUM == " + priceErrorNum + "  PRICEERROR_NUM_MAX == 3");
            // The first three price errors raise the count (0 to 1 to 2 to 3) and ask for the
            // order again. The fourth resets it to 0, dismisses the pay dialog and shows the
            // failure toast.
            int errorNum = priceErrorNum;
            if (errorNum < 3) {
                errorNum++;
                priceErrorNum = errorNum;
                BusinessAbilityHelper.startLoadPayOrder(callbackId, themeItem);
            } else {
                priceErrorNum = 0;
                BusinessAbilityHelper.dismissPayDialog(callbackId);
                ToastUtils.showPayOrderFailedToast();
            }
        }
    }

    @Override
    public void onPayOrderSuccess(String cpOrderNumber, String orderNumber, String accessKey, CreateOrderEntry entry) {
        ThemeLog.i(TAG, " onPayOrderSuccess cpOrderNumber : " + cpOrderNumber + "orderNumber :" + orderNumber
                + "entry : " + entry);
        super.onPayOrderSuccess(cpOrderNumber, orderNumber, accessKey, entry);
        if (!BusinessAbilityHelper.isPaymentManagerReleased(callbackId) && (getActivity() == null || !getActivity().isFinishing())) {
            payOrderNo = cpOrderNumber;
            this.cpOrderNumber = cpOrderNumber;
            if (getActivity() != null) {
                if (MathUtils.isFloatBiggerThanZero(themeItem.getPrice())) {
                    if (!BusinessAbilityHelper.isPaymentManagerReleased(callbackId)) {
                        BusinessAbilityHelper.startPlayPluginPayment(callbackId, getActivity(), entry, themeItem);
                    }
                } else {
                    startDownloadAfterCheck(themeItem, themeItem.getHasUpdate(), "own");
                }
                VivoDataReporter.getInstance().reportTryUseResBuyIfneed(themeItem.getResId(), themeItem.getPackageId(),
                        themeItem.getCategory(), this.cpOrderNumber);
            }
        }
    }

    @Override
    public void onPaySuccess() {
        ThemeLog.v(TAG, " onPaySuccess ");
        super.onPaySuccess();
        if (!BusinessAbilityHelper.isPaymentManagerReleased(callbackId) && (getActivity() == null || !getActivity().isFinishing())) {
            hasPayed = true;
            themeItem.setHasPayed(true);
            ThemeLog.d(TAG, "onPaySuccess save resType:" + themeItem.getCategory());
            ThemeUtils.savePaidRes(themeItem, themeItem.getCategory());
            cleartSpecialTryUseDataIfNeeded();
            if (bottomSheet != null && bottomSheet.isShowing()) {
                bottomSheet.dismiss();
            }
            sendNotification(new ThemeNotificationBuilder().setResChangeEvent(11, themeItem).build());
            if (canUseNetwork()) {
                startDownloadAfterCheck(themeItem, themeItem.getHasUpdate(), "own");
            }
            if (bottomButtonView != null) {
                bottomButtonView.initData(themeItem, false);
            }
            if (themeItem.getFlagDownload() && getActivity() != null) {
                DataGatherUtils.DataGatherInfo gatherInfo = dataGatherInfo;
                DataGatherUtils.reportNoTryUseDownloadedBuyInfo(getActivity(), resType, gatherInfo.cfrom, gatherInfo.setId, packageId);
                DataGatherUtils.reportPaySuccessInfo(getActivity(), resType, listType == 1, packageId);
            } else if (getActivity() != null) {
                DataGatherUtils.DataGatherInfo gatherInfo = dataGatherInfo;
                DataGatherUtils.reportNoTryUseBuyInfo(getActivity(), resType, gatherInfo.cfrom, gatherInfo.setId, packageId);
            }
            VivoDataReporter.getInstance().reportPaySuccessEvent(themeItem, cpOrderNumber, dataGatherInfo.cfrom, sourceType, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (widgetDialog != null) {
            widgetDialog.updateButtonFillet();
        }
        Context context = hostContext;
        if (context instanceof ImmersionResPreviewActivity
                && ((ImmersionResPreviewActivity) context).getWidgetUseStat() == 400
                && BusinessAbilityHelper.isLogin()
                && !NetworkUtilities.isNetworkDisConnect()
                && ThemeConstants.showVipLoginDialogMode == 2
                && !ThemeUtils.isMemberStorageStatus()) {
            // Runs VipNewEquipmentCallback on the main thread after a 1 s delay when the widget
            // use stat is 400, the user is logged in and online, the dialog mode is 2 and member
            // storage status is off.
            io.reactivex.Observable.just("").delay(1L, TimeUnit.SECONDS, io.reactivex.schedulers.Schedulers.computation()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .doOnNext(new VipNewEquipmentCallback(this)).subscribe();
        }
        // Operation data restarts here after onPause cleared the flag, but only once details are
        // loaded and the price is paid.
        if (!operateDataIsLoaded && detailsIsLoaded && isPaidPrice()) {
            startOperateDataTask();
        }
        // After a load failure only a not-downloaded item is saved, with the flag true; otherwise
        // both the local and the business history are saved. The pending flag is left set.
        if (pendingStartHistory) {
            if (themeItem != null) {
                if (loadFailed) {
                    if (!themeItem.getFlagDownload()) {
                        ThemeUtils.saveBrowsingHistory(themeItem, true);
                    }
                } else {
                    ThemeUtils.saveBrowsingHistory(themeItem);
                    BusinessAbilityHelper.browsingHistory(themeItem);
                }
            }
        }
        // reportCpdRequest clears needFreeFenlaVio, so it is sent once.
        if (needFreeFenlaVio) {
            reportCpdRequest();
        }
        if (themeItem != null && reportAuthorExpose) {
            VivoDataReporter.getInstance().reportPreviewAuthorExpose(resType, resId, themeItem.getAuthor(), themeItem.getName());
        }
        if (needCpdExpose) {
            reportFreeCpdExpose();
        }
        // After a store click, an unselected button shows the to-see text until a package
        // broadcast relabels it.
        if (needRefreshCpd) {
            if (advertisingInstall != null && !advertisingInstall.isSelected()) {
                advertisingInstall.setText(ThemeApp.getInstance().getString(R.string.to_see));
            }
        }
        // The free pickup window refreshes coins, the experience info when the experiment asks for
        // it, and the CPD layout.
        if (freePickUpWindow != null) {
            freePickUpWindow.requestCoins();
            if (CpdExperimentManager.getInstance().isCPDNeedExperienceApp()) {
                freePickUpWindow.refreshExperienceInfo(true);
            }
            freePickUpWindow.refreshCpdLayout();
        }
        if (bottomButtonView != null && bottomButtonView.isShowCustomMashUpButton(themeItem)) {
            VivoDataReporter.getInstance().reportCustomMashUpButtonExposure(themeItem);
        }
        // With the details loaded and the platform not available, the free pickup sheet closes and
        // its dialog is marked hidden.
        if (isCollectLoaded) {
            if (freePickUpWindow != null && !PlatformWrapper.available) {
                freePickUpWindow.setHideFreeDialog(true);
                freePickUpWindow.hidePurchaseLayout();
            }
        }
    }

    @Override
    public void onSkVerifyFail() {
        ThemeLog.i(TAG, " onSkVerifyFail ");
        super.onSkVerifyFail();
        if (!BusinessAbilityHelper.isPaymentManagerReleased(callbackId) && (getActivity() == null || !getActivity().isFinishing())
                && getActivity() != null) {
            BusinessAbilityHelper.resetAccountInfo();
            BusinessAbilityHelper.toVivoAccount(getActivity());
        }
    }

    @Override
    public void onStop() {
        if (!TextUtils.isEmpty(freeCpdKey)) {
            FragmentActivity activity = getActivity();
            if (activity instanceof ImmersionResPreviewActivity) {
                ((ImmersionResPreviewActivity) activity).removeFreeCpdPool(freeCpdKey, themeItem.getName());
            }
        }
        super.onStop();
    }

    @Override
    public void onTollCountryVerifyFail() {
        ThemeLog.i(TAG, " onTollCountryVerifyFail ");
        super.onTollCountryVerifyFail();
        if (!BusinessAbilityHelper.isPaymentManagerReleased(callbackId) && (getActivity() == null || !getActivity().isFinishing())
                && getActivity() != null) {
            ToastUtils.showToast(getActivity(), R.string.res_is_not_support_to_buy);
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onWidgetApplyCallbackEvent(WidgetApplyCallbackEvent event) {
        if (themeItem != null && event != null && TextUtils.equals(themeItem.getResId(), event.getResId())) {
            sendNotification(new ThemeNotificationBuilder().setResChangeEvent(14, themeItem).build());
        }
    }

    /**
     * Returns true when the installed edition needs no change: below 1 or at least curEdition. An
     * older edition loses description.xml and key, then the widget file and widget/etc; the result
     * is true only when etc existed and was removed. Missing directories or files return false,
     * and files already deleted stay deleted.
     */
    public boolean onWidgetResUpdated(String resId, String widgetId, int curEdition) {
        if (TextUtils.isEmpty(resId) || TextUtils.isEmpty(widgetId)) {
            ThemeLog.d(TAG, "onWidgetResUpdated :param is null");
            return false;
        }
        FileInputStream descriptionStream = null;
        try {
            String dataInstallPath = InstallPathUtils.getDataInstallPath(16);
            File installDir = new File(dataInstallPath);
            if (!installDir.exists()) {
                return false;
            }
            ThemeUtils.chmodDir(installDir);
            String resDir = dataInstallPath + resId + "/";
            File resDirFile = new File(resDir);
            if (!resDirFile.exists()) {
                return false;
            }
            ApplyThemeUtils.chmodFile(resDirFile);
            File descriptionFile = new File(resDir + "description.xml");
            if (!descriptionFile.exists()) {
                ThemeLog.d(TAG, "description.xml  not exist");
                return false;
            }
            ThemeUtils.chmod(descriptionFile);
            descriptionStream = new FileInputStream(descriptionFile);
            int edition = ThemeXmlParser.newParse(descriptionStream, 16).getEdition();
            ThemeLog.d(TAG, "Name : " + themeItem.getName() + " ,oldEdition is " + edition + " , curEditon is " + curEdition);
            // E.g. installed 0 gives true, 3 against 3 gives true, 2 against 3 goes on to remove
            // the old files.
            if (edition < 1 || edition >= curEdition) {
                return true;
            }
            // 旧版本资源：删除已安装的描述、key、widget包及etc目录
            descriptionFile.delete();
            ThemeLog.d(TAG, "onWidgetResUpdated : remove description.xml");
            File keyFile = new File(resDir, "key");
            if (keyFile.exists()) {
                keyFile.delete();
                ThemeLog.d(TAG, "onWidgetResUpdated : remove key");
            }
            String widgetDir = dataInstallPath + resId + "/widget";
            File widgetDirFile = new File(widgetDir);
            if (!widgetDirFile.exists()) {
                return false;
            }
            ThemeUtils.chmod(widgetDirFile);
            File widgetFile = new File(widgetDirFile, widgetId);
            if (!widgetFile.exists()) {
                ThemeLog.d(TAG, widgetFile.getPath() + " not exits");
                return false;
            }
            widgetFile.delete();
            ThemeLog.d(TAG, "onWidgetResUpdated : remove widget zip");
            File etcDir = new File(widgetDir + "/etc");
            if (etcDir.exists()) {
                ZipUtils.deleteFile(etcDir);
                ThemeLog.d(TAG, "onWidgetResUpdated : remove etc");
                return true;
            }
            return false;
        } catch (Exception e) {
            ThemeLog.e(TAG, "onWidgetResUpdated err :", e);
            return false;
        } finally {
            VivoIoUtils.closeSilently(descriptionStream);
        }
    }

    /**
     * Removes the timeout task, dismisses a showing dialog and drops it; errors are logged.
     */
    public final void releaseEffectEngineDialog() {
        try {
            handler.removeCallbacks(effectTimeoutTask);
            if (effectEngineDialog != null && effectEngineDialog.isShowing()) {
                effectEngineDialog.dismiss();
            }
            effectEngineDialog = null;
        } catch (Exception e) {
            ThemeLog.e(TAG, "releaseEffectEngineInstallDialog err:", e);
        }
    }

    @Override
    public void payOnClick() {
        ThemeLog.v(TAG, "payOnClick");
        super.payOnClick();
        if (isUndercarriage) {
            ToastUtils.showToast(ThemeApp.getInstance(), R.string.buy_undercarriage_res_new);
            return;
        }
        startPurchase(false, true);
        VivoDataReporter.getInstance().reportResPreviewBuyDialogClick("1", "1",
                purchaseService != null ? purchaseService.getButtonInclude() : "", themeItem);
    }

    @Override
    public void payVipFreeUse(int resAction) {
        ThemeLog.v(TAG, "payVipFreeUse");
        super.payVipFreeUse(resAction);
        if (NetworkUtilities.isNetworkDisConnect()) {
            ToastUtils.showLongNetworkErrorToast();
            return;
        }
        ResListUtils.gotoMembershipInterestsPage(getActivity(), 16, 1, themeItem,
                resAction != GetMemberExcitationQualificationTask.DEFAULT_TYPE);
        VivoDataReporter.getInstance().reportResPreviewBuyDialogClick("1", "2",
                purchaseService != null ? purchaseService.getButtonInclude() : "", themeItem);
    }

    /**
     * Reports the DSP exposure monitors with type 2 when trans data holds them, then the layout
     * exposure only when the ad has a brief bean, which also clears needCpdExpose and reports the
     * operation entry.
     */
    public final void reportFreeCpdExpose() {
        if (cpdAdBean != null) {
            AppDetailBriefBean appDetailBriefBean = cpdAdBean.getAppDetailBriefVO();
            CpdAppInfo cpdAppInfo = cpdAdBean.getCpdAppInfo();
            String adxStParam = null;
            if (cpdAppInfo != null && cpdAppInfo.getTransData() != null) {
                try {
                    Map<String, Object> tmpMap = cpdAppInfo.getTransData();
                    adxStParam = (String) tmpMap.get("adxStParam");
                    JSONArray tmpArray = (JSONArray) tmpMap.get("adxMonitorUrls");
                    if (tmpArray != null && tmpArray.length() > 0) {
                        ArrayList<AdObject.MonitorUrl> urlList = new ArrayList<>();
                        for (int i = 0; i < tmpArray.length(); i++) {
                            urlList.add(new AdObject.MonitorUrl(tmpArray.getJSONObject(i)));
                        }
                        if (ContextUtils2.isContextValid(this)) {
                            AdObject.reportDSPMonitorEvent(getContext(), 2, urlList);
                        }
                    }
                } catch (Exception e) {
                    ThemeLog.e(TAG, "error on :", e);
                }
            }
            if (appDetailBriefBean != null) {
                needCpdExpose = false;
                VivoDataReporter.getInstance().reportPreviewFreeCpdLayoutExpose(resType, resId, appDetailBriefBean.getAppId(),
                        appDetailBriefBean.getPackageName(), cpdAdBean.getCp(), cpdAdBean.getCpdps(), adxStParam, themeItem);
                if (themeItem != null) {
                    VivoDataReporter.getInstance().reportDetailOperationEntry(themeItem, 1L, false, 0);
                }
            }
        }
    }

    @Override
    public void reLoginVip() {
        ThemeLog.i(TAG, " : reLoginVip");
        super.reLoginVip();
        if (ContextUtils2.isContextValid(this)) {
            VipDialogManager.getInstance().vipShowNewEquipmentMemberConfirmationDialog(getContext());
            VipDialogManager.getInstance().setmVipNewEquipmentMemberConfirmationOnClickInterface(new EquipmentMemberConfirmOkListener(this, 0));
        }
    }

    @Override
    public final void redeemCodeResources() {
        if (exchangeDialogHelper == null) {
            exchangeDialogHelper = new ThemeExchanger(this);
        }
        if (NetworkUtilities.isNetworkDisConnect()) {
            exchangeDialogHelper.showExchangeFailDialog(getContext(), "100");
            return;
        }
        exchangeDialogHelper.showExchangeDialog(getContext(), resType, themeItem, redeemCode);
    }

    /**
     * applyTypes is rebuilt from the item before the dialog shows; its confirm, click and
     * check-box handlers then work on that list.
     */
    public final void openCustomMashUpDialog() {
        applyTypes = DisassembleApplyUtils.initApplyTypes(themeItem);
        if (ContextUtils2.isContextValid(this)) {
            DialogUtils.showCustomMashUpDialog(getContext(), applyTypes, new CustomMashUpConfirmCallback(this),
                    new MashUpDialogClickHandler(this), new CustomMashUpCheckBoxListener(this), themeItem);
        }
    }

    @Override
    public boolean showEffectEngineInstallTipsDialog(boolean isNeedDownload) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (installCallback != null) {
                installCallback = null;
            }
            ThemeLog.v(TAG, "showWidgetEffectEngineInstallTipsDialog : isNeedDownload = " + isNeedDownload);
            try {
                // As the classic preview: success or failure is toasted and the install dialog closes.
                installCallback = resCode -> {
                    if (resCode == ThemeConstants.InstallApkResult.SUCCESS) {
                        ToastUtils.showToast(ThemeApp.getInstance(), ThemeApp.getInstance().getString(R.string.install_successful));
                        releaseEffectEngineDialog();
                    } else if (resCode == ThemeConstants.InstallApkResult.FAILED) {
                        ToastUtils.showToast(ThemeApp.getInstance(), ThemeApp.getInstance().getString(R.string.clock_updating_failed));
                        DownloadUtils.handleEffectEngineDownloadFailded();
                        releaseEffectEngineDialog();
                    }
                };
                vDialogTool = VDialogToolUtils.newInstance();
                vDialogTool.buildVigourDialogBuilder(true, getActivity(), -2)
                        .setMessage(R.string.widget_effect_engine_apk_install_tip)
                        .setPositiveButton(R.string.res_cpd_get_app_install, new EffectEngineInstallListener(this, isNeedDownload))
                        .setNegativeButton(R.string.cancel, new DismissDialogListener(this)).create().show()
                        .setPositiveButtonColor(getActivity().getColor(R.color.theme_color));
                return true;
            } catch (Exception e) {
                ThemeLog.e(TAG, "showWidgetEffectEngineInstallTipsDialog err :", e);
                return false;
            }
        }
        return false;
    }

    @Override
    public void showLoadFail(int errorCode, boolean isHasCache, boolean isContentRemoved, LoadFailInfo previewErrorInfo) {
        ThemeLog.v(TAG, "showLoadFail");
        super.showLoadFail(errorCode, isHasCache, isContentRemoved, previewErrorInfo);
        updatePriceState(isHasCache);
        if (errorCode == 7 && !isContentRemoved) {
            isUndercarriage = true;
        }
        loadFailed = true;
        // The exposures are reported only when not yet exposed and the page is visible.
        if (themeItem != null && resListInfo != null && dataGatherInfo != null && !isExposed && isPageVisible) {
            VivoDataReporter.getInstance().reportImmersionResPreviewExpose(themeItem, resListInfo.pfrom, sourceType, dataGatherInfo);
            VivoDataReporter.getInstance().reportResPreviewExposure(themeItem, resListInfo.pfrom);
        }
        if (themeItem != null) {
            if (themeItem.getFlagDownload()) {
                if (themeItem.getCategory() == 14 || themeItem.getCategory() == 2) {
                    loadLocalRes();
                }
                setAdapterThemeItem(themeItem);
                initStoriesProgress();
                showPreviewContent(themeItem);
                return;
            }
            if (isPageVisible) {
                ThemeUtils.saveBrowsingHistory(themeItem, true);
            } else {
                pendingStartHistory = true;
            }
        }
        // Disconnected overrides the code with 16, which also goes into the reports below.
        if (NetworkUtilities.isNetworkDisConnect()) {
            errorCode = 16;
        }
        showEmptyView(errorCode, true);
        if (ContextUtils2.isContextValid(this) && NavBarManager.hasNaviGestureBar(getContext())) {
            com.evmerel.theme.utils.TaskBarManager.setHomeIndicatorState(getActivity().getWindow(), -1);
        }
        DataGatherUtils.reportLoadFailCfrom(resListInfo.jumpSource);
        if (themeItem != null && themeItem.getFlagDownload()) {
            ArrayList<String> tmpl = new ArrayList<>();
            tmpl.add(String.valueOf(errorCode));
            tmpl.add(themeItem.getResId());
            tmpl.add(String.valueOf(resType));
            FFPMHelper.getInstance().reportFFPMData("10003_11", 2, 1, tmpl);
        }
        // A sourceType of -1 sends no report. Otherwise the error info is added when present.
        if (sourceType != -1) {
            ArrayList<String> list = new ArrayList<>();
            list.add("respreview");
            list.add(String.valueOf(sourceType));
            list.add(resId);
            list.add(String.valueOf(resType));
            list.add(String.valueOf(errorCode));
            if (previewErrorInfo != null) {
                list.add(previewErrorInfo.toString());
            }
            FFPMHelper.getInstance().reportFFPMData("10003_25", 2, 0, list);
        }
    }

    @Override
    public void showPurchasePopUpWindow(boolean fromTry, boolean fromUser) {
        if (isAdaptDialogNeedShow() && fromUser) {
            if (ContextUtils2.isContextValid(this)) {
                DialogUtils.showConfirmDialog(getContext(), R.string.charge_confirm_msg,
                        R.string.rebuy_begin_dialog_btn1, this, 34, true);
            }
            return;
        }
        if (!checkNetworkConnected()) {
            return;
        }
        ThemeLog.i(TAG, " : initPurchasePopUpWindow fromUser\uff1a true");
        if (isUndercarriage) {
            ToastUtils.showToast(ThemeApp.getInstance(), R.string.buy_undercarriage_res_new);
        } else if (getActivity() != null && (!BusinessAbilityHelper.isLogin() || BusinessAbilityHelper.isLoginInvalid())) {
            BusinessAbilityHelper.toVivoAccount(getActivity());
        } else {
            purchaseWindowShown = true;
            if (purchaseService == null) {
                purchaseService = ServiceLocator.getService(PurchaseService.class);
            }
            if (purchaseService != null) {
                updateVipStatus();
                if (ContextUtils2.isContextValid(this)) {
                    purchaseWindowView = purchaseService.getPurchasePopUpWindow(getContext(), themeItem, this);
                    removeViewParent(purchaseWindowView);
                    if (bottomSheet != null && bottomSheet.isShowing()) {
                        bottomSheet.dismiss();
                    }
                    bottomSheet = null;
                    if (ContextUtils2.isContextValid(getActivity()) && ContextUtils2.isContextValid(this)) {
                        bottomSheet = new com.torviria.widget.sheet.BottomSheetDialog(getActivity());
                        bottomSheet.setTitle(ThemeApp.getInstance().getResources().getString(R.string.buy_popup_title));
                        bottomSheet.setCancelable(true);
                        bottomSheet.setEdgeToEdgeEnabled(true);
                        bottomSheet.setBlurEnable(false);
                        bottomSheet.setOnShowListener(new PreviewDialogShowListener(this));
                    }
                }
            }
            if (bottomSheet != null) {
                bottomSheet.setContentView(purchaseWindowView);
                bottomSheet.build();
                if (purchaseService != null) {
                    if (getActivity() instanceof ImmersionResPreviewActivity) {
                        ((ImmersionResPreviewActivity) getActivity()).setScrollable(false);
                    }
                    purchaseService.setBottomSheetDialog(bottomSheet);
                    ThemeLog.v(TAG, "isShowVipUi ");
                    // The VIP title shows for resType 1, 16, 4, 18, 7 and 20.
                    boolean showVipTitle = resType == 1 || resType == 16 || resType == 4 || resType == 18
                            || resType == 7 || resType == 20;
                    purchaseService.initData(isVipUser, showVipTitle, isActivatable,
                            themeItem != null && themeItem.isVipFreeUse());
                }
                VivoDataReporter.getInstance().reportResPreviewBugDialogExpose("1",
                        purchaseService != null ? purchaseService.getButtonInclude() : "", themeItem);
            }
        }
        VivoDataReporter.getInstance().reportResPreviewFooterButClick("7", resType, downloadState, resId, fromTry, themeItem,
                resListInfo.listId, resListInfo);
        if (themeItem != null && themeItem.getCategory() == 12) {
            VivoDataReporter.getInstance().reportSyriBexPreviewButtonClick(themeItem, 4,
                    ThemeApp.getInstance().getString(R.string.buy_right_now));
        }
    }

    /**
     * Empties or creates the download directory first, then downloads the APK unless offline, in
     * which case the dialog closes with a network toast.
     */
    public void startEffectEngineUpdate() {
        ThemeLog.d(TAG, "startEffectEngineUpdate");
        String effectEngineDownloadDir = com.evmerel.theme.utils.StorageManagerWrapper.getInstance().getEffectEngineDlCachePath();
        File dir = new File(effectEngineDownloadDir);
        if (!dir.exists()) {
            if (!ThemeFileUtils.mkThemeDirs(dir)) {
                ThemeLog.d(TAG, "create dir failed." + dir);
            }
        } else {
            ThemeUtils.deleteAllFiles(dir);
        }
        if (NetworkUtilities.isNetworkDisConnect()) {
            releaseEffectEngineDialog();
            ToastUtils.showNetworkErrorToast();
            return;
        }
        effectEngineTask = new DownloadResTask(ThemeConstants.mConfigEffectEngineUrl, effectEngineDownloadDir,
                ThemeConstants.EFFECT_ENGINE_APK_FILENAME, "EFFECT_ENGINE_INSTALL_RECEIVER");
        ThreadManager.getInstance().postTask(effectEngineTask, new String[]{""});
    }

    /**
     * The stub inflates on the first call only; later calls reuse emptyLayout. Show false hides
     * it. Types 7, 9, 12 and 16 each pick a text and icon and report a load code; any other type
     * hides the page.
     */
    public final void showEmptyView(int errorType, boolean show) {
        View containerView = container;
        if (containerView == null) {
            return;
        }
        ViewStub stub = (ViewStub) containerView.findViewById(R.id.empty_layout_stub);
        if (stub != null) {
            emptyLayout = (ResListEmptyLayout) stub.inflate();
        }
        if (emptyLayout == null) {
            return;
        }
        rightTouchView = emptyLayout.findViewById(R.id.empty_head_background_color);
        ThemeUtils.setNightMode(emptyLayout, 0);
        emptyLayout.setPadding(0, 0, 0, getNavigationBarHeight());
        if (!show) {
            toggleEmptyLayout(true);
            return;
        }
        int emptyTextRes;
        int emptyIconRes;
        // On a phone that is neither fold nor pad, error 7 shows the recommend text; fold and pad
        // show a not-supported text, with a pad-specific variant.
        if (errorType == 7) {
            if (!CommonUtils2.getInstance().isFold() && !CommonUtils2.getInstance().isPad()) {
                emptyTextRes = R.string.loadfail_jump_recommand_str_os_6_0;
                emptyIconRes = R.drawable.empty_pic_no_page;
            } else {
                emptyTextRes = R.string.phone_is_not_supported;
                if (CommonUtils2.getInstance().isPad()) {
                    emptyTextRes = R.string.model_no_support_jump_page;
                }
                if (OsVersionUtils.isSystemRom16Version()) {
                    emptyIconRes = R.drawable.empty_pic_no_resource_fold_os_6_0;
                } else {
                    emptyIconRes = R.drawable.empty_pic_no_resource_fold;
                }
            }
            CoreDataPackageUtils.onlineContentDetailsPageLoad(themeItem, "5", System.currentTimeMillis());
        } else if (errorType == 9) {
            emptyTextRes = R.string.hint_str_no_discount;
            emptyIconRes = R.drawable.empty_pic_no_discount;
            CoreDataPackageUtils.onlineContentDetailsPageLoad(themeItem, "4", System.currentTimeMillis());
        } else if (errorType == 12) {
            emptyTextRes = R.string.loadfail_input_skin_charge_not_support_os_6_0;
            emptyIconRes = R.drawable.empty_pic_no_page;
            CoreDataPackageUtils.onlineContentDetailsPageLoad(themeItem, "4", System.currentTimeMillis());
        } else if (errorType == 16) {
            if (NetworkUtilities.isNetworkConnectAbnormal()) {
                emptyTextRes = R.string.new_empty_network_anomaly_text;
                if (OsVersionUtils.isSystemRom16Version()) {
                    emptyIconRes = R.drawable.network_anomaly_icon_svg_os_6_0;
                } else {
                    emptyIconRes = R.drawable.network_anomaly_icon_svg;
                }
                CoreDataPackageUtils.onlineContentDetailsPageLoad(themeItem, "1", System.currentTimeMillis());
            } else {
                emptyTextRes = R.string.new_empty_network_not_connected_text;
                if (OsVersionUtils.isSystemRom16Version()) {
                    emptyIconRes = R.drawable.network_not_connect_icon_svg_os_6_0;
                } else {
                    emptyIconRes = R.drawable.network_not_connected_icon_svg;
                }
                CoreDataPackageUtils.onlineContentDetailsPageLoad(themeItem, "2", System.currentTimeMillis());
            }
        } else {
            emptyTextRes = -1;
            emptyIconRes = -1;
        }
        if (emptyTextRes == -1 || emptyIconRes == -1) {
            toggleEmptyLayout(true);
            return;
        }
        emptyIcon = (ImageView) container.findViewById(R.id.empty_icon);
        emptyText = (TextView) container.findViewById(R.id.empty_text);
        emptyRetry = (VButton) container.findViewById(R.id.empty_retry);
        emptySetNetwork = (VButton) container.findViewById(R.id.empty_set_network);
        ThemeUtils.uptodateViewWidth(emptyRetry, emptySetNetwork);
        if (OsVersionUtils.isSystemRom16Version()) {
            if (emptyRetry != null) {
                emptyRetry.setMaxLines(2);
            }
            if (emptySetNetwork != null) {
                emptySetNetwork.setMaxLines(2);
            }
            TextViewUtils.syncButtonWidthHeight(emptyRetry, emptySetNetwork);
        }
        View bottomLayout = (RelativeLayout) container.findViewById(R.id.loadfail_bottom_layout);
        toggleEmptyLayout(false);
        emptyText.setText(emptyTextRes);
        emptyIcon.setImageResource(emptyIconRes);
        emptyIcon.setVisibility(View.VISIBLE);
        ThemeUtils.setNightMode(emptyIcon, 0);
        Drawable drawable = emptyIcon.getDrawable();
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).start();
        }
        // Retry: offline only shows a toast; otherwise the empty layout hides and the details load again.
        emptyRetry.setOnClickListener(v -> {
            if (NetworkUtilities.isNetworkNotConnected()) {
                ToastUtils.showToast(ThemeApp.getInstance(), R.string.new_empty_network_not_connected_text);
            } else {
                toggleEmptyLayout(true);
                onPreviewLoaded();
            }
        });
        emptySetNetwork.setOnClickListener(new com.evmerel.theme.fragment.NetworkSettingClickListener());
        ((TextView) container.findViewById(R.id.bottom_view)).setOnClickListener(new EmptyErrorRetryClickListener(this));
        // The two network pages show retry and settings; all other pages show the bottom layout
        // instead.
        if (emptyTextRes != R.string.new_empty_network_not_connected_text && emptyTextRes != R.string.new_empty_network_anomaly_text) {
            bottomLayout.setVisibility(View.VISIBLE);
            emptyRetry.setVisibility(View.GONE);
            emptySetNetwork.setVisibility(View.GONE);
        } else {
            emptyRetry.setVisibility(View.VISIBLE);
            emptySetNetwork.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Type 2 closes the free pickup sheet first. The window and sheet are made once and reused; a
     * showing sheet is dismissed before being refilled with the new type, data and tip.
     */
    public final void showExchangeWindow(int windowType, String goldBalance, String exchangeTip, ThemeItem item) {
        if (windowType == 2) {
            if (freePickUpWindow != null) {
                freePickUpWindow.hidePurchaseLayout();
            }
        }
        if (exchangeWindow == null && ContextUtils2.isContextValid(this)) {
            exchangeWindow = new ExchangeUpBottomWindow(getContext());
            exchangeWindow.initView();
        }
        if (getActivity() instanceof ImmersionResPreviewActivity) {
            ((ImmersionResPreviewActivity) getActivity()).setScrollable(false);
        }
        if (exchangeSheet != null && exchangeSheet.isShowing()) {
            exchangeSheet.dismiss();
        }
        if (exchangeSheet == null && getActivity() != null) {
            exchangeSheet = new com.torviria.widget.sheet.BottomSheetDialog(getActivity());
            exchangeSheet.setCancelable(true);
            exchangeSheet.setEdgeToEdgeEnabled(true);
            exchangeSheet.setBlurEnable(false);
            exchangeSheet.setOnShowListener(dialog -> updateStatusBarStyle(exchangeSheet));
        }
        exchangeSheet.setContentView(exchangeWindow);
        exchangeWindow.setExchangeUpBottomSheetDialog(exchangeSheet);
        exchangeWindow.setCallBack(this);
        exchangeWindow.setWindowType(windowType);
        exchangeWindow.setData(item, goldBalance, exchangeTip);
        exchangeWindow.showPurchaseLayout();
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void upDataAppHasOpen(AppOpenEvent event) {
        if (event == null) {
            return;
        }
        String packageName = event.getPackageName();
        if (TextUtils.isEmpty(CpdUtils.getCpdExchangeDataBean(cpdAppInfoKey).getSequenceId())) {
            return;
        }
        String openMode = SharedPrefUtils.getStringSPValue("deeplinkOrSmartWindow", "");
        String deeplink = event.getDeeplink();
        ThemeLog.d(TAG, "deeplinkOrSmartWindow = " + openMode);
        boolean supportSmartWindowForConfig = SmartWindowUtils.isSupportSmartWindowForConfig(CpdExperimentManager.getInstance()
                .isCPDNeedExperienceApp());
        boolean supportSmartWindow = supportSmartWindowForConfig && SmartWindowUtils.isSupportSmartWindowForPackage(packageName);
        if (supportSmartWindow && !VStringUtils.isEmpty(deeplink) && VStringUtils.equals("deeplink", openMode)) {
            if (com.evmerel.theme.utils.PackageInstallUtils.isAppInstalled(hostContext, packageName)) {
                if (DeeplinkUtils.isValidUrl(deeplink)) {
                    ThemeLog.d(TAG, "openDeeplink url = " + deeplink);
                    DeeplinkUtils.openDeeplink(hostContext, deeplink);
                } else {
                    ThemeLog.e(TAG, "Invalid deeplink URL");
                }
            }
        } else if (supportSmartWindow) {
            if (smartWindowView == null) {
                smartWindowView = new SmartWindowView(hostContext);
            } else if (smartWindowView.getParent() instanceof ViewGroup) {
                ((ViewGroup) smartWindowView.getParent()).removeView(smartWindowView);
            }
            if (freePickSheet != null && freePickSheet.getContainer() != null) {
                freePickSheet.getContainer().addView(smartWindowView, new ViewGroup.LayoutParams(-1, -1));
            }
            smartWindowView.showSmartWindow(packageName);
            SmartWindowUtils.openAppWithSmartWindow(hostContext, packageName);
            smartWindowView.setSmartWindowChangeListener(new SmartWindowListener(this));
        }
        List savedAppList = CpdUtils.getSaveThemeCpdAppInfo(cpdAppInfoKey);
        boolean listSizeFitCpdShow = CpdUtils.isListSizeFitCpdShow(savedAppList);
        CpdAppDetailBean reportCpdInfo = null;
        int openedCount = 0;
        int reportIndex = 0;
        if (listSizeFitCpdShow) {
            ThemeLog.d(TAG, "wolf-cpd updataAppHasOpen: resultAppList.size() = " + savedAppList.size()
                    + " ;packageName = " + packageName);
            // Counts apps already opened plus the one just opened. E.g. [A opened, B, C] with B
            // opened gives openedCount 2, reportIndex 1, reported position 2.
            for (int i = 0; i < savedAppList.size(); i++) {
                CpdAppDetailBean record = (CpdAppDetailBean) savedAppList.get(i);
                if (record.isAppHasOpen()) {
                    openedCount++;
                } else if (packageName.equals(record.getAppPackage())) {
                    record.setAppHasOpen(true);
                    openedCount++;
                    reportIndex = i;
                    reportCpdInfo = record;
                }
            }
        }
        ThemeLog.d(TAG, "wolf-cpd updataAppHasOpen: reportCpdInfo = " + reportCpdInfo);
        // Only a newly opened app is reported and saved; opening an app already marked changes
        // nothing.
        if (reportCpdInfo != null) {
            HashMap<String, String> params = new HashMap<>();
            params.put("resid", themeItem.getResId());
            params.put("v_level", CpdUtils.getPriceString(themeItem.getPrePrice()));
            params.put("themetype", String.valueOf(themeItem.getCategory()));
            CpdUtils.reportCpdAppOpen(params, reportCpdInfo, reportIndex + 1, openedCount);
            String saveThemeCpdTaskId = CpdUtils.getSaveThemeCpdTaskId();
            ThemeLog.d(TAG, "wolf-cpd updataAppHasOpen: saveThemeCpdTaskId = " + saveThemeCpdTaskId);
            CpdUtils.saveThemeCpdAppList(savedAppList, cpdAppInfoKey, saveThemeCpdTaskId, themeItem.getName());
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void upDataBtnState(TaskResult event) {
        if (event != null && TextUtils.equals(event.getResId(), resId)) {
            ThemeLog.i(TAG, "wolf-cpd: upDataBtnState = isTaskSuccess " + event.isTaskSuccess());
            ThemeLog.i(TAG, "wolf-cpd: is refrech btn state ");
            if (themeItem == null) {
                return;
            }
            if (!event.isTaskSuccess()) {
                newRight = "own";
                mCurrentRight = "own";
            } else {
                cleartSpecialTryUseDataIfNeeded();
                newRight = "own";
                mCurrentRight = "own";
                hasPayed = true;
                themeItem.setRight("own");
                if (themeItem.getIsTryUsing()) {
                    if (ContextUtils2.isContextValid(this)) {
                        TryUseUtils.cancelTryUseTimer(getContext(), resType);
                    }
                    BusinessAbilityHelper.canelNotification(themeItem.getCategory());
                }
                if (themeItem != null) {
                    ThemeLog.d(TAG, "cpdTaskSuccess--resType:" + themeItem.getCategory());
                    ThemeUtils.savePaidRes(themeItem, themeItem.getCategory());
                }
                sendNotification(new ThemeNotificationBuilder().setResChangeEvent(11, themeItem).build());
            }
            themeItem.setHasPayed(true);
            if (bottomButtonView != null) {
                bottomButtonView.initData(themeItem, false);
            }
            UpdateTryUseButtonEventMessage message = new UpdateTryUseButtonEventMessage(themeItem);
            scrollState = false;
            org.greenrobot.eventbus.EventBus.getDefault().post(message);
            showExchangeWindow(2, "", event.taskName, themeItem);
        }
    }

    @Override
    public void upDataBtnTime() {
        View view = statusTextView;
        if (view != null && view.getVisibility() == View.VISIBLE) {
            statusTextView.setText(CountdownTimerSingleton.getInstance().getTimeLeftFormatted());
            if (TextUtils.equals(CountdownTimerSingleton.getInstance().getTimeLeftFormatted(), String.format("%02d:%02d:%02d", 0, 0, 0))) {
                statusTextView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A null icon shows the default profile picture; otherwise the avatar URL is loaded.
     */
    public void updateAuthorAvator(String authorIcon) {
        ThemeLog.v(TAG, "updateAuthorAvator");
        avatarIcon.setBackgroundResource(R.drawable.author_image_stoke);
        if (authorIcon == null) {
            avatarIcon.setImageDrawable(ThemeApp.getInstance().getResources().getDrawable(R.drawable.pic_profile));
        } else {
            ImageLoadUtils.ImageLoadInfo info = new ImageLoadUtils.ImageLoadInfo();
            info.imageView = avatarIcon;
            info.url = authorIcon;
            info.dio_type = ImageLoadUtils.DIO_TYPE.AUTHOR_ICON;
            ImageLoadUtils.loadImg(info, 12);
        }
    }

    @Override
    public void updateDetailViews(ThemeItem item, boolean isFreshAll, boolean needSaveRecentUse) {
        if (!isFragmentActive()) {
            ThemeLog.w(TAG, "updateDetailViews: fragment not active, skip");
            return;
        }
        super.updateDetailViews(item, isFreshAll, needSaveRecentUse);
        if (!isFreshAll) {
            if (item.getCompatibility() == 0) {
                isUndercarriage = true;
            }
            detailsIsLoaded = true;
            onHide(); // the designer's avatar, loaded once the details answer (as the live-wallpaper preview does)
            // Items priced -1 on non-pad devices get a new requestId and a CPD request event with
            // code 2 for VIPs, 3 when the CPD switch is off, 0 when the list is really fetched,
            // and 1 when the config is off or does not support the category.
            if (MathUtils.numAEqualsNumB(themeItem.getPrice(), "-1")) {
                if (!CommonUtils2.getInstance().isPad()) {
                    Random random = new Random();
                    StringBuffer stringBuffer = new StringBuffer();
                    // 32 characters, each one of the 62 digits and letters.
                    for (int i = 0; i < 32; i++) {
                        stringBuffer.append("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"
                                .charAt(random.nextInt(62)));
                    }
                    requestId = stringBuffer.toString();
                    ThemeConstants.FreeCpdConfigBean mFreeCpdConfigBean = ThemeConstants.mFreeCpdConfigBean;
                    if (mFreeCpdConfigBean != null && mFreeCpdConfigBean.isEnabled()
                            && ThemeConstants.mFreeCpdConfigBean.isSupportFreeCpdLayout(themeItem.getCategory())) {
                        if (isVipUser) {
                            VivoDataReporter.getInstance().reportCpdRequestEvent(requestId, "iTheme_detail_rec", 2, themeItem);
                        } else if (!SharedPrefUtils.getCpdSwitchState()) {
                            VivoDataReporter.getInstance().reportCpdRequestEvent(requestId, "iTheme_detail_rec", 3, themeItem);
                        } else {
                            VivoDataReporter.getInstance().reportCpdRequestEvent(requestId, "iTheme_detail_rec", 0, themeItem);
                            ThemeLog.i(TAG, "updateDetailViews : start load free res cpd");
                            freeCpdParams.put("page", "iTheme_detail_rec");
                            getFreeCpdAppList();
                        }
                    } else {
                        VivoDataReporter.getInstance().reportCpdRequestEvent(requestId, "iTheme_detail_rec", 1, themeItem);
                    }
                }
            } else if (isPaidPrice() && isPageVisible) {
                startOperateDataTask();
            }
            hideEmptyView();
            // History waits for visibility or an earlier deferral; onResume saves it then.
            if (isPageVisible && themeItem != null && !pendingStartHistory) {
                ThemeUtils.saveBrowsingHistory(themeItem);
                BusinessAbilityHelper.browsingHistory(themeItem);
            } else {
                pendingStartHistory = true;
            }
            // A pending download waits for the online switch, or starts the purchase flow without
            // the user flag and clears the notification flag.
            if (isDownloadPending) {
                if (!SharedPrefUtils.getOnlineSwitchState()) {
                    dialogHelper.showOnlineContentDialog();
                    applyMode = 102;
                } else {
                    isDownloadPending = false;
                    startPurchase(false, false);
                    if (extraBundle != null) {
                        extraBundle.putBoolean("notificationBuy", false);
                    }
                }
            }
        }
        handleTryUse();
    }

    /**
     * The selected state tells handleCpdAppClick to open the app rather than install it.
     */
    public void updateInstallTextView(boolean installed) {
        TextView view = advertisingInstall;
        if (view != null) {
            view.setSelected(installed);
            if (installed) {
                advertisingInstall.setText(ThemeApp.getInstance().getString(R.string.res_cpd_get_app_open));
            } else {
                advertisingInstall.setText(ThemeApp.getInstance().getString(R.string.res_cpd_get_app_install));
            }
        }
    }

    @Override
    public void updateMembershipError() {}

    @Override
    public void updateMembershipPrice(int membershipPrice, int initialOriginalPrice, int memberValue) {
        ThemeLog.d(TAG, "updateMembershipPrice: membershipPrice = " + membershipPrice
                + " initialOriginalPrice = " + initialOriginalPrice);
        String priceString = ThemeUtils.getPriceString(String.valueOf(membershipPrice), true);
        ThemeLog.d(TAG, "updateAdvertisingModulePrice: membershipPrice = " + priceString + " mIsMemberRes " + isAccountLoaded);
        if (isAccountLoaded) {
            RelativeLayout layout = advertisingModuleLayout;
            if (layout != null && statusTextView != null) {
                layout.setVisibility(View.VISIBLE);
                OptimalVipPriceBean optimalVipPriceBean = BusinessConstants.sOptimalVipPriceBean;
                String title = optimalVipPriceBean.getTitle();
                int firstDuration = optimalVipPriceBean.getFirstDuration();
                int firstDurationType = optimalVipPriceBean.getFirstDurationType();
                int subscribeDurationType = optimalVipPriceBean.getSubscribeDurationType();
                if (!TextUtils.isEmpty(title) && advertisingData != null) {
                    String memberPrice = hostContext.getResources().getString(R.string.only_need, title, priceString);
                    SpannableStringBuilder style = new SpannableStringBuilder(memberPrice);
                    int priceStart = memberPrice.indexOf(priceString);
                    // The bold span starts one character before the price text and ends after it;
                    // 1 is Typeface.BOLD and 33 is SPAN_EXCLUSIVE_INCLUSIVE.
                    style.setSpan(new StyleSpan(1), priceStart - 1, priceString.length() + priceStart, 33);
                    advertisingData.setText(style);
                    advertisingData.setTextColor(hostContext.getResources().getColor(R.color.ad_text_color));
                }
                if (advertisingName != null) {
                    advertisingName.setTextColor(hostContext.getResources().getColor(R.color.ad_text_color));
                }
                // The countdown shows only for first duration 1, first duration type 2 and
                // subscribe duration type 2.
                if (statusTextView != null && firstDuration == 1 && firstDurationType == 2 && subscribeDurationType == 2) {
                    statusTextView.setVisibility(View.VISIBLE);
                    statusTextView.setTextColor(hostContext.getResources().getColor(R.color.ad_text_color));
                }
                advertisingModuleLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void updateTimeCount(TimeCount timeCount) {
        ThemeLog.d(TAG, "wolf-cpd updateTimeCount:   " + timeCount);
        if (CpdExperimentManager.getInstance().isCPDNeedExperienceApp()) {
            app.usage.AppUsageStatsHolder.getInstance().setThemeCountDownTime(timeCount.getTimeCount());
            if (freePickUpWindow != null) {
                freePickUpWindow.refreshExperienceInfo(false);
            }
        }
    }

    /**
     * Applies the chosen types, but first asks when only one of 109 and 110 is chosen. A bound
     * wallpaper exists when the current wallpaper is a behavior wallpaper and the keyguard cannot
     * run its own live wallpaper, or the wallpaper service reports one for 1001 (or also 1002 on
     * folds). After two dialog shows the missing type is added without asking.
     */
    public final void applyAfterWallpaperCheck() {
        ArrayList types = applyTypes;
        if (types != null && !types.isEmpty()) {
            ApplyService applyService = ServiceLocator.getService(ApplyService.class);
            boolean isBindWallpaper;
            if (ThemeUtils.isKeyguardSupportAloneLiveWallpaper() || applyService == null
                    || !applyService.curWallpaperIsBehaviorWallpaper()) {
                isBindWallpaper = false;
                WallpaperOperateService wallpaperService = ServiceLocator.getService(WallpaperOperateService.class);
                if (wallpaperService != null) {
                    boolean bindWallpaperApplied = wallpaperService.isBindWallpaperApplied(1001);
                    isBindWallpaper = CommonUtils2.getInstance().isFold()
                            ? bindWallpaperApplied | wallpaperService.isBindWallpaperApplied(1002) : bindWallpaperApplied;
                }
            } else {
                isBindWallpaper = true;
            }
            // Without a bound wallpaper, only a live wallpaper on a keyguard that cannot run its
            // own, with 109 chosen and 110 not, asks; every other case applies at once.
            if (!isBindWallpaper) {
                if (wallpaper2.WallpaperHelper.isUsingLiveWallpaper(hostContext) && !ThemeUtils.isKeyguardSupportAloneLiveWallpaper()) {
                    ThemeLog.d(TAG, "not bind Wallpaper,but is live wallpaper");
                    if (!applyTypes.contains(110) && applyTypes.contains(109)) {
                        if (applyDialogShowCount >= 2) {
                            ThemeLog.d(TAG, "liveWallpaper show count more than max");
                            applyTypes.add(Integer.valueOf(110));
                            applyWithDisassembleTypes();
                            return;
                        }
                        if (ContextUtils2.isContextValid(this)) {
                            DialogUtils.showNotSupportApplyAloneDialog(getContext(),
                                    new ApplyAloneDialogListener(this, 6), new ApplyAloneDialogListener(this, 7), 109);
                        }
                        return;
                    }
                    applyWithDisassembleTypes();
                    return;
                }
                applyWithDisassembleTypes();
                return;
            }
            ThemeLog.d(TAG, "is bindWallpaper");
            // With a bound wallpaper, 109 alone and 110 alone each ask; after two shows the other
            // type is added; both or neither apply at once.
            if (!applyTypes.contains(110) && applyTypes.contains(109)) {
                if (applyDialogShowCount >= 2) {
                    ThemeLog.d(TAG, "apply desktop,show count more than max");
                    applyTypes.add(Integer.valueOf(110));
                    applyWithDisassembleTypes();
                } else if (ContextUtils2.isContextValid(this)) {
                    DialogUtils.showNotSupportApplyAloneDialog(getContext(),
                            new ApplyAloneDialogListener(this, 2), new ApplyAloneDialogListener(this, 3), 109);
                }
            } else if (!applyTypes.contains(109) && applyTypes.contains(110)) {
                if (applyDialogShowCount >= 2) {
                    ThemeLog.d(TAG, "apply lock,show count more than max");
                    applyTypes.add(Integer.valueOf(109));
                    applyWithDisassembleTypes();
                } else if (ContextUtils2.isContextValid(this)) {
                    DialogUtils.showNotSupportApplyAloneDialog(getContext(),
                            new ApplyAloneDialogListener(this, 4), new ApplyAloneDialogListener(this, 5), 110);
                }
            } else {
                applyWithDisassembleTypes();
            }
        }
    }

    /**
     * Fills the free CPD module. While the activity's pool holds more than 3, message 210 is
     * re-sent after 100 ms for the first three tries and the call returns. Otherwise the first ad
     * not already pooled is claimed, its params, receiver and views set up, and the exposure
     * reported now or on resume.
     */
    @Override
    public final void onBecomeVisible() {
        FragmentActivity fragmentActivity = getActivity();
        if (handler != null && fragmentActivity instanceof ImmersionResPreviewActivity
                && ((ImmersionResPreviewActivity) fragmentActivity).freeCpdPoolSize() > 3) {
            ThemeLog.d(TAG, "fillFreeCpdLayout: cpd pool size > 3 ,name = " + themeItem.getName()
                    + "fillFreeCpdLayoutCount = " + fillCpdRetryCount);
            if (fillCpdRetryCount < 3) {
                handler.sendEmptyMessageDelayed(210, 100L);
            }
            fillCpdRetryCount++;
            return;
        }
        ArrayList adList = cpdAdList;
        if (adList == null) {
            return;
        }
        Activity activity = getActivity();
        CpdAdBean cpdAd = null;
        if (!adList.isEmpty() && activity instanceof ImmersionResPreviewActivity && !activity.isFinishing()) {
            for (int i = 0; i < adList.size(); i++) {
                CpdAdBean tmp = (CpdAdBean) adList.get(i);
                if (tmp != null) {
                    AppDetailBriefBean briefBean = tmp.getAppDetailBriefVO();
                    if (briefBean != null) {
                        String cachePoolKey = String.valueOf(briefBean.getAppId());
                        ImmersionResPreviewActivity previewActivity = (ImmersionResPreviewActivity) activity;
                        if (!previewActivity.hasCpdPoolExistence(cachePoolKey)) {
                            previewActivity.addFreeCpdPool(cachePoolKey, i, themeItem.getName());
                            freeCpdKey = cachePoolKey;
                            cpdAd = tmp;
                            break;
                        }
                    }
                }
            }
        }
        if (cpdAd == null) {
            return;
        }
        String cpdps = cpdAd.getCpdps();
        // The fourth comma-separated part of cpdps becomes req_id and cpd_req_id, e.g. "a,b,c,r9"
        // gives r9; fewer parts leave them unset.
        String[] arr = cpdps.split("\\,");
        HashMap params = freeCpdParams;
        if (arr.length >= 4) {
            params.put("req_id", arr[3]);
            params.put("cpd_req_id", arr[3]);
            ThemeLog.d(TAG, "freeFetchList: cpdps == " + cpdps + "   req_id == " + arr[3]);
        }
        params.put("result_code", String.valueOf(1));
        params.put("request_list", String.valueOf(1));
        // fill_pos_num becomes 1 only for a CPD app cp.
        if (ThemeUtils.isCpdApp("" + cpdAd.getCp())) {
            params.put("fill_pos_num", String.valueOf(1));
        }
        if (getActivity() != null && container != null && !getActivity().isFinishing()) {
            AppDetailBriefBean tmpAppDetailBriefBean = cpdAd.getAppDetailBriefVO();
            if (tmpAppDetailBriefBean != null) {
                cpdAdBean = cpdAd;
                cpdPackageName = tmpAppDetailBriefBean.getPackageName();
                // The package receiver is registered once for add, remove and replace broadcasts
                // on the package scheme.
                if (!packageReceiverRegistered && getActivity() != null) {
                    packageReceiverRegistered = true;
                    ThemeLog.d(TAG, "  =======mApkReceiver register");
                    IntentFilter filter = new IntentFilter();
                    filter.addAction(Intent.ACTION_PACKAGE_ADDED);
                    filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
                    filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
                    filter.addDataScheme("package");
                    AndroidFeatureAdapterUtils.registerReceiverWithWrapper(getActivity(), packageReceiver, filter);
                }
                if (cpdAdBean != null) {
                    AppDetailBriefBean appDetailBriefBean = cpdAdBean.getAppDetailBriefVO();
                    if (appDetailBriefBean != null) {
                        String appId = String.valueOf(appDetailBriefBean.getAppId());
                        String appPackage = appDetailBriefBean.getPackageName();
                        String thirdParam = cpdAdBean.getThirdParam();
                        RelativeLayout layout = advertisingModuleLayout;
                        if (layout != null) {
                            layout.setVisibility(View.VISIBLE);
                            //适配免费领取按钮颜色的变化
                            Resources resources = ThemeApp.getInstance().getResources();
                            String colorKeyStr = CommonUtils2.getInstance().getFinallyColorKey(themeItem);
                            int color = TextUtils.equals(colorKeyStr, ThemeColorUtils.DEFAULT_COLOR_KEY)
                                    && !CommonUtils2.getInstance().isFold()
                                    ? ThemeIconUtils.getOS4SysColor(2, 1, ThemeColorUtils.newInstance().getHSBColourC(colorKeyStr))
                                    : ThemeColorUtils.newInstance().getHSBColourC(colorKeyStr);
                            ThemeIconUtils.setViewRoundCornerFilledBackground(advertisingInstall,
                                    resources.getDimensionPixelOffset(R.dimen.margin_20), 4, color);
                            // One listener serves both the module and its install button.
                            AdvertisingClickListener onlinePreviewClickListener =
                                    new AdvertisingClickListener(this, appId, appPackage, thirdParam);
                            coverImageView.setOnClickListener(new DetailEntryClickListener(this));
                            advertisingModuleLayout.setOnClickListener(onlinePreviewClickListener);
                            advertisingInstall.setOnClickListener(onlinePreviewClickListener);
                            advertisingName.setText(appDetailBriefBean.getCnName());
                            advertisingData.setText(appDetailBriefBean.getAppRemark());
                            String downloadNum = PriceFormatUtils.getDownloadNum(appDetailBriefBean.getStoreDownload(),
                                    ThemeUtils.sLocale);
                            advertisingDownload.setText(downloadNum + " "
                                    + ThemeApp.getInstance().getString(R.string.download_nums_label));
                            String textSize = CpdUtils.getFreeAppSize(appDetailBriefBean.getSize());
                            advertisingSize.setText(textSize);
                            // The button starts in the install state; a later package-added
                            // broadcast switches it.
                            updateInstallTextView(false);
                            if (!TextUtils.isEmpty(appDetailBriefBean.getIcon())) {
                                ImageLoadUtils.ImageLoadInfo info = new ImageLoadUtils.ImageLoadInfo();
                                info.imageView = advertisingIcon;
                                info.url = appDetailBriefBean.getIcon();
                                info.dio_type = ImageLoadUtils.DIO_TYPE.CPD_FREE_ROUND;
                                ImageLoadUtils.loadImg(info, 1);
                            }
                            advertisingInstall.setOnTouchListener(new PreviewTouchListener(this));
                        }
                    }
                }
            }
        }
        if (isPageVisible) {
            reportFreeCpdExpose();
        } else {
            needCpdExpose = true;
        }
    }

    /**
     * A VIP-free item for an unpaid VIP is marked as intended for VIP use, and needSmVipMode is
     * set when all three hold. A needed retain dialog is shown and counted; otherwise the
     * wallpaper check runs.
     */
    public final void prepareApply() {
        if (themeItem != null) {
            if (themeItem.isVipFreeUse() && isVipUser && !hasPayed) {
                themeItem.setIntendedForVipUse(true);
            }
            needSmVipMode = themeItem.isIntendedForVipUse() && isVipUser && themeItem.isVipFreeUse();
        }
        if (needShowRetainDialog()) {
            showSwitchNowRetainResNoticeDialog(new RetainSwitchDialogClickListener(this), applyTypes, null);
            applyDialogShowCount++;
        } else {
            applyAfterWallpaperCheck();
        }
    }

    @Override
    public void windowHideCallBack() {
        if (freePickUpWindow == null && getActivity() instanceof ImmersionResPreviewActivity) {
            ((ImmersionResPreviewActivity) getActivity()).setScrollable(true);
            WindowStyleUtils.getInstance().refreshSystemUI(getActivity(), false);
        }
        if (detailsPopUpWindow != null) {
            if (exchangeWindow != null) {
                exchangeWindow.setCallBack(null);
            }
            exchangeWindow = null;
        }
    }

    /**
     * Hiding the empty page animates the content in; showing it switches on a light navigation bar
     * in day mode, adapts the status bar and shows the right touch view, then animates the content
     * out.
     */
    public final void toggleEmptyLayout(boolean hide) {
        if (hide) {
            if (emptyLayout != null) {
                emptyLayout.hide();
            }
            ThemeViewHelper viewHelper = themeViewHelper;
            if (viewHelper != null) {
                viewHelper.animateShow();
            }
        } else {
            if (emptyLayout != null) {
                emptyLayout.show();
                try {
                    if (ThemeUtils.isAndroidOorLater() && getActivity() != null && !getActivity().isFinishing()) {
                        View decorView = getActivity().getWindow().getDecorView();
                        if (decorView != null && !ThemeUtils.isNightMode()) {
                            // 浅色导航栏
                            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 0x10);
                        }
                    }
                } catch (Exception e) {
                    ThemeLog.e(TAG, "setLightNavigationBar  err: ", e);
                }
                if (getActivity() != null) {
                    ThemeUtils.adaptStatusBar(getActivity());
                }
                if (rightTouchView != null) {
                    rightTouchView.setVisibility(View.VISIBLE);
                }
            }
            ThemeViewHelper viewHelper = themeViewHelper;
            if (viewHelper != null) {
                viewHelper.animateHide();
            }
        }
    }

    @Override
    public final void onHide() {
        ThemeLog.v(TAG, "getAuthorData");
        if (themeItem == null) {
            return;
        }
        if (authorTask != null) {
            authorTask.cancel(true);
        }
        authorTask = new GetResAuthorTask(themeItem.getCategory(), themeItem.getAuthorId(), themeItem.getAuthor());
        authorTask.setCallbacks(author -> updateAuthorAvator(author == null ? null : author.getAvatar()));
        ThreadManager.getInstance().postTask(authorTask, null);
    }
}
