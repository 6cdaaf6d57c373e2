/*
 * An EditText that sees the Back key before the input method does. When the key is released it
 * notifies an optional callback, then passes the event on through normal pre-IME dispatch.
 */
package com.evmerel.theme.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class EditTextPreIme extends EditText {
    public interface Callback {
        void finishTipPage();
    }

	private Callback mCallBack;

	public EditTextPreIme(Context context) {
		super(context);
	}

    public EditTextPreIme(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextPreIme(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

	@Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // Only ACTION_UP is checked, so each Back press fires the callback once.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			if (mCallBack != null) {
				mCallBack.finishTipPage();
			}
        }
        return super.dispatchKeyEventPreIme(event);
    }
	
	public void setCallBack(Callback callBack) {
		mCallBack = callBack;
	}
	
	/**
	 * After this, Back keys are passed on without notifying anyone.
	 */
	public void resetCallBack() {
		mCallBack = null;
	}
}
