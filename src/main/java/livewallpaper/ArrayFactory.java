package livewallpaper;

import java.util.concurrent.CompletableFuture;
import java.util.function.IntFunction;

import org.apache.commons.compress.archivers.sevenz.SevenZFile;
import org.apache.commons.compress.harmony.unpack200.ClassBands;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.comparator.CompositeFileComparator;
import org.apache.commons.lang3.builder.ReflectionToStringBuilder;

/**
 * Builds an array of length i whose element type is picked by kind. Kinds 0 and 1 both give
 * String[], and any kind outside 0–7 falls to the default branch.
 */
public final class ArrayFactory implements IntFunction {
    public final int kind;

    public ArrayFactory(int kind) {
        this.kind = kind;
    }

    @Override // java.util.function.IntFunction
    public final Object apply(int i) {
        switch (this.kind) {
            case 0:
                return new String[i];
            case 1:
                return new String[i];
            case 2:
                return new CompletableFuture[i];
            case 3:
                return SevenZFile.a(i);
            case 4:
                return ClassBands.d(i);
            case 5:
                return ClassBands.b(i);
            case 6:
                return FileUtils.o(i);
            case 7:
                return CompositeFileComparator.c(i);
            default:
                return ReflectionToStringBuilder.a(i);
        }
    }
}
