/*
 * Receives progress, the target path on completion, and error codes, including 100001 for an
 * unusable export size.
 */
package app.video;

public interface VideoTransCodeListener {
    void onCompletion(String targetPath);

    void onError(int i);

    void onProgressChanged(int i, int i2);
}
