/*
 * Adapts a RecyclerView grid that shows two sections, a group of handwriting entries and a group
 * of finished fonts, each under its own title row, or a single network-error/loading row in place
 * of the fonts when the empty state is on. getItemCount recomputes the section flags and the total
 * row count, and getItemViewType and onBindViewHolder then map each position onto a title, a list
 * index or the error row from that shared state, so the count must be taken before types are asked
 * for or rows are bound. A span-size lookup, installed on attach, lets titles and the error row
 * span the full grid width while items share a row. Handwriting image clicks are forwarded to a
 * callback set from outside, and font clicks open a preview.
 */
package com.evmerel.theme.makefont.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.R;
import com.evmerel.theme.common.ThemeItem;
import app.font.handwriting.FontGroupViewHolder;
import app.font.handwriting.HandWritingViewHolder;
import com.evmerel.theme.makefont.MakeFontManager;
import com.evmerel.theme.makefont.NetErrorViewHolder;
import handwriting.HandWritingInfo;
import com.evmerel.theme.recyclerview.HeaderFooterRecyclerAdapter;
import com.evmerel.theme.recyclerview.ResItemViewHolder;
import com.evmerel.theme.task.GetThumbTask;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.widget.component.ListEmptyView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * View types used throughout are 101 for a handwriting item, 102 for a font item, 103 for a
 * section title and 104 for the error/loading row.
 */
public final class MakeFontAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements HandWritingViewHolder.OnImageClickListener {

    private static String TAG = "ResViewAdapter";
    private View.OnClickListener clickListener = null;
    private MakeFontManager makeFontData;
    /**
     * Used to build view holders, read title strings and start the font preview.
     */
    private Context context;
    /**
     * Receives every handwriting image click this adapter forwards in onImageClick.
     */
    private HandWritingViewHolder.OnImageClickListener clickCallback;
    /**
     * Own copy of the handwriting entries, filled by setHandwritingList; stays null until the
     * first non-null list is given.
     */
    private ArrayList<HandWritingInfo> handwritingList;
    private ArrayList<ThemeItem> fontList;
    private LinkedHashMap<Integer, String> positionTitles = new LinkedHashMap<Integer, String>();
    private HashMap<String, GetThumbTask> thumbTasks = new HashMap<String, GetThumbTask>();
    /**
     * Captured from the RecyclerView on attach, and only when that RecyclerView uses a grid
     * layout.
     */
    protected GridLayoutManager layoutManager = null;
    /**
     * Grid span count, cached the first time a span size is asked for.
     */
    private int spanCount = 0;
    private ListEmptyView emptyView = null;
    /**
     * When true, the font section is replaced by one error/loading row at the end of the list.
     */
    private boolean showEmptyState = false;
    /**
     * Passed to the error row when it is bound, so it can show loading rather than an error.
     */
    private boolean loading = false;
    /**
     * Row count from the latest getItemCount call, used to find the last row when the empty state
     * is on.
     */
    private int itemTotal = 0;
    private boolean showHandwritingTitle = false;
    private boolean showFontTitle = false;
    private int fontTitleCount = 0;
    private int handwritingTitleCount = 0;
    /**
     * The listener is handed only to the error row holder, not to item rows.
     */
    public MakeFontAdapter(MakeFontManager makeFontData, Context context, View.OnClickListener l) {
        this.makeFontData = makeFontData;
        this.context = context;
        clickListener = l;
    }

    public final void setOnClickCallback(HandWritingViewHolder.OnImageClickListener callback) {
        this.clickCallback = callback;
    }

    /**
     * A null list is ignored and the previous entries stay; otherwise the entries are copied into
     * this adapter's own list. Nothing is redrawn here, so new data shows only once the adapter is
     * refreshed.
     */
    public final void setHandwritingList(ArrayList<HandWritingInfo> value) {
        if (value == null) {
            return;
        }
        if (handwritingList != null) {
            handwritingList.clear();
        } else {
            handwritingList = new ArrayList<HandWritingInfo>();
        }
        handwritingList.addAll(value);
    }

    /**
     * Same copy rule as setHandwritingList: null keeps the old fonts, any other list replaces
     * them.
     */
    public final void setFontList(ArrayList<ThemeItem> value) {
        if (value == null) {
            return;
        }
        if (fontList != null) {
            fontList.clear();
        } else {
            fontList = new ArrayList<ThemeItem>();
        }
        fontList.addAll(value);
    }

    @Override
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Only the four view types returned by getItemViewType are built here.
        if (viewType == 101) {
            View view = HandWritingViewHolder.inflateHolderView(parent);
            holder = new HandWritingViewHolder(view, context);
        } else if (viewType == 103) {
            View view = FontGroupViewHolder.inflateHolderView(parent);
            holder = new FontGroupViewHolder(view);
        } else if (viewType == 102) {
            View view = ResItemViewHolder.inflateHolderView(parent, 4,
                                    2, null);
            holder = new ResItemViewHolder(view, null,
                    4, 2, 0, false, 0);
        } else if (viewType == 104) {
            View view = NetErrorViewHolder.inflateHolderView(parent);
            holder = new NetErrorViewHolder(view, context, clickListener);
        }
        return holder;
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The flags tested below are those set by the last getItemCount call.
        int handwritingSize = handwritingList != null ? handwritingList.size() : 0;
        int fontSize = fontList != null ? fontList.size() : 0;
        ThemeLog.d(TAG, "onBindViewHolder: mShowHandingTitle=" + showHandwritingTitle +
                "mShowFontTitle=" + showFontTitle + "totalSize=" + itemTotal);
        // Handwriting plus empty state: row 0 is the title, the last row is the error row, and the
        // rows between are handwriting. With 3 entries, itemTotal is 5, rows 1 to 3 map to indexes
        // 0 to 2, and row 4 is the error row.
        if (showHandwritingTitle && showEmptyState) {
            if (position == 0) {
                ((FontGroupViewHolder) holder).setTitle(context.getString(R.string.list_title_not_make), position);
            } else if (position == itemTotal - 1) {
                if (holder instanceof NetErrorViewHolder) {
                    NetErrorViewHolder errorHolder = (NetErrorViewHolder) holder;
                    errorHolder.updateView(showHandwritingTitle, loading);
                }
            } else if (holder instanceof HandWritingViewHolder) {
                int index = position - 1;//还要减去标题的position
                if (handwritingList != null) {
                    HandWritingInfo handWritingInfo = handwritingList.get(index);
                    HandWritingViewHolder handWritingHolder = (HandWritingViewHolder)holder;
                    handWritingHolder.updateViewHolder(index, handWritingInfo);
                    handWritingHolder.setOnClickCallback(this);
                }
            }
        } else if (!showHandwritingTitle && showEmptyState) {
            if (holder instanceof NetErrorViewHolder) {
                NetErrorViewHolder errorHolder = (NetErrorViewHolder) holder;
                errorHolder.updateView(showHandwritingTitle, loading);
            }
        } else if ((!showHandwritingTitle && showFontTitle)) {
            if (position == 0) {
                ((FontGroupViewHolder) holder).setTitle(context.getString(R.string.list_title_has_make), position);
            } else {
                int index = position - 1;//还要减去标题的position
                if (holder instanceof ResItemViewHolder) {
                    ResItemViewHolder viewHolder = (ResItemViewHolder) holder;
                    if (fontList != null) {
                        ThemeItem themeItem = fontList.get(index);
                        // Each bound font item is marked as a made font in category 4 before it is
                        // drawn, and this is done again on every bind.
                        themeItem.setAiFont(true);
                        themeItem.setCategory(4);
                        // First and last are measured within the font list, not the whole adapter.
                        boolean isFirst = (index == 0);
                        boolean isLast = index == (fontList.size() - 1);
                        boolean addMoreDivider = false;
                        viewHolder.updateViewHolder(position,
                                themeItem, isFirst, isLast, addMoreDivider);
                        // The click opens the preview of the item captured for this bind, and
                        // ignores the click position and coordinates.
                        viewHolder.setOnClickCallback(new HeaderFooterRecyclerAdapter.ImageClickListener() {
                            @Override
                            public void onImageClick(int position, int x, int y) {
                                ResListUtils.goToPreview(context, themeItem, -1);
                            }
                        });
                    }
                }
            }
        } else if ((showHandwritingTitle && (!showFontTitle))) {
            if (position == 0) {
                ((FontGroupViewHolder) holder).setTitle(context.getString(R.string.list_title_not_make), position);
            } else {
                if (holder instanceof HandWritingViewHolder) {
                    int index = position - 1;//还要减去标题的position
                    if (handwritingList != null) {
                        HandWritingInfo handWritingInfo = handwritingList.get(index);
                        HandWritingViewHolder handWritingHolder = (HandWritingViewHolder)holder;
                        handWritingHolder.updateViewHolder(index, handWritingInfo);
                        handWritingHolder.setOnClickCallback(this);
                    }
                }
            }
        } else {
            // Both sections: handwriting title, handwriting rows, font title, then font rows. With
            // 3 entries and 4 fonts, rows 1 to 3 are handwriting, row 4 is the font title and rows
            // 5 to 8 are fonts.
            if (position == 0) {
                ((FontGroupViewHolder) holder).setTitle(context.getString(R.string.list_title_not_make), position);
            } else if (position < handwritingSize + 1) { // handwriting
                if (holder instanceof HandWritingViewHolder) {
                    int index = position - 1;//还要减去标题的position
                    if (handwritingList != null) {
                        HandWritingInfo handWritingInfo = handwritingList.get(index);
                        HandWritingViewHolder handWritingHolder = (HandWritingViewHolder)holder;
                        handWritingHolder.updateViewHolder(index, handWritingInfo);
                        handWritingHolder.setOnClickCallback(this);
                    }
                }
            } else if (position == handwritingSize + 1) { // font title
                ((FontGroupViewHolder) holder).setTitle(context.getString(R.string.list_title_has_make), position);
            } else if (position < itemTotal) {
                // Row 5 in the example above gives 5 - 3 - 2 = 0, the first font.
                int index = position - handwritingSize - 2;//还要减去手写项和两个标题的position
                if (fontList != null && holder instanceof ResItemViewHolder) {
                    ResItemViewHolder viewHolder = (ResItemViewHolder) holder;
                    ThemeItem themeItem = fontList.get(index);
                    themeItem.setAiFont(true);
                    themeItem.setCategory(4);
                    ThemeLog.d(TAG, "onBindViewHolder: themeItem=" + themeItem.toString() + "taskId=" + themeItem.getTaskId());
                    boolean isFirst = (index == 0);
                    boolean isLast = index == (fontList.size() - 1);
                    boolean addMoreDivider = false;
                    viewHolder.updateViewHolder(position,
                            themeItem, isFirst, isLast, addMoreDivider);
                    viewHolder.setOnClickCallback(new HeaderFooterRecyclerAdapter.ImageClickListener() {
                        @Override
                        public void onImageClick(int position, int x, int y) {
                            ResListUtils.goToPreview(context, themeItem, -1);
                        }
                    });
                }
            }
        }
    }

    /**
     * Uses the same branches as onBindViewHolder, so the holder type at each row matches the cast
     * done when it is bound.
     */
    @Override
    public final int getItemViewType(int position) {
        int handwritingSize = handwritingList != null ? handwritingList.size() : 0;
        int fontSize = fontList != null ? fontList.size() : 0;
        if (showHandwritingTitle && showEmptyState) {
            if (position == 0) {
                return 103;
            } else if (position == itemTotal - 1) {
                return 104;
            } else {
                return 101;
            }
        } else if (!showHandwritingTitle && showEmptyState) {
            return 104;
        } else if ((!showHandwritingTitle && showFontTitle)) {
            if (position == 0) {
                return 103;
            } else {
                return 102;
            }
        } else if ((showHandwritingTitle && (!showFontTitle))) {
            if (position == 0) {
                return 103;
            } else {
                return  101;
            }
        } else {
            if (position == 0) {
                return 103;
            } else if (position < handwritingSize + 1) { // handwriting
                return 101;
            } else if (position == handwritingSize + 1) { // font title
                return 103;
            } else if (showEmptyState) {
                ThemeLog.d(TAG, "getItemViewType: error");
                return 104;
            }
        }
        return 102;
    }

    /**
     * Besides returning the count, this resets and recomputes the section flags, the title counts
     * and itemTotal that the type and bind methods read. With 3 entries and 4 fonts and no empty
     * state, the count is 3 + 1 + 4 + 1 = 9.
     */
    @Override
    public final int getItemCount() {
        showHandwritingTitle = false;
        showFontTitle = false;
        fontTitleCount = 0;
        handwritingTitleCount = 0;
        int handwritingSize = handwritingList != null ? handwritingList.size() : 0;
        int fontSize = fontList != null ? fontList.size() : 0;
        int totalSize = handwritingSize;
        // The handwriting title is counted only when there is at least one entry.
        if (handwritingList != null && handwritingList.size() > 0) {
            showHandwritingTitle = true;
            totalSize += 1;
            handwritingTitleCount = 1;
        }

        // In the empty state the fonts are not counted at all; a single row is added for the
        // error/loading row.
        if (showEmptyState) {
            totalSize += 1;
        } else {
            totalSize += fontSize;
            if (fontList != null && fontList.size() > 0) {
                showFontTitle = true;
                totalSize += 1;
                fontTitleCount = 1;
            }
        }
        itemTotal = totalSize;
        ThemeLog.d(TAG, "getItemCount: totalSize=" + itemTotal);
        return totalSize;
    }

    /**
     * Installs the span lookup only when the RecyclerView uses a grid layout manager; other
     * layouts keep their default sizes.
     */
    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        super.onAttachedToRecyclerView(recyclerView);
        // Once a manager has been captured, later attaches reuse it instead of reading it again.
        if (layoutManager == null) {
            RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
            if (lm instanceof GridLayoutManager) {
                layoutManager = (GridLayoutManager) lm;
            }
        }
        if (layoutManager != null) {
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // With a grid of 6 spans, titles and the error row take all 6, fonts take 3 so
                    // two fit in a row, and handwriting takes 2 so three fit in a row.
                    if (spanCount == 0) {
                        spanCount = layoutManager.getSpanCount();
                    }
                    // The type is worked out from the same state as binding, so sizes follow the
                    // latest getItemCount.
                    switch (getItemViewType(position)) {
                        case 103:
                        case 104:
                            return layoutManager.getSpanCount();
                        case 102:
                            return spanCount/2;
                        default:
                            return spanCount/3;
                    }
                }
            });
        }
    }

    /**
     * Only stores the flag; the error row shows it the next time it is bound.
     */
    public final void showLoadingView(boolean flag) {
        this.loading = flag;
    }

    public final boolean getFlagShowLoadingView() {
        return this.loading;
    }

    /**
     * Passes a handwriting click straight on, so setOnClickCallback must be called before any
     * handwriting image can be clicked.
     */
    @Override
    public final void onImageClick(int position, int type, boolean isOperable, HandWritingInfo handWritingInfo, boolean isOperableVip) {
        clickCallback.onImageClick(position, type, isOperable, handWritingInfo, isOperableVip);
    }

    /**
     * Returns the index in the handwriting list, or -1 when the entry is absent, not the adapter
     * row, which is one more because of the title. The handwriting list must have been set first.
     */
    public final int getHandWritingPosition(HandWritingInfo info) {
        return handwritingList.indexOf(info);
    }
}
