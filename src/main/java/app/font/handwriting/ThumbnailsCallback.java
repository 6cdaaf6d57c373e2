/*
 * Reports an upload's success or failure, each with a string argument.
 */
package app.font.handwriting;

public interface ThumbnailsCallback {
    void uploadSucess(String taskId);

    void uploadFailed(String taskId);
}
