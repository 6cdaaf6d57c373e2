/*
 * Filter for a cursor-backed owner that is cast to c3 for its calls. performFiltering runs on the
 * Filter worker thread and queries through g only while B reports visibility 0 (View.VISIBLE) for
 * itself and its window. publishResults runs on the UI thread and hands the resulting cursor to b
 * only when it differs from the owner's current cursor.
 */
package app.observer;

import android.database.Cursor;
import android.util.Log;
import android.widget.Filter;

import androidx.appcompat.widget.c3;

public final class CursorFilter extends Filter {

    public CursorOwner owner;

    @Override
    public final CharSequence convertResultToString(Object obj) {
        return ((c3) owner).c((Cursor) obj);
    }

    @Override
    public final Filter.FilterResults performFiltering(CharSequence charSequence) {
        c3 adapter = (c3) this.owner;
        // A null constraint is queried as an empty string.
        String charSequence2 = charSequence == null ? "" : charSequence.toString();
        Cursor cursor = null;
        if (adapter.B.getVisibility() == 0 && adapter.B.getWindowVisibility() == 0) {
            try {
                cursor = adapter.g(adapter.C, charSequence2);
                if (cursor != null) {
                    // Calling getCount here makes the cursor do its counting on the filtering
                    // thread rather than later on the UI thread.
                    cursor.getCount();
                }
            } catch (RuntimeException e) {
                // A failing query is logged and treated like no result, giving a count of 0 and
                // null values.
                Log.w("SuggestionsAdapter", "Search suggestions query threw an exception.", e);
            }
        }
        Filter.FilterResults filterResults = new Filter.FilterResults();
        if (cursor != null) {
            filterResults.count = cursor.getCount();
            filterResults.values = cursor;
            return filterResults;
        }
        filterResults.count = 0;
        filterResults.values = null;
        return filterResults;
    }

    @Override
    public final void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
        CursorOwner cursorOwner = this.owner;
        Cursor currentCursor = ((CursorAdapterBase) cursorOwner).cursor;
        Object object = filterResults.values;
        // A null result and the cursor already in use are both skipped, so the owner is not asked
        // to swap a cursor for itself.
        if (object != null && object != currentCursor) {
            ((c3) cursorOwner).b((Cursor) object);
        }
    }
}
