package com.evmerel.theme.apply.tryuse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.R;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.task.MemberInformationQuery;
import com.evmerel.theme.tryuse.TryUseUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class TryUseActivitiesTest {

    @Test
    public void tryUseEndClosesWhenTheTriedThemeIsNoLongerInUse() {
        Application app = ApplicationProvider.getApplicationContext();
        ThemeItem item = new ThemeItem();
        item.setCategory(1);
        item.setResId("4001");
        item.setName("theme");
        TryUseUtils.gotoTryuseDialog(app, item, 1, false, 0, null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        ResTryUseEndActivity activity = Robolectric.buildActivity(ResTryUseEndActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
    }

    /**
     * When a lapsed member's free use of the theme in use ends, the page offers to keep it at the
     * member price, with the member-price words of its renewal line sized.
     */
    @Test
    public void lapsedMemberIsOfferedTheThemeInUseAtTheMemberPrice() {
        Application app = ApplicationProvider.getApplicationContext();
        new ThemeDialogManager(app, null).continueUserInstructionsIm();
        ContentValues row = new ContentValues();
        row.put("resId", "4001");
        row.put("uid", ThemeUtils.getCurrentUseId(1));
        row.put("name", "Sea");
        row.put("type", 1);
        assertTrue(ResDbUtils.insertDb(app, 1, row));
        MemberInformationQuery.MemberData member = new MemberInformationQuery.MemberData();
        member.setEndTime(1000L);
        member.setValid(false);
        ArrayList<Integer> endedTypes = new ArrayList<>();
        endedTypes.add(1);
        TryUseUtils.jumpVipUseDialog(app, endedTypes, false, 0, true, null, member, 600);
        Intent intent = shadowOf(app).getNextStartedActivity();
        Robolectric.buildActivity(ResTryUseEndActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView renew = dialog.findViewById(R.id.confirm_text);
        Spanned text = (Spanned) renew.getText();
        String memberPrice = app.getString(R.string.res_preview_member_price);
        AbsoluteSizeSpan[] sized = text.getSpans(0, text.length(), AbsoluteSizeSpan.class);
        assertEquals(1, sized.length);
        assertEquals(memberPrice, text.subSequence(text.getSpanStart(sized[0]), text.getSpanEnd(sized[0])).toString());
    }
}
