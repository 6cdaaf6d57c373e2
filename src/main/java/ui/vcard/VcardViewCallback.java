/*
 * Declares what a card view must accept from its presenter: pager data from a
 * ThemeEditerLoaderConfig, title and subtitle text, whether the apply button is enabled, and a
 * bottom-view index.
 */
package ui.vcard;

import app.anim.config.ThemeEditerLoaderConfig;

public interface VcardViewCallback {
    void showViewpagerData(ThemeEditerLoaderConfig themeEditerLoaderConfig);

    void showTitleView(String title, String subtitle);

    void setApplyButtonEnable(boolean enable);

    void showButtomView(int index);
}
