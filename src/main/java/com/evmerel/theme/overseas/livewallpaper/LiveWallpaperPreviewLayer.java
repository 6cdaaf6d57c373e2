/*
 * Plays a staged preview in one ImageSwitcher. Each public step puts a picture into the switcher's
 * hidden view, sets its animations and calls showNext. The steps move through desktop wallpaper,
 * clock, lock screen and a black screen in the order given by the inline notes. Each picture is
 * cached in a field on first load and reused by later calls, and horizontal swipes on the layer
 * are reported to a SlideListener.
 */
package com.evmerel.theme.overseas.livewallpaper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evmerel.theme.livewallpaper.LiveWallpaperUtils;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.StorageManagerWrapper;

import java.io.File;

import app.util.LogUtils2;

public class LiveWallpaperPreviewLayer extends RelativeLayout {
    private final Context context;
    private static final String LOG_TAG = LiveWallpaperPreviewLayer.class.getSimpleName();
    private ImageSwitcher imageSwitcher;
    /**
     * Minimum horizontal travel in pixels for a swipe: 30 dp, for example 60 px at density 2.
     */
    private int swipeThreshold;
    /**
     * Filled by the step methods on first use; a null value makes the next call try again.
     */
    private Bitmap wallpaperBitmap,clockBitmap,darkBitmap;
    private Drawable lockDrawable;
    /**
     * Per-gesture state, reset on ACTION_UP.
     */
    float swipeDistance = 0, downX = 0;
    private SlideListener slideListener;

    public interface SlideListener{
        void onLeftSlide();
        void onRightSlide();
    }

    public LiveWallpaperPreviewLayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveWallpaperPreviewLayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        // Inflated without attaching and then added, so this RelativeLayout is the parent of the
        // preview layout.
        View inflate = LayoutInflater.from(context).inflate(R.layout.image_layer_preview, this, false);
        addView(inflate);
        initViews(inflate);
    }

    private void initViews(View view) {
        swipeThreshold = (int) (this.getResources().getDisplayMetrics().density * 30);
        imageSwitcher = view.findViewById(R.id.live_wallpaper_image_switcher);
        // The factory creates both views that the switcher alternates between.
        imageSwitcher.setFactory(() -> createImageView());
    }

    private View createImageView() {
        ImageView imageView = new ImageView(context);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(lp);
        // Each picture fills the switcher and is cropped, not stretched.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    //解锁->桌面
    public void LockOutDesktopIn(){
        // decodeFile returns null when the file is missing or unreadable; the next view is then
        // cleared and the cache stays empty, so the next call tries again.
        if (wallpaperBitmap == null) {
            String path = ThemeConstants.WALLPAPER_BG_DIR + "wallpaper.png";
            wallpaperBitmap = BitmapFactory.decodeFile(path);
        }
        ImageView nextView = (ImageView) imageSwitcher.getNextView();
        nextView.setImageBitmap(wallpaperBitmap);
        imageSwitcher.setOutAnimation(context,R.anim.image_alhpa_out);
        imageSwitcher.setInAnimation(context,R.anim.image_alhpa_in);
        imageSwitcher.showNext();
    }

    //桌面->时钟
    public void clockIn(String uid,String label){
        if (clockBitmap == null) {
            // For uid "7" and label "x" the file read is <clock cache>thumb/aod_7_x.png. After the
            // first success the bitmap is cached, so later calls reuse it whatever uid and label
            // they pass.
            String path = StorageManagerWrapper.getInstance().getInternalClockCachePath() + "thumb/";
            String name = "aod_" + uid + "_" + label;
            String fullPath = path + name + ".png";
            LogUtils2.d(LOG_TAG,"clockIn path=" + fullPath);
            File file = new File(fullPath);
            if(!file.exists()){
                LogUtils2.e(LOG_TAG,fullPath + " is not exists!");
                //文件不存在时使用与视图等大的空白位图
                if (this.getWidth() > 0 && this.getHeight() > 0) {
                    clockBitmap = Bitmap.createBitmap(this.getWidth(), this.getHeight(), Bitmap.Config.ARGB_8888);
                }
            }else{
                clockBitmap = BitmapFactory.decodeFile(fullPath);//直接设置时钟背景
            }
        }
        if(clockBitmap != null){
            ImageView nextView = (ImageView) imageSwitcher.getNextView();
            nextView.setImageBitmap(clockBitmap);
            // Only the in-animation is set here; the out-animation from the previous step stays in
            // effect.
            imageSwitcher.setInAnimation(context,R.anim.image_alhpa_in_1ms);
            imageSwitcher.showNext();
        }
    }

    //时钟->锁屏
    public void clockOutLockIn(ThemeItem currentTheme,boolean isSideBar){
        if(lockDrawable == null){
            // Resolved once, from the application context and the theme passed on the first call.
            lockDrawable = livewallpaper.LiveWallpaperUtil.getLockPre20(ThemeApp.getInstance().getApplicationContext(),currentTheme);
        }
        ImageView nextView = (ImageView) imageSwitcher.getNextView();
        nextView.setImageDrawable(lockDrawable);
        imageSwitcher.setOutAnimation(context,R.anim.image_alhpa_out_500ms);
        // The side-bar case uses a different in-animation; the out-animation is the same in both
        // cases.
        if(isSideBar){
            imageSwitcher.setInAnimation(context,2130772037);
        }else {
            imageSwitcher.setInAnimation(context, R.anim.image_alhpa_in_500ms);
        }
        imageSwitcher.showNext();
    }

    //锁屏->灯背
    public void darkIn(Animation.AnimationListener listener){
        if (darkBitmap == null) {
            // Sized to the view at the time of the first call and filled with opaque black.
            darkBitmap = Bitmap.createBitmap(this.getWidth(), this.getHeight(), Bitmap.Config.ARGB_8888);
            darkBitmap.eraseColor(Color.parseColor("#000000"));
        }
        ImageView nextView = (ImageView) imageSwitcher.getNextView();
        nextView.setImageBitmap(darkBitmap);
        imageSwitcher.setOutAnimation(context,R.anim.image_alhpa_out_300ms);
        imageSwitcher.setInAnimation(context,2130772033);
        // Must come after setInAnimation, which loads a new Animation; the caller's listener then
        // hears when the black screen has faded in.
        imageSwitcher.getInAnimation().setAnimationListener(listener);
        imageSwitcher.showNext();
    }

    /**
     * Always returns true, so the layer keeps receiving the MOVE and UP events of a gesture that
     * starts on it. On UP the distance is compared with swipeThreshold: with a threshold of 60,
     * down at 100 and up at 200 gives 100, a right slide, and up at 20 gives 80, a left slide.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // 开始记录
                downX = event.getX();
                LogUtils2.d(LOG_TAG, "Action was DOWN");
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                break;
            }
            case MotionEvent.ACTION_UP: {
                swipeDistance = Math.abs(event.getX() - downX);
                if (swipeDistance > swipeThreshold && slideListener != null) {
                    if (event.getX() > downX) {
                        slideListener.onRightSlide();
                        LogUtils2.d(LOG_TAG, "right ### " + swipeDistance);
                    } else {
                        slideListener.onLeftSlide();
                        LogUtils2.d(LOG_TAG, "left ### " + swipeDistance);
                    }
                }
                downX = 0;
                swipeDistance = 0;
                LogUtils2.d(LOG_TAG, "Action was UP");
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                LogUtils2.d(LOG_TAG, "Action was CANCEL");
                break;
            }
            case MotionEvent.ACTION_OUTSIDE: {
                LogUtils2.d(LOG_TAG, "Movement occurred outside bounds " +
                        "of current screen element");
                break;
            }
        }

        return true;
    }

    /**
     * Replaces any earlier listener; with null, swipes are no longer reported but touches are
     * still consumed.
     */
    public void setImageLayerListener(SlideListener slideListener){
        this.slideListener = slideListener;
    }
}
