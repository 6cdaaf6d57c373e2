package nlp.remote;

import android.os.IInterface;

/**
 * The binder through which the remote NLP service answers a request.
 */
public interface NlpCallback extends IInterface {
}
