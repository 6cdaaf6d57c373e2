package com.evmerel.theme.os.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * A horizontal bar of equally wide text buttons with a thin divider between neighbours. Items are
 * counted and indexed without the dividers: divider i stands between item i and item i + 1.
 */
public class LinearView extends LinearLayout {
    private final ArrayList<Button> items = new ArrayList<>();
    private final ArrayList<View> dividers = new ArrayList<>();

    public LinearView(Context context) {
        this(context, null);
    }

    public LinearView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public Button addText(String text) {
        if (!items.isEmpty()) {
            View divider = new View(getContext());
            int width = Math.max(1, Math.round(getResources().getDisplayMetrics().density));
            LayoutParams dividerParams = new LayoutParams(width, LayoutParams.MATCH_PARENT);
            int margin = Math.round(12 * getResources().getDisplayMetrics().density);
            dividerParams.topMargin = margin;
            dividerParams.bottomMargin = margin;
            divider.setBackgroundColor(0x1f000000);
            addView(divider, dividerParams);
            dividers.add(divider);
        }
        Button button = new Button(getContext());
        button.setText(text);
        button.setBackground(null);
        addView(button, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        items.add(button);
        return button;
    }

    public int getCurrentItemCount() {
        return items.size();
    }

    // Null for an index out of range.
    public Button getCurrentItem(int index) {
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    // Null for an index out of range.
    public View getDividerView(int index) {
        return index >= 0 && index < dividers.size() ? dividers.get(index) : null;
    }

    // Removes the item and the divider before it (or after it, for the first item).
    public void removeItem(int index) {
        if (index < 0 || index >= items.size()) {
            return;
        }
        removeView(items.remove(index));
        if (!dividers.isEmpty()) {
            removeView(dividers.remove(index > 0 ? index - 1 : 0));
        }
    }
}
