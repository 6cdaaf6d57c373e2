package com.evmerel.theme.aigc;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.R;
import com.evmerel.theme.aigc.widgets.AIGenerateBean;
import com.evmerel.theme.aigc.widgets.AITextGenerateBean;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AigcActivitiesTest {

    @Test
    public void imagePageShowsTheCroppedBean() throws Exception {
        AIGenerateBean bean = new AIGenerateBean();
        bean.setResId("3001");
        bean.setStyleName("style");
        bean.setDetail("/sdcard/aigc/detail.png");
        bean.setResultPath("/sdcard/aigc/result.png");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), AIImageGeneratedActivity.class);
        intent.putExtra("aigc_bean", bean);
        AIImageGeneratedActivity activity = Robolectric.buildActivity(AIImageGeneratedActivity.class, intent).setup().get();
        assertFalse(activity.isFinishing());
        assertNotNull(activity.findViewById(R.id.title_bar));
    }

    @Test
    public void textPageNeedsItsBeanAndStaysWithOne() throws Exception {
        Intent none = new Intent(ApplicationProvider.getApplicationContext(), AITextGeneratedActivity.class);
        assertTrue(Robolectric.buildActivity(AITextGeneratedActivity.class, none).setup().get().isFinishing());
        AIGenerateBean bean = new AIGenerateBean();
        bean.setResId("3001");
        bean.setStyleName("style");
        ArrayList<AITextGenerateBean> contents = new ArrayList<>();
        ArrayList<AITextGenerateBean> locations = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            contents.add(new AITextGenerateBean());
            locations.add(new AITextGenerateBean());
        }
        bean.setAiTextGenerateBeanContentList(contents);
        bean.setAiTextGenerateBeanLocationList(locations);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), AITextGeneratedActivity.class);
        intent.putExtra("aigc_bean", bean);
        AITextGeneratedActivity activity = Robolectric.buildActivity(AITextGeneratedActivity.class, intent).setup().get();
        assertFalse(activity.isFinishing());
        assertNotNull(activity.findViewById(R.id.aigc_content_recelyer_view));
    }
}
