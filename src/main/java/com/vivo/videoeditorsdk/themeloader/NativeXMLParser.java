/*
 * Runs a native XML parser that calls back into startElement and endElement. Each tag becomes an
 * EffectItemBuilder kept on a stack, so a new element gets the builder on top of the stack as its
 * parent. When an element closes, its builder is finished and remembered in mResult. After
 * parsing, mResult holds the last element to close, which is the root for a well-formed document,
 * and buildEffectFromXML returns that builder's result.
 */
package com.vivo.videoeditorsdk.themeloader;

import com.vivo.videoeditorsdk.utils.Logger;

import java.util.Stack;

public class NativeXMLParser {
    public String TAG = "NativeXMLParser";
    public Stack<EffectItemBuilder> mXMLItemStack = new Stack<>();
    public EffectItemBuilder mResult;

    private static native void init();

    static {
        // The JNI library has to be loaded before the native init can be called, which is why
        // these two calls come in this order.
        System.loadLibrary("VideoEditorSDK_jni");
        init();
    }

    public NativeXMLParser() {

    }

    private void startElement(String name, String[] attributes) {
        EffectItemBuilder item = EffectItemBuilder.createItemByType(name);
        if (item == null) {
            Logger.e(TAG, "Unsupported xml tag " + name);
            return;
        }
        if (mXMLItemStack.size() > 0) {
            EffectItemBuilder itemParent = mXMLItemStack.get(mXMLItemStack.size() - 1);
            item.setParent(itemParent);
        }
        if (attributes != null) {
            // Attributes arrive flattened as name, value, name, value, so they are split into two
            // arrays of half the length; a trailing odd entry is dropped by the integer division.
            String[] attributeNames = new String[attributes.length / 2];
            String[] attributeValues = new String[attributes.length / 2];
            for (int i = 0; i < attributes.length / 2; i++) {
                attributeNames[i] = attributes[2 * i];
                attributeValues[i] = attributes[2 * i + 1];
            }
            item.setAttributes(attributeNames, attributeValues);
        }
        mXMLItemStack.push(item);
    }

    private void endElement(String name) {
        EffectItemBuilder item = mXMLItemStack.pop();
        item.buildFinish();
        mResult = item;
    }

    private native void parserEffect(byte[] effectBuffer, int bufferLen);

    public Object buildEffectFromXML(byte[] data) {
        parserEffect(data, data.length);
        if (mResult != null) {
            return mResult.getResult();
        } else {
            return null;
        }
    }
}
