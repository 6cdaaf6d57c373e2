/*
 * Clickable text span that passes each click to its SpanClickListener and draws without an
 * underline; once resetCallback drops the listener, clicks on the span do nothing.
 */
package com.evmerel.theme.splash;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class CallbackClickableSpan extends ClickableSpan {
    public SpanClickListener callback;

    public CallbackClickableSpan(SpanClickListener listener) {
        callback = listener;
    }

    @Override
    public void onClick(View widget) {
        if (callback != null) {
            callback.onSpanClick(widget);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Removes the underline that the base link drawing turns on, while keeping the rest of the
        // base draw state.
        ds.setUnderlineText(false);
    }

    public void resetCallback(){
        callback = null;
    }
}
