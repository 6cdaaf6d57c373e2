/*
 * An activity that receives the payment callback intent. onCreate and onNewIntent both pass the
 * current intent to qwalletApi, together with this activity, which implements b. onOpenResponse
 * reports the outcome to PayResultDispatcher and then finishes the activity, but only for pay
 * responses.
 */
package com.vivo.sdkplugin.payment.qqpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.b.b.a.a.b;
import com.b.b.a.a.c;
import com.vivo.sdkplugin.payment.PayResultDispatcher;
import com.vivo.unionsdk.LogUtils;

public class VivoQQPayResultActivity extends Activity
  implements b
{

  com.b.b.a.a.a_2 qwalletApi;

  protected void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    qwalletApi = c.r(this, QQPayConfig.getAppId());
    qwalletApi.a(getIntent(), this);
  }

  protected void onDestroy()
  {
    super.onDestroy();
  }

  protected void onNewIntent(Intent intent)
  {
    super.onNewIntent(intent);
    // setIntent keeps getIntent in step with the newest callback when this activity instance is
    // reused.
    setIntent(intent);
    qwalletApi.a(intent, this);
  }

  public void onOpenResponse(com.b.b.a.b.a.b response)
  {
    if (response == null)
    {
      LogUtils.info("VivoQQPayResultActivity", "qwallet pay response is null");
      return;
    }
    // Responses of any other type are only logged, and the activity stays open.
    if ((response instanceof com.b.b.a.b.b.b))
    {
      com.b.b.a.b.b.b payResponse = (com.b.b.a.b.b.b) response;
      String s = payResponse.Jz;
      boolean flag = payResponse.isSuccess();
      LogUtils.info("VivoQQPayResultActivity", (new StringBuilder()).append("isSuccess = ").append(flag).append(" resultCode = ").append(payResponse.Jy).append(" resultMsg = ").append(s).toString());
      if (flag)
      {
        if (!payResponse.lW())
        {
          // The dispatcher maps JC to a result and notifies only when lW is false. When lW is true
          // nothing is reported, but the activity still finishes.
          PayResultDispatcher.getInstance(this).notifyResult(PayResultDispatcher.getInstance(this).resolveResult(payResponse.JC));
        }
      } else
      {
        LogUtils.info("VivoQQPayResultActivity", "QWallet cancel");
        // Every unsuccessful response is reported as -300.
        PayResultDispatcher.getInstance(this).notifyResult(-300);
      }
      finish();
      return;
    } else
    {
      LogUtils.info("VivoQQPayResultActivity", "response is not PayResponse");
      return;
    }
  }
}
