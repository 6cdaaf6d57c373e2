/*
 * Maps any category to a new DisassembleApplyItem built with 111, ignoring the argument, so every
 * call returns a fresh item.
 */
package com.evmerel.theme.utils;

import com.evmerel.theme.common.DisassembleApplyItem;

import java.util.function.Function;

/**
 * 拆分Function
 */
public final class DisassembleItemFunction implements Function<Integer, DisassembleApplyItem> {

    @Override
    public final DisassembleApplyItem apply(Integer category) {
        return new DisassembleApplyItem(111);
    }
}
