/*
 * Main-thread success path of PushCardCallback's push-card subscription. For a non-null message
 * item it inflates the shared promcard stub and shows a push card, unless a card already exists, a
 * snackbar is visible or the host reports another tab selected. A null item clears pushCardShown.
 */
package app.maintab;

import android.view.ViewStub;

import app.account.BusinessAbilityHelper;
import app.rx.ResultConsumer;
import app.service.RouteNavigator;
import com.evmerel.theme.LogHelper;
import com.evmerel.theme.R;
import com.evmerel.theme.bean.MsgItem;
import com.evmerel.theme.maintab.view.MainTabFragment;
import com.evmerel.theme.rich.promotioncard.PromCardLayout;
import com.evmerel.theme.service.CommonUiService;
import com.evmerel.theme.snackbar.SnackBarLayout;
import com.evmerel.theme.utils.ThemeLog;

public final class PromCardInfoConsumer implements ResultConsumer<MsgItem> {
    public final PushCardCallback holder;

    @Override // app.rx.ResultConsumer
    public void accept(MsgItem msgItem) {
        ThemeLog.nof("MainTabFragment", "getPromCardInfo accept start.");
        if (msgItem != null) {
            MainTabFragment fragment = this.holder.holder.fragment;
            // A ViewStub inflates only once; both this consumer and PushCardInfoConsumer store the
            // inflated view in promCardLayout, so whichever runs second is skipped here.
            if (fragment.promCardLayout == null) {
                SnackBarLayout snackBarLayout = fragment.snackBarLayout;
                if (snackBarLayout != null && snackBarLayout.getSnackBarContentLayoutVisibility()) {
                    return;
                }
                CardRefreshRunnable refreshRunnable = this.holder.holder;
                ViewStub stub = (ViewStub) refreshRunnable.fragment.rootView.getRootView().findViewById(R.id.promcard_stub);
                // Inside the /BizCommonUI/Theme host only tab type 8 may show the card; any other
                // tab logs and returns, and without the service the check is skipped.
                if (RouteNavigator.isInstance(refreshRunnable.fragment.getActivity(), "/BizCommonUI/Theme")) {
                    CommonUiService commonUiService = RouteNavigator.getService(CommonUiService.class);
                    if (commonUiService != null) {
                        int tabType = commonUiService.getNewTabSelected(refreshRunnable.fragment.getActivity());
                        if (tabType != 8) {
                            LogHelper.logIntError("newTabSelected - : ", tabType, "MainTabFragment");
                            return;
                        }
                    }
                }
                // A missing stub leaves pushCardShown as PushCardCallback set it.
                if (stub != null) {
                    BusinessAbilityHelper.setPushCardStatus();
                    refreshRunnable.fragment.pushCardShown = true;
                    refreshRunnable.fragment.promCardLayout = (PromCardLayout) stub.inflate();
                    MainTabFragment mainTabFragment = refreshRunnable.fragment;
                    mainTabFragment.promCardLayout.showPushCard(mainTabFragment.hostActivity, msgItem);
                }
            }
            return;
        }
        this.holder.holder.fragment.pushCardShown = false;
    }

    public PromCardInfoConsumer(PushCardCallback holder2) {
        this.holder = holder2;
    }
}
