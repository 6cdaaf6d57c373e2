/*
 * Interceptor that lets the chain produce the response first. Then, when the report carries
 * request_id, it swaps in a MonitoredResponseBody and files the report JSON under that id in the
 * shared ReportStore.
 */
package net.fendalix;

import network.http.ChainRequest;

import com.vivo.network.okhttp3.c0_2;
import com.vivo.network.okhttp3.d0_2;
import com.vivo.network.okhttp3.g0_2;
import com.vivo.network.okhttp3.l0_2;
import com.vivo.network.okhttp3.m0_2;
import com.vivo.network.okhttp3.n0_2;
import com.vivo.network.okhttp3.q0_2;

import java.io.IOException;

import org.json.JSONObject;

public final class ReportInterceptor implements d0_2 {
    
    
    public final g0_2 request;
    public final CaptureRequestInfoManager reportInfo;
    public final com.vivo.network.okhttp3.j call;
    
    public ReportInterceptor(com.vivo.network.okhttp3.j call, g0_2 request, CaptureRequestInfoManager reportInfo){
        this.request=request;
        this.reportInfo=reportInfo;
        this.call=call;
    }
    
    @Override
    public final n0_2 intercept(c0_2 chain) throws IOException{
        
// Any chain other than a ChainRequest throws ClassCastException here.
ChainRequest chainRequest=(ChainRequest) chain; l0_2 request = chainRequest.request; n0_2 response =  chainRequest.proceed(request);

JSONObject reportJson = this.reportInfo.captureDataManager.reportJson; if(request!=null&&reportInfo.enabled){
// No wrapping happens when reporting is disabled, the body is null, or body.c() returns 0.
q0_2 body = response.x; if(body!=null&&body.c()!=0){
if(reportJson!=null&&reportJson.has("request_id")){
try{
String requestId=reportJson.getString("request_id");

m0_2 newBuilder = response.d();

// The wrapper gets the field request, not the chain's local request checked above.
newBuilder.g=new MonitoredResponseBody(this.request,this.call,requestId,response,this.reportInfo);
response=newBuilder.b();
// The body's download report is added to this capture report when the body is done.
ReportHolder.manager.reporter.put(requestId, reportJson);
}catch (Exception e) { e.printStackTrace(); }
}
}
}

        // If something throws before b(), the original response comes back unwrapped.
        return response;
    }
}
