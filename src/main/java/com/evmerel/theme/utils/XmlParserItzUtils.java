/*
 * SAX handler that turns a theme description XML into ThemeItem objects. startElement opens a new
 * item for each theme or bbkunlock element and records the current tag and its locale. characters
 * copies that tag's text into the open item, and endElement appends the item to the list returned
 * by getParsedLists. Localized fields prefer the element whose locale matches
 * ThemeApp.currentLocale and use zh_CN text as a fallback. When parsing finishes, endDocument
 * fills an empty description on the last item from saved zh_CN text, and a state element with the
 * text end notifies the registered listener.
 */
package com.evmerel.theme.utils;

import android.os.SystemProperties;
import android.text.TextUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XmlParserItzUtils extends DefaultHandler {
    private final String TAG = "ITZ-XmlParserItzUtils";
    /**
     * Debug logging is on only when the system property reads exactly yes; the property is read
     * once, when the handler is created.
     */
    private final boolean DEBUG = SystemProperties.get("vivo.theme.log.debug", "").equals("yes");

    /**
     * Item receiving text; it is replaced on every theme or bbkunlock start and not cleared on
     * end, so it still holds the last item when endDocument runs.
     */
    private ThemeItem mItem = null;
    private ArrayList<ThemeItem> mList = null;

    private HeadOfXml mEndofXmlListener = null;

    /**
     * Lowercased name of the element just opened, reset to null by any end tag, so text that
     * follows a closed child inside its parent is ignored.
     */
    String tagName = null;
    private static final String DEFAULT_LOCALE = "zh_CN";
    /**
     * Both flags are set per element by initLocale; at most one is true, and both are false when
     * the element has no locale attribute.
     */
    boolean isCurrentLanguage = false;
    boolean isDefaultLanguage = false;

    /**
     * Text of the last zh_CN desc or introduction element in the whole document, used only by
     * endDocument and never reset between items.
     */
    String defDescription = "";
    String defIntroduction = "";

    public XmlParserItzUtils() {
        mList = new ArrayList<ThemeItem>();
    }

    public ArrayList<ThemeItem> getParsedLists() {
        return mList;
    }

    // SAX parser
    @Override
    public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
        // SAX passes an empty local name when the parser is not namespace aware; such elements are
        // skipped entirely, including item creation.
        if (localName == null || "".equals(localName)) {
            return;
        }

        String lowerLocalName = localName.toLowerCase();
        tagName = lowerLocalName;
        String locale = attributes.getValue("locale");
        if (DEBUG) {
            ThemeLog.d(TAG, "startElement: localName = " + lowerLocalName + ", locale = " + locale);
        }
        // Locale flags are recomputed for every element, so a locale on a parent does not carry
        // over to its children.
        initLocale(locale);
        if (isAvailableTag(lowerLocalName)) {
            mItem = new ThemeItem();
        }
    }

    private void initLocale(String locale) {
        isCurrentLanguage = false;
        isDefaultLanguage = false;
        if (locale != null && !locale.equals("")) {
            // Example: en-US becomes en_US and matches a current locale of en_us, since the
            // comparison ignores case; the current-locale test wins when the current locale is
            // zh_CN as well.
            String curLocale = locale.replace("-", "_");
            if (curLocale.equalsIgnoreCase(ThemeApp.currentLocale)) {
                isCurrentLanguage = true;
            } else if (curLocale.equalsIgnoreCase(DEFAULT_LOCALE)) {
                isDefaultLanguage = true;
            }
        }
        if (DEBUG) {
            ThemeLog.d(TAG, "initLocale: isCurrentLanguage = " + isCurrentLanguage
                    + ",isDefaultLanguage = " + isDefaultLanguage);
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        // Text outside an open item, or after an end tag, has nowhere to go and is dropped.
        if (mItem == null || tagName == null) {
            return;
        }
        // SAX may deliver one element's text in several calls; most branches keep only the last
        // chunk, and only package appends the chunks.
        String valueString = new String(ch, start, length);
        if (DEBUG) ThemeLog.d(TAG, "characters: valueString = " + valueString);

        if (tagName.equals("id")) {// old package id
            if (valueString != null && !"".equals(valueString)
                    && TextUtils.isDigitsOnly(valueString)) {
                String id = valueString;
                // An id from id3 or zip_id takes priority: id only fills the package id when none
                // is set yet, but always records the old id.
                if (mItem.getPackageId() == null || mItem.getPackageId().equals(""))
                    mItem.setPackageId(id);
                mItem.setOldPackaegId(id);
            }
        } else if (tagName.equals("id3")) {// new package id
            if (valueString != null && !"".equals(valueString)
                    && TextUtils.isDigitsOnly(valueString)) {
                String id = valueString;
                mItem.setPackageId(id);
            }
        } else if (tagName.equals("uid")) {
            if (valueString != null && !"".equals(valueString)
                    && TextUtils.isDigitsOnly(valueString)) {
                mItem.setResId(valueString);
            }
        } else if (tagName.equals("name") || tagName.equals("title")) {
            // A current-locale value always overwrites, a zh_CN value only fills an empty name,
            // and a name without a locale attribute is dropped.
            if (isCurrentLanguage
                    || (isDefaultLanguage && isEmpty(mItem.getName()))) {
                mItem.setName(valueString);
            }
        } else if (tagName.equals("file")) {

        } else if (tagName.equals("thumburl")) {
            mItem.setThumbnail(valueString);
        } else if (tagName.equals("author")) {
            if (isCurrentLanguage
                    || (isDefaultLanguage && isEmpty(mItem.getAuthor()))) {
                mItem.setAuthor(valueString);
            }
        } else if (tagName.equals("size")) {
            mItem.setSize(valueString);
        } else if (tagName.equals("count")) {

        } else if (tagName.equals("previewurl")) {
            // Each previewurl replaces the list with a single entry instead of adding to it.
            mItem.setPreviewUrl(new java.util.ArrayList<>(java.util.Collections.singletonList(valueString)));
        } else if (tagName.equals("downloadurl")) {
            mItem.setDownloadUrl(valueString);
        } else if (tagName.equals("edition")) {
            if (valueString != null && !"".equals(valueString)
                    && TextUtils.isDigitsOnly(valueString)) {
                mItem.setEdition(Integer.parseInt(valueString));
            }
        } else if (tagName.equals("style")) {
            mItem.setThemeStyle(valueString);
        } else if (tagName.equals("time")) {
            if (valueString != null && TextUtils.isDigitsOnly(valueString)) {
                mItem.setModifyTime(Long.parseLong(valueString));
            }
        } else if (tagName.equals("desc") || tagName.equals("description")) {
            // The zh_CN text is kept for endDocument; a current-locale description is taken only
            // when the item has none, so an introduction set earlier is not overwritten.
            if (isDefaultLanguage) {
                defDescription = valueString;
            }
            if (isCurrentLanguage && !isEmpty(valueString)
                    && isEmpty(mItem.getDescription())) {
                mItem.setDescription(valueString);
            }
        } else if (tagName.equals("introduction")) {
            // support overlap fonts' introduction: if has introduction ,use it and do not to display description;
            // if NO introduction, used <description>
            if (isDefaultLanguage) {
                defIntroduction = valueString;
            }
            // Unlike desc, introduction overwrites any description already on the item.
            if (isCurrentLanguage && !isEmpty(valueString)) {
                mItem.setDescription(valueString);
            }
        } else if (tagName.equals("version")) {
            mItem.setVersion(valueString);
        } else if (tagName.equals("package")) {
            // Text is appended to what the item already holds, joining chunks split across
            // characters calls.
            String valueStringBefore = mItem.getPackageName();
            if (valueStringBefore != null) {
                valueString = valueStringBefore + valueString;
            }
            mItem.setPackageName(valueString);
        } else if (tagName.equals("price")) {
            mItem.setPrice(valueString);
        } else if (tagName.equals("zip_id")) {// package id
            if (valueString != null && !"".equals(valueString)
                    && TextUtils.isDigitsOnly(valueString)) {
                String id = valueString;
                mItem.setPackageId(id);
            }
        } else if (tagName.equals("lock_id")) {
            if (valueString != null && !"".equals(valueString)
                    && TextUtils.isDigitsOnly(valueString)) {
                mItem.setLockId(valueString);
            }
        } else if (tagName.equals("designer")) {
            if (valueString != null && !"".equals(valueString)) {
                // After trimming, one fixed designer string clears CId, a name ending in ttf is
                // looked up among system fonts, and an integer becomes a lock id, or CId when it
                // is negative because the minus sign fails isDigitsOnly; other text is ignored.
                valueString = valueString.trim();
                if (valueString.equals("vivo")) {
                    mItem.setCId(null);
                } else if (valueString.endsWith("ttf")) {
                    setSysFontIfExist(mItem, valueString);
                } else if (isNumeric(valueString)) {
                    if (valueString != null && TextUtils.isDigitsOnly(valueString)) {
                        mItem.setLockId(valueString);
                    } else {
                        mItem.setCId(valueString);
                    }
                }
            }
        } else if (tagName.equalsIgnoreCase("offesty")) {
            if (isNumeric(valueString)) {
                mItem.setOffestY(Integer.valueOf(valueString));
            }
        } else if (tagName.equals("state")) { // end flag
            // A state element whose text is end signals the listener.
            if (valueString != null && valueString.equals("end")) {
                if (mEndofXmlListener != null)
                    mEndofXmlListener.end();
            }
        }
    }

    @Override
    public void endElement(String uri, String localName, String name) throws SAXException {
        if (localName == null || "".equals(localName)) {
            return;
        }

        String lowerLocalName = localName.toLowerCase();
        tagName = null;
        if (DEBUG) {
            ThemeLog.d(TAG, "endElement: localName = " + lowerLocalName);
        }
        if (isAvailableTag(lowerLocalName)) {
            // Adds the item filled since the matching start tag; items with no fields set are
            // added too.
            mList.add(mItem);
        }
    }

    @Override
    public void endDocument() throws SAXException {
        super.endDocument();
        // Only the item in mItem, the last one started, gets this fallback, which prefers the
        // saved zh_CN introduction over the zh_CN description.
        if (mItem != null && isEmpty(mItem.getDescription())) {
            if (!isEmpty(defIntroduction)) {
                mItem.setDescription(defIntroduction);
            } else if (!isEmpty(defDescription)) {
                mItem.setDescription(defDescription);
            }
        }
    }

    public void setOnEndofXmlListener(HeadOfXml endofXmlListener) {
        mEndofXmlListener = endofXmlListener;
    }

    private boolean isAvailableTag(String lowerLocalName) {
        return lowerLocalName.equals("theme") || lowerLocalName.equals("bbkunlock");
    }

    /**
     * Example: Roboto-Regular.ttf sets /system/fonts/Roboto-Regular.ttf only if that file exists,
     * while DroidSansFallback.ttf is accepted even when missing; the path is set on mItem.
     */
    private boolean setSysFontIfExist(ThemeItem item, String sysFont) {
        File file = new File("/system/fonts/" + sysFont);
        boolean hasFontInSystem = true;
        if (!file.exists()) {
            if (!sysFont.equalsIgnoreCase("DroidSansFallback.ttf")) {
                hasFontInSystem = false;
                ThemeLog.e(TAG, "sys font not exist name=" + sysFont);
            }
        }
        if (hasFontInSystem) {
            mItem.setSysFontResPath("/system/fonts/" + sysFont);
        }
        return hasFontInSystem;
    }

    public boolean isNumeric(String str) {
        // matches needs the whole string to fit, so 12 and -12 pass while 12a, 1.5 and the empty
        // string fail.
        Pattern pattern = Pattern.compile("^-?[0-9]+");
        Matcher isNum = pattern.matcher(str);
        return isNum.matches();
    }

    public boolean isEmpty(String str) {
        // Whitespace-only text counts as empty.
        if (str == null || str.trim().equals("")) {
            return true;
        }
        return false;
    }

    /**
     * Callback for the end marker; error has no caller in this class.
     */
    public interface HeadOfXml {
        public void end();

        public void error();
    }
}
