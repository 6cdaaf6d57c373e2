/*
 * An ImageView that shows one live wallpaper preview selected by index. An index inside its item
 * list loads a bitmap from the on-disk cache. On a miss, it fetches JSON from previewUri, extracts
 * "previewurl", downloads that image and saves it as "<id>_1.jpg" under the cache's online folder.
 * An index past the list falls back to a bundled resource from PaperUtils. The view also acts as a
 * gesture listener and forwards single taps to a DesktopLoadTask. The network work happens on
 * whichever thread calls setData.
 */
package com.evmerel.theme.livewallpaper;

import com.evmerel.theme.wallpaper.utils.PaperUtils;
import android.content.Context;
import android.graphics.Bitmap;
import android.telephony.TelephonyManager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.evmerel.theme.R;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.ixtavo.manager.ImageCacheManager;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeLog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveWallpaperPreviewItem extends ImageView implements
        GestureDetector.OnGestureListener, View.OnClickListener, View.OnTouchListener {

    private final String TAG = "LiveWallpaperPreviewItem";
    private Context mContext = null;
    /**
     * setData(int) maps indexes below this list's size to its LiveWallpaperItem entries.
     */
    private ArrayList items = new ArrayList();
    private StorageManagerWrapper storageManager=null;
    private HashMap requestHeaders = new HashMap();
    /**
     * The single endpoint queried for preview JSON, whichever item is being loaded.
     */
    private String previewUri = null;
    
    private TelephonyManager telephonyManager;
    private DesktopLoadTask singleClickListener = null;

    public LiveWallpaperPreviewItem(Context context) {
        super(context);
        mContext = context;
        storageManager = StorageManagerWrapper.getInstance(mContext);
        telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public LiveWallpaperPreviewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        storageManager = StorageManagerWrapper.getInstance(mContext);
        telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
    }
    
    /**
     * A null list counts as size 0. For example, with 3 items, index 4 shows
     * PaperUtils.getSrcRes(1).
     */
    public void setData(int index) {
        int size = items != null ? items.size() : 0;
        if (index < size) {
            LiveWallpaperItem temp = (LiveWallpaperItem) items.get(index);
            this.setImage(loadPreviewBitmap(temp));
        } else {
            setImageResource(PaperUtils.getSrcRes(index - size));
        }
    }

    public void setImage(Bitmap bitmap) {
        setImageBitmap(bitmap);
    }

    public void onClick(View v) {
    }
    
    /**
     * A null bitmap is ignored, so the current image stays.
     */
    public void setData(Bitmap bitmap) {
        if (bitmap != null) {
            setImage(bitmap);
        }
    }

    // Uses the cached preview if present, otherwise downloads and caches it
    private Bitmap loadPreviewBitmap(LiveWallpaperItem temp) {
        // A hit requires the cached file to exist and ImageCacheManager to return a decoded
        // bitmap. Otherwise the network path below runs.
        Bitmap bmp = getCachedBitmap(((LiveWallpaperItem) temp).getId());
        if (bmp == null) {
            releasePreview(mContext, temp.getId());
            ThemeLog.v(TAG, "getPreviewBmp bmp is null id=" + temp.getId());
            String previewUrl;
            // Blocks on two network requests. A parse failure yields an empty URL, and that empty
            // URL is still passed to getPreviewWebImage.
            previewUrl = parsePreviewUrl(NetworkUtilities.doGet(mContext, previewUri, requestHeaders));
            bmp = NetworkUtilities.getPreviewWebImage(mContext, previewUrl, requestHeaders);
            // The "1.jpg" suffix becomes "<id>_1.jpg", the same name getCachedBitmap looks for. A
            // null download is not saved.
            saveBitmap(bmp, temp.getId(), "1.jpg");
        }
        return bmp;
    }

    /**
     * Returning true on down lets GestureDetector go on to deliver the later events, including
     * onSingleTapUp.
     */
    public boolean onDown(MotionEvent arg0) {
        return true;
    }

    public void onLongPress(MotionEvent arg0) {
    }

    public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3) {
        return false;
    }

    public void onShowPress(MotionEvent arg0) {
    }

    /**
     * Forwards the tap only when a task has been set, and always reports the event as unconsumed.
     */
    public boolean onSingleTapUp(MotionEvent arg0) {
        if(singleClickListener != null) {
            singleClickListener.onSingleClick();
        }
        return false;
    }
    
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    public void setSingleClickListener(DesktopLoadTask task) {
        this.singleClickListener = task;
    }

    private void releasePreview(Context context, String id) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
    
    public Bitmap getCurPreBmp() {
        // Returns whatever the view's drawing cache currently holds.
        return getDrawingCache();
    }
    
    private void saveBitmap(Bitmap thumb, String id, String filename) {
        // The id prefix is added before the null check, so the file name can never be null there.
        filename = id + "_" + filename;
        if (thumb == null || filename == null)
            return;
        
        BufferedOutputStream bos = null;
        File f = new File(storageManager.getInternalLiveWallpaperCachePath() + "online/" + filename);
        // mkdir creates only the last directory level, not any missing parents.
        if (!f.getParentFile().exists()) {
            f.getParentFile().mkdir();
        }
        // An existing file is left as it is, so an earlier cached image is never overwritten.
        if (!f.exists()) {
            try {
                f.createNewFile();

                // Readable and writable by all users, not just the owner (ownerOnly is false).
                f.setReadable(true, false);
                f.setWritable(true, false);
                bos = new BufferedOutputStream(new FileOutputStream(f));
                if (thumb != null && bos != null) {
                    // Written as JPEG at quality 95.
                    thumb.compress(Bitmap.CompressFormat.JPEG, 95, bos);
                    bos.flush();
                    bos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private Bitmap getCachedBitmap(String id) {
        // Checks the absolute cache path first, then asks ImageCacheManager for the same file by
        // its relative "online/" name, sized to the big preview dimensions.
        if (!new File(storageManager.getInternalLiveWallpaperCachePath() + "online/" + id + "_1.jpg").exists()) {
            return null;
        }
        Bitmap ret = null;
        int w = (int) mContext.getResources().getDimension(R.dimen.big_preview_width);
        int h = (int) mContext.getResources().getDimension(R.dimen.big_preview_height);
        String mPictureUri = "online/" + id + "_" + 1 + ".jpg";
        ImageCacheManager ic = ImageCacheManager.getInstance(mContext.getApplicationContext());
        Bitmap bitmap = ic.getCachedDrawableBig(mPictureUri, null, w, h, 5);
        if (bitmap != null) {
            ret = bitmap;
        }
        return ret;
    }

    private String parsePreviewUrl(InputStream stream) {
        // Synchronised on the view, so parses from different threads run one at a time.
        synchronized (this) {
            try {
                String convertStreamToString = NetworkUtilities.convertStreamToString(stream);
                ThemeLog.v(TAG, "input stream to string = " + convertStreamToString);
                try {
                    // A missing "name" or "previewurl" key throws JSONException, which is logged,
                    // and the method then returns an empty string.
                    if (new JSONObject(convertStreamToString).getString("name") != null) {
                        return new JSONObject(convertStreamToString).getString("previewurl");
                    }
                } catch (JSONException e) {
                    ThemeLog.v(TAG, "parseJsonMulti JSONException " + e);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }
    }
}
