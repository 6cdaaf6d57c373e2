// Stands in for the vendor video editor SDK's com.vivo.videoeditorsdk.computervision.FaceDetector:
// the face detector that the host hands to VideoEditorConfig.setFaceDetector.
package com.vivo.videoeditorsdk.computervision;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;

public interface FaceDetector {
    boolean init(Context context);

    /** Finds a face in the bitmap; on success fills faceArea and returns true. */
    boolean detect(Rect faceArea, Bitmap bitmap);

    void deinit();
}
