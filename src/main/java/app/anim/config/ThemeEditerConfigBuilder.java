package app.anim.config;

import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.themeEditer.bean.EditThemeItem;

/**
 * Builds the params of a theme-editor session, the editor's current params from the start.
 */
public class ThemeEditerConfigBuilder {
    public final ThemeEditerParams params = new ThemeEditerParams();

    /**
     * screenSize: the screen kind the editor opens on (the default of the AOD size). The params are
     * current from here on, as the load reads and writes them while it builds the item.
     */
    public ThemeEditerConfigBuilder(int screenSize) {
        params.size = screenSize;
        ThemeEditerLoaderConfig.params = params;
    }

    public ThemeEditerConfigBuilder setFrom(int from) {
        params.from = from;
        return this;
    }

    public ThemeEditerConfigBuilder setRightTitle(String rightTitle) {
        params.rightTitle = rightTitle;
        return this;
    }

    public ThemeEditerConfigBuilder setEditThemeType(int editThemeType) {
        params.editThemeType = editThemeType;
        return this;
    }

    public ThemeEditerConfigBuilder setEditThemeItem(EditThemeItem editThemeItem) {
        params.editThemeItem = editThemeItem;
        return this;
    }

    public ThemeEditerConfigBuilder setHistoryTheme(ResItem historyTheme) {
        params.historyTheme = historyTheme;
        return this;
    }

    public ThemeEditerConfigBuilder setSize(int size) {
        params.size = size;
        return this;
    }

    public ThemeEditerConfigBuilder setCategory(int category) {
        params.category = category;
        return this;
    }

    public ThemeEditerLoaderConfig create() {
        ThemeEditerLoaderConfig.params = params;
        return new ThemeEditerLoaderConfig();
    }
}
