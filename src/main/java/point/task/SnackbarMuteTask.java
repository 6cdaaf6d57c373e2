/*
 * Counts a negative response to a snackbar, a close (1) or a timeout (2), on the owner's mute
 * record. It then saves the whole record as JSON under prefs.mute_snackbar_cache. Once
 * isSnackbarMuted reports true, nothing is counted or saved.
 */
package point.task;

import com.google.gson.Gson;

import app.task.Logger2;
import point.common.Task;

public final class SnackbarMuteTask extends Task {

    // 1: the snackbar was closed, 2: the snackbar timed out.
    public final int classId;
    public final PointManager owner;

    public SnackbarMuteTask(PointManager pointManager, int i) {
        this.classId = i;
        this.owner = pointManager;
    }

    @Override
    public final void execute() {
        int i2 = this.classId;
        PointManager pointManager = this.owner;
        if (pointManager.isSnackbarMuted()) {
            Logger2.debug("PointManager", "snackbar & toast is already muted. ignore counting negative response.");
            return;
        }
        // Any other classId skips counting but still saves the unchanged record.
        switch (i2) {
            case 1:
                pointManager.muteRecord.addCloseCounter();
                pointManager.muteRecord.setUpdateTimestamp(System.currentTimeMillis());
                break;
            case 2:
                pointManager.muteRecord.addTimeoutCounter();
                pointManager.muteRecord.setUpdateTimestamp(System.currentTimeMillis());
                break;
        }
        // Errors thrown while serialising or saving are only logged. The counters in memory keep
        // the increment even if the save fails.
        try {
            String json = new Gson().toJson(pointManager.muteRecord);
            pointManager.context.getSharedPreferences("point_sdk_preference", 0).edit().putString("prefs.mute_snackbar_cache", json).apply();
            Logger2.debug("PointManager", "record snackbar mute counter by reason: " + i2);
            Logger2.debug("PointManager", "record snackbar mute record: " + pointManager.muteRecord);
        } catch (Exception e) {
            Logger2.exception("PointManager", "save snackbar mute record into SP failed.", e);
        }
    }
}
