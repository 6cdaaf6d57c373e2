/*
 * Shows the local-resources screen, choosing between two fragment classes with
 * ThemeUtils.isOverseas() when the activity is created. initData must run before the transaction,
 * because it is what assigns fragmentManager. A new fragment is passed to the transaction together
 * with the R.id.content container, while an existing one is first told to update its resource
 * counts. onMovedToDisplay passes display changes only to the domestic fragment.
 */
package com.evmerel.theme;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evmerel.theme.os.app.VivoBaseActivity;
import com.evmerel.theme.utils.ThemeUtils;

public class LocalActivity extends VivoBaseActivity {
    private LocalThemeFragment themeFragment = null;
    private LocalOverseasFragment overseasFragment = null;
    private FragmentManager fragmentManager = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local);

        initData();
        updateStatusBarTextColor(false);

        // fragmentManager is null only if initData did not assign it, and in that case no fragment
        // is added.
        if (fragmentManager == null) {
            return;
        }
        FragmentTransaction fragmentTransaction = fragmentManager.a();

        if (ThemeUtils.isOverseas()) {
            if (overseasFragment == null) {
                overseasFragment = new LocalOverseasFragment();
                fragmentTransaction.b(R.id.content, overseasFragment, null);
            } else {
                overseasFragment.updateLocalResCountInfo();
                fragmentTransaction.c(overseasFragment);
            }
        } else {
            if (themeFragment == null) {
                themeFragment = new LocalThemeFragment();
                fragmentTransaction.b(R.id.content, themeFragment, null);
            } else {
                themeFragment.updateLocalResCountInfo();
                fragmentTransaction.c(themeFragment);
            }
        }
        // Any exception from committing the transaction is caught and ignored, so onCreate still
        // finishes and leaves the screen without a fragment.
        try {
            fragmentTransaction.c();
        } catch (Exception e) {
        }
    }

    @Override
    public boolean statusBarTranslucent() {
        return true;
    }

    public void initData() {
        fragmentManager = getSupportFragmentManager();
    }

    @Override
    public void onMovedToDisplay(int displayId, Configuration config) {
        // Only the domestic fragment receives display moves; the overseas fragment is not
        // notified.
        if (themeFragment != null) {
            themeFragment.onMovedToDisplay(displayId, config);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ThemeUtils.adaptStatusBar(this);
    }
}
