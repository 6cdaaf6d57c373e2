/*
 * Supplies a preview drawable from a CuteResItemLayout each time get() is called. The index set at
 * construction picks the stroke drawable for 0 and the mask drawable for any other value.
 */
package com.evmerel.theme.widget;

import java.util.function.Supplier;

public final class CuteResItemSupplier implements Supplier {
    public final int index;
    public final CuteResItemLayout layout;

    public CuteResItemSupplier(CuteResItemLayout layout, int index) {
        super();
        this.index = index;
        this.layout = layout;
    }

    @Override
    public final Object get() {
        int index = this.index;
        CuteResItemLayout layout = this.layout;
        switch (index) {
            case 0: {
                return CuteResItemLayout.createPreviewStrokeDrawable(layout);
            }
            default: {
                return CuteResItemLayout.createPreviewMaskDrawable(layout);
            }
        }
    }
}
