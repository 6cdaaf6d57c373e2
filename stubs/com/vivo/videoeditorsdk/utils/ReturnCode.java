// Stands in for the vendor video editor SDK's com.vivo.videoeditorsdk.utils.ReturnCode: an int
// result that a call hands back through its argument.
package com.vivo.videoeditorsdk.utils;

public class ReturnCode {
    private int mValue;

    public void set(int value) {
        mValue = value;
    }

    public int get() {
        return mValue;
    }
}
