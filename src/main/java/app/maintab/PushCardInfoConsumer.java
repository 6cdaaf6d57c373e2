/*
 * Main-thread success path of PromotionCardCallback's lookup, choosing among three outcomes for
 * the returned card: a VIP coupon dialog, an inflated promotion card layout or the free
 * time-limited card fallback. The choice depends on BusinessAbilityHelper statuses, on whether the
 * fragment already has a card or a visible snackbar, and on the host's selected tab. An inflated
 * card also gets accessibility focus and descriptions from its name.
 */
package app.maintab;

import android.view.ViewStub;

import app.account.BusinessAbilityHelper;
import app.rx.ResultConsumer;
import app.service.RouteNavigator;
import com.evmerel.theme.LogHelper;
import com.evmerel.theme.R;
import com.evmerel.theme.maintab.view.MainTabFragment;
import com.evmerel.theme.rich.promotioncard.PromCardLayout;
import com.evmerel.theme.service.CommonUiService;
import com.evmerel.theme.snackbar.SnackBarLayout;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.VipDialogManager;
import promotion.card.PromCardData;

import java.util.ArrayList;

public final class PushCardInfoConsumer implements ResultConsumer<PromCardData> {
    public final PromotionCardCallback callback;
    public final ArrayList cards;

    @Override // app.rx.ResultConsumer
    public void accept(PromCardData promCardData) {
        ThemeLog.nof("MainTabFragment", "getPushCardInfo accept start.");
        PromotionCardCallback callback = this.callback;
        // The dialog path needs a non-null type-4 card with both the coupon-displayed and
        // force-update-displayed statuses true; for example, type 4 with force-update false falls
        // into this block instead.
        if (promCardData == null || promCardData.getCardType() != 4 || !BusinessAbilityHelper.getWhetherCouponDisplayed() || !BusinessAbilityHelper.getForceUpdateDisplayed()) {
            ArrayList cardList = this.cards;
            // A null card, or push-card status false, hands the full list to
            // handleFreeTimeLimitCard; for example, a type-3 card with push-card status true goes
            // on to the layout path.
            if (promCardData == null || !BusinessAbilityHelper.getPushCardStatus()) {
                MainTabFragment.handleFreeTimeLimitCard(callback.holder.fragment, cardList);
                return;
            }
            MainTabFragment fragment = callback.holder.fragment;
            SnackBarLayout snackBarLayout = fragment.snackBarLayout;
            // If a card layout already exists or a snackbar is showing, this returns without
            // trying the fallback.
            if ((fragment.promCardLayout == null) && (snackBarLayout == null || !snackBarLayout.getSnackBarContentLayoutVisibility())) {
                CardRefreshRunnable refreshRunnable = callback.holder;
                ViewStub stub = (ViewStub) refreshRunnable.fragment.rootView.getRootView().findViewById(R.id.promcard_stub);
                // Inside the /BizCommonUI/Theme host only tab type 8 may show the card; otherwise
                // it logs and returns.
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
                if (stub != null) {
                    // The card click status is set only when the stub exists and is inflated;
                    // showCard receives both the chosen card and the whole list.
                    BusinessAbilityHelper.setCardClickStatus();
                    refreshRunnable.fragment.promCardLayout = (PromCardLayout) stub.inflate();
                    MainTabFragment mainTabFragment = refreshRunnable.fragment;
                    mainTabFragment.promCardLayout.showCard(mainTabFragment.hostActivity, promCardData, cardList);
                    // The card name is used for priority focus, the content description and the
                    // double-tap description.
                    ThemeUtils.setPriorityFocus(refreshRunnable.fragment.promCardLayout, promCardData.getCardName());
                    refreshRunnable.fragment.promCardLayout.setContentDescription(promCardData.getCardName());
                    AccessibilityUtils2.setDoubleTapDesc(refreshRunnable.fragment.promCardLayout, promCardData.getCardName());
                    return;
                }
                return;
            }
            return;
        }
        // Marks the coupon status and shows the dialog in the fragment's activity; no layout is
        // inflated on this path.
        BusinessAbilityHelper.setWhetherCouponDisplayed();
        VipDialogManager.getInstance().vipCouponDialog(callback.holder.fragment.getActivity(), promCardData);
    }

    public PushCardInfoConsumer(PromotionCardCallback callback2, ArrayList cards2) {
        this.callback = callback2;
        this.cards = cards2;
    }
}
