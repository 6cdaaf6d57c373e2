// Stands in for the image process engine of the video effect SDK (native rendering): the
// parameter classes that callers fill and read.
package com.vivo.videoeffect;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.text.Layout;

import java.util.ArrayList;
import java.util.HashMap;

public class ImageProcessRenderEngine {

    public static class AeOutParam {
        public boolean bHasTailEffect;
        public int nFrameNum;
        public int nResWidth;
        public int nResHeight;
        public int nUserStartFrame;
        public int nUserEndFrame;
        public String strOpeningPath;
        public String strEndingPath;
        public String strTransType;
        public ArrayList lstAeSameStyleFragInfo = new ArrayList();
        public ArrayList lstAeSameStyleTextItem = new ArrayList();
        public ArrayList<AeOutParamFragment> lstFragmentInfo = new ArrayList<>();
        public ArrayList<String> lstTransPath = new ArrayList<>();
    }

    public static class AeOutParamFragment {
        public int begin;
        public int end;
        public int nUserIdx;
    }

    public static class AeSameStyleFragInfo {
        public boolean bFitOut;
        public float fStartFrame;
        public float fEndFrame;
        public int width;
        public int height;
        public int idxExtTex = -1;
        public int nLoopTag;
        public String[] strSeqUids;
        public String strVideoUri;
    }

    public static class AeParam {
        public int aspectMode;
        public float fIdxFrame;
        public long nIdxFrame;
        public int nRandomSeed;
        public int nResWidth;
        public int nResHeight;
        public long nVideoFrames;
        public String strBGMPath;
        public String strExtLutPath;
        public String strResPath;
        public HashMap<String, TextureParam> mapTexParam = new HashMap<>();
    }

    public static class CommonParam {
        public int nStrength;
    }

    public static class CustomParam {
        public AssetManager assetManager;
        public String configFolderPath;
        public float intensity;
    }

    public static class LutMaskParam {
        public int bIsNewLut;
        public float intensity;
        public Bitmap lutBitmap;
        public Bitmap maskBitmap;
        public int maskStyle;
    }

    public static class NeonParam {
        public int bIsNewMask;
        public Bitmap maskBitmap;
    }

    public static class VertigoParam {
        public int bIsNewLookup;
        public Bitmap LutBitMap;
    }

    public static class OldMovieParam {
        public float darkCornerIntensity;
        public float grainIntensity;
        public float scratchesIntensity;
        public int scratchesTexId0;
        public int scratchesTexId1;
        public int scratchesTexId2;
        public int scratchesTexId3;
    }

    public static class PerspectiveParam {
        public float horValue;
        public float verValue;
    }

    public static class SelectiveBlurParam {
        public float intensity;
        public float skinWhiteStrength;
    }

    public static class SkinProtectedLutParam {
        public int type;
        public float intensity;
        public int cubeSize;
        public int cubeTexId;
        public int lutTexId;
        public float skinIntensity;
        public int skinCubeSize;
        public int skinCubeTexId;
        public int skinLutTexId;
        public int skinMaskTexId;
        public int skinMaskWidth;
        public int skinMaskHeight;
    }

    public static class BlackMistParam {
        public float intensity;
    }

    public static class AdjustEffectParam {
        public float fInsAmbiance;
        public float fInsBright;
        public float fInsContrast;
        public float fInsDarkCorner;
        public float fInsExposure;
        public float fInsFading;
        public float fInsGrain;
        public float fInsHighlight;
        public float fInsLightSensation;
        public float fInsSaturation;
        public float fInsShadow;
        public float fInsSharpen;
        public float fInsTemperature;
        public float fInsTint;
        public float fInsVibrance;
    }

    public static class OutTextParam {
        public String index;
        public boolean isPhotoMovie;
        public Layout.Alignment mAlignment;
        public float mAngle;
        public int mAnimationInTimeMs;
        public int mAnimationOutTimeMs;
        public String mAnimationPath;
        public String mAnimationPathIn;
        public String mAnimationPathOut;
        public int mBackgroundColor;
        public int mBackgroundRoundAngle;
        public float mCenterX;
        public float mCenterY;
        public int mCurrentTime;
        public String mEffectPath;
        public boolean mIsHorizontal;
        public int mLimitHeight;
        public int mLimitWidth;
        public int mLineSpace;
        public float mScaleX;
        public float mScaleY;
        public int mSetAnimationDuration;
        public float mShadowAngle;
        public int mShadowColor;
        public float mShadowDistance;
        public float mShadowExpand;
        public float mShadowIntensity;
        public int mStrokeColor;
        public float mStrokeWidth;
        public int mSurfaceWidth;
        public int mSurfaceHeight;
        public int mTextColor;
        public String mTextFont;
        public float mTextScale;
        public int mTextSize;
        public String mTextString;
        public int mWordSpace;
    }

    /** Hue, saturation and value shifts for each colour range (red to magenta). */
    public static class HueSaturationParam {
        public static final int RANGE_COUNT = 8;
        public HsvParam[] mHsvParam = new HsvParam[RANGE_COUNT];

        public HueSaturationParam() {
            for (int i = 0; i < RANGE_COUNT; i++) {
                mHsvParam[i] = new HsvParam();
            }
        }
    }

    public static class HsvParam {
        public float hue;
        public float sat;
        public float val;
    }

    /** Colour balance for shadows (low), midtones and highlights, per channel. */
    public static class ColorBalanceParam {
        public float lowR;
        public float lowG;
        public float lowB;
        public float midR;
        public float midG;
        public float midB;
        public float highR;
        public float highG;
        public float highB;
    }

    /** One input texture: id, whether it is an external (OES) texture, its transform and size. */
    public static class TextureParam {
        public int texId;
        public boolean isExternal;
        public float[] transformMatrix;
        public int width;
        public int height;
        public RectF displayRect;

        public TextureParam(int texId, boolean isExternal, float[] transformMatrix, int width, int height) {
            this.texId = texId;
            this.isExternal = isExternal;
            this.transformMatrix = transformMatrix;
            this.width = width;
            this.height = height;
        }

        public TextureParam(int texId, boolean isExternal, float[] transformMatrix, int width, int height, RectF displayRect) {
            this(texId, isExternal, transformMatrix, width, height);
            this.displayRect = displayRect;
        }
    }

    public static class AeParamFragInfo {
        public int frames;
        public String resPath;

        public AeParamFragInfo(int frames, String resPath) {
            this.frames = frames;
            this.resPath = resPath;
        }

        public AeParamFragInfo(long frames, String resPath) {
            this((int) frames, resPath);
        }
    }

    /** Input of a vlog template: a resource (AE) or a list of fragments (SLN). */
    public static class AeVlogInParam {
        public String resPath;
        public int resType;
        public int aspectMode;
        public ArrayList<AeParamFragInfo> lstFragInfo;
        public int randomSeed;

        public static AeVlogInParam createAeInstance(String resPath, int resType, int aspectMode) {
            AeVlogInParam param = new AeVlogInParam();
            param.resPath = resPath;
            param.resType = resType;
            param.aspectMode = aspectMode;
            return param;
        }

        public static AeVlogInParam createSlnInstance(String resPath, ArrayList<AeParamFragInfo> lstFragInfo, int aspectMode, int randomSeed) {
            AeVlogInParam param = createAeInstance(resPath, 0, aspectMode);
            param.lstFragInfo = lstFragInfo;
            param.randomSeed = randomSeed;
            return param;
        }
    }
}
