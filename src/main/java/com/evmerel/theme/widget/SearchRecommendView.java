/*
 * Shows the empty-result block of a search screen: an empty icon with two lines of text, plus a
 * recommendation heading whose text depends on the privacy switch stored in SharedPrefUtils. The
 * layout is inflated and attached in the constructor. After that, setSearchWord can rewrite the
 * heading with the searched word highlighted, setSearchCommendView changes its start padding, and
 * updateEmptyIconColor recolors and restarts the icon. On system ROM 16 the icon is a vector
 * drawable recolored through VectorDrawableUtils with theme_base_color; on other versions a fixed
 * drawable is used. Icons whose drawable is Animatable are started each time they are set.
 */
package com.evmerel.theme.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.task.FontTypeSetter;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.utils.VectorDrawableUtils;
import com.evmerel.theme.utils.ThemeUtilsHelperImpl;
import com.evmerel.theme.utils.FontUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.widget.component.ListEmptyView;
import com.torviria.core.utils.VViewUtils;

public class SearchRecommendView extends RelativeLayout {
    /**
     * Heading view; it is assigned in findView, and setSearchWord returns early while it is null.
     */
    private TextView mTextView = null;
    private ImageView mEmptyIcon;
    private Context mContext;

    public SearchRecommendView(Context context) {
        this(context, null);
        this.mContext = context;
    }

    public SearchRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        findView();
    }

    private void findView() {
        // With a null root the inflated root's layout_* attributes are dropped, and addView later
        // gives it this RelativeLayout's default layout params.
        View recommend_view = LayoutInflater.from(getContext()).inflate(R.layout.search_recommend_view, null);
        mEmptyIcon = recommend_view.findViewById(R.id.empty_icon);
        // Called with init true while the icon has no image yet. On ROM 16 this only refreshes the
        // vector's color, and the lines below set the image. On other versions it already sets the
        // image, which the lines below set again.
        updateEmptyIconColor(true);
        if (OsVersionUtils.isSystemRom16Version()) {
            mEmptyIcon.setImageResource(R.drawable.empty_pic_no_resource_fold_os_6_0);
        } else {
            mEmptyIcon.setImageResource(R.drawable.empty_pic_no_resource_fold);
        }
        TextView mEmptyText = recommend_view.findViewById(R.id.empty_text);
        ThemeUtils.setNightMode(mEmptyText, 0);
        mEmptyText.setTypeface(FontUtils.getHanYiTypeface(65, 0, true, true));
        TextView mEmptySubText = recommend_view.findViewById(R.id.empty_sub_text);
        mEmptySubText.setTypeface(FontUtils.getHanYiTypeface(65, 0, true, true));
        mEmptyText.setTextColor(mContext.getResources().getColor(R.color.theme_empty_text_color_sub));
        mEmptySubText.setTextColor(mContext.getResources().getColor(R.color.theme_empty_text_color_sub));
        ThemeUtils.setNightMode(mEmptySubText, 0);
        // setImageResource does not start an Animatable drawable by itself, so the animation is
        // started explicitly here and in updateEmptyIconColor.
        Drawable drawable = mEmptyIcon.getDrawable();
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).start();
        }
        mTextView = recommend_view.findViewById(R.id.recommend_for_you);
        // With the switch off, getSearchRecommendStrId(true) is used; with it on, (false) is used,
        // and only then does setSearchWord later replace this text.
        if (!SharedPrefUtils.getPrivacySwitchState()) {
            mTextView.setText(((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getSearchRecommendStrId(true));
        } else {
            mTextView.setText(((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getSearchRecommendStrId(false));
        }
        FontTypeSetter.setFontType_65(mTextView);
        ThemeUtils.setNightMode(mEmptyIcon, 0);
        ListEmptyView.adjustPad(null, mEmptyText, true);
        addView(recommend_view);
    }

    public void setSearchCommendView(int start) {
        VViewUtils.setPaddingRelativeStartEnd(mTextView, start, 0);

    }

    public void setSearchWord(String word) {
        if (mTextView == null) {
            return;
        }
        // With the switch off the heading keeps the text set in findView, and the word is not
        // shown.
        if (SharedPrefUtils.getPrivacySwitchState()) {
            Resources resources = ThemeApp.getInstance().getResources();
            String firstSearchWord = resources.getString(R.string.search_text);
            int sysColor = ThemeIconUtils.getOS4SysColor(2, 1, resources.getColor(R.color.theme_color));
            String maybeLike = firstSearchWord + " ";
            String searchContent = " " + word + " ";
            String maybeLikeStr = resources.getString(R.string.search_res_maybe_like_recommend, searchContent);
            // allText is firstSearchWord, one space, then the formatted recommendation string with
            // the space-padded word inserted.
            String allText = maybeLike + maybeLikeStr;
            SpannableString spannableString = new SpannableString(allText);
            ForegroundColorSpan span = new ForegroundColorSpan(sysColor);
            // The span starts right after firstSearchWord plus its space and is word.length()+1
            // long, covering the space and the word. For example, "Search" (6) and word "abc" give
            // 7..11, " abc"; search_res_maybe_like_recommend begins with its argument.
            spannableString.setSpan(span, firstSearchWord.length() + 1, firstSearchWord.length() + word.length() + 2,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTextView.setText(spannableString);
        }
    }

    /**
     * 更新空列表空图标的渐变色
     * @param init
     */
    public void updateEmptyIconColor(boolean init) {
        // On ROM 16, init true only recolors the vector. init false also reloads the image and
        // restarts its animation. On other versions the fixed drawable is reloaded and started
        // whatever init is.
        if (OsVersionUtils.isSystemRom16Version()) {
            if (mContext != null && mEmptyIcon != null) {
                int baseColor = mContext.getColor(R.color.theme_base_color);
                // The drawable resource is recolored before any setImageResource of that resource
                // in this class, both here and in findView.
                VectorDrawableUtils.updateDynamicIconColor(mContext, R.drawable.empty_pic_no_resource_fold_os_6_0,
                        "_R_G_L_1_G_D_0_P_0", baseColor);
                if (!init && mEmptyIcon != null) {
                    mEmptyIcon.setImageResource(R.drawable.empty_pic_no_resource_fold_os_6_0);
                    Drawable drawable = mEmptyIcon.getDrawable();
                    if (drawable instanceof Animatable) {
                        ((Animatable) drawable).start();
                    }
                }
            }
        } else {
            if (mEmptyIcon != null) {
                mEmptyIcon.setImageResource(R.drawable.empty_pic_no_resource_fold);
                Drawable drawable = mEmptyIcon.getDrawable();
                if (drawable instanceof Animatable) {
                    ((Animatable) drawable).start();
                }
            }
        }
    }

}
