/*
 * Holds an opening effect's choice on top of the shared effect data: a resource index, the index
 * of its category and an English name. The class has getters and setters for these fields and a
 * deep copy. getDeepClone sets these three fields on a new object, then passes that object to the
 * inherited deepClone for the rest.
 */
package com.vivo.videoeditorsdk.motioneffect.api.entity.input;

import com.vivo.mediaeffectsdk.motioneffect.base.input.VMEffectData;

public class VEBeginEffectData extends VMEffectData {
  /**
   * 开头特效的资源索引
   */
  private int resIndex = -1;
  /**
   * 该开头特效所属的二级目录的索引
   */
  private int beginEffectCategoryIndex;
  /**
   * 当前特效的英文名称
   */
  private String beginEffectEnglishName;

  public int getBeginEffectCategoryIndex() {
    return beginEffectCategoryIndex;
  }

  public String getBeginEffectEnglishName() {
    return beginEffectEnglishName;
  }

  /**
   * The resource index starts at -1 in a fresh instance, so it is copied explicitly. The English
   * name is copied by reference; Strings cannot change, so later edits to the source do not reach
   * the copy.
   */
  public VEBeginEffectData getDeepClone() {
    VEBeginEffectData vmBeginEffectData = new VEBeginEffectData();
    vmBeginEffectData.setBeginEffectCategoryIndex(beginEffectCategoryIndex);
    vmBeginEffectData.setBeginEffectEnglishName(beginEffectEnglishName);
    vmBeginEffectData.setResIndex(resIndex);
    deepClone(vmBeginEffectData);
    return vmBeginEffectData;
  }

  public int getResIndex() {
    return resIndex;
  }

  public void setBeginEffectCategoryIndex(int beginEffectCategoryIndex) {
    this.beginEffectCategoryIndex = beginEffectCategoryIndex;
  }

  public void setBeginEffectEnglishName(String beginEffectEnglishName) {
    this.beginEffectEnglishName = beginEffectEnglishName;
  }

  public void setResIndex(int resIndex) {
    this.resIndex = resIndex;
  }

  @Override
  public String toString() {
    // The label reads VMBeginEffectData rather than the class name, so log searches must use that
    // prefix.
    return "VMBeginEffectData{"
        + "resIndex="
        + resIndex
        + ", beginEffectCategoryIndex="
        + beginEffectCategoryIndex
        + ", beginEffectEnglishName='"
        + beginEffectEnglishName
        + '\''
        + '}';
  }
}
