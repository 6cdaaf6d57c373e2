/*
 * Base fragment whose back-press hook returns false, meaning the press is not consumed.
 */
package com.evmerel.theme.makefont;

import androidx.fragment.app.Fragment;

public class HandWritingFragmentBase extends Fragment {

    //兼容后退
    public boolean handleBackPress() {
        return false;
    }
}
