/*
 * Handles taps on a promotional card's image and close icon, reading all state from the
 * PromCardLayout at the moment of the tap. For showType 2, an image tap sends a logged-out user
 * with a coupon to login, requests the coupon through DialogUtils for a logged-in user, and
 * otherwise jumps to the card's target and records a click. Other show types open the push message
 * detail. Both taps report an event and then start the hide animation.
 */
package promotion.card;

import com.evmerel.theme.DataGather.VivoDataReporter;
import android.app.Activity;
import android.view.View;

import com.evmerel.theme.DataGather.DataGatherManager;
import com.evmerel.theme.R;
import com.evmerel.theme.common.ComponentCouponsItem;
import com.evmerel.theme.rich.payment.utils.DialogUtils;
import com.evmerel.theme.rich.promotioncard.PromCardLayout;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.SharedPrefUtils;
import app.account.BusinessAbilityHelper;

/**
 *  卡片点击监听
 */
public final class CardClickListener implements View.OnClickListener {
    /**
     * Layout fields are read on each tap, not copied here, so later changes to showType, cardInfo
     * or pushMsg take effect.
     */
    public final PromCardLayout promCardLayout;

    public CardClickListener(PromCardLayout promCardLayout) {
        this.promCardLayout = promCardLayout;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.card_image) {
            ThemeLog.d("PromCardLayout", "click the promcard.");
            // Type 2 works on cardInfo and cardList; every other value works on pushMsg.
            if(promCardLayout.showType == 2) {
                if (promCardLayout.cardInfo != null &&
                        promCardLayout.cardInfo.getComponentCouponsItem() != null &&
                        !BusinessAbilityHelper.isLogin()) {
                    BusinessAbilityHelper.toVivoAccount((Activity) promCardLayout.context);
                    // Blanks three keys and sets promotional_cards to its own name, so of these
                    // four keys only the promotional card one is non-empty.
                    SharedPrefUtils.putStringSPValue("list_interspersed","");
                    SharedPrefUtils.putStringSPValue("side_side_cover_is_login", "");
                    SharedPrefUtils.putStringSPValue("carousel_banner_is_login", "");
                    SharedPrefUtils.putStringSPValue("promotional_cards", "promotional_cards");
                } else if (promCardLayout.cardInfo != null && promCardLayout.cardInfo.getComponentCouponsItem() != null && BusinessAbilityHelper.isLogin()){
                    // Without an Activity context no coupon request is made, yet the report and
                    // hide animation below still run.
                    if (promCardLayout.context instanceof Activity) {
                        ComponentCouponsItem componentCouponsItem = promCardLayout.cardInfo.getComponentCouponsItem();
                        DialogUtils.getJudgmentToGetCoupons((Activity) promCardLayout.context, componentCouponsItem.getType(),
                                componentCouponsItem.getId(), componentCouponsItem.getToken(), 1, promCardLayout.cardInfo);
                    }
                } else {
                    // Reached when there is no cardInfo or no coupon item; updateCardInfoThread
                    // gets true here, while the close path passes false.
                    BusinessAbilityHelper.handleJumpCard(promCardLayout.context, promCardLayout.cardInfo);
                    BusinessAbilityHelper.updateCardInfoThread(promCardLayout.cardList, promCardLayout.cardInfo, true);
                }

                VivoDataReporter.getInstance().reportPromCard("046|001|01|064",
                        promCardLayout.cardInfo.getCardId(), 2);
            } else {
                // Opens the detail only when isClickInvalied returns false for this push message;
                // the report below is sent either way.
                if (!BusinessAbilityHelper.isClickInvalied(promCardLayout.context, promCardLayout.pushMsg, 0)) {
                    BusinessAbilityHelper.jumpDetailLayout(promCardLayout.context, promCardLayout.pushMsg);
                }

                VivoDataReporter.getInstance().reportPromCard("046|001|01|064",
                        promCardLayout.pushMsg.getNotifyId(), 1);
            }

            PromCardLayout.startHideAnimation(promCardLayout);
        } else if (v.getId() == R.id.card_close_img) {
            ThemeLog.d("PromCardLayout", "close the promcard.");

            // Closing a type 2 card updates card info with false and reports with the card id and
            // 2; other types report with the notify id and 1, under a different event code from
            // the image tap.
            if(promCardLayout.showType == 2) {
                BusinessAbilityHelper.updateCardInfoThread(promCardLayout.cardList, promCardLayout.cardInfo, false);
                VivoDataReporter.getInstance().reportPromCard("046|002|01|064",
                        promCardLayout.cardInfo.getCardId(), 2);
            } else {
                VivoDataReporter.getInstance().reportPromCard("046|002|01|064",
                        promCardLayout.pushMsg.getNotifyId(), 1);
            }
            PromCardLayout.startHideAnimation(promCardLayout);
        }
    }
}
