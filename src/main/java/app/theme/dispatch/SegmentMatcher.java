package app.theme.dispatch;

/**
 * Visitor over matched segments. Returning false ends the walk, and getResult() hands back
 * whatever the matcher collected.
 */
public interface SegmentMatcher {

    /**
     * Called for a matched segment of the text.
     *
     * @param text the text over which a segment is matched.
     * @param start the start of the segment in the text.
     * @param end the end of the segment in the text (exclusive).
     * @param spanMatchState the metadata of the matched segment.
     * @return true if further segments are still wanted, false once this matcher is done.
     * @see SegmentMatcher#getResult()
     */
    boolean matchSpan(
            CharSequence text, int start, int end, SpanMatchState spanMatchState);

    /** Return the result of this matcher if any. */
    Object getResult();
}
