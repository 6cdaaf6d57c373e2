package app.points2;

import point.task.PointActionTask;

import app.task.Task;

public final class ConfigTask extends Task {

    public final int kind;
    public final PointActionTask holder;

    public ConfigTask(PointActionTask task, int type) {
        this.kind = type;
        this.holder = task;
    }

    @Override
    public final void run() {
        // Every kind, including 0, requests the config; holder.arg must be a
        // PointAdsConfigLoader or the cast throws.
        switch (kind) {
            case 0:
                PointAdsConfigLoader.requestConfig((PointAdsConfigLoader) holder.arg);
                return;
            default:
                PointAdsConfigLoader.requestConfig((PointAdsConfigLoader) holder.arg);
                return;
        }
    }
}
