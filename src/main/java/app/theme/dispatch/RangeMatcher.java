/*
 * Finds the matched segment that contains position. Segments ending at or before it let matching
 * go on; the containing one records its bounds and stops matching. matchStart and matchEnd stay -1
 * when no segment contains it.
 */
package app.theme.dispatch;

public final class RangeMatcher implements SegmentMatcher {

    public final int position;
    public int matchStart = -1;
    public int matchEnd = -1;

    public RangeMatcher(int position) {
        this.position = position;
    }

    @Override
    public Object getResult() {
        return this;
    }

    @Override
    public boolean matchSpan(
            CharSequence s, int start, int end, SpanMatchState spanMatchState) {
        if (start <= position && position < end) {
            matchStart = start;
            matchEnd = end;
            return false;
        }

        return end <= position;
    }
}
