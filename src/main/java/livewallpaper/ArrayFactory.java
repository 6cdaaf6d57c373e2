package livewallpaper;

import java.util.concurrent.CompletableFuture;
import java.util.function.IntFunction;


/**
 * Builds an array of length i whose element type is picked by kind. Kinds 0 and 1 both give
 * String[], kind 2 gives CompletableFuture[]; any other kind is refused.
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
            default:
                throw new IllegalArgumentException("no array kind " + this.kind);
        }
    }
}
