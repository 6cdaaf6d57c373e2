/*
 * Carries one config result as a Task, so PointAdsConfigLoader.notifyConfigResult can deliver it
 * through TaskExecutor when called off the main thread; run repeats the delivery steps of that
 * method's main-thread branch.
 */
package app.points2;

import com.vivo.galvezo.bean.MediaConfigBean;

import point.task.PointHolder;

import app.task.Task;

public final class ConfigCallbackTask extends Task {

    public final boolean success;
    public final int code;
    public final String message;
    public final MediaConfigBean config;
    public final PointAdsConfigLoader loaderHolder;

    public ConfigCallbackTask(PointAdsConfigLoader loaderHolder, boolean success, int code, String message, MediaConfigBean mediaConfigBean) {
        this.success = success;
        this.code = code;
        this.message = message;
        this.config = mediaConfigBean;
        this.loaderHolder = loaderHolder;
    }

    @Override
    public void run() {
        PointAdsConfigLoader loader = this.loaderHolder;
        if (null != loader.callback) {
            // Success needs both the flag and a config. The config is stored on PointHolder before
            // onSuccess, so the callback can read it.
            if (this.success && this.config != null) {
                PointHolder.instance.mediaConfig = this.config;
                loader.callback.onSuccess();
            } else {
                loader.callback.onFail(this.code, this.message);
            }
            // Clearing the callback means a second result for the same loader finds null and is
            // dropped.
            loader.callback = null;
        }
    }

}
