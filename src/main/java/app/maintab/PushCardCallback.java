/*
 * Receives push-card message items, sets pushCardShown from whether any arrived, and starts an Rx
 * lookup on a background scheduler whose result reaches PromCardInfoConsumer on the main thread,
 * or PromCardErrorConsumer on failure.
 */
package app.maintab;

import io.reactivex.android.schedulers.AndroidSchedulers;
import app.schedulers.SchedulerConstants;
import app.tasks.TaskFactory;
import com.evmerel.theme.bean.MsgItem;
import com.evmerel.theme.task.GetPushCardDataTask;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public final class PushCardCallback implements GetPushCardDataTask.OnPushCardCallback {
    public final CardRefreshRunnable holder;

    public PushCardCallback(CardRefreshRunnable holder2) {
        this.holder = holder2;
    }

    @Override // com.evmerel.theme.task.GetPushCardDataTask.OnPushCardCallback
    public void updatePushCard(ArrayList<MsgItem> msgItemList) {
        CardRefreshRunnable refreshRunnable = this.holder;
        // The flag is set before the lookup finishes; PromCardInfoConsumer resets it on a null
        // item and PromCardErrorConsumer on an error.
        if (msgItemList != null && msgItemList.size() > 0) {
            refreshRunnable.fragment.pushCardShown = true;
        } else {
            refreshRunnable.fragment.pushCardShown = false;
        }
        if (refreshRunnable.fragment.disposable == null) {
            refreshRunnable.fragment.disposable = new CompositeDisposable();
        }
        // Clearing the shared disposable also drops a pending promotion-card lookup from
        // PromotionCardCallback; a null list is still passed on to getPushCardInfo.
        refreshRunnable.fragment.disposable.clear();
        Disposable disposable = TaskFactory.getInstance().getPushCardInfo(msgItemList)
                .subscribeOn(SchedulerConstants.BACKGROUND)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PromCardInfoConsumer(this), new PromCardErrorConsumer(this));
        refreshRunnable.fragment.disposable.add(disposable);
    }
}
