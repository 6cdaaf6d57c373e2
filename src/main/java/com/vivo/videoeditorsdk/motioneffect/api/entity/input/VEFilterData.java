/*
 * Carries a filter choice, an adjustment value and a resource index, on the shared effect data. It
 * is Parcelable: base fields are written first, then these two. The no-argument constructor tags
 * the category as NANJING_EFFECT, while the Parcel constructor takes it from the base read.
 * getDeepClone copies fields one setter at a time instead of calling the inherited deepClone.
 */
package com.vivo.videoeditorsdk.motioneffect.api.entity.input;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.vivo.mediaeffectsdk.motioneffect.base.enums.EffectCategory;
import com.vivo.mediaeffectsdk.motioneffect.base.input.VMEffectData;

import java.util.Objects;

public class VEFilterData extends VMEffectData {

  /**
   * Android uses this static CREATOR to rebuild instances from a Parcel; it delegates to the
   * Parcel constructor.
   */
  public static final Parcelable.Creator<VEFilterData> CREATOR =
      new Parcelable.Creator<VEFilterData>() {
        @Override
        public VEFilterData createFromParcel(Parcel in) {
          return new VEFilterData(in);
        }

        @Override
        public VEFilterData[] newArray(int size) {
          return new VEFilterData[size];
        }
      };

  /** 滤镜的调节值 */
  private float mFilterValue;
  /** 滤镜的资源索引 */
  private int resIndex;

  /**
   * Floats that differ by less than 0.0001 count as equal, e.g. 0.5f and 0.50005f match, so tiny
   * rounding differences do not break equality.
   */
  private boolean isFloatEquals(float a, float b) {
    return Math.abs(a - b) < 0.0001;
  }

  public VEFilterData() {
    mEffectCategory = EffectCategory.NANJING_EFFECT;
  }

  /**
   * Reads must mirror writeToParcel: base fields via super, then the float, then the int. Changing
   * the order on either side misreads every field after it.
   */
  public VEFilterData(Parcel in) {
    super(in);
    mFilterValue = in.readFloat();
    resIndex = in.readInt();
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    VEFilterData that = (VEFilterData) o;
    // Uuid, name, start time and duration are not compared, so two filters at different times with
    // the same value, index, path and category are equal.
    return isFloatEquals(that.mFilterValue, mFilterValue)
        && resIndex == that.resIndex
        && TextUtils.equals(this.mPath, that.mPath)
        && this.mEffectCategory == that.mEffectCategory;
  }

  /**
   * Copies the asset flag, value, index, category, path and name. Uuid, timing and effect type are
   * not set on the copy.
   */
  public VEFilterData getDeepClone() {
    VEFilterData filterData = new VEFilterData();
    filterData.setAsset(mIsAsset);
    filterData.setFilterValue(mFilterValue);
    filterData.setResIndex(resIndex);
    filterData.setEffectCategory(mEffectCategory);
    filterData.setPath(mPath);
    filterData.setEffectName(mEffectName);
    return filterData;
  }

  public float getFilterValue() {
    return mFilterValue;
  }

  public int getResIndex() {
    return resIndex;
  }

  @Override
  public int hashCode() {
    // Only the value and index feed the hash; path and category take no part in it.
    return Objects.hash(mFilterValue, resIndex);
  }

  public void setFilterValue(float filterValue) {
    mFilterValue = filterValue;
  }

  public void setResIndex(int resIndex) {
    this.resIndex = resIndex;
  }

  @Override
  public String toString() {
    return "VMFilterData{"
        + "mFilterValue="
        + mFilterValue
        + ", mIsAsset="
        + mIsAsset
        + ", mUuid='"
        + mUuid
        + '\''
        + ", mEffectCategory="
        + mEffectCategory
        + ", mEffectName='"
        + mEffectName
        + '\''
        + ", mPath='"
        + mPath
        + '\''
        + ", mStartTimeMs="
        + mStartTimeMs
        + ", mDurationMs="
        + mDurationMs
        + ", mVMEffectType="
        + mVMEffectType
        + '}';
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Base fields go first, then the value and the index, which is the order the Parcel
    // constructor reads them.
    super.writeToParcel(dest, flags);
    dest.writeFloat(mFilterValue);
    dest.writeInt(resIndex);
  }
}
