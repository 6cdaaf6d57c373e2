/*
 * Message reporting a system color change, a fillet change, or both, as two independent flags; the
 * constructor sets both, and each setter adjusts one flag without touching the other.
 */
package com.evmerel.theme.eventbus;

/**
 * 系统颜色或圆角变化通知
 */

public class SystemColorOrFilletEventMessage {
    private boolean isColorChanged;
    private boolean isFilletChanged;

    /**
     * Both flags may be true together, so receivers should check each getter separately rather
     * than treating them as exclusive.
     */
    public SystemColorOrFilletEventMessage(boolean isColorChanged, boolean isFilletChanged) {
        this.isColorChanged = isColorChanged;
        this.isFilletChanged = isFilletChanged;
    }

    public boolean isColorChanged() {
        return this.isColorChanged;
    }

    public boolean isFilletChanged() {
        return this.isFilletChanged;
    }

    public void setColorChanged(boolean isColorChanged) {
        this.isColorChanged = isColorChanged;
    }

    public void setFilletChanged(boolean isFilletChanged) {
        this.isFilletChanged = isFilletChanged;
    }
}
