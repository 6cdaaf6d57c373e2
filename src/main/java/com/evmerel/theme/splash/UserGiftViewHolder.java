/*
 * Binds one ThemeItem to a ResItemLayout row in a gift list and loads its rounded thumbnail
 * through ImageLoadUtils, with this holder receiving the image-loading and thumbnail-task
 * callbacks. updateViewHolder stores the item and position and starts the load with a
 * PreviewImageListener. updateThumb repeats the load without a listener for the item from the last
 * full bind. When loadingFailedWithData reports a failure, a GetThumbTask may be started. Tasks
 * are tracked in the caller's thumbTasks map, keyed by package id. failedUrl keeps a URL that
 * fails twice in a row from starting a second task.
 */
package com.evmerel.theme.splash;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.recyclerview.LRecyclerViewAdapter;
import com.evmerel.theme.task.GetThumbTask;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.PreviewImageListener;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.widget.ResItemLayout;

import java.util.HashMap;

import ffpm.FFPMHelper;

public class UserGiftViewHolder extends RecyclerView.ViewHolder implements GetThumbTask.Callbacks, View.OnClickListener , PreviewImageListener.ThumbUpdateListener {
    public static final String TAG = "UserGiftViewHolder";

    public static final int VIEW_MODE_1 = 1;
    public static final int VIEW_MODE_2 = 2;
    public static final int VIEW_MODE_3 = 3;
    public static final int VIEW_MODE_4 = 4;

    public ResItemLayout itemLayout = null;
    public ThemeItem themeItem = null;
    public int resType = 1;
    /**
     * Passed to updateGiftView on each bind; initData overwrites this default.
     */
    public int giftStyle = 1008;
    public int position = 0;
    public LRecyclerViewAdapter.OnImageClickListener clickListener = null;

    /**
     * Last URL handled by loadingFailedWithData; loadingComplete clears it so the same URL may
     * retry after a success.
     */
    public String failedUrl = null;
    /**
     * Empty until a bind or a failure resolves it for the current resType.
     */
    public String thumbCachePath = "";

    /**
     * Shared map from package id to its thumbnail task; when null, tasks still run but are not
     * tracked.
     */
    public HashMap<String, GetThumbTask> thumbTasks = null;

    public UserGiftViewHolder(View itemView, HashMap<String, GetThumbTask> thumbTasks) {
        super(itemView);
        // Any other view type leaves itemLayout null.
        if (itemView instanceof ResItemLayout) {
            this.itemLayout = (ResItemLayout) itemView;
        }
        this.thumbTasks = thumbTasks;
    }

    public int getResType() {
        return resType;
    }

    /**
     * Call before binding, since updateViewHolder reads resType for the cache path and giftStyle
     * for the gift view.
     */
    public void initData(int resType,int giftStyle){
        this.resType = resType;
        this.giftStyle = giftStyle;
    }

    @Override
    public void loadingComplete(String url) {
        failedUrl = null;
    }

    @Override
    public void loadingFailed(String url) {
        // Picks one report code when the item is not flagged for download and another when it is;
        // nothing is reported while no item is bound.
        if (themeItem != null && !themeItem.getFlagDownload()) {
            FFPMHelper.getInstance().reportFFPMData("10003_2", 3, 0, 1, url);
        } else if (themeItem != null && themeItem.getFlagDownload()) {
            FFPMHelper.getInstance().reportFFPMData("10003_10", 3, 0, 1, url);
        }
    }

    @Override
    public void loadingFailedWithData(String url, ThemeItem failedTheme) {
        // Example: a first failure of URL A stores A and continues, a second failure of A returns
        // here, and a failure of B replaces A; an empty URL never counts as a repeat.
        if (!TextUtils.isEmpty(failedUrl) && TextUtils.equals(failedUrl, url)) {
            ThemeLog.d(TAG, "loadingFailedWithData,Url load failed more than one times, ingore.");
            return;
        }

        failedUrl = url;

        // Resolved lazily because a failure can arrive before any bind filled the path.
        if (TextUtils.isEmpty(thumbCachePath)) {
            thumbCachePath = StorageManagerWrapper.getInstance().getThumbCachePath(resType);
        }
        // A failed URL inside the thumbnail cache always gets a task; any other URL gets one only
        // when the item is flagged for download.
        if (!TextUtils.isEmpty(url) && url.contains(thumbCachePath)) {
            startLoadThumbTask(failedTheme);
        } else {
            if (failedTheme.getFlagDownload()) {
                startLoadThumbTask(failedTheme);
            }
        }

    }

    @Override
    public void onClick(View v) {
        if (clickListener != null&&v!=null){
            // The position goes in as both of the first two arguments, with 0 as the third.
            clickListener.onImageClick(position,position,0);
        }
    }


    public void setBrowserRecordsLayout(ThemeItem mItem) {
        if (itemLayout != null){
            itemLayout.setBrowserRecordsLayout(mItem);
        }
    }

    public void setOnClickCallback(LRecyclerViewAdapter.OnImageClickListener listener) {
        clickListener = listener;
    }

    @Override
    public void updateThumb() {
        loadThumbnail(null);
    }

    public void updateViewHolder(int position, ThemeItem themeItem, boolean needSelect, int selectCount, boolean onlyUpdateSelect) {
        // Refreshes only the selection state and gift view of the item already bound; the position
        // and themeItem passed in are ignored.
        if (onlyUpdateSelect) {
            itemLayout.initGiftSelectMode(needSelect, selectCount);
            this.itemLayout.updateGiftView(this.themeItem, giftStyle);
            return;
        }
        // Refreshed on every full bind because initData may have changed resType.
        thumbCachePath = StorageManagerWrapper.getInstance().getThumbCachePath(resType);
        this.themeItem = themeItem;
        this.position = position;
        if(itemLayout!=null){
            itemLayout.setOnClickListener(this);
        }
        this.itemLayout.initGiftSelectMode(needSelect, selectCount);
        this.itemLayout.updateGiftView(this.themeItem, giftStyle);

        // Clears any color filter still on this reused view before the new item is shown.
        this.itemLayout.getImageView().clearColorFilter();

        if(this.itemLayout.getImageViewNew() != null) {
            this.itemLayout.getImageViewNew().clearColorFilter();
        }

        // With no thumbnail URL, no load starts and the image view is left as it is.
        if (!TextUtils.isEmpty(this.themeItem.getThumbnail())) {
            PreviewImageListener listener=new PreviewImageListener<>(this,this.themeItem);
            loadThumbnail(listener);
        }
    }
    /**
     * 设置缩略图
     */
    private void loadThumbnail(PreviewImageListener listener) {
        ImageLoadUtils.ImageLoadInfo mImageLoadInfo = new ImageLoadUtils.ImageLoadInfo();
        mImageLoadInfo.imageView = itemLayout.getImageView(resType, themeItem.getThumbnail());
        // -1 means no placeholder color yet; the one chosen is stored on the item, so later binds
        // of that item reuse the same loading background.
        if (themeItem.getBgColorIndex() == -1) {
            mImageLoadInfo.bgColorIndex = itemLayout.getLoadingBg();
            themeItem.setBgColorIndex(mImageLoadInfo.bgColorIndex);
        } else {
            mImageLoadInfo.bgColorIndex = themeItem.getBgColorIndex();
        }
        mImageLoadInfo.url = themeItem.getThumbnail();
        mImageLoadInfo.dio_type = ImageLoadUtils.DIO_TYPE.ROUND;
        // Null when called from updateThumb, so that reload reports nothing back.
        mImageLoadInfo.listener = listener;
        mImageLoadInfo.bitMapListner = listener;
        mImageLoadInfo.pkgId = themeItem.getPackageId();
        mImageLoadInfo.firstFrame = themeItem.getFirstFrame();
        ImageLoadUtils.loadImg(mImageLoadInfo, 4);
    }
    /**
     * 下载缩略图
     */
    private void startLoadThumbTask(ThemeItem item) {
        String pid = item.getPackageId();
        // Without a package id there is no key for the task map, so no task starts.
        if (TextUtils.isEmpty(pid)) {
            return;
        }
        // Inner resources of resType 7 and the four default input-skin ids of resType 12 never get
        // a thumbnail task.
        if (resType == 7 && item.getIsInnerRes()) {
            return;
        }
        if (resType == 12
            && (TextUtils.equals(pid, ThemeConstants.INPUT_SKIN_DEFAULT_ID_ADD) || TextUtils.equals(pid, ThemeConstants.INPUT_SKIN_DEFAULT_ID) ||
            TextUtils.equals(pid, ThemeConstants.INPUT_SKIN_DEFAULT_SIMULANT_ID) || TextUtils.equals(pid, ThemeConstants.INPUT_SKIN_DEFAULT_FLAT_ID))) {
            return;
        }
        // Cancels any still-running task for the same package and drops it, so the map holds at
        // most one task per package id.
        if (thumbTasks != null && thumbTasks.containsKey(pid)) {
            GetThumbTask oldTask = thumbTasks.get(pid);
            if (oldTask != null && !oldTask.isCancelled()) {
                oldTask.cancel(true);
            }

            thumbTasks.remove(pid);
        }


        GetThumbTask task = new GetThumbTask(item);
        task.setCallBacks(this);
        // The task gets its item from the constructor; the posted argument array holds one empty
        // string.
        String[] urls = {""};
        ThreadManager.getInstance().postTask(task, urls);
        if (thumbTasks != null) {
            thumbTasks.put(pid, task);
        }
    }


}
