/*
 * View holder for a time header row in the browse record list. It shows a title, sets its text
 * direction from the app locale, and builds a spoken description from the title's two
 * slash-separated parts.
 */
package com.evmerel.theme.recyclerview;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.R;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.TypefaceUtils;

import app.format.TextHelper;

public final class BrowseRecordTimeViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleView;

    public BrowseRecordTimeViewHolder(View view) {
        super(view);
        this.titleView = view.findViewById(R.id.group_title);
        TypefaceUtils.setTypeface(titleView, 70);
    }

    public static View inflateHolderView(ViewGroup viewGroup) {
        // Inflated with no parent, so the layout_ attributes on the root of the XML are not
        // applied.
        return LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.browse_record_time_layout, null);
    }

    public void setTitle(String titleStr) {
        if (this.titleView != null) {
            this.titleView.setText(titleStr);
            // Direction follows ThemeUtils.sLocale rather than the view's own layout direction.
            boolean layoutRtl = (TextUtils.getLayoutDirectionFromLocale(ThemeUtils.sLocale) == View.LAYOUT_DIRECTION_RTL);
            this.titleView.setGravity(Gravity.CENTER_VERTICAL);
            if (layoutRtl) {
                this.titleView.setTextDirection(View.TEXT_DIRECTION_RTL);
            } else {
                this.titleView.setTextDirection(View.TEXT_DIRECTION_LTR);
            }

            try{
                // For example "3/15" gives "3", then the month word, then "15", then the date
                // word. If the title is null or has no slash, the exception is logged and the text
                // stays set without that description.
                String[] titles = titleStr.split("/");
                AccessibilityUtils2.setPlainTextDesc(titleView, AccessibilityUtils2.stringAppend(titles[0]
                        , titleView.getContext().getString(R.string.month)
                        , titles[1], titleView.getContext().getString(R.string.date)));
            }catch (Exception e){
                TextHelper.logError(e, new StringBuilder("adapterTalkbackBrowseRecordTitle ex \uff1a"), "i0");
            }
        }
    }
}
