/*
 * Adapts the local resource list for the flip screen so that only wallpapers and live wallpapers
 * take part. updateLocalData keeps downloaded or built-in still wallpapers and downloaded mp4 live
 * wallpapers, copies them into loadInfo.localList and refreshes the list. handleItemClick then
 * sends a tapped item to the crop screen through ARouter, with a Bundle that describes the source.
 * updateLocalBottomView hides the footer and bottom space, and setupViews marks the adapter as
 * used from the flip screen.
 */
package com.evmerel.theme;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemePathUtils;

import ffpm.FFPMHelper;

import java.util.ArrayList;

public class FlipResListFragmentLocal extends ResListFragmentLocal {
    public static final String TAG = "FlipResListFragmentLocal";

    /**
     * No-argument constructor, which Android needs in order to recreate a fragment.
     */
    public FlipResListFragmentLocal() {
    }

    public FlipResListFragmentLocal(ResListUtils.ResListInfo resListInfo) {
        super(resListInfo);
    }

    @Override
    public void handleItemClick(View view, int position, int startPos, int endPos) {
        // 9: wallpaper, 2: live wallpaper
        if (resListInfo.resType != 9 && resListInfo.resType != 2) {
            return;
        }
        // getRealItem maps the adapter position to an item, and a null result ends the click
        // without reporting it.
        mClickItem = mAdapter.getRealItem(position);
        if (mClickItem == null) {
            return;
        }
        // The click is reported before navigation, for both resource types.
        VivoDataReporter.getInstance().reportLocalResItemClick(mClickItem, position, 1, resListInfo);

        if (resListInfo.resType == 9) {
            // Built-in wallpapers take their image path from the position through ThemePathUtils,
            // while downloaded ones use the item's own path.
            String path = !mClickItem.getIsInnerRes() ? mClickItem.getPath() :
                    ThemePathUtils.getInnerWallpaperImageFilePath(position);
            ThemeLog.d(TAG, "path = " + path);

            // The crop screen reads these extras by key, so key names and values such as from = 5
            // have to stay in step with it.
            Bundle bundle = new Bundle();
            bundle.putInt("screenStyleType", 0);
            bundle.putString("sourceImagePath", path);
            bundle.putString("package", context.getPackageName());
            bundle.putInt("from", 5);
            bundle.putInt("themetype", mClickItem.getCategory());
            bundle.putString("resid", mClickItem.getResId());
            bundle.putBoolean("offical", mClickItem.getIsInnerRes());

            ARouter.getInstance()
                    .build("/FuncCrop/CropTransferActivity")
                    .with(bundle)
                    .navigation(context);
        } else if (resListInfo.resType == 2) {
            // Live wallpapers send the video path with area cropping enabled and time cropping
            // disabled; the official flag is true for built-in items and otherwise comes from
            // isOfficial().
            Bundle bundle = new Bundle();
            String path = ThemePathUtils.getInternalLiveWallpaperCorePath(mClickItem);
            bundle.putString("videoSrcPath", path);
            bundle.putBoolean("areaCropSupport", true);
            bundle.putBoolean("timeCropSupport", false);
            bundle.putInt("applyType", 1);
            bundle.putString("packageName", context.getPackageName());
            bundle.putInt("from", 6);
            bundle.putBoolean("offical", mClickItem.getIsInnerRes() ? true : mClickItem.isOfficial());
            ThemeLog.d(TAG, "path = " + path + " packageName = " + context.getPackageName());

            ARouter.getInstance()
                    .build("/FuncCrop/CropTransferActivity")
                    .with(bundle)
                    .navigation(context);
        }
    }


    @Override
    public void updateLocalData(ArrayList<ArrayList<ThemeItem>> lists) {
        // If the fragment has no context or its activity is gone or finishing, the result is
        // discarded and the passed lists are cleared, so no views are updated after teardown.
        if (context == null || getActivity() == null || getActivity().isFinishing()) {
            if (lists != null) {
                lists.clear();
            }
            return;
        }
        // A null result ends loading without setting localDataLoaded or updating the list; for
        // list type 1 it is also reported.
        if (lists == null) {
            if (resListInfo.listType == 1) {
                ArrayList<String> dataReportList = new ArrayList<>();
                dataReportList.add(String.valueOf(resListInfo.resType));
                dataReportList.add("lists == null");
                FFPMHelper.getInstance().reportFFPMData("10003_9", 3, 1);
            }
            return;
        }
        // Only the first inner list is used; lists must hold at least one element here, or get(0)
        // throws.
        ArrayList<ThemeItem> itemList = lists.get(0);
        if (!CommonUtils2.getInstance().isListEmpty(itemList)) {
            ArrayList<ThemeItem> newItemList = new ArrayList<>();
            // Example: a downloaded live wallpaper with package type mp4 is kept, while an
            // undownloaded or non-mp4 one is dropped; a still wallpaper is kept if it is built-in
            // or downloaded. Items of any other resType are all dropped.
            for (ThemeItem localItem : itemList) {
                if (resListInfo.resType == 2) {
                    if (!TextUtils.isEmpty(localItem.getLWPackageType()) && TextUtils.equals(localItem.getLWPackageType(), "mp4")
                            && localItem.getFlagDownload()) {
                        newItemList.add(localItem);
                    }
                } else if (resListInfo.resType == 9) {
                    if (localItem.getIsInnerRes() || localItem.getFlagDownload()) {
                        newItemList.add(localItem);
                    }
                }
            }
            // The filtered items replace the originals in place, so lists.get(0), which is passed
            // to videoResReceiver below, holds the same filtered contents.
            itemList.clear();
            itemList.addAll(newItemList);
            defineWallpaperClass(itemList);
            defineLiveWallpaperClass(itemList);
            // loadInfo.localList is rebuilt from the filtered list, and updateList shows it.
            loadInfo.localList.clear();
            loadInfo.localList.addAll(itemList);

            if (videoResReceiver != null && resListInfo.resType == 2) {
                videoResReceiver.updateLocalList(lists.get(0));
            }
        }

        // These lines also run when the first list is empty, so an empty result still counts as
        // loaded, and the list refreshes with whatever localList already held.
        localDataLoaded = true;
        updateList(loadInfo.localList);
        updateLocalBottomView();
    }

    /**
     * Hides the bottom space, the footer view and the adapter's foot view on every call, so this
     * list never shows a footer.
     */
    @Override
    public void updateLocalBottomView() {
        mLoadingLayout.hideBottomSpace();
        showBottomSpaceView(false);
        mFooterView.setVisibility(View.GONE);
        mAdapter.setHasFootView(false);
    }

    @Override
    public void setupViews() {
        super.setupViews();
        // The adapter is flagged only when it is non-null after the parent's setup.
        if (mAdapter != null) {
            mAdapter.setFromFlip(true);
        }
    }
}
