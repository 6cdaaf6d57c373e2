/*
 * Wraps the MSA identifier SDK behind IdProvider. The outer class gates everything on
 * Build.VERSION.SDK_INT being at least sMinSdkVersion: it initialises JLibrary and then the inner
 * implementation, and below that level it returns false or "". The inner class starts
 * MdidSdkHelper with a callback that stores the IdSupplier and releases a one-shot latch. Each
 * read waits on that latch for up to timeoutSeconds until ready, then delegates to the supplier or
 * returns "". init has to run first; before it supported is false and every getter returns "".
 */
package com.vivo.analytics.core.params.identifier;

import android.content.Context;
import android.os.Build;

import com.bun.miitmdid.core.JLibrary;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.supplier.IdSupplier;
import com.vivo.analytics.NoPorGuard;
import com.vivo.analytics.core.log.DLog;
import com.vivo.analytics.core.params.IdentifierCallback;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@NoPorGuard
class MSAIdentifier implements IdProvider {
    private static final String TAG = "MSAIdentifier";
    private final IdProvider impl;
    private boolean supported;

    /**
     * Read only inside init, so changing it afterwards doesn't change supported.
     */
    public static int sMinSdkVersion = 23; // android 6

    MSAIdentifier(int timeoutSeconds) {
        impl = new MsaIdentifierImpl(timeoutSeconds);
    }

    @Override
    public boolean init(Context context) {
        supported = Build.VERSION.SDK_INT >= sMinSdkVersion;
        if (supported) {
            try {
                // A failure here is only logged; the inner SDK init still runs.
                JLibrary.InitEntry(context);
            } catch (Throwable th) {
                if (DLog.logEnabled) DLog.error(TAG, "com.bun.miitmdid.core.JLibrary.InitEntry", th);
            }
            return impl.init(context);
        } else {
            return false;
        }
    }

    @Override
    public boolean isSupported() {
        // Both conditions must hold; the inner call may block until the callback arrives or times
        // out.
        return supported && impl.isSupported();
    }

    @Override
    public String getOAID() {
        if (supported) {
            return impl.getOAID();
        } else {
            return "";
        }
    }

    @Override
    public String getVAID() {
        if (supported) {
            return impl.getVAID();
        } else {
            return "";
        }
    }

    @Override
    public String getAAID() {
        if (supported) {
            return impl.getAAID();
        } else {
            return "";
        }
    }

    @Override
    public String getUDID() {
        if (supported) {
            return impl.getUDID();
        } else {
            return "";
        }
    }

    @Override
    public String getGUID() {
        if (supported) {
            return impl.getGUID();
        } else {
            return "";
        }
    }

    static class MsaIdentifierImpl implements IdProvider {
        /**
         * Count of one, released either by the callback or by init when the SDK start fails, so
         * waits end early in both cases.
         */
        private final CountDownLatch readyLatch = new CountDownLatch(1);
        private final int timeoutSeconds;
        private IdSupplier supplier;
        /**
         * Lets reads skip the latch wait once the callback or a failed init has settled the
         * outcome.
         */
        private boolean ready;

        MsaIdentifierImpl(int timeoutSeconds) {
            this.timeoutSeconds = timeoutSeconds;
        }

        @Override
        public boolean init(Context context) {
            int retCode;
            try {
                if (DLog.logEnabled) DLog.info(TAG, "init mas sdk");
                retCode =
                        MdidSdkHelper.InitSdk(context, true, new IdentifierCallback(new IdCallback() {
                            @Override
                            public void onIdSupplierReady(boolean supported, IdSupplier supplier) {
                                if (DLog.logEnabled)
                                    DLog.debug(TAG, "msa callback: " + supported);
                                // The supplier is assigned before the latch is released so that a
                                // reader woken by countDown sees it; the callback's supported flag
                                // is only logged, and support is read later from the supplier.
                                MsaIdentifierImpl.this.supplier = supplier;
                                readyLatch.countDown();
                                ready = true;
                            }
                        }));
            } catch (Throwable e) {
                if (DLog.logEnabled) DLog.info(TAG, e.toString());
                // Any throwable, including a missing class, is treated as failure code -1.
                retCode = -1;
            }
            if (DLog.logEnabled) DLog.info(TAG, "init mas code: " + retCode);

            // 返回码 0 或 1008614 视为成功, 否则不再等待回调
            boolean success;
            // E.g. -1 gives failure: ready becomes true and the latch is released, so supplier
            // stays null, isSupported returns false and the getters return "" without waiting. On
            // success ready stays false until the callback.
            if (retCode == 0 || retCode == 1008614) {
                success = true;
            } else {
                success = false;
                ready = true;
                readyLatch.countDown();
            }

            return success;
        }

        @Override
        public boolean isSupported() {
            if (!ready) {
                awaitReady();
            }

            // A null supplier means the callback hasn't arrived within the wait or init failed.
            return supplier != null && supplier.isSupported();
        }

        @Override
        public String getOAID() {
            if (!ready) {
                awaitReady();
            }
            return supplier != null ? supplier.getOAID() : "";
        }

        @Override
        public String getVAID() {
            if (!ready) {
                awaitReady();
            }
            return supplier != null ? supplier.getVAID() : "";
        }

        @Override
        public String getAAID() {
            if (!ready) {
                awaitReady();
            }
            return supplier != null ? supplier.getAAID() : "";
        }

        @Override
        public String getUDID() {
            if (!ready) {
                awaitReady();
            }
            return supplier != null ? supplier.getUDID() : "";
        }

        @Override
        public String getGUID() {
            // MSA supplies no GUID, so this is always "" and never waits.
            return "";
        }

        private void awaitReady() {
            if (DLog.logEnabled) DLog.info(TAG, "checkIsReady()");
            try {
                // The await result is ignored, so after a timeout the caller proceeds with a
                // possibly null supplier; ready remains false, so each later read waits again,
                // e.g. up to 3 s per call with timeoutSeconds 3.
                readyLatch.await(timeoutSeconds, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                if (DLog.logEnabled) DLog.debug(TAG, "await() timeout!", e);
            }
        }
    }
}
