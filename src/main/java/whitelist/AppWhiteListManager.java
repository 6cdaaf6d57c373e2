package whitelist;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Packages of promoted apps that were opened for an experience task, so that their use counts
 * toward it.
 */
public final class AppWhiteListManager {
    private static final AppWhiteListManager INSTANCE = new AppWhiteListManager();
    private final Set<String> packages = Collections.synchronizedSet(new HashSet<>());

    public static AppWhiteListManager getInstance() {
        return INSTANCE;
    }

    public void addPackage(String packageName) {
        if (packageName != null) {
            packages.add(packageName);
        }
    }
}
