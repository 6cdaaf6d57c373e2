/*
 * Receives a JobStatus at each stage of a job's life: ready, stopped, cancelled, failed along with
 * its cause, and finished.
 */
package job.control;

import androidx.annotation.NonNull;

import com.vivo.vcodeimpl.job.JobStatus;

public interface JobCallback {
    void onJobReady(@NonNull JobStatus JobStatus);

    void onJobStopped(@NonNull JobStatus JobStatus);

    void onJobCancelled(@NonNull JobStatus JobStatus);

    void onJobFailed(@NonNull JobStatus JobStatus, Throwable throwable);

    void onJobFinished(@NonNull JobStatus JobStatus);
}
