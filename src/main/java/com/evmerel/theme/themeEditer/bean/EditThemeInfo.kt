/*
 * Holds the editable lock-screen, AOD and desktop follow state of one theme layout and keeps it
 * consistent as related resources change. bindTemplateInfo parses a template's JSON, overlays
 * follow and blur values from the previous instance or from the cached temp file, derives AOD,
 * deep, decorate, blur and 3D state from a relate-item map keyed by resType and then designId, and
 * stores the result on the EditThemeItem. Later edits arrive through
 * notifyTemplateChangeByRelateInfo, which routes them by resType to handlers that adjust follow
 * values, while two blocking lists record why AOD or desktop following is unavailable. Several
 * properties read and write a per-slot backing field chosen by lockFocusStatus or isDesktopFollow,
 * so those must hold the intended value first, and most setters report changes through a
 * PropertyChangeDelegate.
 */
package com.evmerel.theme.themeEditer.bean

import android.provider.Settings
import android.text.TextUtils
import com.evmerel.individualize.edittheme.beans.EditThemeRelateItemBean
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.common.ThemeConstants
import com.evmerel.theme.themeEditer.R
import com.evmerel.theme.themeEditer.utils.EditThemeInfoAdjuster
import com.evmerel.theme.themeEditer.utils.EditThemePaths
import com.evmerel.theme.themeEditer.utils.FileCacheManager
import com.evmerel.theme.themeEditer.utils.AodFollowHelper
import com.evmerel.theme.themeEditer.utils.PropertyChangeDelegate
import com.evmerel.theme.utils.LogUtils
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse
import com.google.gson.annotations.Expose
import wallpaper2.MiscHelpers
import org.json.JSONException
import org.json.JSONObject
import app.report.Reporter
import app.template.SelfTemplateHolder
import app.template.TemplateProvider
import app.wallpaper2.EditerPaperManager
import java.beans.PropertyChangeListener

class EditThemeInfo : ObjectConventer(), Cloneable, ITemplateInfo {
    private val TAG = "EditThemeInfo"
    @Expose
    var aodType: Int = 0
        set(value){
            // The old value is read before it is overwritten so an event fires only on a real
            // change; the same pattern appears in the other observable setters, and nothing is
            // sent while propertyChangeAware is null.
            val oldValue = field
            field = value
            if(oldValue != value){
                // Listeners match on this exact property name string, so renaming the Kotlin
                // property without changing the string keeps events working, and changing the
                // string silently breaks listeners.
                propertyChangeAware?.propertyChangeSupport?.firePropertyChange("aodType",oldValue,value)
            }
        }
    @Expose
    var styleType: Int = 0
        set(value){
            val oldValue = field
            field = value
            if(oldValue != value){
                propertyChangeAware?.propertyChangeSupport?.firePropertyChange("styleType",oldValue,value)
            }
        }
    @Expose
    var is3DOpen : Boolean = false
        get() {
            // The backing field is never read here; the value comes from the default slot when
            // lockFocusStatus is 1 and from the out slot for every other status, including 3 and
            // 4.
            return if (lockFocusStatus == 1) {
                is3DOpenDefaultSlot
            } else {
                is3DOpenOutSlot
            }
        }
        set(value) {
            // Writes go to the slot picked by the current lockFocusStatus, so switching
            // lockFocusStatus first and then assigning is what targets the other slot.
            if (lockFocusStatus == 1) {
                is3DOpenDefaultSlot = value
            } else {
                is3DOpenOutSlot = value
            }
            field = value
        }
    @Expose
    var is3DOpenDefaultSlot : Boolean = false
    @Expose
    var is3DOpenOutSlot : Boolean = false
    @Expose
    var is3DSupport : Boolean = false
    @Expose
    var isAODFollow : Int = 0  // 是否与锁屏样式一致
        set(value){
            val oldValue = field
            field = value
            if(oldValue != value){
                propertyChangeAware?.propertyChangeSupport?.firePropertyChange("isAODFollow",oldValue,value)
            }
        }
    @Expose
    var isAODFollowType : Int = 0  // 1：关闭，2：变化，3：悦图，4:不支持跟随
        set(value){
            val oldValue = field
            field = value
            if(oldValue != value){
                propertyChangeAware?.propertyChangeSupport?.firePropertyChange("isAODFollowType",oldValue,value)
            }
        }
    @Expose
    var isDecorateEnable : Int = 0  //是否允许装饰 1：不允许，0：允许，3：不支持
        set(value){
            val oldValue = field
            field = value
            if(oldValue != value){
                propertyChangeAware?.propertyChangeSupport?.firePropertyChange("isDecorateEnable",oldValue,value)
            }
        }
    @Expose
    var isSupportOrigin : Int = 0  // 0:不支持  1:变化壁纸默认值  2:悦图壁纸默认值 3:关闭壁纸默认值  4:跟随了默认壁纸
        set(value){
            val oldValue = field
            field = value
            if(oldValue != value){
                propertyChangeAware?.propertyChangeSupport?.firePropertyChange("isSupportOrigin",oldValue,value)
            }
        }
    var themeInfoType = 1001
    var isBlurSwitchClick = false
    var isDeepSwitchClick = false
    var lockFocusStatus = 1  // 1:默认  3：将关闭  4：悦图
    var aodFollowDisableStr: String = "" // aod不跟随提示文案
    /**
     * Both default strings are resolved through ThemeApp.getInstance() while the object is
     * constructed, so the application instance must exist before any EditThemeInfo is created.
     */
    var deskFollowDisableStr: String? = ThemeApp.getInstance().getString(R.string.follow_disable) // 桌面不跟随提示文案
    var changeBlurDisableStr: String? = null  // 变化壁纸不跟随提示文案
    var outBlurDisableStr: String? = null  // 关闭壁纸不跟随提示文案
    private var deskFollowBlurDisableStr: String? = null  // 桌面不跟随提示文案
    var blurDisableStr: String? = ThemeApp.getInstance().getString(R.string.blur_disable)  // 模糊不跟随提示文案
        get() {
            // The text is picked by isDesktopFollow: 1 or 2 reads the change string, 3 or 4 reads
            // the out string, and any other value reads the private desk string; a null slot falls
            // back to the blur_disable resource.
            return when (isDesktopFollow) {
                1, 2 ->
                    changeBlurDisableStr?.let { return@let it } ?: ThemeApp.getInstance().getString(R.string.blur_disable)

                3, 4 ->
                    outBlurDisableStr?.let { return@let it } ?: ThemeApp.getInstance().getString(R.string.blur_disable)

                else -> deskFollowBlurDisableStr?.let { return@let it } ?: ThemeApp.getInstance().getString(R.string.blur_disable)
            }
        }
        set(value) {
            // The setter picks its slot differently from the getter: 0 goes to the desk string, 1
            // or 2 to the change string, and every other value, 5 included, goes to the out
            // string.
            when (isDesktopFollow) {
                0 -> deskFollowBlurDisableStr = value
                1, 2 -> changeBlurDisableStr = value
                else -> outBlurDisableStr = value
            }
            field = value
        }
    @Expose
    var colorPicturetTemplatePath: String = ""
    /**
     * These lists hold reason codes that block following: entry 1 is managed from lock-wallpaper
     * changes and entry 2 from unlock-style changes. add appends even when the entry is present
     * and remove drops one occurrence, so contains stays true while adds outnumber removes.
     */
    private val aodCannotFollowTypeList = ArrayList<Int>()
    private val deskCannotFollowTypeList = ArrayList<Int>()
    @Expose
    var isDeepOpened: Int = 1 // 最终深度
        get() {
            // A slot value of -1 means "not set yet", so the getter falls back to the shared
            // backing field until the slot for the current lockFocusStatus has been written.
            if(lockFocusStatus == 1){
                if (isDeepOpenedDefaultSlot != -1){
                    return isDeepOpenedDefaultSlot
                }
            } else {
                if (isDeepOpenedOutSlot != -1)  return isDeepOpenedOutSlot
            }
            return field
        }
        set(value) {
            // Every assignment, including one that keeps the same value, also updates the global
            // Reporter.deepth_initial_status.
            Reporter.deepth_initial_status = value
            if(lockFocusStatus == 1){
                isDeepOpenedDefaultSlot = value
            } else {
                isDeepOpenedOutSlot = value
            }
            field = value
        }
    @Expose
    var isDeepOpenedDefaultSlot     = -1   // 默认锁屏是否开启深度  -1 未初始化
        set(value) {
            field = value
            // The old value passed is always -1, and PropertyChangeSupport skips equal values, so
            // assigning -1 fires nothing while any other value fires on every assignment, even
            // when it is unchanged.
            propertyChangeAware?.propertyChangeSupport?.firePropertyChange("isDeepOpened",-1,value)
        }
    @Expose
    var isDeepOpenedOutSlot         = -1   // 关闭锁屏是否开启深度 -1 未初始化
    @Expose
    var isTextLayoutType: Int = -1 // 文字布局类型 0:无类型  1:左对齐 2:居中 3:右对齐
    /**
     * These hold the follow codes that the handlers treat as "not following"; a current value
     * found here is converted to a following code when following becomes possible again, and the
     * reverse happens when it is blocked.
     */
    var aodFollowNotSupportList = listOf(2, 4) //变化，关闭锁屏不支持跟随
    var lastAodFollow = 4  // 上一次的不跟随，用于变化AOD恢复使用
    var deskFollowNotSupportList = listOf(2, 4) //变化，关闭锁屏不支持跟随
    @Expose
    var isDesktopFollow: Int = 4  // 都支持0 :默认锁屏跟随  1:默认锁屏和变化锁屏跟随   2:变化锁屏跟随  3:默认锁屏和关闭锁屏跟随   4:不跟随  5:关闭锁屏跟随
        set(value){
            val oldValue = field
            field = value
            if(oldValue != value){
                propertyChangeAware?.propertyChangeSupport?.firePropertyChange("isDesktopFollow",oldValue,value)
            }
        }
    @Expose
    var deskOutType: Int = 1  // 默认锁屏内容跟随关闭锁屏的类型 1：模糊 2：纯色 3：悦图
    @Expose
    var isBlurOpen: Int = 1  // 0:  1:  0,1表示隐藏的壁纸模糊是origin和为了兼容之前，其余的表示模糊
        get() {
            // Reads route by isDesktopFollow: 1 or 2 read the change-wallpaper value, 3 or 4 read
            // the out-wallpaper value, and 0 or 5 read the default-wallpaper value.
            return when (isDesktopFollow ) {
                1, 2 ->
                    isBlurOpenChangeWallpaper
                3, 4 ->
                    isBlurOpenOuteWallpaper
                else ->
                    isBlurOpenDefaultWallpaper
            }
        }
        set(value) {
            // Writes route differently from reads: only 0 writes the default-wallpaper value, 1 or
            // 2 write the change-wallpaper value, and 3, 4, 5 or any other code writes the
            // out-wallpaper value.
            when (isDesktopFollow) {
                0 ->
                    isBlurOpenDefaultWallpaper = value
                1, 2 ->
                    isBlurOpenChangeWallpaper = value
                else ->
                    isBlurOpenOuteWallpaper = value
            }
            field = value
        }
    //变化壁纸模糊状态
    @Expose
    var isBlurOpenChangeWallpaper: Int  = 1
        set(value){
            val oldValue = field
            field = value
            if(oldValue != value){
                propertyChangeAware?.propertyChangeSupport?.firePropertyChange("isBlurOpenChangeWallpaper",oldValue,value)
            }
        }
    //关闭壁纸模糊状态
    @Expose
    var isBlurOpenOuteWallpaper: Int  = 1
        set(value){
            val oldValue = field
            field = value
            if(oldValue != value){
                // The event name here is isBlurOpenOutWallpaper, which differs from the property
                // name, so listeners must match this string.
                propertyChangeAware?.propertyChangeSupport?.firePropertyChange("isBlurOpenOutWallpaper",oldValue,value)
            }
        }
    //默认壁纸模糊状态
    @Expose
    var isBlurOpenDefaultWallpaper: Int  = 1
        set(value){
            val oldValue = field
            field = value
            if(oldValue != value){
                // Changes to the default-wallpaper blur are announced under the name isBlurOpen,
                // not under this property's own name.
                propertyChangeAware?.propertyChangeSupport?.firePropertyChange("isBlurOpen",oldValue,value)
            }
        }

    @Expose
    var isDeepSwitchState: Boolean = false
        set(value) {
            // While lockFocusStatus is 3 or 4 any assignment stores false; the check happens only
            // at assignment time, so changing lockFocusStatus later does not revisit the stored
            // value.
            field = if (lockFocusStatus != 3 && lockFocusStatus != 4) {
                value
            } else {
                false
            }
        }
    @Expose
    var imageDeepState = ArrayList<Int?>()
    @Expose
    var imagePaths = ArrayList<String?>()
    @Expose
    var isRasterDeepOpened: Int = 1  // 深度是否开启，真实存储
    //侧边深度图是否可以切换状态
    class DeepOpenedCanSwapState {
        var staticState: Int = 1  //深度1 关2
        var liveState: Int = 1 //深度1 关2
        var wallpaperInnerStaticState: Int = 1 //仅针对壁纸静态图； 深度1 关2

        override fun toString(): String {
            val sb = StringBuilder()
            sb.append("DeepOpenedCanSwapState(")
            sb.append("staticState=$staticState, ")
            sb.append("liveState=$liveState")
            sb.append(")")
            return sb.toString()
        }
    }

    @Expose
    val deepOpenedCanSwapState = DeepOpenedCanSwapState()
    @Expose
    var maskResId: String = ""
    @Expose
    var mask3dResId: String = ""
    @Expose
    var maskSecond3dResId: String = ""


    /**
     * Maps infoType 1, 2 and 3 to 1001, 1002 and 1003; any other value, including 0, falls back to
     * 1001, the same key used for infoType 1.
     */
    fun getThemeInfoType(infoType: Int): Int {
        var themeInfoType = 1001
        when (infoType) {
            1 -> themeInfoType = 1001
            2 -> themeInfoType = 1002
            3 -> themeInfoType = 1003
        }
        return themeInfoType
    }

    private fun extractRelateItemBean(relateItemBeans: HashMap<*, *>, resType: Int, designId: Int): EditThemeRelateItemBean? {
        // The relate map is two levels deep, resType to an inner map keyed by designId; a missing
        // level, a value of another type or a missing bean all yield null. The Int arguments are
        // boxed, so the maps must use Integer keys.
        val slotToBean = relateItemBeans.get(resType) as? HashMap<*, *> ?: return null
        val editThemeRelateItemBean = slotToBean.get(designId) as? EditThemeRelateItemBean
        return editThemeRelateItemBean
    }

    private fun configureAod(item: EditThemeItem, info: EditThemeInfo, relateItemBeans: HashMap<*, *>, slotStatus: Int) {
        // Example: a bean under 114/2 sets isAODFollow to 1 whatever the slot; without it, slot 3
        // resets it to 0 and other slots leave it unchanged.
        if (extractRelateItemBean(relateItemBeans, 114, 2) != null) {
            info.isAODFollow = 1
        } else if (slotStatus == 3) {
            info.isAODFollow = 0
        }
        // For slot 3 a full-AOD conversion wins; otherwise aodType becomes 0 only when the 110/1
        // bean's JSON has style_id equal to UNLOCK_STYLE_STYLE_OS20, and a malformed infoString
        // throws JSONException out of this call.
        if (slotStatus == 3 && AodFollowHelper.needConvertToFullAod(item)) {
            info.aodType = 1
        } else {
            val itemBean = extractRelateItemBean(relateItemBeans, 110, 1)
            if (itemBean != null && itemBean.infoString.length > 0) {
                if (JSONObject(itemBean.infoString).optInt("style_id") == ThemeConstants.UNLOCK_STYLE_STYLE_OS20) {
                    info.aodType = 0
                }
            }
        }
    }

    private fun determineDecorateStatus(itemBean: EditThemeRelateItemBean, wallpaperInfo: ThemeWallpaperInfo): Int {
        var b = 0
        // Returns 1 (no decoration) when the style is UNLOCK_STYLE_QINGYANG with a wallpaper type
        // other than 2, or when EditerPaperManager rejects the wallpaper; otherwise 0.
        b = if (itemBean.useResSubType == ThemeConstants.UNLOCK_STYLE_QINGYANG && wallpaperInfo.type != 2) {
            1
        } else if (!EditerPaperManager.getWallpaperCanDecorate(wallpaperInfo)) {
            //不允许装饰
            1
        } else {
            0
        }
        return b
    }

    private fun configureForThemeScene(item: EditThemeItem, info: EditThemeInfo, `object`: Any?, slotStatus: Int) {
        // This sets isDeepSwitchState on the receiver from the receiver's own isDeepOpened, not on
        // info, and it runs before the map check, so it happens even when object is not a HashMap.
        isDeepSwitchState = isDeepOpened == 0
        val relateItemBeans = `object` as? HashMap<*, *> ?: return
        // Order matters: the AOD step runs first, the lock-screen step sets deep state before the
        // decorate state, and the 3D step runs last on the slot-1 wallpapers.
        configureAod(item, info, relateItemBeans, slotStatus)
        configureWallpaper(info, relateItemBeans, slotStatus)
        configure3DScene(info, relateItemBeans, slotStatus)
    }
    private fun configure3DScene(info: EditThemeInfo, relateItemBeans: HashMap<*, *>, slotStatus: Int) {
        // Only slot 1 is handled, and all four lookups must succeed before anything changes; a
        // missing desktop bean under 109/1 also skips the lock-wallpaper update.
        if (slotStatus ==  1){
            val itemBean = extractRelateItemBean(relateItemBeans, 113, 1) ?: return
            val lockWallpaperInfo = itemBean.themeWallpaperInfo as? ThemeWallpaperInfo ?: return
            val wallPagerInfoInUse = extractRelateItemBean(relateItemBeans, 109, 1) ?: return
            val wallPaperInfoUseDesk = wallPagerInfoInUse.themeWallpaperInfo as? ThemeWallpaperInfoInUse ?: return
            // effectType 3 marks the wallpaper as type 9 and turns 3D on, which the is3DOpen
            // setter stores in the slot chosen by info's lockFocusStatus.
            if (lockWallpaperInfo.effectType == 3){
                lockWallpaperInfo.type = 9
                info.is3DOpen = true
                // The secure setting holds JSON; a positive originSubtype replaces subType, while
                // a missing key gives -1 and leaves subType alone. A malformed string throws
                // JSONException to the caller.
                val wallpaperApplyInfo = Settings.Secure.getString(ThemeApp.getInstance().contentResolver, "wallpaper_apply_info_lock")
                if (!TextUtils.isEmpty(wallpaperApplyInfo)) {
                    val wallpaperApplyInfoJson = JSONObject(wallpaperApplyInfo)
                    val originSubType = wallpaperApplyInfoJson.optInt("originSubtype", -1)
                    if (originSubType > 0) lockWallpaperInfo.subType = originSubType
                }
            } else {
                info.is3DOpen = false
            }

            // The desktop wallpaper gets the same 3D treatment but also applyType 1, and it reads
            // the non-lock setting key; it does not touch is3DOpen.
            if (wallPaperInfoUseDesk.effectType == 3){
                wallPaperInfoUseDesk.type = 9
                wallPaperInfoUseDesk.applyType = 1
                val wallpaperApplyInfo = Settings.Secure.getString(ThemeApp.getInstance().contentResolver, "wallpaper_apply_info")
                if (!TextUtils.isEmpty(wallpaperApplyInfo)) {
                    val wallpaperApplyInfoJson = JSONObject(wallpaperApplyInfo)
                    val originSubType = wallpaperApplyInfoJson.optInt("originSubtype", -1)
                    if (originSubType > 0) wallPaperInfoUseDesk.subType = originSubType
                }
            }
        }
    }

    private fun configureDecorate(info: EditThemeInfo, wallpaperInfo: ThemeWallpaperInfo, relateItemBeans: HashMap<*, *>) {
        // A bean under 113/4 marks decoration as unsupported (3) and ends the check before the
        // style bean is consulted.
        if (extractRelateItemBean(relateItemBeans, 113, 4) != null) {
            info.isDecorateEnable = 3
            return
        }

        // Without a style bean the previous isDecorateEnable is kept; a negative useResSubType
        // means unsupported, and only a non-negative one is decided by determineDecorateStatus.
        val itemBean = extractRelateItemBean(relateItemBeans, 110, 1) ?: return

        if (itemBean.useResSubType < 0) {
            info.isDecorateEnable = 3
            return
        }
        info.isDecorateEnable = determineDecorateStatus(itemBean, wallpaperInfo)
    }

    private fun configureLockScreenWallpaper(info: EditThemeInfo, relateItemBeans: HashMap<*, *>, slotStatus: Int) {
        val itemBean = extractRelateItemBean(relateItemBeans, 113, 1) ?: return
        val lockWallpaperInfo = itemBean.themeWallpaperInfo as? ThemeWallpaperInfo ?: return
        // The deep switch state is adjusted before readDeepConfig runs, and decoration is decided
        // last, with the same lock wallpaper.
        EditThemeInfoAdjuster.adjustDeepSwitchState(info, lockWallpaperInfo, lockWallpaperInfo.subType, slotStatus)
        EditThemeInfoAdjuster.readDeepConfig(info, itemBean.templateType)
        configureDecorate(info, lockWallpaperInfo, relateItemBeans)
    }

    private fun configureWallpaper(info: EditThemeInfo, relateItemBeans: HashMap<*, *>, slotStatus: Int) {
        configureLockScreenWallpaper(info, relateItemBeans, slotStatus)
        configureDesktopWallpapers(info, relateItemBeans, slotStatus)
    }

    private fun configureDesktopWallpapers(info: EditThemeInfo, relateItemBeans: HashMap<*, *>, slotStatus: Int) {
        val wallpapers = listOf(
            1,
            2,
            3
        )
        // designIds 1, 2 and 3 are visited in that order; any id without a desktop bean or a
        // ThemeWallpaperInfo is skipped silently.
        for (desktopType in wallpapers) {
            configureDesktopWallpaperForStatus(info, relateItemBeans, desktopType, slotStatus)
        }
    }

    private fun configureDesktopWallpaperForStatus(info: EditThemeInfo, relateItemBeans: HashMap<*, *>, desktopType: Int, slotStatus: Int) {
        val desktopItemBean = extractRelateItemBean(relateItemBeans, 109, desktopType) ?: return
        val desktopWallpaperInfo = desktopItemBean.themeWallpaperInfo as? ThemeWallpaperInfo ?: return
        EditThemeInfoAdjuster.adjustBlurInfo(info, desktopWallpaperInfo, desktopType, slotStatus)
    }

    private fun handleUnlockStyleChanged(`object`: Any?, slotStatus: Int) {
        // Only Int style codes are acted on; anything else is ignored. AOD follow is handled
        // first, then desktop follow, then depth, all with the same code.
        if (`object` is Int) {
            handleAodFollowByUnlockStyle(`object` as Int)
            handleDeskFollowByUnlockStyle(`object` as Int) // 自由锁屏黑名单支持不跟随
            handleDeepOpened(`object`, slotStatus)
        }
    }
    private fun handleKeyguardStyleTemplateChange(`object`: Any?, slotStatus: Int,updateParams:String) {
        // Only the unlockStyleChanged update is handled for this resType; other updateParams do
        // nothing.
        if ("unlockStyleChanged" == updateParams){
            handleUnlockStyleChanged(`object`,slotStatus)
        }
    }

    private fun handleLockWallpaperTemplateChange(themeItem: EditThemeItem, `object`: Any?, slotStatus: Int, updateParams: String) {
        if ("lockFocusStatus" == updateParams) {
            // An unselected wallpaper (-1) or a deformer wallpaper adds reason 1 to the AOD block
            // list, and anything else removes one entry. The desktop check below reads
            // lockFocusStatus before it is updated in this same call.
            val isDeformerWallpaper = themeItem.resBeanMap?.get(113)?.get(slotStatus)?.themeWallpaperInfo?.isDeformerWallpaper()
            // 未选中壁纸或变形壁纸时熄屏不能跟随
            if (`object` != -1 && isDeformerWallpaper != true) aodCannotFollowTypeList.remove(1) else aodCannotFollowTypeList.add(1)
            if (this.lockFocusStatus == 3) deskCannotFollowTypeList.add(1) else deskCannotFollowTypeList.remove(1)
            // A positive Int is also taken as the AOD follow type; zero, negative or non-Int
            // values leave isAODFollowType unchanged.
            if (`object` is Int && `object` > 0) {
                isAODFollowType = `object`
                LogUtils.d(TAG, "handleAodTemplateChange isAODFollowType " + isAODFollowType + " ")
            }
            // The follow handlers run only when the slot really changes, and lockFocusStatus is
            // updated first so the slot-aware getters and setters already see the new slot. Slots
            // other than 1, 3 and 4 only record the status.
            if (this.lockFocusStatus != slotStatus) {
                this.lockFocusStatus = slotStatus
                when (slotStatus) {
                    1 -> handleFollowStatusByLockFocus(`object`)
                    3 -> handleOutStatus(`object`)
                    4 -> handleZalvidorStatus(`object`)
                }
            }
        }
        // This dispatch runs for every updateParams, including after the lockFocusStatus branch,
        // where none of these keys match.
        when (updateParams) {
            "isDeepOpened" -> handleDeepOpened(`object`, slotStatus)
            "isDecorateStatus" -> handleDecorateStatus(`object`)
            "3DOpenStatus" -> is3DOpen = false
        }
    }

    private fun handleFollowStatusByLockFocus(`object`: Any?) {
        // Returning to slot 1 converts a not-following code back to a following one unless the
        // unlock style blocks following (reason 2).
        if (!aodCannotFollowTypeList.contains(2) && aodFollowNotSupportList.contains(isAODFollow)) {
            isAODFollow = EditThemeInfoAdjuster.convertAodToSupportFollow(isAODFollow)
        }
        if (!deskCannotFollowTypeList.contains(2) && deskFollowNotSupportList.contains(isDesktopFollow)) {
            isDesktopFollow = EditThemeInfoAdjuster.convertDeskToSupportFollow(isDesktopFollow)
        }
    }

    private fun handleOutStatus(`object`: Any?) {
        // In slot 3 a lock-wallpaper block (reason 1) forces a not-following code; with no block a
        // not-following code is converted back. An unlock-style block (reason 2) leaves the value
        // untouched.
        if (!aodCannotFollowTypeList.contains(2)) {
            if (aodCannotFollowTypeList.contains(1)) {
                if (!aodFollowNotSupportList.contains(isAODFollow)) {
                    isAODFollow = EditThemeInfoAdjuster.convertAodToNotSupportFollow(isAODFollow)
                }
            } else if (aodFollowNotSupportList.contains(isAODFollow)) {
                isAODFollow = EditThemeInfoAdjuster.convertAodToSupportFollow(isAODFollow)
            }
        }
        if (`object` is Int && `object` > 0) {
            isAODFollowType = `object`
        }
        // The desktop follow value follows the same three-way rule as the AOD value above, using
        // the desktop block list.
        if (!deskCannotFollowTypeList.contains(2)) {
            if (deskCannotFollowTypeList.contains(1)) {
                if (!deskFollowNotSupportList.contains(isDesktopFollow)) {
                    isDesktopFollow = EditThemeInfoAdjuster.convertDeskToNotSupportFollow(isDesktopFollow)
                }
            } else if (deskFollowNotSupportList.contains(isDesktopFollow)) {
                isDesktopFollow = EditThemeInfoAdjuster.convertDeskToSupportFollow(isDesktopFollow)
            }
        }
    }

    private fun handleZalvidorStatus(`object`: Any?) {
        // Slot 4 only restores following for AOD; desktop follow is left as it is.
        if (!aodCannotFollowTypeList.contains(2) && aodFollowNotSupportList.contains(isAODFollow)) {
            isAODFollow = EditThemeInfoAdjuster.convertAodToSupportFollow(isAODFollow)
        }
        if (`object` is Int && `object` > 0) {
            isAODFollowType = `object`
        }
    }


    private fun handleAodTemplateChange(themeItem: EditThemeItem,`object`: Any?, slotStatus: Int,updateParams:String) {
        // Every key here expects an Int, so any other payload ends processing at once.
        if(`object` !is Int){
            return
        }
        when (updateParams) {
            "isAODFollow" ->
                when (`object`) {
                    1 -> updateAodFollowStatusByByAod()
                    2 -> updateAodChangeStatusByByAod()
                    3 -> updateAodOutStatusByByAod()
                    4 -> updateAodZalviDorStatusByAod()
                    else -> {}
                }
            "isAODFollowType" ->
                isAODFollowType = `object`
            "aodType" ->
                aodType = `object`
            else -> {}
        }
    }

    private fun updateAodFollowStatusByByAod() {
        // Example: a request with code 2 and an empty block list sets isAODFollow to 1; with any
        // entry in the list it becomes 2. The other three requests fall back to 4 when blocked.
        if(aodCannotFollowTypeList.size>0){
            if (isAODFollow != 4) isAODFollow =4
        } else {
            if (isAODFollow != 0) isAODFollow =0
        }
    }

    private fun updateAodChangeStatusByByAod() {
        if (aodCannotFollowTypeList.size > 0 ) {
            if ( isAODFollow != 2) isAODFollow = 2
        } else {
            if (isAODFollow != 1) isAODFollow = 1
        }
    }

    private fun updateAodOutStatusByByAod() {
        if (aodCannotFollowTypeList.size > 0) {
            if (isAODFollow != 4) isAODFollow = 4
        } else {
            if (isAODFollow != 3) isAODFollow = 3
        }
    }

    private fun updateAodZalviDorStatusByAod() {
        if (aodCannotFollowTypeList.size > 0) {
            if (isAODFollow != 4) isAODFollow = 4
        } else {
            if (isAODFollow != 5) isAODFollow = 5
        }
    }

    private fun handleDesktopTemplateChange(`object`: Any?, slotStatus: Int, updateParams: String, designId: Int) {
        // updateParams keys outside these four are ignored for this resType.
        when (updateParams) {
            "isDesktopFollow" -> updateDesktopFollowStatus(slotStatus)
            "isBlurOpen" -> handleBlurOpen(`object`, slotStatus, designId)
            "isDecorateStatus" -> handleDecorateStatus(`object`)
            "isDeepOpened" -> handleDeepOpened(`object`, slotStatus)
        }
    }

    private fun updateDesktopFollowStatus(lockFocusStatus: Int) {
        // The parameter receives slotStatus and shadows the lockFocusStatus field. Slot 1 gives 0
        // and slot 2 gives 1; slot 3 maps 0 or 1 to 3 and 2 to 4, leaving other codes as they are,
        // and any other slot changes nothing.
        when(lockFocusStatus){
            1 ->{
                if(isDesktopFollow != 0){
                    isDesktopFollow = 0
                }
            }
            2 ->{
                if(isDesktopFollow != 1){
                    isDesktopFollow = 1
                }
            }
            3 -> {
                when (isDesktopFollow) {
                    0, 1 ->
                        isDesktopFollow = 3
                    2 -> isDesktopFollow = 4
                }
            }
        }
    }


    private fun handleBlurOpen(`object`: Any?, slotStatus: Int, designId: Int) {
        // Only ThemeWallpaperInfo payloads are processed. This call passes slotStatus and designId
        // in the opposite argument positions from the call in configureDesktopWallpaperForStatus.
        if (`object` is ThemeWallpaperInfo) {
            EditThemeInfoAdjuster.adjustBlurInfo(this, `object` as ThemeWallpaperInfo, slotStatus, designId)
        }
    }

    private fun handleDecorateStatus(`object`: Any?) {
        // true代表可以装饰 false代表不可以装饰
        if (`object` is ThemeWallpaperInfoInUse) {
            // A wallpaper in use gives 0 when decoration is allowed and 1 otherwise.
            val canDecorate: Boolean = EditerPaperManager.getWallpaperCanDecorate(`object`)
            isDecorateEnable = if (canDecorate) 0 else 1
        } else {
            // A negative style code marks decoration unsupported; non-negative Ints and other
            // types leave the current value.
            if(`object` is Int && `object` < 0 ){
                isDecorateEnable = 3
            }
        }
    }

    private fun handleDeepOpened(`object`: Any?, slotStatus: Int) {
        if (`object` is ThemeWallpaperInfoInUse) {
            if (slotStatus == 1) {
                // In slot 1, bit 2 of wallpaperCustomProperty keeps depth: for example 6 has the
                // bit and re-assigns the current value, which still refreshes the slot and
                // Reporter, while 5 lacks it and sets 2.
                val deepFlag = (`object`.wallpaperCustomProperty and 2)
                isDeepOpened = if (deepFlag == 2) this.isDeepOpened else 2
            }
        } else if (`object` is Int) {
            // A QINGYANG style turns depth 3 back to 1, and the OS20 style forces depth 3; other
            // codes leave depth unchanged.
            if (`object` == ThemeConstants.NEW_UNLOCK_STYLE_QINGYANG) { //一级的情辰样式
                if (this.isDeepOpened == 3) {
                    this.isDeepOpened = 1
                }
            } else if (`object` == ThemeConstants.UNLOCK_STYLE_STYLE_OS20) { //香芋异影样式
                this.isDeepOpened = 3
            }
        }
    }

    private fun handleDeskFollowByUnlockStyle(unlockStyle: Int) {
        // A negative style blocks desktop following through reason 2; any other value removes one
        // such entry.
        if (unlockStyle < 0 ) deskCannotFollowTypeList.add(2)  else deskCannotFollowTypeList.remove(2)
        // While reason 1 blocks desktop following nothing changes. A not-following code converts
        // back only for a positive style, a following code converts away only for a negative
        // style, and style 0 changes neither.
        if(!deskCannotFollowTypeList.contains(1)){
            // 当前不跟随支持跟随，显示跟随
            val result = deskFollowNotSupportList.contains(isDesktopFollow)
            if(result){
                if (unlockStyle > 0){
                    isDesktopFollow = EditThemeInfoAdjuster.convertDeskToSupportFollow(isDesktopFollow)
                }
            } else {
                if (unlockStyle < 0){
                    isDesktopFollow = EditThemeInfoAdjuster.convertDeskToNotSupportFollow(isDesktopFollow)
                }
            }
        }
    }


    private fun handleAodFollowByUnlockStyle(unlockStyle: Int) {
        // Negative style codes also mark decoration unsupported, and that value is not restored
        // here when a non-negative style arrives later.
        if(unlockStyle < 0){
            isDecorateEnable = 3 // 情辰样式所以壁纸都不支持装饰
        }
        // Both negative codes and the OS20 style block AOD following through reason 2.
        if (unlockStyle < 0 || unlockStyle == ThemeConstants.UNLOCK_STYLE_STYLE_OS20 ) aodCannotFollowTypeList.add(2)  else aodCannotFollowTypeList.remove(2)
        if(!aodCannotFollowTypeList.contains(1)){
            // 当前不跟随，变成支持跟随才显示跟随
            val result = aodFollowNotSupportList.contains(isAODFollow)
            if(result){
                // A not-following AOD code is restored only for the two QINGYANG styles; a
                // positive style of another kind leaves it as not-following.
                if (unlockStyle == ThemeConstants.NEW_UNLOCK_STYLE_QINGYANG || unlockStyle == ThemeConstants.UNLOCK_STYLE_QINGYANG ) {
                    isAODFollow = EditThemeInfoAdjuster.convertAodToSupportFollow(isAODFollow)
                }
            } else {
                // 当前支持跟随，变成不支持跟随就显示不跟随
                if (unlockStyle < 0 || unlockStyle == ThemeConstants.UNLOCK_STYLE_STYLE_OS20 ){
                    isAODFollow = EditThemeInfoAdjuster.convertAodToNotSupportFollow(isAODFollow)
                }
            }


        }
        // 香芋异影不能跟随熄屏，需要按照是否支持来更新bean
        if(unlockStyle == ThemeConstants.UNLOCK_STYLE_STYLE_OS20 && aodType != 0){
            // aodType is forced to 0 for OS20 even when reason 1 skipped the follow update above.
            this.aodType = 0;
        }
    }

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        // Delegates to the superclass; if that reaches Object.clone the copy is shallow, so the
        // lists, deepOpenedCanSwapState and the property-change delegate would be shared with the
        // original.
        return super.clone()
    }

    override fun bindTemplateInfo(editThemeItem: EditThemeItem, resType: Int, templateIndex: Int, infoType: Int, templateInfo: TemplateProvider,`object`: Any?,slotStatus: Int) {
        val themeInfoType = getThemeInfoType(infoType)
        // The instance already stored for this info type is kept aside for its delegate and, in
        // slots 4 and 5, for its follow and blur values.
        val temp = editThemeItem.mEditThemeInfoMap[themeInfoType] as EditThemeInfo?
        val propertyChangeDelegate = temp?.propertyChangeAware
        var fileName = "edit_theme.json"
        when (infoType) {
            1 -> fileName = "edit_theme.json"
            2 -> fileName = "edit_theme_second.json"
            3 -> fileName = "edit_theme_land.json"
        }
        // templateInfo must be a SelfTemplateHolder, since any other provider fails this cast; the
        // entry for templateIndex is then looked up by infoType.
        val m = (templateInfo as SelfTemplateHolder).selfTemplateData[templateIndex]
        val infoString = FileCacheManager.getFrameRelateInfoString(m?.get(infoType))
        MiscHelpers.logError("parseEditThemeInfoFromTemplate: infoString", infoString,TAG)
        // If the template JSON does not parse into an EditThemeInfo, the receiver itself is
        // configured and stored instead.
        var info: EditThemeInfo? = ObjectConventer.fromJson(infoString, EditThemeInfo::class) as? EditThemeInfo
        if (info == null) info = this
        val tempContentDir = EditThemePaths.tempContentDir

        val contentString = FileCacheManager.getFrameRelateInfoString(tempContentDir + fileName)
        val obj = ObjectConventer.fromJson(contentString, EditThemeInfo::class) as? EditThemeInfo
        // Slots 4 and 5 copy from the stored instance, otherwise the cached temp file is used.
        // isDesktopFollow is copied before isBlurOpen, so the blur setter writes into the slot
        // chosen by the copied follow code. These assignments fire through info's own delegate,
        // not through the stored instance's listeners.
        if((slotStatus == 4 || slotStatus == 5) && temp != null){
            info.isDesktopFollow = temp.isDesktopFollow
            info.isAODFollow = temp.isAODFollow
            info.isBlurOpen = temp.isBlurOpen
            info.aodType = temp.aodType
            info.styleType = temp.styleType
            info.isBlurOpenDefaultWallpaper = temp.isBlurOpenDefaultWallpaper
            info.isBlurOpenChangeWallpaper = temp.isBlurOpenChangeWallpaper
        } else if (obj != null){
            info.isDesktopFollow = obj.isDesktopFollow
            info.isAODFollow = obj.isAODFollow
            info.isBlurOpen = obj.isBlurOpen
            info.aodType = obj.aodType
            info.styleType = obj.styleType
            info.isBlurOpenDefaultWallpaper = obj.isBlurOpenDefaultWallpaper
            info.isBlurOpenChangeWallpaper = obj.isBlurOpenChangeWallpaper
        }

        // Scene configuration reads the relate map only after the copied values are in place, so
        // the follow and blur codes it sees are the overlaid ones.
        configureForThemeScene(editThemeItem, info, `object`, slotStatus)

        // Moving the old delegate onto the new object keeps listeners registered on the previous
        // instance receiving events.
        if (propertyChangeDelegate != null) {
            info.propertyChangeAware = propertyChangeDelegate
        }
        editThemeItem.setEditThemeInfo(themeInfoType, info)
    }

    override fun notifyTemplateChangeByRelateInfo(editThemeItem: EditThemeItem, resType: Int, relateInfo: Any,slotStatus:Int,updateParams:String,designId:Int) {
        LogUtils.d(TAG,"notifyTemplateChangeByRelateInfo: resType = "+resType+",relateInfo ="+relateInfo+",slotStatus = "+slotStatus+",updateParams = "+updateParams)
        // Unknown resType values are ignored; each handler then filters further on updateParams or
        // the payload type.
        when (resType) {
            109 -> handleDesktopTemplateChange(relateInfo, slotStatus, updateParams, designId)
            110 -> handleKeyguardStyleTemplateChange(relateInfo, slotStatus,updateParams)
            113 -> handleLockWallpaperTemplateChange(editThemeItem,relateInfo, slotStatus,updateParams)
            114 -> handleAodTemplateChange(editThemeItem,relateInfo, slotStatus,updateParams)
            else -> {}
        }
    }

    fun addPropertyChangeListener(listener: PropertyChangeListener) {
        // With no delegate the listener is dropped silently. bindTemplateInfo can move a delegate
        // onto a new instance, and listeners registered here travel with it.
        if (propertyChangeAware != null) {
            propertyChangeAware!!.addPropertyChangeListener(listener)
        }
    }

    fun removePropertyChangeListener(listener: PropertyChangeListener) {
        if (propertyChangeAware != null) {
            propertyChangeAware!!.removePropertyChangeListener(listener)
        }
    }

    private var propertyChangeAware: PropertyChangeDelegate? = PropertyChangeDelegate()

    // 桌面跟随默认锁屏
    val isDeskFollowUnlock: Boolean
        get() = isDesktopFollow == 0

    // 关闭锁屏
    fun unlockOutStatus(): Boolean {
        return lockFocusStatus == 3
    }

    // 焕新锁屏
    fun unlockZalvidorStatus(): Boolean {
        return lockFocusStatus == 4
    }

    @Throws(JSONException::class)
    override fun continueParseJson(obj: ObjectConventer, infoStr: String) {
        // Re-reads isBlurOpen from the raw JSON with a default of 1, and the setter stores it in
        // the slot chosen by isDesktopFollow at that moment; an infoStr that is not a JSON object
        // throws JSONException.
        this.isBlurOpen = JSONObject(infoStr).optInt("isBlurOpen", 1)
    }

    override fun continuePackJson(jsonStr: String): String {
        // Packing adds nothing beyond the serialized string; it is returned unchanged.
        return jsonStr
    }

}
