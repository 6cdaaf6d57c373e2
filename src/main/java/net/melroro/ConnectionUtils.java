package net.melroro;

import java.util.regex.Pattern;

/**
 * Host name checks of the HTTP DNS resolver.
 */
public final class ConnectionUtils {
    private static final Pattern IPV4 = Pattern.compile(
            "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");

    private ConnectionUtils() {
    }

    /** Whether host is a literal IPv4 address or an IPv6 address (which holds a colon). */
    public static boolean isIpAddress(String host) {
        if (host == null || host.isEmpty()) {
            return false;
        }
        return IPV4.matcher(host).matches() || host.indexOf(':') >= 0;
    }
}
