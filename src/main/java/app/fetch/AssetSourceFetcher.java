/*
 * A concrete asset fetcher whose sourceType picks the data class: 0 reports ParcelFileDescriptor
 * and any other value reports InputStream, matching what AssetPathFetcher.loadData opens for the
 * same value.
 */
package app.fetch;

import android.content.res.AssetManager;
import android.os.ParcelFileDescriptor;

import java.io.InputStream;

public final class AssetSourceFetcher extends AssetPathFetcher {

    /**
     * It is fixed at construction and read by the superclass casts in loadData and cleanup.
     */
    public final int sourceType;

    public AssetSourceFetcher(AssetManager assetManager, String assetPath, int sourceType) {
        super(assetManager, assetPath);
        this.sourceType = sourceType;
    }

    @Override
    public final Class getDataClass() {
        switch (this.sourceType) {
            case 0 :
                return ParcelFileDescriptor.class;
            default:
                return InputStream.class;
        }
    }
}
