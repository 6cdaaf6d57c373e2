/*
 * Locates, builds and classifies sections of an edit-theme list, where each EditThemeSideslipVo
 * holds a resList of items. Position lookups return [section, item], or [-1, -1] on a miss.
 * getCloneThemeItem takes such an array back, so a caller must check for a miss first. Local
 * sections get type 10001 and the index from getEditThemeLocalIndex, and the two index lookups
 * search for that type.
 */
package com.evmerel.theme.utils

import com.evmerel.individualize.common.EditThemeSideslipVo
import com.evmerel.theme.basecute.R
import com.evmerel.theme.common.ThemeItem
import com.evmerel.theme.reslist.bean.EditThemeOnlineSingleVo
import com.evmerel.theme.ixtavo.model.ResItem

import app.clock.NightPearlUtils

import java.util.ArrayList
import java.util.concurrent.CopyOnWriteArrayList

object GalleBexUtils {

    @JvmStatic
    fun getCloneThemeItem(
        positionArray: IntArray,
        mListVo: CopyOnWriteArrayList<EditThemeSideslipVo>
    ): ThemeItem {
        // Passing a [-1, -1] miss here throws an index exception. The clone's compareVersion is
        // then raised by one, so 3 becomes 4.
        val themeItem: ThemeItem =
            mListVo[positionArray[0]].resList[positionArray[1]].clone()
        themeItem.setCompareVersion(themeItem.compareVersion + 1)
        return themeItem
    }

    @JvmStatic
    fun getListMaxSize(type: Int): Int {
        // Only type 13 gets a lower cap, 4; types 2, 9 and every other type give 12.
        return when (type) {
            2, 9 -> 12
            13 -> 4
            else ->
                12
        }
    }

    @JvmStatic
    fun getSideslipVoPosByThemeItem(
        themeItem: ThemeItem,
        mListVo: CopyOnWriteArrayList<EditThemeSideslipVo>
    ): Int {
        val type: Int = themeItem.category

        // A section matches when it has the item's category and its linkResSubType is exactly "0",
        // so aggregated sections are skipped. The first match wins, and -1 means none matched.
        mListVo.forEachIndexed { index, editThemeSideslipVo ->
            if (type == editThemeSideslipVo.category && LINK_RES_SUB_TYPE_NOT_AGGREGATE == editThemeSideslipVo.linkResSubType) {
                return index
            }
        }
        return -1
    }

    @JvmStatic
    fun getThemeItemPosition(
        themeItem: ThemeItem?,
        mListVo: CopyOnWriteArrayList<EditThemeSideslipVo>
    ): IntArray {
        // Items are matched by equality in section-then-item order, so the earliest duplicate
        // wins.
        mListVo.forEachIndexed { i: Int, editThemeSideslipVo: EditThemeSideslipVo ->
            editThemeSideslipVo.resList.forEachIndexed { j, iResource ->
                if (iResource == themeItem) return intArrayOf(i, j)
            }
        }
        return intArrayOf(-1, -1)
    }


    @JvmStatic
    fun <T> isEditStaticWallpaper(data: T?): Boolean {
        // Only ThemeItem and ResItem are recognized, and each needs type 9 with secondarySubtype
        // 1. Anything else, null included, gives false.
        val isStatic =
            if (data is ThemeItem) {
                data.category == 9 && data.secondarySubtype == 1
            } else if (data is ResItem) {
                data.resType == 9 && data.secondarySubtype == 1
            } else {
                false
            }
        return isStatic
    }

    fun isEmptyList(mListVo: CopyOnWriteArrayList<EditThemeSideslipVo>): Boolean {
        // Types 10004, 10006 and 10008 count as content even when their resList is empty. An empty
        // mListVo returns true.
        return !mListVo.any { it.resList.isNotEmpty() || it.type == 10004 || it.type == 10006 || it.type == 10008 }
    }

    fun thirdListExist(mListVo: CopyOnWriteArrayList<EditThemeSideslipVo>): Boolean {
        // True only when the last section has type 10003, the type createThirdDownLoadVo sets.
        // lastOrNull keeps an empty list from throwing in last().
        return mListVo.lastOrNull() != null && mListVo.last().type == 10003
    }

    // 构建不在线拆分的本地数据的edit item
    fun createEditThemeLocalListVo(themeList: ArrayList<ThemeItem>): EditThemeSideslipVo {
        return EditThemeSideslipVo().apply {
            this.position = getEditThemeLocalIndex()
            this.title = StringResUtils.getString(R.string.edit_theme_local_title)
            // Picks the AOD description when NightPearlUtils reports smart AOD support for the
            // screen.
            this.description = StringResUtils.getString(
                if (NightPearlUtils.isSmartAodSupportedForScreen()) R.string.edit_theme_local_description_aod
                else R.string.edit_theme_local_description
            )
            this.resList = themeList
            // Type 10001 marks the local list that getLocalGalleBexIndex and
            // localGalleBexIndexOf search for.
            this.type = 10001
        }
    }

    /**
     * Mirrors createEditThemeLocalListVo for ResItem lists, and getLocalGalleBexIndex finds the
     * result by type 10001.
     */
    fun createEditThemeLocalOnlineSingleVo(themeList: ArrayList<ResItem>): EditThemeOnlineSingleVo {
        return EditThemeOnlineSingleVo().apply {
            this.position = getEditThemeLocalIndex()
            this.title = StringResUtils.getString(R.string.edit_theme_local_title)
            this.description = StringResUtils.getString(
                if (NightPearlUtils.isSmartAodSupportedForScreen()) R.string.edit_theme_local_description_aod
                else R.string.edit_theme_local_description
            )
            this.resList = themeList
            this.type = 10001
        }
    }

    // 构建下载页的列表数据
    fun createThirdDownLoadVo(themeItem: ThemeItem): EditThemeSideslipVo {

        // The section starts with only the given item, and type 10003 is what thirdListExist looks
        // for.
        return EditThemeSideslipVo().apply {
            this.title = StringResUtils.getString(R.string.downloaded)
            this.isHasMore = true
            this.resList = ArrayList()
            this.resList.add(themeItem)
            this.type = 10003

        }
    }

    // 获取默认主题的位置
    fun getDefaultThemeItemPosition(mListVo: CopyOnWriteArrayList<EditThemeSideslipVo>): IntArray {
        // Returns the first item flagged isDefault in section-then-item order, or [-1, -1].
        mListVo.forEachIndexed { i: Int, editThemeSideslipVo: EditThemeSideslipVo ->
            editThemeSideslipVo.resList.forEachIndexed { j, iResource ->
                if (iResource.isDefault) return intArrayOf(i, j)
            }
        }
        return intArrayOf(-1, -1)
    }

    // 获取正在使用的资源项位置
    fun getUsingThemeItemPosition(mListVo: CopyOnWriteArrayList<EditThemeSideslipVo>): IntArray {
        // Same scan, keyed on the usage flag; only the first item in use is reported.
        mListVo.forEachIndexed { i: Int, editThemeSideslipVo: EditThemeSideslipVo ->
            editThemeSideslipVo.resList.forEachIndexed { j, iResource ->
                if (iResource.usage) return intArrayOf(i, j)
            }
        }
        return intArrayOf(-1, -1)
    }

    fun getEditThemeLocalIndex(): Int {
        // The local section index is 1 when isSystemRom16Version is true, otherwise 0.
        return if (OsVersionUtils.isSystemRom16Version()) {
            1
        } else {
            0
        }
    }

    fun getLocalGalleBexIndex(mListVo: List<EditThemeOnlineSingleVo>): Int {
        // Returns the first type 10001 section or -1; localGalleBexIndexOf does the same for
        // EditThemeSideslipVo lists.
        for ((i, vo) in mListVo.withIndex()) {
            if (vo.type == 10001) {
                return i
            }
        }
        return -1
    }

    fun localGalleBexIndexOf(mListVo: List<EditThemeSideslipVo>): Int {
        for ((i, vo) in mListVo.withIndex()) {
            if (vo.type == 10001) {
                return i
            }
        }
        return -1
    }

    /**
     * Compared as a string with linkResSubType in getSideslipVoPosByThemeItem.
     */
    private const val LINK_RES_SUB_TYPE_NOT_AGGREGATE = "0" // 非聚合链接
}
