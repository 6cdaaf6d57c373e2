/*
 * Acts as the TextUtils.ellipsize callback that turns the ellipsized range into the text shown by
 * a FoldTextView. When start is 0 the source text is kept whole; otherwise the bounds 0..start and
 * an ellipsis are passed to MiscHelpers.appendSubstring. If nothing was cut and the view is
 * folded, the text is set plain. Otherwise the end text is appended, styled with the view's end
 * size, color and typeface, and made clickable through a FoldToggleSpan.
 */
package com.vivo.adsdk.ads.immersive.view;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;

import wallpaper2.MiscHelpers;
import com.vivo.adsdk.ads.view.widget.TagTextSpan;

/**
 * Keeps the owner view and both strings so the FoldToggleSpan it creates can toggle the owner and
 * re-render the same source text.
 */
class EllipsizeHandler implements TextUtils.EllipsizeCallback {
    final FoldTextView owner;
    final String sourceText;
    final String endText;

    public EllipsizeHandler(FoldTextView owner, String sourceText, String endText) {
        this.owner = owner;
        this.sourceText = sourceText;
        this.endText = endText;
    }

    @Override
    public void ellipsized(int start, int end) {
        String result;
        if (start == 0) {
            result = sourceText;
        } else {
            result = MiscHelpers.appendSubstring(sourceText, 0, start, new StringBuilder(), "…");
        }
        FoldToggleSpan clickEndText = new FoldToggleSpan(this);
        SpannableStringBuilder spannable = new SpannableStringBuilder(result);
        // Folded text that fits needs no end text, so it is set without any span.
        if (start == 0 && FoldTextView.isFolded(owner)) {
            owner.setText(spannable);
        } else {
            TagTextSpan tag = new TagTextSpan();
            tag.setTextSize(FoldTextView.getEndTextSize(owner));
            tag.setTextColor(FoldTextView.getEndColor(owner));
            tag.setTypeface(FoldTextView.getEndTypeface(owner));
            // A null or empty end text leaves only the ellipsized text, with no click target.
            if (!TextUtils.isEmpty(endText)) {
                spannable.append(endText);
                spannable.setSpan(tag, spannable.length() - endText.length(),
                        spannable.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                spannable.setSpan(clickEndText, spannable.length() - endText.length(),
                        spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            owner.setText(spannable);
        }
    }
}
