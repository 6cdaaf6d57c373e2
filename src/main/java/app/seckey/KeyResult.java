/*
 * Carries one key-update outcome: a success flag, the decoded key bytes on success, and the
 * SecurityKeyException on failure.
 */
package app.seckey;

import com.vivo.seckeysdk.utils.SecurityKeyException;

public class KeyResult {
    public SecurityKeyException error;
    public boolean success;
    public byte[] keyData = null;

    public KeyResult() {
    }

    public KeyResult(boolean aResult, byte[] aData, SecurityKeyException aException) {
        this.success = aResult;
        this.keyData = aData;
        this.error = aException;
    }
}
