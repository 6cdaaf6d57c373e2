package com.vivo.livetextsdk.presenter;

import kotlinx.coroutines.CoroutineScope;

/**
 * Implements CoroutineScope directly, not through BasePresenter.
 */
public abstract class LifecyclePresenter implements CoroutineScope {
}
