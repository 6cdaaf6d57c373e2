package app.glide.target;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;

import app.image.transition.Transition2;
import app.lifecycle.LifecycleListener;

/** A target that receives a loaded resource and the callbacks of its load. */
public interface ImageTarget<R> extends LifecycleListener {

    /** Hands the target's size to the given callback. */
    void getSize(@NonNull SizeReadyCallback cb);

    /** Removes a callback given to {@link #getSize(SizeReadyCallback)}. */
    void removeCallback(@NonNull SizeReadyCallback cb);

    /**
     * Sets or clears the given {@link Request}.
     *
     * @see #getRequest()
     */
    void setRequest(@Nullable Request request);

    /**
     * Get the {@link Request} set by {@link #setRequest(Request)}.
     *
     * @see #setRequest(Request)
     */
    @Nullable
    Request getRequest();

    /**
     * Called when a load begins. placeholder may be null, so the target must accept that case.
     */
    void onLoadStarted(@Nullable Drawable placeholder);

    /**
     * Called when a load fails. errorDrawable may be null. onResourceReady is not called for that
     * load.
     */
    void onLoadFailed(@Nullable Drawable errorDrawable);

    /**
     * Called when the resource is ready.
     *
     * @param resource The resource.
     * @param transition A transition for animating between the existing content
     *                   and this resource, or {@code null}.
     */
    void onResourceReady(@NonNull R resource, @Nullable Transition2<? super R> transition);

    /**
     * Called when the load was cleared and the current image should be removed.
     */
    void onLoadCleared(@Nullable Drawable placeholder);
}
