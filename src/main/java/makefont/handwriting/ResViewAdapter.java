/*
 * Feeds a grid RecyclerView with up to two sections: handwriting entries from handwritingList and
 * font items from fontList. Each section has a title row that appears only when its list is
 * non-empty. getItemCount counts the rows and sets both title flags, and getItemViewType and
 * onBindViewHolder lay rows out from those flags. They therefore depend on getItemCount having run
 * since the lists last changed. Handwriting clicks come back through onImageClick to the callback
 * from setOnClickCallback, font clicks open a preview, and getGridRule gives each row its column
 * share per screen size.
 */
package makefont.handwriting;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import ui.grid.GridRuleBuilder;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.makefont.R;
import com.evmerel.theme.recyclerview.BaseItemViewHolder2;
import com.evmerel.theme.recyclerview.ResItemHolder;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.widget.component.NewPageRecyelerViewHelper;

import app.font.handwriting.FontGroupViewHolder;
import app.font.handwriting.MakeFontContext;
import app.font.handwriting.MakeFontItemViewHolder;
import app.font.handwriting.NetErrorViewHolder;
import app.font.handwriting.OnImageClickListener;
import ui.grid.GridRule;
import handwriting.HandWritingInfo;
import image.ImageClickListener;

import java.util.ArrayList;

public final class ResViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnImageClickListener, com.torviria.widget.recyclerview.GridRuleProvider {
    /**
     * Captured in onAttachedToRecyclerView and then kept; it stays null when the RecyclerView has
     * no GridLayoutManager at attach time.
     */
    public GridLayoutManager gridLayoutManager = null;
    public final View.OnClickListener itemClickListener;
    /**
     * An adapter-owned copy filled by setFontList; it is null until the first non-null list is
     * set.
     */
    public ArrayList<ThemeItem> fontList;
    /**
     * The last span count read from gridLayoutManager in getGridRule; it stays 0 while no grid
     * manager is known.
     */
    public int spanCount = 0;
    public final Context context;
    public boolean showLoading = false;
    /**
     * The row count from the latest getItemCount; onBindViewHolder uses it as the end bound of the
     * font section.
     */
    public int totalSize = 0;
    /**
     * Both title flags are written only by getItemCount and read by getItemViewType and
     * onBindViewHolder.
     */
    public boolean showHandwritingTitle = false;
    public boolean showFontTitle = false;
    public OnImageClickListener clickCallback;
    /**
     * Owned by the adapter: setHandwritingList copies elements into it rather than keeping the
     * caller's list.
     */
    public ArrayList<HandWritingInfo> handwritingList;

    public ResViewAdapter(MakeFontContext makeFontContext, Context context, View.OnClickListener itemClickListener) {
        this.context = context;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        Context context = this.context;
        // Each view type that getItemViewType returns has its own holder; any other type leaves
        // viewHolder null.
        if (viewType == 101) {
            View inflaterView = MakeFontItemViewHolder.inflateHolderView(viewGroup);
            viewHolder = new MakeFontItemViewHolder(inflaterView, context);
        } else if (viewType == 103) {
            View inflaterView = FontGroupViewHolder.inflateHolderView(viewGroup);
            viewHolder = new FontGroupViewHolder(inflaterView);
        } else if (viewType == 102) {
            int columnNum = 0;
            View inflaterView = BaseItemViewHolder2.inflateHolderView(viewGroup, 4, 2, null, columnNum);
            viewHolder = new ResItemHolder(inflaterView, null, 4, 2, columnNum, false, columnNum);
        } else if (viewType == 104) {
            View inflaterView = NetErrorViewHolder.inflateHolderView(viewGroup);
            // Only this holder receives the itemClickListener given to the constructor.
            viewHolder = new NetErrorViewHolder(inflaterView, context, this.itemClickListener);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The handwriting count, which the combined layout uses to find where the font title sits.
        int size = 0;
        if (handwritingList != null) {
            size = handwritingList.size();
        }
        androidx.compose.material.ripple.n_2.x(new StringBuilder("onBindViewHolder: mShowHandingTitle=").append(showHandwritingTitle)
                .append("mShowFontTitle=").append(showFontTitle).append("totalSize="), totalSize, "ResViewAdapter");
        // Fonts only: row 0 is the title, and row n is fontList item n - 1.
        if (!showHandwritingTitle && showFontTitle) {
            if (position == 0) {
                // The cast relies on getItemViewType giving row 0 type 103, so a
                // FontGroupViewHolder is bound here.
                String titleNotMake = context.getString(R.string.list_title_has_make);
                ((FontGroupViewHolder) viewHolder).setTitle(titleNotMake, position);
            } else {
                int itemIndex = position - 1;
                if (viewHolder instanceof ResItemHolder) {
                    ArrayList<ThemeItem> fontList = this.fontList;
                    if (fontList != null) {
                        ThemeItem themeItem = fontList.get(itemIndex);
                        themeItem.setAiFont(true);
                        themeItem.setCategory(4);
                        // First and last are judged within fontList, not across the whole adapter.
                        boolean isFirstElement = (itemIndex == 0);
                        boolean isLastElement = (itemIndex == ((this.fontList.size()) - 1));
                        boolean flag3 = (false);
                        ((ResItemHolder) viewHolder).updateViewHolder(position, themeItem, isFirstElement, isLastElement,flag3);
                        ResItemHolder resItemHolderC = (ResItemHolder) viewHolder;
                        // The listener captures this item, so a click previews the item bound at
                        // that moment; rebinding the holder installs a new listener.
                        ImageClickListener listener = new ThemePreviewClickListener(this, themeItem);
                        resItemHolderC.setOnClickCallback(listener);
                    }
                }
            }
        } else if (showHandwritingTitle && !showFontTitle) {
            if (position == 0) {
                String titleNotMake = context.getString(R.string.list_title_not_make);
                ((FontGroupViewHolder) viewHolder).setTitle(titleNotMake, position);
            } else if (viewHolder instanceof MakeFontItemViewHolder) {
                if (handwritingList != null) {
                    int itemIndex = position - 1;
                    HandWritingInfo handWritingInfo = handwritingList.get(itemIndex);
                    MakeFontItemViewHolder itemHolder = (MakeFontItemViewHolder) viewHolder;
                    itemHolder.updateViewHolder(itemIndex, handWritingInfo);
                    (itemHolder).setOnClickCallback(this);
                }
            }
        } else {
            // Both sections, e.g. 2 handwriting entries and 3 fonts with totalSize 7: row 0 title,
            // rows 1-2 handwriting, row 3 title, rows 4-6 fonts.
            if (position == 0) {
                String titleNotMake = context.getString(R.string.list_title_not_make);
                ((FontGroupViewHolder) viewHolder).setTitle(titleNotMake, position);
            } else if (position < size + 1) {
                if (viewHolder instanceof MakeFontItemViewHolder) {
                    int itemIndex = position - 1;
                    if (handwritingList != null) {
                        HandWritingInfo handWritingInfo = handwritingList.get(itemIndex);
                        MakeFontItemViewHolder itemHolder = (MakeFontItemViewHolder) viewHolder;
                        itemHolder.updateViewHolder(itemIndex, handWritingInfo);
                        (itemHolder).setOnClickCallback(this);
                    }
                }

            } else if (position == size + 1) {
                String titleNotMake = context.getString(R.string.list_title_has_make);
                ((FontGroupViewHolder) viewHolder).setTitle(titleNotMake, position);
            } else if (position < totalSize) {
                // Skips the handwriting rows and both titles; with 2 handwriting entries, row 4
                // gives itemIndex 4 - 2 - 2 = 0.
                int itemIndex = position - size - 2;
                ArrayList<ThemeItem> fontList = this.fontList;
                if (fontList != null && viewHolder instanceof ResItemHolder) {
                    ThemeItem themeItem = fontList.get(itemIndex);
                    themeItem.setAiFont(true);
                    themeItem.setCategory(4);
                    String toStr = themeItem.toString();
                    ThemeLog.d("ResViewAdapter", "onBindViewHolder: themeItem=" + toStr + "taskId=" + themeItem.getTaskId());
                    boolean isFirstElement = (itemIndex == 0);
                    boolean isLastElement = (itemIndex == ((this.fontList.size()) - 1));
                    boolean flag3 = (false);
                    ResItemHolder holder = (ResItemHolder) viewHolder;
                    holder.updateViewHolder(position, themeItem, isFirstElement, isLastElement,flag3);
                    ImageClickListener listener = new ThemePreviewClickListenerB(this, themeItem);
                    holder.setOnClickCallback(listener);
                }
            }
        }
    }

    @Override
    public void onImageClick(int position, int itemType, boolean exception, HandWritingInfo handWritingInfo, boolean isMake) {
        // Requires setOnClickCallback to have been called first; with a null callback this throws
        // NullPointerException.
        clickCallback.onImageClick(position, itemType, exception, handWritingInfo, isMake);
    }

    /**
     * The flag is stored for getFlagShowLoadingView; the row counting and binding here do not read
     * it.
     */
    public void showLoadingView(boolean flagShowLoading) {
        showLoading = flagShowLoading;
    }

    @Override
    public int getItemCount() {
        // Recomputed on every call. Both flags are reset first, so a list that has been emptied
        // also loses its title.
        int handwritingListSize = 0;
        int fontListSize = 0;
        showFontTitle = false;
        showHandwritingTitle = false;
        if (handwritingList != null) {
            handwritingListSize = handwritingList.size();
        }
        if (handwritingList != null && handwritingList.size() > 0) {
            showHandwritingTitle = true;
            // The extra row is the section title.
            ++handwritingListSize;
        }
        if (fontList != null) {
            fontListSize = fontList.size();
        }
        handwritingListSize += fontListSize;
        if (fontList != null && fontList.size() > 0) {
            showFontTitle = true;
            ++handwritingListSize;
        }
        totalSize = handwritingListSize;
        androidx.compose.material.ripple.n_2.x(new StringBuilder("getItemCount: totalSize="), totalSize, "ResViewAdapter");
        // For example, 2 handwriting entries and 3 fonts give 2 + 1 + 3 + 1 = 7, and a null or
        // empty handwriting list with 3 fonts gives 4.
        return handwritingListSize;
    }

    @Override
    public int getItemViewType(int position) {
        int handwritingListSize = 0;

        if (handwritingList != null) {
            handwritingListSize = handwritingList.size();
        }
        int itemViewType = 0;
        // The outer test is false only for fonts without handwriting, which gives a title followed
        // by fonts. The inner test is false only for handwriting without fonts, which gives a
        // title followed by handwriting rows.
        if (showHandwritingTitle || !showFontTitle) {
            if (!showHandwritingTitle || showFontTitle) {
                // Both sections: with 2 handwriting entries, rows 1-2 are 101, row 3 is the font
                // title and the rest are 102.
                if (position == 0) {
                    itemViewType = 103;
                } else if (position < handwritingListSize + 1) {
                    itemViewType = 101;
                } else if (position == handwritingListSize + 1) {
                    itemViewType = 103;
                } else {
                    itemViewType = 102;
                }
            } else if (position == 0) {
                itemViewType = 103;
            } else {
                itemViewType = 101;
            }
        } else if (position == 0) {
            itemViewType = 103;
        } else {
            itemViewType = 102;
        }
        return itemViewType;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // A null RecyclerView is ignored before the super call.
        if(recyclerView == null){
            return;
        }
        super.onAttachedToRecyclerView(recyclerView);
        // Only the first grid manager found is kept, so a layout manager set or replaced after
        // attach is not picked up.
        if (gridLayoutManager == null) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                gridLayoutManager = ((GridLayoutManager) layoutManager);
            }
        }
    }

    public void setOnClickCallback(OnImageClickListener clickCallback) {
        this.clickCallback = clickCallback;
    }

    /**
     * A null argument is ignored and the current contents stay. Otherwise the contents are
     * replaced with the argument's elements. The RecyclerView shows them only after a notify call,
     * which this method does not make.
     */
    public void setHandwritingList(ArrayList<HandWritingInfo> handwritingList) {
        if (handwritingList == null) {
            return;
        }
        if (this.handwritingList != null) {
            this.handwritingList.clear();
        } else {
            this.handwritingList = new ArrayList<>();
        }
        this.handwritingList.addAll(handwritingList);
    }

    /**
     * The same replace-by-copy rule as setHandwritingList applies: null is ignored and no notify
     * call is made.
     */
    public void setFontList(ArrayList<ThemeItem> fontList) {
        if (fontList == null) {
            return;
        }
        if (this.fontList != null) {
            this.fontList.clear();
        } else {
            this.fontList = new ArrayList<>();
        }
        this.fontList.addAll(fontList);
    }

    /**
     * Returns the index within handwritingList by equals, or -1 if absent; the adapter row is one
     * more because of the title. It throws NullPointerException before any list has been set.
     */
    public int getHandWritingPosition(HandWritingInfo handWritingInfo) {
        return handwritingList.indexOf(handWritingInfo);
    }

    public boolean getFlagShowLoadingView() {
        return showLoading;
    }

    @Override
    public GridRule getGridRule(int position) {
        // Uses the title flags, so getItemCount must have run for the current lists.
        int itemViewType = getItemViewType(position);
        if (gridLayoutManager != null) {
            // The span count is refreshed on every call, so a span change on the manager reaches
            // the next rule.
            spanCount = gridLayoutManager.getSpanCount();
        }
        // The helpers read the resource lists' view types: a draft (101) takes a third of the row as
        // their three-column items (18) do, a made font (102) half as their two-column items (19),
        // and a title (103) the whole row.
        int listViewType = itemViewType == 101 ? 18 : (itemViewType == 102 ? 19 : itemViewType);
        int smallOpScreen = NewPageRecyelerViewHelper.getSmallOpRecyclerViewSpanCount(listViewType, spanCount, 0);
        int foldScreen = NewPageRecyelerViewHelper.getMediumOpRecyclerViewSpanCount(listViewType, spanCount, 0);
        int unfoldScreen = NewPageRecyelerViewHelper.getLargeOpRecyclerViewSpanCount(listViewType, spanCount, 0);
        GridRuleBuilder gridRuleBuilder = new GridRuleBuilder(3);
        gridRuleBuilder.setSmallSpan(smallOpScreen);
        gridRuleBuilder.setMediumSpan(foldScreen);
        gridRuleBuilder.setLargeSpan(unfoldScreen);
        return gridRuleBuilder.build();
    }
}
