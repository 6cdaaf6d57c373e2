/*
 * Emits one Boolean paid status for an item and then completes. With a non-empty resource id, the
 * status comes from the account helper, looked up by category and id. With an empty id, the stored
 * flag is emitted unchanged.
 */
package app.detail.preview;

import android.text.TextUtils;
import io.reactivex.Observable;

import app.account.BusinessAbilityHelper;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ThemeLog;

public final class ResBuyStatusSource implements ObservableOnSubscribe {
    public final ResPreviewPresenter presenter;
    public final ThemeItem item;
    public final boolean payed;

    public ResBuyStatusSource(ResPreviewPresenter presenter, ThemeItem item) {
        this.presenter = presenter;
        this.item = item;
        // The flag starts as false here, so for a non-empty id the lookup branch below is the one
        // taken.
        this.payed = false;
    }

    @Override
    public void subscribe(ObservableEmitter emitter) {
        ThemeItem current = this.item;
        int category = current.getCategory();
        String resId = current.getResId();
        boolean empty = TextUtils.isEmpty(resId);
        boolean payed = this.payed;
        if (!empty) {
            if (!payed) {
                payed = BusinessAbilityHelper.getThemePayedStatus(ThemeApp.getInstance(), category, resId);
            } else {
                BusinessAbilityHelper.setThemeHasPayed(ThemeApp.getInstance(), resId, category);
            }
        }

        // Exactly one value is emitted before completion, so subscribers can treat it as a single
        // result.
        emitter.onNext(payed);
        emitter.onComplete();
        ThemeLog.i("ResPreviewPresenter", "nullcreateResBuyStatusObservable finished");
    }
}
