package com.evmerel.theme.widget;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import java.util.ArrayList;

/**
 * A GridView that can show header and footer views above and below its items. Each header and
 * footer takes a whole row; the rest of that row is filled with empty cells.
 */
public class HeaderGridView extends GridView {

    private static final class FixedViewInfo {
        View view;
        ViewGroup viewContainer;
        Object data;
        boolean isSelectable;
    }

    private final ArrayList<FixedViewInfo> headerViewInfos = new ArrayList<>();
    private final ArrayList<FixedViewInfo> footerViewInfos = new ArrayList<>();

    public HeaderGridView(Context context) {
        super(context);
        super.setClipChildren(false);
    }

    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setClipChildren(false);
    }

    public HeaderGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setClipChildren(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ListAdapter adapter = getAdapter();
        if (adapter instanceof HeaderViewGridAdapter) {
            ((HeaderViewGridAdapter) adapter).setNumColumns(getNumColumns());
        }
    }

    @Override
    public void setClipChildren(boolean clipChildren) {
        // Headers and footers are drawn wider than one cell, so children are never clipped.
    }

    public void addHeaderView(View v) {
        addHeaderView(v, null, true);
    }

    public void addHeaderView(View v, Object data, boolean isSelectable) {
        headerViewInfos.add(newInfo(v, data, isSelectable));
        notifyWrapper();
    }

    public void addFooterView(View v) {
        addFooterView(v, null, true);
    }

    public void addFooterView(View v, Object data, boolean isSelectable) {
        footerViewInfos.add(newInfo(v, data, isSelectable));
        notifyWrapper();
    }

    private FixedViewInfo newInfo(View v, Object data, boolean isSelectable) {
        FixedViewInfo info = new FixedViewInfo();
        FrameLayout fl = new FullWidthFixedViewLayout(getContext());
        fl.addView(v);
        info.view = v;
        info.viewContainer = fl;
        info.data = data;
        info.isSelectable = isSelectable;
        return info;
    }

    private void notifyWrapper() {
        ListAdapter adapter = getAdapter();
        if (adapter instanceof HeaderViewGridAdapter) {
            ((HeaderViewGridAdapter) adapter).notifyDataSetChanged();
        }
    }

    public int getHeaderViewsCount() {
        return headerViewInfos.size();
    }

    public int getFooterViewsCount() {
        return footerViewInfos.size();
    }

    public boolean removeHeaderView(View v) {
        return removeFixedView(v, headerViewInfos);
    }

    public boolean removeFooterView(View v) {
        return removeFixedView(v, footerViewInfos);
    }

    private boolean removeFixedView(View v, ArrayList<FixedViewInfo> where) {
        for (int i = 0; i < where.size(); i++) {
            if (where.get(i).view == v) {
                where.remove(i);
                notifyWrapper();
                return true;
            }
        }
        return false;
    }

    /**
     * Kept for callers written against ListView; a grid draws no dividers.
     */
    public void setDivider(android.graphics.drawable.Drawable divider) {
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (adapter != null && (!headerViewInfos.isEmpty() || !footerViewInfos.isEmpty())) {
            HeaderViewGridAdapter wrapper = new HeaderViewGridAdapter(headerViewInfos, footerViewInfos, adapter);
            int numColumns = getNumColumns();
            if (numColumns > 1) {
                wrapper.setNumColumns(numColumns);
            }
            super.setAdapter(wrapper);
        } else {
            super.setAdapter(adapter);
        }
    }

    private final class FullWidthFixedViewLayout extends FrameLayout {
        FullWidthFixedViewLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int targetWidth = HeaderGridView.this.getMeasuredWidth()
                    - HeaderGridView.this.getPaddingLeft() - HeaderGridView.this.getPaddingRight();
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(targetWidth, MeasureSpec.getMode(widthMeasureSpec));
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Wraps the item adapter: header rows first, then the items, then footer rows. Each fixed view
     * fills the first cell of its row and the other cells of that row are invisible.
     */
    private static final class HeaderViewGridAdapter implements WrapperListAdapter, Filterable {
        private final DataSetObservable dataSetObservable = new DataSetObservable();
        private final ListAdapter adapter;
        private final ArrayList<FixedViewInfo> headers;
        private final ArrayList<FixedViewInfo> footers;
        private final boolean isFilterable;
        private int numColumns = 1;

        HeaderViewGridAdapter(ArrayList<FixedViewInfo> headers, ArrayList<FixedViewInfo> footers, ListAdapter adapter) {
            this.adapter = adapter;
            this.isFilterable = adapter instanceof Filterable;
            this.headers = headers;
            this.footers = footers;
        }

        void setNumColumns(int numColumns) {
            if (numColumns >= 1 && this.numColumns != numColumns) {
                this.numColumns = numColumns;
                notifyDataSetChanged();
            }
        }

        private int headerCells() {
            return headers.size() * numColumns;
        }

        private int itemCells() {
            int count = adapter == null ? 0 : adapter.getCount();
            // Items are padded to a whole row so footers start on a new row.
            return (count + numColumns - 1) / numColumns * numColumns;
        }

        @Override
        public boolean isEmpty() {
            return (adapter == null || adapter.isEmpty()) && headers.isEmpty() && footers.isEmpty();
        }

        @Override
        public int getCount() {
            return headerCells() + itemCells() + footers.size() * numColumns;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter == null || adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            int numHeaders = headerCells();
            if (position < numHeaders) {
                return position % numColumns == 0 && headers.get(position / numColumns).isSelectable;
            }
            int adjPosition = position - numHeaders;
            int itemCount = adapter == null ? 0 : adapter.getCount();
            if (adjPosition < itemCount) {
                return adapter.isEnabled(adjPosition);
            }
            int footerPos = adjPosition - itemCells();
            return footerPos >= 0 && footerPos % numColumns == 0 && footers.get(footerPos / numColumns).isSelectable;
        }

        @Override
        public Object getItem(int position) {
            int numHeaders = headerCells();
            if (position < numHeaders) {
                return position % numColumns == 0 ? headers.get(position / numColumns).data : null;
            }
            int adjPosition = position - numHeaders;
            int itemCount = adapter == null ? 0 : adapter.getCount();
            if (adjPosition < itemCount) {
                return adapter.getItem(adjPosition);
            }
            int footerPos = adjPosition - itemCells();
            return footerPos >= 0 && footerPos % numColumns == 0 ? footers.get(footerPos / numColumns).data : null;
        }

        @Override
        public long getItemId(int position) {
            int adjPosition = position - headerCells();
            if (adapter != null && adjPosition >= 0 && adjPosition < adapter.getCount()) {
                return adapter.getItemId(adjPosition);
            }
            return -1;
        }

        @Override
        public boolean hasStableIds() {
            return adapter != null && adapter.hasStableIds();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int numHeaders = headerCells();
            if (position < numHeaders) {
                View headerContainer = headers.get(position / numColumns).viewContainer;
                return position % numColumns == 0 ? headerContainer : placeholder(convertView, parent, headerContainer);
            }
            int adjPosition = position - numHeaders;
            int itemCount = adapter == null ? 0 : adapter.getCount();
            if (adjPosition < itemCount) {
                return adapter.getView(adjPosition, convertView, parent);
            }
            if (adjPosition < itemCells()) {
                // Empty cells after the last item, as tall as that item's row.
                return placeholder(convertView, parent, null);
            }
            int footerPos = adjPosition - itemCells();
            View footerContainer = footers.get(footerPos / numColumns).viewContainer;
            return footerPos % numColumns == 0 ? footerContainer : placeholder(convertView, parent, footerContainer);
        }

        private View placeholder(View convertView, ViewGroup parent, View sameHeightAs) {
            if (convertView == null) {
                convertView = new View(parent.getContext());
            }
            convertView.setVisibility(View.INVISIBLE);
            convertView.setMinimumHeight(sameHeightAs == null ? 0 : sameHeightAs.getHeight());
            return convertView;
        }

        @Override
        public int getItemViewType(int position) {
            int adjPosition = position - headerCells();
            if (adapter != null && adjPosition >= 0 && adjPosition < adapter.getCount()) {
                return adapter.getItemViewType(adjPosition);
            }
            return AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER;
        }

        @Override
        public int getViewTypeCount() {
            return adapter == null ? 1 : adapter.getViewTypeCount() + 1;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            dataSetObservable.registerObserver(observer);
            if (adapter != null) {
                adapter.registerDataSetObserver(observer);
            }
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            dataSetObservable.unregisterObserver(observer);
            if (adapter != null) {
                adapter.unregisterDataSetObserver(observer);
            }
        }

        @Override
        public Filter getFilter() {
            return isFilterable ? ((Filterable) adapter).getFilter() : null;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        void notifyDataSetChanged() {
            dataSetObservable.notifyChanged();
        }
    }
}
