/*
 * Observes a LiveData of strings and, on each emitted value, requests the card's coupon through
 * DialogUtils with the same arguments the click listener uses for a logged-in user. The emitted
 * string itself is ignored.
 */
package promotion.card;

import android.app.Activity;

import androidx.lifecycle.Observer;

import com.evmerel.theme.common.ComponentCouponsItem;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.rich.payment.utils.DialogUtils;
import com.evmerel.theme.rich.promotioncard.PromCardLayout;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;

/**
 *  收到通知后领取卡片中的券
 **/
public final class CouponClickObserver implements Observer<String> {
    public final PromCardLayout promCardLayout;

    public CouponClickObserver(PromCardLayout promCardLayout) {
        this.promCardLayout = promCardLayout;
    }

    @Override
    public void onChanged(String s) {
        // The time-limit check with 1000 runs first on every emission; the later checks guard the
        // Activity cast and the coupon item read below.
        if (ThemeUtils.isViewTimeLimitClick(1000, ThemeConstants.PROMOTIONAL_CARDS_LOGIN) &&
                promCardLayout.context instanceof Activity && promCardLayout.cardInfo != null &&
                promCardLayout.cardInfo.getComponentCouponsItem() != null) {
            ThemeLog.d("PromCardLayout", ThemeConstants.PROMOTIONAL_CARDS_LOGIN);

            ComponentCouponsItem componentCouponsItem = promCardLayout.cardInfo.getComponentCouponsItem();
            DialogUtils.getJudgmentToGetCoupons((Activity) promCardLayout.context, componentCouponsItem.getType(),
                    componentCouponsItem.getId(), componentCouponsItem.getToken(), 1, promCardLayout.cardInfo);
        }
    }
}
