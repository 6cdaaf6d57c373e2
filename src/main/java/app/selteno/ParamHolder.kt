/*
 * Declares a class whose only constructor takes a nullable DefaultConstructorMarker.
 */
package app.selteno

import kotlin.jvm.internal.DefaultConstructorMarker

class ParamHolder(marker: DefaultConstructorMarker?)
