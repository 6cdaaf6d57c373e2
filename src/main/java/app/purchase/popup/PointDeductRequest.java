/*
 * Volley string request for the points-deduction lookup, always sent as POST (method 1) with the
 * given URL and listeners.
 */
package app.purchase.popup;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

public final class PointDeductRequest
  extends StringRequest
{
  public final Object payload;
  
  public PointDeductRequest(Object paramObject, String paramString, Response.Listener<String> paramResponseListener, Response.ErrorListener paramErrorListener, int paramInt)
  {
    super(1, paramString, paramResponseListener, paramErrorListener);
    this.payload = paramObject;
  }
  
  @Override
  public final Map getParams()
  {
    // No form parameters are supplied, so the base request encodes no parameter body.
    return null;
  }
}
