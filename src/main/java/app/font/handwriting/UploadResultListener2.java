package app.font.handwriting;

/**
 * Told whether the request to make a font from the uploaded handwriting was accepted.
 */
public interface UploadResultListener2 {
    void requestSendComplete(String taskId);

    void requestSendFailed(String code);
}
