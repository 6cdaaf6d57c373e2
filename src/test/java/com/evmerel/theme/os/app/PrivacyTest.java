package com.evmerel.theme.os.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.routes.RoutesTest;
import com.evmerel.theme.R;
import com.evmerel.theme.h5module.settings.PrivacyPolicyActivity;
import com.evmerel.theme.utils.DeviceInfo2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The privacy screen shows its three rows together, and its second row opens the privacy policy. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyTest {

    @Test
    public void threeRowsShowTogetherAndThePolicyRowOpensThePolicy() throws Exception {
        Privacy activity = Robolectric.buildActivity(Privacy.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = findList(activity.getWindow().getDecorView());
        assertEquals(3, list.getChildCount());
        DeviceInfo2.lastClickTime = 0; // no tap in the last half second (the JVM keeps the earlier tests' taps)
        list.getChildAt(1).findViewById(R.id.vlistcontent).performClick();
        // ARouter runs the interceptors on its own threads, then starts the page through the main looper.
        Application app = ApplicationProvider.getApplicationContext();
        Intent started = RoutesTest.awaitStartedActivity(app);
        assertNotNull(started);
        assertEquals(PrivacyPolicyActivity.class.getName(), started.getComponent().getClassName());
    }

    /** The first RecyclerView under the view, depth first. */
    public static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
