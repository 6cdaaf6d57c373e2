/*
 * Base for splash-guide fragments, each of which must handle back presses itself.
 */
package com.evmerel.theme.splash;

import androidx.fragment.app.Fragment;

public abstract class SplashBaseFragment extends Fragment {
    public abstract boolean onBackPressed();
}
