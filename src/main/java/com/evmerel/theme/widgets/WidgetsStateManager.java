/*
 * Keeps a list of widget usage records in a static in-memory cache that mirrors a JSON file named
 * widget_config under the data install path. The constructor creates the file if needed and loads
 * it into the cache. Insert, update and delete change the cache first, and the insert, update and
 * flush paths then write it back through Flowable savers. Right and use-state values are stored
 * encrypted through a SecurityService obtained from RouteNavigator. Readers get decrypted clones
 * in which every field that fails validation is replaced by the string "abnormal".
 */
package com.evmerel.theme.widgets;

import android.os.Looper;
import android.text.TextUtils;

import androidx.compose.material.ripple.n_2;

import app.service.RouteNavigator;

import com.evmerel.theme.service.SecurityService;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.VivoIoUtils;
import com.evmerel.theme.utils.InstallPathUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.widgets.entry.WidgetInfoInUse;

import io.reactivex.BackpressureStrategy;

import io.reactivex.Flowable;

import app.schedulers.SchedulerConstants;

import wallpaper2.MiscHelpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class WidgetsStateManager {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    public static volatile WidgetsStateManager sInstance;

    private static final String FILE_NAME_TABSTR = "widget_config";
    private static final String TAG = "WidgetsStateManager";
    /**
     * Accepted size prefixes for widget ids, checked in order by keyInfoDecry; the loop bound
     * there is 6, matching these six entries.
     */
    public static final String[] widgetIdPrefixes = {
        "widget_1x2_",
        "widget_2x1_",
        "widget_2x2_",
        "widget_4x2_",
        "widget_4x4_",
        "widget_4x1_"
    };

    /**
     * Holds records exactly as they are stored in the file, with right and use state still
     * encrypted. It is static, so every instance shares it, and the methods below replace its
     * contents rather than the reference.
     */
    public static ArrayList<WidgetInfoInUse> sEncryInfoList = new ArrayList<>();

    public SecurityService mSecurityService;
    public final ReentrantReadWriteLock rwLock;

    public WidgetsStateManager() {
        try {
            // A failed lookup is only logged, leaving the service null; encryptInfo then stores
            // values unencrypted and keyInfoDecry retries the lookup.
            mSecurityService = RouteNavigator.getService(SecurityService.class);
        } catch (Exception e) {
            n_2.w("intData getSecurityService failed ", e, TAG);
        }
        // Created before the first file read, because getAllEncryInfoFromTab skips locking while
        // rwLock is null.
        rwLock = new ReentrantReadWriteLock();
        initFile();
        // Besides returning the entries, this call already refills sEncryInfoList; the clear and
        // addAll below set the cache to the same list again.
        ArrayList<WidgetInfoInUse> allEncryInfoFromTab = getAllEncryInfoFromTab();
        if (sEncryInfoList != null) {
            sEncryInfoList.clear();
        } else {
            sEncryInfoList = new ArrayList<>();
        }
        sEncryInfoList.addAll(allEncryInfoFromTab);
    }

    /**
     * Lines are joined with no separator, which keeps JSON intact. On an IOException the text read
     * so far is returned, and the stream is closed in every case.
     */
    public static String readStreamToString(FileInputStream inputStream) {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder sb2 = new StringBuilder();
        try {
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                sb2.append(readLine);
            }
        } catch (IOException e2) {
            ThemeLog.e(TAG, "convertStreamToString IOException err :", e2);
        } finally {
            try {
                inputStream.close();
            } catch (IOException e3) {
                ThemeLog.e(TAG, "convertStreamToString IOException err :", e3);
            }
        }
        return sb2.toString();
    }

    /**
     * Makes sure the directory and an empty config file exist and runs the chmod helpers on both;
     * any exception is logged and swallowed, so a later read may find no file.
     */
    public static void initFile() {
        try {
            String dataInstallPath = InstallPathUtils.getDataInstallPath(16);
            ThemeLog.d(TAG, "dirPath = " + dataInstallPath);
            File file = new File(dataInstallPath);
            if (!file.exists()) {
                ThemeFileUtils.mkThemeDirs(file);
            }
            file.exists();
            ThemeUtils.chmod(file);
            File file1 = new File(dataInstallPath + FILE_NAME_TABSTR);
            if (!file1.exists()) {
                ThemeFileUtils.createNewThemeFile(file1);
            }
            file1.exists();
            ThemeUtils.chmodDirAsync(file1);
        } catch (Exception e) {
            ThemeLog.e(TAG, "initFile err:", e);
        }
    }

    public static WidgetsStateManager getInstance() {
        if (sInstance == null) {
            synchronized (WidgetsStateManager.class) {
                if (sInstance == null) {
                    sInstance = new WidgetsStateManager();
                }
            }
        }
        return sInstance;
    }

    // Right and use state are stored as "<containerWidgetId>_sp_<value>", AES-encrypted.
    public final WidgetInfoInUse encryptInfo(WidgetInfoInUse widgetInfoInUse) {
        if (widgetInfoInUse == null) {
            return null;
        }
        WidgetInfoInUse clone = widgetInfoInUse.getClone();
        String right = clone.getRight();
        String useStat = clone.getUseStat();
        // With containerWidgetId "42" and right "1", the plaintext is "42_sp_1"; keyInfoDecry
        // splits on "_sp_" and keeps the second piece.
        String str = clone.getContainerWidgetId() + "_sp_" + right;
        String str2 = clone.getContainerWidgetId() + "_sp_" + useStat;
        // Without a security service the clone keeps its plain right and use-state values, not the
        // combined strings.
        if (this.mSecurityService != null) {
            useStat = this.mSecurityService.aesEncryptStr(str2);
            clone.setRight(this.mSecurityService.aesEncryptStr(str));
            clone.setUseStat(useStat);
        }
        return clone;
    }

    public void clearAllInfoData() {
        if (sEncryInfoList != null) {
            sEncryInfoList.clear();
        } else {
            sEncryInfoList = new ArrayList<>();
        }
        // The cache is emptied at once on the calling thread, while the file write runs later on
        // the background scheduler.
        Flowable.create(new EmptyWidgetConfigSaver(this), BackpressureStrategy.ERROR).subscribeOn(SchedulerConstants.BACKGROUND).subscribe(new SaveInfoListResultNotifier());
    }

    public final void saveInfoListToFile(ArrayList<WidgetInfoInUse> arrayList) {
        Flowable apply = Flowable.create(new WidgetInfoListSaver(this, arrayList), BackpressureStrategy.ERROR);
        // Only main-thread callers are moved to the background scheduler; from any other thread
        // Flowable.create runs the saver synchronously on the caller's thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            apply = apply.subscribeOn(SchedulerConstants.BACKGROUND);
        }
        apply.subscribe(new SaveInfoListResultLogger());
    }

    /**
     * Works on a copy and removes only the first entry whose stored containerWidgetId matches,
     * returning its widgetUId, or "" when nothing matches. Only the cache changes here; the file
     * stays as it was until another save or flushStaticDtatToFile.
     */
    public String deleteInfoInStaticData(String widgetId) {
        String str = "";
        ArrayList arrayList = new ArrayList();
        arrayList.addAll(sEncryInfoList);
        Iterator<WidgetInfoInUse> it = arrayList.iterator();
        boolean z = false;
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            WidgetInfoInUse next = it.next();
            if (TextUtils.equals(widgetId, next.getContainerWidgetId())) {
                z = true;
                ThemeLog.d(TAG, "deleteInfoInStaticData : " + next);
                str = next.getWidgetUId();
                it.remove();
                break;
            }
        }
        // The cache is replaced only when an entry was removed, so a miss leaves it untouched.
        if (z) {
            sEncryInfoList.clear();
            sEncryInfoList.addAll(arrayList);
        }
        return str;
    }

    /**
     * A non-empty cache is saved as it is; an empty or null cache is written through
     * EmptyWidgetConfigSaver instead.
     */
    public void flushStaticDtatToFile() {
        if (sEncryInfoList != null && sEncryInfoList.size() != 0) {
            ThemeLog.d(TAG, "flushStaticDtatToFile  :  sEncryInfoList is " + sEncryInfoList);
            saveInfoListToFile(sEncryInfoList);
        } else {
            ThemeLog.d(TAG, "flushStaticDtatToFile  :  sEncryInfoList is empty");
            Flowable.create(new EmptyWidgetConfigSaver(this), BackpressureStrategy.ERROR).subscribeOn(SchedulerConstants.BACKGROUND).subscribe(new SaveInfoListResultNotifier());
        }
    }

    /**
     * Uses the cache when it exists and falls back to reading the file otherwise. Each entry is
     * decrypted into a clone, so the cached encrypted records are never changed, and invalid
     * fields come back as "abnormal".
     */
    public ArrayList<WidgetInfoInUse> getAllDecryInfoFromTab() {
        ArrayList arrayList;
        ArrayList arrayList2 = new ArrayList();
        if (sEncryInfoList != null) {
            arrayList = sEncryInfoList;
        } else {
            arrayList = getAllEncryInfoFromTab();
        }
        arrayList2.addAll(arrayList);
        ArrayList<WidgetInfoInUse> arrayList3 = new ArrayList<>();
        for (int i = 0; i < arrayList2.size(); i++) {
            arrayList3.add(keyInfoDecry((WidgetInfoInUse) arrayList2.get(i)));
        }
        return arrayList3;
    }

    public ArrayList<WidgetInfoInUse> getAllEncryInfoFromTab() {
        ArrayList<WidgetInfoInUse> arrayList = new ArrayList<>();
        if (rwLock != null) {
            // The read lock is held only around the file read. Parsing and the cache update below
            // run after it has been released.
            rwLock.readLock().lock();
        }
        String str = "";
        FileInputStream fileInputStream = null;
        try {
            String dataInstallPath = InstallPathUtils.getDataInstallPath(16);
            File file = new File(dataInstallPath + FILE_NAME_TABSTR);
            if (file.exists()) {
                fileInputStream = new FileInputStream(file);
                str = readStreamToString(fileInputStream);
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "getInfoListStr Exception err :", e);
        } finally {
            VivoIoUtils.closeSilently(fileInputStream);
            if (rwLock != null) {
                rwLock.readLock().unlock();
            }
        }
        // When the file is missing, unreadable or reported empty, an empty list is returned and
        // the cache is left as it was.
        if (MiscHelpers.logAndCheckEmpty("getAllEncryInfoFromTab is ", str, TAG, str)) {
            return arrayList;
        }
        ArrayList<WidgetInfoInUse> json2List = GsonUtil.json2List(str, WidgetInfoInUse.class);
        if (sEncryInfoList != null) {
            sEncryInfoList.clear();
        } else {
            sEncryInfoList = new ArrayList<>();
        }
        // JSON that parses to null still empties the cache, so an unreadable file clears earlier
        // entries.
        if (json2List == null) {
            json2List = new ArrayList<>();
        }
        sEncryInfoList.addAll(json2List);
        return json2List;
    }

    /**
     * Each entry is decrypted before comparing, and the first entry whose decrypted
     * containerWidgetId matches wins. Because entries failing the integer check become "abnormal",
     * an id that was stored out of range cannot be found by its original value.
     */
    public WidgetInfoInUse getWidgetInfoInTab(String str) {
        for (int i = 0; i < sEncryInfoList.size(); i++) {
            WidgetInfoInUse keyInfoDecry = keyInfoDecry(sEncryInfoList.get(i));
            if (TextUtils.equals(str, keyInfoDecry.getContainerWidgetId())) {
                return keyInfoDecry;
            }
        }
        return null;
    }

    /**
     * Appends without checking for an existing containerWidgetId, so repeated inserts create
     * duplicates. Lookups by containerWidgetId then return the first one.
     */
    public void insertWidgetInfoInTab(WidgetInfoInUse widgetInfoInUse) {
        ThemeLog.d(TAG, "insertWidgetInfoInTab : widgetInfoInUse is " + widgetInfoInUse);
        WidgetInfoInUse encryptInfo = encryptInfo(widgetInfoInUse);
        ThemeLog.d(TAG, "insertWidgetInfoInTab : widgetInfoInUseEncrypted is" + encryptInfo);
        ArrayList arrayList = new ArrayList();
        arrayList.addAll(sEncryInfoList);
        arrayList.add(encryptInfo);
        sEncryInfoList.clear();
        sEncryInfoList.addAll(arrayList);
        ThemeLog.d(TAG, "insertWidgetInfoInTab : saveWigdetInfo");
        saveInfoListToFile(arrayList);
    }

    /**
     * Validates and decrypts every field of a clone, replacing each bad value with "abnormal"
     * instead of throwing.
     */
    public WidgetInfoInUse keyInfoDecry(WidgetInfoInUse widgetInfoInUse) {
        if (widgetInfoInUse == null) {
            ThemeLog.e(TAG, "keyInfoDecry : widgetInfoInUse is null");
            return null;
        }
        WidgetInfoInUse clone = widgetInfoInUse.getClone();
        String right = clone.getRight();
        if (TextUtils.isEmpty(right)) {
            ThemeLog.e(TAG, "keyInfoDecry : widgetInfoInUse's Right key has has incorrect format");
            clone.setRight("abnormal");
        } else {
            if (this.mSecurityService == null) {
                this.mSecurityService = RouteNavigator.getService(SecurityService.class);
            }
            // If decryption yields "42_sp_", split drops the trailing empty piece and returns one
            // element, so an empty right becomes "abnormal". A value that itself contains "_sp_"
            // gives three pieces and is rejected too.
            String[] split = this.mSecurityService.aesDecryptString(right).split("_sp_");
            if (split == null || split.length != 2) {
                ThemeLog.e(TAG, "keyInfoDecry : widgetInfoInUse's Right data has has incorrect format");
                clone.setRight("abnormal");
            } else {
                clone.setRight(split[1]);
            }
        }
        String useStat = clone.getUseStat();
        if (TextUtils.isEmpty(useStat)) {
            ThemeLog.e(TAG, "keyInfoDecry : widgetInfoInUse's UsreStat key has has incorrect format");
            clone.setUseStat("abnormal");
        } else {
            if (this.mSecurityService == null) {
                this.mSecurityService = RouteNavigator.getService(SecurityService.class);
            }
            String[] split2 = this.mSecurityService.aesDecryptString(useStat).split("_sp_");
            if (split2 == null || split2.length != 2) {
                clone.setUseStat("abnormal");
            } else {
                clone.setUseStat(split2[1]);
            }
        }
        String containerWidgetId = clone.getContainerWidgetId();
        if (TextUtils.isEmpty(containerWidgetId)) {
            clone.setContainerWidgetId("abnormal");
            ThemeLog.e(TAG, "keyInfoDecry : widgetInfoInUse's ContainerWidgetId key  has incorrect format");
        } else if (TextUtils.isDigitsOnly(containerWidgetId)) {
            try {
                long parseLong = Long.parseLong(containerWidgetId);
                if (parseLong > 2147483647L || parseLong < -2147483648L) {
                    ThemeLog.e(TAG, "keyInfoDecry : widgetInfoInUse's ContainerWidgetId data has incorrect format");
                    clone.setContainerWidgetId("abnormal");
                }
            } catch (NumberFormatException e) {
                ThemeLog.e(TAG, "keyInfoDecry err： ", e);
                ThemeLog.e(TAG, "keyInfoDecry : widgetInfoInUse's ContainerWidgetId data has incorrect format");
                clone.setContainerWidgetId("abnormal");
            }
        } else {
            ThemeLog.e(TAG, "keyInfoDecry : widgetInfoInUse's ContainerWidgetId data has incorrect format");
            clone.setContainerWidgetId("abnormal");
        }
        String resId2 = clone.getResId();
        if (TextUtils.isEmpty(resId2)) {
            clone.setResId("abnormal");
            ThemeLog.e(TAG, "keyInfoDecry : widgetInfoInUse's ContainerWidgetId key  has incorrect format");
        } else if (!TextUtils.isDigitsOnly(resId2)) {
            ThemeLog.e(TAG, "keyInfoDecry : widgetInfoInUse's ResId data has incorrect format");
            clone.setResId("abnormal");
        }
        String widgetId = clone.getWidgetId();
        if (!TextUtils.isEmpty(widgetId)) {
            boolean z = false;
            int i = 0;
            while (true) {
                // Only the first matching prefix is tested. For example, "widget_2x2_3" matches
                // the third prefix and is checked with suffix "3".
                if (i >= 6) {
                    break;
                } else if (widgetId.startsWith(widgetIdPrefixes[i])) {
                    z = isWidgetIdValid(widgetIdPrefixes[i], widgetId);
                    break;
                } else {
                    i++;
                }
            }
            if (!z) {
                clone.setWidgetId("abnormal");
                ThemeLog.e(TAG, "keyInfoDecry : widgetInfoInUse's WidgetId key  has incorrect format");
            }
        } else {
            clone.setWidgetId("abnormal");
            ThemeLog.e(TAG, "keyInfoDecry : widgetInfoInUse's WidgetId key  has incorrect format");
        }
        String containerType = clone.getContainerType();
        if (TextUtils.isEmpty(containerType)) {
            clone.setContainerType("abnormal");
            ThemeLog.e(TAG, "keyInfoDecry : widgetInfoInUse's ContainerType key  has incorrect format");
        } else if (!TextUtils.equals("launcher", containerType) && !TextUtils.equals("mirafen", containerType) && !TextUtils.equals("lockscreen", containerType)) {
            clone.setContainerType("abnormal");
            ThemeLog.e(TAG, "keyInfoDecry : widgetInfoInUse's ContainerType data  has incorrect format");
        }
        String pkgId = clone.getPkgId();
        if (TextUtils.isEmpty(pkgId)) {
            clone.setPkgId("abnormal");
            ThemeLog.e(TAG, "keyInfoDecry : widgetInfoInUse's pkgId key  has incorrect format");
        } else if (!TextUtils.isDigitsOnly(pkgId)) {
            ThemeLog.e(TAG, "keyInfoDecry : widgetInfoInUse's pkgId data has incorrect format");
            clone.setPkgId("abnormal");
        }
        // Only emptiness is checked for widgetUId; its contents are not validated.
        if (TextUtils.isEmpty(clone.getWidgetUId())) {
            clone.setWidgetUId("abnormal");
            ThemeLog.e(TAG, "keyInfoDecry : widgetInfoInUse's widgetUId key  has incorrect format");
        }
        return clone;
    }

    // The suffix after the size prefix must be a number from 1 to 10.
    private boolean isWidgetIdValid(String prefix, String widgetId) {
        String substring = widgetId.substring(prefix.length());
        if (TextUtils.isEmpty(substring) || !TextUtils.isDigitsOnly(substring)) {
            return false;
        }
        try {
            int parseInt = Integer.parseInt(substring);
            return parseInt >= 1 && parseInt <= 10;
        } catch (NumberFormatException e) {
            ThemeLog.e(TAG, "isWidgetIdValid err:", e);
            return false;
        }
    }

    /**
     * Matches on the plain containerWidgetId of the argument and replaces only right and use state
     * of the first matching stored entry; all of its other stored fields stay as they were.
     */
    public void updateInfoInTab(WidgetInfoInUse widgetInfoInUse) {
        ThemeLog.d(TAG, "updateInfoInTab , update traget :" + widgetInfoInUse);
        ArrayList arrayList = new ArrayList();
        arrayList.addAll(sEncryInfoList);
        // The replacement values come from encryptInfo, so they are combined with the
        // containerWidgetId and encrypted the same way as an insert.
        WidgetInfoInUse encryptInfo = encryptInfo(widgetInfoInUse);
        String containerWidgetId = widgetInfoInUse.getContainerWidgetId();
        boolean z = false;
        int i = 0;
        while (true) {
            if (i >= arrayList.size()) {
                break;
            } else if (TextUtils.equals(containerWidgetId, ((WidgetInfoInUse) arrayList.get(i)).getContainerWidgetId())) {
                z = true;
                // The list copy is shallow, so these setters change the same object that
                // sEncryInfoList holds.
                WidgetInfoInUse widgetInfoInUse2 = (WidgetInfoInUse) arrayList.get(i);
                widgetInfoInUse2.setUseStat(encryptInfo.getUseStat());
                widgetInfoInUse2.setRight(encryptInfo.getRight());
                ThemeLog.d(TAG, "updateInfoInTab , update success : " + widgetInfoInUse2);
                break;
            } else {
                i++;
            }
        }
        // The cache is rebuilt from the copy even when nothing matched, but the file is written
        // only after a successful match.
        sEncryInfoList.clear();
        sEncryInfoList.addAll(arrayList);
        if (z) {
            saveInfoListToFile(arrayList);
        }
    }
}
