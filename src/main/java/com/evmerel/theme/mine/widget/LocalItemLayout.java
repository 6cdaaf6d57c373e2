/*
 * Builds the grid of local-resource entries (theme, wallpaper, font, unlock, ring and, where
 * enabled, clock, video ring tone and skin) and opens a resource list when one is tapped. After
 * XML inflation, setupViews reads capability flags and counts the enabled entries to pick one of
 * several child layouts. It then binds icons, titles and click listeners and posts
 * LocalItemHolidaySkinRunnable with this view. initHolidaySkin re-applies icon drawables and title
 * colours from app resources, the SkinService or font symbols, and depends on the view fields
 * setupViews filled. onClick turns the tapped entry into a numeric resource type, reports it and
 * starts the matching activity.
 */
package com.evmerel.theme.mine.widget;

import com.evmerel.theme.utils.CommonUtils2;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SizeF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.mine.R;
import com.evmerel.theme.services.commercialize.SkinService;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.TypefaceUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.SymbolsUtils;
import com.evmerel.theme.utils.DeviceInfo;
import com.torviria.core.utils.VFontSizeLimitUtils;
import com.torviria.core.utils.VViewUtils;

import fontsymbol.FontSymbolSupport;

import app.service.RouteNavigator;

import app.account.BusinessAbilityHelper;

import app.mine.local.LocalItemHolidaySkinRunnable;
import app.mine.local.ClockThumbUpdateRunnable;
import app.mine.local.ClockThumbUpdateTask;

import app.clock.NightPearlUtils;

import logging.LogHelper;

import com.vivo.wallet.pay.plugin.model.PluginUtils;

public class LocalItemLayout extends RelativeLayout implements View.OnClickListener {
    /**
     * Capability flags, recomputed by every setupViews call; on pads setupViews forces
     * supportSolbeDor, supportClock and supportRing to false, and later code reads them to decide
     * which optional views exist.
     */
    public boolean supportClock;
    public boolean supportRing;
    public boolean supportSkin;
    public boolean supportSolbeDor;
    /**
     * Read once from the DISPLAY_STYLE XML attribute, defaulting to 1; initHolidaySkin switches
     * title colours to a black colour resource only when it is 0.
     */
    public final int displayStyle;
    public RelativeLayout solbeDorLayout;
    /**
     * Context used for the permission check and for starting activities; setContext can replace
     * it, while inflation and symbol drawables keep using getContext().
     */
    public Context context;
    /**
     * View references stay null until setupViews runs, and the optional ones (clock, ring, skin,
     * solbeDor) stay null when their entry is disabled or absent from the chosen layout.
     */
    public ImageView clockIcon = null;
    public RelativeLayout clockLayout = null;
    public RelativeLayout fontLayout = null;
    public ImageView fontIcon = null;
    public RelativeLayout ringLayout = null;
    public ImageView ringIcon = null;
    public RelativeLayout skinLayout = null;
    public ImageView skinIcon;
    public ImageView themeIcon = null;
    public RelativeLayout themeLayout = null;
    public ImageView unlockIcon = null;
    public RelativeLayout unlockLayout = null;
    public ImageView wallpaperIcon = null;
    public RelativeLayout wallpaperLayout = null;

    public LocalItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The TypedArray must be recycled once displayStyle is read; the child views are built
        // later in onFinishInflate, not here.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LocalItemLayout);
        displayStyle = a.getInt(R.styleable.LocalItemLayout_DISPLAY_STYLE, 1);
        a.recycle();

        this.context = context;
    }

    /**
     * Does nothing without a context or font-symbol support. Otherwise it auto-sizes the icon to
     * the slide-size dimension and, on devices other than phones or flips and only for a positive
     * symbol id, widens the layout width to fit the symbol.
     */
    public static void setIconSize(ImageView icon, int symbolsId) {
        if (icon == null || icon.getContext() == null || !FontSymbolSupport.isSupported()) {
            return;
        }
        try {
            Context context = icon.getContext();
            int minSize = context.getResources().getDimensionPixelOffset(R.dimen.local_list_item_slide_size);
            VViewUtils.viewAutoSize(icon, minSize, minSize, 4);

            // Symbol text size is 20sp, or 28sp on pads, before it passes through the font-size
            // limiter.
            if (!CommonUtils2.getInstance().isPhoneOrFlip() && symbolsId > 0) {
                int sizeSp = 20;
                if (CommonUtils2.getInstance().isPad()) {
                    sizeSp = 28;
                }
                sizeSp = (int) VFontSizeLimitUtils.resetFontsizeIfneeded(icon.getContext(),
                        DensityUtil.sp2pxInt(sizeSp), 4);
                // 500 is passed as the symbol weight, matching the weight getSymbolsIcon uses for
                // the drawable itself.
                SizeF sizeFSymbol = FontSymbolSupport.getSymbolSize(symbolsId, sizeSp, 500);
                if (sizeFSymbol != null) {
                    ViewGroup.LayoutParams contentLayoutParams = icon.getLayoutParams();
                    if (contentLayoutParams != null) {
                        int symbolWidth = (int) sizeFSymbol.getWidth();

                        // The width only grows, never shrinks: a 40px width with a 56px symbol
                        // becomes 56. WRAP_CONTENT (-2) or MATCH_PARENT (-1) widths are negative,
                        // so any symbol width replaces them with a fixed pixel width.
                        contentLayoutParams.width = Math.max(contentLayoutParams.width, symbolWidth);
                        icon.setLayoutParams(contentLayoutParams);
                    }
                }
            }
        } catch (Exception e) {
            // Failures are logged and swallowed, so the icon keeps whatever size it had reached
            // before the exception.
            ThemeLog.e("LocalItemLayout", "setIconSize", e);
        }
    }

    /**
     * Returns null only for a null context. It prefers a font-symbol drawable when symbols are
     * supported, then falls back to drawableResId through SkinService, then to plain app resources
     * when the service cannot be found.
     */
    public static Drawable getSymbolsIcon(Context context, int symbolId, int drawableResId) {
        if (context == null) {
            ThemeLog.w("LocalItemLayout", "setSymbolsIcon: context is null.");
            return null;
        }

        Drawable symbolDrawable = null;
        if (FontSymbolSupport.isSupported()) {
            // Same 20sp / 28sp-on-pad rule as setIconSize, so the drawable and the widened layout
            // size agree.
            int sizeSp = 20;
            if (CommonUtils2.getInstance().isPad()) {
                sizeSp = 28;
            }
            symbolDrawable = SymbolsUtils.getInstance().getFontSymbolDrawableHelper(context, symbolId,
                    500, DensityUtil.sp2pxInt(sizeSp), 4, "multicolor/default#100%", false, drawableResId);
        }
        if (symbolDrawable == null) {
            SkinService skinService = RouteNavigator.getService(SkinService.class);
            if (skinService != null) {
                return skinService.getDrawable(drawableResId);
            }
            return context.getResources().getDrawable(drawableResId);
        }
        return symbolDrawable;
    }

    /**
     * Used only for pad titles: removes font padding, applies the typeface helper with 65, and
     * sets a pixel size.
     */
    private void setTitleView(TextView title) {
        if (title == null) {
            return;
        }
        title.setIncludeFontPadding(false);
        TypefaceUtils.setTypeface(title, 65);
        int fontSize = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.sp_12);
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the already converted sp_12 pixel value is not
        // scaled a second time.
        title.setTextSize(0, fontSize);
    }

    /**
     * The same type codes onClick assigns, in this order: theme 1, wallpaper 9, unlock 5, font 4,
     * ring 6, clock 7.
     */
    public int[] getLocalItemType() {
        return new int[]{1, 9, 5, 4, 6, 7};
    }

    /**
     * Returns the skin entry's on-screen rectangle only while that entry exists and is visible,
     * otherwise null, and logs its right edge.
     */
    public Rect getShowSkinTips() {
        if (skinLayout != null && skinLayout.getVisibility() == View.VISIBLE) {
            Rect rect = new Rect();
            skinLayout.getGlobalVisibleRect(rect);
            PluginUtils.appendIntAndInfo(new StringBuilder().append("getShowSkinTips: location[0] "), rect.right, "LocalItemLayout");
            return rect;
        }
        return null;
    }


    /**
     * Must run after setupViews, because it dereferences themeIcon, wallpaperIcon, fontIcon,
     * unlockIcon and the theme, wallpaper, font and unlock layouts without null checks. Ring and
     * skin views are touched only behind their support flags, and clock and solbeDor views behind
     * null checks.
     */
    public void initHolidaySkin() {
        SkinService skinService = RouteNavigator.getService(SkinService.class);
        // With a whole theme applied, icons come straight from app resources and titles keep their
        // colours. Otherwise drawables and colours go through SkinService and are skipped entirely
        // if the service is missing.
        if (ThemeUtils.isWholeThemeUsed()) {
            Resources res = context.getResources();
            if (ThemeUtils.isMonsterUI()) {
                if (!CommonUtils2.getInstance().isPad()) {
                    themeIcon.setBackground(res.getDrawable(R.drawable.local_item_theme_normal_monster));
                    wallpaperIcon.setBackground(res.getDrawable(R.drawable.local_item_wallpaper_normal_monster));
                    fontIcon.setBackground(res.getDrawable(R.drawable.local_item_font_normal_monster));
                } else {
                    themeIcon.setBackground(res.getDrawable(R.drawable.ic_local_list_item_theme_normal_monster_svg));
                    wallpaperIcon.setBackground(res.getDrawable(R.drawable.ic_local_list_item_wallpaper_normal_monster_svg));
                    fontIcon.setBackground(res.getDrawable(R.drawable.ic_local_list_item_font_normal_monster_svg));
                }

                unlockIcon.setBackground(res.getDrawable(R.drawable.local_item_unlock_normal_monster));
                if (supportRing) {
                    ringIcon.setBackground(res.getDrawable(R.drawable.local_item_ring_normal_monster));
                }

                if (clockIcon != null) {
                    clockIcon.setBackground(res.getDrawable(R.drawable.local_item_clock_normal_monster));
                }

                if (supportSkin) {
                    skinIcon.setBackgroundResource(R.drawable.local_item_skin_normal_svg);
                }
            } else {
                themeIcon.setBackground(res.getDrawable(R.drawable.local_item_theme_normal));
                wallpaperIcon.setBackground(res.getDrawable(R.drawable.local_item_wallpaper_normal));
                fontIcon.setBackground(res.getDrawable(R.drawable.local_item_font_normal));
                unlockIcon.setBackground(res.getDrawable(R.drawable.local_item_unlock_normal));
                if (supportRing) {
                    ringIcon.setBackground(res.getDrawable(R.drawable.local_item_ring_normal));
                }

                if (clockIcon != null) {
                    clockIcon.setBackground(res.getDrawable(R.drawable.local_item_clock_normal));
                }

                if (supportSkin) {
                    skinIcon.setBackgroundResource(R.drawable.local_item_skin_normal);
                }
            }
        } else {
            // In the skin-service path the skin icon is still reset when supported, even when
            // SkinService is unavailable.
            if (ThemeUtils.isMonsterUI()) {
                if (skinService != null) {
                    if (!CommonUtils2.getInstance().isPad()) {
                        themeIcon.setBackground(skinService.getDrawable(R.drawable.local_item_theme_normal_monster));
                        wallpaperIcon.setBackground(skinService.getDrawable(R.drawable.local_item_wallpaper_normal_monster));
                        fontIcon.setBackground(skinService.getDrawable(R.drawable.local_item_font_normal_monster));
                    } else {
                        themeIcon.setBackground(skinService.getDrawable(R.drawable.ic_local_list_item_theme_normal_monster_svg));
                        wallpaperIcon.setBackground(skinService.getDrawable(R.drawable.ic_local_list_item_wallpaper_normal_monster_svg));
                        fontIcon.setBackground(skinService.getDrawable(R.drawable.ic_local_list_item_font_normal_monster_svg));
                    }

                    unlockIcon.setBackground(skinService.getDrawable(R.drawable.local_item_unlock_normal_monster));
                    if (supportRing) {
                        ringIcon.setBackground(skinService.getDrawable(R.drawable.local_item_ring_normal_monster));
                    }

                    if (clockIcon != null) {
                        clockIcon.setBackground(skinService.getDrawable(R.drawable.local_item_clock_normal_monster));
                    }
                }

                if (supportSkin) {
                    skinIcon.setBackgroundResource(R.drawable.local_item_skin_normal_svg);
                }
            } else {
                // Theme, wallpaper, font and skin icons try font symbols first, and each is
                // widened with the same symbol id used to build it. Unlock, ring and clock icons
                // always use skin drawables.
                if (skinService != null) {
                    themeIcon.setBackground(getSymbolsIcon(getContext(), 0x10332F, R.drawable.local_item_theme_normal));
                    wallpaperIcon.setBackground(getSymbolsIcon(getContext(), 0x103007, R.drawable.local_item_wallpaper_normal));
                    fontIcon.setBackground(getSymbolsIcon(getContext(), 0x103331, R.drawable.local_item_font_normal));

                    setIconSize(themeIcon, 0x10332F);
                    setIconSize(wallpaperIcon, 0x103007);
                    setIconSize(fontIcon, 0x103331);

                    unlockIcon.setBackground(skinService.getDrawable(R.drawable.local_item_unlock_normal));
                    if (supportRing) {
                        ringIcon.setBackground(skinService.getDrawable(R.drawable.local_item_ring_normal));
                    }

                    if (clockIcon != null) {
                        clockIcon.setBackground(skinService.getDrawable(R.drawable.local_item_clock_normal));
                    }
                }

                if (supportSkin) {
                    skinIcon.setBackground(getSymbolsIcon(getContext(), 0x10320E, R.drawable.local_item_skin_normal));
                    setIconSize(skinIcon, 0x10320E);
                }
            }

            // Titles share one colour, taken from the pad title colour resource unless
            // displayStyle is 0. The optional clock, skin and solbeDor titles are coloured only
            // when their views exist.
            if (skinService != null) {
                int textColor = skinService.getColor(R.color.local_download_list_item_title_pad);
                if (displayStyle == 0) {
                    textColor = skinService.getColor(R.color.vivo_black);
                }
                TextView title = (TextView) themeLayout.findViewById(R.id.title);
                title.setTextColor(textColor);

                title = (TextView) wallpaperLayout.findViewById(R.id.title);
                title.setTextColor(textColor);

                title = (TextView) fontLayout.findViewById(R.id.title);
                title.setTextColor(textColor);

                title = (TextView) unlockLayout.findViewById(R.id.title);
                title.setTextColor(textColor);

                if (supportRing) {
                    title = (TextView) ringLayout.findViewById(R.id.title);
                    title.setTextColor(textColor);
                }

                if (clockLayout != null) {
                    title = (TextView) clockLayout.findViewById(R.id.title);
                    title.setTextColor(textColor);
                }

                if (supportSkin && skinLayout != null) {
                    title = (TextView) skinLayout.findViewById(R.id.title);
                    title.setTextColor(textColor);
                }

                if (solbeDorLayout != null) {
                    title = (TextView) solbeDorLayout.findViewById(R.id.title);
                    title.setTextColor(textColor);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored unless the context is an Activity and ThemeUtils.requestPermission
        // returns true for it.
        if (!(context instanceof Activity) || !ThemeUtils.requestPermission((Activity) context)) {
            return;
        }

        int itemId = v.getId();
        // Type 1 is also the result for any view id not matched below, so an unknown entry opens
        // the theme list.
        int type = 1;
        if (itemId == R.id.local_item_theme) {
            type = 1;
        } else if (itemId == R.id.local_item_wallpaper) {
            type = 9;
        } else if (itemId == R.id.local_item_unlock) {
            type = 5;
        } else if (itemId == R.id.local_item_font) {
            type = 4;
        } else if (itemId == R.id.local_item_ring) {
            type = 6;
        } else if (itemId == R.id.local_item_clock) {
            // The clock thumbnail refresh is posted to ThreadManager before navigation and is not
            // waited on.
            if (NightPearlUtils.isLocalClockSupported()) {
                ThreadManager.getInstance().postRunnable(new ClockThumbUpdateRunnable());
            }

            type = 7;
        } else if (itemId == R.id.local_item_clock_or_video) {
            if (supportClock) {
                if (NightPearlUtils.isLocalClockSupported()) {
                    ThreadManager.getInstance().postRunnable(new ClockThumbUpdateTask());
                }
                type = 7;
            } else {
                type = 14;
            }
        } else if (itemId == R.id.local_item_video_ring_tone) {
            type = 14;
        } else if (itemId == R.id.local_item_skin) {
            // Clears the first-skin-entry flag in MMKV on every device, and also in shared
            // preferences on pads.
            MmkvUtils.putBooleanValue("is_first_local_skin_enter", false);

            if (CommonUtils2.getInstance().isPad()) {
                SharedPrefUtils.putBooleanSPValue("is_first_local_skin_enter", false);
            }
            type = 12;
        }

        DataGatherUtils.reportLocalItemClickEvent(String.valueOf(type));
        // On pads only wallpaper (type 9) opens the local list; every other type opens the
        // level-page activity with 1 as its last argument. Phones always open the local list.
        if (CommonUtils2.getInstance().isPad()) {

            if (type == 9) {
                ResListUtils.startLocalListActivity(this.context, type);
            } else {
                ResListUtils.startResListLevelPageActivity(context, type, 1);
            }
        } else {
            ResListUtils.startLocalListActivity(this.context, type);
        }
        // The entry-click report runs after the activity start, with 0 as its last argument.
        DataGatherUtils.reportLocalEntryClick(this.context, type, 0);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        setupViews();
    }

    /**
     * Changes only where clicks navigate from, not where views were inflated.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Each call inflates and adds another child layout, so it is meant to run once per view, from
     * onFinishInflate.
     */
    public void setupViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View layout = null;

        supportSolbeDor = BusinessAbilityHelper.isSupportSolbeDor();
        supportClock = NightPearlUtils.isShowClock();
        supportSkin = BusinessAbilityHelper.isSupportJoViOrBaiduSkinStandardVersion();
        supportRing = true;

        // 平板端隐藏视频铃声、时钟和铃声入口
        if (CommonUtils2.getInstance().isPad()) {
            supportSolbeDor = false;
            supportClock = false;
            supportRing = false;
        }

        // count starts at 5 (6 with solbeDor), adds one each for clock and skin, and subtracts one
        // without ring. For example: nothing extra gives 5 and the no-clock layout; skin alone
        // gives 6 and the skin layout; clock alone gives 6 and the standard layout; solbeDor plus
        // clock gives 7 and the clock-video layout. Pads keep 5 and always use the pad layout.
        int count = 5;
        if (!CommonUtils2.getInstance().isPad()) {
            if (supportSolbeDor) {
                count = 6;
            }

            if (supportClock) {
                count++;
            }

            if (supportSkin) {
                count++;
            }

            if (!supportRing) {
                count--;
            }

            if (count < 6) {
                layout = inflater.inflate(R.layout.local_item_layout_no_clock, null);
            } else if (count == 6 && supportSkin) {
                layout = inflater.inflate(R.layout.local_item_layout_skin, null);
            } else if (count == 6) {
                layout = inflater.inflate(R.layout.local_item_layout, null);
            } else {
                layout = inflater.inflate(R.layout.local_item_layout_clock_video, null);
            }
        } else {
            layout = inflater.inflate(R.layout.local_item_pad_layout, null);
        }

        LogHelper.logWithInt("setupViews: count == ", count, "LocalItemLayout");
        // With exactly 6 entries, solbeDor shares the clock-or-video slot; otherwise it uses its
        // own video ring tone slot. Both lookups expect the id to exist in the chosen layout.
        if (supportSolbeDor) {
            int validationServerResId = R.id.local_item_video_ring_tone;
            if (count == 6) {
                validationServerResId = R.id.local_item_clock_or_video;
            }
            solbeDorLayout = layout.findViewById(validationServerResId);
            ImageView solbeDorIcon = solbeDorLayout.findViewById(R.id.img_icon);
            solbeDorIcon.setBackgroundResource(R.drawable.ic_video_sound_n);
            solbeDorLayout.setVisibility(View.VISIBLE);
            TextView title = solbeDorLayout.findViewById(R.id.title);
            title.setText(R.string.tab_video_ring_tone);
            solbeDorLayout.setOnClickListener(this);
        }

        if (supportClock) {
            int id = R.id.local_item_clock;
            // At 6 entries the clock takes the shared slot. clockLayout is null-checked because
            // the chosen layout may not contain that id.
            if (count == 6) {
                id = R.id.local_item_clock_or_video;
            }
            clockLayout = layout.findViewById(id);

            if (clockLayout != null) {
                clockIcon = clockLayout.findViewById(R.id.img_icon);
                clockIcon.setBackgroundResource(R.drawable.local_item_clock_normal);
                clockLayout.setVisibility(View.VISIBLE);

                TextView title = clockLayout.findViewById(R.id.title);
                title.setText(R.string.clock_name);
                clockLayout.setOnClickListener(this);
            }
        }

        if (supportSkin) {
            // Unlike the clock, the skin slot is dereferenced without a check, so every layout
            // that can be inflated while supportSkin is true must contain local_item_skin.
            skinLayout = layout.findViewById(R.id.local_item_skin);
            skinIcon = skinLayout.findViewById(R.id.img_icon);
            skinIcon.setBackgroundResource(R.drawable.local_item_skin_normal_svg);
            skinLayout.setVisibility(View.VISIBLE);
            TextView title = skinLayout.findViewById(R.id.title);
            title.setText(R.string.tab_input_skin);
            skinLayout.setOnClickListener(this);
        }

        if (supportRing) {
            // Ring views are looked up only when supported; on pads ringLayout and ringIcon remain
            // null, which is why later code checks supportRing before using them.
            ringLayout = layout.findViewById(R.id.local_item_ring);
            ringLayout.setVisibility(View.VISIBLE);
            ringIcon = ringLayout.findViewById(R.id.img_icon);
        }

        // These four entries are present in every variant and are used below without null checks.
        themeLayout = layout.findViewById(R.id.local_item_theme);
        wallpaperLayout = layout.findViewById(R.id.local_item_wallpaper);
        fontLayout = layout.findViewById(R.id.local_item_font);
        unlockLayout = layout.findViewById(R.id.local_item_unlock);

        themeIcon = (ImageView)themeLayout.findViewById(R.id.img_icon);
        wallpaperIcon = (ImageView)wallpaperLayout.findViewById(R.id.img_icon);
        fontIcon = (ImageView)fontLayout.findViewById(R.id.img_icon);
        unlockIcon = (ImageView)unlockLayout.findViewById(R.id.img_icon);

        // 根据不同的画风，显示不同的样式
        if (ThemeUtils.isMonsterUI()) {
            // The monster branch leaves the skin icon as set in the skin block above.
            themeIcon.setBackgroundResource(R.drawable.local_item_theme_normal_monster);
            wallpaperIcon.setBackgroundResource(R.drawable.local_item_wallpaper_normal_monster);
            fontIcon.setBackgroundResource(R.drawable.local_item_font_normal_monster);
            unlockIcon.setBackgroundResource(R.drawable.local_item_unlock_normal_monster);
            if (supportRing) {
                ringIcon.setBackgroundResource(R.drawable.local_item_ring_normal_monster);
            }
        } else {
            if (!CommonUtils2.getInstance().isPad()) {
                themeIcon.setBackgroundResource(R.drawable.local_item_theme_normal);
                wallpaperIcon.setBackgroundResource(R.drawable.local_item_wallpaper_normal);
                fontIcon.setBackgroundResource(R.drawable.local_item_font_normal);
            } else {
                // Pads use the monster svg drawables for theme, wallpaper and font even in the
                // non-monster style.
                themeIcon.setBackgroundResource(R.drawable.ic_local_list_item_theme_normal_monster_svg);
                wallpaperIcon.setBackgroundResource(R.drawable.ic_local_list_item_wallpaper_normal_monster_svg);
                fontIcon.setBackgroundResource(R.drawable.ic_local_list_item_font_normal_monster_svg);
            }
            unlockIcon.setBackgroundResource(R.drawable.local_item_unlock_normal);
            if (supportRing) {
                ringIcon.setBackgroundResource(R.drawable.local_item_ring_normal);
            }
            if (supportSkin) {
                skinIcon.setBackgroundResource(R.drawable.local_item_skin_normal_svg);
            }
        }
        ((TextView) themeLayout.findViewById(R.id.title)).setText(R.string.tab_theme);
        ((TextView) wallpaperLayout.findViewById(R.id.title)).setText(R.string.wallpaper);
        ((TextView) fontLayout.findViewById(R.id.title)).setText(R.string.tab_font);
        ((TextView) unlockLayout.findViewById(R.id.title)).setText(R.string.tab_unlock);
        if (supportRing) {
            ((TextView) ringLayout.findViewById(R.id.title)).setText(R.string.tab_ring);
        }

        // Pad titles get the smaller, fixed-pixel styling. The solbeDor and clock titles are not
        // restyled, since pads disable those entries.
        if (CommonUtils2.getInstance().isPad()) {
            setTitleView((TextView) themeLayout.findViewById(R.id.title));

            setTitleView((TextView) wallpaperLayout.findViewById(R.id.title));

            setTitleView((TextView) fontLayout.findViewById(R.id.title));

            setTitleView((TextView) unlockLayout.findViewById(R.id.title));

            if (supportRing) {
                setTitleView((TextView) ringLayout.findViewById(R.id.title));
            }

            if (supportSkin) {
                setTitleView((TextView) skinLayout.findViewById(R.id.title));
            }
        }

        themeLayout.setOnClickListener(this);
        wallpaperLayout.setOnClickListener(this);
        fontLayout.setOnClickListener(this);
        unlockLayout.setOnClickListener(this);
        if (supportRing) {
            ringLayout.setOnClickListener(this);
        }
        // The inflated tree becomes this view's child only now, after all lookups and bindings
        // were made on the detached tree.
        addView(layout);

        // Posting to the child's message queue runs the runnable on the UI thread after the
        // current layout pass, so it sees the fully bound views.
        layout.post(new LocalItemHolidaySkinRunnable(this));
    }
}
