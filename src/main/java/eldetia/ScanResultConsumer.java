/*
 * Receives the zipped scan result and posts it, as a Map, to the owner's internalScanLiveData.
 * Both type values take the same action.
 */
package eldetia;

import java.util.Map;

import app.rx.ResultConsumer;

public final class ScanResultConsumer implements ResultConsumer {
    public final InternalScanViewModel owner;

    public final int type;

    public ScanResultConsumer(InternalScanViewModel internalScanViewModel, int i) {
        this.type = i;
        this.owner = internalScanViewModel;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.type;
        InternalScanViewModel internalScanViewModel = this.owner;
        switch (i) {
            case 0:
                Map scanResultList = (Map) obj;
                // postValue is used rather than setValue because zip delivers on the background
                // scheduler's thread, and the owner's LiveData must already exist.
                internalScanViewModel.internalScanLiveData.postValue(scanResultList);
                return;
            default:
                Map list1 = (Map) obj;
                internalScanViewModel.internalScanLiveData.postValue(list1);
                return;
        }
    }
}
