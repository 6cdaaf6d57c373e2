/*
 * Provides page switching for handwriting: previous and next buttons, a swipe slider and an
 * "n/total" indicator. onFinishInflate inflates handwriting_switch_layout, adds it as the only
 * child, tags each button with its own view id and routes clicks to onClick, which reports true
 * for next and false for previous to the registered PageSwitchCallback. Touches on the slider go
 * to SwitchSwipeTouchListener, and setIndicator updates the counter text.
 */
package com.evmerel.theme.makefont.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.format.DrawableLoader;

import app.font.handwriting.HandWritingPageSwitchListener;

import com.evmerel.theme.makefont.R;
import com.evmerel.theme.utils.AccessibilityUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.SymbolsUtils;

import makefont.handwriting.PageSwitchCallback;
import makefont.handwriting.SwitchSwipeTouchListener;

import fontsymbol.FontSymbolSupport;

public class BlankSwitchLayout extends RelativeLayout implements View.OnClickListener {
    public final Context context;
    public float downX;
    public float downY;
    public TextView indicator;
    public PageSwitchCallback listener;

    public BlankSwitchLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Views without an Integer tag are ignored. The stored callback is cast to
        // HandWritingPageSwitchListener, so a callback of any other PageSwitchCallback type would
        // throw ClassCastException here, while a null callback is skipped.
        if (view.getTag() instanceof Integer) {
            int iIntValue = ((Integer) view.getTag()).intValue();
            if (iIntValue == R.id.previous || iIntValue == R.id.next) {
                PageSwitchCallback pageSwitchCallback = this.listener;
                if (pageSwitchCallback != null) {
                    ((HandWritingPageSwitchListener) pageSwitchCallback).OnSwitch(iIntValue == R.id.next);
                }
            }
        }
    }

    @Override // android.view.View
    public final void onFinishInflate() {
        super.onFinishInflate();
        // The layout is inflated without a root and attached by addView below, so layout_
        // attributes on its root element are not applied against this parent.
        View viewInflate = LayoutInflater.from(this.context).inflate(R.layout.handwriting_switch_layout, null);
        this.indicator = (TextView) viewInflate.findViewById(R.id.indicator);
        ImageView imageView = (ImageView) viewInflate.findViewById(R.id.previous);
        // The tag repeats the view's own id so that onClick can tell the two buttons apart.
        imageView.setTag(Integer.valueOf(R.id.previous));
        imageView.setOnClickListener(this);
        imageView.setImageDrawable(getSwitchDrawable(this.context, 1061174, R.drawable.previous_font_icon));
        ImageView imageView2 = (ImageView) viewInflate.findViewById(R.id.next);
        imageView2.setTag(Integer.valueOf(R.id.next));
        imageView2.setOnClickListener(this);
        imageView2.setImageDrawable(getSwitchDrawable(this.context, 1061175, R.drawable.next_font_icon));
        ((ImageView) viewInflate.findViewById(R.id.slider)).setOnTouchListener(new SwitchSwipeTouchListener(this));
        addView(viewInflate);
        // Each button's spoken description joins a direction string, a button string and a
        // double-tap hint with the helper's separator.
        AccessibilityUtils2.setPlainTextDesc(imageView, AccessibilityUtils2.stringAppend(getResources().getString(R.string.speech_text_up), AccessibilityUtils2.separator, getResources().getString(R.string.speech_text_button), AccessibilityUtils2.separator, getResources().getString(R.string.barrier_free_audio_double_click)));
        AccessibilityUtils2.setPlainTextDesc(imageView2, AccessibilityUtils2.stringAppend(getResources().getString(R.string.speech_text_down), AccessibilityUtils2.separator, getResources().getString(R.string.speech_text_button), AccessibilityUtils2.separator, getResources().getString(R.string.barrier_free_audio_double_click)));
    }

    // Uses the font symbol drawable when available, otherwise falls back to the drawable resource
    public static Drawable getSwitchDrawable(Context context, int i, int i2) {
        // This stays null when font symbols are unsupported or the helper returns nothing, and
        // either case falls through to the plain drawable resource i2.
        Drawable fontSymbolDrawableHelper = FontSymbolSupport.isSupported() ? SymbolsUtils.getInstance().getFontSymbolDrawableHelper(context, i, 200, DensityUtil.sp2pxInt(20), -1, "palette/black#80%_default#100%_#fff3f3f3", true, i2) : null;
        return fontSymbolDrawableHelper == null ? DrawableLoader.getDrawable(context, i2) : fontSymbolDrawableHelper;
    }

    public void setListener(PageSwitchCallback pageSwitchCallback) {
        this.listener = pageSwitchCallback;
    }

    public void setIndicator(int i, int i2) {
        // i is zero-based and i2 is the total, so setIndicator(0, 5) shows "1/5". It must be
        // called after onFinishInflate, or indicator is still null.
        this.indicator.setText((i + 1) + "/" + i2);
    }
}
