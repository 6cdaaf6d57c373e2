package com.evmerel.theme.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.R;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.service.ShareService;
import com.evmerel.theme.utils.ResListUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareServiceImplRouteTest {

    /** A theme's share panel shows itself shortly after it is asked to, and a tap on its mask hides it again. */
    @Test
    public void sharePanelShowsAndItsMaskHidesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ThemeItem item = new ThemeItem();
        item.setName("Sea");
        item.setCategory(1);
        List<Boolean> shown = new ArrayList<>();
        ShareService service = ARouter.getInstance().navigation(ShareService.class);
        RelativeLayout panel = service.exportShareViewLayout(activity, item, new ResListUtils.ResListInfo(), shown::add);
        activity.setContentView(panel);
        service.showShareLayout(panel);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.VISIBLE, panel.findViewById(R.id.share_layout).getVisibility());
        assertEquals(true, shown.get(shown.size() - 1));
        panel.findViewById(R.id.mask_bg).performClick();
        assertEquals(false, shown.get(shown.size() - 1));
    }
}
