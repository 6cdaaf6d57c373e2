package com.evmerel.theme.pay.purchase;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.R;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.service.PurchaseService;
import com.evmerel.theme.service.VipPurchaseCallback;
import com.evmerel.theme.utils.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PurchaseServiceImplRouteTest {

    /** The purchase panel's buy button, with the direct purchase chosen, hands over to the pay flow and closes the panel. */
    @Test
    public void buyingTheDirectPurchaseGoesToThePayFlow() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ThemeItem item = new ThemeItem();
        item.setPrice("300");
        item.setPrePrice("300");
        List<String> calls = new ArrayList<>();
        VipPurchaseCallback callback = new VipPurchaseCallback() {
            public void goldOnClick() { calls.add("gold"); }
            public void hidePurchasePopup() { calls.add("hide"); }
            public void payOnClick() { calls.add("pay"); }
            public void payVipFreeUse(int type) { calls.add("free"); }
            public void reLoginVip() { calls.add("vip"); }
        };
        PurchaseService service = ARouter.getInstance().navigation(PurchaseService.class);
        RelativeLayout panel = service.getPurchasePopUpWindow(activity, item, callback);
        service.initData(false, false, false, false);
        panel.findViewById(R.id.direct_purchase).performClick();
        Thread.sleep(ThemeUtils.BTN_CLICK_TIME + 100); // the panel takes one click each half second
        panel.findViewById(R.id.buy_it_now).performClick();
        assertEquals(List.of("pay", "hide"), calls);
        service.onDestroy();
    }
}
