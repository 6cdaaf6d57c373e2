package com.evmerel.theme.utils;

import com.evmerel.theme.R;

/** Titles of resource lists by category: widgets (16, kits), control centers (20), video ringtones (14). */
public final class ListTitleResIds {
    public static final int widgetTitle = R.string.tab_kit;
    public static final int LOCAL_WIDGET_TITLE = R.string.my_kit;
    public static final int category20Title = R.string.control_center;
    public static final int SYSTEM_PLUGIN_TITLE = R.string.my_control_center;
    public static final int category14Title = R.string.tab_video_ring_tone;
    /** A countdown shown as minutes and seconds, formatted into the countdown text. */
    public static final int countdownMinSecRes = R.string.countdown_str;

    private ListTitleResIds() {
    }
}
