package com.vivo.livetextsdk.presenter;

import kotlinx.coroutines.CoroutineScope;

/**
 * Declares no members of its own beyond implementing CoroutineScope.
 */
public abstract class BasePresenter implements CoroutineScope {
}
