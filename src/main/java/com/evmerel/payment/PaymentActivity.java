/*
 * Converts a payment request sent as the "payment_params" bundle into a call on the union SDK's UI
 * launcher. It registers the calling package's app id, orientation and SDK version with
 * ClientManager, copies the payment and role fields into a string map, starts the UI and finishes
 * at once.
 */
package com.evmerel.payment;

import android.app.Activity;
import android.os.Bundle;

import com.vivo.unionsdk.UnionLog;
import com.vivo.unionsdk.client.ClientManager;
import com.vivo.unionsdk.client.ClientUiLauncher;

import java.util.HashMap;
import java.util.Map;

public class PaymentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        UnionLog.info("CompatPaymentActivity","onCreate");
        
        Bundle extras = getIntent().getBundleExtra("payment_params");
        // Without the bundle there is no package or payment data to work with, so the activity
        // closes right away.
        if(extras == null){
            UnionLog.warn("CompatPaymentActivity","Compat PaymentActivity finish for extras is null!");
            finish();
            return;
        }
        String clientPkg = extras.getString("package");
        // All three lookups are keyed by the package named in the extras, so a missing "package"
        // value is passed straight into them.
        String appId  = ClientManager.getInstance(this).getAppId(clientPkg);
        int orientation = ClientManager.getInstance(this).getOrientation(clientPkg);
        int gameSdkVersion = ClientManager.getInstance(this).getSdkVersion(clientPkg);
        
        UnionLog.info("CompatPaymentActivity", "Compat LoginActivity onCreate, clientPkg = " + clientPkg + 
                ", appId = " + appId + ", oritation = " + orientation + ", sdkVersion = " + gameSdkVersion);
        // The client info has to be registered before startUi so the launched UI sees this
        // package's settings.
        ClientManager.getInstance(this).setClientInfo(
                      clientPkg,
                      appId, 1, gameSdkVersion, orientation);
        Map<String, String> payParams = new HashMap<String, String>();
        payParams.put("appId", extras.getString("appId"));
        payParams.put("productDes",extras.getString("productDes"));
        payParams.put("productName",extras.getString("productName"));
        // Price travels as a long and is stored as text; a missing key gives 0 from
        // Bundle.getLong.
        payParams.put("productPrice", String.valueOf(extras.getLong("price")));
        payParams.put("transNo", extras.getString("transNo"));
        // The map's "signature" entry is filled from the "accessKey" extra.
        payParams.put("signature", extras.getString("accessKey"));
        
        // Keys missing from the bundle are stored as null values, which HashMap accepts.
        payParams.put("blance",extras.getString("blance"));
        payParams.put("vip",extras.getString("vip"));
        payParams.put("level",extras.getString("level"));
        payParams.put("party",extras.getString("party"));
        payParams.put("roleId",extras.getString("roleId"));
        payParams.put("roleName",extras.getString("roleName"));
        payParams.put("serverName",extras.getString("serverName"));
        payParams.put("extInfo", extras.getString("extInfo"));
        ClientUiLauncher.startUi(PaymentActivity.this, 3, clientPkg, orientation, gameSdkVersion, payParams);
        // Finishing right after the launch means this activity is never left visible.
        finish();
    }


}
