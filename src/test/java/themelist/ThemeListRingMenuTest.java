package themelist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.routes.RoutesTest;
import com.evmerel.theme.Theme;
import com.evmerel.theme.ThemeLauncherTest;
import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.common.HicComponentBannerVo;
import com.evmerel.theme.common.ViewItemVo;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.widget.component.NewPageRecyclerViewAdapter;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThemeListRingMenuTest {

    /**
     * A ring page in the recommend page's menu row opens with its source and 1-based place under
     * the keys the H5 pages read ("st" and "idx", as BaseHtmlActivity.addKuYinParams writes them).
     */
    @Test
    public void recommendMenuRingLinkCarriesSourceAndPlaceAsStAndIdx() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        new ThemeDialogManager(app, null).continueUserInstructionsIm();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ThemeUtils.isViewTimeLimitClick(0, "none");
        Theme theme = ThemeLauncherTest.launch().get();
        ViewItemVo ring = new ViewItemVo();
        ring.setCategory(6);
        ring.setContentType(3);
        ring.setContentDestination("https://ring.example/page?a=1");
        ArrayList<ViewItemVo> menu = new ArrayList<>();
        menu.add(ring);
        HicComponentBannerVo row = new HicComponentBannerVo();
        row.setType(4);
        row.setList(menu);
        ArrayList<ComponentVo> rows = new ArrayList<>();
        rows.add(row);
        NewPageRecyclerViewAdapter adapter = new NewPageRecyclerViewAdapter(new RecyclerView(theme), 13, 1);
        adapter.setCompList(rows);
        ResListUtils.ResListInfo info = new ResListUtils.ResListInfo();
        info.listType = 5;
        shadowOf(app).clearNextStartedActivities();

        new ThemeListFragmentHelper(null).onImageClick(theme, adapter, 0, 0, 0, info, null, null);

        Intent page = RoutesTest.awaitStartedActivity(app).getParcelableExtra("h5_module_activity_arouter_intent");
        Uri url = Uri.parse(page.getStringExtra("loadUrl"));
        assertEquals("menu", url.getQueryParameter("st"));
        assertEquals("1", url.getQueryParameter("idx"));
    }
}
