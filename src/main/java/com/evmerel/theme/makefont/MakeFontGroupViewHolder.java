/*
 * Holds the header row that titles a group in the font list: the constructor looks up the title
 * text and a top spacer once, inflateHolderView builds the row from R.layout.font_list_group, and
 * setTitle fills it for a given adapter position.
 */
package com.evmerel.theme.makefont;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class MakeFontGroupViewHolder extends RecyclerView.ViewHolder {
    public static final String TAG = "ResGroupViewHolder";
    public TextView titleText;
    public View spaceTop;

    public MakeFontGroupViewHolder(View view) {
        super(view);
        titleText = view.findViewById(R.id.group_font_title_text);
        spaceTop = view.findViewById(R.id.group_space_top);
    }

    public static View inflateHolderView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.font_list_group,
                null);
    }

    public void setTitle(String title,int position) {
        titleText.setText(title);
        // Only the row at position 0 shows the spacer; every other header sets it to GONE so it
        // takes no space.
        if (position == 0) {
            spaceTop.setVisibility(View.VISIBLE);
        } else {
            spaceTop.setVisibility(View.GONE);
        }
    }
}
