package com.evmerel.theme.activity;

import com.evmerel.theme.common.ThemeItem;

import java.util.function.Consumer;

/**
 * Takes data into target from the scanned item that matched it. Kind 1 (the live wallpaper
 * loader's inner resources, which carry no multi-service data of their own) copies the matched
 * item's multi-service data.
 */
public final class ThemeItemConsumer implements Consumer {
    public final ThemeItem target;
    public final int kind;

    public ThemeItemConsumer(ThemeItem target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(Object obj) {
        ThemeItem match = (ThemeItem) obj;
        if (kind == 1) {
            target.setLwMultiService(match.getLwMultiService());
        }
    }
}
