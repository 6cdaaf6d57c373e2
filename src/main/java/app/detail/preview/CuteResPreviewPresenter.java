/*
 * Loads resource details from the network only, because the cache load and the paid-status query
 * just log. loadResDetailsFromNet builds one request whose result reaches CuteResDetailConsumer on
 * the main thread, and DetailErrorConsumer logs any errors. The listener is inherited from
 * ResDetailLoader, and the consumer reads it through this presenter.
 */
package app.detail.preview;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.CoreDataPackageUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeLog;

import io.reactivex.BackpressureStrategy;
import io.reactivex.internal.operators.flowable.FlowableInternalHelper;
import theme.detailload.ResDetailListener;
import theme.detailload.ResDetailLoader;

public final class CuteResPreviewPresenter extends ResDetailLoader {

    public CuteResPreviewPresenter(ResDetailListener listener) {
        super(listener);
    }

    @Override
    public void getPayedStatusFromNet(ThemeItem item) {
        ThemeLog.d("CuteResPreviewPresenter", "getPayedStatusFromNet: ");
    }

    @Override
    public void loadResDetailsFromCache(ThemeItem item, String url, String previewUrl, DataGatherUtils.DataGatherInfo dataGatherInfo, ResListUtils.ResListInfo listInfo) {
        ThemeLog.d("CuteResPreviewPresenter", "loadResDetailsFromCache: no need");
    }

    @Override
    public void loadResDetailsFromNet(
            ThemeItem item,
            String url,
            String previewUrl,
            DataGatherUtils.DataGatherInfo dataGatherInfo,
            ResListUtils.ResListInfo listInfo) {
        ThemeLog.i("CuteResPreviewPresenter", "start createResRequestObservable " + hashCode());
        // Start time, network type and signal level are sampled here on the calling thread and
        // carried into ResDetailRequest for the report it sends when the request ends.
        long startTime = System.currentTimeMillis();
        String networkType = CoreDataPackageUtils.getNetworkType();
        int signalLevel = CoreDataPackageUtils.getSignalLevel(CoreDataPackageUtils.getSignalStrength());
        String requestKey = CoreDataPackageUtils.generateRequestTimeKey(item);
        // The trampoline subscribeOn, being nearer the source, runs on the thread chosen by the
        // outer io one, so the request runs on an io thread; RequestMax asks for all items up
        // front.
        io.reactivex.Flowable.create(new ResDetailRequest(this, item, url, dataGatherInfo, requestKey, networkType, signalLevel, startTime), BackpressureStrategy.BUFFER)
                .subscribeOn(io.reactivex.schedulers.Schedulers.trampoline())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new CuteResDetailConsumer(this, listInfo, item, dataGatherInfo), new DetailErrorConsumer(), new NoOpAction(), FlowableInternalHelper.RequestMax.INSTANCE);
    }
}
