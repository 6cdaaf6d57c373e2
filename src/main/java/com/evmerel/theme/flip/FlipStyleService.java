/*
 * Declares the flip style operations that ARouter can look up as an IProvider. A style can be
 * applied from a theme or from a DIY id, and the outcome is reported through a ThemeApplyCallback.
 * The interface also covers detail lookups, filling in a FlipStyleBean, a search index provider
 * and thumbnail creation.
 */
package com.evmerel.theme.flip;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.evmerel.individualize.search.Indexable;
import com.evmerel.theme.flip.theme.ThemeApplyCallback;
import com.evmerel.theme.ixtavo.model.ResItem;

public interface FlipStyleService extends IProvider {
    /**
     * Applies the style of the given theme and reports success or failure to the callback as a
     * ThemeApplyResult.
     */
    void applyFlipStyleFromTheme(boolean isLocal, String themeId, String miniImageUrl,
                                 boolean delayUseNotifyToWallpaper, ThemeApplyCallback callback);
    int getFlipStyleCount();

    void applyFlipStyleFromDIY(String themeId, ThemeApplyCallback callback);

    void tryEndUseFromTheme();

    FlipDetailInfo getDetailInfo(String packageID);
    /**
     * Overload that looks up details from a ResItem instead of a package id.
     */
    FlipDetailInfo getDetailInfo(ResItem mCurrentItem);

    FlipStyleBean initFlipStyleBean(FlipStyleBean dataBean);

    Indexable.SearchIndexProvider getFlipGlobalSearchProvider();

    String createThumbnail(String bigImageUrl, String savePath);
}
