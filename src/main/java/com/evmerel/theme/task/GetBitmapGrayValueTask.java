/*
 * Decides off the UI thread whether a drawable looks white, then tells a callback on the UI thread
 * which status-bar text color to use. The callback must be set with setCallback before the result
 * arrives; it is cleared after one delivery or on cancel.
 */
package com.evmerel.theme.task;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.AsyncTask;

import com.evmerel.theme.utils.BitmapUtils;
import com.evmerel.theme.utils.ThemeLog;

public class GetBitmapGrayValueTask extends AsyncTask<String, String, Boolean> {

    private final String TAG = "GetBitmapGrayValueTask";

    private Callbacks mCallbacks = null;
    private Drawable mDrawable = null;

    public interface Callbacks {
        public void updateStatusBarTextColor(Boolean isStatusBarTextBlack);
    }

    public GetBitmapGrayValueTask(Drawable drawable) {
        super();
        this.mDrawable = drawable;
    }

    public void resetCallback() {
        mCallbacks = null;
    }

    public void setCallback(Callbacks callbacks) {
        mCallbacks = callbacks;
    }

    @Override
    public Boolean doInBackground(String... params) {
        // A null drawable, or one that is neither a BitmapDrawable nor a NinePatchDrawable, yields
        // false; the params are never read.
        if (mDrawable == null) {
            return (Boolean) false;
        }
        Bitmap bitmap = null;
        if (mDrawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable)mDrawable).getBitmap();
        } else if (mDrawable instanceof NinePatchDrawable) {
            // A nine-patch is drawn at its intrinsic size into a new bitmap, ARGB_8888 to keep
            // alpha unless the drawable reports itself opaque, then RGB_565.
            bitmap = Bitmap.createBitmap(mDrawable.getIntrinsicWidth(), mDrawable.getIntrinsicHeight(),
                    mDrawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            mDrawable.setBounds(0, 0, mDrawable.getIntrinsicWidth(), mDrawable.getIntrinsicHeight());
            mDrawable.draw(canvas);
        }

        if (bitmap != null) {
            // Fully qualified because the imported BitmapUtils is a different class.
            return (Boolean) com.evmerel.theme.wallpaper.utils.BitmapUtils.isBitmapWhiteStyle(bitmap);
        }
        return (Boolean) false;
    }

    @Override
    public void onPostExecute(Boolean result) {
        if (isCancelled()) {
            mCallbacks = null;
            return;
        }

        if (mCallbacks != null) {
            ThemeLog.d(TAG, "isBitmapwhite:" + result);
            // The callback receives the negation, so true from isBitmapWhiteStyle arrives as
            // false.
            mCallbacks.updateStatusBarTextColor(!result);
        }
        mCallbacks = null;
    }
}
