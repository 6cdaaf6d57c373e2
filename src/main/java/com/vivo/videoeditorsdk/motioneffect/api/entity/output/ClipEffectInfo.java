/*
 * Collects the per-clip output of effect planning: paths and categories for the opening, ending
 * and transition effects. It also holds the transition type with its applied and default
 * durations, and opening and ending timing split into total, overlap and extra parts in
 * milliseconds. The clip's text sticker list is kept too. Setters store values as given without
 * range checks, so nothing here ensures that overlap or extra times fit inside the totals or that
 * paths are set. toString renders the clip's own fields as one log line and reports the sticker
 * list by size.
 */
package com.vivo.videoeditorsdk.motioneffect.api.entity.output;

import com.vivo.mediaeffectsdk.motioneffect.base.enums.EffectCategory;
import com.vivo.mediaeffectsdk.motioneffect.base.input.VMTextStickerData;

import java.util.List;

/**
 * Fields inherited from EffectInfo are not part of the toString below.
 */
public class ClipEffectInfo extends EffectInfo {

  /**
   * 开头特效路径
   */
  private String mEffectBeginPath;
  /**
   * 结尾特效路径
   */
  private String mEffectEndPath;
  /**
   * 转场特效路径
   */
  private String mTransitionPath;
  /**
   * 剪辑片段所需要的转场时间
   */
  private int mTransitionDurationMs;
  /**
   * 默认转场时间
   */
  private int mDefaultTransitionDurationMs;
  /**
   * 转场方式
   */
  private String mTransitionType;
  /**
   * 开头效果时间，单位ms
   */
  private int mBeginDurationMs;
  /**
   * 开头重叠部分时间，单位ms
   */
  private int mBeginOverlapDurationMs;
  /**
   * 开头额外时间，单位ms
   */
  private int mBeginExtraDurationMs;
  /**
   * 结尾效果时间，单位ms
   */
  private int mEndDurationMs;
  /**
   * 结尾重叠部分时间，单位ms
   */
  private int mEndOverlapDurationMs;
  /**
   * 结尾额外时间，单位ms
   */
  private int mEndExtraDurationMs;
  /**
   * 开头部分的类型
   */
  private EffectCategory mBeginEffectCategory;
  /**
   * 结尾部分的类型
   */
  private EffectCategory mEndEffectCategory;
  /**
   * 转场部分的类型
   */
  private EffectCategory mTransitionEffectCategory;
  /**
   * 片段内的文字贴纸数据列表
   */
  private List<VMTextStickerData> mTextStickerDataList;

  /**
   * The opening total, overlap and extra durations are stored independently; e.g. 1000, 200 and
   * 100 are kept as given, and no sum or difference is computed here.
   */
  public int getBeginDurationMs() {
    return mBeginDurationMs;
  }

  public EffectCategory getBeginEffectCategory() {
    return mBeginEffectCategory;
  }

  public int getBeginExtraDurationMs() {
    return mBeginExtraDurationMs;
  }

  public int getBeginOverlapDurationMs() {
    return mBeginOverlapDurationMs;
  }

  /**
   * Stored apart from the applied transition duration; the two are set separately, and nothing
   * here keeps them in step.
   */
  public int getDefaultTransitionDurationMs() {
    return mDefaultTransitionDurationMs;
  }

  public String getEffectBeginPath() {
    return mEffectBeginPath;
  }

  public String getEffectEndPath() {
    return mEffectEndPath;
  }

  public int getEndDurationMs() {
    return mEndDurationMs;
  }

  public EffectCategory getEndEffectCategory() {
    return mEndEffectCategory;
  }

  public int getEndExtraDurationMs() {
    return mEndExtraDurationMs;
  }

  public int getEndOverlapDurationMs() {
    return mEndOverlapDurationMs;
  }

  /**
   * Returns the stored list itself, which is null until a list is set; toString treats null as
   * size 0.
   */
  public List<VMTextStickerData> getTextStickerDataList() {
    return mTextStickerDataList;
  }

  /**
   * The transition time set for this clip, as opposed to the default returned by
   * getDefaultTransitionDurationMs.
   */
  public int getTransitionDurationMs() {
    return mTransitionDurationMs;
  }

  public EffectCategory getTransitionEffectCategory() {
    return mTransitionEffectCategory;
  }

  public String getTransitionPath() {
    return mTransitionPath;
  }

  public String getTransitionType() {
    return mTransitionType;
  }

  /**
   * Accepts any int, including negatives; no check against the overlap or extra values is made.
   */
  public void setBeginDurationMs(int beginDurationMs) {
    mBeginDurationMs = beginDurationMs;
  }

  public void setBeginEffectCategory(EffectCategory beginEffectCategory) {
    mBeginEffectCategory = beginEffectCategory;
  }

  public void setBeginExtraDurationMs(int beginExtraDurationMs) {
    mBeginExtraDurationMs = beginExtraDurationMs;
  }

  public void setBeginOverlapDurationMs(int beginOverlapDurationMs) {
    mBeginOverlapDurationMs = beginOverlapDurationMs;
  }

  public void setDefaultTransitionDurationMs(int defaultTransitionDurationMs) {
    mDefaultTransitionDurationMs = defaultTransitionDurationMs;
  }

  public void setEffectBeginPath(String effectBeginPath) {
    mEffectBeginPath = effectBeginPath;
  }

  public void setEffectEndPath(String effectEndPath) {
    mEffectEndPath = effectEndPath;
  }

  /**
   * Like the opening setters, the ending total is stored as given and is not checked against the
   * ending overlap or extra values.
   */
  public void setEndDurationMs(int endDurationMs) {
    mEndDurationMs = endDurationMs;
  }

  public void setEndEffectCategory(EffectCategory endEffectCategory) {
    mEndEffectCategory = endEffectCategory;
  }

  public void setEndExtraDurationMs(int endExtraDurationMs) {
    mEndExtraDurationMs = endExtraDurationMs;
  }

  public void setEndOverlapDurationMs(int endOverlapDurationMs) {
    mEndOverlapDurationMs = endOverlapDurationMs;
  }

  /**
   * Keeps the caller's list by reference, so later changes to that list show through this object.
   */
  public void setTextStickerDataList(List<VMTextStickerData> textStickerDataList) {
    mTextStickerDataList = textStickerDataList;
  }

  public void setTransitionDurationMs(int transitionDurationMs) {
    mTransitionDurationMs = transitionDurationMs;
  }

  public void setTransitionEffectCategory(EffectCategory transitionEffectCategory) {
    mTransitionEffectCategory = transitionEffectCategory;
  }

  public void setTransitionPath(String transitionPath) {
    mTransitionPath = transitionPath;
  }

  public void setTransitionType(String transitionType) {
    mTransitionType = transitionType;
  }

  @Override
  public String toString() {
    // Null paths print as null inside quotes. The sticker list appears only as its size, 0 when
    // null, which keeps the line short however many stickers there are.
    return "ClipEffectParams{"
        + "mEffectBeginPath="
        + '\''
        + mEffectBeginPath
        + '\''
        + ", mEffectEndPath='"
        + mEffectEndPath
        + '\''
        + ", mTransitionPath='"
        + mTransitionPath
        + '\''
        + ", mTransitionDurationMs="
        + mTransitionDurationMs
        + ", mDefaultTransitionDurationMs="
        + mDefaultTransitionDurationMs
        + ", mTransitionType='"
        + mTransitionType
        + '\''
        + ", mBeginDurationMs="
        + mBeginDurationMs
        + ", mBeginOverlapDurationMs="
        + mBeginOverlapDurationMs
        + ", mBeginExtraDurationMs="
        + mBeginExtraDurationMs
        + ", mEndDurationMs="
        + mEndDurationMs
        + ", mEndOverlapDurationMs="
        + mEndOverlapDurationMs
        + ", mEndExtraDurationMs="
        + mEndExtraDurationMs
        + ", mBeginEffectCategory="
        + mBeginEffectCategory
        + ", mEndEffectCategory="
        + mEndEffectCategory
        + ", mTransitionEffectCategory="
        + mTransitionEffectCategory
        + ", mTextStickerDataList.size="
        + (mTextStickerDataList == null ? 0 : mTextStickerDataList.size())
        + '}';
  }
}
