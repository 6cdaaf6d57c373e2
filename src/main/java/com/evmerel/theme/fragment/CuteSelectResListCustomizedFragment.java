/*
 * Shows a resource list that, when its arguments carry a selector description under "customized",
 * sends image clicks with id 0 to a CustomizedWallpaperSelector and takes its title from that
 * selector. onAttach reads the arguments and builds the selector, so every later lifecycle
 * callback and the click and render hooks can see it. Other clicks, and every click when there is
 * no selector, go to the parent, and the selector is destroyed in onDestroy.
 */
package com.evmerel.theme.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.cuteui.R;
import com.evmerel.theme.reslist.customized.WallpaperSelectorBase;
import com.evmerel.theme.reslist.customized.ResListSelectorCustomized;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeLog;

import app.themeeditor.CustomizedWallpaperSelector;

import java.util.List;

@Route(path = "/fragment/CuteSelectResListCustomizedFragment")
public class CuteSelectResListCustomizedFragment extends CuteSettingsResListFragment {
    public ResListSelectorCustomized resListSelector;
    public CustomizedWallpaperSelector customizedSelector;


    /**
     * Holds the latest click sent to the selector, with its fields reused: top holds pos, left
     * holds listType and width holds id.
     */
    public ImageClickState pendingImageClick;

    // Gives outside callers access to the parent's click handling
    public static void callSuperOnImageClick(CuteSelectResListCustomizedFragment fragment, View clickView, int listType, int pos, int id) {
        // A static wrapper is needed because super.onImageClick can only be called from inside
        // this class.
        fragment.invokeSuperOnImageClick(clickView, listType, pos, id);
    }

    @Override
    public final int getLayoutId() {
        // The settings layout is used only on a fold device when the descriptor's getFrom() is 21
        // or 22; every other case uses the standard layout.
        if (CommonUtils2.getInstance().isFold()
                && (resListSelector.getFrom() == 21 || resListSelector.getFrom() == 22)) {
            return R.layout.cute_reslist_layout_from_settings;
        }else{
            return R.layout.cute_reslist_layout;
        }
    }

    @Override
    public final String getTitleText(int titleId) {
        if (customizedSelector != null) {
            // When a selector exists, its title resource replaces titleId.
            return mContext.getString(customizedSelector.getTitleStringRes());
        }
        return super.getTitleText(titleId);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        Bundle args = getArguments();
        if (args != null) {
            // This is the same key under which prepareGoSubList in the wallpaper list fragments
            // stores the descriptor.
            resListSelector = args.getParcelable("customized");
            customizedSelector = CustomizedWallpaperSelector.getCustomizedWallpaperSelector(requireActivity(),resListSelector);
            if(customizedSelector != null){
                // The listener is given this fragment so that selector state changes are delivered
                // to it.
                ResStateListener stateListener = new ResStateListener(this);
                ((WallpaperSelectorBase) customizedSelector).setOnStateListener(stateListener);
            }
            ThemeLog.d("CuteSettingsResListFragment", "[onAttach] mCustomized=" + resListSelector + ",customizedDelegate=" +customizedSelector);
            // res_list_info is read only when an is_from_edit_activity entry is also present;
            // otherwise mResListInfo is left as the parent set it.
            if (args.containsKey("res_list_info") && args.getSerializable("is_from_edit_activity") != null) {
                mResListInfo = (ResListUtils.ResListInfo) args.getSerializable("res_list_info");
            }
            if ((args.containsKey("is_from_edit_activity"))){
                // Unlike the wallpaper list fragments, which call a setter, this writes the field
                // directly.
                mIsFromEditerActivity = args.getBoolean("is_from_edit_activity",false);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (customizedSelector != null) {
            ((WallpaperSelectorBase) customizedSelector).destroy();
        }
    }



    @Override
    public void onImageClick(View clickView, int listType, int pos, int id) {
        // listType is used as an index into the adapter's real items; for example, with 5 real
        // items a listType of 5 or more is logged and ignored.
        if (listType >= mAdapter.getRealItemCount()) {
            ThemeLog.d("CuteSettingsResListFragment", "onImageClick " + listType + " : " + mAdapter.getRealItemCount());
            return;
        }
        // Only id 0 goes to the selector when one exists; any other id, or a missing selector,
        // falls through to the parent.
        if (customizedSelector != null && id == 0) {
            ThemeLog.d("CuteSettingsResListFragment", "onImageClick selectWallpaper");
            // The clicked item is looked up by listType in the adapter, and the selector receives
            // both that item and listType.
            pendingImageClick = new ImageClickState();
            pendingImageClick.view = clickView;
            pendingImageClick.top = pos;
            pendingImageClick.left = listType;
            pendingImageClick.width = id;
            ((WallpaperSelectorBase) customizedSelector).setResListInfo(mResListInfo);
            ((WallpaperSelectorBase) customizedSelector).selectWallpaper(mAdapter.getRealItem(listType), listType);
        } else {
            super.onImageClick(clickView, listType, pos, id);
        }
    }

    @Override
    public final void updateBeforeListRender(List<ThemeItem> list) {
        // The parent prepares the list first, and then the selector sees the prepared list.
        super.updateBeforeListRender(list);
        if (customizedSelector != null) {
            ((WallpaperSelectorBase) customizedSelector).prepareRenderList(list);
        }
    }

    private void invokeSuperOnImageClick(View clickView, int listType, int pos, int id) {
        // Runs the parent implementation directly, skipping the selector routing in this class's
        // override.
        super.onImageClick(clickView, listType, pos, id);
    }
}
