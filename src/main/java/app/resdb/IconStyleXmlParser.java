/*
 * Builds a ResItem of resource type 112 from an icon-style description XML. parse opens the file
 * when it exists and delegates to parseToResItem, which maps each start tag name to an index and
 * then sets the matching field from the element's text. Unknown tags are ignored, and any
 * exception yields null with the stream closed.
 */
package app.resdb;

import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.utils.VivoIoUtils;
import com.evmerel.theme.utils.ThemeLog;

import java.io.FileInputStream;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import app.format.TextHelper;
import wallpaper2.MiscHelpers;

public abstract class IconStyleXmlParser {
    private static final String TAG = "IconStyleXmlParseUtils";

    public static ResItem parse(String descriptionPath) {
        if (MiscHelpers.fileExists(descriptionPath)) {
            try {
                // The FileInputStream is closed by parseToResItem; an exception here is logged and
                // falls through to null.
                return parseToResItem(new FileInputStream(descriptionPath));
            } catch (Exception e) {
                TextHelper.logExceptionError(e, new StringBuilder("IconStyleXmlParseUtils parse error : "), TAG);
            }
        }
        return null;
    }

    public static ResItem parseToResItem(InputStream is) {
        ResItem iconStyleRes = new ResItem();
        iconStyleRes.setResType(112);
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(is, "UTF-8");
            // Event 1 is END_DOCUMENT and 2 is START_TAG; only start tags are examined.
            for (int event = parser.getEventType(); event != 1; event = parser.next()) {
                if (event == 2) {
                    String name = parser.getName();
                    int tagIndex;
                    switch (name) {
                        case "id":
                            tagIndex = 0;
                            break;
                        case "edition":
                            tagIndex = 1;
                            break;
                        case "title":
                            tagIndex = 2;
                            break;
                        case "author":
                            tagIndex = 3;
                            break;
                        case "description":
                            tagIndex = 4;
                            break;
                        case "innertype":
                            tagIndex = 5;
                            break;
                        case "extra_iconStyle":
                            tagIndex = 6;
                            break;
                        default:
                            tagIndex = -1;
                            break;
                    }
                    // nextText returns the element's text and leaves the parser on its end tag, so
                    // the loop's next() continues from there.
                    switch (tagIndex) {
                        case 0:
                            iconStyleRes.setResId(parser.nextText());
                            break;
                        case 1:
                            // edition and extra_iconStyle use Integer.parseInt, so non-numeric
                            // text throws and the outer catch discards the whole item rather than
                            // skipping the field.
                            iconStyleRes.setEdition(Integer.parseInt(parser.nextText()));
                            break;
                        case 2:
                            iconStyleRes.setName(parser.nextText());
                            break;
                        case 3:
                            // Author and description are trimmed; id and title are stored as read.
                            iconStyleRes.setAuthor(parser.nextText().trim());
                            break;
                        case 4:
                            iconStyleRes.setDescription(parser.nextText().trim());
                            break;
                        case 5:
                            // The mere presence of innertype marks the item as inner; its content
                            // is not read.
                            iconStyleRes.setIsInnerRes(true);
                            break;
                        case 6:
                            iconStyleRes.setIconStyle(Integer.parseInt(parser.nextText()));
                            break;
                        default:
                            break;
                    }
                }
            }
        } catch (Exception e) {
            ThemeLog.error(TAG, "parseToResItem error : " + e.getMessage());
            return null;
        } finally {
            VivoIoUtils.closeSilently(is);
        }
        return iconStyleRes;
    }
}
