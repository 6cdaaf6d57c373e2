/*
 * Handles the single result of the CuteResPreviewPresenter detail request, which arrives on the
 * main thread, and turns the (item list, response status) pair into at most one listener callback.
 * The checks run in a fixed order: empty list, null first item, collect-discount mismatch,
 * incompatibility, and only then success. The first check that matches decides the outcome, either
 * loadResDetailsFailed with a code or loadResDetailsSuccess with the first item. On success the
 * item's download URL is rewritten before it is handed over. The four fields are set by the
 * presenter that builds the subscription and are only read here.
 */
package app.detail.preview;

import android.text.TextUtils;
import android.util.Pair;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.ThemeUtilsHelperImpl;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.vivo.wallet.pay.plugin.model.PluginUtils;
import app.format.TextHelper;
import app.layout.LoadFailInfo;
import app.price.MathUtils;

import java.util.ArrayList;

public final class CuteResDetailConsumer implements io.reactivex.functions.Consumer {

    public final CuteResPreviewPresenter presenter;

    public final ResListUtils.ResListInfo listInfo;

    public final ThemeItem item;

    public final DataGatherUtils.DataGatherInfo dataGatherInfo;

    public CuteResDetailConsumer(
            CuteResPreviewPresenter presenter, ResListUtils.ResListInfo listInfo, ThemeItem item, DataGatherUtils.DataGatherInfo dataGatherInfo) {
        this.presenter = presenter;
        this.listInfo = listInfo;
        this.item = item;
        this.dataGatherInfo = dataGatherInfo;
    }

    /**
     * RxJava calls this untyped overload; the cast expects the upstream to emit a Pair, as
     * ResDetailRequest does.
     */
    @Override
    public void accept(Object o) {
        accept((Pair) o);
    }

    public void accept(Pair<ArrayList<ThemeItem>, String> pair) {
        if (pair == null) {
            return;
        }
        ArrayList<ThemeItem> items = pair.first;
        String status = pair.second;
        LoadFailInfo loadFailInfo = new LoadFailInfo();
        // A null or empty list reports failure code 7 only when the network check on the item
        // returns false or the status is "30006"; in every other case it returns with no callback
        // at all.
        if (items == null || items.isEmpty()) {
            if (!NetworkUtilities.isNetworkDisConnect(item)  //网络连接
                    || "30006".equals(status)) { // 30006错误码时，
                loadFailInfo.itemIsNull = true;
                loadFailInfo.responseState = status;
                if (presenter.listener != null) {
                    presenter.listener.loadResDetailsFailed(null, false, 7, false, null);
                }
            }
            return;
        }
        boolean isError;
        int category;
        // Only the first element is used; any further elements are ignored and cleared at the end.
        ThemeItem detailItem = items.get(0);
        if (detailItem == null) {
            ThemeLog.d("CuteResPreviewPresenter", " accept item is null return!");
            if (presenter.listener != null) {
                presenter.listener.loadResDetailsFailed(null, false, -1, false, null);
            }
            return;
        }
        ThemeLog.i("CuteResPreviewPresenter", " requestResItemListData mListInfo .subListType == "
                + listInfo.subListType + ", onPostExecute:getCompatibility == " + detailItem.getCompatibility());
        // This is failure code 9 (passed with true) when the list was opened with jumpSource 5 and
        // checkDiscount set, and the price string equals the pre-price string, unless the price is
        // "-1". For example, price "6" with pre-price "6" fails here, while "-1" with "-1" falls
        // through to the later branches.
        if (listInfo != null && listInfo.jumpSource == 5 && listInfo.checkDiscount
                && MathUtils.numAEqualsNumB(detailItem.getPrice(), detailItem.getPrePrice()) && !MathUtils.numAEqualsNumB(detailItem.getPrice(), "-1")) {
            ThemeLog.v("CuteResPreviewPresenter", " requestResItemListData sdk < 26, check collect discount fail.");
            if (presenter.listener != null) {
                presenter.listener.loadResDetailsFailed(null, false, 9, true, null);
            }
        } else if (listInfo != null && detailItem.getCompatibility() == 0) {
            // An incompatible resource is an error unless opened from one of these sub list types
            isError = true;
            if (listInfo.subListType == 17) {
                isError = false;
            }
            // Payment type 2 on the requested item clears the error only together with sub list
            // type 18, while sub list type 17 clears it whatever the payment type.
            if ((item != null) && (item.getPaymentType() == 2) && (listInfo.subListType == 18)) {
                isError = false;
            }
            PluginUtils.infoWithBoolean(" requestResItemListData onPostExecute: isError == ", isError, "CuteResPreviewPresenter");
            if (isError) {
                if (presenter.listener != null) {
                    presenter.listener.loadResDetailsFailed(null, false, 7, false, null);
                }
            } else {
                if (presenter.listener != null) {
                    category = detailItem.getCategory();
                    // Categories 9 and 13 keep the download URL from the response unchanged; every
                    // other category gets it rewritten.
                    if (category != 9 && category != 13) {
                        String downloadUrl = detailItem.getDownloadUrl();
                        // 获取可用的下载地址
                        downloadUrl = ThemeUriUtils.getInstance().getDownloadUrl(downloadUrl, item, dataGatherInfo, listInfo);
                        // Every occurrence of the cached device id is removed from the URL, so a
                        // cached id "abc" turns "...?id=abc&x=1" into "...?id=&x=1"; an empty
                        // cache skips this step.
                        if (!TextUtils.isEmpty(ThemeUtilsHelperImpl.deviceIdCache)) {
                            downloadUrl = downloadUrl.replace(ThemeUtilsHelperImpl.deviceIdCache, "");
                        }
                        detailItem.setDownloadUrl(downloadUrl);
                    }
                    // An exception thrown by the listener while handling the success is logged
                    // here and does not reach RxJava's error consumer.
                    try {
                        presenter.listener.loadResDetailsSuccess(detailItem, false);
                    } catch (Exception e) {
                        TextHelper.logExceptionError(e, new StringBuilder(" updateDetailViews e:"), "CuteResPreviewPresenter");
                    }
                }
            }
        } else {
            // Reached when listInfo is null or the item is compatible; it performs the same URL
            // rewrite and success call as the non-error case above.
            if (presenter.listener != null) {
                category = detailItem.getCategory();
                if (category != 9 && category != 13) {
                    String downloadUrl = detailItem.getDownloadUrl();
                    // 获取可用的下载地址
                    downloadUrl = ThemeUriUtils.getInstance().getDownloadUrl(downloadUrl, item, dataGatherInfo, listInfo);
                    if (!TextUtils.isEmpty(ThemeUtilsHelperImpl.deviceIdCache)) {
                        downloadUrl = downloadUrl.replace(ThemeUtilsHelperImpl.deviceIdCache, "");
                    }
                    detailItem.setDownloadUrl(downloadUrl);
                }
                try {
                    presenter.listener.loadResDetailsSuccess(detailItem, false);
                } catch (Exception e) {
                    TextHelper.logExceptionError(e, new StringBuilder(" updateDetailViews e:"), "CuteResPreviewPresenter");
                }
            }
        }
        // Runs after the failure-9 and success branches and empties the list received from the
        // request; detailItem itself has already been handed to the listener.
        items.clear();
    }
}
