/*
 * Only constants and status-range checks are here: success is 200–299, error is 400–599, and
 * completed is either, so 490 canceled also counts as completed.
 */
package com.vivo.ic.dm;

import android.net.Uri;

// Stands in for com.vivo.ic.dm.Downloads of the vendor download SDK, which the build lacks. Its
// table follows the platform download provider's: the same column names, status codes and URIs.
public class Downloads {

    public static final class Impl {
        public static final Uri CONTENT_URI = Uri.parse("content://downloads/my_downloads");
        public static final Uri ALL_DOWNLOADS_CONTENT_URI = Uri.parse("content://downloads/all_downloads");
        public static final String _ID = "_id";
        public static final String COLUMN_CONTROL = "control";
        public static final String COLUMN_STATUS = "status";
        public static final String COLUMN_CURRENT_BYTES = "current_bytes";
        public static final String COLUMN_TOTAL_BYTES = "total_bytes";
        public static final String COLUMN_DELETED = "deleted";
        public static final String COLUMN_VISIBILITY = "visibility";
        public static final int STATUS_WAITING_TO_RETRY = 194;
        public static final int STATUS_CANCELED = 490;

        private Impl() {
        }

        public static boolean isStatusSuccess(int status) {
            return status >= 200 && status < 300;
        }

        public static boolean isStatusError(int status) {
            return status >= 400 && status < 600;
        }

        public static boolean isStatusCompleted(int status) {
            return isStatusSuccess(status) || isStatusError(status);
        }

        public static boolean isCancle(int status) {
            return status == STATUS_CANCELED;
        }
    }
}
