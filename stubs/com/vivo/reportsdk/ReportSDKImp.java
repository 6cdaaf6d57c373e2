/*
 * Lazily builds one shared reporter with double-checked locking on a volatile field. Every report
 * method accepts any arguments and has an empty body.
 */
package com.vivo.reportsdk;

// Stands in for com.vivo.reportsdk.ReportSDKImp of the vendor SDK, which the build lacks: the ad
// event reporter, a plain statistics stand-in that uploads nothing.
public class ReportSDKImp {
    private static volatile ReportSDKImp sInstance;

    public static ReportSDKImp getInstance() {
        if (sInstance == null) {
            synchronized (ReportSDKImp.class) {
                if (sInstance == null) sInstance = new ReportSDKImp();
            }
        }
        return sInstance;
    }

    public void reportAppointmentThirdPartEvent(Object... eventArgs) {}
    public void reportDeskTopThirdPartEvent(Object... eventArgs) {}
    public void reportTTFeedAdClick(Object... eventArgs) {}
    public void reportTTFeedAdDislike(Object... eventArgs) {}
    public void reportTTFeedAdDownloadPause(Object... eventArgs) {}
    public void reportTTFeedAdDownloadResult(Object... eventArgs) {}
    public void reportTTFeedAdDownloadStart(Object... eventArgs) {}
    public void reportTTFeedAdExpose(Object... eventArgs) {}
    public void reportTTFeedAdInstall(Object... eventArgs) {}
    public void reportTTFeedAdRequest(Object... eventArgs) {}
    public void reportTTFeedAdResponse(Object... eventArgs) {}
    public void reportTTFeedAdVideoFinish(Object... eventArgs) {}
    public void reportTTFeedAdVideoLoad(Object... eventArgs) {}
    public void reportTTFeedAdVideoPause(Object... eventArgs) {}
    public void reportTTFeedAdVideoPlay(Object... eventArgs) {}
}
