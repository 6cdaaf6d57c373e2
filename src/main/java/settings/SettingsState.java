package settings;

/**
 * The state of the V5 web SDK's stored settings: 0 while they may be read.
 */
public final class SettingsState {
    public static int state = 0;

    private SettingsState() {
    }
}
