/*
 * Runs once to choose which card the main tab shows: a push card, a promotion card, a coupon
 * dialog or a free-time-limit card. If the PromCardUtils status checks are not all true, it shows
 * a resource discount snack bar instead. Each request is a task posted to the thread pool. The
 * task's callback passes the returned list to ThemeTaskFactory and subscribes with RxJava, and the
 * accept callbacks inflate the promcard ViewStub into the fragment's promCardLayout. The
 * fragment's fragmentVisible field serves as a shared flag: it decides whether push cards are
 * requested, the push callbacks set it, and it is read again to decide whether promotion cards are
 * requested.
 */
package app.maintab2;

import android.view.ViewStub;

import app.promocard.PromCardUtils;
import promotion.card.PromCardData;
import app.tasks.ThemeTaskFactory;
import com.evmerel.theme.R;
import com.evmerel.theme.bean.MsgItem;
import com.evmerel.theme.maintab.view.MainTabFragment;
import com.evmerel.theme.rich.promotioncard.PromCardLayout;
import com.evmerel.theme.snackbar.SnackBarLayout;
import com.evmerel.theme.task.GetPromotionCardDataTask;
import com.evmerel.theme.task.GetPushCardDataTask;
import com.evmerel.theme.utils.AccessibilityUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadPoolManager;
import com.evmerel.theme.utils.VipDialogManager;
import text2.ConcatUtils;

import java.util.ArrayList;

public class MainTabCardLoader implements Runnable {
    public final MainTabFragment mainTabFragment;

    public MainTabCardLoader(MainTabFragment fragment) {
        this.mainTabFragment = fragment;
    }

    @Override
    public void run() {
        // The card path needs all four status checks to hold. Otherwise the discount snack bar is
        // shown.
        if (PromCardUtils.getInstance().getCardClickStatus() &&
                PromCardUtils.getInstance().getFreeTimeLimitCardStatus() &&
                PromCardUtils.getInstance().getWhetherCouponDisplayed() &&
                PromCardUtils.getInstance().getForceUpdateDisplayed()) {
            if (mainTabFragment.fragmentVisible) {
                // Any earlier push task is cancelled before the new one replaces it in
                // pushCardTask.
                mainTabFragment.cancelPushCardTask();
                mainTabFragment.pushCardTask = new GetPushCardDataTask(new GetPushCardDataTask.OnPushCardCallback() {
                    @Override
                    public void updatePushCard(final ArrayList<MsgItem> msgItems) {
                        // A non-empty list sets the flag true. A null or empty list sets it false.
                        if (msgItems != null && msgItems.size() > 0) {
                            mainTabFragment.fragmentVisible = true;
                        } else {
                            mainTabFragment.fragmentVisible = false;
                        }

                        // The subscription container is created on first use and then shared by
                        // the push and promotion callbacks.
                        if (mainTabFragment.disposable == null) {
                            mainTabFragment.disposable = new io.reactivex.disposables.a_2();
                        }
                        mainTabFragment.disposable.d();
                        io.reactivex.disposables.Disposable disposable = ThemeTaskFactory.getInstance().getPushCardInfo(msgItems).h(cc.a_2.b)
                                .d(ub.a_2.a())
                                .e(new wb.g_2<MsgItem>() {
                                    @Override
                                    public void accept(MsgItem pushCardInfo) throws Exception {
                                        ThemeLog.d("MainTabFragment", "getPromCardInfo accept start.");
                                        // A null push card clears fragmentVisible.
                                        if (pushCardInfo != null) {
                                            // The stub is inflated at most once. When
                                            // promCardLayout already exists, or the snack bar
                                            // content is showing, no card is shown, so the card
                                            // and the snack bar never appear together.
                                            if (mainTabFragment.promCardLayout == null) {
                                                SnackBarLayout layout = mainTabFragment.snackBarLayout;
                                                if (layout != null && layout.getSnackBarContentLayoutVisibility()) {
                                                    return;
                                                }
                                                // The stub is searched for from the root of the
                                                // whole view hierarchy. An inflated ViewStub removes
                                                // itself from the hierarchy, so a later lookup
                                                // returns null and nothing is inflated twice.
                                                ViewStub promStub = (ViewStub) mainTabFragment.rootView.getRootView().findViewById(R.id.promcard_stub);
                                                if (promStub != null) {
                                                    PromCardUtils.getInstance().setPushCardStatus();
                                                    mainTabFragment.fragmentVisible = true;
                                                    mainTabFragment.promCardLayout = (PromCardLayout) promStub.inflate();
                                                    mainTabFragment.promCardLayout.showPushCard(mainTabFragment.activityContext, pushCardInfo);
                                                }
                                            }
                                        } else {
                                            mainTabFragment.fragmentVisible = false;
                                        }
                                    }
                                }, new wb.g_2<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        // A failed lookup only clears the flag and logs the
                                        // message. No card is shown.
                                        mainTabFragment.fragmentVisible = false;
                                        ThemeLog.d("MainTabFragment", ConcatUtils.newBuilderWith("error :").append(throwable.getMessage()).toString());
                                    }
                                });
                        mainTabFragment.disposable.b(disposable);
                    }
                });
                // The push task gets no arguments. The promotion task below gets the request URL.
                ThreadPoolManager.getInstance().postTask(mainTabFragment.pushCardTask, new String[]{});
            }
            // Promotion cards are requested when no push card marked the fragment visible, or when
            // either of the two status checks is true. The flag is read as it stands when this
            // line is reached.
            if (mainTabFragment.fragmentVisible == false || PromCardUtils.getInstance().getFreeTimeLimitDialogClickStatus() || PromCardUtils.getInstance().getWhetherCouponDisplayed()) {
                final String requestUrl = ThemeUriUtils.getInstance().getPromotionCardUrl();
                // A previous promotion task is cancelled before the new one is stored.
                mainTabFragment.cancelPromotionCardTask();
                mainTabFragment.promotionCardTask = new GetPromotionCardDataTask(new GetPromotionCardDataTask.OnPromoCardCallback() {
                    @Override
                    public void updatePromotionCard(final ArrayList<PromCardData> cardItemList) {
                        // A null list sets three statuses and stops. An empty list continues down
                        // the normal path.
                        if (cardItemList == null) {
                            PromCardUtils.getInstance().setCardClickStatus();
                            PromCardUtils.getInstance().setFreeTimeLimitCardStatus();
                            PromCardUtils.getInstance().setWhetherCouponDisplayed();
                            return;
                        }
                        // Ordering is applied before sorting. The same list is later passed to
                        // showCard and to the free-time-limit fallback.
                        PromCardUtils.getInstance().displayOrdering(cardItemList);
                        PromCardUtils.getInstance().sortList(cardItemList);
                        ThemeLog.i("MainTabFragment", "updatePromotionCard: cardItemList == " + cardItemList.size());
                        if (mainTabFragment.disposable == null) {
                            mainTabFragment.disposable = new io.reactivex.disposables.a_2();
                        }
                        mainTabFragment.disposable.d();
                        io.reactivex.disposables.Disposable disposable = ThemeTaskFactory.getInstance().getPromCardInfo(cardItemList).h(cc.a_2.b)
                                .d(ub.a_2.a())
                                .e(new wb.g_2<PromCardData>() {
                                    @Override
                                    public void accept(PromCardData cardData) throws Exception {
                                        ThemeLog.d("MainTabFragment", "getPushCardInfo accept start.");
                                        // A type 4 card, when both checks hold, opens the coupon
                                        // dialog instead of a card and calls
                                        // setWhetherCouponDisplayed first.
                                        if (cardData != null && cardData.getCardType() == 4 && PromCardUtils.getInstance().getWhetherCouponDisplayed() && PromCardUtils.getInstance().getForceUpdateDisplayed()) {
                                            PromCardUtils.getInstance().setWhetherCouponDisplayed();
                                            VipDialogManager.getInstance().vipCouponDialog(mainTabFragment.getActivity(), cardData);
                                        } else if (cardData != null && PromCardUtils.getInstance().getPushCardStatus()) {
                                            if (mainTabFragment.promCardLayout == null) {
                                                SnackBarLayout layout = mainTabFragment.snackBarLayout;
                                                if (layout != null && layout.getSnackBarContentLayoutVisibility()) {
                                                    return;
                                                }
                                                ViewStub promStub = (ViewStub) mainTabFragment.rootView.getRootView().findViewById(R.id.promcard_stub);
                                                if (promStub != null) {
                                                    PromCardUtils.getInstance().setCardClickStatus();
                                                    mainTabFragment.promCardLayout = (PromCardLayout) promStub.inflate();
                                                    mainTabFragment.promCardLayout.showCard(mainTabFragment.activityContext, cardData, cardItemList);
                                                    // The card name is used for accessibility: it gets
                                                    // priority focus, becomes the content description
                                                    // and is set as the double-tap description.
                                                    ThemeUtils.setPriorityFocus(mainTabFragment.promCardLayout, cardData.getCardName());
                                                    mainTabFragment.promCardLayout.setContentDescription(cardData.getCardName());
                                                    AccessibilityUtils2.setDoubleTapDesc(mainTabFragment.promCardLayout, cardData.getCardName());
                                                }
                                            }
                                        } else {
                                            // Reached when the card is null or the push card
                                            // status is false. The free-time-limit card is shown
                                            // from the full list.
                                            MainTabFragment.showFreeTimeLimitCard2(mainTabFragment, cardItemList);
                                        }
                                    }
                                }, new wb.g_2<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        ThemeLog.d("MainTabFragment", ConcatUtils.newBuilderWith("error :").append(throwable.getMessage()).toString());
                                        // An error takes the same fallback to the free-time-limit
                                        // card, using the same list.
                                        MainTabFragment.showFreeTimeLimitCard2(mainTabFragment, cardItemList);
                                    }
                                });
                        mainTabFragment.disposable.b(disposable);
                    }
                });
                // The promotion card URL is passed as the task's only argument.
                ThreadPoolManager.getInstance().postTask(mainTabFragment.promotionCardTask, new String[]{requestUrl});
            }
        } else {
            // Reached when any of the four status checks fails.
            mainTabFragment.showResourceDiscountSnackBar();
        }
    }
}
