/*
 * Runs on the UI thread and passes the error built by MaterialFetchTask (code 15) for a timed-out
 * or failed download to the ad's failure hook.
 */
package com.vivo.adsdk.ads;

class MaterialExceptionRunnable implements Runnable {
    public final MaterialFetchTask fetchTask;
    public final AdError error;

    public MaterialExceptionRunnable(MaterialFetchTask task, AdError error) {
        this.fetchTask = task;
        this.error = error;
    }

    @Override
    public void run() {
        MaterialFetchTask task = this.fetchTask;
        task.baseAd.fetchADMeterialFailure(task.model, this.error);
    }
}
