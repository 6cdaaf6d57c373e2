/*
 * Handles the promotion card list for ResRecommendFragment. It sorts the list, fetches card info
 * in the background and inflates the card layout on the main thread. The subscription is kept in
 * the fragment's CompositeDisposable, which is created on first use and cleared before each new
 * request.
 */
package com.evmerel.theme;

import android.view.ViewStub;

import com.evmerel.theme.rich.promotioncard.PromCardLayout;
import com.evmerel.theme.task.GetPromotionCardDataTask;

import java.util.ArrayList;

import rx.android.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import app.promocard.PromCardUtils;
import promotion.card.PromCardData;
import app.tasks.ThemeTaskFactory;

import com.evmerel.theme.utils.ThemeLog;

/**
 * 推荐页推广卡片回调
 */
public class PromoCardCallback implements GetPromotionCardDataTask.OnPromoCardCallback {

    public final ResRecommendFragment fragment;

    public PromoCardCallback(ResRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void updatePromotionCard(final ArrayList<PromCardData> promoCardList) {
        // The same list object goes to sortList and getPromCardInfo, and is later passed to
        // showCard.
        PromCardUtils.getInstance().setCardClickStatus();
        PromCardUtils.getInstance().sortList(promoCardList);
        if (fragment.disposables == null) {
            fragment.disposables = new CompositeDisposable();
        }
        // clear disposes any earlier pending request, so only the latest list can go on to inflate
        // the card.
        fragment.disposables.clear();
        // The fetch runs on the io scheduler and its results arrive on the main thread, where
        // views may be touched.
        Disposable disposable = ThemeTaskFactory.getInstance().
                getPromCardInfo(promoCardList).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<PromCardData>() {
                    @Override
                    public void accept(PromCardData promoCardData) throws Exception {
                        ThemeLog.d("ResRecommendFragment", "getPromCardInfo accept start.");
                        // The card is inflated only once. After promCardLayout is set, later
                        // results are skipped, and null results are always skipped.
                        if (promoCardData != null && fragment.promCardLayout == null) {
                            // If the stub is not found, nothing is shown and promCardLayout stays
                            // null, so a later result can try again.
                            ViewStub viewStub = fragment.rootView.getRootView().findViewById(R.id.promcard_stub);
                            if (viewStub != null) {
                                fragment.promCardLayout = (PromCardLayout) viewStub.inflate();
                                fragment.promCardLayout.showCard(fragment.context, promoCardData, promoCardList);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors are only logged, and the card stays hidden.
                        ThemeLog.d("ResRecommendFragment", "error :" + throwable.getMessage());
                    }
                });
        fragment.disposables.add(disposable);
    }
}
