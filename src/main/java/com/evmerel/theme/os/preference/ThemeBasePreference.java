/*
 * A plain preference that, after the standard binding, passes its whole row view to
 * AdapterEmptyViewUtils.adapterPreferencePadding, so every row built from it gets that padding.
 */
package com.evmerel.theme.os.preference;

import adapter.AdapterEmptyViewUtils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.PreferenceViewHolder;

public class ThemeBasePreference extends androidx.preference.Preference {

    public ThemeBasePreference(Context context) {
        super(context);
    }

    public ThemeBasePreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ThemeBasePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // This runs after super so the padding is applied to a row that is already fully bound.
        AdapterEmptyViewUtils.adapterPreferencePadding(holder.itemView);
    }
}
