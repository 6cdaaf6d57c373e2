/*
 * A URL link span that keeps the link's click and colour but draws its text without an underline.
 */
package com.evmerel.theme.splash;

import android.text.TextPaint;
import android.text.style.URLSpan;

public class URLSpanNoUnderline extends URLSpan {
    public URLSpanNoUnderline(String str) {
        super(str);
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        super.updateDrawState(textPaint);
        // This must follow the parent call, which turns the underline on.
        textPaint.setUnderlineText(false);
    }
}
