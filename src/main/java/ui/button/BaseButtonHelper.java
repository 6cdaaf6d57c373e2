/*
 * Holds the shared state behind a custom button view and turns styled attributes, theme colors and
 * system fillet levels into colors, corner radii and text sizes. initButtonView must run first to
 * build or adopt the icon, content and title child views; initButtonAttr then creates the resource
 * context and fills nearly every field from the attributes, and later setters, refreshes and draws
 * read those fields. refreshNightModeColor, updateColor and updateFillet re-resolve colors and
 * radii from the current theme, and drawButton paints the background from the same fields. Press
 * and release ValueAnimators pick up each other's values mid-flight, while state-button color
 * animators drive FillColor and TextColor through ObjectAnimator.
 */
package ui.button;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.view.animation.PathInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.x_2;

import app.dispatch.SwitchRunnable;
import app.dispatch4.MessageDispatcher;
import app.format.TextHelper;
import app.http.ByteUtils2;
import span.DownloadPartialColorSpan;

import com.torviria.core.utils.G2CornerUtil;
import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VDisplayUtils;
import com.torviria.core.utils.VFontSizeLimitUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VTextUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.resmap.ResMapManager;
import com.torviria.resmap.bridge.ContextBridge;
import com.torviria.widget.button.NoTouchLinearLayout;
import com.torviria.widget.button.NoTouchTextView;
import com.torviria.widget.button.R;
import com.torviria.widget.button.VBaseButton;
import com.vivo.wallet.pay.plugin.model.PluginUtils;

/**
 * Shared state and logic behind the button views. It resolves attributes into colors, radii and
 * text sizes, and keeps them in step with theme and night mode changes. It runs the press, release
 * and state-color animations and paints the background in drawButton. initButtonAttr and
 * initButtonView cast this to ButtonVariantView, so only that subclass can run them.
 */
public abstract class BaseButtonHelper {

    /**
     * Press and release share one cubic curve with control points (0.25, 0.45) and (0.3, 1.0), so
     * a release that starts from a half-finished press eases along the same shape.
     */
    public static final PathInterpolator pressInterpolator = new PathInterpolator(0.25F, 0.45F, 0.3F, 1.0F);
    public static final PathInterpolator releaseInterpolator = new PathInterpolator(0.25F, 0.45F, 0.3F, 1.0F);
    public static final PathInterpolator standardInterpolator = new PathInterpolator(0.25F, 0.1F, 0.25F, 1.0F);

    /**
     * Seeded from VThemeIconUtils in the constructor, then replaced by the followColor attribute
     * near the end of initButtonAttr; setFollowSystemColor re-runs updateColor only when the value
     * actually changes.
     */
    public boolean followSystemColor;

    /**
     * When false, updateFillet leaves every radius and any GradientDrawable background untouched
     * and only invalidates the view.
     */
    public boolean followSystemFillet;

    /**
     * Gates the low-alpha branches of resolveStrokeColor, resolveSystemFillColor and
     * resolveSystemTextColor; when false, translucent colors resolve to the plain system color
     * instead of a 10, 20 or 30 percent alpha version of it.
     */
    public boolean followColorAlpha;

    /**
     * When true, stateButtonClickAnim skips its 250 ms repeat-click guard and never updates
     * lastClickTime.
     */
    public boolean interceptFastClick;
    /**
     * Read from android:maxLines with a default of 2 and pushed to the title view in
     * initButtonAttr.
     */
    public int maxLines;

    /**
     * When true, stateButtonClickAnim starts both color animations even if the current fill or
     * text color does not equal the start color passed in.
     */
    public boolean interceptStateColorComp;

    /**
     * Created in initButtonAttr from the ROM version, optionally with an isolated resource map
     * under the global theme; all instance methods that look up resources need it, so they must
     * not run before initButtonAttr.
     */
    public ContextBridge resourceContext;

    /**
     * Picks the drawButton branch; stays 2 until the drawType attribute is read, and together with
     * downTextStatusOpen a value of 4 enables the download text spans.
     */
    public int drawType = 2;

    /**
     * Value 5 marks a state button: press and release animations are skipped, titles become
     * single-line, state colors replace fill and text colors, and updateFillet uses the
     * state-button radii.
     */
    public int animType;

    /**
     * Current radii used for drawing; the matching default fields keep the attribute values so
     * setSingleFillet can tell which corners still follow a default and the default case of
     * updateFillet can restore them.
     */
    public int fillet;
    public int defaultFillet;
    public int leftTopRadius;
    public int leftBottomRadius;
    public int rightTopRadius;
    public int rightBottomRadius;
    public int defaultLeftTopRadius;
    public int defaultLeftBottomRadius;
    public int defaultRightTopRadius;
    public int defaultRightBottomRadius;

    /**
     * fillColor is what drawButton paints; displayFillColor is kept equal to it by the setters
     * here and is what the state color resolvers test for a transparent fill.
     */
    public int fillColor;
    public int displayFillColor;
    /**
     * Non-zero when the fill came from a color resource, so refreshNightModeColor re-reads that
     * resource rather than following the theme main color.
     */
    public int fillColorResId;
    public ColorStateList fillColorList;
    /**
     * -1 means no limit; otherwise it is handed to the auto text rule in adjustTextSize and used
     * by applyFontSizeLimit.
     */
    public int fontLimitSize;
    public int strokeColor;
    /**
     * Non-zero when the stroke came from a color resource; refreshNightModeColor re-reads it and
     * otherwise treats a stroke equal to mainColor as theme-following.
     */
    public int strokeColorResId;
    /**
     * 1 dp in pixels, subtracted from each corner radius in the stroke branch of drawButton, where
     * the outline is drawn half a stroke inside the bounds.
     */
    public int strokeInset;

    public boolean enableAnim;
    /**
     * 32 dp in pixels; the default fillet when no fillet attribute is given, and the reference
     * size updateFillet replaces on older ROMs.
     */
    public int baseFillet;
    /**
     * strokeWidth is the resting width and the end value of the release animation,
     * strokeScaleWidth the pressed target, and baseStrokeWidth the width the stroke branch of
     * drawButton sets on the paint.
     */
    public float strokeWidth;
    public float strokeScaleWidth;
    public float baseStrokeWidth;

    /**
     * Created lazily on the first press or release and then reused; cancelAnimators nulls them
     * only if they are running at that moment.
     */
    public ValueAnimator releaseAnimator, pressAnimator;
    public ObjectAnimator fillColorAnimator, textColorAnimator;
    /**
     * textColor and textColorValue are set together by updateTextColor; refreshNightModeColor
     * compares textColor with mainColor to decide whether the text follows the theme.
     */
    public int textColor;
    public int textColorValue;
    public int textColorResId;
    public ColorStateList textColorList;
    public float alpha;
    /**
     * Recomputed on every drawButton call as 0.4 in night mode and 0.3 otherwise, unless
     * alphaOverridden is set.
     */
    public float dimAlpha;
    /**
     * -1 when android:maxWidth is missing.
     */
    public float maxWidth;
    public float textSize;
    public int iconResId;
    /**
     * Stays 0 until setViewWidth is called; it limits the auto text rule, sets the full width of
     * the download spans and is the progress width in drawButton.
     */
    public int viewWidth;
    /**
     * Read once at construction, so drawButton mirrors the fill corners by the direction current
     * when the helper was created.
     */
    public final boolean isRtl;

    /**
     * True only when the global theme is active and vAutoApplyTheme allows it; then initButtonAttr
     * replaces stroke, fill and text colors outside a small set of resource colors with theme
     * colors.
     */
    public boolean applyGlobalTheme;

    /**
     * Theme main color; refreshNightModeColor treats any text, stroke or fill color equal to its
     * old value as following the theme and recomputes it.
     */
    public int mainColor;
    public boolean isPad;

    public int defaultTextColor;

    public CharSequence subText;
    public String contentDescription;

    public int subTextColor;
    /**
     * Vertical column created by initButtonView that holds the title and the lazily created
     * subtitle.
     */
    public NoTouchLinearLayout contentLayout;
    public TextView titleView;
    public TextView subTitleView;

    /**
     * Rebuilt on every adjustTextSize call from the current text size, minimum size, font limit
     * and view width.
     */
    public VTextUtils.AutoTextChangeRule autoTextRule;
    public View buttonView;
    public ImageView iconView;
    public View customIconView;
    /**
     * When set, initButtonAttr swaps the first two children so the icon follows the content, and
     * updateIconLayout puts the margin on the icon's start side.
     */
    public boolean iconOnRight;

    /**
     * iconSize -1 keeps the icon's own layout size; iconIndex is the child position of the icon
     * view, recorded before a custom icon view takes its slot.
     */
    public int iconSize;
    public int iconIndex;
    /**
     * Target scale of the press animation, 0.9 by default from the scaleX and scaleY attributes.
     */
    public float pressScaleX;
    public float pressScaleY;
    /**
     * Download progress; setProgress clamps values of 1 or more to exactly 1, and drawButton
     * multiplies it by viewWidth to size the filled part.
     */
    public float progress;
    public String downloadingText;
    public String downloadCompleteText;
    /**
     * Shared by all draw branches, so each branch sets style, width and color before drawing; the
     * constructor passes 3, which combines the anti-alias and bitmap-filter flags.
     */
    public final Paint paint;
    /**
     * fillSpan colors the title and strokeSpan the subtitle while downloading; both stay null
     * unless the download text status was enabled when initDownloadSpans ran.
     */
    public DownloadPartialColorSpan fillSpan;
    public DownloadPartialColorSpan strokeSpan;
    /**
     * State colors for animType 5, read from attributes; the selected fill defaults to 0 and the
     * selected text to mainColor.
     */
    public int stateDefaultColor;
    public int stateSelectedColor;
    public int stateDefaultTextColor;
    public int selectedTextColor;
    public int stateSelectedTextColor;
    public int stateDefaultFillColor;
    public int stateSelectedFillColor;
    /**
     * -1 unless vButton_size is set; values 1 to 4 choose radii in updateFillet, minimum text
     * sizes in adjustTextSize, and size 4 also chooses a minimum height.
     */
    public int buttonSize;
    public boolean stateDefaultSelected;
    public boolean stateMultipleAccess;
    /**
     * Time of the last accepted state click; the check uses the absolute difference, so a clock
     * that moved backwards within 250 ms also counts as a repeat click.
     */
    public long lastClickTime;
    public long fastClickInterval = 500L;
    public ValueAnimator progressAnimator;
    public ValueAnimator loadingAnimator;
    /**
     * Set when a state color animator starts; while it is set on a state button, the text-only
     * branch of drawButton does not reapply textColor over the animated color.
     */
    public boolean stateAnimRunning;
    public boolean isDialogButton;
    /**
     * Multiplies the fill alpha in the fill and download branches of drawButton when the button is
     * a Button with white text.
     */
    public float pressedAlpha;
    public long loadingDuration;
    public boolean downloadComplete;
    /**
     * When true, drawButton keeps dimAlpha instead of recomputing it from night mode.
     */
    public boolean alphaOverridden;
    /**
     * Kept equal to strokeColor by every setter here except resolveStrokeColor, which writes only
     * strokeColor; refreshNightModeColor compares this field with mainColor.
     */
    public int strokeColor1;
    /**
     * backgroundPath is reset before each draw; bgPath and progressPath are replaced in the
     * download branch and clipPath receives their intersection.
     */
    public final Path backgroundPath;
    public Path bgPath = new Path();
    public Path progressPath = new Path();
    public final Path clipPath;

    /**
     * -1 when android:gravity is missing; otherwise applied to the button layout and to the
     * content layout when a subtitle is created.
     */
    public int gravity;

    public boolean isLoadingButton;
    public boolean isAuthGoogle;

    public boolean isCoverCN;

    /**
     * Gap between icon and title, 8 dp by default from vbuttonIconMargin.
     */
    public int iconMargin;

    /**
     * Bound to the main looper; removeHandlerMessages clears it when the download completes.
     */
    public final MessageDispatcher uiHandler;

    /**
     * Read from vIsAutoAdjustMultiLine (default true); when set and the button is not a dialog
     * button, each title or subtitle change re-runs adjustTextSize or adjustSubTextSize.
     */
    public boolean autoAdjustMultiLine;

    public boolean autoAdjustRow;

    public boolean followNightSystemColor;

    public int subFontWeight;

    public boolean isStateButtonDown;

    public boolean vibrancyEffect;

    /**
     * Color of the full download track drawn behind the progress fill; defaults to the gray fill
     * resource.
     */
    public int downBgColor;

    /**
     * Together with drawType 4, turns on the partial-color download spans for title and subtitle.
     */
    public boolean downTextStatusOpen;

    public int downTextStatusColor;
    public int downSubTextStatusColor;
    /**
     * Resource ids default to the download status color resources, so refreshNightModeColor
     * re-reads them unless an attribute replaced them.
     */
    public int downTextStatusColorResId;
    public int downSubTextStatusColorResId;

    /**
     * True when the merged ROM version is 15 or higher; it sends updateFillet to the style-based
     * radius path.
     */
    public boolean isRom15;

    public BaseButtonHelper() {
        // Final paths and paint are created before any other field so drawButton never sees them
        // null.
        this.paint = new Paint(3);
        this.backgroundPath = new Path();
        this.clipPath = new Path();
        new RectF();
        this.dimAlpha = 0.3F;
        this.alpha = 1.0F;
        // Starts from the system setting; initButtonAttr overwrites it from the followColor
        // attribute with the same value as default.
        this.followSystemColor = VThemeIconUtils.getFollowSystemColor();
        this.stateMultipleAccess = false;
        this.lastClickTime = 0L;
        this.stateAnimRunning = false;
        this.isDialogButton = false;
        this.pressedAlpha = 1.0F;
        this.progress = 0.0F;
        this.loadingDuration = 2000L;
        this.downloadComplete = false;
        this.isStateButtonDown = false;
        // Layout direction is sampled once here and never refreshed.
        this.isRtl = VDisplayUtils.isRtl();
        this.buttonSize = -1;
        this.vibrancyEffect = false;
        // Bound to the main looper, so its callbacks run on the UI thread whichever thread builds
        // the helper.
        this.uiHandler = new MessageDispatcher(this, Looper.getMainLooper(), 1);
        this.autoAdjustMultiLine = false;
        this.autoAdjustRow = false;
    }

    /**
     * Goes through VBaseButton's own setTextColor when the title view is one, and through the
     * plain TextView setter otherwise.
     */
    public static void applyTextColor(int color, TextView textView) {
        if ((Object) textView instanceof VBaseButton) {
            ((VBaseButton) (Object) textView).setTextColor(color);
        } else {
            textView.setTextColor(color);
        }

    }

    /**
     * Same routing as applyTextColor, for a ColorStateList.
     */
    public static void applyTextColorList(TextView textView, ColorStateList color) {
        if ((Object) textView instanceof VBaseButton) {
            ((VBaseButton) (Object) textView).setTextColor(color);
        } else {
            textView.setTextColor(color);
        }

    }

    /**
     * Scales the alpha of the color by the given percentage (0-100).
     */
    public static int withAlphaPercent(int color, int alpha) {
        // Turns a 0 to 100 percent into a 0 to 255 value and scales the color's existing alpha by
        // it: 10 percent gives round(25.5) = 26, so an opaque color ends with alpha 26 and a color
        // with alpha 128 ends with round(13.05) = 13; RGB is kept.
        int resultAlpha = (int) Math.round((double) alpha * 2.55);
        double alphaRate = (double) resultAlpha / 255.0;
        int currentAlpha = (int) Math.round(alphaRate * (double) Color.alpha(color));
        int currentRed = Color.red(color);
        int currentGreen = Color.green(color);
        int currentBlue = Color.blue(color);
        return Color.argb(currentAlpha, currentRed, currentGreen, currentBlue);
    }

    /**
     * Rounds density times dp, so 32 dp on a density of 3 gives 96 px; a null context or null
     * resources yields 0.
     */
    public static int dp2px(Context context, float dp) {
        if (context != null && context.getResources() != null) {
            float scale = context.getResources().getDisplayMetrics().density;
            return Math.round(scale * dp);
        } else {
            return 0;
        }
    }

    /**
     * Needs accessibility to be enabled and touch exploration to be on; a missing service yields
     * false.
     */
    public static boolean isTouchExplorationEnabled(ContextBridge context) {
        AccessibilityManager am = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        return am != null && am.isEnabled() && am.isTouchExplorationEnabled();
    }

    /**
     * Fits the subtitle between the minimum and maximum subtitle sizes from dimension resources,
     * converted from pixels to sp, through VTextUtils.adjustMultiLineTextSize; no-op without a
     * subtitle view, and the debug logs read the title view.
     */
    public final void adjustSubTextSize() {
        if (this.subTitleView != null) {
            float subTextSize = VPixelUtils.px2sp(this.resourceContext, this.resourceContext.getResources().getDimensionPixelSize(R.dimen.torviria_button_sub_text_size_rom15_0));
            float minSubTextSize = VPixelUtils.px2sp(this.resourceContext, this.resourceContext.getResources().getDimensionPixelSize(R.dimen.torviria_button_min_sub_text_size_rom15_0));

            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("vbutton_6.1.0.2", x_2.r("subText----minSize\uff1a", minSubTextSize, "---maxSize\uff1a", subTextSize, "-----text\uff1a").append((Object) this.titleView.getText()).toString());
            }
            VTextUtils.adjustMultiLineTextSize(this.subTitleView, minSubTextSize, subTextSize, 1, false);
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("vbutton_6.1.0.2", "subText----currentSize\uff1a" + VPixelUtils.px2sp(this.resourceContext, this.subTitleView.getTextSize()) + "-----text\uff1a" + this.titleView.getText());
            }
        }
    }

    public final void adjustTextSize() {
        if (this.titleView != null) {
            // The current textSize is the upper bound, so a text size set through setTextSize
            // takes effect as the new maximum here.
            float maxSize = VPixelUtils.px2sp(this.resourceContext, this.textSize);
            float minSize;
            // Sizes 2, 3 and 4 use the larger-button minimum; every other size, including -1, uses
            // the small-button minimum, and autoAdjustRow swaps in the row variant of either.
            if (this.buttonSize != 2 && this.buttonSize != 3 && this.buttonSize != 4) {
                if (this.autoAdjustRow) {
                    minSize = VPixelUtils.px2sp(this.resourceContext, this.resourceContext.getResources().getDimensionPixelSize(R.dimen.torviria_button_s_row_min_text_size_rom15_0));
                } else {
                    minSize = VPixelUtils.px2sp(this.resourceContext, this.resourceContext.getResources().getDimensionPixelSize(R.dimen.torviria_button_s_min_text_size_rom15_0));
                }
            } else if (this.autoAdjustRow) {
                minSize = VPixelUtils.px2sp(this.resourceContext, this.resourceContext.getResources().getDimensionPixelSize(R.dimen.torviria_button_m_l_xl_row_min_text_size_rom15_0));
            } else {
                minSize = VPixelUtils.px2sp(this.resourceContext, this.resourceContext.getResources().getDimensionPixelSize(R.dimen.torviria_button_m_l_xl_min_text_size_rom15_0));
            }

            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("vbutton_6.1.0.2", x_2.r("buttonText----minSize\uff1a", minSize, "-----maxSize\uff1a", maxSize, "-----text\uff1a").append((Object) this.titleView.getText()).toString());
            }

            // The rule is rebuilt on each call so it always carries the latest bounds, font limit
            // and width; with viewWidth still 0 it has no usable width limit from setViewWidth.
            this.autoTextRule = new VTextUtils.AutoTextChangeRule(1.0F, maxSize, minSize, false);
            if (this.fontLimitSize != -1) {
                this.autoTextRule.setFontLimit(this.fontLimitSize);
            }

            this.autoTextRule.setMaxWidth(this.viewWidth);
            VTextUtils.adjustMultiLineTextSize(this.titleView, this.autoTextRule);
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("vbutton_6.1.0.2", "buttonText----currentSize\uff1a" + VPixelUtils.px2sp(this.resourceContext, this.titleView.getTextSize()) + "-----text\uff1a" + this.titleView.getText());
            }
        }
    }

    /**
     * Re-resolves text, stroke, icon, fill and download colors from resources and theme; a color
     * with its own resource id is re-read, and a color equal to the old main color is recomputed
     * from the theme.
     */
    public final void refreshNightModeColor() {
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("vbutton_6.1.0.2", this.titleView.getText() + "refreshNightModeColor");
        }

        // Captured before any branch below reassigns mainColor, so all three comparisons use the
        // main color that was in effect before this refresh.
        int defaultColor = this.mainColor;
        // Fallback for the theme lookups: a fixed stroke color resource when
        // VReflectionUtils.isOverSeas() is true, the theme main color otherwise.
        int themeMainColor = VReflectionUtils.isOverSeas() ? this.resourceContext.getResources().getColor(R.color.torviria_button_stroke_color_rom13_0) : VThemeIconUtils.getThemeMainColor(this.resourceContext);
        if (this.textColorResId != 0) {
            this.textColorValue = this.textColor = this.resourceContext.getResources().getColor(this.textColorResId);
            if (VLogUtils.sIsDebugOn) {
                StringBuilder builder = new StringBuilder();
                builder.append((Object) this.titleView.getText());
                builder.append(" mDefaultTextColorResourceId=");
                PluginUtils.appendHexInt(this.textColorValue, builder, ",=");
                VLogUtils.d("vbutton_6.1.0.2", builder.append(this.resourceContext.getResources().getResourceName(this.textColorResId)).append(" text:").append((Object) this.titleView.getText()).append("  mDefaultTextColor:").append(Integer.toHexString(this.textColorValue)).toString());
            }

            this.updateTextColor(this.textColorValue);
        } else if (defaultColor == this.textColor) {
            int mainColor = this.mainColor = VThemeIconUtils.getThemeColor(this.resourceContext, "torviria.button.main_color", themeMainColor);
            this.textColor = this.textColorValue = VThemeIconUtils.getThemeColor(this.resourceContext, "torviria.button.text_color", !this.isDialogButton ? this.resourceContext.getResources().getColor(R.color.torviria_button_fill_gray_text_color_rom13_0) : mainColor);
            if (VLogUtils.sIsDebugOn) {
                StringBuilder builder = new StringBuilder();
                builder.append((Object) this.titleView.getText());
                builder.append(" mTextColor=");
                PluginUtils.appendHexInt(this.textColor, builder, ",mButtonMainColor=");
                PluginUtils.appendHexInt(this.mainColor, builder, ",isDialogButton=");
                VLogUtils.d("vbutton_6.1.0.2", builder.append(this.isDialogButton).append(" text:").append((Object) this.titleView.getText()).toString());
            }
            this.updateTextColor(this.textColorValue);
        }

        if (this.strokeColorResId != 0) {
            int color = this.resourceContext.getResources().getColor(this.strokeColorResId);
            this.strokeColor = color;
            this.strokeColor1 = color;
            this.updateStrokeColor(color);
        } else if (defaultColor == this.strokeColor1) {
            int themeColor = VThemeIconUtils.getThemeColor(this.resourceContext, "torviria.button.main_color", themeMainColor);
            this.mainColor = themeColor;
            this.strokeColor = themeColor;
            this.strokeColor1 = themeColor;
            this.updateStrokeColor(themeColor);
        }

        // Setting the same id again makes setIconResource reapply the image, which reloads the
        // drawable for the current configuration.
        if (this.iconResId != 0) {
            this.setIconResource(this.iconResId);
        }

        if (this.fillColorResId != 0) {
            this.updateFillColor(this.resourceContext.getResources().getColor(this.fillColorResId));
        } else if (defaultColor == this.fillColor) {
            this.updateFillColor(this.mainColor = VThemeIconUtils.getThemeColor(this.resourceContext, "torviria.button.main_color", themeMainColor));
        }

        // An empty title makes setTitleWithProgress reuse the current text, so the span is
        // re-attached with the new normal color without changing the words.
        if (this.downTextStatusColorResId != 0) {
            int color = this.downTextStatusColor = this.resourceContext.getResources().getColor(this.downTextStatusColorResId);
            if (this.fillSpan != null) {
                this.fillSpan.normalColor = color;
                this.setTitleWithProgress("");
            }
        }

        if (this.downSubTextStatusColorResId != 0) {
            int color = this.downSubTextStatusColor = this.resourceContext.getResources().getColor(this.downSubTextStatusColorResId);
            if (this.strokeSpan != null) {
                this.strokeSpan.normalColor = color;
                this.setSubTitleWithProgress("");
            }
        }

        // Runs last because for state buttons it overwrites fill and text colors with the state
        // colors chosen above.
        this.initStateButton();
    }

    /**
     * Turning auto-adjust on re-sets the current title so adjustTextSize runs; turning it off
     * restores the stored text size on the title and the default subtitle size from resources.
     */
    public final void setAutoAdjustMultiLine(boolean isAutoScale) {
        this.autoAdjustMultiLine = isAutoScale;
        if (isAutoScale) {
            if (this.titleView != null) {
                this.setTitleText(this.titleView.getText().toString());
            }
        } else {
            if (this.titleView != null) {
                this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
                this.updateIconLayout();
            }

            if (this.subTitleView != null) {
                this.subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) this.resourceContext.getResources().getDimensionPixelSize(R.dimen.torviria_button_sub_text_size_rom15_0));
            }
        }

    }

    public final void setCustomIconView(View customView) {
        // The same view again is a no-op, so repeated calls do not remove and re-add it.
        if (this.customIconView == customView) {
            return;
        }

        // Only a LinearLayout button with an icon view can swap icons; otherwise only the icon
        // layout is refreshed.
        if (this.iconView != null && this.buttonView instanceof LinearLayout) {
            int indexOfChild = ((LinearLayout) this.buttonView).indexOfChild(this.iconView);
            // indexOfChild is -1 when the icon view was already removed by an earlier swap, so the
            // previous index is kept and the replacement lands in the same slot.
            if (indexOfChild >= 0) {
                this.iconIndex = indexOfChild;
            }

            ((LinearLayout) this.buttonView).removeView(this.iconView);
            // Passing null while a custom view is present removes it; the icon view stays detached
            // after that.
            if (customView == null) {
                if (this.customIconView != null) {
                    ((LinearLayout) this.buttonView).removeView(this.customIconView);
                    this.customIconView = null;
                } else {
                    this.customIconView = customView;
                    ((LinearLayout) this.buttonView).addView(customView, this.iconIndex);
                }
            } else {
                this.customIconView = customView;
                ((LinearLayout) this.buttonView).addView(customView, this.iconIndex);
            }
        }

        this.updateIconLayout();
    }

    public final void setTextSize(float textSize, int unit) {
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP and is converted to pixels; any other unit is
        // stored as pixels unchanged, so 16 with COMPLEX_UNIT_DIP stores 16 px.
        if (unit == 2) {
            this.textSize = VPixelUtils.sp2px(this.resourceContext, textSize);
        } else {
            // Only the field changes; the title shows the size at the next adjustTextSize,
            // setAutoAdjustMultiLine(false) or applyFontSizeLimit.
            this.textSize = textSize;
        }

    }

    public final void updateFillColor(int fillColor) {
        // An unchanged color skips the invalidate, and displayFillColor is kept equal so the state
        // color resolvers see the same fill.
        if (this.fillColor != fillColor) {
            this.fillColor = fillColor;
            this.displayFillColor = fillColor;
            this.buttonView.invalidate();
        }

    }

    public final void setFillet(int fillet) {
        // Overwrites every corner and every default, including per-corner attribute values, so
        // later updateFillet matching compares against this one value.
        if (this.fillet != fillet) {
            this.fillet = fillet;
            this.leftBottomRadius = fillet;
            this.leftTopRadius = fillet;
            this.rightTopRadius = fillet;
            this.rightBottomRadius = fillet;
            this.defaultFillet = fillet;
            this.defaultLeftBottomRadius = fillet;
            this.defaultLeftTopRadius = fillet;
            this.defaultRightTopRadius = fillet;
            this.defaultRightBottomRadius = fillet;
            this.buttonView.invalidate();
        }

    }

    public final void setFollowSystemColor(boolean followSystemColor) {
        if (this.followSystemColor != followSystemColor) {
            this.followSystemColor = followSystemColor;
            // Running state color animators are ended, not canceled, so they jump to their final
            // colors before updateColor resolves new ones.
            if (this.animType == 5 && this.stateAnimRunning) {
                if (this.fillColorAnimator != null && this.fillColorAnimator.isRunning()) {
                    this.fillColorAnimator.end();
                }

                if (this.textColorAnimator != null && this.textColorAnimator.isRunning()) {
                    this.textColorAnimator.end();
                }
            }

            this.updateColor();
        }

    }

    public final void setIconResource(int iconRes) {
        // The same id only reapplies the image; visibility and layout stay as they are, which is
        // how refreshNightModeColor reloads a hidden or shown icon.
        if (iconRes == this.iconResId) {
            if (this.iconView != null) {
                this.iconView.setImageResource(iconRes);
            }

            return;
        }

        if (this.iconView != null) {
            // -1 hides the icon but keeps the previous iconResId.
            if (iconRes == -1) {
                this.iconView.setVisibility(View.GONE);
            } else {
                this.iconResId = iconRes;
                this.iconView.setVisibility(View.VISIBLE);
                this.iconView.setImageResource(iconRes);
                // A resource of type layout is inflated and swapped in as a custom icon view
                // through setCustomIconView.
                if ("layout".equals(this.resourceContext.getResources().getResourceTypeName(this.iconResId))) {
                    this.setCustomIconView(LayoutInflater.from(this.resourceContext).inflate(this.iconResId, null, false));
                }
            }

            this.updateIconLayout();
        }
    }

    public final void setIconDrawable(Drawable iconDrawable) {
        if (this.iconView != null) {
            // A null drawable hides the icon; iconResId is left as is, so refreshNightModeColor
            // still reloads that resource into the hidden view.
            if (iconDrawable == null) {
                this.iconView.setVisibility(View.GONE);
            } else {
                this.iconView.setVisibility(View.VISIBLE);
                this.iconView.setImageDrawable(iconDrawable);
            }

            this.updateIconLayout();
        }
    }

    public final void enableMarquee() {
        // Only state buttons get a marquee; TextView scrolls a marquee only on a single line with
        // focus, hence the single-line and focusable settings, and it repeats three times.
        if (this.animType == 5 && this.titleView != null) {
            this.titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            this.titleView.setMarqueeRepeatLimit(3);
            this.titleView.setFocusable(true);
            this.titleView.setSingleLine(true);
            this.titleView.setFocusableInTouchMode(true);
            this.titleView.setHorizontalFadingEdgeEnabled(true);
            this.titleView.setFadingEdgeLength(this.resourceContext.getResources().getDimensionPixelSize(R.dimen.torviria_button_fading_edge_length_rom15_0));
        }

    }

    public final void setProgress(float progress) {
        // Any value below 1 clears the completed flag, so moving progress back after completion
        // marks the download unfinished again.
        this.downloadComplete = false;
        this.progress = progress;
        if (VLogUtils.sIsDebugOn) {
            TextHelper.logFloat((new StringBuilder()).append((Object) this.titleView.getText()).append("----setProgress\uff1a"), this.progress, "vbutton_6.1.0.2");
        }

        // At 1 or more the download is marked complete, a completion message is announced when
        // touch exploration is on (custom text or the default string), progress is clamped to 1
        // and pending handler messages are dropped.
        if (this.progress >= 1.0F) {
            this.downloadComplete = true;
            if (isTouchExplorationEnabled(this.resourceContext)) {
                if (TextUtils.isEmpty(this.downloadCompleteText)) {
                    this.buttonView.announceForAccessibility(VResUtils.getString(this.resourceContext, R.string.torviria_accessibility_download_complete));
                } else {
                    this.buttonView.announceForAccessibility(this.downloadCompleteText);
                }
            }

            this.progress = 1.0F;
            this.removeHandlerMessages();
        }

        this.buttonView.invalidate();
    }

    /**
     * Replaces every radius that still equals the given default size with the new fillet.
     */
    public final void setSingleFillet(int size, int fillet) {
        // Each corner is compared with its own default, so only corners still at the given size
        // change; with defaults of 96 px and size 96, setSingleFillet(96, 33) sets all four radii
        // to 33 while a corner whose default is 24 px keeps its radius, and calling it again with
        // the same size gives the same result.
        if (this.defaultFillet == size) {
            this.fillet = fillet;
        }

        if (this.defaultLeftTopRadius == size) {
            this.leftTopRadius = fillet;
        }

        if (this.defaultLeftBottomRadius == size) {
            this.leftBottomRadius = fillet;
        }

        if (this.defaultRightTopRadius == size) {
            this.rightTopRadius = fillet;
        }

        if (this.defaultRightBottomRadius == size) {
            this.rightBottomRadius = fillet;
        }

        if (VLogUtils.sIsDebugOn) {
            StringBuilder builder = new StringBuilder();
            builder.append((Object) this.titleView.getText());
            builder.append(" setSingleFillet mLeftTopRadius=");
            builder.append(this.leftTopRadius);
            builder.append(",mLeftBottomRadius=");
            builder.append(this.leftBottomRadius);
            builder.append(",mRightTopRadius=");
            builder.append(this.rightTopRadius);
            builder.append(",mRightBottomRadius=");
            androidx.compose.material.ripple.n_2.y(builder, this.rightBottomRadius, ",defaultFillet=", size, ",currentDefault=");
            TextHelper.logInt(builder, fillet, "vbutton_6.1.0.2");
        }

    }

    public final void setTitleWithProgress(CharSequence title) {
        // Works only when the download text status is enabled and a title view exists, since
        // fillSpan is created only under the same check.
        if (this.isDownloadTextStatusEnabled() && this.titleView != null) {
            // An empty title reuses the current text, which lets callers re-attach the span after
            // progress or color changes.
            if (TextUtils.isEmpty(title)) {
                title = this.titleView.getText().toString();
            }

            if (this.buttonView instanceof LinearLayout) {
                this.titleView.setVisibility(title == null ? View.GONE : View.VISIBLE);
                if (title == null) {
                    return;
                }
            }

            SpannableString spannableString = new SpannableString(title);
            // The one span instance is updated in place with the current progress, cover color and
            // width each call, then attached again.
            DownloadPartialColorSpan span = this.fillSpan;
            span.progress = this.progress;
            span.coverColor = this.textColor;
            span.fullWidth = this.viewWidth;
            TextHelper.logInt(new StringBuilder("mProgress:").append(this.progress).append("-------mViewWidth:"), this.viewWidth, "vbutton_6.1.0.2");

            // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, covering the whole text.
            spannableString.setSpan(this.fillSpan, 0, title.length(), 33);
            this.titleView.setText(spannableString);
            // Dialog buttons keep their text size; others refit the title to the new text.
            if (this.autoAdjustMultiLine && !this.isDialogButton) {
                this.adjustTextSize();
            }

            this.updateIconLayout();
        }
    }

    public final void setSubTitleWithProgress(CharSequence title) {
        // Same steps as setTitleWithProgress for the subtitle, with subTextColor as cover color
        // and strokeSpan as the span.
        if (this.isDownloadTextStatusEnabled() && this.subTitleView != null) {
            if (TextUtils.isEmpty(title)) {
                title = this.subTitleView.getText().toString();
            }

            if (this.buttonView instanceof LinearLayout) {
                this.subTitleView.setVisibility(title == null ? View.GONE : View.VISIBLE);
                if (title == null) {
                    return;
                }
            }

            SpannableString spannableString = new SpannableString(title);
            DownloadPartialColorSpan span = this.strokeSpan;
            span.progress = this.progress;
            span.coverColor = this.subTextColor;
            span.fullWidth = this.viewWidth;
            spannableString.setSpan(span, 0, title.length(), 33);
            this.subTitleView.setText(spannableString);
            if (this.autoAdjustMultiLine && !this.isDialogButton) {
                this.adjustSubTextSize();
            }
        }
    }

    public final void updateStrokeColor(int strokeColor) {
        // Both stroke fields change together so refreshNightModeColor can still compare
        // strokeColor1 with mainColor.
        if (this.strokeColor != strokeColor) {
            this.strokeColor = strokeColor;
            this.strokeColor1 = strokeColor;
            this.buttonView.invalidate();
        }

    }

    public final void setSubTitle(CharSequence subTitle) {
        this.subText = subTitle;
        // Creates the subtitle view on first use, only in a LinearLayout and only for non-empty
        // text, so an empty subtitle before that leaves no view.
        this.initSubTitleView();
        if (this.buttonView instanceof LinearLayout) {
            TextView subTitleView = this.subTitleView;
            if (subTitleView != null) {
                // A null subtitle hides an existing view and leaves its old text in place.
                subTitleView.setVisibility(subTitle == null ? View.GONE : View.VISIBLE);
                if (subTitle == null) {
                    return;
                }
            }
        }

        if (this.subTitleView != null) {
            this.subTitleView.setText(subTitle);
            this.subTitleView.setTextColor(this.subTextColor);
            if (this.autoAdjustMultiLine && !this.isDialogButton) {
                this.adjustSubTextSize();
            }

            // The subtitle view already exists here, so the second initSubTitleView call finds it
            // and returns; the stored weight is then applied to the new text.
            int subFontWeight = this.subFontWeight;
            this.initSubTitleView();
            if (this.subTitleView != null) {
                VTextWeightUtils.setTextWeightCustom(this.subTitleView, subFontWeight);
            }
        }

    }

    public final void setTitleText(CharSequence title) {
        // Needs a non-null title view; in a LinearLayout a null title hides it, while a Button
        // title receives the null text directly.
        if (this.buttonView instanceof LinearLayout) {
            this.titleView.setVisibility(title == null ? View.GONE : View.VISIBLE);
            if (title == null) {
                return;
            }
        }

        this.titleView.setText(title);
        // Dialog buttons keep their text size; other titles refit, then the icon margin is
        // recomputed for the new title visibility.
        if (this.autoAdjustMultiLine && !this.isDialogButton) {
            this.adjustTextSize();
        }

        this.updateIconLayout();
    }

    public final void updateTextColor(int color) {
        // Both text color fields change together and the title view receives the color at once.
        this.textColorValue = color;
        this.textColor = color;
        applyTextColor(color, this.titleView);
    }

    public final void applyFontSizeLimit() {
        if (this.fontLimitSize != -1) {
            Configuration configuration = this.resourceContext.getResources().getConfiguration();
            float limitedFontScale = ByteUtils2.getLimitedFontScale(this.fontLimitSize, this.resourceContext);
            // Removes the system font scale and applies the limited one: 48 px at font scale 1.3
            // with a limited scale of 1.1 gives 48 / 1.3 * 1.1, about 40.6 px.
            float newTextSize = this.textSize / configuration.fontScale * limitedFontScale;
            this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, newTextSize);
        }

    }

    public final void setViewWidth(int viewWidth) {
        // Only stores the width; it is used by the next text fit, span update or draw.
        this.viewWidth = viewWidth;
    }

    public final void stateButtonClickAnim(int stateDefaultColor, int stateSelectedColor, int stateDefaultTextColor, int stateSelectedTextColor) {
        if (!this.interceptFastClick) {
            long currentClickTime = System.currentTimeMillis();
            // A second click within 250 ms of the last accepted one, in either time direction, is
            // dropped.
            if (Math.abs(currentClickTime - this.lastClickTime) <= 250L) {
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d("vbutton_6.1.0.2", "stateButtonClickAnim isFastClick");
                }
                return;
            }

            this.lastClickTime = currentClickTime;
        }

        // The fill animates only when it currently equals the start color, so the caller chooses
        // the direction by the order of the colors; ObjectAnimator looks up a setFillColor setter
        // on this object by reflection.
        if (stateDefaultColor == this.fillColor || this.interceptStateColorComp) {
            this.fillColorAnimator = ObjectAnimator.ofInt(this, "FillColor", new int[]{stateDefaultColor, stateSelectedColor});
            this.fillColorAnimator.setDuration(200L);
            this.fillColorAnimator.setInterpolator(pressInterpolator);
            // ArgbEvaluator interpolates each channel separately; without it the packed int would
            // be interpolated as a number and pass through unrelated colors.
            this.fillColorAnimator.setEvaluator(new ArgbEvaluator());
            this.fillColorAnimator.addListener(new SelectionAnimatorListener(stateSelectedColor, 0, this));
            this.fillColorAnimator.start();
            this.stateAnimRunning = true;
        }

        // Same rule for the text color, driven through a setTextColor setter by property name
        // "TextColor".
        if (this.textColor == stateDefaultTextColor || this.interceptStateColorComp) {
            this.textColorAnimator = ObjectAnimator.ofInt(this, "TextColor", new int[]{stateDefaultTextColor, stateSelectedTextColor});
            this.textColorAnimator.setDuration(200L);
            this.textColorAnimator.setInterpolator(pressInterpolator);
            this.textColorAnimator.setEvaluator(new ArgbEvaluator());
            this.textColorAnimator.addListener(new SelectionAnimatorListener(stateSelectedTextColor, 1, this));
            this.textColorAnimator.start();
            this.stateAnimRunning = true;
        }

    }

    public final int resolveStateTextColor(int resolveTextColor, int attrColor, int defaultTextColor) {
        // Acts when the fill is visible and this is not a text-only button, or when the given
        // default text color differs from the state default; otherwise the default is returned.
        if (Color.alpha(this.displayFillColor) != 0 && this.drawType != 1 || defaultTextColor != this.stateDefaultTextColor) {
            // Alpha is stripped before comparing, so 0x80FFFFFF counts as white; a color whose RGB
            // is white, 333333 or black falls back to the default text color, any other applies
            // the resolved color to the title and returns it.
            if (Color.rgb(Color.red(attrColor), Color.green(attrColor), Color.blue(attrColor)) != Color.parseColor("#ffffff") && Color.rgb(Color.red(attrColor), Color.green(attrColor), Color.blue(attrColor)) != Color.parseColor("#333333") && Color.rgb(Color.red(attrColor), Color.green(attrColor), Color.blue(attrColor)) != Color.parseColor("#000000")) {
                applyTextColor(resolveTextColor, this.titleView);
            } else {
                resolveTextColor = defaultTextColor;
            }
            return resolveTextColor;
        }

        return defaultTextColor;
    }

    public final int resolveStateFillColor(int attrColor, int resolveColor, int[] systemAttrColors) {
        // Same entry test, compared against the resolved color; a non-neutral attribute color
        // yields system color index 2, a neutral one returns the resolved color.
        if (Color.alpha(this.displayFillColor) != 0 && this.drawType != 1 || resolveColor != this.stateDefaultTextColor) {
            return Color.rgb(Color.red(attrColor), Color.green(attrColor), Color.blue(attrColor)) != Color.parseColor("#ffffff") && Color.rgb(Color.red(attrColor), Color.green(attrColor), Color.blue(attrColor)) != Color.parseColor("#333333") && Color.rgb(Color.red(attrColor), Color.green(attrColor), Color.blue(attrColor)) != Color.parseColor("#000000") ? systemAttrColors[2] : resolveColor;
        }

        return resolveColor;
    }

    public final int resolveStateSystemTextColor(int attrColor1, int resolveTextColor, int attrColor6, int[] systemAttrColors) {
        if (Color.alpha(this.displayFillColor) != 0 && this.drawType != 1 || resolveTextColor != this.stateDefaultTextColor) {
            // A non-neutral attribute color takes system index 1 when
            // VThemeIconUtils.isBlackSystemColor is true and index 2 overlaid with white
            // otherwise.
            if (Color.rgb(Color.red(attrColor1), Color.green(attrColor1), Color.blue(attrColor1)) != Color.parseColor("#ffffff") && Color.rgb(Color.red(attrColor1), Color.green(attrColor1), Color.blue(attrColor1)) != Color.parseColor("#333333") && Color.rgb(Color.red(attrColor1), Color.green(attrColor1), Color.blue(attrColor1)) != Color.parseColor("#000000")) {
                if (VThemeIconUtils.isBlackSystemColor(systemAttrColors)) {
                    resolveTextColor = systemAttrColors[1];
                } else {
                    resolveTextColor = VThemeIconUtils.overlayColorWhite(systemAttrColors[2]);
                }
            } else if (Color.rgb(Color.red(attrColor1), Color.green(attrColor1), Color.blue(attrColor1)) == Color.parseColor("#ffffff") && Color.rgb(Color.red(attrColor6), Color.green(attrColor6), Color.blue(attrColor6)) == Color.parseColor("#ffffff") && Color.rgb(Color.red(attrColor1), Color.green(attrColor1), Color.blue(attrColor1)) != Color.parseColor("#000000") && VThemeIconUtils.isBlackSystemColor(systemAttrColors)) {
                resolveTextColor = systemAttrColors[1];
            }
            return resolveTextColor;
        }

        return resolveTextColor;
    }

    public final void updateColor() {
        if (VLogUtils.sIsDebugOn) {
            PluginUtils.appendBooleanAndDebug(new StringBuilder("mFollowColor=").append(this.followSystemColor).append(",getFollowSystemColor=").append(VThemeIconUtils.getFollowSystemColor()).append(",mFollowNightSystemColor="), this.followNightSystemColor, "vbutton_6.1.0.2");
        }
        // The color mode is sampled once and handed to the listener, then system colors are
        // applied with the night-follow flag as 1 or 0, and radii are recomputed every time.
        int systemColorMode = VThemeIconUtils.getSystemColorMode();
        VThemeIconUtils.getSystemFilletLevel();
        VThemeIconUtils.setSystemColorOS4(this.resourceContext, this.followSystemColor, new SystemColorRomListener(this, systemColorMode), this.followNightSystemColor ? 1 : 0);
        this.updateFillet();
    }

    public final void updateFillet() {
        // The system fillet level chooses the radii on the older path and the level-dependent
        // state-button radius on the newer one.
        int level = VThemeIconUtils.getSystemFilletLevel();
        if (VLogUtils.sIsDebugOn) {
            StringBuilder builder = new StringBuilder();
            builder.append((Object) this.titleView.getText());
            builder.append(" updateFillet mDefaultFillet=");
            builder.append(this.defaultFillet);
            builder.append(",dp2Px(mContext,32)=");
            androidx.compose.material.ripple.n_2.y(builder, this.baseFillet, ",level=", level, ",mFollowFillet=");
            PluginUtils.appendBooleanAndDebug(builder, this.followSystemFillet, "vbutton_6.1.0.2");
        }

        if (this.followSystemFillet) {
            // Older ROMs without the ROM 15 flag map levels 0, 2 and 3 to fixed sizes; for example
            // at level 2 a non-state button turns corners still at the 32 dp base into 45 dp and
            // corners at 24 dp into 34 dp.
            if (!VRomVersionUtils.isGreaterThanVos6_0(this.resourceContext) && !this.isRom15) {
                switch (level) {
                    case 0:
                        if (this.animType == 5) {
                            this.setSingleFillet(dp2px(this.resourceContext, 18.0F), dp2px(this.resourceContext, 6.0F));
                            if (this.isRom15) {
                                this.setSingleFillet(dp2px(this.resourceContext, 8.0F), dp2px(this.resourceContext, 3.0F));
                            } else {
                                this.setSingleFillet(dp2px(this.resourceContext, 8.0F), dp2px(this.resourceContext, 4.0F));
                            }

                        } else {
                            this.setSingleFillet(this.baseFillet, dp2px(this.resourceContext, 11.0F));
                            this.setSingleFillet(dp2px(this.resourceContext, 24.0F), dp2px(this.resourceContext, 8.0F));
                            this.setSingleFillet(dp2px(this.resourceContext, 24.0F), dp2px(this.resourceContext, 8.0F));
                        }
                        break;
                    case 2:
                        if (this.animType == 5) {
                            this.setSingleFillet(dp2px(this.resourceContext, 18.0F), dp2px(this.resourceContext, 25.0F));
                            this.setSingleFillet(dp2px(this.resourceContext, 8.0F), dp2px(this.resourceContext, 11.0F));
                        } else {
                            this.setSingleFillet(this.baseFillet, dp2px(this.resourceContext, 45.0F));
                            this.setSingleFillet(dp2px(this.resourceContext, 24.0F), dp2px(this.resourceContext, 34.0F));
                            this.setSingleFillet(dp2px(this.resourceContext, 24.0F), dp2px(this.resourceContext, 34.0F));
                        }
                        break;
                    case 3:
                        if (this.animType == 5) {
                            this.setSingleFillet(dp2px(this.resourceContext, 18.0F), dp2px(this.resourceContext, 35.0F));
                            this.setSingleFillet(dp2px(this.resourceContext, 8.0F), dp2px(this.resourceContext, 16.0F));
                        } else {
                            this.setSingleFillet(this.baseFillet, dp2px(this.resourceContext, 63.0F));
                            this.setSingleFillet(dp2px(this.resourceContext, 24.0F), dp2px(this.resourceContext, 48.0F));
                            this.setSingleFillet(dp2px(this.resourceContext, 24.0F), dp2px(this.resourceContext, 48.0F));
                        }
                        break;
                    // Levels other than 0, 2 and 3 restore every radius and the fillet to the
                    // defaults.
                    default:
                        this.leftTopRadius = this.defaultLeftTopRadius;
                        this.leftBottomRadius = this.defaultLeftBottomRadius;
                        this.rightTopRadius = this.defaultRightTopRadius;
                        this.rightBottomRadius = this.defaultRightBottomRadius;
                        this.fillet = this.defaultFillet;
                        if (VLogUtils.sIsDebugOn) {
                            TextHelper.logInt(new StringBuilder().append((Object) this.titleView.getText()).append(" updateFillet default mLeftTopRadius=").append(this.leftTopRadius).append(",mLeftBottomRadius=").append(this.leftBottomRadius).append(",mRightTopRadius=").append(this.rightTopRadius).append(",mRightBottomRadius="), this.rightBottomRadius, "vbutton_6.1.0.2");
                        }
                }
            } else {
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d("vbutton_6.1.0.2", "mIsRom15_0mButtonSize:" + this.buttonSize + ",mFillet:" + VPixelUtils.px2dp(this.resourceContext, this.fillet));
                }

                // The newer path asks VThemeIconUtils.getFilletByStyle for a radius per button
                // size and replaces corners still equal to that size's default radius resource;
                // sizes 3 and 4 share the large radius resource.
                if (this.buttonSize == 1) {
                    int dsLevel = VThemeIconUtils.getFilletByStyle(this.resourceContext, 102, this.followSystemFillet);
                    this.setSingleFillet(this.resourceContext.getResources().getDimensionPixelSize(R.dimen.torviria_button_s_radius_rom15_0), dsLevel);
                }

                if (this.buttonSize == 2) {
                    int dsLevel = VThemeIconUtils.getFilletByStyle(this.resourceContext, 102, this.followSystemFillet);
                    this.setSingleFillet(this.resourceContext.getResources().getDimensionPixelSize(R.dimen.torviria_button_m_radius_rom15_0), dsLevel);
                }

                if (this.buttonSize == 3) {
                    int dsLevel = VThemeIconUtils.getFilletByStyle(this.resourceContext, 103, this.followSystemFillet);
                    this.setSingleFillet(this.resourceContext.getResources().getDimensionPixelSize(R.dimen.torviria_button_l_radius_rom15_0), dsLevel);
                }

                if (this.buttonSize == 4) {
                    int dsLevel = VThemeIconUtils.getFilletByStyle(this.resourceContext, 103, this.followSystemFillet);
                    this.setSingleFillet(this.resourceContext.getResources().getDimensionPixelSize(R.dimen.torviria_button_l_radius_rom15_0), dsLevel);
                }

                // State buttons first replace corners at the state fillet size, then corners at
                // the single state fillet size by level: 3, 11 or 16 dp for levels 0, 2 and 3.
                if (this.animType == 5) {
                    int dsLevel = VThemeIconUtils.getFilletByStyle(this.resourceContext, 101, this.followSystemFillet);
                    this.setSingleFillet(this.resourceContext.getResources().getDimensionPixelSize(R.dimen.torviria_button_state_fillet_rom15_0), dsLevel);
                    switch (level) {
                        case 0:
                            this.setSingleFillet(this.resourceContext.getResources().getDimensionPixelSize(R.dimen.torviria_button_state_single_fillet_rom15_0), dp2px(this.resourceContext, 3.0F));
                            break;
                        case 2:
                            this.setSingleFillet(this.resourceContext.getResources().getDimensionPixelSize(R.dimen.torviria_button_state_single_fillet_rom15_0), dp2px(this.resourceContext, 11.0F));
                            break;
                        case 3:
                            this.setSingleFillet(this.resourceContext.getResources().getDimensionPixelSize(R.dimen.torviria_button_state_single_fillet_rom15_0), dp2px(this.resourceContext, 16.0F));
                    }
                }
            }

            // mutate gives this view its own drawable state, so setting the uniform fillet here
            // does not change other views built from the same drawable.
            if (this.buttonView != null && this.buttonView.getBackground() instanceof GradientDrawable) {
                GradientDrawable gradientDrawable = (GradientDrawable) this.buttonView.getBackground().mutate();
                if (gradientDrawable != null) {
                    gradientDrawable.setCornerRadius((float) this.fillet);
                    this.buttonView.setBackground(gradientDrawable);
                }
            } else if (this.titleView != null && this.titleView.getBackground() instanceof GradientDrawable) {
                GradientDrawable gradientDrawable = (GradientDrawable) this.titleView.getBackground().mutate();
                if (gradientDrawable != null) {
                    gradientDrawable.setCornerRadius((float) this.fillet);
                    this.buttonView.setBackground(gradientDrawable);
                }
            }
        }

        // Invalidates whether or not the radii changed.
        this.buttonView.invalidate();
    }

    public final void startPressAnim() {
        // State buttons have no press animation.
        if (this.animType != 5) {
            if (this.pressAnimator == null) {
                this.pressAnimator = new ValueAnimator();
                this.pressAnimator.setDuration(200L);
                this.pressAnimator.setInterpolator(pressInterpolator);
                this.pressAnimator.addUpdateListener(new ButtonAnimatorUpdateListener(this, 3));
                this.pressAnimator.addListener(new ViewStateAnimatorListener(this, 0));
            }

            float startScaleX = 1.0F;
            float startScaleY = 1.0F;
            float startStrokeWidth = this.strokeWidth;
            float startAlpha = 1.0F;
            // Resting values, equal to the end values of the release animation.
            int startShadow = 16777215;
            // A press during a running release starts from the release's current values and
            // cancels it, so the button does not jump; a release halfway at scale 0.95 leads to a
            // press from 0.95 to the pressed scale.
            if (this.releaseAnimator != null && this.releaseAnimator.isRunning()) {
                startScaleX = (Float) this.releaseAnimator.getAnimatedValue("scaleX");
                startScaleY = (Float) this.releaseAnimator.getAnimatedValue("scaleY");
                startStrokeWidth = (Float) this.releaseAnimator.getAnimatedValue("strokeWidth");
                startAlpha = (Float) this.releaseAnimator.getAnimatedValue("alpha");
                startShadow = (Integer) this.releaseAnimator.getAnimatedValue("shadow");
                this.releaseAnimator.cancel();
            }

            PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", new float[]{startScaleX, this.pressScaleX});
            PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", new float[]{startScaleY, this.pressScaleY});
            PropertyValuesHolder strokeWidth = PropertyValuesHolder.ofFloat("strokeWidth", new float[]{startStrokeWidth, this.strokeScaleWidth});
            PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", new float[]{startAlpha, 0.3F});
            // The shadow goes from its start value to the pressed value that startReleaseAnim
            // starts from, with ArgbEvaluator set next so it blends per channel.
            PropertyValuesHolder shadow = PropertyValuesHolder.ofInt("shadow", new int[]{startShadow, 11711154});
            shadow.setEvaluator(new ArgbEvaluator());
            this.pressAnimator.setValues(scaleX, scaleY, strokeWidth, alpha, shadow);
            this.pressAnimator.start();
        }
    }

    public final void updateIconLayout() {
        // Needs the icon and title views that initButtonView creates for a LinearLayout button.
        if (this.buttonView instanceof LinearLayout) {
            boolean iconVisible = this.iconView.getVisibility() == View.VISIBLE;
            boolean titleVisible = this.titleView.getVisibility() == View.VISIBLE;
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.iconView.getLayoutParams();
            // With a custom icon its visibility counts instead of the icon view's.
            if (this.customIconView != null) {
                iconVisible = this.customIconView.getVisibility() == View.VISIBLE;
            }

            // With icon and title both visible the margin sits on the icon's side facing the
            // title: start when the icon is on the right, end otherwise.
            if (iconVisible && titleVisible) {
                if (this.iconOnRight) {
                    layoutParams.setMarginStart(this.iconMargin);
                } else {
                    layoutParams.setMarginEnd(this.iconMargin);
                }
            } else if (iconVisible) {
                // With only the icon visible the end margin is cleared; the start margin is left
                // unchanged.
                layoutParams.setMarginEnd(0);
            }

            // The same LayoutParams object is given to the icon view and any custom icon view, so
            // both take the same size and margins.
            if (this.iconSize != -1) {
                layoutParams.height = this.iconSize;
                layoutParams.width = this.iconSize;
            }

            this.iconView.setLayoutParams(layoutParams);
            if (this.customIconView != null) {
                this.customIconView.setLayoutParams(layoutParams);
            }
        }
    }

    public final void startReleaseAnim() {
        // Mirrors startPressAnim over 250 ms, returning every value to rest and taking over a
        // running press's current values.
        if (this.animType != 5) {
            if (this.releaseAnimator == null) {
                this.releaseAnimator = new ValueAnimator();
                this.releaseAnimator.setDuration(250L);
                this.releaseAnimator.setInterpolator(releaseInterpolator);
                this.releaseAnimator.addUpdateListener(new ButtonAnimatorUpdateListener(this, 0));
                this.releaseAnimator.addListener(new ViewStateAnimatorListener(this, 1));
            }

            float startScaleX = this.pressScaleX;
            float startScaleY = this.pressScaleY;
            float startStrokeWidth = this.strokeScaleWidth;
            float startAlpha = 0.3F;
            int startShadow = 11711154;
            if (this.pressAnimator != null && this.pressAnimator.isRunning()) {
                startScaleX = (Float) this.pressAnimator.getAnimatedValue("scaleX");
                startScaleY = (Float) this.pressAnimator.getAnimatedValue("scaleY");
                startStrokeWidth = (Float) this.pressAnimator.getAnimatedValue("strokeWidth");
                startAlpha = (Float) this.pressAnimator.getAnimatedValue("alpha");
                startShadow = (Integer) this.pressAnimator.getAnimatedValue("shadow");
                this.pressAnimator.cancel();
            }

            PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", new float[]{startScaleX, 1.0F});
            PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", new float[]{startScaleY, 1.0F});
            PropertyValuesHolder strokeWidth = PropertyValuesHolder.ofFloat("strokeWidth", new float[]{startStrokeWidth, this.strokeWidth});
            PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", new float[]{startAlpha, 1.0F});
            PropertyValuesHolder shadow = PropertyValuesHolder.ofInt("shadow", new int[]{startShadow, 16777215});
            shadow.setEvaluator(new ArgbEvaluator());
            this.releaseAnimator.setValues(scaleX, scaleY, strokeWidth, alpha, shadow);
            this.releaseAnimator.start();
        }
    }

    public final void setStateDefaultSelected(boolean stateDefaultSelected) {
        // For state buttons only the fill and text fields change; nothing is applied to the title
        // or invalidated here, so the change shows at the next draw or initStateButton.
        this.stateDefaultSelected = stateDefaultSelected;
        if (this.animType == 5) {
            this.fillColor = stateDefaultSelected ? this.stateSelectedColor : this.stateDefaultColor;
            this.textColor = stateDefaultSelected ? this.stateSelectedTextColor : this.stateDefaultTextColor;
        }
    }

    public final void cancelAnimators() {
        // Only running animators are canceled, stripped of listeners and dropped; finished ones
        // stay and are reused by the next press or release.
        if (this.releaseAnimator != null && this.releaseAnimator.isRunning()) {
            this.releaseAnimator.cancel();
            this.releaseAnimator.removeAllUpdateListeners();
            this.releaseAnimator.removeAllListeners();
            this.releaseAnimator = null;
        }

        if (this.pressAnimator != null && this.pressAnimator.isRunning()) {
            this.pressAnimator.cancel();
            this.pressAnimator.removeAllUpdateListeners();
            this.pressAnimator.removeAllListeners();
            this.pressAnimator = null;
        }

        if (this.fillColorAnimator != null && this.fillColorAnimator.isRunning()) {
            this.fillColorAnimator.cancel();
            this.fillColorAnimator.removeAllUpdateListeners();
            this.fillColorAnimator.removeAllListeners();
            this.fillColorAnimator = null;
        }

        if (this.textColorAnimator != null && this.textColorAnimator.isRunning()) {
            this.textColorAnimator.cancel();
            this.textColorAnimator.removeAllUpdateListeners();
            this.textColorAnimator.removeAllListeners();
            this.textColorAnimator = null;
        }

    }

    public abstract void onAnimationUpdate(ValueAnimator animator);

    /** True while the press, release or state-colour animation runs. */
    public final boolean isAnimating() {
        // The state color part relies on the stateAnimRunning flag, not on the color animators
        // themselves.
        return (pressAnimator != null && pressAnimator.isRunning()) || (releaseAnimator != null && releaseAnimator.isRunning()) || stateAnimRunning;
    }

    public final void removeHandlerMessages() {
        Handler handler = this.uiHandler;
        if (handler != null) {
            // A null token removes every pending callback and message on the handler.
            handler.removeCallbacksAndMessages(null);
        }

    }

    public final int resolveStrokeColor(int strokeColor, int compareColor, int fallbackColor) {
        // The incoming color is stored in strokeColor before any adjustment, and strokeColor1 is
        // left as it was.
        this.strokeColor = strokeColor;
        // A transparent or gray compare color yields the fallback; a translucent compare color
        // other than the stroke resource, with followColorAlpha, yields the stroke color at 10
        // percent alpha, and an opaque one keeps the stroke color.
        if (Color.alpha(compareColor) != 0 && compareColor != this.resourceContext.getResources().getColor(R.color.torviria_button_fill_gray_color_rom13_0) && compareColor != this.resourceContext.getResources().getColor(R.color.torviria_button_fill_gray_color_rom13_0)) {
            if (compareColor != this.resourceContext.getResources().getColor(R.color.torviria_button_stroke_color_rom13_0) && Color.alpha(compareColor) != 255 && this.followColorAlpha) {
                strokeColor = withAlphaPercent(strokeColor, 10);
            }
        } else {
            strokeColor = fallbackColor;
        }

        return strokeColor;
    }

    public final int resolveSystemFillColor(int currentFillColor, int[] systemAttrColors) {
        // Reads system color indices 2, 5 and 12, so the array needs at least 13 entries; a fully
        // transparent fill is returned unchanged.
        int defaultFillColor = systemAttrColors[2];
        if (Color.alpha(currentFillColor) != 0) {
            // Gray, state-fill and the literal #1FFFFFFF fills take index 12, or index 5 at 4
            // percent alpha for state buttons.
            if (currentFillColor != this.resourceContext.getResources().getColor(R.color.torviria_button_fill_gray_color_rom13_0) && currentFillColor != this.resourceContext.getResources().getColor(R.color.torviria_button_state_fill_color_rom14_0) && currentFillColor != Color.parseColor("#1FFFFFFF")) {
                // A translucent fill other than the stroke resource, with followColorAlpha,
                // becomes index 2 at 10 percent, e.g. alpha round(255 * 26 / 255) = 26; other
                // fills take index 2 as is.
                if (currentFillColor != this.resourceContext.getResources().getColor(R.color.torviria_button_stroke_color_rom13_0) && Color.alpha(currentFillColor) != 255 && this.followColorAlpha) {
                    if (this.animType == 5) {
                        int color = systemAttrColors[2];
                        // For state buttons this one specific index-2 value is returned at 30
                        // percent alpha in both branches instead.
                        if (color == -12304834) {
                            return withAlphaPercent(color, 30);
                        }
                    }
                    currentFillColor = withAlphaPercent(systemAttrColors[2], 10);
                } else {
                    if (this.animType == 5) {
                        int color = systemAttrColors[2];
                        if (color == -12304834) {
                            return withAlphaPercent(color, 30);
                        }
                    }
                    currentFillColor = defaultFillColor;
                }
            } else if (this.animType == 5) {
                currentFillColor = withAlphaPercent(systemAttrColors[5], 4);
            } else {
                currentFillColor = systemAttrColors[12];
            }
        }

        return currentFillColor;
    }

    public final int resolveSystemTextColor(int currentColor, int[] systemAttrColors) {
        // Index 1 is the default text color; a fully transparent text color is returned unchanged.
        int defaultTextColor = systemAttrColors[1];
        if (Color.alpha(currentColor) != 0) {
            // Text matching gray, state-fill or #1FFFFFFF becomes index 12 at 12 percent alpha.
            if (currentColor != this.resourceContext.getResources().getColor(R.color.torviria_button_fill_gray_color_rom13_0) && currentColor != this.resourceContext.getResources().getColor(R.color.torviria_button_state_fill_color_rom14_0) && currentColor != Color.parseColor("#1FFFFFFF")) {
                // Translucent text that is not the stroke color, its night version or the night
                // version of 579CF8, with followColorAlpha, takes index 1 at 30 percent for state
                // buttons or 20 percent otherwise on a black system color, and otherwise index 2
                // at 20 percent overlaid with white.
                if (currentColor != this.resourceContext.getResources().getColor(R.color.torviria_button_stroke_color_rom13_0) && currentColor != VThemeIconUtils.changeToNightModeColor(this.resourceContext.getResources().getColor(R.color.torviria_button_stroke_color_rom13_0)) && currentColor != VThemeIconUtils.changeToNightModeColor(Color.parseColor("#579CF8")) && Color.alpha(currentColor) != 255 && this.followColorAlpha) {
                    if (VThemeIconUtils.isBlackSystemColor(systemAttrColors)) {
                        if (this.animType == 5) {
                            currentColor = withAlphaPercent(systemAttrColors[1], 30);
                        } else {
                            currentColor = withAlphaPercent(systemAttrColors[1], 20);
                        }
                    } else {
                        currentColor = VThemeIconUtils.overlayColorWhite(withAlphaPercent(systemAttrColors[2], 20));
                    }
                } else if (this.animType == 5 && VThemeIconUtils.isBlackSystemColor(systemAttrColors)) {
                    currentColor = withAlphaPercent(systemAttrColors[1], 30);
                } else {
                    currentColor = defaultTextColor;
                }
            } else {
                currentColor = withAlphaPercent(systemAttrColors[12], 12);
            }
        }

        return currentColor;
    }

    public final int getIconMargin() {
        return this.iconMargin;
    }

    public final TextView getTitleView() {
        return this.titleView;
    }

    public final float getMaxWidth() {
        return this.maxWidth;
    }

    public final boolean isStateSelected() {
        // Compares colors only, so when the selected color equals the current fill for another
        // reason, for example both 0, this still reports selected.
        return this.fillColor == this.stateSelectedColor;
    }

    /**
     * Needs initButtonView to have run, since the title view and button view are used directly;
     * the attribute array is recycled before the final view setup, so every read happens above
     * that.
     */
    public final void initButtonAttr(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("vbutton_6.1.0.2", "initButtonAttr");
        }

        // Later steps branch on this flag through updateFillet.
        this.isRom15 = VRomVersionUtils.getMergedRomVersion(context) >= 15.0F;

        this.applyGlobalTheme = VGlobalThemeUtils.isApplyGlobalTheme(context);
        if (this.applyGlobalTheme) {
            // Under the global theme the resource context loads an isolated resource map, so
            // button resources resolve apart from the theme overlay.
            this.resourceContext = ResMapManager.byRomVer(context).loadIsolateResourceXml(R.xml.resmap_isolate_button);
        } else {
            this.resourceContext = ResMapManager.byRomVer(context);
        }

        this.baseFillet = dp2px(this.resourceContext, 32.0F);
        this.strokeInset = VPixelUtils.dp2Px(this.resourceContext, 1.0F);
        this.isPad = VDeviceUtils.isPad();
        TypedArray a = ResMapManager.obtainTypedArray(this.resourceContext, attrs, R.styleable.VButton, defStyleAttr, defStyleRes);
        // The global theme applies only if the attribute also allows it; the attribute defaults to
        // true.
        this.applyGlobalTheme = this.applyGlobalTheme & a.getBoolean(R.styleable.VButton_vAutoApplyTheme, true);
        this.iconOnRight = a.getBoolean(R.styleable.VButton_vIsRightIcon, false);
        this.followNightSystemColor = a.getBoolean(R.styleable.VButton_vFollowNightSystemColor, false);
        this.fontLimitSize = a.getInt(R.styleable.VButton_vlimitFontSize, -1);

        this.pressScaleX = a.getFloat(R.styleable.VButton_scaleX, 0.9F);
        this.pressScaleY = a.getFloat(R.styleable.VButton_scaleY, 0.9F);
        this.maxWidth = a.getDimension(R.styleable.VButton_android_maxWidth, -1.0F);
        this.alpha = a.getFloat(R.styleable.VButton_android_alpha, 1.0F);
        // Both the resting and the painted stroke width start from the attribute, 3 dp by default.
        this.baseStrokeWidth = this.strokeWidth = a.getDimensionPixelSize(R.styleable.VButton_strokeWidth, dp2px(this.resourceContext, 3.0F));
        this.strokeScaleWidth = a.getDimensionPixelSize(R.styleable.VButton_strokeScaleWidth, dp2px(this.resourceContext, 2.0F));
        // Fillet and default fillet start equal, which later lets the ROM 13 check below detect a
        // missing fillet attribute by comparing with baseFillet.
        this.defaultFillet = this.fillet = a.getDimensionPixelSize(R.styleable.VButton_fillet, this.baseFillet);
        this.maxLines = a.getInt(R.styleable.VButton_android_maxLines, 2);
        // The subtitle color comes from the vSubTextColor attribute with the multiline subtitle
        // color resource as fallback.
        int vSubTextColorID = R.color.torviria_button_multiline_sub_title_text_color_rom15_0;
        if (vSubTextColorID != 0) {
            this.subTextColor = a.getColor(R.styleable.VButton_vSubTextColor, this.resourceContext.getResources().getColor(vSubTextColorID));
        }
        this.buttonSize = a.getInt(R.styleable.VButton_vButton_size, -1);

        if (a.hasValue(R.styleable.VButton_android_contentDescription)) {
            this.contentDescription = a.getString(R.styleable.VButton_android_contentDescription);
        }

        if (this.titleView != null) {
            // Applied only to an existing title view; a Button adopted as title view gets it too.
            titleView.setMaxLines(this.maxLines);

            if (a.hasValue(R.styleable.VButton_android_singleLine)) {
                this.titleView.setSingleLine(a.getBoolean(R.styleable.VButton_android_singleLine, false));
            }

            if (a.hasValue(R.styleable.VButton_android_marqueeRepeatLimit)) {
                this.titleView.setMarqueeRepeatLimit(a.getInt(R.styleable.VButton_android_marqueeRepeatLimit, -1));
            }

            if (a.hasValue(R.styleable.VButton_android_focusable)) {
                this.titleView.setFocusable(a.getBoolean(R.styleable.VButton_android_focusable, false));
            }

            // Focusable-in-touch-mode is applied only when android:focusable is present.
            if (a.hasValue(R.styleable.VButton_android_focusable)) {
                this.titleView.setFocusableInTouchMode(a.getBoolean(R.styleable.VButton_android_focusableInTouchMode, false));
            }

            if (a.hasValue(R.styleable.VButton_android_ellipsize)) {
                // Values follow the android:ellipsize enum: 1 start, 2 middle, 3 end, 4 marquee;
                // marquee also selects the view so it scrolls without focus.
                int truncateAt = a.getInt(R.styleable.VButton_android_ellipsize, 0);
                switch (truncateAt) {
                    case 1:
                        this.titleView.setEllipsize(TextUtils.TruncateAt.START);
                        break;
                    case 2:
                        this.titleView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                        break;
                    case 3:
                        this.titleView.setEllipsize(TextUtils.TruncateAt.END);
                        break;
                    case 4:
                        this.titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                        this.titleView.setSelected(true);
                }
            }
        }

        this.drawType = a.getInt(R.styleable.VButton_drawType, this.drawType);
        // Domestic non-text buttons up to ROM 13.5 default to animation type 1, and overseas,
        // text-only or ROM 14+ buttons default to 2; domestic non-text buttons above 13.5 but
        // below 14 skip both reads and keep the current value.
        if (VRomVersionUtils.getMergedRomVersion(resourceContext) < 14.0f && this.drawType != 1 && !VReflectionUtils.isOverSeas()) {
            if (VRomVersionUtils.getMergedRomVersion(resourceContext) <= 13.5f && this.drawType != 1) {
                this.animType = a.getInt(R.styleable.VButton_vButtonAnimType, 1);
            }
        } else {
            this.animType = a.getInt(R.styleable.VButton_vButtonAnimType, 2);
        }

        BaseButtonHelper helper = (ButtonVariantView) this;
        // Below ROM 13 with no fillet attribute the fillet becomes 12 dp and the minimum height is
        // forced to 40 dp when it is unset or taller.
        if (VRomVersionUtils.getMergedRomVersion(helper.resourceContext) < 13.0F && helper.defaultFillet == helper.baseFillet) {
            helper.defaultFillet = helper.fillet = dp2px(helper.resourceContext, 12.0F);
            if (helper.buttonView.getMinimumHeight() > dp2px(helper.resourceContext, 40.0F) || helper.buttonView.getMinimumHeight() == 0) {
                int minHeight = dp2px(helper.resourceContext, 40.0F);
                if (helper.buttonView != null) {
                    if (helper.buttonView instanceof VBaseButton) {
                        ((VBaseButton) helper.buttonView).setMinHeight(minHeight);
                    }

                    helper.buttonView.setMinimumHeight(minHeight);
                }
            }
        } else if (helper.buttonSize == 4 && a.getResourceId(R.styleable.VButton_android_minHeight, 0) == 0) {
            int minHeightRess;
            if (helper.isPad) {
                if (VRomVersionUtils.isDomesticStyle16(helper.resourceContext) && helper.drawType == 1) {
                    minHeightRess = R.dimen.torviria_button_xl_min_height_4_pad_text;
                } else {
                    minHeightRess = R.dimen.torviria_button_xl_min_height_4_pad;
                }
            } else if (helper.drawType == 1) {
                minHeightRess = R.dimen.torviria_button_xl_min_height_text_rom13_0;
            } else {
                minHeightRess = R.dimen.torviria_button_xl_min_height_rom13_0;
            }

            int minHeight = VResUtils.getDimensionPixelSize(helper.resourceContext, minHeightRess);
            if (helper.buttonView != null) {
                if (helper.buttonView instanceof VBaseButton) {
                    ((VBaseButton) helper.buttonView).setMinHeight(minHeight);
                }

                helper.buttonView.setMinimumHeight(minHeight);
            }

            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("vbutton_6.1.0.2", TextHelper.builderOf("minHeightResId:", minHeightRess, " minHeight:").append(VPixelUtils.px2dp(helper.resourceContext, helper.buttonView.getMinimumHeight())).append(" text:").append(a.getString(R.styleable.VButton_android_text)).toString());
            }
        }

        // Each corner defaults to the fillet chosen above, so a single fillet attribute rounds all
        // four corners.
        this.defaultLeftTopRadius = this.leftTopRadius = a.getDimensionPixelSize(R.styleable.VButton_vLeftTopRadius, this.defaultFillet);
        this.defaultLeftBottomRadius = this.leftBottomRadius = a.getDimensionPixelSize(R.styleable.VButton_vLeftBottomRadius, this.defaultFillet);
        this.defaultRightTopRadius = this.rightTopRadius = a.getDimensionPixelSize(R.styleable.VButton_vRightTopRadius, this.defaultFillet);
        this.defaultRightBottomRadius = this.rightBottomRadius = a.getDimensionPixelSize(R.styleable.VButton_vRightBottomRadius, this.defaultFillet);
        this.strokeColorResId = a.getResourceId(R.styleable.VButton_strokeColor, 0);
        // Overseas builds fall back to the stroke color resource and domestic builds to the theme
        // main color.
        int defaultColor = VReflectionUtils.isOverSeas() ? this.drawType == 1 ? this.resourceContext.getResources().getColor(R.color.torviria_button_stroke_color_rom13_0) : this.resourceContext.getResources().getColor(R.color.torviria_button_stroke_color_rom13_0) : VThemeIconUtils.getThemeMainColor(this.resourceContext);
        int themeMainColor;
        // The global theme pins the main color to the stroke resource; otherwise the themed
        // torviria.button.main_color key is looked up with the fallback above.
        if (this.applyGlobalTheme) {
            themeMainColor = this.resourceContext.getResources().getColor(R.color.torviria_button_stroke_color_rom13_0);
        } else {
            themeMainColor = VThemeIconUtils.getThemeColor(this.resourceContext, "torviria.button.main_color", defaultColor);
        }
        this.mainColor = themeMainColor;
        // Under the global theme the strokeColor attribute is ignored.
        int strokeColorValue = !this.applyGlobalTheme ? a.getColor(R.styleable.VButton_strokeColor, themeMainColor) : themeMainColor;
        this.strokeColor = strokeColorValue;
        this.strokeColor1 = strokeColorValue;
        int fillColorValue = a.getColor(R.styleable.VButton_fillColor, this.mainColor);
        this.fillColor = fillColorValue;
        this.displayFillColor = fillColorValue;
        // Under the global theme only the gray, alpha-blue and blue fill resources survive; any
        // other fill becomes the main color.
        if (this.applyGlobalTheme && fillColorValue != this.resourceContext.getResources().getColor(R.color.torviria_button_fill_gray_color_rom13_0) && this.displayFillColor != this.resourceContext.getResources().getColor(R.color.torviria_button_fill_alpha_blue_color_rom13_0) && this.displayFillColor != this.resourceContext.getResources().getColor(R.color.torviria_button_fill_blue_color_rom13_0)) {
            this.displayFillColor = this.fillColor = this.mainColor;
        }

        this.fillColorResId = a.getResourceId(R.styleable.VButton_fillColor, 0);
        this.enableAnim = a.getBoolean(R.styleable.VButton_enableAnim, true);
        int defaultFontWeight = VResUtils.getInteger(this.resourceContext, R.integer.torviria_button_text_font_rom13_0);
        int subtextFontweight = VResUtils.getInteger(this.resourceContext, R.integer.torviria_button_sub_text_font_rom13_0);
        // The title weight is applied now, while the subtitle weight is only stored and applied by
        // setSubTitle.
        int fontWeight = a.getInteger(R.styleable.VButton_fontWeight, defaultFontWeight);

        VTextWeightUtils.setTextWeightCustom(this.titleView, fontWeight);
        this.subFontWeight = a.getInteger(R.styleable.VButton_subFontWeight, subtextFontweight);
        this.iconMargin = a.getDimensionPixelSize(R.styleable.VButton_vbuttonIconMargin, dp2px(this.resourceContext, 8.0F));
        this.iconSize = a.getDimensionPixelSize(R.styleable.VButton_iconSize, -1);

        // Without the attribute the size is 16 raw pixels, a value that is checked together with a
        // zero resource id further down.
        this.textSize = a.getDimensionPixelSize(R.styleable.VButton_android_textSize, 16);
        int textSizeResId = a.getResourceId(R.styleable.VButton_android_textSize, 0);
        // On a pad the gray fill switches to its pad variant and text size and vertical padding
        // are re-read from a device-type resource context; padding changes only when both top and
        // bottom resources are given.
        if (isPad) {
            if (this.fillColor == VResUtils.getColor(resourceContext, R.color.torviria_button_fill_gray_color_rom13_0)) {
                this.displayFillColor = this.fillColor = VResUtils.getColor(resourceContext, R.color.torviria_button_fill_gray_color_4_pad);
            }
            final ContextBridge ffContext = ResMapManager.byDeviceType(context);
            if (textSizeResId != 0) {
                this.textSize = VResUtils.getDimensionPixelSize(ffContext, textSizeResId);
            }
            int paddingTopResId = a.getResourceId(R.styleable.VButton_android_paddingTop, 0);
            int paddingTop = -1;
            if (paddingTopResId != 0) {
                paddingTop = VResUtils.getDimensionPixelSize(ffContext, paddingTopResId);
            }
            int paddingBottomResId = a.getResourceId(R.styleable.VButton_android_paddingBottom, 0);
            int paddingBottom = -1;
            if (paddingBottomResId != 0) {
                paddingBottom = VResUtils.getDimensionPixelSize(ffContext, paddingBottomResId);
            }

            if (this.buttonView != null && paddingTop != -1 && paddingBottom != -1) {
                this.buttonView.setPaddingRelative(this.buttonView.getPaddingStart(), paddingTop, this.buttonView.getPaddingEnd(), paddingBottom);
            }

            if (VLogUtils.sIsDebugOn) {
                VLogUtils.i("vbutton_6.1.0.2", TextHelper.builderOf("textSizeResId:", textSizeResId, " mDefaultSize:").append(VPixelUtils.px2sp(this.resourceContext, (int) this.textSize)).append(" paddingTopResId:").append(paddingTopResId).append(" paddingTop: ").append(VPixelUtils.px2dp(this.resourceContext, paddingTop)).append(" paddingBottomResId:").append(paddingBottomResId).append(" paddingBottom: ").append(VPixelUtils.px2dp(this.resourceContext, paddingBottom)).append(" text:").append(a.getString(R.styleable.VButton_android_text)).toString());
            }
        }

        if (this.textSize == 16.0F && textSizeResId == 0 && VReflectionUtils.isOverSeas()) {
            if (this.animType == 5) {
                this.textSize = (float) this.resourceContext.getResources().getDimensionPixelSize(0);
            } else if (this.buttonSize == 4) {
                this.textSize = (float) this.resourceContext.getResources().getDimensionPixelSize(0);
            }
        }

        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
        this.titleView.setIncludeFontPadding(a.getBoolean(R.styleable.VButton_android_includeFontPadding, true));
        // Chinese locales always drop font padding, overriding the includeFontPadding attribute.
        String languageCode = this.resourceContext.getResources().getConfiguration().locale.getLanguage();
        if (TextUtils.equals(languageCode, "zh")) {
            this.titleView.setIncludeFontPadding(false);
        }

        // A layout resource becomes a custom icon view; any failure inflating it falls back to
        // loading the attribute as a drawable.
        this.iconResId = a.getResourceId(R.styleable.VButton_icon, 0);
        if (this.iconResId != 0) {
            try {
                if ("layout".equals(this.resourceContext.getResources().getResourceTypeName(this.iconResId))) {
                    this.setCustomIconView(LayoutInflater.from(this.resourceContext).inflate(this.iconResId, null, false));
                } else {
                    this.setIconDrawable(a.getDrawable(R.styleable.VButton_icon));
                }
            } catch (Exception e) {
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.e("vbutton_6.1.0.2", "setCustomIconView error " + this.resourceContext.getResources().getResourceName(this.iconResId), e);
                }

                this.setIconDrawable(a.getDrawable(R.styleable.VButton_icon));
            }
        }

        this.autoAdjustMultiLine = a.getBoolean(R.styleable.VButton_vIsAutoAdjustMultiLine, true);
        this.autoAdjustRow = a.getBoolean(R.styleable.VButton_vIsAutoAdjustRow, false);
        this.isDialogButton = a.getBoolean(R.styleable.VButton_isDialogButton, false);
        if (this.isDialogButton) {
            // Dialog buttons get 1 dp of extra bottom padding on the title.
            this.titleView.setPadding(this.titleView.getPaddingLeft(), this.titleView.getPaddingTop(), this.titleView.getPaddingRight(), dp2px(this.resourceContext, 1.0F) + this.titleView.getPaddingBottom());
        }

        // Title and subtitle are set before the text color is resolved, so the subtitle's
        // visibility is known to the check below.
        this.setTitleText(a.getString(R.styleable.VButton_android_text));
        this.setSubTitle(a.getString(R.styleable.VButton_vSubText));
        this.textColorResId = a.getResourceId(R.styleable.VButton_android_textColor, 0);
        int vDefaultTextColor = this.drawType == 1 ? this.resourceContext.getResources().getColor(R.color.torviria_button_stroke_color_rom13_0) : this.resourceContext.getResources().getColor(R.color.torviria_button_fill_gray_text_color_rom13_0);
        // A visible subtitle with no explicit text color switches the default title color to the
        // multiline main title color.
        if (this.subTitleView != null && this.subTitleView.getVisibility() == View.VISIBLE && this.textColorResId == 0) {
            vDefaultTextColor = VResUtils.getColor(this.resourceContext, R.color.torviria_button_multiline_main_title_text_color_rom15_0);
        }

        // The chain is the textColor attribute, then the themed text color key, then the main
        // color for dialog buttons or the default chosen above.
        int textColorAttr = a.getColor(R.styleable.VButton_android_textColor, VThemeIconUtils.getThemeColor(this.resourceContext, "torviria.button.text_color", this.isDialogButton ? this.mainColor : vDefaultTextColor));
        this.textColorValue = textColorAttr;
        this.textColor = textColorAttr;
        // Under the global theme only the blue, alpha-blue and gray text resources survive; any
        // other text color becomes the default.
        if (this.applyGlobalTheme && textColorAttr != this.resourceContext.getResources().getColor(R.color.torviria_button_fill_blue_text_color_rom13_0) && this.textColorValue != this.resourceContext.getResources().getColor(R.color.torviria_button_fill_alpha_blue_text_color_rom13_0) && this.textColorValue != this.resourceContext.getResources().getColor(R.color.torviria_button_fill_gray_text_color_rom13_0)) {
            this.textColorValue = vDefaultTextColor;
            this.textColor = vDefaultTextColor;
        }

        this.updateTextColor(this.textColorValue);
        // Unset state colors default to the resolved fill, transparent, the resolved text and the
        // main color respectively.
        this.stateDefaultFillColor = this.stateDefaultColor = a.getColor(R.styleable.VButton_stateButtonDefaultColor, this.displayFillColor);
        this.stateSelectedFillColor = this.stateSelectedColor = a.getColor(R.styleable.VButton_stateButtonSelectedColor, 0);
        this.defaultTextColor = this.stateDefaultTextColor = a.getColor(R.styleable.VButton_stateButtonDefaultTextColor, this.textColorValue);
        this.selectedTextColor = this.stateSelectedTextColor = a.getColor(R.styleable.VButton_stateButtonSelectedTextColor, this.mainColor);
        // State buttons start with the state default colors and apply them immediately.
        if (this.animType == 5) {
            this.displayFillColor = this.fillColor = this.stateDefaultFillColor;
            int defaultTextColor = this.defaultTextColor;
            this.textColorValue = defaultTextColor;
            this.textColor = defaultTextColor;
            this.updateTextColor(defaultTextColor);
            this.updateFillColor(this.fillColor);
        }

        int grayFillColor = this.resourceContext.getResources().getColor(R.color.torviria_button_fill_gray_color_rom13_0);
        int downTextColor = this.resourceContext.getResources().getColor(R.color.torviria_button_down_default_text_status_color_rom16_0);
        int downSubTextColor = this.resourceContext.getResources().getColor(R.color.torviria_button_down_default_sub_text_status_color_rom16_0);
        this.downBgColor = a.getColor(R.styleable.VButton_vDownBgColor, grayFillColor);
        this.downTextStatusOpen = a.getBoolean(R.styleable.VButton_vDownTextStatusColorOpen, false);
        // Resource ids are kept alongside the colors so refreshNightModeColor can re-read them.
        this.downTextStatusColorResId = a.getResourceId(R.styleable.VButton_vDownTextStatusColor, R.color.torviria_button_down_default_text_status_color_rom16_0);
        this.downTextStatusColor = a.getColor(R.styleable.VButton_vDownTextStatusColor, downTextColor);
        this.downSubTextStatusColorResId = a.getResourceId(R.styleable.VButton_vDownSubTextStatusColor, R.color.torviria_button_down_default_sub_text_status_color_rom16_0);
        this.downSubTextStatusColor = a.getColor(R.styleable.VButton_vDownSubTextStatusColor, downSubTextColor);
        // Runs after text, subtitle and download colors are final, since the spans copy them at
        // creation.
        this.initDownloadSpans();
        if (VLogUtils.sIsDebugOn) {
            StringBuilder builder = new StringBuilder();
            builder.append((Object) this.titleView.getText());
            builder.append("======mDefaultLeftTopRadius: ");
            builder.append(this.defaultLeftTopRadius);
            builder.append(" mSubTitleColor: ");
            PluginUtils.appendHexInt(this.subTextColor, builder, " mTextColor:");
            PluginUtils.appendHexInt(this.textColor, builder, "padding start:");
            VLogUtils.d("vbutton_6.1.0.2", builder.append(VPixelUtils.px2dp(this.resourceContext, this.buttonView.getPaddingStart())).append(" padding top:").append(VPixelUtils.px2dp(this.resourceContext, this.buttonView.getPaddingTop())).append(" padding end:").append(VPixelUtils.px2dp(this.resourceContext, this.buttonView.getPaddingEnd())).append(" padding bottom:").append(VPixelUtils.px2dp(this.resourceContext, this.buttonView.getPaddingBottom())).append(" minHeight:").append(VPixelUtils.px2dp(this.resourceContext, this.buttonView.getMinimumHeight())).append(" fill color:").append(Integer.toHexString(this.fillColor)).append(" density:").append(Resources.getSystem().getDisplayMetrics().density).append(" weight:").append(a.getInteger(R.styleable.VButton_fontWeight, defaultFontWeight)).append(" textSize:").append(VPixelUtils.px2sp(this.resourceContext, (int) this.textSize)).append(" fillColor:").append(Integer.toHexString(this.fillColor)).toString());
        }

        // The follow flags are read only now, after all colors were resolved, so the constructor's
        // followSystemColor value applies only until this point.
        this.followSystemColor = a.getBoolean(R.styleable.VButton_followColor, VThemeIconUtils.getFollowSystemColor());
        this.followSystemFillet = a.getBoolean(R.styleable.VButton_followFillet, VThemeIconUtils.getFollowSystemFillet());
        this.followColorAlpha = a.getBoolean(R.styleable.VButton_vfollowColorAlpha, true);
        this.buttonView.setEnabled(a.getBoolean(R.styleable.VButton_android_enabled, true));
        this.stateDefaultSelected = a.getBoolean(R.styleable.VButton_stateButtonDefaultSelected, false);
        this.stateMultipleAccess = a.getBoolean(R.styleable.VButton_stateButtonMultipleAccess, false);
        this.interceptFastClick = a.getBoolean(R.styleable.VButton_isInterceptFastClick, false);
        this.interceptStateColorComp = a.getBoolean(R.styleable.VButton_isInterceptStateColorComp, false);
        this.isCoverCN = a.getBoolean(R.styleable.VButton_vIsCoverCN, false);
        this.gravity = a.getInt(R.styleable.VButton_android_gravity, -1);
        this.isLoadingButton = a.getBoolean(R.styleable.VButton_vIsLoadingBtn, false);
        this.vibrancyEffect = a.getBoolean(R.styleable.VButton_vIsOpenVibrancyEffect, false);
        a.getInteger(R.styleable.VButton_vOverSeaFillAlpha, -1);
        a.recycle();
        // ViewGroups skip their own drawing by default; clearing this flag lets the LinearLayout
        // form call its draw code.
        this.buttonView.setWillNotDraw(false);
        // State colors are applied once the state attributes above are all read.
        this.initStateButton();
        this.initStateButtonTouch(this.isCoverCN);
        if (this.iconOnRight && this.buttonView instanceof LinearLayout) {
            // initButtonView adds the icon first and the content layout second, so swapping the
            // first two children moves the icon after the title column.
            View iconView = ((LinearLayout) this.buttonView).getChildAt(0);
            View titleView = ((LinearLayout) this.buttonView).getChildAt(1);
            ((LinearLayout) this.buttonView).removeViewAt(0);
            ((LinearLayout) this.buttonView).removeViewAt(0);
            ((LinearLayout) this.buttonView).addView(titleView, 0);
            ((LinearLayout) this.buttonView).addView(iconView, 1);
        }

        if (this.gravity != -1 && this.buttonView instanceof LinearLayout) {
            ((LinearLayout) this.buttonView).setGravity(this.gravity);
        }

        // The posted task runs on the UI thread after this method returns, when the view has
        // finished its setup.
        buttonView.post(new SwitchRunnable(20, this));
    }

    public final void initButtonView(View view) {
        this.buttonView = view;
        // A LinearLayout becomes a horizontal, centered row of icon and content column; a Button
        // becomes its own title view.
        if (this.buttonView instanceof LinearLayout) {
            ((LinearLayout) this.buttonView).setOrientation(0);
            ((LinearLayout) this.buttonView).setGravity(Gravity.CENTER);
            // Each child is created only when missing, so calling this twice does not add
            // duplicates.
            if (this.iconView == null) {
                this.iconView = new ImageView(((LinearLayout) this.buttonView).getContext());
                this.iconView.setId(R.id.vbutton_icon);
                this.iconView.setVisibility(View.GONE);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);

                try {
                    if (this.iconView != null) {
                        ((LinearLayout) this.buttonView).addView(this.iconView, layoutParams);
                    }
                } catch (Exception e) {
                    VLogUtils.d("vbutton_6.1.0.2", "mIconView init error:" + e.toString());
                }
            }

            if (this.contentLayout == null) {
                this.contentLayout = new NoTouchLinearLayout(((LinearLayout) this.buttonView).getContext());
                this.contentLayout.setOrientation(1);
                this.contentLayout.setGravity(Gravity.CENTER);
                this.contentLayout.setClickable(true);
                this.contentLayout.setFocusable(false);
                this.contentLayout.setFocusableInTouchMode(false);
                // The content column and its text views are hidden from accessibility so the
                // button itself is read as one element.
                this.contentLayout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
                ((LinearLayout) this.buttonView).addView(this.contentLayout, layoutParams);
            }

            if (this.titleView == null) {
                // Overseas buttons flagged isAuthGoogle use NoTouchTextView for the title;
                // isAuthGoogle is not set in this class, so it must be set before this call.
                if (VReflectionUtils.isOverSeas() && this.isAuthGoogle) {
                    this.titleView = new NoTouchTextView(((LinearLayout) this.buttonView).getContext());
                    this.titleView.setClickable(true);
                    if (VLogUtils.sIsDebugOn) {
                        VLogUtils.d("vbutton_6.1.0.2", "vIsAuthGoogle");
                    }
                } else {
                    this.titleView = new TextView(((LinearLayout) this.buttonView).getContext());
                }

                this.titleView.setMaxLines(2);
                this.titleView.setEllipsize(TextUtils.TruncateAt.END);
                this.titleView.setId(R.id.vbutton_title);
                // The title stays hidden until setTitleText gives it text.
                this.titleView.setVisibility(View.GONE);
                this.titleView.setGravity(Gravity.CENTER);
                this.titleView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
                this.contentLayout.addView(this.titleView, layoutParams);
            }
        } else if (this.buttonView instanceof Button) {
            this.titleView = (Button) this.buttonView;
        }

        BaseButtonHelper helper = (ButtonVariantView) this;
        helper.buttonView.setAccessibilityDelegate(new app.tips.ButtonAccessibilityDelegate(1));
    }

    public final void initDownloadSpans() {
        // Spans exist only when the download text status is enabled at this moment; enabling it
        // later leaves them null.
        if (this.isDownloadTextStatusEnabled()) {
            this.fillSpan = new DownloadPartialColorSpan(this.textColor, this.downTextStatusColor);
            this.strokeSpan = new DownloadPartialColorSpan(this.subTextColor, this.downSubTextStatusColor);
        }
    }

    public final void initStateButton() {
        if (VLogUtils.sIsDebugOn) {
            StringBuilder builder = new StringBuilder("initStateButton mIsDefaultSelected=");
            builder.append(this.stateDefaultSelected);
            builder.append(",text=");
            builder.append((Object) this.titleView.getText());
            builder.append(" mStateButtonSelectedColor:");
            PluginUtils.appendHexInt(this.stateSelectedColor, builder, " mStateButtonSelectedTextColor:");
            PluginUtils.appendHexInt(this.stateSelectedTextColor, builder, " mStateButtonUnSelectedColor:");
            PluginUtils.appendHexInt(this.stateDefaultColor, builder, " mStateButtonUnSelectedTextColor:");
            VLogUtils.d("vbutton_6.1.0.2", builder.append(Integer.toHexString(this.stateDefaultTextColor)).toString());
        }

        // Only state buttons change here: fill and text colors follow the default-selected flag
        // and the view is redrawn by postInvalidate, which is also valid off the UI thread.
        if (this.animType == 5) {
            this.fillColor = this.stateDefaultSelected ? this.stateSelectedColor : this.stateDefaultColor;
            this.textColor = this.stateDefaultSelected ? this.stateSelectedTextColor : this.stateDefaultTextColor;
            applyTextColor(this.textColor, this.titleView);
            this.buttonView.postInvalidate();
        }

    }

    public final void initStateButtonTouch(boolean isCoverCN) {
        // State buttons get a single-line, end-ellipsized title and a focus listener.
        if (this.animType == 5 && this.titleView != null) {
            this.titleView.setMaxLines(1);
            this.titleView.setEllipsize(TextUtils.TruncateAt.END);
            this.titleView.setOnFocusChangeListener(new FocusChangeListener(0, this));

            // The tap-focus touch listener is added for LinearLayout buttons outside the CN
            // country locale, or whenever isCoverCN is set.
            if (!TextUtils.equals(this.resourceContext.getResources().getConfiguration().locale.getCountry(), "CN") && this.buttonView instanceof LinearLayout || isCoverCN) {
                this.buttonView.setOnTouchListener(new TapFocusTouchListener(this));
            }
        }
    }

    public final void initSubTitleView() {
        // Creates the subtitle once, only in a LinearLayout and only for non-empty text; it starts
        // hidden at 12 sp with two lines when auto-adjust is on and one otherwise.
        if (this.buttonView instanceof LinearLayout && this.subTitleView == null && !TextUtils.isEmpty(this.subText)) {
            this.subTitleView = new TextView(((LinearLayout) this.buttonView).getContext());
            this.subTitleView.setMaxLines(this.autoAdjustMultiLine ? 2 : 1);
            this.subTitleView.setEllipsize(TextUtils.TruncateAt.END);
            this.subTitleView.setId(R.id.vbutton_sub_title);
            this.subTitleView.setVisibility(View.GONE);
            this.subTitleView.setGravity(Gravity.CENTER);
            this.subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
            this.subTitleView.setFocusableInTouchMode(false);
            this.subTitleView.setFocusable(false);
            this.subTitleView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
            this.contentLayout.addView(this.subTitleView, layoutParams);
            // Domestic download buttons cap title and subtitle font sizes and use the larger
            // download padding at top and bottom.
            if (!VReflectionUtils.isOverSeas() && this.drawType == 4) {
                VFontSizeLimitUtils.resetFontsizeIfneeded(this.resourceContext, this.titleView, 5);
                VFontSizeLimitUtils.resetFontsizeIfneeded(this.resourceContext, this.subTitleView, 4);
                int topBottom = VResUtils.getDimensionPixelSize(this.resourceContext, R.dimen.torviria_button_l_xl_down_padding_top_bottom);
                int bottom = VResUtils.getDimensionPixelSize(this.resourceContext, R.dimen.torviria_button_l_xl_down_padding_top_bottom);
                this.buttonView.setPaddingRelative(this.buttonView.getPaddingStart(), topBottom, this.buttonView.getPaddingEnd(), bottom);
            }

            // Any gravity other than 0, including the unset value -1, is applied to the content
            // column.
            if (this.gravity != 0) {
                this.contentLayout.setGravity(this.gravity);
            }
        }
    }

    public final boolean isLoadingAnimRunning() {
        return (this.loadingAnimator != null && this.loadingAnimator.isRunning()) || (this.progressAnimator != null && this.progressAnimator.isRunning());
    }

    public final boolean isDownloadTextStatusEnabled() {
        // The download text status needs both the download draw type and the
        // vDownTextStatusColorOpen attribute.
        return this.drawType == 4 && this.downTextStatusOpen;
    }

    /**
     * Draws the button background according to the draw type: 1 text only, 2 stroke, 3 fill, 4 download progress.
     */
    public final void drawButton(Canvas canvas, int viewWidth, int viewHeight) {
        if (!this.alphaOverridden) {
            this.dimAlpha = VThemeIconUtils.isNightMode(this.resourceContext) ? 0.4F : 0.3F;
        }

        // Half the resting stroke width, used to pull the stroke rectangle inside the bounds so
        // the stroke is not clipped at the edges.
        float offset = this.strokeWidth / 2.0F;
        boolean isRtl = this.isRtl;
        if (this.drawType == 3) {
            this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
            this.paint.setStrokeWidth(0.0F);
            int currentFillColor;
            // A Button with white text scales the fill alpha by pressedAlpha and keeps RGB; alpha
            // 255 with pressedAlpha 0.5 becomes 127.
            if (this.buttonView instanceof Button && this.textColor == Color.parseColor("#ffffff")) {
                currentFillColor = this.fillColor & 16777215 | (int) ((float) Color.alpha(this.fillColor) * this.pressedAlpha) << 24;
            } else {
                currentFillColor = this.fillColor;
            }

            if (this.textColorList != null) {
                applyTextColorList(this.titleView, this.textColorList);
            } else {
                applyTextColor(this.textColor, this.titleView);
            }

            // With the vibrancy effect on a domestic style 16 ROM the fill is drawn as its RGB at
            // 30 percent alpha.
            this.paint.setColor(this.vibrancyEffect && VRomVersionUtils.isDomesticStyle16(this.resourceContext) ? withAlphaPercent(Color.rgb(Color.red(currentFillColor), Color.green(currentFillColor), Color.blue(currentFillColor)), 30) : currentFillColor);
            this.backgroundPath.reset();
            // Radii are pairs in top-left, top-right, bottom-right, bottom-left order; in
            // right-to-left layout left and right corners swap so the shape mirrors.
            G2CornerUtil.canvasDrawG2RoundRectRadii(canvas, 0.0F, 0.0F, (float) viewWidth, (float) viewHeight, new float[]{isRtl ? (float) this.rightTopRadius : (float) this.leftTopRadius, isRtl ? (float) this.rightTopRadius : (float) this.leftTopRadius, isRtl ? (float) this.leftTopRadius : (float) this.rightTopRadius, isRtl ? (float) this.leftTopRadius : (float) this.rightTopRadius, isRtl ? (float) this.leftBottomRadius : (float) this.rightBottomRadius, isRtl ? (float) this.leftBottomRadius : (float) this.rightBottomRadius, isRtl ? (float) this.rightBottomRadius : (float) this.leftBottomRadius, isRtl ? (float) this.rightBottomRadius : (float) this.leftBottomRadius}, this.paint);
        }

        if (this.drawType == 2) {
            // Except on overseas builds, the stroke color is also applied to the title on every
            // draw.
            int currentStrokeColor = this.strokeColor;
            if (!VReflectionUtils.isOverSeas()) {
                applyTextColor(currentStrokeColor, this.titleView);
            }

            this.paint.setStyle(Paint.Style.STROKE);
            this.paint.setStrokeWidth(this.baseStrokeWidth);
            this.paint.setColor(currentStrokeColor);
            this.backgroundPath.reset();
            float[] radii = new float[8];
            // Each corner shrinks by the stroke inset for the inset outline: a 96 px corner with a
            // 3 px inset is drawn at 93 px.
            radii[0] = radii[1] = (float) (this.leftTopRadius - this.strokeInset);
            radii[2] = radii[3] = (float) (this.rightTopRadius - this.strokeInset);
            radii[4] = radii[5] = (float) (this.rightBottomRadius - this.strokeInset);
            radii[6] = radii[7] = (float) (this.leftBottomRadius - this.strokeInset);
            G2CornerUtil.canvasDrawG2RoundRectRadii(canvas, offset, offset, (float) viewWidth - offset, (float) viewHeight - offset, radii, this.paint);
        }

        // Text-only buttons reapply their text color on each draw, except while a state color
        // animation runs.
        if (this.drawType == 1 && !(this.animType == 5 && this.stateAnimRunning)) {
            if (this.textColorList != null) {
                applyTextColorList(this.titleView, this.textColorList);
            } else {
                applyTextColor(this.textColor, this.titleView);
            }
        }

        if (this.drawType == 4) {
            this.paint.setStyle(Paint.Style.FILL);
            this.paint.setStrokeWidth(0.0F);
            int currentFillColor;
            if (this.buttonView instanceof Button && this.textColor == Color.parseColor("#ffffff")) {
                currentFillColor = (int) ((float) Color.alpha(this.fillColor) * this.pressedAlpha) << 24 | this.fillColor & 16777215;
            } else {
                currentFillColor = this.fillColor;
            }

            if (this.textColorList != null) {
                applyTextColorList(this.titleView, this.textColorList);
            } else {
                applyTextColor(this.textColor, this.titleView);
            }

            // The whole button is first drawn in the track color, then the progress part is
            // painted over it in the fill color.
            this.paint.setColor(this.downBgColor);
            this.backgroundPath.reset();
            float[] radii = new float[8];
            radii[0] = radii[1] = (float) this.leftTopRadius;
            radii[2] = radii[3] = (float) this.rightTopRadius;
            radii[4] = radii[5] = (float) this.rightBottomRadius;
            radii[6] = radii[7] = (float) this.leftBottomRadius;
            float height = (float) viewHeight;
            G2CornerUtil.canvasDrawG2RoundRectRadii(canvas, 0.0F, 0.0F, (float) viewWidth, height, radii, this.paint);
            this.paint.setColor(currentFillColor);
            this.backgroundPath.reset();
            // The progress width uses the viewWidth field, not the width passed in, so
            // setViewWidth must match the drawn width.
            int bgRight = this.viewWidth;
            float bgWidth = (float) bgRight;
            float progressRight = this.progress * bgWidth;
            // For viewWidth 200 and progress 0.25, left-to-right gives a rectangle from -150 to 50
            // and right-to-left one from 150 to 350; both are the full button width shifted so the
            // visible part is 50 px at the leading edge.
            float progressLeft = bgWidth - progressRight;
            if (!isRtl) {
                progressLeft = -progressLeft;
            }

            if (isRtl) {
                progressRight = bgRight * 2 - progressRight;
            }

            int cornerCount = 0;
            if (this.leftTopRadius != 0) ++cornerCount;
            if (this.rightTopRadius != 0) ++cornerCount;
            if (this.rightBottomRadius != 0) ++cornerCount;
            if (this.leftBottomRadius != 0) ++cornerCount;
            // With all four corners rounded a super-ellipse path is used for both shapes;
            // otherwise each corner is rounded only where its radius is non-zero, with the single
            // fillet as radius.
            if (cornerCount > 3) {
                this.bgPath = G2CornerUtil.getSuperEllipseAllCornerG2Path(0.0F, 0.0F, bgWidth, height, this.fillet);
                this.progressPath = G2CornerUtil.getSuperEllipseAllCornerG2Path(progressLeft, 0.0F, progressRight, height, this.fillet);
            } else {
                this.bgPath = G2CornerUtil.getG2RoundConerPath(0.0F, 0.0F, bgWidth, height, this.fillet, this.leftTopRadius != 0, this.rightTopRadius != 0, this.rightBottomRadius != 0, this.leftBottomRadius != 0);
                this.progressPath = G2CornerUtil.getG2RoundConerPath(progressLeft, 0.0F, progressRight, height, this.fillet, this.leftTopRadius != 0, this.rightTopRadius != 0, this.rightBottomRadius != 0, this.leftBottomRadius != 0);
            }

            // Intersecting with the track path clips the shifted progress rectangle to the rounded
            // button, so the filled part keeps the button's corners at the edge and a rounded
            // leading edge inside.
            this.clipPath.op(this.bgPath, this.progressPath, Path.Op.INTERSECT);
            canvas.drawPath(this.clipPath, this.paint);
            if (VLogUtils.sIsDebugOn) {
                TextHelper.logFloat((new StringBuilder("mDownloadPathBg bgLeft:0,bgRight:")).append(this.viewWidth).append(",mDownloadPathProgress progressLeft:").append(progressLeft).append(",progressRight:").append(progressRight).append(" progress:"), this.progress, "vbutton_6.1.0.2");
            }
        }
    }
}
