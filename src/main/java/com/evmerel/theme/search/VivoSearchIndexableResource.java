/*
 * Android's search-indexable resource, extended with a public field that carries a result payload.
 */
package com.evmerel.theme.search;

import android.content.Context;
import android.provider.SearchIndexableResource;

public class VivoSearchIndexableResource extends SearchIndexableResource {

    /**
     * Neither constructor sets this, so it stays null until a caller assigns it.
     */
    public ResultPayload resultPayload;

    public VivoSearchIndexableResource(Context context) {
        super(context);
    }

    public VivoSearchIndexableResource(int rank, int xmlRes, String className, int iconResId){
        super(rank,xmlRes,className,iconResId);
    }
}
