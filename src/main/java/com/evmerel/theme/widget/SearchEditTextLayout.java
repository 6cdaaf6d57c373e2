/*
 * Inflates search_key_layout into itself and wraps a VBaseButton that shows one search word, plus
 * an ImageView delete button. SearchHotFlowLayout drives it. It sets the text, toggles the delete
 * button through updateEditMode, and can turn a chip into a collapse/expand icon with
 * setCollapseOrExpand. That call marks the button with a String tag, which the flow layout reads
 * back through getTextViewTag to tell status chips from words. The button's animations are
 * cancelled when the view leaves its window. Each setter does nothing if its child view was not
 * found.
 */
package com.evmerel.theme.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.FontUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.widget.button.VBaseButton;

/**
 * 自定义搜索TextView
 */
public class SearchEditTextLayout extends RelativeLayout {
    private static final String TAG = "SearchEditTextLayout";
    private VBaseButton mContentTextView;
    private ImageView mDeleteView;
    private boolean mEditMode;

    public SearchEditTextLayout(Context context) {
        this(context, null);
    }

    public SearchEditTextLayout(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public SearchEditTextLayout(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        // All constructors chain here, so the child views are inflated and looked up exactly once
        // per instance.
        setUpViews();
    }

    private void setUpViews() {
        // Inflating must come first, because both findViewById calls below look inside the
        // inflated content.
        LayoutInflater.from(getContext()).inflate(R.layout.search_key_layout, this);
        mContentTextView = findViewById(R.id.tv_content_text_view);
        mContentTextView.setEnableAnim(true);
        float widthChangeRate = ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance());
        // A rate below 1 caps the button width in proportion. For example, a margin_134 of 402 px
        // at rate 0.9 gives (int) 361.8 = 361 px. At 1 or above, no maximum width is set here.
        if (widthChangeRate < 1) {
            int maxWidth = (int) (ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_134) * widthChangeRate);
            mContentTextView.setMaxWidth(maxWidth);
        }

        mDeleteView = findViewById(R.id.tv_content_text_delete);
    }

    public boolean getEditMode() {
        return this.mEditMode;
    }

    public CharSequence getText() {
        VBaseButton textView = this.mContentTextView;
        // Returns "" rather than null, so the flow layout's String.valueOf lookup never sees null.
        return textView != null ? textView.getText() : "";
    }

    public String getTextViewTag() {
        View view = this.mContentTextView;
        // A missing or non-String tag yields "", which the flow layout treats as an ordinary word
        // chip.
        return (view == null || !(view.getTag() instanceof String)) ? "" : (String) this.mContentTextView.getTag();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }

    public void release() {
        VBaseButton vBaseButton = this.mContentTextView;
        if (vBaseButton != null) {
            try {
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d("VBaseButton", "cancelAllAnim");
                }
                // Cancel the button's running animations
                vBaseButton.cancelAllAnim();
            } catch (Exception e) {
                // The failure is logged and swallowed, so a throwing cancelAllAnim cannot break
                // onDetachedFromWindow.
                ThemeLog.error(TAG, "release exception ", e);
            }
        }
    }

    /**
     * The tag is set before the icon is swapped in. SearchHotFlowLayout reads this tag in
     * onMeasure and onLayout to keep the chip out of edit mode, and to remove an expand chip that
     * lands on the first line.
     */
    public void setCollapseOrExpand(boolean isCollapse) {
        View view = this.mContentTextView;
        if (view != null) {
            if (isCollapse) {
                view.setTag(SearchHotFlowLayout.SEARCH_HISTORY_STATUS_COLLAPSE);
            } else {
                view.setTag(SearchHotFlowLayout.SEARCH_HISTORY_STATUS_EXPAND);
            }

            Resources resources = ThemeApp.getInstance().getResources();
            Drawable drawable;
            if (isCollapse) {
                drawable = ResourcesCompat.getDrawable(resources, R.drawable.ic_search_history_status_collapse, null);
            } else {
                drawable = ResourcesCompat.getDrawable(resources, R.drawable.ic_search_history_status_expand, null);
            }

            // setCompoundDrawables draws nothing unless the drawable has bounds, so the intrinsic
            // size is set here.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            this.mContentTextView.setCompoundDrawables(drawable, null, null, null);
            // Clearing the text leaves only the icon. After that, getText returns an empty word
            // for this chip.
            this.mContentTextView.setText("");

            int padding = resources.getDimensionPixelSize(R.dimen.margin_3);
            this.mContentTextView.setPadding(padding, padding, padding, padding);
        }
    }

    public void setContentLongClickListener(OnLongClickListener listener) {
        View view = this.mContentTextView;
        if (view != null) {
            view.setOnLongClickListener(listener);
        }
    }

    public void setContentText(String text) {
        // Null or empty text is ignored, and the previous text and typeface stay. The typeface is
        // reapplied on every call, after setCollapseOrExpand may have been used on this chip.
        if (this.mContentTextView != null && !TextUtils.isEmpty(text)) {
            Typeface typeface = FontUtils.getHanYiTypeface(65, 0, true, true);
            this.mContentTextView.setTypeface(typeface);
            this.mContentTextView.setText(text);
        }
    }

    public void setOnContentListener(OnClickListener listener) {
        View view = this.mContentTextView;
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public void setOnDeleteListener(OnClickListener listener) {
        ImageView imageView = this.mDeleteView;
        if (imageView != null) {
            imageView.setOnClickListener(listener);
        }
    }

    public void updateEditMode(boolean editMode) {
        this.mEditMode = editMode;
        ImageView imageView = this.mDeleteView;
        if (imageView != null) {
            if (editMode) {
                // 0 is View.VISIBLE and 4 is View.INVISIBLE. INVISIBLE keeps the delete icon's
                // space, so the chip's measured width does not change when edit mode toggles.
                imageView.setVisibility(0);
            } else {
                imageView.setVisibility(4);
            }
        }
    }
}
