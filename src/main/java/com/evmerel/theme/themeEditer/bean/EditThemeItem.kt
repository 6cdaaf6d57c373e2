/*
 * Holds the editable theme state for one device as keyed maps: per-screen edit-theme configs, desk
 * and lock wallpaper infos, and the shared AOD and lock-style objects. The init block creates only
 * the entries the device supports, based on isFold and isPad. It then wires the same instances
 * into objectStructureList and globalList, so edits through any of these views touch the same
 * objects. Getters pick a key from the live screen state or from a caller's range or flag. Most of
 * them check that key against the device before reading, and the wallpaper getter creates a
 * missing entry on demand.
 */
package com.evmerel.theme.themeEditer.bean

import app.fold.FoldScreenUtils
import app.service.RouteNavigator
import com.evmerel.individualize.edittheme.beans.EditThemeRelateItemBean
import com.evmerel.individualize.service.WallpaperOperateService
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.PadPreviewUtils
import com.google.gson.annotations.Expose
import app.imageloader.ColumnName
import java.util.concurrent.CompletableFuture
import template.variants.BaseTemplate

/**
 * 主题个性化实体类 负责管理 [EditThemeInfo] [PaperInfo] [EditItemInfo]
 * */
class EditThemeItem : ObjectConventer() {

    private val TAG = "EditThemeItem"

    // -------------------------模板管理----------------
    lateinit var globalTemplate: BaseTemplate
    // -------------------------模板管理----------------




    // -------------------------数据管理 全局----------------
    /**
     * 全局数据集合
     * key: 114 息屏显示, 110 锁屏样式, 113 锁屏壁纸, 109 桌面壁纸
     * */
    lateinit var objectStructureList: MutableMap<Int, Any>

    /**
     * 桌面及锁屏壁纸集合
     * key: 101 / 102 主屏桌面 / 锁屏, 103 / 104 外屏桌面 / 锁屏, 105 / 106 pad横屏桌面 / 锁屏
     * */
    lateinit var mPaperInfoMap: MutableMap<Int, PaperInfo>

    /**
     * 编辑主题配置集合
     * key: 1001 主屏, 1002 外屏, 1003 pad横屏
     * */
    lateinit var mEditThemeInfoMap: MutableMap<Int, EditThemeInfo>

    /**
     * 编辑主题描述信息
     * */
    lateinit var editThemeDescriptionInfos: HashMap<Int, EditThemeDescriptionInfo>

    /**
     * 息屏显示 包括所有分区
     * */
    lateinit var aodInfo: AodInfo

    /**
     * 锁屏样式信息 SLOT_110
     * */
    lateinit var themeUnlockInfo: ThemeUnlockStyleInfo

    /**
     * 编辑项信息
     * */
    lateinit var editItemInfo: EditItemInfo

    /**
     * 编辑项信息集合
     * */
    lateinit var mEditItemMap: MutableMap<Int, EditItemInfo>
    // -------------------------数据管理 全局----------------




    // -------------------------数据管理 局部----------------
    /**
     * 设备是否属于折叠屏设备
     * */
    var isFold: Boolean = CommonUtils2.getInstance().isFold

    /**
     * 是否是pad设备
     * */
    var isPad: Boolean = CommonUtils2.getInstance().isPad

    /**
     * 按主题信息类型分页管理的数据
     * */
    lateinit var globalList: MutableMap<Int, Map<Int, Any>>
    // -------------------------数据管理 局部----------------





    // -------------------------资源独立管理----------
    /**
     * 资源可用性校验结果
     * */
    var resVerifyFuture: CompletableFuture<Map<String, Boolean>>? = null

    /**
     * 是否是深彩气泡
     * */
    var supportDeepBubble: Boolean = false

    /**
     * 关联资源条目
     * */
    var resBeanMap: LinkedHashMap<Int, LinkedHashMap<Int, EditThemeRelateItemBean>>? = null

    /**
     * 唯一标识
     * */
    @Expose
    @ColumnName(columnName = "id")
    lateinit var id: String

    /**
     * 路径
     * */
    lateinit var path: String

    /**
     * 各项是否已转为默认
     * */
    private lateinit var convertToDefaultMap: HashMap<Int, Boolean>
    // -------------------------资源独立管理----------




    init {


        // ----------------------全局数据管理器-----------------------
        objectStructureList = mutableMapOf()
        // LinkedHashMap keeps insertion order, so iteration runs main screen first, then outer,
        // then pad landscape, matching the order entries are added below.
        mPaperInfoMap = LinkedHashMap()
        mEditThemeInfoMap = LinkedHashMap()
        editThemeDescriptionInfos = HashMap()
        aodInfo = AodInfo()
        themeUnlockInfo = ThemeUnlockStyleInfo()
        editItemInfo = EditItemInfo()
        mEditItemMap = LinkedHashMap()

        // This var is reused for each screen's config, and each new object gets a themeInfoType
        // equal to the key it is stored under.
        var editThemeInfo: EditThemeInfo = EditThemeInfo().also {
            it.themeInfoType = 1001
        }
        mEditThemeInfoMap[1001] = editThemeInfo
        mPaperInfoMap[101] = PaperInfo()
        mPaperInfoMap[102] = PaperInfo()
        editThemeDescriptionInfos[1001] = EditThemeDescriptionInfo()
        // The editItemInfo field and mEditItemMap[4] are the same object, so changing one is seen
        // through the other.
        mEditItemMap[4] = editItemInfo

        // Outer-screen entries are created only on foldables, so on other devices direct map reads
        // for 1002, 103 or 104 return null.
        if(isFold){
            editThemeInfo = EditThemeInfo().also {
                it.themeInfoType = 1002
            }
            mEditThemeInfoMap[1002] = editThemeInfo
            mPaperInfoMap[103] = PaperInfo()
            mPaperInfoMap[104] = PaperInfo()
            editThemeDescriptionInfos[1002] = EditThemeDescriptionInfo()
        }
        // Pad landscape gets wallpapers and a config but no EditThemeDescriptionInfo entry, unlike
        // the outer screen.
        if(isPad){
            editThemeInfo = EditThemeInfo().also {
                it.themeInfoType = 1003
            }
            mEditThemeInfoMap[1003] = editThemeInfo
            mPaperInfoMap[105] = PaperInfo()
            mPaperInfoMap[106] = PaperInfo()
        }
        // These maps re-key the existing PaperInfo instances by theme info type: desk uses the odd
        // keys 101/103/105 and lock the even keys 102/104/106. They hold references, not copies,
        // so edits through mPaperInfoMap show up here too.
        val tempLockMap = LinkedHashMap<Int, PaperInfo?>()
        val tempDeskMap = LinkedHashMap<Int, PaperInfo?>()
        tempLockMap[1001] = mPaperInfoMap[102]
        tempDeskMap[1001] = mPaperInfoMap[101]
        if(isFold){
            tempLockMap[1002] = mPaperInfoMap[104]
            tempDeskMap[1002] = mPaperInfoMap[103]
        }
        if(isPad){
            tempLockMap[1003] = mPaperInfoMap[106]
            tempDeskMap[1003] = mPaperInfoMap[105]
        }
        // This replaces the empty map assigned at the top of init with the four global entries.
        objectStructureList = mutableMapOf(
            114 to aodInfo,
            110 to themeUnlockInfo,
            113 to tempLockMap, // 锁屏壁纸
            109 to tempDeskMap// 桌面壁纸

        )
        // ----------------------全局数据管理器-----------------------




        // --------------------------数据单页管理-----------------------
        if(isFold){
            // If a device is both fold and pad, this branch wins, so globalList then has no 1003
            // page. Pages 1001 and 1002 both point at the same mEditThemeInfoMap and description
            // map rather than at per-screen slices.
            globalList = mutableMapOf(
                1001 to mapOf(
                    4 to mEditItemMap,
                    1 to mEditThemeInfoMap,
                    5 to editThemeDescriptionInfos,
                ),
                1002 to mapOf(
                    2 to mEditThemeInfoMap,
                    6 to editThemeDescriptionInfos
                )
            )
        }else if(isPad){

            globalList = mutableMapOf(
                1001 to mapOf(
                    4 to mEditItemMap,
                    1 to mEditThemeInfoMap,
                    5 to editThemeDescriptionInfos,
                ),
                1003 to mapOf(
                    3 to mEditThemeInfoMap,
                ),
            )

        }else{
            globalList = mutableMapOf(
                1001 to mapOf(
                    4 to mEditItemMap,
                    1 to mEditThemeInfoMap,
                    5 to editThemeDescriptionInfos
                )
            )
        }
        // --------------------------数据单页管理-----------------------




        id = ""
        path = ""
        // This starts empty, so getConvertToDefault reports false for every type until
        // setConvertToDefault is called.
        convertToDefaultMap = hashMapOf()
        globalTemplate = BaseTemplate(false)

    }


    /**
     * 获取桌面壁纸 根据当前屏幕来动态获取
     * */
    fun getCurScreenDeskPaperInfo(): PaperInfo? {
        // The outer-screen check runs first. A foldable on its outer screen therefore uses 103
        // even if isPad is also true, and the pad landscape key 105 is reached only on the inner
        // or main screen.
        return if(isFold && !FoldScreenUtils.isInnerScreen()){ // 外屏
            getPaperInfo(103)
        }else{
            if(isPad && PadPreviewUtils.isScreenLandscape(ThemeApp.getInstance())){ // pad && 横屏
                getPaperInfo(105)
            }else{
                getPaperInfo(101)
            }
        }
    }

    /**
     * 获取锁屏壁纸 根据当前屏幕来动态获取
     * */
    fun getCurScreenLockPaperInfo(): PaperInfo? {
        // Same screen precedence as the desk lookup: outer screen 104, then pad landscape 106,
        // else main-screen lock 102.
        return if(isFold && !FoldScreenUtils.isInnerScreen()){ // 外屏
            getPaperInfo(104)
        }else{
            if(isPad && PadPreviewUtils.isScreenLandscape(ThemeApp.getInstance())){ // pad && 横屏
                getPaperInfo(106)
            }else{
                getPaperInfo(102)
            }
        }
    }

    /**
     * 获取息屏显示 当前真正的分组信息
     * */
    fun getCurrentAodSlot(): AodInfoSlot{

        // isAODFollow maps to slots as 0 to 1, 5 to 4, 1 or 2 to 2, and any other value to 3. A
        // null config also falls through to slot 3; for example, isAODFollow 3 gives slot 3.
        val editThemeInfo = getCurScreenEditThemeInfo()
        return if(editThemeInfo != null && editThemeInfo.isAODFollow == 0){
            aodInfo.getSlot(1)
        }else if(editThemeInfo != null && editThemeInfo.isAODFollow == 5){
            aodInfo.getSlot(4)
        }else if(
            (editThemeInfo != null && editThemeInfo.isAODFollow == 1) ||
            (editThemeInfo != null && editThemeInfo.isAODFollow == 2)
        ){
            aodInfo.getSlot(2)
        }else{
            aodInfo.getSlot(3)
        }
    }

    /**
     * These properties expose the getters to Java under names without the get prefix. Each read
     * recomputes from the current screen state, so values can change between reads when the screen
     * folds or rotates.
     */
    val curScreenEditThemeInfo: EditThemeInfo?
        @JvmName("curScreenEditThemeInfo") get() = getCurScreenEditThemeInfo()

    val curScreenDeskPaperInfo: PaperInfo?
        @JvmName("curScreenDeskPaperInfo") get() = getCurScreenDeskPaperInfo()

    val curScreenLockPaperInfo: PaperInfo?
        @JvmName("curScreenLockPaperInfo") get() = getCurScreenLockPaperInfo()

    /**
     * 获取编辑主题配置
     * */
    fun getCurScreenEditThemeInfo(): EditThemeInfo? {
        // The type is read straight from the map without checkThemeInfoTypeValid. 1002 and 1003
        // are chosen only when isFold or isPad is true, which matches the entries made in init.
        val type = if(isFold && !FoldScreenUtils.isInnerScreen()){ // 外屏
            1002
        }else{
            if(isPad && PadPreviewUtils.isScreenLandscape(ThemeApp.getInstance())){ // pad && 横屏
                1003
            }else{
                1001
            }
        }
        return mEditThemeInfoMap[type]
    }

    /**
     * 获取编辑主题配置
     * @param modePad 为2时取pad配置
     * */
    fun getEditThemeInfoByScreenRange(deskScreenRange: Int, modePad: Int = 1): EditThemeInfo?{
        // Every range other than 1001 maps to the outer-screen config. For example, range 1002 on
        // a non-fold device resolves to 1002, which fails validation and returns null.
        val themeInfoType = when(deskScreenRange){
            1001 -> {
                if(modePad == 2){
                    1003
                }else{
                    1001
                }
            }
            else -> {
                1002
            }
        }
        return getEditThemeInfo(themeInfoType)
    }

    /**
     * 获取编辑主题配置
     * @param isMainScreen 是否主屏
     * @param modePad 为2时取pad配置
     * */
    fun getEditThemeInfoByScreenRange(isMainScreen: Boolean, modePad: Int = 1): EditThemeInfo?{
        // On a device without pad support, isMainScreen true with modePad 2 resolves to 1003 and
        // returns null, not the main-screen config.
        val themeInfoType = if(isMainScreen){
            if(modePad == 2){
                1003
            }else{
                1001
            }
        }else{
            1002
        }
        return getEditThemeInfo(themeInfoType)
    }

    /**
     * 获取编辑主题配置
     * */
    fun getEditThemeInfo(type: Int): EditThemeInfo?{
        // Types the device does not support return null even if an entry happens to exist in the
        // map.
        if(!checkThemeInfoTypeValid(type)){
            return null
        }
        return mEditThemeInfoMap[type]
    }

    /**
     * Null infos and unsupported types are ignored. Otherwise themeInfoType is overwritten so the
     * object's field matches its key. The new entry is visible through globalList because it holds
     * the map itself.
     */
    fun setEditThemeInfo(type: Int, info: EditThemeInfo?){
        if(info == null) return
        if(!checkThemeInfoTypeValid(type)){
            return
        }
        info.themeInfoType = type
        mEditThemeInfoMap[type] = info
    }

    /**
     * 根据屏幕范围获取 桌面壁纸
     * */
    fun getDeskPaperInfoByScreenRange(deskScreenRange: Int, modePad: Int = 1): PaperInfo?{
        // Example: range 1001 with modePad 2 gives 105. On a device without pad support
        // getPaperInfo rejects it and returns null.
        val deskScreenRange = when(deskScreenRange){
            1001 -> {
                if(modePad == 2){
                    105
                }else{
                    101
                }
            }
            else -> {
                103
            }
        }
        return getPaperInfo(deskScreenRange)
    }

    /**
     * 根据是否主屏获取 桌面壁纸
     * */
    fun getDeskPaperInfoByScreenRange(isMainScreen: Boolean, modePad: Int = 1): PaperInfo?{
        val deskScreenRange = if(isMainScreen){
            if(modePad == 2){
                105
            }else{
                101
            }
        }else{
            103
        }
        return getPaperInfo(deskScreenRange)
    }

    /**
     * 获取锁屏壁纸
     * @param modePad 为2时取pad壁纸
     * */
    fun getLockPaperInfoByScreenRange(deskScreenRange: Int, modePad: Int = 1): PaperInfo?{
        val deskScreenRange = when(deskScreenRange){
            1001 -> {
                if(modePad == 2){
                    106
                }else{
                    102
                }
            }
            else -> {
                104
            }
        }
        return getPaperInfo(deskScreenRange)
    }

    /**
     * 获取锁屏壁纸
     * @param isMainScreen 是否主屏
     * @param modePad 为2时取pad壁纸
     * */
    fun getLockPaperInfoByScreenRange(isMainScreen: Boolean, modePad: Int = 1): PaperInfo?{
        val lockScreenRange = if(isMainScreen){
            if(modePad == 2){
                106
            }else{
                102
            }
        }else{
            104
        }
        return getPaperInfo(lockScreenRange)
    }

    /**
     * 获取桌面壁纸 & 锁屏壁纸
     * */
    fun getPaperInfo(deskScreenRange: Int): PaperInfo?{
        // Only keys the device supports pass. Others return null without creating an entry.
        if(!checkScreenRangeValid(deskScreenRange)){
            return null
        }
        // A PaperInfo created here is stored only in mPaperInfoMap. The wallpaper maps in
        // objectStructureList keep whatever instance they captured in init.
        if(mPaperInfoMap[deskScreenRange] == null){
            mPaperInfoMap[deskScreenRange] = PaperInfo()
        }
        return mPaperInfoMap[deskScreenRange]
    }

    /**
     * 检测屏幕范围对当前设备是否有效
     * */
    private fun checkScreenRangeValid(type: Int): Boolean{
        // Each step keeps the earlier result for keys it does not match. 101/102 are valid on
        // every device, 103/104 only when isFold, and 105/106 only when isPad. For example, 105 on
        // a fold-only device stays false.
        var checkValid = false
        checkValid = when(type){
            101 -> true
            102 -> true
            else -> checkValid
        }
        checkValid = if(isFold){
            when(type){
                103 -> true
                104 -> true
                else -> checkValid
            }
        }else checkValid
        checkValid = if(isPad){
            when(type){
                105 -> true
                106 -> true
                else -> checkValid
            }
        }else checkValid
        return checkValid
    }

    /**
     * 检测主题信息类型对当前设备是否有效
     * */
    fun checkThemeInfoTypeValid(type: Int): Boolean{
        // The same stepwise check is used for config types: 1001 always, 1002 only when isFold,
        // and 1003 only when isPad.
        var checkValid = false
        checkValid = when(type){
            1001 -> true
            else -> checkValid
        }
        checkValid = if(isFold){
            when(type){
                1002 -> true
                else -> checkValid
            }
        }else checkValid
        checkValid = if(isPad){
            when(type){
                1003 -> true
                else -> checkValid
            }
        }else checkValid
        return checkValid
    }

    fun setConvertToDefault(type: Int, default: Boolean){
        convertToDefaultMap[type] = default
    }

    /**
     * A type that was never set reads as false, so callers compare with true and do not need to
     * treat a missing entry as null.
     */
    fun getConvertToDefault(type: Int): Boolean?{
        return if(convertToDefaultMap.containsKey(type)){
            convertToDefaultMap[type]
        }else{
            false
        }
    }

    /**
     * 是否全部切换都已经使用默认切片
     * */
    fun isConvertToDefault(): Boolean{
        // Every required flag must be explicitly true: 100 and 101 always, plus 105 and 104 on
        // foldables, plus 109 and 108 on pads. For example, a foldable with 100, 101 and 105 set
        // but 104 unset returns false.
        var isDefault = getConvertToDefault(100) == true && getConvertToDefault(101) == true
        isDefault = if(isFold) isDefault && getConvertToDefault(105) == true && getConvertToDefault(104) == true else isDefault
        isDefault = if(isPad) isDefault && getConvertToDefault(109) == true && getConvertToDefault(108) == true else isDefault
        return isDefault
    }

    /**
     * Packing adds nothing of its own and returns the JSON unchanged.
     */
    override fun continuePackJson(jsonStr: String): String {
        return jsonStr
    }

    override fun continueParseJson(obj: ObjectConventer, infoStr: String) {

    }

    /**
     * 当前屏幕是否在试用壁纸
     * */
    fun currentIsTryUseWallpaper(): Boolean{
        // The second value is the current screen's edit-theme config, not a wallpaper. Its
        // lockFocusStatus selects which wallpaper info the desk PaperInfo returns. The method
        // returns false if either value is null or the wallpaper service cannot be found.
        val currentDeskPaperInfo = getCurScreenDeskPaperInfo()
        val currentLockPaperInfo = getCurScreenEditThemeInfo()
        if(currentDeskPaperInfo != null && currentLockPaperInfo != null){
            val wallpaperInfo = currentDeskPaperInfo.getWallpaperInfoExcludeSlotZalviDor(currentLockPaperInfo.lockFocusStatus)
            val mWallPaperService: WallpaperOperateService? = RouteNavigator.getService(WallpaperOperateService::class.java)
            if(mWallPaperService != null && mWallPaperService.isTryUseWallPaperByInfo(wallpaperInfo)){
                return true
            }
        }
        return false
    }
}
