/*
 * Holds one shared SecureRandom, which AuthSigner draws nonces from.
 */
package auth.sign;

import java.security.SecureRandom;
import java.util.Random;

public class RandomHolder {
    public static final Random random = new SecureRandom();
}
