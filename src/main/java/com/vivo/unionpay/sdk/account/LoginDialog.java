/*
 * Shows a small rounded loading dialog while SdkAccountManager runs a login, and turns the outcome
 * into one of the Constants codes VIVO_LOGIN_SUCCESS, VIVO_LOGIN_FAILED or VIVO_LOGIN_CANCEL,
 * passed to com.vivo.unionpay.sdk.d.a().a. startLogin shows the dialog, starts the login with a
 * LoginCallback, and registers an activity callback. Once onLoginStarted has set mWaitResume, each
 * later activity callback runs onLoginBack(false). That call either refreshes the open token when
 * isVivoLogin is true or ends the flow as a cancel. A back press always ends it as a cancel.
 */
package com.vivo.unionpay.sdk.account;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vivo.unionpay.a.d;
import com.vivo.unionpay.a.f;
import com.vivo.unionpay.sdk.VivoValues;
import com.vivo.unionpay.sdk.account.common.callback.LoginCallback;
import com.vivo.unionpay.sdk.account.common.utils.Constants;
import com.vivo.unionpay.sdk.account.sdk.SdkAccountManager;
import com.vivo.unionpay.sdk.b.b_2;

public class LoginDialog extends Dialog {

  private static final String TAG = "LoginDialog";
  private Activity mContext;
  private SdkAccountManager mAccountManager;
  private LinearLayout mContentView;
  /**
   * Set to true by onLoginStarted and never cleared here, so after the login starts every activity
   * callback goes to onLoginBack(false).
   */
  private boolean mWaitResume = false;
  /**
   * Lets the first onTokenInvalid send the user to toVivoAccount; it is then false, so a second
   * invalid token cancels through onLoginBack(true).
   */
  private boolean mIsFirstToAccount = true;

  public LoginDialog(Activity context) {
    super(context);
    mContext = context;
    mAccountManager = SdkAccountManager.getInstance();
    initView();
  }

  /**
   * Builds the white content background with the same radius on all four corners; the eight floats
   * are x and y radius pairs, one pair per corner.
   */
  private Drawable getBackgroundDrawable() {
    int radius = d.a(mContext, 16.0F);
    float[] outerR = {radius, radius, radius, radius, radius, radius, radius, radius};

    // 会在相应的view的边界内边增加一个矩形区域，如果不设置，内矩形则为默认的0
    RectF insetRect = new RectF(0, 0, 0, 0);
    float[] innerR = {radius, radius, radius, radius, radius, radius, radius, radius};

    ShapeDrawable shapeDrawable = new ShapeDrawable(
        new RoundRectShape(outerR, insetRect, innerR));
    shapeDrawable.getPaint().setColor(Color.WHITE);

    return shapeDrawable;
  }

  /**
   * The title is removed and the window background made transparent so only the rounded content
   * shows. Touches outside are ignored, so the dialog ends only through cancel() or a back press.
   * The content is a horizontal row: a square progress bar with a right margin, then a fixed-width
   * loading text.
   */
  private void initView() {
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    setCanceledOnTouchOutside(false);

    ProgressBar loaProgressBar = new ProgressBar(mContext);

    int padding = d.a(mContext, 40.0F);
    LinearLayout.LayoutParams loaProgressLp = new LinearLayout.LayoutParams(padding, padding);
    loaProgressLp.rightMargin = d.a(mContext, 16.0F);
    loaProgressBar.setLayoutParams(loaProgressLp);

    TextView progressHint = new TextView(mContext);
    progressHint.setText(VivoValues.getString("vivo_common_loading_text"));
    progressHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
    LinearLayout.LayoutParams progressHintLp = new LinearLayout.LayoutParams(d.a(mContext, 154.0F),
        LinearLayout.LayoutParams.WRAP_CONTENT);
    progressHint.setLayoutParams(progressHintLp);
    progressHint.setTextColor(Color.parseColor("#666666"));

    mContentView = new LinearLayout(mContext);
    mContentView.setOrientation(LinearLayout.HORIZONTAL);
    mContentView.setGravity(Gravity.CENTER);
    mContentView.setBackground(getBackgroundDrawable());

    int contentPaddingH = d.a(mContext, 20.0F);
    int contentPaddingV = d.a(mContext, 30.0F);
    mContentView.setPadding(contentPaddingH, contentPaddingV,
        contentPaddingH, contentPaddingV);

    mContentView.addView(loaProgressBar);
    mContentView.addView(progressHint);

    setContentView(mContentView);
  }

  /**
   * When the account manager reports a login and the call is not forced, only updateOpenToken runs
   * and the dialog stays open. Otherwise the manager is told of the cancel, VIVO_LOGIN_CANCEL goes
   * out with null token and id, and the dialog closes.
   */
  private void onLoginBack(boolean forceCancel) {
    f.a(TAG, "onLoginBack, isVivoLogin=" +
        mAccountManager.isVivoLogin() + ", forceCancel=" + forceCancel);
    if (mAccountManager.isVivoLogin() && !forceCancel) {
      mAccountManager.updateOpenToken();
    } else {
      mAccountManager.onLoginCancel();
      com.vivo.unionpay.sdk.d.a()
          .a(Constants.VIVO_LOGIN_CANCEL, null, null);
      cancel();
    }
  }

  /**
   * Back always forces the cancel branch, even if isVivoLogin is already true.
   */
  @Override
  public void onBackPressed() {
    onLoginBack(true);
  }

  @Override
  protected void onStop() {
    super.onStop();
    com.vivo.unionpay.sdk.d.a().b();
  }

  /**
   * Does nothing, and shows no dialog, if b_2.a(mContext) is false or no account manager exists;
   * otherwise the dialog is shown before the login starts so it is visible for the whole flow.
   */
  public void startLogin() {
    if (!b_2.a(mContext)) {
      return;
    }
    if (mAccountManager == null) {
      return;
    }
    show();
    mAccountManager.login(mContext, new LoginCallback() {
      @Override
      public void onLoginSuccess(String openId, String openToken) {
        f.a(TAG, "startLogin, login success");
        // The token is passed before the id, the reverse of the callback's own parameter order.
        com.vivo.unionpay.sdk.d.a()
            .a(Constants.VIVO_LOGIN_SUCCESS, openToken, openId);
        cancel();
      }

      @Override
      public void onLoginFailed(int retCode) {
        f.a(TAG, "startLogin, login failure");
        // retCode is not passed on; every failure reports the same code with null token and id.
        com.vivo.unionpay.sdk.d.a()
            .a(Constants.VIVO_LOGIN_FAILED, null, null);
        cancel();
      }

      @Override
      public void onLoginStarted() {
        mWaitResume = true;
      }

      @Override
      public void onTokenInvalid(boolean isOnlyUpdateToken) {
        f.a(TAG, "onTokenInvalid");
        if (mIsFirstToAccount) {
          // 调用vivo账户android_sdk前的token失效处理
          mIsFirstToAccount = false;
          mAccountManager.toVivoAccount(mContext);
        } else {
          onLoginBack(true);
        }
      }
    });
    // This may fire for any activity callback. It acts only after onLoginStarted has set
    // mWaitResume.
    com.vivo.unionpay.sdk.d.a().a(new com.vivo.unionpay.sdk.d.a_2() {
      @Override
      public void onActivityCallback(Activity activity) {
        if (mWaitResume == true) {
          onLoginBack(false);
        }
      }
    });
  }
}
