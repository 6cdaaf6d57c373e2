/*
 * On start, the activity takes an int from the shared PackageInstallManager, passes that same
 * value back through countDownLatch, then closes itself.
 */
package com.vivo.installer;

import android.app.Activity;
import android.util.Log;

public class SuperActivity extends Activity {
    private static final String TAG = "SuperActivity";

    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "onStart");

        int requestAgain = PackageInstallManager.getInstance().perLockAcquire();
        Log.d(TAG, "requestAgain：" + requestAgain);
        PackageInstallManager.getInstance().countDownLatch(requestAgain);
        boolean isFinishing = isFinishing();
        // finish() is called only when the activity is not already finishing.
        if (isFinishing == false) {
            finish();
        }
    }
}
