/*
 * On subscription, emits one value: the completeThemeItem result from the shared JumpWorkHelper
 * instance, computed for the themeItem held by the wrapped source.
 */
package com.evmerel.theme.utils;

public final class CompleteThemeItemSubscriber implements io.reactivex.ObservableOnSubscribe {
        public final JumpWorkHelper source;

        public CompleteThemeItemSubscriber(JumpWorkHelper source) {
            this.source = source;
        }

        @Override
        public void subscribe(io.reactivex.ObservableEmitter emitter){
            emitter.onNext(JumpWorkHelper.getInstance().completeThemeItem(source.themeItem));
        }
    }
