/*
 * A ListView that requires a BasicAdapter and loads more data through the adapter's DataLoader.
 * setAdapter adds a load-more footer once and registers the list as the loader's listener. When
 * scrolling stops at the bottom, onScrollStateChanged either sets the footer to its end state or
 * starts the next load. onDataLoaded then refreshes the adapter and, when its flag is true, jumps
 * to the top and resets the items. The list is its own scroll and item-click listener: an outside
 * scroll listener is stored and forwarded to, and clicks are mapped past header rows to adapter
 * data.
 */
package com.vivo.unionsdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.union.apps.holder.BaseHolder;
import com.vivo.unionsdk.loader.DataLoadListener;
import com.vivo.unionsdk.loader.DataLoader;

import java.lang.reflect.Method;

public class CommonListView extends ListView
        implements android.widget.AbsListView.OnScrollListener, android.widget.AdapterView.OnItemClickListener, DataLoadListener, LoadMoreHandler
{

    private AbsListView.OnScrollListener scrollListener;
    /**
     * Cached from the adapter in setAdapter. getScrollCallback reads the adapter again rather than
     * using this field.
     */
    private DataLoader scrollCallback;
    private LoadMoreFooter footerView;
    private BasicAdapter adapter;
    private AdapterListener dataListener;
    private ItemClickCallback itemClickListener;

    public CommonListView(Context context)
    {
        this(context, null);
    }

    public CommonListView(Context context, AttributeSet attributeset)
    {
        this(context, attributeset, 0);
    }

    public CommonListView(Context context, AttributeSet attributeset, int i)
    {
        super(context, attributeset, i);
        setupEffects();
    }

    // Listeners, then vendor-specific overscroll effects through reflection where present
    private void setupEffects()
    {
        // super is called because this class's setOnScrollListener only stores an outside
        // listener, while the list itself must receive the scroll events.
        super.setOnScrollListener(this);
        setOnItemClickListener(this);
        // Each reflective call is tried and its failure ignored separately, so a platform without
        // setSpringEffect still gets setEdgeEffect(false).
        try
        {
            Method method = AbsListView.class.getDeclaredMethod("setSpringEffect", new Class[] {
                Boolean.TYPE
            });
            method.setAccessible(true);
            method.invoke(this, new Object[] {
                Boolean.valueOf(true)
            });
        }
        catch (Exception exception) { }
        try
        {
            Method method1 = AbsListView.class.getDeclaredMethod("setEdgeEffect", new Class[] {
                Boolean.TYPE
            });
            method1.setAccessible(true);
            method1.invoke(this, new Object[] {
                Boolean.valueOf(false)
            });
        }
        catch (Exception exception1) { }
    }

    private boolean isFooterVisible(int i)
    {
        // True only when a loader exists, the footer is present, the visible bottom reaches the
        // scroll range, and the new state is SCROLL_STATE_IDLE (0). Example: an offset of 900 plus
        // a height of 600 against a range of 1500 counts as the bottom.
        return scrollCallback != null && getFooterViewsCount() > 0 && computeVerticalScrollOffset() + getMeasuredHeight() >= computeVerticalScrollRange() && i == 0;
    }

    private boolean shouldLoadMore()
    {
        // True when there is no loader or the loader reports everything loaded, meaning no further
        // load should start.
        return scrollCallback == null || scrollCallback.isAllLoaded();
    }

    public ListHelper createHelper(ListController controller)
    {
        // The controller is attached first, so the helper is built with a controller already bound
        // to this list.
        controller.attach(this);
        return new ListHelper(getContext(), this, controller);
    }

    public void setItemClickListener(ItemClickCallback itemclickcallback)
    {
        itemClickListener = itemclickcallback;
    }

    public void setDataListener(AdapterListener adapterlistener)
    {
        dataListener = adapterlistener;
    }

    public void setFooterState(int i)
    {
        // Until an adapter with a loader has been set there is no footer, and the call does
        // nothing.
        if (footerView != null)
        {
            footerView.setState(i);
        }
    }

    public boolean hasData()
    {
        return adapter != null && adapter.getCount() != 0;
    }

    public void loadMore()
    {
        DataLoader dataLoader = getScrollCallback();
        if (dataLoader != null)
        {
            // Makes the same load(false) request that scrolling to the bottom makes.
            dataLoader.load(false);
        }
    }

    public void onScroll(AbsListView abslistview, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        if (scrollListener != null)
        {
            scrollListener.onScroll(abslistview, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    public void onScrollStateChanged(AbsListView abslistview, int i)
    {
        if (isFooterVisible(i))
        {
            // Footer state 2 is set when nothing more can load. Otherwise state 1 is shown and the
            // next load is requested.
            if (shouldLoadMore())
            {
                footerView.setState(2);
            } else
            {
                footerView.setState(1);
                if (scrollCallback != null)
                {
                    scrollCallback.load(false);
                }
            }
        }
        // The outside listener is told only after the footer handling above.
        if (scrollListener != null)
        {
            scrollListener.onScrollStateChanged(abslistview, i);
        }
    }

    public void setAdapter(ListAdapter listadapter)
    {
        // Any other adapter type throws, because loading and item lookup rely on BasicAdapter
        // methods.
        if (!(listadapter instanceof BasicAdapter))
        {
            throw new RuntimeException("CommonListView setAdapter() Exception: need a BasicAdapter");
        }
        adapter = (BasicAdapter)listadapter;
        scrollCallback = adapter.getLoader();
        // The footer is created at most once and added before super.setAdapter, since before API
        // 19 ListView accepts footers only before an adapter is set.
        if (scrollCallback != null && footerView == null)
        {
            footerView = new LoadMoreFooter(this);
            ((BaseHolder) (footerView)).bind(null);
            addFooterView(footerView.getView());
        }
        super.setAdapter(listadapter);
        if (scrollCallback != null)
        {
            // Registering as the loader's listener makes onDataLoaded run when a load completes.
            scrollCallback.setLoadListener(this);
        }
        if (dataListener != null)
        {
            dataListener.onAdapterSet();
        }
    }

    public void setOnScrollListener(AbsListView.OnScrollListener onscrolllistener)
    {
        scrollListener = onscrolllistener;
    }

    public DataLoader getScrollCallback()
    {
        return adapter != null ? adapter.getLoader() : null;
    }

    public void onDataLoaded(boolean flag)
    {
        if (adapter != null)
        {
            // Every completed load first calls updateItems(3, null). When the flag is true, the
            // list also scrolls to the first row and then resets the adapter's items.
            adapter.updateItems(3, null);
        }
        if (flag)
        {
            setSelection(0);
            if (adapter != null)
            {
                adapter.resetItems();
            }
        }
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        if (itemClickListener != null)
        {
            // Click positions include header rows, so they are shifted first: with one header, a
            // click at position 3 gives item 2. Header and footer clicks fall outside 0 to count-1
            // and are dropped.
            i -= getHeaderViewsCount();
            int count = adapter.getCount();
            if (i >= 0 && i < count)
            {
                itemClickListener.onItemClicked(view, adapter.getItemData(i));
            }
        }
    }
}
