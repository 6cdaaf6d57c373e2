/*
 * Shows the edit-theme list and keeps it in step with query results, network state and local
 * edit-theme changes. onAttach reads the list info. onViewCreated binds the views, wires click,
 * scroll, inset and broadcast callbacks to helper classes that call back into this fragment, then
 * calls loadData, whose observer fills listVoList. updateThemeData pushes that list to the
 * adapter, and a Handler runs the delayed network check and the debounced exposure pass. Teardown
 * mirrors setup: onStop may save the cache, and onDestroyView drops pending messages, the scroll
 * listener and the receiver.
 */
package com.evmerel.theme.list;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.individualize.common.EditThemeSideslipVo;
import com.evmerel.theme.InsetsListener;
import com.evmerel.theme.LiveDataDispatchObserver;
import com.evmerel.theme.R;
import com.evmerel.theme.common.GalleBexQuickAccessVo;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.list.adapter.EditThemeCommonAdapter;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.common.VTitleBarView;
import com.evmerel.theme.utils.ActivityUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.widget.FooterView;
import com.evmerel.theme.widget.ResListEmptyLayout;
import com.evmerel.theme.widget.ResListLoadingLayout;
import com.torviria.widget.dividerline.VDivider;
import com.torviria.widget.recyclerview.VRecyclerView;
import com.vivo.springkit.nestedScroll.NestedScrollLayout;

import app.broadcast.BroadcastManager;
import app.builder.ResListVO;
import app.builder.ResListVOBuilder;
import app.customcall.ListPresenter;
import app.editTheme.EditThemeClickListener;
import app.gallebex.callbacks.EditDialogResultListener;
import app.gallebex.callbacks.EditListFlagSupplier;
import app.gallebex.callbacks.FragmentClickListener;
import app.gallebex.callbacks.FragmentMessageHandler;
import app.gallebex.callbacks.FragmentScrollListener;
import app.gallebex.callbacks.FragmentTaskRunnable;
import app.resmgr.ResMgrFactoryProvider;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The edit-theme list: sections of EditThemeSideslipVo loaded through the official theme query
 * manager (factory 105) and shown by EditThemeCommonAdapter. The callbacks in
 * app.gallebex.callbacks read and drive this fragment's public members.
 */
@Route(path = "/BizThemeEditer/SettingsGalleBexFragment")
public class SettingsGalleBexFragment extends Fragment implements EditThemeClickListener {
    public static int defaultValue = 0;
    /**
     * Message codes for handler; handleMessage branches on them.
     */
    private static final int MSG_CHECK_NETWORK = 1;
    private static final int MSG_EXPOSE = 2;
    /**
     * Delays in milliseconds: 2000 before re-checking a missing network, 500 after the last
     * exposure request.
     */
    private static final long NETWORK_CHECK_DELAY = 2000;
    private static final long EXPOSE_DELAY = 500;

    /**
     * getClass makes a subclass log under its own simple name.
     */
    public final String logTag = getClass().getSimpleName();
    /**
     * Written off the main thread (the broadcast refresh runs on a work thread) and read by the
     * adapter; each write copies the array, so an iteration in progress sees a stable snapshot.
     */
    public final CopyOnWriteArrayList<EditThemeSideslipVo> listVoList = new CopyOnWriteArrayList<>();
    public FragmentActivity activity;
    public ListPresenter resQueryMgr;
    public VRecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public EditThemeCommonAdapter listAdapter;
    public VTitleBarView titleBarView;
    public NestedScrollLayout nestedScrollLayout;
    public FragmentScrollListener scrollListener;
    public ResListEmptyLayout emptyLayout;
    public ResListUtils.ResListInfo resListInfo;
    public boolean embedded = false;
    public boolean needScrollToFirst = false;
    public int exposeCount = 0;

    private View rootView;
    private ResListLoadingLayout loadingLayout;
    private FooterView footerView;
    private VDivider footerTopLine;
    /**
     * Set by updateThemeData and read once in onStop to decide whether the cache is written.
     */
    private boolean updateCache = false;
    /**
     * Lives as long as the fragment; onDestroyView empties its queue so no message reaches a
     * fragment without views.
     */
    private final FragmentMessageHandler handler = new FragmentMessageHandler(this);

    // A change of the local edit themes refreshes their section off the main thread.
    private final BroadcastReceiver editThemeChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Makes the next updateThemeData scroll back to the first row, so the changed section
            // is in view.
            needScrollToFirst = true;
            ThreadManager.getInstance().postRunnableToWorkThread(new FragmentTaskRunnable(SettingsGalleBexFragment.this, 1));
        }
    };

    /**
     * The custom-select subclass answers true; it changes the list's bottom padding.
     */
    public boolean isCustomSelectTheme() {
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Cached here because the editor launches and dialogs below need the hosting activity.
        activity = getActivity();
        Bundle args = getArguments();
        // The instanceof test covers both a missing key, where getSerializable gives null, and a
        // value of another type.
        if (args != null && args.getSerializable("resListInfo") instanceof ResListUtils.ResListInfo) {
            resListInfo = (ResListUtils.ResListInfo) args.getSerializable("resListInfo");
        }
        // Without arguments a default info object is used, so later code needs no null checks.
        if (resListInfo == null) {
            resListInfo = new ResListUtils.ResListInfo();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_setting_wallpaper_aggregation_opt, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        embedded = ActivityUtils.isActivityEmbedded(requireActivity());
        titleBarView = (VTitleBarView) view.findViewById(R.id.local_wallpaper_title_bar);
        nestedScrollLayout = (NestedScrollLayout) view.findViewById(R.id.nested_layout);
        recyclerView = (VRecyclerView) view.findViewById(R.id.settingWallpaperAggregationRc);
        loadingLayout = (ResListLoadingLayout) view.findViewById(R.id.loading_layout);
        emptyLayout = (ResListEmptyLayout) view.findViewById(R.id.empty_layout);
        footerTopLine = (VDivider) view.findViewById(R.id.footer_view_top_line);
        // Only one of the two footer ids is looked up, chosen by applyNewFooterView for this list
        // info.
        footerView = (FooterView) view.findViewById(ThemeUtils.applyNewFooterView(resListInfo)
                ? R.id.setting_wallpaper_footer_view : R.id.settingWallpaperMoreFloatBt);
        if (titleBarView != null) {
            // Setting pages get the theme tab title, other entries the my-theme title.
            titleBarView.setTitle(getString(resListInfo.fromSetting ? R.string.tab_theme : R.string.my_theme));
            // FragmentClickListener takes an int to tell apart navigation (2), title (1) and
            // empty-layout (3) taps.
            titleBarView.setNavigationOnClickListener(new FragmentClickListener(this, 2));
            titleBarView.setOnTitleClickListener(new FragmentClickListener(this, 1));
        }
        if (emptyLayout != null) {
            emptyLayout.setOnClickListener(new FragmentClickListener(this, 3));
        }
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter reads its flags back from this fragment through EditListFlagSupplier.
        listAdapter = new EditThemeCommonAdapter(new EditListFlagSupplier(this));
        listAdapter.setResListInfo(resListInfo);
        listAdapter.setOnImageClick(this);
        recyclerView.setAdapter(listAdapter);
        // Rows may draw into the list's padding, so content scrolls under the padded edge instead
        // of being cut off there.
        recyclerView.setClipToPadding(false);
        scrollListener = new FragmentScrollListener(this);
        recyclerView.addOnScrollListener(scrollListener);
        if (footerView != null) {
            // Inset changes on the footer are routed to InsetsListener with code 2 and this
            // fragment.
            ViewCompat.setOnApplyWindowInsetsListener(footerView, new InsetsListener(footerView, 2, this));
        }
        // The title bar and status bar blur follows the list once it is laid out.
        recyclerView.post(new FragmentTaskRunnable(this, 2));
        // Registered per view and unregistered in onDestroyView, so the pair follows the view's
        // lifetime.
        BroadcastManager.addListenersByPermissionAccessTheme(requireContext(),
                new String[]{"com.vivo.action.edittheme.data.changed"}, editThemeChangeReceiver);
        // Without a network the tips are shown only if it is still down after a short delay.
        if (NetworkUtilities.isNetworkNotConnected()) {
            // A single delayed check; handleMessage looks at the network again and
            // onPermissionAgree cancels it.
            handler.sendEmptyMessageDelayed(MSG_CHECK_NETWORK, NETWORK_CHECK_DELAY);
        }
        // Runs last so the adapter and layouts already exist when results arrive.
        loadData();
    }

    /**
     * Binds the official theme query manager to LiveDataDispatchObserver type 4, which refills
     * listVoList, and starts the load. Settings pages with edit themes get the edit-theme view
     * model, so fromSetting is always set.
     */
    public void loadData() {
        ThemeLog.d(logTag, "loadData");
        // Created once and reused, so a reload keeps the same query manager.
        if (resQueryMgr == null) {
            resQueryMgr = ResMgrFactoryProvider.getInstance().getResMgrFactory(105).getResQueryMgr();
        }
        // resType 1, cache first and loading on the IO thread; the subclass hook below may add to
        // this before build.
        ResListVOBuilder builder = new ResListVOBuilder().setFromSetting(true).setResListInfo(resListInfo)
                .setLevelPage(resListInfo.levelPage).setResType(1).setLoadCache(true).setLoadOnIOThread(true)
                .setEditResource(true);
        prepareQueryVO(builder);
        ResListVO queryVO = builder.build();
        // The observer is bound before loadData so the first result already has a receiver.
        resQueryMgr.initViewModel(this, new LiveDataDispatchObserver(4, this), queryVO);
        // The spinner shows only when nothing is on screen, so a reload over existing rows leaves
        // them visible.
        if (loadingLayout != null && listVoList.isEmpty()) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
        resQueryMgr.loadData(queryVO);
    }

    public void prepareQueryVO(ResListVOBuilder builder) {
    }

    /**
     * Hands the sections to the adapter. saveCache asks onStop to store the list in the cache.
     */
    public void updateThemeData(boolean saveCache) {
        // Kept until onStop; a later call with false cancels an earlier save request.
        updateCache = saveCache;
        if (listAdapter != null) {
            // The guide card shows once the first edit theme is made (LocalEditThemeManager sets the flag).
            listAdapter.setMShowGuideTip(MmkvUtils.getBooleanValue("show_edit_guide", false));
            // The whole list is passed each time, so the adapter always shows the current
            // listVoList.
            listAdapter.updateData(listVoList);
        }
        if (loadingLayout != null && loadingLayout.getVisibility() == View.VISIBLE) {
            loadingLayout.setVisibility(View.GONE);
        }
        // Flag set by the change broadcast; a scroll happens only after the data is in the
        // adapter.
        if (needScrollToFirst) {
            scrollToTop();
        }
    }

    /**
     * online is true in the online-search case; there a missing network also shows the tips.
     */
    public void showEmptyLayout(boolean online) {
        // The spinner is hidden first so the empty view is not drawn under it.
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
        if (emptyLayout != null) {
            emptyLayout.setVisibility(View.VISIBLE);
            emptyLayout.show();
        }
        // The local case never shows the tips from here, whatever the network state.
        if (online && NetworkUtilities.isNetworkNotConnected()) {
            showNetworkTips();
        }
    }

    /**
     * The adapter puts the tips banner on top. Basic service, online content off and lite builds
     * never show it.
     */
    public void showNetworkTips() {
        // A banner already shown returns early, so repeated calls do not refresh the list again.
        if (listAdapter == null || listAdapter.getShowTips() || SharedPrefUtils.isBasicServiceType()
                || !SharedPrefUtils.getOnlineSwitchState() || CommonUtils2.getInstance().isLite()) {
            return;
        }
        listAdapter.setShowTips(true);
        // The same list is re-sent so the adapter rebuilds its rows with the banner on top.
        listAdapter.updateData(listVoList);
    }

    /**
     * Marks each row that is visible with a positive height as exposed.
     */
    public void dealVisibleItem(LinearLayoutManager lm) {
        if (lm == null || recyclerView == null) {
            return;
        }
        int first = lm.findFirstVisibleItemPosition();
        int last = lm.findLastVisibleItemPosition();
        // The layout manager returns -1 when no row is visible, for example on an empty list.
        if (first < 0 || last < 0) {
            return;
        }
        for (int i = first; i <= last; i++) {
            View child = lm.findViewByPosition(i);
            Rect rect = new Rect();
            // A row counts only if it is shown and some part of it is on screen; a row clipped to
            // zero height is skipped.
            if (child == null || !child.isShown() || !child.getGlobalVisibleRect(rect) || rect.height() <= 0) {
                continue;
            }
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(child);
            // Only these four holder types record exposure; any other row is passed over.
            if (holder instanceof editor.item.EditThemeAggregationHolder) {
                ((editor.item.EditThemeAggregationHolder) holder).setExpose();
            } else if (holder instanceof editor.item.EditThemeLocalHolder) {
                ((editor.item.EditThemeLocalHolder) holder).setExpose();
            } else if (holder instanceof editor.item.EditThemeQuickAccessViewHolder) {
                ((editor.item.EditThemeQuickAccessViewHolder) holder).setExpose();
            } else if (holder instanceof editor.item.EditThemeZalviDorViewHolder) {
                ((editor.item.EditThemeZalviDorViewHolder) holder).setExpose();
            }
        }
    }

    public void scheduleExpose() {
        // Removing the pending message first debounces calls: requests at 0, 100 and 300 ms give
        // one exposure pass at 800 ms.
        handler.removeMessages(MSG_EXPOSE);
        handler.sendEmptyMessageDelayed(MSG_EXPOSE, EXPOSE_DELAY);
    }

    /**
     * The footer's top line shows on ROM 15 while the list can still scroll down.
     */
    public void updateBottomLine(boolean canScrollDown) {
        if (footerTopLine == null || footerView == null) {
            return;
        }
        // The line needs all three: more content below, a visible footer and ROM 15.
        boolean show = canScrollDown && footerView.getVisibility() == View.VISIBLE
                && com.evmerel.theme.utils.OsVersionUtils.isSystemRom15Version();
        footerTopLine.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void scrollToTop() {
        ResListUtils.scrollToTop(recyclerView);
    }

    /**
     * Opens the editor for a new ZalviDor theme; "3000" is the ZalviDor record id.
     */
    public void gotoNewZalviDorEditer() {
        // Goes through the same editor launch as the other entries, with resource factory 105.
        ResListUtils.gotoEditerActivity(activity, 2, 105, "", 1, "3000", 0);
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_CHECK_NETWORK:
                // Checked again so a network that came back during the 2 s wait shows no tips.
                if (NetworkUtilities.isNetworkNotConnected()) {
                    new FragmentTaskRunnable(this, 4).run();
                }
                break;
            case MSG_EXPOSE:
                // The exposure pass itself runs in FragmentTaskRunnable code 5.
                new FragmentTaskRunnable(this, 5).run();
                break;
            default:
                break;
        }
    }

    /**
     * Called by ResListActivity through reflection before it calls loadData.
     */
    public void onPermissionAgree() {
        ThemeLog.d(logTag, "onPermissionAgree");
        // Drops the pending network check so its tips do not appear after the user agrees.
        handler.removeMessages(MSG_CHECK_NETWORK);
    }

    /**
     * Called by ResListActivity through reflection; the list keeps its local content without tips.
     */
    public void onPermissionDisagree() {
        ThemeLog.d(logTag, "onPermissionDisagree");
        // Only acts while the banner shows; updateThemeData(false) redraws without asking for a
        // cache save.
        if (listAdapter != null && listAdapter.getShowTips()) {
            listAdapter.setShowTips(false);
            updateThemeData(false);
        }
    }

    @Override
    public void onGuideCloseClick() {
        // Storing false makes updateThemeData read false and hide the guide card; later reads also
        // get false.
        MmkvUtils.putBooleanValue("show_edit_guide", false);
        updateThemeData(false);
    }

    @Override
    public void onZalviDorItemClick() {
        // Both create paths go through the over-limit check first; result code 2 marks the
        // ZalviDor entry and 1 the quick-access entry.
        ThemeDialogManager.checkShouldShowEditThemeOverLimitDialog(activity, new EditDialogResultListener(this, 2));
    }

    @Override
    public void onQuickAccessClick(int position, List<GalleBexQuickAccessVo> pendingQuickAccess) {
        // Out-of-range positions are ignored; with three entries, position 3 returns here.
        if (pendingQuickAccess == null || position < 0 || position >= pendingQuickAccess.size()) {
            return;
        }
        ThemeItem themeItem = pendingQuickAccess.get(position).getThemeItem();
        // An entry without a theme item creates a new theme from the gallery.
        if (themeItem != null) {
            ResListUtils.gotoEditerActivityByOfficialTheme(themeItem, activity, resListInfo);
        } else {
            ThemeDialogManager.checkShouldShowEditThemeOverLimitDialog(activity, new EditDialogResultListener(this, 1));
        }
    }

    @Override
    public void onImageViewClick(int resType, List<? extends ThemeItem> data, boolean isMixKong) {
        // Only logged; no navigation starts from this callback.
        ThemeLog.d(logTag, "onImageViewClick resType:" + resType + ", isMixKong:" + isMixKong);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The cache is saved off the main thread, only for a user-driven change of a non-empty list.
        if (updateCache && !listVoList.isEmpty()) {
            // Runs FragmentTaskRunnable code 0 on ThreadManager's thread, so the main thread does
            // not wait on the write.
            ThreadManager.getInstance().postRunnable(new FragmentTaskRunnable(this, 0));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A null token removes every pending message and posted callback, including the network
        // check and exposure pass.
        handler.removeCallbacksAndMessages(null);
        if (recyclerView != null && scrollListener != null) {
            // Removed so the listener no longer holds this fragment through the list.
            recyclerView.removeOnScrollListener(scrollListener);
        }
        // unregisterReceiver throws when the receiver is not registered; the error is logged
        // instead of ending teardown.
        try {
            requireContext().unregisterReceiver(editThemeChangeReceiver);
        } catch (Exception e) {
            ThemeLog.e(logTag, "unregisterReceiver error: " + e.getMessage());
        }
        if (loadingLayout != null) {
            // Lets the loading layout free what it holds before the view goes.
            loadingLayout.release();
        }
    }
}
