/*
 * Static facade over the account service, which is looked up through RouteNavigator on every call.
 * Each method forwards to AccountExService when the lookup returns one. When it returns null,
 * boolean queries give false, string queries give an empty string and actions do nothing. A caller
 * therefore cannot tell a missing service from an empty or logged-out account.
 */
package app.payment;

import android.app.Activity;

import com.evmerel.theme.services.commercialize.AccountExService;

import app.service.RouteNavigator;

public abstract class AccountUtils{

    public static boolean isLogin(){
        // Nothing is cached here; every method repeats this lookup on each call.
        AccountExService service = RouteNavigator.getService(AccountExService.class);
        if (service != null) {
            return service.isLogin();
        }
        return false;
    }

    /**
     * str is handed to the service unchanged as the key for the requested info.
     */
    public static String getAccountInfo(String str) {
        AccountExService service = RouteNavigator.getService(AccountExService.class);
        if (service != null) {
            return service.getAccountInfo(str);
        }
        return "";
    }

    public static String getUuid(){
        AccountExService service = RouteNavigator.getService(AccountExService.class);
        if (service != null) {
            return service.getUuid();
        }
        return "";
    }

    public static void resetAccountInfo(){
        AccountExService service = RouteNavigator.getService(AccountExService.class);
        if (service != null) {
            service.resetAccountInfo();
        }
    }

    public static void initVivoAccount(){
        AccountExService service = RouteNavigator.getService(AccountExService.class);
        if (service != null) {
            service.initVivoAccount();
        }
    }

    public static void toVivoAccount(Activity activity) {
        AccountExService service = RouteNavigator.getService(AccountExService.class);
        if (service != null) {
            service.toVivoAccount(activity);
        }
    }

    public static String getToken(){
        AccountExService service = RouteNavigator.getService(AccountExService.class);
        if (service != null) {
            return service.getToken();
        }
        return "";
    }

    public static String getUserName(){
        AccountExService service = RouteNavigator.getService(AccountExService.class);
        if (service != null) {
            return service.getUserName();
        }
        return "";
    }

    public static String getAccountOpenId() {
        AccountExService service = RouteNavigator.getService(AccountExService.class);
        if (service != null) {
            return service.getAccountOpenId();
        }
        return "";
    }
}
