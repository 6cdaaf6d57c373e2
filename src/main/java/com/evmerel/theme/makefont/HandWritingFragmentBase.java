package com.evmerel.theme.makefont;

import androidx.fragment.app.b0_2;

public class HandWritingFragmentBase extends b0_2 {

    //兼容后退
    public boolean handleBackPress() {
        return false;
    }
}
