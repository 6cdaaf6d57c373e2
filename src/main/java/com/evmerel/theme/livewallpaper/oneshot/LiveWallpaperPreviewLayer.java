/*
 * Shows a sequence of full-screen preview frames (a clock image, a lock-screen drawable, the
 * desktop wallpaper and plain black) in one ImageSwitcher, and turns horizontal touches into slide
 * or tap callbacks. Each step method loads its image at most once into a field and hands it to
 * showImage for the switcher's hidden view. It then sets the in and out animations and calls
 * showNext to cross-fade. The out animation each step sets is named after the frame shown by the
 * step before it, which fits the call order clockIn, clockOutLockIn, LockOutDesktopIn, darkIn.
 * darkIn, and clockIn when its thumbnail is missing, build bitmaps from getWidth and getHeight, so
 * the view must be laid out first because Bitmap.createBitmap rejects a zero size.
 */
package com.evmerel.theme.livewallpaper.oneshot;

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
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.livewallpaper.R;
import livewallpaper.LiveWallpaperUtil;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;

import java.io.File;

import com.evmerel.theme.widget.searchhistory.ViewUtils;
import app.fold.FoldScreenUtils;

public class LiveWallpaperPreviewLayer extends RelativeLayout {
    public static final String TAG = LiveWallpaperPreviewLayer.class.getSimpleName();
    public final Context context;
    public ImageSwitcher imageSwitcher;
    /**
     * Images are cached here on first use and, within this class, assigned only while null, so
     * later calls reuse them even if the name, version or screen has changed.
     */
    public Drawable lockDrawable;
    public Bitmap clockBitmap;
    public Bitmap wallpaperBitmap;
    public Bitmap darkBitmap;
    /**
     * Horizontal distance of the last gesture, written on ACTION_UP and reset to 0 once the
     * callback has run.
     */
    public float swipeDistance = 0;
    public float touchDownX = 0;
    /**
     * Minimum horizontal travel in pixels that counts as a slide, set to 30 dp in initViews; at
     * density 3.0 that is 90 px.
     */
    public int slideThreshold;
    public OnSlideListener slideListener;

    public interface OnSlideListener {
        /**
         * Sliding to the left
         */
        void onLeftSlide();

        /**
         * Sliding to the right
         */
        void onRightSlide();

        /**
         * A tap: the finger came up within the slide threshold
         */
        default void onCenterSlide() {
        }
    }

    public LiveWallpaperPreviewLayer(Context context) {
        this(context, null);
    }

    public LiveWallpaperPreviewLayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveWallpaperPreviewLayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflated without attaching, so addView makes the layout root the single child of this
        // view.
        View view = LayoutInflater.from(context).inflate(R.layout.live_wallpaper_preview_layer_layout, this, false);
        addView(view);
        initViews(view);
    }

    public void LockOutDesktopIn() {
        if (wallpaperBitmap == null) {
            String fileName;
            if (CommonUtils2.getInstance().isFold() && !FoldScreenUtils.isInnerScreen()) {
                fileName = "foldWallpaper.png";
            } else {
                fileName = "wallpaper.png";
            }
            // decodeFile gives null for a missing or unreadable file; the field then stays null so
            // the next call tries again, and showImage leaves the next view's old image in place.
            wallpaperBitmap = BitmapFactory.decodeFile(ThemeConstants.WALLPAPER_BG_DIR + fileName);
        }
        // Fold devices fit the whole image inside the view; other devices crop it to fill the
        // view.
        ImageView.ScaleType scaleType = CommonUtils2.getInstance().isFold() ?
                ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_CROP;
        showImage((ImageView) imageSwitcher.getNextView(), scaleType, wallpaperBitmap, null, ScreenUtils.statusBarHeight(ThemeApp.getInstance()));
        imageSwitcher.setOutAnimation(context, R.anim.live_layer_lock_alpha_out);
        imageSwitcher.setInAnimation(context, R.anim.live_layer_desktop_alpha_in);
        imageSwitcher.showNext();
    }

    public final void initViews(View view) {
        float density = getResources().getDisplayMetrics().density;
        slideThreshold = (int) (density * 30);
        imageSwitcher = view.findViewById(R.id.preview_switcher);
        // ImageSwitcher asks this factory for its two children; the steps alternate between them
        // through getNextView and showNext.
        imageSwitcher.setFactory(this::createImageView);
    }

    /**
     * Both switcher children fill the switcher; the CENTER_CROP set here is only a default,
     * because showImage sets the scale type on every step.
     */
    public final View createImageView() {
        ImageView view = new ImageView(context);
        FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(layoutParam);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return view;
    }

    public void clockIn(String name, String version) {
        if (clockBitmap == null) {
            String prefix = StorageManagerWrapper.getInstance().getInternalClockCachePath() + "thumb/";
            // Example: name "x" and version "2" on the inner screen give the clock cache path
            // followed by thumb/fold_aod_x_2.png.
            String resource = (FoldScreenUtils.isInnerScreen() ? "fold_" : "") + "aod_" + name + "_" + version;
            String aod_path = prefix + resource + ".png";
            File file = new File(aod_path);
            if (!file.exists()) {
                ThemeLog.i(TAG, aod_path + " is not exists!");
                // A missing thumbnail becomes a transparent bitmap of this view's size, so the
                // step still animates but shows nothing.
                clockBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            } else {
                clockBitmap = BitmapFactory.decodeFile(aod_path);
            }
        }
        showImage((ImageView) imageSwitcher.getNextView(), ImageView.ScaleType.CENTER_CROP,
                clockBitmap, null, ScreenUtils.statusBarHeight(ThemeApp.getInstance()));
        // Only the in animation is set here; the out animation stays whatever was set last.
        imageSwitcher.setInAnimation(context, R.anim.live_layer_clock_alpha_in);
        imageSwitcher.showNext();
    }

    public void clockOutLockIn(ThemeItem themeItem, boolean offset) {
        if (lockDrawable == null) {
            lockDrawable = LiveWallpaperUtil.getLockPre20(ThemeApp.getInstance().getApplicationContext(), themeItem);
        }
        ImageView.ScaleType scaleType = CommonUtils2.getInstance().isFold() ?
                ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_CROP;
        // Uses the drawable path with no top offset; if getLockPre20 returns null, nothing is set
        // and the view keeps the image it last held.
        showImage((ImageView) imageSwitcher.getNextView(), scaleType, null, lockDrawable, 0);
        imageSwitcher.setOutAnimation(context, R.anim.live_layer_clock_alpha_out);
        // offset only picks between two in-animation resources; the out animation is the same for
        // both.
        if (offset)
            imageSwitcher.setInAnimation(context, R.anim.live_layer_lock_alpha_in);
        else
            imageSwitcher.setInAnimation(context, R.anim.live_layer_lock_alpha_in_no_offset);
        imageSwitcher.showNext();
    }

    /**
     * A non-null bitmap wins over the drawable; with both null the view keeps its current image
     * but still gets the new offset and scale type.
     */
    public final void showImage(ImageView imageView, ImageView.ScaleType scaleType,
                           Bitmap bitmap, Drawable drawable, int offset) {
        ViewUtils.applyTopOffset(imageView, offset);
        imageView.setScaleType(scaleType);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else if (drawable != null) {
            imageView.setImageDrawable(drawable);
        }
    }

    public void darkIn(Animation.AnimationListener listener) {
        if (darkBitmap == null) {
            darkBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            // Opaque black, sized once from the current view size, so a later size change is not
            // reflected.
            darkBitmap.eraseColor(Color.parseColor("#000000"));
        }
        showImage((ImageView) imageSwitcher.getNextView(), ImageView.ScaleType.CENTER_CROP, darkBitmap, null, 0);
        imageSwitcher.setOutAnimation(context, R.anim.live_layer_desktop_alpha_out);
        imageSwitcher.setInAnimation(context, R.anim.live_layer_dark_alpha_in);
        // setInAnimation loads a new Animation, so the listener hears the start and end of this
        // fade only.
        imageSwitcher.getInAnimation().setAnimationListener(listener);
        imageSwitcher.showNext();
    }

    /**
     * Returns true for every event so this view keeps receiving the gesture after ACTION_DOWN.
     * Only the down and up x positions count and moves are ignored: with a 90 px threshold, down
     * at 100 and up at 250 (150 px) calls onRightSlide, up at 0 calls onLeftSlide, and up at 150
     * (50 px) or exactly 90 px away calls onCenterSlide.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                ThemeLog.d(TAG, "Action was DOWN");
                break;

            case MotionEvent.ACTION_UP:
                swipeDistance = Math.abs(event.getX() - touchDownX);
                if (swipeDistance > slideThreshold) {
                    if (slideListener != null) {
                        if (event.getX() > touchDownX) {
                            slideListener.onRightSlide();
                            ThemeLog.d(TAG, "right ### " + swipeDistance);
                        } else {
                            slideListener.onLeftSlide();
                            ThemeLog.d(TAG, "left ### " + swipeDistance);
                        }
                    }
                } else if (slideListener != null) {
                    slideListener.onCenterSlide();
                }
                // Reset so the next gesture starts from zero; CANCEL and OUTSIDE leave touchDownX
                // as it is, and the next DOWN overwrites it.
                touchDownX = 0;
                swipeDistance = 0;
                ThemeLog.d(TAG, "Action was UP");
                break;

            case MotionEvent.ACTION_CANCEL:
                ThemeLog.d(TAG, "Action was CANCEL");
                break;

            case MotionEvent.ACTION_OUTSIDE:
                ThemeLog.d(TAG, "Movement occurred outside bounds of current screen element");
                break;
        }
        return true;
    }

    /**
     * A null listener is allowed, since each callback call checks for it.
     */
    public void setImageLayerListener(OnSlideListener listener) {
        slideListener = listener;
    }

    /**
     * Looks the mask view up in the inflated layout on each call; no reference is kept.
     */
    public View getMaskOneshotPreviewTop() {
        return findViewById(R.id.mask_oneshot_preview_top);
    }
}
