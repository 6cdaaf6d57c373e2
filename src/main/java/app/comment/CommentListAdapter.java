/*
 * Backs a list view with CommentItem rows held in one ArrayList. addDataItems appends a batch,
 * insertLocalCommentItem puts one comment at the front and replaces any entry with the same
 * openId, and getView reuses or inflates a row and binds the item at that position. getItem
 * returns the position boxed as an Integer and getItemId returns the position itself, so neither
 * yields a CommentItem.
 */
package app.comment;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evmerel.theme.comment.CommentItem;
import com.evmerel.theme.comment.CommentListItem;
import com.evmerel.theme.comment.R;
import com.evmerel.theme.utils.ThemeLog;

import java.util.ArrayList;
import java.util.Iterator;

public class CommentListAdapter extends BaseAdapter {
    public ArrayList<CommentItem> items = null;
    public LayoutInflater inflater = null;
    public boolean isLastItem = false;

    public CommentListAdapter(Context context) {
        this.items = new ArrayList<>();
        this.inflater = LayoutInflater.from(context);
    }

    public void addDataItems(ArrayList<CommentItem> arrayList) {
        boolean z;
        if (arrayList == null || arrayList.size() <= 0) {
            return;
        }
        // The openId de-duplication runs only when the list holds exactly one item: that item is
        // dropped if any incoming item has the same openId, so the incoming copy takes its place.
        // With zero or several existing items the batch is appended unchanged.
        if (this.items.size() == 1) {
            Iterator<CommentItem> it = this.items.iterator();
            while (it.hasNext()) {
                CommentItem next = it.next();
                if (next != null) {
                    z = false;
                    for (int i = 0; i < arrayList.size(); i++) {
                        CommentItem commentItem = arrayList.get(i);
                        if (commentItem != null && TextUtils.equals(next.getOpenId(), commentItem.getOpenId())) {
                            z = true;
                            break;
                        }
                    }
                } else {
                    z = false;
                }
                if (z) {
                    it.remove();
                }
            }
        }
        this.items.addAll(arrayList);
    }

    @Override // android.widget.Adapter
    public int getCount() {
        return this.items.size();
    }

    @Override // android.widget.Adapter
    public Object getItem(int i) {
        return Integer.valueOf(i);
    }

    @Override // android.widget.Adapter
    public long getItemId(int i) {
        return i;
    }

    @Override // android.widget.Adapter
    public View getView(int i, View view, ViewGroup viewGroup) {
        ArrayList<CommentItem> arrayList = this.items;
        CommentItem commentItem = null;
        if (i < arrayList.size()) {
            commentItem = arrayList.get(i);
            this.isLastItem = i == arrayList.size() - 1;
        }
        View newView = view == null ? this.inflater.inflate(R.layout.comment_list_item, (ViewGroup) null) : view;
        if ((newView instanceof CommentListItem) && commentItem != null) {
            ((CommentListItem) newView).bind(commentItem, this.isLastItem, i, false);
        }
        return newView;
    }

    /**
     * Returns the score of the comment it replaced, or -1 when nothing was replaced. Example:
     * items hold openIds A and B and the new item has B, so B is removed from index 1, the new
     * item goes to index 0 and B's getIntScore() is returned; with openId C the item is just
     * prepended and -1 returned.
     */
    public int insertLocalCommentItem(CommentItem commentItem) {
        ThemeLog.verbose("CommentAdapter", "insert local comment item");
        // An empty or null openId cannot be matched, so the item is prepended without a search.
        if (TextUtils.isEmpty(commentItem.getOpenId())) {
            ThemeLog.verbose("CommentAdapter", "invalid openId");
            this.items.add(0, commentItem);
            return -1;
        }
        CommentItem commentItem2 = null;
        int i = 0;
        while (true) {
            if (i >= this.items.size()) {
                break;
            }
            commentItem2 = this.items.get(i);
            if (TextUtils.equals(commentItem.getOpenId(), commentItem2.getOpenId())) {
                ThemeLog.verbose("CommentAdapter", "new comment replace old comment");
                this.items.remove(i);
                this.items.add(0, commentItem);
                break;
            }
            i++;
            // Reset on each pass so that, after the loop, a non-null value means a match was
            // found.
            commentItem2 = null;
        }
        if (commentItem2 == null) {
            this.items.add(0, commentItem);
            return -1;
        }
        return commentItem2.getIntScore();
    }
}
