package com.evmerel.theme.utils;

public abstract class DialogSheetDelegate {

    /**
     * A new ObserveOnTransformer is returned on every call.
     */
    public static <T> jo.h_2 io2main() {
        return new ObserveOnTransformer();
    }
}
