// Stands in for the video editor SDK's GLObject: an object holding GL resources, released on the
// GL thread from a release queue.
package com.vivo.videoeditorsdk.videoeditor;

public interface GLObject {
    void release();
}
