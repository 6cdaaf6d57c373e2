package sources;

import com.vivo.tipshelper.util.AppInfoUtils;

/**
 * A source of AppInfoUtils entries that can link to a parent source.
 */
public interface ModuleSource {
    AppInfoUtils[] getEntries();

    ModuleSource getParent();

    Class<?> getType();
}
