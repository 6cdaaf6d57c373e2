package app.resupdate;

import com.evmerel.theme.autoupdate.AutoUpdateJobService;

/**
 * Ends a check run of the job: the next server check is scheduled and the job finishes, with no
 * reschedule of this run.
 */
public final class UpdateDelayCallback implements Runnable {
    public final AutoUpdateJobService service;

    public UpdateDelayCallback(AutoUpdateJobService service) {
        this.service = service;
    }

    @Override
    public void run() {
        ResAutoUpdateUtils.scheduleNextUpdateCheck(service, true);
        service.jobFinished(service.jobParams, false);
    }
}
