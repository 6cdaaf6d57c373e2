/*
 * Takes the zipped result of a resource-detail load, a pair of a parsed ThemeItem list and a
 * response state string, and reports the outcome to the presenter's attached ResDetailListener. A
 * usable first item is checked against the list info's discount and compatibility rules. If it
 * passes, its download URL is rebuilt and the listener gets loadResDetailsSuccess; otherwise it
 * gets loadResDetailsFailed with a reason code. An empty list leads to the no-cache-no-network
 * callback, to nothing, or to a failure, depending on the enabled flag, network state and response
 * state. Each listener call is skipped when presenter.value is null.
 */
package app.detail.preview;

import com.evmerel.theme.DataGather.DataGatherUtils;

import android.text.TextUtils;
import android.util.Pair;

import app.layout.LoadFailInfo;
import app.price.MathUtils;
import com.evmerel.theme.DataGather.DataGatherUtils.DataGatherInfo;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.ResListUtils.ResListInfo;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.ThemeUtilsHelperImpl;
import theme.detailload.ResDetailListener;

import java.util.ArrayList;

public final class DetailZipConsumer implements io.reactivex.functions.Consumer {
    public final DataGatherInfo dataGatherInfo;
    public final ResListInfo listInfo;
    public final ResPreviewPresenter presenter;
    public final ThemeItem themeItem;

    public DetailZipConsumer(DataGatherInfo dataGatherInfo, ThemeItem themeItem, ResPreviewPresenter resPreviewPresenter, ResListInfo resListInfo) {
        this.dataGatherInfo = dataGatherInfo;
        this.presenter = resPreviewPresenter;
        this.listInfo = resListInfo;
        this.themeItem = themeItem;
    }

    @Override
    public void accept(Object o) {
        accept((Pair) o);
    }

    /**
     * A null pair is ignored, and no callback fires.
     */
    public void accept(Pair<ArrayList<ThemeItem>, String> result) {
        if (result != null) {
            ArrayList<ThemeItem> themeItems = result.first;
            String responseState = result.second;
            LoadFailInfo loadFailInfo = new LoadFailInfo();
            if (themeItems != null && !themeItems.isEmpty()) {
                ThemeItem item = themeItems.get(0);
                // A null first item ends processing with failure code -1. Returning here also
                // skips the themeItems.clear() below.
                if (item == null) {
                    ThemeLog.d("ResPreviewPresenter", "zip accept item is null return!");
                    if (this.presenter.value != null) {
                        ((ResDetailListener) this.presenter.value).loadResDetailsFailed(null, false, -1, false, null);
                    }
                    return;
                } else if (this.listInfo != null) {
                    ThemeLog.i("ResPreviewPresenter", "null requestResItemListData mListInfo .subListType == " + this.listInfo.subListType + ",onPostExecute: getCompatibility == " + item.getCompatibility());
                    // The discount check applies only when jumpSource is 5 and checkDiscount is
                    // set. It fails with code 9 when numAEqualsNumB reports the price equal to the
                    // pre-price and the price is not equal to "-1".
                    if (this.listInfo.jumpSource == 5 && this.listInfo.checkDiscount
                            && MathUtils.numAEqualsNumB(item.getPrice(), item.getPrePrice())
                            && !MathUtils.numAEqualsNumB(item.getPrice(), "-1")) {
                        ThemeLog.v("ResPreviewPresenter", "null requestResItemListData sdk < 26, check collect discount fail.");
                        if (this.presenter.value != null) {
                            ((ResDetailListener) this.presenter.value).loadResDetailsFailed(null, false, 9, true, null);
                        }
                    } else if (item.getCompatibility() == 0) {
                        boolean isHandleError = true;
                        if (this.listInfo.subListType == 17) {
                            isHandleError = false;
                        }
                        if (this.themeItem != null && this.themeItem.getPaymentType() == 2 && this.listInfo.subListType == 18) {
                            isHandleError = false;
                        }
                        ThemeLog.i("ResPreviewPresenter", "null requestResItemListData onPostExecute: isError == " + isHandleError);
                        if (isHandleError) {
                            if (this.presenter.value != null) {
                                ((ResDetailListener) this.presenter.value).loadResDetailsFailed(null, false, 7, false, null);
                            }
                        } else if (this.presenter.value != null) {
                            int category = item.getCategory();
                            // Categories 9 and 13 keep the download URL from the response. Other
                            // categories get it rebuilt from the original item, the gather info
                            // and the list info.
                            if (!(category == 9 || category == 13)) {
                                String url = ThemeUriUtils.getInstance().getDownloadUrl(item.getDownloadUrl(), this.themeItem, this.dataGatherInfo, this.listInfo);
                                // String.replace removes every occurrence of the cached device id
                                // from the rebuilt URL.
                                if (!TextUtils.isEmpty(ThemeUtilsHelperImpl.deviceIdCache)) {
                                    url = url.replace(ThemeUtilsHelperImpl.deviceIdCache, "");
                                }
                                item.setDownloadUrl(url);
                            }
                            // Exceptions from the listener are caught and logged, so a failed view
                            // update does not escape the Rx consumer.
                            try {
                                ((ResDetailListener) this.presenter.value).loadResDetailsSuccess(item, false);
                            } catch (Exception e) {
                                ThemeLog.e("ResPreviewPresenter", "null updateDetailViews e:" + e.getMessage());
                            }
                        }
                    } else if (this.presenter.value != null) {
                        int category2 = item.getCategory();
                        if (!(category2 == 9 || category2 == 13)) {
                            String url2 = ThemeUriUtils.getInstance().getDownloadUrl(item.getDownloadUrl(), this.themeItem, this.dataGatherInfo, this.listInfo);
                            if (!TextUtils.isEmpty(ThemeUtilsHelperImpl.deviceIdCache)) {
                                url2 = url2.replace(ThemeUtilsHelperImpl.deviceIdCache, "");
                            }
                            item.setDownloadUrl(url2);
                        }
                        try {
                            ((ResDetailListener) this.presenter.value).loadResDetailsSuccess(item, false);
                        } catch (Exception e2) {
                            ThemeLog.e("ResPreviewPresenter", "null updateDetailViews e:" + e2.getMessage());
                        }
                    }
                }
                // The list is cleared after reporting on every path where the first item is
                // non-null.
                themeItems.clear();
            } else if (this.presenter.value != null && this.presenter.enabled && NetworkUtilities.isNetworkDisConnect(this.themeItem)) {
                ((ResDetailListener) this.presenter.value).loadResDetailsNoCacheNoNetwork(null, false);
            } else if (NetworkUtilities.isNetworkDisConnect(this.themeItem) && !"30006".equals(responseState)) {
            } else {
                // This branch is reached with an empty or null list when the no-cache-no-network
                // case does not apply and either the network is up or the response state is
                // "30006". With the network down and any other state, nothing is reported.
                loadFailInfo.itemIsNull = true;
                loadFailInfo.responseState = responseState;
                if (this.presenter.value != null) {
                    ((ResDetailListener) this.presenter.value).loadResDetailsFailed(null, false, 7, false, null);
                }
            }
        }
    }
}
