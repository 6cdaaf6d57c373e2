/*
 * Drives the detail page for one online wallpaper inside a host activity that the code casts to
 * WallpaperPreviewOnline. On view creation, initData reads the arguments into themeItem and merges
 * it with any locally stored copy. A handler message then binds the views and starts
 * GetResPreviewDetailTask. Its callbacks fill in the item and start related-item paging and, for
 * qualifying prices, a free app promotion fetch. Several paths call scheduleCompletion, which
 * emits through the shared completeObserver on the main thread to hide the host's loading view
 * once. Reports and history saves that need the page to be visible are held in pending flags and
 * replayed by setUserVisibleHint.
 */
package com.evmerel.theme.wallpaper.online;

import app.price.MathUtils;
import com.evmerel.theme.utils.DialogResultCallback;
import android.app.Activity;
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
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.text.TextUtilsCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.operation.AdvertiseMent.AdObject;
import com.evmerel.theme.operation.AdvertiseMent.DefaultUpCache;
import com.evmerel.theme.operation.AdvertiseMent.UpLoader;
import com.evmerel.theme.recyclerview.ResRecyclerViewAdapter;
import com.evmerel.theme.task.GetFreeFetchAppListTask;
import com.evmerel.theme.task.GetPreviewRelateTask;
import com.evmerel.theme.task.GetResPreviewDetailTask;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.DataCollectionUtils;
import com.evmerel.theme.utils.GoldTaskUtils;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.NetworkChangeReceiverManager;
import com.evmerel.theme.utils.NumberFormatUtils;
import com.evmerel.theme.utils.ResDelOrApplyReceiverManager;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeColorUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadPoolManager;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.TypefaceUtils;
import com.evmerel.theme.widget.ExpandView;
import com.evmerel.theme.widget.FilterImageView;
import com.evmerel.theme.widget.ResPreviewAuthorLayout;
import com.evmerel.theme.widget.ResPreviewBasicInfoLayout;
import com.evmerel.theme.widget.ResPreviewLabelLayout;
import com.evmerel.theme.widget.ResPreviewRecommendLayout;
import com.evmerel.theme.widget.ScrollViewFooterLoadView;

import wallpaper.callbacks.DetailActionClickListener;
import wallpaper.callbacks.DetailAltActionClickListener;
import callbacks.DetailInstallTouchListener;
import wallpaper.callbacks.FilterImageTouchListener;
import wallpaper.callbacks.PreviewExposureReportTask;
import wallpaper.callbacks.SaveDetailImgUrlTask;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import account2.VivoAccountManager;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.cpd.CpdUtils;

import app.freedata.FreeDataStateReceiverManager;

import io.reactivex.Observable;
import io.reactivex.Observer;

import com.evmerel.theme.rich.cpd.bean.CpdAdBean;
import com.evmerel.theme.rich.cpd.bean.AppDetailBriefBean;
import com.evmerel.theme.rich.cpd.bean.CpdAppInfo;
import com.evmerel.theme.rich.cpd.bean.CpdFilterBean;
import java.util.List;

import festival.FestivalTaskHelper;

import ffpm.FFPMHelper;

import app.requestinfo.RequestInfo;

import rx.android.AndroidSchedulers;

import app.eventbus.EventBusHelper;
import org.greenrobot.eventbus.Subscribe;

/**
 * The fragment is its own callback target for the detail, related-list and local-data tasks, the
 * network-change manager, the dialog manager and its info, author and label layouts. Every task or
 * receiver it starts is detached or unregistered in onDestroy so that late results do not reach a
 * destroyed view.
 */
public class WallpaperDetailFragment extends Fragment implements ResPreviewBasicInfoLayout.Listener,
        ResPreviewAuthorLayout.OnAuthorClickListener, DialogResultCallback,
        GetResPreviewDetailTask.Callbacks, View.OnClickListener, ResPreviewLabelLayout.Listener,
        GetPreviewRelateTask.Callbacks, NetworkChangeReceiverManager.NetworkChangeCallback,
        LoadLocalDataTask.PreViewCallbacks {

    private static final String TAG = "WallpaperOnlineDetailFragment";
    /**
     * Cached in onAttach only when still null and cleared in onDetach, so callbacks that run after
     * detach see null here.
     */
    public Context context = null;
    public Activity activity = null;
    public ViewGroup rootView = null;

    public ResPreviewLabelLayout labelLayout = null;
    public ResPreviewRecommendLayout recommendLayout = null;
    public ExpandView descriptionView = null;

    /**
     * Empty until initData copies the item's res id; updateDetailViews refreshes it from each
     * detail result.
     */
    public String resId = "";
    /**
     * Falls back to 9 when the "resType" argument is absent; it selects the type used for
     * connectivity checks, URIs and reports.
     */
    public int resType = 9;
    public ThemeItem themeItem = null;
    public View freeCpdView;
    /**
     * Set only when the not-installed promotion layout is clicked; onResume then relabels the
     * install button until the package is reported installed.
     */
    public boolean freeCpdClicked = false;
    public UpLoader upLoader;

    public void scrollBottom() {

    }

    @Override
    public void onCollectSelect() {

    }

    @Override
    public void onMobileConnectedToast(String toastText) {

    }

    /**
     * Opens a resource list filtered by the tapped label, using list type 2 and sub-list type 13.
     * It shows the network error toast and does nothing else when the check for resType reports no
     * connection. The report is sent before the list screen is started.
     */
    @Override
    public void onLabelSelecet(String keyword, int labelType) {
        ThemeLog.d(TAG, "jump to " + keyword + " resType--" + resType);
        if (NetworkUtilities.isNetworkDisConnect(resType)) {
            ToastUtils.showNetworkErrorToast();
            return;
        }

        VivoDataReporter.getInstance().reportWallpaperLableClick(themeItem, keyword);
        ResListUtils.ResListInfo listInfo = new ResListUtils.ResListInfo();
        listInfo.resType = resType;
        listInfo.title = keyword;
        listInfo.listType = 2;
        listInfo.subListType = 13;
        listInfo.cfrom = gatherInfo.cfrom;
        listInfo.tagType = labelType;
        try {
            listInfo.subListTypeValue = keyword;
        } catch (Exception e) {
            e.printStackTrace();
        }
        listInfo.showBack = true;
        // Passing the current res id lets the opened list know which preview it was reached from.
        listInfo.fromPreviewResId = themeItem.getResId();
        ResListUtils.startLabelOrAuthorResListActivity(activity, listInfo);
    }

    /**
     * Opens the author's works. With no author id, or the id "0", it opens a keyword list (list
     * type 2, sub-list type 14) titled with the author name. Otherwise it opens the author page.
     * The connectivity check here uses the fixed type 9 rather than resType.
     */
    @Override
    public void onAuthorSelecet() {
        if (NetworkUtilities.isNetworkDisConnect(9)) {
            ToastUtils.showNetworkErrorToast();
            return;
        }

        VivoDataReporter.getInstance().reportPreviewAuthorMoreClickAndExpose(true, resType, resId, themeItem.getAuthor());
        VivoDataReporter.getInstance().reportPreviewAuthorClick(resType,themeItem.getResId(),themeItem.getAuthor(),themeItem.getName());
        String keyword = themeItem.getAuthor();
        ThemeLog.d(TAG, "jump to " + keyword + " resType--" + resType);
        // An empty author name is replaced by the default_author string, so the list title and
        // author page never get an empty keyword.
        if (TextUtils.isEmpty(keyword)) {
            keyword = ThemeApp.getInstance().getResources().getString(R.string.default_author);
        }

        // The author id is compared as the string "0", so "0" is handled the same as a missing id.
        if (TextUtils.isEmpty(themeItem.getAuthorId()) || TextUtils.equals(themeItem.getAuthorId(), "0")) {
            ResListUtils.ResListInfo listInfo = new ResListUtils.ResListInfo();
            listInfo.resType = resType;
            listInfo.title = keyword;
            listInfo.listType = 2;
            listInfo.subListType = 14;
            listInfo.cfrom = gatherInfo.cfrom;
            listInfo.showBack = true;
            listInfo.fromPreviewResId = themeItem.getResId();
            ResListUtils.startLabelOrAuthorResListActivity(activity, listInfo);
        } else {
            ResListUtils.gotoAuthorPage(activity, themeItem, keyword);
        }
        DataGatherUtils.reportAuthorClick(themeItem);
    }

    /**
     * Both labels are loaded from resources when message 106 is handled; updateInstallTextView
     * swaps between them.
     */
    public String openAppText = "";
    public String installAppText = "";
    /**
     * The selected state of this view holds whether the promoted app is installed; onFreeCpdClick
     * and onResume read it.
     */
    public TextView installTextView;
    /**
     * The promotion entry picked at random in getFreeCpdAppList; click and exposure reports read
     * its cp, cpdps and trans data.
     */
    public CpdAdBean freeCpdAppInfo;
    /**
     * Replaced by the "gatherInfo" argument when one of the right type is present; otherwise this
     * default instance is used.
     */
    public DataGatherUtils.DataGatherInfo gatherInfo = new DataGatherUtils.DataGatherInfo();
    /**
     * Set by showLoadFail; from then on reportCpdRequest returns without reporting.
     */
    public boolean reportedError = false;

    /**
     * Handles a click on the promoted app. If the install button is selected (installed), it
     * launches the app and builds the event with status 1. Otherwise it opens the app store detail
     * with status 0. It then reads "adxStParam" and "adxMonitorUrls" from the fragment's stored
     * promotion trans data and sends the monitor URLs with event type 3. Finally it reports the
     * click with the event JSON and that parameter. Nothing happens when the fragment has no
     * install button.
     */
    public static void onFreeCpdClick(WallpaperDetailFragment fm, String appId, String pkgName, String thirdParam, CpdAdBean mFreeCpdInfo, int clickZone, boolean isFreeCpdLayout) {
        String adxStParam = null;
        if (fm.installTextView != null) {
            JSONObject eventJsonObj;
            if (fm.installTextView.isSelected()) {
                if (clickZone == 1) { // 点安装（同点击应用图标），跳第三方时，click_zone=2 的逻辑
                    clickZone = 2;
                }
                eventJsonObj = fm.buildCpdEventJson(mFreeCpdInfo.appDetailBriefVO, clickZone, 1/*0 代表否，1 代表是*/);
                toOpenApp(fm.getContext(), pkgName);
            } else {
                // Only clicks from the promotion layout set the clicked flag; clicks on the
                // install button itself leave it unchanged.
                if (fm.installTextView != null && isFreeCpdLayout) {
                    fm.freeCpdClicked = true;
                }
                eventJsonObj = fm.buildCpdEventJson(mFreeCpdInfo.appDetailBriefVO, clickZone, 0/*0 代表否，1 代表是*/);

                // buildCpdEventJson returns null when the brief info is missing, so the store jump
                // then gets a null event string.
                String eventJsonObjStr = eventJsonObj == null ? null : eventJsonObj.toString();
                ThemeUtils.jumpToAppStoreDetail(fm.getContext(), appId, pkgName, thirdParam, eventJsonObjStr, isFreeCpdLayout, mFreeCpdInfo.cpdAppInfo);
            }
            if (fm.freeCpdAppInfo != null) {
                CpdAppInfo cpdAppInfo = fm.freeCpdAppInfo.getCpdAppInfo();
                if (cpdAppInfo != null) {
                    // The values are cast straight from the trans data map; a wrong type or a bad
                    // JSON entry throws, and the catch logs it and skips the monitor report.
                    // adxStParam keeps any value already read.
                    if (cpdAppInfo.getTransData() != null) {
                        try {
                            Map<String, Object> transData = cpdAppInfo.getTransData();
                            adxStParam = (String) transData.get("adxStParam");
                            JSONArray monitorUrls = (JSONArray) transData.get("adxMonitorUrls");
                            if (monitorUrls != null && monitorUrls.length() > 0) {
                                ArrayList<AdObject.MonitorUrl> mMonitorUrls = new ArrayList<>();

                                for (int i = 0; i < monitorUrls.length(); i++) {
                                    AdObject.MonitorUrl monitorUrl = new AdObject.MonitorUrl(monitorUrls.getJSONObject(i));
                                    mMonitorUrls.add(monitorUrl);
                                }
                                AdObject.reportDSPMonitorEvent(fm.getContext(), 3, mMonitorUrls);
                            }


                        } catch (Exception e) {
                            ThemeLog.e(TAG, "error on :" + e);
                        }
                    }
                }
            }

            // The click is reported even when the event JSON is null or the trans data could not
            // be read.
            VivoDataReporter.getInstance().reportFreeCpdClick(eventJsonObj, adxStParam);
        }
    }

    /**
     * Launches the package's launcher activity. If the package manager has none, it falls back to
     * a bare intent carrying only the package name. A null context or empty package name returns
     * at once. A failed startActivity, such as when no activity matches the bare intent, is only
     * logged.
     */
    public static void toOpenApp(Context context, String pkgName) {
        if (context == null || TextUtils.isEmpty(pkgName)) {
            return;
        }

        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(pkgName);
        if (launchIntent == null) {
            launchIntent = new Intent();
            launchIntent.setPackage(pkgName);
        }
        try {
            context.startActivity(launchIntent);
        } catch (Exception e) {
            ThemeLog.d("", "" + e);
        }
    }

    /**
     * Holds "-1" until a promotion is chosen; updateFreeCpdStatus matches package broadcast URIs
     * against this text.
     */
    public String freeCpdPackage = "-1";
    /**
     * Collects the promotion request report fields (page, req_id, result_code, request_list,
     * fill_pos_num) across callbacks; reportCpdRequest adds themetype and sends them.
     */
    public Map<String, String> reportParams = new HashMap<>(7);

    /**
     * Set once the loading view has been hidden through completeObserver. While true,
     * scheduleCompletion does nothing; onNetworkChange clears it before reloading.
     */
    public boolean detailLoaded = false;
    /**
     * Counts the true values received by completeObserver and is never reset, so after the first
     * completion the count check in onComplete always passes.
     */
    public int freePreviewCount = 0;
    /**
     * One observer instance is shared by every scheduleCompletion subscription. Each
     * Observable.just(true) delivers onNext(true) and then onComplete, so the count is at least 1
     * by the first onComplete.
     */
    public Observer<Boolean> completeObserver = new Observer<Boolean>() {

        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onNext(Boolean next) {
            if (next) {
                freePreviewCount++;
            }
        }

        @Override
        public void onError(Throwable e) {
        }

        @Override
        public void onComplete() {
            ThemeLog.d(TAG, "onComplete : hide loading layout isShowFreePreviews == " + freePreviewCount);
            if (freePreviewCount < 1) {
                return;
            }

            // The host is cast to WallpaperPreviewOnline here; a finishing or detached host skips
            // the hide.
            if (getActivity() != null && !getActivity().isFinishing()) {
                ((WallpaperPreviewOnline) activity).hideLoadingView();
                detailLoaded = true;
                // If the page is visible and no save is pending, the history is saved now and the
                // method returns without marking anything. In every other case, including a
                // visible page with a save already pending, it sets the pending flag and leaves
                // the save to setUserVisibleHint.
                if (getUserVisibleHint()) {
                    if (themeItem != null && !saveHistoryPending) {
                        ThemeUtils.saveBrowsingHistory(themeItem);
                        return;
                    }
                }
                saveHistoryPending = true;
            }
        }
    };

    /**
     * Built with the no-argument Handler constructor, so it uses the looper of the thread that
     * creates the fragment. onViewCreated posts message 106, delayed by 1000 ms for non-inner
     * resources. onDestroy removes pending messages so that a delayed 106 does not run against a
     * destroyed view.
     */
    public Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 106:
                    // The footer and description views must be found before refreshDescription
                    // runs, because it writes into descriptionView.
                    footerLoadView = rootView.findViewById(R.id.scrollview_footer_view_layout);
                    descriptionView = rootView.findViewById(R.id.preview_description);
                    refreshDescription();
                    // The install and open labels are loaded before the detail request starts, so
                    // later promotion callbacks can use them.
                    openAppText = getString(R.string.res_cpd_get_app_open);
                    installAppText = getString(R.string.res_cpd_get_app_install);
                    startLoadOnlineInfo();

                    recommendLayout = rootView.findViewById(R.id.preview_recommend_layout);
                    // cfrom is set to 1111 just before it is handed to the recommend layout, and
                    // later label and author lists read it from gatherInfo.
                    gatherInfo.cfrom = 1111;
                    recommendLayout.updateLayoutInfo(resType, themeItem.getResId(), gatherInfo.cfrom);
                    break;
            }
        }
    };
    /**
     * relatePageIndex starts at 1 and rises when a page reports hasMore. updateRelateInfo requests
     * another page only while the index is at most relatePageLimit and fewer than 24 items are
     * collected.
     */
    public int relatePageLimit = 2;
    public int relatePageIndex = 1;
    public String relateUri = "";
    public ScrollViewFooterLoadView footerLoadView = null;
    /**
     * Related items from all pages are appended here; showRelateList shows the first 24.
     */
    public ArrayList<ThemeItem> relateItems = new ArrayList<ThemeItem>();
    public GetPreviewRelateTask relateTask = null;
    public GetResPreviewDetailTask detailTask = null;
    public String packageId = "";
    /**
     * Always empty here; it is passed as the second URI parameter of the detail task.
     */
    public String detailExtraUri = "";
    public String detailUri = "";
    public ThemeUriUtils detailUriBuilder = null;
    public Bundle arguments = null;
    public int listType = 1;
    public boolean hasPayed = false;
    /**
     * A value of 0 lets updateRelateInfo show the related list without waiting for the page to
     * become visible.
     */
    public int currentPosition = -1;
    public int previewFrom = 0;
    /**
     * -1 means not yet read; initData then takes the item's source type. 401 sets start path 8, 5
     * sets start path 5, and 7 marks the festival H5 entry.
     */
    public int resSourceType = -1;
    public String redeemCode = "";
    public FreeDataStateReceiverManager networkReceiverHelper = null;
    public ResListUtils.ResListInfo listInfo = new ResListUtils.ResListInfo();
    public String fromPackage = "";
    public int startPath = -1;

    /**
     * The update type used for related-list local data; updateLocalData only refreshes the adapter
     * for this type.
     */
    public int localRefreshType = 1;
    public LoadLocalDataTask localDataTask = null;
    /**
     * The update type of the last posted local-data task; loadLocalData cancels the running task
     * only when the new call has the same type.
     */
    public int refreshType;

    /**
     * Guards apkReceiver so that it is registered once in getFreeCpdAppList and unregistered in
     * onDestroy only if it was registered.
     */
    public boolean receiverRegistered;
    /**
     * Set whenever a detail result comes from the network rather than the cache.
     * setUserVisibleHint then repeats the exposure reports, and onNetworkChange skips reloading.
     */
    public boolean networkErrorShown = false;
    /**
     * Set when the browsing history could not be saved because the page was hidden;
     * setUserVisibleHint saves it when the page becomes visible.
     */
    public boolean saveHistoryPending = false;

    /**
     * Set by onSaveInstanceState; onDestroy keeps the arguments bundle when it is true, so a
     * recreated fragment can read it again.
     */
    public boolean savedState = false;

    public NetworkChangeReceiverManager bannerReceiverHelper = null;
    /**
     * Set each time the page becomes visible; the stay-time reports subtract it from the current
     * time.
     */
    public long visibleStartTime;

    /**
     * Starts a background load of local state for the given items. A running task with the same
     * update type has its callback reset and is cancelled first, so its result is dropped. A task
     * with another type is left running. For example, two calls with type 1 cancel the first,
     * while a call with type 1 followed by type 2 keeps both running.
     */
    public void loadLocalData(ArrayList<ThemeItem> generalItems, int updateType) {
        if (refreshType == updateType && localDataTask != null) {
            localDataTask.resetCallback();
            if (!localDataTask.isCancelled()) {
                localDataTask.cancel(true);
            }
        }
        localDataTask = new LoadLocalDataTask(themeItem.getCategory(), 1, generalItems, this);
        localDataTask.setRefreshType(updateType);
        ThreadPoolManager.getInstance().postTask(localDataTask, new String[]{""});
        refreshType = updateType;
    }

    /**
     * Caches the activity and context only when not already set; both are cleared again in
     * onDetach.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (this.activity == null) {
            this.activity = getActivity();
        }

        if (this.context == null) {
            this.context = getContext();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_wallpaper_detail, container, false);
        return rootView;
    }

    /**
     * Reads the arguments, then schedules view binding: at once for inner resources, after 1000 ms
     * otherwise. It registers on the event bus (balanced by unregister in onDestroy) and records
     * gold-task browsing unless the item is an AI font. Last, it starts the UpLoader singleton
     * with a file cache at its default path.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ThemeLog.v(TAG, "onCreate start.");
        // initData also returns true after finishing the activity for a missing item, so message
        // 106 is still sent in that case.
        if (initData(null)) {
            if (themeItem != null && themeItem.getIsInnerRes()) {
                uiHandler.sendEmptyMessage(106);
            } else {
                uiHandler.sendEmptyMessageDelayed(106, 1000);
            }
        }
        EventBusHelper.getDefault().register(this);
        if (themeItem != null && !themeItem.isAiFont()) {
            GoldTaskUtils.getInstance().browsingHistory(themeItem);
        }

        upLoader = UpLoader.getInstance();
        upLoader.setCache(new DefaultUpCache(new File(UpLoader.DEFAULT_CACHE_PATH)));
        upLoader.start(context);
    }

    /**
     * An item set here before initData runs is kept, because initData adopts the argument item
     * only when themeItem is null.
     */
    public void setData(ThemeItem themeItem) {
        this.themeItem = themeItem;
    }

    /**
     * Uses the button's selected state as the installed flag and shows the open label when
     * installed, the install label otherwise. Does nothing before the promotion view is bound.
     */
    public void updateInstallTextView(boolean installed) {
        if (installTextView != null) {
            installTextView.setSelected(installed);
            if (installed) {
                installTextView.setText(openAppText);
            } else {
                installTextView.setText(installAppText);
            }
        }
    }

    /**
     * Tracks the banner network receiver registration so that a repeated initData unregisters
     * before registering again.
     */
    public boolean receiverRegisteredFlag = false;

    /**
     * Reads the fragment state from the saved bundle, or from the arguments when none is given. It
     * returns false only when there is no bundle at all. It registers the network receivers, takes
     * gatherInfo and listInfo when they have the right types, and merges the argument item with
     * any local copy. Then it records the start path and entry reports. A missing or wrongly typed
     * item finishes the activity but still returns true.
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
        detailUriBuilder = ThemeUriUtils.getInstance();

        // Each read has a default, so missing keys keep the defaults; the catch only logs.
        try {
            resType = arguments.getInt("resType", 9);
            listType = arguments.getInt("listType", 1);
            hasPayed = arguments.getBoolean("payed", false);
            arguments.getInt("pos", -1);
            currentPosition = arguments.getInt("currentPosition", -1);
            previewFrom = arguments.getInt("pfrom", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bannerReceiverHelper == null) {
            bannerReceiverHelper = new NetworkChangeReceiverManager(this);
        }

        if (bannerReceiverHelper != null) {
            if (receiverRegisteredFlag) {
                bannerReceiverHelper.unRegisterReceiver(activity);
                receiverRegisteredFlag = false;
            }
            bannerReceiverHelper.registerReceiver(activity, resType);
            receiverRegisteredFlag = true;
        }

        VivoAccountManager mAccountStateManager = VivoAccountManager.getInstance();
        if (mAccountStateManager != null) {
            mAccountStateManager.getAccountInfo("openid");
        }

        // The free data receiver helper is created and registered once per fragment and released
        // in onDestroy.
        if (networkReceiverHelper == null) {
            networkReceiverHelper = new FreeDataStateReceiverManager(this.context, this);
            networkReceiverHelper.registerReceiver();
        }
        Object object = ThemeUtils.getThemeSerializableExtra(arguments, "gatherInfo");
        if (object != null) {
            if (object instanceof DataGatherUtils.DataGatherInfo) {
                gatherInfo = (DataGatherUtils.DataGatherInfo) object;
                ThemeLog.d(TAG, "mGatherInfo=" + gatherInfo.toString());
            }
        }
        object = ThemeUtils.getThemeSerializableExtra(arguments, "listInfo");
        if (object != null) {
            if (object instanceof ResListUtils.ResListInfo) {
                listInfo = (ResListUtils.ResListInfo) object;
                ThemeLog.d(TAG, "mListInfo=" + listInfo.toString());
            }
        }

        // The item is read before the redeem code and source package, but only used after them.
        object = ThemeUtils.getThemeSerializableExtra(arguments, "themeItem");
        redeemCode = arguments.getString("redeemCode");
        fromPackage = arguments.getString("frompkg");
        ThemeLog.d(TAG, "mRedeemCode ====== " + redeemCode);

        if (object != null && object instanceof ThemeItem) {
            if (themeItem == null) {
                themeItem = (ThemeItem) object;
            }

            packageId = themeItem.getPackageId();
            resId = themeItem.getResId();

            ThemeLog.d(TAG, "packagename : " + themeItem.getPackageName());
            ThemeItem localItem = null;

            // The source type is read from the item only while it is still -1, so a value already
            // set is kept.
            if (resSourceType == -1) {
                resSourceType = themeItem.getResSourceType();
            }
            if (resSourceType == 401) {
                startPath = 8;
            } else if (resSourceType == 5) {
                startPath = 5;
            }

            // The local copy is looked up by package id first and by res id only when the package
            // id is empty.
            if (!TextUtils.isEmpty(themeItem.getPackageId())) {
                localItem = ThemeUtils.getThemeItem(context, themeItem.getPackageId(), themeItem.getCategory());
            } else if (!TextUtils.isEmpty(themeItem.getResId())) {
                localItem = ThemeUtils.getThemeItemByResId(context, themeItem.getResId(), themeItem.getCategory());
            }

            // The locally stored item becomes the working item, but the online values for update
            // flag, usage, end time and, when the price is at least zero, all four price fields
            // overwrite its own.
            if (localItem != null) {
                // 本地和联网数据合并
                localItem.setHasUpdate(themeItem.getHasUpdate());
                // The edition only ever rises. For example, online 5 over local 3 gives 5, while
                // online 2 over local 3 keeps 3.
                if (themeItem.getEdition() > localItem.getEdition()) {
                    localItem.setEdition(themeItem.getEdition());
                }
                localItem.setUsage(themeItem.getUsage());

                if (MathUtils.isFloatBiggerOrEqualsZero(themeItem.getPrice())) {
                    localItem.setPrice(themeItem.getPrice());
                    localItem.setPrePrice(themeItem.getPrePrice());
                    localItem.setBeforeTaxprice(themeItem.getBeforeTaxprice());
                    localItem.setBeforeTaxPreprice(themeItem.getBeforeTaxPreprice());
                }
                localItem.setEndLeftTime(themeItem.getEndLeftTime());

                if (themeItem != null) {
                    // The request id, time, expiry and privilege token belong to the online
                    // listing, so they are saved before the swap and written back onto the local
                    // item.
                    String currentRequestId = themeItem.getRequestId();
                    String currentRequestTime = themeItem.getRequestTime();
                    long currentExpireTime = themeItem.getExpireTime();
                    String tmpPrivilegeToken = themeItem.getPrivilegeToken();
                    themeItem = localItem;
                    themeItem.setRequestId(currentRequestId);
                    themeItem.setRequestTime(currentRequestTime);
                    themeItem.setExpireTime(currentExpireTime);
                    themeItem.setPrivilegeToken(tmpPrivilegeToken);
                    themeItem.setFlagDownload(localItem.getFlagDownload());
                    themeItem.setFlagDownloading(localItem.getFlagDownloading());
                } else {
                    themeItem = localItem;
                }
            } else {
                themeItem.setFlagDownload(false);
                themeItem.setFlagDownloading(false);
                themeItem.setBookingDownload(false);
                themeItem.setPath("");
            }
            themeItem.setPfrom(previewFrom);
            ThemeLog.d(TAG, "packagename : " + themeItem.getPackageName());
            packageId = themeItem.getPackageId();
            resId = themeItem.getResId();
            DataCollectionUtils.getInstance(ThemeApp.getInstance()).collectData("101412", resType);

            // The start path is 8 or 5 only for the matching source types; others keep -1.
            ThemeUtils.setStartPath(startPath, fromPackage);
            DataGatherUtils.reportUserEnter(ThemeApp.getInstance(), resType, startPath, 0L, fromPackage);

            FestivalTaskHelper.getInstance().setH5EnterPreview(resSourceType == 7);
        } else {
            activity.finish();
            return true;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Called when the detail could not be loaded and no cache exists. It shows the host's
     * no-network view and hides its loading view, unless the host is already finishing.
     */
    @Override
    public void noCacheAndDisconnected(boolean haveCache) {
        if (activity.isFinishing()) {
            return;
        }
        ThemeLog.d(TAG, "noCacheAndDisconnected: hasPayed=" + haveCache);
        ((WallpaperPreviewOnline) activity).setNoNetworkViewVisible(true, true);
        ((WallpaperPreviewOnline) activity).hideLoadingView();
    }

    /**
     * Updates the install button from package broadcasts. ADDED selects it and REMOVED clears it.
     * REPLACED is also in the filter but matches neither branch. The match is a substring test on
     * the whole data URI string; for example "package:com.example.app" matches when freeCpdPackage
     * is "com.example.app".
     */
    public void updateFreeCpdStatus(Intent intent) {
        if (intent == null) {
            return;
        }
        final String action = intent.getAction();
        if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
            Uri data = intent.getData();
            if (data != null) {
                String dataString = data.toString();
                if (dataString.contains(":") && dataString.contains(freeCpdPackage)) {

                    updateInstallTextView(true);
                }
            }

        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
            Uri data = intent.getData();
            if (data != null) {
                String dataString = data.toString();
                if (dataString.contains(":") && dataString.contains(freeCpdPackage)) {

                    updateInstallTextView(false);
                }
            }
        }
    }

    /**
     * Sends the collected request fields plus the item category. It is skipped once showLoadFail
     * has run. Callers defer it to setUserVisibleHint while the page is hidden.
     */
    public final void reportCpdRequest() {
        if (reportedError) {
            return;
        }

        reportParams.put("themetype", "" + themeItem.getCategory());
        VivoDataReporter.getInstance().reportCPDRequest(reportParams);
    }

    /**
     * Reports the promotion exposure only after its view is inflated, while the fragment is
     * attached and an entry is chosen. Monitor URLs from the trans data are sent with event type
     * 2, the click path uses 3. The exposure report itself needs the brief app info.
     */
    public final void reportCpdExpose() {
        final WallpaperPreviewOnline mainActivity = (WallpaperPreviewOnline) activity;
        if (freeCpdView != null && getActivity() != null) {
            if (freeCpdAppInfo != null) {
                final AppDetailBriefBean appDetailBriefVO = freeCpdAppInfo.getAppDetailBriefVO();
                String adxStParam = null;
                CpdAppInfo cpdAppInfo = freeCpdAppInfo.getCpdAppInfo();
                if (cpdAppInfo != null) {
                    if (cpdAppInfo.getTransData() != null) {
                        try {
                            Map<String, Object> transData = cpdAppInfo.getTransData();
                            adxStParam = (String) transData.get("adxStParam");
                            JSONArray monitorUrls = (JSONArray) transData.get("adxMonitorUrls");
                            if (monitorUrls != null && monitorUrls.length() > 0) {
                                ArrayList<AdObject.MonitorUrl> mMonitorUrls = new ArrayList<>();
                                for (int i = 0; i < monitorUrls.length(); i++) {
                                    AdObject.MonitorUrl monitorUrl = new AdObject.MonitorUrl(monitorUrls.getJSONObject(i));
                                    mMonitorUrls.add(monitorUrl);
                                }
                                AdObject.reportDSPMonitorEvent(getContext(), 2, mMonitorUrls);
                            }


                        } catch (Exception e) {
                            ThemeLog.e(TAG, "error on :" + e);
                        }
                    }
                }
                if (appDetailBriefVO != null) {
                    VivoDataReporter.getInstance().reportPreviewFreeCpdLayoutExpose(resType, resId, appDetailBriefVO.getAppId(), appDetailBriefVO.getPackageName(), freeCpdAppInfo.getCp(), freeCpdAppInfo.getCpdps(), adxStParam, themeItem);
                }

            }
        }
    }

    /**
     * Builds the click event for the promotion. It returns null when the brief info is missing. cp
     * and cpdps come from the stored promotion entry, and resid and themetype from the current
     * item. If a put throws, the partly filled object is still returned.
     */
    public final JSONObject buildCpdEventJson(AppDetailBriefBean freeCpdInfo, int clickZone, int status) {
        if (freeCpdInfo == null) {
            return null;
        }
        JSONObject reportJSONObject = new JSONObject();
        try {
            reportJSONObject.put("event_id", "085|003|01|064");
            if (freeCpdAppInfo != null) {
                reportJSONObject.put("cp", freeCpdAppInfo.getCp());
                reportJSONObject.put("cpdps", freeCpdAppInfo.getCpdps());
            }

            if (themeItem != null) {
                reportJSONObject.put("resid", themeItem.getResId());
                reportJSONObject.put("themetype", themeItem.getCategory());
            }

            reportJSONObject.put("click_zone", clickZone);
            reportJSONObject.put("status", status);

            reportJSONObject.put("app_package", freeCpdInfo.getPackageName());
            reportJSONObject.put("app_id", freeCpdInfo.getAppId());
            reportJSONObject.put("v_level", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return reportJSONObject;
    }

    /**
     * Fetches promoted free apps for this resource. A previous task is exited and its callback
     * cleared, so an earlier result cannot overwrite a newer one. On success the callback picks
     * one entry, binds the promotion view and records report fields. Each outcome ends with
     * scheduleCompletion. The request and exposure reports are sent at once if visible, else
     * deferred.
     */
    public void getFreeCpdAppList() {
        if (freeAppListTask != null) {
        	CpdUtils.exitAsyncTask(freeAppListTask);
            freeAppListTask.setCallback(null);
        }
        freeAppListTask = new GetFreeFetchAppListTask(new GetFreeFetchAppListTask.Callback() {
            @Override
            public void freeFetchList(ArrayList<CpdAdBean> mFreeCpdFetchResponses, List<CpdFilterBean> fitBeans, String requestId) {
                reportParams.put("page", "iTheme_detail_rec");
                if (mFreeCpdFetchResponses != null && mFreeCpdFetchResponses.size() > 0) {
                    // 随机取一个
                    int randomPos = (int) (Math.random() * mFreeCpdFetchResponses.size());
                    CpdAdBean mFreeCpdInfo = null;
                    if (randomPos < mFreeCpdFetchResponses.size()) {
                        mFreeCpdInfo = mFreeCpdFetchResponses.get(randomPos);
                    } else if (mFreeCpdFetchResponses.size() > 0) {
                        mFreeCpdInfo = mFreeCpdFetchResponses.get(0);
                    }

                    // The view is bound only while the host is alive; the report fields below are
                    // filled even when it is not.
                    if (getActivity() != null && !getActivity().isFinishing() && mFreeCpdInfo != null) {

                        AppDetailBriefBean appDetailBriefVO = mFreeCpdInfo.getAppDetailBriefVO();
                        if (appDetailBriefVO != null) {
                            freeCpdAppInfo = mFreeCpdInfo;
                            freeCpdPackage = appDetailBriefVO.getPackageName();
                            String appId = String.valueOf(appDetailBriefVO.getAppId());
                            String packageName = appDetailBriefVO.getPackageName();
                            String thirdParam = mFreeCpdInfo.getThirdParam();

                            if (activity == null) {
                                activity = getActivity();
                            }

                            // The package receiver is registered once per fragment so the install
                            // button follows installs and removals of the chosen app.
                            if (activity != null) {
                                if (!receiverRegistered) {
                                    receiverRegistered = true;
                                    ThemeLog.d(TAG, "  =======mApkReceiver register");
                                    IntentFilter filter = new IntentFilter();
                                    filter.addAction(Intent.ACTION_PACKAGE_ADDED);
                                    filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
                                    filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
                                    filter.addDataScheme("package");
                                    activity.registerReceiver(apkReceiver, filter);
                                }
                            }

                            // The stub is inflated only on the first result; later results rebind
                            // the existing view.
                            if (freeCpdView == null) {
                                ViewStub viewStub = rootView.findViewById(R.id.preview_free_cpd_stub);
                                if (viewStub != null) {
                                    freeCpdView = viewStub.inflate();
                                }
                            }

                            if (freeCpdView != null) {
                                View freeCpdLayout = freeCpdView.findViewById(R.id.free_cpd_layout);
                                RelativeLayout bg = freeCpdView.findViewById(R.id.preview_bg_color);
                                ThemeUtils.setNightMode(bg, 0);
                                ImageView img_free_cpd_icon = freeCpdView.findViewById(R.id.img_free_cpd_icon);
                                FilterImageView img_preview_bg = freeCpdView.findViewById(R.id.img_preview_bg);
                                TextView tv_to_see = freeCpdView.findViewById(R.id.tv_install);
                                ThemeUtils.setNightMode(img_preview_bg, 0);
                                String colorKey = ThemeColorUtils.COLOR_KEY_10;
                                if (themeItem != null && !TextUtils.isEmpty(themeItem.getColorInterval())) {
                                    colorKey = themeItem.getColorInterval();
                                }
                                // In right-to-left locales the gradient positions are swapped (0
                                // to 1 instead of 1 to 0), so the background fades in reading
                                // order.
                                if (TextUtilsCompat.getLayoutDirectionFromLocale(ThemeUtils.sLocale) == View.LAYOUT_DIRECTION_RTL) {
                                    ThemeColorUtils.newInstance().getTowColorGradientColor(img_preview_bg, colorKey, 2, 0.0f, 1.0f, false, getResources().getDimensionPixelOffset(R.dimen.margin_8), true, ThemeColorUtils.newInstance().getHSBColourC(colorKey), false);
                                } else {
                                    ThemeColorUtils.newInstance().getTowColorGradientColor(img_preview_bg, colorKey, 2, 1.0f, 0.0f, false, getResources().getDimensionPixelOffset(R.dimen.margin_8), true, ThemeColorUtils.newInstance().getHSBColourC(colorKey), false);
                                }
                                ThemeColorUtils.newInstance().getTowColorGradientColor(tv_to_see, colorKey, 0, 1.0f, 1.0f, false, getResources().getDimensionPixelOffset(R.dimen.margin_20));
                                TextView tv_free_cpd_name = freeCpdView.findViewById(R.id.tv_free_cpd_name);
                                ThemeUtils.setNightMode(tv_free_cpd_name, 0);
                                ThemeUtils.setNightMode(tv_to_see, 0);
                                TextView tv_free_cpd_desc = freeCpdView.findViewById(R.id.tv_free_cpd_desc);
                                TextView tv_free_cpd_size = freeCpdView.findViewById(R.id.tv_free_cpd_size);
                                TextView tv_free_cpd_download = freeCpdView.findViewById(R.id.tv_free_cpd_download);
                                installTextView = freeCpdView.findViewById(R.id.tv_install);

                                // The layout and the install button get separate listeners; both
                                // receive the chosen entry's app id, package and third-party
                                // parameter.
                                freeCpdLayout.setOnClickListener(new DetailActionClickListener(
                                        WallpaperDetailFragment.this, appId, packageName,
                                        thirdParam, mFreeCpdInfo));
                                installTextView.setOnClickListener(new DetailAltActionClickListener(
                                        WallpaperDetailFragment.this, appId, packageName,
                                        thirdParam, mFreeCpdInfo));
                                freeCpdView.setOnTouchListener
                                        (new FilterImageTouchListener(WallpaperDetailFragment.this, img_preview_bg));
                                installTextView.setOnTouchListener
                                        (new DetailInstallTouchListener(WallpaperDetailFragment.this));

                                TypefaceUtils.setTypeface(tv_free_cpd_name, 55);
                                TypefaceUtils.setTypeface(tv_free_cpd_desc, 55);
                                TypefaceUtils.setTypeface(tv_free_cpd_size, 55);
                                TypefaceUtils.setTypeface(tv_free_cpd_download, 55);

                                tv_free_cpd_name.setText(appDetailBriefVO.getCnName());
                                tv_free_cpd_desc.setText(appDetailBriefVO.getAppRemark());
                                String mDownloadNum = NumberFormatUtils.formatDownloadNum(appDetailBriefVO.getStoreDownload(), ThemeUtils.sLocale);
                                // The formatted count is compared with "1" to pick the singular
                                // label. Any other text, such as "25", uses the plural label.
                                if (TextUtils.equals(mDownloadNum, defaultPriceText)) {
                                    tv_free_cpd_download.setText(context.getResources().getString(R.string.download_nums_label_singular, mDownloadNum));
                                } else {
                                    tv_free_cpd_download.setText(context.getResources().getString(R.string.download_nums_label_plural, mDownloadNum));
                                }
                                tv_free_cpd_size.setText(CpdUtils.getFreeAppSize(appDetailBriefVO.getSize()));

                                // The button starts in the not-installed state; the package
                                // receiver changes it later.
                                updateInstallTextView(false);

                                if (!TextUtils.isEmpty(appDetailBriefVO.getIcon())) {
                                    ImageLoadUtils.ImageLoadInfo imageLoadInfo = new ImageLoadUtils.ImageLoadInfo();
                                    imageLoadInfo.imageView = img_free_cpd_icon;
                                    imageLoadInfo.url = appDetailBriefVO.getIcon();
                                    imageLoadInfo.dio_type = ImageLoadUtils.DIO_TYPE.CPD_FREE_ROUND;
                                    ImageLoadUtils.loadImg(imageLoadInfo, 1);
                                }

                                AccessibilityUtils2.setPlainTextDesc(bg, appDetailBriefVO.getCnName());
                                AccessibilityUtils2.ignoreAllChildViewAccessibility(bg);
                            }
                        }
                    }

                    // The req_id is the fourth comma-separated field of cpdps. For "a,b,c,d" it is
                    // "d"; with fewer than four fields no req_id is sent.
                    String cpdps = mFreeCpdInfo.getCpdps();
                    String[] split_cpdps = cpdps.split("\\,");
                    if (split_cpdps.length >= 4) {
                        reportParams.put("req_id", split_cpdps[3]);
                        ThemeLog.d(TAG, "freeFetchList: cpdps == " + cpdps + "   req_id == " + split_cpdps[3]);
                    }

                    // A filled response records result_code 1, an empty list records 3, and a
                    // failed request records 2.
                    reportParams.put("result_code", String.valueOf(1));
                    reportParams.put("request_list", String.valueOf(1));

                    if (ThemeUtils.isCpdApp("" + mFreeCpdInfo.getCp())) {
                        reportParams.put("fill_pos_num", String.valueOf(1));
                    }
                    // Completion is scheduled before the reports, so the loading view is hidden
                    // whether or not the page is visible.
                    scheduleCompletion();
                    if (getUserVisibleHint()) {
                        reportCpdExpose();
                    } else {
                        reportPending = true;
                    }
                } else {
                    reportParams.put("result_code", String.valueOf(3));
                    scheduleCompletion();
                }

                // This runs for both filled and empty lists; a failed request does not report.
                if (getUserVisibleHint()) {
                    reportCpdRequest();
                } else {
                    reportPending = true;
                }
            }

            @Override
            public void freeFetchRequestFail(String requestId) {
                // fetch list requset error
                reportParams.put("result_code", String.valueOf(2));

                scheduleCompletion();
            }
        }, resType, themeItem);

        ThreadPoolManager.getInstance().postTask(freeAppListTask, new String[]{""});
    }

    /**
     * Writes the item's name, recommend text, description, size and color into descriptionView.
     * That view must already be bound by message 106. The short form is limited to two lines.
     */
    public final void refreshDescription() {
        setDescriptionText(themeItem.getName(), themeItem.getRecommend(), themeItem.getDescription(),
                resType, resId, themeItem.getSize(), themeItem.getColorInterval());
        descriptionView.setDescShortMaxLines(2);
    }

    /**
     * Used only as the count text that selects the singular download label.
     */
    public String defaultPriceText = "1";

    /**
     * Builds the description text. A given description has every plain space removed, so "a b"
     * becomes "ab". Without one, type 105 uses the theme_introduced string and others use the name
     * plus the lowercased wallpaper tab title, for example "Blue Sky wallpaper". The recommend
     * text is passed in as resEnglishName.
     */
    public void setDescriptionText(String resName, String resEnglishName, String description,
                                   int type, String resId, String resSize, String mColorItervalKey) {
        String fullDes = "";
        if (!TextUtils.isEmpty(description)) {
            fullDes = description.replaceAll(" ", "");
        } else {
            if (type == 105) {
                fullDes = context.getString(R.string.theme_introduced);
            } else {
                fullDes = new StringBuffer().append(resName).append(" ")
                        .append(getResources().getString(R.string.tab_wallpaper).toLowerCase()).toString();
            }
        }

        descriptionView.updateViewStyle(false);
        descriptionView.setContent(resEnglishName, fullDes, type, resId, resSize, mColorItervalKey, resName);
    }

    /**
     * Package broadcasts for which ThemeUtils.inLiteAndThemeInstall returns true are ignored; all
     * others update the install button.
     */
    public final BroadcastReceiver apkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ThemeUtils.inLiteAndThemeInstall(intent)) {
                return;
            }
            ThemeLog.d(TAG, "  =======mApkReceiver onReceive");
            updateFreeCpdStatus(intent);
        }
    };

    /**
     * Requests the next related page. Any running related task is cancelled first, so only the
     * newest page reaches updateRelateInfo. The URI is built from resId and resType and passed to
     * the task as its parameter.
     */
    public final void loadRelateInfo() {
        cancelRelateTask();
        com.evmerel.theme.utils.requestAI.RequestAiItem request = new com.evmerel.theme.utils.requestAI.RequestAiItem(true);
        // The page index is set on listInfo before the task is built from it.
        listInfo.pageIndex = relatePageIndex;
        relateUri = detailUriBuilder.getDetailsRelateUri(resId, resType);
        relateTask = new GetPreviewRelateTask(resType, request, listInfo);
        relateTask.setCallbacks(this);
        ThreadPoolManager.getInstance().postTask(relateTask, new String[]{relateUri});
    }

    /**
     * ONLINE_CLOSE and CANCEL_FINISH finish the host, USERINSTRUCTION_CONTINUE restarts the detail
     * request, and any other result is ignored.
     */
    @Override
    public void onDialogResult(ThemeDialogManager.DialogResult result) {
        if (result == ThemeDialogManager.DialogResult.ONLINE_CLOSE) {
            activity.finish();
            return;
        } else if (result == ThemeDialogManager.DialogResult.USERINSTRUCTION_CONTINUE) {
            startLoadOnlineInfo();
        } else if (result == ThemeDialogManager.DialogResult.CANCEL_FINISH) {
            activity.finish();
        }
    }

    @Override
    public void hasCacheAndDisconnected(ThemeItem item, boolean hasPayed) {
    }

    /**
     * Applies a detail result to themeItem. A cache result only refreshes fields and the
     * description. A network result also sends exposure reports when visible, inflates the
     * recommend area if needed and starts related loading. It starts the promotion fetch for price
     * "-1" when the config supports the category, and finally hides the loading view.
     */
    @Override
    public void updateDetailViews(ThemeItem item, boolean cache, boolean hasPayed) {
        ThemeLog.d(TAG, "updateDetailViews mHasPayed:" + this.hasPayed + ", hasPayed:" + hasPayed
                + ", cache:" + cache + ", item:" + item + ", priceErr:" + false);

        if (TextUtils.isEmpty(packageId)) {
            packageId = item.getPackageId();
        }
        if (TextUtils.isEmpty(resId)) {
            resId = item.getResId();
        }

        // The flag is set even if the page is hidden, so the exposure is reported later from
        // setUserVisibleHint.
        if (!cache) {
            networkErrorShown = true;
        }

        if (!cache && getUserVisibleHint()) {
            VivoDataReporter.getInstance().reportResPreviewExpose(resType, item, previewFrom);
            VivoDataReporter.getInstance().reportSyriBexPreviewExpose(resType, item.getResId(), previewFrom, themeItem);
        }

        // The exposure reports above still run when the host is finishing; the view updates below
        // do not.
        if (activity.isFinishing()) {
            return;
        }

        if (item != null) {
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
            themeItem.setCollectState(item.getCollectState());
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
            // Category 12 always gets "0" for the cash entrance, whatever the result says.
            themeItem.setShowCashEntrance(item.getCategory() == 12 ? "0" : item.isShowCashEntrance());

            themeItem.setAuthorList(item.getAuthorList());
            themeItem.setShowAuthorResourcesMore(item.getShowAuthorResourcesMore());
            themeItem.setCashPrice(item.getCashPrice());
            themeItem.setVideoThumbnailUrl(item.getVideoThumbnailUrl());
            themeItem.setVideoUrl(item.getVideoUrl());
        }
        ResDelOrApplyReceiverManager.notifyResApply(context);
        ThemeUtils.setCurrencySymbol(item);
        themeItem.setDetailUpdateEnd(true);


        // The paid state can only move from unpaid to the callback's value, and only while the
        // price is zero or more. For example, unpaid with price "0" adopts the callback value,
        // while an item already paid is never reset to unpaid.
        if (!this.hasPayed && MathUtils.isFloatBiggerOrEqualsZero(themeItem.getPrice())) {
            this.hasPayed = hasPayed;
            themeItem.setHasPayed(hasPayed);
        }

        // Type 12 tells other screens that the item changed; this fragment also receives it in
        // onHandleResChangedEvent.
        ResChangedEventMessage eventMsg = new ResChangedEventMessage(12, this.themeItem);
        EventBusHelper.getDefault().post(eventMsg);

        // Covers a network result arriving before message 106 has found the recommend layout: the
        // stub is inflated and bound here instead.
        if (!cache && (recommendLayout == null)) {
            ViewStub viewStub = rootView.findViewById(R.id.preview_recommend_stub);
            if (viewStub != null) {
                viewStub.inflate();
            }
            recommendLayout = rootView.findViewById(R.id.preview_recommend_layout);
            if (recommendLayout != null) {
                recommendLayout.updateLayoutInfo(resType, themeItem.getResId(), gatherInfo.cfrom);
            }
        }

        if (themeItem != null) {
            View findViewById = rootView.findViewById(R.id.preivew_init_space);
            if (findViewById != null) {
                findViewById.setVisibility(View.GONE);
            }

            refreshDescription();

            // The image-URL save runs for every result; the exposure task only while visible.
            if (getUserVisibleHint()) {
                ThreadPoolManager.getInstance().postRunnable(new PreviewExposureReportTask(this));
            }
            ThreadPoolManager.getInstance().postRunnable(new SaveDetailImgUrlTask(this));
        }

        // Related items are requested only for network results, and a toast is shown instead when
        // the connection is down.
        if (!cache) {
            if (NetworkUtilities.isNetworkDisConnect(resType)) {
                ToastUtils.showNetworkErrorToast();
            } else {
                loadRelateInfo();
            }
        }

        final ThemeConstants.FreeCpdConfigBean mFreeCpdConfigBean = ThemeConstants.mFreeCpdConfigBean;
        // Price "-1" with an enabled config that supports the category fetches a promotion, which
        // then schedules completion. Price zero schedules completion at once. Any other price, and
        // any cache result, schedules nothing here.
        if (!cache && (MathUtils.numAEqualsNumB(themeItem.getPrice(), "-1")) &&
                (mFreeCpdConfigBean != null && mFreeCpdConfigBean.isEnabled() &&
                        ThemeConstants.mFreeCpdConfigBean.isSupportFreeCpdLayout(themeItem.getCategory()))) {
            getFreeCpdAppList();
        } else if (!cache && (MathUtils.isFloatEqualsZero(themeItem.getPrice()))) {
            scheduleCompletion();
        }
        if (!cache) {
            ((WallpaperPreviewOnline) activity).hideLoadingView();
        }

    }

    /**
     * Kept so that a newer fetch, or onDestroy, can exit it and clear its callback.
     */
    public GetFreeFetchAppListTask freeAppListTask = null;

    /**
     * Handles a failed detail load. For an item already downloaded, it shows the local
     * description, schedules completion and returns without error UI. Otherwise it saves history
     * now or later, hides loading, shows the no-network view (except for result 7) and shows the
     * failure view only when visible. It adjusts the home indicator when a gesture bar exists and
     * reports the failure.
     */
    @Override
    public void showLoadFail(int result, boolean hasPayedParam, boolean priceErr,
                             GetResPreviewDetailTask.LoadFailInfo loadFailInfo) {
        ThemeLog.d(TAG, "showLoadFail!");
        // Set before the finishing check, so promotion request reports stop even for a closing
        // host.
        reportedError = true;

        if (activity.isFinishing()) {
            return;
        }

        if (null != themeItem) {
            if (themeItem.getFlagDownload()) {
                View findViewById = rootView.findViewById(R.id.preivew_init_space);
                if (findViewById != null) {
                    findViewById.setVisibility(View.GONE);
                }

                refreshDescription();

                scheduleCompletion();
                return;
            } else {
                if (getUserVisibleHint()) {
                    ThemeUtils.saveBrowsingHistory(themeItem, true);
                } else {
                    saveHistoryPending = true;
                }
            }
        }

        ((WallpaperPreviewOnline) this.activity).hideLoadingView();
        if (result != 7) {
            ((WallpaperPreviewOnline) this.activity).setNoNetworkViewVisible(true, false);
        }

        if (getUserVisibleHint()) {
            ThemeLog.i(TAG, "showLoadFail : show error view");
            ((WallpaperPreviewOnline) this.activity).showLoadFailView(result);
        }
        if (ThemeUtils.hasNaviGestureBar(context)) {
            ThemeUtils.setHomeIndicatorState(activity.getWindow(), -1);
        }
        DataGatherUtils.reportLoadFailCfrom(resSourceType);
        if (themeItem != null && themeItem.getFlagDownload()) {
            ArrayList<String> params = new ArrayList<>();
            params.add("" + result);
            params.add(themeItem.getResId());
            params.add("" + resType);
            FFPMHelper.getInstance().reportFFPMData("10003_11", 2, 1, params);
        }
    }

    /**
     * Set when a promotion request or exposure report arrives while the page is hidden;
     * setUserVisibleHint clears it and sends both reports.
     */
    public boolean reportPending = false;
    /**
     * True while the page is visible; updateRelateInfo reads it to decide whether to show the
     * related list.
     */
    public boolean visibleFlag = false;

    /**
     * On becoming visible it starts the stay timer, repeats exposure reports if network data has
     * arrived, and sends deferred promotion reports and history saves. It also shows a related
     * list that already has 24 items but was not shown. On becoming hidden it reports the stay
     * time, for example 3500 ms when shown at 1000 and hidden at 4500.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (getUserVisibleHint()) {
            visibleStartTime = System.currentTimeMillis();
            visibleFlag = true;
            if (networkErrorShown) {
                VivoDataReporter.getInstance().reportResPreviewExpose(resType, themeItem, previewFrom);
                VivoDataReporter.getInstance().reportSyriBexPreviewExpose(resType, themeItem.getResId(), previewFrom, themeItem);
                ThreadPoolManager.getInstance().postRunnable(new PreviewExposureReportTask(this));
            }

            if (reportPending) {
                reportPending = false;
                reportCpdRequest();
                reportCpdExpose();
            }

            if (saveHistoryPending && themeItem != null) {
                ThemeUtils.saveBrowsingHistory(themeItem);
            }

            if (relateItems.size() >= 24 && !localDataLoaded) {
                showRelateList();
            }
        } else {
            long stayTime = System.currentTimeMillis() - visibleStartTime;
            VivoDataReporter.getInstance().reportResPreviewDurationExpose(resType, resId, previewFrom, stayTime, themeItem);
            visibleFlag = false;
        }
    }

    /**
     * Adds one page of related items. If the layout, host or list is missing, the page is cleared
     * and dropped. hasMore advances the page index. With 24 or more items the list is shown at
     * position 0 or when visible, otherwise setUserVisibleHint shows it. With fewer, the next page
     * is requested while the index allows. For example, two pages of 10 with hasMore reach index 3
     * and stop at 20 items.
     */
    @Override
    public void updateRelateInfo(ArrayList<ThemeItem> items) {
        if (recommendLayout == null || this.activity == null || this.activity.isFinishing()
                || items == null) {
            if (items != null) {
                items.clear();
            }
            return;
        }

        if (listInfo.hasMore) {
            relatePageIndex++;
        }

        relateItems.addAll(items);
        if (relateItems.size() >= 24) {
            if (currentPosition == 0 || visibleFlag) {
                showRelateList();
            } else {
                // no op here, wait for "setUserVisibleHint"
            }
        } else {
            footerLoadView.hideAllView();
            footerLoadView.setVisibility(View.GONE);
            if (relatePageIndex <= relatePageLimit) {
                loadRelateInfo();
            }
        }
    }

    public boolean localDataLoaded = false;

    /**
     * Shows exactly the first 24 collected items; subList needs at least 24, which both callers
     * check. It then loads their local state and shows the footer, with more-loading enabled only
     * when connected. localDataLoaded stops setUserVisibleHint from showing it again.
     */
    public final void showRelateList() {
        ArrayList<ThemeItem> subItemList = new ArrayList<ThemeItem>(relateItems.subList(0, 24));
        recommendLayout.updateData(resType, listType, resId, subItemList);
        loadLocalData(subItemList, localRefreshType);
        footerLoadView.showFootView(false, !NetworkUtilities.isNetworkDisConnect(resType));
        footerLoadView.setVisibility(View.VISIBLE);
        localDataLoaded = true;
    }

    /**
     * The callback is cleared before cancelling so that a task already finishing cannot deliver
     * into this fragment.
     */
    public final void cancelRelateTask() {
        if (relateTask != null) {
            relateTask.setCallbacks(null);
            if (!relateTask.isCancelled()) {
                relateTask.cancel(true);
            }
        }
    }

    /**
     * Cancels the running detail task and then detaches it, so a replaced request cannot call
     * updateDetailViews or showLoadFail.
     */
    public final void cancelDetailTask() {
        if (detailTask != null) {
            if (!detailTask.isCancelled()) {
                detailTask.cancel(true);
            }
            detailTask.setCallbacks(null);
        }
    }

    /**
     * Runs on the main thread for resource change events. When the event applies to themeItem,
     * type 8 returns early for a downloaded item with an update, types 11 and 13 resync the paid
     * flag, and type 1 finishes the host for list type 1 or list type 2 with resType 4. A visible
     * related list is then reloaded for type 14 or updated row by row for other types.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleResChangedEvent(ResChangedEventMessage eventMessage) {
        ThemeLog.d(TAG, "onHandleResChangedEvent");
        if (ResChangedEventMessage.adjustItemWithResChangedEvent(themeItem, eventMessage)) {
            if (eventMessage.getChangedType() == 8) {
                if (themeItem.getHasUpdate() && themeItem.getFlagDownload()) {
                    return;
                }
            } else if (eventMessage.getChangedType() == 2) {

            } else if (eventMessage.getChangedType() == 11) {
                hasPayed = themeItem.getHasPayed();
            } else if (eventMessage.getChangedType() == 13) {
                hasPayed = themeItem.getHasPayed();
            } else if (eventMessage.getChangedType() == 1) {
                if (listType == 1 || (listType == 2 && resType == 4)) {
                    ThemeLog.d(TAG, "delete finish");
                    this.activity.finish();
                }
            }
        }

        if (relateItems != null && relateItems.size() > 0 && recommendLayout != null && recommendLayout.getVisibility() == View.VISIBLE) {
            if (eventMessage.getChangedType() == 14) {
                loadLocalData(relateItems, localRefreshType);
            } else {
                // Only rows whose item matches the event are updated in the adapter, instead of
                // rebuilding the whole list.
                ResChangedEventMessage.syncListWithChanged(eventMessage, relateItems, false, new ResChangedEventMessage.ListChangedCallback() {
                    @Override
                    public void onItemChanged(ComponentVo updateItem) {
                        if (updateItem instanceof ThemeItem) {
                            ThemeItem themeItem = (ThemeItem) updateItem;
                            ResRecyclerViewAdapter recAdapter = recommendLayout.getAdapter();
                            if (recAdapter != null) {
                                recAdapter.updateItemInfo(themeItem);
                            }
                        }
                    }
                });
            }
        }
        if (themeItem != null) {
            if (themeItem.getAuthorList() != null) {
                themeItem.getAuthorList().size();
            }
        }
    }

    /**
     * After the promotion layout was clicked while the app was not installed, returning to the
     * page shows the to_see label; an install broadcast later switches it to the open label.
     */
    @Override
    public void onResume() {
        super.onResume();
        ThemeUtils.adaptStatusBar(this.activity);

        if (freeCpdClicked && installTextView != null && !installTextView.isSelected()) {
            installTextView.setText(getString(R.string.to_see));
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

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
     * Starts a detail request, cancelling any running one. The URI is rebuilt only when an item
     * and an id exist. Res ids containing the custom flag also need a package id. When no rebuild
     * happens, the previous detailUri is used, which is empty on the first call. The task is
     * posted in every case with the detail and extra URIs.
     */
    public void startLoadOnlineInfo() {
        cancelDetailTask();
        if (themeItem != null && (!TextUtils.isEmpty(resId) || !TextUtils.isEmpty(packageId))) {
        	if(!TextUtils.isEmpty(resId) && resId.contains(ThemeConstants.SYRIBEX_CUSTOME_FLAG)) {
        		if(!TextUtils.isEmpty(packageId)) {
            		detailUri = detailUriBuilder.getDetailsUri(themeItem, gatherInfo, listInfo);
            	} 
            }else {
            	detailUri = detailUriBuilder.getDetailsUri(themeItem, gatherInfo, listInfo);
            }  
        }
        detailTask = new GetResPreviewDetailTask(themeItem, gatherInfo, listInfo, hasPayed);
        detailTask.setCallbacks(this);
        ThreadPoolManager.getInstance().postTask(detailTask, new String[]{detailUri, detailExtraUri});
    }

    /**
     * Releases everything the fragment started. It stops the UpLoader, clears the arguments unless
     * state was saved, and reports the stay time if visible. It removes pending handler messages
     * and releases layouts, receivers and listeners. It stops the promotion, local-data, detail
     * and related tasks and leaves the event bus.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if(upLoader != null){
            upLoader.destroy();
        }

        if (!savedState && getArguments() != null) {
            getArguments().clear();
        }

        if (getUserVisibleHint()) {
            long stayTime = System.currentTimeMillis() - visibleStartTime;
            VivoDataReporter.getInstance().reportResPreviewDurationExpose(resType, resId, previewFrom, stayTime, themeItem);
        }
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }

        if (recommendLayout != null) {
            recommendLayout.releaseRes();
        }
        if (networkReceiverHelper != null) {
            networkReceiverHelper.unRegisterReceiver();
            networkReceiverHelper.clearFragment();
            networkReceiverHelper = null;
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
        if (bannerReceiverHelper != null) {
            bannerReceiverHelper.unRegisterReceiver(this.getContext());
        }
        if (descriptionView != null) {
            descriptionView.release();
        }
        if (freeAppListTask != null) {
        	CpdUtils.exitAsyncTask(freeAppListTask);
            freeAppListTask.setCallback(null);
        }

        if (localDataTask != null) {
            localDataTask.resetCallback();
            if (!localDataTask.isCancelled()) {
                localDataTask.cancel(true);
            }
        }

        cancelDetailTask();
        cancelRelateTask();
        EventBusHelper.getDefault().unregister(this);

        if (activity == null) {
            activity = getActivity();
        }

        // The package receiver is unregistered only when it was registered, because
        // unregisterReceiver throws for a receiver that is not registered.
        if (activity != null && receiverRegistered) {
            receiverRegistered = false;
            activity.unregisterReceiver(apkReceiver);
        }
    }

    /**
     * Hides the loading view once through completeObserver. Several paths call it: a zero price,
     * each promotion fetch outcome and a failed load of a downloaded item. Emitting on the main
     * thread lets background callbacks call it too. After detailLoaded is set, further calls do
     * nothing.
     */
    public final void scheduleCompletion() {
        if (detailLoaded) {
            return;
        }
        Observable.just(true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(completeObserver);
    }

    /**
     * Reacts only to a change from type 0 to any other type. It returns if network data is already
     * shown or the connection is still down. Otherwise it tells the host, hides its no-network
     * view, clears detailLoaded so completion can run again, shows loading and repeats the detail
     * request.
     */
    @Override
    public void onNetworkChange(int oldType, int currentType) {
        if (activity.isFinishing()) {
            return;
        }
        if (oldType == 0 && currentType != 0) {
            if (networkErrorShown || NetworkUtilities.isNetworkDisConnect(resType)) {
                return;
            }
            if (activity instanceof WallpaperPreviewOnline) {
                ((WallpaperPreviewOnline) activity).onNetworkChange(oldType, currentType);
                if (((WallpaperPreviewOnline) activity).isNoNetworkViewShow()) {
                    ((WallpaperPreviewOnline) activity).setNoNetworkViewVisible(false, false);
                }
            }
            detailLoaded = false;
            ((WallpaperPreviewOnline) activity).showLoadingView();
            startLoadOnlineInfo();
        }
    }

    @Override
    public void updateLocalData(ArrayList<ArrayList<ThemeItem>> groupItems) {

    }

    /**
     * Refreshes the related adapter only for the related-list update type and only while the
     * recommend layout is visible.
     */
    @Override
    public void updateLocalData(ArrayList<ArrayList<ThemeItem>> groupItems, int updateType) {
        if (updateType == localRefreshType && recommendLayout != null && recommendLayout.getVisibility() == View.VISIBLE) {
            RecyclerView.Adapter adapter = recommendLayout.getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        ThemeLog.d(TAG, "onSaveInstanceState: ");
        // Marks the state as saved so onDestroy keeps the arguments for a recreated fragment.
        savedState = true;
    }
}
