/*
 * Resolves lock-screen preview drawables and moves live wallpaper resources into the live
 * wallpaper app through a content URI. Lock previews come from a path cached in the "wallpaper"
 * SharedPreferences. When that file is gone, the preview is rebuilt from a bundled itz archive,
 * and otherwise WallpaperCache screenshots are used. At apply time, helpers copy the video, an
 * information.xml description and the desktop and lock thumbnails into fixed provider entries or
 * fixed files under WALLPAPER_BG_DIR. The description is either the stored file or one rebuilt
 * from the resource archive with music flags added. startResVideoPreview hands the item list to
 * ResVideoDetailActivity partly through intent extras and partly through static fields on
 * BigDataTransferHelper, and the copy helpers log exceptions raised while copying instead of
 * rethrowing them.
 */
package livewallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.ExposeLogUtils;
import com.evmerel.theme.base.InnerItzLoader;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.Themes;
import com.evmerel.theme.livewallpaper.apply.WallpaperApplyManager;
import com.evmerel.theme.livewallpaper.ResVideoDetailActivity;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.ApplyThemeUtils;
import com.evmerel.theme.utils.VivoIoUtils;
import com.evmerel.theme.utils.DownloadUtils;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.NetworkUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.SettingsHelper;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThumbCacheUtils;
import com.evmerel.theme.utils.ToastUtils;

import app.intent.PadAdapterManager;
import text2.ConcatUtils;
import wallpaper3.WallpaperCache;
import app.init.LiveWallpaperHelper;
import com.evmerel.theme.common.BigDataTransferHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class LiveWallpaperUtil {
    /**
     * Resolves a lock style id through a chain of fallbacks, then tries four sources in order: the
     * cached preview file, a preview re-extracted from the inner itz archive,
     * WallpaperCache.lockShotAt for that id, and lockShotAt for id 0. The result is still null if
     * every source fails.
     */
    public static Drawable getLockScreenPreview(Context context) {
        int lastStyleId = ThemeUtils.getCurLockStyleId(context);
        // A current id of -100 is replaced by the lock_screen_theme_id setting, which defaults to
        // 0 when unset.
        if (-100 == lastStyleId) {
            lastStyleId = SettingsHelper.getInt(context,"lock_screen_theme_id", 0);
        }

        // A still-negative id is replaced by the last recorded lock style id; if that is negative
        // too, the id is clamped to 0 a few lines below.
        if (lastStyleId < 0) {
            ThemeLog.v("LiveWallpaperUtil", "lockscreen_id < 0 !!!");
            lastStyleId = ThemeUtils.getLastLockStyleId(context);
        }

        // In CMCC mode the id is forced to 0 whatever the lookups above returned.
        if (ThemeUtils.isCMCCMode()) {
            lastStyleId = 0;
        }

        if (lastStyleId < 0) lastStyleId = 0;
        Drawable dr = null;

        SharedPreferences preService = context.getSharedPreferences("wallpaper", Activity.MODE_PRIVATE);
        // Preview paths are stored under the style id as a string key, so id 3 reads key "3". A
        // missing key yields an empty string and skips straight to the screenshot fallback.
        String unlockPreviewPath = preService.getString(lastStyleId + "", "");
        if (!TextUtils.isEmpty(unlockPreviewPath)) {
            File unlockPreviewFile = new File(unlockPreviewPath);
            if (unlockPreviewFile.exists()) {
                dr = Drawable.createFromPath(unlockPreviewPath);
            } else {
                ThemeLog.d("LiveWallpaperUtil", "getLockPre, unlock preview file NOT exsit, save it again.");
                // The archive is found by the cached file's name plus ITZ_SUFFIX inside the inner
                // resource directory, so a cached path ending in name.png is looked up as name.png
                // followed by that suffix in that directory.
                String unlockFileName = unlockPreviewFile.getName();
                String unlockFileNameZip = unlockFileName + ThemeConstants.ITZ_SUFFIX;

                String innerUnlockDirPath = InnerItzLoader.getInnerResDirPath(5);
                File innerUnlockFile = new File(ConcatUtils.concatTwo(innerUnlockDirPath, unlockFileNameZip));
                if (innerUnlockFile.exists()) {
                    // saveUnlockPreview writes to the original cached path, which is then decoded
                    // again. If nothing decodes, dr stays null and the screenshot fallback below
                    // still runs.
                    WallpaperCache.saveUnlockPreview(innerUnlockFile.getPath(), unlockPreviewFile);
                    dr = Drawable.createFromPath(unlockPreviewPath);
                } else {
                    ThemeLog.d("LiveWallpaperUtil", "innerUnlockFile not exists!");
                }
            }
        }
        if (dr == null) {
            ThemeLog.d("LiveWallpaperUtil", "lock " + lastStyleId + " preview is not cached");
                // Reached both when no path was cached and when every file-based attempt above
                // left dr null.
                dr = WallpaperCache.lockShotAt(context, lastStyleId);
                if (dr == null) {
                    dr = WallpaperCache.lockShotAt(context, 0);
                }
        }
        return dr;
    }

    /**
     * Streams the file at descriptionPath unchanged into information.xml under
     * ONLINE_LIVEWALLPAPER_URI, using ContentResolver's default "w" mode. It returns silently on a
     * null context or an empty path, and a null stream from the provider means nothing is written.
     */
    public static void copyDescriptionFile(Context context, String descriptionPath) {
        if (context == null || TextUtils.isEmpty(descriptionPath)) return;
        InputStream in = null;
        OutputStream out = null;
        try{
            in = new FileInputStream(descriptionPath);
            byte[] buff = new byte[1024];
            int read = 0;
            out = context.getContentResolver().openOutputStream(Uri.parse(Themes.ONLINE_LIVEWALLPAPER_URI + "information.xml"));
            if (out != null) {
                // Each 1024-byte chunk is written and flushed in turn; a partial copy stays in the
                // provider if reading fails midway, since the exception is only logged.
                while ((read = in.read(buff)) != -1) {
                    out.write(buff, 0, read);
                    out.flush();
                }
            }
        } catch(Exception e) {
            ThemeLog.d("LiveWallpaperUtil", "upZipTtfFile failed " +e.getMessage());
        } finally {
            VivoIoUtils.closeSilently(out);
            VivoIoUtils.closeSilently(in);
        }
    }

    /**
     * Copies srcPath into livewallpaper_video.mp4 under ONLINE_LIVEWALLPAPER_URI, using the
     * caller's ContentResolver open mode string. Returns true only when the provider returned a
     * stream and the whole file was written; a null stream or any exception, such as a missing
     * source, gives false.
     */
    public static boolean copyFileToLivePaperApp(Context context, String srcPath, String mode) {
        ThemeLog.i("LiveWallpaperUtil", "copyFileToLivePaperApp");
        boolean copyResult = false;
        OutputStream out = null;
        InputStream in = null;
        try {
            ThemeLog.i("LiveWallpaperUtil", "copyFileToLivePaperApp 1");
            // The provider stream is opened before the source file, so a missing srcPath fails
            // after the output exists; finally closes both streams in either case.
            out = context.getContentResolver().openOutputStream(Uri.parse(Themes.ONLINE_LIVEWALLPAPER_URI + "livewallpaper_video.mp4"), mode);
            ThemeLog.i("LiveWallpaperUtil", "copyFileToLivePaperApp 2");

            in = new FileInputStream(srcPath);

            if (out != null) {
                byte[] buff = new byte[1024];
                int read;
                ThemeLog.i("LiveWallpaperUtil", "copyFileToLivePaperApp 3");
                while ((read = in.read(buff)) != -1) {
                    out.write(buff, 0, read);
                    out.flush();
                }
                copyResult = true;
                ThemeLog.i("LiveWallpaperUtil", "copyFileToLivePaperApp 4");
            }
        } catch (Exception e) {
            ThemeLog.e("LiveWallpaperUtil", "error :" + e.getMessage());
        } finally {
            VivoIoUtils.closeSilently(in);
            VivoIoUtils.closeSilently(out);
            ThemeLog.i("LiveWallpaperUtil", "copyFileToLivePaperApp end");
        }
        return copyResult;
    }

    /**
     * Prepares thumbnail files for a video live wallpaper. The desktop image always goes to
     * WALLPAPER_BG_DIR/livewallpaper.png, and when LiveWallpaperHelper reports a lock preview path
     * for the component, a lock image goes to that path under the same directory. Returns early
     * for null inputs, non-video types or a component name lacking package or class.
     */
    public static void copyLivePaperPreviewFile(Context context,  WallpaperApplyManager.WallpaperData wallpaperData) {
        if(context == null || wallpaperData == null) {
            ThemeLog.e("LiveWallpaperUtil", "copyLivePaperThumbFile  context or wallpaperData is null");
            return;
        }
        if (!ResListUtils.isVideoRes(wallpaperData.liveType)) {
            ThemeLog.e("LiveWallpaperUtil", "copyLivePaperThumbFile  category is not support");
            return;
        }
        if (wallpaperData.componentName == null || TextUtils.isEmpty(wallpaperData.componentName.getPackageName())
                || TextUtils.isEmpty(wallpaperData.componentName.getClassName())) {
            ThemeLog.e("LiveWallpaperUtil", "copyLivePaperThumbFile  componentName is null");
            return;
        }

        try {
            String path = ThemeConstants.WALLPAPER_BG_DIR + "livewallpaper.png";
            File thumbFile = new File(path);
            // The target file is created ahead of time so each later copy has an existing
            // destination.
            if (!thumbFile.exists()) {
                ThemeFileUtils.mkThemeDirs(thumbFile.getParentFile());
                ThemeFileUtils.createNewThemeFile(thumbFile);
            }

            String lockPkgPath = LiveWallpaperHelper.getLockPreviewPath(wallpaperData.componentName.getPackageName(), wallpaperData.componentName.getClassName());
            // The desktop copy is only marked done inside the lock-path branch, so without a lock
            // preview path the desktop image always goes through the fallback chain below, even
            // when frameInfo.thumbPath exists.
            boolean needCopyDefaultDesk = true;
            boolean needCopyDefaultLock = false;
            File lockThumbFile = null;
            if (!TextUtils.isEmpty(lockPkgPath)) {
                needCopyDefaultLock = true;
                String path2 = ThemeConstants.WALLPAPER_BG_DIR + lockPkgPath;
                lockThumbFile = new File(path2);
                if (!lockThumbFile.exists()) {
                    ThemeFileUtils.mkThemeDirs(lockThumbFile.getParentFile());
                    ThemeFileUtils.createNewThemeFile(lockThumbFile);
                }
                // An empty or missing lock thumb is replaced by the desktop thumb path. This
                // overwrites frameInfo.lockThumbPath on the caller's object.
                if (TextUtils.isEmpty(wallpaperData.frameInfo.lockThumbPath) || !(new File(wallpaperData.frameInfo.lockThumbPath)).exists()) {
                    wallpaperData.frameInfo.lockThumbPath = wallpaperData.frameInfo.thumbPath;
                }
                if (!TextUtils.isEmpty(wallpaperData.frameInfo.lockThumbPath) && new File(wallpaperData.frameInfo.lockThumbPath).exists()) {
                    ThemeUtils.fileChannelCopy(new File(wallpaperData.frameInfo.lockThumbPath), lockThumbFile);
                    needCopyDefaultLock = false;
                    ThemeLog.v("LiveWallpaperUtil", "extra copy lock background success");
                }
                if (!TextUtils.isEmpty(wallpaperData.frameInfo.thumbPath) && new File(wallpaperData.frameInfo.thumbPath).exists()) {
                    ThemeUtils.fileChannelCopy(new File(wallpaperData.frameInfo.thumbPath), thumbFile);
                    needCopyDefaultDesk = false;
                    ThemeLog.v("LiveWallpaperUtil", "extra copy desktop background success");
                }
            }
            // Desktop fallback: use the cached preview from ThumbCacheUtils. When it is absent and
            // useServiceKey is false, modes 3, 1 and 7 with a non-empty apkResPath first
            // regenerate it from the itz archive.
            if (needCopyDefaultDesk) {
                String wallpaperPreviewPath = ThumbCacheUtils.getInstance().getLiveWallpaperPreviewPath(wallpaperData.liveType, wallpaperData.resId, false);
                if (TextUtils.isEmpty(wallpaperPreviewPath) || !new File(wallpaperPreviewPath).exists()) {
                    ThemeLog.v("LiveWallpaperUtil", "wallpaperPreviewPath not exit, copy preViewPath from itz");
                    if (!wallpaperData.useServiceKey) {
                        if ((wallpaperData.mode == 3 || wallpaperData.mode == 1 || wallpaperData.mode == 7) && !TextUtils.isEmpty(wallpaperData.apkResPath)) {
                            ThemeItem dynItem = new ThemeItem();
                            dynItem.setCategory(wallpaperData.liveType);
                            dynItem.setPath(wallpaperData.apkResPath);
                            dynItem.setResId(wallpaperData.resId);
                            ThumbCacheUtils.getInstance().saveLiveWallpaperPreviewImageFromItz(dynItem, false);
                        }
                    }
                }
                // Existence is checked again, so a preview written by the itz step above is picked
                // up. Otherwise the frame thumbPath is copied through copyLivePaperThumbFile,
                // which writes the same livewallpaper.png.
                if (!TextUtils.isEmpty(wallpaperPreviewPath) && new File(wallpaperPreviewPath).exists()) {
                    ThemeUtils.fileChannelCopy(new File(wallpaperPreviewPath), new File(path));
                } else {
                    ThemeLog.v("LiveWallpaperUtil", "wallpaperPreviewPath not exit, copy thumbNailPath");
                    if (ThemeFileUtils.isFileExists(wallpaperData.frameInfo.thumbPath)) {
                        ThemeLog.d("LiveWallpaperUtil", "call:  write mainDesktopThumbPath=" + wallpaperData.frameInfo.thumbPath);
                        copyLivePaperThumbFile(context, wallpaperData.frameInfo.thumbPath);
                    } else {
                        ThemeLog.v("LiveWallpaperUtil", "wallpaperPreviewPath and mainDesktopThumbPath not exit ,error");
                    }
                }
            }
            // Copies the finished desktop file, so this step must stay after the desktop step. It
            // can only be true when lockPkgPath was non-empty, which guarantees lockThumbFile was
            // assigned.
            if (needCopyDefaultLock) {
                ThemeLog.d("LiveWallpaperUtil", "needcopyLockPreview from default background");
                ThemeUtils.fileChannelCopy(new File(path), lockThumbFile);
            }
        } catch (Exception e) {
            // Any failure in the copy chain is logged with a "copy lock file error=" prefix, and
            // later steps are skipped.
            ExposeLogUtils.appendExceptionMessageInfo(e, ConcatUtils.newBuilderWith("copy lock file error="), "LiveWallpaperUtil");
        }
    }

    /**
     * Copies thumbFile byte for byte over WALLPAPER_BG_DIR/livewallpaper.png. It creates and
     * chmods the parent directory when that is missing, and chmods the file before writing. The
     * output is closed through closeFileOutputStreamAndChmod with the target path. A null context
     * or an empty or missing source only logs an error.
     */
    public static void copyLivePaperThumbFile(Context context, String thumbFile) {
        ThemeLog.d("LiveWallpaperUtil", "copyFlipLivePaperThumbFile: thumbFile=" + thumbFile);
        String thumbPath = ConcatUtils.appendTwoStrings(new StringBuilder(), ThemeConstants.WALLPAPER_BG_DIR, "livewallpaper.png");
        if (context == null || TextUtils.isEmpty(thumbFile) || !ExposeLogUtils.fileExists(thumbFile)) {
            ExposeLogUtils.logErrorConcat("copyLivePaperThumbFile  thumbSrcPath  is not exist :: ", thumbFile, "LiveWallpaperUtil");
            return;
        }
        InputStream in = null;
        FileOutputStream out = null;
        try{
            in = new FileInputStream(thumbFile);
            File thumb = new File(thumbPath);
            if(!thumb.getParentFile().exists()) {
                ThemeFileUtils.mkThemeDirs(thumb.getParentFile());
                ThemeUtils.chmodDir(thumb);
            }
            ApplyThemeUtils.chmodFile(thumb);
            byte[] buff = new byte[1024];
            int lenLen = 0;
            out = new FileOutputStream(thumb);
            while ((lenLen = in.read(buff)) != -1) {
                out.write(buff, 0, lenLen);
                out.flush();
            }
        } catch(Exception e) {
            ThemeLog.d("LiveWallpaperUtil", "upZipTtfFile failed " +e.getMessage());
        } finally {
            VivoIoUtils.closeFileOutputStreamAndChmod(out, thumbPath);
            VivoIoUtils.closeSilently(in);
        }
    }

    /**
     * Writes information.xml for the live wallpaper app. An existing description file is copied as
     * is. Otherwise the description entry inside the apkResPath archive is parsed, extended with
     * music flags and written to the provider in the caller's open mode.
     */
    public static void copyResDataToLivePaperApp(Context context, WallpaperApplyManager.WallpaperData wallpaperData, String mode) {
        if ((wallpaperData != null) && (ThemeFileUtils.isFileExists(wallpaperData.descriptionPath))) {
            copyDescriptionFile(context, wallpaperData.descriptionPath);
            return;
        }
        // Stops when context is null or when neither the description path nor apkResPath names an
        // existing file.
        if ((context == null) || (!((!TextUtils.isEmpty(wallpaperData.descriptionPath)) && (new File(wallpaperData.descriptionPath).exists())) && (TextUtils.isEmpty(wallpaperData.apkResPath) || (!new File(wallpaperData.apkResPath).exists())))) {
            ThemeLog.e("LiveWallpaperUtil", ConcatUtils.newBuilderWith("wallpaperData.descriptionPath not exist :: ").append(wallpaperData.descriptionPath).toString());
            return;
        }
        ThemeLog.i("LiveWallpaperUtil", "copyResDataToLivePaperApp");
        // This flag becomes the extra_hasMusic text: liveType 14 writes "true" and any other type
        // writes "false".
        boolean musictype = wallpaperData.liveType == 14;
        InputStream in = null;
        OutputStream out = null;
        try {
            ZipFile zipFile = new ZipFile(wallpaperData.apkResPath);
            ZipEntry zipEntry = zipFile.getEntry(ThemeConstants.DESCRIPTION_FILE);
            // A missing description entry is recorded in the static
            // DownloadUtils.FAILED_ITZ_REASON, and nothing is written.
            if (zipEntry == null) {
                DownloadUtils.FAILED_ITZ_REASON = "parseDescriptionXml, zipEntry == null";
                return;
            }

            in = zipFile.getInputStream(zipEntry);
            DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = documentBuilderFactory.newDocumentBuilder();
            Document document = builder.parse(in);

            // Only the first extras element is extended; when none exists, one is appended to the
            // root element. The two new children are always appended without removing elements of
            // the same name already present.
            NodeList nodelist = document.getElementsByTagName("extras");
            Node node = null;
            if (nodelist != null && nodelist.getLength() > 0) {
                node = nodelist.item(0);
            } else {
                node = document.createElement("extras");
                document.getDocumentElement().appendChild(node);
            }

            Node hasMusicNode = document.createElement("extra_hasMusic");
            hasMusicNode.setTextContent(String.valueOf(musictype));
            node.appendChild(hasMusicNode);
            hasMusicNode = document.createElement("extra_musicSwitch_state");
            hasMusicNode.setTextContent(String.valueOf(wallpaperData.hasSound));
            node.appendChild(hasMusicNode);

            TransformerFactory transformerFactory = TransformerFactory.newInstance();
            Transformer transformer = transformerFactory.newTransformer();
            // Output is forced to utf-8 and keeps the XML version of the parsed source document.
            transformer.setOutputProperty(OutputKeys.ENCODING, "utf-8");
            transformer.setOutputProperty(OutputKeys.VERSION, document.getXmlVersion());
            //使用transformer的transform方法将DOM树转换成xml
            DOMSource source = new DOMSource(document);

            // write the result to the live wallpaper app's information.xml
            out = context.getContentResolver().openOutputStream(Uri.parse(Themes.ONLINE_LIVEWALLPAPER_URI + "information.xml"), mode);
            // A null provider stream skips serialization silently, so information.xml is left
            // untouched.
            if (out != null) {
                StreamResult result = new StreamResult(out);
                transformer.transform(source, result);
            }
        } catch (Exception e){
            ThemeLog.d("LiveWallpaperUtil", "upZipTtfFile failed " +e.getMessage());
        } finally {
            VivoIoUtils.closeSilently(out);
            VivoIoUtils.closeSilently(in);
        }
    }

    /**
     * Chooses a lock preview for the item. Outside isSystemRom130Version, and on it when
     * getWallpaperForNotLauncherOnlyResult is not -1 or the package has no new-lock style, it
     * delegates to getLockScreenPreview. The remaining case reads the preview stored under
     * OS20_LOCK_STYLE_ID and returns null, with no fallback, when that file is missing.
     * hasLockStyle is computed first even though only one branch uses it.
     */
    public static Drawable getLockPre20(Context context, ThemeItem theme) {
        boolean hasLockStyle = ThemeUtils.getWallpaperForNewlockResult(theme.getPackageName());
        if (OsVersionUtils.isSystemRom130Version()) {
            if (LiveWallpaperHelper.getWallpaperForNotLauncherOnlyResult(theme) != -1) {
                return getLockScreenPreview(context);
            }
            if (hasLockStyle) {
                Drawable dr = null;
                SharedPreferences preService = context.getSharedPreferences("wallpaper", Activity.MODE_PRIVATE);
                String unlockPreviewPath = preService.getString(ThemeConstants.OS20_LOCK_STYLE_ID + "", "");
                if (!TextUtils.isEmpty(unlockPreviewPath) && ExposeLogUtils.fileExists(unlockPreviewPath)) {
                    dr = Drawable.createFromPath(unlockPreviewPath);
                }
                return dr;
            }
            return getLockScreenPreview(context);
        }
        return getLockScreenPreview(context);
    }

    public static void startResVideoPreview(Context context, ResListUtils.ResListInfo listInfo, ResListUtils.ResListLoadInfo loadInfo,
            DataGatherUtils.DataGatherInfo gatherInfo, int resListType,
            int pos, ArrayList<ThemeItem> themeItems, NetworkUtils.PageListInfo pageListInfo, int tabType) {

        ThemeItem theme = null;
        // A null list or an out-of-range pos leaves theme null. That skips the network check, and
        // the method then returns before starting anything, though the static handover fields are
        // already updated.
        if (themeItems != null && pos < themeItems.size() && pos >= 0) {
            theme = themeItems.get(pos);
        }

        // The connectivity check only applies when tabType is 1 and the item's list type is not
        // 15. When disconnected, a toast is shown and the method stops before any state changes.
        if (tabType == 1 && theme != null
                && theme.getListType() != 15) {
            if (NetworkUtilities.isNetworkDisConnect(theme)) {
                ToastUtils.showNetworkErrorToast();
                return;
            }
        }
        Intent i = new Intent(context, ResVideoDetailActivity.class);
        if (listInfo == null) {
            listInfo = new ResListUtils.ResListInfo();
        }
        // The stored ringType, or -1 when unset, is copied into listInfo.fromRingToneType, which
        // mutates a caller-supplied listInfo.
        int soundType = SharedPrefUtils.getIntSPValue("ringType", -1);
        androidx.recyclerview.widget.a_2.C("startResVideoPreview: ringType=", soundType, "LiveWallpaperUtil");
        listInfo.fromRingToneType = soundType;
        i.putExtra("info", listInfo);
        i.putExtra("gatherInfo", gatherInfo);
        i.putExtra("resListType", resListType);
        i.putExtra("pageListInfo", pageListInfo);

        // The list travels through a static field instead of an extra. ArrayList.clone is shallow,
        // so the activity gets the same ThemeItem objects, and the version counter rises on every
        // handover.
        if (themeItems != null) {
            BigDataTransferHelper.mLiveWallpaperListToPreviewData = (ArrayList<ThemeItem>) themeItems.clone();
            BigDataTransferHelper.mLiveWallpaperVersion++;
        }

        if (loadInfo != null) {
            // The load info is passed the same way, as a clone stored in a static field.
            BigDataTransferHelper.mLiveWallpaperListResListLoadInfo = loadInfo.getClone();
        }

        i.putExtra("pos", pos);
        i.putExtra("type", tabType);
        if (theme == null) {
            return;
        }
        // From an Activity, CLEAR_TOP is added when the item's resId equals
        // listInfo.fromPreviewResId. Any other context gets NEW_TASK, which Android requires when
        // starting an activity from outside an activity.
        if (context instanceof Activity) {
            if (TextUtils.equals(theme.getResId(), listInfo.fromPreviewResId)) {
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
        } else {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        PadAdapterManager.tryPadFullScreenStartActivityIfNeed(context, i);
        // Sub list types 15, 16 and 20 launch with startActivityForResult and request code 10000;
        // every other type uses a plain startActivity.
        if (listInfo.subListType == 15 || listInfo.subListType == 16
                || listInfo.subListType == 20) {
            ((Activity)context).startActivityForResult(i, 10000);
        } else {
            context.startActivity(i);
        }
    }

    /**
     * True only when the item has both package and service names and either its package equals
     * ONLINE_LIVE_PKG_NAME or bit 4 of its unfold type is set. For example, an unfold type of 6
     * (binary 110) gives true and 3 (binary 011) gives false.
     */
    public static boolean supportSecondaryScreen(ThemeItem theme) {
        if (theme == null) {
            return false;
        }

        if (TextUtils.isEmpty(theme.getPackageName()) || TextUtils.isEmpty(theme.getServiceName())) {
            return false;
        }

        if (TextUtils.equals(theme.getPackageName(), ThemeConstants.ONLINE_LIVE_PKG_NAME)) {
            return true;
        }

        return (theme.getUnfoldType() & 4) == 4;
    }
}
