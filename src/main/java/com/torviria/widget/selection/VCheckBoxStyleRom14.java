/*
 * Supplies a GridMatrixProvider with the check box drawable table and six boolean masks. The masks
 * are read from static fields of DeviceConfig, and the table is this class's own DRAWABLE_IDS.
 * Every getter returns the stored array itself rather than a copy, so a caller that writes into a
 * returned row changes it for all later callers, and for anything else that reads those
 * DeviceConfig fields.
 */
package com.torviria.widget.selection;

import app.grid.GridMatrixProvider;
import app.mirafen.util.DeviceConfig;

/**
 * The check box drawables from ROM 14 on, one row per check box type (normal, part, part to none,
 * picture, picture part, picture part to none, dialog), each row: checked, unchecked, animation on,
 * animation off. The state masks are the same as before ROM 14.
 */
public class VCheckBoxStyleRom14 implements GridMatrixProvider {
    /**
     * Seven rows of four ids each. Some drawables are shared across rows: row 1 reuses row 0's
     * checked drawable, and rows 4 and 3 share theirs the same way. In the part rows, column 1
     * holds the partly checked drawable. In the part-to-none rows, column 0 holds it.
     */
    public static final int[][] DRAWABLE_IDS = {
            {R.drawable.torviria_vcheckbox_on_normal_light_14_0, R.drawable.torviria_vcheckbox_off_normal_light_14_0, R.drawable.torviria_vcheckbox_all_none_anim_on_light_14_0, R.drawable.torviria_vcheckbox_all_none_anim_off_light_14_0},
            {R.drawable.torviria_vcheckbox_on_normal_light_14_0, R.drawable.torviria_vcheckbox_part_on_normal_light_14_0, R.drawable.torviria_vcheckbox_all_part_anim_on_light_14_0, R.drawable.torviria_vcheckbox_all_part_anim_off_light_14_0},
            {R.drawable.torviria_vcheckbox_part_on_normal_light_14_0, R.drawable.torviria_vcheckbox_off_normal_light_14_0, R.drawable.torviria_vcheckbox_part_none_anim_on_light_14_0, R.drawable.torviria_vcheckbox_part_none_anim_off_light_14_0},
            {R.drawable.torviria_vcheckbox_picture_on_normal_light_14_0, R.drawable.torviria_vcheckbox_picture_off_normal_light_14_0, R.drawable.torviria_vcheckbox_all_none_picture_anim_on_light_14_0, R.drawable.torviria_vcheckbox_all_none_picture_anim_off_light_14_0},
            {R.drawable.torviria_vcheckbox_picture_on_normal_light_14_0, R.drawable.torviria_vcheckbox_picture_part_on_normal_light_14_0, R.drawable.torviria_vcheckbox_all_part_picture_anim_on_light_14_0, R.drawable.torviria_vcheckbox_all_part_picture_anim_off_light_14_0},
            {R.drawable.torviria_vcheckbox_picture_part_on_normal_light_14_0, R.drawable.torviria_vcheckbox_picture_off_normal_light_14_0, R.drawable.torviria_vcheckbox_part_none_picture_anim_on_light_14_0, R.drawable.torviria_vcheckbox_part_none_picture_anim_off_light_14_0},
            {R.drawable.torviria_vcheckbox_dialog_on_normal_light_14_0, R.drawable.torviria_vcheckbox_dialog_off_normal_light_14_0, R.drawable.torviria_vcheckbox_all_none_dialog_anim_on_light_14_0, R.drawable.torviria_vcheckbox_all_none_dialog_anim_off_light_14_0}
    };

    /**
     * The six mask getters do no work of their own; each returns one DeviceConfig field, so the
     * masks change whenever those fields are reassigned.
     */
    @Override
    public boolean[][] getFirstMask() {
        return DeviceConfig.epsilon;
    }

    @Override
    public boolean[][] getSecondMask() {
        return DeviceConfig.eta;
    }

    @Override
    public boolean[][] getThirdMask() {
        return DeviceConfig.theta;
    }

    @Override
    public boolean[][] getFourthMask() {
        return DeviceConfig.zeta;
    }

    @Override
    public int[][] getCounts() {
        // Returns DRAWABLE_IDS itself; its final modifier fixes only the outer reference, so the
        // rows can still be rewritten.
        return DRAWABLE_IDS;
    }

    @Override
    public boolean[][] getFlags() {
        return DeviceConfig.kappa;
    }

    @Override
    public boolean[][] getVisited() {
        return DeviceConfig.iota;
    }
}
