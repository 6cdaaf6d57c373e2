package com.vivo.vcodeimpl.job;

// Stands in for com.vivo.vcodeimpl.job.JobStatus of the vendor SDK, which the build lacks.
public class JobStatus {
}
