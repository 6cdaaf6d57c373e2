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
     * Day-mode dynamic colors. Set colors y, z and A win over the tonal palette, and because
     * Resources.ID_NULL is 0, a color value of 0 counts as unset and falls back to the palette. In
     * help style the fill is neutral 10, a's text is neutral 90, and b and c text is primary 80.
     */
    @Override
    public final void setMyDynamicColor() {
        VLogUtils.d("VTipsContainer", "setMyDynamicColor");
        VTipsContainer c = container;
        // Any x other than 0 or 1, including -1, takes the default branch here.
        switch (c.x) {
            case 0: // help style
                int colorSurface = VThemeIconUtils.getMyDynamicColorByType(c.r, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_10);
                int colorOnSurface = VThemeIconUtils.getMyDynamicColorByType(c.r, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_90);
                int colorPrimary = VThemeIconUtils.getMyDynamicColorByType(c.r, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_80);
                // z is used for both fill and stroke, so the outline matches the fill. Without z,
                // the stroke comes from the help stroke resource rather than the palette.
                if (c.z != Resources.ID_NULL) {
                    c.s.setBackgroundColor(c.z);
                    c.s.setStrokeColor(c.z);
                } else {
                    c.s.setBackgroundColor(colorSurface);
                    c.s.setStrokeColor(c.r.getResources().getColor(R.color.torviria_vtipspopupwindow_help_stroke_color_rom_14_0));
                }
                if (c.y != Resources.ID_NULL) {
                    // u and each of its views are checked separately because any of them may be
                    // absent. A missing view is skipped and the rest are still colored.
                    if (c.u != null && c.u.b != null) {
                        c.u.b.setTextColor(c.y);
                    }
                    if (c.u != null && c.u.c != null) {
                        c.u.c.setTextColor(c.y);
                    }
                } else {
                    if (c.u != null && c.u.b != null) {
                        c.u.b.setTextColor(colorPrimary);
                    }
                    if (c.u != null && c.u.c != null) {
                        c.u.c.setTextColor(colorPrimary);
                    }
                }
                if (c.A != Resources.ID_NULL) {
                    if (c.u != null && c.u.a != null) {
                        c.u.a.setTextColor(c.A);
                    }
                } else {
                    if (c.u != null && c.u.a != null) {
                        c.u.a.setTextColor(colorOnSurface);
                    }
                }

                // The icon is replaced only when B is set. Otherwise e keeps whatever drawable it
                // already has.
                if (c.B != null) {
                    if (c.u != null && c.u.e != null) {
                        c.u.e.setImageDrawable(c.B);
                    }
                }
                break;
            case 1: // tool style
                c.s.setBackgroundColor(c.r.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0));
                // When VTipsContainer.c() is true, the stroke and the parent view get the tool
                // background too, so the edge blends into the fill.
                if (VTipsContainer.c()) {
                    c.s.setStrokeColor(c.r.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0));
                    // The cast requires the parent to be a View. Any other ViewParent would throw
                    // ClassCastException.
                    View parent = (View) c.getParent();
                    if (parent != null) {
                        parent.setBackgroundColor(c.r.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0));
                    }
                }
                if (c.u != null && c.u.a != null) {
                    if (c.A != Resources.ID_NULL) {
                        c.u.a.setTextColor(c.A);
                    } else {
                        c.u.a.setTextColor(c.r.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_text_color_rom14_0));
                    }
                }
                break;
            default:
                // Primary 40 goes on both fill and stroke. s is null-checked only in this branch.
                int colorCustomDefault = VThemeIconUtils.getMyDynamicColorByType(c.r, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_40);
                if (c.s != null) {
                    c.s.setBackgroundColor(colorCustomDefault);
                    c.s.setStrokeColor(colorCustomDefault);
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
        // This switch has no default branch. Only x of -1 gets custom colors, in the block after
        // it. Other values leave the views unchanged.
        switch (c.x) {
            case 0: // help style
                VThemeIconUtils.getMyDynamicColorByType(c.r, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_20);
                int colorOnSurface = VThemeIconUtils.getMyDynamicColorByType(c.r, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_90);
                int colorPrimary = VThemeIconUtils.getMyDynamicColorByType(c.r, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_80);
                if (c.z != Resources.ID_NULL) {
                    c.s.setBackgroundColor(c.z);
                    c.s.setStrokeColor(c.z);
                } else {
                    c.s.setBackgroundColor(c.r.getResources().getColor(R.color.torviria_vtipspopupwindow_help_background_color_rom14_0));
                    c.s.setStrokeColor(c.r.getResources().getColor(R.color.torviria_vtipspopupwindow_help_stroke_color_rom_14_0));
                }
                if (c.y != Resources.ID_NULL) {
                    if (c.u != null && c.u.b != null) {
                        c.u.b.setTextColor(c.y);
                    }
                    if (c.u != null && c.u.c != null) {
                        c.u.c.setTextColor(c.y);
                    }
                } else {
                    if (c.u != null && c.u.b != null) {
                        c.u.b.setTextColor(colorPrimary);
                    }
                    if (c.u != null && c.u.c != null) {
                        c.u.c.setTextColor(colorPrimary);
                    }
                }
                if (c.A != Resources.ID_NULL) {
                    if (c.u != null && c.u.a != null) {
                        c.u.a.setTextColor(c.A);
                    }
                } else {
                    if (c.u != null && c.u.a != null) {
                        c.u.a.setTextColor(colorOnSurface);
                    }
                }

                if (c.B != null) {
                    if (c.u != null && c.u.e != null) {
                        c.u.e.setImageDrawable(c.B);
                    }
                }
                break;
            case 1: // tool style
                c.s.setBackgroundColor(c.r.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0));
                if (VTipsContainer.c()) {
                    c.s.setStrokeColor(c.r.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0));
                    View parent = (View) c.getParent();
                    if (parent != null) {
                        parent.setBackgroundColor(c.r.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0));
                    }
                }
                if (c.u != null && c.u.a != null) {
                    if (c.A != Resources.ID_NULL) {
                        c.u.a.setTextColor(c.A);
                    } else {
                        c.u.a.setTextColor(c.r.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_text_color_rom14_0));
                    }
                }
                break;
        }
        // At night -1 swaps the day tones: primary 80 for fill and stroke and primary 20 for a's
        // text, where day mode uses primary 40 for the fill. A set A still overrides the text
        // color.
        if (c.x == -1) {
            int colorCustomNight = VThemeIconUtils.getMyDynamicColorByType(c.r, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_80);
            int colorCustomOnSurfaceNight = VThemeIconUtils.getMyDynamicColorByType(c.r, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_20);
            if (c.s != null) {
                c.s.setBackgroundColor(colorCustomNight);
                c.s.setStrokeColor(colorCustomNight);
            }
            if (c.u != null && c.u.a != null) {
                if (c.A != Resources.ID_NULL) {
                    c.u.a.setTextColor(c.A);
                } else {
                    c.u.a.setTextColor(colorCustomOnSurfaceNight);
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
        // Only x of 0 and 1 are handled, and other values leave the views as they were. Unlike the
        // dynamic modes, y and A are not consulted here. b and c text always derives from
        // colors[2], and tool text always comes from the resource.
        switch (c.x) {
            case 0: // help style
                if (c.s != null) {
                    if (c.z != Resources.ID_NULL) {
                        c.s.setBackgroundColor(c.z);
                        c.s.setStrokeColor(c.z);
                    } else {
                        c.s.setBackgroundColor(c.r.getResources().getColor(R.color.torviria_vtipspopupwindow_help_background_color_rom14_0));
                        c.s.setStrokeColor(c.r.getResources().getColor(R.color.torviria_vtipspopupwindow_help_stroke_color_rom_14_0));
                    }
                    // The stroke ends up as the help stroke resource even when z is set, because
                    // this call comes after the z branch.
                    c.s.setStrokeColor(c.r.getResources().getColor(R.color.torviria_vtipspopupwindow_help_stroke_color_rom_14_0));
                }

                if (c.u != null && c.u.b != null) {
                    c.u.b.setTextColor(VThemeIconUtils.overlayColorWhite(color2));
                }
                if (c.u != null && c.u.c != null) {
                    c.u.c.setTextColor(VThemeIconUtils.overlayColorWhite(color2));
                }
                break;
            case 1: // tool style
                c.s.setBackgroundColor(c.r.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0));
                if (VTipsContainer.c()) {
                    c.s.setStrokeColor(c.r.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0));
                    View parent = (View) c.getParent();
                    if (parent != null) {
                        parent.setBackgroundColor(c.r.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0));
                    }
                }
                if (c.u != null && c.u.a != null) {
                    c.u.a.setTextColor(c.r.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_text_color_rom14_0));
                }
                if (c.u != null && c.u.e != null) {
                    // The tool icon is reapplied in the system color modes. B is not used here.
                    MiscUtils.applyHelpOrToolIcon(c.r, c.u.e, c.x);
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
        // Only x of 0 and 1 are handled, and other values leave the views unchanged.
        switch (c.x) {
            case 0: // help style
                if (c.s != null) {
                    if (c.z != Resources.ID_NULL) {
                        c.s.setBackgroundColor(c.z);
                        c.s.setStrokeColor(c.z);
                    } else {
                        c.s.setBackgroundColor(c.r.getResources().getColor(R.color.torviria_vtipspopupwindow_help_background_color_rom14_0));
                        c.s.setStrokeColor(c.r.getResources().getColor(R.color.torviria_vtipspopupwindow_help_stroke_color_rom_14_0));
                    }
                    c.s.setStrokeColor(c.r.getResources().getColor(R.color.torviria_vtipspopupwindow_help_stroke_color_rom_14_0));
                }

                if (c.u != null && c.u.b != null) {
                    c.u.b.setTextColor(VThemeIconUtils.overlayColorWhite(color2));
                }
                if (c.u != null && c.u.c != null) {
                    c.u.c.setTextColor(VThemeIconUtils.overlayColorWhite(color2));
                }
                break;
            case 1: // tool style
                c.s.setBackgroundColor(c.r.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0));
                if (VTipsContainer.c()) {
                    c.s.setStrokeColor(c.r.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0));
                    View parent = (View) c.getParent();
                    if (parent != null) {
                        parent.setBackgroundColor(c.r.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0));
                    }
                }
                if (c.u != null && c.u.a != null) {
                    c.u.a.setTextColor(c.r.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_text_color_rom14_0));
                }
                if (c.u != null && c.u.e != null) {
                    MiscUtils.applyHelpOrToolIcon(c.r, c.u.e, c.x);
                }
                break;
        }
    }

    /**
     * Colors for system versions up to 13. b and c text takes the first available of y, the system
     * primary color (13 and above with system color mode on), or the help button resource.
     */
    @Override
    public final void setSystemColorRom13AndLess(float originOSVersion) {
        VTipsContainer c = container;
        // Only x of 0 and 1 are handled, and other values leave the views unchanged.
        switch (c.x) {
            case 0: // help style
                if (c.z != Resources.ID_NULL) {
                    c.s.setBackgroundColor(c.z);
                    c.s.setStrokeColor(c.z);
                } else {
                    c.s.setBackgroundColor(c.r.getResources().getColor(R.color.torviria_vtipspopupwindow_help_background_color_rom14_0));
                    c.s.setStrokeColor(c.r.getResources().getColor(R.color.torviria_vtipspopupwindow_help_stroke_color_rom_14_0));
                }
                if (c.y != Resources.ID_NULL) {
                    if (c.u != null && c.u.b != null) {
                        c.u.b.setTextColor(c.y);
                    }
                    if (c.u != null && c.u.c != null) {
                        c.u.c.setTextColor(c.y);
                    }
                } else {
                    if (c.u != null && c.u.b != null) {
                        // The resource color is set first, so it stays in place when the system
                        // color is off or unavailable.
                        c.u.b.setTextColor(c.r.getResources().getColor(R.color.torviria_vtipspopupwindow_help_btn_color_rom14_0));
                    }
                    if (c.u != null && c.u.c != null) {
                        c.u.c.setTextColor(c.r.getResources().getColor(R.color.torviria_vtipspopupwindow_help_btn_color_rom14_0));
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
                                if (c.u != null && c.u.b != null) {
                                    c.u.b.setTextColor(systemPrimaryColor);
                                }
                                if (c.u != null && c.u.c != null) {
                                    c.u.c.setTextColor(systemPrimaryColor);
                                }
                            }
                        }
                    }
                }
                break;
            case 1: // tool style
                c.s.setBackgroundColor(c.r.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0));
                if (VTipsContainer.c()) {
                    c.s.setStrokeColor(c.r.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0));
                    View parent = (View) c.getParent();
                    if (parent != null) {
                        parent.setBackgroundColor(c.r.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0));
                    }
                }
                if (c.u != null && c.u.a != null) {
                    c.u.a.setTextColor(c.r.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_text_color_rom14_0));
                }
                if (c.u != null && c.u.e != null) {
                    MiscUtils.applyHelpOrToolIcon(c.r, c.u.e, c.x);
                }
                break;
        }
    }

    /**
     * Fallback colors when no system color mode applies. Unlike the dynamic modes, an unset A
     * leaves a's text untouched in help style, and an unset B leaves the icon untouched.
     */
    @Override
    public final void setViewDefaultColor() {
        VTipsContainer c = container;
        // Only x of 0 and 1 are handled, and other values leave the views unchanged.
        switch (c.x) {
            case 0: // help style
                if (c.z != Resources.ID_NULL) {
                    c.s.setBackgroundColor(c.z);
                    c.s.setStrokeColor(c.z);
                } else {
                    c.s.setBackgroundColor(c.r.getResources().getColor(R.color.torviria_vtipspopupwindow_help_background_color_rom14_0));
                    c.s.setStrokeColor(c.r.getResources().getColor(R.color.torviria_vtipspopupwindow_help_stroke_color_rom_14_0));
                }
                if (c.y != Resources.ID_NULL) {
                    if (c.u != null && c.u.b != null) {
                        c.u.b.setTextColor(c.y);
                    }
                    if (c.u != null && c.u.c != null) {
                        c.u.c.setTextColor(c.y);
                    }
                } else {
                    int colorResId = VTipsContainer.b(c);
                    if (c.u != null && c.u.b != null) {
                        c.u.b.setTextColor(colorResId);
                    }
                    if (c.u != null && c.u.c != null) {
                        c.u.c.setTextColor(colorResId);
                    }
                }
                if (c.A != Resources.ID_NULL) {
                    if (c.u != null && c.u.a != null) {
                        c.u.a.setTextColor(c.A);
                    }
                }
                if (c.B != null) {
                    if (c.u != null && c.u.e != null) {
                        c.u.e.setImageDrawable(c.B);
                    }
                }
                break;
            case 1: // tool style
                c.s.setBackgroundColor(c.r.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0));
                if (VTipsContainer.c()) {
                    c.s.setStrokeColor(c.r.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0));
                    View parent = (View) c.getParent();
                    if (parent != null) {
                        parent.setBackgroundColor(c.r.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0));
                    }
                }
                // In tool style a set B takes precedence over the default help or tool icon. The
                // default icon is applied only when B is null.
                if (c.u != null && c.u.e != null) {
                    if (c.B != null) {
                        c.u.e.setImageDrawable(c.B);
                    } else {
                        MiscUtils.applyHelpOrToolIcon(c.r, c.u.e, c.x);
                    }
                }
                // A set A overrides the tool text resource color here, as in the dynamic modes.
                if (c.u != null && c.u.a != null) {
                    if (c.A != Resources.ID_NULL) {
                        c.u.a.setTextColor(c.A);
                    } else {
                        c.u.a.setTextColor(c.r.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_text_color_rom14_0));
                    }
                }
                break;
        }
    }
}
