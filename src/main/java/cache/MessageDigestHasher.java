package cache;

import app.ui.factory.AdapterProvider;
import app.ui.factory.AiMaskHelper;

import java.security.MessageDigest;

/**
 * Holds a digest and one AiMaskHelper made per instance.
 */
public final class MessageDigestHasher implements AdapterProvider {

    public final MessageDigest messageDigest;
    public final AiMaskHelper state;

    public MessageDigestHasher(MessageDigest messageDigest) {
        state = new AiMaskHelper();
        this.messageDigest = messageDigest;
    }

    @Override
    public final AiMaskHelper getAdapter() {
        // Always the same instance created in the constructor.
        return state;
    }

}
