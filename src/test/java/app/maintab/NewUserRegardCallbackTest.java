package app.maintab;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeLauncherTest;
import com.evmerel.theme.maintab.view.MainTabFragment;
import com.evmerel.theme.task.GetNewUserRegardTask;
import com.evmerel.theme.task.bean.PlanData;
import com.evmerel.theme.utils.CountdownTickTimer;
import com.evmerel.theme.utils.CountdownTimerSingleton;
import com.evmerel.theme.utils.MmkvUtils;

import java.util.ArrayList;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class NewUserRegardCallbackTest {

    /**
     * A new-user offer for the main tabs shows the welfare card with its member price, coloured with its label (the
     * title put a space between them, so the colour, label length plus price length, left the price's last digit).
     */
    @Test
    public void newUserOfferShowsTheMemberPriceCard() {
        Context app = ApplicationProvider.getApplicationContext();
        MainTabFragment tabs = ThemeLauncherTest.agreeAndOpenTabs();

        GetNewUserRegardTask.NoneMemberGuidePopupBean result = trialOffer();
        GetNewUserRegardTask.NoneMemberGuidePopupBean.PopupNewUserRegardData data = result.getData();

        NewUserRegardCallback callback = new NewUserRegardCallback(tabs);
        callback.updateNewUserRegard(result);
        // The card that the callback posts for two seconds later, shown now (its countdown closes it soon after).
        new PopupShowRunnable(callback, data).run();
        TextView title = tabs.rootView.getRootView().findViewById(R.id.new_user_dialog_title);
        String price = com.evmerel.theme.utils.ThemeUtils.getPriceString("600", true);
        assertTrue(title.getText().toString(), title.getText().toString().contains("Member price " + price)); // was "Member price¥6"
        android.text.Spanned text = (android.text.Spanned) title.getText();
        Object colour = text.getSpans(0, text.length(), android.text.style.ForegroundColorSpan.class)[0];
        assertTrue(text.toString(), text.subSequence(text.getSpanStart(colour), text.getSpanEnd(colour)).toString()
                .endsWith(price));
    }

    /**
     * In Arabic (digits of its own), the trial offer's card closes at the shared countdown's last tick, as it does in
     * English.
     */
    @Test
    @Config(qualifiers = "ar")
    public void trialCardClosesAtTheCountdownsEndInAnArabicDigitLanguage() {
        Locale before = Locale.getDefault();
        try {
            Locale.setDefault(new Locale("ar"));
            MainTabFragment tabs = ThemeLauncherTest.agreeAndOpenTabs();
            GetNewUserRegardTask.NoneMemberGuidePopupBean result = trialOffer();
            NewUserRegardCallback callback = new NewUserRegardCallback(tabs);
            callback.updateNewUserRegard(result);
            new PopupShowRunnable(callback, result.getData()).run();
            assertNotNull(tabs.rootView.getRootView().findViewById(R.id.vip_welfare_dialog_layout));
            MmkvUtils.putLongValue("show_new_user_end_dialog_time", 0L);

            // The countdown's last tick, under a second before it ends, as a device's timer delivers it: the card
            // starts fading out and records when it closed (the card's repeating animations keep the host's looper
            // from idling to the fade's end).
            ((CountdownTickTimer) CountdownTimerSingleton.getInstance().timer).onTick(400);
            assertTrue(MmkvUtils.getLongValue("show_new_user_end_dialog_time", 0L) > 0);
        } finally {
            Locale.setDefault(before);
            MmkvUtils.putLongValue("show_new_user_end_dialog_time", 0L);
        }
    }

    /** A new-user offer of a one-month trial at 6.00 (12.00 before). */
    private static GetNewUserRegardTask.NoneMemberGuidePopupBean trialOffer() {
        PlanData plan = new PlanData();
        plan.setInitialPrice(600);
        plan.setInitialOriginalPrice(1200);
        plan.setFirstDuration(1);
        plan.setFirstDurationType(2);
        plan.setSubscribeDurationType(2);
        GetNewUserRegardTask.NoneMemberGuidePopupBean.PopupNewUserRegardData data =
                new GetNewUserRegardTask.NoneMemberGuidePopupBean.PopupNewUserRegardData();
        data.setUiType(2);
        data.setUserType(1);
        data.setPlan(plan);
        data.setMemberRightList(new ArrayList<>());
        GetNewUserRegardTask.NoneMemberGuidePopupBean result = new GetNewUserRegardTask.NoneMemberGuidePopupBean();
        result.setData(data);
        return result;
    }
}
