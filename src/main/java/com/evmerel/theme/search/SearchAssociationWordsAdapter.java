/*
 * Adapter for search suggestion words that chooses, row by row, how to show each word, and keeps
 * the prefix of the last filter run for highlighting. MyFilter snapshots mList and returns an
 * empty list for a null or blank prefix. Otherwise it stores the trimmed prefix in fixString and
 * returns every word unchanged, and publishResults swaps that list in as mList. getView renders
 * words carrying </font> as HTML and colors each match of fixString in the others.
 */
package com.evmerel.theme.search;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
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

import androidx.profileinstaller.c_2;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.LogHelper;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.FontUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.account.BusinessAbilityHelper;

public class SearchAssociationWordsAdapter extends BaseAdapter implements Filterable {

    /**
     * Replaced by the list from publishResults, so later updateMList calls refill that list rather
     * than the one given to the constructor.
     */
    private List<String> mList;
    private LayoutInflater mInflater;
    /**
     * Guards the copies of mList taken while filtering and the refill in updateMList;
     * publishResults swaps mList without it.
     */
    private final Object mLock = new Object();
    private MyFilter mFilter;
    private boolean hasHtml = false;
    /**
     * Written by performFiltering and read by getView; it stays null until a non-blank prefix has
     * been filtered.
     */
    private String fixString;
    private List<String> mOriginalValues;
    private static final String TAG = "SearchAssociationWordsAdapter";


    public class MyFilter extends Filter {

        private MyFilter() {
        }

        @Override
        public FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();

            synchronized (mLock) {
                // Filter runs performFiltering on a worker thread, so the list is copied under the
                // lock before it is read.
                mOriginalValues = new ArrayList<String>(mList);
            }

            if (prefix == null || TextUtils.isEmpty(BusinessAbilityHelper.removeBlanks(prefix.toString()))) {
                ArrayList<String> list;
                synchronized (mLock) {
                    list = new ArrayList<String>();
                }
                results.values = list;
                results.count = list.size();
            } else {
                // Trimmed so the highlight matches the typed text without its edge spaces; for
                // example, " rain " is stored as "rain".
                String prefixString = prefix.toString().trim();
                fixString = prefixString;

                ArrayList<String> values;
                synchronized (mLock) {
                    values = new ArrayList<String>(mOriginalValues);
                }
                final int count = values.size();
                final ArrayList<String> newValues = new ArrayList<String>();
                // Every snapshot entry is copied; the prefix changes only which text is
                // highlighted, not which words are shown.
                for (int i = 0; i < count; i++) {
                    final String value = values.get(i);
                    newValues.add(value);
                }
                results.values = newValues;
                results.count = newValues.size();
            }
            return results;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            try {
                // publishResults runs on the UI thread; a null results object throws before this
                // assignment and is caught below, leaving mList as it was.
                mList = (List<String>) results.values;

                ThemeLog.d(TAG, "publishResults results.count = " + results.count);
                if (results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            } catch (NullPointerException e) {
                ThemeLog.e(TAG, "publishResults exception:" +  e.getLocalizedMessage());
            }

        }

    }

    @Override
    public Filter getFilter() {
        if (mFilter == null) {
            mFilter = new MyFilter();
        }
        return mFilter;
    }


    public SearchAssociationWordsAdapter(Context context, List<String> list) {
        mList = list;
        mInflater = LayoutInflater.from(context);
    }

    private void setSpannableTextView(String spannableString, TextView tv) {
        try {

            ArrayList<Integer> indexList = new ArrayList<Integer>();
            String fix = fixString;
            // A null word or a null fixString makes indexOf throw here, and the catch leaves the
            // TextView's previous text in place.
            int startIndex = spannableString.indexOf(fixString);
            // The search resumes one position past each hit, so overlapping matches count: "aa" in
            // "aaa" gives 0 and 1. Adding stops once 11 positions are stored.
            while (startIndex > -1 && indexList.size() <= 10) {
                indexList.add(startIndex);
                startIndex = startIndex + 1;
                fix = fixString;
                startIndex = spannableString.indexOf(fix, startIndex);
            }

            SpannableStringBuilder builder = new SpannableStringBuilder(spannableString);
            ForegroundColorSpan redSpan = null;
            int length = fixString.length();
            int color;
            for (int i = 0; i < indexList.size(); i++) {
                color = ThemeApp.getInstance().getResources().getColor(R.color.theme_color);
                redSpan = new ForegroundColorSpan(ThemeIconUtils.getOS4SysColor(2, 1, color));
                builder.setSpan(redSpan, indexList.get(i), indexList.get(i) + length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            tv.setText(builder);
        } catch (Exception e) {
            c_2.C(e, LogHelper.buildMessage(e, "setSpannableTextView: "), TAG);
        }
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer, not the word at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.search_association_words_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final String words = mList.get(position);
        // Plain words, including empty or null ones, go to highlighting; words with font markup
        // are shown through Html.fromHtml and get no prefix color.
        if (TextUtils.isEmpty(words) || !words.contains("</font>")) {
            setSpannableTextView(words, holder.words);
        } else {
            holder.words.setText(Html.fromHtml(words));
        }
        return convertView;
    }

    public final class ViewHolder {
        public TextView words;

        public ViewHolder(View convertView) {
            words = (TextView) convertView.findViewById(R.id.tv_association_words);
            if (null != words) {
                Typeface typeface = FontUtils.getHanYiTypeface(60, 0, true, true);
                words.setTypeface(typeface);
            }
        }
    }



    /**
     * 上报搜索联想词
     * @param action 操作类型
     * @param keyword 原搜索词
     */
    public void reportSearchAssociativeWords(int action, String keyword) {
        if (null != mList) {
            StringBuffer associationWords = new StringBuffer();

            // html匹配规则
            String regEx_html = "<font[^>]*>|</font>";
            Pattern p_html = Pattern.compile(regEx_html);
            Matcher m_html;

            String html = null;
            for (int i = 0; i < mList.size(); i++) {
                if (i != 0) {
                    associationWords.append(",");
                }
                html = mList.get(i);
                m_html = p_html.matcher(html); html = m_html.replaceAll("");
                associationWords.append(html);
            }
            // The last argument is 1 when the list has words and 2 when it is empty; an empty list
            // still reports an empty string.
            VivoDataReporter.getInstance().reportSearchAssociativeWordsExpose(action, associationWords.toString(), keyword, null != mList && !mList.isEmpty() ? 1 : 2);
        }
    }

    /**
     * 更新列表数据
     */
    public void updateMList(List<String> list) {
        // With a null mList nothing is copied, yet observers are still notified.
        if (list == null) {
            return;
        }
        synchronized (mLock) {
            if (mList != null) {
                // If list is the same object as mList, clearing empties both, so the adapter ends
                // up empty.
                mList.clear();
                mList.addAll(list);
            }
        }
        notifyDataSetChanged();
    }

    }
