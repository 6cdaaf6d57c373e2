/*
 * Stops at the first segment whose text equals text, setting bit 4 of its flags while keeping the
 * two low bits, which EmojiSpanFilter reads as no span. Other segments let matching go on.
 */
package app.theme.dispatch;

import android.text.TextUtils;

public final class StringMatcher implements SegmentMatcher {

    // Selects the form returned by toString()
    public final int kind;
    public final String text;

    public StringMatcher(String s, int kind) {
        this.kind = kind;
        this.text = s;
    }

    @Override
    public Object getResult() {
        return this;
    }

    @Override
    public boolean matchSpan(
            CharSequence s, int start, int end, SpanMatchState spanMatchState) {

        CharSequence sub = s.subSequence(start, end);

        if (TextUtils.equals(sub, text)) {
            // Keep the two low bits and set bit 4
            spanMatchState.flags = (spanMatchState.flags & 3) | 4;
            return false;
        }

        return true;
    }

    @Override
    public String toString() {
        switch (kind) {
            case 1:
                // With kind 1 and text "abc" this yields "<abc>".
                return "<" + text + '>';
            default:
                return super.toString();
        }
    }

}
