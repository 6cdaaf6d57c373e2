/*
 * Category row that groups preferences under a non-clickable heading and, in card mode, gives each
 * visible child its card position and card styling. Binding runs in a fixed order: content
 * padding, divider, heading text and widget, card-mode heading sizing, the last-time listener, and
 * finally initCardStyle. refreshCardStyle re-sorts the children, reruns initCardStyle and notifies
 * only the children whose card type changed. setWidget and setWidgetVisibility change state that
 * onBindViewHolder reads and then call notifyChanged.
 */
package androidx.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.widget.listitem.VListHeading;
import app.settings.LastTimePreferenceListener;
import util.CvLogger;

/**
 * Used to group together related {@link Preference} objects
 * and provide a disabled title above the group.
 */
public class PreferenceCategory extends PreferenceGroup {

    /**
     * Only written to the log when VLogUtils.sIsDebugOn is set.
     */
    private static final String LOG_TAG = "vandroidxpreference_6.0.2.1_PreferenceCategory";

    /**
     * Minimum height of the list heading in card mode.
     */
    public final int headingMinHeight = VPixelUtils.dp2Px(VDeviceUtils.isPad() ? 38.0F : 40.0F);

    public PreferenceCategory(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
        // Reads the widget-visibility attribute after the super constructor, using the same style
        // attribute and a zero style resource.
        loadVivoStyleRes(context, attrs, defStyleAttr, 0);
    }

    public PreferenceCategory(Context context, AttributeSet attrs) {
        // The default style attribute is whichever one CvLogger.resolveAttr picks from the library
        // and platform candidates.
        this(context, attrs, CvLogger.resolveAttr(context,
                R.attr.preferenceCategoryStyle, android.R.attr.preferenceCategoryStyle));
    }

    @Override
    public final void loadVivoStyleRes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super.loadVivoStyleRes(context, attrs, defStyleAttr, defStyleRes);
        // Reads VPreference attributes; vshowWidget defaults to false when it is absent from XML
        // and the style.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.VPreference , defStyleAttr, defStyleRes);
        mShowWidget = ta.getBoolean(R.styleable.VPreference_vshowWidget, false);
        // The TypedArray must be recycled once the flag is read, because it is not used
        // afterwards.
        ta.recycle();
    }

    @Override
    public final boolean isEnabled() {
        // Always false, so category rows never act as clickable items, whatever flag the
        // superclass holds.
        return false;
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // Marked as an accessibility heading before any child view is looked up, so screen readers
        // treat the whole row as a section title.
        holder.itemView.setAccessibilityHeading(true);

        if(VLogUtils.sIsDebugOn) {
            VLogUtils.d(LOG_TAG, getTitle() + " loadVivoListItem holder=" + holder.itemView + ",mShowDivider=" + mShowDivider);
        }
        View divider = holder.itemView.findViewById(R.id.preference_divider);
        View heading = holder.itemView.findViewById(R.id.preference_heading);

        LinearLayout mCategoryContent = (LinearLayout) holder.itemView.findViewById(R.id.preference_category_content);
        // A category with no title, summary, icon or widget layout collapses to zero minimum
        // height and zero top padding and leaves focus and accessibility. Otherwise it gets a 44dp
        // minimum height and 12dp top padding.
        if (mCategoryContent != null) {
            //根据预设值，对内容缩进设置和初始布局
            if (TextUtils.isEmpty(getTitle()) && TextUtils.isEmpty(getSummary())
                    && getIcon() == null && getWidgetLayoutResource() == 0) {
                //将最小高度调整为0
                mCategoryContent.setMinimumHeight(0);
                //设置布局首部填充为0
                mCategoryContent.setPadding(mCategoryContent.getPaddingLeft(), 0,
                        mCategoryContent.getPaddingRight(), mCategoryContent.getPaddingBottom());

                holder.itemView.setFocusable(false);
                holder.itemView.setFocusableInTouchMode(false);
                holder.itemView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            } else {
                //重新设置最小高度
                mCategoryContent.setMinimumHeight(VPixelUtils.dp2Px(44));
                //重新设置布局的首部填充
                mCategoryContent.setPadding(mCategoryContent.getPaddingLeft(), VPixelUtils.dp2Px(12),
                        mCategoryContent.getPaddingRight(), mCategoryContent.getPaddingBottom());
            }
        }

        if (divider != null) {
            // In card mode this visibility is overridden later, because the divider is hidden
            // there regardless of mShowDivider.
            divider.setVisibility(mShowDivider ? View.VISIBLE : View.GONE);

            if (mShowDivider) {
                // On pads the divider gets 20dp vertical and 30dp horizontal margins.
                if (VDeviceUtils.isPad()) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) divider.getLayoutParams();
                    layoutParams.topMargin = VPixelUtils.dp2Px(20);
                    layoutParams.bottomMargin = VPixelUtils.dp2Px(20);
                    layoutParams.leftMargin = VPixelUtils.dp2Px(30);
                    layoutParams.rightMargin = VPixelUtils.dp2Px(30);

                    divider.setLayoutParams(layoutParams);
                }

                // Runs after the pad block, so on overseas builds with a merged ROM version below
                // 6.0 the horizontal margins end at 0 even on pads.
                if (VReflectionUtils.isOverSeas() && VRomVersionUtils.getMergedRomVersion(mContext) < 6.0) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) divider.getLayoutParams();
                    layoutParams.leftMargin = VPixelUtils.dp2Px(0);
                    layoutParams.rightMargin = VPixelUtils.dp2Px(0);

                    divider.setLayoutParams(layoutParams);
                }
            }
            // The divider is removed from focus and accessibility whether it is shown or hidden.
            divider.setFocusable(false);
            divider.setFocusableInTouchMode(false);
            divider.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

        }
        if (heading instanceof VListHeading) {
            VListHeading item = (VListHeading) heading;
            mListHeading = item;
            // The heading hides only when title, loading indicator, summary and widget are all
            // absent. Unlike the content check above, the icon is not considered here.
            if (TextUtils.isEmpty(getTitle()) && !mShowLoading && TextUtils.isEmpty(getSummary()) && !mShowWidget) {
                mListHeading.setFocusable(false);
                mListHeading.setFocusableInTouchMode(false);
                mListHeading.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                item.setVisibility(View.GONE);
            } else {
                item.setVisibility(View.VISIBLE);
                mListHeading.setAccessibilityHeading(true);
            }
            item.setTitle(getTitle());
            item.setLoadingVisible(mShowLoading);
            item.setSummary(getSummary());
            if(mShowWidget){
                // A view given through setWidget takes priority over a widget layout resource.
                if(mWidgetView != null){
                    item.t(4, mWidgetView);
                }else if(getWidgetLayoutResource() != 0){
                    // The layout is inflated only when its resource id differs from the cached id.
                    // Because mWidgetView is then non-null, later binds reuse it through the
                    // branch above.
                    if (mCustomWidgetLayout != getWidgetLayoutResource()){
                        mCustomWidgetLayout = getWidgetLayoutResource();
                        mWidgetView = LayoutInflater.from(getContext()).inflate(mCustomWidgetLayout, null);
                        item.t(4, mWidgetView);
                    }
                }else {
                    // Without a view or layout, widget type 2 is used, and type 1 when the widget
                    // is turned off.
                    item.setWidgetType(2);
                }
            }else {
                item.setWidgetType(1);
            }
            // -1 means no start/end margin was requested for the heading.
            if(mListHeadingSAEMargin != -1) {
                setMarginStartAndEnd(mListHeadingSAEMargin);
            }

            if (mIsGlobalTheme && item.getTitleView() != null) {
                // Under the global theme the title color comes from the resource found by
                // VGlobalThemeUtils.getGlobalIdentifier.
                item.getTitleView().setTextColor(VResUtils.getColor(mContext, VGlobalThemeUtils.getGlobalIdentifier(mContext, com.torviria.widget.listitem.R.color.torviria_vlistitem_heading_title_color_rom13_0, true, "vigour_preference_summary_ex_text_color", "color", "vivo")));
            }
        } else {
            // Layouts without a VListHeading fall back to styling the standard title TextView.
            categoryFollowSystemColor(getContext(), (TextView) holder.findViewById(android.R.id.title));
        }

        if(isCardGroup()) {
            if(divider != null) {
                divider.setVisibility(View.GONE);
            }
            // mListHeading keeps the last VListHeading bound, so it can be non-null even if this
            // layout had none.
            if(TextUtils.isEmpty(getTitle()) && mListHeading != null) {
                // An untitled card heading is shown again as a blank spacer exactly mCardSpacing
                // tall with no top margin, even if it was hidden above.
                mListHeading.setVisibility(View.VISIBLE);
                mListHeading.setMinimumHeight(mCardSpacing);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mListHeading.getLayoutParams();
                params.height = mCardSpacing;
                params.topMargin = 0;
                mListHeading.setLayoutParams(params);
            } else if(!TextUtils.isEmpty(getTitle()) && mListHeading != null) {
                // A titled card heading wraps its content with a minimum of headingMinHeight and
                // sits mTitleCardSpacing below the previous card.
                mListHeading.setMinimumHeight(headingMinHeight);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mListHeading.getLayoutParams();
                params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                params.topMargin = mTitleCardSpacing;
                mListHeading.setLayoutParams(params);
            } else if(mListHeading != null) {
                mListHeading.setMinimumHeight(headingMinHeight);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mListHeading.getLayoutParams();
                params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                params.topMargin = 0;
                mListHeading.setLayoutParams(params);
            }
            if(mListHeading != null) {
                // Card mode sets start/end margins of 10dp on pads and 4dp otherwise, replacing
                // any mListHeadingSAEMargin applied earlier.
                mListHeading.setMarginStartAndEnd(VPixelUtils.dp2Px(VDeviceUtils.isPad() ? 10 : 4));
            }
        }
        if (mViewListener != null) {
            ((LastTimePreferenceListener) mViewListener).bindLastTimeView(holder.itemView);
        }

        // Children get their card positions first, then the category's own card type is reset to
        // -1.
        initCardStyle(holder);
        setCardType(-1);
    }

    @Override
    public final void initCardStyle(final PreferenceViewHolder holder) {
        if(!isCardGroup()) {
            if(VLogUtils.sIsDebugOn) {
                VLogUtils.d(LOG_TAG, getTitle() + " initCardStyle fail : is not cardGroup");
            }
            return;
        }
        // Called before any count is read, and its return value is discarded.
        getVisiblePreference();
        if(VLogUtils.sIsDebugOn) {
            VLogUtils.d(LOG_TAG, getTitle() + " initCardStyle isCardGroup:" + isCardGroup() + ",count=" + getPreferenceCount() + ",visibleCount=" + getVisiblePreferenceCount() + ",mListContentSAEMargin=" + mListContentSAEMargin + ",mCardRadius=" + mCardRadius);
        }
        if (getVisiblePreferenceCount() == 0) {
            return;
        }
        try {
            // Repeats the checks above inside the try, so a failure while assigning types is
            // swallowed and the styling loop below still runs.
            if(getVisiblePreferenceCount() == 0 || !isCardGroup()) {
                return;
            }
            // Card types: 1 for a single card, 2 for the first, 3 for the last and 4 for each
            // middle one. For example, four visible children get 2, 4, 4, 3 and two get 2, 3.
            if(getVisiblePreferenceCount() == 1) {
                getVisiblePreference(0).setCardType(1);
            } else if(getVisiblePreferenceCount() == 2) {
                getVisiblePreference(0).setCardType(2);
                getVisiblePreference(1).setCardType(3);
            } else {
                getVisiblePreference(0).setCardType(2);
                for(int j = 1;j < getVisiblePreferenceCount() - 1;j++) {
                    getVisiblePreference(j).setCardType(4);
                }
                getVisiblePreference(getVisiblePreferenceCount() - 1).setCardType(3);
                if (VLogUtils.sIsDebugOn) {
                    for (int j = 0; j < getVisiblePreferenceCount(); j++) {
                        VLogUtils.d(LOG_TAG, getVisiblePreference(j).getTitle() + " getCardType:" + getVisiblePreference(j).getCardType() + ",order=" + getOrder());
                    }
                }
            }
        } catch (Exception ignore) {}
        // Each visible child copies this category's content margin, card margin and radius.
        for(int j = 0;j < getVisiblePreferenceCount();j++) {
            j1_2 preference = getVisiblePreference(j);
            if(preference != null) {
                preference.mListContentSAEMargin = mListContentSAEMargin;
                preference.setCardMargin(mCardMargin);
                preference.setCardRadius(mCardRadius);
                // A background or divider color of 0 leaves the child's own value unchanged.
                if (mCardBackground != 0) {
                    preference.setCardBackground(mCardBackground);
                }
                if (mCardDividerColor != 0) {
                    preference.setDividerLineColor(mCardDividerColor);
                }
            }
        }
    }

    @Override
    public final void refreshCardStyle() {
        // Sorting first keeps the card positions in display order.
        sortPreferences();
        initCardStyle(null);
        //通知改变
        synchronized (this) {
            // Iterates mVisiblePreferences while holding this object's lock.
            for (Preference preference : mVisiblePreferences) {
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d(LOG_TAG, preference.getTitle() + " lastCardType =  " + preference.getLastCardType() + ",current=" + preference.getCardType());
                }
                // Only children whose card type differs from their last card type are rebound,
                // which avoids redrawing unchanged rows.
                if (preference.getLastCardType() != preference.getCardType()) {
                    preference.notifyChanged();
                }
            }
        }
    }

	/**
     * Sets a custom view to be shown in the widget frame.
     *
     * @param widgetView The custom view.
     */
    @Override
    public final void setWidget(View widgetView) {
        // Compared by reference, so passing the same view again does not rebind. The new view
        // reaches the heading on the next onBindViewHolder.
        if (mWidgetView != widgetView) {
            mWidgetView = widgetView;
            notifyChanged();
        }
    }

    /**
     * Sets whether to show the widget frame.
     *
     * @param widgetVisibility Whether to show the widget frame.
     */
    @Override
    public final void setWidgetVisibility(boolean widgetVisibility) {
        // Nothing happens when the flag is unchanged; otherwise the row is rebound so the
        // heading's widget type is chosen again.
        if (mShowWidget != widgetVisibility) {
            mShowWidget = widgetVisibility;
            notifyChanged();
        }
    }

    @Override
    public final boolean shouldDisableDependents() {
        // Uses the superclass enabled state rather than the constant false from isEnabled, so
        // dependents are disabled only when the category itself is really disabled.
        return !super.isEnabled();
    }
}
