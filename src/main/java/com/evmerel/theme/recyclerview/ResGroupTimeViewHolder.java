/*
 * Header row in the browse-record list that shows a time title. setTitle sets the text, picks the
 * text direction from the app locale, and then builds a spoken description from the title's
 * slash-separated parts.
 */
package com.evmerel.theme.recyclerview;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.R;
import com.evmerel.theme.utils.AccessibilityUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.TypefaceUtils;

public class ResGroupTimeViewHolder extends RecyclerView.ViewHolder {

    public static final String TAG = "ResGroupTimeViewHolder";

    public TextView titleView;

    public ResGroupTimeViewHolder(@NonNull View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.group_title);
        TypefaceUtils.setTypeface(titleView, 70);
    }

    public static View inflateHolderView(ViewGroup parent) {
        // Inflated with a null root, so the layout_* attributes on the layout's root are not
        // applied until a parent assigns params.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.browse_record_time_layout, null);
        return itemView;
    }

    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
            // The direction comes from ThemeUtils.sLocale rather than from the view, so RTL
            // locales get RTL text direction even if the view's own direction differs.
            int ayoutDir = TextUtils.getLayoutDirectionFromLocale(ThemeUtils.sLocale);
            boolean isRtl = ayoutDir == View.LAYOUT_DIRECTION_RTL;
            titleView.setGravity(Gravity.CENTER_VERTICAL);
            if (isRtl) {
                titleView.setTextDirection(View.TEXT_DIRECTION_RTL);
            } else {
                titleView.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
            announceBrowseRecordTitle(title);
        }
    }

    public final void announceBrowseRecordTitle(String title) {
        try {
            // Expects two parts separated by "/". For "3/15", the description reads 3, the month
            // label, 15 and the date label. A null title or one without "/" throws; the exception
            // is caught and logged, and the description is left unchanged.
            String[] split = title.split("/");
            String string = titleView.getContext().getString(R.string.month);
            String string2 = titleView.getContext().getString(R.string.date);
            AccessibilityUtils2.setPlainTextDesc(titleView, AccessibilityUtils2.stringAppend(split[0], string, split[1], string2));
        } catch (Exception e) {
            ThemeLog.e(TAG, "adapterTalkbackBrowseRecordTitle ex \uFF1A" + e.getMessage());
        }
    }
}
