/*
 * Adapts a list of ItemInfo entries into the rows of a VListPopupWindow's list. Each row uses one
 * of four padded layouts chosen by its position, and every row is restyled on each bind. Most
 * sizes, colours and styles come from fields of the owning popupWindow or from resources picked by
 * isRom15, the landscape check and the platform version checks. Each bind also sets a selector
 * background, a hover listener and an accessibility delegate, then writes the bound views back
 * into the ItemInfo.
 */
package app.popup;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.grid.ResponsiveState;
import app.responsive.ResponsiveUtils;

import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VFontSizeLimitUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.popup.R;
import com.torviria.widget.popup.VListItemView;
import com.torviria.widget.popup.VListPopupWindow;
import com.torviria.widget.vclickdrawable.VListItemSelectorDrawable;

import java.util.ArrayList;

public final class VListPopupAdapter extends BaseAdapter {

    public final VListPopupWindow popupWindow;
    /**
     * Raw list whose entries are cast to ItemInfo in isEnabled and getView, so adding any other
     * type fails with a ClassCastException on the next bind.
     */
    public final ArrayList items = new ArrayList();
    public final LayoutInflater inflater;
    /**
     * Tint for the divider shown when an item's showDivider is true; normalDividerTintList tints
     * the other divider, which is shown on isRom15 when showDivider is false.
     */
    public ColorStateList dividerTintList;
    public ColorStateList normalDividerTintList;

    /**
     * Fixed once in the constructor and used for the row selector only when popupWindow.W0 is
     * false.
     */
    public int defaultBackgroundColor;

    public VListPopupAdapter(VListPopupWindow listPopupWindow) {
        popupWindow = listPopupWindow;
        boolean applyGlobalTheme = VGlobalThemeUtils.isApplyGlobalTheme(popupWindow.context);
        // The noglobaltheme_rom15_0 colour is used only when PopupThemeHelper.isLargeFontScale(Y0)
        // is true and no global theme is applied; otherwise the rom13_0 selector colour is used. A
        // theme change after construction does not affect this value.
        defaultBackgroundColor =
                VResUtils.getColor(
                        popupWindow.context,
                        PopupThemeHelper.isLargeFontScale(popupWindow.Y0) && !applyGlobalTheme
                                ? R.color
                                        .torviria_vlistpopupwindow_item_background_selector_color_noglobaltheme_rom15_0
                                : R.color.torviria_vlistpopupwindow_item_background_selector_color_rom13_0);
        inflater = LayoutInflater.from(popupWindow.context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return VCollectionUtils.getItem(items, position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable when items are inserted or removed.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // ListView needs every value from getItemViewType to be below this count; the types used
        // are 0 to 3.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        // Picks the layout by position: with 3 items, positions 0, 1 and 2 give types 0, 1 and 2;
        // with 2 items, 0 and 2; with a single item, type 3. Recycling works per type, so each
        // type keeps its own padded layout.
        if (position == 0) {
            boolean isSingleItem = getCount() == 1;
            if (isSingleItem) {
                return 3;
            } else {
                return 0;
            }
        } else if (position == getCount() - 1) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public boolean isEnabled(int position) {
        // A null lookup falls back to BaseAdapter's default; otherwise the item's enabled flag
        // decides whether ListView treats the row as clickable, matching the alpha and setEnabled
        // applied in getView.
        ItemInfo itemInfo = (ItemInfo) VCollectionUtils.getItem(items, position);
        if (itemInfo == null) {
            return super.isEnabled(position);
        }
        return itemInfo.enabled;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View item;
        ItemViewHolder holder;
        int viewType = getItemViewType(position);
        if (convertView == null) {
            switch (viewType) {
                case 0:
                    // The layout is inflated with no parent; the view type alone decides whether
                    // it has top, bottom, both or no outer padding.
                    item = inflater.inflate(R.layout.torviria_vlistpopupwindow_item_top_padding_rom13_0, null);
                    break;
                case 2:
                    item = inflater.inflate(R.layout.torviria_vlistpopupwindow_item_bottom_padding_rom13_0, null);
                    break;
                case 3:
                    item = inflater.inflate(R.layout.torviria_vlistpopupwindow_item_top_bottom_padding_rom13_0, null);
                    break;
                case 1:
                default:
                    item = inflater.inflate(R.layout.torviria_vlistpopupwindow_item_no_padding_rom13_0, null);
                    break;
            }
            // Runs before the lookups below so that they search the completed row.
            VViewUtils.inflateVS(
                    item,
                    R.id.vlistpopupwindow_vs_item_merge_content,
                    popupWindow.s);
            holder = new ItemViewHolder();
            holder.root = item;
            holder.content = (View) item.findViewById(R.id.item_content);
            holder.contentWithDot = (View) item.findViewById(R.id.item_content_with_dot);
            holder.title = (TextView) item.findViewById(R.id.item_title);
            holder.leftIcon = (ImageView) item.findViewById(R.id.left_icon);
            holder.rightIcon = (ImageView) item.findViewById(R.id.right_icon);
            holder.rightSelectedIcon = (ImageView) item.findViewById(R.id.right_selected_icon);
            holder.dot = (ImageView) item.findViewById(R.id.dot);
            holder.divider = (View) item.findViewById(R.id.item_divider);
            holder.normalDivider = (View) item.findViewById(R.id.item_normal_divider);
            // The holder is kept in the tag so a recycled row skips the findViewById calls.
            item.setTag(holder);
        } else {
            item = convertView;
            // ListView passes back only a convertView of the same view type, so its layout matches
            // viewType.
            holder = (ItemViewHolder) item.getTag();
        }
        // Landscape style: responsive layout on a non-tablet, non-foldable-inner device in landscape
        ResponsiveState deviceInfo = popupWindow.b0;
        // Every condition must hold: deviceInfo must be non-null and a0 true; device types 2 and 8
        // are excluded, and type 16 is excluded only on display 1.
        boolean isLandStyle =
                deviceInfo != null
                        && popupWindow.a0
                        && deviceInfo.deviceType != 2
                        && deviceInfo.deviceType != 8
                        && (deviceInfo.deviceType != 16 || deviceInfo.display.getDisplayId() != 1)
                        && !ResponsiveUtils.isInMultiWindow(deviceInfo.windowStatus)
                        && ResponsiveUtils.getOrientation(deviceInfo.configuration) == 2;
        /* 获取item样式参数 */
        boolean isRom15 = VListPopupWindow.isRom15(popupWindow);
        int minHeightRes;
        int paddingRes;
        // In landscape style all view types share one padding resource. Otherwise a single row
        // (type 3) uses the one_item padding. Middle rows use the middle padding, or the rom15
        // top/bottom padding on isRom15. Top and bottom rows use the top/bottom padding, with a
        // tablet variant for deviceType 2 when isRom15 is false.
        if (isLandStyle) {
            minHeightRes = R.dimen.torviria_vlistpopupwindow_item_minHeight_landstyle_rom13_5;
            if (isRom15) {
                paddingRes = R.dimen.torviria_vlistpopupwindow_item_padding_top_bottom_landstyle_rom15_0;
            } else {
                paddingRes = R.dimen.torviria_vlistpopupwindow_item_padding_top_bottom_landstyle_rom13_5;
            }
        } else {
            minHeightRes = R.dimen.torviria_vlistpopupwindow_item_minHeight_rom13_5;
            if (viewType == 3) {
                if (isRom15) {
                    paddingRes = R.dimen.torviria_vlistpopupwindow_one_item_padding_rom15_0;
                } else {
                    paddingRes = R.dimen.torviria_vlistpopupwindow_one_item_padding_rom13_5;
                }
            } else if (viewType != 0 && viewType != 2) {
                if (isRom15) {
                    paddingRes = R.dimen.torviria_vlistpopupwindow_topbottom_item_padding_top_bottom_rom15_0;
                } else {
                    paddingRes = R.dimen.torviria_vlistpopupwindow_middle_item_padding_top_bottom_rom13_5;
                }
            } else if (isRom15) {
                paddingRes = R.dimen.torviria_vlistpopupwindow_topbottom_item_padding_top_bottom_rom15_0;
            } else if (deviceInfo != null && deviceInfo.deviceType == 2) {
                paddingRes = R.dimen.torviria_vlistpopupwindow_tabletpad_topbottom_item_padding_top_bottom_rom13_5;
            } else {
                paddingRes = R.dimen.torviria_vlistpopupwindow_topbottom_item_padding_top_bottom_rom13_5;
            }
        }
        int[] itemParams = new int[3];
        boolean greaterThanVos6 = VRomVersionUtils.isGreaterThanVos6_0(popupWindow.context);
        // Index 0 holds the minimum height and index 1 the vertical padding; greaterThanVos6 is
        // passed through to each size lookup.
        itemParams[0] = VResUtils.getDimensionPixelSize(popupWindow.context, minHeightRes, greaterThanVos6);
        itemParams[1] = VResUtils.getDimensionPixelSize(popupWindow.context, paddingRes, greaterThanVos6);
        itemParams[2] = VResUtils.getDimensionPixelSize(popupWindow.context, paddingRes, greaterThanVos6);

        // The minimum height is applied only when VListPopupWindow.isRom15(popupWindow) is false.
        if (!VListPopupWindow.isRom15(popupWindow)) {
            VViewUtils.setMinimumHeight(holder.content, itemParams[0]);
        }
        /* 设置PaddingTop和PaddingBottom */
        if (viewType == 3) {
            VViewUtils.setPaddingTop(holder.contentWithDot, itemParams[1]);
            VViewUtils.setPaddingBottom(holder.contentWithDot, itemParams[1]);
        } else if (viewType == 0) {
            VViewUtils.setPaddingTop(holder.contentWithDot, itemParams[1]);
            if (VListPopupWindow.isRom15(popupWindow)) {
                VViewUtils.setPaddingBottom(holder.contentWithDot, itemParams[1]);
            }
        } else if (viewType == 2) {
            if (VListPopupWindow.isRom15(popupWindow)) {
                VViewUtils.setPaddingTop(holder.contentWithDot, itemParams[1]);
            }
            VViewUtils.setPaddingBottom(holder.contentWithDot, itemParams[1]);
        } else {
            if (VListPopupWindow.isRom15(popupWindow)) {
                VViewUtils.setPaddingTop(holder.contentWithDot, itemParams[1]);
                VViewUtils.setPaddingBottom(holder.contentWithDot, itemParams[1]);
            }
        }

        VListItemView iv = (VListItemView) holder.root;
        // Rebinds the row view's handler on every bind because a recycled view may come from an
        // earlier use.
        iv.setHandler(popupWindow.I0);
        // 数据更新
        ItemInfo itemInfo = (ItemInfo) VCollectionUtils.getItem(items, position);
        /* 文字 */
        VViewUtils.setText(holder.title, itemInfo.title);
        VViewUtils.setMarginBottom(
                holder.title,
                VResUtils.getDimensionPixelSize(
                        popupWindow.context, R.dimen.torviria_vlistpopupwindow_item_title_marginbottom_rom13_5));
        /* 文字大小 */
        if (popupWindow.R_2 != VListPopupWindow.MATCH_PARENT) {
            VViewUtils.setTextSize(holder.title, TypedValue.COMPLEX_UNIT_PX, popupWindow.R_2);
        } else {
            VViewUtils.setTextSize(
                    holder.title,
                    TypedValue.COMPLEX_UNIT_PX,
                    VResUtils.getDimensionPixelSize(
                            popupWindow.context,
                            R.dimen.torviria_vlistpopupwindow_item_text_size_rom13_5,
                            VRomVersionUtils.isGreaterThanVos6_0(popupWindow.context)));
        }

        // S is passed on to limit font scaling only when it is not the MATCH_PARENT marker.
        if (popupWindow.S != VListPopupWindow.MATCH_PARENT) {
            VFontSizeLimitUtils.resetFontsizeIfneeded(
                    popupWindow.context, holder.title, popupWindow.S);
        }
        // Text weight 500 is set when isOverSeas is true; otherwise the weight-65 helper is used.
        if (VRomVersionUtils.isOverSeas()) {
            VTextWeightUtils.setTextWeightCustom(holder.title, 500);
        } else {
            VTextWeightUtils.setTextWeight65(holder.title);
        }

        /* 左侧图标 */
        VViewUtils.setVisibility(holder.leftIcon, itemInfo.leftIcon == null ? View.GONE : View.VISIBLE);
        /* 右侧图标 */
        VViewUtils.setVisibility(holder.rightIcon, itemInfo.rightIcon == null ? View.GONE : View.VISIBLE);
        /* 图片数据 */
        VViewUtils.setImageDrawable(holder.leftIcon, itemInfo.leftIcon);
        VViewUtils.setImageDrawable(holder.rightIcon, itemInfo.rightIcon);

        /* 左侧图标大小 */
        if (popupWindow.H != null) {
            VViewUtils.setWidthHeight(holder.leftIcon, popupWindow.H, popupWindow.H);
        } else {
            int leftIconSize =
                    VResUtils.getDimensionPixelSize(
                            popupWindow.context,
                            R.dimen.torviria_vlistpopupwindow_item_left_icon_size_rom13_5,
                            VRomVersionUtils.isGreaterThanVos6_0(popupWindow.context));
            VViewUtils.setWidthHeight(holder.leftIcon, leftIconSize, leftIconSize);
        }
        /* 右侧图标大小 */
        int rightIconSize =
                VResUtils.getDimensionPixelSize(
                        popupWindow.context, R.dimen.torviria_vlistpopupwindow_item_right_icon_size_rom13_5);
        VViewUtils.setWidthHeight(holder.rightIcon, rightIconSize, rightIconSize);
        /* 左侧图标离右侧field间距 */
        VViewUtils.setMarginEnd(
                holder.leftIcon,
                VResUtils.getDimensionPixelSize(
                        popupWindow.context,
                        R.dimen.torviria_vlistpopupwindow_item_left_icon_size_marginend_rom13_5,
                        VRomVersionUtils.isGreaterThanVos6_0(popupWindow.context)));
        /* 右侧选中图片大小 */
        int rightSelectedIconSize =
                VResUtils.getDimensionPixelSize(
                        popupWindow.context,
                        R.dimen.torviria_vlistpopupwindow_item_right_selected_icon_size_rom13_5,
                        VRomVersionUtils.isGreaterThanVos6_0(popupWindow.context));
        VViewUtils.setWidthHeight(holder.rightSelectedIcon, rightSelectedIconSize, rightSelectedIconSize);
        /* 右侧图标和右侧选中图片 左侧间距 */
        int rightIconMarginStart =
                VResUtils.getDimensionPixelSize(
                        popupWindow.context,
                        R.dimen.torviria_vlistpopupwindow_item_select_icon_marginstart_rom13_5,
                        VRomVersionUtils.isGreaterThanVos6_0(popupWindow.context));
        // The same start margin is applied to both right-side icons so they line up.
        VViewUtils.setMarginStart(holder.rightIcon, rightIconMarginStart);
        VViewUtils.setMarginStart(holder.rightSelectedIcon, rightIconMarginStart);

        popupWindow.context(holder, itemInfo);
        /* 小红点 */
        holder.dot.setVisibility(itemInfo.hasNewMessage ? View.VISIBLE : View.GONE);
        holder.dot.setContentDescription(
                popupWindow.context.getResources().getString(R.string.list_item_have_new_message));
        // With a dot, the content gets the showdot end margin to leave room for it; otherwise the
        // margin depends on the platform version check.
        VViewUtils.setMarginEnd(
                holder.content,
                VResUtils.getDimensionPixelSize(
                        popupWindow.context,
                        itemInfo.hasNewMessage
                                ? R.dimen.torviria_vlistpopupwindow_item_margin_end_showdot_rom13_5
                                : VRomVersionUtils.isGreaterThanVos6_0(popupWindow.context)
                                        ? R.dimen.torviria_vlistpopupwindow_item_margin_end_vos7_0
                                        : R.dimen.torviria_vlistpopupwindow_item_margin_end_rom13_5));
        /* 分割线 */
        if (VListPopupWindow.isRom15(popupWindow) && holder.normalDivider != null) {
            VViewUtils.setVisibility(
                    holder.normalDivider, itemInfo.showDivider ? View.GONE : View.VISIBLE);
            if (VViewUtils.isVisibility(holder.normalDivider)) {
                VViewUtils.setBackgroundTintList(holder.normalDivider, normalDividerTintList);
            }
        }
        VViewUtils.setVisibility(holder.divider, itemInfo.showDivider ? View.VISIBLE : View.GONE);
        if (VViewUtils.isVisibility(holder.divider)) {
            VViewUtils.setBackgroundTintList(holder.divider, dividerTintList);
            boolean isRom15Divider = VListPopupWindow.isRom15(popupWindow);
            int dividerMarginRes =
                    isLandStyle
                            ? R.dimen.torviria_vlistpopupwindow_itemdivider_margintopbottom_landstyle_rom13_5
                            : R.dimen.torviria_vlistpopupwindow_itemdivider_margintopbottom_rom13_5;
            // On isRom15 the rom15 margin is used and the landscape-style choice is ignored.
            int itemDividerMarginTopBottom =
                    VResUtils.getDimensionPixelSize(
                            popupWindow.context,
                            isRom15Divider
                                    ? R.dimen.torviria_vlistpopupwindow_itemdivider_margintopbottom_rom15_0
                                    : dividerMarginRes);
            VViewUtils.setMarginTopBottom(holder.divider, itemDividerMarginTopBottom, itemDividerMarginTopBottom);
            // On isRom15 the divider also takes its start and end insets from Z0[0] and Z0[1] and
            // its height from a1_3.
            if (VListPopupWindow.isRom15(popupWindow)) {
                VViewUtils.setMarginStartEnd(
                        holder.divider, popupWindow.Z0[0], popupWindow.Z0[1]);
                VViewUtils.setHeight(holder.divider, popupWindow.a1_3);
            }
        }
        /* 是否可用 */
        holder.contentWithDot.setAlpha(itemInfo.enabled ? 1f : 0.3f);
        holder.root.setEnabled(itemInfo.enabled);
        /* 点击效果 */
        VListItemSelectorDrawable drawable;
        // When W0 is true, the rom13_0 selector colour is used, unless it equals the noglobaltheme
        // colour. In that case it becomes black at alpha (int)(255 * 0.2) = 51.
        if (popupWindow.W0) {
            int backgroundColor =
                    VResUtils.getColor(
                            popupWindow.context,
                            R.color.torviria_vlistpopupwindow_item_background_selector_color_rom13_0);
            if (backgroundColor
                    == VResUtils.getColor(
                            popupWindow.context,
                            R.color.torviria_vlistpopupwindow_item_background_selector_color_noglobaltheme_rom13_0)) {
                backgroundColor = VResUtils.setAlphaComponent(Color.BLACK, (int) (255 * 0.2));
            }

            drawable = new VListItemSelectorDrawable(popupWindow.context);
            drawable.setColor(ColorStateList.valueOf(backgroundColor));
        } else {
            drawable = new VListItemSelectorDrawable(popupWindow.context, defaultBackgroundColor);
        }
        // The selector's state background is turned on only when M0 is 0.
        drawable.setNeedSelectorStateBg(popupWindow.M0 == 0);
        VViewUtils.setBackground(holder.contentWithDot, drawable);
        // hover样式
        holder.contentWithDot.setOnHoverListener(new ItemHoverListener(itemInfo));
        // 适配Talkback
        holder.root.setAccessibilityDelegate(
                new ItemAccessibilityDelegate(VListPopupAdapter.this, parent, itemInfo));

        // Stores the views this item was bound to. Because rows are recycled, a view may later be
        // rebound to a different item while this reference remains.
        itemInfo.leftIconView = holder.leftIcon;
        itemInfo.rightIconView = holder.rightIcon;
        itemInfo.contentView = holder.content;
        itemInfo.rootView = holder.root;
        return item;
    }
}
