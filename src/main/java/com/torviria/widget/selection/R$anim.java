/*
 * Holds the integer resource IDs of the selection widgets' animation resources as twenty-one
 * public static fields, which other classes read by name.
 */
package com.torviria.widget.selection;

/**
 * The fields are static but not final, so they are not compile-time constants: Java cannot use
 * them as switch case labels, and callers read their values at run time.
 */
public final class R$anim {
    /**
     * Every entry here ends in _interpolator; the digit groups are part of each resource name and
     * must be referenced exactly as written.
     */
    public static int originui_vcheckbox_013_046_024_10_interpolator = 2130772114;
    public static int originui_vcheckbox_013_0_0833_10_interpolator = 2130772115;
    public static int originui_vcheckbox_0167_0167_0833_0833_interpolator = 2130772116;
    public static int originui_vcheckbox_0167_0167_0833_10_interpolator = 2130772117;
    public static int originui_vcheckbox_0167_0167_083_10_interpolator = 2130772118;
    public static int originui_vcheckbox_0167_0_024_10_interpolator = 2130772119;
    public static int originui_vcheckbox_0167_0_025_10_interpolator = 2130772120;
    public static int originui_vcheckbox_0167_0_0833_10_interpolator = 2130772121;
    public static int originui_vcheckbox_017_0_025_10_interpolator = 2130772122;
    public static int originui_vcheckbox_017_0_0833_0793_interpolator = 2130772123;
    public static int originui_vcheckbox_017_0_0833_0833_interpolator = 2130772124;
    public static int originui_vcheckbox_017_0_0833_10_interpolator = 2130772125;
    public static int originui_vcheckbox_017_0_083_10_interpolator = 2130772126;
    public static int originui_vcheckbox_01_0001_0714_10_interpolator = 2130772127;
    public static int originui_vcheckbox_0248_0_0232_10_interpolator = 2130772128;
    public static int originui_vcheckbox_025_0173_025_10_interpolator = 2130772129;
    public static int originui_vcheckbox_028_04_02_10_interpolator = 2130772130;
    public static int originui_vcheckbox_028_0_024_10_interpolator = 2130772131;
    public static int originui_vcheckbox_033_0_025_10_interpolator = 2130772132;
    public static int originui_vcheckbox_033_0_067_10_interpolator = 2130772133;
    public static int originui_vcheckbox_0_0_062_10_interpolator = 2130772134;

    /**
     * Private constructor, because the class holds only static fields and is never instantiated.
     */
    private R$anim() {}
}
