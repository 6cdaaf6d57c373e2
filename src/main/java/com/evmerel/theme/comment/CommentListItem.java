/*
 * A RelativeLayout row that shows one comment: a star rating, an info line with username, time and
 * IP attribution, the comment body, an admin reply block and a divider. onFinishInflate looks up
 * the child views once and scales the info line's width to the screen. bind, which needs those
 * fields set first, fills the views from a CommentItem. When the caller passes the rom15 flag and
 * the system reports that version, bind also restyles the row as one segment of a rounded card,
 * chosen by its position in the list.
 */
package com.evmerel.theme.comment;

import app.format.DrawableLoader;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.comment.components.RatingBarLayout;
import com.evmerel.theme.os.utils.ThemeAppIconManager;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.FontUtils;
import com.evmerel.theme.utils.AccessibilityUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.torviria.core.utils.VRoundedCornerDrawable;
import com.torviria.core.utils.VViewUtils;

import app.fold.FoldScreenUtils;

public class CommentListItem extends RelativeLayout {
    public RatingBarLayout ratingBar;
    public TextView infoText = null;
    public TextView contentText = null;
    public View mDivider = null;
    public CommentAdminReplyLayout mCommentAdminReplyLayout = null;

    public CommentListItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentListItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // The rating bar only displays the score, so it is made non-clickable.
        ratingBar = (RatingBarLayout) findViewById(R.id.comment_list_item_rating_bar);
        ratingBar.setClickable(false);
        infoText = (TextView) findViewById(R.id.comment_list_item_info);
        contentText = (TextView) findViewById(R.id.comment_list_item_content);
        mCommentAdminReplyLayout = (CommentAdminReplyLayout) findViewById(R.id.comment_adminreply_layout);
        mDivider = findViewById(R.id.coment_item_div);
        ThemeUtils.setNightMode(mDivider, 0);
        float widthRate = ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance());
        // A rate of exactly 1.0 means no scaling, so the XML width is kept.
        if (widthRate != 1.0f) {
            ViewGroup.LayoutParams contentLP = infoText.getLayoutParams();
            if (contentLP != null) {
                // Width is the max-width dimension minus the margin dimension, times the rate,
                // truncated by the int cast; for example 300 and 40 pixels at rate 1.2 give (300 -
                // 40) * 1.2 = 312.
                contentLP.width = (int) ((ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.comment_list_item_info_max_width) - ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_20)) * widthRate);
                infoText.setLayoutParams(contentLP);
            }
        }
    }

    /**
     * A null item returns at once and leaves the views showing whatever was bound before;
     * lastViewFlag and curPos only affect the rom15 styling below.
     */
    public void bind(CommentItem item, boolean lastViewFlag, int curPos, boolean commentListRom15) {
        if (item == null) {
            return;
        }
        ratingBar.setStar(item.getIntScore(), false);
        contentText.setText(item.getContent());
        Typeface mediundTypeface = FontUtils.getHanYiTypeface(60, 0, true, true);
        contentText.setTypeface(mediundTypeface);
        // Fields are joined with four spaces; the rom15 branch rewrites this text with two.
        infoText.setText(item.getUsername() + "    " + item.getTime() + "    " + item.getUserIpAttribution());
        mCommentAdminReplyLayout.bind(item);
        // The spoken description joins username, time, content and a plural string picked by the
        // integer score, which is also passed as the format argument.
        AccessibilityUtils2.setPlainTextDesc(this, AccessibilityUtils2.changeNumberToSingleNumDesc(item.getUsername()) + "-" + item.getTime() + "-" + item.getContent() + "-" + getContext().getResources().getQuantityString(R.plurals.desc_start_score, item.getIntScore(), item.getIntScore()));

        // Children are excluded so the row's combined description stands for the whole item.
        AccessibilityUtils2.ignoreAllChildViewAccessibility(this);
        AccessibilityUtils2.setViewNoAccessibility(ratingBar);

        if (commentListRom15) {
            // Only position 0 counts as the first row of the card.
            boolean firstItem = curPos == 0 ? true : false;
            if (OsVersionUtils.isSystemRom15Version()) {
                if (infoText != null) {
                    infoText.setText(item.getUsername() + "  " + item.getTime() + "  " + item.getUserIpAttribution());
                    if (FoldScreenUtils.isInnerScreen()) {
                        // Inner fold screens get the comment max-width dimension; other screens
                        // get a fixed width plus extra top margins on the content and description
                        // views.
                        VViewUtils.setWidth(infoText, getResources().getDimensionPixelSize(R.dimen.comment_max_text_width));
                    } else {
                        VViewUtils.setWidth(infoText, getResources().getDimensionPixelSize(R.dimen.margin_200));
                        VViewUtils.setMarginTop(contentText, getResources().getDimensionPixelSize(R.dimen.margin_3));
                        VViewUtils.setMarginTop(findViewById(R.id.comment_list_item_description), getResources().getDimensionPixelSize(R.dimen.margin_19));
                    }
                    // Despite its name, this value is used as start and end padding, and its
                    // negation later becomes the divider's end margin.
                    int paddingTop = getResources().getDimensionPixelSize(R.dimen.dimen_14);
                    // Not clipping to padding lets the divider's negative end margin extend it
                    // into the padding area.
                    setClipToPadding(false);
                    VViewUtils.setPaddingRelativeStartEnd(this, paddingTop, paddingTop);
                    // The corner radius comes from the icon manager's fillet for the given
                    // dimension and style argument 100, so every segment uses the same radius.
                    float mainRadius = ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(), ThemeApp.getInstance().getResources().getDimensionPixelSize(com.evmerel.theme.R.dimen.dimen_12), 100);
                    // Round the top corners for the first item and the bottom corners for the last one
                    if (firstItem && lastViewFlag) {
                        VRoundedCornerDrawable backgroundDrawable = new VRoundedCornerDrawable();
                        backgroundDrawable.setG2RoundRect(true);
                        backgroundDrawable.setColor(ThemeApp.getInstance().getResources().getColor(R.color.msgbox_body_bg_color));
                        backgroundDrawable.setCornerRadius(mainRadius);
                        setBackground(backgroundDrawable);
                    } else if (firstItem) {
                        VRoundedCornerDrawable backgroundDrawable = new VRoundedCornerDrawable();
                        backgroundDrawable.setG2RoundRect(true);
                        backgroundDrawable.setColor(ThemeApp.getInstance().getResources().getColor(R.color.msgbox_body_bg_color));
                        backgroundDrawable.setCornerRadii(mainRadius, true, true, false, false);
                        setBackground(backgroundDrawable);
                    } else if (lastViewFlag) {
                        VRoundedCornerDrawable backgroundDrawable = new VRoundedCornerDrawable();
                        backgroundDrawable.setG2RoundRect(true);
                        backgroundDrawable.setColor(ThemeApp.getInstance().getResources().getColor(R.color.msgbox_body_bg_color));
                        backgroundDrawable.setCornerRadii(mainRadius, false, false, true, true);
                        setBackground(backgroundDrawable);
                    } else {
                        // Middle rows get a plain drawable with no corner rounding.
                        setBackground(DrawableLoader.getDrawable(ThemeApp.getInstance(), R.drawable.comment_content_nomal));
                    }
                    if (mDivider != null) {
                        // Hiding the divider on the last row keeps a line from showing inside the
                        // card's rounded bottom edge.
                        mDivider.setVisibility(lastViewFlag ? View.GONE : View.VISIBLE);
                        mDivider.setBackgroundColor(getResources().getColor(R.color.torviria_vtoolbar_divider_color_rom15_0));
                        VViewUtils.setMarginEnd(mDivider, -paddingTop);
                    }
                }
            }
        }
    }
}
