package com.evmerel.theme.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.os.app.VivoBaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class CollectSuccessDialogTest {

    /**
     * The member-only collect dialog, once the member price is in, names the resource's type and the number of
     * member resources (its two texts had no placeholders for them).
     */
    @Test
    public void memberDialogNamesTheTypeAndTheMemberResourceCount() {
        VivoBaseActivity host = Robolectric.buildActivity(VivoBaseActivity.class).setup().get();
        PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance()).edit().putString("memberResourceAmount", "120").commit();
        ThemeItem item = new ThemeItem();
        item.setCategory(4);
        // the app in front, as a device's task list shows it when the dialog comes up
        ActivityManager.RunningTaskInfo front = new ActivityManager.RunningTaskInfo();
        front.topActivity = host.getComponentName();
        shadowOf((ActivityManager) host.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(front));
        CollectManager collect = new CollectManager(null);
        collect.setCollectionSuccessDialogDate(host, item);
        collect.isMemberOnly = true;

        new MembershipPriceCallback(collect).updateMembershipPrice(1800, 0, 0);

        assertNotNull(collect.dialog);
        TextView guide = collect.dialog.findViewById(R.id.collection_success_dialog_guide_text);
        assertEquals("Join the membership to use " + host.getString(R.string.tab_font) + " for free", guide.getText().toString());
        TextView count = collect.dialog.findViewById(R.id.open_member_guide_text);
        assertEquals("Members can use 120 items free", count.getText().toString());
    }
}
