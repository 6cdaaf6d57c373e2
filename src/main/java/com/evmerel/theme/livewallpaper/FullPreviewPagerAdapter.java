/*
 * Builds the full-screen preview pages for a ViewPager, one page per screen the theme item styles.
 * Category 2 gives a desktop page and a lock screen page, category 14 gives call, desktop and lock
 * screen pages, and any other category gives a single page. Each page gets a title bar whose back
 * button calls the listener and whose centre text shows the page number against the total. Desktop
 * and call images load through Glide from fixed files, and the lock screen image comes from
 * getLockPre. getCount sets category and count, and instantiateItem reads both, so getCount must
 * run first.
 */
package com.evmerel.theme.livewallpaper;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.GravityCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.InnerItzLoader;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.os.common.BbkTitleView;
import com.evmerel.theme.utils.ImageDownloader;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import wallpaper3.WallpaperCache;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.io.File;

public final class FullPreviewPagerAdapter extends PagerAdapter {
    /**
     * Fixed files under the wallpaper background directory that the desktop and call pages load.
     */
    public static final String DESKTOP_WALLPAPER_PATH;
    public static final String CALL_WALLPAPER_PATH;

    static {
        DESKTOP_WALLPAPER_PATH = ThemeConstants.WALLPAPER_BG_DIR + "wallpaper.png";
        CALL_WALLPAPER_PATH = ThemeConstants.WALLPAPER_BG_DIR + "incallui_wallpaper.png";
    }

    /**
     * Written by getCount and read by instantiateItem to choose the image and build the page
     * label.
     */
    private int category;
    private int count;
    private BbkTitleView titleView;
    /**
     * These hold the page inflated most recently, and the init helpers draw into that page.
     */
    private ImageView imageView;
    private View pageView;
    private ThemeItem themeItem;

    /**
     * May be null, in which case the back button does nothing.
     */
    TitleLeftButtonListener listener;

    public FullPreviewPagerAdapter(TitleLeftButtonListener listener, ThemeItem themeItem) {
        this.listener = listener;
        this.themeItem = themeItem;
    }

    @Override
    public int getCount() {
        // With no item this returns -1 and leaves category and count as they were.
        if (themeItem == null) {
            return -1;
        }
        // Example: category 14 gives 3 pages, so positions 0, 1 and 2 are call, desktop and lock
        // screen.
        category = themeItem.getCategory();
        if (this.category == 2) {
            count = 2;
        } else if (this.category == 14) {
            count = 3;
        } else {
            count = 1;
        }
        return count;
    }

    @Override
    public @NonNull Object instantiateItem(@NonNull ViewGroup container, int position) {
        pageView = LayoutInflater.from(container.getContext()).inflate(R.layout.video_full_preview_layout, container, false);
        imageView = pageView.findViewById(R.id.full_preview_image);
        titleView = pageView.findViewById(R.id.full_preview_title);
        titleView.showLeftButton();
        ThemeUtils.setNightMode(titleView.getLeftButton(), 0);
        titleView.setLeftButtonIcon(R.drawable.titleview_back_white);
        titleView.setLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.titleLeftButtonClick();
                }
            }
        });
        TextView textView = titleView.getCenterView();
        textView.setGravity(GravityCompat.START | Gravity.CENTER_VERTICAL);
        textView.setTextColor(ThemeApp.getInstance().getResources().getColor(R.color.white_color));
        ThemeUtils.setVideoTextShadow(textView);
        // Example: position 1 with count 3 shows "2/3".
        textView.setText((position + 1) + "/" + count);
        // A top margin equal to the status bar height keeps the title bar below the status bar.
        int topMargin = ResListUtils.getStatusBarHeight(pageView.getContext());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) titleView.getLayoutParams();
        params.topMargin = topMargin;
        titleView.setLayoutParams(params);
        // Category 2 maps positions 0 and 1 to desktop and lock screen. Category 14 maps 0, 1 and
        // 2 to call, desktop and lock screen. Position 2 always means lock screen, because only
        // category 14 has a third page.
        if (position == 0) {
            if (category == 2) {
                initDesktopImageView();
            } else if(category == 14) {
                // Wrapping the path with the FILE scheme gives Glide a file URI string.
                String url = ImageDownloader.Scheme.FILE.wrap(CALL_WALLPAPER_PATH);
                ThemeLog.debug("FullPreviewPagerAdapter", "initCallImageView: url=" + String.valueOf(url));
                Glide.with(imageView.getContext()).load(url)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(false).into(imageView);
                imageView.setImageDrawable(pageView.getResources().getDrawable(R.drawable.incallui_wallpaper));
            }
        } else if (position == 1) {
            if (category == 2) {
                initLockImageView();
            } else if(category == 14) {
                initDesktopImageView();
            }
        } else if(position == 2) {
            initLockImageView();
        }
        container.addView(pageView);
        return pageView;
    }

    /**
     * Lock screen images come from getLockPre instead of Glide and are drawn into the page
     * inflated last.
     */
    private void initLockImageView() {
        imageView.setImageDrawable(getLockPre(ThemeApp.getInstance().getApplicationContext()));
        int topPadding = pageView.getResources().getDimensionPixelOffset(R.dimen.margin_30);
        int bottomPadding = pageView.getResources().getDimensionPixelOffset(R.dimen.margin_50);
        // The negative padding, taken from the margin_30 and margin_50 dimensions, pushes the
        // drawing area past the view's top and bottom edges, and FIT_XY stretches the image over
        // it.
        imageView.setPadding(0, -topPadding, 0, -bottomPadding);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The page object is the inflated view itself, so it can be removed directly.
        container.removeView((View) object);
    }

    private void initDesktopImageView() {
        String url = ImageDownloader.Scheme.FILE.wrap(FullPreviewPagerAdapter.DESKTOP_WALLPAPER_PATH);
        ThemeLog.debug("FullPreviewPagerAdapter", "initDesktopImageView: url=" + String.valueOf(url));
        Glide.with(imageView.getContext()).load(url)
                .transition(DrawableTransitionOptions.withCrossFade())
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(false)
                .into(imageView);
    }

    /**
     * Works out a lock style id and returns its cached preview, or a rendered shot when no cache
     * exists. The result can still be null if every source fails. The id first comes from the
     * current style. The value -100 falls back to the global setting (default 0), and any other
     * negative falls back to the last style used. CMCC mode forces 0, and anything still negative
     * becomes 0.
     */
    public final Drawable getLockPre(Context context) {
        int lockscreen_id = ThemeUtils.getCurLockStyleId(context);
        if (-100 == lockscreen_id) {
            lockscreen_id = GlobalSettingsUtils.getInt(context, "lock_screen_theme_id", 0);
        }
        if (lockscreen_id < 0) {
            ThemeLog.verbose("FullPreviewPagerAdapter", "lockscreen_id < 0 !!!");
            lockscreen_id = ThemeUtils.getLastLockStyleId(context);
        }
        if (ThemeUtils.isCMCCMode()) {
            lockscreen_id = 0;
        }
        if (lockscreen_id < 0) {
            lockscreen_id = 0;
        }
        Drawable drawable = null;
        // The "wallpaper" preferences map a style id, written as text, to a preview file path.
        // Example: id 3 reads key "3".
        SharedPreferences sharedPreferences = context.getSharedPreferences("wallpaper", Context.MODE_PRIVATE);
        String po = sharedPreferences.getString(String.valueOf(lockscreen_id), "");
        if (!TextUtils.isEmpty(po)) {
            File preFile = new File(po);
            if (preFile.exists()) {
                drawable = Drawable.createFromPath(po);
            } else {
                ThemeLog.debug("FullPreviewPagerAdapter", "getLockPre, unlock preview file NOT exsit, save it again.");
                // The bundled source shares the preview's file name plus the ITZ suffix and is
                // looked up in inner resource directory 5.
                String innerPreviewName = preFile.getName() + ThemeConstants.ITZ_SUFFIX;
                String innerDefaultUnlock = InnerItzLoader.getInnerResDirPath(5) + innerPreviewName;
                File innerUnlockFile = new File(innerDefaultUnlock);
                if (innerUnlockFile.exists()) {
                    // 现有本地文件保存为预览图，然后读取
                    WallpaperCache.saveUnlockPreview(innerUnlockFile.getPath(), preFile);
                    // The preview is saved to the same path, so the same path is decoded again.
                    drawable = Drawable.createFromPath(po);
                } else {
                    ThemeLog.debug("FullPreviewPagerAdapter", "innerUnlockFile not exists!");
                }
            }
        }
        // If there is no usable cached preview, this asks for a shot of the chosen style and then
        // for a shot of style 0.
        if (null == drawable) {
            ThemeLog.debug("FullPreviewPagerAdapter", "lock " + lockscreen_id + " preview is not cached");
            drawable = WallpaperCache.lockShotAt(context, lockscreen_id);
            if (null == drawable) {
                drawable = WallpaperCache.lockShotAt(context, 0);
            }
        }
        return drawable;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Pages are their own keys, matching the view that instantiateItem returns.
        return view == object;
    }

    /**
     * Implemented by the host to handle the title bar back button.
     */
    interface TitleLeftButtonListener {
        void titleLeftButtonClick();
    }
}
