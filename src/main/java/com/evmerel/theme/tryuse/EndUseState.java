/*
 * Contract for the try-use end dialog that TryUseManager drives and destroys.
 */
package com.evmerel.theme.tryuse;

public interface EndUseState {
    boolean dialogShowing();
    void dismissDialog();
    void onDestroy();
    void setCallback(TryUseManager.TryUseCallback callback);
    void showEndUseDialog();

}
