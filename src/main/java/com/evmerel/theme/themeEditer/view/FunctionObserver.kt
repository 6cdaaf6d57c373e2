/*
 * Adapts an EditorActionDispatcher to a LiveData Observer and forwards each change to it; equality
 * and hash come from the wrapped dispatcher, so two wrappers of one dispatcher count as one
 * observer.
 */
package com.evmerel.theme.themeEditer.view

import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(
    val function: EditorActionDispatcher,
) : androidx.lifecycle.Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean =
        other is androidx.lifecycle.Observer<*> &&
            other is FunctionAdapter &&
            getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
