// Stands in for the video editor SDK's camera processor interface: how a processor sets up the
// reprocess session's outputs and requests and follows its captures.
package com.vivo.videoeditorsdk.camera;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.OutputConfiguration;
import android.util.Size;
import android.view.Surface;

import com.vivo.videoeditorsdk.base.KVSet;

import java.util.List;

public interface ICameraProcessor {
    int close();

    void configOutputConfiguration(KVSet config, List<OutputConfiguration> list);

    void configRequestParam(CaptureRequest.Builder captureBuilder);

    void configSessionRequestParam(KVSet config, CaptureRequest.Builder captureBuilder);

    Size getInputSize();

    KVSet getOutputConfig(int trackId);

    int getProgramVersion();

    Size getReprocessInputSize(KVSet config, int outputSizeWidth, int outputSizeHeight);

    void onCaptureBufferLost(CameraCaptureSession session, CaptureRequest request, Surface target, long frameNumber);

    void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result);

    void onCaptureFailed(long frameNumber);

    int onCreateSession(KVSet config);

    void start();
}
