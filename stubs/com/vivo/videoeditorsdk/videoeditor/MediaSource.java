// Stands in for the video editor SDK's com.vivo.videoeditorsdk.videoeditor.MediaSource: a source
// of encoded frames that a file writer pulls from and that reports its format or an error.
package com.vivo.videoeditorsdk.videoeditor;

import android.media.MediaFormat;

public interface MediaSource {
    interface Callback {
        void onCodecDone(MediaSource source, MediaFormat format);

        void onCodecError(MediaSource source, int error);
    }

    MediaFormat getFormat();

    void setCallback(Callback callback);

    void start();

    void stop();

    MediaFrame dequeFrame(int timeOutMs);

    void releaseFrame(MediaFrame frame, boolean render);
}
