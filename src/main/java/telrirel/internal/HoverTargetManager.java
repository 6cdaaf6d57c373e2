/*
 * Registers the visible rows of a menu's RecyclerView as hover targets on a hover scene object,
 * calling the scene's methods by name through reflection. initHoverScene must run first to fetch
 * the scene from a tag on the activity's decor view; until then, clearing and refreshing do
 * nothing. scheduleHoverUpdate posts to the RecyclerView, which then queues message 255 on a
 * main-looper handler 300 ms later. On that message the handler clears the targets under
 * parentView and re-adds one for each row that has an anchor view. New targets are added only
 * while isHoverAvailable holds.
 */
package telrirel.internal;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.recyclerview.widget.RecyclerView;

import app.hover.HoverStrategy;
import app.dalletec.ReflectionUtils;
import app.dalletec.ResourceHelper;
import app.dalletec.ViewHelper;

import com.torviria.widget.telrirel.R;
import com.torviria.widget.telrirel.TelriRelView;

import java.util.ArrayList;
import java.util.List;

public class HoverTargetManager {

    /**
     * Parent passed to the hover scene when adding or clearing targets.
     */
    public ViewGroup parentView;
    public TelriRelView menuView;
    /**
     * Must be set before scheduleHoverUpdate; while it is null, updates are never scheduled.
     */
    public RecyclerView recyclerView;

    /**
     * Hover scene object kept as a tag on the decor view.
     */
    public Object hoverScene;
    /**
     * Read by isHoverAvailable. Setting it false still lets the next refresh clear the old
     * targets, but no new ones are added.
     */
    public boolean enabled = true;

    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            int i = message.what;
            // 255 is the only message this handler acts on, and scheduleHoverUpdate is what sends
            // it.
            if (255 == i) {
                // Clearing runs before the availability check, so a refresh after hover becomes
                // unavailable still removes the stale targets.
                clearHoverTargets();
                if (hoverScene != null && isHoverAvailable()) {
                    List<View> targetList = new ArrayList<>();
                    List<Integer> widthList = new ArrayList<>();
                    List<Integer> heightList = new ArrayList<>();
                    // Walks only the child views currently attached to the RecyclerView and skips
                    // rows without an anchor view, so the three lists stay index-aligned.
                    for (int idx = 0; idx < recyclerView.getChildCount(); idx++) {
                        View view = recyclerView.getChildAt(idx);
                        View menuRootView = view.findViewById(R.id.item_root);
                        View menuAnchorView = view.findViewById(R.id.item_anchorview);
                        if (menuAnchorView != null) {
                            targetList.add(menuAnchorView);
                            // Hover area: anchor size plus padding, capped by the item root size (in dp).
                            int anchorSpringThreshold = 11 + 11 + ResourceHelper.pxToDp(menuAnchorView.getMeasuredWidth());
                            int anchorTranslationThreshold = 5 + 5 + ResourceHelper.pxToDp(menuAnchorView.getMeasuredHeight());
                            int rootSpringThreshold = ResourceHelper.pxToDp(menuRootView.getMeasuredWidth());
                            int rootTranslationThreshold = ResourceHelper.pxToDp(menuRootView.getMeasuredHeight());

                            // Example: an anchor 40 dp wide and 20 dp tall in a 48x56 dp root
                            // gives width min(62, 48) = 48 and height min(30, 56) = 30.
                            widthList.add(Math.min(anchorSpringThreshold,rootSpringThreshold));
                            heightList.add(Math.min(anchorTranslationThreshold,rootTranslationThreshold));
                        }
                    }

                    Object singleScene = ReflectionUtils.newInstance("com.vivo.widget.hover.scene.SingleScene", new Class[]{}, new Object[]{});
                    Class<?> hoverStrategyClass = null;
                    try {
                        hoverStrategyClass = HoverStrategy.class;
                    } catch (Exception ignore) {
                    }
                    if (hoverStrategyClass == null) {
                        return;
                    }

                    // The reflective lookup needs these parameter types to match the scene's
                    // method signature exactly; the final 8 is passed through unchanged.
                    ReflectionUtils.invoke(hoverScene, "addHoverTargets",
                            new Class[]{List.class, View.class, hoverStrategyClass, List.class,List.class, int.class},
                            new Object[]{targetList, parentView, singleScene, widthList, heightList, 8});

                    ReflectionUtils.invoke(hoverScene, "updateAllTargetsPosition", new Class[]{}, new Object[]{});

                }
            }
        }
    };

    /**
     * Resource id used as the decor view tag key. It is static, so the lookup is shared by every
     * manager, and 0 means it has not been resolved yet.
     */
    public static int shadowColorId;

    public HoverTargetManager(TelriRelView menuView) {
        this.menuView = menuView;
    }

    /**
     * Hover applies only when a responsive state exists, its device is 2 and enabled is true.
     */
    public final boolean isHoverAvailable() {
        return menuView.getResponsiveState() != null && menuView.getResponsiveState().device == 2 && enabled;
    }

    /**
     * Looks up the hover scene stored as a tag on the activity's decor view.
     */
    public void initHoverScene() {
        // Once a scene is found, later calls return here. If the tag lookup yields null,
        // hoverScene stays null and the next call tries again.
        if (hoverScene != null) {
            return;
        }
        if (!isHoverAvailable()){
            return;
        }
        Context context = menuView.getContext();
        Activity activity = ViewHelper.findActivity(context);
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        View decorView = window.getDecorView();
        // Id of the decor view tag holding the hover scene object
        if (shadowColorId == 0) {
            shadowColorId = ResourceHelper.getIdentifierSafe(context,"vigour_shadow_light_background", "color", context.getPackageName());
        }
        hoverScene = ViewHelper.getViewTag(decorView, shadowColorId);
    }

    public void clearHoverTargets() {
        if (hoverScene == null) {
            return;
        }
        // Removes only the targets registered under parentView, the same parent passed when they
        // were added.
        ReflectionUtils.invoke(hoverScene, "clearTargetsByParent", new Class[]{View.class}, new Object[]{parentView});
    }

    /**
     * Posts a refresh of the hover targets, delayed by 300ms.
     */
    public void scheduleHoverUpdate() {
        if (recyclerView == null) {
            return;
        }
        // The handler message is queued only when this posted runnable runs, and the rows'
        // measured sizes are read 300 ms after that.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // Drop any pending refresh so only the latest one runs.
                Message obtain = handler.obtainMessage(255);
                if (obtain != null) {
                    handler.removeMessages(obtain.what);
                    handler.sendMessageDelayed(obtain, 300L);
                }
            }
        });
    }

}
