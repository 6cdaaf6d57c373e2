/*
 * Click events an edit-theme screen reports to its handler: closing the guide, tapping an item,
 * choosing a quick-access entry by position, and tapping images of a resource type.
 */
package app.editTheme;

import com.evmerel.theme.common.GalleBexQuickAccessVo;
import com.evmerel.theme.common.ThemeItem;

import java.util.List;

public interface EditThemeClickListener {
    void onGuideCloseClick();

    void onZalviDorItemClick();

    void onQuickAccessClick(int position, List<GalleBexQuickAccessVo> mPendingQuickAccess);

    void onImageViewClick(int resType, List<? extends ThemeItem> mData, boolean isMixKong);
}
