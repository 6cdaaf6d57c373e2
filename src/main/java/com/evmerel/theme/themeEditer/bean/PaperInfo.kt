/*
 * Keeps wallpaper editing state in PaperInfoSlot objects, stored in a map that starts with keys 1
 * to 4. Getters read a slot's wallpaper or editor component through different index mappings. When
 * the slot is absent, they fall back to new objects that are not stored. Template callbacks either
 * hand a stored slot to PaperInfoUtils or, on an unlock style change, replace slot wallpapers.
 */
package com.evmerel.theme.themeEditer.bean

import com.evmerel.individualize.service.WallpaperOperateService
import app.service.RouteNavigator
import app.template.TemplateProvider
import app.wallpaper2.EditerPaperManager
import com.evmerel.theme.common.ThemeConstants
import com.evmerel.theme.common.ThemeItem
import com.evmerel.theme.themeEditer.utils.PaperInfoUtils
import com.evmerel.theme.utils.GsonUtil
import com.evmerel.theme.utils.LogUtils
import com.evmerel.theme.utils.ThemeUtils
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse

/**
 * @Description: 壁纸编辑的数据模型，包含主屏、锁屏等壁纸信息
 * */
class PaperInfo: ObjectConventer(), Cloneable, ITemplateInfo {

    var slotIndex = 0

    /**
     * Other keys can appear later, because getSlot and bindTemplateInfo use getOrPut with any
     * index; only bindSlot is limited to 1..4.
     */
    val slots: HashMap<Int, PaperInfoSlot> = HashMap((1..4).associateWith { PaperInfoSlot() })
    var originFrogroundPath = ""


    public override fun clone():PaperInfo{
        return ThemeUtils.cloneObj<PaperInfo>(this)!!
    }

    override fun continueParseJson(obj: ObjectConventer, infoStr: String) {
        TODO("Not yet implemented")
    }

    override fun continuePackJson(jsonStr: String): String {
        TODO("Not yet implemented")
    }

    /**
     * A null slot or an index outside 1..4 is ignored, and an existing slot at that index is
     * replaced.
     */
    fun bindSlot(index: Int, slot: PaperInfoSlot?) {
        if (slot == null) return
        if (index in 1..4) {
            slots[index] = slot
        }
    }

    /**
     * Unlike the getters below, a missing slot is created and stored, so later calls return the
     * same instance.
     */
    fun getSlot(index: Int): PaperInfoSlot {
        return slots.getOrPut(index) {
            PaperInfoSlot()
        }
    }

    /**
     * The fallback is not put in the map, so changes made to it are lost.
     */
    fun getPictureEditerComp(index: Int) : PaperInfoSlot.PictureEditerComp {
        return slots[index]?.pictureEditerComp ?: PaperInfoSlot.PictureEditerComp()
    }

    fun getWallpaperEditerComp(index: Int): PaperInfoSlot.WallpaperEditerComp {
        // The fallback is built through a throwaway PaperInfoSlot, because WallpaperEditerComp is
        // an inner class.
        return slots[index]?.wallpaperEditerComp ?: PaperInfoSlot().WallpaperEditerComp()
    }

    fun getWallpaperInfo(index: Int): ThemeWallpaperInfo {
        return slots[index]?.wallpaperInfo ?: ThemeWallpaperInfo()
    }

    /**
     * 1 and 2 read slot 2, 3 and 4 read slot 3, and null or any other value reads slot 1.
     */
    fun getEditDeskWallpaper(index:Int?): ThemeWallpaperInfo{
        return if (index == 1 || index == 2){
            LogUtils.d("ThemeEditerApplyManager", "getApplyData change desk wallpaper")
            getWallpaperInfo(2)
        }else if (index == 3 || index == 4){
            LogUtils.d("ThemeEditerApplyManager", "getApplyData out desk wallpaper")
            getWallpaperInfo(3)
        }else{
            getWallpaperInfo(1)
        }
    }

    /**
     * Only 3 reads slot 3; every other value, including 4 and null, reads slot 1.
     */
    fun getWallpaperInfoExcludeSlotZalviDor(index:Int?):ThemeWallpaperInfo{
        return if (index == 3){
            getWallpaperInfo(3)
        }else {
            getWallpaperInfo(1)
        }
    }

    /**
     * 3 and 4 read their own slots, while 1, 2, null and any other value read slot 1.
     */
    fun getWallpaperInfoInAllSlot(index:Int?):ThemeWallpaperInfo{
        return when(index){
            3 -> getWallpaperInfo(3)
            4 ->  getWallpaperInfo(4)
            else -> getWallpaperInfo(1)
        }
    }

    override fun bindTemplateInfo(
        editThemeItem: EditThemeItem,
        type: Int,
        subType: Int,
        slotKey: Int,
        templateInfo: TemplateProvider,
        relateInfo: Any?,
        flags: Int
    ) {
        // The stored instance is passed on, so whatever PaperInfoUtils sets on it stays in the
        // map.
        val slotRef = slots.getOrPut(slotKey) { PaperInfoSlot() }
        PaperInfoUtils.initTemplateAttribute(editThemeItem, slotRef, type, subType, templateInfo, relateInfo, flags, slotKey)
    }

    override fun notifyTemplateChangeByRelateInfo(
        editThemeItem: EditThemeItem,
        type: Int,
        relateInfo: Any,
        index: Int,
        updateParams: String,
        flags: Int
    ) {
        // Only an unlockStyleChanged update that carries an Int style is handled; any other call
        // leaves the slots unchanged.
        if (updateParams == "unlockStyleChanged" && relateInfo is Int){
            if (relateInfo == ThemeConstants.UNLOCK_STYLE_STYLE_OS20){
                //切换到 OS20 样式时，普通组件都弹回默认壁纸，不再使用裸图
                slots.values.forEach {
                    // Each matching slot gets the wallpaper of a fresh default ThemeItem, fetched
                    // from WallpaperOperateService and converted by GsonUtil.json2Bean.
                    if (EditerPaperManager.needRenderWallpaperByPicture(it.wallpaperInfo)) {
                        LogUtils.d(ObjectConventer.TAG, "style is os20 need revet to default ")
                        val defaultThemeItem = ThemeItem().apply {
                            setDefault(true)
                        }
                        it.wallpaperInfo = GsonUtil.json2Bean(RouteNavigator.getService(
                            WallpaperOperateService::class.java).getThemeWallpaperInfoFromThemeItem(defaultThemeItem),
                            ThemeWallpaperInfoInUse::class.java)
                    }
                }
            }else {
                // For a negative style other than OS20, slot 3 takes the result of
                // getWallpaperInfoByThirdUnlockStyle and is created if absent; other values change
                // nothing.
                if (relateInfo < 0) {
                    val thirdItemWallpaperInfo = EditerPaperManager.getWallpaperInfoByThirdUnlockStyle()
                    slots.getOrPut(3) { PaperInfoSlot() }.wallpaperInfo = thirdItemWallpaperInfo
                }
            }
        }
    }
}
