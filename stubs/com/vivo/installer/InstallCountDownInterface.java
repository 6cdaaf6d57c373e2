package com.vivo.installer;

import java.util.concurrent.TimeUnit;

// Stands in for com.vivo.installer.InstallCountDownInterface of the vendor SDK, which the build
// lacks: waits for an install session to report back (1 reported, 2 timed out).
public interface InstallCountDownInterface {
    void countDown();

    int await(long timeout, TimeUnit unit);

    /** Makes the wait used for one install. */
    interface Builder {
        InstallCountDownInterface build();
    }
}
