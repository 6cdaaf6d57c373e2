/*
 * A preference row that, on each bind, has its padding adjusted by AdapterEmptyViewUtils, has its
 * title and summary text set by hand, has ThemeUtils night mode applied to two child views, and
 * shows or hides an image view according to a stored visibility state. setImageViewState stores
 * that state and calls notifyChanged, so the change reaches the screen through the next bind.
 * getRedDotVisibility reads the visibility of the image view kept from the most recent bind.
 */
package com.evmerel.theme.os.preference;

import adapter.AdapterEmptyViewUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.media.R;
import androidx.preference.PreferenceViewHolder;

import com.evmerel.theme.utils.ThemeUtils;

public class NewPreference extends androidx.preference.Preference {

    private static final String TAG = "NewPreference";
    private Context mContext;
    private ImageView imageView;
    /**
     * This visibility is applied to the image view on every bind. It starts as GONE, so the image
     * stays hidden until setImageViewState is called.
     */
    private int mState = View.GONE;

    public NewPreference(Context context) {
        this(context, null);
        this.mContext = context;
    }

    public NewPreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.mContext = context;
    }

    public NewPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 获取红点状态
     *
     * @return true：显示红点，false：不显示红点
     */
    public boolean getRedDotVisibility() {
        // Returns false before the first bind, because imageView is only assigned in
        // onBindViewHolder.
        return imageView != null && imageView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        View view = holder.itemView;
        // Each lookup below is null-checked, so a row layout that lacks one of these ids just
        // skips that step instead of failing.
        RelativeLayout llStart = (RelativeLayout) view.findViewById(2131297270);
        if (llStart != null) {
            AdapterEmptyViewUtils.adapterPreferencePadding(llStart);
        }
        TextView titleView = (TextView) view.findViewById(R.id.title);
        String titleString = (String) getTitle();
        if (titleView != null) {
            titleView.setText(titleString);
        }
        TextView summaryView = (TextView) view.findViewById(2131297613);
        CharSequence summaryString = getSummary();
        if (summaryView != null) {
            summaryView.setText(summaryString);
        }

        View iconView = view.findViewById(2131296995);
        if (iconView != null) {
            ThemeUtils.setNightMode(iconView, 0);
        }
        View startTitleLayout = view.findViewById(2131297269);
        if (startTitleLayout != null) {
            ThemeUtils.setNightMode(startTitleLayout, 0);
        }
        // Kept in a field so getRedDotVisibility can read the bound view later. It becomes null if
        // the bound layout has no such id.
        imageView = (ImageView) view.findViewById(2131297835);
        if (imageView != null) {
            imageView.setVisibility(mState);
        }
    }

    /**
     * 设置imageView显示隐藏
     *
     * @param state View.GONE,View.VISIABLE,View.INIVISUABLE
     * @see View#VISIBLE
     * @see View#INVISIBLE
     * @see View#GONE
     */
    public void setImageViewState(int state) {
        // notifyChanged makes the list rebind this row, and that rebind is what applies mState.
        // Setting the field alone would leave a row that is already on screen unchanged.
        mState = state;
        notifyChanged();
    }
}
