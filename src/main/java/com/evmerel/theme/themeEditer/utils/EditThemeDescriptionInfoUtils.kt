/*
 * Builds and keeps template description infos, chooses the description an edit item gets from its
 * wallpaper, and checks the template database against the edit item list.
 * initEditThemeDescriptionInfos fills the shared in-memory list on a worker thread from the
 * description JSON stored in each template directory, then reloads EditThemeInfoHolder.
 * getRelativeEditThemeDescriptionByStyle reads only that list, so it returns an empty array until
 * init has run. checkEditDescDBData compares the number of edit items with the number of database
 * rows, and when rows are missing it wipes the table and runs init again.
 */
package com.evmerel.theme.themeEditer.utils

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import app.imageloader.ColumnName
import app.wallpaper2.DecorateDialogManager
import app.anim.config.ThemeEditerLoaderConfig
import com.evmerel.theme.themeEditer.bean.EditThemeDescriptionInfo
import com.evmerel.theme.themeEditer.bean.EditThemeItem
import com.evmerel.theme.themeEditer.bean.ObjectConventer
import com.evmerel.theme.themeEditer.data.TemplateDbHelper
import com.evmerel.theme.utils.MmkvUtils
import com.evmerel.theme.utils.OsVersionUtils
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.utils.ThreadManager
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo

class EditThemeDescriptionInfoUtils {
    companion object {
        private const val TAG = "EditerThemeDescriptionInfoUtils"

        /**
         * Shared cache of description infos; only initEditThemeDescriptionInfos writes it, on a
         * worker thread, replacing the whole contents each time.
         */
        private val mEditThemeDescriptionInfos = ArrayList<EditThemeDescriptionInfo>()

        /**
         * 从数据库查询已入库的模板描述信息
         */
        private fun queryAllDescInfos(
            context: Context
        ): ArrayList<ObjectConventer> {
            // Column names come from the @ColumnName annotations on EditThemeDescriptionInfo's
            // declared fields, so an annotated field added to the bean is queried without changing
            // this method.
            val dbHelper = TemplateDbHelper(context)
            val columns = ArrayList<String>()
            EditThemeDescriptionInfo::class.java.declaredFields.forEach { field ->
                field.annotations.forEach { annotation ->
                    if (annotation is ColumnName) {
                        columns.add(annotation.columnName)
                    }
                }
            }
            // Only rows with a non-null themeSubType are counted, with no selection arguments and
            // the two trailing parameters left null.
            val cursor = dbHelper.query(columns.toTypedArray(), "themeSubType is not NULL", null, null)
            val list = ArrayList<ObjectConventer>()
            while (cursor.moveToNext()) {
                //默认查询到的数据为EditThemeDescriptionInfo对象
                val editSubjectInfo: ObjectConventer = EditThemeDescriptionInfo()
                editSubjectInfo.fromCusor(cursor)
                list.add(editSubjectInfo)
            }
            return list
        }

        /**
         * Picks a frame id from the wallpaper, loads that frame's description JSON and stores it
         * in editThemeItem.editThemeDescriptionInfos under screenRange. It does nothing when
         * either argument is null. If no branch matches, frameId stays -1 and is still passed to
         * getDefaultFramePathById.
         */
        fun adjustEditThemeDescriptionInfoIdByWallPaper(
            editThemeItem: EditThemeItem?,
            wallPaperInfo: ThemeWallpaperInfo?,
            isEditNextFrame: Boolean,
            screenRange: Int
        ){
            if(editThemeItem != null && wallPaperInfo != null){
                var frameId: Int = -1
                // A ZalviDor template edited on the current frame always maps to frame 3, whatever
                // the wallpaper.
                if(!isEditNextFrame && editThemeItem.editItemInfo.isZalviDorTemplate()){
                    frameId = 3
                }else{
                    // A wallpaper with a non-blank template path uses its customSubType directly,
                    // before needConvert is looked at.
                    if(!wallPaperInfo.templatePath.isNullOrBlank()){
                        frameId = wallPaperInfo.customConvertInfo.customSubType
                    }else{
                        // For conversion, a photo-type customSubType wins, then type 9 or a live
                        // photo gives frame 1, and type 2 or 13 gives frame 2.
                        if(wallPaperInfo.customConvertInfo.needConvert){
                            // 需要转换数据
                            if(DecorateDialogManager
                                    .isPhotoSubType(wallPaperInfo.customConvertInfo.customSubType)){
                                frameId = wallPaperInfo.customConvertInfo.customSubType
                            }else if(wallPaperInfo.type == 9 || wallPaperInfo.isLivePhoto()){
                                frameId = 1
                            }else if(wallPaperInfo.type == 2
                                || wallPaperInfo.type == 13){
                                frameId = 2
                            }
                        }else{
                            // Example: the item id "1005" and a customSubType of 1005 that
                            // isPhotoSubType accepts give frameId 1005.
                            if(!wallPaperInfo.customConvertInfo.needConvert
                                && editThemeItem.editItemInfo.id ==
                                wallPaperInfo.customConvertInfo.customSubType.toString()
                                && DecorateDialogManager
                                    .isPhotoSubType(wallPaperInfo.customConvertInfo.customSubType)){
                                //对应转换成照片模板的模板
                                frameId = wallPaperInfo.customConvertInfo.customSubType
                            }else{
                                // This fallback checks the wallpaper's own subType, not
                                // customSubType, then applies the same type 9, live photo, 2 and
                                // 13 rules.
                                if(DecorateDialogManager.isPhotoSubType(wallPaperInfo.subType)){
                                    frameId = wallPaperInfo.subType
                                }else if(wallPaperInfo.type == 9 || wallPaperInfo.isLivePhoto()){
                                    frameId = 1
                                }else if(wallPaperInfo.type == 2
                                    || wallPaperInfo.type == 13){
                                    frameId = 2
                                }
                            }

                        }
                    }
                }
                // The frame id maps to a default frame path, and that path's relate info is read
                // with the same argument 5 that loadLocalEditThemeDescriptionInfos uses.
                val defaultFrameKey = FileCacheManager.getDefaultFramePathById(frameId)
                val editDescriptionInfoStr = FileCacheManager
                    .getFrameRelateInfoString(
                        defaultFrameKey,
                        5,
                    )
                ThemeLog.i("EditerThemeDescriptionInfoUtils",
                    "frameId is $frameId  screenRange $screenRange editDescriptionInfoStr: $editDescriptionInfoStr")
                val editDescriptionInfo = ObjectConventer.fromJson(editDescriptionInfoStr,
                    EditThemeDescriptionInfo::class)
                // A parse that yields anything other than an EditThemeDescriptionInfo leaves the
                // existing map entry for screenRange unchanged.
                if(editDescriptionInfo is EditThemeDescriptionInfo){
                    editThemeItem.editThemeDescriptionInfos.put(screenRange,
                        editDescriptionInfo
                    )
                }
            }

        }

        /**
         * 检查描述信息入库数据是否正确
         */
        fun checkEditDescDBData(context: Context) {
            // The flag is set only after a check passes, so every call repeats the check until one
            // succeeds.
            val hasInit = MmkvUtils.getBooleanValue("MMKV_CHECK_DESC_DB_DATA", false)
            if (!hasInit) {
                // The check is posted to the worker thread, but TimerTask then posts its work to
                // the main looper, so the database query itself runs on the main thread.
                ThreadManager.getInstance().postRunnableToWorkThread { checkDBDateLaunch(context) }
            }
        }
        private fun checkDBDateLaunch(context: Context) {

            val timerTask = TimerTask(context)
            timerTask.checkDate()
        }
        /**
         * Despite its name, no timer is used: each checkDate call posts a single runnable to the
         * main thread.
         */
        class TimerTask(val context: Context) {
            private val mHandler = Handler(Looper.getMainLooper())

            fun checkDate() {
                mHandler.post {
                    try {
                        // The holder's list of lists is flattened so its size is the total number
                        // of edit items.
                        val editThemeItem = EditThemeInfoHolder.getEditThemeInfos().flatten()
                        val dbItems = queryAllDescInfos(context)
                        ThemeLog.d(TAG, "checkDBDateLaunch: ${dbItems.size}")
                        // Example: 12 edit items and 10 rows clear the table and start init again
                        // without setting the flag; 10 items and 10 rows set the flag. An
                        // exception inside the try also leaves the flag unset.
                        if (editThemeItem.size > dbItems.size) {
                            ThemeLog.w(
                                TAG,
                                "checkDBDateLaunch error, edit item info ${editThemeItem.size} is larger than db item ${dbItems.size}"
                            )
                            clearDescInfosFromDatabase(context)
                            initEditThemeDescriptionInfos(context)
                        }else{
                            MmkvUtils.putBooleanValue("MMKV_CHECK_DESC_DB_DATA", true)
                        }
                    } catch (e: Exception) {
                    }
                }
            }
        }

        /**
         * Removes every row through deleteAllData, whatever its themeSubType.
         */
        fun clearDescInfosFromDatabase(context: Context) {
            val dbHelper = TemplateDbHelper(context)
            dbHelper.deleteAllData()
            ThemeLog.d(TAG, "clearDescInfosFromDatabase")
        }

        /**
         * A null array returns null, and an empty array returns an empty IntArray. Each cached
         * info adds its themeSubType at most once, on the first requested style it supports.
         * Example: styles ["picture","video"] and an info supporting ["picture"] add that info's
         * subtype once. Infos whose style list is null or empty are never matched.
         */
        fun getRelativeEditThemeDescriptionByStyle(wallpaperStyles: Array<String>?): IntArray? {
            if(wallpaperStyles == null){
                return null
            }
            val start = System.currentTimeMillis()
            val relativeEditThemeDescriptions = ArrayList<Int>()
            mEditThemeDescriptionInfos.forEach { info ->
                try {
                    // The styles are read from a copy made by a toJson/fromJson round trip, and a
                    // failure for one info is logged and that info skipped.
                    val cloneInfo = ObjectConventer.fromJson(info.toJson(), EditThemeDescriptionInfo::class)
                    if (cloneInfo is EditThemeDescriptionInfo) {
                        val supportWallpaperStyle = cloneInfo.supportWallpaperStyle
                        if(wallpaperStyles.isNotEmpty()){
                            if(supportWallpaperStyle != null && supportWallpaperStyle.isNotEmpty()){
                                for (style in wallpaperStyles) {
                                    if(supportWallpaperStyle.contains(style)){
                                        relativeEditThemeDescriptions.add(cloneInfo.themeSubType)
                                        break
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    ThemeLog.w(TAG, "getRelativeEditThemeDescriptionByStyle error: $e, $info")
                }
            }
            ThemeLog.d(TAG, "getRelativeEditThemeDescriptionByStyle time cost ${System.currentTimeMillis() - start}")
            return relativeEditThemeDescriptions.toIntArray()
        }


        fun initEditThemeDescriptionInfos(context: Context) {
            // The cache is cleared and refilled before the holder's subject lists are cleared and
            // re-read, all inside this one worker runnable.
            ThreadManager.getInstance().postRunnableToWorkThread(Runnable {
                val localInfos = loadLocalEditThemeDescriptionInfos()
                mEditThemeDescriptionInfos.clear()
                mEditThemeDescriptionInfos.addAll(localInfos)

                //生成的磁盘文件读取到内存
                EditThemeInfoHolder.clearEditThemeSubjectInfoList()
                EditThemeInfoHolder.readyEditThemeSubjectInfoList(context)
            })
        }

        /**
         * 读取本地模板编辑生成的描述属性文件
         */
        fun loadLocalEditThemeDescriptionInfos():ArrayList<EditThemeDescriptionInfo>{
            // Only immediate child directories of innerTemplatePath are read. A directory whose
            // relate string is empty or does not parse to an EditThemeDescriptionInfo is skipped,
            // and a null result from listFiles gives an empty list.
            val editThemeDescriptionInfos = ArrayList<EditThemeDescriptionInfo>()
            val filePath = FileCacheManager.innerTemplatePath
            filePath.listFiles()?.forEach {
                if (it.exists() && it.isDirectory){
                    val frameRelateInfoString =
                        FileCacheManager.getFrameRelateInfoString(it.absolutePath,
                            5
                        )
                    if(!TextUtils.isEmpty(frameRelateInfoString)){
                        val obj = ObjectConventer.fromJson(
                            frameRelateInfoString,
                            EditThemeDescriptionInfo::class
                        )
                        if (obj is EditThemeDescriptionInfo) {
                            editThemeDescriptionInfos.add(obj)
                        }
                    }
                }
            }
            return editThemeDescriptionInfos
        }

        /**
         * A null info sends null content values to insert. A negative result is only logged.
         */
        fun syncToDatabase(context: Context, info: EditThemeDescriptionInfo?) {
            val result = TemplateDbHelper(context).insert(info?.toContentValues())
            if (result < 0) {
                // 数据库插入错误时应进行错误处理，这里仅作提示
                ThemeLog.e(TAG, "syncToDatabase error")
            }
        }

        /**
         * Reads the current editor params. On ROM 16 it is true only when the description stored
         * under key 1001 exists, has isDecorateEnable equal to 0 and lists "picture" in
         * supportWallpaperStyle, where a null style list counts as false. On other versions it is
         * true when the edit item id is "1001", "1005" or "1007". Missing params give false on
         * both paths.
         */
        fun isPictureDecorateTemplate():Boolean {
            val isPictureDecorate: Boolean
            if (OsVersionUtils.isSystemRom16Version()) {
                val descriptionInfo =
                    ThemeEditerLoaderConfig.getParams()?.editThemeItem?.editThemeDescriptionInfos?.get(
                        1001
                    )
                isPictureDecorate =
                    descriptionInfo != null && descriptionInfo.isDecorateEnable == 0 && descriptionInfo.supportWallpaperStyle?.contains("picture") ?: false
            } else {
                val editItemInfo = ThemeEditerLoaderConfig.getParams()?.editThemeItem?.editItemInfo
                isPictureDecorate = editItemInfo?.id == "1001"
                        || editItemInfo?.id == "1005"
                        || editItemInfo?.id == "1007"
            }
            return isPictureDecorate
        }
    }
}
