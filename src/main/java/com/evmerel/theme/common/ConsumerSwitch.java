package com.evmerel.theme.common;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.channels.SeekableByteChannel;
import java.nio.file.Path;
import java.util.List;
import java.util.function.Consumer;

import org.apache.commons.compress.archivers.zip.ZipSplitReadOnlySeekableByteChannel;
import org.apache.commons.compress.harmony.unpack200.IcTuple;
import org.apache.commons.compress.harmony.unpack200.bytecode.CodeAttribute;
import org.apache.commons.compress.harmony.unpack200.bytecode.ExceptionTableEntry;
import org.apache.commons.lang3.ClassUtils;

/**
 * Each accept() changes the shared target list, so concurrent use is only as safe as that list
 * allows. Kinds 7 and above all add a Method.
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
            case 3:
                ZipSplitReadOnlySeekableByteChannel.d(this.target, (File) obj);
                return;
            case 4:
                // Removes only the first equal tuple; missing ones are ignored.
                this.target.remove((IcTuple) obj);
                return;
            case 5:
                CodeAttribute.c(this.target, (ExceptionTableEntry) obj);
                return;
            case 6:
                ClassUtils.f((String) obj, this.target);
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
