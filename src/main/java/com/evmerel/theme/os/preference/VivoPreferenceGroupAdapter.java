/*
 * Wraps the framework PreferenceGroupAdapter to give each non-category row a background that
 * matches its place in the run of rows between categories, and to recolour the row's text.
 * initialLittleGroup fills position_index with one place code per adapter item. It runs from the
 * constructor and again from notifyDataSetChanged before the superclass notifies, so getView reads
 * codes for the current items. A preference implementing VivoPreferenceBackground with a positive
 * resource id overrides the computed background.
 */
package com.evmerel.theme.os.preference;

import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceGroup;
import android.preference.PreferenceGroupAdapter;

import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.compose.material.ripple.n_2;

import app.util.AppUtils;

import com.evmerel.theme.R;
import com.evmerel.theme.os.utils.ReflectionUnit;

class VivoPreferenceGroupAdapter extends PreferenceGroupAdapter {
    private static final int INDEX_NO = 3;
    private static final int INDEX_BOTH = 4;
    private static final int INDEX_TOP = 1;
    private static final int INDEX_BOTTOM = 2;
    private static final int INDEX_CATEGORY = 0;
    private static final String TAG = "VivoPreferenceGroupAdapter";
    /**
     * One INDEX_ code per adapter position; reallocated only when the item count changes,
     * otherwise overwritten in place.
     */
    private int[] position_index;
    private volatile boolean mNeedToFlushIndex = false;

    public VivoPreferenceGroupAdapter(PreferenceGroup preferenceGroup) {
        super(preferenceGroup);
        initialLittleGroup();
    }

    // 根据每一项前后是否为分类，计算其圆角背景位置
    private void initialLittleGroup() {
        int itemcount = getCount();
        if (position_index == null || position_index.length != itemcount) {
            position_index = new int[itemcount];
        }
        try {
            // Example: items [Category, A, B, C, Category, D] give A TOP, B NO, C BOTTOM and D
            // BOTH, since D is last with a category before it; both categories get INDEX_CATEGORY.
            for (int i = 0; i < itemcount; i++) {
                if (getItem(i) instanceof PreferenceCategory) {
                    position_index[i] = INDEX_CATEGORY;
                } else {
                    // The last-item test comes before the i == 0 test, so a single-item list lands
                    // here and gets BOTH through the itemcount == 1 case.
                    if (i == itemcount - 1) {
                        if (getItem(i - 1) instanceof PreferenceCategory || itemcount == 1) {
                            position_index[i] = INDEX_BOTH;
                        } else {
                            position_index[i] = INDEX_BOTTOM;
                        }
                    } else if (i == 0) {
                        if (getItem(i + 1) instanceof PreferenceCategory) {
                            position_index[i] = INDEX_BOTH;
                        } else {
                            position_index[i] = INDEX_TOP;
                        }
                    } else if (getItem(i - 1) instanceof PreferenceCategory) {
                        if (getItem(i + 1) instanceof PreferenceCategory) {
                            position_index[i] = INDEX_BOTH;
                        } else {
                            position_index[i] = INDEX_TOP;
                        }
                    } else if (getItem(i + 1) instanceof PreferenceCategory) {
                        position_index[i] = INDEX_BOTTOM;
                    } else {
                        position_index[i] = INDEX_NO;
                    }
                }
            }
        } catch (Exception e) {
            n_2.w("...exception....", e, TAG);
        }
    }

    @Override
    public View getView(int pos, View recycledView, ViewGroup parent) {
        final View convertView = super.getView(pos, recycledView, parent);
        if (convertView == null) {
            return null;
        }
        final Preference onBindPreference = getItem(pos);
        if (pos >= 0 && pos < getCount()) {
            try {
                if (onBindPreference instanceof PreferenceCategory) {
                    return convertView;
                }
                // A positive id from the preference wins over the computed place; 0 or a negative
                // id falls back to the place code.
                int bgResId = 0;
                if (onBindPreference instanceof VivoPreferenceBackground) {
                    VivoPreferenceBackground background = (VivoPreferenceBackground) onBindPreference;
                    bgResId = background.getBackgroundRes();
                }
                // The array must match the current item count; an out-of-range read is caught
                // below and the row is returned with its background unchanged.
                int position = position_index[pos];
                if (bgResId > 0) {
                    convertView.setBackgroundResource(bgResId);
                } else if (position == INDEX_TOP) {
                    convertView.setBackgroundResource(R.drawable.vigour_preference_top_round_light);
                } else if (position == INDEX_BOTTOM) {
                    convertView.setBackgroundResource(R.drawable.vigour_preference_bottom_round_light);
                } else if (position == INDEX_NO) {
                    convertView.setBackgroundResource(R.drawable.vigour_preference_unround_light);
                } else if (position == INDEX_BOTH) {
                    convertView.setBackgroundResource(R.drawable.vigour_preference_all_round_light);
                }
                // Text recolouring runs only for rows that are groups, since a plain view has no
                // children to scan.
                if (convertView instanceof ViewGroup) {
                    setTextViewColor((ViewGroup) convertView, convertView);
                }
            } catch (Exception e) {
                n_2.w( "exception....", e, TAG);
            }
        }
        return convertView;
    }

    /**
     * Walks the row depth-first. Text with the internal "title" id gets the primary colour and
     * text with the "summary" id gets the secondary colour. Any other non-Button TextView is
     * coloured by size. A colour list that resolves to null leaves the view's colour unchanged.
     */
    private void setTextViewColor(ViewGroup vg, View current) {
        for (int i = 0; i < vg.getChildCount(); i++) {
            View v = vg.getChildAt(i);
            if (v instanceof ViewGroup) {
                setTextViewColor((ViewGroup) v, current);
            }
            if (v.getId() == ReflectionUnit.getInternalIdResId("title")) {
                TextView tv = (TextView) v;
                ColorStateList stateList = AppUtils.getColorStateList(current.getContext(), R.color.vivo_primary_text_bright);
                if (stateList != null) {
                    tv.setTextColor(stateList);
                }
            } else if (v.getId() == ReflectionUnit.getInternalIdResId("summary")) {
                TextView tv = (TextView) v;
                ColorStateList stateList = AppUtils.getColorStateList(current.getContext(), R.color.vivo_secondary_text_bright);
                if (stateList != null) {
                    tv.setTextColor(stateList);
                }
            } else if (v instanceof TextView && !(v instanceof Button)) {
                TextView tv = (TextView) v;
                // getTextSize is in pixels, so the 16 threshold depends on density: 14sp at
                // density 2.0 is 28px and gets the primary colour.
                if (tv.getTextSize() > 16) {
                    ColorStateList stateList = AppUtils.getColorStateList(current.getContext(), R.color.vivo_primary_text_bright);
                    if (stateList != null) {
                        tv.setTextColor(stateList);
                    }
                } else {
                    ColorStateList stateList = AppUtils.getColorStateList(current.getContext(), R.color.vivo_secondary_text_bright);
                    if (stateList != null) {
                        tv.setTextColor(stateList);
                    }
                }
            }
        }
    }

    @Override
    public void notifyDataSetChanged() {
        // Rebuilding first means any getView calls triggered by the notification read place codes
        // for the new items.
        initialLittleGroup();
        super.notifyDataSetChanged();
    }


}
