/*
 * Lets a class expose a GridIndentContainer and forwards each GridRuleTarget call to it, returning
 * false or null, or doing nothing, when the container is absent. bindGridRule registers the
 * provider's listener on the rule before handing the rule to the container.
 */
package ui.grid;

import android.content.res.Configuration;

import app.grid.GridIndentContainer;
import app.grid.ResponsiveState;

import breakpoint.BreakPointChangeListener;

public interface GridRuleProvider extends GridRuleTarget {
    GridIndentContainer getGridContainer();

    @Override
    default boolean filterBreakPoint(int breakPoint, Configuration newConfig, ResponsiveState state, Object service) {
        if (getGridContainer() == null) return false;
        return getGridContainer().filterBreakPoint(breakPoint, newConfig, state, service);
    }

    @Override
    default boolean filterBreakPoint(int[] breakPoints, Configuration newConfig, ResponsiveState state, Object service) {
        if (getGridContainer() == null) return false;
        return getGridContainer().filterBreakPoint(breakPoints, newConfig, state, service);
    }

    @Override
    default void bindGridRule(GridRule rule) {
        if (getGridContainer() == null || rule == null) return;
        // The default listener is null, so the rule then holds one null entry, which
        // GridRuleController's notification loops skip.
        rule.addBreakPointChangeListener(getBreakPointChangeListener());
        getGridContainer().bindGridRule(rule);
    }

    default BreakPointChangeListener getBreakPointChangeListener() {
        return null;
    }

    @Override
    default GridRule getGridRule() {
        if (getGridContainer() == null) return null;
        return getGridContainer().getGridRule();
    }

    default void initGridRule(GridRule rule) {
        if (getGridContainer() == null) {
            return;
        }
        if (rule == null) {
            // A null rule is replaced by a newly built one, so initialization binds a rule
            // whenever a container exists.
            rule = new GridRuleBuilder(3).build();
        }
        bindGridRule(rule);
    }
}
