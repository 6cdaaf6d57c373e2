package com.evmerel.theme.crop.widget

import kotlin.jvm.internal.DefaultConstructorMarker

/**
 * Holds no state; its only constructor takes a nullable DefaultConstructorMarker and ignores it.
 */
class PrivateCtorTokenC(@Suppress("UNUSED_PARAMETER") marker: DefaultConstructorMarker?)
