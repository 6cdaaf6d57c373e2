/*
 * Footer row that fills itself only when ThemeUtils returns official theme info with a
 * non-negative link type. It then shows a localized title and passes taps to
 * ResListUtils.doClickWork with that item's link data. Otherwise the view stays empty and has no
 * click listener.
 */
package com.evmerel.theme.mine.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.OfficialThemeItem;
import com.evmerel.theme.mine.R;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ResListUtils;

public class LocalListFootItem extends RelativeLayout implements View.OnClickListener {
    public final Context mContext;

    public TextView titleView = null;

    public OfficialThemeItem officialThemeItem = null;

    public LocalListFootItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LocalListFootItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;

        // Fetched once per construction and never refreshed, so setUpViews and onClick both read
        // this value.
        officialThemeItem = ThemeUtils.getOfficialThemeInfo();

        setUpViews(context);
    }

    private void setUpViews(Context context) {
        if (officialThemeItem != null && officialThemeItem.getLinkType() >= 0) {
            // With a null root, the layout params of the XML root are ignored, and addView gives
            // the child default params.
            View parent = LayoutInflater.from(context).inflate(R.layout.local_list_foot_item_layout, null);
            addView(parent);
            titleView = (TextView) parent.findViewById(R.id.title);
            setOnClickListener(this);
            String title = ThemeApp.getInstance().getString(R.string.official_theme);
            titleView.setText(title);

        }
    }

    @Override
    public void onClick(View v) {
        // The listener is registered only when officialThemeItem is non-null. Concatenating with
        // "" turns the link destination into a String.
        ResListUtils.doClickWork(mContext, officialThemeItem.getLinkType(), "" + officialThemeItem.getLinkDest(),
                "", officialThemeItem.getCategory(), null, false, -1, "");
    }
}
