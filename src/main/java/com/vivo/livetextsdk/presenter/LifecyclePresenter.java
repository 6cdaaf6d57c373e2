package com.vivo.livetextsdk.presenter;

import kotlinx.coroutines.b0_2;

/**
 * Implements b0_2 directly, not through BasePresenter.
 */
public abstract class LifecyclePresenter implements b0_2 {
}
