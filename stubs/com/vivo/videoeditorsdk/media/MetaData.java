// Stands in for the video editor SDK's MetaData: one sample of a metadata track, by track name
// (its MIME type) and time.
package com.vivo.videoeditorsdk.media;

import java.nio.ByteBuffer;

public class MetaData {
    public long mTimeStamp;
    public String mTrackName;
    public ByteBuffer mData;
}
