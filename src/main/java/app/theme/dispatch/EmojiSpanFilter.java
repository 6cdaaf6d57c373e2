/*
 * Turns matched segments into MatchSpan spans on a SpannableHolder, which getResult returns. The
 * holder is created on the first span that needs it, wrapping the text itself when it is already
 * Spannable and a SpannableString copy otherwise. Segments flagged with bit 4, as StringMatcher
 * sets, get no span. If no segment gets a span, getResult returns the holder given at
 * construction, which may be null.
 */
package app.theme.dispatch;

import android.text.Spannable;
import android.text.SpannableString;

import androidx.compose.ui.platform.s1_2;

public final class EmojiSpanFilter implements SegmentMatcher {

    public SpannableHolder holder;
    public final s1_2 spanFactory;

    public EmojiSpanFilter(SpannableHolder holder, s1_2 spanFactory) {
        this.holder = holder;
        this.spanFactory = spanFactory;
    }

    @Override
    public boolean matchSpan(
            CharSequence charSequence,
            int start,
            int end,
            SpanMatchState spanMatchState) {

        // Segments flagged with bit 4 get no span
        if ((spanMatchState.flags & 4) > 0) {
            return true;
        }

        if (holder == null) {
            holder = new SpannableHolder(charSequence instanceof Spannable ? (Spannable) charSequence : new SpannableString(charSequence));
        }

        MatchSpan span = new MatchSpan(spanMatchState);
        holder.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Proceed to next span
        return true;
    }

    @Override
    public Object getResult() {
        return holder;
    }
}
