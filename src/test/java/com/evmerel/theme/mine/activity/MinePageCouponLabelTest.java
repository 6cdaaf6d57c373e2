package com.evmerel.theme.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.android.volley.RequestQueue;
import com.evmerel.theme.R;
import com.evmerel.theme.mine.widget.MyRightsLayout;
import com.evmerel.theme.utils.BasicConfigStoreTest;
import com.evmerel.theme.utils.DeviceInfo2;
import com.evmerel.theme.utils.SharedPrefUtils;

import account2.AccountManager;
import account2.VivoAccountManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MinePageCouponLabelTest {

    /**
     * The mine page's coupon entry shows its "expiring soon" label until the coupon entry is tapped that day; back
     * on the page the label goes (it stayed, since the strip redrew the entry only when its count changed; and a
     * rebuild of the strip, as at its first layout after a quick answer, dropped the label).
     */
    @Test
    public void couponLabelGoesOnceTheCouponsWereOpened() throws Exception {
        SharedPrefUtils.putLongSPValue("show_coupon_label_time", -1L);
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED); // the tap's storage check
        ShadowEnvironment.addExternalDir("sd387");
        long now = System.currentTimeMillis();
        RequestQueue server = BasicConfigStoreTest.serve(request -> request.contains("coupon/queryBrief")
                ? "{\"stat\":\"200\",\"data\":{\"couponList\":[{\"ticketId\":\"387\",\"couponNo\":\"c387\",\"ticketName\":\"T\","
                + "\"couponType\":2,\"ticketAmount\":500,\"badgeType\":3,\"beginTime\":" + now + ",\"endTime\":" + (now + 86400000L) + "}]}}"
                : request.contains("user/info") ? "" : "{}"); // no user info: the page keeps its signed-in look
        AccountManager account = AccountManager.getInstance();
        try {
            account.loggedIn = true;
            VivoAccountManager.openId = "o387";
            account.lastLoginCheck = SystemClock.elapsedRealtime();
            ActivityController<LocalActivity> page = LocalActivityTest.openMinePage();
            RecyclerView strip = ((MyRightsLayout) page.get().findViewById(R.id.local_my_rights_layout)).localRecycler;
            TextView label = waitForLabel(strip, View.VISIBLE);
            assertEquals(page.get().getString(R.string.coupon_expire_soon), label.getText().toString());

            DeviceInfo2.lastClickTime = 0;
            strip.getChildAt(1).findViewById(R.id.my_rights_coupon_item).performClick();
            page.pause();
            account.lastLoginCheck = SystemClock.elapsedRealtime();
            page.resume();
            assertEquals(View.GONE, waitForLabel(strip, View.GONE).getVisibility());
        } finally {
            server.stop();
            account.loggedIn = false;
            VivoAccountManager.openId = "";
            SharedPrefUtils.putLongSPValue("show_coupon_label_time", -1L);
        }
    }

    /** The coupon entry's label once it has the given visibility, or after some 3 s. */
    private static TextView waitForLabel(RecyclerView strip, int visibility) throws InterruptedException {
        TextView label = null;
        for (int i = 0; i < 60; i++) { // the coupon answers come on worker threads
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            label = strip.getChildAt(1).findViewById(R.id.label_my_rights_coupon);
            if (label.getVisibility() == visibility) {
                break;
            }
        }
        return label;
    }
}
