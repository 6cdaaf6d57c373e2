/*
 * An AppCompatEditText for comment input. On construction it installs a CommentLengthFilter as its
 * only input filter and a CommentLineLimitWatcher as a text listener, and both are given this
 * view.
 */
package com.evmerel.theme.comment;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.InputFilter;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import comment.CommentLengthFilter;
import comment.CommentLineLimitWatcher;
import comment.HistoryCountCallback;
import app.format.ColorUtils;

import com.evmerel.theme.os.utils.ReflectionUnit;

public class CommentEditText extends AppCompatEditText {

    public HistoryCountCallback textLengthListener = null;

    public CommentEditText(Context context, AttributeSet attrs) {
        // The two-argument constructor, used by layout inflation, passes the internal
        // editTextStyle attribute as the default style.
        this(context, attrs, ReflectionUnit.getInternalAttrResId("editTextStyle"));
    }

    public CommentEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        CommentLineLimitWatcher watch = new CommentLineLimitWatcher(this);
        Resources resources = context.getResources();
        int lineColor = ColorUtils.getColor(context, R.color.comment_edit_text_line_color);
        int strokeWidth = resources.getDimensionPixelSize(R.dimen.comment_edit_text_paint_stroke_width);
        Paint mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(strokeWidth);
        mPaint.setColor(lineColor);

        // setFilters replaces the whole filter array, so filters from XML such as maxLength do not
        // survive; length limits come only from CommentLengthFilter.
        InputFilter[] inputFilters = new InputFilter[]{new CommentLengthFilter(this)};
        setFilters(inputFilters);
        addTextChangedListener(watch);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Stores the listener in textLengthListener, replacing any earlier one.
     */
    public void setTextLengthListener(HistoryCountCallback listener) {
        textLengthListener = listener;
    }
}
