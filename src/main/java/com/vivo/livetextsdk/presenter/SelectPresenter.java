/*
 * Abstract BasePresenter subclass that adds no members of its own.
 */
package com.vivo.livetextsdk.presenter;

public abstract class SelectPresenter extends BasePresenter {
}
