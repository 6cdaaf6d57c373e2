/*
 * Collects text, paint, width and layout options, then builds a StaticLayout whose alignment and
 * text direction follow the direction detected in the text itself. Call create for defaults, then
 * setup to supply text, paint and width before build. build ellipsizes single-line text up front,
 * clamps the end index, and sets line spacing only when it differs from the defaults and
 * hyphenation only for multi-line layouts.
 */
package com.torviria.widget.vcoordinatorlayout.resources;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;


public final class TextLayoutBuilder {
    public CharSequence text;
    public TextPaint paint;
    public int width;
    public int end;
    public boolean isRtl;
    public Layout.Alignment alignment;
    public int maxLines;
    public TextUtils.TruncateAt ellipsize;
    public float spacingMult;
    public float spacingAdd;
    public boolean includePad;
    public int hyphenationFrequency;

    /**
     * Defaults are unlimited lines, end ellipsis, spacing multiplier 1 with extra 0 (so build
     * skips setLineSpacing), and padding included. isRtl starts false and end starts 0 until setup
     * runs.
     */
    public static TextLayoutBuilder create() {
        TextLayoutBuilder textLayoutBuilder = new TextLayoutBuilder();
        textLayoutBuilder.alignment = Layout.Alignment.ALIGN_NORMAL;
        textLayoutBuilder.maxLines = Integer.MAX_VALUE;
        textLayoutBuilder.spacingAdd = 0.0F;
        textLayoutBuilder.spacingMult = 1.0F;
        textLayoutBuilder.hyphenationFrequency = 1;
        textLayoutBuilder.includePad = true;
        textLayoutBuilder.ellipsize = TextUtils.TruncateAt.END;
        return textLayoutBuilder;
    }

    public void setup(CharSequence charSequence, TextPaint textPaint, int i) {
        this.text = charSequence;
        this.paint = textPaint;
        this.width = i;
        // end covers the whole text here; build later clamps it to the possibly shorter ellipsized
        // text.
        this.end = charSequence.length();
    }

    public StaticLayout build() {
        if (this.text == null) {
            this.text = "";
        }

        // Negative widths are clamped to 0 before ellipsizing and layout.
        int max = Math.max(0, this.width);
        CharSequence charSequence = this.text;
        // A single line is pre-truncated to fit the width, so with TruncateAt.END text too wide
        // for max pixels becomes a shorter string ending in an ellipsis.
        if (this.maxLines == 1) {
            charSequence = TextUtils.ellipsize(this.text, this.paint, (float)max, this.ellipsize);
        }

        // Keeps end inside the text actually laid out, since ellipsizing can shorten it.
        this.end = Math.min(charSequence.length(), this.end);
        // isRtl only sets the fallback direction for text with no strong character, because the
        // first strong character decides. Alignment is then NORMAL when the detected direction
        // matches isRtl and OPPOSITE when it differs, so right-to-left text with isRtl false gets
        // ALIGN_OPPOSITE.
        TextDirectionHeuristic textDirectionHelper = this.isRtl ? TextDirectionHeuristics.FIRSTSTRONG_RTL : TextDirectionHeuristics.FIRSTSTRONG_LTR;
        boolean isRtl = textDirectionHelper.isRtl(charSequence, 0, charSequence.length());
        TextDirectionHeuristic textDirectHeuristic = isRtl ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR;
        if (this.isRtl) {
            if (isRtl) {
                this.alignment = Layout.Alignment.ALIGN_NORMAL;
            } else {
                this.alignment = Layout.Alignment.ALIGN_OPPOSITE;
            }
        } else if (isRtl) {
            this.alignment = Layout.Alignment.ALIGN_OPPOSITE;
        } else {
            this.alignment = Layout.Alignment.ALIGN_NORMAL;
        }

        StaticLayout.Builder builder = StaticLayout.Builder.obtain(charSequence, 0, this.end, this.paint, max);
        builder.setAlignment(this.alignment);
        builder.setIncludePad(this.includePad);
        builder.setTextDirection(textDirectHeuristic);
        builder.setEllipsize(this.ellipsize);
        builder.setMaxLines(this.maxLines);
        if (this.spacingAdd != 0.0F || this.spacingMult != 1.0F) {
            builder.setLineSpacing(this.spacingAdd, this.spacingMult);
        }

        if (this.maxLines > 1) {
            builder.setHyphenationFrequency(this.hyphenationFrequency);
        }

        return builder.build();
    }
}
