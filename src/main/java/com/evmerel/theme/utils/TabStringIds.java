package com.evmerel.theme.utils;

import com.evmerel.theme.R;

/** Texts of the home tabs and their local entries: kits (widgets, 16) and control centers (20). */
public final class TabStringIds {
    public static final int tabKitRes = R.string.tab_kit;
    public static final int localWidgetItemText = R.string.my_kit;
    public static final int controlCenterRes = R.string.control_center;
    public static final int localResType20ItemText = R.string.my_control_center;
    /** A countdown under an hour, formatted as mm:ss into the countdown text. */
    public static final int countdownShortStr = R.string.countdown_str;

    private TabStringIds() {
    }
}
