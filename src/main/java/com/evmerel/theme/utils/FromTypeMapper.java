/*
 * Maps theme type codes to "from" codes: 1→2, 4→3, 6→5, 9→4, and every other type gives 0.
 */
package com.evmerel.theme.utils;

public final class FromTypeMapper {
    public static int getFrom(int themeType) {
        switch (themeType) {
            case 1:
                return 2;
            case 4:
                return 3;
            case 6:
                return 5;
            case 9:
                return 4;
            default:
                return 0;
        }
    }
}
