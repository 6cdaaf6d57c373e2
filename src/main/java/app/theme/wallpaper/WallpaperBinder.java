/*
 * Serves wallpaper requests arriving through the BbkWallpaperBinder interface by delegating to a
 * WallpaperOperateService found through router.ServiceLocator. callCommonMethod handles only the
 * "getWallpaperInUse" key. It turns the JSON param's applyType and screenRange into a bit mask and
 * queries the service once per set bit. All outcomes are returned through notifyCallback, which
 * wraps them in a JSON envelope with a code, message and data.
 */
package app.theme.wallpaper;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import com.evmerel.individualize.service.WallpaperOperateService;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

import org.json.JSONObject;

import wallpaper4.WallpaperClientCallback;
import wallpaper4.BbkWallpaperBinder;

public class WallpaperBinder extends BbkWallpaperBinder {

    private static final String TAG = "ThemeWallpaperBinder";
    /**
     * Looked up once in the constructor; the context argument is not used, and every call site
     * checks for null before use.
     */
    public WallpaperOperateService wallpaperService;

    public WallpaperBinder(Context context){
        wallpaperService=router.ServiceLocator.getService(WallpaperOperateService.class);
    }

    @Override
    public String callCommonMethod(String key, String param, WallpaperClientCallback callback) throws RemoteException {
        // Only an empty key returns "" without a callback; every other path returns null and
        // delivers its result, if any, through the callback.
        if (TextUtils.isEmpty(key)) {
            ThemeLog.e(TAG, "[callCommonMethod] error:key is null.");
            return "";
        }
        ThemeLog.d(TAG, "[callCommonMethod] method=" + key + ",param=" + param);
        switch (key) {
            case "getWallpaperInUse":{
                if(TextUtils.isEmpty(param)){
                    notifyCallback(callback,"getWallpaperInUse:param is empty.",false);
                    break;
                }
                try{
                    JSONObject paramObj=new JSONObject(param);
                    // The param must be a JSON object with applyType, and on foldable devices also
                    // screenRange; each failed check sends a failure callback and leaves the
                    // switch.
                    if(!paramObj.has("applyType")){
                        notifyCallback(callback,"getWallpaperInUse:param is error--has not applyType.",false);
                        break;
                    }
                    if(ThemeUtils.isFoldAble()&&!paramObj.has("screenRange")){
                        notifyCallback(callback,"getWallpaperInUse:fold enable,param is error--has not screenRange.",false);
                        break;
                    }
                    if(wallpaperService!=null){
                        // optInt yields 0 for a missing key, so an absent wallpaperType,
                        // secondaryWallpaperType or screenRange is passed on as 0 or falls to the
                        // default branches.
                        int applyType=paramObj.optInt("applyType");
                        int wpType=paramObj.optInt("wallpaperType");
                        int sWpType=paramObj.optInt("secondaryWallpaperType");
                        int screenRange=paramObj.optInt("screenRange");
                        // applyType picks the group and screenRange the value, and an unknown
                        // screenRange behaves like 1001. For example, applyType 3 with 1003 gives
                        // 15, so all four ids are queried, while applyType 2 with 1002 gives 8,
                        // only id 104. An applyType outside 1 to 3 leaves 0 and reports an empty
                        // object as success.
                        int origin=0;
                        if(applyType==1){
                            switch (screenRange){
                                case 1001:
                                    origin=1;
                                    break;
                                case 1002:
                                    origin=4;
                                    break;
                                case 1003:
                                    origin=5;
                                    break;
                                default:
                                    origin=1;
                                    break;
                            }
                        }else if(applyType==2){
                            switch (screenRange){
                                case 1001:
                                    origin=2;
                                    break;
                                case 1002:
                                    origin=8;
                                    break;
                                case 1003:
                                    origin=10;
                                    break;
                                default:
                                    origin=2;
                                    break;
                            }
                        }else if(applyType==3){
                            switch (screenRange){
                                case 1001:
                                    origin=3;
                                    break;
                                case 1002:
                                    origin=12;
                                    break;
                                case 1003:
                                    origin=15;
                                    break;
                                default:
                                    origin=3;
                                    break;
                            }
                        }
                        // Keys are the ids as strings "101" to "104", each holding the JSON object
                        // the service returned for it.
                        JSONObject result=new JSONObject();
                        // each bit of origin selects one wallpaper: bits 1 and 2 on screen 1001, bits 4 and 8 on screen 1002
                        if((origin&1)!=0){
                            String homeWpS=wallpaperService.getWallpaperInfoInUse(1001,101,wpType);
                            // The service string must parse as a JSON object; otherwise the
                            // exception reaches the catch and the whole request is reported as
                            // failed.
                            JSONObject homeWp=new JSONObject(homeWpS);
                            result.put(String.valueOf(101),homeWp);
                        }
                        if((origin&2)!=0){
                            String lockWpS=wallpaperService.getWallpaperInfoInUse(1001,102,wpType);
                            JSONObject lockWp=new JSONObject(lockWpS);
                            result.put(String.valueOf(102),lockWp);
                        }
                        if((origin&4)!=0){
                            String aodWpS=wallpaperService.getWallpaperInfoInUse(1002,103,sWpType);
                            JSONObject aodWp=new JSONObject(aodWpS);
                            result.put(String.valueOf(103),aodWp);
                        }
                        if((origin&8)!=0){
                            String clockWpS=wallpaperService.getWallpaperInfoInUse(1002,104,sWpType);
                            JSONObject clockWp=new JSONObject(clockWpS);
                            result.put(String.valueOf(104),clockWp);
                        }
                        notifyCallback(callback,result.toString(),true);
                    }
                }catch (Exception e){
                    // Any exception in the block, including one from the service, is reported with
                    // this "not json obj" message.
                    notifyCallback(callback,"getWallpaperInUse:param is error not json obj:"+e.getMessage(),false);
                    break;
                }
                break;
            }
            default:
                break;
        }
        return null;
    }

    /**
     * On success the code is 200 and msg goes into "data"; on failure the code is -1, msg carries
     * the error text and "data" is empty.
     */
    public final void notifyCallback(WallpaperClientCallback callback, String msg, boolean success) {
        ThemeLog.d(TAG, "[notifyCallback] is success="+success+",data="+msg);
        try {
            JSONObject res = new JSONObject();
            if (success) {
                res.put("code", 200);
                res.put("msg", "success");
                res.put("data", msg);
            } else {
                res.put("code", -1);
                res.put("msg", msg);
                res.put("data", "");
            }
            // The logged size is the envelope's default-charset byte count divided by 1000.
            ThemeLog.d(TAG, "response size=" + (res.toString().getBytes().length/1000f) + "kb");
            // Any exception while building or sending the response, including one thrown by
            // onResponse, is logged and not rethrown.
            callback.onResponse(res.toString());
        } catch (Exception e) {
            ThemeLog.e(TAG, "[notifyCallback] e=" + e.getMessage());
        }
    }

    @Override
    public void setWallpaper(String params, WallpaperClientCallback callback) throws RemoteException {
        // The raw params string is forwarded unchanged. Success is reported only after the service
        // call returns, and an exception from it propagates to the binder caller.
        if(wallpaperService!=null) {
            wallpaperService.setWallpaper(params);
            notifyCallback(callback, "", true);
        }else{
            notifyCallback(callback, "", false);
        }
    }
}
