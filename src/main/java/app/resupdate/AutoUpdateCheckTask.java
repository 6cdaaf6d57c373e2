package app.resupdate;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.autoupdate.AutoUpdateJobService;

import java.util.TimerTask;

/**
 * Runs when the server was checked within the last two days: no new check is made; the editions
 * already found are updated when the device allows it, the next check is scheduled and the job
 * ends.
 */
public final class AutoUpdateCheckTask extends TimerTask {
    public final AutoUpdateJobService service;
    public final ThemeApp app;

    public AutoUpdateCheckTask(AutoUpdateJobService service, ThemeApp app) {
        this.service = service;
        this.app = app;
    }

    @Override
    public void run() {
        new ResEditionUpdateRunnable().run();
        ResAutoUpdateUtils.scheduleNextUpdateCheck(app, true);
        service.jobFinished(service.jobParams, false);
    }
}
