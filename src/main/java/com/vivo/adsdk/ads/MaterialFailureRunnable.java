/*
 * Runs on the UI thread after a non-zero material download result and passes error code 16 to the
 * ad's failure hook.
 */
package com.vivo.adsdk.ads;

class MaterialFailureRunnable implements Runnable {
    public final MaterialFetchTask fetchTask;

    public MaterialFailureRunnable(MaterialFetchTask task) {
        this.fetchTask = task;
    }

    @Override
    public void run() {
        AdError error = new AdError(16);
        MaterialFetchTask task = this.fetchTask;
        task.baseAd.fetchADMeterialFailure(task.model, error);
    }
}
