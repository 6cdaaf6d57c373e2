/*
 * Dispatches the main tab's queued UI work by message code: it restarts coupon and recommendation
 * requests, picks which snackbar to show, attaches the time-limited trial card over the window,
 * and starts or stops the rotating search hints. Each branch reads and writes fields of one
 * MainTabFragment. Several snackbar branches check the Shown flags that other branches set, so a
 * snackbar already up or a visible card blocks the next one. Branches that wait on the splash
 * screen re-post their own code with a delay and a capped counter. Code 117 keeps a 30-day cycle
 * in SharedPreferences.
 */
package app.maintab;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import app.account.BusinessAbilityHelper;
import app.format.ColorUtils;
import com.evmerel.theme.DataGather.DataGatherManager;
import com.evmerel.theme.R;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.maintab.SearchKeyIndex;
import com.evmerel.theme.maintab.view.MainTabFragment;
import com.evmerel.theme.rich.coupon.CouponItem;
import com.evmerel.theme.snackbar.ResFeatureSnackBarLayout;
import com.evmerel.theme.snackbar.SnackBarLayout;
import com.evmerel.theme.task.GetRecommendInfoTask;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.widget.TimeLimitedCardLayout;
import com.evmerel.theme.widget.search.VSearchView2;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import promotion.card.PromCardData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class MainTabHandler extends Handler {
    /**
     * The fragment every branch reads and writes; re-posts go through its mainHandler field, not
     * through this instance directly.
     */
    public final MainTabFragment fragment;

    /**
     * The looper given here runs handleMessage; branches create and change views, so it needs to
     * be the main looper.
     */
    public MainTabHandler(MainTabFragment fragment, Looper looper) {
        super(looper);
        this.fragment = fragment;
    }

    @Override // android.os.Handler
    @SuppressLint("HandlerLeak")
    public void handleMessage(Message msg) {
        int what = msg.what;
        MainTabFragment fragment = this.fragment;
        // Code 107: the coupon request restarts only when the debug flag, login, visibility and
        // the account's need-push check all hold; a still-running earlier task is cancelled with
        // interruption first so two requests don't overlap.
        if (what == 107) {
            if (ThemeUtils.TARGET_COUPON_ENABLE_DEBUG && BusinessAbilityHelper.isLogin() && fragment.fragmentVisible
                    && BusinessAbilityHelper.getNeedPushCoupon(fragment.accountOpenId)) {
                AsyncTask couponTask = fragment.pushCouponTask;
                if (couponTask != null && !couponTask.isCancelled()) {
                    fragment.pushCouponTask.cancel(true);
                }
                fragment.startRequestCouponTask();
            }
            // Independent of the coupon check: each visit while visible posts a new recommendation
            // task, and the field keeps only the latest one.
            if (fragment.fragmentVisible) {
                fragment.recommendInfoTask = new GetRecommendInfoTask(fragment);
                ThreadManager.getInstance().postTask(fragment.recommendInfoTask, new String[]{""});
            }
            return;
        }
        // Code 112: the coupon snackbar waits while either card is visible (0 is View.VISIBLE).
        // With no splash it shows at once; with the splash up it retries each second until
        // splashGone is set, then shows.
        if (what == 112) {
            Boolean isViewShow = MainTabFragment.getSplashStatus();
            ThemeLog.nof("MainTabFragment", "splashStatus=" + isViewShow);
            View cardView = fragment.timeLimitedCard;
            if ((cardView == null || cardView.getVisibility() != 0)) {
                View promView = fragment.promCardLayout;
                if ((promView == null || promView.getVisibility() != 0)) {
                    if (!isViewShow) {
                        fragment.showCouponSnackbarView(fragment.pendingCoupon);
                        return;
                    } else if (!isViewShow || !fragment.splashGone) {
                        // snackBarSubType serves as the retry counter: each retry adds one and
                        // retries stop once it passes 10, so counting from 0 that is at most 11
                        // retries, about 11 seconds.
                        if (fragment.snackBarSubType <= 10) {
                            fragment.mainHandler.sendEmptyMessageDelayed(112, 1000L);
                            fragment.snackBarSubType++;
                            return;
                        }
                        return;
                    } else {
                        fragment.showCouponSnackbarView(fragment.pendingCoupon);
                        return;
                    }
                }
                return;
            }
            return;
        }
        // Code 117: runs a member-coupon snackbar on a 30-day cycle kept in the scanbar_time
        // preferences, keyed by isFirstRun and the daysLater deadline.
        if (what == 117) {
            SharedPreferences sharedPreferences = fragment.getActivity().getSharedPreferences("scanbar_time", 0);
            boolean iSFirstRun = sharedPreferences.getBoolean("isFirstRun", true);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // First run, or the run after a reset below, with no author snackbar up: store a
            // deadline 30 days ahead, clear isFirstRun, then show the VIP coupon; commit() writes
            // synchronously before the snackbar work.
            if (iSFirstRun && !fragment.authorSnackShown) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Calendar calendar = Calendar.getInstance();
                // Field 5 is Calendar.DATE, so this moves the calendar 30 days forward, rolling
                // months and years as needed.
                calendar.add(5, 30);
                editor.putString("daysLater", format.format(calendar.getTime()));
                editor.putBoolean("isFirstRun", false);
                editor.commit();
                CouponItem couponItem = fragment.vipCouponItem;
                fragment.snackBarType = 6;
                fragment.snackBarDisplayType = 5;
                // Set before the layout check, so the 115 and 118 snackbars stay blocked even if
                // no layout could be created.
                fragment.memberCouponSnackShown = true;
                fragment.ensureSnackBarLayout();
                ResFeatureSnackBarLayout snackBarLayout = fragment.snackBarLayout;
                if (snackBarLayout != null && !fragment.authorSnackShown) {
                    fragment.couponSnackShown = true;
                    snackBarLayout.updateSnackBarViewContent(fragment.snackBarType, fragment.snackBarDisplayType, couponItem);
                    return;
                }
                return;
            }
            // Reached when isFirstRun is false or the author snackbar is already showing; a
            // missing or unparsable daysLater ends in the catch block with nothing else done.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date currentDate = new Date(System.currentTimeMillis());
            String daysLaterStr = sharedPreferences.getString("daysLater", "");
            try {
                Date daysLaterDate = dateFormat.parse(daysLaterStr.toString());
                // Once now reaches the deadline, clear() drops every key, so isFirstRun reads its
                // default true again; re-posting 117 a second later then takes the first-run
                // branch, shows the coupon and stores a new 30-day deadline.
                if (currentDate.getTime() - daysLaterDate.getTime() >= 0) {
                    editor.clear().commit();
                    if (fragment.mainHandler != null) {
                        fragment.mainHandler.sendEmptyMessageDelayed(117, 1000);
                        return;
                    }
                    return;
                }
                return;
            } catch (ParseException e) {
                e.printStackTrace();
                return;
            }
        } else if (what == 120) {
            // Code 120: stops the hint rotation that code 119 starts; a null search view makes it
            // a no-op.
            VSearchView2 searchView = fragment.searchView;
            if (searchView != null) {
                searchView.stopHintSwitch();
                return;
            }
            return;
        } else if (what == 115) {
            // Code 115: the desktop authorization snackbar, only while the fragment is visible and
            // neither card is shown.
            ThemeLog.nofi("MainTabFragment", "handleMessage: mFragmentIsShow == " + fragment.fragmentVisible);
            if (!fragment.fragmentVisible) {
                return;
            }
            View cardView = fragment.timeLimitedCard;
            if ((cardView == null || cardView.getVisibility() != 0)) {
                View promView = fragment.promCardLayout;
                if ((promView == null || promView.getVisibility() != 0)) {
                    // Skipped only when all four statuses are set; any single unset one lets the
                    // snackbar through.
                    boolean anchoringStatus = BusinessAbilityHelper.getCardClickStatus() && BusinessAbilityHelper.getFreeTimeLimitCardStatus() && BusinessAbilityHelper.getWhetherCouponDisplayed() && BusinessAbilityHelper.getForceUpdateDisplayed();
                    if (anchoringStatus) {
                        return;
                    }
                    ThemeLog.nof("MainTabFragment", "show desktop authorization View");
                    fragment.snackBarType = 4;
                    fragment.snackBarDisplayType = 5;
                    fragment.ensureSnackBarLayout();
                    ResFeatureSnackBarLayout snackBarLayout = fragment.snackBarLayout;
                    // It yields to the coupon, discount and member-coupon snackbars; showing it
                    // sets authorSnackShown, which codes 117 and 118 check.
                    if (snackBarLayout != null && !fragment.couponSnackShown && !fragment.discountSnackShown && fragment.fragmentVisible && !fragment.memberCouponSnackShown) {
                        fragment.authorSnackShown = true;
                        snackBarLayout.updateSnackBarViewContent(fragment.snackBarType, fragment.snackBarDisplayType, null);
                        return;
                    }
                    return;
                }
                return;
            }
            return;
        } else if (what == 116) {
            // Code 116: the time-limited trial card, shown only when no snackbar content is
            // visible and the fragment is visible; otherwise the message is dropped without retry.
            SnackBarLayout snackBarLayout = fragment.snackBarLayout;
            if (snackBarLayout == null || !snackBarLayout.getSnackBarContentLayoutVisibility()) {
                if (fragment.fragmentVisible) {
                    Boolean isViewShow = MainTabFragment.getSplashStatus();
                    ThemeLog.nof("MainTabFragment", "show benefit try card splashStatus=" + isViewShow);
                    if (!isViewShow || fragment.splashGone) {
                        ThemeLog.nof("MainTabFragment", "handleMessage: need to show benifit try card");
                        if (fragment.getActivity() == null) {
                            return;
                        }
                        // A missing activity, window or decor view ends the attempt without a
                        // retry.
                        Window win = fragment.getActivity().getWindow();
                        if (win == null) {
                            return;
                        }
                        fragment.timeLimitedContainer = (ViewGroup) win.getDecorView();
                        if (fragment.timeLimitedContainer == null) {
                            return;
                        }
                        fragment.timeLimitedCard = new TimeLimitedCardLayout(fragment.getContext());
                        if (msg.obj != null && (msg.obj instanceof PromCardData)) {
                            BusinessAbilityHelper.setFreeTimeLimitCardStatus();
                            PromCardData itemVo = (PromCardData) msg.obj;
                            fragment.timeLimitedCard.setCardItem(itemVo);
                            fragment.timeLimitedCard.setId(ThemeConstants.FREE_TIME_LIMIT_USE_DIALOG);
                            fragment.timeLimitedCard.setListener(fragment);
                            // LayoutParams(-1, -1) is MATCH_PARENT in both directions, so the card
                            // covers the whole decor view, above the fragment's own layout.
                            fragment.timeLimitedContainer.addView(fragment.timeLimitedCard, new CollapsingToolbarLayout.LayoutParams(-1, -1));
                            DataGatherManager.getInstance().reportDataOrTryDialogExpose(4, 0);
                            BusinessAbilityHelper.setFreeTimeLimitDialogClickStatus(itemVo.getActivityId(), true);
                            return;
                        }
                        return;
                    } else {
                        // Splash still showing: retry later, at most a limited number of times
                        if (fragment.lastSearchKeyIndex <= 10) {
                            // The retry carries fragment.freeTimeLimitItem rather than this
                            // message's obj and counts with lastSearchKeyIndex, stopping once that
                            // passes 10; from 0 that is at most 11 retries two seconds apart.
                            Message retryMessage = Message.obtain();
                            retryMessage.what = 116;
                            retryMessage.obj = fragment.freeTimeLimitItem;
                            fragment.mainHandler.sendMessageDelayed(retryMessage, 2000L);
                            fragment.lastSearchKeyIndex++;
                            return;
                        }
                        return;
                    }
                } else {
                    return;
                }
            } else {
                ThemeLog.nof("MainTabFragment", "the snackbar show so benifit try  card not show");
                return;
            }
        } else if (what == 118) {
            // Code 118: the order-cancel snackbar, shown with msg.obj only when none of the four
            // Shown flags is set.
            fragment.snackBarType = 7;
            fragment.snackBarDisplayType = 6;
            fragment.ensureSnackBarLayout();
            ResFeatureSnackBarLayout snackBarLayout = fragment.snackBarLayout;
            if (snackBarLayout != null && !fragment.authorSnackShown && !fragment.discountSnackShown && !fragment.couponSnackShown && !fragment.memberCouponSnackShown) {
                snackBarLayout.updateSnackBarViewContent(fragment.snackBarType, fragment.snackBarDisplayType, msg.obj);
                // The stored cancel info is blanked and the show time saved only after the
                // snackbar is updated, so a blocked attempt keeps the info for later.
                MmkvUtils.putStringValue("user_order_cancel_info", "");
                MmkvUtils.putLongValue("user_order_cancel_info_show_time", System.currentTimeMillis());
            }
        } else if (what == 119) {
            // Code 119: loads the hint keys for fragment.searchKeyCurrent and hands them to the
            // search view.
            String[] hintKeys = BusinessAbilityHelper.getHintSearchKeys(fragment.searchKeyCurrent);
            int keyIndex = fragment.searchKeyCurrent;
            SearchKeyIndex searchKeyIndex = (SearchKeyIndex) fragment.searchIndexMap.get(keyIndex, new SearchKeyIndex().setValue(0));
            int indexValue = searchKeyIndex.value();
            VSearchView2 searchView = fragment.searchView;
            if (searchView != null && hintKeys != null && hintKeys.length > 0) {
                // Text size 14 and the class-page hint color are reapplied on every 119, but
                // switching starts only if it is not already running; null or empty keys skip all
                // of it.
                searchView.setHintList(hintKeys);
                int hintIndex = indexValue % hintKeys.length;
                fragment.searchView.setHintSwitcherTextView(14.0f, ColorUtils.getColor(fragment.hostActivity, R.color.search_hint_color_in_class_page));
                if (!fragment.searchView.isHintSwitchStartState()) {
                    fragment.searchView.startHintSwitch();
                }
            }
        }
    }
}
