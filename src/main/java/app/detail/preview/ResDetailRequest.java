/*
 * Runs the detail request for CuteResPreviewPresenter as the source of its Flowable. It posts to
 * the URL, parses the item list and response status, fills in missing ids on the requested item,
 * sends a load report, and emits one (items, status) pair followed by completion. Each path that
 * does not throw emits, including a disconnected network, which yields an empty list and an empty
 * status. The fields are captured when the presenter builds the request and are never changed.
 */
package app.detail.preview;

import android.text.TextUtils;
import android.util.Pair;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.HttpRequestDispatcherUtils;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.CoreDataPackageUtils;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.ThemeLog;

import java.util.ArrayList;

public final class ResDetailRequest implements io.reactivex.FlowableOnSubscribe {

    public final CuteResPreviewPresenter presenter;

    public final ThemeItem item;

    public final String url;

    public final DataGatherUtils.DataGatherInfo dataGatherInfo;

    public final String requestKey;

    public final String networkType;

    public final int signalLevel;

    public final long startTime;

    public ResDetailRequest(
            CuteResPreviewPresenter presenter,
            ThemeItem item,
            String url,
            DataGatherUtils.DataGatherInfo dataGatherInfo,
            String requestKey,
            String networkType,
            int signalLevel,
            long startTime) {
        this.presenter = presenter;
        this.item = item;
        this.url = url;
        this.dataGatherInfo = dataGatherInfo;
        this.requestKey = requestKey;
        this.networkType = networkType;
        this.signalLevel = signalLevel;
        this.startTime = startTime;
    }

    @Override
    public void subscribe(io.reactivex.FlowableEmitter emitter) {
        item.getCategory();
        String packageId = item.getPackageId();
        String resId = item.getResId();
        // These defaults are emitted when the network is disconnected or the response is null: an
        // empty list and an empty status.
        ArrayList<ThemeItem> items = new ArrayList<>();
        String status = "";
        if (!NetworkUtilities.isNetworkDisConnect(item)) {
            ThemeLog.http("CuteResPreviewPresenter", "createResRequestObservable subscribe start post request. " + presenter.hashCode() + ", " + url);
            String result = HttpRequestDispatcherUtils.doPost(url, item, dataGatherInfo);
            ThemeLog.http("CuteResPreviewPresenter", "createResRequestObservable result. " + presenter.hashCode() + ", " + result);
            final int signalLevel = this.signalLevel;
            // A non-null response is reported with "0" and a null one with "1", both using the
            // start time captured by the presenter and an end time taken now; a null response also
            // reports a detail page load with "3".
            if (result != null) {
                // If the parser returns null, that null is emitted in place of the list.
                items = JsonParserUtils.getPreviewDetail(result);
                if ((items != null) && !items.isEmpty()) {
                    ThemeItem targetItem = items.get(0);
                    // The package id is taken from the response only when the requested item had
                    // none before the request.
                    if ((targetItem != null) && TextUtils.isEmpty(packageId)) {
                        item.setPackageId(targetItem.getPackageId());
                    }
                }
                status = JsonParserUtils.getResDetailResponseState(result);
                CoreDataPackageUtils.onlineURLEndLoadReport(
                        this.requestKey,
                        "api11",
                        this.networkType,
                        androidx.profileinstaller.c_2.c(signalLevel, ""),
                        "0",
                        this.startTime,
                        System.currentTimeMillis());
            } else {
                CoreDataPackageUtils.onlineURLEndLoadReport(
                        this.requestKey,
                        "api11",
                        this.networkType,
                        androidx.profileinstaller.c_2.c(signalLevel, ""),
                        "1",
                        this.startTime,
                        System.currentTimeMillis());

                long originTimeStamp = System.currentTimeMillis();
                CoreDataPackageUtils.onlineContentDetailsPageLoad(item, "3", originTimeStamp);
            }
            // Fills resId and packageId from the first response item only where they were empty
            // before the request, and always copies the adapt-dialog flag.
            if (items != null && !items.isEmpty() && items.get(0) != null) {
                if (TextUtils.isEmpty(resId)) {
                    item.setResId(items.get(0).getResId());
                }
                if (TextUtils.isEmpty(packageId)) {
                    item.setPackageId(items.get(0).getPackageId());
                }
                item.setIsAdaptDialogShow(items.get(0).isAdaptDialogShow());
            }
        } else {
            ThemeLog.d("CuteResPreviewPresenter", "createResRequestObservable NetworkDisConnect!");
        }
        // One value and then completion; CuteResDetailConsumer handles that single pair.
        emitter.onNext(new Pair<>(items, status));
        emitter.onComplete();
        ThemeLog.d("CuteResPreviewPresenter", "createResRequestObservable finished! " + presenter.hashCode());
    }
}
