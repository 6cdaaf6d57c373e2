/*
 * Password prompt screen. onCreate sets a window background and the dialog layout, finds its views
 * by resource name and gives the find-password, submit and cancel controls their own listener
 * classes, each holding this activity. finishWithCode closes the screen with a result code and no
 * data, and the back key uses code 5000.
 */
package com.evmerel.payment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evmerel.payment.util.ResourceUtil;

public class VerifyPwdActivity extends BaseActivity {
	public static final String TAG = "CardActivity";

	private Button cancelButton;

	private Button submitButton;

	private TextView findPwdText;

	protected ProgressDialog rogressDialog;

	TextView tipText;

	EditText pwdInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setBackgroundDrawableResource(ResourceUtil.getDrawableId(getApplication(), "preference_background_color"));
		setContentView(ResourceUtil.getLayoutId(getApplication(), "bbk_action_pwd_dialog"));
		
		getIntent().getParcelableExtra("orderInfo");

		submitButton = (Button) findViewById(ResourceUtil.getId(getApplication(), "action_pwd_submit"));
		cancelButton = (Button) findViewById(ResourceUtil.getId(getApplication(), "action_pwd_cancel"));
		pwdInput = (EditText) findViewById(ResourceUtil.getId(getApplication(), "action_pwd_num"));
		findPwdText = (TextView) findViewById(ResourceUtil.getId(getApplication(), "action_find_pwd"));
		tipText = (TextView) findViewById(ResourceUtil.getId(getApplication(), "action_pwd_tip"));
		
		findPwdText.setOnClickListener(new FindPwdClickListener(this));
		submitButton.setOnClickListener(new SubmitPwdClickListener(this));
		cancelButton.setOnClickListener(new CancelPwdClickListener(this));
	}
	

	/**
	 * Sets resultCode with no Intent data, so callers see only the code.
	 */
	final void finishWithCode(int resultCode){
		setResult(resultCode, null);
		this.finish();
	}

	@Override
	public boolean onKeyDown(int p1, KeyEvent p2) {
		// Back is consumed here instead of by the default handling, and it returns 5000 to the
		// caller.
		if (p1 == KeyEvent.KEYCODE_BACK) {
			finishWithCode(5000);
			return true;
		}
		return super.onKeyDown(p1, p2);
	}

	@Override
	public boolean onTouchEvent(MotionEvent p1) {
		// Coordinates are relative to the window, so negative values or values beyond the decor
		// size lie outside it. Example with a slop of 8 and a width of 600: x = -9 or x = 609 is
		// swallowed, while x = -8 or x = 608 goes on to the default handling.
		if (p1.getAction() == MotionEvent.ACTION_DOWN) {
			int x = (int) p1.getX();
			int y = (int) p1.getY();
			int slop = ViewConfiguration.get(this).getScaledWindowTouchSlop();
			View decorView = getWindow().getDecorView();
			// 点击在窗口区域外时消费该事件
			if ((x < -slop)
			|| (y < -slop)
            || (x > (decorView.getWidth() + slop))
			|| (y > (decorView.getHeight() + slop))) {
				return true;
			}
		}
        return super.onTouchEvent(p1);
    }

}
