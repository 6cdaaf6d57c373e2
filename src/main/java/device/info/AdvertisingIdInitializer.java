/*
 * Runnable that performs advertising-ID setup off the calling thread; DeviceInfo2.init starts it
 * on a new Thread, and any exception is logged rather than thrown.
 */
package device.info;

import android.content.Context;

import ai.core.SdkHelper;

public class AdvertisingIdInitializer implements Runnable {
    public final Context context;

    public AdvertisingIdInitializer(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        try {
            AdvertisingIdHelper.init(context);
            Context ctx = DeviceInfo2.appContext;
        } catch (Exception e1) {
            SdkHelper.logErrorWithTag("HttpParamsUtils", "initAdvertisingId error: " + e1);
        }
    }
}
