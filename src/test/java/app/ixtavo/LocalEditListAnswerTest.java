/*
 * Inserts one inner edit-theme resource into the resource database, connects the platform service,
 * and checks that the local edit-theme list reads back exactly that item. The list is read from a
 * reactive stream with a time limit.
 */
package app.ixtavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evmerel.theme.IxtaVoServiceManager;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.ixtavo.model.ResItem;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.behavior.ThemeListRepository;
import app.resdb.DbUtils;

@RunWith(RobolectricTestRunner.class)
public class LocalEditListAnswerTest {

    /** The edit-theme list, which reads the platform's answer as a JSON array, gets the recorded edit themes. */
    @Test
    public void recordedEditThemeReachesTheLocalEditList() {
        ResItem item = new ResItem();
        item.setResId("edit7");
        item.setName("Mine");
        item.setResType(105);
        item.setEditType(1);
        item.setDownloadState(3);
        item.setIsInnerRes(true);
        // A failed insert would make the empty-list check fail for the wrong reason, so it is
        // asserted first.
        assertTrue(DbUtils.insertRes(item));
        IxtaVoServiceManager.getInstance().connectNovolandService();

        // The ten-second timeout makes a stream that never emits fail the test instead of hanging;
        // only the first emitted list is checked.
        List<?> list = (List<?>) new ThemeListRepository().getLocalGalleBex(0)
                .timeout(10, TimeUnit.SECONDS).blockingFirst();
        assertEquals(1, list.size());
        assertEquals("edit7", ((ThemeItem) list.get(0)).getResId());
    }
}
