/*
 * Feeds a RecyclerView of search-history entries in one of two shapes: a flowing tag layout where
 * every position is a tag, or a list where position 0 is a title row with a "delete all" control
 * and later positions are rows with a delete icon. onCreateViewHolder builds and sizes each holder
 * from dimension resources once. onBindViewHolder then applies per-item text, widths, visibility
 * and animations, driven by the adapter's public flags. The owning view sets those flags (or calls
 * setEditMode) and then rebinds through notifyDataSetChanged. deleteAllAnimPending and each bean's
 * expand and close-up flags are cleared during the bind that acts on them. Listener objects
 * receive the adapter and holder so they can read and change this shared state.
 */
package app.searchhistory;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.collection.x_2;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.widget.searchhistory.SearchHistoryAnimUtils;
import app.util.display.ThemeUiUtils;
import com.evmerel.theme.LogHelper;
import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VDisplayUtils;
import com.torviria.core.utils.VFontSizeLimitUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.vbaseres.token.ColorType;
import com.torviria.widget.searchhistory.R;
import com.torviria.widget.vclickdrawable.VListItemSelectorDrawable;
import com.vivo.nsr.core.NsrManager;
import dimen.DimenUtils;
import fontsymbol.FontSymbolHelper;
import fontsymbol.FontSymbolSupport;
import app.format.TextHelper;
import search.history.HistoryViewHolder;
import search.history.TagViewHolder;

import java.util.List;

public final class SearchHistoryAdapter extends RecyclerView.Adapter {
    /**
     * Backing data; getItemCount reads its size directly, so it must be set before the
     * RecyclerView asks for a count, and in list mode element 0 is rendered as the title row.
     */
    public List<SearchHistoryTagBean> items;
    public View headerView;
    public Context context;
    /**
     * View type for the list-mode title row; getItemViewType never returns it in tag mode.
     */
    private static final int HEADER_TYPE = 1;
    private static final int ITEM_TYPE = 2;
    /**
     * Multiplier on slideOffset giving a tag's text shift in edit mode, e.g. offset 20 with factor
     * -1 moves the text to -20.
     */
    public int slideFactor;
    /**
     * Tag width cap before font-level extras; for font levels 4 to 7 the bind resets maxItemWidth
     * to this plus a level-specific extra.
     */
    public int baseItemWidth;
    public int anchorPosition;
    /**
     * Current tag width cap; binds only overwrite it for large font levels, so otherwise it keeps
     * whatever value was last assigned.
     */
    public int maxItemWidth;
    public String deleteAllText;
    /**
     * Static and so shared by every adapter instance; a tag's horizontal padding, counted once per
     * side when widths are computed.
     */
    public static int itemPadding;
    public static int horizontalMargin;
    /**
     * Static horizontal distance a tag's text slides by, scaled by slideFactor in edit mode and
     * used unscaled (negated) during delete-all.
     */
    public static int slideOffset;
    public static int tagSearchItemRightPadding;
    /**
     * Width reserved for the delete-all control; used both in the slide distance of
     * animateDeleteAll and when resizing the title text.
     */
    public int deleteAllWidth;
    public boolean showTitleLayout;
    public boolean isTagLayout;
    /**
     * When true, header and tag delete icons come from a font-symbol drawable or
     * deleteIconDrawable instead of the layout's own image.
     */
    public boolean isBurmeseLanguage;
    public boolean isEditMode;
    public boolean selectionEnabled;
    public boolean showClearIcon;
    public Drawable deleteIconDrawable;
    public NsrManager nsrHelper;
    /**
     * While true, every bind plays the delete animations: the title row fades out and tags run the
     * item delete animation.
     */
    public boolean deleteAllAnimating;
    /**
     * Chooses between animating the one-shot expand and close-up transitions and jumping straight
     * to the final alpha.
     */
    public boolean animationEnabled;
    /**
     * Set by setEditMode so tag binds animate the slide into or out of edit mode instead of
     * jumping.
     */
    public boolean needRelayout;
    /**
     * One-shot request, set when list mode leaves edit mode, for the next title-row bind to run
     * animateDeleteAll.
     */
    public boolean deleteAllAnimPending;
    /**
     * Combined with right-to-left layout to negate the delete-all slide direction.
     */
    public boolean reverseDeleteAnim;
    /**
     * Set by SearchHistoryUpdateTask when it rebinds the list while edit mode is on.
     */
    public boolean pendingRefresh;
    /**
     * A value of -1 leaves tag text size alone; any other level is passed to the font-size limiter
     * on each tag bind.
     */
    public int fontSizeLevel;

    /**
     * Slides the delete-all text between offset -tempTextWidth and 0 over 150 ms. When hiding, the
     * start and end offsets and the pair of 0/1 values passed are swapped. E.g. text width 60,
     * deleteAllWidth 80 and padding 10 give (120 - 80 - 10) = 30. So showing moves from -30 to 0.
     */
    public final void animateDeleteAll(boolean hideDeleteLayout, View deleteAllLayout, TextView deleteAllTextView, TextView historyTitleTextView) {
        // Without both views the method does nothing at all, including the title width update
        // below.
        if (deleteAllLayout == null || deleteAllTextView == null) {
            return;
        }
        // getWidth is 0 before the view is laid out, making the offset -(deleteAllWidth + padding)
        // times the direction.
        int deleteTextWidth = deleteAllTextView.getWidth();
        if (VLogUtils.sIsDebugOn) {
            LogHelper.logFloatDebug("setDeleteAllTitle-----------deleteTextWidth = ", (float) deleteTextWidth, "SearchHistoryAdapter");
        }
        // Only in right-to-left layout with reverseDeleteAnim set is the direction flipped to -1.
        boolean headerRightedAnim = (VDisplayUtils.isRtl(context)) && reverseDeleteAnim;
        int direction = headerRightedAnim ? -1 : 1;
        float tempTextWidth = (float) (deleteTextWidth * 2 - deleteAllWidth - tagSearchItemRightPadding) * direction;
        SearchHistoryAnimUtils.startPanShowAnim(deleteAllLayout, deleteAllTextView, hideDeleteLayout ? 0 : -tempTextWidth, hideDeleteLayout ? -tempTextWidth : 0, hideDeleteLayout ? 0 : 1, hideDeleteLayout ? 1 : 0, 150);
        if (historyTitleTextView != null) {
            // Resizes the title by deleteAllWidth according to whether the control is being
            // hidden, so the title and control do not overlap.
            ThemeUiUtils.updateSearchItemWidth(historyTitleTextView, deleteAllWidth, hideDeleteLayout);
            if (!isTagLayout) {
                // Posted so the relayout happens after the current layout pass rather than inside
                // it.
                historyTitleTextView.post(historyTitleTextView::requestLayout);
            }
        }
    }

    /**
     * Rebinds every item; needRelayout makes tags animate the change. Leaving edit mode in list
     * mode also queues a single animateDeleteAll for the title row.
     */
    public final void setEditMode(boolean editMode) {
        isEditMode = editMode;
        needRelayout = true;
        deleteAllAnimPending = !isTagLayout && !editMode;
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Tag mode never has a header, so every position is ITEM_TYPE there; in list mode only
        // position 0 is the header.
        return isTagLayout || position != 0 ? ITEM_TYPE : HEADER_TYPE;
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Captured at creation, so a holder's useDrawableTint stays as it was when the holder was
        // built even if the flag later changes.
        boolean isBurmeseApp = isBurmeseLanguage;
        if (viewType == HEADER_TYPE) {
            int layoutRes = R.layout.torviria_search_history_title_item_layout;
            View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
            HistoryViewHolder titleHolder = new HistoryViewHolder(itemView);
            titleHolder.rootView = itemView.findViewById(R.id.search_history_title_item);
            titleHolder.titleView = itemView.findViewById(R.id.search_history_title_text);
            titleHolder.actionView = itemView.findViewById(R.id.search_history_delete_all_layout);
            titleHolder.detailView = itemView.findViewById(R.id.search_history_delete_all_text);

            ImageView deleteAllIcon = itemView.findViewById(R.id.search_history_delete_all_icon);
            int textColorRes = R.color.torviria_search_history_title_color_rom16_0;
            // The resource id is positive, so the colour is resolved and stored back into the same
            // variable as a colour int.
            if (textColorRes > 0) {
                textColorRes = itemView.getContext().getResources().getColor(textColorRes);
            } else {
                textColorRes = 0;
            }
            titleHolder.titleView.setTextColor(textColorRes);
            Context ctx = itemView.getContext();
            int startInset = DimenUtils.getDimen(DimenUtils.getHorizontalMarginRes(), ctx);
            int margin = startInset;
            // Casting assumes the title root's parent gives it margin layout params.
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) titleHolder.rootView.getLayoutParams();
            margins.setMarginStart(margin);
            titleHolder.rootView.setLayoutParams(margins);
            // Pads using that style get a taller title row; everything else uses the standard
            // height.
            int minHeightRes = DimenUtils.isDomesticStyle16 && VDeviceUtils.isPad() ? R.dimen.torviria_vsearchhistory_pad_title_height_rom16_0 : R.dimen.torviria_vsearchhistory_height_rom16_0;
            int minHeight = DimenUtils.getDimen(minHeightRes, ctx);
            titleHolder.rootView.setMinimumHeight(minHeight);
            // Only in this language mode is the delete-all icon replaced by a tinted font-symbol
            // drawable sized from resources, with the header delete icon as its drawable resource.
            if (isBurmeseLanguage) {
                int iconSize = DimenUtils.getDimen(R.dimen.torviria_vsearchhistory_alldelete_icon_symbol_size_rom15_0, ctx);
                FontSymbolSupport support = FontSymbolSupport.getInstance();
                FontSymbolHelper helper = new FontSymbolHelper();
                helper.symbolCode = 1073244;
                helper.applyTint = true;
                helper.size = iconSize;
                helper.colorType = ColorType.ICON_G2;
                helper.drawableRes = R.drawable.torviria_search_history_title_delete_icon;
                Drawable deleteIcon = (Drawable) support.getFontSymbolDrawable(ctx, helper, false, true);
                deleteAllIcon.setImageDrawable(deleteIcon);
            }

            return titleHolder;
        } else {
            // Both layouts are read through the same view ids, so one holder type serves tag and
            // list items.
            int layoutRes = isTagLayout ? R.layout.torviria_search_history_tag_item_layout : R.layout.torviria_search_history_list_item_layout;
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());

            // 创建普通项的ViewHolder对象
            View itemView = inflater.inflate(layoutRes, parent, false);
            TagViewHolder tagHolder = new TagViewHolder(itemView);
            tagHolder.backgroundView = itemView.findViewById(R.id.search_history_item_layout);
            tagHolder.textView = itemView.findViewById(R.id.search_history_item_text);
            tagHolder.iconView = itemView.findViewById(R.id.search_history_delete_ic);
            tagHolder.context = itemView.getContext();
            tagHolder.useDrawableTint = isBurmeseApp;

            // Tags get a fixed height, margins on all sides, a sized icon and a text size;
            // setTextSize unit 0 is pixels, matching the pixel values from getDimen.
            if (isTagLayout) {
                // 进行标签布局的调整
                ViewGroup.MarginLayoutParams bgParams = (ViewGroup.MarginLayoutParams) tagHolder.backgroundView.getLayoutParams();
                Context ctx2 = tagHolder.context;
                int tagHeight = DimenUtils.getDimen(R.dimen.torviria_vsearchhistory_tag_height_rom16_0, ctx2);
                bgParams.height = tagHeight;
                int topMargin = DimenUtils.getDimen(R.dimen.torviria_vsearchhistory_tag_margin_top_rom16_0, ctx2);
                int sidePadding = DimenUtils.getDimen(R.dimen.torviria_vsearchhistory_tag_margin_start_end_rom16_0, ctx2);
                int bottomMargin = DimenUtils.getDimen(R.dimen.torviria_vsearchhistory_tag_margin_bottom_rom16_0, ctx2);
                bgParams.setMargins(sidePadding, topMargin, sidePadding, bottomMargin);
                tagHolder.backgroundView.setLayoutParams(bgParams);
                // In this language mode the icon keeps its layout size and only gains end padding;
                // otherwise it is resized to a square.
                if (isBurmeseApp) {
                    int markswidth = DimenUtils.getDimen(R.dimen.torviria_vsearchhistory_alldelete_icon_symbol_padding_rom15_0, ctx2);
                    int heightVal = markswidth;
                    tagHolder.iconView.setPaddingRelative(0, 0, heightVal, 0);
                } else {
                    ViewGroup.MarginLayoutParams iconParams = (ViewGroup.MarginLayoutParams) tagHolder.iconView.getLayoutParams();
                    int iconSize = DimenUtils.getDimen(R.dimen.torviria_vsearchhistory_tag_deleteicon_size_rom16_0, ctx2);
                    iconParams.height = iconSize;
                    iconParams.width = iconSize;
                    tagHolder.iconView.setLayoutParams(iconParams);
                }
                int textSize = DimenUtils.getDimen(R.dimen.torviria_vsearchhistory_tag_text_size_rom16_0, ctx2);
                tagHolder.textView.setTextSize(0, (float) textSize);
            } else {
                // 进行列表布局的调整
                Context ctx3 = tagHolder.context;
                int listHeightRes = DimenUtils.isDomesticStyle16 && VDeviceUtils.isPad() ? R.dimen.torviria_vsearchhistory_pad_item_height_rom16_0 : R.dimen.torviria_vsearchhistory_item_height_rom16_0;
                int itemHeight = DimenUtils.getDimen(listHeightRes, ctx3);
                tagHolder.backgroundView.setMinimumHeight(itemHeight);
                ViewGroup.MarginLayoutParams textParams = (ViewGroup.MarginLayoutParams) tagHolder.textView.getLayoutParams();
                int textStart = DimenUtils.getDimen(DimenUtils.getHorizontalMarginRes(), ctx3);
                textParams.setMarginStart(textStart);
                tagHolder.textView.setLayoutParams(textParams);
                int textSize2 = DimenUtils.getDimen(R.dimen.torviria_vsearchhistory_item_text_size_rom16_0, ctx3);
                tagHolder.textView.setTextSize(0, (float) textSize2);
                ViewGroup.MarginLayoutParams iconParams2 = (ViewGroup.MarginLayoutParams) tagHolder.iconView.getLayoutParams();
                int iconMarginEnd = DimenUtils.getDimen(DimenUtils.getHorizontalMarginRes(), ctx3);
                iconParams2.setMarginEnd(iconMarginEnd);
                int iconSize = DimenUtils.getDimen(R.dimen.torviria_vsearchhistory_item_deleteicon_size_rom16_0, ctx3);
                iconParams2.height = iconSize;
                iconParams2.width = iconSize;
                tagHolder.iconView.setLayoutParams(iconParams2);
            }

            // Colours are applied once here and again on every tag bind, so flag changes reach
            // tags only after a rebind.
            tagHolder.applyThemeColors(tagHolder, selectionEnabled, this.showTitleLayout, showClearIcon);
            tagHolder.tintDrawable = deleteIconDrawable;

            return tagHolder;
        }
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // A null item from the lookup makes the bind a no-op, leaving the holder's previous
        // content in place.
        SearchHistoryTagBean tagItem = (SearchHistoryTagBean) VCollectionUtils.getItem(items, position);
        if (tagItem == null) {
            return;
        }

        if (holder instanceof HistoryViewHolder) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("SearchHistoryAdapter" + "bindSearchHistoryTitleHolder_SearchHistoryTagBean : " + tagItem.toString());
            }
            HistoryViewHolder titleHolder = (HistoryViewHolder) holder;
            // An empty deleteAllText keeps the text already in the layout.
            if (!TextUtils.isEmpty(deleteAllText)) {
                titleHolder.detailView.setText(deleteAllText);
            }
            titleHolder.titleView.setText(tagItem.title);
            titleHolder.titleView.setFocusable(true);
            titleHolder.titleView.setFocusableInTouchMode(true);

            View mAllDeleteView = titleHolder.actionView;
            TextView mDeleteTextView = titleHolder.detailView;
            TextView mHistoryTitleTextView = titleHolder.titleView;
            VTextWeightUtils.setTextWeight65(mHistoryTitleTextView);
            VViewUtils.setClickAnimByTouchListener(mAllDeleteView);

            // Outside edit mode the delete-all text is made fully transparent; animateDeleteAll is
            // what brings it back.
            if (!isEditMode) {
                VViewUtils.setViewAlpha(mDeleteTextView, 0f);
            }
            float deleteTextWidth = mDeleteTextView.getPaint().measureText(mDeleteTextView.getText().toString());

            // Available width is the screen minus the margin on both sides minus horizontalMargin,
            // e.g. 1080 - 2*48 - 40 = 944, making the half-width threshold 472.
            float realScreenWidth = VDeviceUtils.getScreenWidth(context) - DimenUtils.getDimen(DimenUtils.getHorizontalMarginRes(), context) * 2 - horizontalMargin;
            float titleWidth = mHistoryTitleTextView.getPaint().measureText(mHistoryTitleTextView.getText().toString());
            // 按可用宽度限制“清空”文字的最大宽度
            if (deleteTextWidth > realScreenWidth) {
                // Delete text wider than the whole available width is capped at half, e.g. 1000
                // against 944 becomes 472.
                mDeleteTextView.setMaxWidth((int) realScreenWidth / 2);
            } else if (titleWidth > realScreenWidth / 2 && deleteTextWidth > realScreenWidth / 2) {
                // Also capped when both texts exceed half, e.g. title 500 and delete text 480
                // against 944; otherwise the cap is removed.
                mDeleteTextView.setMaxWidth((int) realScreenWidth / 2);
            } else {
                mDeleteTextView.setMaxWidth(Integer.MAX_VALUE);
            }
            if (VLogUtils.sIsDebugOn) {
                TextHelper.appendAndLog(x_2.r("deleteTextWidth = ", deleteTextWidth, " realScreenWidth = ", realScreenWidth, " titleWidth = "), titleWidth, "SearchHistoryAdapter");
            }

            // A new layout listener holding the adapter and holder is attached on every bind of
            // the title row.
            mAllDeleteView.getViewTreeObserver().addOnGlobalLayoutListener(new DeleteIconLayoutListener(this, titleHolder));

            mAllDeleteView.setOnClickListener(new DeleteAllClickListener(this, titleHolder));
            titleHolder.rootView.setOnClickListener(new ItemTapListener(this, titleHolder));

            // 1.1.启动 更新“清空”时的动画
            if (deleteAllAnimPending) {
                // Cleared right after running, so each setEditMode that queues it plays the
                // animation once.
                animateDeleteAll(false, mAllDeleteView, mDeleteTextView, mHistoryTitleTextView);
                deleteAllAnimPending = false;
            }

            // 1.2.执行 更新“清空”时的动画
            if (deleteAllAnimating) {
                // While deleting all, the title row fades from 1 to 0 over 350 ms, and the
                // listener is told when the animation ends.
                SearchHistoryAnimUtils.startShowHideAnim(titleHolder.rootView, 1f, 0f, 350, SearchHistoryAnimUtils.INTERPOLATOR_SHOW_HIDE, new HideDeleteAnimationListener(this, titleHolder));
            }
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("SearchHistoryAdapter" + "bindSearchHistoryTitleHolder_isStartDeleteAllAnim return");
            }
            if (!isTagLayout) {
                // Posted relayout so the title picks up its new size after this bind's layout
                // changes.
                mHistoryTitleTextView.post(mHistoryTitleTextView::requestLayout);
            }
        }
        if (holder instanceof TagViewHolder) {
            TagViewHolder itemHolder = ((TagViewHolder) holder);

            // 12.1.绑定设置当前项位置宽度及默认文字内容
            if (isTagLayout) {
                // Only this language mode swaps in the shared deleteIconDrawable on each bind.
                if (isBurmeseLanguage)
                    itemHolder.iconView.setImageDrawable(deleteIconDrawable);
                itemHolder.applyThemeColors(itemHolder, selectionEnabled, this.showTitleLayout, showClearIcon);
                // The font level picks an extra tag height and width; moreWidth stays 0 and
                // maxItemWidth unchanged for levels without a branch.
                int fontLevel = SearchHistoryAnimUtils.getFontLevel(context);

                View tvContainer = itemHolder.backgroundView;
                int moreWidth = 0;
                // At level 4 both checks can apply, and when they do the second one's extra width
                // replaces the first's.
                if (fontLevel == 4) {
                    if (VResUtils.isLanguageBurmese(context) && VReflectionUtils.isOverSeas()) {
                        VViewUtils.setHeight(tvContainer, DimenUtils.getDimen(R.dimen.torviria_vsearchhistory_tag_4_tag_height_burmese_rom15_0, context));
                        moreWidth = DimenUtils.getDimen(R.dimen.torviria_vsearchhistory_tag_font_level_width_add_burmese_rom15_0, context);
                        maxItemWidth = baseItemWidth + moreWidth;
                    }
                    if (isBurmeseLanguage && VReflectionUtils.isOverSeas()) {
                        moreWidth = DimenUtils.getDimen(R.dimen.torviria_vsearchhistory_tag_four_level_width_add_burmese_rom15_0, context);
                        maxItemWidth = baseItemWidth + moreWidth;
                    }
                } else if (fontLevel == 5) {
                    // Level 5 changes nothing unless the overseas check passes; the language flag
                    // then replaces the extra width once more.
                    if (VReflectionUtils.isOverSeas()) {
                        if (VResUtils.isLanguageBurmese(context)) {
                            VViewUtils.setHeight(tvContainer, DimenUtils.getDimen(R.dimen.torviria_vsearchhistory_tag_5_tag_height_burmese_rom15_0, context));
                            moreWidth = DimenUtils.getDimen(R.dimen.torviria_vsearchhistory_tag_font_level_width_add_burmese_rom15_0, context);
                            maxItemWidth = baseItemWidth + moreWidth;
                        } else {
                            VViewUtils.setHeight(tvContainer, DimenUtils.getDimen(R.dimen.torviria_vsearchhistory_tag_5_tag_height_rom15_0, context));
                            moreWidth = DimenUtils.getDimen(R.dimen.torviria_vsearchhistory_tag_5_font_level_width_add_rom15_0, context);
                            maxItemWidth = baseItemWidth + moreWidth;
                        }
                        if (isBurmeseLanguage) {
                            moreWidth = DimenUtils.getDimen(R.dimen.torviria_vsearchhistory_tag_five_level_width_add_burmese_rom15_0, context);
                            maxItemWidth = baseItemWidth + moreWidth;
                        }
                    }
                } else if (fontLevel == 6) {
                    // Levels 6 and 7 always apply their height and width regardless of language or
                    // region.
                    VViewUtils.setHeight(tvContainer, DimenUtils.getDimen(R.dimen.torviria_vsearchhistory_tag_6_tag_height_rom15_0, context));
                    moreWidth = DimenUtils.getDimen(R.dimen.torviria_vsearchhistory_tag_6_font_level_width_add_rom15_0, context);
                    maxItemWidth = baseItemWidth + moreWidth;
                } else if (fontLevel == 7) {
                    VViewUtils.setHeight(tvContainer, DimenUtils.getDimen(R.dimen.torviria_vsearchhistory_tag_7_tag_height_rom15_0, context));
                    moreWidth = DimenUtils.getDimen(R.dimen.torviria_vsearchhistory_tag_7_font_level_width_add_rom15_0, context);
                    maxItemWidth = baseItemWidth + moreWidth;
                }
                if (fontSizeLevel != -1) {
                    VFontSizeLimitUtils.resetFontsizeIfneeded(context, itemHolder.textView, fontSizeLevel);
                }
                // 文字最大宽度为 maxItemWidth 减去左右 2 * itemPadding
                itemHolder.textView.setMaxWidth(maxItemWidth - itemPadding * 2);
                itemHolder.textView.setText(tagItem.title);
                VTextWeightUtils.setTextWeight65(itemHolder.textView);

                // E.g. itemPadding 12, text width 100 and moreWidth 0 give an item width of 124;
                // with maxItemWidth 120 the item is capped at 120.
                int originalWidth = (int) itemHolder.textView.getPaint().measureText(tagItem.title);
                int editWidth = (itemPadding * 2) + originalWidth + moreWidth;

                if (editWidth <= maxItemWidth) {
                    VViewUtils.setWidth(itemHolder.itemView, editWidth);
                } else {
                    VViewUtils.setWidth(itemHolder.itemView, maxItemWidth);
                }

                if (!tagItem.ischeck) { // 12.2.设置item为隐藏
                    // INVISIBLE, not GONE, so a hidden tag still takes up its slot in the flow
                    // layout.
                    VViewUtils.setVisibility(itemHolder.itemView, View.INVISIBLE);
                } else {
                    VViewUtils.setVisibility(itemHolder.itemView, View.VISIBLE);
                    if (deleteAllAnimating) {// 12.3.若正在有“清空”时的动画则不走下面的设置位移
                        VViewUtils.setVisibility(itemHolder.iconView, View.VISIBLE);
                        // Text moved by -slideOffset before the delete animation. The return skips
                        // the flag handling and listener setup below, leaving whatever an earlier
                        // bind set on this holder.
                        itemHolder.textView.setTranslationX(-slideOffset);
                        SearchHistoryAnimUtils.startItemDeleteAnim(tvContainer, isTagLayout);
                        return;
                    } else {
                        if (needRelayout) {// 12.4.滑动item的动画
                            VViewUtils.setVisibility(itemHolder.iconView, View.VISIBLE);
                            TextView searchHistoryItemText = itemHolder.textView;
                            ImageView iconView = itemHolder.iconView;
                            // Entering edit mode slides from 0 to slideOffset*slideFactor, leaving
                            // slides back, over 200 ms.
                            SearchHistoryAnimUtils.startPanShowAnim(searchHistoryItemText, iconView, isEditMode ? 0 : slideOffset * slideFactor, isEditMode ? slideOffset * slideFactor : 0, isEditMode ? 0 : 1, isEditMode ? 1 : 0, 200);
                        } else {
                            // Without a pending relayout the final offset and icon visibility are
                            // applied at once.
                            itemHolder.textView.setTranslationX(isEditMode ? slideOffset * slideFactor : 0f);
                            VViewUtils.setVisibility(itemHolder.iconView, isEditMode ? View.VISIBLE : View.GONE);
                        }

                        // 12.5.设置item展开和收起的动画
                        if (!tagItem.isStartExpand && !tagItem.isStartCloseUp) {
                            // With no transition requested the tag is forced fully opaque, undoing
                            // any alpha left by an earlier animation.
                            VViewUtils.setViewAlpha(itemHolder.itemView, 1f);
                        }
                        // Each flag is cleared whether or not it animated, so a later rebind does
                        // not replay the transition.
                        if (tagItem.isStartExpand) {
                            if (animationEnabled) {
                                if (VLogUtils.sIsDebugOn) {
                                    VLogUtils.d("SearchHistoryAdapter", "isStartExpand isExecuteAnim ");
                                }
                                SearchHistoryAnimUtils.startShowHideAnim(itemHolder.itemView, 0f, 1f, SearchHistoryAnimUtils.DURATION_250, SearchHistoryAnimUtils.INTERPOLATOR_SHOW_HIDE_2, false);
                                tagItem.isStartExpand = false;
                            } else {
                                itemHolder.itemView.setAlpha(1);
                                tagItem.isStartExpand = false;
                            }
                        }
                        if (tagItem.isStartCloseUp) {
                            if (animationEnabled) {
                                if (VLogUtils.sIsDebugOn) {
                                    VLogUtils.d("SearchHistoryAdapter", "isStartCloseUp isExecuteAnim ");
                                }
                                SearchHistoryAnimUtils.startShowHideAnim(itemHolder.itemView, 1f, 0f, SearchHistoryAnimUtils.DURATION_250, SearchHistoryAnimUtils.INTERPOLATOR_SHOW_HIDE_2, true);
                                tagItem.isStartCloseUp = false;
                            } else {
                                itemHolder.itemView.setAlpha(0);
                                tagItem.isStartCloseUp = false;
                            }
                        }
                        // A new accessibility delegate holding the bean is installed on each bind.
                        ViewCompat.setAccessibilityDelegate(tvContainer, new AccessibilityHelper(this, tagItem));
                    }
                }

                // 12.6.设置点击和长按事件
                tvContainer.setOnClickListener(new ItemClickListener(this, itemHolder));
                tvContainer.setOnLongClickListener(new ItemLongPressListener(this, itemHolder));

                VViewUtils.setTag(tvContainer, com.torviria.core.R.id.torviria_vcore_viewtouchlistener_animType_rom14, 2);
                // Press-scale feedback that does not consume the touch, so the click and long-click
                // listeners set above still fire.
                VViewUtils.setClickAnimByTouchListenerNoConsume(tvContainer);
                // A tag marked by a long click gets alpha and scale reset to 1, so a reused view
                // does not keep the long-press visuals.
                String tagValue = (String) VViewUtils.getTag(tvContainer, R.id.torviria_vsearchhistory_tag_long_click_key);
                if (VStringUtils.equalNoNull(tagValue, "long_click_tag")) {
                    VViewUtils.setTransitionAlpha(tvContainer, 1.0f);
                    tvContainer.setScaleY(1.0f);
                    tvContainer.setScaleX(1.0f);
                }

            } else {
                VListItemSelectorDrawable drawable = new VListItemSelectorDrawable(context);
                // The selector background is used only outside edit mode; in edit mode the row has
                // no background.
                itemHolder.itemView.setBackground(isEditMode ? null : drawable);
                itemHolder.textView.setVisibility(View.VISIBLE);
                itemHolder.textView.setText(tagItem.title);
                // Gives the delete icon a spoken label, since it shows no text.
                String delete = VResUtils.getString(context, R.string.torviria_search_history_delete);
                itemHolder.iconView.setContentDescription(delete);

                VTextWeightUtils.setTextWeight60(itemHolder.textView);

                VViewUtils.setClickAnimByTouchListener(itemHolder.iconView);
                // The row and its icon get separate listeners, so tapping the icon is handled
                // apart from tapping the row.
                itemHolder.itemView.setOnClickListener(new ItemTapGuardListener(this, itemHolder));
                itemHolder.iconView.setOnClickListener(new ItemSelectListener(this, itemHolder));

                // List rows keep normal binding and also run the delete animation while deleting
                // all.
                if (deleteAllAnimating) {
                    SearchHistoryAnimUtils.startItemDeleteAnim(itemHolder.backgroundView, isTagLayout);
                }
            }
        } else {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("SearchHistoryAdapter" + "bindSearchHistoryItemHolder no instanceof SearchHistoryItemHolder return");
            }
        }
    }

    @Override
    public final void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);

        // Stops any running animation so it does not carry over to the next item bound into this
        // view.
        holder.itemView.clearAnimation();
    }
}
