/*
 * Shows the locally available behavior wallpapers as a grouped list, and supplies a search index
 * record with keywords for them. onCreate reads the current behavior state and the apk list from
 * BehaviorApksManager, posts a BehaviorDataLoadTask, and builds a loading view whose RecyclerView
 * stays hidden until the task calls back into updateLocalData. That callback flattens the apk list
 * into alternating name and list rows in behaviorList, finds the row and child of the wallpaper in
 * use, and scrolls there after a short delay. EventBus resource-change events either reload
 * everything or remove one item. The footer button leads to the online list, passing first through
 * agreement or recovery dialogs when needed.
 */
package com.evmerel.theme.behavior;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.search.BaseSearchIndexProvider;
import com.evmerel.theme.search.Indexable;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.behavior.protocol.BehaviorStateBean;
import com.evmerel.theme.behavior.protocol.BehaviorWallpaperUtilsV20;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.os.app.VivoBaseActivity;
import com.evmerel.theme.os.common.VTitleBarView;
import com.evmerel.theme.splash.UserAgreementHelper;
import com.evmerel.theme.utils.PackageInstallUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.DialogResultCallback;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.widget.BBKTabTitleBarOld;
import com.evmerel.theme.widget.FooterView;
import com.vivo.springkit.nestedScroll.NestedScrollLayout;

import app.fold.FoldScreenUtils;
import app.fold.ScreenOrientationTracker;

import com.evmerel.theme.DataGather.BehaviorExposeTracker;

import font2.FontSizeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import search.index.SearchIndexableRaw;

/**
 * 行为态壁纸列表页
 */
@Route(path = "/BizBehaviorWallpaper/BehaviorWallpaperListActivity")
public class BehaviorWallpaperListActivity extends VivoBaseActivity implements BehaviorDataLoadTask.OnLocalDataUpdatedListener, UserAgreementHelper.SplashCallback, DialogResultCallback {
    public static final String TAG = "BehaviorWallpaperListActivity";
    private BBKTabTitleBarOld titleBar = null;
    private BehaviorStateBean behaviorState;
    /**
     * Flattened rows handed to the adapter and to the expose tracker; updateLocalData clears and
     * refills it in place, so both keep holding the same list object.
     */
    private ArrayList<BehaviorApkDataBean> behaviorList = new ArrayList<>();
    /**
     * Source list read from BehaviorApksManager; its beans are reused directly as the list rows of
     * behaviorList.
     */
    private ArrayList<BehaviorApkDataBean> behaviorApsList;
    private RecyclerView groupRecyclerView;
    private BehaviorGroupAdapter adapter;
    private LinearLayoutManager layoutManager;
    private FooterView footerView = null;
    private BehaviorDataLoadTask loadTask;
    /**
     * Row index in behaviorList and index inside that row's item list of the wallpaper in use,
     * both filled by findFixedPosition; both at 0 means no scroll is done.
     */
    private int groupPosition = 0;
    private int childPosition = 0;
    /**
     * Built in initData from the current behavior state, or left null when no state is known, in
     * which case findFixedPosition returns at once.
     */
    private ThemeItem currentItem;
    /**
     * Click source read from the "pfrom" intent extra, passed to the adapter and to every exposure
     * report.
     */
    private String fromPage;
    private BehaviorExposeTracker exposeHelper = null;
    private ScreenOrientationTracker statusChangeHelper;
    private View loadingLayout = null;
    private UserAgreementHelper userAgreementHelper = null;
    private ThemeDialogManager themeDialogManager = null;
    private View titleDivBottomLine = null;
    private NestedScrollLayout nestedScrollLayout;

    /**
     * Search index entry for this page: one raw record whose keywords are the localized titles of
     * each behavior type found in the apk list.
     */
    public static final Indexable.SearchIndexProvider SEARCH_INDEX_PROVIDER = new BaseSearchIndexProvider() {
        @Override
        public List<SearchIndexableRaw> getRawDataToIndex(Context context, boolean b) {
            List<SearchIndexableRaw> result = new ArrayList<>();
            Resources res = context.getResources();
            StringBuilder behaviorWallpaperSb = new StringBuilder();
            SearchIndexableRaw data = new SearchIndexableRaw(context);
            ArrayList<BehaviorApkDataBean> behaviorApsList = BehaviorApksManager.getInstance().getBehaviorApsList();
            if (behaviorApsList == null || behaviorApsList.size() == 0) {
                BehaviorApksManager.getInstance().initBehaviorApkList(context);
            }
            // Fewer than three entries, including a null or empty list, returns null rather than
            // an empty list, so no record is produced.
            if (behaviorApsList == null || behaviorApsList.size() <= 0
                    || behaviorApsList.size() < 3) {
                return null;
            }
            // Each entry appends the title strings for its type, 1 to 5, joined by single spaces;
            // types 2 to 5 put a space in front only when text is already present, so types 2 then
            // 3 give the energy words, one space, then the city words. Other types add nothing.
            for (int i = 0; i < behaviorApsList.size(); i++) {
                BehaviorApkDataBean bean = behaviorApsList.get(i);
                if (bean.getBehaviorType() == 1) {
                    behaviorWallpaperSb.append(res.getString(R.string.search_title_flower));
                    behaviorWallpaperSb.append(" ");
                    behaviorWallpaperSb.append(res.getString(R.string.search_title_garden));
                    behaviorWallpaperSb.append(" ");
                    behaviorWallpaperSb.append(res.getString(R.string.search_title_flowers));
                    behaviorWallpaperSb.append(" ");
                    behaviorWallpaperSb.append(res.getString(R.string.search_title_stroll));
                } else if (bean.getBehaviorType() == 2) {
                    if (behaviorWallpaperSb.length() > 0) {
                        behaviorWallpaperSb.append(" ");
                    }
                    behaviorWallpaperSb.append(res.getString(R.string.search_title_energy));
                    behaviorWallpaperSb.append(" ");
                    behaviorWallpaperSb.append(res.getString(R.string.search_title_energy_block));
                    behaviorWallpaperSb.append(" ");
                    behaviorWallpaperSb.append(res.getString(R.string.search_title_cube));
                } else if (bean.getBehaviorType() == 3) {
                    if (behaviorWallpaperSb.length() > 0) {
                        behaviorWallpaperSb.append(" ");
                    }
                    behaviorWallpaperSb.append(res.getString(R.string.search_title_city));
                    behaviorWallpaperSb.append(" ");
                    behaviorWallpaperSb.append(res.getString(R.string.search_title_towm));
                    behaviorWallpaperSb.append(" ");
                    behaviorWallpaperSb.append(res.getString(R.string.search_title_tomorrow));
                } else if (bean.getBehaviorType() == 4) {
                    if (behaviorWallpaperSb.length() > 0) {
                        behaviorWallpaperSb.append(" ");
                    }
                    behaviorWallpaperSb.append(res.getString(R.string.search_title_mountain));
                    behaviorWallpaperSb.append(" ");
                    behaviorWallpaperSb.append(res.getString(R.string.search_title_mountain_peak));
                    behaviorWallpaperSb.append(" ");
                    behaviorWallpaperSb.append(res.getString(R.string.search_title_climb_to_the_top));
                    behaviorWallpaperSb.append(" ");
                    behaviorWallpaperSb.append(res.getString(R.string.search_title_reach_the_top));
                } else if (bean.getBehaviorType() == 5) {
                    if (behaviorWallpaperSb.length() > 0) {
                        behaviorWallpaperSb.append(" ");
                    }
                    behaviorWallpaperSb.append(res.getString(R.string.search_title_light));
                    behaviorWallpaperSb.append(" ");
                    behaviorWallpaperSb.append(res.getString(R.string.search_title_light_encounter));
                    behaviorWallpaperSb.append(" ");
                    behaviorWallpaperSb.append(res.getString(R.string.search_title_meet_the_light));
                    behaviorWallpaperSb.append(" ");
                    behaviorWallpaperSb.append(res.getString(R.string.search_title_meet));
                }
            }
            // The record takes the wallpaper tab string as its title and carries the list activity
            // class name and the behavior wallpaper action string.
            data = ThemeUtils.getData(context,
                    res.getString(R.string.tab_wallpaper),
                    "com.evmerel.theme.ResListActivity",
                    "com.vivo.action.behavior.wallpaper",
                    null);
            data.keywords = String.valueOf(behaviorWallpaperSb);
            result.add(data);
            return result;
        }
    };
    /**
     * Back handler for the old title bar's left button; it closes the page.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            BehaviorWallpaperListActivity.this.finish();
        }
    };
    /**
     * Used by Collections.sort in initData: returns -1 when the first bean's display order is
     * greater and 0 in every other case, and logs the error and returns 0 if reading an order
     * throws.
     */
    private Comparator<BehaviorApkDataBean> displayOrderComparator = new Comparator<BehaviorApkDataBean>() {
        @Override
        public int compare(BehaviorApkDataBean item1, BehaviorApkDataBean item2) {
            try {
                if (item1.getDisplayOrder() > item2.getDisplayOrder()) {
                    return -1;
                }
            } catch (Exception e) {
                ThemeLog.e(TAG, "comparator error on :" + e.getMessage());
            }
            return 0;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.behavior_wallpaper_list);
        // The orientation tracker exists before any configuration change can arrive; initData runs
        // before setupViews because the adapter is built from the behaviorState and fromPage that
        // it sets, and EventBus registration follows setupViews since the event handler rebinds
        // the adapter.
        statusChangeHelper = new ScreenOrientationTracker(this);
        initData();
        initTitleView();
        setupViews();
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        VivoDataReporter.getInstance().localOfficalExpose(13);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the load task also clears its callback, so a task that ends later cannot
        // reach updateLocalData on this destroyed page; the dialog manager and agreement helper
        // drop their callbacks for the same reason.
        cancelBehaviorLoadTask();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        if (themeDialogManager != null) {
            themeDialogManager.resetCallback();
        }
        if (userAgreementHelper != null) {
            userAgreementHelper.resetCallback();
        }
        if (adapter != null) {
            adapter.onDestory();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ThemeUtils.adaptStatusBar(this);
        VivoDataReporter.getInstance().reportBehaviorPageExpose();
        // The tracker's expose status is reset on every resume, not only the first.
        if (exposeHelper != null) {
            exposeHelper.resetExposeStatus();
        }
    }

    private void initData() {
        // A task left from an earlier call is cancelled before a new one may be posted.
        cancelBehaviorLoadTask();

        behaviorState = BehaviorWallpaperUtilsV20.getInstance().getCurrentState(true, null);
        if (behaviorState != null && behaviorState.common != null) {
            currentItem = new ThemeItem();
            currentItem.setBehaviortype(behaviorState.common.behaviorType);
            currentItem.setInnerId(behaviorState.common.innerId);
            // Category 13 is the value findFixedPosition requires before it searches for this
            // item; goToOnlineBehaviorPaperList uses the same number as resType.
            currentItem.setCategory(13);
            ThemeLog.d(TAG, "initData innerid " + behaviorState.common.innerId + ",behaviortype="
                    + behaviorState.common.behaviorType);
        }

        behaviorApsList = BehaviorApksManager.getInstance().getBehaviorApsList();
        // A null or empty list triggers one initialization, after which the list is read again
        // from the manager.
        if ((behaviorApsList == null) || (behaviorApsList != null && behaviorApsList.size() == 0)) {
            BehaviorApksManager.getInstance().initBehaviorApkList(null);
        }
        behaviorApsList = BehaviorApksManager.getInstance().getBehaviorApsList();
        ThemeLog.d(TAG, "initData: behaviorApsList = " + (behaviorApsList == null ? 0 : behaviorApsList.size()));
        // A load task is posted only when more than two entries exist; otherwise none is posted
        // here, and the loading view stays shown until a reload event posts one.
        if (behaviorApsList != null && behaviorApsList.size() > 2) {
            loadTask = new BehaviorDataLoadTask(behaviorApsList, this);
            ThreadManager.getInstance().postTask(loadTask, new String[]{""});
            Collections.sort(behaviorApsList, displayOrderComparator);
        }

        // The tracker is given behaviorList itself, still empty at this point and filled later by
        // updateLocalData.
        exposeHelper = new BehaviorExposeTracker();
        exposeHelper.setBehaviorDataSource(behaviorList);

        try {
            // 获取点击来源
            fromPage = getIntent().getStringExtra("pfrom");
        } catch (Exception e) {
            ThemeLog.i(TAG, "initData error: " + e.getMessage());
        }

        ThemeLog.d(TAG, "initData: behaviorList = " + (behaviorList != null ? behaviorList.size() : 0));

        // The dialog manager reports to onDialogResult; the agreement helper is given this
        // activity, which implements its SplashCallback.
        themeDialogManager = new ThemeDialogManager(this, this);
        userAgreementHelper = new UserAgreementHelper(this);
    }

    private void initTitleView() {
        // The old title bar and its VTitleBarView both get the same title and a back action that
        // finishes the page; the bbk title view inside the bar is hidden at the end.
        titleBar = findViewById(R.id.titlebar);
        titleBar.setTitle(getResources().getString(R.string.behavior_wallpaper));
        titleBar.setLeftButtonEnable(true);
        titleBar.setLeftButtonBackground(R.drawable.vigour_btn_title_back_center_personal_light);
        titleBar.getLeftButton().setContentDescription(getString(R.string.back_text));
        titleBar.setLeftButtonClickListener(onClickListener);
        VTitleBarView vTitleBarView = titleBar.getTitleViewBar();
        if (vTitleBarView != null) {
            vTitleBarView.showInCenter(false)
                    .setTitle(getResources().getString(R.string.behavior_wallpaper))
                    .setFontScaleLevel(0, FontSizeUtils.fontScaleLevel)
                    .setHighlightVisibility(false)
                    .setTitleTextSize(2 /* TypedValue.COMPLEX_UNIT_SP */, 16)
                    .setNavigationIcon(com.evmerel.theme.R.drawable.vigour_btn_title_back_center_personal_light)
                    .setNavigationContentDescription()
                    .setNavigationOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
        }
        titleBar.getBbkTitleView().setVisibility(View.GONE);
    }

    @Override
    public boolean useVivoCommonTitle() {
        return false;
    }

    /**
     * Scans rows whose behavior type matches currentItem for an item with the same inner id.
     * Example: apks A, B, C give rows A name, A list, B name, B list, C name, C list; if the
     * current item is the third item of B, groupPosition becomes 3 and childPosition 2. The break
     * leaves only the inner loop, so a later matching row would overwrite the values, and when
     * nothing matches the earlier values stay.
     */
    private void findFixedPosition() {
        if (currentItem == null) {
            return;
        }
        if (currentItem.getCategory() == 13
        ) {
            for (int i = 0; i < behaviorList.size(); i++) {
                BehaviorApkDataBean behaviorType = behaviorList.get(i);
                if (behaviorType != null
                        && behaviorType.getBehaviorType() == currentItem.getBehaviortype()) {
                    ArrayList<ThemeItem> list20 = behaviorType.getmBehaviorItem20List();
                    if (list20 != null && list20.size() > 0) {
                        for (int j = 0; j < list20.size(); j++) {
                            ThemeItem item = list20.get(j);
                            if (item != null) {
                                try {
                                    if (currentItem.getInnerId() == item.getInnerId()) {
                                        childPosition = j;
                                        groupPosition = i;
                                        break;
                                    }
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                    ThemeLog.d(TAG,
                                            "findFixedPosition: NumberFormatException packageId = "
                                                    + currentItem.getInnerId());
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private void goToOnlineBehaviorPaperList() {
        // In lite mode the online list is not opened; a recover-install dialog is shown instead,
        // and its RECOVER_INSTALL result is handled in onDialogResult.
        if (CommonUtils2.getInstance().isLite()) {
            themeDialogManager.showRecoverInstallDialog(false);
            return;
        }

        try {
            // The request opens a new list page of resource type 13 with a back button and the
            // local behavior papers from BehaviorWallpaperHelper; any failure while building or
            // starting it is only logged.
            ResListUtils.ResListInfo resListInfo = new ResListUtils.ResListInfo();
            resListInfo.useNewPage = true;
            resListInfo.listType = 2;
            resListInfo.title = getString(R.string.online_behavior_paper);
            resListInfo.showBack = true;
            resListInfo.statusBarTranslucent = false;
            resListInfo.resType = 13;
            resListInfo.localAllBehaviorResDataArrayList = BehaviorWallpaperHelper.getInstance()
                    .getAllLocalBehaviorPapers();
            ThemeLog.d(TAG, "goToList ==========goToList");
            ResListUtils.startResListActivity(this, resListInfo);
        } catch (Exception e) {
            ThemeLog.v(TAG, "goToOnlineBehaviorPaperList error " + e.getMessage());
        }
    }

    private void scrollToPosition(int p1, int p2) {
        ThemeLog.d(TAG, "scrollToPosition: p1 = " + p1 + " ;p2 = " + p2);
        // The outer list scrolls to the row and the adapter receives both indices; exposure is
        // reported right after.
        layoutManager.scrollToPosition(p1);
        adapter.setScrollToPosition(p1, p2);
        reportBehaviorExposeData();
    }

    public void reportBehaviorExposeData() {
        // Nothing is reported until both the tracker and the adapter exist.
        if (exposeHelper == null) {
            return;
        }
        if (adapter == null) {
            return;
        }
        exposeHelper.reportBehaviorExposeData(groupRecyclerView, adapter, fromPage);
    }

    private void syncBehaviorList(ThemeItem item, int op) {
        ThemeLog.d(TAG, "syncBehaviorList: " + op);
        // Change type 8 rebuilds everything with a fresh load task over behaviorApsList; type 1
        // removes one item in place; any other type is ignored.
        if (op == 8) {
            ThemeLog.d(TAG, "syncBehaviorList: complete");
            cancelBehaviorLoadTask();
            loadTask = new BehaviorDataLoadTask(behaviorApsList, this);
            ThreadManager.getInstance().postTask(loadTask, new String[]{""});
        } else if (op == 1) {
            ThemeLog.d(TAG, "syncBehaviorList: delete");
            // List rows are the same bean objects as in behaviorApsList, so removing from a row's
            // item list changes the bean held there too. Only the first item with the same inner
            // id, in the first group whose type matches, is removed.
            for (BehaviorApkDataBean behaviorType : behaviorList) {
                int behaviortype = item.getBehaviortype();
                if (behaviortype == behaviorType.getBehaviorType()) {
                    ArrayList<ThemeItem> mBehaviorItem20List = behaviorType
                            .getmBehaviorItem20List();
                    for (int i = 0; i < mBehaviorItem20List.size(); i++) {
                        if (mBehaviorItem20List.get(i).getInnerId() == item.getInnerId()) {
                            ThemeLog.d(TAG, "behaviortype " + behaviortype + ",innerId="
                                    + item.getInnerId() + " removed");
                            mBehaviorItem20List.remove(mBehaviorItem20List.get(i));
                            break;
                        }
                    }
                    break;
                }
            }
            // After the removal the adapter is rebound with the whole flattened list.
            adapter.setmBehaviorList(behaviorList);
            adapter.notifyDataSetChanged();
        }
    }

    private void cancelBehaviorLoadTask() {
        // The callback is cleared before cancelling so no result reaches this activity even if the
        // task is already finishing; cancel(true) asks for interruption and is skipped for a task
        // already cancelled.
        if (loadTask != null) {
            loadTask.resetCallback();
            if (!loadTask.isCancelled()) {
                loadTask.cancel(true);
            }
        }
    }

    public void setupViews() {
        loadingLayout = findViewById(R.id.search_loading_layout);
        // The loading view is shown and, at the end of this method, the RecyclerView hidden;
        // updateLocalData later swaps them.
        loadingLayout.setVisibility(View.VISIBLE);
        nestedScrollLayout = findViewById(R.id.nested_layout);
        groupRecyclerView = (RecyclerView) this.findViewById(R.id.behavior_group_recyclerview);
        adapter = new BehaviorGroupAdapter(this, behaviorState, fromPage);
        layoutManager = new LinearLayoutManager(this);
        groupRecyclerView.setLayoutManager(layoutManager);
        groupRecyclerView.setAdapter(adapter);
        groupRecyclerView.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(
                    View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                if (info != null) {
                    // The list reports a blank class name in its accessibility node info.
                    info.setClassName("");
                }
            }
        });
        footerView = findViewById(R.id.footer_view);
        footerView.setOneButtonLayout(getString(R.string.more_behavior_wallpaper));
        Button moreButton = footerView.getLeftButton();
        if (moreButton != null) {
            // On foldable devices the button text size and the footer height are set explicitly.
            if (FoldScreenUtils.foldAble) {
                moreButton.setTextSize(1 /* TypedValue.COMPLEX_UNIT_SP */, 16);
                ViewGroup.LayoutParams layoutParams = footerView.getLayoutParams();
                layoutParams.height = getResources().getDimensionPixelOffset(R.dimen.margin_60);
                footerView.setLayoutParams(layoutParams);
            }
            moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onMoreButtonClick(view);
                }
            });
            // With the online switch off the button becomes INVISIBLE: it keeps its space but is
            // neither shown nor tappable.
            if (!SharedPrefUtils.getOnlineSwitchState()) {
                moreButton.setVisibility(View.INVISIBLE);
            }
        }
        // The scroll listener reports exposure when a drag starts and toggles the divider under
        // the title.
        RecyclerViewScrollListener listener = new RecyclerViewScrollListener();
        groupRecyclerView.setOnScrollListener(listener);
        groupRecyclerView.setVisibility(View.GONE);
        titleDivBottomLine = findViewById(R.id.title_div_bottom_line);
    }

    private void onMoreButtonClick(View view) {
        // In basic service mode the agreement dialog is requested first and navigation waits for
        // its result in onDialogResult; otherwise the click is reported, the start path set and
        // the online list opened at once, the same three steps onDialogResult runs after
        // agreement.
        if (themeDialogManager != null && SharedPrefUtils.isBasicServiceType()) {
            themeDialogManager.requestUserAgreementDialog(userAgreementHelper);
        } else {
            VivoDataReporter.getInstance().reportBehaviorPageBtnClick(ThemeConstants.BEHAVIOR_WALLPAPER_MORE_BTN_NAME);
            ThemeUtils.setStartPath(2, "");
            goToOnlineBehaviorPaperList();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The list is rebound only when ScreenOrientationTracker reports a status change, not on every
        // configuration change.
        if (statusChangeHelper != null && statusChangeHelper.isStatusChange(this)) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void updateLocalData() {
        ThemeLog.d(TAG, "updateLocalData: ");
        // Runs as the load task's callback: swaps the loading view for the list and rebuilds
        // behaviorList in place.
        loadingLayout.setVisibility(View.GONE);
        groupRecyclerView.setVisibility(View.VISIBLE);
        behaviorList.clear();
        if (behaviorApsList != null) {
            // Each apk yields two rows: a new name row carrying only its type name, then the apk
            // bean itself marked as a list row, so behaviorList is always twice the size of
            // behaviorApsList.
            for (BehaviorApkDataBean item : behaviorApsList) {
                BehaviorApkDataBean data = new BehaviorApkDataBean();
                data.behaviortypeName = item.behaviortypeName;
                data.groupType = BehaviorApkDataBean.NAME_TYPE;
                behaviorList.add(data);
                item.groupType = BehaviorApkDataBean.LIST_TYPE;
                behaviorList.add(item);
            }
        }
        // The position lookup needs the rebuilt rows, so it follows the loop.
        findFixedPosition();
        adapter.setmBehaviorList(behaviorList);
        adapter.notifyDataSetChanged();
        // Scrolling happens only when the item in use is not at row 0, child 0; the 300 ms delay
        // on a Handler of the calling thread's looper gives the rebind time before the scroll.
        if (groupPosition != 0 || childPosition != 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollToPosition(groupPosition, childPosition);
                }
            }, 300);
        }
    }

    @Override
    public void onDialogResult(ThemeDialogManager.DialogResult result) {
        // Continuing from the user instructions or agreeing in the permission dialog completes the
        // deferred more-button action.
        if (result == ThemeDialogManager.DialogResult.USERINSTRUCTION_CONTINUE || result == ThemeDialogManager.DialogResult.PERMISSION_AGREE) {
            VivoDataReporter.getInstance().reportBehaviorPageBtnClick(ThemeConstants.BEHAVIOR_WALLPAPER_MORE_BTN_NAME);
            ThemeUtils.setStartPath(2, "");
            goToOnlineBehaviorPaperList();
        } else if (result == ThemeDialogManager.DialogResult.PERMISSION_KNOW) {
            themeDialogManager.requestUserAgreementDialog(userAgreementHelper);
        } else if (result == ThemeDialogManager.DialogResult.RECOVER_INSTALL) {
            // Passes the apk path under system/custom to PackageInstallUtils.quickInstall, then
            // closes every activity tracked by ThemeApp.
            PackageInstallUtils.quickInstall(this, "system/custom/app/BBKTheme/BBKTheme.apk", false);
            ThemeApp.getInstance().clearAllActivity();
        }
    }

    @Override
    public void onSpanClick(View widget) {
        // A span tap in the agreement dialog replaces that dialog with the user instructions
        // dialog.
        themeDialogManager.hideUserAgreementDialog();
        themeDialogManager.showUserInstructionsNewDialog();
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleResChangedEvent(ResChangedEventMessage message) {
        ThemeLog.d(TAG, "onHandleResChangedEvent in BehaviorWallpaperListActivity");
        ThemeItem item = message.getItem();
        if (item == null) {
            return;
        }
        syncBehaviorList(item, message.getChangedType());
    }

    private class RecyclerViewScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            ThemeLog.d(TAG, " onScrollStateChanged: newState = " + newState);
            // Exposure is reported each time a drag starts.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                reportBehaviorExposeData();
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            LinearLayoutManager layoutManager = (LinearLayoutManager) groupRecyclerView.getLayoutManager();
            // The divider under the title is hidden only while row 0 is the first visible row; an
            // empty list gives NO_POSITION, which shows it.
            int firstPosition = layoutManager.findFirstVisibleItemPosition();
            if (firstPosition == 0) {
                titleDivBottomLine.setVisibility(View.GONE);
            } else {
                titleDivBottomLine.setVisibility(View.VISIBLE);
            }
        }
    }
}
