/*
 * Sizes AIGC result-page views and opens AIGC pages. The two sizing methods scale a base width and
 * write it back through a cast to RelativeLayout.LayoutParams, so they only work on views laid out
 * inside a RelativeLayout. jump puts the bean into the intent extras under the key aigc_bean and
 * then chooses how to start the target.
 */
package app.aigc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.evmerel.theme.aigc.widgets.AIGenerateBean;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.ThemeLog;

import text2.ConcatUtils;

public class AIGCPageHelper {
    public static void adapterAIResultPageButtonDisplaySize(int i7, View view) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (com.evmerel.theme.utils.ScreenUtils.isDisplayLevelBiggest(view.getContext())) {
            // On the largest display level the width is fixed at 80 percent of the input, so 100
            // becomes 80; the int cast truncates toward zero.
            layoutParams.width = (int) (i7 * 0.8f);
        } else {
            layoutParams.width = (int) (i7 * DensityUtil.getMatchDensityValue());
        }
        view.setLayoutParams(layoutParams);
    }

    public static void adapterDisplaySize(int i7, View view) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        layoutParams.width = (int) (i7 * DensityUtil.getMatchDensityValue());
        view.setLayoutParams(layoutParams);
    }

    public static void jump(Activity activity, AIGenerateBean data, Class<?> target) {
        Intent intent = new Intent(activity, target);
        Bundle bundle = new Bundle();
        bundle.putSerializable("aigc_bean", data);
        intent.putExtras(bundle);
        // Set-wallpaper wins when both flags are true. With neither flag set, nothing is started
        // and only the log line is written.
        if (data.isOperationSetWallpaper()) {
            activity.startActivity(intent);
        } else if (data.isOperationForResult()) {
            activity.startActivityForResult(intent, 8888);
        } else {
            ThemeLog.error("AIGCConstants", ConcatUtils.newBuilderWith("data's from is error, ").append(target.getSimpleName()).toString());
        }
    }
}
