/*
 * Builds the state for a renewal prompt and checks the dialog it opens. A widget row and an in-use
 * entry with right "vip" are written to the resource database, then a renewal answer is built with
 * a valid membership ending three days from now and a plan priced at 600. The callback is fed that
 * answer, the main looper is drained so the dialog shows, and the renew button's text must carry
 * one size span over just the currency sign.
 */
package app.maintab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeLauncherTest;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.maintab.view.MainTabFragment;
import com.evmerel.theme.task.GetPopupExpireRenewalQueryTask;
import com.evmerel.theme.task.MemberInformationQuery;
import com.evmerel.theme.task.bean.PlanData;
import com.evmerel.theme.widgets.entry.WidgetInfoInUse;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PopupExpireRenewalCallbackTest {

    /**
     * A member whose membership ends in three days and who uses a members' widget is asked to
     * renew: the renewal text holds the currency sign, which the dialog sizes.
     */
    @Test
    public void expiringMemberWithAMembersWidgetIsAskedToRenew() {
        Context app = ApplicationProvider.getApplicationContext();
        MainTabFragment tabs = ThemeLauncherTest.agreeAndOpenTabs();

        // The widget's resource row, stored in the table for resource type 16.
        ContentValues widget = new ContentValues();
        widget.put("resId", "w1");
        widget.put("uid", "w1");
        widget.put("name", "Clock");
        widget.put("type", 16);
        assertTrue(ResDbUtils.insertDb(app, 16, widget));
        // The in-use record links the same id to container 7 with the "vip" right, which makes it
        // a members' widget in use.
        WidgetInfoInUse inUse = new WidgetInfoInUse();
        inUse.setResId("w1");
        inUse.setPkgId("w1");
        inUse.setContainerWidgetId("7");
        inUse.setRight("vip");
        assertTrue(ResDbUtils.insertDb(app, ResDbUtils.getWidgetUseInfoUri(), inUse));

        MemberInformationQuery.MemberData member = new MemberInformationQuery.MemberData();
        member.setValid(true);
        // Three days from now, so the membership is still valid but near its end.
        member.setEndTime(System.currentTimeMillis() + Duration.ofDays(3).toMillis());
        PlanData plan = new PlanData();
        plan.setInitialPrice(600);
        GetPopupExpireRenewalQueryTask.PopupExpireRenewalBean.PopupExpireRenewalData data =
                new GetPopupExpireRenewalQueryTask.PopupExpireRenewalBean.PopupExpireRenewalData();
        data.setContinueRequest(true);
        data.setMemberInfo(member);
        data.setPlan(plan);
        GetPopupExpireRenewalQueryTask.PopupExpireRenewalBean result = new GetPopupExpireRenewalQueryTask.PopupExpireRenewalBean();
        result.setData(data);

        new PopupExpireRenewalCallback(tabs, new GetPopupExpireRenewalQueryTask()).updatePopupExpireRenewal(result);
        // Draining the main looper lets the callback show its dialog before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView renew = dialog.findViewById(R.id.go_to_open);
        Spanned text = (Spanned) renew.getText();
        AbsoluteSizeSpan[] sized = text.getSpans(0, text.length(), AbsoluteSizeSpan.class);
        // One size span only, and it covers the currency sign alone, not the price digits.
        assertEquals(1, sized.length);
        assertEquals("¥", text.subSequence(text.getSpanStart(sized[0]), text.getSpanEnd(sized[0])).toString());
    }
}
