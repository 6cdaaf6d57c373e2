/*
 * Binds locally stored theme items to grid cells. getView inflates one cell layout per theme type
 * and fills each ThemeListItem with its title, cover, update badge, download and in-use state, and
 * category label. It then tags the cover image and label layout with the row position and routes
 * their clicks through onClick to an optional OnClickCallback. A cover comes from the item's
 * in-memory bitmap when usable, otherwise from Universal Image Loader with the options built once
 * in the constructor. setDataList swaps the backing list and refreshes the grid.
 */
package com.evmerel.theme.common;

import com.evmerel.theme.base.ResDbUtils;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evmerel.theme.R;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class LocalListAdapter extends BaseAdapter implements View.OnClickListener {

    private static final String TAG = "LocalListAdapter";

    /**
     * The empty list is replaced by the constructor with the caller's list itself, so later
     * changes to that list appear after notifyDataSetChanged; a null list makes getCount throw.
     */
    private ArrayList<ThemeItem> mDataList = new ArrayList<ThemeItem>();
    private LayoutInflater mLayoutInflater;

    private Context mContext;
    private int mThemeType;

    private StorageManagerWrapper mInstance;
    /**
     * Shared by every cover load: the same placeholder drawable for loading, empty URI and
     * failure, the view reset before each load, memory and disk caching, and EXIF orientation
     * honoured.
     */
    private DisplayImageOptions options;

    private OnClickCallback mCallback = null;

    public LocalListAdapter(Context context, ArrayList<ThemeItem> l, int kind) {

        mContext = context;
        mLayoutInflater=LayoutInflater.from(context);
        mDataList = l;
        mThemeType = kind;

        mInstance = StorageManagerWrapper.getInstance(context.getApplicationContext());

        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder = builder.showImageOnLoading(R.drawable.no_preview_default)
                .showImageForEmptyUri(R.drawable.no_preview_default)
                .showImageOnFail(R.drawable.no_preview_default)
                .resetViewBeforeLoading(true)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888);
        options = builder.build();

    }

    public int getCount() {
        return mDataList.size();
    }

    /**
     * Returns the position boxed as an Integer, not the ThemeItem, so callers must index their own
     * list to reach the item.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup arg2) {

        // A recycled view keeps the layout it was first inflated with; mThemeType is fixed per
        // adapter, so every cell shares one layout.
        if (convertView==null) {
            if (mThemeType == 4) {
                convertView = mLayoutInflater.inflate(R.layout.gridview_font, null);
            } else {
                convertView = mLayoutInflater.inflate(R.layout.gridview_common, null);
            }
        }
        if (convertView instanceof ThemeListItem) {
            // Bounds check keeps a stale position from indexing past a list that was swapped or
            // shrunk.
            if (position>=0 && position<mDataList.size()) {
                ThemeListItem listItem = (ThemeListItem) convertView;

                String uid = mDataList.get(position).getPackageId();

                String title = mDataList.get(position).getName();
                boolean flagDownloading = mDataList.get(position).getFlagDownloading();
                int downloadingProgress = mDataList.get(position).getDownloadingProgress();

                listItem.bind(title);

                Bitmap bitmap = mDataList.get(position).getBitmap();
                String thumbnailUrl = mDataList.get(position).getThumbnail();
                // A null or empty thumbnail falls back to the thumbnail column stored for this
                // uid; if that lookup also finds nothing, the loader shows the empty-URI
                // placeholder.
                if (thumbnailUrl == null || thumbnailUrl.equals("")) {
                    thumbnailUrl = ResDbUtils.queryColumnValue(mContext, mThemeType, "thumbnail", "uid = ?", new String[]{uid});
                }
                showCover(thumbnailUrl, listItem, uid, bitmap, mDataList.get(position));

                if (mDataList.get(position).getHasUpdate()) {
                    listItem.setHasThemeUpdate(true);
                } else {
                    listItem.setHasThemeUpdate(false);
                }

                // Resets the status overlay first because a recycled cell still carries the
                // previous item's state.
                listItem.setPreviewImage(0, flagDownloading, downloadingProgress);
                // 锁屏时钟的list特殊处理
                if (uid != null && uid.equals("inner_unlock")) {
                    // The lock-screen entry decides "in use" by comparing the stored
                    // lock_screen_theme_id with getLockId instead of using getUsage; a missing
                    // setting reads as 0.
                    int inUseId = GlobalSettingsUtils.getInt(mContext, "lock_screen_theme_id", 0);
                    // The stored id is compared as a string: a setting of 12 matches a lock id of
                    // "12", and a missing setting gives "0".
                    if (String.valueOf(inUseId).equals(mDataList.get(position).getLockId())) {
                        listItem.setPreviewImage(4, false, 0); // 在使用
                    } else {
                        listItem.setApplyImage(false);  // 暂不使用
                        listItem.setPreviewImage(0, false, 0);
                    }
                } else {
                    if (mDataList.get(position).getUsage()) {
                        listItem.setPreviewImage(4, flagDownloading,
                                downloadingProgress); // 在使用
                    } else {

                        listItem.setApplyImage(false);  // 暂不使用
                    }
                }

                 // Runs after the usage branches, so for category 1 with style "whole" the last
                 // overlay set is 7; category 3 only adds the scene flag.
                 int itemType = mDataList.get(position).getCategory();
                    if (itemType == 3) {
                        listItem.setSceneFlag();
                    } else if (itemType == 1) {  // 整套主题显示标签
                        boolean actionFlag = "whole".equals(mDataList.get(position).getThemeStyle());
                        if (actionFlag) {
                            listItem.setPreviewImage(7, flagDownloading,
                                    downloadingProgress);
                        }
                    }
                // Only category 4 passes false here.
                listItem.updateItemSpace(!(itemType == 4), position);

                // The tag is read back in onClick and by the callback to find which row was
                // tapped.
                listItem.getImageView().setTag(position);
                listItem.getImageView().setOnClickListener(this);
                if (listItem.getLabeLayout() != null) {
                    listItem.getLabeLayout().setTag(position);
                    listItem.getLabeLayout().setOnClickListener(this);
                }
            }
        }
        return convertView;
    }

    private void showCover(String imageUrl, ThemeListItem li, String id, Bitmap previewBitmap, ThemeItem item) {
        // Cancels any load still pending for this recycled ImageView so an earlier row's image
        // cannot arrive late and replace this one.
        ImageLoader.getInstance().cancelDisplayTask(li.getImageView());

// 若图片已加载到内存中，则直接使用，否则重新加载
        if (previewBitmap != null && !previewBitmap.isRecycled()) {
            li.getImageView().setImageBitmap(previewBitmap);

        } else {
            ImageLoader.getInstance().displayImage(imageUrl, li.getImageView(), options, null, null);
        }

    }

    /**
     * Replaces the backing list by reference and redraws every visible cell.
     */
    public void setDataList(ArrayList<ThemeItem> list) {
        this.mDataList = list;
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        ThemeLog.v(TAG,"onClick pos:"+view.getTag());
        // Taps are dropped until setOnClickCallback has registered a callback.
        if (mCallback != null) {
            mCallback.onImageClick(view);
        }
    }

    public void setOnClickCallback(OnClickCallback callback){
        mCallback = callback;
    }

    public interface OnClickCallback{
        void onImageClick(View view);
    }
}
