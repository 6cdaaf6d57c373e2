/*
 * Wraps a CountDownLatch so callers get an int outcome instead of a boolean or an
 * InterruptedException.
 */
package com.vivo.installer;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

class NormalInstallCountDown implements InstallCountDownInterface {
    private final CountDownLatch mCountDownLatch;

    public NormalInstallCountDown(int value) {
        this.mCountDownLatch = new CountDownLatch(value);
    }

    @Override // com.vivo.installer.InstallCountDownInterface
    public int await(long timeout, TimeUnit unit) {
        try {
            // 1 means the count reached zero within the timeout; 2 means it timed out or the
            // waiting thread was interrupted.
            return this.mCountDownLatch.await(timeout, unit) ? 1 : 2;
        } catch (InterruptedException e) {
            e.printStackTrace();
            return 2;
        }
    }

    @Override // com.vivo.installer.InstallCountDownInterface
    public void countDown() {
        this.mCountDownLatch.countDown();
    }
}
