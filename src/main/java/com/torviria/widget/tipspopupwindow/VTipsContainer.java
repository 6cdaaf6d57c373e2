/*
 * A popup tip container that inflates a tip layout into itself and recolours and rounds it as a
 * help tip or a tool tip. Callers store the tip type, the text holder, the button colour and the
 * background colour through setters that only record values; setFollowSystemColor and
 * setFollowSystemRadius then read that shared state and paint the inner VTipsLayout, the holder's
 * views and this view's parent. So those setters must run before the colour and radius are
 * applied, and onConfigurationChanged applies both again whenever the configuration changes.
 */
package com.torviria.widget.tipspopupwindow;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import app.dalletec.ResourceHelper;
import app.dalletec.RomVersionUtils;
import app.dalletec.ThemeIconUtils2;

import java.util.Objects;

import app.lorvovio.TipsOutlineProvider;
import app.lorvovio.PopupTextHolder;

/**
 * The inner tip layout and content area are looked up once at construction, and every later colour
 * or radius change writes to them.
 */
public class VTipsContainer extends RelativeLayout {
    public VTipsLayout tipsLayout = null;
    public RelativeLayout tipsContent = null;
    /**
     * Remembered so that onConfigurationChanged can pass the same choice back to
     * setFollowSystemColor.
     */
    public boolean followSystemColor = true;
    /**
     * Remembered so that onConfigurationChanged and setMaxFilletLevel can pass the same choice
     * back to setFollowSystemRadius.
     */
    public boolean followSystemRadius = true;
    // -1: not set, 0: help tip, 1: tool tip
    public int tipType = -1;
    /**
     * A button text colour for help tips; 0 means none, and the colour callbacks then fall back to
     * the resource or system colour.
     */
    public int textBtnColor = 0;
    /** The highest system fillet level the corners follow (0 to 3). */
    public int maxFilletLevel = 3;
    /**
     * Set by the overridden setBackgroundColor; 0 means none, so help tips keep the resource
     * background and stroke.
     */
    public int backgroundColor = 0;
    public Context context;
    /**
     * Holds the text, buttons and close icon that the colour callbacks recolour; every use checks
     * it for null, so the container can be coloured before a holder is set.
     */
    public PopupTextHolder viewWrap;
    /** The tip text colour set by setTipTextColor; 0 when none is set. */
    public int tipTextColor = 0;
    /** A custom tip icon; null keeps the icon the layout gives. */
    public Drawable tipIcon;

    /**
     * Hands over to the three-argument constructor with a null attribute set and a zero style.
     */
    public VTipsContainer(Context context, AttributeSet attrs) {
        this(context, null, 0);
    }

    /**
     * Inflating with this as the root puts the layout inside this container, so the findViewById
     * calls below can find tips_root and tips_content straight afterwards.
     */
    public VTipsContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.torviria_tipspopupwindow_layout_rom13_5, this);
        tipsLayout = (VTipsLayout) findViewById(R.id.tips_root);
        tipsContent = (RelativeLayout) findViewById(R.id.tips_content);
    }

    /**
     * The answer depends only on the device SDK level (API 34 or higher); the container is only
     * checked, and a null one throws NullPointerException.
     */
    public static boolean isAndroid14OrLater(VTipsContainer container) {
        Objects.requireNonNull(container);
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE;
    }

    public VTipsLayout getVTips() {
        return this.tipsLayout;
    }

    public RelativeLayout getVTipsContent() {
        return this.tipsContent;
    }

    /**
     * Applies the radius first and then the colours, so a configuration change picks up the
     * current system fillet level and theme colours.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setFollowSystemRadius(followSystemRadius);
        setFollowSystemColor(followSystemColor);
    }

    /**
     * Overrides the View method so it only records the colour and does not paint this view; the
     * colour appears on the tip layout when a help tip is next coloured.
     */
    @Override
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    /**
     * Stores the flag and hands ThemeIconUtils2.applyThemeColor a callback with four branches, one
     * for each case it may call. In every branch tipType 0 colours the help tip and its buttons,
     * tipType 1 colours the tool tip, its text and close icon, and -1 changes nothing.
     */
    public void setFollowSystemColor(boolean followSystem) {
        this.followSystemColor = followSystem;
        ThemeIconUtils2.applyThemeColor(context, followSystemColor, new ThemeIconUtils2.ThemeIconCallback() {
            @Override
            public void setSystemColorByDayModeRom14(int[] controls) {
                int primaryControlColor = controls[6];
                int textColorThirdaryTitle = controls[1];
                if (tipType == 0) {
                    if (tipsLayout != null) {
                        tipsLayout.setBackgroundColor(primaryControlColor);
                        tipsLayout.setStrokeColor(context.getResources().getColor(R.color.torviria_vtipspopupwindow_help_stroke_color_rom_14_0));
                    }
                    if (viewWrap != null && viewWrap.mainButton != null) {
                        viewWrap.mainButton.setTextColor(textColorThirdaryTitle);
                    }
                    if (viewWrap != null && viewWrap.secondaryButton != null) {
                        viewWrap.secondaryButton.setTextColor(textColorThirdaryTitle);
                    }
                } else if (tipType == 1) {
                    // This tool-tip branch calls tipsLayout without a null check, unlike the
                    // help-tip branch above.
                    tipsLayout.setBackgroundColor(context.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0));
                    // On Android 14 and later the stroke takes the same colour as the fill, so the
                    // border does not stand out. The parent view is painted too, so that the area
                    // behind the tip matches it.
                    if (VTipsContainer.isAndroid14OrLater(VTipsContainer.this)) {
                        tipsLayout.setStrokeColor(context.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0));
                        View decorView = (View) VTipsContainer.this.getParent();
                        if (decorView != null) {
                            decorView.setBackgroundColor(context.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0));
                        }
                    }
                    if (viewWrap != null && viewWrap.text != null) {
                        viewWrap.text.setTextColor(context.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_text_color_rom14_0));
                    }
                    if (viewWrap != null && viewWrap.closeButton != null) {
                        viewWrap.closeButton.setImageDrawable(context.getResources().getDrawable(R.drawable.torviria_vtipspopupwindow_tool_exit_rom14_0));
                    }
                }
            }

            @Override
            public void setSystemColorNightModeRom14(int[] controls) {
                // In night mode the help buttons take controls[1] when isDefaultFilletList accepts
                // the array, and controls[2] otherwise.
                int primaryControlColor = controls[6];
                int textColorSecondary = controls[2];
                int textColorThirdaryTitle = controls[1];
                if (tipType == 0) {
                    if (tipsLayout != null) {
                        tipsLayout.setBackgroundColor(primaryControlColor);
                        tipsLayout.setStrokeColor(context.getResources().getColor(R.color.torviria_vtipspopupwindow_help_stroke_color_rom_14_0));
                    }
                    if (viewWrap != null && viewWrap.mainButton != null) {
                        if (ThemeIconUtils2.isDefaultFilletList(controls)) {
                            viewWrap.mainButton.setTextColor(textColorThirdaryTitle);
                        } else {
                            viewWrap.mainButton.setTextColor(textColorSecondary);
                        }
                    }
                    if (viewWrap != null && viewWrap.secondaryButton != null) {
                        if (ThemeIconUtils2.isDefaultFilletList(controls)) {
                            viewWrap.secondaryButton.setTextColor(textColorThirdaryTitle);
                        } else {
                            viewWrap.secondaryButton.setTextColor(textColorSecondary);
                        }
                    }
                } else if (tipType == 1) {
                    tipsLayout.setBackgroundColor(context.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0));
                    if (VTipsContainer.isAndroid14OrLater(VTipsContainer.this)) {
                        tipsLayout.setStrokeColor(context.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0));
                        View decorView = (View) getParent();
                        if (decorView != null) {
                            decorView.setBackgroundColor(context.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0));
                        }
                    }
                    if (viewWrap != null && viewWrap.text != null) {
                        viewWrap.text.setTextColor(context.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_text_color_rom14_0));
                    }
                    if (viewWrap != null && viewWrap.closeButton != null) {
                        viewWrap.closeButton.setImageDrawable(context.getResources().getDrawable(R.drawable.torviria_vtipspopupwindow_tool_exit_rom14_0));
                    }
                }
            }

            @Override
            public void setSystemColorRom13AndLess(float currentVersion) {
                if (tipType == 0) {
                    if (backgroundColor != 0) {
                        tipsLayout.setBackgroundColor(backgroundColor);
                        tipsLayout.setStrokeColor(backgroundColor);
                    } else {
                        tipsLayout.setBackgroundColor(context.getResources().getColor(R.color.torviria_vtipspopupwindow_help_background_color_rom14_0));
                        tipsLayout.setStrokeColor(context.getResources().getColor(R.color.torviria_vtipspopupwindow_help_stroke_color_rom_14_0));
                    }
                    // A non-zero textBtnColor takes priority over both the resource colour and the
                    // system primary colour.
                    if (textBtnColor != 0) {
                        if (viewWrap != null && viewWrap.mainButton != null) {
                            viewWrap.mainButton.setTextColor(textBtnColor);
                        }
                        if (viewWrap != null && viewWrap.secondaryButton != null) {
                            viewWrap.secondaryButton.setTextColor(textBtnColor);
                        }
                    } else {
                        if (viewWrap != null && viewWrap.mainButton != null) {
                            viewWrap.mainButton.setTextColor(context.getResources().getColor(R.color.torviria_vtipspopupwindow_help_btn_color_rom14_0));
                        }
                        if (viewWrap != null && viewWrap.secondaryButton != null) {
                            viewWrap.secondaryButton.setTextColor(context.getResources().getColor(R.color.torviria_vtipspopupwindow_help_btn_color_rom14_0));
                        }
                        // From version 13.0 the buttons are first set to the resource colour and
                        // then changed to sPrimaryColor, but only if the system colour mode was
                        // already set before initListeners ran and the colour is not -1. For
                        // example, 12.5 keeps the resource colour.
                        if (currentVersion >= 13.0f) {
                            // This is read before initListeners is called, so it reflects the
                            // state from before this call.
                            boolean reInit = ThemeIconUtils2.isSystemColorModeSet();
                            ThemeIconUtils2.initListeners();
                            int colorControlNormal = ThemeIconUtils2.sPrimaryColor;
                            if (reInit && colorControlNormal != -1) {
                                if (viewWrap != null && viewWrap.mainButton != null) {
                                    viewWrap.mainButton.setTextColor(colorControlNormal);
                                }
                                if (viewWrap != null && viewWrap.secondaryButton != null) {
                                    viewWrap.secondaryButton.setTextColor(colorControlNormal);
                                }
                            }
                        }
                    }
                } else if (tipType == 1) {
                    tipsLayout.setBackgroundColor(context.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0));
                    if (VTipsContainer.isAndroid14OrLater(VTipsContainer.this)) {
                        tipsLayout.setStrokeColor(context.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0));
                        View decorView = (View) getParent();
                        if (decorView != null) {
                            decorView.setBackgroundColor(context.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0));
                        }
                    }
                    if (viewWrap != null && viewWrap.text != null) {
                        viewWrap.text.setTextColor(context.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_text_color_rom14_0));
                    }
                    if (viewWrap != null && viewWrap.closeButton != null) {
                        viewWrap.closeButton.setImageDrawable(context.getResources().getDrawable(R.drawable.torviria_vtipspopupwindow_tool_exit_rom14_0));
                    }
                }
            }

            @Override
            public void setViewDefaultColor() {
                if (tipType == 0) {
                    if (backgroundColor != 0) {
                        tipsLayout.setBackgroundColor(backgroundColor);
                        tipsLayout.setStrokeColor(backgroundColor);
                    } else {
                        tipsLayout.setBackgroundColor(context.getResources().getColor(R.color.torviria_vtipspopupwindow_help_background_color_rom14_0));
                        tipsLayout.setStrokeColor(context.getResources().getColor(R.color.torviria_vtipspopupwindow_help_stroke_color_rom_14_0));
                    }
                    if (textBtnColor != 0) {
                        if (viewWrap != null && viewWrap.mainButton != null) {
                            viewWrap.mainButton.setTextColor(textBtnColor);
                        }
                        if (viewWrap != null && viewWrap.secondaryButton != null) {
                            viewWrap.secondaryButton.setTextColor(textBtnColor);
                        }
                    } else {
                        if (viewWrap != null && viewWrap.mainButton != null) {
                            viewWrap.mainButton.setTextColor(context.getResources().getColor(R.color.torviria_vtipspopupwindow_help_btn_color_rom14_0));
                        }
                        if (viewWrap != null && viewWrap.secondaryButton != null) {
                            viewWrap.secondaryButton.setTextColor(context.getResources().getColor(R.color.torviria_vtipspopupwindow_help_btn_color_rom14_0));
                        }
                    }
                } else if (tipType == 1) {
                    tipsLayout.setBackgroundColor(context.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0));
                    if (VTipsContainer.isAndroid14OrLater(VTipsContainer.this)) {
                        tipsLayout.setStrokeColor(context.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0));
                        View decorView = (View) VTipsContainer.this.getParent();
                        if (decorView != null) {
                            decorView.setBackgroundColor(context.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0));
                        }
                    }
                    if (viewWrap != null && viewWrap.text != null) {
                        viewWrap.text.setTextColor(context.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_text_color_rom14_0));
                    }
                    if (viewWrap != null && viewWrap.closeButton != null) {
                        viewWrap.closeButton.setImageDrawable(context.getResources().getDrawable(R.drawable.torviria_vtipspopupwindow_tool_exit_rom14_0));
                    }
                }
            }
        });
    }

    /**
     * Picks a corner radius, gives it to the tip layout and, on Android 14 and later, makes the
     * parent view clip to a matching outline.
     */
    public void setFollowSystemRadius(boolean followSystem) {
        this.followSystemRadius = followSystem;
        int radius;
        // The system level is used only when the tip type is set, following is on and the merged
        // ROM version is at least 14.0; otherwise the radius falls back to
        // ResourceHelper.getNightModeColor(12).
        if (tipType != -1 && followSystem && !(RomVersionUtils.getMergedRomVersion(context) < 14.0f)) {
            ThemeIconUtils2.initListeners();
            // The system level is capped by maxFilletLevel. For example, system level 3 with a
            // maximum of 2 goes to case 2 and passes 17. Level 1, or any value without a case,
            // passes 12.
            switch (Math.min(ThemeIconUtils2.sSystemFilletLevel, maxFilletLevel)) {
                case 0:
                    radius = ResourceHelper.getNightModeColor(4);
                    break;
                case 2:
                    radius = ResourceHelper.getNightModeColor(17);
                    break;
                case 3:
                    radius = ResourceHelper.getNightModeColor(24);
                    break;
                default:
                    radius = ResourceHelper.getNightModeColor(12);
                    break;
            }
        } else {
            radius = ResourceHelper.getNightModeColor(12);
        }
        tipsLayout.setRadius(radius);
        boolean android14OrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE;
        if (android14OrLater) {
            // The parent is null until this view is attached, and then no outline is set. A later
            // call through setMaxFilletLevel or onConfigurationChanged applies it once a parent
            // exists.
            View flLorvoVio = (View) getParent();
            if (flLorvoVio != null) {
                flLorvoVio.setOutlineProvider(new TipsOutlineProvider(this, radius));
                flLorvoVio.setClipToOutline(true);
            }
        }
    }

    /**
     * Applies the radius again straight away, using the follow-system flag that is already stored.
     */
    public void setMaxFilletLevel(int level) {
        this.maxFilletLevel = level;
        setFollowSystemRadius(followSystemRadius);
    }

    /** Colours the tip's text at once; 0 leaves it as it is. */
    public void setTipTextColor(int color) {
        tipTextColor = color;
        if (color != 0 && viewWrap != null && viewWrap.text != null) {
            viewWrap.text.setTextColor(color);
        }
    }

    /**
     * Only stores the colour; it is used the next time setFollowSystemColor runs.
     */
    public void setTextBtnColor(int textBtnColor) {
        this.textBtnColor = textBtnColor;
    }

    /**
     * Only stores the type. Because the colour and radius methods return early or skip branches
     * when tipType is -1, set the type before calling them.
     */
    public void setTipType(int tipType) {
        this.tipType = tipType;
    }

    /**
     * Only stores the holder; its views are coloured the next time setFollowSystemColor runs.
     */
    public void setViewWrap(PopupTextHolder innerView) {
        viewWrap = innerView;
    }
}
