/*
 * A preference category whose header row gets AdapterEmptyViewUtils padding after the standard
 * bind, unless mNeedAdapterMargin has been turned off.
 */
package com.evmerel.theme.os.preference;

import adapter.AdapterEmptyViewUtils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.PreferenceViewHolder;

public class ThemeBasePreferenceCategory extends androidx.preference.PreferenceCategory {

    /**
     * Defaults to true. A change made through setNeedAdapterMargin only takes effect the next time
     * the row is bound.
     */
    public boolean mNeedAdapterMargin = true;

    public ThemeBasePreferenceCategory(Context context, AttributeSet attrs, int defStyleAttrs) {
        super(context, attrs, defStyleAttrs);
    }

    public ThemeBasePreferenceCategory(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ThemeBasePreferenceCategory(Context context) {
        this(context, null);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // When this is false, the row keeps whatever padding the standard bind left on it.
        if(mNeedAdapterMargin) {
            AdapterEmptyViewUtils.adapterPreferencePadding(holder.itemView);
        }

    }

    public void setNeedAdapterMargin(boolean mNeedAdapterMargin) {
        this.mNeedAdapterMargin = mNeedAdapterMargin;
    }
}
