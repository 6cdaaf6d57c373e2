/*
 * Turns response text into a T: the JSON must carry a code of 0, otherwise ServerException is
 * thrown with that code, and only then does the subclass's parse read the object.
 */
package net.dorrenex;

import com.vivo.pointsdk.net.base.ServerException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ResultParser<T> {

    public abstract T parse(JSONObject json) throws JSONException;

    public T parseResponse(String jsonText) throws ServerException, JSONException{
        JSONObject jsonObject = new JSONObject(jsonText);
        // 获取返回自定义code
        int code = -1;
        if(jsonObject.has("code")){
            code = jsonObject.getInt("code");
        }
        if (code != 0){
            throw new ServerException("result is false, code = " + code, code);
        }

        // 获取返回结果中的数据
        return this.parse(jsonObject);
    }
}
