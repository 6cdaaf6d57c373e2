package app.template

import app.wallpaper2.EditerPaperManager
import com.evmerel.theme.themeEditer.utils.CenterRectHelper
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo

/**
 * 壁纸模板选择器骨架
 *
 * 继承 [SelfTemplateHolder] 获得自模板持有能力，同时实现 [TemplateCatalog]。
 * 根据壁纸信息选择对应的模板配置。
 */
abstract class WallpaperTemplateSelector : SelfTemplateHolder(), TemplateCatalog {

    /**
     * 根据壁纸信息返回对应的模板配置映射。
     *
     * 整体决策树：
     * ```
     * 能渲染插件?
     *   ├─ 是 → 支持遮罩? → 插件遮罩模板
     *   │        否 → rasterDeepCheck? → 位图深层模板
     *   │              否 → 位图不支持深层? → 位图模板
     *   │                    否 → 插件模板
     *   └─ 否 → 图库视频壁纸? → 可编辑视频模板
     *            否 → LivePhoto? → LivePhoto 模板
     *                    否 → type == 9? → 需按图片渲染或 subType == 6? → 可编辑静态模板
     *                    |                  否 → customSubType == 3? → zalvidor 模板
     *                    |                                否 → 不可编辑模板
     *                    否 → 不可编辑模板
     * ```
     *
     * @param themeWallpaperInfo 目标壁纸的资源信息对象
     * @return 模板类型到图层顺序索引列表的映射
     */
    fun getRealTempleInfoTypes(themeWallpaperInfo: ThemeWallpaperInfo): Map<Int, List<Int>> =
        if (EditerPaperManager.getWallpaperCanPlugin(themeWallpaperInfo)) {
            // 能渲染插件类壁纸的分支
            if (EditerPaperManager.pluginWallpaperSupportMask(themeWallpaperInfo)) {
                // Mask support is checked first, so a plugin wallpaper that supports a mask gets
                // this template whatever the raster checks would return.
                pluginTemplateWithMask()                     // 插件 + 遮罩
            } else if (CenterRectHelper.rasterDeepCheck(themeWallpaperInfo)) {
                // rasterDeepCheck is tested before isRasterNotSupportDeep, so when both hold the
                // deep template wins.
                rasterDeepTemplate()                         // 位图深层检查模板
            } else if (EditerPaperManager.isRasterNotSupportDeep(themeWallpaperInfo)) {
                rasterTemplate()                             // 位图标准模板
            } else {
                // Reached only when plugins can render and none of the three checks above holds.
                pluginTemplate()                             // 纯插件默认模板
            }
        } else {
            // 不支持插件的分支
            if (themeWallpaperInfo.isGalleryVideoWallpaper()) {
                // Gallery video is tested before LivePhoto, so a wallpaper reporting both gets the
                // video template.
                editableVideoTemplate()                      // 视频可编辑模板
            } else if (themeWallpaperInfo.isLivePhoto()) {
                livePhotoTemplate()                          // 动态照片模板
            } else if (themeWallpaperInfo.type == 9) {
                // type == 9
                if (EditerPaperManager.needRenderWallpaperByPicture(themeWallpaperInfo) || themeWallpaperInfo.subType == 6) {
                    // subType 6 takes this template even when needRenderWallpaperByPicture returns
                    // false.
                    editableStaticTemplate()                 // 基于图片的可编辑静态模板
                } else if (themeWallpaperInfo.customConvertInfo.customSubType == 3) {
                    // customSubType is read only after both the picture check and subType 6 fail.
                    zalvidorTemplate()                          // zalvidor 模板
                } else {
                    canNotEditTemplate()                     // 不可编辑
                }
            } else {
                // Any non-plugin type other than 9 that is neither gallery video nor LivePhoto
                // ends here.
                canNotEditTemplate()                         // 兜底：不可编辑
            }
        }
}
