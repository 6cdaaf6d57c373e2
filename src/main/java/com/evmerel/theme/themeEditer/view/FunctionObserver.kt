package com.evmerel.theme.themeEditer.view

import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(
    val function: EditorActionDispatcher,
) : androidx.lifecycle.Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override val functionDelegate: Function<*>
        get() = function

    /**
     * Equality follows the wrapped dispatcher, so a new wrapper around the same dispatcher
     * instance matches the one already registered.
     */
    override fun equals(other: Any?): Boolean =
        other is androidx.lifecycle.Observer<*> &&
            other is FunctionAdapter &&
            functionDelegate == other.functionDelegate

    override fun hashCode(): Int = functionDelegate.hashCode()
}
