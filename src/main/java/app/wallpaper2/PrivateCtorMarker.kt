/*
 * Wraps nothing; its only constructor takes an optional DefaultConstructorMarker.
 */
package app.wallpaper2

import kotlin.jvm.internal.DefaultConstructorMarker

class PrivateCtorMarker(marker: DefaultConstructorMarker?)
