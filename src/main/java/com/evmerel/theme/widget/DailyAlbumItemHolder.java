/*
 * Shows a daily album card in a RecyclerView: a title, a tab strip with one tab per album and a
 * ViewPager of that album's theme items. Album contents are fetched one tab at a time by
 * GetAlbumListTask and cached by tab index in mapTheme, and each album's first item supplies the
 * dominant colour used to tint the card, title and tab decorations. The pager and tabs are built
 * once the first tab's data arrives; later page selections either reuse the cache or start another
 * fetch. Network changes, resource-change events and expose callbacks all act on the currently
 * selected tab held in itemPosition.
 */
package com.evmerel.theme.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.format.DrawableLoader;
import app.eventbus.EventBusHelper;
import org.greenrobot.eventbus.Subscribe;
import com.evmerel.theme.DataGather.DataExposeUtils;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.ViewItemVo;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.recyclerview.AlbumListAdapter;
import com.evmerel.theme.recyclerview.BuriedPointListener;
import com.evmerel.theme.richui.R;
import com.evmerel.theme.task.GetAlbumListTask;
import com.evmerel.theme.utils.ThemeColorUtils;
import com.evmerel.theme.utils.ConnectivityMonitor;
import com.evmerel.theme.utils.NetworkChangeListener2;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeUtilsHelperImpl;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.TypefaceUtils;
import com.evmerel.theme.utils.requestAI.RequestAiItem;
import com.google.android.material.tabs.TabLayout;

import reporting.ExposeReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

public class DailyAlbumItemHolder extends RecyclerView.ViewHolder implements ViewPager.OnPageChangeListener, BuriedPointListener,
        NetworkChangeListener2, ExposeReporter {

    public interface UpDateCallback {
        void updateDownloadInfo(ResChangedEventMessage msg);
    }

    private Context mContext;
    private View mRootView;
    private TextView mAlbumName;
    private TabLayout mTabAlbum;
    private ViewPager mAlbumViewPager;
    private View mViewBran;
    private View mAlbumViewBack;
    private GetAlbumListTask mGetPreviewRelateTask;
    private ResListUtils.ResListInfo resListInfo;
    private AlbumListAdapter viewPagerAdapter;
    /**
     * Theme items per tab index, filled by fetch callbacks and cleared on each updateLayout; a
     * missing key means that tab has not been fetched yet.
     */
    private Map<Integer, ArrayList<ThemeItem>> mapTheme = new HashMap<Integer, ArrayList<ThemeItem>>();
    /**
     * Album list for the card; the adapter is built on this same list, so removals here change
     * what the pager shows.
     */
    private ArrayList<ViewItemVo> dailyTabList;
    private List<TabLayout.Tab> viewTabList = new ArrayList<>();
    /**
     * Holds three views per tab (line, stars, end) in tab order, so setTabLine can recolour every
     * tab's decoration in one pass.
     */
    private List<View> tabLineBackgroundList = new ArrayList<>();
    /**
     * Index of the currently selected tab, used by reloads, reports and event handling.
     */
    private int itemPosition = 0;
    /**
     * Per tab, the first item's thumb dominant colour and preview A dominant colour; only the
     * first value is used for tinting.
     */
    private Map<Integer, int[]> componentColor = new HashMap<>();
    private String defaultColor = ThemeColorUtils.DEFAULT_COLOR_KEY;
    /**
     * Holder position passed to the adapter and used as the card position in reports.
     */
    private int viewHolderPosition = -1;
    private ConnectivityMonitor mResPreviewDownloadManager = null;
    /**
     * Set on the first expose report; after that, every tab selection that has colours also
     * triggers a delayed report.
     */
    private boolean showDisplay = false;
    private boolean isImplement = true;

    public DailyAlbumItemHolder(View itemView) {
        super(itemView);
        mRootView = itemView;
        mContext = mRootView.getContext();
        mAlbumName = mRootView.findViewById(R.id.album_name);
        mTabAlbum = mRootView.findViewById(R.id.tab_album);
        mAlbumViewPager = mRootView.findViewById(R.id.album_viewpager);
        mViewBran = mRootView.findViewById(R.id.view_bran);
        mAlbumViewBack = mRootView.findViewById(R.id.album_view_back);
        // Leaves 50 px between pages so neighbouring albums stay visually apart.
        mAlbumViewPager.setPageMargin(50);
        ThemeUtils.setNightMode(mAlbumViewBack, 0);
        ThemeUtils.setNightMode(mViewBran, 0);

        // Tint with the default colour until an album's own dominant colour is known.
        setComponentBackground(mAlbumViewBack, defaultColor);
        setComponentTabMask(mViewBran, defaultColor);
        setComponentTitle(mAlbumName, defaultColor);

        // The field starts null, so a monitor is always created here; it calls back into
        // onNetworkChange.
        if (mResPreviewDownloadManager == null) {
            mResPreviewDownloadManager = new ConnectivityMonitor(this);
        }
        TypefaceUtils.setTypeface(mAlbumName, 85);
    }

    public static View inflateView(ViewGroup container) {
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        View itemView = inflater.inflate(R.layout.res_album_item_layout, container, false);
        return itemView;
    }

    /**
     * Requests the items of the album at position, unless position is past the end of dataList, in
     * which case nothing happens. Results arrive through the callbacks set on the task.
     */
    private void loadData(final ArrayList<ViewItemVo> dataList, final int position) {
        RequestAiItem requestAiItem = new RequestAiItem(true);
        if (dataList.size() - 1 >= position) {
            String[] params;
            String param = ThemeUriUtils.getInstance().getAlbumRelateUri(dataList.get(position).getAlbumId(), dataList.get(position).getRelationType());
            params = new String[]{param};
            mGetPreviewRelateTask = new GetAlbumListTask(dataList.get(position).getAlbumId(), requestAiItem);
            ThreadManager.getInstance().postTask(mGetPreviewRelateTask, params);
            mGetPreviewRelateTask.setCallbacks(new GetAlbumListTask.Callbacks() {
                @Override
                public void updateRelateInfo(final ArrayList<ThemeItem> mData) {
                    // The first tab's result builds the tabs and pager, but only while nothing is
                    // cached yet.
                    if (0 == position && mapTheme.size() == 0) {
                        setTabLayoutViewPagerData(dataList);
                    }
                    // Empty results are not cached, so selecting that tab later fetches it again.
                    if (mData.size() >= 1) mapTheme.put(position, mData);
                    if (mData.size() >= 1) {
                        // For example, a first item with thumb dominant A and preview dominant B
                        // stores {A, B} for this tab; setBackColor then tints with A.
                        componentColor.put(position, new int[]{mData.get(0).getThumbDominant(), mData.get(0).getPreviewADominant()});
                        setBackColor(position);
                    }
                    // Once every album is cached, the entry is written even when empty, the page
                    // is refreshed and the task is released through destroy.
                    if (mapTheme.size() == dataList.size()) {
                        mapTheme.put(position, mData);
                        viewPagerAdapter.refreshData(mapTheme.get(position), position);
                        destroy();
                    } else {
                        if (viewPagerAdapter != null) {
                            viewPagerAdapter.refreshData(mapTheme.get(position), position);
                        } else {
                            // A later tab can answer before the pager exists, and then it builds
                            // it.
                            setTabLayoutViewPagerData(dataList);
                        }
                    }
                }

                @Override
                public void updateListIsEmpty(int albumId) {
                    // Called on the task's worker thread. The pager's adapter shares dailyTabList, so the
                    // album is dropped on the main thread and a pager already built is built again.
                    ThemeApp.getInstance().getHandler().post(() -> {
                    if (dailyTabList != null) {
                        for (int i = dailyTabList.size() - 1; i >= 0; i--) {
                            if (dailyTabList.get(i).getAlbumId() == albumId) {
                                dailyTabList.remove(i);
                            }
                        }
                        if (viewPagerAdapter != null) {
                            setTabLayoutViewPagerData(dailyTabList);
                        }
                        // Reloads the selected tab; if removals left itemPosition past the end of
                        // the list, loadData does nothing.
                        loadData(dailyTabList, itemPosition);
                    }
                    });
                }
            });
        }
    }

    /**
     * Marks the tab as selected, then tints the card background, tab mask and title with the tab's
     * cached dominant colour; with no colour cached, only the tab state changes.
     */
    private void setBackColor(int position) {
        tabState(viewTabList, position);
        if (componentColor == null || componentColor.size() < 1) return;
        int[] componentC = componentColor.get(position);
        if (componentC == null || componentC.length < 2) return;
        setComponentBackground(mAlbumViewBack, componentC[0] + "");
        setComponentTabMask(mViewBran, componentC[0] + "");
        setComponentTitle(mAlbumName, componentC[0] + "");
    }

    /**
     * Builds the tab strip and pager for dataList. The adapter is created only on the first call,
     * and later calls reuse it and rebuild only the tabs.
     */
    private void setTabLayoutViewPagerData(ArrayList<ViewItemVo> dataList) {
        if (viewPagerAdapter == null) {
            viewPagerAdapter = new AlbumListAdapter(dataList, mContext, resListInfo, viewHolderPosition);
        }
        viewPagerAdapter.setOnClickItemBuriedPoint(this);
        mAlbumViewPager.setAdapter(viewPagerAdapter);
        // setupWithViewPager fills the strip from the adapter's page titles; removeAllTabs below
        // clears them so the custom tabs built in the loop replace them.
        mTabAlbum.setupWithViewPager(mAlbumViewPager);
        // Each call adds this listener again.
        mAlbumViewPager.addOnPageChangeListener(this);
        mTabAlbum.removeAllTabs();

        viewTabList.clear();
        tabLineBackgroundList.clear();
        for (int i = 0; i < dataList.size(); i++) {
            ViewItemVo mViewItemVo = dataList.get(i);
            TabLayout.Tab mTab = mTabAlbum.newTab();
            View tabView = View.inflate(mContext, R.layout.album_tab_item_layout, null);
            mTab.setCustomView(tabView);
            TextView mTvTitle = tabView.findViewById(R.id.tvtitle);
            mTvTitle.setText(mViewItemVo.getAlbumName());
            ThemeUtils.setNightMode(mTvTitle, 0);
            TextView mTvData = tabView.findViewById(R.id.tv_data);
            mTvData.setText(DataExposeUtils.getCurrentTime(mViewItemVo.getStartDate()));
            ThemeUtils.setNightMode(mTvData, 0);
            View tabLineBackground = tabView.findViewById(R.id.tab_line);
            View starsView = tabView.findViewById(R.id.stars_view);
            View originView = tabView.findViewById(R.id.origin_view);
            View endView = tabView.findViewById(R.id.end_view);
            RelativeLayout.LayoutParams paramsTabLineBackground = (RelativeLayout.LayoutParams) tabLineBackground.getLayoutParams();
            RelativeLayout.LayoutParams paramsOriginView = (RelativeLayout.LayoutParams) originView.getLayoutParams();
            // With several albums, the first tab hides its leading stars and gets a narrower,
            // shifted line, and the last tab drops its right margin and trailing end view. A
            // single album hides all three decorations.
            if (dataList.size() != 1) {
                if (i == 0) {
                    starsView.setVisibility(View.INVISIBLE);
                    paramsTabLineBackground.width = mContext.getResources().getDimensionPixelSize(R.dimen.margin_9);
                    paramsTabLineBackground.leftMargin = mContext.getResources().getDimensionPixelSize(R.dimen.margin_2);
                    paramsOriginView.leftMargin = mContext.getResources().getDimensionPixelSize(R.dimen.margin_1);
                    originView.setLayoutParams(paramsOriginView);
                    tabLineBackground.setLayoutParams(paramsTabLineBackground);
                } else if (i == dataList.size() - 1) {
                    paramsTabLineBackground.rightMargin = 0;
                    tabLineBackground.setLayoutParams(paramsTabLineBackground);
                    endView.setVisibility(View.INVISIBLE);
                }
            } else {
                tabLineBackground.setVisibility(View.INVISIBLE);
                starsView.setVisibility(View.INVISIBLE);
                endView.setVisibility(View.INVISIBLE);
            }
            mTabAlbum.addTab(mTab);

            // viewTabList and the three decoration views stay in the same tab order, which
            // tabState and setTabLine rely on.
            viewTabList.add(mTab);
            tabLineBackgroundList.add(tabLineBackground);
            tabLineBackgroundList.add(starsView);
            tabLineBackgroundList.add(endView);
        }
        // Keeps every album page alive, so switching tabs does not rebuild pages.
        mAlbumViewPager.setOffscreenPageLimit(viewTabList.size());
        tabState(viewTabList, 0);
        mAlbumViewPager.setCurrentItem(0);
        // Shows tab 0 with whatever is cached for it, which may be null if the first fetch
        // returned no items.
        viewPagerAdapter.refreshData(mapTheme.get(0), 0);
    }

    /**
     * Restyles all tabs for a selection at position, and returns early when position is past the
     * list. The selected tab keeps full alpha and, if it has a colour, gets the larger margin_8
     * square indicator tinted with it. All other tabs fade to 0.4 alpha and, when that colour
     * exists, get the smaller unselected indicator tinted with the selected album's colour, not
     * their own.
     */
    private void tabState(List<TabLayout.Tab> viewTabList, int position) {
        if (viewTabList == null || viewTabList.size() - 1 < position) return;
        TabLayout.Tab tab = viewTabList.get(position);
        if (tab != null) {
            try {
                View originView = tab.getCustomView().findViewById(R.id.origin_view);
                TextView tvtitle = tab.getCustomView().findViewById(R.id.tvtitle);
                TextView mTvData = tab.getCustomView().findViewById(R.id.tv_data);
                if (componentColor != null && componentColor.size() >= 1) {
                    int[] componentC = componentColor.get(position);
                    if (componentC != null && componentC.length >= 2) {
                        RelativeLayout.LayoutParams paramsOriginView = (RelativeLayout.LayoutParams) originView.getLayoutParams();
                        paramsOriginView.width = mContext.getResources().getDimensionPixelSize(R.dimen.margin_8);
                        paramsOriginView.height = mContext.getResources().getDimensionPixelSize(R.dimen.margin_8);
                        originView.setBackground(tabSelected(componentC[0] + ""));
                        originView.setLayoutParams(paramsOriginView);
                        setTabLine(componentC[0] + "");
                        if (showDisplay) {
                            // Exposure is reported only after reportExposeData has run once.
                            viewPagerAdapter.delayedReporting(itemPosition);
                        }
                    }
                }
                tvtitle.setAlpha(1);
                mTvData.setAlpha(1);
                for (int i = 0; i < viewTabList.size(); i++) {
                    if (i != position) {
                        TabLayout.Tab tabNoSelected = viewTabList.get(i);
                        originView = tabNoSelected.getCustomView().findViewById(R.id.origin_view);
                        tvtitle = tabNoSelected.getCustomView().findViewById(R.id.tvtitle);
                        mTvData = tabNoSelected.getCustomView().findViewById(R.id.tv_data);
                        tvtitle.setAlpha(0.4f);
                        mTvData.setAlpha(0.4f);
                        if (componentColor == null || componentColor.size() < 1) continue;
                        int[] componentC = componentColor.get(position);
                        if (componentC == null || componentC.length < 2) continue;
                        RelativeLayout.LayoutParams paramsOriginView = (RelativeLayout.LayoutParams) originView.getLayoutParams();
                        paramsOriginView.bottomMargin = 0;
                        paramsOriginView.width = mContext.getResources().getDimensionPixelSize(R.dimen.margin_6);
                        paramsOriginView.height = mContext.getResources().getDimensionPixelSize(R.dimen.margin_5);
                        originView.setBackground(tabIsNotSelected(componentC[0] + ""));
                        originView.setLayoutParams(paramsOriginView);
                    }
                }
            } catch (Exception e) {
                e.getLocalizedMessage();
            }
        }
    }

    @Override
    public void buriedPoint(int position, ThemeItem mThemeItem) {
        if (viewTabList == null && dailyTabList == null) {
            return;
        }
        try {
            TabLayout.Tab tabNoSelected = viewTabList.get(itemPosition);
            if (tabNoSelected != null) {
                TextView tvtitle = tabNoSelected.getCustomView().findViewById(R.id.tvtitle);
                VivoDataReporter.getInstance().reportDiscoverComponentResourcesDailyExpose(false, resListInfo.resType, viewHolderPosition, tvtitle.getText().toString(), itemPosition + 1, position + 1, mThemeItem.getCategory(), mThemeItem.getResId());
            }
        } catch (Exception e) {
            e.getLocalizedMessage();
        }

    }

    /**
     * Detaches the callbacks before cancelling, so a cancelled task no longer updates this holder.
     * The field is cleared, so a repeated call does nothing.
     */
    public void destroy() {
        if (mGetPreviewRelateTask != null) {
            mGetPreviewRelateTask.realeaseCallBack();
            if (!mGetPreviewRelateTask.isCancelled()) {
                mGetPreviewRelateTask.cancel(true);
            }
            mGetPreviewRelateTask = null;
        }
    }

    @Override
    public void onMobileConnectedToast(String content) {
    }

    @Override
    public void onNetworkChange(int networkState, int dataState) {
        loadData(dailyTabList, itemPosition);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        this.itemPosition = position;
        if (mapTheme == null) return;
        if (!mapTheme.keySet().contains(position)) {
            loadData(dailyTabList, position);
        } else {
            if (viewPagerAdapter != null) {
                viewPagerAdapter.refreshData(mapTheme.get(position), position);
                setBackColor(position);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Binds a new album list to this holder and clears the cache. After the clear and the empty
     * check above, the first branch is never taken, so each call starts a fresh fetch of tab 0.
     */
    public void updateLayout(ArrayList<ViewItemVo> dataList, ResListUtils.ResListInfo posInfo, int holder) {
        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        mapTheme.clear();
        dailyTabList = dataList;
        resListInfo = posInfo;
        viewHolderPosition = holder;
        mAlbumName.setText(((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getDailyAlbumStrId());
        if (dataList.isEmpty() || !mapTheme.isEmpty()) {
            if (viewPagerAdapter != null) {
                viewPagerAdapter.refreshData(mapTheme.get(itemPosition), (int) itemPosition);
            }
        } else {
            loadData(dataList, 0);
        }
    }

    /**
     * Applies a gradient from the given colour to the card background and keeps the view at 0.8
     * alpha.
     */
    public void setComponentBackground(View view, String themeColor) {
        ThemeColorUtils.newInstance().getTowColorGradientColor(view, themeColor, 0, 1,
                1, true,
                12);
        view.setAlpha(0.8f);
    }

    public void setComponentTabMask(View view, String themeColor) {
        ThemeColorUtils.newInstance().getTowColorGradientColorRightLeft(view, themeColor, 0, 0.7f, 0,
                false,
                10);
    }

    /**
     * Colours the title text, gives it a gradient background and sets that background's alpha to
     * 80 out of 255.
     */
    public void setComponentTitle(View view, String themeColor) {
        ThemeColorUtils.newInstance().setTextColor((TextView) view, themeColor, 2, 1);
        ThemeColorUtils.newInstance().getTowColorGradientColor(view, themeColor, 2, 1.0f, 0,
                true,
                10, 10, 0, 0, 0, 0, 0, 0);
        Drawable mBackdrop = view.getBackground();
        mBackdrop.setAlpha(80);
        view.setBackground(mBackdrop);
    }

    public void setAboutTheComponentLine(String themeColor) {
    }

    /**
     * Applies the same faint gradient to every tab's line, stars and end view, not only the
     * selected tab's.
     */
    public void setTabLine(String themeColor) {
        if (tabLineBackgroundList == null || tabLineBackgroundList.size() < 1) return;
        for (int i = 0; i < tabLineBackgroundList.size(); i++) {
            ThemeColorUtils.newInstance().getOneColorGradientColor(tabLineBackgroundList.get(i), themeColor, 2, 0.1f,
                    10);
        }
    }

    /**
     * mutate() gives this drawable its own state, so the tint does not carry over to other uses of
     * the same resource. Unselected indicators are tinted at 0.8 strength and selected ones at
     * full strength.
     */
    public Drawable tabIsNotSelected(String themeColor) {
        Drawable mIndicatorDrawable = DrawableLoader.getDrawable(mContext, R.drawable.ic_unchecked_every_day).mutate();
        mIndicatorDrawable.setTint(ThemeColorUtils.newInstance().getPureColors(themeColor, 2, 0.8f));
        return mIndicatorDrawable;
    }

    public Drawable tabSelected(String themeColor) {
        Drawable mIndicatorDrawable = DrawableLoader.getDrawable(mContext, R.drawable.ic_diamonds_found_every_day).mutate();
        mIndicatorDrawable.setTint(ThemeColorUtils.newInstance().getPureColors(themeColor, 2, 1));
        return mIndicatorDrawable;
    }

    /**
     * Both calls check isRegistered first, so repeated calls do not register or unregister this
     * holder twice.
     */
    public void unregisterEventBus() {
        if (EventBusHelper.getDefault().isRegistered(this)) {
            EventBusHelper.getDefault().unregister(this);
        }
    }

    public void registerEventBus() {
        if (!EventBusHelper.getDefault().isRegistered(this)) {
            EventBusHelper.getDefault().register(this);
        }
    }

    /**
     * Runs on the main thread. It applies resource state changes to the items of the selected tab
     * only, and ignores events this list type does not handle.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleResChangedEvent(final ResChangedEventMessage msg) {
        if (msg == null || resListInfo == null) {
            return;
        }

        if (!ResChangedEventMessage.needHandleResChangedEvent(msg.getChangedType(),
                resListInfo.resType, resListInfo.listType)) {
            return;
        }

        // Changes of type 10 are ignored entirely. Inside this branch the type is never 10, so
        // needDelay is always true and the adapter receives 1.
        if (msg.getChangedType() != 10) {
            final ArrayList<ThemeItem> themeItems = mapTheme.get(itemPosition);
            if (themeItems == null || themeItems.isEmpty()) {
                return;
            }
            ResChangedEventMessage.syncListWithChanged(msg, themeItems, new ResChangedEventMessage.DailyDiscoveryListChangedCallback() {
                @Override
                public void onItemChanged(ThemeItem resInfo) {
                    if (mAlbumViewPager != null && viewPagerAdapter != null) {
                        boolean needDelay = msg.getChangedType() != 10;
                        // The index comes from the cached list the adapter was refreshed with, so
                        // it matches that item's position on the page.
                        int index = themeItems.indexOf(resInfo);
                        viewPagerAdapter.handleItemChanged(index, needDelay ? 1 : null);
                    }
                }
            });
        }
    }

    @Override
    public void reportExposeData(ResListUtils.ResListInfo reportInfo) {
        showDisplay = true;
        viewPagerAdapter.delayedReporting(itemPosition);
    }
}
