/*
 * A byte range with inclusive bounds, so range 100..199 contains offsets 100 and 199 and covers
 * 100 bytes. contains(range) checks that both ends lie inside, and equals compares start and end.
 */
package com.vivo.mediacache.segment;

public class VideoRange {
    public long start;
    public long end;

    public boolean contains(long offset) {
        return start <= offset && end >= offset;
    }

    public boolean contains(VideoRange range) {
        return start <= range.start && end >= range.end;
    }

    public VideoRange(long start, long end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public boolean equals(Object obj) {
        VideoRange range = (VideoRange) obj;
        return start == range.start && end == range.end;
    }

    @Override
    public String toString() {
        return "VideoRange[start=" + start + ", end=" + end + "]";
    }
}
