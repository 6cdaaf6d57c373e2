/*
 * Fills itself on construction with seven SkinRequest entries that share "0" and an empty string
 * and differ only in their second argument.
 */
package com.evmerel.theme.inputmethod.utils;

import java.util.ArrayList;

class SkinConstants$1 extends ArrayList<SkinRequest> {
    public SkinConstants$1() {
        add(new SkinRequest("0", "0", ""));
        add(new SkinRequest("0", "1", ""));
        add(new SkinRequest("0", "2", ""));
        add(new SkinRequest("0", "3", ""));
        add(new SkinRequest("0", "4", ""));
        add(new SkinRequest("0", "5", ""));
        // List index i holds the entry whose second argument is the digit i, from 0 to 6.
        add(new SkinRequest("0", "6", ""));
    }
}
