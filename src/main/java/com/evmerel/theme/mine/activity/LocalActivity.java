/*
 * An ARouter-routed activity that hosts the local resources page. It picks the fold-layout or
 * regular fragment by CommonUtils2.isFold(). onCreate sets the layout, takes the support
 * FragmentManager in initData, and then calls showLocalFragment. That order matters because
 * showLocalFragment does nothing while fragmentManager is null. onMovedToDisplay forwards to
 * whichever fragment matches the current fold state.
 */
package com.evmerel.theme.mine.activity;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.mine.R;
import com.evmerel.theme.mine.fragment.LocalFragment;
import com.evmerel.theme.mine.fragment.LocalFragmentForFold;
import com.evmerel.theme.os.app.VivoBaseActivity;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;

/**
 * ARouter opens this activity by this path.
 */
@Route(path = "/MineModule/LocalActivity")
public class LocalActivity extends VivoBaseActivity {
    public static final String TAG = "LocalActivity";
    /**
     * Each fragment field is created on the first showLocalFragment call for its fold state and
     * stays null until then.
     */
    public LocalFragment localFragment = null;
    public LocalFragmentForFold localFragmentForFold = null;
    public FragmentManager fragmentManager = null;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_local);

        initData();
        showLocalFragment();
    }

    @Override
    public void onMovedToDisplay(int displayId, Configuration config) {
        // Fold state is checked again on every call. If it differs from when the fragments were
        // created, the matching field may be null and the event is dropped.
        if (CommonUtils2.getInstance().isFold()) {
            if (localFragmentForFold != null) {
                localFragmentForFold.onMovedToDisplay(displayId, config);
            }
        } else {
            if (localFragment != null) {
                localFragment.onMovedToDisplay(displayId, config);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The status bar is adjusted again on every resume, not only at creation.
        ThemeUtils.adaptStatusBar(this);
    }

    public void initData() {
        fragmentManager = getSupportFragmentManager();
    }

    @Override
    public boolean statusBarTranslucent() {
        return true;
    }

    public final void showLocalFragment() {
        // The status bar text colour is set even when fragmentManager is null and no transaction
        // runs.
        updateStatusBarTextColor(false);
        FragmentTransaction transaction;
        if (fragmentManager != null) {
            transaction = fragmentManager.beginTransaction();
            if (CommonUtils2.getInstance().isFold()) {
                // On the first call the new fragment replaces whatever is in R.id.content. On
                // later calls the existing instance refreshes its resource counts and is shown
                // again, not recreated.
                if (localFragmentForFold == null) {
                    localFragmentForFold = new LocalFragmentForFold();
                    transaction.replace(R.id.content, localFragmentForFold);
                } else {
                    localFragmentForFold.updateLocalResCountInfo();
                    // An exception here is logged and swallowed so that the commit below still runs.
                    try {
                        transaction.show(localFragmentForFold);
                    } catch (Exception e) {
                        ThemeLog.e(TAG, "addFragment exception: " + e.getMessage());
                    }
                }
            } else {
                if (localFragment == null) {
                    localFragment = new LocalFragment();
                    transaction.replace(R.id.content, localFragment);
                } else {
                    localFragment.updateLocalResCountInfo();
                    try {
                        transaction.show(localFragment);
                    } catch (Exception e) {
                        ThemeLog.e(TAG, "addFragment exception: " + e.getMessage());
                    }
                }
            }
            // An exception from the commit is logged and not rethrown.
            try {
                // commitAllowingStateLoss does not throw when the activity state is already saved,
                // but that transaction can then be lost on restore.
                transaction.commitAllowingStateLoss();
            } catch (Exception e) {
                ThemeLog.e(TAG, "commitAllowingStateLoss exception: " + e.getMessage());
            }
        }
    }
}
