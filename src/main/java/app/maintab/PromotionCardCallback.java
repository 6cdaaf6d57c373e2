/*
 * Receives promotion card data. On a non-null list it orders the list and starts an Rx lookup on a
 * background scheduler, whose PromCardData result reaches PushCardInfoConsumer on the main thread
 * and whose error reaches PushCardErrorConsumer. A null list instead sets three
 * BusinessAbilityHelper statuses and starts nothing.
 */
package app.maintab;

import app.account.BusinessAbilityHelper;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.schedulers.SchedulerConstants;
import app.tasks.TaskFactory;
import com.evmerel.theme.task.GetPromotionCardDataTask;
import com.evmerel.theme.utils.ThemeLog;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import promotion.card.PromCardData;

import java.util.ArrayList;

public final class PromotionCardCallback implements GetPromotionCardDataTask.OnPromoCardCallback {
    public final CardRefreshRunnable holder;

    public PromotionCardCallback(CardRefreshRunnable holder2) {
        this.holder = holder2;
    }

    @Override // com.evmerel.theme.task.GetPromotionCardDataTask.OnPromoCardCallback
    public void updatePromotionCard(ArrayList<PromCardData> cardItemList) {
        if (cardItemList == null) {
            BusinessAbilityHelper.setCardClickStatus();
            BusinessAbilityHelper.setFreeTimeLimitCardStatus();
            BusinessAbilityHelper.setWhetherCouponDisplayed();
            return;
        }
        // Ordering and then sorting run on the same list object that is logged and later handed to
        // both consumers.
        BusinessAbilityHelper.displayOrdering(cardItemList);
        BusinessAbilityHelper.sortList(cardItemList);
        StringBuilder sizeLog = new StringBuilder();
        sizeLog.append("updatePromotionCard: cardItemList == ");
        sizeLog.append(cardItemList.size());
        ThemeLog.nofi("MainTabFragment", sizeLog.toString());
        CardRefreshRunnable refreshRunnable = this.holder;
        // The CompositeDisposable is created lazily on the fragment and shared with
        // PushCardCallback.
        if (refreshRunnable.fragment.disposable == null) {
            refreshRunnable.fragment.disposable = new CompositeDisposable();
        }
        // clear() disposes every subscription held, so starting this lookup cancels any pending
        // push-card lookup, and the reverse happens in PushCardCallback.
        refreshRunnable.fragment.disposable.clear();
        Disposable disposable = TaskFactory.getInstance().getPromCardInfo(cardItemList)
                .subscribeOn(SchedulerConstants.BACKGROUND)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PushCardInfoConsumer(this, cardItemList), new PushCardErrorConsumer(this, cardItemList));
        refreshRunnable.fragment.disposable.add(disposable);
    }
}
