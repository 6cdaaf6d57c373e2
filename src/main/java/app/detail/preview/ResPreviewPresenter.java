/*
 * Loads resource details for the preview screen over three independent RxJava pipelines: a cache
 * load, a network load that zips the detail request with the preview image request, and a
 * paid-status query. Each pipeline does its work on an io thread, delivers on the main thread and
 * keeps its subscriber in its own field. Starting the same kind of load again therefore disposes
 * the earlier one, and destroy disposes all three. Results go to the listener inherited from
 * ResDetailLoader through the consumers each pipeline is given.
 */
package app.detail.preview;

import android.text.TextUtils;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.CoreDataPackageUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeLog;

import io.reactivex.BackpressureStrategy;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.operators.flowable.FlowableInternalHelper;
import io.reactivex.internal.subscribers.LambdaSubscriber;
import theme.detailload.ResDetailListener;
import theme.detailload.ResDetailLoader;

public final class ResPreviewPresenter extends ResDetailLoader {

    /**
     * Subscriber of the running cache load; replaced by loadResDetailsFromCache and null before
     * the first load or after destroy.
     */
    public LambdaSubscriber detailSubscriber;

    /**
     * Subscriber of the running zipped network load, replaced by loadResDetailsFromNet.
     */
    public LambdaSubscriber netSubscriber;

    /**
     * Subscriber of the running paid-status query, replaced by getPayedStatusFromNet.
     */
    public LambdaSubscriber payedSubscriber;

    public StorageManagerWrapper dataManager = null;
    public boolean enabled = true;

    public ResPreviewPresenter(ResDetailListener listener) {
        super(listener);
        dataManager = StorageManagerWrapper.getInstance();
    }

    @Override
    public void destroy() {
        // The base class is torn down first; then each subscriber is disposed and cleared, so no
        // later result reaches the listener and a second destroy finds nothing to dispose.
        super.destroy();
        Disposable subscriber = detailSubscriber;
        if (subscriber != null) {
            subscriber.dispose();
            detailSubscriber = null;
        }
        subscriber = netSubscriber;
        if (subscriber != null) {
            subscriber.dispose();
            netSubscriber = null;
        }
        subscriber = payedSubscriber;
        if (subscriber != null) {
            subscriber.dispose();
            payedSubscriber = null;
        }
    }

    @Override
    public void getPayedStatusFromNet(ThemeItem item) {
        ThemeLog.i("ResPreviewPresenter", "nullstart createResBuyStatusObservable");
        io.reactivex.Flowable out =
                io.reactivex.Observable.create(new ResBuyStatusSource(this, item))
                                          .toFlowable(BackpressureStrategy.BUFFER)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.trampoline());
        // The previous query is disposed here without clearing the field, which is overwritten
        // once the new subscriber is in place.
        Disposable subscriber = payedSubscriber;
        if (subscriber != null) {
            subscriber.dispose();
        }
        io.reactivex.Flowable observed = out.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        PayedStatusConsumer consumer = new PayedStatusConsumer(this, item);
        PayedStatusErrorConsumer errorConsumer = new PayedStatusErrorConsumer();
        EmptyAction completeAction = new EmptyAction();
        FlowableInternalHelper.RequestMax requestMax = FlowableInternalHelper.RequestMax.INSTANCE;
        if (requestMax == null) {
            throw new NullPointerException("onSubscribe is null");
        }
        // The LambdaSubscriber is both the subscriber and the Disposable kept in the field;
        // RequestMax makes it request all items up front.
        LambdaSubscriber newSubscriber = new LambdaSubscriber<>(consumer, errorConsumer, completeAction, requestMax);
        observed.subscribe(newSubscriber);
        payedSubscriber = newSubscriber;
    }

    @Override
    public void loadResDetailsFromCache(
            ThemeItem item,
            String url,
            String previewUrl,
            DataGatherUtils.DataGatherInfo dataGatherInfo,
            ResListUtils.ResListInfo listInfo) {
        // An empty url, or a package id and resource id that are both empty, ends the call before
        // any earlier cache load is disposed, so that earlier load keeps running.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        int category = item.getCategory();
        String packageId = item.getPackageId();
        String resId = item.getResId();
        ThemeLog.http(
                "ResPreviewPresenter",
                androidx.profileinstaller.c_2.l("download detail data: url is ", url, ", pkgId:", packageId, ", resId:")
                        .append(resId).toString());

        if (TextUtils.isEmpty(packageId) && TextUtils.isEmpty(resId)) {
            return;
        }

        // Only a still-live earlier load is disposed; one that has already finished is simply
        // overwritten.
        Disposable subscriber = detailSubscriber;
        if (subscriber != null && !subscriber.isDisposed()) {
            detailSubscriber.dispose();
            detailSubscriber = null;
        }
        io.reactivex.Flowable observed =
                io.reactivex.Flowable.create(
                                new DetailCacheSubscriber(this, category, packageId, item, resId)
                                                        , BackpressureStrategy.BUFFER)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        CacheResultConsumer consumer = new CacheResultConsumer(dataGatherInfo, item, this, listInfo);
        CacheErrorConsumer errorConsumer = new CacheErrorConsumer();
        CacheCompleteLogger completeAction = new CacheCompleteLogger();
        FlowableInternalHelper.RequestMax requestMax = FlowableInternalHelper.RequestMax.INSTANCE;
        if (requestMax == null) {
            throw new NullPointerException("onSubscribe is null");
        }
        LambdaSubscriber newSubscriber = new LambdaSubscriber<>(consumer, errorConsumer, completeAction, requestMax);
        observed.subscribe(newSubscriber);
        detailSubscriber = newSubscriber;
    }

    @Override
    public void loadResDetailsFromNet(
            ThemeItem item,
            String url,
            String previewUrl,
            DataGatherUtils.DataGatherInfo dataGatherInfo,
            ResListUtils.ResListInfo listInfo) {
        io.reactivex.Flowable out;
        ThemeLog.i("ResPreviewPresenter", "nullstart createResRequestObservable");
        // Each of the two requests samples its own start time, network type and signal level just
        // before its source is built and passes them to that source.
        long requestTime0 = System.currentTimeMillis();
        String networkType0 = CoreDataPackageUtils.getNetworkType();
        int signalLevel0 = CoreDataPackageUtils.getSignalLevel(CoreDataPackageUtils.getSignalStrength());
        String requestKey = CoreDataPackageUtils.generateRequestTimeKey(item);
        out =
                io.reactivex.Observable.create(
                                new ResDetailSource(
                                        this, item, url, requestKey, networkType0, signalLevel0, requestTime0))
                                .toFlowable(BackpressureStrategy.BUFFER)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.trampoline());

        ThemeLog.i("ResPreviewPresenter", "nullstart createResPreviewRequestObservable");
        long requestTime1 = System.currentTimeMillis();
        String networkType1 = CoreDataPackageUtils.getNetworkType();
        int signalLevel1 = CoreDataPackageUtils.getSignalLevel(CoreDataPackageUtils.getSignalStrength());
        io.reactivex.Flowable out1 =
                io.reactivex.Observable.create(
                                new ResPreviewImgSource(
                                        this, item, previewUrl, networkType1, signalLevel1, requestTime1))
                                       .toFlowable(BackpressureStrategy.BUFFER)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.trampoline());
        // An earlier live network load is disposed before the new zip is built; a finished one is
        // just replaced.
        Disposable subscriber = netSubscriber;
        if (subscriber != null && !subscriber.isDisposed()) {
            netSubscriber.dispose();
            netSubscriber = null;
        }
        // Merge the detail and preview requests
        io.reactivex.Flowable observed =
                io.reactivex.Flowable.zip(
                                out,
                                out1,
                                new PreviewMerger(this, item))
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        DetailZipConsumer consumer = new DetailZipConsumer(dataGatherInfo, item, this, listInfo);
        DetailErrorConsumer3 errorConsumer = new DetailErrorConsumer3(this);
        NoOpAction2 completeAction = new NoOpAction2();
        FlowableInternalHelper.RequestMax requestMax = FlowableInternalHelper.RequestMax.INSTANCE;
        if (requestMax == null) {
            throw new NullPointerException("onSubscribe is null");
        }
        // The combined result goes to DetailZipConsumer; errors go to DetailErrorConsumer3, which is given this
        // presenter.
        LambdaSubscriber newSubscriber = new LambdaSubscriber<>(consumer, errorConsumer, completeAction, requestMax);
        observed.subscribe(newSubscriber);
        // Stored after subscribing, so destroy or the next network load can dispose this pipeline.
        netSubscriber = newSubscriber;
    }
}
