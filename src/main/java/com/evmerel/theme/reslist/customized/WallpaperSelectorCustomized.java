/*
 * Carries the options a caller passes to the wallpaper selector: the request origin, custom and
 * select-all switches, and a nested CustomInfo with title, click, apply and screen-range settings
 * plus two free strings. getFromBundle rebuilds an instance from a Bundle. It prefers a whole
 * parcelled object under KEY_CUSTOMIZED and otherwise assembles one from loose keys, parsing
 * CustomInfo from a JSON string. Both classes are Parcelable, and in each one writeToParcel and
 * the Parcel constructor must handle the same fields in the same order.
 */
package com.evmerel.theme.reslist.customized;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.evmerel.theme.utils.GsonUtil;

public class WallpaperSelectorCustomized implements Parcelable {

    public static final String KEY_FROM = "from";
    public static final String KEY_IS_CUSTOM = "isCustom";
    public static final String KEY_CUSTOM_INFO = "customInfo";
    public static final String KEY_CUSTOMIZED = "customized";
    public static final String KEY_IS_SELECT_ALL = "is_select_all";
    public static final String KEY_DATA = "data";
    public static final String KEY_CODE = "code";
    public static final String KEY_MSG = "msg";
    public static final String KEY_SELECTED_WALLPAPER = "selectedWallpaper";
    public static final int RESULT_OK = 200;
    public static final int RESULT_MOVED = 301;
    public static final int RESULT_NOT_MODIFIED = 304;
    public static final int RESULT_BAD_REQUEST = 400;
    public static final int RESULT_UNAUTHORIZED = 401;

    public static final boolean DEFAULT_CUSTOM_ENABLED = true;
    /**
     * These int codes are meant for CustomInfo's screenRange, applyType and itemClickIntention,
     * but nothing here checks that a field holds one of them, so any int is stored and parcelled
     * as is.
     */
    public static final int SCREEN_RANGE_LOCK = 19;
    public static final int SCREEN_RANGE_DESKTOP = 20;
    public static final int SCREEN_RANGE_BOTH = 21;

    public static final int APPLY_TYPE_CUSTOM = 22;

    public static final int ITEM_CLICK_DETAIL = 6;
    public static final int ITEM_CLICK_APPLY = 7;

    public static final int STATUS_ACCEPTED = 202;
    public static final int STATUS_SUCCESS = 200;
    public static final int ITEM_TYPE_WALLPAPER = 24;
    /**
     * from is the one loose key getFromBundle requires; without it, and without a parcelled
     * object, no instance is built.
     */
    public int from;
    public boolean isCustom;
    public boolean isSelectAll;
    public CustomInfo customInfo;

    /**
     * The Parcelable machinery uses this to rebuild instances; createFromParcel simply delegates
     * to the Parcel constructor.
     */
    public static final Creator<WallpaperSelectorCustomized> CREATOR = new Creator<WallpaperSelectorCustomized>() {
        @Override
        public WallpaperSelectorCustomized createFromParcel(Parcel in) {
            return new WallpaperSelectorCustomized(in);
        }

        @Override
        public WallpaperSelectorCustomized[] newArray(int size) {
            return new WallpaperSelectorCustomized[size];
        }
    };

    public WallpaperSelectorCustomized() {
    }

    /**
     * Reads in the order writeToParcel writes: an int, two bytes, then the nested parcelable. Any
     * nonzero byte reads as true, and customInfo comes back null if null was written.
     */
    public WallpaperSelectorCustomized(Parcel in) {
        from = in.readInt();
        isCustom = in.readByte() != 0;
        isSelectAll = in.readByte() != 0;
        customInfo = in.readParcelable(CustomInfo.class.getClassLoader());
    }

    /**
     * Returns null for a null bundle, and a parcelled object under KEY_CUSTOMIZED is returned as
     * is. Otherwise getInt defaults to -1, which counts as absent. Example: {from=3,
     * is_select_all=true} gives from 3, isSelectAll true, isCustom false and a null customInfo.
     */
    public static WallpaperSelectorCustomized getFromBundle(Bundle bundle) {
        if (bundle != null) {
            WallpaperSelectorCustomized customized = bundle.getParcelable(WallpaperSelectorCustomized.KEY_CUSTOMIZED);
            if (customized != null) {
                return customized;
            }

            int from = bundle.getInt(KEY_FROM, -1);
            if (from != -1) {
                customized = new WallpaperSelectorCustomized();
                customized.setFrom(from);
                customized.setSelectAll(bundle.getBoolean(KEY_IS_SELECT_ALL));
                customized.setCustom(bundle.getBoolean(KEY_IS_CUSTOM, false));

                String customInfoStr = bundle.getString(KEY_CUSTOM_INFO);
                // A missing or empty string leaves customInfo null instead of being parsed.
                if (!TextUtils.isEmpty(customInfoStr)) {
                    customized.setCustomInfo(GsonUtil.json2Bean(customInfoStr, CustomInfo.class));
                }
            }
            // This is still null when neither a parcelled object nor KEY_FROM was found.
            return customized;
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(from);
        dest.writeByte((byte) (isCustom ? 1 : 0));
        dest.writeByte((byte) (isSelectAll ? 1 : 0));
        dest.writeParcelable(customInfo, flags);
    }

    public CustomInfo getCustomInfo() {
        return customInfo;
    }

    public int getFrom() {
        return from;
    }

    public boolean isCustom() {
        return isCustom;
    }

    public boolean isSelectAll() {
        return isSelectAll;
    }

    public void setCustom(boolean custom) {
        isCustom = custom;
    }

    public void setCustomInfo(CustomInfo customInfo) {
        this.customInfo = customInfo;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public void setSelectAll(boolean selectAll) {
        isSelectAll = selectAll;
    }

    @Override
    public String toString() {
        return "WallpaperSelectorCustomized{" +
            "from=" + from +
            ", isCustom=" + isCustom +
            ", isSelectAll=" + isSelectAll +
            ", customInfo=" + customInfo +
            '}';
    }

    /**
     * Travels inside the parent parcel and follows the same rule: writeToParcel and the Parcel
     * constructor must agree on field order.
     */
    public static class CustomInfo implements Parcelable {
        public static final Creator<CustomInfo> CREATOR = new Creator<CustomInfo>() {
            @Override
            public CustomInfo createFromParcel(Parcel in) {
                return new CustomInfo(in);
            }

            @Override
            public CustomInfo[] newArray(int size) {
                return new CustomInfo[size];
            }
        };
        public boolean needCustomTitle;
        public int itemClickIntention;
        public int applyType;
        public int screenRange;
        public String templateWallpaperInfoStr;
        public String extraInfo;

        /**
         * Reads a byte, three ints, then two strings, in the order writeToParcel writes them; null
         * strings written as null read back as null.
         */
        public CustomInfo(Parcel in) {
            needCustomTitle = in.readByte() != 0;
            itemClickIntention = in.readInt();
            applyType = in.readInt();
            screenRange = in.readInt();
            templateWallpaperInfoStr = in.readString();
            extraInfo = in.readString();
        }

        public CustomInfo() {
        }

        public boolean isNeedCustomTitle() {
            return needCustomTitle;
        }

        public int getItemClikIntention() {
            return itemClickIntention;
        }

        public int getApplyType() {
            return applyType;
        }

        public int getScreenRange() {
            return screenRange;
        }

        public String getTemplateWallpaperInfoStr() {
            return templateWallpaperInfoStr;
        }

        public String getExtraInfo() {
            return extraInfo;
        }

        public void setNeedCustomTitle(boolean needCustomTitle) {
            this.needCustomTitle = needCustomTitle;
        }

        public void setItemClikIntention(int itemClikIntention) {
            this.itemClickIntention = itemClikIntention;
        }

        public void setApplyType(int applyType) {
            this.applyType = applyType;
        }

        public void setScreenRange(int screenRange) {
            this.screenRange = screenRange;
        }

        public void setTemplateWallpaperInfoStr(String templateWallpaperInfoStr) {
            this.templateWallpaperInfoStr = templateWallpaperInfoStr;
        }

        public void setExtraInfo(String extraInfo) {
            this.extraInfo = extraInfo;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(@NonNull Parcel dest, int flags) {
            dest.writeByte((byte) (needCustomTitle ? 1 : 0));
            dest.writeInt(itemClickIntention);
            dest.writeInt(applyType);
            dest.writeInt(screenRange);
            dest.writeString(templateWallpaperInfoStr);
            dest.writeString(extraInfo);
        }

        @Override
        public String toString() {
            return "CustomInfo{" +
                "needCustomTitle=" + needCustomTitle +
                ", itemClikIntention=" + itemClickIntention +
                ", applyType=" + applyType +
                ", screenRange=" + screenRange +
                '}';
        }
    }
}
