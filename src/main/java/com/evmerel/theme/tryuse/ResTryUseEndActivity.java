/*
 * Runs the screen that appears when a try-use or VIP-use period ends, and either sells the
 * resource or puts back what was in use before. In onCreate the intent picks one of three paths: a
 * designer-tools path that restores the default official theme, an uninstall-restore path driven
 * by restore ids, or the normal path. On the normal path initData wraps a VipRetainState,
 * VipUseEndState or TryUseEndState in a TryUseDialogManager. The dialog's callbacks then start
 * either the payment chain, whose PaymentManager callbacks return here one step at a time, or the
 * restore chain through ResApplyManager. A handler polls GetRunningTask so the dialog comes back
 * when another task is in front. mApplySuccess survives recreation so a finished restore is not
 * redone, and the ending flags stop the dialog from being shown again once a restore has begun.
 */
package com.evmerel.theme.tryuse;

import com.evmerel.theme.common.DisassembleApplyItem;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.multidisplay.MultiDisplayManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import org.greenrobot.eventbus.Subscribe;

import com.evmerel.theme.apply.utils.ClockApplyUtils;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.ImmersionResPreviewActivity;
import com.evmerel.theme.R;
import com.evmerel.theme.ResPreview;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.ResourceRetentionVO;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.diy.utils.DiyUtils;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.eventbus.RefreshVipEventMessage;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.eventbus.ResTryuseEventMessage;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.payment.entry.CreateOrderEntry;
import account2.VivoAccountManager;
import account2.CheckState;
import account2.PaymentManager;
import com.evmerel.theme.payment.utils.KeyFileUtils;
import com.evmerel.theme.rich.payment.utils.DialogUtils;
import com.evmerel.individualize.service.WallpaperOperateService;
import com.evmerel.theme.task.GetPaymentQuitTask;
import com.evmerel.theme.task.GetRunningTask;
import com.evmerel.theme.task.MemberInformationQuery;
import com.evmerel.theme.apply.ApplyThemeHelper;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.DisassembleApplyUtils;
import com.evmerel.theme.utils.ApplyThemeUtils;
import com.evmerel.theme.utils.FinishPreviewManager;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.BackupAndRestoreHelper;
import com.evmerel.theme.utils.SharedPrefsUtils;
import com.evmerel.theme.utils.PreferenceUtils;
import com.evmerel.theme.apply.ResApplyManager;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.HomeKeyUtils;

import feature.FeatureFlagReader;

import app.fold.FoldScreenUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.tryuse.notify.TryUseNotificationManager;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

import router.ServiceLocator;

/**
 * The activity implements the payment, dialog, receiver and running-task callbacks itself, so
 * every asynchronous result lands on the same fields. That is why most callbacks first check
 * isFinishing() and whether the relevant manager is still non-null before acting.
 */
public class ResTryUseEndActivity extends Activity implements PaymentManager.PaymentCallback, TryUseDialogManager.DialogCallback, ReceiverManager.ReceiverCallback, GetRunningTask.RunningTaskCallback {
    public static final int EXPIRED_MEMBER = 4;
    public static final int FAILED_MEMBER = 3;
    public static final int LOGGED_IN_MEMBER = 2;
    /**
     * Handler message codes. handleMessage compares against the literals 10002 and 10001, which
     * have the same values as these two constants.
     */
    private static final int MSG_FINISH = 10002;
    private static final int MSG_RUNNINGTASK_WHAT = 10001;
    public static final int NOT_LOGGED_IN_VIP_OR_NO_NET = 1;
    private static final String TAG = "ResTryUseEndActivity";
    /**
     * Static weak reference so the static focusDisplayListener can reach the live instance without
     * keeping it from being collected. It is overwritten in every onCreate, so only the newest
     * instance receives display moves.
     */
    private static WeakReference<ResTryUseEndActivity> mActivityRef = null;
    /**
     * Purchase progress: 0 means no purchase yet, 1 is set by onCheckBoughtSuccess when the item
     * was already owned, and 2 is set by onPaySuccess after a fresh payment. onGetAuthorizeSuccess
     * branches on it, and any non-zero value stops onResume, onHomeKey and onActivityResult from
     * showing the dialog again.
     */
    private int mBuyFlag = 0;
    private String mCpOrderNumber = "";
    private int mDesigner_tools;
    private TryUseDialogManager mDialogManager = null;
    /**
     * True when the period must end without asking, either from the "endNow" extra or because the
     * preview returned delete. It is also passed to startApply as 1 or 0 and stored in the try-use
     * prefs for clocks.
     */
    private boolean mEndNow = false;
    private String mErrorInfo;
    /**
     * Defaults to true. Only when the intent sets it to false, and the retention info allows
     * retention, does initData choose VipRetainState.
     */
    private boolean mForceRecycleVipUse = true;
    private GetPaymentQuitTask mGetPaymentQuitTask = null;
    private PaymentManager mPaymentManager = null;
    /**
     * Resource type to restore to. It starts equal to mResType, can switch to the icon item's
     * restore type for type 18, and switches to 10 when a pre-apply id exists under type 10.
     */
    private int mPreResType = 1;
    /**
     * Package id that was in use before the try-use. initData looks it up for types 1 and 18, and
     * tryUseEnd looks it up again by mResType when no restore item is found.
     */
    private String mPrePkgId = "";
    /**
     * "restore_condition" extra. When it is non-empty, initData is skipped, so mThemeItem and
     * mDialogManager stay null and onResume does nothing.
     */
    private ArrayList<Integer> mRestoreIds = null;
    private int mResType = 1;
    /**
     * Id of the union task found by runningTaskState, with -1 meaning none. onDestroy removes it,
     * and the dialog re-show paths reset it.
     */
    private int mUnionTaskId = -1;
    private String mTryUsePkgId = "";
    /**
     * String status code from "1" to "4" set by vipStatus. It is passed to every report call and
     * decides the "from" value in buyRes and buyVip.
     */
    private String mVipStatus = "1";
    private boolean isVipRes = false;
    /**
     * Defaults to true until vipStatus sees member data. It is handed to the fresh PaymentManager
     * that buyRes creates.
     */
    private boolean isVipUser = true;
    private ResApplyManager mResApplyManager = null;
    private ReceiverManager mReceiverManager = null;
    private boolean hasRegister = false;
    private GetRunningTask mGetRunningTask = null;
    private FinishPreviewManager mFinishThemePreviewManager = null;
    private SharedPreferences usbSharedPreferences;
    private Intent mIntent = null;
    private Context mContext = null;
    private ThemeItem mThemeItem = null;
    private String mResName = "";
    /**
     * Set once a restore has started or finished, or in initData when the try-use item is no
     * longer the one in use. onSaveInstanceState keeps it, so a recreated instance finishes in
     * onCreate instead of restoring twice.
     */
    private boolean mApplySuccess = false;
    /**
     * True while the account login screen is open from a buy or renew action. The next onResume
     * calls buyRes again, and a second call that is still not logged in clears the flag and
     * re-shows the dialog or finishes.
     */
    private boolean mIsLogining = false;
    private String mOrderNumber = "";
    private String mAccessKey = "";
    private String mNotifyUrl = "";
    private String mSign = "";
    /**
     * Theme and clock items parsed from shared prefs by getSpThemeItem. The delete helpers use
     * them only to decide whether their pref keys should be removed.
     */
    private ThemeItem tThemeItem = null;
    private ThemeItem cThemeItem = null;
    private int mInnerFrom = 0;
    private boolean mNotificationBuy = false;
    private boolean mFromTryuseNotification = false;
    /**
     * The VIP-use and try-use ending flags are set just before a restore starts. After that,
     * onResume, runningTaskState and onPayFailed no longer bring the dialog back.
     */
    private boolean mVipUseEnding = false;
    private boolean mTryUseEnding = false;
    /**
     * True while a GetRunningTask is queued or running. sendMsg schedules nothing while it is set,
     * so only the running query's callback can start the next round.
     */
    private boolean mGetRunningTasking = false;
    private ResourceRetentionVO mVipRetentionVO = null;
    /**
     * "vip_use_condition" extra. When it is non-empty and VIP is supported, the VIP-use end path
     * replaces the single-item try-use path in both initData and onCreate.
     */
    private ArrayList<Integer> mNeedEndVipUseTypes = null;
    /**
     * The handler is created when the activity is constructed, so it runs on the main thread.
     * Message 10001 replaces any running-task query with a new one. Together with sendMsg and
     * runningTaskState this forms a polling loop: the first check runs 10 s after a buy or VIP
     * action, and later checks run every 3 s until the task is found.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 10001) {
                ResTryUseEndActivity.this.exitGetRunningTask();
                ResTryUseEndActivity.this.startGetRunningTask();
            } else if (msg.what == 10002) {
                // A finish message can arrive after finish() was already called from another path,
                // so it is ignored then.
                if (ResTryUseEndActivity.this.isFinishing()) {
                    return;
                }
                ResTryUseEndActivity.this.finish();
            }
        }
    };
    /**
     * When the focused display changes, moves the union package's task to that display through the
     * current instance. It does nothing once the weak reference has been cleared.
     */
    private static MultiDisplayManager.FocusDisplayListener focusDisplayListener = new MultiDisplayManager.FocusDisplayListener() {
        @Override
        public void onFocusDisplayChanged(int displayid) {
            ThemeLog.d("ResTryUseEndActivity-FocusDisplayListener", "onFocusDisplayChanged : " + displayid);
            ResTryUseEndActivity activity = null;
            if (mActivityRef != null) {
                activity = mActivityRef.get();
            }
            if (activity != null) {
                activity.moveAppToDisplay(GetRunningTask.VIVOUNION_PKG_NAME, displayid);
            }
        }
    };
    /**
     * Multidisplay system service. onCreate fetches it only when a small screen exists, and it
     * stays null otherwise.
     */
    Object mdm = null;
    /**
     * Disassemble apply types for a VIP apply. replenishApplyTypes edits this list in place.
     */
    private ArrayList<Integer> mVipApplyTypes = new ArrayList<>();
    /**
     * Last known inner or outer fold screen state. onConfigurationChanged compares against it, so
     * the dialog is rebuilt only when the screen really switched.
     */
    private boolean mIsFoldScreenInner = false;

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        if (CommonUtils2.getInstance().isFold()) {
            DensityUtil.disabledDisplayDpiChange(this);
        }
    }

    /**
     * The callback is reset before cancelling, so a query that finishes late cannot reach
     * runningTaskState. The flag is cleared even when no task exists, which lets sendMsg schedule
     * again.
     */
    private void exitGetRunningTask() {
        if (this.mGetRunningTask != null) {
            this.mGetRunningTask.resetCallback();
            if (!this.mGetRunningTask.isCancelled()) {
                this.mGetRunningTask.cancel(true);
            }
            this.mGetRunningTask = null;
        }
        this.mGetRunningTasking = false;
    }

    /**
     * Only cancels. The reference is kept, and onPayFailed replaces it with a new task.
     */
    private void existGetPaymentQuitTask() {
        if (this.mGetPaymentQuitTask != null && !this.mGetPaymentQuitTask.isCancelled()) {
            this.mGetPaymentQuitTask.cancel(true);
        }
    }

    /**
     * EventBus delivers this on the main thread. Type 6 opens the preview, extends the VIP end
     * timer to the event's end time and finishes. Type 4 opens the preview; on fold devices it
     * asks the preview to bring this screen back and finishes, and elsewhere it re-shows the
     * dialog. Type 5 opens the preview asking it to use the VIP resource, then finishes. Other
     * types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void vipRefreshEvent(RefreshVipEventMessage refreshVipEventMessage) {
        int refreshType = refreshVipEventMessage.refreshType;
        if (refreshType == 6) {
            gotoResPreviewUseVipRes(false);
            ThemeLog.i(TAG, " vipRefreshEvent : endTime == " + refreshVipEventMessage.endTime);
            TryUseUtils.extendVipEndTimerIfNeed(this, refreshVipEventMessage.endTime);
            finish();
        } else if (refreshType == 4) {
            gotoResPreviewUseVipRes(false, CommonUtils2.getInstance().isFold());
            if (CommonUtils2.getInstance().isFold()) {
                if (this.mDialogManager != null && this.mDialogManager.dialogShowing()) {
                    this.mDialogManager.dismissDialog();
                }
                finish();
            } else if (this.mDialogManager != null) {
                ThemeLog.d(TAG, "vipRefreshEvent showTryuseEndDialog");
                this.mDialogManager.showTryuseEndDialog();
            }
        } else if (refreshType == 5) {
            gotoResPreviewUseVipRes(true);
            finish();
        }
    }

    /**
     * Same as the two-argument form, without asking the preview to bring this activity back.
     */
    private void gotoResPreviewUseVipRes(boolean jumpToVip) {
        gotoResPreviewUseVipRes(jumpToVip, false);
    }

    /**
     * Without VIP end types, it previews the try-use item. Otherwise it previews the item recorded
     * for the smallest VIP type. The preview is started only when mContext is an Activity, which
     * holds once onCreate has assigned it. The result returns to onActivityResult under request
     * code 30000. The resType extra is always mResType, even when the item comes from a VIP type.
     */
    private void gotoResPreviewUseVipRes(boolean jumpToVip, boolean needPullUpEndActivity) {
        ThemeItem themeItem;
        if (this.mNeedEndVipUseTypes == null || this.mNeedEndVipUseTypes.size() <= 0) {
            themeItem = ThemeUtils.getThemeItem(this.mContext, this.mTryUsePkgId, this.mResType);
        } else {
            themeItem = getGotoVipResItem();
        }
        if (themeItem != null) {
            if (this.mContext instanceof Activity) {
                themeItem.setUsage(true);
                Intent intentPreviewImmersive = CommonUtils2.getInstance().goToImmersionPreview() ? new Intent(this.mContext, ImmersionResPreviewActivity.class) : new Intent(this.mContext, ResPreview.class);
                intentPreviewImmersive.putExtra("resType", this.mResType);
                intentPreviewImmersive.putExtra("listType", 1);
                intentPreviewImmersive.putExtra("themeItem", themeItem);
                if (jumpToVip) {
                    intentPreviewImmersive.putExtra("useVipRes", true);
                }
                // Passes the VIP end state so the preview can start this screen again with the
                // same types, end-now flag, forced-recycle flag and retention info.
                if (needPullUpEndActivity) {
                    intentPreviewImmersive.putExtra("needPullUpEndActivity", true);
                    intentPreviewImmersive.putIntegerArrayListExtra("vip_use_condition", this.mNeedEndVipUseTypes);
                    intentPreviewImmersive.putExtra("endNow", this.mEndNow);
                    intentPreviewImmersive.putExtra("forceRecycleVipUse", this.mForceRecycleVipUse);
                    if (this.mVipRetentionVO != null) {
                        intentPreviewImmersive.putExtra("vipResRetainInfo", this.mVipRetentionVO);
                    }
                }
                // single top | clear top
                intentPreviewImmersive.addFlags(603979776);
                ((Activity) this.mContext).startActivityForResult(intentPreviewImmersive, 30000);
            }
        }
    }

    /**
     * Uses the lowest type number in the list; for example, [7, 1] gives type 1. Callers reach
     * this only with a non-empty list, since Collections.min throws on an empty one. The item is
     * looked up by the VIP-use id recorded for that type.
     */
    private ThemeItem getGotoVipResItem() {
        int resType = Collections.min(this.mNeedEndVipUseTypes).intValue();
        ThemeLog.i(TAG, "getGotoVipResItem : mNeedEndVipUseTypes == " + this.mNeedEndVipUseTypes.toString());
        ThemeLog.i(TAG, "getGotoVipResItem : resType == " + resType);
        String vipUseId = TryUseRecordStore.getVipUseId(resType);
        ThemeLog.i(TAG, "getGotoVipResItem: vipUseThemeId == " + vipUseId);
        return ThemeUtils.getThemeItem(this.mContext, vipUseId, resType);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ThemeUtils.requestOrientation(this);
        try {
            boolean isInnerScreen = FoldScreenUtils.isInnerScreen();
            // A dialog built for one fold screen is dismissed and shown again, so it is laid out
            // for the new screen.
            if (this.mIsFoldScreenInner != isInnerScreen) {
                this.mIsFoldScreenInner = isInnerScreen;
                if (this.mDialogManager != null && this.mDialogManager.dialogShowing()) {
                    this.mDialogManager.dismissDialog();
                    this.mDialogManager.showTryuseEndDialog();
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
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        mActivityRef = new WeakReference<>(this);
        Window window = getWindow();
        if (window != null) {
            window.setFlags(512, 512);
            window.getDecorView().setSystemUiVisibility(1280);
            window.setStatusBarColor(0);
            HomeKeyUtils.addPrivateFlags(window);
        }
        // Only a true value is ever saved, so a missing key reads as false.
        if (savedInstanceState != null) {
            this.mApplySuccess = savedInstanceState.getBoolean("applySuccess", false);
        }
        ThemeLog.v(TAG, "onCreate start..." + this.mApplySuccess);
        this.mReceiverManager = new ReceiverManager(this);
        this.mReceiverManager.registerReceiver(this);
        this.hasRegister = true;
        this.mContext = this;
        this.mIntent = getIntent();
        this.mIsFoldScreenInner = FoldScreenUtils.isInnerScreen();
        if (this.mIntent != null) {
            this.mRestoreIds = this.mIntent.getIntegerArrayListExtra("restore_condition");
            this.mDesigner_tools = this.mIntent.getIntExtra("designer_tools", 0);
        }
        // The designer-tools path restores the default official theme and returns. It skips
        // initData and all dialog handling.
        if (this.mDesigner_tools == 1) {
            cloudRecoveryDefaultOfficialTheme();
            ThemeLog.d(TAG, "onCreate : mDesigner_tools : " + this.mDesigner_tools);
            return;
        }
        // initData runs only without restore ids. On the restore path, the try-use fields keep
        // their defaults.
        if (CommonUtils2.getInstance().isListEmpty(this.mRestoreIds)) {
            initData();
        }
        // Only devices with a small screen get the multidisplay service and the focus listener.
        if (ThemeUtils.isSmallScreenExist()) {
            this.mdm = getSystemService("multidisplay");
            registerFocusDisplayListener();
        }
        // An instance recreated after the uninstall restore already succeeded just finishes.
        // Otherwise the restore runs with its own progress dialog and without toasts.
        if (this.mRestoreIds != null && this.mRestoreIds.size() > 0) {
            if (this.mApplySuccess) {
                finish();
            } else {
                if (this.mResApplyManager == null) {
                    this.mResApplyManager = new ResApplyManager(this, true);
                } else {
                    this.mResApplyManager.setEndTryUse(true);
                }
                this.mResApplyManager.setIgnoreToast(true);
                this.mResApplyManager.setUnInstall(true);
                this.mResApplyManager.initUninstallProgressDialog(this, R.string.uninstall_end_try_dialog_msg);
                this.mResApplyManager.handleUninstallRestore(this.mRestoreIds, this.mContext);
            }
        } else if (this.mNeedEndVipUseTypes == null || this.mNeedEndVipUseTypes.size() <= 0 || !CommonUtils2.getInstance().isSupportVip()) {
            if (this.mThemeItem == null) {
                ThemeLog.d(TAG, "onCreate finish, mThemeItem null.");
                finish();
            } else if (this.mApplySuccess && this.mThemeItem.getListType() != 15) {
                ThemeLog.d(TAG, "onCreate finish, mApplySuccess true.");
                finish();
            } else if (this.mEndNow) {
                ThemeLog.d(TAG, "onCreate tryUseEnd now.");
                tryUseEnd();
            } else if (this.mNotificationBuy) {
                buyRes();
            } else if (this.mDialogManager != null) {
                ThemeLog.d(TAG, "onCreate showTryuseEndDialog");
                this.mDialogManager.showTryuseEndDialog();
                if (!CommonUtils2.getInstance().isFlip()) {
                    ReflectionUnit.reflectStatusBarManager("DISABLE_EXPAND");
                }
            }
        } else if (this.mApplySuccess) {
            ThemeLog.d(TAG, "onCreate finish,vipUseEndRestore mApplySuccess true.");
            finish();
        } else if (this.mEndNow) {
            vipUseEnd();
        } else if (this.mDialogManager != null && !TryUseUtils.isThemeEditInUser()) {
            ThemeLog.d(TAG, "onCreate mNeedEndVipUseTypes showTryuseEndDialog");
            this.mDialogManager.showTryuseEndDialog();
            if (!CommonUtils2.getInstance().isFlip()) {
                ReflectionUnit.reflectStatusBarManager("DISABLE_EXPAND");
            }
        }
    }

    /**
     * Copies the intent extras into fields and builds the payment manager, the end state and the
     * dialog manager. The local isVipUse flag repeats the VIP-path test that onCreate uses.
     */
    private void initData() {
        if (this.mIntent != null) {
            boolean isVipUse = false;
            this.mFromTryuseNotification = this.mIntent.getBooleanExtra("notificationTryuse", false);
            // Opening from the try-use notification is reported as a click, and the night mode is
            // kept.
            if (this.mFromTryuseNotification) {
                VivoDataReporter.getInstance().reportTryuseNotificationClick(1);
                ThemeUtils.setKeepNightMode(true);
            }
            this.mEndNow = this.mIntent.getBooleanExtra("endNow", false);
            this.mNotificationBuy = this.mIntent.getBooleanExtra("notificationBuy", false);
            this.mResType = this.mIntent.getIntExtra("resType", 1);
            this.mInnerFrom = this.mIntent.getIntExtra("innerFrom", 0);
            this.mNeedEndVipUseTypes = this.mIntent.getIntegerArrayListExtra("vip_use_condition");
            this.mForceRecycleVipUse = this.mIntent.getBooleanExtra("forceRecycleVipUse", true);
            Object retainInfo = ThemeUtils.getThemeSerializableExtra(this.mIntent, "vipResRetainInfo");
            if (retainInfo instanceof ResourceRetentionVO) {
                this.mVipRetentionVO = (ResourceRetentionVO) retainInfo;
            }
            if (this.mNeedEndVipUseTypes != null && this.mNeedEndVipUseTypes.size() > 0 && CommonUtils2.getInstance().isSupportVip()) {
                isVipUse = true;
            }
            this.mPreResType = this.mResType;
            // For type 18, the restore type comes from the recorded icon item stored under 111. A
            // recorded restore type of 0 becomes 1, so an icon item with restoreResType 0 leads to
            // restoring type 1.
            if (this.mPreResType == 18) {
                Map<Integer, DisassembleApplyItem> disassembleApplyItem = DisassembleApplyUtils.getDisassembleApplyItemMap();
                if (disassembleApplyItem != null) {
                    DisassembleApplyItem iconItem = disassembleApplyItem.get(111);
                    if (iconItem != null) {
                        this.mPreResType = iconItem.restoreResType;
                        if (this.mPreResType == 0) {
                            this.mPreResType = 1;
                        }
                    }
                }
            }
            ThemeLog.d(TAG, "initData mPreResType=" + this.mPreResType + ", mEndNow=" + this.mEndNow + ", mNotificationBuy=" + this.mNotificationBuy + ", mResType=" + this.mResType + ", mInnerFrom=" + this.mInnerFrom + ", mForceRecycleVipUse=" + this.mForceRecycleVipUse);
            Object obj = ThemeUtils.getThemeSerializableExtra(this.mIntent, "themeItem");
            if (obj != null && obj instanceof ThemeItem) {
                this.mThemeItem = (ThemeItem) obj;
            }
            // The item's category overrides the "resType" extra. If the resource now in use
            // differs from the try-use id and the current theme is not official, the try-use is
            // already over. mApplySuccess is then set and the method returns, leaving the payment
            // and dialog managers null.
            if (this.mThemeItem != null) {
                this.mResType = this.mThemeItem.getCategory();
                this.mTryUsePkgId = this.mThemeItem.getPackageId();
                this.mResName = this.mThemeItem.getName();
                this.mThemeItem.getResId();
                this.mThemeItem.getPackageId();
                String curUsePkgId = ThemeUtils.getCurrentUseId(this.mResType, true, true);
                ThemeLog.v(TAG, "initData curUsePkgId:" + curUsePkgId + ", mTryUsePkgId:" + this.mTryUsePkgId);
                boolean officialUsing = ThemeUtils.isCurThemeIsOfficial();
                if (!TextUtils.equals(curUsePkgId, this.mTryUsePkgId) && !officialUsing) {
                    this.mApplySuccess = true;
                    return;
                }
            }
            Object object = ThemeUtils.getThemeSerializableExtra(this.mIntent, "memberData");
            MemberInformationQuery.MemberData memberData = null;
            if (object instanceof MemberInformationQuery.MemberData) {
                memberData = (MemberInformationQuery.MemberData) object;
            }
            // -1 when the extra is absent. It goes into the end state together with the member
            // data.
            int membershipPrice = this.mIntent.getIntExtra("membershipPrice", -1);
            // For types 1 and 18, a pre-apply id recorded under type 10 is preferred, and it
            // switches the restore type to 10. Otherwise the id is looked up under mPreResType.
            if (this.mResType == 1 || this.mResType == 18) {
                this.mPrePkgId = TryUseUtils.getPreApplyId(this, 10, this.mTryUsePkgId);
                if (!TextUtils.isEmpty(this.mPrePkgId)) {
                    this.mPreResType = 10;
                } else {
                    this.mPrePkgId = TryUseUtils.getPreApplyId(this, this.mPreResType, this.mTryUsePkgId);
                }
            }
            this.mPaymentManager = new PaymentManager(this, true, true);
            EndUseState endUseState = null;
            // Retention is chosen only when recycling is not forced and the retention info allows
            // it. Any other VIP case ends the VIP use.
            if (isVipUse) {
                if (!this.mForceRecycleVipUse && this.mVipRetentionVO != null && this.mVipRetentionVO.isAllowResourceRetention()) {
                    endUseState = new VipRetainState(this, this.mNeedEndVipUseTypes, this.mVipRetentionVO);
                } else {
                    endUseState = new VipUseEndState(this, this.mNeedEndVipUseTypes, memberData, membershipPrice);
                }
            } else if (this.mThemeItem != null) {
                endUseState = new TryUseEndState(this, this.mThemeItem, this.mThemeItem.getListType(), memberData, membershipPrice);
            }
            if (endUseState != null) {
                endUseState.setCallback(this);
            }
            // The dialog manager is created even when no end state was built, which happens with
            // neither VIP types nor a try-use item.
            this.mDialogManager = new TryUseDialogManager(endUseState);
            this.mFinishThemePreviewManager = new FinishPreviewManager(this);
            // Static flag marking the end dialog as showing. onDestroy clears it.
            TryUseUtils.isTryUseEndDialogShowing = true;
            ThemeLog.v(TAG, "initData mPreResType:" + this.mPreResType + ",mPrePkgId:" + this.mPrePkgId + ", mTryUsePkgId:" + this.mTryUsePkgId);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        ThemeLog.v(TAG, "onSaveInstanceState result:" + this.mApplySuccess);
        if (this.mApplySuccess) {
            outState.putBoolean("applySuccess", true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ThemeLog.v(TAG, "onResume start. hasRegister : " + this.hasRegister + ",  mReceiverManager not null :" + (this.mReceiverManager != null));
        if (CommonUtils2.getInstance().isListEmpty(this.mRestoreIds)) {
            ThemeLog.i(TAG, "onResume: mTryUseEnding == " + this.mTryUseEnding);
            if (this.mIsLogining) {
                buyRes();
                this.mIsLogining = false;
            } else if (this.mBuyFlag == 0 && this.mInnerFrom != 1 && !this.mFromTryuseNotification && !this.mTryUseEnding && this.mDialogManager != null && !TryUseUtils.isThemeEditInUser()) {
                ThemeLog.d(TAG, "onResume showTryuseEndDialog");
                this.mDialogManager.showTryuseEndDialog();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        ThemeLog.v(TAG, "onStop start.");
    }

    @Override
    public void onPause() {
        super.onPause();
        ThemeLog.v(TAG, "onPause start.");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ThemeLog.v(TAG, "onDestroy");
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        TryUseUtils.isTryUseEndDialogShowing = false;
        exitGetRunningTask();
        existGetPaymentQuitTask();
        if (this.mHandler != null) {
            this.mHandler.removeCallbacksAndMessages(null);
            this.mHandler = null;
        }
        if (this.mPaymentManager != null) {
            this.mPaymentManager.releaseCallback();
        }
        if (this.mDialogManager != null) {
            this.mDialogManager.setCallback(null);
            this.mDialogManager.dismissDialog();
            this.mDialogManager.resetCallback();
        }
        if (this.mResApplyManager != null) {
            this.mResApplyManager.releaseRes();
        }
        if (this.mReceiverManager != null) {
            this.mReceiverManager.unRegisterReceiver(this);
            this.hasRegister = false;
        }
        if (this.mFinishThemePreviewManager != null) {
            this.mFinishThemePreviewManager.unRegisterReceiver();
        }
        ReflectionUnit.reflectStatusBarManager("DISABLE_NONE");
        TryUseUtils.setTryUseIfNeededTimer(this, false);
        TryUseUtils.removeUnionTask(this, this.mUnionTaskId);
    }

    /**
     * Finishes and reports the case as handled. mErrorInfo holds the reason if a restore path set
     * one before failing.
     */
    public boolean onTransparentWindowException(@NonNull Bundle activityOptions) {
        ThemeLog.d(TAG, "onTransparentWindowException : " + this.mErrorInfo);
        finish();
        return true;
    }

    @Override
    public void onHomeKey() {
        ThemeLog.v(TAG, "onHomeKey mBuyFlag = " + this.mBuyFlag);
        if (isFinishing()) {
            return;
        }
        if (this.mDialogManager != null) {
            this.mIsLogining = false;
            ThemeLog.d(TAG, "onHomeKey mApplySuccess=" + this.mApplySuccess);
            if (this.mNotificationBuy || this.mApplySuccess || this.mBuyFlag != 0) {
                finish();
            } else {
                ThemeLog.d(TAG, "onHomeKey showTryuseEndDialog");
                this.mDialogManager.showTryuseEndDialog();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ThemeLog.v(TAG, "onActivityResult " + requestCode + ", " + resultCode + ", mEndNow:" + this.mEndNow);
        if (requestCode == 30000 || requestCode == 40000) {
            boolean delete = false;
            if (data != null) {
                delete = data.getBooleanExtra("delete", false);
            }
            ThemeLog.v(TAG, "onActivityResult delete:" + delete + " mBuyFlag = " + this.mBuyFlag);
            if (delete) {
                this.mEndNow = true;
                tryUseEnd();
            } else if (this.mDialogManager != null) {
                this.mUnionTaskId = -1;
                if (!this.mNotificationBuy && this.mBuyFlag == 0) {
                    ThemeLog.d(TAG, "onActivityResult showTryuseEndDialog");
                    this.mDialogManager.showTryuseEndDialog();
                } else {
                    ((Activity) this.mContext).finish();
                }
            }
        }
    }

    @Override
    public void onGetAuthorizeSuccess(final String orderNumber, final int price, String AppID, CheckState authorize) {
        if (this.mPaymentManager != null && !isFinishing()) {
            final String themePath = this.mThemeItem.getPath();
            ThreadManager.getInstance().runThread(new Runnable() {
                @Override
                public void run() {
                    KeyFileUtils.addKeyToZip(ResTryUseEndActivity.this.mContext, themePath, ResTryUseEndActivity.this.mResType, ResTryUseEndActivity.this.mTryUsePkgId, 2);
                }
            });
            this.mPaymentManager.updateDb(this.mContext, this.mResType, this.mTryUsePkgId, org.apache.commons.lang3.math.NumberUtils.toInt(this.mThemeItem.getPrice()), orderNumber, 1);
            ReflectionUnit.reflectStatusBarManager("DISABLE_NONE");
            if (this.mBuyFlag == 2) {
                this.mPaymentManager.dismissPayDialog();
                ThemeDialogManager.showResBoughtSuccessDialog(this.mContext, this.mThemeItem.getName(), true, this.mThemeItem);
            } else if (this.mBuyFlag == 1) {
                this.mPaymentManager.dismissPayDialog();
                TryUseUtils.cancelTryUseTimer(this.mContext, this.mResType);
                ToastUtils.showResTryUseBoughtToast(this.mResType);
                TryUseNotificationManager.getInstance().canelNotification(this.mThemeItem.getCategory());
                finish();
            }
        }
    }

    @Override
    public void onGetAuthorizeNoPermission(CheckState authorize) {
        if (this.mPaymentManager != null && !isFinishing()) {
            this.mPaymentManager.startCheckPayment(this.mOrderNumber, this.mCpOrderNumber);
        }
    }

    @Override
    public void onGetAuthorizeFailed(int bought_flag) {
        if (this.mPaymentManager != null && !isFinishing()) {
            this.mPaymentManager.dismissPayDialog();
            if (this.mDialogManager != null) {
                if (!this.mNotificationBuy) {
                    ThemeLog.d(TAG, "onGetAuthorizeFailed showTryuseEndDialog");
                    this.mDialogManager.showTryuseEndDialog();
                    return;
                }
                ToastUtils.showPayAuthorizeFailedToast();
                finish();
            }
        }
    }

    @Override
    public void onCheckBoughtSuccess() {
        if (this.mPaymentManager != null && !isFinishing()) {
            this.mBuyFlag = 1;
            this.mPaymentManager.startAuthorize(this.mTryUsePkgId, this.mThemeItem, "own", false);
        }
    }

    @Override
    public void onCheckBoughtFailed(boolean isOverseas) {
        if (this.mPaymentManager != null && !isFinishing()) {
            if (ThemeUtils.isOverseas()) {
                this.mPaymentManager.startLoadPayOrder(this.mThemeItem);
            } else {
                this.mPaymentManager.startCheckPointDeductInfo(this.mContext, this.mThemeItem);
            }
        }
    }

    @Override
    public void onCheckBoughtError() {
        gotoResPreview();
    }

    @Override
    public void onPayOrderSuccess(String cpOrderNumber, String orderNumber, String accessKey, CreateOrderEntry createOrderEntry) {
        if (this.mPaymentManager != null && !isFinishing()) {
            this.mCpOrderNumber = cpOrderNumber;
            this.mOrderNumber = cpOrderNumber;
            this.mAccessKey = accessKey;
            if (ThemeUtils.isSmallScreenExist()) {
                moveAppToDisplay("com.evmerel.theme", -1);
            }
            VivoDataReporter.getInstance().reportTryUseResBuy(this.mThemeItem.getResId(), this.mThemeItem.getCategory(), this.mOrderNumber);
            this.mPaymentManager.dismissPayDialog();
            this.mPaymentManager.startPlayPluginPayment(this, createOrderEntry, this.mThemeItem);
        }
    }

    @Override
    public void onOverseasPayOrderSuccess(String cpOrderNumber, String orderNumber, String accessKey, String payInfo) {
    }

    @Override
    public void onPayOrderFailed() {
        gotoResPreview();
    }

    @Override
    public void onPayOrderPriceError() {
        gotoResPreview();
    }

    @Override
    public void onCheckPointDeductInfo(HashMap<String, Integer> pointDeductInfo) {
        this.mPaymentManager.dismissPayDialog();
        this.mPaymentManager.showResTryUseConfirmOrderDialog(this.mContext, this.mThemeItem, pointDeductInfo, this.mDialogManager, this.mNotificationBuy);
    }

    @Override
    public void onSkVerifyFail() {
        gotoResPreview();
    }

    @Override
    public void onTollCountryVerifyFail() {
        gotoResPreview();
        ToastUtils.showToast(this.mContext, R.string.res_is_not_support_to_buy);
    }

    @Override
    public void onCheckPaymentSuccess() {
        if (this.mPaymentManager != null && !isFinishing()) {
            this.mPaymentManager.startAuthorize(this.mTryUsePkgId, this.mThemeItem, "own", false);
        }
    }

    @Override
    public void onCheckPaymentFailed() {
    }

    @Override
    public void onPaySuccess() {
        if (this.mPaymentManager != null && !isFinishing()) {
            this.mBuyFlag = 2;
            ResChangedEventMessage eventMessage = new ResChangedEventMessage(11, this.mThemeItem);
            if (eventMessage.getItem() != null) {
                ThemeLog.i(TAG, "10_ResChangedEventMessage, ResId : " + eventMessage.getItem().getResId());
            }
            org.greenrobot.eventbus.EventBus.getDefault().post(eventMessage);
            if (this.mResType == 7 && !ThemeUtils.isSmallScreenExist() && FeatureFlagReader.isEnabled(0)) {
                SharedPreferences sharedPreferences = ThemeApp.getInstance().getSharedPreferences("tryuse", 0);
                if (sharedPreferences.getBoolean("needcloseclockaftertryuse", false)) {
                    sharedPreferences.edit().putBoolean("needcloseclockaftertryuse", false).apply();
                }
            }
            TryUseUtils.cancelTryUseTimer(this.mContext, this.mResType);
            DataGatherUtils.reportTryUseBuyInfo(this.mContext, this.mResType, -100, "-100", this.mTryUsePkgId);
            VivoDataReporter.getInstance().reportPaySuccessEvent(this.mThemeItem, this.mOrderNumber, -100, -1);
            this.mPaymentManager.showAuthorizeDialog(this);
            this.mPaymentManager.startAuthorize(this.mTryUsePkgId, this.mThemeItem, "own", false);
        }
    }

    @Override
    public void reportShowDialog() {
        if (this.mThemeItem != null) {
            VivoDataReporter.getInstance().reportResTryUseEndDialogExpose(this.mThemeItem.getResId(), this.mThemeItem.getName(), this.mVipStatus);
        }
    }

    @Override
    public void buyRes() {
        boolean isInLockTaskMode = ApplyThemeHelper.isInLockTaskMode();
        ThemeLog.d(TAG, "buyRes id:" + this.mTryUsePkgId + ", " + this.mIsLogining + ", inLockTaskMode:" + isInLockTaskMode);
        int from = this.isVipRes && (TextUtils.equals("3", this.mVipStatus) || TextUtils.equals("4", this.mVipStatus)) ? 5 : 1;
        if (this.mThemeItem != null) {
            VivoDataReporter.getInstance().reportResTryUseEndDialogClick(this.mThemeItem.getResId(), this.mThemeItem.getName(), from, this.mVipStatus);
        }
        if (isInLockTaskMode) {
            if (!this.mNotificationBuy) {
                this.mDialogManager.showTryuseEndDialog();
            }
            VivoAccountManager.getInstance().toVivoAccount(this);
            ThemeLog.d(TAG, "buyRes in locktaskmode ignore.");
            return;
        }
        this.mUnionTaskId = -1;
        if (this.mPaymentManager != null) {
            this.mPaymentManager.releaseCallback();
            this.mPaymentManager = new PaymentManager(this, true, true);
            this.mPaymentManager.setIsVipUser(this.isVipUser);
        }
        sendMsg(true);
        if (VivoAccountManager.getInstance().isLogin()) {
            if (NetworkUtilities.isNetworkDisConnect(Integer.valueOf(this.mResType))) {
                gotoResPreview();
                return;
            }
            if (this.mPaymentManager != null) {
                // From Android M on, the buy page is opened before the bought check starts.
                if (ThemeUtils.isAndroidMorLater()) {
                    TryUseUtils.gotoBuyRes(this.mContext, this.mTryUsePkgId, this.mResType);
                }
                this.mPaymentManager.showAuthorizeDialog(this);
                this.mPaymentManager.startCheckBought(this.mThemeItem.getResId(), this.mResType);
            }
            this.mDialogManager.dismissDialog();
        } else if (this.mIsLogining) {
            this.mIsLogining = false;
            if (!this.mNotificationBuy) {
                this.mDialogManager.showTryuseEndDialog();
            } else {
                finish();
            }
        } else {
            this.mIsLogining = true;
            VivoAccountManager.getInstance().toVivoAccount(this);
        }
    }

    /**
     * Clears every pending message, including a pending finish from onResApply, before scheduling
     * the next running-task check: 10 s after a user action, 3 s while polling.
     */
    private void sendMsg(boolean postDelay) {
        if (this.mHandler != null && !this.mGetRunningTasking) {
            this.mHandler.removeCallbacksAndMessages(null);
            this.mHandler.sendEmptyMessageDelayed(10001, postDelay ? 10000L : 3000L);
        }
    }

    @Override
    public void buyVip() {
        if (VivoAccountManager.getInstance().isLogin()) {
            if (NetworkUtilities.isNetworkDisConnect()) {
                gotoResPreviewUseVipRes(false);
                return;
            }
            sendMsg(true);
            ThemeItem themeItem = ThemeUtils.getThemeItem(this.mContext, this.mTryUsePkgId, this.mResType);
            int from = TextUtils.equals(this.mVipStatus, "4") ? 4 : 3;
            // This item comes from a new lookup by mTryUsePkgId and mResType, not from mThemeItem.
            VivoDataReporter.getInstance().reportResTryUseEndDialogClick(themeItem.getResId(), themeItem.getName(), from, this.mVipStatus);
            themeItem.setVipFreeUse(true);
            ResListUtils.gotoMembershipInterestsPage(this.mContext, 13, 9, themeItem);
            this.mDialogManager.dismissDialog();
        } else if (this.mIsLogining) {
            this.mIsLogining = false;
            if (!this.mNotificationBuy) {
                ThemeLog.d(TAG, "buyVip showTryuseEndDialog");
                this.mDialogManager.showTryuseEndDialog();
            } else {
                finish();
            }
        } else {
            this.mIsLogining = true;
            VivoAccountManager.getInstance().toVivoAccount(this);
        }
    }

    @Override
    public void vipRetain(boolean needFinish) {
        if (this.mNeedEndVipUseTypes != null && this.mNeedEndVipUseTypes.size() > 0) {
            ThemeLog.d(TAG, "perform vipRetain," + this.mNeedEndVipUseTypes.toString());
            for (int i = 0; i < this.mNeedEndVipUseTypes.size(); i++) {
                int resType = this.mNeedEndVipUseTypes.get(i).intValue();
                TryUseUtils.saveVipRetainId(resType, TryUseUtils.getTryUseId(this, resType));
            }
        }
        if (needFinish) {
            finish();
        }
    }

    @Override
    public void vipUseEnd() {
        boolean isInLockTaskMode = ApplyThemeHelper.isInLockTaskMode();
        ThemeLog.v(TAG, "vipUseEnd info:" + this.mNeedEndVipUseTypes.toString() + ", " + isInLockTaskMode);
        if (isInLockTaskMode) {
            this.mDialogManager.showTryuseEndDialog();
            VivoAccountManager.getInstance().toVivoAccount(this);
            ThemeLog.v(TAG, "VIP use end in lockTaskMode, just ignore");
            return;
        }
        this.mVipUseEnding = true;
        ThemeUtils.forceStopPkg(this, GetRunningTask.VIVOUNION_PKG_NAME);
        if (this.mResApplyManager == null) {
            this.mResApplyManager = new ResApplyManager(this.mContext, true, true, false, this.mNeedEndVipUseTypes);
        } else {
            this.mResApplyManager.setEndTryUse(true);
            this.mResApplyManager.setVipUseEndTypes(this.mNeedEndVipUseTypes);
        }
        // When the theme type is among the types being restored, the window background becomes the
        // system wallpaper so the restore shows over it.
        if (this.mNeedEndVipUseTypes.contains(1)) {
            Window window = getWindow();
            if (window != null) {
                window.setBackgroundDrawable(WallpaperManager.getInstance(this).getDrawable());
            }
        }
        if (this.mPaymentManager != null) {
            this.mPaymentManager.releaseCallback();
        }
        boolean result = this.mResApplyManager.startRestoreVipUseTypes(true);
        this.mApplySuccess = true;
        ReflectionUnit.reflectStatusBarManager("DISABLE_NONE");
        if (!result) {
            this.mErrorInfo = "startRestoreVipUseTypes fail, just exit";
            ThemeLog.d(TAG, "startRestoreVipUseTypes fail, just exit");
            finish();
        }
    }

    @Override
    public void tryUseEnd() {
        boolean isInLockTaskMode = ApplyThemeHelper.isInLockTaskMode();
        ThemeLog.v(TAG, "tryUseEnd id:" + this.mTryUsePkgId + ", " + isInLockTaskMode);
        boolean isNeedFinish = false;
        if (this.mThemeItem != null) {
            VivoDataReporter.getInstance().reportResTryUseEndDialogClick(this.mThemeItem.getResId(), this.mThemeItem.getName(), 0, this.mVipStatus);
            TryUseNotificationManager.getInstance().canelNotification(this.mThemeItem.getCategory());
            // For list type 15, stored test entries are deleted on a worker thread: the theme
            // entry for category 1 and the clock entry for category 7.
            if (this.mThemeItem.getListType() == 15 && getSpThemeItem()) {
                ThreadManager.getInstance().postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        int category = ResTryUseEndActivity.this.mThemeItem.getCategory();
                        if (category == 1) {
                            ResTryUseEndActivity.this.deleteSpTthemeItem();
                        } else if (category == 7) {
                            ResTryUseEndActivity.this.deleteSpCthemeItem();
                        }
                    }
                });
            }
        }
        if (isInLockTaskMode) {
            // The dialog stays hidden only when the screen came from both the notification
            // purchase and the try-use notification.
            if (!this.mNotificationBuy || !this.mFromTryuseNotification) {
                if (this.mDialogManager != null) {
                    this.mDialogManager.showTryuseEndDialog();
                }
            }
            VivoAccountManager.getInstance().toVivoAccount(this);
            ThemeLog.v(TAG, "tryUseEnd in locktaskmode ignore.");
            return;
        }
        if (this.mResApplyManager == null) {
            this.mResApplyManager = new ResApplyManager(this.mContext, true);
        } else {
            this.mResApplyManager.setEndTryUse(true);
        }
        // Only for themes: the window is covered with the wallpaper now in use, so the restore
        // does not show a blank window.
        if (this.mResType == 1) {
            Window window = getWindow();
            if (window != null) {
                try {
                    Drawable wallpaperInUse = null;
                    WallpaperOperateService wallpaperService = ServiceLocator.getService(WallpaperOperateService.class);
                    if (wallpaperService != null) {
                        ParcelFileDescriptor left = null;
                        // Non-fold devices and the inner screen ask for one screen's wallpaper,
                        // and the outer screen asks for another's.
                        if (!CommonUtils2.getInstance().isFold() || FoldScreenUtils.isInnerScreen()) {
                            left = wallpaperService.getWallpaperImgInUse(1001, 101);
                        } else {
                            left = wallpaperService.getWallpaperImgInUse(1002, 103);
                        }
                        // With no image, on phones only, a live wallpaper from one specific
                        // package falls back to a stored livewallpaper.png in the wallpaper
                        // background directory. A missing file is just logged.
                        if (left == null && !CommonUtils2.getInstance().isFold() && !CommonUtils2.getInstance().isPad()) {
                            WallpaperInfo wpInfo = WallpaperManager.getInstance(this).getWallpaperInfo();
                            if (wpInfo != null && "com.vivo.deformer".equals(wpInfo.getPackageName())) {
                                try {
                                    left = ParcelFileDescriptor.open(new File(ThemeConstants.WALLPAPER_BG_DIR + "livewallpaper.png"), 268435456);
                                } catch (FileNotFoundException e) {
                                    ThemeLog.e(TAG, "deformer livewallpaper.png not found.");
                                }
                            }
                        }
                        // decodeFileDescriptor returns null for data it cannot decode, in which
                        // case the system wallpaper is used.
                        if (left != null) {
                            Bitmap wallpaperInUseBitmap = BitmapFactory.decodeFileDescriptor(left.getFileDescriptor());
                            if (wallpaperInUseBitmap != null) {
                                wallpaperInUse = new BitmapDrawable(ThemeApp.getInstance().getResources(), wallpaperInUseBitmap);
                            }
                        }
                    }
                    if (wallpaperInUse == null) {
                        ThemeLog.d(TAG, "wallpaperInUseDrawable is null use system");
                        wallpaperInUse = WallpaperManager.getInstance(this).getDrawable();
                    }
                    // On pads the wallpaper is added as a full-size centre-cropped image view.
                    // Elsewhere it becomes the window background.
                    if (CommonUtils2.getInstance().isPad()) {
                        ImageView imageView = new ImageView(this.mContext);
                        imageView.setImageDrawable(wallpaperInUse);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        window.addContentView(imageView, new WindowManager.LayoutParams(-1, -1));
                    } else {
                        window.setBackgroundDrawable(wallpaperInUse);
                    }
                } catch (Exception e2) {
                    ThemeLog.e(TAG, "loadWallpaper preview error: " + e2.getMessage());
                }
            }
        }
        // Setting this flag here stops the dialog from returning through onResume or polling while
        // the restore runs.
        this.mTryUseEnding = true;
        ThemeUtils.forceStopPkg(this, GetRunningTask.VIVOUNION_PKG_NAME);
        DataGatherUtils.reportTryUseApplyEndInfo(this.mContext, this.mResType, -100, "-100", this.mTryUsePkgId);
        if (this.mPaymentManager != null) {
            this.mPaymentManager.releaseCallback();
        }
        // The first choice is the item recorded before the try-use, under the resolved restore
        // type.
        ThemeItem themeItem = ThemeUtils.getThemeItem(this, this.mPrePkgId, this.mPreResType);
        ThemeLog.i(TAG, "tryUseEnd--1-mPrePkgId: " + this.mPrePkgId + "; mPreResType:" + this.mPreResType + ", themeItem:" + themeItem);
        Map<Integer, DisassembleApplyItem> disassembleApplyItem = DisassembleApplyUtils.getDisassembleApplyItemMap();
        // For themes and type 18, unless the target is an icon-type item, the disassemble records
        // decide the restore item. The try-use file counts as missing only when neither the item
        // nor the database has a path for it.
        if (disassembleApplyItem != null && (this.mResType == 1 || this.mResType == 18) && (themeItem == null || themeItem.getCategory() != 10)) {
            boolean resFileMissing = TextUtils.isEmpty(this.mThemeItem.getPath()) && TextUtils.isEmpty(ResDbUtils.queryResPath(ThemeApp.getInstance(), this.mThemeItem.getCategory(), this.mThemeItem.getPackageId()));
            themeItem = DisassembleApplyUtils.getDisassembleApplyRestoreThemeItem(themeItem, disassembleApplyItem, 115, this.mResType, resFileMissing);
        }
        // An icon-type target is resolved again from the DIY records. For type 18 that came from
        // type 10, it is marked as icons used after DIY.
        if (disassembleApplyItem != null && themeItem != null && themeItem.getCategory() == 10) {
            themeItem = DisassembleApplyUtils.getDisassembleApplyRestoreIconsThemeItemByUsingDiy(themeItem, disassembleApplyItem, 115);
            if (themeItem == null && this.mPreResType == 10) {
                ThemeLog.e(TAG, "getDisassembleApplyRestoreIconsThemeItemByUsingDiy is null");
            }
            if (themeItem != null && this.mResType == 18 && this.mPreResType == 10) {
                ThemeLog.d(TAG, "themeItem.setUsingIconsAfterUsingDiy : true");
                themeItem.setUsingIconsAfterUsingDiy(true);
            }
        }
        ThemeLog.i(TAG, "tryUseEnd--2-mPrePkgId: " + this.mPrePkgId + "; mPreResType:" + this.mPreResType + ", themeItem:" + themeItem);
        // Clocks first try the AOD restore. On success they post the event and store the end-now
        // flag under the key mResType followed by the previous clock id, for example "7" plus that
        // id. An inner clock is applied directly, and either way the method returns; any other
        // clock falls through to the general path.
        if (this.mResType == 7) {
            String preClockApplyId = TryUseUtils.getPreClockApplyId(this.mResType, this.mTryUsePkgId);
            boolean result = ClockApplyUtils.restoreClockByAod(preClockApplyId, this.mTryUsePkgId, false);
            ThemeLog.d(TAG, "tryUseEnd Clock restoreClockResult=" + result);
            if (result) {
                this.mApplySuccess = true;
                ResTryuseEventMessage resTryuseEventMessage = new ResTryuseEventMessage(this.mTryUsePkgId, 7);
                org.greenrobot.eventbus.EventBus.getDefault().post(resTryuseEventMessage);
                PreferenceUtils.putStringValue(PreferenceUtils.TRY_USE_PREFS, this.mResType + preClockApplyId, (this.mEndNow ? 1 : 0) + "");
                ReflectionUnit.reflectStatusBarManager("DISABLE_NONE");
                return;
            }
            if (ClockApplyUtils.isInnerClock(preClockApplyId)) {
                if (ClockApplyUtils.applyInnerClock(this, preClockApplyId, this.mTryUsePkgId, false) == ResApplyManager.Result.SUCCESS) {
                    this.mApplySuccess = true;
                    ResTryuseEventMessage resTryuseEventMessage2 = new ResTryuseEventMessage(this.mTryUsePkgId, 7);
                    org.greenrobot.eventbus.EventBus.getDefault().post(resTryuseEventMessage2);
                    PreferenceUtils.putStringValue(PreferenceUtils.TRY_USE_PREFS, this.mResType + preClockApplyId, (this.mEndNow ? 1 : 0) + "");
                }
                ReflectionUnit.reflectStatusBarManager("DISABLE_NONE");
                return;
            }
        }
        // Last lookup: the pre-apply id under the try-use type itself.
        if (themeItem == null) {
            this.mPrePkgId = TryUseUtils.getPreApplyId(this, this.mResType, this.mTryUsePkgId);
            themeItem = ThemeUtils.getThemeItem(this, this.mPrePkgId, this.mResType);
            ThemeLog.i(TAG, "tryUseEnd--2-themeItem:" + themeItem);
        }
        if (themeItem != null) {
            ResApplyManager.Result applyTryUseEndResult = ResApplyManager.Result.FAILED;
            // Fonts use a dedicated restore that receives both the try-use item and the target.
            if (4 == this.mResType) {
                applyTryUseEndResult = this.mResApplyManager.startRestoreFont(this.mThemeItem, themeItem);
            } else {
                // When the target under type 10 still holds a DIY try item, the default theme is
                // restored instead and the official backup file is deleted.
                if (this.mPreResType == 10 && DiyUtils.hasTryDiyItem(themeItem)) {
                    themeItem = TryUseUtils.getDefThemeItem(this, 1);
                    try {
                        File officialFile = new File(BackupAndRestoreHelper.OFFICIAL_FILE_PATH);
                        if (officialFile.exists()) {
                            ApplyThemeUtils.chmodFile(officialFile);
                            ApplyThemeUtils.rmFile(officialFile);
                        }
                    } catch (Exception e3) {
                        ThemeLog.e(TAG, "error:" + e3.getMessage());
                    }
                }
                if (themeItem != null) {
                    // Official targets for themes and type 18 are handed to restoreOfficial, the
                    // whole official set or the item's part, then the event is posted and the
                    // method returns without a result check. Any other target goes through
                    // startApply with the end-now flag.
                    if ((1 == this.mResType || 18 == this.mResType) && themeItem.getDisassembleApplyAllOfficial()) {
                        BackupAndRestoreHelper.removeOfficialFilesBeforeTryUseEnd();
                        ThemeLog.i(TAG, "ready to restore official files");
                        this.mResApplyManager.restoreOfficial(this.mContext);
                        org.greenrobot.eventbus.EventBus.getDefault().post(new ResTryuseEventMessage(this.mThemeItem.getPackageId(), this.mResType));
                        return;
                    } else if ((1 == this.mResType || 18 == this.mResType) && themeItem.getDisassembleApplyHasOfficial()) {
                        BackupAndRestoreHelper.removeOfficialFilesBeforeTryUseEnd();
                        ThemeLog.i(TAG, "disassemble apply ready to restore official files");
                        this.mResApplyManager.restoreOfficial(this.mContext, themeItem);
                        org.greenrobot.eventbus.EventBus.getDefault().post(new ResTryuseEventMessage(this.mThemeItem.getPackageId(), this.mResType));
                        return;
                    } else {
                        applyTryUseEndResult = this.mResApplyManager.startApply(themeItem, this.mEndNow ? 1 : 0);
                    }
                }
                // After a clock apply, the feature reader is told and the last clock files are
                // removed on a worker thread.
                if (7 == this.mResType) {
                    ThreadManager.getInstance().postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            FeatureFlagReader.onTryUseEnd(ResTryUseEndActivity.this.mTryUsePkgId);
                            ApplyThemeHelper.getInstance().removeLastResFiles(7);
                        }
                    });
                }
            }
            // The applied flag and the change event follow only a SUCCESS result. Any other result
            // leaves the activity open.
            if (applyTryUseEndResult == ResApplyManager.Result.SUCCESS) {
                this.mApplySuccess = true;
                ResTryuseEventMessage resTryuseEventMessage3 = new ResTryuseEventMessage(this.mThemeItem.getPackageId(), this.mResType);
                org.greenrobot.eventbus.EventBus.getDefault().post(resTryuseEventMessage3);
            }
            ReflectionUnit.reflectStatusBarManager("DISABLE_NONE");
            return;
        }
        // No target at all: a theme goes back to the backed-up official theme if one exists, or to
        // the default official theme. Any other type records the reason and finishes.
        if (this.mResType == 1) {
            if (ThemeUtils.hasBackupOfficial()) {
                // The progress dialog is swapped on the app's main handler before the official
                // restore starts.
                ThemeApp.getInstance().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        ThemeLog.i(TAG, "doApply initProgressDialog");
                        ResTryUseEndActivity.this.mResApplyManager.releasePreProgressDialog();
                        ResTryUseEndActivity.this.mResApplyManager.initRemoteProgressDialog(R.string.tryuse_end);
                    }
                });
                BackupAndRestoreHelper.removeOfficialFilesBeforeTryUseEnd();
                ThemeLog.i(TAG, "ready to restore official files");
                this.mResApplyManager.restoreOfficial(this.mContext);
            } else {
                ThemeLog.i(TAG, "ready to restore default official files");
                this.mResApplyManager.restoreDefaultOfficial(this.mContext);
            }
        } else {
            this.mErrorInfo = "themeItem which try to restore is null, exit activity";
            ThemeLog.d(TAG, "themeItem which try to restore is null, exit activity");
            isNeedFinish = true;
        }
        ReflectionUnit.reflectStatusBarManager("DISABLE_NONE");
        if (isNeedFinish) {
            finish();
        }
    }

    /**
     * Reads the test theme and clock items stored as JSON under "spTThemeItem" and "spCThemeItem".
     * A parse error is printed, and the fields keep their earlier values. Returns true when either
     * item has list type 15.
     */
    private boolean getSpThemeItem() {
        try {
            this.usbSharedPreferences = this.mContext.getSharedPreferences("usbResTest", 0);
            String tThemeStr = (String) SharedPrefsUtils.getParam(this.mContext, "spTThemeItem", "");
            String cThemeStr = (String) SharedPrefsUtils.getParam(this.mContext, "spCThemeItem", "");
            if (!TextUtils.isEmpty(tThemeStr)) {
                this.tThemeItem = GsonUtil.json2Bean(tThemeStr, ThemeItem.class);
            }
            if (!TextUtils.isEmpty(cThemeStr)) {
                this.cThemeItem = GsonUtil.json2Bean(cThemeStr, ThemeItem.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ThemeItem themeItem = this.tThemeItem;
        if ((themeItem == null || themeItem.getListType() != 15) && (this.cThemeItem == null || this.cThemeItem.getListType() != 15)) {
            return false;
        }
        return true;
    }

    /**
     * Clock keys are removed only if a clock item was loaded by getSpThemeItem.
     */
    private void deleteSpCthemeItem() {
        if (this.mContext != null && this.cThemeItem != null) {
            SharedPrefsUtils.deleteParam(this.mContext, "clockPackageId");
            SharedPrefsUtils.deleteParam(this.mContext, "spCThemeItem");
            SharedPrefsUtils.deleteParam(this.mContext, "clockBigPackageId");
        }
    }

    /**
     * Theme keys are removed only if a theme item was loaded by getSpThemeItem.
     */
    private void deleteSpTthemeItem() {
        if (this.mContext != null && this.tThemeItem != null) {
            SharedPrefsUtils.deleteParam(this.mContext, "spTThemeItem");
            SharedPrefsUtils.deleteParam(this.mContext, "themePackageId");
        }
    }

    private void fontConfigChanged(Context context) {
        if (context == null) {
            ThemeLog.v(TAG, "doFontConfigChanged");
            return;
        }
        long startTime = System.currentTimeMillis();
        ApplyThemeHelper.onFontConfigChanged(context);
        ThemeLog.v(TAG, "FontConfigChanged time = " + (System.currentTimeMillis() - startTime));
        long startTime2 = System.currentTimeMillis();
        ThemeUtils.forceStopPkgsAfterFontChanged(context);
        ThemeLog.v(TAG, "forceStopPkgsAfterFontChanged time = " + (System.currentTimeMillis() - startTime2));
    }

    /**
     * Lets outside code mark the restore as done, which affects onSaveInstanceState, onHomeKey and
     * onCreate after recreation.
     */
    public void setApplySuccess(boolean applySuccess) {
        this.mApplySuccess = applySuccess;
    }

    @Override
    public void onPayFailed(String orderNumber) {
        if (this.mDialogManager != null && !isFinishing() && !this.mTryUseEnding) {
            ThemeLog.v(TAG, "onPayFailed transNo:" + orderNumber + ", mOrderNumber:" + this.mOrderNumber);
            if (TextUtils.equals(orderNumber, this.mCpOrderNumber) || ThemeUtils.isOverseas()) {
                this.mUnionTaskId = -1;
                if (!this.mNotificationBuy) {
                    ThemeLog.d(TAG, "onPayFailed showTryuseEndDialog");
                    this.mDialogManager.showTryuseEndDialog();
                } else {
                    finish();
                }
            }
            if (this.mGetPaymentQuitTask != null && !this.mGetPaymentQuitTask.isCancelled()) {
                this.mGetPaymentQuitTask.cancel(true);
            }
            String[] url = {ThemeUriUtils.getInstance().getPaymentQuitUri(this.mThemeItem, this.mCpOrderNumber)};
            this.mGetPaymentQuitTask = new GetPaymentQuitTask();
            ThreadManager.getInstance().postTask(this.mGetPaymentQuitTask, url);
        }
    }

    /**
     * Does nothing once the payment manager is gone or the activity is finishing.
     */
    private void gotoResPreview() {
        if (this.mPaymentManager != null && !isFinishing()) {
            this.mPaymentManager.dismissPayDialog();
            TryUseUtils.buyTheme(this.mContext, this.mTryUsePkgId, this.mResType);
        }
    }

    @Override
    public void onPreviewBought(String pkgId) {
        ThemeLog.v(TAG, "onPreviewBought pkgId:" + pkgId + ", mTryUsePkgId:" + this.mTryUsePkgId);
        if (isFinishing()) {
            return;
        }
        if (TextUtils.equals(this.mTryUsePkgId, pkgId)) {
            finish();
        }
    }

    @Override
    public void useVipRes() {
        if (this.mThemeItem != null) {
            VivoDataReporter.getInstance().reportResTryUseEndDialogClick(this.mThemeItem.getResId(), this.mThemeItem.getName(), 6, this.mVipStatus);
        }
        this.mResApplyManager = new ResApplyManager(this.mContext, false);
        Map<Integer, DisassembleApplyItem> themeApplyItems = DisassembleApplyUtils.getDisassembleApplyItemMap();
        ArrayList<Integer> realVipApplyTypes = new ArrayList<>();
        if (themeApplyItems != null) {
            ArrayList<Integer> allVipApplyTypes = DisassembleApplyUtils.getAllDisassembleApplyTypes();
            for (int i = 0; i < allVipApplyTypes.size(); i++) {
                DisassembleApplyItem vipApplyItem = themeApplyItems.get(allVipApplyTypes.get(i));
                if (vipApplyItem != null) {
                    if ((vipApplyItem.useType == 115 || vipApplyItem.useType == 117) && TextUtils.equals(vipApplyItem.usePackId, this.mThemeItem.getPackageId())) {
                        vipApplyItem.useType = 116;
                    }
                    realVipApplyTypes.add(Integer.valueOf(vipApplyItem.disassembleApplyResType));
                }
            }
            this.mThemeItem.setDisassembleApply(true);
            this.mThemeItem.setDisassembleApplyTypeArray(realVipApplyTypes);
            this.mThemeItem.setDisassembleApplyItems(themeApplyItems);
        }
        this.mThemeItem.setIntendedForVipUse(true);
        this.mResApplyManager.startApply(this.mThemeItem, 0);
    }

    @Override
    public void updatePrice(ThemeItem itemVo) {
        if (this.mThemeItem != null) {
            this.mThemeItem.setPrice(itemVo.getPrice());
            this.mThemeItem.setPrePrice(itemVo.getPrePrice());
            this.mThemeItem.setDisCountsList(itemVo.getDisCountsList());
            ThemeLog.i(TAG, "updatePrice: Price == " + this.mThemeItem.getPrice() + " PrePrice == " + this.mThemeItem.getPrePrice());
        }
    }

    /**
     * Runs only when no apply manager exists yet. The screen finishes right after starting the
     * default official restore.
     */
    private void cloudRecoveryDefaultOfficialTheme() {
        ThemeLog.v(TAG, "cloudRecoveryDefaultOfficialTheme");
        if (this.mResApplyManager == null) {
            this.mResApplyManager = new ResApplyManager(this, false);
            this.mResApplyManager.restoreDefaultOfficial(this);
            finish();
        }
    }

    @Override
    public void reNewVip() {
        ThemeLog.i(TAG, "reNewVip : ");
        boolean retainDialogShowing = this.mDialogManager != null && (this.mDialogManager.getEndUseState() instanceof VipRetainState);
        if (VivoAccountManager.getInstance().isLogin()) {
            if (NetworkUtilities.isNetworkDisConnect()) {
                gotoResPreviewUseVipRes(false);
                if (retainDialogShowing) {
                    finish();
                }
            } else {
                sendMsg(true);
                ResListUtils.gotoMembershipInterestsPage(this.mContext, 15, 10);
                this.mDialogManager.dismissDialog();
                if (retainDialogShowing) {
                    finish();
                }
            }
        } else if (this.mIsLogining) {
            this.mIsLogining = false;
            ThemeLog.d(TAG, "reNewVip showTryuseEndDialog");
            if (this.mNotificationBuy) {
                finish();
            } else {
                this.mDialogManager.showTryuseEndDialog();
            }
        } else {
            this.mIsLogining = true;
            VivoAccountManager.getInstance().toVivoAccount(this);
        }
    }

    /**
     * Adds entries only for types missing from the map, each filled from the given item with use
     * type 113, no restore time, and the same use and restore data. Existing entries are left as
     * they are. For example, types [110, 111, 112] with 111 present gain entries for 110 and 112.
     * A null item changes nothing.
     */
    private void setApplyInfo(ThemeItem themeItem, Map<Integer, DisassembleApplyItem> applyItemMap, ArrayList<Integer> applyTypes) {
        if (themeItem == null) {
            return;
        }
        for (int i = 0; i < applyTypes.size(); i++) {
            if (applyItemMap.get(applyTypes.get(i)) == null) {
                DisassembleApplyItem applyItem = new DisassembleApplyItem();
                applyItem.useType = 113;
                applyItem.disassembleApplyResType = applyTypes.get(i).intValue();
                applyItem.clearRestoreTime();
                applyItem.setUseData(themeItem);
                applyItem.setRestoreData(themeItem);
                applyItemMap.put(applyTypes.get(i), applyItem);
            }
        }
    }

    private void setDisassembleApplyItemMap() {
        if (this.mThemeItem == null) {
            return;
        }
        boolean isWholeTheme = ApplyThemeUtils.isWholeTheme(this.mThemeItem);
        if (this.mThemeItem.getCategory() == 1) {
            if (this.mVipApplyTypes.isEmpty()) {
                this.mVipApplyTypes.addAll(DisassembleApplyUtils.getAllDisassembleApplyTypes(isWholeTheme));
            }
            this.mThemeItem.setDisassembleApply(true);
        }
        if (this.mThemeItem.getCategory() == 18) {
            if (this.mVipApplyTypes.isEmpty()) {
                this.mVipApplyTypes.add(Integer.valueOf(111));
            }
            this.mThemeItem.setDisassembleApply(true);
        }
        Map<Integer, DisassembleApplyItem> applyItemMap = DisassembleApplyUtils.getDisassembleApplyItemMap();
        if (applyItemMap == null) {
            applyItemMap = new HashMap<>(4);
        }
        replenishApplyTypes(applyItemMap);
        this.mThemeItem.setDisassembleApplyTypeArray((ArrayList<Integer>) this.mVipApplyTypes.clone());
        for (int i = 0; i < this.mVipApplyTypes.size(); i++) {
            DisassembleApplyItem applyItem = applyItemMap.get(this.mVipApplyTypes.get(i));
            if (applyItem == null) {
                applyItem = new DisassembleApplyItem();
            }
            applyItem.disassembleApplyResType = this.mVipApplyTypes.get(i).intValue();
            if (this.mThemeItem.getCategory() != 1 && this.mThemeItem.getCategory() != 18) {
                applyItem.useType = 113;
            } else if (!this.mThemeItem.isIntendedForVipUse() && TextUtils.equals(this.mThemeItem.getRight(), "try")) {
                applyItem.useType = applyItem.useType == 117 ? 117 : 115;
            } else if (this.mThemeItem.isIntendedForVipUse()) {
                applyItem.useType = 116;
            } else if (TextUtils.equals(this.mThemeItem.getRight(), "own")) {
                applyItem.useType = 114;
            } else {
                applyItem.useType = 113;
            }
            if (applyItem.useType == 113 || applyItem.useType == 114) {
                applyItem.clearRestoreTime();
            }
            if (applyItem.useType == 113 && this.mThemeItem.getCategory() == 1 && !TextUtils.isEmpty(applyItem.useNotThemePackId)) {
                applyItem.useNotThemePackId = "";
                applyItem.useNotThemeResType = -1;
            }
            this.mThemeItem.setIsTryUsing(Boolean.FALSE);
            applyItem.setUseData(this.mThemeItem);
            applyItemMap.put(this.mVipApplyTypes.get(i), applyItem);
        }
        boolean isCurrentWholeTheme = ApplyThemeUtils.isWholeTheme();
        ArrayList<Integer> allApplyTypes = DisassembleApplyUtils.getAllDisassembleApplyTypes(isWholeTheme);
        if (this.mVipApplyTypes.size() == allApplyTypes.size() && !isWholeTheme && isCurrentWholeTheme) {
            applyItemMap.remove(Integer.valueOf(112));
        }
        setOtherDisassembleApplyInfo(applyItemMap);
        this.mThemeItem.setDisassembleApplyItems(applyItemMap);
    }

    // Fills the types not covered by the VIP apply with the last official theme, or the default one.
    private void setOtherDisassembleApplyInfo(Map<Integer, DisassembleApplyItem> applyItemMap) {
        File officialDataFile = new File(ThemeConstants.LAST_OFFICIAL_DATA);
        ThemeItem defThemeItem = TryUseUtils.getDefThemeItem(ThemeApp.getInstance(), 1);
        ArrayList<Integer> allApplyTypes = DisassembleApplyUtils.getAllDisassembleApplyTypes(true);
        // Does nothing when the VIP types already cover every type. The sizes are compared, not
        // the contents.
        if (this.mVipApplyTypes.size() != allApplyTypes.size()) {
            // Every fallback ends on the default theme: a missing data file, empty data,
            // unparsable data or data without a path, or a path whose file no longer exists.
            if (officialDataFile.exists()) {
                String officialData = ThemeFileUtils.readFile(officialDataFile);
                if (TextUtils.isEmpty(officialData)) {
                    setApplyInfo(defThemeItem, applyItemMap, allApplyTypes);
                    ThemeLog.e(TAG, "restoreOfficial data is empty.");
                } else {
                    ThemeItem officialItem = GsonUtil.json2Bean(officialData, ThemeItem.class);
                    if (officialItem != null && !TextUtils.isEmpty(officialItem.getPath())) {
                        if (new File(officialItem.getPath()).exists()) {
                            setApplyInfo(officialItem, applyItemMap, allApplyTypes);
                        } else {
                            setApplyInfo(defThemeItem, applyItemMap, allApplyTypes);
                            ThemeLog.d(TAG, "unfortunately resFile not exists,maybe res has been deleted,just restore default!");
                        }
                    } else {
                        setApplyInfo(defThemeItem, applyItemMap, allApplyTypes);
                        ThemeLog.d(TAG, "unfortunately resFile not exists,maybe res has been deleted,just restore default!");
                    }
                }
            } else {
                setApplyInfo(defThemeItem, applyItemMap, allApplyTypes);
            }
        }
    }

    /**
     * Keeps types 111 and 112 paired according to the ROM version and whether the item is a whole
     * theme. For a whole theme before ROM 14, [112] becomes [112, 111] and [111] becomes []. For a
     * non-whole theme before ROM 14, [111] becomes [111, 112] and [112] becomes []. The remove
     * calls pass Integer objects, so they remove by value and not by index.
     */
    public void replenishApplyTypes(Map<Integer, DisassembleApplyItem> applyItemMap) {
        if (this.mVipApplyTypes == null) {
            return;
        }
        boolean isRom14 = OsVersionUtils.isSystemRom14Version();
        ThemeLog.i(TAG, "replenishApplyTypes: has other is " + this.mVipApplyTypes.contains(112) + " has icon is " + this.mVipApplyTypes.contains(111));
        boolean isWholeTheme = ApplyThemeUtils.isWholeTheme(this.mThemeItem);
        if (!isRom14 && isWholeTheme) {
            if (this.mVipApplyTypes.contains(112) && !this.mVipApplyTypes.contains(111)) {
                this.mVipApplyTypes.add(Integer.valueOf(111));
            } else if (!this.mVipApplyTypes.contains(112) && this.mVipApplyTypes.contains(111)) {
                this.mVipApplyTypes.remove(Integer.valueOf(111));
            }
        } else if (!isWholeTheme) {
            if (!isRom14) {
                if (!this.mVipApplyTypes.contains(112) && this.mVipApplyTypes.contains(111)) {
                    this.mVipApplyTypes.add(Integer.valueOf(112));
                } else if (this.mVipApplyTypes.contains(112) && !this.mVipApplyTypes.contains(111)) {
                    this.mVipApplyTypes.remove(Integer.valueOf(112));
                }
            } else if (ApplyThemeUtils.isNoViVoFileWholeTheme(this.mThemeItem)) {
                this.mVipApplyTypes.add(Integer.valueOf(112));
            } else {
                this.mVipApplyTypes.remove(Integer.valueOf(112));
            }
        }
        // Type 113 is kept only together with 110.
        if (!this.mVipApplyTypes.contains(110) && this.mVipApplyTypes.contains(113)) {
            this.mVipApplyTypes.remove(Integer.valueOf(113));
        }
        // For themes, type 111 is dropped when the recorded icon entry came from type 18.
        if (this.mThemeItem.getCategory() == 1) {
            DisassembleApplyItem iconItem = applyItemMap.get(111);
            if (iconItem != null && iconItem.useResType == 18) {
                this.mVipApplyTypes.remove(Integer.valueOf(111));
            }
        }
        ThemeLog.i(TAG, "replenishApplyTypes : mVipApplyTypes == " + new JSONArray(this.mVipApplyTypes));
    }

    @Override
    public void vipStatus(MemberInformationQuery.MemberData memberData, boolean isVipRes) {
        this.isVipRes = isVipRes;
        if (memberData == null) {
            this.mVipStatus = "1";
            return;
        }
        this.isVipUser = memberData.isValid() && memberData.isActivated();
        boolean notLoggedInVip = memberData.isValid() && !memberData.isActivated();
        if (memberData.getEndTime() != 0 && memberData.getEndTime() < System.currentTimeMillis() && !memberData.isValid()) {
            this.mVipStatus = "4";
        } else if (!memberData.isValid() && !memberData.isActivated()) {
            this.mVipStatus = "3";
        } else if (this.isVipUser) {
            this.mVipStatus = "2";
        } else if (notLoggedInVip) {
            this.mVipStatus = "1";
        }
    }

    @Override
    public void runningTaskState(boolean isRunning, int unionTaskId) {
        if (this.mDialogManager != null && !this.mDialogManager.dialogShowing() && !isFinishing() && !this.mTryUseEnding && !this.mVipUseEnding) {
            this.mGetRunningTasking = false;
            ThemeLog.v(TAG, "runningTaskState " + isRunning + ", " + unionTaskId);
            if (unionTaskId > 0) {
                this.mUnionTaskId = unionTaskId;
            }
            if (!isRunning || this.mUnionTaskId == -1 || DialogUtils.isPayDialogShowing) {
                sendMsg(false);
                return;
            }
            TryUseUtils.removeUnionTask(this.mContext, this.mUnionTaskId);
            this.mUnionTaskId = -1;
            if (!this.mNotificationBuy) {
                ThemeLog.d(TAG, "runningTaskState showTryuseEndDialog");
                this.mDialogManager.showTryuseEndDialog();
            }
        }
    }

    /**
     * The flag is set before posting, so sendMsg stays idle until runningTaskState clears it.
     */
    private void startGetRunningTask() {
        this.mGetRunningTask = new GetRunningTask(this);
        this.mGetRunningTasking = true;
        ThreadManager.getInstance().postTask(this.mGetRunningTask, new String[]{""});
    }

    @Override
    public void onResApply() {
        ThemeLog.v(TAG, "onResApply");
        if (this.mHandler != null) {
            this.mHandler.removeMessages(10002);
            this.mHandler.sendEmptyMessageDelayed(10002, 150L);
        }
    }

    /**
     * Takes the first running task whose top activity belongs to the package, with -1 when there
     * is none. A negative display id is replaced by the focus screen id, and the move runs only
     * when both ids are valid.
     */
    private void moveAppToDisplay(String packageName, int displayid) {
        int taskId;
        ArrayList<ActivityManager.RunningAppProcessInfo> launchedAppList = new ArrayList<>();
        List<ActivityManager.RunningTaskInfo> runningTaskInfo = new ArrayList<>();
        TryUseUtils.getRunningInfo(launchedAppList, runningTaskInfo);
        Iterator<ActivityManager.RunningTaskInfo> it = runningTaskInfo.iterator();
        while (true) {
            if (it.hasNext()) {
                ActivityManager.RunningTaskInfo mRunningTaskInfo = it.next();
                if (mRunningTaskInfo != null) {
                    ComponentName componentName = mRunningTaskInfo.topActivity;
                    if (componentName == null) {
                        continue;
                    } else {
                        ThemeLog.d(TAG, "topActivity is " + componentName.getPackageName());
                        if (TextUtils.equals(packageName, componentName.getPackageName())) {
                            taskId = mRunningTaskInfo.id;
                            break;
                        }
                    }
                }
            } else {
                taskId = -1;
                break;
            }
        }
        if (displayid < 0) {
            displayid = ThemeUtils.getFocusScreenId();
        }
        if (taskId != -1 && displayid >= 0) {
            ThemeLog.d(TAG, "Move package " + packageName + " to display " + displayid);
            moveTaskToDisplay(taskId, displayid, this.mdm);
        }
    }

    // MultiDisplayManager.moveTaskToDisplay is hidden, so it is invoked by reflection.
    private void moveTaskToDisplay(int taskId, int displayId, Object manager) {
        try {
            Method method = MultiDisplayManager.class.getDeclaredMethod("moveTaskToDisplay", Integer.TYPE, String.class, Integer.TYPE);
            method.setAccessible(true);
            // The String argument is passed as null. Any reflection failure is printed and the
            // task stays where it is.
            method.invoke(manager, Integer.valueOf(taskId), null, Integer.valueOf(displayId));
            ThemeLog.v(TAG, "moveTaskToDisplay taskId = " + taskId + " displayid = " + displayId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers the static focus listener through reflection, and only once the multidisplay
     * service has been fetched. Failures are printed.
     */
    private void registerFocusDisplayListener() {
        if (this.mdm != null) {
            try {
                Method method = MultiDisplayManager.class.getDeclaredMethod("registerFocusDisplayListener", MultiDisplayManager.FocusDisplayListener.class);
                method.setAccessible(true);
                method.invoke(this.mdm, focusDisplayListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
