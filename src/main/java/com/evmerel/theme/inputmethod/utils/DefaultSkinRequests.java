/*
 * Holds a shared static default list of seven SkinRequest entries. The first argument of each is
 * "0", the second runs from "0" to "6", and the third is empty.
 */
package com.evmerel.theme.inputmethod.utils;

import java.util.ArrayList;

public final class DefaultSkinRequests {
    /**
     * Double-brace initialization makes the list an anonymous ArrayList subclass. It is mutable
     * and can be changed by any code in the package.
     */
    protected static ArrayList<SkinRequest> requests = new ArrayList<SkinRequest>(){{
        add(new SkinRequest("0", "0",""));
        add(new SkinRequest("0", "1",""));
        add(new SkinRequest("0", "2",""));
        add(new SkinRequest("0", "3",""));
        add(new SkinRequest("0", "4",""));
        add(new SkinRequest("0", "5",""));
        add(new SkinRequest("0", "6",""));
    }};
}
