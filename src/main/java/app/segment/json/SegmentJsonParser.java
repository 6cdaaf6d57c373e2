/*
 * Turns a segmentation JSON object into one of two results, chosen by the mode given at
 * construction. Mode 0 rewrites the input in place: it rebuilds each entry of "data"."domains"
 * from its id, name and cards. For domain "0" it also filters the participles of the first card
 * and moves the result to the end of that domain's cards. It then replaces "data" with the rebuilt
 * array and returns the whole object as a string. Any other mode reads "data" as an array of
 * entries with a "participle" array and returns a SegmentResult of Segments holding SegmentBeans.
 * Caught JSONExceptions are logged and skipped where handled locally; all others leave the method
 * unchecked.
 */
package app.segment.json;

import androidx.transition.c0_2;

import app.daltetra.AiLog;
import app.json.JsonPayload;
import app.segment.SegmentBean;
import segment.Segment;
import segment.SegmentResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 转换 Segment 相关的json对象。
 */
public final class SegmentJsonParser extends c0_2 {

    /**
     * 0 selects the domain-rewriting branch; every other value selects the SegmentResult branch.
     */
    public final int mode;
    public SegmentJsonParser(int mode){

        this.mode = mode;
    }


    /**
     * Returns a String in mode 0 and a SegmentResult otherwise, so callers must cast according to
     * the mode they chose.
     */
    @Override
    public final Object parseJson(final JSONObject json){
        // Every JSONException from either branch leaves through sneakyThrow unwrapped, so callers
        // receive it even though parseJson declares no checked exception.
        try {
            switch (this.mode){
                case 0:{
                    List<JsonPayload> jsonPayloads = new ArrayList<>();

                    // 从 json 中拿到 "data" 字段指向的对象
                    JSONObject data = json.optJSONObject("data");
                    // A missing "data" object or "domains" array leaves jsonPayloads empty, so
                    // "data" is later replaced by an empty array.
                    if(data != null){
                        // 从 "data" 对象中拿到 "domains" 字段所指向的阵列
                        JSONArray domains = data.optJSONArray("domains");
                        if(domains != null){
                            // 遍历 "domains" 阵列的每一个元素。根据每一个元素的内容生成一个 "domain" 对象
                            for(int i = 0; i < domains.length(); ++i){
                                // A domains element that is not an object throws here, outside the
                                // inner try, so the whole call fails rather than skipping that
                                // domain.
                                JSONObject domainJson = domains.getJSONObject(i);
                                // Handling data items.
                                JsonPayload payload = new JsonPayload();
                                // domain ID
                                payload.title = domainJson.optString("domainId");
                                // domain name
                                payload.url = domainJson.optString("domainName");
                                // "cards" 阵列，其中每一个元素都是一段 segment
                                JSONArray cards = domainJson.optJSONArray("cards");
                                // 只处理 id 为 "0" 的 domain。
                                if("0".equals(payload.title) && cards != null && cards.length() > 0){
                                    // Errors while reading the first card occur before
                                    // cards.remove, so on failure the error is logged, the domain
                                    // keeps its cards unchanged and is still added.
                                    try {
                                        // 取得原始的 "participles" 阵列
                                        JSONObject firstCard = cards.optJSONObject(0);
                                        if (firstCard == null) {
                                            throw new JSONException("new SegmentParticiple, json should not be null!");
                                        }
                                        JSONArray jsonArray = firstCard.getJSONArray("participles");
                                        ArrayList<SegmentBean> beans = new ArrayList<>(jsonArray.length());
                                        for (int j = 0; j < jsonArray.length(); j++) {
                                            JSONObject participleJson = jsonArray.getJSONObject(j);
                                            SegmentBean segBean = new SegmentBean(participleJson);
                                            beans.add(segBean);
                                        }
                                        // 过滤 participles。
                                        List validBeans = c0_2.filterValidItems(beans);


                                        // The first card is dropped and its filtered replacement
                                        // appended, so cards [A, B] become [B, A'], where A' holds
                                        // only the participles that filterValidItems returned.
                                        cards.remove(0);
                                        JSONObject newTopCard = new JSONObject();
                                        {
                                            JSONArray array = new JSONArray();
                                            for(SegmentBean bean : (List<SegmentBean>) validBeans){
                                                // 把过滤后的 participle 放进新阵列。
                                                array.put(bean.toJsonObject());
                                            }

                                            int participleCount = array.length();
                                            // When nothing survives filtering, the appended card
                                            // is an empty object with no "participles" key.
                                            if (participleCount != 0) {
                                                try {
                                                    // 把新阵列放进 "newTopCard" 对象里。
                                                    newTopCard.put("participles", array);
                                                } catch (JSONException e) {
                                                    AiLog.error("participles convert2Json error " + e);
                                                }
                                            }
                                        }
                                        // 然后把经过过滤的 "newTopCard" 放到 "cards" 的末尾。
                                        cards.put(newTopCard);

                                    }catch (JSONException ex) {
                                        AiLog.error("filter segment, convert json error " + ex);
                                    }
                                }
                                if (cards != null) {
                                    AiLog.debug(cards.toString());
                                }

                                payload.items = cards;
                                jsonPayloads.add(payload);
                            }
                        }
                    }
                    // 收集好 "domain items",就可以开始组装 JSON 对象了。
                    AiLog.debug("convertDomainList2JsonArray");
                    JSONArray array = new JSONArray();
                    if (jsonPayloads.size() != 0) {
                        // 将材料逐一加入阵列
                        for(JsonPayload payload : jsonPayloads){
                            JSONObject obj = new JSONObject();
                            try {
                                obj.put("domainId", payload.title);
                                obj.put("domainName", payload.url);
                                // items is null for a domain without "cards"; putting null into a
                                // JSONObject removes the key, so that domain is written without
                                // "cards".
                                obj.put("cards", payload.items);
                            } catch (JSONException e) {
                                AiLog.error("DomainBean convert2Json error " + e);
                            }
                            array.put(obj);
                        }

                        AiLog.debug("array = " + array.toString());

                    }
                    // This modifies the caller's json object, and a JSONException from put leaves
                    // through sneakyThrow.
                    json.put("data", array);

                    return json.toString();
                }


                default:{
                    JSONObject source = json;
                    JSONArray dataArray = source.getJSONArray("data");
                    SegmentResult segResult = new SegmentResult();
                    if (dataArray == null) {
                        throw new JSONException("new SegmentResult error, data array is null!");
                    } else {
                        segResult.segments = new ArrayList<>(dataArray.length());
                        AiLog.debug("new segmentResult dataLength = " + dataArray.length());
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject jsonObject = dataArray.getJSONObject(i);
                            Segment segment = new Segment();
                            segment.isEnd = false;
                            if (jsonObject == null) {
                                throw new JSONException("new SegmentParticiple, json should not be null!");
                            } else {
                                // This branch reads the singular key "participle", unlike
                                // "participles" in mode 0; a missing key throws and fails the
                                // whole call.
                                JSONArray jsonArray = jsonObject.getJSONArray("participle");

                                segment.segments = new ArrayList<>(jsonArray.length());
                                for (int j = 0; j < jsonArray.length(); j++) {
                                    JSONObject participleJson = jsonArray.getJSONObject(j);
                                    SegmentBean segBean = new SegmentBean(participleJson);
                                    segment.segments.add(segBean);
                                }
                                // isEnd is true only for an entry with exactly one participle;
                                // zero or several leave it false.
                                if (jsonArray.length() == 1) {
                                    segment.isEnd = true;
                                }
                                segResult.segments.add(segment);
                            }
                        }
                        return segResult;
                    }
                }
            }
        } catch (JSONException e) {
            // sneakyThrow never returns; the throw keyword here only satisfies Java's rule that
            // this path must end.
            throw sneakyThrow(e);
        }

    }

    // 不声明受检异常，原样重新抛出。
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the cast checks nothing at run time and the original exception object is
        // thrown; inferring T as RuntimeException at the call site removes the need for a throws
        // clause.
        throw (T) thrown;
    }


}
