/*
 * Holds one segmentation entry: a list of SegmentBean items, which SegmentResult casts them to,
 * and an end flag.
 */
package segment;

import java.util.List;

public final class Segment {
    public boolean isEnd;
    public List segments;

}
