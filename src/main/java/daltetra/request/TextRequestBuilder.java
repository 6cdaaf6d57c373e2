/*
 * Builds a `TextRequest` from an array of texts. `requestMode` picks the sender: mode 2 uses the
 * offline translator, and any other mode uses the online one. The mode also decides how the texts
 * are joined into one string: offline packs them into a JSON array of lines, online joins them
 * with newlines. For API type 2101 the builder requires a non-empty `texts` array and forces
 * remote mode first.
 */
package daltetra.request;

import app.daltetra.AiLog;
import com.vivo.daltetra.exception.IllegalUseException;
import nmt.service.OfflineNmtTranslator;
import nmt.service.OnlineNmtTranslator;
import org.json.JSONArray;
import request.RequestBuilder;

public final class TextRequestBuilder extends RequestBuilder {
    public String[] texts;
    public int mode;
    public int requestMode;

    @Override
    public final request.BaseRequest create() {
        // For 2101 an empty or missing array throws before any request is built, and any mode
        // other than 1 is replaced with 1. So the offline branch below is never taken for 2101.
        if (this.apiType == 2101) {
            if (this.texts == null || this.texts.length == 0) {
                throw new IllegalUseException("texts to be translate should not be null, or empty!");
            } else if (this.requestMode != 1) {
                AiLog.debug("invalid requestMode,  can only use remote mode.");
                this.requestMode = 1;
            }
        }
        String[] texts = this.texts;
        TextRequest textRequest = new TextRequest(this);
        textRequest.mode = this.mode;
        if (this.requestMode == 2) {
            // The second null check, made under the class lock, keeps two threads that both saw
            // null from each creating an instance.
            if (OfflineNmtTranslator.instance == null) {
                synchronized (OfflineNmtTranslator.class) {
                    if (OfflineNmtTranslator.instance == null) {
                        OfflineNmtTranslator.instance = new OfflineNmtTranslator();
                    }
                }
            }
            textRequest.sender = OfflineNmtTranslator.instance;
            if (texts != null) {
                try {
                    JSONArray jSONArray = new JSONArray();
                    for (String text : texts) {
                        // Every line becomes its own array element: `{"a\nb", "c"}` gives
                        // `["a","b","c"]`. `String.split` drops trailing empty strings, so `"a\n"`
                        // gives just `"a"`.
                        if (text.contains("\n")) {
                            for (String line : text.split("\n")) {
                                jSONArray.put(line);
                            }
                        } else {
                            jSONArray.put(text);
                        }
                    }
                    textRequest.text = jSONArray.toString();
                } catch (Exception e) {
                    AiLog.infoTagged(textRequest.tag, "parse text error!");
                }
            }
        } else {
            textRequest.sender = OnlineNmtTranslator.getInstance();
            if (texts != null) {
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < texts.length; i++) {
                    stringBuilder.append(texts[i]);
                    // A newline is added between texts unless the text already ends with one:
                    // `{"a", "b\n", "c"}` gives `"a\nb\nc"`, and the last text gets none.
                    if (!texts[i].endsWith("\n") && i != texts.length - 1) {
                        stringBuilder.append("\n");
                    }
                }
                textRequest.text = stringBuilder.toString();
            }
        }
        return textRequest;
    }
}
