/*
 * Downloads theme resources, either at once or after an authorization check. startBookingDownload
 * downloads every item on the caller's thread. startAuthAndDownload works on a background thread
 * and skips items already in pendingItems. Chargeable items that are not AI fonts go to a
 * PaymentManager for authorization, and all other items are downloaded directly. Each handled item
 * is then recorded in pendingItems. When authorization succeeds, onGetAuthorizeSuccess finds the
 * matching pending item and downloads it. release empties this shared state.
 */
package com.evmerel.theme.utils;

import app.price.MathUtils;
import android.content.Context;

import com.evmerel.theme.DataGather.ExposeHandlerThread;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.payment.entry.CreateOrderEntry;

import account2.CheckState;
import account2.PaymentManager;

import net.lingala.zip4j.ZipFile;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lingala.zip4j.exception.ZipException;

public class AuthDownloadManager implements PaymentManager.PaymentCallback {
    /**
     * Used by the booking download and the authorization-success download; release sets it to
     * null.
     */
    public Context context;

    /**
     * Items already handed to authorization or download, in the order they were handled.
     * startAuthAndDownload uses contains, and so ThemeItem equality, to skip them. Only release
     * clears it.
     */
    public List<ThemeItem> pendingItems = new ArrayList<>();

    /**
     * Created on the first chargeable item with this object as its callback, then reused for later
     * items until release.
     */
    public PaymentManager authorizer;

    public AuthDownloadManager(Context context) {
        this.context = context;
    }

    /**
     * Returns false and does nothing for a null or empty list. Downloads run on the calling thread
     * with a last argument of 1, where the other paths pass 0, and pendingItems is not updated.
     */
    public boolean startBookingDownload(List<ThemeItem> items) {
        if (items == null || items.size() == 0) return false;

        for (ThemeItem item : items) {
            ResDownloadUtils.download(context, item, false, item.getRight(), 1);
        }
        return true;
    }

    /**
     * The true result only means the work was posted; no item has been checked or downloaded yet
     * when this returns.
     */
    public boolean startAuthAndDownload(final List<ThemeItem> items) {
        if (items == null || items.size() == 0) return false;

        ExposeHandlerThread.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                for (final ThemeItem item : items) {
                    if (pendingItems.contains(item)) {
                        continue;
                    }
                    // Stays false unless the price check passes. In that case it carries the
                    // stored paid status into startAuthorize.
                    boolean onPayState = false;
                    if (MathUtils.isFloatBiggerOrEqualsZero(item.getPrice())) {
                        onPayState = PaymentManager.getThemePayedStatus(ThemeApp.getInstance(),
                                item.getCategory(), item.getResId());
                    }
                    // A chargeable category that is not an AI font waits for
                    // onGetAuthorizeSuccess. Everything else downloads now, using the application
                    // instance rather than the stored context.
                    if (ThemeUtils.isResCharge(item.getCategory()) && (!item.isAiFont())) {
                        if (authorizer == null) {
                            authorizer = new PaymentManager(AuthDownloadManager.this);
                        }
                        authorizer.startAuthorize(item.getPackageId(),
                                item, item.getRight(), onPayState);
                    } else {
                        ResDownloadUtils.download(ThemeApp.getInstance(), item, false, item.getRight(), 0);
                    }
                    // Recorded after either path, so an item that is downloaded directly is also
                    // skipped on later calls.
                    pendingItems.add(item);
                }
            }
        });

        return true;
    }

    @Override
    public void onGetAuthorizeSuccess(String source, int category, String pkgId, CheckState checkState) {
        ThemeItem themeItem = null;
        for (ThemeItem item: pendingItems) {
            if (item.getCategory() == category && item.getPackageId() == pkgId) {
                themeItem = item;
                break;
            }
        }
        if (themeItem != null) {
            ResDownloadUtils.download(context, themeItem, false, themeItem.getRight(), 0);
        }
    }

    /**
     * A failed or denied authorization leaves the item in pendingItems, so startAuthAndDownload
     * will not submit it again before release.
     */
    @Override
    public void onGetAuthorizeFailed(int reason) {
        // do nothing
    }

    @Override
    public void onGetAuthorizeNoPermission(CheckState checkState) {
        // do nothing
    }

    /**
     * After this call the next chargeable item creates a new authorizer. context stays null until
     * a new manager is built.
     */
    public void release() {
        this.context = null;
        this.pendingItems.clear();
        if (this.authorizer != null) {
            authorizer.releaseCallback();
            this.authorizer = null;
        }
    }

    /**
     * Static and independent of instance state. A ZipException is logged and not rethrown, so both
     * permission steps are skipped and the caller gets no signal of failure.
     */
    public static void unzipContentZip(String contentPath, String cacheFilePath) {
        try {
            ZipFile zipFile = new ZipFile(cacheFilePath);
            ThemeDirUtils.extractThemeAll(zipFile, contentPath);
            ThemeUtils.chmodDir(new File(contentPath));
            ApplyThemeUtils.chmodFile(new File(contentPath));
        } catch (ZipException e) {
            ThemeLog.e("ResDownloadManager", "extract content zip to dir failed, error is " + e.getMessage());
        }
    }

    /**
     * None of the payment and purchase callbacks from here on do anything. Only the
     * authorization-success callback leads to a download.
     */
    @Override
    public void onCheckPointDeductInfo(HashMap<String, Integer> info) {
        // do nothing
    }
    @Override
    public void onPayFailed(String failedReason) {

    }
    @Override
    public void onPayOrderSuccess(String name, String price, String imageUrl, CreateOrderEntry payInfo) {

    }
    @Override
    public void onOverseasPayOrderSuccess(String tokenId, String currencyCode, String price, String productName) {

    }

    @Override
    public void onPayOrderFailed() {

    }

    @Override
    public void onPayOrderPriceError() {

    }

    @Override
    public void onCheckBoughtSuccess() {

    }

    @Override
    public void onCheckBoughtError() {

    }

    @Override
    public void onPaySuccess() {

    }
    @Override
    public void onCheckPaymentSuccess() {
    }

    @Override
    public void onCheckPaymentFailed() {
    }

    @Override
    public void onSkVerifyFail() {
    }

    @Override
    public void onTollCountryVerifyFail() {
    }
    @Override
    public void onCheckBoughtFailed(boolean isWorLdOrWorldSky) {
    }
}
