/*
 * RxJava BiFunction that combines two Boolean values with logical AND; both must be non-null,
 * since they are unboxed.
 */
package com.evmerel.theme.utils;

public final class BooleanAndFunction implements io.reactivex.functions.BiFunction {

    @Override
    public Object apply(Object obj, Object obj2) {
        return apply((Boolean) obj, (Boolean) obj2);
    }

    public Boolean apply(Boolean bool, Boolean bool2) {
        return Boolean.valueOf(bool.booleanValue() && bool2.booleanValue());
    }
}
