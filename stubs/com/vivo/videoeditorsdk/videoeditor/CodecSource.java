// Stands in for the video editor SDK's com.vivo.videoeditorsdk.videoeditor.CodecSource: an
// encoder that takes raw frames as a MediaOutput and gives encoded ones as a MediaSource.
package com.vivo.videoeditorsdk.videoeditor;

import com.vivo.videoeditorsdk.render.MediaOutput;

public interface CodecSource extends MediaSource, MediaOutput {
}
