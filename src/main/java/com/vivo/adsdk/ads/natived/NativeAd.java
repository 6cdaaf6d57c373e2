/*
 * Wraps the first loaded ad model in a NativeResponse and hands it to the listener, then records
 * exposure and click events for it. The response reads its picture URL and dimensions from the
 * model's first material. It reports exposure at most once, and reports a click only after
 * exposure and only the first time. Every onClicked call still runs the base class click handling.
 * The static helpers let the inner response reach the outer ad's reporting methods and its stored
 * model.
 */
package com.vivo.adsdk.ads.natived;

import android.app.Activity;

import com.vivo.adsdk.common.model.ADMaterial;
import com.vivo.adsdk.common.model.ADModel;

import java.util.HashMap;
import java.util.List;

class NativeAd extends NativeAdBase {


    public static void sendThirdPartyEvent(NativeAd nativeAd, int eventType) {
        nativeAd.reportAdThirdPartyEvent(eventType);
    }

    public static ADModel getADModel(NativeAd nativeAd) {
        return nativeAd.mADModel;
    }

    public static void sendTimedThirdPartyEvent(NativeAd nativeAd, int eventType, long timestamp) {
        nativeAd.reportAdThirdPartyEvent(eventType, timestamp);
    }

    @Override
    public void onADDataLoaded(List<ADModel> adModels) {
        // A null or empty list ends here, so the listener gets no callback at all.
        if (adModels == null || adModels.size() == 0) {
            return;
        }
        // Only the first model is used; any others in the list are ignored.
        NativeResponse response = new NativeResponse(adModels.get(0));
        if (listener != null) {
            listener.onADLoaded(response);
        }
    }

    public NativeAd(Activity activity, NativeAdSettings settings, NativeADListener listener) {
        super(activity, settings, listener);
    }

    public class NativeResponse implements ADResponse {

        private ADModel adModel;
        private ADMaterial material;
        private boolean shown = false;
        private boolean clicked = false;

        public NativeResponse(ADModel adModel) {
            this.adModel = adModel;
            // With no materials, material stays null and both picture getters return an empty
            // string.
            if (this.adModel != null && this.adModel.getMaterials().size() > 0) {
                this.material = this.adModel.getMaterials().get(0);
            }
        }

        @Override
        public String getImgUrl() {
            if (material == null) {
                return "";
            } else {
                return material.getPicUrl();
            }
        }

        @Override
        public String getPictureDimensions() {
            if (material == null) {
                return "";
            } else {
                return material.getMaterialDimensions();
            }
        }

        @Override
        public boolean isShowAdLogo() {
            // The logo is shown for a null model or for any ad type other than 7.
            return adModel == null || adModel.getAdType() != 7;
        }

        private void reportExposure(HashMap<String, String> extra) {
            shown = true;
            reportADShow();
            //曝光
            sendThirdPartyEvent(NativeAd.this, 2);
        }

        @Override
        public void onExposured(HashMap<String, String> extra) {
            // The shown flag makes repeated exposure callbacks do nothing after the first one.
            if (!shown) {
                reportExposure(extra);
            }
        }

        @Override
        public void onClicked(HashMap<String, String> extra) {
            // A click before exposure, or any later click, skips reporting, but handleAdClick
            // below still runs for it.
            if (shown && !clicked) {
                clicked = true;
                long timestamp = System.currentTimeMillis();
                // The same timestamp goes to the model and to the third-party event, so both
                // records carry one value.
                getADModel(NativeAd.this).setReferrerClickTimestampSeconds(String.valueOf(timestamp));

                reportADClick();
                //点击
                sendTimedThirdPartyEvent(NativeAd.this, 3, timestamp);
            }

            handleAdClick();
        }

    }
}
