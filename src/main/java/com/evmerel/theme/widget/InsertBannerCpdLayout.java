/*
 * Shows one waterfall banner slot that switches between a banner image pane and an app-promotion
 * pane, and handles taps on them. initView must run first: it inflates the layout, caches the
 * child views in fields and wires the two click handlers, and every later method reads those
 * fields. setOtherData supplies the list info and row holder, and updateLayout supplies the item
 * and its promotion bean. Tapping the promotion image opens the app store detail and sends
 * reports; the close control opens a feedback menu whose choice either removes the list row or
 * returns to the banner image.
 */
package com.evmerel.theme.widget;

import logging.ErrorLogger;
import app.feedbackmenu.FeedbackMenuPopup;
import app.task.FontSizeUtils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.BannerItem;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.operation.AdvertiseMent.AdObject;
import com.evmerel.theme.recyclerview.WaterfallBannerViewHolder;
import com.evmerel.theme.rich.cpd.bean.BannerCpdAppDetailBean;
import com.evmerel.theme.richui.R;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.ImageLoadUtils.DIO_TYPE;
import com.evmerel.theme.utils.ImageLoadUtils.ImageLoadInfo;
import com.evmerel.theme.utils.ResListUtils.ResListInfo;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.TypefaceUtils;
import com.bumptech.glide.Priority;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class InsertBannerCpdLayout extends RelativeLayout {
    private static final String TAG = "InsertBannerCpdLayout";

    /**
     * Inflated root; stays null until initView, and resetLayoutSize does nothing while it is null.
     */
    private View mView = null;

    /**
     * The banner pane and the promotion pane below are shown alternately by the show and hide
     * methods.
     */
    private View mBannerLayout = null;

    private View mBannerCpdLayout = null;

    private ImageView mBannerCpdItem = null;

    private View mBannerCpdClose = null;

    private ImageView mBannerCpdIcon = null;

    /**
     * Bean from the last item accepted by updateLayout; it feeds image loading, the store jump and
     * every report.
     */
    private BannerCpdAppDetailBean.CpdAppAdvertisementVO mBannerCpdBean = null;

    private BannerItem mItem = null;

    private ImageView mCpdCloseImg = null;
    private androidx.recyclerview.widget.RecyclerView.ViewHolder mResInsertBannerWaterfallViewHolder;
    private ResListInfo mResListInfo;

    public InsertBannerCpdLayout(Context context) {
        super(context);
    }

    /**
     * Looks up banner_item inside the inflated layout, so the result is null before initView.
     */
    public FilterImageView getBannerItem() {
        return (FilterImageView) findViewById(R.id.banner_item);
    }

    public void setOtherData(ResListInfo resListInfo, androidx.recyclerview.widget.RecyclerView.ViewHolder resInsertBannerWaterfallViewHolder) {
        mResListInfo = resListInfo;
        mResInsertBannerWaterfallViewHolder = resInsertBannerWaterfallViewHolder;
    }

    /**
     * Scales a pixel size by the screen's width dp change rate and writes it into the view's
     * layout params. With a rate of 1.25, 100 by 50 becomes 125 by 62, since each product is
     * truncated to int; a rate of exactly 1 leaves the sizes unscaled. A final size of zero keeps
     * that dimension as it was, and a view without layout params is left untouched.
     */
    private void adjustViewDpChange(View view, float width, float height) {
        float finalWidth = width;
        float finalHeight = height;
        float widthDpChangeRate = ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance());
        if (view != null) {
            if (widthDpChangeRate != 1) {
                finalWidth = (int) (width * widthDpChangeRate);
                finalHeight = (int) (height * widthDpChangeRate);
            }
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams != null) {
                if (finalWidth != 0) {
                    layoutParams.width = (int) finalWidth;
                }
                if (finalHeight != 0) {
                    layoutParams.height = (int) finalHeight;
                }
                view.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Returns without change when the item or its bean is null; otherwise it stores both, starts
     * loading the app icon and the promotion image, and resizes the close control. Each image load
     * is skipped while its view is still null, that is, before initView.
     */
    public void updateLayout(BannerItem bannerItem) {
        if (bannerItem == null || bannerItem.getBannerCpdBean() == null) {
            return;
        }
        mItem = bannerItem;
        mBannerCpdBean = bannerItem.getBannerCpdBean();
        if (mBannerCpdIcon != null && mBannerCpdBean != null && mBannerCpdBean.getAppDetail() != null) {
            ImageLoadInfo imageLoadInfo = new ImageLoadInfo();
            imageLoadInfo.url = mBannerCpdBean.getAppIcon();
            imageLoadInfo.imageView = mBannerCpdIcon;
            // The icon loads with high priority and with disk caching turned off.
            imageLoadInfo.priority = Priority.HIGH;
            imageLoadInfo.diskcache = false;
            ImageLoadUtils.displayCpdAppIcon(imageLoadInfo);
        }

        if (mBannerCpdItem != null && mBannerCpdBean != null && mBannerCpdBean.getCpdAppInfo() != null) {
            ImageLoadInfo imageLoadInfo = new ImageLoadInfo();
            imageLoadInfo.imageView = mBannerCpdItem;
            imageLoadInfo.url =  mBannerCpdBean.getCpdAppInfo().getIcon();
            imageLoadInfo.dio_type = DIO_TYPE.ROUND;
            // Math.random() is below 1 and the cast truncates, so the index is always within 0 to
            // BACKGROUD_COLOR.length - 1.
            imageLoadInfo.bgColorIndex = (int) (Math.random() * ThemeConstants.BACKGROUD_COLOR.length);
            ImageLoadUtils.loadImg(imageLoadInfo, 8);
        }
        // The close control's 56 by 28 dp size is converted to pixels, then scaled by
        // adjustViewDpChange.
        adjustViewDpChange(mBannerCpdClose, DensityUtil.dp2px(56.0F), DensityUtil.dp2px(28.0F));
    }

    public void hideBannerImage() {
        if (mBannerLayout != null) {
            mBannerLayout.setVisibility(GONE);
        }
    }

    public void showBannerImage() {
        if (mBannerLayout != null) {
            mBannerLayout.setVisibility(VISIBLE);
            startAnimator(100, 0,mBannerCpdLayout);
        }
    }

    /**
     * The pane is hidden first and its alpha is then animated back up, so it is at full alpha
     * again the next time showBannerCpd makes it visible.
     */
    public void hideBannerCpd() {
        if (mBannerCpdLayout != null) {
            mBannerCpdLayout.setVisibility(GONE);
            startAnimator(0, 100,mBannerCpdLayout);
        }
    }

    public void showBannerCpd() {
        if (mBannerCpdLayout != null) {
            mBannerCpdLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * Opens the promoted app's store detail page, then sends the monitoring reports; the jump runs
     * even with no bean bound, since the null check comes after it.
     */
    public void gotoAppStoreDetail() {
        int firstCheckSuccess = 0;
        JSONObject thirdParam = ThemeUtils.getBannerCpdThirdStParam(mBannerCpdBean, null, 3, firstCheckSuccess);
        ThemeUtils.bannerCpdJumpToAppStoreDetail(getContext(), mBannerCpdBean, thirdParam != null ? thirdParam.toString() : null, false);

        if (mBannerCpdBean != null) {
            BannerCpdAppDetailBean.CpdAppInfo cpdAppInfo = mBannerCpdBean.getCpdAppInfo();
            if (cpdAppInfo != null && cpdAppInfo.getTransData() != null) {
                // Each adxMonitorUrls entry becomes a MonitorUrl and the list goes out in one DSP
                // report; any exception while reading or converting, such as a failed cast, is
                // logged and skips only this report, while the free-CPD report below still runs.
                try {
                    JSONArray jsonArray = (JSONArray) cpdAppInfo.getTransData().get("adxMonitorUrls");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        ArrayList<AdObject.MonitorUrl> urls = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            urls.add(new AdObject.MonitorUrl(jsonArray.getJSONObject(i)));
                        }
                        AdObject.reportDSPMonitorEvent(getContext(), 3, urls);
                    }
                } catch (Exception e) {
                    ErrorLogger.logError(e, new StringBuilder("error on :"), TAG);
                }
            }
            // Sent only for a non-empty monitor URL list; otherwise just a log line is written.
            if (cpdAppInfo != null && cpdAppInfo.getMonitorUrls() != null && !cpdAppInfo.getMonitorUrls().isEmpty()) {
                AdObject.reportFreeCPDMonitorurlEvent(cpdAppInfo.getMonitorUrls());
            } else {
                ThemeLog.i(TAG, "MonitorUrls is empty");
            }
        }
    }

    /**
     * Animates alpha by counting an integer between the two values and dividing each frame by 100,
     * so 50 gives 0.5. Only positive frame values are applied to the view. A null view starts
     * nothing.
     */
    private void startAnimator(int startValue, int endValue,View view) {
        if(view == null)
            return;
        ValueAnimator valueAnimator = ValueAnimator.ofInt(startValue,endValue);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if((int)animation.getAnimatedValue() > 0){
                    ThemeLog.i(TAG, "onAnimationUpdate: "+(int)animation.getAnimatedValue()/100f);
                    view.setAlpha((int)animation.getAnimatedValue()/100f);
                }
            }
        });
        // 150 ms, shaped by a cubic path interpolator instead of the default one.
        valueAnimator.setDuration(150);
        PathInterpolator interpolator = new PathInterpolator(0.15f, 0.22f, 0.57f, 1f);
        valueAnimator.setInterpolator(interpolator);
        valueAnimator.start();
    }

    /**
     * Also sets the close text's typeface, font size and night mode before wiring the listeners.
     */
    public void initView() {
        mView = LayoutInflater.from(getContext()).inflate(R.layout.insert_banner_cpd_layout, null);
        addView(mView);
        mBannerLayout = findViewById(R.id.banner_layout);
        mBannerCpdLayout = findViewById(R.id.banner_cpd_layout);
        mBannerCpdItem = (ImageView) findViewById(R.id.banner_cpd_item);
        mBannerCpdItem.setOnClickListener(view -> runCpdItemClick(view));
        mBannerCpdClose = findViewById(R.id.banner_cpd_close_select);
        TextView bannerCpdCloseText = (TextView) findViewById(R.id.banner_cpd_close_select_text);
        TypefaceUtils.setTypeface(bannerCpdCloseText, 65);
        FontSizeUtils.resetFontsizeIfneeded(ThemeApp.getInstance(), bannerCpdCloseText, 5);
        ThemeUtils.setNightMode(bannerCpdCloseText,0);
        mCpdCloseImg = findViewById(R.id.banner_cpd_close_select_text_img);
        View anchorView = findViewById(R.id.anchor_view);
        // The anchor view is captured here so the feedback menu is placed against it rather than
        // against the tapped control.
        mBannerCpdClose.setOnClickListener(view -> runFeedbackMenuClick(anchorView, view));
        mBannerCpdIcon = (ImageView) findViewById(R.id.banner_cpd_info_layout_app_icon);
    }

    /**
     * The store jump and monitor reports run first, then a click report when an item is bound;
     * HTML layout items report their description as source id, all others their content id.
     */
    private void runCpdItemClick(View view) {
        gotoAppStoreDetail();
        if(mItem != null){
            String sourceId = mItem.getLayoutType() == ThemeConstants.HTML_LAYOUT_TYPE ? mItem.getDescription() : mItem.getContentId();
            VivoDataReporter.getInstance().reportRecommendPageWaterfallBannerClick(mResListInfo,
                    sourceId, mItem.getLayoutType(),
                    mItem.getTitle(), mItem.getRealPos(),
                    mItem.getBannerCpdBean());
        }
    }

    /**
     * Runs with the position chosen in the feedback menu; the two reports at the end are sent
     * after either branch.
     */
    public void runCloseClick(int position) {
        // Layout type 26 removes the whole item; otherwise fall back to the plain banner image
        if(mItem != null && mItem.getLayoutType() == 26 && mResInsertBannerWaterfallViewHolder != null){
            // WaterfallBannerViewHolder rows remove themselves; any other holder is cast to
            // ResInsertBannerWaterfallViewHolder.
            if (mResInsertBannerWaterfallViewHolder instanceof com.evmerel.theme.recyclerview.WaterfallBannerViewHolder) {
                ((com.evmerel.theme.recyclerview.WaterfallBannerViewHolder) mResInsertBannerWaterfallViewHolder).removeItem();
            } else {
                ((com.evmerel.theme.recyclerview.ResInsertBannerWaterfallViewHolder) mResInsertBannerWaterfallViewHolder).removeItem();
            }
        }else{
            mBannerCpdBean.setHasShowCpd(false);
            showBannerImage();
            hideBannerCpd();
        }
        // The row sent is the item's banner row minus one, so row 1 becomes 0; with no item bound,
        // 0 is sent.
        ThemeUtils.reportFeedCallbackClickTypeUrl(2, position, mBannerCpdBean, mItem != null ? mItem.getBanenrRow() - 1 : 0);
        VivoDataReporter.reportBannerCpdFeedCallbackBtnClick("iThemelndexEmbedBanner", position, mBannerCpdBean, mResListInfo);
    }

    private void runResetCloseImage(){
        mCpdCloseImg.setImageResource(R.drawable.banner_cpd_text_icon);
    }

    /**
     * Rapid repeat taps are dropped. The close icon is reset before the menu opens; the menu calls
     * runCloseClick with the chosen position and resets the icon again through its second
     * callback.
     */
    private void runFeedbackMenuClick(View anchorView, View clickedView) {
        if (CommonUtils2.isFastClick()) {
            ThemeLog.d(TAG, "onClick: fastClick.");
            return;
        }
        runResetCloseImage();

        FeedbackMenuPopup vFeedbackMenu = ThemeUtils.showFeedBackMenu(getContext(), anchorView, position -> runCloseClick(position), () -> runResetCloseImage());
        // Measuring and showing the menu is delayed 150 ms, posted on the close control.
        mBannerCpdClose.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(vFeedbackMenu != null){
                    vFeedbackMenu.measureAndShow();
                }
            }
        },150);
    }

    /**
     * The bottom margin is written onto the same params object after it has been attached to the
     * root.
     */
    public void resetLayoutSize(int width, int height, int margin){
        if (mView != null) {
            LayoutParams layoutParams = new LayoutParams(width, height);
            mView.setLayoutParams(layoutParams);
            layoutParams.bottomMargin = margin;
        }
    }
}
