/*
 * Full-screen activity that shows an ad landing page, or a plain URL, in a web view. onCreate
 * reads an optional native ad model and a click area from the intent extras. With a model, it
 * loads the landing URL, binds the model to the web view and reports an H5 exposure. Without one,
 * it loads the "URL" extra. If any step of the setup throws, the activity shows an error image and
 * a message instead. onDestroy releases the web view.
 */
package com.vivo.ad.overseas.common;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.overseas.AdRequestManager;
import com.vivo.ad.overseas.AdUtils2;
import com.vivo.ad.overseas.CommonWebView2;
import com.vivo.ad.overseas.CreativeModel;
import com.vivo.ad.overseas.R;
import com.vivo.ad.overseas.WebViewCallback;
import com.vivo.ad.overseas.common.report.ReportUtil;
import com.vivo.ad.overseas.nativead.VivoNativeAdModel;

public class AdWebViewActivity extends Activity {

    public CommonWebView2 commonWebView;
    public VivoNativeAdModel vivoNativeAdModel;
    /**
     * Intent extra key for the parcelable native ad model read in onCreate.
     */
    public static final String VIVO_NATIVE_AD_MODEL = "VIVO_NATIVE_AD_MODEL";
    /**
     * Intent extra key for the click area int, which is passed to the web view binding and to the
     * exposure report.
     */
    public static final String CLICK_AREA = "CLICK_AREA";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView; Android throws if window features are requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        try {
            commonWebView = new CommonWebView2(this, null, -1);
            commonWebView.webViewCallback = new WebViewCallback(this);

            FrameLayout rootLayout = new FrameLayout(getBaseContext());
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            rootLayout.addView(commonWebView, layoutParams);
            setContentView(rootLayout);

            // Stays 1 only when there are no extras at all; if extras exist but lack the key,
            // getInt returns 0.
            int clickArea = 1;
            try {
                Bundle bundle = getIntent().getExtras();
                if (bundle != null) {
                    // Failures while reading extras are ignored here and leave the model null,
                    // which sends the code down the plain URL branch below.
                    vivoNativeAdModel = bundle.getParcelable(VIVO_NATIVE_AD_MODEL);
                    clickArea = bundle.getInt(CLICK_AREA);
                }
            } catch (Exception ignored) {
            }

            if (vivoNativeAdModel == null) {
                String url = getIntent().getExtras().getString("URL", "");
                // An empty or missing URL loads nothing and binds nothing, so the web view stays
                // blank.
                if (!TextUtils.isEmpty(url)) {
                    commonWebView.loadUrl(url);
                    commonWebView.bindNativeAd(null, clickArea);
                }
            } else {
                CreativeModel creativeModel = vivoNativeAdModel.getCreativeModel();
                // The model is bound and the exposure is reported even when the landing URL is
                // empty and nothing is loaded.
                if (creativeModel != null && !TextUtils.isEmpty(creativeModel.landingUrl)) {
                    commonWebView.loadUrl(creativeModel.landingUrl);
                }
                commonWebView.bindNativeAd(vivoNativeAdModel, clickArea);
                // 上报H5曝光
                ReportUtil.from().newReportH5Expose(AdRequestManager.Holder.INSTANCE.context,
                        vivoNativeAdModel.getPositionId(), vivoNativeAdModel.getExtensionParam(),
                        vivoNativeAdModel.getReqId(), 5, vivoNativeAdModel.getCreativeModel().creativeId,
                        clickArea, vivoNativeAdModel.getAppPackage(), vivoNativeAdModel.getEcpm());
            }

        } catch (Exception e) {
            // Fallback content: any exception in the setup above, including one from the extras
            // lookup in the URL branch, replaces the content with an error image and a message.
            RelativeLayout rl = new RelativeLayout(this);

            ImageView vIv = new ImageView(this);

            int lpDx = AdUtils2.dipToPx(AdWebViewActivity.this, 240);
            int lpDy = AdUtils2.dipToPx(AdWebViewActivity.this, 240);

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(lpDx, lpDy);
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);

            vIv.setBackgroundResource(R.drawable.icon_load_error);
            // Gives the image a view id so the text below can be placed relative to it with
            // ALIGN_BOTTOM.
            vIv.setId(vIv.hashCode());
            rl.addView(vIv, lp);

            TextView tv = new TextView(this);
            Resources rs = getApplicationContext().getResources();
            DisplayMetrics dm = rs.getDisplayMetrics();
            // setTextSize takes sp, so dividing by scaledDensity gives about 48 pixels on any
            // screen; e.g. with a scaledDensity of 3 it sets 16sp, which renders as 48px.
            tv.setTextSize((float) 48 / (float) dm.scaledDensity);

            RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp2.addRule(RelativeLayout.ALIGN_BOTTOM, vIv.getId());
            lp2.addRule(RelativeLayout.CENTER_HORIZONTAL);
            lp2.topMargin = AdUtils2.dipToPx(AdWebViewActivity.this, 100);

            tv.setTextColor(Color.parseColor("#FF999999"));
            tv.setText("Unable to open the webpage");
            tv.setLayoutParams(lp2);

            rl.addView(tv);

            setContentView(rl);
        }
    }

    @Override
    public void onDestroy() {
        if (commonWebView != null) {
            // The web view is destroyed before super.onDestroy, and the field is cleared so the
            // destroyed view is not kept.
            commonWebView.destroy();
        }
        commonWebView = null;
        super.onDestroy();
    }
}
