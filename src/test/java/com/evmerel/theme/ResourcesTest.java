package com.evmerel.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// The resource APK that tools/aapt.sh builds: the first commit's ids, and a layout of the app.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcesTest {

    @Test
    public void layoutInflatesWithItsViewsAndPinnedIds() {
        Application app = ApplicationProvider.getApplicationContext();
        View root = LayoutInflater.from(app).inflate(R.layout.local_list_item_my_rights_coupon, null);
        assertTrue(root.findViewById(R.id.coupon_num) instanceof TextView);
        assertTrue(root.findViewById(R.id.img_icon_my_rights_coupon) instanceof ImageView);
        // the ids that the first commit's R gives, anim's type id among them (tools/swap-types.py)
        assertEquals(2131296733, R.id.coupon_num);
        assertEquals(0x7f100038, R.string.about_n_text);
        assertEquals(0x7f010000, app.getResources().getIdentifier("abc_fade_in", "anim", app.getPackageName()));
        assertEquals("View the a, b", app.getString(R.string.about_n_text, "a", "b"));
    }
}
