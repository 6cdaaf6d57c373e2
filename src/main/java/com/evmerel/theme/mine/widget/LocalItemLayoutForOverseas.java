/*
 * Builds a panel of six local-resource rows (theme, wallpaper, font, unlock, ring, clock) from
 * inflated XML and turns taps on those rows into local list launches. onFinishInflate finds each
 * row and its child views, sets icons and titles, applies skin colors through initHolidaySkin and
 * registers this view as every row's click listener. When the clock feature flag is off, it hides
 * the clock row and resizes the other five. Callers then push counts in through setLocalResCount,
 * which uses the same numeric type codes that onClick passes to ResListUtils and that
 * getLocalItemType returns. The row fields stay null until onFinishInflate has run, and
 * setLocalResCount dereferences them, so it must not be called before inflation finishes.
 */
package com.evmerel.theme.mine.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.skin.SkinResources;
import com.evmerel.theme.skin.SkinUtils;

import bb.FeatureFlags;

import c3.LocalPreloadTask;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.mine.R;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThreadManager;

public class LocalItemLayoutForOverseas extends RelativeLayout implements View.OnClickListener {
    /**
     * Used to format the summary strings and as the context for launching the local list and
     * reporting clicks.
     */
    public final Context mContext;
    /**
     * Row containers. Each one holds its own img_icon, title, summary, update_dot, img_arrow and
     * div children. They are assigned in onFinishInflate.
     */
    public RelativeLayout themeLayout = null;
    public RelativeLayout wallpaperLayout = null;
    public RelativeLayout fontLayout = null;
    public RelativeLayout unlockLayout = null;
    public RelativeLayout ringLayout = null; // 铃声
    public RelativeLayout clockLayout=null;//锁屏时钟

    /**
     * Icon of each row, looked up inside that row's container and reskinned by initHolidaySkin.
     */
    public ImageView themeIcon = null;
    public ImageView wallpaperIcon = null;
    public ImageView unlockIcon = null;
    public ImageView fontIcon = null;
    public ImageView ringIcon = null;
    public ImageView clockIcon=null;

    /**
     * The XML children are not attached yet at this point, so every child lookup waits for
     * onFinishInflate.
     */
    public LocalItemLayoutForOverseas(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();

        // The casts assume that each row in the layout is a RelativeLayout; any other type throws
        // ClassCastException here.
        themeLayout = (RelativeLayout) findViewById(R.id.local_item_theme);
        wallpaperLayout = (RelativeLayout) findViewById(R.id.local_item_wallpaper);
        fontLayout = (RelativeLayout) findViewById(R.id.local_item_font);
        unlockLayout = (RelativeLayout) findViewById(R.id.local_item_unlock);

        ringLayout = (RelativeLayout) findViewById(R.id.local_item_ring);
        // When overseas, the ring row is only hidden. It still gets its icon, title, listener and,
        // below, its resizing.
        if (ThemeUtils.isOverseas()) {
            ringLayout.setVisibility(GONE);
        }

        clockLayout = (RelativeLayout) findViewById(R.id.local_item_clock);
        // The lookup is scoped to the row because every row reuses the id img_icon. A lookup on
        // this view would return the first match for every row.
        themeIcon = (ImageView) themeLayout.findViewById(R.id.img_icon);
        themeIcon.setBackgroundResource(R.drawable.local_item_theme_normal);
        wallpaperIcon = (ImageView) wallpaperLayout.findViewById(R.id.img_icon);
        wallpaperIcon.setBackgroundResource(R.drawable.local_item_wallpaper_normal);
        fontIcon = (ImageView) fontLayout.findViewById(R.id.img_icon);
        fontIcon.setBackgroundResource(R.drawable.local_item_font_normal);
        unlockIcon = (ImageView) unlockLayout.findViewById(R.id.img_icon);
        unlockIcon.setBackgroundResource(R.drawable.local_item_unlock_normal);
        ringIcon = (ImageView) ringLayout.findViewById(R.id.img_icon);
        ringIcon.setBackgroundResource(R.drawable.local_item_ring_normal);

        clockIcon=(ImageView) clockLayout.findViewById(R.id.img_icon);
        clockIcon.setBackgroundResource(R.drawable.local_item_clock_normal);

        ((TextView) themeLayout.findViewById(R.id.title)).setText(R.string.local_theme_item_text);
        ((TextView) wallpaperLayout.findViewById(R.id.title)).setText(R.string.local_wallpaper_item_text);
        ((TextView) fontLayout.findViewById(R.id.title)).setText(R.string.local_font_item_text);
        ((TextView) unlockLayout.findViewById(R.id.title)).setText(R.string.local_unlock_item_text);
        ((TextView) ringLayout.findViewById(R.id.title)).setText(R.string.local_ring_item_text);

        ((TextView) clockLayout.findViewById(R.id.title)).setText(R.string.local_clock_item_text);//时钟Item

        // This must come after the icon lookups, because it dereferences all six icons. It may
        // replace the backgrounds just set.
        initHolidaySkin();

        themeLayout.setOnClickListener(this);
        wallpaperLayout.setOnClickListener(this);
        fontLayout.setOnClickListener(this);
        unlockLayout.setOnClickListener(this);
        ringLayout.setOnClickListener(this);

        clockLayout.setOnClickListener(this);//时钟Item

        // With the clock disabled, five rows remain. Each gets the five-row height and icon size,
        // the ring row's divider is hidden and the clock row is removed from layout.
        if (!FeatureFlags.isClockItemEnabled()) {
            final int itemHeight = getResources().getDimensionPixelSize(R.dimen.local_item_height_for_five);
            RelativeLayout.LayoutParams lpForThemeLayout = (RelativeLayout.LayoutParams) themeLayout.getLayoutParams();
            lpForThemeLayout.height = itemHeight;
            themeLayout.setLayoutParams(lpForThemeLayout);
            setIconSizeForFive(themeIcon);

            RelativeLayout.LayoutParams lpForWallpaperLayout = (RelativeLayout.LayoutParams) wallpaperLayout.getLayoutParams();
            lpForWallpaperLayout.height = itemHeight;
            wallpaperLayout.setLayoutParams(lpForWallpaperLayout);
            setIconSizeForFive(wallpaperIcon);

            RelativeLayout.LayoutParams lpForFontLayout = (RelativeLayout.LayoutParams) fontLayout.getLayoutParams();
            lpForFontLayout.height = itemHeight;
            fontLayout.setLayoutParams(lpForFontLayout);
            setIconSizeForFive(fontIcon);

            RelativeLayout.LayoutParams lpForUnlockLayout = (RelativeLayout.LayoutParams) unlockLayout.getLayoutParams();
            lpForUnlockLayout.height = itemHeight;
            unlockLayout.setLayoutParams(lpForUnlockLayout);
            setIconSizeForFive(unlockIcon);

            RelativeLayout.LayoutParams lpForRingLayout = (RelativeLayout.LayoutParams) ringLayout.getLayoutParams();
            lpForRingLayout.height = itemHeight;
            ringLayout.setLayoutParams(lpForRingLayout);
            setIconSizeForFive(ringIcon);

            // INVISIBLE keeps the divider's space, so the ring row's height stays the same as the
            // other rows'.
            ringLayout.findViewById(R.id.div).setVisibility(View.INVISIBLE);

            clockLayout.setVisibility(GONE);
        } else {
            clockLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * Sets width and height to the same dimension, which makes the icon square. The cast assumes
     * the icon's parent is a RelativeLayout.
     */
    public final void setIconSizeForFive(ImageView icon) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) icon.getLayoutParams();
        lp.width = lp.height = getResources().getDimensionPixelSize(R.dimen.local_item_icon_height_for_five);
        icon.setLayoutParams(lp);
    }

    /**
     * Type codes: 1 theme, 9 wallpaper, 4 font, 5 unlock, 6 ring, 7 clock, the same codes onClick
     * passes on. Any other code (the count task's other categories) changes no row. Font, unlock
     * and clock reuse the theme summary string.
     */
    public void setLocalResCount(int type, int resCount, boolean hasUpdate) {
        TextView summary = (TextView) themeLayout.findViewById(R.id.summary);
        ImageView updateDot = (ImageView) themeLayout.findViewById(R.id.update_dot);
        String text = "";
        switch (type) {
            case 1:
                summary = (TextView) themeLayout.findViewById(R.id.summary);
                updateDot = (ImageView) themeLayout.findViewById(R.id.update_dot);
                text = mContext.getString(R.string.str_local_theme_summary, resCount);
                break;
            case 9:
                summary = (TextView) wallpaperLayout.findViewById(R.id.summary);
                updateDot = (ImageView) wallpaperLayout.findViewById(R.id.update_dot);
                text = mContext.getString(R.string.str_local_wallpaper_summary, resCount);
                break;
            case 4:
                summary = (TextView) fontLayout.findViewById(R.id.summary);
                updateDot = (ImageView) fontLayout.findViewById(R.id.update_dot);
                text = mContext.getString(R.string.str_local_theme_summary, resCount);
                break;
            case 5:
                summary = (TextView) unlockLayout.findViewById(R.id.summary);
                updateDot = (ImageView) unlockLayout.findViewById(R.id.update_dot);
                text = mContext.getString(R.string.str_local_theme_summary, resCount);
                break;
            case 6:
                summary = (TextView) ringLayout.findViewById(R.id.summary);
                updateDot = (ImageView) ringLayout.findViewById(R.id.update_dot);
                text = mContext.getString(R.string.str_local_ring_summary, resCount);
                break;
            case 7:
                summary = (TextView) clockLayout.findViewById(R.id.summary);
                updateDot = (ImageView) clockLayout.findViewById(R.id.update_dot);
                text = mContext.getString(R.string.str_local_theme_summary, resCount);
                break;
             // An unknown code returns before any view is touched, so no row changes.
             default:
                return;

        }

        // Example: type 9, resCount 3. With hasUpdate the wallpaper summary formatted with 3 gets
        // the update suffix and the dot shows. Without it, the prefix goes in front and the dot is
        // hidden.
        if (hasUpdate) {
            text += mContext.getString(R.string.str_local_update_suffix);
            summary.setText(text);
            updateDot.setVisibility(VISIBLE);
        } else {
            // Only the no-update path checks for zero, so a zero count with an update still shows
            // the formatted count plus the suffix.
            if (0 == resCount) {
                summary.setText(mContext.getText(R.string.str_empty));
            } else {
                text = mContext.getString(R.string.str_local_summary_prefix) + text;
                summary.setText(text);
            }
            updateDot.setVisibility(GONE);
        }
    }

    /**
     * Overseas builds return at once, keeping the backgrounds set in onFinishInflate and the text
     * colors from XML.
     */
    public void initHolidaySkin() {
        if (ThemeUtils.isOverseas()) {
            return;
        }
        // With the whole theme in use, only the six icon backgrounds are reloaded from the app's
        // own resources. The text, arrow, divider and tint colors are left as they are.
        if (SkinUtils.isWholeThemeUsed()) {
            Resources res = mContext.getResources();
            themeIcon.setBackground(res.getDrawable(R.drawable.local_item_theme_normal));
            wallpaperIcon.setBackground(res.getDrawable(R.drawable.local_item_wallpaper_normal));
            fontIcon.setBackground(res.getDrawable(R.drawable.local_item_font_normal));
            unlockIcon.setBackground(res.getDrawable(R.drawable.local_item_unlock_normal));
            ringIcon.setBackground(res.getDrawable(R.drawable.local_item_ring_normal));
            clockIcon.setBackground(res.getDrawable(R.drawable.local_item_clock_normal));
        } else {
            // Otherwise the same resource ids are resolved through the SkinResources singleton,
            // followed by the title, summary, arrow, divider and press colors.
            SkinResources skinResources = SkinResources.getInstance();
            themeIcon.setBackground(skinResources.getDrawable(R.drawable.local_item_theme_normal));
            wallpaperIcon.setBackground(skinResources.getDrawable(R.drawable.local_item_wallpaper_normal));
            fontIcon.setBackground(skinResources.getDrawable(R.drawable.local_item_font_normal));
            unlockIcon.setBackground(skinResources.getDrawable(R.drawable.local_item_unlock_normal));
            ringIcon.setBackground(skinResources.getDrawable(R.drawable.local_item_ring_normal));
            clockIcon.setBackground(skinResources.getDrawable(R.drawable.local_item_clock_normal));

            int titleColor = skinResources.getColor(R.color.local_list_item_title_color);
            ((TextView) themeLayout.findViewById(R.id.title)).setTextColor(titleColor);
            ((TextView) wallpaperLayout.findViewById(R.id.title)).setTextColor(titleColor);
            ((TextView) fontLayout.findViewById(R.id.title)).setTextColor(titleColor);
            ((TextView) unlockLayout.findViewById(R.id.title)).setTextColor(titleColor);
            ((TextView) ringLayout.findViewById(R.id.title)).setTextColor(titleColor);
            ((TextView) clockLayout.findViewById(R.id.title)).setTextColor(titleColor);

            int summaryColor = skinResources.getColor(R.color.local_list_item_summary_color);
            ((TextView) themeLayout.findViewById(R.id.summary)).setTextColor(summaryColor);
            ((TextView) wallpaperLayout.findViewById(R.id.summary)).setTextColor(summaryColor);
            ((TextView) fontLayout.findViewById(R.id.summary)).setTextColor(summaryColor);
            ((TextView) unlockLayout.findViewById(R.id.summary)).setTextColor(summaryColor);
            ((TextView) ringLayout.findViewById(R.id.summary)).setTextColor(summaryColor);
            ((TextView) clockLayout.findViewById(R.id.summary)).setTextColor(summaryColor);

            // One Drawable instance is set as the background of all six arrows.
            Drawable mResIconDraw = skinResources.getDrawable(R.drawable.vigour_ic_btn_arrow_normal_light);
            themeLayout.findViewById(R.id.img_arrow).setBackground(mResIconDraw);
            wallpaperLayout.findViewById(R.id.img_arrow).setBackground(mResIconDraw);
            fontLayout.findViewById(R.id.img_arrow).setBackground(mResIconDraw);
            unlockLayout.findViewById(R.id.img_arrow).setBackground(mResIconDraw);
            ringLayout.findViewById(R.id.img_arrow).setBackground(mResIconDraw);
            clockLayout.findViewById(R.id.img_arrow).setBackground(mResIconDraw);

            // Only five dividers are colored here. The clock row's divider keeps its layout color.
            int divColor = skinResources.getColor(R.color.local_item_list_div_color);
            themeLayout.findViewById(R.id.div).setBackgroundColor(divColor);
            wallpaperLayout.findViewById(R.id.div).setBackgroundColor(divColor);
            fontLayout.findViewById(R.id.div).setBackgroundColor(divColor);
            unlockLayout.findViewById(R.id.div).setBackgroundColor(divColor);
            ringLayout.findViewById(R.id.div).setBackgroundColor(divColor);

            // ColorStateList uses the first spec that matches. Any state that is not pressed
            // matches the first entry and gets the normal color. Pressed states fail the first
            // entry and fall through to the pressed color.
            int[][] navigationBarButtonTintStates = new int[][]{new int[]{-android.R.attr.state_pressed}, new int[]{android.R.attr.state_pressed}};
            int[] navigationBarButtonTintStateColor = new int[]{
                    skinResources.getColor(R.color.local_item_list_color_normal),
                    skinResources.getColor(R.color.local_item_list_color_pressed)
            };
            ColorStateList navigationBarButtonTint = new ColorStateList(navigationBarButtonTintStates, navigationBarButtonTintStateColor);
            themeLayout.setBackgroundTintList(navigationBarButtonTint);
            wallpaperLayout.setBackgroundTintList(navigationBarButtonTint);
            fontLayout.setBackgroundTintList(navigationBarButtonTint);
            unlockLayout.setBackgroundTintList(navigationBarButtonTint);
            ringLayout.setBackgroundTintList(navigationBarButtonTint);
            clockLayout.setBackgroundTintList(navigationBarButtonTint);
        }
    }

    @Override
    public void onClick(View v) {
        // Defaults to 1, so a click from any view whose id matches none of the rows is handled as
        // a theme click.
        int resType = 1;
        int id = v.getId();
        if (id == R.id.local_item_theme) {
            resType = 1;
        } else if (id == R.id.local_item_wallpaper) {
            resType = 9;
        } else if (id == R.id.local_item_unlock) {
            resType = 5;
        } else if (id == R.id.local_item_font) {
            resType = 4;
        } else if (id == R.id.local_item_ring) {
            resType = 6;
        } else if (id == R.id.local_item_clock) {
            // When the flag is on, the preload task is queued before the list activity starts.
            if(FeatureFlags.isClockPreloadEnabled()){
                ThreadManager.getInstance().postRunnable(new LocalPreloadTask()); //提前预热工作
            }
            resType = 7;
        }

        //data gather report
        DataGatherUtils.reportLocalItemClickEvent(String.valueOf(resType));

        // The launch sits between the two reports. The second report also passes the context and a
        // fixed 0.
        ResListUtils.startLocalListActivity(mContext, resType);
        //本地入口点击上报数据
        DataGatherUtils.reportLocalEntryClick(mContext, resType, 0);
    }

    /**
     * Returns a new array on each call, so callers may change it freely. Its codes are the ones
     * setLocalResCount and onClick use.
     */
    public int[] getLocalItemType() {
        return new int[]{1, 9, 5, 4, 6, 7};
    }
}
