/*
 * Rebuilds the database's edited-theme description records from local files, and reports item maps
 * as unsupported.
 */
package themeeditor.wallpaper

import com.evmerel.theme.ThemeApp
import com.evmerel.theme.base.IResLocalScan
import com.evmerel.theme.common.ThemeItem
import com.evmerel.theme.themeEditer.EditThemeServiceImpl
import com.evmerel.theme.themeEditer.bean.EditThemeDescriptionInfo
import com.evmerel.theme.themeEditer.utils.EditThemeDescriptionInfoUtils
import com.evmerel.theme.utils.MmkvUtils
import com.evmerel.theme.utils.ThemeLog
import java.util.HashMap

class LocalResScanner(private val service: EditThemeServiceImpl) : IResLocalScan {

    /**
     * 不支持，返回空表
     */
    override fun getResItemMaps(): HashMap<String, ThemeItem> {
        ThemeLog.w(service.logTag, "does not support getResItemMaps")
        return HashMap()
    }

    /**
     * 清空数据库中的描述信息，再将本地编辑主题描述信息同步到数据库
     */
    override fun scanLocalRes() {
        val ctx = ThemeApp.getInstance()
        // Clearing first leaves no stale records for themes no longer stored locally.
        EditThemeDescriptionInfoUtils.clearDescInfosFromDatabase(ctx)

        val infos: List<EditThemeDescriptionInfo> = EditThemeDescriptionInfoUtils.loadLocalEditThemeDescriptionInfos()
        infos.forEach { info ->
            val context = ThemeApp.getInstance()
            // Each local info is synced on its own, in list order.
            EditThemeDescriptionInfoUtils.syncToDatabase(context, info)
        }

        ThemeLog.d(service.logTag, "scanLocalRes editThemeTempDesc end")
        // The flag is set only after every sync has returned without throwing.
        MmkvUtils.putBooleanValue("scan_info", "110", true)

    }
}
