package com.vivo.livetextsdk.presenter;

import kotlinx.coroutines.b0_2;

/**
 * Declares no members of its own beyond implementing b0_2.
 */
public abstract class BasePresenter implements b0_2 {
}
