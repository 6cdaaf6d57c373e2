package lasterror;

/**
 * The text of the last download failure: DownloadThread sets it, or appends stack traces to it,
 * as a download stops on an error.
 */
public final class LastError {
    public static String message = "";
}
