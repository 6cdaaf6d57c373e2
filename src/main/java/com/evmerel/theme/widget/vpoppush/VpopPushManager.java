/*
 * Manages one floating popup that shows a resource being tried, with a five-minute countdown, and
 * keeps that resource's state in MMKV. The instance registers with BundleUtils, so every message
 * addressed to VpopPushManager.class, including UTimer ticks, arrives in callBack. callBack then
 * persists, clears, forwards or hides according to the action key. Callers take getInstance, call
 * initPopPush to create the popup and load saved state, call bindView to supply an anchor, and
 * then call showSusPendPop(boolean), which starts a UTimer for the remaining time.
 */
package com.evmerel.theme.widget.vpoppush;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.JsonUtils2;
import com.evmerel.theme.utils.NavBarManager;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.widget.SuspendPop;
import com.evmerel.theme.widget.vpoppush.bean.BundleBean;
import com.evmerel.theme.widget.vpoppush.notice.BundleCallBack;
import com.evmerel.theme.widget.vpoppush.notice.BundleUtils;

import wallpaper2.MiscHelpers;

import report.DataReporter;

import app.service.RouteNavigator;

import vivo.restrictedusage.annotation.RestrictedUsage;

public class VpopPushManager implements BundleCallBack {
    /*actionkey*/
    public static final String SUSPENDPOP_TO_DETAIL="suspendpop_to_detail";
    public static final String SUSPENDPOP_PAY="suspendpop_pay";
    public static final String SUSPENDPOP_CLEAR_RES="suspendpop_clear_res";
    public static final String SUSPENDPOP_SAVE_RES="suspendpop_save_res";
    public static final String SUSPENDPOP_CHANGE_RES="suspendpop_change_res";
    public static final String SUSPENDPOP_VISBLE="suspendpop_visble";
    public static final String SUSPENDPOP_SAVE_FILE_NAME="tryUseRes";
    public static final String SUSPENDPOP_SAVE_RES_KEY="five_tryuse_res_key";
    public static final String SUSPENDPOP_CLOSE="suspendpop_close";
    public static final String SUSPENDPOP_GONE="suspendpop_gone";
    public static final String SUSPENDPOP_TEMP_GONE="suspendpop_temp_gone";
    public static final String SUSPENDPOP_TIME="suspendpop_time";
    /*status */
    private SuspendPop suspendPop=null;
    private String TAG=this.getClass().getSimpleName();
    /**
     * resType, resId and isTry describe the expected resource. setResExpectStatus sets them,
     * initPopPush reloads them, and SUSPENDPOP_VISBLE compares incoming beans against them.
     */
    private int resType;
    private String resId;
    private boolean isTry;
    /**
     * The resource being shown. It is null after closed, becomes a new empty BundleBean after
     * clearing, and is lazily reloaded from MMKV by callBack and getBundleBean.
     */
    private BundleBean resBean;
    private View view;
    private NavBarManager mNavBarManager;
    /**
     * True once the show has been reported for the current resource, so the show report is sent at
     * most once per resource. It is reset when the resource is cleared or replaced.
     */
    private boolean reportType;
    /**
     * Shows the popup for resBean if it is still valid. For types 7, 4, 18, 5 and 1, the bean's
     * packageId must equal the id currently in use for that type; otherwise the resource is
     * dropped through SUSPENDPOP_TEMP_GONE.
     */
    @RestrictedUsage(supportRegions = 6)
    public void showSusPendPop(boolean isReport){
        MiscHelpers.logBoolean("showSusPendPop:isReport ", isReport, TAG);
        if(resBean==null){
            resBean=new BundleBean();
        }

        // Without an anchor view there is nothing to position against, so the method returns
        // without showing.
        if(view==null){
            return;
        }
        if(TextUtils.isEmpty(resBean.getResId())){
            return;
        }

        if(7==resBean.getResType()&&!TextUtils.equals(resBean.getPackageId(), ThemeUtils.getCurrentUseId(7))){
            ThemeLog.d(TAG,"showSusPendPop:SUSPENDPOP_TEMP_GONE CLOCK"+resBean.getPackageId()+"||"+ThemeUtils.getCurrentUseId(7));
            callBack(SUSPENDPOP_TEMP_GONE,0,null);
            return;
        }
        if(4==resBean.getResType()&&!TextUtils.equals(resBean.getPackageId(), ThemeUtils.getCurrentUseId(4))){
            ThemeLog.d(TAG,"showSusPendPop:SUSPENDPOP_TEMP_GONE FONT"+resBean.getPackageId()+"||"+ThemeUtils.getCurrentUseId(4));
            callBack(SUSPENDPOP_TEMP_GONE,0,null);
            return;
        }
        if(18==resBean.getResType()&&!TextUtils.equals(resBean.getPackageId(), ThemeUtils.getCurrentUseId(18))){
            ThemeLog.d(TAG,"showSusPendPop:SUSPENDPOP_TEMP_GONE ICONS"+resBean.getPackageId()+"||"+ThemeUtils.getCurrentUseId(18));
            callBack(SUSPENDPOP_TEMP_GONE,0,null);
            return;
        }
        if(5==resBean.getResType()&&!TextUtils.equals(resBean.getPackageId(), ThemeUtils.getCurrentUseId(5))){
            ThemeLog.d(TAG,"showSusPendPop:SUSPENDPOP_TEMP_GONE UNLOCK"+resBean.getPackageId()+"||"+ThemeUtils.getCurrentUseId(5));
            callBack(SUSPENDPOP_TEMP_GONE,0,null);
            return;
        }
        if(1==resBean.getResType()&&!TextUtils.equals(resBean.getPackageId(), ThemeUtils.getCurrentUseId(1))){
            ThemeLog.d(TAG,"showSusPendPop:SUSPENDPOP_TEMP_GONE THEME"+resBean.getPackageId()+"||"+ThemeUtils.getCurrentUseId(1));
            callBack(SUSPENDPOP_TEMP_GONE,0,null);
            return;
        }



        //超过5分钟
        long nowTime = System.currentTimeMillis();
        // A time of 0 skips the expiry check. Otherwise the resource expires once more than 300000
        // ms have passed since its time, or when now is earlier than that time, so a clock set
        // backwards also clears it.
        if(!resBean.getTime().equals(0L)&&(nowTime - resBean.getTime() > 5 * 60 * 1000 || nowTime - resBean.getTime()<0)){
            disSusPendPop();
            callBack(SUSPENDPOP_CLEAR_RES,0,null);
            return;

        }
        if(suspendPop!=null){
            suspendPop.setTitleTex(resBean.getName());
            suspendPop.setImgValue(resBean.getThumbnail());
        }
        ThemeLog.d(TAG,"showSusPendPop:"+resBean.toString());
        // The show is posted to the view's queue, so isShowing below reflects whether the popup
        // was already showing before this call.
        showSusPendPop(view);
        if(suspendPop!=null&&suspendPop.isShowing()){
            suspendPop.refshViewWith();
        }
        // Starts the countdown for what is left of the window. A bean saved at T and shown at
        // T+120000 gets 180000 ms, which UTimer turns into 180 one-second ticks.
        resetTimer(5 * 60 * 1000 - (nowTime - resBean.getTime()) );



        // The report is sent only when asked for and not yet sent; the flag is also persisted so
        // it holds across instances.
        if (isReport) {
            if (!reportType) {
                DataReporter.getInstance().reportTaskSusPushPopSHow(resBean.getResId(), String.valueOf(resBean.getResType()));
                MmkvUtils.putBooleanValue(SUSPENDPOP_SAVE_FILE_NAME, "reportType", true);
                reportType = true;
            }
        }
    }
    /**
     * Defers the show until the view has been laid out, so getMeasuredHeight is known. The popup
     * is then raised from the bottom edge by the nav bar height plus the view height plus the
     * margin_7 dimension.
     */
    @RestrictedUsage(supportRegions = 6)
    public void showSusPendPop(View view) {
        view.post(() -> {
            // NavBarManager is created lazily here and destroyed only in closed.
            if (mNavBarManager == null) {
                mNavBarManager = new NavBarManager(getContext());
            }
            int navStatus = mNavBarManager.getNavbarHeight();
            int y = navStatus + view.getMeasuredHeight();
            showSusPendPop(view, 0, y + getContext().getResources().getDimensionPixelSize(R.dimen.margin_7));
        });
    }
    /**
     * Shows the popup at the given offsets from the bottom of the parent's window; does nothing
     * until initPopPush has created the popup.
     */
    @RestrictedUsage(supportRegions = 6)
    public void showSusPendPop( View parent, int x, int y) {
        if(suspendPop!=null) {
            suspendPop.showAtLocation(parent, Gravity.BOTTOM, x, y);
        }
    }

    private UTimer uTimer;

    /**
     * Registering makes this instance the receiver of every BundleUtils message addressed to
     * VpopPushManager.class, including UTimer ticks.
     */
    private VpopPushManager(){
        BundleUtils.get().regist(VpopPushManager.class,this);
    }
    private static volatile VpopPushManager vpopPushManager=null;
    /**
     * Double-checked locking on the volatile field builds one instance. closed resets the field,
     * so the next call creates and registers a new instance.
     */
    public static VpopPushManager getInstance(){
        if(vpopPushManager==null){
            synchronized (VpopPushManager.class){
                if(vpopPushManager==null){
                    vpopPushManager=new VpopPushManager();
                }
            }
        }
        return vpopPushManager;
    }
    @RestrictedUsage(supportRegions = 6)
    public VpopPushManager bindView(View view){
        this.view=view;
        return this;
    }

    /**
     * Dispatches by action key. Several branches call back into this method, for example
     * SUSPENDPOP_CLOSE goes to SUSPENDPOP_TEMP_GONE and then to SUSPENDPOP_CLEAR_RES. Each such
     * entry reruns the lazy load below, and an unknown action does nothing beyond that load.
     */
    @Override
    @RestrictedUsage(supportRegions = 6)
    public void callBack(String action, int code,Object obj) {
        // Reloads persisted state when this runs before initPopPush or after closed, reading "{}"
        // when nothing has been saved.
        if(resBean==null){
            resBean=JsonUtils2.json2Bean(MmkvUtils.getStringValue(SUSPENDPOP_SAVE_FILE_NAME,SUSPENDPOP_SAVE_RES_KEY,"{}"),BundleBean.class);
        }
        if(resId==null){
            resId=MmkvUtils.getStringValue(SUSPENDPOP_SAVE_FILE_NAME,"resId","");
        }
        switch (action){
            // Reports a click with code 2 for detail, 1 for pay and 3 for close, then forwards
            // resBean to the class routed at /BizCommonUI/Theme.
            case SUSPENDPOP_TO_DETAIL:
                if(resBean!=null){
                    DataReporter.getInstance().reportTaskSusPushPopClick(resBean.getResId(),String.valueOf(resBean.getResType()), "2");

                }
                BundleUtils.get().send(SUSPENDPOP_TO_DETAIL,resBean, RouteNavigator.getRouteClass("/BizCommonUI/Theme"));
                break;
            case SUSPENDPOP_PAY:
                if(resBean!=null){
                    DataReporter.getInstance().reportTaskSusPushPopClick(resBean.getResId(),String.valueOf(resBean.getResType()), "1");

                }
                BundleUtils.get().send(SUSPENDPOP_PAY,resBean,RouteNavigator.getRouteClass("/BizCommonUI/Theme"));
                break;
            case SUSPENDPOP_CLEAR_RES:
                // Removes the persisted bean, resType, resId and isTry, and resets the report
                // flag. The in-memory resType, resId and isTry keep their values.
                MmkvUtils.clearData(SUSPENDPOP_SAVE_FILE_NAME,SUSPENDPOP_SAVE_RES_KEY);
                MmkvUtils.clearData(SUSPENDPOP_SAVE_FILE_NAME,"resType");
                MmkvUtils.clearData(SUSPENDPOP_SAVE_FILE_NAME,"resId");
                MmkvUtils.clearData(SUSPENDPOP_SAVE_FILE_NAME,"isTry");
                MmkvUtils.putBooleanValue(SUSPENDPOP_SAVE_FILE_NAME, "reportType", false);
                reportType = false;
                resBean=new BundleBean();
                break;
            case SUSPENDPOP_SAVE_RES:

                // Stores obj as JSON without a cast. SUSPENDPOP_CHANGE_RES below casts to
                // BundleBean, so passing any other type there throws ClassCastException.
                MmkvUtils.putStringValue(SUSPENDPOP_SAVE_FILE_NAME,SUSPENDPOP_SAVE_RES_KEY, JsonUtils2.bean2Json(obj));

                break;
            case SUSPENDPOP_CHANGE_RES:

                MmkvUtils.putStringValue(SUSPENDPOP_SAVE_FILE_NAME,SUSPENDPOP_SAVE_RES_KEY, JsonUtils2.bean2Json((BundleBean) obj));

                break;
            case UTimer.TIME_REFRESH:
                // obj carries the seconds left from UTimer. Unparsable input leaves 0, which
                // displays as 00:00, while a negative count clears the resource and dismisses the
                // popup.
                long time=0;
                try {
                    time= Long.parseLong(String.valueOf(obj));
                }catch (Exception exception){

                }
                if(time<0){
                    callBack(SUSPENDPOP_CLEAR_RES,0,null);
                    disSusPendPop();
                    return;
                }

                // Splits the seconds for display: 185 gives 3 and 5, shown as 03:05, and 70 shows
                // as 01:10. Minutes always get a leading 0, so within the five-minute window they
                // show as two digits.
                int minute= (int) (time/60);
                int sec=(int)(time%60);
                if(suspendPop!=null) {
                    suspendPop.setTitleTexAndTime(resBean.getName(), minute, sec);
                }
                String timeTemp=sec<10?("0"+minute+":0"+sec):("0"+minute+":"+sec);
                if(suspendPop!=null) {
                    suspendPop.setTimeTex(timeTemp);
                }
                break;
            case UTimer.TIME_REFRESH_OVER:
                // When the countdown finishes, the resource is dropped and the popup hidden. The
                // empty bean set here is set again by the clear branch.
                resBean=new BundleBean();
                callBack(SUSPENDPOP_CLEAR_RES,0,null);
                disSusPendPop();
                break;
            case SUSPENDPOP_CLOSE:
                if(resBean!=null){
                    DataReporter.getInstance().reportTaskSusPushPopClick(resBean.getResId(),String.valueOf(resBean.getResType()),
                            "3");

                }
                // A user close reports code 3 and then takes the same path as
                // SUSPENDPOP_TEMP_GONE.
                callBack(SUSPENDPOP_TEMP_GONE,0,null);
                break;
            case SUSPENDPOP_TEMP_GONE:
                // Clears persisted state and dismisses without checking which resource it was.
                // SUSPENDPOP_GONE below does the same, but only for a matching resId.
                ThemeLog.d(TAG,"SUSPENDPOP_TEMP_GONE||");
                callBack(SUSPENDPOP_CLEAR_RES,0,null);
                disSusPendPop();
                break;
            case SUSPENDPOP_GONE:
                ThemeLog.d(TAG,"SUSPENDPOP_GONE||");
                // Only a BundleBean obj has an effect here. A bean naming another resId is
                // ignored, so one resource cannot hide another's popup.
                if(obj instanceof BundleBean) {
                    if (resBean != null && !TextUtils.equals(((BundleBean) obj).getResId(), resBean.getResId())) {
                        ThemeLog.d(TAG, "SUSPENDPOP_GONE|| resId=" + resBean.getResId() + "==" + ((BundleBean) obj).getResId());

                        return;
                    }

                    callBack(SUSPENDPOP_CLEAR_RES,0,null);
                    disSusPendPop();
                }
                break;
            case SUSPENDPOP_VISBLE:
                ThemeLog.d(TAG,"SUSPENDPOP_VISBLE");
                // A null obj is treated as an empty bean.
                if(obj==null){
                    obj=new BundleBean();
                }
                if(obj instanceof BundleBean){
                    // Beans that differ from the expected resource in both resId and resType are
                    // ignored; a match on either one lets the bean through.
                    if(!TextUtils.equals(resId,((BundleBean) obj).getResId())&&resType!= ((BundleBean) obj).getResType()){
                        ThemeLog.d(TAG,"SUSPENDPOP_VISBLE|| resId="+resBean.getResId()+"=="+((BundleBean) obj).getResId());
                        return;
                    }
                    BundleBean bundleBean=(BundleBean)obj;
                    // If tryType is "1" and isTry is set, the bean replaces the current one unless
                    // its time is earlier. Otherwise a bean of a different resType is ignored, and
                    // one of the same resType clears the resource and hides the popup.
                    if(TextUtils.equals("1",bundleBean.getTryType())&&isTry||((BundleBean) obj).getResType()!=resBean.getResType()){
                        if(TextUtils.equals("1",bundleBean.getTryType())&&isTry){
                            ThemeLog.i(TAG,"waixiao||SUSPENDPOP_VISBLE||CPD_TRIAL_TYPE_5!getTime"+obj);
                            // An older trial must not override a newer one. On replacement the
                            // report flag resets so the new resource's show is reported again, and
                            // the bean is persisted before it becomes resBean.
                            if(bundleBean.getTime()<resBean.getTime()){
                                return;
                            }
                            MmkvUtils.putBooleanValue(SUSPENDPOP_SAVE_FILE_NAME, "reportType", false);
                            reportType = false;
                            callBack(SUSPENDPOP_CHANGE_RES,0,obj);
                            resBean=bundleBean;
                            break;


                        }else{
                            return;
                        }
                    }else{
                        ThemeLog.d(TAG,"SUSPENDPOP_VISBLE|| getTryType="+bundleBean.getTryType()+"=="+isTry);

                        disSusPendPop();
                        callBack(SUSPENDPOP_CLEAR_RES,0,null);
                        return;


                    }




                }

                break;

        }

    }
    /**
     * Stops and drops the timer, so no further TIME_REFRESH or TIME_REFRESH_OVER messages arrive
     * from it.
     */
    public void cancleTimer(){
        if(uTimer!=null){
            uTimer.stop();
        }
        uTimer=null;
    }

    /**
     * Full teardown: dismisses the popup, stops the timer, drops the popup, bean, anchor, nav bar
     * helper and singleton reference, and unregisters from BundleUtils. Persisted MMKV data stays,
     * so initPopPush on a new instance restores it.
     */
    public void closed(){
        if(suspendPop!=null){
            suspendPop.dismiss();
        }
        cancleTimer();
        resBean=null;
        suspendPop=null;
        vpopPushManager=null;
        view=null;
        if (mNavBarManager != null) {
            mNavBarManager.destroy();
            mNavBarManager = null;
        }
        BundleUtils.get().remove(VpopPushManager.class);

    }


    /**
     * Hides the popup and stops the countdown but keeps resBean and the persisted data, unlike
     * closed and SUSPENDPOP_CLEAR_RES.
     */
    @RestrictedUsage(supportRegions = 6)
    public void disSusPendPop(){
        cancleTimer();
        if(suspendPop!=null) {
            suspendPop.dismiss();
        }

    }
    /**
     * Returns resBean, loading it from MMKV first if it is null.
     */
    @RestrictedUsage(supportRegions = 6)
    public BundleBean getBundleBean(){
        if(resBean==null){
            resBean=JsonUtils2.json2Bean(MmkvUtils.getStringValue(SUSPENDPOP_SAVE_FILE_NAME,SUSPENDPOP_SAVE_RES_KEY,"{}"),BundleBean.class);
        }
        return resBean;
    }
    /**
     * Uses the context of the popup's content view when the popup exists, otherwise the
     * application's base context.
     */
    @RestrictedUsage(supportRegions = 6)
    public Context getContext(){
        if(suspendPop==null){
            return ThemeApp.getInstance().getBaseContext();
        }
        return suspendPop.getContentView().getContext();
    }
    /**
     * Creates the popup on the first call only; later calls keep it even when given another
     * activity. Every call reloads the bean and the expectation fields from MMKV. resType is
     * stored as a string, written with String.valueOf in setResExpectStatus and parsed back here
     * with a default of 0.
     */
    @RestrictedUsage(supportRegions = 6)
    public VpopPushManager initPopPush(Activity activity, int themeId){
        if(suspendPop==null){
            suspendPop=new SuspendPop(activity, themeId);
        }
        resBean=JsonUtils2.json2Bean(MmkvUtils.getStringValue(SUSPENDPOP_SAVE_FILE_NAME,SUSPENDPOP_SAVE_RES_KEY,"{}"),BundleBean.class);
        if(resBean==null){
            resBean=new BundleBean();
        }
        resType=Integer.parseInt(MmkvUtils.getStringValue(SUSPENDPOP_SAVE_FILE_NAME,"resType","0"));
        resId=MmkvUtils.getStringValue(SUSPENDPOP_SAVE_FILE_NAME,"resId","");
        isTry=MmkvUtils.getBooleanValue(SUSPENDPOP_SAVE_FILE_NAME,"isTry",false);
        reportType = MmkvUtils.getBooleanValue(SUSPENDPOP_SAVE_FILE_NAME, "reportType", false);
        return this;
    }

    /**
     * Replaces any running countdown with a new one lasting time milliseconds.
     */
    public void resetTimer(long time) {
        cancleTimer();
        uTimer=new UTimer(time);
        uTimer.go();
    }
    /**
     * Records the expected resource in memory and in MMKV for SUSPENDPOP_VISBLE checks and later
     * initPopPush calls; a null resId leaves both unchanged.
     */
    @RestrictedUsage(supportRegions = 6)
    public void setResExpectStatus(int resType, String resId, boolean isTry){
        if(resId==null){
            return;
        }
        this.resType=resType;
        this.resId=resId;
        this.isTry=isTry;
        MmkvUtils.putStringValue(SUSPENDPOP_SAVE_FILE_NAME, "resType", String.valueOf(resType));
        MmkvUtils.putStringValue(SUSPENDPOP_SAVE_FILE_NAME, "resId", resId);
        MmkvUtils.putBooleanValue(SUSPENDPOP_SAVE_FILE_NAME, "isTry", isTry);


    }


}
