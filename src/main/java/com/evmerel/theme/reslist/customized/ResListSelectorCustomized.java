/*
 * Describes how a resource-list selector should behave: an integer from, flags for custom mode,
 * select-all, vertical clock and bottom load-more, and an optional CustomInfo holding filters and
 * recommendation types. getFromBundle reads it from a Bundle, preferring a ready Parcelable under
 * "customized" and otherwise building one from separate keys, with CustomInfo supplied as JSON.
 * Both classes are Parcelable, so each writeToParcel must stay in step with its reader:
 * CustomInfo's Parcel constructor and the creator classes.
 */
package com.evmerel.theme.reslist.customized;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.evmerel.theme.utils.JsonUtils2;
import com.evmerel.theme.utils.ThemeLog;

import app.themeeditor.ResListSelectorCustomizedCreator;

import java.util.Arrays;

public class ResListSelectorCustomized implements Parcelable {
    /**
     * Parcelable requires this static field; Android calls ResListSelectorCustomizedCreator to
     * rebuild instances from a parcel.
     */
    public static final Parcelable.Creator<ResListSelectorCustomized> CREATOR = new ResListSelectorCustomizedCreator();
    public int from;
    public boolean custom;
    public boolean selectAll;
    public boolean verticalClock;
    public boolean showBottomLoadMore;
    public CustomInfo customInfo;

    public ResListSelectorCustomized() {
    }

    /**
     * Returns null for a null bundle, or when the bundle holds neither a "customized" Parcelable
     * nor an int "from" other than -1. A stored Parcelable is returned as it is, and the other
     * keys are then ignored. Otherwise each flag comes from its own key, and a missing boolean
     * defaults to false, except "show_more", which defaults to true. Example: a bundle holding
     * only from=2 yields from 2, showBottomLoadMore true, the other flags false and customInfo
     * null.
     */
    public static ResListSelectorCustomized getFromBundle(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        ResListSelectorCustomized resListCustomized = bundle.getParcelable("customized");
        if (resListCustomized != null) {
            return resListCustomized;
        }
        // -1 is also the default for a missing key, so a real from of -1 counts as absent and null
        // is returned.
        int from = bundle.getInt("from", -1);
        if (from != -1) {
            resListCustomized = new ResListSelectorCustomized();
            resListCustomized.setFrom(from);
            resListCustomized.setSelectAll(bundle.getBoolean("is_select_all"));
            resListCustomized.setVerticalClock(bundle.getBoolean("is_vertical_clock"));
            resListCustomized.setShowBottomLoadMore(bundle.getBoolean("show_more", true));
            resListCustomized.setCustom(bundle.getBoolean("isCustom", false));
            String custominfo = bundle.getString("customInfo");
            // customInfo arrives as a JSON string and is parsed into a CustomInfo; a missing or
            // empty string leaves customInfo null.
            if (!TextUtils.isEmpty(custominfo)) {
                CustomInfo customInfo = JsonUtils2.json2Bean(custominfo, CustomInfo.class);
                resListCustomized.setCustomInfo(customInfo);
            }
        }
        return resListCustomized;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public boolean isSelectAll() {
        return selectAll;
    }

    public void setShowBottomLoadMore(boolean showBottomLoadMore) {
        this.showBottomLoadMore = showBottomLoadMore;
    }

    public boolean isShowBottomLoadMore() {
        return showBottomLoadMore;
    }

    public boolean isVerticalClock() {
        return verticalClock;
    }

    public void setVerticalClock(boolean verticalClock) {
        this.verticalClock = verticalClock;
    }

    public void setSelectAll(boolean selectAll) {
        this.selectAll = selectAll;
    }

    public boolean isCustom() {
        return custom;
    }

    public void setCustom(boolean custom) {
        this.custom = custom;
    }

    public CustomInfo getCustomInfo() {
        return customInfo;
    }

    public void setCustomInfo(CustomInfo customInfo) {
        this.customInfo = customInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // from, the three flags, customInfo and showBottomLoadMore go into the parcel, in this
        // order, and CREATOR must read them back in the same order.
        dest.writeInt(from);
        dest.writeByte(custom ? (byte) 1 : (byte) 0);
        dest.writeByte(selectAll ? (byte) 1 : (byte) 0);
        dest.writeByte(verticalClock ? (byte) 1 : (byte) 0);
        // writeParcelable records the class name before the fields, or a null marker when
        // customInfo is null, so the reader can tell that no CustomInfo was written.
        dest.writeParcelable(customInfo, flags);
        // This byte comes after the nested CustomInfo, so a reader must consume all of CustomInfo
        // before it reaches this flag.
        dest.writeByte(showBottomLoadMore ? (byte) 1 : (byte) 0);
    }

    @Override
    public String toString() {
        return "ResListSelectorCustomized{" +
                "from=" + from +
                ", isCustom=" + custom +
                ", isSelectAll=" + selectAll +
                ", isVerticalClock=" + verticalClock +
                ", customInfo=" + customInfo +
                '}';
    }

    /**
     * Optional settings for the selector, carried either inside the parcel or as JSON under
     * "customInfo" in a Bundle. Array fields stay null when they are not given.
     */
    public static class CustomInfo implements Parcelable {
        public static final Creator<CustomInfo> CREATOR = new CustomInfoCreator();
        public boolean needCustomTitle;
        public int itemClikIntention;
        public int applyType;
        public int screenRange;
        public String templateWallpaperInfoStr;
        public String extraInfo;
        public int[] recommendOfficialThemeTypes;
        public int currentEditerThemeType;
        public int[] recommendWallpaperTypes;
        public int[] filterSubTypes;
        public String[] filterSpecialWallpaper;

        public CustomInfo(Parcel in) {
            // Fields are read in exactly the order writeToParcel writes them, so any change on one
            // side must be made on the other as well.
            needCustomTitle = in.readByte() != 0;
            itemClikIntention = in.readInt();
            applyType = in.readInt();
            screenRange = in.readInt();
            templateWallpaperInfoStr = in.readString();
            extraInfo = in.readString();
            // If reading fails from here on, the exception and its stack trace are logged and the
            // remaining fields keep their defaults of 0 or null, while the six fields read above
            // are already set.
            try {
                // Each array is preceded by an explicit count, and a count of 0 leaves the field
                // null rather than an empty array. readIntArray then reads the length stored by
                // writeIntArray and throws if it differs from the size allocated here. Example:
                // {3, 5} is written as 2, 2, 3, 5.
                int officialThemeTypesLength = in.readInt();
                if (officialThemeTypesLength > 0) {
                    recommendOfficialThemeTypes = new int[officialThemeTypesLength];
                    in.readIntArray(recommendOfficialThemeTypes);
                }
                // currentEditerThemeType sits between the first two arrays on both the read and
                // the write side.
                currentEditerThemeType = in.readInt();
                int recommendWallpaperTypeLength = in.readInt();
                if (recommendWallpaperTypeLength > 0) {
                    recommendWallpaperTypes = new int[recommendWallpaperTypeLength];
                    in.readIntArray(recommendWallpaperTypes);
                }
                int filterSubThemeTypesLength = in.readInt();
                if (filterSubThemeTypesLength > 0) {
                    filterSubTypes = new int[filterSubThemeTypesLength];
                    in.readIntArray(filterSubTypes);
                }
                // A null array written by writeStringArray comes back as null.
                filterSpecialWallpaper = in.createStringArray();
            } catch (Exception e) {
                ThemeLog.e("ResListSelectorCustomized", "CustomInfo readIntArray: exception: ");
                Arrays.stream(e.getStackTrace()).forEach(stackTraceElement -> ThemeLog.e("ResListSelectorCustomized", stackTraceElement.toString()));
            }
        }

        public CustomInfo() { }

        public String getTemplateWallpaperInfoStr() {
            return templateWallpaperInfoStr;
        }

        public void setTemplateWallpaperInfoStr(String templateWallpaperInfoStr) {
            this.templateWallpaperInfoStr = templateWallpaperInfoStr;
        }

        public String getExtraInfo() {
            return extraInfo;
        }

        public void setExtraInfo(String extraInfo) {
            this.extraInfo = extraInfo;
        }

        public int[] getFilterSubTypes() {
            return filterSubTypes;
        }

        public void setFilterSubTypes(int[] filterSubTypes) {
            this.filterSubTypes = filterSubTypes;
        }

        public String[] getFilterSpecialWallpaper() {
            return filterSpecialWallpaper;
        }

        public void setFilterSpecialWallpaper(String[] filterSpecialWallpaper) {
            this.filterSpecialWallpaper = filterSpecialWallpaper;
        }

        public int getCurrentEditerThemeType() {
            return currentEditerThemeType;
        }

        public void setCurrentEditerThemeType(int currentEditerThemeType) {
            this.currentEditerThemeType = currentEditerThemeType;
        }

        public int[] getRecommendOfficialThemeTypes() {
            return recommendOfficialThemeTypes;
        }

        public void setRecommendOfficialThemeTypes(int[] recommendOfficialThemeTypes) {
            this.recommendOfficialThemeTypes = recommendOfficialThemeTypes;
        }

        public int[] getRecommendWallpaperTypes() {
            return recommendWallpaperTypes;
        }

        public void setRecommendWallpaperTypes(int[] recommendWallpaperTypes) {
            this.recommendWallpaperTypes = recommendWallpaperTypes;
        }

        public void setApplyType(int applyType) {
            this.applyType = applyType;
        }

        public void setScreenRange(int screenRange) {
            this.screenRange = screenRange;
        }


        public void setItemClikIntention(int itemClikIntention) {
            this.itemClikIntention = itemClikIntention;
        }

        public void setNeedCustomTitle(boolean needCustomTitle) {
            this.needCustomTitle = needCustomTitle;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order here must match the CustomInfo(Parcel) constructor field for field.
            dest.writeByte(needCustomTitle ? (byte) 1 : (byte) 0);
            dest.writeInt(itemClikIntention);
            dest.writeInt(applyType);
            dest.writeInt(screenRange);
            dest.writeString(templateWallpaperInfoStr);
            dest.writeString(extraInfo);
            // A null or empty array writes only a 0 count, which the reader takes as null.
            if (recommendOfficialThemeTypes != null && recommendOfficialThemeTypes.length > 0) {
                dest.writeInt(recommendOfficialThemeTypes.length);
                dest.writeIntArray(recommendOfficialThemeTypes);
            } else {
                dest.writeInt(0);
            }
            // This value is written between the official-theme and wallpaper arrays to match the
            // read order.
            dest.writeInt(currentEditerThemeType);
            if (recommendWallpaperTypes != null && recommendWallpaperTypes.length > 0) {
                dest.writeInt(recommendWallpaperTypes.length);
                dest.writeIntArray(recommendWallpaperTypes);
            } else {
                dest.writeInt(0);
            }
            if (filterSubTypes != null && filterSubTypes.length > 0) {
                dest.writeInt(filterSubTypes.length);
                dest.writeIntArray(filterSubTypes);
            } else {
                dest.writeInt(0);
            }
            // writeStringArray writes a length of -1 for a null array, and createStringArray turns
            // that back into null, so no explicit count is needed.
            dest.writeStringArray(filterSpecialWallpaper);
        }

        @Override
        public String toString() {
            // Arrays.toString prints each null array as "null".
            return "CustomInfo{" +
                    "needCustomTitle=" + needCustomTitle +
                    ", itemClikIntention=" + itemClikIntention +
                    ", applyType=" + applyType +
                    ", screenRange=" + screenRange +
                    ", templateWallpaperInfoStr='" + templateWallpaperInfoStr + '\'' +
                    ", extraInfo='" + extraInfo + '\'' +
                    ", recommendOfficialThemeTypes=" + Arrays.toString(recommendOfficialThemeTypes) +
                    ", currentEditerThemeType=" + currentEditerThemeType +
                    ", recommendWallpaperTypes=" + Arrays.toString(recommendWallpaperTypes) +
                    ", filterSubTypes=" + Arrays.toString(filterSubTypes) +
                    ", filterSpecialWallpaper=" + Arrays.toString(filterSpecialWallpaper) +
                    '}';
        }
    }
}
