package net.dorrenex;

/**
 * Told the outcome of one HttpPostTask attempt: the HTTP code, or a local code (201, 202, 205, 208,
 * 210) when no usable response came back, and the response text when there is one.
 */
public interface ResponseCallback {
    void onResult(HttpPostTask task, Object extra, int responseCode, String response);
}
