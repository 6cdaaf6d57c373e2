/*
 * A headline-image ad card built on DefaultAdCard. initView looks up the image container and image
 * view. updateData wires the click handler and the slogan text. downloadPictureAndIcon decodes a
 * ground picture on an executor and posts the top 16:9 crop of it back to the view. A click runs
 * dealFeedAdClick, which opens the ad through DeepLinkUtil, reports the click, marks the model
 * clicked and queues its click reporter requests. initView has to run before the other methods,
 * because they use the fields it sets.
 */
package com.vivo.adsdk.ads.immersive.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vivo.adsdk.R;
import com.vivo.adsdk.ads.group.base.FeedAdParams;
import com.vivo.adsdk.common.model.ADAppInfo;
import com.vivo.adsdk.common.model.ADModel;
import com.vivo.adsdk.common.model.ReporterInfo;
import com.vivo.adsdk.common.util.ADModelUtil;
import com.vivo.adsdk.common.util.BitmapUtil;
import com.vivo.adsdk.common.util.DataReportUtil;
import com.vivo.adsdk.common.util.DeepLinkUtil;
import com.vivo.adsdk.common.util.ReportUtils;
import com.vivo.adsdk.common.util.thread.SafeRunnable;
import com.vivo.adsdk.common.util.thread.ThreadUtils;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class HeadFigureCardView extends DefaultAdCard {

  private static final String TAG = "HeadFigureCardView";

  /* *************广告控件区域********* */
  private ImageView mHeadFigureAreaIv; // 大图图片

  /* **************相关变量区域********* */
  private RelativeLayout mHeadFigureParent; 

  public HeadFigureCardView(Context context) {
    this(context, null);
  }

  public HeadFigureCardView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public HeadFigureCardView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * 布局文件ID
   */
  @Override
  public int getLayoutResId() {
    return R.layout.layout_ads_head_figure_card_view;
  }

  /**
   * 控件初始化
   */
  @Override
  public void initView() {
    super.initView();
    // 卡片大图
    mHeadFigureParent = findViewById(R.id_2.rl_head_figure_parent);
    mHeadFigureAreaIv = findViewById(R.id_2.iv_head_figure_area);
  }

  /**
   * 广告数据绑定
   * @param model 广告数据实体
   * @param isPreview 是否来自预览模式
   */
  @Override
  public void updateData(ADModel model, boolean isPreview) {
    super.updateData(model, isPreview);
    // Without app info the method stops after the base binding, so neither the click listener nor
    // the slogan is set.
    if (model == null || model.getAppInfo() == null) {
      return;
    }
    //非预览模式绑定相关数据
    if (!isPreview) {
      mHeadFigureParent.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          // The immersive listener hears of the click first, with false and the click time, and
          // only then is the ad opened and reported.
          if(mImmersiveListener != null){
            mImmersiveListener.onClickAd(false,System.currentTimeMillis());
          }
          dealFeedAdClick(model);
        }
      });
    }
    
    ADAppInfo appInfo = model.getAppInfo();
    // An empty slogan leaves whatever text the base class put in the description view.
    if (!TextUtils.isEmpty(appInfo.getPromoteSlogan())) {
      mDefaultCardDescTv.setText(appInfo.getPromoteSlogan());
    }
  }

  /**
   * 加载相关图片
   * @param model 广告数据实体
   * @param isPreview 是否来自预览模式
   */
  @Override
  public void downloadPictureAndIcon(ADModel model, boolean isPreview) {
    super.downloadPictureAndIcon(model, isPreview);
    if (model == null || model.getAppInfo() == null) {
      return;
    }
    ADAppInfo appInfo = model.getAppInfo();
    // The original ground picture is preferred and the video ground picture is the fallback; if
    // both are empty nothing is loaded and the image view keeps its current content.
    String picUrl = "";
    if(!TextUtils.isEmpty(appInfo.getOriginGroundPic())){
      picUrl = appInfo.getOriginGroundPic();
    }else if(!TextUtils.isEmpty(appInfo.getVideoGroundPic())){
      picUrl = appInfo.getVideoGroundPic();
    }

    if(!TextUtils.isEmpty(picUrl)){
      final String groundPic = picUrl;
      ThreadUtils.submitOnExecutor(new Callable<Object>() {
        @Override
        public Object call() {
          // Decoding runs inside the executor task; a null bitmap ends the task with no change to
          // the UI.
          final Bitmap bitmap = BitmapUtil.getFitSampleBitmapFromUrl(groundPic);
          if(bitmap != null){
            // View.post moves the crop and setImageBitmap onto the view's UI thread, wrapped in
            // SafeRunnable.
            HeadFigureCardView.this.post(new SafeRunnable(new Runnable() {
              @Override
              public void run() {
                if (mHeadFigureAreaIv != null) {
                  int width = bitmap.getWidth();
                  // Keeps the top band at a 16:9 ratio: a 1080-pixel-wide bitmap gives (1080*9)/16
                  // = 607 rows, because integer division drops the .5.
                  int height = (width * 9) / 16;
                  Bitmap croppedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height);
                  mHeadFigureAreaIv.setImageBitmap(croppedBitmap);
                }
              }
            }));
          }
          return null;
        }
      });
    }
  }

  /**
   * feed广告类型点击处理,附加处理点击上报
   * @param model 广告数据实体
   */
  private void dealFeedAdClick(ADModel model){
    DeepLinkUtil.dealFeedAdClick(getContext(), 1, model,
            null, new FeedAdParams(""), true, "",null, null);
    // The reported button text is the download button's current label, or empty when that button
    // is absent.
    DataReportUtil.clickAd(getContext(), "", model, "1",
            (mAdDownLoadButton != null ? mAdDownLoadButton.getCurrentText() : ""), System.currentTimeMillis());
    if(model != null){
      ADModelUtil.setClicked(model);
      // Type-3 reporter requests stamped with the current time are each tagged with the ad's
      // position ID as sub-puuid and with its material UUID before they are queued.
      ArrayList<ReporterInfo> reporterInfos = model.getReporterRequestFromUrlType(3, 0, System.currentTimeMillis());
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
}
