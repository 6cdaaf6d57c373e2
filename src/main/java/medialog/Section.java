/*
 * Holds one marked chunk of bytes with its length, and prints the data as UTF-8 text only when the
 * marker is 0xe1.
 */
package medialog;

import java.nio.charset.StandardCharsets;

public final class Section {
    public int marker;
    public int length;
    public byte[] data;

    @Override
    public final String toString() {
        return "Section{" +
                "marker=" + marker +
                ", length=" + length +
                ", data=" + (marker == 0xe1 ? new String(data, StandardCharsets.UTF_8) : data) +
                '}';
    }
}
