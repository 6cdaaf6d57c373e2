/*
 * Serves as one Predicate for several unrelated tests, chosen by the kind passed at construction.
 * test casts both the stored argument and the tested value to the types of that kind, so a
 * mismatched pairing throws ClassCastException. Kinds 0, 2, 3, 7, 10, 11, 14 and 15 each compare
 * or delegate; every other kind returns false.
 */
package com.evmerel.theme.ixtavo.manager;

import android.text.TextUtils;

import com.evmerel.theme.ixtavo.model.ResItem;
import animation3.AnimationGroup;
import belvelia.Wrapper;

import java.io.File;
import java.util.function.Predicate;

import org.apache.commons.io.filefilter.IOFileFilter;
import org.apache.commons.io.monitor.FileAlterationListener;
import org.apache.commons.io.monitor.FileAlterationObserver;
import org.apache.commons.lang3.ThreadUtils;

public final class DispatchPredicate implements Predicate {
    public final int kind;
    public final Object argument;

    public DispatchPredicate(int kind, Object argument) {
        this.kind = kind;
        this.argument = argument;
    }

    @Override
    public final boolean test(Object param) {
        int kind = this.kind;
        Object argument = this.argument;
        switch (kind) {
            case 0:
                // TextUtils.equals treats two null ids as equal. For example, an argument item
                // with resId abc matches every item whose resId is abc.
                return TextUtils.equals(((ResItem)param).getResId(), ((ResItem)argument).getResId());
            case 2:
                // Compares references, not equals.
                return ((AnimationGroup)param).owner == (Wrapper)argument;
            case 3:
                return ((AnimationGroup)param).parent == (AnimationGroup)argument;
            case 7:
                return ((IOFileFilter)argument).accept((File)param);
            case 10:
                // equals is called on the argument, so a null argument throws, while a null param
                // just fails the test.
                return ((FileAlterationObserver)argument).equals((FileAlterationObserver)param);
            case 11:
                return ((FileAlterationListener)argument).equals((FileAlterationListener)param);
            case 14:
                return ((ThreadUtils.ThreadPredicate)argument).test((Thread)param);
            case 15:
                return ((ThreadUtils.ThreadGroupPredicate)argument).test((ThreadGroup)param);
            // No other kind is created; it matches nothing.
            default:
                return false;
        }
    }
}
