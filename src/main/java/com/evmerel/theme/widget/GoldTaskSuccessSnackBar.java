/*
 * Shows a success bar after a gold task, built from the bean passed to initView, and hides it
 * after three seconds. initView picks the link route, reports an exposure event and inflates the
 * bar. It fills the action label and message from the bean, shows a navigation-bar spacer when
 * needed and queues the hide message. onClick reports and handles the action button and the close
 * button. An optional CpdTaskCallBack is told when the user dismisses the bar. The single
 * constructor takes only a Context, so nothing is shown until initView is called.
 */
package com.evmerel.theme.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.GoldTaskSuccessBean;
import com.evmerel.theme.utils.NavBarManager;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeUtilsHelperImpl;

import java.util.HashMap;

public class GoldTaskSuccessSnackBar extends RelativeLayout implements View.OnClickListener {
    private CpdTaskCallBack cpdTaskCallBack;
    private RelativeLayout inflate;
    private static final String TAG = "CpdTaskSuccessSnackBar";
    private GoldTaskSuccessBean mGoldTaskSuccessBean;
    private String mH5Route;
    private boolean fromH5;
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_HIDE_CPD_TASK_VIEW) {
                //隐藏 任务消息框
                inflate.setVisibility(GONE);
            }
        }
    };

    public GoldTaskSuccessSnackBar(Context context) {
        super(context);
    }

    /**
     * Initialized after the superclass constructor returns, so getContext() is already available.
     * It is destroyed on detach.
     */
    private NavBarManager mNavBarManager = new NavBarManager(getContext());
    /**
     * A null bean returns before anything is inflated, reported or scheduled.
     */
    @SuppressLint("StringFormatMatches")
    public void initView(GoldTaskSuccessBean goldTaskSuccessBean, boolean fromH5) {
        if (null == goldTaskSuccessBean) {
            return;
        }
        mGoldTaskSuccessBean = goldTaskSuccessBean;
        mH5Route = goldTaskSuccessBean.getLinkDestination();
        // The second link replaces the first only when the preference flag is set and the second
        // link is non-empty; otherwise the first link is kept, even if it is empty.
        if (SharedPrefUtils.getBooleanSpValue("goldPointEntranceConfig", false)
                && !TextUtils.isEmpty(goldTaskSuccessBean.getLinkDestinationV2())) {
            mH5Route = goldTaskSuccessBean.getLinkDestinationV2();
        }
        this.fromH5 = fromH5;
        // The exposure report carries the bean's categories and resource ids and the two type
        // numbers as strings. The click report sends the same keys.
        HashMap reportMap = new HashMap();
        reportMap.put("themetype", goldTaskSuccessBean.getCategorys());
        reportMap.put("resid", goldTaskSuccessBean.getResIds());
        reportMap.put("type", goldTaskSuccessBean.getTaskType() + "");
        reportMap.put("task_type", goldTaskSuccessBean.getObjectiveType() + "");

        VivoDataReporter.getInstance().reportGoldTaskSnackbar("080|004|02|064", reportMap, false);

        inflate = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.snackbar_cpd_task_success, null);
        TextView snackBarContentIcon = inflate.findViewById(R.id.snackbar_content_icon);
        // For objective type 7 the action label depends on whether the bar was opened from a web
        // page. Other types keep the layout's label.
        if (goldTaskSuccessBean.getObjectiveType() == 7){
            snackBarContentIcon.setText(fromH5 ? R.string.vip_know : R.string.look_out);
        }
        snackBarContentIcon.setOnClickListener(this);
        inflate.findViewById(R.id.snackbar_text_del).setOnClickListener(this);
        cpdTaskTextView = inflate.findViewById(R.id.snackbar_content_text);
        String goldSuccessStr = ((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getGoldTashSuccessStr(goldTaskSuccessBean.getObjectiveType());
        // The message is the type's success text plus the generic coin text for type -1, and types
        // 4 and 7 replace it with their own coin message. If a lookup throws, the text built up to
        // that point is still shown.
        try {
            goldSuccessStr += ((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getGoldTaskSuccessSnackbarMsg(-1, goldTaskSuccessBean.getGoldNum());
            if (goldTaskSuccessBean.getObjectiveType() == 4) {
                goldSuccessStr = ((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getGoldTaskSuccessSnackbarMsg(goldTaskSuccessBean.getObjectiveType(), goldTaskSuccessBean.getGoldNum());
            } else if (goldTaskSuccessBean.getObjectiveType() == 7) {
                goldSuccessStr = ((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getGoldTaskSuccessSnackbarMsg(goldTaskSuccessBean.getObjectiveType(), goldTaskSuccessBean.getGoldNum());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        cpdTaskTextView.setText(goldSuccessStr);
        // The spacer under the bar is shown only while the navigation bar is on.
        if (mNavBarManager.getNavBarOn()){
            inflate.findViewById(R.id.navbar_view).setVisibility(VISIBLE);
        }else {
            inflate.findViewById(R.id.navbar_view).setVisibility(GONE);
        }
        addView(inflate, new LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        Message msg = Message.obtain();
        msg.what = MSG_HIDE_CPD_TASK_VIEW;
        // After 3000 ms the handler hides the bar without calling the callback, so timeouts are
        // not passed to it.
        mHandler.sendMessageDelayed(msg, 3000);
    }

    private static final int MSG_HIDE_CPD_TASK_VIEW = 1;
    private TextView cpdTaskTextView;

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The click report passes true as its last argument, unlike the exposure report. When
        // opened from a web page, the action button dismisses the bar. Otherwise it hands the
        // chosen route and the gold title to the H5 router and leaves the bar visible.
        if (id == R.id.snackbar_content_icon) {
            if (mGoldTaskSuccessBean == null) {
                return;
            }
            HashMap reportMap = new HashMap();
            reportMap.put("themetype", mGoldTaskSuccessBean.getCategorys());
            reportMap.put("resid", mGoldTaskSuccessBean.getResIds());
            reportMap.put("type", mGoldTaskSuccessBean.getTaskType() + "");
            reportMap.put("task_type", mGoldTaskSuccessBean.getObjectiveType() + "");
            VivoDataReporter.getInstance().reportGoldTaskSnackbar("080|004|01|064", reportMap, true);
            if (fromH5) {
                inflate.setVisibility(GONE);
                if (cpdTaskCallBack != null) {
                    cpdTaskCallBack.delCpdTaskSnackBar();
                }
            } else {
                ResListUtils.goToThemeH5ViewARouter(getContext(), ThemeApp.getInstance().getString(R.string.gold_title), mH5Route, "", 1);
            }
        } else if (id == R.id.snackbar_text_del) {
            inflate.setVisibility(GONE);
            if (cpdTaskCallBack != null) {
                cpdTaskCallBack.delCpdTaskSnackBar();
            }
        }
    }


    /**
     * Removing the pending hide stops it from touching the bar after detach. The navigation bar
     * manager is released here too.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mNavBarManager!=null){
            mNavBarManager.destroy();
        }
    }

    public void setCpdTaskCallBack(CpdTaskCallBack cpdTaskCallBack) {
        this.cpdTaskCallBack = cpdTaskCallBack;
    }

    /**
     * Implemented by the owner to remove the bar after the user dismisses it. It is not called on
     * the automatic timeout.
     */
    public interface CpdTaskCallBack {
        void delCpdTaskSnackBar();
    }
}
