/*
 * Keeps one split-embedding activity rule whose filter set grows as intent actions or explicit
 * components are added, and hands the rebuilt rule to the split controller after each addition.
 * registeredActions is the shared record of which keys were already handled, activityFilters
 * collects one filter per resolved component, and activityRule is rebuilt from the whole filter
 * set each time. Each addition unregisters the current rule before registering the replacement, so
 * the controller is given the new rule rather than a second one beside the old.
 */
package com.evmerel.theme;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import androidx.window.embedding.ActivityFilter;
import androidx.window.embedding.ActivityRule;
import androidx.window.embedding.SplitController;

import com.evmerel.theme.utils.ThemeLog;

import app.format.TextHelper;

import java.util.HashSet;
import java.util.List;

public final class ActivityRuleCache {
    /**
     * Rule currently handed to the controller; null until the first registration, then replaced on
     * each successful addition.
     */
    public ActivityRule activityRule;
    /**
     * Holds both action strings from registerAction and flattenToString() names from
     * registerCompnent; an action is only recorded once it resolves to a component, so an action
     * that failed to resolve is tried again on the next call.
     */
    public final HashSet registeredActions;
    public final HashSet activityFilters;

    public ActivityRuleCache () {
        ThemeLog.d("ActivityRulesController", "ActionCache: init");
        this.registeredActions = new HashSet();
        this.activityFilters = new HashSet();
    }

    /**
     * Resolves the action to an activity and adds a filter for it; a repeated action or a null
     * controller does nothing, and a failed lookup re-registers the previous rule unchanged.
     */
    public void registerAction (Context context, SplitController splitController, String action) {
        if (!this.registeredActions.contains(action) && splitController != null) {
            ComponentName component = null;
            // On first use there is nothing to unregister, so a rule over the current (empty)
            // filter set is created so that registerRule at the end never receives null.
            if (this.activityRule != null) {
                splitController.unregisterRule(this.activityRule);
            } else {
                this.activityRule = new ActivityRule(this.activityFilters, true);
            }
            try {
                ThemeLog.d("ActivityRulesController", "getCompnent: for action " + action);
                // Only the first result is used: if two activities handle the action, only the
                // first one gets a filter.
                List list = context.getPackageManager().queryIntentActivities(new Intent(action), 65536);
                if (list != null && list.size() > 0) {
                    String pkgName = ((ResolveInfo) list.get(0)).activityInfo.packageName;
                    String className = ((ResolveInfo) list.get(0)).activityInfo.name;
                    if (!TextUtils.isEmpty(pkgName) && !TextUtils.isEmpty(className)) {
                        component = new ComponentName(pkgName, className);
                    }
                }
            } catch (Exception e) {
                // The exception is only logged; component stays null, so the action is not
                // recorded and no filter is added.
                TextHelper.logExceptionError(e, TextHelper.concat("getCompnent: ", action, " e:"), "ActivityRulesController");
            }
            if (component != null) {
                this.registeredActions.add(action);
                this.activityFilters.add(new ActivityFilter(component, null));
                this.activityRule = new ActivityRule(this.activityFilters, true);
            }
            // Runs whether or not a component was found, putting back the rule that was
            // unregistered above.
            splitController.registerRule(this.activityRule);
        }
    }

    /**
     * Adds a filter for a known component with no lookup, keyed by its flattened name; the
     * component must be non-null because flattenToString runs before any check.
     */
    public void registerCompnent(Context context, SplitController splitController, ComponentName component) {
        String flattenToString = component.flattenToString();
        if (!this.registeredActions.contains(flattenToString) && splitController != null) {
            if (this.activityRule != null) {
                splitController.unregisterRule(this.activityRule);
            } else {
                this.activityRule = new ActivityRule(this.activityFilters, true);
            }
            this.registeredActions.add(flattenToString);
            this.activityFilters.add(new ActivityFilter(component, null));
            this.activityRule = new ActivityRule(this.activityFilters, true);
            splitController.registerRule(this.activityRule);
        }
    }
}
