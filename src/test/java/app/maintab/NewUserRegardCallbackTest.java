package app.maintab;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeLauncherTest;
import com.evmerel.theme.maintab.view.MainTabFragment;
import com.evmerel.theme.task.GetNewUserRegardTask;
import com.evmerel.theme.task.bean.PlanData;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewUserRegardCallbackTest {

    /** A new-user offer for the main tabs shows the welfare card with its member price. */
    @Test
    public void newUserOfferShowsTheMemberPriceCard() {
        Context app = ApplicationProvider.getApplicationContext();
        MainTabFragment tabs = ThemeLauncherTest.agreeAndOpenTabs();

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

        NewUserRegardCallback callback = new NewUserRegardCallback(tabs);
        callback.updateNewUserRegard(result);
        // The card that the callback posts for two seconds later, shown now (its countdown closes it soon after).
        new PopupShowRunnable(callback, data).run();
        TextView title = tabs.rootView.getRootView().findViewById(R.id.new_user_dialog_title);
        assertTrue(title != null && title.getText().toString().contains(app.getString(R.string.res_preview_member_price)));
    }
}
