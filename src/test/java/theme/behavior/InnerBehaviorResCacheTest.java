package theme.behavior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.MmkvUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InnerBehaviorResCacheTest {

    /**
     * An inner behavior wallpaper described once is stored under its type and id; the next
     * lookup takes it from there instead of the resources package (absent here).
     */
    @Test
    public void storedDescriptionIsReadBack() {
        ThemeItem described = new ThemeItem();
        described.setName("Breathing light");
        described.setBehaviortype(3);
        MmkvUtils.putStringValue("SP_INNER_BEHAVIOR_INFO", "behaviorType_3_innerId_7", described.toBehaviorWallpaperInfoString());

        ThemeItem item = BehaviorWallpaperUtils.getInnerBehaviorRes(3, 7);
        assertNotNull(item);
        assertEquals("Breathing light", item.getName());
        assertEquals(3, item.getBehaviortype());
    }
}
