/*
 * Handles the result of a blur attempt for a VCustomRoundRectLayout. If blurring failed and the
 * layout's blurWindow flag is off, it calls updateThemeColor, so the layout gets a colour instead
 * of a blurred background.
 */
package com.torviria.widget.sheet;

import app.blur.BlurSuccessListener;

public final class BlurResultListener implements BlurSuccessListener {
    public final int kind;
    public final VCustomRoundRectLayout layout;

    public BlurResultListener(VCustomRoundRectLayout layout, int kind) {
        this.kind = kind;
        this.layout = layout;
    }

    @Override // app.blur.BlurSuccessListener
    public final void isBlurSuccess(boolean isSuccess) {
        switch (this.kind) {
            case 0:
                // 模糊失败且未启用模糊窗口时，应用系统颜色
                if (!isSuccess && !layout.blurWindow) {
                    layout.updateThemeColor();
                }
                return;
            // This is the same test as kind 0, so the kind value does not change behaviour here.
            default:
                if (!isSuccess && !layout.blurWindow) {
                    layout.updateThemeColor();
                }
                return;
        }
    }
}
