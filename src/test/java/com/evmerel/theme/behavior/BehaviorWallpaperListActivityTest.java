/*
 * Robolectric tests of the behavior wallpaper list page. The first opens the page with a "pfrom"
 * extra. It checks that the group list uses BehaviorGroupAdapter, that the page title sits at the
 * top of the window and that the bar's back button finishes the page. The second test writes an
 * applied behavior state into system settings and swaps a fixed group list into the
 * BehaviorApksManager singleton. It then opens the page and reads whether the in-use mark of one
 * row or slide item is visible. The finally block puts back the singleton list, the setting and
 * the shadow wallpaper info, so later tests in the same run start from the old state.
 */
package com.evmerel.theme.behavior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.crop.CropActivitiesTest;
import com.evmerel.theme.R;
import com.evmerel.theme.TitleBarsOnScreenTest;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.os.common.VTitleBarView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWallpaperManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BehaviorWallpaperListActivityTest {

    @Test
    public void behaviorListPageSetsUpItsGroupList() {
        // As LocalPaperFragmentJustOneDisplay opens it from the local wallpaper page.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), BehaviorWallpaperListActivity.class);
        intent.putExtra("pfrom", "0");
        // setup() runs the activity through create, start and resume, so its views exist before
        // they are looked up.
        BehaviorWallpaperListActivity activity = Robolectric.buildActivity(BehaviorWallpaperListActivity.class, intent).setup().get();
        assertFalse(activity.isFinishing());
        RecyclerView list = activity.findViewById(R.id.behavior_group_recyclerview);
        assertTrue(list.getAdapter() instanceof BehaviorGroupAdapter);
        // the page hides the bar's BbkTitleView and names itself in the bar's VTitleBarView (none stood in the bar),
        // at the top of the page (the bar lay below the footer); its back button closes the page
        shadowOf(Looper.getMainLooper()).idle();
        // The looper has been idled first, so posted title-bar work has run and isShown and getTop
        // describe the final layout.
        VTitleBarView bar = activity.findViewById(R.id.title_bar);
        TextView title = bar.getVToolbar().getTitleTextView();
        // isShown is true only if the title and all its ancestors are visible; getTop() of 0 puts
        // the title bar at the top edge of its parent.
        assertTrue(title.isShown() && activity.findViewById(R.id.titlebar).getTop() == 0);
        assertEquals(activity.getString(R.string.behavior_wallpaper), title.getText().toString());
        // The tap is sent as touch events to the navigation button, so the page's own click
        // handling decides whether it closes.
        TitleBarsOnScreenTest.tap(activity, bar.getNavButtonView());
        assertTrue(activity.isFinishing());
    }

    /**
     * The list marks the applied behavior wallpaper (the system's behavior state names its type and
     * inner id, as findFixedPosition reads it): a group of one wallpaper and each wallpaper of a
     * slide group. The items the load task files carry only their inner id.
     */
    @Test
    public void appliedWallpaperCarriesTheInUseMark() throws Exception {
        // State (5, 7) matches the first group, group(5, 7), which has one wallpaper, so row 0 is
        // itself the item and its mark shows.
        assertEquals(View.VISIBLE, appliedFlag(5, 7, 1, 0));
        // State (3, 2) points into the slide group group(3, 1, 2) on row 1; item 0 has inner id 1,
        // so its mark stays gone.
        assertEquals(View.GONE, appliedFlag(3, 2, 3, 0));
        // Item 1 of the same row has inner id 2, which matches the state, so its mark is visible.
        assertEquals(View.VISIBLE, appliedFlag(3, 2, 3, 1));
    }

    /** Opens the list with the state (type, innerId) applied and reads the mark of row's item. */
    private static int appliedFlag(int type, int innerId, int row, int item) throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        PackageInfo pkg = new PackageInfo();
        pkg.packageName = "com.vivo.livewallpaper.behavior.test";
        pkg.applicationInfo = new ApplicationInfo();
        pkg.applicationInfo.packageName = pkg.packageName;
        // Installing the package makes the package manager report it, so lookups of the state's
        // pkgName find it.
        shadowOf(context.getPackageManager()).installPackage(pkg);
        // The live wallpaper set here is cleared again at the end through ShadowWallpaperManager's
        // static wallpaperInfo.
        CropActivitiesTest.showLiveWallpaper(pkg, pkg.packageName + ".Live");
        // The state is JSON whose "common" object holds pkgName, behaviorType and innerId; for
        // appliedFlag(3, 2, ...) it reads
        // {"common":{"pkgName":"...","behaviorType":3,"innerId":2}}.
        Settings.System.putString(context.getContentResolver(), "behavior_livewallpaper_state",
                "{\"common\":{\"pkgName\":\"" + pkg.packageName + "\",\"behaviorType\":" + type + ",\"innerId\":" + innerId + "}}");
        ArrayList<BehaviorApkDataBean> apks = new ArrayList<>();
        apks.add(group(5, 7));
        // Row order follows list order: rows 0 to 2. This is the only group with two wallpapers,
        // so only row 1 gets a nested slide list.
        apks.add(group(3, 1, 2));
        apks.add(group(4, 9));
        BehaviorApksManager manager = BehaviorApksManager.getInstance();
        // The singleton outlives this test, so its list is saved here and restored in finally.
        ArrayList<BehaviorApkDataBean> saved = manager.behaviorApks;
        manager.behaviorApks = apks;
        try {
            BehaviorWallpaperListActivity activity = Robolectric.buildActivity(BehaviorWallpaperListActivity.class).setup().get();
            RecyclerView list = activity.findViewById(R.id.behavior_group_recyclerview);
            // The list turns visible only once its load result reaches the main looper. The loop
            // sleeps and then idles, up to 500 times 10 ms (about 5 s), to let that result arrive.
            for (int i = 0; i < 500 && list.getVisibility() != View.VISIBLE; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The list is measured and laid out by hand at 1080 by 4000 pixels so all three rows
            // get views; without a layout findViewByPosition would return null.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
            View rowView = list.getLayoutManager().findViewByPosition(row);
            RecyclerView slide = rowView.findViewById(R.id.rl_slide_list);
            // A row without an rl_slide_list is the item view itself; otherwise item picks the
            // child at that position in the nested list.
            View itemView = slide == null ? rowView : slide.getLayoutManager().findViewByPosition(item);
            return itemView.findViewById(R.id.apply_flag).getVisibility();
        } finally {
            manager.behaviorApks = saved;
            Settings.System.putString(context.getContentResolver(), "behavior_livewallpaper_state", null);
            ReflectionHelpers.setStaticField(ShadowWallpaperManager.class, "wallpaperInfo", null);
        }
    }

    /**
     * Builds one group. Each ThemeItem carries the group's type and its own inner id, plus
     * category 13 and the inner-resource flag, as the list's items do.
     */
    private static BehaviorApkDataBean group(int type, int... innerIds) {
        BehaviorApkDataBean bean = new BehaviorApkDataBean();
        bean.setBehaviorType(type);
        bean.behaviortypeName = "type " + type;
        ArrayList<ThemeItem> items = new ArrayList<>();
        for (int innerId : innerIds) {
            ThemeItem themeItem = new ThemeItem();
            themeItem.setBehaviortype(type);
            themeItem.setInnerId(innerId);
            themeItem.setCategory(13);
            themeItem.setIsInnerRes(true);
            items.add(themeItem);
        }
        bean.setmBehaviorItem20List(items);
        return bean;
    }
}
