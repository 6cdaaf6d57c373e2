/*
 * A ClickableSpan for the end text built by EllipsizeHandler that toggles its owner between the
 * fold and unfold line limits. It decides the direction from the owner's current max lines,
 * notifies the listener, swaps the limit, stores the new fold flag and rebuilds the owner's text
 * from the handler's source text. The underline is removed when drawn.
 */
package com.vivo.adsdk.ads.immersive.view;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class FoldToggleSpan extends ClickableSpan {
    final EllipsizeHandler handler;

    public FoldToggleSpan(EllipsizeHandler handler) { this.handler = handler; }

    @Override
    public void onClick(View widget) {
        // Equal to foldMaxLines means the view is folded, so the click unfolds it; any other value
        // folds it.
        if (handler.owner.getMaxLines() == FoldTextView.getFoldMaxLines(handler.owner)) {
            FoldTextView.getFoldCallback(handler.owner).status(false, true);
            handler.owner.setMaxLines(FoldTextView.getUnfoldMaxLines(handler.owner));
            FoldTextView.setFoldState(handler.owner, false);
            FoldTextView.applyEndText(handler.owner, handler.sourceText);
        } else {
            FoldTextView.getFoldCallback(handler.owner).status(true, true);
            handler.owner.setMaxLines(FoldTextView.getFoldMaxLines(handler.owner));
            FoldTextView.setFoldState(handler.owner, true);
            FoldTextView.applyEndText(handler.owner, handler.sourceText);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
