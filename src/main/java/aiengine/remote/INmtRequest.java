package aiengine.remote;

import android.os.IInterface;

/**
 * The binder interface com.vivo.aiengine.remote.nmt.INmtRequest of the AI engine's translation service.
 */
public interface INmtRequest extends IInterface {
}
