package app.video;

/**
 * Told once when an export of the video editor ends, with its success and the editor's result code.
 */
public interface ExportEndListener {
    void onExportEnd(boolean success, int errorCode);
}
