// Stands in for the video editor SDK's VideoCutParamsForTraceEvent: the portrait cut-out counters
// (frames processed, frames failed, last failure code) kept for the trace event report.
package com.vivo.videoeditorsdk.utils;

public final class VideoCutParamsForTraceEvent {
    public static int videoCutTotalFrameNum = 0;
    public static int videoCutFailFrameNum = 0;
    public static int videoCutResCode = 0;

    private VideoCutParamsForTraceEvent() {
    }
}
