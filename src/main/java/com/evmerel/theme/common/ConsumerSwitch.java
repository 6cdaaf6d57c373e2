package com.evmerel.theme.common;

import java.lang.reflect.Method;
import java.nio.channels.SeekableByteChannel;
import java.nio.file.Path;
import java.util.List;
import java.util.function.Consumer;

import org.apache.commons.compress.harmony.unpack200.IcTuple;

/**
 * Each accept() changes the shared target list, so concurrent use is only as safe as that list
 * allows. Kinds 3, 5, 6 and 7 and above add a Method.
 */
public final class ConsumerSwitch implements Consumer {
    public final int kind;
    public final List target;

    public ConsumerSwitch(List list, int kind) {
        this.kind = kind;
        this.target = list;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                this.target.add((String) obj);
                return;
            case 1:
                this.target.add((Path) obj);
                return;
            case 2:
                this.target.add((SeekableByteChannel) obj);
                return;
            case 4:
                // Removes only the first equal tuple; missing ones are ignored.
                this.target.remove((IcTuple) obj);
                return;
            case 7:
                this.target.add((Method) obj);
                return;
            default:
                this.target.add((Method) obj);
                return;
        }
    }
}
