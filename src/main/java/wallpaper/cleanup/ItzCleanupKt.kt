/*
 * Removes extracted live-wallpaper resources that no given .itz archive accounts for and that the
 * wallpaper service does not report as in use. getWallpaperPaths supplies the extraction
 * directory. cleanUnusedItzResources reads description.xml from each archive through
 * parseUidFromXml, compares the collected uids with the directory's first-level names, and deletes
 * the leftovers. The innerId used in the in-use query comes from parseExtraInnerId, and every XML
 * parse builds its parser with newDescriptionDocumentBuilder. The parsing and path helpers catch
 * exceptions and return empty, zero, null or FailureResult values instead of throwing.
 */
package wallpaper.cleanup

import androidx.compose.material.ripple.n_2
import androidx.profileinstaller.c_2
import app.httpdns2.ServerConfigHelper
import app.service.RouteNavigator
import com.evmerel.individualize.service.WallpaperOperateService
import com.evmerel.theme.common.ThemeConstants
import com.evmerel.theme.utils.ThemeFileUtils
import com.evmerel.theme.utils.StorageCacheManager
import com.evmerel.theme.utils.StorageManagerWrapper
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.utils.ThemePathUtils
import com.vivo.wallet.pay.plugin.model.PluginUtils
import java.util.zip.ZipFile
import org.w3c.dom.Document
import org.w3c.dom.Element
import org.w3c.dom.Node
import java.io.File
import java.io.StringReader
import java.util.Arrays
import java.util.stream.Collectors
import javax.xml.parsers.DocumentBuilder
import javax.xml.parsers.DocumentBuilderFactory
import org.xml.sax.InputSource

/**
 * Looked up once, when this file's top-level properties are initialized, and shared by every
 * cleanup call.
 */
val wallpaperService: WallpaperOperateService =
    RouteNavigator.getService(WallpaperOperateService::class.java)

/**
 * Only the second element of wallpaperPaths, the extraction directory, is read. Each entry in
 * itzActualPathMap maps an archive name, used only in logs, to the archive path that is opened.
 */
fun cleanUnusedItzResources(
    typeName: String,
    wallpaperPaths: Pair<String, String>,
    itzActualPathMap: HashMap<String, String>
) {
    // An empty extraction path, as getWallpaperPaths returns on failure, makes the whole call a
    // no-op.
    if (wallpaperPaths.second.isNotEmpty()) {
        val unzipResSavePath = wallpaperPaths.second
        // 1,获取解压后的目录文件名列表
        val unzipFirstLevelFilenameList: List<String?> = try {
            val directory = File(unzipResSavePath)
            if (directory.exists() && directory.isDirectory()) {
                directory.list()?.toList() ?: emptyList()
            } else {
                emptyList()
            }
        } catch (e: Exception) {
            emptyList()
        }
        val itzUnzipUidList = ArrayList<UidInnerIdResult>() // 存放从各个itz文件中解析出的uid和innerId
        // Archives are parsed one by one. A failing archive adds no uid but does not stop the
        // loop.
        for ((itzName, itzActualPath) in itzActualPathMap) {
            ThemeLog.d("ItzParserDelete", "typeName = $typeName  ,itzName = $itzName ,itzActualPath = $itzActualPath")
            // 从itz文件中的description.xml获取uid
            val parseResult: ServerConfigHelper = try {
                // The use blocks close both the zip and the entry stream. A missing
                // description.xml returns a FailureResult from the outer block.
                ZipFile(itzActualPath).use { zipFile ->
                    val descFile =
                        zipFile.getEntry(ThemeConstants.DESCRIPTION_FILE)
                            ?: return@use FailureResult("description.xml not exists")

                    zipFile.getInputStream(descFile).use { inputStream ->
                        return@use parseUidFromXml(
                            inputStream.bufferedReader(
                                Charsets.UTF_8
                            ).use { it.readText() }
                        )
                    }
                }
            } catch (e: Exception) {
                // Unreadable or missing archives end up here, so the loop continues with the next
                // entry.
                FailureResult("parse error: " + e.message)
            }
            when (parseResult) {
                is SuccessResult -> {
                    ThemeLog.d("ItzParserDelete", "typeName = $typeName  ,itzActualPath = $itzActualPath ," +
                            "UID: ${parseResult.data.uid}, innerId: ${parseResult.data.innerId}")
                    itzUnzipUidList.add(parseResult.data)
                }

                is FailureResult -> {
                    // A failed archive is only logged. An extracted entry named after its uid is
                    // then no longer matched and becomes a deletion candidate.
                    c_2.s(
                        StringBuilder("typeName = $typeName  ,itzActualPath = $itzActualPath ,"),
                        parseResult.errorMessage,
                        "ItzParserDelete"
                    )
                }
            }
        }
        // 3,对比解压后的目录文件名列表，和目前的主题列表，获取未使用的目录文件名列表
        val uids = itzUnzipUidList.stream().map<String?> { it: UidInnerIdResult -> it.uid }
            .collect(Collectors.toList())
        // If two archives share a uid, associateBy keeps the last one parsed.
        val uidToInnerIdMap = itzUnzipUidList.associateBy { it.uid }
        ThemeLog.d("ItzParserDelete", "typeName = $typeName  ,itzUnzipUidList = $uids")
        ThemeLog.d(
            "ItzParserDelete",
            "typeName = $typeName  ,unzipFirstLevelFilenameList = $unzipFirstLevelFilenameList"
        )

        // The HashSet removes duplicate uids and gives constant-time lookups inside the filter.
        val uidSet: MutableSet<String?> = HashSet(uids)
        // An entry is kept only if its name without extension equals a parsed uid. With uids
        // {"A1"}, the names "A1" and "A1.zip" both match, while "B2" becomes a candidate.
        val noMatchItzFileNameList = unzipFirstLevelFilenameList.stream()
            .filter { fileName: String? -> !uidSet.contains(stripExtension(fileName)) }
            .collect(Collectors.toList())
        ThemeLog.i("ItzParserDelete", "typeName = $typeName  ,noMatchItzFileNameList = $noMatchItzFileNameList")

        //4, 判断这个类型（主题，字体...）的主题列表文件名列表是否正在使用,
        for (noMatchItzFileName in noMatchItzFileNameList) {
            // Plain concatenation relies on the extraction path ending with a separator, which
            // getWallpaperPaths appends.
            val filePath = unzipResSavePath + noMatchItzFileName
            c_2.r("typeName = ", typeName, "  ,noMatchItzFileName filePath = ", filePath, "ItzParserDelete")
            val uid = stripExtension(noMatchItzFileName)
            if (uid.isNullOrEmpty()) {
                c_2.r("typeName = ", typeName, "  ,uid is null or empty, filePath = ", filePath, "ItzParserDelete")
                continue
            }
            var innerId = uidToInnerIdMap[uid]?.innerId ?: 0
            ThemeLog.i("ItzParserDelete", "start deleteUnzipOldRes--uid = $uid  innerId =$innerId")

            // The default stays false when the usage query is skipped, which sends the entry to
            // deletion.
            var isApplyLiveWallPaper = false
            val file = File(filePath)
            // A missing apk_res entry skips both the description parse and the service query, then
            // falls through to deletion.
            if ("apk_res" == typeName && !file.exists()) {
                // 资源不存在时不查询使用状态，直接删除
                c_2.q("isApplyLiveWallPaperRes file not exists, filePath = ", filePath, "ItzParserDelete")
            } else {
                if ("apk_res" == typeName) {
                    // For a directory, its own description.xml is read. A file is used only if it
                    // is itself named description.xml. Any other case gives 0.
                    val innerIdFromXml = if (file.isDirectory()) {
                        // If it's a directory, find description.xml inside it
                        val descriptionXmlFile = File(file, ThemeConstants.DESCRIPTION_FILE)
                        if (descriptionXmlFile.exists() && descriptionXmlFile.isFile()) {
                            val id = parseInnerIdFromFile(descriptionXmlFile)
                            PluginUtils.logInt("isApplyLiveWallPaperRes found description.xml in directory, innerId = ", id, "ItzParserDelete")
                            id
                        } else {
                            ThemeLog.d("ItzParserDelete", "isApplyLiveWallPaperRes description.xml not found in directory")
                            0
                        }
                    } else if (file.isFile() && file.getName() == ThemeConstants.DESCRIPTION_FILE) {
                        // If it's description.xml itself
                        val id = parseInnerIdFromFile(file)
                        PluginUtils.logInt("isApplyLiveWallPaperRes is description.xml file, innerId = ", id, "ItzParserDelete")
                        id
                    } else {
                        0
                    }

                    // parseInnerIdFromFile returns 0 on any failure, and 0 passes this check. So
                    // only a negative parsed value leaves the earlier innerId in place.
                    if (innerIdFromXml >= 0) {
                        innerId = innerIdFromXml
                    }
                }

                // The service answer alone decides between keeping and deleting the entry.
                isApplyLiveWallPaper = wallpaperService.isWallpaperInUse(2, uid, innerId)
                n_2.B(
                    StringBuilder("isApplyLiveWallPaperRes   uid = $uid  innerId = $innerId  usage="),
                    isApplyLiveWallPaper,
                    "ItzParserDelete"
                )
            }

            if (isApplyLiveWallPaper) {
                ThemeLog.i("ItzParserDelete", "typeName = $typeName  ,apply filePath = $filePath")
            } else {
                //not apply,删除文件
                ThemeLog.i("ItzParserDelete", "typeName = $typeName  ,needDelete filePath = $filePath")
                // Directories and files are both passed here; this removes the candidate under the
                // extraction path.
                ThemeFileUtils.deleteCurrentDir(File(filePath))
            }
        }
    }
}

/**
 * Returns the names, not the paths, of regular files directly in the directory whose names end in
 * .itz, ignoring case. For example, "a.ITZ" is included, while a subdirectory named "b.itz" or a
 * file "c.zip" is not.
 */
fun listItzFiles(directoryPath: String): List<String> {
    val unzipFirstLevelFilenameList: List<String>
    val directory = File(directoryPath)
    try {
        if (!directory.exists() || !directory.isDirectory()) {
            return emptyList()
        }

        // listFiles returns null when the directory cannot be read.
        val files = directory.listFiles()
        if (files == null) {
            return emptyList()
        }

        unzipFirstLevelFilenameList = Arrays.stream<File?>(files)
            .filter { obj: File? -> obj!!.isFile() }
            .map<String> { obj: File? -> obj!!.getName() }
            .filter { filename: String ->
                filename.endsWith(".itz", ignoreCase = true)
            }
            .collect(Collectors.toList<String>())
    } catch (e: SecurityException) {
        // 安全异常处理
        return emptyList()
    } catch (e: Exception) {
        // 其他异常处理
        return emptyList()
    }
    return unzipFirstLevelFilenameList
}

/**
 * Returns the resource save path first and the type-specific extraction path second.
 */
fun getWallpaperPaths(type: String): Pair<String, String> {
    try {
        val downloadPath =
            StorageManagerWrapper.getInstance().getResSavePath(2, type)
        val baseUnzipPath = ThemePathUtils.getInternalLiveWallpaperCorePath(null)
        // With base "B/" and type "apk_res", the result is "B/apk_res/". The trailing separator is
        // what cleanUnusedItzResources depends on.
        val unzipPath = baseUnzipPath + type + File.separator

        ThemeLog.d("ItzParserDelete", "type: $type, downloadPath: $downloadPath, unzipPath: $unzipPath")
        return Pair(downloadPath, unzipPath)

    } catch (e: Exception) {
        ThemeLog.d("ItzParserDelete", "getWallpaperPaths fail, type: $type, error: ${e.message}")
        // An empty pair makes cleanUnusedItzResources skip its work.
        return Pair("", "")
    }
}

/**
 * 获取保存路径、下载路径和解压路径，失败时均返回空字符串
 */
fun getWallpaperPathsWithFallback(type: String): Triple<String, String, String> {
    try {
        val downloadPath =
            StorageManagerWrapper.getInstance().getResSavePath(2, type)
        // This path does not depend on type, so every type gets the same second element.
        val downloadPathFallback =
            StorageManagerWrapper.getInstance().getResDownloadPath(2)

        val baseUnzipPath = ThemePathUtils.getInternalLiveWallpaperCorePath(null)
        val unzipPath = baseUnzipPath + type + File.separator

        ThemeLog.d(
            "ItzParserDelete",
            "getWallpaperPathsWithFallback type: $type, savePath: $downloadPath, downloadPath: $downloadPathFallback, unzipPath: $unzipPath"
        )
        return Triple(downloadPath, downloadPathFallback, unzipPath)

    } catch (e: Exception) {
        ThemeLog.d("ItzParserDelete", "getWallpaperPathsWithFallback fail, type: $type, error: ${e.message}")
        return Triple("", "", "")
    }
}

/**
 * Looks first at the first <extra_innerId> element, then at direct children of the first <extras>
 * element whose name attribute is "extra_innerId". Returns 0 if neither is found or parsing fails.
 */
fun parseExtraInnerId(document: Document): Int {
    try {
        // 首先尝试查找 extra_innerId 元素
        val extraInnerIdNodes = document.getElementsByTagName("extra_innerId")
        if (extraInnerIdNodes.getLength() > 0) {
            val innerIdText = extraInnerIdNodes.item(0).getTextContent().trim()
            // Blank text falls through to the extras search. Non-numeric text such as "abc"
            // returns 0 at once, without checking extras.
            if (!innerIdText.isNullOrEmpty()) {
                return innerIdText.toIntOrNull() ?: 0
            }
        }

        // 如果没有找到 extra_innerId，尝试在 extras 中查找
        val extrasNodes = document.getElementsByTagName("extras")
        // Only the first <extras> element and its direct element children are examined, not deeper
        // descendants.
        if (extrasNodes.getLength() > 0) {
            val extrasNode = extrasNodes.item(0)
            val childNodes = extrasNode.getChildNodes()

            for (i in 0 until childNodes.getLength()) {
                val child = childNodes.item(i)
                if (child.getNodeType() == Node.ELEMENT_NODE) {
                    val element = child as Element
                    val nameAttr = element.getAttribute("name")
                    // For <extras><item name="extra_innerId"> 12 </item></extras>, the trimmed
                    // text "12" gives 12.
                    if ("extra_innerId" == nameAttr) {
                        val innerIdText = element.getTextContent().trim()
                        return innerIdText.toIntOrNull() ?: 0
                    }
                }
            }
        }
    } catch (e: Exception) {
        c_2.C(e, StringBuilder("parseExtraInnerId error: "), "ItzParserDelete")
    }
    return 0
}

/**
 * Turns off external general entities, external parameter entities and external DTD loading. The
 * entity resolver answers any remaining lookup with empty content instead of opening the
 * referenced source.
 */
private fun newDescriptionDocumentBuilder(): DocumentBuilder {
    val factory = DocumentBuilderFactory.newInstance()
    for (feature in listOf(
        "http://xml.org/sax/features/external-general-entities",
        "http://xml.org/sax/features/external-parameter-entities",
        "http://apache.org/xml/features/nonvalidating/load-external-dtd"
    )) {
        // A parser that rejects a feature still produces a builder; that feature is simply left as
        // is.
        try {
            factory.setFeature(feature, false)
        } catch (e: Exception) {
            // feature not supported by this parser implementation
        }
    }
    factory.isExpandEntityReferences = false
    val builder = factory.newDocumentBuilder()
    builder.setEntityResolver { _, _ -> InputSource(StringReader("")) }
    return builder
}

/**
 * Any read or parse error gives 0, the same value as a file with no innerId, so callers cannot
 * tell the two apart.
 */
fun parseInnerIdFromFile(descriptionXmlFile: File): Int {
    try {
        val builder = newDescriptionDocumentBuilder()
        val document = builder.parse(descriptionXmlFile)
        return parseExtraInnerId(document)
    } catch (e: Exception) {
        c_2.o(e, StringBuilder("parseInnerIdFromDescriptionXml error: "), "ItzParserDelete")
        return 0
    }
}

// 解析relate_resource元素中的动态壁纸id
fun parseLiveWallpaperResId(document: Document): String? {
    // Scans only direct <item> children of the first <relate_resource>. It returns the trimmed
    // text of the first <id> in the first item whose first <category> is "2". Returns null if no
    // such item exists or on error.
    try {
        val relateResourceNodes = document.getElementsByTagName("relate_resource")
        if (relateResourceNodes.getLength() > 0) {
            val relateResourceNode = relateResourceNodes.item(0)
            val childNodes = relateResourceNode.getChildNodes()

            for (i in 0 until childNodes.getLength()) {
                val child = childNodes.item(i)
                if (child.getNodeType() == Node.ELEMENT_NODE && ("item" == child.getNodeName())) {
                    val itemElement = child as Element
                    // getElementsByTagName searches all descendants of the item, not just its
                    // direct children.
                    val categoryNodes = itemElement.getElementsByTagName("category")
                    if (categoryNodes.getLength() > 0) {
                        val categoryText = categoryNodes.item(0).getTextContent().trim()
                        when (categoryText) {
                            "2" -> {
                                // 动态壁纸
                                val idNodes = itemElement.getElementsByTagName("id")
                                if (idNodes.getLength() > 0) {
                                    // An <id> with blank text returns an empty string, not null.
                                    val resourceId = idNodes.item(0).getTextContent().trim()
                                    ThemeLog.i("ItzParserDelete", "parseLiveWallpaperResId found live wallpaper id = $resourceId")
                                    return resourceId
                                }
                            }
                        }
                    }
                }
            }
        }
        ThemeLog.i("ItzParserDelete", "parseLiveWallpaperResId no live wallpaper item found")
    } catch (e: Exception) {
        c_2.C(e, StringBuilder("parseLiveWallpaperResId error: "), "ItzParserDelete")
    }
    return null
}

// 从XML内容中解析uid
fun parseUidFromXml(xmlContent: String?): ServerConfigHelper {
    // Wraps the first <uid> element's trimmed text and the innerId from parseExtraInnerId in a
    // SuccessResult. Every other outcome becomes a FailureResult with a message.
    return try {
        val builder = newDescriptionDocumentBuilder()
        // A null xmlContent throws here and is caught below as a parse error.
        val document = builder.parse(xmlContent!!.byteInputStream(Charsets.UTF_8))

        val uidNodes = document.getElementsByTagName("uid")
        if (uidNodes.getLength() > 0) {
            val uid: String = uidNodes.item(0).getTextContent().trim()
            // A <uid> element with only whitespace is reported as "uid is null".
            if (uid.length > 0) {

                // 解析extra_innerId（如果存在）
                val innerId = parseExtraInnerId(document)
                ThemeLog.i("ItzParserDelete", "parseValueFromXmlContent  uid = $uid  innerId =$innerId")
                SuccessResult(UidInnerIdResult(uid, innerId))

            } else {
                FailureResult("uid is null")
            }
        } else {
            FailureResult("uid not found")
        }
    } catch (e: Exception) {
        FailureResult("parse error: " + e.message)
    }
}

/**
 * Removes everything from the last dot onward. "a.b.itz" becomes "a.b", while ".hidden" and
 * "noext" are unchanged, since a dot at index 0 does not count. Null or blank input is returned as
 * is.
 */
fun stripExtension(fileName: String?): String? {
    if (fileName.isNullOrBlank()) return fileName
    val dotIndex = fileName.lastIndexOf('.')
    return if (dotIndex > 0) fileName.substring(0, dotIndex) else fileName
}
