/*
 * Renders an immersive ad as a rounded card with an icon, a title, a description, a jump hint and
 * a download button. A host sets the listener and params first, then calls setData, which styles
 * the download button and stores any custom title, description and icon URL. bindContent and
 * loadIcon read those stored values to fill the texts, attach the click and close handlers and
 * fetch the icon. The icon is loaded on a background executor and applied on the main thread. The
 * close button plays a two-step slide-out animation, then hides the card and tells
 * AdsCloseClickListener.
 */
package com.vivo.adsdk.ads.immersive.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.adsdk.R;
import com.vivo.adsdk.ads.api.IActionDismiss;
import com.vivo.adsdk.ads.group.base.FeedAdParams;
import com.vivo.adsdk.ads.immersive.AdDownLoadButton;
import com.vivo.adsdk.ads.immersive.ImmersiveListener;
import com.vivo.adsdk.ads.immersive.ImmersiveParams;
import com.vivo.adsdk.ads.immersive.utlis.ColorAlphaUtil;
import com.vivo.adsdk.ads.immersive.utlis.ImmersiveDrawableUtils;
import com.vivo.adsdk.ads.immersive.utlis.ImmersiveViewUtils;
import com.vivo.adsdk.ads.unified.list.view.RoundCornerImageView;
import com.vivo.adsdk.ads.view.ADTextView;
import com.vivo.adsdk.ads.view.anim.BezierInterpolators;
import com.vivo.adsdk.common.adview.font.AdTypefaces;
import com.vivo.adsdk.common.model.ADMaterial;
import com.vivo.adsdk.common.model.ADModel;
import com.vivo.adsdk.common.model.ReporterInfo;
import com.vivo.adsdk.common.util.ADModelUtil;
import com.vivo.adsdk.common.util.DataReportUtil;
import com.vivo.adsdk.common.util.DeepLinkUtil;
import com.vivo.adsdk.common.util.DensityUtils;
import com.vivo.adsdk.common.util.FontSizeLimitUtils;
import com.vivo.adsdk.common.util.LoadBitmapCallable;
import com.vivo.adsdk.common.util.ReportUtils;
import com.vivo.adsdk.common.util.thread.SafeRunnable;
import com.vivo.adsdk.common.util.thread.ThreadUtils;

import java.util.ArrayList;

public class DefaultAdCard20000 extends FrameLayout implements IImmersiveAdCard {

    /**
     * First step of the close animation, the short lift from 0 to -36.
     */
    private final Interpolator closeRaiseInterpolator = BezierInterpolators.create(0.54f, 0.18f, 0.7f, 1f);
    /**
     * Used only by the 200 ms alpha fade that runs when the icon bitmap arrives.
     */
    private final Interpolator fadeInterpolator = BezierInterpolators.create(0.33f, 0f, 0.67f, 1f);
    /**
     * Second step of the close animation, the fall from -36 down past the card's bottom edge.
     */
    private final Interpolator closeDropInterpolator = BezierInterpolators.create(0.4f, 0f, 0.88f, 0.41f);

    /**
     * Tap target for closing the card; bindTexts attaches the close animation to it, not to
     * closeIcon.
     */
    private View closeLayout;

    protected RoundCornerImageView iconView;
    protected ADTextView titleView;
    protected ImageView closeIcon;
    protected TextView jumpDescView;
    protected ADTextView descView;
    protected AdDownLoadButton downloadButton;

    /**
     * Created lazily on the first successful icon load; cancelAnimations sets it back to null so a
     * later load fades in again.
     */
    private ObjectAnimator iconFadeAnimator;
    private View cardRoot;
    /**
     * Kept for the whole life of the card; each close tap cancels it if it is running, then
     * reloads it with fresh animators.
     */
    private AnimatorSet closeAnimatorSet = new AnimatorSet();
    protected ImmersiveListener immersiveListener;
    protected ImmersiveParams immersiveParams;
    /**
     * The last callback passed to LoadBitmapCallable; each loadIcon call replaces it.
     */
    private LoadBitmapCallable.LoadBitmapCallback loadBitmapCallback;
    private String customTitle;
    private String customDesc;
    // When set, title, description and icon come from the custom values instead of the ad model.
    private boolean useCustomContent;
    private String customIconUrl;
    private AdsCloseClickListener adsCloseClickListener;

    /**
     * Converts the fixed 164 dp card height to pixels for the current density, e.g. 164 dp at
     * density 3.0 gives 492 px.
     */
    public int getCardHeight() {
        return DensityUtils.dp2px(getContext(), 164);
    }

    /**
     * True after a successful icon load, false after a failed one; setDarkMode reads it to choose
     * between the placeholder background and a transparent one.
     */
    protected volatile boolean iconLoaded = false;
    /**
     * Read by the icon load callbacks so that a late result uses the border and placeholder colors
     * of the current theme.
     */
    private boolean darkMode = false;
    /**
     * Bound to the main looper so that icon load results arriving on executor threads touch views
     * only on the UI thread.
     */
    protected Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override 
    public View getImmersiveAdCard() {
        return this;
    }

    @Override 
    public View getDownloadView() {
        return downloadButton;
    }

    /**
     * Lets the host follow the close sequence: onClosing runs when the close tap starts the
     * animation, onClosed after it ends and the card is GONE.
     */
    public static interface AdsCloseClickListener {
        void onClosing();

        void onClosed();
    }

    /**
     * Both shorter constructors pass null attributes and style 0 down to the three-argument
     * constructor, which does the inflation.
     */
    public DefaultAdCard20000(Context context) {
        this(context, null);
    }

    public DefaultAdCard20000(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * Layout inflated into this card; it must hold every view ID that initViews looks up, with the
     * view types it casts to.
     */
    public int getLayoutResId() {
        return R.layout.layout_default_ad_card_view20000;
    }

    /**
     * The layout is inflated before initViews because initViews finds its children by ID, and
     * every other method uses the fields it fills.
     */
    public DefaultAdCard20000(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // getLayoutResId is overridable, so an override runs here during construction, before any
        // subclass fields are initialized.
        View.inflate(getContext(), getLayoutResId(), this);
        initViews();
    }

    /**
     * Clipping and the outline provider are set after the children draw, on every draw pass, so
     * the 24 dp corners follow cardRoot's measured size.
     */
    @Override 
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Clips cardRoot to the rounded outline so that its background and children do not draw
        // past the corners.
        cardRoot.setClipToOutline(true);
        cardRoot.setOutlineProvider(new ViewOutlineProvider() {
            @Override 
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, cardRoot.getMeasuredWidth(), cardRoot.getMeasuredHeight(), DensityUtils.dp2px(getContext(), 24.0f));
            }
        });
    }

    /**
     * The base text sizes are restored before each measure so that resetFontSizes always starts
     * its limit from the same values and does not shrink again on every pass.
     */
    @Override 
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        titleView.setTextSize(15.0f);
        descView.setTextSize(11.0f);
        downloadButton.setTextSize(14);
        jumpDescView.setTextSize(11.0f);
        // Applies the size limits after the base sizes and before the views are measured.
        resetFontSizes();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setImmersiveListener(ImmersiveListener immersiveListener) {
        this.immersiveListener = immersiveListener;
    }

    public void setImmersiveParams(ImmersiveParams params) {
        this.immersiveParams = params;
    }

    /**
     * Applies the dark or light theme to the card background, close icon, texts and icon frame.
     * The icon background depends on iconLoaded: before a successful load it gets a rounded
     * placeholder with a 16 dp radius and a 1 dp stroke, and after one it is made transparent so
     * it does not show around the bitmap.
     */
    public void setDarkMode(boolean darkMode) {
        this.darkMode = darkMode;
        if (darkMode) {
            cardRoot.setBackgroundColor(Color.parseColor("#282828"));
            closeIcon.setImageDrawable(ImmersiveDrawableUtils.getDrawable(getContext(), R.drawable.ad_card_close_white20000));
            titleView.setTextColor(Color.parseColor("#E5FFFFFF"));
            descView.setTextColor(Color.parseColor("#80FFFFFF"));
            // The icon has not loaded, or its load failed, so draw the dark placeholder behind the
            // image.
            if (!this.iconLoaded) {
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setColor(Color.parseColor("#333333"));
                gradientDrawable.setCornerRadius(DensityUtils.dp2px(getContext(), 16.0f));
                gradientDrawable.setStroke(DensityUtils.dp2px(getContext(), 1.0f), Color.parseColor("#26FFFFFF"));
                iconView.setBackground(gradientDrawable);
            } else {
                iconView.setBackgroundColor(0);
            }
            iconView.setBorderColor(Color.parseColor("#26FFFFFF"));
            jumpDescView.setTextColor(Color.parseColor("#73FFFFFF"));
            return;
        }
        cardRoot.setBackgroundColor(Color.parseColor("#FFFFFF"));
        closeIcon.setImageDrawable(ImmersiveDrawableUtils.getDrawable(getContext(), R.drawable.ad_card_close20000));
        titleView.setTextColor(Color.parseColor("#FF000000"));
        descView.setTextColor(Color.parseColor("#FF888888"));
        if (!this.iconLoaded) {
            GradientDrawable gradientDrawable2 = new GradientDrawable();
            gradientDrawable2.setColor(Color.parseColor("#E5E5E5"));
            gradientDrawable2.setCornerRadius(DensityUtils.dp2px(getContext(), 16.0f));
            gradientDrawable2.setStroke(DensityUtils.dp2px(getContext(), 1.0f), Color.parseColor("#0D000000"));
            iconView.setBackground(gradientDrawable2);
        } else {
            iconView.setBackgroundColor(0);
        }
        iconView.setBorderColor(Color.parseColor("#0D000000"));
        jumpDescView.setTextColor(Color.parseColor("#5C000000"));
    }

    /**
     * Only the first material with the preview flag decides the result: true if its picture URL is
     * non-empty. Later flagged materials are never checked, and a null model or material list
     * gives false.
     */
    private boolean hasPreviewImage(ADModel adModel) {
        if (adModel != null && adModel.getMaterials() != null) {
            for (ADMaterial next : adModel.getMaterials()) {
                if (next.getPreviewImageFlag()) {
                    return !TextUtils.isEmpty(next.getPicUrl());
                }
            }
        }
        return false;
    }

    /**
     * Passes the jump hint, title and description to FontSizeLimitUtils with the limit values 5, 6
     * and 6 to cap their sizes.
     */
    public void resetFontSizes() {
        FontSizeLimitUtils.resetFontsizeIfneeded(getContext(), jumpDescView, 5);
        FontSizeLimitUtils.resetFontsizeIfneeded(getContext(), titleView, 6);
        FontSizeLimitUtils.resetFontsizeIfneeded(getContext(), descView, 6);
    }

    /**
     * Finds every child view and gives it its typeface. The casts require the inflated layout to
     * hold these exact view types under these IDs. Each view then goes through
     * ImmersiveViewUtils.setupView.
     */
    public void initViews() {
        cardRoot = findViewById(R.id.card_root);
        iconView = (RoundCornerImageView) findViewById(R.id.iv_default_card_icon);
        titleView = (ADTextView) findViewById(R.id.tv_default_card_title);
        titleView.setTypeface(AdTypefaces.heading);
        closeLayout = findViewById(R.id.default_card_close_lay);
        closeIcon = (ImageView) findViewById(R.id.iv_default_card_close);
        descView = (ADTextView) findViewById(R.id.tv_default_card_desc);
        descView.setTypeface(AdTypefaces.body);
        // The download button gets its 14 size here as well as in onMeasure, so it is sized before
        // the first measure.
        downloadButton = (AdDownLoadButton) findViewById(R.id.common_downloader_apk_view);
        downloadButton.setTextSize(14);
        downloadButton.setTypeface(AdTypefaces.heading);
        jumpDescView = (TextView) findViewById(R.id.tv_ad_jump_desc);
        jumpDescView.setTypeface(AdTypefaces.body);
        FontSizeLimitUtils.resetFontsizeIfneeded(getContext(), jumpDescView, 5);
        ImmersiveViewUtils.setupView(iconView);
        ImmersiveViewUtils.setupView(titleView);
        ImmersiveViewUtils.setupView(closeLayout);
        ImmersiveViewUtils.setupView(closeIcon);
        ImmersiveViewUtils.setupView(descView);
        ImmersiveViewUtils.setupView(downloadButton);
        ImmersiveViewUtils.setupView(jumpDescView);
        ImmersiveViewUtils.setupView(this);
        resetFontSizes();
    }

    /**
     * Stores the custom content flags for bindTexts and loadIcon, so setData has to run before
     * them. It also styles and binds the download button. setImmersiveParams and
     * setImmersiveListener must be called first, because their current values are handed to the
     * button here.
     */
    public void setData(final ADModel adModel, final boolean useCustomContent, final String customTitle, final String customDesc, String customIconUrl, boolean downloadFlag) {
        this.useCustomContent = useCustomContent;
        this.customTitle = customTitle;
        this.customDesc = customDesc;
        this.customIconUrl = customIconUrl;
        // Copied to a local so that the null check and the first call use the same reference.
        AdDownLoadButton adDownLoadButton = this.downloadButton;
        if (adDownLoadButton != null) {
            adDownLoadButton.setImmersiveParams(this.immersiveParams);
            this.downloadButton.setImmersiveListener(this.immersiveListener);
            // With a null model the button keeps its existing colors but still receives setData
            // with the null model.
            if (adModel != null) {
                if (adModel.getAppInfo() != null) {
                    String bottomButtonRgb = adModel.getAppInfo().getBottomButtonRgb();
                    // A non-empty app color string drives the button palette.
                    // ColorAlphaUtil.parseColor falls back to the default color when the string
                    // cannot be parsed.
                    if (!TextUtils.isEmpty(bottomButtonRgb)) {
                        int buttonColor = ColorAlphaUtil.parseColor(bottomButtonRgb, Color.parseColor("#37A3F1"));
                        this.downloadButton.setBackgroundColor(ColorAlphaUtil.parseColor(bottomButtonRgb, Color.parseColor("#37A3F1")));
                        this.downloadButton.setBackgroundSecondColor(ColorAlphaUtil.parseColor(bottomButtonRgb, Color.parseColor("#37A3F1")));
                        // The third background is the same color at 0.1 alpha.
                        this.downloadButton.setBackgroundThirdAlphaColor(ColorAlphaUtil.withAlpha(buttonColor, 0.1f));
                        this.downloadButton.setTextColor(Color.parseColor("#FFFFFFFF"));
                        this.downloadButton.setPreTextColor(Color.parseColor("#FFFFFFFF"));
                        this.downloadButton.setNextTextColor(ColorAlphaUtil.parseColor(bottomButtonRgb, Color.parseColor("#37A3F1")));
                        this.downloadButton.setProgressTextColor(ColorAlphaUtil.parseColor(bottomButtonRgb, Color.parseColor("#37A3F1")));
                        this.downloadButton.setTextCoverColor(Color.parseColor("#FFFFFFFF"));
                    } else {
                        this.downloadButton.setBackgroundColor(Color.parseColor("#37A3F1"));
                        this.downloadButton.setBackgroundSecondColor(Color.parseColor("#8E66F0"));
                        this.downloadButton.setBackgroundThirdAlphaColor(Color.parseColor("#1A37A3F1"));
                        this.downloadButton.setBackgroundFourColor(Color.parseColor("#1A8E66F0"));
                        this.downloadButton.setTextColor(Color.parseColor("#FFFFFFFF"));
                        this.downloadButton.setPreTextColor(Color.parseColor("#FFFFFFFF"));
                        this.downloadButton.setNextTextColor(Color.parseColor("#37A3F1"));
                        this.downloadButton.setProgressTextColor(Color.parseColor("#37A3F1"));
                        this.downloadButton.setTextCoverColor(Color.parseColor("#FFFFFFFF"));
                    }
                } else {
                    this.downloadButton.setBackgroundColor(Color.parseColor("#37A3F1"));
                    this.downloadButton.setBackgroundSecondColor(Color.parseColor("#8E66F0"));
                    this.downloadButton.setBackgroundThirdAlphaColor(Color.parseColor("#1A37A3F1"));
                    this.downloadButton.setBackgroundFourColor(Color.parseColor("#1A8E66F0"));
                    this.downloadButton.setTextColor(Color.parseColor("#FFFFFFFF"));
                    this.downloadButton.setPreTextColor(Color.parseColor("#FFFFFFFF"));
                    this.downloadButton.setNextTextColor(Color.parseColor("#FFFFFFFF"));
                    this.downloadButton.setProgressTextColor(Color.parseColor("#FFFFFFFF"));
                    this.downloadButton.setTextCoverColor(Color.parseColor("#FFFFFFFF"));
                }
            }
            // The mode value 3 is passed through unchanged on every path; the button is bound even
            // when the model is null.
            this.downloadButton.setData(adModel, useCustomContent, 3, downloadFlag);
        }
    }

    /**
     * Binds only the texts and click handlers; the icon is loaded separately through loadIcon.
     */
    public void bindContent(ADModel adModel, boolean disableClick) {
        bindTexts(adModel, disableClick);
    }

    /**
     * Chooses one icon URL in order of priority and loads it in the background; a null model loads
     * nothing. The order is the custom URL, then the source avatar, the rpk app icon, the app info
     * icon, the ad logo, the first flagged preview image and the first material's picture, or an
     * empty string if none is set.
     */
    public void loadIcon(final ADModel adModel) {
        if (adModel != null) {
            String iconUrl = "";
            // In custom mode the custom URL is used even if it is null or empty; the model fields
            // are not tried as fallbacks.
            if (this.useCustomContent) {
                iconUrl = this.customIconUrl;
            } else if (!TextUtils.isEmpty(adModel.getSourceAvatar())) {
                iconUrl = adModel.getSourceAvatar();
            } else if (adModel.getRpkApp() == null || TextUtils.isEmpty(adModel.getRpkApp().getIconUrl())) {
                if (adModel.getAppInfo() == null || TextUtils.isEmpty(adModel.getAppInfo().getIconUrl())) {
                    if (!TextUtils.isEmpty(adModel.getAdLogo())) {
                        iconUrl = adModel.getAdLogo();
                    } else if (hasPreviewImage(adModel)) {
                        iconUrl = getPreviewImageUrl(adModel);
                    } else if (!(adModel.getMaterials() == null || adModel.getMaterials().size() <= 0 || adModel.getMaterials().get(0) == null || TextUtils.isEmpty(adModel.getMaterials().get(0).getPicUrl()))) {
                        iconUrl = adModel.getMaterials().get(0).getPicUrl();
                    }
                } else {
                    iconUrl = adModel.getAppInfo().getIconUrl();
                }
            } else {
                iconUrl = adModel.getRpkApp().getIconUrl();
            }
            // Both callbacks can arrive off the main thread, so each posts its view work through
            // mainHandler wrapped in SafeRunnable.
            this.loadBitmapCallback = new LoadBitmapCallable.LoadBitmapCallback(){

                @Override 
                public void onSuccess(final Bitmap bitmap, String url) {
                    mainHandler.post(new SafeRunnable(new Runnable(){
                        @Override 
                        public void run() {
                            // Set before the null check so that setDarkMode later treats the icon
                            // as loaded.
                            iconLoaded = true;
                            if (iconView != null) {
                                iconView.setImageBitmap(bitmap);
                                iconView.setBackgroundColor(0);
                                if (darkMode) {
                                    iconView.setBorderColor(Color.parseColor("#26FFFFFF"));
                                } else {
                                    iconView.setBorderColor(Color.parseColor("#1A000000"));
                                }
                                // A running fade is cancelled, and because the animator still
                                // exists no new fade is started for this bitmap.
                                if (iconFadeAnimator != null && iconFadeAnimator.isRunning()) {
                                    iconFadeAnimator.cancel();
                                }
                                // The fade from 0 to 1 alpha runs only when no animator exists, on
                                // the first success or after cancelAnimations has cleared it.
                                if (iconFadeAnimator == null) {
                                    iconFadeAnimator = ObjectAnimator.ofFloat(iconView, "alpha", new float[]{0.0f, 1.0f});
                                    iconFadeAnimator.setInterpolator(fadeInterpolator);
                                    iconFadeAnimator.setDuration(200);
                                    iconFadeAnimator.start();
                                }
                            }
                        }
                    }));
                }

                @Override 
                public void onFail(String url) {
                    mainHandler.post(new SafeRunnable(new Runnable(){
                        @Override 
                        public void run() {
                            // Marking the icon as not loaded makes a later setDarkMode draw the
                            // placeholder again.
                            iconLoaded = false;
                            if (iconView != null) {
                                // Builds the same rounded placeholder as setDarkMode, with a 16 dp
                                // radius and a 1 dp stroke, in the colors of the current theme.
                                GradientDrawable gradientDrawable = new GradientDrawable();
                                gradientDrawable.setCornerRadius(DensityUtils.dp2px(getContext(), 16.0f));
                                if (darkMode) {
                                    gradientDrawable.setColor(Color.parseColor("#333333"));
                                    gradientDrawable.setStroke(DensityUtils.dp2px(getContext(), 1.0f), Color.parseColor("#26FFFFFF"));
                                    iconView.setBorderColor(Color.parseColor("#26FFFFFF"));
                                } else {
                                    gradientDrawable.setColor(Color.parseColor("#E5E5E5"));
                                    gradientDrawable.setStroke(DensityUtils.dp2px(getContext(), 1.0f), Color.parseColor("#1A000000"));
                                    iconView.setBorderColor(Color.parseColor("#1A000000"));
                                }
                                iconView.setBackground(gradientDrawable);
                            }
                        }
                    }));
                }
            };
            // The URL is passed unchecked; it may be empty or null when no source matched.
            ThreadUtils.submitOnExecutor(new LoadBitmapCallable(iconUrl, this.loadBitmapCallback));
        }
    }

    /**
     * Fills the title and description, attaches the ad click handler unless disableClick is set,
     * and always attaches the close animation. A null model binds nothing.
     */
    public void bindTexts(final ADModel adModel, final boolean disableClick) {
        String title;
        if (adModel != null) {
            String defaultTitle = ImmersiveDrawableUtils.getString(getContext(), R.string.small_immersive_ads_reset);
            // In custom mode an empty custom title falls back to the default string, while the
            // description below uses the custom value as it is, even if empty.
            if (this.useCustomContent) {
                if (TextUtils.isEmpty(this.customTitle)) {
                    this.titleView.setContentText(defaultTitle);
                } else {
                    this.titleView.setContentText(this.customTitle);
                }
            } else {
                // The title order is source, app info name, rpk app name, ad text, then the
                // default string; each step is taken only when its value is non-empty.
                if (!TextUtils.isEmpty(adModel.getSource())) {
                    title = adModel.getSource();
                } else if (adModel.getAppInfo() != null && !TextUtils.isEmpty(adModel.getAppInfo().getName())) {
                    title = adModel.getAppInfo().getName();
                } else if (adModel.getRpkApp() == null || TextUtils.isEmpty(adModel.getRpkApp().getName())) {
                    title = !TextUtils.isEmpty(adModel.getAdText()) ? adModel.getAdText() : defaultTitle;
                } else {
                    title = adModel.getRpkApp().getName();
                }
                this.titleView.setContentText(title);
            }
            // With disableClick the existing listeners are left as they are and not cleared.
            if (!disableClick) {
                View.OnClickListener clickListener = new View.OnClickListener(){

                    public void onClick(View view) {
                        if (immersiveListener != null) {
                            immersiveListener.onClickAd(false, System.currentTimeMillis());
                        }
                        handleAdClick(adModel);
                    }
                };
                // One shared listener covers the card and three of its texts; it reports the click
                // to the immersive listener first, then runs handleAdClick.
                setOnClickListener(clickListener);
                this.titleView.setOnClickListener(clickListener);
                this.descView.setOnClickListener(clickListener);
                this.jumpDescView.setOnClickListener(clickListener);
            }
            if (this.useCustomContent) {
                this.descView.setContentText(this.customDesc);
            } else {
                // Outside custom mode the model must have at least one material, because the first
                // one is read without a check.
                this.descView.setContentText(adModel.getMaterials().get(0).getMaterialTitle());
            }
            this.closeLayout.setOnClickListener(new View.OnClickListener(){
                @Override 
                public void onClick(View view) {
                    // Cancelling first means a repeated tap does not run two close sequences at
                    // once before the set is reloaded.
                    if (closeAnimatorSet.isRunning()) {
                        closeAnimatorSet.cancel();
                    }
                    if (adsCloseClickListener != null) {
                        adsCloseClickListener.onClosing();
                    }
                    // Lift the card slightly, then slide it out below its own height.
                    ObjectAnimator ofFloat = ObjectAnimator.ofFloat(DefaultAdCard20000.this, "translationY", new float[]{0.0f, -36.0f});
                    // The -36 offset is in raw pixels, unlike the 66 dp offset of the fall.
                    ofFloat.setInterpolator(closeRaiseInterpolator);
                    ofFloat.setDuration(180);
                    DefaultAdCard20000 defaultAdCard20000 = DefaultAdCard20000.this;
                    // The fall ends at the measured height plus 66 dp, e.g. 492 px + 198 px = 690
                    // px at density 3.0, so the card moves past its own bottom edge.
                    ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(defaultAdCard20000, "translationY", new float[]{-36.0f, (float) ((defaultAdCard20000.getMeasuredHeight() + DensityUtils.dp2px(getContext(), 66.0f)))});
                    ofFloat2.setInterpolator(closeDropInterpolator);
                    ofFloat2.setDuration(180);
                    AnimatorListenerAdapter endListener = new AnimatorListenerAdapter(){
                        @Override 
                        public void onAnimationEnd(Animator animator) {
                            super.onAnimationEnd(animator);
                            // Hiding the card before onClosed lets the host see it already GONE
                            // when the callback runs.
                            setVisibility(View.GONE);
                            if (adsCloseClickListener != null) {
                                adsCloseClickListener.onClosed();
                            }
                        }
                    };
                    ofFloat2.addListener(endListener);
                    // The lift and the fall each last 180 ms and run one after the other, 360 ms
                    // in total.
                    closeAnimatorSet.playSequentially(ofFloat, ofFloat2);
                    closeAnimatorSet.start();
                }
            });
        }
    }

    /**
     * Returns the picture URL of the first material with the preview flag, or an empty string when
     * the model or its materials are null or none is flagged.
     */
    private String getPreviewImageUrl(ADModel adModel) {
        if (adModel != null && adModel.getMaterials() != null) {
            for (ADMaterial next : adModel.getMaterials()) {
                if (next.getPreviewImageFlag()) {
                    return next.getPicUrl();
                }
            }
        }
        return "";
    }

    /**
     * Handles the click itself, passing the dismiss and switch actions from immersiveParams or
     * null when no params are set, and reports the click. With a non-null model it then marks the
     * model as clicked and sends its URL-type reporters.
     */
    private void handleAdClick(ADModel adModel) {
        Context context = getContext();
        FeedAdParams feedAdParams = new FeedAdParams("");
        ImmersiveParams immersiveParams = this.immersiveParams;
        IActionDismiss actionDismiss = immersiveParams != null ? immersiveParams.getActionDismiss() : null;
        ImmersiveParams immersiveParams2 = this.immersiveParams;
        DeepLinkUtil.dealFeedAdClick(context, 1, adModel, null, feedAdParams, true, "", actionDismiss,
                immersiveParams2 != null ? immersiveParams2.getActionSwitch() : null);
        // The click report is sent even when the model is null.
        DataReportUtil.clickAd(getContext(), "", adModel, "1", "", System.currentTimeMillis());
        if (adModel != null) {
            ADModelUtil.setClicked(adModel);
            long currentTimeMillis = System.currentTimeMillis();
            // The reporters are built with the same time as the clicked flag, taken just before
            // this call.
            ArrayList<ReporterInfo> reporterRequestFromUrlType = adModel.getReporterRequestFromUrlType(3, 0, currentTimeMillis);
            if (reporterRequestFromUrlType != null) {
                for (int index = 0; index < reporterRequestFromUrlType.size(); index++) {
                    ReporterInfo reporterInfo = reporterRequestFromUrlType.get(index);
                    // Each reporter is stamped with the model's position ID and material UUID
                    // before it is queued.
                    reporterInfo.setSubPuuid(adModel.getPositionID());
                    reporterInfo.setMaterialId(adModel.getMaterialUUID());
                }
            }
            // The list is passed on even when it is null.
            ReportUtils.sendReporterInQueue(reporterRequestFromUrlType);
        }
    }

    /**
     * Stops the close and fade animations. The close set is kept for reuse, while the fade
     * animator is dropped so that the next successful icon load builds and plays a new fade.
     */
    public void cancelAnimations() {
        if (this.closeAnimatorSet.isRunning()) {
            this.closeAnimatorSet.cancel();
        }
        if (this.iconFadeAnimator != null) {
            this.iconFadeAnimator.cancel();
            this.iconFadeAnimator = null;
        }
    }

    public AdDownLoadButton getAdDownLoadButton() {
        return this.downloadButton;
    }

    /**
     * Replaces the previous listener; null stops the close callbacks while the animation itself
     * still runs.
     */
    public void setOnAdsCloseClickListener(AdsCloseClickListener adsCloseClickListener) {
        this.adsCloseClickListener = adsCloseClickListener;
    }
}
