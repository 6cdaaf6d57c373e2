/*
 * Adapts a VAG surface view so an editor host can drive it through string messages. Incoming calls
 * to callMethod are dispatched on the message id to render requests, a layer value change parsed
 * from JSON, or clock bitmap and style updates. Outgoing messages go the other way: sendMsg hands
 * them to each callback added through registerPluginListener, always tagged with the PICTURE
 * sender code. The listener list is the only state this class adds, so callbacks must be
 * registered before sendMsg can reach them.
 */
package com.vivo.themeprocess.plugins;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.android.systemui.plugins.IEditorCallback;
import com.android.systemui.plugins.IEditorInterface;
import com.vivo.themeprocess.vag.VAGSurfaceView;
import com.vivo.themeprocess.vag.layer.VAGLayer;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import vivo.util.VLog;

public   class VAGSurfaceViewPlug extends VAGSurfaceView implements IEditorInterface {
    private final String TAG = "VAGSurfaceViewPlug_";
    public static final String MSG_SET_OPTICAL = "msg_setOptical";
    public static final String MSG_REQUEST_RENDER = "msg_requestRender";
    public static final String MSG_REQUEST_RENDER2 = "msg_requestRenderTimeOut";

    public static final String MSG_WIGET_CHANGED = "onWidgetChanged";
    public static final String MSG_TIME_BMP_CHANGE = "onTimeBitmapChanged";
    public static final String MSG_TIME_STYLE_CHANGE = "onTimeStyleChanged";

    public static final int ALL = 100;
    public static final int UNLOCK = 101;
    public static final int THEME = 102;
    public static final int PICTURE = 103;
    public static final int LIVEWALLPAPER = 104;

    /**
     * Kept in registration order with no duplicate check, so a callback registered twice receives
     * every message twice.
     */
    ArrayList<IEditorCallback> mPluginListeners = new ArrayList<>();



    public VAGSurfaceViewPlug(Context context) {
        super(context);
    }

    public VAGSurfaceViewPlug(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns this same view, since it implements the editor interface itself.
     */
    public IEditorInterface getInterface()
    {
        return this;
    }

    public interface RenderCallback {
        void renderFinished();
    }

    public void onSurfaceRedrawNeeded(final VAGSurfaceViewPlug.RenderCallback callback) {

    }

    @Override
    public Object callMethod(int sender, String MsgId, String msg, Object[] objects)
    {
        VLog.d(TAG,"callMethod in. sender:" + sender + ",MsgId:" + MsgId + ",msg:" + msg + ", objects:" + objects+ ", this:" + super.toString() );
        switch (MsgId)
        {
            // The timeout comes from msg, so msg must be a decimal integer, e.g. "500" calls
            // requestRender(500); other text throws NumberFormatException to the caller.
            case MSG_REQUEST_RENDER2:
                super.requestRender(Integer.parseInt(msg));
                break;
            case MSG_REQUEST_RENDER:
                super.requestRender();
                break;
            case MSG_SET_OPTICAL:
                // Expects e.g. {"autoDraw":true,"data":{"layerId":"L1","arg0":3}}, which sets
                // value slot 1 of layer L1 to 3 and then renders; any missing key throws
                // JSONException before the layer is touched or a render is requested.
                try {
                    JSONObject jsonObject = new JSONObject(msg);
                    Boolean autoRequestRender = jsonObject.getBoolean("autoDraw");        //是否需要每次都修改完，都触发渲染
                    JSONObject data = jsonObject.getJSONObject("data");
                    String layerId = data.getString("layerId");
                    int arg0 = data.getInt("arg0");
                    VAGLayer layer0 = getLayerById(layerId);
                    // An unknown layer id changes nothing, but a render is still requested when
                    // autoDraw is true.
                    if (layer0 != null)
                    {
                        layer0.setValue(1,arg0);
                    }
                    if (autoRequestRender)
                        super.requestRender();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case MSG_WIGET_CHANGED:
                break;
            case MSG_TIME_BMP_CHANGE:
                // Both bitmaps must be present and non-null; otherwise the message is ignored.
                if (objects.length >= 2 && objects[0] != null && objects[1] != null) {
                    Bitmap bmp1 = (Bitmap) objects[0];
                    Bitmap bmp2 = (Bitmap) objects[1];
                    setClockBmp(bmp1,bmp2);
                }
                break;
            case MSG_TIME_STYLE_CHANGE:
                // Needs at least five entries, but only indexes 0, 1, 3 and 4 are passed on; index
                // 2 is never read.
                if (objects !=null && objects.length >= 5 && objects[0] != null && objects[1] != null) {
                    RectF rectF = (RectF) objects[0];
                    Integer horizon = (Integer) objects[1];
                    Integer vertical = (Integer)objects[3];
                    Integer zoom = (Integer)objects[4];
                    setClockStyle(rectF,horizon,vertical,zoom);
                }
                break;
            default:
                break;
        }

        return null;
    }

    public void registerPluginListener(IEditorCallback callback) {
        mPluginListeners.add(callback);
    }

    /**
     * Forwards the message to every listener in registration order; with no listeners it does
     * nothing.
     */
    public void sendMsg(String MsgId, String msg, Object[] objects)
    {
        if (mPluginListeners.size() > 0)
        {
            for (int i = 0 ; i < mPluginListeners.size() ; i++)
                mPluginListeners.get(i).callMethod(PICTURE,MsgId,msg,objects);
        }
    }
}
