package com.evmerel.theme.aigc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.evmerel.theme.R;
import com.evmerel.theme.aigc.utils.AIGCConstants;
import com.evmerel.theme.aigc.widgets.AIGenerateBean;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AigcResultActivityTest {

    @Test
    public void resultPageTakesTheGeneratedBean() throws Exception {
        AIGenerateBean bean = new AIGenerateBean();
        bean.setResId("3001");
        bean.setStyleName("style");
        bean.setOperation(1);
        File result = File.createTempFile("aigc", ".png");
        try (FileOutputStream out = new FileOutputStream(result)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        bean.setResultUrl(result.getPath());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AIGCConstants.jump(host, bean, AIGeneratedResultActivity.class);
        Intent intent = shadowOf(host).getNextStartedActivity();
        AIGeneratedResultActivity activity = Robolectric.buildActivity(AIGeneratedResultActivity.class, intent).setup().get();
        assertFalse(activity.isFinishing());
        assertEquals("3001", activity.generateBean.getResId());
        assertNotNull(activity.findViewById(R.id.title_bar));
    }
}
