package com.evmerel.theme.reslist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.R;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeDialogManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EmptyPageButtonsTest {

    /**
     * Without a network the online list's empty page shows its retry and network-settings buttons with their
     * words (the empty pages' layouts gave them none, and the code sets none).
     */
    @Test
    public void noNetworkPageButtonsShowTheirWords() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        new ThemeDialogManager(app, null).continueUserInstructionsIm();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ResListUtils.ResListInfo info = new ResListUtils.ResListInfo();
        info.resType = 9;
        info.listType = 1;
        ResListFragmentOnline list = (ResListFragmentOnline) ARouter.getInstance().build("/BaseModule/ResListFragmentOnline")
                .withSerializable("mResListInfo", info).navigation();
        Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, list).commitNow();
        // The list's layout request runs on the app's task threads and answers through the main looper.
        for (int i = 0; i < 300 && list.retryButton.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, list.networkSetButton.getVisibility());
        assertEquals(app.getString(R.string.retry), list.retryButton.getText().toString());
        assertEquals(app.getString(R.string.empty_set_network_text), list.networkSetButton.getText().toString());
    }
}
