package behaviorconfig;

/**
 * Behavior wallpaper constants: the protocol version from which a wallpaper app describes its
 * papers through its bundled wallpaper info (older ones through the provider's metadata JSON),
 * and the package keyword of the wallpaper app that also offers online papers.
 */
public final class BehaviorConfig {
    public static final int ACTION_PROTOCOL_VERSION = 2;
    public static final String ONLINE_PKG_KEYWORD = "com.vivo.livewallpaper.behavior";
}
