/*
 * Runs as a scheduled job when a trial of a theme-style resource ends, and decides whether to show
 * a trial-end, VIP-use-end or restore dialog, or to keep the resource because the user already
 * owns it. onStartJob reads the job extras and picks one of three paths. The first hands a restore
 * list to a handler. The second builds a VIP-use list on a background thread and checks it against
 * server retention rules. The third loads a single resource on a worker thread, waiting for a
 * local scan through a broadcast when needed, and then checks the purchase through the domestic or
 * overseas payment helper. Purchase and authorization results come back through the payment
 * callback methods, which either record ownership or fall back to the trial-end dialog. Instance
 * fields carry the job parameters, resource type, loaded item and flags between these threads and
 * callbacks, and most paths end with jobFinished(..., false), which releases the job without a
 * reschedule.
 */
package com.evmerel.theme.apply.tryuse;

import com.evmerel.theme.tryuse.TryUseUtils;
import com.evmerel.theme.utils.CommonUtils2;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Message;
import android.os.PersistableBundle;
import android.text.TextUtils;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyThemeHelper;
import com.evmerel.theme.base.LocalScanManager;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.ResourceRetentionVO;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.rich.payment.entry.CreateOrderEntry;
import account2.KeyUtils;
import com.evmerel.theme.rich.payment.utils.PaymentOptions;
import com.evmerel.theme.service.AdExService;
import com.evmerel.theme.service.PaymentExService;
import com.evmerel.theme.task.GetVipMemberInformationQuery;
import com.evmerel.theme.task.MemberInformationQuery;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.JsonUtils2;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.MessageHandler2;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.WeakReferenceHandler;
import com.vivo.nightpearl.utils.PrefsUtils;

import app.broadcast.BroadcastManager;
import app.account.BusinessAbilityHelper;
import ffpm.FFPMHelper;
import app.payment.AccountUtils;
import app.payment.PayFlowCallback;
import app.payment.TryUseDialogCallback;
import listener.PaymentCallback;
import app.resdb.IxtaVoConstants;
import app.service.RouteNavigator;
import app.exposure.ThreadRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Implements the payment callbacks so check-bought and authorize results for this instance arrive
 * here, and MessageHandler2 so background threads can pass results to handleMessage through
 * mHandler.
 */
public class ResTryUseEndJobService extends JobService implements PaymentCallback, MessageHandler2, PayFlowCallback {
    /**
     * Not final: onStartJob appends the instance hash code to it for log lines.
     */
    private static String TAG = "ResTryUseEndJobService";
    /**
     * What-codes for mHandler messages. VIP-use end carries an ArrayList<Integer> of resource
     * types, resource end carries the restore list, and VIP retain carries a ResourceRetentionVO;
     * handleMessage casts msg.obj to match.
     */
    private static final int MSG_WHAT_VIP_USE_END = 101;
    private static final int MSG_WHAT_RESOURCE_END = 102;
    private static final int MSG_WHAT_VIP_RETAIN = 103;
    /**
     * Created only on the restore and VIP-use paths and stays null on the single-resource path,
     * which is why onDestroy checks it.
     */
    public WeakReferenceHandler mHandler;
    /**
     * Stays null until the first onStartJob; a non-null value makes later onStartJob calls on this
     * instance return false at once.
     */
    public JobParameters mJobParameters = null;
    /**
     * Set to the service itself by initData or the intercept methods; null until then.
     */
    public Context mContext = null;
    /**
     * Item loaded for the single-resource path; the dialog, purchase and authorization steps all
     * read it.
     */
    public ThemeItem mThemeItem = null;
    /**
     * The default 1 is replaced by the resType extra, which reads as 0 when the key is absent.
     */
    public int mResType = 1;
    /**
     * From the endNow extra; true skips the purchase check and ends the trial at once.
     */
    private boolean mEndNow = false;
    /**
     * From needNetWorkCheck; when true, the VIP-use end first confirms membership online.
     */
    private boolean mNeedNetWorkCheck = false;
    /**
     * Passed through to the VIP-use dialog; -1 when the extra is absent.
     */
    private int mInnerFrom = -1;
    /**
     * True while a local scan started by initData is pending; the scan receiver clears it.
     */
    private boolean mLocalLoading = false;
    /**
     * VIP-use types from the vip_use_condition extra; non-null selects the VIP path unless restore
     * types are also present.
     */
    public int[] mVipUseEndTypes = null;
    /**
     * Types to restore from restore_condition; non-null selects the restore path.
     */
    private int[] mResourceTypes = null;
    /**
     * Broadcast action that marks the end of a local scan; the receiver built in initData listens
     * for it.
     */
    private static final String[] mActions = new String[]{
            "android.intent.action.local.scan.finished"};
    private BroadcastReceiver mReceiver = null;
    /**
     * When false, processVipUseList asks the server whether resources may be retained.
     */
    public boolean mForceRecycleVipUse = true;
    /**
     * -1 until onStartJob; keys this instance's registrations with both payment helpers.
     */
    private int mHashCode = -1;
    private PaymentExService mPaymentExService = null;
    /**
     * Applied id for mResType, recorded by initData and compared with the stored items.
     */
    private String curUseId;
    /**
     * Loaded by getmThemeItem from the usbResTest preferences.
     */
    private String spClockBigPackageId;
    private SharedPreferences usbSharedPreferences;

    @Override
    public boolean onStartJob(JobParameters params) {
        // Guards against a second start on the same service instance: the first call's parameters
        // are still in use, so the new job is declined.
        if(mJobParameters != null) {
            ThemeLog.i(TAG, "onStartJob: Res in has use end");
            return false;
        }
        // The instance hash code keys this job's payment registrations, so releaseCallback in
        // onDestroy removes only this instance's callbacks.
        mHashCode = hashCode();
        TAG = TAG+"-"+mHashCode;
        ThemeLog.i(TAG, "onStartJob " + TryUseUtils.isTryUseEndDialogShowing);
        mJobParameters = params;
        mHashCode = hashCode();

        // Overseas builds register this instance with the payment service before the extras are
        // checked, so the registration exists even when the job exits early; onDestroy releases
        // it.
        if (ThemeUtils.isOverseas()) {
            mPaymentExService = RouteNavigator.getService(PaymentExService.class);
            if (mPaymentExService != null) {
                mPaymentExService.constructPaymentManager(mHashCode, this, true, true, 4, 99);
            }
        }

        if (params == null) {
            ThemeLog.nofe(TAG, "onStartJob, params is null");
            jobFinished(params, false);
            return false;
        }
        PersistableBundle extras = params.getExtras();
        if (extras == null) {
            ThemeLog.nofe(TAG, "onStartJob, extras is null");
            jobFinished(params, false);
            return false;
        }
        mResType = extras.getInt("resType");
        // isJump is true when the trial-end activity is on top but the app is in the background.
        // In that case a showing dialog does not block a new run.
        boolean isJump = ThemeApp.getInstance().getTopActivity() instanceof ResTryUseEndActivity && !ThemeUtils.isAppForeground();
        ThemeLog.i(TAG, "onStartJob: isJump = " + isJump);
        // Example: with the dialog flag set and the app in the foreground, isJump is false and the
        // job quits here; a widget job (type 16) still ends its VIP-use state first.
        if (TryUseUtils.isTryUseEndDialogShowing && !isJump) {
            if (mResType == 16) {
                BusinessAbilityHelper.endVipUseWidgetOrMore();
            }
            ThemeLog.nofe(TAG, "onStartJob, sTryUseEndShowing is true");
            jobFinished(params, false);
            return false;
        }
        // Integer flags use 1 for true, and a missing key reads as 0, so endNow and
        // needNetWorkCheck default to false.
        mEndNow = extras.getInt("endNow") == 1;
        mNeedNetWorkCheck = extras.getInt("needNetWorkCheck") == 1;
        mInnerFrom = extras.getInt("innerFrom", -1);
        mVipUseEndTypes = extras.getIntArray("vip_use_condition");
        mResourceTypes = extras.getIntArray("restore_condition");
        mForceRecycleVipUse = extras.getBoolean("forceRecycleVipUse", true);
        ThemeLog.nofi(TAG, "onStartJob, mEndNow=" + mEndNow + ", mInnerFrom=" + mInnerFrom
                + ", mVipUseEndTypes=" + Arrays.toString(mVipUseEndTypes) + ", mResourceTypes=" + Arrays.toString(mResourceTypes)
        + ", mForceRecycleVipUse=" + mForceRecycleVipUse);

        // Widget resources are ended directly and do not reach the dialog or purchase flow.
        if (mResType == 16) {
            BusinessAbilityHelper.endVipUseWidgetOrMore();
            ThemeLog.nofe(TAG, "onStartJob, resType is widget");
            jobFinished(params, false);
            return false;
        }

        // 如果当前应该忽略试用结束流程，则return
        if (TryUseUtils.ignoreTryUseEnd(this)) {
            ThemeLog.nofe(TAG, "onStartJob ignoreTryUseEnd.");
            // The flag asks for the trial-end flow to be shown later, and the observer manager is
            // told the state changed; stopSelf plus jobFinished ends this run.
            TryUseUtils.sTryUseEndNeedShow = true;
            ResTryUseObserverManager.getInstance().observerStateChange(ThemeApp.getInstance());
            stopSelf();
            jobFinished(params, false);
            return false;
        }

        // Restore conditions take priority over VIP-use conditions; the single-resource path runs
        // only when both arrays are absent.
        if (mResourceTypes != null) {
            ThemeLog.nofe(TAG, "onStartJob, mResourceTypes is not null");
            interceptHandlerUninstall(ResTryUseEndJobService.this);
        } else if (mVipUseEndTypes != null) {
            ThemeLog.nofe(TAG, "onStartJob, mVipUseEndTypes is not null");
            interceptHandlerForVipUse(ResTryUseEndJobService.this);
        } else {
            // Loading the item and reading preferences can block, so this path runs on a worker
            // thread. onStartJob returns true to keep the job alive until a later step calls
            // jobFinished.
            ThreadManager.getInstance().postRunnableToWorkThread(new Runnable() {
                @Override
                public void run() {
                    // initData fills mContext and curUseId, and either loads mThemeItem or starts
                    // a local scan and sets mLocalLoading.
                    initData(ResTryUseEndJobService.this);

                    if (mContext != null) {
                        usbSharedPreferences = mContext.getSharedPreferences("usbResTest", MODE_PRIVATE);
                        String spTThemeItem = usbSharedPreferences.getString("spTThemeItem", "");
                        String spCThemeItem = usbSharedPreferences.getString("spCThemeItem", "");
                        if (!TextUtils.isEmpty(spTThemeItem) || !TextUtils.isEmpty(spCThemeItem)) {
                            // getmThemeItem must run before the condition below, since it loads
                            // spClockBigPackageId.
                            ThemeItem usbThemeItem = getmThemeItem(spTThemeItem, spCThemeItem);
                            // A resource recorded in the usbResTest preferences takes precedence
                            // when it is the one currently in use. Because && binds tighter than
                            // ||, a match on the stored big-clock package id alone is enough, and
                            // usbThemeItem may then be null when passed on.
                            if (usbThemeItem != null && TextUtils.equals(curUseId, usbThemeItem.getPackageId())
                                    || (!TextUtils.isEmpty(spClockBigPackageId) && TextUtils.equals(curUseId, spClockBigPackageId))) {
                                TryUseUtils.getResInfoOrGotoTryuseDialog(mContext, usbThemeItem, mResType, true, -1);
                                jobFinished(params, false);
                                return;
                            }
                        }
                    }

                    // A scan started by initData is still running; the broadcast receiver built
                    // there resumes the flow and finishes the job.
                    if (mLocalLoading) {
                        return;
                    }
                    // A null item means the trial id no longer matches the applied resource, or
                    // the item could not be found. The trial timer is cancelled and the job ends.
                    if (mThemeItem == null) {
                        ThemeLog.nof(TAG, "onStartJob mThemeItem null,exit.");
                        TryUseUtils.cancelTryUseTimer(ResTryUseEndJobService.this, mResType);
                        jobFinished(params, false);
                        return;
                    }
                    // For a clock resource (type 7) in full always-on-display style, the
                    // notification is cancelled and tryUseEndClock may settle the trial itself;
                    // when it returns true, nothing else is needed.
                    if (mResType == 7 && ThemeUtils.currentIsFullAodStyle()) {
                        ThemeLog.d(TAG, "onCreate current is full aod style");
                        String packageId = mThemeItem.getPackageId();
                        BusinessAbilityHelper.canelNotification(mResType);
                        if (ApplyThemeHelper.tryUseEndClock(ThemeApp.getInstance(), mResType, packageId, true)) {
                            jobFinished(params, false);
                            return;
                        }
                    }
                    // endNow skips the purchase check. Overseas devices go through
                    // handlerTryUseEndAlarm, and others go straight to the trial-end dialog.
                    if (mEndNow) {
                        if (DeviceTypeUtils.isOverseas()) {
                            handlerTryUseEndAlarm();
                        } else {
                            TryUseUtils.getResInfoOrGotoTryuseDialog(mContext, mThemeItem, mResType, true, -1);
                            jobFinished(params, false);
                        }
                    } else {
                        // Otherwise ownership is checked first, and the outcome arrives through
                        // the payment callbacks.
                        startCheckBought();
                    }
                }
            });
        }

        return true;
    }

    /**
     * Finds which of the two stored JSON items matches curUseId. The C item wins over the T item
     * when both match. If the C item's package id differs, the C item is still used when curUseId
     * equals the stored big-clock id. Example: curUseId "a", T item "a", C item "b" and big-clock
     * id "a" give the C item. A parse error is logged, and whatever was matched so far is
     * returned.
     */
    private ThemeItem getmThemeItem(String spTThemeItemStr, String spCThemeItemStr) {
        ThemeItem spTThemeItem = null;
        ThemeItem spCThemeItem = null;
        ThemeItem usbThemeItem = null;
        try {
            // Read before parsing, so the caller's big-clock condition sees the stored value even
            // if parsing throws.
            spClockBigPackageId = usbSharedPreferences.getString("clockBigPackageId", "");

            if (!TextUtils.isEmpty(spTThemeItemStr)) {
                spTThemeItem = JsonUtils2.json2Bean(spTThemeItemStr, ThemeItem.class);
                if (spTThemeItem != null && TextUtils.equals(curUseId, spTThemeItem.getPackageId())) {
                    usbThemeItem = spTThemeItem;
                }
            }

            if (!TextUtils.isEmpty(spCThemeItemStr)) {
                spCThemeItem = JsonUtils2.json2Bean(spCThemeItemStr, ThemeItem.class);
                if (spCThemeItem != null && TextUtils.equals(curUseId, spCThemeItem.getPackageId())) {
                    usbThemeItem = spCThemeItem;
                } else {
                    // With no big-clock id, the T match (or null) is returned unchanged.
                    if (TextUtils.isEmpty(spClockBigPackageId)) {
                        return usbThemeItem;
                    }

                    if (TextUtils.equals(curUseId, spClockBigPackageId)) {
                        usbThemeItem = spCThemeItem;
                    }
                }
            }
        } catch (Exception e) {
            ThemeLog.nofe(TAG, "getmThemeItem ex:" + e);
        }
        return usbThemeItem;
    }

    /**
     * Without login or network, skips the check and falls back to trial-end handling. Otherwise
     * the payment manager is registered under mHashCode and asked whether the resource is bought;
     * overseas uses the routed payment service and domestic uses BusinessAbilityHelper.
     */
    private void startCheckBought() {
        // ThemeUtils.isOverseas picks the payment route here, while the fallbacks branch on
        // DeviceTypeUtils.isOverseas.
        boolean isOverseas = ThemeUtils.isOverseas();

        if (!BusinessAbilityHelper.isLogin() || NetworkUtilities.isNetworkDisConnect(mResType)) {
            if (DeviceTypeUtils.isOverseas()) {
                handlerTryUseEndAlarm();
            } else {
                TryUseUtils.getResInfoOrGotoTryuseDialog(mContext, mThemeItem, mResType, mEndNow, -1);
                jobFinished(mJobParameters, false);
            }
            return;
        }
        if (mThemeItem != null) {
            if (isOverseas) {
                // The overseas registration is repeated right before the check, with the same
                // arguments as in onStartJob.
                mPaymentExService.constructPaymentManager(mHashCode, this, true, true, 4, 99);
                mPaymentExService.startCheckBought(mHashCode, mThemeItem.getResId(), mThemeItem.getPackageId(), mResType);
            } else {
                BusinessAbilityHelper.constructPaymentManager(mHashCode, this);
                BusinessAbilityHelper.startCheckBought(mHashCode, mThemeItem.getResId(), mResType);
            }
        } else {
            if (DeviceTypeUtils.isOverseas()) {
                handlerTryUseEndAlarm();
            } else {
                TryUseUtils.getResInfoOrGotoTryuseDialog(mContext, null, mResType, true, -1);
                jobFinished(mJobParameters, false);
            }
        }
    }

    /**
     * Overseas handling for a trial end. For an extra-long trial with network and login, the ad
     * service is asked how many trial uses remain, and its callback decides through
     * handleGoToTryUseDialog. Otherwise the dialog path runs directly with inTryUse false. With no
     * item, it only logs.
     */
    private void handlerTryUseEndAlarm() {
        ThemeLog.d(TAG, "handlerTryUseEndAlarm");
        if (mThemeItem != null) {
            if (!NetworkUtilities.isNetworkDisConnect() && AccountUtils.isLogin() && mThemeItem.isExtraLongTry()) {
                String getCpdQueryRemainingTimesUri = ThemeUriUtils.getInstance().getCpdQueryRemainingTimesUri();
                AdExService adExService = RouteNavigator.getService(AdExService.class);
                if (adExService != null) {
                    adExService.getCpdTryUseTimes(getCpdQueryRemainingTimesUri, mThemeItem, getApplicationContext(), mResType, mEndNow, new TryUseDialogCallback() {
                        @Override
                        public void handleGoToTryUseDialog(boolean inTryUse, boolean endNow) {
                            ResTryUseEndJobService.this.handleGoToTryUseDialog(inTryUse, endNow);
                        }
                    });
                }
            } else {
                handleGoToTryUseDialog(false, mEndNow);
            }
        } else {
            ThemeLog.e(TAG, "error!!! res is not exists");
        }
    }

    /**
     * inTryUse true means the trial may continue, so no dialog is shown; the job is finished
     * either way.
     */
    public void handleGoToTryUseDialog(boolean inTryUse, boolean endNow) {
        if (!inTryUse) {
            TryUseUtils.gotoTryuseDialog(mContext, mThemeItem, mResType, endNow, 0, null);
        }
        jobFinished(mJobParameters, false);
    }

    /**
     * Called both when the scan broadcast arrives and in onDestroy, so the receiver registered in
     * initData is removed whichever comes first; mReceiver is then cleared.
     */
    private void unregisterScanReceiver() {
        BroadcastManager.removeListeners(mContext, mActions, mReceiver);
        mReceiver = null;
    }

    /**
     * Records the applied id and compares it with the id stored for the trial; if they differ, the
     * trial resource is no longer in use and mThemeItem stays null. Otherwise loads the item. When
     * the item is missing and a scan is warranted, registers for the scan-finished broadcast, sets
     * mLocalLoading and starts the scan, so the flow continues in the receiver.
     */
    private void initData(Context context) {
        mContext = context;
        curUseId = ThemeUtils.getCurrentUseId(mResType, true, true);
        final String id = TryUseUtils.getTryUseId(ThemeApp.getInstance(), mResType);
        ThemeLog.nof(TAG, "initData curUseId:" + curUseId + ", id:" + id);
        if (!TextUtils.equals(curUseId, id)) {
            ThemeLog.nofi(TAG, "initData curUsedId changed");
            return;
        }
        try {
            // Themes (type 1) ask the resource provider to scan official and related resources
            // before the lookup; a failure is only logged.
            if (mResType == 1) {
                ThemeApp.getInstance().getContentResolver().call(IxtaVoConstants.RES_PLATFORM_URI, "scan_official_and_related_resource", null, null);
            }
        } catch (Exception e) {
            ThemeLog.nofe(TAG, "call SCAN_OFFICIAL_AND_RELATED_RESOURCE for tryUse ex:" + e.getMessage());
        }
        mThemeItem = ThemeUtils.getThemeItem(ThemeApp.getInstance(), id, mResType);
        if (mThemeItem == null) {
            // A scan starts when the user-instruction dialog is pending, the type was never
            // scanned, or no default item exists; otherwise a missing item just leaves mThemeItem
            // null.
            if (ThemeDialogManager.needShowUserInstructionDialog() || !LocalScanManager.hasScan(mResType)
                    || TryUseUtils.getDefThemeItem(ResTryUseEndJobService.this, mResType) == null) {
                ThemeLog.nof(TAG, "start to scan local res.");
                mReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        // Broadcasts flagged by inLiteAndThemeInstall are ignored, and the
                        // receiver stays registered for the next one.
                        if (ThemeUtils.inLiteAndThemeInstall(intent)) {
                            return;
                        }
                        // Unregistering first makes the receiver handle a single scan result.
                        unregisterScanReceiver();
                        mLocalLoading = false;
                        mThemeItem = ThemeUtils.getThemeItem(ThemeApp.getInstance(), id, mResType);
                        ThemeLog.nof(TAG, "scan finish, onReceive ." + mThemeItem);
                        if (mThemeItem == null) {
                            ThemeLog.nof(TAG, "onReceive mThemeItem null,exit.");
                            TryUseUtils.cancelTryUseTimer(context, mResType);
                            jobFinished(mJobParameters, false);
                            return;
                        }
                        // Same endNow and purchase-check branches as the worker thread in
                        // onStartJob.
                        if (mEndNow) {
                            if (DeviceTypeUtils.isOverseas()) {
                                handlerTryUseEndAlarm();
                            } else {
                                TryUseUtils.getResInfoOrGotoTryuseDialog(mContext, mThemeItem, mResType, true, -1);
                                jobFinished(mJobParameters, false);
                            }
                        } else {
                            startCheckBought();
                        }
                    }
                };
                // The listener is registered and mLocalLoading is set before the scan starts, so
                // the worker thread returns without finishing the job.
                BroadcastManager.addListeners(mContext, mActions, mReceiver);
                mLocalLoading = true;
                // A first-time scan also sets a new trial timer for the current id.
                if (!LocalScanManager.hasScan(mResType)) {
                    TryUseUtils.setTryUseTimer(mContext, curUseId, mResType);
                }
                LocalScanManager.getInstance().scanRes(mResType);
            }
        }
    }

    /**
     * Left empty: this job only checks purchase and authorization, so order results need no
     * handling here.
     */
    public void onPayOrderSuccess(String resId, String packageId, String price) {

    }

    public void onOverseasPayOrderSuccess70(String order, String openId, String resId, String packageId, String price, String right) {

    }

    public void onOverseasPayOrderSuccess(String order, String openId, String resId, String packageId) {

    }

    /**
     * Reuses an existing handler if there is one, then builds the restore list on another thread;
     * the result reaches handleMessage as MSG_WHAT_RESOURCE_END.
     */
    private void interceptHandlerUninstall(Context context) {
        if (mHandler == null) {
            mHandler = new WeakReferenceHandler(this);
        }
        mContext = context;
        ThreadManager.getInstance().postRunnable(() -> buildRestoreList());
    }

    @Override
    public void onPayOrderSuccess(String orderId, String packageId, String price, CreateOrderEntry createOrderEntry) {

    }

    @Override
    public void onPayFailed(String orderId) {

    }

    @Override
    public void onPayOrderFailed() {

    }

    @Override
    public void onPayOrderPriceError() {

    }

    @Override
    public void onPaySuccess() {

    }

    /**
     * Returns at once when VIP is not supported. Otherwise the handler is created here, and
     * processVipUseList fills the list of types to end on another thread.
     */
    private void interceptHandlerForVipUse(Context context) {
        if (!CommonUtils2.getInstance().isSupportVip()) {
            return;
        }
        mHandler = new WeakReferenceHandler(this);
        mContext = context;
        ArrayList<Integer> needUseResourceTypes = new ArrayList<>();
        ThreadManager.getInstance().postRunnable(() -> processVipUseList(context, needUseResourceTypes));
    }

    /**
     * Keeps each VIP-use type whose applied id still equals its trial id and whose item can be
     * found, scanning locally once when needed. Example: for types {1, 5} where 5 has a different
     * applied id, 5 is reported and skipped and 1 is kept if its item loads, giving [1]. Then
     * either the server retention info, the kept list, or nothing is handed on.
     */
    private void processVipUseList(Context context, ArrayList<Integer> needUseResourceTypes) {
        for (int vipUseEndType : mVipUseEndTypes) {
            String curUseId = ThemeUtils.getCurrentUseId(vipUseEndType, true, true);
            final String id = TryUseUtils.getTryUseId(ThemeApp.getInstance(), vipUseEndType);
            // 状态不同步
            if (!TextUtils.equals(curUseId, id)) {
                ThemeLog.nof(TAG, "interceptHandlerForVipUse curUseId:" + curUseId + ",id:" + id);
                ArrayList<String> list = new ArrayList<>();
                list.add("cur not equal vip");
                list.add(curUseId);
                list.add(id);
                // Mismatches are reported with both ids before the type is skipped.
                FFPMHelper.getInstance().reportFFPMData("10003_44", 3, 1, list);
                continue;
            }


            // The item is read before the theme provider scan call below, so that call only
            // affects later queries.
            ThemeItem item = ThemeUtils.getThemeItem(ThemeApp.getInstance(), id, vipUseEndType);
            try {
                if (vipUseEndType == 1) {
                    ThemeApp.getInstance().getContentResolver().call(IxtaVoConstants.RES_PLATFORM_URI, "scan_official_and_related_resource", null, null);
                }
            } catch (Exception e) {
                ThemeLog.nofe(TAG, "call SCAN_OFFICIAL_AND_RELATED_RESOURCE ex:" + e.getMessage());
            }
            if (item == null) {
                // 由于一些偶然原因从db里拿不到数据需要重新扫描一遍数据库再去确认数据库里是否有数据
                ThemeLog.nof(TAG, "interceptHandlerForVipUse for resType:" + vipUseEndType + ",but item is null because of something, just try scan");

                if (ThemeDialogManager.needShowUserInstructionDialog() || !LocalScanManager.hasScan(vipUseEndType)
                        || TryUseUtils.getDefThemeItem(ResTryUseEndJobService.this, vipUseEndType) == null) {
                    // First-time scans also set a VIP-use timer for this id.
                    if (!LocalScanManager.hasScan(vipUseEndType)) {
                        TryUseUtils.setVipUseTimerInterval(context, curUseId, vipUseEndType);
                    }
                    // The item is queried again right after the scan call.
                    LocalScanManager.getInstance().startScanLocalRes(vipUseEndType);
                    item = ThemeUtils.getThemeItem(ThemeApp.getInstance(), id, vipUseEndType);

                    ThemeLog.nof(TAG, "scan finish, item result:" + item);
                    if (item == null) {
                        ThemeLog.nof(TAG, "after scan res,themeItem also is null, just exit");
                        TryUseUtils.cancelTryUseTimer(context, vipUseEndType);
                        ArrayList<String> list = new ArrayList<>();
                        list.add("query item from db null");
                        list.add(String.valueOf(vipUseEndType));
                        list.add(id);
                        // The report also carries the stored scan status for this type.
                        list.add(String.valueOf(MmkvUtils.getBooleanValue("local_res_scan_status", String.valueOf(vipUseEndType), false)));

                        FFPMHelper.getInstance().reportFFPMData("10003_44", 3, 1, list);
                        continue;
                    }
                } else {
                    // When no scan is warranted, a missing item just drops the type without a
                    // report.
                    continue;
                }

            }

            needUseResourceTypes.add(vipUseEndType);
        }
        ResourceRetentionVO resourceRetentionVO = null;


        // The server is asked whether resources may be kept only when recycling is not forced. The
        // response is decrypted and parsed, and the kept types are attached so the retain dialog
        // knows which to check.
        if (!mForceRecycleVipUse) {
            String data = NetworkUtilities.doGet(ThemeUriUtils.getInstance().getVipResourceRetainQueryUri(), null);
            String sourceData = ThemeUriUtils.getInstance().decryptSeckeysdkResponse(data);
            resourceRetentionVO = JsonParserUtils.convert2ResourceRetentionVO(sourceData);
            resourceRetentionVO.setCheckVipUseTypes(needUseResourceTypes);
        }


        // Retention takes priority over ending: when it is allowed, MSG_WHAT_VIP_RETAIN is sent
        // and the plain end message is not.
        if (resourceRetentionVO != null && resourceRetentionVO.isAllowResourceRetention()) {
            if (mHandler != null) {
                Message message = mHandler.obtainMessage();
                message.what = MSG_WHAT_VIP_RETAIN;
                message.obj = resourceRetentionVO;
                ThemeLog.nof(TAG, "ResourceRetentionVO vo = " + resourceRetentionVO);
                mHandler.sendMessage(message);
                return;
            }
        }


        // With nothing to end, the job finishes here.
        if (needUseResourceTypes.size() > 0 && mHandler != null) {
            Message message = mHandler.obtainMessage();
            message.what = MSG_WHAT_VIP_USE_END;
            message.obj = needUseResourceTypes;
            mHandler.sendMessage(message);
            return;
        }
        ThemeLog.nof(TAG, "interceptHandlerForVipUse but need list is null,exit.");
        jobFinished(mJobParameters, false);
    }

    /**
     * The resource is already bought, so authorization with right "own" is requested unless this
     * instance's payment manager was released. Success arrives in onGetAuthorizeSuccess, which
     * records the resource as owned.
     */
    @Override
    public void onCheckBoughtSuccess() {
        if(ThemeUtils.isOverseas() && mPaymentExService != null) {
            if(!mPaymentExService.isPaymentManagerReleased(mHashCode) && mThemeItem != null) {
                mPaymentExService.startAuthorize(mHashCode, mThemeItem.getPackageId(), mResType, mThemeItem.getPrice(), "own", false);
            }
            return;
        }
        if(!BusinessAbilityHelper.isPaymentManagerReleased(mHashCode) && mThemeItem != null) {
            BusinessAbilityHelper.startAuthorize(mHashCode, mThemeItem.getPackageId(), mThemeItem, "own", false);
        }
    }

    public void onCheckBoughtError(boolean inTryUse) {
        handlerTryUseEndAlarm();
    }

    /**
     * The payment check passed without a purchase, so trial-end handling continues as on the
     * no-login path.
     */
    @Override
    public void onCheckPaymentSuccess() {
        if (DeviceTypeUtils.isOverseas()) {
            handlerTryUseEndAlarm();
        } else {
            TryUseUtils.getResInfoOrGotoTryuseDialog(mContext, mThemeItem, mResType, mEndNow, -1);
            jobFinished(mJobParameters, false);
        }
    }

    @Override
    public void onCheckPaymentFailed() {

    }

    public void onCheckBoughtFailed(boolean notThirdVip, boolean lineFragAdd) {
        handlerTryUseEndAlarm();
    }

    /**
     * Returning false means the job is not rescheduled when the system stops it.
     */
    @Override
    public boolean onStopJob(JobParameters params) {
        ThemeLog.nofi(TAG, "onStopJob");
        return false;
    }

    /**
     * Releases everything keyed to this instance: the scan receiver, both payment callbacks under
     * mHashCode, and pending handler messages, so none run after the service is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ThemeLog.nof(TAG, "onDestroy");
        unregisterScanReceiver();
        BusinessAbilityHelper.releaseCallback(mHashCode);
        if (mPaymentExService != null) {
            mPaymentExService.releaseCallback(mHashCode);
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Takes the results of the background list builders on the handler's thread, shows the
     * matching dialog and finishes the job.
     */
    @Override
    public void handleMessage(Message msg) {
        ThemeLog.nof(TAG, "handle message=" + msg.what);
        switch (msg.what) {
            case MSG_WHAT_VIP_RETAIN:
                ResourceRetentionVO resourceRetentionVO = (ResourceRetentionVO) msg.obj;
                TryUseUtils.getResInfoJumpVipUseDialog(mContext, resourceRetentionVO.getCheckVipUseTypes(), mEndNow, mInnerFrom, mForceRecycleVipUse, resourceRetentionVO);
                jobFinished(mJobParameters, false);
                break;
            case MSG_WHAT_VIP_USE_END:
                ThemeLog.i(TAG, "handleMessage: mNeedNetWorkCheck = " + mNeedNetWorkCheck);
                final ArrayList<Integer> vipUseTypeInfo = (ArrayList<Integer>) msg.obj;
                // With the network check requested, VIP membership is queried first. A membership
                // that is valid, activated and not yet expired cancels the end and extends the
                // timer instead.
                if (mNeedNetWorkCheck) {
                    GetVipMemberInformationQuery task = new GetVipMemberInformationQuery();
                    task.setCallbacks(new GetVipMemberInformationQuery.Callbacks() {
                        @Override
                        public void updateVipError(MemberInformationQuery msg) {
                            TryUseUtils.getResInfoJumpVipUseDialog(mContext, vipUseTypeInfo, mEndNow, mInnerFrom, mForceRecycleVipUse, null);
                            jobFinished(mJobParameters, false);
                            task.realeaseCallBack();
                        }

                        @Override
                        public void updateVipRelateInfo(MemberInformationQuery msg) {
                            // restoreVip starts as true, so a null response or missing member data
                            // still ends VIP use.
                            boolean restoreVip = true;
                            if (msg != null) {
                                MemberInformationQuery.MemberData memberData = msg.getMemberData();
                                if (memberData != null) {
                                    if (memberData.isValid() && memberData.isActivated()) {
                                        long currentTime = System.currentTimeMillis();
                                        long endTime = memberData.getEndTime();
                                        ThemeLog.i(TAG, "updateVipRelateInfo: VIP it's valid actually, currentTime = " + currentTime + " ,endTime = " + endTime);
                                        // Example: currentTime 1000 and endTime 5000 keep VIP use
                                        // and extend the timer to 5000; currentTime 6000 would
                                        // restore.
                                        if (currentTime >= endTime) {
                                            restoreVip = true;
                                        } else {
                                            restoreVip = false;
                                            TryUseUtils.extendVipEndTimerIfNeed(ThemeApp.getInstance(), endTime);
                                        }
                                    }
                                }
                            }
                            ThemeLog.i(TAG, "updateVipRelateInfo: restoreVip = " + restoreVip);
                            if (restoreVip) {
                                TryUseUtils.getResInfoJumpVipUseDialog(mContext, vipUseTypeInfo, mEndNow, mInnerFrom, mForceRecycleVipUse, null);
                            }
                            jobFinished(mJobParameters, false);
                            task.realeaseCallBack();
                        }
                    });
                    // The task gets a single empty-string argument.
                    ThreadManager.getInstance().postTask(task, new String[]{""});
                } else {
                    TryUseUtils.getResInfoJumpVipUseDialog(mContext, vipUseTypeInfo, mEndNow, mInnerFrom, mForceRecycleVipUse, null);
                    jobFinished(mJobParameters, false);
                }
                break;
            case MSG_WHAT_RESOURCE_END:
                ArrayList<Integer> buildRestoreList = (ArrayList<Integer>) msg.obj;
                TryUseUtils.jumpRestoreResDialog(mContext, buildRestoreList);
                jobFinished(mJobParameters, false);
                break;
            default:
                break;
        }
    }

    /**
     * Copies mResourceTypes into a list and sends it as MSG_WHAT_RESOURCE_END when it is not
     * empty; an empty array sends nothing.
     */
    private void buildRestoreList() {
        ArrayList<Integer> restoreList = new ArrayList<>();
        for (int i = 0; i < mResourceTypes.length; i++) {
            restoreList.add(mResourceTypes[i]);
        }

        if (!CommonUtils2.getInstance().isListEmpty(restoreList)) {
            Message message = mHandler.obtainMessage();
            message.what = MSG_WHAT_RESOURCE_END;
            message.obj = restoreList;
            mHandler.sendMessage(message);
        }
    }

    /**
     * A check error falls back to the trial-end dialog directly, without the overseas path through
     * handlerTryUseEndAlarm.
     */
    @Override
    public void onCheckBoughtError() {
        TryUseUtils.getResInfoOrGotoTryuseDialog(mContext, mThemeItem, mResType, mEndNow, -1);
        jobFinished(mJobParameters, false);
    }

    @Override
    public void onSkVerifyFail() {
        if (DeviceTypeUtils.isOverseas()) {
            handlerTryUseEndAlarm();
        } else {
            TryUseUtils.getResInfoOrGotoTryuseDialog(mContext, mThemeItem, mResType, mEndNow, -1);
            jobFinished(mJobParameters, false);
        }
    }

    /**
     * Same fallback as the other verify failures, plus a toast saying the resource is not
     * supported for purchase.
     */
    @Override
    public void onTollCountryVerifyFail() {
        if (DeviceTypeUtils.isOverseas()) {
            handlerTryUseEndAlarm();
        } else {
            TryUseUtils.getResInfoOrGotoTryuseDialog(mContext, mThemeItem, mResType, mEndNow, -1);
            jobFinished(mJobParameters, false);
        }
        ToastUtils.showToast(mContext, R.string.res_is_not_support_to_buy);
    }

    @Override
    public void onCheckBoughtFailed(boolean notThirdVip) {
        TryUseUtils.getResInfoOrGotoTryuseDialog(mContext, mThemeItem, mResType, mEndNow, -1);
        jobFinished(mJobParameters, false);
    }

    public void onGetAuthorizeFailed() {
        handlerTryUseEndAlarm();
    }

    @Override
    public void onGetAuthorizeFailed(int errorCode) {
        TryUseUtils.getResInfoOrGotoTryuseDialog(mContext, mThemeItem, mResType, mEndNow, -1);
        jobFinished(mJobParameters, false);
    }

    public void onGetAuthorizeNoPermission() {
        handlerTryUseEndAlarm();
    }

    @Override
    public void onGetAuthorizeNoPermission(PaymentOptions paymentOptions) {
        TryUseUtils.getResInfoOrGotoTryuseDialog(mContext, mThemeItem, mResType, mEndNow, -1);
        jobFinished(mJobParameters, false);
    }

    public void onGetAuthorizeOpenIdIsWrong() {
    }

    @Override
    public void onCheckPointDeductInfo(HashMap<String, Integer> infoMap) {
    }

    public void onRemoveLoadingView() {

    }

    /**
     * Authorization succeeded, so the resource is recorded as owned: its keys and database row are
     * updated, it becomes the last normal item for its type, and the trial timer is cancelled. For
     * a clock (type 7) on a device without a small screen and with always-on display on, the
     * needcloseclockaftertryuse flag is cleared when set.
     */
    public void onGetAuthorizeSuccess(String packageId, int payResult, String paySign) {
        if (mThemeItem != null) {
            updateThemeInfo();
            TryUseUtils.setLastNormalThemeInfo(mThemeItem.getPackageId(),mResType);
            TryUseUtils.cancelTryUseTimer(ThemeApp.getInstance(), payResult);
            if (mResType == 7 && !ThemeUtils.isSmallScreenExist() && PrefsUtils.isAODSwitchOpen(0)) {
                SharedPreferences sharedPreferences = ThemeApp.getInstance().getSharedPreferences("tryuse", Context.MODE_PRIVATE);
                boolean needClosePanelClock = sharedPreferences.getBoolean("needcloseclockaftertryuse", false);
                if (needClosePanelClock) {
                    sharedPreferences.edit().putBoolean("needcloseclockaftertryuse", false).apply();
                }
            }
        }
        jobFinished(mJobParameters, false);
    }

    /**
     * Same steps as the overload above, for the variant that also receives PaymentOptions.
     */
    @Override
    public void onGetAuthorizeSuccess(String packageId, int payResult, String paySign, PaymentOptions paymentOptions) {
        if (mThemeItem != null) {
            updateThemeInfo();
            TryUseUtils.setLastNormalThemeInfo(mThemeItem.getPackageId(),mResType);
            TryUseUtils.cancelTryUseTimer(ThemeApp.getInstance(), payResult);
            if (mResType == 7 && !ThemeUtils.isSmallScreenExist() && PrefsUtils.isAODSwitchOpen(0)) {
                SharedPreferences sharedPreferences = ThemeApp.getInstance().getSharedPreferences("tryuse", Context.MODE_PRIVATE);
                boolean needClosePanelClock = sharedPreferences.getBoolean("needcloseclockaftertryuse", false);
                if (needClosePanelClock) {
                    sharedPreferences.edit().putBoolean("needcloseclockaftertryuse", false).apply();
                }
            }
        }
        jobFinished(mJobParameters, false);
    }

    public void onPayOrderPending(boolean pending) {

    }

    /**
     * Updates the keys file inside the resource zip on a background thread. Then, for chargeable
     * types, writes the price, tax-exclusive price, account openid, right "own" and verify 1 into
     * the resource row.
     */
    private void updateThemeInfo() {
        // The zip path is looked up on the calling thread before the background work starts.
        final String zipPath = ResDbUtils.queryResPath(mContext, mResType, mThemeItem.getPackageId());
        ThreadRunner.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                // 更新zip包里的keys文件
                KeyUtils.addKeyToZip(mContext, zipPath, mResType, mThemeItem.getPackageId(), 2);
            }
        });

        if (ThemeUtils.isResCharge(mResType)) {
            ContentValues values = new ContentValues();
            if (!ThemeUtils.isOverseas()) {
                // Domestic prices are stored as integers parsed from the item's price string;
                // overseas keeps the price string plus two extra price-string columns.
                values.put("price", NumberUtils.parseInt(mThemeItem.getPrice()));
            } else {
                values.put("price", mThemeItem.getPrice());
                values.put("googlePriceStr", mThemeItem.getGooglePriceStr());
                values.put("googlePrePriceStr", mThemeItem.getGooglePrePriceStr());
            }
            values.put("before_tax_price", mThemeItem.getBeforeTaxprice());
            values.put("openid", BusinessAbilityHelper.getAccountInfo("openid"));
            values.put("right", "own");
            values.put("verify", 1);

            ResDbUtils.updateDbByPkgId(mContext, mResType, mThemeItem.getPackageId(), values);
        }
    }
}
