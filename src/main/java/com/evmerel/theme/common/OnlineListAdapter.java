/*
 * Binds online theme listings to grid cells and manages their cover bitmaps. The adapter keeps its
 * own ThemeItem list and overrides getCount and getItem to read it, so the ArrayAdapter storage
 * from super(context, 0) stays empty. getView picks a layout by theme type, binds title, price and
 * score, loads the cover, and then sets the purchase, download, in-use and category overlays from
 * each item's flags. Clicks on the cover or label layout are forwarded, tagged with the row
 * position, to an optional OnClickCallback. recycleBitmap frees every bitmap the items hold and
 * empties the list. SaveImageTask writes a preview bitmap to the online cache as WEBP off the main
 * thread, and clear cancels any such tasks still tracked.
 */
package com.evmerel.theme.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.evmerel.theme.R;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class OnlineListAdapter extends ArrayAdapter<ThemeItem> implements View.OnClickListener {

    private final String TAG = "OnlineListAdapter";
    private final boolean DEBUG = true;
    /**
     * Holds the caller's list by reference; recycleBitmap clears this same list, so the caller
     * sees it emptied.
     */
    private ArrayList<ThemeItem> mThemeList;
    private LayoutInflater mLayoutInflater;
    protected Context mContext;
    private int mThemeType;

    private StorageManagerWrapper mInstance;
    private DisplayImageOptions options;

    public OnlineListAdapter(Context context, ArrayList<ThemeItem> l, int kind) {
        super(context, 0);

        mContext = context;
        mThemeList = l;
        mLayoutInflater = LayoutInflater.from(context);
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

    private boolean mIsTraditionalLauncher = true;

    public void setCurUseTraditionalLauncher(boolean curUseTraditionalLauncher) {
        this.mIsTraditionalLauncher  = curUseTraditionalLauncher;
    }

    public void setCommentValue(float value) {  //评分
    }

    /**
     * Only swaps the reference; the caller must call notifyDataSetChanged for the grid to redraw.
     */
    public void setThemeList(ArrayList<ThemeItem> sourceList) {
        this.mThemeList = sourceList;
    }


    public int getCount() {
        return mThemeList.size();
    }

    public ThemeItem getItem(int position) {
        return mThemeList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup arg2) {

        if (convertView==null) {
            // Only types 1 to 5 have a layout; type 1 uses the theme layout, type 4 the online
            // font layout, and 2, 3 and 5 share the common one.
            switch(mThemeType) {
                case 1 :
                    convertView = mLayoutInflater.inflate(R.layout.gridview_theme, null);
                    break;
                case 2 :
                case 3 :
                case 5 :
                    convertView = mLayoutInflater.inflate(R.layout.gridview_common, null);
                    break;
                case 4 :
                    convertView = mLayoutInflater.inflate(R.layout.gridview_font_online, null);
                    break;
            }
        }

        if (convertView instanceof ThemeListItem) {

            if (position>=0 && position<mThemeList.size()) {
                ThemeListItem li = (ThemeListItem)convertView;

                String themeName = mThemeList.get(position).getName();
                String uid = mThemeList.get(position).getPackageId();
                boolean flagDownloading = mThemeList.get(position).getFlagDownloading();
                int downloadingProgress = mThemeList.get(position).getDownloadingProgress();
                boolean flagDownload = mThemeList.get(position).getFlagDownload();
                // For type 2 the installed flag stands in for the download flag in every overlay
                // decision below.
                if (2 == mThemeType) {
                    flagDownload = mThemeList.get(position).getFlagInstalled();
                }
                // NumberUtils.toInt returns the default on null or unparseable text, so "12" gives
                // 12 while null or "free" gives -1.
                int price = org.apache.commons.lang3.math.NumberUtils.toInt(mThemeList.get(position).getPrice(), -1);
                li.getImageView().setTag(position);
                li.getImageView().setOnClickListener(this);
                if (li.getLabeLayout() != null) {
                    li.getLabeLayout().setTag(position);
                    li.getLabeLayout().setOnClickListener(this);
                }

                // Binding happens before the cover and status overlays are set.
                switch(mThemeType) {
                    case 1 :
                    case 4 :
                        // Float.parseFloat throws on a null score (NullPointerException) or
                        // non-numeric text (NumberFormatException), so types 1 and 4 need a
                        // numeric score on every item.
                        float fscore = Float.parseFloat(mThemeList.get(position).getScore()); //评分
                        li.bind(themeName, price, fscore);
                        // The spacing flag is true for type 1 and false for type 4.
                        li.updateItemSpace(1 == mThemeType, position);
                        break;
                    case 2 :
                    case 3 :
                    case 5 :
                        li.bind(themeName);
                        li.updateItemSpace(true, position);
                        break;
                }
                // load cover from cache
                Bitmap bitmap = mThemeList.get(position).getBitmap();
                showCover(mThemeList.get(position).getThumbnail(), li, uid, bitmap, mThemeList.get(position));

                if (mThemeList.get(position).getHasUpdate()) {
                    li.setHasThemeUpdate(true);
                } else {
                    li.setHasThemeUpdate(false);
                }

                // In-use items first get overlay 3 when downloaded or 1 otherwise, and then
                // overlay 4 is set in every category. Example: an in-use, downloaded category 1
                // item sets 3, clears flagDownloading, then sets 4 with downloading false; a
                // whole-style item that is not downloaded also sets 7 last.
                if (mThemeList.get(position).getUsage()) {
                    if (flagDownload) {
                        li.setPreviewImage(3, false, 0); // 已下载
                        // Cleared so the later overlay calls in this branch show no download
                        // progress for a finished download.
                        flagDownloading = false;
                    } else {
                        li.setPreviewImage(1, flagDownloading,
                                downloadingProgress); //购买
                    }

                    if (mThemeList.get(position).getCategory() == 1) {   // 是否是整套主题标签
                        li.setPreviewImage(4, flagDownloading,
                                downloadingProgress);
                        boolean actionFlag = "whole".equals(mThemeList.get(position).getThemeStyle());
                        if (!flagDownload && actionFlag) {
                            li.setPreviewImage(7, flagDownloading,
                                    downloadingProgress);
                        }

                    } else if (mThemeList.get(position).getCategory() == 3) { // 是否是场景标签
                        li.setPreviewImage(4, flagDownloading,
                                downloadingProgress);
                        if (!flagDownload) {
                            li.setSceneFlag();
                        }
                    } else {
                        li.setPreviewImage(4, flagDownloading,
                                downloadingProgress);
                    }
                } else {
                    // Items not in use have the apply image turned off. They show overlay 3 when
                    // downloaded; otherwise overlay 1 with progress, plus the scene flag for
                    // category 3 or overlay 7 for whole-style category 1.
                    if (flagDownload) { //下载的
                        li.setApplyImage(false);
                        li.setPreviewImage(3, false, 0); // 已下载
                    } else {
                        li.setApplyImage(false); //暂不使用
                        li.setPreviewImage(1, flagDownloading,
                                downloadingProgress); //购买
                        if (mThemeList.get(position).getCategory() == 3) {
                            li.setSceneFlag();
                        } else if (mThemeList.get(position).getCategory() == 1) { // 标签显示
                            boolean actionFlag = "whole".equals(mThemeList.get(position).getThemeStyle());
                            if (actionFlag) {
                                li.setPreviewImage(7, flagDownloading,
                                        downloadingProgress);
                            }
                        }
                    }
                }
            }
        }
        return convertView;
    }

    /**
     * Cancels each tracked save task that is not already cancelled, with interruption, before
     * clearing ArrayAdapter's own storage; mThemeList itself is left untouched.
     */
    @Override
    public void clear() {
        getCount();
        int count = mSaveImageTaskList.size();
        for (int i = 0; i < count; i++) {
            SaveImageTask task = mSaveImageTaskList.get(i);
            if (task.isCancelled() == false) {
                task.cancel(true);
            }
        }

        super.clear();
    }

    // 缓存内存中的控件图片
    private void saveOnlineImageCache(int type, Bitmap previewBitmap, String fileName) {
        // Builds the cache name as fileName + "_preview" + the WEBP suffix, e.g. "abc" becomes
        // "abc_preview" followed by that suffix, inside the cache directory for the given type.
        String postfix = ThemeConstants.WEBP_SUFFIX;
        String filenameReal = fileName + "_preview" + postfix;
        // A null or recycled bitmap writes nothing.
        if (previewBitmap != null && !previewBitmap.isRecycled() && filenameReal != null) {
            File cacheFile = new File(mInstance.getInternalOnlineCachePath(type)
                    + filenameReal);
            // When the parent directory is missing, this call only creates it, one level via
            // mkdir, and returns without writing; the file is written on a later call once the
            // directory exists.
            if (!cacheFile.getParentFile().exists()) {
                cacheFile.getParentFile().mkdir();
            } else {
                FileOutputStream fos = null;
                BufferedOutputStream bos = null;
                try {
                    cacheFile.createNewFile();
                    // The file is made readable and writable for all users, not just the owner,
                    // because the owner-only argument is false.
                    cacheFile.setReadable(true, false);
                    cacheFile.setWritable(true, false);
                    fos = new FileOutputStream(cacheFile);
                    if (fos != null) {
                        bos = new BufferedOutputStream(fos);
                        if (previewBitmap != null && bos != null) {
                            // Lossless-quality WEBP is written through the buffered stream and
                            // flushed before the streams close.
                            previewBitmap.compress(Bitmap.CompressFormat.WEBP, 100, bos);
                            bos.flush();
                        }
                    }
                } catch (IOException e) {
                    // Write failures are only logged, so the caller cannot tell whether the cache
                    // file exists or is complete.
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Both streams are closed in finally even after a failure; errors while
                    // closing are ignored.
                    try {
                        if (bos != null) {
                            bos.close();
                            bos = null;
                        }
                        if (fos != null) {
                            fos.close();
                            fos = null;
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * Expects params[0] to be an Object array of {Integer type, String fileName, Bitmap bitmap};
     * other element types throw ClassCastException in the background thread, and a shorter array
     * is skipped.
     */
    private class SaveImageTask extends AsyncTask<Object[], Object[], ArrayList<ThemeItem>> {
        private boolean mCanceled = false;

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected ArrayList<ThemeItem> doInBackground(Object[]... params) {
            // mCanceled is checked only once, before the write, so a cancel that arrives mid-write
            // does not stop it.
            if (!mCanceled && params[0] != null && params[0].length >= 3) {
                int kind = (Integer) params[0][0];
                String fileName = (String) params[0][1];
                Bitmap bitmap = (Bitmap) params[0][2];
                saveOnlineImageCache(kind, bitmap, fileName);
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Object[]... values) {
        }

        @Override
        protected void onPostExecute(ArrayList<ThemeItem> result) {
            // Drops the finished task from the tracking list so clear does not try to cancel it
            // again.
            mSaveImageTaskList.remove(this);
        }

        @Override
        protected void onCancelled() {
            mCanceled = true;
        }
    }

    /**
     * Recycles every non-recycled preview bitmap and cover bitmap of each item, nulls the item's
     * references, and then empties the list, so getCount returns 0 afterwards. Views still drawing
     * these bitmaps must be rebound or detached first, because Android throws when a recycled
     * bitmap is drawn. showCover skips recycled bitmaps, so rebinding falls back to the loader.
     */
    public void recycleBitmap() {
        if (mThemeList != null && mThemeList.size() > 0) {
            int size = mThemeList.size();
            Bitmap bitmap = null;
            for (int i = 0; i < size; i++) {
                if (mThemeList.get(i).getPreviewBitmap() != null) {
                    for (int j = 0; j < mThemeList.get(i).getPreviewBitmap().size(); j++) {
                        bitmap = (Bitmap) mThemeList.get(i).getPreviewBitmap().get(j);
                        if (bitmap != null && !bitmap.isRecycled()) {
                            bitmap.recycle();
                            bitmap = null;
                        }
                    }
                    // Clearing the reference lets a later bind load the cover again instead of
                    // reusing recycled bitmaps.
                    mThemeList.get(i).setPreviewBitmap(null);
                }
                bitmap = mThemeList.get(i).getBitmap();
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                    bitmap = null;
                }
                mThemeList.get(i).setBitmap(null);
            }
            mThemeList.clear();
        }
    }

    private void showCover(String url, ThemeListItem li, String fileName, Bitmap bitmap, ThemeItem themeItem) {
        // Cancels any pending load for this recycled ImageView first, so a slower earlier request
        // cannot overwrite the current row's cover.
        ImageLoader.getInstance().cancelDisplayTask(li.getImageView());
        if (bitmap != null && !bitmap.isRecycled()) {
            li.getImageView().setImageBitmap(bitmap);
        } else {
            ImageLoader.getInstance().displayImage(url, li.getImageView(), options);
        }
    }

    /**
     * Tasks are removed here when they finish and are cancelled by clear.
     */
    private ArrayList<SaveImageTask> mSaveImageTaskList = new ArrayList<SaveImageTask>();

    @Override
    public void onClick(View view) {

        ThemeLog.v(TAG,"onClick1 pos:"+view.getTag());
        // Without a registered callback, a tap is only logged.
        if (mCallback != null) {
            ThemeLog.v(TAG,"onClick2 pos:"+view.getTag());
            mCallback.onImageClick(view);
        }
    }

    public interface OnClickCallback{
        void onImageClick(View view);
    }

    private OnClickCallback mCallback = null;

    public void setOnClickCallback(OnClickCallback callback){
        mCallback = callback;
    }
}
