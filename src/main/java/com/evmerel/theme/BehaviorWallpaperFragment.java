/*
 * Shows behavior wallpapers in a grid, marks the one currently applied and reports which items are
 * on screen. Data arrives through a ViewModel's LiveData observed in startLoadData. Each delivery
 * replaces mBehaviorList, recomputes usage flags against curWallpaperItem (rebuilt in onResume
 * from the current behavior state), groups the list and hands it to the adapter. Resource-changed
 * events either move the applied marker or notify single rows. The locale is kept in static fields
 * shared by every instance, so a language switch seen in onConfigurationChanged triggers a reload,
 * and onResume posts a delayed message whose handler runs exposure reporting.
 */
package com.evmerel.theme;

import layout.ColumnUtils;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.evmerel.theme.DataGather.VivoDataReporterOverseas;
import com.evmerel.theme.behavior.BehaviorWallpaperViewModel;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.recyclerview.ResRecyclerViewAdapter;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.wallpaper.behavior.protocol.BehaviorStateBean;
import com.evmerel.theme.wallpaper.behavior.protocol.BehaviorWallpaperUtilsV20;
import com.evmerel.theme.widget.ResBannerLayout;
import com.evmerel.theme.widget.component.ResListGridDecoration;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.util.LogUtils2;
import com.evmerel.theme.utils.MaterialYouUtils;

import com.evmerel.theme.event.ResChangedEvent;

import expose.ExposeUtils;

public class BehaviorWallpaperFragment extends ResListFragment{
    private static final String TAG = "BehaviorWallpaperFragment";

    private GridLayoutManager gridLayoutManager;
    ThemeItem curWallpaperItem;

    /**
     * The default and responsive column counts are passed together to ColumnUtils, which picks the
     * span count from the recycler view.
     */
    public static final int DEFAULT_BEHAVIOR_ITEM_COLUM = 1;
    public static final int RESPONSE_BEHAVIOR_ITEM_COLUM = 2;
    /**
     * Static so it outlives fragment recreation; while it is empty, initLocale treats the locale
     * as changed.
     */
    public static String mCurrentLocale = "";
    public static boolean isLocaleChange = false;
    boolean needRefresh = false;

    private MutableLiveData<List<ThemeItem>> behaviorWallpaperMutableLiveData;
    private BehaviorWallpaperViewModel listModle;

    /**
     * Replaced wholesale by each LiveData delivery; updateApply and isItemChanged read and flag
     * items in this same list.
     */
    private List<ThemeItem> mBehaviorList = new ArrayList<>();

    @Override
    protected void handResChangedEvent(ResChangedEvent eventMessage){
        ThemeItem localItem = eventMessage.getItem();
        if (localItem == null) {
            return;
        }
        // Type 16 only moves the applied marker, while other types first ask isItemChanged whether
        // the item affects mBehaviorList, and type 1 is then sent with the removal message.
        if (eventMessage.getChangedType() == 16) {
            updateApply(localItem);
        } else {
            boolean isListChanged = isItemChanged(mBehaviorList, localItem, eventMessage);
            if (isListChanged) {
                if (eventMessage.getChangedType() == 1) {
                    startNotifyRecycleView(localItem, isListChanged, MSG_BEHAVIOR_REMOVED_WHAT);
                } else {
                    startNotifyRecycleView(localItem, isListChanged);
                }
            }
        }
    }

    @Override
    protected void initListView() {
        super.initListView();
        // The adapter must exist before setupViews adds the header view to it.
        mAdapter = new ResRecyclerViewAdapter(recyclerView, resListInfo.resType,
                resListInfo.listType, false, resListInfo.subListType);
        mAdapter.setIsFromSettings(resListInfo.fromSetting);
        gridLayoutManager = new GridLayoutManager(getContext(),
                ColumnUtils.getRecyclerViewColum(recyclerView, DEFAULT_BEHAVIOR_ITEM_COLUM, RESPONSE_BEHAVIOR_ITEM_COLUM));
        recyclerView.setLayoutManager(gridLayoutManager);

        recyclerView.addItemDecoration(new ResListGridDecoration(context,resListInfo.resType));
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * The handler holds the fragment only weakly, so a pending delayed message does not keep a
     * destroyed fragment reachable, and handleMessage drops messages once it has been collected.
     */
    private WeakHandler mWeakHandler = new WeakHandler(this);

    protected static class WeakHandler extends Handler {
        private WeakReference<BehaviorWallpaperFragment> fragmentRef = null;

        private WeakHandler(BehaviorWallpaperFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            BehaviorWallpaperFragment behaviorWallpaperFragment = fragmentRef.get();
            if (behaviorWallpaperFragment == null) {
                return;
            }
            behaviorWallpaperFragment.handleMsg(msg);
        }
    }

    private void handleMsg(Message msg){
        if (msg.what == MSG_REPORT_RESOURCE_WHAT) {
            reportOverseas();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Runs only when the asset-paths configuration changed and Material You is enabled; it
        // redraws just the rows in use or needing a style download, not the whole list.
        if(ThemeUtils.isAssetsPathsConfigChanged(newConfig) && MaterialYouUtils.isMaterialYouEnable(context)){
            LogUtils2.d(TAG, "onConfigurationChanged");
            ArrayList<ThemeItem> tempList = mAdapter.getThemeList();
            for (int i = 0; i < tempList.size(); i++) {
                ThemeItem item = tempList.get(i);
                if (item.getUsage()  || item.isNeedDownloadStyle()) {  //处于使用中 或者 需要下载样式都需要刷新item
                    mAdapter.notifyResItemChanged(i);
                }
            }
        }
        // If the locale changed, an existing ViewModel is asked to fetch again, otherwise loading
        // starts from scratch.
        initLocale();
        if (isLocaleChange) {
            if (listModle != null) {
                listModle.getBehaviorWallpaperViewData();
            } else {
                startLoadData();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        initLocale();
    }

    private void initLocale() {
        // For example, a stored "en" against a current "fr" gives true, and the first call, with
        // the field still empty, always counts as a change.
        if (!TextUtils.isEmpty(mCurrentLocale)) {
            isLocaleChange = !mCurrentLocale.equals(ThemeUtils.getLanguageFoldName());
        } else {
            isLocaleChange = true;
        }
        mCurrentLocale = ThemeUtils.getLanguageFoldName();
        LogUtils2.d(TAG, "mCurrentLocale is " + mCurrentLocale + ", isLocaleChange is " + isLocaleChange);
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        mAdapter.addHeaderView(headerSpace);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read on each resume so usage flags follow what was applied elsewhere; a null state or
        // null common part clears curWallpaperItem, so no item is marked in use.
        BehaviorStateBean bean = BehaviorWallpaperUtilsV20.getInstance().getCurrentState(true, null);
        if (bean != null && bean.common != null) {
            curWallpaperItem = new ThemeItem();
            curWallpaperItem.setBehaviortype(bean.common.behaviorType);
            curWallpaperItem.setInnerId(bean.common.innerId);
            curWallpaperItem.setCategory(13);
            LogUtils2.d(TAG, "initData innerid " + bean.common.innerId + ",behaviortype=" + bean.common.behaviorType);
        }
        else {
            curWallpaperItem = null;
        }
        VivoDataReporterOverseas.getInstance().reportLocalPageExpose(13, ThemeApp.state);
        // Exposure reporting runs one second later through the weak handler, after the list has
        // had time to lay out.
        mWeakHandler.sendEmptyMessageDelayed(MSG_REPORT_RESOURCE_WHAT, 1000);

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected void startLoadData() {
        needRefresh = false;
        LogUtils2.d(TAG, "startLoadData ");
        if (ThemeUtils.M) {
            // When the flag is set, any list held by behaviorWallpaperMutableLiveData is emptied
            // and the flag reset, so this happens once per setting.
            if (behaviorWallpaperMutableLiveData != null && behaviorWallpaperMutableLiveData.getValue() != null) {
                behaviorWallpaperMutableLiveData.getValue().clear();
            }
            ThemeUtils.M = false;
        }
        // A provider scoped to this fragment returns the same ViewModel across configuration
        // changes, and observing with the view lifecycle owner stops updates once the view is
        // destroyed.
        listModle = new ViewModelProvider(this).get(BehaviorWallpaperViewModel.class);
        listModle.getBehaviorWallpaperLiveData().observe(getViewLifecycleOwner(), behaviorWallpaperVo -> {
            LogUtils2.d(TAG,"onChanged: behaviorWallpaperVo = " + (behaviorWallpaperVo == null ? "null" : behaviorWallpaperVo.size()));
            updateBehaviorWallpaperList(behaviorWallpaperVo);
        });
    }

    private void updateBehaviorWallpaperList(List<ThemeItem> list) {
        LogUtils2.d(TAG, "updateBehaviorWallpaperList = " + (list == null ? 0 : list.size()));
        mBehaviorList = list;

        for (ThemeItem i : mBehaviorList) {
            if (curWallpaperItem != null) {
                // An item is in use only if both innerId and behavior type match; innerId 5 with
                // type 2 against a current innerId 5 with type 3 stays unused.
                i.setUsage(i.getInnerId() == curWallpaperItem.getInnerId() && i.getBehaviortype() == curWallpaperItem.getBehaviortype());
            } else {
                i.setUsage(false);
            }
        }
        // Grouping is done by the ViewModel on the flagged list; a null or empty result shows the
        // empty layout with empty type 15 and hides the grid.
        ArrayList<ThemeItem> tmpList = listModle.divideGroup(mBehaviorList);
        if (mLoadingLayout != null && context != null) {
            mLoadingLayout.setVisibility(View.GONE);
        }
        if (tmpList == null || tmpList.size() == 0) {
            resListInfo.emptyListType = 15;
            setEmptyText(false, false);
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            return;
        }
        // The grid is made visible again because an earlier empty result may have hidden it.
        recyclerView.setVisibility(View.VISIBLE);
        mAdapter.setThemeList(tmpList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void reportOverseas() {
        if (gridLayoutManager != null) {//列表初始化后才打点
            if (mExposeUtils == null) {
                mExposeUtils = new ExposeUtils();
            }
            mExposeUtils.setDataSource(mAdapter.getThemeList(), mGatherInfo.cfrom, 13);
            // The current map is cleared first, so only items visible right now go into the report
            // string.
            mExposeUtils.getCurMap(13, -1).clear();
            // Must run after setDataSource so the recorded positions map onto the adapter's
            // current list.
            recordResListExpose();
            String reportStr = mExposeUtils.getDateJsonFromMap("", mExposeUtils.getCurMap(13, -1));
            if (!TextUtils.isEmpty(reportStr)) {
                VivoDataReporterOverseas.getInstance().reportLocalResourceExpose(reportStr, ThemeApp.state);
            }
        }

    }

    private void recordResListExpose() {
        // An item counts as exposed when more than half of it is visible, and a banner in the
        // first position counts regardless of its share.
        int firstPos = gridLayoutManager.findFirstVisibleItemPosition();
        int lastPos = gridLayoutManager.findLastVisibleItemPosition();
        View firstView = gridLayoutManager.findViewByPosition(firstPos);
        View lastView = gridLayoutManager.findViewByPosition(lastPos);

        boolean isFirstVisible = true;
        if (!(firstView instanceof ResBannerLayout)) {
            isFirstVisible = (ThemeUtils.getVisibilityPercents(firstView) > 0.5);
        }

        int visibleFirst = isFirstVisible ? firstPos : firstPos - 1;
        int visibleLast = lastPos;
        // For example, if the last position is 8 and only 30 percent of it shows, the range ends
        // at 7.
        boolean isLastVisible = (ThemeUtils.getVisibilityPercents(lastView) > 0.5);
        if (!isLastVisible) {
            visibleLast--;
        }

        mExposeUtils.recordResListStat(13, visibleFirst, visibleLast, resListInfo.jumpSource);
    }

    /**
     * Android recreates fragments through a public no-argument constructor, so this one must stay.
     */
    public BehaviorWallpaperFragment() {
    }

    /**
     * Passes list settings such as resource and list type to the base class, which initListView
     * and reporting read.
     */
    public BehaviorWallpaperFragment(ResListUtils.ResListInfo resListInfo) {
        super(resListInfo);

    }

    /**
     * Returns the live list the fragment works on, not a copy.
     */
    public List<ThemeItem> getBehaviorList() {
        return mBehaviorList;
    }


    /**
     * Walks the whole list, clears usage on any flagged item that does not equal pItem and sets it
     * on the one that does, notifying each changed row; equality comes from ThemeItem.equals.
     */
    public void updateApply(ThemeItem pItem) {
        boolean ret = false;
        for (ThemeItem item : mBehaviorList) {
            if (item.getUsage()) {
                if (!item.equals(pItem)) {
                    item.setUsage(false);
                    ret = true;
                    startNotifyRecycleView(item, ret);
                }
            } else {
                if (item.equals(pItem)) {
                    item.setUsage(true);
                    ret = true;
                    startNotifyRecycleView(item, ret);
                }
            }
        }
    }

}
