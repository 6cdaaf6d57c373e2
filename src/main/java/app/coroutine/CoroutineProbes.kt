/*
 * Provides coroutine lifecycle hooks that do nothing: suspension and resumption have no effect.
 */
package app.coroutine

import kotlin.coroutines.Continuation

/**
 * Returns the given completion unchanged.
 */
@Suppress("UNUSED_PARAMETER")
public fun <T> probeCoroutineCreated(completion: Continuation<T>): Continuation<T> {
    return completion
}

@Suppress("UNUSED_PARAMETER")
public fun probeCoroutineSuspended(frame: Continuation<*>) {}

@Suppress("UNUSED_PARAMETER")
public fun probeCoroutineResumed(frame: Continuation<*>) {}
