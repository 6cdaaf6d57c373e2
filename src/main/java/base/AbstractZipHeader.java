package base;

/**
 * Base of the point SDK's config loaders (action and notify config): the context they load with,
 * held as Object and cast where used, and the loader's kind.
 */
public abstract class AbstractZipHeader {
    public final Object context;
    public final int kind;

    public AbstractZipHeader(Object context, int kind) {
        this.context = context;
        this.kind = kind;
    }
}
