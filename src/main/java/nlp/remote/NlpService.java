package nlp.remote;

import android.os.IInterface;

/**
 * The remote NLP service of the AI engine, as its binder interface.
 */
public interface NlpService extends IInterface {
}
