/*
 * Builds transition effect engines from a template's transition directory. updateTemplateScheme
 * must run first: it builds a rule table, either from config.json or from the directory listing,
 * and randomly picks one rule (an array of transition names) for the whole scheme. Each
 * createTransitionEngine(int) call then picks one random name from that rule and turns it into a
 * directory path. The path overload checks that the directory can be listed and that the duration
 * is long enough before it builds the engine.
 */
package com.vivo.videoeditorsdk.motioneffect.core;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.vivo.adsdk.ads.api.download.appstore.LogUtils;
import com.vivo.mediaeffectsdk.common.utils.FileUtils;
import com.vivo.mediaeffectsdk.motioneffect.base.bean.TransitionConfigBean;
import com.vivo.mediaeffectsdk.motioneffect.camera.editoreffect.EditorTransitionEffectEngine;
import com.vivo.mediaeffectsdk.motioneffect.camera.util.JsonParserUtil;
import com.vivo.videoeditorsdk.motioneffect.api.entity.input.VEResource;
import com.vivo.videoeditorsdk.motioneffect.api.entity.input.VEScheme;
import com.vivo.videoeditorsdk.motioneffect.base.EffectEditorContext;
import com.vivo.videoeditorsdk.utils.Logger;

import java.io.File;
import java.util.Arrays;
import java.util.Random;

/**
 * 过渡效果管理类
 */
public class TransitionEffectEngineCreator {

    private static final String TAG = "TransitionMotionEffectManager";
    /**
     * 最小过渡效果显示时长，过渡效果播放时长小于该值则不再显示过渡效果
     */
    private static int sMinEffectDurationMs = 100;
    private static final String JSON_FILE_NAME = "config.json";
    /**
     * Name for "no transition": getRandomTransitionPath returns null for it, so no engine is
     * created.
     */
    private static final String DEFAULT_NONE_NAME = "trans_none";
    private static final String DEFAULT_TRANSITION_NAME = "transition";
    /**
     * Reported by getTransitionType when the chosen rule holds more than one name, or when no rule
     * has been chosen.
     */
    private static final String TRANSITION_TYPE_RANDOM = "trans_random";

    private EffectEditorContext mEffectEditorContext;
    private VEScheme mVEScheme;
    /**
     * 当前过渡特效支持的过渡特效全部类型
     */
    private String[] mCurTransitionNames;
    private Context mContext;
    private AssetManager mAssetManager;
    private Random mRandom;

    // 比例
    private boolean mIsLandscape;
    // 记录过渡小脚本所在目录
    private String mTransitionDir;
    // 当前过渡特效类型
    private String mTransitionType;

    public TransitionEffectEngineCreator(EffectEditorContext context) {
        mEffectEditorContext = context;
        mContext = context.getContext();
        mAssetManager = mContext.getAssets();
        mRandom = new Random();
        // Orientation is read once here, so every engine this creator builds uses the orientation
        // from construction time.
        mIsLandscape = context.getResource().getVideoOrientation() == VEResource.VideoOrientation.LANDSCAPE;
    }

    /**
     * create new engine according to path
     *
     * @param path      specify which engine to create
     * @param isAsset   true if the path is in assets, or false if from sd
     * @param maxDur    max duration the engine can play,
     *                  if {@code maxDur} is less than the min effect duration, no engine is created
     * @return          engine, null if failed
     */
    public EditorTransitionEffectEngine createTransitionEngine(String path, boolean isAsset, int maxDur) {
        if (TextUtils.isEmpty(path)) return null;

        // A directory that cannot be listed gives null. The AssetManager is passed only for asset
        // paths; otherwise null is passed for a filesystem path.
        if (FileUtils.getDirListFileName(path, isAsset ? mAssetManager : null) == null) return null;

        // With a 100 ms minimum, maxDur 80 is rejected with a warning, while 100 is accepted.
        if (maxDur < sMinEffectDurationMs) {
            Logger.w(TAG, "curMaxDuration less than min duration, cur : " + maxDur);
            return null;
        }

        EditorTransitionEffectEngine engine = new EditorTransitionEffectEngine(
            isAsset ? mAssetManager : null,
            path,
            mIsLandscape,
            maxDur
        );

        // Engine failures are only logged; the engine is still returned.
        engine.setEffectEngineListener(TransitionEffectEngineCreator::logEngineFailure);

        return engine;
    }

    /**
     * create new transition engine randomly
     * @param maxDuration
     * @return engine if success, or null when failed
     */
    public EditorTransitionEffectEngine createTransitionEngine(int maxDuration) {
        String path = getRandomTransitionPath();
        // With no scheme, isAsset is false; in that case updateTemplateScheme(null) has cleared
        // the names, so path is null and the call returns null.
        boolean isAsset = mVEScheme != null && mVEScheme.isAsset();
        return createTransitionEngine(path, isAsset, maxDuration);
    }

    /**
     * 根据模板所在文件夹目录，生成过渡特效规则
     *
     * @param isAssert
     * @return
     */
    private String[][] createTransitionRules(boolean isAssert) {

        // Returns rows of names: a row with one name is a fixed transition, and a row with several
        // names means a random pick per transition.
        String jsonString = FileUtils.getStringFromPath(mTransitionDir + File.separator + JSON_FILE_NAME,
                isAssert ? mAssetManager : null);
        if (jsonString != null) {
            // 解析config.json文件，获取过渡效果规则
            TransitionConfigBean transitionConfigBean
                    = JsonParserUtil.fromJson(jsonString, TransitionConfigBean.class);
            return transitionConfigBean.getTransition();
        } else {
            // 如果读取不到config.json文件，默认采用transition目录下全部过渡效果
            String[] contents = FileUtils.getDirListFileName(mTransitionDir, isAssert ? mAssetManager : null);
            // Fallback table when there is no config: one row per entry, a row for none, and a
            // last row with every entry plus none. For example, a listing [a, b] gives [[a], [b],
            // [trans_none], [a, b, trans_none]]. An empty listing returns null.
            if (contents != null && contents.length > 0) {
                int sz = contents.length;
                String[][] trans = new String[sz + 2][];
                String[] dup = new String[sz + 1];
                for (int i = 0; i < sz; i++) {
                    trans[i] = new String[]{contents[i]};
                    dup[i] = contents[i];
                }
                // 增加none过渡效果
                dup[sz] = DEFAULT_NONE_NAME;
                trans[sz] = new String[]{DEFAULT_NONE_NAME};
                // 增加随机
                trans[sz + 1] = dup;

                for (int i = 0; i < trans.length; i++) {
                    Logger.i(TAG, Arrays.toString(trans[i]));
                }

                return trans;
            } else {
                return null;
            }
        }
    }

    /**
     * An empty rule yields null, and a single name needs no random draw. For the rule [a, b,
     * trans_none], a draw of 2 picks trans_none and returns null, so that transition is skipped.
     */
    private String getRandomTransitionPath() {
        String real = null;
        if (mCurTransitionNames != null) {
            int size = mCurTransitionNames.length;
            if (size == 1) {
                real = mCurTransitionNames[0];
            } else if (size > 1) {
                int index = mRandom.nextInt(size);
                real = mCurTransitionNames[index];
                LogUtils.logInfoText(" random type : ", real, TAG);
            }
        }

        if (real == null || DEFAULT_NONE_NAME.equals(real)) return null;

        return mTransitionDir + File.separator + real;
    }

    private static void logEngineFailure(int errorNo, String errorInfo) {
        Logger.e(TAG, "transition engine engine failed, code : " + errorNo + " msg : " + errorInfo);
    }

    public String getTransitionType() {
        // Falls back to trans_random when no scheme has chosen a rule.
        if (mTransitionType == null) {
            return TRANSITION_TYPE_RANDOM;
        } else {
            return mTransitionType;
        }
    }

    /**
     * midDir is appended straight after the scheme path with no separator, then /transition is
     * added.
     */
    public void updateTemplateScheme(VEScheme scheme) {
        mVEScheme = scheme;
        if (scheme != null) {
            String midDir;
            VEResource resource = mEffectEditorContext.getResource();
            if (resource.getVMTemplateData() != null) {
                midDir = resource.getVMTemplateData().getMidDir();
            } else {
                midDir = "";
            }

            mTransitionDir = mVEScheme.getPath() + midDir + File.separator + DEFAULT_TRANSITION_NAME;
            // 根据模板所在文件夹目录，生成过渡特效规则
            boolean isAssert = scheme.isAsset();
            String[][] trans = createTransitionRules(isAssert);
            // When no rules are found, the previous scheme's names and type stay in place but are
            // now joined with the new mTransitionDir.
            if (trans != null) {
                final int sz = trans.length;
                // Each row is equally likely: the four-row fallback table above gives each row a
                // one in four chance.
                int indexPlay = mRandom.nextInt(sz);
                mCurTransitionNames = trans[indexPlay];
                // A single-name row, which may be trans_none, reports that name; any other row
                // reports trans_random.
                if (mCurTransitionNames.length == 1) {
                    mTransitionType = mCurTransitionNames[0];
                } else {
                    mTransitionType = TRANSITION_TYPE_RANDOM;
                }

                LogUtils.logInfoString(new StringBuilder(" sz : ").append(sz).append(" random : ")
                        .append(indexPlay).append(" type : "), mTransitionType, TAG);
            }

        } else {
            // Clearing these makes later createTransitionEngine(int) calls return null and
            // getTransitionType return trans_random.
            mCurTransitionNames = null;
            mTransitionDir = null;
            mTransitionType = null;
        }
    }
}
