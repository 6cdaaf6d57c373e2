package app.purchase.popup;

import java.util.Map;

public final class PointDeductRequest
  extends z2.m_2
{
  public final Object payload;
  
  public PointDeductRequest(Object paramObject, String paramString, y2.m_2 paramResponseListener, y2.l_2 paramErrorListener, int paramInt)
  {
    super(1, paramString, paramResponseListener, paramErrorListener);
    this.payload = paramObject;
  }
  
  @Override
  public final Map getParams()
  {
    // No form parameters are supplied; the request data is held in payload.
    return null;
  }
}
