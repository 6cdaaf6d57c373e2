/*
 * One Predicate class whose constructor type code selects the test that test() applies, so a
 * single class supplies many filters picked by number. Each case casts obj to its own type, so a
 * mismatched object throws ClassCastException. Codes 10, 25, 27 and every value not listed fall to
 * the default, which treats obj as a SevenZArchiveEntry and keeps non-null entries.
 */
package com.evmerel.theme;


import com.evmerel.theme.attendance.EditableBean;
import com.evmerel.theme.base.LocalScanManager;
import com.evmerel.theme.common.GalleBexQuickAccessVo;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.ThemePreviewFinder;
import com.evmerel.theme.common.ThumbPathFinder;
import com.evmerel.theme.reslist.bean.EditThemeOnlineSingleVo;
import com.evmerel.theme.utils.CommonUtils2;
import com.vivo.effectengine.EditItem;

import app.relate.EditThemeConstants;
import app.wallpaper.video.LiveWallpaperHelper;

import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;

public final class FilterPredicate implements Predicate{
    public final int type;

    public FilterPredicate(int type) {
        this.type = type;
    }

    @Override
    public final boolean test(Object obj) {
        switch (this.type) {
            case 0:
                // Unboxes the Integer, so a null element throws NullPointerException instead of
                // being rejected.
                Integer num = (Integer) obj;
                return num.intValue() == 118;
            case 1:
                EditableBean item = (EditableBean) obj;
                // Codes 1, 6 and 7 apply the same test, keeping beans whose type is not 2; codes 2
                // and 8 keep beans whose type is not 3.
                return item.getType() != 2;
            case 2:
                EditableBean item2 = (EditableBean) obj;
                return item2.getType() != 3;
            case 3:
                EditItem editItem = (EditItem) obj;
                return "GestureImage".equals(editItem.getEditType());
            case 4:
                EditableBean editableBean = (EditableBean) obj;
                // Codes 4 and 5 are the exact complements of codes 1 and 2: for a bean of type 2,
                // code 4 returns true and code 1 returns false.
                return editableBean.getType() == 2;
            case 5:
                EditableBean editableBean2 = (EditableBean) obj;
                return editableBean2.getType() == 3;
            case 6:
                EditableBean item3 = (EditableBean) obj;
                return item3.getType() != 2;
            case 7:
                EditableBean item4 = (EditableBean) obj;
                return item4.getType() != 2;
            case 8:
                EditableBean item5 = (EditableBean) obj;
                return item5.getType() != 3;
            case 9:
                // Codes 9, 12 and 13 hand the value to helper checks in ThemePreviewFinder and
                // ThumbPathFinder. Codes 11 and 15 accept any non-null String, and code 14 accepts
                // any non-null String array.
                return ThemePreviewFinder.isNotBlank((String) obj);
            case 11:
                return Objects.nonNull((String) obj);
            case 12:
                return ThumbPathFinder.isNonEmptyPath((String) obj);
            case 13:
                return ThumbPathFinder.isNonNegativeGroup((Map.Entry) obj);
            case 14:
                return Objects.nonNull((String[]) obj);
            case 15:
                return Objects.nonNull((String) obj);
            case 16:
                String str = (String) obj;
                // Unlike code 11, a null string is not rejected here; it throws
                // NullPointerException, so inputs must already be non-null.
                return !str.isEmpty();
            case 17:
                EditThemeOnlineSingleVo editThemeOnlineSingleVo = (EditThemeOnlineSingleVo) obj;
                // Codes 17 and 24 run the same check, true only for type 10001.
                boolean booleanValue1 = editThemeOnlineSingleVo.getType() == 10001;
                return booleanValue1;
            case 18:
                GalleBexQuickAccessVo bean = (GalleBexQuickAccessVo) obj;
                boolean booleanValue2 = bean.getContentType() == EditThemeConstants.typeTwo;
                boolean v = bean.getContentType() == EditThemeConstants.typeThree;
                boolean v1 = bean.getThemeItem() != null;
                // Codes 18 and 23 are the same test: true if the content type equals typeTwo or
                // typeThree, or, for any other type, if a theme item is attached.
                return booleanValue2 || v || v1 == true;
            case 19:
                ThemeItem themeItem8 = (ThemeItem) obj;
                // Keeps items whose download flag is false.
                return !themeItem8.getFlagDownload();

            case 20:
                ThemeItem themeItem7 = (ThemeItem) obj;
                return LiveWallpaperHelper.isSeriesLiveWallpaper(themeItem7);

            case 21:
                ThemeItem themeItem6 = (ThemeItem) obj;
                // Codes 21 and 22 both keep items whose CommonUtils2.getResTypeClass value is 3.
                int componentType = CommonUtils2.getResTypeClass(themeItem6);
                boolean trueOrFalse2 = componentType == 3;
                return trueOrFalse2;

            case 22:
                ThemeItem themeItem5 = (ThemeItem) obj;
                int resTypeClass = CommonUtils2.getResTypeClass(themeItem5);
                boolean v2 = resTypeClass == 3;
                return v2;

            case 23:
                GalleBexQuickAccessVo num1 = (GalleBexQuickAccessVo) obj;
                boolean c = num1.getContentType() == EditThemeConstants.typeTwo;
                boolean c1 = num1.getContentType() == EditThemeConstants.typeThree;
                boolean c3 = num1.getThemeItem() != null;

                return c || c1 || c3 == true;

            case 24:
                EditThemeOnlineSingleVo current = (EditThemeOnlineSingleVo) obj;
                int i3 = current.getType();
                boolean type = i3 == 10001;
                return type;

            case 26:
                Integer num2 = (Integer) obj;
                // Keeps ids for which LocalScanManager.hasScan returns false.
                return !LocalScanManager.hasScan(num2);

            case 28:
                // Keeps the data lines of a 3D LUT (numbers), dropping its header and blank lines.
                String s = ((String) obj).trim();
                // For example, "  0.5 0.2 0.1" trims to "0.5 0.2 0.1" and is kept, and "-0.1 0 0"
                // and ".25 1 1" are kept too. A header line such as "SIZE 33" and a line of only
                // spaces are dropped.
                return !s.isEmpty() && (Character.isDigit(s.charAt(0)) || s.charAt(0) == '-' || s.charAt(0) == '.');
            default:
                SevenZArchiveEntry sevenZArchiveEntry = (SevenZArchiveEntry) obj;
                boolean temp = Objects.nonNull(sevenZArchiveEntry);
                return temp;
        }
    }
}
