/*
 * Wraps a MessageDigest supplied by the caller. Through getAdapter it returns the StateVerifier
 * made at construction, so every call on one instance gets that same verifier.
 */
package cache;

import app.ui.factory.AdapterProvider;
import com.bumptech.glide.util.pool.StateVerifier;

import java.security.MessageDigest;

/**
 * Holds a digest and one StateVerifier made per instance.
 */
public final class MessageDigestHasher implements AdapterProvider {

    public final MessageDigest messageDigest;
    public final StateVerifier state;

    public MessageDigestHasher(MessageDigest messageDigest) {
        state = StateVerifier.newInstance();
        this.messageDigest = messageDigest;
    }

    @Override
    public final StateVerifier getAdapter() {
        return state;
    }

}
