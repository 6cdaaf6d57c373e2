/*
 * Consumer that routes accept to one of two targets, chosen by kind: kind 0 casts the target to a
 * ThemeTabManager, and any other kind casts it to a LightEffectController and may store value2 in
 * one of its fields.
 */
package com.evmerel.theme;

import android.view.View;

import app.format.TextHelper;

import effects2.LightEffectController;

import java.util.function.Consumer;

public final class DelegatingConsumer implements Consumer {
    public final int kind;
    public final Object target;
    public final int value1;
    public final int value2;

    public DelegatingConsumer(Object obj, int i, int i2, int i3) {
        this.kind = i3;
        this.target = obj;
        this.value1 = i;
        this.value2 = i2;
    }

    @Override
    public final void accept(Object obj) {
        Object obj2 = this.target;
        // Only 0 is special; any other kind, such as 1 or 5, takes the default branch.
        switch (this.kind) {
            case 0:
                ThemeTabManager themeTabManager = (ThemeTabManager) obj2;
                TextHelper.checkValue(obj);
                themeTabManager.getClass();
                // this branch always ends in a NullPointerException
                throw null;
            default:
                LightEffectController lightEffectController = (LightEffectController) obj2;
                // The accepted object must be a View, or the cast throws ClassCastException,
                // although the view is not used afterwards.
                View view = (View) obj;
                int i = this.value1;
                int i2 = this.value2;
                // value1 selects the field that is written. For example, (ctrl, 3, 9, 1) sets
                // typeThreeValue to 9, and (ctrl, 4, 7, 1) sets typeFourValue to 7; with any other
                // value1 nothing is changed.
                if (i == 3) {
                    lightEffectController.typeThreeValue = i2;
                    return;
                } else if (i != 4) {
                    lightEffectController.getClass();
                    return;
                } else {
                    lightEffectController.typeFourValue = i2;
                    return;
                }
        }
    }
}
