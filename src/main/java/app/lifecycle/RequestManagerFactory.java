/*
 * Factory contract that builds a Glide RequestManager from a Glide instance, a
 * LifecycleListenerRegistry, a RequestManagerTreeNode and a Context.
 */
package app.lifecycle;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.RequestManagerTreeNode;

public interface RequestManagerFactory {
    RequestManager createRequestManager(Glide glide, LifecycleListenerRegistry lifecycleListenerRegistry, RequestManagerTreeNode attachListener, Context context);
}
