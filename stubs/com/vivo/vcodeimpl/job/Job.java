package com.vivo.vcodeimpl.job;

// Stands in for com.vivo.vcodeimpl.job.Job of the vendor SDK, which the build lacks.
public class Job {
    public static Object CallbackPolicy;
    public boolean f() { return false; }
    public static class b_2 {
    }

}
