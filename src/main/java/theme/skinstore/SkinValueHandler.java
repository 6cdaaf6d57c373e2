/*
 * Extracts the text of one element from a skin values file, matching the element's name attribute
 * against the key. startElement records the current name, and characters stores text while that
 * name equals the key. endElement clears the name, so text after a closing tag is not taken.
 */
package theme.skinstore;

import android.text.TextUtils;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

import java.io.StringReader;

public final class SkinValueHandler extends DefaultHandler {
    public final String key;
    public String currentName = "";
    /**
     * Starts empty, so getStringValue returns an empty string when no element matches.
     */
    public String value = "";

    public SkinValueHandler(SkinResources skinResources, String key) {
        this.key = key;
    }

    @Override // org.xml.sax.helpers.DefaultHandler, org.xml.sax.ContentHandler
    public void characters(char[] ch, int start, int length) {
        String text = new String(ch, start, length);
        // When the matching element's text arrives in several calls, each call replaces the
        // previous one, so value keeps the last piece.
        if (TextUtils.equals(this.currentName, this.key)) {
            this.value = text;
        }
    }

    @Override // org.xml.sax.helpers.DefaultHandler, org.xml.sax.ContentHandler
    public void endElement(String uri, String localName, String qName) {
        this.currentName = null;
    }

    public String getStringValue() {
        return this.value;
    }

    // External entities are never resolved.
    @Override
    public InputSource resolveEntity(String publicId, String systemId) {
        return new InputSource(new StringReader(""));
    }

    @Override // org.xml.sax.helpers.DefaultHandler, org.xml.sax.ContentHandler
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        // Elements without a name attribute set currentName to null, which never equals a non-null
        // key.
        this.currentName = attributes.getValue("name");
    }
}
