/*
 * Runs background scans of several internal resource types and publishes the combined map through
 * one lazily created LiveData. Each scan comes from an InternalScanTask wrapped as an Observable
 * on the background scheduler. Call getInternalScanLiveData before scanning, because
 * ScanResultConsumer posts straight to the field.
 */
package eldetia;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.clock.NightPearlUtils;

import io.reactivex.Observable;

import app.schedulers.SchedulerConstants;

public final class InternalScanViewModel extends ViewModel {

    public static final Observable createScan(int i) {
        // Each call builds a new cold Observable, so the scan runs again for every subscriber.
        return Observable.create(new InternalScanTask(i)).subscribeOn(SchedulerConstants.BACKGROUND);
    }

    public MutableLiveData internalScanLiveData;

    public final MutableLiveData getInternalScanLiveData() {
        // Created on first access only, so every caller gets the same instance.
        if (this.internalScanLiveData == null) {
            this.internalScanLiveData = new MutableLiveData();
        }
        return this.internalScanLiveData;
    }

    // Scans several resource types in parallel and merges the results into one map.
    public final void scanAllInternalResDir() {
        Observable scanA = InternalScanViewModel.createScan(1);
        Observable scanB = InternalScanViewModel.createScan(14);
        Observable scanC = InternalScanViewModel.createScan(2);
        // Only when third-party clocks are supported is type 7 scanned as well, which turns the
        // three-way zip into a four-way zip; zip emits once, after every source has emitted its
        // single item.
        if (NightPearlUtils.isThirdPartyClockSupported()) {
            Observable.zip(scanA, InternalScanViewModel.createScan(7), scanB, scanC, new androidx.compose.ui.graphics.colorspace.e_2(26)).subscribe(new ScanResultConsumer(this, 0));
        } else {
            Observable.zip(scanA, scanB, scanC, new androidx.compose.ui.graphics.colorspace.e_2(27)).subscribe(new ScanResultConsumer(this, 1));
        }
    }
}
