/*
 * Input filter that caps the edited text at 255 chars and runs non-blank input through
 * Html.fromHtml before the cap is applied. Input that carries composing spans passes through
 * untouched.
 */
package app.searchview;

import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

public final class MaxLengthInputFilter implements InputFilter {
    private static final int MAX_TEXT_COUNT = 255;

    public MaxLengthInputFilter() {
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (source instanceof Spanned) {
            Spanned sourceSpanned = (Spanned) source;
            if (sourceSpanned.getSpans(0, sourceSpanned.length(), Object.class).length > 0) {
                Object[] spans = sourceSpanned.getSpans(0, sourceSpanned.length(), Object.class);
                for (Object span : spans) {
                    // Flag 256 is Spanned.SPAN_COMPOSING; returning null accepts composing text
                    // from the input method as is, with no length limit.
                    if ((sourceSpanned.getSpanFlags(span) & 256) != 0) {
                        return null;
                    }
                }
            }
        }
        if (!TextUtils.isEmpty(source.toString().trim())) {
            source = Html.fromHtml(source.toString());
        }
        int removeLength = dend - dstart;
        // resultLength is an end index into source. Example: dest length 250, nothing replaced and
        // start 0 give an end of 5, so a 10-char source is cut to its first 5 chars.
        int resultLength = (MAX_TEXT_COUNT - (dest.length() - removeLength)) + start;
        if (resultLength <= start) {
            return "";
        }

        int sourceLength = source.length();
        if (resultLength >= sourceLength) {
            return source;
        }

        // Cutting right after a high surrogate would split a surrogate pair, so the end moves back
        // one char.
        if (Character.isHighSurrogate(source.charAt(resultLength - 1))) {
            resultLength--;
            if (resultLength == start) {
                return "";
            }
        }

        return source.subSequence(start, resultLength);
    }
}
