/*
 * Abstract binder base for NlpRequest implementations, carrying a zero DEFAULT_VALUE constant.
 */
package ai.nlp;

import android.os.Binder;

public abstract class NlpRequestStub extends Binder implements NlpRequest {
    public static final int DEFAULT_VALUE;
    
    static {
        DEFAULT_VALUE = 0;
    }
}
