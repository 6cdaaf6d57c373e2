package app.makefont;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps only letters and digits in a typed font name: spaces, punctuation, symbols and emoji are
 * dropped, since the name also names the font's files.
 */
public class NameInputFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = null;
        for (int i = start; i < end; ) {
            int codePoint = Character.codePointAt(source, i);
            int size = Character.charCount(codePoint);
            if (Character.isLetterOrDigit(codePoint)) {
                if (kept != null) {
                    kept.appendCodePoint(codePoint);
                }
            } else if (kept == null) {
                kept = new StringBuilder(source.subSequence(start, i));
            }
            i += size;
        }
        // null keeps the source unchanged
        return kept;
    }
}
