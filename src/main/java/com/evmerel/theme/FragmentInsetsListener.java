/*
 * Fragment lifecycle hook that, each time a fragment's view is created, attaches a window insets
 * listener to that view. It builds the listener from the view, the constant 0 and this callback.
 */
package com.evmerel.theme;

import android.os.Bundle;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public final class FragmentInsetsListener extends FragmentManager.FragmentLifecycleCallbacks {
    public final ResListActivity activity;

    public FragmentInsetsListener(ResListActivity resListActivity) {
        this.activity = resListActivity;
    }

    @Override
    public final void onFragmentViewCreated(FragmentManager fragmentManager, Fragment fragment, View view, Bundle bundle) {
        // ViewCompat keeps one insets listener per view, so this replaces any listener set on the
        // view before.
        ViewCompat.setOnApplyWindowInsetsListener(view, new InsetsListener(view, 0, this));
    }
}
