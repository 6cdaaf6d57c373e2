/*
 * Parses an HTTP Range header value such as bytes=0-499,500- into a unit and a read-only list of
 * byte ranges. parse reads the unit, then an equals sign, then repeated start-end pairs separated
 * by commas, taking each token from RangeReader in that order. Any malformed piece makes parse
 * return null instead of a partial result.
 */
package com.vivo.mediacache.http;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * HTTP ranges from rfc2616.
 */
public final class HttpRange {

    /**
     * Holds one start-end pair exactly as read; neither field is checked here, and parse rejects
     * only a pair where both are -1.
     */
    public static final class ByteRange {

        /** Byte range start. */
        public final long start;
        /** Byte range end inclusive, or -1 if absent. */
        public final long end;

        public ByteRange(long start, long end) {
            this.start = start;
            this.end = end;
        }

        @Override
        public final String toString() {
            return "Range:[bytes=" + start + "-" + end + "}";
        }
    }

    /** byte unit range,such as bytes. */
    private final String unit;

    public final List<ByteRange> ranges;

    private HttpRange(String unit, List<ByteRange> ranges) {
        this.unit = unit;
        // The public list is wrapped so callers cannot add or remove ranges through it.
        this.ranges = Collections.unmodifiableList(ranges);
    }

    /**
     * Parse ranges values.
     *
     * @param rangeValue range values,such as {@code bytes=0-}
     * @throws IOException if reading fails
     */
    public static HttpRange parse(StringReader rangeValue) throws IOException {
        String unit = RangeReader.readUnit(rangeValue);
        if (unit == null || unit.length() == 0) {
            return null;
        }
        // The unit must be followed directly by an equals sign, otherwise the header is rejected.
        int magch = RangeReader.matchLiteral(rangeValue, "=");
        if (magch == TokenMatch.UNMATCHED) {
            return null;
        }
        List<ByteRange> ranges = new ArrayList<>();
        while (true) {
            long start = RangeReader.readNumber(rangeValue);
            int m = RangeReader.matchLiteral(rangeValue, "-");
            if (m == TokenMatch.UNMATCHED) {
                return null;
            }
            long end = RangeReader.readNumber(rangeValue);
            // A lone dash with no number on either side carries no position, so the whole header
            // is rejected, not just this pair.
            if (start == -1 && end == -1) {
                return null;
            } else {
                ranges.add(new ByteRange(start, end));
            }
            // A comma after a pair means another pair follows; a result that is neither MATCHED
            // nor UNMATCHED ends the list.
            magch = RangeReader.matchLiteral(rangeValue, ",");
            if (magch == TokenMatch.UNMATCHED) {
                return null;
            }
            if (magch == TokenMatch.MATCHED) {
                continue;
            } else {
                // An empty list is never wrapped into a result.
                if (ranges.size() == 0) {
                    return null;
                }
                return new HttpRange(unit, ranges);
            }
        }
    }
}
