/*
 * Handler that acts only on message 101. If BusinessAbilityHelper reports the snackbar status as
 * on, it shows the banner with its text, link and button. Otherwise it applies the title bar blur
 * to the refresh layout and attaches the adapter to the list.
 */
package app.msgbox;

import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import app.account.BusinessAbilityHelper;

import com.evmerel.theme.DataGather.DataGatherManager;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeClickListener;
import com.evmerel.theme.crop.presenter.CropTaskRunnable;
import com.evmerel.theme.mine.msgbox.MsgBoxActivity;
import com.evmerel.theme.utils.ThemeUtils;
import com.torviria.widget.bririvo.VBririVoBase;
import com.torviria.widget.bririvo.VBririVoView;

public final class SnackBarHandler extends Handler {
    public final MsgBoxActivity activity;

    public SnackBarHandler(MsgBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 101) {
            if (BusinessAbilityHelper.getMsgSnackBarStatus()) {
                //展示开启授权Snackbar
                activity.snackbarCount = 5;
                // The banner view is looked up here and stored on the activity. AgreeClickableSpan
                // and DeleteAnimatorListener read it from there, and snackbarCount, set to 5
                // above, is sent with the report below.
                activity.bririVoView = (VBririVoView) activity.findViewById(R.id.bririVoView);
                activity.bririVoView.setVisibility(View.VISIBLE);
                final VBririVoBase bririVo = activity.bririVoView;
                String template = activity.getResources().getString(R.string.desktop_corner_mark_authorization_text_new);
                String turnOn = activity.getResources().getString(R.string.turn_on_str);
                String content = String.format(template, turnOn);
                // Takes the last occurrence of the turn-on word. The agree link runs from there to
                // the end of the text, so a content of length 30 with the word at 26 links 26..30.
                int startIndex = content.lastIndexOf(turnOn);
                SpannableString span = new SpannableString(content);
                span.setSpan(new AgreeClickableSpan(activity), startIndex, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                span.setSpan(new ForegroundColorSpan(activity.getColor(R.color.msgbox_autoupdate_title_textcolor)), 0,
                        template.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                bririVo.setTitle(span);
                activity.bririVoView.setWidgetType(3);
                ThemeClickListener clickLint = new ThemeClickListener(15, activity);
                activity.bririVoView.setBannerButtonClickListener(clickLint);
                activity.bririVoView.post(new CropTaskRunnable(21, activity));
                DataGatherManager.getInstance().reportSnackbar("080|004|02|064", activity.snackbarCount, 1, false);
            } else {
                // Blurs under the toolbar by its measured height, then gives the list its adapter.
                ThemeUtils.slidingBlurSpatialSystem(activity.refreshLayout, activity.titleBarView.getVToolbarMeasureHeight(), null);
                activity.msgListView.setAdapter(activity.msgAdapter);
            }
        }
    }
}
