package app.account;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.tryuse.ResTryUseEndDialogManager;
import com.evmerel.theme.bean.MsgItem;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.diy.base.DiyEntry;
import com.evmerel.theme.rich.collect.CyneLorService;
import com.evmerel.theme.rich.coupon.CouponItem;
import com.evmerel.theme.rich.mine.MsgManagerAbilityService;
import com.evmerel.theme.rich.mine.MsgUpdateManagerService;
import com.evmerel.theme.rich.payment.entry.CreateOrderEntry;
import com.evmerel.theme.rich.payment.service.PaymentService;
import com.evmerel.theme.rich.payment.service.VivoPaymentService;
import com.evmerel.theme.rich.payment.utils.PaymentOptions;
import com.evmerel.theme.service.BizCommonService;
import com.evmerel.theme.service.BizMakeFontMakeFontUtilsService;
import com.evmerel.theme.service.CommercialService;
import com.evmerel.theme.service.DiyUtilsService;
import com.evmerel.theme.service.FunWidgetsService;
import com.evmerel.theme.service.GoldTaskUtilsService;
import com.evmerel.theme.service.PayUtilService;
import com.evmerel.theme.service.PointUtilsService;
import com.evmerel.theme.service.PromCardUtilsService;
import com.evmerel.theme.service.SnackBarService;
import com.evmerel.theme.service.ThemeSearchUtilsService;
import com.evmerel.theme.service.TrailNotificationService;
import com.evmerel.theme.service.UpgradeService;
import com.evmerel.theme.service.VcardService;
import com.evmerel.theme.services.commercialize.AccountService;
import com.evmerel.theme.services.commercialize.PointManageService;
import com.evmerel.theme.services.commercialize.PushManagerService;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.GoldTaskSuccessBean;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.widget.BBKTabTitleBar;
import com.evmerel.theme.widget.ResourceDiscountInfoDto;
import com.evmerel.theme.widgets.entry.WidgetInfoInUse;
import com.vivo.ic.webview.CommonWebView;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import vivo.restrictedusage.annotation.RestrictedUsage;

import app.payment.AccountUtils;
import listener.CashRedeemListener;
import listener.PaymentCallback;
import listener.PaymentResultListener;
import com.evmerel.theme.collect.GetCyneLorTask.DiscountCheckListener;
import app.service.RouteNavigator;
import app.solbedor.VideoRingResultListener;
import promotion.card.CardState;
import promotion.card.PromCardData;

/**
 * 商业化能力的统一调用入口，转发到对应的路由服务
 */
public abstract class BusinessAbilityHelper {

    /**
     * Shared -1 sentinel; it is public, static and not final, so any class can read or reassign
     * it. The int getters in this class return their own literal -1 rather than reading this
     * field, so reassigning it does not change their fallbacks.
     */
    public static int invalidValue = -1;

    /**
     * Hands the caller's origin code and callback to the payment service so it can build a payment
     * manager for that origin. If the service is missing, the callback is not passed anywhere and
     * this code never invokes it. The related payment methods here (releaseCallback,
     * dismissPayDialog, isPaymentManagerReleased, showAuthorizeDialog) all take a from code as
     * well.
     */
    public static void constructPaymentManager(final int from, final PaymentCallback callback) {
        PaymentService paymentService = RouteNavigator.getService(PaymentService.class);
        if(paymentService != null){
            paymentService.constructPaymentManager(from, callback);
        }
    }

    /**
     * Serialises a ThemeItem to JSON through the DIY service; csJosnNeedKey is forwarded
     * unchanged. Returns an empty string rather than null when the service is missing, so a caller
     * cannot tell a missing service from an empty result.
     */
    public static String convertToJsonStr(final ThemeItem item, boolean csJosnNeedKey) {
        DiyUtilsService service = RouteNavigator.getService(DiyUtilsService.class);
        return service != null ? service.convertToJsonStr(item,csJosnNeedKey) : "";
    }

    /**
     * Reads the current high-priority SyriBex value from the common business service. Falls back
     * to -1 and logs an error when that service is missing; the two-argument overload further down
     * has the same fallback.
     */
    public static int getCurrentHighPrioritySyriBex() {
        BizCommonService bizCommonService = RouteNavigator.getService(BizCommonService.class);
        if(bizCommonService != null){
            return bizCommonService.getCurrentHighPrioritySyriBex();
        }
        ThemeLog.e(BusinessAbilityHelper.class.getSimpleName(), "getCurrentHighPrioritySyriBex bizCommonService is null");
        return -1;
    }

    /**
     * Opens the detail view for a message item through the message service; does nothing if the
     * service is missing. An overload below adds a dismissDialog flag.
     */
    public static void jumpDetailLayout(Context context, MsgItem item) {
        MsgManagerAbilityService service = RouteNavigator.getService(MsgManagerAbilityService.class);
        if(service != null){
            service.jumpDetailLayout(context,item);
        }
    }

    /**
     * Short overload: fills the tab page and region id with empty strings and delegates to the
     * eleven-argument version. Because the tab page is "" rather than null, the full overload's
     * tab-page branch is the one taken.
     */
    public static void reportNewSearchEvent(int pEventType, String pSearchName, String pFrom,
                                     String pDestPage, int pPageNumber, int pResName, int pResVer, String pResClickNumber1, String pSource) {
        reportNewSearchEvent(pEventType, pSearchName, pFrom, pDestPage, pPageNumber, "", pResName, pResVer, pResClickNumber1, pSource, "");
    }

    /**
     * Full overload. Unlike most services in this class, the search service is resolved through
     * ARouter directly rather than RouteNavigator; a null result drops the event without logging.
     */
    public static void reportNewSearchEvent(int pEventType, String pSearchName, String pFrom,
                                     String pDestPage, int pPageNumber, String pTabPage, int pResName, int pResVer, String pResClickNumber1, String pSource, String pRegionId) {
        ThemeSearchUtilsService service = ARouter.getInstance().navigation(ThemeSearchUtilsService.class);
        if(service != null){
            // A null tab page selects the service overload without a tab-page argument; any
            // non-null value, including "", goes to the tab-page variant. Example: the
            // nine-argument overload passes "" and so reaches the first branch, while the overload
            // below forwards whatever tab page its caller gave.
            if (pTabPage != null) {
                service.reportNewSearchEvent(pEventType, pSearchName, pFrom, pDestPage,
                        pPageNumber, pTabPage, pResName, pResVer, pResClickNumber1, pSource, pRegionId);
            } else {
                service.reportNewSearchEvent(pEventType, pSearchName, pFrom, pDestPage,
                        pPageNumber, pResName, pResVer, pResClickNumber1, pSource, pRegionId);
            }
        }
    }

    /**
     * Overload without resource name and version: passes -1 for both and forwards the caller's tab
     * page unchanged, so a null tab page here picks the second branch of the full overload.
     */
    public static void reportNewSearchEvent(int pEventType, String pSearchName, String pFrom,
                                     String pDestPage, int pPageNumber, String pTabPage, String pResClickNumber1, String pSource, String pRegionId) {
        reportNewSearchEvent(pEventType, pSearchName, pFrom, pDestPage, pPageNumber, pTabPage, -1, -1, pResClickNumber1, pSource, pRegionId);
    }

    /**
     * Persists a DIY ThemeItem through the DIY service. Returns false both when the service is
     * missing and when the service itself reports failure, so false alone does not say which
     * happened.
     */
    public static boolean saveDiyItem(final ThemeItem item) {
        DiyUtilsService service = RouteNavigator.getService(DiyUtilsService.class);
        return service != null ? service.saveDiyItem(item) : false;
    }

    /**
     * Asks the common business service to set the default input method for the given skin type;
     * returns false and logs an error when the service is missing.
     */
    public static boolean setDefaultInputMethod(final Context context, int skinType) {
        BizCommonService bizCommonService = RouteNavigator.getService(BizCommonService.class);
        if(bizCommonService != null){
            return bizCommonService.setDefaultInputMethod(context,skinType);
        }
        ThemeLog.e(BusinessAbilityHelper.class.getSimpleName(), "setDefaultInputMethod bizCommonService is null");
        return false;
    }


    /**
     * Marks a ThemeItem as paid through the pay utility service; nothing is recorded if the
     * service is missing. An overload below takes a package name and type instead.
     */
    public static void setThemeHasPayed(final Context context, ThemeItem item) {
        PayUtilService service = RouteNavigator.getService(PayUtilService.class);
        if(service != null){
            service.setThemeHasPayed(context,item);
        }
    }

    /**
     * Shows the gold-task success snackbar on the given activity; the VIP-discount flag and result
     * bean are forwarded unchanged. The service comes from ARouter directly.
     */
    public static void showTaskSuccessSanckbar(Activity activity, boolean checkVIPDiscount, GoldTaskSuccessBean goldTaskSuccessBean) {
        GoldTaskUtilsService goldTaskUtilsService = ARouter.getInstance().navigation(GoldTaskUtilsService.class);
        if(goldTaskUtilsService != null){
            goldTaskUtilsService.showTaskSuccessSanckbar(activity,checkVIPDiscount,goldTaskSuccessBean);
        }
    }

    /**
     * Starts purchase authorisation with the type, original price, item, activity id and gold
     * flag. Two wider overloads below add a bought-authorise flag and then PaymentOptions; all
     * three only forward to the payment service.
     */
    public static void startAuthorize(final int type, final String originPrice, final ThemeItem item, final String activityId, final boolean useGold) {
        PaymentService paymentService = RouteNavigator.getService(PaymentService.class);
        if(paymentService != null){
            paymentService.startAuthorize(type,originPrice,item,activityId,useGold);
        }
    }

    /**
     * Opens theme search from an activity with a page flag and category; does nothing without the
     * search service.
     */
    public static void startThemeSearch(Activity context, int flag, int category) {
        ThemeSearchUtilsService service = ARouter.getInstance().navigation(ThemeSearchUtilsService.class);
        if(service != null){
            service.startThemeSearch(context,flag,category);
        }
    }

    /**
     * Forwards to the account service's toVivoAccount for the given activity; does nothing if the
     * service is missing. An overload below also passes a jump type.
     */
    public static void toVivoAccount(Activity activity) {
        AccountService service = RouteNavigator.getService(AccountService.class);
        if(service != null){
            service.toVivoAccount(activity);
        }
    }

    /**
     * Payment manager overload that also forwards the gold-change pay check and scheme-pay flags;
     * the callback is dropped if the service is missing.
     */
    public static void constructPaymentManager(final int from, final PaymentCallback callback,
                                        boolean goldchangepaycheck, boolean isSchemePay) {
        PaymentService paymentService = RouteNavigator.getService(PaymentService.class);
        if(paymentService != null){
            paymentService.constructPaymentManager(from, callback,goldchangepaycheck,isSchemePay);
        }
    }

    /**
     * DiyEntry variant of convertToJsonStr, with the same empty-string fallback when the DIY
     * service is missing.
     */
    public static String convertToJsonStr(final DiyEntry entry, boolean csJosnNeedKey) {
        DiyUtilsService service = RouteNavigator.getService(DiyUtilsService.class);
        return service != null ? service.convertToJsonStr(entry,csJosnNeedKey) : "";
    }

    /**
     * Variant that also tells the message service whether to dismiss a dialog when jumping to the
     * detail view.
     */
    public static void jumpDetailLayout(Context context, MsgItem item, boolean dismissDialog) {
        MsgManagerAbilityService service = RouteNavigator.getService(MsgManagerAbilityService.class);
        if(service != null){
            service.jumpDetailLayout(context,item,dismissDialog);
        }
    }

    /**
     * DiyEntry variant of saveDiyItem; returns false when the service is missing or reports
     * failure.
     */
    public static boolean saveDiyItem(final DiyEntry entry) {
        DiyUtilsService service = RouteNavigator.getService(DiyUtilsService.class);
        return service != null ? service.saveDiyItem(entry) : false;
    }


    /**
     * Marks a resource as paid by package name and type instead of by ThemeItem; does nothing
     * without the pay utility service.
     */
    public static void setThemeHasPayed(final Context context, String packageName, final int type) {
        PayUtilService service = RouteNavigator.getService(PayUtilService.class);
        if(service != null){
            service.setThemeHasPayed(context,packageName,type);
        }
    }

    /**
     * Snackbar overload taking an unfinished-task check flag and a success count instead of a
     * result bean.
     */
    public static void showTaskSuccessSanckbar(final Activity context, final boolean checkUnfinish, final int taskSuccessCount) {
        GoldTaskUtilsService goldTaskUtilsService = ARouter.getInstance().navigation(GoldTaskUtilsService.class);
        if(goldTaskUtilsService != null){
            goldTaskUtilsService.showTaskSuccessSanckbar(context,checkUnfinish,taskSuccessCount);
        }
    }

    /**
     * startAuthorize overload that adds the bought-authorise flag before forwarding to the payment
     * service.
     */
    public static void startAuthorize(final int type, final String originPrice, final ThemeItem item, final String activityId, boolean useGold, boolean isBoughtAuthorize) {
        PaymentService paymentService = RouteNavigator.getService(PaymentService.class);
        if(paymentService != null){
            paymentService.startAuthorize(type,originPrice,item,activityId,useGold,isBoughtAuthorize);
        }
    }

    /**
     * Search overload that also carries preset search words, with the words placed after the
     * category.
     */
    public static void startThemeSearch(final Activity context, final int flag, final int category, String words) {
        ThemeSearchUtilsService service = ARouter.getInstance().navigation(ThemeSearchUtilsService.class);
        if(service != null){
            service.startThemeSearch(context,flag,category,words);
        }
    }

    /**
     * Account overload that passes a jump type along with the activity to the account service.
     */
    public static void toVivoAccount(Activity activity, String jumpType) {
        AccountService service = RouteNavigator.getService(AccountService.class);
        if(service != null){
            service.toVivoAccount(activity,jumpType);
        }
    }

    /**
     * Variant letting the caller choose the fold and system-style flags; returns -1 and logs an
     * error when the service is missing.
     */
    public static int getCurrentHighPrioritySyriBex(boolean isUseFold, boolean isSystemUxiStyle) {
        BizCommonService bizCommonService = RouteNavigator.getService(BizCommonService.class);
        if(bizCommonService != null){
            return bizCommonService.getCurrentHighPrioritySyriBex(isUseFold,isSystemUxiStyle);
        }
        ThemeLog.e(BusinessAbilityHelper.class.getSimpleName(), "getCurrentHighPrioritySyriBex(2 params) bizCommonService is null");
        return -1;
    }

    /**
     * setDefaultInputMethod overload without a skin type; returns false and logs an error when the
     * common business service is missing.
     */
    public static boolean setDefaultInputMethod(final Context context) {
        BizCommonService bizCommonService = RouteNavigator.getService(BizCommonService.class);
        if(bizCommonService != null){
            return bizCommonService.setDefaultInputMethod(context);
        }
        ThemeLog.e(BusinessAbilityHelper.class.getSimpleName(), "setDefaultInputMethod(context) bizCommonService is null");
        return false;
    }

    /**
     * Widest payment manager overload, adding a DataGatherInfo to the gold-change and scheme-pay
     * flags; all arguments are forwarded unchanged.
     */
    public static void constructPaymentManager(int from, PaymentCallback callback, boolean goldChangePayCheck, boolean isSchemePay, DataGatherUtils.DataGatherInfo dataGatherInfo) {
        PaymentService paymentService = RouteNavigator.getService(PaymentService.class);
        if(paymentService != null){
            paymentService.constructPaymentManager(from,callback,goldChangePayCheck,isSchemePay,dataGatherInfo);
        }
    }

    /**
     * Widest startAuthorize overload, adding PaymentOptions to the bought-authorise flag.
     */
    public static void startAuthorize(int type, String originPrice, ThemeItem item, String activityId, boolean useGold, boolean isBoughtAuthorize, PaymentOptions options) {
        PaymentService paymentService = RouteNavigator.getService(PaymentService.class);
        if(paymentService != null){
            paymentService.startAuthorize(type,originPrice,item,activityId,useGold,isBoughtAuthorize,options);
        }
    }

    /**
     * Search overload taking a Context instead of an Activity. Note the argument order: here the
     * words come before the category, while in the Activity overload they come after it.
     */
    public static void startThemeSearch(final Context context, final int flag,
                                 final String words, final int category) {
        ThemeSearchUtilsService service = ARouter.getInstance().navigation(ThemeSearchUtilsService.class);
        if(service != null){
            service.startThemeSearch(context,flag,words,category);
        }
    }

    /**
     * Registers the Vcard JavaScript handlers on a CommonWebView; if the Vcard service is missing
     * the web view gets no handlers from this call.
     */
    public static void addVardJavaHandlers(CommonWebView commonWebView) {
        VcardService service = RouteNavigator.getService(VcardService.class);
        if(service != null){
            service.addVardJavaHandlers(commonWebView);
        }
    }

    /**
     * Triggers an automatic upgrade check tagged with the caller's origin value; the upgrade
     * service comes from ARouter directly.
     */
    public static void autoCheckUpgrade(int udpateFrom) {
        UpgradeService upgradeService = ARouter.getInstance().navigation(UpgradeService.class);
        if(upgradeService != null){
            upgradeService.autoCheckUpgrade(udpateFrom);
        }
    }

    /**
     * Records a browsing-history entry for the given item through the gold-task service.
     */
    public static void browsingHistory(ThemeItem item) {
        GoldTaskUtilsService goldTaskUtilsService = ARouter.getInstance().navigation(GoldTaskUtilsService.class);
        if(goldTaskUtilsService != null){
            goldTaskUtilsService.browsingHistory(item);
        }
    }

    /**
     * Cancels a trial notification through the trial notification service, resolved through
     * ARouter; does nothing without it.
     */
    public static void cancelNotification() {
        TrailNotificationService trailNotificationService = ARouter.getInstance().navigation(TrailNotificationService.class);
        if(trailNotificationService != null){
            trailNotificationService.cancelNotification();
        }
    }

    /**
     * Cancels the try-use notification tied to a launcher switch through the trial notification
     * service.
     */
    public static void cancelTryUseNotificationForLauncherSwitch() {
        TrailNotificationService trailNotificationService = ARouter.getInstance().navigation(TrailNotificationService.class);
        if(trailNotificationService != null){
            trailNotificationService.cancelTryUseNotificationForLauncherSwitch();
        }
    }

    /**
     * Forwards canelAllNotification to the trial notification service, spelled as the service
     * declares it.
     */
    public static void canelAllNotification() {
        TrailNotificationService trailNotificationService = ARouter.getInstance().navigation(TrailNotificationService.class);
        if(trailNotificationService != null){
            trailNotificationService.canelAllNotification();
        }
    }

    /**
     * Cancels one trial notification by its id through the trial notification service.
     */
    public static void canelNotification(int id) {
        TrailNotificationService trailNotificationService = ARouter.getInstance().navigation(TrailNotificationService.class);
        if(trailNotificationService != null){
            trailNotificationService.canelNotification(id);
        }
    }

    /**
     * Re-checks a failed purchase for an item through the payment service; the origin and
     * isfromCharge flag are forwarded unchanged.
     */
    public static void checkBoughtFailed(final int from, final Context context, ThemeItem item, boolean isfromCharge) {
        PaymentService service = RouteNavigator.getService(PaymentService.class);
        if(service != null){
            service.checkBoughtFailed(from,context,item,isfromCharge);
        }
    }

    /**
     * Same failed-purchase check through VivoPaymentService, whose method takes no charge flag.
     */
    public static void checkBoughtFailedByVivoPay(int from, Context context, ThemeItem item) {
        VivoPaymentService vivoPayService = RouteNavigator.getService(VivoPaymentService.class);
        if(vivoPayService != null){
            vivoPayService.checkBoughtFailed(from,context,item);
        }
    }

    /**
     * Returns whatever String array the DIY service yields for the category, package name and
     * path, or null when the service is missing, so callers must null-check before indexing.
     */
    public static String[] checkDiyThemeUsed(final Context context, int category,
                                      String packageName, String path) {
        DiyUtilsService service = RouteNavigator.getService(DiyUtilsService.class);
        return service != null ? service.checkDiyThemeUsed(context,category,packageName,path) : null;
    }

    /**
     * Returns the upgrade service's answer for the new-version and overseas flags, or false
     * without the service, so a missing service reads the same as a negative answer.
     */
    public static boolean checkUpgrade(Context context, boolean hasNewVerison, boolean isOverseasFromServer) {
        UpgradeService upgradeService = ARouter.getInstance().navigation(UpgradeService.class);
        if(upgradeService != null){
            return upgradeService.checkUpgrade(context,hasNewVerison,isOverseasFromServer);
        }
        return false;
    }

    /**
     * Forwards checkoutNotification to the trial notification service resolved through ARouter.
     */
    public static void checkoutNotification() {
        TrailNotificationService trailNotificationService = ARouter.getInstance().navigation(TrailNotificationService.class);
        if(trailNotificationService != null){
            trailNotificationService.checkoutNotification();
        }
    }

    /**
     * Clears all widget info data held by the widgets service; does nothing if it is missing.
     */
    public static void clearAllInfoData() {
        FunWidgetsService funWidgetsService = RouteNavigator.getService(FunWidgetsService.class);
        if(funWidgetsService != null){
            funWidgetsService.clearAllInfoData();
        }
    }

    /**
     * Asks the Vcard service to clear its proxy state for the given origin if it judges that
     * necessary.
     */
    public static void clearProxyStateIfNeed(int from) {
        VcardService vcardService = RouteNavigator.getService(VcardService.class);
        if(vcardService != null){
            vcardService.clearProxyStateIfNeed(from);
        }
    }

    /**
     * Asks the Vcard service to clear its proxy setting from the given WebView.
     */
    public static void clearProxyWebView(WebView webView) {
        VcardService vcardService = RouteNavigator.getService(VcardService.class);
        if(vcardService != null){
            vcardService.clearProxyWebView(webView);
        }
    }

    /**
     * Clears gold-task report data for one task id.
     */
    public static void clearReportData(String taskId) {
        GoldTaskUtilsService goldTaskUtilsService = ARouter.getInstance().navigation(GoldTaskUtilsService.class);
        if(goldTaskUtilsService != null){
            goldTaskUtilsService.clearReportData(taskId);
        }
    }

    /**
     * Clears the paid status of a resource by package name and type; returns false when the
     * service is missing or reports failure.
     */
    public static boolean clearResPayedStatus(Context context, String packageName, int resType) {
        PayUtilService service = RouteNavigator.getService(PayUtilService.class);
        return service != null ? service.clearResPayedStatus(context,packageName,resType) : false;
    }

    /**
     * Builds a message update manager for the given origin and context.
     * registerMsgUpdateManagerReceiver and releaseMsgUpdateManager further down take a phase code
     * rather than an origin.
     */
    public static void constructMsgUpdateManager(int from, Context context) {
        MsgUpdateManagerService msgUpdateManagerService = RouteNavigator.getService(MsgUpdateManagerService.class);
        if(msgUpdateManagerService != null){
            msgUpdateManagerService.constructMsgUpdateManager(from,context);
        }
    }

    /**
     * Builds the VivoPaymentService manager for an origin with a result listener; if the service
     * is missing the listener is never handed over.
     */
    public static void constructVivoPayManager(int from, PaymentResultListener callback) {
        VivoPaymentService vivoPayService = RouteNavigator.getService(VivoPaymentService.class);
        if(vivoPayService != null){
            vivoPayService.constructVivoPayManager(from,callback);
        }
    }

    /**
     * Parses a JSON string into a DiyEntry through the DIY service; returns null without the
     * service.
     */
    public static DiyEntry convertStrToDiyEntry(String jsonStr) {
        DiyUtilsService service = RouteNavigator.getService(DiyUtilsService.class);
        return service != null ? service.convertStrToDiyEntry(jsonStr) : null;
    }

    /**
     * Builds a widget JSON string from twelve string fields, passed in the same order to the
     * widgets service; returns an empty string without it.
     */
    public static String createWidgetJsonString(String title, String name,String version,String icon,String uri,String category,
                                         String pkg,String schema,String hotWords,String hotWordsUrl,String engineMinVersion,
                                         String engineMaxVersion) {
        FunWidgetsService funWidgetsService = RouteNavigator.getService(FunWidgetsService.class);
        return funWidgetsService != null ? funWidgetsService.createWidgetJsonString(title,name,version,icon,uri,category,pkg,schema,hotWords,
                hotWordsUrl,engineMinVersion,engineMaxVersion) : "";
    }

    /**
     * Maps a WidgetInfoInUse to ContentValues for a database insert; returns null without the
     * widgets service, so a caller must check before inserting.
     */
    public static ContentValues databaseInsertionDataUnification(WidgetInfoInUse attemptUseInfo) {
        FunWidgetsService funWidgetsService = RouteNavigator.getService(FunWidgetsService.class);
        return funWidgetsService != null ? funWidgetsService.databaseInsertionDataUnification(attemptUseInfo) : null;
    }

    /**
     * Deletes an input-method file through the common business service; returns false and logs an
     * error without it.
     */
    public static boolean deleteImeFile(File targetFile) {
        BizCommonService bizCommonService = RouteNavigator.getService(BizCommonService.class);
        if(bizCommonService != null){
            return bizCommonService.deleteImeFile(targetFile);
        }
        ThemeLog.e(BusinessAbilityHelper.class.getSimpleName(), "deleteImeFile bizCommonService is null");
        return false;
    }

    /**
     * Deletes an input-method skin by id; the service method it calls is named deleteSkin. Returns
     * false and logs when the service is missing.
     */
    public static boolean deleteImeSkin(String id) {
        BizCommonService bizCommonService = RouteNavigator.getService(BizCommonService.class);
        if(bizCommonService != null){
            return bizCommonService.deleteSkin(id);
        }
        ThemeLog.e(BusinessAbilityHelper.class.getSimpleName(), "deleteImeSkin bizCommonService is null");
        return false;
    }

    /**
     * Removes an id from the widget static data and returns the service's string result; returns
     * an empty string without the service.
     */
    public static String deleteInfoInStaticData(String id) {
        FunWidgetsService funWidgetsService = RouteNavigator.getService(FunWidgetsService.class);
        return funWidgetsService != null ? funWidgetsService.deleteInfoInStaticData(id) : "";
    }

    /**
     * Deletes a ring resource for the item, logging an error instead when the common business
     * service is missing.
     */
    public static void deleteRing(Context context, ThemeItem themeItem) {
        BizCommonService bizCommonService = RouteNavigator.getService(BizCommonService.class);
        if(bizCommonService != null){
            bizCommonService.deleteRing(context,themeItem);
        }else{
            ThemeLog.e(BusinessAbilityHelper.class.getSimpleName(), "deleteRing bizCommonService is null");
        }
    }

    /**
     * Passes a package name, the full widget list and a status flag to the widgets service's
     * disableWidgetReporting.
     */
    public static void disableWidgetReporting(String packName, List<WidgetInfoInUse> mTotallyWidgetList, boolean status) {
        FunWidgetsService funWidgetsService = RouteNavigator.getService(FunWidgetsService.class);
        if(funWidgetsService != null){
            funWidgetsService.disableWidgetReporting(packName,mTotallyWidgetList,status);
        }
    }

    /**
     * Dismisses the payment dialog for the given origin through the payment service.
     */
    public static void dismissPayDialog(int from) {
        PaymentService service = RouteNavigator.getService(PaymentService.class);
        if(service != null){
            service.dismissPayDialog(from);
        }
    }

    /**
     * Hands processed promotion cards to the card service's displayOrdering; the list reference is
     * passed as-is.
     */
    public static void displayOrdering(ArrayList<PromCardData> iProcessedCards) {
        PromCardUtilsService promCardUtilsService = ARouter.getInstance().navigation(PromCardUtilsService.class);
        if(promCardUtilsService != null){
            promCardUtilsService.displayOrdering(iProcessedCards);
        }
    }

    /**
     * Returns the push service's int result for ejectNotifyPowerWindow, or -1 without the service.
     */
    public static int ejectNotifyPowerWindow(Context context) {
        PushManagerService service = RouteNavigator.getService(PushManagerService.class);
        return service != null ? service.ejectNotifyPowerWindow(context) : -1;
    }

    /**
     * Returns the make-font service's enable flag, or false when that service, looked up through
     * ARouter, is missing.
     */
    public static boolean enable() {
        BizMakeFontMakeFontUtilsService makeFontUtilsService = ARouter.getInstance().navigation(BizMakeFontMakeFontUtilsService.class);
        return makeFontUtilsService != null ? makeFontUtilsService.enable() : false;
    }

    /**
     * Forwards endVipUseWidgetOrMore to the widgets service.
     */
    public static void endVipUseWidgetOrMore() {
        FunWidgetsService funWidgetsService = RouteNavigator.getService(FunWidgetsService.class);
        if(funWidgetsService != null){
            funWidgetsService.endVipUseWidgetOrMore();
        }
    }

    /**
     * Forwards flushStaticDtatToFile to the widgets service; nothing is written if the service is
     * missing.
     */
    public static void flushStaticDtatToFile() {
        FunWidgetsService funWidgetsService = RouteNavigator.getService(FunWidgetsService.class);
        if(funWidgetsService != null){
            funWidgetsService.flushStaticDtatToFile();
        }
    }

    /**
     * Returns the Vcard free-data-traffic flag, or false without the Vcard service.
     */
    public static boolean freeDataTraffic() {
        VcardService vcardService = RouteNavigator.getService(VcardService.class);
        return vcardService != null ? vcardService.freeDataTraffic() : false;
    }

    /**
     * Proxy variant of freeDataTraffic; also false without the Vcard service.
     */
    public static boolean freeDataTrafficProxy() {
        VcardService vcardService = RouteNavigator.getService(VcardService.class);
        return vcardService != null ? vcardService.freeDataTrafficProxy() : false;
    }

    /**
     * Overseas builds bypass routing and read the value from AccountUtils; elsewhere the account
     * service answers, with an empty string if it is missing. Example: with isOverseas true the
     * router is never consulted, even when an account service exists.
     */
    public static String getAccountInfo(String varName) {
        if (ThemeUtils.isOverseas()) {
            return AccountUtils.getAccountInfo(varName);
        }
        AccountService accountService = RouteNavigator.getService(AccountService.class);
        return accountService != null ? accountService.getAccountInfo(varName) : "";
    }

    /**
     * Checks that ARouter has been initialised before looking up the account service, so a call
     * before initialisation returns false without attempting the lookup. setAccountInfoFirstLoad
     * further down stores the matching flag through the same service.
     */
    public static boolean getAccountInfoFirstLoad() {
        if (ThemeApp.getInstance().isARouterInit()) {
            AccountService accountService = RouteNavigator.getService(AccountService.class);
            if(accountService != null){
                return accountService.getAccountInfoFirstLoad();
            }
        }
        return false;
    }

    /**
     * Returns the account service's version number, or 0 without the service.
     */
    public static int getAccountVersion() {
        AccountService accountService = RouteNavigator.getService(AccountService.class);
        return accountService != null ? accountService.getAccountVersion() : 0;
    }

    /**
     * Returns the skin version name the common business service reports for the context; an empty
     * string and an error log when the service is missing.
     */
    public static String getBaiduSkinVersionName(Context context) {
        BizCommonService bizCommonService = RouteNavigator.getService(BizCommonService.class);
        if(bizCommonService != null){
            return bizCommonService.getBaiduSkinVersionName(context);
        }
        ThemeLog.e(BusinessAbilityHelper.class.getSimpleName(), "getBaiduSkinVersionName bizCommonService is null");
        return "";
    }

    /**
     * Reads the cached target coupon for a user name from the snackbar service; returns an empty
     * string without it. setTargetCouponWithAccount stores values through the same service.
     */
    public static String getCacheTargetCouponWithAccount(String username) {
        SnackBarService service = ARouter.getInstance().navigation(SnackBarService.class);
        return service != null ? service.getCacheTargetCouponWithAccount(username) : "";
    }

    /**
     * Returns the promotion card click flag, or false without the card service.
     */
    public static boolean getCardClickStatus() {
        PromCardUtilsService promCardUtilsService = ARouter.getInstance().navigation(PromCardUtilsService.class);
        return promCardUtilsService != null ? promCardUtilsService.getCardClickStatus(): false;
    }

    /**
     * Returns the stored card state list, or null without the card service; selectCardToDisplay
     * takes such a list as its second argument.
     */
    public static ArrayList<CardState> getCardInfo() {
        PromCardUtilsService promCardUtilsService = ARouter.getInstance().navigation(PromCardUtilsService.class);
        return promCardUtilsService != null ? promCardUtilsService.getCardInfo() : null;
    }

    /**
     * Returns the current DiyEntry from the DIY service, or null without it.
     */
    public static DiyEntry getCurDiyEntry() {
        DiyUtilsService service = RouteNavigator.getService(DiyUtilsService.class);
        return service != null ? service.getCurDiyEntry() : null;
    }

    /**
     * Returns the current DIY id, or an empty string without the DIY service.
     */
    public static String getCurrentDiyId() {
        DiyUtilsService service = RouteNavigator.getService(DiyUtilsService.class);
        return service != null ? service.getCurrentDiyId() : "";
    }

    /**
     * Returns the current input category; -1 and an error log when the common business service is
     * missing.
     */
    public static int getCurrentInputCategory() {
        BizCommonService bizCommonService = RouteNavigator.getService(BizCommonService.class);
        if(bizCommonService != null){
            return bizCommonService.getCurrentInputCategory();
        }
        ThemeLog.e(BusinessAbilityHelper.class.getSimpleName(), "getCurrentInputCategory bizCommonService is null");
        return -1;
    }

    /**
     * Returns the current video ring id for a category; an empty string and an error log when the
     * service is missing.
     */
    public static String getCurrentVideoRingId(Context context, int category) {
        BizCommonService bizCommonService = RouteNavigator.getService(BizCommonService.class);
        if(bizCommonService != null){
            return bizCommonService.getCurrentVideoRingId(context,category);
        }
        ThemeLog.e(BusinessAbilityHelper.class.getSimpleName(), "getCurrentVideoRingId bizCommonService is null");
        return "";
    }

    /**
     * Returns a new empty ArrayList rather than null when the widgets service is missing, so
     * callers can iterate without a null check; changes to that list affect nothing else.
     */
    public static List<String> getCurrentWidgetUseIds() {
        FunWidgetsService funWidgetsService = RouteNavigator.getService(FunWidgetsService.class);
        return funWidgetsService != null ? funWidgetsService.getCurrentWidgetUseIds() : new ArrayList<String>();
    }

    /**
     * Resolves the default Uri for a skin name inside a directory through the content resolver;
     * null and an error log when the service is missing.
     */
    public static Uri getDefaultUri(ContentResolver resolver, String skinName, String dirName) {
        BizCommonService bizCommonService = RouteNavigator.getService(BizCommonService.class);
        if(bizCommonService != null){
            return bizCommonService.getDefaultUri(resolver,skinName,dirName);
        }
        ThemeLog.e(BusinessAbilityHelper.class.getSimpleName(), "getDefaultUri bizCommonService is null");
        return null;
    }

    /**
     * Returns the desktop message value from the message service, or 0 without it.
     */
    public static int getDeskTopMsg() {
        MsgManagerAbilityService service = RouteNavigator.getService(MsgManagerAbilityService.class);
        if(service != null){
            return service.getDeskTopMsg();
        }
        return 0;
    }

    /**
     * Returns the feature authorisation snackbar state for the activity, or false without the
     * snackbar service.
     */
    public static boolean getFeatureAuthorSnackBarStatus(Activity context) {
        SnackBarService service = ARouter.getInstance().navigation(SnackBarService.class);
        return service != null ? service.getFeatureAuthorSnackBarStatus(context) : false;
    }

    /**
     * Returns whether the force-update item has been displayed, or false without the card service;
     * setForceUpdateDisplayed sets it through the same service.
     */
    public static boolean getForceUpdateDisplayed() {
        PromCardUtilsService promCardUtilsService = ARouter.getInstance().navigation(PromCardUtilsService.class);
        return promCardUtilsService != null ? promCardUtilsService.getForceUpdateDisplayed() : false;
    }

    /**
     * Returns the free time-limit card status, or false without the card service.
     */
    public static boolean getFreeTimeLimitCardStatus() {
        PromCardUtilsService promCardUtilsService = ARouter.getInstance().navigation(PromCardUtilsService.class);
        return promCardUtilsService != null ? promCardUtilsService.getFreeTimeLimitCardStatus() : false;
    }

    /**
     * Returns the free time-limit dialog click status, or false without the card service.
     */
    public static boolean getFreeTimeLimitDialogClickStatus() {
        PromCardUtilsService promCardUtilsService = ARouter.getInstance().navigation(PromCardUtilsService.class);
        return promCardUtilsService != null ? promCardUtilsService.getFreeTimeLimitDialogClickStatus() : false;
    }

    /**
     * Returns the free time-limit dialog click values, or null without the card service.
     */
    public static String[] getFreeTimeLimitDialogClickValue() {
        PromCardUtilsService promCardUtilsService = ARouter.getInstance().navigation(PromCardUtilsService.class);
        return promCardUtilsService != null ? promCardUtilsService.getFreeTimeLimitDialogClickValue() : null;
    }

    /**
     * Asks the card service to pick the free time-limit card from the list; returns null without
     * the service.
     */
    public static PromCardData getFreeTimeLimitItem(ArrayList<PromCardData> cardList) {
        PromCardUtilsService promCardUtilsService = ARouter.getInstance().navigation(PromCardUtilsService.class);
        return promCardUtilsService != null ? promCardUtilsService.getFreeTimeLimitItem(cardList) : null;
    }

    /**
     * Requests the gold balance for an origin and context through the payment service; nothing is
     * returned here.
     */
    public static void getGoldBalance(int from, Context context) {
        PaymentService paymentService = RouteNavigator.getService(PaymentService.class);
        if(paymentService != null){
            paymentService.getGoldBalance(from,context);
        }
    }

    /**
     * Returns the hint search index for an origin, or 0 without the search service.
     */
    public static int getHintSearchIndex(int from) {
        ThemeSearchUtilsService service = ARouter.getInstance().navigation(ThemeSearchUtilsService.class);
        return service != null ? service.getHintSearchIndex(from) : 0;
    }

    /**
     * Returns the hint search key at an index for an origin, or an empty string without the
     * service.
     */
    public static String getHintSearchKey(int from, int index) {
        ThemeSearchUtilsService service = ARouter.getInstance().navigation(ThemeSearchUtilsService.class);
        return service != null ? service.getHintSearchKey(from,index) : "";
    }

    /**
     * Returns all hint search keys for an origin, or null without the service, while the
     * single-key lookup above falls back to an empty string.
     */
    public static String[] getHintSearchKeys(int from) {
        ThemeSearchUtilsService service = ARouter.getInstance().navigation(ThemeSearchUtilsService.class);
        return service != null ? service.getHintSearchKeys(from) : null;
    }

    /**
     * Returns the search history words for an origin, or null without the service;
     * saveHistoryWords writes through the same service.
     */
    public static String[] getHistoryWords(int from) {
        ThemeSearchUtilsService service = ARouter.getInstance().navigation(ThemeSearchUtilsService.class);
        return service != null ? service.getHistoryWords(from) : null;
    }

    /**
     * Returns the input method's current skin type; -1 and an error log when the service is
     * missing.
     */
    public static int getImeCurrentSkinType() {
        BizCommonService bizCommonService = RouteNavigator.getService(BizCommonService.class);
        if(bizCommonService != null){
            return bizCommonService.getImeCurrentSkinType();
        }
        ThemeLog.e(BusinessAbilityHelper.class.getSimpleName(), "getImeCurrentSkinType bizCommonService is null");
        return -1;
    }

    /**
     * Returns the input method action string; an empty string and an error log when the service is
     * missing.
     */
    public static String getImeInputMethodAction() {
        BizCommonService bizCommonService = RouteNavigator.getService(BizCommonService.class);
        if(bizCommonService != null){
            return bizCommonService.getImeInputMethodAction();
        }
        ThemeLog.e(BusinessAbilityHelper.class.getSimpleName(), "getImeInputMethodAction bizCommonService is null");
        return "";
    }

    /**
     * Unlike the other string getters here, falls back to a fixed package name rather than an
     * empty string, so a missing service still yields a non-empty value.
     */
    public static String getImeJoviImePackageName() {
        BizCommonService bizCommonService = RouteNavigator.getService(BizCommonService.class);
        if(bizCommonService != null){
            return bizCommonService.getImeJoviImePackageName();
        }
        ThemeLog.e(BusinessAbilityHelper.class.getSimpleName(), "getImeJoviImePackageName bizCommonService is null");
        return "com.vivo.ai.ime";
    }

    /**
     * Returns the input method height for the context; 0 and an error log when the service is
     * missing.
     */
    public static int getImmHeight(Context context) {
        BizCommonService bizCommonService = RouteNavigator.getService(BizCommonService.class);
        if(bizCommonService != null){
            return bizCommonService.getImmHeight(context);
        }
        ThemeLog.e(BusinessAbilityHelper.class.getSimpleName(), "getImmHeight bizCommonService is null");
        return 0;
    }

    /**
     * Parses discount info JSON into a list through the snackbar service; returns null without it.
     */
    public static ArrayList<ResourceDiscountInfoDto> getInfoFromJson(String jsonData) {
        SnackBarService service = ARouter.getInstance().navigation(SnackBarService.class);
        return service != null ? service.getInfoFromJson(jsonData) : null;
    }

    /**
     * Returns the SyriBex install JSON path; an empty string and an error log when the service is
     * missing.
     */
    public static String getSyriBexInstallJsonPath() {
        BizCommonService bizCommonService = RouteNavigator.getService(BizCommonService.class);
        if(bizCommonService != null){
            return bizCommonService.getSyriBexInstallJsonPath();
        }
        ThemeLog.e(BusinessAbilityHelper.class.getSimpleName(), "getSyriBexInstallJsonPath bizCommonService is null");
        return "";
    }

    /**
     * Returns the SyriBex path; an empty string and an error log when the service is missing.
     * setSyriBexPath further down sets it from a context.
     */
    public static String getSyriBexPath() {
        BizCommonService bizCommonService = RouteNavigator.getService(BizCommonService.class);
        if(bizCommonService != null){
            return bizCommonService.getSyriBexPath();
        }
        ThemeLog.e(BusinessAbilityHelper.class.getSimpleName(), "getSyriBexPath bizCommonService is null");
        return "";
    }

    /**
     * Returns the SyriBex Uri; null and an error log when the service is missing.
     */
    public static Uri getSyriBexUri() {
        BizCommonService bizCommonService = RouteNavigator.getService(BizCommonService.class);
        if(bizCommonService != null){
            return bizCommonService.getSyriBexUri();
        }
        ThemeLog.e(BusinessAbilityHelper.class.getSimpleName(), "getSyriBexUri bizCommonService is null");
        return null;
    }

    /**
     * Returns the preview position for a show type and resource category, or 0 without the DIY
     * service.
     */
    public static int getItzPreviewPosByShowType(int showType, int resCategory) {
        DiyUtilsService service = RouteNavigator.getService(DiyUtilsService.class);
        return service != null ? service.getItzPreviewPosByShowType(showType,resCategory) : 0;
    }

    /**
     * Returns the thumbnail position for a show type and resource category, or 0 without the DIY
     * service.
     */
    public static int getItzThumbPosByShowType(int showType, int resCategory) {
        DiyUtilsService service = RouteNavigator.getService(DiyUtilsService.class);
        return service != null ? service.getItzThumbPosByShowType(showType,resCategory) : 0;
    }

    /**
     * Returns the package name resolved with a context; an empty string here, whereas
     * getImeJoviImePackageName falls back to a fixed name.
     */
    public static String getJoviImePackageName(Context Context) {
        BizCommonService bizCommonService = RouteNavigator.getService(BizCommonService.class);
        if(bizCommonService != null){
            return bizCommonService.getJoviImePackageName(Context);
        }
        ThemeLog.e(BusinessAbilityHelper.class.getSimpleName(), "getJoviImePackageName bizCommonService is null");
        return "";
    }

    /**
     * Returns the version as a long, or 0 with an error log when the common business service is
     * missing.
     */
    public static long getJoviImeVersion(Context mContext) {
        BizCommonService bizCommonService = RouteNavigator.getService(BizCommonService.class);
        if(bizCommonService != null){
            return bizCommonService.getJoviImeVersion(mContext);
        }
        ThemeLog.e(BusinessAbilityHelper.class.getSimpleName(), "showIme bizCommonService is null");
        return 0;
    }

    /**
     * Returns the input method name; an empty string and an error log when the service is missing.
     */
    public static String getJoviInputName() {
        BizCommonService bizCommonService = RouteNavigator.getService(BizCommonService.class);
        if(bizCommonService != null){
            return bizCommonService.getJoviInputName();
        }
        ThemeLog.e(BusinessAbilityHelper.class.getSimpleName(), "getJoviInputName bizCommonService is null");
        return "";
    }

    public static String getLabelName(Context context, String name) {
        // Purely local: the name "-1" maps to the all-label string resource, any other name is
        // returned unchanged. TextUtils.equals treats null and "-1" as different, so a null name
        // comes back as null.
        return TextUtils.equals(name, "-1") ? context.getResources().getString(R.string.all_label) : name;
    }

    /**
     * Reads a long shared-preference value through the upgrade service. When the service is
     * missing it returns -1, not the caller's default, so a caller passing 0 as default gets -1
     * back.
     */
    public static long getLongSPValue(Context mContext, String key, long value) {
        UpgradeService upgradeService = ARouter.getInstance().navigation(UpgradeService.class);
        return upgradeService != null ? upgradeService.getLongSPValue(mContext,key,value) : -1;
    }

    /**
     * Returns the message snackbar status, or false without the snackbar service.
     */
    public static boolean getMsgSnackBarStatus() {
        SnackBarService service = ARouter.getInstance().navigation(SnackBarService.class);
        return service != null ? service.getMsgSnackBarStatus() : false;
    }

    /**
     * Returns whether a coupon push is needed for the account, or false without the snackbar
     * service.
     */
    public static boolean getNeedPushCoupon(String account) {
        SnackBarService service = ARouter.getInstance().navigation(SnackBarService.class);
        return service != null ? service.getNeedPushCoupon(account) : false;
    }

    /**
     * Returns the make-font notification id for a package, or -1 without the make-font service.
     */
    public static int getNotificationId(String packageName) {
        BizMakeFontMakeFontUtilsService makeFontUtilsService = ARouter.getInstance().navigation(BizMakeFontMakeFontUtilsService.class);
        return makeFontUtilsService != null ? makeFontUtilsService.getNotificationId(packageName) : -1;
    }

    /**
     * Returns the notify time for a package from CyneLorService, or 0 without it.
     */
    public static long getNotifyTime(String packageName){
        CyneLorService cyneLorService = RouteNavigator.getService(CyneLorService.class);
        return cyneLorService != null ? cyneLorService.getNotifyTime(packageName) : 0;
    }

    /**
     * Returns the VivoPaymentService order entry for an origin, or null without it;
     * startPlayPluginPaymentByVivoPay takes such an entry.
     */
    public static CreateOrderEntry getOrderEntryByVivoPay(int from) {
        VivoPaymentService vivoPayService = RouteNavigator.getService(VivoPaymentService.class);
        return vivoPayService != null ? vivoPayService.getOrderEntry(from) : null;
    }

    /**
     * Returns whether the point icon was clicked, or false without the point service;
     * savePointIconClicked writes it.
     */
    public static boolean getPointIconClicked() {
        PointUtilsService pointUtilsService = ARouter.getInstance().navigation(PointUtilsService.class);
        return pointUtilsService != null ? pointUtilsService.getPointIconClicked() : false;
    }

    /**
     * Returns whether the point red dot shows, or false without the point service;
     * savePointShowReddot writes it.
     */
    public static boolean getPointShowReddot() {
        PointUtilsService pointUtilsService = ARouter.getInstance().navigation(PointUtilsService.class);
        return pointUtilsService != null ? pointUtilsService.getPointShowReddot(): false;
    }

    /**
     * Returns the proxy auth string for a token from the Vcard service, or an empty string without
     * it.
     */
    public static String getProxyAuth(String token) {
        VcardService vcardService = RouteNavigator.getService(VcardService.class);
        return vcardService != null ? vcardService.getProxyAuth(token) : "";
    }

    /**
     * Returns the push card status, or false without the card service; setPushCardStatus sets it.
     */
    public static boolean getPushCardStatus() {
        PromCardUtilsService promCardUtilsService = ARouter.getInstance().navigation(PromCardUtilsService.class);
        return promCardUtilsService != null ? promCardUtilsService.getPushCardStatus() : false;
    }

    public static String getResDownloadServiceClassName(final int category){
        // Result holder for the local fallback path; it stays "" unless a class below is found.
        String downloadServiceClassName = "";
        CommercialService commercialService = RouteNavigator.getService(CommercialService.class);
        // Prefers the commercial service's answer whenever it exists; the local table below runs
        // only when that service is missing.
        if(commercialService != null){
            return commercialService.getResDownloadServiceClassName(category);
        }
        // 商业化服务不可用时，按资源类型回退到本地的下载接收器；类不存在时返回空串
        String className = "";
        // Maps the category to a fully qualified receiver class name; any other category leaves
        // className empty. Example: category 12 selects the SyriBex receiver, category 7 selects
        // nothing.
        switch(category){
            case 6:
                className = "com.evmerel.theme.ring.RingDownloadReceiver";
                break;
            case 14:
                className = "com.evmerel.theme.solbedor.SolbeDorDownloadReceiver";
                break;
            case 16:
                className = "com.evmerel.theme.widgets.WidgetDownloadReceiver";
                break;
            case 12:
                className = "com.evmerel.theme.inputmethod.SyriBexDownloadReceiver";
                break;
        }

        try {
            // Class.forName both checks that the class is present and loads it; for an empty or
            // unknown name it throws, the catch logs and "" is returned. The names contain no '$',
            // so a found class is top-level and getCanonicalName gives back the same string.
            Class<?> cla=Class.forName(className);
            downloadServiceClassName = cla.getCanonicalName();
        } catch (Exception e) {
            ThemeLog.e(BusinessAbilityHelper.class.getSimpleName(), "class is not found!!!");
        }
        return downloadServiceClassName;
    }

    /**
     * Returns the resource id column name for a show type, or an empty string without the DIY
     * service.
     */
    public static String getResIdColumnByShowType(int showType) {
        DiyUtilsService service = RouteNavigator.getService(DiyUtilsService.class);
        return service != null ? service.getResIdColumnByShowType(showType) : "";
    }

    /**
     * Returns the resource type for a show type, or 0 without the DIY service.
     */
    public static int getResTypeByShowType(int showType) {
        DiyUtilsService service = RouteNavigator.getService(DiyUtilsService.class);
        return service != null ? service.getResTypeByShowType(showType) : 0;
    }

    /**
     * Returns the hot-recommend search parameters for a category and region type, or an empty
     * string without the search service.
     */
    public static String getSearchHotRecommendParams(int category, int regionType) {
        ThemeSearchUtilsService service = ARouter.getInstance().navigation(ThemeSearchUtilsService.class);
        return service != null ? service.getSearchHotRecommendParams(category,regionType) : "";
    }

    /**
     * Returns the search list Uri parameters for words, category and region type, or an empty
     * string without the service.
     */
    public static String getSearchListUriP(String words, int category, int regionType) {
        ThemeSearchUtilsService service = ARouter.getInstance().navigation(ThemeSearchUtilsService.class);
        return service != null ? service.getSearchListUriP(words,category,regionType) : "";
    }

    /**
     * Returns the set id for a flag; without the search service it returns the string "-1", not an
     * empty string. saveSetId writes set ids through the same service.
     */
    public static String getSetId(Context context, int flag) {
        ThemeSearchUtilsService service = ARouter.getInstance().navigation(ThemeSearchUtilsService.class);
        return service != null ? service.getSetId(context,flag) : "-1";
    }

    /**
     * Returns a zero-length array rather than null when the DIY service is missing, so loops over
     * the show types simply run zero times.
     */
    public static int[] getShowTypes() {
        DiyUtilsService service = RouteNavigator.getService(DiyUtilsService.class);
        return service != null ? service.getShowTypes() : new int[0];
    }

    /**
     * Falls back to a local string resource, read through the application instance's resources,
     * when the point service is missing.
     */
    public static String getSignRecordLayoutInstruction(){
        PointUtilsService pointUtilsService = ARouter.getInstance().navigation(PointUtilsService.class);
        return pointUtilsService != null ? pointUtilsService.getSignRecordLayoutInstruction() : ThemeApp.getInstance().getResources().getString(R.string.sign_instruction_info_str);
    }

    /**
     * Returns the skin standard version; an empty string and an error log when the service is
     * missing.
     */
    public static String getSkinStandardVersion() {
        BizCommonService bizCommonService = RouteNavigator.getService(BizCommonService.class);
        if(bizCommonService != null){
            return bizCommonService.getSkinStandardVersion();
        }
        ThemeLog.e(BusinessAbilityHelper.class.getSimpleName(), "getSkinStandardVersion bizCommonService is null");
        return "";
    }

    /**
     * Returns the current skin id through the service's getCurrentSkinId; an empty string and an
     * error log when the service is missing.
     */
    public static String getSkiniThemeManagerCurrentSkinId() {
        BizCommonService bizCommonService = RouteNavigator.getService(BizCommonService.class);
        if(bizCommonService != null){
            return bizCommonService.getCurrentSkinId();
        }
        ThemeLog.e(BusinessAbilityHelper.class.getSimpleName(), "getSkiniThemeManagerCurrentSkinId bizCommonService is null");
        return "";
    }

    /**
     * Returns the tab index for a resource type, or 0 without the search service.
     */
    public static int getTabIndexByResType(int resType) {
        ThemeSearchUtilsService service = ARouter.getInstance().navigation(ThemeSearchUtilsService.class);
        return service != null ? service.getTabIndexByResType(resType) : 0;
    }

    /**
     * Returns whether the target coupon shows first for the account, or false without the snackbar
     * service.
     */
    public static boolean getTargetCouponShowFirstWithAccount(String account) {
        SnackBarService service = ARouter.getInstance().navigation(SnackBarService.class);
        return service != null ? service.getTargetCouponShowFirstWithAccount(account) : false;
    }

    /**
     * Returns the paid status for a resource type and product id, or false without the pay utility
     * service.
     */
    public static boolean getThemePayedStatus(Context context, int resType,
                                              String productId){
        PayUtilService service = RouteNavigator.getService(PayUtilService.class);
        return service != null ? service.getThemePayedStatus(context,resType,productId) : false;
    }

    /**
     * Returns the unread desktop message count, or 0 without the message service.
     */
    public static int getUnreadDesktopMsgCount() {
        MsgManagerAbilityService service = RouteNavigator.getService(MsgManagerAbilityService.class);
        if(service != null){
            return service.getUnreadDesktopMsgCount();
        }
        return 0;
    }

    /**
     * Returns the unread message count, or 0 without the message service; updateUnreadMsgCount
     * further down forwards the refresh request.
     */
    public static int getUnreadMsgCount() {
        MsgManagerAbilityService service = RouteNavigator.getService(MsgManagerAbilityService.class);
        if(service != null){
            return service.getUnreadMsgCount();
        }
        return 0;
    }

    /**
     * Returns the Vcard proxy data map, or null without the service, unlike parseJsonStringToMap
     * which falls back to an empty map.
     */
    public static Map<String, String> getVcardProxyData() {
        VcardService vcardService = RouteNavigator.getService(VcardService.class);
        return vcardService != null ? vcardService.getVcardProxyData() : null;
    }

    /**
     * Returns the Vcard page URL chosen by the overseas and child flags, or an empty string
     * without the Vcard service.
     */
    public static String getVcardUrl(boolean isOversea, boolean needChild) {
        VcardService vcardService = RouteNavigator.getService(VcardService.class);
        return vcardService != null ? vcardService.getVcardUrl(isOversea,needChild) : "";
    }

    /**
     * Builds a wallpaper ThemeItem from a resource id and path through the DIY service; null
     * without it.
     */
    public static ThemeItem getWallpaperThemeItem(String resId, String path) {
        DiyUtilsService service = RouteNavigator.getService(DiyUtilsService.class);
        return service != null ? service.getWallpaperThemeItem(resId,path) : null;
    }

    /**
     * Returns whether the coupon has been displayed, or false without the card service.
     */
    public static boolean getWhetherCouponDisplayed() {
        PromCardUtilsService promCardUtilsService = ARouter.getInstance().navigation(PromCardUtilsService.class);
        return promCardUtilsService != null ? promCardUtilsService.getWhetherCouponDisplayed() : false;
    }

    /**
     * Returns the widget edition stored in the database for a package, or -1 without the widgets
     * service.
     */
    public static int getWidegtEditionFromDb(Context context, String packageName) {
        FunWidgetsService funWidgetsService = RouteNavigator.getService(FunWidgetsService.class);
        return funWidgetsService != null  ? funWidgetsService.getWidegtEditionFromDb(context,packageName) : -1;
    }

    /**
     * Returns the widget engine version stored in the database for a package, or -1 without the
     * widgets service.
     */
    public static int getWidegtEngineVersionFromDb(Context context, String packageName) {
        FunWidgetsService funWidgetsService = RouteNavigator.getService(FunWidgetsService.class);
        return funWidgetsService != null ? funWidgetsService.getWidegtEngineVersionFromDb(context,packageName) : -1;

    }

    /**
     * Returns the widget VIP count from the database, or 0 without the widgets service.
     */
    public static int getWidegtVIPCountFromDb(Context context) {
        FunWidgetsService funWidgetsService = RouteNavigator.getService(FunWidgetsService.class);
        return funWidgetsService != null ? funWidgetsService.getWidegtVIPCountFromDb(context) : 0;
    }

    /**
     * Returns the widget info for the given old ids, or null without the widgets service.
     */
    public static WidgetInfoInUse getWidgetInfoInTab(String oldIds) {
        FunWidgetsService funWidgetsService = RouteNavigator.getService(FunWidgetsService.class);
        return funWidgetsService != null ? funWidgetsService.getWidgetInfoInTab(oldIds) : null;
    }

    /**
     * Opens the AI font screen for an origin through the make-font service resolved via ARouter.
     */
    public static void  gotoAiFontActivity(Context context, int from) {
        BizMakeFontMakeFontUtilsService makeFontUtilsService = ARouter.getInstance().navigation(BizMakeFontMakeFontUtilsService.class);
        if(makeFontUtilsService != null){
            makeFontUtilsService.gotoAiFontActivity(context,from);
        }
    }

    /**
     * Opens the prize page at the given uri with the ignore-number string through the Vcard
     * service.
     */
    public static void gotoMyPrize(Context context, String uri, String ignoreNum) {
        VcardService vcardService = RouteNavigator.getService(VcardService.class);
        if(vcardService != null){
            vcardService.gotoMyPrize(context,uri,ignoreNum);
        }
    }

    /**
     * Carries a RestrictedUsage annotation; the body makes no device or region check of its own
     * and only forwards to the Vcard service.
     */
    @RestrictedUsage(deviceType = 256, supportRegions = 1)
    public static void gotoVcardHtml(Context context) {
        VcardService vcardService = RouteNavigator.getService(VcardService.class);
        if(vcardService != null){
            vcardService.gotoVcardHtml(context);
        }
    }

    /**
     * Forwards handleForceStop to CyneLorService.
     */
    public static void handleForceStop() {
        CyneLorService cyneLorService = RouteNavigator.getService(CyneLorService.class);
        if(cyneLorService != null){
            cyneLorService.handleForceStop();
        }
    }

    /**
     * Passes the value type, jump value and resource id to the message service's
     * handleMirafenClick.
     */
    public static void handleMirafenClick(Context context, int valueType, String jumpValue, int resId) {
        MsgManagerAbilityService service = RouteNavigator.getService(MsgManagerAbilityService.class);
        if(service != null){
            service.handleMirafenClick(context,valueType,jumpValue,resId);
        }
    }

    /**
     * Hands a promotion card to the card service so it can handle the jump for that card.
     */
    public static void handleJumpCard(Context context,PromCardData cardData) {
        PromCardUtilsService promCardUtilsService = ARouter.getInstance().navigation(PromCardUtilsService.class);
        if(promCardUtilsService != null){
            promCardUtilsService.handleJumpCard(context,cardData);
        }
    }

    /**
     * Returns the CyneLorService result for a network-change discount check, or false without it.
     */
    public static boolean handleNetworkChangeCheckDiscount(){
        CyneLorService cyneLorService = RouteNavigator.getService(CyneLorService.class);
        return cyneLorService != null ? cyneLorService.handleNetworkChangeCheckDiscount() : false;
    }

    /**
     * Handles a push message click with its desktop uuid through the push service.
     */
    public static void handlePushMsgClick(Context context, MsgItem msgItem, long desktopuuid) {
        PushManagerService service = RouteNavigator.getService(PushManagerService.class);
        if(service != null){
            service.handlePushMsgClick(context,msgItem,desktopuuid);
        }
    }

    /**
     * Returns whether a try-use DIY item exists for the given item, or false without the DIY
     * service.
     */
    public static boolean hasTryDiyItem(ThemeItem curDiyEntry) {
        DiyUtilsService service = RouteNavigator.getService(DiyUtilsService.class);
        return service != null ? service.hasTryDiyItem(curDiyEntry) : false;
    }

    /**
     * Hides the input method for the view, logging an error instead when the service is missing.
     */
    public static void hideIme(View view) {
        BizCommonService bizCommonService = RouteNavigator.getService(BizCommonService.class);
        if(bizCommonService != null){
            bizCommonService.hideIme(view);
        }else{
            ThemeLog.e(BusinessAbilityHelper.class.getSimpleName(), "hideIme bizCommonService is null");
        }
    }

    /**
     * Forwards hideView to the search service; showView further down is the matching call.
     */
    public static void hideView(View view){
        ThemeSearchUtilsService service = ARouter.getInstance().navigation(ThemeSearchUtilsService.class);
        if(service != null){
            service.hideView(view);
        }
    }

    /**
     * Forwards initGalveZo to PointManageService; releaseGalveZo further down forwards the
     * matching release call.
     */
    public static void initGalveZo() {
        PointManageService pointManageService = RouteNavigator.getService(PointManageService.class);
        if(pointManageService != null){
            pointManageService.initGalveZo();
        }
    }

    /**
     * Sets up the search title bar on the activity for a page flag through the search service.
     */
    public static void initSearchTitleView(Activity activity, BBKTabTitleBar titleBar, int pageFlag) {
        ThemeSearchUtilsService service = ARouter.getInstance().navigation(ThemeSearchUtilsService.class);
        if(service != null){
            service.initSearchTitleView(activity,titleBar,pageFlag);
        }
    }

    /**
     * Forwards initVivoAccount to the account service; does nothing if it is missing.
     */
    public static void initVivoAccount() {
        AccountService accountService = RouteNavigator.getService(AccountService.class);
        if(accountService != null){
            accountService.initVivoAccount();
        }
    }

    /**
     * Forwards initializeHelper to the upgrade service resolved through ARouter.
     */
    public static void initializeHelper() {
        UpgradeService upgradeService = ARouter.getInstance().navigation(UpgradeService.class);
        if(upgradeService != null){
            upgradeService.initializeHelper();
        }
    }

    /**
     * Inserts a ring message into the message box through the push service.
     */
    public static void insertRingMsgToMsgBox(String value) {
        PushManagerService service = RouteNavigator.getService(PushManagerService.class);
        if(service != null){
            service.insertRingMsgToMsgBox(value);
        }
    }

    /**
     * Converts an int IP to a string through the Vcard service; returns an empty string without
     * it, with no local conversion attempted.
     */
    public static String intVcardIP2StringIP(int ipInt) {
        VcardService vcardService = RouteNavigator.getService(VcardService.class);
        return vcardService != null ? vcardService.intVcardIP2StringIP(ipInt) : "";
    }

    /**
     * Returns whether a click on the message at a position is invalid, or false without the
     * message service.
     */
    public static boolean isClickInvalied(Context context, MsgItem item, int position) {
        MsgManagerAbilityService service = RouteNavigator.getService(MsgManagerAbilityService.class);
        if(service != null){
            return service.isClickInvalied(context,item,position);
        }
        return false;
    }

    /**
     * Returns whether an int value type is a coupon message, or false without the message service.
     */
    public static boolean isCouponMsg(int valueType) {
        MsgManagerAbilityService service = RouteNavigator.getService(MsgManagerAbilityService.class);
        if(service != null){
            return service.isCouponMsg(valueType);
        }
        return false;
    }

    /**
     * Returns whether the desktop icon is enabled, or false without the push service;
     * setDesktopIconEnabled writes it.
     */
    public static boolean isDesktopIconEnabled() {
        PushManagerService service = RouteNavigator.getService(PushManagerService.class);
        return service != null ? service.isDesktopIconEnabled() : false;
    }

    /**
     * Takes the value type as a String, unlike isCouponMsg which takes an int; returns false
     * without the message service.
     */
    public static boolean isMirafenValueIdTypeStartTheme(String valueType) {
        MsgManagerAbilityService service = RouteNavigator.getService(MsgManagerAbilityService.class);
        return service != null ? service.isMirafenValueIdTypeStartTheme(valueType) : false;
    }

    /**
     * Returns the service's installed check, or false with an error log when the common business
     * service is missing.
     */
    public static boolean isInstalledBaidu() {
        BizCommonService bizCommonService = RouteNavigator.getService(BizCommonService.class);
        if(bizCommonService != null){
            return bizCommonService.isInstalledBaidu();
        }
        ThemeLog.e(BusinessAbilityHelper.class.getSimpleName(), "isInstalledBaidu bizCommonService is null");
        return false;
    }

    /**
     * Returns the service's installed check for the other input method, or false with an error log
     * when the service is missing.
     */
    public static boolean isInstalledJovi() {
        BizCommonService bizCommonService = RouteNavigator.getService(BizCommonService.class);
        if(bizCommonService != null){
            return bizCommonService.isInstalledJovi();
        }
        ThemeLog.e(BusinessAbilityHelper.class.getSimpleName(), "isInstalledJovi bizCommonService is null");
        return false;
    }

    /**
     * Returns whether the current input method matches for the context, or false with an error log
     * when the service is missing.
     */
    public static boolean isJoviIme(Context context) {
        BizCommonService bizCommonService = RouteNavigator.getService(BizCommonService.class);
        if(bizCommonService != null){
            return bizCommonService.isJoviIme(context);
        }
        ThemeLog.e(BusinessAbilityHelper.class.getSimpleName(), "isJoviIme bizCommonService is null");
        return false;
    }

    public static boolean isLogin() {
        // Uses DeviceTypeUtils for the overseas check, while getAccountInfo uses
        // ThemeUtils.isOverseas; both send overseas builds to AccountUtils instead of the routed
        // account service.
        if (DeviceTypeUtils.isOverseas()) {
            return AccountUtils.isLogin();
        }
        AccountService accountService = RouteNavigator.getService(AccountService.class);
        return accountService != null ? accountService.isLogin() : false;
    }

    /**
     * Returns whether the login is invalid, or false without the account service.
     */
    public static boolean isLoginInvalid() {
        AccountService accountService = RouteNavigator.getService(AccountService.class);
        return accountService != null ? accountService.isLoginInvalid() : false;
    }

    /**
     * Returns whether the logged-in account is a child account, or false without the account
     * service.
     */
    public static boolean isLoginIsChildren() {
        AccountService accountService = RouteNavigator.getService(AccountService.class);
        return accountService != null ? accountService.isLoginIsChildren() : false;
    }

    /**
     * Returns whether a Wi-Fi check is needed for the given long value, or false without the
     * upgrade service.
     */
    public static boolean isNeedWifiCheck(long mDownIng) {
        UpgradeService upgradeService = ARouter.getInstance().navigation(UpgradeService.class);
        if(upgradeService != null){
            return upgradeService.isNeedWifiCheck(mDownIng);
        }
        return false;
    }

    /**
     * Returns the push service's new-user flag, or false without it.
     */
    public static boolean isNewUserAndAbove9() {
        PushManagerService service = RouteNavigator.getService(PushManagerService.class);
        return service != null ? service.isNewUserAndAbove9() : false;
    }

    /**
     * Returns the service's pad custom-skin support check for the context, or false with an error
     * log.
     */
    public static boolean isPadJoviSupportCostumeSkin(Context context) {
        BizCommonService bizCommonService = RouteNavigator.getService(BizCommonService.class);
        if(bizCommonService != null){
            return bizCommonService.isPadJoviSupportCostumeSkin(context);
        }
        ThemeLog.e(BusinessAbilityHelper.class.getSimpleName(), "isPadJoviSupportCostumeSkin bizCommonService is null");
        return false;
    }

    /**
     * Returns whether the payment manager for an origin is released, or false when the payment
     * service is missing.
     */
    public static boolean isPaymentManagerReleased(int from) {
        PaymentService paymentService = RouteNavigator.getService(PaymentService.class);
        if(paymentService != null){
            return paymentService.isPaymentManagerReleased(from);
        }
        return false;
    }

    /**
     * Returns whether a message string is a point push message, or false without the point
     * service.
     */
    public static boolean isPointPushMsg(String msg){
        PointManageService pointManageService = RouteNavigator.getService(PointManageService.class);
        return pointManageService != null ? pointManageService.isPointPushMsg(msg) : false;
    }

    /**
     * Returns whether the point snackbar is showing, or false without the point service.
     */
    public static boolean isPointSnackbarShow(){
        PointManageService pointManageService = RouteNavigator.getService(PointManageService.class);
        return pointManageService != null ? pointManageService.isPointSnackbarShow() : false;
    }

    /**
     * Returns whether push notifications are enabled, or false without the push service.
     */
    public static boolean isPushNotificationEnabled() {
        PushManagerService service = RouteNavigator.getService(PushManagerService.class);
        return service != null ? service.isPushNotificationEnabled() : false;
    }

    /**
     * Passes seven layout values for a list position to the service, which decides whether a
     * category title shows; false and an error log without the service.
     */
    public static boolean isShowInputCategoryTitle(int position, int elementViewType, int useMode, int count, int groupingMode, int targetColumnNum, int nextColumnNum) {
        BizCommonService bizCommonService = RouteNavigator.getService(BizCommonService.class);
        if(bizCommonService != null){
            return bizCommonService.isShowInputCategoryTitle(position,elementViewType,useMode,count,groupingMode,targetColumnNum,nextColumnNum);
        }
        ThemeLog.e(BusinessAbilityHelper.class.getSimpleName(), "isShowInputCategoryTitle bizCommonService is null");
        return false;
    }

    /**
     * Returns the service's skin support check for the context, or false with an error log when
     * the service is missing.
     */
    public static boolean isSupportBaiduSkin(Context context) {
        BizCommonService bizCommonService = RouteNavigator.getService(BizCommonService.class);
        if(bizCommonService != null){
            return bizCommonService.isSupportBaiduSkin(context);
        }
        ThemeLog.e(BusinessAbilityHelper.class.getSimpleName(), "isSupportBaiduSkin bizCommonService is null");
        return false;
    }

    /**
     * Returns whether inner skins are supported, or false with an error log when the service is
     * missing.
     */
    public static boolean isSupportInnerSkin() {
        BizCommonService bizCommonService = RouteNavigator.getService(BizCommonService.class);
        if(bizCommonService != null){
            return bizCommonService.isSupportInnerSkin();
        }
        ThemeLog.e(BusinessAbilityHelper.class.getSimpleName(), "isSupportInnerSkin bizCommonService is null");
        return false;
    }

    /**
     * Returns the service's combined skin-standard-version support check, or false with an error
     * log.
     */
    public static boolean isSupportJoViOrBaiduSkinStandardVersion() {
        BizCommonService bizCommonService = RouteNavigator.getService(BizCommonService.class);
        if(bizCommonService != null){
            return bizCommonService.isSupportJoViOrBaiduSkinStandardVersion();
        }
        ThemeLog.e(BusinessAbilityHelper.class.getSimpleName(), "isSupportJoViOrBaiduSkinStandardVersion bizCommonService is null");
        return false;
    }

    /**
     * Returns whether jumping to skin-creation permission is supported, or false with an error
     * log.
     */
    public static boolean isSupportJumpSkinCreatePermission() {
        BizCommonService bizCommonService = RouteNavigator.getService(BizCommonService.class);
        if(bizCommonService != null){
            return bizCommonService.isSupportJumpSkinCreatePermission();
        }
        ThemeLog.e(BusinessAbilityHelper.class.getSimpleName(), "isSupportJumpSkinCreatePermission bizCommonService is null");
        return false;
    }

    /**
     * Returns the general skin support check for the context, or false with an error log when the
     * service is missing.
     */
    public static boolean isSupportSkin(Context Context) {
        BizCommonService bizCommonService = RouteNavigator.getService(BizCommonService.class);
        if(bizCommonService != null){
            return bizCommonService.isSupportSkin(Context);
        }
        ThemeLog.e(BusinessAbilityHelper.class.getSimpleName(), "isSupportSkin bizCommonService is null");
        return false;
    }

    /**
     * Returns whether the skin standard version is supported, or false with an error log.
     */
    public static boolean isSupportSkinStandardVersion() {
        BizCommonService bizCommonService = RouteNavigator.getService(BizCommonService.class);
        if(bizCommonService != null){
            return bizCommonService.isSupportSkinStandardVersion();
        }
        ThemeLog.e(BusinessAbilityHelper.class.getSimpleName(), "isSupportSkinStandardVersion bizCommonService is null");
        return false;
    }

    /**
     * Returns whether the system push SDK is supported, or false without the push service.
     */
    public static boolean isSupportSystemPushSDK(Context context) {
        PushManagerService service = RouteNavigator.getService(PushManagerService.class);
        return service != null ? service.isSupportSystemPushSDK(context) : false;
    }

    /**
     * Returns whether a message's version is supported, or false without the push service.
     */
    public static boolean isSupportVersion(MsgItem mCurMsg) {
        PushManagerService service = RouteNavigator.getService(PushManagerService.class);
        return service != null ? service.isSupportVersion(mCurMsg) : false;
    }

    /**
     * Returns whether SolbeDor is supported, or false with an error log when the service is
     * missing.
     */
    public static boolean isSupportSolbeDor() {
        BizCommonService bizCommonService = RouteNavigator.getService(BizCommonService.class);
        if(bizCommonService != null){
            return bizCommonService.isSupportSolbeDor();
        }
        ThemeLog.e(BusinessAbilityHelper.class.getSimpleName(), "isSupportSolbeDor bizCommonService is null");
        return false;
    }

    /**
     * Returns whether the Vcard feature is closed, or false without the Vcard service.
     */
    public static boolean isVcardClose() {
        VcardService vcardService = RouteNavigator.getService(VcardService.class);
        return vcardService != null ? vcardService.isVcardClose() : false;
    }

    /**
     * Returns whether the VivoPaymentService manager for an origin is released, or false without
     * that service.
     */
    public static boolean isVivoPaymentManagerReleased(int from) {
        VivoPaymentService vivoPayService = RouteNavigator.getService(VivoPaymentService.class);
        return vivoPayService != null ? vivoPayService.isVivoPaymentManagerReleased(from) : false;
    }

    /**
     * Loads account info with the login-first flag and activity through the account service.
     */
    public static void loadAccountInfo(boolean loginFirst, Activity activity) {
        AccountService accountService = RouteNavigator.getService(AccountService.class);
        if(accountService != null){
            accountService.loadAccountInfo(loginFirst,activity);
        }
    }

    /**
     * Starts account login from an activity with a from flag through the account service.
     */
    public static void loginVivoAccount(Activity activity, int fromFlag) {
        AccountService accountService = RouteNavigator.getService(AccountService.class);
        if(accountService != null){
            accountService.loginVivoAccount(activity,fromFlag);
        }
    }

    /**
     * Opens the account main page with the account origin and source values.
     */
    public static void myAccountMain(Context context, int accountFrom, int source) {
        AccountService accountService = RouteNavigator.getService(AccountService.class);
        if(accountService != null){
            accountService.myAccountMain(context,accountFrom,source);
        }
    }

    /**
     * Notifies the DIY service that DIY resources changed for the context.
     */
    public static void notifyDiyResourceChanged(Context context) {
        DiyUtilsService service = RouteNavigator.getService(DiyUtilsService.class);
        if(service != null){
            service.notifyDiyResourceChanged(context);
        }
    }

    /**
     * Notifies the message service of a message update for the context.
     */
    public static void notifyMsgUpdate(Context context) {
        MsgManagerAbilityService service = RouteNavigator.getService(MsgManagerAbilityService.class);
        if(service != null){
            service.notifyMsgUpdate(context);
        }
    }

    /**
     * Notifies the pay utility service that a resource of a category was bought.
     */
    public static void notifyResBought(Context context, int category, String resId) {
        PayUtilService service = RouteNavigator.getService(PayUtilService.class);
        if(service != null){
            service.notifyResBought(context,category,resId);
        }
    }

    /**
     * Parses a JSON string into a map through the widgets service; an empty HashMap rather than
     * null when the service is missing.
     */
    public static Map<String, String> parseJsonStringToMap(String jsonObject) {
        FunWidgetsService widgetsService = RouteNavigator.getService(FunWidgetsService.class);
        return widgetsService != null ? widgetsService.parseJsonStringToMap(jsonObject) : new HashMap<>();
    }

    /**
     * Parses a push coupon from JSON through the snackbar service; null without it.
     */
    public static CouponItem parsePushFromJson(String jsonData) {
        SnackBarService service = ARouter.getInstance().navigation(SnackBarService.class);
        return service != null ? service.parsePushFromJson(jsonData) : null;
    }

    /**
     * Passes the info string and message item to the message service's paseCouponInsInfo.
     */
    public static void paseCouponInsInfo(String info, MsgItem item) {
        MsgManagerAbilityService service = RouteNavigator.getService(MsgManagerAbilityService.class);
        if(service != null){
            service.paseCouponInsInfo(info, item);
        }
    }

    /**
     * Posts a CyneLor task with action and source types; the callback goes only to the service, so
     * without the service this code never calls it.
     */
    public static void postCyneLorTask(int actionType, int sourceType, Activity context, DiscountCheckListener callback) {
        CyneLorService discountService = RouteNavigator.getService(CyneLorService.class);
        if(discountService != null){
            discountService.postCyneLorTask(actionType, sourceType, context, callback);
        }
    }

    /**
     * Passes old and new ids with a path to the widgets service to query and delete removed widget
     * resources.
     */
    public static void queryAndDeleteRemovedWidgetRes(Context context, String oldId, String newId, String path) {
        FunWidgetsService widgetsService = RouteNavigator.getService(FunWidgetsService.class);
        if(widgetsService != null){
            widgetsService.queryAndDeleteRemovedWidgetRes(context,oldId,newId,path);
        }
    }

    /**
     * Resets the input method's current skin type, logging an error when the service is missing.
     */
    public static void reSetImeCurrentSkinType() {
        BizCommonService bizCommonService = RouteNavigator.getService(BizCommonService.class);
        if(bizCommonService != null){
            bizCommonService.reSetImeCurrentSkinType();
        }else{
            ThemeLog.e(BusinessAbilityHelper.class.getSimpleName(), "setImeCurrentSkinType bizCommonService is null");
        }
    }

    /**
     * Registers the message update receiver for a phase; releaseMsgUpdateManager takes the same
     * kind of phase code.
     */
    public static void registerMsgUpdateManagerReceiver(int phase){
        MsgUpdateManagerService msgUpdateManagerService = RouteNavigator.getService(MsgUpdateManagerService.class);
        if(msgUpdateManagerService != null){
            msgUpdateManagerService.registerReceiver(phase);
        }
    }

    /**
     * Registers a WebView with the point service; unRegisterWebView further down forwards the
     * matching removal.
     */
    public static void registerWebView(WebView webView){
        PointManageService pointManageService = RouteNavigator.getService(PointManageService.class);
        if(pointManageService != null){
            pointManageService.registerWebView(webView);
        }
    }

    /**
     * Releases the payment callback for an origin through the payment service.
     */
    public static void releaseCallback(int from) {
        PaymentService paymentService = RouteNavigator.getService(PaymentService.class);
        if(paymentService != null){
            paymentService.releaseCallback(from);
        }
    }

    /**
     * Releases the VivoPaymentService callback for an origin.
     */
    public static void releaseCallbackByVivoPay(int from) {
        VivoPaymentService vivoPayService = RouteNavigator.getService(VivoPaymentService.class);
        if(vivoPayService != null){
            vivoPayService.releaseCallback(from);
        }
    }

    /**
     * Releases the message update manager for a phase.
     */
    public static void releaseMsgUpdateManager(int phase) {
        MsgUpdateManagerService msgUpdateManagerService = RouteNavigator.getService(MsgUpdateManagerService.class);
        if(msgUpdateManagerService != null){
            msgUpdateManagerService.release(phase);
        }
    }

    /**
     * Forwards releaseGalveZo to PointManageService.
     */
    public static void releaseGalveZo(){
        PointManageService pointManageService = RouteNavigator.getService(PointManageService.class);
        if(pointManageService != null){
            pointManageService.releaseGalveZo();
        }
    }

    /**
     * Removes blanks through the search service; without it the method returns "" rather than the
     * input, so the text is lost in that case.
     */
    public static String removeBlanks(String item){
        ThemeSearchUtilsService service = ARouter.getInstance().navigation(ThemeSearchUtilsService.class);
        return service != null ? service.removeBlanks(item) : "";
    }

    public static void reportEvent(String eventName,Map<String, String> dataMap){
        // Calls initARouter on the application before the lookup; this is the only method here
        // that does so, whereas getAccountInfoFirstLoad merely checks isARouterInit.
        ThemeApp.getInstance().initARouter();
        PointManageService pointManageService = null;
        // Only the lookup is guarded: an exception from getService is logged and leaves the
        // service null, so the event is dropped, while an exception from reportEvent itself still
        // propagates.
        try {
            pointManageService = RouteNavigator.getService(PointManageService.class);
        } catch (Exception e) {
            ThemeLog.e(BusinessAbilityHelper.class.getSimpleName(), "reportEvent error", e);
        }
        if(pointManageService != null){
            pointManageService.reportEvent(eventName,dataMap);
        }
    }

    /**
     * Reports a push message id through the point service.
     */
    public static void reportPushMsg(String msgId){
        PointManageService pointManageService = RouteNavigator.getService(PointManageService.class);
        if(pointManageService != null){
            pointManageService.reportPushMsg(msgId);
        }
    }

    /**
     * Reports a search event with seven fields through the search service.
     */
    public static void reportSearchEvent(int pageFlag, String sceneId, String keyword, String searchType, String pageId, String pageSource, int operationType) {
        ThemeSearchUtilsService service = ARouter.getInstance().navigation(ThemeSearchUtilsService.class);
        if(service != null){
            service.reportSearchEvent(pageFlag,sceneId,keyword,searchType,pageId,pageSource,operationType);
        }
    }

    /**
     * Asks the Vcard service to request its listener; vcardListenerRegisted further down reports
     * its state.
     */
    public static void requestVcardListener() {
        VcardService vcardService = RouteNavigator.getService(VcardService.class);
        if(vcardService != null){
            vcardService.requestVcardListener();
        }
    }

    /**
     * Resets account info through the account service.
     */
    public static void resetAccountInfo() {
        AccountService accountService = RouteNavigator.getService(AccountService.class);
        if(accountService != null){
            accountService.resetAccountInfo();
        }
    }

    /**
     * Resets the skin Uri for a signature through the service's resetUri, logging an error when
     * the service is missing.
     */
    public static void resetSkiniThemeManagerUri(String signature) {
        BizCommonService bizCommonService = RouteNavigator.getService(BizCommonService.class);
        if(bizCommonService != null){
            bizCommonService.resetUri(signature);
        }else{
            ThemeLog.e(BusinessAbilityHelper.class.getSimpleName(), "resetSkiniThemeManagerUri bizCommonService is null");
        }
    }

    /**
     * Saves the signed flag for a date string through the point service.
     */
    public static void saveHasSignedFlag(String sysDateStr, boolean isChecked) {
        PointUtilsService pointUtilsService = ARouter.getInstance().navigation(PointUtilsService.class);
        if(pointUtilsService != null){
            pointUtilsService.saveHasSignedFlag(sysDateStr,isChecked);
        }
    }

    /**
     * Saves the hint search key set for a flag.
     */
    public static void saveHintSearchKeySet(int flag, String strKeys) {
        ThemeSearchUtilsService service = ARouter.getInstance().navigation(ThemeSearchUtilsService.class);
        if(service != null){
            service.saveHintSearchKeySet(flag,strKeys);
        }
    }

    /**
     * Saves one history word for a flag; getHistoryWords reads them back.
     */
    public static void saveHistoryWords(int flag, String item) {
        ThemeSearchUtilsService service = ARouter.getInstance().navigation(ThemeSearchUtilsService.class);
        if(service != null){
            service.saveHistoryWords(flag,item);
        }
    }

    /**
     * Saves the icon show delay interval through the point service.
     */
    public static void saveIconShowDelayTime(long interval) {
        PointUtilsService pointUtilsService = ARouter.getInstance().navigation(PointUtilsService.class);
        if(pointUtilsService != null){
            pointUtilsService.saveIconShowDelayTime(interval);
        }
    }

    /**
     * Saves the online switch state through the widgets service.
     */
    public static void saveOnlineSwitchState(boolean state) {
        FunWidgetsService funWidgetsService = RouteNavigator.getService(FunWidgetsService.class);
        if(funWidgetsService != null){
            funWidgetsService.saveOnlineSwitchState(state);
        }
    }

    /**
     * Saves the point icon clicked flag that getPointIconClicked reads.
     */
    public static void savePointIconClicked(boolean isClicked) {
        PointUtilsService pointUtilsService = ARouter.getInstance().navigation(PointUtilsService.class);
        if(pointUtilsService != null){
            pointUtilsService.savePointIconClicked(isClicked);
        }
    }

    /**
     * Saves the point red-dot flag that getPointShowReddot reads.
     */
    public static void savePointShowReddot(boolean isShowReddot) {
        PointUtilsService pointUtilsService = ARouter.getInstance().navigation(PointUtilsService.class);
        if(pointUtilsService != null){
            pointUtilsService.savePointShowReddot(isShowReddot);
        }
    }

    /**
     * Saves the point status response string through the point service.
     */
    public static void savePointStatusResponse(String response) {
        PointUtilsService pointUtilsService = ARouter.getInstance().navigation(PointUtilsService.class);
        if(pointUtilsService != null){
            pointUtilsService.savePointStatusResponse(response);
        }
    }

    /**
     * Saves the to-recommend flag through the point service.
     */
    public static void savePointToRecommand(boolean isToRecommandEvent) {
        PointUtilsService pointUtilsService = ARouter.getInstance().navigation(PointUtilsService.class);
        if(pointUtilsService != null){
            pointUtilsService.savePointToRecommand(isToRecommandEvent);
        }
    }

    /**
     * Saves a set id at an index for the context; getSetId reads set ids by flag.
     */
    public static void saveSetId(Context context,int index, String setId) {
        ThemeSearchUtilsService service = ARouter.getInstance().navigation(ThemeSearchUtilsService.class);
        if(service != null){
            service.saveSetId(context,index,setId);
        }
    }

    /**
     * Saves the sign icon switch through the point service.
     */
    public static void saveShowSignIconSwitch(boolean isShowSignIcon) {
        PointUtilsService pointUtilsService = ARouter.getInstance().navigation(PointUtilsService.class);
        if(pointUtilsService != null){
            pointUtilsService.saveShowSignIconSwitch(isShowSignIcon);
        }
    }

    /**
     * Saves the sign record instruction that getSignRecordLayoutInstruction reads when the point
     * service exists.
     */
    public static void saveSignRecordLayoutInstruction(String instruction){
        PointUtilsService pointUtilsService = ARouter.getInstance().navigation(PointUtilsService.class);
        if(pointUtilsService != null){
            pointUtilsService.saveSignRecordLayoutInstruction(instruction);
        }
    }

    /**
     * Saves a time value under a key through the point service.
     */
    public static void saveSysTime(String key, long currentTimeMillis) {
        PointUtilsService pointUtilsService = ARouter.getInstance().navigation(PointUtilsService.class);
        if(pointUtilsService != null){
            pointUtilsService.saveSysTime(key,currentTimeMillis);
        }
    }

    /**
     * Asks the card service to choose a card from the combined list and card states; null without
     * the service.
     */
    public static PromCardData selectCardToDisplay(ArrayList<PromCardData> combineList, ArrayList<CardState> cardInfo) {
        PromCardUtilsService promCardUtilsService = ARouter.getInstance().navigation(PromCardUtilsService.class);
        return promCardUtilsService != null ? promCardUtilsService.selectCardToDisplay(combineList,cardInfo): null;
    }

    /**
     * Selects the blur skin through the service's selectBlurSkin; false with an error log when the
     * service is missing.
     */
    public static boolean selectImeBlurSkin() {
        BizCommonService bizCommonService = RouteNavigator.getService(BizCommonService.class);
        if(bizCommonService != null){
            return bizCommonService.selectBlurSkin();
        }
        ThemeLog.e(BusinessAbilityHelper.class.getSimpleName(), "selectImeBlurSkin bizCommonService is null");
        return false;
    }

    /**
     * Selects the default skin through selectDefaultSkin; false with an error log when the service
     * is missing.
     */
    public static boolean selectImeDefaultSkin() {
        BizCommonService bizCommonService = RouteNavigator.getService(BizCommonService.class);
        if(bizCommonService != null){
            return bizCommonService.selectDefaultSkin();
        }
        ThemeLog.e(BusinessAbilityHelper.class.getSimpleName(), "selectImeDefaultSkin bizCommonService is null");
        return false;
    }

    /**
     * Selects the flat skin through selectFlatSkin; false with an error log when the service is
     * missing.
     */
    public static boolean selectImeFlatSkin() {
        BizCommonService bizCommonService = RouteNavigator.getService(BizCommonService.class);
        if(bizCommonService != null){
            return bizCommonService.selectFlatSkin();
        }
        ThemeLog.e(BusinessAbilityHelper.class.getSimpleName(), "selectImeFlatSkin bizCommonService is null");
        return false;
    }

    /**
     * Selects the simulant skin through selectSimulantSkin; false with an error log when the
     * service is missing.
     */
    public static boolean selectImeSimulantSkin() {
        BizCommonService bizCommonService = RouteNavigator.getService(BizCommonService.class);
        if(bizCommonService != null){
            return bizCommonService.selectSimulantSkin();
        }
        ThemeLog.e(BusinessAbilityHelper.class.getSimpleName(), "selectImeSimulantSkin bizCommonService is null");
        return false;
    }

    /**
     * Sets the first-load flag that getAccountInfoFirstLoad reads through the same account
     * service.
     */
    public static void setAccountInfoFirstLoad(boolean loadFirst) {
        AccountService accountService = RouteNavigator.getService(AccountService.class);
        if(accountService != null){
            accountService.setAccountInfoFirstLoad(loadFirst);
        }
    }

    /**
     * Takes no argument, so the value stored is decided by the card service; getCardClickStatus
     * reads it.
     */
    public static void setCardClickStatus() {
        PromCardUtilsService promCardUtilsService = ARouter.getInstance().navigation(PromCardUtilsService.class);
        if(promCardUtilsService != null){
            promCardUtilsService.setCardClickStatus();
        }
    }

    /**
     * Sets the current point string through the point service.
     */
    public static void setCurrentPoint(String point){
        PointUtilsService pointUtilsService = ARouter.getInstance().navigation(PointUtilsService.class);
        if(pointUtilsService != null){
            pointUtilsService.setCurrentPoint(point);
        }
    }

    /**
     * Marks desktop authorisation as successful through the snackbar service.
     */
    public static void setDesktopAuthorizationSuccess() {
        SnackBarService service = ARouter.getInstance().navigation(SnackBarService.class);
        if(service != null){
            service.setDesktopAuthorizationSuccess();
        }
    }

    /**
     * Sets the desktop icon flag that isDesktopIconEnabled reads.
     */
    public static void setDesktopIconEnabled(boolean msgReminder) {
        PushManagerService service = RouteNavigator.getService(PushManagerService.class);
        if(service != null){
            service.setDesktopIconEnabled(msgReminder);
        }
    }

    /**
     * Marks the feature authorisation as deleted through the snackbar service.
     */
    public static void setFeatureAuthorizationDelete() {
        SnackBarService service = ARouter.getInstance().navigation(SnackBarService.class);
        if(service != null){
            service.setFeatureAuthorizationDelete();
        }
    }

    /**
     * Marks the feature authorisation as shown through the snackbar service.
     */
    public static void setFeatureAuthorizationShowed() {
        SnackBarService service = ARouter.getInstance().navigation(SnackBarService.class);
        if(service != null){
            service.setFeatureAuthorizationShowed();
        }
    }

    /**
     * Marks the feature discount as deleted through the snackbar service.
     */
    public static void setFeatureDiscountDelete() {
        SnackBarService service = ARouter.getInstance().navigation(SnackBarService.class);
        if(service != null){
            service.setFeatureDiscountDelete();
        }
    }

    /**
     * Marks the force-update item as displayed; getForceUpdateDisplayed reads it.
     */
    public static void setForceUpdateDisplayed() {
        PromCardUtilsService promCardUtilsService = ARouter.getInstance().navigation(PromCardUtilsService.class);
        if(promCardUtilsService != null){
            promCardUtilsService.setForceUpdateDisplayed();
        }
    }

    /**
     * Sets the free time-limit card status that getFreeTimeLimitCardStatus reads.
     */
    public static void setFreeTimeLimitCardStatus() {
        PromCardUtilsService promCardUtilsService = ARouter.getInstance().navigation(PromCardUtilsService.class);
        if(promCardUtilsService != null){
            promCardUtilsService.setFreeTimeLimitCardStatus();
        }
    }

    /**
     * Sets the free time-limit dialog click status for a type.
     */
    public static void setFreeTimeLimitDialogClickStatus(int type, boolean clicked) {
        PromCardUtilsService promCardUtilsService = ARouter.getInstance().navigation(PromCardUtilsService.class);
        if(promCardUtilsService != null){
            promCardUtilsService.setFreeTimeLimitDialogClickStatus(type,clicked);
        }
    }

    /**
     * Tells the point service whether the caller came from the membership interests page.
     */
    public static void setFromMembershipInterestsPage(boolean fromMembershipInterestsPage) {
        PointManageService pointManageService = RouteNavigator.getService(PointManageService.class);
        if(pointManageService != null){
            pointManageService.setFromMembershipInterestsPage(fromMembershipInterestsPage);
        }
    }

    /**
     * Applies a skin id to the input method; false with an error log when the service is missing.
     */
    public static boolean setImeSkin(String id) {
        BizCommonService bizCommonService = RouteNavigator.getService(BizCommonService.class);
        if(bizCommonService != null){
            return bizCommonService.setImeSkin(id);
        }
        ThemeLog.e(BusinessAbilityHelper.class.getSimpleName(), "setImeSkin bizCommonService is null");
        return false;
    }

    /**
     * Sets the SyriBex path from the context, logging an error when the service is missing.
     */
    public static void setSyriBexPath(Context context) {
        BizCommonService bizCommonService = RouteNavigator.getService(BizCommonService.class);
        if(bizCommonService != null){
            bizCommonService.setSyriBexPath(context);
        }else{
            ThemeLog.e(BusinessAbilityHelper.class.getSimpleName(), "setSyriBexPath bizCommonService is null");
        }
    }

    /**
     * Sets the VIP flag for a type through the payment service.
     */
    public static void setIsVipUser(int type, boolean isVip) {
        PaymentService paymentService = RouteNavigator.getService(PaymentService.class);
        if(paymentService != null){
            paymentService.setIsVipUser(type, isVip);
        }
    }

    /**
     * Passes a package name to the service's setJoviImePackageName, logging an error when the
     * service is missing.
     */
    public static void setJoviImePackageName(String name) {
        BizCommonService bizCommonService = RouteNavigator.getService(BizCommonService.class);
        if(bizCommonService != null){
            bizCommonService.setJoviImePackageName(name);
        }else{
            ThemeLog.e(BusinessAbilityHelper.class.getSimpleName(), "setJoviImePackageName bizCommonService is null");
        }
    }

    /**
     * Marks the message authorisation as deleted through the snackbar service.
     */
    public static void setMsgAuthorizationDelete() {
        SnackBarService service = ARouter.getInstance().navigation(SnackBarService.class);
        if(service != null){
            service.setMsgAuthorizationDelete();
        }
    }

    /**
     * Marks the message authorisation as successful through the snackbar service.
     */
    public static void setMsgAuthorizationSuccess() {
        SnackBarService service = ARouter.getInstance().navigation(SnackBarService.class);
        if(service != null){
            service.setMsgAuthorizationSuccess();
        }
    }

    /**
     * Schedules the next check notification for the context through the upgrade service.
     */
    public static void setNextCheckNotify(Context context) {
        UpgradeService upgradeService = ARouter.getInstance().navigation(UpgradeService.class);
        if(upgradeService != null){
            upgradeService.setNextCheckNotify(context);
        }
    }

    /**
     * Passes a result code to the widgets service's setPre50MinCheckAfterExpire.
     */
    public static void setPre50MinCheckAfterExpire(Context context, int result) {
        FunWidgetsService service = RouteNavigator.getService(FunWidgetsService.class);
        if(service != null){
            service.setPre50MinCheckAfterExpire(context,result);
        }
    }
    /**
     * Sets the push card status that getPushCardStatus reads.
     */
    public static void setPushCardStatus() {
        PromCardUtilsService promCardUtilsService = ARouter.getInstance().navigation(PromCardUtilsService.class);
        if(promCardUtilsService != null){
            promCardUtilsService.setPushCardStatus();
        }
    }

    /**
     * Records the recent resource id for a flag through the search service.
     */
    public static void setRecentResId(int flag, String resId) {
        ThemeSearchUtilsService service = ARouter.getInstance().navigation(ThemeSearchUtilsService.class);
        if(service != null){
            service.setRecentResId(flag,resId);
        }
    }

    /**
     * Sets the popup notification type through the point service.
     */
    public static void setShowPopupNotificationType(int type) {
        PointManageService pointManageService = RouteNavigator.getService(PointManageService.class);
        if(pointManageService != null){
            pointManageService.setShowPopupNotificationType(type);
        }
    }

    /**
     * Records whether the splash has been shown through the snackbar service.
     */
    public static void setShowSplashStatus(boolean shown) {
        SnackBarService service = ARouter.getInstance().navigation(SnackBarService.class);
        if(service != null){
            service.setShowSplashStatus(shown);
        }
    }

    /**
     * Stores the show-first coupon flag for an account, read by
     * getTargetCouponShowFirstWithAccount.
     */
    public static void setTargetCouponShowFirstWithAccount(String account, boolean show) {
        SnackBarService service = ARouter.getInstance().navigation(SnackBarService.class);
        if(service != null){
            service.setTargetCouponShowFirstWithAccount(account, show);
        }
    }

    /**
     * Stores the target coupon for an account, read by getCacheTargetCouponWithAccount.
     */
    public static void setTargetCouponWithAccount(String account, String targetCoupon) {
        SnackBarService service = ARouter.getInstance().navigation(SnackBarService.class);
        if(service != null){
            service.setTargetCouponWithAccount(account, targetCoupon);
        }
    }

    /**
     * Sets SolbeDor for the item and type, logging an error when the service is missing.
     */
    public static void setSolbeDor(Context context, ThemeItem item, int type) {
        BizCommonService bizCommonService = RouteNavigator.getService(BizCommonService.class);
        if(bizCommonService != null){
            bizCommonService.setSolbeDor(context,item,type);
        }else{
            ThemeLog.e(BusinessAbilityHelper.class.getSimpleName(), "setSolbeDor bizCommonService is null");
        }
    }

    /**
     * Sets a video as ring tone; the listener goes only to the service, so without it the caller
     * receives no result callback.
     */
    public static void setVideoToRingTone(ThemeItem item, int type, boolean isAutoSet, VideoRingResultListener resultListener) {
        BizCommonService bizCommonService = RouteNavigator.getService(BizCommonService.class);
        if(bizCommonService != null){
            bizCommonService.setVideoToRingTone(item,type,isAutoSet,resultListener);
        }else{
            ThemeLog.e(BusinessAbilityHelper.class.getSimpleName(), "setVideoToRingTone bizCommonService is null");
        }
    }

    /**
     * Marks the coupon as displayed; getWhetherCouponDisplayed reads it.
     */
    public static void setWhetherCouponDisplayed() {
        PromCardUtilsService promCardUtilsService = ARouter.getInstance().navigation(PromCardUtilsService.class);
        if(promCardUtilsService != null){
            promCardUtilsService.setWhetherCouponDisplayed();
        }
    }

    /**
     * Starts the widget VIP use timer with the given count time.
     */
    public static void setWidgetVipUseTimer(Context context, long vipCountTime) {
        FunWidgetsService funWidgetsService = RouteNavigator.getService(FunWidgetsService.class);
        if(funWidgetsService != null){
            funWidgetsService.setWidgetVipUseTimer(context,vipCountTime);
        }
    }

    /**
     * Shows the authorise dialog for an origin through the payment service.
     */
    public static void showAuthorizeDialog(int from, Context context) {
        PaymentService service = RouteNavigator.getService(PaymentService.class);
        if(service != null){
            service.showAuthorizeDialog(from,context);
        }
    }

    /**
     * Shows the authorise dialog for an origin through VivoPaymentService.
     */
    public static void showAuthorizeDialogByVivoPay(int from, Context context) {
        VivoPaymentService vivoPayService = RouteNavigator.getService(VivoPaymentService.class);
        if(vivoPayService != null){
            vivoPayService.showAuthorizeDialog(from,context);
        }
    }

    /**
     * Shows the confirm-order dialog with the charge map and data-gather location through the
     * payment service.
     */
    public static void showConfirmOrderDialog(int from, Context context, ThemeItem item, boolean fromList, HashMap<String, Integer> chargeItem, int dataGatherresloc) {
        PaymentService service = RouteNavigator.getService(PaymentService.class);
        if(service != null){
            service.showConfirmOrderDialog(from,context,item,fromList,chargeItem,dataGatherresloc);
        }
    }

    /**
     * Shows the dialog that follows the point check through VivoPaymentService, with the pay
     * location map.
     */
    public static void showDialogAfterCheckPointByVivoPay(int from, Context context, ThemeItem item, HashMap<String, Integer> payResLoc) {
        VivoPaymentService vivoPayService = RouteNavigator.getService(VivoPaymentService.class);
        if(vivoPayService != null){
            vivoPayService.showDialogAfterCheckPoint(from,context,item,payResLoc);
        }
    }

    /**
     * Shows the input method for the view, logging an error when the service is missing.
     */
    public static void showIme(View view) {
        BizCommonService bizCommonService = RouteNavigator.getService(BizCommonService.class);
        if(bizCommonService != null){
            bizCommonService.showIme(view);
        }else{
            ThemeLog.e(BusinessAbilityHelper.class.getSimpleName(), "showIme bizCommonService is null");
        }
    }

    /**
     * Shows the resource attempt notifier for an id and item through the trial notification
     * service.
     */
    public static void showResAttemptNotifier(long budId, ThemeItem itemInfo) {
        TrailNotificationService trailNotificationService = ARouter.getInstance().navigation(TrailNotificationService.class);
        if(trailNotificationService != null){
            trailNotificationService.showResAttemptNotifier(budId,itemInfo);
        }
    }

    /**
     * Shows the try-use confirm-order dialog, passing the end-dialog manager and isCs flag through
     * unchanged.
     */
    public static void showResTryUseConfirmOrderDialog(int from, Context context, ThemeItem item, HashMap<String, Integer> loadResLoc,
                                             ResTryUseEndDialogManager resTryUseEndDialogManager, boolean isCs) {
        PaymentService service = RouteNavigator.getService(PaymentService.class);
        if(service != null){
            service.showResTryUseConfirmOrderDialog(from,context,item,loadResLoc,resTryUseEndDialogManager,isCs);
        }
    }

    /**
     * Asks the Vcard service whether the entrance shows; false without it.
     */
    public static boolean showVcardEntrance() {
        VcardService vcardService = RouteNavigator.getService(VcardService.class);
        return vcardService != null ? vcardService.showVcardEntrance() : false;
    }

    /** The entrance marker that the card page stored (VcardConfig.setShowVcardEntranceStr). */
    public static boolean showVcardEntranceStr() {
        // Reads the static vcardData on ThemeVcardManager directly instead of going through a
        // routed service, so unlike showVcardEntrance it has no missing-service fallback and
        // relies on vcardData being non-null.
        return vcard.ThemeVcardManager.vcardData.isShowVcardEntrance();
    }

    /**
     * Forwards showView to the search service; hideView is the matching call.
     */
    public static void showView(View view){
        ThemeSearchUtilsService service = ARouter.getInstance().navigation(ThemeSearchUtilsService.class);
        if(service != null){
            service.showView(view);
        }
    }

    /**
     * Hands the card list to the card service's sortList; nothing is returned, so any result shows
     * only through the passed list.
     */
    public static void sortList(ArrayList<PromCardData> sortList) {
        PromCardUtilsService promCardUtilsService = ARouter.getInstance().navigation(PromCardUtilsService.class);
        if(promCardUtilsService != null){
            promCardUtilsService.sortList(sortList);
        }
    }

    /**
     * Starts authorisation for an origin and item through VivoPaymentService.
     */
    public static void startAuthorizeByVivoPay(int from, ThemeItem item) {
        VivoPaymentService vivoPayService = RouteNavigator.getService(VivoPaymentService.class);
        if(vivoPayService != null){
            vivoPayService.startAuthorize(from,item);
        }
    }

    /**
     * Starts a cash redeem order; the listener goes only to the payment service, so without it the
     * listener is never called.
     */
    public static void startCashRedeemOrder(int from, Context mContext, ThemeItem item, CashRedeemListener mCashRedeemListener) {
        PaymentService service = RouteNavigator.getService(PaymentService.class);
        if(service != null){
            service.startCashRedeemOrder(from,mContext,item,mCashRedeemListener);
        }
    }

    /**
     * Checks whether a product of a resource type was bought, for an origin.
     */
    public static void startCheckBought(int from, String productId, int resType) {
        PaymentService service = RouteNavigator.getService(PaymentService.class);
        if(service != null){
            service.startCheckBought(from,productId,resType);
        }
    }

    /**
     * Checks the DIY item list bought state with the current disk id through VivoPaymentService.
     */
    public static void startCheckBoughtByVivoPay(int from, Context context, ArrayList<ThemeItem> diyItemList, int currentDiskId) {
        VivoPaymentService vivoPayService = RouteNavigator.getService(VivoPaymentService.class);
        if(vivoPayService != null){
            vivoPayService.startCheckBought(from,context,diyItemList,currentDiskId);
        }
    }

    /**
     * Checks payment for an sso id and resource id through the payment service.
     */
    public static void startCheckPayment(int from, String ssoId, String resId) {
        PaymentService service = RouteNavigator.getService(PaymentService.class);
        if(service != null){
            service.startCheckPayment(from,ssoId,resId);
        }
    }

    /**
     * Checks payment for an sso id and resource id through VivoPaymentService.
     */
    public static void startCheckPaymentByVivoPay(int from, String ssoId, String resId) {
        VivoPaymentService vivoPayService = RouteNavigator.getService(VivoPaymentService.class);
        if(vivoPayService != null){
            vivoPayService.startCheckPayment(from,ssoId,resId);
        }
    }

    /**
     * Checks point deduction info for an item through the payment service.
     */
    public static void startCheckPointDeductInfo(int from, Context mContext, ThemeItem item) {
        PaymentService paymentService = RouteNavigator.getService(PaymentService.class);
        if(paymentService != null){
            paymentService.startCheckPointDeductInfo(from,mContext,item);
        }
    }

    /**
     * Checks point deduction info for a DIY item list through VivoPaymentService.
     */
    public static void startCheckPointDeductInfoByVivoPay(int from, Context context, ArrayList<ThemeItem> diyItemList) {
        VivoPaymentService vivoPayService = RouteNavigator.getService(VivoPaymentService.class);
        if(vivoPayService != null){
            vivoPayService.startCheckPointDeductInfo(from,context, diyItemList);
        }
    }

    /**
     * Opens the DIY item preview through the DIY service.
     */
    public static void startDiyItemPreview(Context context, ThemeItem diyItem) {
        DiyUtilsService service = RouteNavigator.getService(DiyUtilsService.class);
        if(service != null){
            service.startDiyItemPreview(context,diyItem);
        }
    }

    /**
     * Opens the DIY list screen through the DIY service.
     */
    public static void startDiyListActivity(Context context) {
        DiyUtilsService service = RouteNavigator.getService(DiyUtilsService.class);
        if(service != null){
            service.startDiyListActivity(context);
        }
    }

    /**
     * Opens the DIY modify screen for an item.
     */
    public static void startDiyModifyActivity(Context context, ThemeItem diyItem) {
        DiyUtilsService service = RouteNavigator.getService(DiyUtilsService.class);
        if(service != null){
            service.startDiyModifyActivity(context,diyItem);
        }
    }

    /**
     * Loads the pay order for an item through the payment service.
     */
    public static void startLoadPayOrder(int from, ThemeItem item) {
        PaymentService service = RouteNavigator.getService(PaymentService.class);
        if(service != null){
            service.startLoadPayOrder(from,item);
        }
    }

    /**
     * Loads the pay order with a pay location through VivoPaymentService.
     */
    public static void startLoadPayOrderByVivoPay(int from, ThemeItem item, int payResLoc) {
        VivoPaymentService vivoPayService = RouteNavigator.getService(VivoPaymentService.class);
        if(vivoPayService != null){
            vivoPayService.startLoadPayOrder(from,item,payResLoc);
        }
    }

    /**
     * Starts plugin payment with an order entry through the payment service.
     */
    public static void startPlayPluginPayment(int from, Activity context, CreateOrderEntry cOrderEntry, ThemeItem item) {
        PaymentService service = RouteNavigator.getService(PaymentService.class);
        if(service != null){
            service.startPlayPluginPayment(from,context,cOrderEntry,item);
        }
    }

    /**
     * Starts plugin payment through VivoPaymentService, with a try-use flag.
     */
    public static void startPlayPluginPaymentByVivoPay(int from, Activity activity, CreateOrderEntry mCOrderEntry, ThemeItem item, boolean isResourceTryUse) {
        VivoPaymentService vivoPayService = RouteNavigator.getService(VivoPaymentService.class);
        if(vivoPayService != null){
            vivoPayService.startPlayPluginPayment(from,activity,mCOrderEntry,item,isResourceTryUse);
        }
    }

    /**
     * Starts push work, telling the push service whether the call comes from boot.
     */
    public static void startPushWork(Context mContext, boolean fromBoot) {
        PushManagerService service = RouteNavigator.getService(PushManagerService.class);
        if(service != null){
            service.startPushWork(mContext,fromBoot);
        }
    }

    /**
     * Forwards sunShinesTask to the gold-task service.
     */
    public static void sunShinesTask() {
        GoldTaskUtilsService goldTaskUtilsService = ARouter.getInstance().navigation(GoldTaskUtilsService.class);
        if(goldTaskUtilsService != null){
            goldTaskUtilsService.sunShinesTask();
        }
    }

    /**
     * Returns whether a product was paid for a request code, or false without the pay utility
     * service.
     */
    public static boolean themeHasPayed(Context context, String productId, int requestCode) {
        PayUtilService service = RouteNavigator.getService(PayUtilService.class);
        return service != null ? service.themeHasPayed(context,productId,requestCode) : false;
    }

    /**
     * Initialises the Vcard manager with the context through the Vcard service.
     */
    public static void themeVcardMgrInit(Context context) {
        VcardService vcardService = RouteNavigator.getService(VcardService.class);
        if(vcardService != null){
            vcardService.themeVcardMgrInit(context);
        }
    }

    /**
     * Reports a trial task with action, package and category through the gold-task service.
     */
    public static void trialTask(String actionName, String packageName, int category) {
        GoldTaskUtilsService goldTaskUtilsService = ARouter.getInstance().navigation(GoldTaskUtilsService.class);
        if(goldTaskUtilsService != null){
            goldTaskUtilsService.trialTask(actionName,packageName, category);
        }
    }

    /**
     * Removes a WebView from the point service, matching registerWebView.
     */
    public static void unRegisterWebView(WebView webView) {
        PointManageService pointManageService = RouteNavigator.getService(PointManageService.class);
        if(pointManageService != null){
            pointManageService.unRegisterWebView(webView);
        }
    }

    /**
     * Returns the make-font service's unnecessaryVip flag, or false without it.
     */
    public static boolean unnecessaryVip() {
        BizMakeFontMakeFontUtilsService makeFontUtilsService = ARouter.getInstance().navigation(BizMakeFontMakeFontUtilsService.class);
        return makeFontUtilsService != null ? makeFontUtilsService.unnecessaryVip() : false;
    }

    /**
     * Passes the full card list, one card and a pipeline flag to the card service's
     * updateCardInfoThread.
     */
    public static void updateCardInfoThread(ArrayList<PromCardData> cAllCards, PromCardData cardData, boolean pipeline) {
        PromCardUtilsService promCardUtilsService = ARouter.getInstance().navigation(PromCardUtilsService.class);
        if(promCardUtilsService != null){
            promCardUtilsService.updateCardInfoThread(cAllCards,cardData,pipeline);
        }
    }

    /**
     * Updates the database with edit status, old id, font path, name and status through the
     * payment service; false without it.
     */
    public static boolean updateDb(int from, Context context, int editStatus, String oldId, String fontPath, String fontName, int status) {
        PaymentService service = RouteNavigator.getService(PaymentService.class);
        return service != null ? service.updateDb(from,context,editStatus,oldId,fontPath,fontName, status) : false;
    }

    /**
     * Updates the message count for an item, with a delete flag, through the message service.
     */
    public static void updateMsgCount(MsgItem msgItem, boolean delete) {
        MsgManagerAbilityService service = RouteNavigator.getService(MsgManagerAbilityService.class);
        if(service != null){
            service.updateMsgCount(msgItem,delete);
        }
    }

    /**
     * Writes a push card status to the message box; false without the push service.
     */
    public static boolean updatePushCardStatusToMsgBox(MsgItem msgItem, String status) {
        PushManagerService service = RouteNavigator.getService(PushManagerService.class);
        return service != null ? service.updatePushCardStatusToMsgBox(msgItem,status) : false;
    }

    /**
     * Updates the relational table from a WidgetInfoInUse through the widgets service.
     */
    public static void updateRelationalTableInformation(WidgetInfoInUse attemptUseInfo) {
        FunWidgetsService funWidgetsService = RouteNavigator.getService(FunWidgetsService.class);
        if(funWidgetsService != null){
            funWidgetsService.updateRelationalTableInformation(attemptUseInfo);
        }
    }

    /**
     * Updates unread counts for the message-box and coupon modes through the message service.
     */
    public static void updateUnreadMsgCount(boolean isMsgBoxMode, boolean isCouponMode) {
        MsgManagerAbilityService service = RouteNavigator.getService(MsgManagerAbilityService.class);
        if(service != null){
            service.updateUnreadMsgCount(isMsgBoxMode,isCouponMode);
        }
    }

    public static void updateWidget() {
        // Overseas builds return before the lookup, so no widget update is requested there.
        if(DeviceTypeUtils.isOverseas()){
            return;
        }
        FunWidgetsService funWidgetsService = RouteNavigator.getService(FunWidgetsService.class);
        if(funWidgetsService != null){
            funWidgetsService.updateWidget();
        }
    }

    /**
     * Returns whether the Vcard listener is registered, or false without the Vcard service.
     */
    public static boolean vcardListenerRegisted() {
        VcardService vcardService = RouteNavigator.getService(VcardService.class);
        return vcardService != null ? vcardService.vcardListenerRegisted() : false;
    }

    /**
     * The context is forwarded inside its SoftReference, so the referent may already be cleared
     * when the upgrade service reads it.
     */
    public static void versionUpgradeCheck(SoftReference<Context> weakContext, int udpateFrom) {
        UpgradeService upgradeService = ARouter.getInstance().navigation(UpgradeService.class);
        if(upgradeService != null){
            upgradeService.versionUpgradeCheck(weakContext,udpateFrom);
        }
    }

}
