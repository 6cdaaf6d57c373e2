/*
 * Provides the source for an RxJava Observable that emits one value: the given theme item as
 * completed by JumpWorkHelper.
 */
package com.evmerel.theme.activity;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.JumpWorkHelper;

import io.reactivex.ObservableOnSubscribe;

public final class ThemeItemCompleteSubscriber implements ObservableOnSubscribe {
    public final ThemeItem item;

    public ThemeItemCompleteSubscriber(ThemeItem thd) {
        item = thd;
    }
    @Override
    public void subscribe(final io.reactivex.ObservableEmitter observableEmitter) {
        // Only onNext is signalled and no onComplete follows, so the stream does not finish by
        // itself after the item.
        observableEmitter.onNext(JumpWorkHelper.getInstance().completeThemeItem(item));
    }
}
