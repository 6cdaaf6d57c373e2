package com.vivo.installer;

import java.util.concurrent.TimeUnit;

// Stands in for com.vivo.installer.InstallCountDownInterface of the vendor SDK, which the build lacks.
public interface InstallCountDownInterface {
    default void countDown() {}
    default Object await(long p0, TimeUnit p1) { return null; }
    public static class Builder {
    }

}
