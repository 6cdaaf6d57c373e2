/*
 * Builds an abstract privacy-consent screen as a FrameLayout: it inflates a layout holding app
 * identity (icon, name, slogan or image, each in a scrolling copy and a centred first-start copy),
 * privacy text, optional checkboxes, an operation area and negative/positive buttons. The
 * constructor looks up every view, styles fonts and buttons by ROM version and region, and
 * registers this view with a ResponsiveManager. Each responsive callback stores the state and runs
 * applyResponsiveLayout, which temporarily forces the resource orientation, sets paddings, margins
 * and widths for split, unconstrained and tablet windows, calls updateButtonAreaBottomMargin, then
 * restores the orientation. isMatchForGridIndent decides whether this code sets page margins
 * itself or leaves them to grid-indent containers. onAttachedToWindow puts the view into a
 * first-start state while the static isFirstStart is set, and showContentView reverses it.
 */
package com.torviria.widget.privacycompliance;

import app.grid.GridIndentContainer;
import app.grid.GridSpec;
import app.grid.ResponsiveHost;
import app.grid.ResponsiveManager;
import app.grid.ResponsiveState;
import app.privacy.ButtonClickListener;
import app.privacy.CheckBoxClickListener2;
import app.privacy.DelayedScrollTask;
import app.splash.PrivacyDialogCallbacks;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.provider.Settings;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.transition.c0_2;

import com.evmerel.theme.DeductDialogConfirmListener;
import com.torviria.core.utils.TorviRiaDebugUtils;
import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VDisplayUtils;
import com.torviria.core.utils.VFontSizeLimitUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VNavigationBarUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.button.VButton;
import com.torviria.widget.dialog.VDialogCustomCheckBox;
import com.torviria.widget.scrollbar.VFastScrollView;
import com.vivo.privacycompliance.R;
import com.vivo.springkit.nestedScroll.d_2;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Responsive states reach this view only through the ResponsiveHost methods further down; both
 * onBindResponsive and onResponsiveLayout store the state and then re-run applyResponsiveLayout.
 */
public abstract class VBasePrivacyComplianceView extends FrameLayout implements ResponsiveHost {

    private static final String TAG = "vprivacycompliance_6.0.2.5";
    /**
     * Reflected split-check method, cached in a static field on the first successful lookup and
     * then shared by every instance; applyResponsiveLayout fills it with
     * SplitController.isActivityEmbedded or Activity.canBeBreak depending on SDK level, and a
     * failed lookup leaves it null so the next call tries again.
     */
    public static Method splitCheckMethod;
    /**
     * Bottom padding in pixels given to appCenter in the first-start state; read from the
     * start_anim_bottom attribute with 40dp as the default, and changeable later through
     * setStartAnimBottom.
     */
    public int startAnimBottom = 0;
    /**
     * Static, so one value is shared by all instances in the process: while it is true,
     * onAttachedToWindow fades the content and shows the centred block, and onDetachedFromWindow
     * sets it back to true when forceStartAnimation is on.
     */
    public static boolean isFirstStart = true;
    /**
     * Rewritten on each applyResponsiveLayout pass from the reflected split check; only a device
     * value of 2 can make it true, and updateButtonAreaBottomMargin takes a separate branch when
     * it is set.
     */
    public boolean isPadSplit;
    public final Context context;
    public final RelativeLayout rootLayout;
    public final RelativeLayout contentLayout;
    public final ScrollView scrollView;
    public final LinearLayout appContent;
    public final ImageView appIcon;
    public final TextView appName;
    public final TextView appSlogan;
    public final ViewGroup operationArea;
    public final ViewGroup privacyContent;
    public final ClickableSpanTextView privacyStateText;
    public final LinearLayout checkboxArea;
    /**
     * Font scale saved while applyResponsiveLayout forces the configuration's fontScale to 1.0,
     * then written back afterwards; it stays 1.0 until a scale other than 1.0 has been seen.
     */
    public float savedFontScale = 1.0F;
    public final LinearLayout buttonArea;
    public final VButton negativeButton;
    public PrivacyDialogCallbacks contentDelegate;
    public final VButton positiveButton;
    public final LinearLayout appCenter;
    public final ImageView appIconCenter;
    public final TextView appNameCenter;
    public final TextView appSloganCenter;
    public final LinearLayout privacyStateContent;
    public final LinearLayout accessibilityAppContent;
    public final TextView emptyBarrier;
    public final ImageView appImage;
    public final ImageView appImageCenter;
    /**
     * Ended in onVisibilityChanged whenever the view stops being visible, so its targets jump to
     * their final values; this class only reads and ends it.
     */
    public AnimatorSet startAnimator;
    public final LinearLayout appCustomContent;//布局插入位置
    public final LinearLayout appCustomContentCenter;//起始布局插入位置
    /**
     * Captured in applyResponsiveLayout when adaptTextSize is false; it is the same object
     * getResources returns, so the values read from it depend on the temporary fontScale in force
     * at read time.
     */
    public Resources originalResources;
    /**
     * Navigation bar height in pixels, read once in the constructor; later margin code takes the
     * larger of this and a fresh reading.
     */
    public int navigationBarHeight;
    /**
     * One checkbox per string passed to setCheckbox, in the same order as the rows in
     * checkboxArea; cleared and refilled on each call.
     */
    public final ArrayList<VDialogCustomCheckBox> checkboxList = new ArrayList<>();
    /**
     * Static and shared across instances; when true, gaining window focus sends a hover-enter
     * accessibility event to the custom content if it is visible, or else to the accessibility app
     * content.
     */
    public static boolean announceOnFocus;
    public final float romVersion;
    public final int checkboxTextColor;
    public boolean topBottomSplit;
    public boolean leftRightSplit;
    public final boolean adaptTextSize;
    /**
     * Applied to appCustomContent only when that view is visible and focus or showContentView
     * announces it; a value VStringUtils.isEmpty reports as empty leaves the description as it
     * was.
     */
    public String customContentDescription;
    /**
     * When false, applyResponsiveLayout skips the scroll view and appContent top-margin updates
     * but still sets paddings, button alignment, barrier widths and the bottom margin.
     */
    public boolean autoLayout = true;
    public boolean nightMode = false;

    public boolean followSystemColor = true;
    /**
     * Initial display density as a scale factor; 3.0 is the fallback kept when the reflective
     * lookup in getDefaultDisplayDensity fails or returns 0. Field initialisers run before the
     * constructor body, so the fallback is already in place when that method reads this field.
     */
    public float defaultDisplayDensity = 3.0f;
    public boolean observerNavigationBar;
    /**
     * Read only in onDetachedFromWindow: when true, detaching sets the static isFirstStart back to
     * true so the next attach shows the first-start state again.
     */
    public boolean forceStartAnimation = false;
    public boolean alwaysStartAnimation = false;
    /**
     * Together with notImmersion, decides whether navigation or taskbar heights are subtracted
     * from, or added to, the button area's bottom margin in updateButtonAreaBottomMargin.
     */
    public boolean followEdgeToEdge = true;
    public final int checkboxFrameColor;
    /**
     * Caller-supplied page margin in pixels; -1 means none. Any other value turns grid indent off
     * in isMatchForGridIndent and replaces the default paddings and barrier margins in
     * applyResponsiveLayout.
     */
    public int customPageMargin = -1;
    public boolean notImmersion = false;
    public final View bottomSpaceView;
    /**
     * Receives this view through register in the constructor, and is passed every configuration
     * change from onConfigurationChanged before the night colors are reapplied.
     */
    public final ResponsiveManager stateManager = new ResponsiveManager();
    /**
     * Last state handed to onBindResponsive or onResponsiveLayout; null until the first of those
     * calls. isMatchForGridIndent handles null, while several paths in
     * updateButtonAreaBottomMargin and applyResponsiveLayout read its fields directly.
     */
    public ResponsiveState responsiveState;
    /**
     * Shorter screen side in dp, computed once in the constructor; for example 1080 x 2400 real
     * pixels at density 3.0 gives 360. It stays 0 if the display lookup throws.
     */
    public int screenShortSideDp;
    /**
     * Current display density; divided into defaultDisplayDensity to rescale top margins when the
     * current display size differs from the initial one.
     */
    public final float displayDensity;

    /**
     * Delegates to the three-argument constructor with a default style attribute of 0.
     */
    public VBasePrivacyComplianceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VBasePrivacyComplianceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        this.context = context;
        // Domestic style decides font weights and button sizing here, and in applyResponsiveLayout
        // whether any responsive layout happens at all.
        boolean isDomesticStyle = VRomVersionUtils.isDomesticStyle(context);
        TorviRiaDebugUtils.setTorviRiaDebugUtils(this, "6.0.2.5");
        // Must run after the field initialisers, which set the 3.0 fallback, and before any layout
        // work that scales margins by the ratio of the two densities.
        defaultDisplayDensity = getDefaultDisplayDensity();
        romVersion = VRomVersionUtils.getMergedRomVersion(context);
        // Reads the custom XML attributes; the start-animation bottom padding, the navigation-bar
        // observer flag and the text-size adaptation flag are kept in fields.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.privacy_compliance_view);
        startAnimBottom = typedArray.getDimensionPixelSize(R.styleable.privacy_compliance_view_start_anim_bottom, VPixelUtils.dp2Px(40.0F));
        observerNavigationBar = typedArray.getBoolean(R.styleable.privacy_compliance_view_is_observer_navigationBar, true);
        typedArray.getBoolean(R.styleable.privacy_compliance_view_is_observer_taskBar, false);
        adaptTextSize = typedArray.getBoolean(R.styleable.privacy_compliance_view_is_adapter_text_size, true);
        typedArray.getBoolean(R.styleable.privacy_compliance_view_is_layout_no_limits, false);
        typedArray.recycle();
        // The overseas or domestic style is applied through a ContextThemeWrapper, so its defaults
        // feed the checkbox text color lookup without changing the caller's theme.
        int attrStyle = VReflectionUtils.isOverSeas() ? R.style.VPrivacyComplianceViewOverseas : R.style.VPrivacyComplianceViewDomestic;
        TypedArray styledArray = new ContextThemeWrapper(context, attrStyle)
                .obtainStyledAttributes(attrs, R.styleable.VPrivacyComplianceView);
        // Fallback checkbox hint color, chosen by domestic style, used when the
        // vPrivacyCheckboxTextColor attribute is absent.
        int defaultCheckboxTextColor = getResources()
                .getColor(isDomesticStyle ? R.color.origin_privacy_view_checkbox_hint_color_rom16_0
                        : R.color.origin_privacy_view_checkbox_hint_color_rom13_5);
        checkboxTextColor = styledArray.getColor(R.styleable.VPrivacyComplianceView_vPrivacyCheckboxTextColor, defaultCheckboxTextColor);
        styledArray.recycle();
        VLogUtils.d(TAG, "init");
        int layoutStyle = VReflectionUtils.isOverSeas() ? R.style.VPrivacyComplianceViewOverseas : R.style.VPrivacyComplianceViewDomestic;
        // The layout id comes from getPrivacyComplianceLayout, called here inside the constructor;
        // an override therefore runs before the subclass's own field initialisers and must not
        // rely on them. Inflation uses the same overseas/domestic theme wrapper.
        View view = LayoutInflater.from(new ContextThemeWrapper(context, layoutStyle)).inflate(getPrivacyComplianceLayout(), null);
        addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Every final view reference is looked up in the inflated tree; each id must exist with
        // the cast type, or the cast fails here with ClassCastException.
        rootLayout = (RelativeLayout) view.findViewById(R.id.privacy_compliance_root);
        contentLayout = (RelativeLayout) view.findViewById(R.id.privacy_compliance_content);
        scrollView = (ScrollView) view.findViewById(R.id.scrollerContent);
        appContent = (LinearLayout) view.findViewById(R.id.appContent);
        appIcon = (ImageView) view.findViewById(R.id.appIcon);
        appName = (TextView) view.findViewById(R.id.appName);
        appSlogan = (TextView) view.findViewById(R.id.appSlogan);
        operationArea = (ViewGroup) view.findViewById(R.id.operationArea);
        privacyContent = (ViewGroup) view.findViewById(R.id.privacyContent);
        privacyStateText = (ClickableSpanTextView) view.findViewById(R.id.privacyState);
        checkboxArea = (LinearLayout) view.findViewById(R.id.checkboxArea);
        buttonArea = (LinearLayout) view.findViewById(R.id.buttonArea);
        negativeButton = (VButton) view.findViewById(R.id.negativeButton);
        positiveButton = (VButton) view.findViewById(R.id.positiveButton);
        appCenter = (LinearLayout) view.findViewById(R.id.appCenter);
        appIconCenter = (ImageView) view.findViewById(R.id.appIconCenter);
        appNameCenter = (TextView) view.findViewById(R.id.appNameCenter);
        appSloganCenter = (TextView) view.findViewById(R.id.appSloganCenter);
        privacyStateContent = (LinearLayout) view.findViewById(R.id.privacyStateContent);
        accessibilityAppContent = (LinearLayout) view.findViewById(R.id.accessibility_app_content);
        emptyBarrier = (TextView) view.findViewById(R.id.empty_barrier);
        appImage = (ImageView) view.findViewById(R.id.appImag);
        appImageCenter = (ImageView) view.findViewById(R.id.appImagCenter);
        appCustomContent = (LinearLayout) view.findViewById(R.id.appCustomContent);
        appCustomContentCenter = (LinearLayout) view.findViewById(R.id.appCustomContentCenter);
        bottomSpaceView = view.findViewById(R.id.bottom_space_navigationbar);
        // followSystemColor still holds its initial true at this point, so both buttons start
        // following the system fillet and the positive button the system color;
        // setFollowSystemColor can change this later.
        positiveButton.setFollowColor(followSystemColor);
        positiveButton.setFollowFillet(followSystemColor);
        negativeButton.setFollowFillet(followSystemColor);
        // The negative button follows the system color only on overseas builds.
        negativeButton.setFollowColor(VReflectionUtils.isOverSeas() && followSystemColor);
        if (isDomesticStyle) {
            VTextWeightUtils.setTextWeightCustom(appName, 70);
            VTextWeightUtils.setTextWeightCustom(appSlogan, 60);
            VTextWeightUtils.setTextWeightCustom(privacyStateText, 60);
            VTextWeightUtils.setTextWeightCustom(appNameCenter, 70);
            VTextWeightUtils.setTextWeightCustom(appSloganCenter, 60);
            negativeButton.setStrokeColor(getResources().getColor(R.color.origin_privacy_view_negative_button_color_rom13_5));
            // Overseas on domestic style: the negative button gets the theme main color as text
            // and that same color at 10% alpha as fill, and updateColorAndFillet then applies
            // both.
            if (VReflectionUtils.isOverSeas()) {
                int themeColor = VThemeIconUtils.getThemeColor(context, "torviria.button.main_color",
                        VThemeIconUtils.getThemeMainColor(context));
                negativeButton.setFillColor(VViewUtils.colorPlusAlpha(themeColor, 0.1F));
                negativeButton.setTextColor(themeColor);
                negativeButton.updateColorAndFillet();
            }
        }
        // Both buttons share one listener class, told apart by an index: 0 for the negative
        // button, 1 for the positive button.
        negativeButton.setOnClickListener(new ButtonClickListener(this, 0));
        positiveButton.setOnClickListener(new ButtonClickListener(this, 1));
        if (isDomesticStyle) {
            // Domestic ROM below 13.0: outlined buttons with a 1dp fixed-color stroke, 15dp text
            // and weight 40.
            if (VRomVersionUtils.getMergedRomVersion(context) < 13.0F) {
                buttonArea.setMinimumWidth(VPixelUtils.dp2Px(40.0F));
                positiveButton.setStrokeColor(Color.parseColor("#456FFF"));
                positiveButton.setStrokeWidth(VPixelUtils.dp2Px(1.0F));
                positiveButton.getButtonTextView().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0F);
                VTextWeightUtils.setTextWeightCustom(positiveButton.getButtonTextView(), 40);
                negativeButton.setStrokeColor(Color.parseColor("#456FFF"));
                negativeButton.setStrokeWidth(VPixelUtils.dp2Px(1.0F));
                negativeButton.getButtonTextView().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0F);
                VTextWeightUtils.setTextWeightCustom(negativeButton.getButtonTextView(), 40);
            } else {
                // Domestic ROM 13.0 and above: 16sp text at weight 70 only off tablets, 3dp
                // strokes only on non-overseas builds, and font padding switched on for name and
                // slogan at font level 7.
                if (!VDeviceUtils.isPad()) {
                    negativeButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
                    positiveButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
                    VTextWeightUtils.setTextWeightCustom(positiveButton.getButtonTextView(), 70);
                    VTextWeightUtils.setTextWeightCustom(negativeButton.getButtonTextView(), 70);
                }
                if (!VReflectionUtils.isOverSeas()) {
                    positiveButton.setStrokeWidth(VPixelUtils.dp2Px(3.0F));
                    negativeButton.setStrokeWidth(VPixelUtils.dp2Px(3.0F));
                    if (VFontSizeLimitUtils.getCurFontLevel(context) == 7) {
                        appName.setIncludeFontPadding(true);
                        appNameCenter.setIncludeFontPadding(true);
                        appSlogan.setIncludeFontPadding(true);
                        appSloganCenter.setIncludeFontPadding(true);
                    }
                }
            }
        }
        d_2.d(context, scrollView, true);
        // Overscroll effects appear only when the content is long enough to scroll.
        scrollView.setOverScrollMode(View.OVER_SCROLL_IF_CONTENT_SCROLLS);
        // When the inflated scroll view is a VFastScrollView, its scroll bar is enabled and a
        // DelayedScrollTask with mode 0 is posted to the view's message queue.
        if (scrollView instanceof VFastScrollView) {
            ((VFastScrollView) scrollView).setScrollBarEnabled(true);
            ((VFastScrollView) scrollView).post(new DelayedScrollTask(this, 0));
        }
        navigationBarHeight = VNavigationBarUtils.getNavigationBarHeightV2(context);
        // Window insets delivered to this view go to a DeductDialogConfirmListener created with
        // code 12 and this view.
        ViewCompat.setOnApplyWindowInsetsListener(this, new DeductDialogConfirmListener(12, this));
        displayDensity = getResources().getDisplayMetrics().density;
        // Reads real display metrics from the Activity's default display; any failure, including a
        // null Activity from getResponsiveSubject, is logged and leaves screenShortSideDp at 0.
        try {
            Display defaultDisplay = getResponsiveSubject().getWindowManager().getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            defaultDisplay.getRealMetrics(metrics);
            screenShortSideDp = (int) (Math.min(metrics.heightPixels, metrics.widthPixels) / displayDensity);
        } catch (Exception e) {
            VLogUtils.e(TAG, "get DisplayMetrics error:", e);
        }
        // Registers this host with the manager; the responsive states it produces arrive through
        // the ResponsiveHost methods below.
        stateManager.register(this);
        // Night-mode type 0 is set on both icon views through VReflectionUtils.
        VReflectionUtils.setNightMode(appIcon, 0);
        VReflectionUtils.setNightMode(appIconCenter, 0);
        // System UI flags come from the Activity's decor view when the context leads to an
        // Activity, otherwise from getRootView, which this class overrides to return rootLayout.
        Activity activity = VViewUtils.getActivityFromContext(this.context);
        int systemUiVisibility;
        if (activity == null) {
            systemUiVisibility = getRootView().getWindowSystemUiVisibility();
        } else {
            systemUiVisibility = activity.getWindow().getDecorView().getSystemUiVisibility();
        }
        if (VStringUtils.hasFlag(systemUiVisibility, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)) {
            VStringUtils.hasFlag(systemUiVisibility, View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        // Frame color applied to every checkbox built in setCheckbox.
        checkboxFrameColor = getResources().getColor(R.color.origin_privacy_view_checkbox_frame_color_os_6_0);
        // Grid indent starts on for domestic style 15 and off otherwise; setGridIndent decides
        // which containers that reaches.
        setGridIndent(VRomVersionUtils.isDomesticStyle15(this.context));
    }

    /**
     * Overrides View.getRootView to return the inflated root layout rather than the top of the
     * window hierarchy, so any caller asking for the root view here gets rootLayout.
     */
    @Override
    public RelativeLayout getRootView() {
        return rootLayout;
    }

    /**
     * Each icon setter writes both the scrolling icon and the centred first-start icon so the two
     * copies match.
     */
    public void setAppIcon(int resId) {
        appIcon.setImageResource(resId);
        appIconCenter.setImageResource(resId);
    }

    public void setAppIcon(Drawable icon) {
        appIcon.setImageDrawable(icon);
        appIconCenter.setImageDrawable(icon);
    }

    public void setAppIcon(Bitmap bitmap) {
        appIcon.setImageBitmap(bitmap);
        appIconCenter.setImageBitmap(bitmap);
    }

    /**
     * Only the scrolling name gets a content description; the centred copy receives the text
     * alone.
     */
    public void setAppName(CharSequence name) {
        appName.setText(name);
        appName.setContentDescription(name);
        appNameCenter.setText(name);
    }

    public void setAppSlogan(CharSequence slogan) {

        // Overseas builds above VOS 5.0 skip this entirely, so both slogan views keep whatever
        // text and visibility they had.
        if (!(VReflectionUtils.isOverSeas() && VRomVersionUtils.isGreaterThanVos5_0(context))) {
            appSlogan.setText(slogan);
            appSlogan.setVisibility(VISIBLE);
            appSlogan.setContentDescription(slogan);
            appSloganCenter.setText(slogan);
            appSloganCenter.setVisibility(VISIBLE);
        }
    }

    /**
     * Makes the text visible and its link spans clickable; declare must not be null because
     * toString is called on it for the content description.
     */
    public void setPrivacyState(CharSequence declare) {
        privacyStateText.setText(declare);
        privacyStateText.setMovementMethod(LinkMovementMethod.getInstance());
        privacyStateText.setContentDescription(declare.toString());
        privacyStateText.setVisibility(VISIBLE);
    }

    /**
     * Replaces any earlier checkboxes: the area is made visible and emptied first, then one row is
     * built per string. An empty argument list leaves a visible but empty area.
     */
    public void setCheckbox(String... checkbox) {
        setCheckBoxVisible(VISIBLE);
        checkboxArea.removeAllViews();
        checkboxList.clear();
        VRomVersionUtils.isDomesticStyle16(context);
        int index = 0;
        for (String item : checkbox) {
            LinearLayout checkboxItem = new LinearLayout(context);
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            llp.gravity = (Gravity.START);
            // Every row after the first gets an 8dp top margin; three items give margins of 0, 8dp
            // and 8dp.
            if (index != 0) {
                llp.topMargin = VPixelUtils.dp2Px(8.0F);
            }

            VDialogCustomCheckBox checkBox = new VDialogCustomCheckBox(context, 0);

            checkBox.setPaddingRelative(VPixelUtils.dp2Px(5.0F), 0, 0, 0);
            checkBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.origin_privacy_view_appSlogan_text_size_rom13_5));
            VTextWeightUtils.setTextWeight60(checkBox);
            checkBox.setTextColor(checkboxTextColor);
            checkBox.setCheckFrameColor(checkboxFrameColor);
            checkBox.setText(item);
            // Added to checkboxList before its row is attached, so list positions match row order
            // in checkboxArea.
            checkboxList.add(checkBox);
            checkboxItem.addView(checkBox, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            // The row and the checkbox each get a CheckBoxClickListener2; the two overloads differ
            // in argument order, checkbox then text for the row and text then checkbox for the
            // box.
            checkboxItem.setOnClickListener(new CheckBoxClickListener2(this, checkBox, item));
            checkBox.setOnClickListener(new CheckBoxClickListener2(this, item, checkBox));
            if (((-1) == index)) {
                checkBox.setChecked(true);
            }

            checkboxArea.addView(checkboxItem, llp);
            index++;
        }

    }

    /**
     * true swaps the icon, name and slogan for the two custom content containers; false swaps
     * back. Slogans are left alone on overseas builds above VOS 5.0, matching setAppSlogan.
     */
    public void setAppCustomContentVisibility(boolean vis) {
        appCustomContent.setVisibility(vis ? VISIBLE : GONE);
        appCustomContentCenter.setVisibility(vis ? VISIBLE : GONE);
        appIcon.setVisibility(vis ? GONE : VISIBLE);
        appIconCenter.setVisibility(vis ? GONE : VISIBLE);
        appName.setVisibility(vis ? GONE : VISIBLE);
        appNameCenter.setVisibility(vis ? GONE : VISIBLE);
        if (!(VReflectionUtils.isOverSeas() && VRomVersionUtils.isGreaterThanVos5_0(context))) {
            appSlogan.setVisibility(vis ? GONE : VISIBLE);
            appSloganCenter.setVisibility(vis ? GONE : VISIBLE);
        }
    }

    public void setAppCustomContentDescription(String contentDescription) {
        this.customContentDescription = contentDescription;
    }

    /**
     * Takes a View visibility constant (VISIBLE, INVISIBLE or GONE) for the whole checkbox area.
     */
    public void setCheckBoxVisible(int visibility) {
        this.checkboxArea.setVisibility(visibility);
    }

    /**
     * 是否不使用网格缩进，需要自行设置页边距
     */
    public final boolean isMatchForGridIndent() {
        // Returns true when this class must set page margins itself and false when grid indent
        // handles them. Trace: domestic style 15, no system indent support, device 1 in portrait
        // and customPageMargin -1 give gridIndent true and a result of false; the same inputs with
        // customPageMargin 24 give true.
        Context context = this.context;
        boolean isDomesticStyle15 = VRomVersionUtils.isDomesticStyle15(context);
        int currentOrientation = context.getResources().getConfiguration().orientation;
        boolean isLandscapeHandheld = false;
        // Landscape with device 4 or 1 qualifies for the early exit below; with no responsive
        // state yet it does not.
        if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (responsiveState != null) {
                isLandscapeHandheld = ((responsiveState.device == 4) || (responsiveState.device == 1));
            }
        }
        // With a null responsiveState this is false, so grid indent then depends only on system
        // indent support.
        boolean isNotUnfolded = responsiveState != null && responsiveState.device != 8;
        // System indent support counts only when contentLayout is a GridIndentContainer; any other
        // layout type reads as unsupported.
        boolean systemSupportIndent = contentLayout instanceof GridIndentContainer ?
                ((GridIndentContainer) contentLayout).isSystemIndentSupport() :
                false;
        VLogUtils.d(TAG, "isSystemSupportIndent=" + systemSupportIndent);
        boolean noCustomMargin = customPageMargin == -1;

        // Non-overseas ROM exactly 15.0 in landscape on device 1 or 4 returns true whatever the
        // custom margin or indent support.
        if (isLandscapeHandheld && !VReflectionUtils.isOverSeas() && (VRomVersionUtils.getMergedRomVersion(context) == 15.0F)) {
            return true;
        }
        boolean gridIndent = isDomesticStyle15 && (systemSupportIndent || isNotUnfolded) && noCustomMargin;
        if (VLogUtils.sIsDebugOn) {
            StringBuilder sb = new StringBuilder();
            sb.append("notGridIndent=").append(!gridIndent);
            sb.append(" [");
            sb.append("isDomesticStyle15=").append(isDomesticStyle15);
            sb.append(", systemSupportsIndent=").append(systemSupportIndent);
            sb.append(", isNotUnfolded=").append(isNotUnfolded);
            sb.append(", noCustomMargin=").append(noCustomMargin);
            sb.append("]");
            VLogUtils.d(TAG, sb.toString());
        }

        return !gridIndent;
    }

    /**
     * Returns the launcher taskbar height from the system setting pref_task_bar_height, used as
     * pixels without conversion; when the setting is missing or unreadable the fallback of 52dp,
     * 156px at density 3, is returned.
     */
    public final int getLauncherTaskbarHeight(Context context) {
        int launcherTaskbarHeight = VResUtils.dp2Px(52);
        try {
            // Settings.System.getInt without a default throws SettingNotFoundException when the
            // key is absent, and the catch turns that into the fallback.
            launcherTaskbarHeight = Settings.System.getInt(context.getContentResolver(), "pref_task_bar_height");
            VLogUtils.d(TAG, "getLauncherTaskbarHeight: read from system settings = " + launcherTaskbarHeight);
        } catch (Exception e) {
            VLogUtils.d(TAG, "getLauncherTaskbarHeight: failed to read system setting, use fallback = " + launcherTaskbarHeight, e);
        }
        return launcherTaskbarHeight;
    }

    public ScrollView getScrollView() {
        return scrollView;
    }

    /**
     * Status bar height from the framework dimen status_bar_height; 0 when that resource does not
     * exist or context is null.
     */
    public final int getStatusBarHeight() {
        if (context != null) {
            //获取status_bar_height资源的ID
            Resources resources = context.getResources();
            int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
            return (resourceId > 0) ? resources.getDimensionPixelSize(resourceId) : 0;
        } else {
            return 0;
        }

    }

    /**
     * Reads Settings.Secure navigation_gesture_on; any non-zero value means gestures, and a
     * missing or unreadable setting also counts as gesture navigation.
     */
    public final boolean isNavGestureEnabled() {
        boolean hasNavGesture = true;
        try {
            int result = Settings.Secure.getInt(context.getContentResolver(), "navigation_gesture_on");
            hasNavGesture = (result != 0);
        } catch (Exception e) {
            VLogUtils.e("isNavGesture error=" + e);
        }
        VLogUtils.d(TAG, "isNavGesture hasNavGesture=" + hasNavGesture);
        return hasNavGesture;
    }

    /**
     * 计算按钮区底部边距
     */
    public final void updateButtonAreaBottomMargin(ResponsiveState state) {
        // Window value 256 keeps whatever bottom margin applyResponsiveLayout already set, which
        // there has been scaled by 0.625.
        if (state.window == 256) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) buttonArea.getLayoutParams();
        int bottomMargin;
        // Pad split path: the base dimen is chosen by the state's orientation, which
        // applyResponsiveLayout has already replaced with the rotation-derived value.
        if (isPadSplit) {
            // 平板分屏模式特殊处理
            boolean isPortrait = state.orientation == Configuration.ORIENTATION_PORTRAIT;
            int resId = isPortrait ?
                    R.dimen.origin_privacy_view_button_bottomMargin_pad_split_portrait_rom13_5 :
                    R.dimen.origin_privacy_view_button_bottomMargin_pad_split_landscape_rom13_5;

            int baseMargin = getResources().getDimensionPixelOffset(resId);

            // 减去导航条高度
            int navBarHeight = (isNavGestureEnabled() && navigationBarHeight <= 0) ? 0 : navigationBarHeight;
            bottomMargin = Math.max(baseMargin - navBarHeight, 0);

            VLogUtils.d(TAG, "[PadSplit] isPortrait=" + isPortrait + ", baseMargin=" + baseMargin + ", navBarHeight=" + navBarHeight + ", final bottomMargin=" + bottomMargin);
        } else {
            Context context1 = context;
            // 1) 预取静态环境参数
            boolean isDomestic = VRomVersionUtils.isDomesticStyle(context1);
            boolean isOverseas = VReflectionUtils.isOverSeas();
            boolean isNavigationBarShow = VNavigationBarUtils.isNavigationBarShowV2(context1);
            boolean isPortrait = VDisplayUtils.isScreenOrientationPortrait(context1);
            // The device value is tested bitwise here, unlike the equality checks elsewhere; the
            // tablet bit wins when several are set, and a value with none of bits 1, 2 or 4, such
            // as 8 or 16, falls through to the vos7_0 default below.
            int deviceType = state.device;
            boolean isPhone = (deviceType & 1) != 0;
            boolean isFoldable = (deviceType & 4) != 0;
            boolean isTablet = (deviceType & 2) != 0;
            // 2) 确定基准 Margin 资源 Id
            int resId = -1;
            if (isTablet) {
                resId = isPortrait ?
                        R.dimen.origin_privacy_view_button_bottomMargin_pad_portrait :
                        R.dimen.origin_privacy_view_button_bottomMargin_pad_landscape;
            } else if (isPhone || isFoldable) {
                if (!isPortrait) {
                    // 横屏
                    resId = isOverseas ? R.dimen.origin_privacy_view_button_bottomMargin_phone_landscape_oversea : R.dimen.origin_privacy_view_button_bottomMargin_phone_landscape_domestic;
                    // In landscape, ROM versions above VOS 4.0 but not above VOS 6.0 use the vos5
                    // dimen in place of the region-specific one.
                    if (VRomVersionUtils.isGreaterThanVosX_0(context1, 4.0f) && !VRomVersionUtils.isGreaterThanVosX_0(context1, 6.0f))
                        resId = R.dimen.origin_privacy_view_button_bottomMargin_phone_landscape_vos5;
                } else {
                    // 竖屏
                    if (isDomestic) {
                        // Portrait on domestic style picks the dimen by region; non-domestic
                        // portrait picks it by whether the navigation bar is shown.
                        resId = isOverseas ?
                                R.dimen.origin_privacy_view_button_bottomMargin_vos7_0 :
                                R.dimen.origin_privacy_view_button_bottomMargin_rom13_5;
                    } else {
                        resId = isNavigationBarShow ?
                                R.dimen.origin_privacy_view_button_bottomMargin_phone_has_nav :
                                R.dimen.origin_privacy_view_button_bottomMargin_phone_no_nav;
                    }
                }
            }
            if (resId == -1) {
                resId = R.dimen.origin_privacy_view_button_bottomMargin_vos7_0;
            }
            // Base margin in pixels; the steps below may replace it, add to it or subtract from
            // it.
            bottomMargin = VResUtils.getDimensionPixelSize(context1, resId);
            // 诊断输出
            StringBuilder sb = new StringBuilder();
            sb.append("deviceType=").append(deviceType);
            sb.append(", isPhone=").append(isPhone);
            sb.append(", isFoldable=").append(isFoldable);
            sb.append(", isTablet=").append(isTablet);
            sb.append(", isPortrait=").append(isPortrait);
            sb.append(", isDomestic=").append(isDomestic);
            sb.append(", isOverseas=").append(isOverseas);
            sb.append(", isNavBarShow=").append(isNavigationBarShow);
            sb.append(", resName=").append(context1.getResources().getResourceEntryName(resId));
            sb.append(", pixelSize=").append(bottomMargin);
            VLogUtils.d("getButtonAreaMarginBottom", sb.toString());
            // Docked side 2 and 4 are the values this code names top and bottom docking; any other
            // value takes the full-screen path below.
            int currentDockedSide = getCurrentDockedSide();
            boolean isTopDocked = (currentDockedSide == 2);
            boolean isBottomDocked = (currentDockedSide == 4);
            VLogUtils.d(TAG, new StringBuilder("[Normal] initial bottomMargin=").append(bottomMargin)
                    .append(", dockedSide=").append(currentDockedSide)
                    .append(", mFollowEdgeToEdge=").append(followEdgeToEdge)
                    .append(", isObserverNavigationBar=").append(observerNavigationBar).toString());
            // 3) 导航栏/任务栏/折叠态处理
            if (!isTopDocked && !isBottomDocked) {
                // Device 16 with c0_2.isFlipScreen true gets one fixed dimen and skips all
                // navigation and taskbar handling. This line reads responsiveState without a null
                // check, so the method needs a bound state on this path.
                if (responsiveState.device == 16 && c0_2.isFlipScreen(context1)) {
                    bottomMargin = context1.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_button_bottom_margin_xflip_rom13_5);
                } else {
                    ResponsiveState currentState = responsiveState;
                    boolean isLauncherTaskBarVisible;
                    if (currentState == null) {
                        VLogUtils.i("getLauncherTaskBarVisible", "mResponsiveState is null, return false");
                        isLauncherTaskBarVisible = false;
                    } else {
                        // Only device value 8 counts as showing a launcher taskbar.
                        isLauncherTaskBarVisible = currentState.device == 8;
                    }
                    if (isLauncherTaskBarVisible) {
                        // VOS 6.0 uses a fixed unfold dimen; other versions build the margin from
                        // the taskbar height.
                        if (VRomVersionUtils.isVos6_0(context1)) {
                            bottomMargin = context1.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_button_bottomMargin_fold_unfold_vos6);
                        } else {
                            bottomMargin = getLauncherTaskbarHeight(context1);
                            VLogUtils.d(TAG, "launcherTaskbarHeight: " + bottomMargin);

                            int dockedSide = getCurrentDockedSide();
                            VLogUtils.d(TAG, "getCurrentDockedSide: " + dockedSide);

                            // Unless top-docked, the region-specific top offset is added; when
                            // non-immersive or not edge-to-edge, the taskbar height is then taken
                            // off again. For example taskbar 156px plus offset 24px gives 180px,
                            // and 180 minus 156 leaves 24px. This path has no clamp at 0.
                            if (dockedSide != 2) {
                                VLogUtils.d(TAG, "ROM version check: mRomVersion=" + romVersion + ", isGreaterThanVos6_0="
                                        + VRomVersionUtils.isGreaterThanVos6_0(context1));
                                int tempMargin = bottomMargin;
                                int value = VReflectionUtils.isOverSeas() ?
                                        R.dimen.origin_privacy_view_button_bottommargin_task_topoffset_vos7_0 :
                                        R.dimen.origin_privacy_view_button_bottommargin_task_topoffset_os6_0;
                                int offsetValue = context1.getResources().getDimensionPixelSize(value);
                                bottomMargin = tempMargin + offsetValue;
                                VLogUtils.d(TAG, "add taskbar top offset: " + offsetValue + ", new baseMargin: " + bottomMargin);

                                if (notImmersion || !followEdgeToEdge) {
                                    bottomMargin -= getLauncherTaskbarHeight(context1);
                                    VLogUtils.d(TAG, "mNotImmersion is true, subtract taskbarHeight, new baseMargin: " + bottomMargin);
                                }
                            }

                            VLogUtils.d(TAG, "---- RETURN [taskbar path]: " + bottomMargin);
                        }
                    } else {
                        VLogUtils.d(TAG, "not in taskbar mode, initial margin: " + bottomMargin);

                        // Device 1 in landscape with three-button navigation keeps the base dimen
                        // as it is.
                        if (responsiveState.device == 1 && !VDisplayUtils.isScreenOrientationPortrait(context1) && !isNavGestureEnabled()) {
                            VLogUtils.d(TAG, "Phone in landscape mode, return unmodified margin: " + bottomMargin);
                        } else {
                            if (VLogUtils.sIsDebugOn) {
                                VLogUtils.d(TAG, new StringBuilder().append("mNotImmersion = ").append(notImmersion)
                                        .append(", mFollowEdgeToEdge = ").append(followEdgeToEdge).toString());
                            }
                            // Only non-immersive or non-edge-to-edge layouts subtract a bar:
                            // three-button navigation takes off the larger of a fresh and the
                            // cached bar height, gesture navigation the immersive gesture height.
                            if (notImmersion || !followEdgeToEdge) {
                                if (!isNavGestureEnabled()) {
                                    // 实体导航栏
                                    int navBarHeight = Math.max(VNavigationBarUtils.getNavigationBarHeightV2(context1), navigationBarHeight);
                                    bottomMargin -= navBarHeight;
                                    VLogUtils.d(TAG, "nav bar mode, subtract navHeight: " + navBarHeight + ", new margin: " + bottomMargin);
                                } else {
                                    // 手势导航条
                                    int immersiveHeight = VNavigationBarUtils.getNavigationBarImmersiveHeightBydp();
                                    bottomMargin -= immersiveHeight;
                                    VLogUtils.d(TAG, "gesture nav mode, subtract immersiveHeight: " + immersiveHeight + ", new margin: " + bottomMargin);
                                }
                            }
                            // Clamps so a bar taller than the base margin yields 0; 90px minus
                            // 126px becomes 0.
                            bottomMargin = Math.max(bottomMargin, 0);
                            VLogUtils.d(TAG, "---- RETURN [non-taskbar path]: " + bottomMargin);
                        }
                    }
                }
                VLogUtils.d(TAG, "[Not DOCKED_TOP] bottomMargin after getButtonMarginBottom=" + bottomMargin);
            } else {
                // 4) 上下分屏特殊处理
                bottomMargin = context1.getResources().getDimensionPixelSize(
                        R.dimen.origin_privacy_view_button_bottomMargin_is_topBottomSplit);
                // Docked layouts start from the split dimen, and top docking keeps it as is.
                // Bottom docking adds the taskbar height on device 8, then adds the navigation
                // height unless notImmersion is true and followEdgeToEdge is false at the same
                // time.
                if (isBottomDocked) {
                    ResponsiveState currentState = responsiveState;
                    if (currentState == null) {
                        VLogUtils.i("getLauncherTaskBarVisible", "mResponsiveState is null, return false");
                    } else if (currentState.device == 8) {
                        bottomMargin += getLauncherTaskbarHeight(context1);
                    }
                    if (!notImmersion || followEdgeToEdge) {
                        int navHeight = !isNavGestureEnabled() ?
                                Math.max(VNavigationBarUtils.getNavigationBarHeightV2(context1),
                                         navigationBarHeight) :
                                VNavigationBarUtils.getNavigationBarImmersiveHeightBydp();
                        bottomMargin = navHeight + bottomMargin;
                    }
                }
                VLogUtils.d(TAG, "[DOCKED_TOP | isBottomDocked] bottomMargin=" + bottomMargin);
            }
        }
        // Written back through setLayoutParams so the parent lays the button area out again with
        // the new margin.
        layoutParams.bottomMargin = bottomMargin;
        buttonArea.setLayoutParams(layoutParams);
        VLogUtils.d(TAG, ">>> setLayoutParams completed. final bottomMargin=" + bottomMargin);
    }

    /**
     * Docked side as reported by VDisplayUtils; the taskbar path of updateButtonAreaBottomMargin
     * reads it a second time.
     */
    public int getCurrentDockedSide() {
        return VDisplayUtils.getCurrentDockedSide(context);
    }

    /**
     * Appends the view on each call without removing earlier ones, so repeated calls stack views;
     * nothing happens if the layout has no privacyStateContent.
     */
    public void setPrivacyStateView(View privacy) {
        if (privacyStateContent != null) {
            privacyStateContent.addView(privacy);
            privacyStateContent.setVisibility(VISIBLE);
        }

    }

    public void setAppOperateVis(int visibility) {
        operationArea.setVisibility(visibility);
    }

    /**
     * Appends operate at wrap-content size and shows the area; views added earlier stay in place.
     */
    public void setAppOperate(View operate) {
        operationArea.setVisibility(VISIBLE);
        operationArea.addView(operate, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

    }

    /**
     * Inflates the resource twice so each container gets its own instance, since one View cannot
     * have two parents; content added earlier to either container is kept.
     */
    public void setAppCustomContentView(int resourceId) {
        setAppCustomContentVisibility(true);
        appCustomContent.addView(LayoutInflater.from(context).inflate(resourceId, null));
        appCustomContentCenter.addView(LayoutInflater.from(context).inflate(resourceId, null));
    }

    /**
     * Fills only the scrolling container; the centred one stays empty unless
     * setAppCustomContentCenterView is also called. A view that already has a parent makes addView
     * throw IllegalStateException.
     */
    public void setAppCustomContentView(View appCustomContentView) {
        setAppCustomContentVisibility(true);
        appCustomContent.addView(appCustomContentView);
    }

    public void setAppCustomContentCenterView(View appCustomContentView) {
        setAppCustomContentVisibility(true);
        appCustomContentCenter.addView(appCustomContentView);
    }

    /**
     * Applies the padding at once with the same rule as onAttachedToWindow: when
     * isMatchForGridIndent is true, the content margin on both sides plus the new bottom;
     * otherwise the bottom alone.
     */
    public void setStartAnimBottom(int startAnimBottom) {
        this.startAnimBottom = startAnimBottom;
        if (isMatchForGridIndent()) {
            int margin = context.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_content_margin_rom13_5);
            appCenter.setPadding(margin, 0, margin, this.startAnimBottom);
        } else {
            appCenter.setPadding(0, 0, 0, this.startAnimBottom);
        }
    }

    /**
     * Accepts an Integer resource id, a Drawable or a Bitmap; any other type, or null, leaves the
     * images unchanged while the visibility swap below still runs.
     */
    public void setAppImg(Object img) {
        if (img instanceof Integer) {
            appImage.setImageResource((Integer) img);
            appImageCenter.setImageResource((Integer) img);
        } else if (img instanceof Drawable) {
            appImage.setImageDrawable((Drawable) img);
            appImageCenter.setImageDrawable((Drawable) img);
        } else if (img instanceof Bitmap) {
            appImage.setImageBitmap((Bitmap) img);
            appImageCenter.setImageBitmap((Bitmap) img);
        }
        // The image replaces icon, name and slogan in both the scrolling and the centred blocks.
        appImage.setVisibility(VISIBLE);
        appImageCenter.setVisibility(VISIBLE);
        appIcon.setVisibility(GONE);
        appIconCenter.setVisibility(GONE);
        appName.setVisibility(GONE);
        appNameCenter.setVisibility(GONE);
        appSlogan.setVisibility(GONE);
        appSloganCenter.setVisibility(GONE);
    }

    /**
     * 设置positive按钮的文案
     *
     * @param localAlert
     */
    public void setPositiveButtonText(String localAlert) {
        positiveButton.setText(localAlert);
    }

    /**
     * 设置negative按钮的文案
     *
     * @param localAlert
     */
    public void setNegativeButtonText(String localAlert) {
        negativeButton.setText(localAlert);
    }

    /**
     * 是否观察导航栏
     *
     * @param isObserver
     */
    public void setObserverNavigationBar(boolean isObserver) {
        observerNavigationBar = isObserver;
    }

    public void setObserverTaskBar(boolean isObserver) {
    }

    /**
     * Text and stroke get the same color; the fill stays as it was.
     */
    public void setNegativeButtonColor(int color) {
        negativeButton.setTextColor(color);
        negativeButton.setStrokeColor(color);

    }

    public void setPositiveButtonColor(int color) {
        positiveButton.setTextColor(color);
        positiveButton.setStrokeColor(color);
    }

    /**
     * @param color
     */
    public void setNegativeButtonFillColor(int color) {
        // updateColorAndFillet is what makes the new fill take effect.
        if (negativeButton != null) {
            negativeButton.setFillColor(color);
            negativeButton.updateColorAndFillet();
        }
    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Any visibility other than VISIBLE ends a running start animator, leaving its targets at
        // their final values.
        if (visibility != VISIBLE) {
            if (startAnimator != null) {
                startAnimator.end();
            }
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Announcement on focus is opt-in through the static announceOnFocus; the custom content
        // is announced when visible, otherwise the accessibility app content.
        if (hasWindowFocus && announceOnFocus) {
            if (appCustomContent.getVisibility() == VISIBLE) {
                this.appCustomContent.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
                // The content description is set after the hover event has been sent.
                if (!VStringUtils.isEmpty(customContentDescription)) {
                    appCustomContent.setContentDescription(customContentDescription);
                }
            } else {
                accessibilityAppContent.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
            }
        }
        // Every focus gain posts a DelayedScrollTask with mode 1 after 100 ms, whether or not
        // announcement is enabled.
        if (hasWindowFocus) {
            postDelayed(new DelayedScrollTask(this, 1), 100L);
        }
    }

    public void setActivity(Activity activity) {
    }

    /**
     * Ends the first-start state that onAttachedToWindow sets up: shows appContent, hides
     * appCenter, announces the content, then restores full alpha on the areas that were faded.
     */
    public final void showContentView() {
        appContent.setVisibility(VISIBLE);
        appCenter.setVisibility(GONE);

        if (appCustomContent.getVisibility() == VISIBLE) {
            appCustomContent.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
            if (!VStringUtils.isEmpty(customContentDescription)) {
                appCustomContent.setContentDescription(customContentDescription);
            }
        } else {
            accessibilityAppContent.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
        }
        // Privacy, button and operation areas were set to alpha 0 on first start; each is written
        // back to 1 only when it is not already 1.
        if (privacyContent.getAlpha() != 1) {
            privacyContent.setAlpha(1);
        }
        if (buttonArea.getAlpha() != 1) {
            buttonArea.setAlpha(1);
        }
        if (operationArea.getAlpha() != 1) {
            operationArea.setAlpha(1);
        }

    }

    /**
     * Asks WindowManagerService through reflection for the initial density of display 0 and
     * divides the dpi by 160; 480 dpi gives 3.0. Any failure or a 0 result returns the field's
     * current value, 3.0 unless changed.
     */
    private float getDefaultDisplayDensity() {
        float defaultDisplayDensity = this.defaultDisplayDensity;

        try {
            Class<?> wmgClass = Class.forName("android.view.WindowManagerGlobal");
            Method getWms = wmgClass.getMethod("getWindowManagerService");
            getWms.setAccessible(true);
            // getWindowManagerService is static, so the receiver passed to invoke is ignored.
            Object wms = getWms.invoke(wmgClass);

            Method getInitialDisplayDensity = wms.getClass().getMethod("getInitialDisplayDensity", Integer.TYPE);
            getInitialDisplayDensity.setAccessible(true);

            int initDensity = (Integer) getInitialDisplayDensity.invoke(wms, 0);
            if (initDensity != 0) {
                defaultDisplayDensity = initDensity / 160.0F;
            }
        } catch (Exception e) {
            VLogUtils.e(TAG, "getDefaultDisplayDensity," + e);
        }

        return defaultDisplayDensity;
    }

    /**
     * 获取布局
     *
     * @return 布局ID
     */
    public int getPrivacyComplianceLayout() {
        // Layout inflated by the constructor; an override must supply a layout containing every id
        // the constructor looks up, with matching view types.
        return R.layout.torviria_layout_privacycompliance_rom14;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, "onAttachToWindow-isFirstStart:" + isFirstStart);
        }
        // While the static flag is set, privacy, button and operation areas fade to 0, appContent
        // turns INVISIBLE (keeping its space) and appCenter shows with the same padding rule as
        // setStartAnimBottom. Overseas builds do this only above VOS 5.0 and also fade the centred
        // name.
        if (isFirstStart) {
            boolean applyFirstStartAnim;
            if (VReflectionUtils.isOverSeas()) {
                applyFirstStartAnim = VRomVersionUtils.isGreaterThanVos5_0(context);
            } else {
                applyFirstStartAnim = true;
            }

            if (applyFirstStartAnim) {
                privacyContent.setAlpha(0);
                buttonArea.setAlpha(0);
                operationArea.setAlpha(0);
                appContent.setVisibility(INVISIBLE);
                appCenter.setVisibility(VISIBLE);
                if (isMatchForGridIndent()) {
                    int margin = context.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_content_margin_rom13_5);
                    appCenter.setPadding(margin, 0, margin, startAnimBottom);
                } else {
                    appCenter.setPadding(0, 0, 0, startAnimBottom);
                }
                if (VReflectionUtils.isOverSeas()) {
                    appNameCenter.setAlpha(0);
                }
            }
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, "onDetachedFromWindow-mForceStartAnimation:" + forceStartAnimation);
        }
        // Re-arms the static flag on detach only when forced, so without it the first-start state
        // is not set up again by this class.
        if (forceStartAnimation) {
            isFirstStart = true;
        }
    }

    @Override
    public final void onBindResponsive(ResponsiveState state) {
        // The field must be set before applyResponsiveLayout, because isMatchForGridIndent and
        // updateButtonAreaBottomMargin read responsiveState rather than the parameter.
        this.responsiveState = state;
        applyResponsiveLayout(state);
    }

    @Override
    public Activity getResponsiveSubject() {
        // Resolves the Activity from the construction context; the constructor uses it to read
        // real display metrics.
        return VViewUtils.getActivityFromContext(context);
    }

    @Override
    public Context getResponsiveContext() {
        return null;
    }

    @Override
    public final void onResponsiveLayout(Configuration config, ResponsiveState state, boolean forceUpdate) {
        // config and forceUpdate are not used; every call re-runs the full layout with the new
        // state.
        this.responsiveState = state;
        applyResponsiveLayout(state);
    }

    /**
     * 单屏/小窗/分屏等 自适应布局
     */
    public final void applyResponsiveLayout(ResponsiveState state) {
        // Non-domestic styles return before any work, so the inflated layout's own values stand.
        Context context1 = context;
        if (!VRomVersionUtils.isDomesticStyle(context1)) {
            return;
        }
        // The orientation saved here is written back at the end; every dimension read in between
        // resolves against the orientation forced below, and an exception thrown in between would
        // skip the restore.
        int originalOrientation = getResources().getConfiguration().orientation;

        // 判断是否是PAD分屏
        boolean isSplit = false;
        // Split detection runs only for device value 2; on any other device isPadSplit ends up
        // false.
        if (state.device == 2) {
            // Android 13 and above query SplitController.isActivityEmbedded; older versions call
            // Activity.canBeBreak. Either method is looked up once and cached in the static
            // splitCheckMethod, and failures are logged with isSplit left false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                try {
                    Class<?> clazz = Class.forName("androidx.window.extensions.embedding.SplitController");
                    Object splitController = clazz.getDeclaredMethod("getInstance").invoke(null);
                    if (splitController != null) {
                        if (null == splitCheckMethod) {
                            Class<?> classActivity = splitController.getClass();
                            splitCheckMethod = classActivity.getDeclaredMethod("isActivityEmbedded", Activity.class);
                            splitCheckMethod.setAccessible(true);
                        }
                        // The view's context is passed as the Activity argument; if it is not an
                        // Activity, invoke throws and the catch leaves isSplit false.
                        isSplit = (Boolean) splitCheckMethod.invoke(splitController, getContext());
                    }
                } catch (Exception e) {
                    VLogUtils.d(TAG, "isSplitCompatException:" + e.getMessage());
                }
            } else {
                try {
                    if (null == splitCheckMethod) {
                        Class<?> cls = Class.forName("android.app.Activity");
                        splitCheckMethod = cls.getDeclaredMethod("canBeBreak");
                        splitCheckMethod.setAccessible(true);
                    }
                    isSplit = (Boolean) splitCheckMethod.invoke(getContext());
                } catch (Exception e) {
                    VLogUtils.d(TAG, "method canBeBreak exception:" + e.getMessage());
                }
            }
        }
        // Stored before the orientation override and before updateButtonAreaBottomMargin, both of
        // which branch on it.
        isPadSplit = isSplit;

        float scaleFactor = 1.0f;
        // Window 256 scales several margins below by 0.625, so 48px becomes 30px, and skips the
        // orientation override.
        if (state.window == 256) {
            scaleFactor = 0.625f;
        } else {
            Configuration config = context1.getResources().getConfiguration();
            if (isPadSplit) {
                // In pad split, orientation comes from whether the configuration's text mentions
                // ROTATION_90 or ROTATION_270: 2 (landscape) if so, 1 (portrait) if not. The state
                // object passed in is modified as well.
                if (getResources().getConfiguration().toString().contains("ROTATION_90") || getResources().getConfiguration().toString().contains("ROTATION_270")) {
                    state.orientation = 2;
                } else {
                    state.orientation = 1;
                }
            }
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(TAG, "update orientation-original orientation:" + config.orientation + "update orientation:" + state.orientation);
            }
            // Mutates the live Configuration and pushes it into the Resources so later dimen
            // lookups use the state's orientation.
            config.orientation = state.orientation;
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        }

        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, new StringBuilder().append("responsiveState.mWindowStatus=").append(state.window)
                    .append(" config:").append(context1.getResources().getConfiguration())
                    .append(" mIsPadSplit:").append(isPadSplit).toString());
        }

        // 预先获取公共的资源值
        int contentMarginDomestic = context1.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_content_margin_rom13_5);

        // Window values 128, 64 and 32 count as left/right split, and 8, 4 and 2 as top/bottom
        // split; both are false for any other value, and a pad split bypasses both branches below.
        leftRightSplit = (state.window == 128) ||
                (state.window == 64) ||
                (state.window == 32);

        topBottomSplit = (state.window == 8) ||
                (state.window == 4) ||
                (state.window == 2);
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, "isLeftRightSplit=" + leftRightSplit + " isTopBottomSplit=" + topBottomSplit + ",notGridIndent=" + isMatchForGridIndent());
        }
        boolean padSplit = isPadSplit;
        /**------------------左右分屏 START-------------------*/
        if (!padSplit && leftRightSplit) {
            // Non-tablet self-managed margins get 18dp side padding, 54px at density 3, unless a
            // custom margin is set.
            if (state.device != 2 && isMatchForGridIndent()) {
                int contentPadding = (customPageMargin != -1) ?
                        customPageMargin :
                        VPixelUtils.dp2Px(18.0F);
                contentLayout.setPadding(contentPadding, 0, contentPadding, 0);
            }

            // ALIGN_START and ALIGN_END are cleared first and re-added only when margins are
            // self-managed and no custom margin is set, so the button area then spans the empty
            // barrier's width.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) buttonArea.getLayoutParams();
            layoutParams.removeRule(RelativeLayout.ALIGN_START);
            layoutParams.removeRule(RelativeLayout.ALIGN_END);
            if (isMatchForGridIndent()) {
                layoutParams.setMarginStart(0);
                layoutParams.setMarginEnd(0);

                if (customPageMargin != -1) {
                    buttonArea.setPadding(customPageMargin, buttonArea.getPaddingTop(), customPageMargin, buttonArea.getPaddingBottom());
                } else {
                    buttonArea.setPadding(0, buttonArea.getPaddingTop(), 0, buttonArea.getPaddingBottom());
                    layoutParams.addRule(RelativeLayout.ALIGN_START, R.id.empty_barrier);
                    layoutParams.addRule(RelativeLayout.ALIGN_END, R.id.empty_barrier);
                }
            }

            if (state.device == 2) {
                // Device 2 gets a fixed landscape bottom margin here, which
                // updateButtonAreaBottomMargin later replaces unless the window is 256.
                layoutParams.bottomMargin = context1.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_buttonView_bottommargin_pad_landscape);
            }
            buttonArea.setLayoutParams(layoutParams);

            // Top margins are set only when autoLayout is on; device values other than 1, 4, 8 and
            // 2 leave them unchanged.
            if (autoLayout) {
                int deviceType = state.device;

                float displayDensity = this.displayDensity;

                float defaultDisplayDensity = this.defaultDisplayDensity;
                // Device 1 or 4: the scroll view takes the phone top dimen and appContent's own
                // top offset is cleared.
                if (deviceType == 1 || deviceType == 4) {
                    // 手机/折叠屏
                    RelativeLayout.LayoutParams scrollViewParams1 = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
                    scrollViewParams1.topMargin = (context1.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_appContent_topmargin_phone_rom13_5));
                    scrollView.setLayoutParams(scrollViewParams1);

                    RelativeLayout.LayoutParams contentLayoutParams = (RelativeLayout.LayoutParams) appContent.getLayoutParams();
                    contentLayoutParams.topMargin = 0;
                    appContent.setLayoutParams(contentLayoutParams);
                } else if (deviceType == 8) {
                    // Device 8: scroll view top is status bar plus dimen times scaleFactor,
                    // rescaled by defaultDisplayDensity / displayDensity; appContent's top is the
                    // target dimen minus that unscaled scroll top, rescaled the same way. Status
                    // 84px plus 60px gives 144px, and 3.0 / 2.625 turns it into 164px.
                    int scrollViewTopMargin = getStatusBarHeight() + (int) (context1.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_scroll_content_unfoldable_split_topMargin_rom13_5) * scaleFactor);

                    RelativeLayout.LayoutParams scrollViewParams1 = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
                    scrollViewParams1.topMargin = (int) (scrollViewTopMargin * defaultDisplayDensity / displayDensity);
                    scrollView.setLayoutParams(scrollViewParams1);

                    int contentTopMargin = (int) ((context1.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_content_unfoldable_split_topMargin_rom13_5) - scrollViewTopMargin) * defaultDisplayDensity / displayDensity);

                    RelativeLayout.LayoutParams contentLayoutParams = (RelativeLayout.LayoutParams) appContent.getLayoutParams();
                    contentLayoutParams.topMargin = contentTopMargin;
                    appContent.setLayoutParams(contentLayoutParams);
                }

                // Device 2 offsets appContent so the scroll view top plus appContent top lands on
                // the pad landscape dimen, before the density rescale.
                if (state.device == 2) {
                    // 平板分屏
                    int scrollViewTopMarginPad = getStatusBarHeight() + (int) (context1.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_scroll_content_topMargin_rom13_5) * scaleFactor);
                    int contentTopMarginPad = (context1.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_content_topMargin_pad_landscape_rom13_5)) - scrollViewTopMarginPad;

                    RelativeLayout.LayoutParams contentLayoutParams = (RelativeLayout.LayoutParams) appContent.getLayoutParams();
                    contentLayoutParams.topMargin = (int) (contentTopMarginPad * defaultDisplayDensity / displayDensity);
                    appContent.setLayoutParams(contentLayoutParams);
                }
            }
            // 动态更新空占位的宽
            if (emptyBarrier != null) {
                RelativeLayout.LayoutParams emptyBarrierParams = (RelativeLayout.LayoutParams) emptyBarrier.getLayoutParams();

                int margin = 0;
                int screenWidth = VDeviceUtils.getScreenWidth(context1);
                int ret2 = screenWidth - VResUtils.dp2Px(18) * 2 - VResUtils.dp2Px(16);
                if (isMatchForGridIndent() && customPageMargin != -1) {
                    margin = customPageMargin;
                }
                // Barrier width is the smaller of 16dp + 2 x 132dp and the screen width minus
                // 52dp; at density 3 a 1080px screen gives min(840, 924) = 840px and an 800px
                // screen min(840, 644) = 644px. Side margins are the custom margin only when
                // margins are self-managed and one is set, otherwise 0.
                int gridColumnWidth = VPixelUtils.dp2Px(132.0F);
                int ret1 = VPixelUtils.dp2Px(16.0F) + gridColumnWidth * 2;
                int width = Math.min(ret1, ret2);
                emptyBarrierParams.width = width;
                emptyBarrierParams.setMarginStart(margin);
                emptyBarrierParams.setMarginEnd(margin);
                emptyBarrier.setLayoutParams(emptyBarrierParams);
            }
            /**------------------左右分屏 END-------------------*/
        } else if (!padSplit && topBottomSplit) {
            // 网格影响，设置页边距
            if (isMatchForGridIndent()) {
                // Self-managed margins pad the content by the custom margin or the domestic
                // content margin.
                int marginLeftRightTopBottom =
                        (customPageMargin != -1) ?
                                customPageMargin :
                                contentMarginDomestic;
                contentLayout.setPadding(marginLeftRightTopBottom, 0, marginLeftRightTopBottom, 0);
            }

            if (autoLayout) {
                RelativeLayout.LayoutParams scrollViewParams = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();

                int dockedSide = VDisplayUtils.getCurrentDockedSide(context1);
                boolean isTablet = state.device == 2;

                // Top docking adds the status bar height to the dimen; bottom docking uses the
                // dimen alone; any other docked side leaves the top margin unchanged. Device 2
                // selects the pad dimen, others the phone dimen.
                if (dockedSide == 2) {
                    // 上半屏
                    if (isTablet) {
                        int topMargin = context1.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_content_topMargin_pad_split_portrait_pad_top_rom13_5);
                        scrollViewParams.topMargin = getStatusBarHeight() + topMargin;
                    } else {
                        int topMargin = context1.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_content_topMargin_pad_split_portrait_phone_top_rom13_5);
                        scrollViewParams.topMargin = getStatusBarHeight() + topMargin;
                    }
                } else if (dockedSide == 4) {
                    // 下半屏
                    if (isTablet) {
                        int topMargin = context1.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_content_topMargin_pad_split_portrait_pad_top_rom13_5);
                        scrollViewParams.topMargin = topMargin;
                    } else {
                        int topMargin = context1.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_content_topMargin_pad_split_portrait_phone_top_rom13_5);
                        scrollViewParams.topMargin = topMargin;
                    }
                }

                scrollView.setLayoutParams(scrollViewParams);

                RelativeLayout.LayoutParams contentLayoutParams = (RelativeLayout.LayoutParams) appContent.getLayoutParams();
                contentLayoutParams.topMargin = 0;
                appContent.setLayoutParams(contentLayoutParams);
            }

            // These margins are written whether or not autoLayout is on.
            RelativeLayout.LayoutParams scrollViewParams = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
            scrollViewParams.bottomMargin = context1.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_scrollView_bottommargin_rom13_5);
            scrollView.setLayoutParams(scrollViewParams);

            RelativeLayout.LayoutParams operateAreaParams = (RelativeLayout.LayoutParams) operationArea.getLayoutParams();
            operateAreaParams.topMargin = context1.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_operationArea_topmargin_rom13_5);
            operationArea.setLayoutParams(operateAreaParams);

            RelativeLayout.LayoutParams buttonViewParams = (RelativeLayout.LayoutParams) buttonArea.getLayoutParams();
            int bottomMargin = context1.getResources().getDimensionPixelSize(state.device == 2 ?
                    R.dimen.origin_privacy_view_buttonView_bottommargin_pad_portrait :
                    R.dimen.origin_privacy_view_buttonView_bottommargin_rom13_5);
            buttonViewParams.bottomMargin = bottomMargin;

            // Device 2 gets no start/end margin; with self-managed margins the button area aligns
            // to the empty barrier, otherwise its alignment rules and margins are cleared.
            int marginStartEnd = state.device == 2 ?
                    0 :
                    context1.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_button_start_end_margin_rom13_5);
            if (isMatchForGridIndent()) {
                buttonViewParams.setMarginStart(marginStartEnd);
                buttonViewParams.setMarginEnd(marginStartEnd);
                buttonArea.setPadding(0, buttonArea.getPaddingTop(), 0, buttonArea.getPaddingBottom());
                buttonViewParams.addRule(RelativeLayout.ALIGN_START, R.id.empty_barrier);
                buttonViewParams.addRule(RelativeLayout.ALIGN_END, R.id.empty_barrier);
            } else {
                buttonViewParams.removeRule(RelativeLayout.ALIGN_START);
                buttonViewParams.removeRule(RelativeLayout.ALIGN_END);
                buttonViewParams.setMarginStart(0);
                buttonViewParams.setMarginEnd(0);

            }
            buttonArea.setLayoutParams(buttonViewParams);

            // Off tablets the barrier fills the width, inset by the custom or content margin only
            // when margins are self-managed.
            if (emptyBarrier != null && (state.device != 2)) {
                RelativeLayout.LayoutParams emptyBarrierParams = (RelativeLayout.LayoutParams) emptyBarrier.getLayoutParams();

                if (isMatchForGridIndent()) {
                    int margin = (customPageMargin != -1) ? customPageMargin : contentMarginDomestic;
                    emptyBarrierParams.setMarginStart(margin);
                    emptyBarrierParams.setMarginEnd(margin);
                } else {
                    // 全屏宽度
                    emptyBarrierParams.setMarginStart(0);
                    emptyBarrierParams.setMarginEnd(0);
                }
                emptyBarrierParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                emptyBarrier.setLayoutParams(emptyBarrierParams);
            }

            /**------------------上下分屏 END-------------------*/
        } else {
            // The unconstrained layout runs for window values 1, 16 and 256 or a pad split; any
            // other window value that is not a split skips straight to the bottom-margin update
            // below.
            if (state.window == 1 ||
                    state.window == 16 ||
                    state.window == 256 ||
                    padSplit) {
                /**------------------非约束窗口 START-------------------*/
                if (state.device != 2) {
                    if (isMatchForGridIndent()) {
                        int padding = context1.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_content_margin_rom13_5);

                        contentLayout.setPadding(padding, 0, padding, 0);
                    }

                    // The barrier fills the width, inset by the custom or default content margin
                    // when margins are self-managed or c0_2.isFlipScreen is true.
                    RelativeLayout.LayoutParams emptyBarrierParams = (RelativeLayout.LayoutParams) emptyBarrier.getLayoutParams();
                    int defaultWidth = context1.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_content_margin_rom13_5);
                    if (isMatchForGridIndent() || c0_2.isFlipScreen(context1)) {
                        int gridMargin = customPageMargin != -1 ? customPageMargin : defaultWidth;

                        emptyBarrierParams.setMarginStart(gridMargin);
                        emptyBarrierParams.setMarginEnd(gridMargin);
                    } else {
                        emptyBarrierParams.setMarginStart(0);
                        emptyBarrierParams.setMarginEnd(0);
                    }

                    emptyBarrierParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                    emptyBarrier.setLayoutParams(emptyBarrierParams);
                }

                if (autoLayout) {
                    int contentTopMarginResId = R.dimen.origin_privacy_view_content_topMargin_rom13_5;
                    if (VReflectionUtils.isOverSeas()) {
                        contentTopMarginResId = R.dimen.origin_privacy_view_content_topMargin_with_operation_area_vos7_0;
                    }
                    // Scroll view top starts at the status bar height; device 2 adds the scroll
                    // dimen times scaleFactor, and device 16 with c0_2.isFlipScreen true resets it
                    // to 0.
                    int topMargin = getStatusBarHeight();
                    if (responsiveState.device == 2) {
                        topMargin += (int) (context1.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_scroll_content_topMargin_rom13_5) * scaleFactor);
                    }
                    if (responsiveState.device == 16 && c0_2.isFlipScreen(context1)) {
                        topMargin = 0;
                    }

                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
                    layoutParams.topMargin = topMargin;
                    scrollView.setLayoutParams(layoutParams);

                    // 更新内容区起始位置
                    if (0 != topMargin) {

                        // appContent's top margin is the target dimen minus the scroll view's top,
                        // so the two add up to the target; 150px and an 84px status bar give 66px.
                        // When topMargin is 0 the appContent margin is left as it was.
                        RelativeLayout.LayoutParams appContentLayoutParams = (RelativeLayout.LayoutParams) appContent.getLayoutParams();
                        int device = responsiveState.device;
                        int contentMargin;
                        // Device 1 or 4 in landscape clamps the difference at 0; ROM versions
                        // above VOS 4.0 and not above VOS 6.0 then take the vos5 dimen minus that
                        // value, also clamped.
                        if ((device == 1 || device == 4)
                                && state.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            // 手机/折叠屏横屏
                            contentMargin = Math.max(0,
                                (context1.getResources().getDimensionPixelSize(VReflectionUtils.isOverSeas() ?
                                        R.dimen.origin_privacy_view_top_margin_phone_landscape_oversea :
                                        R.dimen.origin_privacy_view_top_margin_phone_landscape_domestic))
                                - topMargin);
                            if(VRomVersionUtils.isGreaterThanVosX_0(context1, 4.0f) && !(VRomVersionUtils.isGreaterThanVosX_0(context1, 6.0f))) {
                                contentMargin = Math.max(0, context1.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_top_margin_phone_landscape_vos5) - contentMargin);
                            }
                        } else if (device == 2) {
                            // Device 2 picks the portrait or landscape dimen by the state's
                            // orientation, which may be the forced pad-split value.
                            int contentResId = (state.orientation == Configuration.ORIENTATION_PORTRAIT) ?
                                    R.dimen.origin_privacy_view_content_topMargin_pad_portrait_rom13_5 : R.dimen.origin_privacy_view_content_topMargin_pad_landscape_rom13_5;
                            contentMargin = context1.getResources().getDimensionPixelSize(contentResId) - topMargin;
                        } else {
                            contentMargin = context1.getResources().getDimensionPixelSize(contentTopMarginResId) - topMargin;
                            if (responsiveState.device == 16 && c0_2.isFlipScreen(context1)) {
                                contentMargin = context1.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_content_margin_xflip_rom13_5);
                            }
                        }

                        appContentLayoutParams.topMargin = contentMargin;
                        appContent.setLayoutParams(appContentLayoutParams);

                    }

                }

                RelativeLayout.LayoutParams operationAreaParams = (RelativeLayout.LayoutParams) operationArea.getLayoutParams();

                int operationTopMargin = VReflectionUtils.isOverSeas() ?
                        R.dimen.origin_privacy_view_operation_topMargin_vos7_0 :
                        R.dimen.origin_privacy_view_operation_topMargin_rom13_5;

                // Operation, name, scroll and button margins below are each multiplied by
                // scaleFactor and truncated to int.
                operationAreaParams.topMargin = (int) (VResUtils.getDimensionPixelSize(context1, operationTopMargin) * scaleFactor);
                operationArea.setLayoutParams(operationAreaParams);

                // One LayoutParams object is given to both appName and appNameCenter, so any later
                // change to it affects both views.
                LinearLayout.LayoutParams appNameParams = (LinearLayout.LayoutParams) appName.getLayoutParams();

                int appNameTopMargin = VReflectionUtils.isOverSeas() ?
                        R.dimen.origin_privacy_view_appName_topMargin_vos7_0 :
                        R.dimen.origin_privacy_view_appName_topMargin_rom13_5;

                appNameParams.topMargin = (int) (VResUtils.getDimensionPixelSize(context1, appNameTopMargin) * scaleFactor);
                appName.setLayoutParams(appNameParams);
                appNameCenter.setLayoutParams(appNameParams);

                RelativeLayout.LayoutParams scrollViewParams = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();

                int scrollViewBottomMargin = VReflectionUtils.isOverSeas() ?
                        R.dimen.origin_privacy_view_button_topMargin_vos7_0 :
                        R.dimen.origin_privacy_view_button_topMargin_rom13_5;

                scrollViewParams.bottomMargin = (int) (VResUtils.getDimensionPixelSize(context1, scrollViewBottomMargin) * scaleFactor);
                scrollView.setLayoutParams(scrollViewParams);

                RelativeLayout.LayoutParams buttonAreaParams = (RelativeLayout.LayoutParams) buttonArea.getLayoutParams();
                int buttonAreaBottomMargin = VReflectionUtils.isOverSeas() ?
                        R.dimen.origin_privacy_view_button_bottomMargin_vos7_0 :
                        R.dimen.origin_privacy_view_button_bottomMargin_rom13_5;

                buttonAreaParams.bottomMargin = (int) (VResUtils.getDimensionPixelSize(context1, buttonAreaBottomMargin) * scaleFactor);
                // With self-managed margins or c0_2.isFlipScreen true, the button area aligns to
                // the empty barrier and its side padding is cleared; otherwise alignment rules and
                // margins are removed.
                if (isMatchForGridIndent()
                        || c0_2.isFlipScreen(context1)) {
                    int gridStartEnd = context1.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_button_start_end_margin_rom13_5);

                    buttonAreaParams.addRule(RelativeLayout.ALIGN_START, R.id.empty_barrier);
                    buttonAreaParams.addRule(RelativeLayout.ALIGN_END, R.id.empty_barrier);

                    // Non-overseas ROM below 15.0 also gets the start/end button margin.
                    if (!VReflectionUtils.isOverSeas() && romVersion < 15.0f) {
                        buttonAreaParams.setMarginStart((gridStartEnd));
                        buttonAreaParams.setMarginEnd((gridStartEnd));
                    }
                    buttonArea.setPadding(0, buttonArea.getPaddingTop(), 0, buttonArea.getPaddingBottom());
                } else {
                    buttonAreaParams.removeRule(RelativeLayout.ALIGN_START);
                    buttonAreaParams.removeRule(RelativeLayout.ALIGN_END);
                    buttonAreaParams.setMarginStart(0);
                    buttonAreaParams.setMarginEnd(0);
                }
                buttonArea.setLayoutParams(buttonAreaParams);

                // 设置 buttonArea 最小高度
                if (state.device == 2) {
                    // Device 2 also gives the whole button area the pad minimum height; the button
                    // minimum height below uses the pad, overseas or domestic dimen.
                    int minHeight = context1.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_button_minHeight_pad_rom13_5);
                    buttonArea.setMinimumHeight(minHeight);
                }

                int minHeightId;
                if (state.device == 2) {
                    minHeightId = R.dimen.origin_privacy_view_button_minHeight_pad_rom13_5;
                } else {
                    if (VReflectionUtils.isOverSeas()) {
                        minHeightId = R.dimen.origin_privacy_view_button_minHeight_vos7_0;
                    } else {
                        minHeightId = R.dimen.origin_privacy_view_button_minHeight_rom13_5;
                    }
                }
                positiveButton.setMinHeight(VResUtils.getDimensionPixelSize(context1, minHeightId));
                negativeButton.setMinHeight(VResUtils.getDimensionPixelSize(context1, minHeightId));

                LinearLayout.LayoutParams negativeButtonParams = (LinearLayout.LayoutParams) negativeButton.getLayoutParams();

                int buttonHorizontal = VReflectionUtils.isOverSeas() ?
                        R.dimen.origin_privacy_view_button_space_vos7_0 :
                        R.dimen.origin_privacy_view_button_space_rom13_5;

                negativeButtonParams.rightMargin = VResUtils.getDimensionPixelSize(context1, buttonHorizontal);
                negativeButton.setLayoutParams(negativeButtonParams);

                // When adaptTextSize is false, fontScale is forced to 1.0 while the name and
                // slogan sizes are read, so updateConfiguration recomputes scaled sizes without
                // the user's font scale; a 16sp size at density 3 and scale 1.3 reads as 48px
                // instead of 62.4px.
                boolean isAdaptTextSize = adaptTextSize;
                if (!isAdaptTextSize) {
                    // 不适配大字体时，临时将 fontScale 置为 1
                    Configuration config = context1.getResources().getConfiguration();
                    originalResources = getResources();

                    if (config.fontScale != 1.0F) {
                        savedFontScale = config.fontScale;
                        config.fontScale = 1.0F;
                        originalResources.updateConfiguration(config, originalResources.getDisplayMetrics());
                    }
                }
                appName.setTextSize(TypedValue.COMPLEX_UNIT_PX, isAdaptTextSize ?
                        getResources().getDimension(c0_2.getPrivacyAppNameTextSize(context1)) :
                        originalResources.getDimension(c0_2.getPrivacyAppNameTextSize(context1)));

                appNameCenter.setTextSize(TypedValue.COMPLEX_UNIT_PX, isAdaptTextSize ?
                        getResources().getDimension(c0_2.getPrivacyAppNameTextSize(context1)) :
                        originalResources.getDimension(c0_2.getPrivacyAppNameTextSize(context1)));


                appSlogan.setTextSize(TypedValue.COMPLEX_UNIT_PX, isAdaptTextSize ?
                        getResources().getDimension(R.dimen.origin_privacy_view_appSlogan_text_size_rom13_5) :
                        originalResources.getDimension(R.dimen.origin_privacy_view_appSlogan_text_size_rom13_5));

                appSloganCenter.setTextSize(TypedValue.COMPLEX_UNIT_PX, isAdaptTextSize ?
                        getResources().getDimension(R.dimen.origin_privacy_view_appSlogan_text_size_rom13_5) :
                        originalResources.getDimension(R.dimen.origin_privacy_view_appSlogan_text_size_rom13_5));

                // The saved scale goes back only if the configuration still shows 1.0; when
                // savedFontScale was never changed this writes 1.0 again.
                if (!isAdaptTextSize) {
                    //重新恢复原有配置
                    Configuration configForReset = context1.getResources().getConfiguration();
                    originalResources = getResources();

                    if (configForReset.fontScale == 1.0F) {
                        configForReset.fontScale = savedFontScale;
                        originalResources.updateConfiguration(configForReset, originalResources.getDisplayMetrics());
                    }
                }

                /**------------------非约束窗口 END-------------------*/
            }
        }

        // Runs after every branch, so it replaces the bottom margins set above except when the
        // window value is 256, where it returns early.
        updateButtonAreaBottomMargin(state);
        // 平板统一设置内容宽度和页边距
        if (state.device == 2) {
            // Tablet pass over content width, paddings, button spacing and barrier, run after the
            // branch layouts and the bottom-margin update.
            boolean meetGrid = isMatchForGridIndent();
            boolean notMeetGrid = !meetGrid;
            boolean isSplitScreen = leftRightSplit || topBottomSplit;
            int widthPixels = context1.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_content_width_pad_rom13_5);
            FrameLayout.LayoutParams contentMarginlayoutParams = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();

            // The fixed pad content width applies only with self-managed margins and no custom
            // margin; otherwise the content fills the width, centred either way.
            if (meetGrid && customPageMargin == -1) {
                contentMarginlayoutParams.width = widthPixels;
            } else {
                contentMarginlayoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
            }
            contentMarginlayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            contentLayout.setLayoutParams(contentMarginlayoutParams);

            if (meetGrid) {
                int realPadding = (customPageMargin == -1) ? 0 : customPageMargin;
                contentLayout.setPadding(realPadding, 0, realPadding, 0);
            }
            LinearLayout.LayoutParams neutralButtonViewLayoutParams = (LinearLayout.LayoutParams) negativeButton.getLayoutParams();
            neutralButtonViewLayoutParams.setMarginEnd(VResUtils.getDimensionPixelSize(context1, R.dimen.origin_privacy_view_button_space_pad_rom13_5));
            negativeButton.setLayoutParams(neutralButtonViewLayoutParams);
            ViewGroup.LayoutParams buttonViewLayoutParams = buttonArea.getLayoutParams();
            // Left/right split with self-managed margins: one-third pad paddings and button
            // spacing, and a barrier inset by the same margin.
            if (leftRightSplit && meetGrid) {
                contentMarginlayoutParams.width = -1;

                int margin = context1.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_content_margin_start_end_pad_landscape_one_third_rom13_5);
                int realMargin = (customPageMargin == -1) ? margin : customPageMargin;
                contentLayout.setPadding(realMargin, 0, realMargin, 0);
                neutralButtonViewLayoutParams.setMarginEnd(VResUtils.getDimensionPixelSize(context1, R.dimen.origin_privacy_view_button_space_pad_landscape_one_third_rom13_5));
                negativeButton.setLayoutParams(neutralButtonViewLayoutParams);
                if (emptyBarrier != null) {
                    RelativeLayout.LayoutParams emptyBarrierParams = (RelativeLayout.LayoutParams) emptyBarrier.getLayoutParams();
                    emptyBarrierParams.width = LayoutParams.MATCH_PARENT;
                    emptyBarrierParams.setMarginStart(realMargin);
                    emptyBarrierParams.setMarginEnd(realMargin);
                    emptyBarrier.setLayoutParams(emptyBarrierParams);

                }
            } else if (notMeetGrid && !isSplitScreen) {
                // Self-managed off, no split: button area width is the shorter display side minus
                // twice computeContentPadding, floored at 0, and it is re-laid out only when the
                // width changes.
                if (buttonArea.getPaddingLeft() != 0 || buttonArea.getPaddingRight() != 0) {
                    buttonArea.setPadding(0, buttonArea.getPaddingTop(), 0, buttonArea.getPaddingBottom());
                }

                DisplayMetrics displayMetrics = context1.getResources().getDisplayMetrics();
                int minDisplaySize = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
                int buttonContentWidth = minDisplaySize - computeContentPadding(minDisplaySize, responsiveState.gridSystem) * 2;
                if (buttonContentWidth < 0) {
                    buttonContentWidth = 0;
                }
                if (buttonViewLayoutParams.width != buttonContentWidth) {
                    buttonViewLayoutParams.width = buttonContentWidth;
                    buttonArea.setLayoutParams(buttonViewLayoutParams);
                }
            } else {
                if (buttonViewLayoutParams.width != -1) {
                    buttonViewLayoutParams.width = -1;
                    buttonArea.setLayoutParams(buttonViewLayoutParams);
                }
                // In split or grid cases the button area fills the width; with self-managed
                // margins off, its side padding comes from computeContentPadding on the grid's own
                // width.
                if (notMeetGrid) {
                    GridSpec gridSystem = responsiveState.gridSystem;
                    int contentPadding = computeContentPadding(gridSystem.width, gridSystem);
                    if (buttonArea.getPaddingLeft() != contentPadding ||
                            buttonArea.getPaddingRight() != contentPadding) {
                        buttonArea.setPadding(contentPadding, buttonArea.getPaddingTop(), contentPadding, buttonArea.getPaddingBottom());
                    }
                }
            }

            // 平板分屏横屏时按钮区水平居中
            if (isPadSplit && state.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Pad split in landscape centres the button area horizontally, clearing its side
                // margins first when margins are self-managed.
                RelativeLayout.LayoutParams newLayoutParams = (RelativeLayout.LayoutParams) buttonArea.getLayoutParams();
                if (meetGrid) {
                    newLayoutParams.setMarginStart(0);
                    newLayoutParams.setMarginEnd(0);
                }
                newLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                buttonArea.setLayoutParams(newLayoutParams);
            }
            // Skipped only for a left/right split with self-managed margins, which set the barrier
            // above; otherwise the barrier takes the pad content width when no custom margin is
            // set, else fills the width.
            if (emptyBarrier != null && (!leftRightSplit || !meetGrid)) {
                RelativeLayout.LayoutParams emptyBarrierParams = (RelativeLayout.LayoutParams) emptyBarrier.getLayoutParams();
                if (meetGrid) {
                    int realMargin = (customPageMargin != -1) ? customPageMargin : 0;
                    emptyBarrierParams.setMarginStart(realMargin);
                    emptyBarrierParams.setMarginEnd(realMargin);
                }

                emptyBarrierParams.width = (customPageMargin == -1) ? widthPixels : LayoutParams.MATCH_PARENT;
                emptyBarrier.setLayoutParams(emptyBarrierParams);
            }
        }

        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, "restore orientation:" + originalOrientation);
        }
        // Restores the orientation saved at the start and pushes it into the Resources, undoing
        // the override made for this pass.
        getResources().getConfiguration().orientation = originalOrientation;

        getResources().updateConfiguration(getResources().getConfiguration(), getResources().getDisplayMetrics());
    }

    /**
     * 按屏幕宽度计算按钮区左右内边距
     */
    public final int computeContentPadding(int screenWidth, GridSpec dynamicPaddingGridSystem) {
        // Picks column counts by width thresholds of 200, 480 and 920dp (600, 1440 and 2760px at
        // density 3) and writes them into the GridSpec passed in, so the caller's grid changes.
        // Four content columns return 30dp plus one column and one gutter; eight return 30dp plus
        // two columns and two gutters; one or two return the grid margin converted from dp. A
        // 1600px width at density 3 falls in the 8/4 bracket.
        int basePadding = VPixelUtils.dp2Px(context, 30);
        if (screenWidth <= VResUtils.dp2Px(200)) {
            dynamicPaddingGridSystem.columnCount = 2;
            dynamicPaddingGridSystem.contentColumnCount = 1;
        } else if (screenWidth <= VResUtils.dp2Px(480)) {
            dynamicPaddingGridSystem.columnCount = 4;
            dynamicPaddingGridSystem.contentColumnCount = 2;
        } else if (screenWidth <= VResUtils.dp2Px(920)) {
            dynamicPaddingGridSystem.columnCount = 8;
            dynamicPaddingGridSystem.contentColumnCount = 4;
        } else {
            dynamicPaddingGridSystem.columnCount = 12;
            dynamicPaddingGridSystem.contentColumnCount = 8;
        }

        int columnWidth = dynamicPaddingGridSystem.getColumnWidth(screenWidth);
        int gutter = VPixelUtils.dp2Px(context, dynamicPaddingGridSystem.gutter);
        int gridCount = dynamicPaddingGridSystem.contentColumnCount;
        if (gridCount == 4) {
            return basePadding + columnWidth + gutter;
        }
        if (gridCount == 8) {
            return gutter * 2 + (columnWidth * 2 + basePadding);
        }
        return VPixelUtils.dp2Px(context, dynamicPaddingGridSystem.getMargin());
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The manager sees the new configuration first; night-mode colors are then re-read from
        // resources only when nightMode is set.
        stateManager.onConfigurationChanged(newConfig);

        if (nightMode) {
            rootLayout.setBackgroundColor(getResources().getColor(R.color.origin_privacy_view_background_color_rom13_5));
            appName.setTextColor(getResources().getColor(R.color.origin_privacy_view_app_name_color_rom13_5));
            appSlogan.setTextColor(getResources().getColor(R.color.origin_privacy_view_app_slogan_color_rom13_5));
            privacyStateText.setTextColor(getResources().getColor(R.color.origin_privacy_view_state_color_rom13_5));
            buttonArea.setBackgroundColor(getResources().getColor(R.color.origin_privacy_view_background_color_rom13_5));
        }
        if (nightMode) {
            negativeButton.setStrokeColor(getResources().getColor(R.color.origin_privacy_view_negative_button_color_rom13_5));
        }
    }

    /**
     * 设置网格间距
     */
    public void setGridIndent(boolean gridIndent) {
        // contentLayout and appCenter take the flag when they are GridIndentContainers, and have
        // their indent reset when it is false.
        if (contentLayout instanceof GridIndentContainer) {
            ((GridIndentContainer) contentLayout).setGridIndent(gridIndent);
            if (!gridIndent) {
                ((GridIndentContainer) contentLayout).resetIndent();
            }
        }

        // buttonArea is only switched on here, and only off tablets; passing false leaves its
        // current indent as it was.
        if (gridIndent && !VDeviceUtils.isPad()) {
            if (buttonArea instanceof GridIndentContainer) {
                ((GridIndentContainer) buttonArea).setGridIndent(true);
            }
        }

        if (appCenter instanceof GridIndentContainer) {
            ((GridIndentContainer) appCenter).setGridIndent(gridIndent);
            if (!gridIndent) {
                ((GridIndentContainer) appCenter).resetIndent();
            }
        }
    }

    /**
     * 设置页边距
     */
    public void setCustomPageMargin(int px) {
        VLogUtils.d(TAG, "setParentCustomPageMargin: margin = " + px);
        // Re-runs applyResponsiveLayout at once with the last state; on domestic style that reads
        // the state's fields, so the view needs a bound state before this is called.
        customPageMargin = px;
        applyResponsiveLayout(responsiveState);
    }

    public void setNotImmersion(boolean notImmersion) {
        this.notImmersion = notImmersion;
    }

    public void setNeedCheckBottom(boolean needCheck) {
    }

    @Deprecated
    public void setFitImmersion(boolean adaptImmersion) {
    }

    /**
     * 是否自动调整内容区边距
     *
     * @param autoLayout
     */
    public void setAutoLayout(boolean autoLayout) {
        this.autoLayout = autoLayout;
    }

    public void setAutoNightMode(int type) {
        VReflectionUtils.setNightMode(this, type);
        // A type above 0 marks night mode, which makes onConfigurationChanged reapply the night
        // colors.
        nightMode = type > 0;
    }

    /**
     * 设置控件是否跟随系统颜色取色
     *
     * @param followColor
     */
    public void setFollowSystemColor(boolean followColor) {
        VLogUtils.d(TAG, "enableFollowSystemColor : " + followColor);
        // The positive button always follows the new setting, the negative button only on overseas
        // builds, and the privacy text recomputes its span color from the system color.
        followSystemColor = followColor;
        if (positiveButton != null) {
            positiveButton.setFollowColor(followColor);
        }
        if (VReflectionUtils.isOverSeas()) {
            negativeButton.setFollowColor(followColor);
        }
        if (privacyStateText != null && privacyStateText instanceof ClickableSpanTextView) {
            privacyStateText.followSystemColor = followColor;
            privacyStateText.setSpanColor(privacyStateText.getsystemcolor());
        }
    }

    /**
     * 为true时，移除窗口后下次重新执行起始动画
     *
     * @param forceStartAnimation
     */
    public void setForceStartAnimation(boolean forceStartAnimation) {
        this.forceStartAnimation = forceStartAnimation;
    }

    public void setAlwaysStartAnimation(boolean forceStartAnimation) {
        this.alwaysStartAnimation = forceStartAnimation;
    }

    public void setNightMode(int nightMode) {
        try {
            // Catches Throwable, so an Error from the platform call is also swallowed and the flag
            // below is still updated.
            // View.setNightMode is a vendor framework method: called as super through a method handle.
            MethodHandles.lookup().findSpecial(View.class, "setNightMode", MethodType.methodType(void.class, int.class), VBasePrivacyComplianceView.class).invoke(this, nightMode);
        }catch (Throwable e){
            VLogUtils.e(TAG,"setNightMode error:"+e);
        }
        // The flag is updated even when the reflective super call fails, so onConfigurationChanged
        // may reapply night colors regardless.
        this.nightMode = nightMode > 0;
    }

    public void setFollowEdgeToEdge(boolean followEdgeToEdge) {
        this.followEdgeToEdge = followEdgeToEdge;
    }

    public VButton getNegativeButton() {
        return negativeButton;
    }

    public VButton getPositiveButton() {
        return positiveButton;
    }

    public TextView getPrivacyStateView() {
        return privacyStateText;
    }

    public LinearLayout getAppContent() {
        return appContent;
    }

    public LinearLayout getAppCustomContent() {
        return appCustomContent;
    }

    public LinearLayout getAppCustomContentCenter() {
        return appCustomContentCenter;
    }

    public TextView getAppName() {
        return appName;
    }

    public TextView getAppNameCenter() {
        return appNameCenter;
    }

    public TextView getAppSlogan() {
        return appSlogan;
    }

    public TextView getAppSloganCenter() {
        return appSloganCenter;
    }

    public ImageView getAppImg() {
        return appImage;
    }

    public ImageView getAppImgCenter() {
        return appImageCenter;
    }

    public LinearLayout getButtonArea() {
        return buttonArea;
    }

    public ResponsiveManager getBaseStateManager() {
        return stateManager;
    }

    public void setCanTouchBlankArea(boolean interceptTouchEvent) {
        // Passes the flag to the privacy text view, which decides whether touches on blank space
        // are taken.
        if (privacyStateText instanceof ClickableSpanTextView) {
            (privacyStateText).setCanTouchBlankArea(interceptTouchEvent);
        }
    }

    public void setLayoutNoLimits(boolean flag) {
    }

}
