/*
 * Java handle for a VAG file held in the native ThemeProcess library, which the static block loads
 * when the class is initialised. load opens a file through nativeLoad2 and records the
 * VAGFileParam used, and setProp replaces that record before pushing it to native code. Most
 * accessors are thin wrappers over native calls. The comparison methods combine the native group
 * and template queries with the recorded parameters. isSameGroup reads fileParam on both files, so
 * both must have gone through load or setProp first.
 */
package com.vivo.themeprocess.vag.layer;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Size;

import com.vivo.themeprocess.vag.common.LayerType;

/**
 * This class is used to process vag file.
 */
public class VAGFile extends VAGCompositionLayer {
    private static final String TAG = "VAGFile";
    /**
     * Last parameters given to load or setProp; it stays null for files built directly from a
     * native handle.
     */
    public VAGFileParam fileParam;

    static {
        // Loads the native library before any native method of this class is called.
        System.loadLibrary("ThemeProcess");
    }

    /**
     * construct VAGFile and save nativeContext
     *
     * @param nativeContext native handle of the file
     */
    public VAGFile(long nativeContext) {
        super(nativeContext);
    }

    public void copyFrom(VAGFile other) {
        // The single-argument form passes copy option 0 to nativeCopyFrom.
        this.nativeCopyFrom(other, 0);
    }

    public void copyFrom(VAGFile other, int copyOptType) {
        this.nativeCopyFrom(other, copyOptType);
    }

    /**
     * load a vag file.
     *
     * @param filePath          VAG filePath, Full path of VAG file
     * @param fontPath          Custom font path
     * @param vagFileParam      load parameters
     * @return VAGFile          VAG object
     */
    public static VAGFile load(String filePath, String fontPath, VAGFileParam vagFileParam) {
        VAGFile VAGFile;
        // fileParam is recorded only when native loading returned a file; on failure, null is
        // returned as is.
        if (null != (VAGFile = nativeLoad2(filePath, fontPath, vagFileParam))) {
            VAGFile.fileParam = vagFileParam;
        }
        return VAGFile;
    }

    private static native VAGFile nativeLoad2(String filePathType, String vagLoadParam, VAGFileParam vagFileParam);

    private native long nativeSetProp(VAGFileParam param);

    /**
     * 数据是否已变化
     *
     * @return /
     */
    public native boolean getDataChanged();

    /**
     * 是否有跟随图层
     *
     * @return /
     */
    public boolean getGetFollowState() {
        return this.nativeGetFollowState();
    }


    /**
     * 获取模版的组合id
     *
     * @return /
     */
    public String getGroupId() {
        return this.nativeGetGroupId();
    }


    /**
     * 获取相应id图层
     *
     * @param layerId 图层id
     * @return /
     */
    public VAGLayer getLayerById(String layerId) {
        // Looks up the layer with lookup type 0.
        return nativeGetLayerById(layerId, 0);
    }

    /**
     * 获取相应值的图层
     *
     * @param layerType 图层值
     * @return /
     */
    public VAGLayer[] getLayersByType(LayerType layerType) {
        // The enum is passed to native code as its getValue() number.
        return this.nativeGetLayersByType(layerType.getValue());
    }

    /**
     * get select type
     *
     * @return /
     */
    public int getSelectType() {
        return nativeGetSelectType();
    }

    /**
     * get template id
     *
     * @return /
     */
    public String getTemplateId() {
        return this.nativeGetTemplateId();
    }
    /**
     * get template type
     *
     * @return template type, -1 if unknown
     */
    public int getTemplateType() {
        return this.nativeGetTemplateType();
    }

    /**
     * get userimage key
     * @return userimage key
     */
    public String getUserImageKey() {
        // The layer with id "layer_img1_bg" is treated as a user-image layer. A missing layer
        // gives null, and a layer of another class makes the cast throw ClassCastException.
        VAGUserImageLayer vagUserImageLayer = (VAGUserImageLayer) getLayerById("layer_img1_bg");
        if (vagUserImageLayer == null) {
            return null;
        }
        return vagUserImageLayer.getImageKey();
    }


    /**
     * 返回是否为同一组合, false则为不同，true则为相同
     *
     * @param other 比较图层
     * @return /
     */
    public boolean isSameGroup(VAGFile other) {
        boolean result = false;
        if (other != null) {
            String groupId1 = this.getGroupId();
            String groupId2 = other.getGroupId();
            // Both group ids must be non-null, non-empty and equal. The recorded screenRange and
            // selectType must also match: two files in group "g1" with screen ranges 1 and 2
            // compare as different.
            if (groupId1 != null && groupId2 != null && !groupId1.isEmpty()
                    && !groupId2.isEmpty() && groupId1.equals(groupId2)) {
                if (other.fileParam.screenRange == this.fileParam.screenRange
                        && other.fileParam.selectType == this.fileParam.selectType) {
                    result = true;
                }
            }
        }
        return result;
    }


    /**
     * 返回是否相同，false则为不同，true则为id相同
     *
     * @param other 比较图层
     * @return /
     */
    public boolean isSameTemplate(VAGFile other) {
        boolean result = false;
        if (other != null) {
            String groupId1 = this.getTemplateId();
            String groupId2 = other.getTemplateId();
            // Only the template ids are compared; the recorded parameters are not consulted, and a
            // null id on either side gives false.
            if (groupId1 != null && groupId2 != null && groupId1.equals(groupId2)) {
                result = true;
            }
        }
        return result;
    }

    public boolean isSameTemplateByType(VAGFile other) {
        boolean result = false;
        if (other != null) {
            int groupId1 = this.getTemplateType();
            int groupId2 = other.getTemplateType();
            // A type of -1 means unknown, so two files that both report -1 are not treated as the
            // same.
            if (groupId1 != -1 && groupId2 != -1 && groupId1 == groupId2) {
                result = true;
            }
        }
        return result;
    }

    /**
     * 载入结束
     */
    public native void loadFinish();

    public native VAGFile nativeClone();

    public native void nativeCopyFrom(VAGFile ssSrc, int copyOptType);

    public native boolean nativeGetFollowState();

    public native String nativeGetGroupId();

    public native String nativeGetInfo();

    public native VAGLayer nativeGetLayerById(String layerId, int type);

    public native VAGLayer[] nativeGetLayersByType(int layerType);

    public native int nativeGetSelectType();

    public native String nativeGetTemplateId();

    public native int nativeGetTemplateType();

    public native void nativeResetImageVersion();

    public native long nativeSave(int mode, int screenType, int saveLayerMode, String savePath, String fileFormat, String customPath);

    public native void release();

    public native long setImage2(boolean rotate, String selectId, Bitmap originBmp,
                                 Rect rect, String maskId, Bitmap maskBmp, boolean flipX, Rect[] srcRect);

    /**
     * set property
     *
     * @param vagProp file parameters
     * @return native result, -1 if vagProp is null
     */
    public long setProp(VAGFileParam vagProp) {
        // A null parameter leaves fileParam unchanged and returns -1 without calling native code.
        if (vagProp != null) {
            this.fileParam = vagProp;
            return nativeSetProp(vagProp);
        }
        return -1;
    }

    public void setSavePrepareProp(boolean useImgVersion) {
        this.nativeSetSavePrepareProp(useImgVersion);
    }

    @Override
    public String toString() {
        // The text comes from nativeGetInfo rather than from any Java fields.
        return this.nativeGetInfo();
    }

    private native void nativeSetSavePrepareProp(boolean useImgVersion);

    /**
     * Plain mutable holder that is passed to nativeLoad2 and nativeSetProp; of its fields, only
     * screenRange and selectType are read in Java, by isSameGroup.
     */
    public static class VAGFileParam {
        public int viewType;
        public int selectType;
        public int rasterType;
        public boolean isSave;
        public String suffixTag;
        public int screenRange;
        public int screenOrientation;
        public Size szScreen;
        public String customPath;
        public int isStyleChange;
        public boolean isByBitmap;
        public int countryType;
        public int deviceType;
        public int padType;
    }
}
