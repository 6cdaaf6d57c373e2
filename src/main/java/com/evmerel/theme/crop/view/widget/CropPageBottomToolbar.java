/*
 * Presents a row of three stroke-choice buttons for the crop page and tracks which one is
 * selected. The constructor inflates a layout, sizes its toolbar to full width and a fixed
 * dimension height, and wires all three buttons to this view's click handler with theme-dependent
 * icons and text colors. A click runs selectItem, which moves the selected state from the old
 * button to the new one, then passes the new and previous indices to the registered
 * StrokeSelectListener. setDefaultSelected and updateItemColor reapply a chosen index without
 * notifying the listener.
 */
package com.evmerel.theme.crop.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Arrays;

import com.evmerel.theme.utils.MaterialYouUtils;

public class CropPageBottomToolbar extends LinearLayout implements View.OnClickListener {
    private StrokeSelectListener listener;

    LinearLayout toolbarLayout;
    TextView[] strokeButtons;
    /**
     * Both indices use -1 for "nothing selected", and the constructor starts them there.
     */
    private int prevIdx;
    private int selectedIdx;

    public CropPageBottomToolbar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        selectedIdx = -1;
        prevIdx = -1;
        initView();
    }

    private void initView() {
        // Inflated with a null root and attached by addView below, so the toolbar's layout params
        // are set explicitly here.
        View inflate = inflate(getContext(), 2131492927, null);
        toolbarLayout = (LinearLayout) inflate.findViewById(2131297633);

        // Width -1 is MATCH_PARENT; the height comes from a dimension resource.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1,
                getResources().getDimensionPixelOffset(2131167436));
        toolbarLayout.setLayoutParams(layoutParams);
        addView(inflate);
        // Array order fixes the index reported to the listener: the first lookup is index 0, the
        // last is index 2.
        strokeButtons = new TextView[]{
                (TextView) inflate.findViewById(2131296611),
                (TextView) inflate.findViewById(2131296610),
                (TextView) inflate.findViewById(2131296609)
        };
        strokeButtons[0].setOnClickListener(this);
        strokeButtons[1].setOnClickListener(this);
        strokeButtons[2].setOnClickListener(this);
        // Each button gets a top drawable and a text color list, each chosen by MaterialYouUtils
        // from a pair of resources.
        strokeButtons[0].setCompoundDrawablesRelativeWithIntrinsicBounds(0, MaterialYouUtils.selectResource(getContext(), 2131231359, 2131231362), 0, 0);
        strokeButtons[0].setTextColor(MaterialYouUtils.selectColorList(getContext(), 2131099796, 2131099795));
        strokeButtons[1].setCompoundDrawablesRelativeWithIntrinsicBounds(0, MaterialYouUtils.selectResource(getContext(), 2131231360, 2131231363), 0, 0);
        strokeButtons[1].setTextColor(MaterialYouUtils.selectColorList(getContext(), 2131099796, 2131099795));
        strokeButtons[2].setCompoundDrawablesRelativeWithIntrinsicBounds(0, MaterialYouUtils.selectResource(getContext(), 2131231358, 2131231361), 0, 0);
        strokeButtons[2].setTextColor(MaterialYouUtils.selectColorList(getContext(), 2131099796, 2131099795));
    }

    /**
     * Non-TextView views are ignored, and indexOf yields -1 for a view outside the array. Clicking
     * the already selected button changes nothing here, and prevIdx keeps the value from the last
     * real change.
     */
    void selectItem(View view) {
        if (view instanceof TextView) {
            int idx = Arrays.asList(strokeButtons).indexOf((TextView) view);
            if (idx != selectedIdx) {
                prevIdx = selectedIdx;
                selectedIdx = idx;
                int i = prevIdx;
                // Bounds check covers the first selection, when prevIdx is still -1.
                if (i >= 0 && i < strokeButtons.length) {
                    TextView[] textViewArr = strokeButtons;
                    int i2 = prevIdx;
                    textViewArr[i2].setSelected(false);
                }
                int i3 = selectedIdx;
                if (i3 >= 0 && i3 < strokeButtons.length) {
                    TextView[] textViewArr2 = strokeButtons;
                    int i4 = selectedIdx;
                    textViewArr2[i4].setSelected(true);
                }
            }
        }
    }

    /**
     * Maps "nothing selected yet" to the first button instead of returning -1.
     */
    public int getSelectedIndex() {
        int i = selectedIdx;
        if (i == -1) {
            return 0;
        }
        return i;
    }

    @Override
    public void onClick(View view) {
        // The listener is called even when the click did not change the selection, and then
        // receives the unchanged pair.
        selectItem(view);
        StrokeSelectListener cropPageFooter = listener;
        if (cropPageFooter != null) {
            cropPageFooter.onStrokeSelect(selectedIdx, prevIdx);
        }
    }

    /**
     * Does not notify the listener; the index must be -1 or 0 to 2, because updateItemColor
     * indexes the array directly.
     */
    public void setDefaultSelected(int i) {
        selectedIdx = i;
        updateItemColor();
    }

    public void setListener(StrokeSelectListener strokeSelectListener) {
        listener = strokeSelectListener;
    }

    @Override
    public void setVisibility(int i) {
        super.setVisibility(i);
    }

    /**
     * Reapplies the selected state: resetting selectedIdx to -1 makes selectItem treat the same
     * button as a new choice. For example, with index 1 selected, the method ends with selectedIdx
     * 1, prevIdx -1 and button 1 selected.
     */
    public void updateItemColor() {
        TextView[] textViewArr = strokeButtons;
        if (textViewArr != null) {
            int i = selectedIdx;
            if (i != -1) {
                TextView textView = textViewArr[i];
                selectedIdx = -1;
                selectItem(textView);
            }
        }
    }

    /**
     * Arguments are the new index, then the previous index (-1 when there was none).
     */
    public interface StrokeSelectListener {
        void onStrokeSelect(int i, int i2);
    }
}
