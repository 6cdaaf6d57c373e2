/*
 * Shows a short ranked top list inside a grid RecyclerView in one of two shapes: a single ring
 * card listing up to three entries when the resource type is 6, or one generic resource cell per
 * entry otherwise. setThemeList caps the stored list, getRealItemCount and getRealItemViewType
 * decide rows and view types, and getItemViewHolder and bindItemViewHolder build and fill matching
 * holders from the shared list and the thumb, background and subtitle setters. getGridRule turns
 * each view type into small, medium and large spans. Clicks from either holder shape reach the
 * listener passed to the constructor with the image index forced to -1.
 */
package com.evmerel.theme.widget.component.topboard;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ui.grid.GridRuleBuilder;
import androidx.compose.material.ripple.n_2;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.RankFontShadowDrawableTable;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.os.utils.ThemeAppIconManager;
import com.evmerel.theme.recyclerview.BaseRecyclerViewAdapter;
import com.evmerel.theme.recyclerview.BaseItemViewHolder2;
import com.evmerel.theme.recyclerview.ResItemHolder;
import com.evmerel.theme.richui.R;
import com.evmerel.theme.utils.ImageLoadUtils.ImageLoadInfo;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.RecyclerListLayoutKt;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.widget.FilterImageView;
import com.evmerel.theme.widget.component.NewPageRecyelerViewHelper;
import com.torviria.core.utils.VRoundedCornerDrawable;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.recyclerview.VRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import image.ImageClickListener;
import ui.grid.GridRule;

public class TopBoardCompRecyclerViewAdapter extends BaseRecyclerViewAdapter implements ImageClickListener, View.OnClickListener, com.torviria.widget.recyclerview.GridRuleProvider {
    protected RecyclerView mRecyclerView;
    private static final String TAG = "TopBoardCompRecyclerViewAdapter";
    /**
     * Holds at most three or four entries, trimmed by setThemeList; getThemeList hands out this
     * same list, not a copy.
     */
    private ArrayList<ThemeItem> mItemList = new ArrayList<>();
    private ImageClickListener mCallback;
    private int mSpanCount;
    private int mResType = 1;
    /**
     * Gives rank cells of category 4 a font shadow drawable id the first time they bind.
     */
    private RankFontShadowDrawableTable mRankItemBg = null;
    private Random mRandom = new Random();
    private String mThumbUrl;
    private String mSubTitle;
    private String mThumbBgUrl;
    private String mTypeTitle;
    /**
     * Built grid rules keyed by item view type; entries are stored only when a VRecyclerView with
     * a current grid op is attached.
     */
    private SparseArray<GridRule> mGridRuleCache = new SparseArray<>();

    @Override
    public int getRealItemViewType(int i) {
        // Every in-range item gets the helper's base type for mResType, except category 6 items,
        // which get 13; out-of-range positions also get the base type.
        int resId = NewPageRecyelerViewHelper.getViewTypeByResType(mResType, 2);
        ThemeItem themeItemAt = null;
        if (mItemList != null && i >= 0 && i < mItemList.size()) {
            themeItemAt = mItemList.get(i);
        }
        int returnResId = resId;
        if (themeItemAt != null && themeItemAt.getCategory() == 6) {
            returnResId = 13;
        }
        return returnResId;
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Type 13 matches the category 6 override in getRealItemViewType; every other type gets
        // the generic resource cell with list bottom spacing added below it.
        if (viewType == 13) {
            viewHolder = new TopBoardRingViewHolder(TopBoardRingViewHolder.inflateHolderView(viewGroup));
        } else {
            View itemGenView = BaseItemViewHolder2.inflateHolderView(viewGroup, mResType, 2, null, 0);
            viewHolder = new ResItemHolder(itemGenView, null);
            VViewUtils.setPaddingBottom(viewHolder.itemView, RecyclerListLayoutKt.getListBottomSpacing(2));

        }
        return viewHolder;
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindItemViewHolder(viewHolder, i, null);
    }

    @Override
    public boolean bindItemViewHolder(RecyclerView.ViewHolder viewHolder, int i, List<Object> list) {
        // With resource type 6 the adapter has one row, and the whole list is drawn into that ring
        // card rather than one row per item.
        if(mResType == 6){
            if(viewHolder instanceof TopBoardRingViewHolder){
                ((TopBoardRingViewHolder)viewHolder).updateViewHolder(
                        mThumbUrl, mItemList, mThumbBgUrl, mRandom.nextInt(ThemeConstants.BACKGROUD_COLOR_NIGHT.length), mSubTitle);
                (viewHolder).itemView.setOnClickListener(this);
                // Tints the cover with the THEME filter color while a touch is in progress and
                // restores the NORMAL color on up or cancel; returning false leaves the event
                // unconsumed, so the click listener still fires.
                viewHolder.itemView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        int action = motionEvent.getAction();
                        int colorId = FilterImageView.getFilterColor(FilterImageView.FILTERTYPE.THEME);
                        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                            colorId = FilterImageView.getFilterColor(FilterImageView.FILTERTYPE.NORMAL);
                        }
                        ((TopBoardRingViewHolder) viewHolder).imageView.setColorFilter(colorId);
                        return false;
                    }
                });
                (viewHolder).itemView.setTag(R.id.imageid, -1);
            }
        } else {
            int itemCount = mItemList.size();
            if (i >= 0 && i < itemCount) {
                ThemeItem themeItem = mItemList.get(i);
                // An id of -1 marks an item with no drawable yet, so each rank item is assigned
                // one drawable from the table once and keeps it on later rebinds.
                if (themeItem.getCategory() == 4 && themeItem.getFontShadowDrawableId() == -1) {
                    themeItem.setFontShadowDrawableId(mRankItemBg.next());
                }
                // The cast relies on getItemViewHolder creating a ResItemHolder for every view
                // type except 13.
                ResItemHolder resItemHolder = (ResItemHolder) viewHolder;
                resItemHolder.setOnClickCallback(this);
                resItemHolder.initData(mResType, 2, 0, false, 0);
                resItemHolder.updateViewHolderWithTop(i,themeItem, false, false, false, i);
                adaptResItemTalkBack(resItemHolder, themeItem, i);
            }
        }
        return true;
    }

    @Override
    public int getRealItemCount() {
        // Type 6 always reports one row, even for an empty list; the ring holder then returns
        // early without filling any views.
        return mResType == 6 ? 1:mItemList.size();
    }

    /**
     * Ring card holder: a cover image, a rounded background image, three numbered entry lines and
     * a subtitle.
     */
    public static class TopBoardRingViewHolder extends RecyclerView.ViewHolder {
        FilterImageView imageView;
        TextView first_song;
        TextView secound_song;
        TextView third_song;
        private ImageView mRingBg;
        TextView subtitle;

        public TopBoardRingViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.topboard_ringitem_image);
            first_song = view.findViewById(R.id.rign_item_song_1);
            secound_song = view.findViewById(R.id.rign_item_song_2);
            third_song = view.findViewById(R.id.rign_item_song_3);
            mRingBg = view.findViewById(R.id.ringitem_image_bg);
            subtitle = view.findViewById(R.id.text_subtitle);
            ThemeUtils.setNightMode(mRingBg,0);
            ThemeUtils.setNightMode(first_song,0);
            ThemeUtils.setNightMode(secound_song,0);
            ThemeUtils.setNightMode(third_song,0);
            ThemeUtils.setNightMode(subtitle,0);
            // The corner radius comes from a dimension resource adjusted by the icon manager's
            // style, and the white rounded drawable it shapes is set as the background of mRingBg.
            int mCornerRadius = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.class_stroke_corner_radius);
            int radius = ThemeAppIconManager.getInstance().getFilletByStyle(mRingBg.getContext(), mCornerRadius, true, 100, 4);
            VRoundedCornerDrawable roundDrawable = new VRoundedCornerDrawable();
            roundDrawable.setG2RoundRect(true);
            roundDrawable.setCornerRadii(radius, false, true, true, false);
            roundDrawable.setColor(ThemeApp.getInstance().getResources().getColor(R.color.white));
            mRingBg.setBackground(roundDrawable);
        }

        /**
         * Shrinks the tail of the line to 0.9166667 of the base size and paints it
         * half-transparent black, from two characters before the last occurrence of name through
         * the end of start.
         */
        private SpannableString getTextStyle( String start, String name) {
            int lastIndex = start.lastIndexOf(name);
            SpannableString msp = new SpannableString(start);
            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.9166667f);
            msp.setSpan(sizeSpan, lastIndex-2, start.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.argb(0x80, 0, 0, 0));//half-transparent black
            msp.setSpan(foregroundColorSpan, lastIndex-2, start.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            return msp;
        }

        public static View inflateHolderView(ViewGroup viewGroup) {
            return LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.top_board_ring_item_layout, viewGroup, false);
        }

        /**
         * Fills the card from the first three entries; with an empty list it returns before
         * touching any view, so the card keeps whatever it showed before.
         */
        public void updateViewHolder(String thumbUrl, ArrayList<ThemeItem> themeItems, String thumbBgUrl, int bgColor, String subtitle) {
            if(CommonUtils2.getInstance().isListEmpty(themeItems)){
                return;
            }
            if (!TextUtils.isEmpty(thumbUrl)) {
                ImageLoadInfo imageLoadInfo = new ImageLoadInfo();
                imageLoadInfo.imageView = imageView;
                imageLoadInfo.url = thumbUrl;
                imageLoadInfo.dio_type = ImageLoadUtils.DIO_TYPE.NORMAL;
                imageLoadInfo.isClassType = true;
                imageLoadInfo.bgColorIndex = bgColor;
                ImageLoadUtils.loadImg(imageLoadInfo, 1);
            } else {
                // Without a thumb URL the cover falls back to a bundled drawable.
                imageView.setImageResource(R.drawable.top_board_music);
            }
            // Each line reads name, " - ", author, or is empty when the list has fewer entries;
            // the first entry is read directly because the empty-list check above has already
            // returned.
            String first_name = themeItems.size() >= 1 ? (themeItems.get(0).getName() + " - " + themeItems.get(0).getAuthor()) : "";
            first_song.setText(getTextStyle(n_2.j("1.", first_name),themeItems.get(0).getAuthor()));
            String secound_name =  themeItems.size() >= 2 ? (themeItems.get(1).getName() + " - " + themeItems.get(1).getAuthor()) : "";
            secound_song.setText(getTextStyle(n_2.j("2.", secound_name),themeItems.size() >= 2 ? themeItems.get(1).getAuthor() : ""));
            String third_name =  themeItems.size() >= 3 ? (themeItems.get(2).getName() + " - " + themeItems.get(2).getAuthor()) : "";
            third_song.setText(getTextStyle(n_2.j("3.", third_name),themeItems.size() >= 3 ? themeItems.get(2).getAuthor() : ""));

            // The background image is loaded only when a URL is given; otherwise the white rounded
            // drawable set in the constructor stays.
            if(!TextUtils.isEmpty(thumbBgUrl)){
                ImageLoadInfo imageLoadInfo2= new ImageLoadInfo();
                imageLoadInfo2.imageView = mRingBg;
                imageLoadInfo2.url = thumbBgUrl;
                imageLoadInfo2.isClassType = true;
                imageLoadInfo2.isClassRingBg = true;
                ImageLoadUtils.loadImg(imageLoadInfo2, 1);
            }
            // An empty subtitle leaves the previous text in place.
            if(!TextUtils.isEmpty(subtitle)){
                this.subtitle.setText(subtitle);
            }
            Context context = itemView.getContext();
            // The spoken description starts with the first entry's category text and then a
            // numbered part for each non-empty line, so a two-entry list is read with parts 1 and
            // 2 only.
            StringBuilder sb = new StringBuilder();
            sb.append(AccessibilityUtils2.getCategoryDesc(themeItems.get(0).getCategory()));
            if (!TextUtils.isEmpty(first_name)) {
                sb.append(context.getString(R.string.desc_num, 1)).append(first_name);
            }
            if (!TextUtils.isEmpty(secound_name)) {
                sb.append(context.getString(R.string.desc_num, 2)).append(secound_name);
            }
            if (!TextUtils.isEmpty(third_name)) {
                sb.append(context.getString(R.string.desc_num, 3)).append(third_name);
            }
            AccessibilityUtils2.setDoubleTapDesc(itemView, sb.toString());
        }
    }

    public TopBoardCompRecyclerViewAdapter(int rType, ImageClickListener listener) {
        // With no RecyclerView attached, getGridRule never caches and builds a new rule on every
        // call.
        this.mRecyclerView = null;
        this.initData(rType);
        this.mCallback = listener;
    }

    public TopBoardCompRecyclerViewAdapter(RecyclerView recyclerView, int rType, ImageClickListener listener) {
        this.mRecyclerView = recyclerView;
        this.initData(rType);
        this.mCallback = listener;
    }

    private void initData(int rType) {
        this.mResType = rType;
        // Each initData call creates a fresh table, so the shadow drawable assignment starts over.
        this.mRankItemBg = new RankFontShadowDrawableTable();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        super.onAttachedToRecyclerView(recyclerView);
        // A layout manager already given through setLayoutManager is kept; otherwise the attached
        // view's manager is taken, cast to GridLayoutManager.
        if (null == mLayoutManager) {
            mLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        }
    }

    @Override
    public GridRule getGridRule(int position) {
        try {
            int itemViewType = getItemViewType(position);
            SparseArray<GridRule> sparseArray = mGridRuleCache;
            if (sparseArray != null) {
                GridRule gridRule = sparseArray.get(itemViewType);
                if (gridRule != null) {
                    return gridRule;
                }
            }
            // With no GridLayoutManager the spans are worked out against 12 columns; for example,
            // a 6-column GridLayoutManager passes 6 to the three span helpers instead.
            int spanCount = 12;
            RecyclerView.LayoutManager layoutManager = this.mLayoutManager;
            if (layoutManager != null && (layoutManager instanceof GridLayoutManager)) {
                spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
            }
            int smallOpRecyclerViewSpanCount = NewPageRecyelerViewHelper.getSmallOpRecyclerViewSpanCount(itemViewType, spanCount, mResType);
            int mediumOpRecyclerViewSpanCount = NewPageRecyelerViewHelper.getMediumOpRecyclerViewSpanCount(itemViewType, spanCount, mResType);
            int largeOpRecyclerViewSpanCount = NewPageRecyelerViewHelper.getLargeOpRecyclerViewSpanCount(itemViewType, spanCount, mResType);
            // One rule holds the span for each of the three sizes, so a cell can take a different
            // width at each size.
            GridRuleBuilder gridRuleBuilder = new GridRuleBuilder(3);
            gridRuleBuilder.setSmallSpan(smallOpRecyclerViewSpanCount);
            gridRuleBuilder.setMediumSpan(mediumOpRecyclerViewSpanCount);
            gridRuleBuilder.setLargeSpan(largeOpRecyclerViewSpanCount);
            GridRule build = gridRuleBuilder.build();
            RecyclerView recyclerView = this.mRecyclerView;
            if ((recyclerView instanceof VRecyclerView) && ((VRecyclerView) recyclerView).getCurGridOp() != null) {
                this.mGridRuleCache.put(itemViewType, build);
            }
            return build;
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * Builds the spoken label for a generic cell from the optional type title, the 1-based
     * position and the item name, and removes the long click action from the cell.
     */
    private void adaptResItemTalkBack(RecyclerView.ViewHolder viewHolder, ThemeItem themeItem, int i) {
        if (viewHolder == null || viewHolder.itemView == null || themeItem == null) {
            return;
        }
        Context context = viewHolder.itemView.getContext();
        StringBuilder tmpStr = new StringBuilder();
        if(!TextUtils.isEmpty(mTypeTitle)) {
            tmpStr.append(mTypeTitle);
        }
        // Positions are spoken 1-based: position 0 is announced with 1; the item's name follows, as on the ring card.
        tmpStr.append(context.getString(R.string.desc_num, i + 1)).append(themeItem.getName());
        AccessibilityUtils2.setDoubleTapDesc(viewHolder.itemView, tmpStr.toString());
        AccessibilityUtils2.removeLongClickAction(viewHolder.itemView);
    }

    /**
     * Only the ring card's item view registers this adapter as its click listener; it reports
     * index -1, preset -1 and click area 3.
     */
    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }
        if (mCallback != null) {
            mCallback.onImageClick(-1, -1, 3);
        }
    }

    public ArrayList<ThemeItem> getThemeList() {
        return mItemList;
    }

    /**
     * A null list leaves the current entries untouched; otherwise the stored list is cleared and
     * refilled.
     */
    public void setThemeList(ArrayList<ThemeItem> arrayList) {
        if (arrayList == null) {
            return;
        }
        if (mItemList != null) {
            mItemList.clear();
        } else {
            mItemList = new ArrayList<>();
        }
        // Resource types 4 and 12 keep four entries and every other type keeps three; for example,
        // ten items with type 12 keep the first four, while two items with type 3 keep both.
        int disPlayMax = (mResType == 4 || mResType == 12)? 4 : 3;
        if (arrayList.size() > disPlayMax) {
            // addAll copies the sublist's element references into mItemList, so later changes to
            // the caller's list do not reach the adapter.
            List<ThemeItem> subList = arrayList.subList(0, disPlayMax);
            mItemList.addAll(subList);
        } else {
            mItemList.addAll(arrayList);
        }
    }

    /**
     * The thumb URL, subtitle and background URL setters only store values; they take effect on
     * the next ring card bind.
     */
    public void setThumbUrl(String thumbUrl) { mThumbUrl = thumbUrl; }

    public void setSubTitle(String subTitle) { mSubTitle = subTitle; }

    public void setThumbBgUrl(String thumbBgUrl) { mThumbBgUrl = thumbBgUrl; }

    private void AddThemeList(ArrayList<ThemeItem> arrayList) {
        if (arrayList == null) {
            return;
        }
        int disPlayMax = (mResType == 4)? 4 : 3;
        if (arrayList.size() > disPlayMax) {
            for (int i = 0; i < disPlayMax; i++) {
                List<ThemeItem> subList = arrayList.subList(0, disPlayMax);
                arrayList.clear();
                mItemList.addAll(subList);
            }
        }
    }

    /**
     * The type title is prepended to every generic cell's spoken label when it is not empty.
     */
    public void setTypeTitle(String type) {
        mTypeTitle = type;
    }

    @Override
    public void onImageClick(int recyclerViewImageIndex, int presetId, int clickArea) {
        if (mCallback != null) {
            mCallback.onImageClick(-1, presetId, clickArea);
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        super.onViewRecycled(viewHolder);
        // Only generic cells are recycled through viewHolderRecycler; ring card holders are left
        // as they are.
        if(viewHolder instanceof ResItemHolder){
            ((ResItemHolder)viewHolder).viewHolderRecycler();
        }
    }

    /**
     * Setting a manager here beforehand keeps onAttachedToRecyclerView from replacing it.
     */
    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mLayoutManager = layoutManager;
    }
}
