/*
 * Callback for Map.forEach that writes the AOD type given at construction into each EditThemeInfo
 * value it receives.
 */
package themeeditor;

import com.evmerel.theme.themeEditer.bean.EditThemeInfo;

import java.util.function.BiConsumer;

public final class AodTypeSetter implements BiConsumer {
    public final int aodType;

    public AodTypeSetter(int aodType) {
        this.aodType = aodType;
    }

    @Override
    public final void accept(Object o, Object o1) {
        Integer slot = (Integer) o;
        EditThemeInfo tempEditThemeInfo = (EditThemeInfo) o1;
        // Null values are skipped, so a map with empty screen entries can be walked without
        // failing.
        if (tempEditThemeInfo != null)
        {
            tempEditThemeInfo.setAodType(this.aodType);
        }
    }
}
