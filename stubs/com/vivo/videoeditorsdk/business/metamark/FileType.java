// Stands in for the video editor SDK's metamark FileType: the kinds of media file that carry AIGC
// metadata.
package com.vivo.videoeditorsdk.business.metamark;

public enum FileType {
    MP4
}
