/*
 * Tracks which animation file is loaded for each combination of screen range, screen orientation
 * and selected template type, along with per-slot screen sizes and selections. The current range
 * and orientation act as a cursor that most getters and setters resolve against, so setScreenRange
 * and setScreenOrientation must be called before setFile, setSelectType or setScreenSize. setFile
 * does not free a file it replaces: it parks it in a trash list until releaseTrashFiles or release
 * frees it. A per-key version counter keeps the current slot and its counterpart in step. Every
 * method except getKey and the constructor is synchronized on the instance.
 */
package com.vivo.themeprocess.vag.common;

import android.util.Size;

import com.vivo.themeprocess.vag.layer.VAGFile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import vivo.util.VLog;

public class PlayerStatus {

    private final String TAG = "PlayerStatus_";

    public HashMap<Integer, VAGFile> mMapFiles;//V保存了所有的状态, key：屏幕类型+主副屏+类型
    public List<VAGFile> mLstTrashFiles;//V被替换下来、待释放的对象
    public HashMap<Integer, Integer> mMapFilesVersion;//V模板的版本
    private int mDeviceType;//V机型
    private int mScreenRange;//V当前屏幕类型，全面屏/圆屏
    private int mScreenOrientation;//V当前屏幕方向，主副屏
    private int[] mSelectTypes;//V保存了mScreenRange+mScreenOrientation的当前的template，默认值都是0
    private Size[] mSzScreens;//V 每个mScreenRange+mScreenOrientation对应的屏幕尺寸
    /**
     * Starts true in the constructor and is only stored and returned here.
     */
    private boolean mIsDeepOpened;

    public synchronized VAGFile getFile() {
        return getFile(mScreenRange, mScreenOrientation, getSelectType());
    }

    public synchronized VAGFile getFileBySelectType(int selectType, int screenRange) {
        return getFile(screenRange, mScreenOrientation, selectType);
    }

    public synchronized VAGFile getFileBySelectType(int selectType) {
        return getFile(mScreenRange, mScreenOrientation, selectType);
    }

    public synchronized VAGFile getFileByScreenRange(int screenRange) {
        return getFile(screenRange, mScreenOrientation, getSelectType());
    }

    //V 切换屏幕+主副屏时，一定得去设置
    public synchronized Size getScreenSize() {
        // Returns null for any slot that has never had setScreenSize called for it.
        return mSzScreens[arrayIndex(mScreenRange, mScreenOrientation)];
    }

    public synchronized Size getScreenSize(int screenRange) {
        return mSzScreens[arrayIndex(screenRange, mScreenOrientation)];
    }

    //V 传入的参数类型：屏幕类型+主副屏+类型  返回值：VAGFile
    //V  从mMapFiles中获取对应的VAGFile对象
    public synchronized VAGFile getFile(int screenRange, int screenOrientation, int selectType) {
        // On a miss, every stored key is logged before null is returned, so the requested key can
        // be compared against what was loaded.
        int key = getKey(screenRange, screenOrientation, selectType);
        VAGFile vagFile = mMapFiles.get(key);
        if (vagFile == null) {
            VLog.d(TAG, "getFile screenRange = " + screenRange + ", selectType = " + selectType + ",key:" + key);
            for (HashMap.Entry<Integer, VAGFile> entry : mMapFiles.entrySet()) {
                VLog.d(TAG, " getFile Key = " + entry.getKey() + ", Value = " + entry.getValue());
            }
        }
        return vagFile;
    }

    public synchronized VAGFile getOtherFile() {
        return getFile(getOtherScreenRange(), getOtherScreenOrientation(), getSelectType());
    }

    public synchronized int[] getTemplateVersions() {
        int[] versions = new int[2];

        int key = getKey(mScreenRange, mScreenOrientation, getSelectType());
        // The counterpart slot uses its own selected type, not the current one, so the two entries
        // can be different templates; a key that is absent counts as version 0.
        int keyOther = getKey(getOtherScreenRange(), getOtherScreenOrientation(), getOtherSelectType());
        versions[0] = mMapFilesVersion.getOrDefault(key, 0);
        versions[1] = mMapFilesVersion.getOrDefault(keyOther, 0);
        return versions;
    }

    public synchronized int getOtherSelectType() {
        return mSelectTypes[arrayIndex(getOtherScreenRange(), getOtherScreenOrientation())];
    }

    // 机型14只切换主副屏方向，其余机型在屏幕类型1001/1002之间切换
    public synchronized int getOtherScreenRange() {
        // Device type 14 keeps the range and swaps orientation between 1 and 2; other types swap
        // the range between 1001 and 1002 and keep the orientation. Any range other than 1001,
        // including the initial 0, maps to 1001.
        if (mDeviceType != 14) {
            return mScreenRange == 1001 ? 1002 : 1001;
        }
        return mScreenRange;
    }

    public synchronized int getOtherScreenOrientation() {
        if (mDeviceType == 14) {
            return mScreenOrientation == 1 ? 2 : 1;
        }
        return mScreenOrientation;
    }

    public synchronized void releaseTrashFiles() {
        VLog.d(TAG, "releaseTrashFiles mLstTrashFiles.size() = " + mLstTrashFiles.size() + ",this:" + this);
        for (int i = 0; i < mLstTrashFiles.size(); i++) {
            // Each trashed file is released here, and then the list is emptied, so a second call
            // releases nothing.
            mLstTrashFiles.get(i).release();
        }
        mLstTrashFiles.clear();
    }

    public synchronized void release() {
        VLog.d(TAG, "release mMapFiles.size() = " + mMapFiles.size() + ",this:" + this);
        for (HashMap.Entry<Integer, VAGFile> entry : mMapFiles.entrySet()) {
            VLog.d(TAG, "release Key = " + entry.getKey() + ", Value = " + entry.getValue());
            entry.getValue().release();
        }
        mMapFiles.clear();
        // Map entries are released first and the trash list second, which leaves both collections
        // empty.
        releaseTrashFiles();
    }

    //V 传入的参数类型：屏幕类型+主副屏  返回值：VAGFile, VAGFile类型是template选择的状态（key：屏幕类型+主副屏+类型 里找选择的mSelectTypes）
    public synchronized VAGFile getVAGFile(int screenRange, int screenOrientation) {
        return getFile(screenRange, screenOrientation, mSelectTypes[arrayIndex(screenRange, screenOrientation)]);
    }

    //V 通过mScreenRange&mScreenOrientation 获取当前的index
    public synchronized int arrayIndex(int screenRange, int screenOrientation) {
        // Packs range and orientation into a slot from 0 to 3: bit 0 is set for any range other
        // than 1001, and bit 1 is set for orientation 2. Example: range 1002 with orientation 2
        // gives 1 | 2 = 3, and range 1001 with orientation 1 gives 0.
        int index = screenRange == 1001 ? 0 : 1;
        index |= screenOrientation == 2 ? 2 : 0;
        return index;
    }

    public int getKey(int screenRange, int screenOrientation, int selectType) {
        // Range goes in bits 16 and up, orientation in bits 8 to 15 and type in bits 0 to 7, so
        // keys stay distinct only while orientation and type are below 256. Example: 1001, 2, 3
        // gives 65601536 | 512 | 3 = 65602051.
        int key = screenRange << 16;
        key |= screenOrientation << 8;
        key |= selectType;
        return key;
    }

    public synchronized int getScreenOrientation() {
        return mScreenOrientation;
    }

    //V 切换屏幕的时候，第一时间修改当前的状态
    public synchronized void setScreenOrientation(int screenOrientation) {
        mScreenOrientation = screenOrientation;
    }

    public synchronized int getScreenRange() {
        return mScreenRange;
    }

    public synchronized void setScreenRange(int screenRange) {
        mScreenRange = screenRange;
    }

    public synchronized int getSelectType() {
        return mSelectTypes[arrayIndex(mScreenRange, mScreenOrientation)];
    }

    public synchronized void setSelectType(int selectType) {
        // Only the slot for the current range and orientation changes; the other three slots keep
        // their values.
        mSelectTypes[arrayIndex(mScreenRange, mScreenOrientation)] = selectType;
    }

    public synchronized void setDeepState(boolean isDeepOpened) {
        mIsDeepOpened = isDeepOpened;
    }

    public synchronized boolean getDeepState() {
        return mIsDeepOpened;
    }

    public synchronized void setScreenSize(Size sz) {
        // A null size is ignored, and the slot keeps its previous value.
        if (sz != null) {
            mSzScreens[arrayIndex(mScreenRange, mScreenOrientation)] = sz;
            VLog.d(TAG, "setScreenSize mScreenRange:" + mScreenRange + ", mScreenOrientation:" + mScreenOrientation + ", sz:[" + sz + "]");
        }
    }

    public synchronized void setFile(VAGFile file, int selectType) {
        int key = getKey(mScreenRange, mScreenOrientation, selectType);
        VAGFile oldFile = mMapFiles.get(key);
        // The replaced file is not released here; it is queued for releaseTrashFiles.
        if (oldFile != null) {
            mLstTrashFiles.add(oldFile);
        }
        mMapFiles.put(key, file);
        int version = mMapFilesVersion.getOrDefault(key, 0);
        int keyOther = getKey(getOtherScreenRange(), getOtherScreenOrientation(), selectType);
        int versionOther = mMapFilesVersion.getOrDefault(keyOther, 0);
        int dstVersion;
        // The new version is one above the current one, or the counterpart's version if that is
        // higher, so it never falls below the counterpart's. Example: current 1 and other 3 gives
        // 3, while current 2 and other 2 gives 3.
        if (version >= versionOther) {
            dstVersion = version + 1;
        } else {
            dstVersion = versionOther;
        }
        mMapFilesVersion.put(key, dstVersion);
        VLog.d(TAG, "setFile mMapFiles.size:" + mMapFiles.size() + ", curScreenRange:" + mScreenRange + ", curScreenOrientation:"
                + mScreenOrientation + ", selectType:" + selectType + ", curVer:[" + key + ", " + version + "], otherVer:["
                + keyOther + ", " + versionOther + "], dstVer:" + dstVersion + ", file:" + file + ", this:" + this);
    }

    //V 切换设备的时候，一定得初始化
    public synchronized void setDeviceType(int deviceType) {
        mDeviceType = deviceType;
    }

    /**
     * Range and orientation start at 0, which arrayIndex maps to slot 1, and the size of every
     * slot stays null until it is set.
     */
    public PlayerStatus() {
        mDeviceType = 0;
        mScreenRange = 0;
        mScreenOrientation = 0;
        mSelectTypes = new int[]{0, 0, 0, 0};
        mSzScreens = new Size[]{null, null, null, null};
        mMapFiles = new HashMap<Integer, VAGFile>();
        mLstTrashFiles = new ArrayList<VAGFile>();
        mMapFilesVersion = new HashMap<Integer, Integer>();
        mIsDeepOpened = true;
    }
}
