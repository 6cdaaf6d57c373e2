/*
 * Hosts one of several snackbar-style banners inside a content frame pinned to the bottom or top
 * of this layout. The code inflates the banner, wires its clicks, fills its text and slides it in
 * and out. Callers first call initSnackView with a type, which picks the layout, the bottom margin
 * and the per-type styling, then builds the animators through initAnim. updateSnackBarContent
 * later fills in text for the same kind of banner from a data object. showSnack and hideSnack gate
 * the slide animations on the overseas flag, login state, pendingShow and fragment visibility, and
 * releseRes cancels animations and detaches listeners.
 */
package com.evmerel.theme.snackbar;

import com.evmerel.theme.utils.CommonUtils2;
import app.snackbar.SnackbarStyler;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.ShowMemberRetainMessage;
import com.evmerel.theme.os.utils.ThemeAppIconManager;
import com.evmerel.theme.rich.coupon.CouponItem;
import com.evmerel.theme.service.BaseRichUiService;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.TypefaceUtils;
import com.evmerel.theme.utils.AccessibilityUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.PriceFormatUtils;
import com.evmerel.theme.utils.ThemeUtilsHelperImpl;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.widget.AnimTextView;
import com.evmerel.theme.widget.ResourceDiscountInfoDto;
import com.torviria.core.utils.G2CornerUtil;
import com.torviria.core.utils.VBlurUtils;
import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VViewUtils;

import snackbar.SnackBarGoneAnimatorListener;
import snackbar.SnackBarAgreeClickListener;
import snackbar.SnackViewLayoutListener;
import snackbar.CornerOutlineProvider;
import snackbar.BlurStatusLogger;
import snackbar.RetainOutlineProvider;
import snackbar.ConsumeTouchListener;
import snackbar.BlurStatusLoggerCopy;
import snackbar.SnackBarViewClickListener;
import snackbar.SnackBarInvisibleAnimatorListener;
import snackbar.SnackBarActionCallback;
import snackbar.SnackbarCompleteCallback;
import snackbar.SnackBarShowAnimatorListener;

import app.blur.BlurConfig;
import logging.ExceptionLogHelper;
import app.task.FontSizeUtils;
import app.fold.FoldScreenUtils;
import app.account.BusinessAbilityHelper;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;

import vivo.restrictedusage.annotation.RestrictedUsage;

/**
 * All views, animators and flags are public fields, so the listener objects built with this
 * instance (click, layout and animator listeners) can reach them; clicks from every clickable
 * child go through the one shared clickListener.
 */
@RestrictedUsage(supportRegions = 1)
public class SnackBarLayout extends RelativeLayout {
    /**
     * Kept from construction and used for resources; when it is an Activity it is also used to
     * find the bottom navigation view.
     */
    public final Context context;
    /**
     * Inflated banner root kept for types 2 and 6; the type 2 branch of updateSnackBarContent runs
     * only while this is non-null.
     */
    public View detailView = null;
    /**
     * Main text view of the latest inflated banner, looked up again on every init so it tracks the
     * current layout.
     */
    public TextView contentText = null;

    /** 优惠券对应的View  */
    public TextView couponButton = null;
    /** 优惠券对应的View  */
    public RelativeLayout couponRoot;

    /** 挽留对应的View  */
    public TextView subContentText = null;
    /**
     * Action button of the type 7 banner, labelled from the message's use status in
     * updateSnackBarContent.
     */
    public TextView retainButton = null;
    /**
     * Frame in this layout that receives the inflated banner; every animator targets it, and its
     * visibility is what isShowing, showSnack and hideSnack test.
     */
    public FrameLayout contentLayout = null;

    /**
     * Built by initAnim against contentLayout and contentHeight; each animator set below holds the
     * instances present when that set was first created.
     */
    public ObjectAnimator showAnimator = null;
    public ObjectAnimator hideAnimator = null;
    public ObjectAnimator fadeOutAnimator;
    public ObjectAnimator scaleXAnimator;
    public ObjectAnimator scaleYAnimator;

    /**
     * Created lazily by normalShowSnack, runHideAnimation and runDismissAnimation and reused
     * afterwards; null until first use.
     */
    public AnimatorSet showAnimatorSet = null;
    public AnimatorSet hideAnimatorSet = null;
    public AnimatorSet dismissAnimatorSet;

    /**
     * Last type passed to updateSnackBarContent, stored even when the data object is null.
     */
    public int contentType = 1;
    /**
     * Discount kind read from the type 1 data object, or 6 after a type 7 update; it picks the
     * discount string and goes into the type 7 report.
     */
    public int snackType = 1;

    /**
     * Only stored and read back through its accessors here.
     */
    public boolean loginResult = false;
    /**
     * showSnack starts the show animation only while this and fragmentVisible are both true.
     */
    public boolean pendingShow = false;
    /**
     * Sampled once in the constructor; while true, showSnack, normalShowSnack and hideSnack return
     * at once.
     */
    public boolean overseas = false;
    public boolean fragmentVisible = true;
    /**
     * Only stored and read back through its accessors here.
     */
    public boolean scrollYZero = true;

    /**
     * Set by setSnackBarClickCallback and cleared by resetCallback, which releseRes also calls.
     */
    public SnackBarActionCallback clickCallback = null;

    /**
     * Pixel size of the snackbar_content_height dimension. It is the distance the show and hide
     * animators move contentLayout, and the value getSnackBarLayoutHeight returns; it stays 0
     * until the first initSnackView(View).
     */
    public int contentHeight;

    /**
     * Type of the last initSnackView(int) call; initSnackView(View) branches on it.
     */
    public int currentType = 0;
    /**
     * Reset to 0 on each init; type 2 sets it to the margin_10 dimension, and types 6 and 7 add
     * the bottom navigation view's height.
     */
    public int bottomMargin = 0;

    /**
     * Set only by a type 4 init and never cleared here; while set, initSnackView(View) takes its
     * snackbar view in place of the view passed in.
     */
    public SnackbarStyler snackBarWrapper;

    /**
     * Copied from the type 7 message and sent with the snackbar report.
     */
    public int pageName;
    /**
     * Created on the first type 4 or 5 init and reused afterwards; registered on
     * globalLayoutTarget, the content text view, and unregistered in releseRes.
     */
    public SnackViewLayoutListener globalLayoutListener = null;
    public View globalLayoutTarget;

    /**
     * One listener instance shared by close icons, buttons and text views; it is built with this
     * layout so it can act on it.
     */
    public final SnackBarViewClickListener clickListener;

    /**
     * clickListener is final and created here so every later init can attach it; the overseas flag
     * is read only at this point.
     */
    public SnackBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        clickListener = new SnackBarViewClickListener(this);
        this.context = context;
        this.overseas = ThemeUtils.isOverseas();
    }

    /**
     * Gives a banner root a tinted shadow with a custom light source through two reflected View
     * methods. The 69dp elevation and light values are set only after both methods are found. If
     * any step throws, the catch instead sets 60dp elevation on tablets or 40dp elsewhere and
     * resets the spot shadow color.
     */
    public static void applyShadow(RelativeLayout lp){
        try {
            lp.setOutlineSpotShadowColor(Color.parseColor("#A8000000"));
            lp.setOutlineAmbientShadowColor(Color.parseColor("#A8000000"));
            // Light source setters are hidden View APIs, reached through reflection
            Method setLightSourceGeometry = View.class.getMethod("setLightSourceGeometry", new Class[]{
                    float.class, float.class, float.class, float.class
            });
            Method setLightSourceAlpha = View.class.getMethod("setLightSourceAlpha", new Class[]{
                    float.class, float.class
            });
            lp.setElevation(VResUtils.dp2Px(69));
            setLightSourceGeometry.setAccessible(true);
            setLightSourceGeometry.invoke(lp, 0f, 0f, VResUtils.dp2Px(3333), VResUtils.dp2Px(883));
            setLightSourceAlpha.setAccessible(true);
            setLightSourceAlpha.invoke(lp, 0f, 0.2f);
            // Invalidate so the shadow is drawn again with the new light source geometry and
            // alpha.
            lp.invalidate();
        } catch (Exception e){
            if (VDeviceUtils.isPad()) {
                lp.setElevation(VResUtils.dp2Px(60));
            } else {
                lp.setElevation(VResUtils.dp2Px(40));
            }
            lp.setOutlineSpotShadowColor(Color.parseColor("#000000"));
        }
    }

    /**
     * Types 0, 1 and 3 use the normal layout, 2 the detail layout, 5 the authorization message, 6
     * the membership coupon and 7 the membership retain layout. Type 4 builds a SnackbarStyler
     * that styles and shows itself. Any other value leaves view null, so initSnackView(View) falls
     * back to the normal layout.
     */
    public void initSnackView(int type){
        currentType = type;
        View view = null;
        // Reset first so a margin left by an earlier type does not carry into this one.
        bottomMargin = 0;
        View bottomNavigationView = null;
        // The bottom navigation view can only be found from an Activity context; otherwise types 6
        // and 7 keep a zero bottom margin.
        if (context instanceof Activity) {
            bottomNavigationView = ((Activity)context).findViewById(R.id.bottom_navigation_view);
        }
        switch (type) {
            case 0:
            case 1:
                view = LayoutInflater.from(getContext()).inflate(R.layout.snackbar_content_normal, this, false);
                break;
            case 2:
                view = LayoutInflater.from(getContext()).inflate(R.layout.snackbar_content_detail, this, false);
                bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.margin_10);
                break;
            case 3:
                view = LayoutInflater.from(getContext()).inflate(R.layout.snackbar_content_normal, this, false);
                break;
            case 4:
                // The wrapper shows the authorization text. Its action button gets the open_now
                // label, the agree listener and the theme color; the color is stored on the
                // wrapper as well as on its view before applyStyleAndShow runs.
                snackBarWrapper = new SnackbarStyler(context, this, getResources().getString(R.string.new_desktop_corner_mark_authorization_text));
                snackBarWrapper.applyStyle();

                String btnText = getResources().getString(R.string.open_now);
                SnackBarAgreeClickListener listener = new SnackBarAgreeClickListener(this);
                // snackbarView may be null after applyStyle, so each use of it is guarded.
                if (snackBarWrapper.snackbarView != null) {
                    snackBarWrapper.snackbarView.setAction(btnText, listener);
                }
                snackBarWrapper.actionTextColor = ThemeApp.getInstance().getColor(R.color.theme_color);
                snackBarWrapper.useCustomTextColor = false;
                if (snackBarWrapper.snackbarView != null) {
                    snackBarWrapper.snackbarView.setActionTextColor(snackBarWrapper.actionTextColor);
                }
                snackBarWrapper.applyStyleAndShow();
                break;
            case 5:
                view = LayoutInflater.from(getContext()).inflate(R.layout.authorization_msg_snackbar, this, false);
                break;
            case 6:
                // On non-fold devices the banner is lifted above the bottom navigation; if that
                // view is 168px tall, bottomMargin becomes 168, and it adds 0 when the view has
                // not been laid out yet.
                if (!CommonUtils2.getInstance().isFold() && bottomNavigationView != null) {
                    bottomMargin += bottomNavigationView.getHeight();
                }
                view = LayoutInflater.from(getContext()).inflate(R.layout.snackbar_membership_coupon, this, false);
                break;
            case 7:
                if (!CommonUtils2.getInstance().isFold() && bottomNavigationView != null) {
                    bottomMargin += bottomNavigationView.getHeight();
                }
                view = LayoutInflater.from(getContext()).inflate(R.layout.snackbar_membership_retain, this, false);
                break;
        }
        // Type 4 skips initSnackView(View), so this call sets neither contentLayout nor
        // contentHeight nor the animators.
        if (type != 4) {
            initSnackView(view);

            // With TalkBack on, rl_content becomes one focusable item described by the text's
            // current content, and the text view itself is hidden from accessibility so it is not
            // read twice.
            if (AccessibilityUtils2.isTalkBackOpened(context)) {
                contentText = (TextView) findViewById(R.id.snackbar_content_text);
                RelativeLayout rlContent = (RelativeLayout) findViewById(R.id.rl_content);
                if (contentText != null && rlContent != null) {
                    AccessibilityUtils2.setViewGroupFocusableInTouch(rlContent);
                    rlContent.setContentDescription(contentText.getText().toString());
                    contentText.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                }
            }
        }
    }

    /**
     * Puts the banner view into contentLayout, applies the styling for currentType and then builds
     * the animators. It relies on initSnackView(int) having set currentType and bottomMargin. A
     * null view is replaced by the wrapper's view, or by a fresh normal layout when there is no
     * wrapper.
     */
    public void initSnackView(View view) {
        contentLayout = (FrameLayout) findViewById(R.id.snackbar_content_layout);
        ThemeUtils.setNightMode(contentLayout, 0);
        RelativeLayout.LayoutParams params = (LayoutParams) contentLayout.getLayoutParams();
        // Type 5 is pinned to the top of this layout; every other type sits at the bottom, raised
        // by bottomMargin.
        if (currentType != 5) {
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            params.bottomMargin = bottomMargin;
            contentLayout.setLayoutParams(params);
        } else {
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        }

        // A non-null wrapper wins over the passed view even for later non-4 types, and the view it
        // yields can itself be null.
        if (snackBarWrapper != null) {
            view = snackBarWrapper.snackbarView != null ?
                    snackBarWrapper.snackbarView.getView() : null;
        } else if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.snackbar_content_normal, this, false);
        }
        // addView throws IllegalStateException for a child that already has a parent, so a view
        // still attached elsewhere is detached first.
        if (view != null && view.getParent() != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            parent.removeView(view);
        }
        contentLayout.addView(view);
        // Read before initAnim runs at the end of this method, so the slide distance is known when
        // the animators are built.
        contentHeight = context.getResources().getDimensionPixelSize(R.dimen.snackbar_content_height);
        
        // Types 0 and 3 show no close icon, only the coupon icon and the text, which gets a
        // margin_20 start margin.
        if (currentType == 0 || currentType == 3) {
            View close = view.findViewById(R.id.snackbar_icon_del);
            close.setVisibility(View.GONE);
            contentText = (TextView) view.findViewById(R.id.snackbar_content_text);
            ImageView icon = (ImageView) view.findViewById(R.id.snackbar_content_icon);
            Drawable coupon_icon = context.getDrawable(R.drawable.ic_concentration_coupon);
            icon.setImageDrawable(coupon_icon);
            RelativeLayout.LayoutParams textParams = (RelativeLayout.LayoutParams) contentText.getLayoutParams();
            textParams.setMarginStart(context.getResources().getDimensionPixelSize(R.dimen.margin_20));
            contentText.setLayoutParams(textParams);
        } else if (currentType == 1) {
            ImageView close = (ImageView) view.findViewById(R.id.snackbar_icon_del);
            close.setContentDescription(getResources().getString(R.string.description_text_turn_off));
            close.setOnClickListener(clickListener);
            contentText = (TextView) view.findViewById(R.id.snackbar_content_text);
            contentText.setOnClickListener(clickListener);
        } else if (currentType == 2) {
            ImageView close = (ImageView) view.findViewById(R.id.snackbar_icon_del);
            close.setContentDescription(getResources().getString(R.string.description_text_turn_off));
            close.setOnClickListener(clickListener);

            // Kept so the type 2 branch of updateSnackBarContent can fill the title and coupon
            // lines.
            detailView = view;
        } else if (currentType == 5 || currentType == 4) {
            ImageView close = (ImageView) view.findViewById(R.id.snackbar_icon_del);
            close.setContentDescription(getResources().getString(R.string.description_text_turn_off));
            // Looked up across this whole layout, not only the inflated view.
            globalLayoutTarget = findViewById(R.id.snackbar_content_text);
            if (globalLayoutTarget instanceof TextView) {
                FontSizeUtils.resetFontsizeIfneeded(ThemeApp.getInstance(), (TextView) globalLayoutTarget, 5);
            }
            try {
                if (globalLayoutListener == null) {
                    globalLayoutListener = new SnackViewLayoutListener(this);
                }
                // Removing before adding keeps a single registration when init runs again with the
                // same listener; the try also catches a null target and logs it instead of failing
                // init.
                globalLayoutTarget.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
                globalLayoutTarget.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
            } catch (Exception e) {
                e.printStackTrace();
            }

            close.setOnClickListener(clickListener);

            RelativeLayout rlContentIcon = (RelativeLayout) view.findViewById(R.id.rl_snackbar_content_icon);
            if (rlContentIcon != null) {
                rlContentIcon.setOnClickListener(clickListener);
                // The spoken description joins the open_now text, the button role text and the
                // double-click hint with the separator.
                AccessibilityUtils2.setPlainTextDesc(rlContentIcon, AccessibilityUtils2.stringAppend(getResources()
                        .getString(R.string.open_now), AccessibilityUtils2.separator,
                        getResources().getString(R.string.speech_text_button),
                        AccessibilityUtils2.separator,
                        getResources().getString(R.string.barrier_free_audio_double_click)));
            }
        } else if (currentType == 6) {
            // Each early return in the type 6 and type 7 branches skips the typeface step and
            // initAnim at the end, so the animators from any earlier init stay in place.
            if (view == null) {
                return;
            }
            contentText = (TextView) view.findViewById(R.id.snackbar_content_text);
            couponButton = (TextView) view.findViewById(R.id.snackbar_icon_button);
            if (couponButton == null || contentText == null) {
                return;
            }
            ThemeUtils.setNightMode(couponButton, 0);

            couponRoot = view.findViewById(R.id.member_coupons_root);
            if (couponRoot == null) {
                return;
            }

            couponButton.setOnClickListener(clickListener);
            detailView = view;

            // Shadow, corner outline and clipping are applied together so the card's content is
            // cut to the same rounded shape that casts the shadow.
            applyShadow(couponRoot);
            couponRoot.setOutlineProvider(new CornerOutlineProvider());

            couponRoot.setClipToOutline(true);

            // With blur on, the card gets a translucent drawable, blur radius 20 and text that is
            // black by day and white at night. Without blur it gets the solid member coupon color
            // and the reverse text colors: white by day, black at night.
            if (CommonUtils2.getInstance().isEnableBlur(getContext())) {
                Drawable drawable = VResUtils.getDrawable(context, ThemeApp.getInstance().getResources().getColor(
                        R.color.torviria_vtoolbar_padtablet_background_color_black_style_rom13_5));
                couponRoot.setBackground(drawable);
                final BlurConfig blurConfig = new BlurConfig();
                VBlurUtils.setBlurEffect(couponRoot, 20, blurConfig, false, true,
                        VGlobalThemeUtils.isApplyGlobalTheme(context), false,
                        0, 1, new BlurStatusLogger());
                VBlurUtils.setMaterialForceUpdateBg(couponRoot, false);
                contentText.setTextColor(ThemeApp.getInstance().getResources()
                        .getColor(ThemeUtils.isNightMode() ? R.color.white : R.color.black));
            } else {
                int mColor = ThemeApp.getInstance().getResources().getColor(R.color.member_coupons_back_color);
                couponRoot.setBackgroundColor(mColor);
                contentText.setTextColor(ThemeApp.getInstance().getResources()
                        .getColor(ThemeUtils.isNightMode() ? R.color.black : R.color.white));
            }

            // Rounds the card with an 18dp corner radius and insets it from both sides by the
            // margin_20 dimension.
            G2CornerUtil.setViewG2Corner(couponRoot, DensityUtil.dp2px(18f));
            int paddingHorizontal = context.getResources().getDimensionPixelSize(R.dimen.margin_20);
            VViewUtils.setMarginStartEnd(couponRoot, paddingHorizontal);

            // On a fold device's inner screen the button wraps its label, capped at 150dp wide
            // with 10dp start and end padding.
            if (CommonUtils2.getInstance().isFold() && FoldScreenUtils.isInnerScreen()) {
                ViewGroup.LayoutParams layoutParams = couponButton.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    couponButton.setLayoutParams(layoutParams);
                    couponButton.setMaxWidth(DensityUtil.dp2px(150f));
                    VViewUtils.setPaddingRelativeStartEnd(couponButton, DensityUtil.dp2px(10f), DensityUtil.dp2px(10f));
                }
            }
        } else if (currentType == 7) {
            contentText = (TextView) view.findViewById(R.id.snackbar_content_text);
            subContentText = (TextView) view.findViewById(R.id.snackbar_subcontent_text);
            ThemeUtils.setNightMode(contentText, 0);
            ThemeUtils.setNightMode(subContentText, 0);
            RelativeLayout retainRoot = view.findViewById(R.id.member_retain_root);
            if (retainRoot == null) {
                return;
            }
            applyShadow(retainRoot);
            retainRoot.setOutlineProvider(new RetainOutlineProvider());
            retainRoot.setOnTouchListener(new ConsumeTouchListener());
            retainRoot.setClipToOutline(true);
            retainButton = (TextView) view.findViewById(R.id.snackbar_icon_button);
            AnimTextView close = (AnimTextView) view.findViewById(R.id.snackbar_icon_del);
            close.setContentDescription(getResources().getString(R.string.description_text_turn_off));
            close.setOnClickListener(clickListener);
            retainButton.setOnClickListener(clickListener);
            // Same blur radius as the coupon card; without blur the same color is used as a solid
            // fill.
            int maxBlurRadius = 20;
            final BlurConfig blurConfig = new BlurConfig();
            if (CommonUtils2.getInstance().isEnableBlur(getContext())) {
                retainRoot.setBackground(VResUtils.getDrawable(context, ThemeApp.getInstance().getResources().getColor(
                        R.color.torviria_vtoolbar_padtablet_background_color_black_style_rom13_5)));
                VBlurUtils.setBlurEffect(retainRoot, maxBlurRadius, blurConfig, false, true, VGlobalThemeUtils.isApplyGlobalTheme(context), false,
                        0, 1, new BlurStatusLoggerCopy());
                VBlurUtils.setMaterialForceUpdateBg(retainRoot, false);
            } else {
                retainRoot.setBackgroundColor(ThemeApp.getInstance().getResources().getColor(
                        R.color.torviria_vtoolbar_padtablet_background_color_black_style_rom13_5));
            }
            // Corner radius is derived by ThemeAppIconManager from an 18dp base.
            G2CornerUtil.setViewG2Corner(retainRoot, ThemeAppIconManager.getInstance().getRadius(DensityUtil.dp2px(18f), 4));
        }
        // Type 7 keeps the typeface from its own layout; every other type gets the value 55 on its
        // main text.
        if (currentType != 7) {
            TypefaceUtils.setTypeface(contentText, 55);
        }
        // Type 5 also styles its tv_msg text with the value 70.
        if (currentType == 5) {
            TypefaceUtils.setTypeface((TextView)findViewById(R.id.tv_msg), 70);
        }
        // Runs last because the animators read contentLayout and contentHeight set above.
        initAnim();
    }
    
    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
    }
    
    /**
     * Maps a category to its tab label: 4 font, 2 live wallpaper, 5 unlock, 7 clock; any other
     * value, such as 3, falls back to the theme tab.
     */
    public final String getTitleForType(int categoryType) {
        int stringId = R.string.tab_theme;
        switch (categoryType) {
            case 4:
                stringId = R.string.tab_font;
                break;
            case 2:
                stringId = R.string.live_wallpaper;
                break;
            case 5:
                stringId = R.string.tab_unlock;
                break;
            case 7:
                stringId = R.string.clock_name;
                break;
        }
        return getResources().getString(stringId);
    }
    
    /**
     * The set is built once with the gone listener around the hideAnimator present at that time. A
     * call while it runs is ignored, and a finished set is started again.
     */
    public final void runHideAnimation() {
        if (hideAnimatorSet == null) {
            hideAnimatorSet = new AnimatorSet();
            hideAnimatorSet.addListener(new SnackBarGoneAnimatorListener(this));
            hideAnimatorSet.play(hideAnimator);
        } else if (hideAnimatorSet.isRunning()) {
            return;
        }
        hideAnimatorSet.start();
    }
    
    /**
     * Shrinks the frame to 85 percent while fading it out, all three over 150 ms, with the
     * invisible listener attached; it follows the same build-once, skip-while-running rule as the
     * hide set.
     */
    public final void runDismissAnimation() {
        if (dismissAnimatorSet == null) {
            dismissAnimatorSet = new AnimatorSet();
            dismissAnimatorSet.addListener(new SnackBarInvisibleAnimatorListener(this));
            dismissAnimatorSet.playTogether(scaleXAnimator, scaleYAnimator, fadeOutAnimator);
        } else if (dismissAnimatorSet.isRunning()) {
            return;
        }
        dismissAnimatorSet.start();
    }

    public boolean getFragmentVisible() {
        return fragmentVisible;
    }

    public boolean getLoginResult() {
        return loginResult;
    }

    public boolean getScrollYZero() {
        return scrollYZero;
    }

    /**
     * Same test as isShowing: false when the frame is missing or not VISIBLE.
     */
    public boolean getSnackBarContentLayoutVisibility() {
        if (contentLayout != null && contentLayout.getVisibility() == View.VISIBLE) {
            return true;
        }
        return false;
    }

    public int getSnackBarLayoutHeight() {
        return contentHeight;
    }

    /**
     * Does nothing overseas, when contentLayout is null, or when it is not VISIBLE; only a visible
     * frame gets the slide-down.
     */
    public void hideSnack() {
        if (overseas) {
            return;
        }
        if (contentLayout != null && contentLayout.getVisibility() != View.VISIBLE) {
            return;
        }
        if (contentLayout != null && contentLayout.getVisibility() == View.VISIBLE) {
            runHideAnimation();
        }
    }

    /**
     * Runs the hide animation with none of the checks hideSnack makes.
     */
    public void hideSnackLayout() {
        runHideAnimation();
    }

    /**
     * Show slides translationY from contentHeight to 0 over 300 ms on a path curve, and hide
     * slides back over 150 ms linearly. With contentHeight 200, the frame starts 200px below its
     * place and moves up to 0. Fade and scale animators also run 150 ms.
     */
    public void initAnim() {
        showAnimator = ObjectAnimator.ofFloat(contentLayout, "translationY", contentHeight, 0f).setDuration(300);
        showAnimator.setInterpolator(new PathInterpolator(0.3f, 0.977f, 0.32f, 1f));

        hideAnimator = ObjectAnimator.ofFloat(contentLayout, "translationY", 0f, contentHeight).setDuration(150);
        hideAnimator.setInterpolator(new LinearInterpolator());

        fadeOutAnimator = ObjectAnimator.ofFloat(contentLayout, "alpha", 1f, 0f).setDuration(150);
        fadeOutAnimator.setInterpolator(new LinearInterpolator());

        scaleXAnimator = ObjectAnimator.ofFloat(contentLayout, "scaleX", 1f, 0.85f).setDuration(150);
        scaleXAnimator.setInterpolator(new LinearInterpolator());

        scaleYAnimator = ObjectAnimator.ofFloat(contentLayout, "scaleY", 1f, 0.85f).setDuration(150);
        scaleYAnimator.setInterpolator(new LinearInterpolator());
    }

    /**
     * A missing frame counts as not showing; INVISIBLE and GONE both count as hidden.
     */
    public boolean isShowing() {
        if (contentLayout == null) {
            return false;
        }
        return contentLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * The show listener is bound to the callback of the first call that creates the set; later
     * calls reuse that listener. This method checks only the overseas flag and a running set;
     * showSnack makes the visibility and login checks.
     */
    public void normalShowSnack(SnackbarCompleteCallback callback) {
        if (overseas) {
            return;
        }
        if (showAnimatorSet == null) {
            showAnimatorSet = new AnimatorSet();
            showAnimatorSet.addListener(new SnackBarShowAnimatorListener(this, callback));
            showAnimatorSet.play(showAnimator);
        } else if (showAnimatorSet.isRunning()) {
            return;
        }
        showAnimatorSet.start();
    }

    /**
     * Cancels the show and hide sets and, for the dismiss set, its fade animator. It then clears
     * the click callback and unregisters the layout listener.
     */
    public void releseRes() {
        if (showAnimatorSet != null) {
            showAnimatorSet.cancel();
        }
        if (hideAnimatorSet != null) {
            hideAnimatorSet.cancel();
        }
        if (dismissAnimatorSet != null) {
            fadeOutAnimator.cancel();
        }
        resetCallback();

        if (globalLayoutTarget != null && globalLayoutListener != null) {
            globalLayoutTarget.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        }
    }

    public void resetCallback() {
        clickCallback = null;
    }

    public void setFragmentVisible(boolean isVisible) {
        fragmentVisible = isVisible;
    }

    public void setLoginResult(boolean isLoginResult) {
        loginResult = isLoginResult;
    }

    public void setScrollYZero(boolean isScrollToYZero) {
        scrollYZero = isScrollToYZero;
    }

    public void setSnackBarClickCallback(SnackBarActionCallback callback) {
        clickCallback = callback;
    }

    /**
     * Returns without animating when overseas, when already visible, or when logged out, in which
     * case the frame is set GONE. Otherwise it animates only if pendingShow and fragmentVisible
     * are both true and the frame is GONE.
     */
    public void showSnack(SnackbarCompleteCallback callback) {
        ThemeLog.d("SnackBarLayout", "showSnack");
        if (overseas) {
            return;
        }
        if (contentLayout != null && contentLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        if (!BusinessAbilityHelper.isLogin()) {
            if (contentLayout != null) {
                contentLayout.setVisibility(View.GONE);
            }
            return;
        }
        if (pendingShow && fragmentVisible) {
            // Only a GONE frame starts the animation; an INVISIBLE one is left as it is.
            if (contentLayout != null && contentLayout.getVisibility() == View.GONE) {
                normalShowSnack(callback);
            }
        }
    }

    /**
     * Chooses a branch by type and the data object's class; types 0, 1 and 2 with a mismatched
     * class change nothing. Types 6 and 7 cast directly, so a wrong class throws inside their try
     * and is only logged.
     */
    public void updateSnackBarContent(int type, Object snackBarInfo) {
        contentType = type;
        if (snackBarInfo == null) {
            return;
        }
        Context context = this.context;
        if (type == 1
                && (snackBarInfo instanceof ResourceDiscountInfoDto)) {
            try {
                ResourceDiscountInfoDto goldResourceInfo = (ResourceDiscountInfoDto) snackBarInfo;
                snackType = goldResourceInfo.getType();
                SparseIntArray extCategorys = goldResourceInfo.getExtCategorys();
                int categoryType = goldResourceInfo.getCategory();
                String title = goldResourceInfo.getName();
                int price = goldResourceInfo.getPrice();
                int collect = goldResourceInfo.getTotalNum();
                // The label starts with the main category's title, and extra categories are
                // appended after slashes.
                StringBuilder stringBuilder = new StringBuilder(getTitleForType(categoryType));
                String contentText = "";
                if (snackType == 1) {
                    // A collection of more than one item uses the many-collect string, which shows
                    // the count and the joined category label.
                    if (collect > 1) {
                        if (extCategorys != null && extCategorys.size() > 0) {
                            // For each index from 0 to size minus 1 the entry looked up by that
                            // index is turned into a title; a theme with one extra font category
                            // reads as the theme label, a slash, then the font label.
                            for (int index = 0; index < extCategorys.size(); index++) {
                                Integer categoryTypeX = extCategorys.get(index);
                                if (categoryTypeX != null) {
                                    stringBuilder.append("/");
                                    stringBuilder.append(getTitleForType(categoryTypeX));
                                }
                            }
                        }
                        contentText = String.format(((Context) context).getResources().getString(
                                R.string.feature_many_collect_discount), getResources().getString(
                                ((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getDiscountType(snackType)), title,
                                collect, stringBuilder.toString());
                    } else {
                        // The price is in cents: 1990 shows as 19.9 and 1900 as 19.
                        contentText = String.format(((Context) context).getResources().getString(
                                ((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getFeatureOneDiscountStrId()),
                                getResources().getString(
                                ((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getDiscountType(snackType)),
                                stringBuilder.toString(), title, ThemeUtils.getLanguageNumStr(price / 100.0));
                    }
                } else {
                    // Any discount kind other than 1 always uses the single-item string with the
                    // price, whatever the item count.
                    contentText = String.format(((Context) context).getResources().getString(
                            ((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getFeatureOneDiscountStrId()),
                            getResources().getString(
                            ((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getDiscountType(snackType)),
                            stringBuilder.toString(), title, ThemeUtils.getLanguageNumStr(price / 100.0));
                }
                // Parsed as HTML so markup in the string resources renders as styling.
                this.contentText.setText(Html.fromHtml(contentText));
            } catch (Exception e) {
                ExceptionLogHelper.appendAndLog(e, new StringBuilder("error:"), "SnackBarLayout");
            }
        } else if (type == 2
                && (snackBarInfo instanceof ThemeItem)
                && detailView != null) {
            ThemeItem couponItem = (ThemeItem) snackBarInfo;
            int type2 = couponItem.getCouponType();
            String consumeCoupon = PriceFormatUtils.getFormatCoupon(couponItem.getCouponBalance(), type2, false);
            String value = PriceFormatUtils.getFormatCoupon(couponItem.getLimitAmount(), type2);
            
            TextView titleText = (TextView) detailView.findViewById(R.id.snackbar_content_title);
            String titleStr = ((Context) context).getResources().getString(R.string.detail_coupon_snackbar_new);
            titleText
                    .setText(String.format(titleStr, getTitleForType(couponItem.getCategory())));
            // An empty formatted balance leaves the coupon line as it was; only coupon types 2 and
            // 3 fill it.
            if (!TextUtils.isEmpty(consumeCoupon)) {
                if (type2 == 2) {
                    TextView couponText = (TextView) detailView.findViewById(R.id.snackbar_content_coupon);
                    String couponStr = ((Context) context).getResources().getString(R.string.detail_snackbar_coupon_new);
                    couponText.setText(String.format(couponStr, consumeCoupon));
                } else if (type2 == 3) {
                    String couponStr = ((Context) context).getResources()
                            .getString(R.string.detail_coupon_snackbar_discount_new);
                    // For a discount coupon the saving is its complement to 100: a balance of 80
                    // gives save 20, and price times 20 is formatted as type 4.
                    int save = 100 - couponItem.getCouponBalance();
                    String saveStr = PriceFormatUtils.getFormatCoupon(Integer.valueOf(couponItem.getPrice()) * save, 4);
                    TextView couponText = (TextView) detailView.findViewById(R.id.snackbar_content_coupon);
                    couponText.setText(String.format(couponStr, consumeCoupon, saveStr));
                }
            }
        } else if (type == 0
                && (snackBarInfo instanceof CouponItem)) {
            CouponItem couponItem = (CouponItem) snackBarInfo;
            long currentTime = System.currentTimeMillis();
            long startTime = couponItem.getBeginTime();
            long endTime = couponItem.getEndTime();
            String couponName = couponItem.getTicketName();
            try {
                int start = 0;
                String contentText = "";
                
                // Remaining days round up: with 1.5 days left, 129600000 / 86400000 truncates to
                // 1, and adding 1 gives 2. An exact 2 days gives 3.
                if (startTime <= currentTime) {
                    long remain = (endTime - currentTime) / 86400000L + 1;
                    contentText = String.format(((Context) context).getResources().getString(
                            ((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getSnackBarNomalCouponStrId(true)),
                            couponName, remain);
                    start = contentText.indexOf(couponName);
                } else {
                    // A coupon that has not started shows its date range, formatted in the
                    // device's default time zone and locale.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
                    String strStartTime = sdf.format(new Date(startTime));
                    String strEndTime = sdf.format(new Date(endTime));
                    contentText = String.format(((Context) context).getResources().getString(
                            ((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getSnackBarNomalCouponStrId(false)),
                            couponName, strStartTime, strEndTime);
                    start = contentText.indexOf(couponName);
                }
                ThemeLog.d("SnackBarLayout", "updateSnackBarContent: index=" + start);
                
                // The coupon name is colored where it occurs. If it is absent, indexOf gives -1
                // and setSpan throws, so the catch logs it and the text stays unchanged.
                SpannableString sp = new SpannableString(contentText);
                sp.setSpan(new ForegroundColorSpan(0xFFFF754A), start,
                        start + couponName.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                this.contentText.setText(sp);
                ThemeLog.d("SnackBarLayout", "updateSnackBarContent: couponItem=" + couponItem);
            } catch (Exception e) {
                ExceptionLogHelper.appendAndLog(e, new StringBuilder("coupon error:"), "SnackBarLayout");
            }
        } else if (type == 6) {
            try {
                CouponItem couponItem = (CouponItem) snackBarInfo;
                String snackText = "";
                // A type 3 coupon shows its formatted amount plus the discount suffix; any other
                // type shows its ticket name.
                if (couponItem.getCouponType() == 3) {
                    String couponValueStr = PriceFormatUtils.getFormatCoupon((int) couponItem.getTicketAmount(),
                            couponItem.getCouponType()) + ((Context) context).getResources().getString(R.string.coupon_type_discount);
                    snackText = String.format(((Context) context).getResources().getString(
                            ((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getMemberCouponsAreAvailableListStrId()),
                            couponValueStr);
                } else {
                    snackText = String.format(((Context) context).getResources().getString(
                            ((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getMemberCouponsAreAvailableListStrId()),
                            couponItem.getTicketName());
                }
                SpannableStringBuilder ssb = new SpannableStringBuilder(snackText);
                int start = 0;
                // The same display string is built again to find its position, then colored and
                // set in bold.
                if (couponItem.getCouponType() == 3) {
                    String couponValueStr = PriceFormatUtils.getFormatCoupon((int) couponItem.getTicketAmount(),
                            couponItem.getCouponType()) + ((Context) context).getResources().getString(R.string.coupon_type_discount);
                    start = snackText.indexOf(couponValueStr);
                    ssb.setSpan(
                            new ForegroundColorSpan(ThemeApp.getInstance().getResources().getColor(R.color.new_vip_res_orange_text_enable_color)),
                            start, start + couponValueStr.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.setSpan(new StyleSpan(Typeface.BOLD), start,
                            start + couponValueStr.length(),
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                } else {
                    String couponValueStr = "" + couponItem.getTicketName();
                    start = snackText.indexOf(couponValueStr);
                    ssb.setSpan(
                            new ForegroundColorSpan(ThemeApp.getInstance().getResources().getColor(R.color.new_vip_res_orange_text_enable_color)),
                            start, start + couponValueStr.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.setSpan(new StyleSpan(Typeface.BOLD), start,
                            start + couponValueStr.length(),
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                TypefaceUtils.setTypeface(contentText, 50);
                contentText.setText(ssb);
            } catch (Exception e) {
                androidx.compose.material.ripple.n_2.w("updateSnackBarContent err : ", e, "SnackBarLayout");
            }
        } else if (type == 7) {
            try {
                // Without the service the method returns before any text is set.
                BaseRichUiService retainConfigService = ARouter.getInstance().navigation(BaseRichUiService.class);
                if (retainConfigService == null) {
                    return;
                }
                ShowMemberRetainMessage message = (ShowMemberRetainMessage) snackBarInfo;
                String payMoney = message.getPayMoney();
                String prefix = String.format(((Context) context).getResources().getString(R.string.snackbar_title), payMoney);
                // The price is located with a yuan sign prefix, and the color and bold spans are
                // added only when that text is found in the formatted title.
                String monFormat = "¥" + payMoney;
                int start = prefix.indexOf(monFormat);
                SpannableStringBuilder ssb = new SpannableStringBuilder(prefix);
                if (start >= 0 && start < prefix.length()) {
                    ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.snackbar_member_retain_price)), start,
                            start + monFormat.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.setSpan(new StyleSpan(Typeface.BOLD), start,
                            start + monFormat.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                contentText.setText(ssb);
                
                if (subContentText != null) {
                    // Monthly subscribers see a countdown with the time left from the service;
                    // everyone else sees the plain subtitle.
                    if (message.isMonSub()) {
                        subContentText.setText(context.getResources().getString(R.string.snackbar_sub_count_down_title,
                                retainConfigService.getTimeLeftFormatted()));
                    } else {
                        subContentText.setText(context.getResources().getString(R.string.snackbar_subtitle));
                    }
                }
                
                if (retainButton != null) {
                    // Status "0" shows the renew label and "1" the open-up label; any other status
                    // keeps the current button text.
                    if (TextUtils.equals(message.getUseStatus(), "0")) {
                        retainButton.setText(context.getResources().getString(R.string.vip_expired_to_renew));
                    } else if (TextUtils.equals(message.getUseStatus(), "1")) {
                        retainButton.setText(context.getResources().getString(R.string.vip_to_open_up));
                    }
                }
                pageName = message.getPageName();
                // Fixed at 6 so the report call that follows carries that kind together with
                // pageName.
                snackType = 6;
                VivoDataReporter.getInstance().reportSnackbar("080|004|02|064",
                        snackType, pageName, false);
            } catch (Exception e) {
                androidx.compose.material.ripple.n_2.w("updateSnackBarContent err : ", e, "SnackBarLayout");
            }
        }
    }
}
