/*
 * Runs a ViewPager adapter that reuses page views by view type, in the manner of a RecyclerView
 * adapter. instantiateItem takes a cached holder for the page's type, or asks the subclass to
 * create one, then binds it and adds its view. destroyItem removes the view and returns its holder
 * to that type's list in holderCache, finding the holder again through the view's tag.
 */
package com.evmerel.theme.recyclerview;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.evmerel.theme.R;

import java.util.LinkedList;

/**
 * 封装ViewHolder思想,可服用
 */
public abstract class ReusePagerAdapter<VH extends ReusePagerAdapter.PagerHolder> extends PagerAdapter {
    public SparseArray<LinkedList<VH>> holderCache = new SparseArray<>(1);

    @Override
    public int getCount() {
        return getItemCount();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as the key object, so an identity
        // comparison matches them.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int type = getItemViewType(position);
        LinkedList<VH> list = holderCache.get(type);
        VH holder;
        if (list == null) {
            holder = onCreateViewHolder(container, type);
            // The tag lets destroyItem, which receives only the view, recover the holder and its
            // type.
            holder.itemView.setTag(R.id.holder_id, holder);
        } else {
            // push in destroyItem adds at the head and pollLast takes from the tail, so the holder
            // released longest ago is reused first.
            holder = list.pollLast();
            if (holder == null) {
                holder = onCreateViewHolder(container, type);
                holder.itemView.setTag(R.id.holder_id, holder);
            }
        }
        holder.position = position;
        // Stored so that destroyItem files the holder under the same type key.
        holder.viewType = type;
        onBindViewHolder(holder, position);
        container.addView(holder.itemView);
        return holder.itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int pos, Object object) {
        View view = (View) object;

        container.removeView(view);

        @SuppressWarnings("unchecked")
        VH holder = (VH) view.getTag(R.id.holder_id);
        int type = holder.viewType;
        LinkedList<VH> list = holderCache.get(type);
        if (list == null) {
            list = new LinkedList<>();
            holderCache.append(type, list);
        }
        list.push(holder);
    }

    public abstract int getItemCount();

    public int getItemViewType(int position) {
        // With this default every page has type 0, so all holders share one cache list.
        return 0;
    }

    public abstract void onBindViewHolder(VH holder, int position);

    public abstract VH onCreateViewHolder(ViewGroup container, int type);

    public abstract static class PagerHolder {
        public int viewType;
        public int position;
        public View itemView;
        public PagerHolder(View itemView) {
            if(itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }
    }
}
