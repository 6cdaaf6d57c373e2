/*
 * Shows six local-resource rows (theme, wallpaper, font, unlock, ring, clock), each a child layout
 * with icon, title, summary, update dot, arrow and divider. After inflation, initListiew binds the
 * rows, sets icons and titles, applies skin colors through initHolidaySkin and registers this view
 * as the click listener for every row. adjustItemHeight then either shows the clock row or hides
 * it and resizes the other five rows. Callers push counts through setLocalResCount using the
 * integer codes listed by getLocalItemType. A tap maps the row back to the same code, reports it
 * and opens the local list for that code.
 */
package com.evmerel.theme.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.R;
import app.skin.SkinResources;
import com.evmerel.theme.skin.SkinUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ThemeUtils;
import com.vivo.nightpearl.utils.PrefsUtils;
import app.clock.NightPearlUtils;

public class LocalItemLayoutForOverseas extends RelativeLayout  implements View.OnClickListener {
    private static final String TAG = "LocalItemLayoutForOverseas";
    /**
     * Kept from the constructor and used for string lookups, for the default resources in
     * initHolidaySkin and as the context for launching the local list.
     */
    private Context mContext = null;
    private RelativeLayout mThemeLayout = null;
    private RelativeLayout mWallpaperLayout = null;
    private RelativeLayout mUnlockLayout = null;
    private RelativeLayout mFontLayout = null;
    private RelativeLayout mRingLayout = null;
    private RelativeLayout mClockLayout = null;
    /**
     * Icon views are kept because initHolidaySkin and adjustIconView change their backgrounds and
     * sizes after the first binding.
     */
    private ImageView mThemeIcon = null;
    private ImageView mWallpaperIcon = null;
    private ImageView mUnlockIcon = null;
    private ImageView mFontIcon = null;
    private ImageView mRingIcon = null;
    private ImageView mClockIcon = null;

    /**
     * Only the XML inflation constructor exists, so the row views are looked up in
     * onFinishInflate, after the children declared in the layout have been added.
     */
    public LocalItemLayoutForOverseas(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // initListiew must run first: adjustItemHeight reads the layout and icon fields it assigns
        // and would throw a NullPointerException on null fields otherwise.
        initListiew();
        adjustItemHeight();
    }
    
    /**
     * Each row id must resolve to a RelativeLayout holding img_icon and title children, or the
     * casts and calls below throw.
     */
    private void initListiew() {
        mThemeLayout = (RelativeLayout)findViewById(R.id.local_item_theme);
        mWallpaperLayout = (RelativeLayout)findViewById(R.id.local_item_wallpaper);
        mFontLayout = (RelativeLayout)findViewById(R.id.local_item_font);
        mUnlockLayout = (RelativeLayout)findViewById(R.id.local_item_unlock);
        mRingLayout = (RelativeLayout)findViewById(R.id.local_item_ring);
        // On overseas builds the ring row is hidden but still bound, so later code that touches
        // mRingLayout or mRingIcon keeps working.
        if (ThemeUtils.isOverseas()) {
            mRingLayout.setVisibility(View.GONE);
        }
        mClockLayout = (RelativeLayout)findViewById(R.id.local_item_clock);

        // These default icons can be replaced right away by initHolidaySkin with skinned or
        // resource drawables.
        mThemeIcon = (ImageView)mThemeLayout.findViewById(R.id.img_icon);
        mThemeIcon.setBackgroundResource(R.drawable.local_item_theme_normal);
        mWallpaperIcon = (ImageView)mWallpaperLayout.findViewById(R.id.img_icon);
        mWallpaperIcon.setBackgroundResource(R.drawable.local_item_wallpaper_normal);
        mFontIcon = (ImageView)mFontLayout.findViewById(R.id.img_icon);
        mFontIcon.setBackgroundResource(R.drawable.local_item_font_normal);
        mUnlockIcon = (ImageView)mUnlockLayout.findViewById(R.id.img_icon);
        mUnlockIcon.setBackgroundResource(R.drawable.local_item_unlock_normal);
        mRingIcon = (ImageView)mRingLayout.findViewById(R.id.img_icon);
        mRingIcon.setBackgroundResource(R.drawable.local_item_ring_normal);
        mClockIcon = (ImageView)mClockLayout.findViewById(R.id.img_icon);
        mClockIcon.setBackgroundResource(R.drawable.local_item_clock_normal);
        
        ((TextView)mThemeLayout.findViewById(R.id.title)).setText(R.string.local_theme_item_text);
        ((TextView)mWallpaperLayout.findViewById(R.id.title)).setText(R.string.local_wallpaper_item_text);
        ((TextView)mFontLayout.findViewById(R.id.title)).setText(R.string.local_font_item_text);
        ((TextView)mUnlockLayout.findViewById(R.id.title)).setText(R.string.local_unlock_item_text);
        ((TextView)mRingLayout.findViewById(R.id.title)).setText(R.string.local_ring_item_text);
        ((TextView)mClockLayout.findViewById(R.id.title)).setText(R.string.local_clock_item_text);

        // The skin is applied only after every row and icon field is assigned, since it reaches
        // into all six rows' children.
        initHolidaySkin();

        mThemeLayout.setOnClickListener(this);
        mWallpaperLayout.setOnClickListener(this);
        mFontLayout.setOnClickListener(this);
        mUnlockLayout.setOnClickListener(this);
        mRingLayout.setOnClickListener(this);
        mClockLayout.setOnClickListener(this);
    }

    /**
     * When isShowClock is false, the five other rows take their height from
     * local_item_height_for_five and get resized icons, and the clock row is removed from layout
     * with GONE.
     */
    private void adjustItemHeight(){
        if(NightPearlUtils.isShowClock()){
            mClockLayout.setVisibility(View.VISIBLE);
        }else{
            int itemHeight;
            itemHeight = getResources().getDimensionPixelSize(R.dimen.local_item_height_for_five);
            // LayoutParams resolves to RelativeLayout.LayoutParams here, so the cast holds only
            // while each row's parent is a RelativeLayout.
            LayoutParams layoutParams = (LayoutParams)mThemeLayout.getLayoutParams();
            layoutParams.height = itemHeight;
            mThemeLayout.setLayoutParams(layoutParams);
            adjustIconView(mThemeIcon);

            layoutParams = (LayoutParams)mWallpaperLayout.getLayoutParams();
            layoutParams.height = itemHeight;
            mWallpaperLayout.setLayoutParams(layoutParams);
            adjustIconView(mWallpaperIcon);

            layoutParams = (LayoutParams)mFontLayout.getLayoutParams();
            layoutParams.height = itemHeight;
            mFontLayout.setLayoutParams(layoutParams);
            adjustIconView(mFontIcon);

            layoutParams = (LayoutParams)mUnlockLayout.getLayoutParams();
            layoutParams.height = itemHeight;
            mUnlockLayout.setLayoutParams(layoutParams);
            adjustIconView(mUnlockIcon);

            layoutParams = (LayoutParams)mRingLayout.getLayoutParams();
            layoutParams.height = itemHeight;
            mRingLayout.setLayoutParams(layoutParams);
            adjustIconView(mRingIcon);

            // With the clock row gone, the ring row's divider is made INVISIBLE, which keeps its
            // space, rather than GONE.
            mRingLayout.findViewById(R.id.div).setVisibility(View.INVISIBLE);

            mClockLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Width comes from local_item_icon_height_for_five and is copied into height, so the icon
     * stays square.
     */
    private void adjustIconView(ImageView imageView) {
        LayoutParams layoutParams = (LayoutParams)imageView.getLayoutParams();
        layoutParams.width = getResources().getDimensionPixelSize(R.dimen.local_item_icon_height_for_five);
        layoutParams.height = layoutParams.width;
        imageView.setLayoutParams(layoutParams);
    }
    
    /**
     * Overseas builds return at once, keeping the icons from initListiew and the XML colors. When
     * a whole theme is in use, the icons are reloaded from the app's own resources and text,
     * arrow, divider and tint are left alone. Otherwise the icons, title and summary colors,
     * arrows, dividers and row tints all come from SkinResources.
     */
    public void initHolidaySkin() {
        if (ThemeUtils.isOverseas()) {
            return;
        }

        if (SkinUtils.isWholeThemeUsed()) {
            Resources r = mContext.getResources();
            mThemeIcon.setBackground(r.getDrawable(R.drawable.local_item_theme_normal));
            mWallpaperIcon.setBackground(r.getDrawable(R.drawable.local_item_wallpaper_normal));
            mFontIcon.setBackground(r.getDrawable(R.drawable.local_item_font_normal));
            mUnlockIcon.setBackground(r.getDrawable(R.drawable.local_item_unlock_normal));
            mRingIcon.setBackground(r.getDrawable(R.drawable.local_item_ring_normal));
            mClockIcon.setBackground(r.getDrawable(R.drawable.local_item_clock_normal));
            return;
        }
        SkinResources skinResourceManager = SkinResources.getInstance();
        mThemeIcon.setBackground(skinResourceManager.getDrawable(R.drawable.local_item_theme_normal));
        mWallpaperIcon.setBackground(skinResourceManager.getDrawable(R.drawable.local_item_wallpaper_normal));
        mFontIcon.setBackground(skinResourceManager.getDrawable(R.drawable.local_item_font_normal));
        mUnlockIcon.setBackground(skinResourceManager.getDrawable(R.drawable.local_item_unlock_normal));
        mRingIcon.setBackground(skinResourceManager.getDrawable(R.drawable.local_item_ring_normal));
        mClockIcon.setBackground(skinResourceManager.getDrawable(R.drawable.local_item_clock_normal));

        // text color
        int titleColor = skinResourceManager.getColor(R.color.local_list_item_title_color);
        ((TextView)mThemeLayout.findViewById(R.id.title)).setTextColor(titleColor);
        ((TextView)mWallpaperLayout.findViewById(R.id.title)).setTextColor(titleColor);
        ((TextView)mFontLayout.findViewById(R.id.title)).setTextColor(titleColor);
        ((TextView)mUnlockLayout.findViewById(R.id.title)).setTextColor(titleColor);
        ((TextView)mRingLayout.findViewById(R.id.title)).setTextColor(titleColor);
        ((TextView)mClockLayout.findViewById(R.id.title)).setTextColor(titleColor);

        int summaryColor = skinResourceManager.getColor(R.color.local_list_item_summary_color);
        ((TextView)mThemeLayout.findViewById(R.id.summary)).setTextColor(summaryColor);
        ((TextView)mWallpaperLayout.findViewById(R.id.summary)).setTextColor(summaryColor);
        ((TextView)mFontLayout.findViewById(R.id.summary)).setTextColor(summaryColor);
        ((TextView)mUnlockLayout.findViewById(R.id.summary)).setTextColor(summaryColor);
        ((TextView)mRingLayout.findViewById(R.id.summary)).setTextColor(summaryColor);
        ((TextView)mClockLayout.findViewById(R.id.summary)).setTextColor(summaryColor);

        // arrow image
        Drawable arrowImg = skinResourceManager.getDrawable(R.drawable.vigour_ic_btn_arrow_normal_light);
        mThemeLayout.findViewById(R.id.img_arrow).setBackground(arrowImg);
        mWallpaperLayout.findViewById(R.id.img_arrow).setBackground(arrowImg);
        mFontLayout.findViewById(R.id.img_arrow).setBackground(arrowImg);
        mUnlockLayout.findViewById(R.id.img_arrow).setBackground(arrowImg);
        mRingLayout.findViewById(R.id.img_arrow).setBackground(arrowImg);
        mClockLayout.findViewById(R.id.img_arrow).setBackground(arrowImg);

        int divColor = skinResourceManager.getColor(R.color.local_item_list_div_color);
        mThemeLayout.findViewById(R.id.div).setBackgroundColor(divColor);
        mWallpaperLayout.findViewById(R.id.div).setBackgroundColor(divColor);
        mFontLayout.findViewById(R.id.div).setBackgroundColor(divColor);
        mUnlockLayout.findViewById(R.id.div).setBackgroundColor(divColor);
        mRingLayout.findViewById(R.id.div).setBackgroundColor(divColor);

        // background & item click state color
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_pressed},
                new int[]{android.R.attr.state_pressed},
        };
        int[] colors = new int[]{
            skinResourceManager.getColor(R.color.local_item_list_color_normal),
            skinResourceManager.getColor(R.color.local_item_list_color_pressed),
        };
        // Each colors entry pairs with the states entry at the same index. The negated
        // state_pressed spec matches whenever the row is not pressed, so rows use the normal color
        // at rest and the pressed color while touched. One list is shared by all six rows.
        ColorStateList colorStateList = new ColorStateList(states, colors);
        mThemeLayout.setBackgroundTintList(colorStateList);
        mWallpaperLayout.setBackgroundTintList(colorStateList);
        mFontLayout.setBackgroundTintList(colorStateList);
        mUnlockLayout.setBackgroundTintList(colorStateList);
        mRingLayout.setBackgroundTintList(colorStateList);
        mClockLayout.setBackgroundTintList(colorStateList);

    }

    /**
     * The codes follow the rows theme, wallpaper, unlock, font, ring and clock, matching
     * gotoLocalListActivity. A new array is built on each call, so a caller changing it does not
     * affect later calls.
     */
    public int[] getLocalItemType() {
        return new int[]{1, 9, 5, 4, 6, 7};
    }
    
    /**
     * Updates one row's summary and update dot for resType. An unknown resType matches no case and
     * keeps the theme row's views with an empty summaryStr, so it writes to the theme row.
     */
    public void setLocalResCount(int resType, int count, boolean bnew) {
        TextView summary = (TextView)mThemeLayout.findViewById(R.id.summary);
        ImageView updateImg = (ImageView)mThemeLayout.findViewById(R.id.update_dot);
        String summaryStr = "";
        switch (resType) {
            case 1:
                summary = (TextView)mThemeLayout.findViewById(R.id.summary);
                updateImg = (ImageView)mThemeLayout.findViewById(R.id.update_dot);
                summaryStr = mContext.getString(R.string.str_local_theme_summary, count);
                break;
            case 9:
                summary = (TextView)mWallpaperLayout.findViewById(R.id.summary);
                updateImg = (ImageView)mWallpaperLayout.findViewById(R.id.update_dot);
                summaryStr = mContext.getString(R.string.str_local_wallpaper_summary, count);
                break;
            case 4:
                summary = (TextView)mFontLayout.findViewById(R.id.summary);
                updateImg = (ImageView)mFontLayout.findViewById(R.id.update_dot);
                summaryStr = mContext.getString(R.string.str_local_theme_summary, count);
                break;
            case 6:
                summary = (TextView)mRingLayout.findViewById(R.id.summary);
                updateImg = (ImageView)mRingLayout.findViewById(R.id.update_dot);
                summaryStr = mContext.getString(R.string.str_local_ring_summary, count);
                break;
            case 5:
                summary = (TextView)mUnlockLayout.findViewById(R.id.summary);
                updateImg = (ImageView)mUnlockLayout.findViewById(R.id.update_dot);
                summaryStr = mContext.getString(R.string.str_local_theme_summary, count);
                break;
            case 7:
                summary = (TextView)mClockLayout.findViewById(R.id.summary);
                updateImg = (ImageView)mClockLayout.findViewById(R.id.update_dot);
                summaryStr = mContext.getString(R.string.str_local_theme_summary, count);
                break;
        }

        // With bnew true, the text is the formatted summary plus str_local_update_suffix and the
        // dot is shown, even when count is 0. With bnew false, count 0 gives str_empty. A count of
        // 3 gives str_local_summary_prefix followed by the summary formatted with 3, and in both
        // cases the dot is hidden.
        if (bnew) {
            summary.setText(summaryStr + mContext.getString(R.string.str_local_update_suffix));
            updateImg.setVisibility(View.VISIBLE);
        } else {
            if (count == 0) {
                summary.setText(mContext.getText(R.string.str_empty));
            } else {
                summary.setText(mContext.getString(R.string.str_local_summary_prefix) + summaryStr);
            }
            updateImg.setVisibility(View.GONE);
        }
    }

    /**
     * Maps the tapped row's id to the same code setLocalResCount uses. Any other view id keeps the
     * initial 1 and opens the theme list.
     */
    private void gotoLocalListActivity(View view) {
        int resType = 1;
        if (view.getId() == R.id.local_item_theme) {
            resType = 1;
        } else if (view.getId() == R.id.local_item_wallpaper) {
            resType = 9;
        } else if (view.getId() == R.id.local_item_unlock) {
            resType = 5;
        } else if (view.getId() == R.id.local_item_font) {
            resType = 4;
        } else if (view.getId() == R.id.local_item_ring) {
            resType = 6;
        } else if (view.getId() == R.id.local_item_clock) {
            resType = 7;
            // The clock entry notification runs on ThreadManager rather than in the click handler,
            // and only when shouldNotifyClockEntry allows it.
            if (NightPearlUtils.isLocalClockSupported()) {
                // The posted task runs only when isLocalClockSupported is true and only calls
                // PrefsUtils.requestClockThumbUpdate. The reporting and launch below do not wait
                // for it.
                ThreadManager.getInstance().postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        PrefsUtils.requestClockThumbUpdate();
                    }
                });
            }
        }

        // 数据上报
        DataGatherUtils.reportLocalItemClickEvent(String.valueOf(resType));

        // Reporting surrounds the launch: one event before it carries the code as a string, and
        // one after it passes the code with 0.
        ResListUtils.startLocalListActivity(mContext, resType);

        // 上报点击事件
        DataGatherUtils.reportLocalEntryClick(mContext, resType, 0);
    }

    @Override
    public void onClick(View v) {
        // All six rows share this listener, and the view passed in tells which row was tapped.
        gotoLocalListActivity(v);
    }

}
