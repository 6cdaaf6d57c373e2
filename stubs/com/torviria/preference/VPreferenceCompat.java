// Stands in for the vendor preference library's additions to androidx.preference (card styles,
// badges, row widgets, bound-view listeners), which no registry serves. Values that only style the
// row are kept in the preference's extras; the fragment-wide card style and split do nothing;
// widgets, backgrounds and view listeners are applied to the preference's row whenever the
// fragment's list binds it.
package com.torviria.preference;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroupAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.torviria.widget.listitem.VListContent;

import java.util.Map;
import java.util.WeakHashMap;

public final class VPreferenceCompat {
    /** Told of the row view each time the preference's row is bound. */
    public interface ViewListener {
        void onViewBound(View view);
    }

    private static final class RowState {
        Drawable background;
        View widget;
        boolean widgetSet;
        Boolean widgetVisible;
        ViewListener listener;
    }

    private static final Map<Preference, RowState> ROWS = new WeakHashMap<>();
    private static final Map<RecyclerView, Boolean> WATCHED = new WeakHashMap<>();

    private VPreferenceCompat() {
    }

    /** The fragment-wide card look and split layout have no counterpart in AndroidX's list: nothing to do. */
    public static void setCardStyle(Object fragment, boolean cardStyle) {
    }

    public static void setCardStyle(Object fragment, boolean cardStyle, int cardType) {
    }

    public static void setIsSplit(Object fragment, boolean split) {
    }

    public static void setCardType(Preference pref, int cardType) {
        pref.getExtras().putInt("card_type", cardType);
    }

    public static void setCardSpacing(Preference pref, int spacing) {
        pref.getExtras().putInt("card_spacing", spacing);
    }

    public static void setMarginStartAndEnd(Preference pref, int margin) {
        pref.getExtras().putInt("margin_start_end", margin);
    }

    public static void increasePaddingTop(Preference pref, int padding) {
        pref.getExtras().putInt("padding_top_extra", padding);
    }

    public static void setBadgeVisibility(Preference pref, boolean visible) {
        pref.getExtras().putBoolean("badge_visible", visible);
    }

    public static void setBackGround(Preference pref, RecyclerView list, Drawable background) {
        row(pref).background = background;
        apply(pref, list);
    }

    public static void setViewListener(Preference pref, RecyclerView list, ViewListener listener) {
        row(pref).listener = listener;
        apply(pref, list);
    }

    /** Puts the view (or nothing, for null) into the row's widget frame. */
    public static void setWidget(Preference pref, RecyclerView list, View widget) {
        RowState state = row(pref);
        state.widget = widget;
        state.widgetSet = true;
        apply(pref, list);
    }

    public static void setWidgetVisibility(Preference pref, RecyclerView list, boolean visible) {
        row(pref).widgetVisible = visible;
        apply(pref, list);
    }

    /** The row's list content view, while the row is bound; else null. */
    public static VListContent getListContent(Preference pref, RecyclerView list) {
        View row = rowView(pref, list);
        if (row instanceof VListContent) return (VListContent) row;
        if (row instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) row;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (group.getChildAt(i) instanceof VListContent) return (VListContent) group.getChildAt(i);
            }
        }
        return null;
    }

    private static RowState row(Preference pref) {
        RowState state = ROWS.get(pref);
        if (state == null) {
            state = new RowState();
            ROWS.put(pref, state);
        }
        return state;
    }

    private static View rowView(Preference pref, RecyclerView list) {
        if (list == null || !(list.getAdapter() instanceof PreferenceGroupAdapter)) return null;
        int position = ((PreferenceGroupAdapter) list.getAdapter()).getPreferenceAdapterPosition(pref);
        RecyclerView.ViewHolder holder = position < 0 ? null : list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** Applies the row state now if the row is bound, and again each time the list attaches it. */
    private static void apply(Preference pref, final RecyclerView list) {
        if (list == null) return;
        if (WATCHED.put(list, Boolean.TRUE) == null) {
            list.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(View view) {
                    int position = list.getChildAdapterPosition(view);
                    if (position >= 0 && list.getAdapter() instanceof PreferenceGroupAdapter) {
                        Preference bound = ((PreferenceGroupAdapter) list.getAdapter()).getItem(position);
                        if (bound != null && ROWS.containsKey(bound)) applyTo(ROWS.get(bound), view);
                    }
                }

                @Override
                public void onChildViewDetachedFromWindow(View view) {
                }
            });
        }
        View row = rowView(pref, list);
        if (row != null) applyTo(row(pref), row);
    }

    private static void applyTo(RowState state, View row) {
        if (state.background != null) row.setBackground(state.background);
        View frame = row.findViewById(android.R.id.widget_frame);
        if (frame instanceof ViewGroup) {
            ViewGroup widgetFrame = (ViewGroup) frame;
            if (state.widgetSet && (state.widget == null || state.widget.getParent() != widgetFrame)) {
                widgetFrame.removeAllViews();
                if (state.widget != null) {
                    if (state.widget.getParent() instanceof ViewGroup) ((ViewGroup) state.widget.getParent()).removeView(state.widget);
                    widgetFrame.addView(state.widget);
                }
            }
            if (state.widgetVisible != null) widgetFrame.setVisibility(state.widgetVisible ? View.VISIBLE : View.GONE);
        }
        if (state.listener != null) state.listener.onViewBound(row);
    }
}
