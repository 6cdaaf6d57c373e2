/*
 * An IResLocalScan that performs no scan: scanLocalRes is empty. getResItemMaps logs an error
 * under the service's logTag and returns a new empty map on every call, so callers always get a
 * non-null map with no items.
 */
package themeeditor.wallpaper;

import com.evmerel.theme.base.IResLocalScan;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.themeEditer.EditThemeServiceImpl;
import com.evmerel.theme.utils.ThemeLog;

import java.util.HashMap;

public final class UnsupportedResScanner implements IResLocalScan {
    public final EditThemeServiceImpl service;

    public UnsupportedResScanner(EditThemeServiceImpl service) {
        this.service = service;
    }

    @Override
    public void scanLocalRes() {
    }

    @Override
    public HashMap<String, ThemeItem> getResItemMaps() {
        ThemeLog.error(service.logTag, "does not support getResItemMaps");
        return new HashMap<>();
    }
}
