/*
 * Turns a theme XML document into a tree of effect builders while a SAX parser reads it. For each
 * element, startElement asks EffectItemBuilder.createItemByType for a builder, links it to the
 * builder at the top of the stack, gives it the element's attributes and pushes it. endElement
 * pops the top builder, calls its buildFinish and records it as the latest result. Because
 * elements close innermost first, children finish before their parent, and after the root closes
 * mResult holds the root builder, whose product getResult returns. The remaining callbacks only
 * log or defer to DefaultHandler.
 */
package com.vivo.videoeditorsdk.themeloader;

import com.evmerel.theme.download.LogHelper;
import com.vivo.videoeditorsdk.utils.Logger;

import java.io.IOException;
import java.io.StringReader;
import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

public class ThemeContentHandler extends DefaultHandler {
    private String TAG = "DataParser";
    /**
     * The top of the stack is the builder of the innermost element still open; it becomes the
     * parent of the next element's builder.
     */
    public Stack<EffectItemBuilder> mXMLItemStack = new Stack<>();
    /**
     * Overwritten on every closing tag, so after a complete parse it is the builder of the
     * outermost element.
     */
    public EffectItemBuilder mResult;

    private void print(Attributes attributes)
    {
        if(attributes == null)
            return;

        for(int i = 0; i<attributes.getLength();i++){
            Logger.v(TAG, attributes.getQName(i) + " = " + attributes.getValue(i));
        }

    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        super.characters(ch, start, length);

    }

    @Override
    public void endDocument() throws SAXException {
        Logger.v(TAG, "endDocument");
    }

    @Override
    public void endElement(String uri, String localName, String name) throws SAXException {
        super.endElement(uri, localName, name);
        LogHelper.logVerboseString("endElement: ", name, TAG);
        // Children are popped and finished before the element that encloses them, so the parent's
        // builder already holds them when its own buildFinish runs.
        EffectItemBuilder xmlItem = mXMLItemStack.pop();
        xmlItem.buildFinish();
        mResult = xmlItem;
    }

    @Override
    public void endPrefixMapping(String prefix) throws SAXException {
        super.endPrefixMapping(prefix);

    }

    @Override
    public void error(SAXParseException e) throws SAXException {
        super.error(e);

    }

    @Override
    public void fatalError(SAXParseException e) throws SAXException {
        super.fatalError(e);

    }

    /**
     * Call only after parsing, when at least one element has closed; before that mResult is null.
     */
    public Object getResult(){
        return mResult.getResult();
    }

    @Override
    public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException {
        super.ignorableWhitespace(ch, start, length);

    }

    @Override
    public void notationDecl(String name, String publicId, String systemId) throws SAXException {
        super.notationDecl(name, publicId, systemId);

    }

    @Override
    public void processingInstruction(String target, String data) throws SAXException {
        super.processingInstruction(target, data);

    }

    /**
     * The empty reader gives the parser zero characters for every entity reference, whatever
     * publicId or systemId the document names.
     */
    @Override
    public InputSource resolveEntity(String publicId, String systemId) throws IOException, SAXException {
        // external entities are never loaded
        return new InputSource(new StringReader(""));

    }

    @Override
    public void setDocumentLocator(Locator locator) {
        super.setDocumentLocator(locator);

    }

    @Override
    public void skippedEntity(String name) throws SAXException {
        super.skippedEntity(name);

    }

    @Override
    public void startDocument() throws SAXException {
        Logger.v(TAG, "startDocument");
    }

    @Override
    public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
        Logger.v(TAG, "startElement: "+name+", attr: ");
        EffectItemBuilder builder = EffectItemBuilder.createItemByType(name);
        // Unknown tags are logged and no builder is pushed for them.
        if(builder == null){
            Logger.e(TAG, "Unsupported xml tag "+name);
            return;
        }
        // The parent is linked before attributes are applied, so attribute handlers can already
        // reach it.
        if(mXMLItemStack.size() > 0)
            builder.setParent(mXMLItemStack.get(mXMLItemStack.size() - 1));

        // Keys and values are parallel arrays built from the qualified names, so key[i] always
        // pairs with value[i].
        String[] key = new String[attributes.getLength()];
        String[] value = new String[attributes.getLength()];
        for(int i = 0 ; i<attributes.getLength();i++){
            Logger.v(TAG, attributes.getQName(i) + " = " + attributes.getValue(i));
            key[i] = attributes.getQName(i);
            value[i] = attributes.getValue(i);
        }
        builder.setAttributes(key,value);
        mXMLItemStack.push(builder);
    }

    @Override
    public void startPrefixMapping(String prefix, String uri) throws SAXException {
        super.startPrefixMapping(prefix, uri);

    }

    @Override
    public void unparsedEntityDecl(String name, String publicId, String systemId, String notationName) throws SAXException {
        super.unparsedEntityDecl(name, publicId, systemId, notationName);

    }

    @Override
    public void warning(SAXParseException e) throws SAXException {
        super.warning(e);

    }
}
