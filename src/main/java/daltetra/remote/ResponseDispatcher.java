/*
 * Binder response stub holding a service-connection callback and a code; attachInterface lets
 * same-process queryLocalInterface return this object.
 */
package daltetra.remote;

import app.ir.remote.IIRResponseStub;
import app.webbridge2.AbsServiceConnection;

public final class ResponseDispatcher extends IIRResponseStub {
    public final AbsServiceConnection callback;
    public final int code;

    public ResponseDispatcher(AbsServiceConnection callback, int code) {
        this.code = code;
        this.callback = callback;
        this.attachInterface(this, "com.vivo.aiengine.remote.ir.IIRResponse");
    }
}
