/*
 * Integer IDs for the compat and type names used by the selection widgets.
 */
package com.torviria.widget.selection;

public final class R$id {
    /**
     * Two compat entries.
     */
    public static int compat_latest = 2131296785;
    public static int compat_rom11 = 2131296786;
    /**
     * Seven type entries, matching the checkbox drawable families: all_none (default, dialog,
     * picture), all_part (default, picture) and part_none (default, picture).
     */
    public static int type_all_none = 2131299732;
    public static int type_all_none_dialog = 2131299733;
    public static int type_all_none_picture = 2131299734;
    public static int type_all_part = 2131299735;
    public static int type_all_part_picture = 2131299736;
    public static int type_part_none = 2131299739;
    public static int type_part_none_picture = 2131299740;

    private R$id() {}
}
