package com.evmerel.theme.aigc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.routes.RouteTables;

import com.evmerel.theme.R;
import com.evmerel.theme.aigc.widgets.AIGenerateBean;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AigcActivitiesTest {
    static { org.robolectric.shadows.ShadowLog.stream = System.out; } //J2DEBUG

    @Before
    public void registerRoutes() throws Exception {
        RouteTables.registerAll();
    }

    private static Intent with(Class<?> cls, AIGenerateBean bean) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), cls);
        intent.putExtra("aigc_bean", bean);
        return intent;
    }

    private static AIGenerateBean bean() {
        AIGenerateBean bean = new AIGenerateBean();
        bean.setResId("3001");
        bean.setStyleName("style");
        bean.setDetail("/sdcard/aigc/detail.png");
        bean.setResultPath("/sdcard/aigc/result.png");
        return bean;
    }

    @Test
    public void aigcActionOpensThePainterHome() {
        Context context = ApplicationProvider.getApplicationContext();
        Intent intent = new Intent("com.vivo.action.theme.aigc").putExtra("from", 4);
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
        assertEquals(AIGCMainActivity.class.getName(), info.activityInfo.name);
        AIGCMainActivity activity = Robolectric.buildActivity(AIGCMainActivity.class, intent).setup().get();
        assertFalse(activity.isFinishing());
        assertNotNull(activity.findViewById(R.id.settingViewNSc));
    }

    @Test
    public void resultPageShowsTheGeneratedBean() {
        AIGeneratedResultActivity activity = Robolectric.buildActivity(AIGeneratedResultActivity.class,
                with(AIGeneratedResultActivity.class, bean())).setup().get();
        assertFalse(activity.isFinishing());
        assertNotNull(activity.findViewById(R.id.apply));
    }

    @Test
    public void imagePageShowsTheCroppedBean() {
        AIImageGeneratedActivity activity = Robolectric.buildActivity(AIImageGeneratedActivity.class,
                with(AIImageGeneratedActivity.class, bean())).setup().get();
        assertFalse(activity.isFinishing());
        assertNotNull(activity.findViewById(R.id.title_bar));
    }

    @Test
    public void textPageNeedsItsBeanAndStaysWithOne() {
        assertTrue(Robolectric.buildActivity(AITextGeneratedActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), AITextGeneratedActivity.class)).setup().get().isFinishing());
        AIGenerateBean bean = bean();
        bean.setAiTextGenerateBeanContentList(new ArrayList<>());
        bean.setAiTextGenerateBeanLocationList(new ArrayList<>());
        AITextGeneratedActivity activity = Robolectric.buildActivity(AITextGeneratedActivity.class,
                with(AITextGeneratedActivity.class, bean)).setup().get();
        assertFalse(activity.isFinishing());
    }
}
