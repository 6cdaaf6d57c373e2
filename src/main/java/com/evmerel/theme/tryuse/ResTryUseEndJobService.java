/*
 * Handles the end of a try-use period for the resource type given in the job extras. onStartJob
 * picks one of three flows. If restore conditions are present, it posts them to the handler for a
 * restore dialog. If VIP-use conditions are present, a worker checks each type, may query a
 * retention endpoint, and posts a dialog message. Otherwise initData loads the theme item on a
 * work thread, sometimes waiting for a scan broadcast, then shows the try-use dialog or asks
 * PaymentManager whether the item was bought. Fields written at start are read later by the
 * handler, the scan receiver and the payment callbacks.
 */
package com.evmerel.theme.tryuse;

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
import com.evmerel.theme.base.LocalScanManager;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.ResourceRetentionVO;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.payment.entry.CreateOrderEntry;
import account2.VivoAccountManager;
import account2.CheckState;
import account2.PaymentManager;
import account2.KeyUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.PreferenceUtils;
import com.evmerel.theme.utils.MessageHandler2;
import com.evmerel.theme.utils.WeakReferenceHandler;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.widgets.WidgetWorkHelper;

import ffpm.FFPMHelper;
import app.broadcast.BroadcastManager;
import app.resdb.IxtaVoConstants;
import com.vivo.nightpearl.utils.PrefsUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Job run when a try-use period ends. It decides whether to restore resources, show a VIP-use end
 * dialog, show the try-use end dialog, or keep the resource because it was bought. Every path that
 * returns true from onStartJob must end in jobFinished, either directly, from a WeakReferenceHandler
 * message, or from an AuthorizeManager callback.
 */
public class ResTryUseEndJobService extends JobService implements PaymentManager.PaymentCallback, MessageHandler2 {
    public static final String TAG = "ResTryUseEndJobService";
    /**
     * Broadcast action that initData registers scanReceiver for and that removeScanListeners
     * unregisters.
     */
    public static final String[] SCAN_ACTIONS = new String[]{"android.intent.action.local.scan.finished"};
    /**
     * The three MSG_ codes are the only values handleMessage acts on; each one shows a dialog and
     * then finishes the job.
     */
    public static final int MSG_VIP_USE_DIALOG = 101;
    public static final int MSG_RESTORE_DIALOG = 102;
    public static final int MSG_RESOURCE_RETENTION = 103;
    /**
     * Kept so the asynchronous paths (handler messages, scan receiver, payment callbacks) can call
     * jobFinished after onStartJob has returned true.
     */
    public JobParameters jobParams = null;
    public Context context = null;
    public String useId;
    public ThemeItem themeItem = null;
    /**
     * Overwritten from the extras; 16 is handled at once as a widget, 1 also triggers the
     * official-resource scan call, and 7 selects the AOD clock branch in onGetAuthorizeSuccess.
     */
    public int resType = 1;
    /**
     * True only when the extra "endNow" is exactly 1; a missing extra reads as 0, so it is false.
     * When true, the bought check is skipped.
     */
    public boolean endNow = false;
    public int innerFrom = -1;
    /**
     * Set true by initData just before scanRes is called and cleared by the receiver; while it is
     * true the work thread leaves the flow to the receiver.
     */
    public boolean scanPending = false;
    public int[] vipUseConditions = null;
    /**
     * When both condition arrays arrive, only the restore flow runs, because onStartJob tests this
     * one first.
     */
    public int[] restoreConditions = null;
    public PaymentManager authorizeManager = null;
    public VivoAccountManager accountManager = null;
    public BroadcastReceiver scanReceiver = null;
    /**
     * Defaults to true; only a false value makes interceptVipUse query the retention endpoint.
     */
    public boolean forceRecycleVipUse = true;

    /**
     * Filled by parseThemeItem from "clockBigPackageId"; when it equals useId, the test-preference
     * branch in onStartJob is taken even if no parsed item matched.
     */
    public String clockPackageId;
    public SharedPreferences tryUsePrefs;
    public WeakReferenceHandler tryUseHandler;

    @Override
    public boolean onStartJob(JobParameters params) {
        ThemeLog.d(TAG, "onStartJob " + TryUseUtils.isTryUseEndDialogShowing);
        jobParams = params;
        if (params == null) {
            ThemeLog.d(TAG, "onStartJob, params is null");
            jobFinished(params, false);
            return false;
        }

        PersistableBundle extras = params.getExtras();
        if (extras == null) {
            ThemeLog.d(TAG, "onStartJob, extras is null");
            jobFinished(params, false);
            return false;
        }

        resType = extras.getInt("resType");
        // A try-use end dialog is already showing, so this job is dropped; a widget job still ends
        // its VIP use before returning.
        if (TryUseUtils.isTryUseEndDialogShowing) {
            if (resType == 16) {
                WidgetWorkHelper.endVipUseWidgetOrMore();
            }
            ThemeLog.d(TAG, "onStartJob, sTryUseEndShowing is true");
            jobFinished(params, false);
            return false;
        }

        endNow = extras.getInt("endNow") == 1;
        // -1 when the extra is missing; passed unchanged to the VIP-use dialog.
        innerFrom = extras.getInt("innerFrom", -1);
        vipUseConditions = extras.getIntArray("vip_use_condition");
        restoreConditions = extras.getIntArray("restore_condition");
        forceRecycleVipUse = extras.getBoolean("forceRecycleVipUse", true);

        ThemeLog.d(TAG, "onStartJob, mEndNow=" + endNow + ", mInnerFrom=" + innerFrom
                + ", mVipUseEndTypes=" + Arrays.toString(vipUseConditions) + ", mResourceTypes="
                + Arrays.toString(restoreConditions) + ", mForceRecycleVipUse=" + forceRecycleVipUse);

        if (resType == 16) {
            WidgetWorkHelper.endVipUseWidgetOrMore();
            ThemeLog.d(TAG, "onStartJob, resType is widget");
            jobFinished(params, false);
            return false;
        }

        // When the end is ignored for now, sTryUseEndNeedShow is set and the observer manager is
        // notified so the end can be handled later; the service also stops itself.
        if (TryUseUtils.ignoreTryUseEnd(this)) {
            ThemeLog.d(TAG, "onStartJob ignoreTryUseEnd.");
            TryUseUtils.sTryUseEndNeedShow = true;
            com.evmerel.theme.apply.tryuse.ResTryUseObserverManager.getInstance().observerStateChange(ThemeApp.getInstance());
            stopSelf();
            jobFinished(params, false);
            return false;
        }

        if (restoreConditions != null) {
            ThemeLog.d(TAG, "onStartJob, mResourceTypes is not null");
            // Returning true keeps the job alive until handleMessage receives MSG_RESTORE_DIALOG
            // and calls jobFinished.
            startRestoreCheck(this);
            return true;
        }

        if (vipUseConditions != null) {
            ThemeLog.d(TAG, "onStartJob, mVipUseEndTypes is not null");
            startVipUseCheck(this);
            return true;
        }

        // Runs off the calling thread because initData calls a content provider and queries the
        // resource database.
        ThreadManager.getInstance().postRunnableToWorkThread(new Runnable() {
            @Override
            public void run() {
                initData(ResTryUseEndJobService.this);
                if (context != null) {
                    // Items saved in the test preferences win when they match the resource in use
                    tryUsePrefs = context.getSharedPreferences("usbResTest", 0);
                    String spTThemeItem = tryUsePrefs.getString("spTThemeItem", "");
                    String spCThemeItem = tryUsePrefs.getString("spCThemeItem", "");

                    if (!TextUtils.isEmpty(spTThemeItem) || !TextUtils.isEmpty(spCThemeItem)) {
                        // parseThemeItem must run after tryUsePrefs is set, and it also fills
                        // clockPackageId, which the condition below reads.
                        ThemeItem sThemeItem = parseThemeItem(spTThemeItem, spCThemeItem);
                        // For example, with useId "a" and a stored C item whose package id is "a",
                        // that item goes to the dialog and the default flow below is skipped.
                        if ((sThemeItem != null && TextUtils.equals(useId, sThemeItem.getPackageId()))
                            || (!TextUtils.isEmpty(clockPackageId) && TextUtils.equals(useId, clockPackageId))) {
                            TryUseUtils.getResInfoOrGotoTryuseDialog(context, sThemeItem, resType, true, -1);
                            return;
                        }
                    }
                }

                // A local scan is running; the scan receiver continues the flow
                if (scanPending) {
                    return;
                }

                // initData leaves themeItem null when the current use id no longer equals the
                // try-use id, or when the lookup failed and no scan was started.
                if (themeItem == null) {
                    ThemeLog.d(TAG, "onStartJob mThemeItem null,exit.");
                    TryUseUtils.cancelTryUseTimer(ResTryUseEndJobService.this, resType);
                    jobFinished(params, false);
                    return;
                }

                // An immediate end shows the dialog at once; otherwise checkBought keeps the job
                // alive until a payment callback finishes it.
                if (endNow) {
                    TryUseUtils.getResInfoOrGotoTryuseDialog(context, themeItem, resType, true, -1);
                    jobFinished(params, false);
                } else {
                    checkBought();
                }
            }
        });
        return true;
    }

    /**
     * Parses both test-preference JSON strings. The C item is checked second, so it wins when both
     * match. It is also taken whenever clockPackageId equals useId, whatever its own package id. A
     * parse exception is logged, and whatever was chosen before it is returned.
     */
    public final ThemeItem parseThemeItem(String spTThemeItem, String spCThemeItem) {
        ThemeItem sThemeItem = null;
        try {
            clockPackageId = tryUsePrefs.getString("clockBigPackageId", "");
            if (!TextUtils.isEmpty(spTThemeItem)) {
                ThemeItem tThemeItem = GsonUtil.json2Bean(spTThemeItem, ThemeItem.class);
                if (tThemeItem != null && TextUtils.equals(useId, tThemeItem.getPackageId())) {
                    sThemeItem = tThemeItem;
                }
            }

            if (!TextUtils.isEmpty(spCThemeItem)) {
                ThemeItem cThemeItem = GsonUtil.json2Bean(spCThemeItem, ThemeItem.class);
                if ((cThemeItem != null && TextUtils.equals(useId, cThemeItem.getPackageId())) || (!TextUtils.isEmpty(clockPackageId) && TextUtils.equals(useId, clockPackageId))) {
                    sThemeItem = cThemeItem;
                }
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "getmThemeItem ex:" + e);
        }
        return sThemeItem;
    }

    /**
     * The WeakReferenceHandler is created here, on the thread that calls onStartJob, so the dialog messages
     * are handled on that thread.
     */
    public final void startVipUseCheck(Context context) {
        if (!CommonUtils2.getInstance().isSupportVip()) {
            return;
        }
        tryUseHandler = new WeakReferenceHandler(this);
        this.context = context;
        accountManager = VivoAccountManager.getInstance();
        // Collects the VIP-use types that need the end dialog; interceptVipUse fills it on the
        // worker thread.
        final ArrayList<Integer> needList = new ArrayList<>();

        // The check can scan local resources and make a network request, so it is posted to
        // ThreadManager.
        ThreadManager.getInstance().postRunnable(() -> interceptVipUse(context, needList));
    }

    /**
     * Type handling: for each VIP-use type, the current use id must equal the try-use id. A
     * mismatch is reported as "10003_44" and skipped. A match whose item exists is added to
     * needList. A missing item leads to a local scan only when the instruction dialog is pending,
     * the type was never scanned, or no default item exists. If none of these holds, the type is
     * neither added nor reported.
     */
    public final void interceptVipUse(Context context, ArrayList<Integer> needList) {
        ResourceRetentionVO resourceRetentionVO = null;
        // Example: with conditions {1, 4}, where type 1 matches and has an item but type 4's ids
        // differ, needList ends as [1] and one report is sent for type 4.
        for (int i = 0; i < vipUseConditions.length; i++) {
            int resType = vipUseConditions[i];
            String curUseId = ThemeUtils.getCurrentUseId(resType, true, true);
            String id = TryUseUtils.getTryUseId(ThemeApp.getInstance(), resType);

            if (!TextUtils.equals(curUseId, id)) {
                ThemeLog.v(TAG, "interceptHandlerForVipUse curUseId:" + curUseId + ",id:" + id);
                ArrayList<String> errorInfo = new ArrayList<>();
                errorInfo.add("cur not equal vip");
                errorInfo.add(curUseId);
                errorInfo.add(id);
                FFPMHelper.getInstance().reportFFPMData("10003_44", 3, 1, errorInfo);
            } else {
                ThemeItem mThemeItem = ThemeUtils.getThemeItem(ThemeApp.getInstance(), id, resType);
                if (resType == 1) {
                    try {
                        ThemeApp.getInstance().getContentResolver().call(IxtaVoConstants.RES_PLATFORM_URI, "scan_official_and_related_resource", null, null);
                    } catch (Exception e) {
                        ThemeLog.e(TAG, "call SCAN_OFFICIAL_AND_RELATED_RESOURCE ex:" + e.getMessage());
                    }
                }
                if (mThemeItem == null) {
                    ThemeLog.v(TAG, "interceptHandlerForVipUse for resType:" + resType + ",but item is null because of something, just try scan");
                    // The three conditions mirror initData: a pending instruction dialog, a type
                    // that was never scanned, or no default item.
                    if (ThemeDialogManager.needShowUserInstructionDialog() || !LocalScanManager.hasScan(resType)
                            || TryUseUtils.getDefThemeItem(this, resType) == null) {
                        if (!LocalScanManager.hasScan(resType)) {
                            // The timer interval is reset only when this type has never been
                            // scanned.
                            TryUseUtils.setVipUseTimerInterval(context, curUseId, resType);
                        }
                        LocalScanManager.getInstance().startScanLocalRes(resType);
                        // The item is looked up again with the same id once startScanLocalRes
                        // returns.
                        ThemeItem mThemeItem1 = ThemeUtils.getThemeItem(ThemeApp.getInstance(), id, resType);
                        ThemeLog.v(TAG, "scan finish, item result:" + mThemeItem1);
                        if (mThemeItem1 == null) {
                            ThemeLog.v(TAG, "after scan res,themeItem also is null, just exit");
                            TryUseUtils.cancelTryUseTimer(context, resType);
                            ArrayList<String> errorInfo = new ArrayList<>();
                            errorInfo.add("query item from db null");
                            errorInfo.add(String.valueOf(resType));
                            errorInfo.add(id);
                            errorInfo.add(String.valueOf(PreferenceUtils.getBooleanValue("local_res_scan_status", String.valueOf(resType), false)));
                            FFPMHelper.getInstance().reportFFPMData("10003_44", 3, 1, errorInfo);
                        } else {
                            needList.add(resType);
                        }
                    }
                } else {
                    needList.add(resType);
                }
            }
        }

        // The endpoint response is decrypted and converted, then needList is attached to the
        // result so the retention dialog receives the checked types through the same object.
        if (!forceRecycleVipUse) {
            String response = NetworkUtilities.doGet(ThemeUriUtils.getInstance().getVipResourceRetainQueryUri(), null);
            String result = ThemeUriUtils.getInstance().decryptSeckeysdkResponse(response);
            resourceRetentionVO = JsonParserUtils.convert2ResourceRetentionVO(result);
            resourceRetentionVO.setCheckVipUseTypes(needList);
        }

        // Allowed retention takes priority over the plain VIP-use dialog; only one message is ever
        // sent per run.
        if (resourceRetentionVO != null && resourceRetentionVO.isAllowResourceRetention()) {
            if (tryUseHandler != null) {
                Message message = tryUseHandler.obtainMessage();
                message.what = MSG_RESOURCE_RETENTION;
                message.obj = resourceRetentionVO;
                ThemeLog.d(TAG, "ResourceRetentionVO vo = " + resourceRetentionVO);
                tryUseHandler.sendMessage(message);
                return;
            }
        }
        if (needList.size() > 0) {
            if (tryUseHandler != null) {
                Message message = tryUseHandler.obtainMessage();
                message.what = MSG_VIP_USE_DIALOG;
                message.obj = needList;
                tryUseHandler.sendMessage(message);
                return;
            }
        }

        // Reached when needList is empty or no handler exists, so the job is finished here instead
        // of by handleMessage.
        ThemeLog.v(TAG, "interceptHandlerForVipUse but need list is null,exit.");
        jobFinished(jobParams, false);
    }

    /**
     * Sets context and useId, then returns early when the current use id differs from the try-use
     * id. In that case themeItem stays as it was (null on a new instance) and accountManager is
     * not set; onStartJob then takes its null-item exit and never calls checkBought.
     */
    private void initData(Context context) {
        ResTryUseEndJobService.this.context = context;
        useId = ThemeUtils.getCurrentUseId(resType, true, true);
        String id = TryUseUtils.getTryUseId(ThemeApp.getInstance(), resType);
        ThemeLog.d(TAG, "initData curUseId:" + useId + ", id:" + id);

        if (!TextUtils.equals(useId, id)) {
            ThemeLog.d(TAG, "initData curUsedId changed");
            return;
        }

        try {
            if (resType == 1) {
                ThemeApp.getInstance().getContentResolver().call(IxtaVoConstants.RES_PLATFORM_URI, "scan_official_and_related_resource", null, null);
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "call SCAN_OFFICIAL_AND_RELATED_RESOURCE for tryUse ex:" + e.getMessage());
        }

        themeItem = ThemeUtils.getThemeItem(ThemeApp.getInstance(), id, resType);

        if (themeItem == null) {
            // A scan is started only under the same three conditions used in interceptVipUse;
            // otherwise a null item ends the flow in onStartJob.
            if (ThemeDialogManager.needShowUserInstructionDialog() || !LocalScanManager.hasScan(resType) || TryUseUtils.getDefThemeItem(this, resType) == null) {
                ThemeLog.d(TAG, "start to scan local res.");
                scanReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        // Broadcasts for which inLiteAndThemeInstall is true are ignored, leaving
                        // the receiver registered and scanPending true.
                        if (ThemeUtils.inLiteAndThemeInstall(intent)) {
                            return;
                        }
                        // The receiver is removed first, so a later scan broadcast does not run
                        // the flow a second time.
                        removeScanListeners();
                        scanPending = false;

                        themeItem = ThemeUtils.getThemeItem(ThemeApp.getInstance(), id, resType);
                        ThemeLog.d(TAG, "scan finish, onReceive ." + themeItem);

                        if (themeItem == null) {
                            ThemeLog.d(TAG, "onReceive mThemeItem null,exit.");
                            TryUseUtils.cancelTryUseTimer(context, resType);
                            jobFinished(jobParams, false);
                            return;
                        }

                        if (endNow) {
                            TryUseUtils.getResInfoOrGotoTryuseDialog(ResTryUseEndJobService.this.context, themeItem, resType, true, -1);
                            jobFinished(jobParams, false);
                        } else {
                            checkBought();
                        }
                    }
                };

                // The receiver is registered and scanPending is set before scanRes is called, so
                // the finish broadcast from this scan finds a listener and the work thread returns
                // on the flag.
                BroadcastManager.addListeners(this.context, SCAN_ACTIONS, scanReceiver);
                scanPending = true;
                if (!LocalScanManager.hasScan(resType)) {
                    // The try-use timer is set only for a type that has never been scanned.
                    TryUseUtils.setTryUseTimer(context, useId, resType);
                }
                LocalScanManager.getInstance().scanRes(resType);
            }
        }

        accountManager = VivoAccountManager.getInstance();
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning false means the system does not reschedule the job if it is stopped.
        return false;
    }

    /**
     * Runs on the handler's thread; each case shows its dialog with the fields stored earlier and
     * then ends the job.
     */
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_RESOURCE_RETENTION) {
            ResourceRetentionVO vo = (ResourceRetentionVO) msg.obj;
            TryUseUtils.getResInfoJumpVipUseDialog(context, vo.getCheckVipUseTypes(), endNow, innerFrom, forceRecycleVipUse, vo);
            jobFinished(jobParams, false);
        } else if (msg.what == MSG_VIP_USE_DIALOG) {
            ArrayList list = (ArrayList) msg.obj;
            TryUseUtils.getResInfoJumpVipUseDialog(context, list, endNow, innerFrom, forceRecycleVipUse, null);
            jobFinished(jobParams, false);
        } else if (msg.what == MSG_RESTORE_DIALOG) {
            ArrayList list = (ArrayList) msg.obj;
            TryUseUtils.jumpRestoreResDialog(context, list);
            jobFinished(jobParams, false);
        }
    }

    /**
     * Reuses an existing handler and posts the list building to ThreadManager; handleMessage
     * finishes the job.
     */
    public final void startRestoreCheck(Context context) {
        if (tryUseHandler == null) {
            tryUseHandler = new WeakReferenceHandler(this);
        }
        this.context = context;
        ThreadManager.getInstance().postRunnable(() -> sendRestoreMessage());
    }

    /**
     * Copies the restore types into a list of Integer values; for an empty array no message is
     * sent.
     */
    public final void sendRestoreMessage() {
        List list = new ArrayList();
        for (int i = 0; i < restoreConditions.length; i++) {
            list.add(restoreConditions[i]);
        }
        if (!CommonUtils2.getInstance().isListEmpty(list)) {
            Message message = tryUseHandler.obtainMessage();
            message.what = MSG_RESTORE_DIALOG;
            message.obj = list;
            tryUseHandler.sendMessage(message);
        }
    }

    @Override
    public void onCheckBoughtSuccess() {
        // A positive bought check leads to an authorization request for the "own" right; its
        // result arrives in the onGetAuthorize callbacks below.
        if (authorizeManager != null && themeItem != null) {
            authorizeManager.startAuthorize(themeItem.getPackageId(), themeItem, "own", false);
        }
    }

    @Override
    public void onGetAuthorizeSuccess(String authJson, int mAuthorizedReason, String mHashDetail, CheckState error) {
        if (themeItem != null) {
            // Ownership is granted before the last normal theme info is recorded and the timer is
            // cancelled.
            grantOwnership();
            TryUseUtils.setLastNormalThemeInfo(themeItem.getPackageId(), resType);
            // The second argument passed here is mAuthorizedReason, not resType.
            TryUseUtils.cancelTryUseTimer(ThemeApp.getInstance(), mAuthorizedReason);
            // Applies only to resType 7 when no small screen exists and AOD switch 0 is on. A
            // true "needcloseclockaftertryuse" flag is reset once the resource is owned.
            if (resType == 7 && !ThemeUtils.isSmallScreenExist() && PrefsUtils.isAODSwitchOpen(0)) {
                SharedPreferences sharedPreferences = ThemeApp.getInstance().getSharedPreferences("tryuse", 0);
                if (sharedPreferences.getBoolean("needcloseclockaftertryuse", false)) {
                    sharedPreferences.edit().putBoolean("needcloseclockaftertryuse", false).apply();
                }
            }
        }
        jobFinished(jobParams, false);
    }

    @Override
    public void onGetAuthorizeNoPermission(CheckState error) {
        // Each failure callback below falls back to the try-use end dialog with the stored endNow
        // and then finishes the job.
        TryUseUtils.getResInfoOrGotoTryuseDialog(context, themeItem, resType, endNow, -1);
        jobFinished(jobParams, false);
    }

    @Override
    public void onGetAuthorizeFailed(int result) {
        TryUseUtils.getResInfoOrGotoTryuseDialog(context, themeItem, resType, endNow, -1);
        jobFinished(jobParams, false);
    }

    @Override
    public void onSkVerifyFail() {
        TryUseUtils.getResInfoOrGotoTryuseDialog(context, themeItem, resType, endNow, -1);
        jobFinished(jobParams, false);
    }

    @Override
    public void onTollCountryVerifyFail() {
        TryUseUtils.getResInfoOrGotoTryuseDialog(context, themeItem, resType, endNow, -1);
        // Besides the fallback dialog, a toast says the resource cannot be bought.
        ToastUtils.showToast(context, R.string.res_is_not_support_to_buy);
        jobFinished(jobParams, false);
    }

    @Override
    public void onDestroy() {
        // Cleanup removes the scan receiver, releases the payment callback, and drops pending
        // handler messages so none arrives after destruction.
        super.onDestroy();
        ThemeLog.v(TAG, "onDestroy");
        removeScanListeners();
        if (authorizeManager != null) {
            authorizeManager.releaseCallback();
        }
        if (tryUseHandler != null) {
            tryUseHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * accountManager is set in initData before this can run. Without a login, or with the network
     * disconnected for this type, the dialog is shown directly with the stored endNow.
     */
    public final void checkBought() {
        if (!accountManager.isLogin() || NetworkUtilities.isNetworkDisConnect(resType)) {
            TryUseUtils.getResInfoOrGotoTryuseDialog(context, themeItem, resType, endNow, -1);
            jobFinished(jobParams, false);
            return;
        }

        // Created once and reused; results come back through the PaymentCallback methods of this
        // service.
        if (authorizeManager == null) {
            authorizeManager = new PaymentManager(this);
        }

        if (themeItem != null) {
            authorizeManager.startCheckBought(themeItem.getResId(), resType);
        } else {
            // With no item, the dialog is called with endNow forced to true.
            TryUseUtils.getResInfoOrGotoTryuseDialog(context, null, resType, true, -1);
            jobFinished(jobParams, false);
        }
    }

    @Override
    public void onPaySuccess() {
    }

    @Override
    public void onPayFailed(String str) {
    }

    @Override
    public void onCheckBoughtFailed(boolean netError) {
        TryUseUtils.getResInfoOrGotoTryuseDialog(context, themeItem, resType, endNow, -1);
        jobFinished(jobParams, false);
    }

    @Override
    public void onCheckBoughtError() {
        TryUseUtils.getResInfoOrGotoTryuseDialog(context, themeItem, resType, endNow, -1);
        jobFinished(jobParams, false);
    }

    @Override
    public void onPayOrderSuccess(String ptype, String paramName, String description, CreateOrderEntry orderInfo) {
    }

    @Override
    public void onPayOrderPriceError() {
    }

    @Override
    public void onPayOrderFailed() {
    }

    @Override
    public void onCheckPointDeductInfo(HashMap<String, Integer> value) {
    }

    @Override
    public void onCheckPaymentFailed() {
    }

    @Override
    public void onCheckPaymentSuccess() {
        // A successful payment check also falls back to the try-use end dialog and ends the job.
        TryUseUtils.getResInfoOrGotoTryuseDialog(context, themeItem, resType, endNow, -1);
        jobFinished(jobParams, false);
    }

    @Override
    public void onOverseasPayOrderSuccess(String ptype, String paramName, String description, String vc) {
    }

    public final void removeScanListeners() {
        BroadcastManager.removeListeners(context, SCAN_ACTIONS, scanReceiver);
        // Clearing the field drops the reference after unregistering; onDestroy calls this again.
        scanReceiver = null;
    }

    /**
     * The resource path is queried on the calling thread, and KeyUtils.addKeyToZip then runs on
     * its own thread. For charged types, the database row is updated at the same time with the
     * price, the before-tax price, the account openid, right "own" and verify 1. The key write and
     * the database update are not ordered against each other.
     */
    public final void grantOwnership() {
        String str = ResDbUtils.queryResPath(context, resType, themeItem.getPackageId());
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                KeyUtils.addKeyToZip(context, str, resType, themeItem.getPackageId(), 2);
            }
        });

        if (ThemeUtils.isResCharge(resType)) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("price", themeItem.getPrice());
            contentValues.put("before_tax_price", themeItem.getBeforeTaxprice());
            contentValues.put("openid", accountManager.getAccountInfo("openid"));
            contentValues.put("right", "own");
            contentValues.put("verify", 1);
            ResDbUtils.updateDbByPkgId(context, resType, themeItem.getPackageId(), contentValues);
        }
    }
}
