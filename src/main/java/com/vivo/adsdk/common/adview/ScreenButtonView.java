/*
 * Builds the call-to-action element of a splash ad and places it over the ad. The element is
 * either a Lottie animation, from downloaded material or a bundled asset, or a plain rounded text
 * button, chosen in init from the ScreenButton config and the position item offsets. attachTo then
 * wraps the element in two nested FrameLayouts inside the parent, positions it from scaled config
 * values, and wires touch input and, for some types, shake input. Each input ends in a BaseAdView
 * report or in InteractiveSplashAdView.gotoInteractive. The released flag, the progress animator
 * and its listeners are shared between the shake callbacks and release, which runs on detach.
 */
package com.vivo.adsdk.common.adview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.airbnb.lottie.TextDelegate;
import com.evmerel.theme.download.LogHelper;
import com.vivo.adsdk.ads.config.PositionConfig;
import com.vivo.adsdk.common.adview.shake.ShakeDetector;
import com.vivo.adsdk.common.animation.listener.AnimationEndListener;
import com.vivo.adsdk.common.animation.listener.ProgressAnimatorListener;
import com.vivo.adsdk.common.marterial.MaterialHelper;
import com.vivo.adsdk.common.model.ScreenButton;
import com.vivo.adsdk.common.util.ClassUtil;
import com.vivo.adsdk.common.util.DensityUtils;
import text2.ConcatUtils;

import java.util.Iterator;
import java.util.List;

/**
 * Holds at most one child, buttonView, built during construction. When init creates neither a
 * Lottie view nor a default button, buttonView stays null and attachTo adds nothing to the parent.
 */
public class ScreenButtonView extends FrameLayout {
    private static final String TAG = "e";
    /**
     * Set by init to -1 for the plain button (or when nothing is built), -2 or -3 for the bundled
     * fallbacks, and to the config type for downloaded material. The swipe and shake handlers read
     * it, and attachTo passes it to setActionButtonType.
     */
    private int actionType = -1;
    private BaseAdView adView;
    private View buttonView;
    /**
     * Set on ACTION_DOWN in view-local coordinates and compared with the ACTION_UP position to
     * measure swipe distance.
     */
    public float touchDownX;
    public float touchDownY;
    private Context context;
    private ScreenButton screenButton;
    private ShakeDetector shakeDetector;
    private List<PositionConfig.ItemOffset> itemOffsets;
    private ValueAnimator progressAnimator;
    private AnimationEndListener animationEndListener;
    private ProgressAnimatorListener progressUpdateListener;
    /**
     * Gap placed above a measured bottom container (34dp); defaultBottomPadding (90dp) is used
     * instead when no container height is known.
     */
    private int bottomSpacing;
    private int defaultBottomPadding;
    /**
     * Becomes true only when downloaded material is loaded; the bundled fallbacks leave it false.
     */
    private boolean loadSuccess = false;
    private boolean useDefaultConfig = false; // 配置加载失败时是否加载默认配置
    /**
     * Checked by the animator and shake callbacks before they touch the Lottie view or report to
     * the ad. It is set by release and held true while a cancelled shake animation rolls back.
     */
    private volatile boolean released = false;
    // Ratio of the screen width to the 1080px design width
    private static double scale = 0.0D;


    /**
     * These static accessors and setters let the anonymous listeners in attachTo reach private
     * fields. Each setter returns the value it stored.
     */
    public static BaseAdView accessAdView(ScreenButtonView view) {
        return view.adView;
    }

    public static ScreenButton accessScreenButton(ScreenButtonView view) {
        return view.screenButton;
    }

    public static int accessActionType(ScreenButtonView view) {
        return view.actionType;
    }

    public static boolean accessReleased(ScreenButtonView view) {
        return view.released;
    }

    public static View accessButtonView(ScreenButtonView view) {
        return view.buttonView;
    }

    public static ShakeDetector accessShakeDetector(ScreenButtonView view) {
        return view.shakeDetector;
    }

    public static ValueAnimator accessProgressAnimator(ScreenButtonView view) {
        return view.progressAnimator;
    }

    public static AnimationEndListener accessAnimationEndListener(ScreenButtonView view) {
        return view.animationEndListener;
    }

    public static ProgressAnimatorListener accessProgressUpdateListener(ScreenButtonView view) {
        return view.progressUpdateListener;
    }

    public static boolean setReleased(ScreenButtonView view, boolean released) {
        view.released = released;
        return released;
    }

    /**
     * Returns the scale written by the most recently constructed instance, or 0 before any
     * construction. Callbacks read it at event time, not at attach time.
     */
    public static double getScale() {
        return scale;
    }

    public static ValueAnimator setProgressAnimator(ScreenButtonView view, ValueAnimator animator) {
        view.progressAnimator = animator;
        return animator;
    }

    public static AnimationEndListener setAnimationEndListener(ScreenButtonView view, AnimationEndListener listener) {
        view.animationEndListener = listener;
        return listener;
    }

    public static ProgressAnimatorListener setProgressUpdateListener(ScreenButtonView view, ProgressAnimatorListener listener) {
        view.progressUpdateListener = listener;
        return listener;
    }

    /**
     * defaultError becomes useDefaultConfig, which init consults when the material is not
     * downloaded.
     */
    public ScreenButtonView(Context context, List<PositionConfig.ItemOffset> offsets, ScreenButton screenButton, BaseAdView adView, boolean defaultError) {
        super(context, null, -1);
        this.context = context;
        this.adView = adView;
        this.bottomSpacing = DensityUtils.dp2px(this.context, 34.0F);
        this.defaultBottomPadding = DensityUtils.dp2px(this.context, 90.0F);
        int screenWidth = DensityUtils.getScreenWidth(context);
        // Design values are in a 1080-wide space. For example, a 1440px-wide screen gives 1.333,
        // so cartoonW 1080 becomes 1440px. A width of 0 falls back to 1.0 to avoid a zero scale.
        scale = screenWidth == 0 ? 1.0D : (double)screenWidth * 1.0D / 1080.0D;
        this.itemOffsets = offsets;
        this.screenButton = screenButton;
        this.useDefaultConfig = defaultError;
        // init must run last because it reads screenButton and useDefaultConfig, and it may
        // replace screenButton.
        this.init();
    }

    public int getActionType() {
        return this.actionType;
    }

    public ShakeDetector getShakeListener() {
        return this.shakeDetector;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching stops shake detection and cancels any running progress animation, so no shake
        // can report after the view leaves the window.
        this.release();
    }

    /**
     * Loads the Lottie from the bundled asset zip. A load failure is only logged; the view is
     * still kept as buttonView and gets its text delegate, so init adds it either way.
     */
    private void loadDefaultLottie(int type, int cyclePlay) {
        LottieButtonView lottieView = new LottieButtonView(this.getContext(), type, cyclePlay);
        this.buttonView = lottieView;

        try {
            lottieView.loadAnimation(this.getContext().getAssets().open("lottie/browser_shake_editable.zip"), "lottie/browser_shake_editable.zip");
            // Loops only when cyclePlay is 1. The same value was also passed to the
            // LottieButtonView constructor.
            lottieView.setLoop(this.screenButton.getCyclePlay() == 1);
        } catch (Exception e) {
            LogHelper.logException(e, ConcatUtils.newBuilderWith(""), TAG);
        }

        TextDelegate textDelegate = new TextDelegate(lottieView);
        lottieView.setTextDelegate(textDelegate);
        // Text is replaced only when both default and custom text are non-empty. setText redraws
        // the animation with the new text.
        if (!TextUtils.isEmpty(this.screenButton.getDefaultText()) && !TextUtils.isEmpty(this.screenButton.getCustomText())) {
            String defaultText = this.screenButton.getDefaultText();
            String customText = this.screenButton.getCustomText();
            textDelegate.setText(defaultText, customText);
        }

        // Asks the delegate to cache the replaced text rather than recompute it on each draw.
        textDelegate.setCacheText(true);
    }

    /**
     * Same as loadDefaultLottie, but reads from the local path MaterialHelper gives for the url.
     * init calls it only after isScreenButtonDownload confirms the material is present.
     */
    private void loadMaterialLottie(String url, int type, int cyclePlay) {
        LottieButtonView lottieView = new LottieButtonView(this.getContext(), type, cyclePlay);
        this.buttonView = lottieView;

        try {
            lottieView.loadAnimation(MaterialHelper.from().getScreenButtonMaterialPath(url), url);
            lottieView.setLoop(this.screenButton.getCyclePlay() == 1);
        } catch (Exception e) {
            LogHelper.logException(e, ConcatUtils.newBuilderWith(""), TAG);
        }

        TextDelegate textDelegate = new TextDelegate(lottieView);
        lottieView.setTextDelegate(textDelegate);
        if (!TextUtils.isEmpty(this.screenButton.getDefaultText()) && !TextUtils.isEmpty(this.screenButton.getCustomText())) {
            String defaultText = this.screenButton.getDefaultText();
            String customText = this.screenButton.getCustomText();
            textDelegate.setText(defaultText, customText);
        }

        textDelegate.setCacheText(true);
    }

    /**
     * Branch order: downloaded material first, then the useDefaultConfig fallback, then the
     * defaultId -2 fallback, then the plain button. Each branch sets buttonView and actionType.
     */
    private void init() {
        // The class-existence check keeps Lottie types out of use when the library is absent at
        // runtime; the plain-button path is used instead.
        if (ClassUtil.isExistClass("com.airbnb.lottie.LottieAnimationView") && this.screenButton != null && this.screenButton.isScreenButtonConfigUsable()) {
            String url = this.screenButton.getUrl();
            if (!TextUtils.isEmpty(url) && MaterialHelper.from().isScreenButtonDownload(url)) {
                this.loadMaterialLottie(url, this.screenButton.getType(), this.screenButton.getCyclePlay());
                this.actionType = this.screenButton.getType();
                this.loadSuccess = true;
            } else if (this.useDefaultConfig) {
                // Replaces screenButton with a built-in config of type 2 and cyclePlay 0, so the
                // layout and touch code in attachTo read these values. actionType becomes -3, not
                // the config type.
                this.screenButton = new ScreenButton("{\"defaultText\":\"\u8df3\u8f6c\u8be6\u60c5\u9875\u6216\u7b2c\u4e09\u65b9\u5e94\u7528\",\"cartoonW\":\"1080\",\"cartoonH\":\"300\",\"cyclePlay\":\"0\",\"cartoonO\":\"6\",\"cartoonY1\":\"116\",\"cartoonY2\":\"296\",\"type\":2,\"hotW\":\"1\",\"hotH\":\"1\",\"hotX\":\"0\",\"hotY\":\"0\",\"url\":\"https://ads-static.example/Y72boqwTE4HYhUsT/202111306/b4105737b612e4955c72c5dc95360a05.json\"}");
                this.loadDefaultLottie(this.screenButton.getType(), this.screenButton.getCyclePlay());
                this.actionType = -3;
            } else if (this.screenButton.getDefaultId() == -2) {
                // This built-in config has type 4, so attachTo starts shake detection for it.
                // cyclePlay is 1, so the animation loops.
                this.screenButton = new ScreenButton("{\"defaultId\":-2,\"defaultText\":\"\u8df3\u8f6c\u8be6\u60c5\u9875\u6216\u7b2c\u4e09\u65b9\u5e94\u7528\",\"cartoonW\":\"1080\",\"cartoonH\":\"300\",\"cyclePlay\":\"1\",\"cartoonO\":\"6\",\"cartoonY1\":\"116\",\"cartoonY2\":\"296\",\"type\":4,\"hotW\":\"1\",\"hotH\":\"1\",\"hotX\":\"0\",\"hotY\":\"0\",\"url\":\"https://ads-static.example/Y72boqwTE4HYhUsT/202111306/2c25733c8ed9b6082fa054a80a529017.json\",\"acSpeed\":15}");
                this.loadDefaultLottie(this.screenButton.getType(), this.screenButton.getCyclePlay());
                this.actionType = -2;
            } else {
                this.createDefaultButton();
                this.actionType = -1;
            }
        } else {
            // Without Lottie or a usable config, the item offset of type 5 decides. A missing
            // offset or buttonShow 0 gets the plain button; otherwise no view is built and
            // actionType stays -1.
            PositionConfig.ItemOffset offset = this.findItemOffset(5);
            if (offset == null || offset.getButtonShow() == 0) {
                this.createDefaultButton();
            }
        }

        // buttonView is null here only on the item-offset path when buttonShow is non-zero.
        if (this.buttonView != null) {
            this.addView(this.buttonView);
        }

    }

    /**
     * Builds a single-line text button with end ellipsis, 17dp horizontal and 12dp vertical
     * padding, and a translucent dark pill background.
     */
    private void createDefaultButton() {
        Button button = new Button(this.getContext());
        this.buttonView = button;
        button.setText("点击跳转详情页或第三方应用 >");
        button.setIncludeFontPadding(false);
        button.setLines(1);
        button.setEllipsize(TextUtils.TruncateAt.END);
        button.setPadding(DensityUtils.dp2px(this.context, 17.0F), DensityUtils.dp2px(this.context, 12.0F), DensityUtils.dp2px(this.context, 17.0F), DensityUtils.dp2px(this.context, 12.0F));

        int pressedColor = Color.parseColor("#80FFFFFF");
        int normalColor = Color.parseColor("#FFFFFF");
        ColorStateList textColors = this.createColorStateList(pressedColor, normalColor);
        button.setTextColor(textColors);
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the 18 scales with the user's font size.
        button.setTextSize(2, 18.0F);
        GradientDrawable background = new GradientDrawable();
        int backgroundColor = Color.parseColor("#99222222");
        background.setColor(backgroundColor);
        int cornerRadius = DensityUtils.dp2px(this.context, 56.0F);
        background.setCornerRadius((float)cornerRadius);
        // Corner radius 56dp is larger than half the button height, so the ends render fully
        // rounded.
        button.setBackgroundDrawable(background);
    }

    /**
     * The first state set pairs with pressedColor. The empty set matches any state, so it must
     * stay last, because ColorStateList picks the first set that matches.
     */
    private ColorStateList createColorStateList(int pressedColor, int normalColor) {
        int[][] states = new int[][]{{16842919}, new int[0]};
        int[] colors = new int[]{pressedColor, normalColor};
        return new ColorStateList(states, colors);
    }

    /**
     * Returns the first offset whose type matches; later duplicates are ignored. A null list or no
     * match returns null.
     */
    private PositionConfig.ItemOffset findItemOffset(int type) {
        if (this.itemOffsets == null) {
            return null;
        } else {
            Iterator iterator = this.itemOffsets.iterator();

            PositionConfig.ItemOffset offset;
            do {
                if (!iterator.hasNext()) {
                    return null;
                }

                offset = (PositionConfig.ItemOffset)iterator.next();
            } while(offset.getType() != type);

            return offset;
        }
    }

    public boolean isSlideDistanceReached() {
        // Delegates the slide check to the ad view, passing the current config and the static
        // scale.
        return this.adView.isSlideDistanceReached(this.screenButton, scale);
    }

    /**
     * A Lottie view with a usable config is enabled unless its type is 0. Otherwise the type-5
     * item offset decides (enabled when buttonType is 0), and with no offset the action is
     * enabled.
     */
    public boolean isActionEnabled() {
        if (this.buttonView instanceof LottieButtonView && this.screenButton != null && this.screenButton.isScreenButtonConfigUsable()) {
            return this.screenButton.getType() != 0;
        }
        PositionConfig.ItemOffset offset = this.findItemOffset(5);
        if (offset != null) {
            return offset.getButtonType() == 0;
        }
        return true;
    }

    /**
     * Does nothing when no view was built or this view already has a parent, so a second call
     * cannot attach twice. Both branches end by reporting the action type and loadSuccess to
     * baseAdView.
     */
    public void attachTo(final ViewGroup parent, final ViewGroup bottomContainer, final BaseAdView baseAdView) {
        if (this.buttonView != null && this.getParent() == null) {
            if (this.buttonView instanceof Button) {
                this.buttonView.setOnTouchListener(new OnTouchListener() {
                    public boolean onTouch(View view, MotionEvent event) {
                        // Reacts only to ACTION_UP (1), and returns true for every event so the
                        // button consumes the whole gesture.
                        if (event.getAction() == 1) {
                            float x = event.getX();
                            float y = event.getY();
                            BaseAdView targetView = baseAdView;
                            if (targetView instanceof InteractiveSplashAdView) {
                                InteractiveSplashAdView interactiveView = (InteractiveSplashAdView)targetView;
                                // Interactive splash ads report the touch and open the interactive
                                // page; other ad views handle the touch directly. The fourth
                                // argument is 1 on this click path.
                                baseAdView.reportAdTouch(x, y, 104, 1, 0, true);
                                interactiveView.gotoInteractive();
                            } else {
                                baseAdView.touchHandler(x, y, 104, 1, 0);
                            }
                        }

                        return true;
                    }
                });
                FrameLayout outerLayout = new FrameLayout(this.getContext());
                FrameLayout innerLayout = new FrameLayout(this.getContext());
                RelativeLayout.LayoutParams outerParams = new RelativeLayout.LayoutParams(new ViewGroup.LayoutParams(-2, -2));
                // Rules 12 and 14 are ALIGN_PARENT_BOTTOM and CENTER_HORIZONTAL, which take effect
                // only when parent is a RelativeLayout.
                outerParams.addRule(12);
                outerParams.addRule(14);
                int outerIndex = parent.indexOfChild(outerLayout);
                if (outerIndex < 0) {
                    parent.addView(outerLayout, outerParams);
                } else {
                    parent.updateViewLayout(outerLayout, outerParams);
                }

                LayoutParams innerParams = new LayoutParams(new ViewGroup.LayoutParams(-2, -2));
                // With a measured container of 200px and 34dp at 3x density (102px), the bottom
                // padding is 302px. A null or unmeasured container uses the fixed 90dp.
                if (bottomContainer == null) {
                    innerLayout.setPadding(0, 0, 0, this.defaultBottomPadding);
                } else {
                    int containerHeight = bottomContainer.getMeasuredHeight();
                    if (containerHeight == 0) {
                        innerLayout.setPadding(0, 0, 0, this.defaultBottomPadding);
                    } else {
                        innerLayout.setPadding(0, 0, 0, this.bottomSpacing + containerHeight);
                    }
                }

                int innerIndex = outerLayout.indexOfChild(innerLayout);
                if (innerIndex < 0) {
                    outerLayout.addView(innerLayout, innerParams);
                } else {
                    outerLayout.updateViewLayout(innerLayout, innerParams);
                }

                // The plain button gets a fixed 286dp width and wraps its height.
                LayoutParams selfParams = new LayoutParams(DensityUtils.dp2px(this.context, 286.0F), -2);
                int selfIndex = innerLayout.indexOfChild(this);
                if (selfIndex < 0) {
                    innerLayout.addView(this, selfParams);
                } else {
                    innerLayout.updateViewLayout(this, selfParams);
                }
            } else if (this.buttonView instanceof LottieButtonView) {
                // Tells the ad view that the Lottie element, not its default action button,
                // handles the call to action.
                baseAdView.setUsingDefaultActionButton(false);
                this.buttonView.setOnTouchListener(new OnTouchListener() {
                    public boolean onTouch(View view, MotionEvent event) {
                        // On ACTION_DOWN, the start point is stored and the ad view's coordinate
                        // track is reset to the raw down position. Later move and up events append
                        // to the track.
                        if (event.getAction() == 0) {
                            ScreenButtonView.this.touchDownX = event.getX();
                            ScreenButtonView.this.touchDownY = event.getY();
                            ScreenButtonView.accessAdView(ScreenButtonView.this).getCoordinateArray().clear();
                            ScreenButtonView.accessAdView(ScreenButtonView.this).getCoordinateArray().add(new Pair(event.getRawX(), event.getRawY()));
                        }

                        if (event.getAction() == 1) {
                            // Type 0 treats any release as a click, with no swipe or hot-area
                            // checks. For the bundled fallbacks, this reads the replaced config's
                            // type (2 or 4).
                            if (ScreenButtonView.accessScreenButton(ScreenButtonView.this).getType() == 0) {
                                BaseAdView targetView = baseAdView;
                                if (targetView instanceof InteractiveSplashAdView) {
                                    InteractiveSplashAdView interactiveView = (InteractiveSplashAdView)targetView;
                                    baseAdView.reportAdTouch(event.getX(), event.getY(), 104, 1, 0, true);
                                    interactiveView.gotoInteractive();
                                } else {
                                    baseAdView.touchHandler(event.getX(), event.getY(), 104, 1, 0);
                                }

                                return true;
                            }

                            float x = event.getX();
                            float y = event.getY();
                            ScreenButtonView.accessAdView(ScreenButtonView.this).getCoordinateArray().add(new Pair(event.getRawX(), event.getRawY()));
                            double dxSquare = Math.pow(x - ScreenButtonView.this.touchDownX, 2.0D);
                            double dySquare = Math.pow(y - ScreenButtonView.this.touchDownY, 2.0D);
                            // Swipe distance is in pixels. For example, down at (100,100) and up
                            // at (120,118) gives sqrt(400+324), about 26.9, which passes the 24px
                            // threshold.
                            double distance = Math.sqrt(dxSquare + dySquare);
                            int type = ScreenButtonView.accessActionType(ScreenButtonView.this);
                            // Uses actionType, not the config type, so only downloaded material of
                            // types 2, 3, 5 or 6 can swipe. The fallbacks (-2, -3) fall through to
                            // the hot-area check.
                            if (distance > 24.0D && (type == 2 || type == 3 || type == 5 || type == 6)) {
                                // A swipe that is too short in the ad view's own measure is
                                // consumed with no action.
                                if (!ScreenButtonView.accessAdView(ScreenButtonView.this).isSlideDistanceReached(ScreenButtonView.accessScreenButton(ScreenButtonView.this), ScreenButtonView.getScale())) {
                                    return true;
                                }

                                BaseAdView slideView = baseAdView;
                                if (slideView instanceof InteractiveSplashAdView) {
                                    InteractiveSplashAdView interactiveView = (InteractiveSplashAdView)slideView;
                                    baseAdView.reportAdTouch(event.getX(), event.getY(), 104, 2, 0, true);
                                    interactiveView.gotoInteractive();
                                    return true;
                                }

                                // The swipe path uses 2 as the fourth argument and returns
                                // touchHandler's result as the consume flag.
                                return baseAdView.touchHandler(event.getX(), event.getY(), 104, 2, 0);
                            }

                            ScreenButton button = ScreenButtonView.accessScreenButton(ScreenButtonView.this);
                            // The hot area is in design units times scale. With hotY 0, hotH 1 and
                            // scale 1, only a release with y between 0 and 1 passes. Any y outside
                            // the band is consumed silently.
                            if (y < button.getHotY() * ScreenButtonView.getScale() || y > (button.getHotY() + button.getHotH()) * ScreenButtonView.getScale()) {
                                return true;
                            }

                            // hotW of -1 skips this width band, leaving only the check below.
                            if (button.getHotW() != -1.0D) {
                                if (x < button.getHotX() * ScreenButtonView.getScale()) {
                                    return true;
                                }

                                if (x > (button.getHotX() + button.getHotW()) * ScreenButtonView.getScale()) {
                                    return true;
                                }
                            }

                            // A second horizontal bound keeps x between hotX and cartoonW minus
                            // hotX, both scaled. With hotX 0 and cartoonW 1080 at scale 1, x must
                            // lie in [0,1080].
                            if (x < button.getHotX() * ScreenButtonView.getScale() || x > (button.getCartoonW() - button.getHotX()) * ScreenButtonView.getScale()) {
                                return true;
                            }

                            BaseAdView clickView = baseAdView;
                            if (clickView instanceof InteractiveSplashAdView) {
                                InteractiveSplashAdView interactiveView = (InteractiveSplashAdView)clickView;
                                baseAdView.reportAdTouch(event.getX(), event.getY(), 104, 1, 0, true);
                                interactiveView.gotoInteractive();
                                return true;
                            }

                            // A release that passes all hot-area checks counts as a click (fourth
                            // argument 1).
                            clickView.touchHandler(event.getX(), event.getY(), 104, 1, 0);
                            return true;
                        } else {
                            // ACTION_MOVE (2) appends each raw position to the coordinate track,
                            // which the ad view can use with the down and up points.
                            if (event.getAction() == 2) {
                                event.getX();
                                event.getY();
                                ScreenButtonView.accessAdView(ScreenButtonView.this).getCoordinateArray().add(new Pair(event.getRawX(), event.getRawY()));
                            }

                            return true;
                        }
                    }
                });
                // Types 4, 6 and 7 enable shake detection. The detector is stored so release can
                // stop it.
                if (this.screenButton.getType() == 4 || this.screenButton.getType() == 6 || this.screenButton.getType() == 7) {
                    this.shakeDetector = new ShakeDetector(this.getContext(), this.screenButton);
                    this.shakeDetector.setShakeCallback(new ShakeDetector.ShakeCallback() {
                        public void onShake() {
                            // Only actionType 7 with cyclePlay 2 plays a progress animation before
                            // reporting. Every other shake reports at once with fourth argument 3
                            // and zero coordinates.
                            if (ScreenButtonView.accessActionType(ScreenButtonView.this) == 7 && ScreenButtonView.accessScreenButton(ScreenButtonView.this).getCyclePlay() == 2) {
                                if (ScreenButtonView.accessReleased(ScreenButtonView.this)) {
                                    return;
                                }

                                // A non-positive duration, such as when the animation failed to
                                // load, ignores the shake.
                                long duration = ((LottieButtonView)ScreenButtonView.accessButtonView(ScreenButtonView.this)).getDuration();
                                if (duration <= 0L) {
                                    return;
                                }

                                ((LottieButtonView)ScreenButtonView.accessButtonView(ScreenButtonView.this)).pausePlay();
                                ShakeDetector detector = ScreenButtonView.accessShakeDetector(ScreenButtonView.this);
                                // For example, a 2000ms animation gives 2000/5+500 = 900ms.
                                // Detection is delayed for the same span so repeated shakes do not
                                // restart the animation midway.
                                long animDuration = duration / 5L + 500L;
                                detector.delayDetection(animDuration);
                                // Drives the Lottie progress from 0.3 to the end. The report is
                                // made in the end listener, not here.
                                ScreenButtonView.setProgressAnimator(ScreenButtonView.this, ValueAnimator.ofFloat(0.3F, 1.0F));
                                ScreenButtonView.accessProgressAnimator(ScreenButtonView.this).setDuration(animDuration);
                                ScreenButtonView.accessProgressAnimator(ScreenButtonView.this).setInterpolator(new AccelerateDecelerateInterpolator());
                                ScreenButtonView.accessProgressAnimator(ScreenButtonView.this).setInterpolator(new AccelerateInterpolator());
                                ScreenButtonView.setAnimationEndListener(ScreenButtonView.this, new AnimationEndListener() {
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                        // Skips the report if the view was released or a cancel is
                                        // rolling back.
                                        if (!ScreenButtonView.accessReleased(ScreenButtonView.this)) {
                                            BaseAdView targetView = baseAdView;
                                            if (targetView instanceof InteractiveSplashAdView) {
                                                InteractiveSplashAdView interactiveView = (InteractiveSplashAdView)targetView;
                                                targetView.reportAdTouch(0.0F, 0.0F, 104, 3, 0, true);
                                                interactiveView.gotoInteractive();
                                            } else {
                                                targetView.touchHandler(0.0F, 0.0F, 104, 3, 0);
                                            }
                                        }

                                    }
                                });
                                ScreenButtonView.accessProgressAnimator(ScreenButtonView.this).addListener(ScreenButtonView.accessAnimationEndListener(ScreenButtonView.this));
                                // The update listener is kept in a field so onCancel can mark it
                                // cancelled.
                                ScreenButtonView.setProgressUpdateListener(ScreenButtonView.this, new ProgressAnimatorListener(new ValueAnimator.AnimatorUpdateListener() {
                                    public void onAnimationUpdate(ValueAnimator animation) {
                                        if (!ScreenButtonView.accessReleased(ScreenButtonView.this)) {
                                            ((LottieButtonView)ScreenButtonView.accessButtonView(ScreenButtonView.this)).setProgress((Float)animation.getAnimatedValue());
                                        }

                                    }
                                }));
                                ScreenButtonView.accessProgressAnimator(ScreenButtonView.this).addUpdateListener(ScreenButtonView.accessProgressUpdateListener(ScreenButtonView.this));
                                ScreenButtonView.accessProgressAnimator(ScreenButtonView.this).start();
                            } else {
                                BaseAdView targetView = baseAdView;
                                if (targetView instanceof InteractiveSplashAdView) {
                                    InteractiveSplashAdView interactiveView = (InteractiveSplashAdView)targetView;
                                    baseAdView.reportAdTouch(0.0F, 0.0F, 104, 3, 0, true);
                                    interactiveView.gotoInteractive();
                                } else {
                                    targetView.touchHandler(0.0F, 0.0F, 104, 3, 0);
                                }
                            }

                        }

                        // Runs when the detector cancels a shake in progress. It stops the
                        // progress animation and rolls the Lottie view back to 0.3 before playback
                        // resumes.
                        public void onCancel() {
                            if (ScreenButtonView.accessReleased(ScreenButtonView.this)) {
                                return;
                            }

                            // Setting released first makes any pending update or end callback of
                            // the old animator skip its work.
                            ScreenButtonView.setReleased(ScreenButtonView.this, true);
                            ValueAnimator animator = ScreenButtonView.accessProgressAnimator(ScreenButtonView.this);
                            if (animator == null) {
                                return;
                            }

                            if (ScreenButtonView.accessAnimationEndListener(ScreenButtonView.this) != null) {
                                ScreenButtonView.accessAnimationEndListener(ScreenButtonView.this).setCancelled(true);
                            }

                            if (ScreenButtonView.accessProgressUpdateListener(ScreenButtonView.this) != null) {
                                ScreenButtonView.accessProgressUpdateListener(ScreenButtonView.this).setCancelled(true);
                            }

                            // Listeners are removed before cancel because ValueAnimator.cancel
                            // notifies onAnimationEnd, which would otherwise report the shake.
                            animator.removeAllListeners();
                            animator.removeAllUpdateListeners();
                            // The current value is read before cancel so the rollback starts where
                            // the animation stopped.
                            Object animatedValue = animator.getAnimatedValue();
                            animator.cancel();
                            if (animatedValue instanceof Float) {
                                // For example, cancelling at 0.8 animates back to 0.3 over 200ms.
                                ValueAnimator rollbackAnimator = ValueAnimator.ofFloat((Float)animatedValue, 0.3F);
                                rollbackAnimator.setDuration(200L);
                                rollbackAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                    public void onAnimationUpdate(ValueAnimator animation) {
                                        ((LottieButtonView)ScreenButtonView.accessButtonView(ScreenButtonView.this)).setProgress((Float)animation.getAnimatedValue());
                                    }
                                });
                                rollbackAnimator.addListener(new AnimatorListenerAdapter() {
                                    public void onAnimationEnd(Animator animation) {
                                        // Clearing released here re-enables shake handling only
                                        // once the rollback has finished.
                                        ScreenButtonView.setReleased(ScreenButtonView.this, false);
                                        ((LottieButtonView)ScreenButtonView.accessButtonView(ScreenButtonView.this)).resumePlay();
                                    }
                                });
                                rollbackAnimator.start();
                            }

                        }
                    });
                    // Starts listening after the callback is set, so the first shake already has a
                    // handler.
                    this.shakeDetector.start();
                }

                FrameLayout outerLayout = new FrameLayout(this.getContext());
                FrameLayout innerLayout = new FrameLayout(this.getContext());
                RelativeLayout.LayoutParams outerParams = new RelativeLayout.LayoutParams(new ViewGroup.LayoutParams(-2, -2));
                // cartoonO 5 pins the element to the parent's top (rule 10, ALIGN_PARENT_TOP); any
                // other value pins it to the bottom (12). Both stay horizontally centred.
                if (this.screenButton.getCartoonO() == 5.0D) {
                    outerParams.addRule(10);
                } else {
                    outerParams.addRule(12);
                }

                outerParams.addRule(14);
                int outerIndex = parent.indexOfChild(outerLayout);
                if (outerIndex < 0) {
                    parent.addView(outerLayout, outerParams);
                } else {
                    parent.updateViewLayout(outerLayout, outerParams);
                }

                LayoutParams innerParams = new LayoutParams(new ViewGroup.LayoutParams(-2, -2));
                // Without a measured container, the padding is cartoonY2 scaled; for example, 296
                // at scale 1 is 296px. With a 200px container, it is cartoonY1 scaled plus the
                // height: 116 + 200 = 316px.
                if (bottomContainer == null) {
                    innerLayout.setPadding(0, 0, 0, (int)((double)this.screenButton.getCartoonY2() * scale));
                } else {
                    int containerHeight = bottomContainer.getMeasuredHeight();
                    if (containerHeight == 0) {
                        innerLayout.setPadding(0, 0, 0, (int)((double)this.screenButton.getCartoonY2() * scale));
                    } else {
                        innerLayout.setPadding(0, 0, 0, (int)((double)this.screenButton.getCartoonY1() * scale) + containerHeight);
                    }
                }

                int innerIndex = outerLayout.indexOfChild(innerLayout);
                if (innerIndex < 0) {
                    outerLayout.addView(innerLayout, innerParams);
                } else {
                    outerLayout.updateViewLayout(innerLayout, innerParams);
                }

                // The size follows the config in design units. For example, 1080×300 at scale
                // 0.667 gives 720×200px.
                LayoutParams selfParams = new LayoutParams((int)((double)this.screenButton.getCartoonW() * scale), (int)((double)this.screenButton.getCartoonH() * scale));
                int selfIndex = innerLayout.indexOfChild(this);
                if (selfIndex < 0) {
                    innerLayout.addView(this, selfParams);
                } else {
                    innerLayout.updateViewLayout(this, selfParams);
                }
            }

            // Reported after layout in both branches, so the ad view learns the final action type
            // and whether downloaded material was used.
            baseAdView.setActionButtonType(this.getActionType());
            baseAdView.setScreenButtonLoadSuccess(this.loadSuccess);
        }

    }

    /**
     * Marks the view released so pending callbacks skip their work. It removes animator listeners
     * before cancel so the end listener cannot fire a report. Safe to call more than once: the
     * null checks guard fields that were never created.
     */
    public void release() {
        this.released = true;
        if (this.progressAnimator != null) {
            this.progressAnimator.removeAllListeners();
            this.progressAnimator.removeAllUpdateListeners();
            this.progressAnimator.cancel();
        }

        if (this.shakeDetector != null) {
            this.shakeDetector.stop();
        }

    }
}
