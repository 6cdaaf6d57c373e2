/*
 * Shows the settings wallpaper aggregation list in a selection mode in which a
 * CustomizedWallpaperSelector, built in onViewCreated from the launch arguments, takes over image
 * clicks. Each click is stored as a PendingImageClick and passed to the selector, while the
 * parent's handling can still be reached through callSuperOnImageViewClick. shouldUpdateAdapter
 * applies a selector state to the list: it patches the download fields of one visible row or
 * refreshes the whole adapter. A local broadcast receiver is registered in onCreate and removed in
 * onDestroy, where the selector is also destroyed.
 */
package com.evmerel.theme.fragment;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.reslist.customized.WallpaperSelectorBase;
import com.evmerel.theme.reslist.customized.ResListSelectorCustomized;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeLog;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.list.holder.SettingWallpaperViewHolder2;
import app.themeeditor.CustomizedWallpaperSelector;
import app.themeeditor.SelectorState;

import java.util.List;

@Route(path = "/fragment/CuteSelectWallpaperListCustomizedFragment")
public class CuteSelectWallpaperListCustomizedFragment extends CuteSettingWallpaperListFragment {
    private static final String TAG = "CuteSelectWallpaperListCustomizedFragment";
    public static final int DEFAULT_VALUE;
    public ResListSelectorCustomized resListSelector;
    //选择器代理
    public CustomizedWallpaperSelector customizedSelector;
    /**
     * Replaced on every click sent to the selector; CuteSelectEditWallpaperListCustomizedFragment
     * uses this same holder type.
     */
    public PendingImageClick pendingImageClick;
    //广播接收器
    public final FinishActivityReceiver3 applyFinishReceiver = new FinishActivityReceiver3(this);

    static {
        DEFAULT_VALUE = 0;
    }

    // Copies the download progress of the changed item into the visible row, or refreshes the whole list
    public static void shouldUpdateAdapter(CuteSelectWallpaperListCustomizedFragment fragment, SelectorState selectorState) {
        // A null state changes nothing.
        if (selectorState != null) {
            try {
                // extra is read as the list type of the changed row. When it is -1, or when
                // wallpaperInfo is not a ThemeItem, no single row can be targeted, so the whole
                // adapter is refreshed.
                int listType = selectorState.extra;
                if (listType != -1 && selectorState.wallpaperInfo instanceof ThemeItem) {
                    int itemPosition = fragment.mAdapter.getItemPositionByListType(listType);
                    // findViewHolderForAdapterPosition returns null for a row that is not laid
                    // out, which fails the instanceof check below, so rows off screen are left
                    // untouched.
                    RecyclerView.ViewHolder holder = fragment.mSettingWallpaperAggregationRv.findViewHolderForAdapterPosition(itemPosition);
                    if (holder instanceof SettingWallpaperViewHolder2) {
                        SettingWallpaperViewHolder2 wallpaperHolder = (SettingWallpaperViewHolder2) holder;
                        ThemeItem changedItem = (ThemeItem) selectorState.wallpaperInfo;
                        // realPosition locates the changed item inside the row's nested list, and
                        // the bounds check below skips the update for a negative or too-large
                        // result.
                        int realPosition = fragment.findItemRealPosition(changedItem, wallpaperHolder);
                        List<ThemeItem> list = wallpaperHolder.adapter.getmThemeItemList();
                        if (list != null && !list.isEmpty() && realPosition >= 0
                                && realPosition < list.size()) {
                            ThemeItem item = list.get(realPosition);
                            // Progress only moves forward: if the stored item is at 40 and the
                            // changed item at 30, nothing is copied, but the row is still notified
                            // below.
                            if (changedItem.getDownloadingProgress() >= item.getDownloadingProgress()) {
                                item.setDownloadingProgress(changedItem.getDownloadingProgress());
                                item.setFlagDownload(changedItem.getFlagDownload());
                                item.setDownloadState(changedItem.getDownloadState());
                                // State 4 also clears the downloading flag on the stored item.
                                if (selectorState.state == 4) {
                                    item.setFlagDownloading(false);
                                }
                            }
                            // The changed item is passed as the payload, so the nested adapter can
                            // bind just this change instead of rebinding the whole row.
                            wallpaperHolder.adapter.notifyItemChanged(realPosition, changedItem);
                        }
                    }
                } else {
                    fragment.mAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                // Any exception is logged, and that update is dropped.
                ThemeLog.e(TAG, "shouldUpdateAdapter() err:", e);
            }
        }
    }

    /** An image click held back while the selector works; replayed when it reports state 8. */
    public static final class PendingImageClick {
        public final int parentPosition;
        public final int position;
        /**
         * Holds the same list reference given to onImageViewClick, not a copy.
         */
        public final List list;

        public PendingImageClick(int parentPosition, int position, List list) {
            this.parentPosition = parentPosition;
            this.position = position;
            this.list = list;
        }
    }

    // Gives outside callers access to the parent's click handling
    public static void callSuperOnImageViewClick(CuteSelectWallpaperListCustomizedFragment fragment, int parentPosition, int position, List list) {
        // A static wrapper is needed because super.onImageViewClick can only be called from inside
        // this class.
        fragment.invokeSuperOnImageViewClick(parentPosition, position, list);
    }

    @Override
    public final void handResChangedEvent(ResChangedEventMessage msg, int listType) {
        // Type 8 messages are first forwarded to the selector as a finished download, and every
        // message still reaches the parent handler afterwards.
        if (msg != null && msg.getChangedType() == 8 && customizedSelector != null){
            ThemeItem item = msg.getItem();
            ((WallpaperSelectorBase) customizedSelector).notifyDownloadComplete(item);
        }
        super.handResChangedEvent(msg, listType);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册广播
        IntentFilter it = new IntentFilter("com.evmerel.theme.ACTION_APPLY_FINISH_SELECT_WALLPAPER");
        // Registered on the activity's LocalBroadcastManager, so only broadcasts with this action
        // sent through that local manager reach the receiver.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(applyFinishReceiver, it);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            // res_list_info is taken only when an is_from_edit_activity entry is also present;
            // otherwise mResListInfo keeps the parent's value.
            if (args.containsKey("res_list_info") && args.getSerializable("is_from_edit_activity") != null) {
                mResListInfo = (ResListUtils.ResListInfo) args.getSerializable("res_list_info");
            }
            if ((args.containsKey("is_from_edit_activity"))){
                setIsFromEditerActivity(args.getBoolean("is_from_edit_activity", false));
            }
        }
        // Unlike the editor variant, this does not read the descriptor; onViewCreated reads it
        // together with building the selector.
        return super.onCreateView(inflater,container,savedInstanceState);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the registration in onCreate, and the selector is destroyed only if
        // onViewCreated created one.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(applyFinishReceiver);
        if (customizedSelector != null) {
            ((WallpaperSelectorBase) customizedSelector).destroy();
        }


    }

    @Override
    public final void onImageViewClick(int parentPosition, int position, List<ThemeItem> themeItemList) {
        if (themeItemList != null && themeItemList.size() > 0) {
            // The list entry itself goes to the selector, not a clone; position is used as given,
            // and only the list's emptiness has been checked.
            ThemeItem themeItem = themeItemList.get(position);
            if (themeItem == null) {
                ThemeLog.w(TAG, "onImageViewClick themeItem = null return");
                return;
            }
            // With no selector the click is dropped: nothing is stored and the parent's handling
            // is not run.
            if (customizedSelector != null) {
                pendingImageClick = new PendingImageClick(parentPosition, position, themeItemList);
                ((WallpaperSelectorBase) customizedSelector).setParentPosition(parentPosition);
                ((WallpaperSelectorBase) customizedSelector).setResListInfo(mResListInfo);
                ((WallpaperSelectorBase) customizedSelector).selectWallpaper(themeItem, position);
            }
        } else {
            ThemeLog.w(TAG, "onImageViewClick themeItemList == null ? " + (themeItemList == null));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //获取外部传参
        Bundle args = getArguments();
        if (args != null) {
            // The descriptor and the selector are both taken from the arguments here, after the
            // parent's onViewCreated has run.
            resListSelector = ResListSelectorCustomized.getFromBundle(args);
            customizedSelector = CustomizedWallpaperSelector.getCustomizedWallpaperSelector(requireActivity(), resListSelector);
            if (customizedSelector != null) {
                // The listener is given this fragment so that state reports reach it, and the
                // adapter receives the same selector instance.
                WallpaperStateListener stateListener = new WallpaperStateListener(this);
                ((WallpaperSelectorBase) customizedSelector).setOnStateListener(stateListener);
                mAdapter.setCustomizedWallpaperSelector(customizedSelector);
            }

        }
    }
    @Override
    public final void updateBeforeListRender(List<ThemeItem> list, int from) {
        // The parent prepares the list first, and then the selector sees the prepared list.
        super.updateBeforeListRender(list, from);
        if (customizedSelector != null) {
            ((WallpaperSelectorBase) customizedSelector).prepareRenderList(list);
        }
    }
    @Override
    public final void prepareGoSubList(Intent intent, int listType, ResListUtils.ResListInfo resListInfo) {
        // The parent is called before the null check, so it runs even when intent is null.
        super.prepareGoSubList(intent, listType, resListInfo);
        if (intent == null) {
            ThemeLog.e(TAG, "[prepareGoSubList] invalid params: intent is null.");
            return;
        }
        if (resListSelector != null) {
            // "customized" is the key that CuteSelectResListCustomizedFragment.onAttach reads with
            // getParcelable; the title in resListInfo is replaced with the selector's title
            // string.
            intent.putExtra("customized", resListSelector);
            resListInfo.title = getString(customizedSelector.getTitleStringRes());
        }
    }

    private void invokeSuperOnImageViewClick(int parentPosition, int position, List list) {
        // Runs the parent implementation directly, bypassing the selector routing in this class's
        // override.
        super.onImageViewClick(parentPosition, position, list);
    }
}
