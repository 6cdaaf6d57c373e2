/*
 * Empty base for Android ViewModel subclasses; adds no state or behavior.
 */
package com.evmerel.theme.base.mvp.model;

import androidx.lifecycle.ViewModel;

public class BaseViewModel extends ViewModel {

    public BaseViewModel() {
        super();
    }
}
