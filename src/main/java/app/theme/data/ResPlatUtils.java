/*
 * Records per-type scan flags in one SharedPreferences file, turns resource packages (directories
 * or zip files holding a description.xml) into ResItem objects, and copies local download state
 * onto items from online lists. parseResFile runs a path pre-check, then parse, then a digest
 * check against a key file for non-inner items, and deletes the path when that check fails. The
 * sync methods look up database rows by resource id and copy state, progress, path and a
 * new-edition flag onto each item. Every scan-flag method opens the "novoland_scan_info_6" file
 * with the mode returned by getScanPreferenceMode.
 */
package app.theme.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Process;
import android.text.TextUtils;

import com.evmerel.theme.DataGather.ExposeLogUtils;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.ThemeResUtils;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.ixtavo.manager.OfficialResDownloadManager;
import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.ixtavo.net.bean.AuthorizeBean;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.utils.VivoIoUtils;
import com.evmerel.theme.utils.DeviceInfo2;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.ThemeUtils;

import app.assets.LogHelper;
import app.fentarel.NovolandApiHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 资源平台工具类
 */
public class ResPlatUtils {
    /**
     * Log tag shared by every ThemeLog call in this class.
     */
    private static final String TAG = "ResPlatUtils";

    /**
     * 保存扫描的结果
     * @param context
     * @param resType
     */
    public static void saveScanStatus(Context context,int resType){
        // Plain scan keys are the decimal resource type, so resType 5 is stored under "5"; system
        // keys add a suffix and so never clash with these.
        SharedPreferences preferences = context.getSharedPreferences("novoland_scan_info_6", getScanPreferenceMode());
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(String.valueOf(resType),true);
        ThemeLog.i(TAG,"saveScanStatus : " + resType);
        // apply updates the in-memory map at once and writes to disk later, so hasScanRes in this
        // process sees the flag right away.
        editor.apply();
    }

    /**
     * 保存系统自带资源的扫描结果
     * @param context
     * @param resType
     */
    public static void saveSystemScanStatus(Context context, int resType){
        SharedPreferences preferences = context.getSharedPreferences("novoland_scan_info_6", getScanPreferenceMode());
        SharedPreferences.Editor editor = preferences.edit();
        // The key carries the ROM version, so after a system version change the old flag no longer
        // matches and hasSystemScanRes reports false again.
        editor.putBoolean(buildSystemScanKey(resType),true);
        ThemeLog.i(TAG,"saveScanStatus : " + resType);
        editor.apply();
    }

    /**
     * 构建系统自带资源的扫描key 资源的类型+版本号
     * @param resType
     * @return
     */
    public static String buildSystemScanKey(int resType){
        // Read on every call, so resType 4 with a property value of V gives the key "4_V".
        String  romVersion = ReflectionUnit.getSystemProperties("ro.vivo.product.version");
        return resType + "_" + romVersion;
    }

    /**
     * 判断是否已经扫描过
     * @param context
     * @param resType
     * @return true表示已经扫描过，false表示未扫描过
     */
    public static boolean hasScanRes(Context context, int resType){
        String spName = "novoland_scan_info_6";
        SharedPreferences preferences = context.getSharedPreferences(spName, getScanPreferenceMode());
        // A key that was never written reads as false, the same as one cleared by clearScanStatus,
        // so both count as not scanned.
        final boolean value = preferences.getBoolean(String.valueOf(resType), false);
        LogHelper.logBoolean(new StringBuilder("resType:").append(resType).append(", spName:").append(spName)
                .append(", value:"), value, TAG);
        return value;
    }

    /**
     * 判断系统自带资源是否已经扫描过
     * @param context
     * @param resType
     * @return
     */
    public static boolean hasSystemScanRes(Context context, int resType){
        SharedPreferences preferences = context.getSharedPreferences("novoland_scan_info_6", getScanPreferenceMode());
        boolean result = preferences.getBoolean(buildSystemScanKey(resType), false);
        ThemeLog.i(TAG,"resType:"+ resType + ", key:" + buildSystemScanKey(resType) + ", value:" + result);
        return result;
    }

    /**
     * 清除所有的扫描结果
     * @param context
     */
    public static void clearAllScanStatus(Context context){
        // Clearing the whole file removes both plain and versioned system keys for every type.
        SharedPreferences preferences = context.getSharedPreferences("novoland_scan_info_6", getScanPreferenceMode());
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.apply();
        ThemeLog.i(TAG,"clearAllScanStatus");
 
        // 同时清除其他扫描记录
        context.getSharedPreferences("novoland_scan_info_5", Context.MODE_PRIVATE).edit().clear().apply();
        context.getSharedPreferences("novoland_scan_info_7", Context.MODE_PRIVATE).edit().clear().apply();
    }
  
    /**
     * 清除某个扫描结果
     * @param context
     * @param resTypes
     */
    public static void clearScanStatus(Context context,int ... resTypes){
        SharedPreferences preferences = context.getSharedPreferences("novoland_scan_info_6", getScanPreferenceMode());
        SharedPreferences.Editor editor = preferences.edit();
        // Each listed type is set to false rather than removed. With no types passed, the main
        // file is left unchanged but the two other files below are still wiped.
        for(int resType:resTypes){
            ThemeLog.i(TAG,"clearScanStatus : " + resType);
            editor.putBoolean(String.valueOf(resType),false);
        }
        editor.apply();
        // 同时清除其他扫描记录
        context.getSharedPreferences("novoland_scan_info_5", Context.MODE_PRIVATE).edit().clear().apply();
        context.getSharedPreferences("novoland_scan_info_7", Context.MODE_PRIVATE).edit().clear().apply();
    }   
  
     /**
     * 清除某个系统自带的扫描结果
     * @param context
     * @param resType
     */
    public static void clearSystemScanStatus(Context context, int resType){
        SharedPreferences preferences = context.getSharedPreferences("novoland_scan_info_6", getScanPreferenceMode());
        SharedPreferences.Editor editor = preferences.edit();
        ThemeLog.i(TAG,"clearSystemScanStatus : " + resType);
        // Only the key for the current ROM version is reset; flags stored under other version
        // suffixes stay in the file.
        editor.putBoolean(buildSystemScanKey(resType),false);
        editor.apply();
        // 同时清除其他扫描记录
        context.getSharedPreferences("novoland_scan_info_5", Context.MODE_PRIVATE).edit().clear().apply();
        context.getSharedPreferences("novoland_scan_info_7", Context.MODE_PRIVATE).edit().clear().apply();
    }      
    /**
     * 解析资源文件，并获取其中的信息
     * @param path 资源文件的路径
     * @param ixtavoCode 资源类型
     * @return
     */
    public static ResItem parseResFile(String path,int ixtavoCode, boolean checkDownloading){
        // Returns null when the pre-check fails, when the XML is missing or gives no uid, or when
        // the digest check fails. Only the digest-check failure reaches the deletion at the end of
        // the method.
        ResItem resItem = null;
        InputStream in = null;
        boolean isDir = false;
        File f = new File(path);
        ThemeLog.d(TAG, "parseResFile path:" + path);
        // Directories go through preHandleDirPathCheck; everything else goes through
        // preHandleResPathCheck, which also requires a zip file containing description.xml.
        if (f.isDirectory()) {
            isDir = true;
            if(!preHandleDirPathCheck(path)){
                // Returning here skips the deletion at the end of the method; the pre-check may
                // still have deleted the path itself.
                return resItem;
            }
        } else {
            if (!preHandleResPathCheck(path, checkDownloading)) {
                return resItem;
            }
        }
        if (isDir) {
            if (!TextUtils.isEmpty(path)) {
                // The name is appended without a separator, so a directory path must already end
                // with one, for example "/a/b/" gives "/a/b/description.xml".
                String descPath = path + "description.xml";
                File desctionFile = new File(descPath);

                if (!desctionFile.exists()) {
                    ThemeLog.d(TAG, "parseDesc but file not exist");
                    return resItem;
                }
                String fileDesc = descPath;
                try {
                    in = new FileInputStream(fileDesc);
                    try {
                        resItem = parse(in);
                        if (resItem == null) {
                            resItem = parse(in);
                        }
                        if (resItem != null) {
                            resItem.setResType(ixtavoCode);
                            resItem.setFilePath(path);
                            // The directory branch takes its time from description.xml's
                            // modification time and sets no file size, unlike the zip branch.
                            resItem.setDownloadTime(desctionFile.lastModified());
                        }
                    } catch (Exception e) {
                        ThemeLog.e(TAG, "generateResItemByParseDescriptionXml exception message " + e.getMessage());
                    }
                } catch (Exception e) {
                    ThemeLog.e(TAG, "generateResItemByParseDescriptionXml exception message " + e.getMessage());
                } finally {
                    VivoIoUtils.closeSilently(in);
                }
            }
        } else {
            if (!TextUtils.isEmpty(path)) {
                ZipFile zipFile = null;
                try {
                    File file = new File(path);
                    // If the file cannot be opened as a zip, the outer catch returns null at once
                    // and nothing is deleted.
                    zipFile = new ZipFile(path);
                    ZipEntry entry = zipFile.getEntry("description.xml");
                    if (entry == null) {
                        ThemeLog.d(TAG, "parseDescriptionXml but zipEntry == null");
                    }
                    try {
                        in = zipFile.getInputStream(entry);
                        resItem = parse(in);
                        if (resItem == null) {
                            resItem = parse(in);
                        }
                        if (resItem != null) {
                            resItem.setResType(ixtavoCode);
                            resItem.setFilePath(path);
                            // The size is stored as decimal text, so a 2048-byte file gives
                            // "2048".
                            resItem.setFileSize(file.length() + "");
                            resItem.setDownloadTime(file.lastModified());
                        }
                    } catch (Exception e) {
                        ThemeLog.e(TAG, "generateResItemByParseDescriptionXml exception message " + e.getMessage());
                    }
                } catch (Exception e) {
                    ThemeLog.e(TAG, "generateResItemByParseDescriptionXml exception message " + e.getMessage());
                    return null;
                } finally {
                    VivoIoUtils.closeSilently(in);
                    VivoIoUtils.closeSilently(zipFile);
                }
            }
        }
        // An item without a uid is treated as invalid and returned as null before the deletion
        // step, so the file is kept.
        if (resItem == null || TextUtils.isEmpty(resItem.getResId())) { // 无效资源
            return null;
        }

        // 内置资源无需验签
        if (needCheckCore(resItem)) {
            // 验签核心部分
            String xmlMd5 = AuthorizeUtil.getMD5(path, "description.xml");
            String coreMd5 = AuthorizeUtil.getMD5(path, resItem.getVerifyFilePath());
            AuthorizeBean bean = AuthorizeUtil.getAuthorizeBeanFromKeyFile(path);
            if (bean == null) {
                ThemeLog.d(TAG, "getAuthorizeBeanFromKeyFile is null!!!");
                resItem = null;
            }
            if (resItem != null) {
                String digest = bean.getDigest();
                // The key file's digest is comma-separated. Two parts must match the XML and core
                // digests in that order, and one part must match the XML digest alone. Any other
                // count fails; for example "x,y" passes only when x equals xmlMd5 and y equals
                // coreMd5.
                String[] digests = digest.split(",");
                boolean isLauncherTheme = digests.length == 2 && (TextUtils.equals(digests[0], xmlMd5)
                        && TextUtils.equals(digests[1], coreMd5));
                boolean isAllTheme = digests.length == 1 && TextUtils.equals(digests[0], xmlMd5);
                boolean verifyRet = isLauncherTheme || isAllTheme;
                ThemeLog.d(TAG, "verifyIxtaVoCoreFile xmlMd5:" + xmlMd5 + ", coreMd5:" + coreMd5 + ", digest:"
                        + digest + ",verify ret:" + verifyRet);
                if (verifyRet) {
                    // On success, the id from the key file replaces the uid read from
                    // description.xml.
                    resItem.setResId(bean.getResId());
                } else {
                    resItem = null;
                }
            }
        }
        if (resItem != null) {
            ThemeLog.v(TAG, "parseResFile "
                    + resItem.getResId() + "," + resItem.getName() + "," + resItem.getEdition());
        } else {
            // resItem can only be null here after the digest check rejected it, so the whole file
            // or directory is removed recursively.
            FileOperateUtils.rmDir(new File(path));
            ThemeLog.v(TAG, "parseResFile failed, delete file!!!");
        }
        return resItem;
    }

    /**
     * Fails for an empty path or a missing path, and deletes an existing path that is not a
     * directory.
     */
    private static boolean preHandleDirPathCheck(String path) {
        boolean isVerify = true;
        if (TextUtils.isEmpty(path)) {
            ThemeLog.v(TAG, "dir path is null");
            isVerify = false;
        } else {

            if (!ExposeLogUtils.fileExists(path)) {
                ThemeLog.v(TAG, "dir is not exist,path=" + path);
                isVerify = false;
            } else {
                if(!new File(path).isDirectory()){
                    ThemeLog.v(TAG, "file is not dir format,path=" + path);
                    new File(path).delete();
                    isVerify = false;
                }
            }
        }
        return isVerify;
    }

    private static  boolean preHandleResPathCheck(String path, boolean checkDownloading) {
        boolean isVerify = true;
        if (TextUtils.isEmpty(path)) {
            ThemeLog.v(TAG, "preHandleResPathCheck###file path is null");
            isVerify = false;
        } else {
            if (!ExposeLogUtils.fileExists(path)) {
                ThemeLog.v(TAG, "preHandleResPathCheck###file path is not exist path=" + path);
                isVerify = false;
            } else {
                // 正在下载中的文件不处理
                if (checkDownloading) {
                    // The download table stores names without the extension, so "abc.itz" is
                    // looked up as "abc" with state 2. A match means the file is still being
                    // written and it is left alone.
                    String fileName = new File(path).getName();
                    boolean queryExistInDB = ThemeDbUtils.queryExistInDB(
                            ThemeApp.getInstance(), "state=? AND name=?", new String[]{String.valueOf(2), fileName.replace(".itz", "")});
                    if (queryExistInDB) {
                        ThemeLog.v(TAG, "preHandleResPathCheck###file downloading.");
                        isVerify = false;
                    }
                }

                if (isVerify) {
                    // isFileItzFormat also returns false when the file cannot be opened as a zip,
                    // so such files are deleted here as well.
                    if (!isFileItzFormat(path)) {
                        ThemeLog.v(TAG, "preHandleResPathCheck###file is not new itz file, path=" + path);
                        new File(path).delete();
                        isVerify = false;
                    }
                }
            }
        }
        return isVerify;
    }

    /**
     * 检测文件是否为新格式的itz文件
     * @param path  文件路径
     * @return true或false
     */
    public static boolean isFileItzFormat(String path) {
        if(TextUtils.isEmpty(path)) return false;
        boolean isExist = false;
        try {
            // The try-with-resources block closes the zip on both paths. Any exception, such as a
            // non-zip file, leaves isExist false.
            try (java.util.zip.ZipFile za = new java.util.zip.ZipFile(path)) {
                if (za.getEntry("description.xml") != null) {
                    isExist = true;
                }
            }
            ThemeLog.v(TAG, "isFileItzFormat = " + isExist);
        } catch (Exception e) {
            ThemeLog.e(TAG, "checkFileItzFormat ex:" + e.getMessage());
        }
        return isExist;
    }
    /**
     * 判断是否需要验签，内置资源不需要
     * @param item
     * @return true表示需要验签
     */
    public static boolean needCheckCore(ResItem item){
        // A null item counts as needing verification.
        if(item == null)return true;
        return !item.isIsInnerRes();
    }
    /**
     * 解析资源文件description.xml 文件
     * @param is xml二进制流
     * @return
     */
    public static ResItem parse(InputStream is) {
        // Walks the pull events and keeps the last start-tag name and its first attribute value,
        // taken as the language. Each text event is then applied according to that tag.
        XmlPullParser parser;
        ResItem resItem = new ResItem();
        // For an English United States locale this gives "en_US", compared against the first
        // attribute of title and author tags.
        String currentLang = ThemeUtils.sLocale.getLanguage() + "_" + ThemeUtils.sLocale.getCountry();
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            parser = factory.newPullParser();
            parser.setInput(is, "UTF-8");
            int eventType = parser.getEventType();
            String lang = "";
            String text = "";
            JSONObject extraJson = new JSONObject();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        text = parser.getName();
                        if (parser.getAttributeCount() > 0) {
                            // lang is only replaced when a tag has attributes, so a tag without
                            // any keeps the language of the last tag that had one.
                            lang = parser.getAttributeValue(0);
                        }
                        break;
                    case XmlPullParser.TEXT:
                        String val = parser.getText();
                        // Whitespace-only text, such as indentation between tags, is skipped, so
                        // it cannot overwrite values.
                        if (!TextUtils.isEmpty(val) && !TextUtils.isEmpty(val.trim())) {
                            if (TextUtils.equals(text, "uid")) {
                                resItem.setResId(val);
                            } else if (TextUtils.equals(text, "edition")) {
                                // Only all-digit text is accepted: "12" sets 12, while "1.2" is
                                // ignored and the edition keeps its default.
                                if (TextUtils.isDigitsOnly(val)) {
                                    resItem.setEdition(NumberUtils.parseInt(val));
                                }
                            } else if (TextUtils.equals(text, "title")) {
                                // A title in the current language always replaces the name; other
                                // titles only fill an empty name. With the locale en_US and titles
                                // zh_CN "A" then en_US "B", the result is "B"; with fr_FR it stays
                                // "A".
                                if (TextUtils.equals(lang, currentLang)) {
                                    resItem.setName(val.trim());
                                } else {
                                    if (TextUtils.isEmpty(resItem.getName())) {
                                        resItem.setName(val.trim());
                                    }
                                }
                            } else if (TextUtils.equals(text, "author")) {
                                if (TextUtils.equals(lang, currentLang)) {
                                    // Unlike the title, the author text is stored without
                                    // trimming.
                                    resItem.setAuthor(val);
                                } else {
                                    if (TextUtils.isEmpty(resItem.getAuthor())) {
                                        resItem.setAuthor(val);
                                    }
                                }
                            } else if (TextUtils.equals(text, "vf_file")) {
                                resItem.setVerifyFilePath(val);
                            } else if (TextUtils.equals(text, "innertype")) {
                                // Any non-blank text inside innertype marks the item as inner,
                                // whatever the value is.
                                resItem.setIsInnerRes(true);
                            } else if (text.startsWith("extra_")) {
                                // The prefix is stripped to form the JSON key, so the tag
                                // extra_color with text red adds "color":"red"; replace removes
                                // every occurrence of "extra_" in the name.
                                extraJson.put(text.replace("extra_", ""), val);
                            }
                        }
                        break;
                }
                eventType = parser.next();
            }

            // Extra is always set, to "{}" when no extra_ tags appear.
            resItem.setExtra(extraJson.toString());
        } catch (Exception e) {
            ThemeLog.e(TAG, "parse ex:" + e.getMessage());
            // Any parse or JSON error discards the whole item. The stream is closed in finally on
            // both paths, so callers cannot read from it again.
            resItem = null;
        } finally {
            VivoIoUtils.closeSilently(is);
        }

        return resItem;
    }

    /**
     * 检查官方类型文件是否完整
     * @param baseItem 独立的资源对象
     */
    public static void checkOfficialIntegrity(ResItem baseItem){
        // The stored file path is joined directly with the file name, so it must end with a
        // separator.
        String xmlPath = baseItem.getFilePath() + "description.xml";
        if(!ExposeLogUtils.fileExists(xmlPath)){
            ThemeLog.e(TAG,"checkOfficialIntegrity, file not found : " + xmlPath + ",  OfficialIntegrity : false");
            baseItem.setOfficialIntegrity(false);
            return;
        }
        // Both the relation info and a database row must exist, and the row must have download
        // state 3, before relations are examined.
        ResItem fullItem = OfficialResDownloadManager.getRelationResInfo(baseItem.getResId(), baseItem.getName());
        ResItem dbItem = ThemeDbUtils.queryResItemByResId(ThemeApp.getInstance(),baseItem.getResId());
        if(fullItem == null || dbItem == null){
            ThemeLog.e(TAG,"checkOfficialIntegrity, fullItem is null, path : " + xmlPath + ",  OfficialIntegrity : false");
            baseItem.setOfficialIntegrity(false);
            return;
        }
        if(dbItem.getDownloadState() != 3){
            baseItem.setOfficialIntegrity(false);
            ThemeLog.e(TAG,"checkOfficialIntegrity, base is != ResPlatConstants.DOWNLOADED,  OfficialIntegrity : false");
            return;
        }
        List<ResItem> relationList = fullItem.getRelatedResItems();
        // A base item with no related resources counts as complete.
        if(relationList == null || relationList.size() == 0){
            baseItem.setOfficialIntegrity(true);
            return;
        }
        // Any relation that fails the check writes false and returns at once. True is only written
        // while handling the last index, after all earlier relations have passed.
        for(int i=0;i<relationList.size();i++){
            ResItem fullRelationItem = relationList.get(i);
            if (fullRelationItem == null){
                continue;
            }
            // 内置资源视为完整
            if(fullRelationItem.isIsInnerRes()){
                if(i == relationList.size() - 1){
                    baseItem.setOfficialIntegrity(true);
                }
                continue;
            }
            // Theme-type relations are checked in the theme tables by their download flag; the
            // others are checked in the resource table by download state 3.
            if(NovolandApiHelper.isThemeRes(fullRelationItem.getResType())){
                ThemeItem dbRelationItem = ResDbUtils.queryThemeItemByResId(ThemeApp.getInstance(),fullRelationItem.getResType(),fullRelationItem.getResId());
                if(dbRelationItem == null || (!dbRelationItem.getFlagDownload()&&!dbRelationItem.getIsInnerRes())){
                    baseItem.setOfficialIntegrity(false);
                    if(dbRelationItem != null){
                        ThemeLog.e(TAG,"checkOfficialIntegrity, FlagDownload : " + dbRelationItem.getFlagDownload() + ",  OfficialIntegrity : false");
                    }else{
                        ThemeLog.e(TAG,"checkOfficialIntegrity, dbRelationItem is null,  OfficialIntegrity : false");
                    }
                    return;
                }

                String dbRelationItemPath = dbRelationItem.getFilePath();
                // For category 13 the path is built from the behavior wallpaper directory, the
                // behavior type and the inner id, instead of the stored file path.
                if (dbRelationItem.getCategory() == 13) {
                    dbRelationItemPath = ThemeConstants.DATA_BEHAVIOR_WALLPAPER_PATH +
                            dbRelationItem.getBehaviortype() + File.separator + dbRelationItem.getInnerId();
                }

                if(!ExposeLogUtils.fileExists(dbRelationItemPath)){
                    baseItem.setOfficialIntegrity(false);
                    ThemeLog.e(TAG,"checkOfficialIntegrity, dbRelationItem path not exists : " 
                                        + dbRelationItem.getFilePath() + ",  OfficialIntegrity : false");
                    return;
                }   
                if(i == relationList.size() - 1){
                    baseItem.setOfficialIntegrity(true);
                }                         
            }else{
                // A relation row passes if it has state 3 or is marked inner, and its stored file
                // must also exist.
                ResItem dbRelationItem = ThemeDbUtils.queryResItemByResId(ThemeApp.getInstance(),fullRelationItem.getResId());
                if(dbRelationItem == null || (dbRelationItem.getDownloadState()!= 3&&!dbRelationItem.isIsInnerRes())){
                    baseItem.setOfficialIntegrity(false);
                    if(dbRelationItem != null){
                        ThemeLog.e(TAG,"checkOfficialIntegrity, DownloadState : " + dbRelationItem.getDownloadState() + ",  OfficialIntegrity : false");
                    }else{
                        ThemeLog.e(TAG,"checkOfficialIntegrity, dbRelationItem is null,  OfficialIntegrity : false");
                    }                    
                    return;
                }
                File dbRelationItemFile = new File(dbRelationItem.getFilePath());
                if(!dbRelationItemFile.exists()){
                    baseItem.setOfficialIntegrity(false);
                    ThemeLog.e(TAG,"checkOfficialIntegrity, dbRelationItem path not exists : " + dbRelationItem.getFilePath() + ",  OfficialIntegrity : false");
                    return;
                }   
                if(i == relationList.size() - 1){
                    baseItem.setOfficialIntegrity(true);
                }                      
            }
        }
    }

    /**
     * 判断是否为默认缩略图，文件名以_0结尾
     * @param file
     * @return
     */
    public static boolean checkIsDefaultThumb(File file) {
        // "bg_0.png" gives "bg_0", and the text from the last underscore is "_0", so the result is
        // true. "bg_10" gives "_10" and the result is false. A missing file gives an empty name
        // and the result is false.
        String name = getFileNameWithoutSuffix(file);
        if (!TextUtils.isEmpty(name)) {
            int pos = name.lastIndexOf("_");
            if (pos != -1 && TextUtils.equals(name.substring(pos), "_0")) {
                return true;
            }
        }
        return false;
    }

    /**
     * 用本地数据库中的状态同步官方资源的下载状态
     * @param resItem
     */
    public static void syncOfficialResWithLocalState(ResItem resItem) {
        if (resItem == null) {
            return;
        }
        // Items found in the database take the state stored there; all others are reset to state 1
        // with progress 0.
        String resId = resItem.getResId();
        if (ThemeDbUtils.queryExistInDB(ThemeApp.getInstance(), "res_id=?", new String[]{resId})) {
            ResItem dbItem = ThemeDbUtils.queryResItemByResId(ThemeApp.getInstance(), resId);
            if (dbItem != null) {
                // Rows of type 105 supply the official download state, progress and status code
                // instead of the general ones.
                if (dbItem.getResType() == 105) {
                    resItem.setDownloadState(dbItem.getOfficialDownloadState());
                    resItem.setProgress(dbItem.getOfficialProgress());
                    resItem.setDownloadingStatusCode(dbItem.getOfficialDownloadingStatusCode());
                } else {
                    resItem.setDownloadState(dbItem.getDownloadState());
                    resItem.setProgress(dbItem.getProgress());
                }
                // A new edition needs the local row at state 3, a lower local edition and an
                // online edition above 1. Local 2 against online 3 is true, and an online edition
                // of 1 is never flagged.
                resItem.setHasNewEdition(dbItem.getDownloadState() == 3 && dbItem.getEdition() < resItem.getEdition()
                        && resItem.getEdition() > 1);
                resItem.setFilePath(dbItem.getFilePath());
                if (dbItem.getResType() == 105) {
                    // This runs after the file path is copied, because checkOfficialIntegrity
                    // builds the description.xml path from it.
                    checkOfficialIntegrity(resItem);
                    ThemeLog.e(TAG, "checkOfficialIntegrity result : " + resItem.isOfficialIntegrity() + ", resId :"
                            + resItem.getResId() + ", name : " + resItem.getName());
                }
            }
        } else {
            resItem.setDownloadState(1);
            resItem.setProgress(0);
            resItem.setHasNewEdition(false);
        }
    }

    /**
     * 用本地数据库中的状态同步在线列表的下载状态
     * @param list
     */
    public static void syncOnlineListWithLocalState(ArrayList<ResItem> list) {
        // Same copy as syncOfficialResWithLocalState for each element, without the integrity
        // check; the list is changed in place.
        for (int i = 0; i < list.size(); i++) {
            ResItem resItem = list.get(i);
            String resId = resItem.getResId();
            if (ThemeDbUtils.queryExistInDB(ThemeApp.getInstance(), "res_id=?", new String[]{resId})) {
                ResItem dbItem = ThemeDbUtils.queryResItemByResId(ThemeApp.getInstance(), resId);
                if (dbItem != null) {
                    if (dbItem.getResType() == 105) {
                        resItem.setDownloadState(dbItem.getOfficialDownloadState());
                        resItem.setProgress(dbItem.getOfficialProgress());
                        resItem.setDownloadingStatusCode(dbItem.getOfficialDownloadingStatusCode());
                    } else {
                        resItem.setDownloadState(dbItem.getDownloadState());
                        resItem.setProgress(dbItem.getProgress());
                    }
                    resItem.setFilePath(dbItem.getFilePath());
                    resItem.setHasNewEdition(dbItem.getDownloadState() == 3
                            && dbItem.getEdition() < resItem.getEdition() && resItem.getEdition() > 1);
                }
            } else {
                resItem.setDownloadState(1);
                resItem.setProgress(0);
                resItem.setHasNewEdition(false);
            }
        }
    }

    /**
     * 用主题本地资源的状态同步在线列表的下载状态
     * @param list
     */
    public static void syncOnlineListWithThemeLocalRes(ArrayList<ResItem> list) {
        // Type 9 items are matched against the local wallpaper list, loaded at most once per call;
        // every other type is looked up in that type's theme table.
        ArrayList<ThemeItem> localWallpapers = null;
        boolean wallpaperLoaded = false;
        for (int i = 0; i < list.size(); i++) {
            ResItem resItem = list.get(i);
            String resId = resItem.getResId();
            int resType = resItem.getResType();
            if (resType == 9) {
                // 本地壁纸只加载一次
                if (!wallpaperLoaded) {
                    localWallpapers = LoadLocalDataTask.getLocalWallpaper();
                    wallpaperLoaded = true;
                }
                if (localWallpapers.size() > 0) {
                    for (ThemeItem themeItem : localWallpapers) {
                        // Matching is by resource id or package id. Each match overwrites the
                        // fields, so the last match wins, and with no match the item's state is
                        // left as it was.
                        if (TextUtils.equals(themeItem.getResId(), resItem.getResId())
                                || TextUtils.equals(themeItem.getPackageId(), resItem.getPackageId())) {
                            resItem.setDownloadState(ThemeResUtils.convertDownloadStateFromTheme2Novo(themeItem));
                            resItem.setDownloadingStatusCode(ThemeResUtils.convertDownloadingStatusCodeFromTheme2Novo(themeItem));
                            resItem.setProgress(themeItem.getDownloadingProgress());
                            resItem.setFilePath(themeItem.getPath());
                        }
                    }
                }
            } else {
                if (ResDbUtils.queryExistInDB(ThemeApp.getInstance(), resType, "resId=?", new String[]{resId})) {
                    ThemeItem themeItem = ResDbUtils.queryThemeItemByResId(ThemeApp.getInstance(), resType, resId);
                    if (themeItem != null) {
                        // Here a new edition depends on the theme item's download flag rather than
                        // on a numeric download state.
                        resItem.setHasNewEdition(themeItem.getFlagDownload()
                                && themeItem.getEdition() < resItem.getEdition() && resItem.getEdition() > 1);
                        resItem.setDownloadState(ThemeResUtils.convertDownloadStateFromTheme2Novo(themeItem));
                        resItem.setDownloadingStatusCode(ThemeResUtils.convertDownloadingStatusCodeFromTheme2Novo(themeItem));
                        resItem.setProgress(themeItem.getDownloadingProgress());
                        resItem.setFilePath(themeItem.getPath());
                    }
                } else {
                    resItem.setDownloadState(1);
                    resItem.setProgress(0);
                    resItem.setHasNewEdition(false);
                }
            }
        }
    }

    /**
     * 获取扫描记录SharedPreferences的模式
     * @return
     */
    public static int getScanPreferenceMode() {
        // Lite devices add MODE_MULTI_PROCESS so the scan file is reloaded across processes; other
        // devices use MODE_PRIVATE alone.
        if (DeviceInfo2.getInstance().isLite()) {
            ThemeLog.i(TAG, "pid: " + Process.myPid());
            return Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS;
        }

        return Context.MODE_PRIVATE;
    }

    /**
     * 判断是否需要跳过资源更新
     * @param resType
     * @param resItem
     * @return
     */
    public static boolean needSkipUpdate(int resType, ResItem resItem){
        // Always returns false whatever the arguments, so no update is skipped.
        return false;
    }

    /**
     * 是否支持资源平台的更新
     * @return
     */
    public static boolean isSupportResUpdate(){
        // Always returns true.
        return true;
    }

    /**
     * 下载标识位是否合法
     * @param downloadState
     * @return
     */
    public static boolean downloadFlagValidCheck(int downloadState) {
        // Only states 0 and 2 are accepted; every other value is rejected.
        return downloadState == 0 || downloadState == 2;
    }

    /**
     * 获取网络状态
     * @return true 表示网络不通，false表示网络正常
     */
    public static boolean isNetworkDisConnect(String packageName) {
        // The theme package uses the utility's own disconnect check; any other package counts as
        // disconnected when the connection type is 0.
        if (TextUtils.equals(packageName, ThemeUtils.THEME_PACKAGE)) {
            return NetworkUtilities.isNetworkDisConnect();
        } else {
            return NetworkUtilities.getConnectionType() == 0;
        }
    }

    /**
     * 判断列表中是否有包含该文件名的条目
     * @param fileName 文件名
     * @return {@code true} means contains, {@code false} means not contains
     */
    public static boolean isListEntryContainsFileName(ArrayList<String> list, String fileName) {
        if (list != null) {
            for (String path : list) {
                // This is a substring test, so "a.itz" also matches "/dir/ba.itz".
                if (path.contains(fileName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 通过文件路径获取文件名,去除后缀
     * @param file {@link java.io.File}
     * @return filename without suffix
     */
    public static String getFileNameWithoutSuffix(File file) {
        if (file == null || !file.exists()) {
            return "";
        }
        final String name = file.getName();
        final int pos = name.lastIndexOf(".");
        // pos must be above 0, so ".nomedia" keeps its full name, while "a.b.c" becomes "a.b".
        return pos > 0 ? name.substring(0, pos) : name;
    }

    /**
     * 通过反射获取rom版本，默认3.0
     * @return
     */
    public static String getRomVer() {
        // "3.0" is returned when the reflective lookup throws.
        String defRomVer = "3.0";
        String romVer = defRomVer;
        try {
            romVer = ReflectionUnit.getSystemRomVer(defRomVer);
        } catch (Exception e) {
            ThemeLog.e(TAG, "getRomVer ex:" + e.getMessage());
        }
        return romVer;
    }

}
