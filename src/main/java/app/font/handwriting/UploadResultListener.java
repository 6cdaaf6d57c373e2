package app.font.handwriting;

/**
 * Told how the upload of a handwriting sheet ended: the task id on success, the failure code
 * otherwise.
 */
public interface UploadResultListener {
    void uploadSucess(String taskId);

    void uploadFailed(String code);
}
