/*
 * A TextView that breaks its own text into lines that fit the content width, measuring character
 * by character with the view's paint. onMeasure does this only under exact size specs once the
 * view already has a size, then measures as usual.
 */
package com.evmerel.theme.widget;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class CustomTextView extends TextView {

    public CustomTextView(Context context) {
        this(context,null);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Lines that fit are kept whole; a line that is too wide gets a newline inserted before the
     * first character that would overflow. Returns an empty string for empty or null input.
     */
    private String autoSplitText(TextView tx) {
        if(tx != null && !TextUtils.isEmpty(tx.getText())) {
            final String rawText = tx.getText().toString();
            final Paint tvPaint = tx.getPaint();
            // Usable width, for example 200 - 10 - 10 = 180 pixels.
            final float tvWidth = tx.getWidth() - tx.getPaddingLeft() - tx.getPaddingRight();
            // Carriage returns are dropped; split removes trailing empty strings, so text made
            // only of newlines gives an empty array.
            final String[] rawTextLines = rawText.replaceAll("\r", "").split("\n");
            final StringBuilder sbNewText = new StringBuilder();
            if (rawTextLines.length == 0) {
                return "";
            }
            for (String rawTextLine : rawTextLines) {
                if (tvPaint.measureText(rawTextLine) <= tvWidth) {
                    sbNewText.append(rawTextLine);
                } else {
                    float lineWidth = 0;
                    for (int cnt = 0; cnt != rawTextLine.length(); ++cnt) {
                        char ch = rawTextLine.charAt(cnt);
                        lineWidth += tvPaint.measureText(String.valueOf(ch));
                        if (lineWidth <= tvWidth) {
                            sbNewText.append(ch);
                        } else {
                            sbNewText.append("\n");
                            lineWidth = 0;
                            // Steps back so the overflowing character is measured again as the
                            // first one on the new line.
                            --cnt;
                        }
                    }
                }
                sbNewText.append("\n");
            }

            // Every line gets a newline above, so the last one is removed unless the raw text
            // ended with one; "ab" gives "ab" while "ab\n" keeps its final newline.
            if (!rawText.endsWith("\n")) {
                sbNewText.deleteCharAt(sbNewText.length() - 1);
            }
            return sbNewText.toString();
        } else {
            return "";
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getWidth and getHeight are only non-zero after an earlier layout, so the first measure
        // pass never splits the text.
        if(View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.EXACTLY
                && View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.EXACTLY
                && getWidth() > 0
                && getHeight() > 0) {
            // 需要测量了高度和宽度才可以
            String text = autoSplitText(this);
            if (!TextUtils.isEmpty(text)) {
                setText(text);
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
