/*
 * Feeds a RecyclerView with search history, shown either as tag chips or as a vertical list whose
 * first row is a title with a "delete all" control. Binding reads adapter-wide flags (delete mode,
 * whether to animate it, delete-all animation, a one-shot title reset), and several public setters
 * change these flags and call notifyDataSetChanged so the next bind pass applies them. Each bean
 * also carries one-shot expand and close-up flags that the bind consumes and clears. Taps and long
 * presses go back to the listener as adapter positions together with the delete-mode state. The
 * title row's delete-all layout is measured after layout, and that measurement drives the slide
 * animation in setDeleteAllTitle.
 */
package com.evmerel.theme.widget.searchhistory;

import android.animation.Animator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.R;
import com.evmerel.theme.R.ViewIds;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeLog;
import com.torviria.core.utils.AppLogUtils;
import com.torviria.core.utils.ColorResUtils;
import com.torviria.core.utils.DpUtils;
import com.torviria.core.utils.ListUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.RtlUtils;
import com.torviria.core.utils.StringUtils;
import com.torviria.core.utils.TextSizeUtils;
import com.torviria.core.utils.TextViewUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.ViewPropertyUtils;
import app.pressfeedback.VClickDrawable;

import java.util.List;

public class SearchHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "SearchHistoryAdapter";
    private Context context;
    private List<SearchHistoryTagBean> datas;
    /**
     * Fixed at construction: it picks the item layout, and in list mode it makes position 0 the
     * title row.
     */
    private boolean isTagShow;
    /**
     * Delete mode: tags show their delete icon with the text shifted aside, and every click report
     * passes this value as isDelete.
     */
    private boolean isShowDele;
    /**
     * When true, the next bind animates the change into or out of delete mode instead of jumping
     * to the end state; updata and setTagMaxWidth clear it.
     */
    private boolean isDeleAnim;
    /**
     * -1 means no cap; any other value is applied as the maximum font gear of tag text on each
     * bind.
     */
    private int mTagMaxGear = -1;
    private boolean isFollowColor;/*是否跟随系统颜色*/
    private SearchHistoryItemClickListener itemClickListener;//点击事件回调
    /*历史词条的最大宽度*/
    private int tagMaxWidthIndex;
    /**
     * tagMaxWidthIndex keeps the width last passed in, while tagMaxWidth is the effective width
     * that the bind widens for font levels 6 and 7.
     */
    private int tagMaxWidth;
    /**
     * Sign applied to TAG_TEXT_PAN_DISTANCE: -1 shifts tag text toward the left, +1 toward the
     * right in RTL.
     */
    private int disDirection;
    private boolean isSupportRtl = true;
    private static final int DEFAULT_TAG_TEXT_MARGIN = DpUtils.dp2px(16f);/*历史Tag词条两边的默认Margin*/
    private static final int TAG_TEXT_PAN_DISTANCE = DpUtils.dp2px(8f);/*历史词条删除动画文字偏移的距离*/
    private static final int DELETE_ALL_ICON_DEFAULT_POS = DpUtils.dp2px(52f);/*默认删除全部的item位置*/
    private static final int DELETE_ALL_SPACE = DpUtils.dp2px(13f);/*“删除”和“全部删除”字体之间的间距*/
    /**
     * Set in the title's global layout callback as layout width minus 52dp; for example, a 140dp
     * layout gives 88dp.
     */
    private int mDeleteViewOff;// 删除全部文字偏移距离
    private boolean isStartDeleteAllAnim = false;/*是否进行全部删除动画*/
    /**
     * One-shot flag: setShowDeleteImg sets it when list mode leaves delete mode, and the title
     * bind slides the delete-all text back and clears it.
     */
    private boolean isOutTitleDelete = false;/*是否从Title中执行删除全部操作*/
    private boolean isLight = true;/*是否亮色主题模式*/
    private boolean isAutoSkin;/*是否自动适配皮肤*/

    /**
     * pos is the adapter position, isDelete reports delete mode or a delete-icon tap, and
     * isLongClick marks a long press; onDeleteClick fires from the title's delete-all control.
     */
    public interface SearchHistoryItemClickListener {
        void onClick(int pos, boolean isDelete, boolean isLongClick);
        void onDeleteClick();
    }

    /**
     * Starts outside delete mode with no animation. The pan direction comes only from the system
     * RTL setting here; setSupportRtl can derive it again later.
     */
    public SearchHistoryAdapter(Context context, List<SearchHistoryTagBean> datas, boolean isTagShow, boolean isFollowColor, SearchHistoryItemClickListener itemClickListener, int tagMaxWidth, boolean isAutoSkin) {
        this.context = context;
        this.datas = datas;
        this.isTagShow = isTagShow;
        this.isShowDele = false;
        this.isDeleAnim = false;
        this.isFollowColor = isFollowColor;
        this.itemClickListener = itemClickListener;
        this.tagMaxWidthIndex = tagMaxWidth;
        this.tagMaxWidth = tagMaxWidth;
        this.isAutoSkin = isAutoSkin;
        this.disDirection = RtlUtils.isSystemRtl() ? 1 : -1;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Type 1 (title) is used only for position 0 in list mode, so the first bean's title becomes
     * the header text; every other row is type 2.
     */
    @Override
    public int getItemViewType(int position) {
        if (!isTagShow) {
            if (position == 0) {
                return 1;
            }
        }
        return 2;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // A null bean skips binding, leaving the holder as it was.
        SearchHistoryTagBean bean = ListUtils.getItem(datas, position);
        if (bean == null) {
            return;
        }
        // A title holder is fully bound there, and true ends the bind; any other holder is bound
        // as an entry.
        if (bindSearchHistoryTitleHolder(holder, bean)) {//兼容列表样式和标题样式处理
            return;
        }
        bindSearchHistoryItemHolder(holder, bean);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View titleView = LayoutInflater.from(parent.getContext()).inflate(R.layout.torviria_search_history_title_item_layout, parent, false);
            return new SearchHistoryTitleHolder(titleView);
        }
        // Type 2 inflates the tag or list layout, depending on the style fixed at construction.
        int layoutId = isTagShow ? R.layout.torviria_search_history_tag_item_layout : R.layout.torviria_search_history_list_item_layout;
        final View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        // Colors are applied once inside the holder constructor from the flags current at creation
        // time, not on each bind.
        return new SearchHistoryItemHolder(context, view, isAutoSkin, isFollowColor, isLight);
    }

    //绑定子item
    private void bindSearchHistoryItemHolder(@NonNull RecyclerView.ViewHolder holder, SearchHistoryTagBean item) {
        // Guards against binding a title holder as an entry; the cast below depends on it.
        if (!(holder instanceof SearchHistoryItemHolder)) {
            AppLogUtils.debug("SearchHistoryAdapterbindSearchHistoryItemHolder no instanceof SearchHistoryItemHolder return");
            return;
        }
        final SearchHistoryItemHolder itemHolder = (SearchHistoryItemHolder) holder;
        if (isTagShow) {
            // Larger font levels need wider and taller chips: level 6 adds 5dp to the width and
            // sets a 28dp height, and level 7 adds 10dp with a 32dp height.
            int deta = 0; // 根据字体大小对应改变宽度
            int fontLevel = SearchHistoryAnimUtils.getFontLevel(context);
            if (fontLevel == 6) {
                deta = DpUtils.dp2px(5f);
                ViewPropertyUtils.setHeight(itemHolder.rootView, DpUtils.dp2px(28f));
                tagMaxWidth = tagMaxWidthIndex + DpUtils.dp2px(5f);
            } else if (fontLevel == 7) {
                deta = DpUtils.dp2px(10f);
                ViewPropertyUtils.setHeight(itemHolder.rootView, DpUtils.dp2px(32f));
                tagMaxWidth = tagMaxWidthIndex + DpUtils.dp2px(10f);
            }
            // The gear cap is applied before the text is measured, so the measurement uses the
            // capped size.
            if (mTagMaxGear != -1) {
                TextSizeUtils.setMaxFontGear(context, itemHolder.textView, mTagMaxGear);
            }
            // Leaves room for the 16dp margin on each side; for example, with a 200px tag width
            // and 32px margins the text may reach 136px.
            itemHolder.textView.setMaxWidth(tagMaxWidth - DEFAULT_TAG_TEXT_MARGIN * 2);
            itemHolder.textView.setText(item.getTitle());
            TextViewUtils.applyEmphasisStyle(itemHolder.textView);

            /*每个item的宽度，tagMaxWidth为item可赋予的最大宽度，itemWidth根据项目文字和设置的宽度，最小的赋予item*/
            float itemWidth = tagMaxWidth;
            // Width is the text width plus both margins and the font extra; for 100px of text and
            // 32px margins that gives 164px, or 194px on a fold device, where the text part is
            // scaled by 1.3. If measuring throws, the full tag width is kept.
            try {
                if (CommonUtils2.getInstance().isFold()) {
                    //折叠屏按文字宽度放大处理
                    itemWidth = (float) (itemHolder.textView.getPaint().measureText(item.getTitle()) * 1.3 + DEFAULT_TAG_TEXT_MARGIN * 2 + deta);
                } else {
                    itemWidth = (int) itemHolder.textView.getPaint().measureText(item.getTitle()) + DEFAULT_TAG_TEXT_MARGIN * 2 + deta;
                }
            } catch (Exception e) {
                ThemeLog.e(TAG, "bindSearchHistoryItemHolder  err, " + e);
            }
            // The smaller of the measured and maximum widths wins, so long titles are limited by
            // the max width set above.
            ViewPropertyUtils.setWidth(itemHolder.itemView, (int)Math.min(itemWidth, tagMaxWidth));
            /*根据状态来设置tag的显示状态*/
            if (!item.isShow()) {
                // INVISIBLE rather than GONE keeps the hidden tag's space, so the chips around it
                // don't move.
                ViewPropertyUtils.setVisibility(itemHolder.itemView, View.INVISIBLE);
            } else {
                ViewPropertyUtils.setVisibility(itemHolder.itemView, View.VISIBLE);
                // The delete-all animation takes priority and returns early, so the mode, fade,
                // accessibility and listener steps below are skipped for this bind.
                if (isStartDeleteAllAnim) {/*是否进行全部删除动画*/
                    ViewPropertyUtils.setVisibility(itemHolder.imageView, View.VISIBLE);
                    itemHolder.textView.setTranslationX(-TAG_TEXT_PAN_DISTANCE);
                    SearchHistoryAnimUtils.startItemDeleteAnim(itemHolder.rootView, isTagShow);
                    return;
                }
                // Entering delete mode passes a text translation of 0 to 8dp times the direction
                // and the values 0 to 1 for the icon over 200ms; leaving delete mode passes the
                // reverse.
                if (isDeleAnim) {/*是否进行删除动画*/
                    ViewPropertyUtils.setVisibility(itemHolder.imageView, View.VISIBLE);
                    SearchHistoryAnimUtils.startPanShowAnim(itemHolder.textView, itemHolder.imageView,
                            isShowDele ? 0 : TAG_TEXT_PAN_DISTANCE * disDirection, isShowDele ? TAG_TEXT_PAN_DISTANCE * disDirection : 0, isShowDele ? 0 : 1,
                            isShowDele ? 1 : 0, 200);
                } else {
                    // Without animation the text and icon jump straight to the end state of the
                    // current mode.
                    itemHolder.textView.setTranslationX(isShowDele ? TAG_TEXT_PAN_DISTANCE * disDirection : 0);
                    ViewPropertyUtils.setVisibility(itemHolder.imageView, isShowDele ? View.VISIBLE : View.GONE);
                }
                // The expand and close-up flags are one-shot: each is cleared once its fade
                // starts, so a later rebind does not replay it.
                if (item.isStartExpand() || item.isStartCloseUp()) {
                    /*展开/收起动画*/
                    if (item.isStartCloseUp() && !item.isStartExpand()) {
                        // Fades out only from full opacity, so a view that is already fading or
                        // transparent is not restarted.
                        if (itemHolder.itemView.getAlpha() == 1f) {
                            SearchHistoryAnimUtils.startShowHideAnim(itemHolder.itemView, 1f, 0f, 200, SearchHistoryAnimUtils.INTERPOLATOR_SHOW_HIDE_2, true);
                        }
                        item.setStartCloseUp(false);
                        AppLogUtils.debug(TAG + " bindSearchHistoryItemHolder_isStartCloseUp: " + item + " alpha: " + itemHolder.itemView.getAlpha());
                    } else if (item.isStartExpand() && !item.isStartCloseUp()) { //isStartExpand
                        item.setStartExpand(false);
                        SearchHistoryAnimUtils.startShowHideAnim(itemHolder.itemView, itemHolder.itemView.getAlpha(), 1f, 200, SearchHistoryAnimUtils.INTERPOLATOR_SHOW_HIDE_2, false);
                        AppLogUtils.debug(TAG + " bindSearchHistoryItemHolder_isStartExpand: " + item + " alpha: " + itemHolder.itemView.getAlpha());
                    } else {
                        // When both flags are set, the bind only logs and leaves both flags as
                        // they are.
                        AppLogUtils.debug("SearchHistoryAdapterbindSearchHistoryItemHolder isStartExpand is true, isStartCloseUp is true");
                    }
                } else {
                    // With no pending fade, alpha is forced to 1 so a recycled view left faded out
                    // becomes visible again.
                    ViewPropertyUtils.setAlpha(itemHolder.itemView, 1f);
                }
                /*设置无障碍描述*/
                ViewCompat.setAccessibilityDelegate(itemHolder.rootView, new AccessibilityDelegateCompat() {
                    @Override
                    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                        super.onInitializeAccessibilityNodeInfo(host, info);
                        StringBuilder label = new StringBuilder();
                        label.append(item.getTitle());
                        if (isShowDele) {
                            label.append(",");
                            label.append(VResUtils.getString(context, R.string.torviria_search_history_delete));
                        }
                        info.setContentDescription(label.toString());
                        info.setClassName(Button.class.getName());
                    }
                });
            }
            itemHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A holder that is being removed reports NO_POSITION, and its taps are
                    // dropped.
                    if (itemHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                        itemClickListener.onClick(itemHolder.getAdapterPosition(), isShowDele, false);
                    }
                }
            });
            itemHolder.rootView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Long presses are reported only outside delete mode. Returning false leaves
                    // the event unconsumed.
                    if (!isShowDele) {
                        itemClickListener.onClick(itemHolder.getAdapterPosition(), false, true);
                    }
                    return false;
                }
            });
            SearchHistoryAnimUtils.setClickAndLongClickAnim(itemHolder.rootView);
            //长按事件View的还原处理
            String longTagClickKey = (String)ViewPropertyUtils.getTag(itemHolder.rootView, ViewIds.torviria_vsearchhistory_tag_long_click_key);
            if (StringUtils.equals(longTagClickKey, "long_click_tag")) {
                ViewPropertyUtils.setScale(itemHolder.rootView, 1f);
                itemHolder.rootView.setScaleY(1f);
                itemHolder.rootView.setScaleX(1f);
            }
        } else {
            // List rows get a new press-feedback drawable on each bind, and delete mode removes
            // the background so rows show no press effect.
            VClickDrawable clickDrawable = new VClickDrawable(context);
            itemHolder.itemView.setBackground(isShowDele ? null : clickDrawable);
            itemHolder.textView.setVisibility(View.VISIBLE);
            itemHolder.textView.setText(item.getTitle());
            itemHolder.imageView.setContentDescription(VResUtils.getString(context, R.string.torviria_search_history_delete));
            TextViewUtils.applyNormalStyle(itemHolder.textView);
            ViewPropertyUtils.applyDefaultStyle(itemHolder.imageView);
            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In delete mode a row tap does nothing, and only the delete icon acts; that
                    // icon always reports isDelete true.
                    if (isShowDele) {
                        return;
                    }
                    itemClickListener.onClick(itemHolder.getAdapterPosition(), false, false);
                }
            });
            itemHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onClick(itemHolder.getAdapterPosition(), true, false);
                }
            });
            // In list mode the delete-all animation runs alongside the normal bind, without
            // returning early.
            if (isStartDeleteAllAnim) {/*是否进行全部删除动画*/
                SearchHistoryAnimUtils.startItemDeleteAnim(itemHolder.rootView, isTagShow);
            }
        }
    }

    /*
    * 兼容列表标题的展示
    *
    * @param holder
    * @param bean
    * @return
    */
    private boolean bindSearchHistoryTitleHolder(@NonNull RecyclerView.ViewHolder holder, SearchHistoryTagBean bean) {
        // Returns true after binding a title holder, or false so the caller binds the holder as an
        // entry.
        if (holder instanceof SearchHistoryTitleHolder) {
            AppLogUtils.debug("SearchHistoryAdapterbindSearchHistoryTitleHolder_SearchHistoryTagBean : " + bean.toString());
            final SearchHistoryTitleHolder titleHolder = (SearchHistoryTitleHolder) holder;
            titleHolder.titleText.setText(bean.getTitle());
            titleHolder.titleText.setFocusable(true);
            titleHolder.titleText.setFocusableInTouchMode(true);
            TextViewUtils.applyEmphasisStyle(titleHolder.titleText);
            ViewPropertyUtils.applyDefaultStyle(titleHolder.deleteAllLayout);
            // The delete-all text starts transparent; setDeleteAllTitle fades and slides it in.
            ViewPropertyUtils.setAlpha(titleHolder.deleteAllText, 0f);
            //布局完成后计算删除全部的偏移距离
            titleHolder.deleteAllLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Shifting the layout back by width minus 52dp leaves only its icon end in
                    // view. The listener removes itself, so the offset is measured once for each
                    // bind that registers it.
                    mDeleteViewOff = titleHolder.deleteAllLayout.getWidth() - DELETE_ALL_ICON_DEFAULT_POS;
                    ViewPropertyUtils.setHorizontalOffset(titleHolder.deleteAllLayout,-mDeleteViewOff);
                    titleHolder.deleteAllLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
            titleHolder.deleteAllLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The delete-all text is revealed only when delete mode is not already on,
                    // while onDeleteClick fires on every tap.
                    if (!isShowDele) {
                        setDeleteAllTitle(true, titleHolder.deleteAllLayout, titleHolder.deleteAllText);
                    }
                    itemClickListener.onDeleteClick();
                }
            });
            titleHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onClick(titleHolder.getAdapterPosition(), false, false);
                }
            });
            // Slides the delete-all text back after delete mode was ended from outside the title,
            // then clears the flag so this happens once.
            if (isOutTitleDelete) {
                setDeleteAllTitle(false, titleHolder.deleteAllLayout, titleHolder.deleteAllText);
                isOutTitleDelete = false;
            }
            if (isStartDeleteAllAnim) {/*是否进行全部删除动画*/
                // The title fades from 1 to 0 over 350ms. On end, alpha returns to 1 and the text
                // slides back, so the row is ready to show again.
                SearchHistoryAnimUtils.startShowHideAnim(titleHolder.rootView, 1f, 0f, 350,
                    SearchHistoryAnimUtils.INTERPOLATOR_VIEW_HIDE, new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        titleHolder.rootView.setAlpha(1f);
                        setDeleteAllTitle(false, titleHolder.deleteAllLayout, titleHolder.deleteAllText);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
            }
            AppLogUtils.debug("SearchHistoryAdapterbindSearchHistoryTitleHolder_isStartDeleteAllAnim return");
            return true;
        }
        return false;
    }

    /**
     * Takes the new list as it is and turns off the delete animation, so the full rebind does not
     * replay the pan on every chip.
     */
    public void updata(List<SearchHistoryTagBean> datas) {
        this.datas = datas;
        this.isDeleAnim = false;
        notifyDataSetChanged();
    }

    /**
     * Holds the root, text and delete-icon views of one entry and colors them once when created.
     */
    public static class SearchHistoryItemHolder extends RecyclerView.ViewHolder {
        private Context mContext;
        View rootView;
        TextView textView;
        ImageView imageView;
        /**
         * Alpha used to tint the delete icon from the text color.
         */
        private static final float ALPHA_FLOAT = 0.2f;

        public SearchHistoryItemHolder(Context context, View itemView, boolean isAutoSkin, boolean isFollowColor, boolean isLight) {
            super(itemView);
            rootView = itemView.findViewById(ViewIds.search_history_item_layout);
            textView = itemView.findViewById(ViewIds.search_history_item_text);
            imageView = itemView.findViewById(ViewIds.search_history_delete_ic);
            mContext = context;
            setApplyGlobalThem(false, isFollowColor, isLight);
        }

        private void setApplyGlobalThem(boolean isAutoSkin, boolean isFollowColor, boolean isLight) {
            if (isAutoSkin) {
                // The color callback picks day, night or default colors: day backgrounds use 0.04
                // strength of the main system color and night backgrounds 0.15.
                VThemeIconUtils.applySystemColor(mContext, isFollowColor, new VThemeIconUtils.ISystemColorRom14() {
                    @Override
                    public void setMyDynamicColor() {
                        ViewUtils.adaptNightModeForView(rootView);
                        AppLogUtils.debug("SearchHistoryAdapter setApplyGlobalThem setMyDynamicColor");
                        int tagColor = VThemeIconUtils.getSystemColor(mContext, VThemeIconUtils.COLOR_TYPE_MAIN, VThemeIconUtils.COLOR_LEVEL_DAY);
                        ViewUtils.setViewDrawable(rootView, R.drawable.torviria_search_history_icon_tag_bg, tagColor, 0.04f);
                        textView.setTextColor(tagColor);
                        imageView.setColorFilter(ViewUtils.getAlphaColor(VResUtils.getColor(mContext, tagColor), ALPHA_FLOAT));
                    }

                    @Override
                    public void setMyDynamicColorNightMode() {
                        ViewUtils.adaptNightModeForView(rootView);
                        AppLogUtils.debug("SearchHistoryAdapter setApplyGlobalThem setMyDynamicColorNightMode");
                        int tagColorNight = VThemeIconUtils.getSystemColor(mContext, VThemeIconUtils.COLOR_TYPE_MAIN, VThemeIconUtils.COLOR_LEVEL_NIGHT);
                        ViewUtils.setViewDrawable(rootView, R.drawable.torviria_search_history_icon_tag_bg, tagColorNight, 0.15f);
                        textView.setTextColor(tagColorNight);
                        imageView.setColorFilter(ViewUtils.getAlphaColor(VResUtils.getColor(mContext, tagColorNight), ALPHA_FLOAT));
                    }

                    @Override
                    public void setViewDefaultColor() {
                        ViewUtils.adaptNightModeForView(rootView);
                        int defaultIcColor = R.color.search_key_txt_color;
                        int defaultTagColor = R.color.torviria_button_fill_gray_color_rom13_0;
                        // Under a global theme, text and background colors are looked up by
                        // resource name at runtime instead of using the bundled defaults.
                        boolean isApplyGlobal = ColorResUtils.isApplyGlobalTheme(mContext);
                        if (isApplyGlobal) {
                            AppLogUtils.debug("SearchHistoryAdapter setApplyGlobalThem isApplyGlobalTheme");
                            defaultIcColor = ColorResUtils.getIdentifier(mContext, "text_menu_color", "color", "vivo");//系统文字颜色
                            defaultTagColor = ColorResUtils.getIdentifier(mContext, "torviria_search_layout_tag_bg", "color", "vivo");//系统背景色
                        }
                        ViewUtils.setViewDrawable(rootView, R.drawable.torviria_search_history_icon_tag_bg, VResUtils.getColor(mContext, defaultTagColor), 0);
                        textView.setTextColor(VResUtils.getColor(mContext, defaultIcColor));
                        imageView.setColorFilter(ViewUtils.getAlphaColor(VResUtils.getColor(mContext, defaultIcColor), ALPHA_FLOAT));
                    }
                });
            } else {
                AppLogUtils.debug("SearchHistoryAdapter setApplyGlobalThem is not autoSkin");
                // Without auto skin, the chip uses the bundled gray background and the key text
                // color, and the icon is tinted from that text color at 0.2 alpha.
                int defaultIcColor = R.color.search_key_txt_color;
                int defaultTagColor = R.color.torviria_button_fill_gray_color_rom13_0;
                ViewUtils.adaptNightModeForView(rootView);
                ViewUtils.setViewDrawable(rootView, R.drawable.torviria_search_history_icon_tag_bg, VResUtils.getColor(mContext, defaultTagColor), 0);
                defaultIcColor = VResUtils.getColor(mContext, defaultIcColor);
                textView.setTextColor(defaultIcColor);
                imageView.setColorFilter(ViewUtils.getAlphaColor(VResUtils.getColor(mContext, defaultIcColor), ALPHA_FLOAT));
            }
        }

    }

    /**
     * Holds the title row views, including the delete-all layout that setDeleteAllTitle slides.
     */
    public static class SearchHistoryTitleHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextView titleText;
        View deleteAllLayout; // 全部删除布局
        TextView deleteAllText; // 全部删除文字

        public SearchHistoryTitleHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(ViewIds.search_history_title_item);
            titleText = itemView.findViewById(ViewIds.search_history_title_text);
            deleteAllLayout = itemView.findViewById(ViewIds.search_history_delete_all_layout);
            deleteAllText = itemView.findViewById(ViewIds.search_history_delete_all_text);
        }
    }


    public void setTagMaxWidth(int maxWidth) {
        // Sets both the base and the effective width, then rebinds every item without the delete
        // animation.
        this.tagMaxWidth = maxWidth;
        this.isDeleAnim = false;
        this.tagMaxWidthIndex = maxWidth; //保存最大宽度
        notifyDataSetChanged();
    }

    public void setTagTextMaxGear(int maxGear) {
        // Nothing refreshes here; the cap takes effect on the next bind.
        this.mTagMaxGear = maxGear;
    }

    /*设置获取删除图标状态*/
    public void setShowDeleteImg(boolean isShowDele) {
        // Switches delete mode with animation on the next bind. In list mode, leaving delete mode
        // also queues the title's delete-all text to slide back.
        this.isShowDele = isShowDele;
        this.isDeleAnim = true;
        this.isOutTitleDelete = !isTagShow && !isShowDele;
        notifyDataSetChanged();
    }

    /*设置是否跟随系统颜色*/
    public void setFollowColor(boolean isFollowColor) {
        this.isFollowColor = isFollowColor;
        // Only tag mode rebinds, as the comment says.
        if (isTagShow) {//Tag跟随颜色需要刷新所有的item，列表样式不会跟随系统颜色不需要处理
            notifyDataSetChanged();
        }
    }

    /*设置删除动画*/
    public void setDeleteAnim(boolean isAnim) {
        // Nothing refreshes here; the flag is read on the next bind.
        this.isDeleAnim = isAnim;
    }

    /*设置是否为RTL模式*/
    public void setSupportRtl(boolean isSupport) {
        this.isSupportRtl = isSupport;
        // +1 only when the system is RTL and RTL is supported; otherwise -1. This replaces the
        // value set in the constructor.
        if (RtlUtils.isSystemRtl() && isSupportRtl) {
            this.disDirection = 1;
        } else {
            this.disDirection = -1;
        }
    }

    /*开始全部删除动画*/
    public void startDeleteAllAnim() {
        // Sets the flag and rebinds everything: the title fades out, and the tags and rows run the
        // item delete animation.
        isStartDeleteAllAnim = true;
        notifyDataSetChanged();
    }

    /*改变皮肤模式*/
    public void setSkinMode(boolean isLightMode) {
        // Only stored; holders created after this receive it.
        this.isLight = isLightMode;
    }

    /*删除全部历史动画,rtl模式的适配，根据方向设置取负值*/
    public void setDeleteAllTitle(boolean isTrue, View layout, TextView textView) {
        if (null != layout && null != textView) {
            // Pan is twice the text width minus the measured offset and 13dp; for 40dp of text and
            // an 88dp offset it is 80 - 88 - 13 = -21dp, and it is negated in RTL layouts with
            // support on.
            float translationPan = textView.getPaint().measureText(textView.getText().toString())
                    * 2 - mDeleteViewOff - DELETE_ALL_SPACE;
            translationPan = (RtlUtils.isLayoutRtl(context) && isSupportRtl) ? -translationPan : translationPan;
            // Showing goes from 0 to -pan with text alpha 0 to 1 over 150ms, and hiding plays the
            // reverse; a null view skips the animation.
            SearchHistoryAnimUtils.startPanShowAnim(layout, textView,
                    isTrue ? 0 : -translationPan, isTrue ? -translationPan : 0,
                    isTrue ? 0 : 1, isTrue ? 1 : 0, 150);
        }
    }
}
