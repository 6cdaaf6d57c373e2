/*
 * Reconciles widget states with the account's VIP status. If the widget engine app is missing, the
 * relationship table is cleared. Otherwise, with network available, it gathers the widgets now
 * using VIP rights. For a logged-in user it posts a GetVipMemberInformationQuery whose callback
 * refreshes those widgets by state code and cancels the trial timer or records VIP use time. A
 * logged-out user with VIP widgets gets them refreshed with code 400. The returned result is
 * always null.
 */
package com.evmerel.theme.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import app.account.BusinessAbilityHelper;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.bean.ThemeConfig;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.widgets.WidgetUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.widgets.WidgetWorkHelper;

import java.util.ArrayList;
import java.util.List;

public class StartCheckAppComponentsTask extends AsyncTask<String, String, String> {

    private static final String TAG = "StartCheckAppComponentsTask";
    public static final String USER_VIP_EXPIRES_401 = "401";
    public static final String USER_VIP_EXPIRES_402 = "402";
    public static final String USERS_ARE_SQUEEZED_OUT_400 = "400";
    public static final String ALREADY_ACTIVATED_LOGGED_IN_200 = "200";

    public static final String WIDGET_2X2 = "widget_2x2";
    public static final String WIDGET_4X2 = "widget_4x2";
    public static final String WIDGET_4X4 = "widget_4x4";

    /**
     * Static and shared by every instance and the query callback; doInBackground rebuilds it with
     * the three widget sizes on each run.
     */
    public static List<String> list = new ArrayList<>();

    public String right="vip";


    @Override
    public String doInBackground(String... strings) {
        list.clear();
        list.add(WIDGET_2X2);
        list.add(WIDGET_4X2);
        list.add(WIDGET_4X4);

        // 1. 判断小部件管家是否安装，如果未安装，执行清空数据表操作
        if (!CommonUtils2.getInstance().isWidgetEngineAppInstalled()) {
            // Returns without clearing ThemeConfig.needCheckAppComponents, as do the no-network
            // and no-VIP-widget exits.
            WidgetUtils.getInstance().clearRelationshipTable();
            ThemeLog.i(TAG,"clear all data");
            return null;
        }else {
            /* 如果安装，进入2,3
             * 2、网络检查
             * 3、检查当前账号的信息，根据响应码，切换应用数据表中 小部件 状态*/

            // 2.1 开启网络检查
            // 网络未链接
            if(NetworkUtilities.isNetworkDisConnect()){
                return null;
            }
            // 3.1 检查当前使用 VIP 权益 的小部件是哪些
            List<com.evmerel.theme.widgets.entry.WidgetInfoInUse> useVipComponentResources = WidgetUtils.getInstance().getUseVipComponentResources();

            ThemeLog.i(TAG,"useVipComponentResources.size()     ： " +useVipComponentResources.size());
            ThemeLog.i(TAG,"useVipComponentResources.toString() ： " +useVipComponentResources.toString());

            // 3.2 当前账号是否已登录
            if(BusinessAbilityHelper.isLogin()) {
                // 当前没有使用 VIP 权限，不查询，直接返回
                if(useVipComponentResources.size() == 0) {
                    ThemeLog.i(TAG,"no vip");
                    return null;
                }

                // 3.3 请求账户信息，根据请求返回值更改状态
                GetVipMemberInformationQuery query = new GetVipMemberInformationQuery();
                // These methods are invoked by the posted query rather than here; they capture the
                // widget list taken above.
                query.setCallbacks(new GetVipMemberInformationQuery.Callbacks() {
                    @Override
                    public void updateVipRelateInfo(MemberInformationQuery vipMemberInfo) {
                        String vipState = WidgetUtils.getInstance().getVipState(vipMemberInfo);
                        ThemeLog.e(TAG, " vipState ：" + vipState);
                        // An empty state is handled like 401: widgets are refreshed with 401 and
                        // the trial timer is cancelled. Code 400 also cancels it, 200 records VIP
                        // use time, and any other state changes nothing.
                        if (USER_VIP_EXPIRES_401.equals(vipState) || TextUtils.isEmpty(vipState)) {
                            WidgetUtils.getInstance().widgetStatusRefresh(list,useVipComponentResources,USER_VIP_EXPIRES_401);
                            WidgetWorkHelper.cancelTryUseTimer(ThemeApp.getInstance());
                        }else if (USERS_ARE_SQUEEZED_OUT_400.equals(vipState)) {
                            WidgetUtils.getInstance().widgetStatusRefresh(list,useVipComponentResources,USERS_ARE_SQUEEZED_OUT_400);
                            WidgetWorkHelper.cancelTryUseTimer(ThemeApp.getInstance());
                        }else if (ALREADY_ACTIVATED_LOGGED_IN_200.equals(vipState)) {
                            WidgetUtils.getInstance().widgetStatusRefresh(list,useVipComponentResources,ALREADY_ACTIVATED_LOGGED_IN_200);
                            WidgetWorkHelper.markVipUseWidgetTime(ThemeApp.getInstance());
                        }
                    }

                    @Override
                    public void updateVipError(MemberInformationQuery vipMemberInfo) {
                        ThemeLog.e(TAG, "updateVipError : err 402");
                        // A failed query is reported as 402 and leaves the trial timer untouched.
                        WidgetUtils.getInstance().widgetStatusRefresh(list,useVipComponentResources,USER_VIP_EXPIRES_402);
                    }
                });
                ThreadManager.getInstance().postTask(query,new String[]{""});
            }else {
                ThemeLog.i(TAG, "Account not logged in ");
                if(useVipComponentResources.size() == 0) {
                    ThemeLog.i(TAG, "Account not logged in  - Represents that no application VIP currently uses resources");
                    return null;
                }
                ThemeLog.i(TAG, "Account not logged in  - Abnormal reporting");
                // Being logged out while VIP widgets are in use gets the same code as
                // USERS_ARE_SQUEEZED_OUT_400.
                WidgetUtils.getInstance().widgetStatusRefresh(list,useVipComponentResources,USERS_ARE_SQUEEZED_OUT_400);

            }
            // Cleared once the query is posted or the logged-out refresh is done, whatever the
            // query later returns.
            ThemeConfig.needCheckAppComponents=false;
        }
        return null;
    }


    @Override
    public void onPostExecute(String s) {
        super.onPostExecute(s);

    }

    /**
     * Only logs creation; all work happens in doInBackground.
     */
    public StartCheckAppComponentsTask(){
        ThemeLog.i(TAG, "StartCheckAppComponentsTask");

    }

}
