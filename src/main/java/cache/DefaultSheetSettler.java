/*
 * A final SheetSettleHelper built from a CacheDirProvider and a long; it adds nothing to its
 * superclass.
 */
package cache;

public final class DefaultSheetSettler extends SheetSettleHelper {
    public DefaultSheetSettler(CacheDirProvider base, long i) {
        super(base, i);
    }

}
