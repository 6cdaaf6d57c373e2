/*
 * Mutable, chainable option set turned into a ResListVO by build; each setter stores one value and
 * returns this, and no setter checks or rejects its argument.
 */
package app.builder;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.reslist.customized.ResListSelectorCustomized;
import com.evmerel.theme.utils.ResListUtils;

/**
 * Fields not set in the constructor keep Java defaults: resType and levelPage are 0, fromSetting
 * is false, and themeItem, resListInfo, dataGatherInfo and custom stay null until their setters
 * run.
 */
public final class ResListVOBuilder {
    /**
     * 资源类型
     */
    public int resType;
    /**
     * ResListInfo
     */
    public ResListUtils.ResListInfo resListInfo;
    /**
     * 是否从设置中心入口启动
     */
    public boolean fromSetting;
    /**
     * 资源集合的层次
     */
    public int levelPage;
    /**
     * 资源对象
     */
    public ThemeItem themeItem;
    /**
     * 预览url
     */
    public String previewUrl;
    /**
     * 预览size
     */
    public String previewSizeUrl;
    /**
     * 预览类型
     */
    public int previewType;
    /**
     * 是否是可编辑的资源
     */
    public boolean editResource;
    /**
     * 数据埋点信息
     */
    public DataGatherUtils.DataGatherInfo dataGatherInfo;
    /**
     * 定制化功能
     */
    public ResListSelectorCustomized custom;
    /**
     * 资源是否支付
     */
    public boolean hasPayed;
    /**
     * 是否从缓存加载
     */
    public boolean loadCache;
    /**
     * 更新ListData
     */
    public boolean updateDataFlag;
    /**
     * 是否在子线程初始化
     */
    public boolean loadOnIOThread;


    /**
     * Defaults turn loadCache and loadOnIOThread on, editResource, hasPayed and updateDataFlag
     * off, set both preview URLs to empty strings and previewType to 102.
     */
    public ResListVOBuilder() {
        this.loadCache = true;
        this.loadOnIOThread = true;
        this.editResource = false;
        this.hasPayed = false;
        // setPreviewUrl and setPreviewSizeUrl accept null and overwrite these empty defaults.
        this.previewUrl = "";
        this.previewSizeUrl = "";
        this.previewType = 102;
        this.updateDataFlag = false;
    }

    /**
     * build does not copy: the ResListVO keeps a reference to this builder, so reusing one builder
     * for two lists makes both VOs report the same, latest values.
     */
    public ResListVO build() {
        return new ResListVO(this);
    }

    public ResListVOBuilder setCustom(ResListSelectorCustomized custom) {
        this.custom = custom;
        return this;
    }

    public ResListVOBuilder setDataGatherInfo(DataGatherUtils.DataGatherInfo dataGatherInfo) {
        this.dataGatherInfo = dataGatherInfo;
        return this;
    }

    public ResListVOBuilder setEditResource(boolean editResource) {
        this.editResource = editResource;
        return this;
    }

    public ResListVOBuilder setFromSetting(boolean fromSetting) {
        this.fromSetting = fromSetting;
        return this;
    }

    public ResListVOBuilder setHasPayed(boolean hasPayed) {
        this.hasPayed = hasPayed;
        return this;
    }

    public ResListVOBuilder setLevelPage(int levelPage) {
        this.levelPage = levelPage;
        return this;
    }

    /**
     * Passing false is the only way to turn off the cache default set in the constructor; the same
     * holds for setLoadOnIOThread.
     */
    public ResListVOBuilder setLoadCache(boolean loadCache) {
        this.loadCache = loadCache;
        return this;
    }

    public ResListVOBuilder setLoadOnIOThread(boolean loadOnIOThread) {
        this.loadOnIOThread = loadOnIOThread;
        return this;
    }

    public ResListVOBuilder setPreviewSizeUrl(String previewSizeUrl) {
        this.previewSizeUrl = previewSizeUrl;
        return this;
    }

    /**
     * Any int is stored as given, replacing the default 102.
     */
    public ResListVOBuilder setPreviewType(int previewType) {
        this.previewType = previewType;
        return this;
    }

    public ResListVOBuilder setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
        return this;
    }

    public ResListVOBuilder setResListInfo(ResListUtils.ResListInfo resListInfo) {
        this.resListInfo = resListInfo;
        return this;
    }

    public ResListVOBuilder setResType(int resType) {
        this.resType = resType;
        return this;
    }

    public ResListVOBuilder setThemeItem(ThemeItem themeItem) {
        this.themeItem = themeItem;
        return this;
    }

    public ResListVOBuilder setUpdateDataFlag(boolean updateDataFlag) {
        this.updateDataFlag = updateDataFlag;
        return this;
    }
}
