package com.evmerel.theme;

import java.util.ArrayList;

/**
 * Holds one static list shared by all callers.
 */
public abstract class SharedListHolder {
    public static final ArrayList sharedMapObj = new ArrayList<>();

    static {
        new ArrayList<>();
    }
}
