/*
 * Shows the detail page of one online wallpaper inside a WallpaperPreviewOnline host activity: a
 * description, optional labels and author strip, a related-items list and, for some free items, a
 * promoted-app card. After the view is created, initData reads the arguments, merges the passed
 * ThemeItem with its locally stored copy and registers receivers; a Handler message then runs
 * setupViews, which starts GetResPreviewDetailTask. Its callbacks (updateDetailViews,
 * showLoadFail, noCacheAndDisconnected) refresh shared state in themeItem, hasPayed and resId,
 * then chain the related-list paging and the promoted-app request. Reports and history saving that
 * arrive while the page is hidden are parked in flags such as needSaveHistory and pendingExposure
 * and replayed in setUserVisibleHint(true). onDestroy cancels every task and unregisters every
 * receiver and subscriber this class set up.
 */
package com.evmerel.theme.staticwallpaper.online;

import app.price.MathUtils;
import android.app.Activity;
import io.reactivex.Observable;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.text.TextUtilsCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;


import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.rich.cpd.bean.CpdFilterBean;
import com.evmerel.theme.rich.cpd.bean.AppDetailBriefBean;
import com.evmerel.theme.rich.cpd.bean.CpdAdBean;
import com.evmerel.theme.rich.cpd.bean.CpdAppInfo;
import com.evmerel.theme.cpd.bean.CpdIThemeAppInfoVO;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.inputmethod.utils.InputImeUtils;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.operation.AdvertiseMent.AdObject;
import com.evmerel.theme.operation.AdvertiseMent.DefaultUpCache;
import com.evmerel.theme.operation.AdvertiseMent.UpLoader;
import account2.VivoAccountManager;
import com.evmerel.theme.recyclerview.ResRecyclerViewAdapter;
import com.evmerel.theme.task.GetFreeFetchAppListTask;
import com.evmerel.theme.task.GetPreviewRelateTask;
import com.evmerel.theme.task.GetResPreviewDetailTask;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.GoldTaskUtils;
import com.evmerel.theme.utils.ThemeColorUtils;
import com.evmerel.theme.utils.NumberFormatUtils;
import com.evmerel.theme.utils.ResDelOrApplyReceiverManager;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.AccessibilityUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.TypefaceUtils;
import com.evmerel.theme.utils.NetworkChangeReceiverManager;
import com.evmerel.theme.utils.DialogResultCallback;
import com.evmerel.theme.widget.ExpandView;
import com.evmerel.theme.widget.FilterImageView;
import com.evmerel.theme.widget.ResPreviewAuthorLayout;
import com.evmerel.theme.widget.ResPreviewBasicInfoLayout;
import com.evmerel.theme.widget.ResPreviewLabelLayout;
import com.evmerel.theme.widget.ResPreviewRecommendLayout;
import com.evmerel.theme.widget.ScrollViewFooterLoadView;

import festival.FestivalTaskHelper;

import ffpm.FFPMHelper;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.cpd.CpdUtils;

import io.reactivex.Observer;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.android.AndroidSchedulers;

import com.evmerel.theme.utils.requestAI.RequestAiItem;

import app.freedata.FreeDataStateReceiverManager;

public class WallpaperDetailFragment extends Fragment implements ResPreviewBasicInfoLayout.Listener,
        ResPreviewAuthorLayout.OnAuthorClickListener,
        DialogResultCallback, GetResPreviewDetailTask.Callbacks, View.OnClickListener,
        ResPreviewLabelLayout.Listener, GetPreviewRelateTask.Callbacks,
        NetworkChangeReceiverManager.NetworkChangeCallback, LoadLocalDataTask.PreViewCallbacks {
    public final String logTag = "WallpaperOnlineDetailFragment";
    /**
     * Filled in onAttach and set back to null in onDetach, so code that reads context or activity
     * must run while the fragment is attached.
     */
    public Context context = null;
    public Activity activity = null;
    public ViewGroup rootView = null;

    public View emptyView = null;
    public ResPreviewLabelLayout labelLayout = null; //标签
    public ResPreviewRecommendLayout recommendLayout = null; //底部推荐列表
    public ExpandView descriptionView = null; //描述
    /**
     * Starts empty; initData copies it from themeItem, and updateDetailViews or copyThemeItem
     * replace it with the id returned by the detail request.
     */
    public String resId = "";      // 资源id
    /**
     * Overwritten by the "resType" argument in initData; it selects the network check, the local
     * broadcast registration and the URLs used for detail and related requests.
     */
    public int resType = 9;

    public ThemeItem themeItem = null; //界面基础数据，从上个界面传递过来

    /**
     * Set by handleFreeCpdClick when the install button is tapped while the app is not installed;
     * onResume then relabels the still-unselected button with the "to see" text.
     */
    public boolean pendingAppOpen = false; // 点击安装后，返回时安装按钮提示查看

    public String openAppText = ""; // 打开 按钮文字
    public String installText = "";// 安装 按钮文字

    /**
     * Replaced by the "gatherInfo" argument when that argument holds a DataGatherInfo; setupViews
     * then forces its cfrom to 1111 before the recommend layout reads it.
     */
    public DataGatherUtils.DataGatherInfo gatherInfo = new DataGatherUtils.DataGatherInfo();

    public static final String FREE_REC_PAGE = "iTheme_detail_rec"; // cpd 页面值

    public static final String KEY_RESULT_CODE = "result_code"; // 结果码
    public static final String KEY_REQUEST_LIST = "request_list"; // 是否请求填充

    public static final String KEY_FILL_POS_NUM = "fill_pos_num";
    public static final String KEY_REQ_ID = "req_id";
    public static final String KEY_PAGE = "page";
    public static final int DEFAULT_STATUS = 1; // 默认状态

    /**
     * updateFreeCpdStatus matches package broadcasts by substring against this name, so it has to
     * hold the promoted app's package name before install state can change. bindFreeCpdView sets
     * it.
     */
    public String freePackageName = "-1";
    /**
     * Guards the apkReceiver register/unregister pair so that neither call runs twice in a row.
     */
    public boolean receiverRegistered;
    /**
     * Once true, subscribeLoadingHide does nothing. onDetailShown sets it, and onNetworkChange
     * clears it before a reload so the loading view can be hidden again.
     */
    public boolean loadingHidden = false; //详情加载loading 是否已经隐藏
    public int freePreviewCount = 0; // 收到的隐藏loading通知次数
    /**
     * Collects the fields of the promoted-app request report across the fetch callback, parseCpdps
     * and reportCpdRequest; the keys are the KEY_* constants plus "themetype".
     */
    public Map<String, String> reportParams = new HashMap<String, String>(7);
    public Map<String, Object> cpdExtraParams;

    /**
     * 作者新增
     */
    public boolean authorEnabled = false;
    public ResPreviewAuthorLayout authorLayout = null;
    /**
     * Refresh-type tag passed to loadLocalData for the author list; updateLocalData compares the
     * result's type with it to pick which adapter to refresh, so it must differ from
     * recommendRefreshType.
     */
    public int authorListType = 2;

    /**
     * Only one detail task is live at a time: startLoadOnlineInfo cancels and detaches the
     * previous one through cancelDetailTask before it creates a new one.
     */
    public GetResPreviewDetailTask detailTask = null; //详情获取任务
    public String packageId = "";

    public String extraUrl = "";
    public String detailUrl = "";
    public ThemeUriUtils dataManager = null;
    public Bundle arguments = null;
    public int listType = DEFAULT_LIST_TYPE;
    /**
     * Starts from the "payed" argument. updateDetailViews may switch it from false to true but
     * never back, and the ResChangedEvent types 11 and 13 reload it from themeItem.
     */
    public boolean hasPayed = false; // 标识已支付完成
    public boolean priceError = false; // 价格错误标识
    public int position = -1;
    public int currentPosition = -1; // 当前页的位置

    public int pfrom = 0;//来源
    public int resSourceType = -1; // 资源来源标识
    public String redeemCode = ""; // 兑换码
    public VivoAccountManager accountManager = null;
    public String openId;
    public FreeDataStateReceiverManager networkMonitor = null;

    public ResListUtils.ResListInfo listInfo = new ResListUtils.ResListInfo(); //储存列表传递进来的参数数据
    public String fromPackage = "";
    public int startSource = -1; //用于数据上报，记录进入路径

    /**
     * Set when detail data arrives from the network rather than from cache. It stops
     * onNetworkChange from reloading, and setUserVisibleHint uses it to send the exposure reports
     * that were skipped while hidden.
     */
    public boolean needsRefresh = false; // 详情已从网络加载
    public GetPreviewRelateTask relateTask = null; //推荐任务
    public boolean detailUpdated = false; // 详情信息已加载
    public boolean pendingDetailUpdate = false;

    public boolean loadFailed = false; // 详情加载失败
    public List<CpdIThemeAppInfoVO> cpdAppList = new ArrayList<CpdIThemeAppInfoVO>(); //cpd填充数据
    /**
     * Page sent with the next related request; updateRelateInfo advances it when the list info
     * reports more pages, and loadRelateInfo writes it into listInfo.pageIndex.
     */
    public int relatePageIndex = 1; //加载推荐数据的页码
    public String relateUrl = "";// 加载推荐数据的url
    public ScrollViewFooterLoadView footerView = null; // 推荐数据底部加载更多view

    /**
     * Grows with every related page received; showRelateList shows only its first 24 entries, and
     * the change-event handler syncs item state within it.
     */
    public ArrayList<ThemeItem> relateItems = new ArrayList<ThemeItem>(); // 推荐数据集合
    public LoadLocalDataTask localDataTask = null;
    public int recommendRefreshType = 1;
    public boolean firstRelateLoad = true; //推荐是否是第一次请求

    /**
     * Marks that browsing history should be saved once the page becomes visible; showLoadFail and
     * onDetailShown set it when they run while the page is hidden.
     */
    public boolean needSaveHistory = false; // 是否需要保存浏览历史

    public boolean savedState = false; // 当activity销毁前执行了onSaveInstanceState时，不清除getArguments数据

    /**
     * Lets initData unregister an earlier local registration before registering again, so a
     * repeated initData call does not leave two registrations.
     */
    public boolean localReceiverBound = false; //本地广播是否绑过
    public NetworkChangeReceiverManager resReceiver = null; //本地广播管理类
    /**
     * Set when the promoted-app result arrives while the page is hidden; setUserVisibleHint(true)
     * clears it and sends both the request report and the exposure report.
     */
    public boolean pendingExposure = false;
    public boolean visibleToUser = false;
    public static final int DEFAULT_LIST_TYPE = 1;
    public boolean recommendShown = false;
    /**
     * Compared with the formatted download count in bindFreeCpdView to choose between the singular
     * and the plural download label.
     */
    public String singularCount = "1";

    /**
     * Counts the true values emitted by subscribeLoadingHide. On completion it calls onDetailShown
     * once at least one has arrived and the activity is still alive. Example: the first
     * subscription raises the count from 0 to 1, completion hides the loading view, and
     * loadingHidden then stops later subscriptions.
     */
    public Observer<Boolean> loadObserver = new Observer<Boolean>() {
        @Override
        public void onSubscribe(Disposable disposable) {
        }

        @Override
        public void onNext(Boolean result) {
            if (result) {
                freePreviewCount++;
            }
        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onComplete() {
            ThemeLog.i(logTag, "onComplete : hide loading layout isShowFreePreviews == " + freePreviewCount);
            if (freePreviewCount >= 1 && getActivity() != null && !getActivity().isFinishing()) {
                onDetailShown();
            }
        }

    };

    /**
     * Emits one TRUE, then completes, so a single call is enough to hide the loading view through
     * loadObserver; it is called after a zero-price detail, after the promoted-app result and
     * after a failure on a downloaded item.
     */
    public final void subscribeLoadingHide() {
        if (!loadingHidden) {
            Observable.just(Boolean.TRUE)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(loadObserver);
        }
    }

    public static final int MSG_SETUP_VIEWS = 106;

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * creates the fragment; onDestroy removes its pending messages so setupViews cannot run after
     * destruction.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SETUP_VIEWS:
                    setupViews();
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Built-in resources set up right away. Every other item waits 1000 ms before setupViews runs
     * and the detail request starts.
     */
    private void scheduleSetupViews() {
        if (themeItem != null && themeItem.getIsInnerRes()) {
            handler.sendEmptyMessage(MSG_SETUP_VIEWS);
        } else {
            handler.sendEmptyMessageDelayed(MSG_SETUP_VIEWS, 1000L);
        }
    }

    /**
     * Only fills activity and context when they are still null, so values set earlier are kept.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (activity == null) {
            activity = getActivity();
        }
        if (this.context == null) {
            this.context = getContext();
        }
    }

    /**
     * Inflates without attaching to the container, because the fragment manager attaches the
     * returned view. setupViews and the lazy-stub code look up their views from rootView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_wallpaper_detail, container, false);
        return rootView;
    }

    /**
     * When initData returns false because there are no arguments, setupViews is never scheduled,
     * but the EventBus registration and the uploader start still happen. onDestroy does the
     * matching EventBus unregistration.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ThemeLog.v(logTag, "onCreate start.");

        // 初始化数据并加载布局
        if (initData(null)) {
            scheduleSetupViews();
        }

        org.greenrobot.eventbus.EventBus.getDefault().register(this);

        if (themeItem != null && !themeItem.isAiFont()) {
            GoldTaskUtils.getInstance().browsingHistory(themeItem);
        }
        initUploader();
    }

    /**
     * Returns the item's color interval, or the default interval when themeItem is null or has an
     * empty one; bindFreeCpdView makes the same choice inline.
     */
    public String getColorInterval() {
        String gradientColorInterval = ThemeColorUtils.DEFAULT_COLOR_INTERVAL;
        if (themeItem != null && !TextUtils.isEmpty(themeItem.getColorInterval())) {
            gradientColorInterval = themeItem.getColorInterval();
        }
        return gradientColorInterval;
    }

    /**
     * Reads themeItem and descriptionView through refreshDescription, so it relies on initData
     * having set themeItem. The button texts are read before the detail request starts because
     * bindFreeCpdView and updateInstallTextView use them when the promoted-app result arrives.
     */
    private void setupViews() {
        footerView = rootView.findViewById(R.id.scrollview_footer_view_layout);

        descriptionView = rootView.findViewById(R.id.preview_description);
        refreshDescription();

        openAppText = getString(R.string.res_cpd_get_app_open);
        installText = getString(R.string.res_cpd_get_app_install);

        startLoadOnlineInfo();

        // 底部推荐列表
        recommendLayout = (ResPreviewRecommendLayout) rootView.findViewById(R.id.preview_recommend_layout);
        gatherInfo.cfrom = 1111;
        recommendLayout.updateLayoutInfo(resType, themeItem.getResId(), gatherInfo.cfrom);
    }

    /**
     * Inflates the author ViewStub at most once, and only while the stub is still found in
     * rootView. The new layout receives the current visibility hint so it starts in step with the
     * fragment.
     */
    public void initAuthorView() {
        if (!authorEnabled) {
            return;
        }
        ViewStub authorPlaceHolder = (ViewStub) rootView.findViewById(R.id.preview_author_layout);
        if (authorPlaceHolder != null) {
            View authorView = authorPlaceHolder.inflate();
            authorLayout = (ResPreviewAuthorLayout) authorView;
            authorLayout.setFragmentVisibility(getUserVisibleHint());
        }
    }

    /**
     * A non-null saved bundle takes priority over getArguments(); onViewCreated always passes
     * null. Missing keys fall back to the defaults shown, and an exception while reading them only
     * skips the remaining reads.
     */
    public boolean initData(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            arguments = getArguments();
        } else {
            arguments = savedInstanceState;
        }
        if (arguments == null) {
            return false;
        }

        dataManager = ThemeUriUtils.getInstance();

        try {
            resType = arguments.getInt("resType", 9);
            listType = arguments.getInt("listType", DEFAULT_LIST_TYPE);
            hasPayed = arguments.getBoolean("payed", false);
            position = arguments.getInt("pos", -1);
            currentPosition = arguments.getInt("currentPosition", -1);
            pfrom = arguments.getInt("pfrom", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 注册本地广播
        if (resReceiver == null) {
            resReceiver = new NetworkChangeReceiverManager(this);
        }
        if (resReceiver != null) {
            if (localReceiverBound) {
                resReceiver.unRegisterReceiver(activity);
                localReceiverBound = false;
            }
            resReceiver.registerReceiver(activity, resType);
            localReceiverBound = true;
        }

        accountManager = VivoAccountManager.getInstance();
        if (accountManager != null) {
            openId = accountManager.getAccountInfo("openid");
        }

        // Created and registered only once per fragment instance; onDestroy unregisters it and
        // sets it back to null.
        if (networkMonitor == null) {
            networkMonitor = new FreeDataStateReceiverManager(context, this);
            networkMonitor.registerReceiver();
        }
        Object gatherInfoObject = ThemeUtils.getThemeSerializableExtra(arguments, "gatherInfo");
        if ((gatherInfoObject != null) && (gatherInfoObject instanceof DataGatherUtils.DataGatherInfo)) {
            gatherInfo = (DataGatherUtils.DataGatherInfo) gatherInfoObject;
            ThemeLog.d(logTag, "mGatherInfo=" + gatherInfo.toString());
        }

        Object listInfoObject = ThemeUtils.getThemeSerializableExtra(arguments, "listInfo");
        if ((listInfoObject != null) && (listInfoObject instanceof ResListUtils.ResListInfo)) {
            listInfo = (ResListUtils.ResListInfo) listInfoObject;
            ThemeLog.d(logTag, "mListInfo=" + listInfo.toString());
        }

        Object object = ThemeUtils.getThemeSerializableExtra(arguments, "themeItem");
        redeemCode = arguments.getString("redeemCode");
        fromPackage = arguments.getString("frompkg");
        ThemeLog.d(logTag, "mRedeemCode ====== " + redeemCode);
        // Without a ThemeItem in the arguments, the host activity is finished and none of the item
        // setup below runs.
        if ((object == null) || !(object instanceof ThemeItem)) {
            activity.finish();
        } else {
            // An item already set through setData wins over the one in the arguments.
            if (themeItem == null) {
                themeItem = (ThemeItem) object;
            }
            packageId = themeItem.getPackageId();
            resId = themeItem.getResId();
            ThemeLog.d(logTag, "packagename : " + themeItem.getPackageName());

            // resSourceType is taken from the item only while it is still -1. A value of 401 maps
            // startSource to 8 and 5 maps it to 5; any other value leaves startSource at -1 for
            // the enter report.
            if (resSourceType == -1) {
                resSourceType = themeItem.getResSourceType();
            }

            if (resSourceType == 401) {
                startSource = 8;
            } else if (resSourceType == 5) {
                startSource = 5;
            }

            // The local record is looked up by packageId first and by resId only when packageId is
            // empty; with both empty, no lookup happens.
            ThemeItem themeItemFromDb = null;
            if (!TextUtils.isEmpty(themeItem.getPackageId())) {
                themeItemFromDb = ThemeUtils.getThemeItem(context, themeItem.getPackageId(), themeItem.getCategory());
            } else if (!TextUtils.isEmpty(themeItem.getResId())) {
                themeItemFromDb = ThemeUtils.getThemeItemByResId(context, themeItem.getResId(),
                        themeItem.getCategory());
            }

            // The stored copy becomes themeItem but takes the caller's update flag, usage and end
            // time, plus the higher edition (caller 3, stored 2 gives 3). Prices are copied only
            // when the caller's price is zero or more, so a negative price keeps the stored
            // prices.
            if (themeItemFromDb != null) {
                themeItemFromDb.setHasUpdate(themeItem.getHasUpdate());
                if (themeItem.getEdition() > themeItemFromDb.getEdition()) {
                    themeItemFromDb.setEdition(themeItem.getEdition());
                }
                themeItemFromDb.setUsage(themeItem.getUsage());
                if (MathUtils.isFloatBiggerOrEqualsZero(themeItem.getPrice())) {
                    themeItemFromDb.setPrice(themeItem.getPrice());
                    themeItemFromDb.setPrePrice(themeItem.getPrePrice());
                    themeItemFromDb.setBeforeTaxprice(themeItem.getBeforeTaxprice());
                    themeItemFromDb.setBeforeTaxPreprice(themeItem.getBeforeTaxPreprice());
                }
                themeItemFromDb.setEndLeftTime(themeItem.getEndLeftTime());
                if (themeItem != null) {
                    // These request values exist only on the passed item, so they are saved before
                    // themeItem is replaced and then restored onto the stored copy.
                    String requestId = themeItem.getRequestId();
                    String requestTime = themeItem.getRequestTime();
                    long expireTime = themeItem.getExpireTime();
                    String privilegeToken = themeItem.getPrivilegeToken();
                    themeItem = themeItemFromDb;
                    themeItem.setRequestId(requestId);
                    themeItem.setRequestTime(requestTime);
                    themeItem.setExpireTime(expireTime);
                    themeItem.setPrivilegeToken(privilegeToken);
                    themeItem.setFlagDownload(themeItemFromDb.getFlagDownload());
                    themeItem.setFlagDownloading(themeItemFromDb.getFlagDownloading());
                } else {
                    themeItem = themeItemFromDb;
                }
            }else{
                // With no local record, the passed item's download flags and path are cleared so
                // the page treats it as not downloaded.
                themeItem.setFlagDownload(false);
                themeItem.setFlagDownloading(false);
                themeItem.setBookingDownload(false);
                themeItem.setPath("");
            }

            themeItem.setPfrom(pfrom);

            ThemeLog.d(logTag, "packagename : " + themeItem.getPackageName());
            packageId = themeItem.getPackageId();
            resId = themeItem.getResId();
            // Sets the start path and sends the page-enter report, both using the startSource
            // chosen above.
            ThemeUtils.setStartPath(startSource, fromPackage);
            DataGatherUtils.reportUserEnter(ThemeApp.getInstance(), resType, startSource, 0L, fromPackage); //进入界面上报
            //记录从h5入口进入预览
            FestivalTaskHelper.getInstance().setH5EnterPreview(resSourceType == 7);
        }
        return true;
    }

    @Override
    public void hasCacheAndDisconnected(ThemeItem item, boolean hasPayed) {
    }

    /**
     * Cached data is absent and there is no connection, so the host shows its no-network view and
     * hides its loading view. This casts the activity, so the host must be a
     * WallpaperPreviewOnline.
     */
    @Override
    public void noCacheAndDisconnected(boolean hasPayed) {
        if (activity.isFinishing()) return;
        ThemeLog.d(logTag, "noCacheAndDisconnected: hasPayed=" + hasPayed);
        ((WallpaperPreviewOnline) this.activity).setNoNetworkViewVisible(true, true);
        ((WallpaperPreviewOnline) this.activity).hideLoadingView();
    }

    /**
     * loadFailed is set before the finishing check so that reportCpdRequest and
     * shouldShowCpdLayout see it even if the activity is closing. A downloaded item keeps its
     * current data, refreshes only the basic views, hides loading through the observer and
     * returns, so no error view appears.
     */
    @Override
    public void showLoadFail(int code, boolean hasPayed, boolean hasCache, GetResPreviewDetailTask.LoadFailInfo loadFailInfo) {
        ThemeLog.d(logTag, "showLoadFail!");
        loadFailed = true;
        if (activity.isFinishing()) {
            return;
        }
        if(themeItem != null) {
            if (themeItem.getFlagDownload()) {
                // 下载完成时，详情加载失败，保持原有数据和界面
                refreshDetailViews(true);
                subscribeLoadingHide();
                return;
            }
            // History is saved at once if the page is visible; otherwise needSaveHistory defers it
            // to setUserVisibleHint.
            if (getUserVisibleHint()) {
                ThemeUtils.saveBrowsingHistory(themeItem, true);
            } else {
                needSaveHistory = true;
            }
        }
        ((WallpaperPreviewOnline) this.activity).hideLoadingView();
        // 错误码为7时不显示无网络
        if (code != 7) {
            ((WallpaperPreviewOnline) this.activity).setNoNetworkViewVisible(true, false);
        }
        // The error view appears only on the visible page, while the no-network view above depends
        // only on the code not being 7.
        if (getUserVisibleHint()) {
            ThemeLog.i(logTag, "showLoadFail : show error view");
            ((WallpaperPreviewOnline) this.activity).showLoadFailView(code);
        }
        if (ThemeUtils.hasNaviGestureBar(context)) {
            ThemeUtils.setHomeIndicatorState(activity.getWindow(), -1);
        }

        DataGatherUtils.reportLoadFailCfrom(resSourceType);
        if (themeItem != null && themeItem.getFlagDownload()) {
            ArrayList<String> todo = new ArrayList<>();
            todo.add(String.valueOf(code));
            todo.add(themeItem.getResId());
            todo.add(String.valueOf(resType));
            FFPMHelper.getInstance().reportFFPMData("10003_11", 2, 1, todo);
        }
    }

    /**
     * The URL is rebuilt only when resId or packageId is present. An empty resId, or one
     * containing the custom flag, additionally needs packageId; otherwise detailUrl keeps its
     * previous value, and the task is posted in every case.
     */
    public void startLoadOnlineInfo() {
        cancelDetailTask();
        if (themeItem != null && (!TextUtils.isEmpty(resId) || !TextUtils.isEmpty(packageId))) {
            if (TextUtils.isEmpty(resId) || (resId.contains(ThemeConstants.SYRIBEX_CUSTOME_FLAG))) {
                if (!TextUtils.isEmpty(packageId)) {
                    detailUrl = dataManager.getDetailsUri(themeItem, gatherInfo, listInfo);
                }
            } else {
                detailUrl = dataManager.getDetailsUri(themeItem, gatherInfo, listInfo);
            }
        }
        detailTask = new GetResPreviewDetailTask(themeItem, gatherInfo, listInfo, hasPayed);
        detailTask.setCallbacks(this);
        ThreadManager.getInstance().postTask(detailTask, new String[]{detailUrl, extraUrl});
    }

    /**
     * Detaches the callbacks as well as cancelling, so a result that is already on its way cannot
     * reach this fragment; the detailTask reference itself is kept.
     */
    private void cancelDetailTask() {
        if (detailTask != null) {
            if (!detailTask.isCancelled()) {
                detailTask.cancel(true);
            }
            detailTask.setCallbacks(null);
        }
    }

    /**
     * Detaches first and then cancels, for the same reason as cancelDetailTask.
     */
    public final void cancelRelateTask() {
        if (relateTask != null) {
            relateTask.setCallbacks(null);
            if (!relateTask.isCancelled()) {
                relateTask.cancel(true);
            }
        }
    }

    @Override
    public void onMobileConnectedToast(String message) {
    }

    /**
     * Reloads only when the connection goes from state 0 to any other state and no network detail
     * has arrived yet. loadingHidden is reset so the next successful load can hide the loading
     * view again.
     */
    @Override
    public void onNetworkChange(int oldState, int newState) {
        if (this.activity.isFinishing()) return;
        if (oldState == 0 && newState != 0 && !needsRefresh) {
            if (!NetworkUtilities.isNetworkDisConnect(resType)){
                if (this.activity instanceof WallpaperPreviewOnline){
                    ((WallpaperPreviewOnline) this.activity).onNetworkChange(oldState,newState);
                    if (((WallpaperPreviewOnline) this.activity).isNoNetworkViewShow()){
                        ((WallpaperPreviewOnline) this.activity).setNoNetworkViewVisible(false,false);
                    }
                }
                loadingHidden = false;
                ((WallpaperPreviewOnline) this.activity).resetPreviewState();
                startLoadOnlineInfo();
            }
        }
    }

    /**
     * Called for cached and network results alike. Reports, lazy views, the related list, the
     * promoted-app request and hiding the loading view only follow a network result. The exposure
     * reports run before the finishing check, so they are sent even when the activity is closing.
     */
    @Override
    public void updateDetailViews(ThemeItem item, boolean isFromCache, boolean hasPayed) {
        ThemeLog.v(logTag, "updateDetailViews mHasPayed:" + this.hasPayed + ", hasPayed:" + hasPayed + ", cache:" + isFromCache + ", item:" + item + ", priceErr:" + priceError);
        if (TextUtils.isEmpty(packageId)) {
            packageId = item.getPackageId();
        }
        if (TextUtils.isEmpty(resId)) {
            resId = item.getResId();
        }
        if (!isFromCache) {
            needsRefresh = true;
        }
        // Exposure is reported only for network data on the visible page; setUserVisibleHint
        // reports it later through needsRefresh when the page was hidden.
        if (!isFromCache && getUserVisibleHint()) {
            VivoDataReporter.getInstance().reportResPreviewExpose(resType, item, pfrom);
            VivoDataReporter.getInstance().reportSyriBexPreviewExpose(resType, item.getResId(), pfrom, this.themeItem);
        }
        if (activity.isFinishing()) {
            return;
        }
        copyThemeItem(item); // 将最新数据复制到themeItem(以后详情增加数据时这里也要增加和更新)
        ResDelOrApplyReceiverManager.notifyResApply(context);

        ThemeUtils.setCurrencySymbol(item);

        detailUpdated = true; // 设置是否已经加载了详情信息
        themeItem.setDetailUpdateEnd(true);
        // Payment state is taken from the result only while not yet paid and when the price is
        // zero or more, so a paid flag is never reset here.
        if (this.hasPayed == false) { // 未支付
            if (MathUtils.isFloatBiggerOrEqualsZero(themeItem.getPrice())) {
                this.hasPayed = hasPayed;
                themeItem.setHasPayed(hasPayed);
            }
        }

        // Broadcasts the refreshed item; this fragment is also registered, so
        // onHandleResChangedEvent receives the same message.
        ResChangedEventMessage msg = new ResChangedEventMessage(12, themeItem);
        org.greenrobot.eventbus.EventBus.getDefault().post(msg);

        if (!isFromCache) {
            inflateLazyViews(true, false, true);
        }

        // 刷新各view数据
        postDetailExtras(isFromCache);

        if (!isFromCache) {
            if (NetworkUtilities.isNetworkDisConnect(resType)) {
                ToastUtils.showNetworkErrorToast();
            } else {
                loadRelateInfo();
            }
        }

        // 单壁纸cpd功能
        if (!isFromCache && MathUtils.isFloatEqualsZero(themeItem.getPrice())) {
            subscribeLoadingHide();
        }else if (!isFromCache && (MathUtils.numAEqualsNumB(themeItem.getPrice(), "-1"))) {
            ThemeConstants.FreeCpdConfigBean freeCpdConfigBean = ThemeConstants.mFreeCpdConfigBean;
            if (freeCpdConfigBean != null && freeCpdConfigBean.isEnabled() && ThemeConstants.mFreeCpdConfigBean.isSupportFreeCpdLayout(themeItem.getCategory())) {
                getFreeCpdAppList();
            }
        }

        if (!isFromCache) {
            pendingDetailUpdate = false;
            ((WallpaperPreviewOnline) this.activity).hideLoadingView();
        }
    }

    /**
     * 将最新详情数据复制到themeItem
     */
    public void copyThemeItem(ThemeItem item) {
        // A null item leaves themeItem unchanged. The download count comes from getCount, and
        // category 12 forces the cash-entrance flag to "0" whatever the server sent.
        if (item == null) {
            return;
        }
        resId = item.getResId();
        themeItem.setResId(item.getResId());
        themeItem.setName(item.getName());
        themeItem.setPrice(item.getPrice());
        themeItem.setPrePrice(item.getPrePrice());
        themeItem.setDownloadUrl(item.getDownloadUrl());
        themeItem.setAuthor(item.getAuthor());
        themeItem.setAuthorId(item.getAuthorId());
        themeItem.setThemeStyle(item.getThemeStyle());
        themeItem.setEndLeftTime(item.getEndLeftTime());
        themeItem.setParseTime(item.getParseTime());
        themeItem.setDescription(item.getDescription());
        themeItem.setDownloads(item.getCount());
        themeItem.setScore(item.getScore());
        themeItem.setCommentNum(item.getCommentNum());
        themeItem.setUpdateLog(item.getUpdateLog());
        themeItem.setColorInterval(item.getColorInterval());
        themeItem.setSize(item.getSize());
        themeItem.setPreviewUrl(item.getPreviewUrlList());
        themeItem.setVersion(item.getVersion());
        themeItem.setModifyTime(item.getModifyTime());
        themeItem.setRecommend(item.getRecommend());
        themeItem.setTagList(item.getTagList());
        themeItem.setFeatureTagList(item.getFeatureTagList());
        themeItem.setThumbnail(item.getThumbnail());
        themeItem.setCollectState(item.getCollectState());//收藏
        themeItem.setPointDeduct(item.getPointDeduct());
        themeItem.setBeforeTaxPreprice(item.getBeforeTaxPreprice());
        themeItem.setBeforeTaxprice(item.getBeforeTaxprice());
        themeItem.setCurrencySymbol(item.getCurrencySymbol());
        themeItem.setTaxRate(item.getTaxRate());
        themeItem.setOperateTags(item.getOperateTags());
        themeItem.setLimitAmount(item.getLimitAmount());
        themeItem.setCouponBalance(item.getCouponBalance());
        themeItem.setCouponType(item.getCouponType());
        themeItem.setDeductPercent(item.getDeductPercent());
        themeItem.setCollectionNum(item.getCollectionNum());
        themeItem.setNewPreviewImgs(item.getNewPreviewImgs());
        themeItem.setShowCashEntrance(item.getCategory() == 12 ? "0" : item.isShowCashEntrance());
        themeItem.setAuthorList(item.getAuthorList());
        themeItem.setShowAuthorResourcesMore(item.getShowAuthorResourcesMore());
        themeItem.setCashPrice(item.getCashPrice());
        themeItem.setVideoThumbnailUrl(item.getVideoThumbnailUrl());
        themeItem.setVideoUrl(item.getVideoUrl());
    }

    /**
     * Intentionally empty; nothing in this class calls it.
     */
    public void scrollBottom() {
    }

    /**
     * 刷新各view
     *
     * @param partial 为true时作者布局只刷新基本信息
     */
    private void refreshDetailViews(boolean partial) {
        // The init space is hidden first so the description and author views take its place.
        hideInitSpace();
        refreshDescription();
        bindAuthor(partial);
    }

    /**
     * Partial mode only fills the author's basic info. Full mode also sets the click listener,
     * loads local state for the author's item list under authorListType and updates the set id and
     * cfrom.
     */
    private void bindAuthor(boolean partial) {
        if (!authorEnabled) {
            return;
        }
        if (authorLayout == null) {
            initAuthorView();
        }
        if (partial) {
            if (authorLayout != null) {
                authorLayout.setAuthor(themeItem, false);
            }
        } else {
            if (authorLayout != null) {
                authorLayout.setOnAuthorClickListener(this);
                loadLocalData(themeItem.getAuthorList(), authorListType);
                authorLayout.setAuthor(themeItem, true, partial);
                authorLayout.updateSetAndCfrom(themeItem.getResId(), gatherInfo.cfrom);
            }
        }
    }

    /**
     * partial receives isFromCache, so cached data refreshes only the basic author info. The
     * preview image URLs are saved on a worker thread to keep disk work off the UI thread.
     */
    private void postDetailExtras(boolean partial) {
        if (themeItem == null) return;
        refreshDetailViews(partial);
        // 上报预览的次数
        if (getUserVisibleHint()) {
            reportPreviewExposure();
        }

        ThreadManager.getInstance().postRunnable(new Runnable() {
            @Override
            public void run() {
                ThemeUtils.saveDetailImgUrl(ThemeApp.getInstance(), themeItem.getCategory(),
                        themeItem.getResId(), themeItem.getPreviewUrlList());
            }
        });
    }

    /**
     * 上报预览的次数
     */
    public void reportPreviewExposure() {
        // Runs on a worker thread. Downloaded items in list type 1 are skipped; otherwise one
        // report is sent per preview URL with its index, so three URLs give indices 0, 1 and 2.
        ThreadManager.getInstance().postRunnable(new Runnable() {
            @Override
            public void run() {
                if (themeItem == null) {
                    return;
                }
                if (themeItem.getFlagDownload() && listType == 1) {
                    return;
                }
                if (themeItem.getPreviewUrlList() != null) {
                    for (int i = 0; i < themeItem.getPreviewUrlList().size(); i++) {
                        VivoDataReporter.getInstance().reportThePreviewOfTheDetailsPageIsExposed(themeItem.getCategory(),
                                themeItem.getResId(), i, 0, 1);
                    }
                }
            }
        });
    }


    /**
     * 显示布局中详情描述
     */
    public final void refreshDescription() {
        // Dereferences themeItem and descriptionView, so it must run after setupViews has found
        // the description view. The short form is capped at two lines.
        setDescriptionText(themeItem.getName(), themeItem.getRecommend(), themeItem.getDescription(), resType, resId, themeItem.getSize(), themeItem.getColorInterval());
        descriptionView.setDescShortMaxLines(2);
    }

    /**
     * 设置描述数据
     *
     * @param name        壁纸or主题的名字
     * @param description 壁纸or主题的描述文字
     */
    public void setDescriptionText(String name, String recommend, String description, int pkgType, String resId, String size, String colorInterval) {
        // An empty description falls back to a generic introduction for type 105, otherwise to the
        // name plus the lowercased wallpaper label, such as "Sunset wallpaper". A non-empty
        // description has every plain space removed, so "a b" becomes "ab".
        String desc = TextUtils.isEmpty(description) ? (pkgType == 105 ?
                context.getString(R.string.theme_introduced) : new StringBuffer().append(name)
                .append(" ").append(getResources().getString(R.string.tab_wallpaper).toLowerCase()).toString())
                : description.replaceAll(" ", "");
        descriptionView.updateViewStyle(false);
        descriptionView.setContent(recommend, desc, pkgType, resId, size, colorInterval, name);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Resumes the author layout and the status bar. A pending open whose button is still
     * unselected, meaning no install broadcast arrived, is relabelled with the "to see" text.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (authorLayout != null) {
            authorLayout.onResume();
        }
        ThemeUtils.adaptStatusBar(activity);
        if (pendingAppOpen && installTextView != null && !installTextView.isSelected()) {
            installTextView.setText(getString(R.string.to_see));
        }
    }

    /**
     * Arguments are cleared only if the state was not saved, so a recreated fragment can still
     * read them. The stay-duration report is sent when the page is visible; then the handler,
     * layouts, receivers, tasks and subscriptions are released.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adUploader != null) {
            adUploader.destroy();
        }
        if (!savedState && getArguments() != null) { //当执行onSaveInstanceState时并不清除数据
            getArguments().clear();
        }
        if (getUserVisibleHint()) {
            // 上报用户预览页停留时长
            VivoDataReporter.getInstance().reportResPreviewDurationExpose(resType, resId, pfrom,
                    (System.currentTimeMillis() - visibleStartTime), themeItem);
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (recommendLayout != null) {
            recommendLayout.releaseRes();
        }

        if (networkMonitor != null) {
            networkMonitor.unRegisterReceiver();
            networkMonitor.clearFragment();
            networkMonitor = null;
        }

        if (labelLayout != null) {
            labelLayout.setCallbacks(null);
        }

        if (freeCpdView != null) {
            freeCpdView.setOnTouchListener(null);
            freeCpdView.setOnClickListener(null);
            freeCpdView = null;
        }
        if (installTextView != null) {
            installTextView.setOnTouchListener(null);
            installTextView.setOnClickListener(null);
        }

        if (resReceiver != null) {
            resReceiver.unRegisterReceiver(getContext());
            resReceiver = null;
        }

        if (descriptionView != null) {
            descriptionView.release();
        }

        if (freeFetchTask != null) {
            CpdUtils.exitAsyncTask(freeFetchTask);
            freeFetchTask.setCallback(null);
        }

        if (localDataTask != null) {
            localDataTask.resetCallback();
            if (!localDataTask.isCancelled()) {
                localDataTask.cancel(true);
            }
        }

        cancelDetailTask();
        cancelRelateTask();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        unregisterApkReceiver();
    }

    /**
     * Hides the host loading view and marks it hidden. History is saved now only if the page is
     * visible and no save is pending; in every other case needSaveHistory is set for
     * setUserVisibleHint.
     */
    private void onDetailShown() {
        ((WallpaperPreviewOnline) this.activity).hideLoadingView();
        loadingHidden = true;

        if (getUserVisibleHint() && themeItem != null && !needSaveHistory) {
            ThemeUtils.saveBrowsingHistory(themeItem);
        } else {
            needSaveHistory = true;
        }
    }

    /**
     * Clears the references taken in onAttach; activity-dependent code is not expected to run
     * after this.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (activity != null) {
            activity = null;
        }
        if (context != null) {
            context = null;
        }
    }

    /**
     * Both close results finish the host; the continue result restarts the detail request.
     */
    @Override
    public void onDialogResult(ThemeDialogManager.DialogResult result) {
        if (result == ThemeDialogManager.DialogResult.ONLINE_CLOSE) {
            activity.finish();
        } else if (result == ThemeDialogManager.DialogResult.USERINSTRUCTION_CONTINUE) {
            startLoadOnlineInfo();
        } else if (result == ThemeDialogManager.DialogResult.CANCEL_FINISH) {
            activity.finish();
        }
    }

    /**
     * Runs on the main thread. After the item is adjusted: type 8 returns early for an updatable
     * downloaded item and skips the list syncs, types 11 and 13 reload hasPayed, and type 1
     * finishes the page for list type 1 or for list type 2 with resType 4.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleResChangedEvent(ResChangedEventMessage msg) {
        ThemeLog.d(logTag, "onHandleResChangedEvent");
        boolean adjustOK = ResChangedEventMessage.adjustItemWithResChangedEvent(themeItem, msg);
        if (adjustOK) {
            if (msg.getChangedType() == 8) {
                if (themeItem.getHasUpdate() && themeItem.getFlagDownload()) {
                    return;
                }
            } else if (msg.getChangedType() == 2) {
            } else if (msg.getChangedType() == 11) {
                hasPayed = themeItem.getHasPayed();
            } else if (msg.getChangedType() == 13) {
                hasPayed = themeItem.getHasPayed();
            } else if (msg.getChangedType() == 1) {
                if ((listType == 1)
                        || ((listType == 2) && (resType == 4))) {
                    ThemeLog.d(logTag, "delete finish");
                    activity.finish();
                }
            }
        }


        // 刷新列表部分数据
        if ((relateItems != null) && (relateItems.size() > 0)
                && (recommendLayout != null) && (recommendLayout.getVisibility() == View.VISIBLE)) {
            if (msg.getChangedType() == 14) {
                loadLocalData(relateItems, recommendRefreshType);
            } else {
                ResChangedEventMessage.syncListWithChanged(msg, relateItems,
                        false, new ResChangedEventMessage.ListChangedCallback() {
                            @Override
                            public void onItemChanged(ComponentVo item) {
                                if (item instanceof ThemeItem) {
                                    ThemeItem bigItem = (ThemeItem) item;
                                    ResRecyclerViewAdapter adapter = recommendLayout.getAdapter();
                                    if (adapter != null) {
                                        adapter.updateItemInfo(bigItem);
                                    }
                                }
                            }
                        });
            }
        }

        // The author list is handled like the related list, guarded by its size and visibility.
        int relateAuthorSize = (themeItem != null && themeItem.getAuthorList() != null) ? themeItem.getAuthorList().size() : 0;

        if (authorLayout != null && (relateAuthorSize > 0) && (authorLayout.getVisibility() == View.VISIBLE)) {
            if (msg.getChangedType() == 14) {
                loadLocalData(themeItem.getAuthorList(), authorListType);
            } else {
                ResChangedEventMessage.syncListWithChanged(msg, themeItem.getAuthorList(), false, new ResChangedEventMessage.ListChangedCallback() {
                    @Override
                    public void onItemChanged(ComponentVo item) {
                        if (item instanceof ThemeItem) {
                            ThemeItem bigItem = (ThemeItem) item;
                            ResRecyclerViewAdapter adapter = authorLayout.getAdapter();
                            if (adapter != null) {
                                adapter.updateItemInfo(bigItem);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Offline taps show a toast and stop. Otherwise a label list is opened with sub list type 13
     * and the tag name, which inflateLazyViews later uses to preselect that label.
     */
    @Override
    public void onLabelSelecet(String name, int tagType) {
        ThemeLog.d(logTag, "jump to " + name + " resType--" + resType);
        if (NetworkUtilities.isNetworkDisConnect(resType)) {
            ToastUtils.showNetworkErrorToast();
            return;
        }

        VivoDataReporter.getInstance().reportWallpaperLableClick(themeItem, name);

        ResListUtils.ResListInfo info = new ResListUtils.ResListInfo();
        info.resType = resType;
        info.title = name;
        info.listType = 2;
        info.subListType = 13;
        info.cfrom = gatherInfo.cfrom;
        info.tagType = tagType;
        try {
            info.subListTypeValue = name;
        } catch (Exception e) {
            e.printStackTrace();
        }
        info.showBack = true;
        info.fromPreviewResId = themeItem.getResId();
        ResListUtils.startLabelOrAuthorResListActivity(activity, info);
    }

    /**
     * Checks the network with type 9 rather than resType. An empty author name falls back to the
     * default label; an authorId that is empty or "0" opens an author list with sub list type 14
     * instead of the author page.
     */
    @Override
    public void onAuthorSelecet() {
        if (NetworkUtilities.isNetworkDisConnect(9)) {
            ToastUtils.showNetworkErrorToast();
            return;
        }
        VivoDataReporter.getInstance().reportPreviewAuthorMoreClickAndExpose(true, resType, resId, themeItem.getAuthor());
        VivoDataReporter.getInstance().reportPreviewAuthorClick(resType, themeItem.getResId(),
                themeItem.getAuthor(), themeItem.getName());
        String name = themeItem.getAuthor();
        ThemeLog.d(logTag, "jump to " + name + " resType--" + resType);
        if (TextUtils.isEmpty(name)) {
            name = ThemeApp.getInstance().getResources().getString(R.string.default_author);
        }
        if (TextUtils.isEmpty(themeItem.getAuthorId()) || TextUtils.equals(themeItem.getAuthorId(), "0")) {
            ResListUtils.ResListInfo info = new ResListUtils.ResListInfo();
            info.resType = resType;
            info.title = name;
            info.listType = 2;
            info.subListType = 14;
            info.cfrom = gatherInfo.cfrom;
            info.showBack = true;
            info.fromPreviewResId = themeItem.getResId();
            ResListUtils.startLabelOrAuthorResListActivity(activity, info);
        } else {
            ResListUtils.gotoAuthorPage(activity, themeItem, name);
        }
        DataGatherUtils.reportAuthorClick(themeItem);
    }

    @Override
    public void onCollectSelect() {
    }

    /**
     * Values written to click_zone. A tap on the install button while the app is installed is
     * reported as CLICK_ZONE_OPEN (2).
     */
    public static final int CLICK_ZONE_INSTALL = 1;
    public static final int CLICK_ZONE_LAYOUT = 3;
    public static final int CLICK_ZONE_OTHER = 4;

    /**
     * Records that state was saved, so onDestroy keeps the arguments.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        ThemeLog.d(logTag, "onSaveInstanceState: ");
        savedState = true;
    }

    /**
     * ==========================================CPD相关==================================================================================================================================
     */
    public CpdAdBean freeCpdDetail;
    public TextView installTextView;
    public View freeCpdView;

    public static final int CLICK_ZONE_OPEN = 2;
    /**
     * Any running fetch is stopped and detached first. On success one entry is picked at random,
     * for example size 4 and random 0.6 give index 2. The result code is 1 on success, 3 for an
     * empty list and 2 on failure. The request report is deferred through pendingExposure while
     * the page is hidden.
     */
    public void getFreeCpdAppList() {
        if (freeFetchTask != null) {
            CpdUtils.exitAsyncTask(freeFetchTask);
            freeFetchTask.setCallback(null);
        }
        freeFetchTask = new GetFreeFetchAppListTask(new GetFreeFetchAppListTask.Callback() {
            @Override
            public void freeFetchList(ArrayList<CpdAdBean> freeFetchAppList, List<CpdFilterBean> fillCpdFitBeans, String key) {
                reportParams.put(KEY_PAGE, FREE_REC_PAGE);
                if (freeFetchAppList != null && freeFetchAppList.size() > 0) {
                    int randomResult = (int) (Math.random() * freeFetchAppList.size());
                    CpdAdBean bindDetailVo = null;
                    if (randomResult < freeFetchAppList.size()) {
                        bindDetailVo = freeFetchAppList.get(randomResult);
                    } else if (freeFetchAppList.size() > 0) {
                        bindDetailVo = freeFetchAppList.get(0);
                    }
                    bindFreeCpdView(bindDetailVo);
                    parseCpdps(bindDetailVo.getCpdps());
                    reportParams.put(KEY_RESULT_CODE, String.valueOf(DEFAULT_STATUS));
                    reportParams.put(KEY_REQUEST_LIST, String.valueOf(DEFAULT_STATUS));
                    if (ThemeUtils.isCpdApp("" + bindDetailVo.getCp())) {
                        reportParams.put(KEY_FILL_POS_NUM, String.valueOf(DEFAULT_STATUS));
                    }
                    subscribeLoadingHide();
                    if (getUserVisibleHint()) {
                        reportFreeCpdExpose();
                    } else {
                        pendingExposure = true;
                    }
                } else {
                    reportParams.put(KEY_RESULT_CODE, String.valueOf(3));
                    subscribeLoadingHide();
                }
                if (getUserVisibleHint()) {
                    reportCpdRequest();
                } else {
                    pendingExposure = true;
                }
            }

            @Override
            public void freeFetchRequestFail(String key) {
                reportParams.put(KEY_RESULT_CODE, String.valueOf(2));
                subscribeLoadingHide();
            }
        }, resType, themeItem);

        ThreadManager.getInstance().postTask(freeFetchTask, new String[]{""});
    }

    /**
     * Not sent after the detail load failed; the item category is added just before sending.
     */
    private void reportCpdRequest() {
        if (loadFailed) {
            return;
        }
        reportParams.put("themetype", "" + themeItem.getCategory());
        VivoDataReporter.getInstance().reportCPDRequest(reportParams);
    }

    /**
     * Example: "a,b,c,d,e" stores "d" as req_id, while an input with fewer than four
     * comma-separated parts stores nothing.
     */
    private void parseCpdps(String cpdps) {
        String[] cpdSplits = cpdps.split("\\,");
        // 取cpdps中第4段作为req_id
        if (cpdSplits.length >= 4) {
            reportParams.put(KEY_REQ_ID, cpdSplits[3]);
            ThemeLog.i(logTag, "freeFetchList: cpdps == " + cpdps + "   req_id == " + cpdSplits[3]);
        }
    }


    /**
     * 底部单壁纸cpd 追加
     */
    public void bindFreeCpdView(final CpdAdBean detailBriefVO) {
        // Returns without binding when the activity is gone or the bean has no brief info. The
        // package receiver is registered before the views are built so install changes can update
        // the button, and the card's stub is inflated once and reused on later calls.
        if (getActivity() == null || getActivity().isFinishing()){
            return;
        }
        if (detailBriefVO == null) {
            return;
        }
        AppDetailBriefBean appDetailBriefVO = detailBriefVO.getAppDetailBriefVO();
        if (appDetailBriefVO == null) {
            return;
        }
        this.freeCpdDetail = detailBriefVO;
        this.freePackageName = appDetailBriefVO.getPackageName();
        final String appId = String.valueOf(appDetailBriefVO.getAppId());
        final String packageName = appDetailBriefVO.getPackageName();
        final String thirdParam = detailBriefVO.getThirdParam();
        registerApkReceiver();
        if (freeCpdView == null) {
            ViewStub freeCpdViewStub = (ViewStub) rootView.findViewById(R.id.preview_free_cpd_stub);
            if (freeCpdViewStub != null) {

                freeCpdView = freeCpdViewStub.inflate();
            }
        }
        if (freeCpdView == null) {
            return;
        }
        // 增加点击事件
        View layout = freeCpdView.findViewById(R.id.free_cpd_layout);
        RelativeLayout freeCpdBgColor = freeCpdView.findViewById(R.id.preview_bg_color);
        ThemeUtils.setNightMode(freeCpdBgColor, 0);
        ImageView freeCpdIcon = freeCpdView.findViewById(R.id.img_free_cpd_icon);
        final FilterImageView freeCpdBg = freeCpdView.findViewById(R.id.img_preview_bg);
        TextView installView = freeCpdView.findViewById(R.id.tv_install);
        ThemeUtils.setNightMode(freeCpdBg, 0);
        String colorInterval = ThemeColorUtils.DEFAULT_COLOR_INTERVAL;
        if (themeItem != null && !TextUtils.isEmpty(themeItem.getColorInterval())) {
            colorInterval = themeItem.getColorInterval();
        }
        // The background gradient runs in the opposite direction for right-to-left locales (0 to 1
        // instead of 1 to 0), so it mirrors with the layout.
        if (TextUtilsCompat.getLayoutDirectionFromLocale(ThemeUtils.sLocale) ==
                ViewCompat.LAYOUT_DIRECTION_RTL) {
            ThemeColorUtils.newInstance().getTowColorGradientColor(freeCpdBg, colorInterval,
                    2, 0.0f, 1.0f,
                    false, getResources().getDimensionPixelOffset(R.dimen.margin_8), true,
                    ThemeColorUtils.newInstance().getHSBColourC(colorInterval), false);
        } else {
            ThemeColorUtils.newInstance().getTowColorGradientColor(freeCpdBg, colorInterval,
                    2, 1.0f, 0.0f,
                    false, getResources().getDimensionPixelOffset(R.dimen.margin_8), true,
                    ThemeColorUtils.newInstance().getHSBColourC(colorInterval), false);
        }
        // 绘制渐变色
        ThemeColorUtils.newInstance().getTowColorGradientColor(installView, colorInterval,
                0, 1.0f, 1.0f, false,
                getResources().getDimensionPixelOffset(R.dimen.margin_20));
        TextView freeCpdName = freeCpdView.findViewById(R.id.tv_free_cpd_name);
        ThemeUtils.setNightMode(freeCpdName, 0);
        ThemeUtils.setNightMode(installView, 0);
        TextView freeCpdDesc = freeCpdView.findViewById(R.id.tv_free_cpd_desc);
        TextView freeCpdSize = freeCpdView.findViewById(R.id.tv_free_cpd_size);
        TextView freeCpdDownload = freeCpdView.findViewById(R.id.tv_free_cpd_download);
        installTextView = freeCpdView.findViewById(R.id.tv_install);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleFreeCpdClick(appId, packageName, thirdParam, detailBriefVO, CLICK_ZONE_LAYOUT, false);
            }
        });
        //安装 textview
        installTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //如果按钮状态走安装
                handleFreeCpdClick(appId, packageName, thirdParam, detailBriefVO, CLICK_ZONE_INSTALL, true);
            }
        });
        //触摸操作条目效果
        freeCpdView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int action = event.getAction();
                int filterColor = FilterImageView.getFilterColor(FilterImageView.FILTERTYPE.THEME);
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    filterColor = FilterImageView.getFilterColor(FilterImageView.FILTERTYPE.NORMAL);
                }
                if (null != freeCpdBg) {
                    freeCpdBg.setColorFilter(filterColor);
                }
                return false;
            }
        });

        // Returning false keeps the click handling; only the alpha changes, 0.3 while pressed and
        // back to 1.0 on release, cancel or outside touch.
        installTextView.setOnTouchListener(new View.OnTouchListener() { // 按下时设置按钮透明度
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        installTextView.setAlpha(0.3f);
                        break;
                    }
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_OUTSIDE: {
                        installTextView.setAlpha(1.0f);
                        break;
                    }
                }
                return false;
            }
        });

        // 设置字体
        TypefaceUtils.setTypeface(freeCpdName, 55);
        TypefaceUtils.setTypeface(freeCpdDesc, 55);
        TypefaceUtils.setTypeface(freeCpdSize, 55);
        TypefaceUtils.setTypeface(freeCpdDownload, 55);

        freeCpdName.setText(appDetailBriefVO.getCnName());
        freeCpdDesc.setText(appDetailBriefVO.getAppRemark());
        String downloadNums = NumberFormatUtils.formatDownloadNum(appDetailBriefVO.getStoreDownload(), ThemeUtils.sLocale);
        // The singular label is used only when the formatted count is exactly "1".
        if (TextUtils.equals(downloadNums, singularCount)) {
            String download = context.getResources().getString(R.string.download_nums_label_singular, downloadNums);
            freeCpdDownload.setText(download);
        } else {
            String downloads = context.getResources().getString(R.string.download_nums_label_plural, downloadNums);
            freeCpdDownload.setText(downloads);
        }
        String apkSize = CpdUtils.getFreeAppSize(appDetailBriefVO.getSize());
        freeCpdSize.setText(apkSize);
        // The card always starts in the install state; only a package-added broadcast for
        // freePackageName switches it to open.
        updateInstallTextView(false);

        if (!TextUtils.isEmpty(appDetailBriefVO.getIcon())) {
            loadFreeIcon(freeCpdIcon, appDetailBriefVO.getIcon());
        }
        AccessibilityUtils2.setPlainTextDesc(freeCpdBgColor, appDetailBriefVO.getCnName());
        AccessibilityUtils2.ignoreAllChildViewAccessibility(freeCpdBgColor);
    }

    /**
     * Loads the icon with the round promoted-app style.
     */
    private void loadFreeIcon(ImageView imageView, String url) {
        ImageLoadUtils.ImageLoadInfo info = new ImageLoadUtils.ImageLoadInfo();
        info.imageView = imageView;
        info.url = url;
        info.dio_type = ImageLoadUtils.DIO_TYPE.CPD_FREE_ROUND;
        ImageLoadUtils.loadImg(info, 1);
    }

    /**
     * Needs the inflated card and the chosen bean. Third-party exposure monitors use event type 2
     * (clicks use 3), and any parse or cast failure in the monitor data is logged without blocking
     * the exposure report below.
     */
    private void reportFreeCpdExpose() {
        final WallpaperPreviewOnline activity = (WallpaperPreviewOnline) this.activity;

        if (freeCpdView == null || getActivity() == null || freeCpdDetail == null) {
            return;
        }
        AppDetailBriefBean detailBriefVO = freeCpdDetail.getAppDetailBriefVO();
        CpdAppInfo cpdAppInfo = freeCpdDetail.getCpdAppInfo();
        String cpdps = null;
        // 上报接入第三方监测
        if (cpdAppInfo != null && cpdAppInfo.getTransData() != null) {
            try {
                Map<String, Object> cpdDspTracks = cpdAppInfo.getTransData();
                cpdps = (String) cpdDspTracks.get("adxStParam");
                JSONArray clickMonitorUrls = (JSONArray) cpdDspTracks.get("adxMonitorUrls");
                if (clickMonitorUrls != null && clickMonitorUrls.length() > 0) {
                    List<AdObject.MonitorUrl> monitorUrls = new ArrayList<>();
                    for (int i = 0; i < clickMonitorUrls.length(); i++) {
                        JSONObject obj = clickMonitorUrls.getJSONObject(i);
                        monitorUrls.add(new AdObject.MonitorUrl(obj));
                    }
                    AdObject.reportDSPMonitorEvent(getContext(), 2, monitorUrls);
                }
            } catch (Exception e) {
                ThemeLog.e(logTag, "error on :" + e.getMessage());
            }
        }

        if (detailBriefVO != null) {
            VivoDataReporter.getInstance().reportPreviewFreeCpdLayoutExpose(resType, resId, detailBriefVO.getAppId(),
                    detailBriefVO.getPackageName(), freeCpdDetail.getCp(), freeCpdDetail.getCpdps(), cpdps, themeItem);
        }
    }

    /**
     * 免费CPD按钮点击处理
     *
     * @param willInstall   :  点击的是安装按钮
     */
    private void handleFreeCpdClick(String appId, String packageName, String thirdParam, CpdAdBean detailBriefVO, int clickZone, boolean willInstall) {
        // The button's selected flag means installed: then the app is opened and the click
        // reported with status 1, with the install zone mapped to the open zone. Otherwise the
        // store detail page opens with the event JSON, and an install-button tap sets
        // pendingAppOpen.
        if (installTextView == null) {
            return;
        }
        boolean isSelect = installTextView.isSelected();
        JSONObject jsonObject = null;
        String cpdps = null;
        if (isSelect) { //安装按钮状态为打开时，点击走打开
            int cliclZone = (clickZone == CLICK_ZONE_INSTALL) ? CLICK_ZONE_OPEN :
                    clickZone;
            jsonObject = buildFreeFenlaVioJson(detailBriefVO.appDetailBriefVO, cliclZone, 1);
            toOpenApp(getContext(), packageName);
        } else {
            if (installTextView != null) {
                if (willInstall) {
                    pendingAppOpen = true;
                }
            }
            jsonObject = buildFreeFenlaVioJson(detailBriefVO.appDetailBriefVO, clickZone, 0);
            ThemeUtils.jumpToAppStoreDetail(getContext(), appId, packageName,
                    thirdParam, jsonObject == null ? null : jsonObject.toString(), willInstall, detailBriefVO.cpdAppInfo);
        }

        // Click monitors are read from the same transfer data as in reportFreeCpdExpose, but sent
        // with event type 3.
        if (freeCpdDetail != null) {
            CpdAppInfo cpdAppInfo = freeCpdDetail.getCpdAppInfo();
            if (cpdAppInfo != null && cpdAppInfo.getTransData() != null) {
                try {
                    Map<String, Object> cpdDspTracks = cpdAppInfo.getTransData();
                    cpdps = (String) cpdDspTracks.get("adxStParam");
                    JSONArray clickMonitorUrls = (JSONArray) cpdDspTracks.get("adxMonitorUrls");
                    if (clickMonitorUrls != null && clickMonitorUrls.length() > 0) {
                        List<AdObject.MonitorUrl> monitorUrls = new ArrayList<>();
                        for (int i = 0; i < clickMonitorUrls.length(); i++) {
                            JSONObject obj = clickMonitorUrls.getJSONObject(i);
                            monitorUrls.add(new AdObject.MonitorUrl(obj));
                        }
                        AdObject.reportDSPMonitorEvent(getContext(), 3, monitorUrls);
                    }
                } catch (Exception e) {
                    ThemeLog.e(logTag, "error on :" + e.getMessage());
                }
            }
        }

        VivoDataReporter.getInstance().reportFreeCpdClick(jsonObject, cpdps);

    }

    /**
     * Returns null when there is no brief info, and handleFreeCpdClick then passes null to the
     * store jump. The ad fields and item fields are added only when freeCpdDetail and themeItem
     * exist.
     */
    public final JSONObject buildFreeFenlaVioJson(AppDetailBriefBean appDetailBriefVO, int clickZone, int btnStatus) {
        if (appDetailBriefVO == null) return null;
        JSONObject event = new JSONObject();
        try {
            event.put("event_id", "085|003|01|064");
            if (freeCpdDetail != null) {
                event.put("cp", freeCpdDetail.getCp());
                event.put("cpdps", freeCpdDetail.getCpdps());
            }
            if (themeItem != null) {
                event.put("resid", themeItem.getResId());
                event.put("themetype", themeItem.getCategory());
            }
            event.put("click_zone", clickZone);
            event.put("status", btnStatus);
            event.put("app_package", appDetailBriefVO.getPackageName());
            event.put("app_id", appDetailBriefVO.getAppId());
            event.put("v_level", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return event;
    }

    /**
     * 其他app打开方式
     *
     * @param activity
     * @param packageName
     */
    public static void toOpenApp(Context activity, String packageName) {
        // Falls back to a bare intent carrying only the package when no launcher intent exists; a
        // failed start is logged and swallowed.
        if (activity != null && !TextUtils.isEmpty(packageName)) {
            Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
            if (launchIntent == null) {
                launchIntent = new Intent();
                launchIntent.setPackage(packageName);
            }
            try {
                activity.startActivity(launchIntent);
            } catch (Exception e) {
                ThemeLog.d("", "" + e);
            }

        }
    }

    /**
     * 根据安装广播更新免费cpd应用状态
     */
    public void updateFreeCpdStatus(Intent intent) {
        // Only added and removed broadcasts change the button. The check is a substring match, so
        // "package:com.a.b" also matches when freePackageName is "com.a".
        if (intent != null) {
            if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
                Uri packageData = intent.getData();
                if (packageData != null && packageData.toString().contains(":") && packageData.toString().contains(freePackageName)) {
                    updateInstallTextView(true);
                }
            } else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
                Uri packageData = intent.getData();
                if (packageData != null && packageData.toString().contains(":") && packageData.toString().contains(freePackageName)) {
                    updateInstallTextView(false);
                }
            }
        }
    }

    /**
     * 更新ui
     */
    public void updateInstallTextView(boolean isInstall) {
        // The selected state doubles as the installed flag that handleFreeCpdClick and onResume
        // read.
        if (installTextView != null) {
            installTextView.setSelected(isInstall);
            if (isInstall) {
                installTextView.setText(openAppText);
            } else {
                installTextView.setText(installText);
            }
        }
    }

    /**
     * 动态注册广播--安装
     **/
    public final BroadcastReceiver apkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents that ThemeUtils.inLiteAndThemeInstall flags are skipped before the install
            // state is updated.
            if (ThemeUtils.inLiteAndThemeInstall(intent)) {
                return;
            }
            ThemeLog.d(logTag, "  =======mApkReceiver onReceive");
            updateFreeCpdStatus(intent);
        }
    };

    /**
     * Package broadcasts carry a "package:" data URI, so the filter needs that scheme to match.
     * The flag is set before registering, which keeps a second call from registering twice.
     */
    private void registerApkReceiver() {
        if (activity == null) {
            activity = getActivity();
        }
        if (activity == null) {
            return;
        }
        if (!receiverRegistered) {
            receiverRegistered = true;
            ThemeLog.d(logTag, "  =======mApkReceiver register");
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_PACKAGE_ADDED);
            filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
            filter.addDataScheme("package");
            getActivity().registerReceiver(apkReceiver, filter);
        }
    }

    /**
     * Unregisters through the cached activity, falling back to getActivity(), and only when
     * registerApkReceiver succeeded.
     */
    private void unregisterApkReceiver() {
        if (activity == null) {
            activity = getActivity();
        }
        Context receiverContext = activity;
        if (receiverContext == null) {
            return;
        }
        if (receiverRegistered) {
            receiverRegistered = false;
            receiverContext.unregisterReceiver(apkReceiver);
        }
    }

    /**
     * False when paid, when the price is zero or below, after a failed load, for list type 1 or
     * for a child account. Otherwise the listed types qualify when the config is enabled and the
     * pre-price is in range, where -1 and -1 mean no bounds; for example min 1, max 6 and
     * pre-price 3 give true.
     */
    public final boolean shouldShowCpdLayout() {
        ThemeLog.d(logTag, "wolf-cpd isShowCpdLayout: mListType = " + listType);
        ThemeConstants.CpdConfigBean mCpdConfigBean = ThemeConstants.mCpdConfigBean;
        if (themeItem != null) {
            float mThemePrePrice = com.evmerel.theme.utils.NumberUtils.parseFloat(themeItem.getPrePrice());
            float mThemePrice = com.evmerel.theme.utils.NumberUtils.parseFloat(themeItem.getPrice());
            ThemeLog.d(logTag, "wolf-cpd001  isShowCpdLayout: mThemePrePrice : " + mThemePrePrice + " ;mThemePrice = " + mThemePrice + " ; mHasPayed = " + hasPayed + " name == " + themeItem.getName());
            if (hasPayed || mThemePrice <= 0 || loadFailed) {
                ThemeLog.i(logTag, "isShowCpdLayout: not show cpd because price wrongful");
                return false;
            }
            if ((listType == 1) || VivoAccountManager.getInstance().isLoginIsChildren()) {
                return false;
            }
            if (resType == 9 || resType == 1
                    || resType == 4 || resType == 7
                    || (resType == 12 && InputImeUtils.getInstance().isSupportSkinStandardVersion())) {
                if (mCpdConfigBean != null && mCpdConfigBean.isCpdEnabled() && ((mCpdConfigBean.getMinPrice() == -1 && mCpdConfigBean.getMaxPrice() == -1) || (mThemePrePrice >= mCpdConfigBean.getMinPrice() &&
                        mThemePrePrice <= mCpdConfigBean.getMaxPrice()))) {
                    return true;
                }
            }
        }
        return false;
    }

    public long visibleStartTime; //记录可见时的时间

    /**
     * Each stub is inflated only while its field is null, so repeated calls are cheap. Labels are
     * skipped when both tag lists are null, and are preselected when the page was opened from a
     * label list.
     */
    public void inflateLazyViews(boolean needRecommend, boolean needLabel, boolean needAuthor) {
        if (needRecommend && recommendLayout == null) {
            ViewStub viewStub = (ViewStub) rootView.findViewById(R.id.preview_recommend_stub);
            if (viewStub != null) {
                viewStub.inflate();
            }
            recommendLayout =  (ResPreviewRecommendLayout) rootView.findViewById(R.id.preview_recommend_layout);
            if (recommendLayout != null) {
                recommendLayout.updateLayoutInfo(resType, themeItem.getResId(), gatherInfo.cfrom);
            }
        }

        if (needLabel && (labelLayout == null)) {
            if ((themeItem.getFeatureTagList() == null) && (themeItem.getTagList() == null)) {
                // 标签为空，不显示
            } else {
                ViewStub viewStub = (ViewStub) rootView.findViewById(R.id.preview_label_stub);
                if (viewStub != null) {
                    viewStub.inflate();
                }
                labelLayout = (ResPreviewLabelLayout) rootView.findViewById(R.id.preview_label_layout);
                if (labelLayout != null) {
                    if (listInfo != null && listInfo.subListType == 13) {
                        labelLayout.setCurrentLabel(listInfo.subListTypeValue);
                    }
                    labelLayout.fillIn(themeItem);
                    labelLayout.setCallbacks(this);
                }
            }
        }
        if (authorEnabled && authorLayout == null) {
            initAuthorView();
        }
    }

    /**
     * relateListInfo is the same object as listInfo, so the page index is written into the info
     * that the task receives.
     */
    private void loadRelateInfo() {
        cancelRelateTask();
        RequestAiItem relateParams = new RequestAiItem(true);
        ResListUtils.ResListInfo relateListInfo = listInfo;
        relateListInfo.pageIndex = relatePageIndex;
        relateUrl = dataManager.getDetailsRelateUri(resId, resType);
        relateTask = new GetPreviewRelateTask(resType, relateParams, listInfo);
        relateTask.setCallbacks(this);
        ThreadManager.getInstance().postTask(relateTask, new String[]{relateUrl});
    }

    public UpLoader adUploader;

    /**
     * Starts the shared uploader with a disk cache at its default path; onDestroy destroys it.
     */
    private void initUploader() {
        adUploader = UpLoader.getInstance();
        File cache = new File(UpLoader.DEFAULT_CACHE_PATH);
        adUploader.setCache(new DefaultUpCache(cache));
        adUploader.start(context);
    }

    /**
     * If the page cannot show results, the received list is cleared and dropped. Below 24
     * collected items another page is requested while relatePageIndex is at most 2: with 10 items
     * per page and more pages each time, page 1 advances to 2 and requests again, page 2 advances
     * to 3 and paging stops at 20 items.
     */
    @Override
    public void updateRelateInfo(ArrayList<ThemeItem> relateItems) {
        if ((recommendLayout == null) || (activity == null) || activity.isFinishing()) {
            if (relateItems != null) {
                relateItems.clear();
            }
            return;
        }
        if (relateItems == null) {
            return;
        }
        if (listInfo.hasMore) {
            relatePageIndex++;
        }
        this.relateItems.addAll(relateItems);
        firstRelateLoad = false;
        if (this.relateItems.size() >= 24) {
            // The list is shown right away only for the first page position or a visible page;
            // otherwise setUserVisibleHint shows it later.
            if (currentPosition == 0 || visibleToUser) {
                showRelateList();
            }
        } else {
            //如果数量不足，接着请求
            footerView.hideAllView();
            footerView.setVisibility(View.GONE);
            if (relatePageIndex <= 2) {
                loadRelateInfo();
            }
        }
    }

    /**
     * Needs at least 24 collected items. The first 24 are copied out of the subList view so that
     * later pages added to relateItems do not affect the list handed to the layout.
     */
    public final void showRelateList() {
        ArrayList<ThemeItem> relateDatas = new ArrayList<ThemeItem>(this.relateItems.subList(0, 24));
        recommendLayout.updateData(resType, listType, resId, relateDatas);
        loadLocalData(relateDatas, recommendRefreshType);
        footerView.showFootView(false, !NetworkUtilities.isNetworkDisConnect(resType));
        footerView.setVisibility(View.VISIBLE);
        recommendShown = true;
    }

    /**
     * Looked up each time because the space view may be absent from the layout.
     */
    public final void hideInitSpace() {
        View initSpace = rootView.findViewById(R.id.preivew_init_space);
        if (initSpace != null) {
            initSpace.setVisibility(View.GONE);
        }
    }

    /**
     * An item set here before initData takes priority over the one in the arguments.
     */
    public void setData(ThemeItem item) {
        themeItem = item;
    }

    /**
     * Can run before the views exist. On becoming visible it starts the stay timer and replays the
     * parked exposure, promoted-app and history work; on becoming hidden it reports the time since
     * visibleStartTime.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (authorLayout != null) {
            authorLayout.setFragmentVisibility(getUserVisibleHint());
        }
        if (getUserVisibleHint()) {
            visibleStartTime = System.currentTimeMillis();
            visibleToUser = true;
            if (needsRefresh) {
                VivoDataReporter.getInstance().reportResPreviewExpose(resType, themeItem, pfrom);
                VivoDataReporter.getInstance().reportSyriBexPreviewExpose(resType, themeItem.getResId(), pfrom, themeItem);
                // 上报预览的次数
                reportPreviewExposure();
            }
            if (pendingExposure) {
                pendingExposure = false;
                reportCpdRequest();
                reportFreeCpdExpose();
            }
            if (needSaveHistory && themeItem != null) {
                ThemeUtils.saveBrowsingHistory(themeItem);
            }
            if ((this.relateItems.size() >= 24) &&
                    !recommendShown) {
                showRelateList();
            }
        } else {
            VivoDataReporter.getInstance().reportResPreviewDurationExpose(resType, resId, pfrom,
                    (System.currentTimeMillis() - visibleStartTime), themeItem);
            visibleToUser = false;
        }
    }

    /**
     * Only a task of the same refresh type is cancelled, so an author load and a related load can
     * run side by side. The field tracks only the latest task, and lastRefreshType remembers its
     * type for the next call.
     */
    public void loadLocalData(ArrayList<ThemeItem> dataList, int index) {
        if (lastRefreshType == index && localDataTask != null) {
            localDataTask.resetCallback();
            if (!localDataTask.isCancelled()) {
                localDataTask.cancel(true);
            }
        }
        localDataTask = new LoadLocalDataTask(themeItem.getCategory(), 1, dataList, this);
        localDataTask.setRefreshType(index);
        ThreadManager.getInstance().postTask(localDataTask, new String[]{""});
        lastRefreshType = index;
    }

    public GetFreeFetchAppListTask freeFetchTask = null;
    public int lastRefreshType;

    /**
     * The result's refresh type decides which visible list gets a full adapter refresh; the loaded
     * data itself is not read here.
     */
    @Override
    public void updateLocalData(ArrayList<ArrayList<ThemeItem>> fileVersions, int resultTypeFiled) {
        if (resultTypeFiled == recommendRefreshType) {
            if ((recommendLayout != null) && (recommendLayout.getVisibility() == View.VISIBLE)) {
                RecyclerView.Adapter adapter = recommendLayout.getAdapter();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        } else if (resultTypeFiled == authorListType) {
            if ((authorLayout != null) && (authorLayout.getVisibility() == View.VISIBLE)) {
                RecyclerView.Adapter adapter = authorLayout.getAdapter();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Intentionally empty; this class uses only the overload that carries a refresh type.
     */
    @Override
    public void updateLocalData(ArrayList<ArrayList<ThemeItem>> fileVersions) {

    }
}
