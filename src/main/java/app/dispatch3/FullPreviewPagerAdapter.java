/*
 * Supplies a ViewPager with full-screen preview pages for one theme item, each page an inflated
 * layout holding an image and a title counter. getCount works out the page count from the item's
 * category and the device, and stores category and pageCount in fields that instantiateItem then
 * reads; instantiateItem calls getCount itself, so those fields are current before its branches
 * run. Each page shows a desktop, lock or in-call image chosen by category and position. The image
 * comes from fixed files under WALLPAPER_BG_DIR loaded through Glide, or from a lock preview
 * drawable. imageView, titleView and pageView refer only to the page instantiated most recently.
 */
package app.dispatch3;

import com.evmerel.theme.utils.CommonUtils2;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import app.format.TextHelper;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.commonui.R;
import com.evmerel.theme.os.common.BbkTitleView;
import com.evmerel.theme.utils.AccessibilityUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.FontUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ImageDownloader;
import com.evmerel.theme.utils.PadAdapterHelper;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.WallpaperStreamUtils;

import com.bumptech.glide.Glide;

import wallpaper2.MiscHelpers;

public final class FullPreviewPagerAdapter extends PagerAdapter {
    public final ThemeItem item;
    /**
     * These three are overwritten on each instantiateItem call, so the load helpers always act on
     * the page being built.
     */
    public ImageView imageView;
    public BbkTitleView titleView;
    public View pageView;
    /**
     * Fixed paths of the rendered desktop, in-call and fold-screen images, each WALLPAPER_BG_DIR
     * followed by a file name.
     */
    public static final String wallpaperPath = TextHelper.appendTwoStrings(new StringBuilder(), ThemeConstants.WALLPAPER_BG_DIR, "wallpaper.png");
    public static final String incallWallpaperPath = TextHelper.appendTwoStrings(new StringBuilder(), ThemeConstants.WALLPAPER_BG_DIR, "incallui_wallpaper.png");
    public static final String foldWallpaperPath = TextHelper.appendTwoStrings(new StringBuilder(), ThemeConstants.WALLPAPER_BG_DIR, "foldWallpaper.png");
    /**
     * Written by getCount and read by instantiateItem; instantiateItem refreshes them through
     * getCount before it reads them.
     */
    public int category;
    public int pageCount;
    /**
     * Accessibility descriptions read once from the app resources and attached to the images by
     * page.
     */
    public final String desktopDescription;
    public final String lockDescription;
    public final String toggleDescription;

    public FullPreviewPagerAdapter(android.app.Activity videoFullDetailActivity, ThemeItem themeItem, boolean fromDownloaded, boolean isPayBook) {
        this.item = themeItem;
        this.desktopDescription = ThemeApp.getInstance().getResources().getString(R.string.description_text_desktop_preview_effect);
        this.lockDescription = ThemeApp.getInstance().getResources().getString(R.string.description_text_lock_screen_preview_effect);
        this.toggleDescription = ThemeApp.getInstance().getResources().getString(R.string.description_text_toggle_wallpaper_preview_effect);
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the page view that instantiateItem returned as its key, so it can be
        // removed directly.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Keys are the page views themselves, so identity is the match.
        return view == object;
    }

    @Override
    public int getCount() {
        if (this.item == null) {
            return -1;
        }
        int category = item.getCategory();
        this.category = category;
        // Example: category 9 that is official gives 2 pages on a phone and 1 on a pad. Categories
        // 2 and 13 behave the same way. Category 14 gives 3 pages. Any other category, including
        // unofficial category 9, gives 1.
        if (category == 2 || (category == 9 && (item.getIsInnerRes() || item.isOfficial())) || category == 13) {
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

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // attachToRoot is false because the page is added to the container explicitly just before
        // it is returned.
        pageView = LayoutInflater.from(container.getContext()).inflate(R.layout.video_full_preview_layout, container, false);
        imageView = pageView.findViewById(R.id.full_preview_image);
        ThemeUtils.setTalkBackType(imageView, TextView.class.getName());
        titleView = pageView.findViewById(R.id.full_preview_title);

        // When there is more than one page, or on a pad, the title is set to 8 (View.GONE) but is
        // still styled as a page counter with the back button hidden.
        if (getCount() != 1 || CommonUtils2.getInstance().isPad()) {
            this.titleView.setVisibility(8);
            titleView.showLeftButton();
            if (titleView.getLeftButton() != null) {
                titleView.getLeftButton().setVisibility(View.INVISIBLE);
            }
            TextView centerView = this.titleView.getCenterView();
            centerView.setTypeface(FontUtils.getHanYiTypeface(75, 0, true, true));
            centerView.setTextColor(ThemeApp.getInstance().getResources().getColor(R.color.white_color));
            ThemeUtils.setVideoTextShadow(centerView);
            // The counter is one-based. Example: position 1 with pageCount 3 reads "2/3".
            this.titleView.setCenterText((position + 1) + "/" + this.pageCount, true, true);
            int statusBarHeight = ResListUtils.getStatusBarHeight(pageView.getContext());
            // The title gets a top margin equal to the status bar height. The cast requires the
            // title's parent to be a FrameLayout.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) titleView.getLayoutParams();
            layoutParams.topMargin = statusBarHeight;
            titleView.setLayoutParams(layoutParams);
        }
        ThemeItem item = this.item;
        if (position == 0) {
            int category = this.category;
            // In the two-page categories, page 0 shows the lock preview on a phone. On a pad it
            // shows the desktop image, since a pad has only one page there.
            if (category == 2 || (category == 9 && (item.getIsInnerRes() || item.isOfficial())) || category == 13) {
                if (CommonUtils2.getInstance().isPad()) {
                    loadDesktopImage();
                } else {
                    loadLockImage();
                    imageView.setContentDescription(desktopDescription);
                }
            } else if (category == 14) {
                // Category 14's first page shows the in-call image file. The bundled
                // incallui_wallpaper drawable is also set on the view right away.
                String pathExternalIncall = ImageDownloader.Scheme.FILE.wrap(incallWallpaperPath);
                MiscHelpers.logDebugConcat("initCallImageView: url=", pathExternalIncall, "FullPreviewPagerAdapter");
                Glide.with(imageView.getContext()).load(pathExternalIncall)
                        .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(100))
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).skipMemoryCache(false)
                        .into(imageView);
                Drawable drawable = pageView.getResources().getDrawable(R.drawable.incallui_wallpaper);
                imageView.setImageDrawable(drawable);
                imageView.setContentDescription(desktopDescription);
            } else if (category == 9 && !item.getIsInnerRes() && !item.isOfficial()) {
                // Unofficial category 9 has a single toggle preview, so its counter is hidden from
                // accessibility services.
                loadDesktopImage();
                imageView.setContentDescription(toggleDescription);
                AccessibilityUtils2.setViewNoAccessibility(titleView.getCenterView());
            }
        } else if (position == 1) {
            int category = this.category;
            if (category == 2 || (category == 9 && (item.getIsInnerRes() || item.isOfficial()))) {
                loadDesktopImage();
                imageView.setContentDescription(lockDescription);
            } else if (category == 13) {
                loadDesktopImage();
                imageView.setContentDescription(lockDescription);
            } else if (category == 14) {
                loadLockImage();
                imageView.setContentDescription(lockDescription);
            }
        } else if (position == 2) {
            // Only category 14, with 3 pages, reaches position 2. It shows the desktop image with
            // no content description set.
            loadDesktopImage();
        }
        // The view is added before it is returned, because destroyItem later removes this same
        // object.
        container.addView(pageView);
        return pageView;
    }

    /**
     * Chooses the source by device: pad uses PadAdapterHelper, and fold picks wallpaper.png or
     * foldWallpaper.png depending on which screen is active. Fold loads bypass Glide's memory
     * cache; the other loads may use it.
     */
    public final void loadDesktopImage() {
        if (CommonUtils2.getInstance().isPad()) {
            PadAdapterHelper.getInstance().updateAdaptedDeskWallpaperScreenImage(imageView.getContext(), imageView);
        } else if (CommonUtils2.getInstance().isFold()) {
            Context context = imageView.getContext();
            if (ThemeUtils.isFirstFoldScreen(context)) {
                String path = ImageDownloader.Scheme.FILE.wrap(wallpaperPath);
                Glide.with(context).load(path)
                        .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(100))
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).skipMemoryCache(true)
                        .into(imageView);
            } else {
                // On overseas builds the secondary fold screen uses a bottom-anchored fit-center
                // layout before loading.
                if (DeviceTypeUtils.isOverseas()) {
                    adjustFitCenterLayout();
                }
                String path = ImageDownloader.Scheme.FILE.wrap(foldWallpaperPath);
                Glide.with(context).load(path)
                        .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(100))
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).skipMemoryCache(true)
                        .into(imageView);
            }
        } else {
            // On overseas builds only phones and flips get the fit-center layout; other non-pad,
            // non-fold devices keep the layout as inflated.
            if (DeviceTypeUtils.isOverseas() && CommonUtils2.getInstance().isPhoneOrFlip()) {
                adjustFitCenterLayout();
            }
            String url = ImageDownloader.Scheme.FILE.wrap(wallpaperPath);
            MiscHelpers.logDebugConcat("initDesktopImageView: url=", url, "FullPreviewPagerAdapter");
            Glide.with(imageView.getContext()).load(url)
                    .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(100))
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).skipMemoryCache(false)
                    .into(imageView);
        }
    }

    /**
     * Sets the item's lock preview drawable directly, with no Glide. Negative padding of margin_30
     * at the top and margin_50 at the bottom enlarges the fit-centered content past the view's top
     * and bottom edges.
     */
    public final void loadLockImage() {
        imageView.setImageDrawable(WallpaperStreamUtils.getLockPre20(ThemeApp.getInstance().getApplicationContext(), item));
        int offsetY = pageView.getResources().getDimensionPixelOffset(R.dimen.margin_30);
        int offsetBottom =pageView.getResources().getDimensionPixelOffset(R.dimen.margin_50);
        this.imageView.setPadding(0, -offsetY, 0, -offsetBottom);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    /**
     * Makes the image full width, with its height following the drawable's aspect ratio through
     * adjustViewBounds, anchored bottom-centre. The cast assumes the image sits in a FrameLayout.
     */
    public final void adjustFitCenterLayout() {
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setAdjustViewBounds(true);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        lp.width = FrameLayout.LayoutParams.MATCH_PARENT;
        lp.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        imageView.setLayoutParams(lp);
    }
}
