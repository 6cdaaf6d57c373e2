package com.vivo.videoeditorsdk.videoeditor;

/**
 * Holder for listener interfaces only.
 */
public class ListenerFactory {
    public interface ExportParameterListener {
        // Call back encoding parameters, tell user the values of encoding parameters
        void onEncodingParameter(String videoMimeType,
                                 int configBitrate,
                                 int configAFrameRate,
                                 int configIFrameInterval,
                                 int configHeight,
                                 int configWidth);
    }
}
