/*
 * Holds an ending effect's choice on top of the shared effect data: a resource index, the index of
 * its category and an English name. getDeepClone sets these three fields on a new object, then
 * passes that object to the inherited deepClone for the base data.
 */
package com.vivo.videoeditorsdk.motioneffect.api.entity.input;

import com.vivo.mediaeffectsdk.motioneffect.base.input.VMEffectData;

public class VEEndEffectData extends VMEffectData {
  /**
   * 结尾特效的资源索引
   */
  private int resIndex = -1;
  /**
   * 该结尾特效所属的二级目录的索引
   */
  private int endEffectCategoryIndex;
  /**
   * 该结尾特效的英文名称
   */
  private String endEffectEnglishName;

  /**
   * The resource index starts at -1 in a new instance and is copied explicitly. The name String is
   * shared by reference, which cannot drift because Strings are immutable.
   */
  public VEEndEffectData getDeepClone() {
    VEEndEffectData vmEndEffectData = new VEEndEffectData();
    vmEndEffectData.setResIndex(resIndex);
    vmEndEffectData.setEndEffectEnglishName(endEffectEnglishName);
    vmEndEffectData.setEndEffectCategoryIndex(endEffectCategoryIndex);
    deepClone(vmEndEffectData);
    return vmEndEffectData;
  }

  public int getEndEffectCategoryIndex() {
    return endEffectCategoryIndex;
  }

  public String getEndEffectEnglishName() {
    return endEffectEnglishName;
  }

  public int getResIndex() {
    return resIndex;
  }

  public void setEndEffectCategoryIndex(int endEffectCategoryIndex) {
    this.endEffectCategoryIndex = endEffectCategoryIndex;
  }

  public void setEndEffectEnglishName(String endEffectEnglishName) {
    this.endEffectEnglishName = endEffectEnglishName;
  }

  public void setResIndex(int resIndex) {
    this.resIndex = resIndex;
  }

  @Override
  public String toString() {
    // The label reads VMEndEffectData, not the class name, so log searches must use that prefix.
    return "VMEndEffectData{"
        + "resIndex="
        + resIndex
        + ", endEffectCategoryIndex="
        + endEffectCategoryIndex
        + ", endEffectEnglishName='"
        + endEffectEnglishName
        + '\''
        + '}';
  }
}
