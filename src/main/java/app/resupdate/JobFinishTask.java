/*
 * Run on a timer, it tells the given service its job is finished, passing that service's own
 * jobParams and false.
 */
package app.resupdate;

import com.evmerel.theme.autoupdate.AutoUpdateJobService;

import java.util.TimerTask;

public class JobFinishTask extends TimerTask {
    public final AutoUpdateJobService service;
    public JobFinishTask(AutoUpdateJobService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.jobFinished(service.jobParams, false);
    }
}
