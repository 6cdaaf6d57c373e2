/*
 * Starts theme resource downloads, sending chargeable items through payment authorization first
 * and downloading the rest directly. It also acts as the PaymentCallback whose authorize-success
 * event triggers the deferred download. Every item passed to startAuthAndDownload is remembered in
 * mDownloadList, so the callback can find it by category and package id and the same item is not
 * started twice. Booking downloads bypass both authorization and the list. release ends the cycle
 * by clearing the list and dropping the payment callback registered under the context's hash code.
 */
package com.evmerel.theme.download;

import android.content.Context;
import android.text.TextUtils;

import app.account.BusinessAbilityHelper;
import app.builder.DownloadVOBuilder;
import listener.PaymentCallback;
import app.price.MathUtils;
import app.resmgr.ResMgrFactoryProvider;

import com.evmerel.theme.LogHelper;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.rich.payment.entry.CreateOrderEntry;
import com.evmerel.theme.rich.payment.utils.PaymentOptions;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ResDownloadManager implements PaymentCallback {
    private static final String TAG = "ResDownloadManager";
    private Context mContext;
    /**
     * Holds the items already handled by startAuthAndDownload; membership uses ThemeItem.equals,
     * and only release empties it.
     */
    private List<ThemeItem> mDownloadList = new ArrayList<>();

    public ResDownloadManager(Context context) {
        this.mContext = context;
    }

    /**
     * Returns the first remembered item matching both category and package id, or null when none
     * matches, as after release.
     */
    private ThemeItem getItem(int i, String str) {
        for (ThemeItem themeItem : this.mDownloadList) {
            if (themeItem.getCategory() == i && TextUtils.equals(themeItem.getPackageId(), str)) {
                return themeItem;
            }
        }
        return null;
    }

    public boolean startAuthAndDownload(final List<ThemeItem> list) {
        if (list == null || list.size() == 0) {
            return false;
        }
        // The loop runs later through ThreadManager, so true only means the work was queued, not
        // that any download began.
        ThreadManager.getInstance().postRunnable(new Runnable() {
            @Override
            public void run() {
                for (ThemeItem themeItem : list) {
                    // Skips items already in the list, so passing the same item twice starts it
                    // once.
                    if (!ResDownloadManager.this.mDownloadList.contains(themeItem)) {
                        // Payed status is fetched only when the price check passes; otherwise
                        // false is handed to authorization.
                        boolean isThemePayedStatus = MathUtils.isFloatBiggerOrEqualsZero(themeItem.getPrice()) ? BusinessAbilityHelper.getThemePayedStatus(ThemeApp.getInstance(), themeItem.getCategory(), themeItem.getResId()) : false;
                        // The direct download is taken for non-charged categories, for AI fonts,
                        // or once mContext is null, as after release, because authorization is
                        // keyed by the context's hash code.
                        if (!ThemeUtils.isResCharge(themeItem.getCategory()) || themeItem.isAiFont() || ResDownloadManager.this.mContext == null) {
                            LogHelper.getResDownloadManager(themeItem, ResMgrFactoryProvider.getInstance()).startDownloadRes(ThemeApp.getInstance(), themeItem, new DownloadVOBuilder().setDownloadRight(themeItem.getRight()).build());
                        } else {
                            BusinessAbilityHelper.startAuthorize(ResDownloadManager.this.mContext.hashCode(), themeItem.getPackageId(), themeItem, themeItem.getRight(), isThemePayedStatus);
                        }
                        // The item is added whichever path was taken, so onGetAuthorizeSuccess can
                        // later look it up.
                        ResDownloadManager.this.mDownloadList.add(themeItem);
                    }
                }
            }
        });
        return true;
    }

    /**
     * Downloads every item at once on the calling thread with the booking flag set, with no dedup,
     * authorization or tracking.
     */
    public boolean startBookingDownload(List<ThemeItem> list) {
        if (list == null || list.size() == 0) {
            return false;
        }
        for (ThemeItem next : list) {
            LogHelper.getResDownloadManager(next, ResMgrFactoryProvider.getInstance()).startDownloadRes(this.mContext, next, new DownloadVOBuilder().setDownloadRight(next.getRight()).setBooking(true).build());
        }
        return true;
    }

    public boolean startAuthAndDownload(ThemeItem themeItem) {
        ArrayList<ThemeItem> arrayList = new ArrayList<>();
        arrayList.add(themeItem);
        return startAuthAndDownload(arrayList);
    }

    public boolean startBookingDownload(ThemeItem themeItem) {
        ArrayList<ThemeItem> arrayList = new ArrayList<>();
        arrayList.add(themeItem);
        return startBookingDownload(arrayList);
    }

    /**
     * Looks the item up by the category and package id reported by authorization; an unknown pair
     * is ignored, and a found item starts its normal non-booking download.
     */
    @Override
    public void onGetAuthorizeSuccess(String str, int i, String str2, PaymentOptions paymentOptions) {
        ThemeItem item = getItem(i, str2);
        if (item != null) {
            LogHelper.getResDownloadManager(item, ResMgrFactoryProvider.getInstance()).startDownloadRes(this.mContext, item, new DownloadVOBuilder().setDownloadRight(item.getRight()).build());
        }
    }

    /**
     * The remaining payment callbacks do nothing here; only authorize success has an effect.
     */
    @Override
    public void onCheckPaymentSuccess() {
    }

    @Override
    public void onCheckPaymentFailed() {
    }

    @Override
    public void onCheckBoughtFailed(boolean z) {
    }

    @Override
    public void onCheckBoughtError() {
    }

    @Override
    public void onCheckBoughtSuccess() {
    }

    @Override
    public void onPaySuccess() {
    }

    @Override
    public void onPayFailed(String str) {
    }

    @Override
    public void onSkVerifyFail() {
    }

    @Override
    public void onGetAuthorizeNoPermission(PaymentOptions paymentOptions) {
    }

    @Override
    public void onGetAuthorizeFailed(int i) {
    }

    @Override
    public void onPayOrderSuccess(String str, String str2, String str3, CreateOrderEntry createOrderEntry) {
    }

    @Override
    public void onPayOrderFailed() {
    }

    @Override
    public void onPayOrderPriceError() {
    }

    @Override
    public void onTollCountryVerifyFail() {
    }

    @Override
    public void onCheckPointDeductInfo(HashMap<String, Integer> hashMap) {
    }

    public void onOverseasPayOrderSuccess(String str, String str2, String str3, String str4) {
    }

    /**
     * Unregisters the callback under the same hash code that startAuthorize used, which is why the
     * context is read before it is set to null.
     */
    public void release() {
        this.mDownloadList.clear();
        Context context = this.mContext;
        if (context != null) {
            BusinessAbilityHelper.releaseCallback(context.hashCode());
        } else {
            ThemeLog.e(TAG, "mContext is null, paymentManager can not release ");
        }
        this.mContext = null;
    }
}
