package securecode;

import java.util.concurrent.ExecutorService;

/**
 * Lock and background executor of the ad request security code; the executor is made on first
 * use by the request builder.
 */
public class SecureCodeGenerator {
    public static ExecutorService executor;
}
