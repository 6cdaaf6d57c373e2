/*
 * Wraps the download library for theme resources. The constructor initializes the library and
 * registers a lifecycle listener. startDownload builds a ContentValues request holding the URI,
 * target path and extra_one to extra_five fields, hands it to the library and records the returned
 * id in the database. Resume, pause and both cancel methods look that id up again by resource id
 * through DbUtils, so they depend on the record startDownload wrote. checkAuthorize lazily creates
 * one AuthorizeManager that release() frees, and the static sdkInitialized flag links the
 * constructor, getInstance and release.
 */
package com.evmerel.theme.ixtavo.manager;

import android.content.ContentValues;
import android.text.TextUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.ixtavo.net.bean.PkgExtras;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.NumberUtils;
import com.vivo.ic.BaseLib;
import com.vivo.ic.dm.DownloadConfig;
import com.vivo.ic.dm.DownloadInfo;
import com.vivo.ic.dm.DownloadManager;

import app.download.model.DownloadInfo2;
import org.greenrobot.eventbus.EventBus;
import app.resdb.ResPlatUtils;
import app.resdb.AuthorizeUtils;
import app.resdb.DbUtils;
import app.resdb.ResUriUtils2;
import net.lingala.zip4j.ZipFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.lingala.zip4j.exception.ZipException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资源下载管理类：对资源的下载进行封装处理，为外部提供下载的统一入口
 */
public final class ResDownloadManager2 {

    private static final String TAG = "ResDownloadManager";

    /**
     * Created only when library setup in the constructor succeeds, so it stays null if ThemeApp is
     * unavailable or setup throws.
     */
    public ResDownloadLifeListener downloadListener;
    public AuthorizeManager authorizer = null;
    public final ResAuthorizeListener authorizeListener;
    /**
     * Static and shared by every instance; set after BaseLib.init succeeds and cleared by release,
     * so the next getInstance call runs BaseLib.init again.
     */
    public static boolean sdkInitialized;

    public static String statusText;

    /**
     * 初始化下载SDK
     */
    public ResDownloadManager2() {
        // Assigned before the null-context return so the final field is set on every path.
        authorizeListener = new ResAuthorizeListener(this);
        ThemeApp context = ThemeApp.getInstance();
        if (context == null) {
            ThemeLog.d(TAG, "initDownloadSdk, context is null, return.");
            return;
        }
        try {
            ThemeLog.i(TAG, "initDownloadSDK");
            BaseLib.init(context, "_BBKTheme_");
            sdkInitialized = true;
            // Downloads go to the default download directory with no notification, start
            // automatically, run at most five at once and are allowed on mobile data.
            DownloadConfig config = new DownloadConfig.Builder(
                    IxtaVoStorageManager.getInstance().getDefaultDownloadDir())
                    .setDownloadNotification(null).setAutoStartDownload(true)
                    .setConcurrentNum(5).setAllowDownloadInMobile(true)
                    .build();
            DownloadManager.getInstance().init(config);
            downloadListener = new ResDownloadLifeListener(this);
            DownloadManager.getInstance().addDownloadListener(downloadListener);
        } catch (Exception e) {
            ThemeLog.e(TAG, "initDownloadSDK error on : " + e.getMessage());
        }
    }

    public static ResDownloadManager2 getInstance() {
        // Only the base library is re-initialized here; the download configuration and listener
        // are set up in the constructor alone.
        if (!sdkInitialized && ThemeApp.getInstance() != null) {
            try {
                BaseLib.init(ThemeApp.getInstance(), "_BBKTheme_");
                sdkInitialized = true;
            } catch (Exception e) {
                ThemeLog.d(TAG, "BaseLib.init fail",e);
            }
        }
        return ResDownloadManagerHolder.instance;
    }

    public void release() {
        // Dropping the manager makes the next checkAuthorize that needs revalidation create a
        // fresh AuthorizeManager.
        if (authorizer != null) {
            authorizer.releaseCallback();
            authorizer = null;
        }
        sdkInitialized = false;
    }

    /**
     * 整理壁纸扩展参数
     *
     * @param values 下载记录的contentValues
     * @param item   资源实体对象
     */
    public static void putWallpaperExtras(ContentValues values, ResItem item) {
        // Only items of resource type 105 carry these fields; any other type leaves values
        // unchanged.
        if (item.getResType() != 105) {
            return;
        }

        values.put("secondary_sub_type", item.getSecondarySubtype());
        values.put("hide_wallpaper", item.getHideWallpaper());
        values.put("edit_type", item.getEditType());
        values.put("sub_type", item.getSubType());
        values.put("rely_capability", item.getRelyCapability());
        values.put("sort", item.getSort());
    }

    /**
     * 下载授权：需要重新鉴权时发起授权申请
     */
    public void checkAuthorize(ResItem item, String pkgName, String versionName, int versionCode) {
        if (item == null) {
            ThemeLog.d(TAG, "check authorize but item is null!");
            return;
        } else {
            // A nonzero progress means this item's download has already begun, so no authorization
            // request is sent again.
            if (item.getProgress() != 0) {
                ThemeLog.d(TAG, "downloading progress is not 0,don't need do again!");
                return;
            }
        }
        //上次授权时间距离本次授权时间是否需要重新鉴权
        if (AuthorizeUtils.needReValidAuthority(ThemeApp.getInstance(), item.getResId(), item.getResType())) {
            // One AuthorizeManager is reused across calls until release() drops it.
            if (authorizer == null) {
                authorizer = new AuthorizeManager(authorizeListener);
            }
            authorizer.requestAuthorize(item, pkgName, versionName, versionCode);
            ThemeLog.d(TAG, "start authorize for download----resId:" + item.getResId() + ", resType:"
                    + item.getResType() + ", pkgName:"+ pkgName
                    + ", versionName:" + versionName + ", versionCode:" + versionCode);
        }
    }


    /**
     * 开始下载资源：生成下载地址及扩展参数后交给下载库，成功后记录数据库
     *
     * @param isUpdate    资源下载操作类型：false资源下载，true资源更新下载
     */
    public void startDownload(final ResItem item,final String pkgName,final String versionName,final int versionCode,
                              final boolean isUpdate,int downloadFlag) {

        if (item == null) {
            ThemeLog.v(TAG, "startDownloadRes, item is null , return !");
            return;
        }

        MmkvUtils.putIntValue("waller_down_net_type", NetworkUtilities.getNetworkType());

        ContentValues values = new ContentValues();
        //处理URL参数
        String downloadUrl = ResUriUtils2.getInstance().generateResDownloadUri(item, pkgName, versionName, versionCode);
        values.put("uri", downloadUrl);

        String title = item.getName();
        // A name containing a path separator is rejected before any task is created, so the file
        // cannot be placed outside the temp directory; a null name passes this check.
        if (title != null && (title.indexOf('/') >= 0 || title.indexOf(File.separatorChar) >= 0)) {
            ThemeLog.e(TAG, "startDownloadRes, invalid name for download file, return !");
            return;
        }
        values.put("title", title);

        //下载路径：临时下载目录 + 名称(更新时加_temp后缀) + .itz
        String downloadPath =IxtaVoStorageManager.getInstance().getTempDownloadDir(item.getResType());
        // For example, title "Ocean" becomes tempDir + "Ocean_temp.itz" on update and tempDir +
        // "Ocean.itz" otherwise.
        downloadPath = downloadPath + (isUpdate ? title + "_temp" : title) + ".itz";
        values.put("hint", downloadPath);

        values.put("visibility", 3);

        ThemeLog.i(TAG,"downloadFlag : "+downloadFlag);

        // allowed_network_types is written only for a flag ResPlatUtils accepts; otherwise the key
        // is left out of the request.
        if (ResPlatUtils.downloadFlagValidCheck(downloadFlag)) {
            values.put("allowed_network_types", downloadFlag);
        }

        // These extras let a library task be traced back to its resource; getAllDownloadingFiles
        // filters on extra_two, the resource type written here.
        values.put("extra_one", item.getResId());
        values.put("extra_two", item.getResType());
        values.put("extra_three", title);
        // The edition is stored only for updates; a plain download records 0.
        values.put("extra_four", isUpdate ? item.getEdition() : 0);

        String extraFive = PkgExtras.generatePkgExtras(pkgName, versionName, versionCode);
        values.put("extra_five",extraFive);

        long downloadId = DownloadManager.getInstance().start(values);
        ThemeLog.d(TAG, "download, download id is " + downloadId + ",  downloadFlag:" + downloadFlag);
        // A negative id means the library did not take the task, so no database record is written.
        if (downloadId < 0) {
            return;
        }

        // Updates and plain downloads go to different DbUtils records, but both keep the library
        // id for later resume, pause and cancel.
        if (isUpdate) {//更新下载记录
            DbUtils.addUpdateRecord(item, downloadId);
        } else {//普通下载记录
            DbUtils.addDownloadRecord(item, downloadId);
        }
    }

    /**
     * 继续dm中的下载任务
     */
    public void resumeDownload(ResItem item,int downloadFlag) {
        MmkvUtils.putIntValue("waller_down_net_type", NetworkUtilities.getNetworkType());
        // The id comes from the record startDownload wrote; if none exists the lookup result is
        // passed to the library as is.
        long downloadId = DbUtils.queryCurResDownloadId(item.getResId());
        // With a valid flag the task is first resumed through the network-aware call keyed on _id,
        // and resume is still called for every flag.
        if (ResPlatUtils.downloadFlagValidCheck(downloadFlag)) {
            DownloadManager.getInstance().resumeWithNetWork("_id", String.valueOf(downloadId),0);
        }
        DownloadManager.getInstance().resume(downloadId);
    }

    public void pauseDownload(ResItem item) {
        long downloadId = DbUtils.queryCurResDownloadId(item.getResId());
        DownloadManager.getInstance().pause(downloadId);
    }

    /**
     * 取消指定资源的下载任务记录，可以控制删除对应数据库记录 or 更新下载状态及其自定义扩展协议参数
     *
     * @param isRetrieveUpdate：false彻底删除下载Item记录，true表示为更新取消，即更新状态信息
     */
    public void cancelDownload(ResItem item, boolean isRetrieveUpdate) {

        long downloadId = DbUtils.queryCurResDownloadId(item.getResId());
        // The library task is cancelled before the database is changed, in both branches.
        DownloadManager.getInstance().cancel(downloadId);

        String resId = item.getResId();
        if (isRetrieveUpdate) {
            try {
                // The edition is rolled back by one before saving: an item at edition 5 is stored
                // as edition 4 with state 3, and the official progress fields are packed as JSON
                // into extra1.
                item.setEdition(item.getEdition() - 1);
                ContentValues values = new ContentValues();
                values.put("state", 3);
                JSONObject json = new JSONObject();
                json.putOpt("officialProgress", 100);
                json.putOpt("officialDownloadState", 3);
                json.putOpt("officialDownloadingStatusCode", 193);
                values.put("extra1", json.toString());
                values.put("edition", item.getEdition());
                item.setDownloadState(3);
                DbUtils.updateDbByResId(resId, values);
            } catch (JSONException e) {
                ThemeLog.i(TAG, "JSONException e, " + e.getMessage());
            }
        } else {
            // A plain cancel removes the resource's database record entirely and marks the item
            // state 1.
            DbUtils.deleteDbByResId(resId);
            item.setDownloadState(1);
        }

        // Only official items that are still flagged as downloading have their downloading and
        // booking flags cleared.
        if (item.isOfficial() && item.isDownloading()) {
            ThemeLog.i(TAG, "CancelDownload777--ResDownloadManager--cancelDownload--set download status : " + false +", resId:" + resId);
            item.setDownloading(false);
            item.setBookingDownload(false);
        }
        DownloadInfo2 eventMessage = new DownloadInfo2();
        if (eventMessage.getResItem() != null) {
            ThemeLog.i(TAG, "17_ResChangedEventMessage, ResId : " + eventMessage.getResItem().getResId());
        }
        ThemeLog.i(TAG, "cancelDownload -- resId:" + item.getResId() + ", edition:" + item.getEdition());
        // Subscribers receive message type 2 with status 100002, carrying the updated item.
        eventMessage.setDownloadMessageType(2);
        eventMessage.setResItem(item);
        eventMessage.setDownloadStatus(100002);

        EventBus.getDefault().post(eventMessage);
    }

    /**
     * 取消指定关联资源的下载任务记录，更新下载状态及其自定义扩展协议参数
     *
     * @param isRetrieveUpdate：true表示为更新取消，即更新状态信息
     */
    public void cancelRelatedItemDownload(ResItem item, boolean isRetrieveUpdate) {
        ThemeLog.d(TAG, "cancelRelatedItemDownload" );

        long downloadId = DbUtils.queryCurResDownloadId(item.getResId());
        DownloadManager.getInstance().cancel(downloadId);

        String resId = item.getResId();
        // Unlike cancelDownload, the edition is saved unchanged, nothing is deleted when
        // isRetrieveUpdate is false, and no event is posted.
        if (isRetrieveUpdate) {
            try {
                ContentValues values = new ContentValues();
                values.put("state", 3);
                JSONObject json = new JSONObject();
                json.putOpt("officialProgress", 100);
                json.putOpt("officialDownloadState", 3);
                json.putOpt("officialDownloadingStatusCode", 193);
                values.put("extra1", json.toString());
                values.put("edition", item.getEdition());
                item.setDownloadState(3);
                ThemeLog.i(TAG, "cancelRelatedItemDownload result " + DbUtils.updateDbByResId(resId, values));
            } catch (JSONException e) {
                ThemeLog.i(TAG, "cancelRelatedItemDownload JSONException e, " + e.getMessage());
            }
        }

        if (item.isOfficial() && item.isDownloading()) {
            ThemeLog.i(TAG, "cancelRelatedItemDownload status : " + false +", resId:" + resId);
            item.setDownloading(false);
            item.setBookingDownload(false);
        }
    }

    /**
     * 控制所有下载任务：1暂停所有运行中的任务
     *
     * @return 下载任务总数，2、3返回-1
     */
    public String doControlAllDownloads(String isPause) {
        int num = 0;
        // Null or non-digit input returns "0" without touching any task.
        if (isPause == null || !TextUtils.isDigitsOnly(isPause)) {
            return String.valueOf(0);
        }
        int pause = NumberUtils.parseInt(isPause);
        if (pause == 1) {
            List<DownloadInfo> dataList = queryDownloadsInfo(null, null, null);
            if (dataList != null) {
                for (DownloadInfo info : dataList) {
                    // Only tasks whose status is 192 are paused; every other task is left as it
                    // is.
                    if (info.getStatus() == 192) {
                        DownloadManager.getInstance().pause(info.getId());
                        ThemeLog.d(TAG, "doControlAllDownloads, pauseAllDownloads = " + info.getUri());
                    }
                }
                // The count is the size of the whole list, not just the paused tasks: three tasks
                // with one at status 192 pause one and return "3".
                num = dataList.size();
            }
        } else if (pause == 3 || pause == 2) {
            // Modes 2 and 3 perform no action and return "-1"; any other number returns "0".
            num = -1;
        }

        return String.valueOf(num);
    }

    /**
     * 查询指定资源类型下未下载完成的文件列表
     * @param type 查询资源type
     * @return 状态不为200的下载任务文件名列表
     */
    public ArrayList<String> getAllDownloadingFiles(int type) {
        ArrayList<String> filesList = new ArrayList<>();
        String[] args = new String[] {String.valueOf(type), "200" };
        // Keeps every task of the given resource type whose status is not 200, matching extra_two
        // written by startDownload.
        List<DownloadInfo> dataList = DownloadManager.getInstance().queryDownloads("extra_two=? AND status<>?", args, null);
        for (DownloadInfo info : dataList) {
            // Tasks without a file name are skipped, so the list can be shorter than the query
            // result.
            if (info.getFileName() != null) {
                filesList.add(info.getFileName());
            }
        }
        return filesList;
    }

    /**
     * 查询下载信息返回集合
     */
    public List<DownloadInfo> queryDownloadsInfo(String selection, String[] selectionArgs, String order) {
        // Passes selection and arguments straight to the library query; the sort order is always
        // null.
        return DownloadManager.getInstance().queryDownloads(selection, selectionArgs, null);
    }


    /**
     * 解压内容zip包到目标目录
     * @param destDir
     * @param path
     */
    public static void unzipContentZip(String destDir, String path) {
        // Only ZipException is caught and logged; any other exception reaches the caller.
        try {
            ThemeFileUtils.extractThemeAll(new ZipFile(path), destDir);

            // 解压完成后设置文件夹及内容权限
            ThemeUtils.chmodDir(new File(destDir));

            // Runs after extraction so the permission change covers the extracted contents too.
            ApplyThemeUtils.chmodFile(new File(destDir));
        } catch (ZipException e) {
            ThemeLog.e(TAG, "extract content zip to dir failed, error is " + e.getMessage());
        }
    }
}
