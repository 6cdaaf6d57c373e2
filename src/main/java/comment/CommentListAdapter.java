/*
 * ListView adapter for CommentItem rows. Each row is inflated from comment_list_item and bound
 * through CommentListItem with its position, a last-row flag and the indent flag set by
 * setSystemIndentSupport. addDataItems merges each new batch by openId, so a user keeps only their
 * newest entry.
 */
package comment;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evmerel.theme.comment.CommentItem;
import com.evmerel.theme.comment.CommentListItem;
import com.evmerel.theme.comment.R;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * @Desc CommentListAdapter
 **/

public final class CommentListAdapter extends BaseAdapter {

    /**
     * Passed unchanged to every bind, so it should be set before rows are drawn.
     */
    public boolean systemIndentSupported;
    public LayoutInflater inflater = null;
    public ArrayList items = null;
    /**
     * Shared across getView calls and only updated for in-range positions.
     */
    public boolean lastItem = false;

    public CommentListAdapter(Context context) {
        items = new ArrayList();
        inflater = LayoutInflater.from(context);
    }

    public void setSystemIndentSupport(boolean supported) {
        this.systemIndentSupported = supported;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the CommentItem, so callers must read items themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        CommentItem item = null;
        // An out-of-range position leaves item null, so the view is returned unbound and lastItem
        // keeps its previous value.
        if (position < items.size()) {
            item = (CommentItem) items.get(position);
            lastItem = position == items.size() - 1;
        }

        if (null == convertView) {
            // A recycled view is reused as is; a fresh one is inflated without a parent.
            view = inflater.inflate(R.layout.comment_list_item, null);
        }

        if (view instanceof CommentListItem && item != null) {
            CommentListItem commentListItem = (CommentListItem) view;
            // The rating colors are refreshed before every bind, including on recycled rows.
            commentListItem.ratingBar.updateListPentagramColor();
            commentListItem.bind(item, lastItem, position, systemIndentSupported);
        }
        return view;
    }

    /**
     * Existing items whose openId matches any new item are removed, then the batch goes first if
     * something was removed and last otherwise. For example, items A, B, C with a new batch B2, D,
     * where B2 shares B's openId, become B2, D, A, C; a batch D, E gives A, B, C, D, E. A null or
     * empty batch changes nothing.
     */
    public void addDataItems(ArrayList<CommentItem> commentList) {
        if (commentList != null && commentList.size() > 0) {
            if (!items.isEmpty()) {
                Iterator<CommentItem> iterator01 = items.iterator();
                int itemsSize01 = items.size();
                while (iterator01.hasNext()) {
                    CommentItem item01 = iterator01.next();
                    // Null entries already in items are never compared and stay put.
                    if (item01 != null) {
                        for (int i01 = 0; i01 < commentList.size(); i01++) {
                            CommentItem item02 = commentList.get(i01);
                            if (item02 != null
                                    && TextUtils.equals(item01.getOpenId(), item02.getOpenId())) {
                                // Removing through the iterator avoids a
                                // ConcurrentModificationException, and one match is enough to drop
                                // the item.
                                iterator01.remove();
                                break;
                            }
                        }
                    }
                }
                if (itemsSize01 != items.size()) {
                    items.addAll(0, commentList);
                } else {
                    items.addAll(commentList);
                }
            } else {
                items.addAll(commentList);
            }

        }
    }
}
