/*
 * LiveData observer that calls theme.showTryUsePop on every change and ignores the Boolean value,
 * even false.
 */
package com.evmerel.theme;

import androidx.lifecycle.Observer;

public final class TryUseObserver implements Observer<Boolean> {
    public final Theme theme;

    @Override 
    public void onChanged(Boolean bool) {
        theme.showTryUsePop();
    }

    public TryUseObserver(Theme theme) {
        this.theme = theme;
    }
}
