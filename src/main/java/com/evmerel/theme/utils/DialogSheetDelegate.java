/*
 * Each call to io2main returns a new ObserveOnTransformer, typed as a Flowable transformer.
 */
package com.evmerel.theme.utils;

public abstract class DialogSheetDelegate {

    public static <T> io.reactivex.FlowableTransformer<T, T> io2main() {
        return new ObserveOnTransformer();
    }
}
