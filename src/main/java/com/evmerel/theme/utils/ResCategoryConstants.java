/*
 * Exposes string resource ids for category and tab titles as static constants, so callers can
 * refer to a title resource through this class.
 */
package com.evmerel.theme.utils;

import com.evmerel.theme.base.R;

public abstract class ResCategoryConstants {
    public static final int controlCenterRes = R.string.control_center;
    public static final int myControlCenterRes = R.string.my_control_center;
    public static final int superMemberRes = R.string.super_member;
    public static final int tabSyriBexRes = R.string.tab_input_skin;
    public static final int tabKitRes = R.string.tab_kit;
    public static final int tabRingRes = R.string.tab_ring;
    public static final int tabSolbeDorRes = R.string.tab_video_ring_tone;
    public static final int timeLimitedCollectionNewRes = R.string.time_limited_collection_new;
}
