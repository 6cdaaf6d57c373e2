/*
 * Refreshes the fragment's promotional cards. When all four business ability checks pass, it
 * replaces the push card task (only if a push card is shown) and, under a further condition, the
 * promotion card task, posting each new task to the ThreadManager. Otherwise it shows the member
 * coupon snackbar instead. The task references live on the fragment, so each run cancels any
 * previous task that is still running and resets its callback before storing the new one.
 */
package app.maintab;

import app.account.BusinessAbilityHelper;
import com.evmerel.theme.maintab.view.MainTabFragment;
import com.evmerel.theme.task.GetPromotionCardDataTask;
import com.evmerel.theme.task.GetPushCardDataTask;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.ThreadManager;

/**
 * 异步刷新主题卡片
 */
public final class CardRefreshRunnable implements Runnable {
    public final MainTabFragment fragment;

    public CardRefreshRunnable(MainTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        boolean cardSupport = BusinessAbilityHelper.getCardClickStatus();
        MainTabFragment f = fragment;
        // All four flags must be true; any false one falls through to the snackbar branch.
        if (cardSupport && BusinessAbilityHelper.getFreeTimeLimitCardStatus()
                && BusinessAbilityHelper.getWhetherCouponDisplayed()
                && BusinessAbilityHelper.getForceUpdateDisplayed()) {
            //先请求push卡片，再按条件请求促销卡片
            if (f.pushCardShown) {
                // A previous task that already finished or was cancelled is not cancelled again,
                // but its callback is still reset before the field is overwritten.
                if (f.pushCardTask != null) {
                    if (!f.pushCardTask.isCancelled()) {
                        f.pushCardTask.cancel(true);
                    }
                    f.pushCardTask.resetCallback();
                }
                f.pushCardTask = new GetPushCardDataTask(new PushCardCallback(CardRefreshRunnable.this));
                //异步获取Push卡片
                ThreadManager threadManager = ThreadManager.getInstance();
                // The push card request is posted with an empty argument array.
                threadManager.postTask(f.pushCardTask, new String[]{});
            }
            // The promotion card is requested when no push card is shown or when either of the two
            // flags is true, and the promotion URL is its single argument.
            if (!f.pushCardShown || BusinessAbilityHelper.getFreeTimeLimitDialogClickStatus() || BusinessAbilityHelper.getWhetherCouponDisplayed()) {
                String url = ThemeUriUtils.getInstance().getPromotionCardUrl();
                if (f.promotionCardTask != null) {
                    if (!f.promotionCardTask.isCancelled()) {
                        f.promotionCardTask.cancel(true);
                    }
                    f.promotionCardTask.resetCallback();
                }
                f.promotionCardTask = new GetPromotionCardDataTask(new PromotionCardCallback(CardRefreshRunnable.this));
                ThreadManager.getInstance().postTask(f.promotionCardTask, new String[]{url});
            }
        } else {
            f.showMemberCouponSnackBar();
        }
    }
}
