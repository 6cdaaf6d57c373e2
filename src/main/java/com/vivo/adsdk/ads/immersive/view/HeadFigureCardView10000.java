/*
 * A headline-image ad card built on DefaultAdCard10000. initViews finds the image, its container,
 * the lower layout and the bottom icon. bindContent wires the click and the slogan. loadIcon loads
 * a ground picture through LoadBitmapCallable, whose callback posts a 16:9 top crop to the main
 * handler and fades it in. A click runs handleCardClick, which opens the ad with the immersive
 * dismiss and switch actions, reports it and queues click reporters. setDarkMode recolours the
 * card, cancelAnimations stops the fade, and getCardHeight fixes the height at 275dp. initViews
 * has to run first, because the other methods use its fields.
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
import com.vivo.adsdk.ads.view.anim.BezierInterpolators;
import com.vivo.adsdk.common.model.ADAppInfo;
import com.vivo.adsdk.common.model.ADModel;
import com.vivo.adsdk.common.model.ReporterInfo;
import com.vivo.adsdk.common.util.ADModelUtil;
import com.vivo.adsdk.common.util.DataReportUtil;
import com.vivo.adsdk.common.util.DeepLinkUtil;
import com.vivo.adsdk.common.util.DensityUtils;
import com.vivo.adsdk.common.util.LoadBitmapCallable;
import com.vivo.adsdk.common.util.ReportUtils;
import com.vivo.adsdk.common.util.thread.SafeRunnable;
import com.vivo.adsdk.common.util.thread.ThreadUtils;

import java.util.ArrayList;

public class HeadFigureCardView10000 extends DefaultAdCard10000 {

  /* *************广告控件区域********* */
  private ImageView figureArea; // 大图图片

  private ImageView bottomIcon;

  private View belowLayout;

  /* **************相关变量区域********* */
  private RelativeLayout parentLayout;

  /**
   * The callback is stored here as well as handed to the loader; each loadIcon call that finds a
   * picture URL replaces it.
   */
  private LoadBitmapCallable.LoadBitmapCallback bitmapCallback;

  /**
   * Fade-in animator for the picture, shared between the load callback and cancelAnimations, which
   * clears it.
   */
  private ObjectAnimator fadeAnimator2;

  /**
   * A cubic Bezier with control points (0.33, 0) and (0.67, 1), an ease-in-out curve used for the
   * 200 ms fade.
   */
  private final Interpolator interpolator =
      BezierInterpolators.create(0.33f,0,0.67f,1f);

  public HeadFigureCardView10000(Context context) {
    this(context, null);
  }

  public HeadFigureCardView10000(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public HeadFigureCardView10000(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * 布局文件ID
   */
  @Override
  public int getLayoutResId() {
    return R.layout.layout_ads_head_figure_card_view10000;
  }

  /**
   * 控件初始化
   */
  @Override
  public void initViews() {
    super.initViews();
    // 卡片大图
    parentLayout = findViewById(R.id_2.rl_head_figure_parent);
    figureArea = findViewById(R.id_2.iv_head_figure_area);
    belowLayout = findViewById(R.id_2.rl_head_figure_below_layout);
    bottomIcon = findViewById(R.id_2.iv_default_card_icon_bottom);
    // Each found view is passed to ImmersiveViewUtils.prepareView right after lookup, before any
    // data is bound.
    ImmersiveViewUtils.prepareView(bottomIcon);
    ImmersiveViewUtils.prepareView(parentLayout);
    ImmersiveViewUtils.prepareView(belowLayout);
    ImmersiveViewUtils.prepareView(figureArea);
  }

  /**
   * 广告数据绑定
   * @param model 广告数据实体
   * @param isPreview 是否来自预览模式
   */
  @Override
  public void bindContent(ADModel model, boolean isPreview) {
    super.bindContent(model, isPreview);
    // Without app info the method stops after the base binding, which leaves the card with no
    // click listener and no slogan.
    if (model == null || model.getAppInfo() == null) {
      return;
    }
    //非预览模式绑定相关数据
    if (!isPreview) {
      parentLayout.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          // The immersive listener is told first, with false and the click time, and then the ad
          // is opened and reported.
          if(immersiveListener != null){
            immersiveListener.onClickAd(false,System.currentTimeMillis());
          }
          handleCardClick(model);
        }
      });
    }
    
    ADAppInfo appInfo = model.getAppInfo();
    // An empty slogan keeps the description set by the base class.
    if (!TextUtils.isEmpty(appInfo.getPromoteSlogan())) {
      descView.setText(appInfo.getPromoteSlogan());
    }
  }

  /**
   * 加载相关图片
   * @param model 广告数据实体
   * @param isPreview 是否来自预览模式
   */
  @Override
  public void loadIcon(ADModel model, boolean isPreview) {
    super.loadIcon(model, isPreview);
    if (model == null || model.getAppInfo() == null) {
      return;
    }
    ADAppInfo appInfo = model.getAppInfo();
    // The original ground picture comes first and the video ground picture second; with both empty
    // no load is submitted and the callback field is left as it was.
    String picUrl = "";
    if(!TextUtils.isEmpty(appInfo.getOriginGroundPic())){
      picUrl = appInfo.getOriginGroundPic();
    }else if(!TextUtils.isEmpty(appInfo.getVideoGroundPic())){
      picUrl = appInfo.getVideoGroundPic();
    }

    if(!TextUtils.isEmpty(picUrl)){
      final String groundPic = picUrl;
      this.bitmapCallback = new LoadBitmapCallable.LoadBitmapCallback() {
        @Override
        public void onSuccess(final Bitmap bitmap, String url) {
          // The crop, display and fade are posted to mainHandler, so they run on that handler's
          // thread rather than in the loader's callback.
          mainHandler.post(new SafeRunnable(new Runnable() {
            @Override
            public void run() {
              if (figureArea != null) {
                int width = bitmap.getWidth();
                // Height is 9/16 of the width, so the top 16:9 band is shown: a width of 720 gives
                // (720*9)/16 = 405 rows.
                int height = (width * 9) / 16;
                Bitmap croppedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height);
                figureArea.setImageBitmap(croppedBitmap);
                //添加淡入动画
                if(fadeAnimator2 != null && fadeAnimator2.isRunning()){
                  fadeAnimator2.cancel();
                }
                if(fadeAnimator2 == null){
                  fadeAnimator2 = ObjectAnimator.ofFloat(figureArea, "alpha",0f,1f);
                  fadeAnimator2.setInterpolator(interpolator);
                  fadeAnimator2.setDuration(200);
                  fadeAnimator2.start();
                }
              }
            }
          }));
        }

        @Override
        public void onFail(String url) {

        }
      };
      ThreadUtils.submitOnExecutor(new LoadBitmapCallable(groundPic,bitmapCallback));
    }
  }

  /**
   * feed广告类型点击处理,附加处理点击上报
   * @param model 广告数据实体
   */
  private void handleCardClick(ADModel model){
    DeepLinkUtil.dealFeedAdClick(getContext(), 1, model,
            null, new FeedAdParams(""), true,"",immersiveParams != null ?
                    immersiveParams.getActionDismiss() : null,
            immersiveParams != null ? immersiveParams.getActionSwitch() : null);
    DataReportUtil.clickAd(getContext(), "", model, "1",
            "",
            System.currentTimeMillis());
    if(model != null){
      ADModelUtil.setClicked(model);
      ArrayList<ReporterInfo> reporterInfos =
              model.getReporterRequestFromUrlType(3, 0, System.currentTimeMillis());
      if(reporterInfos != null && reporterInfos.size() > 0){
        for(int i = 0; i< reporterInfos.size(); i++){
          ReporterInfo reporterInfo = reporterInfos.get(i);
          reporterInfo.setSubPuuid(model.getPositionID());
          reporterInfo.setMaterialId(model.getMaterialUUID());
        }
      }
      ReportUtils.sendReporterInQueue(reporterInfos);
    }
  }

  /**
   * The method is left empty and does not call super, so any font resizing in the base class does
   * not run for this card.
   */
  @Override
  public void resetFontSizes(){
  }

  @Override
  public void setDarkMode(boolean darkMode){
    // The base class applies its dark-mode changes first. The colours below then replace those for
    // the title, description, close icon, image background, lower layout and bottom icon.
    super.setDarkMode(darkMode);
    if(darkMode){
      titleView.setTextColor(Color.parseColor("#E5FFFFFF"));
      descView.setTextColor(Color.parseColor("#80FFFFFF"));
      // Both branches use the same white close drawable; only the other colours differ.
      closeIcon.setImageDrawable(
              ImmersiveDrawableUtils.getDrawable(getContext(),R.drawable.ad_big_card_close_white10000));
      figureArea.setBackgroundColor(Color.parseColor("#424242"));
      belowLayout.setBackgroundColor(Color.parseColor("#FF282828"));
      // In both modes the bottom icon background is a rounded rectangle with a 16dp corner radius
      // and a 1dp stroke; only the fill and stroke colours change.
      GradientDrawable gradientDrawable = new GradientDrawable();
      gradientDrawable.setColor(Color.parseColor("#333333"));
      gradientDrawable.setCornerRadius(DensityUtils.dp2px(getContext(),16f));
      gradientDrawable.setStroke(
              DensityUtils.dp2px(getContext(),1f),Color.parseColor("#26FFFFFF"));
      bottomIcon.setBackground(gradientDrawable);
    }else{
      titleView.setTextColor(Color.parseColor("#FFFFFFFF"));
      descView.setTextColor(Color.parseColor("#99000000"));
      closeIcon.setImageDrawable(
              ImmersiveDrawableUtils.getDrawable(getContext(),R.drawable.ad_big_card_close_white10000));
      figureArea.setBackgroundColor(Color.parseColor("#F2F2F2"));
      belowLayout.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
      GradientDrawable gradientDrawable = new GradientDrawable();
      gradientDrawable.setColor(Color.parseColor("#E5E5E5"));
      gradientDrawable.setCornerRadius(DensityUtils.dp2px(getContext(),16f));
      gradientDrawable.setStroke(
              DensityUtils.dp2px(getContext(),1f),Color.parseColor("#1A000000"));
      bottomIcon.setBackground(gradientDrawable);
    }
  }

  @Override
  public void cancelAnimations() {
    super.cancelAnimations();
    // Nulling the field after cancelling lets the next successful load create and start a fresh
    // fade.
    if(fadeAnimator2 != null){
      fadeAnimator2.cancel();
      fadeAnimator2 = null;
    }
  }

  @Override
  public int getCardHeight() {
    // A fixed height of 275dp converted to pixels, the same whichever ad is bound.
    return DensityUtils.dp2px(getContext(),275);
  }
}
