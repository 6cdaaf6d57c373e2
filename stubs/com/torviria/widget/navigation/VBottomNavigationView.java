// Stands in for the UI library's VBottomNavigationView (vendor code that no registry serves).
package com.torviria.widget.navigation;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.core.view.ViewCompat;

import com.airbnb.lottie.LottieDrawable;
import com.torviria.widget.navigation.navigation.VNavMenuItem;
import com.torviria.widget.vbadgedrawable.VBadgeDrawable;
import com.vivo.widget.hover.HoverEffect;

import java.util.HashMap;
import java.util.Map;

import app.grid.ResponsiveState;
import app.navmenu.ItemClickListener;
import app.navmenu.ItemSelectedListener;
import app.navmenu.MenuIconHolder;

/**
 * The app's bottom bar: a row of VNavMenuItems in a VMenuViewLayout with a divider line on top.
 * Item ids count up from 0 (unless generateViewIds), so an item's id is its position. Selecting an
 * item shows its selected icon and reports it to the item-selected listener.
 */
public class VBottomNavigationView extends VNavigationBarViewInternal {
    private static final int MAX_ITEM_COUNT = 5;

    /** Whether the system's blur is on for navigation bars. */
    public static boolean globalBlurEnabled = false;

    /** The normal and selected icons of each item. */
    public final Map<VNavMenuItem, MenuIconHolder> menuIcons = new HashMap<>();
    /** Extra click handling of an item, run before the item is selected. */
    public final Map<VNavMenuItem, ItemClickListener> itemClickListeners = new HashMap<>();
    public boolean generateViewIds;
    public int nextItemId;
    /** The bar reaches under the system navigation bar. */
    public boolean verticalImmersive;
    public boolean blurEnabled;
    /** Whether the blur was applied; when it fails the bar shows backgroundRes instead. */
    public boolean blurContentEnabled;
    public int backgroundRes = android.R.color.white;
    public boolean followSystemColor;
    /** Set once a background is given by the app; card style, global theme and auto theme pick the bar colour. */
    public boolean backgroundChanged;
    public boolean cardStyle;
    public boolean globalThemeApplied;
    public boolean autoTheme;
    public HoverEffect hoverEffect;
    public ItemSelectedListener itemSelectedListener;
    /** The item selected last, or null before any selection. */
    public VNavMenuItem selectedItem;
    private final MenuBuilder menu;
    private final View dividerLine;

    public VBottomNavigationView(Context context) {
        this(context, null);
    }

    public VBottomNavigationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VBottomNavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
        this.context = context;
        this.menu = new MenuBuilder(context);
        this.menuLayout = new VMenuViewLayout(context, null, 0);
        this.menuLayout.navigationBarView = this;
        // The responsive framework that hands the layout its state is not here: orientation 0
        // leaves each item's layout to the display's orientation.
        this.menuLayout.setResponsiveState(new ResponsiveState());
        addView(this.menuLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.dividerLine = new View(context);
        this.dividerLine.setBackgroundColor(0x1F000000);
        addView(this.dividerLine, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1, Gravity.TOP));
    }

    public float getRomversion() {
        return com.torviria.core.utils.VRomVersionUtils.getMergedRomVersion(getContext());
    }

    @Override
    public int getMaxItemCount() {
        return MAX_ITEM_COUNT;
    }

    public void setDividerLineAlpha(float alpha) {
        this.dividerLine.setAlpha(alpha);
    }

    public void setDividerLineVisibility(boolean visible) {
        this.dividerLine.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setBlurEnable(boolean enabled) {
        this.blurEnabled = enabled;
    }

    public void setFollowSystemColor(boolean follow) {
        this.followSystemColor = follow;
    }

    public void setHoverEffect(HoverEffect hoverEffect) {
        this.hoverEffect = hoverEffect;
    }

    public void setItemSelectedListener(ItemSelectedListener listener) {
        this.itemSelectedListener = listener;
    }

    /** The item at this position, or null. */
    public VNavMenuItem getMenuItem(int position) {
        View child = position >= 0 ? this.menuLayout.getChildAt(position) : null;
        return child instanceof VNavMenuItem ? (VNavMenuItem) child : null;
    }

    /** Adds an item with these icons (the Lottie one where given) and returns it. */
    public VNavMenuItem addItem(CharSequence title, Drawable normal, Drawable selected, LottieDrawable lottie) {
        int itemId = this.generateViewIds ? ViewCompat.generateViewId() : this.nextItemId++;
        VNavMenuItem item = this.menuLayout.addMenuItem(itemId, title);
        item.setIcon(normal != null ? normal : lottie);
        this.menuIcons.put(item, new MenuIconHolder(normal != null ? normal : lottie, selected != null ? selected : lottie));
        return item;
    }

    /** Runs the item's extra click handling, then selects it. */
    public void onItemClicked(VNavMenuItem item) {
        ItemClickListener listener = this.itemClickListeners.get(item);
        if (listener != null) {
            listener.onItemClick(menuItemOf(item));
        }
        setItemSelected(item.getItemPosition());
    }

    /** Selects the item at this position, shows its selected icon and reports it. */
    public void setItemSelected(int position) {
        VNavMenuItem item = getMenuItem(position);
        if (item == null) {
            return;
        }
        this.selectedItem = item;
        this.menuLayout.setItemSelected(item.getItemId());
        for (int i = 0; i < this.menuLayout.getChildCount(); i++) {
            VNavMenuItem other = getMenuItem(i);
            MenuIconHolder icons = other != null ? this.menuIcons.get(other) : null;
            if (icons != null) {
                other.setIcon(iconOf(icons, other == item));
            }
        }
        if (this.itemSelectedListener != null) {
            this.itemSelectedListener.onItemSelected(menuItemOf(item));
        }
    }

    /** Gives the item a new title and icons, shown for its current state. */
    public void updateMenuItem(VNavMenuItem item, CharSequence title, MenuIconHolder icons) {
        if (item == null) {
            return;
        }
        item.setTitle(title);
        this.menuIcons.put(item, icons);
        item.setIcon(iconOf(icons, item.checked));
    }

    /** The menu item (id, title) that listeners get for a bar item. */
    private MenuItem menuItemOf(VNavMenuItem item) {
        MenuItem menuItem = this.menu.findItem(item.getItemId());
        if (menuItem == null) {
            menuItem = this.menu.add(0, item.getItemId(), item.getItemPosition(), item.getTitle());
        }
        return menuItem.setTitle(item.getTitle());
    }

    /** The icon a holder gives for the normal or the selected state; the holder has one of three forms. */
    private static Drawable iconOf(MenuIconHolder icons, boolean selected) {
        if (icons.animation != null || icons.activeAnimation != null) {
            // built as (selected, normal)
            LottieDrawable lottie = selected ? icons.animation : icons.activeAnimation;
            if (lottie != null && selected) {
                lottie.playAnimation();
            }
            return lottie;
        }
        if (icons.fallbackIcon != null || icons.defaultIcon != null) {
            // built as (selected, normal)
            return selected ? icons.fallbackIcon : icons.defaultIcon;
        }
        return selected ? icons.activeIcon : icons.icon;
    }

    /** Creates the badge of the item at this position (kept by item id) and attaches it. */
    public VBadgeDrawable addBadge(int position) {
        VNavMenuItem item = getMenuItem(position);
        if (item == null) {
            return null;
        }
        VBadgeDrawable badge = this.menuLayout.getOrCreateBadge(item.getItemId());
        item.setBadge(badge);
        return badge;
    }

    /** The badge of the item at this position, or null before addBadge. */
    public VBadgeDrawable getBadgeDrawable(int position) {
        VNavMenuItem item = getMenuItem(position);
        return item != null ? this.menuLayout.badgeDrawables.get(item.getItemId()) : null;
    }

    public void setBadgeVisible(int position, boolean visible) {
        VBadgeDrawable badge = getBadgeDrawable(position);
        if (badge == null) {
            badge = addBadge(position);
        }
        if (badge != null) {
            badge.setVisible(visible);
        }
    }
}
