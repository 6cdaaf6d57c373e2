/*
 * Lists handwriting records and made fonts in one grid, each section headed by a group title, with
 * a net-error row that replaces the font section when enabled. getItemCount recomputes the section
 * flags and totalCount. getItemViewType and onBindViewHolder then branch on those flags, so
 * positions follow the lists as they stood at the last count. onAttachedToRecyclerView installs a
 * span lookup that gives titles and the error row a full row, font items half and handwriting
 * items a third. Image clicks on handwriting items are forwarded to the callback given to
 * setOnClickCallback.
 */
package com.evmerel.theme.makefont.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import handwriting.HandWritingInfo;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.makefont.MakeFontGroupViewHolder;
import com.evmerel.theme.makefont.MakeFontItemViewHolder;
import com.evmerel.theme.makefont.NetErrorViewHolder;
import com.evmerel.theme.makefont.R;
import com.evmerel.theme.makefont.MakeFontManager;
import com.evmerel.theme.recyclerview.LRecyclerViewAdapter;
import com.evmerel.theme.recyclerview.ResItemViewHolder;
import com.evmerel.theme.task.GetThumbTask;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.widget.component.ListEmptyView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class ResViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements MakeFontItemViewHolder.ImageClickCallback{
    public static String TAG = "ResViewAdapter";
    public static final int TYPE_MAKE_FONT_ITEM = 101;
    public static final int TYPE_RES_ITEM = 102;
    public static final int TYPE_GROUP_TITLE = 103;
    public static final int TYPE_NET_ERROR = 104;


    /**
     * Stays null until setFontList receives a non-null list; the code below counts a null list as
     * zero items.
     */
    public ArrayList<ThemeItem> fontList;
    public ArrayList<HandWritingInfo> handWritingList;

    public MakeFontItemViewHolder.ImageClickCallback itemCallback;


    public View.OnClickListener clickListener = null;
    public LinkedHashMap<Integer, String> titleMap = new LinkedHashMap<>();
    public HashMap<String, GetThumbTask> thumbTaskMap = new HashMap<>();

    public MakeFontManager fontManager;
    public Context context;

    public GridLayoutManager gridLayoutManager = null;
    /**
     * Zero means not yet read; the span lookup fills it from the grid manager on first use.
     */
    public int spanCount = 0;

    public ListEmptyView emptyView = null;
    public boolean showNetError = false;
    public boolean showLoading = false;

    /**
     * Written by getItemCount and used to find the last position, where the net-error row sits
     * when handwriting is shown.
     */
    public int totalCount = 0;

    /**
     * These four fields are outputs of getItemCount, reset and recomputed on every call.
     */
    public boolean showHandWritingTitle = false;
    public boolean showFontTitle = false;
    public int fontTitleCount = 0;
    public int handWritingTitleCount = 0;


    public ResViewAdapter(MakeFontManager fontManager, Context context, View.OnClickListener listener) {
        this.fontManager = fontManager;
        this.context = context;
        this.clickListener = listener;
    }

    /**
     * Decides the view type from the section flags left by getItemCount, so it must run after a
     * count of the same data.
     */
    @Override
    public int getItemViewType(int position) {

        int handSize = handWritingList!=null ? handWritingList.size():0;
        int fontSize = fontList!=null ? fontList.size():0;

        // With handwriting and a net error, the layout is title at 0, handwriting rows, then the
        // error row at totalCount - 1; for 3 records that is 0 title, 1-3 items, 4 error.
        if(showHandWritingTitle && showNetError){
            if(position==0){
                return TYPE_GROUP_TITLE;
            }else if(position == totalCount -1 ){
                return TYPE_NET_ERROR;
            }else {
                return TYPE_MAKE_FONT_ITEM;
            }
        }else if(!showHandWritingTitle && showNetError){
            return TYPE_NET_ERROR;
        }else if(!showHandWritingTitle && showFontTitle){
            if(position==0){
                return TYPE_GROUP_TITLE;
            }else {
                return TYPE_RES_ITEM;
            }
        }else if(showHandWritingTitle && !showFontTitle){
            if(position ==0){
                return TYPE_GROUP_TITLE;
            }else {
                return TYPE_MAKE_FONT_ITEM;
            }
        }else {
            // Both sections: with 2 records and 3 fonts, position 0 is a title, 1-2 are
            // handwriting, 3 is the second title and 4-6 are fonts.
            if(position==0){
                return TYPE_GROUP_TITLE;
            }else if(position < handSize+1){
                return TYPE_MAKE_FONT_ITEM;
            }else if(position == handSize+1){
                return TYPE_GROUP_TITLE;
            }else {
                if(showNetError){
                    ThemeLog.d(TAG,"getItemViewType: error");
                    return TYPE_NET_ERROR;
                }
                return TYPE_RES_ITEM;
            }
        }
    }

    @Override
    public int getItemCount() {

        // Flags are cleared first so a section that became empty since the last count loses its
        // title.
        showFontTitle=false;
        showHandWritingTitle=false;
        fontTitleCount = 0;
        handWritingTitleCount = 0;

        // Worked case: 2 records and 3 fonts give 2 + 1 title + 3 + 1 title = 7; with a net error
        // instead it is 2 + 1 + 1 = 4.
        int totalSize = handWritingList!=null ? handWritingList.size():0;
        if(handWritingList!=null && handWritingList.size()>0){
            showHandWritingTitle = true;
            handWritingTitleCount = 1;
            totalSize+=1;
        }

        // The error row takes the place of the whole font section, so fonts are neither counted
        // nor given a title.
        if(showNetError){
            totalSize+=1;//Net error item
        }else {
            totalSize +=  ( fontList!=null?fontList.size():0);
            if(fontList!=null && fontList.size()>0){
                showFontTitle = true;
                fontTitleCount = 1;
                totalSize+=1;
            }
        }
        totalCount = totalSize;
        ThemeLog.d(TAG,"getItemCount: totalSize="+totalCount);
        return totalSize;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        if (recyclerView ==null ) {
            return;
        }
        super.onAttachedToRecyclerView(recyclerView);
        // The grid manager is captured once. A non-grid layout manager leaves it null and no span
        // lookup is installed.
        if (gridLayoutManager == null) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                gridLayoutManager = (GridLayoutManager) layoutManager;
            }
        }
        if (gridLayoutManager == null) {
            return;
        }
        GridLayoutManager.SpanSizeLookup lookup = new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {
                // The span count is cached on first lookup, while titles and the error row read
                // the live count each time.
                if (spanCount == 0) {
                    spanCount = gridLayoutManager.getSpanCount();
                }
                int itemViewType = getItemViewType(position);
                if (itemViewType == TYPE_GROUP_TITLE || itemViewType == TYPE_NET_ERROR) {
                    return gridLayoutManager.getSpanCount();
                } else if(itemViewType==TYPE_RES_ITEM){
                    // With 6 spans, a font item takes 3 (two per row) and a handwriting item takes
                    // 2 (three per row). Integer division with 4 spans gives 2 and 1.
                    return spanCount/2;
                }
                return spanCount/3;
            }
        };
        gridLayoutManager.setSpanSizeLookup(lookup);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The branches mirror getItemViewType exactly, so the holder at each position has the type
        // the cast expects.
        int handSize = handWritingList!=null ? handWritingList.size():0;
        int fontSize = fontList!=null ? fontList.size():0;
        ThemeLog.d(TAG,"onBindViewHolder: mShowHandingTitle="+showHandWritingTitle+"mShowFontTitle="+showFontTitle+"totalSize="+totalCount);
        if(showHandWritingTitle && showNetError){
            if(position==0){
                ((MakeFontGroupViewHolder)holder).setTitle(context.getString(R.string.list_title_not_make), position);
            }else if(position == totalCount -1 ){
                if(holder instanceof NetErrorViewHolder) {
                    ((NetErrorViewHolder) holder).updateView(showHandWritingTitle, showLoading);
                }
            }else {
                if (holder instanceof MakeFontItemViewHolder) {
                    if (handWritingList != null) {
                        // Position 0 is the title, so handwriting record i sits at position i + 1.
                        int index = position - 1;
                        HandWritingInfo handWriting = handWritingList.get(index);
                        ((MakeFontItemViewHolder)holder).updateViewHolder(index, handWriting);
                        ((MakeFontItemViewHolder)holder).setOnClickCallback(this);                    }
                }
            }
        }else if(!showHandWritingTitle && showNetError){
            if(holder instanceof NetErrorViewHolder) {
                ((NetErrorViewHolder) holder).updateView(showHandWritingTitle,showLoading);
            }
        }else if(!showHandWritingTitle && showFontTitle){
            if(position==0){
                ((MakeFontGroupViewHolder)holder).setTitle(context.getString(R.string.list_title_has_make), position);
            }else {
                int index = position - 1;
                if (holder instanceof ResItemViewHolder) {
                    ResItemViewHolder itemHolder = (ResItemViewHolder) holder;

                    if (fontList != null) {
                        // Each bind marks the font item as an AI font with category 4, changing
                        // the list's own object before it is shown.
                        ThemeItem themeItem = fontList.get(index);
                        themeItem.setAiFont(true);
                        themeItem.setCategory(4);
                        // The two booleans tell the holder whether this is the first or the last
                        // font in the list.
                        itemHolder.updateViewHolder(position,themeItem, index == 0, index == fontList.size() - 1, false);
                        // The click opens the preview for the item bound here, which the listener
                        // captures, not for whatever the position holds later.
                        itemHolder.setOnClickCallback(new LRecyclerViewAdapter.OnImageClickListener() {
                            @Override
                            public void onImageClick(int holderPosition, int itemIndex, int state) {
                                ResListUtils.goToPreview(context,themeItem);
                            }
                        });
                    }
                }
            }
        }else if(showHandWritingTitle && !showFontTitle){
            if(position==0){
                ((MakeFontGroupViewHolder)holder).setTitle(context.getString(R.string.list_title_not_make), position);
            }else {
                if (holder instanceof MakeFontItemViewHolder) {
                    if (handWritingList != null) {
                        int index = position - 1;
                        HandWritingInfo handWriting = handWritingList.get(index);
                        ((MakeFontItemViewHolder)holder).updateViewHolder(index, handWriting);
                        ((MakeFontItemViewHolder)holder).setOnClickCallback(this);
                    }
                }
            }
        }else {
            if(position==0){
                ((MakeFontGroupViewHolder)holder).setTitle(context.getString(R.string.list_title_not_make), position);
            }else if(position < handSize+1){
                if (holder instanceof MakeFontItemViewHolder) {
                    int index = position - 1;
                    if (handWritingList != null) {
                        HandWritingInfo handWriting = handWritingList.get(index);
                        ((MakeFontItemViewHolder)holder).updateViewHolder(index, handWriting);
                        ((MakeFontItemViewHolder)holder).setOnClickCallback(this);
                    }
                }
            }else if(position == handSize+1){
                ((MakeFontGroupViewHolder)holder).setTitle(context.getString(R.string.list_title_has_make), position);
            }else {
                if(position < totalCount) {
                    // Skips the first title, the handwriting rows and the second title: with 2
                    // records, position 4 maps to font index 0.
                    int index = position - handSize - 2;
                    if (fontList != null) {
                        if (holder instanceof ResItemViewHolder) {
                            ResItemViewHolder itemHolder = (ResItemViewHolder) holder;
                            ThemeItem themeItem = fontList.get(index);
                            themeItem.setAiFont(true);
                            themeItem.setCategory(4);
                            ThemeLog.d(TAG,"onBindViewHolder: themeItem="+themeItem.toString()+"taskId="+themeItem.getTaskId());
                            itemHolder.updateViewHolder(position, themeItem, index == 0, index == fontList.size() - 1, false);
                            itemHolder.setOnClickCallback(new LRecyclerViewAdapter.OnImageClickListener() {
                                @Override
                                public void onImageClick(int holderPosition, int itemIndex, int state) {
                                    ResListUtils.goToPreview(context,themeItem);
                                }
                            });
                        }
                    }
                }
            }
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A view type outside the four constants leaves this null.
        RecyclerView.ViewHolder viewHolder = null;

        if (viewType == TYPE_MAKE_FONT_ITEM) {
            View itemView = MakeFontItemViewHolder.inflateHolderView(parent);
            viewHolder = new MakeFontItemViewHolder(itemView, context);

        } else if (viewType == TYPE_GROUP_TITLE) {
            View itemView = MakeFontGroupViewHolder.inflateHolderView(parent);
            viewHolder = new MakeFontGroupViewHolder(itemView);

        } else if (viewType == TYPE_RES_ITEM) {
            View itemView = ResItemViewHolder.inflateHolderView(parent,4, 2, null);
            viewHolder = new ResItemViewHolder(itemView, null, 4, 2, 0, false, 0);
        } else if (viewType == TYPE_NET_ERROR) {
            View netErrorView = NetErrorViewHolder.inflateHolderView(parent);
            // The error row is the only holder given the constructor's click listener.
            viewHolder = new NetErrorViewHolder(netErrorView, context, clickListener);
        }
        return viewHolder;
    }


    /**
     * A null list is ignored and keeps the previous content. Otherwise the elements are copied
     * into the adapter's own list, and the RecyclerView is not notified here.
     */
    public void setFontList(ArrayList<ThemeItem> list) {
        if (list == null) {
            return;
        }
        if(fontList !=null){
            fontList.clear();
        }else {
            fontList = new ArrayList<>();
        }
        fontList.addAll(list);
    }


    /**
     * Same rules as setFontList: null is ignored and the elements are copied into an adapter-owned
     * list.
     */
    public void setHandwritingList(ArrayList<HandWritingInfo> list) {

        if (list == null) {
            return;
        }
        if(handWritingList !=null){
            handWritingList.clear();
        }else {
            handWritingList = new ArrayList<>();
        }
        handWritingList.addAll(list);
    }


    public void setOnClickCallback(MakeFontItemViewHolder.ImageClickCallback clickCallback) {
        this.itemCallback = clickCallback;
    }

    /**
     * Uses indexOf, so a match depends on HandWritingInfo equality, and an absent record gives -1.
     */
    public int getHandWritingPosition(HandWritingInfo handWriting) {
        return handWritingList.indexOf(handWriting);
    }


    /**
     * Only sets the flag; the layout changes at the next getItemCount and bind pass.
     */
    public void showNetErrorView(boolean show) {
        showNetError = show;
    }

    public void showLoadingView(boolean loading) {
        showLoading = loading;
    }


    public boolean getFlagShowLoadingView() {
        return showLoading;
    }


    /**
     * Each handwriting holder's image click comes here, because binding registers this adapter as
     * the holder's callback, and is passed unchanged to itemCallback.
     */
    @Override
    public void onImageClick(int holderPosition, int chooseButtonState, boolean chooseButtonVisible, HandWritingInfo handWritingData, boolean isChooseThis) {
        itemCallback.onImageClick(holderPosition,chooseButtonState,chooseButtonVisible,handWritingData,isChooseThis);
    }
}
