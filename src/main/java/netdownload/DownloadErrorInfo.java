package netdownload;

/**
 * The message of the last download failure, sent with the failure report of a finished download.
 */
public final class DownloadErrorInfo {
    public static String lastErrorMessage = "";
}
