/*
 * Binds an icon-topic menu row made through NewPageRecyelerViewHelper and checks which entries it
 * shows. bindMenu turns flat triples into ViewItemVo entries, binds them in a row of type 4 and
 * returns the container holding one child per shown entry. The tests check that a skipped entry
 * removes its child and shifts later titles down.
 */
package com.evmerel.theme.widget.component.icontopic;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evmerel.theme.R;
import com.evmerel.theme.common.HicComponentBannerVo;
import com.evmerel.theme.common.ViewItemVo;
import com.evmerel.theme.os.app.VivoBaseActivity;
import com.evmerel.theme.widget.component.NewPageRecyelerViewHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class IconTopicCompViewHolderTest {

    /** Binds a menu row (view type 10) with entries of the given category, content type and title. */
    private static ViewGroup bindMenu(Object... entries) {
        VivoBaseActivity host = Robolectric.buildActivity(VivoBaseActivity.class).setup().get();
        IconTopicCompViewHolder holder = (IconTopicCompViewHolder) NewPageRecyelerViewHelper.getViewHolderByViewType(
                new FrameLayout(host), 10, 0, 1, null, new ArrayList<>(), null, null, false);
        ArrayList<ViewItemVo> list = new ArrayList<>();
        // Steps by three, so entries must come in (category, content type, title) groups; a length
        // not divisible by three throws ArrayIndexOutOfBoundsException, and wrong types throw
        // ClassCastException.
        for (int i = 0; i < entries.length; i += 3) {
            ViewItemVo vo = new ViewItemVo();
            vo.setCategory((Integer) entries[i]);
            vo.setContentType((Integer) entries[i + 1]);
            vo.setTitle((String) entries[i + 2]);
            list.add(vo);
        }
        HicComponentBannerVo row = new HicComponentBannerVo();
        row.setType(4);
        row.setList(list);
        holder.updateComponent(0, row);
        // The tagged layout's first child holds the entries, so index i here is the i-th shown
        // entry.
        return (ViewGroup) ((ViewGroup) holder.itemView.findViewWithTag("iconTopicLayout")).getChildAt(0);
    }

    private static String title(ViewGroup entries, int index) {
        return ((TextView) entries.getChildAt(index).findViewById(R.id.title)).getText().toString();
    }

    /** A clock entry on a device with no third-party clock is left out, and the row still binds. */
    @Test
    public void menuRowWithAnUnsupportedClockShowsTheOtherEntries() {
        ViewGroup entries = bindMenu(7, 0, "Clock", 2, 0, "Wallpapers");
        // Two entries go in and one child comes out; the one titled Clock is dropped.
        assertEquals(1, entries.getChildCount());
        assertEquals("Wallpapers", title(entries, 0));
    }

    /** Each entry after a skipped video ring entry shows its own title. */
    @Test
    public void entriesAfterAnUnsupportedVideoRingShowTheirOwnTitles() {
        // The first of three entries is skipped, so Wallpapers lands at index 0 and Unlock at
        // index 1.
        ViewGroup entries = bindMenu(14, 25, "Video ring", 2, 0, "Wallpapers", 5, 0, "Unlock");
        assertEquals(2, entries.getChildCount());
        assertEquals("Wallpapers", title(entries, 0));
        assertEquals("Unlock", title(entries, 1));
    }
}
