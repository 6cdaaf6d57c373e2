/*
 * Base for service-side INmtRequest implementations, with a zero flags constant.
 */
package aiengine.remote;

import android.os.Binder;

public abstract class NmtRequestStub extends Binder implements INmtRequest {
    public static final int NO_FLAGS = 0;
}
