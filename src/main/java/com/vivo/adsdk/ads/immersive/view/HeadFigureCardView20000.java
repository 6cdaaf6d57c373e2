/*
 * Shows a cover-style immersive ad card: a header image cut from the ad's app picture, with the
 * promotion slogan as its description. loadIcon picks a picture URL and loads it on an executor,
 * then posts the crop, display and fade-in to the main handler. bindContent makes the whole card
 * clickable in light mode only, routing clicks to the immersive listener and to reportClick, which
 * handles the deep link and sends click reports. setDarkMode recolors the views that initViews
 * looks up, so initViews has to run before either of those methods. The fade animator is shared by
 * the load callback and cancelAnimations.
 */
package com.vivo.adsdk.ads.immersive.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vivo.adsdk.R;
import com.vivo.adsdk.ads.group.base.FeedAdParams;
import com.vivo.adsdk.ads.immersive.utlis.ImmersiveDrawableUtils;
import com.vivo.adsdk.ads.immersive.utlis.ImmersiveViewUtils;
import com.vivo.adsdk.ads.view.interpolator.BezierInterpolators;
import com.vivo.adsdk.common.model.ADAppInfo;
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

/**
 * Description: 20000样式大卡之封面卡，格式为 头图区+描述语
 */

public class HeadFigureCardView20000 extends DefaultAdCard20000 {
    private ImageView headFigureImage;
    private RelativeLayout parentLayout;
    /**
     * Holds the callback for the latest image load, and each loadIcon call replaces it.
     */
    private LoadBitmapCallable.LoadBitmapCallback bitmapCallback2;
    /**
     * A non-null value means a fade was already created, and the load callback then skips starting
     * a new one.
     */
    private ObjectAnimator alphaAnimator;
    private ImageView bottomIcon;
    /**
     * Cubic Bézier timing curve used by the header image's fade-in.
     */
    private final Interpolator interpolator = BezierInterpolators.create(0.33f, 0f, 0.67f, 1f);

    public HeadFigureCardView20000(Context context) {
        this(context, null);
    }

    public HeadFigureCardView20000(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeadFigureCardView20000(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_ads_head_figure_card_view20000;
    }

    @Override
    public void resetFontSizes() {
        FontSizeLimitUtils.resetFontsizeIfneeded(this.getContext(), jumpDescView, 5);
    }

    @Override
    public int getCardHeight() {
        // The card's height is a fixed 275 dp, converted to pixels for the current screen density.
        return DensityUtils.dp2px(getContext(), 275f);
    }

    @Override
    public void initViews() {
        super.initViews();
        parentLayout = (RelativeLayout) findViewById(R.id.rl_head_figure_parent);
        headFigureImage = (ImageView) findViewById(R.id.iv_head_figure_area);
        bottomIcon = (ImageView) findViewById(R.id.iv_default_card_icon_bottom);

        // Applies the shared immersive styling to the three views this subclass adds on top of the
        // inherited ones.
        ImmersiveViewUtils.applyViewStyle(bottomIcon);
        ImmersiveViewUtils.applyViewStyle(parentLayout);
        ImmersiveViewUtils.applyViewStyle(headFigureImage);
    }

    @Override
    public void loadIcon(ADModel adModel) {
        // The parent loads its own icons first, and the header image loads after that.
        super.loadIcon(adModel);
        if (adModel == null || adModel.getAppInfo() == null) {
            return;
        }
        ADAppInfo adAppInfo = adModel.getAppInfo();
        // Prefers the original ground picture and falls back to the video ground picture. When
        // both are empty, nothing is loaded and the header keeps the background color set by
        // setDarkMode.
        String groundUrl = "";
        if (!TextUtils.isEmpty(adAppInfo.getOriginGroundPic())) {
            groundUrl = adAppInfo.getOriginGroundPic();
        } else if (!TextUtils.isEmpty(adAppInfo.getVideoGroundPic())) {
            groundUrl = adAppInfo.getVideoGroundPic();
        }
        if (!TextUtils.isEmpty(groundUrl)) {
            bitmapCallback2 = new LoadBitmapCallable.LoadBitmapCallback() {
                @Override
                public void onSuccess(final Bitmap sourceBitmap, String path) {
                    // The result is posted to the main handler because the ImageView and the
                    // animator must be touched on the UI thread, and SafeRunnable wraps the work
                    // run there.
                    mainHandler.post(new SafeRunnable(new Runnable() {
                        @Override
                        public void run() {
                            if (headFigureImage != null) {
                                // 截取图片顶部 16:9 区域作为头图
                                int width = sourceBitmap.getWidth();
                                // Keeps the full width and the top 16:9 band, using integer
                                // division: a 1080-pixel-wide source gives 1080 * 9 / 16 = 607
                                // rows, starting at y = 0.
                                int height = width * 9 / 16;
                                Bitmap bitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, width,
                                        height);
                                headFigureImage.setImageBitmap(bitmap);
                                // Stops a fade that is still running before the new bitmap's fade
                                // is considered.
                                if (alphaAnimator != null) {
                                    if (alphaAnimator.isRunning()) {
                                        alphaAnimator.cancel();
                                    }
                                }
                                // A fade is created and started only when no animator exists,
                                // meaning on the first successful load or after cancelAnimations
                                // has cleared it. It runs alpha from 0 to 1 over 200 ms.
                                if (alphaAnimator == null) {
                                    alphaAnimator = ObjectAnimator.ofFloat(headFigureImage,
                                            "alpha", new float[]{0f, 1f});
                                    alphaAnimator.setInterpolator(interpolator);
                                    alphaAnimator.setDuration(200);
                                    alphaAnimator.start();
                                }
                            }
                        }
                    }));
                }

                // A failed load is ignored, and the header keeps its background color.
                @Override
                public void onFail(String error) {

                }
            };
            // Runs the download off the calling thread, and the callback above delivers the
            // bitmap.
            ThreadUtils.submitOnExecutor(new LoadBitmapCallable(groundUrl, bitmapCallback2));
        }
    }

    @Override
    public void bindContent(final ADModel adModel, boolean isDarkMode) {
        super.bindContent(adModel, isDarkMode);
        if (adModel == null || adModel.getAppInfo() == null) {
            return;
        }

        // In dark mode no click listener is set on the parent layout here, so the card body gets
        // no click handling from this method.
        if (!isDarkMode) {
            parentLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (immersiveListener != null) {
                        // Passes false and the click time to the listener before the click is
                        // reported and handled.
                        immersiveListener.onClickAd(false, System.currentTimeMillis());
                    }
                    reportClick(adModel);
                }
            });
        }
        ADAppInfo adAppInfo = adModel.getAppInfo();
        // The description is overwritten only by a non-empty slogan; otherwise whatever the parent
        // bound stays.
        if (!TextUtils.isEmpty(adAppInfo.getPromoteSlogan())) {
            descView.setText(adAppInfo.getPromoteSlogan());
        }
    }

    /**
     * Handles a card-body click in four steps: deep-link or jump handling, a click data report,
     * marking the model as clicked, and sending the tracking reporters.
     */
    private void reportClick(ADModel adModel) {
        // The dismiss and switch actions come from immersiveParams and are passed as null when
        // there are no params.
        DeepLinkUtil.dealFeedAdClick(getContext(), 1, adModel, null,
                new FeedAdParams(""), true, "",
                immersiveParams != null ? immersiveParams.getActionDismiss() : null,
                immersiveParams != null ? immersiveParams.getActionSwitch() : null);
        DataReportUtil.clickAd(getContext(), "", adModel, "1", "",
                System.currentTimeMillis());
        if (adModel != null) {
            ADModelUtil.setClicked(adModel);
            long timeStamp = System.currentTimeMillis();
            // Builds the reporters for URL type 3, stamped with the click time, and tags each one
            // with the ad's position ID and material UUID before it is queued.
            ArrayList<ReporterInfo> reportInfo = adModel.getReporterRequestFromUrlType(3, 0,
                    timeStamp);
            if (reportInfo != null) {
                for (int i = 0; i < reportInfo.size(); i++) {
                    ReporterInfo reporterInfo = reportInfo.get(i);
                    reporterInfo.setSubPuuid(adModel.getPositionID());
                    reporterInfo.setMaterialId(adModel.getMaterialUUID());
                }
            }
            ReportUtils.sendReporterInQueue(reportInfo);
        }
    }

    @Override
    public void setDarkMode(boolean isDarkMode) {
        super.setDarkMode(isDarkMode);
        // Dark palette: light text, dark header and body backgrounds, and a dark rounded tile
        // behind the bottom icon.
        if (isDarkMode) {
            titleView.setTextColor(Color.parseColor("#FFFFFF"));
            descView.setTextColor(Color.parseColor("#80FFFFFF"));
            closeIcon.setImageDrawable(ImmersiveDrawableUtils.getDrawable(getContext(),
                    R.drawable.ad_big_card_close_white20000));

            headFigureImage.setBackgroundColor(Color.parseColor("#424242"));
            parentLayout.setBackgroundColor(Color.parseColor("#FF282828"));
            // The bottom icon's tile is a rounded rectangle with a 16 dp corner radius and a 1 dp
            // stroke, built fresh on each call.
            GradientDrawable backgroundDrawable = new GradientDrawable();
            backgroundDrawable.setColor(Color.parseColor("#333333"));
            backgroundDrawable.setCornerRadius(DensityUtils.dp2px
                    (getContext(), 16f));
            backgroundDrawable.setStroke(DensityUtils.dp2px(getContext(),
                            1f), Color.parseColor("#26FFFFFF"));
            bottomIcon.setBackground(backgroundDrawable);

        } else {
            // Light palette, using the same shapes as the dark branch but light fills and a faint
            // dark stroke. The close icon uses the same drawable in both modes.
            titleView.setTextColor(Color.parseColor("#FFFFFFFF"));
            descView.setTextColor(Color.parseColor("#FF888888"));
            closeIcon.setImageDrawable(ImmersiveDrawableUtils.getDrawable(getContext(),
                    R.drawable.ad_big_card_close_white20000));
            headFigureImage.setBackgroundColor(Color.parseColor("#F2F2F2"));
            parentLayout.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
            GradientDrawable backgroundDrawable = new GradientDrawable();
            backgroundDrawable.setColor(Color.parseColor("#E5E5E5"));
            backgroundDrawable.setCornerRadius(DensityUtils.dp2px
                    (getContext(), 16f));
            backgroundDrawable.setStroke(DensityUtils.dp2px(getContext(),
                    1f), Color.parseColor("#0D000000"));
            bottomIcon.setBackground(backgroundDrawable);
        }
    }

    @Override
    public void cancelAnimations() {
        super.cancelAnimations();
        // Clearing the field as well as cancelling it lets the next successful image load create
        // and run a fresh fade.
        if (alphaAnimator != null) {
            alphaAnimator.cancel();
            alphaAnimator = null;
        }
    }
}
