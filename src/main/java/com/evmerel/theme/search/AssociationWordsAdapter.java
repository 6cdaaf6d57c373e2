/*
 * Supplies search suggestion words to a list view and colours every occurrence of the current
 * keyword in each word. Its Filter runs performFiltering on a worker thread. There it copies the
 * word list under lock, stores the trimmed query as keyword, and returns either all words or, for
 * a blank query, an empty list. publishResults then makes that result the adapter's list, so later
 * updateMList calls refill it in place. getView reads keyword, so highlighting appears only after
 * a filter pass with a non-blank query.
 */
package com.evmerel.theme.search;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.ThemeLog;
import app.point.ThemeSearchUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索联想词
 */

public final class AssociationWordsAdapter extends BaseAdapter implements Filterable {

    private LayoutInflater inflater;
    private List<String> words;
    /**
     * Guards the copies of words made by updateMList on the caller's thread and by the filter on
     * its worker thread.
     */
    private final Object lock = new Object();
    private List<String> backupList;
    /**
     * Set on the filter worker thread and read in getView; it stays null until a non-blank query
     * has been filtered.
     */
    private String keyword;
    private AssociationFilter filter;


    public AssociationWordsAdapter(Context context, List<String> words) {
        this.words = words;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Refills the current list in place, so the list passed to the constructor, or the one
     * installed by publishResults, is itself changed; if words is null nothing is copied but
     * observers are still notified.
     */
    public final void updateMList(List<String> list) {
        synchronized (lock) {
            if (words != null) {
                words.clear();
                words.addAll(list);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return words == null ? 0 : words.size();
    }

    @Override
    public final Object getItem(int position) {
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final Filter getFilter() {
        if (filter == null) {
            filter = new AssociationFilter();
        }
        return filter;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.search_association_words_item, null);
            holder = new ViewHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.tv_association_words);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String fulltext = words.get(position);
        TextView textView = holder.textView;
        try {
            List<Integer> list = new ArrayList<Integer>();
            // Collects every start index of keyword, stepping by one so overlapping matches count:
            // fulltext "aaa" with keyword "aa" gives 0 and 1. If keyword is still null this
            // throws, the catch logs it, and a recycled TextView keeps its previous text.
            int i = fulltext.indexOf(keyword);
            while (i >= 0) {
                list.add(i);
                i = fulltext.indexOf(keyword, i + 1);
            }
            SpannableStringBuilder builder = new SpannableStringBuilder(fulltext);
            int grep_length = keyword.length();
            int size = list.size();
            for (int j = 0; j < size; j++) {
                // A fresh span is made for each match because setting the same span object again
                // only moves it.
                ForegroundColorSpan span = new ForegroundColorSpan(ThemeApp.getInstance().getResources().getColor(R.color.theme_color));
                builder.setSpan(span, list.get(j), list.get(j) + grep_length,
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            textView.setText(builder);
        } catch (Exception e) {
            e.printStackTrace();
            ThemeLog.debug("SearchAssociationWordsAdapter", "setSpannableTextView: " + e.getMessage());
        }
        return convertView;
    }

    public final class ViewHolder {
        public TextView textView;
    }

    final class AssociationFilter extends Filter {

        @Override
        protected final FilterResults performFiltering(CharSequence constraint) {

            FilterResults results = new FilterResults();
            synchronized (lock) {
                // The snapshot is taken under lock so a concurrent updateMList cannot change the
                // list mid-copy.
                backupList = new ArrayList<>(words);
            }
            if (constraint != null &&
                    !TextUtils.isEmpty(ThemeSearchUtils.removeBlanks(constraint.toString()))) {
                constraint = constraint.toString().trim();
                keyword = constraint.toString();
                List<String> list;
                synchronized (lock) {
                    list = new ArrayList<>(backupList);
                }
                int count = list.size();
                ArrayList<String> nlist = new ArrayList<>();
                // Every word in the snapshot is passed through unchanged; the keyword only affects
                // highlighting.
                for (int i = 0; i < count; i++) {
                    nlist.add(list.get(i));
                }
                results.values = nlist;
                results.count = nlist.size();
            } else {
                List<String> list;
                synchronized (lock) {
                    list = new ArrayList<>();
                }
                results.values = list;
                results.count = list.size();
            }
            return results;
        }

        @Override
        protected final void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread and replaces the adapter's list with the filter result; an
            // empty result invalidates the data set instead of just signalling a change.
            words = (List<String>) results.values;
            ThemeLog.debug("SearchAssociationWordsAdapter",
                    "publishResults results.count = " + results.count);
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }
}
