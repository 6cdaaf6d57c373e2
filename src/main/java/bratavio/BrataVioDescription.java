/*
 * Describes a file stored as consecutive container items, the first holding the image and a
 * video/mp4 item among the rest, together with a photo timestamp and version, source and tag
 * values. toBrataVioMetadata turns the item lengths into absolute image and video byte ranges by
 * walking back from the file's end. It returns null when either range cannot be found.
 */
package bratavio;

import com.vivo.media.common.bratavio.BrataVioMetadata;

import java.util.ArrayList;
import java.util.List;

public final class BrataVioDescription {
    public final long photoPresentationTimestampUs;
    public final boolean isBrataVio;
    public final List<ContainerItem> items;
    public final int vBrataVioVersion;
    public final int vBrataVioSource;
    public final String vBrataVioTag;

    public BrataVioDescription(long photoPresentationTimestampUs, boolean isBrataVio,
                                  ArrayList<ContainerItem> items, int vBrataVioVersion,
                                  int vBrataVioSource, String vBrataVioTag) {
        this.photoPresentationTimestampUs = photoPresentationTimestampUs;
        this.isBrataVio = isBrataVio;
        this.items = items;
        this.vBrataVioVersion = vBrataVioVersion;
        this.vBrataVioSource = vBrataVioSource;
        this.vBrataVioTag = vBrataVioTag;
    }

    /**
     * Returns null for fewer than two items or when no video range is found. Example: fileLength
     * 1000 with items [image, padding 20] then [video/mp4, length 300] yields video offset 700,
     * length 300 and image offset 0, length 680.
     */
    public BrataVioMetadata toBrataVioMetadata(long fileLength) {
        final long videoOffset;
        final long videoLength;
        long imageOffset = -1;
        long imageLength = -1;
        long end = fileLength;
        long offset = -1;
        long length = -1;
        boolean startFound = false;
        if (items.size() < 2) {
            return null;
        }
        // Walk the items backwards, starting from the end of the file.
        for (int i = items.size() - 1; i >= 0; --i) {
            ContainerItem item = items.get(i);
            // It's video if the container item corresponds to video data. Otherwise it's image.
            startFound |= "video/mp4".equals(item.mime);
            long start = 0;
            if (i == 0) {
                // The first item runs from 0 to whatever end is left, less its padding; its own
                // length field is not read.
                end -= item.padding;
            } else {
                start = end - item.length;
            }
            // Later hits overwrite earlier ones, so the video item nearest the file start wins; an
            // empty span leaves the flag set for the item before it.
            if (startFound && start != end) {
                offset = start;
                length = end - start;
                startFound = false;
            }
            if (i == 0) {
                imageLength = end;
                imageOffset = start;
            }
            end = start;
        }
        videoOffset = offset;
        videoLength = length;
        if (videoOffset == -1 || videoLength == -1 || imageOffset == -1 || imageLength == -1) {
            return null;
        }
        return new BrataVioMetadata(imageOffset, imageLength, photoPresentationTimestampUs, videoOffset, videoLength,
                vBrataVioVersion, vBrataVioSource, vBrataVioTag, isBrataVio);
    }

    @Override
    public String toString() {
        return "BrataVioDescription{" +
                "photoPresentationTimestampUs=" + photoPresentationTimestampUs +
                ", isBrataVio=" + isBrataVio +
                ", vBrataVioVersion=" + vBrataVioVersion +
                ", vBrataVioSource=" + vBrataVioSource +
                ", items=" + items +
                '}';
    }
}
