/*
 * Shows a list of BaseItem entries in a sheet dialog's RecyclerView: RecyclerItem entries become
 * VListContent cards and DividerItem entries become spacer or line rows. getItemViewType maps each
 * entry to TYPE_ITEM or TYPE_TITLE_DIVIDER, and onCreateViewHolder builds the matching view.
 * onBindViewHolder then sets each card's corners, dividers, insets and click handling from its
 * position, the list size, the CommonUtils2 flip flag and resType. Clicks go to the item's own
 * listener along with the dialog given to the constructor. release drops the context, dialog and
 * list, and setData refills the list in place.
 */
package com.evmerel.theme.widget.sheet;

import app.format.ColorUtils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.os.utils.ThemeAppIconManager;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.widget.VThemeDivider;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.listitem.VListContent;
import com.torviria.widget.vclickdrawable.VListItemSelectorDrawable;

import java.util.ArrayList;
import java.util.List;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TAG = "RecyclerAdapter";
    private static final int CORNER_RADIUS = 12;
    /**
     * Also the fallback type for unknown entries and out-of-range positions.
     */
    private static final int TYPE_ITEM = 3;
    private static final int TYPE_HEAD = 1;
    private static final int TYPE_TITLE = 2;
    private static final int TYPE_TITLE_DIVIDER = 4;
    private List<BaseItem> data = new ArrayList<>();
    private DialogInterface mDialog;
    private Context context;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Read only on the non-flip path when the list has more than three entries: with value 2, only
     * the last card is closed off and no card stands apart.
     */
    private int resType;

    /**
     * The list is kept by reference, not copied, so a later setData or release clears the caller's
     * own list as well.
     */
    public RecyclerAdapter(Context context, DialogInterface dialog, List<BaseItem> data, int resType) {
        this.data = data;
        this.context = context;
        this.mDialog = dialog;
        this.resType = resType;
    }

    /**
     * Returns the live list; edits to it reach the adapter without any change notification.
     */
    public List<BaseItem> getData() {
        return data;
    }

    @Override
    public int getItemCount() {
        // A null list, for example after release, counts as empty.
        return data == null ? 0 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (data != null && data.size() > position) {
            BaseItem baseItem = data.get(position);
            if (baseItem instanceof RecyclerItem) {
                return TYPE_ITEM;
            } else if (baseItem instanceof DividerItem) {
                return TYPE_TITLE_DIVIDER;
            } else {
                return TYPE_ITEM;
            }
        }
        return TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            if (data == null || data.size() <= position) {
                return;
            }
            VListContent itemView = (VListContent) holder.itemView;

            // Every entry bound as an ItemViewHolder must be a RecyclerItem, or this cast throws
            // ClassCastException.
            final RecyclerItem recyclerItem = (RecyclerItem) data.get(position);
            if (!DeviceTypeUtils.isOverseas()) {
                VViewUtils.setMinimumHeight(itemView.getTitleView(), ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_50));
            }
            // Style 4 is the default for every card. Only the four-entry flip path with no divider
            // at index 2 switches to style 2.
            itemView.setCardStyle(4);
            boolean flip = CommonUtils2.getInstance().isFlip();
            boolean systemRom15Version = OsVersionUtils.isSystemRom15Version();
            // The corner radius is derived from the margin_12 dimension through
            // ThemeAppIconManager. The same value is used by every corner call below.
            int filletRadius = ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(), ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_12), true, 100, 4);
            // Round the card corners and set dividers depending on the item's place in its group
            if (data.size() < 3) {
                if (position == 0) {
                    itemView.setCornerRadius(filletRadius, true, true, false, false);
                    itemView.setShowDivider(systemRom15Version, true);
                    itemView.setTopInset(VPixelUtils.dp2Px(4));
                }
                if (data.size() - 1 == position) {
                    itemView.setCornerRadius(filletRadius, false, false, true, true);
                    itemView.setShowDivider(false, false);
                    itemView.setBottomInset(VPixelUtils.dp2Px(4));
                }
            } else {
                // The flip path has explicit layouts for sizes 3 to 7 only. From eight entries on,
                // only position 0 is styled, by the block below.
                if (flip) {
                    if (position == 0) {
                        itemView.setCornerRadius(filletRadius, true, true, false, false);
                        itemView.setShowDivider(systemRom15Version, true);
                        itemView.setTopInset(VPixelUtils.dp2Px(4));
                    }
                    // If index 1 is a DividerItem, the list is two lone cards. Position 0 is
                    // re-rounded on all corners after the top-only call above but keeps its top
                    // inset, and position 2 is fully rounded with the bottom inset. Otherwise only
                    // the last card closes the group.
                    if (data.size() == 3) {
                        BaseItem baseItem = data.get(1);
                        if (baseItem instanceof DividerItem) {
                            if (position >= 0 && position < data.size()) {
                                if (position == 0) {
                                    itemView.setShowDivider(false, false);
                                    itemView.setCornerRadius(filletRadius, true, true, true, true);
                                }
                                if (data.size() - 1 == position) {
                                    itemView.setCornerRadius(filletRadius, true, true, true, true);
                                    itemView.setShowDivider(false, false);
                                    itemView.setBottomInset(VPixelUtils.dp2Px(4));
                                    itemView.setWidgetType(recyclerItem.getWidgetType());
                                }
                            }
                        } else {
                            if (data.size() - 1 == position) {
                                itemView.setCornerRadius(filletRadius, false, false, true, true);
                                itemView.setShowDivider(false, false);
                                itemView.setBottomInset(VPixelUtils.dp2Px(4));
                                itemView.setWidgetType(recyclerItem.getWidgetType());
                            }
                        }
                    } else if (data.size() == 4) {
                        BaseItem baseItem = data.get(2);
                        if (baseItem instanceof DividerItem) {
                            if (position > 0 && position < data.size()) {
                                if (position == 1) {
                                    itemView.setShowDivider(false, false);
                                    itemView.setCornerRadius(filletRadius, false, false, true, true);
                                }
                                if (data.size() - 1 == position) {
                                    itemView.setCornerRadius(filletRadius, true, true, true, true);
                                    itemView.setShowDivider(false, false);
                                    itemView.setBottomInset(VPixelUtils.dp2Px(4));
                                    itemView.setWidgetType(recyclerItem.getWidgetType());
                                }
                            }
                        } else {
                            // This branch runs for every position, including 0 after its
                            // top-corner call above, setting style 2, the divider and square
                            // corners before the last card is closed.
                            itemView.setCardStyle(2);
                            itemView.setShowDivider(systemRom15Version, true);
                            itemView.setCornerRadius(filletRadius, false, false, false, false);
                            if (data.size() - 1 == position) {
                                itemView.setCornerRadius(filletRadius, false, false, true, true);
                                itemView.setShowDivider(false, false);
                                itemView.setBottomInset(VPixelUtils.dp2Px(4));
                                itemView.setWidgetType(recyclerItem.getWidgetType());
                            }

                        }
                    } else if (data.size() == 5) {
                        if (position > 0 && position < data.size()) {
                            itemView.setShowDivider(systemRom15Version, true);
                            itemView.setCornerRadius(filletRadius, false, false, false, false);
                            if (position == 2) {
                                itemView.setShowDivider(false, false);
                                itemView.setCornerRadius(filletRadius, false, false, true, true);
                            }
                        }
                        if (data.size() - 1 == position) {
                            itemView.setCornerRadius(filletRadius, true, true, true, true);
                            itemView.setShowDivider(false, false);
                            itemView.setBottomInset(VPixelUtils.dp2Px(4));
                            itemView.setWidgetType(recyclerItem.getWidgetType());
                        }
                    } else if (data.size() == 6) {
                        if (position > 0 && position < data.size()) {
                            itemView.setShowDivider(systemRom15Version, true);
                            itemView.setCornerRadius(filletRadius, false, false, false, false);
                            if (position == 3) {
                                itemView.setShowDivider(false, false);
                                itemView.setCornerRadius(filletRadius, false, false, true, true);
                            }
                        }
                        if (data.size() - 1 == position) {
                            itemView.setCornerRadius(filletRadius, true, true, true, true);
                            itemView.setShowDivider(false, false);
                            itemView.setBottomInset(VPixelUtils.dp2Px(4));
                            itemView.setWidgetType(recyclerItem.getWidgetType());
                        }
                    } else if (data.size() == 7) {
                        if (position > 0 && position < data.size()) {
                            itemView.setShowDivider(systemRom15Version, true);
                            itemView.setCornerRadius(filletRadius, false, false, false, false);
                            if (position == 2) {
                                itemView.setShowDivider(false, false);
                                itemView.setCornerRadius(filletRadius, false, false, true, true);
                            }
                        }
                        if ((data.size() - 1 == position) || position == 4) {
                            itemView.setCornerRadius(filletRadius, true, true, true, true);
                            itemView.setShowDivider(false, false);
                            itemView.setBottomInset(VPixelUtils.dp2Px(4));
                            itemView.setWidgetType(recyclerItem.getWidgetType());
                        }
                    }
                } else {
                    if (position == 0) {
                        itemView.setCornerRadius(filletRadius, true, true, false, false);
                        itemView.setShowDivider(systemRom15Version, true);
                        itemView.setTopInset(VPixelUtils.dp2Px(4));
                    }
                    // Three entries: only the last card is closed with the bottom pair and inset;
                    // position 1 keeps the default style.
                    if (data.size() == 3 && (data.size() - 1 == position)) {
                        itemView.setCornerRadius(filletRadius, false, false, true, true);
                        itemView.setShowDivider(false, false);
                        itemView.setBottomInset(VPixelUtils.dp2Px(4));
                    } else if (resType == 2 && data.size() > 3) {
                        if (data.size() - 1 == position) {
                            itemView.setCornerRadius(filletRadius, false, false, true, true);
                            itemView.setShowDivider(false, false);
                            itemView.setBottomInset(VPixelUtils.dp2Px(4));
                            itemView.setWidgetType(recyclerItem.getWidgetType());
                        }
                    } else {
                        // Here the card three from the end closes the main group and the last card
                        // stands alone with both insets. For example, with five entries, position
                        // 2 gets the bottom corners, position 4 is fully rounded, and position 3
                        // is left between them.
                        if (data.size() > 3 && (data.size() - 3 == position)) {
                            itemView.setCornerRadius(filletRadius, false, false, true, true);
                            itemView.setShowDivider(false, false);
                            itemView.setBottomInset(VPixelUtils.dp2Px(4));
                        }
                        if (data.size() - 1 == position) {
                            itemView.setCornerRadius(filletRadius, true, true, true, true);
                            itemView.setShowDivider(false, false);
                            itemView.setTopInset(VPixelUtils.dp2Px(4));
                            itemView.setBottomInset(VPixelUtils.dp2Px(4));
                            itemView.setWidgetType(recyclerItem.getWidgetType());
                        }

                    }
                }
            }

            itemView.setTitle(recyclerItem.getTitle());
            if (recyclerItem.isShowListItemSelector()) {
                itemView.applySelectorState();
            }

            itemView.setEnabled(recyclerItem.isEnable());
            // -1 is the BaseItem default and means keep the view's own margins.
            if (recyclerItem.marginStartAndEnd != -1) {
                itemView.setMarginStartAndEnd(recyclerItem.marginStartAndEnd);
            }
            final int applyType = recyclerItem.getApplyType();
            // applyType 100 greys the title and, in the click handler below, stops the callback.
            // The row is still enabled per isEnable.
            if (applyType == 100) {
                TextView titleView = itemView.getTitleView();
                if (titleView != null && titleView.getVisibility() == View.VISIBLE) {
                    titleView.setTextColor(ThemeApp.getInstance().getColor(R.color.text_second_normal_color));
                }

            }
            // A handler is attached only if the item has a listener when it is bound. The listener
            // is read again at click time, so a later setOnClickListener on the item takes effect.
            if (recyclerItem.getOnClickListener() != null) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final RecyclerItem.OnItemClickListener onItemClickListener = recyclerItem.getOnClickListener();
                        ThemeLog.d(TAG, " RecyclerItem.OnItemClickListener  title = " + recyclerItem.getTitle() + " , applyType = " + applyType);
                        if (onItemClickListener != null) {
                            if (applyType != 100) {
                                // Passes the item's applyType, not its list position, along with
                                // the dialog given to the constructor.
                                onItemClickListener.onItemClick(mDialog, applyType);
                            }
                        }
                    }
                });
            }
            // The cast expects the VListContent background to be a VListItemSelectorDrawable and
            // throws ClassCastException for any other drawable. Null is only logged.
            VListItemSelectorDrawable vListItemSelectorDrawable = (VListItemSelectorDrawable) itemView.getBackground();
            if (vListItemSelectorDrawable == null) {
                ThemeLog.e(TAG, "vListItemSelectorDrawable is null");
            } else {
                // Recolors the existing selector with the sheet background color and sets it
                // again, so the press feedback stays while the fill matches the sheet.
                vListItemSelectorDrawable.setBackgroundDrawableColor(ColorStateList.valueOf(ColorUtils.getColor(context, R.color.sheet_content_bg_color)));
                itemView.setBackground(vListItemSelectorDrawable);
            }
            // The corner, divider and inset calls above run only for some positions. A reused view
            // would keep another position's look, so holders are kept out of recycling.
            holder.setIsRecyclable(false);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View view = new VListContent(context, null);
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            return new ItemViewHolder(view);
        } else if (viewType == TYPE_TITLE_DIVIDER) {
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            // On ROM 15 the separator is a 16dp plain gap in theme_color_lucency. Otherwise it is
            // a VThemeDivider line inset by margin_28 on the sides and margin_22 above and below.
            if (OsVersionUtils.isSystemRom15Version()) {
                View view = new View(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, (int) VPixelUtils.dp2Px(16));
                view.setBackgroundColor(ThemeApp.getInstance().getResources().getColor(R.color.theme_color_lucency));
                view.setLayoutParams(params);
                linearLayout.addView(view);
            } else {
                VThemeDivider view = new VThemeDivider(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                params.setMarginStart(ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_28));
                params.setMarginEnd(ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_28));
                params.topMargin = (ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_22));
                params.bottomMargin = (ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_22));
                view.setDividerColor(ThemeApp.getInstance().getResources().getColor(R.color.torviria_dialog_select_item_divider));
                view.setLayoutParams(params);
                linearLayout.addView(view);
            }
            return new VDividerHolder(linearLayout);
        }

        // getItemViewType returns only the two types handled above, so this null is never reached
        // through it.
        return null;
    }

    /**
     * Clears the list before dropping it, which also empties a list passed to the constructor.
     * Afterwards getItemCount is 0 until setData creates a new list.
     */
    public void release() {
        this.context = null;
        mDialog = null;
        if (data != null) {
            data.clear();
            data = null;
        }
    }

    /**
     * A null argument is ignored and the current contents stay. Entries are copied into the
     * existing list, and no notify call is made, so the caller must refresh the RecyclerView.
     * Passing this adapter's own list, as returned by getData, leaves it empty, because clear runs
     * before addAll.
     */
    public void setData(List<BaseItem> data) {
        if (data == null) {
            return;
        }

        if (this.data != null) {
            this.data.clear();
        } else {
            this.data = new ArrayList<>();
        }
        this.data.addAll(data);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(VListContent itemView, int position, String titleStr);
    }
}
