/*
 * Abstract Binder base for the request interface's service side.
 */
package app.ir.remote;

import android.os.Binder;

public abstract class IIRRequestStub extends Binder implements IIRRequest {
    public static final int defaultTransactionCode = 0;
}
