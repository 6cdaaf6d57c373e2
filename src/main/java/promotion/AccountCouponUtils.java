/*
 * Keeps per-account promotion state in shared preferences, with each key built by appending the
 * account string to a fixed prefix so accounts never share a value. The cached coupon text, a
 * show-first flag and the last store-entry time each have a matching setter and getter.
 * getNeedPushCoupon compares the stored entry time with now by calendar day, re-arms the
 * show-first flag on a new day, then records the current time before returning.
 */
package promotion;

import android.text.TextUtils;

import com.evmerel.theme.utils.SharedPrefUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 推送优惠券
 */
public class AccountCouponUtils {
    public static void setTargetCouponWithAccount(String account, String couponItem){
        SharedPrefUtils.putStringSPValue("push_coupon_item"+account,couponItem);
    }

    public static String getCacheTargetCouponWithAccount(String account){
        return SharedPrefUtils.getStringSPValue("push_coupon_item"+account,"");
    }

    public static void setTargetCouponShowFirstWithAccount(String account, boolean show){
        SharedPrefUtils.putBooleanSPValue("coupon_show_first"+account, show);
    }

    public static boolean getTargetCouponShowFirstWithAccount(String account){
        // Defaults to true, so an account with no saved flag is treated as one whose coupon should
        // show first.
        return SharedPrefUtils.getBooleanSpValue("coupon_show_first"+account, true);
    }

    public static void setEnterThemeTimeWithAccount(String account, long time){
        SharedPrefUtils.putLongSPValue("current_enter_theme_time"+account,time);
    }

    public static long getEnterThemeTimeWithAccount(String account){
        // -1 is the default when nothing is stored, and getNeedPushCoupon reads it as a first-ever
        // entry.
        long currentEnterThemeTime = SharedPrefUtils.getLongSPValue("current_enter_theme_time"+ account, -1);

        return currentEnterThemeTime;
    }


    /**
     * 当前时间跟上次进商城时间比较，判断是否需要推送优惠券
     */
    public static boolean getNeedPushCoupon(String account) {
        long currentEnterTimeWithAccount = getEnterThemeTimeWithAccount(account);
        long currentTime = System.currentTimeMillis();

        boolean doNeedPushCoupon = true;

        // On a first-ever entry the stored value is -1, so the comparison is skipped and the
        // result stays true.
        if (currentEnterTimeWithAccount > -1){
            // Comparing yyyy-MM-dd strings ignores the time of day. An entry at 23:59 followed by
            // one at 00:01 the next day gives different strings and a push. Two entries hours
            // apart on the same day give equal strings and false.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            Date date = new Date(currentTime);
            String date1970String = androidx.recyclerview.widget.a_2.b(currentEnterTimeWithAccount, formatter);
            String dateString = formatter.format(date);
            if (!TextUtils.equals(date1970String,dateString)) {
                //说明已经是今天第一次进来了
                setTargetCouponShowFirstWithAccount(account,true);
            }else {
                doNeedPushCoupon =  false;
            }
        }

        // Written on every call, including a repeat entry on the same day, so the next comparison
        // uses the latest entry rather than the first one of the day.
        setEnterThemeTimeWithAccount(account, currentTime);



        return doNeedPushCoupon;
    }
}
