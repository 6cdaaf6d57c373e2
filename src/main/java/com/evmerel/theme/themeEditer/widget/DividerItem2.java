/*
 * Bottom bar divider entry that always reports the Divider status and command code 1. Its setters
 * ignore their input, so neither value can change.
 */
package com.evmerel.theme.themeEditer.widget;

public final class DividerItem2 extends BottomButtonConfig {
    @Override
    public boolean equals(Object obj) {
        // Every DividerItem2 equals every other, whatever else it holds.
        return obj instanceof DividerItem2;
    }

    @Override
    public int getCommandCode() {
        return 1;
    }

    @Override
    public BottomRoundButton.ButtonStatus getStatus() {
        return BottomRoundButton.ButtonStatus.Divider;
    }

    @Override
    public void setCommandCode(int code) {
    }

    @Override
    public void setStatus(BottomRoundButton.ButtonStatus status) {
    }
}
