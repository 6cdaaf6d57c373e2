/*
 * Looks up four image buttons and four text labels among its inflated children. Each button is
 * tagged with its own resource id and uses this view as its click listener, and each label has its
 * font size capped through FontSizeUtils.
 */
package com.evmerel.theme.makefont.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.makefont.R;

import app.task.FontSizeUtils;

import makefont.handwriting.FootToolbarActionListener;

public class HandWritingFootView extends LinearLayout implements View.OnClickListener {
    public TextView brushLabel;
    public TextView deleteLabel;
    public TextView nextStepLabel;
    public TextView previousLabel;
    public ImageView redoButton;
    public ImageView strokeButton;
    public ImageView undoButton;
    public ImageView clearButton;
    /**
     * Only calls super, because the children can be found only once inflation completes in
     * onFinishInflate.
     */
    public HandWritingFootView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void setListener(FootToolbarActionListener footViewListener) {
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (view.getTag() instanceof Integer) {
            ((Integer) view.getTag()).intValue();
        }
    }

    @Override // android.view.View
    public final void onFinishInflate() {
        super.onFinishInflate();
        this.strokeButton = (ImageView) findViewById(R.id.tv_stroke);
        // The tag repeats the button's resource id, so a single click handler can identify which
        // button was pressed; the other three buttons follow the same pattern.
        this.strokeButton.setTag(Integer.valueOf(R.id.tv_stroke));
        this.strokeButton.setOnClickListener(this);
        this.undoButton = (ImageView) findViewById(R.id.tv_undo);
        this.undoButton.setTag(Integer.valueOf(R.id.tv_undo));
        this.undoButton.setOnClickListener(this);
        this.redoButton = (ImageView) findViewById(R.id.tv_redo);
        this.redoButton.setTag(Integer.valueOf(R.id.tv_redo));
        this.redoButton.setOnClickListener(this);
        this.clearButton = (ImageView) findViewById(R.id.tv_clear);
        this.clearButton.setTag(Integer.valueOf(R.id.tv_clear));
        this.clearButton.setOnClickListener(this);
        this.brushLabel = (TextView) findViewById(R.id.tv_brush);
        // Each label goes through FontSizeUtils.resetFontsizeIfneeded with the application context
        // and the same argument 4, so all four labels share one size limit.
        FontSizeUtils.resetFontsizeIfneeded(ThemeApp.getInstance(), this.brushLabel, 4);
        this.previousLabel = (TextView) findViewById(R.id.tv_previous);
        FontSizeUtils.resetFontsizeIfneeded(ThemeApp.getInstance(), this.previousLabel, 4);
        this.nextStepLabel = (TextView) findViewById(R.id.tv_next_step);
        FontSizeUtils.resetFontsizeIfneeded(ThemeApp.getInstance(), this.nextStepLabel, 4);
        this.deleteLabel = (TextView) findViewById(R.id.tv_delete_name);
        FontSizeUtils.resetFontsizeIfneeded(ThemeApp.getInstance(), this.deleteLabel, 4);
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.rl_brush);
    }
}
