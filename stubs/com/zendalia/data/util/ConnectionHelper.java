// Stands in for the data-monitor SDK's upload step on connectivity change or boot: the upload
// service is not part of this build, so processing does nothing.
package com.zendalia.data.util;

import android.content.Context;

public final class ConnectionHelper {
    private ConnectionHelper() {
    }

    public static void process(Context context) {
    }
}
