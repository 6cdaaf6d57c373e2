package app.httpdns;

import com.vivo.aisdk.unifiedauth.AuthSigException;

// Turns a key or value into the text used in a canonical signing string.
public interface Encoder {
    /**
     * Any AuthSigException thrown here passes out of canonicalize and sign.
     */
    String encode(Object obj) throws AuthSigException;
}
