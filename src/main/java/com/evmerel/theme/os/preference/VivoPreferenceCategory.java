/*
 * A PreferenceCategory header that, after the library binds it, writes the category's title and
 * summary into the layout's R.id.title and R.id.summary views. It also sets night mode 0 on the
 * two optional dividers, local_div and pref_div_horizontal.
 */
package com.evmerel.theme.os.preference;

import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceViewHolder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmerel.theme.R;
import com.evmerel.theme.utils.ThemeUtils;
import com.torviria.widget.dividerline.VDivider;

public class VivoPreferenceCategory extends PreferenceCategory {

    public VivoPreferenceCategory(Context context) {
        super(context);
    }

    public VivoPreferenceCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VivoPreferenceCategory(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        View view = holder.itemView;

        final TextView titleView = (TextView) view.findViewById(R.id.title);
        String mTitle = (String) getTitle();
        // Each view is optional: a layout without title, summary or a divider just skips that
        // step.
        if (titleView != null) {
            titleView.setText(mTitle);
        }
        final TextView sumView = (TextView) view.findViewById(R.id.summary);
        CharSequence mSummary = getSummary();
        if (sumView != null) {
            sumView.setText(mSummary);
        }
        VDivider localDivider = (VDivider) view.findViewById(R.id.local_div);
        if (localDivider != null) {
            ThemeUtils.setNightMode(localDivider, 0);
        }
        VDivider horizontalDivider = (VDivider) view.findViewById(R.id.pref_div_horizontal);
        if (horizontalDivider != null) {
            ThemeUtils.setNightMode(horizontalDivider, 0);
        }
    }

}
