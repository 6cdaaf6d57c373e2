/*
 * Recomputes a BaseButtonHelper's stroke, fill and text colours when VThemeIconUtils reports
 * system colours through the ISystemColorRom14 callbacks. The day and night callbacks each branch
 * three ways. A selection button (animType 5) has its selected and default state colours resolved
 * and applied through initStateButton. A drawType 4 button mostly retints its fill. Any other
 * button takes a theme colour as its stroke and derives fill and text by comparing the configured
 * colours with fixed references. The older-system callback uses a single primary colour,
 * setViewDefaultColor restores the configured colours, and the two dynamic-colour callbacks only
 * log.
 */
package ui.button;

import android.graphics.Color;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.button.R;

public final class SystemColorRomListener implements VThemeIconUtils.ISystemColorRom14 {
    public final BaseButtonHelper view;

    public SystemColorRomListener(BaseButtonHelper object, int mode) {
        this.view = object;
    }

    @Override
    public final void setMyDynamicColor() {
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("vbutton_6.1.0.2", "setMyDynamicColor");
        }
    }

    @Override
    public final void setMyDynamicColorNightMode() {
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("vbutton_6.1.0.2", "setMyDynamicColorNightMode");
        }
    }

    @Override
    public final void setSystemColorByDayModeRom14(int[] colors) {
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("vbutton_6.1.0.2", "setSystemColorByDayModeRom14");
        }
        // State colours are resolved first and then copied into fillColor and textColor for the
        // current state, so initStateButton draws the matching pair.
        if (view.animType == 5) {
            view.stateSelectedColor = view.resolveSystemFillColor(view.stateSelectedFillColor, colors);
            view.stateDefaultColor = view.resolveSystemFillColor(view.stateDefaultFillColor, colors);
            view.stateSelectedTextColor = view.resolveStateFillColor(view.selectedTextColor, view.stateSelectedTextColor, colors);
            view.stateDefaultTextColor = view.resolveStateFillColor(view.defaultTextColor, view.stateDefaultTextColor, colors);
            if (view.isStateSelected()) {
                view.fillColor = view.stateSelectedColor;
                view.textColor = view.stateSelectedTextColor;
            } else {
                view.fillColor = view.stateDefaultColor;
                view.textColor = view.stateDefaultTextColor;
            }
            view.initStateButton();
        } else if (view.drawType == 4) {
            // Here the fill always follows colors[2]; the text changes only in the case tested
            // below.
            view.fillColor = colors[2];
            // Color.rgb drops the alpha, so a text colour of 0x80000000 counts as black; when this
            // branch is taken, colors must hold at least ten entries because index 9 is read.
            if (!view.isDownloadTextStatusEnabled() && VThemeIconUtils.isBlackSystemColor(colors) && Color.rgb(Color.red(view.textColorValue), Color.green(view.textColorValue), Color.blue(view.textColorValue)) == Color.parseColor("#000000")) {
                view.strokeColor = colors[9];
                view.textColor = view.strokeColor;
                // Title and subtitle get the same colour; the subtitle may be absent.
                BaseButtonHelper.applyTextColor(view.textColor, view.titleView);
                if (view.subTitleView != null) {
                    BaseButtonHelper.applyTextColor(view.textColor, view.subTitleView);
                }
            }
        } else {
            view.strokeColor = colors[2];
            // A fill whose RGB is white stays white; any other fill takes colors[2] before the
            // checks below may replace it.
            if (Color.rgb(Color.red(view.fillColor), Color.green(view.fillColor), Color.blue(view.fillColor)) != Color.parseColor("#ffffff")) {
                view.fillColor = colors[2];
            }
            // In order: a fully transparent configured fill keeps the button unfilled, and the
            // gray resource keeps the gray. A translucent fill that is not the stroke resource,
            // with followColorAlpha on, becomes colors[2] passed to withAlphaPercent with 10. Any
            // other fill keeps the result of the step above.
            if (Color.alpha(view.displayFillColor) == 0) {
                view.fillColor = view.displayFillColor;
            } else if (view.displayFillColor == view.resourceContext.getResources().getColor(R.color.torviria_button_fill_gray_color_rom13_0)) {
                view.fillColor = view.displayFillColor;
            } else if (view.displayFillColor != view.resourceContext.getResources().getColor(R.color.torviria_button_stroke_color_rom13_0) && Color.alpha(view.displayFillColor) != 255 && view.followColorAlpha) {
                view.fillColor = BaseButtonHelper.withAlphaPercent(view.fillColor = colors[2], 10);
            }
            // On the gray fill the text goes back to its configured colour. Otherwise, a text
            // colour whose RGB is not white, #333333 or black is treated as custom and follows the
            // stroke, and those three neutral colours are left as they are.
            if (view.displayFillColor == view.resourceContext.getResources().getColor(R.color.torviria_button_fill_gray_color_rom13_0)) {
                view.textColor = view.textColorValue;
            } else if (Color.rgb(Color.red(view.textColorValue), Color.green(view.textColorValue), Color.blue(view.textColorValue)) != Color.parseColor("#ffffff") && Color.rgb(Color.red(view.textColorValue), Color.green(view.textColorValue), Color.blue(view.textColorValue)) != Color.parseColor("#333333") && Color.rgb(Color.red(view.textColorValue), Color.green(view.textColorValue), Color.blue(view.textColorValue)) != Color.parseColor("#000000")) {
                BaseButtonHelper.applyTextColor(view.strokeColor, view.titleView);
                view.textColor = view.strokeColor;
            }
        }
    }

    @Override
    public final void setSystemColorNightModeRom14(int[] colors) {
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("vbutton_6.1.0.2", "setSystemColorNightModeRom14");
        }
        if (view.animType == 5) {
            // Fill colours are resolved before text colours because resolveStateSystemTextColor takes the
            // resolved fill as input.
            view.stateSelectedColor = view.resolveSystemTextColor(view.stateSelectedFillColor, colors);
            view.stateDefaultColor = view.resolveSystemTextColor(view.stateDefaultFillColor, colors);
            view.stateSelectedTextColor = view.resolveStateSystemTextColor(view.selectedTextColor, view.stateSelectedTextColor, view.stateSelectedColor, colors);
            view.stateDefaultTextColor = view.resolveStateSystemTextColor(view.defaultTextColor, view.stateDefaultTextColor, view.stateDefaultColor, colors);
            if (view.isStateSelected()) {
                view.fillColor = view.stateSelectedColor;
                view.textColor = view.stateSelectedTextColor;
            } else {
                view.fillColor = view.stateDefaultColor;
                view.textColor = view.stateDefaultTextColor;
            }
            view.initStateButton();
        } else if (view.drawType == 4) {
            // Black system colours use colors[1] directly; otherwise colors[2] goes through
            // overlayColorWhite.
            if (VThemeIconUtils.isBlackSystemColor(colors)) {
                view.fillColor = colors[1];
            } else {
                view.fillColor = VThemeIconUtils.overlayColorWhite(colors[2]);
            }
            // This mirrors the day rule: white configured text with black system colours switches
            // title and subtitle to colors[8], so in that case the array needs at least nine
            // entries.
            if (!view.isDownloadTextStatusEnabled() && VThemeIconUtils.isBlackSystemColor(colors) && Color.rgb(Color.red(view.textColorValue), Color.green(view.textColorValue), Color.blue(view.textColorValue)) == Color.parseColor("#ffffff")) {
                view.strokeColor = colors[8];
                view.textColor = view.strokeColor;
                BaseButtonHelper.applyTextColor(view.textColor, view.titleView);
                if (view.subTitleView != null) {
                    BaseButtonHelper.applyTextColor(view.textColor, view.subTitleView);
                }
            }
        } else {
            // The stroke uses the same choice between colors[1] and overlayColorWhite as the
            // drawType 4 fill.
            if (VThemeIconUtils.isBlackSystemColor(colors)) {
                view.strokeColor = colors[1];
            } else {
                view.strokeColor = VThemeIconUtils.overlayColorWhite(colors[2]);
            }
            // Unlike the day callback, this test reads displayFillColor and not the current
            // fillColor, so a white configured fill keeps whatever fill is current.
            if (Color.rgb(Color.red(view.displayFillColor), Color.green(view.displayFillColor), Color.blue(view.displayFillColor)) != Color.parseColor("#ffffff")) {
                if (VThemeIconUtils.isBlackSystemColor(colors)) {
                    view.fillColor = colors[1];
                } else {
                    view.fillColor = VThemeIconUtils.overlayColorWhite(colors[2]);
                }
            }
            // A transparent or gray configured fill replaces the colour chosen above.
            if (Color.alpha(view.displayFillColor) == 0) {
                view.fillColor = view.displayFillColor;
            } else if (view.displayFillColor == view.resourceContext.getResources().getColor(R.color.torviria_button_fill_gray_color_rom13_0)) {
                view.fillColor = view.displayFillColor;
            } else if (view.displayFillColor != view.resourceContext.getResources().getColor(R.color.torviria_button_stroke_color_rom13_0) && view.displayFillColor != VThemeIconUtils.changeToNightModeColor(view.resourceContext.getResources().getColor(R.color.torviria_button_stroke_color_rom13_0)) && view.displayFillColor != VThemeIconUtils.changeToNightModeColor(Color.parseColor("#579CF8")) && Color.alpha(view.displayFillColor) != 255 && view.followColorAlpha) {
                // This is reached only for a translucent fill with followColorAlpha on that is not
                // the stroke resource, its night-mode conversion, or the night-mode conversion of
                // #579CF8. Black system colours give colors[1] with 30 and other colours give
                // colors[2] with 20, each passed to withAlphaPercent.
                if (VThemeIconUtils.isBlackSystemColor(colors)) {
                    view.fillColor = BaseButtonHelper.withAlphaPercent(view.fillColor = colors[1], 30);
                } else {
                    view.fillColor = BaseButtonHelper.withAlphaPercent(view.fillColor = colors[2], 20);
                }
            }
            if (view.displayFillColor == view.resourceContext.getResources().getColor(R.color.torviria_button_fill_gray_color_rom13_0)) {
                view.textColor = view.textColorValue;
            } else if (Color.rgb(Color.red(view.textColorValue), Color.green(view.textColorValue), Color.blue(view.textColorValue)) != Color.parseColor("#ffffff") && Color.rgb(Color.red(view.textColorValue), Color.green(view.textColorValue), Color.blue(view.textColorValue)) != Color.parseColor("#333333") && Color.rgb(Color.red(view.textColorValue), Color.green(view.textColorValue), Color.blue(view.textColorValue)) != Color.parseColor("#000000")) {
                BaseButtonHelper.applyTextColor(view.strokeColor, view.titleView);
                view.textColor = view.strokeColor;
            } else if (Color.rgb(Color.red(view.textColorValue), Color.green(view.textColorValue), Color.blue(view.textColorValue)) != Color.parseColor("#ffffff") || Color.rgb(Color.red(view.fillColor), Color.green(view.fillColor), Color.blue(view.fillColor)) != Color.parseColor("#ffffff") || Color.rgb(Color.red(view.textColorValue), Color.green(view.textColorValue), Color.blue(view.textColorValue)) == Color.parseColor("#000000") || !VThemeIconUtils.isBlackSystemColor(colors)) {
                // The test above fails only when the text RGB and the current fill RGB are both
                // white and the system colours are black; in every other neutral case the
                // configured text colour is kept.
                view.textColor = view.textColorValue;
            } else {
                // Example: white text on a white fill under black system colours reaches here, and
                // both textColor and the title turn black.
                BaseButtonHelper.applyTextColor(view.textColor = Color.parseColor("#000000"), view.titleView);
            }
        }
    }

    @Override
    public final void setSystemColorRom13AndLess(float rom13EventColor) {
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("vbutton_6.1.0.2", "setSystemColorRom13AndLess");
        }
        int themeColor = VThemeIconUtils.getSystemPrimaryColor();
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("vbutton_6.1.0.2", "updateColorRom13 color=" + Integer.toHexString(themeColor));
        }
        // When the primary colour is -1, nothing is recoloured, but initStateButton below still
        // runs.
        if (themeColor != -1) {
            if (view.animType == 5) {
                // This uses the same state-first order as the day callback, but each resolver
                // receives the single primary colour.
                view.stateSelectedColor = view.resolveStrokeColor(themeColor, view.stateSelectedFillColor, view.stateSelectedColor);
                view.stateDefaultColor = view.resolveStrokeColor(themeColor, view.stateDefaultFillColor, view.stateDefaultColor);
                view.stateSelectedTextColor = view.resolveStateTextColor(themeColor, view.selectedTextColor, view.stateSelectedTextColor);
                view.stateDefaultTextColor = view.resolveStateTextColor(themeColor, view.defaultTextColor, view.stateDefaultTextColor);
                if (view.isStateSelected()) {
                    view.fillColor = view.stateSelectedColor;
                    view.textColor = view.stateSelectedTextColor;
                } else {
                    view.fillColor = view.stateDefaultColor;
                    view.textColor = view.stateDefaultTextColor;
                }
                view.initStateButton();
            } else {
                view.strokeColor = themeColor;
                // Transparent and gray configured fills leave fillColor unchanged. For other
                // fills, a translucent non-stroke fill with followColorAlpha on gets the primary
                // colour passed to withAlphaPercent with 10; otherwise a fill whose RGB is not
                // white becomes the primary colour.
                if (Color.alpha(view.displayFillColor) != 0 && view.displayFillColor != view.resourceContext.getResources().getColor(R.color.torviria_button_fill_gray_color_rom13_0)) {
                    if (view.displayFillColor != view.resourceContext.getResources().getColor(R.color.torviria_button_stroke_color_rom13_0) && Color.alpha(view.displayFillColor) != 255 && view.followColorAlpha) {
                        view.fillColor = BaseButtonHelper.withAlphaPercent(themeColor, 10);
                    } else if (Color.rgb(Color.red(view.fillColor), Color.green(view.fillColor), Color.blue(view.fillColor)) != Color.parseColor("#ffffff")) {
                        view.fillColor = themeColor;
                    }
                }
                // As in the other callbacks, a text colour whose RGB is not white, #333333 or
                // black follows the stroke.
                if (Color.rgb(Color.red(view.textColorValue), Color.green(view.textColorValue), Color.blue(view.textColorValue)) != Color.parseColor("#ffffff") && Color.rgb(Color.red(view.textColorValue), Color.green(view.textColorValue), Color.blue(view.textColorValue)) != Color.parseColor("#333333") && Color.rgb(Color.red(view.textColorValue), Color.green(view.textColorValue), Color.blue(view.textColorValue)) != Color.parseColor("#000000") && view.animType != 5) {
                    BaseButtonHelper.applyTextColor(view.strokeColor, view.titleView);
                    view.textColor = view.strokeColor;
                }
            }
        }
        // This runs on every path, including when the primary colour is -1.
        view.initStateButton();
    }

    @Override
    public final void setViewDefaultColor() {
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("vbutton_6.1.0.2", "setViewDefaultColor");
        }
        // The cast requires the helper to be a ButtonVariantView; for any other BaseButtonHelper
        // it throws ClassCastException.
        BaseButtonHelper view = (ButtonVariantView) this.view;
        // Restores stroke, fill and text from the configured values, which undoes any system
        // colour applied by the callbacks above.
        view.strokeColor = view.strokeColor1;
        view.fillColor = view.displayFillColor;
        view.updateTextColor(view.textColorValue);
        if (view.subTitleView != null) {
            // The subtitle colour is read before initSubTitleView and written back after it, so
            // the value held before the call is the one applied.
            int subTextColor = view.subTextColor;
            view.initSubTitleView();
            view.subTextColor = subTextColor;
            if (view.subTitleView != null) {
                view.subTitleView.setTextColor(subTextColor);
            }
        }
        if (view.animType == 5) {
            // Selection buttons get their state colours reset from the configured ones before
            // initStateButton redraws them.
            view.stateDefaultTextColor = view.defaultTextColor;
            view.stateSelectedTextColor = view.selectedTextColor;
            view.stateDefaultColor = view.stateDefaultFillColor;
            view.stateSelectedColor = view.stateSelectedFillColor;
            view.initStateButton();
        }
    }
}
