/*
 * Shows the online behavior wallpaper tab as a one-column list and reports which items are on
 * screen. onCreate gets an Activity-scoped BehaviorWallpaperListViewModel, starts its first
 * refresh and observes its list; updateListView copies that list into itemList and hands it to the
 * base class for display. Dialog results, network changes, an online-state channel and
 * startLoadData each switch the page to loading and ask the ViewModel to refresh again. Apply
 * broadcasts and EventBus resource-change messages both go through onHandleResChangedEvent, which
 * lets the ViewModel update the item before the base class sees the message. dealVisibleItem2
 * reads itemList and the grid layout manager to build exposure records, so it only does work once
 * onViewCreated has set that manager.
 */
package com.evmerel.theme.wallpaper.behavior;

import com.evmerel.theme.utils.DialogResultCallback;
import com.evmerel.theme.utils.ThemeDialogManager.DialogResult;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.evmerel.theme.splash.CallbackClickableSpan;
import com.evmerel.theme.splash.SpanClickListener;
import app.channel.ChannelRegistry;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.bean.ExposeBean;
import com.evmerel.theme.R;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.recyclerview.FastScrollGridLayoutManager;
import com.evmerel.theme.reslist.model.BehaviorWallpaperListViewModel;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.PackageInstallUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.waterfallpage.view.ThemeFragmentOnlineBase;
import com.evmerel.theme.waterfallpage.view.ThemeListFragmentBase;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

// 行为壁纸在线Tab Fragment
public class BehaviorWallpaperListFragment extends ThemeFragmentOnlineBase implements SpanClickListener, DialogResultCallback {

    private static final String TAG = "BehaviorWallpaperListFragment";

    /**
     * Value written back to a message's from field after the ViewModel has handled the item change
     * in onHandleResChangedEvent.
     */
    public static final int INITIAL_STATE = 0;
    public int currentPage = 0;
    /**
     * Set by onScrolling and cleared in onDestroy, the only two places in this class that write
     * it.
     */
    public boolean isScrolling = false;        // 列表是否正在滚动
    /**
     * Passed with every exposure batch in dealVisibleItem2; only the two-argument constructor can
     * set it to true.
     */
    public final boolean reportFromLocal;
    public boolean loadOnStart = true;

    public int pendingCount;

    /**
     * Raw list of ThemeItem objects in display order; dealVisibleItem2 uses layout positions
     * directly as indexes into it, so it has to match what the list shows.
     */
    public final ArrayList itemList = new ArrayList();
    /**
     * Obtained from the Activity's ViewModelStore, so every request against the same Activity gets
     * this same instance back.
     */
    public BehaviorWallpaperListViewModel viewModel;   // 在线行为壁纸数据viewModel
    public int lastLoadedPosition;
    /**
     * Handle returned by BehaviorApplyReceiver.register in onCreate and given back to unregister
     * in onDestroy.
     */
    public int receiverId;

    /**
     * The framework re-creates fragments through the public no-argument constructor; exposure from
     * such an instance reports with reportFromLocal false.
     */
    public BehaviorWallpaperListFragment() {
        reportFromLocal = false;
    }

    public BehaviorWallpaperListFragment(ResListUtils.ResListInfo info) {
        super(info);
        reportFromLocal = false;
    }

    public BehaviorWallpaperListFragment(ResListUtils.ResListInfo info, boolean fromLocal) {
        super(info);
        reportFromLocal = fromLocal;
    }

    /**
     * Empty hook that updateListView calls with the incoming list before anything is copied, so an
     * override can adjust the items first.
     */
    public void updateBeforeListRender(List items) {
    }

    /**
     * Shows the ViewModel's list: a null or empty list shows the empty state. itemList keeps the
     * latest list for the exposure report.
     */
    public void updateListView(List<ThemeItem> list) {
        updateBeforeListRender(list);
        itemList.clear();
        if (list != null && list.size() > 0) {
            itemList.addAll(list);
            // onDataLoadSucceed receives its own list, separate from itemList, so clearing
            // itemList on the next update does not change the data already handed over.
            com.evmerel.theme.common.DoubleArrayList data = new com.evmerel.theme.common.DoubleArrayList<>();
            data.addAll(list);
            onDataLoadSucceed(data, true);
        } else {
            setFragmentState(ThemeListFragmentBase.FragmentState.STATE_EMPTY);
        }
    }

    /**
     * Sends an apply broadcast down the same path as EventBus resource-change messages, wrapping
     * the item in a message of type 14.
     */
    public void handleBehaviorApply(ThemeItem themeItem) {
        onHandleResChangedEvent(new ResChangedEventMessage(14, themeItem));
    }

    // 上报当前可见item的曝光数据
    public static void dealVisibleItem2(BehaviorWallpaperListFragment wallpaperFragment, int firstVisibleItemPosition, int lastVisibleItemPosition) {
        if (wallpaperFragment.gridLayoutManager == null) {
            ThemeLog.w(TAG, "dealVisibleItem() err layoutManager is null");
            return;
        }

        try {
            ThemeLog.i(TAG, "onScrollStateChanged--firstVisibleItemPosition:" + firstVisibleItemPosition + ";lastVisibleItemPosition:" + lastVisibleItemPosition);
            List curItemList = wallpaperFragment.itemList;
            // Clamps to the last list index; an empty itemList gives -1 here, and the next check
            // returns.
            if (lastVisibleItemPosition >= curItemList.size()) {
                lastVisibleItemPosition = curItemList.size() - 1;
            }

            // A negative first position or a last position of 0 or less ends without any report.
            if (firstVisibleItemPosition < 0 || lastVisibleItemPosition <= 0) {
                return;
            }

            List<ThemeItem> visibleItems = new ArrayList<>();
            for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
                View visibleChild = wallpaperFragment.gridLayoutManager.findViewByPosition(i);
                // Skips positions with no attached view, or whose view or one of its ancestors is
                // not visible.
                if (visibleChild == null || !visibleChild.isShown() || visibleChild.getVisibility() != View.VISIBLE) {
                    ThemeLog.i(TAG, "start-continue--invisible-position:" + i);
                    continue;
                }
                Rect mVisibleRect = new Rect();
                // getGlobalVisibleRect returns false for a view clipped entirely off screen, and
                // the height check also drops views whose visible part has zero height.
                boolean visible = visibleChild.getGlobalVisibleRect(mVisibleRect);
                boolean hasHeight = mVisibleRect.height() > 0;

                if (visible && hasHeight) {
                    ThemeItem item = (ThemeItem) curItemList.get(i);
                    visibleItems.add(item);
                }
            }

            if (visibleItems.size() > 0) {
                // One ExposeBean per visible item, all sent in a single report call.
                ArrayList<ExposeBean> mPreLoadDatas = new ArrayList<>();
                for (int j = 0; j < visibleItems.size(); j++) {
                    ThemeItem themeItem = visibleItems.get(j);
                    ExposeBean preDataItem = new ExposeBean();
                    preDataItem.setResType(ThemeUtils.getLocalResListReportResType(themeItem));
                    preDataItem.setPfrom(String.valueOf(ResListUtils.getPfrom(wallpaperFragment.resListInfo)));
                    preDataItem.setResId(themeItem.getResId());
                    preDataItem.setPkgId(themeItem.getPackageId());
                    preDataItem.setResName(themeItem.getName());
                    preDataItem.setResType(13);
                    // Position is 1-based, e.g. index 4 reports pos 5; indexOf returns the first
                    // equal element, so duplicate items report the same position.
                    preDataItem.setPos(curItemList.indexOf(themeItem) + 1);
                    mPreLoadDatas.add(preDataItem);
                }

                // The fragment's resListInfo and reportFromLocal go with every batch; the last
                // argument is always false here.
                VivoDataReporter.getInstance().reportLocalResListExpose(mPreLoadDatas, wallpaperFragment.resListInfo, wallpaperFragment.reportFromLocal, false);
            }

        } catch (Exception e) {
            ThemeLog.e(TAG, "dealVisibleItem ex:" + e);
        }
    }

    @Override
    public void onScrolling() {
        isScrolling = true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeLog.d(TAG, "onCreate: ");
        // 1. 通过 requireActivity() 获取 Activity 作为 ViewModelStoreOwner
        if (viewModel == null) {
            ViewModelProvider provider = new ViewModelProvider(
                    requireActivity(), // 使用 Activity 生命周期
                    new ViewModelProvider.Factory() {
                        @NonNull
                        @Override
                        public <T extends androidx.lifecycle.ViewModel> T create(@NonNull Class<T> modelClass) {
                            return modelClass.cast(new BehaviorWallpaperListViewModel(new app.behavior.BehaviorWallpaperListRepository()));
                        }
                    }
            );
            viewModel = provider.get(BehaviorWallpaperListViewModel.class);
            viewModel.refreshData();
        }

        // The fragment, not its view, is the owner here, so one observer is added per onCreate and
        // list updates arrive while the fragment is started.
        viewModel.behaviorList.observe(this, this::updateListView);

        // 添加需要显示用户隐私协议弹窗
        userAgreementHelper = new ThemeDialogManager(getContext(), this);
        agreementCallback = new CallbackClickableSpan(this);
        // The dialog is requested only while the helper reports the instruction dialog as still
        // needed; its outcome comes back through onDialogResult, since this fragment is the
        // helper's callback.
        if (ThemeDialogManager.needShowUserInstructionDialog()) {
            userAgreementHelper.requestUserAgreementDialog(agreementCallback, resListInfo.fromSetting);
        }
        // Listen for behavior wallpaper apply broadcasts.
        receiverId = BehaviorApplyReceiver.register(themeItem -> handleBehaviorApply(themeItem));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isScrolling = false;
        // Releases the registration made in onCreate, using the stored receiverId.
        BehaviorApplyReceiver.unregister(receiverId);
    }

    @Override
    public void onDialogResult(ThemeDialogManager.DialogResult result) {
        // PERMISSION_KNOW requests the agreement dialog again, through the overload without the
        // fromSetting flag.
        if (result == ThemeDialogManager.DialogResult.PERMISSION_KNOW) {//用户协议
            userAgreementHelper.requestUserAgreementDialog(agreementCallback);
        } else if (result == ThemeDialogManager.DialogResult.PERMISSION_AGREE) {//手主题权限提示
            setFragmentState(ThemeListFragmentBase.FragmentState.STATE_LOADING);
            if (viewModel != null) {
                viewModel.refreshData();
            }
        } else if (result == ThemeDialogManager.DialogResult.RECOVER_INSTALL) {
            // Installs the package at this fixed system path, then closes the hosting Activity;
            // getActivity() must be non-null at this point.
            PackageInstallUtils.quickInstall(getContext(), "system/custom/app/BBKTheme/BBKTheme.apk", false);
            this.getActivity().finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onHandleResChangedEvent(final ResChangedEventMessage messageEvent) {
        // The callback resets the message source to INITIAL_STATE after the ViewModel changes the
        // item; the base handler below receives the same message object whether or not a ViewModel
        // exists.
        if(viewModel != null) {
            viewModel.handlerResChangedEvent(messageEvent, item -> {
                // item状态变化后，来源重置为INITIAL_STATE
                messageEvent.from = BehaviorWallpaperListFragment.INITIAL_STATE;
            });
        } else {
            ThemeLog.d(TAG, "onHandleResChangedEvent: mBehaviorWallpaperListViewModel is null");
        }
        super.onHandleResChangedEvent(messageEvent);
    }

    @Override
    public void onImageClick(int from, int position, int itemCount) {
        super.onImageClick(from, position, itemCount);
    }

    @Override
    public void onNetworkChange(int networkStateType) {
        super.onNetworkChange(networkStateType);
        // Refreshes only on a change from old state 0 to any other state; changes between other
        // states, or back to 0, leave the list as it is.
        if (networkReceiver.getOldNetworkState() == 0 && networkStateType != 0) {
            ThemeLog.i(TAG, "onNetworkChange refreshData");
            setFragmentState(ThemeListFragmentBase.FragmentState.STATE_LOADING);
            if (viewModel != null) {
                viewModel.refreshData();
            }
        }
    }

    @Override
    public void onScrollDistanceChanged(int totalDy) {
        if (titleBarView != null) {
            // The divider shows once the list has scrolled down by any amount and hides again at
            // offset 0.
            titleBarView.setTitleDividerVisibility(totalDy > 0);
        }
    }

    @Override
    public void onSpanClick(View view) {
        userAgreementHelper.hideUserAgreementDialog();
        userAgreementHelper.showUserInstructionsNewDialog(resListInfo.fromSetting);
    }

    @Override
    public void onStart() {
        super.onStart();
        // 监听在线行为壁纸状态变化
        ChannelRegistry.get().getChannel(ThemeConstants.BEHAVIOR_WALLPAPER_ONLINE_MATE_ACTION, Boolean.class).observe(getViewLifecycleOwner(), aBoolean -> {
            if (Boolean.TRUE.equals(aBoolean)) {
                ThemeLog.i(TAG, "BEHAVIOR_WALLPAPER_ONLINE_MATE_ACTION refreshData");
                setFragmentState(ThemeListFragmentBase.FragmentState.STATE_LOADING);
                if (viewModel != null) {
                    viewModel.refreshData();
                }
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (tabTitleBar != null && tabTitleBar.getTitleViewBar().getTitleTextView() != null && tabTitleBar.getTitleViewBar().getTitleTextView().getText() != null) {
            ThemeUtils.setPriorityFocus(tabTitleBar.getTitleViewBar().getTitleTextView(), tabTitleBar.getTitleViewBar().getTitleTextView().getText().toString());
        }

        // Span count 1 gives a single-column list; the manager is kept in gridLayoutManager
        // because dealVisibleItem2 reads it from there.
        FastScrollGridLayoutManager fastScrollGridLayoutManager = new FastScrollGridLayoutManager(context, 1);
        gridLayoutManager = fastScrollGridLayoutManager;
        fastScrollGridLayoutManager.setScrollSpeed(resListInfo.scrollSpeed);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addOnScrollListener(new BehaviorListScrollListener(this));
        // The cast requires the RecyclerView's layout params to be margin params; both start and
        // end get the margin_12 dimension.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
        layoutParams.setMarginStart(context.getResources().getDimensionPixelSize(R.dimen.margin_12));
        layoutParams.setMarginEnd(context.getResources().getDimensionPixelSize(R.dimen.margin_12));
        recyclerView.setLayoutParams(layoutParams);
        titleDividerLine.setVisibility(View.GONE);
        // 沉浸式适配
        ThemeUtils.slidingBlurSpatialSystem(CommonUtils2.getInstance().isEnableBlur(getContext()), 0, getActivity(),
                titleBarView, null, null, null, refreshLayout, recyclerView, null, null);
    }

    @Override
    public void startLoadData(boolean retry) {
        ThemeLog.i(TAG, "startLoadData refreshData");
        setFragmentState(ThemeListFragmentBase.FragmentState.STATE_LOADING);
        if (viewModel != null) {
            viewModel.refreshData();
        }
    }

    /**
     * Created in onCreate; onSpanClick and onDialogResult use it without a null check, so they
     * depend on onCreate having run.
     */
    public ThemeDialogManager userAgreementHelper;
    public CallbackClickableSpan agreementCallback;
}
