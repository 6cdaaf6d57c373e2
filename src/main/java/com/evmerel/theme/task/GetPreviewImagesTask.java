/*
 * Downloads a theme's preview images one by one on a background thread. Each is saved as a JPEG in
 * the type's internal cache under online/, and each bitmap goes with its list position to
 * Callbacks.updatePreviews. Progress messages are two-element Object arrays, index first and
 * bitmap second, unpacked in onProgressUpdate. Bitmaps that arrive after cancellation are recycled
 * instead of delivered. doInBackground returns null, so images reach the caller only through
 * progress updates.
 */
package com.evmerel.theme.task;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class GetPreviewImagesTask extends AsyncTask<ArrayList<String>, Object[], ArrayList<Bitmap>>{

    private String TAG = "GetPreviewImagesTask";
    private int mThemeType;
    private String mCurrentId;
    private boolean mCanceled = false;
    private StorageManagerWrapper mInstance;
    private Callbacks mCallbacks = null;

    public GetPreviewImagesTask(int themeType, String themeId) {
        mThemeType = themeType;
        mCurrentId = themeId;
        mInstance = StorageManagerWrapper.getInstance(ThemeApp.getInstance());
    }
    
    @Override
    protected void onProgressUpdate(Object[]... previewMessage) {

        // Slot 1 holds the bitmap and slot 0 the Integer index, matching the array built in
        // doInBackground.
        Bitmap bit = (Bitmap) previewMessage[0][1];

        // Uses AsyncTask.isCancelled, so a bitmap published just before cancel is freed here since
        // it is never handed to the caller.
        if (isCancelled()) {
            if (bit != null && !bit.isRecycled()) {
                bit.recycle();
            }
        } else {
            int index = (Integer) previewMessage[0][0];
            if (mCallbacks != null) {
                mCallbacks.updatePreviews(index, bit);
            }
        }
    }

    @Override
    protected ArrayList<Bitmap> doInBackground(
            ArrayList<String>...listUrl) {

        ArrayList<String> list = listUrl[0];
        
        int length = 0;
        Bitmap bitPre = null;

        // In monkey mode only the first two urls are processed. Otherwise all are, and the loop
        // also stops at list.size(), so a list shorter than two is safe.
        if (ThemeUtils.isMonkeyMode()) {
            length = 2;
        } else {
            length = list.size();
        }

        for (int i = 0; i < length && i < list.size(); i++) {
            if (isCancelled()) {
                break;
            }
            
            String url = list.get(i);
            // The position, not the url, names the file, for example the third preview becomes
            // 2.jpg, so cache names follow list order.
            String fileName = i + ".jpg";
            
            if (url == null || "".equals(url)) {
                // An empty url slot is skipped without a progress message, so the callback never
                // sees that index.
                continue;
            }
            ThemeLog.d(TAG, "Preview doInBackground: url is " + url);
            bitPre = NetworkUtilities.getPreviewWebImage(ThemeApp.getInstance(), url, null);
            // saveOnlineImageCache ignores a null bitmap, but the null is still published with its
            // index.
            saveOnlineImageCache(bitPre, mCurrentId, fileName);
            Object[] message = {i, bitPre};
            publishProgress(new Object[][]{message});
        }

        return null;
    }

    @Override
    protected void onPostExecute(ArrayList<Bitmap> result) {
        if (isCancelled()) {
            ThemeUtils.recycleBitmapArray(result);
        }
    }

    @Override
    protected void onCancelled(ArrayList<Bitmap> res) {
        super.onCancelled(res);
        ThemeUtils.recycleBitmapArray(res);
    }

    @Override
    protected void onCancelled() {
        mCanceled = true;
    }
    
    public void setCallBacks(Callbacks callbacks) {
        mCallbacks = callbacks;
    }
    
    /**
     * Writes to online/<themeId>_<fileName> under the type's internal cache path and creates
     * parent directories first. An existing file is left as it is, so each preview is written only
     * the first time.
     */
    private void saveOnlineImageCache(Bitmap b, String themeId, String fileName) {

        if (b == null) {
            return;
        }
        
        String name = mInstance.getInternalCachePath(mThemeType) + "online/" + themeId + "_" + fileName;
        File file = new File(name);
        
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        if(!file.exists()){
            try {
                file.createNewFile();

                // Passing false as the second argument grants read and write to all users rather
                // than only the owner.
                file.setReadable(true,false);
                file.setWritable(true,false);

                BufferedOutputStream bos = null;

                    bos = new BufferedOutputStream(new FileOutputStream(file));
                    if (b != null && bos != null) {
                        // JPEG at quality 95 on a 0 to 100 scale; flushed before close so the
                        // buffered bytes reach the file.
                        b.compress(Bitmap.CompressFormat.JPEG, 95, bos);
                        bos.flush();
                    }

                if (bos != null) {
                    bos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    
    public interface Callbacks{
        public void updatePreviews(int index,Bitmap bt);
    }
}
