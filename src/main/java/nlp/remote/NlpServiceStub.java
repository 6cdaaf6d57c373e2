/*
 * Abstract Binder base for the NLP request interface, declaring one integer constant.
 */
package nlp.remote;

import android.os.Binder;

public abstract class NlpServiceStub extends Binder implements NlpService {

    public static final int DESCRIPTOR_CODE = 0;

}
