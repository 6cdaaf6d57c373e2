/*
 * Forwards webkit-style auth, JS dialog and download calls, and hover layout calls, to one handler
 * object, casting it to the platform type each call needs: HttpAuthHandler, JsResult,
 * DownloadListener or HoverStrategy. When the handler is null, each forwarding method does nothing
 * or returns a default. The int type set at construction picks the target of cancel and decides
 * whether the int constructor creates a PaintingTaskList. getInstance lazily builds a shared
 * instance with type 0.
 */
package app.ai.painting;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.HttpAuthHandler;
import android.webkit.JsResult;

import com.vivo.v5.interfaces.IDownloadListener;
import com.vivo.v5.interfaces.IHttpAuthHandler;
import com.vivo.v5.interfaces.IJsResult;
import com.vivo.v5.webkit.DownloadListener;
import com.vivo.widget.hover.base.AbsHoverView;

import app.hover.HoverStrategy;
import hover.anim.HoverItem;

import java.util.Map;

public class PaintingHandler implements IHttpAuthHandler, IJsResult, IDownloadListener {

    public final int type;
    public Object handler;

    /**
     * Type 4 leaves handler null, so every forwarding call becomes a no-op; any other type gets a
     * new PaintingTaskList.
     */
    public PaintingHandler(int type) {
        this.type = type;
        if(type !=4) {
            this.handler = new PaintingTaskList();
        }else{
            this.handler= null;
        }
    }

    public Object createView(ViewGroup attachedView) {
        throw null;
    }



    public PaintingHandler(ViewGroup viewGroup) {
        type = 2;
        handler = null;
        handler = createView(viewGroup);
    }

    /**
     * Wraps the given object as is; it must match the casts of the calls made on it, for example
     * an HttpAuthHandler with type 3 for cancel and proceed.
     */
    public PaintingHandler(Object task, int type) {
        this.type = type;
        this.handler = task;
    }

    public static PaintingHandler instance;

    /**
     * Double-checked locking: the second null test inside the lock stops two threads that both
     * passed the first test from each creating an instance.
     */
    public static PaintingHandler getInstance() {
        if (instance == null) {
            synchronized (PaintingHandler.class) {
                if (instance == null) {
                    instance = new PaintingHandler(0);
                }
            }
        }
        return instance;
    }


    @Override
    public void cancel() {
        // Type 3 routes cancel to HttpAuthHandler and every other type to JsResult; with a null
        // handler nothing happens.
        switch (type) {
            case 3:
                if (handler != null) {
                    ((HttpAuthHandler) handler).cancel();
                    break;
                }
                break;
            default:
                if (handler != null) {
                    ((JsResult) handler).cancel();
                    break;
                }
                break;
        }
    }

    @Override
    public void confirm() {
        if (handler != null) {
            ((JsResult) handler).confirm();
        }
    }

    public boolean dispatchTouch(int area, int pos, HoverStrategy strategy) {
        if (handler != null) {
            return ((HoverStrategy) handler).canHandle(area, pos, strategy);
        }
        return false;
    }

    public float[] getScaleFactors(HoverItem item) {
        if (handler != null) {
            return ((HoverStrategy) handler).getScale(item);
        }
        // Without a handler, both entries of the returned pair are 0.05.
        return new float[]{0.05f, 0.05f};
    }

    public void drawHover(int pos, int itemIndex, int bottom, int state, Rect rect, HoverItem hoverItem, AbsHoverView child) {
        if (handler != null) {
            ((HoverStrategy) handler).layoutItem(pos, itemIndex, bottom, state, rect, hoverItem, child);
        }
    }

    public Object getState() {
        throw null;
    }


    /**
     * Always returns false without consulting the handler.
     */
    @Override
    public boolean getResult() {
        return false;
    }

    @Override
    public boolean suppressDialog() {
        return false;
    }

    /**
     * Only the first five arguments reach the handler; the three extra strings and extraInfo are
     * dropped.
     */
    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength, String extra1, String extra2, String extra3, Map extraInfo) {
        if(handler!= null){
            ((DownloadListener) handler).onDownloadStart(url, userAgent, contentDisposition, mimeType, contentLength);
        }
    }

    @Override
    public void proceed(String username, String password) {
        if(handler!= null){
            ((HttpAuthHandler) handler).proceed(username, password);
        }
    }

    @Override
    public boolean useHttpAuthUsernamePassword() {
        // Returns false when there is no handler.
        return handler != null && ((HttpAuthHandler) handler).useHttpAuthUsernamePassword();
    }

    public void reset() {
        throw null;
    }

    public void setActive(boolean active) {
        throw null;
    }

    public void setBounds(int left, int top, int right, int bottom) {
        throw null;
    }

    public void setProgress(float progress) {
        throw null;
    }

    public boolean handleTouch(MotionEvent event) {
        throw null;
    }
}
