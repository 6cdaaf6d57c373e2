/*
 * Holds no state; its constructor ignores the nullable marker argument.
 */
package app.attendance

import kotlin.jvm.internal.DefaultConstructorMarker

class CtorMarker(marker: DefaultConstructorMarker?)
