/*
 * Ties a bottom navigation bar to a shadow object that sits as a tag on the activity's decor view,
 * and posts refreshes of that shadow. attachShadow looks the object up and caches it in shadowTag.
 * refreshShadow attaches first, then posts a SwitchRunnable with code 22 onto the bar.
 * detachShadow empties the three target lists and asks the shadow object, by reflection, to drop
 * the targets under navView. Attach and refresh act only while canShowShadow holds.
 */
package app.navmenu;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;

import app.dispatch.SwitchRunnable;
import app.dispatch4.MessageDispatcher;

import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.navigation.VBottomNavigationView;
import com.torviria.widget.navigation.VNavigationBarViewInternal;

import java.util.ArrayList;

// 用于管理底部导航栏阴影
public final class NavShadowHelper {
    // 声明底部导航栏视图
    public VBottomNavigationView bottomNav;
    // 声明导航栏视图
    public VNavigationBarViewInternal navBar;
    // 声明阴影数据
    public Object shadowTag;
    // 声明动画帮助调度工具
    public MessageDispatcher animHelper;
    // 声明阴影目标列表
    public ArrayList targets;
    // 声明阴影目标列表
    public ArrayList activeTargets;
    // 声明待处理目标列表
    public ArrayList pendingTargets;
    // 声明目标导航栏视图
    public VBottomNavigationView navView;
    // 声明是否启用阴影
    public boolean enabled;
    /**
     * Tag key resolved from a color resource name and shared by all instances; 0 means not yet
     * resolved, so a lookup that yields 0 is tried again on each attach.
     */
    public static int sharedTagKey;

    // 实现方法为 canShowShadow 的功能，返回是否可以显示阴影
    public final boolean canShowShadow() {
        // All four conditions are required: a non-null responsive state whose device is 2, the enabled
        // flag, and attachment to a window.
        return this.bottomNav.menuLayout.getResponsiveState() != null && this.bottomNav.menuLayout.getResponsiveState().device == 2 && this.enabled && this.bottomNav.isAttachedToWindow();
    }

    // 实现方法为 attachShadow 的功能，从 DecorView 的 tag 中取得阴影对象
    public final void attachShadow() {
        // Once found, the shadow object is cached and later calls return at once; a null lookup
        // leaves shadowTag null, so the next call looks again.
        if (this.shadowTag != null) {
            return;
        }
        if (!canShowShadow()) {
            return;
        }
        Context context = this.bottomNav.getContext();
        Activity activity = VViewUtils.getActivityFromContext(context);
        // Without an activity or window there is no decor view to read the tag from, so shadowTag
        // stays null.
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        View decorView = window.getDecorView();
        String sharedTag = "vigour_shadow_light_background";
        if (sharedTagKey == 0) {
            // The color identifier is used only as the key of the decor view's tag.
            sharedTagKey = VResUtils.getIdentifier(context, sharedTag, "color", context.getPackageName());
        }
        this.shadowTag = VViewUtils.getTag(decorView, sharedTagKey);
    }

    // 实现方法为 detachShadow 的功能，清空目标并解绑阴影
    public final void detachShadow() {
        if (this.shadowTag == null) {
            return;
        }
        this.targets.clear();
        this.pendingTargets.clear();
        this.activeTargets.clear();
        // The call is made by method name through reflection, with navView as its single View
        // argument.
        VReflectionUtils.invokeMethod(this.shadowTag, "clearTargetsByParent", new Class[]{View.class}, new Object[]{this.navView});
    }

    // 实现方法为 refreshShadow 的功能，在底部导航栏上投递刷新阴影的任务
    public final void refreshShadow() {
        // Attaching first picks up a shadow that has appeared since the last call; canShowShadow
        // is checked again because attachShadow returns early, skipping its own check, once
        // shadowTag is set.
        attachShadow();
        if (!canShowShadow()) {
            return;
        }
        if (this.shadowTag == null) {
            return;
        }
        // The refresh runs later through the bar's message queue, with code 22 and this helper
        // passed to the runnable.
        SwitchRunnable runnable = new SwitchRunnable(22, this);
        this.bottomNav.post(runnable);
    }
}
