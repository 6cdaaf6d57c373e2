/*
 * Inflates two designer views inside a Robolectric host activity, binds one designer to each and
 * compares the count text each one shows. The two views are the preview's author row and the
 * search page's author strip adapter.
 */
package com.evmerel.theme.widget;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evmerel.theme.R;
import com.evmerel.theme.adapter.AuthorListAdapter;
import com.evmerel.theme.adapter.AuthorViewHolder;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.os.app.VivoBaseActivity;
import com.evmerel.theme.utils.PriceFormatUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.widget.component.author.ResAuthor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** Designers' counts: their texts had no placeholders, so the counts the code formats in were dropped. */
@RunWith(RobolectricTestRunner.class)
public class AuthorCountsTest {

    /** The preview's designer row shows the designer's heat and followers (0 and 0 until the designer loads). */
    @Test
    public void previewDesignerRowShowsHeatAndFollowers() {
        // setup() takes the activity through create, start and resume, so its theme and resources
        // back the inflation below.
        VivoBaseActivity host = Robolectric.buildActivity(VivoBaseActivity.class).setup().get();
        ResPreviewAuthorLayout row = (ResPreviewAuthorLayout) LayoutInflater.from(host)
                .inflate(R.layout.livewallpaper_preview_author_layout, null);
        ThemeItem item = new ThemeItem();
        item.setCategory(1);
        item.setAuthor("Ann");
        item.setAuthorId("7");
        // The row is given only a name, an id and a category, and its text is read right after
        // setAuthor with no looper run. The assertion therefore sees only what the row fills in
        // synchronously.
        row.setAuthor(item, true);
        TextView flow = row.findViewById(R.id.author_flow_text);
        assertEquals("0 popularity, 0 followers", flow.getText().toString());
    }

    /** The search page's designer strip shows each designer's follower count. */
    @Test
    public void searchDesignerStripShowsFollowers() {
        VivoBaseActivity host = Robolectric.buildActivity(VivoBaseActivity.class).setup().get();
        ResAuthor ann = new ResAuthor();
        ann.setName("Ann");
        ann.setFollowers(1234);
        AuthorListAdapter strip = new AuthorListAdapter(Collections.singletonList(ann), new ResListUtils.ResListInfo());
        // A plain FrameLayout in the host's context serves as the parent, and view type 0 is
        // enough for onCreateViewHolder to inflate one item.
        AuthorViewHolder holder = strip.onCreateViewHolder(new FrameLayout(host), 0);
        strip.onBindViewHolder(holder, 0);
        TextView followers = holder.itemView.findViewById(R.id.followers_count);
        // The number is formatted with PriceFormatUtils.getFomatNum under ThemeUtils.sLocale
        // instead of being written out, so the grouping of 1234 follows that locale. What the
        // assertion fixes is the " followers" suffix after it.
        assertEquals(PriceFormatUtils.getFomatNum(1234, ThemeUtils.sLocale, -1) + " followers",
                followers.getText().toString());
    }
}
