/*
 * Gathers many small operations into one class, and the int mode chosen at construction picks
 * which one runs. The Object-taking apply overloads, construct and subscribe switch on mode. The
 * primitive and single-value overloads pass their arguments straight to static helpers on the
 * matching interface and ignore mode. When used as an RxJava source, subscribe asks
 * InternalScanManager to scan the resource directory whose type equals mode, emits that single
 * result and completes. An instance built for one role falls to the default branch of any other
 * switch it reaches.
 */
package eldetia;

import com.evmerel.theme.base.InternalScanManager;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.CopyOption;
import java.nio.file.FileVisitor;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.util.Set;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import org.apache.commons.io.function.IOQuadFunction;
import org.apache.commons.io.function.IOTriFunction;
import org.apache.commons.io.output.AbstractByteArrayOutputStream;
import org.apache.commons.io.output.ThresholdingOutputStream;
import org.apache.commons.io.output.UnsynchronizedByteArrayOutputStream;
import org.apache.commons.lang3.function.FailableDoubleFunction;
import org.apache.commons.lang3.function.FailableDoubleToIntFunction;
import org.apache.commons.lang3.function.FailableDoubleToLongFunction;
import org.apache.commons.lang3.function.FailableIntFunction;
import org.apache.commons.lang3.function.FailableIntToDoubleFunction;
import org.apache.commons.lang3.function.FailableIntToLongFunction;
import org.apache.commons.lang3.function.FailableLongFunction;
import org.apache.commons.lang3.function.FailableLongToDoubleFunction;
import org.apache.commons.lang3.function.FailableLongToIntFunction;
import org.apache.commons.lang3.function.FailableObjDoubleConsumer;
import org.apache.commons.lang3.function.FailableObjIntConsumer;
import org.apache.commons.lang3.function.FailableObjLongConsumer;
import org.apache.commons.lang3.function.FailableToDoubleBiFunction;
import org.apache.commons.lang3.function.FailableToDoubleFunction;
import org.apache.commons.lang3.function.FailableToIntBiFunction;
import org.apache.commons.lang3.function.FailableToIntFunction;
import org.apache.commons.lang3.function.FailableToLongBiFunction;
import org.apache.commons.lang3.function.FailableToLongFunction;

public final class InternalScanTask implements ObservableOnSubscribe, IOTriFunction, IOQuadFunction, org.apache.commons.io.function.IOFunction, AbstractByteArrayOutputStream.InputStreamConstructor, FailableDoubleFunction, FailableDoubleToIntFunction, FailableDoubleToLongFunction, FailableIntFunction, FailableIntToDoubleFunction, FailableIntToLongFunction, FailableLongFunction, FailableLongToDoubleFunction, FailableLongToIntFunction, FailableObjDoubleConsumer, FailableObjIntConsumer, FailableObjLongConsumer, FailableToDoubleBiFunction, FailableToDoubleFunction, FailableToIntBiFunction, FailableToIntFunction, FailableToLongBiFunction, FailableToLongFunction {

    /**
     * Read by every switch in this class and fixed once the constructor has run; values 0, 2 to 7
     * and 9 pick file or stream operations, and subscribe passes it as the scan type.
     */
    public final int mode;

    @Override
    public void accept(Object object, double value) {
        org.apache.commons.lang3.function.FailableObjDoubleConsumer.B(object, value);
    }

    @Override
    public Object apply(double value) {
        return org.apache.commons.lang3.function.FailableDoubleFunction.A(value);
    }

    @Override
    public double applyAsDouble(int value) {
        return org.apache.commons.lang3.function.FailableIntToDoubleFunction.v(value);
    }

    @Override
    public int applyAsInt(double value) {
        return org.apache.commons.lang3.function.FailableDoubleToIntFunction.z(value);
    }

    @Override
    public int applyAsLong(double value) {
        return org.apache.commons.lang3.function.FailableDoubleToLongFunction.y(value);
    }

    @Override
    public void accept(Object object, int value) {
        org.apache.commons.lang3.function.FailableObjIntConsumer.a(value, object);
    }

    @Override
    public Object apply(int value) {
        return org.apache.commons.lang3.function.FailableIntFunction.D(value);
    }

    @Override
    public double applyAsDouble(long value) {
        return org.apache.commons.lang3.function.FailableLongToDoubleFunction.i(value);
    }

    @Override
    public int applyAsInt(long value) {
        return org.apache.commons.lang3.function.FailableLongToIntFunction.m(value);
    }

    @Override
    public long applyAsLong(int value) {
        return org.apache.commons.lang3.function.FailableIntToLongFunction.e(value);
    }

    @Override
    public void accept(Object object, long value) {
        org.apache.commons.lang3.function.FailableObjLongConsumer.u(value, object);
    }

    @Override
    public Object apply(long value) {
        return org.apache.commons.lang3.function.FailableLongFunction.E(value);
    }

    @Override
    public double applyAsDouble(Object object) {
        return org.apache.commons.lang3.function.FailableToDoubleFunction.q(object);
    }

    @Override
    public int applyAsInt(Object object) {
        return org.apache.commons.lang3.function.FailableToIntFunction.f(object);
    }

    @Override
    public long applyAsLong(Object object) {
        return org.apache.commons.lang3.function.FailableToLongFunction.b(object);
    }

    // The mode selects which file operation this instance performs.
    @Override
    public Object apply(Object input) {
        // The catch covers checked IOExceptions from the NIO calls and also ClassCastExceptions
        // from a wrong input type.
        try {
            switch (this.mode) {
                case 2:
                    return Files.getFileStore((Path) input);
                case 3:
                    // The stream returned by Files.list holds an open directory handle, so the
                    // caller must close it.
                    return Files.list((Path) input);
                case 4:
                    // The long size comes back boxed as a Long.
                    return Files.size((Path) input);
                default:
                    // This branch runs for every mode not listed, including 0, 1, 5 and 9, and in
                    // those modes the input must be a ThresholdingOutputStream.
                    return org.apache.commons.io.output.ThresholdingOutputStream.a((ThresholdingOutputStream) input);
                case 6:
                    // Gives Boolean true only when a file was actually deleted, and false when
                    // nothing was at the path.
                    return Files.deleteIfExists((Path) input);
                case 7:
                    // Like Files.list, this DirectoryStream must be closed by whoever receives it.
                    return Files.newDirectoryStream((Path) input);
            }
        } catch (Throwable th) {
            // rethrow never returns; the leading throw only lets the compiler treat this branch as
            // ending, and the caller gets the original exception unwrapped.
            throw rethrow(th);
        }
    }

    @Override
    public double applyAsDouble(Object first, Object second) {
        return org.apache.commons.lang3.function.FailableToDoubleBiFunction.w(first, second);
    }

    @Override
    public int applyAsInt(Object first, Object second) {
        return org.apache.commons.lang3.function.FailableToIntBiFunction.x(first, second);
    }

    @Override
    public long applyAsLong(Object first, Object second) {
        return org.apache.commons.lang3.function.FailableToLongBiFunction.C(first, second);
    }

    @Override
    public Object apply(Object first, Object second, Object third) throws IOException {
        switch (this.mode) {
            case 0:
                // second is the attribute class to read, and third must be a LinkOption array,
                // which may be empty to follow symbolic links.
                return Files.readAttributes((Path) first, (Class) second, (LinkOption[]) third);
            case 5:
                // Mode 5 copies the stream's remaining bytes to the target path and returns the
                // byte count as a Long.
                return Files.copy((InputStream) first, (Path) second, (CopyOption[]) third);
            default:
                // Any other mode copies path to path and returns the target Path.
                return Files.copy((Path) first, (Path) second, (CopyOption[]) third);
        }
    }

    @Override
    public Object apply(Object first, Object second, Object third, Object fourth) throws IOException {
        // Ignores mode; third must be a non-null Integer giving the maximum depth, since it is
        // unboxed here.
        return Files.walkFileTree((Path) first, (Set) second, ((Integer) third).intValue(), (FileVisitor) fourth);
    }

    /**
     * Any int is accepted, and no range check is made.
     */
    public InternalScanTask(int i) {
        this.mode = i;
    }

    @Override
    public InputStream construct(byte[] bytes, int offset, int length) {
        switch (this.mode) {
            case 9:
                return new ByteArrayInputStream(bytes, offset, length);
            default:
                // The helper receives offset and length ahead of the array, an order different
                // from this method's parameters.
                return UnsynchronizedByteArrayOutputStream.c(offset, length, bytes);
        }
    }

    // Emits the scan result for the resource type given by the mode.
    @Override
    public final void subscribe(ObservableEmitter couponEmitter) {
        // Exactly one item is emitted, so Observable.zip can pair it with one result from each
        // other source; a throw from the scan is routed to onError by Observable.create.
        couponEmitter.onNext(InternalScanManager.getInstance().scanInternalResDir(this.mode));
        couponEmitter.onComplete();
    }

    // Rethrows checked exceptions without wrapping them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased, so the cast does nothing at run time, and because T is inferred as
        // unchecked at the call site no throws clause is needed.
        throw (T) thrown;
    }
}
