package com.vivo.mediaeffectsdk.motioneffect.base.bean;

// Stands in for the vendor media effect SDK's bean of a transition folder's config.json: the
// transition rules, one list of transition names per rule.
public class TransitionConfigBean {
    private String[][] transition;

    public String[][] getTransition() {
        return transition;
    }
}
