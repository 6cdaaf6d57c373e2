package com.vivo.common.animation;

// Stands in for com.vivo.common.animation.SearchControl of the vendor SDK, which the build lacks.
public class SearchControl {
    public static class AnimationListener {
    }

}
