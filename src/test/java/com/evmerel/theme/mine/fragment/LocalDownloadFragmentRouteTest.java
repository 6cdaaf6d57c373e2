package com.evmerel.theme.mine.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.utils.SharedPrefUtils;

import app.account.BusinessAbilityHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocalDownloadFragmentRouteTest {

    /** The local-only page, as the splash guide shows it, turns online content on from its button. */
    @Test
    public void openButtonTurnsOnlineContentOn() {
        BusinessAbilityHelper.saveOnlineSwitchState(false);
        Fragment fragment = (Fragment) ARouter.getInstance().build("/MineModule/LocalDownloadFragment").navigation();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertFalse(SharedPrefUtils.getOnlineSwitchState());
        ((LocalDownloadFragment) fragment).openOnlineButton.performClick();
        assertTrue(SharedPrefUtils.getOnlineSwitchState());
    }
}
