package com.torviria.widget.sheet;

/**
 * Marker type with no members. VCustomRoundRectLayout casts any instance of it to m1_2.
 */
public interface GridRuleListener {}
