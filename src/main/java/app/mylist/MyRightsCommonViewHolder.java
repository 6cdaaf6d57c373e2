/*
 * Holds the views of a common rights row, including the sign-now text, detail number, icon, title,
 * update dot and content container. Only the title is styled in the constructor. On the version-16
 * system for phones and flips, it can wrap to two lines, ends with an ellipsis and uses a limited
 * font size.
 */
package app.mylist;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.task.FontSizeUtils;

import com.evmerel.theme.mine.R;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.TypefaceUtils;

public final class MyRightsCommonViewHolder extends RecyclerView.ViewHolder {
    public final RelativeLayout itemLayout;
    public final TextView signNow;
    public final TextView detailNum;
    public final ImageView icon;
    public final TextView title;
    /**
     * Typed as a plain View, so the layout may use any view type for the dot.
     */
    public final View updateDot;
    public final RelativeLayout contentLayout;

    public MyRightsCommonViewHolder(View itemView) {
        super(itemView);
        this.itemLayout = itemView.findViewById(R.id.my_rights_common_item);
        this.signNow = itemView.findViewById(R.id.sign_now_my_rights_common);
        this.icon = itemView.findViewById(R.id.img_icon_my_rights_common);
        this.title = itemView.findViewById(R.id.title_my_rights_common);
        this.detailNum = itemView.findViewById(R.id.detail_num_my_rights_common);
        this.updateDot = itemView.findViewById(R.id.update_dot_my_rights_common);
        this.contentLayout = itemView.findViewById(R.id.rl_content_layout);
        // Typeface weight 65 is applied to the title before the line settings below.
        TypefaceUtils.setTypeface(title, 65);

        // Other devices keep the layout's line settings. setSingleLine(false) must come before
        // setMaxLines, or the single-line setting would keep the title on one line.
        if (OsVersionUtils.isSystemRom16Version() && CommonUtils2.getInstance().isPhoneOrFlip()) {
            title.setSingleLine(false);
            title.setMaxLines(2);
            title.setEllipsize(TextUtils.TruncateAt.END);
            FontSizeUtils.resetFontsizeIfneeded(itemView.getContext(), title, 4);
        }
    }
}
