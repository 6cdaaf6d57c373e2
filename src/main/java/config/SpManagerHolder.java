package config;

/**
 * 利用 Holder 的做为单例
 *
 */
public abstract class SpManagerHolder {
    /**
     * Class initialisation creates this once on first access, and the JVM runs it only once even
     * when first accessed concurrently.
     */
    public static final SpConstants manager = new SpConstants();
}
