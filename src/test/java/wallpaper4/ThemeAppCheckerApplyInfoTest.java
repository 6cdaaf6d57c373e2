/*
 * A test that installs a fake package whose meta-data sets "wallpaper_can_not_launcher_only" to 1.
 * It then writes apply info for a live wallpaper from that package through
 * WallpaperHelper.setApplyResInfo. Finally it expects ThemeAppChecker.isBindWallpaperApplied to
 * report true for the same screen range.
 */
package wallpaper4;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import wallpaper2.WallpaperHelper;

@RunWith(RobolectricTestRunner.class)
public class ThemeAppCheckerApplyInfoTest {

    /** A live wallpaper that binds desk and lock, applied to both, is seen as bound in the apply info the apply writes. */
    @Test
    public void boundLiveWallpaperAppliedToDeskAndLockIsSeenAsBound() {
        Context context = ApplicationProvider.getApplicationContext();
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = "com.example.boundlive";
        packageInfo.applicationInfo = new ApplicationInfo();
        packageInfo.applicationInfo.packageName = packageInfo.packageName;
        packageInfo.applicationInfo.metaData = new Bundle();
        packageInfo.applicationInfo.metaData.putInt("wallpaper_can_not_launcher_only", 1);
        // After installation the shadow package manager returns this PackageInfo for the package,
        // including its meta-data Bundle.
        shadowOf(context.getPackageManager()).installPackage(packageInfo);

        ThemeWallpaperInfoInUse info = new ThemeWallpaperInfoInUse();
        info.type = 2;
        info.applyType = 3;
        // The checker below is given the same value, 1001, so the apply info and the query refer
        // to the same range.
        info.screenRange = 1001;
        info.packageName = packageInfo.packageName;
        info.serviceName = "com.example.boundlive.LiveService";
        info.id.resId = "live1";
        WallpaperHelper.setApplyResInfo(info);

        assertTrue(ThemeAppChecker.isBindWallpaperApplied(1001));
    }
}
