/*
 * Shows a full-screen background image and lays a RenderScript-backed BlurRenderView over it that
 * blurs the same bitmap while the user drags downward. onCreate builds the RenderScript context
 * and blur intrinsic and hands them, with a listener, to the view. onResume decodes the bitmap
 * into the ImageView. onTouchEvent then starts the view on the first long enough downward drag and
 * maps drag distance to blur radius and brightness; a fast release jumps to full blur, and
 * horizontal swipes post a runnable that reloads the image. The view's callbacks come back through
 * a weak reference, and onDestroy releases the view, script, context and bitmap.
 */
package com.vivo.common.blur;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.io.InputStream;
import java.lang.ref.WeakReference;

@SuppressLint("NewApi")
public class GpuBlurActivity extends Activity {
    private static final String TAG = "GpuBlurActivity";
    /**
     * Shared with RenderListener so the view's listener reaches this activity without a strong
     * reference keeping it reachable.
     */
    private final WeakReference mThisWeakRef = new WeakReference(this);

    /**
     * Passed with the screen size to setRenderSource each time the view is started.
     */
    private final float BLUR_SCALE_RATIO = 0.115f;
    private final float BLUR_MIN_BRIGHT = 0.4f;
    private final int MAX_BLUR_RADIUS = 25;
    /**
     * Downward drag in pixels that the finger must pass before the blur view gets its source; it
     * is also the zero point for radius and brightness.
     */
    private final float SET_RENDER_SOURCE_TOUCH_DIS = 60.0f;
    /**
     * Pixels of drag past the threshold for brightness progress to go from 0 to 1.
     */
    private final float BLUR_PROGRESS_DIS = 200.0f;
    /**
     * Pixels of drag per blur radius unit: 25 units times 8 is 200 pixels, so radius and
     * brightness both saturate at a drag of 260.
     */
    private final float BLUR_TOUCH_STEP = 8.0f;
    /**
     * Horizontal travel in pixels between down and up that counts as an image-switch swipe.
     */
    private final float SWITCH_IMAGE_STEP = 150.0f;

    BlurRenderView mGpuBlurView = null;
    private int mScreenWidth = 0;
    private int mScreenHeight = 0;

    /**
     * Set once the current gesture has started the blur view, and cleared on ACTION_UP.
     */
    private boolean mIsRenderResumeState = false;
    private float mTouchDownX = 0.0f;
    private float mTouchDownY = 0.0f;
    /**
     * Integer pixels per millisecond at release that forces full blur.
     */
    private static final int MAX_MOVE_VELOCITY = 2;

    ImageView mBackImageView = null;
    Bitmap mSourceBitmap = null;

    private long mDownTime = 0;
    private long mUpTime = 0;

    int[] mImageIds = {
        R.drawable.raw_back_03
    };
    /**
     * Used as the modulus for mCurrentImageIndex, so it must equal the length of mImageIds.
     */
    private final int IMAGE_TOTAL_COUNT = 1;
    int mCurrentImageIndex = 0;

    private RenderScript mRenderScript = null;
    private ScriptIntrinsicBlur mBlurScript = null;

    private RenderListener mRenderListener = null;

    /**
     * Created with the activity on the main thread; here it only queues mSwichImageRunnable so the
     * reload runs after the current touch event returns.
     */
    private final Handler mHandler = new Handler(){
        public void handleMessage(Message msg){
            int what = msg.what;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "test gpu blur GpuBlurActivity onCreate <--");

        setContentView(R.layout.activity_gpu_blur);
        mGpuBlurView = (BlurRenderView)findViewById(R.id.gpu_blur_view);
        mBackImageView = (ImageView)findViewById(R.id.gpu_back_image_view);

        //获取屏幕宽高
        DisplayMetrics dm = getResources().getDisplayMetrics();
        if(null!=dm){
            mScreenWidth = dm.widthPixels;
            mScreenHeight = dm.heightPixels;
        }

        mRenderScript = RenderScript.create(getApplicationContext());
        // U8_4 is the four-channel 8-bit element that matches ARGB_8888 bitmaps; the script
        // belongs to mRenderScript, which is why it is destroyed first in onDestroy.
        mBlurScript = ScriptIntrinsicBlur.create(mRenderScript, Element.U8_4(mRenderScript));
        if (mGpuBlurView != null) {
            mRenderListener = new RenderListener(mThisWeakRef);
            mGpuBlurView.setRenderListener(mRenderListener);
            mGpuBlurView.create();
            // Progress 0 with the same minimum that onTouchEvent later passes with progress up to
            // 1.
            mGpuBlurView.setBright(BLUR_MIN_BRIGHT, 0.0f);
            mGpuBlurView.setRenderScript(mRenderScript, mBlurScript);
        }
    }

    @Override
    public void onResume(){
        super.onResume();
        Log.d(TAG, "test gpu blur GpuBlurActivity onResume <--");
        // onResume runs every time the activity comes back, so the previous bitmap's pixels are
        // freed before decoding again; this path always loads the first image.
        if (mSourceBitmap != null) {
            mSourceBitmap.recycle();
            mSourceBitmap = null;
        }
        InputStream inputStream = getResources().openRawResource(mImageIds[0]);
        try {
            // decodeStream returns null if the data cannot be decoded, leaving the ImageView
            // cleared.
            mSourceBitmap = BitmapFactory.decodeStream(inputStream);
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            try {
                inputStream.close();
            } catch (Exception e) {
            }
        }
        if (mBackImageView != null) {
            mBackImageView.setImageBitmap(mSourceBitmap);
            mBackImageView.invalidate();
        }
    }

    final void onRenderReady(){
        Log.d(TAG, "test gpu blur GpuBlurActivity onRenderReady <--");
    }

    final void onFirstFrameFinished(){
        Log.d(TAG, "test gpu blur GpuBlurActivity onFirstFrameFinished <--");
    }

    /**
     * A radius of 0 makes the overlay fully transparent so the plain image shows; any positive
     * radius makes it fully opaque, and the alpha is only written when it would change.
     */
    final void onBlurRadiusChanged(int radius) {
        Log.d(TAG, "test gpu blur GpuBlurActivity onBlurRadiusChanged <--");
        if (mGpuBlurView != null) {
            float alpha = mGpuBlurView.getAlpha();
            if (radius <= 0) {
                if (alpha != 0.0f) {
                    mGpuBlurView.setAlpha(0.0f);
                }
            } else {
                if (alpha != 1.0f) {
                    mGpuBlurView.setAlpha(1.0f);
                }
            }
        }
    }

    private Runnable mSwichImageRunnable = new Runnable() {
        @Override
        public void run() {
            // The view is paused and hidden before its source bitmap is recycled, so it is stopped
            // before the bitmap it was given is freed; the next downward drag hands it the new
            // bitmap.
            if (mGpuBlurView != null) {
                mGpuBlurView.onPause();
                mGpuBlurView.setVisibility(View.GONE);
            }
            if (mSourceBitmap != null) {
                mSourceBitmap.recycle();
                mSourceBitmap = null;
            }

            // With one entry the index is always 0, so a swipe reloads the same image.
            InputStream inputStream = getResources().openRawResource(mImageIds[mCurrentImageIndex]);
            try {
                mSourceBitmap = BitmapFactory.decodeStream(inputStream);
            } catch(Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    inputStream.close();
                } catch (Exception e) {
                }
            }
            Log.d(TAG, "test touch event activity mSwichImageRunnable mSourceBitmap: " + mSourceBitmap
                    + ", mBackImageView: " + mBackImageView);

            if (mBackImageView != null) {
                mBackImageView.setImageBitmap(mSourceBitmap);
                mBackImageView.invalidate();
            }
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);

        int eventAction = event.getAction();
        float rawX = event.getRawX();
        float rawY = event.getRawY();
        float radiusProgress = 0.0f;
        float brightProgress = 0.0f;
        int radius = 0;
        long start = 0;

        // ACTION_MASK drops the pointer index bits, so pointer down and up events fall to default.
        switch (eventAction & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mTouchDownX = rawX;
                mTouchDownY = rawY;
                mDownTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw screen coordinates, so a positive value means the finger moved down.
                float scrollY = (rawY - mTouchDownY);
                // The first time this gesture passes 60 pixels the view is shown at alpha 0, given
                // the bitmap and resumed; start is used only for the timing log.
                if (!mIsRenderResumeState && scrollY >= SET_RENDER_SOURCE_TOUCH_DIS) {
                    mIsRenderResumeState = true;
                    if (mGpuBlurView != null) {
                        start = System.currentTimeMillis();
                        mGpuBlurView.setVisibility(View.VISIBLE);
                        mGpuBlurView.setAlpha(0.0f);
                        mGpuBlurView.setRenderSource(mSourceBitmap, mScreenWidth, mScreenHeight, BLUR_SCALE_RATIO);
                        mGpuBlurView.onResume();
                        Log.d(TAG, "test gpu blur GpuBlurActivity onTouchEvent setRenderSource time: " + (System.currentTimeMillis() - start));
                    }
                }
                if (mIsRenderResumeState) {
                    if (scrollY >= SET_RENDER_SOURCE_TOUCH_DIS) {
                        // Example: scrollY 140 gives (140 - 60) / 8 = 10 for the radius and 80 /
                        // 200 = 0.4 for brightness; scrollY 400 gives 42.5 and 1.7, clamped to 25
                        // and 1.0.
                        radiusProgress = (float)(scrollY - SET_RENDER_SOURCE_TOUCH_DIS)/BLUR_TOUCH_STEP;
                        if (radiusProgress > MAX_BLUR_RADIUS) {
                            radiusProgress = MAX_BLUR_RADIUS;
                        }
                        if (radiusProgress < 0) {
                            radiusProgress = 0.0f;
                        }

                        brightProgress = (scrollY-SET_RENDER_SOURCE_TOUCH_DIS)/BLUR_PROGRESS_DIS;
                        if (brightProgress > 1.0f) {
                            brightProgress = 1.0f;
                        }

                        radius = (int)radiusProgress;
                        Log.d(TAG, "test blur radius Activity onTouchEvent run deltaY: " + scrollY
                                + ", currY: " + (scrollY-SET_RENDER_SOURCE_TOUCH_DIS)
                                + ", radius: " + radius + ", brightProgress: " + brightProgress);
                        if (mGpuBlurView != null) {
                            mGpuBlurView.setBright(BLUR_MIN_BRIGHT, brightProgress);
                            mGpuBlurView.setBlurRadius(radius);
                        }
                    } else if (mGpuBlurView != null) {
                        // Dragging back above the threshold resets to no blur and minimum
                        // brightness but keeps the view running for the rest of the gesture.
                        mGpuBlurView.setBright(BLUR_MIN_BRIGHT, 0.0f);
                        mGpuBlurView.setBlurRadius(0);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                mUpTime = System.currentTimeMillis();
                float removeTranslationX = rawX - mTouchDownX;
                // A left swipe of 150 or more steps forward with wraparound, so with one image 0 +
                // 1 = 1 and 1 % 1 = 0; a right swipe steps back and stops at 0.
                if (removeTranslationX <= -(SWITCH_IMAGE_STEP)) {
                    mCurrentImageIndex++;
                    mCurrentImageIndex = mCurrentImageIndex % IMAGE_TOTAL_COUNT;
                    mHandler.post(mSwichImageRunnable);
                } else if (removeTranslationX >= SWITCH_IMAGE_STEP) {
                    mCurrentImageIndex--;
                    mCurrentImageIndex = mCurrentImageIndex < 0 ? 0 : mCurrentImageIndex;
                    mHandler.post(mSwichImageRunnable);
                }

                // scrollY is reused, truncated to whole pixels; dist is its absolute value.
                scrollY = (int)(rawY - mTouchDownY);
                int dist = (int)Math.abs(Math.sqrt(scrollY * scrollY));
                long dur = mUpTime - mDownTime;
                long velocity = 0;
                if (dur != 0) {
                    // Integer division in pixels per millisecond, e.g. 300 pixels in 100 ms gives
                    // 3, which reaches MAX_MOVE_VELOCITY; the zero check avoids a division by zero
                    // for a down and up in the same millisecond.
                    velocity = dist / dur;
                }
                if (velocity >= MAX_MOVE_VELOCITY) {
                    if (mGpuBlurView != null) {
                        // A fast flick jumps straight to full brightness and radius 25 whatever
                        // the drag distance.
                        mGpuBlurView.setBright(BLUR_MIN_BRIGHT, 1.0f);
                        mGpuBlurView.setBlurRadius(MAX_BLUR_RADIUS);
                    }
                }

                if (mIsRenderResumeState) {
                    mIsRenderResumeState = false;
                    // Clearing the flag makes the next gesture set the source again; a release
                    // with less than 60 pixels of downward drag, including any upward drag, pauses
                    // and hides the view, otherwise it stays with its last blur.
                    if (scrollY < SET_RENDER_SOURCE_TOUCH_DIS) {//向下滑动未超过setSource的y值
                        if (mGpuBlurView != null) {
                            mGpuBlurView.onPause();
                            mGpuBlurView.setAlpha(0.0f);
                            mGpuBlurView.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void onPause(){
        Log.d(TAG, "test gpu blur GpuBlurActivity onPause <--");
        super.onPause();
        if (mGpuBlurView != null) {
            // The touch flag is not reset here, so a gesture cut off by a pause leaves it set
            // until the next ACTION_UP.
            mGpuBlurView.onPause();
        }
    }

    @Override
    public void onDestroy(){
        Log.d(TAG, "test gpu blur GpuBlurActivity onDestroy <--");
        super.onDestroy();
        if (mGpuBlurView != null) {
            // The view is released first, then the script is detached and destroyed before its
            // RenderScript context, and the bitmap is recycled last.
            mGpuBlurView.release();
        }

        if (mBlurScript != null) {
            mBlurScript.setInput(null);
            mBlurScript.destroy();
            mBlurScript = null;
        }

        if (mRenderScript != null) {
            mRenderScript.destroy();
            mRenderScript = null;
        }
        if (mSourceBitmap != null) {
            mSourceBitmap.recycle();
            mSourceBitmap = null;
        }
    }

    /**
     * A static class holds no implicit reference to the activity; each callback is forwarded only
     * while the weak reference still yields the activity and is dropped otherwise.
     */
    static class RenderListener implements BlurRenderView.OnRenderListener {
        private WeakReference mGpuBlurActivityWeakRef;

        RenderListener(WeakReference weakRef) {
            mGpuBlurActivityWeakRef = weakRef;
        }

        public void onRenderReady() {
            Log.d("GpuBlurActivity", "test gpu blur GpuBlurActivity GpuRenderViewListener onRenderReady <--");
            GpuBlurActivity activity = ((GpuBlurActivity) mGpuBlurActivityWeakRef.get());
            if(activity!=null){
                activity.onRenderReady();
            }
        }

        public void onFirstFrameFinished() {
            Log.d("GpuBlurActivity", "test gpu blur GpuBlurActivity GpuRenderViewListener onFirstFrameFinished <--");
            GpuBlurActivity activity = ((GpuBlurActivity) mGpuBlurActivityWeakRef.get());
            if(activity!=null){
                activity.onFirstFrameFinished();
            }
        }

        public void onBlurRadiusChanged(int radius) {
            Log.d("GpuBlurActivity", "test gpu blur GpuBlurActivity GpuRenderViewListener onBlurRadiusChanged <--");
            GpuBlurActivity activity = ((GpuBlurActivity) mGpuBlurActivityWeakRef.get());
            if(activity!=null){
                activity.onBlurRadiusChanged(radius);
            }
        }
    }

}
