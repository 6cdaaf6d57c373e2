/*
 * Drawable resource IDs for checkbox and radio button states and transitions. Each checkbox name
 * comes in a pair, once with a 13_5 and once with a 14_0 suffix, and their values run
 * consecutively from the first checkbox entry to the last. The four radio entries start a separate
 * run and exist only with the 13_5 suffix. Names are split into static states (normal) and
 * animated transitions (anim), and several have dialog and picture variants.
 */
package com.torviria.widget.selection;

/**
 * Fields are static and not final, so they are read at run time and cannot be used as switch case
 * labels.
 */
public final class R$drawable {
    /**
     * all_none transitions, in default, dialog and picture variants; on and off each have their
     * own drawable.
     */
    public static int torviria_vcheckbox_all_none_anim_off_light_13_5 = 2131233406;
    public static int torviria_vcheckbox_all_none_anim_off_light_14_0 = 2131233407;
    public static int torviria_vcheckbox_all_none_anim_on_light_13_5 = 2131233408;
    public static int torviria_vcheckbox_all_none_anim_on_light_14_0 = 2131233409;
    public static int torviria_vcheckbox_all_none_dialog_anim_off_light_13_5 = 2131233410;
    public static int torviria_vcheckbox_all_none_dialog_anim_off_light_14_0 = 2131233411;
    public static int torviria_vcheckbox_all_none_dialog_anim_on_light_13_5 = 2131233412;
    public static int torviria_vcheckbox_all_none_dialog_anim_on_light_14_0 = 2131233413;
    public static int torviria_vcheckbox_all_none_picture_anim_off_light_13_5 = 2131233414;
    public static int torviria_vcheckbox_all_none_picture_anim_off_light_14_0 = 2131233415;
    public static int torviria_vcheckbox_all_none_picture_anim_on_light_13_5 = 2131233416;
    public static int torviria_vcheckbox_all_none_picture_anim_on_light_14_0 = 2131233417;
    /**
     * all_part transitions exist in default and picture variants but have no dialog variant.
     */
    public static int torviria_vcheckbox_all_part_anim_off_light_13_5 = 2131233418;
    public static int torviria_vcheckbox_all_part_anim_off_light_14_0 = 2131233419;
    public static int torviria_vcheckbox_all_part_anim_on_light_13_5 = 2131233420;
    public static int torviria_vcheckbox_all_part_anim_on_light_14_0 = 2131233421;
    public static int torviria_vcheckbox_all_part_picture_anim_off_light_13_5 = 2131233422;
    public static int torviria_vcheckbox_all_part_picture_anim_off_light_14_0 = 2131233423;
    public static int torviria_vcheckbox_all_part_picture_anim_on_light_13_5 = 2131233424;
    public static int torviria_vcheckbox_all_part_picture_anim_on_light_14_0 = 2131233425;
    /**
     * Static dialog checkbox states for off and on.
     */
    public static int torviria_vcheckbox_dialog_off_normal_light_13_5 = 2131233426;
    public static int torviria_vcheckbox_dialog_off_normal_light_14_0 = 2131233427;
    public static int torviria_vcheckbox_dialog_on_normal_light_13_5 = 2131233428;
    public static int torviria_vcheckbox_dialog_on_normal_light_14_0 = 2131233429;
    /**
     * Plain static checkbox states for off and on.
     */
    public static int torviria_vcheckbox_off_normal_light_13_5 = 2131233430;
    public static int torviria_vcheckbox_off_normal_light_14_0 = 2131233431;
    public static int torviria_vcheckbox_on_normal_light_13_5 = 2131233432;
    public static int torviria_vcheckbox_on_normal_light_14_0 = 2131233433;
    /**
     * part_none transitions, in default and picture variants, matching the all_part set.
     */
    public static int torviria_vcheckbox_part_none_anim_off_light_13_5 = 2131233434;
    public static int torviria_vcheckbox_part_none_anim_off_light_14_0 = 2131233435;
    public static int torviria_vcheckbox_part_none_anim_on_light_13_5 = 2131233436;
    public static int torviria_vcheckbox_part_none_anim_on_light_14_0 = 2131233437;
    public static int torviria_vcheckbox_part_none_picture_anim_off_light_13_5 = 2131233438;
    public static int torviria_vcheckbox_part_none_picture_anim_off_light_14_0 = 2131233439;
    public static int torviria_vcheckbox_part_none_picture_anim_on_light_13_5 = 2131233440;
    public static int torviria_vcheckbox_part_none_picture_anim_on_light_14_0 = 2131233441;
    /**
     * Static partial state; its picture counterpart appears further down.
     */
    public static int torviria_vcheckbox_part_on_normal_light_13_5 = 2131233442;
    public static int torviria_vcheckbox_part_on_normal_light_14_0 = 2131233443;
    /**
     * Picture variants of the static off, on and partial states.
     */
    public static int torviria_vcheckbox_picture_off_normal_light_13_5 = 2131233444;
    public static int torviria_vcheckbox_picture_off_normal_light_14_0 = 2131233445;
    public static int torviria_vcheckbox_picture_on_normal_light_13_5 = 2131233446;
    public static int torviria_vcheckbox_picture_on_normal_light_14_0 = 2131233447;
    public static int torviria_vcheckbox_picture_part_on_normal_light_13_5 = 2131233448;
    public static int torviria_vcheckbox_picture_part_on_normal_light_14_0 = 2131233449;
    /**
     * Radio buttons have animated and static on/off drawables, all with the 13_5 suffix only.
     */
    public static int torviria_vradiobutton_light_anim_off_13_5 = 2131233503;
    public static int torviria_vradiobutton_light_anim_on_13_5 = 2131233504;
    public static int torviria_vradiobutton_off_normal_light_13_5 = 2131233505;
    public static int torviria_vradiobutton_on_normal_light_13_5 = 2131233506;

    /**
     * Private constructor, because the class only holds static IDs.
     */
    private R$drawable() {}
}
