/*
 * Turns grid layout attributes on a view into a GridRule, binds that rule to the view through a
 * GridDelegate, and keeps the view, rule and delegate in shared collections on one process-wide
 * instance. applyGridAttributes reads the styled attributes, fills a GridRuleBuilder for each
 * breakpoint op and passes the built rule to bindGrid. bindGrid also attaches the view to the
 * lifecycle callbacks of the Activity that hosts it. filterBreakPoint is fanned out to every
 * stored delegate. When an Activity is destroyed, its callbacks object removes that Activity's
 * views from these collections and calls clearAll once no delegate entry is left, which also drops
 * the singleton so the next getInstance creates a new manager.
 */
package grid;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import breakpoint.BreakPointInfo;
import ui.grid.GridRuleBuilder;

import app.grid.GridDelegate;
import app.grid.GridIndentDelegate;
import app.grid.GridIndentContainer;
import app.grid.ResponsiveState;

import com.torviria.core.utils.TorviRiaDebugUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.widget.responsive.R;

import gridview.ViewGridTarget;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ui.grid.GridRule;

/**
 * responsive 模块管理类，作用于View生命周期以及生命周期绑定，统一对外提供
 */
public final class GridManager implements GridIndentDelegate {
    /**
     * Every delegate created by bindGrid, in bind order; filterBreakPoint walks this list and
     * onActivityDestroyed removes entries from it by looking them up in viewContainers.
     */
    public final ArrayList<GridDelegate> gridContainers;

    //activityCallbacks集合里存储的activity的生命周期监听器
    public final ConcurrentHashMap<Integer, WeakActivityLifecycleCallbacks> activityCallbacks;

    //viewRules 存放 view 和 gridRule 的映射
    public final ConcurrentHashMap<View, GridRule> viewRules;

    //存放 view 和 GridContainer 的映射
    public final ConcurrentHashMap<View, GridDelegate> viewContainers;

    /**
     * Overwritten on every bindGrid, so it holds only the most recently bound delegate;
     * getGridContainer returns it and clearAll sets it back to null.
     */
    public GridDelegate gridContainer;

    /**
     * Volatile so that double-checked locking in getInstance hands other threads a fully
     * constructed manager; clearAll resets it to null.
     */
    public static volatile GridManager instance;

    public GridManager() {
        gridContainers = new ArrayList<>();
        activityCallbacks = new ConcurrentHashMap<>();
        viewRules = new ConcurrentHashMap<>();
        viewContainers = new ConcurrentHashMap<>();
    }

    /**
     * The first check skips the lock once an instance exists; the second check, inside the lock,
     * stops two threads that both saw null from each creating a manager.
     */
    public static GridManager getInstance() {
        if (instance == null) {
            synchronized (GridManager.class) {
                if (instance == null) {
                    instance = new GridManager();
                }
            }
        }
        return instance;
    }

    /**
     * Reads the GridLayout styleable from the view's XML attributes, default style attribute and
     * default style resource. A rule is bound only if at least one grid attribute is present; with
     * none, no rule is built and nothing is registered.
     */
    public void applyGridAttributes(@NonNull View view, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        if (view == null) {
            return;
        }
        final Context context = view.getContext();

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GridLayout, defStyleAttr, defStyleRes);

        // Created lazily by whichever attribute block needs it first, so a null value after all
        // blocks means no grid attribute was set.
        GridRuleBuilder ruleBuilder = null;

        if (typedArray.hasValue(R.styleable.GridLayout_vGridAdapter)) {
            ruleBuilder = new GridRuleBuilder(3);
            int adapter = typedArray.getInt(R.styleable.GridLayout_vGridAdapter, 0);
            // Any value other than 1 or 2, including an unexpected enum value, falls back to
            // "spring".
            switch (adapter) {
                case 1 /*permut*/:
                    ruleBuilder.setAdapter("permut");
                    break;
                case 2 /*indent*/:
                    ruleBuilder.setAdapter("indent");
                    break;
                case 0 /*spring*/:
                default:
                    ruleBuilder.setAdapter("spring");
                    break;
            }
        }

        if (typedArray.hasValue(R.styleable.GridLayout_vGridReference)) {
            if (ruleBuilder == null) {
                ruleBuilder = new GridRuleBuilder(3);
            }
            int reference = typedArray.getInt(R.styleable.GridLayout_vGridReference, 0);
            // Only 1 selects "component"; every other value gives "window".
            switch (reference) {
                case 1 /*component*/:
                    ruleBuilder.setType("component");
                    break;
                case 0 /*window*/:
                default:
                    ruleBuilder.setType("window");
                    break;
            }
        }

        // Each breakpoint op reads an integer array resource: index 0 is the span, index 1 the
        // left margin, index 2 the item margin, and lengths other than 1 to 3 change nothing. For
        // example, [4, 16, 8] with no dimension entry gives span 4, left margin 16 and item margin
        // 8.
        if (typedArray.hasValue(R.styleable.GridLayout_vMinOp)) {
            if (ruleBuilder == null) {
                ruleBuilder = new GridRuleBuilder(3);
            }
            int resourceId = typedArray.getResourceId(R.styleable.GridLayout_vMinOp, 0);
            int leftMargin = 0;
            if (resourceId != 0) {
                // If the array holds a dimension entry, its pixel offset takes precedence over the
                // integer at index 1; index 1 is used only when this offset comes out as 0.
                leftMargin = resolveDimensionOffset(resourceId, context);
                int[] minOpIntArray = context.getResources().getIntArray(resourceId);

                switch (minOpIntArray.length) {
                    case 1:
                        // The integer is widened to float because span is stored as a float; a
                        // length of 1 leaves both margins unchanged.
                        float columnCount = minOpIntArray[0];
                        ruleBuilder.minOp.span = columnCount;
                        break;
                    case 2:
                        columnCount = minOpIntArray[0];
                        if (leftMargin == 0) {
                            leftMargin = minOpIntArray[1];
                        }
                        BreakPointInfo minOp = ruleBuilder.minOp;
                        minOp.span = columnCount;
                        minOp.config.leftMargin = leftMargin;
                        break;
                    case 3:
                        columnCount = minOpIntArray[0];
                        if (leftMargin == 0) {
                            leftMargin = minOpIntArray[1];
                        }
                        int gridMargin = minOpIntArray[2];
                        minOp = ruleBuilder.minOp;
                        minOp.span = columnCount;
                        minOp.config.leftMargin = leftMargin;
                        minOp.config.itemMargin = gridMargin;
                        break;
                }
            }
        }

        // Uses the same array layout and dimension rule as the min op, except that a single entry
        // goes through setSmallSpan instead of writing span directly.
        if (typedArray.hasValue(R.styleable.GridLayout_vSmallOp)) {
            if (ruleBuilder == null) {
                ruleBuilder = new GridRuleBuilder(3);
            }
            int resourceId = typedArray.getResourceId(R.styleable.GridLayout_vSmallOp, 0);
            int leftMargin = 0;
            if (resourceId != 0) {
                leftMargin = resolveDimensionOffset(resourceId, context);
                int[] smallOpIntArray = context.getResources().getIntArray(resourceId);

                switch (smallOpIntArray.length) {
                    case 1:
                        ruleBuilder.setSmallSpan(smallOpIntArray[0]);
                        break;
                    case 2:
                        float columnCount = smallOpIntArray[0];
                        if (leftMargin == 0) {
                            leftMargin = smallOpIntArray[1];
                        }
                        BreakPointInfo smallOp = ruleBuilder.smallOp;
                        smallOp.span = columnCount;
                        smallOp.config.leftMargin = leftMargin;
                        break;
                    case 3:
                        columnCount = smallOpIntArray[0];
                        if (leftMargin == 0) {
                            leftMargin = smallOpIntArray[1];
                        }
                        int gridMargin = smallOpIntArray[2];
                        smallOp = ruleBuilder.smallOp;
                        smallOp.span = columnCount;
                        smallOp.config.leftMargin = leftMargin;
                        smallOp.config.itemMargin = gridMargin;
                        break;
                }
            }
        }

        // Same layout as the small op, with a single entry going through setMediumSpan.
        if (typedArray.hasValue(R.styleable.GridLayout_vMediumOp)) {
            if (ruleBuilder == null) {
                ruleBuilder = new GridRuleBuilder(3);
            }
            int resourceId = typedArray.getResourceId(R.styleable.GridLayout_vMediumOp, 0);
            int leftMargin = 0;
            if (resourceId != 0) {
                leftMargin = resolveDimensionOffset(resourceId, context);
                int[] mediumOpIntArray = context.getResources().getIntArray(resourceId);

                switch (mediumOpIntArray.length) {
                    case 1:
                        ruleBuilder.setMediumSpan(mediumOpIntArray[0]);
                        break;
                    case 2:
                        float columnCount = mediumOpIntArray[0];
                        if (leftMargin == 0) {
                            leftMargin = mediumOpIntArray[1];
                        }
                        BreakPointInfo mediumOp = ruleBuilder.mediumOp;
                        mediumOp.span = columnCount;
                        mediumOp.config.leftMargin = leftMargin;
                        break;
                    case 3:
                        columnCount = mediumOpIntArray[0];
                        if (leftMargin == 0) {
                            leftMargin = mediumOpIntArray[1];
                        }
                        int gridMargin = mediumOpIntArray[2];
                        mediumOp = ruleBuilder.mediumOp;
                        mediumOp.span = columnCount;
                        mediumOp.config.leftMargin = leftMargin;
                        mediumOp.config.itemMargin = gridMargin;
                        break;
                }
            }
        }

        // Same layout as the small op, with a single entry going through setLargeSpan.
        if (typedArray.hasValue(R.styleable.GridLayout_vLargeOp)) {
            if (ruleBuilder == null) {
                ruleBuilder = new GridRuleBuilder(3);
            }
            int resourceId = typedArray.getResourceId(R.styleable.GridLayout_vLargeOp, 0);
            int leftMargin = 0;
            if (resourceId != 0) {
                leftMargin = resolveDimensionOffset(resourceId, context);
                int[] largeOpIntArray = context.getResources().getIntArray(resourceId);

                switch (largeOpIntArray.length) {
                    case 1:
                        ruleBuilder.setLargeSpan(largeOpIntArray[0]);
                        break;
                    case 2:
                        float columnCount = largeOpIntArray[0];
                        if (leftMargin == 0) {
                            leftMargin = largeOpIntArray[1];
                        }
                        BreakPointInfo largeOp = ruleBuilder.largeOp;
                        largeOp.span = columnCount;
                        largeOp.config.leftMargin = leftMargin;
                        break;
                    case 3:
                        columnCount = largeOpIntArray[0];
                        if (leftMargin == 0) {
                            leftMargin = largeOpIntArray[1];
                        }
                        int gridMargin = largeOpIntArray[2];
                        largeOp = ruleBuilder.largeOp;
                        largeOp.span = columnCount;
                        largeOp.config.leftMargin = leftMargin;
                        largeOp.config.itemMargin = gridMargin;
                        break;
                }
            }
        }

        // Lengths 1 and 2 behave as for the min op, writing span directly on maxOp.
        if (typedArray.hasValue(R.styleable.GridLayout_vMaxOp)) {
            if (ruleBuilder == null) {
                ruleBuilder = new GridRuleBuilder(3);
            }
            int resourceId = typedArray.getResourceId(R.styleable.GridLayout_vMaxOp, 0);
            int leftMargin = 0;
            if (resourceId != 0) {
                leftMargin = resolveDimensionOffset(resourceId, context);
                int[] maxOpIntArray = context.getResources().getIntArray(resourceId);

                switch (maxOpIntArray.length) {
                    case 1:
                        float columnCount = maxOpIntArray[0];
                        ruleBuilder.maxOp.span = columnCount;
                        break;
                    case 2:
                        columnCount = maxOpIntArray[0];
                        if (leftMargin == 0) {
                            leftMargin = maxOpIntArray[1];
                        }
                        BreakPointInfo maxOp = ruleBuilder.maxOp;
                        maxOp.span = columnCount;
                        maxOp.config.leftMargin = leftMargin;
                        break;
                    case 3:
                        columnCount = maxOpIntArray[0];
                        if (leftMargin == 0) {
                            leftMargin = maxOpIntArray[1];
                        }
                        maxOp = ruleBuilder.maxOp;
                        maxOp.span = columnCount;
                        maxOp.config.leftMargin = leftMargin;
                        break;
                }
            }
        }

        // Column counts per breakpoint are read as plain integers, so unlike the op arrays no
        // dimension entry is looked up.
        if (typedArray.hasValue(R.styleable.GridLayout_vGridColumn)) {
            if (ruleBuilder == null) {
                ruleBuilder = new GridRuleBuilder(3);
            }
            int resourceId = typedArray.getResourceId(R.styleable.GridLayout_vGridColumn, 0);
            if (resourceId != 0) {
                int[] gridColumnIntArray = context.getResources().getIntArray(resourceId);

                // Length 3 fills only the small, medium and large ops (flod, unflod, fullFold) and leaves min and max as
                // they were. Length 5 fills min to max in array order. Other lengths are ignored.
                switch (gridColumnIntArray.length) {
                    case 3:
                        int flod = gridColumnIntArray[0];
                        int unflod = gridColumnIntArray[1];
                        int fullFold = gridColumnIntArray[2];

                        ruleBuilder.smallOp.config.column = flod;
                        ruleBuilder.mediumOp.config.column = unflod;
                        ruleBuilder.largeOp.config.column = fullFold;
                        break;
                    case 5:
                        flod = gridColumnIntArray[0];
                        unflod = gridColumnIntArray[1];
                        int curve = gridColumnIntArray[2];
                        fullFold = gridColumnIntArray[3];
                        int rotate = gridColumnIntArray[4];

                        ruleBuilder.minOp.config.column = flod;
                        ruleBuilder.smallOp.config.column = unflod;
                        ruleBuilder.mediumOp.config.column = curve;
                        ruleBuilder.largeOp.config.column = fullFold;
                        ruleBuilder.maxOp.config.column = rotate;
                        break;
                }
            }
        }

        // Uses the same length 3 or length 5 mapping as the column block but writes config.gutter.
        // For example, [8, 12, 16] sets small to 8, medium to 12 and large to 16, and leaves min
        // and max unchanged.
        if (typedArray.hasValue(R.styleable.GridLayout_vGridGutter)) {
            if (ruleBuilder == null) {
                ruleBuilder = new GridRuleBuilder(3);
            }
            int resourceId = typedArray.getResourceId(R.styleable.GridLayout_vGridGutter, 0);
            if (resourceId != 0) {
                int[] gridGutterIntArray = context.getResources().getIntArray(resourceId);

                switch (gridGutterIntArray.length) {
                    case 3:
                        int flod = gridGutterIntArray[0];
                        int unflod = gridGutterIntArray[1];
                        int fullFold = gridGutterIntArray[2];

                        ruleBuilder.smallOp.config.gutter = flod;
                        ruleBuilder.mediumOp.config.gutter = unflod;
                        ruleBuilder.largeOp.config.gutter = fullFold;
                        break;
                    case 5:
                        flod = gridGutterIntArray[0];
                        unflod = gridGutterIntArray[1];
                        int curve = gridGutterIntArray[2];
                        fullFold = gridGutterIntArray[3];
                        int rotate = gridGutterIntArray[4];

                        ruleBuilder.minOp.config.gutter = flod;
                        ruleBuilder.smallOp.config.gutter = unflod;
                        ruleBuilder.mediumOp.config.gutter = curve;
                        ruleBuilder.largeOp.config.gutter = fullFold;
                        ruleBuilder.maxOp.config.gutter = rotate;
                        break;
                }
            }
        }

        // Uses the same length 3 or length 5 mapping as the column block but writes config.margin;
        // other lengths leave every margin unchanged.
        if (typedArray.hasValue(R.styleable.GridLayout_vGridMargin)) {
            if (ruleBuilder == null) {
                ruleBuilder = new GridRuleBuilder(3);
            }
            int resourceId = typedArray.getResourceId(R.styleable.GridLayout_vGridMargin, 0);
            if (resourceId != 0) {
                int[] gridMarginIntArray = context.getResources().getIntArray(resourceId);

                switch (gridMarginIntArray.length) {
                    case 3:
                        int flod = gridMarginIntArray[0];
                        int unflod = gridMarginIntArray[1];
                        int fullFold = gridMarginIntArray[2];

                        ruleBuilder.smallOp.config.margin = flod;
                        ruleBuilder.mediumOp.config.margin = unflod;
                        ruleBuilder.largeOp.config.margin = fullFold;
                        break;
                    case 5:
                        flod = gridMarginIntArray[0];
                        unflod = gridMarginIntArray[1];
                        int curve = gridMarginIntArray[2];
                        fullFold = gridMarginIntArray[3];
                        int rotate = gridMarginIntArray[4];

                        ruleBuilder.minOp.config.margin = flod;
                        ruleBuilder.smallOp.config.margin = unflod;
                        ruleBuilder.mediumOp.config.margin = curve;
                        ruleBuilder.largeOp.config.margin = fullFold;
                        ruleBuilder.maxOp.config.margin = rotate;
                        break;
                }
            }
        }

        // Recycled before the rule is built, since nothing after this point reads the styled
        // attributes.
        typedArray.recycle();

        if (ruleBuilder != null) {
            GridRule gridRule = ruleBuilder.build();
            bindGrid(view, gridRule);
        }
    }

    /**
     * Wraps the view in a new GridDelegate and registers a ViewGridTarget on the rule, so
     * breakpoint changes reach the view. The delegate and rule are stored keyed by the view;
     * binding the same view twice replaces its map entries but appends a second delegate to
     * gridContainers.
     */
    public void bindGrid(View view, GridRule gridRule) {
        gridContainer = new GridDelegate(view);
        ViewGridTarget target = new ViewGridTarget(view);
        gridRule.addBreakPointChangeListener(target);
        gridContainer.bindGridRule(gridRule);
        gridContainers.add(gridContainer);
        viewContainers.put(view, gridContainer);
        if (gridRule != null) {
            viewRules.put(view, gridRule);
        }

        // Tracking the view in its Activity's callbacks is what lets onActivityDestroyed undo this
        // binding. When no Activity is found or no callbacks were stored, the view stays in the
        // maps until clearAll.
        WeakActivityLifecycleCallbacks callbacks = getOrRegisterCallbacks(view.getContext());
        if (callbacks != null) {
            callbacks.views.add(view);
        }

        TorviRiaDebugUtils.setTorviRiaDebugUtils(view, false, "GridView");
        TorviRiaDebugUtils.setTorviRiaDebugUtils(view, true, "GridView");
    }

    /**
     * Synchronized on the manager, like registerActivityCallbacks, which it calls while holding
     * the same lock. Returns null for a null context, when no Activity is reached, or when
     * registration stored no entry (below SDK 29 or after a failure).
     */
    public synchronized WeakActivityLifecycleCallbacks getOrRegisterCallbacks(Context context) {
        if (context == null) {
            return null;
        }
        Activity activity = null;
        if (context instanceof Activity) {
            activity = (Activity) context;
        } else if (context instanceof ContextWrapper) {
            // A context that wraps the Activity, such as a theme wrapper, is unwrapped by walking
            // its chain of base contexts.
            activity = (Activity) findActivity((ContextWrapper) context, new HashSet<>(), null);
        }
        if (activity == null) {
            return null;
        }

        registerActivityCallbacks(activity);

        // Same identity key that registerActivityCallbacks uses, so the lookup finds the entry
        // just registered or the one already present.
        int id = System.identityHashCode(activity);
        return activityCallbacks.get(id);
    }

    public GridRule getGridRule2(View view) {
        return viewRules.get(view);
    }

    @Override
    public GridIndentContainer getGridContainer() {
        return gridContainer;
    }

    /**
     * Forwards the same arguments to every non-null delegate in bind order and returns true
     * whatever the delegates do.
     */
    @Override
    public boolean filterBreakPoint(int screenWidthDp, @NonNull Configuration config, ResponsiveState responsiveState, Object breakPoint2Width) {
        for (int i = 0; i < gridContainers.size(); i++) {
            GridDelegate gridContainer = gridContainers.get(i);
            if (gridContainer != null) {
                gridContainer.filterBreakPoint(screenWidthDp, config, responsiveState, breakPoint2Width);
            }
        }
        return true;
    }

    /**
     * Recursively follows getBaseContext until it reaches an Activity, and returns null at a base
     * that is not a wrapper or at a wrapper already visited. Each visited wrapper is recorded as
     * its class name plus its hash code in hex, which ends the walk if the chain loops back on
     * itself.
     */
    public static Context findActivity(ContextWrapper contextWrapper, HashSet<String> set, Object listener) {
        Context baseContext = contextWrapper.getBaseContext();
        if (baseContext instanceof Activity) {
            return baseContext;
        }
        Class<?> cls = contextWrapper.getClass();
        String str = cls.getName() + "@" + Integer.toHexString(contextWrapper.hashCode());
        if (set.contains(str)) {
            return null;
        }
        set.add(str);
        if (baseContext instanceof ContextWrapper) {
            return findActivity((ContextWrapper) baseContext, set, listener);
        }
        return null;
    }

    //获取（注册）指定activity的生命周期接口
    public synchronized void registerActivityCallbacks(Activity activity) {
        // The identity hash is used instead of hashCode, so an Activity that overrides hashCode
        // cannot change the key.
        int id = System.identityHashCode(activity);
        if (activityCallbacks.containsKey(id)) {
            return;
        }

        WeakActivityLifecycleCallbacks callbacks = new WeakActivityLifecycleCallbacks(this);
        try {
            // Below SDK 29 nothing is registered or stored, so a later call simply tries again and
            // getOrRegisterCallbacks keeps returning null.
            if (Build.VERSION.SDK_INT >= 29) {
                activity.registerActivityLifecycleCallbacks(callbacks);
                activityCallbacks.put(id, callbacks);
            }
        } catch (Exception e) {
            // A failure is logged and not rethrown, and no entry is stored for the Activity.
            VLogUtils.e("GridManager", "registerActivityLifecycleCallbacks error=", e);
        }
    }

    /**
     * Empties every collection, clears the tracked views in each callbacks object, and sets the
     * singleton to null so the next getInstance builds a fresh manager. A caller that still holds
     * this instance keeps using it with empty state.
     */
    public void clearAll() {
        synchronized (viewRules) {
            viewRules.clear();
        }

        synchronized (viewContainers) {
            viewContainers.clear();
        }

        synchronized (gridContainers) {
            gridContainers.clear();
        }

        // Entries are read from a snapshot while being removed from the live map, so the loop does
        // not read a map it is changing.
        ConcurrentHashMap<Integer, WeakActivityLifecycleCallbacks> copyCallbacks =
                new ConcurrentHashMap<>(activityCallbacks);
        for (Map.Entry<Integer, WeakActivityLifecycleCallbacks> entry : copyCallbacks.entrySet()) {
            Integer id = entry.getKey();
            WeakActivityLifecycleCallbacks callbacks = entry.getValue();
            if (callbacks != null) {
                callbacks.views.clear();
            }
            activityCallbacks.remove(id);
        }
        activityCallbacks.clear();

        gridContainer = null;
        instance = null;
    }

    // 返回数组中最后一个尺寸类型条目的像素偏移，没有时为0
    public static int resolveDimensionOffset(int refId, Context context) {
        int dimensionOffset = 0;
        if (refId != 0) {
            // Type 5 is TypedValue.TYPE_DIMENSION; getDimensionPixelOffset converts such an entry
            // to whole pixels. Entries are scanned in order and a later dimension entry overwrites
            // an earlier one, so for an array of plain integers the result stays 0.
            TypedArray obtainTypedArray = context.getResources().obtainTypedArray(refId);
            int length = obtainTypedArray.length();
            int i = 0;
            while (i < length) {
                if (obtainTypedArray.getType(i) == 5) {
                    dimensionOffset = obtainTypedArray.getDimensionPixelOffset(i, 0);
                }
                i++;
            }
            obtainTypedArray.recycle();
        }
        return dimensionOffset;
    }
}
