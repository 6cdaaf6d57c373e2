package com.vivo.systemlighteffect.smear;

// Stands in for the light-effect SDK's listener of circle-search state changes, which the build
// lacks; CircleToSearchView takes one and calls none of its members.
public interface OnCircleSearchStateListener {
}
