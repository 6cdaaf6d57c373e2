package com.evmerel.theme.entrance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingEntranceActivityTest {
    static { org.robolectric.shadows.ShadowLog.stream = System.out; } //J2DEBUG

    @Test
    public void settingsSearchActionOpensTheEntrance() {
        Context context = ApplicationProvider.getApplicationContext();
        Intent intent = new Intent("com.vivo.action.theme.setting.entrance");
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
        assertEquals(SettingEntranceActivity.class.getName(), info.activityInfo.name);
        SettingEntranceActivity activity = Robolectric.buildActivity(SettingEntranceActivity.class, intent).setup().get();
        assertFalse(activity.isFinishing());
        assertNotNull(activity.findViewById(R.id.rootView));
    }
}
