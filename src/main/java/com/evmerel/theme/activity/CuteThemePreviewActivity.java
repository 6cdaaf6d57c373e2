/*
 * Shows a full-screen preview of one theme resource in a ViewPager2 whose swiping is turned off.
 * onCreate runs initData, which reads the launch intent or one of the local/online preview, font
 * detail or atomic icon detail actions into themeItem and the page flags. It then runs initView,
 * which builds the pager and its TemplateSwapper adapter. When the font item is not yet in the
 * database and local resources were never scanned, a LoadLocalDataTask runs with this activity as
 * its callback, and updateLocalData then runs initData and initView a second time. For that reason
 * initData guards its one-time steps with null and flag checks. Network changes go to the current
 * preview fragment, and onDestroy undoes the receiver, adapter, disposable, toast and task set up
 * earlier.
 */
package com.evmerel.theme.activity;

import com.evmerel.theme.DataGather.DataGatherUtils;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.individualize.service.OfficialThemeService;
import com.evmerel.theme.DataGather.DataGatherUtils.DataGatherInfo;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.LogHelper;
import com.evmerel.theme.base.LocalItzLoader;
import com.evmerel.theme.base.LocalScanManager;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.cuteui.R;
import com.evmerel.theme.fragment.CuteThemeImmersionPreviewFragment;
import com.evmerel.theme.os.utils.TorviRiaUtils;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.AndroidFeatureAdapterUtils;
import com.evmerel.theme.utils.ConnectivityMonitor;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.NetworkChangeListener2;
import com.evmerel.theme.utils.OverlayPermissionObserver;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.PadAdapterHelper;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.widget.ResListLoadingLayout;

import app.account.BusinessAbilityHelper;
import app.dispatch3.FromSettingChecker;
import app.format.ColorUtils;
import app.format.TextHelper;
import app.service.RouteNavigator;

import java.lang.reflect.Field;
import java.util.ArrayList;

@Route(path = "/BizCuteUI/CuteThemeResPreview")
public class CuteThemePreviewActivity extends FragmentActivity implements NetworkChangeListener2, FromSettingChecker, LoadLocalDataTask.Callbacks {

    private static final String TAG = "CuteThemePreviewActivity";

    public ViewPager2 viewPager;
    public View rootView;
    /**
     * Items shown by the pager; themeItem is added only when it needs no sliding and the list is
     * still empty.
     */
    public ArrayList previewItems;
    public ConnectivityMonitor receiverManager = null;
    /**
     * Tracks registration so that initData, which may run twice, unregisters before registering
     * again.
     */
    public boolean receiverRegistered = false;
    public TemplateSwapper pagerAdapter = null;
    public ResListLoadingLayout loadingLayout;
    public ThemeItem themeItem = null;
    public Intent intent = null;
    public int resType = 1;
    public int listType = 1;
    public boolean fromSetting = false;
    public boolean downloadByOfficial = false;
    public int position = -1;
    public int fromPage = 0;
    public DataGatherUtils.DataGatherInfo gatherInfo = new DataGatherUtils.DataGatherInfo();
    public ResListUtils.ResListInfo listInfo = new ResListUtils.ResListInfo();
    public io.reactivex.disposables.CompositeDisposable compositeDisposable = null;
    public boolean fromOutEntrance = false;
    /**
     * -1 means not set yet; initData then copies the value from themeItem once.
     */
    public int resSourceType = -1;
    public NotificationManager notificationManager = null;
    public LoadLocalDataTask loadLocalTask = null;
    /**
     * True while the LoadLocalDataTask started for the font detail action is running. It keeps
     * initData from finishing the activity when no item was found, and it makes initView show the
     * loading layout.
     */
    public boolean loadingLocalData = false;
    public static final PreviewSearchProvider sHelper = new PreviewSearchProvider();

    /**
     * 禁止显示密度变化
     */
    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // Runs after super so the base context is attached before the display density change is
        // disabled for this activity.
        DensityUtil.disabledDisplayDpiChange(this);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Swallows only the key-up of key code 542; its key-down and every other event still go
        // through super.
        if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == 542) {
            return true;
        }
        return super.dispatchKeyEvent(event);

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The flag is added to the launch intent before super.onCreate and before initData reads
        // that same intent.
        PadAdapterHelper.getInstance().addCancelBreakFlag(getIntent(), false);
        super.onCreate(savedInstanceState);
        ThemeUtils.requestOrientation(this);
        setContentView(R.layout.activity_cute_theme_preview);
        // initData must run first, because initView reads themeItem, listInfo and
        // loadingLocalData, which initData sets.
        initData();
        initView();
        boolean nightMode = ThemeUtils.isNightMode();
        AndroidFeatureAdapterUtils.enableEdgeToEdge(this, nightMode);
        new OverlayPermissionObserver(this);
    }

    @Override
    public boolean isFromSetting() {
        return fromSetting;
    }

    public final void initView() {
        // A zero-width space is used as the title, so the title is not empty but shows nothing.
        setTitle("\u200B");

        viewPager = findViewById(R.id.immersion_res_view_paper2);
        rootView = findViewById(R.id.root_view_immersion_activity);
        loadingLayout = findViewById(R.id.search_loading_layout);
        // The overseas system-font case and the loading state both use a fixed footer color;
        // otherwise the color comes from listInfo.
        if (ThemeUtils.isOverseasRom16SystemFont(themeItem) || loadingLocalData) {
            rootView.setBackgroundColor(ColorUtils.getColor(this, R.color.make_font_footer_os5_bg_color));
        } else {
            rootView.setBackgroundColor(TorviRiaUtils.getLocalFragmentBgColor(this, listInfo));
        }
        if (loadingLocalData) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
        if (viewPager != null) {
            // Reflection reaches the pager's inner RecyclerView and raises its private touch slop
            // by half, truncated to an int: 16 becomes 24 and 15 becomes 22. If a field is
            // missing, the error is logged and setup continues.
            try {
                Field ffp = ViewPager2.class.getDeclaredField("mRecyclerView");
                ffp.setAccessible(true);
                RecyclerView viewPager = (RecyclerView) ffp.get(this.viewPager);
                Field fp = RecyclerView.class.getDeclaredField("mTouchSlop");
                fp.setAccessible(true);
                int touchSlop = (int) (1.5 * (int) fp.get(viewPager));
                fp.set(viewPager, touchSlop);
            } catch (Exception e) {
                ThemeLog.e(TAG, "initView: error", e);
            }
            // Swiping is disabled, so pages change only through code. One page on each side is
            // kept alive, and the inner RecyclerView caches no detached item views.
            viewPager.setPageTransformer(new NoOpPageTransformer());
            setScrollable(false);
            viewPager.setOffscreenPageLimit(1);
            View child = viewPager.getChildAt(0);
            if (child instanceof RecyclerView) {
                ((RecyclerView) child).setItemViewCacheSize(0);
            }
            // A new adapter is created on every initView call, including the second call from
            // updateLocalData.
            pagerAdapter = new TemplateSwapper(this, this);
            viewPager.setAdapter(pagerAdapter);
            AccessibilityUtils2.setViewNoAccessibility(viewPager);
        }
    }

    @Override
    public void onBackPressed() {
        // For an external entry with a source type other than 6, the result is set to cancelled
        // and finishAffinity is called. The method still continues below to report the click and
        // call super.
        if (ThemeUtils.fromOutEntrance(resSourceType, fromOutEntrance) && resSourceType != 6) {
            setResult(RESULT_CANCELED);
            finishAffinity();
        }
        if (previewItems != null && viewPager != null) {
            int position = viewPager.getCurrentItem();
            // If the current page is past the end of previewItems, no back click is reported.
            if (previewItems.size() <= position) {
                super.onBackPressed();
                return;
            }
            ThemeItem item = (ThemeItem) previewItems.get(position);
            if (item != null) {
                VivoDataReporter.getInstance().reportImmersionResPreviewBackClick(item);
            }
        }

        super.onBackPressed();

    }

    /**
     * Finds the fragment for the current page by the tag "f" plus the adapter's item id. Any
     * exception, such as viewPager or pagerAdapter still being null, is logged and returns null.
     */
    public Fragment getCurrentFragment() {
        try {
            int itemId = viewPager.getCurrentItem();
            long itemsId = pagerAdapter.getItemId(itemId);
            return getSupportFragmentManager().findFragmentByTag("f" + itemsId);
        } catch (Exception e) {
            TextHelper.appendMessageAndLog(e, new StringBuilder("getCurrentFragment: error = "), TAG);
            return null;
        }
    }

    /*设置是否可以滚动*/
    public void setScrollable(boolean enable) {
        if (viewPager != null) {
            viewPager.setUserInputEnabled(enable);
        }
    }

    public void initData() {
        intent = getIntent();
        if (intent == null) {
            return;
        }
        // Any exception thrown while reading the intent, such as a missing extras bundle below, is
        // caught at the end, logged, and finishes the activity.
        try {
            resType = intent.getIntExtra("resType", 1);
            listType = intent.getIntExtra("listType", 1);
            fromSetting = intent.getBooleanExtra("fromSetting", false);
            downloadByOfficial = intent.getBooleanExtra("isDownloadByOfficial", false);
            intent.getStringExtra("frompkg");
            position = intent.getIntExtra("pos", -1);
            ThemeLog.d(TAG, "initData : mPos = " + position);
            fromPage = intent.getIntExtra("pfrom", 0);
            ThemeLog.d(TAG, "initData : mPform = " + fromPage);
            Object info = ThemeUtils.getThemeSerializableExtra(intent, "gatherInfo");
            // The gatherInfo and listInfo extras replace the defaults from the field initializers
            // only when they have the right type.
            if (info instanceof DataGatherUtils.DataGatherInfo) {
                gatherInfo = (DataGatherUtils.DataGatherInfo) info;
                ThemeLog.d(TAG, "initData : mGatherInfo = " + gatherInfo.toString());
            }
            info = ThemeUtils.getThemeSerializableExtra(intent, "pageListInfo");
            if (compositeDisposable == null) {
                compositeDisposable = new io.reactivex.disposables.CompositeDisposable();
            }
            info = ThemeUtils.getThemeSerializableExtra(intent, "listInfo");
            if (info instanceof ResListUtils.ResListInfo) {
                listInfo = (ResListUtils.ResListInfo) info;
                ThemeLog.d(TAG, "initData : mListInfo = " + listInfo.toString());
            }
            Object objectItem = ThemeUtils.getThemeSerializableExtra(intent, "themeItem");
            String action = intent.getAction();
            // The local and online preview actions build a ThemeItem from plain string extras. If
            // resId and packageId are both empty, the serialized themeItem extra is kept instead.
            if (TextUtils.equals(action, "com.vivo.action.theme.localpreview") || TextUtils.equals(action,
                    "com.vivo.action.theme.onlinepreview")) {
                String resId = intent.getStringExtra("resId");
                String packageId = intent.getStringExtra("packageId");
                String name = intent.getStringExtra("name");
                String traceInfo = intent.getStringExtra("traceInfo");
                boolean fromClock = intent.getBooleanExtra("fromClock", false);
                // Starts a resource scan for resType if none has run yet.
                if (!LocalScanManager.hasScan(resType)) {
                    LocalItzLoader.startScanRes(resType);
                }
                if (TextUtils.isEmpty(resId) && TextUtils.isEmpty(packageId)) {
                    ThemeLog.v(TAG, "initData : params is empty: resId = " + resId + ", pkgId = " + packageId + ", name = " + name);
                } else {
                    ThemeItem item = new ThemeItem();
                    item.setResId(resId);
                    item.setPackageId(packageId);
                    item.setName(name);
                    item.setCategory(resType);
                    item.setTraceInfo(traceInfo);
                    // An entry from outside the clock sets cfrom to 999 and marks an outside
                    // entrance, which onBackPressed checks; an entry from the clock sets cfrom to
                    // 1111.
                    if (!fromClock) {
                        gatherInfo.cfrom = 999;
                        fromOutEntrance = true;
                    } else {
                        gatherInfo.cfrom = 1111;
                    }
                    objectItem = item;
                }
            }
            if (TextUtils.equals(action, "com.vivo.action.font.detail")) {
                resType = 4;
                fromSetting = true;
                String searchKey = intent.getStringExtra("searchKey");
                // resId defaults to "3" and becomes "4" only for the one searchKey checked below;
                // it is then looked up as a package id.
                String resId = String.valueOf(3);
                if (TextUtils.equals(searchKey, "vivoSansLoopless")) {
                    resId = String.valueOf(4);
                }
                ThemeLog.nof(TAG, "initData : SEARCH_FONT_DETAIL_ACTION : resId = " + resId);
                ThemeItem fontTheme = ResDbUtils.queryThemeItemByPkgId(this, resType, resId);
                // If the item is missing, no load is running and resType was never scanned, a
                // LoadLocalDataTask is posted that reports back through updateLocalData. Any older
                // task is reset and cancelled first.
                if (fontTheme == null && !loadingLocalData && !LocalScanManager.hasScan(resType)) {
                    loadingLocalData = true;
                    if (loadLocalTask != null) {
                        loadLocalTask.resetCallback();
                        if (!loadLocalTask.isCancelled()) {
                            loadLocalTask.cancel(true);
                        }
                    }
                    loadLocalTask = new LoadLocalDataTask(true, resType, 1, null, this);
                    ThreadManager.getInstance().postTask(loadLocalTask, new String[]{""});
                }
                // fontTheme may be null here; with loadingLocalData set, the check further down
                // keeps the activity open instead of finishing it.
                objectItem = fontTheme;
            }
            if (TextUtils.equals(action, "com.vivo.action.theme.atomic.skills.icon.detail")) {
                resType = 112;
                fromSetting = true;
                // getExtras() can return null, which throws here and ends in the catch block's
                // finish; the default resId is "6".
                String resId = intent.getExtras().getString("resId", "6");
                ThemeLog.nof(TAG, "initData : ATOMIC_SKILLS_ICON_DETAIL_ACTION : resId = " + resId);
                OfficialThemeService service = RouteNavigator.getService(OfficialThemeService.class);
                if (service != null) {
                    objectItem = service.getOfficialIconStyle(resId);
                }
            }
            // Because initData can run twice, an existing registration is removed before
            // registering again for the current resType.
            if (receiverManager == null) {
                receiverManager = new ConnectivityMonitor(this);
            }

            if (receiverManager != null) {
                if (receiverRegistered) {
                    receiverManager.unRegisterReceiver(this);
                    receiverRegistered = false;
                }
                receiverManager.registerReceiver(this, resType);
                receiverRegistered = true;
            }
            // With no ThemeItem from any source and no earlier themeItem, the activity finishes
            // unless a local load is pending. On a repeat call, the first themeItem is kept.
            if (!(objectItem instanceof ThemeItem) && themeItem == null) {
                if (!loadingLocalData) {
                    finish();
                }
            } else {
                if (themeItem == null) {
                    themeItem = (ThemeItem) objectItem;
                }
                if (!TextUtils.isEmpty(themeItem.getBannerId())) {
                    themeItem.setThumbnail("");
                }
                if (resSourceType == -1) {
                    resSourceType = themeItem.getResSourceType();
                }
                if (listType == 1 && !themeItem.getIsInnerRes()) {
                    listType = 2;
                }
                if (previewItems == null) {
                    previewItems = new ArrayList<>();
                }
                String previewImagePath = themeItem.getFirstPreviewImagePath();

                // For category 105, an inner resource uses its first preview URL. A non-inner one
                // on ROM 15 searches the list for the first URL containing preview_lockscreen_deep
                // when supportMatting() is 1, or preview_lockscreen_2 otherwise. It keeps
                // getFirstPreviewImagePath when nothing matches.
                if (themeItem.getCategory() == 105 && themeItem.getIsInnerRes()
                        && themeItem.getPreviewUrlList() != null && !themeItem.getPreviewUrlList().isEmpty()) {
                    previewImagePath = themeItem.getPreviewUrlList().get(0);
                } else if (themeItem.getCategory() == 105 && !themeItem.getIsInnerRes() && themeItem.getPreviewUrlList() != null && !themeItem.getPreviewUrlList().isEmpty() && OsVersionUtils.isSystemRom15Version()) {
                    ArrayList<String> firstPreviewUrlList = themeItem.getPreviewUrlList();
                    for (int i = 0; i < firstPreviewUrlList.size(); i++) {
                        if (ThemeUtils.supportMatting() == 1) {
                            if (firstPreviewUrlList.get(i).contains("preview_lockscreen_deep")) {
                                previewImagePath = firstPreviewUrlList.get(i);
                                break;
                            }
                        } else {
                            if (firstPreviewUrlList.get(i).contains("preview_lockscreen_2")) {
                                previewImagePath = firstPreviewUrlList.get(i);
                                break;
                            }
                        }
                    }
                }

                ThemeLog.d(TAG, "initData firstPreviewImagePath=" + previewImagePath);
                boolean isPkgIdNotEmpty = !TextUtils.isEmpty(themeItem.getPackageId());
                ThemeLog.i(TAG, "initData firstPreviewImagePath == " + previewImagePath);
                // The key is the package id, or the resource id when the package id is empty,
                // joined to the category: "abc" and 105 give "abc_105".
                String previewImgKey = (isPkgIdNotEmpty ? themeItem.getPackageId() :
                        themeItem.getResId()) + "_" + themeItem.getCategory();
                String previewImg = SharedPrefUtils.getPreviewImg(previewImgKey, "");
                ThemeLog.i(TAG, "initData previewImg == " + previewImg);
                // The path is saved only when nothing is stored for the key yet, so the first
                // saved preview image is kept.
                if (TextUtils.isEmpty(previewImg) && !TextUtils.isEmpty(previewImagePath)) {
                    SharedPrefUtils.savePreviewImg(previewImgKey, previewImagePath, false);
                }
                ThemeLog.d(TAG, "init mJumpThemeItem, mJumpThemeItem = " + themeItem.toString());
                // The isEmpty check keeps a second initData run from adding the same item twice.
                if (themeItem != null && !ThemeUtils.isImmersionPreviewNeedSlide(themeItem) && previewItems != null && previewItems.isEmpty()) {
                    //单一预览不需要左右滑动
                    previewItems.add(themeItem);
                }
            }
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Toast rate limiting is turned on for the life of the activity and turned off again
            // in onDestroy.
            ToastUtils.setToastRateLimitEnabled(notificationManager, true);
        } catch (Exception e) {
            ThemeLog.i(TAG, "initData : error = " + e.getMessage());
            finish();
        }

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Only a successful result for request code 101 is handled; it passes a marker extra
            // back to the caller and closes this activity.
            if (requestCode == 101) {
                ThemeLog.d(TAG, "new pair apply success");
                Intent intent = new Intent();
                intent.putExtra("KEY_NEW_PAIR_APPLY_SUCCESS", "KEY_NEW_PAIR_APPLY_SUCCESS");
                setResult(RESULT_OK, intent);
                finish();
            }
        }

    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Releases, in turn, what initData and initView set up.
        if (notificationManager != null) {
            ToastUtils.setToastRateLimitEnabled(notificationManager, false);
        }
        if (viewPager != null) {
            viewPager.setPageTransformer(null);
        }
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
        if (receiverManager != null) {
            receiverManager.unRegisterReceiver(this);
            receiverManager = null;
        }

        if (pagerAdapter != null) {
            pagerAdapter.release();
            pagerAdapter = null;
        }
        if (previewItems != null) {
            previewItems.clear();
        }
        // The task is handled as in initData: resetCallback first, then cancel if it is not
        // cancelled already.
        if (loadLocalTask != null) {
            loadLocalTask.resetCallback();
            if (!loadLocalTask.isCancelled()) {
                loadLocalTask.cancel(true);
            }
        }
    }

    @Override
    public void onMobileConnectedToast(String resId) {
        LogHelper.logVerboseString("onMobileConnectedToast resId:", resId, TAG);
        // The toast is shown only for the resource being previewed, and only when free data
        // traffic is not available.
        if (themeItem != null && TextUtils.equals(resId, themeItem.getResId())) {
            if (!BusinessAbilityHelper.freeDataTraffic()) {
                ToastUtils.showMobileConnectedToast();
            }
        }
    }

    @Override
    public void onNetworkChange(int previousState, int currentState) {
        // Only a CuteThemeImmersionPreviewFragment on the current page receives the change; other
        // fragments and null are ignored.
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof CuteThemeImmersionPreviewFragment) {
            ((CuteThemeImmersionPreviewFragment) fragment).onNetworkChange(previousState, currentState);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // An oversized bundle is emptied whole, including what super saved, so nothing is restored
        // from it when the activity is recreated.
        if (ThemeUtils.isBundleTooLarge(outState)) {
            outState.clear();
            ThemeLog.d(TAG, "onSaveInstanceState bundle clear");
        }
    }

    @Override
    public void updateLocalData(ArrayList<ArrayList<ThemeItem>> arrayLists) {
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
        loadingLocalData = false;
        initData();
        initView();
    }
}
