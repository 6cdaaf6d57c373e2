/*
 * FrameLayout layout params with a compact toString for debug logs, listing only the margins and
 * sizes that are greater than zero.
 */
package com.vivo.rxui.view.compose.impl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AtomLayoutParams extends FrameLayout.LayoutParams {

    public AtomLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final String toString() {
        StringBuffer stringBuffer = new StringBuffer("{");
        stringBuffer.append("params=null");
        // Values of zero or less are left out, so MATCH_PARENT (-1) and WRAP_CONTENT (-2) never
        // appear. For example, leftMargin 8 with width 200 prints {params=null, lMargin=8, w=200}.
        if (this.bottomMargin > 0) {
            stringBuffer.append(", bMargin=");
            stringBuffer.append(this.bottomMargin);
        }
        if (this.leftMargin > 0) {
            stringBuffer.append(", lMargin=");
            stringBuffer.append(this.leftMargin);
        }
        if (this.rightMargin > 0) {
            stringBuffer.append(", rMargin=");
            stringBuffer.append(this.rightMargin);
        }
        if (this.topMargin > 0) {
            stringBuffer.append(", tMargin=");
            stringBuffer.append(this.topMargin);
        }
        if (this.height > 0) {
            stringBuffer.append(", h=");
            stringBuffer.append(this.height);
        }
        if (this.width > 0) {
            stringBuffer.append(", w=");
            stringBuffer.append(this.width);
        }
        stringBuffer.append('}');

        String string = stringBuffer.toString();
        // Clearing the buffer after copying it out does not change the returned string.
        stringBuffer.setLength(0);
        return string;
    }
}
