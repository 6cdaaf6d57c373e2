/*
 * Shows the wallpaper list of the parent fragment, but routes each image tap through a
 * CustomizedWallpaperSelector built from the fragment arguments in onViewCreated. A tap is stored
 * in pendingImageClick and handed to the selector. The selector then reports progress through
 * WallpaperStateListener, which may replay the stored tap on the parent, refresh one visible cell,
 * or publish the chosen wallpaper to an app-wide view model. A local broadcast registered in
 * onCreate finishes the host activity once applying completes. Every selector call checks for
 * null, because the selector may not exist yet or the factory may have returned none.
 */
package com.evmerel.theme.reslist;

import app.themeeditor.OnStateListener;
import android.app.Activity;
import org.jetbrains.annotations.NotNull;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.reslist.customized.ResListSelectorCustomized;
import com.evmerel.theme.reslist.customized.WallpaperSelectorBase;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.viewmodle.WallpaperSelectedViewModel;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;


import java.util.List;

import app.themeeditor.CustomizedWallpaperSelector;
import app.themeeditor.SelectorState;

@Route(path = "/ResList/SelectWallpaperListCustomizedFragment")
public class SelectWallpaperListCustomizedFragment extends SettingWallpaperListFragment {

    public static final String TAG = "SelectWallpaperListCustomizedFragment";

    /**
     * Read from the arguments in onViewCreated and forwarded to sub-lists as the "customized"
     * extra.
     */
    public ResListSelectorCustomized selectorConfig;

    /**
     * Stays null until onViewCreated runs, or when the factory returns no selector for the config;
     * each caller checks it first.
     */
    public CustomizedWallpaperSelector wallpaperSelector;

    /**
     * Holds only the latest tap; each new tap overwrites it before the selector is asked to
     * select.
     */
    public ImageClickState pendingImageClick;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the receiver spans the whole fragment
        // lifetime, not just the view's.
        registerBroadcastApply();
    }

    private void registerBroadcastApply() {
        IntentFilter intentFilter = new IntentFilter("com.evmerel.theme.ACTION_APPLY_FINISH_SELECT_WALLPAPER");
        LocalBroadcastManager
                .getInstance(getActivity())
                .registerReceiver(applyFinishReceiver, intentFilter);
    }

    private void unRegisterBroadcastApply() {
        LocalBroadcastManager
                .getInstance(getActivity())
                .unregisterReceiver(applyFinishReceiver);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            //序列化传参
            if (args.containsKey("res_list_info") && args.getSerializable("is_from_edit_activity") != null) {
                mResListInfo = (ResListUtils.ResListInfo) args.getSerializable("res_list_info");
            }
            // The edit-activity flag is read apart from the list info and defaults to false when
            // the key holds no boolean.
            if (args.containsKey("is_from_edit_activity")) {
                setIsFromEditerActivity(args.getBoolean("is_from_edit_activity", false));
            }
        }
        // The arguments are read before super builds the view, so the parent sees mResListInfo and
        // the edit flag while inflating.
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegisterBroadcastApply();
        // The selector is released only after unregistering, so a late apply broadcast can no
        // longer finish the activity during teardown.
        if (wallpaperSelector != null) {
            ((WallpaperSelectorBase) wallpaperSelector).destroy();
        }
    }

    @Override
    public void onViewCreated(@NonNull @NotNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // 初始化选择配置
            selectorConfig = ResListSelectorCustomized.getFromBundle(arguments);
            // Done after super.onViewCreated, so mAdapter already exists when it is given the
            // selector.
            wallpaperSelector = CustomizedWallpaperSelector.getCustomizedWallpaperSelector(requireActivity(), selectorConfig);
            if (wallpaperSelector != null) {
                wallpaperSelector.setOnStateListener(new WallpaperStateListener());
                mAdapter.setCustomizedWallpaperSelector(wallpaperSelector);
            }
        }
    }

    @Override
    public void prepareGoSubList(Intent intent, int listType, ResListUtils.ResListInfo resListInfo) {
        super.prepareGoSubList(intent, listType, resListInfo);
        // Super has already run by this point, so a null intent is logged only after the parent's
        // own handling.
        if (intent == null) {
            ThemeLog.e(TAG, "[prepareGoSubList] invalid params: intent is null.");
            return;
        }
        // 保存配置信息到 Intent
        if (selectorConfig != null) {
            intent.putExtra("customized", selectorConfig);
            // The sub-list title is replaced by the selector's title string whenever a config
            // exists.
            resListInfo.title = getString(wallpaperSelector.getTitleStringRes());
        }
    }


    @Override
    public void updateBeforeListRender(List<ThemeItem> totalUnite, int adapterType) {
        super.updateBeforeListRender(totalUnite, adapterType);
        if (wallpaperSelector != null) {
            // Lets the selector adjust the item list in place before the adapter renders it.
            wallpaperSelector.prepareRenderList(totalUnite);
        }
    }

    /**
     * Any broadcast with the apply-finish action closes the host activity; it is ignored if the
     * fragment is detached.
     */
    public final BroadcastReceiver applyFinishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    };

    @Override
    public void onImageViewClick(int parentPosition, int position, List<ThemeItem> themeItemList) {
        // An empty or null list only logs a warning; the tap goes nowhere.
        if (themeItemList != null && themeItemList.size() > 0) {
            ThemeItem item = themeItemList.get(position);
            if (item == null) {
                ThemeLog.w(TAG, "onImageViewClick themeItem = null return");
                return;
            }
            if (wallpaperSelector != null) {
                // The parent's click handling is not called here; it runs later, when the selector
                // reports state 8 and the stored tap is replayed. Without a selector the tap is
                // dropped.
                pendingImageClick = new ImageClickState(parentPosition, position, themeItemList);
                ((WallpaperSelectorBase) wallpaperSelector).setParentPosition(parentPosition);
                // 选取壁纸
                wallpaperSelector.selectWallpaper(item, position);
            }
        } else {
            ThemeLog.w(TAG, "onImageViewClick themeItemList == null ? " + (themeItemList == null));
        }
    }

    /**
     * Snapshot of the three click arguments, kept so the parent's onImageViewClick can be replayed
     * with the same values.
     */
    public class ImageClickState {
        public int parentPosition;
        public int position;
        public List<ThemeItem> itemList;

        public ImageClickState(int parentPosition, int position, List<ThemeItem> itemList) {
            this.parentPosition = parentPosition;
            this.position = position;
            this.itemList = itemList;
        }
    }


    /**
     * 定义 OnStateListener 的实现类以处理状态变化
     */
    public class WallpaperStateListener implements OnStateListener {

        @Override
        public void onState(SelectorState state) {
            ThemeLog.d(TAG, "[onState] state=" + state);
            // Only the numeric codes listed here are acted on; any other code is ignored apart
            // from the debug log.
            switch (state.state) {
                case 2:
                case 3:
                    updateItemState(state);
                    break;
                case 8:
                    if (pendingImageClick != null) {
                        // Calls the parent's handler directly, skipping this class's override, so
                        // the replay does not start another selection.
                        SelectWallpaperListCustomizedFragment.super.onImageViewClick(
                                pendingImageClick.parentPosition,
                                pendingImageClick.position,
                                pendingImageClick.itemList);
                    } else {
                        ThemeLog.d(TAG, "[onState] mOnImageClickState is null");
                    }
                    break;
                case 6:
                case 7:
                    // Unlike codes 2 and 3, these codes refresh the item only when the payload is
                    // a ThemeItem.
                    if (state.wallpaperInfo instanceof ThemeItem) {
                        ThemeItem themeItem = (ThemeItem) state.wallpaperInfo;
                        ThemeLog.d(TAG, "[onState] themeItem.resId=" + themeItem.getResId());
                        updateItemState(state);
                    }
                    break;
                case 5:
                    if (state.wallpaperInfo instanceof ThemeWallpaperInfoInUse) {
                        ThemeWallpaperInfoInUse themeWallpaperInfoInUse = (ThemeWallpaperInfoInUse) state.wallpaperInfo;
                        // postValue hands the value to the main thread, so observers of the shared
                        // LiveData in the activity scope get the wallpaper in use even when the
                        // selector reports from a background thread.
                        ThemeApp.getInstance().getAppViewModelProvider(SelectWallpaperListCustomizedFragment.this.requireActivity())
                                .get(WallpaperSelectedViewModel.class)
                                .getWallpaperSelectedLiveData()
                                .postValue(themeWallpaperInfoInUse);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Pushes a selector state onto the matching cell of the nested list: state.extra picks the row
     * in the parent adapter, and findItemRealPosition finds the item inside that row's child
     * adapter.
     */
    public final void updateItemState(SelectorState state) {
        if (state == null) {
            return;
        }
        try {
            int position = state.extra;
            // A position of -1, or a payload that is not a ThemeItem, falls back to a full refresh
            // of the parent adapter.
            if (position != -1 && state.wallpaperInfo instanceof ThemeItem) {
                int parentFindPosition = mAdapter.getItemPositionByListType(position);
                RecyclerView.ViewHolder vh = mSettingWallpaperAggregationRv.findViewHolderForAdapterPosition(parentFindPosition);
                // If the row is off screen, no view holder is found and nothing is updated; the
                // row picks up its data when it is next bound.
                if (vh instanceof SettingWallpaperAggregationAdapter.SettingWallpaperViewHolder) {
                    SettingWallpaperAggregationAdapter.SettingWallpaperViewHolder holder = (SettingWallpaperAggregationAdapter.SettingWallpaperViewHolder) vh;
                    ThemeItem themeItem = (ThemeItem) state.wallpaperInfo;
                    int position2 = findItemRealPosition(themeItem, holder);

                    List<ThemeItem> themeItemList = holder.childAdapter.getmThemeItemList();
                    // The bounds check also guards against findItemRealPosition returning a
                    // negative value when the item is not found.
                    if (themeItemList != null && !themeItemList.isEmpty() && position2 >= 0 && position2 < themeItemList.size()) {
                        ThemeItem item = themeItemList.get(position2);
                        // Progress never moves backwards. For example, an incoming 40 against a
                        // stored 60 leaves the stored 60 and flags as they are, while an incoming
                        // 80 copies progress, download flag and download state.
                        if (themeItem.getDownloadingProgress() >= item.getDownloadingProgress()) {
                            item.setDownloadingProgress(themeItem.getDownloadingProgress());
                            item.setFlagDownload(themeItem.getFlagDownload());
                            item.setDownloadState(themeItem.getDownloadState());
                            if (state.state == 4) {
                                item.setFlagDownloading(false);
                            }
                        }
                        // The cell is still notified, with the incoming item as payload, even when
                        // the copy above was skipped.
                        holder.childAdapter.notifyItemChanged(position2, themeItem);
                    }
                }
            } else {
                mAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            // Any exception during the lookup is logged and swallowed, so a stale position cannot
            // crash the state callback.
            ThemeLog.e(TAG, "shouldUpdateAdapter() err:", e);
        }
    }

    @Override
    public void handResChangedEvent(ResChangedEventMessage event, int changedType) {
        // The test uses the event's own changed type, not the changedType argument; for type 8 the
        // selector learns the item has finished downloading.
        if (event != null && event.getChangedType() == 8) {
            if (wallpaperSelector != null) {
                ((WallpaperSelectorBase) wallpaperSelector).notifyDownloadComplete(event.getItem());
            }
        }
        // Super always runs afterwards, whether or not the selector was notified.
        super.handResChangedEvent(event, changedType);
    }
}
