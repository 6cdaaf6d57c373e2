/*
 * Coordinates the template effects of a video project. init builds one shared EffectEditorContext
 * and four editors on it (begin/end, transition, text sticker and overlap), and registers them by
 * interface so callers can fetch them with getEffectEditor. updateScheme dispatches on EffectType.
 * AE_EFFECT loads a Vlog3Theme by path, and a callback writes head, tail and transition data into
 * each Clip's parameters and its stored ClipEffectInfo. PAG_EFFECT removes any Vlog3Theme and lets
 * the editors rebuild clip parameters, overlap layers and text stickers from the scheme. Both
 * branches first clear every effect and end by seeking playback to 0; init must come first, and
 * after release both branches return early because their references are null.
 */
package com.vivo.videoeditorsdk.motioneffect.api.editor.base;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.adsdk.ads.api.download.appstore.LogUtils;
import com.vivo.imageprocess.videoprocess.Vlog3Theme;
import com.vivo.mediaeffectsdk.common.utils.FileUtils;
import com.vivo.mediaeffectsdk.motioneffect.base.enums.BeginEnd;
import com.vivo.mediaeffectsdk.motioneffect.base.enums.EffectCategory;
import com.vivo.mediaeffectsdk.motioneffect.base.input.VMTextStickerData;
import com.vivo.mediaeffectsdk.motioneffect.camera.util.RegisterFontUtil;
import com.vivo.videoeditorsdk.layer.Clip;
import com.vivo.videoeditorsdk.motioneffect.api.editor.IBeginEndEffectEditor;
import com.vivo.videoeditorsdk.motioneffect.api.editor.IEffectEditor;
import com.vivo.videoeditorsdk.motioneffect.api.editor.IOverlapEffectEditor;
import com.vivo.videoeditorsdk.motioneffect.api.editor.IStickerEffectEditor;
import com.vivo.videoeditorsdk.motioneffect.api.editor.ITemplateEffectManager;
import com.vivo.videoeditorsdk.motioneffect.api.editor.ITransitionEffectEditor;
import com.vivo.videoeditorsdk.motioneffect.api.entity.input.VEResource;
import com.vivo.videoeditorsdk.motioneffect.api.entity.input.VEScheme;
import com.vivo.videoeditorsdk.motioneffect.api.entity.output.ClipEffectInfo;
import com.vivo.videoeditorsdk.motioneffect.api.entity.output.TemplateEffectInfo;
import com.vivo.videoeditorsdk.motioneffect.base.ClipEffectSetter;
import com.vivo.videoeditorsdk.motioneffect.base.EffectEditorContext;
import com.vivo.videoeditorsdk.theme.Theme;
import com.vivo.videoeditorsdk.utils.Logger;
import com.vivo.videoeditorsdk.videoeditor.VideoFactory;
import com.vivo.videoeditorsdk.videoeditor.VideoProject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Each concrete editor is held twice: as a typed field for direct calls inside this class, and in
 * mEditorMap for callers that look editors up by interface.
 */
public class TemplateEffectManager implements ITemplateEffectManager {
    private static final String TAG = "TemplateEffectManager";
    // 上下文环境，提供公共数据接口
    private EffectEditorContext mEffectEditorContext;
    // 渐显渐隐/组合属性编辑器
    private BeginEndEffectEditor mBeginEndEffectEditor;
    // 片段过度效果编辑器
    private TransitionEffectEditor mTransitionEffectEditor;
    // 文字贴纸效果编辑器
    private StickerEffectEditor mStickerEffectEditor;
    // 效果叠层编辑器
    private OverlapEffectEditor mOverlapEffectEditor;
    /**
     * Keys are the interface classes given to registerEditor, not the concrete classes, so a
     * lookup by BeginEndEffectEditor.class finds nothing and callers must ask by interface.
     */
    private final Map<Class<? extends IEffectEditor>, IEffectEditor> mEditorMap = new HashMap();

    /**
     * Handed to the shared context and to setVlog3ThemeByPath when a theme is loaded or removed.
     */
    protected Context mContext;
    // 视频工程
    protected VideoProject mVideoProject;
    // 视频播放
    protected VideoFactory mVideoFactory;

    /**
     * Read only for getVideoOrientation, which picks a 9:16 or 16:9 aspect mode and the theme
     * ratio.
     */
    protected VEResource mResource;

    @Override
    public void init(Context context, VideoProject videoProject, VideoFactory videoFactory, VEResource resource) {
        Logger.i(TAG, " int effect manager E");
        mContext = context;
        mVideoProject = videoProject;
        mVideoFactory = videoFactory;
        mResource = resource;
        // Each editor constructor below receives this context, so it is created and initialised
        // before any editor exists and all four editors share the same clip and template info.
        mEffectEditorContext = new EffectEditorContext();
        mEffectEditorContext.init(mVideoFactory, mVideoProject, mResource, mContext);

        // 渐显渐隐/组合属性编辑器
        mBeginEndEffectEditor = new BeginEndEffectEditor(mEffectEditorContext);
        registerEditor(IBeginEndEffectEditor.class, mBeginEndEffectEditor);
        // 片段过度效果编辑器
        mTransitionEffectEditor = new TransitionEffectEditor(mEffectEditorContext);
        registerEditor(ITransitionEffectEditor.class, mTransitionEffectEditor);
        // 文字贴纸效果编辑器
        mStickerEffectEditor = new StickerEffectEditor(mEffectEditorContext);
        registerEditor(IStickerEffectEditor.class, mStickerEffectEditor);
        // 效果叠层编辑器
        mOverlapEffectEditor = new OverlapEffectEditor(mEffectEditorContext);
        registerEditor(IOverlapEffectEditor.class, mOverlapEffectEditor);
        Logger.i(TAG, " int effect manager X");
    }

    @Override
    public void release() {
        // Editors are released before the context they share; the registry is then cleared, so
        // getEffectEditor returns null until init runs again.
        Logger.i(TAG, " release effect manager E");
        if (mBeginEndEffectEditor != null) {
            mBeginEndEffectEditor.release();
            mBeginEndEffectEditor = null;
        }
        if (mTransitionEffectEditor != null) {
            mTransitionEffectEditor.release();
            mTransitionEffectEditor = null;
        }
        if (mStickerEffectEditor != null) {
            mStickerEffectEditor.release();
            mStickerEffectEditor = null;
        }
        if (mOverlapEffectEditor != null) {
            mOverlapEffectEditor.release();
            mOverlapEffectEditor = null;
        }
        if (mEffectEditorContext != null) {
            mEffectEditorContext.release();
            mEffectEditorContext = null;
        }
        mEditorMap.clear();
        RegisterFontUtil.release();
        mVideoFactory = null;
        mVideoProject = null;
        mContext = null;
        mResource = null;
        Logger.i(TAG, " release effect manager X");
    }

    /**
     * Any other value, in practice a null effectType, only logs an error and changes nothing.
     */
    @Override
    public void updateScheme(VEScheme curScheme, EffectType effectType) {
        if (effectType == EffectType.AE_EFFECT) {
            updateScheme(curScheme);
        } else if (effectType == EffectType.PAG_EFFECT) {
            updateMotionEffectScheme(curScheme);
        } else {
            Logger.e(TAG, "updateScheme: Undefined type!");
        }
    }

    @Override
    public <T extends IEffectEditor> T getEffectEditor(Class<T> cls) {
        // Returns null when nothing is registered under cls, including after release.
        return cls.cast(mEditorMap.get(cls));
    }

    @Override
    public ClipEffectInfo getClipEffectInfo(int index) {
        // Returns null only when the project has no clip at index; when the context holds no info
        // for the clip, a fresh empty ClipEffectInfo is returned without being stored, so changes
        // to it are not kept.
        Clip clip = mVideoProject.getClip(index, true);
        if (clip == null) {
            LogUtils.logError(" clip is null, index ", index, TAG);
            return null;
        }
        ClipEffectInfo clipEffectInfo = mEffectEditorContext.getClipEffectInfo(clip);
        return clipEffectInfo != null ? clipEffectInfo : new ClipEffectInfo();
    }

    @Override
    public TemplateEffectInfo getTemplateEffectInfo() {
        // As with clip info, an empty TemplateEffectInfo is returned but not stored when the
        // context has none.
        TemplateEffectInfo templateEffectInfo = mEffectEditorContext.getTemplateEffectInfo();
        if (templateEffectInfo != null) {
            return templateEffectInfo;
        }
        return new TemplateEffectInfo();
    }

    @Override
    public void removeStyledBeginEndEffect(BeginEnd beginEnd, ClipEffectInfo clipEffectInfo) {
        // Any value other than BEGIN, END included, removes the end effect; a null beginEnd throws
        // on equals. Every sticker listed in clipEffectInfo is then removed, so the caller must
        // pass the info that holds that side's stickers.
        if (beginEnd.equals(BeginEnd.BEGIN)) {
            mBeginEndEffectEditor.removeBeginEffect();
        } else {
            mBeginEndEffectEditor.removeEndEffect();
        }
        for (VMTextStickerData textStickerData : clipEffectInfo.getTextStickerDataList()) {
            mStickerEffectEditor.removeTextStickerEffect(textStickerData);
        }
    }

    @Override
    public ClipEffectInfo updateStyledBeginEndEffect(VEScheme veScheme, BeginEnd beginEnd) {
        ClipEffectInfo ret = new ClipEffectInfo();
        // BEGIN updates the first clip and END the last; the info is then read back from the
        // context for that clip so the stickers can be attached to it.
        if (beginEnd.equals(BeginEnd.BEGIN)) {
            mBeginEndEffectEditor.updateBeginEffect(veScheme);
            ret = mEffectEditorContext.getClipEffectInfo(mVideoProject.getClip(0, false));
        } else {
            mBeginEndEffectEditor.updateEndEffect(veScheme);
            ret = mEffectEditorContext.getClipEffectInfo(mVideoProject.getClip(mVideoProject.getClipCount() - 1, false));
        }
        // The sticker editor creates the stickers for this side of the scheme; the two boolean
        // flags differ from the ones setMotionEffectTheme passes.
        VMTextStickerData[] textStickerDataList = mStickerEffectEditor.addBeginEndTextSticker(veScheme, false, true, beginEnd);
        // Arrays.asList gives a fixed-size list backed by the array, so add or remove on it later
        // throws.
        ret.setTextStickerDataList(Arrays.asList(textStickerDataList));
        return ret;
    }


    /**
     * vlog3 模板加载完成后的回调
     */
    private void applyDispatchedScheme(String headEffectPath, int nonOverlapHeadDurationMs,
            String tailEffectPath, int nonOverlapTailDurationMs, List<String> transitionPaths,
            List<Integer> transitionPeriods, String transitionType) {
        // 1、更新各个开头、结尾、过度参数，有更新时需要移除ae模板
        boolean removeAeScheme = refreshAEEffectParam(headEffectPath, tailEffectPath, transitionPaths, transitionPeriods);
        // 2、更新片段效果信息
        updateClipEffectInfoWhenUpdateScheme(headEffectPath, nonOverlapHeadDurationMs, tailEffectPath,
                nonOverlapTailDurationMs, transitionPaths, null, transitionPeriods, transitionType, EffectCategory.NANJING_EFFECT);
        // The Vlog3Theme is dropped only when at least one clip received AE parameters, and only
        // after the info update has asked the project for transition durations. transPeriods is
        // passed as null there, which NANJING_EFFECT never reads.
        if (removeAeScheme) {
            removeAeScheme();
        }
    }

    /**
     * Chains setters on one builder per clip: head path on the first clip, tail path on the last
     * (both on the same clip when there is only one), and a transition path, Vlog3 flag and
     * duration for each index the lists cover. Null lists count as empty. Example: three clips
     * with two paths and two periods give clip 0 begin plus transition 0, clip 1 transition 1, and
     * clip 2 only the end. Returns true when any clip ended with a non-null builder.
     */
    private boolean refreshAEEffectParam(String headEffectPath, String tailEffectPath, List<String> transitionPaths, List<Integer> transitionPeriods) {
        // 根据clip片段更新过度，top，end动画
        int count = mVideoProject.getClipCount();
        int transCount = transitionPaths == null ? 0 : transitionPaths.size();
        int periodsCount = transitionPeriods == null ? 0 : transitionPeriods.size();
        boolean removeAeScheme = false;
        for (int i = 0; i < count; i++) {
            Clip clip = mVideoProject.getClip(i, true);
            Clip.EffectParameters.Builder param = null;
            Clip.AspectMode aspectMode = mResource.getVideoOrientation() == VEResource.VideoOrientation.PORTRAIT
                    ? Clip.AspectMode.AspectMode9x16 : Clip.AspectMode.AspectMode16x9;
            if (i == 0) {
                param = ClipEffectSetter.setAeBeginEffect(clip, headEffectPath, param);
            }
            if (i == count - 1) {
                param = ClipEffectSetter.setAeEndEffect(clip, tailEffectPath, param);
            }
            if (i < transCount) {
                String transitionPath = transitionPaths.get(i);
                param = ClipEffectSetter.setAeTransitionEffect(clip, transitionPath, param);
                param = ClipEffectSetter.setAeIsVlog3Transition(clip, true, param);
                Logger.i(TAG, "ae refresh index : " + i + " transition : " + transitionPath);
            }
            if (i < periodsCount) {
                Integer period = transitionPeriods.get(i);
                // A null period entry becomes a 0 ms duration rather than failing on unboxing.
                int transDuration = period != null ? period.intValue() : 0;
                param = ClipEffectSetter.setAeTransitionDuration(clip, transDuration, param);
                LogUtils.logInfoPair("ae refresh index : ", i, " transition duration : ", transDuration, TAG);
            }
            // Aspect mode is added, and parameters applied, only for a clip that already got
            // another setting; clips without one keep their current parameters.
            if (param != null) {
                removeAeScheme = true;
                param = ClipEffectSetter.setClipAspectMode(clip, aspectMode, param);
                ClipEffectSetter.setClipEffectParams(clip, param, null);
            }
        }
        if (removeAeScheme) {
            // The project is notified once after all clips are written, not once per clip.
            mVideoProject.notifyEffectChange();
        }
        return removeAeScheme;
    }

    /**
     * Creates and stores the clip's info if it is missing, then records the begin effect with its
     * total, overlap and extra (total minus overlap) durations.
     */
    private void setBeginClipEffectInfo(Clip clip, String path, int durationMs, int overlapDuration, EffectCategory effectCategory) {
        ClipEffectInfo clipEffectInfo = mEffectEditorContext.getClipEffectInfo(clip);
        if (clipEffectInfo == null) {
            clipEffectInfo = new ClipEffectInfo();
            mEffectEditorContext.putClipEffectInfo(clip, clipEffectInfo);
        }
        clipEffectInfo.setEffectBeginPath(path);
        clipEffectInfo.setBeginDurationMs(durationMs);
        clipEffectInfo.setBeginExtraDurationMs(durationMs - overlapDuration);
        clipEffectInfo.setBeginOverlapDurationMs(overlapDuration);
        clipEffectInfo.setBeginEffectCategory(effectCategory);
        Logger.i(TAG, "setBeginClipEffectInfo " + clipEffectInfo);
    }

    /**
     * Mirror of setBeginClipEffectInfo for the end effect, used on the last clip.
     */
    private void setEndClipEffectInfo(Clip clip, String path, int durationMs, int overlapDuration, EffectCategory effectCategory) {
        ClipEffectInfo clipEffectInfo = mEffectEditorContext.getClipEffectInfo(clip);
        if (clipEffectInfo == null) {
            clipEffectInfo = new ClipEffectInfo();
            mEffectEditorContext.putClipEffectInfo(clip, clipEffectInfo);
        }
        clipEffectInfo.setEffectEndPath(path);
        clipEffectInfo.setEndDurationMs(durationMs);
        clipEffectInfo.setEndExtraDurationMs(durationMs - overlapDuration);
        clipEffectInfo.setEndOverlapDurationMs(overlapDuration);
        clipEffectInfo.setEndEffectCategory(effectCategory);
        Logger.i(TAG, "setEndClipEffectInfo " + clipEffectInfo);
    }

    /**
     * periodsMs is stored as the actual transition duration and defaultDurationMs as the default;
     * index only appears in the log.
     */
    private void setClipTransitionEffectInfo(Clip clip, int index, String transitionPath, String transitionType,
            int periodsMs, int defaultDurationMs, EffectCategory effectCategory) {
        ClipEffectInfo clipEffectInfo = mEffectEditorContext.getClipEffectInfo(clip);
        if (clipEffectInfo == null) {
            clipEffectInfo = new ClipEffectInfo();
            mEffectEditorContext.putClipEffectInfo(clip, clipEffectInfo);
        }
        clipEffectInfo.setTransitionPath(transitionPath);
        clipEffectInfo.setTransitionType(transitionType);
        clipEffectInfo.setTransitionDurationMs(periodsMs);
        clipEffectInfo.setDefaultTransitionDurationMs(defaultDurationMs);
        clipEffectInfo.setTransitionEffectCategory(effectCategory);
        Logger.i(TAG, "index : " + index + ", updateTransition " + transitionPath + ", updateClipInfo " + clipEffectInfo);
    }

    /**
     * Writes stored ClipEffectInfo only, never clip parameters: begin info on the first clip, end
     * info on the last, and transition info for each index with a non-empty path. transitionPaths
     * must be non-null, since its size is read without a check. The stored transition duration
     * comes from the clip's own getTransitionPeriods().
     */
    private void updateClipEffectInfoWhenUpdateScheme(String headEffectPath, int nonOverlapHeadDurationMs, String tailEffectPath,
            int nonOverlapTailDurationMs, List<String> transitionPaths, List<Integer> transPeriods, List<Integer> transitionPeriods,
            String transitionType, EffectCategory effectCategory) {
        Logger.i(TAG, " updateClipEffectInfoWhenUpdateScheme : headEffectPath " + headEffectPath + " nonOverlapHeadDurationMs "
                + nonOverlapHeadDurationMs + " tailEffectPath " + tailEffectPath + " nonOverlapTailDurationMs " + nonOverlapTailDurationMs
                + " transitionType " + transitionType + " EffectCategory " + effectCategory);
        int clipCount = mVideoProject.getClipCount();
        int transitionSize = transitionPaths.size();
        LogUtils.logInfoValue(" transitionPaths size : ", transitionSize, TAG);
        Clip.AspectMode aspectMode = mResource.getVideoOrientation() == VEResource.VideoOrientation.PORTRAIT
                ? Clip.AspectMode.AspectMode9x16 : Clip.AspectMode.AspectMode16x9;
        // Portrait maps to 2 and landscape to 1; the value is only passed on to
        // getVlog3ThemeEffectDurationMs.
        int isPortrait = (aspectMode == Clip.AspectMode.AspectMode9x16) ? 2 : 1;
        for (int i = 0; i < clipCount; i++) {
            Clip clip = mVideoProject.getClip(i, true);
            if (i == 0) {
                // Example: an overlap head of 500 ms and a non-overlap head of 1500 ms give 2000
                // ms, stored with 500 ms overlap and 1500 ms extra.
                int durationMs = clip.getOverlapHeadDurationMs() + nonOverlapHeadDurationMs; // 这里真实初始化的实际时长还包含一个overlap时长
                setBeginClipEffectInfo(clip, headEffectPath, durationMs, clip.getOverlapHeadDurationMs(), effectCategory);
            }
            if (i == clipCount - 1) {
                int durationMs = clip.getOverlapTailDurationMs() + nonOverlapTailDurationMs;
                setEndClipEffectInfo(clip, tailEffectPath, durationMs, clip.getOverlapTailDurationMs(), effectCategory);
            }
            if (i < transitionSize) {
                String transitionPath = transitionPaths.get(i);
                Logger.i(TAG, "clip index " + i + " transitionPath " + transitionPath);
                // Empty paths, such as the ones built for a null scheme, leave the clip's stored
                // transition info as it was.
                if (!TextUtils.isEmpty(transitionPath)) {
                    int defaultDuration = 0;
                    // NANJING_EFFECT asks the project for the default duration of this path. Other
                    // categories take it from transPeriods at the same index, or keep 0 when that
                    // list is null or too short.
                    if (effectCategory == EffectCategory.NANJING_EFFECT) {
                        defaultDuration = mVideoProject.getVlog3ThemeEffectDurationMs(
                                transitionPath, 2, isPortrait);
                    }else{
                        if (transPeriods != null && i < transPeriods.size()) {
                            defaultDuration = transPeriods.get(i);
                        }
                    }
                    Logger.i(TAG, " index :" + i + " transitionPath : " + transitionPath + " defaultDurationMs : " + defaultDuration);
                    setClipTransitionEffectInfo(clip, i,transitionPaths.get(i),transitionType,clip.getTransitionPeriods(),defaultDuration,effectCategory);
                }
            }
        }
    }

    /**
     * Ensures the clip has stored info, records its index, then lets the begin/end and transition
     * editors write their current state into it. configClipEffectParam calls this after applying
     * the clip's parameters.
     */
    private void updateClipInfo(int index, Clip clip) {
        ClipEffectInfo effectInfo = mEffectEditorContext.getClipEffectInfo(clip);
        if (effectInfo == null) {
            effectInfo = new ClipEffectInfo();
            mEffectEditorContext.putClipEffectInfo(clip, effectInfo);
        }
        effectInfo.setIndex(index);
        mBeginEndEffectEditor.updateEffectInfo(effectInfo);
        mTransitionEffectEditor.updateEffectInfo(effectInfo);
    }

    private void updateClipStickerInfo(int index, VMTextStickerData[] textRangeData) {
        // A null array leaves the stored info unchanged.
        if (textRangeData == null) {
            LogUtils.logInfoValue("updateClipStickerInfo fail, stickerData is null! Index = ", index, TAG);
            return;
        }
        List<VMTextStickerData> textStickerDataList = Arrays.asList(textRangeData);
        Clip clip = mVideoProject.getClip(index, true);
        // A missing clip is skipped silently; otherwise the new list replaces the clip's previous
        // sticker list.
        if (clip != null) {
            ClipEffectInfo effectInfo = mEffectEditorContext.getClipEffectInfo(clip);
            if (effectInfo == null) {
                effectInfo = new ClipEffectInfo();
                mEffectEditorContext.putClipEffectInfo(clip, effectInfo);
            }
            effectInfo.setIndex(index);
            effectInfo.setTextStickerDataList(textStickerDataList);  // 给到对应的Clip里面去了
        }
    }


    /**
     * 更新ae效果，scheme为空则为移除ae效果
     */
    private void updateScheme(VEScheme scheme) {
        // Before init or after release these references are null, and the call does nothing.
        if (mVideoProject == null || mVideoFactory == null || mResource == null) {
            return;
        }
        Logger.i(TAG, "updateScheme: " + scheme + " E ");
        // 1、移除所有特效
        removeAllEffect();
        VEScheme veScheme = null;
        // A non-null scheme loads a Vlog3Theme by path; null resets every clip to no AE effect.
        if (scheme != null) {    // 如果是vlog3模板
            // 2、根据传入的模板重置影片模板 vlog theme
            float ratio = mResource.getVideoOrientation() == VEResource.VideoOrientation.PORTRAIT
                    ? 0.5625F : 1.7777778F;
            // A value from 0 to 999 passed to setVlog3ThemeByPath together with the theme path.
            int random = new Random().nextInt(1000);
            Logger.i(TAG, "updateScheme path:" + scheme.getPath() + " ratio:" + ratio + " random:" + random
                    + " durationMs: " + mVideoFactory.getDuration());
            // The lambda forwards the theme's head, tail and transition data to
            // applyDispatchedScheme, which writes them into the clip parameters and clip info.
            mVideoProject.setVlog3ThemeByPath(scheme.getPath(), mContext, ratio, random,
                    (headEffectPath, nonOverlapHeadDurationMs, tailEffectPath, nonOverlapTailDurationMs,
                            transitionPaths, transitionPeriods, transitionType) -> applyDispatchedScheme(
                            headEffectPath, nonOverlapHeadDurationMs, tailEffectPath, nonOverlapTailDurationMs,
                            transitionPaths, transitionPeriods, transitionType));
            mVideoFactory.refreshVideo();  // 重新创建模板影片
        } else {    // 如果是空模板
            // 2、更新Vlog3信息(时长、基本模板信息)
            int clipCount = mVideoProject.getClipCount();
            // One empty path and one 0 ms period per clip, so both calls below visit every clip
            // index.
            List<String> transitionPaths = new ArrayList(clipCount);
            List<Integer> transitionPeriods = new ArrayList(clipCount);
            for (int i = 0; i < clipCount; i++) {
                transitionPaths.add("");
                transitionPeriods.add(0);
            }
            // Null head and tail paths reset the AE parameters. The info update then skips
            // transition info for the empty paths, but rewrites begin and end info with null paths
            // and overlap-only durations.
            refreshAEEffectParam(null, null, transitionPaths, transitionPeriods);
            updateClipEffectInfoWhenUpdateScheme(null, 0, null, 0,
                    transitionPaths, null, transitionPeriods, null, EffectCategory.NANJING_EFFECT);
            mVideoProject.updateProject();
        }
        // The overlap editor gets a scheme rooted at the parent directory of the theme path,
        // keeping the asset flag; an empty path hands it null. A null scheme adds no overlap at
        // all.
        if (scheme != null) {
            String curPath = scheme.getPath();
            if (!TextUtils.isEmpty(curPath)) {
                String schemePath = FileUtils.getParentPath(curPath);  // 取上一级目录
                veScheme = new VEScheme(schemePath);
                veScheme.setAsset(scheme.isAsset());
            }
            mOverlapEffectEditor.addOverlapEffect(veScheme);
        }
        // Both branches finish by seeking to 0, so the preview restarts at the beginning of the
        // rebuilt project.
        mVideoFactory.seekTo(0);
        Logger.i(TAG, "updateScheme X: " + scheme + " durationMs: " + mVideoFactory.getDuration());
    }

    private String getSchemeTransType(EffectType effectType) {
        if (effectType == EffectType.AE_EFFECT) {
            return getSchemeTransType();
        } else if (effectType == EffectType.PAG_EFFECT) {
            return getMotionEffectSchemeTransType();
        } else {
            Logger.e(TAG, "getSchemeTransType: Undefined type!");
        }
        return null;
    }

    private String getSchemeTransType() {
        String transType = "";
        if (mVideoProject != null) {
            Theme theme = mVideoProject.getTheme();
            if (theme instanceof Vlog3Theme) {
                transType = ((Vlog3Theme) theme).getTransType();
            }
        }
        return transType;
    }

    private EffectEditorContext getEffectEditorContext() {
        return mEffectEditorContext;
    }
    private String getMotionEffectSchemeTransType() {
        return mTransitionEffectEditor.getCurSchemeTransType();
    }
    /**
     * The generic bound pairs each editor with its own key type, which keeps the cast in
     * getEffectEditor from failing.
     */
    private <T extends IEffectEditor> void registerEditor(Class<T> cls, T editor) {
        mEditorMap.put(cls, editor);
    }

    private void removeAeScheme() {
        // Acts only when the current theme is a Vlog3Theme. The overload called has no callback,
        // so applyDispatchedScheme does not run for this null path.
        if (mVideoProject.getTheme() instanceof Vlog3Theme) {
            Logger.i(TAG, "removeAeScheme");
            mVideoProject.setVlog3ThemeByPath(null, mContext, 0.0f, 0);
        }
    }

    /**
     * 移除所有特效
     */
    private void removeAllEffect() {
        // Editors are emptied before the clips are reconfigured, so configClipEffectParam rebuilds
        // every clip's parameters from editors that no longer hold begin/end or transition
        // effects.
        mBeginEndEffectEditor.removeAll();
        mTransitionEffectEditor.removeAll();
        int clipCount = mVideoProject.getClipCount();
        for (int i = 0; i < clipCount; i++) {
            configClipEffectParam(i);
        }

        updateClipStickerInfo(0, null);
        int index = clipCount - 1;
        updateClipStickerInfo(index, null);
        // Stickers and overlap layers are cleared after the clip parameters are rebuilt; the
        // updateClipStickerInfo and updateTemplateInfo calls with null leave stored info as it is.
        mStickerEffectEditor.removeAll();

        mOverlapEffectEditor.removeAll();
        updateTemplateInfo(null);
    }

    /**
     * 根据属性编辑器信息更新 ClipEffect 参数
     */
    private void configClipEffectParam(int index) {
        Logger.i(TAG, "configEffectParam " + index + " E ");
        // A missing clip is skipped, and its stored info is not touched.
        Clip clip = mVideoProject.getClip(index, true);
        if (clip != null) {
            // 1、纵横比
            Clip.AspectMode aspectMode = mResource.getVideoOrientation() == VEResource.VideoOrientation.PORTRAIT
                    ? Clip.AspectMode.AspectMode9x16 : Clip.AspectMode.AspectMode16x9;
            // The builder passes through aspect mode, the begin/end editor and the transition
            // editor in that order, each adding to the previous result, before a single
            // setClipEffectParams call applies it.
            Clip.EffectParameters.Builder builder = ClipEffectSetter.setClipAspectMode(clip, aspectMode, null);
            // 2、渐入/渐出效果
            builder = mBeginEndEffectEditor.configClipEffectParam(clip, index, builder);
            // 3、转场效果
            builder = mTransitionEffectEditor.configClipEffectParam(clip, index, builder);
            // 4、应用效果参数
            ClipEffectSetter.setClipEffectParams(clip, builder, null);
            // 5、更新配置信息
            updateClipInfo(index, clip);
            Logger.i(TAG, "configEffectParam " + index + " X ");
        }
    }

    /**
     * 启用pag类型的模板
     */
    private void updateMotionEffectScheme(VEScheme scheme) {
        // Same guard as the AE_EFFECT branch: nothing happens before init or after release.
        if (mVideoProject == null || mVideoFactory == null || mResource == null) {
            return;
        }
        Logger.i(TAG, "updateMotionEffectScheme: " + scheme + " E ");
        // *1、清除所有特效，包括移除ae模版
        removeAeScheme();
        removeAllEffect();
        // The caller's scheme object is rewritten in place before the editors read its path.
        adjustCurSchemeInfo(scheme);
        // 2、更新组件配置信息
        mBeginEndEffectEditor.updateTemplateScheme(scheme);
        // The editors must hold the new scheme before setMotionEffectTheme asks them for begin/end
        // and transition settings.
        mTransitionEffectEditor.updateTemplateScheme(scheme);
        // 3、更新Theme、配置界面Clip参数
        setMotionEffectTheme(scheme);   // pag模板更新
        // Notifying once after all clips are configured lets the project pick up every parameter
        // change together.
        mVideoProject.notifyEffectChange();
        // 4、刷新预览
        mVideoFactory.seekTo(0);
        Logger.i(TAG, "updateMotionEffectScheme: " + scheme + " X durationMs: " + mVideoFactory.getDuration());
    }

    /**
     * 如果是Asset路径，去掉路径的第一级目录
     */
    private void adjustCurSchemeInfo(VEScheme scheme) {
        // A null scheme is left alone; the editors still receive null afterwards.
        if(scheme == null){
            return;
        }
        if (FileUtils.isAssetPath(scheme.getPath())) {
            String path = scheme.getPath();
            // Drops everything up to and including the first slash: "a/b/c" becomes "b/c". A path
            // without a slash gives index 0 and stays whole, and "a/", whose only slash is last,
            // stays unchanged.
            int index = path.indexOf("/") + 1;
            String result = index < path.length() ? path.substring(index) : path;
            scheme.setPath(result);
            scheme.setAsset(true);   // 是从资源包来的
        }
    }
    private void setMotionEffectTheme(VEScheme scheme) {
        Logger.i(TAG, "setMotionEffectTheme scheme E:" + scheme);
        if (mVideoProject == null) {
            return;
        }
        // Clips are counted through getClipCount but read from getMainClipList, so both must
        // describe the same main clips.
        int clipCount = mVideoProject.getClipCount();
        List<Clip> clipList = mVideoProject.getMainClipList();
        // 2、更新开始、结束配置
        if (clipCount > 0) {
            mBeginEndEffectEditor.updateTemplateBeginEndEffect(clipList.get(0), clipList.get(clipCount - 1));
            mBeginEndEffectEditor.updateBeginEndTimeRange();
        }
        // 3、更新转场配置
        for (int index = 0; index < clipCount; index++) {
            Clip clip = clipList.get(index);
            // Each pair of neighbouring clips gets a transition sized from both clips' original
            // durations, only when a scheme is given; the last clip has no next clip and gets
            // none.
            if (scheme != null && index < clipCount - 1) {
                Clip nextClip = clipList.get(index + 1);
                int durationTime = clip.getDuration();
                int nextDurationTime = nextClip.getDuration();
                // 设置片段原始时长以判断转场片段时长
                mTransitionEffectEditor.updateTemplateTransitionEffect(index, durationTime, nextDurationTime);
            }
            // Runs after this clip's transition was set, so the rebuilt parameters include it.
            configClipEffectParam(index);
        }
        // The overlap layer is added after all clip parameters exist, using the scheme as adjusted
        // above.
        mOverlapEffectEditor.addOverlapEffect(scheme);
        // 4、添加文字贴纸
        // 添加开始结束的文字贴纸集合
        VMTextStickerData[] beginVMTextStickerDataList = mStickerEffectEditor.addBeginEndTextSticker(scheme, true, true, BeginEnd.BEGIN);
        VMTextStickerData[] endVMTextStickerDataList = mStickerEffectEditor.addBeginEndTextSticker(scheme, true, true, BeginEnd.END);
        // 添加叠层的文字贴纸集合
        VMTextStickerData[] overlayVMTextStickerDataList = mStickerEffectEditor.addOverlapTextSticker(scheme, true);
        updateTemplateInfo(overlayVMTextStickerDataList);
        updateClipStickerInfo(0, beginVMTextStickerDataList);
        updateClipStickerInfo(clipCount - 1, endVMTextStickerDataList);
        Logger.i(TAG, "setMotionEffectTheme scheme X:" + scheme);
    }

    private void updateTemplateInfo(VMTextStickerData[] textRangeData) {
        // A null array does nothing, which is what removeAllEffect relies on.
        if (textRangeData == null) {
            Logger.i(TAG, "updateTemplateInfo fail, overlayStickerData is null!");
            return;
        }
        List<VMTextStickerData> textStickerDataList = Arrays.asList(textRangeData);
        // Uses the context's template info, or a new one when there is none; the new one is handed
        // only to the sticker editor and is not put into the context here.
        TemplateEffectInfo effectInfo = mEffectEditorContext.getTemplateEffectInfo();
        if (effectInfo == null) {
            effectInfo = new TemplateEffectInfo();
        }
        effectInfo.setTextStickerData(textStickerDataList);
        mStickerEffectEditor.updateEffectInfo(effectInfo);
    }

    /**
     * Chooses the updateScheme branch: AE_EFFECT loads a Vlog3Theme by path, PAG_EFFECT drives the
     * editors directly from the scheme.
     */
    public enum EffectType {
        AE_EFFECT,
        PAG_EFFECT
    }
}
