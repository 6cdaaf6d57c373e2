/*
 * Overlay for a live wallpaper preview that turns touches into left-slide, right-slide and tap
 * callbacks. It steps an ImageSwitcher through still layers: the desktop wallpaper after the lock
 * screen, a clock image, the lock preview after the clock, and a black layer. Each step draws into
 * the switcher's hidden view, sets the out and in animations, and calls showNext. Bitmaps and the
 * lock drawable are loaded on first use and cached in fields, so later calls reuse them. A missing
 * image file yields a transparent bitmap instead.
 */
package com.evmerel.theme;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.cuteui.R;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeLog;

import wallpaper2.MiscHelpers;
import app.fold.FoldScreenUtils;

/**
 * <p>title: 动态壁纸叠加图层</p >
 */
public class LiveWallpaperPreviewLayer extends RelativeLayout {
    public static final int DEFAULT_MODE = 0;

    public final Context context;
    /**
     * Its factory is a LiveWallpaperViewFactory built with this layer; applyImage casts the
     * switcher's next view to ImageView.
     */
    public final ImageSwitcher switcher;

    public final View maskTop;

    /**
     * Movement threshold of 30 dp in pixels, for example 90 px at density 3.0; it is used both to
     * detect slides and to cancel taps.
     */
    public final int slop;
    public float slideDeltaX = 0;
    public float downX = 0;
    public float downY;
    public boolean isTap = true;

    public PreviewSlideListener layerListener;
    public Drawable lockDrawable;

    public Bitmap wallpaperBitmap;
    public Bitmap clockBitmap;
    public Bitmap darkBitmap;

    public LiveWallpaperPreviewLayer(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveWallpaperPreviewLayer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflated with attachToRoot set to false and then added by hand as a child of this
        // layout.
        View view = LayoutInflater.from(context).inflate(R.layout.live_wallpaper_preview_layer_layout, this, false);
        addView(view);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        slop = (int) (30 * dm.density);

        switcher = view.findViewById(R.id.preview_switcher);

        maskTop = view.findViewById(R.id.mask_oneshot_preview_top);

        switcher.setFactory(new LiveWallpaperViewFactory(this));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                isTap = true;
                ThemeLog.d("LiveWallpaperPreviewLayer", "Action was DOWN");
                break;
            case MotionEvent.ACTION_MOVE:
                float x = event.getX();
                float y = event.getY();
                float dx = Math.abs(x - downX);
                float dy = Math.abs(y - downY);
                // Any MOVE that once exceeds slop on either axis cancels the tap for the rest of
                // the gesture, even if the finger comes back.
                if (dx > slop || dy > slop) {
                    isTap = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                // With slop at 90 px and a DOWN at x 100, an UP at x 250 gives 150, so
                // onRightSlide fires; an UP at x 150 gives 50, and no slide fires.
                slideDeltaX = Math.abs(event.getX() - downX);
                if (slideDeltaX > slop && null != layerListener) {
                    if (event.getX() > downX) {
                        layerListener.onRightSlide();
                        ThemeLog.d("LiveWallpaperPreviewLayer", "right ### " + slideDeltaX);
                    } else {
                        layerListener.onLeftSlide();
                        ThemeLog.d("LiveWallpaperPreviewLayer", "left ### " + slideDeltaX);
                    }
                }
                if (isTap && null != layerListener) {
                    layerListener.onCenterSlide();
                }
                // Only slideDeltaX and downX are reset here; downY and isTap are set again by the
                // next DOWN.
                slideDeltaX = 0;
                downX = 0;
                ThemeLog.d("LiveWallpaperPreviewLayer", "Action was UP");
                break;
            // CANCEL fires no callback and leaves every field as it is.
            case MotionEvent.ACTION_CANCEL:
                ThemeLog.d("LiveWallpaperPreviewLayer", "Action was CANCEL");
                break;
            case MotionEvent.ACTION_OUTSIDE:
                ThemeLog.d("LiveWallpaperPreviewLayer", "Movement occurred outside bounds of current screen element");
                break;
        }
        return true;
    }

    /**
     * 锁屏滑出，展示桌面壁纸
     */
    public void LockOutDesktopIn() {
        // The wallpaper is read only once. The outer screen of a fold uses foldWallpaper.png and
        // other cases use wallpaper.png, and this choice is not redone on later calls.
        if (wallpaperBitmap == null) {
            String fileName;
            if (CommonUtils2.getInstance().isFold() && !FoldScreenUtils.isInnerScreen()) {
                fileName = "foldWallpaper.png";
            } else {
                fileName = "wallpaper.png";
            }
            wallpaperBitmap = createBitmap(ThemeConstants.WALLPAPER_BG_DIR + fileName);
        }
        // Phones and folds fit the whole image, while other devices crop it to fill. A top padding
        // equal to the status bar height keeps the image below the bar.
        ScaleType type = CommonUtils2.getInstance().isPhoneOrFold() ? ScaleType.FIT_CENTER : ScaleType.CENTER_CROP;
        applyImage((ImageView) switcher.getNextView(), type, wallpaperBitmap, null, ScreenUtils.statusBarHeight(ThemeApp.getInstance()));
        switcher.setOutAnimation(context, R.anim.live_layer_lock_alpha_out);
        switcher.setInAnimation(context, R.anim.live_layer_desktop_alpha_in);
        switcher.showNext();
    }

    /**
     * 展示闹钟
     */
    public void clockIn(String clockThumbType, String clockSkin) {
        // Cached after the first call, so later calls with other type or skin values still show
        // the first image. The path is thumb/[fold_]aod_<type>_<skin>.png under the clock cache;
        // for example, type "a" and skin "b" on the inner screen give thumb/fold_aod_a_b.png.
        if (clockBitmap == null) {
            String path = StorageManagerWrapper.getInstance().getInternalClockCachePath() + "thumb/";
            String name = FoldScreenUtils.isInnerScreen() ? "fold_" : "";
            clockBitmap = createBitmap(path + name + "aod_"
                    + clockThumbType + "_" + clockSkin + ".png");
        }
        applyImage((ImageView) switcher.getNextView(), ScaleType.CENTER_CROP, clockBitmap, null, ScreenUtils.statusBarHeight(ThemeApp.getInstance()));
        // Only the in animation is set, so the out animation from the previous step stays in
        // effect.
        switcher.setInAnimation(context, R.anim.live_layer_clock_alpha_in);
        switcher.showNext();
    }

    /**
     * 闹钟滑出展示下一页
     */
    public void clockOutLockIn(ThemeItem curTheme, boolean isLimiteFree) {
        // The lock drawable is built from the first theme passed in, and later calls ignore
        // curTheme.
        if (lockDrawable == null) {
            lockDrawable = livewallpaper.LiveWallpaperUtil.getLockPre20(ThemeApp.getInstance().getApplicationContext(), curTheme);
        }
        ScaleType type = CommonUtils2.getInstance().isPhoneOrFold() ? ScaleType.FIT_CENTER : ScaleType.CENTER_CROP;
        // Passing no bitmap makes applyImage use the drawable, with no top padding.
        applyImage((ImageView) switcher.getNextView(), type, null, lockDrawable, 0);
        switcher.setOutAnimation(context, R.anim.live_layer_clock_alpha_out);
        // isLimiteFree selects the lock in-animation with an offset; otherwise the no-offset
        // variant is used.
        if (isLimiteFree) {
            switcher.setInAnimation(context, R.anim.live_layer_lock_alpha_in);
        } else {
            switcher.setInAnimation(context, R.anim.live_layer_lock_alpha_in_no_offset);
        }
        switcher.showNext();
    }

    /**
     * 黑色图层展示
     */
    public void darkIn(Animation.AnimationListener inListener) {
        if (darkBitmap == null) {
            // Sized to the layer's current width and height, so the layer must already be laid
            // out; Bitmap.createBitmap throws when either size is zero.
            darkBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            darkBitmap.eraseColor(Color.parseColor("#000000"));
        }
        applyImage((ImageView) switcher.getNextView(), ScaleType.CENTER_CROP, darkBitmap, null, 0);
        switcher.setOutAnimation(context, R.anim.live_layer_desktop_alpha_out);
        switcher.setInAnimation(context, R.anim.live_layer_dark_alpha_in);
        // The listener goes on the animation just assigned, so the caller hears when the black
        // layer has finished coming in.
        switcher.getInAnimation().setAnimationListener(inListener);
        switcher.showNext();
    }

    public void setImageLayerListener(PreviewSlideListener listener) {
        this.layerListener = listener;
    }

    /**
     * Padding is set first. A bitmap wins when both a bitmap and a drawable are given, and with
     * neither the view keeps its previous image.
     */
    public static void applyImage(ImageView view, ScaleType scaleType, Bitmap bitmap, Drawable drawable, int paddingTop) {
        com.torviria.core.utils.VViewUtils.setPaddingTop(view, paddingTop);
        view.setScaleType(scaleType);
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        } else if (drawable != null) {
            view.setImageDrawable(drawable);
        }
    }

    public View getMaskOneshotPreviewTop() {
        return maskTop;
    }

    /**
     * 根据路径创建bitmap，对应文件不存在的话就创建一张透明图片
     */
    public final Bitmap createBitmap(String path) {
        Bitmap bitmap;
        // An empty or missing path gives a transparent ARGB_8888 bitmap of the layer's size. Each
        // axis falls back to the screen size when the layer is not laid out. If creating the
        // bitmap throws, null is returned, and applyImage then keeps the old image.
        if (!TextUtils.isEmpty(path) && MiscHelpers.fileExists(path)) {
            ThemeLog.i("LiveWallpaperPreviewLayer", "createBitmapByFilePath " + path + " exists!");
            // decodeFile returns null if the file cannot be decoded.
            bitmap = BitmapFactory.decodeFile(path);
        } else {
            ThemeLog.i("LiveWallpaperPreviewLayer", "createBitmapByFilePath " + path + " is not exists!");
            int width = getWidth();
            int height = getHeight();
            if (width <= 0) {
                width = ScreenUtils.screenWidth(ThemeApp.getInstance());
            }
            if (height <= 0) {
                height = ScreenUtils.screenHeight(ThemeApp.getInstance());
            }
            try {
                ThemeLog.i("LiveWallpaperPreviewLayer", "createBitmapByFilePath create transparent");
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            } catch (Exception e) {
                ThemeLog.d("LiveWallpaperPreviewLayer", "createBitmapByFilePath create transparent error:" + e);
                bitmap = null;
            }
        }
        return bitmap;
    }
}
