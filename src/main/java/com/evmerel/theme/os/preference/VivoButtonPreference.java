/*
 * A Preference row whose clicks come from an inner VBaseButton rather than the row itself. Each
 * bind sets the button's typeface and night mode and wires its click to the stored listener. On
 * ROM 15 systems it also sets the button's fill and text colours. setOnPreferenceClickListener
 * hands the listener to the superclass and keeps its own copy. The button reads that copy at click
 * time, so a listener set before or after binding both work.
 */
package com.evmerel.theme.os.preference;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import androidx.preference.PreferenceViewHolder;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.FontUtils;
import com.torviria.widget.button.VBaseButton;

/**
 * Preference whose layout holds a VBaseButton with id btn_vivo. Taps on that button, not
 * the row, reach the click listener.
 */
public class VivoButtonPreference extends androidx.preference.Preference {
    private static final String TAG = "VivoButtonPreference";
    /**
     * Own copy of the click listener, read when the button is tapped; while it is null, taps on
     * the button do nothing.
     */
    private androidx.preference.Preference.OnPreferenceClickListener mOnPreferenceClickListener;

    public VivoButtonPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VivoButtonPreference(Context context) {
        this(context, null);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // findViewById gives null when the layout has no btn_vivo, and then all styling and click
        // wiring below is skipped.
        VBaseButton titleView = (VBaseButton) holder.findViewById(R.id.btn_vivo);
        if (titleView != null) {
            Typeface hanYiTypeface = FontUtils.getHanYiTypeface(60, Typeface.NORMAL, true, true);
            titleView.setTypeface(hanYiTypeface);
            ThemeUtils.setNightMode(holder.itemView, 0);
            ThemeUtils.setNightMode(titleView, 0);
            // Only ROM 15 systems override the fill and text colours; on other versions the button
            // keeps its own colours.
            if (OsVersionUtils.isSystemRom15Version()) {
                int fillColor = ThemeApp.getInstance().getColor(R.color.theme_setting_loginout_fill_color);
                if (ThemeIconUtils.isSysBlackAndWhiteColorInNightMode()) {
                    // The fill turns white, so the label is black (as the editor's film buttons).
                    fillColor = ThemeApp.getInstance().getColor(R.color.theme_color_black_and_white_night_mode);
                    titleView.setTextColor(Color.BLACK);
                } else {
                    titleView.setTextColor(ThemeIconUtils.getOS4SysColor(2, 1, ThemeApp.getInstance().getColor(R.color.theme_color)));
                }
                titleView.setFillColor(fillColor);
            }
            titleView.setFollowColor(false);
            // A new listener replaces any earlier one on a recycled button, so each bound button
            // fires once per tap.
            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnPreferenceClickListener != null) {
                        // Logs only when a listener is present, so each log line matches a
                        // delivered click.
                        ThemeLog.info(TAG, "onClick: ");
                        mOnPreferenceClickListener.onPreferenceClick(VivoButtonPreference.this);
                    }
                }
            });
        }
    }


    @Override
    public void setOnPreferenceClickListener(androidx.preference.Preference.OnPreferenceClickListener onPreferenceClickListener) {
        // Calling super keeps the base Preference's own handling of the listener as well as the
        // copy used by the button.
        super.setOnPreferenceClickListener(onPreferenceClickListener);
        this.mOnPreferenceClickListener = onPreferenceClickListener;
    }
}
