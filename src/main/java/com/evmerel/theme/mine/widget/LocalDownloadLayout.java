/*
 * Builds the "local and download" entry grid and routes taps on its entries. Once the view
 * inflates, it loads a title and a RecyclerView, sets up a grid layout manager, and posts a
 * follow-up task. getLocalDownloadItems builds a list of entry names and a parallel list of icons
 * for the device class (pad, fold or other), then pairs them by index into MyLocalAndDownload
 * items. Each item is tagged with a resource-type array and a symbol code. itemOnClick reads the
 * first resource type of a tapped item, sends click reports, and opens the matching list screen.
 * getShowSkinTips reuses the item count to compute a horizontal offset.
 */
package com.evmerel.theme.mine.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.MyLocalAndDownload;
import com.evmerel.theme.crop.presenter.CropTaskRunnable;
import com.evmerel.theme.mine.R;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.services.commercialize.SkinService;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.TypefaceUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.SymbolsUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.torviria.core.utils.VViewUtils;

import java.util.ArrayList;
import java.util.List;

import app.mylist.OnItemClickListener;
import app.mylist.LocalAndDownloadAdapter;

import app.task.FontSizeUtils;

import fontsymbol.FontSymbolSupport;

import app.account.BusinessAbilityHelper;

import app.service.RouteNavigator;

import app.mine.local.DownloadGridLayoutManager;
import app.mine.local.DownloadSpanSizeLookup;

import app.clock.NightPearlUtils;

/**
 * The layout is its own item-click listener. The items it builds carry the resource types that
 * itemOnClick later switches on.
 */
public class LocalDownloadLayout extends RelativeLayout implements OnItemClickListener {

    private static final String TAG = "LocalDownloadLayout";

    /**
     * Compared with displayStyle. Any other value shows the title view and uses the list title
     * color for item names.
     */
    public static final int DEFAULT_DISPLAY_FLAG = 0;
    /**
     * Font-size level at which a non-fold device drops from four to three columns.
     */
    private static final int FONT_LEVEL_6 = 6;

    /**
     * Read once from the DISPLAY_STYLE attribute in the constructor. It defaults to 1 when the
     * attribute is absent, so the default inflation is not DEFAULT_DISPLAY_FLAG.
     */
    public final int displayStyle;

    public final Context context;
    public TextView titleView;
    /**
     * Holds the grid layout manager created in onFinishInflate, despite the field name. Its column
     * count is fixed at inflation time.
     */
    public DownloadGridLayoutManager localDownloadAdapter;

    /**
     * Display names of the entries. It is rebuilt on every getLocalDownloadItems call, and the
     * order of names decides which icon each entry receives.
     */
    public final ArrayList itemNames = new ArrayList<>();
    /**
     * The same list instance is cleared and refilled on every rebuild and returned to callers. Any
     * earlier reference to it sees the new contents.
     */
    public final ArrayList downloadItems = new ArrayList<>();

    public RecyclerView localDownloadRecycler;

    /**
     * Created with this layout as its only argument when the layout is constructed.
     */
    public final DownloadSpanSizeLookup itemClickHelper = new DownloadSpanSizeLookup(this);
    public LocalAndDownloadAdapter callback;

    /**
     * Handles a tap on an entry. The permission request runs before the null and fast-click
     * checks, so even a null or repeated tap can trigger it. The first element of the item's
     * resource-type array drives both the report id and the screen that opens. Any exception
     * thrown from the reporting or navigation block is caught, and the remaining steps are
     * skipped.
     */
    @Override
    public void itemOnClick(MyLocalAndDownload item) {
        Context mContext = context;
        // Casts the stored context to Activity. This layout must be created with an Activity
        // context, or the cast throws before any other check runs.
        if (!ThemeUtils.requestPermission((Activity) mContext)) return;

        if (item == null) {
            return;
        }
        // A rapid second tap is dropped here, so one gesture cannot open two screens.
        if (CommonUtils2.isFastClick()) {
            return;
        }

        try {
            int buttonId = 0;
            // Maps the first resource type to a click-report id. For example, type 9 gives id 6
            // and type 16 gives id 24. Types without a case, such as 18, leave the id at 0, so no
            // button report is sent.
            int[] resType = item.getResType();
            if (resType != null && resType.length != 0) {
                int type = resType[0];
                if (type == 1) {
                    buttonId = 5;
                } else if (type == 9) {
                    buttonId = 6;
                } else if (type == 4) {
                    buttonId = 7;
                } else if (type == 5) {
                    buttonId = 9;
                } else if (type == 6) {
                    buttonId = 10;
                } else if (type == 16) {
                    buttonId = 24;
                } else if (type == 7) {
                    buttonId = 8;
                } else if (type == 14) {
                    buttonId = 11;
                } else if (type == 12) {
                    buttonId = 12;
                }
            }
            if (buttonId > 0) {
                // 本地资源跳转点击上报
                VivoDataReporter.getInstance().reportButtonClickBurst(buttonId);
            }

            // Reads the first resource type again without the null or empty check above. A failure
            // here lands in the catch block, so neither the launch nor the entry report happens.
            int typeId = item.getResType()[0];
            DataGatherUtils.reportLocalItemClickEvent(String.valueOf(typeId));
            // Type 9 is checked first, so wallpaper opens its own local list on every device,
            // including pads.
            if (typeId == 9) { // 壁纸单独拉起本地列表
                ResListUtils.startLocalListActivity(context, typeId);
            } else if (CommonUtils2.getInstance().isPad()) {
                ResListUtils.startResListLevelPageActivity(context, typeId, 2);
            } else if (CommonUtils2.getInstance().isFold() && typeId == 5) {
                if (OsVersionUtils.isSystemRom140Version()) {
                    ResListUtils.startUnlockActivity(context);
                } else {
                    ResListUtils.startResListLevelPageActivity(context, typeId, 2);
                }
            } else if (CommonUtils2.getInstance().isFold() && typeId == 12) {
                SharedPrefUtils.putBooleanSPValue("show_red_dot_by_input", false);
                ResListUtils.startResListLevelPageActivity(context, typeId, 1);
            } else if (typeId == 16) {
                SharedPrefUtils.putBooleanSPValue("show_widget_red_dot", false);
                ResListUtils.startResListLevelPageActivity(context, typeId, 1);
            } else {
                ResListUtils.startResListLevelPageActivity(context, typeId, 1);
            }
            // 点击本地入口上报
            DataGatherUtils.reportLocalEntryClick(context, typeId, 0);
        } catch (Exception e) {
            // The exception message is fetched and discarded. Nothing is logged or shown, so a
            // failed tap ends silently.
            e.getLocalizedMessage();
        }
    }

    /**
     * Reads the display style from the styled attributes and recycles the TypedArray straight
     * away. The context is kept in a field for the permission cast, resource lookups and
     * navigation.
     */
    public LocalDownloadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LocalItemLayout);
        // With no attribute set, the value is 1, so the title is made visible and items use the
        // list title color.
        displayStyle = a.getInt(R.styleable.LocalItemLayout_DISPLAY_STYLE, 1);
        a.recycle();
        this.context = context;
    }

    /**
     * Returns an icon for an entry. It first tries a font-symbol drawable built from the symbol
     * code and palette string. It falls back to the plain drawable resource when font symbols are
     * unsupported or the helper returns null. A null context logs a warning and returns null.
     */
    public static Drawable getSymbolsIcon(Context context, int icon, int localItemRes, String palette) {
        Drawable symbolsIcon = null;
        if (context == null) {
            ThemeLog.w(TAG, "setSymbolsIcon: context is null.");
            return symbolsIcon;
        }
        if (FontSymbolSupport.isSupported()) {
            int tabTextSize;
            // The symbol size is 28 sp on a pad and 20 sp elsewhere. It is converted to whole
            // pixels before being passed on, with the fixed value 500 and flag 4 next to it.
            if (CommonUtils2.getInstance().isPad()) {
                tabTextSize = 28;
            } else {
                tabTextSize = 20;
            }
            symbolsIcon = SymbolsUtils.getInstance().getFontSymbolDrawableHelper(context, icon, 500, DensityUtil.sp2pxInt(tabTextSize), 4, palette, false, localItemRes);
        }
        // This fallback means a non-null context normally yields a drawable, either the symbol or
        // the resource named by localItemRes.
        if (symbolsIcon == null) {
            return context.getResources().getDrawable(localItemRes);
        } else {
            return symbolsIcon;
        }
    }

    /**
     * Rebuilds the entry list. Names are collected first and icons second, each in a
     * device-specific order, then the two are zipped by position. The titleView write at the top
     * requires onFinishInflate to have run first; before that, titleView is still null.
     */
    public final List getLocalDownloadItems() {
        // With any non-default style, the title is made visible on every rebuild. It is never
        // hidden here.
        if (displayStyle != DEFAULT_DISPLAY_FLAG) {
            titleView.setVisibility(View.VISIBLE);
        }
        itemNames.clear();
        // A pad shows at most four entries: theme, wallpaper, font, and input skin when that
        // ability is supported.
        if (CommonUtils2.getInstance().isPad()) {
            itemNames.add(ThemeApp.getInstance().getResources().getString(R.string.tab_theme));
            itemNames.add(ThemeApp.getInstance().getResources().getString(R.string.wallpaper));
            itemNames.add(ThemeApp.getInstance().getResources().getString(R.string.tab_font));
            if (BusinessAbilityHelper.isSupportJoViOrBaiduSkinStandardVersion()) {
                itemNames.add(ThemeApp.getInstance().getResources().getString(R.string.tab_input_skin));
            }
        } else if (CommonUtils2.getInstance().isFold()) {
            itemNames.add(ThemeApp.getInstance().getResources().getString(R.string.wallpaper));
            itemNames.add(ThemeApp.getInstance().getResources().getString(R.string.tab_theme));
            if (CommonUtils2.getInstance().isSupportWidget()) {
                itemNames.add(ThemeApp.getInstance().getString(R.string.tab_kit));
            }
            itemNames.add(ThemeApp.getInstance().getResources().getString(R.string.tab_font));
            if (CommonUtils2.getInstance().isSupportIcons()) {
                itemNames.add(ThemeApp.getInstance().getResources().getString(R.string.icon));
            }
            itemNames.add(ThemeApp.getInstance().getResources().getString(R.string.tab_ring));
            if (NightPearlUtils.isThirdPartyClockSupported()) {
                itemNames.add(ThemeApp.getInstance().getResources().getString(R.string.screen_off_style));
            }
            if (BusinessAbilityHelper.isSupportJoViOrBaiduSkinStandardVersion()) {
                itemNames.add(ThemeApp.getInstance().getResources().getString(R.string.tab_input_skin));
            }
            itemNames.add(ThemeApp.getInstance().getResources().getString(R.string.title_setting_unlock));
        } else {
            itemNames.add(ThemeApp.getInstance().getResources().getString(R.string.tab_theme));
            if (CommonUtils2.getInstance().isSupportWidget()) {
                itemNames.add(ThemeApp.getInstance().getResources().getString(R.string.tab_kit));
            }
            itemNames.add(ThemeApp.getInstance().getResources().getString(R.string.wallpaper));
            itemNames.add(ThemeApp.getInstance().getResources().getString(R.string.tab_font));
            if (CommonUtils2.getInstance().isSupportIcons()) {
                itemNames.add(ThemeApp.getInstance().getResources().getString(R.string.icon));
            }
            itemNames.add(ThemeApp.getInstance().getResources().getString(R.string.title_setting_unlock));

            if (NightPearlUtils.isThirdPartyClockSupported()) {
                itemNames.add(ThemeApp.getInstance().getResources().getString(R.string.screen_off_style));
            }

            if (BusinessAbilityHelper.isSupportSolbeDor()) {
                itemNames.add(ThemeApp.getInstance().getResources().getString(R.string.tab_video_ring_tone));
            }
            if (BusinessAbilityHelper.isSupportJoViOrBaiduSkinStandardVersion()) {
                itemNames.add(ThemeApp.getInstance().getResources().getString(R.string.tab_input_skin));
            }
            itemNames.add(ThemeApp.getInstance().getResources().getString(R.string.tab_ring));
        }

        // skinService lookups can return null. In that case, item title colors are left unset
        // below.
        downloadItems.clear();
        SkinService mSkinService = RouteNavigator.getService(SkinService.class);

        Context mContext = context;

        // skin drawable list
        ArrayList localDrawableList = new ArrayList<>();
        // Icons are added in the same order and under the matching conditions as the names above,
        // because the loop below assigns icon i to name i.
        if (CommonUtils2.getInstance().isPad()) {
            Drawable themeDrawable = getSymbolsIcon(getContext(), 1061679, R.drawable.local_item_theme_normal, "multicolor/default#100%");
            localDrawableList.add(themeDrawable);

            Drawable wallpaperDrawable = getSymbolsIcon(getContext(), 1060871, R.drawable.local_item_wallpaper_normal, "multicolor/default#100%");
            localDrawableList.add(wallpaperDrawable);

            Drawable fontDrawable = getSymbolsIcon(getContext(), 1061681, R.drawable.local_item_font_normal, "multicolor/default#100%");
            localDrawableList.add(fontDrawable);
            if (BusinessAbilityHelper.isSupportJoViOrBaiduSkinStandardVersion()) {
                Drawable inputDrawable = getSymbolsIcon(getContext(), 1061390, R.drawable.local_item_skin_normal, "multicolor/default#100%");
                localDrawableList.add(inputDrawable);
            }

        } else if (CommonUtils2.getInstance().isFold()) {
            Drawable wallpaperDrawable = getSymbolsIcon(getContext(), 1060871, R.drawable.local_item_wallpaper_normal, "multicolor/default#100%");
            localDrawableList.add(wallpaperDrawable);

            Drawable themeDrawable = getSymbolsIcon(getContext(), 1061679, R.drawable.local_item_theme_normal, "multicolor/default#100%");
            localDrawableList.add(themeDrawable);

            if (CommonUtils2.getInstance().isSupportWidget()) {
                Drawable widgetDrawable = getSymbolsIcon(getContext(), 1061680, R.drawable.local_item_little_widget, "multicolor/default#100%");
                localDrawableList.add(widgetDrawable);
            }

            Drawable fontDrawable = getSymbolsIcon(getContext(), 1061681, R.drawable.local_item_font_normal, "multicolor/default#100%");
            localDrawableList.add(fontDrawable);

            if (CommonUtils2.getInstance().isSupportIcons()) {
                Drawable iconsDrawable = getSymbolsIcon(getContext(), 1061322, R.drawable.local_item_icons_normal, "palette/#ffffa629_#99ffa629_black#100%");
                localDrawableList.add(iconsDrawable);
            }

            Drawable ringDrawable = getSymbolsIcon(getContext(), 1060892, R.drawable.local_item_ring_normal, "palette/#99ff852e_#ffff852e_default#100%");
            localDrawableList.add(ringDrawable);

            if (NightPearlUtils.isSmartAodSupportedForScreen() && NightPearlUtils.isLcdScreenSupported()) {
                Drawable aodDrawable = getSymbolsIcon(getContext(), 1061409, R.drawable.local_item_clock_normal, "palette/white#100%_default#100%_#ff2ECF82");
                localDrawableList.add(aodDrawable);
            }

            if (BusinessAbilityHelper.isSupportSkin(ThemeApp.getInstance())) {
                Drawable inputDrawable = getSymbolsIcon(getContext(), 1061390, R.drawable.local_item_skin_normal, "multicolor/default#100%");
                localDrawableList.add(inputDrawable);
            }

            Drawable unlockDrawable = getSymbolsIcon(getContext(), 1061682, R.drawable.local_item_unlock_normal, "multicolor/default#100%");
            localDrawableList.add(unlockDrawable);

        } else {
            // On a device that is neither pad nor fold, the icon source depends on whether a whole
            // theme is in use. If one is, font symbols or resources are used directly. If not, the
            // skin service's drawables are used.
            SkinService skinService = RouteNavigator.getService(SkinService.class);
            if (ThemeUtils.isWholeThemeUsed()) {
                mContext.getResources();
                Drawable themeDrawable = getSymbolsIcon(getContext(), 1061679, R.drawable.local_item_theme_normal, "multicolor/default#100%");
                localDrawableList.add(themeDrawable);

                if (CommonUtils2.getInstance().isSupportWidget()) {
                    Drawable widgetDrawable = getSymbolsIcon(getContext(), 1061680, R.drawable.local_item_little_widget, "multicolor/default#100%");
                    localDrawableList.add(widgetDrawable);
                }

                Drawable wallpaperDrawable = getSymbolsIcon(getContext(), 1060871, R.drawable.local_item_wallpaper_normal, "multicolor/default#100%");
                localDrawableList.add(wallpaperDrawable);

                Drawable fontDrawable = getSymbolsIcon(getContext(), 1061681, R.drawable.local_item_font_normal, "multicolor/default#100%");
                localDrawableList.add(fontDrawable);

                if (CommonUtils2.getInstance().isSupportIcons()) {
                    Drawable iconsDrawable = getSymbolsIcon(getContext(), 1061322, R.drawable.local_item_icons_normal, "palette/#ffffa629_#99ffa629_black#100%");
                    localDrawableList.add(iconsDrawable);
                }

                Drawable unlockDrawable = getSymbolsIcon(getContext(), 1061682, R.drawable.local_item_unlock_normal, "multicolor/default#100%");
                localDrawableList.add(unlockDrawable);

                if(NightPearlUtils.isThirdPartyClockSupported()) {
                    Drawable aodDrawable = getSymbolsIcon(getContext(), 1061409, R.drawable.local_item_clock_normal, "palette/white#100%_default#100%_#ff2ECF82");
                    localDrawableList.add(aodDrawable);
                }

                if (BusinessAbilityHelper.isSupportSolbeDor()) {
                    Drawable aodDrawable = getSymbolsIcon(getContext(), 1062100, R.drawable.ic_video_sound_n, "palette/white#100%_default#100%_#ffff852e");
                    localDrawableList.add(aodDrawable);
                }

                if (BusinessAbilityHelper.isSupportJoViOrBaiduSkinStandardVersion()) {
                    Drawable inputDrawable = getSymbolsIcon(getContext(), 1061390, R.drawable.local_item_skin_normal, "multicolor/default#100%");
                    localDrawableList.add(inputDrawable);
                }

                Drawable ringDrawable = getSymbolsIcon(getContext(), 1060892, R.drawable.local_item_ring_normal, "palette/#99ff852e_#ffff852e_default#100%");
                localDrawableList.add(ringDrawable);
            } else if (skinService != null) {
                Drawable themeDrawable = skinService.getDrawable(R.drawable.local_item_theme_normal, false);
                localDrawableList.add(themeDrawable == null ? getSymbolsIcon(getContext(), 1061679, R.drawable.local_item_theme_normal, "multicolor/default#100%") : themeDrawable);

                if (CommonUtils2.getInstance().isSupportWidget()) {
                    Drawable widgetDrawable = skinService.getDrawable(R.drawable.local_item_little_widget, false);
                    localDrawableList.add(widgetDrawable == null ? getSymbolsIcon(getContext(), 1061680, R.drawable.local_item_little_widget, "multicolor/default#100%") : widgetDrawable);
                }

                Drawable wallpaperDrawable = skinService.getDrawable(R.drawable.local_item_wallpaper_normal, false);
                localDrawableList.add(wallpaperDrawable == null ? getSymbolsIcon(getContext(), 1060871, R.drawable.local_item_wallpaper_normal, "multicolor/default#100%") : wallpaperDrawable);

                Drawable fontDrawable = skinService.getDrawable(R.drawable.local_item_font_normal, false);
                localDrawableList.add(fontDrawable == null ? getSymbolsIcon(getContext(), 1061681, R.drawable.local_item_font_normal, "multicolor/default#100%") : fontDrawable);

                if (CommonUtils2.getInstance().isSupportIcons()) {
                    Drawable iconsDrawable = skinService.getDrawable(R.drawable.local_item_icons_normal, false);
                    localDrawableList.add(iconsDrawable == null ? getSymbolsIcon(getContext(), 1061322, R.drawable.local_item_icons_normal, "palette/#ffffa629_#99ffa629_black#100%") : iconsDrawable);
                }

                Drawable unlockDrawable = skinService.getDrawable(R.drawable.local_item_unlock_normal, false);
                localDrawableList.add(unlockDrawable == null ? getSymbolsIcon(getContext(), 1061682, R.drawable.local_item_unlock_normal, "multicolor/default#100%") : unlockDrawable);

                if(NightPearlUtils.isThirdPartyClockSupported()) {
                    Drawable aodDrawable = skinService.getDrawable(R.drawable.local_item_clock_normal, false);
                    localDrawableList.add(aodDrawable == null ? getSymbolsIcon(getContext(), 1061409, R.drawable.local_item_clock_normal, "palette/white#100%_default#100%_#ff2ECF82") : aodDrawable);
                }

                if (BusinessAbilityHelper.isSupportSolbeDor()) {
                    Drawable videoRingDrawable = skinService.getDrawable(R.drawable.ic_video_sound_n, false);
                    localDrawableList.add(videoRingDrawable == null ? getSymbolsIcon(getContext(), 1062100, R.drawable.ic_video_sound_n, "palette/white#100%_default#100%_#ffff852e") : videoRingDrawable);
                }

                if (BusinessAbilityHelper.isSupportJoViOrBaiduSkinStandardVersion()) {
                    Drawable inputDrawable = skinService.getDrawable(R.drawable.local_item_skin_normal, false);
                    localDrawableList.add(inputDrawable == null ? getSymbolsIcon(getContext(), 1061390, R.drawable.local_item_skin_normal, "multicolor/default#100%") : inputDrawable);
                }

                Drawable ringDrawable = skinService.getDrawable(R.drawable.local_item_ring_normal, false);
                localDrawableList.add(ringDrawable == null ? getSymbolsIcon(getContext(), 1060892, R.drawable.local_item_ring_normal, "palette/#99ff852e_#ffff852e_default#100%") : ringDrawable);
            }
        }
        // Loops over name indexes rather than a separate counter, so a skipped name does not shift
        // the icons. For example, if name 2 were empty, icon 2 would go unused and name 3 would
        // still get icon 3.
        for (int i = 0; i < itemNames.size(); i++) {
            MyLocalAndDownload item = new MyLocalAndDownload();
            // Names resolved to an empty string produce no item, so the returned list can be
            // shorter than itemNames.
            if (((String) itemNames.get(i)).equals("")) {
                continue;
            }
            item.setName((String) itemNames.get(i));
            // When there are fewer icons than names, the extra names reuse the first icon. For
            // example, 10 names with 9 icons give the tenth entry icon 0.
            if (!localDrawableList.isEmpty()) {
                item.setIcon(i < localDrawableList.size() ? (Drawable) localDrawableList.get(i) : (Drawable) localDrawableList.get(0));
            }
            item.setType(1);

            // The title color depends on the style. The non-default style uses the 90 list title
            // color, and the default style uses the black color from the skin service.
            if (mSkinService != null) {
                if (displayStyle != DEFAULT_DISPLAY_FLAG) {
                    item.setTitleColor(mSkinService.getColor(R.color.local_list_item_title_color90));
                } else {
                    item.setTitleColor(mSkinService.getColor(R.color.vivo_black));
                }
            }

            // Resource types are chosen by comparing the display name with localized strings. A
            // name matching none of them keeps the default resource type and is still added to the
            // list.
            if (TextUtils.equals((CharSequence) itemNames.get(i), ThemeApp.getInstance().getResources().getString(R.string.tab_theme))) {
                item.setResType(new int[]{1});
                item.setUnicode(1061679);
            } else if (TextUtils.equals((CharSequence) itemNames.get(i), ThemeApp.getInstance().getResources().getString(R.string.tab_kit))) {
                item.setResType(new int[]{16});
                item.setUnicode(1061680);
            } else if (TextUtils.equals((CharSequence) itemNames.get(i), ThemeApp.getInstance().getResources().getString(R.string.wallpaper))) {
                // Wallpaper carries three types. Only the first, 9, is read by itemOnClick for
                // reporting and routing.
                item.setResType(new int[]{9, 2, 13});
                item.setUnicode(1060871);
            } else if (TextUtils.equals((CharSequence) itemNames.get(i), ThemeApp.getInstance().getResources().getString(R.string.tab_font))) {
                item.setResType(new int[]{4});
                item.setUnicode(1061681);
            } else if (TextUtils.equals((CharSequence) itemNames.get(i), ThemeApp.getInstance().getResources().getString(R.string.icon))) {
                item.setResType(new int[]{18});
                item.setUnicode(1061322);
            } else if (TextUtils.equals((CharSequence) itemNames.get(i), ThemeApp.getInstance().getResources().getString(R.string.title_setting_unlock))) {
                item.setResType(new int[]{5});
                item.setUnicode(1061682);
            } else if(TextUtils.equals((CharSequence) itemNames.get(i), ThemeApp.getInstance().getResources().getString(R.string.screen_off_style))){
                item.setResType(new int[] {7});
                item.setUnicode(1061409);
            } else if(TextUtils.equals((CharSequence) itemNames.get(i), ThemeApp.getInstance().getResources().getString(R.string.tab_video_ring_tone))){
                item.setResType(new int[] {14});
                item.setUnicode(1062100);
            } else if (TextUtils.equals((CharSequence) itemNames.get(i), ThemeApp.getInstance().getResources().getString(R.string.tab_input_skin))) {
                // The input-skin type is asked from the business helper at build time. Whether the
                // fold type-12 branch in itemOnClick applies depends on what it returns.
                item.setResType(new int[]{BusinessAbilityHelper.getCurrentHighPrioritySyriBex()});
                item.setUnicode(1061390);
            } else if (TextUtils.equals((CharSequence) itemNames.get(i), ThemeApp.getInstance().getResources().getString(R.string.tab_ring))) {
                item.setResType(new int[]{6});
                item.setUnicode(1060892);
            }
            downloadItems.add(item);
        }

        // Returns the shared downloadItems instance, not a copy.
        return downloadItems;
    }

    /**
     * Computes a horizontal offset for a tip under the last entry. It assumes four columns per
     * row, with the last index 6, 7 or 8 falling in columns 0, 1 or 2 of the second row. Any other
     * count returns 0. The method also rebuilds the whole item list as a side effect.
     */
    public int getShowSkinTips() {
        int finalOffset = 0;
        // The index of the last item, taken from a fresh rebuild. For example, 8 items give index
        // 7.
        int showSkinItemIndex = getLocalDownloadItems().size() - 1;
        // This is 0 before the RecyclerView has been laid out. All offsets then come out as 0
        // minus the margin.
        int width = localDownloadRecycler.getWidth();

        switch (showSkinItemIndex) {
            case 6:
                // Aims at the centre of the last item's column, minus margin_15. For a width of
                // 1000, a quarter is 250. Index 6 gives 125, index 7 gives 375, and index 8 gives
                // 625, each minus the margin. Integer division truncates, so a width of 1002 gives
                // the same values.
                finalOffset = ((width / 4) / 2) - getResources().getDimensionPixelSize(R.dimen.margin_15);
                break;
            case 7:
                finalOffset = ((width / 4) + (width / 4 / 2)) - getResources().getDimensionPixelSize(R.dimen.margin_15);
                break;
            case 8:
                finalOffset = ((width / 4) * 2 + (width / 4 / 2)) - getResources().getDimensionPixelSize(R.dimen.margin_15);
                break;
        }
        return finalOffset;
    }

    /**
     * Builds the child views once the XML inflation of this layout has finished. Only after this
     * are titleView and localDownloadRecycler non-null, and getLocalDownloadItems and
     * getShowSkinTips need both.
     */
    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflates without a parent and then attaches the result with addView. The inflated root
        // is added as a direct child of this RelativeLayout.
        View resultView = inflater.inflate(R.layout.local_and_download_layout, null);
        Context mContext = context;

        titleView = resultView.findViewById(R.id.tv_title_local_and_download);
        // Applies the typeface helper to the title with the value 65.
        TypefaceUtils.setTypeface(titleView, 65);
        titleView.setContentDescription(mContext.getResources().getString(R.string.local_and_download));
        // Sets the accessibility node info for the title with a single-space argument. The spoken
        // label comes from the content description set just above.
        AccessibilityUtils2.setInitializeAccessibilityNodeInfo(titleView, " ");
        localDownloadRecycler = resultView.findViewById(R.id.local_download_recycler_layout);
        // Fold devices get their own title padding (margin_14 on the left and top, margin_16 on
        // the right, margin_10 on the bottom) and a dimen_8 top padding on the list.
        if (CommonUtils2.getInstance().isFold()) {
            int localSpace = mContext.getResources().getDimensionPixelOffset(R.dimen.margin_14);
            titleView.setPadding(localSpace, localSpace,
                    mContext.getResources().getDimensionPixelOffset(R.dimen.margin_16),
                    mContext.getResources().getDimensionPixelOffset(R.dimen.margin_10));
            VViewUtils.setPaddingTop(localDownloadRecycler, mContext.getResources().getDimensionPixelOffset(R.dimen.dimen_8));
        }
        // The list gets a rounded, stroked background only when the saved online switch is on.
        // Otherwise its background is cleared.
        boolean isOnlineStatus = SharedPrefUtils.getOnlineSwitchState();
        if (isOnlineStatus) {
            ThemeIconUtils.setViewRoundCornerStrokeBackground(localDownloadRecycler, mContext.getResources().getDimensionPixelOffset(R.dimen.margin_10), 4);
        } else {
            localDownloadRecycler.setBackground(null);
        }

        ThemeUtils.setViewRequestSendAccessibility(localDownloadRecycler);

        // 每行4个；非折叠屏且字体等级不低于6时每行3个
        int spanCount = CommonUtils2.getInstance().isFold() || (FontSizeUtils.getCurFontLevel(mContext) < FONT_LEVEL_6) ? 4 : 3;

        // The column count from the line above is baked into the manager here. A later font-size
        // change does not update it unless this view is inflated again.
        localDownloadAdapter = new DownloadGridLayoutManager(mContext, spanCount);
        addView(resultView);

        // Posts the follow-up task with code 23 and this layout. It runs on the UI thread after
        // this method returns, so it sees titleView, localDownloadRecycler and the layout manager
        // already assigned.
        resultView.post(new CropTaskRunnable(23, LocalDownloadLayout.this));
    }

}
