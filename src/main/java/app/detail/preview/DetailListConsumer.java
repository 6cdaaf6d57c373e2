/*
 * Handles the zipped result on the main thread and decides between rendering the first detail
 * item, showing an offline state, or showing a load-failure page. An empty or null list goes
 * either to noCacheAndDisconnected or to failure page 7 carrying the server error code. A
 * non-empty list is checked for a failed discount collection (page 9) and for compatibility before
 * refreshDetailViews is called. The typed and Object overloads hold the same logic, and RxJava
 * reaches the Object one.
 */
package app.detail.preview;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeLog;

import app.layout.LoadFailInfo;
import app.price.MathUtils;
import app.rx.ResultConsumer;

import java.util.ArrayList;

public final class DetailListConsumer implements ResultConsumer {

    public final PreviewDetailLoader owner;

    public void accept(ArrayList<ThemeItem> arrayList) {
        PreviewDetailLoader host = owner;
        if (arrayList == null || arrayList.isEmpty()) {
            // needsRefresh is true unless a cached item was rendered through BuyStatusUpdater; in
            // that case, or in lite mode, the empty result goes to noCacheAndDisconnected.
            if (host.callbacks != null && host.needsRefresh || CommonUtils2.getInstance().isLite()) {
                host.callbacks.noCacheAndDisconnected(host.hasPayed);
            } else if (host.callbacks != null && (!NetworkUtilities.isNetworkDisConnect(host.themeItem) || "30006".equals(host.errorCode))) {
                LoadFailInfo loadFailInfo = host.loadFailInfo;
                loadFailInfo.itemIsNull = true;
                loadFailInfo.responseState = host.errorCode;
                host.callbacks.showLoadFail(7, host.hasPayed, false, loadFailInfo);
            }
            return;
        }

        ThemeItem themeItem = arrayList.get(0);
        if (themeItem == null) {
            ThemeLog.d("GetResPreviewDetailNetworkUtils", "zip accept item is null return!");
            return;
        }
        ThemeLog.i("GetResPreviewDetailNetworkUtils", host.name + " requestResItemListData mListInfo.subListType == " + host.listInfo.subListType);
        ThemeLog.i("GetResPreviewDetailNetworkUtils", host.name + " requestResItemListData onPostExecute: getCompatibility == " + themeItem.getCompatibility());
        // Page 9 applies when listInfo asks for a discount check from jump source 5 but price
        // equals pre-price and price is not -1; for example, price 6 with pre-price 6 fails, while
        // -1 with -1 falls through to the next branches.
        if (host.listInfo != null && host.listInfo.jumpSource == 5 && host.listInfo.checkDiscount && MathUtils.numAEqualsNumB(themeItem.getPrice(), themeItem.getPrePrice()) && !MathUtils.numAEqualsNumB(themeItem.getPrice(), "-1")) {
            ThemeLog.v("GetResPreviewDetailNetworkUtils", host.name + " requestResItemListData sdk < 26, check collect discount fail.");
            if (host.callbacks != null) {
                host.callbacks.showLoadFail(9, host.hasPayed, true, null);
            }
        } else if (host.listInfo == null || host.callbacks == null || themeItem.getCompatibility() != 0) {
            host.refreshDetailViews(themeItem, false);
        } else {
            // A zero-compatibility item counts as an error unless the list subtype is 17 or the
            // original item is flagged as downloaded; payment type 2 with subtype 18 also clears
            // the error.
            boolean z = host.listInfo.subListType != 17 && !host.themeItem.getFlagDownload();
            if (host.themeItem != null && host.themeItem.getPaymentType() == 2 && host.listInfo.subListType == 18) {
                z = false;
            }
            ThemeLog.i("GetResPreviewDetailNetworkUtils", host.name + " requestResItemListData onPostExecute: isError == " + z);
            if (z) {
                LoadFailInfo loadFailInfo2 = host.loadFailInfo;
                loadFailInfo2.itemIsNull = false;
                // loadFailInfo is shared across requests, so both fields are overwritten here
                // rather than kept from an earlier empty-result failure.
                loadFailInfo2.compatibility = 0;
                host.callbacks.showLoadFail(7, host.hasPayed, false, loadFailInfo2);
            } else {
                host.refreshDetailViews(themeItem, false);
            }
        }

        // The list is emptied once its first item has been handed on; the early returns above
        // leave it untouched.
        arrayList.clear();
    }

    public DetailListConsumer(PreviewDetailLoader host) {
        owner = host;
    }

    /**
     * Entry point that RxJava calls; it mirrors the typed accept above step for step with casts,
     * so both must change together.
     */
    @Override
    public void accept(Object obj) {
        PreviewDetailLoader host = owner;
        if (obj == null || ((ArrayList) obj).isEmpty()) {
            if (host.callbacks != null && host.needsRefresh || CommonUtils2.getInstance().isLite()) {
                host.callbacks.noCacheAndDisconnected(host.hasPayed);
            } else if (host.callbacks != null && (!NetworkUtilities.isNetworkDisConnect(host.themeItem) || "30006".equals(host.errorCode))) {
                LoadFailInfo loadFailInfo = host.loadFailInfo;
                loadFailInfo.itemIsNull = true;
                loadFailInfo.responseState = host.errorCode;
                host.callbacks.showLoadFail(7, host.hasPayed, false, loadFailInfo);
            }
            return;
        }

        ThemeItem themeItem = (ThemeItem) ((ArrayList) obj).get(0);
        if (themeItem == null) {
            ThemeLog.d("GetResPreviewDetailNetworkUtils", "zip accept item is null return!");
            return;
        }
        ThemeLog.i("GetResPreviewDetailNetworkUtils", host.name + " requestResItemListData mListInfo.subListType == " + host.listInfo.subListType);
        ThemeLog.i("GetResPreviewDetailNetworkUtils", host.name + " requestResItemListData onPostExecute: getCompatibility == " + themeItem.getCompatibility());
        if (host.listInfo != null && host.listInfo.jumpSource == 5 && host.listInfo.checkDiscount && MathUtils.numAEqualsNumB(themeItem.getPrice(), themeItem.getPrePrice()) && !MathUtils.numAEqualsNumB(themeItem.getPrice(), "-1")) {
            ThemeLog.v("GetResPreviewDetailNetworkUtils", host.name + " requestResItemListData sdk < 26, check collect discount fail.");
            if (host.callbacks != null) {
                host.callbacks.showLoadFail(9, host.hasPayed, true, null);
            }
        } else if (host.listInfo == null || host.callbacks == null || themeItem.getCompatibility() != 0) {
            host.refreshDetailViews(themeItem, false);
        } else {
            boolean z = host.listInfo.subListType != 17 && !host.themeItem.getFlagDownload();
            if (host.themeItem != null && host.themeItem.getPaymentType() == 2 && host.listInfo.subListType == 18) {
                z = false;
            }
            ThemeLog.i("GetResPreviewDetailNetworkUtils", host.name + " requestResItemListData onPostExecute: isError == " + z);
            if (z) {
                LoadFailInfo loadFailInfo2 = host.loadFailInfo;
                loadFailInfo2.itemIsNull = false;
                loadFailInfo2.compatibility = 0;
                host.callbacks.showLoadFail(7, host.hasPayed, false, loadFailInfo2);
            } else {
                host.refreshDetailViews(themeItem, false);
            }
        }

        ((ArrayList) obj).clear();
    }
}
