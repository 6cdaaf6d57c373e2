/*
 * Holds one clip's editing settings and hands them to the renderer: six integer beauty values, two
 * perspective values, fifteen float adjustment values, optional color-balance and hue-saturation
 * objects, and effect resources keyed by integer effect type. Each value setter stores the value
 * and raises an enabled flag and a change flag for its group, and isParamChange ORs those change
 * flags; this class never clears them on its own, so the caller must reset them through the
 * set*Change methods after applying. A parallel set of no* flags masks values without erasing
 * them: the plain getters return 0 while a flag is set, and the getReal* getters always return
 * what was stored. Effect types map to a relative path, a bitmap, an intensity, an extra integer
 * (used as the cube size) and an update mark; getEffectTextureId and getEffectCubeSizeAndTextureId
 * turn these into textures through GlUtil. When VideoEditorConfig enables it, most value setters
 * also report the new value to the Tracker.
 */
package com.vivo.videoeditorsdk.beauty;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Pair;

import com.vivo.vcode.Tracker;
import com.vivo.videoeditorsdk.render.GlUtil;
import com.vivo.videoeditorsdk.utils.EventTracker;
import com.vivo.videoeditorsdk.utils.FileUtil;
import com.vivo.videoeditorsdk.utils.Logger;
import com.vivo.videoeditorsdk.videoeditor.VideoEditorConfig;
import com.vivo.videoeffect.ImageProcessRenderEngine;

import java.io.FileInputStream;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;

/**
 * Mutable and without synchronization; clone gives a copy of the scalar settings and of the color
 * objects, but not of the effect maps.
 */
public class BeautyParameters {
    private static String TAG = "BeautyParameters";

    /**
     * Stored beauty values, 0 by default and never clamped; masked by the matching no* flag in the
     * plain getters, and read unmasked by getRealSmoothSkin and its siblings.
     */
    private int smoothSkin = 0;
    private int whiten = 0;
    private int thinFace = 0;
    private int cutFace = 0;
    private int bigEye = 0;
    private int thinNose = 0;
    /**
     * isBeautyParam says the group is enabled and isBeautyParamChange says it has changed since
     * the caller last cleared it; every beauty value setter sets both to true.
     */
    private boolean isBeautyParam, isBeautyParamChange;

    /**
     * Perspective pair; setVerValue and setHorValue raise isPerspectiveParam and
     * isPerspectiveParamChange, which only setPerspectiveParamChange and clone otherwise write.
     */
    private float verValue = 0.0f;
    private float horValue = 0.0f;
    private boolean isPerspectiveParam, isPerspectiveParamChange;

    /**
     * Adjustment values, all starting at 0; resetAdjustParam brings them and their no* flags back
     * to these defaults.
     */
    private float fInsHighlight = 0;
    private float fInsShadow = 0;
    private float fInsTemperature = 0;
    private float fInsTint = 0;
    private float fInsBright = 0;
    private float fInsContrast = 0;
    private float fInsSaturation = 0;
    private float fInsVibrance = 0;
    private float fInsExposure = 0;
    private float fInsSharpen = 0;
    private float fInsFading = 0;
    private float fInsDarkCorner = 0;
    private float fInsGrain = 0;
    private float fInsAmbiance = 0;
    private float fInsLightSensation = 0;
    private boolean isAdjustParam, isAdjustParamChange;

    /**
     * Masking flags: while one is true the plain getter returns 0, yet the stored value stays, so
     * clearing the flag brings back the earlier value without having to set it again. Only the
     * reset methods put them back to false in bulk.
     */
    private boolean noSmoothSkin = false;
    private boolean noWhiten = false;
    private boolean noThinFace = false;
    private boolean noCutFace = false;
    private boolean noBigEye = false;
    private boolean noThinNose = false;
    private boolean noVerValue = false;
    private boolean noHorValue = false;
    private boolean noFInsHighlight = false;
    private boolean noFInsShadow = false;
    private boolean noFInsTemperature = false;
    private boolean noFInsTint = false;
    private boolean noFInsBright = false;
    private boolean noFInsContrast = false;
    private boolean noFInsSaturation = false;
    private boolean noFInsVibrance = false;
    private boolean noFInsExposure = false;
    private boolean noFInsSharpen = false;
    private boolean noFInsFading = false;
    private boolean noFInsDarkCorner = false;
    private boolean noFInsGrain = false;
    private boolean noFInsAmbiance = false;
    private boolean noFInsLightSensation = false;

    /**
     * Null means no color balance is applied; isColorBalanceParam tests exactly that, and
     * equalsCbParam, clone and toString all handle the null case.
     */
    private ImageProcessRenderEngine.ColorBalanceParam mColorBalanceParam;
    private boolean isColorBalanceParamChange;

    /**
     * Same null rule as the color balance field; the object holds an array of per-entry sat, hue
     * and val values.
     */
    private ImageProcessRenderEngine.HueSaturationParam mHueSaturationParam;
    private boolean isHueSaturationParamChange;

    /**
     * Reused across tracker events, so keys pile up: after setWhiten and then setBigEye, the
     * bigEye event still carries the earlier whiten entry next to the new one.
     */
    HashMap<String, String> beauty_param = new HashMap<>();
    HashMap<String, String> adjust_param = new HashMap<>();

    /**
     * Directory that getEffectPath puts in front of each stored relative path; setBasicDataDir
     * ignores null or empty input, so once set it can be replaced but not cleared.
     */
    private String mBasicDataDir = "";

    /**
     * Per-effect-type tables. Intensity is an integer that getEffectIntensity divides by 100, the
     * annex value is read as the cube size in getEffectCubeSizeAndTextureId, and the update set
     * marks types for isUpdateEffect until clearEffectUpdateSet.
     */
    HashMap<Integer, Integer> mEffectIntensityMap = new HashMap<>();
    HashMap<Integer, String > mEffectPathMap = new HashMap<>();
    HashMap<Integer, Bitmap> mEffectBitmapMap = new HashMap<>();
    HashSet<Integer> mEffectUpdateSet = new HashSet<>();
    protected HashMap<Integer, Integer > mEffectAnnexMap = new HashMap<>();

    /**
     * Unlike the one-argument form, resetting here depends only on isResetAdjust:
     * setAdjustParam(true, true) enables the group and still zeroes all its values and no* flags.
     * The change flag is left alone.
     */
    public void setAdjustParam(boolean adjustParam, boolean isResetAdjust) {
        isAdjustParam = adjustParam;
        if (isResetAdjust) {
            resetAdjustParam();
        }
    }

    /**
     * Disabling also zeroes the adjustment values and no* flags, so re-enabling later starts from
     * 0; enabling keeps whatever was stored. The change flag is not touched either way.
     */
    public void setAdjustParam(boolean adjustParam) {
        isAdjustParam = adjustParam;
        if (!adjustParam) {
            resetAdjustParam();
        }
    }

    /**
     * Reset is driven only by isResetBeauty, whatever beautyParam is; isBeautyParamChange is not
     * changed.
     */
    public void setBeautyParam(boolean beautyParam, boolean isResetBeauty) {
        this.isBeautyParam = beautyParam;
        if (isResetBeauty) {
            resetBeautyParam();
        }
    }

    /**
     * Passing false wipes all six beauty values and their masks; passing true keeps them.
     */
    public void setBeautyParam(boolean beautyParam) {
        this.isBeautyParam = beautyParam;
        if (!beautyParam) {
            resetBeautyParam();
        }
    }

    /**
     * Reset is driven only by isResetPerspective; the perspective change flag stays as it was.
     */
    public void setPerspectiveParam(boolean perspectiveParam, boolean isResetPerspective) {
        this.isPerspectiveParam = perspectiveParam;
        if (isResetPerspective) {
            resetPerspectiveParam();
        }
    }

    /**
     * Passing false zeroes verValue and horValue and clears their masks.
     */
    public void setPerspectiveParam(boolean perspectiveParam) {
        this.isPerspectiveParam = perspectiveParam;
        if (!perspectiveParam) {
            resetPerspectiveParam();
        }
    }

    /**
     * Copies every scalar value, every enabled and change flag and every no* flag, and deep-copies
     * the two color objects. The effect maps, the update set, the two tracker maps and
     * mBasicDataDir are not copied, so the clone starts with them empty and getEffectPath on it
     * returns null.
     */
    @Override
    public BeautyParameters clone() {
        BeautyParameters beautyParameters = new BeautyParameters();
        beautyParameters.smoothSkin = smoothSkin;
        beautyParameters.whiten = whiten;
        beautyParameters.thinFace = thinFace;
        beautyParameters.cutFace = cutFace;
        beautyParameters.bigEye = bigEye;
        beautyParameters.thinNose = thinNose;
        beautyParameters.isBeautyParam = isBeautyParam;
        beautyParameters.isBeautyParamChange = isBeautyParamChange;

        beautyParameters.verValue = verValue;
        beautyParameters.horValue = horValue;
        beautyParameters.isPerspectiveParam = isPerspectiveParam;
        beautyParameters.isPerspectiveParamChange = isPerspectiveParamChange;

        beautyParameters.fInsHighlight = fInsHighlight;
        beautyParameters.fInsShadow = fInsShadow;
        beautyParameters.fInsTemperature = fInsTemperature;
        beautyParameters.fInsTint = fInsTint;
        beautyParameters.fInsBright = fInsBright;
        beautyParameters.fInsContrast = fInsContrast;
        beautyParameters.fInsSaturation = fInsSaturation;
        beautyParameters.fInsVibrance = fInsVibrance;
        beautyParameters.fInsExposure = fInsExposure;
        beautyParameters.fInsSharpen = fInsSharpen;
        beautyParameters.fInsFading = fInsFading;
        beautyParameters.fInsDarkCorner = fInsDarkCorner;
        beautyParameters.fInsGrain = fInsGrain;
        beautyParameters.fInsAmbiance = fInsAmbiance;
        beautyParameters.fInsLightSensation = fInsLightSensation;
        beautyParameters.isAdjustParam = isAdjustParam;
        beautyParameters.isAdjustParamChange = isAdjustParamChange;

        beautyParameters.noSmoothSkin = noSmoothSkin;
        beautyParameters.noWhiten = noWhiten;
        beautyParameters.noThinFace = noThinFace;
        beautyParameters.noCutFace = noCutFace;
        beautyParameters.noBigEye = noBigEye;
        beautyParameters.noThinNose = noThinNose;
        beautyParameters.noVerValue = noVerValue;
        beautyParameters.noHorValue = noHorValue;
        beautyParameters.noFInsHighlight = noFInsHighlight;
        beautyParameters.noFInsShadow = noFInsShadow;
        beautyParameters.noFInsTemperature = noFInsTemperature;
        beautyParameters.noFInsTint = noFInsTint;
        beautyParameters.noFInsBright = noFInsBright;
        beautyParameters.noFInsContrast = noFInsContrast;
        beautyParameters.noFInsSaturation = noFInsSaturation;
        beautyParameters.noFInsVibrance = noFInsVibrance;
        beautyParameters.noFInsExposure = noFInsExposure;
        beautyParameters.noFInsSharpen = noFInsSharpen;
        beautyParameters.noFInsFading = noFInsFading;
        beautyParameters.noFInsDarkCorner = noFInsDarkCorner;
        beautyParameters.noFInsGrain = noFInsGrain;
        beautyParameters.noFInsAmbiance = noFInsAmbiance;
        beautyParameters.noFInsLightSensation = noFInsLightSensation;

        // When the source object is null the clone keeps its default null and false, so a pending
        // color-balance change flag with no object behind it is not carried over.
        if (mColorBalanceParam != null) {
            beautyParameters.mColorBalanceParam = cloneCbParam(getColorBalanceParam());
            beautyParameters.isColorBalanceParamChange = isColorBalanceParamChange;
        }
        if (mHueSaturationParam != null) {
            beautyParameters.mHueSaturationParam = cloneHsParam(getHueSaturationParam());
            beautyParameters.isHueSaturationParamChange = isHueSaturationParamChange;
        }
        return beautyParameters;
    }

    /**
     * Field-by-field copy of the nine low, mid and high RGB values, so later edits to one object
     * do not reach the other; null in gives null out.
     */
    public static ImageProcessRenderEngine.ColorBalanceParam cloneCbParam(ImageProcessRenderEngine.ColorBalanceParam param) {
        if (param == null) {
            return null;
        }
        ImageProcessRenderEngine.ColorBalanceParam cbParam = new ImageProcessRenderEngine.ColorBalanceParam();
        cbParam.lowR = param.lowR;
        cbParam.lowG = param.lowG;
        cbParam.lowB = param.lowB;
        cbParam.midR = param.midR;
        cbParam.midG = param.midG;
        cbParam.midB = param.midB;
        cbParam.highR = param.highR;
        cbParam.highG = param.highG;
        cbParam.highB = param.highB;
        return cbParam;
    }

    /**
     * Copies sat, hue and val entry by entry into the new object's own array, so the freshly
     * constructed object must already hold at least as many allocated entries as the source, since
     * they are written through without being created here.
     */
    public static ImageProcessRenderEngine.HueSaturationParam cloneHsParam(ImageProcessRenderEngine.HueSaturationParam param) {
        if (param == null) {
            return null;
        }
        ImageProcessRenderEngine.HueSaturationParam paramHs = new ImageProcessRenderEngine.HueSaturationParam();
        for (int i = 0; i < param.mHsvParam.length; i++) {
            paramHs.mHsvParam[i].sat = param.mHsvParam[i].sat;
            paramHs.mHsvParam[i].hue = param.mHsvParam[i].hue;
            paramHs.mHsvParam[i].val = param.mHsvParam[i].val;
        }
        return paramHs;
    }

    /**
     * Used only by toString; returns the text "null" for a null object instead of throwing.
     */
    private static String hSToString(ImageProcessRenderEngine.HueSaturationParam param) {
        if (param == null) {
            return "null";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < param.mHsvParam.length; i++) {
            // Each entry becomes one bracketed group of sat, hue and val, and the groups are
            // appended back to back with no separator.
            builder.append(
                    new StringBuilder()
                            .append("[sat:").append(param.mHsvParam[i].sat)
                            .append(" hue:").append(param.mHsvParam[i].hue)
                            .append(" val:").append(param.mHsvParam[i].val)
                            .append("]")
                            .toString()

            );
        }
        return builder.toString();
    }

    /**
     * Private: callers outside this class see the color-balance change only through isParamChange.
     */
    private boolean isColorBalanceParamChange() {
        return isColorBalanceParamChange;
    }

    private boolean isHueSaturationParamChange() {
        return isHueSaturationParamChange;
    }

    /**
     * The only way besides the adjustment setters to write this flag; the caller passes false
     * after applying changes so isParamChange can go quiet.
     */
    public void setAdjustParamChange(boolean adjustParamChange) {
        isAdjustParamChange = adjustParamChange;
    }

    /**
     * Null or empty input is ignored and the previous directory is kept.
     */
    public void setBasicDataDir(String basicDataDir) {
        if (!TextUtils.isEmpty(basicDataDir)) {
            mBasicDataDir = basicDataDir;
        }
    }

    /**
     * Clearing this also clears the change that the no* setters record, since all of them write
     * this same flag.
     */
    public void setBeautyParamChange(boolean beautyParamChange) {
        isBeautyParamChange = beautyParamChange;
    }

    /**
     * All six integer beauty setters follow this pattern: store without clamping, mark the group
     * changed and enabled, and, when VCode is enabled, send event 10011 built from the shared
     * beauty_param map.
     */
    public void setBigEye(int bigEye) {
        this.bigEye = bigEye;
        isBeautyParamChange = true;
        isBeautyParam = true;

        // The change flag was set to true just above, so the reported value is always the text
        // "true".
        if (VideoEditorConfig.isEnableVCode()) {
            beauty_param.put("isBeautyParamChange", String.valueOf(isBeautyParamChange));
            beauty_param.put("BeautyParamtype_bigEye", String.valueOf(this.bigEye));
            Tracker.onSingleEvent(new EventTracker().createSingleEvent(10011, beauty_param));
        }
    }

    /**
     * Stores the caller's object by reference, so later changes the caller makes to it are seen
     * here without a new call. Passing null removes the color balance yet still raises the change
     * flag.
     */
    public void setColorBalanceParam(ImageProcessRenderEngine.ColorBalanceParam colorBalanceParam) {
        this.mColorBalanceParam = colorBalanceParam;
        isColorBalanceParamChange = true;
    }

    /**
     * Lets the caller acknowledge the change after the renderer has picked up the new color
     * balance.
     */
    public void setColorBalanceParamChange(boolean colorBalanceParamChange) {
        isColorBalanceParamChange = colorBalanceParamChange;
    }

    /**
     * Same store, flag and tracker steps as setBigEye, reported under its own key.
     */
    public void setCutFace(int cutFace) {
        this.cutFace = cutFace;
        isBeautyParamChange = true;
        isBeautyParam = true;

        if (VideoEditorConfig.isEnableVCode()) {
            beauty_param.put("isBeautyParamChange", String.valueOf(isBeautyParamChange));
            beauty_param.put("BeautyParamtype_cutFace", String.valueOf(this.cutFace));
            Tracker.onSingleEvent(new EventTracker().createSingleEvent(10011, beauty_param));
        }
    }

    /**
     * Merges into the existing table: keys in the argument overwrite, other keys stay. A null
     * argument throws from HashMap.putAll. The same holds for setEffectBitmap and setEffectPath.
     */
    public void setEffectAnnexMap(HashMap<Integer, Integer> map) {
        mEffectAnnexMap.putAll(map);
    }

    /**
     * Bitmaps are stored by reference and are never recycled here; getEffectTextureId uploads them
     * but leaves them alive.
     */
    public void setEffectBitmap(HashMap<Integer, Bitmap> map) {
        mEffectBitmapMap.putAll(map);
    }

    /**
     * Intensity is kept as the raw integer, e.g. 75; getEffectIntensity returns it as 0.75.
     */
    public void setEffectIntensity(int type, int intensity) {
        Logger.i(TAG, "type " + type + " value " + intensity);
        mEffectIntensityMap.put(type, intensity);
    }

    /**
     * Values are paths relative to mBasicDataDir; the directory is added on read, so changing it
     * later affects every stored path.
     */
    public void setEffectPath(HashMap<Integer, String> map) {
        mEffectPathMap.putAll(map);
    }

    /**
     * Adds marks without removing earlier ones; only clearEffectUpdateSet empties the set, and
     * clearMovieEffect leaves it as it is.
     */
    public void setEffectUpdateSet(HashSet<Integer> set) {
        mEffectUpdateSet.addAll(set);
    }

    /**
     * Raises the perspective flags like setVerValue, but sends no tracker event.
     */
    public void setHorValue(float horValue) {
        this.horValue = horValue;
        isPerspectiveParamChange = true;
        isPerspectiveParam = true;
    }

    /**
     * Stored by reference like setColorBalanceParam; null removes the hue-saturation setting but
     * still counts as a change.
     */
    public void setHueSaturationParam(ImageProcessRenderEngine.HueSaturationParam hueSaturationParam) {
        this.mHueSaturationParam = hueSaturationParam;
        isHueSaturationParamChange = true;
    }

    /**
     * Lets the caller acknowledge a hue-saturation change so isParamChange can become false again.
     */
    public void setHueSaturationParamChange(boolean hueSaturationParamChange) {
        isHueSaturationParamChange = hueSaturationParamChange;
    }

    /**
     * Marks the adjustment group changed and enabled; unlike most adjustment setters it sends no
     * tracker event, and setInsLightSensation behaves the same way.
     */
    public void setInsAmbiance(float fInsAmbiance) {
        this.fInsAmbiance = fInsAmbiance;
        isAdjustParamChange = true;
        isAdjustParam = true;
    }

    /**
     * Pattern for the tracked adjustment setters: store, raise both adjustment flags, and when
     * VCode is enabled send event 10012 with the change flag under "isAdjustParam" and the value
     * under its own key in the shared adjust_param map.
     */
    public void setInsBright(float fInsBright) {
        this.fInsBright = fInsBright;
        isAdjustParamChange = true;
        isAdjustParam = true;
        if (VideoEditorConfig.isEnableVCode()) {
            adjust_param.put("isAdjustParam", String.valueOf(isAdjustParamChange));
            adjust_param.put("adjustparam_Bright", String.valueOf(this.fInsBright));
            Tracker.onSingleEvent(new EventTracker().createSingleEvent(10012, adjust_param));
        }
    }

    /**
     * Same steps as setInsBright, reported under its own key.
     */
    public void setInsContrast(float fInsContrast) {
        this.fInsContrast = fInsContrast;
        isAdjustParamChange = true;
        isAdjustParam = true;
        if (VideoEditorConfig.isEnableVCode()) {
            adjust_param.put("isAdjustParam", String.valueOf(isAdjustParamChange));
            adjust_param.put("adjustparam_Contrast", String.valueOf(this.fInsContrast));
            Tracker.onSingleEvent(new EventTracker().createSingleEvent(10012, adjust_param));
        }
    }

    /**
     * Same steps as setInsBright, reported under its own key.
     */
    public void setInsDarkCorner(float fInsDarkCorner) {
        this.fInsDarkCorner = fInsDarkCorner;
        isAdjustParamChange = true;
        isAdjustParam = true;
        if (VideoEditorConfig.isEnableVCode()) {
            adjust_param.put("isAdjustParam", String.valueOf(isAdjustParamChange));
            adjust_param.put("adjustparam_DarkCorner", String.valueOf(this.fInsDarkCorner));
            Tracker.onSingleEvent(new EventTracker().createSingleEvent(10012, adjust_param));
        }
    }

    public void setInsExposure(float fInsExposure) {
        this.fInsExposure = fInsExposure;
        isAdjustParamChange = true;
        isAdjustParam = true;
        if (VideoEditorConfig.isEnableVCode()) {
            adjust_param.put("isAdjustParam", String.valueOf(isAdjustParamChange));
            adjust_param.put("adjustparam_Exposure", String.valueOf(this.fInsExposure));
            Tracker.onSingleEvent(new EventTracker().createSingleEvent(10012, adjust_param));
        }
    }

    public void setInsFading(float fInsFading) {
        this.fInsFading = fInsFading;
        isAdjustParamChange = true;
        isAdjustParam = true;
        if (VideoEditorConfig.isEnableVCode()) {
            adjust_param.put("isAdjustParam", String.valueOf(isAdjustParamChange));
            adjust_param.put("adjustparam_Fading", String.valueOf(this.fInsFading));
            Tracker.onSingleEvent(new EventTracker().createSingleEvent(10012, adjust_param));
        }
    }

    public void setInsGrain(float fInsGrain) {
        this.fInsGrain = fInsGrain;
        isAdjustParamChange = true;
        isAdjustParam = true;
        if (VideoEditorConfig.isEnableVCode()) {
            adjust_param.put("isAdjustParam", String.valueOf(isAdjustParamChange));
            adjust_param.put("adjustparam_Grain", String.valueOf(this.fInsGrain));
            Tracker.onSingleEvent(new EventTracker().createSingleEvent(10012, adjust_param));
        }
    }

    /**
     * The reported value is the parameter, which equals the field just assigned, so the event
     * matches the other setters.
     */
    public void setInsHighlight(float fInsHighlight) {
        this.fInsHighlight = fInsHighlight;
        isAdjustParamChange = true;
        isAdjustParam = true;
        if (VideoEditorConfig.isEnableVCode()) {
            adjust_param.put("isAdjustParam", String.valueOf(isAdjustParamChange));
            adjust_param.put("adjustparam_Highlight", String.valueOf(fInsHighlight));
            Tracker.onSingleEvent(new EventTracker().createSingleEvent(10012, adjust_param));
        }
    }

    /**
     * No tracker event, the same as setInsAmbiance.
     */
    public void setInsLightSensation(float fInsLightSensation) {
        this.fInsLightSensation = fInsLightSensation;
        isAdjustParamChange = true;
        isAdjustParam = true;
    }

    public void setInsSaturation(float fInsSaturation) {
        this.fInsSaturation = fInsSaturation;
        isAdjustParamChange = true;
        isAdjustParam = true;
        if (VideoEditorConfig.isEnableVCode()) {
            adjust_param.put("isAdjustParam", String.valueOf(isAdjustParamChange));
            adjust_param.put("adjustparam_Saturation", String.valueOf(this.fInsSaturation));
            Tracker.onSingleEvent(new EventTracker().createSingleEvent(10012, adjust_param));
        }
    }

    public void setInsShadow(float fInsShadow) {
        this.fInsShadow = fInsShadow;
        isAdjustParamChange = true;
        isAdjustParam = true;
        if (VideoEditorConfig.isEnableVCode()) {
            adjust_param.put("isAdjustParam", String.valueOf(isAdjustParamChange));
            adjust_param.put("adjustparam_Shadow", String.valueOf(this.fInsShadow));
            Tracker.onSingleEvent(new EventTracker().createSingleEvent(10012, adjust_param));
        }
    }

    public void setInsSharpen(float fInsSharpen) {
        this.fInsSharpen = fInsSharpen;
        isAdjustParamChange = true;
        isAdjustParam = true;
        if (VideoEditorConfig.isEnableVCode()) {
            adjust_param.put("isAdjustParam", String.valueOf(isAdjustParamChange));
            adjust_param.put("adjustparam_Sharpen", String.valueOf(this.fInsSharpen));
            Tracker.onSingleEvent(new EventTracker().createSingleEvent(10012, adjust_param));
        }
    }

    public void setInsTemperature(float fInsTemperature) {
        this.fInsTemperature = fInsTemperature;
        isAdjustParamChange = true;
        isAdjustParam = true;
        if (VideoEditorConfig.isEnableVCode()) {
            adjust_param.put("isAdjustParam", String.valueOf(isAdjustParamChange));
            adjust_param.put("adjustparam_Temperature", String.valueOf(this.fInsTemperature));
            Tracker.onSingleEvent(new EventTracker().createSingleEvent(10012, adjust_param));
        }
    }

    public void setInsTint(float fInsTint) {
        this.fInsTint = fInsTint;
        isAdjustParamChange = true;
        isAdjustParam = true;
        if (VideoEditorConfig.isEnableVCode()) {
            adjust_param.put("isAdjustParam", String.valueOf(isAdjustParamChange));
            adjust_param.put("adjustparam_Tint", String.valueOf(this.fInsTint));
            Tracker.onSingleEvent(new EventTracker().createSingleEvent(10012, adjust_param));
        }
    }

    public void setInsVibrance(float fInsVibrance) {
        this.fInsVibrance = fInsVibrance;
        isAdjustParamChange = true;
        isAdjustParam = true;
        if (VideoEditorConfig.isEnableVCode()) {
            adjust_param.put("isAdjustParam", String.valueOf(isAdjustParamChange));
            adjust_param.put("adjustparam_Vibrance", String.valueOf(this.fInsVibrance));
            Tracker.onSingleEvent(new EventTracker().createSingleEvent(10012, adjust_param));
        }
    }

    /**
     * Every no* setter, including the adjustment and perspective ones below, marks
     * isBeautyParamChange and nothing else; the group's enabled flag and its own change flag are
     * not touched, so isParamChange still reports the change through the beauty flag.
     */
    public void setNoBigEye(boolean noBigEye) {
        this.noBigEye = noBigEye;
        isBeautyParamChange = true;
    }

    public void setNoCutFace(boolean noCutFace) {
        this.noCutFace = noCutFace;
        isBeautyParamChange = true;
    }

    /**
     * Masks the ambiance adjustment, but the change is recorded on the beauty flag, not on
     * isAdjustParamChange.
     */
    public void setNoFInsAmbiance(boolean noFInsAmbiance) {
        this.noFInsAmbiance = noFInsAmbiance;
        isBeautyParamChange = true;
    }

    public void setNoFInsBright(boolean noFInsBright) {
        this.noFInsBright = noFInsBright;
        isBeautyParamChange = true;
    }

    public void setNoFInsContrast(boolean noFInsContrast) {
        this.noFInsContrast = noFInsContrast;
        isBeautyParamChange = true;
    }

    public void setNoFInsDarkCorner(boolean noFInsDarkCorner) {
        this.noFInsDarkCorner = noFInsDarkCorner;
        isBeautyParamChange = true;
    }

    public void setNoFInsExposure(boolean noFInsExposure) {
        this.noFInsExposure = noFInsExposure;
        isBeautyParamChange = true;
    }

    public void setNoFInsFading(boolean noFInsFading) {
        this.noFInsFading = noFInsFading;
        isBeautyParamChange = true;
    }

    public void setNoFInsGrain(boolean noFInsGrain) {
        this.noFInsGrain = noFInsGrain;
        isBeautyParamChange = true;
    }

    public void setNoFInsHighlight(boolean noFInsHighlight) {
        this.noFInsHighlight = noFInsHighlight;
        isBeautyParamChange = true;
    }

    public void setNoFInsLightSensation(boolean noFInsLightSensation) {
        this.noFInsLightSensation = noFInsLightSensation;
        isBeautyParamChange = true;
    }

    public void setNoFInsSaturation(boolean noFInsSaturation) {
        this.noFInsSaturation = noFInsSaturation;
        isBeautyParamChange = true;
    }

    public void setNoFInsShadow(boolean noFInsShadow) {
        this.noFInsShadow = noFInsShadow;
        isBeautyParamChange = true;
    }

    public void setNoFInsSharpen(boolean noFInsSharpen) {
        this.noFInsSharpen = noFInsSharpen;
        isBeautyParamChange = true;
    }

    public void setNoFInsTemperature(boolean noFInsTemperature) {
        this.noFInsTemperature = noFInsTemperature;
        isBeautyParamChange = true;
    }

    public void setNoFInsTint(boolean noFInsTint) {
        this.noFInsTint = noFInsTint;
        isBeautyParamChange = true;
    }

    public void setNoFInsVibrance(boolean noFInsVibrance) {
        this.noFInsVibrance = noFInsVibrance;
        isBeautyParamChange = true;
    }

    /**
     * Masks a perspective value while recording the change on the beauty flag.
     */
    public void setNoHorValue(boolean noHorValue) {
        this.noHorValue = noHorValue;
        isBeautyParamChange = true;
    }

    public void setNoSmoothSkin(boolean noSmoothSkin) {
        this.noSmoothSkin = noSmoothSkin;
        isBeautyParamChange = true;
    }

    public void setNoThinFace(boolean noThinFace) {
        this.noThinFace = noThinFace;
        isBeautyParamChange = true;
    }

    public void setNoThinNose(boolean noThinNose) {
        this.noThinNose = noThinNose;
        isBeautyParamChange = true;
    }

    public void setNoVerValue(boolean noVerValue) {
        this.noVerValue = noVerValue;
        isBeautyParamChange = true;
    }

    public void setNoWhiten(boolean noWhiten) {
        this.noWhiten = noWhiten;
        isBeautyParamChange = true;
    }

    /**
     * Lets the caller acknowledge a perspective change; setVerValue and setHorValue are the only
     * other writers besides clone.
     */
    public void setPerspectiveParamChange(boolean perspectiveParamChange) {
        isPerspectiveParamChange = perspectiveParamChange;
    }

    /**
     * Same store, flag and tracker pattern as setBigEye.
     */
    public void setSmoothSkin(int smoothSkin) {
        this.smoothSkin = smoothSkin;
        isBeautyParamChange = true;
        isBeautyParam = true;
        if (VideoEditorConfig.isEnableVCode()) {
            beauty_param.put("isBeautyParamChange", String.valueOf(isBeautyParamChange));
            beauty_param.put("BeautyParamtype_smoothSkin", String.valueOf(this.smoothSkin));
            Tracker.onSingleEvent(new EventTracker().createSingleEvent(10011, beauty_param));
        }
    }

    public void setThinFace(int thinFace) {
        this.thinFace = thinFace;
        isBeautyParamChange = true;
        isBeautyParam = true;
        if (VideoEditorConfig.isEnableVCode()) {
            beauty_param.put("isBeautyParamChange", String.valueOf(isBeautyParamChange));
            beauty_param.put("BeautyParamtype_thinFace", String.valueOf(this.thinFace));
            Tracker.onSingleEvent(new EventTracker().createSingleEvent(10011, beauty_param));
        }
    }

    public void setThinNose(int thinNose) {
        this.thinNose = thinNose;
        isBeautyParamChange = true;
        isBeautyParam = true;
        if (VideoEditorConfig.isEnableVCode()) {
            beauty_param.put("isBeautyParamChange", String.valueOf(isBeautyParamChange));
            beauty_param.put("BeautyParamtype_ThinNose", String.valueOf(this.thinNose));
            Tracker.onSingleEvent(new EventTracker().createSingleEvent(10011, beauty_param));
        }
    }

    /**
     * Reports to the beauty event 10011 through beauty_param, with the perspective change flag
     * placed under the beauty change key.
     */
    public void setVerValue(float verValue) {
        this.verValue = verValue;
        isPerspectiveParamChange = true;
        isPerspectiveParam = true;
        if (VideoEditorConfig.isEnableVCode()) {
            beauty_param.put("isBeautyParamChange", String.valueOf(isPerspectiveParamChange));
            beauty_param.put("BeautyParamtype_VerValue", String.valueOf(this.verValue));
            Tracker.onSingleEvent(new EventTracker().createSingleEvent(10011, beauty_param));
        }
    }

    public void setWhiten(int whiten) {
        this.whiten = whiten;
        isBeautyParamChange = true;
        isBeautyParam = true;
        if (VideoEditorConfig.isEnableVCode()) {
            beauty_param.put("isBeautyParamChange", String.valueOf(isBeautyParamChange));
            beauty_param.put("BeautyParamtype_whiten", String.valueOf(this.whiten));
            Tracker.onSingleEvent(new EventTracker().createSingleEvent(10011, beauty_param));
        }
    }

    /**
     * Call once the marked effects have been refreshed, so isUpdateEffect stops reporting them.
     */
    public void clearEffectUpdateSet() {
        mEffectUpdateSet.clear();
    }

    /**
     * Drops every effect path, bitmap, intensity and annex entry, but keeps the update set and
     * mBasicDataDir; bitmaps are dropped without being recycled.
     */
    public void clearMovieEffect() {
        mEffectPathMap.clear();
        mEffectBitmapMap.clear();
        mEffectIntensityMap.clear();
        mEffectAnnexMap.clear();
    }

    /**
     * An overload, not an override of Object.equals, so hash-based collections still compare these
     * objects by identity. A null argument throws when its getters are called, and the effect
     * tables are not compared.
     */
    public boolean equals(BeautyParameters particleParameters) {
        return (equalsBeautyParam(particleParameters) &&
                equalsPerspectiveParam(particleParameters) &&
                equalsAdjustParam(particleParameters) &&
                equalsCbParam(particleParameters.getColorBalanceParam()) &&
                equalsHsParam(particleParameters.getHueSaturationParam())
        );
    }

    /**
     * Compares this object's stored fields with the other object's masked getters. For example, if
     * the other has fInsBright 0.5 with noFInsBright set, it reads as 0 and matches only a stored
     * 0 here, while this side's own masks are ignored. Float == also treats 0.0 and -0.0 as equal
     * and never matches NaN.
     */
    public boolean equalsAdjustParam(BeautyParameters parameters) {
        return (fInsHighlight == parameters.getInsHighlight()
                && fInsShadow == parameters.getInsShadow()
                && fInsTemperature == parameters.getInsTemperature()
                && fInsTint == parameters.getInsTint()
                && fInsBright == parameters.getInsBright()
                && fInsContrast == parameters.getInsContrast()
                && fInsSaturation == parameters.getInsSaturation()
                && fInsVibrance == parameters.getInsVibrance()
                && fInsExposure == parameters.getInsExposure()
                && fInsSharpen == parameters.getInsSharpen()
                && fInsFading == parameters.getInsFading()
                && fInsDarkCorner == parameters.getInsDarkCorner()
                && fInsGrain == parameters.getInsGrain()
                && fInsAmbiance == parameters.getInsAmbiance()
                && fInsLightSensation == parameters.getInsLightSensation()
        );
    }

    /**
     * Same asymmetry as equalsAdjustParam: raw fields here against the other side's masked
     * getters.
     */
    public boolean equalsBeautyParam(BeautyParameters parameters) {
        return (smoothSkin == parameters.getSmoothSkin()
                && whiten == parameters.getWhiten()
                && thinFace == parameters.getThinFace()
                && cutFace == parameters.getCutFace()
                && bigEye == parameters.getBigEye()
                && thinNose == parameters.getThinNose()
        );
    }

    /**
     * Objects.equals returns true when both are null or both are the same object, and otherwise
     * defers to the class's equals; any remaining pair with exactly one null is unequal, and two
     * distinct objects are then compared on all nine channels.
     */
    public boolean equalsCbParam(ImageProcessRenderEngine.ColorBalanceParam param) {
        if (Objects.equals(param, mColorBalanceParam)) {
            return true;
        }

        if (param == null || mColorBalanceParam == null) {
            return false;
        }
        boolean equal = true;
        equal = equal && (mColorBalanceParam.lowR == param.lowR);
        equal = equal && (mColorBalanceParam.lowG == param.lowG);
        equal = equal && (mColorBalanceParam.lowB == param.lowB);

        equal = equal && (mColorBalanceParam.midR == param.midR);
        equal = equal && (mColorBalanceParam.midG == param.midG);
        equal = equal && (mColorBalanceParam.midB == param.midB);

        equal = equal && (mColorBalanceParam.highR == param.highR);
        equal = equal && (mColorBalanceParam.highG == param.highG);
        equal = equal && (mColorBalanceParam.highB == param.highB);
        return equal;
    }

    /**
     * After the null and same-object cases, the loop walks the argument's entries and indexes this
     * object's array at the same positions, so the argument must not be longer than this object's
     * array; the first differing sat, hue or val returns false.
     */
    public boolean equalsHsParam(ImageProcessRenderEngine.HueSaturationParam param) {
        if (Objects.equals(param, mHueSaturationParam)) {
            return true;
        }
        if (param == null || mHueSaturationParam == null) {
            return false;
        }
        for (int i = 0; i < param.mHsvParam.length; i++) {
            if (param.mHsvParam[i].sat != mHueSaturationParam.mHsvParam[i].sat) {
                return false;
            }
            if (param.mHsvParam[i].hue != mHueSaturationParam.mHsvParam[i].hue) {
                return false;
            }
            if (param.mHsvParam[i].val != mHueSaturationParam.mHsvParam[i].val) {
                return false;
            }
        }
        return true;
    }

    /**
     * Perspective values are compared raw here against the other side's masked getters.
     */
    public boolean equalsPerspectiveParam(BeautyParameters trackerParameters) {
        return (horValue == trackerParameters.getHorValue()
                && verValue == trackerParameters.getVerValue()
        );
    }

    /**
     * Masked read used for rendering; getRealBigEye gives the stored value whatever the mask says.
     */
    public int getBigEye() {
        if (noBigEye) {
            return 0;
        } else {
            return bigEye;
        }
    }

    public ImageProcessRenderEngine.ColorBalanceParam getColorBalanceParam() {
        return mColorBalanceParam;
    }

    public int getCutFace() {
        if (noCutFace) {
            return 0;
        } else {
            return cutFace;
        }
    }

    /**
     * Returns null both for a missing type and for a type mapped to null.
     */
    public Bitmap getEffectBitmap(int type) {
        if (mEffectBitmapMap.containsKey(type)) {
            return mEffectBitmapMap.get(type);
        }
        return null;
    }

    /**
     * Loads a cube file for the type and turns it into a texture: an empty path or a size that is
     * missing or not above 0 returns {0, 0}, and so does any exception while reading or creating
     * the texture, which is logged and not rethrown. The whole file is read into one heap buffer
     * sized from the channel.
     */
    public int[] getEffectCubeSizeAndTextureId(int type) {
        int[] textureIdAndSize = new int[2];


        // Full path is mBasicDataDir, a slash, then the stored relative path; null when the type
        // has no path.
        String cubePath = getEffectPath(type);
        int size = 0;
        // The annex value for the type is used as the cube edge size passed to GlUtil with the
        // float data.
        if (mEffectAnnexMap.containsKey(type)) {
            size = mEffectAnnexMap.get(type);
        }
        Logger.i(TAG, "cube path is " + cubePath + " size " + size);

        if (TextUtils.isEmpty(cubePath) || size <= 0) {
            return textureIdAndSize;
        }

        FileInputStream fis = null;
        FileChannel fc = null;
        try {
            fis = new FileInputStream(cubePath);
            fc = fis.getChannel();
            // The channel length is cast to int, so the buffer size follows Java's narrowing rules
            // for files larger than an int can hold.
            ByteBuffer byteBuffer = ByteBuffer.allocate((int) fc.size());
            fc.read(byteBuffer);
            FloatBuffer floatBuffer = GlUtil.byteBufferToFloatBuffer(byteBuffer);
            Pair<FloatBuffer, Integer> floatBufferSizePair = new Pair<>(floatBuffer, size);

            Pair<Integer, Integer> idAndSize = GlUtil.generate3DLutTextureID(floatBufferSizePair);
            // The returned array puts the pair's second value in slot 0 and its first value in
            // slot 1.
            textureIdAndSize[0] = idAndSize.second;
            textureIdAndSize[1] = idAndSize.first;
        } catch (Exception e) {
            Logger.e(TAG, "getEffectCubeSizeAndTextureId exception " + e);
        } finally {
            // The channel is closed before its stream; a failure on either close is only logged,
            // so the method still returns the array.
            if (fc != null) {
                try {
                    fc.close();
                } catch (Exception e) {
                    Logger.e(TAG, "channel.close exception " + e);
                }
            }
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e) {
                    Logger.e(TAG, "fis.close exception " + e);
                }
            }
        }
        return textureIdAndSize;
    }

    /**
     * Casting to float before dividing keeps the fraction: 75 gives 0.75, whereas integer division
     * would give 0. A missing type gives 0.
     */
    public float getEffectIntensity(int type) {
        if (mEffectIntensityMap.containsKey(type)) {
            return (float) mEffectIntensityMap.get(type) / 100;
        }
        return 0.0f;
    }

    /**
     * For directory dir and stored name lut.png the result is dir/lut.png; the slash is always
     * inserted.
     */
    public String getEffectPath(int type) {
        if (mEffectPathMap.containsKey(type)) {
            return mBasicDataDir + "/" + mEffectPathMap.get(type);
        }
        return null;
    }

    /**
     * Prefers a stored non-null bitmap, otherwise loads the type's file, and returns -1 when
     * neither exists. Every call uploads a new texture through GlUtil.initTexture because nothing
     * is cached here; a bitmap loaded from file is recycled after the upload, while one from the
     * map stays with its owner.
     */
    public int getEffectTextureId(int type) {
        if (mEffectBitmapMap.containsKey(type)) {
            Bitmap bitmap = mEffectBitmapMap.get(type);
            if (bitmap != null) {
                return GlUtil.initTexture(bitmap);
            }
        }

        if (mEffectPathMap.containsKey(type)) {
            String str_path = getEffectPath(type);
            if (str_path != null) {
                Bitmap bitmap = FileUtil.loadBitmap(str_path);
                int texture = GlUtil.initTexture(bitmap);
                bitmap.recycle();
                return texture;
            }
        }
        return -1;
    }

    /**
     * Masked read: 0 while noHorValue is set; getRealHorValue ignores the mask.
     */
    public float getHorValue() {
        if (noHorValue) {
            return 0.0f;
        } else {
            return horValue;
        }
    }

    public ImageProcessRenderEngine.HueSaturationParam getHueSaturationParam() {
        return mHueSaturationParam;
    }

    /**
     * All adjustment getters below return 0 while their no* flag is set, and the stored value
     * otherwise.
     */
    public float getInsAmbiance() {
        if (noFInsAmbiance) {
            return 0.0f;
        } else {
            return fInsAmbiance;
        }
    }

    public float getInsBright() {
        if (noFInsBright) {
            return 0.0f;
        } else {
            return fInsBright;
        }
    }

    public float getInsContrast() {
        if (noFInsContrast) {
            return 0.0f;
        } else {
            return fInsContrast;
        }
    }

    public float getInsDarkCorner() {
        if (noFInsDarkCorner) {
            return 0.0f;
        } else {
            return fInsDarkCorner;
        }
    }

    public float getInsExposure() {
        if (noFInsExposure) {
            return 0.0f;
        } else {
            return fInsExposure;
        }
    }

    public float getInsFading() {
        if (noFInsFading) {
            return 0.0f;
        } else {
            return fInsFading;
        }
    }

    public float getInsGrain() {
        if (noFInsGrain) {
            return 0.0f;
        } else {
            return fInsGrain;
        }
    }

    public float getInsHighlight() {
        if (noFInsHighlight) {
            return 0.0f;
        } else {
            return fInsHighlight;
        }
    }

    public float getInsLightSensation() {
        if (noFInsLightSensation) {
            return 0.0f;
        } else {
            return fInsLightSensation;
        }
    }

    public float getInsSaturation() {
        if (noFInsSaturation) {
            return 0.0f;
        } else {
            return fInsSaturation;
        }
    }

    public float getInsShadow() {
        if (noFInsShadow) {
            return 0.0f;
        } else {
            return fInsShadow;
        }
    }

    public float getInsSharpen() {
        if (noFInsSharpen) {
            return 0.0f;
        } else {
            return fInsSharpen;
        }
    }

    public float getInsTemperature() {
        if (noFInsTemperature) {
            return 0.0f;
        } else {
            return fInsTemperature;
        }
    }

    public float getInsTint() {
        if (noFInsTint) {
            return 0.0f;
        } else {
            return fInsTint;
        }
    }

    public float getInsVibrance() {
        if (noFInsVibrance) {
            return 0.0f;
        } else {
            return fInsVibrance;
        }
    }


    /**
     * The getReal* getters return the stored value even when its no* flag is set, which lets a
     * value be shown or kept while the renderer sees 0 through the masked getter.
     */
    public int getRealBigEye() {
        return bigEye;
    }


    public int getRealCutFace() {
        return cutFace;
    }


    public float getRealHorValue() {
        return horValue;
    }


    public float getRealInsAmbiance() {
        return fInsAmbiance;
    }


    public float getRealInsBright() {
        return fInsBright;
    }


    public float getRealInsContrast() {
        return fInsContrast;
    }


    public float getRealInsDarkCorner() {
        return fInsDarkCorner;
    }


    public float getRealInsExposure() {
        return fInsExposure;
    }


    public float getRealInsFading() {
        return fInsFading;
    }


    public float getRealInsGrain() {
        return fInsGrain;
    }


    public float getRealInsHighlight() {
        return fInsHighlight;
    }


    public float getRealInsLightSensation() {
        return fInsLightSensation;
    }


    public float getRealInsSaturation() {
        return fInsSaturation;
    }


    public float getRealInsShadow() {
        return fInsShadow;
    }


    public float getRealInsSharpen() {
        return fInsSharpen;
    }


    public float getRealInsTemperature() {
        return fInsTemperature;
    }


    public float getRealInsTint() {
        return fInsTint;
    }


    public float getRealInsVibrance() {
        return fInsVibrance;
    }


    public int getRealSmoothSkin() {
        return smoothSkin;
    }


    public int getRealThinFace() {
        return thinFace;
    }


    public int getRealThinNose() {
        return thinNose;
    }


    public float getRealVerValue() {
        return verValue;
    }


    public int getRealWhiten() {
        return whiten;
    }

    /**
     * Reads the raw relative paths, not getEffectPath, so only suffixes matter. Both paths must
     * exist and share a suffix: front a.png with back b.png gives 1, a_cube with b_cube gives 3,
     * and a.png with b_cube, or a missing side, gives -1.
     */
    public int getSkinProtectedLutType() {
        int type = -1;
        // effect types 6 and 7 hold the front and back skin-protected LUT paths
        String path_front = mEffectPathMap.get(6);
        String path_back = mEffectPathMap.get(7);

        if (Logger.getIsDebug()) {
            Logger.d(TAG, "getSkinProtectedLutType front " + path_front + " back " + path_back);
        }

        if (!TextUtils.isEmpty(path_front) &&
                !TextUtils.isEmpty(path_back)) {
            // 1: png LUT, 3: cube LUT
            if (path_front.endsWith(".png") &&
                    path_back.endsWith(".png")) {
                type = 1;
            } else if (path_front.endsWith("_cube") &&
                    path_back.endsWith("_cube")) {
                type = 3;
            }

        }
        return type;
    }

    /**
     * Masked read: 0 while noSmoothSkin is set; getRealSmoothSkin gives the stored value.
     */
    public int getSmoothSkin() {
        if (noSmoothSkin) {
            return 0;
        } else {
            return smoothSkin;
        }
    }

    public int getThinFace() {
        if (noThinFace) {
            return 0;
        } else {
            return thinFace;
        }
    }

    public int getThinNose() {
        if (noThinNose) {
            return 0;
        } else {
            return thinNose;
        }
    }

    public float getVerValue() {
        if (noVerValue) {
            return 0.0f;
        } else {
            return verValue;
        }
    }

    public int getWhiten() {
        if (noWhiten) {
            return 0;
        } else {
            return whiten;
        }
    }

    /**
     * Enabled flag for the adjustment group, raised by any adjustment setter and written directly
     * by setAdjustParam.
     */
    public boolean isAdjustParam() {
        return isAdjustParam;
    }

    /**
     * Stays true until the caller passes false to setAdjustParamChange.
     */
    public boolean isAdjustParamChange() {
        return isAdjustParamChange;
    }

    public boolean isBeautyParam() {
        return isBeautyParam;
    }

    public boolean isBeautyParamChange() {
        return isBeautyParamChange;
    }

    /**
     * A stored intensity of 0 or below counts as off, even though the entry is present.
     */
    public boolean isBlackMistParam() {
        // effect type 11 is black mist
        return (mEffectIntensityMap.containsKey(11)
                && (mEffectIntensityMap.get(11) > 0));
    }

    /**
     * Only presence is tested: an object whose channels are all zero still counts as set.
     */
    public boolean isColorBalanceParam() {
        return (mColorBalanceParam != null);
    }

    public boolean isHueSaturationParam() {
        return (mHueSaturationParam != null);
    }

    public boolean isNoBigEye() {
        return noBigEye;
    }

    public boolean isNoCutFace() {
        return noCutFace;
    }

    public boolean isNoFInsAmbiance() {
        return noFInsAmbiance;
    }

    public boolean isNoFInsBright() {
        return noFInsBright;
    }

    public boolean isNoFInsContrast() {
        return noFInsContrast;
    }

    public boolean isNoFInsDarkCorner() {
        return noFInsDarkCorner;
    }

    public boolean isNoFInsExposure() {
        return noFInsExposure;
    }

    public boolean isNoFInsFading() {
        return noFInsFading;
    }

    public boolean isNoFInsGrain() {
        return noFInsGrain;
    }

    public boolean isNoFInsHighlight() {
        return noFInsHighlight;
    }

    public boolean isNoFInsLightSensation() {
        return noFInsLightSensation;
    }

    public boolean isNoFInsSaturation() {
        return noFInsSaturation;
    }

    public boolean isNoFInsShadow() {
        return noFInsShadow;
    }

    public boolean isNoFInsSharpen() {
        return noFInsSharpen;
    }

    public boolean isNoFInsTemperature() {
        return noFInsTemperature;
    }

    public boolean isNoFInsTint() {
        return noFInsTint;
    }

    public boolean isNoFInsVibrance() {
        return noFInsVibrance;
    }

    public boolean isNoHorValue() {
        return noHorValue;
    }

    public boolean isNoSmoothSkin() {
        return noSmoothSkin;
    }

    public boolean isNoThinFace() {
        return noThinFace;
    }

    public boolean isNoThinNose() {
        return noThinNose;
    }

    public boolean isNoVerValue() {
        return noVerValue;
    }

    public boolean isNoWhiten() {
        return noWhiten;
    }

    /**
     * True when at least one of the three types has a positive intensity; a type with no entry
     * counts as off.
     */
    public boolean isOldMovieParam() {
        // effect types 8, 9 and 10 are the old movie effects
        return (mEffectIntensityMap.containsKey(8) &&
                mEffectIntensityMap.get(8) > 0)
                || (mEffectIntensityMap.containsKey(9) &&
                mEffectIntensityMap.get(9) > 0)
                || (mEffectIntensityMap.containsKey(10) &&
                mEffectIntensityMap.get(10) > 0);
    }

    /**
     * ORs the five change flags; none is cleared here, so the result stays true until the caller
     * resets each raised flag. A no* setter shows up here through the beauty flag.
     */
    public boolean isParamChange() {
        return isBeautyParamChange() ||
                isPerspectiveParamChange() ||
                isAdjustParamChange() ||
                isColorBalanceParamChange() ||
                isHueSaturationParamChange();
    }

    public boolean isPerspectiveParam() {
        return isPerspectiveParam;
    }

    public boolean isPerspectiveParamChange() {
        return isPerspectiveParamChange;
    }

    /**
     * Checks the path table for the key but the intensity table for the value, so any type that
     * has a path must also have an intensity entry: the Integer from get is unboxed for the
     * comparison.
     */
    public boolean isSkinProtectedLutParam() {
        return (mEffectPathMap.containsKey(6) && mEffectIntensityMap.get(6) > 0)
                || (mEffectPathMap.containsKey(7) && mEffectIntensityMap.get(7) > 0);
    }


    /**
     * Marks added by setEffectUpdateSet stay until clearEffectUpdateSet.
     */
    public boolean isUpdateEffect(int type) {
        return mEffectUpdateSet.contains(type);
    }


    /**
     * Zeroes the values and clears the masks, but leaves isAdjustParam, isAdjustParamChange and
     * the color-balance and hue-saturation objects unchanged.
     */
    public void resetAdjustParam() {
        fInsHighlight = 0;
        fInsShadow = 0;
        fInsTemperature = 0;
        fInsTint = 0;
        fInsBright = 0;
        fInsContrast = 0;
        fInsSaturation = 0;
        fInsVibrance = 0;
        fInsExposure = 0;
        fInsSharpen = 0;
        fInsFading = 0;
        fInsDarkCorner = 0;
        fInsGrain = 0;
        fInsAmbiance = 0;
        fInsLightSensation = 0;

        noFInsHighlight = false;
        noFInsShadow = false;
        noFInsTemperature = false;
        noFInsTint = false;
        noFInsBright = false;
        noFInsContrast = false;
        noFInsSaturation = false;
        noFInsVibrance = false;
        noFInsExposure = false;
        noFInsSharpen = false;
        noFInsFading = false;
        noFInsDarkCorner = false;
        noFInsGrain = false;
        noFInsAmbiance = false;
        noFInsLightSensation = false;
    }

    /**
     * Leaves both beauty flags unchanged, so callers that need a re-render after a reset must set
     * the change flag themselves.
     */
    public void resetBeautyParam() {
        smoothSkin = 0;
        whiten = 0;
        thinFace = 0;
        cutFace = 0;
        bigEye = 0;
        thinNose = 0;

        noSmoothSkin = false;
        noWhiten = false;
        noThinFace = false;
        noCutFace = false;
        noBigEye = false;
        noThinNose = false;
    }

    /**
     * Leaves the perspective flags unchanged; only the two values and their masks return to
     * defaults.
     */
    public void resetPerspectiveParam() {
        verValue = 0.0f;
        horValue = 0.0f;
        noVerValue = false;
        noHorValue = false;
    }

    /**
     * Prints stored values next to their masks, not masked results; the color objects appear on
     * new lines only when set, identified by their hash codes, and the effect tables are not
     * printed.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("BeautyParameters ");
        builder.append(" smoothSkin: " + smoothSkin);
        builder.append(" noSmoothSkin: " + noSmoothSkin);
        builder.append(" whiten: " + whiten);
        builder.append(" noWhiten: " + noWhiten);
        builder.append(" thinFace: " + thinFace);
        builder.append(" noThinFace: " + noThinFace);
        builder.append(" cutFace: " + cutFace);
        builder.append(" noCutFace: " + noCutFace);
        builder.append(" bigEye: " + bigEye);
        builder.append(" noBigEye: " + noBigEye);
        builder.append(" thinNose: " + thinNose);
        builder.append(" noThinNose: " + noThinNose);
        builder.append(" horValue: " + horValue);
        builder.append(" noHorValue: " + noHorValue);
        builder.append(" verValue: " + verValue);
        builder.append(" noVerValue: " + noVerValue);

        builder.append(" fInsHighlight: " + fInsHighlight);
        builder.append(" noFInsHighlight: " + noFInsHighlight);
        builder.append(" fInsShadow: " + fInsShadow);
        builder.append(" noFInsShadow: " + noFInsShadow);
        builder.append(" fInsTemperature: " + fInsTemperature);
        builder.append(" noFInsTemperature: " + noFInsTemperature);
        builder.append(" fInsTint: " + fInsTint);
        builder.append(" noFInsTint: " + noFInsTint);
        builder.append(" fInsBright: " + fInsBright);
        builder.append(" noFInsBright: " + noFInsBright);
        builder.append(" fInsContrast: " + fInsContrast);
        builder.append(" noFInsContrast: " + noFInsContrast);
        builder.append(" fInsSaturation: " + fInsSaturation);
        builder.append(" noFInsSaturation: " + noFInsSaturation);
        builder.append(" fInsVibrance: " + fInsVibrance);
        builder.append(" noFInsVibrance: " + noFInsVibrance);
        builder.append(" fInsExposure: " + fInsExposure);
        builder.append(" noFInsExposure: " + noFInsExposure);
        builder.append(" fInsSharpen: " + fInsSharpen);
        builder.append(" noFInsSharpen: " + noFInsSharpen);
        builder.append(" fInsFading: " + fInsFading);
        builder.append(" noFInsFading: " + noFInsFading);
        builder.append(" fInsDarkCorner: " + fInsDarkCorner);
        builder.append(" noFInsDarkCorner: " + noFInsDarkCorner);
        builder.append(" fInsGrain: " + fInsGrain);
        builder.append(" noFInsGrain: " + noFInsGrain);
        builder.append(" fInsAmbiance: " + fInsAmbiance);
        builder.append(" noFInsAmbiance: " + noFInsAmbiance);
        builder.append(" fInsLightSensation: " + fInsLightSensation);
        builder.append(" noFInsLightSensation: " + noFInsLightSensation);

        if (mColorBalanceParam != null) {
            builder.append("\n");
            builder.append("mColorBalanceParam hashCode:" + mColorBalanceParam.hashCode() + "{");
            builder.append(" lowR:" + mColorBalanceParam.lowR);
            builder.append(" lowG:" + mColorBalanceParam.lowG);
            builder.append(" lowB:" + mColorBalanceParam.lowB);

            builder.append(" midR:" + mColorBalanceParam.midR);
            builder.append(" midG:" + mColorBalanceParam.midG);
            builder.append(" midB:" + mColorBalanceParam.midB);

            builder.append(" highR:" + mColorBalanceParam.highR);
            builder.append(" highG:" + mColorBalanceParam.highG);
            builder.append(" highB:" + mColorBalanceParam.highB);
            builder.append("}");
        }
        if (mHueSaturationParam != null) {
            builder.append("\n");
            builder.append("mHueSaturationParam hashCode:" + mHueSaturationParam.hashCode() + " ");
            builder.append(hSToString(mHueSaturationParam));
        }
        return builder.toString();
    }


}
