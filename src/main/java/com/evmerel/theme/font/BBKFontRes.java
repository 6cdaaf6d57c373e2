/*
 * Keeps the font resource list for a theme app and the font file under /data/fonts. Inner fonts
 * are copied into the font directory once, tracked through a preference flag. File-observer events
 * add, replace or remove entries in a static ThemeItem list and in the content database through
 * the base loader. A second observer watches /data/fonts and, after a short delay, checks that the
 * font link still resolves. If it does not, restoreDefaultFont relinks the system fallback font
 * through shell commands run via a reflectively reached daemon service, then nudges the font scale
 * so running apps reload typefaces.
 */
package com.evmerel.theme.font;

import android.app.ActivityManager;
import android.app.ActivityManagerNative;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.FileObserver;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.LocalResLoader;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.Themes;
import com.evmerel.theme.apply.ApplyThemeHelper;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.SettingsHelper;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.wallpaper.utils.InnerWallpapers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.HashMap;

import libcore.io.Libcore;

public final class BBKFontRes extends LocalResLoader {
    private static final String TAG = "BBKFontRes";
    private final boolean DEBUG = true;
    /**
     * Guards the /data/fonts observer callback so that concurrent events post their delayed check
     * one at a time.
     */
    Object mLock = new Object();
    private static BBKFontRes mFontRes;
    /**
     * Static, so the list outlives any single instance; getInstances can replace the instance
     * while keeping the list.
     */
    private static ArrayList<ThemeItem> fontList = new ArrayList<ThemeItem>();
    private HashMap<String, String> mUidMap = new HashMap<String, String>();
    private boolean hasFont = false;
    /**
     * Holds 0 until the inner fonts have been copied once, then 100, mirrored from the
     * "firstopenfont" preference.
     */
    private int openApp = 0;
    private final int MSG_SD_SPACE_NOT_ENOUGH = 0;
    private FileObserver mDataFileObserver = null;
    private final String PREF_FONT_MANAGER = "KFONTMGR";
    private final String KEY_FONT_FACTOR = "fontfactor";
    /**
     * The default magnitude of the font-scale nudge; onFontConfigChanged flips its sign in
     * preferences on every call.
     */
    private float FONT_SCALE_FACTOR = 0.00001f;
    
    private BBKFontRes(Callbacks callbacks) {
        // The value 4 here is the same value this class passes to the download-path lookups.
        super(callbacks, 4);
    }

    public static BBKFontRes getInstances(Callbacks callbacks) {
        // A non-null callbacks always builds a fresh instance, dropping the old uid map but not
        // the static font list; null returns the existing instance.
        if (mFontRes == null || callbacks != null) {
            mFontRes = new BBKFontRes(callbacks);
        }
        return mFontRes;
    }

    @Override
    protected void exitScanThread() {
        super.exitScanThread();
    }

    @Override
    public HashMap<String, String> getUidMap() {
        return mUidMap;
    }

    public ArrayList<ThemeItem> getFontList() {
        return fontList;
    }

    @Override
    public void setLocalResList(ArrayList<ThemeItem> themeList) {
        fontList = themeList;
    }

    public void addToList(ThemeItem font) {
        // Matches on package id and replaces the entry in place, so order is kept and no
        // duplicates arise; the font's package id must be non-null because equals is called on it.
        if (font != null) {
            boolean has = false;
            for (int i = 0; i < fontList.size(); i++) {
                if (font.getPackageId().equals(fontList.get(i).getPackageId())) {
                    has = true;
                    fontList.set(i, font);
                    break;
                }
            }

            if(!has) {
                fontList.add(font);
            }
        }

        
    }
    
    @Override
    public void removeFromList(String uid) {
        if (fontList != null && uid != null) {
            // Only the first entry with this id is removed, and its bitmap is recycled, so callers
            // must not draw that bitmap afterwards.
            for (int i = 0; i < fontList.size(); i++) {
                ThemeItem curFont = fontList.get(i);
                if (uid.equals(curFont.getPackageId())) {
                    Bitmap b = curFont.getBitmap();
                    if (b != null && !b.isRecycled()) {
                        b.recycle();
                    }
                    fontList.remove(i);
                    break;
                }
            }
        }
    }
        
    @Override
    public void scanLocalRes(Context context) {
        super.scanLocalRes(context);
    }    

    private void getInnerUnlockFromPref(Context mContext) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        openApp = prefs.getInt("firstopenfont", 0);
    }
    
    private void setInnerUnlockToPref(Context mContext) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt("firstopenfont", 100);
        openApp = 100;
        edit.commit();
    }

    @Override
    protected void initInnerRes(Context context, ArrayList<ThemeItem> localFontList) {
        StorageManagerWrapper mInstance = StorageManagerWrapper.getInstance(context.getApplicationContext());
        boolean isEmulate = mInstance.isEmulate();
        // Copying proceeds only on emulated storage or a mounted internal volume; emulated devices
        // use the fixed data font path, others the internal download path.
        if (isEmulate || mInstance.isInternalStorageMounted()) {
            String fontPath = null;
            if (isEmulate) {
                fontPath = ThemeConstants.DATA_FONT_PATH;
            } else {
                fontPath = mInstance.getInternalDownloadPath(4);
            }
            File fontDir = new File(fontPath);
            if (!fontDir.exists()) {
                // If the directory cannot be created, the method returns without setting the
                // preference flag, so the copy is retried on the next scan.
                if (!fontDir.mkdirs()) {
                    return;
                }
            }
            getInnerUnlockFromPref(context);
            int innerFontSize = InnerWallpapers.sizeOfFont();
            for (int i = 0; i < innerFontSize; i++) {
                File dest = new File(fontPath + InnerWallpapers.fontNameAt(i));
                // On the first run (openApp 0) an existing file is deleted and copied again; after
                // that, existing files are kept and only missing ones are copied.
                if (dest.exists()) {
                    if (openApp > 0 ) {
                        // inner fonts were already copied on an earlier run
                        continue;
                    } else {
                        try {
                            dest.delete();
                        } catch (SecurityException e) {
                            e.printStackTrace();
                        }
                    }
                
                }
                try {
                    InputStream in = InnerWallpapers.openFontRawAt(context, i);
                    int size = in.available();
                    ThemeLog.d(TAG, "----------------------------- size = " + size);
                    // The byte count is turned into whole megabytes before the check, e.g.
                    // 3,500,000 bytes gives 3; a failed check returns before setting the flag, so
                    // every inner font is rechecked next time.
                    if(!isEnoughSpace(context, size/(1024*1024))) {
                        // Posted to the main looper so the toast is shown from that thread
                        // whatever thread runs the copy.
                        new MsgHandler(context, context.getMainLooper()).sendEmptyMessage(MSG_SD_SPACE_NOT_ENOUGH);
                        return;
                    }
                    // The whole font is read with a single read into a buffer sized by
                    // available().
                    byte[] fileStream = new byte[size];
                    in.read(fileStream);
                    in.close();

                    FileOutputStream out = new FileOutputStream(dest);
                    out.write(fileStream);
                    out.close();
                } catch (Exception e) {
                    ThemeLog.d(TAG, "----------------------------- error: e = " + e.getMessage());
                    try {
                        // A failed copy removes the partial destination, yet the scan broadcast
                        // below is still sent for that path.
                        dest.delete();
                    } catch (SecurityException e1) {
                    }
                    e.printStackTrace();
                }
                sendScanBrocast(context, dest);
            }
            // Reached only after the loop finishes, marking the copy as done so later runs skip
            // existing files.
            setInnerUnlockToPref(context);
        }
    }
    
    private class MsgHandler extends Handler {
        private Context mContext;
        
        public MsgHandler(Context context, Looper looper) {
            super(looper);
            mContext = context;
        }
        
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_SD_SPACE_NOT_ENOUGH) {
                Toast.makeText(mContext, R.string.sdcard_not_enough, Toast.LENGTH_SHORT).show();
            }
        }
    }
    
    private boolean isEnoughSpace(Context mContext, int num) {
        boolean ret = true;
        StorageManagerWrapper mInstance = StorageManagerWrapper.getInstance(mContext.getApplicationContext());
        boolean isEmulate = mInstance.isEmulate();
        StatFs sf = new StatFs(isEmulate ? android.os.Environment.getDataDirectory().getPath() : mInstance.getInternalVolumePath());
        long freeSpace = sf.getAvailableBlocksLong() * sf.getBlockSizeLong();
        // The result becomes false when the chosen volume is short. It is set back to true
        // whenever a non-emulated device reports a non-empty external volume path; the external
        // free space is only logged.
        if (freeSpace < num) {
            ThemeLog.v(TAG, "internal or data storage space is not enough");
            ret = false;
            if (!isEmulate && !mInstance.getExternalVolumePath().equals("")) {
                StatFs sf1 = new StatFs(mInstance.getExternalVolumePath());
                freeSpace = sf1.getAvailableBlocksLong() * sf1.getBlockSizeLong();
                if (freeSpace >= num) {
                    ThemeLog.v(TAG, "external storage space is enough");
                }
                ret = true;
            }
        }
        return ret;
    }
    
    /**
     * Returns true when any font row with this uid exists; the uid and state are only logged, and
     * the cursor is closed on every path.
     */
    private boolean isInnerFontLoaded(Context mContext, String uid) {
        String selection = "uid = ?";
        Cursor c = null;
        try {
            c = mContext.getContentResolver().query(Themes.FONT_URI, null, selection,
                    new String[] { String.valueOf(uid) }, null);
            if (c != null && c.moveToFirst()) {
                String id = c.getString(c.getColumnIndex("uid"));
                int state = c.getInt(c.getColumnIndex("state"));
                ThemeLog.d(TAG, "has loaded inner theme: uid = " + id + ", state = " + state);
                return true;
            }
            return false;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }
    
    public boolean isInnerFontExist(Context mContext) {
        StorageManagerWrapper mInstance = StorageManagerWrapper.getInstance(mContext.getApplicationContext());
        boolean isEmulate = mInstance.isEmulate();
        String fontPath = null;
        if (isEmulate) {
            fontPath = ThemeConstants.DATA_FONT_PATH;
        } else {
            fontPath = mInstance.getInternalDownloadPath(4);
        }
        File fontDir = new File(fontPath);
        // True only if the directory exists and every inner font name is present; with zero inner
        // fonts and an existing directory it returns true.
        if (fontDir.exists()) {
            int innerFontSize = InnerWallpapers.sizeOfFont();
            for(int i = 0; i < innerFontSize; i++){
                File defaultFont = new File(fontPath + InnerWallpapers.fontNameAt(i));
                if (!defaultFont.exists()) {
                    return false;
                }
            }
        } else {
            return false;
        }
        return true;
    }
    
    private void recycleBitmaps() {
        // Recycles every preview bitmap and the main bitmap of each entry, then empties the shared
        // static list, so entries must not be drawn after this.
        if (fontList != null && fontList.size() > 0) {
            int count = fontList.size();
            Bitmap b = null;
            for (int i = 0; i < count; i++) {
                if (fontList.get(i).getPreviewBitmap() != null) {
                    for (int j = 0; j < fontList.get(i).getPreviewBitmap().size(); j++) {
                        b = (Bitmap)fontList.get(i).getPreviewBitmap().get(j);
                        if (null != b && !b.isRecycled()) {
                            if(DEBUG) {
                                ThemeLog.d(TAG,"BBKFontRes recycle PreviewBitmap");
                            }
                            b.recycle();
                        }
                    }
                }
                b = fontList.get(i).getBitmap();
                if (null != b && !b.isRecycled()) {
                    if(DEBUG) {
                        ThemeLog.d(TAG,"BBKFontRes recycle Bitmap");
                    }
                    b.recycle();
                }
            }
            fontList.clear();
        }
    }

    /**
     * Resolves a named system service binder through ServiceManager by reflection, wraps it with
     * the proxy class's asInterface, and calls runShell with the command. Each failed step logs
     * and returns quietly, and the shell result is ignored, so callers cannot tell whether the
     * command ran.
     */
    public void execRootCmdSilent(String cmd) {
        Class<?> serviceManagerClass = maybeForName("android.os.ServiceManager");
        if(serviceManagerClass == null) {
            return;
        }
        Method getServiceMethod = maybeGetMethod(serviceManagerClass, "getService", String.class);
        if(getServiceMethod == null) {
            return;
        }

        // A static method, so the instance argument is null.
        Object daemonService = invoke(getServiceMethod, null, "vivo_daemon.service");
        if(daemonService == null) {
            ThemeLog.w(TAG, "Failed get invoke daemonService.");
            return;
        }

        Class<?> iServiceStubClass = maybeForName("com.vivo.services.daemon.VivoDmServiceProxy");
        if(iServiceStubClass == null) {
            ThemeLog.w(TAG, "Failed get iServiceStubClass.");
            return;
        }  


        Method asInterfaceMethod = maybeGetMethod(iServiceStubClass, "asInterface", IBinder.class);
        if(asInterfaceMethod == null) {
            ThemeLog.w(TAG, "Failed get asInterfaceMethod");
            return;
        } 

        Object daemonServiceProxy = invoke(asInterfaceMethod, null, daemonService);
        if(daemonServiceProxy == null) {
            ThemeLog.w(TAG, "Failed get daemonServiceProxy");
            return;
        }

        Method runShellMethod = maybeGetMethod(iServiceStubClass, "runShell", String.class);
        if(runShellMethod != null) {
            invoke(runShellMethod, daemonServiceProxy, cmd);
        } else {
            ThemeLog.w(TAG, "Failed get runShellMethod");
        }
    } 

    /**
     * Returns null when the class cannot be loaded, letting callers test instead of catching.
     */
    private static Class<?> maybeForName(String name) {
        Class<?> clazz = null;
        try {
            clazz = Class.forName(name);
        } catch (ClassNotFoundException e) {
            // Class not found
        } catch (Exception re) {
            ThemeLog.w(TAG, "Unexpected error while finding class " + name, re);
        }
        return clazz;
    }

    /**
     * Looks up only public methods, including inherited ones, and returns null when absent.
     */
    private static Method maybeGetMethod(Class<?> clazz, String name, Class<?>... argClasses) {
        Method method = null;
        try {
            method = clazz.getMethod(name, argClasses);
        } catch (NoSuchMethodException nsme) {
            // OK, return null then
        } catch (Exception re) {
            ThemeLog.w(TAG, "Unexpected error while finding method " + name, re);
        }
        return method;
    }

    /**
     * Returns null both on failure and for void methods, so a null result from runShell does not
     * mean it failed.
     */
    private static Object invoke(Method method, Object instance, Object... args) {
        Object result = null;
        try {
            result = method.invoke(instance, args);
        } catch (IllegalAccessException e) {
            ThemeLog.w(TAG, "Unexpected error while invoking " + method, e);
        } catch (Exception re) {
            ThemeLog.w(TAG, "Unexpected error while invoking " + method, re);
        }
        return result;
    }

    /**
     * The mode is an int bit mask, e.g. octal 0755 is 493; errors are only logged.
     */
    public void chmod(String fileName, int mod){
        try {
            Libcore.os.chmod(fileName, mod);
        } catch (Exception e) {
            ThemeLog.d(TAG, "chmod error = " + e.getMessage());
        }
        
    }
    
    public void restoreDefaultFont(final Context mContext, boolean showToast) {
        try {
            ThemeLog.d(TAG, "restoreDefaultFont");
            // Written synchronously, before the background work starts, so the setting reads the
            // default type at once.
            SettingsHelper.putInt(mContext, "cur_font_type", 0);
            // The file and shell work runs off the caller's thread; the toast below is shown right
            // away, before the link is restored.
            new Thread() {
                @Override
                public void run() {
                    ActivityManager mAm = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
                    File dir = new File("/data/fonts/");
                    File datafile = new File("/data/fonts", "VivoFont.ttf");
                    try {
                        // A missing directory is created through the daemon and handed to this
                        // app's uid, so the later symlink call from this process can write into
                        // it.
                        if (!dir.exists()) {
                            execRootCmdSilent("mkdir /data/fonts");
                            int appUid = mContext.getApplicationInfo().uid;
                            execRootCmdSilent("chown " + appUid + ":" + appUid + " /data/fonts");
                            execRootCmdSilent("chmod 755 /data/fonts");
                        }
                        // relink the data font to the system default unless it already points there
                        if (!"/system/fonts/DroidSansFallbackBBK.ttf".equals(datafile.getCanonicalPath())) {
                            // The old entry is removed first because symlink fails if the
                            // destination name already exists.
                            execRootCmdSilent("rm /data/fonts/VivoFont.ttf");
                            Libcore.os.symlink("/system/fonts/DroidSansFallbackBBK.ttf", "/data/fonts/VivoFont.ttf");
                        }
                    } catch (Exception e) {
                        ThemeLog.d(TAG, "restoreDefaultFont failed with" + e.getMessage());
                    }
 
                    // Runs even when relinking threw, so apps are told to reload fonts in either
                    // case.
                    onFontConfigChanged(mContext);
                    ThemeUtils.forceStopPkgsAfterFontChanged(mContext);
                    
                    GlobalSettingsUtils.putCurFontType(mContext, 0L);
                    
                    ThemeApp.getInstance().sendBroadcast(new Intent("android.intent.action.FONT_CONFIG_CHANGED"));
                }
            }.start();
            if (showToast) {
                Toast.makeText(mContext, R.string.font_restore_success, Toast.LENGTH_LONG).show();
            }

        } catch (Exception e) {
            ThemeLog.d(TAG, "restoreDefaultFont failed " + e.getMessage());
        }
    }

    public void onFontConfigChanged(Context context) {
        try {
            if (DEBUG) {
                ThemeLog.d(TAG, "reload android.graphics.Typeface");
            }
            float fontFactor = 0;
            SharedPreferences pref = context.getSharedPreferences(PREF_FONT_MANAGER, Context.MODE_PRIVATE);
            // Example: the first call reads the default 0.00001, stores -0.00001 and adds 0.00001
            // to fontScale; the next call adds -0.00001, returning the scale to its prior value.
            fontFactor = pref.getFloat(KEY_FONT_FACTOR, FONT_SCALE_FACTOR);
            // store the negated factor so the next change nudges the scale back
            SharedPreferences.Editor editor = pref.edit();
            editor.putFloat(KEY_FONT_FACTOR, -fontFactor);
            editor.commit();

            Configuration config = ActivityManagerNative.getDefault().getConfiguration();
           if (DEBUG) {
                ThemeLog.d(TAG, "org fontScale ==" + config.fontScale + " fontFactor " + fontFactor);
            }
            config.fontScale += fontFactor;
           if (DEBUG) {
                ThemeLog.d(TAG, "new fontScale ==" + config.fontScale);
            }
            // Persisting the changed configuration pushes a configuration change to running apps,
            // which makes them reload fonts.
            ActivityManagerNative.getDefault().updatePersistentConfiguration(config);
        } catch (RemoteException e) {
            ThemeLog.w(TAG, "Unable to update font config");
        }
    }

    public static boolean isSystemApp(Context mContext, String packageName) {
        PackageManager mPackageManager = mContext.getPackageManager();
        ApplicationInfo appInfo = null;
        try {
            // Includes disabled and uninstalled packages; an unknown package returns false.
            appInfo = mPackageManager.getApplicationInfo(packageName, PackageManager.GET_DISABLED_COMPONENTS | PackageManager.GET_UNINSTALLED_PACKAGES);
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (appInfo == null) {
            return false;
        }
        if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
            return true;
        }

        return false;
    }

    public static boolean checkTtfFile(String srcPath) {
        ThemeLog.d(TAG, "checkTtfFile");
        RandomAccessFile raf = null;
        MappedByteBuffer buffer = null;
        FileChannel channel = null;
        boolean success = true;
        long totalLensub;
        // Holds the last 12 bytes of the file; left as zeros if reading fails, but success is
        // false then anyway.
        byte[] bufferDecrypt = new byte[12];

        try {
            raf = new RandomAccessFile(srcPath, "rw");
            long fileLenth = raf.length();
            ThemeLog.d(TAG, "fileLenth=" + fileLenth);
            // Files shorter than 12 bytes give a negative offset, the map call throws, and the
            // check returns false.
            totalLensub = fileLenth - 12;
            ThemeLog.d(TAG, "totalLensub=" + totalLensub);
            channel = raf.getChannel();
            // read the trailing tag bytes
            buffer = channel.map(FileChannel.MapMode.READ_WRITE, totalLensub, 12);
            buffer.position(0);
            buffer.get(bufferDecrypt);
        } catch (Exception e) {
            ThemeLog.e(TAG, "set file length error!");
            e.printStackTrace();
            success = false;
        } finally {
            try {
                if (raf != null) {
                    raf.close();
                }
                if (buffer != null) {
                    buffer.force();
                    buffer.clear();
                }
                if (channel != null) {
                    channel.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                success = false;
            }
        }

        String TagString = new String(bufferDecrypt);
        // A file passes only if it was read and its trailing 12 bytes, decoded with the default
        // charset, end with the fixed tag string.
        if (!success || !TagString.endsWith("VivoSettings")) {
            ThemeLog.d(TAG, "checkTtfFile false");
            return false;
        } else {
            ThemeLog.d(TAG, "checkTtfFile true");
            return true;
        }
    }

    @Override
    public void onFileObserverChanged(Context context, int event, String path) {
        switch (event) {
            // deleted
            case 0:
                if (DEBUG) {
                    ThemeLog.v(TAG, "onFileObserverChanged delete:" + path + ", " + fontList.size());
                }
                // Finds the entry whose stored path matches the removed path, marks it in the
                // database, and drops it from both the uid map and the list.
                for (int i = 0; i < fontList.size(); i++) {
                    String filePath = fontList.get(i).getPath();
                    if (DEBUG) {
                        ThemeLog.d(TAG, "filePath = " + filePath);
                    }
                    if (path.equals(filePath)) {
                        String uid2 = fontList.get(i).getPackageId();
                        updateDatabase(context, uid2, path, 0, 0);
                        mUidMap.remove(uid2);
                        removeFromList(uid2);
                        sendScanBrocast(context, new File(filePath));
                        break;
                    }
                }
                break;
    
            // written
            case 1:
                ThemeItem font = getZipFileUid(context, path);
                // An item without a package id or preview bitmap is ignored, so unreadable files
                // never enter the list.
                if (font != null && font.getPackageId() != null && font.getBitmap() != null) {
                    String uid = font.getPackageId();
                    updateDatabase(context, uid, path, 1, font.getEdition());
                    this.addToList(font);
                }
                break;
            // moved
            case 2:
                // A moved directory invalidates every entry, so the database is updated with a
                // null uid and both in-memory collections are cleared.
                updateDatabase(context, null, path, 2, 0);
                fontList.clear();
                mUidMap.clear();
                break;
            default:
                break;
        }
    }

    @Override
    public void startWatchFileObserver() {
        super.startWatchFileObserver();
        if(mDataFileObserver != null ) {
            mDataFileObserver.startWatching();
        }
    }
    
    @Override
    public void stopWatchFileObserver() {
        super.stopWatchFileObserver();
        // Nulling the observer means a later start will not watch /data/fonts until
        // setFileObserver builds it again.
        if(mDataFileObserver != null ) {
            mDataFileObserver.stopWatching();
            mDataFileObserver = null;
        }
    }

    @Override
    public void setFileObserver(final Context mContext) {
        super.setFileObserver(mContext);
        final StorageManagerWrapper mInstance = StorageManagerWrapper.getInstance(mContext.getApplicationContext());
        // Watches only removal and move events; creation and writes in /data/fonts are not
        // reported here.
        mDataFileObserver = new FileObserver("/data/fonts/", FileObserver.MOVED_FROM | FileObserver.MOVED_TO | FileObserver.DELETE | FileObserver.DELETE_SELF | FileObserver.MOVE_SELF) {
              @Override
              public void onEvent(int event, String path) {
                  ThemeLog.d(TAG, "----------------------------mFontInstallFileObserver event = " + event + " path=" + path);
                  synchronized (mLock) {
                      if (event == DELETE || event == DELETE_SELF || event == MOVE_SELF) {
                          // check the font link shortly after it was removed or moved
                          Message msg1 = new Message();
                          msg1.what = 0;
                          msg1.obj = mContext;
                          // Removing pending checks first merges a burst of events into one check,
                          // run two seconds after the last event.
                          mHandler.removeMessages(0);
                          mHandler.sendMessageDelayed(msg1, 2000);
                          
                          // The relative path is rebroadcast under both the internal and external
                          // font download paths, since the removed name may belong to either.
                          sendScanBrocast(mContext, new File(mInstance.getInternalDownloadPath(4) + path));
                          sendScanBrocast(mContext, new File(mInstance.getExternalDownloadPath(4) + path));
                      }
                  }
              }
        };
    }
    
    /**
     * Created with the looper of the constructing thread. Each check below that finds a missing
     * directory, file or link target calls restoreDefaultFont with a toast, and stops at the first
     * failure.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    
                        try {
                            File dir = new File("/data/fonts/");
                            ThemeLog.d(TAG, "start to restore default font dir and file");
                            if (!dir.exists()) {
                                if (DEBUG) {
                                    ThemeLog.d(TAG, "dir not exists,create dir ");
                                }
                                restoreDefaultFont((Context)msg.obj, true);
                                break;
                            }

                            File file = new File("/data/fonts/VivoFont.ttf");
                            if (!file.exists()) {
                                if (DEBUG) {
                                    ThemeLog.d(TAG, "VivoFont.ttf not exists,create ");
                                }
                                restoreDefaultFont((Context)msg.obj, true);
                                break;
                            }
                            // the link target itself may be gone
                            File actualFilePaht = new File(file.getCanonicalPath());
                            if (!actualFilePaht.exists()) {
                                restoreDefaultFont((Context)msg.obj, true);
                                break;
                            }

                        } catch (Exception e) {
                            if (DEBUG) {
                                ThemeLog.d(TAG, "restore link failed " + e.getMessage());
                            }
                        }

                    break;
                default:
                    break;
            }
        }
        
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Bitmaps are recycled and the shared list is cleared before the scan thread exits.
        recycleBitmaps();
        exitScanThread();
    }
}
