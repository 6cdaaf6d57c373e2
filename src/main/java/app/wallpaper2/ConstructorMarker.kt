/*
 * Declares a class whose constructor takes an optional DefaultConstructorMarker and keeps nothing.
 */
package app.wallpaper2

import kotlin.jvm.internal.DefaultConstructorMarker

class ConstructorMarker(marker: DefaultConstructorMarker?)
