/*
 * Reads HTTP response bodies and turns the server's JSON envelope into a RequestTracker holding
 * either the parsed payload or an exception. parseResponse checks "stat" first, then parses "data"
 * with Gson through a ShareBaseUrlDeserializer bound to the envelope's baseUrl. It copies stat,
 * msg and baseUrl onto results that are BaseBody instances.
 */
package com.vivo.tipshelper.util;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vivo.tipshelper.data.bean.BaseBody;

import app.lifecycle.RequestTracker;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class TipsResponseUtil {

    /**
     * This single parser instance is shared by parseResponse and referenced by FeedbackCommitTask.
     */
    public static final JsonParser jsonParser = new JsonParser();

    /**
     * 将输入流转换为字符串
     * 参数 inputStream：需要转换的输入流
     * 返回: 转换后的UTF-8编码字符串；若输入流为空则返回空字符串
     * 抛出： IOException 如果读取流时发生I/O错误
     */
    public static String readStream(InputStream inputStream) throws IOException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        String content = "";
        byte[] buffer = new byte[1024];
        // A null stream returns the empty string.
        if (inputStream != null) {
            try {
                while (true) {
                    // The body is copied in 1024-byte chunks until read returns -1.
                    int read = inputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    outputStream.write(buffer, 0, read);
                }
                // Decoding happens only after all bytes are collected, so UTF-8 characters split
                // across chunk boundaries stay intact.
                content = new String(outputStream.toByteArray(), "utf-8");
            } finally {
                outputStream.close();
                inputStream.close();
            }
        }
        return content;
    }

    /**
     * 解析服务器响应字符串，根据状态码提取数据或错误信息
     */
    public static RequestTracker parseResponse(String str) {
        JsonObject json = jsonParser.parse(str).getAsJsonObject();
        String stat = json.get("stat").getAsString();
        String msg = json.get("msg").getAsString();
        // Only the exact string "200" passes; stat "500" with msg "busy" yields the exception
        // "stat is 500,with msg is busy".
        if (!"200".equals(stat)) {
            return new RequestTracker(new IllegalArgumentException("stat is " + stat + ",with msg is " + msg));
        }
        String baseUrl = json.get("baseUrl").getAsString();
        JsonElement data = json.get("data");
        // A missing "data" key gives a failure tracker rather than an empty result.
        if (data == null) {
            return new RequestTracker(new IllegalArgumentException("data is empty"));
        }
        JsonObject jsonObject = data.getAsJsonObject();
        // The deserializer is registered for Object.class and carries this response's baseUrl, so
        // WebDetail links are resolved against it.
        Object result = (new GsonBuilder())
                .registerTypeAdapter(Object.class, new ShareBaseUrlDeserializer(baseUrl))
                .create().fromJson(jsonObject, Object.class);
        // result为BaseBody子类
        if (result instanceof BaseBody) {
            // Envelope fields are copied onto the body so that callers see them next to the data.
            BaseBody baseBody = (BaseBody) result;
            baseBody.setStat(stat);
            baseBody.setMsg(msg);
            baseBody.setBaseUrl(baseUrl);
        }
        return new RequestTracker(result);
    }
}
