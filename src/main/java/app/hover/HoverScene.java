/*
 * Groups hover targets by the scene that owns them and answers target and point queries from those
 * groups. h rebuilds both maps: each scene lays out its targets, returns their rectangles, and
 * these merge into one bounding box per scene. b, findSceneAt, c, a and f all read those boxes, so
 * until h has run they fall back to defaults.
 */
package app.hover;

import android.graphics.Rect;

import com.vivo.widget.hover.base.AbsHoverView;
import com.vivo.widget.hover.base.Scene;
import com.vivo.widget.hover.view.TargetView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class HoverScene extends Scene {

    /**
     * Scene to the rectangles its d() returned after being given its targets; rebuilt on each h
     * call.
     */
    public final HashMap<Scene, List<Rect>> sceneToTargets;
    /**
     * Scene to the bounding box of its rectangles; scenes with no rectangles get no entry.
     */
    public final HashMap<Scene, Rect> sceneRects;

    public HoverScene() {
        this.sceneToTargets = new HashMap<>();
        this.sceneRects = new HashMap<>();
    }

    @Override
    public void h(ConcurrentHashMap scenesRouter) {
        if (scenesRouter == null) {
            return;
        }

        this.sceneToTargets.clear();
        for (Map.Entry<Scene, List<TargetView>> entry
                : (Set<Map.Entry<Scene, List<TargetView>>>) scenesRouter.entrySet()) {
            if (entry.getValue() != null && !entry.getValue().isEmpty()) {
                // The scene comes from the first target, not from the map key, so two keys whose
                // targets share a scene collapse into one entry and the later put wins.
                Scene scene = entry.getValue().get(0).getScene();
                List<TargetView> targets = entry.getValue();
                if (scene != null && targets != null) {
                    scene.g(targets);

                    List<Rect> rects = scene.d();
                    this.sceneToTargets.put(scene, rects);
                }
            }
        }

        this.sceneRects.clear();
        for (Map.Entry<Scene, List<Rect>> entry : sceneToTargets.entrySet()) {
            Scene scene = entry.getKey();
            List<Rect> targets = entry.getValue();
            if (targets == null || targets.isEmpty()) {
                continue;
            }

            // Seeding with a copy leaves the scene's own list untouched; e.g. (0,0,10,10) and
            // (5,20,30,25) give the union (0,0,30,25).
            Rect unionRect = new Rect(targets.get(0));
            for (Rect rect : targets) {
                unionRect.left = Math.min(unionRect.left, rect.left);
                unionRect.top = Math.min(unionRect.top, rect.top);
                unionRect.right = Math.max(unionRect.right, rect.right);
                unionRect.bottom = Math.max(unionRect.bottom, rect.bottom);
            }

            this.sceneRects.put(scene, unionRect);
        }
    }

    public Scene findSceneAt(int x, int y) {
        for (Map.Entry<Scene, Rect> entry : sceneRects.entrySet()) {
            Rect rect = entry.getValue();
            // HashMap order is unspecified, so where boxes overlap the scene returned is whichever
            // is met first.
            if (rect.contains(x, y)) {
                return entry.getKey();
            }
        }
        return null;
    }

    @Override
    public Scene b(TargetView target) {
        Rect targetRect = target.getHotSpot();
        // 没有区域包含热点时返回最后遍历到的场景
        Scene scene = null;
        for (Map.Entry<Scene, Rect> entry : sceneRects.entrySet()) {
            scene = entry.getKey();
            // Rect.contains(Rect) needs the hot spot wholly inside the box; a partial overlap does
            // not match.
            if (entry.getValue().contains(targetRect)) {
                break;
            }
        }
        return scene;
    }

    @Override
    public float[] c(TargetView target) {
        Scene scene = b(target);
        if (scene != null) {
            return new float[]{scene.b, scene.c};
        }
        return super.c(target);
    }

    @Override
    public long a(TargetView target) {
        Scene scene = b(target);
        if (scene != null) {
            return scene.a;
        }
        // b returns null only while sceneRects is empty, so 150 is the delay used before h has
        // filled it.
        return 150;
    }

    @Override
    public List<Rect> d() {
        return null;
    }

    @Override
    public void g(List targetViews) {

    }

    @Override
    public void f(int dx, int dy, int x, int y, AbsHoverView target) {
        Scene active = findSceneAt(x, y);
        // E.g. dx=10 with a scale of 0.5 adds 5 to the translation; with no scene under the point,
        // this object's own d and e scale the move.
        float widthScale = (active != null) ? active.d : this.d;
        float heightScale = (active != null) ? active.e : this.e;
        target.setTranslationX(target.getTranslationX() + dx * widthScale);
        target.setTranslationY(target.getTranslationY() + dy * heightScale);
    }

    @Override
    public boolean e(int dx, int dy, Scene target) {
        if (target != null) {
            return target.e(dx, dy, target);
        } else {
            Scene scene = findSceneAt(dx, dy);
            if (scene != null) {
                return scene.e(dx, dy, scene);
            }
            return false;
        }
    }
}
