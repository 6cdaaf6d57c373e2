/*
 * Binds one quick-search banner card: a title plus three tappable search words on a colored
 * gradient background. updateLayout reads only the first item of the list it is given, and only
 * when that item is a QuickSearchItem. It stores the item, the list info and the position, which
 * reportExposeData and onClick later read back. Each word's category goes into the view tag.
 * onClick reads that tag, limits how often clicks are handled, starts a theme search for the
 * tapped word and reports the click. The constructor also adjusts the card width when the screen's
 * width-dp change rate is not 1.
 */
package com.evmerel.theme.widget.component.insert;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.BannerItem;
import com.evmerel.theme.common.QuickSearchItem;
import com.evmerel.theme.richui.R;
import com.evmerel.theme.utils.ResListUtils.ResListInfo;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.ThemeColorUtils;
import com.evmerel.theme.utils.ScreenUtils;

import java.util.ArrayList;

import reporting.ExposeReporter;

import app.account.BusinessAbilityHelper;

public class QuickSearchBannerItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener, ExposeReporter {
    private static final String TAG = "QuickSearchBanner";
    private QuickSearchItem mQuickSearchItem;

    private final View mRootView;
    private final TextView mTitle;
    private final TextView mSubTitle1;
    private final TextView mSubTitle2;
    private final TextView mSubTitle3;
    private final RelativeLayout mLayout;

    /**
     * Number of feeds a card needs before its three word views are filled in.
     */
    private final int QUICK_SEARCH_WORDS_LENGTH = 3;
    /**
     * Time of the last click that was handled. It starts at 0, so the first click always passes
     * the interval check.
     */
    private long mBtnClickTime;

    private final int mRadious;
    private String mColorInterval;

    private int mPosition;
    private ResListInfo mResListInfo;
    private int mLayoutWidth;

    private QuickSearchItem.QuickSearchFeeds searchFeed1;
    private QuickSearchItem.QuickSearchFeeds searchFeed2;
    private QuickSearchItem.QuickSearchFeeds searchFeed3;
    private final Context mContext;

    public QuickSearchBannerItemHolder(View itemView) {
        super(itemView);

        mRootView = itemView;
        mContext = mRootView.getContext();
        mTitle = mRootView.findViewById(R.id.quick_search_item_title);
        mSubTitle1 = mRootView.findViewById(R.id.quick_search_item_sub_title1);
        mSubTitle2 = mRootView.findViewById(R.id.quick_search_item_sub_title2);
        mSubTitle3 = mRootView.findViewById(R.id.quick_search_item_sub_title3);
        mLayout = mRootView.findViewById(R.id.quick_search_layout);

        mSubTitle1.setOnClickListener(this);
        mSubTitle2.setOnClickListener(this);
        mSubTitle3.setOnClickListener(this);
        ThemeUtils.setNightMode(mRootView, 0);
        mRootView.setOnClickListener(this);

        // Pixel size from margin_8, passed as the last argument of the gradient call in
        // updateLayout.
        mRadious = mRootView.getResources().getDimensionPixelOffset(R.dimen.margin_8);

        // Base card width in pixels; adjustWidthDpChangeLayout scales it once, at construction.
        mLayoutWidth = mRootView.getResources().getDimensionPixelOffset(R.dimen.margin_154);
        adjustWidthDpChangeLayout();
    }

    /**
     * Scales the layout width by the width-dp change rate and truncates it to an int. For example,
     * a base of 308 px at rate 1.25 gives 385 px. A rate of exactly 1.0 leaves the XML width
     * untouched.
     */
    private void adjustWidthDpChangeLayout() {
        float radio = ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance());
        if (radio == 1.0f) {
            return;
        }
        if (null != mLayout) {
            ViewGroup.LayoutParams layoutParams = mLayout.getLayoutParams();
            layoutParams.width = (int)(mLayoutWidth * radio);
            mLayout.setLayoutParams(layoutParams);
        }
    }

    public static View inflateHolderView(ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Inflating with a null root means the layout's root view gets no LayoutParams from the
        // parent, and nothing is attached here.
        return layoutInflater.inflate(R.layout.quick_search_layout, null);

    }

    @Override
    public void onClick(View v) {
        // 1-based index of the clicked search word, 0 for other views
        int wordIndex = 0;
        if (v.getId() == R.id.quick_search_item_sub_title1) {
            wordIndex = 1;
        } else if (v.getId() == R.id.quick_search_item_sub_title2) {
            wordIndex = 2;
        } else if (v.getId() == R.id.quick_search_item_sub_title3) {
            wordIndex = 3;
        }
        // Only TextView clicks do anything, and the title has no listener set. A clicked TextView
        // within BTN_CLICK_TIME of the last handled click is ignored.
        if (v instanceof TextView) {
            long currentTime = System.currentTimeMillis();
            if (currentTime - mBtnClickTime >= ThemeUtils.BTN_CLICK_TIME) {
                TextView textView = (TextView) v;
                CharSequence searchWord = textView.getText();
                // The tag holds the category that updateLayout stored for this word.
                int category = (Integer) textView.getTag();
                ThemeLog.d(TAG, "onClick: text=" + searchWord + ",category=" + category);
                mBtnClickTime = currentTime;
                // The fixed value 13 is passed through as given.
                BusinessAbilityHelper.startThemeSearch(mContext, category, (String) searchWord, 13);
                VivoDataReporter.getInstance().reportQuickSearchClick(mResListInfo.resType, mPosition, String.valueOf(searchWord), category, wordIndex);
            }
        }
    }

    @Override
    public void reportExposeData(ResListInfo info) {
        // Ignores its argument and uses the list info, position and item stored by the last
        // updateLayout.
        VivoDataReporter.getInstance().reportQuickSearchExpose(mResListInfo.resType, mPosition, mQuickSearchItem);
    }

    public void updateLayout(ArrayList<BannerItem> list, ResListInfo resListInfo, int position) {
        if (list == null || list.size() == 0) {
            return;
        }
        // Only the first banner item is shown. A list whose first item is not a QuickSearchItem
        // leaves the holder unchanged.
        BannerItem item = list.get(0);
        if (item instanceof QuickSearchItem) {
            mQuickSearchItem = (QuickSearchItem) item;
            mResListInfo = resListInfo;
            mPosition = position;
            ArrayList<QuickSearchItem.QuickSearchFeeds> feeds = mQuickSearchItem.getQuickSearchFeeds();

            mTitle.setText(item.getTitle());
            // The title is hidden from accessibility, and the whole layout announces the title
            // instead, so it is read only once.
            mTitle.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            AccessibilityUtils2.setPlainTextDesc(mLayout, item.getTitle());

            mColorInterval = mQuickSearchItem.getColorInterval();
            ThemeColorUtils.newInstance().getOneColorGradientColor(mLayout, mColorInterval, 1, 1.0F, mRadious);

            // The title and background are already set at this point. If the feed count is not
            // exactly 3, the word texts, tags and colors keep whatever an earlier bind put there.
            if (feeds == null || feeds.size() != QUICK_SEARCH_WORDS_LENGTH) {
                return;
            }

            searchFeed1 = feeds.get(0);
            mSubTitle1.setText(searchFeed1.getWord());
            mSubTitle1.setTag(searchFeed1.getCategory());

            searchFeed2 = feeds.get(1);
            mSubTitle2.setText(searchFeed2.getWord());
            mSubTitle2.setTag(searchFeed2.getCategory());

            searchFeed3 = feeds.get(2);
            mSubTitle3.setText(searchFeed3.getWord());
            mSubTitle3.setTag(searchFeed3.getCategory());

            int textColor = ThemeColorUtils.newInstance().getTextColor(this.mColorInterval, 1, 1.0F);
            int normalColor = mRootView.getResources().getColor(R.color.white);
            int[] colors = new int[]{normalColor, textColor};
            // A ColorStateList uses the first state set that matches. The not-pressed state draws
            // white, and the pressed state draws the text color taken from the item's color
            // interval.
            int[][] states = new int[2][];
            states[0] = new int[]{-android.R.attr.state_pressed};
            states[1] = new int[]{android.R.attr.state_pressed};
            ColorStateList stateList = new ColorStateList(states, colors);
            mSubTitle1.setTextColor(stateList);
            mSubTitle2.setTextColor(stateList);
            mSubTitle3.setTextColor(stateList);
        }
    }
}
