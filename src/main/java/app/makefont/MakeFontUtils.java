/*
 * Static helpers for the handwritten (AI) font feature: they parse server JSON into ThemeItem
 * objects, delete fonts from the device or the cloud, and handle file, notification-id and
 * membership checks. Parsing starts in getListMakeFontResult or getItemMakeFontResult, which both
 * pass each font object to getAiFontFromJson. That method builds items for finished tasks and
 * pushes progress into running HandWritingInfo tasks held by MakeFontContext. Deletion starts from
 * confirmation dialogs whose listeners hand off to deleteFontRes or delete. The static state field
 * is reset to 1 each time the local-or-cloud dialog opens, and other code can change it.
 */
package app.makefont;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.makefont.R;
import com.evmerel.theme.os.app.VDialogToolUtils;
import com.evmerel.theme.task.MemberInformationQuery;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.VivoIoUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ThemePathUtils;
import com.evmerel.theme.utils.CommonUtils2;

import app.account.BusinessAbilityHelper;
import app.eventbus.EventBusHelper;
import app.format.TextHelper;
import app.service.RouteNavigator;
import ffpm.FFPMHelper;
import app.font.handwriting.DeleteMakeFontTask;
import app.font.handwriting.MakeFontContext;
import app.font.handwriting.MakeFontTaskHolder;
import handwriting.HandWritingBatch;
import handwriting.HandWritingInfo;
import wallpaper2.MiscHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class MakeFontUtils {

    /**
     * Fixed once, when the class loads: false on tablets and foldables, true otherwise.
     */
    public static final boolean isPhoneDevice;
    public static int state = 1;
    /**
     * unnecessaryVip matches the first five entries on any system, and the rest only under an
     * extra OS version check.
     */
    public static final String[] vipModels = {"PD1938", "PD1955", "PD1950", "PD2001", "PD2005",
            "PD1829", "PD1836", "PD1838", "PD1821", "PD1805", "PD1806",
            "PD1923", "PD1932", "PD1986", "PD1924"};

    public static final FontItemComparator helper = new FontItemComparator();

    static {
        isPhoneDevice = (!(CommonUtils2.getInstance().isPad() || CommonUtils2.getInstance().isFold()));
    }

    /**
     * Reads the file in 1024-byte blocks into an MD5 digest and returns it as lowercase hex.
     * Returns null for a missing path, for a directory, or on any read or digest error.
     */
    public static String getFileMd5(String fileUri) {
        File file = new File(fileUri);
        if (!file.isFile()) {
            return null;
        }
        MessageDigest digest;
        FileInputStream inputStream = null;
        int len;
        byte[] buffer = new byte[1024];
        try {
            digest = MessageDigest.getInstance("MD5");
            inputStream = new FileInputStream(file);
            while ((len = inputStream.read(buffer, 0, buffer.length)) != -1) {
                digest.update(buffer, 0, len);
            }
            // Signum 1 keeps the 128-bit digest non-negative, so toString(16) never adds a minus
            // sign.
            BigInteger bigInt = new BigInteger(1, digest.digest());
            return bigInt.toString(16);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            VivoIoUtils.closeSilently(inputStream);
        }
    }

    /**
     * Builds the id from 40000 plus the numeric value of the task id's last four characters. For
     * example, "9876543" keeps "6543" and gives 46543. An empty id, or a tail that is not a
     * number, leaves 40000.
     */
    public static int getNotificationId(String taskId) {
        int notificationStart = 40000;
        if (!TextUtils.isEmpty(taskId)) {
            if (taskId.length() > 4) {
                taskId = taskId.substring(taskId.length() - 4);
            }
            try {
                notificationStart += Integer.valueOf(taskId);
            } catch (Exception e) {
                TextHelper.logException(e, new StringBuilder("getNotificationId err : "), "MakeFontUtils");
            }
        }
        return notificationStart;
    }

    /**
     * Shows a confirm dialog with the given title and message. Only the positive button's listener
     * acts on themeItem and callback; the negative button does nothing.
     */
    public static void deleteMakeFontRes(Context context, String title, String msg, ThemeItem themeItem, FontDeleteCallback callback) {
        ThemeLog.i("MakeFontUtils", "deleteMakeFontRes");
        VDialogToolUtils.newInstance()
                .buildVigourDialogBuilder(true, context, -3)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(R.string.delete, new ConfirmDeleteFontListener(themeItem, callback))
                .setNegativeButton(R.string.cancel, new NoOpDialogClickListener())
                .create()
                .show();
    }

    /**
     * 删除手写资源
     */
    public static void deleteFontRes(ThemeItem themeItem, FontDeleteCallback callback) {
        // Removal runs as a DeleteMakeFontTask on ThreadManager, so this returns at once. The
        // callback is reached through DeleteCompleteCallbackListener once the task ends.
        ThemeLog.i("MakeFontUtils", "deleteFontRes, " + themeItem.getTaskId());
        DeleteMakeFontTask task = new DeleteMakeFontTask(themeItem.getTaskId(), new DeleteCompleteCallbackListener(themeItem, callback));
        ThreadManager.getInstance().postTask(task, null);
    }

    /**
     * 从json解析已完成的手写字体,并更新制作中任务的进度
     */
    public static ThemeItem getAiFontFromJson(JSONObject jsonObj) {
        if (jsonObj == null) {
            return null;
        }
        ThemeItem themeItem = null;
        // This local state is the server task state and hides the static field of the same name. 3
        // builds an item; 1 and 2 update progress; 4 marks failure.
        int state = jsonObj.optInt("taskState");
        String id = jsonObj.optString("taskId");
        long remainTime = (long) jsonObj.optDouble("remainTime");
        String nickname = jsonObj.optString("nickname");
        MiscHelpers.logDebugConcat("getAiFontFromJson: nickname=", nickname, "MakeFontUtils");
        // Only finished tasks yield a ThemeItem; every other state returns null, though progress
        // may still be updated below.
        if (state == 3) {
            themeItem = new ThemeItem();
            themeItem.setAiFont(true);
            String sizeStr = jsonObj.optString("fontSize");

            // 去除大小中的小数部分
            int p = sizeStr.indexOf(".");
            // For example, "2048.75" becomes "2048". A value with no dot is kept as it is.
            if (p != -1) {
                sizeStr = sizeStr.substring(0, p);
            }
            // The task id serves as resource id, package id and task id, so lookups by any of the
            // three find the same font.
            themeItem.setResId(id);
            themeItem.setPackageId(id);
            themeItem.setTaskId(id);
            themeItem.setSize(sizeStr);
            themeItem.setName(jsonObj.optString("fontName"));
            themeItem.setAuthor(nickname);
            String dlStr = jsonObj.optString("dlurl");
            String thumbnail = jsonObj.optString("fontNameThumbnailFileId");
            String ttfFile = jsonObj.optString("downloadFileId");
            String preview = jsonObj.optString("detailPageThumbnailFileId");

            // When dlurl is given, a slash is added if needed and joined in front of each file id.
            // So base "b" and id "x" give "b/x". With no dlurl the bare file ids are stored.
            if (!TextUtils.isEmpty(dlStr)) {
                if (!dlStr.endsWith("/")) {
                    dlStr = dlStr.concat("/");
                }
                thumbnail = TextHelper.concatStrings(dlStr, thumbnail); 
                ttfFile = TextHelper.concatStrings(dlStr, ttfFile); 
                preview = TextHelper.concatStrings(dlStr, preview);
            }
            themeItem.setThumbnail(thumbnail);

            ArrayList<String> urls = new ArrayList<>();
            urls.add(preview);
            themeItem.setPreviewUrl(urls);
            themeItem.setDownloadUrl(ttfFile);
        }

        // This runs for every state, so a finished or failed server task also closes out any
        // matching local task still held as running.
        final HandWritingInfo ttfItem = MakeFontContext.getInstance().getRuningHandWritingByTaskId(id);
        if (ttfItem != null) {
            int progress = jsonObj.optInt("complete");
            // States 1 and 2 post a MakeFontTaskHolder with tag 1003 on the event bus so listeners
            // can refresh the progress they show.
            if (state == 1 || state == 2) {
                ttfItem.updateMakingProgress(progress, state, remainTime);
                MakeFontTaskHolder messageEvent = new MakeFontTaskHolder();
                messageEvent.setTag(1003);
                messageEvent.setHandWriting(ttfItem);
                messageEvent.setTaskId(id);
                EventBusHelper.getInstance().post(messageEvent);
            } else if (state == 3) {
                ttfItem.makeFontSucess();
            } else if (state == 4) {
                ttfItem.makeFontFailed();
            }
        }

        return themeItem;
    }

    /**
     * Parses a list response into batch.items, appending to what is already there. It returns true
     * only when stat is "200" and the fonts array is non-empty, even if no entry was finished and
     * nothing was added.
     */
    public static boolean getListMakeFontResult(String result, HandWritingBatch batch) {
        if (TextUtils.isEmpty(result) || batch == null) {
            return false;
        }
        List<ThemeItem> items = batch.items;
        try {
            JSONObject jsonObject = new JSONObject(result);
            String stat = jsonObject.optString("stat");
            if (stat == null || !stat.equals("200")) {
                return false;
            }
            JSONObject dataObject = jsonObject.optJSONObject("data");
            int hasNext = dataObject.optInt("hasNext");
            // hasNext equal to 1 marks the batch as having more pages; this is set before the
            // fonts array is read.
            batch.paused = hasNext == 1;
            JSONArray fonts = dataObject.optJSONArray("fonts"); 
            if (fonts != null && fonts.length() > 0) {
                for (int i = 0; i < fonts.length(); i++) {
                    JSONObject fontObject = fonts.getJSONObject(i);
                    // Each entry also updates any matching running task as a side effect, whether
                    // or not it yields an item.
                    ThemeItem themeItem = getAiFontFromJson(fontObject);
                    if (themeItem != null) {
                        items.add(themeItem);
                    }
                }
                return true;
            }
            return false;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Parses a single-font response. It returns null for empty input, a stat other than "200", a
     * missing data object (getJSONObject throws and the error is logged), or a task that is not
     * finished.
     */
    public static ThemeItem getItemMakeFontResult(String result) {
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(result);
            String stat = jsonObject.optString("stat");
            if (stat != null && stat.equals("200")) {
                JSONObject dataObject = jsonObject.getJSONObject("data"); 
                ThemeItem ttfItem = getAiFontFromJson(dataObject);
                return ttfItem;
            }
            return null;
        } catch (JSONException e) {
            ThemeLog.e("MakeFontUtils", "getItemMakeFontResult error ", e);
        }
        return null;
    }

    /**
     * Offers a choice between removing the font locally only and removing it locally and from the
     * cloud. The two option rows get click listeners that hold both icon views.
     */
    public static void deleteLocalOrCloudMultipleChoice(Context context, ThemeItem themeItem, FontDeleteCallback callback) {
        ThemeLog.i("MakeFontUtils", "deleteLocalOrCloudMultipleChoice, " + themeItem.getTaskId());
        View inflate = View.inflate(context, R.layout.delete_local_or_cloud_layout, null);
        VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, context, -3)
                .setTitle(R.string.make_font_delete)
                .setView(inflate)
                .setPositiveButton(R.string.delete, new DeleteConfirmListener(themeItem, callback))
                .setNegativeButton(R.string.cancel, new SelectDeleteModeListener())
                .create()
                .show();

        // The views are looked up after show(). The local-only option starts marked with the red
        // checkbox, and picked, so an earlier dialog's choice does not stay behind the mark.
        View removeLocalFont = inflate.findViewById(R.id.remove_local_fonts_icon);
        removeLocalFont.setBackgroundResource(R.drawable.font_red_checkbox);
        state = 1;
        View localCloudFont = inflate.findViewById(R.id.local_or_cloud_icon);

        View multipleLocalX = inflate.findViewById(R.id.delete_font_multiple_choice_local);
        multipleLocalX.setOnClickListener(new SelectFirstModeListener(removeLocalFont, localCloudFont));

        View multipleCloudX = inflate.findViewById(R.id.delete_font_multiple_choice_loca_and_cloud);
        multipleCloudX.setOnClickListener(new SelectSecondModeListener(removeLocalFont, localCloudFont));
    }

    /**
     * Finds the font file from the item path, or else from the resource database, removes its
     * database row, then removes the file. Any exception is reported through FFPMHelper and
     * swallowed, so the callback is skipped.
     */
    public static void delete(ThemeItem themeItem, FontDeleteCallback callback) {
        try {
            ThemeLog.d("MakeFontUtils", "delete, start, " + themeItem.getName());
            File file = null;
            String path = themeItem.getPath();

            if (!TextUtils.isEmpty(path)) {
                file = new File(path);
            }

            // The database path is also written back into themeItem, so later use of getPath sees
            // the looked-up value.
            if (file == null || !file.exists()) {
                path = ResDbUtils.queryResPath(ThemeApp.getInstance(), themeItem.getCategory(), themeItem.getPackageId());
                themeItem.setPath(path);
                if (!TextUtils.isEmpty(path)) {
                    file = new File(path);
                }
            }

            ThemeLog.dir("MakeFontUtils", "delete, theme item path: " +  path);
            // Category 2 may go on with no file present, so only its database row is removed;
            // other categories stop with a toast.
            if (((file == null || !file.exists()) && 2 != themeItem.getCategory())) {
                ToastUtils.showDeleteFileNotFindToast();
                return;
            }
            ResDbUtils.deleteDbByPkgId(ThemeApp.getInstance(), themeItem.getCategory(), themeItem.getPackageId());
            boolean isSuccess = false;
            if (file != null) {
                // Items with the custom flag prefix are moved into a temp directory and cleared
                // there on a background runnable, so this call does not wait on a slow removal.
                if (themeItem.getResId().startsWith(ThemeConstants.SYRIBEX_CUSTOME_FLAG)) {
                    String tempDir = ThemePathUtils.getCostumeResTempDeleteDir();
                    File tempPath = new File(tempDir);
                    if (!tempPath.exists()) {
                        ThemeFileUtils.mkThemeDirs(tempPath);
                        ThemeUtils.chmodDir(tempPath);
                    }
                    // 重命名
                    isSuccess = file.renameTo(new File(tempDir + file.getName()));
                    // If the rename fails, BusinessAbilityHelper.deleteImeFile is tried on the
                    // original file, and its success counts as success.
                    if (!isSuccess) {
                        ThemeLog.v("MakeFontUtils", "rename " + file.getName() + " failed");
                        if (BusinessAbilityHelper.deleteImeFile(file)) {
                            isSuccess = true;
                        }
                    }
                    // 异步删除文件
                    DeleteFileRunnable task = new DeleteFileRunnable(tempPath);
                    ThreadManager.getInstance().postRunnable(task);
                } else {
                    //删除文件
                    isSuccess = file.delete();
                }
            }
            // For a font that is not in use, delFontTtfIfNeed is called with the resolved path,
            // whether or not the file deletion above worked.
            if (!themeItem.getUsage() && themeItem.getCategory() == 4) {
                ThemeUtils.delFontTtfIfNeed(path);
                ThemeLog.d("MakeFontUtils", "delete font ttf, srcpath: " + path);
            }

            // The callback is told only when the file was actually removed or moved. A category 2
            // item with no file never triggers it.
            if (isSuccess && null != callback) {
                callback.fontDeleteEnd();
            }
        } catch (Exception e) {
            FFPMHelper.getInstance().reportFFPMData("10003_14", 2, 1, 1, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Deletes depth-first, children before their directory, because File.delete fails on a
     * non-empty directory. Results of each delete are ignored.
     */
    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    deleteFile(files[i]);
                }
            }
            file.delete();
        }
    }

    /**
     * Checks whether the inner model contains any listed model string. Index 0 to 4 match
     * outright; a match at index 5 or later returns true only when isSystemRom100Version holds. No
     * match returns false.
     */
    public static boolean unnecessaryVip() {
        String model = ThemeUtils.getInnerModel();
        for (int i = 0; i < vipModels.length; i++) {
            if (model.contains(vipModels[i])) {
                if (i > 4 && !OsVersionUtils.isSystemRom100Version()) {
                    return false;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * The cached query string is read first, but a model match from unnecessaryVip returns true
     * before it is used. Without a cache the result is false.
     */
    public static boolean isAreYouMember() {
        String result = SharedPrefUtils.getStringSPValue("member_information_query", "");
        if (unnecessaryVip()) {
            return true;
        }
        if (!TextUtils.isEmpty(result)) {
            MemberInformationQuery query = JsonParserUtils.getMemberInformationQuery(result);
            // Missing member data counts as a member; present data must be both valid and
            // activated.
            if(query.getMemberData() == null ||(query.getMemberData().isValid() && query.getMemberData().isActivated())){
                return true;
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * Compresses to a ".tmp" sibling first, then replaces the target. The old target is deleted
     * before renameTo, since File.renameTo may fail when the destination exists.
     */
    public static void saveBitmapToFile(Bitmap output, String bitmapFilePath) {
        String tmpFilePath = TextHelper.concatStrings(bitmapFilePath, ".tmp");  
        File file = new File(tmpFilePath);
        FileOutputStream fileOutputStream = null;
        try {
            if (file.exists()) {
                file.delete();
            }
            fileOutputStream = new FileOutputStream(file);
            output.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes the stream again and applies permissions to the temp file, even after the
            // explicit close above or an exception.
            VivoIoUtils.closeFileOutputStreamAndChmod(fileOutputStream, file);
        }

        File bitmapFile = new File(bitmapFilePath);
        if (bitmapFile.exists()) {
            bitmapFile.delete();
        }
        file.renameTo(bitmapFile);
    }

    /**
     * Replaces the file's contents with pluginId encoded in the platform default charset, creating
     * the file first if it is absent. Errors are printed and not rethrown.
     */
    public static void writeToFile(String filePath, String pluginId) {
        File file;
        FileOutputStream fos = null;
        try {
            file = new File(filePath);
            if (!file.exists()) {
                ThemeFileUtils.createNewThemeFile(file);
            }
            FileOutputStream output = new FileOutputStream(file);
            fos = output;
            output.write(pluginId.getBytes());
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(fos != null)
            try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the make-font main screen through the router. The caller's type travels as mInnerFrom,
     * and pageType is fixed at 102.
     */
    public static void gotoAiFontActivity(Context context, int type) {
        Bundle args = new Bundle();
        args.putInt("mInnerFrom", type);
        args.putInt("pageType", 102);
        RouteNavigator.jumpWithContext(context, "/BizMakeFont/MakeFontMainActivity", args, 335544320);
    }
}
