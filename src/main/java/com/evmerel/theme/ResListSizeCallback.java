/*
 * An RxJava BiFunction that stores its two Integer inputs on the fragment as the from and to
 * category types and always returns 0, so the result carries no data.
 */
package com.evmerel.theme;

import io.reactivex.functions.BiFunction;

public final class ResListSizeCallback implements BiFunction {
    public final ResListFragment fragment;

    public ResListSizeCallback(ResListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object apply(Object first, Object second) {
        return apply((Integer) first, (Integer) second);
    }

    public Integer apply(Integer inputCategoryFromType, Integer inputCategoryToType) {
        int cur = inputCategoryFromType;
        fragment.inputCategoryFromType = cur;
        fragment.inputCategoryToType = inputCategoryToType;
        return 0;
    }
}
