package com.vivo.common.animation;

// Stands in for com.vivo.common.animation.SearchView of the vendor SDK, which the build lacks.
public class SearchView {
    public static class IScrollLock {
    }

    public static class SearchLinstener {
    }

}
