package com.evmerel.theme.pay.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PurchaseServiceImplRouteTest {

    /**
     * The purchase panel's buy button, with the direct purchase chosen, hands over to the pay flow and closes the panel;
     * the panel's back button shows a picture.
     */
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
        assertNotNull(((ImageView) panel.findViewById(R.id.cancel_window)).getDrawable());
        panel.findViewById(R.id.direct_purchase).performClick();
        Thread.sleep(ThemeUtils.BTN_CLICK_TIME + 100); // the panel takes one click each half second
        panel.findViewById(R.id.buy_it_now).performClick();
        assertEquals(List.of("pay", "hide"), calls);
        service.onDestroy();
    }

    /**
     * At the largest font (1.88) the panel's two benefit notes cap at level 4 (1.12), as the panel's other copy
     * caps them; their level name stood for 5, so they showed larger than there.
     */
    @Test
    public void benefitNotesCapAtLevelFourAtTheLargestFont() {
        RuntimeEnvironment.setFontScale(1.88f);
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            PurchaseService service = ARouter.getInstance().navigation(PurchaseService.class);
            RelativeLayout panel = service.getPurchasePopUpWindow(activity, new ThemeItem(), null);
            float capped = new TextView(activity).getTextSize() / 1.88f * 1.12f;
            for (int id : new int[]{R.id.free_use_equity_info_text, R.id.gift_equity_info_text}) {
                assertEquals(capped, ((TextView) panel.findViewById(id)).getTextSize(), 0.1f);
            }
            service.onDestroy();
        } finally {
            RuntimeEnvironment.setFontScale(1f);
        }
    }
}
