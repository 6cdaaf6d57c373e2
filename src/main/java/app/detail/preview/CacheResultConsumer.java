/*
 * Handles the item list read from the detail cache and passes the result to the presenter's
 * listener. A null or empty list sets the presenter's enabled flag to true, and the no-cache,
 * no-network case is reported only when offline. Otherwise the first item gets its pre-price and
 * no time left. It is then reported as cached but offline, or as a successful load after its
 * download URL is rebuilt.
 */
package app.detail.preview;

import com.evmerel.theme.DataGather.DataGatherUtils;

import android.text.TextUtils;

import app.rx.ResultConsumer;

import com.evmerel.theme.DataGather.DataGatherUtils.DataGatherInfo;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.ThemeUtilsHelperImpl;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUriUtils;
import theme.detailload.ResDetailListener;

import java.util.ArrayList;

// 处理从缓存读取到的详情数据
public final class CacheResultConsumer implements ResultConsumer<ArrayList<ThemeItem>> {
    /**
     * The data-gathering info and list info are used only to build the download URL; themeItem is
     * the item used for the network check when the cache is empty.
     */
    public final DataGatherUtils.DataGatherInfo dataGatherInfo;
    public final ThemeItem themeItem;
    public final ResPreviewPresenter presenter;
    public final ResListUtils.ResListInfo listInfo;

    @Override
    public void accept(ArrayList<ThemeItem> list) {
        ThemeLog.d("ResPreviewPresenter", "mCacheDisposable themeItems " + list);

        if (list == null || list.isEmpty()) {
            this.presenter.enabled = true;
            if (NetworkUtilities.isNetworkDisConnect(this.themeItem)) {
                // 解析：
                // 缓存为空且断网。
                if (this.presenter.listener != null) {
                    ((ResDetailListener) this.presenter.listener).loadResDetailsNoCacheNoNetwork(null, true);
                }
            }
            return;
        }

        ThemeItem item = list.get(0);
        if (item == null) {
            return;
        }

        // A usable cached item sets enabled to false, the reverse of the empty-cache case.
        this.presenter.enabled = false;
        // Cached prices are shown without discount: the countdown is zeroed and the current price
        // is replaced by the pre-price.
        item.setEndLeftTime(0L);
        item.setPrice(item.getPrePrice());

        if (this.presenter.listener != null && NetworkUtilities.isNetworkDisConnect(item)) {
            // 解析：
            // 有缓存但断网。
            ((ResDetailListener) this.presenter.listener).loadResDetailsHasCacheNoNetwork(item, false);
        } else {
            if (item.getCategory() != 9 && item.getCategory() != 13) {
                String downloadUrl = ThemeUriUtils.getInstance().getDownloadUrl(item.getDownloadUrl(), item, this.dataGatherInfo, this.listInfo);
                // A non-empty cached device id is removed from every place it occurs in the
                // rebuilt URL; an empty one leaves the URL unchanged.
                item.setDownloadUrl(!TextUtils.isEmpty(ThemeUtilsHelperImpl.deviceIdCache) ? downloadUrl.replace(ThemeUtilsHelperImpl.deviceIdCache, "") : downloadUrl);
            }

            if (this.presenter.listener != null) {
                ((ResDetailListener) this.presenter.listener).loadResDetailsSuccess(item, true);
            }
        }
    }

    public CacheResultConsumer(DataGatherUtils.DataGatherInfo dataGatherInfo, ThemeItem themeItem, ResPreviewPresenter presenter, ResListUtils.ResListInfo listInfo) {
        this.presenter = presenter;
        this.dataGatherInfo = dataGatherInfo;
        this.listInfo = listInfo;
        this.themeItem = themeItem;
    }
}
