/*
 * Drives a VAGPlayer without a visible view: it loads template files, keeps one per select type,
 * dumps images and thumbnails, and writes templates back as json. Callers set the view type,
 * raster type, custom path and screen tag first, then call setResPath once per select type, and
 * setFocusState to choose which loaded file the player and later calls act on. Work needing the
 * rendering context is wrapped in task objects posted to the shared SharedContextFactory. prepare,
 * dumpSuckImg and releaseResouce use postAndWait with a time limit, while the two dump methods
 * only post.
 */
package com.vivo.themeprocess.vag;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.graphics.Rect;
import android.util.Size;

import wallpaper2.MiscHelpers;

import com.android.systemui.plugins.IVAGLayerCallback;
import com.vivo.themeprocess.EngineParam;
import com.vivo.themeprocess.plugins.VAGLayerCallbackPlug;
import com.vivo.themeprocess.plugins.data.VAGConfig;
import com.vivo.themeprocess.utils.DeviceUtils;
import com.vivo.themeprocess.vag.common.ImageUtils;
import com.vivo.themeprocess.vag.common.NativeResMgr;
import com.vivo.themeprocess.vag.common.SharedContextFactory;
import com.vivo.themeprocess.vag.common.VAGUtils;
import com.vivo.themeprocess.plugins.MsgSender;
import com.vivo.themeprocess.vag.layer.IDeepChangeCallback;
import com.vivo.themeprocess.vag.layer.VAGFile;
import com.vivo.themeprocess.vag.layer.VAGLayer;
import com.vivo.themeprocess.vag.layer.VAGUserImageLayer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import vivo.util.VLog;

public class VAGOffscreenRender {
    private static final String TAG = "VAGOffscreenRender_";
    /**
     * Created with the object, so the mPlayer null checks below matter only if a caller assigns
     * null to this public field.
     */
    public  VAGPlayer mPlayer = new VAGPlayer();
    /**
     * Defaults to 5, the view type for which setNeedDumpSuckImg and setupDeepChangeCallback act
     * and saveTemplate writes a single template.
     */
    public int mViewType = 5;
    public int mScreenRange = 0;
    public int mScreenOrientation = 0;
    /**
     * Current file, set by setResPath and setFocusState; getLayerById, setCallback, saveTemplate
     * for view type 5 and the dump checks all use it.
     */
    VAGFile mVAGFile = null;
    Size mSzScreen = null;
    /**
     * Thumbnail kept across dumpSuckImg calls while its size still matches, and cleared by
     * releaseResouce.
     */
    Bitmap mSuckBmp = null;
    private boolean  mIsNeedDumpSuckImg = false;
    /**
     * Loaded files keyed by select type alone, not by getKey; a second setResPath with the same
     * select type replaces the entry.
     */
    HashMap<Integer, VAGFile> mMapFiles = new HashMap<>();
    /**
     * Preset to false for select types 1 to 3 so saveTemplate can unbox get(1), get(2) and get(3)
     * to boolean without meeting null.
     */
    private HashMap<Integer, Boolean> mMapFilesIsHasPreviewLoaded = new HashMap<Integer, Boolean>() {
        {
            put(1, false);
            put(2, false);
            put(3, false);
        }
    };

    /**
     * Set by setScreenTag and used only to build saveTemplate's file names.
     */
    String mScreenSuffixTag = "";
    private int mRasterType = 0;
    private String mCustomPath = "";
    /**
     * Acts on the current file only; other loaded files keep whatever callbacks they had.
     */
    public void setCallback(ArrayList<IVAGLayerCallback> callbacks) {
        setCallback(mVAGFile,callbacks);
    }

    /**
     * Each callback is wrapped in a VAGLayerCallbackPlug and set on the layer whose id it reports;
     * an id with no layer in the file is only logged, and a null file, as before any successful
     * setResPath, attaches nothing.
     */
    public void setCallback(VAGFile vagFile,ArrayList<IVAGLayerCallback> callbacks) {
        VLog.d(TAG, "setCallback in. file:"+vagFile+",callbacks:"+callbacks);
        if (null == vagFile || null == callbacks) {
            VLog.e(TAG, "mScreenRange:" + mScreenRange + ", mViewType:" + mViewType + ", " + "setCallback end. callbacks is null!!");
            return;
        }
        for (IVAGLayerCallback callback : callbacks) {
            VAGLayerCallbackPlug vagLayerCallback = new VAGLayerCallbackPlug(callback);
            String layerId = callback.getLayerId();
            VAGLayer vagLayer = vagFile.getLayerById(layerId);
            if (null != vagLayer) {
                vagLayer.setCallback(vagLayerCallback);
            }
            VLog.d(TAG, "setCallback loop. cbp:"+vagLayerCallback+",layer:"+vagLayer+",id:"+layerId);
        }

        VLog.d(TAG, "setCallback end. size:" + callbacks.size());
    }

    public VAGOffscreenRender() {
        VLog.d(TAG, "VAGOffscreenRender:" + this);
    }

    /*
     * screenRange/mViewType/selecctType
     */
    public static int getKey(int screenRange, int viewTyp, int selectType) {
        // Packs bits 16 and up for the range, 8 to 15 for the view type and 0 to 7 for the select
        // type, so getKey(2, 5, 1) = 131072 | 1280 | 1 = 132353. Keys stay distinct only while
        // viewTyp and selectType are below 256.
        return (screenRange << 16 | (viewTyp << 8) | (selectType));
    }

    public void dumpImages(String dumpPath, EngineParam.WidgetParam2 wp) {
        VLog.d(TAG, "dumpImages in. path:"+dumpPath+", mScreenRange:" + mScreenRange + ", mViewType:" + mViewType + ", this:"+this);

        if (null == mVAGFile) {
            VLog.e(TAG, "dumpImages mVAGFile is null, mViewType:" + mViewType);
            return;
        }
        // A view type 7 file is dumped only while its follow state is on.
        if (mViewType == 7 && !mVAGFile.getGetFollowState()) {
            VLog.e(TAG, "dumpImages aod do not dump!! ");
            return;
        }
        // A missing dump path is only logged; the task is still posted.
        if (!MiscHelpers.fileExists(dumpPath)) {
            VLog.e(TAG, "dumpImages in. path:" + dumpPath);
        }
        // Posted with post rather than postAndWait, so this method does not wait for the task.
        DumpImagesTask dumpTask = new DumpImagesTask(this, dumpPath, wp);
        getInstance().post(dumpTask);
        VLog.d(TAG, "dumpImages 4");
    }

    public void dumpImages_OS60(String dumpPath, EngineParam.Clock2SaveParam cp) {
        VLog.d(TAG, "dumpImages_OS60 in. path:"+dumpPath+", mScreenRange:" + mScreenRange + ", mViewType:" + mViewType+ ", this:"+this);

        if (null == mVAGFile) {
            VLog.e(TAG, "dumpImages_OS60 mVAGFile is null, mViewType:" + mViewType);
            return;
        }
        if (mViewType == 7 && !mVAGFile.getGetFollowState()) {
            VLog.e(TAG, "dumpImages_OS60 aod do not dump!! ");
            return;
        }
        if (!MiscHelpers.fileExists(dumpPath)) {
            VLog.e(TAG, "dumpImages_OS60 in. path:" + dumpPath);
        }
        DumpImagesOs60Task dumpTask = new DumpImagesOs60Task(this, dumpPath, cp);
        getInstance().post(dumpTask);
        VLog.d(TAG, "dumpImages_OS60 4");
    }

    public Bitmap dumpSuckImg() {
        long startTime = System.currentTimeMillis();
        VLog.d(TAG, "dumpSuckImg begin mScreenRange:"+mScreenRange+", mViewType:"+mViewType);

        VAGUtils.setClockFormRect(mScreenRange,mScreenOrientation);
        VAGUtils.setClockDofRect(mScreenRange,mScreenOrientation);
        Size szScreen = mSzScreen;
        // No screen size, or one of 200 px or less on either side, returns null without posting a
        // task; releaseResouce clears the size, so setScreenSize must be called again after it.
        if(null == szScreen || szScreen.getWidth() <= 200 || szScreen.getHeight() <= 200) {
            return null;
        }
        // 缩略图尺寸按缩放比缩小并取偶数
        int scaleRadio = NativeResMgr.nativeGetSuckImgThumScaleRadio();
        // The native ratio must be non-zero; for example, width 1080 with ratio 8 gives 135, and
        // halving then doubling gives the even 134.
        int thumWidth = szScreen.getWidth() / scaleRadio / 2 * 2;
        int thumHeight = szScreen.getHeight() / scaleRadio / 2 * 2;
        // A new bitmap is made only when the thumbnail size changes, so repeated dumps reuse one
        // allocation; with wide colour gamut it is tagged Display P3.
        if(mSuckBmp == null || mSuckBmp.getWidth() != thumWidth || mSuckBmp.getHeight() != thumHeight) {
            mSuckBmp = Bitmap.createBitmap(thumWidth, thumHeight, Bitmap.Config.ARGB_8888);
            if (VAGConfig.sIsWideColorGamutSupport) {
                ColorSpace cs = ColorSpace.get(ColorSpace.Named.DISPLAY_P3);
                mSuckBmp.setColorSpace(cs);
            }
        }
        
        VLog.d(TAG, "dumpSuckImg1 width:"+ thumWidth +",height:" + thumHeight);
        // Command 1 is the one used here; prepare posts 0 and releaseResouce 2, each with this
        // instance.
        OffscreenCommandTask task = new OffscreenCommandTask(this, 1);
        getInstance().postAndWait(task, 3000);//最多等待3s

        VLog.d(TAG, "dumpSuckImg end. time:"+(System.currentTimeMillis()-startTime));
        return mSuckBmp;
    }

    public VAGFile getFile(){

        return mVAGFile;
    }

    /**
     * Every task in this class goes through this one shared factory.
     */
    public SharedContextFactory getInstance() {
        return SharedContextFactory.getInstance();
    }

    public VAGLayer getLayerById(String layerId) {
        VAGLayer layer = null;
        if (null != mVAGFile) {
            layer = mVAGFile.getLayerById(layerId);
        }
        VLog.d(TAG, "getLayerById mVAGFile:"+mVAGFile+",layer:"+layer+",mViewType:"+mViewType);
        return layer;
    }

    public int getScreenOrientation() {
        return mScreenOrientation;
    }


    public int getScreenRange() {
        return mScreenRange;
    }

    public int getViewType() {
        return mViewType;
    }

    public void initPlayerSaveParam() {
        if (mPlayer != null) {
            mPlayer.nativeInitPlayerSaveParam();
        }
    }

    public void prepare() {
        if (mPlayer != null) {
            long startTime = System.currentTimeMillis();
            VLog.d(TAG, "prepare 1");
            OffscreenCommandTask initializeTask = new OffscreenCommandTask(this, 0);
            getInstance().postAndWait(initializeTask, 5000);//最多等待5s
            VLog.d(TAG, "prepare end. time:"+(System.currentTimeMillis()-startTime));
        }
    }

    public void releaseResouce() {
        VLog.d(TAG, "release in this:"+this+", mPlayer:"+mPlayer+", mMapFiles.size:"+mMapFiles.size());
        OffscreenCommandTask releaseTask = new OffscreenCommandTask(this, 2);
        getInstance().postAndWait(releaseTask, 1000);//最多等待1s
        // Cleared after the release task, so a later dumpSuckImg returns null until setScreenSize
        // runs again.
        mSuckBmp = null;
        mSzScreen = null;
        VLog.d(TAG, "release end.");
    }

    public void saveData() {
        if (mPlayer != null) {
            mPlayer.nativeSaveData();
        }
    }

    public void saveTemplate(String path) {
        VLog.d(TAG, "saveTemplate in. templatePath:" + path + ", mVAGFile:" + mVAGFile + ", mViewType:" + mViewType);
        // An empty path is only logged; the directory from cutDirPathEndFileSeparator is joined to
        // each name with File.separator.
        if (!path.isEmpty()) {
            String fileDir = VAGUtils.cutDirPathEndFileSeparator(path);
            // View type 5 writes the current file with select type 1, so directory /d and suffix S
            // give /d/templateS.json; view type 3 writes the desktop files for select types 1 to
            // 3; any other view type writes nothing.
            if (mViewType == 5) {
                if (null == mVAGFile) {
                    return;
                }
                String filePath = fileDir + File.separator + "template" + mScreenSuffixTag + ".json";
                mVAGFile.nativeSave(mViewType, mScreenRange, 1, fileDir, filePath, mScreenSuffixTag);
            } else if (mViewType == 3) {
                {
                    VAGFile vfGroup = mMapFiles.get(1);
                    boolean followIsHasPreviewLoaded = mMapFilesIsHasPreviewLoaded.get(1);
                    // A select type is saved only when its file is in the map and
                    // setIsHasPreviewLoaded marked it true.
                    if (null != vfGroup && followIsHasPreviewLoaded) {
                        vfGroup.nativeSave(mViewType, mScreenRange, 1, fileDir, fileDir + File.separator + "template_desktop" + mScreenSuffixTag + ".json", mScreenSuffixTag);
                    }
                }
                {
                    VAGFile vfGroup = mMapFiles.get( 2);
                    boolean changeIsHasPreviewLoaded = mMapFilesIsHasPreviewLoaded.get(2);
                    if (null != vfGroup && changeIsHasPreviewLoaded) {
                        vfGroup.nativeSave(mViewType, mScreenRange, 2, fileDir, fileDir + File.separator + "change_template_desktop" + mScreenSuffixTag + ".json", mScreenSuffixTag);
                    }
                }
                {
                    VAGFile vfGroup = mMapFiles.get(3);
                    boolean outIsHasPreviewLoaded = mMapFilesIsHasPreviewLoaded.get(3);
                    if (null != vfGroup && outIsHasPreviewLoaded) {
                        String filePath = fileDir + File.separator + "out_template_desktop" + mScreenSuffixTag + ".json";
                        // The out file is saved only if the file's own select type is 3; otherwise
                        // any out_template_desktop json already on disk is deleted.
                        if (vfGroup.getSelectType() == 3) {
                            vfGroup.nativeSave(mViewType, mScreenRange, 3, fileDir,filePath , mScreenSuffixTag);
                        } else {
                            //err处理下
                            File file = new File(filePath);
                            if (file.exists() ) {
                                boolean bDel = file.delete();
                                VLog.e(TAG, "saveTemplate err!! bDel:"+bDel+",jsonPath:"+filePath);
                            }
                        }
                    }
                }
                VLog.d(TAG, "saveTemplate desk. mScreenRange:" + mScreenRange + ", followIsHasPreviewLoaded:" + mMapFilesIsHasPreviewLoaded.get(1) + ", changeIsHasPreviewLoaded:" + mMapFilesIsHasPreviewLoaded.get(2) + ", outIsHasPreviewLoaded:" + mMapFilesIsHasPreviewLoaded.get(3));
            }
        } else {
            VLog.e(TAG, "saveTemplate err!! ");
        }
    }

    public void setBlur(boolean isNeedBlur) {
        if (mPlayer != null) {
            mPlayer.nativeSetBlur(isNeedBlur);
        }
    }

    public void setDeepState(boolean isDeep) {
        if (mPlayer != null) {
            mPlayer.nativeSetDeepState(isDeep);
        }
    }

    public void setFocusState(int selectType) {
        VLog.d(TAG, "setFocusState this:"+this+", mViewType:"+mViewType+", selectType:"+selectType);
        // Switches the current file to the one loaded for this select type, or to null if none
        // was, and hands it to the player either way.
        VAGFile vg = mMapFiles.get(selectType);
        if(null != vg) {
            mVAGFile = vg;
        } else {
            mVAGFile = null;
        }
        mPlayer.setFile(mVAGFile);
    }

    public void setIsFullImageProcess(boolean isFullImageProcess) {
        if (mPlayer != null) {
            mPlayer.nativeSetIsFullImageProcess(isFullImageProcess);
        }
    }

    public void setIsHasPreviewLoaded(int selectType, boolean isLoaded) {
        this.mMapFilesIsHasPreviewLoaded.put(selectType, isLoaded);
    }

    public void setIsNoClock(boolean isFullImageProcess) {
        if (mPlayer != null) {
            mPlayer.nativeSetIsNoClock(isFullImageProcess);
        }
    }

    public void setIsSwitchTemplate(boolean isStart) {
        if (mPlayer != null) {
            mPlayer.nativeSetIsSwitchTemplate(isStart);
        }
    }

    public void setNeedDumpSuckImg(boolean isNeedDumpSuckImg ){
        // Only view type 5 records the flag; other view types ignore the call.
        if(mViewType == 5) {
            mIsNeedDumpSuckImg = isNeedDumpSuckImg;
        }

    }

    public void setRasterType(int type) {
        mRasterType = type;
    }

    public void setResPath(String resPath, String suffix, Size szScreen,
                           int isStyleChange, int country, int inDeviceType, int inScreenRange, int inScreenOrientation, int selectType, boolean isByBitmap) {
        VLog.d(TAG, "setResPath in. templatePath:" + resPath + ","
                + "srcRoot：" + suffix + "," +
                "isStyleChange：" + isStyleChange +
                ", countryType:" + country + ", deviceType:" + inDeviceType +
                ", screenRange: " + inScreenRange + ", screenOrientation:" + inScreenOrientation+
                ",selectType: "+ selectType+",mViewType:"+mViewType+",isByBitmap"+isByBitmap+ ",this:"+this);
        // The parameters combine the arguments with mViewType, mRasterType and mCustomPath, so
        // setViewType, setRasterType and setUserCustomParentPath must run first to take effect.
        VAGFile.VAGFileParam param = new VAGFile.VAGFileParam();
        param.szScreen = szScreen;
        param.countryType = country;
        param.deviceType = inDeviceType;
        param.padType = VAGUtils.getPadType(param.deviceType,szScreen, VAGUtils.sPPI);
        param.screenRange = inScreenRange;
        param.screenOrientation = inScreenOrientation;
        param.isStyleChange = isStyleChange;
        param.selectType = selectType;
        param.viewType = mViewType;
        param.isByBitmap = isByBitmap;
        param.isSave =true;
        // The dark mode state is passed to the native side on every load.
        NativeResMgr.nativeSetShowMode(DeviceUtils.isDarkMode());

        // Computed here from the arguments, independently of mScreenSuffixTag set by setScreenTag.
        param.suffixTag = VAGUtils.getScreenTag(inScreenRange,inScreenOrientation,inDeviceType);

        param.rasterType = mRasterType;
        param.customPath = mCustomPath;
        // On failure mVAGFile is left null, while this select type's map entry keeps its old file.
        mVAGFile = VAGFile.load(resPath, suffix, param);
        if (null == mVAGFile) {
            VLog.e(TAG, "setResPath load err!!. templatePath:" + resPath + "," +
                    "srcRoot：" + suffix + ",this:"+this);
            return;
        }
        if (mPlayer != null) {
            mPlayer.setFile(mVAGFile);
            mMapFiles.put(selectType, mVAGFile);
        }
        // Only view type 5 gets depth callbacks from this call.
        setupDeepChangeCallback();
    }
    public void setScreenSize(Size sz){
        // A null size is ignored and the earlier size kept.
        if(null != sz) {
            mSzScreen = sz;
        }

    }

    public void setScreenTag(int screenRange, int screenOrientation, int deviceType) {
        mScreenRange = screenRange;
        mScreenOrientation = screenOrientation;
        mScreenSuffixTag = VAGUtils.getScreenTag(mScreenRange, screenOrientation, deviceType);
    }

    public void setUserCustomParentPath(String customPath) {
        mCustomPath = customPath;
        VLog.d(TAG, "setUserCustomParentPath "+mCustomPath);
    }

    public void setUserImageData(int screenRange, String dataPath, String dataPathBlur,
            Rect previewAreaRectF , Rect[] facePreviewRects, boolean isFollowApp) {
        VLog.d(TAG, "setUserImageData in");
        // Only screen range 2 takes user image data; other ranges return at once.
        if (screenRange != 2) {
            return;
        }
        Bitmap dataBmp;

        dataBmp = null;
        // A null or missing data path stops here, but a file that fails to decode carries on with
        // a null bitmap.
        if (dataPath == null || !MiscHelpers.fileExists(dataPath)) {
            VLog.e(TAG, "setUserImageData decode err!!, wallpaperPath:" + dataPath);
            
            return;
        } else {
            dataBmp = ImageUtils.decodeFileByFormat(dataPath);
            if(null != dataBmp) {
                VLog.d(TAG, "setUserImageData decode, bmpWallpaper:" + dataBmp.getWidth() + "x" + dataBmp.getHeight()
                        + ", wallpaperPath:"+dataPath);
            } else {
                VLog.e(TAG, "setUserImageData decode failed, wallpaperPath:" + dataPath);
            }


        }

        Bitmap blurBitmap = null;
        // The blur image is optional and decoded with BitmapFactory rather than
        // ImageUtils.decodeFileByFormat.
        if (dataPathBlur != null && MiscHelpers.fileExists(dataPathBlur)) {
            blurBitmap = BitmapFactory.decodeFile(dataPathBlur);
        }
        VAGLayer bgLayer = getLayerById("layer_img1_bg");
        // The images reach only layer_img1_bg, and only when that layer is a VAGUserImageLayer.
        if(bgLayer instanceof VAGUserImageLayer) {
            VAGUserImageLayer userImgLayer = (VAGUserImageLayer) bgLayer;
            userImgLayer.setColorfulSuckColor(true);
            userImgLayer.setImage2(false, dataPath, dataBmp, previewAreaRectF, dataPathBlur, blurBitmap, isFollowApp, facePreviewRects);
        }

        // Both bitmaps are recycled once setImage2 returns, so they are valid only during that
        // call.
        if (dataBmp != null) {
            dataBmp.recycle();
        }
        if (blurBitmap != null) {
            blurBitmap.recycle();
        }
    }

    public void setViewType(int viewType) {
        mViewType = viewType;
        // The player is given the same view type so the two agree.
        mPlayer.setViewType(viewType);
        VLog.d(TAG, "setViewType this:"+this);
    }

    public void setXzjState(boolean isXzj) {
        if (mPlayer != null) {
            mPlayer.nativeSetXzjState(isXzj);
        }
    }

    public void setupDeepChangeCallback() {
        // Other view types leave the layers without these callbacks.
        if (mViewType != 5) {
            return;
        }
        // Depth, subject, colour and text-size events of the layers go to the plugins through
        // MsgSender, as for a view; an offscreen render shows no 3D wallpaper.
        IDeepChangeCallback callback = new IDeepChangeCallback() {
            @Override
            public long onDeepChange(int deepState, int extra) {
                // mScreenRange, mScreenOrientation and the player's deep type are read when each
                // event fires, not at setup, so later setScreenTag calls apply.
                MsgSender.onDeepStateChange(mViewType, mScreenRange, mScreenOrientation, deepState, mPlayer.nativeJudgeDeepType(), false, extra);
                return 0L;
            }

            @Override
            public long getTextSuckColor(int left, int top, int color, int mode) {
                // The single colour is sent as both entries of the colour pair, with left and top
                // as the position.
                MsgSender.onTextSuckColor(mViewType, mScreenRange, new int[]{left, top}, new int[]{color, color}, mode);
                return 0L;
            }

            @Override
            public long onSubjectState(boolean active) {
                MsgSender.onSubjectState(mViewType, mScreenRange, active);
                return 0L;
            }

            @Override
            public long getCustomTextSize(int width, int height) {
                MsgSender.onCustomTextChange(mViewType, mScreenRange, mScreenOrientation, width, height);
                return 0L;
            }

            @Override
            public long onMultiDeepChange(int[] states, String[] names) {
                // The multi-state event always sends 0 as the last argument, where onDeepChange
                // passes its extra.
                MsgSender.onMultiDeepStateChange(mViewType, mScreenRange, mScreenOrientation, states, names, mPlayer.nativeJudgeDeepType(), 0);
                return 0L;
            }
        };
        // The same callback instance goes to the background and unlock-text layers; a missing
        // layer is skipped.
        VAGLayer backLayer = getLayerById("layer_img1_bg");
        if(null != backLayer) {
            backLayer.setDeepStateCallback(callback);
        }
        VAGLayer textLayer = getLayerById("layer_unlock_text");
        if(null != textLayer) {
            textLayer.setDeepStateCallback(callback);
        }
        VLog.d(TAG, "setupDeepChangeCallback end.");
    }
}
