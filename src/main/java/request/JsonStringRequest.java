package request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

/**
 * A GET request whose answer, a JSON text, is handed to the listener as a plain string.
 */
public class JsonStringRequest extends StringRequest {

    public JsonStringRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Request.Method.GET, url, listener, errorListener);
    }
}
