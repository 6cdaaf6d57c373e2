/*
 * Holds the views of a coupon rights row. The constructor gives the coupon count the
 * FontTypeSetter weight-70 type and the title weight 65. On the version-16 system for phones and
 * flips, the title wraps to two lines with an end ellipsis and a limited font size.
 */
package app.mylist;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.task.FontSizeUtils;
import app.task.FontTypeSetter;

import com.evmerel.theme.mine.R;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.TypefaceUtils;

public final class MyRightsCouponViewHolder extends RecyclerView.ViewHolder {
    public final RelativeLayout itemLayout;
    public final TextView label;
    public final ImageView icon;
    public final TextView title;
    public final TextView couponNum;
    public final RelativeLayout contentLayout;

    public MyRightsCouponViewHolder(View itemView) {
        super(itemView);
        this.itemLayout = itemView.findViewById(R.id.my_rights_coupon_item);
        this.label = itemView.findViewById(R.id.label_my_rights_coupon);
        this.icon = itemView.findViewById(R.id.img_icon_my_rights_coupon);
        this.title = itemView.findViewById(R.id.title_my_rights_coupon);
        this.couponNum = itemView.findViewById(R.id.coupon_num);
        this.contentLayout = itemView.findViewById(R.id.content_layout);
        // The coupon count gets its own weight-70 type, separate from the title's weight-65
        // typeface.
        FontTypeSetter.setFontType_70(couponNum);
        TypefaceUtils.setTypeface(title, 65);

        // The title is the only view changed here, with the same two-line rule as the common
        // rights row; setSingleLine(false) comes first so maxLines applies.
        if (OsVersionUtils.isSystemRom16Version() && CommonUtils2.getInstance().isPhoneOrFlip()) {
            title.setSingleLine(false);
            title.setMaxLines(2);
            title.setEllipsize(TextUtils.TruncateAt.END);
            FontSizeUtils.resetFontsizeIfneeded(itemView.getContext(), title, 4);
        }
    }
}
