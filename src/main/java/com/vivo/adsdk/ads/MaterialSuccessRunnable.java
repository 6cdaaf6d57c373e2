/*
 * Runs on the UI thread after a result code of 0 and passes the downloaded ad to
 * BaseAd.fetchADMaterialSuccess.
 */
package com.vivo.adsdk.ads;

class MaterialSuccessRunnable implements Runnable {
    public final MaterialFetchTask fetchTask;

    public MaterialSuccessRunnable(MaterialFetchTask task) {
        this.fetchTask = task;
    }

    @Override
    public void run() {
        MaterialFetchTask task = this.fetchTask;
        task.baseAd.fetchADMaterialSuccess(task.model);
    }
}
