/*
 * Shows a swipeable preview of theme resources, starting from one item and growing as
 * recommendations arrive. initData reads launch extras into the public fields, builds or picks the
 * current ThemeItem, resets resThemeItems to hold just that item and may start a recommendation
 * request. initViewPager then binds that list to a new pager adapter; it must run after initData,
 * because the adapter is sized from the list. Each GetRecommendDetailsTask result comes back
 * through updateRelateInfo, which appends items and turns on swiping, and onNetworkChange asks for
 * more near the end of the list. onDestroy detaches and cancels the task, clears the list and
 * releases the adapter.
 */
package com.evmerel.theme;

import com.evmerel.theme.widget.ResPreviewBasicInfoLayout;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

import androidx.compose.material.ripple.n_2;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.profileinstaller.c_2;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.tryuse.TryUseUtils;
import com.evmerel.theme.base.LocalItzLoader;
import com.evmerel.theme.base.LocalScanManager;
import com.evmerel.theme.bizcommon.R;
import com.evmerel.theme.classification.ClassViewPaper;
import com.evmerel.theme.common.BigDataTransferHelper;
import com.evmerel.theme.common.ResourceRetentionVO;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.app.VivoBaseActivity;
import com.evmerel.theme.service.ResPreviewService;
import com.evmerel.theme.task.GetRecommendDetailsTask;
import com.evmerel.theme.task.MemberInformationQuery;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.TaskBarManager;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeEditorSnackBarUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeUtilsHelperImpl;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.requestAI.RequestAiItem;
import app.cpd.CpdUtils;
import app.account.BusinessAbilityHelper;
import app.dispatch3.FromSettingChecker;
import app.fold.FoldScreenUtils;
import imageload.PadUtils;
import app.service.RouteNavigator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ListIterator;

@Route(path = "/BizCommon/ResPreview")
public class ResPreview extends VivoBaseActivity implements GetRecommendDetailsTask.Callbacks,
        FromSettingChecker {
    public static final int defaultFlag = 0;
    private static final String TAG = "ResPreview";

    /**
     * This is the same list object as BigDataTransferHelper.mResThemeItemList, not a copy, so
     * clear() and addAll() here also change that shared list; after initData, index 0 is the item
     * that was opened.
     */
    public ArrayList<ThemeItem> resThemeItems = BigDataTransferHelper.mResThemeItemList;

    public ClassViewPaper viewPager = null;
    public ResPreviewPagerAdapter pagerAdapter = null;

    public Fragment currentFragment = null;

    public Intent intent = null;
    public ThemeItem currentThemeItem = null;
    public DataGatherUtils.DataGatherInfo gatherInfo = new DataGatherUtils.DataGatherInfo();
    public ResListUtils.ResListInfo listInfo = new ResListUtils.ResListInfo();

    public GetRecommendDetailsTask recommendTask = null;
    public int resType = 1;
    public int listType = 1;
    public int pos = -1;
    public int pFrom = 0;
    public int resSourceType = -1;

    /**
     * Page index used to pick currentThemeItem and currentFragment; onDestroy resets it to 0.
     */
    public int currentPosition = 0;
    /**
     * Number of the next recommendation page to request; it starts at 1 and goes up after each
     * posted request, so a value above 1 means at least one request was sent.
     */
    public int recommendPage = 1;
    public int editListFrom = -1;
    public boolean fromSetting = false;
    public boolean fromClock = false;
    public boolean payed = false;
    public boolean isExchange = false;
    public boolean notificationBuy = false;
    public boolean notificationTryuse = false;
    public boolean tryUse = false;
    public boolean useVipRes = false;
    public boolean fromOnlinePreview = false;
    public boolean isDownloadByOfficial = false;//是否官方下载
    public boolean hasMoreRelate = false;
    public String redeemCode = "";
    public String fromPkg = "";
    public String resId = "";
    /**
     * Read in initData and used once in onResume, which clears it before opening the VIP use
     * dialog.
     */
    public boolean needPullUpEndActivity = false;
    public boolean forceRecycleVipUse = true;
    public ResourceRetentionVO resourceRetentionInfo = null;

    public ArrayList vipUseCondition = null;
    public int useStat = 100; // 使用状态，由 intent 的 useStat 传入
    public boolean pendingFlag = false;

    /**
     * Asks for more recommendations only when the page being viewed is the last item or past it;
     * with 3 items, size()-1 is 2, so positions 2 and up send a request.
     */
    public void onNetworkChange(int status, int oldStatus){
        if(shouldSkipRecommend() || NetworkUtilities.isNetworkDisConnect()){
            return;
        }

        if(resThemeItems != null && resThemeItems.size() -1 <= currentPosition){
            requestRecommendDetails();
        }
    }

    // 判断是否跳过关联资源请求
    public final boolean shouldSkipRecommend() {
        // True when there is no current item or any one condition fails: OS below O, custom, AI
        // font or inner resource, network down, exchange flow, category 105, pFrom 15, foldable
        // device or pad.
        return currentThemeItem == null ||
                !(ThemeUtils.isAndroidOorLater() &&
                    !ThemeUtils.isCustomSyriBex(currentThemeItem) &&
                    !currentThemeItem.isAiFont() &&
                    !currentThemeItem.getIsInnerRes() &&
                    !NetworkUtilities.isNetworkDisConnect() &&
                    !isExchange &&
                    currentThemeItem.getCategory() != 105 &&
                    pFrom != 15 &&
                    !FoldScreenUtils.foldAble &&
                    !CommonUtils2.getInstance().isPad()
                );
    }

    public final boolean hasMoreRecommendPages() {
        // Another page is allowed only while the last response said more exist and the list holds
        // at most 24 items; at 25 items no page is requested, even if hasMoreRelate is true.
        return hasMoreRelate && resThemeItems.size() <= 24;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // When the bundle is over the size that ThemeUtils.isBundleTooLarge checks, all saved
        // state is dropped, fragment and view state included, and an empty bundle is handed on.
        if (ThemeUtils.isBundleTooLarge(outState)) {
            outState.clear();
            ThemeLog.d(TAG, "onSaveInstanceState bundle clear");
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        ThemeLog.d(TAG, "onCreate.");
        PadUtils.addCancelBreakFlag(getIntent(), false);
        FoldScreenUtils.addCancelBreakFlag(getIntent());
        super.onCreate(savedInstanceState);
        ThemeUtils.setWindowToP3Mode(getWindow());
        ThemeUtils.setUpImmersion(1, getWindow());
        setContentView(R.layout.res_preview);
        // Keeps only the night bits of uiMode; dark mode counts only for UI_MODE_NIGHT_YES, so an
        // undefined night mode is treated as light.
        int currentNightMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        boolean isCurrentDarkMode = currentNightMode == Configuration.UI_MODE_NIGHT_YES;
        TaskBarManager.updateHomeIndicatorState(ThemeApp.getInstance(), isCurrentDarkMode, getWindow());

        // A null argument makes initData read getIntent(). initData may call finish() when no item
        // is found, but initViewPager still runs afterwards.
        initData(null);
        initViewPager();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Mode 2 is set by initData for useStat 400; it is put back to 1 here so the global value
        // does not outlast this page.
        if (ThemeConstants.showVipLoginDialogMode == 2) {
            ThemeConstants.showVipLoginDialogMode = 1;
        }
        CpdUtils.exitAsyncTask(null);
        // Callbacks are detached before cancelling, so a result that arrives late cannot reach
        // updateRelateInfo on a destroyed activity.
        if (recommendTask != null) {
            recommendTask.setCallbacks(null);
            if (!recommendTask.isCancelled()) {
                recommendTask.cancel(true);
            }
        }
        // Since the list is shared, this also empties BigDataTransferHelper's list.
        resThemeItems.clear();
        currentPosition = 0;
        if (pagerAdapter != null) {
            pagerAdapter.release();
            pagerAdapter = null;
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initData(intent);
        initViewPager();
    }

    /**
     * Each call makes a new adapter and selects currentPosition; both branches land on the same
     * index. Two pages are kept offscreen on each side, and one in monkey mode.
     */
    public final void initViewPager() {
        this.viewPager = findViewById(R.id.res_viewpaper);
        pagerAdapter = new ResPreviewPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.setListCount(resThemeItems);
        if (currentPosition != 0) {
            viewPager.setCurrentItem(currentPosition);
        } else {
            viewPager.setCurrentItem(0);
        }
        int mOffscreenLimit = 2;
        if(ThemeUtils.isMonkeyMode()) {
            ThemeLog.d(TAG, "----setOffscreenPageLimit with officially!");
            mOffscreenLimit = 1;
        }
        viewPager.setOffscreenPageLimit(mOffscreenLimit);
        viewPager.addOnPageChangeListener(new ResPreviewPageChangeListener(this));
        // Swiping stays off until the first updateRelateInfo call; setScrollable also keeps it off
        // on pads and foldables.
        setScrollable(false);
        setTitleLeftButtonClickListener(new ResPreviewBackClickListener(this));
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * The item is chosen in this order: the themeItem extra, then an item built from string extras
     * for the three preview actions when those extras are valid. Either one is used only when no
     * currentThemeItem exists yet.
     */
    public boolean initData(Intent initIntent) {
        if (initIntent == null) {
            intent = getIntent();
        } else {
            intent = initIntent;
        }
        if (intent == null) {
            return false;
        }
        // Every read has a default; an exception partway through only gets logged, so the fields
        // after the failing read keep their earlier values.
        try {
            resType = intent.getIntExtra("resType", 1);
            listType = intent.getIntExtra("listType", 1);
            payed = intent.getBooleanExtra("payed", false);
            fromSetting = intent.getBooleanExtra("fromSetting", false);
            editListFrom = intent.getIntExtra("edit_list_from", -1);
            notificationBuy = intent.getBooleanExtra("notificationBuy", false);
            notificationTryuse = intent.getBooleanExtra("notificationTryuse", false);
            tryUse = intent.getBooleanExtra("tryuse", false);
            useVipRes = intent.getBooleanExtra("useVipRes", false);
            pos = intent.getIntExtra("pos", -1);
            pFrom = intent.getIntExtra("pfrom", 0);
            isDownloadByOfficial = intent.getBooleanExtra("isDownloadByOfficial", false);
            needPullUpEndActivity = intent.getBooleanExtra("needPullUpEndActivity", false);

            // The extra is removed after reading, so a later initData(null) on this same intent
            // object reads the default false.
            if (needPullUpEndActivity) {
                intent.removeExtra("needPullUpEndActivity");
            }
            forceRecycleVipUse = intent.getBooleanExtra("forceRecycleVipUse", true);
            // Null when the extra is absent; onResume checks for null before using it.
            vipUseCondition = intent.getIntegerArrayListExtra("vip_use_condition");
            resourceRetentionInfo = (ResourceRetentionVO) intent.getSerializableExtra("vipResRetainInfo");
        } catch (Exception e) {
            ThemeLog.e(TAG, "parse intent ex:", e);
        }

        Object object = null;
        try {
            object = ThemeUtils.getThemeSerializableExtra(intent, "themeItem");
            // getStringExtra returns null for a missing key, so redeemCode and fromPkg can become
            // null here, replacing their "" defaults.
            isExchange = intent.getBooleanExtra("isExchange", false);
            redeemCode = intent.getStringExtra("redeemCode");
            fromPkg = intent.getStringExtra("frompkg");
            ThemeLog.d(TAG, "mRedeemCode ====== " + redeemCode);
        } catch (Exception e) {
            c_2.o(e, new StringBuilder("initData:  error = "), TAG);
        }
        c_2.s(new StringBuilder("mRedeemCode ====== "), redeemCode, TAG);

        String action = intent.getAction();
        // For these three actions, an item built from string extras replaces any themeItem extra
        // read above.
        if (TextUtils.equals(action, "com.vivo.action.theme.localpreview") ||
                TextUtils.equals(action, "com.vivo.action.theme.onlinepreview") ||
                TextUtils.equals(action, "com.vivo.action.theme.onlinepreview.fold")) {
            String resId = "";
            String packageId = "";
            String name = "";
            String traceInfo = "";
            String fromPkg = "";
            try {
                try {
                    resId = intent.getStringExtra("resId");
                    packageId = intent.getStringExtra("packageId");
                    name = intent.getStringExtra("name");
                    traceInfo = intent.getStringExtra("traceInfo");
                    fromPkg = intent.getStringExtra("frompkg");
                    useStat = intent.getIntExtra("useStat", 100);
                    // useStat 400 sets the global mode to 2 unless hasBackedFromLoginPage is 1;
                    // onDestroy puts it back to 1.
                    if (useStat == 400 &&
                            intent.getIntExtra("hasBackedFromLoginPage", 0) != 1) {
                        ThemeConstants.showVipLoginDialogMode = 2;
                    }
                } catch (Exception e) {
                    ThemeLog.e(TAG, e.getMessage());
                }

                boolean fromClockExtra = intent.getBooleanExtra("fromClock", false);

                // 资源尚未扫描时先发起扫描
                if (!LocalScanManager.hasScan(resType)) {
                    LocalItzLoader.startScanRes(resType);
                }

                boolean paramsValid = true;
                // The params are rejected if resId, packageId or name is missing, except on fold
                // devices with resType 16 or 7, where resId or packageId alone is enough. For
                // example, a fold device with resType 7, resId "abc" and an empty packageId is
                // accepted.
                if (TextUtils.isEmpty(resId) || TextUtils.isEmpty(packageId) || TextUtils.isEmpty(name)) {
                    if (!((CommonUtils2.getInstance().isFold() &&
                            (resType == 16 || resType == 7))
                            && (!TextUtils.isEmpty(resId) || !TextUtils.isEmpty(packageId)))) {
                        ThemeLog.v(TAG, "params is empty: resId = " + resId + ", pkgId = " + packageId +
                                ", name = " + name);
                        paramsValid = false;
                    }
                }

                if (paramsValid) {
                    ThemeItem themeItem = new ThemeItem();
                    themeItem.setResId(resId);
                    themeItem.setPackageId(packageId);
                    themeItem.setName(name);
                    themeItem.setCategory(resType);
                    // Source type 608 is set only for resType 16 when launched from
                    // EFFECT_ENGINE_PKG_NAME.
                    if(resType == 16 && TextUtils.equals(fromPkg,ThemeConstants.EFFECT_ENGINE_PKG_NAME)){
                        themeItem.setResSourceType(608);
                    }
                    themeItem.setTraceInfo(traceInfo);
                    if (!fromClockExtra) {
                        gatherInfo.cfrom = 999;
                        fromClock = true;
                    } else {
                        gatherInfo.cfrom = 1111;
                    }
                    object = themeItem;
                }
            } catch (Exception e) {
                ThemeLog.e(TAG, "initData: error ", e);
            }
        }

        // The activity finishes only when the intent gave no item and no earlier call set one;
        // with a currentThemeItem already set, a bad intent keeps the old item.
        if (!(object instanceof ThemeItem) && currentThemeItem == null) {
            finish();
            return false;
        }

        if(currentThemeItem == null) {
            currentThemeItem = (ThemeItem) object;
        }

        // 支持banner场景
        if(!TextUtils.isEmpty(currentThemeItem.getBannerId())){
            currentThemeItem.setThumbnail("");
        }

        // Set only while still -1, so later intents keep the first item's source type.
        if (resSourceType == -1) {
            resSourceType = currentThemeItem.getResSourceType();
        }
        resId = currentThemeItem.getResId();
        currentThemeItem.getRight();
        // A non-inner item with listType 1 becomes listType 2 and sets fromOnlinePreview, which
        // stops showResUnavailableToast from showing anything.
        if (listType == 1 && !currentThemeItem.getIsInnerRes()) {
            listType = 2;
            fromOnlinePreview = true;
        }
        // The list is reset to only the current item, so earlier recommendations are dropped and
        // position 0 is this item.
        resThemeItems.clear();
        resThemeItems.add(currentThemeItem);

        try {
            // gatherInfo and listInfo are replaced only when the extra has the right type, so a
            // gatherInfo extra overwrites the cfrom value set above.
            object = ThemeUtils.getThemeSerializableExtra(intent, "gatherInfo");
        } catch (Exception e) {
            c_2.o(e, new StringBuilder("initData:  error = "), TAG);
        }
        if (object instanceof DataGatherUtils.DataGatherInfo) {
            gatherInfo = (DataGatherUtils.DataGatherInfo) object;
            ThemeLog.d(TAG, "mGatherInfo=" + gatherInfo);
        }
        try {
            object = ThemeUtils.getThemeSerializableExtra(intent, "listInfo");
        } catch (Exception e) {
            c_2.o(e, new StringBuilder("initData:  error = "), TAG);
        }
        if (object instanceof ResListUtils.ResListInfo) {
            listInfo = (ResListUtils.ResListInfo) object;
            ThemeLog.d(TAG, "mListInfo=" + listInfo);
        }

        // The request runs only after resId and the list are set, because it uses resId and list
        // item 0.
        if(!shouldSkipRecommend()){
            // 发起关联资源请求
            requestRecommendDetails();
        }

        return false;
    }

    /**
     * The first call goes ahead on all devices except pads; later pages also need
     * hasMoreRecommendPages. The earlier task is detached and cancelled, so only the newest one
     * delivers. The first call sends page 1 and leaves recommendPage at 2.
     */
    public final void requestRecommendDetails() {
        if (recommendPage > 1 && !hasMoreRecommendPages()) {
            return;
        }
        if(CommonUtils2.getInstance().isPad()){
            return;
        }
        RequestAiItem requestAiItem = new RequestAiItem(true);
        // This local resId holds the request URI, built from resType, the item id, the page number
        // and the package id; it is passed to the task as its parameter.
        String resId = ThemeUriUtils.getInstance().getRecommendDetailsUri(resType, this.resId,
                requestAiItem, recommendPage, currentThemeItem.getPackageId());
        if (recommendTask != null) {
            recommendTask.setCallbacks(null);
            if (!recommendTask.isCancelled()) {
                recommendTask.cancel(true);
            }
        }
        ThemeItem themeItem = null;
        if (resThemeItems != null && resThemeItems.size() > 0) {
            themeItem = resThemeItems.get(0);
        }
        recommendTask = new GetRecommendDetailsTask(resType, requestAiItem, themeItem, recommendPage);
        recommendTask.setCallbacks(this);
        ThreadManager.getInstance().postTask(recommendTask, new String[]{resId});
        recommendPage++;
    }

    @Override
    public void updateRelateInfo(ArrayList<ThemeItem> themeItems, boolean hasMore) {
        hasMoreRelate = hasMore;
        setScrollable(true);
        if (themeItems == null || themeItems.size() <= 0 || isFinishing()) {
            return;
        }
        if (pagerAdapter != null && resThemeItems != null && resThemeItems.size() > 0) {
            resThemeItems.addAll(themeItems);
            pagerAdapter.setListCount(resThemeItems);
        }
    }

    /**
     * Pads and foldables never swipe, whatever the argument.
     */
    public void setScrollable(boolean scrollable) {
        if (viewPager != null) {
            viewPager.setScrollable(!CommonUtils2.getInstance().isPad() && !FoldScreenUtils.foldAble && scrollable);
        }
    }

    public Fragment getResCurrentFragment() {
        if (currentFragment == null) {
            getResCurrentDate(currentPosition);
        }
        return currentFragment;
    }

    /**
     * An index past the end leaves the old values in place; with 3 items, current 3 keeps the
     * earlier item. The item and the fragment are bounds-checked separately, so one can update
     * without the other.
     */
    public void getResCurrentDate(int current) {
        if (current < resThemeItems.size()) {
            currentThemeItem = resThemeItems.get(current);
        }
        if (pagerAdapter != null && current < pagerAdapter.fragments.size()) {
            currentFragment = pagerAdapter.getFragment(current);
        }
    }

    /**
     * Looks up the fragment for currentPosition again on every call; returns null when there is no
     * fragment or no ResPreviewService is registered.
     */
    public ResPreviewBasicInfoLayout getBasicInfoLayout() {
        getResCurrentDate(currentPosition);
        if(currentFragment == null){
            return null;
        }
        ResPreviewService infoService = RouteNavigator.getService(ResPreviewService.class);
        if (infoService != null) {
            return infoService.getBasicInfoLayout(currentFragment);
        } else {
            return null;
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10003) {
            finish();
        }
        if (resultCode == Activity.RESULT_OK && requestCode == 101) {
            ThemeLog.d(TAG, "new pair apply success");
            if (listInfo != null && listInfo.listType == 16) {
                ThemeLog.d(TAG, "show snack bar");
                ThemeEditorSnackBarUtils.showThemeEditorApplyResultSnackBar(this,
                        findViewById(R.id.root_view_immersion_activity), fromSetting);
            } else {
                Intent newPairIntent = new Intent();
                newPairIntent.putExtra("KEY_NEW_PAIR_APPLY_SUCCESS", "KEY_NEW_PAIR_APPLY_SUCCESS");
                setResult(Activity.RESULT_OK, newPairIntent);
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        ResPreviewService infoService = RouteNavigator.getService(ResPreviewService.class);
        if (infoService != null && infoService.isNeedJumpBackPressedOperation(this.getResCurrentFragment())) {
            return;
        }

        if (currentFragment == null) {
            getResCurrentDate(currentPosition);
        }
        ResPreviewService infoService1 = RouteNavigator.getService(ResPreviewService.class);
        if (infoService1 != null) {
            infoService1.finishThisPageCollectResult(currentFragment);
        }
        // 退回主题商城页
        if(resSourceType == 5) {
            Intent pIntent = new Intent(this, RouteNavigator.getRouteClass("/BizCommonUI/Theme"));
            pIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                startActivity(pIntent);
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if(ThemeUtils.fromOutEntrance(resSourceType, fromClock) &&
                resSourceType != 6) {
            setResult(Activity.RESULT_CANCELED);
            finishAffinity();
        } else if (resSourceType == 401){
            VivoDataReporter.getInstance().reportPushPageBackClick();
        }
        // Runs after every branch above except the early return for the service.
        VivoDataReporter.getInstance().reportResBackClick(currentThemeItem);
        super.onBackPressed();
    }

    @Override
    public boolean statusBarTranslucent() {
        return true;
    }

    @Override
    public boolean onHandleActivityCanRelease() {
        return true;
    }

    @Override
    public boolean needCountOrReleaseSelf() {
        return true;
    }

    @Override
    public void countOrReleaseSelf(ListIterator<WeakReference<Activity>> iterator, HashMap<String, Integer> hashMap) {
        super.countOrReleaseSelf(iterator, hashMap);
        int currentSurviveNum = hashMap.get(getActivityTag());
        if (currentSurviveNum == maxSurviveNum()) {
            finish();
        } else {
            currentSurviveNum++;
            hashMap.put(getActivityTag(), currentSurviveNum);
        }
    }

    /**
     * The toast appears only for a missing or non-inner item that was not opened as an online
     * preview.
     */
    public static void showResUnavailableToast(ResPreview previewActivity) {
        if ((previewActivity.currentThemeItem == null
                || !previewActivity.currentThemeItem.getIsInnerRes())
                && !previewActivity.fromOnlinePreview) {
            // 断网时提示网络错误，否则提示没有更多资源
            if (NetworkUtilities.isNetworkDisConnect()) {
                ToastUtils.showNetworkErrorToast();
            } else {
                ((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).showNoMoreResourceToast();
            }
        }
    }

    @Override
    public boolean isFromSetting() {
        return listInfo != null && listInfo.fromSetting;
    }

    @Override
    public String getActivityTag() {
        return TAG;
    }

    @Override
    public int maxSurviveNum() {
        if (ThemeUtils.isMonkeyMode()) {
            ThemeLog.d(TAG, "----maxSurviveNum with officially, return!");
            return 1;
        } else {
            return ThemeUtils.getAndroidSDKVersion() < 26 ? 2 : 5;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The collection guide is hidden on every up or move event, and on every event while this
        // account's flag is false; the flag key is built from the account openid plus
        // "_collection_guide_has_shown".
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_MOVE
                || !SharedPrefUtils.getBooleanSpValue(BusinessAbilityHelper.getAccountInfo("openid") + "_collection_guide_has_shown", false)) {
            ResPreviewBasicInfoLayout basicInfoLayout = getBasicInfoLayout();
            if (basicInfoLayout != null) {
                basicInfoLayout.setCollectionGuideVisibility(false);
            }
        }
        return super.dispatchTouchEvent(ev);

    }

    public int getWidgetUseStat() {
        return useStat;
    }

    @Override
    public final void onResume() {
        super.onResume();
        setNavBarImmer();
        View rootView = findViewById(android.R.id.content);
        if ((CommonUtils2.getInstance().isFold() || CommonUtils2.getInstance().isPad()) && rootView != null && ThemeUtils.isAndroidUorLater()) {
            ViewCompat.setOnApplyWindowInsetsListener(rootView, new InsetsListener(rootView,1,this));
        }
        ThemeLog.d(TAG, "onResume.");
        if (needPullUpEndActivity && vipUseCondition != null && !vipUseCondition.isEmpty() && CommonUtils2.getInstance().isSupportVip()) {
            needPullUpEndActivity = false;
            ThemeLog.d(TAG, "needPullUpEndActivity!");
            Object object = null;
            int membershipPrice = -1;
            if (intent != null) {
                object = ThemeUtils.getThemeSerializableExtra(intent,"memberData");
                membershipPrice = intent.getIntExtra("membershipPrice",-1);
            }
            MemberInformationQuery.MemberData memberData = null;
            // memberData stays null when the extra is missing or has another type, and the price
            // defaults to -1.
            if (object instanceof MemberInformationQuery.MemberData) {
                memberData = (MemberInformationQuery.MemberData) object;
            }
            TryUseUtils.jumpVipUseDialog(this, vipUseCondition,false, 1,
                            forceRecycleVipUse, resourceRetentionInfo, memberData,membershipPrice);
        }
    }

    /**
     * 沉浸页-设置状态栏跟导航栏的显示
     */
    public void setNavBarImmer() {
        // Applies only on fold or pad devices running U or later; any exception is only logged.
        try {
            if (!CommonUtils2.getInstance().isFold() && !CommonUtils2.getInstance().isPad()) {
                return;
            }

            if (!ThemeUtils.isAndroidUorLater()) {
                return;
            }

            Window window = getWindow();

            int types = window.getAttributes().getFitInsetsTypes();
            // Taking navigation bars out of the fit-insets types stops the window from adding
            // padding for the navigation bar.
            types &= ~WindowInsets.Type.navigationBars();
            window.getAttributes().setFitInsetsTypes(types);

            // 布局延伸到导航栏区域
            int visibility = window.getDecorView().getSystemUiVisibility();
            visibility |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            window.getDecorView().setSystemUiVisibility(visibility);
            // 去除导航栏颜色
            window.setNavigationBarColor(Color.TRANSPARENT);
            // With contrast enforcement off, the system does not lay a scrim over the transparent
            // navigation bar.
            window.setNavigationBarContrastEnforced(false);

        } catch (Exception e) {
            n_2.w("setNavBarImmer: ", e, TAG);
        }
    }
}
