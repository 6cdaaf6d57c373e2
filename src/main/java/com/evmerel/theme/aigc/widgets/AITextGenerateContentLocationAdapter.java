/*
 * Adapter that shows a row of VButtons, one per AITextGenerateBean, with the text from
 * getContent() and at most one item selected. getItemViewType maps each bean's view-holder type to
 * one of two layouts, and onCreateViewHolder inflates the matching holder. onBindViewHolder styles
 * a holder as selected or unselected by comparing its position with lastPressIndex. A click
 * records the new lastPressIndex, restyles the clicked button at once and asks RecyclerView to
 * rebind the row that was selected before. adaptTalkback rebuilds the spoken description on every
 * bind and every click, and callers can read or preset the selection through getLastPressIndex and
 * setLastPressIndex.
 */
package com.evmerel.theme.aigc.widgets;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.aigc.R;
import com.evmerel.theme.os.utils.ThemeAppIconManager;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.OsVersionUtils;
import com.torviria.widget.button.VButton;

import java.util.List;

import app.fold.FoldScreenUtils;

public class AITextGenerateContentLocationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Compared with the highlight colour computed in onBindViewHolder to choose a different
     * selected fill; the value is used only for that equality test.
     */
    private static final int OS4_COLOR_VALUE_443E3E = 0xff443e3e;
    /**
     * The ordinals of these constants are the view-type ids: RANDOM_TYPE is 0 and COMMON_TYPE is
     * 1, and each bean's getViewHolderType() is compared against them.
     */
    public enum ENUM_ITEM_TYPE {
        RANDOM_TYPE,
        COMMON_TYPE
    }

    private static String TAG = "AITextImageGenerateAdapter";
    /**
     * Static, so the 250 ms throttle in isFastClick is shared by every instance of this adapter
     * and by both holder kinds, not kept per list.
     */
    private static long mLastClickTime = 0;

    private List<AITextGenerateBean> aiTextGenerateBeans;
    private Context mContext;
    private LayoutInflater layoutInflater;
    /**
     * Position treated as selected; it starts at 0, so the first item shows as selected until a
     * click or setLastPressIndex changes it.
     */
    private int lastPressIndex = 0;
    /**
     * Fixed button width in pixels, applied on bind when greater than zero; zero or a negative
     * value keeps the width from the item layout.
     */
    private float mContentLocationButtonWidth;
    /**
     * Read once when the class loads, so the fold-specific minimum sizes in onBindViewHolder use
     * that first answer for the life of the process.
     */
    private static final boolean isFold = CommonUtils2.getInstance().isFold();

    /**
     * Optional callback; both click listeners check it for null, and it receives the holder's
     * current adapter position, not the bind-time position.
     */
    public OnItemClickListerer OnItemClickListerer;


    /**
     * Keeps the caller's list reference itself, so later changes to that list appear once the
     * caller notifies the adapter.
     */
    public AITextGenerateContentLocationAdapter(Context context, List<AITextGenerateBean> list, float width) {
        this.aiTextGenerateBeans = list;
        this.mContext = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.mContentLocationButtonWidth = width;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only RANDOM_TYPE gets the first layout; every other view type falls through to the
        // common layout.
        if (viewType == AITextGenerateContentLocationAdapter.ENUM_ITEM_TYPE.RANDOM_TYPE.ordinal()) {
            View view = layoutInflater.inflate(R.layout.aigc_text_generate_content_location_first_recyler_view, parent, false);
            return new AIGenerateFirstViewHolder(view);
        } else {
            View view = layoutInflater.inflate(R.layout.aigc_text_generate_content_location_common_recyler_view, parent, false);
            return new AIGenerateCommonViewHolder(view);
        }
    }

    /**
     * Holder for the RANDOM_TYPE layout; it has the same two views and setup as
     * AIGenerateCommonViewHolder and differs only in the layout it is built from.
     */
    public static class AIGenerateFirstViewHolder extends RecyclerView.ViewHolder {
        public final VButton item_content;
        public final LinearLayout each_item;

        public AIGenerateFirstViewHolder(View view) {
            super(view);
            item_content = view.findViewById(R.id.item_content);
            each_item = view.findViewById(R.id.each_item);
            item_content.setFollowColor(true);
            item_content.setFollowFillet(true);
        }
    }

    public static class AIGenerateCommonViewHolder extends RecyclerView.ViewHolder {
        public final VButton item_content;
        public final LinearLayout each_item;

        public AIGenerateCommonViewHolder(View view) {
            super(view);
            item_content = view.findViewById(R.id.item_content);
            each_item = view.findViewById(R.id.each_item);
            item_content.setFollowColor(true);
            item_content.setFollowFillet(true);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        // Every colour is recomputed on each bind from ThemeIconUtils.getOS4SysColor, with an app
        // colour resource passed as the last argument, so each bind uses whatever those calls
        // return at that moment.
        int fillAlphaBlueColor = ThemeApp.getInstance().getColor(R.color.torviria_button_fill_alpha_blue_color_rom15_0);
        int gradientBgColor = ThemeIconUtils.getOS4SysColor(2, 0.1f, 2, 0.2f, fillAlphaBlueColor);
        int nullIconColor = ThemeIconUtils.getOS4SysColor(12, 1.0f, 12, 0.12f, ThemeApp.getInstance().getColor(R.color.torviria_button_state_fill_color_rom15_0));
        int selectedColor = ThemeIconUtils.getOS4SysColor(2, 1, ThemeApp.getInstance().getColor(R.color.theme_app_style_btn_color));
        int defaultTextColor = ThemeApp.getInstance().getColor(R.color.torviria_button_fill_gray_text_color_rom13_0);
        int iconColor = ThemeIconUtils.getOS4SysColor(2, 1, ThemeApp.getInstance().getColor(R.color.theme_app_style_btn_color));
        int gradientBgColorHighLight = ThemeIconUtils.getOS4SysColor(2, 2, fillAlphaBlueColor);
        int selectBgColor;
        // When the highlight colour equals OS4_COLOR_VALUE_443E3E, a separate selected fill is
        // computed; in every other case the selected fill is the same as gradientBgColor.
        if (gradientBgColorHighLight == OS4_COLOR_VALUE_443E3E) {
            selectBgColor = ThemeIconUtils.getOS4SysColor(2, 0.3f, 1, 0.3f, ThemeApp.getInstance().getColor(R.color.torviria_button_fill_alpha_blue_color_rom15_0));
        } else {
            selectBgColor = gradientBgColor;
        }
        // Corner radius derived from 21 dp by ThemeAppIconManager and shared by both holder kinds.
        int filletRadius = (int) ThemeAppIconManager.getInstance().getRadius(DensityUtil.dp2px(21), 4);

        if (holder instanceof AIGenerateFirstViewHolder) {
            final AITextGenerateBean item = aiTextGenerateBeans.get(pos);
            final AIGenerateFirstViewHolder viewHolder = (AIGenerateFirstViewHolder) holder;
            // A new LayoutParams replaces the one from the layout, setting the stored width and
            // WRAP_CONTENT height; margins from the layout are not carried into it.
            if (mContentLocationButtonWidth > 0) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) mContentLocationButtonWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                viewHolder.item_content.setLayoutParams(layoutParams);
            }
            viewHolder.item_content.setText(item.getContent());
            viewHolder.item_content.setFillet(filletRadius);
            viewHolder.item_content.setLimitFontSize(3);

            final int iconColorTemp = iconColor;
            final int selectBgColorTemp2 = selectBgColor;
            final int selectedColorTemp = selectedColor;
            // pos is the position at bind time and drives the icon and the spoken text, while the
            // listener callback gets getAdapterPosition(), which can differ if items moved without
            // a rebind.
            viewHolder.item_content.setOnClickListener(v -> {
                // A click within 250 ms of the last accepted click, on any instance, is dropped
                // before any state changes.
                if (isFastClick()) {
                    return;
                }
                if (OnItemClickListerer != null) {
                    OnItemClickListerer.onItemClick(holder.itemView, viewHolder.getAdapterPosition());
                }
                // Only the row at position 0 swaps to the selected random icon, tinted with
                // iconColor through SRC_ATOP.
                if (pos == 0) {
                    viewHolder.item_content.setIcon(R.drawable.random_icon_select);
                    viewHolder.item_content.getButtonIconView().getDrawable().setColorFilter(iconColorTemp,
                            PorterDuff.Mode.SRC_ATOP);
                }
                viewHolder.item_content.stateButtonClickAnim();
                adapterSystemColor(viewHolder.item_content, selectBgColorTemp2, selectedColorTemp, true);
                // Order matters: the old index goes to notifyItemChanged before lastPressIndex is
                // overwritten, and when that rebind runs lastPressIndex already holds the new
                // position, so the old row binds as unselected. Example: with row 0 selected, a
                // tap on row 3 rebinds row 0 as unselected, and row 3 keeps the styling applied
                // just above.
                notifyItemChanged(lastPressIndex);
                lastPressIndex = viewHolder.getPosition();
                // Called after lastPressIndex is updated, so the clicked row's description uses
                // the selected wording.
                adaptTalkback(viewHolder, item, viewHolder.each_item, viewHolder.item_content, pos);
                AccessibilityUtils2.isTalkBackOpenState(mContext);
            });

            // The selected row gets the selected fill and text colour and requests focus; in the
            // unselected branch this holder kind changes the button only at position 0, where it
            // goes back to the plain random icon tinted with defaultTextColor.
            if (pos == lastPressIndex) {
                if (pos == 0) {
                    viewHolder.item_content.setIcon(R.drawable.random_icon_select);
                    viewHolder.item_content.getButtonIconView().getDrawable().setColorFilter(iconColorTemp,
                            PorterDuff.Mode.SRC_ATOP);
                    viewHolder.item_content.stateButtonClickAnim();
                }
                adapterSystemColor(viewHolder.item_content, selectBgColor, selectedColor, true);
            } else {
                if (pos == 0) {
                    int defaultBgColor = defaultTextColor;
                    viewHolder.item_content.setIcon(R.drawable.random_icon);
                    viewHolder.item_content.getButtonIconView().getDrawable().setColorFilter(defaultBgColor, PorterDuff.Mode.SRC_ATOP);
                    viewHolder.item_content.stateButtonResetAnim();
                    adapterSystemColor(viewHolder.item_content, selectBgColor, selectedColor, false);
                }
            }
            adaptTalkback(viewHolder, item, viewHolder.each_item, viewHolder.item_content, pos);

            // On fold devices the minimum sizes come from dimen resources: width dimen_92, and
            // height dimen_35 on the inner screen when isSystemRom15Version() is true, otherwise
            // dimen_42; both the button and its container get the same values.
            if (isFold) {
                viewHolder.item_content.setMinWidth(ThemeApp.getInstance().getResources().getDimensionPixelOffset(com.evmerel.theme.R.dimen.dimen_92));
                viewHolder.each_item.setMinimumWidth(ThemeApp.getInstance().getResources().getDimensionPixelOffset(com.evmerel.theme.R.dimen.dimen_92));
                if (FoldScreenUtils.isInnerScreen() && OsVersionUtils.isSystemRom15Version()) {
                    viewHolder.item_content.setMinHeight(ThemeApp.getInstance().getResources().getDimensionPixelOffset(com.evmerel.theme.R.dimen.dimen_35));
                    viewHolder.each_item.setMinimumHeight(ThemeApp.getInstance().getResources().getDimensionPixelOffset(com.evmerel.theme.R.dimen.dimen_35));
                } else {
                    viewHolder.item_content.setMinHeight(ThemeApp.getInstance().getResources().getDimensionPixelOffset(com.evmerel.theme.R.dimen.dimen_42));
                    viewHolder.each_item.setMinimumHeight(ThemeApp.getInstance().getResources().getDimensionPixelOffset(com.evmerel.theme.R.dimen.dimen_42));
                }
            }

        } else if (holder instanceof AIGenerateCommonViewHolder) {
            // Common rows follow the same click and bind flow as the first kind but never change
            // icons, and their unselected state uses nullIconColor as the fill and
            // defaultTextColor as the text colour.
            final AITextGenerateBean item = aiTextGenerateBeans.get(pos);
            final AIGenerateCommonViewHolder viewHolder = (AIGenerateCommonViewHolder) holder;
            if (mContentLocationButtonWidth > 0) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) mContentLocationButtonWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                viewHolder.item_content.setLayoutParams(layoutParams);
            }
            viewHolder.item_content.setText(item.getContent());
            viewHolder.item_content.setFillet(filletRadius);
            viewHolder.item_content.setLimitFontSize(3);
            final int selectBgColorTemp2 = selectBgColor;
            final int selectedColorTemp = selectedColor;
            final int pos_temp = pos;
            viewHolder.item_content.setOnClickListener(v -> {
                if (isFastClick()) {
                    return;
                }
                if (OnItemClickListerer != null) {
                    OnItemClickListerer.onItemClick(holder.itemView, viewHolder.getAdapterPosition());
                }
                viewHolder.item_content.stateButtonClickAnim();
                adapterSystemColor(viewHolder.item_content, selectBgColorTemp2, selectedColorTemp, true);
                notifyItemChanged(lastPressIndex);
                lastPressIndex = viewHolder.getPosition();
                adaptTalkback(viewHolder, item, viewHolder.each_item, viewHolder.item_content, pos_temp);
                AccessibilityUtils2.isTalkBackOpenState(mContext);
            });

            if (pos == lastPressIndex) {
                viewHolder.item_content.stateButtonClickAnim();
                adapterSystemColor(viewHolder.item_content, selectBgColor, selectedColor, true);
            } else {
                viewHolder.item_content.stateButtonResetAnim();
                adapterSystemColor(viewHolder.item_content, nullIconColor, defaultTextColor, false);
            }
            adaptTalkback(viewHolder, item, viewHolder.each_item, viewHolder.item_content, pos);

            if (isFold) {
                viewHolder.item_content.setMinWidth(ThemeApp.getInstance().getResources().getDimensionPixelOffset(com.evmerel.theme.R.dimen.dimen_92));
                viewHolder.each_item.setMinimumWidth(ThemeApp.getInstance().getResources().getDimensionPixelOffset(com.evmerel.theme.R.dimen.dimen_92));
                if (FoldScreenUtils.isInnerScreen() && OsVersionUtils.isSystemRom15Version()) {
                    viewHolder.item_content.setMinHeight(ThemeApp.getInstance().getResources().getDimensionPixelOffset(com.evmerel.theme.R.dimen.dimen_35));
                    viewHolder.each_item.setMinimumHeight(ThemeApp.getInstance().getResources().getDimensionPixelOffset(com.evmerel.theme.R.dimen.dimen_35));
                } else {
                    viewHolder.item_content.setMinHeight(ThemeApp.getInstance().getResources().getDimensionPixelOffset(com.evmerel.theme.R.dimen.dimen_42));
                    viewHolder.each_item.setMinimumHeight(ThemeApp.getInstance().getResources().getDimensionPixelOffset(com.evmerel.theme.R.dimen.dimen_42));
                }
            }

        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView asks for no positions and getItemViewType
        // and onBindViewHolder are not called.
        return aiTextGenerateBeans == null ? 0 : aiTextGenerateBeans.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any view-holder type other than RANDOM_TYPE's ordinal is reported as COMMON_TYPE, so
        // only two view types ever reach onCreateViewHolder.
        if (aiTextGenerateBeans != null) {
            int sectionViewType = aiTextGenerateBeans.get(position).getViewHolderType();
            if (sectionViewType == AITextGenerateContentLocationAdapter.ENUM_ITEM_TYPE.RANDOM_TYPE.ordinal()) {
                return AITextGenerateContentLocationAdapter.ENUM_ITEM_TYPE.RANDOM_TYPE.ordinal();
            }
            return AITextGenerateContentLocationAdapter.ENUM_ITEM_TYPE.COMMON_TYPE.ordinal();
        }
        return super.getItemViewType(position);
    }

    /**
     * 防止快速点击的函数
     */
    public static synchronized boolean isFastClick() {
        // Math.abs makes a clock that moves backwards count the same as one that moves forwards. A
        // rejected click does not move mLastClickTime, so the window runs from the last accepted
        // click: after an accepted click at 1000 ms, a tap at 1200 is rejected and one at 1260 is
        // accepted.
        long time = System.currentTimeMillis();
        if (Math.abs(time - mLastClickTime) < 250) {
            return true;
        } else {
            mLastClickTime = time;
            return false;
        }
    }

    /**
     * The view that receives the description and delegate is taken from the holder, not from the
     * item_content argument; both callers pass that same holder's button.
     */
    public void adaptTalkback(RecyclerView.ViewHolder holder, AITextGenerateBean aiTextGenerateBean,
                               LinearLayout each_item, VButton item_content, int pos) {
        AccessibilityUtils2.removeLongClickAction(item_content);
        AccessibilityUtils2.removeLongClickAction(each_item);
        AccessibilityUtils2.setViewNoAccessibility(each_item);

        View view = null;
        if (holder instanceof AIGenerateFirstViewHolder) {
            view = ((AIGenerateFirstViewHolder) holder).item_content;
        } else if (holder instanceof AIGenerateCommonViewHolder) {
            view = ((AIGenerateCommonViewHolder) holder).item_content;
        }

        final String noSelected = mContext.getString(R.string.speech_text_no_selected);
        final String selected = mContext.getString(R.string.speech_text_selected);
        final String content = aiTextGenerateBean.getContent();
        // Positions are spoken counting from one: pos 2 in a list of 5 fills
        // speech_pop_window_count with 3 and 5.
        final String positionCount = mContext.getString(R.string.speech_pop_window_count,
                pos + 1, getAiGenerateBeanList().size());
        final String doubleclick = mContext.getString(R.string.barrier_free_audio_double_click);
        final String button = mContext.getString(R.string.speech_text_button);

        final String des;
        // Rows other than lastPressIndex get the not-selected wording and end with the
        // double-click hint; the selected row leaves the hint out.
        if (lastPressIndex != pos) {
            des = AccessibilityUtils2.stringAppend(noSelected, AccessibilityUtils2.separator,
                    content, AccessibilityUtils2.separator,
                    button, AccessibilityUtils2.separator, positionCount, AccessibilityUtils2.separator,
                    doubleclick);
        } else {
            des = AccessibilityUtils2.stringAppend(selected, AccessibilityUtils2.separator,
                    content, AccessibilityUtils2.separator,
                    button, positionCount);
        }
        // The delegate marks the node as not clickable and removes ACTION_CLICK from it, so
        // accessibility services are not offered a click action through this node info.
        ViewCompat.setAccessibilityDelegate(view, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);

                info.setClickable(false);
                final AccessibilityNodeInfoCompat.AccessibilityActionCompat clickAction
                        = AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK;
                info.removeAction(clickAction);
            }
        });
        view.setContentDescription(des);
    }

    /**
     * 调整系统配色
     */
    public void adapterSystemColor(VButton view, int fillColor, int textColor, boolean isRequestFocus) {
        // A null button is ignored; focus is requested only when the caller passes true, which the
        // code does for the selected state.
        if (view != null) {
            view.setFillColor(fillColor);
            view.setTextColor(textColor);
            if (isRequestFocus) {
                view.requestFocus();
            }
        }
    }

    public int getLastPressIndex() {
        return lastPressIndex;
    }

    /**
     * Only stores the index and notifies no rows, so callers must refresh the list themselves for
     * the change to show.
     */
    public void setLastPressIndex(int pos) {
        lastPressIndex = pos;
    }

    /**
     * Takes effect when rows are next bound; nothing is notified here.
     */
    public void setContentLocationButtonWidth(float contentLocationButtonWidth) {
        this.mContentLocationButtonWidth = contentLocationButtonWidth;
    }

    public List<AITextGenerateBean> getAiGenerateBeanList() {
        return aiTextGenerateBeans;
    }

    /**
     * 设置点击监听
     */
    public void setOnItemClickListener(OnItemClickListerer onItemClickListerer) {
        OnItemClickListerer = onItemClickListerer;
    }

    /**
     * Adds a gap of space pixels on the trailing side of every item: the right edge in
     * left-to-right layouts and the left edge in right-to-left layouts, with the other sides left
     * at zero.
     */
    public static class RecyclerViewSpacesItemDecoration extends RecyclerView.ItemDecoration {
        private final int space;

        /**
         * @param space 传进来的 px值 记得要转换
         */
        public RecyclerViewSpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (parent.isLayoutRtl()) {
                outRect.left = space;
            } else {
                outRect.right = space;
            }
        }
    }
}
