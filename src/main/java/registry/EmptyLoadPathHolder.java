package registry;

import androidx.collection.f_2;

import app.glide.transform.IdentityTransformer;

import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public final class EmptyLoadPathHolder {

    /**
     * Shared placeholder, built once. Its single decode path has no decoders, and Object fills
     * every class slot.
     */
    public static final LoadPath EMPTY_LOAD_PATH;
    static {
        DecodePath decodePath = new DecodePath(Object.class, (Class<Object>) Object.class, (Class<Object>) Object.class, Collections.emptyList(), new IdentityTransformer(), null);
        EMPTY_LOAD_PATH = new LoadPath(Object.class, (Class<Object>) Object.class, (Class<Object>) Object.class, Collections.singletonList(decodePath), null);
    }

    public final f_2 loadPathCache = new f_2();
    public final AtomicReference pendingValue = new AtomicReference<>();
}
