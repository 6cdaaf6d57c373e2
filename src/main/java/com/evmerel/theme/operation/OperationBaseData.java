/*
 * Loads an operation page's item list and its top banner, then fetches item thumbnails, reporting
 * progress to a Handler through message codes 2, 3, 4 and 6. beginDownloadPreviewDataTask starts a
 * background task that reads a cached list or fetches it with NetworkUtilities.doGet and parses it
 * in parserData. Back on the UI thread, the task shows the banner text and image through
 * showOperationImage. loadBitmap then walks a ThemeItem list from a start index in
 * DownloadImageTask, filling each item's bitmap and posting refreshes, while SaveImageTask writes
 * scaled banner images to disk. Cache lookups, list storage and per-item image caching are empty
 * hook methods here. The handler, and for file or network work mContext, must be set before any
 * task starts, because the tasks use them without null checks.
 */
package com.evmerel.theme.operation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;

import com.evmerel.theme.R;
import com.evmerel.theme.common.BaseData;
import com.evmerel.theme.common.ThemeItem;
import com.vivo.vcard.net.HttpConnect;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.theme.OnlineTopTextLayout;
import com.evmerel.theme.utils.CacheImage;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.entry.ViewsEntry;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Every task starts on AsyncTask.THREAD_POOL_EXECUTOR, so preview, thumbnail and save tasks can
 * run in parallel and share the fields below.
 */
public class OperationBaseData extends BaseData {
    private static final String TAG = "OperationBaseData";
    /**
     * Item count of the most recent parsed page; only parserData writes it.
     */
    private int receivedCount;
    protected Handler mHandler = null;
    private BaseAdapter mAdapter = null;

    protected Context mContext = null;
    protected StorageManagerWrapper mInstance = null;

    /**
     * parserData sets this to true once a parsed page holds at least one item; the preview task
     * reads it to decide whether a cached list was enough or the network must be asked.
     */
    protected boolean hasData = false;
    protected boolean isLoadMore = false;
    /**
     * Starts true and drops to false when a page arrives with fewer than 12 items, or when the
     * first page is empty.
     */
    protected boolean hasMoreData = true;
    /**
     * Offset handed to getCachedOperationList; parserData resets it to 0 after every parse that
     * runs to its end.
     */
    protected int currentNum = 0;

    /**
     * Index of the first item DownloadImageTask loads; loadBitmap sets it from msg.arg1, clamped
     * to at least 0.
     */
    protected int downloadIndex = 0;
    /**
     * Stop flag shared by every running DownloadImageTask and read between items;
     * cancelDownloadImageTask raises it and loadBitmap clears it.
     */
    protected boolean mStopDownload = false;
    /**
     * Cleared the first time a thumbnail run starts at index 0; only a log line depends on it.
     */
    private boolean loadTopImage = true;

    protected final static boolean DEBUG = true;

    protected int mCfrom = -100;
    protected String mSetId = "";
    private int mThemeType = 0;

    private String mTopIconUrl = null;
    private String mTopIconName = null;
    private String mTopDesc = null;

    private HttpConnect mHttpConnect = null;
    /**
     * Guards creation and registration of preview tasks in beginDownloadPreviewDataTask; the other
     * task lists are changed without it.
     */
    Object mLock = new Object();
    /**
     * Query parameters passed with every list request and every thumbnail request.
     */
    private HashMap<String,String> mDataParams = new HashMap<String, String>();
    /**
     * Every preview task started is kept here and finished ones are not removed, so exitThread
     * walks the whole list and cancels those still running.
     */
    private ArrayList<DownloadPreviewDataTask> mDownloadData = new ArrayList<DownloadPreviewDataTask>();

    /**
     * Running thumbnail tasks; each one removes itself in onPostExecute, which AsyncTask skips for
     * cancelled tasks.
     */
    private ArrayList<DownloadImageTask> mDownloadTaskList = new ArrayList<DownloadImageTask>();
    private ArrayList<SaveImageTask> mSaveImageTaskList = new ArrayList<SaveImageTask>();
    private DisplayImageOptions options;

    public OperationBaseData(int themeType) {
        mThemeType = themeType;

        // Banner options: the no_preview_default drawable is shown while loading, for an empty URI
        // and on failure; the view is cleared first, and results are cached in memory and on disk
        // as ARGB_8888.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.no_preview_default)
                .showImageForEmptyUri(R.drawable.no_preview_default).showImageOnFail(R.drawable.no_preview_default)
                .resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888).build();
    }

    public void setCfrom(int cfrom) {
        this.mCfrom = cfrom;
    }

    public void setSetId(String setId) {
        mSetId = setId;
    }

    public void setHandler(Handler handler) {
        this.mHandler = handler;
    }

    public void setAdapter(BaseAdapter adapter) {
        mAdapter = adapter;
    }

    public void setHasData(boolean b) {
        hasData = b;
    }

    public boolean isHasData() {
        return hasData;
    }

    public void setHasMoreData(boolean b) {
        hasMoreData = b;
    }

    public boolean getHasMoreData() {
        return hasMoreData;
    }

    public int getCurrentNum() {
        return currentNum;
    }

    public void setCurrentNum(int n) {
        currentNum = n;
    }

    /**
     * Creates the connection once and reuses it on later calls; it needs mContext, so call this
     * only after the context is set.
     */
    public void setHttpConnection() {
        if (mHttpConnect == null) {
            mHttpConnect = new HttpConnect(mContext, null, null);
        }
    }

    /**
     * Disconnects but keeps the object, so a later setHttpConnection reuses the same instance
     * instead of building a new one.
     */
    public void cancelHttpConnection() {
         if (mHttpConnect != null) {
            mHttpConnect.disconnect();
        }
    }

    //operation
    private OnlineTopTextLayout mTopLaout;
    public void setOperationLayout(OnlineTopTextLayout layout) {
        mTopLaout = layout;
    }

    public void removeTopLayout() {

    }

    //net
    public void exitThread(){
        // Cancels, with interruption, every preview task not already cancelled; a cancelled task
        // skips onPostExecute, so it draws no banner.
        int size = mDownloadData.size();
        for(int i = 0; i < size; i++){
            DownloadPreviewDataTask task = mDownloadData.get(i);
            if(!task.isCancelled()){
                task.cancel(true);
            }
        }
    }

    /**
     * Starts loading the thumbnails of the list in msg.obj from index msg.arg1 (as sendMessage of
     * the data classes fills them); each loaded item posts message 6 to refresh the list.
     */
    @SuppressWarnings("unchecked")
    public void loadBitmap(Message msg) {
        if (!(msg.obj instanceof ArrayList)) {
            return;
        }
        // Clearing the shared stop flag lets the new task run after an earlier
        // cancelDownloadImageTask; tasks cancelled before still stop on their own mCanceled flag.
        mStopDownload = false;
        // A negative arg1 becomes 0, so the loop starts at the head of the list: arg1 -1 loads
        // from item 0, and arg1 12 skips the first twelve items.
        downloadIndex = Math.max(msg.arg1, 0);
        DownloadImageTask task = new DownloadImageTask();
        // The instanceof check covers only the list type; each element is cast to ThemeItem when
        // read, so a list holding other objects fails inside the task.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (ArrayList<? extends ThemeItem>) msg.obj);
        mDownloadTaskList.add(task);
    }

    public void cancelDownloadImageTask() {
        // The flag is raised before any cancel call, so running tasks stop at their next item.
        mStopDownload = true;
        int size = mDownloadTaskList.size();
        for (int i = 0; i < size; i++) {
            DownloadImageTask task = mDownloadTaskList.get(i);
            if (!task.isCancelled()) {
                task.cancel(true);
            }
        }
    }

    /**
     * Cancelling only marks the task; a SaveImageTask whose doInBackground has already started
     * finishes its write, because saveOnlineImageCache does not check the flag.
     */
    public void cancelSaveOperationImageTask() {
        int size = mSaveImageTaskList.size();
        for (int i = 0; i < size; i++) {
            SaveImageTask task = mSaveImageTaskList.get(i);
            if (!task.isCancelled()) {
                task.cancel(true);
            }
        }
    }

    public void beginDownloadPreviewDataTask(final String url, final ViewsEntry viewsEntry) {
        // The banner fields are taken from viewsEntry before the task starts and read back in
        // onPostExecute; with a null entry, the values from the previous call remain.
        if (viewsEntry != null) {
            mTopIconUrl = viewsEntry.getPicPath();
            mTopDesc = viewsEntry.getDescription();
            if (mTopIconUrl != null && !TextUtils.isEmpty(mTopIconUrl)) {
                // The name keeps the leading slash: a pic path "img/top/x.png" gives "/x.png",
                // which showOperationImage turns into the file name "theme_x.png".
                mTopIconName = mTopIconUrl.substring(mTopIconUrl.lastIndexOf("/"));
            }
        }
        ThemeLog.d(TAG, "begin download = " + url);

        synchronized (mLock) {
            DownloadPreviewDataTask task = new DownloadPreviewDataTask();
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
            mDownloadData.add(task);
        }
    }

    /**
     * Fetches and parses the list off the UI thread; its InputStream result is always null and
     * only triggers onPostExecute.
     */
    private class DownloadPreviewDataTask extends AsyncTask<String, Integer, InputStream> {
        private boolean mCanceled = false;

        @Override
        protected void onProgressUpdate(Integer... process) {

        }

        @Override
        protected InputStream doInBackground(final String... param) {
            final String url = param[0];
            // A null or empty URL skips all loading, but onPostExecute still runs and shows the
            // banner from the stored fields.
            if (url != null && !url.equals("")) {
                if(!mCanceled) {
                    // The cache is tried first, keyed by currentNum; the method returns null in
                    // this class, so without an override the else branch fetches from the network.
                    String responseStr = getCachedOperationList(getCurrentNum());
                    // A reply equal to "e" is handled like a missing reply, both here and after
                    // doGet.
                    if (responseStr != null && !responseStr.trim().equals("") && !"e".equals(responseStr)) {
                        parserData(responseStr);
                        // If a cached list parses to no items, the network copy replaces the cache
                        // and is parsed again.
                        if (!hasData) {
                            String is = NetworkUtilities.doGet(url, mDataParams);
                            if (is != null && !"e".equals(is)) {
                                responseStr = is;
                                saveOperationListCache(responseStr);
                                parserData(responseStr);
                            }
                        }
                    } else {
                        String is = NetworkUtilities.doGet(url, mDataParams);
                        if (is != null && !"e".equals(is)) {
                            responseStr = is;
                            saveOperationListCache(responseStr);
                            parserData(responseStr);
                        }
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(InputStream result) {
            // Runs on the UI thread, which showOperationImage needs because it sets view text and
            // bitmaps.
            if (!mCanceled) {
                ThemeLog.d(TAG, "mTopIconUrl =" + mTopIconUrl);
                ThemeLog.d(TAG, "mTopIconName =" + mTopIconName);
                ThemeLog.d(TAG, "mTopDesc =" + mTopDesc);

                showOperationImage(mTopIconUrl, mTopIconName, mTopDesc);
            }
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onCancelled() {
            mCanceled = true;
        }
    }

    /**
     * Parses a reply into items and updates the paging flags while holding the outer object's
     * monitor, so preview tasks that overlap do not interleave their clearTempList and addItem
     * calls.
     */
    private void parserData(String sonStr) {
        synchronized (OperationBaseData.this) {
            try {
                // Null, blank or "e" replies post message 2 and return before currentNum is reset.
                if (sonStr == null || "e".equals(sonStr) || sonStr.trim().equals("")) {
                    mHandler.obtainMessage(2).sendToTarget();
                    return;
                }
                ThemeLog.v(TAG, "parserTopData sonStr = " + sonStr);
                ArrayList<ThemeItem> list = JsonParserUtils.getListDatas(sonStr);
                int mReceivedCount = list.size();
                ThemeLog.v(TAG, "list size = " + mReceivedCount);
                // An empty first page (currentNum 0) posts message 3 and stops; an empty later
                // page falls through, runs clearTempList and adds nothing.
                if (list == null || (mReceivedCount == 0 && currentNum == 0)) {
                    ThemeLog.v(TAG, "list size = 0");
                    setHasMoreData(false);
                    mHandler.obtainMessage(3).sendToTarget();
                    return;
                }
                // A page shorter than 12 items ends paging: 12 items leave hasMoreData as it was,
                // while 8 items set it to false.
                if (mReceivedCount == 0 || (mReceivedCount != 0 && mReceivedCount < 12)) {
                    setHasMoreData(false);
                }
                // clearTempList runs before addItem on every parse that gets this far; both do
                // nothing in this class.
                clearTempList();
                addItem(list);
                receivedCount = mReceivedCount;
                if (receivedCount > 0) {
                    hasData = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            currentNum = 0;
        }
    }

    /**
     * Receives each parsed page; it does nothing in this class.
     */
    public void addItem(ArrayList<ThemeItem> arr) {

    }

    public void clearTempList() {

    }

    /**
     * Sets the banner text, then the image from the file cache or from ImageLoader; every branch
     * except an ImageLoader cancellation posts message 4 carrying {hasImage, hasText} as Boolean
     * values.
     */
    public void showOperationImage(String path, String name, String desc) {
        boolean  hasImage = false;
        boolean hasText = false;
        if (desc != null && !TextUtils.isEmpty(desc)) {
            hasText = true;
            if (mTopLaout != null) {
                mTopLaout.getDescTextView().setText(desc);
            }
        }
        // Without both a path and a name, no image is tried, and the message carries {false,
        // hasText}.
        if (path == null || TextUtils.isEmpty(path) || name == null || TextUtils.isEmpty(name)) {
            Object[] obj = new Object[]{hasImage, hasText};
            mHandler.obtainMessage(4, obj).sendToTarget();
            return;
        } else {
            hasImage = true;
        }

        // All later posts share this one array, so the handler always sees the flags decided here.
        final Object[] obj = new Object[]{hasImage, hasText};

        Bitmap bmp = null;
        // The cache file lives under the internal online cache path for mThemeType; slashes in the
        // name become underscores so it stays a single file name.
        String iconName = "theme" + name.replaceAll("/", "_");
        final String iconPath = mInstance.getInternalOnlineCachePath(mThemeType);
        final File file = new File(iconPath + iconName);
        // The file is decoded on the calling thread, which is the UI thread when this runs from
        // onPostExecute.
        if (file.exists()) {
            path = iconPath + iconName;
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                bmp = BitmapFactory.decodeStream(fis);
                if(bmp == null) {
                    ThemeLog.v(TAG, "decode fail for " + file.getAbsolutePath());
                }
            } catch (Exception e) {
                e.printStackTrace();
                bmp = null;
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
        // A missing, undecodable or recycled bitmap falls back to ImageLoader.
        if (bmp == null || bmp.isRecycled()) {
            if(path != null && mTopLaout != null) {
                ImageLoader.getInstance().displayImage(path, mTopLaout.getDescImageView(), options, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {
                        // A failed load still posts message 4, with hasImage still true.
                        mHandler.obtainMessage(4, obj).sendToTarget();
                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        // The loaded image is written to the file cache only when no copy exists,
                        // through a background SaveImageTask.
                        if (!file.exists()) {
                            saveOperationImage(bitmap, file);
                        }
                        mHandler.obtainMessage(4, obj).sendToTarget();
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {

                    }
                }, null);
            }else{
                // Without a layout the image is never loaded, but the handler is still told.
                mHandler.obtainMessage(4, obj).sendToTarget();
            }
        } else {
            if (mTopLaout != null) {
                mTopLaout.getDescImageView().setImageBitmap(bmp);
            }
            mHandler.obtainMessage(4, obj).sendToTarget();
        }
    }

    public void saveOperationListCache(String list) {

    }
    public String getCachedOperationList(int currentNum) {
        return null;
    }
    //image
    public void readOnlineImageFromCache(ThemeItem item) {

    }
    public void saveOnlineImageCache(Bitmap bitmap, String packageId) {

    }
    /**
     * Scales the bitmap to the operation_image_width by operation_image_height dimensions with
     * separate factors, so the aspect ratio is not kept: a 600x300 bitmap with a 300x200 target
     * uses 0.5 and about 0.667. mContext and bitmap must be non-null.
     */
    public void saveOnlineImageCache(Bitmap bitmap, File file) {
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
            return;
        }
        int width = (int) mContext.getResources().getDimension(R.dimen.operation_image_width);
        int height = (int) mContext.getResources().getDimension(R.dimen.operation_image_height);
        float scaleWidth = 0;
        float scaleHeight = 0;
        Bitmap drawableBmp = bitmap;
        Bitmap scaledBmp = null;
        float bw = drawableBmp.getWidth();
        float bh = drawableBmp.getHeight();

        Matrix matrix = new Matrix();
        scaleWidth = width/bw;
        scaleHeight = height /bh;
        matrix.postScale(scaleWidth, scaleHeight);
        FileOutputStream fileOutputStream = null;
        BufferedOutputStream bis = null;
        try {
            // The file is made readable and writable by all users before anything is written.
            file.createNewFile();
            file.setReadable(true, false);
            file.setWritable(true, false);
            fileOutputStream = new FileOutputStream(file);
            bis = new BufferedOutputStream(fileOutputStream);
            scaledBmp = Bitmap.createBitmap(drawableBmp, 0, 0, (int) bw, (int) bh, matrix, true);
            if (scaledBmp == null) {
                ThemeLog.v(TAG, "scale down bitmap failed");
            }
            if (scaledBmp != null && bis != null) {
                // Written as JPEG at quality 100; the scaled copy is recycled after the write,
                // while the source bitmap is left to the caller.
                scaledBmp.compress(Bitmap.CompressFormat.JPEG, 100, bis);
                bis.flush();
            }
            if (scaledBmp != null && !scaledBmp.isRecycled()) {
                scaledBmp.recycle();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }catch(Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (bis != null) {
                    bis.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Returns the CacheImage bitmap for packageId only when file is recent enough; the contents of
     * file are never decoded here.
     */
    public Bitmap readOnlineImageFromCache(File file, String packageId, int type) {
        Bitmap tempBitmap = null;
        boolean hasCache = false;
        long validity = 0;
        long currentTime = System.currentTimeMillis();
        if (file.exists()) {
            int networkType = NetworkUtilities.getConnectionType(mContext);
            // cache validity in milliseconds, depending on the connection type
            switch (networkType) {
                case 1:
                    validity = 7200000L;
                    break;
                case 2:
                    validity = 3600000L;
                    break;
                default:
                    validity = 7200000L;
                    break;
            }
            // A file modified 90 minutes ago passes for connection type 1 (7200000 ms, two hours)
            // and for other types, but fails for type 2 (3600000 ms, one hour).
            if (currentTime - file.lastModified() <= validity) {
                hasCache = true;
            }
        }

        if (hasCache) {
            // The lookup key comes from packageId as "online/<packageId>_preview.jpg", whatever
            // the name of the file passed in; a null from CacheImage leaves the result null.
            Bitmap bmp = CacheImage.getInstance(mContext.getApplicationContext()).getCachedDrawableBig("online/" + packageId + "_preview.jpg", null, type);
            if (bmp != null) {
                tempBitmap = bmp;
            }
        }
        return tempBitmap;
    }

    /**
     * Writes one {File, Bitmap} pair, handed over by saveOperationImage, off the UI thread.
     */
    private class SaveImageTask extends AsyncTask<Object[], Object[], ArrayList<ThemeItem>> {
        private boolean mCanceled = false;

        @Override
        protected void onProgressUpdate(Object[]... obj) {

        }

        @Override
        protected ArrayList<ThemeItem> doInBackground(Object[]... objects) {
            if (!mCanceled) {
                if (objects[0] != null) {
                    // Arrays shorter than two entries are ignored; the file must come first and
                    // the bitmap second, or the casts throw.
                    if (objects[0].length >= 2) {
                        File file = (File) objects[0][0];
                        Bitmap bmp = (Bitmap) objects[0][1];
                        saveOnlineImageCache(bmp, file);
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<ThemeItem> result) {
            // Only a task that completes normally removes itself; cancelled tasks stay in
            // mSaveImageTaskList.
            mSaveImageTaskList.remove(this);
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onCancelled() {
            mCanceled = true;
        }
    }

    /**
     * Loads thumbnails in order from downloadIndex and stores each bitmap on its item.
     */
    private class DownloadImageTask extends AsyncTask<ArrayList<? extends ThemeItem>, Bitmap, ArrayList<ThemeItem>> {
        private boolean mCanceled = false;

        @Override
        protected void onProgressUpdate(Bitmap... bitmap) {
        }

        @Override
        protected ArrayList<ThemeItem> doInBackground(final ArrayList<? extends ThemeItem>... arr) {
            synchronized (DownloadImageTask.this) {
                final ArrayList<? extends ThemeItem> arrList = arr[0];
                final int size = arrList.size();
                if (downloadIndex == 0 && loadTopImage) {
                    ThemeLog.v(TAG, "download operationPage top image");
                    loadTopImage = false;
                }
                for (int i = downloadIndex; i < size; i++) {
                    // Both stop flags are checked before each item, so a stop takes effect between
                    // items, not during a download.
                    if (mCanceled || mStopDownload) {
                        return null;
                    }
                    if (arrList.size() > i) {
                        if (i < 0) {
                            return null;
                        }
                        final ThemeItem item = arrList.get(i);
                        Bitmap tempBitmap = null;
                        final String url = item.getThumbnail();
                        Bitmap tmpBmp = null;
                        // The cache hook may set the item's bitmap; if it leaves none, the
                        // thumbnail URL is fetched, the result goes to the save hook even when
                        // null, and it is then stored on the item.
                        readOnlineImageFromCache(item);
                        tempBitmap = item.getBitmap();
                        if (tempBitmap == null) {
                            tmpBmp = NetworkUtilities.getPreviewWebImage(mContext, url, mDataParams);
                            if (tmpBmp != null) {
                                ThemeLog.d(TAG,"get a bitmap is " + tmpBmp.toString() + " It's title is " + item.getName());
                            }
                            saveOnlineImageCache(tmpBmp, item.getPackageId());
                            tempBitmap = tmpBmp;
                        }
                        item.setBitmap(tempBitmap);
                    }
                    Message msg = mHandler.obtainMessage(6);
                    // Removing any pending message 6 before queuing the new one keeps at most one
                    // refresh waiting, so a burst of quick cache hits causes one redraw rather
                    // than one per item.
                    mHandler.removeMessages(6);
                    mHandler.sendMessageDelayed(msg, 0);
                }
                return null;
            }
        }

        @Override
        protected void onPostExecute(ArrayList<ThemeItem> result) {
            // mAdapter must be set; this refresh runs on the UI thread once the loop ends,
            // including after an early return for a negative index.
            mAdapter.notifyDataSetChanged();
            mDownloadTaskList.remove(this);
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onCancelled() {
            mCanceled = true;
        }
    }

    /**
     * Skips a null or recycled bitmap and a null file without notice; otherwise it queues a
     * background save and tracks the task so cancelSaveOperationImageTask can reach it.
     */
    public void saveOperationImage(Bitmap bitmap, File file) {
        if (bitmap != null) {
            if (!bitmap.isRecycled()) {
                if (file != null) {
                    Object[] objects = new Object[]{file, bitmap};
                    SaveImageTask saveImageTask = new SaveImageTask();
                    saveImageTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Object[][]{objects});
                    mSaveImageTaskList.add(saveImageTask);
                }
            }
        }
    }
}
