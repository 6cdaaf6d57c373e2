/*
 * Supplies comment rows to a list view from an in-memory list of comment items, binding each row
 * through CommentListItem. addDataItems appends pages of items, first dropping a single existing
 * item whose openId reappears in the new page. insertLocalCommentItem puts one item at the top,
 * replacing any item with the same openId and returning that item's score. getView works out the
 * last-item flag on each call and passes it to bind.
 */
package com.evmerel.theme.comment;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evmerel.theme.R;
import com.evmerel.theme.utils.ThemeLog;

import java.util.ArrayList;
import java.util.Iterator;

public final class CommentAdapter extends BaseAdapter {
    private Context context = null;
    /**
     * all comment items data to display.
     */
    private ArrayList<CommentItem> items = null;
    private boolean emptyFlag = false;
    /**
     * Scratch state for getView, set on each call whose position is inside the list.
     */
    private boolean isLastItem = false;
    private LayoutInflater inflater = null;

    public CommentAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<CommentItem>();
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Both branches return the position boxed as an Integer; the CommentItem itself is not
        // exposed here.
        if (position < 0 || position >= items.size())
            return position;
        return position;
    }

    @Override
    public long getItemId(int position) {
        if (position < 0 || position >= items.size())
            return position;
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommentItem item = null;        
        // A position past the end leaves item null, so the recycled or new view is returned
        // without binding.
        if(position < items.size()){
            item = items.get(position);
            if(position == items.size() - 1){
                isLastItem = true;
            }else{
                isLastItem = false;
            }
        }
        
        View listItem;
        if (convertView != null) {
            listItem = convertView;
        }else {
            // Inflating with a null parent means the parent's layout params are not applied at
            // inflation time.
            listItem = inflater.inflate(R.layout.comment_list_item, null);
        }
        
        // Only a CommentListItem root is bound; any other view from the layout is returned as it
        // is.
        if(listItem instanceof CommentListItem) {
            if(item != null) {
                ((CommentListItem) listItem).bind(item, isLastItem, position, false);
            }
        }
        
        return listItem;
    }
    
    public void addDataItems(ArrayList<CommentItem> list) {
        if(list != null && list.size() > 0) {
            // Duplicate removal runs only when exactly one item is present; with zero, two or more
            // items the page is appended unchecked.
            if (items.size() == 1) {
                for (Iterator<CommentItem> iterator = items.iterator(); iterator.hasNext();) {
                    CommentItem commentItem = iterator.next();
                    boolean isRemove = false;
                    if (commentItem != null && list != null) {
                        for (int i = 0; i < list.size(); i++) {
                            CommentItem commentItem1 = list.get(i);
                            // Matching is by openId through TextUtils.equals, so two null openIds
                            // also count as a match.
                            if (commentItem1 != null && TextUtils.equals(commentItem.getOpenId(), commentItem1.getOpenId())) {
                                isRemove = true;
                                break;
                            }
                        }
                    }
                    if (isRemove) {
                        // Removing through the iterator keeps the traversal of items from throwing
                        // ConcurrentModificationException.
                        iterator.remove();
                    }
                }
            }
            // The incoming list is appended in order, and duplicates within it are kept.
            items.addAll(list);
        }
    }
    
    public int insertLocalCommentItem(CommentItem item) {
        ThemeLog.v("CommentAdapter", "insert local comment item");
        // An item without an openId cannot be matched, so it goes to the top and -1 is returned.
        if(TextUtils.isEmpty(item.getOpenId())) {
            ThemeLog.v("CommentAdapter", "invalid openId");
            items.add(0, item);
            return -1;
        }
        CommentItem oldItem = null;
        int size = items.size();
        // size is read before the loop, and the loop breaks right after the remove and re-add, so
        // the shifted list is never indexed again.
        for(int i = 0; i < size; i++) {
            oldItem = items.get(i);
            if(TextUtils.equals(item.getOpenId(), oldItem.getOpenId())) {
                ThemeLog.v("CommentAdapter", "new comment replace old comment");
                items.remove(i);
                items.add(0, item);
                break;
            }
            // Cleared on every pass so that after the loop oldItem is non-null only when a match
            // was found.
            oldItem = null;
        }
        
        if(oldItem == null) {
            items.add(0, item);
            return -1;
        } else {
            // For example, if an item with the same openId had score 4, the new item now sits at
            // index 0 and 4 is returned; -1 means there was no earlier item.
            return oldItem.getIntScore();
        }
    }

}
