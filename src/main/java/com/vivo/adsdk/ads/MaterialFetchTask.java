/*
 * Downloads one ad's materials for a BaseAd and turns the outcome into exactly one UI-thread
 * callback. It submits an ADMaterialsRequest to an executor and blocks its own thread for up to
 * getDownloadMaterialTimeOut milliseconds. A result of 0 posts MaterialSuccessRunnable, any other
 * code posts MaterialFailureRunnable, and a timeout or exception posts MaterialExceptionRunnable
 * with error 15.
 */
package com.vivo.adsdk.ads;

import android.util.Log;

import com.vivo.adsdk.common.imp.VivoADSDKImp;
import com.vivo.adsdk.common.model.ADModel;
import com.vivo.adsdk.common.net.RequestTaskUtils;
import com.vivo.adsdk.common.util.VADLog;
import com.vivo.adsdk.common.util.thread.ThreadUtils;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

class MaterialFetchTask implements Runnable {

    public final BaseAd baseAd;
    public final boolean isPreload;
    public final ADModel model;

    public MaterialFetchTask(BaseAd baseAd, boolean isPreload, ADModel model) {
        this.baseAd = baseAd;
        this.isPreload = isPreload;
        this.model = model;
    }

    @Override
    public void run() {
        // The request listener only logs. The outcome is taken from the Future's result code.
        Future<Integer> future = ThreadUtils.submitOnExecutor(
                new RequestTaskUtils.ADMaterialsRequest(this.isPreload, this.model, new RequestTaskUtils.ADMaterialsRequestListener() {
                            @Override
                            public void onSuccess(ADModel adModel) {
                                VADLog.d("BaseAD", "fetchADMaterial Success material size:" + adModel.getMaterials().size());
                            }

                            @Override
                            public void onFail(int errorCode, long requestTime) {
                                VADLog.e("BaseAD", "fetchADMaterial Failure errorCode:" + errorCode + ", requestTime:" + requestTime);

                            }
                        }
                ));
        try {
            int resultCode = future.get(this.baseAd.getDownloadMaterialTimeOut(), TimeUnit.MILLISECONDS);
            if (resultCode == 0) {
                ThreadUtils.uiExecute(new MaterialSuccessRunnable(this));
                // The ad is saved to the database only on result 0, after the success callback has
                // been posted.
                VivoADSDKImp.getInstance().saveADToDB(this.model);
            } else {
                ThreadUtils.uiExecute(new MaterialFailureRunnable(this));
            }
        } catch (Exception e) {
            // A timeout also arrives here, so a slow download is reported as error 15 with the
            // exception message.
            AdError error = new AdError(15, e.getLocalizedMessage());
            ThreadUtils.uiExecute(new MaterialExceptionRunnable(this, error));
            Log.e("BaseAD", "fetchADMaterial failed: " + e.getMessage());
        }
    }
}
