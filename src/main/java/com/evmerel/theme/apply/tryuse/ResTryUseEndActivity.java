/*
 * Runs the full-screen flow that appears when a trial, a free VIP use or a refunded resource runs
 * out, and then either sells the resource or membership or puts the earlier resource back.
 * onCreate reads the intent through initData and builds a dialog state (TryUseEndState,
 * VipUseEndState or VipRetainState) for ResTryUseEndDialogManager. It then takes one path:
 * uninstall restore by restore ids, the refund dialog, VIP-use end, or trial end. The dialog calls
 * back into buyRes, buyVip, tryUseEnd, vipUseEnd, refundEnd or useVipRes. Buying runs a
 * check-bought, order, pay, authorize chain through BusinessAbilityHelper at home or
 * PaymentExService overseas, keyed by mHashCode. Flags such as mIsLogining, mBuyFlag and
 * mTryUseEnding, shared by lifecycle methods and callbacks, decide whether the dialog is shown
 * again or the activity finishes.
 */
package com.evmerel.theme.apply.tryuse;

import org.greenrobot.eventbus.EventBus;

import org.greenrobot.eventbus.Subscribe;

import com.evmerel.theme.tryuse.TryUseUtils;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.multidisplay.MultiDisplayManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import app.account.BusinessAbilityHelper;
import app.builder.DownloadTaskWrapper;
import app.builder.ThemeNotificationBuilder;
import listener.PaymentCallback;
import app.fold.FoldScreenUtils;
import app.download2.ResNotificationSender;
import app.payment.AccountUtils;
import app.payment.PayFlowCallback;
import app.payment.TcoinQueryCallback;
import app.price.CommercialUtils;
import app.price.MathUtils;
import app.price.SecureUtils;
import report.DataReporter;
import app.resmgr.ResMgrFactoryProvider;
import app.customcall.ResNotificationMgr;
import app.service.RouteNavigator;
import app.exposure.ThreadRunner;

import com.evmerel.individualize.service.WallpaperOperateService;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.LogHelper;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyThemeHelper;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.apply.ResApplyManager;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.bean.RefundedResDetailVO;
import com.evmerel.theme.bean.RefundedResVO;
import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.common.DisassembleApplyItem;
import com.evmerel.theme.common.ResourceRetentionVO;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.RefreshVipEventMessage;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.eventbus.ResTryuseEventMessage;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.rich.payment.entry.CreateOrderEntry;
import com.evmerel.theme.rich.payment.utils.DialogUtils;
import account2.KeyUtils;
import com.evmerel.theme.rich.payment.utils.PaymentOptions;
import com.evmerel.theme.service.PaymentExService;
import com.evmerel.theme.task.GetPaymentQuitTask;
import com.evmerel.theme.task.GetRunningTask;
import com.evmerel.theme.task.MemberInformationQuery;
import com.evmerel.theme.utils.BackupAndRestoreHelper;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.DisassembleApplyUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.DownloadUtils;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.HomeKeyUtils;
import com.evmerel.theme.utils.PreviewFinishHelper;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.ThemeUtilsHelperImpl;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.UsbResParamUtil;
import com.evmerel.theme.utils.requestAI.RequestAiItem;
import com.evmerel.theme.widget.vpoppush.VpopPushManager;
import com.evmerel.theme.widget.vpoppush.bean.BundleBean;
import com.evmerel.theme.widget.vpoppush.notice.BundleUtils;
import com.vivo.nightpearl.utils.PrefsUtils;


import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

public class ResTryUseEndActivity extends Activity implements PaymentCallback, ResTryUseEndDialogManager.Callback,
    ResTryUseReceiverManager.Callback, GetRunningTask.RunningTaskCallback, PayFlowCallback,TcoinQueryCallback {
    public static final int EXPIRED_MEMBER = 4;
    public static final int FAILED_MEMBER = 3;
    public static final int LOGGED_IN_MEMBER = 2;
    public static final int NOT_LOGGED_IN_VIP_OR_NO_NET = 1;
    private final String TAG = "ResTryUseEndActivity";
    private Context mContext = null;
    private Intent mIntent = null;
    /**
     * Resource whose trial is ending, taken from the "themeItem" extra; when present, initData
     * overwrites mResType, mTryUsePkgId and mResName from it.
     */
    private ThemeItem mThemeItem = null;
    /**
     * Package id of the trial resource; onPreviewBought compares a bought id against it, and the
     * restore and payment calls pass it on.
     */
    private String mTryUsePkgId = "";
    /**
     * Package id of the resource to put back when the trial ends, looked up through
     * TryUseUtils.getPreApplyId in initData and again in tryUseEnd if no item matches.
     */
    private String mPrePkgId = "";
    /**
     * Type of mPrePkgId; initData starts it equal to mResType, switches it to 10 when a pre-apply
     * id exists for type 10, or to a disassemble item's restoreResType for types 18 and 20.
     */
    private int mPreResType = 1;
    private int mResType = 1;
    private String mResName = "";
    /**
     * Service for the overseas payment chain, fetched from RouteNavigator and possibly null, so
     * most uses check it before calling.
     */
    private PaymentExService mPaymentExService;
    /**
     * Purchase stage: 0 before any purchase, 1 after onCheckBoughtSuccess, 2 after onPaySuccess;
     * the authorize callbacks pick their ending by it, and any nonzero value stops onResume and
     * onHomeKey from showing the dialog again.
     */
    private int mBuyFlag = 0;
    /**
     * Task id reported by GetRunningTask, or -1 when none is tracked; runningTaskState and
     * onDestroy remove that task through TryUseUtils.removeUnionTask.
     */
    private int mUnionTaskId = -1;
    /**
     * True when the resource must be ended without asking, from the "endNow" extra or a "delete"
     * result; tryUseEnd then passes mode 1 to startApply.
     */
    private boolean mEndNow = false;
    /**
     * Set once a restore has started or finished; it is saved in onSaveInstanceState so a
     * recreated activity finishes instead of restoring a second time.
     */
    private boolean mApplySuccess = false;
    /**
     * Set before leaving for the account page or for jumpToPreview, so the next onResume knows it
     * is a return from that page.
     */
    private boolean mIsLogining = false;
    // A member tap parked for the account page; onResume runs it in place of buyRes.
    private Runnable mLoginReplay = null;
    /**
     * Set when tryUseEnd starts restoring; it keeps onResume, onActivityResult, runningTaskState
     * and onPayFailed from showing the dialog over the restore.
     */
    private boolean mTryUseEnding = false;
    /**
     * Set in vipUseEnd; runningTaskState checks it so polling stops reopening the dialog during a
     * VIP restore.
     */
    private boolean mVipUseEnding = false;
    /**
     * True while a GetRunningTask is in flight; sendMsg schedules no new poll until
     * runningTaskState or exitGetRunningTask clears it.
     */
    private boolean mGetRunningTasking = false;
    private ResTryUseEndDialogManager mDialogManager = null;
    private ResApplyManager mResApplyManager = null;
    private ResTryUseReceiverManager mReceiverManager = null;
    /**
     * Tracks receiver registration; only read by the onResume log.
     */
    private boolean hasRegister = false;
    private GetRunningTask mGetRunningTask = null;
    private PreviewFinishHelper mFinishThemePreviewManager = null;
    /**
     * Last payment-quit request task; onPayFailed cancels it before starting a new one, and
     * onDestroy cancels it.
     */
    private GetPaymentQuitTask mGetPaymentQuitTask = null;

    private final static int MSG_RUNNINGTASK_WHAT = 10001;
    private final static int MSG_FINISH = 10002;
    private final static int FONT_DIALOG_RESTART = 10004;
    private final static int VIP_PUY_SUCCESS_FORM_H5 = 10003;
    /**
     * Static weak reference so the static focusDisplayListener can reach the current instance
     * without keeping a destroyed activity alive.
     */
    private static WeakReference<ResTryUseEndActivity> mActivityRef;
    /**
     * The "multidisplay" system service, fetched only on devices with a small screen; the
     * reflective display calls take it as their target.
     */
    Object mdm = null;
    
    private ArrayList<Integer> mVipApplyTypes = new ArrayList<Integer>();

    /**
     * Order fields saved by the pay-order callbacks and read later by onPayFailed,
     * onGetAuthorizeNoPermission and the payment reports.
     */
    private String mCpOrderNumber = "";
    private String mOrderNumber = "";
    private String mAccessKey = "";
    private String mNotifyUrl = "";
    private String mSign = "";
    /**
     * Items parsed from the "usbResTest" parameters in getSpThemeItem; a non-null value lets
     * deleteSpTthemeItem or deleteSpCthemeItem clear the matching keys.
     */
    private ThemeItem tThemeItem = null;
    private ThemeItem cThemeItem = null;
    /**
     * From the "innerFrom" extra; 1 or 2 stops onResume from showing the dialog, and 2 with
     * resource type 1 counts as a batch deletion in tryUseEnd.
     */
    private int mInnerFrom = 0;


    /**
     * From the "notificationBuy" extra; onCreate goes straight to buyRes, and most failure paths
     * then finish instead of showing the dialog again.
     */
    private boolean mNotificationBuy = false;
    /**
     * From the "notificationTryuse" extra; it stops onResume from showing the dialog and is
     * checked in the lock-task branch of tryUseEnd.
     */
    private boolean mFromTryuseNotification = false;
    // 是否强制回收会员试用资源（默认强制回收）
    private boolean mForceRecycleVipUse = true;
    /**
     * Retention info from the "vipResRetainInfo" extra; when it allows retention and recycling is
     * not forced, initData picks VipRetainState.
     */
    private ResourceRetentionVO mVipRetentionVO = null;
    /**
     * Membership status string set by vipStatus ("1" to "4") and sent with each dialog report;
     * buyResIm reports click code 5 for "3" or "4" on a VIP resource.
     */
    private String mVipStatus = "1";

    private boolean isVipRes = false;
    /**
     * Starts true and becomes memberData.isValid() && isActivated() in vipStatus; buyResIm passes
     * it to the payment manager.
     */
    private boolean isVipUser = true;
    /**
     * From the "isRefund" extra; onCreate then shows the cannot-use dialog for refunded types
     * instead of the trial dialog.
     */
    private boolean mIsRefund = false;
    /**
     * Refunded items keyed by category, built from the "try_use_end_array" extra by
     * getNeedEndItemsByVo; empty when that extra is missing.
     */
    private SparseArray<ArrayList<ThemeItem>> mNeedEndTypeAndItems = new SparseArray<>();
    /**
     * Refunded categories that still have items, filled lazily by initNeedRefundTypes; refundEnd
     * reads its first entry to decide on a wallpaper background.
     */
    private ArrayList<Integer> mNeedEndTypes = null;
    private boolean mRefundEnding = false;
    /**
     * One-shot flag set by onResume on return from the account page; it makes buyResEx and
     * continueTry take their logged-out branch once, and both clear it afterwards.
     */
    private boolean mIsCheckBought = false;
    /**
     * Set when the overseas check reports a rebuy; jumpToPreview sends it as "isRebuy".
     */
    private boolean mRebuy = false;
    /**
     * Read from the preview result of request 30001; on the next logged-out pass buyResEx or
     * continueTry finishes when it is true instead of showing the dialog.
     */
    private boolean mHasBought = false;
    /**
     * Set when a preview returns for a font resource; onResume then waits 2 seconds through
     * FONT_DIALOG_RESTART before showing the dialog.
     */
    private boolean mFontDialogReStart = false;
    /**
     * Types whose free VIP use must end, from the "vip_use_condition" extra; a non-empty list with
     * VIP support selects the VIP-use path in initData and onCreate.
     */
    private ArrayList<Integer> mNeedEndVipUseTypes = null;
    /**
     * Ids from the "restore_condition" extra; a non-empty list skips initData and onResume and
     * runs the uninstall restore in onCreate.
     */
    private ArrayList<Integer> mRestoreIds = null;

    /**
     * From the "designer_tools" extra; 1 makes onCreate restore the default official theme and
     * return before any other setup.
     */
    private int mDesigner_tools;
    /**
     * Reason kept for the log in onTransparentWindowException; set on the exit paths of tryUseEnd
     * and vipUseEnd.
     */
    private String mErrorInfo;
    /**
     * Last known inner-screen state of a foldable; onConfigurationChanged compares against it to
     * detect a screen switch.
     */
    private boolean mIsFoldScreenInner;
    private SharedPreferences usbSharedPreferences;
    /**
     * Created in initData and handed to the overseas order and payment calls.
     */
    private RequestAiItem mRequestAiItem;

    /**
     * Main-thread handler for the running-task poll, the delayed finish and the delayed dialog
     * reshows; onDestroy clears it and sets it to null, which makes sendMsg, onResApply and
     * onResume skip it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            if (what == MSG_RUNNINGTASK_WHAT) {
                // Cancelling the previous task first keeps exactly one GetRunningTask alive, so
                // runningTaskState is called once per poll.
                exitGetRunningTask();
                startGetRunningTask();
            } else if (what == MSG_FINISH) {
                // The delayed finish can arrive after another path has already finished the
                // activity, so it is dropped then.
                if (isFinishing()) {
                    return;
                }
                finish();
            } else if (what == VIP_PUY_SUCCESS_FORM_H5 || what == FONT_DIALOG_RESTART) {
                mDialogManager.showTryuseEndDialog();
            }
        }
    };

    /**
     * One static listener instance is registered on the multidisplay service; when focus moves to
     * another display it moves the package named by the GetRunningTask constant to that display
     * through the current activity.
     */
    private static MultiDisplayManager.FocusDisplayListener focusDisplayListener =
            new MultiDisplayManager.FocusDisplayListener() {
        @Override
        public void onFocusDisplayChanged(int displayId) {
            ThemeLog.d("ResTryUseEndActivity-FocusDisplayListener", "onFocusDisplayChanged : " + displayId);
            ResTryUseEndActivity activity = null;
            if (mActivityRef != null) {
                activity = mActivityRef.get();
            }
            if (activity != null) {
                activity.moveAppToDisplay(GetRunningTask.VIVOUNION_PKG_NAME, displayId);
            }
        }
    };
    /**
     * Key under which the payment managers and their callbacks are kept; set from hashCode() in
     * onCreate before initData builds the managers, and -1 before that.
     */
    private int mHashCode = -1;
    /**
     * Order fields of the "70" overseas payment variant, saved by onOverseasPayOrderSuccess70 and
     * passed on to startPaymentOverseas70.
     */
    private String mVersion = "";
    private String mMethod = "";
    private String mTimestamp = "";
    private String mSigntype = "";
    private String mBizContent = "";
    /**
     * Coin balance from queryTicon, "-1" until queried and "0" when the reply is not a number;
     * jumpToPreview sends it as "balance".
     */
    protected String tBalance = "-1";

    /**
     * Builds the bean sent with "suspendpop_gone" in onPaySuccess; it carries only the resource
     * id, and stays empty when mThemeItem is null.
     */
    public BundleBean assemblyBundleBean() {
        BundleBean bundleBean = new BundleBean();
        if (this.mThemeItem == null) {
            return bundleBean;
        }
        bundleBean.setResId(this.mThemeItem.getResId());
        return bundleBean;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        if (CommonUtils2.getInstance().isFold()) {
            DensityUtil.disabledDisplayDpiChange(this);
        }
    }

    @Override
    public void buyRes() {
        boolean inLockTaskMode = ApplyThemeHelper.isInLockTaskMode();
        ThemeLog.v(TAG, "buyRes id:" + mTryUsePkgId + ", " + mIsLogining + ", inLockTaskMode:" + inLockTaskMode
                + ", mHasBought is " + mHasBought + ", mIsCheckBought is " + mIsCheckBought);
        if (!DeviceTypeUtils.isOverseas()) {
            buyResIm(inLockTaskMode);
        } else {
            buyResEx(inLockTaskMode);
        }
    }

    /**
     * 海外购买方式
     */
    public void buyResEx(boolean inLockTaskMode) {
        // In lock task mode the purchase cannot leave this screen, so the dialog stays and only
        // the account page is opened.
        if (inLockTaskMode) {
            mDialogManager.showTryuseEndDialog();
            AccountUtils.toVivoAccount(this);
            ThemeLog.v(TAG, "buyRes in locktaskmode ignore.");
            return;
        }
        ThemeApp.getInstance().finishTcoinActivity();
        mUnionTaskId = -1;
        if (null != mPaymentExService) {
            mPaymentExService.constructPaymentManager(mHashCode, this,
                    true, true, 4, 99);
        }
        sendMsg(true);
        // The logged-out branch also runs when onResume forces mIsCheckBought after an account or
        // preview return.
        if (!AccountUtils.isLogin() || mIsCheckBought) {
            // A second pass here means the user came back: with a purchase seen in the preview
            // result the activity finishes, otherwise the dialog returns.
            if (mIsLogining) {
                if (!mHasBought) {
                    mIsLogining = false;
                    mDialogManager.showTryuseEndDialog();
                } else {
                    finish();
                }
            } else {
                // First pass: remember the trip so onResume calls buyRes again after the account
                // page.
                mIsLogining = true;
                AccountUtils.toVivoAccount(this);
            }
            mIsCheckBought = false;
        } else {
            if (NetworkUtilities.isNetworkDisConnect()) {
                gotoResPreview();
                return;
            }
            mDialogManager.dismissDialog();
            // Nothing is started when the payment manager for this key was never built.
            if (null != mPaymentExService && mPaymentExService.hasPaymentManager(mHashCode)) {
                mDialogManager.showPrepareOrderLoadingDialog(this);
                // 开始check
                mPaymentExService.startCheckBought(mHashCode, mThemeItem.getResId(), mThemeItem.getPackageId(), mResType);
            }
        }
    }
    
    /**
     * Domestic buy path. It reports the click, rebuilds the payment callback, starts a 10 second
     * poll, and then either logs in or starts the check-bought query. That query leads on through
     * onCheckBoughtSuccess or onCheckBoughtFailed to order, payment and authorize.
     */
    public void buyResIm(boolean inLockTaskMode) {
        int vipstatebuy = 1;
        // Example: a VIP resource with status "4" reports click code 5; any other case reports 1.
        if (this.isVipRes && (TextUtils.equals("3", this.mVipStatus) || 
            TextUtils.equals("4", this.mVipStatus))) {
            vipstatebuy = 5;
        }
        if (mThemeItem != null) {
            VivoDataReporter.getInstance().reportResTryUseEndDialogClick(
                    mThemeItem.getResId(), mThemeItem.getName(), vipstatebuy, mVipStatus);
        }
        // Lock task mode only shows the dialog again (unless this is a notification buy) and opens
        // the account page; no purchase starts.
        if (inLockTaskMode) {
            if (!mNotificationBuy) {
                mDialogManager.showTryuseEndDialog();
            }
            BusinessAbilityHelper.toVivoAccount(this);
            ThemeLog.v(TAG, "buyRes in locktaskmode ignore.");
            return;
        }
        mUnionTaskId = -1;
        // The callback is released and the manager rebuilt with this activity, so later payment
        // callbacks reach this instance with the current VIP flag.
        if (!BusinessAbilityHelper.isPaymentManagerReleased(mHashCode)) {
            BusinessAbilityHelper.releaseCallback(mHashCode);
            BusinessAbilityHelper.constructPaymentManager(mHashCode,this, true, true);
            BusinessAbilityHelper.setIsVipUser(mHashCode, isVipUser);
        }
        sendMsg(true);
        if (BusinessAbilityHelper.isLogin()) {
            if (NetworkUtilities.isNetworkDisConnect(Integer.valueOf(mResType))) {
                gotoResPreview();
                return;
            }
            // On Android M or later the buy page is opened as well, then the authorize dialog and
            // check-bought query run on the payment manager.
            if (!BusinessAbilityHelper.isPaymentManagerReleased(mHashCode)) {
                if (ThemeUtils.isAndroidMorLater()) {
                    TryUseUtils.gotoBuyRes(mContext, mTryUsePkgId, mResType);
                }
                BusinessAbilityHelper.showAuthorizeDialog(mHashCode, this);
                BusinessAbilityHelper.startCheckBought(mHashCode, mThemeItem.getResId(), mResType);
            }
            mDialogManager.dismissDialog();
        } else {
            // Trace: first logged-out tap sets mIsLogining and opens the account page; onResume
            // calls buyRes again; if still logged out this branch clears the flag and shows the
            // dialog, or finishes for a notification buy.
            if (mIsLogining) {
                mIsLogining = false;
                if (!mNotificationBuy){
                    mDialogManager.showTryuseEndDialog();
                } else {
                    finish();
                }
            } else {
                mIsLogining = true;
                BusinessAbilityHelper.toVivoAccount(this);
            }
        }
    }

    @Override
    public void buyVip(boolean renew) {
        if (BusinessAbilityHelper.isLogin()) {
            // Offline, the user is sent to the preview of the VIP resource instead of the
            // membership page.
            if (NetworkUtilities.isNetworkDisConnect()) {
                gotoResPreviewUseVipRes(false);
                return;
            } else {
                sendMsg(true);
                ThemeItem item = ThemeUtils.getThemeItem(mContext, mTryUsePkgId, mResType);
                int type = TextUtils.equals(mVipStatus, "4") ? 4 : 3;
                VivoDataReporter.getInstance().reportResTryUseEndDialogClick(
                        item.getResId(), item.getName(), type, mVipStatus);
                // The item handed to the membership page is marked for free VIP use.
                item.setVipFreeUse(true);
                ResListUtils.gotoMembershipInterestsPage(mContext, renew ? 15 : 13, 9, item);
            }
            mDialogManager.dismissDialog();
        } else {
            // Back from the account page and still logged out: the replay is dropped and the
            // dialog shown again, or the activity finishes for a notification buy.
            if (mIsLogining) {
                mIsLogining = false;
                if (!mNotificationBuy){
                    ThemeLog.d(TAG, "buyVip showTryuseEndDialog");
                    mDialogManager.showTryuseEndDialog();
                } else {
                    finish();
                }
            } else {
                mIsLogining = true;
                mLoginReplay = () -> buyVip(renew);
                BusinessAbilityHelper.toVivoAccount(this);
            }
        }
    }

    @Override
    public void continueTry() {
        if (!AccountUtils.isLogin() || mIsCheckBought) {
            if (mIsLogining) {
                if (!mHasBought) {
                    mIsLogining = false;
                    mDialogManager.showTryuseEndDialog();
                } else {
                    finish();
                }
            } else {
                mIsLogining = true;
                AccountUtils.toVivoAccount(this);
            }
            mIsCheckBought = false;
        } else {
            CommercialUtils.jumpToAppDetail(mContext, mThemeItem, -2);
            mDialogManager.dismissDialog();
        }
    }

    /**
     * Opens the preview page for mResType with request code 30001; onActivityResult reads
     * "hasBought" from its result into mHasBought. Setting mIsLogining makes the return go through
     * the buyRes replay in onResume.
     */
    public void jumpToPreview() {
        ThemeLog.d(TAG, "start jump to preview activity");
        Intent intent = new Intent(this, DownloadUtils.getTargetActivity(mResType, ""));
        intent.putExtra("themeItem", mThemeItem);
        intent.putExtra("listType", 2);
        intent.putExtra("resType", mResType);
        DataGatherUtils.DataGatherInfo info = new DataGatherUtils.DataGatherInfo();
        info.cfrom = DataGatherUtils.getBannerSinglePreviewCfrom(mThemeItem);
        intent.putExtra("gatherInfo", info);
        intent.putExtra("isFromTryUseEnd", true);
        intent.putExtra("balance", tBalance);
        intent.putExtra("efrom", "4");
        intent.putExtra("isRebuy", mRebuy);
        intent.putExtra("pFrom", -2);
        if (DeviceTypeUtils.isOverseas()) {
            intent.putExtra("needShowTryAgain", true);
        }
        startActivityForResult(intent, 30001);
        mIsLogining = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogHelper.appendBooleanLogVerbose(new StringBuilder().append("onActivityResult ").append(requestCode).append(", ").append(resultCode).append(", mEndNow:"), mEndNow, "ResTryUseEndActivity");
        if (requestCode == 30000
                || requestCode == 40000
                || requestCode == 10000) {
            boolean delete = false;
            if (data != null) {
                delete = data.getBooleanExtra("delete", false);
            }
            ThemeLog.v(TAG, "onActivityResult delete:" + delete + " mBuyFlag = " + mBuyFlag);
            if (delete) {
                mEndNow = true;
                tryUseEnd();
            } else {
                // For fonts the reshow is left to onResume, which delays it by 2 seconds through
                // mFontDialogReStart.
                if (mPreResType == 4) {
                    mFontDialogReStart = true;
                } else if (mDialogManager != null && !mTryUseEnding) {
                    mUnionTaskId = -1;
                    // Once a purchase stage is reached, or for a notification buy, the activity
                    // finishes instead of asking again.
                    if (!mNotificationBuy && mBuyFlag == 0) {
                        ThemeLog.d(TAG, "onActivityResult showTryuseEndDialog");
                        mDialogManager.showTryuseEndDialog();
                    } else {
                        ((Activity)mContext).finish();
                    }
                }
            }
        } else if (requestCode == 30001) {
            mHasBought = SecureUtils.getBooleanExtra(data, "hasBought", false);
        }
    }

    /**
     * A failed check-bought query sends the user to the buy page through gotoResPreview, for both
     * overloads.
     */
    @Override
    public void onCheckBoughtError() {
        gotoResPreview();
    }

    public void onCheckBoughtError(boolean needRebuy) {
        gotoResPreview();
    }

    @Override
    public void onCheckBoughtFailed(boolean needRebuy) {
        if (!BusinessAbilityHelper.isPaymentManagerReleased(mHashCode) && !isFinishing()) {
            if (ThemeUtils.isOverseas()) {
                BusinessAbilityHelper.startLoadPayOrder(mHashCode, mThemeItem);
            } else {
                BusinessAbilityHelper.startCheckPointDeductInfo(mHashCode, mContext, mThemeItem);
            }
        }
    }

    /**
     * Overseas version: with no error and a live manager, a rebuy goes to the preview page with
     * isRebuy set, and otherwise the coin balance is queried and handled by queryTicon.
     */
    public void onCheckBoughtFailed(boolean needRebuy, boolean hasError) {
        if (null != mPaymentExService && mPaymentExService.hasPaymentManager(mHashCode) && !isFinishing()
                && !hasError) {
            if (needRebuy) {
                mRebuy = true;
                onRemoveLoadingView();
                jumpToPreview();
            } else {
                if (null != mPaymentExService) {
                    mPaymentExService.startQueryTcoin(this);
                }
            }
        }
    }

    @Override
    public void onGetAuthorizeFailed(int failType) {
        if (!BusinessAbilityHelper.isPaymentManagerReleased(mHashCode) && !isFinishing()) {
            BusinessAbilityHelper.dismissPayDialog(mHashCode);
            if (mDialogManager != null) {
                if (!mNotificationBuy) {
                    ThemeLog.d(TAG, "onGetAuthorizeFailed showTryuseEndDialog");
                    mDialogManager.showTryuseEndDialog();
                } else {
                    ToastUtils.showPayAuthorizeFailedToast();
                    finish();
                }
            }
        }
    }

    @Override
    public void onGetAuthorizeNoPermission(PaymentOptions paymentOptions) {
        if (!BusinessAbilityHelper.isPaymentManagerReleased(mHashCode) && !isFinishing()) {
            BusinessAbilityHelper.startCheckPayment(mHashCode, mOrderNumber, mCpOrderNumber);
        }
    }

    @Override
    public void onGetAuthorizeSuccess(String orderNo, int errCode, String message, PaymentOptions paymentOptions) {
        if (!BusinessAbilityHelper.isPaymentManagerReleased(mHashCode) && !isFinishing()) {
            final String zipPath = mThemeItem.getPath();
            ThreadRunner.getInstance().runThread(new Runnable() {
                @Override
                public void run() {
                    KeyUtils.addKeyToZip(mContext, zipPath, mResType, mTryUsePkgId, 2);
                }
            });
            BusinessAbilityHelper.updateDb(mHashCode, mContext, mResType, mTryUsePkgId,
                    mThemeItem.getPrice(), orderNo, 1);
            // Status bar expansion, blocked while the dialog was up, is allowed again.
            ReflectionUnit.reflectStatusBarManager("DISABLE_NONE");
            if (mBuyFlag == 2) {
                BusinessAbilityHelper.dismissPayDialog(mHashCode);
                ThemeDialogManager.showResBoughtSuccessDialog(mContext, mThemeItem.getName(), true, mThemeItem);
            } else if (mBuyFlag == 1) {
                BusinessAbilityHelper.dismissPayDialog(mHashCode);
                TryUseUtils.cancelTryUseTimer(mContext, mResType);
                ToastUtils.showResTryUseBoughtToast(mResType);
                BusinessAbilityHelper.canelNotification(mThemeItem.getCategory());
                finish();
            }
        }
    }

    public void onGetAuthorizeNoPermission() {
        ThemeLog.d(TAG, "onGetAuthorizeNoPermission");
    }

    /**
    * Called when the authorization is successful.
    */
    public void onGetAuthorizeSuccess(String orderNumber, int authorizationType, String authorizationKey) {
        if (null != mPaymentExService && mPaymentExService.hasPaymentManager(mHashCode) && !isFinishing()) {
            String zipPath = mThemeItem.getPath();
            KeyUtils.addKeyToZip(mContext, zipPath, mResType, mTryUsePkgId, 2);
            CommercialUtils.updateDb(mContext, mResType, mTryUsePkgId, mThemeItem.getPrice(), mThemeItem.getGooglePrice(),
                    mThemeItem.getLocalSymbol(), mThemeItem.getGooglePriceStr(), mThemeItem.getGooglePrePriceStr(),
                    orderNumber, 1);
            ReflectionUnit.reflectStatusBarManager("DISABLE_NONE");
            if (mBuyFlag == 2) {
                mPaymentExService.dismissPayDialog(mHashCode);
                finish();
            } else if (mBuyFlag == 1) {
                mPaymentExService.dismissPayDialog(mHashCode);
                TryUseUtils.cancelTryUseTimer(mContext, mResType);
                ThemeLog.d(TAG, "SnackbarTag onGetAuthorizeSuccess: showResTryUseBoughtSnackbar");
                ToastUtils.showResTryUseBoughtSnackbar(mResType, findViewById(android.R.id.content));
                finish();
            }
        }
    }

    public void onGetAuthorizeOpenIdIsWrong() {
    }

    public void onGetAuthorizeFailed() {
    }

    /**
     * 检测订单支付成功，回调验证通过
     * */
    @Override
    public void onCheckPaymentSuccess() {
        if (DeviceTypeUtils.isOverseas()) {
            if (null != mPaymentExService && mPaymentExService.hasPaymentManager(mHashCode) && !isFinishing()) {
                mPaymentExService.startAuthorize(mHashCode, mTryUsePkgId, mResType, mThemeItem.getPrice(), "own",
                        false);
            }
        } else {
            if (!BusinessAbilityHelper.isPaymentManagerReleased(mHashCode) && !isFinishing()) {
                BusinessAbilityHelper.startAuthorize(mHashCode, mTryUsePkgId, mThemeItem, "own", false);
            }
        }
    }

    @Override
    public void onCheckPaymentFailed() {
    }

    @Override
    public void onCheckPointDeductInfo(HashMap<String, Integer> map) {
        if (DeviceTypeUtils.isOverseas()) {
            mPaymentExService.dismissPayDialog(mHashCode);
            mPaymentExService.showResTryUseConfirmOrderDialog(mHashCode, mContext, mThemeItem, map, mDialogManager);
            return;
        }
        BusinessAbilityHelper.dismissPayDialog(mHashCode);
        BusinessAbilityHelper.showResTryUseConfirmOrderDialog(mHashCode, mContext, mThemeItem, map, mDialogManager,
                mNotificationBuy);
    }

    /**
     * Saves the overseas order fields for later callbacks; on small-screen devices the theme app's
     * task is moved to the focused display (-1 asks moveAppToDisplay to look it up) before the
     * payment screen opens.
     */
    public void onOverseasPayOrderSuccess(final String cpOrderNumber, String transtype, String message, String sign) {
        if (DeviceTypeUtils.isOverseas()) {
            if (null != mPaymentExService && mPaymentExService.hasPaymentManager(mHashCode) && !isFinishing()) {
                mCpOrderNumber = cpOrderNumber;
                mAccessKey = transtype;
                mNotifyUrl = message;
                mSign = sign;
                if (ThemeUtils.isSmallScreenExist()) {
                    moveAppToDisplay("com.evmerel.theme", -1);
                }
                // 开始
                mPaymentExService.dismissPayDialog(mHashCode);
                mPaymentExService.startPaymentOverseas(mHashCode, (Activity)mContext, mCpOrderNumber,
                        mAccessKey, mNotifyUrl, mSign, mThemeItem);
            }
        }
    }

    /**
     * Same as onOverseasPayOrderSuccess for the "70" order format; the saved fields and
     * mRequestAiItem go to startPaymentOverseas70.
     */
    public void onOverseasPayOrderSuccess70(String version, String method, String timestamp, String signtype,
                                            String bizContent, String sign) {
        if (null != mPaymentExService && mPaymentExService.hasPaymentManager(mHashCode) && !isFinishing()) {
            mVersion = version;
            mMethod = method;
            mTimestamp = timestamp;
            mSigntype = signtype;
            mBizContent = bizContent;
            mSign = sign;
            if (ThemeUtils.isSmallScreenExist()) {
                moveAppToDisplay("com.evmerel.theme", -1);
            }
            // 开始
            mPaymentExService.startPaymentOverseas70(mHashCode, this, mVersion, mMethod,
                    mTimestamp, mSigntype, mBizContent, mSign, mThemeItem, 99, mRequestAiItem);
        }
    }

    /**
     * Dismisses whichever dialog the manager is showing, including the order loading dialog.
     */
    public void onRemoveLoadingView() {
        mDialogManager.dismissDialog();
    }

    /**
     * 发起支付接口返回成功，进行支付环节
     */
    @Override
    public void onPayOrderSuccess(String cpOrderNumber, String orderNumber, String parameter, CreateOrderEntry entry) {
        if (!BusinessAbilityHelper.isPaymentManagerReleased(mHashCode) && !isFinishing()) {
            mCpOrderNumber = cpOrderNumber;
            mOrderNumber = mCpOrderNumber;
            mAccessKey = parameter;
            if (ThemeUtils.isSmallScreenExist()) {
                moveAppToDisplay("com.evmerel.theme", -1);
            }
            // 数据上报
            VivoDataReporter.getInstance().reportTryUseResBuy(mThemeItem.getResId(), mThemeItem.getCategory(), mOrderNumber);
            BusinessAbilityHelper.dismissPayDialog(mHashCode);
            BusinessAbilityHelper.startPlayPluginPayment(mHashCode, this, entry, mThemeItem);
        }
    }

    /**
     * Overseas order success: keeps both order numbers and the access key and starts the payment
     * with them.
     */
    public void onPayOrderSuccess(String cpOrderNumber, String orderNumber, String accessKey) {
        if (null != mPaymentExService && mPaymentExService.hasPaymentManager(mHashCode) && !isFinishing()) {
            mCpOrderNumber = cpOrderNumber;
            mOrderNumber = orderNumber;
            mAccessKey = accessKey;
            if (ThemeUtils.isSmallScreenExist()) {
                moveAppToDisplay("com.evmerel.theme", -1);
            }
            mPaymentExService.dismissPayDialog(mHashCode);
            mPaymentExService.startPayment(mHashCode, this, mOrderNumber, mAccessKey, mThemeItem);
        }
    }

    @Override
    public void onPayOrderFailed() {
        gotoResPreview();
    }

    /**
     * Pending orders only drop the loading view, and go to the preview when a rebuy is needed.
     */
    public void onPayOrderPending(boolean needRebuy) {
        onRemoveLoadingView();
        if (needRebuy) {
            jumpToPreview();
        }
    }

    @Override
    public void onPaySuccess() {
        if (DeviceTypeUtils.isOverseas()) {
            if (null != mPaymentExService && mPaymentExService.hasPaymentManager(mHashCode) && !isFinishing()) {
                mBuyFlag = 2;
                // For type 7 with the AOD switch on and no small screen, the
                // "needcloseclockaftertryuse" flag in the "tryuse" prefs is cleared once paid.
                if (mResType == 7 && !ThemeUtils.isSmallScreenExist() && PrefsUtils.isAODSwitchOpen(0)) {
                    SharedPreferences prefs = ThemeApp.getInstance().getSharedPreferences("tryuse", Activity.MODE_PRIVATE);
                    if (prefs.getBoolean("needcloseclockaftertryuse", false)) {
                        prefs.edit().putBoolean("needcloseclockaftertryuse", false).apply();
                    }
                }
                TryUseUtils.cancelTryUseTimer(mContext, mResType);
                mPaymentExService.showAuthorizeDialog(mHashCode, this);
                mPaymentExService.startAuthorize(mHashCode, mTryUsePkgId, mResType, mThemeItem.getPrice(), "own",
                        false);
                ResChangedEventMessage message = new ResChangedEventMessage(11, mThemeItem);
                EventBus.getDefault().post(message);
                BundleUtils.get().send("suspendpop_gone", assemblyBundleBean(), VpopPushManager.class);
            }
        } else {
            if (!BusinessAbilityHelper.isPaymentManagerReleased(mHashCode) && !isFinishing()) {
                mBuyFlag = 2;
                ResNotificationMgr nm = ResMgrFactoryProvider.getInstance()
                    .getResMgrFactory()
                    .getResNotificationMgr();
                DownloadTaskWrapper downloadTaskWrapper =
                    new ThemeNotificationBuilder().setResChangeEvent(11, mThemeItem).build();
                ((ResNotificationSender)nm).sendNotification(downloadTaskWrapper);
                if (mResType == 7 && !ThemeUtils.isSmallScreenExist() && PrefsUtils.isAODSwitchOpen(0)) {
                    SharedPreferences prefs = ThemeApp.getInstance().getSharedPreferences("tryuse", Activity.MODE_PRIVATE);
                    if (prefs.getBoolean("needcloseclockaftertryuse", false)) {
                        prefs.edit().putBoolean("needcloseclockaftertryuse", false).apply();
                    }
                }
                TryUseUtils.cancelTryUseTimer(mContext, mResType);
                // 数据上报
                DataGatherUtils.reportTryUseBuyInfo(mContext, mResType, -100, "-100", mTryUsePkgId);
                VivoDataReporter.getInstance().reportPaySuccessEvent(mThemeItem, mOrderNumber, -100, -1);
                BusinessAbilityHelper.showAuthorizeDialog(mHashCode, this);
                BusinessAbilityHelper.startAuthorize(mHashCode, mTryUsePkgId, mThemeItem, "own", false);
            }
        }
    }

    @Override
    public void onPayOrderPriceError() {
        gotoResPreview();
    }

    /**
     * Logs the stored error reason, finishes, and returns true.
     */
    public boolean onTransparentWindowException(Bundle bundle) {
        ThemeLog.d(TAG, "onTransparentWindowException : " + mErrorInfo);
        finish();
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ThemeUtils.requestOrientation(this);
        try {
            boolean foldScreenScaleChange = FoldScreenUtils.isInnerScreen();
            if (mIsFoldScreenInner != foldScreenScaleChange) {
                mIsFoldScreenInner = foldScreenScaleChange;
                if (mDialogManager != null && mDialogManager.dialogShowing()) {
                    mDialogManager.dismissDialog();
                    mDialogManager.showTryuseEndDialog();
                }
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "err :", e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeUtils.requestOrientation(this);
        EventBus.getDefault().register(this);
        mActivityRef = new WeakReference<>(this);
        Window window = getWindow();
        if (window != null) {
            // Window flags and system UI visibility are set so the activity draws edge to edge
            // with a transparent status bar.
            window.setFlags(512, 512);
            window.getDecorView().setSystemUiVisibility(1280);
            window.setStatusBarColor(0);
            HomeKeyUtils.addPrivateFlags(window);
        }

        // 回收应用资源成功，则finish
        if (savedInstanceState != null) {
            mApplySuccess = savedInstanceState.getBoolean("applySuccess", false);
        }
        ThemeLog.v(TAG, "onCreate start..." + mApplySuccess);

        mReceiverManager = new ResTryUseReceiverManager(this);
        mReceiverManager.registerReceiver(this);
        hasRegister = true;

        mContext = this;
        mHashCode = hashCode();
        mIntent = getIntent();
        mIsFoldScreenInner = FoldScreenUtils.isInnerScreen();
        if (mIntent != null) {
            mRestoreIds = mIntent.getIntegerArrayListExtra("restore_condition");
            mDesigner_tools = mIntent.getIntExtra("designer_tools",0);
        }
        // The designer-tools path skips initData, so no dialog manager exists there.
        if (mDesigner_tools == 1) {
            cloudRecoveryDefaultOfficialTheme();
            androidx.compose.material.ripple.n_2.x(new StringBuilder("onCreate : mDesigner_tools : "), mDesigner_tools,
                    "ResTryUseEndActivity");
            return;
        }
        // With restore ids present initData is skipped, so the dialog manager and theme item stay
        // null on the uninstall-restore path.
        if (CommonUtils2.getInstance().isListEmpty(mRestoreIds)) {
            initData();
        }
        if (ThemeUtils.isSmallScreenExist()) {
            mdm = this.getSystemService("multidisplay");
            registerFocusDisplayListener();
        }

        if (mIsRefund) {
            if (mNeedEndTypes == null) {
                initNeedRefundTypes();
            }
            mDialogManager.showResCannotUseDialog(mNeedEndTypes, mNeedEndTypeAndItems, this);
            ReflectionUnit.reflectStatusBarManager("DISABLE_EXPAND");
        } else {
            if (mRestoreIds != null && mRestoreIds.size() > 0) {
                // 存在可以回收的数据 进行回收
                if (mApplySuccess) {
                    finish();
                } else {
                    // Id 1 in the restore list puts the current wallpaper behind the activity
                    // before the restore starts.
                    if (mRestoreIds.contains(Integer.valueOf(1))) {
                        showTryUseBg();
                    }
                    if (mResApplyManager == null) {
                        mResApplyManager = new ResApplyManager(this, true);
                    } else {
                        mResApplyManager.setEndTryUse(true);
                    }
                    mResApplyManager.setRestoreResType(mResType);
                    mResApplyManager.setIgnoreToast(true);
                    mResApplyManager.setUnInstall(true);
                    mResApplyManager.initUninstallProgressDialog(
                            this,((ThemeUtilsHelperImpl)ThemeUtilsHelperImpl.
                            getInstance()).getUninstallEndTryUseStrId());
                    mResApplyManager.handleUninstallRestore(mRestoreIds, mContext);
                }
            } else if (mNeedEndVipUseTypes != null && mNeedEndVipUseTypes.size() > 0 && CommonUtils2.getInstance().isSupportVip()) {
                if (mApplySuccess) {
                    ThemeLog.d(TAG, "onCreate finish,vipUseEndRestore mApplySuccess true.");
                    finish();
                } else if (mEndNow) {
                    ThemeLog.d(TAG, "onCreate mEndNow=true vipUseEnd");
                    vipUseEnd();
                } else if (mDialogManager != null && !TryUseUtils.isThemeEditInUser()) {
                    ThemeLog.d(TAG, "onCreate mNeedEndVipUseTypes showTryuseEndDialog");
                    mDialogManager.showTryuseEndDialog();
                    if (!CommonUtils2.getInstance().isFlip()) {
                        ReflectionUnit.reflectStatusBarManager("DISABLE_EXPAND");
                    }
                }
            } else {
                // Trial path: a missing item or an earlier successful restore finishes the
                // activity, except that list type 15 goes on even after a restore.
                if (mThemeItem == null) {
                    ThemeLog.d(TAG, "onCreate finish, mThemeItem null.");
                    finish();
                } else if (mApplySuccess && mThemeItem.getListType() != 15) {
                    ThemeLog.d(TAG, "onCreate finish, mApplySuccess true.");
                    finish();
                } else if (mEndNow) {
                    ThemeLog.d(TAG, "onCreate tryUseEnd now.");
                    tryUseEnd();
                } else if (mNotificationBuy) {
                    buyRes();
                } else if (mDialogManager != null) {
                    ThemeLog.d(TAG, "onCreate showTryuseEndDialog");
                    mDialogManager.showTryuseEndDialog();
                    if (!CommonUtils2.getInstance().isFlip()) {
                        ReflectionUnit.reflectStatusBarManager("DISABLE_EXPAND");
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ThemeLog.v(TAG, "onDestroy");
        EventBus.getDefault().unregister(this);
        // Clears the static flag that initData set while this screen was up.
        TryUseUtils.isTryUseEndDialogShowing = false;
        exitGetRunningTask();
        existGetPaymentQuitTask();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        BusinessAbilityHelper.releaseCallback(mHashCode);
        if (null != mPaymentExService) {
            mPaymentExService.releaseCallback(mHashCode);
        }

        if (mDialogManager != null) {
            mDialogManager.setCallback(null);
            mDialogManager.dismissDialog();
            mDialogManager.resetCallback();
        }

        if (mResApplyManager != null) {
            mResApplyManager.releaseRes();
        }

        if (mReceiverManager != null) {
            mReceiverManager.unRegisterReceiver(this);
            hasRegister = false;
        }

        if (mFinishThemePreviewManager != null) {
            mFinishThemePreviewManager.unRegisterReceiver();
        }
        ReflectionUnit.reflectStatusBarManager("DISABLE_NONE");
        TryUseUtils.setTryUseIfNeededTimer(this, false);
        TryUseUtils.removeUnionTask(this, mUnionTaskId);
    }

    @Override
    public void onHomeKey() {
        ThemeLog.i(TAG, "onHomeKey mNotificationBuy=" + mNotificationBuy + ", mApplySuccess=" + mApplySuccess
                + ", mBuyFlag=" + mBuyFlag);
        if (isFinishing()){
            return;
        }
        if (mDialogManager != null) {
            mIsLogining = false;
            mLoginReplay = null;
            if (mNotificationBuy || mApplySuccess || mBuyFlag != 0) {
                finish();
            } else {
                ThemeLog.i(TAG, "onHomeKey showTryuseEndDialog");
                mDialogManager.showTryuseEndDialog();
            }
        }
    }

    @Override
    public void onPreviewBought(String id) {
        ThemeLog.v(TAG, "onPreviewBought pkgId:" + id + ", mTryUsePkgId:" + mTryUsePkgId);
        if (isFinishing()) {
            return;
        }
        if (TextUtils.equals(mTryUsePkgId, id)) {
            finish();
        }
    }

    @Override
    public void onCheckBoughtSuccess() {
        if (DeviceTypeUtils.isOverseas()) {
            if (null == mPaymentExService || !mPaymentExService.hasPaymentManager(mHashCode) || isFinishing()) {
                return;
            }
            mBuyFlag = 1;
            mPaymentExService.startAuthorize(mHashCode, mTryUsePkgId, mResType, mThemeItem.getPrice(), "own",
                    false);
        }
        if (!BusinessAbilityHelper.isPaymentManagerReleased(mHashCode) && !isFinishing()) {
            mBuyFlag = 1;
            BusinessAbilityHelper.startAuthorize(mHashCode, mTryUsePkgId, mThemeItem, "own", false);
        }
    }

    @Override
    public void onSkVerifyFail() {
        gotoResPreview();
    }

    @Override
    public void onPayFailed(String orderNumber) {
        if (DeviceTypeUtils.isOverseas()) {
            if (mDialogManager != null && !isFinishing() && !mTryUseEnding && !mRefundEnding) {
                logging.LogHelper.logAppended(new StringBuilder("onPayFailed transNo:").append(orderNumber)
                        .append(", mOrderNumber:"), mOrderNumber, TAG);
                if (TextUtils.equals(orderNumber, mOrderNumber) || ThemeUtils.isOverseas()) {
                    mUnionTaskId = -1;
                    mDialogManager.showTryuseEndDialog();
                }
            }
        } else {
            if (mDialogManager != null && !isFinishing() && !mTryUseEnding) {
                logging.LogHelper.logAppended(new StringBuilder("onPayFailed transNo:").append(orderNumber)
                        .append(", mOrderNumber:"), mOrderNumber, TAG);
                if (TextUtils.equals(orderNumber, mCpOrderNumber) || ThemeUtils.isOverseas()) {
                    mUnionTaskId = -1;
                    if (!mNotificationBuy) {
                        ThemeLog.d(TAG, "onPayFailed showTryuseEndDialog");
                        mDialogManager.showTryuseEndDialog();
                    } else {
                        finish();
                    }
                }
                if (mGetPaymentQuitTask != null && !mGetPaymentQuitTask.isCancelled()) {
                    mGetPaymentQuitTask.cancel(true);
                }
                String[] value = {ThemeUriUtils.getInstance().getPaymentQuitUri(mThemeItem, mCpOrderNumber)};
                mGetPaymentQuitTask = new GetPaymentQuitTask();
                ThreadManager.getInstance().postTask(mGetPaymentQuitTask, value);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ThemeLog.v(TAG, "onPause start.");
    }

    @Override
    public void onResApply() {
        ThemeLog.v(TAG, "onResApply");

        if (mHandler != null) {
            mHandler.removeMessages(MSG_FINISH);
            mHandler.sendEmptyMessageDelayed(MSG_FINISH, 150);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ThemeLog.v(TAG, "onResume start. hasRegister : "
                + hasRegister + ",  mReceiverManager not null :" + (mReceiverManager != null));
        // The uninstall-restore path has no dialog to show.
        if (!CommonUtils2.getInstance().isListEmpty(mRestoreIds)) {
            return;
        }
        androidx.compose.material.ripple.n_2.B(new StringBuilder("onResume: mTryUseEnding == "), mTryUseEnding,
                "ResTryUseEndActivity");
        // mIsLogining set means this resume is the return from the account page or from
        // jumpToPreview. A member tap parked for the account page runs again itself. Otherwise
        // mIsCheckBought forces buyResEx into its logged-out branch once. That second visit
        // either finishes or reshows the dialog. buyResIm does not read mIsCheckBought.
        if (mIsLogining) {
            if (mLoginReplay != null) {
                mLoginReplay.run();
            } else {
                mIsCheckBought = true;
                buyRes();
            }
            mIsLogining = false;
            mLoginReplay = null;
        } else {
            if (mBuyFlag != 0 || mInnerFrom == 1
                    || mInnerFrom == 2
                    || mFromTryuseNotification || mTryUseEnding || mDialogManager == null
                    || TryUseUtils.isThemeEditInUser()) {
                return;
            }
            if (!DeviceTypeUtils.isOverseas()) {
                androidx.profileinstaller.c_2.v(new StringBuilder("onResume showTryuseEndDialog"),
                        RefreshVipEventMessage.sVipPuySuccessFormH5, "ResTryUseEndActivity");
                if (RefreshVipEventMessage.sVipPuySuccessFormH5 && mHandler != null) {
                    RefreshVipEventMessage.sVipPuySuccessFormH5 = false;
                    mHandler.sendEmptyMessageDelayed(VIP_PUY_SUCCESS_FORM_H5,
                            RefreshVipEventMessage.sTryUseEndWait ? 3000 : 500);
                    RefreshVipEventMessage.sTryUseEndWait = false;
                    return;
                }
            }
            androidx.profileinstaller.c_2.v(new StringBuilder("onResume showTryuseEndDialog mFontDialogReStart = "),
                    mFontDialogReStart, "ResTryUseEndActivity");
            if (mFontDialogReStart && mHandler != null) {
                mFontDialogReStart = false;
                mHandler.sendEmptyMessageDelayed(FONT_DIALOG_RESTART,2000);
                return;
            }
            mDialogManager.showTryuseEndDialog();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogHelper.appendBooleanLogVerbose(new StringBuilder().append("onSaveInstanceState result:"), mApplySuccess, TAG);
        if (mApplySuccess) {
            outState.putBoolean("applySuccess", true);
        }
    }

    @Override
    public void onScreenOff() {
        ThemeLog.i(TAG, "onScreenOff dialog show:" + (mDialogManager != null && mDialogManager.dialogShowing()));
        if (TryUseUtils.isScreenOn(ThemeApp.getInstance()))
            return;
        if (isFinishing()) {
            return;
        }
        if (mDialogManager != null && mDialogManager.dialogShowing()) {
            ThemeLog.i(TAG, "onScreenOff dismiss try use dialog");
            mDialogManager.dismissDialog();
        }
    }

    @Override
    public void onScreenOn() {
        ThemeLog.i(TAG, "onScreenOn ");
    }

    @Override
    public void onStop() {
        super.onStop();
        ThemeLog.v(TAG, "onStop start.");
    }

    @Override
    public void onTollCountryVerifyFail() {
        gotoResPreview();
        ToastUtils.showToast(mContext, R.string.res_is_not_support_to_buy);
    }

    @Override
    public void reNewVip() {
        ThemeLog.i(TAG, "reNewVip : ");
        boolean isRetainState = mDialogManager != null
                && mDialogManager.getEndUseState() instanceof VipRetainState;
        if (BusinessAbilityHelper.isLogin()) {
            if (NetworkUtilities.isNetworkDisConnect()) {
                gotoResPreviewUseVipRes(false);
                if (isRetainState) {
                    finish();
                }
                return;
            } else {
                sendMsg(true);
                ResListUtils.gotoMembershipInterestsPage(mContext, 15, 10);
            }
            mDialogManager.dismissDialog();
            if (isRetainState) {
                finish();
            }
        } else {
            if (mIsLogining) {
                mIsLogining = false;
                ThemeLog.d(TAG, "reNewVip showTryuseEndDialog");
                if (!mNotificationBuy){
                    mDialogManager.showTryuseEndDialog();
                } else {
                    finish();
                }
            } else {
                mIsLogining = true;
                mLoginReplay = this::reNewVip;
                BusinessAbilityHelper.toVivoAccount(this);
            }
        }
    }

    @Override
    public void refundEnd() {
        boolean inLockTaskMode = ApplyThemeHelper.isInLockTaskMode();
        ThemeLog.v(TAG, "tryUseEnd id:" + mTryUsePkgId + ", " + inLockTaskMode);
        if (inLockTaskMode) {
            mDialogManager.showTryuseEndDialog();
            AccountUtils.toVivoAccount(this);
            ThemeLog.v(TAG, "tryUseEnd in locktaskmode ignore.");
            return;
        }
        mRefundEnding = true;
        ThemeUtils.forceStopPkg(this, GetRunningTask.VIVOUNION_PKG_NAME);
        if (mResApplyManager == null) {
            mResApplyManager = new ResApplyManager(mContext, true);
        }
        int defaultType = 1;
        // With no refunded types the first type counts as 1.
        if (mNeedEndTypes != null && !mNeedEndTypes.isEmpty()) {
            defaultType = mNeedEndTypes.get(0);
        }
        if (defaultType == 1 || defaultType == 9) {
            Window window = getWindow();
            if (window != null) {
                // Reading the wallpaper is tried on API 33 and later or when storage read
                // permission is granted.
                if (Build.VERSION.SDK_INT >= 33
                        || ThemeUtils.isPermissionGranted(ThemeApp.getInstance(), "android.permission.READ_EXTERNAL_STORAGE")) {
                    Drawable wallpaperInUseDrawable = WallpaperManager.getInstance(this).getDrawable();
                    window.setBackgroundDrawable(wallpaperInUseDrawable);
                }
            }
        }
        mResApplyManager.setEndTryUse(false);
        mResApplyManager.startRestoreRefundUseTypes(mNeedEndTypeAndItems, mNeedEndTypes);
        mApplySuccess = true;
        ReflectionUnit.reflectStatusBarManager("DISABLE_NONE");
    }

    @Override
    public void reportShowDialog() {
        if (mThemeItem != null) {
            if (DeviceTypeUtils.isOverseas()) {
                DataReporter.getInstance().reportTryUserDialogExpose(mThemeItem.getResId(), mThemeItem.getCategory());
                return;
            }
            VivoDataReporter.getInstance()
                    .reportResTryUseEndDialogExpose(mThemeItem.getResId(), mThemeItem.getName(), mVipStatus);
        }
    }

    @Override
    public void runningTaskState(boolean top, int taskId) {
        if (mDialogManager != null && !mDialogManager.dialogShowing()
                && !isFinishing() && !mTryUseEnding && !mVipUseEnding) {
            mGetRunningTasking = false;
            ThemeLog.v(TAG, "runningTaskState " + top + ", " + taskId);
            if (taskId > 0) {
                mUnionTaskId = taskId;
            }
            if (top && mUnionTaskId != -1 && !DialogUtils.dialogShowing) {
                TryUseUtils.removeUnionTask(mContext, mUnionTaskId);
                mUnionTaskId = -1;
                if (!mNotificationBuy) {
                    ThemeLog.d(TAG, "runningTaskState showTryuseEndDialog");
                    mDialogManager.showTryuseEndDialog();
                }
            } else {
                sendMsg(false);
            }
        }
    }

    public void setApplySuccess(boolean applySuccess) {
        mApplySuccess = applySuccess;
    }

    @Override
    public void tryUseEnd() {
        boolean inLockTaskMode = ApplyThemeHelper.isInLockTaskMode();
        ThemeLog.i(TAG, "tryUseEnd id:" + mTryUsePkgId + ", " + inLockTaskMode);
        if (mThemeItem != null) {
            VivoDataReporter.getInstance().reportResTryUseEndDialogClick(
                    mThemeItem.getResId(), mThemeItem.getName(), 0, mVipStatus);
            BusinessAbilityHelper.canelNotification(mThemeItem.getCategory());
            // For list type 15 with USB test items saved, the saved keys for theme (category 1) or
            // clock (category 7) are removed on a worker thread.
            if (mThemeItem.getListType() == 15 && getSpThemeItem()) {
                ThreadManager.getInstance().postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        int category = mThemeItem.getCategory();
                        if (category == 1) {
                            deleteSpTthemeItem();
                        } else if (category == 7) {
                            deleteSpCthemeItem();
                        }
                    }
                });
            }
        }
        if (inLockTaskMode) {
            // The dialog is shown unless the start was both a notification buy and a trial
            // notification.
            if (!mNotificationBuy || !mFromTryuseNotification) {
                if (mDialogManager != null) {
                    if (!isFinishing() && !isDestroyed()) {
                        mDialogManager.showTryuseEndDialog();
                    } else {
                        ThemeLog.e(TAG, "tryUseEnd showTryuseEndDialog is error activity not running");
                    }
                }
            }
            BusinessAbilityHelper.toVivoAccount(this);
            ThemeLog.v(TAG, "tryUseEnd in locktaskmode ignore.");
            return;
        }
        if (mResType == 7) {
            mApplySuccess = ApplyThemeHelper.tryUseEndClock(this, mResType, mTryUsePkgId, mEndNow);
            if (mApplySuccess) {
                return;
            }
        }
        if (mResApplyManager == null) {
            mResApplyManager = new ResApplyManager(mContext, true);
        } else {
            mResApplyManager.setEndTryUse(true);
        }
        mResApplyManager.setRestoreResType(mResType);
        if (mResType == 1) {
            showTryUseBg();
        }
        mTryUseEnding = true;
        ThemeUtils.forceStopPkg(this, GetRunningTask.VIVOUNION_PKG_NAME);
        DataGatherUtils.reportTryUseApplyEndInfo(mContext, mResType, -100, "-100", mTryUsePkgId);

        BusinessAbilityHelper.releaseCallback(mHashCode);

        ThemeItem preItem = ThemeUtils.getThemeItem(this, mPrePkgId, mPreResType);
        ThemeLog.i(TAG, "tryUseEnd--1-mPrePkgId: " + mPrePkgId + "; mPreResType:" + mPreResType + ", themeItem:"
                + preItem);
        // When the saved previous id gives no item, the id is looked up again for the trial's own
        // type.
        if (preItem == null) {
            mPrePkgId = TryUseUtils.getPreApplyId(this, mResType, mTryUsePkgId);
            preItem = ThemeUtils.getThemeItem(this, mPrePkgId, mResType);
            checkThemeItemNull(preItem);
            ThemeLog.i(TAG, "tryUseEnd--2-themeItem:" + preItem);
        }
        Map<Integer, DisassembleApplyItem> disassembleApplyItemMap = DisassembleApplyUtils.getDisassembleApplyItemMap(true);
        Map<Integer, DisassembleApplyItem> advanceItem = null;
        // Disassemble restore items are gathered when the type supports them or the previous item
        // has category 10. isDeleted is true only when neither the item nor the database has a
        // path for the trial resource.
        if (disassembleApplyItemMap != null && (DisassembleApplyUtils.isSupportDisassembleRestoreRes(mResType)
                || (preItem != null && preItem.getCategory() == 10))) {
            int preDelResCondition = 115;
            boolean isDeleted = TextUtils.isEmpty(mThemeItem.getPath())
                    && TextUtils.isEmpty(ResDbUtils.queryResPath(ThemeApp.getInstance(),
                    mThemeItem.getCategory(), mThemeItem.getPackageId()));
            advanceItem = DisassembleApplyUtils.getDisassembleApplyItemRestoreItems(
                    disassembleApplyItemMap, preDelResCondition, isDeleted, preItem, mResType);
        }

        boolean isThemeBatchDeletion = (mInnerFrom == 2) && mResType == 1;
        ThemeLog.i(TAG, "tryUseEnd--2-mPrePkgId: " + mPrePkgId + "; mPreResType:" + mPreResType + ", themeItem:"
                + preItem + "isThemeBatchDeletion = " + isThemeBatchDeletion);
        // Official files are restored with the gathered items when a backup exists or no previous
        // item was found, unless this is a batch theme deletion.
        if ((ThemeUtils.hasBackupOfficial() || preItem == null) && advanceItem != null && !isThemeBatchDeletion) {
            BackupAndRestoreHelper.removeOfficialFilesBeforeTryUseEnd();
            ThemeLog.i(TAG, "ready to restore official files");
            mResApplyManager.restoreOfficial(ThemeApp.getInstance(), advanceItem);
            EventBus.getDefault().post(
                    new ResTryuseEventMessage(mThemeItem.getPackageId(), mResType));
        } else if (preItem != null && !isThemeBatchDeletion) {
            ResApplyManager.Result result = ResApplyManager.Result.SUCCESS;
            if (4 == mResType) {
                result = mResApplyManager.startRestoreFont(mThemeItem, preItem);
            } else {
                boolean exitActivity = false;
                // A previous DIY item of type 10 has its backed-up desktop wallpaper removed, and
                // the official restore below is then forced.
                if (mPreResType == 10 && BusinessAbilityHelper.hasTryDiyItem(preItem)) {
                    try {
                        File file = new File(BackupAndRestoreHelper.backupDesktopWallpaperPath);
                        if (file.exists()) {
                            ApplyThemeUtils.chmodFile(file);
                            ApplyThemeUtils.rmFile(file);
                        }
                    }catch (Exception e){
                        app.format.TextHelper.logException(e, new StringBuilder("error:"), TAG);
                    }
                    exitActivity = true;
                }
                // Types 1, 18 and 20 without disassemble items restore the official files and
                // return here.
                if ((1 == mResType || 18 == mResType || 20 == mResType)
                        && (advanceItem == null || exitActivity)) {
                    BackupAndRestoreHelper.removeOfficialFilesBeforeTryUseEnd();
                    ThemeLog.i(TAG, "ready to restore official files");
                    mResApplyManager.restoreOfficial(mContext);
                    EventBus.getDefault().post(
                            new ResTryuseEventMessage(mThemeItem.getPackageId(), mResType));
                    return;
                }
                preItem.setDisassembleApplyItems(advanceItem);
                // The previous item is applied with the disassemble items attached; mEndNow asks
                // startApply for mode 1.
                result = mResApplyManager.startApply(preItem, mEndNow ? 1 : 0);
            }
            if (result == ResApplyManager.Result.SUCCESS) {
                mApplySuccess = true;
                ResTryuseEventMessage message = new ResTryuseEventMessage(mThemeItem.getPackageId(), mResType);
                EventBus.getDefault().post(message);
            }
            ReflectionUnit.reflectStatusBarManager("DISABLE_NONE");
        } else {
            boolean exitActivity = false;
            if (mResType == 1) {
                // Batch theme deletion restores the default official theme with end-trial turned
                // off.
                if(isThemeBatchDeletion){
                    ThemeLog.i(TAG, "isThemeBatchDeletion ready to restore default official files");
                    mResApplyManager.setEndTryUse(false);
                    mResApplyManager.restoreDefaultOfficial(mContext, false);
                } else if (ThemeUtils.hasBackupOfficial()) {
                    // The progress dialog is rebuilt on the app's main handler before the official
                    // files are restored.
                    ThemeApp.getInstance().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            ThemeLog.i(TAG, "doApply initProgressDialog");
                            mResApplyManager.releasePreProgressDialog();
                            mResApplyManager.initRemoteProgressDialog(R.string.tryuse_end);
                        }
                    });
                    BackupAndRestoreHelper.removeOfficialFilesBeforeTryUseEnd();
                    ThemeLog.i(TAG, "ready to restore official files");
                    mResApplyManager.restoreOfficial(mContext);
                } else {
                    ThemeLog.i(TAG, "ready to restore default official files");
                    mResApplyManager.restoreDefaultOfficial(mContext);
                }
            } else {
                mErrorInfo = "themeItem which try to restore is null, exit activity";
                ThemeLog.d(TAG, "themeItem which try to restore is null, exit activity");
                exitActivity = true;
            }
            ReflectionUnit.reflectStatusBarManager("DISABLE_NONE");
            if (exitActivity) {
                finish();
            }
        }
    }

    private void checkThemeItemNull(ThemeItem preItem) {
        ThemeLog.i(TAG, "checkThemeItemNull mPrePkgId: " + mPrePkgId + "; mPreResType:" + mPreResType +
                ", themeItem:"
                + preItem);
        if (!DeviceTypeUtils.isOverseas() && preItem == null && mResType == 4
                && TextUtils.equals(mPrePkgId, "1")) {
            ThemeLog.i(TAG, "tryUseEnd--2 default font themeItem");
            preItem = new ThemeItem();
            preItem.setCategory(4);
            preItem.setIsInnerRes(true);
            preItem.setPackageId("1");
            preItem.setSysFontResPath("/system/fonts/DroidSansFallbackBBK.ttf");
            preItem.setRight("free");
        }
    }

    /**
     * 更新资源的显示价格
     */
    @Override
    public void updatePrice(ThemeItem themeItem) {
        if (mThemeItem != null) {
            mThemeItem.setPrice(themeItem.getPrice());
            mThemeItem.setPrePrice(themeItem.getPrePrice());
            mThemeItem.setDisCountsList(themeItem.getDisCountsList());
            ThemeLog.i(TAG, "updatePrice: Price == " + mThemeItem.getPrice() + " PrePrice == " + mThemeItem.getPrePrice());
        }
    }

    /**
     * Overseas coin balance reply. A balance that is not a number is stored as "0". Example with
     * price "3": a balance of "5" or a negative value loads the order, while "2" closes the pay
     * dialog and opens the preview instead. The loading view is removed in every case.
     */
    public void queryTicon(String ticon, boolean b){
        ThemeLog.d(TAG, "queryTicon: account = " + ticon + " ;price = " + mThemeItem.getPrice());
        tBalance = ticon;
        try {
            Float.valueOf(ticon);
        }catch (NumberFormatException e) {
            tBalance = "0";
        }
        if (MathUtils.numAEqualsOrBiggerNumB(ticon,mThemeItem.getPrice()) || MathUtils.isFloatLessThanZero(tBalance)){
            if (ThemeUtils.isOverseas()) {
                mPaymentExService.startLoadPayOrder(
                        mHashCode, mThemeItem, this, 3, null, null,mRequestAiItem);
            } else {
                mPaymentExService.startCheckPointDeductInfo(mHashCode, mContext, mThemeItem);
            }
        } else {
            mPaymentExService.dismissPayDialog(mHashCode);
            jumpToPreview();
        }
        onRemoveLoadingView();
    }

    @Override
    public void useVipRes() {
        ThemeLog.i(TAG, "useVipRes");
        if (mThemeItem != null) {
            VivoDataReporter.getInstance().reportResTryUseEndDialogClick(
                    mThemeItem.getResId(), mThemeItem.getName(), 6, mVipStatus);
        }
        if (mResApplyManager == null) {
            mResApplyManager = new ResApplyManager(mContext, false);
        } else {
            mResApplyManager.setEndTryUse(false);
        }
        Map<Integer, DisassembleApplyItem> disassembleApplyItemMap = DisassembleApplyUtils.getDisassembleApplyItemMap(true);
        ArrayList<Integer> vipUseEndTypes = new ArrayList<>();
        if (disassembleApplyItemMap != null) {
            ArrayList<Integer> disassembleApplyTypes = DisassembleApplyUtils.getAllDisassembleApplyTypes(true);
            for (int i = 0; i < disassembleApplyTypes.size(); i++) {
                DisassembleApplyItem disassembleApplyItem = disassembleApplyItemMap.get(disassembleApplyTypes.get(i));
                if (disassembleApplyItem != null) {
                    com.vivo.wallet.pay.plugin.model.PluginUtils.appendIntAndInfo(new StringBuilder("useVipRes: useType = ")
                            .append(disassembleApplyItem.useType).append(" usePackId = ")
                            .append(disassembleApplyItem.usePackId).append(" packageId = ")
                            .append(mThemeItem.getPackageId()).append(" disassembleType"),
                            disassembleApplyItem.disassembleApplyResType, "ResTryUseEndActivity");
                    if ((disassembleApplyItem.useType == 115
                            || disassembleApplyItem.useType == 117)
                            && TextUtils.equals(disassembleApplyItem.usePackId, mThemeItem.getPackageId())) {
                        disassembleApplyItem.useType = 116;
                    }
                    vipUseEndTypes.add(disassembleApplyItem.disassembleApplyResType);
                }
            }
            mThemeItem.setDisassembleApply(true);
            mThemeItem.setDisassembleApplyTypeArray(vipUseEndTypes);
            mThemeItem.setDisassembleApplyItems(disassembleApplyItemMap);
        }
        mThemeItem.setIntendedForVipUse(true);
        mResApplyManager.startApply(mThemeItem, 0);
    }

    @Override
    public void vipRetain(boolean finish) {
        if (mNeedEndVipUseTypes != null && mNeedEndVipUseTypes.size() > 0) {
            ThemeLog.d(TAG, "perform vipRetain," + mNeedEndVipUseTypes.toString());
            for (int i =0; i< mNeedEndVipUseTypes.size(); i++) {
                int type = mNeedEndVipUseTypes.get(i);
                String name = TryUseUtils.getTryUseId(this, type);
                TryUseUtils.saveVipRetainId(type, name);
            }
        }
        if (finish) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void vipRefreshEvent(final RefreshVipEventMessage event) {
        if (event.refreshType == RefreshVipEventMessage.REFRESH_TYPE_VIP_END_DIALOG_BUY_VIP_SUCCESS_USE) {
            gotoResPreviewUseVipRes(true);
            finish();
        } else if (event.refreshType == RefreshVipEventMessage.REFRESH_TYPE_BUY_VIP_FAIL_BUY) {
            gotoResPreviewUseVipRes(false, CommonUtils2.getInstance().isFold());
            if (mDialogManager != null) {
                ThemeLog.d(TAG, "vipRefreshEvent showTryuseEndDialog");
                mDialogManager.showTryuseEndDialog();
            }
        } else if(event.refreshType == RefreshVipEventMessage.REFRESH_TYPE_VIP_END_DIALOG_BUY_VIP_SUCCESS_USER) {
            gotoResPreviewUseVipRes(false);
            ThemeLog.i(TAG, " vipRefreshEvent : endTime == " + event.endTime);
            TryUseUtils.extendVipEndTimerIfNeed(this, event.endTime);
            finish();
        }
    }

    /**
     * 开始回收免vip试用的所有资源
     */
    @Override
    public void vipUseEnd() {
        boolean inLockTaskMode = ApplyThemeHelper.isInLockTaskMode();
        ThemeLog.i(TAG, "vipUseEnd info:" + mNeedEndVipUseTypes.toString() + ", " + inLockTaskMode);
        if (inLockTaskMode) {
            mDialogManager.showTryuseEndDialog();
            BusinessAbilityHelper.toVivoAccount(this);
            ThemeLog.v(TAG, "VIP use end in lockTaskMode, just ignore");
            return;
        }
        mVipUseEnding = true;
        ThemeUtils.forceStopPkg(this, GetRunningTask.VIVOUNION_PKG_NAME);
        if (mResApplyManager == null) {
            mResApplyManager = new ResApplyManager(mContext, true, true, false, mNeedEndVipUseTypes);
        } else {
            mResApplyManager.setEndTryUse(true);
            mResApplyManager.setVipUseEndTypes(mNeedEndVipUseTypes);
        }
        mResApplyManager.setRestoreResType(mResType);
        if (mNeedEndVipUseTypes.contains(Integer.valueOf(1))) {
            Window window = getWindow();
            if (window != null) {
                Drawable wallpaperInUseDrawable = WallpaperManager.getInstance(this).getDrawable();
                window.setBackgroundDrawable(wallpaperInUseDrawable);
            }
        }
        BusinessAbilityHelper.releaseCallback(mHashCode);
        boolean applyResult = mResApplyManager.startRestoreVipUseTypes(true);
        mApplySuccess = true;
        ReflectionUnit.reflectStatusBarManager("DISABLE_NONE");
        if (!applyResult) {
            mErrorInfo = "startRestoreVipUseTypes fail, just exit";
            ThemeLog.i(TAG, "startRestoreVipUseTypes fail, just exit");
            finish();
        }
    }

    @Override
    public void vipStatus(MemberInformationQuery.MemberData memberData, boolean isVipRes) {
        this.isVipRes = isVipRes;
        if (memberData == null) {
            mVipStatus = "1";
        } else {
            isVipUser = memberData.isValid() && memberData.isActivated();
            boolean isNoExpired = memberData.isValid() && !memberData.isActivated();
            if (memberData.getEndTime() != 0 && memberData.getEndTime() < System.currentTimeMillis() && !memberData.isValid()) {
                mVipStatus = "4";
            } else if (!memberData.isValid() && !memberData.isActivated()) {
                mVipStatus = "3";
            } else if (isVipUser) {
                mVipStatus = "2";
            } else if (isNoExpired) {
                mVipStatus = "1";
            }
        }
    }

    private void gotoResPreviewUseVipRes(boolean flag) {
        gotoResPreviewUseVipRes(flag, false);
    }

    /**
     * Opens the preview for the VIP resource with the lowest ending type, or the trial item when
     * no VIP types exist. The immersion route is preferred when enabled, with a fixed class name
     * if a route is missing. CLEAR_TOP and SINGLE_TOP reuse an open preview, and request 30000
     * comes back to onActivityResult. needPullUp forwards the extras initData reads and finishes
     * this activity.
     */
    private void gotoResPreviewUseVipRes(boolean flag, boolean needPullUp) {
        ThemeItem item;
        if (mNeedEndVipUseTypes != null && mNeedEndVipUseTypes.size() > 0) {
            item = getGotoVipResItem();
        } else {
            item = ThemeUtils.getThemeItem(mContext, mTryUsePkgId, mResType);
        }
        if (item != null && mContext instanceof Activity) {
            item.setUsage(true);
            Intent intent = null;
            if (CommonUtils2.getInstance().goToImmersionPreview()) {
                Class photoClass = RouteNavigator.getRouteClass("/BizCommon/ImmersionResPreviewActivity");
                if (photoClass != null) {
                    intent = new Intent(mContext, photoClass);
                } else {
                    ThemeLog.e(TAG, "gotoResPreviewUseVipRes err, immersionPreviewClass is null");
                    intent = new Intent();
                    intent.setClassName(ThemeConstants.getThemePackageName(),
                        "com.evmerel.theme.ImmersionResPreviewActivity");
                }
            } else {
                Class resPreviewClass = RouteNavigator.getRouteClass("/BizCommon/ResPreview");
                if (resPreviewClass != null) {
                    intent = new Intent(mContext, resPreviewClass);
                } else {
                    ThemeLog.e(TAG, "gotoResPreviewUseVipRes err : RES_PREVIEW_ACTIVITY is null");
                    intent = new Intent();
                    intent.setClassName(ThemeConstants.getThemePackageName(),
                            "com.evmerel.theme.ResPreview");
                }
            }
            intent.putExtra("resType", mResType);
            intent.putExtra("listType", 1);
            intent.putExtra("themeItem", item);
            if (flag) {
                intent.putExtra("useVipRes", true);
            }
            if (needPullUp) {
                intent.putExtra("needPullUpEndActivity", true);
                intent.putIntegerArrayListExtra("vip_use_condition", mNeedEndVipUseTypes);
                intent.putExtra("endNow", mEndNow);
                intent.putExtra("forceRecycleVipUse", mForceRecycleVipUse);
                if (mVipRetentionVO != null) {
                    intent.putExtra("vipResRetainInfo", mVipRetentionVO);
                }
                Object data = ThemeUtils.getThemeSerializableExtra(mIntent, "memberData");
                if (data instanceof MemberInformationQuery.MemberData) {
                    intent.putExtra("memberData", (MemberInformationQuery.MemberData) data);
                }
                intent.putExtra("membershipPrice", mIntent.getIntExtra("membershipPrice", -1));
            }
            // Nothing opens when no item is found.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            ((Activity) mContext).startActivityForResult(intent, 30000);
            if (needPullUp) {
                finish();
            }
        }
    }

    /**
     * Restores the default official theme and finishes, only when no apply manager exists yet.
     */
    private void cloudRecoveryDefaultOfficialTheme() {
        ThemeLog.v(TAG, "cloudRecoveryDefaultOfficialTheme");
        if (mResApplyManager == null) {
            mResApplyManager = new ResApplyManager(this, false);
            mResApplyManager.restoreDefaultOfficial(this);
            finish();
        }
    }

    /**
     * The callback is reset before cancelling so a finishing task cannot call runningTaskState;
     * clearing the flag lets sendMsg schedule again.
     */
    private void exitGetRunningTask() {
        if (mGetRunningTask != null) {
            mGetRunningTask.resetCallback();
            if (!mGetRunningTask.isCancelled()) {
                mGetRunningTask.cancel(true);
            }
            mGetRunningTask = null;
        }
        mGetRunningTasking = false;
    }

    private void existGetPaymentQuitTask() {
        // 删除原来的队列任务
        if (mGetPaymentQuitTask != null && !mGetPaymentQuitTask.isCancelled()) {
            mGetPaymentQuitTask.cancel(true);
        }
    }

    /**
     * Uses the smallest ending type; example: [4, 1, 9] gives 1. Collections.min throws on an
     * empty list, so callers check the size first.
     */
    private ThemeItem getGotoVipResItem() {
        int resType = Collections.min(mNeedEndVipUseTypes);
        ThemeLog.i(TAG, "getGotoVipResItem : mNeedEndVipUseTypes == " + mNeedEndVipUseTypes.toString());
        ThemeLog.i(TAG, "getGotoVipResItem : resType == " + resType);
        String vipUseThemeId = JsonUtils.getVipUseId(resType);
        androidx.profileinstaller.c_2.q("getGotoVipResItem: vipUseThemeId == ", vipUseThemeId, "ResTryUseEndActivity");
        return ThemeUtils.getThemeItem(mContext, vipUseThemeId, resType);
    }

    /**
     * Maps each refunded category to its items; a repeated category keeps the last entry, and null
     * or empty input gives an empty array.
     */
    private SparseArray<ArrayList<ThemeItem>> getNeedEndItemsByVo(RefundedResVO resVO) {
        SparseArray<ArrayList<ThemeItem>> typeItems = new SparseArray<>();
        if (resVO != null && resVO.getSize() > 0) {
            for (RefundedResDetailVO item : resVO.getList()) {
                typeItems.put(item.getCategory(), item.getNeedEndItems());
            }
        }
        return typeItems;
    }

    /**
     * Parses the saved theme and clock items from JSON; a parse error is printed and leaves the
     * fields as before. Returns true when either item has list type 15.
     */
    private boolean getSpThemeItem() {
        boolean isContains = false;
        try {
            usbSharedPreferences = mContext.getSharedPreferences("usbResTest", 0);
            String spTThemeItem = (String) UsbResParamUtil.getParam(mContext, "spTThemeItem", "");
            String spCThemeItem = (String) UsbResParamUtil.getParam(mContext, "spCThemeItem", "");
            if (!TextUtils.isEmpty(spTThemeItem)) {
                tThemeItem = GsonUtil.json2Bean(spTThemeItem, ThemeItem.class);
            }
            if (!TextUtils.isEmpty(spCThemeItem)) {
                cThemeItem = GsonUtil.json2Bean(spCThemeItem, ThemeItem.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if ((tThemeItem != null && tThemeItem.getListType() == 15)
                || (cThemeItem != null && cThemeItem.getListType() == 15)) {
            isContains = true;
        }
        return isContains;
    }

    /**
     * Closes the pay dialog and opens the buy page through TryUseUtils.buyTheme; does nothing when
     * the manager is gone or the activity is finishing.
     */
    private void gotoResPreview() {
        if (!DeviceTypeUtils.isOverseas()) {
            if (BusinessAbilityHelper.isPaymentManagerReleased(mHashCode) || isFinishing()) {
                return;
            }
            BusinessAbilityHelper.dismissPayDialog(mHashCode);
            TryUseUtils.buyTheme(mContext, mTryUsePkgId, mResType);
        } else {
            if (null != mPaymentExService && mPaymentExService.hasPaymentManager(mHashCode) && !isFinishing()) {
                mPaymentExService.dismissPayDialog(mHashCode);
                TryUseUtils.buyTheme(mContext, mTryUsePkgId, mResType);
            }
        }
    }

    private void deleteSpTthemeItem() {
        if (mContext != null && tThemeItem != null) {
            UsbResParamUtil.deleteParam(mContext, "spTThemeItem");
            UsbResParamUtil.deleteParam(mContext, "themePackageId");
        }
    }

    private void deleteSpCthemeItem() {
        if (mContext != null && cThemeItem != null) {
            UsbResParamUtil.deleteParam(mContext, "clockPackageId");
            UsbResParamUtil.deleteParam(mContext, "spCThemeItem");
            UsbResParamUtil.deleteParam(mContext, "clockBigPackageId");
        }
    }

    /**
     * Reads every extra the later paths use. It returns early, setting mApplySuccess, when another
     * resource than the trial is in use and the current theme is not official, so onCreate
     * finishes. In that case no dialog manager or domestic payment manager is built. Otherwise it
     * picks the dialog state and builds the dialog manager around it.
     */
    private void initData() {
        if (mIntent != null) {
            boolean isVipUseEnd = false;
            mFromTryuseNotification = mIntent.getBooleanExtra("notificationTryuse", false);
            if (mFromTryuseNotification) {
                VivoDataReporter.getInstance().reportTryuseNotificationClick(1);
                ThemeUtils.setKeepNightMode(true);
            }
            mEndNow = mIntent.getBooleanExtra("endNow", false);
            mNotificationBuy = mIntent.getBooleanExtra("notificationBuy", false);
            mResType = mIntent.getIntExtra("resType", 1);
            mInnerFrom = mIntent.getIntExtra("innerFrom", 0);
            mIsRefund = SecureUtils.getBooleanExtra(mIntent, "isRefund", false);
            RefundedResVO resVO = (RefundedResVO) mIntent.getSerializableExtra("try_use_end_array");
            mNeedEndTypeAndItems = getNeedEndItemsByVo(resVO);
            ThemeLog.d(TAG, "resVO IS " + resVO + ", mNeedEndTypeAndItems is " + mNeedEndTypeAndItems);
            mNeedEndVipUseTypes = mIntent.getIntegerArrayListExtra("vip_use_condition");
            mForceRecycleVipUse = mIntent.getBooleanExtra("forceRecycleVipUse", true);
            Object retainInfo = ThemeUtils.getThemeSerializableExtra(mIntent, "vipResRetainInfo");
            if (retainInfo instanceof ResourceRetentionVO) {
                mVipRetentionVO = (ResourceRetentionVO) retainInfo;
            }
            if (mNeedEndVipUseTypes != null && mNeedEndVipUseTypes.size() > 0
                    && CommonUtils2.getInstance().isSupportVip()) {
                isVipUseEnd = true;
            }
            mPreResType = mResType;
            mRequestAiItem = new RequestAiItem(true);
            mPaymentExService = RouteNavigator.getService(PaymentExService.class);
            if (mPaymentExService != null) {
                mPaymentExService.constructPaymentManager(mHashCode, this, true, true, 4, 99);
            }
            IEndUseState state = null;
            // Types 18 and 20 take the previous type from disassemble items 111 and 118, and a
            // restoreResType of 0 falls back to 1.
            if (mResType == 18 || mResType == 20) {
                Map<Integer, DisassembleApplyItem> disassembleApplyItemMap =
                        DisassembleApplyUtils.getDisassembleApplyItemMap();
                if (disassembleApplyItemMap != null) {
                    DisassembleApplyItem restoreItem = null;
                    if (mResType == 18) {
                        restoreItem = disassembleApplyItemMap.get(111);
                    } else if (mResType == 20) {
                        restoreItem = disassembleApplyItemMap.get(118);
                    }
                    if (restoreItem != null) {
                        mPreResType = restoreItem.restoreResType;
                        if (mPreResType == 0) {
                            mPreResType = 1;
                        }
                    }
                }
            }
            androidx.profileinstaller.c_2.v(new StringBuilder("initData mPreResType=").append(mPreResType)
                    .append(", mEndNow=").append(mEndNow).append(", mNotificationBuy=").append(mNotificationBuy)
                    .append(", mResType=").append(mResType).append(", mInnerFrom=").append(mInnerFrom)
                    .append(", mForceRecycleVipUse="), mForceRecycleVipUse, "ResTryUseEndActivity");
            Object themeItemExtra = ThemeUtils.getThemeSerializableExtra(mIntent, "themeItem");
            if (themeItemExtra instanceof ThemeItem) {
                mThemeItem = (ThemeItem) themeItemExtra;
            }
            if (mThemeItem != null) {
                mResType = mThemeItem.getCategory();
                mTryUsePkgId = mThemeItem.getPackageId();
                mResName = mThemeItem.getName();
                mThemeItem.getResId();
                mThemeItem.getPackageId();
                String curUsePkgId = ThemeUtils.getCurrentUseId(mResType, true, true);
                ThemeLog.v(TAG, "initData curUsePkgId:" + curUsePkgId + ", mTryUsePkgId:" + mTryUsePkgId);
                boolean curThemeIsOfficial = ThemeUtils.isCurThemeIsOfficial();
                if (!TextUtils.equals(curUsePkgId, mTryUsePkgId) && !curThemeIsOfficial) {
                    mApplySuccess = true;
                    return;
                }
            }
            Object memberDataExtra = ThemeUtils.getThemeSerializableExtra(mIntent, "memberData");
            MemberInformationQuery.MemberData memberData = null;
            if (memberDataExtra instanceof MemberInformationQuery.MemberData) {
                memberData = (MemberInformationQuery.MemberData) memberDataExtra;
            }
            int membershipPrice = mIntent.getIntExtra("membershipPrice", -1);
            // For types 1, 18 and 20 a pre-apply id recorded under type 10 wins; otherwise the id
            // for mPreResType is used.
            if (mResType == 1 || mResType == 18 || mResType == 20) {
                mPrePkgId = TryUseUtils.getPreApplyId(this, 10, mTryUsePkgId);
                if (!TextUtils.isEmpty(mPrePkgId)) {
                    mPreResType = 10;
                } else {
                    mPrePkgId = TryUseUtils.getPreApplyId(this, mPreResType, mTryUsePkgId);
                }
            }
            BusinessAbilityHelper.constructPaymentManager(mHashCode, this, true, true);
            // VIP retention needs recycling not forced and a retention record that allows it;
            // other VIP ends use VipUseEndState, and trials use TryUseEndState.
            if (isVipUseEnd) {
                if (!mForceRecycleVipUse && mVipRetentionVO != null
                        && mVipRetentionVO.isAllowResourceRetention()) {
                    state = new VipRetainState(this, mNeedEndVipUseTypes, mVipRetentionVO);
                } else {
                    state = new VipUseEndState(this, mNeedEndVipUseTypes, memberData, membershipPrice);
                }
            } else if (mThemeItem != null) {
                state = new TryUseEndState(this, mThemeItem, mThemeItem.getListType(), memberData, membershipPrice);
            }
            if (state != null) {
                state.setCallback(this);
            }
            mDialogManager = new ResTryUseEndDialogManager(state);
            mDialogManager.setRefundEndCallback(this);
            mFinishThemePreviewManager = new PreviewFinishHelper(this);
            TryUseUtils.isTryUseEndDialogShowing = true;
            logging.LogHelper.logAppended(new StringBuilder("initData mPreResType:").append(mPreResType).append(",mPrePkgId:")
                    .append(mPrePkgId).append(", mTryUsePkgId:"), mTryUsePkgId, TAG);
        }
    }

    /*
     * 初始化需要结束使用的退款资源类型
     */
    private void initNeedRefundTypes() {
        if (mNeedEndTypes == null) {
            mNeedEndTypes = new ArrayList<>();
            for (int resType : ResApplyManager.PAY_RES_TYPES) {
                ArrayList<ThemeItem> items = mNeedEndTypeAndItems.get(resType);
                if (items != null && items.size() > 0) {
                    mNeedEndTypes.add(resType);
                }
            }
        }
    }

    /**
     * Finds the first running task whose top activity belongs to packageName. A negative displayId
     * is replaced by the focused screen. The task is moved only when both a task and a display
     * were found.
     */
    private void moveAppToDisplay(String packageName, int displayId) {
        ArrayList<ActivityManager.RunningAppProcessInfo> appList = new ArrayList<ActivityManager.RunningAppProcessInfo>();
        ArrayList<ActivityManager.RunningTaskInfo> taskList = new ArrayList<ActivityManager.RunningTaskInfo>();
        TryUseUtils.getRunningInfo(appList, taskList);
        int taskId = -1;
        for (ActivityManager.RunningTaskInfo task : taskList) {
            if (task == null) {
                continue;
            }
            ComponentName componentName = task.topActivity;
            if (componentName == null) {
                continue;
            }
            ThemeLog.d(TAG, "topActivity is " + componentName.getPackageName());
            if (TextUtils.equals(packageName, componentName.getPackageName())) {
                taskId = task.id;
                break;
            }
        }
        if (displayId < 0) {
            displayId = ThemeUtils.getFocusScreenId(ThemeApp.getInstance());
        }
        if (taskId != -1 && displayId >= 0) {
            ThemeLog.d(TAG, "Move package " + packageName + " to display " + displayId);
            moveTaskToDisplay(taskId, displayId, mdm);
        }
    }

    private void moveTaskToDisplay(int taskId, int displayId, Object multiDisplayManager) {
        try {
            // The move goes through reflection with a null string argument; any failure is printed
            // and ignored.
            Method method = MultiDisplayManager.class.getDeclaredMethod("moveTaskToDisplay", new Class[] {
                    int.class, String.class, int.class});
            method.setAccessible(true);
            method.invoke(multiDisplayManager, taskId, null, displayId);
            ThemeLog.v(TAG, "moveTaskToDisplay taskId = " + taskId + " displayid = " + displayId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers the static focus listener on the multidisplay service by reflection; without the
     * service nothing happens, and failures are printed.
     */
    private void registerFocusDisplayListener() {
        if (mdm == null) {
            return;
        }
        try {
            Method method =
                MultiDisplayManager.class.getDeclaredMethod("registerFocusDisplayListener", new Class[] {
                    MultiDisplayManager.FocusDisplayListener.class});
            method.setAccessible(true);
            method.invoke(mdm, focusDisplayListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送延时获取应用进程消息
     */
    private void sendMsg(boolean isChange) {
        if (mHandler == null || mGetRunningTasking) {
            return;
        }
        mHandler.removeMessages(MSG_RUNNINGTASK_WHAT);
        mHandler.sendEmptyMessageDelayed(MSG_RUNNINGTASK_WHAT, isChange ? 10 * 1000 : 3 * 1000);
    }

    /**
     * Puts the current wallpaper behind the activity before a restore changes it. The wallpaper
     * service is asked for code 103 on a folded outer screen and 101 otherwise, with the system
     * wallpaper as fallback. Pads add a full-size center-cropped image view; other devices set the
     * window background. Errors are logged.
     */
    private void showTryUseBg() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        try {
            Drawable wallpaperInUseDrawable = null;
            BitmapDrawable bitmapDrawable = null;
            WallpaperOperateService wallpaperService = RouteNavigator.getService(WallpaperOperateService.class);
            if (wallpaperService != null) {
                Bitmap wallpaperInUse =
                    wallpaperService.getWallpaperImgInUse((CommonUtils2.getInstance().isFold()
                            && !FoldScreenUtils.isInnerScreen()) ? 103 : 101);
                if (wallpaperInUse != null) {
                    bitmapDrawable = new BitmapDrawable(ThemeApp.getInstance().getResources(), wallpaperInUse);
                    wallpaperInUseDrawable = bitmapDrawable;
                }
            }
            if (wallpaperInUseDrawable == null) {
                ThemeLog.d(TAG, "wallpaperInUseDrawable is null use system");
                wallpaperInUseDrawable = WallpaperManager.getInstance(this).getDrawable();
            }

            if (CommonUtils2.getInstance().isPad()) {
                ImageView imgView = new ImageView(mContext);
                imgView.setImageDrawable(wallpaperInUseDrawable);
                imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                window.addContentView(imgView, new WindowManager.LayoutParams(
                        WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
            } else {
                window.setBackgroundDrawable(wallpaperInUseDrawable);
            }
        } catch (Exception e) {
            app.format.TextHelper.logException(e, new StringBuilder("loadWallpaper preview error: "), TAG);
        }
    }

    /**
     * The running-task query runs on the thread manager and reports back through runningTaskState.
     */
    private void startGetRunningTask() {
        mGetRunningTask = new GetRunningTask(this);
        mGetRunningTasking = true;
        ThreadManager.getInstance().postTask(mGetRunningTask, new String[] {""});
    }
}
