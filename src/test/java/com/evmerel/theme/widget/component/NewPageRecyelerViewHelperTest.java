package com.evmerel.theme.widget.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evmerel.theme.R;
import com.evmerel.theme.common.BaseListComponentVo;
import com.evmerel.theme.os.app.VivoBaseActivity;
import com.evmerel.theme.widget.component.coverboard.CoverBoardCompViewHolder;
import com.evmerel.theme.widget.component.insert.ExplicitBannerItemHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class NewPageRecyelerViewHelperTest {

    /**
     * The list components that size their views by the screen's width rate (not 1 here) make their
     * holders: the cover board, the explicit banner, and the title row, which binds a title whose
     * top view is a grid with the smaller top margin.
     */
    @Test
    public void componentHoldersAreMadeAndBound() {
        VivoBaseActivity host = Robolectric.buildActivity(VivoBaseActivity.class).setup().get();
        FrameLayout parent = new FrameLayout(host);
        assertTrue(NewPageRecyelerViewHelper.getViewHolderByViewType(parent, 8, 0, 1, null, new ArrayList<>(), null, null, false)
                instanceof CoverBoardCompViewHolder);
        assertTrue(NewPageRecyelerViewHelper.getViewHolderByViewType(parent, 28, 0, 1, null, new ArrayList<>(), null, null, false)
                instanceof ExplicitBannerItemHolder);

        ResListTitleViewHolder title = (ResListTitleViewHolder) NewPageRecyelerViewHelper.getViewHolderByViewType(
                parent, 9, 0, 1, null, new ArrayList<>(), null, null, false);
        BaseListComponentVo data = new BaseListComponentVo();
        data.setTitle("Popular");
        data.setTopViewType(23);
        title.updateComponent(0, data);
        View row = title.itemView.findViewById(R.id.res_title_layout);
        assertEquals(host.getResources().getDimensionPixelSize(R.dimen.comp_list_title_margin_6),
                ((ViewGroup.MarginLayoutParams) row.getLayoutParams()).topMargin);
    }

    /** A list title with somewhere to go shows its more link with its word. */
    @Test
    public void titleRowMoreLinkShowsItsWord() {
        VivoBaseActivity host = Robolectric.buildActivity(VivoBaseActivity.class).setup().get();
        ResListTitleViewHolder title = (ResListTitleViewHolder) NewPageRecyelerViewHelper.getViewHolderByViewType(
                new FrameLayout(host), 9, 0, 1, null, new ArrayList<>(), null, null, false);
        BaseListComponentVo data = new BaseListComponentVo();
        data.setTitle("Popular");
        data.setRedirectType(1);
        title.updateComponent(0, data);
        TextView more = title.itemView.findViewById(R.id.title_more_text);
        assertEquals(View.VISIBLE, more.getVisibility());
        assertEquals(host.getString(R.string.str_more), more.getText().toString());
    }
}
