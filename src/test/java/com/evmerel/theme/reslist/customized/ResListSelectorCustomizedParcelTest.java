package com.evmerel.theme.reslist.customized;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;
import android.os.Parcel;

import com.evmerel.theme.utils.GsonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResListSelectorCustomizedParcelTest {

    /**
     * The theme editor opens the theme list (request 205) with an empty list of recommended official
     * types when no template matches; the selector the list builds from it must come back whole
     * from the fragment's saved arguments.
     */
    @Test
    public void emptyTypeListKeepsLaterFieldsAcrossParcel() {
        ResListSelectorCustomized.CustomInfo info = new ResListSelectorCustomized.CustomInfo();
        info.setRecommendOfficialThemeTypes(new int[0]);
        info.setCurrentEditerThemeType(1001);
        Bundle extras = new Bundle();
        extras.putString("customInfo", GsonUtil.bean2Json(info));
        extras.putInt("from", 102);
        extras.putBoolean("isCustom", true);
        Bundle args = new Bundle();
        args.putParcelable("customized", ResListSelectorCustomized.getFromBundle(extras));

        Parcel parcel = Parcel.obtain();
        args.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Bundle restored = parcel.readBundle(ResListSelectorCustomized.class.getClassLoader());
        parcel.recycle();

        ResListSelectorCustomized.CustomInfo back = ResListSelectorCustomized.getFromBundle(restored).getCustomInfo();
        assertEquals(1001, back.getCurrentEditerThemeType());
        assertNull(back.getRecommendWallpaperTypes());
    }
}
