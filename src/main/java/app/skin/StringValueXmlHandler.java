/*
 * SAX handler that keeps the text of the element whose name attribute equals tagName. startElement
 * records each element's name attribute, endElement clears it, and characters stores text only
 * while the recorded name matches; getStringValue returns the last match, or an empty string when
 * none was found.
 */
package app.skin;

import android.text.TextUtils;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public final class StringValueXmlHandler extends DefaultHandler {
    public String currentTag = "";
    public String stringValue = "";
    public final String tagName;

    public StringValueXmlHandler(SkinResources skinResources, String tagName) {
        this.tagName = tagName;
    }

    public final String getStringValue() {
        return this.stringValue;
    }

    @Override // org.xml.sax.helpers.DefaultHandler, org.xml.sax.ContentHandler
    public final void startElement(String str, String str2, String str3, Attributes attributes) {
        this.currentTag = attributes.getValue("name");
    }

    @Override // org.xml.sax.helpers.DefaultHandler, org.xml.sax.ContentHandler
    public final void endElement(String str, String str2, String str3) {
        this.currentTag = null;
    }

    @Override // org.xml.sax.helpers.DefaultHandler, org.xml.sax.ContentHandler
    public final void characters(char[] cArr, int i, int i2) {
        String str = new String(cArr, i, i2);
        if (TextUtils.equals(this.currentTag, this.tagName)) {
            // Each matching chunk replaces the previous one, so if the parser splits one text into
            // several characters calls only the last piece is kept.
            this.stringValue = str;
        }
    }
}
