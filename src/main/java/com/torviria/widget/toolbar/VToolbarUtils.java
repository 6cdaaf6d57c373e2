/*
 * Static helpers for the toolbar in two groups: lookups that find menu items and their views, and
 * selectors that choose a dimension, colour or typeface from the ROM version, a ResponsiveState
 * and a style. Menu lookups go from a VToolbar to its first VToolbarInternal child, then to that
 * view's first VActionMenuViewInternal child. Each child of that menu view is matched to its
 * ToolbarMenuItem through a view tag. The romMerge selectors mostly return resource IDs rather
 * than pixel values, so callers resolve them against a Context. Several of them branch on
 * RomVersionUtils.getRomVersion() instead of the androidVersion they are passed.
 */
package com.torviria.widget.toolbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.VActionMenuViewInternal;
import androidx.appcompat.widget.VToolbarInternal;
import app.toolbar.internal.ToolbarMenuItem;

import app.dalletec.ThemeUtils2;
import app.dalletec.ResourceHelper;
import app.dalletec.RomVersionUtils;
import app.dalletec.TextWeightUtils;
import app.dalletec.ThemeIconUtils2;

import java.util.ArrayList;
import java.util.List;

import app.responsive.ResponsiveState;

@SuppressLint("RestrictedApi")
public class VToolbarUtils {
    private static int getMenuTextColorForBlueMode(Context context, boolean isTitleHighLight) {
        // When highlighted, looks up the cached "window_Title_Color_light" colour id in the vivo
        // package, lets ThemeUtils2 pick it or the named default, and resolves it through
        // ResourceHelper.getColorSafe; otherwise it takes the current theme colour from
        // ThemeIconUtils2.
        return isTitleHighLight ? ResourceHelper.getColorSafe(context, ThemeUtils2.getVivoColorOrDefault(context, ThemeUtils2.getCachedResourceId(context, "window_Title_Color_light", "color", "vivo"), true, "title_btn_text_defualt_normal_light")) : ThemeIconUtils2.getThemeColor(context);
    }

    @SuppressLint("RestrictedApi")
    @Nullable
    public static ToolbarMenuItem getMenuItemImpl(@NonNull VToolbar vToolbar, int menuItemId) {
        // Returns null when the toolbar has no VToolbarInternal child or that child holds no menu
        // view, so callers can pass the result straight to getViewFromMenuItemImpl.
        VActionMenuViewInternal vActionMenuViewInternal = getActionMenuView(vToolbar);
        if (vActionMenuViewInternal != null) {
            return getMenuItemImpl(vActionMenuViewInternal, menuItemId);
        }
        return null;
    }

    @Nullable
    public static View getMenuItemView(@NonNull VToolbar toolbar, int menuItemId) {
        return getViewFromMenuItemImpl(getMenuItemImpl(toolbar, menuItemId));
    }

    @Nullable
    public static View getMenuItemView(@NonNull VActionMenuViewInternal vActionMenuViewInternal, int menuItemId) {
        return getViewFromMenuItemImpl(getMenuItemImpl(vActionMenuViewInternal, menuItemId));
    }

    @Nullable
    private static View getViewFromMenuItemImpl(ToolbarMenuItem menuItemImpl) {
        if (null == menuItemImpl) {
            return null;
        }
        // A menu item's own menuItemView wins; the action view is only the fallback, so an item
        // with both yields menuItemView.
        View customActionView = menuItemImpl.menuItemView;
        if (customActionView != null) return customActionView;

        return menuItemImpl.getActionView();
    }

    @SuppressLint("RestrictedApi")
    @Nullable
    private static VActionMenuViewInternal getActionMenuView(VToolbar vToolbar) {
        VToolbarInternal vToolbarInternal = null;
        VActionMenuViewInternal menuViewInternal = null;
        // The search goes only one level deep at each step and stops at the first match, so a
        // second VToolbarInternal or menu view is never seen.
        for (int i = 0; i < vToolbar.getChildCount(); i++) {
            if (vToolbar.getChildAt(i) instanceof VToolbarInternal) {
                vToolbarInternal = (VToolbarInternal) vToolbar.getChildAt(i);
                break;
            }
        }
        if (vToolbarInternal == null) {
            return null;
        }
        for (int j = 0; j < vToolbarInternal.getChildCount(); j++) {
            if (vToolbarInternal.getChildAt(j) instanceof VActionMenuViewInternal) {
                menuViewInternal = (VActionMenuViewInternal) vToolbarInternal.getChildAt(j);
                break;
            }
        }
        return menuViewInternal;
    }

    public static List<ToolbarMenuItem> getCurrentMenuItems(VActionMenuViewInternal vActionMenuViewInternal) {
        List<ToolbarMenuItem> result = new ArrayList<>();
        // Keeps child order and drops children that carry no ToolbarMenuItem tag, so the list can
        // be shorter than getChildCount().
        for (int i = 0; i < vActionMenuViewInternal.getChildCount(); i++) {
            ToolbarMenuItem menuItemImpl = getMenuItemImpl(vActionMenuViewInternal.getChildAt(i));
            if (menuItemImpl != null) {
                result.add(menuItemImpl);
            }
        }
        return result;
    }

    /** The menu items laid out before the given one, in child order; empty when it is no child of the menu. */
    public static List<ToolbarMenuItem> getLeftMenuList(VActionMenuViewInternal vActionMenuViewInternal, ToolbarMenuItem item) {
        List<ToolbarMenuItem> result = new ArrayList<>();
        // indexOfChild gives -1 when the item's display view is not a child, so the loop never
        // runs. At index 3, children 0 to 2 are scanned and untagged ones are skipped.
        int index = vActionMenuViewInternal.indexOfChild(item.getDisplayView());
        for (int i = 0; i < index; i++) {
            ToolbarMenuItem menuItemImpl = getMenuItemImpl(vActionMenuViewInternal.getChildAt(i));
            if (menuItemImpl != null) {
                result.add(menuItemImpl);
            }
        }
        return result;
    }

    /**
     * The built-in description of a built-in menu item id. The built-in icon set is not in this
     * build (VToolbarDefaultIconBaseUtils maps no code), so no id has one: null.
     */
    public static String getMenuItemDefaultContentDees(Context context, int itemId) {
        return null;
    }

    @SuppressLint("RestrictedApi")
    @Nullable
    public static ToolbarMenuItem getMenuItemImpl(VActionMenuViewInternal vActionMenuViewInternal, int menuItemId) {
        ToolbarMenuItem menuItemImpl = null;
        // Returns the first tagged child whose item id matches, in child order. A duplicate id
        // later in the menu is never returned, and null means no child matched.
        for (int i = 0; i < vActionMenuViewInternal.getChildCount(); i++) {
            menuItemImpl = getMenuItemImpl(vActionMenuViewInternal.getChildAt(i));
            if (menuItemImpl != null && menuItemImpl.getItemId() == menuItemId) {
                return menuItemImpl;
            }
        }
        return null;
    }

    @SuppressLint("RestrictedApi")
    public static ToolbarMenuItem getMenuItemImpl(View view) {
        if (view == null) return null;
        // Items are found only through this tag key, so a menu view that was never tagged under it
        // yields null here and is skipped by every lookup above.
        final Object viewTag = view.getTag(R.id.torviria_vtoolbar_tagkey_vmenuItemview_itemdata_rom14_0);
        if (viewTag instanceof ToolbarMenuItem) {
            return (ToolbarMenuItem) viewTag;
        }
        return null;
    }

    @DimenRes
    static public int romMergeTitleHeightDimenResId(float androidVersion, int callerType, ResponsiveState responsiveState) {
        // deviceState 2 takes precedence over any version. Otherwise the checks run from the
        // highest version down: 12.5 picks the rom12 height, and 11.5 picks the first-level height
        // only for callerType 1 and the second-level height for any other caller.
        if (responsiveState.deviceState == 2) {
            return R.dimen.torviria_vtoolbar_padtablet_default_height_rom14_0;
        }
        if (androidVersion >= 13.0f) {
            return R.dimen.torviria_vtoolbar_default_height_rom13_5;
        } else if (androidVersion >= 12.0d) {
            return R.dimen.torviria_vtoolbar_default_height_rom12;
        } else if (androidVersion >= 11.0f) {
            return callerType == 1 ? R.dimen.torviria_vtoolbar_default_height_level_first_rom11_0 : R.dimen.torviria_vtoolbar_default_height_level_second_rom11_0;
        } else if (androidVersion >= 9.0d) {
            return R.dimen.torviria_vtoolbar_default_height_rom9;
        } else {
            return R.dimen.torviria_vtoolbar_default_height_rom4_5;
        }
    }


    static public int[] romMergePaddingStartEndResId_VToolBar(float androidVersion, ResponsiveState responsiveState) {
        // Holds two dimension resource IDs, the start padding at index 0 and the end padding at
        // index 1; the caller still has to convert them to pixels.
        int[] paddingStartEnd = new int[2];
        if (responsiveState.deviceState == 2) {
            paddingStartEnd[0] = R.dimen.torviria_vtoolbar_padtablet_padding_start_rom13_5;
            paddingStartEnd[1] = R.dimen.torviria_vtoolbar_padtablet_padding_end_rom13_5;
        } else {
            paddingStartEnd[0] = R.dimen.torviria_vtoolbar_padding_start_rom13_5;
            paddingStartEnd[1] = R.dimen.torviria_vtoolbar_padding_end_rom13_5;
        }
        return paddingStartEnd;
    }

    static public int romMergeMarginStartResId_VToolBarMenuItem(float androidVersion, ResponsiveState responsiveState, boolean isLandStyle) {
        // The padtablet margin wins even when isLandStyle is set.
        if (responsiveState.deviceState == 2) {
            return R.dimen.torviria_vtoolbar_padtablet_menu_item_margin_rom13_5;
        }
        if (isLandStyle) {
            return R.dimen.torviria_vtoolbar_landstyle_menu_item_margin_rom13_5;
        }
        return R.dimen.torviria_vtoolbar_menu_item_margin_rom13_5;
    }

    static public boolean romMergeTitleCenter(float androidVersion, int callerType, boolean isSubTitleVisible) {
        if (callerType == 1) {
            // For callerType 1 the title is centred only up to version 4.5.
            return !(androidVersion > 4.5f);
        }
        // For other callers, a visible subtitle always turns centring off. The remaining test
        // reduces to versions below 11 or from 13 up to but not including 14. For example, 10.0
        // and 13.8 centre, while 12.0 and 14.0 do not.
        return !isSubTitleVisible && !(androidVersion >= 14.0f) && (androidVersion <= 13.5f && androidVersion >= 13f || !(11.0 <= androidVersion) || !(androidVersion < 13.0f));
    }

    static public int romMergeTitleMarginStartEnd(float androidVersion) {
        // Returns plain ints, not resource IDs. For example, 2.8 gives 48, while 2.0 falls through
        // to the final 54.
        if (androidVersion >= 11.0f) {
            return 55;
        } else if (androidVersion >= 3.0d) {
            return 54;
        } else if (androidVersion >= 2.6d) {
            return 48;
        }
        return 54;
    }

    static public boolean romMergeTitleHighLight(float androidVersion, int callerType) {
        if (callerType == 1) {
            // For callerType 1, only versions from 13 to 13.5 highlight. Other callers also
            // highlight at 14 and above, so 13.8 highlights for neither.
            return !(androidVersion >= 14.0f) && androidVersion <= 13.5f && androidVersion >= 13f;
        }
        return androidVersion >= 14.0f || androidVersion <= 13.5f && androidVersion >= 13f;
    }

    static public int romMergeTextColorValue_VToolBarMenuItem(Context context, float androidVersion, boolean colorful, ResponsiveState responsiveState, @ColorRes int textColorDefaultId) {
        // A null state skips every branch and returns the default colour. Then deviceState 2, or a
        // version of exactly 14.0, uses the highlight or theme colour chosen by colorful. A
        // version of 14.5 is not equal to 14.0, so it gets the default.
        if (responsiveState == null) {
            return ResourceHelper.getColorSafe(context, textColorDefaultId);
        }
        if (responsiveState.deviceState == 2) {
            return getMenuTextColorForBlueMode(context, colorful);
        }
        if (androidVersion == 14.0f) {
            return getMenuTextColorForBlueMode(context, colorful);
        }
        return ResourceHelper.getColorSafe(context, textColorDefaultId);
    }

    static public int romMergeTextSizeResId_SecondTitle(float androidVersion, boolean isContainSubTitle, boolean isLandStyle) {
        float romVersion = RomVersionUtils.getRomVersion();
        // Land style is checked first. On either path, only ROM 14 and above pick a separate size
        // when a subtitle is shown.
        if (isLandStyle) {
            if (romVersion >= 14.0f) {
                return isContainSubTitle ? R.dimen.torviria_vtoolbar_landstyle_second_title_textSize_with_subtitle_rom14_0 : R.dimen.torviria_vtoolbar_landstyle_second_title_textSize_rom14_0;
            } else {
                return R.dimen.torviria_vtoolbar_landstyle_second_title_textSize_rom13_5;
            }
        }
        if (romVersion >= 14.0f) {
            return isContainSubTitle ? R.dimen.torviria_vtoolbar_second_title_text_size_with_subtitle_rom14_0 : R.dimen.torviria_vtoolbar_second_title_text_size_rom14_0;
        } else {
            return R.dimen.torviria_vtoolbar_second_title_text_size_rom13_5;
        }
    }


    static public int romMergeTextSizeResId_SecondSubTitle(float androidVersion, boolean isLandStyle) {
        if (isLandStyle) {
            return R.dimen.torviria_vtoolbar_landstyle_second_subtitle_textSize_rom13_5;
        } else {
            return R.dimen.torviria_vtoolbar_subtitle_text_size_rom13_5;
        }
    }

    static public int romMergeTextSizeResId_FirstTitle(float androidVersion) {
        if (RomVersionUtils.getRomVersion() >= 14.0f) {
            return R.dimen.torviria_vtoolbar_first_title_text_size_rom14_0;
        } else {
            return R.dimen.torviria_vtoolbar_first_title_text_size_rom13_5;
        }
    }

    static public void romMergeTextWeight_FirstTitle(TextView textView, float androidVersion) {
        // Without the linked fallback font, the title is set to DEFAULT_BOLD and no version is
        // checked.
        if (!TextWeightUtils.isFallbackFontLinked()) {
            textView.setTypeface(Typeface.DEFAULT_BOLD);
            return;
        }
        Typeface typeface = null;
        double romVersion = RomVersionUtils.getRomVersion();
        // From ROM 14, the weight is applied to the view's current typeface and setTypeface is not
        // called here.
        if (romVersion >= 14.0) {
            TextWeightUtils.applyWeight(textView, 70);
        } else if (romVersion >= 13.0) {
            if (ResourceHelper.isChineseLocale(textView.getContext())) {
                // On ROM 13 to below 14, Chinese locales load a typeface from the system font
                // file. Any null result from the branches below becomes DEFAULT_BOLD before it is
                // set.
                typeface = TextWeightUtils.createTypeface("system/fonts/HYLiLiangHeiJ.ttf", "");
            } else if (TextWeightUtils.isFallbackFontLinked() || TextWeightUtils.isQiHeiFontLinked()) {
                typeface = TextWeightUtils.getTypeface(75);
                if (typeface == null) {
                    typeface = Typeface.DEFAULT_BOLD;
                }
            } else {
                typeface = Typeface.DEFAULT_BOLD;
            }
            if (typeface == null) {
                typeface = Typeface.DEFAULT_BOLD;
            }
            textView.setTypeface(typeface);
        } else {
            textView.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    static public void romMergeTextWeight_SecondTitle(TextView textView, float androidVersion) {
        double romVersion = RomVersionUtils.getRomVersion();
        // From ROM 14 a weight is applied to the view; below that, TextWeightUtils sets a typeface
        // for weight 75.
        if (romVersion >= 14.0) {
            TextWeightUtils.applyWeight(textView, 60);
        } else {
            TextWeightUtils.applyTypeface(textView, 75);
        }
    }

    static public int romMergeTitleAndSubtitleOffset_FirstTitle(float androidVersion) {
        if (RomVersionUtils.getRomVersion() >= 14.0f) {
            return R.dimen.torviria_vtoolbar_first_title_and_subtitle_offset_rom14_0;
        } else {
            return R.dimen.torviria_vtoolbar_first_title_and_subtitle_offset_rom13_5;
        }
    }

    static public int romMergeTitleAndSubtitleOffset_SecondTitle(float androidVersion) {
        return R.dimen.torviria_vtoolbar_second_title_and_subtitle_offset_rom13_5;
    }

    public static void removeViewAccessibilityButton(View view) {
        if (view == null) {
            return;
        }
        // This replaces any delegate the view already had. It strips the click action and the
        // clickable flag only from the accessibility node, so touch clicks on the view itself are
        // unaffected.
        view.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
                info.setClickable(false);
            }
        });
    }

    public static void setPaddingRelative(View view, int start, int top, int end, int bottom) {
        if (view == null) return;
        int paddingStart = view.getPaddingStart();
        int paddingTop = view.getPaddingTop();
        int paddingEnd = view.getPaddingEnd();
        int paddingBottom = view.getPaddingBottom();
        // Returns early when all four values already match, so setPaddingRelative is reached only
        // on a real change. For example, a view at (16, 0, 16, 0) asked for (16, 0, 16, 0) is left
        // alone.
        if (start == paddingStart && top == paddingTop && end == paddingEnd && bottom == paddingBottom)
            return;
        view.setPaddingRelative(start, top, end, bottom);
    }

    /** Whether the toolbar lays the view out: it is the toolbar's own child and not GONE. */
    /** Menu item UI mode 0 shows the icon only. */
    public static boolean isUIModeIcon(int uiMode) {
        return uiMode == 0;
    }

    /** Menu item UI mode 4 shows the title only. */
    public static boolean isUIModeTxt(int uiMode) {
        return uiMode == 4;
    }

    public static boolean shouldLayout(VToolbarInternal toolbar, View view) {
        // Only a direct child counts; an INVISIBLE view still takes part in layout, while a GONE
        // one does not.
        return view != null && view.getParent() == toolbar && view.getVisibility() != View.GONE;
    }

    /** The smallest width and height of a menu item view, in pixels: a 48dp touch target. */
    public static int[] romMergeMenuItemView_MinWidthHeightPx(VToolbar toolbar, Context context) {
        // Adding 0.5 before the int cast rounds to the nearest pixel. At density 2.75, 48 × 2.75 =
        // 132 and 132.5 truncates to 132. Both entries are the same size.
        int size = (int) (48 * context.getResources().getDisplayMetrics().density + 0.5f);
        return new int[] {size, size};
    }

    public static int romMergeLogoViewWidthHeight(Context context, int value, ResponsiveState responsiveState) {
        // Any nonzero caller value, including a negative one, is returned unchanged; only 0 falls
        // back to the dimension resource.
        if (value != 0) {
            return value;
        }
        if (responsiveState.deviceState == 2) {
            return ResourceHelper.getDimensionPixelSafe(context, R.dimen.torviria_vtoolbar_padtablet_logo_widthheight_rom13_5);
        }
        return ResourceHelper.getDimensionPixelSafe(context, R.dimen.torviria_vtoolbar_logo_widthheight_rom13_5);
    }


    static public int romMergeBgColorResId(Context context, boolean hasBg, boolean systemFollowSwitch, boolean lightMode, int theme, ResponsiveState responsiveState) {
        if (!hasBg) return 0;
        // On deviceState 2 the result is a colour resource chosen by style. A style that matches
        // none of these four gives 0.
        if (responsiveState.deviceState == 2) {
            int id = 0;
            if (theme == R.style.Torviria_VToolBar_WhiteStyle_NoNight) {
                id = R.color.torviria_vtoolbar_padtablet_background_color_black_nonightrom13_5;
            } else if (theme == R.style.Torviria_VToolBar_WhiteStyle) {
                id = R.color.torviria_vtoolbar_padtablet_background_color_black_rom13_5;
            } else if (theme == R.style.Torviria_VToolBar_BlackStyle || theme == R.style.Torviria_VToolBar) {
                id = R.color.torviria_vtoolbar_padtablet_background_color_white_rom13_5;
            } else if (theme == R.style.Torviria_VToolBar_BlackStyle_NoNight) {
                id = R.color.torviria_vtoolbar_padtablet_background_color_white_nonight_rom13_5;
            }
            return id;
        }
        // On other devices the IDs are drawable resources looked up in the vivo package, so the
        // returned value may be a colour or a drawable ID depending on the branch.
        int bg_dark = ThemeUtils2.getCachedResourceId(context, "vigour_activity_title_bar_bg_light", "drawable", "vivo");
        int bg_light = ThemeUtils2.getCachedResourceId(context, "vigour_activity_title_bar_bg_dark", "drawable", "vivo");
        int colorId = 0;
        if (theme == R.style.Torviria_VToolBar_WhiteStyle_NoNight) {
            colorId = bg_light;
        } else if (theme == R.style.Torviria_VToolBar_WhiteStyle) {
            // WhiteStyle takes bg_light when following the system or when not in light mode.
            // BlackStyle and the base style take bg_light only when not following the system and
            // in light mode. The NoNight styles are fixed, and an unknown style returns 0.
            if (systemFollowSwitch || !lightMode) {
                colorId = bg_light;
            } else {
                colorId = bg_dark;
            }
        } else if (theme == R.style.Torviria_VToolBar_BlackStyle || theme == R.style.Torviria_VToolBar) {
            if (!systemFollowSwitch && lightMode) {
                colorId = bg_light;
            } else {
                colorId = bg_dark;
            }
        } else if (theme == R.style.Torviria_VToolBar_BlackStyle_NoNight) {
            colorId = bg_dark;
        }
        return colorId;
    }
}
