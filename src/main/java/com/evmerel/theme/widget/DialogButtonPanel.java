/*
 * Dialog button row that switches to a vertical stack after layout in two cases: when a visible
 * button's last line is ellipsized, or when exactly three visible buttons are present. When it
 * stacks, every child gets a match-parent width, its measured height and right gravity. Stacking
 * also centres the row and each button's text.
 */
package com.evmerel.theme.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

public class DialogButtonPanel extends LinearLayout {
    /**
     * A single params instance is reused for all children in onLayout.
     */
    private LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    public DialogButtonPanel(Context context) {
        super(context);
    }

    public DialogButtonPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DialogButtonPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // 控制是否是竖直样式
    private void setStacked(boolean stacked) {
        setOrientation(stacked ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        adapterBtnInCenter();
    }

    public void adapterBtnInCenter() {
        setGravity(Gravity.CENTER); // 子控件居中
        for (int i = 0; i < this.getChildCount(); i++) {
            // Every child is cast to Button, so a non-Button child throws ClassCastException.
            Button b = (Button) this.getChildAt(i);
            b.setGravity(Gravity.CENTER); // 按钮文字居中
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        final int N = getChildCount();
        int need_change_to_vertical = 0;
        int totalButton = 0;
        for (int i = 0; i < N; ++i) {
            View buttonView = getChildAt(i);
            if (buttonView.getVisibility() == View.VISIBLE && buttonView instanceof Button
                    && ((Button) buttonView).getText() != null) {
                final int lineCount = ((Button) buttonView).getLineCount();
                // Only the last line is checked for ellipsis; a button whose text layout is not
                // built yet counts as not truncated.
                final int ellipsisCount = (((Button) buttonView).getLayout() == null) ? 0 :
                        ((Button) buttonView).getLayout().getEllipsisCount(lineCount - 1);
                ++totalButton;
                if (ellipsisCount != 0) {
                    need_change_to_vertical = 1;
                    setStacked(true);
                }
            }
        }
        // Three visible buttons always stack, even when none is truncated.
        if (totalButton == 3) {
            setStacked(true);
            need_change_to_vertical = 1;
        }
        if (need_change_to_vertical != 0) {
            for (int i = 0; i < getChildCount(); ++i) {
                View buttonView = getChildAt(i);
                // Heights come from the measure pass that has just completed.
                buttonLayoutParams.height = buttonView.getMeasuredHeight();
                buttonLayoutParams.gravity = Gravity.RIGHT;
                buttonView.setLayoutParams(buttonLayoutParams);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
