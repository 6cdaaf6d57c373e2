/*
 * Final subclass of the service's callback stub; it adds only a public no-argument constructor.
 */
package algo;

public final class AlgoCallbackStub extends com.vivo.vivo3rdalgoservice.callback.AlgoCallbackStub {

    public AlgoCallbackStub() {
    }
}
