/*
 * Turns template sticker folders into text stickers on an editing timeline and forwards sticker
 * edits to a timeline sticker engine. The constructor wires that engine once, using the views and
 * listeners from the context's resource. addBeginEndTextSticker and addOverlapTextSticker build a
 * folder path from the scheme, and generateVMTextStickerData reads that folder's sticker.json.
 * creatorTextSticker then turns each text_sticker entry's template.json into a VMTextStickerData
 * before it is handed to the engine. The cal* helpers take begin/end timing from the timeline
 * motion effect or from the first or last clip. Most engine calls are skipped while mIsInit is
 * false, and release sets it back to false.
 */
package com.vivo.videoeditorsdk.motioneffect.api.editor.base;

import android.content.res.AssetManager;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.vivo.mediaeffectsdk.common.utils.FileUtils;
import com.vivo.mediaeffectsdk.motioneffect.api.entity.effect.VMEffectType;
import com.vivo.mediaeffectsdk.motioneffect.api.entity.effect.VMStickerIsInTemplate;
import com.vivo.mediaeffectsdk.motioneffect.api.entity.effect.VMStickerSourceDir;
import com.vivo.mediaeffectsdk.motioneffect.api.entity.effect.VMStickerTextEditable;
import com.vivo.mediaeffectsdk.motioneffect.api.entity.listener.VMCustomStickerEditViewListener;
import com.vivo.mediaeffectsdk.motioneffect.api.entity.listener.VMEditStickerListener;
import com.vivo.mediaeffectsdk.motioneffect.base.enums.BeginEnd;
import com.vivo.mediaeffectsdk.motioneffect.base.input.VMStickerData;
import com.vivo.mediaeffectsdk.motioneffect.base.input.VMTextStickerData;
import com.vivo.mediaeffectsdk.motioneffect.camera.bean.CameraTemplateStickerBean;
import com.vivo.mediaeffectsdk.motioneffect.camera.bean.CameraTemplateTextStickerInfoBean;
import com.vivo.mediaeffectsdk.motioneffect.camera.bean.sticker.CameraStickerTemplateBean;
import com.vivo.mediaeffectsdk.motioneffect.camera.bean.sticker.CameraStickerTemplateEffectBean;
import com.vivo.mediaeffectsdk.motioneffect.camera.bean.sticker.CameraStickerTemplateTextBean;
import com.vivo.mediaeffectsdk.motioneffect.camera.editoreffect.EditorTimeLineStickerEffectEngine;
import com.vivo.mediaeffectsdk.motioneffect.camera.util.JsonParserUtil;
import com.vivo.mediaeffectsdk.motioneffect.core.editview.StickerContentViewGroup;
import com.vivo.mediaeffectsdk.motioneffect.core.util.CollectionUtil;
import com.vivo.videoeditorsdk.layer.Clip;
import com.vivo.videoeditorsdk.motioneffect.api.editor.IStickerEffectEditor;
import com.vivo.videoeditorsdk.motioneffect.api.entity.input.VEResource;
import com.vivo.videoeditorsdk.motioneffect.api.entity.input.VEScheme;
import com.vivo.videoeditorsdk.motioneffect.api.entity.output.EffectInfo;
import com.vivo.videoeditorsdk.motioneffect.api.entity.output.TemplateEffectInfo;
import com.vivo.videoeditorsdk.motioneffect.base.EffectEditorContext;
import com.vivo.videoeditorsdk.motioneffect.core.TimelineMotionEffect;
import com.vivo.videoeditorsdk.utils.Logger;

import java.io.File;

/**
 * Template-driven text sticker editor; its state is the engine created at construction and the
 * flag saying whether that creation happened.
 */
class StickerEffectEditor extends BaseTimelineEditor implements IStickerEffectEditor {
    /**
     * Path segments and file names joined with File.separator to find sticker folders, for example
     * <scheme path>/begin/sticker or <sticker dir>/font/<name>/<name>.TTF.
     */
    private static final String BEGIN = "begin";
    private static final String BEGIN_END = "begin_end";
    private static final String END = "end";
    private static final String FONT_DIR = "font";
    private static final String STICKER = "sticker";
    private static final String STICKER_NAME_JSON_FILE_NAME = "sticker.json";
    private static final String TAG = "StickerEffectEditor";
    private static final String TEMPLATE_JSON_FINE = "template.json";
    private static final String TEXT_STICKER_DIR = "text_sticker";
    private static final String TTF_FILE_EXTENSION = ".TTF";

    /**
     * Created only by initTextStickerManager; every sticker operation below is delegated to it.
     */
    private EditorTimeLineStickerEffectEngine mEditorTimeLineMotionEffectEngine;
    /**
     * Set to true only after the engine is fully wired, and cleared by release; guards the
     * delegating methods.
     */
    private boolean mIsInit = false;

    /**
     * This is the only call to initTextStickerManager, so if mVideoProject is null at this point
     * the editor stays uninitialised for its whole life and the add methods return null.
     */
    public StickerEffectEditor(EffectEditorContext effectEditorContext) {
        super(effectEditorContext);
        VEResource resource = this.mEffectEditorContext.getResource();
        initTextStickerManager(resource.getEditStickerContainer(),
                resource.getCustomStickerContentViewGroup(),
                resource.getCustomStickerEditViewListener(),
                resource.getEditStickerListener());
    }

    /**
     * z is the motion-effect flag passed by addBeginEndTextSticker, and the scheme is only logged.
     * With a motion effect the head duration of mTimelineMotionEffect is used; otherwise it is the
     * head duration of clip 0. Either falls back to 0 when the source is null.
     */
    private int calBeginTextStickerDurationMs(VEScheme vEScheme, boolean z) {
        Logger.i(TAG, "calBeginTextStickerDurationMs scheme: " + vEScheme);
        int i = 0;
        if (z) {
            TimelineMotionEffect timelineMotionEffect = this.mTimelineMotionEffect;
            if (timelineMotionEffect != null) {
                i = timelineMotionEffect.getHeadDurationMs();
            }
            Logger.i(TAG, "calBeginTextStickerDurationMs mTimelineMotionEffect: " + this.mTimelineMotionEffect + ", BeginTextStickerDurationMs: " + i);
        } else {
            Clip clip = this.mVideoProject.getClip(0, true);
            if (clip != null) {
                i = clip.getHeadDurationMs();
            }
            Logger.i(TAG, "calBeginTextStickerDurationMs beginClip: " + clip + ", BeginTextStickerDurationMs: " + i);
        }
        return i;
    }

    /**
     * Only the motion-effect case has a non-zero start: the begin effect start time, cast to int,
     * which drops any fraction. Without a motion effect, begin stickers start at 0.
     */
    private int calBeginTextStickerStartTimeMs(VEScheme vEScheme, boolean z) {
        Logger.i(TAG, "calBeginTextStickerStartTimeMs scheme: " + vEScheme);
        int i = 0;
        if (z) {
            TimelineMotionEffect timelineMotionEffect = this.mTimelineMotionEffect;
            if (timelineMotionEffect != null) {
                i = (int) timelineMotionEffect.getBeginEffectStartTimeMs();
            }
            Logger.i(TAG, "calBeginTextStickerStartTimeMs mTimelineMotionEffect: " + this.mTimelineMotionEffect + ", beginTextStickerStartTime: " + i);
        }
        return i;
    }

    /**
     * A requested duration of 0 means fill the rest of the timeline; any other value is capped to
     * what remains after the start and end margins. Example with total 10000: start 1000 and end
     * 2000 leave 7000, so a request of 0 or 9000 gives 7000 and a request of 3000 gives 3000. If
     * start + end exceeds the total, the result is clamped to 0.
     */
    private int calDurationMs(int i, int startTime, int endMs) {
        if (i == 0) {
            i = getTotalTime() - startTime - endMs;
        } else {
            i = Math.min(i, getTotalTime() - startTime - endMs);
        }
        return Math.max(i, 0);
    }

    /**
     * With a motion effect this returns the effect's tail duration plus a fixed 132 ms, or 0 if
     * the effect is null. Otherwise it returns the tail duration of the clip at index clipCount -
     * 1, or 0 when getClip returns null.
     */
    private int calEndTextStickerDurationMs(VEScheme vEScheme, boolean z) {
        Logger.i(TAG, "calEndTextStickerDurationMs scheme: " + vEScheme);
        int tailDurationMs = 0;
        if (z) {
            TimelineMotionEffect timelineMotionEffect = this.mTimelineMotionEffect;
            if (timelineMotionEffect != null) {
                tailDurationMs = timelineMotionEffect.getTailDurationMs() + 132;
            }
            Logger.i(TAG, "calEndTextStickerDurationMs mTimelineMotionEffect: " + this.mTimelineMotionEffect + ", EndTextStickerDurationMs: " + tailDurationMs);
        } else {
            int clipCount = this.mVideoProject.getClipCount();
            Clip clip = this.mVideoProject.getClip(clipCount - 1, true);
            if (clip != null) {
                tailDurationMs = clip.getTailDurationMs();
            }
            Logger.i(TAG, "calEndTextStickerDurationMs beginClip: " + clip + ", EndTextStickerDurationMs: " + tailDurationMs);
        }
        return tailDurationMs;
    }

    /**
     * i is the end sticker duration already computed by calEndTextStickerDurationMs. With a motion
     * effect the start is the end effect start time (0 if the effect is null). Otherwise the
     * sticker is placed so that it finishes at the timeline end. Example with total 10000: a
     * duration of 1500 starts at 8500. A duration of 12000 is larger than the total, so the start
     * stays at 10000.
     */
    private int calEndTextStickerStartTimeMs(VEScheme vEScheme, int i, boolean z) {
        int i2;
        Logger.i(TAG, "calEndTextStickerStartTimeMs scheme: " + vEScheme);
        if (z) {
            TimelineMotionEffect timelineMotionEffect = this.mTimelineMotionEffect;
            if (timelineMotionEffect == null) {
                i2 = 0;
            } else {
                i2 = (int) timelineMotionEffect.getEndEffectStartTimeMs();
            }
            Logger.i(TAG, "calEndTextStickerStartTimeMs mTimelineMotionEffect: " + this.mTimelineMotionEffect + ", endTextStickerStartTime: " + i2);
        } else {
            int totalTime = getTotalTime();
            if (totalTime >= i) {
                totalTime -= i;
            }
            i2 = totalTime;
            Logger.i(TAG, "calEndTextStickerStartTimeMs endTextStickerStartTime: " + i2);
        }
        return i2;
    }

    /**
     * str is the sticker folder and str2 its display name; z selects the asset manager instead of
     * the file system. A missing or empty template.json still produces data with all defaults:
     * start 0, a duration that fills the timeline, not editable with empty text, and not in the
     * template.
     */
    private VMTextStickerData creatorTextSticker(String str, String str2, boolean z) {
        String stringBuilderAppend = str + File.separator + TEMPLATE_JSON_FINE;
        String jsonString = getJsonString(stringBuilderAppend, z ? this.mAssetManager : null);
        CameraStickerTemplateBean cameraStickerTemplateBean = !TextUtils.isEmpty(jsonString) ? (CameraStickerTemplateBean) JsonParserUtil.fromJson(jsonString, CameraStickerTemplateBean.class) : null;
        int startTime = cameraStickerTemplateBean != null ? cameraStickerTemplateBean.getStartTime() : 0;
        int durationMs = cameraStickerTemplateBean != null ? cameraStickerTemplateBean.getDurationMs() : 0;
        int endMs = cameraStickerTemplateBean != null ? cameraStickerTemplateBean.getEndMs() : 0;
        // 1 when the template marks the text as editable, otherwise 0; a missing template counts
        // as not editable.
        int i = (cameraStickerTemplateBean == null || !cameraStickerTemplateBean.isEditable()) ? 0 : 1;
        boolean isInTemplate = cameraStickerTemplateBean == null ? false : cameraStickerTemplateBean.isInTemplate();
        String textContent = cameraStickerTemplateBean != null ? cameraStickerTemplateBean.getTextContent() : "";
        CameraStickerTemplateTextBean[] fontInfo = cameraStickerTemplateBean != null ? cameraStickerTemplateBean.getFontInfo() : null;
        CameraStickerTemplateEffectBean cameraStickerTemplateEffectBean = cameraStickerTemplateBean != null ? cameraStickerTemplateBean.getEffect() : null;
        Logger.i(TAG, " creatorTextSticker start " + startTime + " duration " + durationMs + " end " + endMs);
        // The duration is resolved against the current total time, so the same template can give
        // different durations on timelines of different lengths.
        int calDurationMs = calDurationMs(durationMs, startTime, endMs);
        Logger.i(TAG, " creatorTextSticker cal duration " + calDurationMs);
        VMTextStickerData vMTextStickerData = new VMTextStickerData();
        vMTextStickerData.setPath(str);
        vMTextStickerData.setVMEffectType(VMEffectType.TEXT_STICKER);
        vMTextStickerData.setStartTimeMs(startTime);
        vMTextStickerData.setDurationMs(calDurationMs);
        vMTextStickerData.setTextEditable(i != 0 ? VMStickerTextEditable.TEXT_EDITABLE : VMStickerTextEditable.TEXT_NOT_EDITABLE);
        // Non-editable stickers carry fixed text from the template. Editable ones instead get one
        // font file per text layer listed in fontInfo, and no fonts are set when fontInfo is null.
        if (i == 0) {
            vMTextStickerData.setNotEditableTextContent(textContent);
        } else if (fontInfo != null) {
            for (CameraStickerTemplateTextBean cameraStickerTemplateTextBean : fontInfo) {
                // The font path repeats the font name as folder and file, for example a font named
                // A in folder P resolves to P/font/A/A.TTF.
                vMTextStickerData.setTextFontPath(cameraStickerTemplateTextBean.getTextLayer(),
                        vMTextStickerData.getPath() +
                                File.separator +
                                FONT_DIR +
                                File.separator +
                                cameraStickerTemplateTextBean.getTextFontName() +
                                File.separator +
                                cameraStickerTemplateTextBean.getTextFontName() +
                                TTF_FILE_EXTENSION
                );
            }
        }
        // A null name is stored as an empty string, so the sticker name itself is never null.
        if (str2 == null) {
            str2 = "";
        }
        vMTextStickerData.setStickerName(str2);
        vMTextStickerData.setStickerIsInTemplate(isInTemplate ? VMStickerIsInTemplate.IN_TEMPLATE : VMStickerIsInTemplate.NOT_IN_TEMPLATE);
        // Template centre positions are applied only for landscape video, and a value of exactly
        // -1 leaves that axis at the data's default; in portrait the centre is not set here.
        if (cameraStickerTemplateEffectBean != null && this.mEffectEditorContext.getResource().getVideoOrientation() == VEResource.VideoOrientation.LANDSCAPE) {
            if (Float.compare(cameraStickerTemplateEffectBean.getCenterX_landscape(), -1.0f) != 0) {
                vMTextStickerData.setCenterX(cameraStickerTemplateEffectBean.getCenterX_landscape());
            }
            if (Float.compare(cameraStickerTemplateEffectBean.getCenterY_landscape(), -1.0f) != 0) {
                vMTextStickerData.setCenterY(cameraStickerTemplateEffectBean.getCenterY_landscape());
            }
        }
        return vMTextStickerData;
    }

    /**
     * Returns null when str is not a directory, when sticker.json is missing or empty, or when it
     * lists no text sticker info. Otherwise the array has one slot per listed entry. Only entries
     * whose dir equals text_sticker are filled, each from str/dir/fileName, and every other slot
     * stays null.
     */
    private VMTextStickerData[] generateVMTextStickerData(VEScheme vEScheme, String str) {
        VMTextStickerData[] vMTextStickerDataArr = null;
        if (FileUtils.isDirectory(str, vEScheme.isAsset() ? this.mAssetManager : null)) {
            CameraTemplateTextStickerInfoBean[] cameraTemplateTextStickerInfoArr = null;
            String appendTwoStrings = str + File.separator + STICKER_NAME_JSON_FILE_NAME;
            String jsonString = getJsonString(appendTwoStrings, vEScheme.isAsset() ? this.mAssetManager : null);
            if (!TextUtils.isEmpty(jsonString)) {
                // The parsed bean is used without a null check; only its text sticker info list is
                // kept.
                cameraTemplateTextStickerInfoArr = ((CameraTemplateStickerBean) JsonParserUtil.fromJson(jsonString, CameraTemplateStickerBean.class)).getTextStickerInfo();
            }
            if (cameraTemplateTextStickerInfoArr != null) {
                int length = cameraTemplateTextStickerInfoArr.length;
                vMTextStickerDataArr = new VMTextStickerData[length];
                for (int i = 0; i < length; i++) {
                    CameraTemplateTextStickerInfoBean cameraTemplateTextStickerInfoBean = cameraTemplateTextStickerInfoArr[i];
                    String dir = cameraTemplateTextStickerInfoBean.getDir();
                    String fileName = cameraTemplateTextStickerInfoBean.getFileName();
                    String appendAllAndGet = str + File.separator + dir + File.separator + fileName;
                    if (TEXT_STICKER_DIR.equals(dir)) {
                        Logger.i(TAG, "addTextSticker textStickerPath: " + appendAllAndGet);
                        vMTextStickerDataArr[i] = creatorTextSticker(appendAllAndGet, fileName, vEScheme.isAsset());
                    }
                }
            }
        }
        // A size of -1 in the log means no array was produced.
        Logger.i(TAG, "generateVMTextStickerData ret: " + vMTextStickerDataArr + ", size: " + (vMTextStickerDataArr == null ? -1 : vMTextStickerDataArr.length));
        return vMTextStickerDataArr;
    }

    /**
     * Callers pass the asset manager for asset schemes and null otherwise. The result is null when
     * the file does not exist.
     */
    private String getJsonString(String str, AssetManager assetManager) {
        if (FileUtils.fileExists(str, assetManager)) {
            return FileUtils.getStringFromPath(str, assetManager);
        }
        return null;
    }

    /**
     * Runs its body at most once, and only when a video project is present. The engine is sized
     * with the total time at this moment. The engine is registered on mTimelineMotionEffect, and
     * mIsInit is set last, so a failure part way through leaves the flag false.
     */
    private void initTextStickerManager(ViewGroup viewGroup, StickerContentViewGroup stickerContentViewGroup, VMCustomStickerEditViewListener vMCustomStickerEditViewListener, VMEditStickerListener vMEditStickerListener) {
        Logger.i(TAG, "initTextStickerManager this = " + hashCode() + ", mIsInit = " + this.mIsInit + ", mVideoProject = " + this.mVideoProject);
        if (!this.mIsInit && this.mVideoProject != null) {
            this.mEditorTimeLineMotionEffectEngine = new EditorTimeLineStickerEffectEngine(this.mAssetManager, getTotalTime());
            // Engine failures are only logged
            this.mEditorTimeLineMotionEffectEngine.setEffectEngineListener(StickerEffectEditor::logEngineFailure);
            this.mEditorTimeLineMotionEffectEngine.initStickerEditor(viewGroup, stickerContentViewGroup);
            this.mEditorTimeLineMotionEffectEngine.setEditStickerListener(vMEditStickerListener);
            this.mEditorTimeLineMotionEffectEngine.setCustomStickerEditViewListener(vMCustomStickerEditViewListener);
            this.mTimelineMotionEffect.setTimeLineStickerEffectEngine(this.mEditorTimeLineMotionEffectEngine);
            this.mIsInit = true;
        }
    }

    /**
     * Used as the engine's failure listener and only writes an error log entry.
     */
    private static void logEngineFailure(int i, String str) {
        Logger.e(TAG, "sticker timeline engine failed, code : " + i + " msg : " + str);
    }

    /**
     * Forwards activation or deactivation of a text sticker's view; does nothing before
     * initialisation.
     */
    @Override
    public void activeTextStickerView(VMTextStickerData vMStickerData, boolean z) {
        if (this.mIsInit) {
            this.mEditorTimeLineMotionEffectEngine.activeTextStickerView(vMStickerData, z);
        }
    }

    /**
     * z means the sticker is in a template and z2 means a motion effect is used, matching the log
     * labels. Returns null when not initialised or when the scheme is null. Otherwise it returns
     * whatever generateVMTextStickerData produced after each sticker's timing is overwritten and
     * the sticker is added to the engine.
     */
    public VMTextStickerData[] addBeginEndTextSticker(VEScheme vEScheme, boolean z, boolean z2, BeginEnd beginEnd) {
        VMTextStickerData[] vMTextStickerDataArr = null;
        Logger.i(TAG, "addBeginEndTextSticker scheme " + vEScheme + ", isInTemplate " + z + ", isMotionEffect " + z2 + ", beginEnd " + beginEnd);
        if (!this.mIsInit) {
            Logger.e(TAG, "addBeginEndTextSticker fail, StickerEffectEditor is not init!");
            return null;
        } else if (vEScheme == null) {
            return null;
        } else {
            // Stays empty when beginEnd is neither BEGIN nor END, in which case no directory is
            // found and null is returned.
            String path = "";
            if (z) {
                if (z2) {
                    VEResource resource = this.mEffectEditorContext.getResource();
                    String midDir = resource.getVMTemplateData() != null ? resource.getVMTemplateData().getMidDir() : "";
                    if (beginEnd == BeginEnd.BEGIN) {
                        // Template with motion effect: scheme path, then midDir, then
                        // begin_end/begin/sticker, for example /t + /m gives
                        // /t/m/begin_end/begin/sticker. midDir is empty when there is no template
                        // data.
                        path = new StringBuilder()
                                .append(vEScheme.getPath())
                                .append(midDir)
                                .append(File.separator)
                                .append(BEGIN_END)
                                .append(File.separator)
                                .append(BEGIN)
                                .append(File.separator)
                                .append(STICKER)
                                .toString();
                    } else if (beginEnd == BeginEnd.END) {
                        path = new StringBuilder()
                                .append(vEScheme.getPath())
                                .append(midDir)
                                .append(File.separator)
                                .append(BEGIN_END)
                                .append(File.separator)
                                .append(END)
                                .append(File.separator)
                                .append(STICKER)
                                .toString();
                    }
                } else {
                    // Keeps everything up to and including the last '/', so /t/x gives
                    // /t/begin_end/begin/sticker. A path without '/' gives an empty prefix and a
                    // relative begin_end path.
                    String path2 = vEScheme.getPath();
                    // 通过 lastIndexOf("/") 定位到当前目录
                    int lastIndex = path2.lastIndexOf("/") + 1;
                    if (beginEnd == BeginEnd.BEGIN) {
                        path = new StringBuilder()  // 新建 StringBuilder 始于空字符串
                                .append(path2.substring(0, lastIndex))  // 切割基础路径
                                .append(BEGIN_END)  // 追加固定目录
                                .append(File.separator).append(BEGIN).append(File.separator).append(STICKER)  // 继续追加分隔符、目录名
                                .toString();
                    } else if (beginEnd == BeginEnd.END) {
                        path = new StringBuilder()
                                .append(path2.substring(0, lastIndex))
                                .append(BEGIN_END)
                                .append(File.separator).append(END).append(File.separator).append(STICKER)
                                .toString();
                    }
                }
            } else {
                // Not in a template: begin or end sits directly under the scheme path, for example
                // /t gives /t/begin/sticker.
                if (beginEnd == BeginEnd.BEGIN) {
                    path = new StringBuilder().append(vEScheme.getPath())
                            .append(File.separator).append(BEGIN).append(File.separator).append(STICKER)
                            .toString();
                } else if (beginEnd == BeginEnd.END) {
                    path = new StringBuilder().append(vEScheme.getPath())
                            .append(File.separator).append(END).append(File.separator).append(STICKER)
                            .toString();
                }
            }
            // The directory check here is only logged; generateVMTextStickerData checks again and
            // decides.
            Logger.i(TAG, "addBeginEndTextSticker dir: " + path + ", isDirectory: "
                    + FileUtils.isDirectory(path, vEScheme.isAsset() ? this.mAssetManager : null));
            vMTextStickerDataArr = generateVMTextStickerData(vEScheme, path);
            int calBeginTextStickerStartTimeMs;
            int calBeginTextStickerDurationMs;
            // These values replace the start and duration that creatorTextSticker read from
            // template.json, so begin and end stickers always follow the head or tail timing.
            if (beginEnd == BeginEnd.BEGIN) {
                calBeginTextStickerStartTimeMs = calBeginTextStickerStartTimeMs(vEScheme, z2);  // 获取开始时间
                calBeginTextStickerDurationMs = calBeginTextStickerDurationMs(vEScheme, z2);  // 获取持续时间
            } else if (beginEnd == BeginEnd.END) {
                // For END the duration is computed first, because the non-motion start time is
                // derived from it.
                calBeginTextStickerDurationMs = calEndTextStickerDurationMs(vEScheme, z2);
                calBeginTextStickerStartTimeMs = calEndTextStickerStartTimeMs(vEScheme, calBeginTextStickerDurationMs, z2);
            } else {
                calBeginTextStickerDurationMs = 0;
                calBeginTextStickerStartTimeMs = 0;
            }
            Logger.i(TAG, "addBeginEndTextSticker startTimeMs: " + calBeginTextStickerStartTimeMs + ", durationMs: " + calBeginTextStickerDurationMs);
            if (vMTextStickerDataArr != null) {
                for (VMTextStickerData vMTextStickerData : vMTextStickerDataArr) {
                    // Any beginEnd other than BEGIN is tagged END.
                    VMStickerSourceDir sourceDir = VMStickerSourceDir.END;
                    if (beginEnd.equals(BeginEnd.BEGIN)) {
                        sourceDir = VMStickerSourceDir.BEGIN;
                    }
                    vMTextStickerData.setSourceDir(sourceDir);
                    vMTextStickerData.setStartTimeMs(calBeginTextStickerStartTimeMs);
                    vMTextStickerData.setDurationMs(calBeginTextStickerDurationMs);
                    // Adds each sticker with both engine flags false, the same as
                    // addOverlapTextSticker.
                    addTextStickerEffect(vMTextStickerData, false, false);
                }
            }
        }
        return vMTextStickerDataArr;
    }

    /**
     * z is the motion-effect flag. Overlap stickers live in a single sticker folder: scheme path +
     * midDir + /sticker with a motion effect, or the part of the scheme path up to the last '/' +
     * sticker otherwise. They keep the timing read from their own template.json.
     */
    public VMTextStickerData[] addOverlapTextSticker(VEScheme vEScheme, boolean z) {
        VMTextStickerData[] vMTextStickerDataArr = null;
        Logger.i(TAG, "addOverlapTextSticker scheme " + vEScheme + ", isMotionEffect " + z);
        if (this.mIsInit) {
            if (vEScheme == null) {
                return null;
            }
            String path = "";
            if (z) {
                VEResource resource = this.mEffectEditorContext.getResource();
                String midDir = "";
                if (resource.getVMTemplateData() != null) {
                    midDir = resource.getVMTemplateData().getMidDir();
                }
                path = vEScheme.getPath() + midDir + File.separator + STICKER;
            } else {
                String path2 = vEScheme.getPath();
                path = new StringBuilder().append(path2.substring(0, path2.lastIndexOf("/") + 1))
                        .append(STICKER).toString();
            }
            Logger.i(TAG, "addOverlapTextSticker dir: " + path + ", isDirectory: " + FileUtils.isDirectory(path, vEScheme.isAsset() ? this.mAssetManager : null));
            vMTextStickerDataArr = generateVMTextStickerData(vEScheme, path);
            if (vMTextStickerDataArr != null) {
                for (VMTextStickerData vMTextStickerData : vMTextStickerDataArr) {
                    Logger.i(TAG, "addOverlapTextSticker stickerDurationMs: " + vMTextStickerData.getDurationMs());
                    vMTextStickerData.setSourceDir(VMStickerSourceDir.TEMPLATE);
                    // Only stickers lasting at least 500 ms go to the engine, yet all are returned
                    // and tagged TEMPLATE. For example, a 400 ms sticker is in the result but not
                    // shown.
                    if (vMTextStickerData.getDurationMs() >= 500) {
                        addTextStickerEffect(vMTextStickerData, false, false);
                    }
                }
            }
            return vMTextStickerDataArr;
        }
        Logger.e(TAG, "addOverlapTextSticker fail, StickerEffectEditor is not init!");
        return null;
    }

    /**
     * Forwards both flags to the engine unchanged; ignored before initialisation.
     */
    @Override
    public void addTextStickerEffect(VMStickerData vMStickerData, boolean z, boolean z2) {
        if (this.mIsInit) {
            this.mEditorTimeLineMotionEffectEngine.addStickerEffect(vMStickerData, z, z2);
        }
    }

    /**
     * Returns the engine's result, or null before initialisation.
     */
    @Override
    public String enterTextStickerEditState(boolean z) {
        if (this.mIsInit) {
            return this.mEditorTimeLineMotionEffectEngine.enterTextStickerEditState(z);
        }
        return null;
    }

    /**
     * After release the flag stays false for good, because the constructor is the only place that
     * initialises. Later guarded calls on this instance do nothing.
     */
    @Override
    public void release() {
        Logger.i(TAG, "release");
        super.release();
        this.mIsInit = false;
    }

    @Override
    public void removeAll() {
        this.mEditorTimeLineMotionEffectEngine.removeAllEffect();
    }

    @Override
    public void removeTextStickerEffect(VMTextStickerData vMStickerData) {
        if (this.mIsInit) {
            this.mEditorTimeLineMotionEffectEngine.removeTextStickerEffect(vMStickerData);
        }
    }

    /**
     * The engine is asked to resign only when it reports at least one active edit sticker.
     */
    @Override
    public void resignAllTextSticker() {
        Logger.i(TAG, "resignAllSticker");
        if (this.mIsInit && !CollectionUtil.isEmptyList(this.mEditorTimeLineMotionEffectEngine.getActiveEditStickerList())) {
            this.mEditorTimeLineMotionEffectEngine.resignAllSticker();
        }
    }

    /**
     * Enables or disables touch on stickers through the engine once initialised.
     */
    @Override
    public void setTextStickerTouchable(boolean z) {
        if (this.mIsInit) {
            this.mEditorTimeLineMotionEffectEngine.setStickerTouchable(z);
        }
    }

    @Override
    public void updateEffectInfo(EffectInfo effectInfo) {
        boolean z = effectInfo instanceof TemplateEffectInfo;
    }

    /**
     * Pushes changed start or duration values of a sticker to the engine.
     */
    @Override
    public void updateTextStickerEffectTimeMs(VMStickerData vMStickerData) {
        if (this.mIsInit) {
            this.mEditorTimeLineMotionEffectEngine.updateStickerEffectTimeMs(vMStickerData);
        }
    }

    /**
     * Pushes a changed position of a sticker to the engine.
     */
    @Override
    public void updateTextStickerViewpoint(VMStickerData vMStickerData) {
        if (this.mIsInit) {
            this.mEditorTimeLineMotionEffectEngine.updateStickerViewpoint(vMStickerData);
        }
    }

    /**
     * Pushes changed text or style of a text sticker to the engine.
     */
    @Override
    public void updateTextStyleEffect(VMTextStickerData vMTextStickerData) {
        if (this.mIsInit) {
            this.mEditorTimeLineMotionEffectEngine.updateTextStickerEffectText(vMTextStickerData);
        }
    }
}
