package app.tips;

import android.content.res.Resources;
import android.view.View;

import app.display.util.MiscUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.tipspopupwindow.R;
import com.torviria.widget.tipspopupwindow.VTipsContainer;

/**
 * Applies the theme colors of each system color mode to the views of a {@link VTipsContainer}.
 */
public final class TipsColorApplier implements VThemeIconUtils.ISystemColorRom14 {

    public final VTipsContainer container;

    public TipsColorApplier(VTipsContainer container) {
        this.container = container;
    }

    /**
     * Day-mode dynamic colors. Set colors textBtnColor, backgroundColor and tipTextColor win over the tonal palette, and because
     * Resources.ID_NULL is 0, a color value of 0 counts as unset and falls back to the palette. In
     * help style the fill is neutral 10, the tip text is neutral 90, and button text is primary 80.
     */
    @Override
    public final void setMyDynamicColor() {
        VLogUtils.d("VTipsContainer", "setMyDynamicColor");
        VTipsContainer c = container;
        // Any tipType other than 0 or 1, including -1, takes the default branch here.
        switch (c.tipType) {
            case 0: // help style
                int colorSurface = VThemeIconUtils.getMyDynamicColorByType(c.context, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_10);
                int colorOnSurface = VThemeIconUtils.getMyDynamicColorByType(c.context, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_90);
                int colorPrimary = VThemeIconUtils.getMyDynamicColorByType(c.context, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_80);
                // backgroundColor is used for both fill and stroke, so the outline matches the fill. Without backgroundColor,
                // the stroke comes from the help stroke resource rather than the palette.
                if (c.backgroundColor != Resources.ID_NULL) {
                    c.tipsLayout.setBackgroundColor(c.backgroundColor);
                    c.tipsLayout.setStrokeColor(c.backgroundColor);
                } else {
                    c.tipsLayout.setBackgroundColor(colorSurface);
                    c.tipsLayout.setStrokeColor(c.context.getResources().getColor(R.color.torviria_vtipspopupwindow_help_stroke_color_rom_14_0));
                }
                if (c.textBtnColor != Resources.ID_NULL) {
                    // viewWrap and each of its views are checked separately because any of them may be
                    // absent. A missing view is skipped and the rest are still colored.
                    if (c.viewWrap != null && c.viewWrap.mainButton != null) {
                        c.viewWrap.mainButton.setTextColor(c.textBtnColor);
                    }
                    if (c.viewWrap != null && c.viewWrap.secondaryButton != null) {
                        c.viewWrap.secondaryButton.setTextColor(c.textBtnColor);
                    }
                } else {
                    if (c.viewWrap != null && c.viewWrap.mainButton != null) {
                        c.viewWrap.mainButton.setTextColor(colorPrimary);
                    }
                    if (c.viewWrap != null && c.viewWrap.secondaryButton != null) {
                        c.viewWrap.secondaryButton.setTextColor(colorPrimary);
                    }
                }
                if (c.tipTextColor != Resources.ID_NULL) {
                    if (c.viewWrap != null && c.viewWrap.text != null) {
                        c.viewWrap.text.setTextColor(c.tipTextColor);
                    }
                } else {
                    if (c.viewWrap != null && c.viewWrap.text != null) {
                        c.viewWrap.text.setTextColor(colorOnSurface);
                    }
                }

                // The icon is replaced only when tipIcon is set. Otherwise closeButton keeps whatever drawable it
                // already has.
                if (c.tipIcon != null) {
                    if (c.viewWrap != null && c.viewWrap.closeButton != null) {
                        c.viewWrap.closeButton.setImageDrawable(c.tipIcon);
                    }
                }
                break;
            case 1: // tool style
                c.tipsLayout.setBackgroundColor(c.context.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0));
                // When VTipsContainer.isAndroid14OrLater(c) is true, the stroke and the parent view get the tool
                // background too, so the edge blends into the fill.
                if (VTipsContainer.isAndroid14OrLater(c)) {
                    c.tipsLayout.setStrokeColor(c.context.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0));
                    // The cast requires the parent to be a View. Any other ViewParent would throw
                    // ClassCastException.
                    View parent = (View) c.getParent();
                    if (parent != null) {
                        parent.setBackgroundColor(c.context.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0));
                    }
                }
                if (c.viewWrap != null && c.viewWrap.text != null) {
                    if (c.tipTextColor != Resources.ID_NULL) {
                        c.viewWrap.text.setTextColor(c.tipTextColor);
                    } else {
                        c.viewWrap.text.setTextColor(c.context.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_text_color_rom14_0));
                    }
                }
                break;
            default:
                // Primary 40 goes on both fill and stroke. tipsLayout is null-checked only in this branch.
                int colorCustomDefault = VThemeIconUtils.getMyDynamicColorByType(c.context, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_40);
                if (c.tipsLayout != null) {
                    c.tipsLayout.setBackgroundColor(colorCustomDefault);
                    c.tipsLayout.setStrokeColor(colorCustomDefault);
                }
                break;
        }
    }

    /**
     * Night-mode dynamic colors. Help style uses the resource fill instead of a palette tone, and
     * primary 80 and neutral 90 for the texts, as in day mode.
     */
    @Override
    public final void setMyDynamicColorNightMode() {
        // The interface default runs first, so the container-specific colors below are applied
        // after anything it sets.
        VThemeIconUtils.ISystemColorRom14.super.setMyDynamicColorNightMode();
        VLogUtils.d("VTipsContainer", "setMyDynamicColor");
        VTipsContainer c = container;
        // This switch has no default branch. Only tipType of -1 gets custom colors, in the block after
        // it. Other values leave the views unchanged.
        switch (c.tipType) {
            case 0: // help style
                VThemeIconUtils.getMyDynamicColorByType(c.context, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_20);
                int colorOnSurface = VThemeIconUtils.getMyDynamicColorByType(c.context, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_90);
                int colorPrimary = VThemeIconUtils.getMyDynamicColorByType(c.context, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_80);
                if (c.backgroundColor != Resources.ID_NULL) {
                    c.tipsLayout.setBackgroundColor(c.backgroundColor);
                    c.tipsLayout.setStrokeColor(c.backgroundColor);
                } else {
                    c.tipsLayout.setBackgroundColor(c.context.getResources().getColor(R.color.torviria_vtipspopupwindow_help_background_color_rom14_0));
                    c.tipsLayout.setStrokeColor(c.context.getResources().getColor(R.color.torviria_vtipspopupwindow_help_stroke_color_rom_14_0));
                }
                if (c.textBtnColor != Resources.ID_NULL) {
                    if (c.viewWrap != null && c.viewWrap.mainButton != null) {
                        c.viewWrap.mainButton.setTextColor(c.textBtnColor);
                    }
                    if (c.viewWrap != null && c.viewWrap.secondaryButton != null) {
                        c.viewWrap.secondaryButton.setTextColor(c.textBtnColor);
                    }
                } else {
                    if (c.viewWrap != null && c.viewWrap.mainButton != null) {
                        c.viewWrap.mainButton.setTextColor(colorPrimary);
                    }
                    if (c.viewWrap != null && c.viewWrap.secondaryButton != null) {
                        c.viewWrap.secondaryButton.setTextColor(colorPrimary);
                    }
                }
                if (c.tipTextColor != Resources.ID_NULL) {
                    if (c.viewWrap != null && c.viewWrap.text != null) {
                        c.viewWrap.text.setTextColor(c.tipTextColor);
                    }
                } else {
                    if (c.viewWrap != null && c.viewWrap.text != null) {
                        c.viewWrap.text.setTextColor(colorOnSurface);
                    }
                }

                if (c.tipIcon != null) {
                    if (c.viewWrap != null && c.viewWrap.closeButton != null) {
                        c.viewWrap.closeButton.setImageDrawable(c.tipIcon);
                    }
                }
                break;
            case 1: // tool style
                c.tipsLayout.setBackgroundColor(c.context.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0));
                if (VTipsContainer.isAndroid14OrLater(c)) {
                    c.tipsLayout.setStrokeColor(c.context.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0));
                    View parent = (View) c.getParent();
                    if (parent != null) {
                        parent.setBackgroundColor(c.context.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0));
                    }
                }
                if (c.viewWrap != null && c.viewWrap.text != null) {
                    if (c.tipTextColor != Resources.ID_NULL) {
                        c.viewWrap.text.setTextColor(c.tipTextColor);
                    } else {
                        c.viewWrap.text.setTextColor(c.context.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_text_color_rom14_0));
                    }
                }
                break;
        }
        // At night -1 swaps the day tones: primary 80 for fill and stroke and primary 20 for the tip
        // text, where day mode uses primary 40 for the fill. A set tipTextColor still overrides the text
        // color.
        if (c.tipType == -1) {
            int colorCustomNight = VThemeIconUtils.getMyDynamicColorByType(c.context, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_80);
            int colorCustomOnSurfaceNight = VThemeIconUtils.getMyDynamicColorByType(c.context, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_20);
            if (c.tipsLayout != null) {
                c.tipsLayout.setBackgroundColor(colorCustomNight);
                c.tipsLayout.setStrokeColor(colorCustomNight);
            }
            if (c.viewWrap != null && c.viewWrap.text != null) {
                if (c.tipTextColor != Resources.ID_NULL) {
                    c.viewWrap.text.setTextColor(c.tipTextColor);
                } else {
                    c.viewWrap.text.setTextColor(colorCustomOnSurfaceNight);
                }
            }
        }
    }

    /**
     * colors must have at least 7 entries because index 6 is read. A shorter array throws
     * ArrayIndexOutOfBoundsException before any view is touched.
     */
    @Override
    public final void setSystemColorByDayModeRom14(int[] colors) {
        int color1 = colors[6];
        int color2 = colors[2];
        VTipsContainer c = container;
        // Only tipType of 0 and 1 are handled, and other values leave the views as they were. Unlike the
        // dynamic modes, textBtnColor and tipTextColor are not consulted here. button text always derives from
        // colors[2], and tool text always comes from the resource.
        switch (c.tipType) {
            case 0: // help style
                if (c.tipsLayout != null) {
                    if (c.backgroundColor != Resources.ID_NULL) {
                        c.tipsLayout.setBackgroundColor(c.backgroundColor);
                        c.tipsLayout.setStrokeColor(c.backgroundColor);
                    } else {
                        c.tipsLayout.setBackgroundColor(c.context.getResources().getColor(R.color.torviria_vtipspopupwindow_help_background_color_rom14_0));
                        c.tipsLayout.setStrokeColor(c.context.getResources().getColor(R.color.torviria_vtipspopupwindow_help_stroke_color_rom_14_0));
                    }
                    // The stroke ends up as the help stroke resource even when backgroundColor is set, because
                    // this call comes after the backgroundColor branch.
                    c.tipsLayout.setStrokeColor(c.context.getResources().getColor(R.color.torviria_vtipspopupwindow_help_stroke_color_rom_14_0));
                }

                if (c.viewWrap != null && c.viewWrap.mainButton != null) {
                    c.viewWrap.mainButton.setTextColor(VThemeIconUtils.overlayColorWhite(color2));
                }
                if (c.viewWrap != null && c.viewWrap.secondaryButton != null) {
                    c.viewWrap.secondaryButton.setTextColor(VThemeIconUtils.overlayColorWhite(color2));
                }
                break;
            case 1: // tool style
                c.tipsLayout.setBackgroundColor(c.context.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0));
                if (VTipsContainer.isAndroid14OrLater(c)) {
                    c.tipsLayout.setStrokeColor(c.context.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0));
                    View parent = (View) c.getParent();
                    if (parent != null) {
                        parent.setBackgroundColor(c.context.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0));
                    }
                }
                if (c.viewWrap != null && c.viewWrap.text != null) {
                    c.viewWrap.text.setTextColor(c.context.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_text_color_rom14_0));
                }
                if (c.viewWrap != null && c.viewWrap.closeButton != null) {
                    // The tool icon is reapplied in the system color modes. tipIcon is not used here.
                    MiscUtils.applyHelpOrToolIcon(c.context, c.viewWrap.closeButton, c.tipType);
                }
                break;
        }
    }

    /**
     * Same layout as day mode. colors needs at least 7 entries, and indexes 6, 2 and 1 are read.
     */
    @Override
    public final void setSystemColorNightModeRom14(int[] colors) {
        int color1 = colors[6];
        int color2 = colors[2];
        int color3 = colors[1];
        VTipsContainer c = container;
        // Only tipType of 0 and 1 are handled, and other values leave the views unchanged.
        switch (c.tipType) {
            case 0: // help style
                if (c.tipsLayout != null) {
                    if (c.backgroundColor != Resources.ID_NULL) {
                        c.tipsLayout.setBackgroundColor(c.backgroundColor);
                        c.tipsLayout.setStrokeColor(c.backgroundColor);
                    } else {
                        c.tipsLayout.setBackgroundColor(c.context.getResources().getColor(R.color.torviria_vtipspopupwindow_help_background_color_rom14_0));
                        c.tipsLayout.setStrokeColor(c.context.getResources().getColor(R.color.torviria_vtipspopupwindow_help_stroke_color_rom_14_0));
                    }
                    c.tipsLayout.setStrokeColor(c.context.getResources().getColor(R.color.torviria_vtipspopupwindow_help_stroke_color_rom_14_0));
                }

                if (c.viewWrap != null && c.viewWrap.mainButton != null) {
                    c.viewWrap.mainButton.setTextColor(VThemeIconUtils.overlayColorWhite(color2));
                }
                if (c.viewWrap != null && c.viewWrap.secondaryButton != null) {
                    c.viewWrap.secondaryButton.setTextColor(VThemeIconUtils.overlayColorWhite(color2));
                }
                break;
            case 1: // tool style
                c.tipsLayout.setBackgroundColor(c.context.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0));
                if (VTipsContainer.isAndroid14OrLater(c)) {
                    c.tipsLayout.setStrokeColor(c.context.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0));
                    View parent = (View) c.getParent();
                    if (parent != null) {
                        parent.setBackgroundColor(c.context.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0));
                    }
                }
                if (c.viewWrap != null && c.viewWrap.text != null) {
                    c.viewWrap.text.setTextColor(c.context.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_text_color_rom14_0));
                }
                if (c.viewWrap != null && c.viewWrap.closeButton != null) {
                    MiscUtils.applyHelpOrToolIcon(c.context, c.viewWrap.closeButton, c.tipType);
                }
                break;
        }
    }

    /**
     * Colors for system versions up to 13. button text takes the first available of textBtnColor, the system
     * primary color (13 and above with system color mode on), or the help button resource.
     */
    @Override
    public final void setSystemColorRom13AndLess(float originOSVersion) {
        VTipsContainer c = container;
        // Only tipType of 0 and 1 are handled, and other values leave the views unchanged.
        switch (c.tipType) {
            case 0: // help style
                if (c.backgroundColor != Resources.ID_NULL) {
                    c.tipsLayout.setBackgroundColor(c.backgroundColor);
                    c.tipsLayout.setStrokeColor(c.backgroundColor);
                } else {
                    c.tipsLayout.setBackgroundColor(c.context.getResources().getColor(R.color.torviria_vtipspopupwindow_help_background_color_rom14_0));
                    c.tipsLayout.setStrokeColor(c.context.getResources().getColor(R.color.torviria_vtipspopupwindow_help_stroke_color_rom_14_0));
                }
                if (c.textBtnColor != Resources.ID_NULL) {
                    if (c.viewWrap != null && c.viewWrap.mainButton != null) {
                        c.viewWrap.mainButton.setTextColor(c.textBtnColor);
                    }
                    if (c.viewWrap != null && c.viewWrap.secondaryButton != null) {
                        c.viewWrap.secondaryButton.setTextColor(c.textBtnColor);
                    }
                } else {
                    if (c.viewWrap != null && c.viewWrap.mainButton != null) {
                        // The resource color is set first, so it stays in place when the system
                        // color is off or unavailable.
                        c.viewWrap.mainButton.setTextColor(c.context.getResources().getColor(R.color.torviria_vtipspopupwindow_help_btn_color_rom14_0));
                    }
                    if (c.viewWrap != null && c.viewWrap.secondaryButton != null) {
                        c.viewWrap.secondaryButton.setTextColor(c.context.getResources().getColor(R.color.torviria_vtipspopupwindow_help_btn_color_rom14_0));
                    }
                    // For example, version 12.5 skips the system color and keeps the resource
                    // color, while 13.0 checks system color mode.
                    if (originOSVersion >= 13) {
                        boolean isSystemColorModeOpen = VThemeIconUtils.isSystemColorModeEnable();
                        int systemPrimaryColor = VThemeIconUtils.getSystemPrimaryColor();
                        if (isSystemColorModeOpen) {
                            // -1 is treated as "no system color". Since -1 is also opaque white
                            // (0xFFFFFFFF), a white system primary is never applied.
                            if (systemPrimaryColor != -1) {
                                if (c.viewWrap != null && c.viewWrap.mainButton != null) {
                                    c.viewWrap.mainButton.setTextColor(systemPrimaryColor);
                                }
                                if (c.viewWrap != null && c.viewWrap.secondaryButton != null) {
                                    c.viewWrap.secondaryButton.setTextColor(systemPrimaryColor);
                                }
                            }
                        }
                    }
                }
                break;
            case 1: // tool style
                c.tipsLayout.setBackgroundColor(c.context.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0));
                if (VTipsContainer.isAndroid14OrLater(c)) {
                    c.tipsLayout.setStrokeColor(c.context.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0));
                    View parent = (View) c.getParent();
                    if (parent != null) {
                        parent.setBackgroundColor(c.context.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0));
                    }
                }
                if (c.viewWrap != null && c.viewWrap.text != null) {
                    c.viewWrap.text.setTextColor(c.context.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_text_color_rom14_0));
                }
                if (c.viewWrap != null && c.viewWrap.closeButton != null) {
                    MiscUtils.applyHelpOrToolIcon(c.context, c.viewWrap.closeButton, c.tipType);
                }
                break;
        }
    }

    /**
     * Fallback colors when no system color mode applies. Unlike the dynamic modes, an unset tipTextColor
     * leaves the tip text untouched in help style, and an unset tipIcon leaves the icon untouched.
     */
    @Override
    public final void setViewDefaultColor() {
        VTipsContainer c = container;
        // Only tipType of 0 and 1 are handled, and other values leave the views unchanged.
        switch (c.tipType) {
            case 0: // help style
                if (c.backgroundColor != Resources.ID_NULL) {
                    c.tipsLayout.setBackgroundColor(c.backgroundColor);
                    c.tipsLayout.setStrokeColor(c.backgroundColor);
                } else {
                    c.tipsLayout.setBackgroundColor(c.context.getResources().getColor(R.color.torviria_vtipspopupwindow_help_background_color_rom14_0));
                    c.tipsLayout.setStrokeColor(c.context.getResources().getColor(R.color.torviria_vtipspopupwindow_help_stroke_color_rom_14_0));
                }
                if (c.textBtnColor != Resources.ID_NULL) {
                    if (c.viewWrap != null && c.viewWrap.mainButton != null) {
                        c.viewWrap.mainButton.setTextColor(c.textBtnColor);
                    }
                    if (c.viewWrap != null && c.viewWrap.secondaryButton != null) {
                        c.viewWrap.secondaryButton.setTextColor(c.textBtnColor);
                    }
                } else {
                    int colorResId = c.context.getResources().getColor(R.color.torviria_vtipspopupwindow_help_btn_color_rom14_0);
                    if (c.viewWrap != null && c.viewWrap.mainButton != null) {
                        c.viewWrap.mainButton.setTextColor(colorResId);
                    }
                    if (c.viewWrap != null && c.viewWrap.secondaryButton != null) {
                        c.viewWrap.secondaryButton.setTextColor(colorResId);
                    }
                }
                if (c.tipTextColor != Resources.ID_NULL) {
                    if (c.viewWrap != null && c.viewWrap.text != null) {
                        c.viewWrap.text.setTextColor(c.tipTextColor);
                    }
                }
                if (c.tipIcon != null) {
                    if (c.viewWrap != null && c.viewWrap.closeButton != null) {
                        c.viewWrap.closeButton.setImageDrawable(c.tipIcon);
                    }
                }
                break;
            case 1: // tool style
                c.tipsLayout.setBackgroundColor(c.context.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0));
                if (VTipsContainer.isAndroid14OrLater(c)) {
                    c.tipsLayout.setStrokeColor(c.context.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0));
                    View parent = (View) c.getParent();
                    if (parent != null) {
                        parent.setBackgroundColor(c.context.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0));
                    }
                }
                // In tool style a set tipIcon takes precedence over the default help or tool icon. The
                // default icon is applied only when tipIcon is null.
                if (c.viewWrap != null && c.viewWrap.closeButton != null) {
                    if (c.tipIcon != null) {
                        c.viewWrap.closeButton.setImageDrawable(c.tipIcon);
                    } else {
                        MiscUtils.applyHelpOrToolIcon(c.context, c.viewWrap.closeButton, c.tipType);
                    }
                }
                // A set tipTextColor overrides the tool text resource color here, as in the dynamic modes.
                if (c.viewWrap != null && c.viewWrap.text != null) {
                    if (c.tipTextColor != Resources.ID_NULL) {
                        c.viewWrap.text.setTextColor(c.tipTextColor);
                    } else {
                        c.viewWrap.text.setTextColor(c.context.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_text_color_rom14_0));
                    }
                }
                break;
        }
    }
}
