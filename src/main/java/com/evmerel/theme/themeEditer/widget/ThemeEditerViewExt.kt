/*
 * Sets a click listener on the view, wrapped in ThemeEditerClickListener so that fast or
 * busy-screen clicks are dropped.
 */
package com.evmerel.theme.themeEditer.widget

import android.view.View

fun View.setThemeEditerClickListener(listener: View.OnClickListener?) {
    setOnClickListener(ThemeEditerClickListener(listener))
}
