/*
 * Shows the wallpaper list opened from the editor in a selection mode: when the launch arguments
 * carry a customized selector description, image clicks go to a CustomizedWallpaperSelector
 * instead of the parent's normal handling. onCreateView reads the description from the arguments,
 * and onViewCreated builds the selector from it, so the selector exists only after both have run.
 * From then on the selector receives the list before each render, download-complete events and the
 * clicked item, and it is destroyed in onDestroy. A local broadcast receiver registered in
 * onCreate and removed in onDestroy listens for the apply-finish action while the fragment lives.
 */
package com.evmerel.theme.fragment;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.cuteui.R;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.reslist.customized.WallpaperSelectorBase;
import com.evmerel.theme.reslist.customized.ResListSelectorCustomized;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.torviria.core.utils.VViewUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.format.TextHelper;
import app.builder.ResListVOBuilder;
import app.themeeditor.CustomizedWallpaperSelector;

import java.util.List;

@Route(path = "/fragment/CuteSelectEditWallpaperListCustomizedFragment")
public class CuteSelectEditWallpaperListCustomizedFragment extends CuteEditWallpaperListFragment {
    private static final String TAG = "CuteSelectEditWallpaperListCustomizedFragment";
    public static final int DEFAULT_VALUE;
    public ResListSelectorCustomized resListSelector;
    public CustomizedWallpaperSelector customizedSelector;
    /**
     * Replaced on every click that is routed to the selector, so only the most recent one is held;
     * it uses the holder type declared in CuteSelectWallpaperListCustomizedFragment.
     */
    public CuteSelectWallpaperListCustomizedFragment.PendingImageClick pendingImageClick;
    /**
     * Created together with the fragment, registered in onCreate and unregistered in onDestroy, so
     * it listens only between those two callbacks.
     */
    public final FinishActivityReceiver applyFinishReceiver = new FinishActivityReceiver(this);

    static {
        DEFAULT_VALUE = 0;
    }

    // Gives outside callers access to the parent's click handling
    public static void callSuperOnImageViewClick(CuteSelectEditWallpaperListCustomizedFragment fragment, int parentPosition, int position, List list) {
        // A static wrapper is needed because super.onImageViewClick can only be called from inside
        // this class; the private helper runs the parent's version and skips the selector routing
        // in this override.
        fragment.invokeSuperOnImageViewClick(parentPosition, position, list);
    }

    @Override
    public final void adaptSpaceBottom() {
        // The base size is chosen by DeviceTypeUtils.isOverseas(), and the dimen_16 size is
        // subtracted from it before it is applied as the list's bottom padding.
        int padding = getResources().getDimensionPixelSize(DeviceTypeUtils.isOverseas() ? R.dimen.dimen_52 : R.dimen.dimen_48);
        int bottomSpaceDimen = getResources().getDimensionPixelSize(R.dimen.dimen_16);
        VViewUtils.setPaddingBottom(mSettingWallpaperAggregationRv, padding - bottomSpaceDimen);
    }
    @Override
    public final void beforeUpdatePause(ThemeItem item) {
        // The pause hint is attached only while a selector is active; without one the item is left
        // unchanged.
        if (customizedSelector != null && item != null) {
            item.putExtraParams("downloadPauseHint", getString(R.string.talkback_paused));
        }
    }

    @Override
    public final void handResChangedEvent(ResChangedEventMessage msg, int listType) {
        // Type 8 messages are first forwarded to the selector as a finished download, and every
        // message, those included, still reaches the parent handler afterwards.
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
        // that are sent through that local manager reach the receiver.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(applyFinishReceiver, it);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //获取外部传参
        Bundle args = getArguments();
        if (args != null) {
            // This is read here, before onViewCreated, because onViewCreated passes this value to
            // CustomizedWallpaperSelector when it builds the selector.
            resListSelector = ResListSelectorCustomized.getFromBundle(args);
            // res_list_info is taken only when an is_from_edit_activity entry is also present;
            // otherwise mResListInfo keeps the value the parent gave it.
            if (args.containsKey("res_list_info") && args.getSerializable("is_from_edit_activity") != null) {
                mResListInfo = (ResListUtils.ResListInfo)args.getSerializable("res_list_info");
            }
            if ((args.containsKey("is_from_edit_activity"))){
                // The key is known to exist here, so the false default applies only when the
                // stored value is not a boolean.
                setIsFromEditerActivity(args.getBoolean("is_from_edit_activity", false));
            }
        }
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
        try {
            if (themeItemList != null && themeItemList.size() > 0) {
                // The selector is given a clone of the item, not the list entry itself; a position
                // outside the list throws here and ends in the catch below.
                ThemeItem themeItem = themeItemList.get(position).clone();
                if (themeItem == null) {
                    ThemeLog.w(TAG, "onImageViewClick themeItem = null return");
                    return;
                }
                // With no selector the click is dropped: nothing is stored and the parent's
                // handling is not run.
                if (customizedSelector != null) {
                    // The click is stored before the selector is told the parent position, the
                    // list info and the item.
                    pendingImageClick = new CuteSelectWallpaperListCustomizedFragment.PendingImageClick(parentPosition, position, themeItemList);
                    ((WallpaperSelectorBase) customizedSelector).setParentPosition(parentPosition);
                    ((WallpaperSelectorBase) customizedSelector).setResListInfo(mResListInfo);
                    ((WallpaperSelectorBase) customizedSelector).selectWallpaper(themeItem, position);
                }
            } else {
                ThemeLog.w(TAG, "onImageViewClick themeItemList == null ? " + (themeItemList == null));
            }
        } catch (Exception e) {
            // Any exception, such as an index outside the list, is logged under this tag and the
            // click is ignored.
            TextHelper.logException(e, new StringBuilder("onImageViewClick exception "), TAG);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //获取外部传参
        Bundle args = getArguments();
        if (args != null) {
            // This runs only when arguments exist, and resListSelector here is the value
            // onCreateView already read.
            customizedSelector = CustomizedWallpaperSelector.getCustomizedWallpaperSelector(requireActivity(), resListSelector);
            if (customizedSelector != null) {
                // The listener is given this fragment so that state reports reach it, and the
                // adapter receives the same selector instance.
                SelectWallpaperStateListener selectStateListener = new SelectWallpaperStateListener(this);
                ((WallpaperSelectorBase) customizedSelector).setOnStateListener(selectStateListener);
                mAdapter.setCustomizedWallpaperSelector(customizedSelector);
            }
        }
    }

    @Override
    public final void updateBeforeListRender(List<ThemeItem> list, int from) {
        // The parent prepares the list first, so the selector sees the list as the parent left it.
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

    @Override
    public final void prepareQueryVO(ResListVOBuilder builder) {
        // The builder is marked custom only when a descriptor came with the arguments.
        if (resListSelector != null) {
            builder.setCustom(resListSelector);
        }
    }

    private void invokeSuperOnImageViewClick(int parentPosition, int position, List list) {
        // Runs the parent implementation directly, bypassing the selector routing in this class's
        // override.
        super.onImageViewClick(parentPosition, position, list);
    }
}
