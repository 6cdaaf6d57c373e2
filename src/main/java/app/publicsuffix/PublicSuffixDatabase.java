/*
 * Holds the public-suffix rules, loaded from the gzipped classpath resource publicsuffixes.gz. The
 * resource holds two length-prefixed blocks, the suffix rules and then the exception rules, each a
 * sorted list of newline-terminated lines. readPublicSuffixes publishes both arrays together under
 * the instance lock and then releases loadLatch for threads waiting on the load. findRule
 * binary-searches one such block for the rule that matches a run of domain labels.
 */
package app.publicsuffix;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import okio.BufferedSource;
import okio.GzipSource;
import okio.Okio;

import app.thread2.OkHttpConfigUtils;

public final class PublicSuffixDatabase {
    public static final PublicSuffixDatabase INSTANCE = new PublicSuffixDatabase();
    public final AtomicBoolean loadStarted = new AtomicBoolean(false);
    public final CountDownLatch loadLatch = new CountDownLatch(1);
    public byte[] publicSuffixes;
    public byte[] exceptionRules;

    public static final String[] EMPTY_RULES = new String[0];
    public static final String[] WILDCARD_RULES = new String[]{"*"};
    public static final byte[] WILDCARD_RULE = new byte[]{42};

    // Binary search over the newline-separated rules for the labels starting at labelIndex.
    public static String findRule(byte[] suffixes, byte[][] labels, int labelIndex) {
        // Expects labelIndex to lie inside labels, the labels it reads to be non-empty, and every
        // line, including the last, to end in a newline (byte 10).
        int high = suffixes.length;
        int low = 0;
        while (low < high) {
            int mid = (low + high) / 2;
            // Moves back from the midpoint to the start of its line; reaching -1 means the first
            // line.
            while (mid > -1 && suffixes[mid] != 10) {
                mid--;
            }
            int lineStart = mid + 1;
            int offset = 1;
            while (suffixes[lineStart + offset] != 10) {
                offset++;
            }
            int lineEnd = lineStart + offset;
            int lineLength = lineEnd - lineStart;
            int currentLabel = labelIndex;
            boolean expectDot = false;
            int labelByte = 0;
            int lineByte = 0;
            int compareResult;
            while (true) {
                int labelValue;
                if (expectDot) {
                    // A dot (46) is compared between labels, so the labels behave as a single
                    // dotted string.
                    labelValue = 46;
                    expectDot = false;
                } else {
                    labelValue = labels[currentLabel][labelByte] & 255;
                }
                // Both bytes are masked to 0..255 so they compare as unsigned values, matching the
                // byte order the lines are sorted in.
                compareResult = labelValue - (suffixes[lineStart + lineByte] & 255);
                if (compareResult != 0) {
                    break;
                }
                lineByte++;
                labelByte++;
                if (lineByte == lineLength) {
                    break;
                }
                if (labels[currentLabel].length != labelByte) {
                    continue;
                }
                if (currentLabel == labels.length - 1) {
                    break;
                }
                currentLabel++;
                // Set to -1 because the next pass compares the dot without reading a label byte,
                // and the increment after it brings the index to 0.
                labelByte = -1;
                expectDot = true;
            }
            if (compareResult >= 0) {
                if (compareResult > 0) {
                    low = lineEnd + 1;
                    continue;
                }
                // With equal common prefixes, the longer side sorts later. For labels co,uk
                // against the line co.uk, both remainders are 0, so the line is returned; against
                // the line co, the labels have 2 bytes left, so the search moves right.
                int lineRemaining = lineLength - lineByte;
                int labelRemaining = labels[currentLabel].length - labelByte;
                while (++currentLabel < labels.length) {
                    labelRemaining += labels[currentLabel].length;
                }
                if (labelRemaining >= lineRemaining) {
                    if (labelRemaining <= lineRemaining) {
                        return new String(suffixes, lineStart, lineLength, OkHttpConfigUtils.CHARSET);
                    }
                    low = lineEnd + 1;
                    continue;
                }
            }
            // The labels sort before this line, so the search continues in the lower half.
            high = mid;
        }
        return null;
    }

    public final void readPublicSuffixes() throws IOException {
        // If the resource is missing, nothing is loaded and the latch stays closed; an IOException
        // while reading also leaves it closed after the stream is closed.
        InputStream resourceAsStream = PublicSuffixDatabase.class.getResourceAsStream("publicsuffixes.gz");
        if (resourceAsStream != null) {
            BufferedSource buffer = Okio.buffer(new GzipSource(Okio.source(resourceAsStream)));
            byte[] suffixBytes;
            byte[] exceptionBytes;
            try {
                // Okio's readInt reads a 4-byte big-endian length.
                int suffixLength = buffer.readInt();
                suffixBytes = new byte[suffixLength];
                buffer.readFully(suffixBytes);
                int exceptionLength = buffer.readInt();
                exceptionBytes = new byte[exceptionLength];
                buffer.readFully(exceptionBytes);
            } finally {
                OkHttpConfigUtils.closeQuietly(buffer);
            }
            synchronized (this) {
                this.publicSuffixes = suffixBytes;
                this.exceptionRules = exceptionBytes;
            }
            // Counted down only after both arrays are assigned, so a released waiter never sees
            // one block without the other.
            this.loadLatch.countDown();
        }
    }
}
