package algo;

import com.vivo.vivo3rdalgoservice.callback.AlgoCallbackBinderStub;

/**
 * Binder stub; AlgoServiceClient attaches its interface descriptor after constructing it.
 */
public final class AlgoCallbackStub extends AlgoCallbackBinderStub {

    public AlgoCallbackStub() {
    }
}
