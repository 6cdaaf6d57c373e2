package app.ir.remote;

import android.os.IInterface;

/**
 * Binder interface com.vivo.aiengine.remote.ir.IIRResponse: the AI engine service answers
 * requests through it (IIRResponseStub handles the calls).
 */
public interface IIRResponse extends IInterface {
}
