/*
 * A RelativeLayout that inflates a title layout into itself and offers setters for the title's
 * text, colour resource, pixel size and typeface.
 */
package com.evmerel.theme.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerel.theme.R;
import app.format.ColorUtils;

public class ExpandTitle extends RelativeLayout {

    public ExpandTitle(Context context) {
        this(context,null);
    }

    public ExpandTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        findView();
    }

    private TextView title;

    private void findView() {
        // With a null parent, the layout_ attributes on the inflated root are not applied, so
        // addView gives the view default layout params.
        View view  = LayoutInflater.from(getContext()).inflate(R.layout.expand_title, null);
        addView(view);
        title = view.findViewById(R.id.title);
    }

    /**
     * 设置标题
     */
    public void setTitle(String titleStr) {
        // Unlike the other setters, this one has no null check on title.
        title.setText(titleStr);
    }

    public void setTitleColor(int resId) {
        if (title != null) {
            title.setTextColor(ColorUtils.getColor(getContext(), resId));
        }
    }

    public void setTitleSize(float textSize) {
        if (title != null) {
            // The size is taken as raw pixels, not sp.
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }

    public void setTitleTypeface(Typeface typeface) {
        if (title != null) {
            title.setTypeface(typeface);
        }
    }

}
