/*
 * An ad card that inflates its own layout and shows an icon, a title, a description and a download
 * button for an ADModel, then animates itself off screen when the close area is tapped. Callers
 * set the params and listener first, then call bindAdData, which stores the custom strings and the
 * model and configures the button. After that they call bind or bindContent to fill the texts and
 * wire the clicks, and loadIcon to fetch the icon on an executor and apply it on the main thread.
 * The darkMode and iconLoaded flags are shared by setDarkMode, the visibility callback and the
 * icon callbacks, so restyling keeps the icon background in step with whether a bitmap has
 * arrived.
 */
package com.vivo.adsdk.ads.immersive.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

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
import com.vivo.adsdk.ads.view.interpolator.BezierInterpolators;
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
import com.vivo.adsdk.common.util.theme.ThemeStyleHelper;
import com.vivo.adsdk.common.util.thread.SafeRunnable;
import com.vivo.adsdk.common.util.thread.ThreadUtils;

import java.util.ArrayList;

public class DefaultAdCard10000 extends FrameLayout implements IImmersiveAdCard {

    /**
     * Read by bindAdData, which hands it to the button, and by reportAdClick for the dismiss and
     * switch actions; reportAdClick tolerates null.
     */
    protected ImmersiveParams immersiveParams;
    private RoundCornerImageView iconView;
    protected ADTextView titleView;
    protected ADTextView descView;
    protected AdDownLoadButton downloadButton;
    protected ImmersiveListener immersiveListener;
    private View closeLayout;
    protected ImageView closeIcon;
    /**
     * The close animation uses this curve for its short upward step, fadeInInterpolator for the
     * icon alpha and slideOutInterpolator for the exit downward.
     */
    private final Interpolator slideInInterpolator = BezierInterpolators.create(0.54f, 0.18f, 0.7f, 1.0f);
    private final Interpolator fadeInInterpolator = BezierInterpolators.create(0.33f, 0.0f, 0.67f, 1.0f);
    private final Interpolator slideOutInterpolator = BezierInterpolators.create(0.4f, 0.0f, 0.88f, 0.41f);
    /**
     * One set is reused for every close tap, and a running set is cancelled before it is replayed.
     */
    private AnimatorSet dismissAnimatorSet = new AnimatorSet();
    /**
     * Stays null until the first icon success and is only rebuilt after cancelAnimations clears
     * it.
     */
    private ObjectAnimator fadeAnimator;
    private AdCloseListener adCloseListener;
    private ADModel adModel;
    /**
     * Replaced on each loadIcon call, so only the latest request's callback is kept by this card.
     */
    private LoadBitmapCallable.LoadBitmapCallback loadBitmapCallback;
    private String adTitle;
    private String adDesc;
    private String customIconUrl;
    /**
     * Stored by bindAdData; when true, bindContent and loadIcon take the caller's title,
     * description and icon URL instead of fields of the model.
     */
    private boolean useCustomText;
    /**
     * Written only inside runnables posted to the main looper, and read by setDarkMode to pick
     * between the grey placeholder and a transparent background.
     */
    private volatile boolean iconLoaded = false; // 标记图标是否已加载成功
    private boolean darkMode = false; // 标记是否为暗黑模式
    protected Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Called once the exit animation has finished and the card has been set to GONE.
     */
    public interface AdCloseListener {
        public void onClose();
    }

    public DefaultAdCard10000(Context context) {
        this(context, null);
    }

    /**
     * Maps the theme corner level from ThemeStyleHelper to a radius in dp: 0 gives 10, 1 gives 30,
     * 2 gives 42, 3 gives 59, and any other level falls back to 30. applyCardBackground converts
     * the result to pixels, so level 2 becomes dp2px(42).
     */
    public int getCornerRadiusDp(int i) {
        if (i == 0) {
            return 10;
        } else if (i == 1) {
            return 30;
        } else if (i == 2) {
            return 42;
        } else if (i == 3) {
            return 59;
        } else {
            return 30;
        }
    }

    /**
     * A fixed 164 dp, converted to pixels for this view's context.
     */
    public int getCardHeight() {
        return DensityUtils.dp2px(getContext(), 164F);
    }

    /**
     * Android also calls this when an ancestor's visibility changes. Each time the card becomes
     * visible, the button colors, button radius and card background are rebuilt from the stored
     * darkMode so they match the current ThemeStyleHelper values.
     */
    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            applyDownloadButtonColors(darkMode, adModel);
            updateDownloadButtonRadius();
            applyCardBackground(darkMode);
        }
    }

    /**
     * 设置暗黑/明亮模式切换
     *
     * @param isDarkMode true=暗黑模式/夜间模式，false=明亮模式
     */
    public void setDarkMode(boolean isDarkMode) {
        // 保存暗黑模式标志
        this.darkMode = isDarkMode;
        // The model saved by bindAdData is used here; before binding it is null, which on non-OS4
        // devices leaves the button colors unchanged.
        applyDownloadButtonColors(isDarkMode, adModel);
        updateDownloadButtonRadius();
        // Only the light-mode close icon depends on this flag.
        boolean isOS4 = ThemeStyleHelper.getInstance().isOs4();
        // 应用卡片圆角背景色
        applyCardBackground(isDarkMode);
        if (isDarkMode) {
            // 暗黑模式样式
            closeIcon.setImageDrawable(ImmersiveDrawableUtils.getDrawable(getContext(), R.drawable.ad_card_close_white10000));
            titleView.setTextColor(Color.parseColor("#E5FFFFFF"));
            descView.setTextColor(Color.parseColor("#80FFFFFF"));
            // The filled, stroked placeholder is drawn only while no bitmap has loaded; once one
            // has, the background goes transparent so the picture is not framed by the grey fill.
            // The border color is set in both cases.
            if (!iconLoaded) {
                GradientDrawable iconDrawabale = new GradientDrawable();
                iconDrawabale.setColor(Color.parseColor("#333333"));
                iconDrawabale.setCornerRadius(DensityUtils.dp2px(getContext(), 16F));
                iconDrawabale.setStroke(DensityUtils.dp2px(getContext(), 1F), Color.parseColor("#26FFFFFF"));
                iconView.setBackground(iconDrawabale);
            } else {
                // 图标已加载成功，设置透明背景
                iconView.setBackgroundColor(Color.TRANSPARENT);
            }
            iconView.setBorderColor(Color.parseColor("#26FFFFFF"));
        } else {
            // 明亮模式样式
            if (isOS4) {
                closeIcon.setImageDrawable(ImmersiveDrawableUtils.getDrawable(getContext(), R.drawable.ad_card_close10000_os4_0));
            } else {
                closeIcon.setImageDrawable(ImmersiveDrawableUtils.getDrawable(getContext(), R.drawable.ad_card_close10000));
            }
            titleView.setTextColor(Color.parseColor("#E5000000"));
            descView.setTextColor(Color.parseColor("#5C000000"));
            if (!iconLoaded) {
                GradientDrawable iconDrawable = new GradientDrawable();
                iconDrawable.setColor(Color.parseColor("#E5E5E5"));
                iconDrawable.setCornerRadius(DensityUtils.dp2px(getContext(), 16F));
                iconDrawable.setStroke(DensityUtils.dp2px(getContext(), 1F), Color.parseColor("#1A000000"));
                iconView.setBackground(iconDrawable);
            } else {
                // 图标已加载成功，设置透明背景
                iconView.setBackgroundColor(Color.TRANSPARENT);
            }
            iconView.setBorderColor(Color.parseColor("#1A000000"));
        }
    }

    public DefaultAdCard10000(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout from getLayoutResId is inflated into this view before initViews looks up children
     * by id. A subclass that overrides either method runs during this constructor, before its own
     * fields are initialised.
     */
    public DefaultAdCard10000(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), getLayoutResId(), this);
        initViews();
    }

    /**
     * The radius comes from ThemeStyleHelper.scaleRadius(23) in dp and is then converted to
     * pixels; nothing happens if the layout has no button.
     */
    private void updateDownloadButtonRadius() {
        ThemeStyleHelper util = ThemeStyleHelper.getInstance();
        if (downloadButton != null) {
            downloadButton.setButtonRadius(DensityUtils.dp2px(getContext(), util.scaleRadius(23)));
        }
    }

    /**
     * The layout must contain each of these ids, because titleView, descView and downloadButton
     * are used right after lookup without a null check.
     */
    public void initViews() {
        iconView = findViewById(R.id.iv_default_card_icon);

        titleView = findViewById(R.id.tv_default_card_title);
        titleView.setTypeface(AdTypefaces.titleTypeface);
        closeLayout = findViewById(R.id.default_card_close_lay);
        closeIcon = findViewById(R.id.iv_default_card_close);

        descView = findViewById(R.id.tv_default_card_desc);
        descView.setTypeface(AdTypefaces.descTypeface);

        downloadButton = findViewById(R.id.common_downloader_apk_view);
        downloadButton.setTextSize(16);
        downloadButton.setTypeface(AdTypefaces.buttonTypeface);

        // 设置卡片背景
        setBackground(ImmersiveDrawableUtils.getDrawable(getContext(), R.drawable.vivo_immersive_ads_flow_bg10000));

        ImmersiveViewUtils.adaptView(iconView);
        ImmersiveViewUtils.adaptView(titleView);
        ImmersiveViewUtils.adaptView(closeLayout);
        ImmersiveViewUtils.adaptView(closeIcon);
        ImmersiveViewUtils.adaptView(descView);
        ImmersiveViewUtils.adaptView(downloadButton);
        ImmersiveViewUtils.adaptView(this);

        // 重置文字大小限制
        resetFontSizes();
    }

    /**
     * Passes each text view and the argument 6 to FontSizeLimitUtils, which decides whether the
     * size is reset.
     */
    public void resetFontSizes() {
        FontSizeLimitUtils.resetFontsizeIfneeded(getContext(), titleView, 6);
        FontSizeLimitUtils.resetFontsizeIfneeded(getContext(), descView, 6);
    }

    /**
     * Subclasses can supply another layout, but it has to keep the ids looked up in initViews.
     */
    public int getLayoutResId() {
        return R.layout.layout_default_ad_card_view10000;
    }

    /**
     * Only fills the texts and listeners through bindContent; it neither configures the button nor
     * loads the icon.
     */
    public void bind(ADModel adModel, boolean isPreview) {
        bindContent(adModel, isPreview);
    }

    /**
     * The fields set here must be in place before bindContent and loadIcon run, since both read
     * them. The params and listener are copied into the button at this moment, so setters called
     * later do not reach the button.
     */
    public void bindAdData(ADModel adModel, boolean useCustomText,
                           String adTitle, String adDesc,
                           String customIconUrl, boolean isPreview) {
        this.adModel = adModel;
        this.adTitle = adTitle;
        this.adDesc = adDesc;
        this.customIconUrl = customIconUrl;
        this.useCustomText = useCustomText;
        if (downloadButton != null) {
            downloadButton.setImmersiveParams(immersiveParams);
            downloadButton.setImmersiveListener(immersiveListener);

            // 应用按钮颜色
            applyDownloadButtonColors(darkMode, adModel);
            // 加载按钮数据
            downloadButton.setData(adModel, useCustomText, 3, isPreview);
        }
    }

    /**
     * The URL is chosen from the useCustomText field stored by bindAdData. In model mode the order
     * is: source avatar, quick-app icon, app info icon, ad logo, the first preview-flagged
     * material, then the first material's picture. For example, with no avatar but both an app
     * info icon and an ad logo, the app info icon wins. If nothing matches, the empty string is
     * still submitted.
     */
    public void loadIcon(ADModel model, boolean useCustomText) {
        if (model == null) {
            return;
        }
        // 构建图标URL
        String iconUrl = "";
        if (this.useCustomText) {
            iconUrl = customIconUrl;
        } else {
            if (!TextUtils.isEmpty(model.getSourceAvatar())) {
                iconUrl = model.getSourceAvatar();
            } else if (model.getRpkApp() != null && !TextUtils.isEmpty(model.getRpkApp().getIconUrl())) {
                iconUrl = model.getRpkApp().getIconUrl();
            } else if (model.getAppInfo() != null && !TextUtils.isEmpty(model.getAppInfo().getIconUrl())) {
                iconUrl = model.getAppInfo().getIconUrl();
            } else if (!TextUtils.isEmpty(model.getAdLogo())) {
                iconUrl = model.getAdLogo();
            } else if (hasPreviewImage(model)) {
                iconUrl = getPreviewImageUrl(model);
            } else if (model.getMaterials() != null && model.getMaterials().size() > 0 && model.getMaterials().get(0) != null &&
                    !TextUtils.isEmpty(model.getMaterials().get(0).getPicUrl())) {
                iconUrl = model.getMaterials().get(0).getPicUrl();
            }
        }
        // 图标加载回调
        loadBitmapCallback = new LoadBitmapCallable.LoadBitmapCallback() {
            @Override
            public void onSuccess(Bitmap bitmap, String url) {
                mainHandler.post(new SafeRunnable(new Runnable() {
                    @Override
                    public void run() {
                        // 标记图标已加载成功
                        iconLoaded = true;
                        // 图标加载成功，设置图标
                        if (iconView != null) {
                            iconView.setImageBitmap(bitmap);
                            // 设置图标 View 背景为透明
                            iconView.setBackgroundColor(Color.TRANSPARENT);
                            if (!darkMode) {
                                iconView.setBorderColor(Color.parseColor("#1A000000"));
                            } else {
                                iconView.setBorderColor(Color.parseColor("#26FFFFFF"));
                            }
                            // A running fade is cancelled, but a new one is built only when
                            // fadeAnimator is null. After the first success, later bitmaps appear
                            // without a fade unless cancelAnimations has cleared the field.
                            if (fadeAnimator != null && fadeAnimator.isRunning()) {
                                fadeAnimator.cancel();
                            }
                            // 创建动画
                            if (fadeAnimator == null) {
                                // Animates the icon's alpha from 0 to 1 over 200 ms.
                                fadeAnimator = ObjectAnimator.ofFloat(iconView, "alpha", 0f, 1f);
                                // 设置贝塞尔曲线插值器 0.33 0 0.67 1
                                fadeAnimator.setInterpolator(fadeInInterpolator);
                                fadeAnimator.setDuration(200);
                                // 开始动画
                                fadeAnimator.start();
                            }
                        }
                    }
                }));
            }

            @Override
            public void onFail(String errorMsg) {
                mainHandler.post(new SafeRunnable(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing the flag and rebuilding the placeholder in the current mode
                        // gives the same look as setDarkMode's not-loaded branch.
                        iconLoaded = false;
                        if (iconView != null) {
                            GradientDrawable bgDrawable = new GradientDrawable();
                            bgDrawable.setCornerRadius(DensityUtils.dp2px(getContext(), 16F));
                            if (!darkMode) {
                                bgDrawable.setColor(Color.parseColor("#E5E5E5"));
                                bgDrawable.setStroke(DensityUtils.dp2px(getContext(), 1F), Color.parseColor("#1A000000"));
                                iconView.setBorderColor(Color.parseColor("#1A000000"));
                            } else {
                                bgDrawable.setColor(Color.parseColor("#333333"));
                                bgDrawable.setStroke(DensityUtils.dp2px(getContext(), 1F), Color.parseColor("#26FFFFFF"));
                                iconView.setBorderColor(Color.parseColor("#26FFFFFF"));
                            }
                            iconView.setBackground(bgDrawable);
                        }
                    }
                }));
            }
        };
        // 加载图标，结果交给 LoadBitmapCallback 回调处理
        ThreadUtils.submitOnExecutor(new LoadBitmapCallable(iconUrl, loadBitmapCallback));
    }

    /**
     * A null model returns early and leaves earlier texts and listeners as they were. In custom
     * mode the title is adTitle, falling back to the default string resource when it is empty.
     * Otherwise the order is source, app name, quick-app name, ad text, then the default string.
     */
    public void bindContent(ADModel adModel, boolean isPreview) {
        if (adModel == null) {
            return;
        }
        final ADModel model = adModel;
        // 绑定标题
        String titleStr = ImmersiveDrawableUtils.getString(getContext(), R.string.small_immersive_ads_reset);
        boolean customT = useCustomText;
        if (customT) {
            if (TextUtils.isEmpty(adTitle)) {
                titleView.setContentText(titleStr);
            } else {
                titleView.setContentText(adTitle);
            }
        } else {
            if (!TextUtils.isEmpty(model.getSource())) {
                titleStr = model.getSource();
            } else if (model.getAppInfo() != null && !TextUtils.isEmpty(model.getAppInfo().getName())) {
                titleStr = model.getAppInfo().getName();
            } else if (model.getRpkApp() != null && !TextUtils.isEmpty(model.getRpkApp().getName())) {
                titleStr = model.getRpkApp().getName();
            } else if (!TextUtils.isEmpty(model.getAdText())) {
                titleStr = model.getAdText();
            }
            titleView.setContentText(titleStr);
        }
        // Preview cards get no card click listener, so taps neither notify nor report; a listener
        // set by an earlier non-preview bind is not removed.
        if (!isPreview) {
            // 设置卡片点击事件
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener hears about the click before reportAdClick runs the jump and
                    // the reporting.
                    if (immersiveListener != null) {
                        immersiveListener.onClickAd(false, System.currentTimeMillis());
                    }
                    // 处理卡片点击跳转
                    reportAdClick(model);
                }
            });
        }
        // 绑定描述
        if (customT) {
            // The custom description is shown as given, even when it is empty or null.
            descView.setContentText(adDesc);
        } else {
            // Model mode needs the model to hold at least one material; only the first material's
            // title is shown.
            final ADMaterial material = model.getMaterials().get(0);
            descView.setContentText(material.getMaterialTitle());
        }
        // The close listener is set in preview mode too, so preview cards can still be dismissed.
        closeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 先取消正在执行的动画
                if (dismissAnimatorSet.isRunning()) {
                    dismissAnimatorSet.cancel();
                }
                // 先上移，再下滑移出
                ObjectAnimator upAnim = ObjectAnimator.ofFloat(DefaultAdCard10000.this,
                        "translationY", // 变换的属性
                        0f, -36f); // 起始值到终点值
                upAnim.setInterpolator(slideInInterpolator);
                upAnim.setDuration(180);

                // The height is read when the tap happens. The exit ends at that height plus 66 dp
                // below the start, so the card clears its own bounds. With a 492 px card at
                // density 3, it travels from -36 to 492 + 198 = 690.
                final float finalCardHeight = getMeasuredHeight();
                ObjectAnimator downAnim = ObjectAnimator.ofFloat(DefaultAdCard10000.this,
                        "translationY",
                        -36f, finalCardHeight + DensityUtils.dp2px(getContext(), 66));
                downAnim.setInterpolator(slideOutInterpolator);
                downAnim.setDuration(180);
                // Hiding the card before calling onClose means the listener sees it already GONE.
                downAnim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        setVisibility(GONE);
                        if (adCloseListener != null) adCloseListener.onClose();
                    }
                });
                // Plays the upward step and then the downward exit, one after the other.
                dismissAnimatorSet.playSequentially(upAnim, downAnim);
                dismissAnimatorSet.start();
            }
        });
    }

    /**
     * Click area 1 and the optional dismiss and switch actions go to DeepLinkUtil, which handles
     * the jump; then the click is sent through DataReportUtil. For a non-null model, the model is
     * marked as clicked and the reporter entries for URL type 3 at the current time are fetched.
     * Each entry is stamped with the model's position id and material UUID and then queued for
     * sending.
     */
    private void reportAdClick(ADModel adModel) {
        int clickArea = 1;
        FeedAdParams feedAdParams = new FeedAdParams("");
        IActionDismiss close = null;
        if (null != immersiveParams) close = immersiveParams.getActionDismiss();
        DeepLinkUtil.dealFeedAdClick(getContext(), clickArea, adModel, null, feedAdParams, true, "", close,
                immersiveParams != null ? immersiveParams.getActionSwitch() : null);
        DataReportUtil.clickAd(getContext(), "", adModel, "1", "", System.currentTimeMillis());
        if (adModel != null) {
            // 置位点击态
            ADModelUtil.setClicked(adModel);
            // 获取点击监测上报链接
            ArrayList<ReporterInfo> reporterInfos = adModel.getReporterRequestFromUrlType(3, 0, System.currentTimeMillis());
            if (reporterInfos != null) {
                int i = 0;
                while (i < reporterInfos.size()) {
                    ReporterInfo r = reporterInfos.get(i);
                    r.setSubPuuid(adModel.getPositionID());
                    r.setMaterialId(adModel.getMaterialUUID());
                    i++;
                }
            }
            ReportUtils.sendReporterInQueue(reporterInfos);
        }
    }

    /**
     * Only the first material with the preview flag counts: the result is whether its picture URL
     * is non-empty. If the first flagged material has an empty URL and a second flagged one has a
     * URL, this returns false. Every material in the list is dereferenced, so null entries are not
     * expected.
     */
    private boolean hasPreviewImage(ADModel model) {
        if (model != null && model.getMaterials() != null) {
            for (ADMaterial material : model.getMaterials()) {
                if (material.getPreviewImageFlag()) {
                    return !TextUtils.isEmpty(material.getPicUrl());
                }
            }
        }
        return false;
    }

    /**
     * Picks the same first flagged material as hasPreviewImage, so loadIcon only reaches this call
     * when that URL is non-empty; with no flagged material it returns an empty string.
     */
    private String getPreviewImageUrl(ADModel model) {
        if (model != null && model.getMaterials() != null) {
            for (ADMaterial material : model.getMaterials()) {
                if (material.getPreviewImageFlag()) {
                    return material.getPicUrl();
                }
            }
        }
        return "";
    }

    /**
     * Stops the close animation, and stops and drops the icon fade so the next successful load
     * builds a new fade-in.
     */
    public void cancelAnimations() {
        if (dismissAnimatorSet.isRunning()) {
            dismissAnimatorSet.cancel();
        }
        if (fadeAnimator != null) {
            fadeAnimator.cancel();
            fadeAnimator = null;
        }
    }

    /**
     * The parameters shadow the fields of the same name; callers pass the stored values. On OS4
     * the base blue is adjusted by the theme for the mode, with the third background at 20% alpha
     * of the same color. Elsewhere the colors come from the model's app info, and nothing changes
     * when the model is null.
     */
    private void applyDownloadButtonColors(boolean darkMode, ADModel adModel) {
        if (downloadButton == null) return;
        ThemeStyleHelper util = ThemeStyleHelper.getInstance();
        int buttonColor;
        if (!darkMode) {
            buttonColor = util.getLightThemeColor(Color.parseColor("#456FFF"));
        } else {
            buttonColor = util.getDarkThemeColor(Color.parseColor("#456FFF"));
        }
        if (util.isOs4()) {
            downloadButton.setBackgroundColor(buttonColor);
            downloadButton.setBackgroundSecondColor(buttonColor);
            // 蒙层颜色为本色20%
            downloadButton.setBackgroundThirdAlphaColor(ColorAlphaUtil.withAlpha(buttonColor, 0.2f));
            // This is an exact ARGB comparison: only opaque white switches to the theme's dynamic
            // black text, and any other color keeps white text with next and progress text in the
            // button color.
            if (buttonColor != Color.parseColor("#FFFFFFFF")) {
                // 按钮文本颜色为白色
                downloadButton.setTextColor(Color.parseColor("#FFFFFFFF"));
                downloadButton.setPreTextColor(Color.parseColor("#FFFFFFFF"));
                downloadButton.setNextTextColor(buttonColor);
                downloadButton.setProgressTextColor(buttonColor);
            } else {
                // 按钮色为白色时，文本使用处理后的黑色
                int textColor = util.getDynamicColor(Color.parseColor("#FF000000"));
                downloadButton.setTextCoverColor(textColor);
                downloadButton.setTextColor(textColor);
                downloadButton.setPreTextColor(textColor);
                downloadButton.setNextTextColor(textColor);
                downloadButton.setProgressTextColor(textColor);
            }
        } else if (adModel != null) {
            if (adModel.getAppInfo() != null) {
                // 如果解析到应用配置的按钮颜色，则使用该颜色
                String rgb = adModel.getAppInfo().getBottomButtonRgb();
                if (!TextUtils.isEmpty(rgb)) {
                    // The configured color string is parsed with the blue as a fallback, so a bad
                    // value still gives a usable button; the 20% overlay is derived from the
                    // parsed value.
                    int c = ColorAlphaUtil.parseColor(rgb, Color.parseColor("#456FFF"));
                    downloadButton.setBackgroundColor(ColorAlphaUtil.parseColor(rgb, Color.parseColor("#FF456FFF")));
                    downloadButton.setBackgroundSecondColor(ColorAlphaUtil.parseColor(rgb, Color.parseColor("#FF456FFF")));
                    // 蒙层颜色为本色20%
                    downloadButton.setBackgroundThirdAlphaColor(ColorAlphaUtil.withAlpha(c, 0.2f));
                    // 按钮文本颜色为白色
                    downloadButton.setTextColor(Color.parseColor("#FFFFFFFF"));
                    downloadButton.setPreTextColor(Color.parseColor("#FFFFFFFF"));
                    downloadButton.setNextTextColor(ColorAlphaUtil.parseColor(rgb, Color.parseColor("#FF456FFF")));
                    downloadButton.setProgressTextColor(ColorAlphaUtil.parseColor(rgb, Color.parseColor("#FFFFFFFF")));
                } else {
                    downloadButton.setBackgroundColor(Color.parseColor("#FF456FFF"));
                    downloadButton.setBackgroundSecondColor(Color.parseColor("#FF456FFF"));
                    // 蒙层颜色为本色20%
                    downloadButton.setBackgroundThirdColor(Color.parseColor("#33456FFF"));
                    // 按钮文本颜色为白色
                    downloadButton.setTextColor(Color.parseColor("#FFFFFFFF"));
                    downloadButton.setPreTextColor(Color.parseColor("#FFFFFFFF"));
                    downloadButton.setNextTextColor(Color.parseColor("#FF456FFF"));
                    downloadButton.setProgressTextColor(Color.parseColor("#FF456FFF"));
                }
            } else {
                // Without app info, every background and every text state uses the fixed blue and
                // white.
                downloadButton.setBackgroundColor(Color.parseColor("#FF456FFF"));
                downloadButton.setBackgroundSecondColor(Color.parseColor("#FF456FFF"));
                downloadButton.setBackgroundThirdColor(Color.parseColor("#FF456FFF"));
                downloadButton.setTextColor(Color.parseColor("#FFFFFFFF"));
                downloadButton.setPreTextColor(Color.parseColor("#FFFFFFFF"));
                downloadButton.setNextTextColor(Color.parseColor("#FFFFFFFF"));
                downloadButton.setProgressTextColor(Color.parseColor("#FFFFFFFF"));
            }
        }
    }

    /**
     * The radius comes from getCornerRadiusDp for the theme's corner level. In dark mode, only OS4
     * uses the theme's dynamic variant of the dark grey and other devices use the plain value;
     * light mode is white on every device.
     */
    private void applyCardBackground(boolean darkMode) {
        ThemeStyleHelper util = ThemeStyleHelper.getInstance();
        boolean isOs4 = util.isOs4();
        int radiusLevel = util.getCornerLevel();
        // 构建卡片圆角背景
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(DensityUtils.dp2px(getContext(), getCornerRadiusDp(radiusLevel)));
        if (darkMode) {
            int c = util.getDynamicColor(Color.parseColor("#282828"));
            // 只有OS4 设备下才使用处理后的背景色
            if (isOs4) {
                drawable.setColor(c);
                setBackground(drawable);
            } else {
                drawable.setColor(Color.parseColor("#282828"));
            }
        } else {
            drawable.setColor(Color.parseColor("#FFFFFF"));
        }
        setBackground(drawable);
        // 同时设置 RoundRectLayout 的圆角
        View cardRoot = findViewById(R.id.card_root);
        if (cardRoot instanceof RoundRectLayout) {
            ((RoundRectLayout) cardRoot).setCornerRadius(DensityUtils.dp2px(getContext(), getCornerRadiusDp(radiusLevel)));
        }
    }

    /**
     * Returns the same view as getDownloadView, or null if the layout had no button.
     */
    public AdDownLoadButton getAdDownLoadButton() {
        return downloadButton;
    }

    public void setImmersiveListener(ImmersiveListener immersiveListener) {
        this.immersiveListener = immersiveListener;
    }

    public void setImmersiveParams(ImmersiveParams immersiveParams) {
        this.immersiveParams = immersiveParams;
    }

    /**
     * Read only when the exit animation ends, so it can be set at any time before the close tap.
     */
    public void setOnAdsCloseClickListener(AdCloseListener listener) {
        this.adCloseListener = listener;
    }

    @Override
    public View getDownloadView() {
        return downloadButton;
    }

    @Override
    public View getImmersiveAdCard() {
        return this;
    }
}
