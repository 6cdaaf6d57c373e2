package app.httpdns;

import java.security.SecureRandom;

// Shared SecureRandom used to generate request nonces.
public abstract class RandomHolder {

    /**
     * One generator is shared by all nonces rather than created per request.
     */
    public static final SecureRandom RANDOM = new SecureRandom();
}
