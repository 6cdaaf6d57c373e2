/*
 * Builds a grid of local-resource entry tiles (theme, wallpaper, font, unlock, ring, plus optional
 * clock, input skin and video-ring tiles) and sends each tap to the matching local list screen.
 * After inflation, setupViews decides from three feature checks how many tiles exist, picks one of
 * several layout files for that count, binds each tile's icon, title and click listener, and then
 * posts initHolidaySkin to restyle icons and title colors from the active skin. Outside callers
 * later resize the tiles with adjustWidthDpChangeLayout, toggle per-type "new download" dots with
 * setLocalResCount, read the skin tile's screen rectangle, or hide the section title. The integer
 * type codes used for dots and for launching lists are shared by setLocalResCount,
 * getLocalItemType and gotoLocalListActivity.
 */
package com.evmerel.theme.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.R;
import com.evmerel.theme.inputmethod.utils.InputImeUtils;
import app.skin.SkinResources;
import com.evmerel.theme.skin.SkinUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import app.account.BusinessAbilityHelper;
import com.vivo.nightpearl.utils.PrefsUtils;
import app.clock.NightPearlUtils;

public class LocalItemLayout extends RelativeLayout implements View.OnClickListener{
    private static final String TAG = "LocalItemLayout";
    /**
     * Context passed to the constructor; used for feature checks, resource lookups and launching
     * list activities.
     */
    private Context mContext;
    private RelativeLayout mThemeLayout = null;
    private RelativeLayout mWallpaperLayout = null;
    private RelativeLayout mUnlockLayout = null;
    private RelativeLayout mFontLayout = null;
    private RelativeLayout mRingLayout = null;
    private RelativeLayout mClockLayout = null;
    private RelativeLayout mSkinLayout = null;
    /**
     * Stays null unless the video-ring tile is shown; every later use checks for null or is
     * guarded by mShowSolbeDor.
     */
    private RelativeLayout mSolbeDorLayout;
    private TextView mLocalTitle = null;
    private ImageView mThemeIcon = null;
    private ImageView mWallpaperIcon = null;
    private ImageView mUnlockIcon = null;
    private ImageView mFontIcon = null;
    private ImageView mRingIcon = null;
    private ImageView mClockIcon = null;
    private ImageView mSkinIcon = null;
    private ImageView mVideoRingIcon;
    /**
     * Feature flags read once in setupViews; they are not refreshed afterwards, so tile choices
     * hold for the life of this view.
     */
    private boolean mShowSolbeDor;
    private boolean mShowClock;
    private boolean mShowSkin;

    /**
     * Only the XML-inflation constructor exists, so this view is built from a layout file, and
     * onFinishInflate drives the rest of setup.
     */
    public LocalItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The child layout is built here rather than in the constructor, once this view's own XML
        // inflation is complete.
        setupViews();
    }

    /**
     * Inflates the tile layout that matches the enabled features, wires every tile, adds it as the
     * only child, and queues the skin pass; mThemeIcon and the other four core fields are non-null
     * only after this runs.
     */
    private void setupViews(){
        LayoutInflater inflate = LayoutInflater.from(getContext());
        View view;
        mShowSolbeDor = BusinessAbilityHelper.isSupportSolbeDor();
        mShowClock = NightPearlUtils.isShowClock();
        mShowSkin = InputImeUtils.getInstance().hasInstallJoviIme(mContext);
        // Five core tiles always exist; the video-ring feature sets the count to 6 and clock and
        // skin each add one, so the count is 5 to 8.
        int count = 5;
        if (mShowSolbeDor) { //add new item
            count = 6;
        }
        if (mShowClock) {
            count += 1;
        }
        if (mShowSkin) {
            count += 1;
        }
        // Example: video ring and clock on, skin off gives 6 then 7, and since skin is off the
        // seven_clock_and_video layout is used; all three features give 8 and fall to the last
        // branch.
        if (count == 5) {
            // Inflated without a parent, so the root's layout_* attributes are not applied and
            // addView later gives it this RelativeLayout's default params.
            view = inflate.inflate(R.layout.local_item_layout_vip_no_clcok, null);
        } else if (count == 6 && mShowSkin){
            view = inflate.inflate(R.layout.local_item_layout_vip_six_skin, null);
        } else if (count == 6){
            view = inflate.inflate(R.layout.local_item_layout_vip_six_clock_or_video, null);
        } else if (count == 7 && mShowSkin){
            view = inflate.inflate(R.layout.local_item_layout_vip_seven_skin, null);
        } else if (count == 7){
            view = inflate.inflate(R.layout.local_item_layout_vip_seven_clock_and_video, null);
        } else {
            view = inflate.inflate(R.layout.local_item_layout_vip, null);
        }
        ThemeLog.i(TAG, "setupViews: count == " + count);
        // The video-ring tile's view id depends on the layout chosen: in six-tile layouts and the
        // seven-with-skin layout it shares the clock_or_video slot, otherwise it has its own video
        // slot.
        if (mShowSolbeDor) {
            if (count == 6) {
                // With count 6 and video ring on, clock and skin are both off, so this shared slot
                // belongs to the video ring alone.
                mSolbeDorLayout = (RelativeLayout) view.findViewById(R.id.local_item_clock_or_video);
            } else if (count == 7) {
                mSolbeDorLayout = (RelativeLayout) view.findViewById(mShowSkin ? R.id.local_item_clock_or_video
                        : R.id.local_item_video);
            } else  {
                mSolbeDorLayout = (RelativeLayout) view.findViewById(R.id.local_item_video);
            }
            mVideoRingIcon = (ImageView) mSolbeDorLayout.findViewById(R.id.img_icon);
            mVideoRingIcon.setBackgroundResource(R.drawable.ic_video_sound_n);
            mSolbeDorLayout.setVisibility(VISIBLE);
            ((TextView)mSolbeDorLayout.findViewById(R.id.title)).setText(R.string.tab_video_ring_tone);
            mSolbeDorLayout.setOnClickListener(this);
        }
        // Clock uses the same slot rules as the video ring; the two never both take the shared
        // slot, because the shared slot is only chosen when exactly one of them is enabled.
        if (mShowClock) {
            mClockLayout = (RelativeLayout) view.findViewById(count == 6 ? R.id.local_item_clock_or_video : R.id.local_item_clock);
            if (count == 6) {
                // Both features on with skin gives count 8, which reaches the else branch, so the
                // shared id is only looked up here when one of clock or video ring is off.
                mClockLayout = (RelativeLayout) view.findViewById(R.id.local_item_clock_or_video);
            } else if (count == 7) {
                mClockLayout = (RelativeLayout) view.findViewById(mShowSkin ? R.id.local_item_clock_or_video
                        : R.id.local_item_clock);
            } else  {
                mClockLayout = (RelativeLayout) view.findViewById(R.id.local_item_clock);
            }
            mClockIcon = (ImageView) mClockLayout.findViewById(R.id.img_icon);
            mClockIcon.setBackgroundResource(R.drawable.local_item_clock_normal);
            mClockLayout.setVisibility(VISIBLE);
            ((TextView)mClockLayout.findViewById(R.id.title)).setText(R.string.tab_clock_short);
            mClockLayout.setOnClickListener(this);
        }
        if (mShowSkin) {
            // The skin tile always has its own id, whatever the count.
            mSkinLayout = (RelativeLayout) view.findViewById(R.id.local_item_skin);
            mSkinIcon = (ImageView) mSkinLayout.findViewById(R.id.img_icon);
            mSkinIcon.setBackgroundResource(R.drawable.local_item_skin_normal);
            mSkinLayout.setVisibility(VISIBLE);
            ((TextView)mSkinLayout.findViewById(R.id.title)).setText(R.string.tab_input_skin_new);
            mSkinLayout.setOnClickListener(this);
        }
        // The five core tiles are looked up in every layout variant, so each layout file must
        // contain these ids.
        mThemeLayout = (RelativeLayout) view.findViewById(R.id.local_item_theme);
        mWallpaperLayout = (RelativeLayout) view.findViewById(R.id.local_item_wallpaper);
        mFontLayout = (RelativeLayout) view.findViewById(R.id.local_item_font);
        mUnlockLayout = (RelativeLayout) view.findViewById(R.id.local_item_unlock);
        mRingLayout = (RelativeLayout) view.findViewById(R.id.local_item_ring);
        mThemeIcon = (ImageView) mThemeLayout.findViewById(R.id.img_icon);
        mWallpaperIcon = (ImageView) mWallpaperLayout.findViewById(R.id.img_icon);
        mFontIcon = (ImageView) mFontLayout.findViewById(R.id.img_icon);
        mUnlockIcon = (ImageView) mUnlockLayout.findViewById(R.id.img_icon);
        mRingIcon = (ImageView) mRingLayout.findViewById(R.id.img_icon);
        mLocalTitle = (TextView)view.findViewById(R.id.tv_title_local);

        // Icons chosen here are provisional; initHolidaySkin replaces them with skin-aware
        // drawables once the posted task runs.
        if (ThemeUtils.isMonsterUI()){
            mThemeIcon.setBackgroundResource(R.drawable.local_item_theme_normal_monster);
            mWallpaperIcon.setBackgroundResource(R.drawable.local_item_wallpaper_normal_monster);
            mFontIcon.setBackgroundResource(R.drawable.local_item_font_normal_monster);
            mUnlockIcon.setBackgroundResource(R.drawable.local_item_unlock_normal_monster);
            mRingIcon.setBackgroundResource(R.drawable.local_item_ring_normal_monster);
        } else {
            mThemeIcon.setBackgroundResource(R.drawable.local_item_theme_normal);
            mWallpaperIcon.setBackgroundResource(R.drawable.local_item_wallpaper_normal);
            mFontIcon.setBackgroundResource(R.drawable.local_item_font_normal);
            mUnlockIcon.setBackgroundResource(R.drawable.local_item_unlock_normal);
            mRingIcon.setBackgroundResource(R.drawable.local_item_ring_normal);
        }

        ((TextView)mThemeLayout.findViewById(R.id.title)).setText(R.string.tab_theme);
        ((TextView)mWallpaperLayout.findViewById(R.id.title)).setText(R.string.tab_wallpaper);
        ((TextView)mFontLayout.findViewById(R.id.title)).setText(R.string.tab_font);
        ((TextView)mUnlockLayout.findViewById(R.id.title)).setText(R.string.tab_unlock);
        ((TextView)mRingLayout.findViewById(R.id.title)).setText(R.string.tab_ring);

        mThemeLayout.setOnClickListener(this);
        mWallpaperLayout.setOnClickListener(this);
        mFontLayout.setOnClickListener(this);
        mUnlockLayout.setOnClickListener(this);
        mRingLayout.setOnClickListener(this);
        // The inflated layout is the only child of this view.
        addView(view);
        // Deferred to the UI thread's queue so the skin pass runs after this setup, and the
        // onFinishInflate call that triggered it, have returned.
        view.post(new Runnable() {
            @Override
            public void run() {
                initHolidaySkin();
            }
        });
    }

    /**
     * Resizes the tile row and the five core tiles by a scale factor. The height comes from a
     * dimension resource, so repeated calls do not compound; icon and text sizes are read from
     * current values and do compound, e.g. two calls with 0.5 leave icons at a quarter size.
     */
    public void adjustWidthDpChangeLayout(float scaling) {
        int height;
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        height = getResources().getDimensionPixelSize(R.dimen.local_res_layout_height);
        // Example: a 200px dimension with scaling 1.5 gives a 300px height; the cast truncates
        // fractions.
        layoutParams.height = (int) (height * scaling);
        setLayoutParams(layoutParams);

        // The theme icon's own params object is scaled once and then given to every other icon, so
        // all icons end up sharing one instance and one size.
        ViewGroup.LayoutParams icon_layoutParams = mThemeIcon.getLayoutParams();
        int iconWidth = icon_layoutParams.width;
        int iconHeight = icon_layoutParams.height;
        icon_layoutParams.width = (int) (iconWidth * scaling);
        icon_layoutParams.height = (int) (iconHeight * scaling);
        mThemeIcon.setLayoutParams(icon_layoutParams);
        mWallpaperIcon.setLayoutParams(icon_layoutParams);
        mFontIcon.setLayoutParams(icon_layoutParams);
        mUnlockIcon.setLayoutParams(icon_layoutParams);
        mRingIcon.setLayoutParams(icon_layoutParams);

        // Text size is taken from the theme title in pixels and applied as pixels, so no density
        // conversion happens.
        float titleSize = ((TextView)mThemeLayout.findViewById(R.id.title)).getTextSize() * scaling;
        // Example: a 40px title with scaling 0.8 becomes 32px, then 28.8px after the extra
        // reduction; scaling of 1 or more has no extra step.
        if (scaling < 1) { // reduce 10%
            titleSize = titleSize * 0.9f;
        }
        ((TextView)mThemeLayout.findViewById(R.id.title)).setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        ((TextView)mWallpaperLayout.findViewById(R.id.title)).setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        ((TextView)mFontLayout.findViewById(R.id.title)).setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        ((TextView)mUnlockLayout.findViewById(R.id.title)).setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        ((TextView)mRingLayout.findViewById(R.id.title)).setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        // mClockIcon is set whenever mClockLayout is, so checking the layout covers both.
        if (mClockLayout != null) { // keep the clock item the same size as the other items
            mClockIcon.setLayoutParams(icon_layoutParams);
            ((TextView) mClockLayout.findViewById(R.id.title)).setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        }
    }

    /**
     * Re-applies tile icons, and sometimes title colors, from the current skin state; called from
     * setupViews via post and public for callers to re-run after a skin change. Only the core
     * tiles and the clock tile are restyled.
     */
    public void initHolidaySkin() {
        // Overseas builds return here and keep the icons set in setupViews.
        if (ThemeUtils.isOverseas()) {
            return;
        }
        // When a whole theme is in use, drawables come from the app's own resources and title
        // colors are left as they are.
        if (SkinUtils.isWholeThemeUsed()) {
            Resources resources = mContext.getResources();
            if (ThemeUtils.isMonsterUI()) {
                mThemeIcon.setBackground(resources.getDrawable(R.drawable.local_item_theme_normal_monster));
                mWallpaperIcon.setBackground(resources.getDrawable(R.drawable.local_item_wallpaper_normal_monster));
                mFontIcon.setBackground(resources.getDrawable(R.drawable.local_item_font_normal_monster));
                mUnlockIcon.setBackground(resources.getDrawable(R.drawable.local_item_unlock_normal_monster));
                mRingIcon.setBackground(resources.getDrawable(R.drawable.local_item_ring_normal_monster));
                if (null != mClockIcon) {
                    mClockIcon.setBackground(resources.getDrawable(R.drawable.local_item_clock_normal_monster));
                }
            } else {
                mThemeIcon.setBackground(resources.getDrawable(R.drawable.local_item_theme_normal));
                mWallpaperIcon.setBackground(resources.getDrawable(R.drawable.local_item_wallpaper_normal));
                mFontIcon.setBackground(resources.getDrawable(R.drawable.local_item_font_normal));
                mUnlockIcon.setBackground(resources.getDrawable(R.drawable.local_item_unlock_normal));
                mRingIcon.setBackground(resources.getDrawable(R.drawable.local_item_ring_normal));
                if (null != mClockIcon) {
                    mClockIcon.setBackground(resources.getDrawable(R.drawable.local_item_clock_normal));
                }
            }
        } else {
            // Otherwise drawables and the title color are fetched through the skin resource
            // singleton, using the same resource ids as the default branch.
            SkinResources srm = SkinResources.getInstance();
            if (ThemeUtils.isMonsterUI()) {
                mThemeIcon.setBackground(srm.getDrawable(R.drawable.local_item_theme_normal_monster));
                mWallpaperIcon.setBackground(srm.getDrawable(R.drawable.local_item_wallpaper_normal_monster));
                mFontIcon.setBackground(srm.getDrawable(R.drawable.local_item_font_normal_monster));
                mUnlockIcon.setBackground(srm.getDrawable(R.drawable.local_item_unlock_normal_monster));
                mRingIcon.setBackground(srm.getDrawable(R.drawable.local_item_ring_normal_monster));
                if (null != mClockIcon) {
                    mClockIcon.setBackground(srm.getDrawable(R.drawable.local_item_clock_normal_monster));
                }
            } else {
                mThemeIcon.setBackground(srm.getDrawable(R.drawable.local_item_theme_normal));
                mWallpaperIcon.setBackground(srm.getDrawable(R.drawable.local_item_wallpaper_normal));
                mFontIcon.setBackground(srm.getDrawable(R.drawable.local_item_font_normal));
                mUnlockIcon.setBackground(srm.getDrawable(R.drawable.local_item_unlock_normal));
                mRingIcon.setBackground(srm.getDrawable(R.drawable.local_item_ring_normal));
                if (null != mClockIcon) {
                    mClockIcon.setBackground(srm.getDrawable(R.drawable.local_item_clock_normal));
                }
            }
            // One color is read once and applied to every shown core title and the clock title.
            int textColor = srm.getColor(R.color.local_list_item_title_color90);
            ((TextView)mThemeLayout.findViewById(R.id.title)).setTextColor(textColor);
            ((TextView)mWallpaperLayout.findViewById(R.id.title)).setTextColor(textColor);
            ((TextView)mFontLayout.findViewById(R.id.title)).setTextColor(textColor);
            ((TextView)mUnlockLayout.findViewById(R.id.title)).setTextColor(textColor);
            ((TextView)mRingLayout.findViewById(R.id.title)).setTextColor(textColor);
            if (null != mClockLayout) {
                ((TextView)mClockLayout.findViewById(R.id.title)).setTextColor(textColor);
            }
        }
    }

    /**
     * Returns a new array on each call with the type codes for theme, wallpaper, unlock, font,
     * ring and clock, in the same order that gotoLocalListActivity's branches assign them; skin
     * and video-ring codes are not listed.
     */
    public int[] getLocalItemType() {
        int[] typeArray = { 1, 9, 5, 4, 6, 7 };
        return typeArray;
    }

    /**
     * Shows or hides the update dot on the tile for a type code. Codes 2 and 9 both map to the
     * wallpaper tile; codes with no case, or optional tiles that were never created, leave the dot
     * reference null so the method does nothing.
     */
    public void setLocalResCount(int type, int flag, boolean newDownload) {
        ImageView newDownloadDotImageView = null;
        switch (type) {
            case 1:
                newDownloadDotImageView = (ImageView)mThemeLayout.findViewById(R.id.update_dot);
                break;
            case 2:
            case 9:
                newDownloadDotImageView = (ImageView)mWallpaperLayout.findViewById(R.id.update_dot);
                break;
            case 4:
                newDownloadDotImageView = (ImageView)mFontLayout.findViewById(R.id.update_dot);
                break;
            case 5:
                newDownloadDotImageView = (ImageView)mUnlockLayout.findViewById(R.id.update_dot);
                break;
            case 6:
                newDownloadDotImageView = (ImageView)mRingLayout.findViewById(R.id.update_dot);
                break;
            case 7:
                // Optional tiles are null-checked here because setLocalResCount can be called for
                // types whose tile is not shown.
                newDownloadDotImageView = null != mClockLayout ? (ImageView)mClockLayout.findViewById(R.id.update_dot) : null;
                break;
            case 12:
                newDownloadDotImageView = null != mSkinLayout ? (ImageView)mSkinLayout.findViewById(R.id.update_dot) : null;
                break;
            case 14:
                newDownloadDotImageView = null != mSolbeDorLayout ? (ImageView)mSolbeDorLayout.findViewById(R.id.update_dot) : null;
                break;
        }

        // Reached for unknown type codes and for hidden optional tiles.
        if (newDownloadDotImageView == null) {
            return;
        }
        if (newDownload) {
            newDownloadDotImageView.setVisibility(View.VISIBLE);
        } else {
            newDownloadDotImageView.setVisibility(View.GONE);
        }
    }

    /**
     * Maps the tapped tile's id to a type code, reports the click, opens the local list for that
     * type, and reports the entry click with 0 as the third argument.
     */
    private void gotoLocalListActivity(View v){
        int type;
        if (v.getId() == R.id.local_item_theme) { // 主题
            type = 1;
        } else if (v.getId() == R.id.local_item_wallpaper) { // 壁纸
            type = 9;
        } else if (v.getId() == R.id.local_item_unlock) { // 解锁
            type = 5;
        } else if (v.getId() == R.id.local_item_font) { // 字体
            type = 4;
        } else if (v.getId() == R.id.local_item_ring) { // 铃声
            type = 6;
        } else if (v.getId() == R.id.local_item_clock) { // 锁屏
            // Before opening the clock list, a clock thumbnail refresh is queued on the background
            // thread manager when local clocks are supported; the list is launched without waiting
            // for it.
            if (NightPearlUtils.isLocalClockSupported()) {
                ThreadManager.getInstance().postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        PrefsUtils.requestClockThumbUpdate();
                    }
                });
            }
            type = 7;
        } else if (v.getId() == R.id.local_item_clock_or_video) {//锁屏 / 视频铃声
            // The shared slot means clock when the clock feature is on; it only holds the video
            // ring when the clock is off, matching the slot choice in setupViews.
            if (mShowClock) {
                if (NightPearlUtils.isLocalClockSupported()) {
                    ThreadManager.getInstance().postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            PrefsUtils.requestClockThumbUpdate();
                        }
                    });
                }
                type = 7;
            } else {
                type = 14;
            }
        } else if (v.getId() == R.id.local_item_video) {
            type = 14;
        } else if (v.getId() == R.id.local_item_skin) {
            type = 12;
        } else {
            // Any other id, such as a click listener attached elsewhere, falls back to the theme
            // list.
            type = 1;
        }
        // The type is reported as a string before the activity starts, then reported again with
        // the context afterwards.
        DataGatherUtils.reportLocalItemClickEvent(String.valueOf(type));
        ResListUtils.startLocalListActivity(mContext, type);
        DataGatherUtils.reportLocalEntryClick(mContext, type, 0);
    }

    /**
     * The same listener is attached to every tile, so every tile tap goes through
     * gotoLocalListActivity.
     */
    @Override
    public void onClick(View v) {
        gotoLocalListActivity(v);
    }

    /**
     * Returns the skin tile's visible area in window coordinates, or null when that tile was never
     * created or is not visible; the rectangle may be empty if the tile is off screen.
     */
    public Rect getShowSkinTips(){
        if (mSkinLayout != null && mSkinLayout.getVisibility() == View.VISIBLE){
            Rect rect = new Rect();
            mSkinLayout.getGlobalVisibleRect(rect);
            ThemeLog.i(TAG, "getShowSkinTips: location[0] " + rect.right);
            return rect;
        }
        return null;
    }

    /**
     * Safe to call before setup because mLocalTitle is null until setupViews has run, in which
     * case nothing happens.
     */
    public void hideTitle() {
        if (mLocalTitle != null) {
            mLocalTitle.setVisibility(View.GONE);
        }
    }
}
