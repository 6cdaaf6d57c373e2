/*
 * Displays a font preview bitmap that can be shifted horizontally through its image matrix and
 * reports single taps to a SingleClickListener. init must run before touches are handled, because
 * it creates the GestureDetector with long press disabled, attaches the touch listener and enables
 * the drawing cache that getCurPreBmp reads. move either sets an offset derived from distance and
 * a fraction directly, or starts TranslateSlowTask. That task steps the offset toward a target on
 * a worker thread and applies each step on the view's thread. A private helper loads a cached
 * preview image by id from the font cache folder.
 */
package com.evmerel.theme.font;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.telephony.TelephonyManager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.evmerel.theme.R;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.CacheImage;
import com.evmerel.theme.utils.StorageManagerWrapper;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;

public class FontPreviewItem extends ImageView implements View.OnClickListener,View.OnTouchListener,GestureDetector.OnGestureListener{

    private final String TAG = "FontPreviewItem";

    public interface SingleClickListener{
        void onSingleClick();
    }

    private Context mContext = null;
    private ArrayList<ThemeItem> mList = new ArrayList<ThemeItem>();
    private GestureDetector mGestureDetector = null;
    private StorageManagerWrapper mInstance = null;
    HashMap<String, String> mDataParams = new HashMap<String, String>();

    private int mScreenWidth = 0;
    /**
     * move does nothing while distance holds Integer.MAX_VALUE, its initial value.
     */
    private int distance = Integer.MAX_VALUE;

    private SingleClickListener mListener = null;

    private TelephonyManager tm;

    public FontPreviewItem(Context context) {
        super(context);
        mContext = context;
        mInstance = StorageManagerWrapper.getInstance(mContext);
        tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public FontPreviewItem(Context context, AttributeSet sttrs){
        super(context,sttrs);
        mContext = context;
        mInstance = StorageManagerWrapper.getInstance(mContext);
        tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public void init(final ArrayList<ThemeItem> mlist) {
        adjustConfig();
        mList = mlist;

        mGestureDetector = new GestureDetector(mContext, this);
        mGestureDetector.setIsLongpressEnabled(false);
        setOnTouchListener(this);
        setDrawingCacheEnabled(true);
    }

    private void adjustConfig(){

        Resources rs = mContext.getResources();
        mScreenWidth = rs.getDisplayMetrics().widthPixels;
    }

    public void setImage(Bitmap bitmap){
        setImageBitmap(bitmap);
    }

    public void setData(Bitmap bmp){
        if(null != bmp){
            setImage(bmp);
        }
    }

    /**
     * Recycles the current bitmap only if it is not already recycled, then clears the image either
     * way. Any exception, such as a drawable that is not a BitmapDrawable, is swallowed so the
     * clear still runs.
     */
    public void recycle(){
        try {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) getDrawable();
            if (bitmapDrawable != null && !bitmapDrawable.getBitmap().isRecycled()) {
                bitmapDrawable.getBitmap().recycle();
            }
        } catch (Exception e) {

        }

        setImageBitmap(null);
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Before init the detector is null and every touch is reported as not handled.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if(null != mGestureDetector){
            return mGestureDetector.onTouchEvent(motionEvent);
        }
        return false;
    }

    /**
     * Returning true claims the gesture, so the detector keeps receiving the later events it needs
     * to report a single tap.
     */
    @Override
    public boolean onDown(MotionEvent motionEvent) {
        return true;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {

    }

    /**
     * Notifies the listener, if one is set, on each single tap, then returns false so the tap is
     * not reported as consumed.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        if(null != mListener){
            mListener.onSingleClick();
        }
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent1, MotionEvent motionEvent2, float v, float v2) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onFling(MotionEvent motionEvent1, MotionEvent motionEvent2, float v, float v2) {
        return false;
    }

    public void setSingleClickListener(SingleClickListener listener){
        mListener = listener;
    }

    /**
     * Manual mode builds a fresh matrix, so the new offset replaces any earlier one; with distance
     * -360 and precent -0.5, posX = -360 + 180 = -180. Auto mode ignores precent and animates
     * toward distance.
     */
    public void move(final float precent, boolean autoMove){
        if(Integer.MAX_VALUE != distance){
            Matrix matrix = new Matrix();
            if(autoMove){
                TranslateSlowTask translateTask = new TranslateSlowTask(this, distance);
                translateTask.execute();
            }else {
                float posX = 0 + distance + distance * precent;
                matrix.postTranslate(posX, 0);
                setImageMatrix(matrix);
            }
        }
    }

    public Bitmap getCurPreBmp(){
        return getDrawingCache();
    }

    /**
     * The task holds the view only through a SoftReference, so each access checks for null before
     * use.
     */
    class TranslateSlowTask extends AsyncTask<Void, Integer, Void> {
        private SoftReference<ImageView> imageRef = null;

        private int mStep = 10;
        private int mTarget = -360;

        public TranslateSlowTask(ImageView imageView, int target) {
            imageRef = new SoftReference<ImageView>(imageView);
            mTarget = target;// 到哪停,从左到右：正数，从右到左：负数
            // The step is one twentieth of the target with the sign flipped. A target of -360
            // gives 18, so from 0 the offset moves 18 pixels per pass and reaches -360 after 20
            // passes. A target between -19 and 19 gives a step of 0, and the task then does
            // nothing.
            mStep = -target / 20;
        }

        @Override
        protected Void doInBackground(Void... params) {
            if (0 != mStep) {
                if (null != imageRef) {
                    ImageView image = imageRef.get();
                    if (null != image) {
                        float[] values = new float[9];

                        int pos = 0;
                        while (pos != mTarget) {
                            // Each pass re-reads the current x translation, matrix index 2, from
                            // the view, so the next step starts from what has been applied so far.
                            image.getImageMatrix().getValues(values);
                            pos = (int) values[2];
                            if (pos < mTarget) {
                                pos += mStep;
                                // Clamping to the target lets the loop end on the exact value
                                // instead of passing it.
                                if (pos > mTarget) {
                                    pos = mTarget;
                                }
                            } else {
                                pos -= mStep;
                                if (pos < mTarget) {
                                    pos = mTarget;
                                }
                            }
                            // This is called directly on the worker thread rather than through
                            // publishProgress, so the update itself posts the matrix change to the
                            // view's thread.
                            onProgressUpdate(pos);
                            try {
                                // The 10 ms pause spaces the steps, about 200 ms of sleeping for
                                // 20 steps.
                                Thread.sleep(10);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }

            return null;
        }

        @Override
        protected void onProgressUpdate(final Integer... values) {
            super.onProgressUpdate(values);

            if (null != imageRef) {
                final ImageView image = imageRef.get();
                if (null != image) {
                    image.post(new Runnable() {
                        @Override
                        public void run() {
                            Matrix matrix = new Matrix();
                            matrix.postTranslate(values[0], 0);
                            image.setImageMatrix(matrix);
                        }
                    });
                }
            }
        }
    }

    /**
     * Looks for online/<id>_1.jpg under the internal font cache path. If the file exists, it loads
     * the image through CacheImage scaled to the theme preview dimensions. Returns null when the
     * file is missing or the load yields no bitmap.
     */
    private Bitmap readZipFromOnlineCache(final String mCurrentId) {
        Bitmap curBmp = null;

        File preview = new File(mInstance.getInternalFontCachePath() + "online/" + mCurrentId + "_1.jpg");
        if (preview.exists()) { // 优先查看本地是否有缓存，且详情数据id相同的才显示之前缓存过的图片
            int fullWidth = (int) mContext.getResources().getDimension(R.dimen.theme_preview_width);
            int fullHeight = (int) mContext.getResources().getDimension(R.dimen.theme_preview_height);
            String filePath = "online/" + mCurrentId + "_1.jpg";
            Bitmap bitmap = CacheImage.getInstance(mContext.getApplicationContext()).getCachedDrawableBig(
                    filePath, null, fullWidth, fullHeight, 4);
            if (bitmap != null) {
                curBmp = bitmap;
            }
        }

        return curBmp;
    }
}
