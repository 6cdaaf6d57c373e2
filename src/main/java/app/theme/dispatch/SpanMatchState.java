package app.theme.dispatch;

/**
 * The metadata of a matched text segment that the matchers see: flags keeps its glyph state in the
 * two low bits, and bit 4 marks a segment that a matcher took out, so it gets no span.
 */
public class SpanMatchState {
    public int flags;
}
