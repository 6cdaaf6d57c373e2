/*
 * A pager adapter that recycles page holders like a RecyclerView adapter. Subclasses create and
 * bind BaseItemViewHolder objects, and pages the pager removes are kept per view type for reuse.
 * instantiateItem takes a scrapped holder of the page's type, or creates one and tags its view
 * with it, then binds it and adds the view. destroyItem finds the holder through that tag and
 * scraps it. The page object is the view itself.
 */
package com.evmerel.theme.recyclerview;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.evmerel.theme.R;

import java.util.LinkedList;

public abstract class RecyclingPagerAdapter extends PagerAdapter {
    // Recycled holders, keyed by view type.
    public final SparseArray<LinkedList<BaseItemViewHolder>> scrapViews = new SparseArray<>(1);

    public int getItemViewType(int position) {
        return 0;
    }

    public abstract BaseItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType);

    public abstract void onBindViewHolder(BaseItemViewHolder baseItemViewHolder, int position);

    public abstract int getItemCount();

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        return getItemCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Every page shares type 0 unless getItemViewType is overridden.
        int itemViewType = getItemViewType(position);
        LinkedList<BaseItemViewHolder> linkedList = this.scrapViews.get(itemViewType);
        BaseItemViewHolder onCreateViewHolder;
        if (linkedList == null) {
            onCreateViewHolder = onCreateViewHolder(container, itemViewType);
            onCreateViewHolder.itemView.setTag(R.id.holder_id, onCreateViewHolder);
        } else {
            // push adds at the head and pollLast takes the tail, so the holder scrapped longest
            // ago is reused first.
            onCreateViewHolder = linkedList.pollLast();
            if (onCreateViewHolder == null) {
                onCreateViewHolder = onCreateViewHolder(container, itemViewType);
                onCreateViewHolder.itemView.setTag(R.id.holder_id, onCreateViewHolder);
            }
        }
        // startPosition carries the view type and endPosition the page position; destroyItem reads
        // the type back from startPosition.
        onCreateViewHolder.endPosition = position;
        onCreateViewHolder.startPosition = itemViewType;
        onBindViewHolder(onCreateViewHolder, position);
        View view = onCreateViewHolder.itemView;
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        // Relies on the tag set in instantiateItem, so only views made by this adapter can be
        // destroyed here.
        BaseItemViewHolder baseItemViewHolder = (BaseItemViewHolder) view.getTag(R.id.holder_id);
        int i = baseItemViewHolder.startPosition;
        LinkedList<BaseItemViewHolder> linkedList = this.scrapViews.get(i);
        if (linkedList == null) {
            linkedList = new LinkedList<>();
            this.scrapViews.append(i, linkedList);
        }
        linkedList.push(baseItemViewHolder);
    }
}
