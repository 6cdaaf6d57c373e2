package com.evmerel.theme.download;

import android.net.Uri;

/**
 * Contract of the download provider: its URIs, columns and status codes, and the ids of the last
 * trial and last lock-style downloads that the previews started.
 */
public final class Downloads {
    /**
     * Resource id of the last download started for a trial; the receivers compare finished
     * downloads against it.
     */
    public static String sLastDownloadTryResId = "";
    public static String sLastDownloadSyriBexId = "";

    private Downloads() {
    }

    public static final class Impl {
        public static final Uri CONTENT_URI = Uri.parse("content://downloads/my_downloads");
        public static final Uri ALL_DOWNLOADS_CONTENT_URI = Uri.parse("content://downloads/all_downloads");

        public static final String _ID = "_id";
        public static final String COLUMN_CONTROL = "control";
        public static final String COLUMN_STATUS = "status";
        public static final String COLUMN_TOTAL_BYTES = "total_bytes";
        public static final String COLUMN_CURRENT_BYTES = "current_bytes";
        public static final String COLUMN_DELETED = "deleted";
        public static final String COLUMN_VISIBILITY = "visibility";

        public static final int STATUS_WAITING_TO_RETRY = 194;
        public static final int STATUS_CANCELED = 490;

        private Impl() {
        }

        /**
         * 2xx codes: the download finished well.
         */
        public static boolean isStatusSuccess(int status) {
            return status >= 200 && status < 300;
        }

        /**
         * 4xx and 5xx codes: the download stopped for good.
         */
        public static boolean isStatusError(int status) {
            return status >= 400 && status < 600;
        }

        public static boolean isStatusCompleted(int status) {
            return isStatusSuccess(status) || isStatusError(status);
        }

        /**
         * The user cancelled the download.
         */
        public static boolean isCancle(int status) {
            return status == STATUS_CANCELED;
        }
    }
}
