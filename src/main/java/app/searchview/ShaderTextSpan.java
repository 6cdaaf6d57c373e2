package app.searchview;

import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

import com.torviria.widget.search.VSearchEditText;

/**
 * Paints text with the edit text's text shader. UpdateAppearance marks the span as changing
 * appearance only, not layout.
 */
public final class ShaderTextSpan extends CharacterStyle implements UpdateAppearance {
    public final VSearchEditText editText;
    public ShaderTextSpan(VSearchEditText vsearchedittext) {
        editText = vsearchedittext;
    }

    @Override
    public final void updateDrawState(TextPaint paint) {
        // The shader is read on every draw, so a new shader shows on the next redraw.
        paint.setShader(editText.textShader);
    }
}
