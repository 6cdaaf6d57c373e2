// Stands in for the UI library's VToolBarLottieDrawableUtils (vendor code that no registry serves).
package com.torviria.widget.toolbar;

public class VToolBarLottieDrawableUtils {
}
