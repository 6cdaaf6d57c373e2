/*
 * Writes a SplashInfo into an Android Parcel, rewinds it, rebuilds it through CREATOR and checks
 * that screenRatio, operateParam and adType come back with the values that were written.
 */
package com.evmerel.theme.splash;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashInfoParcelTest {

    /** A splash read back from a parcel keeps its screen ratio and its jump parameter apart. */
    @Test
    public void parcelKeepsScreenRatioAndOperateParam() {
        SplashInfo info = new SplashInfo();
        info.operateObject = "theme";
        info.screenRatio = "9:20";
        info.operateParam = "resId=42";
        info.adType = 3;

        Parcel parcel = Parcel.obtain();
        info.writeToParcel(parcel, 0);
        // writeToParcel leaves the data position after the last field, so without rewinding to 0
        // createFromParcel would start reading past the written data.
        parcel.setDataPosition(0);
        SplashInfo back = SplashInfo.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals("9:20", back.screenRatio);
        assertEquals("resId=42", back.operateParam);
        assertEquals(3, back.adType);
    }
}
