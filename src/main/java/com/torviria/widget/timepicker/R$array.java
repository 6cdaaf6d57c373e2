/*
 * Holds static int ids for five array resources; the fields are not final, so they are read at run
 * time.
 */
package com.torviria.widget.timepicker;

public final class R$array {
    public static int VScrollArrayDefault = 2130903041;
    public static int Week_name = 2130903042;
    public static int day_name = 2130903046;
    public static int month_name = 2130903083;
    public static int year_name = 2130903094;

    private R$array() {
    }
}
