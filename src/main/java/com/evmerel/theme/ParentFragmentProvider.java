package com.evmerel.theme;

import androidx.fragment.app.Fragment;

/**
 * An activity that hosts a list fragment and hands it out to the fragments inside it.
 */
public interface ParentFragmentProvider {
    Fragment getParentFragment1();
}
