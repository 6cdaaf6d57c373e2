/*
 * Class whose only constructor takes a nullable DefaultConstructorMarker and ignores it.
 */
package themeeditor.apply

import kotlin.jvm.internal.DefaultConstructorMarker

class EmptyCtorMarker(marker: DefaultConstructorMarker?)
