/*
 * Shows a tip text in which the clock name is a clickable link that opens the screen clock
 * setting. initData formats the tip, attaches a TouchableSpan over the name and installs
 * LinkTouchMovementMethod. The movement method tracks which span the finger is on, marks it
 * pressed so it draws in the pressed color, and lets the click through on release only if the
 * finger stayed on that span.
 */
package com.evmerel.theme.widget;

import android.content.Context;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.evmerel.theme.R;

import app.clock.NightPearlUtils;
import app.format.ColorUtils;

public class ResPreviewClockTipsView extends TextView {
    private Context mContext = null;

    public ResPreviewClockTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData(context);
    }

    private void initData(Context context) {
        mContext = context;
        try {
            // The clock name is put into the tip string and then looked up again, so that the span
            // can cover it.
            String tips = context.getString(R.string.clock_tips, context.getString(R.string.clock_name));
            String clockName = context.getString(R.string.clock_name);
            int clockNameLen = clockName.length();
            // lastIndexOf links only the last place the name appears. If the tip contains the name
            // twice, only the second one becomes clickable.
            int startIndex = tips.lastIndexOf(clockName);
            // If the name is not found, the text and movement method stay as they were set from
            // XML. Any exception in this block does the same.
            if (startIndex >= 0) {
                SpannableString styledText = new SpannableString(tips);
                // A zero-length name still sets the text, but without a link.
                if (clockNameLen > 0) {
                    styledText.setSpan(new TouchableSpan(), startIndex, startIndex + clockNameLen, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
                setText(styledText);
                setMovementMethod(new LinkTouchMovementMethod());
            }
        } catch (Exception e) {

        }
    }

    /**
     * An inner class so that it can use mContext for colors and for the click. The pressed flag
     * decides which color updateDrawState applies.
     */
    public class TouchableSpan extends ClickableSpan {
        private boolean mIsPressed = false;

        public void setPressed(boolean isSelected) {
            mIsPressed = isSelected;
        }

        @Override
        public void updateDrawState(TextPaint textPaint) {
            super.updateDrawState(textPaint);

            // Pressed and normal states use different color resources. The underline and shadow
            // are removed so the link looks like colored text.
            textPaint.setColor(ColorUtils.getColor(mContext,  (mIsPressed ? R.color.clock_tips_link_press_color : R.color.clock_tips_link_normal_color)));
            textPaint.setUnderlineText(false);
            textPaint.clearShadowLayer();
        }

        @Override
        public void onClick(View tv) {
            NightPearlUtils.gotoScreenClockSetting(mContext);
        }
    }

    public class LinkTouchMovementMethod extends LinkMovementMethod {
        private TouchableSpan mPressedSpan = null;

        private LinkTouchMovementMethod() {}

        /**
         * Turns the touch point into text-layout coordinates: padding is subtracted and scroll is
         * added. For example, x=120 with left padding 20 and no scroll gives x=100. It then finds
         * the line and the closest character offset and returns the first TouchableSpan covering
         * that offset, or null.
         */
        private TouchableSpan getPressedSpan(TextView textView, Spannable spannable, MotionEvent event) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            x -= textView.getTotalPaddingLeft();
            y -= textView.getTotalPaddingTop();
            x += textView.getScrollX();
            y += textView.getScrollY();
            Layout layout = textView.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            TouchableSpan[] touchableSpans = spannable.getSpans(off, off, TouchableSpan.class);
            TouchableSpan touchableSpan = null;
            if (touchableSpans.length > 0) {
                touchableSpan = touchableSpans[0];
            }
            return touchableSpan;
        }

        @Override
        public boolean onTouchEvent(TextView textView, Spannable spannable, MotionEvent event) {
            // Returns true for every event, including null arguments, so touches on this text are
            // always consumed.
            if (textView == null || spannable == null || event == null) {
                return true;
            }

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                mPressedSpan = getPressedSpan(textView, spannable, event);
                if (mPressedSpan != null) {
                    mPressedSpan.setPressed(true);
                    // Selects the span's text range while it is held down.
                    Selection.setSelection(spannable, spannable.getSpanStart(mPressedSpan), spannable.getSpanEnd(mPressedSpan));
                }
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                TouchableSpan touchedSpan = getPressedSpan(textView, spannable, event);
                // Moving off the pressed span cancels the press, so the later release does not
                // fire a click.
                if (mPressedSpan != null && touchedSpan != mPressedSpan) {
                    mPressedSpan.setPressed(false);
                    mPressedSpan = null;
                    Selection.removeSelection(spannable);
                }
            } else {
                // Covers up, cancel and any other action. The parent method, which fires the
                // span's onClick on an up event, runs only while a press is still active.
                if (mPressedSpan != null) {
                    mPressedSpan.setPressed(false);
                    super.onTouchEvent(textView, spannable, event);
                }
                mPressedSpan = null;
                Selection.removeSelection(spannable);
            }
            return true;
        }
    }
}
