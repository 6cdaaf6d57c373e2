/*
 * A switch preference that applies AdapterEmptyViewUtils padding to its row on each bind and fires
 * a VibratorHelper vibration when clicked. Every constructor builds its own VibratorHelper from
 * the given context. Vibration can be switched off for a single instance with setEnableVibrate.
 */
package com.evmerel.theme.os.preference;

import adapter.AdapterEmptyViewUtils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.PreferenceViewHolder;
import androidx.preference.SwitchPreference;

import vibrator.VibratorHelper;

public class VSwitchPreference extends SwitchPreference {

    private VibratorHelper mVibratorHelp;
    /**
     * On by default, so each click vibrates unless setEnableVibrate(false) has been called.
     */
    private boolean enableVibrate = true;

    public VSwitchPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mVibratorHelp = new VibratorHelper(context);
    }

    public VSwitchPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mVibratorHelp = new VibratorHelper(context);
    }

    public VSwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        mVibratorHelp = new VibratorHelper(context);
    }

    public VSwitchPreference(Context context) {
        super(context);
        mVibratorHelp = new VibratorHelper(context);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        AdapterEmptyViewUtils.adapterPreferencePadding(holder.itemView);
    }

    @Override
    public void onClick() {
        // super.onClick handles the switch toggle first, and the vibration follows it.
        super.onClick();
        if (null != mVibratorHelp && enableVibrate) {
            mVibratorHelp.vibrator();
        }
    }

    /**
     * Takes effect on the next click. Nothing is rebound.
     */
    public void setEnableVibrate(boolean vibrate) {
        enableVibrate = vibrate;
    }
}
