/*
 * Adapts ResApplyManager to two callback shapes. As a launcher-complete listener it forwards to
 * the manager's own launcher callback. As an RxJava ObservableOnSubscribe it hands the
 * subscription emitter to a default-restore routine picked by the selector.
 */
package com.evmerel.theme.apply;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class LauncherLoadedCallback implements LauncherAbilityHelper.LauncherCompleteCallback, ObservableOnSubscribe {

    public final int selector;
    public final ResApplyManager manager;

    public LauncherLoadedCallback(ResApplyManager manager, int selector) {
        this.selector = selector;
        this.manager = manager;
    }

    @Override
    public final void onLauncherFinishLoading() {
        int selector = this.selector;
        // The selector is ignored here. Every launcher finish runs the manager's launcher callback.
        manager.mLauncherCompleteCallback.onLauncherFinishLoading();
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        int selector = this.selector;
        ResApplyManager manager = this.manager;
        // Selector 3 restores the default font, and every other value, such as 0, restores the
        // default clock. In both cases the manager receives the emitter of this subscription.
        switch (selector) {
            case 3: {
                manager.doRestoreDefaultFont(emitter);
                break;
            }
            default: {
                manager.doRestoreDefaultClock(emitter);
                break;
            }
        }
    }
}
