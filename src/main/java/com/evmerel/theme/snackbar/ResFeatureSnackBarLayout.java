/*
 * Shows one of several feature prompts in a bottom snackbar, chosen by the type code given to
 * updateSnackBarViewContent: 1 for a resource discount recommendation, 3 for a pushed coupon, 4
 * for the notification authorization prompt, and the codes 6 and 7. That call stores the type, the
 * position and the account open id, and registers this view as its own click callback. It then
 * fills and shows the view and queues a delayed message on FeatureSnackBarHandler. The later click
 * callbacks and showSnackbarComplete branch on the stored type. When a content click needs a
 * login, pendingLogin is set and updateWhenResume finishes the navigation once the user is logged
 * in; releseRes clears the queued handler messages.
 */
package com.evmerel.theme.snackbar;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.View;

import androidx.compose.material.ripple.n_2;
import androidx.profileinstaller.c_2;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.maintab.view.MainTabFragment;
import com.evmerel.theme.rich.coupon.CouponItem;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.widget.ResourceDiscountInfoDto;

import app.account.BusinessAbilityHelper;

import snackbar.FeatureSnackBarHandler;
import snackbar.SnackBarActionCallback;
import snackbar.SnackbarCompleteCallback;

import vivo.restrictedusage.annotation.RestrictedUsage;

@RestrictedUsage(supportRegions = 1)
public class ResFeatureSnackBarLayout extends SnackBarLayout implements SnackBarActionCallback,
    SnackbarCompleteCallback {
    public static final int DEFAULT_VALUE = 0;
    public final Context context;
    /**
     * Read again at each updateSnackBarViewContent call, so showSnackbarComplete clears the coupon
     * state of the account that was active when the prompt was shown.
     */
    public String accountOpenId;
    /**
     * Receives the delayed messages 109, 111 and 112 queued in updateSnackBarViewContent.
     */
    public final FeatureSnackBarHandler handler = new FeatureSnackBarHandler(this);
    /**
     * Set only for type 1 with a ResourceDiscountInfoDto; the type 1 click path and
     * updateWhenResume read its id and category.
     */
    public ResourceDiscountInfoDto discountInfo = null;
    public SparseIntArray extCategories;
    /**
     * True from a logged-out content click until updateWhenResume acts on it with the view
     * visible.
     */
    public boolean pendingLogin;
    public int discountNum;
    public int snackPosition;
    public MainTabFragment mainTabFragment = null;
    /**
     * Type code from the last updateSnackBarViewContent call; every click and completion callback
     * branches on it.
     */
    public int snackType2;

    public ResFeatureSnackBarLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
    }

    @Override
    public void doAgreeClick() {
        // Only the authorization prompt (type 4) reacts; other types ignore the agree button.
        if (snackType2 == 4) {
            BusinessAbilityHelper.setDesktopAuthorizationSuccess();
            //桌面消息未授权弹窗“允许”button点击埋点
            VivoDataReporter.getInstance().reportSnackbar("051|019|01|064",
                    snackPosition, -1, true, 2);
        }

    }

    @Override
    public void doDelIconClick() {
        // Types 1 and 4 record their prompt as deleted and then send the shared close report
        // below. Type 7 sends its own report with pageName and returns before the shared one. Any
        // other type only sends the shared report.
        if (snackType2 == 1) {
            BusinessAbilityHelper.setFeatureDiscountDelete();
        } else if (snackType2 == 4) {
            BusinessAbilityHelper.setFeatureAuthorizationDelete();
        } else if (snackType2 == 7) {
            VivoDataReporter.getInstance().reportSnackbar("080|004|01|064", snackPosition, pageName, true, 1);
            return;
        }
        //弹窗关闭button点击埋点
        VivoDataReporter.getInstance().reportSnackbar("051|020|01|064",
                snackPosition, -1, true);
    }

    @Override
    public void doIntentClick() {
        // Type 7 hides the snackbar, opens the membership page with 1000062 and 5, and reports the
        // click. Other types open that page with 5 and 4 and leave the snackbar as it is.
        if (snackType2 == 7) {
            hideSnackLayout();
            ResListUtils.gotoMembershipInterestsPage(context, 1000062, 5);
            VivoDataReporter.getInstance().reportSnackbar("080|004|01|064", snackPosition, pageName, true, 3);
        } else {
            ResListUtils.gotoMembershipInterestsPage(context, 5, 4);
        }
    }

    @Override
    public void doSnackBarContentClick() {
        // Only type 1 reacts. At position 1, a single discounted item (no extra categories and a
        // total of 1) opens its preview, and anything else opens the collect list for its
        // category; other positions always preview. A logged-out user goes to the account login
        // flow instead, and pendingLogin is set so that updateWhenResume can finish the navigation
        // later.
        if (snackType2 == 1) {
            if (snackPosition == 1) {
                ThemeLog.d("ResFeatureSnackBarLayout", "doSnackBarContentClick:mExtCategory= " + extCategories);
                n_2.x(new StringBuilder("doSnackBarContentClick:mDiscountNum= "), discountNum,
                        "ResFeatureSnackBarLayout");
                if (extCategories == null && discountNum == 1) {
                    if (BusinessAbilityHelper.isLogin()) {
                        previewDiscountItem();
                    } else {
                        pendingLogin = true;
                        // The login flow needs an Activity, so with any other Context the click
                        // only sets pendingLogin.
                        if (context != null && context instanceof Activity) {
                            BusinessAbilityHelper.toVivoAccount((Activity) context);
                        }
                    }
                } else {
                    if (BusinessAbilityHelper.isLogin()) {
                        if (context != null && context instanceof Activity) {
                            ResListUtils.startCollectListActivity((Activity) context, discountInfo.getCategory(),
                                4);
                        }
                    } else {
                        pendingLogin = true;
                        if (context != null && context instanceof Activity) {
                            BusinessAbilityHelper.toVivoAccount((Activity) context);
                        }
                    }
                }
            } else {
                if (BusinessAbilityHelper.isLogin()) {
                    previewDiscountItem();
                } else {
                    pendingLogin = true;
                    if (context != null && context instanceof Activity) {
                        BusinessAbilityHelper.toVivoAccount((Activity) context);
                    }
                }
            }
            // Runs after every type 1 click, login or not, so the prompt is hidden and recorded as
            // deleted even while the login flow is open.
            hideSnackLayout();
            BusinessAbilityHelper.setFeatureDiscountDelete();
            //资源优惠推荐弹窗view点击跳转埋点
            VivoDataReporter.getInstance().reportSnackbar("051|019|01|064",
                snackPosition, -1, true);
        }
    }

    /**
     * Does nothing when discountInfo is null. Otherwise it builds a ThemeItem from the discount's
     * category and id, with pfrom 13 (id 42 becomes resId "42"), and opens its preview.
     */
    public final void previewDiscountItem() {
        if (discountInfo != null) {
            String rid = String.valueOf(discountInfo.getId());
            ThemeItem couponItem = new ThemeItem();
            couponItem.setCategory(discountInfo.getCategory());
            couponItem.setResId(rid);
            couponItem.setPfrom(13);
            ResListUtils.goToPreview(context, couponItem);
        }
    }

    @Override
    public void releseRes() {
        // Passing null to removeCallbacksAndMessages removes every pending message, so a queued
        // 109, 111 or 112 is never delivered after this call.
        super.releseRes();
        Handler handler = this.handler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void setFragment(MainTabFragment fragment) {
        this.mainTabFragment = fragment;
    }

    @Override
    public void showSnackbarComplete() {
        // Type 1 empties the "ResDiscount" pref. Type 3 empties the target coupon stored for
        // accountOpenId and clears its show-first flag. Other types change nothing.
        if (snackType2 == 1) {
            //桌面优惠推荐消息展示完成
            SharedPrefUtils.putStringSPValue("ResDiscount", "");
        } else if (snackType2 == 3){
            c_2.s(new StringBuilder("show  coupon SnackbarComplete: push_coupon_item"), accountOpenId,
                    "ResFeatureSnackBarLayout");
            //优惠券推送消息展示完成
            BusinessAbilityHelper.setTargetCouponWithAccount(accountOpenId, "");
            BusinessAbilityHelper.setTargetCouponShowFirstWithAccount(accountOpenId, false);
        }
    }

    /**
     * 更新底部弹窗内容
     */
    public void updateSnackBarViewContent(int type, int position, Object object) {
        // Hides a snackbar already on screen before the view is rebuilt for the new type.
        if (isShowing()) {
            this.hideSnackLayout();
        }
        accountOpenId = BusinessAbilityHelper.getAccountInfo("openid");
        snackType2 = type;
        snackPosition = position;
        // initSnackView and the callback registration run for every type, including unknown codes,
        // which then fall to default and show nothing.
        initSnackView(type);
        setSnackBarClickCallback(this);
        switch (type) {
            case 1:
                // 优惠推荐
                if (object instanceof ResourceDiscountInfoDto) {
                    pendingShow = true;
                    this.discountInfo = (ResourceDiscountInfoDto) object;
                    this.extCategories = this.discountInfo.getExtCategorys();
                    this.discountNum = this.discountInfo.getTotalNum();
                    updateSnackBarContent(1, object);
                    showSnack(this);
                    //资源优惠推荐弹窗展示埋点
                    VivoDataReporter.getInstance().reportSnackbar("051|019|02|064",
                        position, -1, false);
                }
                break;
            case 4:
                // Ignores the object and shows the default content; the prompt is recorded as
                // shown, and message 109 follows after 2000 ms.
                pendingShow = true;
                normalShowSnack(null);
                // 记录通知权限未授权弹窗已展示
                BusinessAbilityHelper.setFeatureAuthorizationShowed();
                handler.sendEmptyMessageDelayed(109, 2 * 1000L);
                //桌面消息未授权弹窗展示埋点
                VivoDataReporter.getInstance().reportSnackbar("051|019|02|064",
                    position, -1, false);
                break;
            case 3:
                pendingShow = true;
                // Shown only for a CouponItem, filled as content type 0, with message 111
                // following 3000 ms after the show.
                if (object instanceof CouponItem) {
                    updateSnackBarContent(0, object);
                    showSnack(this);
                    handler.sendEmptyMessageDelayed(111, 3 * 1000L);
                    //优惠券推送弹窗展示埋点
                    VivoDataReporter.getInstance().reportSnackbar("051|019|02|064",
                            position, -1, false);
                }
                break;
            case 6:
                pendingShow = true;
                updateSnackBarContent(6, object);
                showSnack(this);
                // Types 6 and 7 both queue message 112, after 5000 ms here and after 30000 ms for
                // type 7.
                handler.sendEmptyMessageDelayed(112, 5 * 1000L);
                //弹窗展示埋点
                VivoDataReporter.getInstance().reportSnackbar("051|019|02|064",
                        position, -1, false);
                break;
            case 7:
                // Type 7 sends no show report here; its reports come from the close and intent
                // clicks, with pageName.
                pendingShow = true;
                updateSnackBarContent(7, object);
                showSnack(this);
                handler.sendEmptyMessageDelayed(112, 30 * 1000L);
                break;
            default:
                break;
        }
    }

    /**
     * Finishes the navigation that a logged-out content click put off, once the user is logged in.
     * pendingLogin is cleared only while the view is visible, so a resume with the view hidden
     * keeps it for a later resume. At position 1, no extra categories and a total of at most 1
     * opens the preview; otherwise the collect list for the category opens.
     */
    public void updateWhenResume() {
        if (pendingLogin && BusinessAbilityHelper.isLogin()) {
            if (this.getVisibility() == View.VISIBLE) {
                pendingLogin = false;
                if (this.snackPosition == 1) {
                    if (this.extCategories == null && discountNum <= 1) {
                        previewDiscountItem();
                    } else {
                        ResListUtils.startCollectListActivity((Activity) context, discountInfo.getCategory(),
                            4);
                    }
                } else {
                    previewDiscountItem();
                }
            }
        }
    }
}
