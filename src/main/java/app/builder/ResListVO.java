/*
 * Read-only view over a ResListVOBuilder; getters read the builder's fields live, so setter calls
 * made on the builder after build still show through here.
 */
package app.builder;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.reslist.customized.ResListSelectorCustomized;
import com.evmerel.theme.utils.ResListUtils;

public final class ResListVO {
    public ResListVOBuilder builder = null;

    public ResListVO(ResListVOBuilder builder) {
        // A null builder becomes a fresh one with the constructor defaults, such as loadCache true
        // and previewType 102, so no getter dereferences null.
        this.builder = builder == null ? new ResListVOBuilder() : builder;
    }

    public int getResType() {
        return builder.resType;
    }

    public boolean isFromSetting() {
        return builder.fromSetting;
    }

    public int getLevelPage() {
        return builder.levelPage;
    }

    public ThemeItem getThemeItem() {
        return builder.themeItem;
    }

    /**
     * Always false, independent of any builder field.
     */
    public boolean isTryUse() {
        return false;
    }

    public String getPreviewUrl() {
        return builder.previewUrl;
    }

    public String getPreviewSizeUrl() {
        return builder.previewSizeUrl;
    }

    /**
     * Always false; the builder has no field for this.
     */
    public boolean isTraditionTheme() {
        return false;
    }

    public boolean isEditResource() {
        return builder.editResource;
    }

    public DataGatherUtils.DataGatherInfo getDataGatherInfo() {
        return builder.dataGatherInfo;
    }

    public ResListSelectorCustomized getCustom() {
        return builder.custom;
    }

    public boolean getHasPayed() {
        return builder.hasPayed;
    }

    /**
     * Defaults to true through the builder constructor, as does loadOnIOThread.
     */
    public boolean loadCache() {
        return builder.loadCache;
    }

    public boolean loadOnIOThread() {
        return builder.loadOnIOThread;
    }

    public boolean isUpdateData() {
        return builder.updateDataFlag;
    }

    public int getPreviewType() {
        return builder.previewType;
    }

    public ResListUtils.ResListInfo getResListInfo() {
        return builder.resListInfo;
    }
}
