/*
 * Declares eighteen int constants in two series, dark and light, each numbered 01 to 09, and
 * assigns all of them in the static block. Because none has an inline constant initializer, none
 * is a compile-time constant, so every read goes to this class at run time instead of being copied
 * into the caller. The private constructor keeps the class from being instantiated.
 */
package com.vivo.widget.hover;

public final class R$drawable
{
    public static final int vigour_arrow_dark_01;
    public static final int vigour_arrow_dark_02;
    public static final int vigour_arrow_dark_03;
    public static final int vigour_arrow_dark_04;
    public static final int vigour_arrow_dark_05;
    public static final int vigour_arrow_dark_06;
    public static final int vigour_arrow_dark_07;
    public static final int vigour_arrow_dark_08;
    public static final int vigour_arrow_dark_09;
    public static final int vigour_arrow_light_01;
    public static final int vigour_arrow_light_02;
    public static final int vigour_arrow_light_03;
    public static final int vigour_arrow_light_04;
    public static final int vigour_arrow_light_05;
    public static final int vigour_arrow_light_06;
    public static final int vigour_arrow_light_07;
    public static final int vigour_arrow_light_08;
    public static final int vigour_arrow_light_09;

    /**
     * Private and empty, so nothing outside this class can create an instance.
     */
    private R$drawable() {
    }

    static {
        vigour_arrow_dark_01 = 2131233987;
        vigour_arrow_dark_02 = 2131233988;
        vigour_arrow_dark_03 = 2131233989;
        vigour_arrow_dark_04 = 2131233990;
        vigour_arrow_dark_05 = 2131233991;
        vigour_arrow_dark_06 = 2131233992;
        vigour_arrow_dark_07 = 2131233993;
        vigour_arrow_dark_08 = 2131233994;
        vigour_arrow_dark_09 = 2131233995;
        // The values rise by exactly one from vigour_arrow_dark_01 through vigour_arrow_light_09,
        // so the light series continues right where the dark series ends.
        vigour_arrow_light_01 = 2131233996;
        vigour_arrow_light_02 = 2131233997;
        vigour_arrow_light_03 = 2131233998;
        vigour_arrow_light_04 = 2131233999;
        vigour_arrow_light_05 = 2131234000;
        vigour_arrow_light_06 = 2131234001;
        vigour_arrow_light_07 = 2131234002;
        vigour_arrow_light_08 = 2131234003;
        vigour_arrow_light_09 = 2131234004;
    }
}
