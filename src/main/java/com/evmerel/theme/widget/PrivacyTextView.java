/*
 * A text view that, before each measure pass, measures the legal_text string with a new Paint,
 * logs 99% of that text width, and passes the width spec reduced by that amount to the normal text
 * view measurement.
 */
package com.evmerel.theme.widget;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.evmerel.theme.R;
import com.evmerel.theme.utils.ThemeLog;

public class PrivacyTextView extends AppCompatTextView {
    private static String TAG = "PrivacyTextView";
    public PrivacyTextView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A freshly built Paint has the default text size and typeface, not this view's own text
        // settings.
        Paint paint = new Paint();
        Rect bounds = new Rect();
        String content = getResources().getString(R.string.legal_text);
        paint.getTextBounds(content, 0, content.length(), bounds);
        // The cast truncates, so a text 150 pixels wide gives 148.5 and then w = 148.
        int w = (int) (bounds.width() * 0.99);
        ThemeLog.d(TAG,"onMeasure: w = "+w);

        super.onMeasure(widthMeasureSpec-w, heightMeasureSpec);
    }

    public PrivacyTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PrivacyTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
