/*
 * Lets one BiConsumer class serve three uses chosen by kind: 0 logs an Integer id with its String
 * name, 1 appends the second argument to a StringBuilder, and any other value adds it to a List.
 */
package com.vivo.videoeditorsdk.base;

import java.util.List;
import java.util.function.BiConsumer;

public final class BiConsumerDispatcher implements BiConsumer {
    public final int kind;

    public BiConsumerDispatcher(int paramKind) {
        kind = paramKind;
    }

    @Override
    public final void accept(Object obj1, Object obj2) {
        switch (kind) {
            case 0:
                VEUtils.logParamEntry((Integer) obj1, (String) obj2);
                return;
            case 1:
                ((StringBuilder) obj1).append(obj2);
                return;
            default:
                ((List) obj1).add(obj2);
                return;
        }
    }
}
