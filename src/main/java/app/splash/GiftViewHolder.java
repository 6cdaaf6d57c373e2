/*
 * Binds one gift grid cell: puts a ThemeItem into a ResItemLayout, loads its thumbnail through
 * ImageLoadUtils and handles what happens when that load fails. On a failure,
 * loadingFailedWithData decides whether to start a GetThumbTask that fetches the preview again,
 * and the holder passes itself to that task as its callbacks. updateThumb reloads the current
 * item's thumbnail with no listener attached. Tasks live in a map keyed by package id that the
 * adapter shares with all its holders, so starting a task for an id cancels and replaces any
 * earlier one. A full updateViewHolder bind must run before loadThumbnail or updateThumb, because
 * both read themeItem and itemLayout.
 */
package app.splash;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.task.GetThumbTask;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeDataFailureListener;
import com.evmerel.theme.utils.ThumbLoadListener;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.widget.ResItemLayout;

import ffpm.FFPMHelper;

import image.ImageClickListener;

import java.util.HashMap;

public final class GiftViewHolder extends RecyclerView.ViewHolder implements GetThumbTask.Callbacks, View.OnClickListener, ThemeDataFailureListener {
    /**
     * Set only when the inflated view is a ResItemLayout; otherwise it stays null.
     */
    public ResItemLayout itemLayout = null;
    /**
     * Item from the last full bind; a payload-only bind reuses it instead of the item passed in.
     */
    public ThemeItem themeItem = null;
    /**
     * Overwritten by initData on every bind with the adapter's own resType and resSubType.
     */
    public int resType = 1;
    public int resSubType = 1008;

    /**
     * Position from the last full bind; onClick passes it as both position arguments.
     */
    public int position = 0;
    public ImageClickListener clickCallback = null;

    // load失败的imgUrl
    public String lastFailedUrl = null;
    /**
     * Thumbnail cache directory for resType, set on each full bind or lazily on the first failure;
     * used to tell a cached-file URL from a remote one.
     */
    public String thumbPath = "";
    /**
     * Package id to running GetThumbTask, the same map object the adapter holds and clears in
     * releaseRes.
     */
    public HashMap thumbTasks = null;

    public int getResType() {
        return resType;
    }

    /**
     * The adapter calls this on every bind before updateViewHolder, so the cache path and image
     * view chosen there match the current resType.
     */
    public void initData(int curType, int curSubType) {
        resType = curType;
        resSubType = curSubType;
    }

    public GiftViewHolder(View itemView, HashMap<String, GetThumbTask> tasks) {
        super(itemView);
        if (itemView instanceof ResItemLayout) {
            itemLayout = (ResItemLayout) itemView;
        }
        thumbTasks = tasks;
    }

    /**
     * Passes no ThumbLoadListener, so this reload does not feed back into this holder's success or
     * failure handling.
     */
    @Override
    public void updateThumb() {
        loadThumbnail(null);
    }

    /**
     * Clearing lastFailedUrl lets a later failure of the same URL start a new thumb task.
     */
    @Override
    public void loadingComplete(String imageUri) {
        // load成功
        lastFailedUrl = null;
    }

    /**
     * Reports under one of two codes chosen by the item's download flag; nothing is reported when
     * no item is bound.
     */
    @Override
    public void loadingFailed(String imageUri) {
        if (themeItem != null && !themeItem.getFlagDownload()) {
            FFPMHelper.getInstance().reportFFPMData("10003_2", 3, 0, 1, imageUri);
        } else if (themeItem != null && themeItem.getFlagDownload()) {
            FFPMHelper.getInstance().reportFFPMData("10003_10", 3, 0, 1, imageUri);
        }
    }

    /**
     * Retries at most once per URL in a row. Example: URL A fails, so lastFailedUrl becomes A and
     * a task may start; if A fails again, this returns early until a success or a different
     * failing URL resets lastFailedUrl.
     */
    @Override
    public void loadingFailedWithData(String imageUri, ThemeItem item) {
        String tag = "UserGiftViewHolder";
        if (!TextUtils.isEmpty(lastFailedUrl) && TextUtils.equals(lastFailedUrl, imageUri)) {
            ThemeLog.d(tag, "loadingFailedWithData," + "Url load failed more than one times, ingore.");
            // 和最后一次load失败的Url相同，不用再load了
            return;
        }

        // Recorded before any task starts so the guard above blocks a second retry for the same
        // URL.
        lastFailedUrl = imageUri;
        // Filled lazily when no full bind has set the cache path yet.
        if (TextUtils.isEmpty(this.thumbPath)) {
            this.thumbPath = StorageManagerWrapper.getInstance().getThumbCachePath(resType);
        }
        // 加载本地缓存图片失败，重新获取预览图
        if (!TextUtils.isEmpty(imageUri) && imageUri.contains(thumbPath)) {
            startThumbTask(item);
            return;
        }

        // A failing non-cache URL triggers a refetch only for items whose download flag is set;
        // otherwise the failure is left as is.
        if (item.getFlagDownload()) {
            startThumbTask(item);
        }
    }

    /**
     * The adapter's onImageClick reads only the first position; the type passed is always 0.
     */
    @Override
    public void onClick(View v) {
        if (clickCallback == null) {
            return;
        }
        if (v != null) {
            clickCallback.onImageClick(position, position, 0);
        }
    }

    public void setBrowserRecordsLayout(ThemeItem item) {
        if (itemLayout != null) {
            itemLayout.setBrowserRecordsLayout(item);
        }
    }

    public void setOnClickCallback(ImageClickListener clickCallback) {
        this.clickCallback = clickCallback;
    }

    /**
     * A full bind (isPayloadBind false) stores item and pos, sets the click listener, redraws the
     * gift view, clears colour filters and starts the thumbnail load. A payload bind only
     * reapplies selection mode and state to the previously bound themeItem, so a selection change
     * does not reload the image.
     */
    public void updateViewHolder(int pos, ThemeItem item, boolean giftSelectMode, int positionSelectState, boolean isPayloadBind) {
        ResItemLayout itemLayout = this.itemLayout;
        if (!isPayloadBind) {
            thumbPath = StorageManagerWrapper.getInstance().getThumbCachePath(resType);
            themeItem = item;
            position = pos;
            if (itemLayout != null) {
                itemLayout.setOnClickListener(this);
            }

            itemLayout.initGiftSelectMode(giftSelectMode, positionSelectState);
            itemLayout.updateGiftView(item, resSubType);

            // Resets tinting on both image views before the new item is shown.
            itemLayout.getImageView().clearColorFilter();
            if (itemLayout.getImageViewNew() != null) {
                itemLayout.getImageViewNew().clearColorFilter();
            }
            // Items with no thumbnail URL skip loading entirely.
            if (!TextUtils.isEmpty(item.getThumbnail())) {
                loadThumbnail(new ThumbLoadListener(this, item));
            }
        } else {
            itemLayout.initGiftSelectMode(giftSelectMode, positionSelectState);
            itemLayout.updateGiftView(themeItem, resSubType);
        }

    }

    /**
     * A background index of -1 means none has been chosen yet, so one is taken from the layout and
     * stored on the item; later rebinds of the same item then reuse that colour.
     */
    public void loadThumbnail(ThumbLoadListener themeImageLoadListener) {
        ImageLoadUtils.ImageLoadInfo imageLoadInfo = new ImageLoadUtils.ImageLoadInfo();
        imageLoadInfo.imageView = itemLayout.getImageView(resType, themeItem.getThumbnail());

        if (themeItem.getBgColorIndex() == -1) {
            imageLoadInfo.bgColorIndex = itemLayout.getLoadingBg();
            themeItem.setBgColorIndex(imageLoadInfo.bgColorIndex);
        } else {
            imageLoadInfo.bgColorIndex = themeItem.getBgColorIndex();
        }
        imageLoadInfo.url = themeItem.getThumbnail();

        imageLoadInfo.dio_type = ImageLoadUtils.DIO_TYPE.ROUND;

        // The same listener fills both callback slots; it is null when called from updateThumb.
        imageLoadInfo.listener = themeImageLoadListener;
        imageLoadInfo.bitMapListner = themeImageLoadListener;
        imageLoadInfo.pkgId = themeItem.getPackageId();
        imageLoadInfo.firstFrame = themeItem.getFirstFrame();
        ImageLoadUtils.loadImg(imageLoadInfo, 4);
    }

    /**
     * Skips items with no package id, inner resources when resType is 7, and the four default
     * input skin ids when resType is 12. Otherwise it cancels and drops any task already mapped to
     * this id, then posts a new task with this holder as its callbacks and records it under the
     * id.
     */
    public void startThumbTask(ThemeItem item) {
        String pkgId = item.getPackageId();
        if (TextUtils.isEmpty(pkgId)) {
            return;
        }
        if ((this.resType == 7)
                && item.getIsInnerRes()) {
            return;
        }
        if (this.resType == 12 &&
                (TextUtils.equals(pkgId, ThemeConstants.INPUT_SKIN_DEFAULT_ID_ADD) ||
                        TextUtils.equals(pkgId, ThemeConstants.INPUT_SKIN_DEFAULT_ID) ||
                        TextUtils.equals(pkgId, ThemeConstants.INPUT_SKIN_DEFAULT_SIMULANT_ID) ||
                        TextUtils.equals(pkgId, ThemeConstants.INPUT_SKIN_DEFAULT_FLAT_ID))) {
            return;
        }
        // Cancelling and removing first keeps at most one tracked task per package id.
        if (thumbTasks != null && thumbTasks.containsKey(pkgId)) {
            GetThumbTask getThumbTask = (GetThumbTask) thumbTasks.get(pkgId);
            if (getThumbTask != null && !getThumbTask.isCancelled()) {
                getThumbTask.cancel(true);
            }
            thumbTasks.remove(pkgId);
        }

        // 开启task下载预览图
        GetThumbTask thumbTask = new GetThumbTask(item);
        thumbTask.setCallBacks(this);
        String[] params = new String[]{""};
        ThreadManager.getInstance().postTask(thumbTask, params);
        if (thumbTasks != null) {
            thumbTasks.put(pkgId, thumbTask);
        }
    }
}
