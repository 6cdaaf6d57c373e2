/*
 * A test that decides whether a given JobStatus matches, given a flag.
 */
package job.control;

import com.vivo.vcodeimpl.job.JobStatus;

public interface JobFilter {
    boolean matchesJob(JobStatus JobStatus, boolean flag);
}
