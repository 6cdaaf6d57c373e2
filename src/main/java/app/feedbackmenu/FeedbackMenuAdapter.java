/*
 * Binds a list of MenuItem2 entries into the rows of a feedback popup menu. getItemViewType picks
 * a row type by position. getView inflates a layout only when no view is recycled, caches its
 * children in a MenuItemViewHolder stored as the view tag, then rebinds text, icons, colours,
 * background and the nested flow layout on every call. Binding also writes back adapter state:
 * selectedPosition takes the position of the last checked row bound, and flowLayout takes the last
 * row's nested layout. Each row's content gets a kind 0 FeedbackAccessibilityDelegate that reads
 * context from this adapter.
 */
package app.feedbackmenu;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VNightModeUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.feedbackmenu.R;
import com.torviria.widget.feedbackmenu.VFeedbackMenuFlowLayout;
import com.torviria.widget.vclickdrawable.VListItemSelectorDrawable;

import java.util.ArrayList;
import java.util.Collection;

import belvelia.Wrapper;

public final class FeedbackMenuAdapter extends BaseAdapter {
    /**
     * Raw list of MenuItem2 that getCount and getView read directly, so it must be set before the
     * adapter is used.
     */
    public ArrayList items;
    /**
     * Replaced on every getView with the secondLayout of the row just bound.
     */
    public VFeedbackMenuFlowLayout flowLayout;
    public int spacing;
    public LayoutInflater inflater;
    public int edgeInset;
    public Context context;
    /**
     * Layout id passed to VViewUtils.inflateVS with the merge-content stub id when a row is first
     * inflated.
     */
    public int contentVsId;
    /**
     * Reloaded from resources on every getView, so a value set from outside is overwritten.
     */
    public int normalTextColor;
    /**
     * Maximum and minimum widths are applied to a row's flow layout only when it is shown.
     */
    public int maxWidth;
    /**
     * Written only when a checked item is bound and never reset here, so it keeps the last checked
     * position seen.
     */
    public int selectedPosition;
    public ColorStateList dividerTint;
    public Drawable selectorDrawable;
    /**
     * -1 means no override, and rows then use normalTextColor.
     */
    public int textColor;
    public int minWidth;
    /**
     * Corner radius for the selector drawable built for each row.
     */
    public int selectorRadius;
    public int topInset;

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 3 items, positions 0, 1 and 2 give types 0, 1 and 2. With 1 item, position
        // 0 gives 3. Type 1 covers every middle row.
        if (position == 0 && getCount() != 1) {
            return 0;
        } else if (position == 0) {
            return 3;
        } else if (position == getCount() - 1) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int resId;
        int viewType = getItemViewType(position);
        MenuItemViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = this.inflater;
            // Type 2 gets the bottom layout and type 0 the top one. Types 1 and 3 share the plain
            // item layout, and the single row is told apart only by its hidden divider.
            switch (viewType) {
                case 2:
                    resId = R.layout.torviria_vfeedback_menu_bottom_item_layout_rom13_5;
                    break;
                case 0:
                    resId = R.layout.torviria_vfeedback_menu_top_item_layout_rom13_5;
                    break;
                default:
                    resId = R.layout.torviria_vfeedback_menu_item_layout_rom13_5;
                    break;
            }
            // Inflated without a parent, so the XML root's layout params are not applied here.
            convertView = inflater.inflate(resId, null);
            VViewUtils.inflateVS(convertView, R.id.vfeedback_menu_vs_item_merge_content, contentVsId);
            holder = new MenuItemViewHolder();
            holder.root = convertView;
            holder.title = convertView.findViewById(R.id.item_title);
            holder.divider = convertView.findViewById(R.id.item_divider);
            holder.leftIcon = convertView.findViewById(R.id.left_icon);
            holder.rightIcon = convertView.findViewById(R.id.right_icon);
            holder.rightSelectedIcon = convertView.findViewById(R.id.right_selected_icon);
            holder.content = convertView.findViewById(R.id.item_content);
            holder.contentWithDot = convertView.findViewById(R.id.item_content_with_dot);
            holder.rootLayout = convertView.findViewById(R.id.item_root_layout);
            holder.dot = convertView.findViewById(R.id.dot);
            holder.secondLayout = convertView.findViewById(R.id.second_item_layout);
            // The holder rides on the tag, so a recycled convertView skips both inflation and the
            // lookups.
            convertView.setTag(holder);
        } else {
            holder = (MenuItemViewHolder) convertView.getTag();
        }
        MenuItem2 item = (MenuItem2) items.get(position);
        // The divider is hidden only for a lone row. Other types leave its visibility as the
        // layout or an earlier binding left it.
        if (viewType == 3 && holder.divider != null) {
            holder.divider.setVisibility(View.GONE);
        }
        normalTextColor = VResUtils.getColor(context, R.color.torviria_vfeedback_menu_item_normal_text_color_light_rom15_0);
        VNightModeUtils.setNightMode(holder.title, 0);
        holder.title.setText(item.title);
        // A textColor of -1 selects the resource colour loaded just above.
        holder.title.setTextColor(textColor != -1 ? textColor : normalTextColor);

        // Overseas builds on non-pad devices set weight 500. All other builds use setTextWeight60.
        if (VReflectionUtils.isOverSeas() && !com.torviria.core.utils.VDeviceUtils.isPad()) {
            com.torviria.core.utils.VTextWeightUtils.setTextWeightCustom(holder.title, 500);
        } else {
            com.torviria.core.utils.VTextWeightUtils.setTextWeight60(holder.title);
        }
        if (holder.leftIcon != null) {
            Drawable icon = item.icon;
            if (icon != null) {
                holder.leftIcon.setVisibility(View.VISIBLE);
                holder.leftIcon.setImageDrawable(icon);
            } else {
                holder.leftIcon.setVisibility(View.GONE);
            }
            // The same overseas, non-pad test chooses between two icon-size dimensions. The size
            // is applied as both width and height, then passed to viewAutoSize.
            int size = VResUtils.getDimensionPixelSize(context,
                    VReflectionUtils.isOverSeas() && !VDeviceUtils.isPad()
                            ? R.dimen.torviria_vfeedback_menu_item_left_icon_size_vos7_0
                            : R.dimen.torviria_vfeedback_menu_item_left_icon_size_rom13_5);
            VViewUtils.setWidthHeight(holder.leftIcon, size, size);
            VViewUtils.viewAutoSize(holder.leftIcon, size, size, 7);
        }
        if (holder.rightIcon != null) {
            // The right icon is always hidden but still sized.
            holder.rightIcon.setVisibility(View.GONE);
            int size = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vfeedback_menu_item_right_icon_size_rom13_5);
            VViewUtils.setWidthHeight(holder.rightIcon, size, size);
        }
        if (holder.divider != null) {
            VViewUtils.setBackgroundTintList(holder.divider, dividerTint);
            VNightModeUtils.setNightMode(holder.divider, 0);
        }
        // A checked row only records its position and leaves its selected icon as it was.
        // Unchecked rows reapply the title colour and hide the selected icon.
        if (item.checked) {
            selectedPosition = position;
        } else {
            holder.title.setTextColor(textColor != -1 ? textColor : normalTextColor);
            holder.rightSelectedIcon.setVisibility(View.GONE);
        }
        // Clears the selected and activated states a recycled view may still carry.
        holder.root.setSelected(false);
        holder.root.setActivated(false);
        if (VCollectionUtils.isEmpty((Collection) null)) {
            // A new selector drawable with selectorRadius is built on each bind, with its
            // selector-state background turned off.
            VListItemSelectorDrawable drawable = new VListItemSelectorDrawable(context, selectorRadius);
            drawable.setNeedSelectorStateBg(false);
            VViewUtils.setBackground(holder.rootLayout, drawable);
        }
        // Overwritten on every bind, so it ends up pointing at the last row getView produced.
        flowLayout = holder.secondLayout;
        VFeedbackMenuFlowLayout layout = holder.secondLayout;
        if (!VCollectionUtils.isEmpty((Collection) null)) {
            layout.setVisibility(View.VISIBLE);
            layout.setMaxWidth(maxWidth);
            layout.setMinWidth(minWidth);
            layout.setData(null);
            layout.setOnItemClickListener(new Wrapper(this, item, 10));
        } else {
            layout.setVisibility(View.GONE);
        }
        // A new hover listener and delegate are set on each bind, so the delegate always holds the
        // item now shown in this recycled row.
        holder.contentWithDot.setOnHoverListener(new ItemHoverListener());
        holder.contentWithDot.setAccessibilityDelegate(new FeedbackAccessibilityDelegate(0, this, item));
        return convertView;
    }
}
