/*
 * Shows a row of five equal-width buttons for choosing a handwriting stroke width, built from
 * STROKE_OPTIONS once the layout finishes inflating. Each button's tag is its row's unchecked icon
 * id. onClick uses that tag to find the row to highlight and the row of the previous selection to
 * un-highlight. updateButtonState sets a button's icon, text color and spoken description for its
 * state. setVisibility slides the bar with translation animations.
 */
package com.evmerel.theme.makefont.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.PathInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.makefont.R;
import com.evmerel.theme.utils.AccessibilityUtils2;

import makefont.handwriting.OnStrokeSelectListener;

import app.task.FontSizeUtils;

public class StrokeEffectLayout extends LinearLayout implements View.OnClickListener {
    // Each row: unchecked icon, checked icon, label, stroke width offset
    public static final int[][] STROKE_OPTIONS = new int[][]{new int[]{R.drawable.ic_very_fine_unchecked_1, R.drawable.ic_fine_selection_1, R.string.handwriting_effect_width_1, -20}, new int[]{R.drawable.ic_thinner_not_checked_2, R.drawable.ic_finer_selection_2, R.string.handwriting_effect_width_2, -10}, new int[]{R.drawable.ic_standard_unchecked_3, R.drawable.ic_standard_selection_3, R.string.handwriting_effect_width_3, 0}, new int[]{R.drawable.ic_thicker_unchecked_4, R.drawable.ic_coarser_selection_4, R.string.handwriting_effect_width_4, 10}, new int[]{R.drawable.ic_extremely_thick_unchecked_5, R.drawable.ic_very_rough_selection_5, R.string.handwriting_effect_width_5, 20}};
    public final Context context;
    /**
     * Slide distance in pixels for both animators, read from margin_80 in setupView; it is zero
     * until then.
     */
    public int animationOffset;
    /**
     * Starts as the button whose width offset is 0 and afterwards changes only through onClick.
     */
    public Button selectedButton;
    public final int uncheckedTextColor;
    public final int checkedTextColor;
    /**
     * -1 makes the marquee repeat indefinitely.
     */
    public final int marqueeRepeatLimit = -1;

    public StrokeEffectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.uncheckedTextColor = Color.parseColor("#B2B2B2");
        this.checkedTextColor = Color.parseColor("#FC7D56");
    }

    /**
     * Picks column 1 or 0 of the row for the checked or unchecked icon. The bounds are set to the
     * intrinsic size because setCompoundDrawables uses the bounds already on the drawable. The
     * icon is placed above the text.
     */
    public final void updateButtonState(Button button, int position, boolean selected) {
        int iconResid;
        if (selected) {
            iconResid = STROKE_OPTIONS[position][1];
        } else {
            iconResid = STROKE_OPTIONS[position][0];
        }
        Drawable drawable = this.context.getDrawable(iconResid);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        button.setCompoundDrawables(null, drawable, null, null);
        button.setCompoundDrawablePadding(ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_2));
        button.setTextColor(selected ? this.checkedTextColor : this.uncheckedTextColor);
        // An unselected button is described as label, button, double-click hint. A selected one
        // instead starts with the selected phrase and has no hint.
        String textButton = AccessibilityUtils2.stringAppend(new String[]{this.context.getString(STROKE_OPTIONS[position][2]), AccessibilityUtils2.separator, this.context.getString(R.string.speech_text_button), AccessibilityUtils2.separator, this.context.getString(R.string.barrier_free_audio_double_click)});
        if (selected) {
            textButton = AccessibilityUtils2.stringAppend(new String[]{this.context.getString(R.string.speech_text_selected), AccessibilityUtils2.separator, this.context.getString(STROKE_OPTIONS[position][2]), AccessibilityUtils2.separator, this.context.getString(R.string.speech_text_button)});
        }
        AccessibilityUtils2.setPlainTextDesc(button, textButton);
    }

    public void hideViewAnimator() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationY", new float[]{0.0f, (float) this.animationOffset});
        animator.setDuration(150);
        animator.start();
    }

    @Override
    public void onClick(View view) {
        // Ignores taps on the current selection and on views without an Integer tag.
        if ((view.getTag() instanceof Integer) && (view instanceof Button) && this.selectedButton != view) {
            int tag = ((Integer) view.getTag()).intValue();
            // One pass over the rows highlights the tapped row and resets the row whose icon id
            // matches the previous selection's tag.
            for (int i = 0; i < STROKE_OPTIONS.length; i++) {
                if (tag == STROKE_OPTIONS[i][0]) {
                    updateButtonState((Button) view, i, true);
                } else if (this.selectedButton != null && STROKE_OPTIONS[i][0] == ((Integer) this.selectedButton.getTag()).intValue()) {
                    updateButtonState(this.selectedButton, i, false);
                }
            }
            this.selectedButton = (Button) view;
        }
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        setupView();
    }

    public void setListener(OnStrokeSelectListener listener) {
    }

    @Override
    public void setVisibility(int visibility) {
        // When the bar is VISIBLE and GONE is requested, its visibility is left unchanged and the
        // bar only slides down by animationOffset. Every other request is applied, and becoming
        // VISIBLE also slides the bar back up from that offset.
        if (getVisibility() != 0 || visibility != 8) {
            super.setVisibility(visibility);
            if (visibility == 0) {
                showViewAnimator();
                return;
            }
            return;
        }
        hideViewAnimator();
    }

    public void setupView() {
        this.animationOffset = this.context.getResources().getDimensionPixelSize(R.dimen.margin_80);
        setBackgroundResource(R.drawable.projection_background_icon);
        // Width 0 with weight 1 shares the row equally among the buttons, with wrapped height and
        // centered gravity. The same params object is passed to every addView.
        LayoutParams layoutParams = new LayoutParams(0, -2);
        layoutParams.gravity = 17;
        layoutParams.weight = 1.0f;
        for (int i = 0; i < STROKE_OPTIONS.length; i++) {
            Button button = new Button(this.context);
            button.setText(STROKE_OPTIONS[i][2]);
            button.setSingleLine(true);
            button.setFocusable(true);
            button.setMarqueeRepeatLimit(this.marqueeRepeatLimit);
            button.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            // The row with width offset 0 starts selected, and it is the only such row in the
            // table.
            if (STROKE_OPTIONS[i][3] == 0) {
                this.selectedButton = button;
                updateButtonState(this.selectedButton, i, true);
            } else {
                updateButtonState(button, i, false);
            }
            button.setBackgroundColor(0);
            // The tag is the unchecked icon id, which onClick compares against column 0.
            button.setTag(Integer.valueOf(STROKE_OPTIONS[i][0]));
            button.setTextSize(2, 9.0f);
            button.setOnClickListener(this);
            FontSizeUtils.resetFontsizeIfneeded(ThemeApp.getInstance(), button, 4);
            addView(button, layoutParams);
        }
    }

    /**
     * Slides up from animationOffset to 0 over 350 ms with an easing curve. hideViewAnimator
     * slides the other way in 150 ms with no interpolator set.
     */
    public void showViewAnimator() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationY", new float[]{(float) this.animationOffset, 0.0f});
        animator.setDuration(350);
        animator.setInterpolator(new PathInterpolator(0.3f, 0.977f, 0.32f, 1.0f));
        animator.start();
    }
}
