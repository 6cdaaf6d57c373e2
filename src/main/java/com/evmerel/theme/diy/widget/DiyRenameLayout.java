/*
 * Provides the body of a rename dialog: an edit field, an underline view and a failure tip, all
 * looked up once inflation finishes. A text watcher on the field shows a toast once the text
 * reaches 56 characters and enables the positive button only while the trimmed text is non-empty.
 * The caller supplies that button with setPosButton, seeds the field with initRenameEditText and
 * reads the result with getRenameEditText.
 */
package com.evmerel.theme.diy.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerel.theme.diy.R;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ToastUtils;

public class DiyRenameLayout extends RelativeLayout{
    private static final String TAG = "DiyRenameLayout";
    
    private TextView mRenameFailed = null;
    private EditText mEditText = null;
    private Button mPosButton = null;

    private View mView = null;
    
    public DiyRenameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    private TextWatcher mEditTextWatch = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Fires on every edit at or beyond 56 characters, so typing past the limit repeats the
            // toast; nothing here cuts the text short.
            if (s != null && s.length() >= 56) {
                ToastUtils.showToast(getContext(),R.string.diy_maxchar_toast);
            }

            if(mPosButton != null) {
                // Reads the field rather than s and trims it, so a name made only of spaces such
                // as "   " leaves the button disabled.
                if(s == null || TextUtils.isEmpty(getRenameEditText().trim())) {
                    mPosButton.setEnabled(false);
                } else {
                    mPosButton.setEnabled(true);
                }
            }
        }
    };
    
    /**
     * The rename layout has no separate clear button beside the field, so no width is kept for one.
     */
    public ImageView getClearImageView() {
        return null;
    }

    public String getRenameEditText() {
        if(mEditText != null) {
            return mEditText.getText().toString();
        }
        return "";
    }

    public void initRenameEditText(String text) {
        if (mEditText != null) {
            mEditText.setText(text);
            // Selecting all lets the first keystroke replace the seeded name; before inflation the
            // call does nothing.
            mEditText.selectAll();
        }
    }
    
    public void onFinishInflate() {
        super.onFinishInflate();
        mRenameFailed = (TextView)findViewById(R.id.rename_failed_tips);
        mEditText = (EditText)findViewById(R.id.rename_edittext);
        ThemeUtils.setNightMode(mEditText, 0);
        // The watcher is attached here, so seeding text later with initRenameEditText runs it and
        // sets the button state if the button was already supplied.
        mEditText.addTextChangedListener(mEditTextWatch);
        mEditText.setFocusable(true);
        mEditText.setFocusableInTouchMode(true);
        mEditText.requestFocus();

        mView = findViewById(R.id.line);
        ThemeUtils.setNightMode(mView, 0);
    }

    public void setPosButton(Button positiveButton) {
        mPosButton = positiveButton;
    }

    public void showRenameFailedTips(boolean isShow) {
        if (mRenameFailed != null) {
            mRenameFailed.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }
}
