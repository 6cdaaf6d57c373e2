package encrypt;

/**
 * The encryption type of the statistics uploads: the type the server configured, 0 until it has.
 */
public final class EncryptConfig {
    public static int configType = 0;

    public static int getType() {
        return configType;
    }
}
