/*
 * Describes a template effect and its settings. They are a single-segment flag, a format version,
 * a directory fragment derived from those two, sticker data, and main-effect video counts.
 * deepClone extends the inherited copy with these fields, and getDeepClone fills a fresh instance
 * that way. Call updateMidDir after the version or flag changes, since the setters alone leave
 * mMidDir as it was.
 */
package com.vivo.videoeditorsdk.motioneffect.api.entity.input;

import com.vivo.mediaeffectsdk.motioneffect.base.input.VMEffectData;
import com.vivo.mediaeffectsdk.motioneffect.base.input.VMStickerData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VETemplateData extends VMEffectData {

  private static final String TAG = "VMTemplateData";
  private static final String TEMPLATE_SINGLE_SEGMENT = "single";
  private static final String TEMPLATE_MULTI_SEGMENTS = "multi";
  /**
   * Version codes compared against mTemplateVersion in updateMidDir.
   */
  public @interface TemplateVersion {
    int OLD_TEMPLATE = 0;
    int AI_TEMPLATE = 1;
  }

  // 是否根据模板信息创建单普通素材模板片段
  private boolean mIsSingleOriginalSeg;
  // 模板版本，0 - 旧模板格式，1 - AI模板格式
  private int mTemplateVersion;
  // 新模板格式目录中部分的命名
  private String mMidDir = "";
  /**
   * The list is created once and never reassigned; the getter returns the live list, so callers
   * can edit it in place.
   */
  private List<VMStickerData> mTemplateStickerData = new ArrayList<>();
  // 模板片段是否是多段主效果
  private boolean mIsMultiEffect;
  // 模板片段中主效果视频个数
  private int mVMEffectNum;
  // 模板原始主效果视频个数
  private int mVMEffectNumInit;

  @Override
  public void deepClone(VMEffectData veData) {
    super.deepClone(veData);
    // The extra fields are copied only when the target is a VETemplateData; for any other
    // VMEffectData only the base copy runs.
    if (veData instanceof VETemplateData) {
      VETemplateData vmTemplateData = (VETemplateData) veData;
      vmTemplateData.setIsSingleOriginalSeg(mIsSingleOriginalSeg);
      vmTemplateData.setTemplateVersion(mTemplateVersion);
      vmTemplateData.setIsMultiEffect(mIsMultiEffect);
      vmTemplateData.setVMEffectNum(mVMEffectNum);
      vmTemplateData.setVMEffectNumInit(mVMEffectNumInit);
      vmTemplateData.setMidDir(mMidDir);
      // Clearing first replaces the target's stickers rather than appending to them. The sticker
      // objects themselves are shared between both lists, not duplicated.
      vmTemplateData.mTemplateStickerData.clear();
      vmTemplateData.mTemplateStickerData.addAll(mTemplateStickerData);
    }
  }

  public VETemplateData getDeepClone() {
    VETemplateData vmTemplateData = new VETemplateData();
    deepClone(vmTemplateData);
    return vmTemplateData;
  }

  public String getMidDir() {
    return mMidDir;
  }

  public List<VMStickerData> getTemplateStickerData() {
    return mTemplateStickerData;
  }

  public int getTemplateVersion() {
    return mTemplateVersion;
  }

  public int getVMEffectNum() {
    return mVMEffectNum;
  }

  public int getVMEffectNumInit() {
    return mVMEffectNumInit;
  }

  public boolean isMultiEffect() {
    return mIsMultiEffect;
  }

  public boolean isSingleOriginalSeg() {
    return mIsSingleOriginalSeg;
  }

  public void setIsMultiEffect(boolean multiEffect) {
    mIsMultiEffect = multiEffect;
  }

  public void setIsSingleOriginalSeg(boolean singleOriginalSeg) {
    mIsSingleOriginalSeg = singleOriginalSeg;
  }

  public void setMidDir(String midDir) {
    mMidDir = midDir;
  }

  public void setTemplateVersion(int templateVersion) {
    mTemplateVersion = templateVersion;
  }

  public void setVMEffectNum(int effectNum) {
    mVMEffectNum = effectNum;
  }

  public void setVMEffectNumInit(int effectNumInit) {
    mVMEffectNumInit = effectNumInit;
  }

  @Override
  public String toString() {
    // Only the flag, the version and the mid dir are printed; counts and stickers are left out.
    return "VMTemplateData{"
        + "mIsSingleOriginalSeg="
        + mIsSingleOriginalSeg
        + "\', mTemplateVersion="
        + mTemplateVersion
        + ", mMidDir='"
        + mMidDir
        + '}';
  }

  /**
   * OLD_TEMPLATE gives an empty fragment. AI_TEMPLATE gives a separator plus single or multi, e.g.
   * "/single" when mIsSingleOriginalSeg is true on a platform whose separator is "/". Any other
   * version leaves mMidDir unchanged.
   */
  public void updateMidDir() {
    if (mTemplateVersion == TemplateVersion.OLD_TEMPLATE) {
      mMidDir = "";
    } else if (mTemplateVersion == TemplateVersion.AI_TEMPLATE) {
      mMidDir = File.separator + (mIsSingleOriginalSeg ? TEMPLATE_SINGLE_SEGMENT : TEMPLATE_MULTI_SEGMENTS);
    }
  }
}
