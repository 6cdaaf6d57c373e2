/*
 * Supplies ranking pages to a ViewPager, one page per RankingListComponentVo. Each page is a
 * RankItemLayout filled with its entry. Inflated views are cached by data index, and pager
 * positions are reduced modulo the list size. Pages are narrower than the pager, so the
 * neighbouring page stays partly visible.
 */
package com.evmerel.theme.widget.component.rank;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.evmerel.theme.common.RankingListComponentVo;
import com.evmerel.theme.richui.R;

import java.util.ArrayList;

public class RankItemAdapter extends PagerAdapter {
    public static final int MAX_VALUE = 8000000;

    private ArrayList<RankingListComponentVo> mList = new ArrayList<>();

    private SparseArray<View> mViews = new SparseArray<>();

    private View.OnClickListener mClickListener;


    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }


    @Override
    public float getPageWidth(int position) {
        // Each page uses about 64.7% of the pager's width.
        return 0.64706f;
    }


    public int getRealCount() {
        return mList.size();
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the argument list are
     * not seen.
     */
    public void updateList(ArrayList<RankingListComponentVo> list) {
        mList.clear();
        mList.addAll(list);
        this.notifyDataSetChanged();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Turns a pager position into a data index, for example position 7 with 5 entries gives 2.
        int realCount = position % mList.size();
        View layout = (View) mViews.get(realCount);
        if (layout == null) {
            layout = LayoutInflater.from(container.getContext()).inflate(R.layout.rank_vp_item_layout, container, false);
            mViews.put(realCount, layout);
        } else {
            // A cached view still attached to a container is replaced by a new inflation, because
            // one view cannot be added to two parents.
            if (layout.getParent() != null) {
                layout = LayoutInflater.from(container.getContext()).inflate(R.layout.rank_vp_item_layout, container, false);
                mViews.put(realCount, layout);
            }
        }
        RankingListComponentVo rankingListComponentVo = mList.get(realCount);
        RankItemLayout rootLayout = layout.findViewById(R.id.rank_item_root_layout);
        rootLayout.updateLayout(rankingListComponentVo, realCount);

        // The tag holds the pager position, which a shared click listener can read to tell pages
        // apart.
        layout.setTag(position);
        if (mClickListener != null) {
            layout.setOnClickListener(mClickListener);
        }
        container.addView(layout);
        return layout;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public RankingListComponentVo getCurrentData(int position) {
        // Uses the same modulo mapping as instantiateItem, so a position and its data always
        // match.
        int postion1 = position % getRealCount();
        return mList.get(postion1);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        mClickListener = listener;
    }
}
