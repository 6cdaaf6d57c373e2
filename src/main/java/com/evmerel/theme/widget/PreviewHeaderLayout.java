package com.evmerel.theme.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.evmerel.theme.R;

/**
 * Header row of the preview list: the preview pager with its indicator, the basic info block and
 * the price and VIP labels. The preview pages add it to their list adapter and look its views up
 * by id.
 */
public class PreviewHeaderLayout extends LinearLayout {

    public PreviewHeaderLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.res_preview_header, this, true);
    }
}
