package ai.nlp;

import android.os.IInterface;

/**
 * The binder interface of the AI engine's language service, which the NLP stub and proxy implement.
 */
public interface NlpRequest extends IInterface {
}
