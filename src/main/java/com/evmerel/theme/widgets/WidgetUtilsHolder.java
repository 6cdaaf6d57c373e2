/*
 * Holds the one WidgetUtils instance, created when this class is first loaded; being abstract, the
 * holder is never instantiated.
 */
package com.evmerel.theme.widgets;

public abstract class WidgetUtilsHolder {

    public static final WidgetUtils widgetUtils = new WidgetUtils();
}
