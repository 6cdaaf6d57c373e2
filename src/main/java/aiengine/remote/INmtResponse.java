package aiengine.remote;

import android.os.IInterface;

/**
 * The binder interface com.vivo.aiengine.remote.nmt.INmtResponse of the AI engine's translation service.
 */
public interface INmtResponse extends IInterface {
}
