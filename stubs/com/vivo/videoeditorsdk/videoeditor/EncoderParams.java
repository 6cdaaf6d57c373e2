// Stands in for the video editor SDK's EncoderParams: extra video encoder settings for an export
// (minimum QPs and MediaTek quality switches); 0 leaves the encoder's default.
package com.vivo.videoeditorsdk.videoeditor;

public class EncoderParams {
    public int videoQpIMin;
    public int videoQpPMin;
    public int mtkAvgQpEnabled;
    public int mtkAveQpMin;
    public int mtkHqFeatureOn;
    public int mtkHqMode;
}
