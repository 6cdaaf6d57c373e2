/*
 * Shows a panel on a paid resource's page that offers the resource for free once the user installs
 * and opens a list of promoted apps through the app store service. onCpdCreate binds that service,
 * then restores a task saved for this resource, checks the account's remaining quota, or fetches a
 * new app list; results pass through refreshCpdDate and fetchAppList2AppStoreData into
 * showOrHideCpdLayout and the adapter. Download progress arrives through mHandler, and app opens
 * and control commands arrive as EventBus events; when every app is opened or experienced,
 * reportCpdSuccessDate reports completion. The host calls onCpdCreate first, onCpdPause and
 * onCpdResume with its lifecycle, and onDestroy last.
 */
package com.evmerel.theme.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.ArraySet;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.evmerel.appstore.openinterface.PackageData;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.ResPreview;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.IconCheckAssociation;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.cpd.CpdAuthorListDecoration;
import com.evmerel.theme.cpd.CpdRecyclerAdapter;
import com.evmerel.theme.rich.cpd.bean.AppDownLoadBean;
import com.evmerel.theme.rich.cpd.bean.CpdExchangeDataBean;
import com.evmerel.theme.rich.cpd.bean.CpdFilterBean;
import com.evmerel.theme.rich.cpd.bean.CpdAppDetailBean;
import com.evmerel.theme.cpd.bean.CpdRiskBean;
import com.evmerel.theme.eventbus.ControlCpdApkMessage;
import com.evmerel.theme.eventbus.MsgCPDSuccessEventMessage;
import com.evmerel.theme.inputmethod.utils.InputImeUtils;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.utils.ThemeAppIconManager;
import account2.VivoAccountManager;
import com.evmerel.theme.rich.payment.utils.DialogUtils;
import com.evmerel.theme.task.CpdTaskCompleteTask;
import com.evmerel.theme.task.FitAppListTask;
import com.evmerel.theme.task.GetCpdFetchAppListTask;
import com.evmerel.theme.task.GetIconCheckAssociationVerificationTask;
import com.evmerel.theme.task.QueryRemainingQuotaTask;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.CpdExperienceManager;
import com.evmerel.theme.utils.ThemeColorUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.SmartWindowUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.AccessibilityUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DeviceInfoUtils;
import com.torviria.core.utils.VStringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.cpd.AppStoreServiceManager;
import app.cpd.CpdTaskDialog;
import cpd.CpdSupportConfig;
import app.cpd.TaskResult;
import app.cpd.CpdNotificationHelper;
import cpd.AppOpenEvent;
import app.cpd.CpdUtils;
import app.cpd.AppListResultCallback;
import app.cpd.AppStoreCallback;

import font2.FontSizeUtils;
import app.task.FontTypeSetter;
import com.evmerel.theme.utils.FontUtils;

import cpd.report.CpdDataReportManager;
import com.evmerel.theme.common.BusinessConstants;

import app.usage.AppUsageStatsHolder;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This instance is handed as the callback to FitAppListTask and to AppStoreServiceManager, which
 * call the overridden fitResultAppList, getAppStoreDownAppSuccess, getAppStoreEditionSuccess and
 * serviceDisconnected. onClick handles only the install button. Most state lives in flags that
 * asynchronous callbacks set and later checks read, so the order in which network results and
 * store callbacks arrive decides what is shown.
 */
public class PayResCpdLayout extends RelativeLayout implements AppListResultCallback, AppStoreCallback, View.OnClickListener {

    /**
     * Page value sent with every request event and request result reported here, and put under the
     * "page" key by cpdReporter.
     */
    private static final String CPD_FREE_GET_RESOURCE_APP = "iTheme_h5appdetail";

    private static final String TAG = "PayResCpdLayout";
    /**
     * Minimum gap in milliseconds between two accepted install-button reports; see
     * isDuplicateClick.
     */
    private static final long ITEM_CLICK_LIMIT = 500L;
    private TextView mCpdInstallBtn;
    private RecyclerView mCpdRecyclerView;
    private CpdRecyclerAdapter mCpdAdapter;
    private Fragment mResCurrentFragment;
    public ThemeItem mThemeItem;
    private View mCpdLayout;
    /**
     * The one list instance shared by the adapter and AppStoreServiceManager. refreshCpdDate
     * clears and refills it instead of replacing it, so every holder keeps seeing the current
     * apps.
     */
    private List<CpdAppDetailBean> mCpdFetchAppList = new ArrayList<>();
    /**
     * Risk-control state which, together with cpdMsg and mIsRiskFromCompleteTaskl, setVisibility
     * forwards to the host callback as a CpdRiskBean. It is set by a risk-controlled list fetch or
     * by completion status 40006.
     */
    private boolean mIsRiskControled;
    private String cpdMsg;
    private boolean mIsRiskFromCompleteTaskl = false;
    /**
     * Task id created each time showOrHideCpdLayout shows the panel and saved with the app list;
     * reportCpdSuccessDate creates one if it is still empty.
     */
    private String cpdTaskId = "";
    private GetCpdFetchAppListTask mGetCpdFetchAppListTask = null;
    private QueryRemainingQuotaTask mQueryRemainingQuotaTask = null;
    private GetIconCheckAssociationVerificationTask mIconCheckAssociationVerificationTask;
    /**
     * Set when the list fetch succeeds; startShowCpdLayout needs it together with
     * isAppStoreDownAppSuccess before it goes on.
     */
    private boolean isSuccessGetCpdFetchAppList = false;
    private AppStoreServiceManager appStoreServiceManage;
    /**
     * Store-side request data built by fetchAppList2AppStoreData. The same list is given to
     * AppStoreServiceManager in onCpdCreate and passed again by startNewCpdTask.
     */
    protected List<PackageData> packageDataList = new ArrayList<>();
    private FitAppListTask fitAppListTask = null;
    private CpdTaskCompleteTask cpdTaskCompleteTask;
    /**
     * While true, onCpdPause and serviceDisconnected persist the list and the exchange data under
     * CPD_APP_INFO_KEY.
     */
    private boolean needSaveCpdAppListInfo = false;
    /**
     * Marks that the shown list belongs to a task already started. showOrHideCpdLayout and
     * onCpdResume then query the store for app states instead of showing the first-entry button.
     */
    private boolean isRestoreThemeApp = false;
    protected CpdNotificationHelper notification;
    /**
     * Records that a quota response with code 200 arrived; handleCpdLoginResult reruns the quota
     * check only while this is false.
     */
    private boolean hasAchieveQuotaCheck = false;
    private int hasAchieveQuotaNum = 0;
    /**
     * Set when a press sent the user to log in, so that the next resume continues with the quota
     * check; handleCpdLoginResult clears it.
     */
    private boolean needStartCpdTask = false;
    private boolean isAppStoreDownAppSuccess = false;
    /**
     * One-shot guard for showIntroduceAndHindInstallBtn.
     */
    private boolean needUpDataIntroduceAndInstall = true;
    private Map<String, Object> taskCompleteMap;
    /**
     * isReporterCpdExpose allows one exposure report per showOrHideCpdLayout. isReportCpdEvent is
     * set just before cpdReporter is called and cleared inside it.
     */
    private boolean isReporterCpdExpose = false;
    private boolean isReportCpdEvent = false;
    private static final String CPD_REPORT_KEY_PAGE = "page";
    private static final String CPD_REPORT_KEY_REQ_ID = "req_id";
    private static final String CPD_REPORT_KEY_CPD_REQ_ID = "cpd_req_id";
    private static final String CPD_RES_ID_KEY_PAGE = "resid";
    private static final String CPD_THEME_TYPE_KEY_PAGE = "themetype";
    /**
     * Number of apps the user has opened. getQueryAppStateJson and upDataAppHasOpen count it, and
     * upDataOpenAppNum shows it as progress.
     */
    private int cdpOpenAppNum = 0;
    /**
     * Packages whose experience time is done; its size is the progress passed to
     * refreshExperienceBtnText. It is cleared before every full recount.
     */
    private final ArraySet<String> mFinishedExperienced = new ArraySet<>();
    private CpdExchangeDataBean mCpdExchangeDataBean;
    /**
     * Page type from onCpdCreate. The value 1 makes isShowCpdLayout return false, so the panel
     * never shows.
     */
    private int mListType = 1;
    private boolean mHasPayed = false; //是否付费过
    private boolean isVipUser = false;
    private CpdAuthorListDecoration cpdAuthorListDecoration;
    /**
     * Per-resource storage key, "cpd_app_info_" plus the resource id, set in onCpdCreate and used
     * for every saved list and exchange-data lookup.
     */
    private String CPD_APP_INFO_KEY = "";
    /**
     * isReGetCpdList marks that a usable list is missing. isRefreshCpd is set by CpdSuccessEvent
     * and consumed by onCpdResume.
     */
    private boolean isReGetCpdList = false;
    private boolean isRefreshCpd = false;
    private PayResCpdLayoutCallback mPayResCpdLayoutCallback = null;
    /**
     * mReqId comes from the host in onCpdCreate. mCpdReqId is the fourth comma field of the first
     * app's cpdps and is recomputed whenever the panel turns visible.
     */
    public String mReqId = "";
    public String mCpdReqId = "";
    /**
     * One-shot flag set by control type 3 in startReNewCpdTask and consumed by isHasCpdTask.
     */
    private boolean isJumpAppPrivacy = false;
    private long mLastClickTime = 0L;
    /**
     * Delayed button-exposure report posted by setAdapter; refreshExperienceBtnText removes it if
     * it has not run yet.
     */
    private Runnable mExposureRunnable;

    public PayResCpdLayout(Context context) {
        super(context);
    }

    public PayResCpdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PayResCpdLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PayResCpdLayout(Context context, AttributeSet attrs, int defStyleAttr,
                           int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Binds to the store's service interface with BIND_AUTO_CREATE and uses the manager's
     * downloadListener as the connection. The returned flag is stored in the manager, and that
     * stored flag is what isFailBindService later reads through isServiceBind.
     */
    private void bindService(AppStoreServiceManager manage) {
        if (getContext() == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction("com.evmerel.appstore.openinterface.IServiceInterfaceV2");
        intent.setPackage("com.evmerel.appstore");
        boolean flag = getContext().bindService(intent, manage.downloadListener, Context.BIND_AUTO_CREATE);
        setServiceBind(flag);
        ThemeLog.d(TAG, "lynx-cpd bindService: flag = " + isServiceBind());
    }

    /**
     * Builds the request report from the theme type and resource id (when an item is set), mReqId,
     * the page, and the cpd_req_id of the first app whose cpdps has a non-empty fourth field. For
     * example, cpdps values "a,b" and then "a,b,c,r7" give cpd_req_id r7. If no app qualifies, the
     * key is left out.
     */
    private void cpdReporter(List<CpdAppDetailBean> cpdFetchAppList) {
        Map<String, String> cpdReporterParams = new HashMap<>(3);
        if (mThemeItem != null) {
            cpdReporterParams.put(CPD_THEME_TYPE_KEY_PAGE, mThemeItem.getCategory() + "");
            cpdReporterParams.put(CPD_RES_ID_KEY_PAGE, mThemeItem.getResId());
        }
        cpdReporterParams.put(CPD_REPORT_KEY_REQ_ID, mReqId);
        if (null != cpdFetchAppList && cpdFetchAppList.size() > 0) {
            for (int i = 0; i < cpdFetchAppList.size(); i++) {
                CpdAppDetailBean appInfoVo = cpdFetchAppList.get(i);
                String cpdps = appInfoVo.getCpdps();
                // putFenlaVioReqId returns true once it has stored a value, so later apps cannot
                // overwrite it.
                if (putFenlaVioReqId(cpdps, cpdReporterParams)) {
                    break;
                }
            }
        }
        cpdReporterParams.put(CPD_REPORT_KEY_PAGE, CPD_FREE_GET_RESOURCE_APP);
        VivoDataReporter.getInstance().reportCPDRequest(cpdReporterParams);
        isReportCpdEvent = false;
    }

    /** Starts the CPD task, first asking to give up an unfinished one (see cpdTask). */
    public void showUnfinishedTaskDialogOrStart() {
        cpdTask();
    }

    /**
     * When the store reports an unfinished task, the dialog gets only a confirm listener. That
     * listener ends the old task before starting this one, and it does nothing once onDestroy has
     * released the manager. Without an unfinished task, the new one starts directly.
     */
    private void cpdTask() {
        if (CpdUtils.hasUnfinishedCpdTask()) {
            // 有未完成的CPD任务,提示是否放弃
            DialogInterface.OnClickListener confirmOnClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (appStoreServiceManage != null) {
                        appStoreServiceManage.exitOldCpdTask();
                        startNewCpdTask();
                    }
                }
            };
            CpdTaskDialog.showHasCpdTaskDialog(getContext(), confirmOnClickListener);
        } else {
            //直接启动新的CPD任务
            startNewCpdTask();
        }
    }

    /**
     * Sends exposure reports only while the page is visible and isReporterCpdExpose is set. It
     * reports the module first, then one report per app with its 1-based position, the ad
     * parameter, the request id and time when both exist, and page_from, plus DSP monitor event 2.
     * Clearing the flag stops repeats until showOrHideCpdLayout sets it again.
     */
    private void cpdReporterExpose() {
        if (getCpdUserVisibleHint()) {
            if (isReporterCpdExpose && CpdUtils.isListSizeFitCpdShow(mCpdFetchAppList)) {
                VivoDataReporter.getInstance().reportCpdModleExpose(mThemeItem.getCategory(), mThemeItem.getResId(), mReqId, mCpdReqId, mThemeItem);

                // 每个子项的曝光信息
                for (int i = 0; i < mCpdFetchAppList.size(); i++) {
                    CpdAppDetailBean cpdIThemeAppInfoVO = mCpdFetchAppList.get(i);
                    HashMap<String, String> appInfo = CpdUtils.packageAppInfoForReporter(cpdIThemeAppInfoVO, mThemeItem);
                    appInfo.put("themetype", String.valueOf(mThemeItem.getCategory()));
                    appInfo.put("app_pos", String.valueOf(i + 1));
                    appInfo.put("adx_st_param", CpdUtils.getAdxStParamFromVO(cpdIThemeAppInfoVO));
                    String requestId = mThemeItem.getRequestId();
                    String requestTime = mThemeItem.getRequestTime();
                    if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
                        appInfo.put("request_id", requestId);
                        appInfo.put("request_time", requestTime);
                    }
                    appInfo.put("page_from", String.valueOf(mThemeItem.getPageFrom()));
                    CpdUtils.reportDSPMonitorEvent(getContext(), cpdIThemeAppInfoVO, 2);
                    VivoDataReporter.getInstance().reportCpdInstallAppExpose(mThemeItem.getCategory(), appInfo);
                }
                isReporterCpdExpose = false;
            }
        }
    }

    /**
     * Runs after a completion outcome that ends the task. It passes null and empty values to the
     * two store helpers for the saved list and exchange data, then resets the task id and the key
     * and turns off saving on pause.
     */
    private void clearCpdTaskInfo() {
        CpdUtils.saveThemeCpdAppList(null, "", "", "");
        CpdUtils.saveCpdExchangeDataBean("", null);
        cpdTaskId = "";
        CPD_APP_INFO_KEY = "";
        needSaveCpdAppListInfo = false;
    }

    /**
     * Fails only when the service is unbound and multi-app support is off; with multi-app support
     * the panel continues even while unbound.
     */
    private boolean isFailBindService() {
        if (!isServiceBind() && !CpdSupportConfig.isSupportMultipleApp) {
            return true;
        }
        return false;
    }

    /**
     * Each exit helper detaches the task's callback and cancels the task, so a result that arrives
     * after replacement or onDestroy no longer reaches this view.
     */
    private void exitCpbFetchAppListTask() {
        if (mGetCpdFetchAppListTask != null) {
            mGetCpdFetchAppListTask.setCallback(null);
            CpdUtils.exitAsyncTask(mGetCpdFetchAppListTask);
        }
    }
    private void exitFitAppListTask() {
        if (fitAppListTask != null) {
            CpdUtils.exitAsyncTask(fitAppListTask);
            fitAppListTask.setCallback(null);
        }
    }

    private void exitQueryRemainingQuotaTask() {
        CpdUtils.exitAsyncTask(mQueryRemainingQuotaTask);
        if (mQueryRemainingQuotaTask != null) {
            mQueryRemainingQuotaTask.setCallback(null);
        }
    }

    /**
     * Quota check without the restore path, so isShowCash is false.
     */
    private boolean isHasAchieveQuota(boolean isBeginPage) {
        return isHasAchieveQuota(isBeginPage, false);
    }

    /**
     * Asks the server for the remaining free quota and decides in the callback. The return value
     * is false on every path, so callers act only through the callback. Logged-out or invalid
     * sessions return at once. Child accounts hide the panel and get a toast only on a click while
     * the page is visible. Any earlier quota task is cancelled before a new one is posted.
     */
    private boolean isHasAchieveQuota(boolean isBeginPage, boolean isShowCash) {
        if (!VivoAccountManager.getInstance().isLogin() || VivoAccountManager.getInstance().isLoginInvalid()){
            return false;
        } else if (VivoAccountManager.getInstance().isLoginIsChildren()) {
            if (getCpdUserVisibleHint() && !isBeginPage) {
                ToastUtils.showToast(ThemeApp.getInstance(), R.string.free_collection_is_not_supported);
            }
            hindCpdLayout();
            VivoDataReporter.getInstance().reportCpdRequestEvent(mReqId, CPD_FREE_GET_RESOURCE_APP, 3, mThemeItem);
            return false;
        }
        ThemeLog.d(TAG, "lynx-cpd isHasAchieveQuota: ");
        CpdUtils.exitAsyncTask(mQueryRemainingQuotaTask);
        if (mQueryRemainingQuotaTask != null) {
            mQueryRemainingQuotaTask.setCallback(null);
        }
        String uri = ThemeUriUtils.getInstance().getCpdQueryRemainingQuotaUri();
        String[] params = new String[]{uri};
        mQueryRemainingQuotaTask = new QueryRemainingQuotaTask(isBeginPage, mThemeItem, mHasPayed);
        mQueryRemainingQuotaTask.setCallback(new QueryRemainingQuotaTask.Callbacks() {
            @Override
            public void remainingQuotaNum(String resultCode, int remainingQuotaNum, boolean hasPayed) {
                // Only result code "200" is handled; anything else, null included, reports code 4
                // and hides the panel.
                if (resultCode != null && resultCode.equals("200")) {
                    mHasPayed = hasPayed;
                    hasAchieveQuotaCheck = true;
                    hasAchieveQuotaNum = remainingQuotaNum;
                    ThemeLog.d(TAG, "lynx-cpd-ser remainingQuotaNum: " + remainingQuotaNum + " ;hasPayed = " + hasPayed);
                    // Branch order matters: -1 or a child account is checked before <= 0, so -1
                    // shows the not-supported toast and not the limit toast. Example: 0 remaining
                    // shows the limit toast on a click. With 3 remaining and isShowCash, store
                    // data is built from the current list. With 3 remaining otherwise, a user who
                    // has not paid fetches the list at page start or starts the task on a click.
                    if (VivoAccountManager.getInstance().isLoginIsChildren()
                            || remainingQuotaNum == -1) {
                        //儿童版本号或限额为-1 都没有提供服务,直接隐藏cpd,不进行任何行为
                        VivoDataReporter.getInstance().reportCpdRequestEvent(mReqId, CPD_FREE_GET_RESOURCE_APP, 4, mThemeItem);
                        hindCpdLayout();
                        if (!isBeginPage) {
                            ToastUtils.showToast(ThemeApp.getInstance(), R.string.free_collection_is_not_supported);
                        }
                    } else if (remainingQuotaNum <= 0) {
                        VivoDataReporter.getInstance().reportCpdRequestEvent(mReqId, CPD_FREE_GET_RESOURCE_APP, 4, mThemeItem);
                        hindCpdLayout();
                        // 余额不足,提示已达上限
                        if (!isBeginPage) {
                            ToastUtils.showToast(ThemeApp.getInstance(), R.string.res_cpd_get_reach_limit);
                        }
                    } else if (isShowCash) {
                        needSaveCpdAppListInfo = true;
                        isRestoreThemeApp = true;
                        fetchAppList2AppStoreData(mCpdFetchAppList);
                        VivoDataReporter.getInstance().reportCpdRequestEvent(mReqId, CPD_FREE_GET_RESOURCE_APP, 2, mThemeItem);
                    } else if (mHasPayed) {
                        //付过费了,隐藏cpd
                        hindCpdLayout();
                    } else {
                        if (isBeginPage) {
                            getCpdFetchAppList();
                        } else {
                            startCpdTask();
                        }
                    }
                    // Independent of the branch above, a paid result posts a TaskResult marked
                    // unsuccessful, with mCpdReqId as source and this resource's id.
                    if (mHasPayed) {
                        VivoDataReporter.getInstance().reportCpdRequestEvent(mReqId, CPD_FREE_GET_RESOURCE_APP, 5, mThemeItem);
                        TaskResult event = new TaskResult();
                        event.sourceId = mCpdReqId;
                        event.setTaskSuccess(false);
                        event.setResId((mThemeItem==null ?"":mThemeItem.getResId()));
                        EventBus.getDefault().post(event);
                    }
                } else {
                    VivoDataReporter.getInstance().reportCpdRequestEvent(mReqId, CPD_FREE_GET_RESOURCE_APP, 4, mThemeItem);
                    hindCpdLayout();
                }
            }
        });
        ThreadManager.getInstance().postTask(mQueryRemainingQuotaTask, params);
        return false;
    }

    /**
     * Each app gets a module id of category_resId_com.evmerel.theme_prePrice_position, where position
     * is 1-based. For example, category 1, resId "abc", pre-price 300 and the second app give
     * "1_abc_com.evmerel.theme_300_2". The ids are appended to packageDataList, which the service
     * manager also holds.
     */
    private void fetchAppList2AppStoreData(List<CpdAppDetailBean> cpdList) {
        if (CpdUtils.isListSizeFitCpdShow(cpdList)) {
            // 生成请求数据
            int currentTaskType = mThemeItem.getCategory();
            String resId = mThemeItem.getResId();
            for (int i = 0; i < cpdList.size(); i++) {
                CpdAppDetailBean appInfoVO = cpdList.get(i);
                StringBuffer stringBuffer = new StringBuffer();
                // 构建资源标识id
                if (mThemeItem != null) {
                    stringBuffer.append(currentTaskType);
                    stringBuffer.append('_');
                    stringBuffer.append(resId);
                    stringBuffer.append('_');
                    stringBuffer.append("com.evmerel.theme");
                    stringBuffer.append('_');
                    stringBuffer.append(mThemeItem.getPrePrice());
                    stringBuffer.append('_');
                    stringBuffer.append(i + 1);
                    ThemeLog.d(TAG, "lynx-cpd fetchAppList2AppStoreData: mModuleId = " + stringBuffer.toString());
                    PackageData data = CpdUtils.cpdData2StoreData(appInfoVO, stringBuffer.toString());
                    packageDataList.add(data);
                }
            }

            ThemeLog.i(TAG, "lynx-cpd fetchAppList2AppStoreData: mCpdFetchAppList == " + mCpdFetchAppList.size());
            // After the store data is built, showOrHideCpdLayout runs the display checks again
            // before anything is shown.
            showOrHideCpdLayout();
        } else {
            setVisibility(GONE);
            isReGetCpdList = true;
        }
    }

    /**
     * Fetches a new app list for the resource. It returns without hiding on pads, when the parsed
     * pre-price is 0 or -1, and for child accounts; when isShowCpdLayout fails, it hides the
     * panel. Any earlier fetch task is cancelled first, and request event 0 is reported before
     * posting.
     */
    private void getCpdFetchAppList() {
        if (CommonUtils2.getInstance().isPad()) {
            return;
        }
        int mPrePrice = NumberUtils.parseInt(mThemeItem.getPrePrice());
        if (mPrePrice == 0 || mPrePrice == -1) {
            return;
        }
        if (VivoAccountManager.getInstance().isLoginIsChildren()) {
            return;
        }
        boolean isShowCpdLayout = isShowCpdLayout();
        ThemeLog.i(TAG, "lynx-cpd :getCpdFetchAppList showCpdLayout == " + isShowCpdLayout);
        if (isShowCpdLayout) {
            exitCpbFetchAppListTask();
            String uri = ThemeUriUtils.getInstance().getCpdFetchAppListUri(mThemeItem.getPrePrice(), mThemeItem.getCategory(),
                    DeviceInfoUtils.getDeviceData(), mThemeItem.getPrice(), mReqId, mThemeItem.getResId());
            String[] param = new String[]{uri};
            mGetCpdFetchAppListTask = new GetCpdFetchAppListTask(getContext());
            VivoDataReporter.getInstance().reportCpdRequestEvent(mReqId, CPD_FREE_GET_RESOURCE_APP, 0, mThemeItem);
            mGetCpdFetchAppListTask.setCallback(new GetCpdFetchAppListTask.Callbacks() {
                @Override
                public void fetchAppList(boolean resultSuccess, List<CpdAppDetailBean> cpdDataList, CpdExchangeDataBean cpdExchangeDataBean) {
                    ThemeLog.i(TAG, "fetchAppList: status == " + resultSuccess);
                    if (resultSuccess) {
                        isSuccessGetCpdFetchAppList = true;
                        // A saved list for this resource is used instead of the fresh one when it
                        // fits the display rule and the new exchange data has an empty sequence
                        // id. The exchange data is then saved, the saved list is restored as a
                        // started task and turned into store data, and cpdDataList points at it
                        // for the report below.
                        List<CpdAppDetailBean> tempAppList = CpdUtils.getSaveThemeCpdAppInfo(CPD_APP_INFO_KEY);
                        if (CpdUtils.isListSizeFitCpdShow(tempAppList)
                                && null != cpdExchangeDataBean && TextUtils.isEmpty(cpdExchangeDataBean.getSequenceId())) {
                            CpdUtils.saveCpdExchangeDataBean(CPD_APP_INFO_KEY, cpdExchangeDataBean);
                            refreshCpdDate(tempAppList, cpdExchangeDataBean);
                            needSaveCpdAppListInfo = true;
                            isRestoreThemeApp = true;
                            fetchAppList2AppStoreData(mCpdFetchAppList);
                            isReGetCpdList = false;
                            cpdDataList = tempAppList;
                        } else if (null != cpdDataList && cpdDataList.size() > 0) {
                            refreshCpdDate(cpdDataList, cpdExchangeDataBean);
                            ThemeLog.i(TAG, " fetchAppList: list.size == " + mCpdFetchAppList.size() + ",cpdExchangeDataBean == " + cpdExchangeDataBean.toString());
                            isReGetCpdList = false;
                            startShowCpdLayout(true);
                        } else {
                            setVisibility(GONE);
                            VivoDataReporter.getInstance().reportCpdRequestResult(1, mReqId, null, cpdExchangeDataBean.getSequenceId(),
                                    CPD_FREE_GET_RESOURCE_APP, mThemeItem);
                            return;
                        }
                        mIsRiskControled = false;
                    } else {
                        // On failure, a risk-controlled response makes the panel visible so the
                        // host receives cpdMsg, while an empty list hides it and marks a refetch.
                        // In every failure case cpdDataList is nulled, so the report below carries
                        // no cpd_req_id.
                        if (null != cpdExchangeDataBean && cpdExchangeDataBean.isRiskControled()) {
                            mIsRiskControled = true;
                            cpdMsg = cpdExchangeDataBean.getMsg();
                            mIsRiskFromCompleteTaskl = false;
                            setVisibility(View.VISIBLE);
                        } else if (null == cpdDataList || cpdDataList.size() <= 0) {
                            isReGetCpdList = true;
                            isSuccessGetCpdFetchAppList = false;
                            VivoDataReporter.getInstance().reportCpdRequestResult(1, mReqId, null,
                                    cpdExchangeDataBean.getSequenceId(), CPD_FREE_GET_RESOURCE_APP, mThemeItem);
                            setVisibility(GONE);
                            mIsRiskControled = false;
                        }
                        cpdDataList = null;
                    }
                    // The flag is set right before the check, so the report goes out whenever the
                    // page is visible when the callback runs.
                    isReportCpdEvent = true;
                    if (getCpdUserVisibleHint() && isReportCpdEvent) {
                        cpdReporter(cpdDataList);
                    }
                }
            });
            ThreadManager.getInstance().postTask(mGetCpdFetchAppListTask, param);
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * Returns the fourth comma-separated field of cpdps, or an empty string when there are fewer
     * than four fields. Example: "x,y,z,rid" gives "rid".
     */
    private String getFenlaVioReqId(String cpdps) {
        String[] cpdpsArray = cpdps.split("\\,");
        if (cpdpsArray.length >= 4) {
            String cpdReqId = cpdpsArray[3];
            ThemeLog.i(TAG, "getFenlaVioReqId: req_id == " + cpdReqId);
            return cpdReqId;
        }
        return "";
    }

    /**
     * Works like getFenlaVioReqId but skips empty input and an empty fourth field, writes the
     * value into the map, and returns whether it did.
     */
    private boolean putFenlaVioReqId(String cpdps, Map<String, String> cpdReporterParams) {
        if (TextUtils.isEmpty(cpdps)) {
            return false;
        }
        String[] cpdpsArray = cpdps.split("\\,");
        if (cpdpsArray.length >= 4 && !TextUtils.isEmpty(cpdpsArray[3])) {
            cpdReporterParams.put(CPD_REPORT_KEY_CPD_REQ_ID, cpdpsArray[3]);
            ThemeLog.i(TAG, "freeFetchList: cpdps == " + cpdps + "   req_id == " + cpdpsArray[3]);
            return true;
        }
        return false;
    }

    /**
     * Reports an install-button click that carries every app as a JSON object with its 1-based
     * position, and sends DSP monitor event 3 per app. A click within ITEM_CLICK_LIMIT of the last
     * one is dropped before any report.
     */
    private void handleCpdInstallBtnClick() {
        if (isDuplicateClick()) {
            return;
        }

        List<JSONObject> jArrays = new ArrayList<>();
        if (CpdUtils.isListSizeFitCpdShow(mCpdFetchAppList)) {
            for (int i = 0; i < mCpdFetchAppList.size(); i++) {
                CpdAppDetailBean appInfoVo = mCpdFetchAppList.get(i);
                HashMap<String, String> appInfo = CpdUtils.packageAppInfoForReporter(appInfoVo, mThemeItem);
                appInfo.put("themetype", String.valueOf(mThemeItem.getCategory()));
                appInfo.put("app_pos", String.valueOf(i + 1));
                jArrays.add(new JSONObject(appInfo));

                CpdUtils.reportDSPMonitorEvent(getContext(), appInfoVo, 3);
            }
            JSONArray jsonArray = new JSONArray(jArrays);
            VivoDataReporter.getInstance().reportCpdInstallBtnClick(mThemeItem.getCategory(),
                    jsonArray.toString(), mReqId, mCpdReqId, mThemeItem);
        }
    }

    /**
     * Runs on each resume. A paid user without the free-receive flag loses the panel. Otherwise,
     * if a press sent the user to log in and no quota check has succeeded, the check runs once as
     * a click and not as a page start.
     */
    private void handleCpdLoginResult() {
        if (needHindCpdLayout()) {
            hindCpdLayout();
            return;
        }
        if (!hasAchieveQuotaCheck) {
            if (needStartCpdTask) {
                needStartCpdTask = false;
                isHasAchieveQuota(false);
            }
        }
    }

    private void hindCpdLayout() {
        setVisibility(GONE);
    }

    /**
     * The last time is updated even for dropped clicks, so a steady burst keeps being dropped.
     * Example: with taps at 0, 300 and 700 ms, the 300 tap is dropped (300 < 500), and so is the
     * 700 tap (700 - 300 = 400). Math.abs also treats a clock set back by less than 500 ms as a
     * repeat.
     */
    private boolean isDuplicateClick() {
        boolean result = false;
        long curClickTime = System.currentTimeMillis();
        if (Math.abs(curClickTime - mLastClickTime) < ITEM_CLICK_LIMIT) {
            ThemeLog.d(TAG, "duplicate click events, drop it.");
            result = true;
        }

        mLastClickTime = curClickTime;
        return result;
    }

    /**
     * Decides whether the panel may show for the current item and reports a reason code for most
     * refusals. The checks run in order: paid or zero price, then page type 1, then child account,
     * VIP item and the global switch, then the supported categories, the enabled config and the
     * pre-price range. A null item returns false without any report.
     */
    private boolean isShowCpdLayout() {
        ThemeLog.d(TAG, "lynx-cpd isShowCpdLayout: mListType = " + mListType);
        ThemeConstants.CpdConfigBean cpdConfig = ThemeConstants.mCpdConfigBean;
        if (mThemeItem != null) {
            int mThemePrePrice = NumberUtils.parseInt(mThemeItem.getPrePrice());
            int mThemePrice = NumberUtils.parseInt(mThemeItem.getPrice());
            int type = mThemeItem.getCategory();
            ThemeLog.d(TAG, "lynx-cpd001  isShowCpdLayout: mThemePrePrice : " + mThemePrePrice + " ;mThemePrice = " + mThemePrice + " ; mHasPayed = " + mHasPayed + " name == " + mThemeItem.getName());
            // 先判断是否为0元或限免，再判断原价格是否在此区间
            if (mHasPayed || mThemePrice <= 0) {
                ThemeLog.i(TAG, "isShowCpdLayout: not show cpd because price wrongful");
                return false;
            }

            if (mListType == 1) {
                return false;
            }

            if (VivoAccountManager.getInstance().isLoginIsChildren()) {
                VivoDataReporter.getInstance().reportCpdRequestEvent(mReqId, CPD_FREE_GET_RESOURCE_APP, 3, mThemeItem);
                return false;
            } else if (mThemeItem.isVipStatus()) {
                VivoDataReporter.getInstance().reportCpdRequestEvent(mReqId, CPD_FREE_GET_RESOURCE_APP, 7, mThemeItem);
                return false;
            } else if (!SharedPrefUtils.getCpdSwitchState()) {
                // cpd免费领总开关未打开
                VivoDataReporter.getInstance().reportCpdRequestEvent(mReqId, CPD_FREE_GET_RESOURCE_APP, 8, mThemeItem);
                return false;
            }

            if ((type == 1 || type == 4 || type == 18 || type == 7 || type == 16
                    || (type == 12 && InputImeUtils.getInstance().isSupportSkinStandardVersion())
                    || (type == 17 && InputImeUtils.getInstance().isSupportBaiduSkin(ThemeApp.getInstance()))
                    || type == 2 || type == 14)
                    && cpdConfig != null && cpdConfig.isCpdEnabled()) {
                // Both bounds at -1 mean there is no range limit. Example: with bounds 100 and
                // 500, pre-price 300 passes, while 600 reports code 6 and then also code 9 before
                // false is returned.
                if ((cpdConfig.getMinPrice() == -1 && cpdConfig.getMaxPrice() == -1)) {
                    return true;
                } else if (mThemePrePrice >= cpdConfig.getMinPrice() && mThemePrePrice <= cpdConfig.getMaxPrice())  {
                    return true;
                } else {
                    VivoDataReporter.getInstance().reportCpdRequestEvent(mReqId, CPD_FREE_GET_RESOURCE_APP, 6, mThemeItem);
                }
            }
            VivoDataReporter.getInstance().reportCpdRequestEvent(mReqId, CPD_FREE_GET_RESOURCE_APP, 9, mThemeItem);
        }
        return false;
    }

    /**
     * Posted by startNewCpdTask of any layout instance, this one included; it only marks that the
     * next onCpdResume must refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CpdSuccessEvent(MsgCPDSuccessEventMessage msg) {
        isRefreshCpd = true;
    }

    /**
     * Completion entry point, reached when every app is opened or the experience count reaches the
     * list size.
     */
    public void dealWithTaskComplete() {
        reportCpdSuccessDate();
    }

    /**
     * Result of FitAppListTask. It reports the fit result with the filter beans and replaces the
     * shared list without touching the exchange data, then builds store data and shows the panel.
     * mCpdExchangeDataBean must already be set, which the list fetch does through refreshCpdDate.
     */
    @Override
    public void fitResultAppList(List<CpdAppDetailBean> cpdIThemeAppInfoList, List<CpdFilterBean> reportFitAppBeans) {
        VivoDataReporter.getInstance().reportCpdRequestResult(0, mReqId, reportFitAppBeans,
                mCpdExchangeDataBean.getSequenceId(), CPD_FREE_GET_RESOURCE_APP, mThemeItem);
        refreshCpdDate(cpdIThemeAppInfoList, null);
        fetchAppList2AppStoreData(mCpdFetchAppList);
    }

    /**
     * With false, startShowCpdLayout can only hide the panel when the service is unbound. The
     * filter task starts only from the forced call in the list-fetch callback, so it runs only if
     * this flag was already set when the fetch succeeded.
     */
    @Override
    public void getAppStoreDownAppSuccess() {
        isAppStoreDownAppSuccess = true;
        if (!mCpdFetchAppList.isEmpty()) {
            startShowCpdLayout(false);
        }
    }

    /**
     * When the store reports its edition, a saved task for this resource is restored. Logged-in
     * users go through the quota check with isShowCash, which builds store data from the restored
     * list when quota remains. Logged-out users build the store data directly.
     */
    @Override
    public void getAppStoreEditionSuccess() {
        List<CpdAppDetailBean> tempAppList = CpdUtils.getSaveThemeCpdAppInfo(CPD_APP_INFO_KEY);
        CpdExchangeDataBean expend = CpdUtils.getCpdExchangeDataBean(CPD_APP_INFO_KEY);
        if (CpdUtils.isListSizeFitCpdShow(tempAppList) && !TextUtils.isEmpty(expend.getSequenceId())) {
            refreshCpdDate(tempAppList, expend);
            if (VivoAccountManager.getInstance().isLogin()) {
                isHasAchieveQuota(false, true);
            } else {
                needSaveCpdAppListInfo = true;
                isRestoreThemeApp = true;
                fetchAppList2AppStoreData(mCpdFetchAppList);
            }
        }
    }

    /**
     * Visibility comes from the fragment given to onCpdCreate, or else from the hosting
     * ResPreview's current fragment; any other host counts as not visible.
     */
    public boolean getCpdUserVisibleHint() {
        if (mResCurrentFragment != null) {
            return mResCurrentFragment.getUserVisibleHint();
        } else {
            if (getContext() instanceof ResPreview) {
                return ((ResPreview) getContext()).getResCurrentFragment().getUserVisibleHint();
            }
        }
        return false;
    }

    /**
     * Builds {"info":{"value":[...]}} for the store's state query, with package name, version name
     * and version code for each app not yet opened. Opened apps are skipped; when no experience
     * time is required, each one is counted, its row is marked done and the progress is refreshed,
     * so reaching the full count triggers completion. Example: three apps with the first one
     * opened give two entries and cdpOpenAppNum 1. A null list returns an empty string.
     */
    public String getQueryAppStateJson(List<CpdAppDetailBean> themeAppList) {
        if (themeAppList == null){
            return "";
        }
        ThemeLog.i(TAG, "lynx-cpd : getQueryAppStateJson themeAppList == " + themeAppList.size());
        JSONObject obj = new JSONObject(); //第一层
        JSONObject objItem = new JSONObject(); //第二层
        try {
            JSONArray ja = new JSONArray(); //第一层数组第一项
            cdpOpenAppNum = 0;
            mFinishedExperienced.clear();
            for (int i = 0; i < themeAppList.size(); i++) {
                CpdAppDetailBean cpdAppInfo = themeAppList.get(i);
                ThemeLog.i(TAG, "lynx-cpd : getQueryAppStateJson package_name == " + cpdAppInfo.getAppPackage() + " is open" + cpdAppInfo.isAppHasOpen());
                if (cpdAppInfo.isAppHasOpen()) {
                    if (!CpdExperienceManager.getInstance().isCPDNeedExperienceApp()) {
                        cdpOpenAppNum++;
                        upBtnCompleteText(i, cpdAppInfo.getAppPackage());
                        upDataOpenAppNum(themeAppList.size());
                    }
                    continue;
                }
                JSONObject jsonArrayItem = new JSONObject(); //第一层数组第一项第一个对象
                jsonArrayItem.put("package_name", cpdAppInfo.getAppPackage());
                jsonArrayItem.put("version_name", cpdAppInfo.getVersionName());
                jsonArrayItem.put("version_code", cpdAppInfo.getVersionCode());
                ja.put(jsonArrayItem);
            }
            objItem.put("value", ja);
            obj.put("info", objItem);
        } catch (JSONException e) {
            ThemeLog.e(TAG, "getQueryAppStateJson: error = ", e);
        }
        return obj.toString();
    }

    /**
     * Needs mThemeItem and mCpdLayout from onCpdCreate. It styles the install button, fades it on
     * press and back on release, and prepares the adapter and a vertical layout manager;
     * setAdapter later attaches the adapter to the RecyclerView.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void initCpdView() {
        if (mThemeItem == null || mCpdLayout == null) {
            return;
        }
        Typeface extraBoldTypeface = FontUtils.getHanYiTypeface(75, 0, true, true);
        mCpdInstallBtn = mCpdLayout.findViewById(R.id.res_cpd_install_btn);
        FontTypeSetter.setFontType_60(mCpdInstallBtn);
        if (mCpdInstallBtn instanceof TextView) {
            FontSizeUtils.resetFontsizeIfneeded(ThemeApp.getInstance(), (TextView) mCpdInstallBtn, FontSizeUtils.FONT_SIZE_LEVEL_1);
        }
        mCpdInstallBtn.setTypeface(extraBoldTypeface);
        ThemeUtils.setNightMode(mCpdInstallBtn, 0);
        mCpdInstallBtn.setOnClickListener(this);
        // Returning false leaves the touch unconsumed, so the click listener still fires after the
        // press animation.
        mCpdInstallBtn.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    setCpdInstallBtnAnimation(1.0f, 0.3f, 200);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                    setCpdInstallBtnAnimation(0.3f, 1.0f, 200);
                    break;
            }
            return false;
        });
        mCpdRecyclerView = mCpdLayout.findViewById(R.id.res_cpd_exchange_apps);

        mCpdAdapter = new CpdRecyclerAdapter(getContext(), mCpdFetchAppList, mThemeItem);
        mCpdAdapter.setCpdReqId(mCpdReqId);
        mCpdAdapter.setReqId(mReqId);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mCpdRecyclerView.setLayoutManager(linearLayoutManager);
        ThemeLog.i(TAG, "lynx-cpd : initCpdView show cpd size " + mCpdFetchAppList.size());
        if (mCpdInstallBtn.getText() != null) {
            AccessibilityUtils2.setDoubleTapDesc(mCpdInstallBtn, mCpdInstallBtn.getText().toString());
        }
    }

    /**
     * True when a saved list for this resource fits the display rule and has exchange data with a
     * sequence id. Failing that, it is true once after control type 3 set the privacy flag,
     * because the first call that sees the flag clears it.
     */
    public boolean isHasCpdTask() {
        List<CpdAppDetailBean> tempAppList = CpdUtils.getSaveThemeCpdAppInfo(CPD_APP_INFO_KEY);
        CpdExchangeDataBean expend = CpdUtils.getCpdExchangeDataBean(CPD_APP_INFO_KEY);
        if (CpdUtils.isListSizeFitCpdShow(tempAppList) &&  expend != null && !TextUtils.isEmpty(expend.getSequenceId())) {
            return true;
        } else if (isJumpAppPrivacy){
            isJumpAppPrivacy = false;
            return true;
        } else {
            return false;
        }
    }

    public boolean isServiceBind() {
        if (appStoreServiceManage != null) {
            return appStoreServiceManage.isServiceBind();
        }
        return false;
    }

    /**
     * True when the user has paid and no free receive was flagged in this session.
     */
    public boolean needHindCpdLayout() {
        return !CpdUtils.getIsCPDFreeReceiveFlag() && mHasPayed;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.res_cpd_install_btn) {
            startCpdTaskOnePlay(v, false);
        }
    }

    /**
     * Call once before the other lifecycle methods. It returns early when CPD is unsupported and
     * otherwise registers with EventBus, which onDestroy undoes; a second registration without
     * onDestroy makes EventBus throw. The layout variant follows the experiment type: 1 or 2
     * selects experiment a, 3 or 4 selects experiment b, and anything else the default.
     */
    public void onCpdCreate(Context context, ThemeItem mItem, Fragment mCurrentFragment, int fromType, String reqId) {
        if (!CommonUtils2.getInstance().isSupportCpd()) {
            return;
        }
        ThemeLog.d(TAG, "lynx-cpd onCreate: ");
        this.mThemeItem = mItem;
        this.mResCurrentFragment = mCurrentFragment;
        this.mListType = fromType;
        this.mReqId = reqId;
        if (null != mCpdAdapter) {
            mCpdAdapter.setReqId(mReqId);
        }
        EventBus.getDefault().register(this);
        int cpdLayoutId = R.layout.res_cpd_exchange_layout;
        if (ThemeUtils.getFreePickExperimentType() == 1
                || ThemeUtils.getFreePickExperimentType() == 2) {
            cpdLayoutId = R.layout.res_cpd_exchange_layout_experiment_a;
        } else if (ThemeUtils.getFreePickExperimentType() == 3
                || ThemeUtils.getFreePickExperimentType() == 4) {
            cpdLayoutId = R.layout.res_cpd_exchange_layout_experiment_b;
        }
        mCpdLayout = LayoutInflater.from(context).inflate(cpdLayoutId, null);
        addView(mCpdLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The key contains the resource id, so saved tasks of different resources are stored
        // apart.
        CPD_APP_INFO_KEY = "cpd_app_info_" + mThemeItem.getResId();
        taskCompleteMap = new HashMap<>();
        // The manager receives the handler and the same packageDataList and mCpdFetchAppList
        // instances, so its changes and this view's act on the same lists.
        appStoreServiceManage = new AppStoreServiceManager(mHandler, packageDataList, this, mCpdFetchAppList);
        // Cleared at each create; it is set again when a task starts, a task is restored on
        // display, or a download notification goes out.
        CpdUtils.setIsCPDFreeReceiveFlag(false);
        // Binding needs an Activity context; with any other context the service stays unbound.
        if (getContext() instanceof Activity) {
            bindService(appStoreServiceManage);
        }
        if (isFailBindService()) {
            setVisibility(GONE);
            VivoDataReporter.getInstance().reportCpdRequestEvent(mReqId, CPD_FREE_GET_RESOURCE_APP, 1, mThemeItem);
            return;
        }

        // There are three start paths. A saved task with a sequence id is loaded into the list and
        // marked for restoring. A logged-in user gets the quota check first. Anyone else fetches
        // the list directly.
        List<CpdAppDetailBean> tempAppList = CpdUtils.getSaveThemeCpdAppInfo(CPD_APP_INFO_KEY);
        CpdExchangeDataBean expend = CpdUtils.getCpdExchangeDataBean(CPD_APP_INFO_KEY);
        if (CpdUtils.isListSizeFitCpdShow(tempAppList) && expend != null && !TextUtils.isEmpty(expend.getSequenceId())) {
            isRestoreThemeApp = true;
            needSaveCpdAppListInfo = true;
            refreshCpdDate(tempAppList, expend);
            VivoDataReporter.getInstance().reportCpdRequestEvent(mReqId, CPD_FREE_GET_RESOURCE_APP, 2, mThemeItem);
        } else if (VivoAccountManager.getInstance().isLogin() && !VivoAccountManager.getInstance().isLoginInvalid()) {
            //请求用户剩余额度，通过后拉取cpd应用列表
            isHasAchieveQuota(true);
        } else {
            getCpdFetchAppList();
        }
    }

    /**
     * While a task is in progress, persists the current list, task id, item name and exchange data
     * under CPD_APP_INFO_KEY, so that onCpdCreate can restore them.
     */
    public void onCpdPause() {
        if (!CommonUtils2.getInstance().isSupportCpd()) {
            return;
        }
        if (isFailBindService()) {
            return;
        }
        if (CpdUtils.isListSizeFitCpdShow(mCpdFetchAppList) && needSaveCpdAppListInfo){
            ThemeLog.d(TAG, "lynx-cpd onPause: CPD_APP_INFO_KEY = " + CPD_APP_INFO_KEY + " ");
            CpdUtils.saveThemeCpdAppList(mCpdFetchAppList, CPD_APP_INFO_KEY, cpdTaskId, mThemeItem.getName());
            CpdUtils.saveCpdExchangeDataBean(CPD_APP_INFO_KEY, mCpdExchangeDataBean);
        }
    }

    /**
     * After a task start was broadcast, a hidden page drops its restore state, asks the store for
     * app states with query type 5 and hides the panel, while a visible page keeps restoring. A
     * restoring page with a usable list then queries app states again, and the login follow-up
     * runs last. The parameter shadows the field and is used only in the log line.
     */
    public void onCpdResume(ThemeItem mThemeItem) {
        if (!CommonUtils2.getInstance().isSupportCpd()) {
            return;
        }
        if (isFailBindService()) {
            return;
        }
        if (isRefreshCpd) {
            ThemeLog.i(TAG, "lynx-cpd: onCpdResume start new task UserVisibleHint == " +
                    getCpdUserVisibleHint() + " name == " + (mThemeItem == null ? "" : mThemeItem.getName()));
            if (!getCpdUserVisibleHint()) {
                isReGetCpdList = true;
                isAppStoreDownAppSuccess = false;
                needSaveCpdAppListInfo = false;
                isRestoreThemeApp = false;
                refreshAppDownloadListData();
                hindCpdLayout();
            } else {
                isRestoreThemeApp = true;
            }
            isRefreshCpd = false;
        }
        if (isRestoreThemeApp && CpdUtils.isListSizeFitCpdShow(mCpdFetchAppList)) {
            dealRestoreThemeApp();
            ThemeLog.i(TAG, "lynx-cpd: onCpdResume is refresh cpd progress");
        }
        handleCpdLoginResult();
    }

    /**
     * Saves state first, then cancels the three tasks, clears and drops the handler, unregisters
     * the store callback, unlinks the death listener, unbinds when the context is an Activity, and
     * unregisters from EventBus. A failure during store teardown is logged, and the manager is
     * released anyway.
     */
    public void onDestroy() {
        if (!CommonUtils2.getInstance().isSupportCpd()) {
            return;
        }
        onCpdPause();
        mResCurrentFragment = null;
        exitCpbFetchAppListTask();
        exitFitAppListTask();
        exitQueryRemainingQuotaTask();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (mCpdInstallBtn != null) {
            mCpdInstallBtn.setOnClickListener(null);
        }
        if (appStoreServiceManage != null) {
            try {
                appStoreServiceManage.dealRegisterAppstoreCallBack(1);
                if (isServiceBind()) {
                    if (appStoreServiceManage.serviceInterface != null) {
                        appStoreServiceManage.serviceInterface.asBinder().unlinkToDeath(appStoreServiceManage.serviceListener, 0);
                        appStoreServiceManage.serviceInterface = null;
                    }
                    if (getContext() instanceof Activity) {
                        getContext().unbindService(appStoreServiceManage.downloadListener);
                    }
                    setServiceBind(false);
                }
            } catch (Exception e) {
                ThemeLog.e(TAG, "onDestroy: error = ", e);
            }
            appStoreServiceManage = null;
        }
        EventBus.getDefault().unregister(this);
    }

    public CpdRecyclerAdapter getCpdAdapter() {
        return mCpdAdapter;
    }

    public void refreshAdapter() {
        if (mCpdAdapter != null) {
            mCpdAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Keeps the in-progress task when the store service drops, in the same way as onCpdPause.
     */
    @Override
    public void serviceDisconnected() {
        if (CpdUtils.isListSizeFitCpdShow(mCpdFetchAppList) && needSaveCpdAppListInfo) {
            ThemeLog.d(TAG, "lynx-cpd serviceDisconnected: CPD_APP_INFO_KEY = " + CPD_APP_INFO_KEY + " ");
            CpdUtils.saveThemeCpdAppList(mCpdFetchAppList, CPD_APP_INFO_KEY, cpdTaskId, mThemeItem.getName());
            CpdUtils.saveCpdExchangeDataBean(CPD_APP_INFO_KEY, mCpdExchangeDataBean);
        }
    }

    /**
     * Colors the install button from a color key, falling back to the default key when the key is
     * empty. Experiment types 3 and 4 use a single-color gradient with 10 dp corners and text in
     * the key's color. Other types use a two-color gradient whose corner is 4 dp at icon radius
     * level 1 and 17 dp otherwise.
     */
    public void setColor(String color) {
        if (mCpdInstallBtn != null) {
            ThemeUtils.setNightMode(mCpdInstallBtn, 0);
            String cpdinstallBgColor = ThemeColorUtils.DEFAULT_COLOR_KEY;
            if (!TextUtils.isEmpty(color)) {
                cpdinstallBgColor = color;
            }
            if (ThemeUtils.getFreePickExperimentType() == 3
                    || ThemeUtils.getFreePickExperimentType() == 4) {
                int textColor = ThemeColorUtils.newInstance().getHSBColourA(cpdinstallBgColor, 1.0f);
                mCpdInstallBtn.setTextColor(textColor);
                int coners = DensityUtil.dp2px(10.0f);
                ThemeColorUtils.newInstance().getOneColorGradientColor(mCpdInstallBtn,
                        cpdinstallBgColor,
                        CommonUtils2.getInstance().isSupportNewColor() ? 0 : 2,
                        0.08f, false, 0, 0, 0, 0, coners, coners, coners, coners);
            } else {
                int coners = DensityUtil.dp2px(ThemeAppIconManager.getInstance().getIconRadiusLevel() == 1 ? 4.0f : 17.0f);
                ThemeColorUtils.newInstance().getTowColorGradientColor(mCpdInstallBtn,
                        cpdinstallBgColor,
                        CommonUtils2.getInstance().isSupportNewColor() ? 2 : 0,
                        1.0f, 1.0f, false, coners);
            }
        }
    }

    /**
     * First-entry state: attaches the adapter and shows the styled install button when more than
     * one app is listed.
     */
    public void setFirstEntryCPD() {
        setAdapter(true);
        if (mCpdInstallBtn != null && mCpdFetchAppList.size() > 1) {
            mCpdInstallBtn.setVisibility(VISIBLE);
        }
    }

    /**
     * Started-task state. With more than one app, the button becomes plain progress text with no
     * background and no click listener. The text shows experience progress when experience time is
     * required, and open progress starting at 0 of n otherwise.
     */
    public void setHasEntryCPD() {
        setAdapter(false);
        if (mCpdInstallBtn != null && mCpdFetchAppList.size() > 1) {
            mCpdInstallBtn.setVisibility(VISIBLE);
            mCpdInstallBtn.setTextColor(ThemeApp.getInstance().getColor(R.color.cpd_install_btn_text_color));
            mCpdInstallBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
            mCpdInstallBtn.setBackground(null);
            mCpdInstallBtn.setOnClickListener(null);
        }
        if (CpdExperienceManager.getInstance().isCPDNeedExperienceApp()) {
            refreshExperienceBtnText(0);
        } else {
            setIntroduceData(0, mCpdFetchAppList.size());
        }
    }

    public void setPayResCpdLayoutCallback(PayResCpdLayoutCallback payResCpdCallback) {
        this.mPayResCpdLayoutCallback = payResCpdCallback;
    }

    /**
     * Every visibility change is forwarded to the host callback together with the risk state. On
     * VISIBLE with a non-empty list, mCpdReqId is refreshed from the first app and pushed to the
     * adapter before the callback runs.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        ThemeLog.i(TAG, "setVisibility: mPayResCpdLayoutCallback == " + mPayResCpdLayoutCallback);
        if (mPayResCpdLayoutCallback != null) {
            if (mCpdFetchAppList != null && mCpdFetchAppList.size() > 0) {
                if (visibility == View.VISIBLE) {
                    mCpdReqId = getFenlaVioReqId(mCpdFetchAppList.get(0).getCpdps());
                    if (null != mCpdAdapter) {
                        mCpdAdapter.setCpdReqId(mCpdReqId);
                    }
                }
            }
            CpdRiskBean riskBean = new CpdRiskBean();
            riskBean.setRiskControled(mIsRiskControled);
            riskBean.setMsg(cpdMsg);
            mPayResCpdLayoutCallback.cpdVisibility(visibility, mCpdReqId, riskBean, mIsRiskFromCompleteTaskl);
        }
    }

    /**
     * Runs once per instance: the first time mHandler handles a state message, it turns the
     * install button into plain text when more than one app is listed.
     */
    public void showIntroduceAndHindInstallBtn() {
        if (!needUpDataIntroduceAndInstall) {
            return;
        }
        if (mCpdInstallBtn != null && mCpdFetchAppList.size() > 1) {
            mCpdInstallBtn.setVisibility(VISIBLE);
            mCpdInstallBtn.setBackground(null);
            mCpdInstallBtn.setOnClickListener(null);
            mCpdInstallBtn.setTextColor(ThemeApp.getInstance().getColor(R.color.cpd_install_btn_text_color));
            mCpdInstallBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
        }
        needUpDataIntroduceAndInstall = false;
    }

    /**
     * Control messages: type 1 starts a store task with the supplied list and the current task id,
     * and type 2 controls the first supplied app. With no list, type 3 marks the privacy jump and
     * type 4 replays a button press as a callback. Exceptions are logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startReNewCpdTask(ControlCpdApkMessage event) {
        ThemeLog.i(TAG, "lynx-cpd : startReNewCpdTask app down fill");
        try {
            if (event.controlCpdDataList != null) {
                if (event.controlType == 1) {
                    appStoreServiceManage.startNewCpdTask(event.controlCpdDataList, cpdTaskId);
                } else if (event.controlType == 2){
                    if (event.controlCpdDataList.size() > 0) {
                        appStoreServiceManage.controlCpdApk(event.controlCpdDataList.get(0));
                    }
                }
            } else {
                if (event.controlType == 3) {
                    // 跳转隐私说明，此回调参数为空
                    isJumpAppPrivacy = true;
                } else if (event.controlType == 4) {
                    startCpdTaskOnePlay(null, true);
                }
            }
        } catch (Exception e) {
            ThemeLog.d(TAG, "lynx-cpd installAPP Exception = " + e.toString());
        }
    }

    /**
     * Applies only while a saved task with a sequence id exists. The matching app is counted at
     * most once, and only when no experience time is required, because counting checks and then
     * sets isAppHasOpen; the list is saved after each count. The open report goes out on every
     * matching event with the 1-based position and the current count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDataAppHasOpen(AppOpenEvent event) {
        if (event == null) {
            return;
        }
        String packageName = event.getPackageName();
        CpdExchangeDataBean expend = CpdUtils.getCpdExchangeDataBean(CPD_APP_INFO_KEY);
        if (TextUtils.isEmpty(expend.getSequenceId())) {
            return;
        }
        if (CpdUtils.isListSizeFitCpdShow(mCpdFetchAppList)) {
            ThemeLog.d(TAG, "lynx-cpd updataAppHasOpen: resultAppList.size() = " + mCpdFetchAppList.size() + " ;packageName = " + packageName);
            for (int i = 0; i < mCpdFetchAppList.size(); i++) {
                CpdAppDetailBean cpdAppInfo = mCpdFetchAppList.get(i);
                String mPackageName = cpdAppInfo.getAppPackage();
                if (packageName.equals(mPackageName)) {
                    ThemeLog.d(TAG, "lynx-cpd updataAppHasOpen: packageName = " + packageName + " ; AppHasOpen = " + cpdAppInfo.isAppHasOpen());
                    if (!CpdExperienceManager.getInstance().isCPDNeedExperienceApp() && !cpdAppInfo.isAppHasOpen()) {
                        upBtnCompleteText(i, cpdAppInfo.getAppPackage());
                        cdpOpenAppNum++;
                        upDataOpenAppNum(mCpdFetchAppList.size());
                        cpdAppInfo.setAppHasOpen(true);
                        CpdUtils.saveThemeCpdAppList(mCpdFetchAppList, CPD_APP_INFO_KEY, cpdTaskId, mThemeItem.getName());
                    }

                    HashMap<String, String> cpdAppOpenReportParams = new HashMap<>();
                    cpdAppOpenReportParams.put("resid", mThemeItem.getResId());
                    cpdAppOpenReportParams.put("v_level", CpdUtils.getPriceString(mThemeItem.getPrePrice()));
                    cpdAppOpenReportParams.put("themetype", String.valueOf(mThemeItem.getCategory()));
                    CpdUtils.reportCpdAppOpen(cpdAppOpenReportParams, cpdAppInfo, i + 1, cdpOpenAppNum);
                    break;
                }
            }
        }
    }

    /**
     * Stores a download update on the matching row and refreshes that row with the payload on the
     * UI thread. Updates for a position beyond the list, or for a different package at that
     * position, are ignored, so a stale position cannot change another app's row.
     */
    public void upDataAppStateOrProgress(AppDownLoadBean bean, Object payloads) {
        if (bean == null || mCpdRecyclerView == null || mCpdAdapter == null) {
            return;
        }
        if (mCpdFetchAppList == null || mCpdFetchAppList.isEmpty()) {
            return;
        }
        final int appPos = bean.getAppPos();
        //判断是否对应的是同一个app
        if (mCpdFetchAppList.size() >= (appPos + 1)) {
            final CpdAppDetailBean appInfo = mCpdFetchAppList.get(appPos);
            if (!TextUtils.equals(appInfo.getAppPackage(), bean.getPackagerName())) {
                return;
            }
            appInfo.setAppDownLoadBean(bean);
            appInfo.setDownloadProgress(bean.getmProgress());
            mCpdRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        mCpdAdapter.notifyItemChanged(appPos, payloads);
                    } catch (Exception e) {
                        ThemeLog.d(TAG, "upDataAppStateOrProgress error, ", e);
                    }
                }
            });
        }
    }

    /**
     * Shows n/m progress until every app is opened. At the full count, the button reads as
     * obtained, loses its background and click listener, and completion is reported. Example: with
     * 3 apps, 2 opened shows 2/3 and 3 opened completes the task.
     */
    public void upDataOpenAppNum(int cpdAppListSize) {
        if (mCpdInstallBtn != null) {
            ThemeLog.d(TAG, "lynx-cpd updataOpenAppNum getCdpOpenAppNum() = " + cdpOpenAppNum);
            if (cdpOpenAppNum != cpdAppListSize) {
                setIntroduceData(cdpOpenAppNum, cpdAppListSize);
            } else {
                if (mCpdInstallBtn != null) {
                    mCpdInstallBtn.setText(ThemeApp.getInstance().getText(R.string.resource_has_been_obtained));
                    mCpdInstallBtn.setTextColor(ThemeApp.getInstance().getColor(R.color.cpd_install_btn_text_color));
                    mCpdInstallBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
                    mCpdInstallBtn.setBackground(null);
                    mCpdInstallBtn.setOnClickListener(null);
                }
                dealWithTaskComplete();
            }
        }
    }

    /**
     * Recounts finished experiences from scratch. The set is cleared, then each app with download
     * status 4 is checked again and its row notified, and the trigger flag tells mHandler whether
     * to send the notification.
     */
    public void upLastExperienceTime(boolean isAppStoreCallBack) {
        ThemeLog.i(TAG, "upLastExperienceTime");
        mFinishedExperienced.clear();
        if (mCpdFetchAppList != null) {
            if (mCpdFetchAppList.size() > 0) {
                for (int i = 0; i < mCpdFetchAppList.size(); i++) {
                    CpdAppDetailBean cpdAppInfo = mCpdFetchAppList.get(i);
                    // 装包成功后需要上计算体验结束时的各项数据
                    if (null != cpdAppInfo.getAppDownLoadBean() && 4 == cpdAppInfo.getAppDownLoadBean().getDownloadStatus()) {
                        ThemeLog.i(TAG, "upLastExperienceTime: package_name == " + cpdAppInfo.getAppPackage());
                        refreshExperienceTime(i, cpdAppInfo.getAppDownLoadBean(), true, isAppStoreCallBack);
                    }
                }
            }
        }
    }

    /**
     * Host hooks: cpdVisibility follows every setVisibility call, and cpdClickInstallApp follows
     * each install press or replayed press.
     */
    public interface PayResCpdLayoutCallback {
        public void cpdVisibility(int visibility, String cpdReqId, CpdRiskBean riskBean, boolean isRiskFromCompleteTask);

        public void cpdClickInstallApp();
    }

    /**
     * Messages carry an AppDownLoadBean in obj and a trigger in arg1; any other message is
     * dropped. The bean and trigger fields keep the values of the last message handled.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        AppDownLoadBean bean;
        int trigger;

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (!(msg.obj instanceof AppDownLoadBean)) {
                return;
            }
            bean = (AppDownLoadBean) msg.obj;
            trigger = msg.arg1;
            ThemeLog.i(TAG, "handleMessage: msg.what == " + msg.what + " msg.arg1 " + msg.arg1);
            switch (msg.what) {
                // what 3 refreshes the row with payload 2 and sends no notification.
                case 3:
                    upDataAppStateOrProgress(bean, 2);
                    showIntroduceAndHindInstallBtn();
                    break;
                case 4:
                    //启动体验计时，UI需要刷新
                    if (CpdExperienceManager.getInstance().isCPDNeedExperienceApp()) {
                        ThemeLog.d(TAG, "bean.getPackagerName() " + bean.getPackagerName() + " install success");
                        refreshExperienceTime(bean.getAppPos(), bean, false, false);
                    }
                    // fall through
                case 2:
                case 5:
                case 8:
                    // what 2, 4, 5 and 8 refresh the row with payload 1. In an Activity with an
                    // item, each of them except an untriggered 8 sets the free-receive flag and
                    // sends the notification. upBtnCompleteText leaves arg1 at 0, so its messages
                    // never notify.
                    upDataAppStateOrProgress(bean, 1);
                    showIntroduceAndHindInstallBtn();
                    if (getContext() instanceof Activity && mThemeItem != null) {
                        if (msg.what == 8 && trigger == 0) {
                            return;
                        }
                        if (notification == null) {
                            notification = new CpdNotificationHelper();
                        }
                        CpdUtils.setIsCPDFreeReceiveFlag(true);
                        notification.buildAndSendNotification(mThemeItem, mThemeItem.getCategory(), ((Activity) getContext()).getIntent());
                    }
                    break;
                // what 7 hides the panel.
                case 7:
                    hindCpdLayout();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Needs a connected store service. The app states come back through clientListener.
     */
    private void dealRestoreThemeApp() {
        if (appStoreServiceManage == null) {
            return;
        }
        if (appStoreServiceManage.serviceInterface == null) {
            return;
        }
        // Building the JSON also recounts opened apps, so the progress text is updated before the
        // store replies.
        String packageInfo_json = getQueryAppStateJson(mCpdFetchAppList);
        ThemeLog.d(TAG, "lynx-cpd dealRestoreThemeApp: queryAppStateJson = " + packageInfo_json);
        try {
            appStoreServiceManage.serviceInterface.queryPackageInfo(2, packageInfo_json, appStoreServiceManage.clientListener);
        } catch (Exception e) {
            ThemeLog.e(TAG, "dealRestoreThemeApp: error = ", e);
        }
    }

    /**
     * Runs the same query as dealRestoreThemeApp but with type 5, for a hidden page that dropped
     * its restore state; it returns while the service interface is not connected.
     */
    private void refreshAppDownloadListData() {
        if (appStoreServiceManage.serviceInterface == null) {
            return;
        }
        String packageInfo_json = getQueryAppStateJson(mCpdFetchAppList);
        ThemeLog.d(TAG, "lynx-cpd refreshAppDownloadListData: queryAppStateJson = " + packageInfo_json);
        try {
            appStoreServiceManage.serviceInterface.queryPackageInfo(5, packageInfo_json, appStoreServiceManage.clientListener);
        } catch (Exception e) {
            ThemeLog.e(TAG, "refreshAppDownloadListData: error = ", e);
        }
    }

    /**
     * Replaces the contents of the shared list in place. A null exchange bean keeps the previous
     * one, which fitResultAppList relies on.
     */
    private void refreshCpdDate(List<CpdAppDetailBean> cpdDataList, CpdExchangeDataBean cpdExchangeDataBean) {
        if (mCpdFetchAppList != null) {
            mCpdFetchAppList.clear();
        } else {
            mCpdFetchAppList = new ArrayList<>();
        }
        mCpdFetchAppList.addAll(cpdDataList);
        if (cpdExchangeDataBean != null) {
            mCpdExchangeDataBean = cpdExchangeDataBean;
        }
    }

    /**
     * Progress text for experience mode: when experienced is at least the count, the completed
     * string is used and completion is reported. Example: 1 of 3 shows the in-progress text, and 3
     * of 3 completes. Removing the pending exposure runnable stops the delayed install-button
     * report once the button has become progress text.
     */
    private void refreshExperienceBtnText(int experienced) {
        if (mCpdInstallBtn != null) {
            final int cpdFetchAppListCount = mCpdFetchAppList.size();
            if (cpdFetchAppListCount > 1) {
                mCpdInstallBtn.setVisibility(VISIBLE);
                mCpdInstallBtn.setTextColor(ThemeApp.getInstance().getColor(R.color.cpd_install_btn_text_color));
                mCpdInstallBtn.setBackground(null);
                mCpdInstallBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
                mCpdInstallBtn.setOnClickListener(null);
            }

            String text = "";
            if (experienced >= cpdFetchAppListCount) {
                text = ThemeApp.getInstance().getResources().getString(R.string.experienced_and_compeleted, experienced, cpdFetchAppListCount);
                dealWithTaskComplete();
            } else {
                text = ThemeApp.getInstance().getResources().getString(R.string.experienced, experienced, cpdFetchAppListCount);
            }
            mCpdInstallBtn.setText(text);

            if (mExposureRunnable != null) {
                mHandler.removeCallbacks(mExposureRunnable);
            }
        }
    }

    /**
     * The experience time is in seconds. Usage time comes from AppUsageStatsHolder in milliseconds
     * and is cast to int before the integer division. For example, 95500 ms gives 95 s, which
     * finishes the app when the required total is 90 s. Once an app is saved as finished, later
     * calls take the first branch and report the full required time.
     */
    private void refreshExperienceTime(int appPos, AppDownLoadBean bean, boolean needNotify, boolean isAppStoreCallBack) {
        if (appPos < 0) {
            ThemeLog.w(TAG, "refreshExperienceTime pos < 0");
            return;
        }
        String appPackage = bean.getPackagerName();
        if (appPackage == null || appPackage.length() == 0) {
            ThemeLog.w(TAG, "refreshExperienceTime appPackage is invalid!");
            return;
        }
        boolean hasFinishExperienceTime = CpdExperienceManager.getInstance().isFinishedExperienceApp(appPackage);
        int experienceTime = CpdExperienceManager.getInstance().getTotalExperienceTime();
        int experienceTimeSeconds = 0;
        int smartWindowTime = 0;
        if (hasFinishExperienceTime) {
            experienceTimeSeconds = CpdExperienceManager.getInstance().getTotalExperienceTime();
            mFinishedExperienced.add(appPackage);
        } else {
            // Apps that can run in a smart window use the larger of the usage seconds and the
            // holder's countdown. Example: 0 s of usage and a 40 s countdown give 40, and the
            // package is removed from the holder because its usage is still zero.
            if (SmartWindowUtils.isSupportSmartWindowForPackage(appPackage)) {
                int packageTime = (int) safeUnbox(AppUsageStatsHolder.getInstance().getPackageUsageTime(appPackage), 0L) / 1000;
                int countDownTime = AppUsageStatsHolder.getInstance().getThemeCountDownTime(appPackage);
                if (packageTime == 0 && countDownTime > 0) {
                    AppUsageStatsHolder.getInstance().removePackage(appPackage);
                }
                smartWindowTime = Math.max(packageTime, countDownTime);
                experienceTimeSeconds = smartWindowTime;
            } else {
                experienceTimeSeconds = (int) safeUnbox(AppUsageStatsHolder.getInstance().getPackageUsageTime(appPackage), 0L) / 1000;
            }
            // A required time of 0 or less never finishes an app in this branch.
            hasFinishExperienceTime = experienceTime > 0 && experienceTimeSeconds >= experienceTime;
            if (hasFinishExperienceTime) {
                mFinishedExperienced.add(appPackage);
                CpdExperienceManager.getInstance().saveFinishedExperienceApp(appPackage);
            }
        }
        // The bean is rewritten as installed, with status 4, the state text and the duration for
        // the row.
        bean.setAppPos(appPos);
        bean.setPackagerName(appPackage);
        bean.setAppState(ThemeApp.getInstance().getString(hasFinishExperienceTime ? R.string.res_cpd_get_app_success : R.string.go_experience));
        bean.setDownloadStatus(4);
        bean.setExperienceDuration(experienceTimeSeconds);
        // The notify step goes through message 8, whose arg1 decides in mHandler whether the
        // download notification is sent.
        if (needNotify) {
            Message msg = mHandler.obtainMessage();
            msg.what = 8;
            msg.obj = bean;
            msg.arg1 = isAppStoreCallBack ? 1 : 0;
            mHandler.sendMessage(msg);
        }
        // Progress counts every package in mFinishedExperienced, including those added by earlier
        // calls since the last clear.
        refreshExperienceBtnText(mFinishedExperienced.size());
        ThemeLog.i(TAG, "refreshExperienceTime appPackage:" + appPackage + " experienceTime:" + experienceTimeSeconds + " mFinishedExperienced size:" + mFinishedExperienced.size());
    }

    /**
     * Reports task completion to the server. A missing list or exchange data is first reloaded
     * from storage; then the completion map is built and any previous completion task is
     * cancelled. Logged-out users get a fail report and nothing is sent.
     */
    private void reportCpdSuccessDate() {
        ThemeLog.d(TAG, "lynx-cpd dealWithTaskComplete: ");
        if (taskCompleteMap == null) {
            taskCompleteMap = new HashMap<>();
        }
        if (TextUtils.isEmpty(cpdTaskId)) {
            cpdTaskId = CpdUtils.getNewCpdTaskId();
        }
        if (mCpdFetchAppList == null || mCpdFetchAppList.size() <= 0 || mCpdExchangeDataBean == null) {
            List<CpdAppDetailBean> tempAppList = CpdUtils.getSaveThemeCpdAppInfo(CPD_APP_INFO_KEY);
            if (CpdUtils.isListSizeFitCpdShow(tempAppList)) {
                refreshCpdDate(tempAppList, CpdUtils.getCpdExchangeDataBean(CPD_APP_INFO_KEY));
            }
        }
        CpdUtils.dealTaskCompleteMap(taskCompleteMap, cpdTaskId, mThemeItem, mCpdFetchAppList,
                mThemeItem.getCategory(), mCpdExchangeDataBean.getSequenceId());
        CpdUtils.exitAsyncTask(cpdTaskCompleteTask);
        if (cpdTaskCompleteTask != null) {
            cpdTaskCompleteTask.setCallback(null);
        }
        if (!VivoAccountManager.getInstance().isLogin()) {
            CpdUtils.reportCpdFail("isNotLogin");
            return;
        }
        final String uri = ThemeUriUtils.getInstance().getCpdTaskCompleteUri(taskCompleteMap, mThemeItem);
        cpdTaskCompleteTask = new CpdTaskCompleteTask();
        cpdTaskCompleteTask.setCallback(new CpdTaskCompleteTask.Callbacks() {
            @Override
            public void dealTaskComplete(boolean success, String cpdStatu, String message) {
                // Each response clears the risk flags first; only status 40006 sets them again.
                mIsRiskControled = false;
                mIsRiskFromCompleteTaskl = false;
                // Success marks the task finished, clears the saved task data, records the
                // resource, and posts a successful TaskResult.
                if (success) {
                    CpdUtils.setCPDTaskFinishFlag(true);
                    clearCpdTaskInfo();
                    CpdUtils.setIsCpdRs(mThemeItem.getResId());
                    TaskResult event = new TaskResult();
                    event.sourceId = mCpdReqId;
                    event.setTaskSuccess(true);
                    event.setResId((mThemeItem==null ?"":mThemeItem.getResId()));
                    EventBus.getDefault().post(event);
                } else {
                    ThemeLog.d(TAG, "dealTaskComplete: cpdStatu = " + cpdStatu);
                    // Statuses 40002, 40003, 40004, 40005 and 40006 mark the task finished and
                    // clear the saved data, while 40001 keeps it. 40005 also hides the panel after
                    // a toast. 40006 shows the panel with the risk state and the server message,
                    // or a default text when the message is empty. Every failure, an unknown
                    // status included, is reported with the uri and the status.
                    if ("40003".equals(cpdStatu)) {
                        CpdUtils.setCPDTaskFinishFlag(true);
                        clearCpdTaskInfo();
                    } else if ("40001".equals(cpdStatu)) {
                        // 不做处理
                    } else if ("40002".equals(cpdStatu)) {
                        CpdUtils.setCPDTaskFinishFlag(true);
                        clearCpdTaskInfo();
                    } else if ("40004".equals(cpdStatu)) {
                        CpdUtils.setCPDTaskFinishFlag(true);
                        clearCpdTaskInfo();
                    } else if ("40005".equals(cpdStatu)) {
                        // 关闭资源,展示免费额度已领完
                        if (VivoAccountManager.getInstance().isLoginIsChildren()) {
                            ToastUtils.showToast(ThemeApp.getInstance(), R.string.free_collection_is_not_supported);
                        } else {
                            ToastUtils.showToast(ThemeApp.getInstance(),R.string.experience_cap);
                        }
                        CpdUtils.setCPDTaskFinishFlag(true);
                        clearCpdTaskInfo();
                        setVisibility(View.GONE);
                    } else if("40006".equals(cpdStatu)) {
                        // 关闭资源,触发风控
                        ToastUtils.showToast(ThemeApp.getInstance(), VStringUtils.isEmpty(message)
                                ? getResources().getString(R.string.res_not_free_get)
                                : message);
                        CpdUtils.setCPDTaskFinishFlag(true);
                        clearCpdTaskInfo();
                        mIsRiskControled = true;
                        cpdMsg = message;
                        mIsRiskFromCompleteTaskl = true;
                        setVisibility(View.VISIBLE);
                    }
                    CpdUtils.reportCpdFail(uri + "##" + success + "##" + cpdStatu);
                }
            }
        });
        // Posted only when the user is logged in and the uri is non-empty.
        if (VivoAccountManager.getInstance().isLogin() && !TextUtils.isEmpty(uri)) {
            ThreadManager.getInstance().postTask(cpdTaskCompleteTask, new String[]{uri});
        }
    }

    /**
     * Returns the default for null, so the usage time can be divided without an unboxing
     * exception.
     */
    private long safeUnbox(Long v, long defaultValue) {
        return (v == null) ? defaultValue : v;
    }

    /**
     * Attaches the adapter, creating it if initCpdView did not, and sets up the install button.
     * With one app or none the button is hidden. Otherwise it gets the install text, its color and
     * a button-exposure report delayed by 400 ms. A released handler stops the setup before the
     * text is set.
     */
    private void setAdapter(boolean isFirstShowCpd) {
        if (mCpdRecyclerView == null) {
            return;
        }

        if (mCpdLayout == null) {
            return;
        }
        if (mCpdAdapter == null) {
            mCpdAdapter = new CpdRecyclerAdapter(mCpdLayout.getContext(), mCpdFetchAppList, mThemeItem);
            mCpdAdapter.setCpdReqId(mCpdReqId);
            mCpdAdapter.setReqId(mReqId);
        }
        mCpdAdapter.setFirstShowCpd(isFirstShowCpd);
        mCpdRecyclerView.setAdapter(mCpdAdapter);
        if (mCpdFetchAppList.size() <= 1) {
            mCpdInstallBtn.setVisibility(GONE);
        } else {
            if (mHandler == null) {
                ThemeLog.e(TAG, "setAdapter mHandler is null");
                return;
            }
            String cpdInstantBtnText = getResources().getString(R.string.installation_free_collection_text);
            mCpdInstallBtn.setText(cpdInstantBtnText);
            FontSizeUtils.resetFontsizeIfneeded(ThemeApp.getInstance(), (TextView) mCpdInstallBtn, FontSizeUtils.FONT_SIZE_LEVEL_2);
            mExposureRunnable = () -> {
                VivoDataReporter.getInstance().reportCPDDialogButtonExposure(mThemeItem.getCategory(),mThemeItem.getResId(),
                        mReqId,mCpdReqId, cpdInstantBtnText,"-1","");
            };
            String cpdInstallBgColor = CommonUtils2.getInstance().getFinallyColorKey(mThemeItem);
            setColor(cpdInstallBgColor);
            mHandler.postDelayed(mExposureRunnable, 400);
        }
    }

    /**
     * Fades the button's alpha between the two values. The end listener pins the final alpha, and
     * Animator also calls it after a cancel.
     */
    private void setCpdInstallBtnAnimation(float v, float endV, int duration) {
        if (mCpdInstallBtn == null) {
            return;
        }
        ObjectAnimator cpdInstallBtnAlphaAnim = ObjectAnimator.ofFloat(mCpdInstallBtn, "alpha", v, endV);
        cpdInstallBtnAlphaAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mCpdInstallBtn.setAlpha(endV);
            }
        });
        cpdInstallBtnAlphaAnim.setDuration(duration);
        TimeInterpolator baseInterpolator = new PathInterpolator(0.4f, 0.0f, 0.6f, 1.0f);
        cpdInstallBtnAlphaAnim.setInterpolator(baseInterpolator);
        cpdInstallBtnAlphaAnim.start();
    }

    /**
     * Open-progress text, shown only with more than one app and with exchange data. Example: a sub
     * description "Opened " with 1 of 3 gives "Opened 1/3". Unless both server descriptions are
     * present, the string resource is formatted with "1/3".
     */
    private void setIntroduceData(int cdpOpenAppNum, int cpdFetchAppListSize) {
        Resources resources = getResources();
        if (mCpdInstallBtn != null && mCpdExchangeDataBean != null && mCpdFetchAppList.size() > 1) {
            mCpdInstallBtn.setVisibility(VISIBLE);
            SpannableString cpdGetRewardSubDescStr;
            if (!TextUtils.isEmpty(mCpdExchangeDataBean.getGetRewardDesc()) && !TextUtils.isEmpty(mCpdExchangeDataBean.getGetRewardSubDesc())) {
                cpdGetRewardSubDescStr = new SpannableString(mCpdExchangeDataBean.getGetRewardSubDesc() + cdpOpenAppNum + "/" + cpdFetchAppListSize);
            } else {
                cpdGetRewardSubDescStr = new SpannableString(resources.getString(R.string.res_cpd_get_detail, cdpOpenAppNum + "/" + cpdFetchAppListSize));
            }
            mCpdInstallBtn.setText(cpdGetRewardSubDescStr);
        }
    }

    private void setServiceBind(boolean flag) {
        if (appStoreServiceManage != null){
            appStoreServiceManage.setServiceBind(flag);
        }
    }

    /**
     * Final display gate after the store data is built: without multi-app support, or when
     * isShowCpdLayout fails, the panel hides. Otherwise a new task id is made every time and the
     * panel shows. A restored task then stamps a start time, enters the started state and queries
     * app states, while a new one shows the first-entry button. The exposure report follows once.
     */
    private void showOrHideCpdLayout() {
        boolean isShowCpdLayout = isShowCpdLayout();
        ThemeLog.d(TAG, "lynx-cpd showOrHideCpdLayout: isSupportMultipleApp = " + CpdSupportConfig.isSupportMultipleApp + " ; isShowCpdLayout = " + isShowCpdLayout);
        if (!CpdSupportConfig.isSupportMultipleApp || !isShowCpdLayout) {
            if (!CpdSupportConfig.isSupportMultipleApp) {
                VivoDataReporter.getInstance().reportCpdRequestEvent(mReqId, CPD_FREE_GET_RESOURCE_APP, 1, mThemeItem);
            }
            setVisibility(GONE);
            return;
        }
        cpdTaskId = CpdUtils.getNewCpdTaskId();
        ThemeLog.d(TAG, "lynx-cpd showOrHideCpdLayout: cpdTaskId = " + cpdTaskId);
        if (!CpdUtils.isListSizeFitCpdShow(mCpdFetchAppList)) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        //初始化adapter
        initCpdView();
        ThemeLog.d(TAG, "lynx-cpd showOrHideCpdLayout: isRestoreThemeApp = " + isRestoreThemeApp);
        if (isRestoreThemeApp) {
            if (taskCompleteMap == null) {
                taskCompleteMap = new HashMap<>();
            }
            taskCompleteMap.put("startTime", String.valueOf(System.currentTimeMillis()));
            setHasEntryCPD();
            CpdUtils.setIsCPDFreeReceiveFlag(true);
            dealRestoreThemeApp();
        } else {
            setFirstEntryCPD();
        }
        isReporterCpdExpose = true;
        cpdReporterExpose();
    }

    /**
     * Starts the free-get flow after a positive quota check on a click. Logged-out users are sent
     * to the account login when online, or shown a network toast when offline. A start time is
     * stamped. For category 18 items past seven days with the relation flag set, a verification
     * task first decides whether to show a duplicate-resource dialog; otherwise cpdTask runs
     * directly.
     */
    private void startCpdTask() {
        if (!VivoAccountManager.getInstance().isLogin() || VivoAccountManager.getInstance().isLoginInvalid()) {
            if (!NetworkUtilities.isNetworkDisConnect()) {
                if (getContext() instanceof Activity) {
                    VivoAccountManager.getInstance().toVivoAccount((Activity) getContext());
                }
            } else {
                String message = ThemeApp.getInstance().getResources().getString(R.string.make_font_network_not_toast);
                ToastUtils.showToast(ThemeApp.getInstance(), message);
            }
            return;
        }
        if (taskCompleteMap == null) {
            taskCompleteMap = new HashMap<>();
        }
        taskCompleteMap.put("startTime", String.valueOf(System.currentTimeMillis()));
        boolean iconsOrderRelationBoughCheckCpd = MmkvUtils.getBooleanValue("iconsOrderRelationBoughCheckCpd", false);
        if (mThemeItem != null && iconsOrderRelationBoughCheckCpd && ThemeUtils.isExceedTimeSevenDays(mThemeItem) && mThemeItem.getCategory() == 18) {
            if (mIconCheckAssociationVerificationTask != null) {
                mIconCheckAssociationVerificationTask.resetCallbacks();
                mIconCheckAssociationVerificationTask = null;
            }
            mIconCheckAssociationVerificationTask = new GetIconCheckAssociationVerificationTask("cpd", mThemeItem);
            mIconCheckAssociationVerificationTask.setCallback(new GetIconCheckAssociationVerificationTask.Callback() {
                @Override
                public void getCheckResourceStatus(IconCheckAssociation iconCheckAssociation) {
                    // A dialog leaves cpdTask to its confirm button and stores the current time
                    // under the item's key. No dialog, or a failed check, goes straight to
                    // cpdTask.
                    if (iconCheckAssociation != null && iconCheckAssociation.isShowDialog()) {
                        String relationResName = iconCheckAssociation.getRelationResName();
                        DialogUtils.showDuplicateResourceHint(ThemeApp.getInstance().getTopActivity(), relationResName,
                                R.string.resources_acquired_get_data, R.string.receive, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        cpdTask();
                                        VivoDataReporter.getInstance().reportDialogResourceClickExpose(mThemeItem, 2, 1);
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        VivoDataReporter.getInstance().reportDialogResourceClickExpose(mThemeItem, 2, 2);
                                    }
                                });
                        VivoDataReporter.getInstance().reportDialogResourceAcquisitionExpose(mThemeItem, 2);
                        String encryptionKey = ThemeUtils.getEncryptionKey(mThemeItem);
                        SharedPrefUtils.putLongSPValue(encryptionKey, System.currentTimeMillis());
                        return;
                    }
                    cpdTask();
                }

                @Override
                public void updateError() {
                    cpdTask();
                }
            });
            ThreadManager.getInstance().postTask(mIconCheckAssociationVerificationTask, new String[]{""});
        } else {
            cpdTask();
        }
    }

    /**
     * Handles a button press, or a replayed press when isCallback is set and there is no view.
     * Click reports go out per app only for the two install texts, so presses on progress text are
     * not reported. The host is told first, then the network and login are checked; the login path
     * sets needStartCpdTask so that the next resume continues the flow. The rule flag is saved
     * right after the dialog is shown, so later presses skip it even when it was not confirmed.
     */
    private void startCpdTaskOnePlay(View view, boolean isCallback) {
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString();
            if (!TextUtils.isEmpty(text)
                    && (text.equals(getResources().getString(R.string.installation_free_collection_text))
                    || text.equals(getResources().getString(R.string.res_cpd_get_app_install)))) {
                for (CpdAppDetailBean m : mCpdFetchAppList) {
                    VivoDataReporter.getInstance().reportCPDDialogButtonClick(mThemeItem.getCategory(), mThemeItem.getResId(), mReqId,
                            mCpdReqId, text, "-1", m.getAppPackage(),"-1");
                }
            }
        } else if (isCallback) {
            for (CpdAppDetailBean m : mCpdFetchAppList) {
                VivoDataReporter.getInstance().reportCPDDialogButtonClick(mThemeItem.getCategory(), mThemeItem.getResId(), mReqId,
                        mCpdReqId, getResources().getString(R.string.installation_free_collection_text),
                        "-1", m.getAppPackage(), "-1");
            }
        }
        if (null != mPayResCpdLayoutCallback) {
            mPayResCpdLayoutCallback.cpdClickInstallApp();
        }
        ThemeLog.d(TAG, "lynx-cpd onClick: res_cpd_install_btn isSupportMultipleApp = " + CpdSupportConfig.isSupportMultipleApp);
        if (NetworkUtilities.isNetworkDisConnect()) {
            ToastUtils.showNetworkErrorToast();
            return;
        }
        if (!VivoAccountManager.getInstance().isLogin() || VivoAccountManager.getInstance().isLoginInvalid()) {
            if (!NetworkUtilities.isNetworkDisConnect()) {
                if (getContext() instanceof Activity) {
                    VivoAccountManager.getInstance().toVivoAccount((Activity) getContext());
                    hasAchieveQuotaCheck = false;
                    needStartCpdTask = true;
                }
            } else {
                ToastUtils.showNetworkErrorToast();
            }
            return;
        }
        if (SharedPrefUtils.getBooleanSpValue("first_click_cpd", true)) {
            // cpd 规则说明
            DialogInterface.OnClickListener confirmOnClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    isHasAchieveQuota(false);
                    handleCpdInstallBtnClick();
                }
            };
            CpdUtils.showRuleDialog(getContext(), confirmOnClickListener);
            SharedPrefUtils.putBooleanSPValue("first_click_cpd", false);
        } else {
            isHasAchieveQuota(false);
            handleCpdInstallBtnClick();
        }
    }

    /**
     * Starts the store task for the current list: it sends click-monitor and attribution reports,
     * saves the list, passes packageDataList with the task id, switches to the started state and
     * resets the counters. It then sends the notification in an Activity, broadcasts
     * MsgCPDSuccessEventMessage, which also marks this instance for refresh, and clears the
     * finished-experience record.
     */
    private void startNewCpdTask() {
        if (appStoreServiceManage == null) {
            return;
        }
        for (CpdAppDetailBean vo : mCpdFetchAppList) {
            if (vo == null) {
                continue;
            }
            CpdDataReportManager.getInstance().reportClickMonitorUrlStr(vo.getClickMonitors());
        }
        CpdDataReportManager.getInstance().reportCpdAttributionUrlStr(BusinessConstants.PAY_CPD_TYPE);
        needSaveCpdAppListInfo = true;
        // needSaveCpdAppListInfo was just set, so only the list size decides the save here.
        if (CpdUtils.isListSizeFitCpdShow(mCpdFetchAppList) && needSaveCpdAppListInfo) {
            ThemeLog.d(TAG, "lynx-cpd startNewCpdTask: CPD_APP_INFO_KEY = " + CPD_APP_INFO_KEY + " ");
            CpdUtils.saveThemeCpdAppList(mCpdFetchAppList, CPD_APP_INFO_KEY, cpdTaskId, mThemeItem.getName());
            CpdUtils.saveCpdExchangeDataBean(CPD_APP_INFO_KEY, mCpdExchangeDataBean);
        }
        ThemeLog.i(TAG, "startNewCpdTask : lynx-cpd packageDataList == " + packageDataList.toString());
        if (null != appStoreServiceManage) {
            appStoreServiceManage.startNewCpdTask(packageDataList, cpdTaskId);
        }
        setHasEntryCPD();
        cdpOpenAppNum = 0;
        mFinishedExperienced.clear();
        // 推送一个发送cpd成功的通知
        if (getContext() instanceof Activity) {
            if (notification == null) {
                notification = new CpdNotificationHelper();
            }
            CpdUtils.setIsCPDFreeReceiveFlag(true);
            notification.buildAndSendNotification(mThemeItem, mThemeItem.getCategory(), ((Activity) getContext()).getIntent());
        }
        EventBus.getDefault().post(new MsgCPDSuccessEventMessage());
        CpdExperienceManager.getInstance().clearFinishedExperienceApp();
    }

    /**
     * Starts the app-filter task once the list fetch and the store download have both succeeded
     * and the config allows it. Only the forced call posts the task, while an unbound service
     * hides the panel instead. The task's result comes back through fitResultAppList.
     */
    private synchronized void startShowCpdLayout(boolean isForceNotCheckCpdConfig) {
        boolean isShowCpLayoutConfig = false;
        if (!isForceNotCheckCpdConfig) {
            isShowCpLayoutConfig = isShowCpdLayout();
        } else {
            isShowCpLayoutConfig = true;
        }
        ThemeLog.i(TAG, " lynx-cpd: startShowCpdLayout cpdConfig == " + isShowCpLayoutConfig
                + ",hasAchieveQuotaCheck == " + hasAchieveQuotaCheck + ",hasAchieveQuotaNum == " + hasAchieveQuotaNum
                + ",isReGetCpdList == " + isReGetCpdList + ",isRestoreThemeApp == " + isRestoreThemeApp
                + ",isAppStoreDownAppSuccess == " + isAppStoreDownAppSuccess + ",isSuccessGetCpdFetchAppList == " + isSuccessGetCpdFetchAppList);
        //应用商店下载和拉取cpd应用列表都成功且满足展示配置才继续
        if (!isSuccessGetCpdFetchAppList || !isAppStoreDownAppSuccess || !isShowCpLayoutConfig) {
            return;
        }
        if (!isServiceBind()) {
            VivoDataReporter.getInstance().reportCpdRequestEvent(mReqId, CPD_FREE_GET_RESOURCE_APP, 1, mThemeItem);
            setVisibility(GONE);
        } else {
            if (mCpdFetchAppList.isEmpty() || !isForceNotCheckCpdConfig) {
                return;
            }
            ThemeLog.i(TAG, " lynx-cpd:startShowCpdLayout is start refresh app list");
            if (fitAppListTask != null) {
                fitAppListTask.setCallback(null);
                CpdUtils.exitAsyncTask(fitAppListTask);
            }
            fitAppListTask = new FitAppListTask(mCpdFetchAppList, appStoreServiceManage.getStoreDownLoadApp());
            fitAppListTask.setCallback(this);
            fitAppListTask.setCpdList(mCpdFetchAppList);
            ThreadManager.getInstance().postTask(fitAppListTask, new String[]{""});
        }
    }

    /**
     * Marks a row as obtained through message 8 with arg1 left at 0, which refreshes the row
     * without sending a notification.
     */
    private void upBtnCompleteText(int pos, String packageName) {
        Message msg = mHandler.obtainMessage();
        AppDownLoadBean bean = new AppDownLoadBean();
        bean.setAppPos(pos);
        bean.setPackagerName(packageName);
        bean.setAppState(ThemeApp.getInstance().getString(R.string.res_cpd_get_app_success));
        msg.what = 8;
        msg.obj = bean;
        mHandler.sendMessage(msg);
    }
}
