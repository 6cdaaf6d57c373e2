package com.evmerel.theme.utils;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.UserManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import app.prefs.PreferencesProviderUtil;
import com.evmerel.theme.DataGather.ExposeLogUtils;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.FileActionRunnable;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.recyclerview.FastScrollGridLayoutManager;
import com.evmerel.theme.recyclerview.FastScrollStaggeredGridLayoutManager;
import ffpm.FFPMHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ThemeUtils {

    public static Locale sLocale = Locale.getDefault();

    private static NumberFormat sNumberFormat = null;

    public static int sCheckAndAutoLoad = -1;

    public static boolean canAutoCheckAndLoad() {
        // 首次调用时从配置读取并缓存
        if (sCheckAndAutoLoad == -1) {
            sCheckAndAutoLoad = SharedPrefUtils.getIntSPValue("preloading", 0);
        }
        return sCheckAndAutoLoad == 1;
    }

    public static boolean canScheduleExactAlarms(Context activityCon) {
        if (isAndroidSorLater()) {
            AlarmManager alarmManager = (AlarmManager) activityCon.getSystemService(Context.ALARM_SERVICE);
            Method method = ReflectionUnit.maybeGetMethod(alarmManager.getClass(), "canScheduleExactAlarms");
            boolean bResult = (Boolean) ReflectionUnit.invoke(method, alarmManager);
            ExposeLogUtils.logInfoWithBoolean("canScheduleExactAlarms result is ", bResult, "ThemeUtils");
            if (!bResult) {
                Intent intent = new Intent("android.settings.REQUEST_SCHEDULE_EXACT_ALARM");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activityCon.startActivity(intent);
                return false;
            }
        }
        return true;
    }

    public static void changeUnLockMode() {
        try {
            UserManager userManager = (UserManager) ThemeApp.getInstance().getSystemService(Context.USER_SERVICE);
            int userId = (Integer) ReflectionUnit.invoke(ReflectionUnit.maybeGetMethod(userManager.getClass(),
                    "getUserHandle"), userManager);
            ThemeLog.v("ThemeUtils", "changeUnLockMode useId = " + userId);
            ReflectionUnit.reflectLockPatternUtil(ThemeApp.getInstance(), userId, Build.VERSION.SDK_INT);
        } catch (Exception e) {
            ThemeLog.v("ThemeUtils", "get userid error e = " + e.toString());
        }
    }

    public static void commonStartService(Context context, Intent service) {
        try {
            context.startService(service);
        } catch (Exception e) {
            if (service != null && "com.vivo.ringplayer.action.URL".equals(service.getAction())) {
                ArrayList<String> tags = new ArrayList<>();
                tags.add("commonStartService error");
                tags.add(e.getMessage());
                FFPMHelper.getInstance().reportFFPMRingPalyError(tags);
            }
        }
    }

    public static boolean canReadIIdentifier() {
        if (DeviceInfo2.getInstance().isPad()) {
            return false;
        }
        int minReadImeiSdkInt = SharedPrefUtils.getIntSPValue("imei", 0);
        ThemeLog.d("ThemeUtils", "canReadIIdentifier minReadImeiSdkInt = " + minReadImeiSdkInt);
        if (minReadImeiSdkInt == 0) {
            return !isAndroidQorLater();
        }
        return (android.os.Build.VERSION.SDK_INT < (minReadImeiSdkInt));
    }

    public static boolean canShowGif() {
        return isAndroidOorLater();
    }

    public static void chmodDir(File file) {
        if (file != null) {
            if (checkIsSdcardDirPath(file.getPath())) {
                ThemeLog.d("ThemeUtils",  "filePath is sdcard path," + file.getPath() + ",don't need chmod,just exit.");
                return;
            }

            chmod(file);

            File pFile = file.getParentFile();
            if (pFile != null && pFile.exists() && !pFile.getAbsolutePath().endsWith(".dwd")) {
                chmodDir(pFile);
            } else if (pFile != null && pFile.exists() && pFile.getAbsolutePath().endsWith(".dwd")) {
                chmod(pFile);
            }

            File[] fItems = file.listFiles();
            if (fItems != null && fItems.length > 0) {
                for (int i = 0; i < fItems.length; i++) {
                    if (fItems[i].exists() &&fItems[i].isFile()) {
                        chmod(fItems[i]);
                    }
                }
            }
        }
    }

    @SuppressLint({ "SetWorldReadable", "SetWorldWritable" })
    public static void chmod(File file) {
        file.setExecutable(true, false);
        file.setReadable(true, false);
        file.setWritable(true, false);
    }

    /**
     * 判断是否是sdcard路径
     */
    private static boolean checkIsSdcardDirPath(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }

        String internalPath = StorageManagerWrapper.getInstance().getInternalVolumePath();
        if (!TextUtils.isEmpty(internalPath) && filePath.startsWith(internalPath)) {
            return true;
        }

        String externalPath = StorageManagerWrapper.getInstance().getExternalVolumePath();
        return !TextUtils.isEmpty(externalPath) && filePath.startsWith(externalPath);
    }

    public static void chmodDirAsync(File file) {
        FileActionRunnable chmenRunable = new FileActionRunnable(file, 5);
        ThreadPoolManager.getInstance().postRunnable(chmenRunable);
    }

    public static void cleanWebviewCache(){
        ThreadPoolManager.getInstance().postRunnable(new Runnable() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.N)
            public void run() {
                if (PreferencesProviderUtil.getBoolean(ThemeApp.getInstance(), "WebviewCache"
                        , "isClearWebviewCache", true) && ThemeUtils.isAndroidO()) {
                    try {
                        deleteAllFiles(new File(ThemeApp.getInstance().getDataDir(), "/app_webview"));
                        PreferencesProviderUtil.putBoolean(ThemeApp.getInstance(), "WebviewCache"
                                , "isClearWebviewCache", false);
                        ThemeLog.d("ThemeUtils", "has cleaned webview cache ");
                    } catch (Exception e) {
                        ThemeLog.e("ThemeUtils", "Theme onCreate exception:" + e);
                    }
                }
            }
        });
    }

    public static void clearImg(ImageView imageView) {
        try {
            ImageLoadUtils.cancelTask(imageView);
            Drawable drawable = imageView.getDrawable();
            if (drawable instanceof BitmapDrawable) {
                BitmapDrawable bd = (BitmapDrawable) drawable;
                if (!bd.getBitmap().isRecycled()) {
                    bd.getBitmap().recycle();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean checkOverOneScreen(View view) {
        if (view instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) view;
            boolean canScrollDown = rv.canScrollVertically(1);
            boolean canScrollUp = rv.canScrollVertically(-1);
            if (canScrollUp || canScrollDown) {
                return (rv.computeVerticalScrollRange() > rv.getHeight());
            }

            int firstVisibleItem = -1;
            RecyclerView.LayoutManager layoutManager = rv.getLayoutManager();
            if (layoutManager != null) {
                if (layoutManager instanceof FastScrollGridLayoutManager) {
                    firstVisibleItem = ((FastScrollGridLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
                } else if (layoutManager instanceof FastScrollStaggeredGridLayoutManager) {
                    StaggeredGridLayoutManager staggeredManager = (FastScrollStaggeredGridLayoutManager) layoutManager;
                    int[] position = new int[staggeredManager.getSpanCount()];
                    firstVisibleItem = findMin(staggeredManager.findFirstCompletelyVisibleItemPositions(position));
                } else if (layoutManager instanceof LinearLayoutManager) {
                    firstVisibleItem = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
                }
                return firstVisibleItem != 0;
            }
        } else if (view instanceof ListView) {
            ListView lv = (ListView) view;
            boolean canScrollDown = lv.canScrollVertically(1);
            boolean canScrollUp = lv.canScrollVertically(-1);
            return canScrollUp || canScrollDown;
        }
        return false;
    }

    public static void chmodFile(File file) {
        if (file != null) {
            chmod(file);
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                if (files != null) {
                    for (File f : files) {
                        chmodFile(f);
                    }
                }
            }
        }
    }

    /**
     * 给主题数据目录chmod，执行一次后以标志位保存，不再重复执行
     */
    public static void chmodDataTheme() {
        if (SharedPrefUtils.getBooleanSpValue("chomd_bbkcore", false)) {
            return;
        }
        File file = new File(ThemeConstants.DATA_THEME_PATH);
        if (file.exists()) {
            chmodFile(file);
        }
        File file1 = new File("/data/bbkcore/bbkthemeres/");
        if (file1.exists()) {
            chmodFile(file1);
        }
        File videoFile = new File(StorageManagerWrapper.getInstance().getVideoCachePath());
        if (videoFile.exists()) {
            chmodFile(videoFile);
        }
        SharedPrefUtils.putBooleanSPValue("chomd_bbkcore", true);
    }

    public static boolean copyFile(String sourcePath, String desPath) {
        File sourceFile = new File(sourcePath);
        if (!sourceFile.exists()) {
            ExposeLogUtils.logInfoConcat("copy fail, source is not exists, source is", sourcePath, "ThemeUtils");
            return false;
        }
        File desFile = new File(desPath);
        if (desFile.exists()) {
            desFile.delete();
        } else {
            File parentDir = desFile.getParentFile();
            if (!parentDir.exists()) {
                FileUtils2.mkThemeDirs(parentDir);
            }
        }

        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            in = new FileInputStream(sourceFile);
            out = new FileOutputStream(desFile);

            byte[] buffer = new byte[1024];
            int i;
            while ((i = in.read(buffer)) != -1) {
                out.write(buffer, 0, i);
            }
            out.flush();
            ThemeLog.i("ThemeUtils", "copy success, source is " + sourcePath + ",  dest is " + desPath);
            return true;
        } catch (FileNotFoundException e) {
            ThemeLog.i("ThemeUtils", "copy fail, source is " + sourcePath + ",  dest is " + desPath + ", " + e.getMessage());
        } catch (IOException e) {
            ThemeLog.i("ThemeUtils", "copy fail, source is " + sourcePath + ",  dest is " + desPath + ", " + e.getMessage());
        } finally {
            CloseUtils.closeSilently(in);
            CloseUtils.closeFileOutputStreamAndChmod(out, desFile);
        }

        return false;
    }

    public static boolean compareData(List<ThemeItem> oldData, List<ThemeItem> newData) {
        if (DeviceInfo2.getInstance().isListEmpty(oldData) || DeviceInfo2.getInstance().isListEmpty(newData)) {
            ThemeLog.d("ThemeUtils", "compareDataResult is false because empty size.");
            return false;
        }

        int oldDataSize = oldData.size();
        int newDataSize = newData.size();
        if (oldDataSize != newDataSize) {
            ThemeLog.d("ThemeUtils", "compareDataResult is false because different size. oldData.size(): " + oldDataSize + ", newData.size(): " + newData.size());
            return false;
        }

        boolean result = true;
        for (int i = 0; i < oldDataSize; i++) {
            ThemeItem oldItem = oldData.get(i);
            ThemeItem newItem = newData.get(i);
            if (oldItem == null || newItem == null || !oldItem.equals(newItem)) {
                ThemeLog.d("ThemeUtils", "compareDataResult is false because equals failed.");
                return false;
            }

            boolean updateFlag = false;
            boolean refreshFlag = false;
            // 状态改变，需要更新等
            if ((newItem.getIsInnerRes() || newItem.getFlagDownload()) && (oldItem.getUsage() != newItem.getUsage()
                    || oldItem.getUseFlag() != newItem.getUseFlag())) {
                updateFlag = true;
            }
            if (!updateFlag && !newItem.getIsInnerRes() && (oldItem.getFlagDownloading() != newItem.getFlagDownloading()
                    || oldItem.getFlagDownload() != newItem.getFlagDownload()
                    || oldItem.getDownloadingProgress() != newItem.getDownloadingProgress()
                    || oldItem.getEdition() != newItem.getEdition()
                    || oldItem.getHasUpdate() != newItem.getHasUpdate())) {
                refreshFlag = true;
            }

            if (updateFlag || refreshFlag) {
                ThemeLog.d("ThemeUtils", "compareDataResult is false--Name:" + oldItem.getName() + ";isInnerRes:" + oldItem.getIsInnerRes()
                        + ";Usage: " + oldItem.getUsage() + " >> " + newItem.getUsage()
                        + ";UseFlag:" + oldItem.getUseFlag() + " >> " + newItem.getUseFlag()
                        + ";FlagDownload():" + oldItem.getFlagDownload() + " >> " + newItem.getFlagDownload()
                        + ";Edition():" + oldItem.getEdition() + " >> " + newItem.getEdition()
                        + ";HasUpdate():" + oldItem.getHasUpdate() + " >> " + newItem.getHasUpdate()
                        + ";DownloadingProgress:" + oldItem.getDownloadingProgress() + " >> " + newItem.getDownloadingProgress());
                result = false;
            }

            if (!TextUtils.equals(oldItem.getThumbnail(), newItem.getThumbnail())
                    && ThemeUtils.isSameUrlRes(oldItem.getThumbnail(), newItem.getThumbnail())) {
                newItem.setThumbnail(oldItem.getThumbnail());
            }
        }
        ThemeLog.d("ThemeUtils", "compareDataResult is " + result);
        return result;
    }

    public static void configureChanged() {
        sLocale = Locale.getDefault();
        sNumberFormat = NumberFormat.getInstance(sLocale);
    }

    public static void continueCloseNightModeHint() {
        SharedPreferences mPerferences = PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance());
        SharedPreferences.Editor editor = mPerferences.edit();
        editor.putBoolean("need_show_nightmode", false);
        editor.commit();
    }

    private static float convertToFloat(String value, float defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            return NumberUtils.parseFloat(value);
        } catch (Exception e) {
            return defaultValue;
        }
    }

}
