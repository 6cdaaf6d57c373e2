/*
 * Builds the search row in code and adds it, with a one-pixel divider below it, to the host, which
 * is cast to ViewGroup. mInSearch holds the state: switchToSearch and switchToNormal flip it, call
 * the listener's onSwitchStart and onSwitchEnd around the change, and updateSearchState shows or
 * hides the back image and button and allows or blocks focus on the edit text. Text changes,
 * clicks, long clicks and button and back taps are passed to the SearchListener when one is set.
 * Hints rotate on a main-thread Handler: setHintList shows the first one, and startHintSwitch
 * posts mHintSwitchRunnable, which posts itself again every mHintSwitchSpace ms until
 * stopHintSwitch.
 */
package com.evmerel.theme.widget.search;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * The work behind VSearchView2: a row of back image, edit text and search button inside the host
 * view, the switch between normal and search state, and the timed switching of hint texts.
 */
public class VSearchView2Internal implements VSearchView2Interface {
    private final Context mContext;
    private final ViewGroup mHost;
    private final LinearLayout mContent;
    private final ImageView mBackImage;
    private final EditText mEdit;
    private final Button mSearchButton;
    private final View mDivider;
    /**
     * Main looper, so the hint runnable runs on the UI thread, where it may touch the EditText.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private SearchListener mListener;
    private OnEditTextHintItemSelectedListener mHintListener;
    private String[] mHintList;
    private int mHintIndex;
    /**
     * Read at each post, so a new value from setHintSwitchSpace applies from the next switch.
     */
    private long mHintSwitchSpace = 3000L;
    private boolean mHintSwitchStarted;
    private boolean mInSearch;
    private boolean mShowInput;
    /**
     * By default a back tap returns to normal state while a search button tap does not, unless
     * setSearchButtonClick(true).
     */
    private boolean mSearchBackClick = true;
    private boolean mSearchButtonClick = false;

    private final Runnable mHintSwitchRunnable = new Runnable() {
        @Override
        public void run() {
            // On this early return nothing is posted again but mHintSwitchStarted stays true, so
            // rotation starts again only through stopHintSwitch and then startHintSwitch.
            if (!mHintSwitchStarted || mHintList == null || mHintList.length == 0) {
                return;
            }
            // Wraps round: with 3 hints and index 2 the next is (2 + 1) % 3 = 0.
            showHint((mHintIndex + 1) % mHintList.length);
            mHandler.postDelayed(this, mHintSwitchSpace);
        }
    };

    public VSearchView2Internal(Context context, AttributeSet attrs, int defStyleAttr, VSearchView2Interface host) {
        mContext = context;
        // The host must be a ViewGroup or this cast throws ClassCastException.
        mHost = (ViewGroup) host;
        mContent = new LinearLayout(context);
        mContent.setGravity(Gravity.CENTER_VERTICAL);
        mBackImage = new ImageView(context);
        mEdit = new EditText(context);
        mEdit.setSingleLine(true);
        // The keyboard's action key searches (the search pages act on IME_ACTION_SEARCH).
        mEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mEdit.setBackground(null);
        mSearchButton = new Button(context);
        mSearchButton.setText(android.R.string.search_go);
        mContent.addView(mBackImage, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Width 0 with weight 1 lets the edit text take all width left between the back image and
        // the button.
        mContent.addView(mEdit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        mContent.addView(mSearchButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mHost.addView(mContent, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mDivider = new View(context);
        mDivider.setBackgroundColor(0x1f000000);
        // Hidden until setDividerAlpha raises it.
        mDivider.setAlpha(0f);
        mHost.addView(mDivider, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        // Applies normal state before any listener exists: back image and button gone, edit text
        // not focusable by touch.
        updateSearchState();

        mEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mListener != null) {
                    // Also fires for the clearing in switchToNormal, reporting an empty string.
                    mListener.onSearchTextChanged(s.toString());
                }
            }
        });
        // In normal state a tap on the box opens the search; a long tap goes to the listener.
        mEdit.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onClick();
            }
            // The listener hears the click first; in search state the click does nothing more.
            if (!mInSearch) {
                switchToSearch();
            }
        });
        // The long click is consumed only when a listener is set and returns true.
        mEdit.setOnLongClickListener(v -> mListener != null && mListener.onLongClick());
        mSearchButton.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onSearchButtonClick();
            }
            if (mSearchButtonClick) {
                switchToNormal();
            }
        });
        mBackImage.setOnClickListener(v -> performSearchBackClick());
    }

    private void showHint(int index) {
        mHintIndex = index;
        mEdit.setHint(mHintList[index]);
        if (mHintListener != null) {
            mHintListener.onEditTextHintItemSelected(index, mHintList[index]);
        }
    }

    private void updateSearchState() {
        mBackImage.setVisibility(mInSearch ? View.VISIBLE : View.GONE);
        mSearchButton.setVisibility(mInSearch ? View.VISIBLE : View.GONE);
        // In normal state a tap cannot focus the edit text, so it reaches the click listener,
        // which opens search.
        mEdit.setFocusableInTouchMode(mInSearch);
        mEdit.setCursorVisible(mInSearch);
    }

    @Override
    public void switchToSearch() {
        // Repeated calls do nothing, so the listener never gets a second pair of switch events.
        if (mInSearch) {
            return;
        }
        mInSearch = true;
        if (mListener != null) {
            mListener.onSwitchStart(true);
        }
        updateSearchState();
        // Runs after updateSearchState, because requestFocus fails in touch mode until the edit
        // text is focusable in touch mode; the keyboard shows only after setShowInput(true).
        if (mShowInput && mEdit.requestFocus()) {
            InputMethodManager imm = mContext.getSystemService(InputMethodManager.class);
            if (imm != null) {
                imm.showSoftInput(mEdit, 0);
            }
        }
        if (mListener != null) {
            mListener.onSwitchEnd(true);
        }
    }

    @Override
    public void switchToNormal() {
        if (!mInSearch) {
            return;
        }
        mInSearch = false;
        if (mListener != null) {
            mListener.onSwitchStart(false);
        }
        // The keyboard is hidden while the edit text still holds the window token and focus,
        // before the text is cleared and focus dropped.
        InputMethodManager imm = mContext.getSystemService(InputMethodManager.class);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mEdit.getWindowToken(), 0);
        }
        mEdit.setText(null);
        mEdit.clearFocus();
        updateSearchState();
        if (mListener != null) {
            mListener.onSwitchEnd(false);
        }
    }

    @Override
    public boolean isInSearch() {
        return mInSearch;
    }

    @Override
    public void performSearchBackClick() {
        // The listener is told first; returning to normal follows only when setSearchBackClick has
        // not turned it off.
        if (mListener != null) {
            mListener.onSearchBackClick();
        }
        if (mSearchBackClick) {
            switchToNormal();
        }
    }

    @Override
    public void setSearchListener(SearchListener listener) {
        mListener = listener;
    }

    @Override
    public void setSearchBackClick(boolean enable) {
        mSearchBackClick = enable;
    }

    @Override
    public void setSearchButtonClick(boolean enable) {
        mSearchButtonClick = enable;
    }

    @Override
    public void setShowInput(boolean showInput) {
        mShowInput = showInput;
    }

    @Override
    public EditText getSearchEdit() {
        return mEdit;
    }

    @Override
    public EditText getSearchEditor() {
        return mEdit;
    }

    @Override
    public String getSearchText() {
        return mEdit.getText().toString();
    }

    @Override
    public ImageView getSearchBackImage() {
        return mBackImage;
    }

    @Override
    public Button getSearchButton() {
        return mSearchButton;
    }

    @Override
    public void setSearchButtonTextColor(ColorStateList color) {
        mSearchButton.setTextColor(color);
    }

    @Override
    public void setSearchEditTextCursorTint(ColorStateList colorStateList, PorterDuff.Mode mode) {
        // A null cursor drawable leaves the tint unchanged.
        Drawable cursor = mEdit.getTextCursorDrawable();
        if (cursor != null) {
            cursor.setTintList(colorStateList);
            cursor.setTintMode(mode);
        }
    }

    @Override
    public void setSearchContentBackground(int backgroundRes) {
        mContent.setBackgroundResource(backgroundRes);
    }

    @Override
    public void setSearchContentBackground(Drawable drawable) {
        mContent.setBackground(drawable);
    }

    @Override
    public void setStartAndEndPadding(int start, int end) {
        // Top and bottom padding stay; start and end follow the layout direction.
        mHost.setPaddingRelative(start, mHost.getPaddingTop(), end, mHost.getPaddingBottom());
    }

    @Override
    public void setBackgroundColorResId(int color) {
        // Takes a colour resource id and resolves it through the context.
        mHost.setBackgroundColor(mContext.getColor(color));
    }

    @Override
    public void setDividerAlpha(float alpha) {
        mDivider.setAlpha(alpha);
    }

    @Override
    public void setHintList(String[] hintList) {
        mHintList = hintList;
        // A null or empty list leaves the shown hint in place; getEditTextHintCurrentText then
        // returns an empty string.
        if (hintList != null && hintList.length > 0) {
            showHint(0);
        }
    }

    @Override
    public void setOnEditTextHintItemSelectedListener(OnEditTextHintItemSelectedListener mListener) {
        mHintListener = mListener;
    }

    @Override
    public void setHintSwitchSpace(long time) {
        mHintSwitchSpace = time;
    }

    @Override
    public int getEditTextHintCurrentIndex() {
        return mHintIndex;
    }

    @Override
    public String getEditTextHintCurrentText() {
        return mHintList == null || mHintList.length == 0 ? "" : mHintList[mHintIndex];
    }

    @Override
    public boolean isHintSwitchStartState() {
        return mHintSwitchStarted;
    }

    @Override
    public void startHintSwitch() {
        // A second start returns at once, so there is never more than one chain of posts.
        if (mHintSwitchStarted) {
            return;
        }
        mHintSwitchStarted = true;
        // The first switch comes one interval later; until then the current hint stays.
        mHandler.postDelayed(mHintSwitchRunnable, mHintSwitchSpace);
    }

    @Override
    public void stopHintSwitch() {
        mHintSwitchStarted = false;
        mHandler.removeCallbacks(mHintSwitchRunnable);
    }

    @Override
    public void setHintSwitcherTextView(float textSize, int textAppearance) {
        // The size is in scaled pixels, as setTextSize(float) reads it.
        mEdit.setTextSize(textSize);
        mEdit.setHintTextColor(textAppearance);
    }

    @Override
    public void disAccessibility() {
        // Only the edit text is left out of accessibility; the button and back image keep their
        // settings.
        mEdit.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
    }
}
