package com.evmerel.theme.utils;

public final class CompleteThemeItemSubscriber implements jo.n_2 {
        public final JumpWorkHelper source;

        public CompleteThemeItemSubscriber(JumpWorkHelper source) {
            this.source = source;
        }

        @Override
        public void subscribe(jo.m_2 emitter){
            // Emits one value, the completed form of source.themeItem, through the JumpWorkHelper
            // singleton. No completion is signalled here.
            emitter.onNext(JumpWorkHelper.getInstance().completeThemeItem(source.themeItem));
        }
    }
