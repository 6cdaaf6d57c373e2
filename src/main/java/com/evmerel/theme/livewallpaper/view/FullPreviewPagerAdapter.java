/*
 * Pager adapter for a full-screen static preview of a theme item, showing one to three pages of
 * lock screen, desktop wallpaper or in-call wallpaper images chosen by the item's category.
 * getCount derives the page count and caches category and pageCount, which setupTitleBar and
 * instantiateItem then read. Each instantiated page inflates a layout and configures its title
 * with a page counter, back button and close menu. It then loads the matching image with Glide,
 * either from fixed files under the wallpaper background directory or from LiveWallpaperUtil. The
 * page view, image and title fields are overwritten on every instantiateItem, so the load methods
 * and setNavButtonViewVisibility act on the most recently created page.
 */
package com.evmerel.theme.livewallpaper.view;

import com.evmerel.theme.livewallpaper.ResVideoDetailActivity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.livewallpaper.R;
import livewallpaper.LiveWallpaperUtil;
import com.evmerel.theme.os.common.BbkTitleView;
import com.evmerel.theme.os.common.VTitleBarView;
import com.evmerel.theme.utils.ImageDownloader;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.FontUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import imageload.PadImageUtils;

public class FullPreviewPagerAdapter extends PagerAdapter {
    public static final String TAG = "FullPreviewPagerAdapter";

    /**
     * Fixed file locations under the wallpaper background directory; they are wrapped with the
     * file scheme before being handed to Glide.
     */
    public static final String WALLPAPER_PATH = ThemeConstants.WALLPAPER_BG_DIR + "wallpaper.png";
    public static final String INCALL_WALLPAPER_PATH = ThemeConstants.WALLPAPER_BG_DIR + "incallui_wallpaper.png";
    public static final String FOLD_WALLPAPER_PATH = ThemeConstants.WALLPAPER_BG_DIR + "foldWallpaper.png";

    /**
     * Written by getCount and shown as the denominator of the page counter.
     */
    public int pageCount;
    public boolean hideCloseButton;
    public boolean lockScreenPreview;
    public String desktopDescription;
    public String lockScreenDescription;
    public String wallpaperDescription;
    public ThemeItem themeItem;
    public TitleLeftButtonListener callback;
    public View pageView;
    public BbkTitleView titleView;
    public VTitleBarView titleBar;
    public ImageView previewImage;
    /**
     * Cached by getCount; instantiateItem picks images from it, relying on setupTitleBar having
     * called getCount first.
     */
    public int category;

    public FullPreviewPagerAdapter(TitleLeftButtonListener listener, ThemeItem themeItem, boolean lockScreenPreview, boolean hideCloseBtn) {
        hideCloseButton = hideCloseBtn;
        this.lockScreenPreview = lockScreenPreview;
        callback = listener;
        this.themeItem = themeItem;
        // Accessibility descriptions are resolved once, from the application resources, at
        // construction.
        desktopDescription = ThemeApp.getInstance().getResources().getString(R.string.description_text_desktop_preview_effect);
        lockScreenDescription = ThemeApp.getInstance().getResources().getString(R.string.description_text_lock_screen_preview_effect);
        wallpaperDescription = ThemeApp.getInstance().getResources().getString(R.string.description_text_toggle_wallpaper_preview_effect);
    }

    /**
     * Pushes the title below the status bar; the cast assumes titleView sits in a FrameLayout.
     */
    private void updateTitleMargin() {
        int topMargin = ResListUtils.getStatusBarHeight(pageView.getContext());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) titleView.getLayoutParams();
        params.topMargin = topMargin;
        titleView.setLayoutParams(params);
    }

    private void setupTitleBar(int position) {
        // A single page on a non-pad device leaves the title and close bar as inflated. This
        // getCount call also refreshes category and pageCount before instantiateItem reads them.
        if (getCount() == 1 && !CommonUtils2.getInstance().isPad()) {
            return;
        }
        titleView.setVisibility(View.GONE);
        titleView.showLeftButton();
        if (callback != null) {
            if (titleView.getLeftButton() != null) {
                titleView.getLeftButton().setContentDescription(ThemeApp.getInstance().getResources().getString(R.string.back_text));
            }
            ThemeUtils.setNightMode(titleView.getLeftButton(), 0);
            titleView.setLeftButtonIcon(3909);
            // The listener re-reads callback at click time, so clearing the field later disables
            // the click.
            titleView.setLeftButtonClickListener(view -> {
                if (callback != null) {
                    callback.titleLeftButtonClick();
                }
            });
        } else {
            if (titleView.getLeftButton() != null) {
                titleView.getLeftButton().setVisibility(View.INVISIBLE);
            }
        }

        TextView tvTitle = titleView.getCenterView();
        tvTitle.setTypeface(FontUtils.getHanYiTypeface(75, 0, true, true));
        tvTitle.setTextColor(ThemeApp.getInstance().getResources().getColor(R.color.white_color));
        ThemeUtils.setVideoTextShadow(tvTitle);
        // The page counter is one-based, e.g. position 1 with pageCount 3 shows "2/3".
        titleView.setCenterText((position + 1) + "/" + pageCount, true, true);

        updateTitleMargin();

        if (titleBar == null) {
            return;
        }
        // The close bar is hidden when requested or when hosted by either of these preview
        // activities. Otherwise it gets a close menu item with id 101, whose click is forwarded to
        // the same callback as the back button.
        if (hideCloseButton
                || titleBar.getContext() instanceof ResVideoDetailActivity
                || titleBar.getContext() instanceof LocalLiveWallpaperPreview) {
            titleBar.setVisibility(View.GONE);
        } else {
                titleBar.setNavigationIcon(0)
                        .addMenuItem(com.evmerel.theme.R.drawable.titleview_close_back_with_bg, 101)
                        .setMenuCustomIconSize(titleBar.getResources().getDimensionPixelOffset(R.dimen.margin_32),
                                101)
                        .setMenuItemClickListener(this::onCloseMenuItemClick);
        }
    }

    /**
     * Returns false, so the click is not reported as consumed.
     */
    private boolean onCloseMenuItemClick(MenuItem menuItem) {
        if (callback != null) {
            callback.titleLeftButtonClick();
        }

        return false;
    }

    /**
     * Loads the in-call wallpaper file with a 100 ms cross-fade, bypassing the disk cache but
     * allowing the memory cache.
     */
    public final void loadCallImage() {
        String imageUrl = INCALL_WALLPAPER_PATH;
        imageUrl =  ImageDownloader.Scheme.FILE.wrap(imageUrl);
        ThemeLog.d(TAG, "initCallImageView: url=" + imageUrl);
        Glide.with(previewImage.getContext())
                .load(imageUrl)
                .transition(DrawableTransitionOptions.withCrossFade(100))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(false)
                .into(previewImage);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /**
     * Pad devices delegate to PadImageUtils. Fold devices use WALLPAPER_PATH on the first screen
     * and FOLD_WALLPAPER_PATH otherwise. Everything else uses WALLPAPER_PATH.
     */
    public final void loadDesktopImage() {
        Context context;

        if (CommonUtils2.getInstance().isPad()) {
            PadImageUtils.updateAdaptedDeskWallpaperScreenImage(previewImage.getContext(), previewImage);
        } else if(CommonUtils2.getInstance().isFold()){
            context = previewImage.getContext();
            if(ThemeUtils.isFirstFoldScreen(context)) {
                String imageUrl = WALLPAPER_PATH;
                imageUrl =  ImageDownloader.Scheme.FILE.wrap(imageUrl);
                Glide.with(context)
                    .load(imageUrl)
                    .transition(DrawableTransitionOptions.withCrossFade(100))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(previewImage);
            } else {
                String imageUrl = FOLD_WALLPAPER_PATH;
                imageUrl =  ImageDownloader.Scheme.FILE.wrap(imageUrl);
                Glide.with(context)
                    .load(imageUrl)
                    .transition(DrawableTransitionOptions.withCrossFade(100))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(previewImage);

            }
        }  else {
            String imageUrl = WALLPAPER_PATH;
            imageUrl =  ImageDownloader.Scheme.FILE.wrap(imageUrl);
            ThemeLog.d(TAG, "initDesktopImageView: url=" + imageUrl);
            Glide.with(previewImage.getContext())
                    .load(imageUrl)
                    .transition(DrawableTransitionOptions.withCrossFade(100))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(false)
                    .into(previewImage);
        }
    }

    @Override
    public int getCount() {
        // With no theme item this reports -1 pages and leaves category and pageCount unchanged.
        if (themeItem == null) {
            return -1;
        }

        category = themeItem.getCategory();
        // Category 2 gives two pages, lock then desktop, or one page on a pad; category 14 gives
        // three; every other category gives one, e.g. category 9 yields a single desktop page.
        if (category == 2) {
            pageCount = 2;
            if (CommonUtils2.getInstance().isPad()) {
                pageCount = 1;
            }
        } else if (category == 14) {
            pageCount = 3;
        } else {
            pageCount = 1;
        }

        return pageCount;
    }

    public final void loadLockImage() {
        // The lock image comes from LiveWallpaperUtil rather than a file. Negative top and bottom
        // padding of the margin_30 and margin_50 dimensions widens the content area vertically
        // before FIT_CENTER scales the image into it.
        previewImage.setImageDrawable(LiveWallpaperUtil.getLockPre20(ThemeApp.getInstance().getApplicationContext(), themeItem));

        int virtualH = pageView.getResources().getDimensionPixelOffset(R.dimen.margin_30);
        int virtualPadding = pageView.getResources().getDimensionPixelOffset(R.dimen.margin_50);
        previewImage.setPadding(0, -virtualH, 0, -virtualPadding);
        previewImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Each call replaces the shared page fields, so later calls to the load methods target
        // this page.
        pageView = LayoutInflater.from(container.getContext()).inflate(R.layout.video_full_preview_layout, container, false);
        previewImage = pageView.findViewById(R.ResourceIds.full_preview_image);
        ThemeUtils.setTalkBackType(previewImage, TextView.class.getName());
        titleView = pageView.findViewById(R.ResourceIds.full_preview_title);
        titleBar = pageView.findViewById(R.ResourceIds.vivo_preview_titleview);
        if (titleBar != null) {
            titleBar.showInCenter(false)
                    .setTitle("")
                    // 设置vtitleBar返回按钮的无障碍描述
                    .setNavigationContentDescription();
        }

        setupTitleBar(position);

        // Logic to determine the image based on category and position
        if (position == 0) {
            // Category 2 on a pad has a single desktop page; elsewhere its page 0 is the lock
            // screen and page 1 the desktop.
            if (category == 2) {
                if (CommonUtils2.getInstance().isPad()) {
                    loadDesktopImage();
                } else {
                    loadLockImage();
                    previewImage.setContentDescription(lockScreenDescription);
                }

            } else if (category == 9) {
                loadDesktopImage();
                previewImage.setContentDescription(wallpaperDescription);
            } else if (category == 14) {
                loadCallImage();
                previewImage.setImageDrawable(pageView.getResources().getDrawable(R.drawable.incallui_wallpaper));
                previewImage.setContentDescription(lockScreenDescription);
            }
        } else if (position == 1) {
            if (category == 2) {
                loadDesktopImage();
                previewImage.setContentDescription(desktopDescription);
            } else if (category == 14) {
                // Category 14's second page is the lock screen and its third the desktop.
                loadLockImage();
                previewImage.setContentDescription(desktopDescription);
            }
        } else if (position == 2) {
            // Position 2 exists only for category 14, whose page count is three.
            loadDesktopImage();
        }
        // The inflated page is both added to the container and returned as the key, which
        // isViewFromObject compares by identity and destroyItem removes.
        container.addView(pageView);
        return pageView;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /**
     * Posts to the title bar's queue so the change runs on its thread after pending work; only the
     * latest page's title bar is affected.
     */
    public void setNavButtonViewVisibility(final int visibility) {
        if (titleBar != null) {
            titleBar.post(new Runnable() {
                @Override
                public void run() {
                    titleBar.setNavButtonViewVisibility(visibility);
                }
            });
        }
    }

    /**
     * Receives both the back-button and the close-menu clicks.
     */
    public interface TitleLeftButtonListener {
        void titleLeftButtonClick();
    }
}
